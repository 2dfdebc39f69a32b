package com.taldalix.msplsyn.OrderEnquiry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.taldalix.msplsyn.Common.Model.ClientlistsearchBean;
import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen for adding an order enquiry. It receives Google API client callbacks, platform location
 * updates and swipe events from the recycler touch helper.
 */
public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {


    private static final String TAG = "OrderEnquiryAddActivity";
    /**
     * Holds the chosen tender date. It starts as the current date and time until the picker sets
     * it.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Handles each location fix by reverse-geocoding it into edlocation and then stopping updates,
     * so a single request ends after the first location is handled.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {

                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());

                if (!latitude.equals("") && !latitude.equals(" ") && !latitude.equals(null)) {

                    geocoder = new Geocoder(OrderEnquiryAddActivity.this, Locale.getDefault());
                    try {
                        // Asks for at most one address. An IOException from the geocoder skips the
                        // clear below, so edlocation keeps its earlier text.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        edlocation.getText().clear();
                        // The first address line is written with a trailing space appended.
                        edlocation.setText(addresses.get(0).getAddressLine(0) + " ");

                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderEnquiryAddActivity.this);
                        builder.setTitle("Location services are on!");
                        builder.setMessage("To reduce battery consumption it is advised to turn location services off after its use");
                        builder.setPositiveButton("No thanks", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("Turn off", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // isfromaclick is reset to 0 before the location settings screen
                                // opens, so later code reading it sees that this was not a click
                                // flow.
                                isfromaclick = 0;
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // The settings screen is started with request code 0.
                                startActivityForResult(intent, 0);

                            }
                        });
                        builder.create().show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Updates stop once a location has been handled, whether or not the geocoder
                    // succeeded, so the dialog above is not raised again by later updates.
                    stopLocationUpdates();

                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(OrderEnquiryAddActivity.this);
                    builder.setTitle("Warning");
                    builder.setMessage("Couldn't fetch the location");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startLocationUpdates();
                        }
                    });
                    builder.setNegativeButton("Continue anyway", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing to go on without a fix stores "0.0" as the coordinates
                            // rather than leaving the initial "0".
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                    });
                    builder.create().show();

                    // Updates stop right after the warning is shown, so "Retry" has to call
                    // startLocationUpdates again to get a new fix.
                    stopLocationUpdates();
                }


            }
        }
    };
    DatePickerDialog.OnDateSetListener tenderDatePicker = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {

            // DatePicker months are zero-based, as Calendar.MONTH is, so monthOfYear is stored
            // without an offset. The hour and minute in dateTime are left unchanged.
            dateTime.set(Calendar.YEAR, year1);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateTenderDateLabel();
        }
    };
    private final int abouttosave = 0;
    private final int kl = 37;
    private final int lo = 98;
    private int intListPos = 0, positionvalue = 0;
    private final int Budgetid = 0;
    private final int Sourceid = 0;
    private Geocoder geocoder;
    private List<Address> addresses;
    private EditText edlocation;
    private String searchclientname = "", searchproductname = "";
    private String TAXPERCENTAGE = "0";
    private String Priorityid = "0";
    private String enquirystatusidvalue = "";
    private String Salesdate = "";
    private String Invoiceid = "";
    private String seconds = "0";
    private String Comments = "";
    /**
     * These stay "0" until a location fix or the continue-anyway choice replaces them.
     */
    private String latitude = "0", longitude = "0";
    private ImageView location;
    private String assigneduserid_spinner = "0";
    private final String branchid_spinner = "0";
    private String sourceid_spinner = "0";
    private String budgetid_spinner = "0";
    private String taxid_spinner = "0";
    private String enquirystatusid_spinner = "0";
    private String enquirystatus_masterid_spinner = "0";
    private String strTrack = "", function = "";
    private String Clientid = "0";
    private String referralId = "0";
    private String strEpos = "0";
    private String voiceclippath = "";
    private String client_type = "1";
    private final float netamount = (float) 0.0;
    private final float floatvalueof_editext = 0;
    private float grandtotal = (float) 0.0;
    private int mPage = 0;
    private final int totalitemcount = 0;
    private final int all = 5;
    private final int add = 5;
    private final int previousquantity = 0;
    private final int newquantity = 0;
    private final int k = 0;
    private int p = 0;
    private final int adaptercount = 0;
    private int isfromaclick = 0;

    private final float  totalprizevalue = 0;
    private final float hundred = 100;
    private float deductionamount = 0;
    private final float overallgrandtotal = 0;
    private float Discountamount = 0, Discountpercentage = 0, total_tax = 0, total_sale_value = 0;
    private boolean voicecommentadded = false, isAddClicked = false;
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    private SeekBar seekbar;
    private String activity;
    private final Handler seekHandler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {


            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            // Reposts itself every 50 ms, so the seekbar follows playback in milliseconds until
            // the runnable is removed from seekHandler.
            seekHandler.postDelayed(runnable, 50);
        }
    };
    private boolean isEdit = false;
    private boolean isOrder = false;
    private final List<ClientlistsearchBean> clientlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayListR = new ArrayList<>();
    private Boolean isDeductionGreater = false;
    private Boolean isSaved = false;
    private String productid_for_sub_category = "";
    private String subCategory_product_id_for_search = "-1";
    private int clientPage = 0;
    private String dd1Id = "0", dd2Id = "0", dd3Id = "0", dd4Id = "0";

    /**
     * Records in the private "isvoicefirsttime" preferences (mode 0) whether the voice permission
     * prompt for key is still on its first asking. apply() writes asynchronously.
     */
    public static void firsttimeaskingvoicepermission(Context context, String key, boolean isFirstTime) {
        context.getSharedPreferences("isvoicefirsttime", 0).edit()
                .putBoolean(key, isFirstTime).apply();
    }

    public static boolean isaskingvoicepermissionforthefirsttime(Context context, String key) {
        // The default is true, so a key that has never been written counts as a first-time
        // request.
        return context.getSharedPreferences("isvoicefirsttime", 0)
                .getBoolean(key, true);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
