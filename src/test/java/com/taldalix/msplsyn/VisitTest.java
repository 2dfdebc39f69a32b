package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.Visit.Activities.VisitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VisitTest extends AppTestBase {

    /** The clients of the rows shown in a list of visits or clients. */
    private List<String> clients(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.client_name_text_box_id)).getText().toString());
        }
        return out;
    }

    private void shows(RecyclerView list, List<String> expected) {
        idleUntil(expected + " shown", () -> clients(list).equals(expected));
    }

    private View row(RecyclerView list, String client) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (client.contentEquals(((TextView) row.findViewById(R.id.client_name_text_box_id)).getText())) return row;
        }
        throw new AssertionError("no " + client + " in " + clients(list));
    }

    private void pickInSheet(View field, String choice) {
        field.performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_recycler_view_client), choice);
    }

    private String toast() {
        return texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    @Test
    public void planVisitsAddEditAndRemoveThenTheDashboardShowsThem() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        // The order form's link opens the plan as the drawer does.
        OrderEnquiryAddActivity order = tile(home, "New Order", OrderEnquiryAddActivity.class);
        order.findViewById(R.id.visitPlanTv).performClick();
        assertEquals(VisitActivity.class.getName(), nextStarted(order).getComponent().getClassName());

        drawer(home, "Visit", "Visit");
        VisitActivity plan = Robolectric.buildActivity(VisitActivity.class, started(home, VisitActivity.class)).setup().get();
        RecyclerView visits = plan.findViewById(R.id.visit_client_recyclerView_id);
        shows(visits, List.of("Metro Hospital"));

        // Another user's plan, then back to one's own.
        pickInSheet(plan.findViewById(R.id.visit_assigned_user_spinner_id), "Ravi Sales");
        shows(visits, List.of("Gupta Distributors"));
        pickInSheet(plan.findViewById(R.id.visit_assigned_user_spinner_id), "Asha Admin");
        shows(visits, List.of("Metro Hospital"));

        // Clients on a route, searched by name, added as a visit; one already planned is refused.
        LocalDateTime visited = LocalDate.now().minusMonths(2).atTime(12, 30);
        JsonObject checkIn = new JsonObject();
        for (String[] kv : new String[][]{{"check_type_id", "5"}, {"client_id", "1"}, {"user_id", "102"}, {"company_id", "1"},
                {"actual_date_time", visited.toString().replace('T', ' ') + ":00"}}) {
            checkIn.addProperty(kv[0], kv[1]);
        }
        server.store().insert("checkins", checkIn);
        pickInSheet(plan.findViewById(R.id.visit_route_spinner_id), "Ring Road");
        plan.findViewById(R.id.visit_add_client_link_id).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView found = pick.findViewById(R.id.clientList_dlg_recyclerView);
        shows(found, List.of("Metro Hospital", "Sharma Traders"));
        // A check-in at half past noon shows as PM.
        assertEquals(visited.format(DateTimeFormatter.ofPattern("dd-MMM hh:mm a", Locale.ENGLISH)),
                ((TextView) row(found, "Sharma Traders").findViewById(R.id.client_last_checkin_date)).getText().toString());
        ((EditText) pick.findViewById(R.id.client_search_dlg_exit_text)).setText("sharma");
        pick.findViewById(R.id.search_client_icon).performClick();
        // While the search runs, the picker shows no rows to tap.
        assertEquals(List.of(), clients(found));
        shows(found, List.of("Sharma Traders"));
        row(found, "Sharma Traders").performClick();
        shows(visits, List.of("Sharma Traders", "Metro Hospital"));
        assertEquals("Visit Added Successfully", toast());
        JsonObject added = server.store().where("todos", t -> t.get("client_id").getAsString().equals("1")
                && t.get("todo_type_id").getAsString().equals("4")).get(0);
        assertEquals(List.of("101", "To Visit"), List.of(added.get("assigned_user_id").getAsString(), added.get("title").getAsString()));

        plan.findViewById(R.id.visit_add_client_link_id).performClick();
        ((EditText) pick.findViewById(R.id.client_search_dlg_exit_text)).setText("metro");
        pick.findViewById(R.id.search_client_icon).performClick();
        shows(found, List.of("Metro Hospital"));
        int before = server.store().table("todos").size();
        row(found, "Metro Hospital").performClick();
        assertEquals("Client Already Exist", toast());
        assertEquals(before, server.store().table("todos").size());

        // Edit the new visit: title and priority; its mode, set elsewhere, is kept.
        added.addProperty("todo_mode_id", "2");
        row(visits, "Sharma Traders").findViewById(R.id.client_edit_image_view_id).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText title = edit.findViewById(R.id.visit_plan_title_edit_text);
        idleUntil("visit loaded", () -> title.getText().toString().equals("To Visit"));
        title.setText("Collect the order");
        pickInSheet(edit.findViewById(R.id.visit_plan_priority_text_view), "Medium");
        edit.findViewById(R.id.visit_plan_save_button).performClick();
        idleUntil("saved", () -> ShadowToast.getLatestToast() != null && toast().equals("Edited Details Successfully"));
        assertEquals("Collect the order", added.get("title").getAsString());
        assertEquals(List.of("2", "4", "2"), List.of(added.get("prority_id").getAsString(), added.get("todo_type_id").getAsString(),
                added.get("todo_mode_id").getAsString()));
        // Another row's edit, saved before its record arrives, leaves the first visit alone.
        row(visits, "Metro Hospital").findViewById(R.id.client_edit_image_view_id).performClick();
        title.setText("Call first");
        edit.findViewById(R.id.visit_plan_save_button).performClick();
        idleUntil("Metro's visit loaded", () -> !title.getText().toString().equals("Call first"));
        assertEquals("Collect the order", added.get("title").getAsString());
        edit.dismiss();

        // Remove the other one.
        row(visits, "Metro Hospital").findViewById(R.id.client_delete_image_view_id).performClick();
        shows(visits, List.of("Sharma Traders"));
        assertEquals(null, server.store().find("todos", "7"));

        // The dashboard's visits tile lists today's plan.
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        home.findViewById(R.id.idVisitsRelativeLayout).performClick();
        VisitActivity today = Robolectric.buildActivity(VisitActivity.class, started(home, VisitActivity.class)).setup().get();
        shows(today.findViewById(R.id.visit_client_recyclerView_id), List.of("Sharma Traders"));
        assertEquals("1", ((TextView) today.findViewById(R.id.id_visit_count_value)).getText().toString());
        // And removes a visit from there.
        row(today.findViewById(R.id.visit_client_recyclerView_id), "Sharma Traders").findViewById(R.id.client_delete_image_view_id).performClick();
        idleUntil("removed", () -> !server.store().table("todos").contains(added));
    }
}
