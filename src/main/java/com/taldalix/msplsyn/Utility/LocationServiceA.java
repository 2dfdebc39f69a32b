/*
 * Runs as a sticky foreground service that collects device locations and keeps a running travelled
 * distance. Each start posts a notification, creates the Gson and SessionLite objects, then calls
 * iniLocationManager. That method resets the shared Utils location list, starts a LocationHelper
 * whose callback also appends to that list, and registers its own LocationManager listener through
 * requestLocation. Fixes more accurate than 35 m feed getAndAddDistance, which adds moves of over
 * 35 m to the distance kept in SessionLite. Every non-null fix is appended to the shared list,
 * which is cut back to its last eleven entries once it passes 150, and onDestroy unregisters the
 * listener.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;
import java.util.List;

public class LocationServiceA extends Service {
    private final String TAG = "LocationService";
    /**
     * 60000 ms, the window within which isBetterLocation treats two fixes as close in time.
     */
    private static final int ONE_MINUTE = 1000 * 60 * 1;
    /**
     * Serves two roles in metres: the reported accuracy a fix must beat to count toward distance,
     * and the least move from the anchor point that gets added.
     */
    private final int MIN_ACCURACY = 35;
    private final long MIN_DISTANCE_CHANGE = 5; //in meters
    private final long MIN_TIME_BW_UPDATES = 1000 * 10;
    private LocationManager mLocationManager;
    private LocationListener locationListener;
    /**
     * Keeps requestLocation from registering twice. It is cleared on every fix, on provider
     * enable, and when iniLocationManager replaces the listener.
     */
    private boolean isLocRequested = false;
    private ArrayList<LatLng> latLngArrayList = new ArrayList<>();
    private ArrayList<Location> realLocArrayList = new ArrayList<>();
    private Context mCtx;
    private Gson gson;
    /**
     * previousLocation is the anchor that distance is measured from; it stays null until the first
     * accurate fix.
     */
    Location previousLocation = null, previousLocationTime = null;
    /**
     * Holds the running distance in kilometres as a string.
     */
    SessionLite mSessionLite;

    public LocationServiceA() {
    }

    /**
     * Each start redoes the whole setup; iniLocationManager removes the earlier listener before
     * registering a new one, so repeated starts do not stack LocationManager listeners.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = null;
        // Channels exist only from API 26; below that a notification is built without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.taldalix.todoplus";
            String channelName = "ToDo";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            // Tapping the notification opens HomeActivity; on API 31 and above a PendingIntent
            // needs a mutability flag, hence FLAG_IMMUTABLE.
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("MSPL")
                    .setContentIntent(pendingIntent)
                    .build();

        } else {
            notification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("MSPL")
                    .build();
        }
        // Promotes the service to the foreground with the notification before any tracking starts,
        // so it keeps running while the app is in the background.
        startForeground(1337, notification);
        mCtx = this;
        latLngArrayList = new ArrayList<>();
        gson = new Gson();
        mSessionLite = new SessionLite(mCtx);
        iniLocationManager();
        return START_STICKY;
    }

    /**
     * Registers GPS updates (network ones with the coarse permission alone) at most once until
     * isLocRequested is reset; with neither fine nor coarse permission it logs and returns without
     * registering.
     */
    public void requestLocation() {
        if (isLocRequested) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("requestLocation", "!PERMISSION_GRANTED");
            return;
        }
        // Updates arrive no more often than every 10 s and only after at least 5 m of movement.
        // GPS needs the fine permission; with coarse alone the network provider is asked.
        mLocationManager.requestLocationUpdates(ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE, locationListener);
        isLocRequested = true;
    }

    /**
     * Starts a second location source. Its callback appends each non-null location to the shared
     * Utils list, but once the list holds more than 10 entries it drops any location whose
     * accuracy is worse than 500 m. For example, with 11 entries a 600 m fix is dropped, while
     * with 5 entries the same fix is kept.
     */
    private void getLocationHelper() {
        Log.e(TAG, "getLocationHelper");
        LocationHelper locationHelper = new LocationHelper(mCtx);
        locationHelper.startLocationUpdates();
        locationHelper.setLocSuccessListener(new LocSuccess() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    try {
                        int mSiz = Utils.getInstance().locationList.size();
                        if (location.getAccuracy() > 500 && mSiz > 10) {
                            return;
                        }
                        Utils.getInstance().locationList.add(location);
                    } catch (Exception ex) {
                        Log.e(TAG, "iniLocationManager " + ex.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Replaces the shared list, so locations from earlier starts are discarded. locationListTemp
     * is captured by the listener and reused as a scratch buffer each time the list is trimmed.
     */
    public void iniLocationManager() {
        Utils.getInstance().locationList = new ArrayList<>();
        List<Location> locationListTemp = new ArrayList<>();
        getLocationHelper();
        Log.e(TAG, "iniLocationManager");
        // onDestroy removes only the current listener, so the previous one must be unregistered
        // here before locationListener is overwritten.
        if (mLocationManager != null && locationListener != null) {
            mLocationManager.removeUpdates(locationListener);
            isLocRequested = false;
        }
        mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {

                    // Only the flag is cleared here; updates keep arriving from the existing
                    // registration, and a new request is made only on provider enable.
                    isLocRequested = false;
                    if (location != null) {
                        // Only sharp fixes move the distance total, but every non-null fix is
                        // still stored below.
                        if (location.getAccuracy() < MIN_ACCURACY) {
                            getAndAddDistance(location);
                        }
                        int mSiz = Utils.getInstance().locationList.size();
                        // once the list grows large, keep only the most recent entries
                        if (mSiz > 150) {
                            locationListTemp.clear();
                            // Copies indexes mSiz-11 through mSiz-1, oldest first. With 151
                            // entries it keeps indexes 140 to 150, and adding the new fix leaves
                            // 12 entries. Because mSiz is over 150, no index is negative.
                            for (int r = 10; r >= 0; r--) {
                                locationListTemp.add(Utils.getInstance().locationList.get(mSiz - 1 - r));
                            }
                            Utils.getInstance().locationList.clear();
                            Utils.getInstance().locationList.addAll(locationListTemp);
                        }
                        // The list lives in the Utils singleton and is also written by the
                        // LocationHelper callback.
                        Utils.getInstance().locationList.add(location);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "iniLocationManager " + ex.getMessage());
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("iniLocationManager", "onProviderEnabled");
                isLocRequested = false;
                requestLocation();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("iniLocationManager", "onProviderDisabled");
            }

        };

        // This is the first registration. If permission is missing nothing is registered, and only
        // a later onProviderEnabled tries again.
        requestLocation();
    }

    /**
     * The first call only sets the anchor. Later calls add the distance and move the anchor only
     * when the fix is over 35 m away, so small steps add up against a fixed anchor: two 20 m steps
     * in a line count as one 40 m move.
     */
    public void getAndAddDistance(Location currLocation) {
        try {
            if (previousLocation == null) {
                previousLocation = currLocation;
                return;
            }

            if (previousLocation.distanceTo(currLocation) > MIN_ACCURACY) {
                float distance = previousLocation.distanceTo(currLocation);
                // Stored distance (km) is parsed as a float; a non-numeric value throws and is
                // only logged. The move is in metres: stored 2 plus 50 m saves 2.05.
                float totDistance = (Float.parseFloat(mSessionLite.getDistance()) + distance / 1000);
                mSessionLite.setDistance(String.valueOf(totDistance));
                previousLocation = currLocation;
            }
        } catch (Exception ex) {
            Log.e(TAG, "getAndAddDistance: " + ex.getMessage());
        }
    }

    /**
     * Decides whether a fix should replace the current best. It returns true when there is no
     * best, or the fix is over a minute newer. It returns false when the fix is over a minute
     * older. Otherwise it returns true if the fix is more accurate, newer and not less accurate,
     * or newer, from the same provider and at most 200 m less accurate. For example, a fix 30 s
     * newer and 150 m worse returns true from the same provider and false from a different one.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            Log.e(TAG, "isBetterLocation : 1");
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();

        boolean isSignificantlyNewer = timeDelta > ONE_MINUTE;
        boolean isSignificantlyOlder = timeDelta < -ONE_MINUTE;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            Log.e(TAG, "isBetterLocation : 2");
            return true;
        } else if (isSignificantlyOlder) {
            Log.e(TAG, "isBetterLocation : 3");
            return false;
        }

        // The cast truncates toward zero, so a 0.6 m difference becomes 0 and counts as neither
        // more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        if (isMoreAccurate) {
            Log.e(TAG, "isBetterLocation : 4");
            return true;
        } else if (isNewer && !isLessAccurate) {
            Log.e(TAG, "isBetterLocation : 5");
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            Log.e(TAG, "isBetterLocation : 6");
            return true;
        }
        return false;
    }

    /**
     * Null-safe: two null providers count as the same.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    /**
     * mLocationManager and locationListener are set only in iniLocationManager, so this relies on
     * onStartCommand having run.
     */
    @Override
    public void onDestroy() {
        mLocationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return null;
    }
}
