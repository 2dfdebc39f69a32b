/*
 * Reads fixes straight from the platform GPS provider through LocationManager. The constructor
 * creates the listener and immediately requests updates with no minimum time and a 10 m minimum
 * distance. isLocRequested allows only one registration at a time. Each non-null fix goes to the
 * optional LocSuccess listener and to Utils.setGlobalLocation, then starts a 10 s timer that
 * unregisters the listener. Re-enabling the provider triggers a new request.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;

public class LocationFinderGp {


    private static final long MIN_DISTANCE_CHANGE = 0;
    private static final long MIN_TIME_BW_UPDATES = 10;
    private Context mCtx;
    private LocationManager mLocationManager;
    private LocationListener locationListener;
    private LocSuccess locSuccess;
    /**
     * True from a successful registration until the first fix arrives, so requestLocation can
     * register again only after that.
     */
    private boolean isLocRequested = false;

    public LocationFinderGp(Context context) {
        mCtx = context;

        iniLocationManager();
        requestLocation();
    }

    public void setLocSuccessListener(LocSuccess locSuccess) {
        this.locSuccess = locSuccess;
    }

    public void iniLocationManager() {

        mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Cleared before the null check, so even a null fix lets the next requestLocation
                // call register again.
                isLocRequested = false;
                if(location != null) {

                    if (locSuccess != null)
                        locSuccess.onSuccess(location);
                    Utils.getInstance().setGlobalLocation(location);

                    // Each fix starts its own timer. With fixes at 0 s and 4 s, the listener is
                    // removed at 10 s, and the second removal at 14 s finds nothing registered.
                    CountDownTimer countDownTimer = new CountDownTimer(10000,10000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            Log.e("CountDownTimerGp","CountDownTimerGp");
                            mLocationManager.removeUpdates(locationListener);
                        }
                    };
                    countDownTimer.start();

                }else {
                    Log.e("iniLocationManager","Location Null");
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

                Log.e("iniLocationManager","onProviderEnabled");
                // Has no effect while a request is still outstanding, because requestLocation
                // returns early.
                requestLocation();
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("iniLocationManager","onProviderDisabled");
            }
        };
    }

    /**
     * Without permission it only logs and leaves isLocRequested false, so a later call can try
     * again once permission is granted.
     */
    public void requestLocation() {
        if(isLocRequested)
            return;
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

            // GPS needs the fine permission; with coarse alone the network provider is asked.
            mLocationManager.requestLocationUpdates(
                    ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                    0L,
                    10.0F,
                    locationListener);
            isLocRequested = true;
        }else {
            Log.e("requestLocation","!PERMISSION_GRANTED");
        }
    }

    /**
     * Unregisters the listener but leaves isLocRequested unchanged.
     */
    public void removeLocationUpdates() {
        mLocationManager.removeUpdates(locationListener);
    }

    private void getLocationFromProvider() {

        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mCtx, "NO PERMISSION GRANTED", Toast.LENGTH_LONG).show();
            return;
        }
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }


    }
}
