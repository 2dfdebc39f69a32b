/*
 * Finds the device's position with the Android LocationManager, turns it into an address and shows
 * both in a non-cancelable dialog with a map, then hands latitude, longitude and address as
 * strings to a LocSuccessListener. The constructor builds the manager and listeners, then the
 * dialog, then starts an update request; getCurrentLocation starts a new round from the location
 * cached in Utils. Fixes from the listeners and LocationHelper go into mLocationList and the Utils
 * cache, and getAddressR geocodes the newest one. The fields lat, log, strAddress and addresses
 * are shared and rewritten by listeners, geocoding and the network callback. The caller gets
 * whatever they hold when Continue is pressed, or at once for a mock fix.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class GpsLocationN implements OnMapReadyCallback {
    private Context mCtx;
    /**
     * Latitude and longitude of the current fix. They are reset to 0.0 at the start of each round,
     * so a result reported before any fix arrives reads "0.0", "0.0".
     */
    private Double lat, log;
    private String strAddress;
    private List<Address> addresses;
    /**
     * locationListener removes itself once mCounter exceeds this, so at most 51 fixes arrive after
     * a (re)start before updates stop.
     */
    private static final int MAX_RETRY = 50;
    private static final int MAX_DECIMALS = 7;
    private static final String TAG = "GpsLocation";
    /**
     * Minimum interval passed to requestLocationUpdates, in milliseconds.
     */
    private static final long MIN_TIME_BW_UPDATES = 10;
    /**
     * Zero metres, so every fix is delivered however little the device moved.
     */
    private static final long MIN_DISTANCE_CHANGE = 0;
    /**
     * Set when locationListener is registered and cleared by any incoming fix. requestLocation
     * uses it to skip a second registration while one is pending.
     */
    private boolean isLocRequested = false;
    private boolean isAddressFound = false;
    /**
     * Makes the Continue report happen once per round. It also makes showLocationDialog dismiss
     * instead of reopening when a late result arrives. getCurrentLocation resets it.
     */
    private boolean isContinueClicked = false;
    private LocationManager mLocationManager;
    private LocationListener locationListener;
    private LocationListener locationListenerN;
    private Dialog locationDialog;
    private AVLoadingIndicatorView avlProgress;
    private TextView txtAccuracy, txtLocation;
    private Button btnRetry, btnContinue, btnLocationMgr;
    private LocSuccessListener locSuccessListener;
    /**
     * Index of the next candidate shown by the address-cycling button. It is not reset when
     * addresses is replaced; the wrap check keeps it in range.
     */
    private int mAddressPos = 0;
    private int mCounter = 0;
    /**
     * Every fix from either listener and from LocationHelper is appended here. getAddressR reads
     * only the last element.
     */
    List<Location> mLocationList = new ArrayList<>();

    /**
     * The call order matters: requestLocation uses avlProgress, which initLocationDialog creates,
     * so the dialog must be built before the first request.
     */
    @SuppressLint("MissingPermission")
    public GpsLocationN(Context mCtx) {
        this.mCtx = mCtx;
        iniLocationManager();
        initLocationDialog();
        requestLocation();
    }

    /**
     * Starts a new lookup round. It does nothing when neither the fine nor the coarse location
     * permission is granted.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocation() {
        isAddressFound = false;
        isContinueClicked = false;
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lat = 0.0;
        log = 0.0;
        try {
            // When Utils holds a fix cached by an earlier listener callback, it is geocoded right
            // away so the dialog can appear before any new fix arrives.
            if (Utils.getInstance().getGlobalLocation() != null) {
                getAddressR(Utils.getInstance().getGlobalLocation());
            }
            getLocationHelper();
            requestLocation();
        } catch (Exception e) {
            // Fallback when anything above throws. The dialog opens with an empty accuracy line,
            // and the last known GPS position is tried.
            showLocationDialog("");
            getLocationFromProvider();
            errorLog("getCurrentLocation", " Exception " + e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    private void getLocationFromProvider() {
        try {
            if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mCtx, "NO PERMISSION GRANTED", Toast.LENGTH_LONG).show();
                return;
            }
            // Only the GPS provider's cached fix is consulted here. A null result, meaning no
            // cached fix, is silently ignored.
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                getAddress(location);
            }
        } catch (Exception e) {
            Log.e("getLocationFromProvider", e.getMessage());
        }
    }

    /**
     * Blocking alert that offers a retry or a result of zero coordinates.
     */
    private void onFailureAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle("GPS not Available");
        builder.setCancelable(false);
        builder.setMessage("Couldn't fetch the location due to poor signal strength !");
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // getCurrentLocation already calls requestLocation. The second call returns early
                // on isLocRequested but still resets mCounter.
                getCurrentLocation();
                requestLocation();
            }
        });
        builder.setNegativeButton("Continue without Location", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The negative choice reports "0.0", "0.0" together with whatever strAddress
                // currently holds.
                lat = 0.0;
                log = 0.0;
                if (GpsLocationN.this.locSuccessListener != null)
                    GpsLocationN.this.locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setLocSuccessListener(LocSuccessListener locSuccessListener) {
        this.locSuccessListener = locSuccessListener;
    }

    /**
     * Refreshes the dialog text and map with the current lat, log and strAddress, or dismisses the
     * dialog once the user has chosen Continue.
     */
    private void showLocationDialog(String strAccuracy) {
        try {
            if (isContinueClicked) {
                if (locationDialog.isShowing())
                    locationDialog.dismiss();
            } else {
                txtAccuracy.setText(strAccuracy);
                txtLocation.setText(strAddress);

                if (locationDialog != null) {
                    if (!locationDialog.isShowing()) {
                        locationDialog.show();
                    } else {
                        locationDialog.invalidateOptionsMenu();
                    }
                    // The window size is applied after show(), so the dialog spans the screen
                    // width.
                    locationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The map is created and resumed on every refresh. onMapReady then drops a
                    // marker at the current lat/log.
                    MapView mapView = locationDialog.findViewById(R.id.schedule_map);
                    mapView.onCreate(locationDialog.onSaveInstanceState());
                    mapView.onResume();
                    mapView.getMapAsync(this);
                }
            }
        } catch (Exception e) {
            Log.e("showLocationDialog", e.getMessage());
            errorLog("showLocationDialog", " Exception " + e.getMessage());
        }
    }

    /**
     * Builds the dialog and its views once per instance; other methods only reuse them.
     */
    private void initLocationDialog() {
        locationDialog = new Dialog(mCtx);
        locationDialog.setContentView(R.layout.dlg_location_finder);
        locationDialog.setCancelable(false);

        avlProgress = locationDialog.findViewById(R.id.id_avi_progressbar);
        avlProgress.setVisibility(View.GONE);

        btnRetry = locationDialog.findViewById(R.id.btnretryid);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dims the address button while a retry is pending. The next fix from either
                // listener restores full opacity.
                btnLocationMgr.setAlpha(.1f);
                getCurrentLocation();
            }
        });

        btnContinue = locationDialog.findViewById(R.id.btncontinueid);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The round's result is sent at most once. A second press before
                // getCurrentLocation runs again only dismisses the dialog.
                locationDialog.dismiss();

                if (!isContinueClicked) {
                    isContinueClicked = true;
                    if (GpsLocationN.this.locSuccessListener != null)
                        GpsLocationN.this.locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
                }
            }
        });

        btnLocationMgr = locationDialog.findViewById(R.id.id_location_listener);
        btnLocationMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycle through the geocoded address candidates
                if (addresses != null && addresses.size() > 0) {
                    // Cycles through the geocoded candidates. With 3 addresses, mAddressPos goes
                    // 0, 1, 2, then 3 wraps to 0. The first press repeats entry 0, which
                    // getAddressR already showed.
                    if (mAddressPos >= addresses.size())
                        mAddressPos = 0;
                    strAddress = addresses.get(mAddressPos).getAddressLine(0).trim();
                    txtLocation.setText(strAddress);
                    mAddressPos++;
                }
            }
        });
        txtAccuracy = locationDialog.findViewById(R.id.txtgpsaccuracyid);
        txtLocation = locationDialog.findViewById(R.id.txtlocationresultid);

    }

    /**
     * A new LocationHelper is created on each call. Each fix it delivers is recorded and triggers
     * requestLocation, which re-registers locationListener if the previous registration has
     * already produced a fix.
     */
    private void getLocationHelper() {
        LocationHelper locationHelper = new LocationHelper(mCtx);
        locationHelper.startLocationUpdates();
        locationHelper.setLocSuccessListener(new LocSuccess() {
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
            LatLng latLng = new LatLng(lat, log);
            googleMap.addMarker(new MarkerOptions().position(latLng).title("Marker"));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        } catch (Exception e) {

        }
    }

    /**
     * Reports the result without checking isContinueClicked. getAddressR uses it only for mock
     * fixes.
     */
    private void sendSuccess() {

        if (locationDialog != null && locationDialog.isShowing())
            locationDialog.dismiss();
        if (locSuccessListener != null)
            locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
    }

    /**
     * Rounds to at most 7 fraction digits. For example, 12.345678912 becomes 12.3456789. US symbols
     * keep the "." that parseDouble reads.
     */
    private void TrimLatLng() {
        DecimalFormat df = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(MAX_DECIMALS);
        lat = Double.parseDouble(df.format(lat));
        log = Double.parseDouble(df.format(log));
    }

    /**
     * The location argument is used only while mLocationList is empty; otherwise the newest
     * recorded fix replaces it.
     */
    private void getAddressR(Location location) {
        try {
            // Prefer the most recent location received so far
            if (mLocationList.size() > 0) {
                location = mLocationList.get(mLocationList.size() - 1);
            }
            lat = location.getLatitude();
            log = location.getLongitude();
            Log.e("getAddressR", "onSuccessll " + lat + " - " + log);
            // For an accuracy of 4.5, this reads "Accuracy  : 4.5 m".
            String strAccuracy = "Accuracy  : " + location.getAccuracy() + " m";
            // Mock fixes skip geocoding and are reported straight away, without showing the
            // dialog again.
            if (location.isFromMockProvider()) {
                strAddress = "Mock Location. lat " + lat + " log " + log;
                sendSuccess();
                return;
            } else {
                Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
                // Asks for up to 5 candidates. A null result throws on size() below and takes the
                // exception path.
                addresses = geocoder.getFromLocation(lat, log, 5);

                if (addresses.size() > 0) {
                    strAddress = String.valueOf(addresses.get(0).getAdminArea()).trim();
                    isAddressFound = true;
                    strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
                } else {
                    // The geocoder found nothing, so a network lookup is started with the current
                    // coordinates. Its callback may later replace the placeholder set here and
                    // refresh the dialog.
                    getApiLocation();
                    errorLog("getAddress addresses.size 0 ", "lat " + lat + " log " + log);
                    strAddress = "Unknown Location. lat " + lat + " log " + log;
                }
            }
            showLocationDialog(strAccuracy);
        } catch (Exception e) {
            // On a geocoder failure, such as an IOException, the dialog is not refreshed here.
            // Only a successful network lookup will show the new address.
            getApiLocation();
            strAddress = "Unknown Location. lat " + lat + " log " + log;
            errorLog("getAddress", "Exception " + e.getMessage());
        }

    }

    /**
     * Overwrites the shared lat, log, addresses and strAddress. If geocoding fails or finds
     * nothing, it returns an "Unknown Location" placeholder for the given location.
     */
    public String getOnlyAddress(Location location) {
        // An empty address list throws IndexOutOfBoundsException, caught by the outer handler, and
        // the placeholder is returned. A null location throws before the placeholder is set, so
        // the previous strAddress is returned with lat/log left at 0.0.
        try {
            lat = 0.0;
            log = 0.0;
            try {
                lat = location.getLatitude();
                log = location.getLongitude();
                strAddress = "Unknown Location. lat " + lat + " log " + log;
                Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
                strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
            } catch (IOException e) {
                Log.e("getAddress", "IOException " + e.getMessage());
            }
        } catch (Exception e) {
            Log.e("getAddress", "Exception " + e.getMessage());
        }

        return strAddress;
    }

    /**
     * Creates two listeners with the same update logic. Only locationListener is registered by
     * requestLocation and removeLocationUpdates.
     */
    public void iniLocationManager() {
        mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);

        locationListenerN = new LocationListener() {
            public void onLocationChanged(Location location) {
                isLocRequested = false;
                btnLocationMgr.setAlpha(1f);
                if (location != null) {
                    mLocationList.add(location);
                    lat = location.getLatitude();
                    log = location.getLongitude();
                    if (locationDialog.isShowing()) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                    Log.e("iniLocationManager", "onLocationChanged " + location.hasAccuracy() + " - " + lat + "," + log);
                    // After its first non-null fix, this listener unregisters itself.
                    mLocationManager.removeUpdates(locationListenerN);
                } else
                    Log.e("iniLocationManager", "Location Null");
                avlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        locationListener = new LocationListener() {
            // Every non-null fix is cached globally and counted toward the MAX_RETRY limit.
            public void onLocationChanged(Location location) {
                // Clearing the flag on every fix lets a later requestLocation register again while
                // updates keep flowing. LocationManager replaces an existing request for the same
                // listener rather than adding one.
                isLocRequested = false;
                btnLocationMgr.setAlpha(1f);
                if (location != null) {
                    mCounter++;
                    mLocationList.add(location);
                    lat = location.getLatitude();
                    log = location.getLongitude();
                    if (locationDialog.isShowing()) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                    Log.e("iniLocationManager", "onLocationChanged " + location.getAccuracy() + " - " + lat + "," + log);
                    // Updates stop once a fix is accurate to 2 m or better. For example, a 1.5 m
                    // fix ends the request, while 3 m fixes keep it running until the retry limit.
                    if (location.getAccuracy() <= 2) {
                        mLocationManager.removeUpdates(locationListener);
                    }
                    if (mCounter > MAX_RETRY)
                        mLocationManager.removeUpdates(locationListener);
                } else
                    Log.e("iniLocationManager", "Location Null");
                avlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            public void onProviderEnabled(String provider) {
                Log.e("iniLocationManager", "onProviderEnabled");
                // Resumes the request when the user turns the provider back on. It returns early
                // if a registration is still pending.
                requestLocation();
            }

            public void onProviderDisabled(String provider) {
                Log.e("iniLocationManager", "onProviderDisabled");
            }
        };
    }


    /**
     * Stops only locationListener. isLocRequested is left as it is.
     */
    public void removeLocationUpdates() {
        mLocationManager.removeUpdates(locationListener);
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        // The counter resets even when the guard below returns early, which extends an already
        // running request by up to another MAX_RETRY fixes.
        mCounter = 0;
        // The progress indicator is hidden first and shown again only when a new registration
        // succeeds. The next fix from either listener hides it.
        avlProgress.setVisibility(View.GONE);
        if (isLocRequested) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("requestLocation", "!PERMISSION_GRANTED");
            return;
        }
        // GPS needs the fine permission; with coarse alone the network provider is asked.
        mLocationManager.requestLocationUpdates(ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE,
                locationListener);
        isLocRequested = true;
        avlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a best-effort error report through the shared Retrofit interface. The response is only
     * logged and any exception is swallowed, so reporting cannot interrupt the location flow.
     */
    private void errorLog(String strModule, String strMsg) {
        try {
            SessionLite sessionLite = new SessionLite(mCtx);
            // Nothing is sent unless error logging is enabled in Utils. The session is still read
            // before this check.
            if (!Utils.getInstance().isErrorLog()) return;
            LogErrorBody logErrorBody = new LogErrorBody();
            logErrorBody.company = sessionLite.getliteCompanyName();
            // The suffix is appended to the name as a version label.
            logErrorBody.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
            // Prefixes the module with TAG, giving, for example, "GpsLocation showLocationDialog".
            logErrorBody.module = TAG + " " + strModule;
            logErrorBody.message = strMsg;
            logErrorBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
            logErrorBody.user_id = String.valueOf(sessionLite.getliteUserid());
            BaseActivity.apiInterface.logError(logErrorBody).enqueue(new Callback<JsonElement>() {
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
     * Network reverse lookup of the current lat/log, for example "12.34" and "56.78", used when
     * the on-device geocoder fails or finds nothing.
     */
    private void getApiLocation() {
        try {
            String strLat = String.valueOf(lat);
            String strLog = String.valueOf(log);
            BaseActivity.apiInterface.getBingLocation(strLat, strLog).enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {
                    try {
                        if (response.isSuccessful()) {
                            DistanceResp distanceResp = response.body();
                            if (distanceResp != null) {
                                // Overwrites the placeholder address and refreshes the dialog with
                                // an empty accuracy line. If Continue was already pressed,
                                // showLocationDialog dismisses the dialog instead.
                                strAddress = distanceResp.location;
                                showLocationDialog("");
                            }
                        }
                    } catch (Exception ex) {
                         Log.e(TAG, "getApiLocation " + ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DistanceResp> call, Throwable t) {
                    // On failure only a log entry is written, and the "Unknown Location"
                    // placeholder stays in place.
                    Log.e(TAG, "getApiLocation " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getApiDistance " + e.getMessage());
        }
    }

    // Intentionally does nothing; address lookup happens in getAddressR
    private void getAddress(Location location) {
    }
}
