package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Fragment.EnquiryFr;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

        // An error reply (the user has left the company) keeps the rows and ends the loading.
        JsonObject sales = server.store().userByLogin("sales@crm.example");
        sales.addProperty("company_id", "2");
        search(screen, "gupta");
        idleUntil("error reply", () -> screen.findViewById(R.id.id_avi_progressbar).getVisibility() == View.GONE);
        assertEquals(2, rows.getAdapter().getItemCount());
        sales.addProperty("company_id", "1");
        search(screen, "gupta");
        idleUntil("search", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows).contains("Gupta Distributors"));

        search(screen, "");
        idleUntil("all again", () -> rows.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.id_h_today_layout).performClick();
        idleUntil("today's follow-ups", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows).contains("Sharma Traders"));

        // The list fragment opened after the upcoming tab keeps that type.
        screen.findViewById(R.id.id_h_upcomming_layout).performClick();
        EnquiryFr upcoming = new EnquiryFr();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, upcoming).commitNow();
        assertEquals("Upcoming Enquiries", ((TextView) upcoming.requireView().findViewById(R.id.id_toolbar_txt)).getText().toString());
    }

    @Test
    public void advancedSearchFiltersByAssignedUserAndStatus() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        OrderadvancedsearchActivity screen = enquiryList(home, "Enquiries");
        RecyclerView rows = list(screen, R.id.id_recycler_view, 4);
        shadowOf(screen).clickMenuItem(R.id.advancedsearchid);
        Dialog search = ShadowDialog.getLatestDialog();
        Spinner users = search.findViewById(R.id.spassigneduser);
        Spinner statuses = search.findViewById(R.id.spstatus);
        idleUntil("search lists", () -> users.getAdapter() != null && statuses.getAdapter() != null);

        select(users, "Meena Field");
        search.findViewById(R.id.id_search_apply_btn).performClick();
        idleUntil("Meena's enquiry", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("Kumar Stores"));

        shadowOf(screen).clickMenuItem(R.id.advancedsearchid);
        search.findViewById(R.id.id_search_cancel_btn).performClick();
        idleUntil("all again", () -> rows.getAdapter().getItemCount() == 4);
        select(statuses, "Quotation Sent");
        search.findViewById(R.id.id_search_apply_btn).performClick();
        idleUntil("quotations sent", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("Metro Hospital"));
    }

    @Test
    public void listsForOneClientAndFromTheDashboard() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientViewActivity hub = clientHub(home, "Sharma Traders");
        grid(hub.findViewById(R.id.gv_client_view), "Enquiry");
        RecyclerView enquiries = list(open(OrderadvancedsearchActivity.class, nextStarted(hub)), R.id.id_recycler_view, 1);
        assertEquals(1, enquiries.getAdapter().getItemCount());
        grid(hub.findViewById(R.id.gv_client_view), "Order");
        OrderadvancedsearchActivity orders = open(OrderadvancedsearchActivity.class, nextStarted(hub));
        assertEquals("Order List", orders.getSupportActionBar().getTitle());
        RecyclerView orderRows = list(orders, R.id.id_recycler_view, 1);
        assertTrue(texts(orderRows).contains("6000.00"));

        // The dashboard's follow-ups of today open as a list handed over by the home screen.
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        TextView followUps = home.findViewById(R.id.upcomingFollowUpsCountTxtVw);
        idleUntil("counts", () -> "1".equals(followUps.getText().toString()));
        home.findViewById(R.id.idUpcomingFollowupsRelativeLayout).performClick();
        Intent[] started = new Intent[1];
        idleUntil("drill-down", () -> (started[0] = nextStarted(home)) != null);
        OrderadvancedsearchActivity drill = open(OrderadvancedsearchActivity.class, started[0]);
        assertEquals("Follow Up", drill.getSupportActionBar().getTitle());
        assertTrue(texts(list(drill, R.id.id_recycler_view, 1)).contains("Sharma Traders"));
    }
}
