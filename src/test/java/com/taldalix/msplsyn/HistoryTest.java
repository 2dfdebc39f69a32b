package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.History.Activity.ClientActivityFromHistory;
import com.taldalix.msplsyn.History.Activity.ClientCheckinList;
import com.taldalix.msplsyn.History.Activity.EnquiryActivityFromHistory;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

public class HistoryTest extends ClientTestBase {

    /** Stores a client check-in (and its check-out) at Sharma Traders on the given day. */
    private void visit(LocalDate day, String place, String comment) {
        JsonObject in = server.store().insert("checkins", new JsonObject());
        for (String[] kv : new String[][]{{"check_type_id", "5"}, {"client_id", "1"}, {"user_id", "102"}, {"company_id", "1"},
                {"actual_date_time", day + " 10:00:00"}, {"location", place}, {"lat", "28.6519"}, {"lng", "77.1909"}}) {
            in.addProperty(kv[0], kv[1]);
        }
        JsonObject out = server.store().insert("checkins", in.deepCopy());
        out.addProperty("check_type_id", "6");
        out.addProperty("actual_date_time", day + " 11:15:00");
        out.addProperty("linked_with_id", in.get("check_in_out_id").getAsString());
        out.addProperty("comments", comment);
    }

    /** The timeline's entries, as their type names show, once it has loaded. */
    private List<String> timeline(NewHistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.history_primary_recycler_view_id);
        idleUntil("timeline", () -> laidOut(list).getChildCount() > 0);
        return texts(list);
    }

    @Test
    public void clientTimelineDetailsAndCheckIns() {
        visit(LocalDate.now().minusDays(10), "Karol Bagh gate", "Left a catalogue");
        visit(LocalDate.now(), "Karol Bagh store", "Took the monthly order");
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientViewActivity view = openClient(home, "Sharma Traders");
        grid(view.findViewById(R.id.gv_client_view), "History");
        NewHistoryActivity history = Robolectric.buildActivity(NewHistoryActivity.class, started(view, NewHistoryActivity.class)).setup().get();
        List<String> shown = timeline(history);
        assertTrue(shown.containsAll(List.of("New Customer", "New Enquiry", "Customer Visit", "New Todo",
                "Karol Bagh store", "Took the monthly order", "Collect payment cheque")));
        assertEquals("newest first", "Customer Visit", firstType(shown));

        history.findViewById(R.id.id_bottom_layout_client).performClick();
        ClientActivityFromHistory details = Robolectric.buildActivity(ClientActivityFromHistory.class, started(history, ClientActivityFromHistory.class)).setup().get();
        TextView name = details.findViewById(R.id.clientNameTextView);
        idleUntil("client details", () -> name.length() > 0);
        assertEquals("Sharma Traders", name.getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.enquiryCountValueTv)).getText().toString());
        assertEquals("45000", ((TextView) details.findViewById(R.id.enquiryAmountValueTv)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.orderCountValueTv)).getText().toString());
        assertEquals("18000", ((TextView) details.findViewById(R.id.orderAmountValueTv)).getText().toString());

        details.findViewById(R.id.clientCheckInHistoryLinkTv).performClick();
        ClientCheckinList checkIns = Robolectric.buildActivity(ClientCheckinList.class, started(details, ClientCheckinList.class)).setup().get();
        RecyclerView visits = checkIns.findViewById(R.id.checkInListRecyclerViewId);
        idleUntil("check-ins of the last year", () -> visits.getAdapter().getItemCount() == 2);
        // From today on, only today's check-in is left.
        checkIns.findViewById(R.id.checkinListFromDateTv).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idleUntil("today's check-in", () -> visits.getAdapter().getItemCount() == 1);
        assertTrue(texts(laidOut(visits)).contains("Karol Bagh store"));
    }

    private static String firstType(List<String> shown) {
        for (String s : shown) {
            if (s.equals("Customer Visit") || s.equals("New Enquiry") || s.equals("New Todo") || s.equals("New Customer")) return s;
        }
        return "";
    }

    @Test
    public void enquiryAndTaskTimelines() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientViewActivity view = openClient(home, "Sharma Traders");
        grid(view.findViewById(R.id.gv_client_view), "History");
        NewHistoryActivity history = Robolectric.buildActivity(NewHistoryActivity.class, started(view, NewHistoryActivity.class)).setup().get();
        timeline(history);

        // The client's enquiries; one of them opens its own timeline.
        history.findViewById(R.id.id_bottom_layout_enquiry).performClick();
        EnquiryActivityFromHistory enquiries = Robolectric.buildActivity(EnquiryActivityFromHistory.class, started(history, EnquiryActivityFromHistory.class)).setup().get();
        RecyclerView list = enquiries.findViewById(R.id.enquiryListRecyclerId);
        idleUntil("enquiries, orders and services", () -> list.getAdapter().getItemCount() == 3);
        View won = withText(laidOut(list), "Won / Invoiced");
        while (won.getId() != R.id.mainConstarintLayout) won = (View) won.getParent();
        won.performClick();
        NewHistoryActivity order = Robolectric.buildActivity(NewHistoryActivity.class, started(enquiries, NewHistoryActivity.class)).setup().get();
        List<String> orderEntries = timeline(order);
        assertTrue(orderEntries.contains("New Enquiry"));
        assertTrue(orderEntries.contains("Won / Invoiced"));
        assertFalse("only the enquiry's own entries", orderEntries.contains("New Customer"));

        // A task's timeline, from the dashboard's task list.
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        TextView todo = home.findViewById(R.id.upcomingTodoCountTv);
        idleUntil("counts", () -> todo.length() > 0);
        home.findViewById(R.id.idUpComingTodoRelativeLayout).performClick();
        TodoDetActivity tasks = Robolectric.buildActivity(TodoDetActivity.class, started(home, TodoDetActivity.class)).setup().get();
        RecyclerView taskList = tasks.findViewById(R.id.id_recycler_view);
        idleUntil("tasks", () -> laidOut(taskList).getChildCount() > 0);
        View row = withText(taskList, "Collect payment cheque");
        while (row.getParent() != taskList) row = (View) row.getParent();
        row.findViewById(R.id.id_list_history).performClick();
        NewHistoryActivity task = Robolectric.buildActivity(NewHistoryActivity.class, started(tasks, NewHistoryActivity.class)).setup().get();
        List<String> taskEntries = timeline(task);
        assertTrue(taskEntries.containsAll(List.of("New Todo", "Collect payment cheque")));
        assertFalse(taskEntries.contains("New Enquiry"));
    }
}
