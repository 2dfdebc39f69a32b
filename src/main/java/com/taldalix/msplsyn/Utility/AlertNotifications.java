/*
 * Builds and posts high-priority notifications on one channel, each opening a screen chosen by a
 * click-action string. The Context constructor loads the session and creates the channel, but the
 * empty constructor sets none of this up, so the show methods need an instance from the Context
 * constructor. Each show method first calls initNotificationManager, which stores the new builder
 * and manager in fields, and only then calls notify, so these two steps must stay in that order.
 * To-do notifications use a static counter shared by all instances for both ids and request codes,
 * while the login and logout reminders use a per-instance counter.
 */
package com.taldalix.msplsyn.Utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Notification.activity.NotificationbroadcastActivity;
import com.taldalix.msplsyn.Notification.activity.NotificationsActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.taldalix.msplsyn.TravelLog.AddleaveActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class AlertNotifications {

    private NotificationCompat.Builder ncBuilder;
    private Context mCtx;
    /**
     * Used both to create the channel and by every builder, so on API 26+ all these notifications
     * land on this one channel.
     */
    private String CHANNEL_ID = "Notifier";
    /**
     * Starts at 0 in each instance and rises after each login or logout reminder. A new instance
     * starts again at 0, so its first reminder replaces one still showing under id 0.
     */
    private int NOTIFICATION_ID = 0;

    public AlertNotifications() {
    }

    /**
     * mCtx must be set before createNotificationChannel, which calls getSystemService on it.
     */
    public AlertNotifications(Context mCtx) {
        this.mCtx = mCtx;
        sessionLite = new SessionLite(mCtx);
        userid = String.valueOf(sessionLite.getliteUserid());
        createNotificationChannel();
    }

    /**
     * Assigned only in initNotificationManager, so it stays null until a click action first
     * matches a branch.
     */
    private NotificationManagerCompat managerCompat;


/**
 * Gives a start value from 10 to 99 shared by all instances; it serves as both the to-do
 * notification id and the PendingIntent request code.
 */
static int todoNotificationId = new Random().nextInt(90) + 10;

   /**
    * Gives the duty flag and the user's full name for the reminders.
    */
   SessionLite sessionLite;
    String userid;

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The reminder check then runs on that thread 6000 ms later.
     */
    public void showNotification() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoginNotification();
            }
        }, 6000);
    }

    /**
     * If clickaction matches no branch, ncBuilder keeps the last built notification, or is null on
     * the first call, and build() then throws.
     */
    public void showToDoNotification(String title, String description,String clickaction,String notificationid) {
        initNotificationManager(title, description, clickaction,notificationid);
        // Example: with the counter at 42, this posts id 42, whose PendingIntent used request code
        // 42 unless the action was "notification" or "home", which use 0. The counter then moves
        // to 43, so the next to-do neither replaces this one nor overwrites its intent extras.
        managerCompat.notify(todoNotificationId, ncBuilder.build());
        todoNotificationId++;
        Log.d("nnnnnnn", String.valueOf(todoNotificationId));
    }

    public void showLoginNotification() {
        try {
            // A user already on duty gets no reminder.
            if(sessionLite.getDuty())
            {
                return;
            }
            // "HH" gives the hour 00 to 23, so only 09 and 10 pass, covering 9:00 to 10:59. At
            // 11:05, "11" fails the < 11 test.
            String hour = new SimpleDateFormat("HH", Locale.getDefault()).format(Calendar.getInstance().getTime());
            if (Integer.parseInt(hour) > 8 && Integer.parseInt(hour) < 11) {
                // The home click action builds the notification and opens the home screen.
                initNotificationManager("ToDo Task", "Good Morning " + sessionLite.getliteuserfullname() + " You are off duty now Pls Do On Duty", "home","");
                managerCompat.notify(NOTIFICATION_ID, ncBuilder.build());
                NOTIFICATION_ID++;

            }
        } catch (Exception e) {
            // Exceptions from the session read or hour parsing are logged, and no reminder is
            // posted.
            Log.e("AlertNotifications", "showLoginNotification", e);
        }
    }

    /**
     * Unlike the login reminder, this does not check the duty flag.
     */
    public void showLogoutNotification() {
        try {
            String hour = new SimpleDateFormat("HH", Locale.getDefault()).format(Calendar.getInstance().getTime());
            // Only hours 22 and 23 pass, covering 22:00 to 23:59.
            if (Integer.parseInt(hour) > 21) {
                initNotificationManager("ToDo Task", "Good Evening " + sessionLite.getliteuserfullname() + " Do Log Out at 9 AM", "home","");
                managerCompat.notify(NOTIFICATION_ID, ncBuilder.build());
                NOTIFICATION_ID++;
            }
        } catch (Exception e) {
            Log.e("AlertNotifications", "showLoginNotification");
        }
    }


    /**
     * Runs on each construction. Creating a channel with an existing id again changes only its
     * name and description, not an importance the user may have changed.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notification Channel Name", importance);
            channel.setDescription("Notification Channel Description");
            NotificationManager notificationManager = mCtx.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Keep the values of the latest initNotificationManager call. flag stays "0" and goes into
     * every intent that carries a "flag" extra.
     */
    String title;
    String description;
    String flag = "0";
    String notificationid;

    /**
     * Compares clickaction exactly and case-sensitively against seven actions, and a null
     * clickaction throws at the first equals. Each matched branch points an intent at one activity
     * with NEW_TASK and CLEAR_TASK and wraps it in a TaskStackBuilder back stack. It then stores
     * the notification builder in ncBuilder and the manager in managerCompat for the caller to
     * post.
     */
    private void initNotificationManager(String title, String description, String clickaction,String getnotificationid) {


        this.title = title;
        this.description = description;
        this.notificationid = getnotificationid;
        Log.d("getnotificationid", getnotificationid);
        if (clickaction.equals("Enquiry Assigned")) {

            Intent intent = new Intent(mCtx, OrderadvancedsearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("activity", "enquirylist");
            intent.putExtra("function", "");
            intent.putExtra("flag", flag);
            intent.putExtra("notificationid", getnotificationid);
            Log.d("getnotificationid", getnotificationid);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            // Set when the notification is built, whether or not it is ever tapped.
            Utils.getInstance().setNotification(true);
            // Adds the parent activities declared for the target, so Back from the opened screen
            // returns through that chain.
            stackBuilder.addNextIntentWithParentStack(intent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(todoNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        } else if (clickaction.equals("todo")) {

            Intent intent = new Intent(mCtx, TodoDetActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("pagename", "");
            intent.putExtra("function", "");
            intent.putExtra("Clientid", "");
            intent.putExtra("flag", flag);
            intent.putExtra("notificationid", getnotificationid);
            Log.e("notificationidnnnnnn", getnotificationid);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            Utils.getInstance().setNotification(true);
            stackBuilder.addNextIntentWithParentStack(intent);

            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(todoNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        } else if (clickaction.equals("leave request")) {

            Intent intent = new Intent(mCtx, AddleaveActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("function", "");
            intent.putExtra("flag", flag);
            intent.putExtra("notificationid", getnotificationid);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            Utils.getInstance().setNotification(true);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(todoNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        } else if (clickaction.equals("New Client")) {

            Intent intent = new Intent(mCtx, ClientsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("activity", "main");
            intent.putExtra("function", "");
            intent.putExtra("flag", flag);
            intent.putExtra("notificationid", getnotificationid);
            intent.putExtra("fromwhere", "");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            Utils.getInstance().setNotification(true);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(todoNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        } else if (clickaction.equals("notification")) {

            // This branch adds no extras, so the opened screen receives no notification id or
            // flag.
            Intent intent = new Intent(mCtx, NotificationsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            Utils.getInstance().setNotification(true);
            stackBuilder.addNextIntentWithParentStack(intent);

            // Request code 0 is shared with the home branch; with
            // FLAG_UPDATE_CURRENT, intents with equal targets reuse one PendingIntent, and the
            // newest extras win.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        } else if (clickaction.equals("BroadCasting")) {

            Intent intent = new Intent(mCtx, NotificationbroadcastActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("flag", flag);
            intent.putExtra("notificationid", getnotificationid);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            Utils.getInstance().setNotification(true);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(todoNotificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        } else if (clickaction.equals("home")) {

            Intent intent = new Intent(mCtx, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("flag", flag);
            intent.putExtra("notificationid", getnotificationid);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mCtx);
            Utils.getInstance().setNotification(true);
            stackBuilder.addNextIntentWithParentStack(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            // No content text is set, so the collapsed notification shows only the title, and the
            // description appears only when expanded through BigTextStyle.
            ncBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            managerCompat = NotificationManagerCompat.from(mCtx);
        }


    }
}
