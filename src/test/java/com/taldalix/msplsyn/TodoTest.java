package com.taldalix.msplsyn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Client.Activity.Checkout_summary_Activity;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.ToDo.TodoActivity;
import com.taldalix.msplsyn.ToDo.TodoAddActivity;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.taldalix.msplsyn.ToDo.TodolistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class TodoTest extends AppTestBase {

    /** The home tile "Tasks", once its list has loaded. */
    private TodoDetActivity openTasks(HomeActivity home) {
        TodoDetActivity tasks = tile(home, "Tasks", TodoDetActivity.class);
        loaded(tasks);
        return tasks;
    }

    private void loaded(TodoDetActivity tasks) {
        idleUntil("task list", () -> tasks.findViewById(R.id.id_avi_progressbar).getVisibility() == View.GONE);
    }

    /** The titles of the rows shown. */
    private List<String> titles(TodoDetActivity tasks) {
        RecyclerView list = tasks.findViewById(R.id.id_recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.id_title)).getText().toString());
        }
        return out;
    }

    /** Opens the filter dialog, makes each pick (its row, its list, the entry) and applies them. */
    private void filter(TodoDetActivity tasks, Object... picks) {
        tasks.findViewById(R.id.id_bottom_layout_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        for (int i = 0; i < picks.length; i += 3) {
            filter.findViewById((Integer) picks[i]).performClick();
            tap(ShadowDialog.getLatestDialog().findViewById((Integer) picks[i + 1]), (String) picks[i + 2]);
        }
        filter.findViewById(R.id.id_filter_apply_btn).performClick();
        loaded(tasks);
    }

    private String count(TodoDetActivity tasks, int id) {
        return ((TextView) tasks.findViewById(id)).getText().toString();
    }

    @Test
    public void taskListTilesFiltersSearchAndPages() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        TodoDetActivity tasks = openTasks(home);
        assertEquals(List.of("Visit Gupta Distributors", "Collect payment cheque", "Send price list to Gupta Distributors"), titles(tasks));
        assertEquals("3", count(tasks, R.id.id_todo_count_open));
        assertEquals("2", count(tasks, R.id.id_todo_count_today));
        assertEquals("1", count(tasks, R.id.id_todo_count_pending));
        assertEquals("4", count(tasks, R.id.id_todo_count_all));

        tasks.findViewById(R.id.id_todo_layout_pending).performClick();
        loaded(tasks);
        assertEquals(List.of("Send price list to Gupta Distributors"), titles(tasks));

        // Search (menu) by a word of the title, on the All tile.
        tasks.findViewById(R.id.id_todo_layout_all).performClick();
        loaded(tasks);
        ((Toolbar) tasks.findViewById(R.id.id_todo_list_toolbar)).getMenu().performIdentifierAction(R.id.id_action_search, 0);
        EditText query = (EditText) ((ViewGroup) tasks.findViewById(R.id.id_todo_list_search)).getChildAt(0);
        query.setText("CHEQUE");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded(tasks);
        assertEquals(List.of("Collect payment cheque"), titles(tasks));

        // The filter dialog (it clears the search): mode Meeting, then also type Client and status Close.
        filter(tasks, R.id.id_todo_add_mode_layout, R.id.id_recycler_view_mode, "Meeting");
        assertEquals(List.of("Visit Gupta Distributors", "Collect payment cheque", "Deliver samples"), titles(tasks));
        filter(tasks, R.id.id_assigned_type_layout, R.id.id_recycler_view_type, "Client",
                R.id.id_assigned_status_layout, R.id.id_recycler_view_status, "Close");
        assertEquals(List.of("Deliver samples"), titles(tasks));

        // More tasks due today: twenty rows a page, the next page comes on scrolling.
        for (int i = 1; i <= 22; i++) {
            JsonObject copy = server.store().find("todos", "1").deepCopy();
            copy.addProperty("title", "Call back " + i);
            server.store().insert("todos", copy);
        }
        tasks.findViewById(R.id.id_todo_layout_today).performClick();
        loaded(tasks);
        RecyclerView list = tasks.findViewById(R.id.id_recycler_view);
        assertEquals(List.of(20, "24"), List.of(list.getAdapter().getItemCount(), count(tasks, R.id.id_todo_count_today)));
        list.scrollBy(0, 5000);
        idleUntil("next page", () -> list.getAdapter().getItemCount() == 24);

        // The dashboard's "to do today" drill-down lists the same tasks, visits left out.
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        home.findViewById(R.id.idUpComingTodoRelativeLayout).performClick();
        TodoDetActivity drill = Robolectric.buildActivity(TodoDetActivity.class, started(home, TodoDetActivity.class)).setup().get();
        List<String> today = new ArrayList<>();
        for (ToDoListResp.CList t : tasks.toDoListResp.list) if (!t.type_name.equals("Visit")) today.add(t.title);
        List<String> drilled = new ArrayList<>();
        for (ToDoListResp.CList t : drill.toDoListResp.list) drilled.add(t.title);
        Collections.sort(today);
        Collections.sort(drilled);
        assertEquals(today, drilled);
    }

    @Test
    public void anAdminSeesATeamMembersTasksByTheUserStripOrTheFilter() {
        TodoDetActivity tasks = openTasks(loginAs("admin@crm.example", "admin123"));
        assertEquals(List.of("Visit Metro Hospital purchase desk", "Review monthly targets", "Product demo at Metro Hospital"), titles(tasks));
        RecyclerView users = tasks.findViewById(R.id.id_recycler_view_users);
        assertEquals(List.of("Asha Admin", "3", "Ravi Sales", "3"), texts(users));
        tap(users, "Ravi Sales");
        loaded(tasks);
        assertEquals(List.of("Visit Gupta Distributors", "Collect payment cheque", "Send price list to Gupta Distributors"), titles(tasks));

        tasks.findViewById(R.id.id_todo_layout_open).performClick();
        loaded(tasks);
        filter(tasks, R.id.id_assigned_user_layout, R.id.id_recycler_view_users, "Ravi Sales",
                R.id.id_todo_add_priority_layout, R.id.id_recycler_view_priority, "Medium");
        assertEquals(List.of("Send price list to Gupta Distributors"), titles(tasks));
    }

    /** The shown row of the task with that title. */
    private View row(TodoDetActivity tasks, String title) {
        RecyclerView list = tasks.findViewById(R.id.id_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.id_title)).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + titles(tasks));
    }

    /** Waits for a newly opened home screen's dashboard to show these to-do counts (due today, overdue). */
    private void dashboardTodoCounts(String today, String overdue) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        TextView todayTxt = home.findViewById(R.id.upcomingTodoCountTv);
        TextView overdueTxt = home.findViewById(R.id.pendingFollowUpTxtVw);
        idleUntil("counts " + today + ", " + overdue, () -> todayTxt.getText().toString().equals(today)
                && overdueTxt.getText().toString().equals(overdue));
    }

    @Test
    public void completeOwnTaskWithVoiceNoteOrAskToCloseAnothers() throws Exception {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        dashboardTodoCounts("1", "1");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TodoDetActivity tasks = openTasks(home);

        // Close one's own task with a comment and a voice note.
        row(tasks, "Send price list to Gupta Distributors").findViewById(R.id.id_list_status).performClick();
        Dialog complete = ShadowDialog.getLatestDialog();
        ((RadioButton) complete.findViewById(R.id.id_close_chk)).setChecked(true);
        ((EditText) complete.findViewById(R.id.tvcomments)).setText("Sent by mail");
        complete.findViewById(R.id.id_voice_record_img).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        View button = record.findViewById(R.id.mainRoundButton);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 0, 0, 0);
            button.dispatchTouchEvent(e);
            e.recycle();
        }
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(new File(Environment.getExternalStorageDirectory(), "recordinga.mp4").toPath(), clip); // what the recorder wrote
        record.findViewById(R.id.uploadvoiceclipbuttonid).performClick();
        complete.findViewById(R.id.dbtcomplete).performClick();
        idleUntil("closed", () -> !complete.isShowing());
        loaded(tasks);
        JsonObject own = server.store().find("todos", "2");
        assertEquals("3", own.get("todo_status_id").getAsString());
        assertEquals("Sent by mail", own.get("comments").getAsString());
        assertArrayEquals(clip, server.store().file(own.get("record_1").getAsString()));
        assertEquals(List.of("Visit Gupta Distributors", "Collect payment cheque"), titles(tasks));
        assertEquals("0", count(tasks, R.id.id_todo_count_pending));

        // Another user's task: closing it asks its creator to close it, and it stays open.
        row(tasks, "Collect payment cheque").findViewById(R.id.id_list_status).performClick();
        ((RadioButton) complete.findViewById(R.id.id_close_chk)).setChecked(true);
        complete.findViewById(R.id.dbtcomplete).performClick();
        idleUntil("asked", () -> !complete.isShowing());
        loaded(tasks);
        assertEquals("Requesting for Closing", ((TextView) row(tasks, "Collect payment cheque").findViewById(R.id.id_filter_status)).getText().toString());
        dashboardTodoCounts("1", "0");
    }

    @Test
    public void checkInAtTheTaskClientAddATaskThereAndCheckOutClosesTheTask() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        LocationManager lm = goOnDuty(home);
        TodoDetActivity tasks = openTasks(home);

        row(tasks, "Collect payment cheque").findViewById(R.id.id_list_check_in).performClick();
        fix(lm, 28.6519, 77.1909);
        continueLocation();
        idleUntil("checked in", tasks::isFinishing);
        JsonObject in = lastCheck();
        assertEquals(List.of("5", "1"), List.of(in.get("check_type_id").getAsString(), in.get("client_id").getAsString()));
        Intent next = nextStarted(tasks);
        assertEquals(Client_checkedin_Activity.class.getName(), next.getComponent().getClassName());
        Client_checkedin_Activity client = Robolectric.buildActivity(Client_checkedin_Activity.class, next).setup().get();
        assertEquals("Sharma Traders", client.getSupportActionBar().getTitle());

        // A new task for this client from the checked-in screen.
        client.findViewById(R.id.todocardid).performClick();
        TodoAddActivity add = Robolectric.buildActivity(TodoAddActivity.class, nextStarted(client)).setup().get();
        TextView forClient = add.findViewById(R.id.id_todo_add_client_txt);
        assertEquals(List.of("Sharma Traders", false), List.of(forClient.getText().toString(), forClient.isEnabled()));
        choose(add, R.id.id_todo_add_type_txt, "Client");
        ((EditText) add.findViewById(R.id.id_todo_add_title_edt)).setText("Send the new rate card");
        choose(add, R.id.id_todo_add_priority_txt, "Medium");
        choose(add, R.id.id_todo_add_mode_txt, "Email");
        shadowOf(add).clickMenuItem(R.id.action_save);
        idleUntil("added", add::isFinishing);
        JsonObject added = server.store().where("todos", t -> t.get("title").getAsString().equals("Send the new rate card")).get(0);
        assertEquals(List.of("1", "102"), List.of(added.get("client_id").getAsString(), added.get("assigned_user_id").getAsString()));

        shadowOf(client).clickMenuItem(R.id.menuitemcheckoutbuttonid);
        Checkout_summary_Activity summary = Robolectric.buildActivity(Checkout_summary_Activity.class, nextStarted(client)).setup().get();
        TextView location = summary.findViewById(R.id.id_location_txt);
        idleUntil("location", () -> location.getText().length() > 0);
        ((EditText) summary.findViewById(R.id.id_checkout_comment)).setText("Cheque collected");
        summary.findViewById(R.id.checkoutbuttonid).performClick();
        idleUntil("task closed", () -> server.store().find("todos", "1").get("todo_status_id").getAsString().equals("3"));
        assertEquals("6", lastCheck().get("check_type_id").getAsString());
        assertEquals("Cheque collected", server.store().find("todos", "1").get("comments").getAsString());
    }

    private JsonObject lastCheck() {
        List<JsonObject> rows = server.store().table("checkins");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void shareTickedTasksToWhatsAppOrWhatsAppBusiness() throws Exception {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        TodoDetActivity tasks = openTasks(home);
        shadowOf(app).checkActivities(true);
        shadowOf(tasks).clickMenuItem(R.id.id_action_whatsapp);
        idleUntil("share list", () -> tasks.getSupportFragmentManager().findFragmentByTag("FACT_TAG") != null);
        View share = tasks.getSupportFragmentManager().findFragmentByTag("FACT_TAG").getView();
        View decor = tasks.getWindow().getDecorView();

        share.findViewById(R.id.id_todo_filter_whats_app).performClick();
        idleUntil("nothing ticked", () -> texts(decor).contains("You are not selected any item."));

        RecyclerView list = share.findViewById(R.id.id_recycler_view);
        idleUntil("rows", () -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.id_filter_check).performClick();
        share.findViewById(R.id.id_todo_filter_whats_app).performClick();
        idleUntil("no WhatsApp", () -> texts(decor).contains("No WhatsApp found in your device."));

        String text = "Sales Logics ToDo  \n" + LocalDate.now() + " : Visit Gupta Distributors : High : Meeting : Asha Admin : Open\nUpdate Now \n";
        install("com.whatsapp.w4b");
        share.findViewById(R.id.id_todo_filter_whats_app).performClick();
        Intent chooser = nextStarted(tasks);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent business = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(List.of("com.whatsapp.w4b", text), List.of(business.getPackage(), business.getStringExtra(Intent.EXTRA_TEXT)));

        install("com.whatsapp");
        share.findViewById(R.id.id_todo_filter_whats_app).performClick();
        Intent whatsApp = nextStarted(tasks);
        assertEquals(List.of(Intent.ACTION_SEND, "com.whatsapp", text), List.of(whatsApp.getAction(), whatsApp.getPackage(), whatsApp.getStringExtra(Intent.EXTRA_TEXT)));
    }

    /** Installs an app that takes shared text (and the phone's share chooser). */
    private void install(String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        takes(new ComponentName(pkg, pkg + ".Share"), new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        takes(new ComponentName("android", "com.android.internal.app.ChooserActivity"), new IntentFilter(Intent.ACTION_CHOOSER));
    }

    private void takes(ComponentName activity, IntentFilter filter) throws Exception {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Opens a choice of the task form and picks one of its entries. */
    private void choose(TodoAddActivity form, int field, String choice) {
        form.findViewById(field).performClick();
        pick(choice);
    }

    @Test
    public void addATaskWithSubTasksFromTheListThenEditItFromItsRow() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        TodoDetActivity tasks = openTasks(home);
        shadowOf(tasks).clickMenuItem(R.id.action_addtodo);
        TodoAddActivity add = Robolectric.buildActivity(TodoAddActivity.class, nextStarted(tasks)).setup().get();
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("Select Type", ShadowToast.getTextOfLatestToast());

        choose(add, R.id.id_todo_add_type_txt, "Client");
        ((EditText) add.findViewById(R.id.id_todo_add_title_edt)).setText("Call about the new catalogue");
        choose(add, R.id.id_todo_add_client_txt, "Kumar Stores");
        choose(add, R.id.id_todo_add_priority_txt, "High");
        choose(add, R.id.id_todo_add_mode_txt, "Call");
        ((EditText) add.findViewById(R.id.id_todo_add_sub_title_edt)).setText("Print the price list");
        add.findViewById(R.id.id_todo_add_sub_add_btn).performClick();
        shadowOf(add).clickMenuItem(R.id.action_save);
        idleUntil("added", add::isFinishing);
        assertEquals("Todo Added", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store().where("todos", t -> t.get("title").getAsString().equals("Call about the new catalogue")).get(0);
        assertEquals(List.of("2", "4", "1", "1", "101"), List.of("todo_type_id", "client_id", "prority_id", "todo_mode_id", "assigned_user_id")
                .stream().map(k -> saved.get(k).getAsString()).collect(Collectors.toList()));

        // The list opens again, with the new task; its row's edit opens it with its sub task.
        TodoDetActivity list = Robolectric.buildActivity(TodoDetActivity.class, nextStarted(add)).setup().get();
        loaded(list);
        row(list, "Call about the new catalogue").findViewById(R.id.id_list_edit).performClick();
        TodoAddActivity edit = Robolectric.buildActivity(TodoAddActivity.class, nextStarted(list)).setup().get();
        EditText title = edit.findViewById(R.id.id_todo_add_title_edt);
        idleUntil("task loaded", () -> title.getText().length() > 0);
        idleUntil("sub task shown", () -> texts(edit.findViewById(R.id.id_todo_add_sub_recycler)).contains("Print the price list"));
        title.setText("Call about the catalogue prices");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        idleUntil("updated", edit::isFinishing);
        assertEquals("Todo Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Call about the catalogue prices", saved.get("title").getAsString());
        assertEquals("Print the price list", saved.getAsJsonArray("subtodo").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Picks the entry of a spinner once its list has come. */
    private void select(Spinner spinner, String entry) {
        idleUntil(entry + " offered", () -> spinner.getAdapter() != null && entries(spinner).contains(entry));
        spinner.setSelection(entries(spinner).indexOf(entry));
        idleUntil(entry + " picked", () -> entry.equals(spinner.getSelectedItem()));
    }

    private List<String> entries(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        return out;
    }

    private List<String> legacyTitles(TodolistActivity list) {
        RecyclerView rows = list.findViewById(R.id.todorecyclerview);
        idleUntil("legacy list", () -> rows.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvtitle)).getText().toString());
        return out;
    }

    @Test
    public void legacyListAndAddFormReachEachOther() {
        loginAs("sales@crm.example", "sales123");
        // No screen opens the legacy list: it is started as the legacy form itself starts it.
        TodolistActivity list = Robolectric.buildActivity(TodolistActivity.class,
                new Intent(app, TodolistActivity.class).putExtra("pagename", "frommain_todolist")).setup().get();
        assertEquals(4, legacyTitles(list).size());

        shadowOf(list).clickMenuItem(R.id.action_addtodo);
        TodoActivity form = Robolectric.buildActivity(TodoActivity.class, nextStarted(list)).setup().get();
        for (int id : new int[]{R.id.spttypespinner, R.id.sppriorityspinner, R.id.spmodespinner, R.id.spstatus}) {
            select(form.findViewById(id), "SELECT");
        }
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please fill the mandatory fields", ShadowToast.getTextOfLatestToast());
        select(form.findViewById(R.id.spttypespinner), "General");
        ((EditText) form.findViewById(R.id.edtitle)).setText("Renew the trade licence");
        select(form.findViewById(R.id.sppriorityspinner), "Low");
        select(form.findViewById(R.id.spmodespinner), "Call");
        select(form.findViewById(R.id.spstatus), "Open");
        select(form.findViewById(R.id.spassigneduser), "Ravi Sales");
        // The client picker lists the clients; the one tapped goes with the task.
        form.findViewById(R.id.tvclient).performClick();
        RecyclerView clients = ShadowDialog.getLatestDialog().findViewById(R.id.clientrecyclerinsidedialogid);
        idleUntil("clients", () -> clients.getAdapter() != null && withText(laidOut(clients), "Sharma Traders") != null);
        View sharma = clients.getChildAt(0);
        for (int i = 0; i < clients.getChildCount(); i++) if (texts(clients.getChildAt(i)).contains("Sharma Traders")) sharma = clients.getChildAt(i);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 10, action, sharma.getLeft() + 5, sharma.getTop() + 5, 0);
            clients.dispatchTouchEvent(e);
            e.recycle();
        }
        assertEquals("Sharma Traders", ((TextView) form.findViewById(R.id.tvclient)).getText().toString());
        shadowOf(form).clickMenuItem(R.id.action_save);
        idleUntil("added", form::isFinishing);
        JsonObject added = server.store().where("todos", t -> t.get("title").getAsString().equals("Renew the trade licence")).get(0);
        assertEquals("1", added.get("client_id").getAsString());
        assertEquals(List.of("1", "3", "1", "102"), List.of("todo_type_id", "prority_id", "todo_mode_id", "assigned_user_id")
                .stream().map(k -> added.get(k).getAsString()).collect(Collectors.toList()));

        // Back on the list, the new task is closed from its row's tick.
        list = Robolectric.buildActivity(TodolistActivity.class, nextStarted(form)).setup().get();
        RecyclerView rows = list.findViewById(R.id.todorecyclerview);
        assertTrue(legacyTitles(list).contains("Renew the trade licence"));
        View row = rows.getChildAt(legacyTitles(list).indexOf("Renew the trade licence"));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 10, action, row.getLeft() + 5, row.getTop() + 5, 0);
            rows.dispatchTouchEvent(e);
            e.recycle();
        }
        row.findViewById(R.id.done).performClick();
        Dialog complete = ShadowDialog.getLatestDialog();
        select(complete.findViewById(R.id.dstatusspinner), "Close");
        ((EditText) complete.findViewById(R.id.tvcomments)).setText("Renewed");
        complete.findViewById(R.id.dbtcomplete).performClick();
        TodolistActivity done = list;
        idleUntil("closed", done::isFinishing);
        assertEquals(List.of("3", "Renewed"), List.of(added.get("todo_status_id").getAsString(), added.get("comments").getAsString()));
        assertEquals(TodolistActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }
}
