package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.broadcastreceiver.NotificationAlarmRecieverSmart;
import com.taldalix.msplsyn.Notification.MessagingService;
import com.taldalix.msplsyn.Notification.activity.NotificationbroadcastActivity;
import com.taldalix.msplsyn.Notification.activity.NotificationsActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.taldalix.msplsyn.TravelLog.AddleaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class NotificationTest extends AppTestBase {

    private JsonObject notification(String id) {
        return server.store().find("notifications", id);
    }

    /** Opens the inbox from the drawer and waits for its rows. */
    private NotificationsActivity inbox(HomeActivity home, String row) {
        drawer(home, "Notifications", "Notifications");
        NotificationsActivity inbox = Robolectric.buildActivity(NotificationsActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = inbox.findViewById(R.id.id_notification_recycler_view);
        idleUntil("inbox rows", () -> CallTestBase.row(list, row) != null);
        return inbox;
    }

    /** Taps the inbox row with the title and returns what its dialog's Open starts. */
    private Intent open(NotificationsActivity inbox, String title) {
        RecyclerView list = inbox.findViewById(R.id.id_notification_recycler_view);
        CallTestBase.row(list, title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(inbox);
    }

    @Test
    public void inboxMarksReadAndOpensEachScreen() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        NotificationsActivity inbox = inbox(home, "Monthly review");
        idleUntil("unread count", () -> "3 unread".equals(String.valueOf(inbox.getSupportActionBar().getSubtitle())));

        assertEquals(NotificationbroadcastActivity.class.getName(), open(inbox, "Monthly review").getComponent().getClassName());
        idleUntil("marked read", () -> "2 unread".equals(String.valueOf(inbox.getSupportActionBar().getSubtitle())));
        assertEquals("1", notification("3").get("view_status_id").getAsString());
        assertEquals(TodoDetActivity.class.getName(), open(inbox, "Task updated").getComponent().getClassName());
        assertEquals(OrderadvancedsearchActivity.class.getName(), open(inbox, "Enquiry assigned").getComponent().getClassName());
        assertEquals(AddleaveActivity.class.getName(), open(inbox, "Leave approved").getComponent().getClassName());
        assertEquals(ClientsListActivity.class.getName(), open(inbox, "New client").getComponent().getClassName());

        shadowOf(inbox).clickMenuItem(R.id.id_action_mark_all_read);
        idleUntil("all read", () -> "All notifications marked as read".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().count("notifications", n -> n.get("user_id").getAsString().equals("102")
                && n.get("view_status_id").getAsString().equals("0")));
        assertNull(inbox.getSupportActionBar().getSubtitle());
    }

    @Test
    public void broadcastToPickedUsersReachesTheirInbox() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        NotificationsActivity inbox = inbox(home, "Holiday notice");
        Intent next = open(inbox, "Holiday notice");
        NotificationbroadcastActivity broadcasts = Robolectric.buildActivity(NotificationbroadcastActivity.class, next).setup().get();
        RecyclerView sent = broadcasts.findViewById(R.id.recyclerviewbroadcastlist);
        idleUntil("broadcasts sent and received", () -> CallTestBase.row(sent, "Monthly review") != null
                && CallTestBase.row(sent, "Holiday notice") != null);

        // Search by title.
        shadowOf(broadcasts).clickMenuItem(R.id.search);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.id_edt_title)).setText("holiday");
        search.findViewById(R.id.id_search_btn).performClick();
        idleUntil("search result", () -> CallTestBase.row(sent, "Monthly review") == null);
        assertTrue(texts(sent).contains("Holiday notice"));

        // Compose: a title is required; then two users are picked in the dialog.
        broadcasts.findViewById(R.id.id_bottom_layout_broadcast).performClick();
        Dialog compose = ShadowDialog.getLatestDialog();
        compose.findViewById(R.id.btnsend).performClick();
        assertEquals("Please enter the title", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.id_edt_title)).setText("Stock audit");
        ((EditText) compose.findViewById(R.id.edtcontent)).setText("Count the stock on Saturday.");
        compose.findViewById(R.id.assigneduserandsendlayout).performClick();
        Dialog users = ShadowDialog.getLatestDialog();
        RecyclerView picker = users.findViewById(R.id.id_recycler_view);
        idleUntil("users to pick", () -> CallTestBase.row(picker, "Meena Field") != null);
        CallTestBase.row(picker, "Ravi Sales").findViewById(R.id.id_item_list_chk).performClick();
        CallTestBase.row(picker, "Meena Field").findViewById(R.id.id_item_list_chk).performClick();
        // A user checked and unchecked again is not sent the broadcast.
        CallTestBase.row(picker, "Sam Superadmin").findViewById(R.id.id_item_list_chk).performClick();
        CallTestBase.row(picker, "Sam Superadmin").findViewById(R.id.id_item_list_chk).performClick();
        users.findViewById(R.id.id_add_btn).performClick();
        compose.findViewById(R.id.btnsend).performClick();
        idleUntil("sent", () -> "success".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> stored = server.store().where("notifications", n -> n.get("notification_title").getAsString().equals("Stock audit"));
        assertEquals(2, stored.size());
        assertFalse(compose.isShowing());

        // A recipient logs in and finds it in the inbox.
        home.findViewById(R.id.nav_view).getRootView().findViewById(R.id.nav_header_logout_text_box).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("logged out", home::isFinishing);
        NotificationsActivity recipient = inbox(loginAs("field@crm.example", "field123"), "Stock audit");
        assertTrue(texts(recipient.findViewById(R.id.id_notification_recycler_view)).contains("Stock audit"));
    }

    @Test
    public void pushesOpenTheirScreensWhichMarkThemRead() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        loginAs("sales@crm.example", "sales123");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String[][] routes = {
                {"Enquiry Assigned", OrderadvancedsearchActivity.class.getName()},
                {"todo", TodoDetActivity.class.getName()},
                {"leave request", AddleaveActivity.class.getName()},
                {"New Client", ClientsListActivity.class.getName()},
                {"notification", NotificationsActivity.class.getName()},
                {"home", HomeActivity.class.getName()},
                {"BroadCasting", NotificationbroadcastActivity.class.getName()}};
        Intent tap = null;
        for (String[] route : routes) {
            manager.cancelAll();
            Intent push = new Intent(event).putExtra("title", "Monthly review").putExtra("body", "Update the open enquiries.")
                    .putExtra("click_action", route[0]).putExtra("notificationid", "3");
            Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 1);
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Monthly review", shown.extras.getString(Notification.EXTRA_TITLE));
            Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
            tap = stack[stack.length - 1];
            assertEquals(route[0], route[1], tap.getComponent().getClassName());
        }
        assertEquals("0", tap.getStringExtra("flag"));
        assertEquals("3", tap.getStringExtra("notificationid"));
        assertEquals("0", notification("3").get("view_status_id").getAsString());
        Robolectric.buildActivity(NotificationbroadcastActivity.class, tap).setup();
        idleUntil("marked read", () -> notification("3").get("view_status_id").getAsString().equals("1"));
    }

    @Test
    public void alarmPostsAReminderThatOpensHome() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        app.sendBroadcast(new Intent(app, NotificationAlarmRecieverSmart.class));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification alarm = shadowOf(manager).getNotification(NotificationAlarmRecieverSmart.NOTIFICATION_ID);
        assertEquals(HomeActivity.class.getName(), shadowOf(alarm.contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(manager).getNotification(NotificationAlarmRecieverSmart.NOTIFICATION_ID));
        assertEquals("Alarm stopped", ShadowToast.getTextOfLatestToast());
    }
}
