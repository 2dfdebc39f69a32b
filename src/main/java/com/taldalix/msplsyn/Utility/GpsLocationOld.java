/*
 * Finds the device's position for a screen, shows it with its address and a map marker in a
 * non-cancelable dialog, and hands latitude, longitude and address to the registered
 * LocSuccessListener when the user continues. Fixes arrive from the fused provider's last
 * location, from network and GPS LocationManager listeners that unregister after their first
 * non-null fix, and from LocationHelper callbacks, and each one is stored with its geocoded
 * address in mLocationList. getAddress then picks the most accurate stored fix that has an
 * address, fills lat, log and strAddress, and refreshes the dialog, whose MapView calls back
 * onMapReady. Addresses come from the platform Geocoder, then from coordinates rounded to four
 * decimals, then from an asynchronous backend call. The fields lat, log and strAddress are shared
 * and overwritten by nearly every step, so Continue passes whatever the last step left there.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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

/**
 * Implements OnMapReadyCallback so showLocationDialog can pass this object to getMapAsync and get
 * the map back in onMapReady.
 */
public class GpsLocationOld implements OnMapReadyCallback {

    /**
     * A minimum update interval of zero together with MIN_DISTANCE_CHANGE of 1 metre lets a
     * LocationManager listener fire as often as its provider produces fixes, until it removes
     * itself.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;
    private static final String TAG = "GpsLocation";
    /**
     * Fraction digits kept when getOnlyAddressTrim rounds coordinates; 4 decimals of a degree is
     * roughly 11 m of latitude.
     */
    private static final int MAX_DECIMALS = 4;
    private Context mCtx;
    private Dialog locationDialog;
    private TextView txtAccuracy, txtLocation;
    /**
     * The chosen coordinates as boxed values, null until first set. Several methods reset them to
     * 0.0 before filling them, so 0.0 is what gets passed on if no fix replaced it.
     */
    private Double lat, log;
    private static final long MIN_DISTANCE_CHANGE = 1;
    private FusedLocationProviderClient client;
    private LocationManager mLocationManager;
    private LocationListener locationListenerN;
    private LocationListener locationListener;
    private Button btnRetry, btnContinue, btnLocationMgr;
    private AVLoadingIndicatorView avlProgress;
    private LocSuccessListener locSuccessListener;
    /**
     * Shared address text, written by callGeoCoder, getOnlyAddress, getAddress and the
     * asynchronous backend callback, so its value depends on which of these ran last.
     */
    private String strAddress;
    /**
     * Every fix from the listeners and the helper, paired with the address found when it arrived;
     * entries are only added, and getAddress scans all of them.
     */
    List<LocationHolder> mLocationList = new ArrayList<>();
    /**
     * isLocRequested stops requestLocation from registering listeners again while a request is
     * pending, and either listener clears it on its next callback. isLocRequestedG is set by
     * getCurrentLocation and cleared on Continue; the backend address response reopens the dialog
     * only while it is set.
     */
    private boolean isLocRequested = false, isLocRequestedG = false;
    /**
     * Once set, showLocationDialog does nothing and Continue reports at most once;
     * getCurrentLocation clears it for a new round.
     */
    private boolean isContinueClicked = false;

    public GpsLocationOld(Context mCtx) {
        this.mCtx = mCtx;
        client = LocationServices.getFusedLocationProviderClient(mCtx);
        // Clears the shared cached fix so a later getCurrentLocation cannot reuse a location
        // cached before this instance existed.
        Utils.getInstance().setGlobalLocation(null);
        // Order matters: the listeners and dialog views must exist before requestLocation shows
        // the spinner and registers listeners, and before helper callbacks touch btnRetry.
        iniLocationManager();
        initLocationDialog();
        requestLocation();
        getLocationHelper();
    }

    /**
     * From API 18 it reads the flag on the fix itself; older releases read the global allow-mock
     * setting, which says nothing about this particular fix.
     */
    public static boolean isMockLocationOn(Location location, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            return location.isFromMockProvider();
        else {
            String mockLocation = "0";
            try {
                mockLocation = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any setting other than "0", for example "1", counts as mock; if the query threw, the
            // default "0" means not mock.
            return !mockLocation.equals("0");
        }
    }

    /**
     * Public entry point for a new location round. Without either location permission it returns
     * silently, so no dialog appears and the listener is never called.
     */
    public void getCurrentLocation() {
        isLocRequestedG = true;
        isContinueClicked = false;
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lat = 0.0;
        log = 0.0;

        try {

            // A fix cached globally by an earlier listener or fused result is shown at once;
            // otherwise the dialog opens with an empty accuracy line and waits for fixes.
            if (Utils.getInstance().getGlobalLocation() != null) {
                Location location = Utils.getInstance().getGlobalLocation();
                getAddress(location);
            } else {
                showLocationDialog("");
            }
            // Starts a new helper and asks LocationManager again; requestLocation skips
            // registration if a request is still pending.
            getLocationHelper();
            requestLocation();

        } catch (Exception ex) {
            // On any exception it falls back to the last known fix stored by LocationManager.
            showLocationDialog("");
            getLocationFromProvider();
            errorLog("getCurrentLocation", " Exception " + ex.getMessage());
        }

    }

    /**
     * Reads the fused provider's last location. A viewtype of 0 also builds the address and shows
     * it; any other value only caches the fix globally. A null result caches nothing but still
     * starts LocationManager requests.
     */
    public void getGoogleLocation(int viewtype) {
        client.flushLocations();
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final int type = viewtype;
        Task<Location> locs = client.getLastLocation();
        locs.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Restores the retry button, which its click dims to 0.1.
                btnRetry.setAlpha(1f);
                if (location != null) {
                    if (type == 0) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                }
                requestLocation();
                avlProgress.setVisibility(View.GONE);
            }
        });
        locs.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed fused task offers retrying or going on without a location.
                onFailureAlert();
            }
        });
    }

    /**
     * Fallback that shows the last known fix, taken from the GPS provider when fine permission is
     * granted and from the network provider otherwise; with no stored fix nothing is shown.
     */
    private void getLocationFromProvider() {

        errorLog("getLocationFromProvider", "getLocationFromProvider");
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mCtx, "NO PERMISSION GRANTED", Toast.LENGTH_LONG).show();
            return;
        }
        Location mLastLocation = mLocationManager.getLastKnownLocation(ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        if (mLastLocation != null) {
            getAddress(mLastLocation);
        }

    }

    /**
     * Non-cancelable alert, so the user must choose one of its two buttons.
     */
    private void onFailureAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mCtx);
        alertDialog.setTitle("GPS not Available");
        alertDialog.setCancelable(false);

        // Setting Dialog Message
        alertDialog.setMessage("Couldn't fetch the location due to poor signal strength !");

        // On pressing Try again button
        alertDialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // getCurrentLocation already calls requestLocation, so the second call returns
                // early whenever the first one registered listeners.
                getCurrentLocation();
                requestLocation();
                return;
            }
        });

        // On pressing Continue without Location button
        alertDialog.setNegativeButton("Continue without Location", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Going on without a location reports 0.0 and 0.0 together with whatever
                // strAddress still holds, which may be an address from an earlier fix.
                lat = 0.0;
                log = 0.0;
                if (locSuccessListener != null)
                    locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }


    public void setLocSuccessListener(LocSuccessListener locSuccessListener) {
        this.locSuccessListener = locSuccessListener;
    }

    private void showLocationDialog(String strAccuracy) {
        try {
            // After Continue, no later fix or backend response may bring the dialog back.
            if (this.isContinueClicked) {
                return;
            }
            this.txtAccuracy.setText(strAccuracy);
            this.txtLocation.setText(this.strAddress);

            if (this.locationDialog != null) {
                if (!this.locationDialog.isShowing()) {
                    this.locationDialog.show();
                } else {
                    this.locationDialog.invalidateOptionsMenu();
                }
                // The layout is set after show, once the dialog has a window to size.
                this.locationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                MapView mapView = (MapView) this.locationDialog.findViewById(R.id.schedule_map);
                // Each refresh runs the MapView lifecycle again and asks for the map, so
                // onMapReady redraws the marker at the current lat and log.
                mapView.onCreate(this.locationDialog.onSaveInstanceState());
                mapView.onResume();

                mapView.getMapAsync(this);

            }
        } catch (Exception e) {
            // Failures are only logged; the dialog may then show stale text or no map.
            Log.e("showLocationDialog", e.getMessage());
            errorLog("showLocationDialog", " Exception " + e.getMessage());
        }
    }

    /**
     * Builds the dialog once with its views and button handlers; showLocationDialog only refreshes
     * and shows it.
     */
    private void initLocationDialog() {

        this.locationDialog = new Dialog(this.mCtx);
        this.locationDialog.setContentView(R.layout.dlg_location_finder);
        this.locationDialog.setCancelable(false);
        this.avlProgress = (AVLoadingIndicatorView) this.locationDialog.findViewById(R.id.id_avi_progressbar);
        this.avlProgress.setVisibility(View.GONE);
        this.btnRetry = (Button) this.locationDialog.findViewById(R.id.btnretryid);
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dimmed button is restored to full opacity by the next helper or fused
                // result.
                btnRetry.setAlpha(0.1f);
                getLocationHelper();
            }
        });
        this.btnContinue = (Button) this.locationDialog.findViewById(R.id.btncontinueid);
        this.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes on every press, but the listener fires only on the first
                // press, with the lat, log and strAddress current at that moment.
                locationDialog.dismiss();
                if (!isContinueClicked) {
                    isContinueClicked = true;
                    isLocRequestedG = false;
                    if (locSuccessListener != null)
                        locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
                }
            }
        });
        this.btnLocationMgr = (Button) this.locationDialog.findViewById(R.id.id_location_listener);
        this.btnLocationMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restored to full opacity only by the GPS listener, so a network-only fix leaves
                // this button dimmed.
                btnLocationMgr.setAlpha(0.1f);
                requestLocation();
            }
        });
        this.txtAccuracy = (TextView) this.locationDialog.findViewById(R.id.txtgpsaccuracyid);
        this.txtLocation = (TextView) this.locationDialog.findViewById(R.id.txtlocationresultid);
    }

    private void getLocationHelper() {
        // Each call makes a new helper, so repeated Retry presses can leave several helpers
        // delivering fixes into mLocationList.
        LocationHelper objHelp = new LocationHelper(mCtx);
        objHelp.startLocationUpdates();
        objHelp.setLocSuccessListener(new LocSuccess() {
            @Override
            public void onSuccess(Location mLocation) {
                btnRetry.setAlpha(1f);
                LocationHolder mHolder = new LocationHolder();
                mHolder.location = mLocation;
                // The address is geocoded at arrival, so getAddress can prefer this fix later
                // without geocoding again.
                mHolder.strAddress = getOnlyAddress(mLocation);
                mLocationList.add(mHolder);
                // While the dialog is hidden, fixes are only collected and are not shown.
                if (locationDialog.isShowing()) {
                    getAddress(mLocation);
                }
                requestLocation();
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Places one marker at the shared coordinates and zooms to level 15; any exception,
            // such as lat still being null, is ignored and the map stays as it was.
            LatLng latLng = new LatLng(this.lat, this.log);
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(latLng).title("Marker"));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        } catch (Exception ex) {
        }

    }

    /**
     * Chooses the best fix and updates the dialog. The stage value records how far the method got,
     * for the error log.
     */
    private void getAddress(Location mLocation) {
        String stage = "0";
        try {
            this.lat = 0.0;
            this.log = 0.0;
            Location mLKLocation = mLocation;

            // Prefer a stored fix that already has an address and is more accurate
            if (this.mLocationList != null) {
                for (int i = 0; i < this.mLocationList.size(); i++) {
                    LocationHolder nHolder = this.mLocationList.get(i);
                    if (nHolder.strAddress != null && nHolder.strAddress.length() > 0) {
                        // Smaller accuracy means a tighter radius. For example, with an incoming
                        // fix at 30 m and stored entries at 50 m and 12 m that both have
                        // addresses, the loop ends on the 12 m entry and its address; entries with
                        // an empty address are skipped.
                        if (nHolder.location.getAccuracy() < mLKLocation.getAccuracy()) {
                            mLKLocation = nHolder.location;
                            this.strAddress = nHolder.strAddress;
                        }
                    }
                }
            }
            stage = "1";
            this.lat = mLKLocation.getLatitude();
            this.log = mLKLocation.getLongitude();
            // If no stored fix won, strAddress keeps its earlier value, which may belong to a
            // different fix, and is geocoded again only when it is null or empty.
            if (this.strAddress != null) {
                if (this.strAddress.length() == 0) {
                    this.strAddress = getOnlyAddress(mLKLocation);
                }
            } else {
                this.strAddress = getOnlyAddress(mLKLocation);
            }
            stage = "2";
            String accuracy = "Accuracy  : " + mLKLocation.getAccuracy() + " m";
            // A mock fix still keeps its coordinates, but its address text is replaced so the user
            // can see it is mock.
            if (isMockLocationOn(mLKLocation, this.mCtx)) {
                strAddress = "Mock Location. lat " + this.lat + " log " + this.log;
                errorLog("Mock Location", "lat " + this.lat + "log " + this.log);
            }
            stage = "3";
            showLocationDialog(accuracy);
        } catch (Exception ex) {
            // On failure the backend lookup is queued with the current lat and log, and this
            // placeholder is set; the backend response may overwrite it later.
            getApiLocation();
            strAddress = "Unknown Location. lat " + this.lat + " log " + this.log;
            errorLog("getAddress", stage + " Exception " + ex.getMessage());
        }
    }

    /**
     * True only when the connectivity service exists and the active network is both available and
     * connected; each check queries the active network again.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivityManager != null && mConnectivityManager.getActiveNetworkInfo() != null && mConnectivityManager.getActiveNetworkInfo().isAvailable() && mConnectivityManager.getActiveNetworkInfo().isConnected();


    }

    /**
     * Blanks strAddress first, so without internet the shared address becomes empty as well as the
     * return value. As a side effect it also sets lat and log to this fix.
     */
    public String getOnlyAddress(Location mLocation) {
        String stage = "0";
        this.strAddress = "";
        if (!checkInternetConnection()) {
            return "";
        }
        try {
            this.lat = 0.0;
            this.log = 0.0;
            stage = "1";
            this.lat = mLocation.getLatitude();
            this.log = mLocation.getLongitude();
            // The full-precision geocoder result is written to strAddress, not returned here, so
            // the emptiness checks below read the field.
            callGeoCoder(this.lat, this.log);

            if (this.strAddress != null) {
                if (this.strAddress.length() == 0) {
                    // The return value is not needed because getOnlyAddressTrim writes strAddress
                    // itself.
                    getOnlyAddressTrim(mLocation);
                }
            } else {
                getOnlyAddressTrim(mLocation);
            }

        } catch (Exception ex) {
            this.strAddress = getOnlyAddressTrim(mLocation);
            errorLog("getOnlyAddress", stage + " Exception " + ex.getMessage());
        }

        // Returns the field, which the calls above have left holding the final address or an empty
        // string.
        return this.strAddress;
    }

    /**
     * Asks the Geocoder for up to 5 results and keeps the trimmed first line of the first one.
     * This network call runs synchronously on the calling thread. Every failure path leaves
     * strAddress empty, which is what callers test.
     */
    private String callGeoCoder(Double lattitude, Double Longitude) {
        String stage = "1";
        try {
            Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lattitude, Longitude, 5);

            stage = "2";
            if (addresses != null) {
                if (addresses.size() > 0) {
                    try {
                        this.strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
                    } catch (Exception ex) {
                        this.strAddress = "";
                        stage = "3";
                        Log.e("callGeoCoder", "getAddressLine Exception " + this.strAddress);
                    }
                } else {
                    this.strAddress = "";
                    Log.e("callGeoCoder", "addresses.size() 0 " + this.strAddress);
                }
            } else {
                this.strAddress = "";
                Log.e("callGeoCoder", "addresses null " + this.strAddress);
            }

        } catch (IOException ex) {
            this.strAddress = "";
            errorLog("getOnlyAddress", stage + " IOException " + ex.getMessage());
        } catch (Exception ex) {
            this.strAddress = "";
            errorLog("getOnlyAddress", stage + " Exception " + ex.getMessage());
        }
        return this.strAddress;
    }

    private void initGoogleApi() {
    }

    /**
     * Second geocoding attempt using rounded coordinates, and a backend lookup if that also finds
     * nothing.
     */
    public String getOnlyAddressTrim(Location mLocation) {

        String stage = "0";
        if (!checkInternetConnection()) {
            return "";
        }
        try {
            double trimLat = 0.0;
            double trimLog = 0.0;
            stage = "1";
            // Formatted with '.' as decimal separator so that parseDouble accepts it
            DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
            // Overrides the three digits implied by the "0.###" pattern with MAX_DECIMALS.
            df.setMaximumFractionDigits(MAX_DECIMALS);
            // For example, a latitude of 12.345678 formats as "12.3457" and parses back to
            // 12.3457, and 12.3 stays "12.3" because the optional digits drop trailing zeros.
            trimLat = Double.parseDouble(df.format(mLocation.getLatitude()));
            trimLog = Double.parseDouble(df.format(mLocation.getLongitude()));
            stage = "2";
            callGeoCoder(trimLat, trimLog);
            stage = "3";

            if (this.strAddress != null) {
                if (this.strAddress.length() == 0) {
                    // The backend lookup uses the lat and log fields rather than the rounded
                    // values, and it answers asynchronously, so this method usually still returns
                    // an empty string.
                    getApiLocation();
                }
            } else {
                getApiLocation();
            }
        } catch (Exception ex) {
            getApiLocation();
            errorLog("getOnlyAddressTrim", stage + " Exception " + ex.getMessage());
        }

        return this.strAddress;
    }

    public void settingRequest() {
    }

    public void startLocationUpdates() {
    }

    public void stopLocationUpdates() {
    }

    public void removeLocationUpdates() {
        // Unregisters both LocationManager listeners; the LocationHelper instances are left
        // running.
        mLocationManager.removeUpdates(locationListener);
        mLocationManager.removeUpdates(locationListenerN);
    }

    public void iniLocationManager() {

        mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);

        // Network listener: stores the fix with its address, updates the shared coordinates,
        // refreshes the dialog if it is showing, caches the fix globally, and then unregisters
        // itself, so each request yields one fix from this provider.
        locationListenerN = new LocationListener() {
            public void onLocationChanged(Location location) {
                // Cleared even for a null fix, so the next requestLocation registers both
                // listeners again.
                isLocRequested = false;
                if (location != null) {
                    LocationHolder nHolder = new LocationHolder();
                    nHolder.location = location;
                    nHolder.strAddress = getOnlyAddress(location);
                    mLocationList.add(nHolder);
                    // getAddress may replace these with a more accurate stored fix when the dialog
                    // is showing.
                    lat = location.getLatitude();
                    log = location.getLongitude();
                    if (locationDialog.isShowing()) {
                        getAddress(location);

                    }
                    Utils.getInstance().setGlobalLocation(location);
                    mLocationManager.removeUpdates(locationListenerN);
                } else {
                    Log.e("iniLocationManager", "Location Null");
                }
                avlProgress.setVisibility(View.GONE);

            }

            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            public void onProviderEnabled(String s) {
            }

            public void onProviderDisabled(String s) {

            }
        };

        // GPS listener: handles a fix the same way as the network listener, and also restores the
        // LocationMgr button and re-requests when the provider is turned back on.
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                isLocRequested = false;
                btnLocationMgr.setAlpha(1f);
                if (location != null) {
                    LocationHolder nHolder = new LocationHolder();
                    nHolder.location = location;
                    nHolder.strAddress = getOnlyAddress(location);
                    mLocationList.add(nHolder);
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

            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            public void onProviderEnabled(String s) {
                Log.e("iniLocationManager", "onProviderEnabled");
                // Registers again when the user turns a provider back on, unless a request is
                // still pending.
                requestLocation();
                startLocationUpdates();
            }

            public void onProviderDisabled(String s) {
                Log.e("iniLocationManager", "onProviderDisabled");
                stopLocationUpdates();
            }
        };

    }

    /**
     * Registers both LocationManager listeners. The spinner is shown before any check, so it stays
     * visible after an early return until a listener fires or a fused or helper result hides it.
     */
    public void requestLocation() {
        avlProgress.setVisibility(View.VISIBLE);
        if (isLocRequested) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("requestLocation", "!PERMISSION_GRANTED");
            return;
        }

        // The network listener is registered with either permission.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, (float) MIN_DISTANCE_CHANGE, locationListenerN);
        // GPS needs the fine permission; with coarse alone only the network listener is registered.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, (float) MIN_DISTANCE_CHANGE, locationListener);
        }
        // Set only after registration, so a missing permission leaves the guard open for a later
        // call.
        isLocRequested = true;
        avlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Writes to logcat only; nothing is sent anywhere.
     */
    private void errorLog(String strModule, String strMsg) {

        Log.e(strModule, strMsg);

    }

    /**
     * Sends an error record to the backend when error logging is enabled. The username field
     * combines the session user with the app version code and name. Failures here are only logged.
     */
    private void errorLogs(String strModule, String strMsg) {
        try {
            SessionLite _session = new SessionLite(mCtx);
            if (!Utils.getInstance().isErrorLog()) {
                return;
            }
            LogErrorBody _body = new LogErrorBody();
            _body.company = _session.getliteCompanyName();
            _body.username = _session.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
            _body.module = "GpsLocation " + strModule;
            _body.message = strMsg;
            _body.company_id = String.valueOf(_session.getliteCompanyid());
            _body.user_id = String.valueOf(_session.getliteUserid());
            Call<JsonElement> call = BaseActivity.apiInterface.logError(_body);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.e("GpsLocation", "errorLog onResponse");
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.e("GpsLocation", "errorLog onFailure " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("GpsLocation", "errorLog Exception " + e.getMessage());
        }

    }

    /**
     * Asks the backend for the location text of the current lat and log as strings, and does
     * nothing without internet.
     */
    private void getApiLocation() {
        if (!checkInternetConnection()) {
            return;
        }
        try {
            String strLatitude = String.valueOf(lat);
            String strLongitude = String.valueOf(log);
            Call<DistanceResp> call1 = BaseActivity.apiInterface.getBingLocation(strLatitude, strLongitude);
            call1.enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {
                    try {
                        if (response.isSuccessful()) {
                            DistanceResp _resp = response.body();
                            if (_resp != null) {
                                // The returned text is stored with ".." appended. The dialog is
                                // reopened only while a getCurrentLocation round is active and
                                // Continue has not been pressed.
                                strAddress = _resp.location + "..";
                                if (isLocRequestedG) {
                                    showLocationDialog("");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        errorLog(TAG, "getApiLocation Exception " + ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DistanceResp> call, Throwable t) {
                    // A failed call only logs, so strAddress keeps whatever value it had.
                    errorLog(TAG, "getApiLocation onFailure " + t.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "getApiDistance " + ex.getMessage());
        }
    }
}
