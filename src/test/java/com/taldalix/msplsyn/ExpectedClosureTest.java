package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Activity.ExpectedClosureListActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ExpectedClosureTest extends OrderEnquiryTestBase {

    @Test
    public void openEnquiriesByClosureDateWithTabsSearchAndRowActions() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        drawer(home, "Report", "Expected Closure");
        ExpectedClosureListActivity screen = open(ExpectedClosureListActivity.class, nextStarted(home));
        RecyclerView rows = list(screen, R.id.expectedClosureListRecycler, 4);
        // Open enquiries only: the won order and the service are not listed.
        assertEquals(4, rows.getAdapter().getItemCount());
        list(tile(home, "Expected Closure", ExpectedClosureListActivity.class), R.id.expectedClosureListRecycler, 4);

        screen.findViewById(R.id.id_h_today_layout).performClick();
        idleUntil("closing today", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows).containsAll(List.of("Gupta Distributors", "Metro Hospital")));
        screen.findViewById(R.id.id_h_upcomming_layout).performClick();
        idleUntil("closing later", () -> rows.getAdapter().getItemCount() == 2 && texts(rows).contains("Kumar Stores"));

        // The search dialog: one assigned user's enquiries, then one status's.
        shadowOf(screen).clickMenuItem(R.id.travelsearchitem);
        Dialog search = ShadowDialog.getLatestDialog();
        TextView user = search.findViewById(R.id.dlgAssignedUserTv);
        idleUntil("users", () -> "All".equals(user.getText().toString()));
        choose(user, "Meena Field");
        search.findViewById(R.id.searchApplyBtn).performClick();
        idleUntil("Meena's enquiry", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("Kumar Stores"));
        shadowOf(screen).clickMenuItem(R.id.travelsearchitem);
        choose(user, "All");
        choose(search.findViewById(R.id.dlgEnquiryStatusUserTv), "Follow Up");
        search.findViewById(R.id.searchApplyBtn).performClick();
        idleUntil("follow-ups", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("Sharma Traders"));

        assertEquals(OrderEnquiryViewActivity.class.getName(),
                tapRow(screen, rows, 0, R.id.id_enq_view).getComponent().getClassName());
    }

    @Test
    public void scrollingLoadsTheNextPageAndResetWorksWithoutTheSearchLists() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        // Twenty rows a page: eighteen more open enquiries make a second page.
        for (int i = 0; i < 18; i++) server.store().insert("enquiries", server.store().find("enquiries", "6").deepCopy());
        drawer(home, "Report", "Expected Closure");
        Intent opened = nextStarted(home);
        ExpectedClosureListActivity screen = open(ExpectedClosureListActivity.class, opened);
        RecyclerView rows = list(screen, R.id.expectedClosureListRecycler, 20);
        assertEquals(20, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 20000);
        idleUntil("next page", () -> rows.getAdapter().getItemCount() == 22);

        // With the server gone the search lists stay empty, and reset still closes the dialog.
        server.stop();
        ExpectedClosureListActivity offline = open(ExpectedClosureListActivity.class, opened);
        shadowOf(offline).clickMenuItem(R.id.travelsearchitem);
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.searchCancelBtn).performClick();
        assertFalse(search.isShowing());
    }
}
