/*
 * Gets a device location fix, turns it into a street address with the platform Geocoder, and shows
 * both in a non-cancelable dialog with a map before handing latitude, longitude and address to a
 * LocSuccessListener. The constructor sets up the location manager and listeners, builds the
 * dialog, and starts a one-shot platform location request. getCurrentLocation also starts a
 * LocationHelper, and each fix from either source goes to getAddress. getAddress picks the most
 * accurate collected fix, geocodes it and refreshes the dialog through showLocationDialog, which
 * asks the map to redraw through onMapReady. The fields lat, log, strAddress, mLocationList and
 * isContinueClicked are shared by all these callbacks; when geocoding gives nothing or throws, a
 * backend lookup and a remote error log are tried.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.Common.Model.DistanceResp;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.MapDisclaimerActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GpsLocation implements OnMapReadyCallback {
    private static final String TAG = "GpsLocation";
    private Context mCtx;
    private LocationManager mLocationManager;
    private static final long MIN_TIME_BW_UPDATES = 10; // milliseconds
    private static final long MIN_DISTANCE_CHANGE =1; // meters

    /**
     * Fixes collected since the last getCurrentLocation call; getAddress scans them to choose the
     * one with the smallest accuracy radius.
     */
    List<Location> mLocationList = new ArrayList<>();
    /**
     * isLocRequested keeps requestLocation from registering a second platform request while one is
     * pending; it is cleared when a listener receives a fix or by removeLocationUpdates.
     */
    private boolean isLocRequested = false,isAddressFound = false;
    private Dialog locationDialog;
    private AVLoadingIndicatorView avlProgress;
    private TextView txtAccuracy, txtLocation;
    private LocationListener locationListener,locationListenerN;
    private Button btnLocationMgr, btnContinue, btnClose, btnRetry;
    private List<Address> addresses;
    private LocSuccessListener locSuccessListener;
    private String strAddress;
    /**
     * Current coordinates, shared by the map, the success callback and the backend lookup;
     * getCurrentLocation sets them to 0.0 before any fix, so an early Continue reports "0.0".
     */
    private Double lat,log;
    /**
     * Once true, showLocationDialog only closes the dialog, and sendSuccess and the Continue
     * button stop calling onSuccess again, until getCurrentLocation resets it.
     */
    private boolean isContinueClicked =  false;
    /**
     * Index of the next geocoded candidate shown by the location button; it wraps to 0 once it
     * reaches the list size.
     */
    private int mAddressPos = 0;
    /**
     * The dialog and its MapView are reused, so the MapView's onCreate and onResume must run only
     * the first time the dialog is shown.
     */
    private boolean isMapCreated = false;

    /**
     * The order matters: requestLocation uses mLocationManager, locationListener and avlProgress,
     * so the manager and dialog must be set up before it runs.
     */
    public GpsLocation(Context ctx) {
        this.mCtx = ctx;
        this.iniLocationManager();
        this.initLocationDialog();
        this.requestLocation();
    }


    //it will give current accurate location
    @SuppressLint("MissingPermission")
    public void getCurrentLocation() {
        // Each round starts fresh, so fixes from an earlier round cannot win the accuracy
        // comparison and the success callback may fire again.
        isAddressFound = false;
        isContinueClicked = false;
        mLocationList.clear();

            // With neither permission granted, the method does nothing: no dialog and no callback.
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(mCtx,
                    Manifest.permission.ACCESS_FINE_LOCATION) || PackageManager.PERMISSION_GRANTED ==
                    ActivityCompat.checkSelfPermission(mCtx,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {

            lat = 0.0;
            log = 0.0;
            try {
                // A location cached by the listeners on an earlier fix is geocoded at once, so the
                // dialog opens with an address; without one it opens with blank accuracy text.
                if (Utils.getInstance().getGlobalLocation() != null) {
                    getAddress(Utils.getInstance().getGlobalLocation());
                } else {
                    showLocationDialog("");
                }
                // Two sources are started: the helper for ongoing fixes and a one-shot platform
                // request, which is skipped if one is already pending.
                getLocationHelper();
                requestLocation();
            } catch (Exception e) {
                // On any failure, the dialog is still shown and the last GPS fix the system
                // already holds is used instead.
                showLocationDialog("");
                getLocationFromProvider();
                errorLog("getCurrentLocation"," Exception "+e.getMessage());
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void getLocationFromProvider() {
        try {
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(mCtx,
                    Manifest.permission.ACCESS_FINE_LOCATION) || PackageManager.PERMISSION_GRANTED ==
                    ActivityCompat.checkSelfPermission(mCtx,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Location mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLastLocation != null) {
                    getAddress(mLastLocation);
                }
            } else {
                Toast.makeText(mCtx, "NO PERMISSION GRANTED", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            Log.e("getLocationFromProvider", e.getMessage());
        }
    }

    /**
     * "Try again" restarts a full round; "Continue without Location" reports 0.0, 0.0 with
     * whatever strAddress already holds, and does not set isContinueClicked.
     */
    private void onFailureAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle("GPS not Available");
        builder.setCancelable(false);
        builder.setMessage("Couldn't fetch the location due to poor signal strength !");
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getCurrentLocation();
                requestLocation();
            }
        });

        builder.setNegativeButton("Continue without Location",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        lat = 0.0;
                        log = 0.0;
                        if (locSuccessListener != null) {
                            locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setLocSuccessListener(LocSuccessListener locSuccessListener) {
        this.locSuccessListener = locSuccessListener;
    }

    private void showLocationDialog(String strAccuracy) {
        try {
            // After Continue, or after a mock fix has been sent, late fixes and backend replies
            // close the dialog instead of reopening it.
            if (isContinueClicked) {
                if (locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                return;
            }
            txtAccuracy.setText(strAccuracy);
            txtLocation.setText(strAddress);
            if (locationDialog != null) {
                if (!locationDialog.isShowing()) {
                    locationDialog.show();
                } else {
                    locationDialog.invalidateOptionsMenu();
                }
                // The width is forced to match the parent each time the dialog is shown or
                // refreshed.
                locationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                MapView map = locationDialog.findViewById(R.id.schedule_map);
                if (!isMapCreated) {
                    // The MapView's lifecycle is started by hand from the dialog's saved state,
                    // because no activity lifecycle drives a view that lives inside a Dialog.
                    map.onCreate(locationDialog.onSaveInstanceState());
                    map.onResume();
                    isMapCreated = true;
                }
                // Requested on every refresh, so onMapReady re-centres the marker on the latest
                // lat and log.
                map.getMapAsync(this);
            }
        } catch (Exception e) {
            Log.e("showLocationDialog", e.getMessage());
            errorLog("showLocationDialog"," Exception "+e.getMessage());
        }
    }

    /**
     * Builds the dialog and looks up its views once; every later round reuses them.
     */
    private void initLocationDialog() {
        locationDialog = new Dialog(mCtx);
        locationDialog.setContentView(R.layout.dlg_location_finder);
        locationDialog.setCancelable(false);

        avlProgress = locationDialog.findViewById(R.id.id_avi_progressbar);
        avlProgress.setVisibility(View.GONE);

        btnRetry = locationDialog.findViewById(R.id.btnretryid);

        btnClose = locationDialog.findViewById(R.id.id_btn_close);
        btnClose.setOnClickListener(view -> {
            // Close reports failure and hides the dialog, but it does not stop pending location
            // updates.
            locSuccessListener.onFailure();
            locationDialog.dismiss();

        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry dims the location button and starts another LocationHelper; a platform
                // listener sets the alpha back to full when it receives a fix.
                btnLocationMgr.setAlpha(.1f);
                getLocationHelper();
            }
        });
        btnContinue = locationDialog.findViewById(R.id.btncontinueid);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue reports the coordinates and address currently held, even if no fix has
                // arrived yet; the flag makes it report at most once per round.
                locationDialog.dismiss();
                if (!isContinueClicked) {
                    isContinueClicked = true;
                    if (locSuccessListener != null) {
                        locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);

                    }
                }
            }
        });

        btnLocationMgr = locationDialog.findViewById(R.id.id_location_listener);
        btnLocationMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycle through the geocoded address candidates
                if (addresses != null && addresses.size() > 0) {
                    // Example: with 3 candidates, clicks show indexes 0, 1 and 2, then mAddressPos
                    // reaches 3 and resets to 0. The chosen line also becomes the address that
                    // Continue reports.
                    if (mAddressPos >= addresses.size()) {
                        mAddressPos = 0;
                    }
                    strAddress = addresses.get(mAddressPos).getAddressLine(0).trim();
                    txtLocation.setText(strAddress);
                    mAddressPos = mAddressPos + 1;
                }
            }
        });

        TextView textView = locationDialog.findViewById(R.id.id_location_help);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disclaimer screen on top of the dialog.
                mCtx.startActivity(new Intent(mCtx, MapDisclaimerActivity.class));
            }
        });
        txtAccuracy = locationDialog.findViewById(R.id.txtgpsaccuracyid);
        txtLocation = locationDialog.findViewById(R.id.txtlocationresultid);
    }

    /**
     * Each call creates a new helper, so Retry can run several at once; every fix they deliver is
     * stored, geocoded, and followed by another platform request attempt.
     */
    private void getLocationHelper() {
        LocationHelper helper = new LocationHelper(mCtx);
        helper.startLocationUpdates();

        helper.setLocSuccessListener(new LocSuccess() {
            @Override
            public void onSuccess(Location location) {
                mLocationList.add(location);
                getAddress(location);
                requestLocation();
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            LatLng mapLoc = new LatLng(lat, log);
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(mapLoc).title("Marker"));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(mapLoc));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        } catch (Exception e) {
        }
    }

    /**
     * Used for mock fixes: closes the dialog and reports to the listener only once per round.
     */
    private void sendSuccess() {
        if (locationDialog != null) {
            if (locationDialog.isShowing()) {
                locationDialog.dismiss();
            }
        }
        if (!isContinueClicked) {
            isContinueClicked = true;
            if (locSuccessListener != null) {
                locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
            }
        }
    }

    private static final int MAX_DECIMALS = 7;

    /**
     * Rounds lat and log to at most 7 fraction digits, with US symbols so the decimal separator
     * parses back as '.'. Example: 12.345678912 becomes "12.3456789"; 5.0 becomes "5", then 5.0
     * again.
     */
    private void TrimLatLng() {
        DecimalFormat df = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(MAX_DECIMALS);
        lat = Double.parseDouble(df.format(lat));
        log = Double.parseDouble(df.format(log));

    }

    private void getAddress(Location aLocation) {
        try {

            //Find Best Accuracy

            for (int i = 0; i < mLocationList.size(); i++) {
                Location mLocation = mLocationList.get(i);
                Log.e("values", "location -" + mLocation.getAccuracy());
                if ((mLocation.getAccuracy() < aLocation.getAccuracy())) {
                    aLocation = mLocation;

                }
            }
            lat = aLocation.getLatitude();
            log = aLocation.getLongitude();

            String strAccuracy = "Accuracy  : " + aLocation.getAccuracy() + " m";
            // Mock fixes skip geocoding and are reported at once; the later showLocationDialog
            // call then just closes the dialog because the flag is now set.
            if (aLocation.isFromMockProvider()) {
                strAddress = "Mock Location. lat " + lat + " log " + log;
                sendSuccess();
            } else {
                Geocoder geocoder;
                geocoder = new Geocoder(mCtx, Locale.getDefault());

                // Can throw IOException when the geocoder is unreachable, which the catch below
                // handles. Up to five candidates are kept for the location button.
                addresses = geocoder.getFromLocation(lat, log,5); // up to 5 address candidates

                if (addresses.size() > 0) {
                    strAddress = String.valueOf(addresses.get(0).getAdminArea()).trim();
                    isAddressFound = true;
                    strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
                } else {
                    // The backend lookup runs asynchronously with the current coordinates; until
                    // it answers, the dialog shows a placeholder built from lat and log.
                    getApiLocation();
                    errorLog("getAddress addresses.size 0 ","lat "+lat+" log "+log);
                    strAddress = "Unknown Location. lat " + lat + " log " + log;
                }
            }
            showLocationDialog(strAccuracy);
        } catch (Exception e) {
            // Unlike the empty-result branch, the dialog is not refreshed here; only a successful
            // backend reply will update it.
            getApiLocation();
            strAddress = "Unknown Location. lat " + lat + " log " + log;
            errorLog("getAddress","Exception "+e.getMessage());
        }
    }

    /**
     * Runs synchronously and overwrites the shared lat, log and addresses. If there are no
     * candidates or any call fails, the exception is caught and the previous strAddress is
     * returned, or null if none was ever set.
     */
    public String getOnlyAddress(Location aLocation) {
        try {

            lat = 0.0;
            log = 0.0;


            try {
                lat = aLocation.getLatitude();
                log = aLocation.getLongitude();
                Geocoder geocoder;
                geocoder = new Geocoder(mCtx, Locale.getDefault());
                addresses = geocoder.getFromLocation(aLocation.getLatitude(), aLocation.getLongitude(), 5); // up to 5 address candidates
                strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
            } catch (IOException e) {
                Log.e("getAddress", "IOException " + e.getMessage());
            }
        } catch (Exception e) {
            Log.e("getAddress", "Exception " + e.getMessage());
        }
        return strAddress;
    }

    @SuppressLint("MissingPermission")
    public void iniLocationManager() {

        mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
        // Both listeners handle a fix the same way: they store it, geocode it only while the
        // dialog is visible, cache it globally for the next round, and unregister themselves.
        locationListenerN = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // Clearing the guard lets the next requestLocation register again.
                isLocRequested = false;
                btnLocationMgr.setAlpha(1.0f);
                if (location != null) {
                    mLocationList.add(location);

                    lat = location.getLatitude();
                    log = location.getLongitude();

                    // While the dialog is hidden, the fix is only stored and cached, so a hidden
                    // dialog is not reopened.
                    if (locationDialog.isShowing()) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                    Log.e("iniLocationManager", "onLocationChanged latitude - " + lat + " longitude - " + log);
                    // Unregisters after the first non-null fix, so each request gives one fix.
                    mLocationManager.removeUpdates(locationListenerN);
                } else {
                    Log.e("iniLocationManager", "Location Null");

                }
                avlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                isLocRequested = false;
                btnLocationMgr.setAlpha(1.0f);
                if (location != null) {
                    mLocationList.add(location);

                    lat = location.getLatitude();
                    log = location.getLongitude();

                    if (locationDialog.isShowing()) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                    Log.e("iniLocationManager", "onLocationChanged latitude - " + lat + " longitude - " + log);
                    mLocationManager.removeUpdates(locationListener);
                } else {
                    Log.e("iniLocationManager", "Location Null");

                }
                avlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("iniLocationManager", "onProviderEnabled");
                // A newly enabled provider triggers a fresh request, which is skipped if one is
                // still pending.
                requestLocation();
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("iniLocationManager", "onProviderDisabled");
            }
        };
    }

    /**
     * Stops the pending one-shot request and clears the guard so a later requestLocation can
     * register again.
     */
    public void removeLocationUpdates() {
        mLocationManager.removeUpdates(locationListener);
        isLocRequested = false;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {

        // The spinner is hidden first, so it is visible only while this object's own request is
        // pending.
        avlProgress.setVisibility(View.GONE);
        if (isLocRequested) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(mCtx,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            Log.e("requestLocation", "!PERMISSION_GRANTED");
            return;

        }
        // 10 ms and 1 m are low enough that the first available fix is delivered, and the listener
        // then removes itself. GPS needs the fine permission; with coarse alone the network
        // provider is asked.
        mLocationManager.requestLocationUpdates(ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE, locationListener);
        // The guard is set only after registration succeeds, so an early return for a missing
        // permission leaves it clear.
        isLocRequested = true;
        avlProgress.setVisibility(View.VISIBLE);
    }


    /**
     * Sends a diagnostic record asynchronously, but only when error logging is switched on in
     * Utils. Failures are written only to logcat and never reach the caller.
     */
    private void errorLog(String strModule,String strMsg) {
        try {
            SessionLite session = new SessionLite(mCtx);
            if (!Utils.getInstance().isErrorLog()) {
                return;
            }
            LogErrorBody log = new LogErrorBody();
            log.company = session.getliteCompanyName();
            // Full name, version code and version name go together in one field, for example "name
            // - 42 - 1.2".
            log.username = session.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
            log.module = "GpsLocation "+strModule;
            log.message = strMsg;
            log.company_id = String.valueOf(session.getliteCompanyid());
            log.user_id = String.valueOf(session.getliteUserid());

            // Queued asynchronously; the reply only writes to logcat.
            Call<JsonElement> call = BaseActivity.apiInterface.logError(log);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    Log.e(TAG, "errorLog onResponse");
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.e(TAG, "errorLog onFailure " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "errorLog Exception " + e.getMessage());
        }
    }

    /**
     * Asks the backend for an address for the current lat and log; only a successful reply with a
     * body changes anything.
     */
    private void getApiLocation( ) {
        try {
            String strLat = String.valueOf(lat);
            String strLog = String.valueOf(log);

            Call<DistanceResp> locationCall = BaseActivity.apiInterface.getBingLocation(strLat, strLog);
            locationCall.enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(@NonNull Call<DistanceResp> call, @NonNull Response<DistanceResp> response) {
                    try {
                        if (response.isSuccessful()) {
                            DistanceResp resp = response.body();
                            if (resp != null) {
                                strAddress = resp.location;
                                // The empty argument clears the accuracy line; if Continue was
                                // already pressed, this just closes the dialog.
                                showLocationDialog("");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getApiLocation " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DistanceResp> call, @NonNull Throwable t) {
                    // On failure, the coordinate placeholder set by getAddress stays as the
                    // address.
                    Log.e(TAG, "getApiLocation " + t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "getApiDistance " + e.getMessage());

        }
    }
}
