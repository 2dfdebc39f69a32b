package com.taldalix.msplsyn.Common.broadcastreceiver;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.R;

/**
 * Plays the alarm sound, vibrates and posts a notification, then after 6000 ms stops the sound and
 * cancels that notification.
 */
public class NotificationAlarmRecieverSmart extends BroadcastReceiver {

    MediaPlayer mp;
    /**
     * The same id is used for both the notify and cancel calls, so a new alarm replaces any
     * notification already showing.
     */
    public static final int NOTIFICATION_ID = 626;
    private static final String CHANNELGROUP_ID = "channelgroupid";
    private static final String CHANNEL_ID = "channelid";
    private static final String CHANNEL_NAME = "Alarm";
    private static final String CHANNEL_DESCRIPTION = "Alarm Notification";
    private static final String CHANNEL_GROUPNAME = "Official";
    private static final int IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;




    @Override
    public void onReceive(final Context context, Intent intent) {
        // this method executes on alarm receives


        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Falls back to the default ringtone below when no default alarm sound is set.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        if (alarmSound == null) {
            // alert is null, using backup
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        }
        v.vibrate(6000); //in milliseconds
        // The player is kept in a field because the delayed runnable stops it later.
        mp = MediaPlayer.create(context, alarmSound);
        mp.start();

        // Channels and channel groups exist only from Android O onward; older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                    R.layout.alarmcollapsednotification_layout);

            RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                    R.layout.alarmexpandednotification_layout);

            // Creating a channel that already exists with the same id leaves it in place, so this
            // is repeated on every alarm.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);

            notificationChannel.setDescription(CHANNEL_DESCRIPTION);

            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            manager.createNotificationChannel(notificationChannel);

            //creating channelgroup
            NotificationChannelGroup channelGroup = new NotificationChannelGroup(CHANNELGROUP_ID, CHANNEL_GROUPNAME);
            manager.createNotificationChannelGroup(channelGroup);

            // attaching the group id to the channel
            notificationChannel.setGroup(CHANNELGROUP_ID);
            // FLAG_UPDATE_CURRENT reuses any pending intent with request code 55 and updates its
            // extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 55, new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expandedView);

            builder.setContentIntent(pendingIntent);

            // The channel id given to the builder must match a created channel, or the
            // notification is not shown on Android O and later.
            manager.notify(NOTIFICATION_ID, builder.build());

        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 55, new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            //used pending intent with builder
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Reminder")
                    .setContentText("You have tasks to complete");
            builder.setContentIntent(pendingIntent);
            builder.addAction(android.R.drawable.btn_star, "STOP", PendingIntent.getActivity(context, 0, new Intent(), 0));
            builder.setAutoCancel(true);

            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            manager.notify(NOTIFICATION_ID, builder.build());
        }
        // The delay matches the 6000 ms vibration, so sound, vibration and notification end
        // together.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Alarm stopped", Toast.LENGTH_SHORT ).show();
                mp.stop();
                manager.cancel(NOTIFICATION_ID);

            }
        }, 6000);









    }

    /**
     * Assigned in both branches of onReceive before the delayed cancel reads it.
     */
    NotificationManager manager;



}
