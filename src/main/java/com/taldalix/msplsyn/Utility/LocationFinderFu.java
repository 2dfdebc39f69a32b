/*
 * Requests high-accuracy fused location updates every 5 s (fastest 2 s) and stops them 30 s after
 * startLocationUpdates is called. The constructor runs settingRequest, so the request and callback
 * exist before they are registered. Each delivered batch is reduced to its last non-null location,
 * which goes to the optional LocSuccess listener and to Utils.setGlobalLocation.
 * isCountDownStarted stops repeated start calls from launching another stop timer while one is
 * running.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.session.SessionLite;

public class LocationFinderFu {


    private FusedLocationProviderClient client;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private SessionLite sessionLite;
    private Context mCtx;
    private LocSuccess locSuccessListener;
    /**
     * Set when a stop timer starts and cleared in that timer's onFinish.
     */
    private boolean isCountDownStarted = false;


    public LocationFinderFu(Context context) {
        this.mCtx = context;
        sessionLite = new SessionLite(context);
        client = LocationServices.getFusedLocationProviderClient(mCtx);
        settingRequest();
    }

    public void setLocSuccessListener(LocSuccess locSuccessInterface) {
        this.locSuccessListener = locSuccessInterface;
    }

    /**
     * Does nothing without fine or coarse location permission, so no callback ever fires in that
     * case. Results are delivered on the calling thread's Looper.
     */
    public void startLocationUpdates() {
        if(ContextCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(mCtx,Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED){

            client.requestLocationUpdates(mLocationRequest,mLocationCallback, Looper.myLooper());


            // The tick interval equals the total time, so onTick does nothing useful and onFinish
            // fires once, 30 s after start.
            CountDownTimer countDownTimer = new CountDownTimer(30000,30000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    Log.e("CountDownTimerFu","CountDownTimerFu");

                    stopLocationUpdates();

                    isCountDownStarted = false;
                }
            };

            // If start is called at 0 s and again at 10 s, the second call registers the same
            // callback again but does not start a new timer, so updates stop at 30 s. onFinish
            // clears the flag, which lets the next call arm a new timer.
            if(!isCountDownStarted){
                countDownTimer.start();
            }
            isCountDownStarted = true;
        }
    }

    public void stopLocationUpdates() {
        client.removeLocationUpdates(mLocationCallback);
    }


    public void settingRequest(){

        // The 5000 ms interval and 2000 ms fastest interval are in milliseconds; high accuracy
        // prefers satellite fixes.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(2000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().
                addLocationRequest(mLocationRequest);

        LocationSettingsRequest request = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(mCtx);
        settingsClient.checkLocationSettings(request);

        mLocationCallback = new LocationCallback(){


            @Override
            public void onLocationResult(LocationResult locationResult) {
                // If the batch is empty or every entry is null, null is passed to the listener and
                // to setGlobalLocation.
                Location locCurrent = null;

                for(Location location : locationResult.getLocations()){
                    if(location != null){
                        locCurrent = location;
                    }
                }
                if(locSuccessListener != null){
                    locSuccessListener.onSuccess(locCurrent);
                }

                Utils.getInstance().setGlobalLocation(locCurrent);
            }
        };
    }

    public void getAndAddDistance(Location currLocation){

    }


    // Haversine distance in kilometers
    private double calculateDistance(final double FROM_LAT, final double FROM_LONG,
                                     final double TO_LAT, final double TO_LONG) {

        double KM = 0.0;
        double earthRadius = 6371; //kilometers

        if(FROM_LAT <= 0.0 && FROM_LONG <= 0.0){
            return KM;
        }

        try {
            double dLat = Math.toRadians(TO_LAT - FROM_LAT);
            double dLng = Math.toRadians(TO_LONG - FROM_LONG);

            double a;
            a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                    Math.cos(Math.toRadians(FROM_LAT)) * Math.cos(Math.toRadians(TO_LAT)) *
                            Math.sin(dLng / 2) * Math.sin(dLng / 2);

            double c = 2 * Math.asin(Math.sqrt(a));

            KM = earthRadius * c;


        }catch (Exception e){
            Log.e("CalculationByDistance",e.getMessage());
        }
        return KM;
    }
}
