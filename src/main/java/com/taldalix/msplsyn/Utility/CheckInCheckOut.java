/*
 * Finds the device's location to check the user in. The constructor builds a result dialog that
 * cannot be cancelled. findCurrentLocation checks location permissions and providers and reads the
 * last known network fix, then the GPS fix. showLocationMap stores the coordinates and
 * reverse-geocodes them into that dialog. Pressing Continue stops location updates and PUTs a
 * check-in record to the server, and a success reply updates the SessionLite flags. The latitude
 * and longitude fields are the only link between the location path and the request body.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInCheckOut implements LocationListener, OnMapReadyCallback {
    public static final int LOCATION_PERMISSION_CALLBACK_CONSTANT = 100;
    private final Context mCtx;
    private final SessionLite sessionLite;
    private FragmentManager fragmentManager;
    /**
     * Null unless the context is an Activity; findCurrentLocation passes it to requestPermissions.
     */
    private Activity activity;
    private LocationManager mLocationManager;
    // flag for GPS status
    private Boolean isGPS;
    // flag for network status
    private Boolean isNetwork;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE = 10; // 10 meters
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    /**
     * Holds the latest fix read by getLastKnownLocation, and changes only when findCurrentLocation
     * runs.
     */
    private Location mLocation; // location
    private Dialog mAlertStartDialog;
    private Dialog mAlertStopDialog;
    /**
     * Set by showLocationMap. latitude and longitude stay null until a fix is found, and they are
     * read when the request body is built, not when sendActivitySummary is called.
     */
    private String actualaddress, latitude, longitude;
    private Dialog locationdialog;
    private Geocoder geocoder;
    private List<Address> addresses;
    private TextView txtaccuracy, txtlocation;
    private SupportMapFragment mapFragment;
    /**
     * Rebuilt on each getBody call.
     */
    private JSONObject summarybodyobject;


    public CheckInCheckOut(Context context) {
        this.mCtx = context;
        // fragmentManager and activity depend on the concrete context type, so a plain Context
        // leaves both null.
        this.fragmentManager = (context instanceof FragmentActivity) ? ((FragmentActivity) context).getSupportFragmentManager() : null;
        this.activity = (context instanceof Activity) ? (Activity) context : null;
        this.sessionLite = new SessionLite(mCtx);
        // The result dialog and its views must exist before any lookup, because showLocationMap
        // writes into txtlocation.
        intLocDialog();
    }


    /**
     * Only displays the dialog built in the constructor; it does not start a location lookup.
     */
    public void showDialog(){
        locationdialog.show();
    }
    public void checkIn(){
        try {
            // Exceptions from the lookup are shown as a toast prefixed with checkIn, and the
            // boolean result is dropped.
            findCurrentLocation();
        }catch (Exception e){
            Toast.makeText(mCtx, "checkIn"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void alertStartDialog() {

        try {
            // The dialog is built once and reused. The texts and click listeners below are
            // reapplied on each call and replace the earlier listeners.
            if (mAlertStartDialog == null) {
                mAlertStartDialog = new Dialog(mCtx);
                mAlertStartDialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
                mAlertStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Reuses the stop-duty layout; the title is overwritten and the comments field
                // hidden to turn it into a start prompt.
                mAlertStartDialog.setContentView(R.layout.dlg_stop_duty_msg);

            }

            TextView txtmsg;
            txtmsg = (TextView) mAlertStartDialog.findViewById(R.id.id_stop_duty_txt);
            txtmsg.setText("Start Duty");
            TextView txtcomments = (TextView) mAlertStartDialog.findViewById(R.id.id_stop_duty_comments);
            txtcomments.setVisibility(View.GONE);
            Button btnIdYes = mAlertStartDialog.findViewById(R.id.id_stop_duty_yes);
            btnIdYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Yes starts a lookup and closes the prompt at once, without waiting for a
                    // fix.
                    findCurrentLocation();
                    mAlertStartDialog.dismiss();

                }
            });
            Button btnIdNo = mAlertStartDialog.findViewById(R.id.id_stop_duty_no);
            btnIdNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertStartDialog.dismiss();
                }
            });
            // Not cancelable, so only Yes or No closes it.
            mAlertStartDialog.setCancelable(false);

            mAlertStartDialog.show();
        } catch (Exception e) {
            Log.e("alertStartDialog", e.getMessage());
        }
    }

    public boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected; with
        // no active network the result is false.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }
    public boolean checkGPSConnection() {
        LocationManager locationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; an enabled network provider does not count here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    // Returns true only when both network and GPS providers are enabled, or when permission was requested
    private boolean findCurrentLocation() {

        // Either permission is enough to enter; the GPS branch below also requires the fine one.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            isGPS = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // With GPS off the settings screen opens, but the method keeps going and can still use
            // the network provider.
            if (!isGPS) {
               Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                mCtx.startActivity(myIntent);
            }
            // getting network status
            isNetwork = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // A disabled network provider ends the lookup with false even when GPS is on, so no
            // updates are registered at all.
            if (!isNetwork) {

                return false;
            } else {
                if (isNetwork) {
                    // Registers this object for updates at most once a minute or every 10 meters;
                    // only the last known fix read next reaches the dialog.
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE, this);
                    if (mLocationManager != null) {
                        mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    if (mLocation != null) {
                        showLocationMap();
                    }
                }
                // GPS needs the fine permission; with coarse alone only the network fix is used.
                if (isGPS && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE, this);
                    if (mLocationManager != null) {
                        // Overwrites the network fix. If GPS has no last known location, mLocation
                        // becomes null, but the address and coordinates already taken from the
                        // network fix stay. Example: network fix present, no GPS fix, fine
                        // permission granted: the network address is shown and the method returns
                        // true.
                        mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }

                    if (mLocation != null) {
                        showLocationMap();
                    }
                    return true;
                }
                return false;
            }

        } else {
            // The outcome arrives in the activity's permission callback under request code 2.
            // Nothing here repeats the lookup after a grant, so a second call is needed.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 2);

            return true;
        }

    }
    private void showLocationMap() {
        try {

            // Coordinates are kept as decimal strings for the JSON body, and they are set before
            // geocoding so they survive a geocoder failure.
            latitude=String.valueOf(mLocation.getLatitude());
            longitude=String.valueOf(mLocation.getLongitude());
            geocoder = new Geocoder(mCtx, Locale.getDefault());
            try {
                // Asks for at most one address. An empty list makes get(0) throw, which is caught
                // below, and actualaddress keeps its earlier value, which is null before any
                // success.
                addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
                // A trailing space is appended to the first address line.
                actualaddress = addresses.get(0).getAddressLine(0) + " ";
            } catch (IOException e) {
                Log.e("mLocationCallbackie", e.getMessage());
            } catch ( Exception e){
                Log.e("mLocationCallback", e.getMessage());

            }
           Log.e("showLocationMap", String.valueOf(actualaddress));
            // txtlocation comes from intLocDialog; if that setup threw, the view is null and the
            // outer catch logs the error.
            txtlocation.setText(actualaddress);

        }catch (Exception e){
            Log.e("showLocationMap", e.getMessage());
        }
    }

    /**
     * Left empty: fixes delivered by requestLocationUpdates are not stored, so mLocation and the
     * dialog change only when findCurrentLocation runs.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }
    private void intLocDialog() {
        Log.e("intLocDialog", "intLocDialog");
        try {

            locationdialog = new Dialog(mCtx);
            locationdialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

            locationdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            locationdialog.setContentView(R.layout.dialog_location_result);
            // Not cancelable, so among its own buttons only Continue closes it.
            locationdialog.setCancelable(false);
            Button retryid = (Button) locationdialog.findViewById(R.id.btnretryid);
            retryid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Retry repeats the lookup and refreshes the address if a last known fix
                   // exists; the dialog stays open.
                   findCurrentLocation();

                }
            });

            Button continueid = (Button) locationdialog.findViewById(R.id.btncontinueid);
            continueid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locationdialog.dismiss();
                    if (mLocationManager != null) {
                        // Ends the listener registration made in findCurrentLocation before the
                        // summary is sent.
                        mLocationManager.removeUpdates(CheckInCheckOut.this);
                    }
                    // Always sends type 3, a general check-in, with whatever coordinates were last
                    // stored.
                    sendActivitySummary("3");

                }
            });
            txtaccuracy = (TextView) locationdialog.findViewById(R.id.txtgpsaccuracyid);
            txtlocation = (TextView) locationdialog.findViewById(R.id.txtlocationresultid);
        } catch (Exception e) {
            Log.e("intLocDialog", e.getMessage());
        }
    }
    //check_type_id: 1 duty on, 2 duty off, 3 general check-in, 4 general check-out
    public void sendActivitySummary(final String check_type_id) {

        // The time is captured when the request is created, on a 24-hour clock with seconds in the
        // device's default time zone, and reused by every getBody call.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String formatteddate = df.format(c);

        // LITE_URL_DEFAULT is read on every call, so a changed base URL applies to the next
        // request.
        final String URL = Config.LITE_URL_DEFAULT + Config.UPDATECHECKIN;
        Log.e("UPDATECHECKIN", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);

                            // The reply must be a JSON object with a credencial key. A missing key
                            // or a non-JSON body ends in the JSONException log, and any value
                            // other than success changes nothing.
                            String credencial = responseObject.getString("credencial");
                            if (credencial.equals("success")) {
                                // On success: 1 sets duty on, 2 sets duty off, 3 sets the general
                                // check-in flag and toasts, 4 only toasts, and other ids do
                                // nothing.
                                if (check_type_id.equals("1")) {
                                    sessionLite.setDuty(true);
                                } else if (check_type_id.equals("2")) {
                                    sessionLite.setDuty(false);
                                } else if (check_type_id.equals("3")) {
                                    sessionLite.setgeneralcheckin(true);
                                    Toast.makeText(mCtx, "Checked In (General)", Toast.LENGTH_SHORT).show();

                                } else if (check_type_id.equals("4")) {


                                    Toast.makeText(mCtx, "Checked Out (General)", Toast.LENGTH_SHORT).show();


                                }
                            }

                        } catch (JSONException e) {
                            Log.e("JSONException?", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("onErrorResponse?", "onErrorResponse");
                        Toast.makeText(mCtx, "Update failed, please try again", Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Not consulted for the body, because getBody is overridden to send JSON instead.
                return null;
            }

            @Override
            public byte[] getBody() {
                //create JSON for Update Checkin
                summarybodyobject = new JSONObject();
                try {
                    summarybodyobject.put("company_id", sessionLite.getliteCompanyid() );
                    summarybodyobject.put("client_id", "0" );
                    summarybodyobject.put("user_id", sessionLite.getliteUserid() );
                    summarybodyobject.put("visit_type_id", "0" );
                    summarybodyobject.put("system_date_time", "" );
                    summarybodyobject.put("visit_mode_id","0" );
                    summarybodyobject.put("actual_date_time",formatteddate );
                    summarybodyobject.put("comments", "" );
                    summarybodyobject.put("check_type_id", check_type_id );
                    // JSONObject.put with a null value removes the key, so before any fix lat and
                    // lng are left out of the body.
                    summarybodyobject.put("lat", latitude );
                    summarybodyobject.put("lng", longitude );
                    summarybodyobject.put("status_id", 1 );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent as the UTF-8 bytes of the JSON text; if a put throws, the keys added before
                // it are still sent.
                return summarybodyobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Queued on the app-wide Volley queue; the listeners run later, after this method returns.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
