/*
 * Creates a new customer record or edits an existing one, using one form backed by many server
 * lookups. On create, the launch extras choose the mode. Listeners, bottom-sheet pickers, date and
 * time pickers and an extra-contacts dialog are wired, and Volley and Retrofit requests fill the
 * lookup lists for types, users, regions, branches, designations, routes and two dynamic
 * dropdowns. In edit mode the client record is fetched first, and its response starts the lookup
 * loads so that the stored ids can be matched to names when those lists arrive. Every picker
 * writes into shared string fields that the save path reads later. Saving PUTs one JSON object
 * built from those fields, then PUTs the contact list under the client id the server returns.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.taldalix.msplsyn.Client.Adapters.ClientRouteAdapter;
import com.taldalix.msplsyn.Client.Adapters.ClientTypeAdapter;
import com.taldalix.msplsyn.Common.Adapters.AssignedUserAdapter;
import com.taldalix.msplsyn.Common.Adapters.CommonListAdapter;
import com.taldalix.msplsyn.Common.Adapters.Newclientcontact_adapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ClientDtl;
import com.taldalix.msplsyn.Common.Model.ClientRouteResp;
import com.taldalix.msplsyn.Common.Model.ClientTypeResp;
import com.taldalix.msplsyn.Common.Model.CommonClass;
import com.taldalix.msplsyn.Common.Model.NewClientContactBean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.FilePath;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.LocationHelper;
import com.taldalix.msplsyn.Utility.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements LocationListener only so findCurrentLocation can pass itself to
 * requestLocationUpdates. The callbacks are empty, so a location shows up on screen only through
 * getLastKnownLocation or LocationHelper.
 */
public class ClientEditActivity extends BaseActivity implements LocationListener {

    private TextView txtType, txtAssignedUser, txtMoreName, txtMoreNo, txtEmail;
    TextView txtBranch, txtRegion, txtAddMoreClients, txtAddMoreDtls, txtAddLogo, dytext1, dytext2, txtHeading;

    Button btnDelete, contactaddbtn;
    private EditText openingBalanceTv, customerCodeTv, gst_number_edit_text, id_client_location;
    EditText edclientname, edprimarycontactnumber, edlocation, edopeningbalance, edprimaryemail, edcontactname, edcontactnumber, edmorecontactemail, edcomments;
    CheckBox chwhatsapp, morecontactswhatsappcheckbox;
    TextView tvtotalenquiries, tvclosedenquiries, tvcreateddate, tvtotalamount, tvpaidamount, tvbalanceamount,
            txtfollowuptime, txtfollowupdate;
    ImageView imgwhatsappbanner;
    LinearLayout departmentinstituitionlayout;
    ConstraintLayout Addlogolayout;
    LinearLayout mOtherContactList;
    /**
     * Called from getMobileExistancy just before the duplicate-number snackbar is shown. The
     * fallback view is never attached, so its token can be null; the hide request then has no
     * window to act on.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    Spinner sptype, spdesignation, spbranch, spregionbranch, spassigneduser, spinstitution, spdepartment;
    RecyclerView contactrecyclerview;
    CommonClass commonClass;
    CommonListAdapter mRegionAdapter, mBranchAdapter;
    List<CommonClass> mRegionList, mBranchList;

    /**
     * Raw server arrays kept after each load. The spinner listeners search them by display name to
     * turn a picked item back into its id, so each one must be assigned before its spinner gets an
     * adapter.
     */
    JSONArray clienttyperesponsearray, assigneduserresponsearray, branchrealresponsearray, desouterjsonarray, institutionarray, departmentarray, newcontactarray, regionouterjsonarray, multipleclientarray, contactarray;
    JSONObject clientdetailsobject;
    RelativeLayout mLRegion, mLBranch;

    /**
     * Current picks and values to send. The dropdown ids start at "0", and that is what the save
     * body carries when the user never touches those spinners.
     */
    String clienttypenameselected = "", clienttypeidselected = "", timetosend = "", datetosend = "", createddateglobal, createddatetosend, fullnameglobal,
            selecteddesignationname, selecteddesignationid, selectedinstitutionname, selecteddepartmentname, selectedinstitutionid = "0", selecteddepartmentid = "0",
            dropdownonenamereceived, dropdowntwonamereceived, dropdownoneidreceived = "", dropdowntwoidreceived = "", dyanamicfileldstring1, dyanamicfileldstring2,
            primarycontactnumberselected = "", primaryemailselected = "";
    JSONObject outerobject, editclientouterobject, contactobject;
    private Dialog mAddMoreContacts;
    private BottomSheetList bottomSheetList;
    private String activityHeading ="";
    String activity;
    /**
     * Read from the "is_edit" extra. It chooses between fetching the record and loading lookups
     * directly, and it decides which ids and dates go into the save body.
     */
    private boolean isEdit = false;
    ArrayList<String> typelist = new ArrayList<String>();
    ArrayList<String> assigneduserlist = new ArrayList<String>();
    ArrayList<String> regionbranchlist = new ArrayList<String>();
    ArrayList<String> branchlist, regionidlist, instilist, departlist, desarraylist;
    /**
     * strMultiClientId "0" marks a contact the server has not stored yet. mStatusId is "1"
     * normally and becomes "-1" only when a delete button is pressed, after which
     * updateContactList resets it.
     */
    String contactname, contactnumber, contactLocation, contactdesignation, strMultiClientId = "0", assignedusernamereceived, assigneduseridreceived,
            assignedusernameselected, assigneduseridselected, clientidreceived, clientnamereceived = "", clienttypeidreceived, clienttypenamereceived,
            clientregionidreceived, clientregionnamereceived, clientbranchidreceived, clientbranchnamereceived, mStatusId = "1";
    /**
     * positionvalue is the index in contactinfolist that the contact dialog replaces or inserts
     * at. morecontacts becomes 1 once any contact is added and is sent as AddContact.
     */
    int positionvalue = 0, morecontacts = 0, whatsappchecked = 0, ismulticontactwhatsapplinked = 0;
    /**
     * Index into clientRouteList. At -1 the save body omits client_route entirely.
     */
    private int selectedRoutePos = -1;

    SessionLite sessionLite;
    private static final int OPT_REGION = 1;
    private static final int OPT_BRANCH = 2;
    int mBottomSelected = 0;
    RecyclerView bottom_recycler;
    /**
     * globalwhatsapplinked is sent as the whatsapp_linked string. Clientmasterid starts as "0" and
     * is overwritten from the fetched record in edit mode.
     */
    String globalwhatsapplinked = "0", Clientmasterid = "0", Companyid, Createduserid, Statusid;
    private String Userid;
    private AssignedUserAdapter assignedAdapter;
    private List<AssignedUsers> assignedUsersList;
    private String Notificationid;
    String amorpmtoshow = "";
    private ClientTypeAdapter clientTypeAdapter;
    private List<ClientTypeResp> clientTypeList;
    String clientidcaught = "0";
    String function = "";
    int adaptercount = 0;

    String company_id,
            createduser_id,
            status_id,
            clientmaster_id;
    NewClientContactBean Bean;
    private String contactidobtained, contactidforemail, strTypeId, strAssignedUserId;
    String regionidglobal, latiglobal, longiglobal;
    ImageButton location;
    /**
     * callType 0 sends a picked phone-book contact into the main name, number and email fields,
     * and 1 sends it into the dialog fields. statusCodeSaveClient is filled by the save request's
     * parseNetworkResponse.
     */
    private int callType, statusCodeSaveClient;
    /**
     * Request codes used to tell the contact-picker result and the contacts permission result
     * apart from other results.
     */
    private final static int PICKCONTACT_CONSTANT = 258;
    private final static int READCONTACTS_PERMISSION_CALLBACK_CONSTANT = 356;
    private Uri uricontacts;
    Newclientcontact_adapter newclientcontactadapter;
    List<NewClientContactBean> contactsavelist;
    ArrayList<NewClientContactBean> contactinfolist;
    /**
     * Holds the Base64 JPEG of the last cropped logo, written in onActivityResult.
     */
    private String encodetostring = "";
    private TextView routes_text_view;
    private ConstraintLayout customerCodeLayout;
    private View viewdepartmentid,viewinstitutionid;

    private ClientRouteAdapter clientRouteAdapter;
    private List<ClientRouteResp> clientRouteList;
    /**
     * Route id taken from the fetched record. getRouteList matches it against the loaded routes to
     * preset selectedRoutePos; it stays "" in new mode.
     */
    private String routeId = "";

    ConstraintLayout cLayout;
    private ConstraintLayout mBgMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            final Intent intent = getIntent();

            sessionLite = new SessionLite(ClientEditActivity.this);

            // The layout must be set before any findViewById call below; otherwise every lookup
            // returns null.
            setContentView(R.layout.activity_edit_client);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mBgMain = findViewById(R.id.constraintlayout);
            edclientname = (EditText) findViewById(R.id.edclientname);
            edprimarycontactnumber = (EditText) findViewById(R.id.edphone);
            edlocation = (EditText) findViewById(R.id.edlocation);
            edopeningbalance = (EditText) findViewById(R.id.edopeningbalance);
            contactaddbtn = (Button) findViewById(R.id.btadd);
            spbranch = (Spinner) findViewById(R.id.spbranch);
            spdesignation = (Spinner) findViewById(R.id.spdesignation);
            edcontactname = (EditText) findViewById(R.id.edcontactname);
            edcontactnumber = (EditText) findViewById(R.id.edcontactnumber);
            tvtotalenquiries = (TextView) findViewById(R.id.tvtotalenquiries);
            tvclosedenquiries = (TextView) findViewById(R.id.tvclosedenquiries);
            tvcreateddate = (TextView) findViewById(R.id.tvcreateddate);
            tvtotalamount = (TextView) findViewById(R.id.tvtotalamount);
            tvpaidamount = (TextView) findViewById(R.id.tvpaidamount);
            tvbalanceamount = (TextView) findViewById(R.id.tvbalanceamount);
            edprimaryemail = (EditText) findViewById(R.id.edprimaryemail);
            txtfollowuptime = (TextView) findViewById(R.id.edfollowuptimeid);
            txtfollowupdate = (TextView) findViewById(R.id.txtfollowupdateid);
            imgwhatsappbanner = (ImageView) findViewById(R.id.whatsappbannerid);
            morecontactswhatsappcheckbox = (CheckBox) findViewById(R.id.morecontactswhatsappcheckBox);
            edmorecontactemail = (EditText) findViewById(R.id.edmorecontactemailid);
            newcontactarray = new JSONArray();
            departmentinstituitionlayout = (LinearLayout) findViewById(R.id.dynamiclinearid);
            dytext1 = (TextView) findViewById(R.id.txtdepartid);
            dytext2 = (TextView) findViewById(R.id.txtinstid);
            Addlogolayout = (ConstraintLayout) findViewById(R.id.id_add_logo_layout);
            mOtherContactList = (LinearLayout) findViewById(R.id.id_other_contact_dtls_layout);

            txtAddMoreClients = (TextView) findViewById(R.id.id_add_more_cont_txt);
            txtAddMoreClients.setPaintFlags(txtAddMoreClients.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            txtAddMoreDtls = (TextView) findViewById(R.id.id_add_more_det_txt);
            txtAddMoreDtls.setPaintFlags(txtAddMoreDtls.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            txtAddLogo = (TextView) findViewById(R.id.id_add_logo);
            txtAddLogo.setPaintFlags(txtAddLogo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            btnDelete = findViewById(R.id.id_delete_btn);
            imgupload = (ImageView) findViewById(R.id.id_imgupload);
            imguploaded = (ImageView) findViewById(R.id.img_uploaded);
            gst_number_edit_text = (EditText) findViewById(R.id.gst_number_edit_text);
            viewdepartmentid =  findViewById(R.id.viewdepartmentid);
            viewinstitutionid = findViewById(R.id.viewinstitutionid);
            routes_text_view = (TextView) findViewById(R.id.routes_text_view);
            customerCodeTv = findViewById(R.id.customerCodeTv);
            openingBalanceTv = findViewById(R.id.openingBalanceTv);
            customerCodeLayout = findViewById(R.id.customerCodeLayout);
            TextView route_head_txtView_id = findViewById(R.id.route_head_txtView_id);
            View route_view_id = findViewById(R.id.route_view_id);
            // Utils flags decide whether the route picker and the customer-code block are shown.
            // Hidden views still exist, so the save body always reads them.
            if (Utils.getInstance().isClientRote()) {
                routes_text_view.setVisibility(View.VISIBLE);
                route_head_txtView_id.setVisibility(View.VISIBLE);
                route_view_id.setVisibility(View.VISIBLE);
            }else {
                routes_text_view.setVisibility(View.GONE);
                route_head_txtView_id.setVisibility(View.GONE);
                route_view_id.setVisibility(View.GONE);
            }
            if (Utils.getInstance().isUserCode()) {
                customerCodeLayout.setVisibility(View.VISIBLE);
            } else {
                customerCodeLayout.setVisibility(View.GONE);
            }
            // Forces GST input to upper case as it is typed, so the value sent is always upper
            // case.
            gst_number_edit_text.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            statusCodeSaveClient = 0;

            callType = 0;

            ImageView imgCall = (ImageView) findViewById(R.id.id_phone_contacts);

            // The phone icon next to the main fields picks a contact with callType 0, so
            // onActivityResult fills the client name, primary number and email.
            imgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callType = 0;
                    ClientEditActivity.this.loadContacts();

                }
            });

            // Fires on both gaining and losing focus. It runs the duplicate-number check only in
            // new mode and only when the field holds text.
            edprimarycontactnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (ClientEditActivity.this.edprimarycontactnumber.getText().toString().length() > 0) {
                        if(!isEdit){
                            callType = 0;
                            getMobileExistancy();
                        }
                    }
                }
            });

            spinstitution = (Spinner) findViewById(R.id.spinstitutionid);
            spdepartment = (Spinner) findViewById(R.id.spdepartmentid);

            sessionLite = new SessionLite(ClientEditActivity.this);
            desarraylist = new ArrayList<>();


            sptype = (Spinner) findViewById(R.id.sptypeid);
            spassigneduser = (Spinner) findViewById(R.id.spassigneduserid);
            spregionbranch = (Spinner) findViewById(R.id.spregionbranchid);
            instilist = new ArrayList<>();

            departlist = new ArrayList<>();

            clientRouteList = new ArrayList<>();

            // The "activity" extra chooses how the form is prefilled. A client-list launch gives a
            // client id. A call report gives only a number, and a call log gives a number and a
            // name. Any other value reads the check-in extras.
            activity = getIntent().getStringExtra("activity");
            function = getIntent().getStringExtra("function");


            if (activity.equals("editclient_fromclientlist")) {
                clientidreceived = getIntent().getStringExtra("clientidkey");
            } else if (activity.equals("call_report")) {
                edprimarycontactnumber.setText(intent.getStringExtra("client_no"));
            } else if (activity.equals("call_log")) {
                edprimarycontactnumber.setText(intent.getStringExtra("client_no"));
                edclientname.setText(intent.getStringExtra("contact_name"));
            } else {
                clientidreceived = getIntent().getStringExtra("clientid_checkin");
                clientnamereceived = getIntent().getStringExtra("clientname_checkin");
            }

              // isEdit has not been read from the intent yet, so getdynamicfields always takes the
              // company id from the session here. By the time its response arrives isEdit is set,
              // and that decides whether the dropdown lists load from there or from getClientdata.
              getdynamicfields();

            LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout30);


            isEdit = getIntent().getBooleanExtra("is_edit",false);
            ActionBar actionBar = getSupportActionBar();
            if(getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Edit mode fetches the record first and loads users, designations and routes from its
            // response. New mode hides linearLayout30 and loads those lists at once, since there
            // are no stored ids to match.
            if(isEdit){
                actionBar.setTitle("Edit Customer");
                activityHeading = "Edit Customer";
                getClientdata();
            }
            else {
                actionBar.setTitle("New Customer");
                activityHeading = "New Customer";
                linearLayout3.setVisibility(View.GONE);
                getAssignedUsers();
                loaddesignationSpinnerdata();
                getRouteList();
            }

            cLayout = findViewById(R.id.id_add_more_cont_layout);
            final LinearLayout moreDetLayout = (LinearLayout) findViewById(R.id.id_more_det_layout);

            // Opens the contact dialog for a new entry. The fields are cleared, the delete button
            // is hidden and bEditContacts is false, so updateContactList inserts instead of
            // replacing a row.
            txtAddMoreClients.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    txtMoreName.setText("");
                    txtMoreNo.setText("");
                    txtEmail.setText("");
                    id_client_location.setText("");
                    strMultiClientId = "0";
                    spdesignation.setSelection(0);
                    ismulticontactwhatsapplinked = 0;
                    morecontactswhatsappcheckbox.setChecked(false);
                    edmorecontactemail.getText().clear();
                    btnDelete.setVisibility(View.GONE);
                    bEditContacts = false;

                    mAddMoreContacts.show();
                }
            });

            // Set Add More Details Layout gone
            moreDetLayout.setVisibility(View.GONE);

            // Toggles the extra-details block and always hides the add-contact block.
            txtAddMoreDtls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cLayout.setVisibility(View.GONE);

                    if (moreDetLayout.getVisibility() == View.GONE) {
                        moreDetLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreDetLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Handles the read-storage permission before the image picker opens. If a rationale is
            // due, a dialog offers the request (code 200). On the first ask, saved in
            // SharedPreferences with a default of true, the request is made directly and the flag
            // is set to false. Any later denial only shows a toast.
            txtAddLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ContextCompat.checkSelfPermission(ClientEditActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(ClientEditActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ClientEditActivity.this);
                            builder.setTitle("Need Permissions");
                            builder.setMessage("We need External Storage Permissions to continue");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(ClientEditActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();

                        } else if (isAskingReadexternalstoragepermissionforthefirsttime(ClientEditActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE )) {

                            ActivityCompat.requestPermissions(ClientEditActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE }, 200);

                            firsttimeaskingReadexternalstoragepermission(ClientEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, false);

                        } else {
                            Toast.makeText(ClientEditActivity.this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // proceed
                        onSelectImageClick(view);
                    }
                }
            });

            // GpsLocation turns a Location into an address string. LocationHelper delivers fresh
            // fixes to the success listener, which overwrites the location field each time.
            final GpsLocation gpsLocation = new GpsLocation(this);

            final LocationHelper locationHelper = new LocationHelper(this);

            locationHelper.setLocSuccessListener(new LocSuccess() {
                @Override
                public void onSuccess(Location location) {
                    edlocation.setText(gpsLocation.getOnlyAddress(location));
                }
            });

            location = (ImageButton) findViewById(R.id.id_client_location_img);

            location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the app-wide cached location at once if one exists, then starts
                    // updates so a newer fix can replace it.
                    if(Utils.getInstance().getGlobalLocation() != null){
                        edlocation.setText(gpsLocation.getOnlyAddress(Utils.getInstance().getGlobalLocation()));
                    }
                    locationHelper.startLocationUpdates();

                }
            });

            // Bound to the delete button found in the activity layout. initAddMoreContactsDialog
            // later points btnDelete at the dialog's own button, which gets its own listener.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStatusId = "-1";
                    updateContactList();
                }
            });

            // Maps the checkbox to 1 or 0 in ismulticontactwhatsapplinked, which the next contact
            // bean built by updateContactList takes.
            morecontactswhatsappcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        ismulticontactwhatsapplinked = 1;
                    } else if (!b) {
                        ismulticontactwhatsapplinked = 0;
                    }

                }
            });

            RelativeLayout followupDateLayout = (RelativeLayout) findViewById(R.id.id_followup_date_layout);
            followupDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The picker opens on today. The minimum is now minus one second, so today
                    // stays selectable while earlier days are blocked.
                    Calendar c2 = Calendar.getInstance();

                    int mYear1 = c2.get(Calendar.YEAR);
                    int mMonth1 = c2.get(Calendar.MONTH);
                    int mDay1 = c2.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(ClientEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                            // Day and month are padded to two digits, and the month gets +1
                            // because DatePicker months start at 0. Day 5 with month index 2 gives
                            // "05-03-" plus the year plus a trailing space; setReverseDate later
                            // tolerates that space.
                            String getdate = String.valueOf(dayOfMonth);
                            if (getdate.length() == 1) {
                                getdate = "0" + getdate;
                            }

                            String getmonth = String.valueOf(monthOfYear + 1);

                            if (getmonth.length() == 1) {
                                getmonth = "0" + getmonth;
                            }

                            txtfollowupdate.setText(getdate + "-" + getmonth + "-" + year + " ");
                            datetosend = txtfollowupdate.getText().toString();

                        }
                    }, mYear1, mMonth1, mDay1);

                    //Remove Past Dates
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    datePickerDialog.show();


                }
            });

            RelativeLayout followupTimeLayout = (RelativeLayout) findViewById(R.id.id_followup_time_layout);
            followupTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    Calendar mcurrentTime = Calendar.getInstance();
                    // The dialog opens on the current hour and minute in 12-hour mode. The picked
                    // time is always stored as 24-hour HH:mm:00 for the server.
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    int second = mcurrentTime.get(Calendar.SECOND);

                    TimePickerDialog mTimePicker = new TimePickerDialog(ClientEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                            String selectedHours = "", selectedMins = "", selectedTimewithampm;
                            if (selectedHour < 10) {
                                selectedHours = "0" + selectedHour;
                            } else {
                                selectedHours = String.valueOf(selectedHour);
                            }

                            if (selectedMinute < 10) {
                                selectedMins = "0" + selectedMinute;
                            } else {
                                selectedMins = String.valueOf(selectedMinute);
                            }

                            // For 14:05 this yields "14:05:00". Minutes under 10 gain a leading
                            // zero, so 9:07 becomes "09:07:00".
                            timetosend = selectedHours + ":" + selectedMins + ":00";

                            String selectedminutes;
                            String get_selected_hours = "12";

                            if (selectedMinute < 10) {
                                selectedminutes = "0" + selectedMinute;
                            } else {
                                selectedminutes = String.valueOf(selectedMinute);
                            }


                            // Converts to 12-hour display. For 14:05, hours become "2", then "02",
                            // shown as "02:05  PM" with two spaces. Hour 0 keeps the "12" default
                            // with AM, and hour 12 keeps "12" with PM.
                            if (selectedHour > 12) {
                                get_selected_hours = String.valueOf(selectedHour - 12);
                                amorpmtoshow = "PM";

                            } else if (selectedHour == 0) {
                                amorpmtoshow = "AM";
                            } else if (selectedHour == 12) {
                                amorpmtoshow = "PM";
                            } else {
                                get_selected_hours = String.valueOf(selectedHour);
                                amorpmtoshow = "AM";
                            }

                            if (Integer.parseInt(get_selected_hours) < 10) {
                                get_selected_hours = "0" + get_selected_hours;
                            }

                            txtfollowuptime.setText(get_selected_hours + ":" + selectedminutes + "  " + amorpmtoshow);

                        }
                    }, hour, minute, false);
                    mTimePicker.show();
                }
            });

            // "Select" maps to id "0". Otherwise departmentarray is scanned for the matching name,
            // and the last match wins if names repeat. The spinner has no items until
            // loadinstitutionanddepartment sets its adapter, and that method assigns
            // departmentarray first.
            spdepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {

                        selecteddepartmentname = spdepartment.getSelectedItem().toString();
                        if (selecteddepartmentname.equals("Select")) {
                            selecteddepartmentid = "0";
                        } else {
                            for (int j = 0; j < departmentarray.length(); j++) {
                                if (departmentarray.getJSONObject(j).getString("name").equals(selecteddepartmentname)) {
                                    selecteddepartmentid = departmentarray.getJSONObject(j).getString("tbl_client_dynamic_dropdown1_id");
                                }
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            // Same name-to-id lookup as the department spinner, using the institution array and
            // its own id key.
            spinstitution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {

                        selectedinstitutionname = spinstitution.getSelectedItem().toString();
                        if (selectedinstitutionname.equals("Select")) {
                            selectedinstitutionid = "0";
                        } else {

                            for (int k = 0; k < institutionarray.length(); k++) {
                                if (institutionarray.getJSONObject(k).getString("name").equals(selectedinstitutionname)) {

                                    selectedinstitutionid = institutionarray.getJSONObject(k).getString("tbl_client_dynamic_dropdown2_id");

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            // Resolves the picked branch name to branch_master_id through the last GetBranchs
            // response.
            spregionbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    try {

                        branchnameselected = String.valueOf(spregionbranch.getSelectedItem());
                        for (int k = 0; k < branchrealresponsearray.length(); k++) {
                            if (branchrealresponsearray.getJSONObject(k).getString("branch_name").equals(branchnameselected)) {

                                branchidselected = branchrealresponsearray.getJSONObject(k).getString("branch_master_id");


                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            // Two id sources. The standard-app flag uses the JSON array from
            // loadassigneduserspinner, and otherwise the Retrofit list from getAssignedUsers is
            // used. An exception, such as a list that has not loaded yet, is only logged.
            spassigneduser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    try {

                        if (Utils.getInstance().isStandaredApp()) {
                            assignedusernameselected = String.valueOf(spassigneduser.getSelectedItem());
                            for (int k = 0; k < assigneduserresponsearray.length(); k++) {
                                if (assigneduserresponsearray.getJSONObject(k).getString("full_name").equals(assignedusernameselected)) {

                                    assigneduseridselected = assigneduserresponsearray.getJSONObject(k).getString("user_id");


                                }
                            }
                        } else {
                            assignedusernameselected = String.valueOf(spassigneduser.getSelectedItem());
                            for (int k = 0; k < assignedUsersList.size(); k++) {
                                if (assignedUsersList.get(k).full_name.equals(assignedusernameselected)) {

                                    assigneduseridselected = assignedUsersList.get(k).user_id;


                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("spassigneduser", e.getMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            clientRouteAdapter = new ClientRouteAdapter(clientRouteList);
            // bottomSheetList at this point is the route sheet opened by the click below. Storing
            // the position lets the save body read both route_id and route_name.
            clientRouteAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View v, int pos) {
                    routes_text_view.setText(clientRouteList.get(pos).route_name);
                    selectedRoutePos = pos;
                    bottomSheetList.hideDialog();
                }
            });

            routes_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetList = new BottomSheetList(ClientEditActivity.this, "USERS", clientRouteAdapter,0);
                    bottomSheetList.showDialog();
                }
            });

            // Runs when the type spinner's adapter is set and on each pick. It sets the name hint
            // and resolves type_id by name. Ids 2, 3 and 4 hide the primary number, email and
            // WhatsApp views and give the contact name the mandatory background; any other id
            // restores them.
            sptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        edclientname.setHint(String.valueOf(sptype.getSelectedItem()));
                        clienttypenameselected = String.valueOf(sptype.getSelectedItem());
                        for (int k = 0; k < clienttyperesponsearray.length(); k++) {
                            if (clienttyperesponsearray.getJSONObject(k).getString("type_name").equals(clienttypenameselected)) {

                                clienttypeidselected = clienttyperesponsearray.getJSONObject(k).getString("type_id");


                            }
                        }

                        if(clienttypeidselected.equals("2") || clienttypeidselected.equals("3") || clienttypeidselected.equals("4")){
                            edprimarycontactnumber.setVisibility(View.GONE);
                            edprimaryemail.setVisibility(View.GONE);
                            chwhatsapp.setVisibility(View.GONE);
                            imgwhatsappbanner.setVisibility(View.GONE);
                            edcontactname.setBackground(ContextCompat.getDrawable(ClientEditActivity.this, R.drawable.mandatoryback));
                            edcontactnumber.setBackground(ContextCompat.getDrawable(ClientEditActivity.this, R.drawable.mandatoryback));
                        }else{
                            edprimarycontactnumber.setVisibility(View.VISIBLE);
                            edprimaryemail.setVisibility(View.VISIBLE);
                            chwhatsapp.setVisibility(View.VISIBLE);
                            imgwhatsappbanner.setVisibility(View.VISIBLE);
                            edcontactname.setBackground(ContextCompat.getDrawable(ClientEditActivity.this, R.drawable.greyborder));
                            edcontactnumber.setBackground(ContextCompat.getDrawable(ClientEditActivity.this, R.drawable.mandatoryback));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

            // Built once and refilled by each getBody call. put replaces keys, so a repeated save
            // sends the latest values.
            editclientouterobject = new JSONObject();
            edcomments = (EditText) findViewById(R.id.edcomment);
            chwhatsapp = (CheckBox) findViewById(R.id.whatsappcheckBox);
            // chwhatsapp is assigned here, after the type spinner listener that touches it. That
            // listener only fires once the type list loads, and by then this assignment has run.
            chwhatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        globalwhatsapplinked = "1";

                    } else if (!b) {
                        globalwhatsapplinked = "0";
                    }

                }
            });


            branchlist = new ArrayList<String>();
            regionidlist = new ArrayList<String>();
            contactarray = new JSONArray();


            // Nested scrolling is off, so the contact rows scroll with the outer form instead of
            // inside their own area.
            contactrecyclerview = (RecyclerView) findViewById(R.id.addcontactrecyclerViewid);
            contactrecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            contactrecyclerview.setItemAnimator(new DefaultItemAnimator());
            contactrecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            contactrecyclerview.setNestedScrollingEnabled(false);
            contactinfolist = new ArrayList<>();
            newclientcontactadapter = new Newclientcontact_adapter(this, contactinfolist);

            // Loads a tapped contact into the dialog. desigMap turns the bean's designation id
            // into a spinner position. An id with no entry, such as "0", unboxes null and throws;
            // the catch asks for a contact type. Setting positionvalue, strMultiClientId and
            // bEditContacts makes the next Add replace this row.
            newclientcontactadapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View v, int pos) {

                    NewClientContactBean conactbean = contactinfolist.get(pos);
                    txtMoreNo.setText(conactbean.getContactnumber());
                    txtEmail.setText(conactbean.getMultiemail());
                    txtMoreName.setText(conactbean.getContactname());
                    id_client_location.setText(conactbean.getMulclient_location());
                    morecontactswhatsappcheckbox.setChecked(conactbean.getIsmultiwhatsapplinked() == 1);
                    ismulticontactwhatsapplinked = conactbean.getIsmultiwhatsapplinked();
                    try {
                        String designationId = conactbean.getContactdesignationid();

                        int positionofdes = (Integer) desigMap.get(designationId);

                        spdesignation.setSelection(positionofdes);
                    } catch (Exception exception) {
                        Toast.makeText(ClientEditActivity.this, "Select Contact Type", Toast.LENGTH_SHORT).show();
                        Log.i("idMissMatch", exception.toString());
                    }
                    positionvalue = pos;

                    strMultiClientId = conactbean.getid();
                    bEditContacts = true;
                    btnDelete.setVisibility(View.VISIBLE);
                    mAddMoreContacts.show();
                }
            });

            // Region spinner listener is attached after a delay of 1 second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    spbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (clientregionidreceived.equals("0") || clientregionidreceived.equals("null") ||
                                    clientregionidreceived.equals("") ) {
                                if (i != 0){

                                    try {
                                        selectedregionname = spbranch.getItemAtPosition(spbranch.getSelectedItemPosition()).toString();
                                        for (int j = 0; j < regionouterjsonarray.length(); j++) {
                                            if (selectedregionname.equals(regionouterjsonarray.getJSONObject(j).getString("region_name"))) {

                                                selectedregionid = regionouterjsonarray.getJSONObject(j).getString("region_master_id");
                                            }
                                        }
                                        regionbranchlist.clear();
                                        loadBranchList();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else {

                                    selectedregionname = "Select";
                                    selectedregionid = "0";
                                }

                            } else {
                                try {
                                    selectedregionname = spbranch.getItemAtPosition(spbranch.getSelectedItemPosition()).toString();
                                    for (int j = 0; j < regionouterjsonarray.length(); j++) {
                                        if (selectedregionname.equals(regionouterjsonarray.getJSONObject(j).getString("region_name"))) {

                                            selectedregionid = regionouterjsonarray.getJSONObject(j).getString("region_master_id");
                                        }
                                    }
                                    regionbranchlist.clear();
                                    loadBranchList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }

                    });
                }
            }, 1000);


            // Attached to the designation spinner found in the activity layout;
            // initAddMoreContactsDialog later rebinds spdesignation to the dialog's spinner. Position
            // 0 stores id "911" with name "Select Type", and updateContactList sends that name as
            // an empty string.
            spdesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        try {
                            selecteddesignationname = spdesignation.getItemAtPosition(spdesignation.getSelectedItemPosition()).toString();
                            for (int j = 0; j < desouterjsonarray.length(); j++) {
                                if (selecteddesignationname.equals(desouterjsonarray.getJSONObject(j).getString("designation_name"))) {
                                    selecteddesignationid = desouterjsonarray.getJSONObject(j).getString("designation_id");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        selecteddesignationid = "911";
                        selecteddesignationname = "Select Type";

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

            });

            contactaddbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    updateContactList();

                }


            });

        }catch (Exception e){
            Log.e("ClientEditActivity",e.getMessage());
        }

        // Runs even if onCreate's try failed. It prepares the region and branch sheets and starts
        // the region load.
        initBottomDialog();

        txtRegion = (TextView) findViewById(R.id.id_region_txt);
        txtBranch = (TextView) findViewById(R.id.id_branch_txt);

        mLRegion = (RelativeLayout) findViewById(R.id.id_region_layout);
        mLRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ClientEditActivity", "OPT_REGION");
                mBottomSelected = OPT_REGION;
                // Each click creates a fresh sheet, so bottomSheetList always refers to the sheet
                // whose adapter will receive the item click.
                bottomSheetList = new BottomSheetList(ClientEditActivity.this, "Select Region", mRegionAdapter,0);
                bottomSheetList.showDialog();
            }
        });

        mLBranch = (RelativeLayout) findViewById(R.id.id_branch_layout);
        mLBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ClientEditActivity", "OPT_BRANCH");
                mBottomSelected = OPT_BRANCH;
                bottomSheetList = new BottomSheetList(ClientEditActivity.this, "Select Branch", mBranchAdapter,0);
                bottomSheetList.showDialog();
            }
        });
        // initFields must run before getTypeList and getAssignedUsers deliver, since their
        // callbacks use the adapters it creates. Those responses come back after onCreate has
        // returned.
        initFields();
        // Rebinds spdesignation, btnDelete, the WhatsApp checkbox and the name, number and email
        // fields to the dialog's views. The loaded designation adapter therefore lands on the
        // dialog's spinner.
        initAddMoreContactsDialog();
        if(!isEdit) {
            // In new mode the duplicate check runs once immediately. This matters when a call
            // report or call log has already prefilled the number.
            getMobileExistancy();
            getTypeList();
        }
    }

    /**
     * bEditContacts makes updateContactList replace the row at positionvalue instead of inserting.
     * bAddMore is set when type 2, 3 or 4 is picked in the type sheet and is read by
     * showSnackBarSaveConfirm.
     */
    boolean bEditContacts = false;
    boolean bAddMore = false;
    private void filechooser() {
        // Opens the system chooser for any image, with request code 1. If the chooser cannot be
        // started, the exception is only printed.
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select a File to Upload"), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    File fileone;

    /**
     * Reads the whole file into memory. Base64.DEFAULT wraps lines, so the result contains
     * newlines. An IOException returns "" and leaves the encodetostring field untouched, because
     * the local variable shadows it.
     */
    private String encodetobase64(File photopath) {
        String encodetostring = "";
        try {
            byte[] bytes = FileUtils.readFileToByteArray(photopath);
            encodetostring = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Encoded String: ", encodetostring);
        return encodetostring;
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, then as line-wrapped Base64. Any original PNG
     * transparency is lost.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    /**
     * Reads a flag from its own preferences file, keyed by the permission name. The default true
     * means "first time" until firsttimeaskingReadexternalstoragepermission writes false.
     */
    private boolean isAskingReadexternalstoragepermissionforthefirsttime(Context context, String permission) {
        SharedPreferences sharedPreference = context.getSharedPreferences("isexternalstoragepermissionfirsttime", Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(permission, true);
    }

    private void firsttimeaskingReadexternalstoragepermission(Context context, String permission, boolean isFirstTime) {
        SharedPreferences sharedPreference = context.getSharedPreferences("isexternalstoragepermissionfirsttime", Context.MODE_PRIVATE);
        sharedPreference.edit().putBoolean(permission, isFirstTime).apply();
    }

    private void initFields() {
        txtType = (TextView) findViewById(R.id.id_todo_add_type_txt);
        txtAssignedUser = (TextView) findViewById(R.id.id_assigned_user_txt);

        clientTypeList = new ArrayList<>();
        clientTypeAdapter = new ClientTypeAdapter(this, clientTypeList);
        // The picked type sets strTypeId, which the save body sends as client_type_id. Types 2, 3
        // and 4 set bAddMore. parseInt throws on a non-numeric id, and the sheet stays open in
        // that case.
        clientTypeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                txtType.setText(clientTypeList.get(pos).type_name);
                strTypeId = clientTypeList.get(pos).type_id;
                Log.e("initFields", strTypeId);
                bAddMore = false;
                int iTypeId = Integer.parseInt(strTypeId);
                if((iTypeId == 2) || (iTypeId ==3) || (iTypeId == 4)) {
                    bAddMore = true;
                }
                bottomSheetList.hideDialog();
            }
        });

        RelativeLayout mLType = (RelativeLayout) findViewById(R.id.id_todo_add_type_layout);
        mLType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    bottomSheetList = new BottomSheetList(ClientEditActivity.this, "TYPES", clientTypeAdapter , 0);
                    bottomSheetList.showDialog();
                }catch (Exception e){
                    Log.e("initFields",e.getMessage());
                }
            }
        });

        assignedUsersList = new ArrayList<>();
        assignedAdapter = new AssignedUserAdapter(this, assignedUsersList,0);
        // strAssignedUserId is what validation and the save body depend on; txtAssignedUser shows
        // the name.
        assignedAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                txtAssignedUser.setText(assignedUsersList.get(pos).full_name);
                strAssignedUserId = assignedUsersList.get(pos).user_id;
                bottomSheetList.hideDialog();
            }
        });

        RelativeLayout mLAssignedUser = (RelativeLayout) findViewById(R.id.id_assigned_user_layout);
        mLAssignedUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetList = new BottomSheetList(ClientEditActivity.this, "USERS", assignedAdapter,0);
                bottomSheetList.showDialog();
            }
        });
    }
    /**
     * Turns the main client name and number into an unsaved contact with id "0" and designation id
     * "0". The location and email come from the dialog fields. The contact is appended at the end
     * of the list.
     */
    private void addMultiContact(){
        positionvalue = 0;
        strMultiClientId = "0";
        mStatusId = "1";
        ismulticontactwhatsapplinked = 0;
        contactname = edclientname.getText().toString();
        contactnumber = edprimarycontactnumber.getText().toString();
        contactLocation = id_client_location.getText().toString();

        Log.e(contactname, contactnumber);

        NewClientContactBean newclientcontactbean = new NewClientContactBean(strMultiClientId, contactname,
                contactnumber,"", "0", "0", "0",
                ismulticontactwhatsapplinked, txtEmail.getText().toString(),mStatusId,  contactLocation);
        contactinfolist.add(newclientcontactbean);
    }
    /**
     * Builds a contact bean from the dialog's name, number, designation, email and location. The
     * name is checked first, then the number; a missing one only shows a toast and field error.
     * The pending mStatusId is used, so delete goes through the same path and leaves the row in
     * the list with status "-1".
     */
    private void updateContactList() {
        contactname = txtMoreName.getText().toString();
        contactnumber = txtMoreNo.getText().toString();
        contactdesignation = selecteddesignationname;
        contactLocation = id_client_location.getText().toString();

        if (contactname.length() == 0) {
            Toast.makeText(this, "Please enter the contact name", Toast.LENGTH_SHORT).show();
            txtMoreName.setError("Contact name is required !");
        } else if (contactnumber.length() == 0) {
            Toast.makeText(this, "Please enter the phone number", Toast.LENGTH_SHORT).show();
            txtMoreNo.setError("Contact number is required !");
        }else {
            morecontacts = 1;
            // "Select Type" is the placeholder at position 0, so it is stored as an empty
            // designation name. Its id stays "911".
            String temp = selecteddesignationname.equals("Select Type") ? "" : selecteddesignationname;

            NewClientContactBean newclientcontactbean = new NewClientContactBean(strMultiClientId, contactname,
                    contactnumber, temp, selecteddesignationid, "0", "0",
                    ismulticontactwhatsapplinked, txtEmail.getText().toString(), mStatusId,  contactLocation);
            // Editing replaces in place and resets the edit state. A new contact is inserted at
            // positionvalue, which is 0 after any replace, so new contacts normally appear first.
            if(bEditContacts) {
                contactinfolist.set(positionvalue, newclientcontactbean);
                positionvalue = 0;
                strMultiClientId = "0";
                mStatusId = "1";
                bEditContacts = false;
            }
            else {
                contactinfolist.add(positionvalue, newclientcontactbean);
            }

            if(contactinfolist.size() > 0){
                mOtherContactList.setVisibility(View.VISIBLE);
            }

            // Setting the adapter again is harmless and covers the first contact added in new
            // mode, when no adapter has been attached yet.
            contactrecyclerview.setAdapter(newclientcontactadapter);
            newclientcontactadapter.notifyDataSetChanged();

            // These clear the activity-layout contact fields, not the dialog fields, which the
            // add-more click resets.
            edcontactname.getText().clear();
            edcontactnumber.getText().clear();
            spdesignation.setSelection(0);
            ismulticontactwhatsapplinked = 0;
            morecontactswhatsappcheckbox.setChecked(false);
            edmorecontactemail.getText().clear();
            btnDelete.setVisibility(View.GONE);
            cLayout.setVisibility(View.GONE);

        }

    }

    private void initBottomDialog() {
        mRegionList = new ArrayList<>();
        mBranchList = new ArrayList<>();

        mRegionAdapter = new CommonListAdapter(this, mRegionList);
        // A region pick stores its id in selectedregionid and reloads branches for it. That field
        // is later sent as client_region_id.
        mRegionAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                commonClass = mRegionList.get(pos);
                txtRegion.setText(commonClass.getItemName());
                selectedregionid = commonClass.getItemId();
                loadBranchList();
                bottomSheetList.hideDialog();
            }
        });

        mBranchAdapter = new CommonListAdapter(this, mBranchList);
        // A branch pick stores branch_master_id in branchidselected, which is sent as
        // client_branch.
        mBranchAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                commonClass = mBranchList.get(pos);
                txtBranch.setText(commonClass.getItemName());
                branchidselected = commonClass.getItemId();
                bottomSheetList.hideDialog();
            }
        });

        loadRegionList();
    }

    public void loadRegionList() {
      // Returns an array of region_master_id and region_name pairs. The array is also kept in
      // regionouterjsonarray for the spbranch listener's name lookups. A network error does
      // nothing.
      String url = Config.LITE_URL_DEFAULT+"getRegionBranch/"+sessionLite.getliteCompanyid();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override

            public void onResponse(String s) {

                try {
                    mRegionList.clear();
                    regionouterjsonarray = new JSONArray(s);
                    for (int i = 0; i < regionouterjsonarray.length(); i++) {
                        CommonClass commonClass = new CommonClass();

                        commonClass.setItemId(regionouterjsonarray.getJSONObject(i).getString("region_master_id"));
                        commonClass.setItemName(regionouterjsonarray.getJSONObject(i).getString("region_name"));

                        mRegionList.add(commonClass);
                        mRegionAdapter.setList(mRegionList);
                        mRegionAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("loadbranchspinner", e.getMessage());
                } catch (Exception e) {
                    Log.e("loadbranchspinner", e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Maps designation_id to its spinner position. Position 0 is "Select Type", so positions start
     * at 1. Only rows with status_id "2" are listed and counted: rows A(2), B(1), C(2) give the
     * list "Select Type", A, C and the map A=1, C=2.
     */
    Map desigMap = new HashMap();
    public void loaddesignationSpinnerdata() {
        // The placeholder is inserted at index 0 before the request, so the server names follow
        // it.
        desarraylist.add(0, "Select Type");
        String url = Config.LITE_URL_DEFAULT+"getDesignations/"+sessionLite.getliteCompanyid();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override

            public void onResponse(String s) {

                try {
                    desigMap.clear();
                    int i = 0;
                    desouterjsonarray = new JSONArray(s);
                    for (int j = 0; j < desouterjsonarray.length(); j++) {
                        String designation = desouterjsonarray.getJSONObject(j).getString("designation_name");
                        String statusid = desouterjsonarray.getJSONObject(j).getString("status_id");
                        String desId = desouterjsonarray.getJSONObject(j).getString("designation_id");
                        if (statusid.equals("2")) {
                            desarraylist.add(designation);
                            desigMap.put(desId, ++i);
                        }
                    }
                    ArrayAdapter<String> desclientadapter = new ArrayAdapter<String>(ClientEditActivity.this, android.R.layout.simple_spinner_dropdown_item, desarraylist);

                    spdesignation.setAdapter(desclientadapter);
                } catch (JSONException er) {
                    Log.e("loaddesignation", er.getMessage());
                }catch (Exception e){
                    Log.e("loaddesignation",e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Builds the legacy type spinner. When a stored type id is valid, its name is moved to the
     * front so the spinner's first item is the current type; for example types A, B, C with stored
     * B give B, A, C. Otherwise "Select" leads.
     */
    public void loadclienttypesspinner() {
        String url = Config.LITE_URL_DEFAULT+"getClientTypes";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    clienttyperesponsearray = new JSONArray(s);
                    for (int i = 0; i < clienttyperesponsearray.length(); i++) {
                        String typename = clienttyperesponsearray.getJSONObject(i).getString("type_name");
                        typelist.add(typename);
                    }
                    if (!(clienttypeidreceived.equals("")) && !(clienttypeidreceived.equals("0")) && !(clienttypeidreceived.equals("null"))) {
                        for (int k = 0; k < clienttyperesponsearray.length(); k++) {
                            if (clienttyperesponsearray.getJSONObject(k).getString("type_id").equals(clienttypeidreceived)) {
                                clienttypenamereceived = clienttyperesponsearray.getJSONObject(k).getString("type_name");
                                txtType.setText(clienttypenamereceived);
                            }

                        }
                        for (int j = 0; j < typelist.size(); j++) {
                            if (typelist.get(j).equals(clienttypenamereceived)) {
                                typelist.remove(j);
                            }
                        }
                        typelist.add(0, clienttypenamereceived);
                    } else {
                        typelist.add(0, "Select");
                    }
                    ArrayAdapter<String> sptypeadapter = new ArrayAdapter<String>(ClientEditActivity.this, android.R.layout.simple_spinner_dropdown_item, typelist);
                    // Setting the adapter makes the spinner report its first item, which runs the
                    // sptype listener and applies that type's field visibility.
                    sptype.setAdapter(sptypeadapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void getAssignedUsers() {
        // Replaced on each call, so the spinner shows only this response's names. The Retrofit
        // list also replaces assignedUsersList, which the sheet and the spinner listener read.
        assigneduserlist = new ArrayList<>();
        String companyID = String.valueOf(sessionLite.getliteCompanyid());
        String userId = String.valueOf(sessionLite.getliteUserid());
        String function = "client";
        apiInterface.getAssignedUsers(companyID, userId, function).enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, retrofit2.Response<List<AssignedUsers>> response) {
                try {
                    if (response.isSuccessful()) {
                        assignedUsersList = response.body();

                        assignedAdapter.setList(assignedUsersList);
                        assignedAdapter.notifyDataSetChanged();

                        // In new mode the session user is preselected by comparing trimmed ids. In
                        // edit mode the name and id from the record stay as they are.
                        if (!isEdit) {
                            if (assignedUsersList.size() > 0) {
                                for (int i = 0; i < assignedUsersList.size(); i++) {
                                    if (assignedUsersList.get(i).user_id.trim().equals(String.valueOf(sessionLite.getliteUserid()))) {
                                        txtAssignedUser.setText(assignedUsersList.get(i).full_name);
                                        strAssignedUserId = assignedUsersList.get(i).user_id;
                                    }
                                }
                            }
                        }
                        for(int i = 0; i < assignedUsersList.size(); i++) {
                            assigneduserlist.add(assignedUsersList.get(i).full_name);
                        }

                        ArrayAdapter<String> assigneduserspinnerdatasetAdapter = new ArrayAdapter<String>(ClientEditActivity.this, android.R.layout.simple_spinner_dropdown_item, assigneduserlist);
                        spassigneduser.setAdapter(assigneduserspinnerdatasetAdapter);
                    }
                }catch (Exception e){
                    Log.e("getAssignedUsers",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("getAssignedUsers",t.getMessage());
            }
        });
    }

    /**
     * Only routes with status "1" are requested. The loop after the list is filled presets
     * selectedRoutePos to the stored route. In edit mode an untouched route is therefore sent back
     * on save, while in new mode routeId is "" and normally matches nothing.
     */
    private void getRouteList() {
        String companyID = String.valueOf(sessionLite.getliteCompanyid());
        String status_id = "1";

        apiInterface.getClientRoute(companyID,status_id).enqueue(new Callback<List<ClientRouteResp>>() {
            @Override
            public void onResponse(Call<List<ClientRouteResp>> call, retrofit2.Response<List<ClientRouteResp>> response) {
                if (response.isSuccessful()) {

                    for (ClientRouteResp resp: response.body() ) {
                        clientRouteList.add(resp);
                    }
                    clientRouteAdapter.setList(clientRouteList);

                    clientRouteAdapter.notifyDataSetChanged();

                    for (int i = 0; i < response.body().size(); i++) {
                        if(routeId.equals(response.body().get(i).route_id)) {
                            selectedRoutePos = i;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ClientRouteResp>> call, Throwable t) {
                Log.e("getRouteList",t.toString());
            }
        });
    }

    /**
     * Fills the assigned-user spinner from a request scoped to company, branch and user. A valid
     * stored user is moved to the front, as with types. assigneduserresponsearray from this
     * response is what the standard-app branch of the spinner listener searches.
     */
    public void loadassigneduserspinner(){
        String assigneduserapiurl = Config.LITE_URL_DEFAULT+"GetAssigneduserswith_previllages/"+sessionLite.getliteCompanyid()+"/"+sessionLite.getliteBranchid()+"/"+sessionLite.getliteUserid();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, assigneduserapiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {

                    assigneduserresponsearray = new JSONArray(s);


                    for (int i = 0; i < assigneduserresponsearray.length(); i++) {

                        String assignedusername = assigneduserresponsearray.getJSONObject(i).getString("full_name");

                        assigneduserlist.add(assignedusername);

                    }


                    if (!(assigneduseridreceived.equals("")) && !(assigneduseridreceived.equals("0")) && !(assigneduseridreceived.equals("null"))) {

                        for (int k = 0; k < assigneduserresponsearray.length(); k++) {
                            if (assigneduserresponsearray.getJSONObject(k).getString("user_id").equals(assigneduseridreceived)) {


                                assignedusernamereceived = assigneduserresponsearray.getJSONObject(k).getString("full_name");


                            }
                        }

                        for (int j = 0; j < assigneduserlist.size(); j++) {
                            if (assigneduserlist.get(j).equals(assignedusernamereceived)) {

                                assigneduserlist.remove(j);
                            }
                        }

                        assigneduserlist.add(0, assignedusernamereceived);
                    } else {
                        assigneduserlist.add(0, "Select");
                    }

                    ArrayAdapter<String> assignedspinnerdataadapter = new ArrayAdapter<String>(ClientEditActivity.this, android.R.layout.simple_spinner_dropdown_item, assigneduserlist);
                    spassigneduser.setAdapter(assignedspinnerdataadapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    public void loadBranchList() {

        // selectedregionid holds a region id here, set from a region pick or the record, so the
        // URL asks for that region's branches.
        String branchListUrl = Config.LITE_URL_DEFAULT+"GetBranchs/" + sessionLite.getliteCompanyid() + "/" + selectedregionid + "/" + sessionLite.getliteUserid();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, branchListUrl, new Response.Listener<String>() {

            @Override

            public void onResponse(String s) {

                try {
                    // Kept in branchrealresponsearray for the spregionbranch listener. mBranchList
                    // is cleared first, so the sheet shows only the current region's branches.
                    branchrealresponsearray = new JSONArray(s);
                    mBranchList.clear();

                    for (int i = 0; i < branchrealresponsearray.length(); i++) {
                        CommonClass commonClass = new CommonClass();

                        commonClass.setItemId(branchrealresponsearray.getJSONObject(i).getString("branch_master_id"));
                        commonClass.setItemName(branchrealresponsearray.getJSONObject(i).getString("branch_name"));

                        mBranchList.add(commonClass);
                        mBranchAdapter.setList(mBranchList);
                        mBranchAdapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {

                    Log.e("real branch", e.getMessage());

                }catch (Exception e){
                    Log.e("real branch",e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void getUpdateFCMmethod() {

        // Sends the user id and notification id. The response and any failure are ignored.
        apiInterface.getfcmupdate(Userid, Notificationid).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, retrofit2.Response<Integer> response) {

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

            }
        });
    }

    /**
     * selectedregionid carries region_master_id and branchidselected carries branch_master_id; the
     * save body sends them as client_region_id and client_branch.
     */
    String selectedregionname, branchnameselected, branchidselected = "", selectedregionid;

    /**
     * The response holds a "clients" object and a "multiple_contact" array. All ids are stored
     * before the lookup loads at the end are queued, so each lookup response can match its stored
     * id to a name. A JSONException stops filling the form without any log.
     */
    public void getClientdata() {
        String clientdataurl = Config.CLIENT_DATA_URL + clientidreceived + "/null";
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, clientdataurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {

                    outerobject = new JSONObject(s);

                    clientdetailsobject = outerobject.getJSONObject("clients");
                    String clientidasgot = clientdetailsobject.getString("client_id");
                    String clientmobile = clientdetailsobject.getString("client_mobile_number");
                    String whatsapplinked = clientdetailsobject.getString("whatsapp_linked");
                    String totalenquiries = clientdetailsobject.getString("total_enq");
                    String closedenquiries = clientdetailsobject.getString("closed_enq");
                    String totalamount = clientdetailsobject.getString("grand_total");
                    String paidamount = clientdetailsobject.getString("advance");
                    String clientemail = clientdetailsobject.getString("client_email");
                    String followupdatetime = clientdetailsobject.getString("lastfollow_up_date");
                    // Expects "date time" separated by a space. A value without a space makes
                    // separated[1] throw, and the outer catch stops the rest of the form filling.
                    String[] separated = followupdatetime.split(" ");
                    String getfollowupdate = separated[0];
                    String getfollowuptime = separated[1];

                    dropdownoneidreceived = clientdetailsobject.getString("drop_down_1");
                    dropdowntwoidreceived = clientdetailsobject.getString("drop_down_2");
                    clientregionnamereceived = clientdetailsobject.getString("region_name");
                    clientregionidreceived = clientdetailsobject.getString("client_region_id");
                    clienttypeidreceived = clientdetailsobject.getString("client_type_id");
                    assigneduseridreceived = clientdetailsobject.getString("assigned_user_id");
                    // strTypeId must be set before getTypeList, whose edit branch matches it to
                    // show the type name.
                    strTypeId = clienttypeidreceived;
                    getTypeList();
                    strAssignedUserId = clientdetailsobject.getString("assigned_user_id");
                    txtAssignedUser.setText(clientdetailsobject.getString("full_name"));
                    assignedusernamereceived = clientdetailsobject.getString("Assigned_user_name");
                    branchidselected = clientdetailsobject.getString("client_branch");
                    txtRegion.setText(clientregionnamereceived);
                    txtBranch.setText(clientdetailsobject.getString("branch_name"));
                    customerCodeTv.setText(clientdetailsobject.getString("client_code"));
                    openingBalanceTv.setText(clientdetailsobject.getString("opening_balance"));

                    String followupdatetoset = "";
                    // A zero date leaves the date blank. datetosend keeps the same dd-MM-yyyy
                    // text, so the save path reverses it again. A blank date becomes "" there, and
                    // the follow-up value sent is " " followed by the time.
                    if (!getfollowupdate.equals("0000-00-00")) {
                        followupdatetoset = getReverseDate(getfollowupdate);
                    }
                    txtfollowupdate.setText(followupdatetoset);
                    timetosend = getfollowuptime;
                    datetosend = followupdatetoset;

                    // A zero time counts as none. Otherwise "14:05:00" shows as "2:05 PM". Pattern
                    // h runs 1 to 12, so a time just after noon shows hour 12.
                    if (getfollowuptime.equals("00:00:00")) {
                        txtfollowuptime.setText("");
                    } else {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
                            Date dt = sdf.parse(getfollowuptime);
                            SimpleDateFormat sdfs = new SimpleDateFormat("h:mm a", Locale.getDefault());
                            String time = sdfs.format(dt);
                            txtfollowuptime.setText(time);
                        } catch (final ParseException e) {
                            Log.e("timeparseerror", e.toString());
                        }
                    }

                    edprimaryemail.setText(clientemail);

                    globalwhatsapplinked = whatsapplinked;

                    if (globalwhatsapplinked.equals("1")) {
                        chwhatsapp.setChecked(true);


                    }

                    String clientname = clientdetailsobject.getString("client_name");
                    String clientprimaryemail = clientdetailsobject.getString("client_email");
                    String clientlocation = clientdetailsobject.getString("client_location");
                    String Full_name = clientdetailsobject.getString("full_name");
                    fullnameglobal = Full_name;
                    String Add_contact = clientdetailsobject.getString("AddContact");
                    String comments = clientdetailsobject.getString("comments");
                    edcomments.setText(comments);
                    String latitude = clientdetailsobject.getString("location_lat");
                    latiglobal = latitude;
                    String longitude = clientdetailsobject.getString("location_lng");
                    longiglobal = longitude;
                    String createddate = clientdetailsobject.getString("created_date");
                    createddateglobal = createddate;
                    // String.valueOf accepts whatever type the server sent. A JSON null arrives as
                    // JSONObject.NULL and shows as "null".
                    gst_number_edit_text.setText(String.valueOf(clientdetailsobject.get("gst_number")));
                    routeId = String.valueOf(clientdetailsobject.get("client_route"));
                    // org.json's NULL equals null, so this skips a JSON null route name and leaves
                    // the text view as it is.
                    if(!clientdetailsobject.get("route_name").equals(null)){
                        routes_text_view.setText(String.valueOf(clientdetailsobject.get("route_name")));
                    }

                    String regionid = clientdetailsobject.getString("client_region_id");
                    selectedregionid = regionid;
                    String openingbalance = clientdetailsobject.getString("opening_balance");

                    edopeningbalance.setText(openingbalance);
                    // These fields are what the save body sends as location_lat and location_lng.
                    // An edited client keeps its stored coordinates unless showLocationMap
                    // replaces them.
                    ClientEditActivity.this.latitude = clientdetailsobject.getString("location_lat");
                    ClientEditActivity.this.longitude = clientdetailsobject.getString("location_lng");


                    String[] separated1 = createddate.split(" ");
                    String realcreateddate = separated1[0];

                    String createddatetoset = "";
                    if (!realcreateddate.equals("0000-00-00")) {
                        // Converts the stored yyyy-MM-dd date to dd-MM-yyyy for display. Saving
                        // reverses it back, so an edit sends the original created date; a zero
                        // date is shown and sent as blank.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = sdf1.parse(realcreateddate);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                        String formattedDate1 = sdf2.format(date);
                        createddatetoset = formattedDate1;
                    }
                    tvcreateddate.setText(createddatetoset);
                    // Utils.groupInLakhs groups by this pattern: 1234567 shows as "12,34,567".
                    DecimalFormat decimalFormat = new DecimalFormat("##,##,##0");

                    tvtotalenquiries.setText("" + totalenquiries);
                    tvclosedenquiries.setText(closedenquiries);

                    // getString turns a JSON null into the text "null", so that text means no
                    // amount. Amounts may carry a decimal part, shown rounded to whole units.
                    if (totalamount.equals("null")) {
                        tvtotalamount.setText("0");
                    } else {
                        double totalfinamount = Double.parseDouble(totalamount);
                        tvtotalamount.setText(Utils.groupInLakhs(decimalFormat, totalfinamount));
                    }

                    if (paidamount.equals("null")) {
                        tvpaidamount.setText("0");
                    } else {
                        double paidamtfin = Double.parseDouble(paidamount);
                        tvpaidamount.setText(Utils.groupInLakhs(decimalFormat, paidamtfin));
                    }


                    if (!totalamount.equals("null") && !paidamount.equals("null")) {
                        // Balance is total minus paid: 5000 and 1200 give "3,800".
                        double balancetoset = Double.parseDouble(totalamount) - Double.parseDouble(paidamount);
                        tvbalanceamount.setText(Utils.groupInLakhs(decimalFormat, balancetoset));
                    } else {
                        tvbalanceamount.setText("0");
                    }


                    Companyid = clientdetailsobject.getString("company_id");
                    Createduserid = clientdetailsobject.getString("created_user_id");
                    Statusid = clientdetailsobject.getString("status_id");
                    // Clientmasterid first takes the region id. It is replaced by the first
                    // contact's client_master_id when contacts exist, and getvalues then copies it
                    // for the contact save.
                    Clientmasterid = clientdetailsobject.getString("client_region_id");

                    regionidglobal = regionid;

                    multipleclientarray = outerobject.getJSONArray("multiple_contact");

                    if (multipleclientarray.length() == 0) {


                    } else {
                        Clientmasterid = multipleclientarray.getJSONObject(0).getString("client_master_id");
                    }

                    getvalues(Companyid, Createduserid, Statusid, Clientmasterid);

                    if(multipleclientarray.length() != 0){

                        // Every contact is inserted at positionvalue, which is 0 here, so the
                        // server order is reversed: contacts X, Y become Y, X.
                        for (int j = 0; j < multipleclientarray.length(); j++) {

                            String contactid = multipleclientarray.getJSONObject(j).getString("mulclient_id");
                            String contactname = multipleclientarray.getJSONObject(j).getString("mulclient_name");
                            String contactnumber = multipleclientarray.getJSONObject(j).getString("mulclient_mobile");
                            String contactdesignationid = multipleclientarray.getJSONObject(j).getString("mulclient_designation");

                            String contactinfluenceid = multipleclientarray.getJSONObject(j).getString("mulclient_influvence");
                            String contactclientmasterid = multipleclientarray.getJSONObject(j).getString("client_master_id");
                            String designationname = multipleclientarray.getJSONObject(j).getString("designation_name");
                            String contactiswhatsapplinked = multipleclientarray.getJSONObject(j).getString("whatsapp_linked");
                            String Contact_email = multipleclientarray.getJSONObject(j).getString("mulclient_email");

                            String Contact_ocation = multipleclientarray.getJSONObject(j).getString("mulclient_location");
                            String statusid = multipleclientarray.getJSONObject(j).getString("status_id");
                            contactinfolist.add(positionvalue, new NewClientContactBean(contactid, contactname,
                                    contactnumber, designationname, contactdesignationid, contactclientmasterid,
                                    contactinfluenceid, Integer.parseInt(contactiswhatsapplinked), Contact_email,statusid , Contact_ocation));
                        }

                        contactrecyclerview.setAdapter(newclientcontactadapter);
                        newclientcontactadapter.notifyDataSetChanged();
                    }

                    if(contactinfolist.size() > 0){
                        mOtherContactList.setVisibility(View.VISIBLE);
                    }

                    edclientname.setText(clientname);
                    edprimarycontactnumber.setText(clientmobile);
                    edlocation.setText(clientlocation);
                    Log.i("idValues", dropdownoneidreceived + "" + dropdowntwoidreceived);
                    // These loads run only now, after the stored ids are in fields, so each
                    // response can put the stored choice first or preset it. regionid was
                    // copied into selectedregionid above, so loadBranchList fetches branches for
                    // the stored region.
                    loadinstitutionanddepartment();
                    loadclienttypesspinner();
                    getAssignedUsers();
                    loadRegionList();
                    loadBranchList();
                    loaddesignationSpinnerdata();
                    getRouteList();
                } catch (JSONException e) {

                }catch (Exception e){
                    Log.e("EditClientActivityA",e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }

        );

        // Queued with the tag "req_login" through the shared AppController queue.
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");


    }
    /**
     * Turns yyyy-MM-dd into dd-MM-yyyy. Text that cannot be parsed returns "".
     */
    private String getReverseDate(String strDate) {

        String dateStr = "";
        try {
            DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");

            Date date = fromFormat.parse(strDate);

            dateStr = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }
    /**
     * Turns dd-MM-yyyy into yyyy-MM-dd. DateFormat.parse stops after the pattern, so the trailing
     * space the date picker adds is ignored. Empty text returns "", which is how unset dates reach
     * the save body.
     */
    private String setReverseDate(String strDate) {

        String dateStr = "";
        try {
            DateFormat fromFormat = new SimpleDateFormat("dd-MM-yyyy");

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

            Date date = fromFormat.parse(strDate);

            dateStr = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Copies the record's company, creator, status and client master ids. getadapterdata reads
     * these in edit mode; in new mode it replaces the company and creator with session values.
     */
    private void getvalues(String companyid, String createduserid, String statusid, String clientmasterid) {

        company_id = companyid;
        createduser_id = createduserid;
        status_id = statusid;
        clientmaster_id = clientmasterid;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_lead_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Saving takes three steps: validateFields must pass, then a non-cancelable
            // confirmation must be accepted, and only then is the request queued.
            case R.id.action_save:
                if (validateFields())
                    alertConfirmation(activityHeading,"Are you sure to Save ?", "Yes");
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Not cancelable, so the user must pick a button. Only the positive button calls
     * saveeditedClientInfo.
     */
    private void alertConfirmation(String title,String msg,String pButton){

        AlertDialog.Builder builder = new AlertDialog.Builder(ClientEditActivity.this);
        builder.setTitle(title);

        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveeditedClientInfo();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.create().show();
    }
    /**
     * Not cancelable. OK both dismisses the dialog and leaves the activity through onBackPressed,
     * whichever message was shown.
     */
    private void alertSuccessStatus(String title,String msg,String pButton){

        AlertDialog.Builder builder = new AlertDialog.Builder(ClientEditActivity.this);
        builder.setTitle(title);

        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });


        builder.create().show();
    }
    /**
     * PUTs the client object built in getBody. parseNetworkResponse stores the HTTP status before
     * Volley delivers onResponse, so the 200 check reads this request's code. On any response, the
     * returned client_id is used to save the contact list.
     */
    public void saveeditedClientInfo() {

        String saveclienturl = Config.LITE_URL_DEFAULT+"Saveclient";

        Log.e("Saveclient",saveclienturl);
        Log.e("activity",activity);

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, saveclienturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {

                    JSONObject jsonresponseobject = new JSONObject(s);
                    if(statusCodeSaveClient == 200){
                        alertSuccessStatus(activityHeading,"Save Success","Ok");
                    }else {
                        alertSuccessStatus(activityHeading,"Save Failed","Ok");
                    }

                    clientidcaught = jsonresponseobject.getString("client_id");
                    // ArrayList.toString gives at least "[]", so this check passes even for an
                    // empty list and the contacts PUT is always queued.
                    String multipleobject = contactinfolist.toString();


                    if (multipleobject.length() > 0) {
                        savemultiplecontact(clientidcaught);
                    }


                } catch (JSONException e) {
                    Log.e("Saveclient", "JSON ERRX" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Saveclient", "err:   " + volleyError.toString());
                Toast.makeText(ClientEditActivity.this, "Save Failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return null;

            }

            @Override
            public byte[] getBody() {


                try {

                    // New clients are sent with client_id "0". An edit sends the received id and
                    // keeps the original creator, while lastupdated_user_id is always the session
                    // user.
                    if (isEdit) {
                        editclientouterobject.put("client_id", clientidreceived);
                    } else {
                        editclientouterobject.put("client_id", "0");
                    }
                    editclientouterobject.put("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                    editclientouterobject.put("client_name", edclientname.getText().toString());
                    // In new mode the created-date view is empty, so this sends "".
                    editclientouterobject.put("created_date", setReverseDate(tvcreateddate.getText().toString()));
                    editclientouterobject.put("location_lat", latitude);
                    editclientouterobject.put("location_lng", longitude);
                    editclientouterobject.put("client_location", edlocation.getText().toString());
                    editclientouterobject.put("client_mobile_number", edprimarycontactnumber.getText().toString());
                    editclientouterobject.put("client_email", edprimaryemail.getText().toString());
                    editclientouterobject.put("whatsapp_linked", globalwhatsapplinked);
                    editclientouterobject.put("total_enq", 0);
                    editclientouterobject.put("closed_enq", 0);
                    editclientouterobject.put("comments", edcomments.getText().toString());
                    if (isEdit) {
                        editclientouterobject.put("created_user_id", Createduserid);
                    } else {
                        editclientouterobject.put("created_user_id", String.valueOf(sessionLite.getliteUserid()));
                    }
                    editclientouterobject.put("lastupdated_user_id", String.valueOf(sessionLite.getliteUserid()));
                    editclientouterobject.put("AddContact", morecontacts);
                    // For datetosend "05-03-" plus year plus a space, and timetosend "14:05:00",
                    // this sends the year, then "-03-05", a space and "14:05:00".
                    editclientouterobject.put("lastfollow_up_date", setReverseDate(datetosend) + " " + timetosend);
                    // Sends the region id held in selectedregionid and the branch id held in
                    // branchidselected. Neither is checked by validateFields.
                    editclientouterobject.put("client_region_id", selectedregionid);
                    editclientouterobject.put("assigned_user_id", strAssignedUserId);
                    editclientouterobject.put("opening_balance", edopeningbalance.getText().toString());
                    editclientouterobject.put("status_id", 1);
                    editclientouterobject.put("client_branch", branchidselected);
                    editclientouterobject.put("text_box_1", "");
                    editclientouterobject.put("text_box_2", "");
                    editclientouterobject.put("drop_down_1", selecteddepartmentid);
                    editclientouterobject.put("drop_down_2", selectedinstitutionid);
                    editclientouterobject.put("drop_down_3", "0");
                    editclientouterobject.put("drop_down_4", "0");
                    editclientouterobject.put("client_type_id", strTypeId);
                    editclientouterobject.put("gst_number", gst_number_edit_text.getText().toString());
                    editclientouterobject.put("client_code", customerCodeTv.getText().toString());
                    // JSONObject.put replaces an existing key, so this value from openingBalanceTv
                    // is the opening_balance actually sent.
                    editclientouterobject.put("opening_balance", openingBalanceTv.getText().toString());

                    // The route is sent only after a pick or a preset from getRouteList. In edit
                    // mode its name is sent as well.
                    if(selectedRoutePos  != -1) {
                        if(!isEdit) {
                            editclientouterobject.put("client_route", clientRouteList.get(selectedRoutePos).route_id);
                        } else {
                            editclientouterobject.put("client_route", clientRouteList.get(selectedRoutePos).route_id);
                            editclientouterobject.put("route_name", clientRouteList.get(selectedRoutePos).route_name);
                        }
                    }

                } catch (JSONException e) {
                    Log.e("Saveclient", "JSON ERR" + e.getMessage());
                }

                Log.d("bodyyy", editclientouterobject.toString());
                Log.e("Saveclient", "Body:   " + editclientouterobject.toString());
                return editclientouterobject.toString().getBytes(StandardCharsets.UTF_8);


            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley runs this on its network thread before onResponse is delivered, which is
                // what makes the status available there.
                statusCodeSaveClient = response.statusCode;

                return super.parseNetworkResponse(response);
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
        Log.i("saveientInfolss2:", String.valueOf(statusCodeSaveClient));

    }

    /**
     * PUTs the contact array under the saved client id. getadapterdata runs before queueing, so
     * contactarray is filled by the time getBody is called.
     */
    public void savemultiplecontact(String clientidreceivedvalue) {

        String multipleClientEndpoint = Config.LITE_URL_DEFAULT+"Multiclient/" + clientidreceivedvalue;

        Log.e("savemultiplecontact",multipleClientEndpoint);

        getadapterdata();

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, multipleClientEndpoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {

                    JSONArray jsonArray = new JSONArray(s);


                } catch (JSONException jsonException) {

                    Log.e("Multiclient","err:   "+jsonException.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Multiclient","err:   "+error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return null;

            }

            @Override
            public byte[] getBody() {
                Log.e("Multiclient","body:   "+contactarray.toString());
                return contactarray.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Converts the adapter's beans into JSON objects in contactarray. In new mode the company and
     * creator come from the session; in edit mode getvalues already supplied them from the record.
     */
    public void getadapterdata() {


        contactsavelist = new ArrayList<>();
        contactsavelist = newclientcontactadapter.getNclist();


        contactobject = new JSONObject();
        contactarray = new JSONArray();
        adaptercount = 0;
        if(!isEdit){
            company_id = String.valueOf(sessionLite.getliteCompanyid());
            createduser_id = String.valueOf(sessionLite.getliteUserid());
        }


        for (int i = 0; i < newclientcontactadapter.getItemCount(); i++) {
            // Stored contacts send their own id, status and the shared client master id. An
            // unsaved one not marked "-1" is sent with id 0 and status 1 when its designation id is not "0";
            // dialog entries carry "911" when no type was picked, so they qualify. A bean with
            // both ids "0", as addMultiContact builds, matches neither branch and is stored as an
            // empty object.
            Bean = contactsavelist.get(i);

            // Saved contacts keep their id; new ones are only sent when a contact type was chosen
            if (!Bean.getid().equals("0")) {

                try {
                    contactobject.put("mulclient_id", Bean.getid());
                    contactobject.put("mulclient_name", Bean.getContactname());
                    contactobject.put("mulclient_mobile", Bean.getContactnumber());
                    contactobject.put("mulclient_email", Bean.getMultiemail());
                    contactobject.put("mulclient_designation", Bean.getContactdesignationid());
                    contactobject.put("designation_name", Bean.getContactdesignation());
                    contactobject.put("mulclient_influvence", Bean.getInfluenceid());
                    contactobject.put("company_id", company_id);
                    contactobject.put("created_user_id", createduser_id);
                    contactobject.put("status_id", Bean.getStatus_id());
                    contactobject.put("client_master_id", clientmaster_id);
                    contactobject.put("whatsapp_linked", Bean.getIsmultiwhatsapplinked());
                    contactobject.put("mulclient_location", Bean.getMulclient_location());

                } catch (JSONException e) {
                }
            } else if (!Bean.getContactdesignationid().equals("0") && !"-1".equals(Bean.getStatus_id())) {

                try {
                    contactobject.put("mulclient_id", 0);
                    contactobject.put("mulclient_name", Bean.getContactname());
                    contactobject.put("mulclient_mobile", Bean.getContactnumber());
                    contactobject.put("mulclient_email", Bean.getMultiemail());
                    contactobject.put("mulclient_designation", Bean.getContactdesignationid());
                    contactobject.put("mulclient_influvence", 0);
                    contactobject.put("company_id", company_id);
                    contactobject.put("created_user_id", createduser_id);
                    contactobject.put("status_id", 1);
                    contactobject.put("whatsapp_linked", Bean.getIsmultiwhatsapplinked());
                    contactobject.put("mulclient_location", Bean.getMulclient_location());

                } catch (JSONException e) {
                }

            }

            try {
                contactarray.put(adaptercount,contactobject);

            } catch (JSONException e) {

            }

            // A fresh object per row keeps each array slot independent. Reusing one object would
            // make every slot point at the same data.
            contactobject = new JSONObject();
            adaptercount = adaptercount + 1;


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * view_status flags from the dynamic-field response. 0 hides that dropdown, and 1, like any
     * other value, shows it.
     */
    int departmentstatus = 0;
    int instituitionstatus = 0;

    /**
     * Asks which of the two dynamic dropdowns to show and what their titles are. Field id 11 feeds
     * the department spinner and 12 the institution spinner. The layout is then set for one of
     * four cases, and in new mode the dropdown lists load. An empty body leaves the layout
     * untouched.
     */
    private void getdynamicfields() {
        if(!isEdit)
            Companyid = String.valueOf(sessionLite.getliteCompanyid());
        String dynamicurl = Config.LITE_URL_DEFAULT+"getCompanyDynamicFields/" + Companyid;
        Log.d("Dynamicurl", dynamicurl);
        // Sent as a PUT whose body is null. Only the URL carries the company id.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, dynamicurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                if (!s.isEmpty()) {

                    try {

                        JSONArray dynamicarray = new JSONArray(s);

                        for (int i = 0; i < dynamicarray.length(); i++) {
                            JSONObject dynamicobject = dynamicarray.getJSONObject(i);

                            if (dynamicobject.getInt("dynamic_field_id") == 11) {
                                departmentstatus = dynamicobject.getInt("view_status");
                                dyanamicfileldstring1 = dynamicobject.getString("title");
                            }
                            else if (dynamicobject.getInt("dynamic_field_id") == 12) {
                                instituitionstatus = dynamicobject.getInt("view_status");
                                dyanamicfileldstring2 = dynamicobject.getString("title");
                            }
                        }

                        if (departmentstatus == 0 && instituitionstatus == 0) {

                            departmentinstituitionlayout.setVisibility(View.GONE);

                            Log.e("getdynamicfields","0 0");

                        } else if (departmentstatus == 1 && instituitionstatus == 0) {

                            departmentinstituitionlayout.setVisibility(View.VISIBLE);
                            spinstitution.setVisibility(View.GONE);
                            dytext2.setVisibility(View.GONE);
                            dytext1.setVisibility(View.VISIBLE);
                            dytext1.setText(dyanamicfileldstring1);
                            viewinstitutionid.setVisibility(View.GONE);

                            ViewGroup.LayoutParams params = spdepartment.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            spdepartment.setLayoutParams(params);
                            Log.e("getdynamicfields","1 0");
                        } else if (departmentstatus == 0 && instituitionstatus == 1) {


                            departmentinstituitionlayout.setVisibility(View.VISIBLE);
                            spdepartment.setVisibility(View.GONE);
                            dytext1.setVisibility(View.VISIBLE);
                            dytext2.setVisibility(View.GONE);
                            dytext1.setText(dyanamicfileldstring2);
                            viewdepartmentid.setVisibility(View.GONE);

                            ViewGroup.LayoutParams params = spinstitution.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            spinstitution.setLayoutParams(params);
                            Log.e("getdynamicfields","0 1");

                        } else {

                            departmentinstituitionlayout.setVisibility(View.VISIBLE);
                            spdepartment.setVisibility(View.VISIBLE);
                            spinstitution.setVisibility(View.VISIBLE);
                            dytext1.setVisibility(View.VISIBLE);
                            dytext2.setVisibility(View.VISIBLE);
                            dytext1.setText(dyanamicfileldstring1);
                            dytext2.setText(dyanamicfileldstring2);
                            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) spinstitution.getLayoutParams();
                            linearLayoutParams.setMargins(26,0,0,0);
                            spinstitution.setLayoutParams(linearLayoutParams);
                            Log.e("getdynamicfields","1 1");

                        }

                        if(!isEdit)
                            loadinstitutionanddepartment();

                    } catch (JSONException e) {
                        Log.e("ClientEditActivity",e.getMessage());
                    }catch (Exception e){
                        Log.e("ClientEditActivity",e.getMessage());
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return null;

            }

            @Override
            public byte[] getBody() {
                return null;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * dd1 fills the department spinner and dd2 the institution spinner. A valid stored id has its
     * name moved to the front, so setting the adapters selects it, and the listeners then turn
     * that name back into the id the save sends. Otherwise "Select" leads, which the listeners map
     * to "0".
     */
    public void loadinstitutionanddepartment() {

        String displayUrl = Config.LITE_URL_DEFAULT+"GetDynamic_Drops_client/" + sessionLite.getliteCompanyid();
        Log.d("department7", displayUrl);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, displayUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {


                    JSONObject jsonObject = new JSONObject(s);
                    institutionarray = jsonObject.getJSONArray("dd2");

                    departmentarray = jsonObject.getJSONArray("dd1");

                    // Names are appended to lists that are never cleared, so a second call adds
                    // every name again.
                    for (int i = 0; i < institutionarray.length(); i++) {

                        String instinamefromobject = institutionarray.getJSONObject(i).getString("name");
                        instilist.add(instinamefromobject);

                    }
                    for (int j = 0; j < departmentarray.length(); j++) {

                        String departmentnamefromobject = departmentarray.getJSONObject(j).getString("name");
                        departlist.add(departmentnamefromobject);

                    }
                    if (!(dropdowntwoidreceived.equals("")) && !(dropdowntwoidreceived.equals("0")) && !(dropdowntwoidreceived.equals("null"))) {

                        for (int k = 0; k < institutionarray.length(); k++) {

                            if (institutionarray.getJSONObject(k).getString("tbl_client_dynamic_dropdown2_id").equals(dropdowntwoidreceived)) {


                                dropdowntwonamereceived = institutionarray.getJSONObject(k).getString("name");


                            }
                        }

                        for (int j = 0; j < instilist.size(); j++) {
                            if (instilist.get(j).equals(dropdowntwonamereceived)) {

                                instilist.remove(j);
                            }
                        }

                        instilist.add(0, dropdowntwonamereceived);
                    } else {
                        instilist.add(0, "Select");
                    }
                    if (!(dropdownoneidreceived.equals("")) && !(dropdownoneidreceived.equals("0")) && !(dropdownoneidreceived.equals("null"))) {

                        for (int k = 0; k < departmentarray.length(); k++) {

                            if (departmentarray.getJSONObject(k).getString("tbl_client_dynamic_dropdown1_id").equals(dropdownoneidreceived)) {


                                dropdownonenamereceived = departmentarray.getJSONObject(k).getString("name");


                            }
                        }

                        for (int j = 0; j < departlist.size(); j++) {
                            if (departlist.get(j).equals(dropdownonenamereceived)) {

                                departlist.remove(j);
                            }
                        }

                        departlist.add(0, dropdownonenamereceived);
                    } else {
                        departlist.add(0, "Select");
                    }

                    Log.i("deptSze", String.valueOf(departlist.size()));
                    Log.i("deptSze", String.valueOf(instilist.size()));

                    ArrayAdapter<String> departmentadapter = new ArrayAdapter<String>(ClientEditActivity.this, android.R.layout.simple_spinner_dropdown_item, departlist);
                    spdepartment.setAdapter(departmentadapter);


                    ArrayAdapter<String> instiadapter = new ArrayAdapter<String>(ClientEditActivity.this, android.R.layout.simple_spinner_dropdown_item, instilist);
                    spinstitution.setAdapter(instiadapter);
                } catch (JSONException e) {
                    Log.e("loadinstitutionanddepartmentTry", e.toString());
                }


            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("loadinstitutionanddepartment", volleyError.toString());
                    }
                }

        );


        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Needs fine or coarse permission; without either it requests both with code 2 and returns
     * true. If GPS is off, the settings screen opens but the method continues. It returns true
     * only when both the network and GPS providers are on. Each provider's last known fix, if any,
     * is passed to showLocationMap, GPS last.
     */
    private boolean findCurrentLocation(){

        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ||(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);

            Boolean enabled = service
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Check if enabled and if not send user to the GPS settings
            if (!enabled) {

                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);

            }

            Boolean isNetworkLocation = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isNetworkLocation) {
                Location mNetworkLocation = null;

                // The arguments are a minimum time of 10 ms and a minimum distance of 60000 m. The
                // listener callbacks are empty, so only the last-known-location reads below affect
                // the form.
                service.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        10, 60000, this);

                if (service != null) {
                    mNetworkLocation = service
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                }

                if (mNetworkLocation != null) {

                    showLocationMap(mNetworkLocation);
                }

                // GPS needs the fine permission; with coarse alone only the network fix is used.
                if (enabled && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Location mGPSLocation = null;

                    service.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            10, 60000, this);

                    if (service != null) {
                        mGPSLocation = service.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }

                    if (mGPSLocation != null) {
                        showLocationMap(mGPSLocation);
                    }

                    return true;

                } else return false;
            } else return false;


        }else {

            //If user hasn't grant permissions then ask for it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    2);
        }

        return true;
    }

    /**
     * Sent as location_lat and location_lng. Edit mode fills them from the record, and
     * showLocationMap replaces them.
     */
    String latitude, longitude;
    /**
     * Stores the coordinates first, so they change even if the address lookup fails. The first
     * address line plus a space fills the location field. An empty result makes get(0) throw, and
     * that is only logged.
     */
    private void showLocationMap(Location mLocation) {

        latitude = String.valueOf(mLocation.getLatitude());
        longitude = String.valueOf(mLocation.getLongitude());

        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        float accuracy = mLocation.getAccuracy();
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            String address = addresses.get(0).getAddressLine(0) + " ";
            edlocation.setText(address);
        } catch (IOException e) {
            Log.e("showLocationMap",e.getMessage());
        }catch (Exception e){
            Log.e("showLocationMap",e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {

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

    /**
     * Fills the type sheet through Retrofit. In new mode the first type becomes the default text
     * and id. In edit mode the type matching strTypeId only sets the text, since strTypeId is
     * already set.
     */
    private void getTypeList() {

        String companyID = String.valueOf(sessionLite.getliteCompanyid());
        apiInterface.getClientTypes(companyID).enqueue(new Callback<List<ClientTypeResp>>() {
            @Override
            public void onResponse(Call<List<ClientTypeResp>> call, retrofit2.Response<List<ClientTypeResp>> response) {
                try {
                    if (response.isSuccessful()) {
                        clientTypeList = response.body();
                        clientTypeAdapter.setList(clientTypeList);
                        clientTypeAdapter.notifyDataSetChanged();
                        if(clientTypeList.size() > 0){
                            if(!isEdit) {
                                txtType.setText(clientTypeList.get(0).type_name);
                                strTypeId = clientTypeList.get(0).type_id;
                            }else{
                                for(int i=0;i<clientTypeList.size();i++){
                                    if(clientTypeList.get(i).type_id.equals(strTypeId)){
                                        txtType.setText(clientTypeList.get(i).type_name);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e("getTypeList",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ClientTypeResp>> call, Throwable t) {
                Log.e("getTypeList",t.getMessage());
            }
        });

    }
    /**
     * Builds the extra-contacts dialog once. It rebinds several activity fields to the dialog's
     * views, so every later use of txtMoreName, txtMoreNo, txtEmail, id_client_location,
     * spdesignation, btnDelete and the WhatsApp checkbox refers to the dialog.
     */
    private void initAddMoreContactsDialog() {

        mAddMoreContacts = new Dialog(ClientEditActivity.this);
        mAddMoreContacts.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAddMoreContacts.setContentView(R.layout.dlg_add_more_contacts);

        txtMoreName = (TextView) mAddMoreContacts.findViewById(R.id.id_contact_name);
        txtMoreNo = (TextView) mAddMoreContacts.findViewById(R.id.id_contact_no);
        txtEmail = (TextView) mAddMoreContacts.findViewById(R.id.id_client_email);
        id_client_location = (EditText) mAddMoreContacts.findViewById(R.id.id_client_location);
        morecontactswhatsappcheckbox = (CheckBox) mAddMoreContacts.findViewById(R.id.id_is_whatsapp_chk);
        morecontactswhatsappcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ismulticontactwhatsapplinked = b ? 1 : 0;
            }
        });
        spdesignation = (Spinner) mAddMoreContacts.findViewById(R.id.id_designation_sp);
        Button btnAdd = (Button) mAddMoreContacts.findViewById(R.id.id_add_btn);
        btnDelete = mAddMoreContacts.findViewById(R.id.id_delete_btn);
        ImageView imgBtnAddMoreContacts = (ImageView) mAddMoreContacts.findViewById(R.id.imgaddmorecontactsnumber);

        imgBtnAddMoreContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("initAddMoreContactsDialog", "loadContacts");
                // callType 1 makes the picked contact's name, number and email fill the dialog
                // fields. A picked number here does not trigger the duplicate check.
                callType = 1;
                ClientEditActivity.this.loadContacts();
            }
        });

        // updateContactList reports a missing name or number only by toast and field error,
        // without returning a flag, so the dismiss that follows runs in both cases.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    updateContactList();
                    mAddMoreContacts.dismiss();
                    if(contactinfolist.size() > 0){
                        mOtherContactList.setVisibility(View.VISIBLE);
                    }else{
                        mOtherContactList.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    Log.e("btnAdd",e.getMessage());
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Setting status "-1" before the shared update marks the row as deleted
                    // instead of removing it. The row stays in the list and is sent with that
                    // status.
                    mStatusId = "-1";
                    updateContactList();
                    mAddMoreContacts.dismiss();
                    if(contactinfolist.size() > 0){
                        mOtherContactList.setVisibility(View.VISIBLE);
                    }else{
                        mOtherContactList.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    Log.e("btnDelete",e.getMessage());
                }
            }
        });

        spdesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    try {
                        selecteddesignationname = spdesignation.getItemAtPosition(spdesignation.getSelectedItemPosition()).toString();
                        for (int j = 0; j < desouterjsonarray.length(); j++) {

                            if (selecteddesignationname.equals(desouterjsonarray.getJSONObject(j).getString("designation_name"))) {
                                selecteddesignationid = desouterjsonarray.getJSONObject(j).getString("designation_id");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    selecteddesignationid = "911";
                    selecteddesignationname = "Select Type";

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Offers a ten-second Yes action. If the last type picked from the sheet was 2, 3 or 4, it
     * first adds the main name and number as a contact, then saves.
     */
    private void showSnackBarSaveConfirm(View view, String msg){
        Snackbar snackbar =Snackbar.make(view,msg,Snackbar.LENGTH_LONG);
        snackbar.setAction("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bAddMore){
                    addMultiContact();
                }
                saveeditedClientInfo();
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(10000);
        snackbar.show();
    }
    private void showSnackBar(View view,String msg){
        Snackbar snackbar =Snackbar.make(view,msg,Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(5000);
        snackbar.show();
    }
    /**
     * Checks type, assigned user, name and primary number in that order. It stops at the first
     * empty field, which gets an error mark. An unexpected exception is logged and counts as
     * valid.
     */
    private boolean validateFields() {
        try {
            if (txtType.getText().length() == 0) {
                txtType.setError("Empty");
                return false;
            }
            if (txtAssignedUser.getText().length() == 0) {
                txtAssignedUser.setError("Empty");
                return false;
            }
            if (edclientname.getText().length() == 0) {
                edclientname.setError("Empty");
                return false;
            }
            if (edprimarycontactnumber.getText().length() == 0) {
                edprimarycontactnumber.setError("Empty");
                return false;
            }

        }catch (Exception e){
            Log.e("validateFields",e.getMessage());
        }
        return true;
    }

    /**
     * With contacts permission granted, it opens the contact picker. Without a rationale due, it
     * asks once (the first time is tracked in preferences) and afterwards only shows a toast. When
     * a rationale is due, a dialog leads to the request.
     */
    private void loadContacts(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            // proceed
            Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(in, PICKCONTACT_CONSTANT);

        }else if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS))
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS))) {

            if (isAskingcontactspermissionforthefirsttime(ClientEditActivity.this, android.Manifest.permission.READ_CONTACTS)) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, READCONTACTS_PERMISSION_CALLBACK_CONSTANT);

                firsttimeaskingcontactspermission(ClientEditActivity.this, android.Manifest.permission.READ_CONTACTS, false);

            } else {
                Toast.makeText(this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
            }
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please grant these permissions to continue");
            builder.setTitle("Permissions Needed");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(ClientEditActivity.this, new String[]{android.Manifest.permission.READ_CONTACTS}, READCONTACTS_PERMISSION_CALLBACK_CONSTANT);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
    /**
     * Stored in a separate preferences file from the storage flag, keyed by the permission name,
     * so the two first-time flags do not interfere.
     */
    public static void firsttimeaskingcontactspermission(Context context, String permission, boolean isFirstTime) {
        SharedPreferences sharedPreference = context.getSharedPreferences("iscontactspermissionfirsttime", Context.MODE_PRIVATE);
        sharedPreference.edit().putBoolean(permission, isFirstTime).apply();
    }
    public static boolean isAskingcontactspermissionforthefirsttime(Context context, String permission) {
        SharedPreferences sharedPreference = context.getSharedPreferences("iscontactspermissionfirsttime", Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(permission, true);
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        // Reads the display name from the picked contact's URI and writes it to the field chosen
        // by callType. getContactnumber then reuses uricontacts for the number and email. Any
        // exception, including a null intent, shows its message as a toast.
        if (reqCode == PICKCONTACT_CONSTANT  && resultCode == Activity.RESULT_OK) {

            String contactName = null;

            try {
                // getData() method will have the Content Uri of the selected contact
                uricontacts = data.getData();
                //Query the content uri
                Cursor cursor1 = getContentResolver().query(uricontacts,
                        null, null, null, null);
                if (cursor1.moveToFirst()) {
                    contactName = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                }
                if(callType == 0)
                    edclientname.setText(contactName);
                else
                    txtMoreName.setText(contactName);

                getContactnumber();

                cursor1.close();


            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        Log.e("onActivityResult", "onActivityResult");
        try {
            // For the picker started by onSelectImageClick, the URI is resolved to a file path on
            // API 19 and above. If reading the URI still needs storage permission, it is kept in
            // mCropImageUri and permission is requested with code 0. Otherwise cropping starts at
            // once.
            if (reqCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(this, data);

                String filePath = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    filePath = FilePath.getPath(this, imageUri);
                }

                fileone = new File(filePath);
                Log.e("onActivityResult", "onActivityResult1");
                if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                    mCropImageUri = imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    Log.e("onActivityResult", "onActivityResult2");
                            startCropImageActivity(imageUri);
                }



            }

            if (reqCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                // Reads the result of the crop screen. On success the layout is shown and the
                // image displayed. The cropped file is decoded and re-encoded into encodetostring.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {

                    Addlogolayout.setVisibility(View.VISIBLE);

                    imguploaded.setImageURI(result.getUri());
                    InputStream imageStream = getContentResolver().openInputStream(result.getUri());
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    encodetostring = encodeImage(bitmap);
                    Log.d("encodetostring", encodetostring);
                    Toast.makeText(this, "Cropping successful, Sample: " + result.getSampleSize(), Toast.LENGTH_LONG).show();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            Log.e("error",e.getMessage());
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        // Runs for every result, after the branches above have handled their own codes.
        super.onActivityResult(reqCode, resultCode, data);
    }

    /**
     * Looks up the picked contact's id (the last row wins), takes the first phone number stored
     * for it, strips every non-digit and keeps at most the last 10 digits. The main field then
     * runs the duplicate check, while the dialog field does not. The email lookup follows.
     */
    public void getContactnumber(){

        try {
            Cursor cursor3 = getContentResolver().
                    query(uricontacts, new String[]{ContactsContract.Contacts._ID},
                            null, null, null);

            if (cursor3.moveToFirst()) {

                contactidobtained = cursor3.getString(cursor3.getColumnIndex(ContactsContract.Contacts._ID));
                Log.e("q",contactidobtained);

            }
            while (cursor3.moveToNext()) {

                contactidobtained = cursor3.getString(cursor3.getColumnIndex(ContactsContract.Contacts._ID));

            }

            cursor3.close();

            Cursor phones = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                    new String[]{contactidobtained}, null);


            String obtainedfullcontactnumber = "";
            if (phones.moveToFirst()) {
                obtainedfullcontactnumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            phones.close();


            obtainedfullcontactnumber = obtainedfullcontactnumber.replaceAll("[\\D]", "");

            // Keep only the last 10 digits
            if (obtainedfullcontactnumber.length() > 10) {

                // For example "+00 12345 67890" becomes "001234567890", 12 digits, and this keeps
                // "1234567890".
                String contactnumber = obtainedfullcontactnumber.substring(obtainedfullcontactnumber.length() - 10, obtainedfullcontactnumber.length());

                obtainedfullcontactnumber = contactnumber;


            }
            Log.i("getContactnumberBef: ", obtainedfullcontactnumber);
            if(callType == 0) {
                edprimarycontactnumber.setText(obtainedfullcontactnumber);
                getMobileExistancy();
                Log.i("getContactnumberPri: ", obtainedfullcontactnumber+"hs");
            }else{
                txtMoreNo.setText(obtainedfullcontactnumber);
                Log.i("getContactnumberSub: ", obtainedfullcontactnumber+"hs");
            }

            getContactEmail();
        }catch (Exception e){
            Log.i("getContactnumber: ", e.toString());
        }

    }

    /**
     * Repeats the id lookup, then takes the first email row for that contact. With no email, null
     * is written, and TextView shows it as empty.
     */
    public void getContactEmail(){
        String[] PROJECTION = {
                ContactsContract.Data.DATA1
        };
        Cursor cursor1 = getContentResolver().
                query(uricontacts, new String[]{ContactsContract.Contacts._ID},
                        null, null, null);
        if (cursor1.moveToFirst()) {
            contactidforemail = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor1.close();

        String emailid = null;

        cursor1 = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                PROJECTION,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{contactidforemail}, null);

        if (cursor1 != null && cursor1.moveToFirst()) {
            emailid = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
        }
        if (cursor1 != null) {
            cursor1.close();
        }

        if(callType == 0){
            edprimaryemail.setText(emailid);
        }else {
            txtEmail.setText(emailid);
        }
    }

    /**
     * Looks up the typed number for this company using table id "6". Any match shows a ten-second
     * snackbar naming the first client found. "No" clears the number, and ignoring it keeps the
     * number. A failure is ignored.
     */
    private void getMobileExistancy() {
        String companyID = String.valueOf(sessionLite.getliteCompanyid());
        String mobile = edprimarycontactnumber.getText().toString() ;
        String table_id = "6";
        apiInterface.getMobileExistency(mobile,table_id,companyID).enqueue(new Callback<List<ClientDtl>>() {
            @Override
            public void onResponse(Call<List<ClientDtl>> call, retrofit2.Response<List<ClientDtl>> response) {
                if (response.isSuccessful()) {
                    if(response.body().size() > 0 ){
                        String msg = "Client name " + response.body().get(0).client_name + " already exists with this number, Do you want to proceed.";
                        hideKeyboard(ClientEditActivity.this);
                         Snackbar snackbar =Snackbar.make(mBgMain,msg,Snackbar.LENGTH_LONG);
                        snackbar.setAction("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                edprimarycontactnumber.setText("");
                            }
                        });
                        snackbar.setActionTextColor(Color.YELLOW);
                        snackbar.setDuration(10000);
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ClientDtl>> call, Throwable t) {

            }
        });
    }

    private Uri mCropImageUri;
    private String extstring;
    private String flag;
    private Bitmap bitmap;
    private ImageView imgupload, imguploaded;
    /**
     * Starts the CropImage source chooser. Its result returns to onActivityResult under
     * CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void onSelectImageClick(View view) {
        CropImage.startPickImageActivity(ClientEditActivity.this);
    }

    /**
     * Opens the crop screen with guidelines and multi-touch enabled. Its result comes back to
     * onActivityResult, where the cropped image is shown and encoded.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(ClientEditActivity.this);
    }

}
