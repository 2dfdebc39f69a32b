/*
 * Shows a map centred on a location handed in by the launching screen, with a marker on it,
 * alongside fields for a location type and a link. onCreate reads the latitude, longitude and
 * address extras, creates the MapView and asks for the map asynchronously. onMapReady then places
 * the marker at the stored coordinates, so those fields must be set before getMapAsync is called.
 * The map keeps working only because each activity lifecycle callback is forwarded to the MapView.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taldalix.msplsyn.R;

public class AddClientLocation extends AppCompatActivity implements OnMapReadyCallback {

    private TextView addressTv;
    private EditText locationTypeEditText;
    private EditText urlLinkEditText;
    private GoogleMap gmap;
    private static final String TAG = "AddClientLocation";
    private MapView mapView;
    private String address;
    private Double latitude;
    private Double longitude;

    /**
     * mapView needs these lifecycle calls to draw and release the map; onPostResume calls its
     * onResume, and onStart and onStop call its onStart and onStop.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mapView.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }
    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle mapViewBundle = outState.getBundle(String.valueOf(R.string.google_api_key));
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(String.valueOf(R.string.google_api_key), mapViewBundle);
        }
        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client_location);
        getSupportActionBar().setTitle("Add Client Location");
        locationTypeEditText = findViewById(R.id.locationTypeEditText);
        urlLinkEditText = findViewById(R.id.urlLinkEditText);
        mapView = findViewById(R.id.mapView);
        addressTv = findViewById(R.id.addressTv);

        // Both extras must be numeric strings. Double.valueOf throws NumberFormatException on text
        // such as "abc" and NullPointerException when the extra is absent, before the map is set
        // up.
        latitude = Double.valueOf(getIntent().getStringExtra("latitude"));
        longitude = Double.valueOf(getIntent().getStringExtra("longitude"));
        address = getIntent().getStringExtra("address");

        // *** IMPORTANT ***
        // MapView requires that the Bundle you pass contain ONLY MapView SDK
        // objects or sub-Bundles.

        Bundle mapViewBundle = null;

        if (savedInstanceState != null) {
            // The saved bundle is looked up under the decimal text of the resource id number, not
            // under the string resource's content. It stays null on a first launch, which
            // mapView.onCreate accepts.
            mapViewBundle = savedInstanceState.getBundle(String.valueOf(R.string.google_api_key));
        }

        // The MapView must receive onCreate before getMapAsync and before the forwarded lifecycle
        // calls.
        mapView.onCreate(mapViewBundle);

        mapView.getMapAsync(this);
    }

    /**
     * Manipulates the map once available: places a marker at the passed
     * coordinates and moves the camera there.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        MarkerOptions options = new MarkerOptions();
        // Setting the title for the marker.
        //This will be displayed on taping the marker
        options.title("You Are Here");
        // Clearing first means a repeated onMapReady call leaves one marker rather than a stack of
        // them.
        googleMap.clear();
        //Setting the coordinates for marker
        options.position(new LatLng(latitude, longitude));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Zoom level 15 frames street-level detail around the marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),15));
        googleMap.addMarker(options);
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     * You should place your menu items in to menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.add_lead_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
