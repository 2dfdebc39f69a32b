package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ServiceListTest extends ServiceTestBase {

    /** Logs in as the field user and opens the service list from its tile. */
    private ServiceListActivity open() {
        HomeActivity home = loginAs("field@crm.example", "field123");
        ServiceListActivity list = tile(home, "Services", ServiceListActivity.class);
        shows(list.findViewById(R.id.recyclerviewservicelists), "Sharma Traders");
        return list;
    }

    @Test
    public void listsTheUsersServicesByTabAndSearchesByClient() {
        ServiceListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.recyclerviewservicelists);
        List<String> shown = texts(rows);
        assertTrue(shown.containsAll(List.of("Kumar Stores", "AMC", "PERCALL")));
        assertFalse(shown.contains("Metro Hospital")); // the admin's service
        assertEquals("2", text(list, R.id.id_h_all_count_txt));
        assertEquals("1", text(list, R.id.id_h_today_count_txt));
        assertEquals("1", text(list, R.id.id_h_upcomming_count_txt));
        assertEquals("0", text(list, R.id.id_h_pending_count_txt));

        list.findViewById(R.id.id_h_upcomming_layout).performClick();
        idleUntil("upcoming tab", () -> !texts(rows).contains("Kumar Stores"));
        assertTrue(texts(rows).contains("Sharma Traders"));

        list.findViewById(R.id.id_h_all_layout).performClick();
        shows(rows, "Kumar Stores");
        shadowOf(list).clickMenuItem(R.id.ordersearchitem);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.id_edt_clientname)).setText("kumar");
        search.findViewById(R.id.btsearch).performClick();
        idleUntil("search result", () -> !texts(rows).contains("Sharma Traders"));
        assertTrue(texts(rows).contains("Kumar Stores"));
        assertEquals("1", text(list, R.id.id_h_all_count_txt));
    }

    @Test
    public void advancedSearchFiltersByTheChosenListsAndFields() {
        ServiceListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.recyclerviewservicelists);
        shadowOf(list).clickMenuItem(R.id.advancedsearchid);
        Dialog search = ShadowDialog.getLatestDialog();
        idleUntil("custom list", () -> search.findViewById(R.id.dropdownlayout).getVisibility() == View.VISIBLE);
        pick(search.findViewById(R.id.assigneduserlayout), server.store().userFullName("103"));
        pick(search.findViewById(R.id.regionlayout), "North");
        pick(search.findViewById(R.id.statuslayout), "New");
        search.findViewById(R.id.percallCheckBox).performClick();
        search.findViewById(R.id.hotCheckBox).performClick();
        // The first warranty entry is chosen on opening; the other one finds the per-call service.
        pick(search.findViewById(R.id.dropdownlayout), "Out of warranty");
        search.findViewById(R.id.id_add_btn).performClick();
        idleUntil("search result", () -> !texts(rows).contains("Kumar Stores"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("Sharma Traders"));

        search.findViewById(R.id.hotCheckBox).performClick();
        search.findViewById(R.id.coldCheckBox).performClick();
        search.findViewById(R.id.id_add_btn).performClick();
        idleUntil("no cold per-call service", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dashboardServicesDrillDownShowsTheDueServices() {
        HomeActivity home = loginAs("field@crm.example", "field123");
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        TextView services = home.findViewById(R.id.servicesCountTv);
        idleUntil("counts", () -> services.getText().toString().equals("1"));
        home.findViewById(R.id.idServicesRelativeLayout).performClick();
        idleUntil("drill-down", () -> shadowOf(home).peekNextStartedActivity() != null);
        ServiceListActivity list = next(home, ServiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerviewservicelists);
        shows(rows, "Kumar Stores");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1", text(list, R.id.id_service_count));
    }
}
