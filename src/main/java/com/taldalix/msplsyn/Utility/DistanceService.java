/*
 * Runs a sticky service with no binding. On Android 8.0 and later it moves itself to the
 * foreground with a notification that opens HomeActivity. The first start command creates a
 * GpsLocation bound to the service and a main-thread Handler that runs a Runnable logging every 80
 * seconds. onDestroy removes the pending Runnable.
 */
package com.taldalix.msplsyn.Utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.R;

public class DistanceService extends Service {
    GpsLocation gpsLocation;
    Handler handler;
    public DistanceService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Stops the self-reposting Runnable so no run happens after destruction; handler is
            // null if no start command ever ran.
            handler.removeCallbacks(r);
        }
        super.onDestroy();
    }
    Runnable r=new Runnable() {
        @Override
        public void run() {
            Log.e("DistanceService", "run: running ");

            // Reposting at the end of each run keeps an 80,000 ms gap between runs until onDestroy
            // removes it.
            handler.postDelayed(r,80000);

        }
    };
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("DistanceService", "onStartCommand: " );
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id must match the one given to Notification.Builder below;
            // IMPORTANCE_NONE keeps the notification silent and out of the shade.
            NotificationChannel chan = new NotificationChannel("com.taldalix.todoplus",
                    "ToDo", NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);


            Intent notificationIntent = new Intent(this, HomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, 0);


            Notification notification = new Notification.Builder(this, "com.taldalix.todoplus")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("ToDo")
                    .setContentIntent(pendingIntent)
                    .build();


            // Runs on every start command on 8.0 and later, reusing notification id 1337; before
            // 8.0 the service is never moved to the foreground.
            startForeground(1337, notification);
        }
        // The first onStartCommand creates the GpsLocation and Handler and posts r; later calls reuse them.
        if (handler == null) {
        gpsLocation=new GpsLocation(DistanceService.this);
         handler=new Handler(Looper.getMainLooper());
        handler.post(r);
        }
        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // call may get a null intent, which this method never reads.
        return START_STICKY;
    }
}
