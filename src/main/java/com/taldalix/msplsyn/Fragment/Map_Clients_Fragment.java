/*
 * Shows the user's position and the company's clients as markers on a Google map, and opens a
 * details dialog when a client marker is tapped. onCreateView reads the user's coordinates from
 * the arguments and starts a client-locations request. Each response replaces clientViewRespList
 * and calls setMarkerslist, which draws the markers at once if onMapReady has stored the map, or
 * sets mMarkersPending so onMapReady draws them later. The distance filter sends the seek bar
 * value as a radius through the same path. Each client marker's snippet holds its index in
 * clientViewRespList, which the click handler turns into mPos for the dialog, its buttons and the
 * server distance lookup.
 */
package com.taldalix.msplsyn.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Client.Model.MapDistanceBody;
import com.taldalix.msplsyn.Client.Model.MapDistanceResp;
import com.taldalix.msplsyn.Common.Model.DistanceResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Map_Clients_Fragment extends Fragment implements OnMapReadyCallback {
    public static final String TAG = "Map_Clients_Fragment";
    private View view;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Replaced in onCreateView by the "latitude" and "longitude" arguments; setMarkerslist and
     * createMarker parse them as numbers, so they must hold numeric text.
     */
    String latitude ="";
    String longitude ="";
    static final LatLng SECC = new LatLng(55.8607, -4.2871);
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));
    private DistanceResp distanceResp;
    JSONObject clientlocationsobject;
    private TextView txtClientName, txtClientLocation, txtClientDistance;
    private Dialog mClientDialog;

    String[] fruits = new String[]{"Apple", "Banana", "Cherry", "Date", "Grape", "Kiwi", "Mango", "Pear"};

    AutoCompleteTextView autocompleteclientlocation;
    String locclientname;
    String loclatitude;
    String loclongitude;
    int company_id;
    int user_id;
    GoogleMap mgoogleMap;
    SessionLite sessionLite;
    private List<Address> addresseForSnippet;
    Geocoder geocoder;
    Spanned location;
    /**
     * Cleared before each request, then filled by setMarkerslist with one marker per client
     * followed by the home marker.
     */
    List<Marker> markerslist = new ArrayList<>();
    /**
     * Replaced by each successful response body; a client marker's snippet is its index in this
     * list, so tapping marker "3" shows entry 3.
     */
    List<MapDistanceResp> clientViewRespList = new ArrayList<>();
    MapView mapView;
    String distance;
    private Marker mClientMarker;
    /**
     * Kept so a response can check whether it belongs to the latest request and drop it otherwise.
     */
    private Call<DistanceResp> mDistanceCall;
    private Call<List<MapDistanceResp>> mLocationsCall;
    /**
     * Set when a locations response arrives before the map exists; onMapReady clears it and draws
     * the markers.
     */
    private boolean mMarkersPending;
    /**
     * Created on the thread that constructs the fragment; BounceAnimation frames are posted to it.
     */
    private final Handler mHandler = new Handler();
    private Runnable mAnimation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Index of the last tapped client marker; the dialog's client-view button reads it.
     */
    private int mPos = 0;
    double lat;
    double lng;
    private SeekBar distance_picker_seek_bar;
    private TextView distance_text_view_id;
    private Button distance_set_btn;
    private TextView filter_text_view;
    /**
     * Text form of the seek bar progress, sent as the radius of the filtered request; "10" matches
     * the initial setProgress(10).
     */
    private String changedDistance = "10";
    private Group hide_seekbar_and_related_things, hide_filter_button;
    private ConstraintLayout seekbar_container_constraint_id;
    private HashMap markerMap;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The dialog is built here so txtClientName and the other dialog views exist before any
        // marker can be tapped.
        super.onCreate(savedInstanceState);
        sessionLite = new SessionLite(getActivity());
        company_id = sessionLite.getliteCompanyid();
        user_id = sessionLite.getliteUserid();
        clientlocationsobject = new JSONObject();
        initClientDialog();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment must be created with arguments holding "latitude" and "longitude";
        // getArguments() returns null otherwise and this line throws.
        latitude = getArguments().getString("latitude");
        longitude = getArguments().getString("longitude");
        view = inflater.inflate(R.layout.map_clients_fragment_layout, container, false);

        distance_text_view_id = view.findViewById(R.id.distance_text_view_id);
        distance_set_btn = view.findViewById(R.id.distance_set_btn);
        distance_picker_seek_bar = view.findViewById(R.id.distance_picker_seek_bar);
        hide_filter_button = view.findViewById(R.id.hide_filter_button);
        filter_text_view = view.findViewById(R.id.filter_text_view);
        filter_text_view.setPaintFlags(filter_text_view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        hide_seekbar_and_related_things = view.findViewById(R.id.hide_seekbar_and_related_things);
        // The seek bar group stays hidden until the filter text is tapped.
        hide_seekbar_and_related_things.setVisibility(View.GONE);

        // The change listener is attached later, so this call does not update
        // distance_text_view_id; changedDistance already holds the same "10".
        distance_picker_seek_bar.setProgress(10);
        // This request can complete before onMapReady has stored mgoogleMap. In that case
        // setMarkerslist defers the markers until onMapReady.
        getClientlocations();

        // Re-runs the filtered request with whatever radius the seek bar holds now.
        distance_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFilterClientlocations();
            }
        });

        // Swaps the filter link for the seek bar controls and runs the filtered request straight
        // away with the current radius.
        filter_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_seekbar_and_related_things.setVisibility(View.VISIBLE);
                hide_filter_button.setVisibility(View.GONE);
                getFilterClientlocations();
            }
        });

        distance_picker_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Update the TextView with the progress
                distance_text_view_id.setText(String.valueOf(progress));
                // Progress 0 is sent to the server as "0".
                changedDistance = String.valueOf(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Called when user starts touching the SeekBar
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Called when user stops touching the SeekBar
            }
        });


        // Places must be initialized with the resource API key before the autocomplete fragment is
        // used.
        Places.initialize(getActivity(), getString(R.string.my_googlemap_key));

        Places.createClient(getActivity());

        AutocompleteSupportFragment autocompleteSupportFragment = (AutocompleteSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // A selected place is only logged; it does not move the map or change the client query.
        autocompleteSupportFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME));
        autocompleteSupportFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                Log.d("autocompleteplacelog", "Place: " + place.getName() + ", " + place.getId());
                Log.d("placesserachlatlong", String.valueOf(place.getLatLng()));
            }

            @Override
            public void onError(@NonNull Status status) {
                Log.d("autocompleteplacelog", "an error occures :" + status.toString());

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map fragment is a child of this fragment; getMapAsync calls onMapReady later with
        // the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragmentmapinsidedialogid);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getContext());
        mgoogleMap = googleMap;
        // Draws markers whose response arrived before the map was ready.
        if (mMarkersPending) {
            mMarkersPending = false;
            setMarkerslist();
        }

        //to set listner to marker click
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    mClientMarker = marker;
                    Log.e(TAG, "getSnippet " + marker.getSnippet());
                    // Client snippets are list indices; the home marker's snippet is an address or
                    // "", so parseInt throws, the catch below logs it, and no dialog opens.
                    mPos = Integer.parseInt(marker.getSnippet());

                    txtClientName.setText(clientViewRespList.get(mPos).client_name);
                    txtClientLocation.setText(clientViewRespList.get(mPos).client_location);

                    // Hidden until the getApiDistance response fills it, so a distance from an
                    // earlier tap does not show.
                    txtClientDistance.setVisibility(View.GONE);


                    double latitude = mClientMarker.getPosition().latitude;
                    double longititude = mClientMarker.getPosition().longitude;
                    // The fragment's string fields give the user's position as origin; the
                    // shadowing local doubles give the tapped marker as destination.
                    getApiDistance(Map_Clients_Fragment.this.latitude, Map_Clients_Fragment.this.longitude, String.valueOf(latitude), String.valueOf(longititude));
                    mClientDialog.show();

                } catch (Exception e) {
                    Log.e(TAG, "onMapReady " + e.getMessage());
                }
                // Returning false keeps the map's default marker behaviour, which centres the
                // camera on the marker and shows its info window.
                return false;
            }
        });
    }

    /**
     * Clears the map and both lists before the request so old markers disappear, and builds the
     * Geocoder that setMarkerslist uses for the home address.
     */
    private void getClientlocations() {
        if (mgoogleMap != null) mgoogleMap.clear();
        clientViewRespList.clear();
        markerslist.clear();
        MapDistanceBody mapDistanceBody = new MapDistanceBody();
        mapDistanceBody.lat= latitude;
        mapDistanceBody.lng = longitude;
        geocoder = new Geocoder(getContext(), Locale.getDefault());

        mLocationsCall = BaseActivity.apiInterface.getClientLocation(String.valueOf(sessionLite.getliteCompanyid()), mapDistanceBody);
        mLocationsCall.enqueue(new Callback<List<MapDistanceResp>>() {
            @Override
            public void onResponse(Call<List<MapDistanceResp>> call, Response<List<MapDistanceResp>> response) {
                // A later request replaces mLocationsCall, so a slower earlier response is ignored
                // rather than overwriting newer results.
                if (call != mLocationsCall) return;
                if (response.isSuccessful()) {
                    clientViewRespList = response.body();
                    setMarkerslist();
                } else {
                    // On an error or failure the map stays cleared and only a log line is written.
                    Log.e("getClientlocations: ", "Call Not succ");
                }
            }

            @Override
            public void onFailure(Call<List<MapDistanceResp>> call, Throwable t) {
                Log.e("getClientlocations: ", "Fail" + t.getMessage());
            }
        });
    }

    /**
     * Same flow as getClientlocations, except the server also receives changedDistance to filter
     * clients by distance.
     */
    private void getFilterClientlocations() {
        if (mgoogleMap != null) mgoogleMap.clear();
        clientViewRespList.clear();
        markerslist.clear();
        MapDistanceBody mapDistanceBody = new MapDistanceBody();
        mapDistanceBody.lat= latitude;
        mapDistanceBody.lng = longitude;
        geocoder = new Geocoder(getContext(), Locale.getDefault());

        mLocationsCall = BaseActivity.apiInterface.getDistanceWiseClientLocation(String.valueOf(sessionLite.getliteCompanyid()), changedDistance, mapDistanceBody);
        mLocationsCall.enqueue(new Callback<List<MapDistanceResp>>() {
            @Override
            public void onResponse(Call<List<MapDistanceResp>> call, Response<List<MapDistanceResp>> response) {
                // Drops responses from requests superseded by a newer tap or by the unfiltered
                // load.
                if (call != mLocationsCall) return;
                if (response.isSuccessful()) {
                    clientViewRespList = response.body();
                    setMarkerslist();
                } else {
                    Log.e("getFilterClientloc: ", "Call Not succ");
                }
            }

            @Override
            public void onFailure(Call<List<MapDistanceResp>> call, Throwable t) {
                Log.e("getFilterClientloc: ", "Fail" + t.getMessage());
            }
        });
    }

    /**
     * Requires mgoogleMap; without it the call only records that markers are pending.
     */
    private void setMarkerslist() {
        if (mgoogleMap == null) {
            mMarkersPending = true;
            return;
        }
        Marker createMarkerclient;
        for (int i = 0; i < clientViewRespList.size(); i++) {
            // The snippet is the index i as text, which the click handler parses back into mPos.
            createMarkerclient = createMarker(clientViewRespList.get(i).location_lat, clientViewRespList.get(i).location_lng, clientViewRespList.get(i).client_location, String.valueOf(i));
            markerslist.add(createMarkerclient);
            createMarkerclient.showInfoWindow();
        }

        //-------------marker fo your location------------------
        Marker marker_home = null;
        try {

            // Reverse-geocodes the user's coordinates to at most one address for the home marker's
            // snippet.
            addresseForSnippet = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no address the home snippet falls back to "".
        String homeSnippet = (addresseForSnippet != null && !addresseForSnippet.isEmpty())
                ? String.valueOf(addresseForSnippet.get(0).getAddressLine(0)) : "";
        marker_home = createMarker(latitude, longitude, "Your Location", homeSnippet);
        marker_home.showInfoWindow();
        markerslist.add(marker_home);
        //----------------close marker for your location

        for (int i = 0; i < markerslist.size(); i++) {
            // The home marker is found by its title, so any marker titled "Your Location" also
            // bounces and turns green.
            if (markerslist.get(i).getTitle().equals("Your Location")) {

                // Starts a 1500 ms bounce on the main handler and colours the marker green.
                final long start = SystemClock.uptimeMillis();
                final long duration = 1500;
                mAnimation = new BounceAnimation(start, duration, markerslist.get(i), mHandler);
                mHandler.post(mAnimation);
                markerslist.get(i).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            }
        }

        // Centres the camera on the user's position at zoom level 10.
        mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(latitude),Float.parseFloat(longitude)), (float) 10));

    }


    /**
     * Parses both strings as doubles, so null or non-numeric text throws; the marker is anchored
     * at its centre and added to the map, which must already exist.
     */
    protected Marker createMarker(String strlatitude, String strlongitude, String title, String snippet) {
        double latitude = Double.valueOf(strlatitude);
        double longitude = Double.valueOf(strlongitude);
        return mgoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title).snippet(snippet));
    }

    public void getLatLongFromPlace(String strAddress) {
        Geocoder geocoder = new Geocoder(getActivity());
        try {
            // Looks up at most 5 matches and keeps the first in lat and lng; an empty list makes
            // get(0) throw, which the catch prints.
            List<Address> addressList = geocoder.getFromLocationName(strAddress, 5);
            if (addressList != null) {
                Address address = addressList.get(0);
                lat = address.getLatitude();
                lng = address.getLongitude();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Builds the dialog once; its buttons read mPos and mClientMarker when clicked, so they act on
     * the most recently tapped marker.
     */
    private void initClientDialog() {
        mClientDialog = new Dialog(getContext());
        mClientDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mClientDialog.setContentView(R.layout.dlg_client_details);
        txtClientName = mClientDialog.findViewById(R.id.id_client_name);
        txtClientLocation = mClientDialog.findViewById(R.id.id_client_Location);
        txtClientDistance = mClientDialog.findViewById(R.id.id_client_distance);
        Button btnDirection = mClientDialog.findViewById(R.id.id_direction_btn);
        Button btnClientView = mClientDialog.findViewById(R.id.id_client_view_btn);
        btnClientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ClientViewActivity.class);
                // Passes the tapped client's id and name to ClientViewActivity under these extra
                // keys.
                intent.putExtra("clientidiscoming", clientViewRespList.get(mPos).client_id);
                intent.putExtra("clientnameiscoming", clientViewRespList.get(mPos).client_name);
                intent.putExtra("function","as_clientview");
                startActivity(intent);
                // Clears the stored search query after the client view starts.
                sessionLite.setlitesearchquery("");
            }
        });
        txtClientDistance.setVisibility(View.GONE);
        btnDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double latitude = mClientMarker.getPosition().latitude;
                double longititude = mClientMarker.getPosition().longitude;
                // Locale.ENGLISH keeps '.' as the decimal point whatever the device locale, e.g.
                // daddr=55.860700,-4.287100; %f prints six decimals.
                String mapsUrl = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)",
                        latitude, longititude, "Where the party is at");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl));
                // Restricts the intent to the Google Maps app package.
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            }
        });
    }

    public void init() {

    }

    /**
     * Each run starts a thread that posts to this task's handler, which recomputes a bounce value
     * every 16 ms until it reaches 0, about 1500 ms later, without touching any view.
     */
    class CustomTimerTask extends TimerTask {
        private final Handler mHandler = new Handler();
        private final Context context;

        public CustomTimerTask(Context con) {
            this.context = con;
        }

        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final Handler handler = new Handler();
                            final long start = SystemClock.uptimeMillis();

                            final Interpolator interpolator = new BounceInterpolator();
                            final long duration = 1500L;

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    long elapsed = SystemClock.uptimeMillis() - start;
                                    float t = Math.max(1 - interpolator.getInterpolation((float) elapsed / duration), 0);

                                    if (t > 0.0) {
                                        // Post again 16ms later.
                                        handler.postDelayed(this, 16);
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it moves one marker's anchor frame by
     * frame until the bounce ends.
     */
    private static class BounceAnimation implements Runnable {
        private final long mStart;
        private final Interpolator mInterpolator;
        private final long mDuration;
        private final Marker mMarker;
        private final Handler mHandler;

        private BounceAnimation(long start, long duration, Marker marker, Handler handler) {
            mStart = start;
            mDuration = duration;
            mMarker = marker;
            mHandler = handler;
            mInterpolator = new BounceInterpolator();
        }

        @Override
        public void run() {
            // t starts at 1 and falls to 0 as the bounce interpolation rises to 1; Math.max keeps
            // it from going below 0.
            final float t = Math.max(1 - mInterpolator.getInterpolation(
                    (float) (SystemClock.uptimeMillis() - mStart)
                            / mDuration), 0);
            // At t = 1 the anchor's v is 2.2, drawing the marker 1.2 icon heights above its point;
            // at t = 0 it is 1.0, the icon's bottom edge.
            mMarker.setAnchor(0.5f, 1.0f + 1.2f * t);

            // Reposting stops once t reaches 0, so the animation ends by itself after about 1500
            // ms.
            if (t > 0.0) {
                // Post again 16ms later.
                mHandler.postDelayed(this, 16);
            }
        }
    }

    /**
     * Haversine great-circle distance in kilometres. Example: a one-degree latitude difference on
     * the same meridian gives dLat of about 0.017453, c of about 0.017453 and km of about 111.19.
     */
    public double CalculationByDistance(double initialLat, double initialLong,
                                        double finalLat, double finalLong) {
        int R = 6371; // km (Earth radius)
        double dLat = Math.toRadians(finalLat - initialLat);
        double dLon = Math.toRadians(finalLong - initialLong);
        initialLat = Math.toRadians(initialLat);
        finalLat = Math.toRadians(finalLat);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(initialLat) * Math.cos(finalLat) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double km = R * c;

        // The "####" format rounds to a whole number for the log only; the value logged as meter
        // is km modulo 1000, and the method returns unrounded km.
        DecimalFormat decimalFormat = new DecimalFormat("####");
        double meter = km % 1000;
        int meterInDec = Integer.valueOf(decimalFormat.format(meter));
        int kmInDec = Integer.valueOf(decimalFormat.format(km));
        Log.e("Radius Value", km + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        Log.e("CalculationByDistance", String.valueOf(km));

        return km;
    }


    /**
     * Asks the server for the distance from the user to the tapped client and shows it in the
     * dialog as "Distance <value> KM".
     */
    private void getApiDistance(String currentlati, String currentlongi, String clientlati, String clientlongi) {
        try {
            mDistanceCall = BaseActivity.apiInterface.getDistance(currentlati, currentlongi, clientlati, clientlongi);
            mDistanceCall.
                    enqueue(new Callback<DistanceResp>() {
                        @Override
                        public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {
                            // Only the latest request may update the dialog, so a quicker tap on
                            // another marker is not overwritten by an older reply; a null body
                            // leaves the distance hidden.
                            if (response.isSuccessful() && call == mDistanceCall) {
                                distanceResp = response.body();
                                if (distanceResp != null) {
                                    String distance = "Distance " + distanceResp.distance + " KM";
                                    txtClientDistance.setText(distance);
                                    txtClientDistance.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DistanceResp> call, Throwable t) {
                            Log.e(TAG, "getApiDistance " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the call; those, like network failures,
            // are only logged.
            Log.e(TAG, "getApiDistance " + e.getMessage());
        }
    }

}
