package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;

import org.junit.Test;

import java.util.List;

public class EnquiryListTest extends OrderEnquiryTestBase {

    @Test
    public void enquiryListCountsSearchesAndFiltersByTab() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        OrderadvancedsearchActivity screen = enquiryList(home, "Enquiries");
        RecyclerView rows = screen.findViewById(R.id.id_recycler_view);
        assertEquals("Enquiry List", screen.getSupportActionBar().getTitle());
        // The sales user sees their own two enquiries, not their boss's or a colleague's.
        List<String> shown = texts(rows);
        assertTrue(shown.containsAll(List.of("Sharma Traders", "Gupta Distributors")));
        assertFalse(shown.contains("Metro Hospital"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.id_h_all_count_txt)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.id_h_today_count_txt)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.id_h_pending_count_txt)).getText().toString());

        search(screen, "gupta");
        idleUntil("search", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows).contains("Gupta Distributors"));

        search(screen, "");
        idleUntil("all again", () -> rows.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.id_h_today_layout).performClick();
        idleUntil("today's follow-ups", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows).contains("Sharma Traders"));
    }
}
