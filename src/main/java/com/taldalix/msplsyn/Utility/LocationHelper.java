/*
 * Fetches one fused location: updates are requested every 10 s (fastest 5 s) at high accuracy, and
 * the callback unregisters itself after its first batch. settingRequest runs from the constructor,
 * so the request and callback exist before startLocationUpdates uses them. startLocationUpdates
 * needs fine or coarse permission and otherwise does nothing. The last non-null location in the
 * batch goes to the optional LocSuccess listener and to Utils.setGlobalLocation; when the batch
 * holds none, null is passed on.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;

public class LocationHelper {

    private Context mCtx;
    private FusedLocationProviderClient client;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private LocSuccess locSuccessListener;

    public LocationHelper(Context context) {
        this.mCtx = context;
        client = LocationServices.getFusedLocationProviderClient(context);
        settingRequest();
    }

    public void setLocSuccessListener(LocSuccess locSuccessInterface) {
        this.locSuccessListener = locSuccessInterface;
    }

    /**
     * Each call registers the callback again, and each registration ends after one delivered
     * batch. Results arrive on the calling thread's Looper.
     */
    public void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {

            client.requestLocationUpdates(mLocationRequest, mLocationCallback,
                    Looper.myLooper());

        }
    }

    /**
     * Called by the callback itself after the first batch; calling it from outside cancels a fetch
     * that has not yet delivered.
     */
    public void stopLocationUpdates() {
        client.removeLocationUpdates(mLocationCallback);
    }

    public void settingRequest() {

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(false);

        LocationSettingsRequest request = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(mCtx);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(request);
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {

            }
        });

        mLocationCallback = new LocationCallback() {


            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Stays null when the batch is empty or every entry is null, and that null reaches
                // both the listener and setGlobalLocation.
                Location locCurrent = null;
                for (Location location : locationResult.getLocations()) {

                    if (location != null) {
                        locCurrent = location;
                    }

                }
                if (locSuccessListener != null) {
                    locSuccessListener.onSuccess(locCurrent);
                }

                Utils.getInstance().setGlobalLocation(locCurrent);
                // Removing the callback here makes each startLocationUpdates yield a single
                // result.
                stopLocationUpdates();
            }
        };
    }
}
