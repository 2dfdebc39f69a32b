/*
 * Creates or edits one enquiry or order. It reads the launch extras to choose the mode, collects a
 * client and a cart of products, and posts the whole record through apiInterface.getAddEnquiry.
 * onCreate builds every view, dialog and listener, then starts Retrofit and Volley requests for
 * statuses, branches, sources, budgets, assigned users, product categories and dynamic fields. In
 * edit mode getEditData loads the saved record first and starts those lookups afterwards, so their
 * callbacks keep the loaded values. Cart totals move through shared TextViews: setNetamount writes
 * the net amount, and watchers on the net, deduction and grand total fields recompute the discount
 * and check it. Saving runs validateFields, a confirmation dialog, then saveNewEnuiry, which uses
 * getAdapterData to turn the rows, including swiped-away ones, into the request body.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Client.Activity.MultipleClientResp;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Client.Model.ClientDynamicDropDownList;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Adapters.CommonListAdapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ClientDtl;
import com.taldalix.msplsyn.Common.Model.ClientlistsearchBean;
import com.taldalix.msplsyn.Common.Model.CommonClass;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.Model.EnqProduct;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListBody;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.Common.Model.ToDoDynamicFields;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.recyclerview.RecyclerTouchListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryBody;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBudgetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceSourceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceSourceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.OnCompleteListener;
import com.taldalix.msplsyn.Utility.RecordingHelper;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.taldalix.msplsyn.Utility.Utils;
import com.taldalix.msplsyn.Visit.Activities.VisitActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides being the screen itself, the activity is the Google API client's connection callbacks, a
 * platform LocationListener whose methods are empty, and the swipe listener for the cart list.
 * Location fixes arrive through mLocationCallback, not through the LocationListener methods.
 */
public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    /**
     * Request code for asking the three permissions in audiopermissionsRequired together.
     * onRequestPermissionsResult matches on this value to show the granted toast.
     */
    public static final int VOICE_RECORD_PERMISSION_CALLBACK_CONSTANT = 465;

    /**
     * Built once by intEditProductDialog and reused for every cart row. showProductEditDialog
     * fills it from the row at intListPos, and its save button writes the edited values back into
     * that same row.
     */
    private Dialog productEditDialog;
    /**
     * Top-level JSON object that setEditBody fills with the client, enquiry, product array, voice
     * data and duration; it is created empty in onCreate.
     */
    private JSONObject jsonObject;
    /**
     * The fields ending in "1" are views inside the product edit dialog. The tv* fields without
     * that suffix for product id, tax and descriptions are reassigned on each tap to views inside
     * the tapped product search row, and their text is read straight away.
     */
    private TextView tvlongdescription, tvshortdescription, edquantity1, eddefaultprize1, tvtotalitems1,
            tvproductid, tv_productname, tv_shortdescription, tv_longdescription,
            tvdefaultprize, tvclientname, tvclientphonenumber, tvclientlocation, tvhiddenquantity, tvhiddencount,
            tvtotalamount, tvpaidamount, tvbalanceamount, tvtotalitemprizehidden1, tvtotalitemprize1, tvtotalitems,
            tvsalesdate, tvdeduction, tvgrandtotal, tvgrandtotal1, tvlostenquiries, tvclosedenquiries, tvtotalenquiries, tvsave1, txtProductsHeading;
    private ImageView tvinc, tvdec, tvinc1, tvdec1;

    /**
     * Form inputs on the main screen. eddeducion holds either a percentage or a fixed amount
     * depending on which of rd1 and rd2 is checked, and the follow-up date and time fields hold
     * "dd-MM-yyyy" and "hh:mm a" text that saveNewEnuiry converts.
     */
    private EditText edlongdescription1, edshortdescription1, edquantity, edcomment, eddeducion, edclientname,
            edfollowupdate, edfollowuptime, edlocation, edinvoiceid,edprimaryphonenumber,clientEmailTv, tvproductname1;

    /**
     * LinearLayout1 to LinearLayout7 are the product-entry sections that are hidden together for
     * orders when the session business nature id is "2", and shown for other orders.
     */
    private LinearLayout LinearLayout1, LinearLayout2, LinearLayout3, LinearLayout4, LinearLayout5, LinearLayout6, LinearLayout7,
            productnamelinear, searchlinearlayout, clientsearch, recordlinearlayout,
            playaudiolinearlayout, referral_search, clientLoadinglayout, productLoadinglayout;
    /**
     * hot, warm and cold are the enquiry priorities, and id_escalated, id_amendments and id_normal
     * are the order priorities. Click listeners in onCreate keep exactly one of each set checked
     * by hand.
     */
    private RadioButton rd1, rd2, id_amendments, id_escalated, id_normal, hot, warm, cold;
    private Dialog client_alertdialog;
    private Dialog product_alertdialog,recordaudiodialog;
    /**
     * Backs the client search adapter. Page 0 replaces the whole list with the response body, and
     * later pages are appended to it.
     */
    private List<EnquiryClientListResp> clientSearchList;
    private RecyclerView client_alertdialog_recyclerview, product_alertdialog_recyclerview, addedProductrecyclerView;
    /**
     * Paging listener on the client list. Its onLoadMore stores the page number in clientPage
     * before calling clientsearch, so clientsearch can tell a fresh search from a next page.
     */
    private EndlessRecyclerViewScrollListener clientScroll;
    private Clintlistsearchadapter clintListSearchAdapter;
    private Productlistsearchadapter productlistadapter;
    private ProgressBar client_progress, product_progress;
    private ProgressBar spinkitprogressbar;
    private AVLoadingIndicatorView progressBar;
    private TextView client_txtnothingtoshow, client_txtnointernet, product_txtnothingtoshow, product_txtnointernet;
    private EditText clientsearchname;
    private EditText productsearchname;
    private ImageView clientsearchicon, productsearchicon, productsearch;
    /**
     * Text copied from the tapped client or product row, used to fill the form or to build a new
     * cart row.
     */
    private String clienname, productname, productid;
    private JSONObject clientlistbodyobject, clientObject;
    private String clientlisturl, clientnamefromcheckin, clientphonenumber, clientlocation;
    private JSONObject clientdetailsobject;
    private JSONObject productlistobject;
    private String productlisturl;
    private Spinner taxvaluespinner1;
    private ArrayAdapter<String> taxadapter;
    private EnqByIdResp enqByIdResp;
    private EnqProduct enqProduct;
    private Switch swtaxincludeexcluded1;
    private TextView tv_taxvalueid, tv_taxpercentage, tv_taxamount, tv_taxexclusiveamount, tv_taxincludedexcluded;
    private TextView tvtaxvalueid, tvtaxpercentage, tvtaxamount, tvtaxexclusiveamount,
            tvtaxincludedexcluded, tvtaxexclusiveamount1, tvtaxamount1, tvnetamount;
    private TextView tvtaxpercentage1;
    private String taxincludedexcluded, taxvalueid, taxamount, taxpercentage, taxexclusiveamount, taxincluedexcludedstring, taxvalueidstring;
    private Geocoder geocoder;
    private List<Address> addresses;
    /**
     * The three permissions the in-screen recording dialog needs. Index 0 also serves as the key
     * under which the "asked before" flag is stored in shared preferences.
     */
    String[] audiopermissionsRequired = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * jarraytax holds the tax rows whose tax_value is not blank, in the same order as the spinner
     * entries after its "SELECT" entry, so spinner position i maps to jarraytax index i - 1.
     */
    private JSONArray jarrayStatus, jarraybranch, jarraysource, jarraybudget, jarraytax, jarraytaxtemp, jarryAssignedUser;
    private JSONObject jsonclientobj;
    private JSONObject jsoninnerobj;
    private JSONObject enquirystatusjsonobject;
    private JSONArray productarray;
    private JSONObject productObject, resobject;
    private String enquiryid_fromresponse;
    private TextView tvproductname;
    private EditText gemNumberEditTxt, tenderDetailsEditTxt;
    private TextView tenderDateTxtVw,visitPlanTv;
    private ConstraintLayout clientOopslayout, productoopslayout, grandtotallayout;
    private Button btnvoiceupload, btnvoicecancel;
    private SeekBar seekbar;
    private ImageView playimage, stopimage;
    private TextView countdowntextview;
    private ImageView deleteimage;
    private TextView txtReferralName;

    private ArrayAdapter<String> assignedUserAdapter;
    private String assigneduserurl;
    JSONArray usersjsonarray;
    private TextView tvassuser;
    private LinearLayout invoiceidlayout, invoicedatelayout;
    private TextView txtExpClosure;

    private SessionLite sessionLite;
    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;

    /**
     * One calendar shared by every date and time picker. Whatever date was last picked in any
     * picker becomes the starting date of the next one opened, and the time picker changes only
     * hour and minute.
     */
    Calendar dateTime = Calendar.getInstance();

    /**
     * Follow-up date picker callback: stores the picked day in dateTime and writes it to the
     * follow-up field as "dd-MM-yyyy".
     */
    DatePickerDialog.OnDateSetListener followUpDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, month);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };
    /**
     * Sales (invoice) date picker callback: stores the picked day in dateTime and writes it into
     * tvsalesdate.
     */
    DatePickerDialog.OnDateSetListener dforinvoice = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, month);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabels();
        }
    };

    /**
     * Follow-up time picker callback: updateTimePlace then writes the time in English "hh:mm a"
     * form, the form that to24HourTime parses first.
     */
    TimePickerDialog.OnTimeSetListener followUpTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateTime.set(Calendar.MINUTE, minute);
            updateTimePlace();
        }
    };

    /**
     * Expected closure picker callback: writes the picked day into txtExpClosure as "dd-MM-yyyy",
     * which saveNewEnuiry reverses before sending.
     */
    DatePickerDialog.OnDateSetListener dtExpClosure = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, month);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelExpClosure();
        }
    };

    // Counts down 30 seconds, showing the remaining seconds.
    CountDownTimer mCountDownTimer = new CountDownTimer(30000L, 1000L) {
        // Integer division gives whole seconds left, for example 29,500 ms left shows "29".
        @Override
        public void onTick(long millisUntilFinished) {
            countdowntextview.setText(String.valueOf(millisUntilFinished / 1000L));
        }

        // Nothing happens when the countdown ends; the recording is stopped only by the
        // microphone's touch-up handler.
        @Override
        public void onFinish() {
        }
    };

    /**
     * Discounttype is 1 for a percentage deduction and 2 for a fixed amount or no deduction, as
     * set in saveNewEnuiry.
     */
    private int statusposition, branchposition, Discounttype;
    int i;
    private EndlessRecyclerViewScrollListener mScroll;
    private ArrayList<String> branchList,sourceList,budgetList,taxList;
    /**
     * Most of these hold values read from the saved enquiry in getEditData and sent back unchanged
     * by saveNewEnuiry in edit mode. DefaultBranchid starts as the session branch and changes when
     * a branch is picked or loaded.
     */
    private String branchidstring, Companyid, Created_Userid, Client_Email, Enquiryid, Contactnumber, Full_name,
            Sale_date_left, Status_id, Follow_up_date_left, Last_updated_user_id, Enquirystatusid, Enquirystatusname,
            Enquirystatusmasterid, Clientname, Lastupdated_date_left, Clientlocation, Innvoice_id, Regionid, Advance,
            Roundof, Businessnatureid, Branchid, DefaultBranchid, longdescription, shortdescription, productidvalue,
            Assigneduserid;
    JSONArray servicearray;
    JSONObject serviceobject;
    /**
     * responseobject, enquiryObject and the others are JSON holders. enquiryObject is filled by
     * setEditBody, and outerobject holds the parsed client response in getclientdata.
     */
    private JSONObject voiceobject,outerobject,responseobject,enquiryObject,json_object;
    /**
     * Lookup lists that back the bottom-sheet pickers. Each get* call replaces the list with the
     * response body and hands the new list to its adapter.
     */
    private List<ServiceBranchServiceListResp> branchRespList;
    private List<ServiceSourceListResp> sourceRespList;
    private List<ServiceBudgetListResp> budgetRespList;
    private List<ServiceStatusListResp> statusRespList;
    private ServiceBranchAdapter bottomSheetBranchAdapter;
    private ServiceSourceAdapter serviceSourceAdapter;
    private ServiceBudgetAdapter budgetAdapter;
    private ServiceStatusAdapter bottomSheetStatusAdapter;
    private EnquiryAssignedUserAdapter enquiryAssignedUserAdapter;
    /**
     * Reassigned each time a picker opens, so the item click listeners close whichever sheet was
     * opened last.
     */
    private BottomSheetList bottomSheetList;
    private TextView sourceSpinnerTextView,budgetSpinnerTextView,statusSpinnerTextView,branchSpinnerTextView,assignedUserSpinnerTextView;
    private ArrayList<String> statusList;
    private String branchurl,sourceurl,budgeturl,taxurl,statusurl;
    private List<AssignedUsers> assignedUsersList;
    private String Whatsapp_Linked;
    /**
     * activity is the launch mode after normalisation in onCreate ("order", "enquiry", or a
     * check-in or client variant). Followupdate and Followuptime are rebuilt on save from the form
     * fields.
     */
    private String activity, Enquiry_id, Createde_Date, Loggeduserid, Lastupdated_date, Salesdatebydefault,
            currentdate, currentdatetime, currenttime, defaultprize, longdescrip, shortdescrip;

    private ImageView recordmicrophone;
    private Uri recordedUri;

    /**
     * Open only while a recording runs on API levels above Q; it is closed and cleared when the
     * finger is lifted.
     */
    private FileOutputStream recordedFileOutputStream;

    //VOICERECORD
    private ContentValues recodedContentValues;
    /**
     * Used only on API levels above Q to create the MediaStore entry that the new recording is
     * written to.
     */
    private ContentResolver recodedContentResolver;

    /**
     * Scratch reference reused by the total and body-building loops; it holds the row being read
     * at the moment.
     */
    private AdditemBean currentItem;
    /**
     * addItemList is the cart shown on screen; the adapter is built over this same list, so
     * changes to it appear after notifyDataSetChanged. adapterdatalist is refilled from the
     * adapter's getClist before each total loop.
     */
    private List<AdditemBean> adapterdatalist, addItemList;
    private List<AdditemBean> adapterdatalist1;
    private AdditemAdapter additemAdapter;
    private String referralName,Company_Id;

    /**
     * Rebuilt from scratch by getAdapterData on each save and assigned as the products of the
     * request body.
     */
    private List<EnquiryAddBody.Product> productListForEnquiry;
    private ConstraintLayout constraintLayout;

    private TextView category_spinner_txt_view, sub_category_spinner_txt_view;
    /**
     * categoryList is filled by getProductCategory. subCategoryList is cleared and refilled by
     * getProductSubCategory each time a category is picked.
     */
    private List<ProductCategoryResp.MobDropDown> categoryList , subCategoryList;
    private Group category_subcategory_layout;
    private ProductCategoryAdapter productCategoryAdapter;
    private ProductSubCategoryAdapter productSubCategoryAdapter;

    //DropdownGroup
    private  TextView dd1_h_txtVew,dd1_value_txtVew,dd2_h_txtVew,dd2_value_txtVew,dd3_h_txtVew,dd3_value_txtVew,dd4_h_txtVew,dd4_value_txtVew;
    /**
     * Four pickers for the company's dynamic dropdowns; the chosen item ids go into dd1Id to
     * dd4Id.
     */
    private CommonListAdapter dd1Adapter, dd2Adapter, dd3Adapter, dd4Adapter;
    private Group hide_dd1_group,hide_dd2_group,hide_dd3_group,hide_dd4_group;
    private List<CommonClass> dd1List,dd2List, dd3List, dd4List;

    //DateTime
    private TextView dt1_h_txtVew, dt2_h_txtVew, dt3_h_txtVew, dt4_h_txtVew;
    private EditText dt1_value_txtVew, dt2_value_txtVew,dt3_value_txtVew,dt4_value_txtVew;
    private Group hide_dt1_group,hide_dt2_group,hide_dt3_group,hide_dt4_group;

    /**
     * Assigned user names for a plain list; the bottom-sheet picker works from assignedUsersList
     * instead.
     */
    private ArrayList<String> assignedUserList;

    /**
     * Sale_date keeps the saved sale date from getEditData. Followupdateandtime is the "yyyy-MM-dd
     * HH:mm:ss" text sent as follow_up_date.
     */
    private String Sale_date,Followupdate,Followuptime, Followupdateandtime;

    /**
     * mVoiceFIleName receives the encoded recording text from RecordingHelper and is sent as
     * record_1; mVoiceFileName is the file name passed back to the helper when its dialog reopens.
     * filename is the path played by startPlaying on older versions.
     */
    private String mVoiceFileName,mVoiceFIleName,filename;
    private RecordingHelper recordingHelper;
    private File uploadfileone;
    private String uploadone;

    private static final String TAG = "OrderEnquiryAddActivity";
    /**
     * For each location in a result: the coordinates are stored as text and one address is
     * reverse-geocoded into the location field. A dialog then offers to open location settings,
     * and updates are stopped after the first handled fix. When the latitude text is blank, a
     * retry or continue choice is shown instead.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {

                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());

                // String.valueOf on a double returns number text, so this branch is taken for real
                // fixes.
                if (!latitude.equals("") && !latitude.equals(" ") && !latitude.equals(null)) {

                    geocoder = new Geocoder(OrderEnquiryAddActivity.this, Locale.getDefault());
                    try {
                        // Asks for at most one address; the geocoder call does network or disk
                        // work and can throw IOException, which is only printed.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            edlocation.getText().clear();
                            // The first address line replaces whatever the user had typed, with a
                            // space appended.
                            edlocation.setText(addresses.get(0).getAddressLine(0) + " ");
                        }

                        // This dialog is shown whether or not an address was found.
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
                                // Clearing the flag means a later settingRequest, started by
                                // onConnected, will not open the location resolution dialog
                                // without a new tap on the location icon.
                                isfromaclick = 0;
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                // Request code 0 has no case in onActivityResult, so coming back
                                // from settings starts nothing here.
                                startActivityForResult(intent, 0);

                            }
                        });
                        builder.create().show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Removing the callback after the first fix keeps later fixes from overwriting
                    // the field or reopening the dialog.
                    stopLocationUpdates();

                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(OrderEnquiryAddActivity.this);
                    builder.setTitle("Warning");
                    builder.setMessage("Couldn't fetch the location");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry registers the same request and callback again through
                            // startLocationUpdates.
                            startLocationUpdates();
                        }
                    });
                    builder.setNegativeButton("Continue anyway", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Continue anyway" stores "0.0" coordinates, which saveNewEnuiry
                            // sends as location_lat and location_lng.
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                    });
                    builder.create().show();

                    stopLocationUpdates();
                }


            }
        }
    };
    /**
     * Tender date picker callback: stores the picked date in the shared calendar and writes it
     * into tenderDateTxtVw as "dd-MM-yyyy".
     */
    DatePickerDialog.OnDateSetListener tenderDatePicker = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {

            dateTime.set(Calendar.YEAR, year1);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateTenderDateLabel();
        }
    };
    private final int abouttosave = 0;
    private final int kl = 37;
    private final int lo = 98;
    /**
     * intListPos is the cart index edited by the product dialog; positionvalue counts products
     * added from the search dialog.
     */
    private int intListPos = 0, positionvalue = 0;
    private final int Budgetid = 0;
    private final int Sourceid = 0;
    /**
     * The last search text for each dialog; paging calls reuse it so later pages match the first
     * one.
     */
    private String searchclientname = "", searchproductname = "";
    /**
     * Tax percentage text found by gettaxpercentage for a given tax id; "0" until that runs.
     */
    private String TAXPERCENTAGE = "0";
    /**
     * Recomputed from the radio buttons on each save; "0" until then.
     */
    private String Priorityid = "0";
    private String enquirystatusidvalue = "";
    private String Salesdate = "";
    private String Invoiceid = "";
    private String seconds = "0";
    private String Comments = "";
    /**
     * Coordinates sent with the client. They stay "0" unless a location fix arrives or "Continue
     * anyway" sets them to "0.0".
     */
    private String latitude = "0", longitude = "0";
    /**
     * "0" means no choice for the assigned user, source, budget, tax and status fields.
     * getAssignedUsers sets the assigned user to the logged-in user for new entries, and
     * saveNewEnuiry replaces a "0" status with a default chosen by the activity.
     */
    private String assigneduserid_spinner = "0";
    private final String branchid_spinner = "0";
    private String sourceid_spinner = "0";
    private String budgetid_spinner = "0";
    private String taxid_spinner = "0";
    private String enquirystatusid_spinner = "0";
    private String enquirystatus_masterid_spinner = "0";
    /**
     * strTrack records how far the voice menu handler got, so its error log shows the last step
     * reached. function holds the "function" launch extra, for example "call_report" or
     * "call_log".
     */
    private String strTrack = "", function = "";
    /**
     * "0" marks a client that is not yet on the server; picking or matching a client replaces it
     * with that client's id.
     */
    private String Clientid = "0";
    /**
     * Id of the client chosen as referral when the search dialog was opened with client_type "2".
     */
    private String referralId = "0";
    /**
     * Progress marker for getEditData; its value is included in the toast and log when that parse
     * fails.
     */
    private String strEpos = "0";
    /**
     * Path of the current recording: the MediaStore file path on API levels above Q, otherwise a
     * file in the app's external files directory.
     */
    private String voiceclippath = "";
    /**
     * "1" when the client dialog was opened to pick the client itself, "2" when it was opened to
     * pick a referral; the row tap listener branches on it.
     */
    private String client_type = "1";
    private final float netamount = (float) 0.0;
    private final float floatvalueof_editext = 0;
    private float grandtotal = (float) 0.0;
    /**
     * Product search page; it appears in the request URL and as the "limit" field of the body, and
     * resets to 0 for each new search.
     */
    private int mPage = 0;
    private final int totalitemcount = 0;
    private final int all = 5;
    private final int add = 5;
    private final int previousquantity = 0;
    private final int newquantity = 0;
    private final int k = 0;
    /**
     * Index into jarraytax of the tax matching the edited row; the spinner position is this plus
     * one because "SELECT" comes first.
     */
    private int selectedTaxIndex = 0;
    private final int adaptercount = 0;
    /**
     * Set to 1 only when the location icon was tapped with GPS off. settingRequest opens the
     * system resolution dialog only while it is 1.
     */
    private int isfromaclick = 0;

    private final float  totalprizevalue = 0;
    private final float hundred = 100;
    private float deductionamount = 0;
    private final float overallgrandtotal = 0;
    /**
     * Discount values and tax totals sent on save. getAdapterData recomputes total_tax and
     * total_sale_value from all rows each time it runs.
     */
    private float Discountamount = 0, Discountpercentage = 0, total_tax = 0, total_sale_value = 0;
    /**
     * voicecommentadded chooses which options menu is inflated. isAddClicked is set when the save
     * confirmation opens and cleared when it is declined or a save fails, so repeated save taps
     * are ignored meanwhile.
     */
    private boolean voicecommentadded = false, isAddClicked = false;
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the activity, so the
     * seek bar runnable runs on that thread.
     */
    private final Handler seekHandler = new Handler();
    /**
     * Copies the player position to the seek bar and reposts itself every 50 ms until startPlaying
     * or stopPlaying removes it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {


            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            seekHandler.postDelayed(runnable, 50);
        }
    };
    /**
     * true when the Enquiryid extra parses to a number greater than 0. Edit mode loads the saved
     * record and sends its ids back on save.
     */
    private boolean isEdit = false;
    private boolean isOrder = false;
    /**
     * productlistArrayList is cleared per response and holds one page; productlistArrayListR
     * gathers all pages of the current search and backs the product adapter.
     */
    private final List<ClientlistsearchBean> clientlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayListR = new ArrayList<>();
    /**
     * Set by the grand total watcher whenever the deduction shown exceeds the net amount;
     * validateFields refuses to save while it is true.
     */
    private Boolean isDeductionGreater = false;
    /**
     * Becomes true after the server accepts a save; saveNewEnuiry returns at once from then on, so
     * a second tap cannot post the record twice.
     */
    private Boolean isSaved = false;
    /**
     * Category id used as root_id when loading subcategories; empty until a category is picked.
     */
    private String productid_for_sub_category = "";
    /**
     * "-1" means no subcategory filter; any other value is sent as sub_cat_id in product searches.
     */
    private String subCategory_product_id_for_search = "-1";
    private int clientPage = 0;
    /**
     * Chosen dynamic dropdown item ids, "0" when nothing is chosen; getEditData loads saved ids so
     * getDynamicDropDownList can show their names.
     */
    private String dd1Id = "0", dd2Id = "0", dd3Id = "0", dd4Id = "0";
    private @SuppressLint("UseSwitchCompatOrMaterialCode")
    ImageView location;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private CheckBox productChk;
    private String time="";
    /**
     * Rows swiped out of the cart, each marked with status "-1". getAdapterData sends them
     * together with the shown rows; Undo removes a row from this list again.
     */
    private List<AdditemBean> deletedItemList = new ArrayList<>();


    /**
     * Stores a boolean under the given key in the "isvoicefirsttime" preferences file; apply()
     * writes it asynchronously.
     */
    public static void firsttimeaskingvoicepermission(Context context, String key, boolean isFirstTime) {
        context.getSharedPreferences("isvoicefirsttime", Context.MODE_PRIVATE).edit()
                .putBoolean(key, isFirstTime).apply();
    }

    /**
     * Returns true for a key that was never stored, so the first permission request is treated as
     * a first-time ask.
     */
    public static boolean isaskingvoicepermissionforthefirsttime(Context context, String key) {
        return context.getSharedPreferences("isvoicefirsttime", Context.MODE_PRIVATE)
                .getBoolean(key, true);
    }

    /**
     * Used after a phone number match fills the client name, so the snackbar is not hidden behind
     * the keyboard.
     */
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


    /**
     * The whole setup runs inside one try block, so an exception partway through is logged and the
     * rest of the screen is left unset. Views and dialogs are found first, listeners attached
     * next, and network loads started last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_quickleadnewctivity);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar = getSupportActionBar();
            sessionLite = new SessionLite(this);

            servicearray = new JSONArray();
            usersjsonarray = new JSONArray();

            branchRespList = new ArrayList<>();
            statusRespList = new ArrayList<>();
            sourceRespList = new ArrayList<>();
            budgetRespList = new ArrayList<>();

            clientSearchList = new ArrayList<>();
            productListForEnquiry = new ArrayList<>();

            Intent intent = getIntent();
            // All three extras are read as text. A missing one makes the equals or parseInt calls
            // below throw, and the outer catch only logs that.
            activity = intent.getStringExtra("activity");
            function = intent.getStringExtra("function");
            Enquiryid = intent.getStringExtra("Enquiryid");

            // List screens pass "orderlist" and "enquirylist"; mapping them to "order" and
            // "enquiry" lets every later check compare against the shorter names only.
            if (activity.equals("orderlist"))
            {
                activity = "order";

            }
            if (activity.equals("enquirylist"))
            {
                activity = "enquiry";

            }

            // Enquiryid must be integer text. For example "25" turns on edit mode, while "0" keeps
            // the screen in add mode.
            if (Integer.parseInt(Enquiryid) > 0) isEdit = true;

            // This section is shown only when editing; getEditData fills its client totals.
            LinearLayout layout30= (LinearLayout) findViewById(R.id.linearLayout30);
            if (isEdit) layout30.setVisibility(View.VISIBLE);
            else layout30.setVisibility(View.GONE);



            String nameofpage = "ToDo";
            RadioGroup priorityRadioGroup = (RadioGroup) findViewById(R.id.radio_priority);
            RadioGroup orderPriorityRadioGroup = (RadioGroup) findViewById(R.id.radio_order_priority);
            hot = (RadioButton) findViewById(R.id.hotradiobutton);
            hot.setChecked(true);
            warm = (RadioButton) findViewById(R.id.warmradiobutton);
            cold = (RadioButton) findViewById(R.id.coldradiobutton);

            id_escalated = (RadioButton) findViewById(R.id.id_escalated);
            id_amendments = (RadioButton) findViewById(R.id.id_amendments);
            id_normal = (RadioButton) findViewById(R.id.id_normal);

            clientEmailTv = findViewById(R.id.clientEmailTv);


            // Enquiry modes show the hot, warm and cold group; order modes show the escalated,
            // amendments and normal group with normal checked. isOrder later chooses which group
            // sets Priorityid.
            if (activity.equals("enquiry")||activity.equals("addenquiryfrom_checkin")) {
                nameofpage = "Add Enquiry";
                priorityRadioGroup.setVisibility(View.VISIBLE);
                orderPriorityRadioGroup.setVisibility(View.GONE);
                isOrder = false;
            }
            else if (activity.equals("order")||activity.equals("addorderfrom_checkin"))
            {
                nameofpage = "Add Order";
                isOrder = true;
                id_normal.setChecked(true);
                priorityRadioGroup.setVisibility(View.GONE);
                orderPriorityRadioGroup.setVisibility(View.VISIBLE);
            }

            // Edit mode replaces whichever add title was chosen above.
            if (isEdit) nameofpage = "Edit";
            if (actionBar != null) {
                actionBar.setTitle(nameofpage);
            }

            progressBar = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);

            hide_dd1_group = (Group) findViewById(R.id.hide_dd1_group);
            hide_dd2_group = (Group) findViewById(R.id.hide_dd2_group);
            hide_dd3_group = (Group) findViewById(R.id.hide_dd3_group);
            hide_dd4_group = (Group) findViewById(R.id.hide_dd4_group);
            hide_dt1_group = (Group) findViewById(R.id.hide_dt1_group);
            hide_dt2_group = (Group) findViewById(R.id.hide_dt2_group);
            hide_dt3_group = (Group) findViewById(R.id.hide_dt3_group);
            hide_dt4_group = (Group) findViewById(R.id.hide_dt4_group);

            dt1_value_txtVew = (EditText) findViewById(R.id.dt1_value_txtVew);
            dt2_value_txtVew = (EditText) findViewById(R.id.dt2_value_txtVew);
            dt3_value_txtVew = (EditText) findViewById(R.id.dt3_value_txtVew);
            dt4_value_txtVew = (EditText) findViewById(R.id.dt4_value_txtVew);
            dd1_value_txtVew = (TextView) findViewById(R.id.dd1_value_txtVew);
            dd2_value_txtVew = (TextView) findViewById(R.id.dd2_value_txtVew);
            dd3_value_txtVew = (TextView) findViewById(R.id.dd3_value_txtVew);
            dd4_value_txtVew = (TextView) findViewById(R.id.dd4_value_txtVew);
            dd1_h_txtVew = (TextView) findViewById(R.id.dd1_h_txtVew);
            dd2_h_txtVew = (TextView) findViewById(R.id.dd2_h_txtVew);
            dd3_h_txtVew = (TextView) findViewById(R.id.dd3_h_txtVew);
            dd4_h_txtVew = (TextView) findViewById(R.id.dd4_h_txtVew);
            dt1_h_txtVew = (TextView) findViewById(R.id.dt1_h_txtVew);
            dt2_h_txtVew = (TextView) findViewById(R.id.dt2_h_txtVew);
            dt3_h_txtVew = (TextView) findViewById(R.id.dt3_h_txtVew);
            dt4_h_txtVew = (TextView) findViewById(R.id.dt4_h_txtVew);

            dd1List = new ArrayList<>();
            dd2List = new ArrayList<>();
            dd3List = new ArrayList<>();
            dd4List = new ArrayList<>();

            // Hides the keyboard before the picker so it does not cover the dialog; any error is
            // only logged.
            txtExpClosure = findViewById(R.id.id_closure_txt);
            txtExpClosure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateClosureDate();
                    } catch (Exception e) {
                        Log.e(TAG, "txtExpClosure_onClick: "+e.getMessage() );
                    }
                }
            });

            // For Voice Clip
            voiceobject = new JSONObject();

            // The recording dialog is built once and reused. It cannot be cancelled from outside
            // while a clip exists, which the voice menu handler switches depending on
            // voicecommentadded.
            recordaudiodialog = new Dialog(this);
            recordaudiodialog.setContentView(R.layout.record_audio_dialog);
            recordaudiodialog.setCancelable(false);
            recordaudiodialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            countdowntextview = recordaudiodialog.findViewById(R.id.countDownTV);
            recordmicrophone = recordaudiodialog.findViewById(R.id.mainRoundButton);
            recordlinearlayout = recordaudiodialog.findViewById(R.id.recordLinearLayout);
            playaudiolinearlayout = recordaudiodialog.findViewById(R.id.myVoiceLinearLayout);
            playimage = recordaudiodialog.findViewById(R.id.playImageViewid);
            stopimage = recordaudiodialog.findViewById(R.id.stopImageViewid);
            deleteimage = recordaudiodialog.findViewById(R.id.deleteImageViewid);
            seekbar = recordaudiodialog.findViewById(R.id.audioclipseekbarid);
            btnvoicecancel = recordaudiodialog.findViewById(R.id.cancelvoiceclipbuttonid);
            btnvoiceupload = recordaudiodialog.findViewById(R.id.uploadvoiceclipbuttonid);

            categoryList = new ArrayList<>();
            subCategoryList = new ArrayList<>();

            // Rebuilds the pre-Q path from currentdatetime before playing; on API levels above Q,
            // startPlaying ignores filename and plays the MediaStore file instead.
            playimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        filename = getExternalFilesDir(null).getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                        startPlaying();
                    } catch (Exception e) {
                        Log.e(TAG, "playimage_onClick: "+e.getMessage() );
                    }
                }
            });

            stopimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        stopPlaying();
                    } catch (Exception e) {
                        Log.e(TAG, "stopimage_onClick: "+e.getMessage() );
                    }

                }
            });

            // Stops playback, closes the recorder dialog and asks for confirmation. On API levels
            // above Q the MediaStore entry is deleted through a media scan; otherwise the local
            // file is deleted and the menu is rebuilt.
            deleteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        stopPlaying();
                        recordaudiodialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderEnquiryAddActivity.this);
                        builder.setMessage("Delete voice clip ?");
                        builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                voicecommentadded = false;
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    deleteAudioFileAndroidQ(getRealPathFromURI(OrderEnquiryAddActivity.this, recordedUri));
                                } else {
                                    File file = new File(getExternalFilesDir(null).getAbsolutePath(), "/smart" + currentdatetime + ".mp4");
                                    if (file.exists()) {
                                        file.delete();
                                        Toast.makeText(OrderEnquiryAddActivity.this, "Audio deleted", Toast.LENGTH_SHORT).show();
                                        invalidateOptionsMenu();
                                    } else {
                                        Toast.makeText(OrderEnquiryAddActivity.this, "file doesn't exist", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } catch (Exception e2) {
                        Log.e(TAG, "deleteimage_onClick: "+e2.getMessage() );
                    }
                }
            });

            // Only touches made by the user seek the player; progress set by the runnable passes
            // false here and is ignored.
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Cancel drops the voice flag so the menu goes back to "add voice"; the recorded file
            // itself is left where it is.
            btnvoicecancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mediaPlayer != null) stopPlaying();
                        recordaudiodialog.dismiss();
                        voicecommentadded = false;

                        invalidateOptionsMenu();
                    } catch (Exception e) {
                        Log.e(TAG, "btnvoicecancel_onClick: "+e.getMessage() );
                    }
                }
            });

            // Marks the clip as attached; invalidateOptionsMenu makes onCreateOptionsMenu inflate
            // the voice-added menu.
            btnvoiceupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mediaPlayer != null) stopPlaying();
                        recordaudiodialog.dismiss();
                        voicecommentadded = true;

                        invalidateOptionsMenu();
                    } catch (Exception e) {
                        Log.e(TAG, "btnvoiceupload_onClick: "+e.getMessage() );
                    }
                }
            });

            tenderDetailsEditTxt = (EditText) findViewById(R.id.tenderDetailsEditTxt);
            tenderDateTxtVw = (TextView) findViewById(R.id.tenderDateTxtVw);
            gemNumberEditTxt = (EditText) findViewById(R.id.gemNumberEditTxt);

            assignedUserSpinnerTextView = (TextView) findViewById(R.id.assignedUserSpinnerTextView);
            branchSpinnerTextView = (TextView) findViewById(R.id.branchSpinnerTextView);

            statusSpinnerTextView = (TextView) findViewById(R.id.statusSpinnerTextView);
            sourceSpinnerTextView = (TextView) findViewById(R.id.sourceSpinnerTextView);
            budgetSpinnerTextView = (TextView) findViewById(R.id.budgetSpinnerTextView);

            visitPlanTv = findViewById(R.id.visitPlanTv);
            // OR-ing the underline flag keeps the paint flags already set on the view.
            visitPlanTv.setPaintFlags(visitPlanTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The visit plan link is shown only in plain order mode; check-in orders and enquiries
            // hide it.
            if (activity.equals("order"))
            {
                visitPlanTv.setVisibility(View.VISIBLE);
            }
            else
            {
                visitPlanTv.setVisibility(View.GONE);
            }

            visitPlanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(OrderEnquiryAddActivity.this, VisitActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "visitPlanTv_onClick: "+e.getMessage() );
                    }
                }
            });

            edclientname = (EditText) findViewById(R.id.edclientname);
            txtReferralName = (TextView) findViewById(R.id.id_referral_name);
            edlocation = (EditText) findViewById(R.id.edlocation);
            edcomment = (EditText) findViewById(R.id.comment);
            edprimaryphonenumber = (EditText) findViewById(R.id.edphone);
            edfollowupdate = (EditText) findViewById(R.id.followupdate);
            edfollowuptime = (EditText) findViewById(R.id.followuptime);
            tvnetamount = (TextView) findViewById(R.id.tvnetamount);
            tvdeduction = (TextView) findViewById(R.id.tvdeduction);
            tvgrandtotal = (TextView) findViewById(R.id.tvgrandtotals);
            tvtotalitems = (TextView) findViewById(R.id.tvtotalitems);
            tvhiddencount = (TextView) findViewById(R.id.tvhiddencount);
            tvsalesdate = (TextView) findViewById(R.id.tvsalesdate);
            edinvoiceid = (EditText) findViewById(R.id.edinvoiceid);
            eddeducion = (EditText) findViewById(R.id.eddeductamount);
            clientsearch = (LinearLayout) findViewById(R.id.linearLayout7);
            referral_search = (LinearLayout) findViewById(R.id.id_referral_layout);
            productsearch = (ImageView) findViewById(R.id.productsearch);

            rd1 = (RadioButton) findViewById(R.id.rd1);
            rd2 = (RadioButton) findViewById(R.id.rd2);
            location = (ImageView) findViewById(R.id.imglocationid);
            invoicedatelayout = (LinearLayout) findViewById(R.id.linearLayout23);
            invoiceidlayout = (LinearLayout) findViewById(R.id.linearLayout19);
            grandtotallayout = (ConstraintLayout)findViewById(R.id.constraintLayout4);
            constraintLayout = (ConstraintLayout)findViewById(R.id.constraintlayout);
            searchlinearlayout = (LinearLayout)findViewById(R.id.linearLayout12);

            LinearLayout1 = (LinearLayout)findViewById(R.id.linearLayout26);
            LinearLayout2 = (LinearLayout)findViewById(R.id.linearLayout21);
            LinearLayout3 = (LinearLayout)findViewById(R.id.linearLayout20);
            LinearLayout4 = (LinearLayout)findViewById(R.id.linearLayout36);
            LinearLayout5 = (LinearLayout)findViewById(R.id.linearLayout32);
            LinearLayout6 = (LinearLayout)findViewById(R.id.linearLayout37);
            LinearLayout7  = (LinearLayout) findViewById(R.id.linearLayout12);


            tvtotalenquiries = (TextView) findViewById(R.id.tvtotalenquiries);
            tvclosedenquiries = (TextView) findViewById(R.id.tvclosedenquiries);
            tvlostenquiries = (TextView) findViewById(R.id.tvlostenquiries);
            tvtotalamount = (TextView) findViewById(R.id.tvtotalamount);
            tvpaidamount = (TextView) findViewById(R.id.tvpaidamount);
            tvbalanceamount = (TextView) findViewById(R.id.tvbalanceamount);

             txtProductsHeading = (TextView)findViewById(R.id.textView30);


            // When launched from a call report the phone number is always prefilled, and a client
            // id above 0 also links the existing client and its name.
            if (function.equals("call_report"))
            {
                String PrimaryPhoneNo = intent.getStringExtra("client_no");
                edprimaryphonenumber.setText(PrimaryPhoneNo);

                String cleint_id =  intent.getStringExtra("client_id");
                // client_id must be integer text; a missing or non-numeric extra throws and ends
                // onCreate through the outer catch.
                if (Integer.parseInt(cleint_id)>0)
                {
                    String client_name =  intent.getStringExtra("client_name");
                    Clientid = cleint_id;
                    edclientname.setText(client_name);
                }
            }
            // A call log launch fills the phone and contact name but keeps Clientid at "0", so the
            // client is sent as new unless a later lookup matches it.
            if (function.equals("call_log"))
            {
                String client_primaryno =  intent.getStringExtra("client_no");
                edprimaryphonenumber.setText(client_primaryno);

                String client_nme =  intent.getStringExtra("contact_name");
               Clientid = "0";
                edclientname.setText(client_nme);
            }



            tenderDateTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateTenderDate();
                }
            });

            // Nested scrolling is off because the list sits inside the page's scroll view;
            // setHasFixedSize tells the list its own size does not change with item changes.
            addedProductrecyclerView = (RecyclerView) findViewById(R.id.recyclerView2);
            addedProductrecyclerView.setNestedScrollingEnabled(false);
            addedProductrecyclerView.setHasFixedSize(true);
            addedProductrecyclerView.setLayoutManager(new LinearLayoutManager(this));
            addedProductrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // No drag directions and right swipe only; a right swipe on a cart row calls onSwiped.
            ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(addedProductrecyclerView);

            // The dropdown adapters must exist before initDynamicFields' response arrives, because
            // getDynamicDropDownList hands its lists to them.
            setAdaptersDynamicList();

            // New entries load dynamic fields now. Edit mode waits until getEditData has stored
            // the saved dropdown ids, so matching names can be shown.
            if (!isEdit) initDynamicFields();

            // The edit dialog's views must exist before the tax spinner and quantity listeners
            // below are attached to them.
            intEditProductDialog();


            // The adapter is built over addItemList itself, so adding or removing rows changes
            // what it shows once it is notified.
            addItemList = new ArrayList<>();
            deletedItemList = new ArrayList<>();
            additemAdapter = new AdditemAdapter(this,addItemList);
            addedProductrecyclerView.setAdapter(additemAdapter);

            // One handler serves several views in a row: the name opens the edit dialog, the minus
            // and plus buttons change quantity, and the quantity box recomputes the row. Each
            // change ends with setNetamount so the totals follow.
            additemAdapter.setItemClickListner(new ItemClickListner() {

                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        if (view.getId()== R.id.productnamelinearid){

                        showProductEditDialog(pos);
                    }
                        if (view.getId()==R.id.tvdec){
                            // Example: quantity 3, price 100, tax-exclusive mode "0" at 18%:
                            // quantity becomes 2, total 200 + 36 = 236. From 0 the result -1 fails
                            // the check and nothing changes.
                            int quantity = Integer.parseInt(addItemList.get(pos).getQuantity()) - 1;
                            if (quantity >= 0) {
                                float totalamount = quantity * Float.parseFloat(addItemList.get(pos).getDefaultprize());
                                if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                    totalamount = totalamount + (Float.parseFloat(addItemList.get(pos).getTaxpercentage()) * totalamount) / 100;
                                }
                                addItemList.get(pos).setQuantity(String.valueOf(quantity));
                                addItemList.get(pos).setTotalprize(totalamount);
                                additemAdapter.notifyDataSetChanged();
                                setNetamount();
                            }
                        }

                        if (view.getId()==R.id.tvinc){
                            // Plus adds one with the same total rule; the quantity can only grow
                            // here, so the check always passes.
                            int quantity = Integer.parseInt(addItemList.get(pos).getQuantity()) + 1;
                            if (quantity >= 0) {
                                float totalamount = quantity * Float.parseFloat(addItemList.get(pos).getDefaultprize());
                                if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                    totalamount = totalamount + (Float.parseFloat(addItemList.get(pos).getTaxpercentage()) * totalamount) / 100;
                                }
                                addItemList.get(pos).setQuantity(String.valueOf(quantity));
                                addItemList.get(pos).setTotalprize(totalamount);
                                additemAdapter.notifyDataSetChanged();
                                setNetamount();
                            }
                        }

                        // The typed quantity is parsed as an integer; empty or decimal text
                        // throws, the row is left unchanged and the error is logged.
                        if (pos >= 0 && pos < addItemList.size()) {
                            if (view.getId() == R.id.tvquantity) {
                                EditText quantity = (EditText) view.findViewById(view.getId());
                                AdditemBean additemBean = addItemList.get(pos);
                                String quant = quantity.getText().toString().trim();
                                float totalamount = Integer.parseInt(quant) * Float.parseFloat(addItemList.get(pos).getDefaultprize());
                                if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                    totalamount = totalamount + (Float.parseFloat(addItemList.get(pos).getTaxpercentage()) * totalamount) / 100;
                                }
                                additemBean.setQuantity(quant);
                                additemBean.setTotalprize(totalamount);
                                addItemList.set(pos, additemBean);
                                setNetamount();
                            }
                        }
                    } catch (Exception e) {

                        Log.e("setItemClickListner", e.getMessage());
                    }

                }
            });

            // Session ids are turned into text once here and reused in URLs and request bodies for
            // the life of the screen.
            Loggeduserid = String.valueOf(sessionLite.getliteUserid());
            Companyid = String.valueOf(sessionLite.getliteCompanyid());
            Regionid = String.valueOf(sessionLite.getliteRegionid());
            DefaultBranchid = String.valueOf(sessionLite.getliteBranchid());
            Businessnatureid = String.valueOf(sessionLite.getbusinessnatureid());

            assigneduserurl = Config.LITE_URL_DEFAULT + "GetAssigneduserswith_previllages/" + Companyid + "/" + DefaultBranchid + "/" + Loggeduserid;
            // The status type chooses between order and enquiry status lists; getStatus passes it
            // to the API.
            if (activity.equals("order")||activity.equals("orderlist_fromclient")||activity.equals("orderlist_fromcheckin"))
                statusurl = "new_order";
            else
                statusurl = "new_enquiry";
            branchurl = Config.LITE_URL_DEFAULT + "GetBranchs/" + Companyid + "/" + Regionid + "/" + Loggeduserid;
            sourceurl = Config.LITE_URL_DEFAULT + "GetMasterSource/" + Companyid;
            budgeturl = Config.LITE_URL_DEFAULT + "Getbudget/" + Companyid;
            taxurl = Config.LITE_URL_DEFAULT + "gettaxdata/" + Companyid;

            // Launched from a check-in: the client id comes from the check-in and getclientdata
            // fills name, location and phone from the server.
            if (activity.equals("addorderfrom_checkin")||activity.equals("addenquiryfrom_checkin")){
                Clientid = intent.getStringExtra("clientid_checkin");
                clientnamefromcheckin = intent.getStringExtra("clientname_checkin");
                getclientdata(Clientid);
            }

            // Checked after hot, so cold is the starting enquiry priority; getEditData sets the
            // saved priority when editing.
            cold.setChecked(true);

            // Client picker dialog. Its list, loaders and search box are looked up inside the
            // dialog, not the activity layout.
            client_alertdialog = new Dialog(this);
            client_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            client_alertdialog.setContentView(R.layout.client_alertdialogue_recyclerview);

            this.client_alertdialog_recyclerview = (RecyclerView) client_alertdialog.findViewById(R.id.clientrecyclerinsidedialogid);
            clientLoadinglayout = (LinearLayout) client_alertdialog.findViewById(R.id.loadingLayout2);
            clientOopslayout = (ConstraintLayout) client_alertdialog.findViewById(R.id.oopsLayout);
            clientsearchicon = (ImageView) client_alertdialog.findViewById(R.id.imsearchicon);
            clientsearchname = (EditText) client_alertdialog.findViewById(R.id.edsearchname);

            client_txtnointernet = (TextView) client_alertdialog.findViewById(R.id.ctxtnointernetid);
            client_txtnothingtoshow = (TextView) client_alertdialog.findViewById(R.id.ctxtnothingtoshow);
            client_progress = (ProgressBar) client_alertdialog.findViewById(R.id.cprogressid);

            final LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(OrderEnquiryAddActivity.this);

            this.client_alertdialog_recyclerview.setHasFixedSize(true);
            this.client_alertdialog_recyclerview.setLayoutManager(linearlayoutmanager);
            this.client_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            this.client_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(OrderEnquiryAddActivity.this, DividerItemDecoration.VERTICAL));

            clintListSearchAdapter = new Clintlistsearchadapter(clientSearchList, this);
            this.client_alertdialog_recyclerview.setAdapter(clintListSearchAdapter);

            // Each text change restarts paging at page 0 and sends a new search for the full text
            // typed so far.
            clientsearchname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clientScroll.resetState();
                    clientPage = 0;
                    searchclientname = clientsearchname.getText().toString();
                    clientsearch(searchclientname);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Page numbers come from the scroll listener; a page above 0 makes clientsearch append
            // to the list instead of replacing it.
            clientScroll = new EndlessRecyclerViewScrollListener(linearlayoutmanager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    clientPage = page;
                    clientsearch(searchclientname);
                    Log.i(TAG, "onLoadMore: " + page);
                }
            };

            this.client_alertdialog_recyclerview.addOnScrollListener(clientScroll);

            // Product picker dialog with its own list, search box, ID/name checkbox and category
            // filters.
            product_alertdialog = new Dialog(this);
            product_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            product_alertdialog.setContentView(R.layout.product_alertdialogue_recyclerview);


            this.product_alertdialog_recyclerview = (RecyclerView) product_alertdialog.findViewById(R.id.productrecyclerinsidedialogid);
            productLoadinglayout = (LinearLayout) product_alertdialog.findViewById(R.id.loadingLayout2);
            productoopslayout = (ConstraintLayout) product_alertdialog.findViewById(R.id.oopsLayout);
            productsearchicon = (ImageView) product_alertdialog.findViewById(R.id.imsearchicon);
            productsearchname = (EditText) product_alertdialog.findViewById(R.id.edsearchname);
            productChk = product_alertdialog.findViewById(R.id.id_product_id_chk);

            category_spinner_txt_view = product_alertdialog.findViewById(R.id.category_spinner_txt_view);
            sub_category_spinner_txt_view = product_alertdialog.findViewById(R.id.sub_category_spinner_txt_view);
            category_subcategory_layout = product_alertdialog.findViewById(R.id.category_subcategory_layout);
            // The category and subcategory filters are shown only when Utils reports product
            // categories are enabled.
            if (Utils.getInstance().isProductCat())
                category_subcategory_layout.setVisibility(View.VISIBLE);
            else
                category_subcategory_layout.setVisibility(View.GONE);

            // Only the hint changes here; productsearch reads the checkbox when building the body
            // to decide which search field gets the text.
            productChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (productChk.isChecked())
                        productsearchname.setHint("Search by ID");
                    else
                        productsearchname.setHint("Search by Name");
                }
            });

            // Any editor action, such as the keyboard's search key, starts a fresh search at page
            // 0; returning true consumes the action.
            productsearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    productsearch(searchproductname);
                    return true;
                }
            });

            product_txtnointernet = (TextView) product_alertdialog.findViewById(R.id.ptxtnointernetid);
            product_txtnothingtoshow = (TextView) product_alertdialog.findViewById(R.id.ptxtnothingtoshow);
            product_progress = (ProgressBar) product_alertdialog.findViewById(R.id.pprogressid);


            this.product_alertdialog_recyclerview.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(product_alertdialog.getContext());
            this.product_alertdialog_recyclerview.setLayoutManager(linearLayoutManager);
            this.product_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            this.product_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(OrderEnquiryAddActivity.this, DividerItemDecoration.VERTICAL));
            productlistadapter = new Productlistsearchadapter(OrderEnquiryAddActivity.this, productlistArrayListR);
            this.product_alertdialog_recyclerview.setAdapter(productlistadapter);

            mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mPage = page;
                    productsearch(searchproductname);
                    // The page is fetched asynchronously, so the actual refresh depends on
                    // productsearch notifying the adapter when results arrive.
                    productlistadapter.notifyDataSetChanged();
                }
            };
            this.product_alertdialog_recyclerview.addOnScrollListener(mScroll);

            // Category picker adapter over categoryList; getProductCategory refills it.
            productCategoryAdapter = new ProductCategoryAdapter(categoryList);

            category_spinner_txt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The sheet opens only when categories have been loaded; otherwise the tap
                        // does nothing visible.
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Category", productCategoryAdapter, 0);
                        if (categoryList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "category_spinner_txt_view_onClick: "+e.getMessage() );
                    }
                }
            });

            productSubCategoryAdapter = new ProductSubCategoryAdapter(subCategoryList);
            sub_category_spinner_txt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Category", productSubCategoryAdapter, 0);
                        if (subCategoryList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "sub_category_spinner_txt_view_onClick: "+e.getMessage() );
                    }
                }
            });

            // Picking a category stores its id as the root for subcategories, clears the
            // subcategory label and the product results, then loads that category's subcategories.
            productCategoryAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    category_spinner_txt_view.setText(categoryList.get(pos).product_name);
                    bottomSheetList.hideDialog();
                    productid_for_sub_category = categoryList.get(pos).product_id;
                    sub_category_spinner_txt_view.setText("");
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    getProductSubCategory();
                }
            });

            // Picking a subcategory stores its id as the search filter and runs a fresh product
            // search from page 0 with the current search text.
            productSubCategoryAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    subCategory_product_id_for_search = subCategoryList.get(pos).product_id;
                    sub_category_spinner_txt_view.setText(subCategoryList.get(pos).product_name);
                    bottomSheetList.hideDialog();
                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    productsearch(searchproductname);
                }
            });


            // The API client is only built here; onStart connects it and onConnected starts the
            // location settings check.
            buildGoogleApiClient();
            getProductCategory();

            // New entries load every lookup now. Edit mode calls these from getEditData after the
            // saved values are in place, and each callback then keeps a non-empty label.
            if (!isEdit) {
                getStatus();
                getBranch();
                getSource();
                getBudget();
                getAssignedUsers();
            }



            // Empty JSON containers that setEditBody fills.
            jsonObject = new JSONObject();
            clientObject = new JSONObject();
            enquiryObject = new JSONObject();
            productObject = new JSONObject();
            productarray = new JSONArray();

            Date currTime = Calendar.getInstance().getTime();
            // Default "dd-MM-yyyy" text for the follow-up and sales dates, matching the format
            // that reverseDate parses on save.
            currentdate = new SimpleDateFormat("dd-MM-yyyy").format(currTime);
            currenttime = new SimpleDateFormat("hh:mm a").format(currTime);
            // Fourteen digits used to name the recording file. "hh" is the 12-hour hour, so
            // morning and afternoon times give the same digits for that hour.
            currentdatetime = new SimpleDateFormat("yyyyMMddhhmmss").format(currTime);
            edfollowupdate.setText(currentdate);
            edfollowuptime.setText(currenttime);
            tvsalesdate.setText(currentdate);

            Followupdate = currentdate;
            // With an English locale, "02:07 PM" loses its last three characters and becomes
            // "02:07:00", which keeps the 12-hour digits.
            Followuptime = datefunction(currenttime);
            Followupdateandtime = Followupdate + " " + Followuptime;
            Salesdatebydefault = Followupdateandtime;

            tvhiddencount.setText("0");

            // Percentage deduction is the starting mode.
            rd1.setChecked(true);
            rd2.setChecked(false);

            // For orders, business nature "2" hides the product search sections and loads the
            // whole catalogue as rows with quantity 0; other natures show the sections for manual
            // product search.
            if ((activity.equals("order"))||activity.equals("addorderfrom_checkin"))
            {
                if (Businessnatureid.equals("2")){
                    LinearLayout1.setVisibility(View.GONE);
                    LinearLayout2.setVisibility(View.GONE);
                    LinearLayout3.setVisibility(View.GONE);
                    LinearLayout4.setVisibility(View.GONE);
                    LinearLayout5.setVisibility(View.GONE);
                    LinearLayout6.setVisibility(View.GONE);
                    LinearLayout7.setVisibility(View.GONE);
                    txtProductsHeading.setVisibility(View.GONE);

                    loaditemdata();
                }
                else {

                    LinearLayout1.setVisibility(View.VISIBLE);
                    LinearLayout2.setVisibility(View.VISIBLE);
                    LinearLayout3.setVisibility(View.VISIBLE);
                    LinearLayout4.setVisibility(View.VISIBLE);
                    LinearLayout5.setVisibility(View.VISIBLE);
                    LinearLayout6.setVisibility(View.VISIBLE);
                    LinearLayout7.setVisibility(View.VISIBLE);
                    txtProductsHeading.setVisibility(View.VISIBLE);

                }

            }

            // The three priority buttons uncheck each other here, so exactly one stays checked
            // after a tap.
            hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        hot.setChecked(true);
                        warm.setChecked(false);
                        cold.setChecked(false);
                    } catch (Exception e) {
                        Log.e(TAG, "hot_onClick: "+e.getMessage() );
                    }
                }
            });

            warm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        warm.setChecked(true);
                        cold.setChecked(false);
                        hot.setChecked(false);
                    } catch (Exception e) {
                        Log.e(TAG, "warm_onClick: "+e.getMessage() );
                    }
                }
            });

            cold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        cold.setChecked(true);
                        warm.setChecked(false);
                        hot.setChecked(false);
                    } catch (Exception e) {
                        Log.e(TAG, "warm_onClick: "+e.getMessage() );
                    }
                }
            });

            // Order priorities use the same manual exclusivity as hot, warm and cold.
            id_escalated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_escalated.setChecked(true);
                    id_amendments.setChecked(false);
                    id_normal.setChecked(false);
                }
            });

            id_amendments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_amendments.setChecked(true);
                    id_escalated.setChecked(false);
                    id_normal.setChecked(false);
                }
            });

            id_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_normal.setChecked(true);
                    id_amendments.setChecked(false);
                    id_escalated.setChecked(false);
                }
            });



            // Switching to percentage mode recomputes the shown deduction as net × entered value /
            // 100. Example: net 500 and 10 in the field give a deduction of 50.00 and a grand
            // total of 450.00.
            rd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (rd2.isChecked()) {
                            rd2.setChecked(false);
                            if (!tvdeduction.getText().toString().equals("0")) {
                                float deduction = ((Float.parseFloat(tvnetamount.getText().toString())) * (Float.valueOf(eddeducion.getText().toString())) / 100);
                                tvdeduction.setText(setDecimalPoint(deduction));

                                float amount = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(tvdeduction.getText().toString());
                                tvgrandtotal.setText(setDecimalPoint(amount));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "rd1_onClick: "+e.getMessage() );
                    }
                }
            });


            // Switching to amount mode uses the entered value itself. Example: net 500 and 10 in
            // the field give a deduction of 10.00 and a grand total of 490.00.
            rd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (rd1.isChecked()) {
                            rd1.setChecked(false);
                            if (!tvdeduction.getText().toString().equals("0")) {
                                float deductedamount = Float.parseFloat(eddeducion.getText().toString());
                                tvdeduction.setText(setDecimalPoint(deductedamount));

                                float amount = (Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(eddeducion.getText().toString()));
                                tvgrandtotal.setText(setDecimalPoint(amount));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "rd2_onClick: "+e.getMessage() );
                    }
                }
            });

            // With internet and GPS both on, updates start. Without internet only a toast appears.
            // With GPS off the flag is set so settingRequest may show the system dialog.
            // startLocationUpdates needs the request and client that settingRequest creates from
            // onConnected.
            location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (checkInternetConnection() && checkGPSConnection()) {
                            startLocationUpdates();
                        } else if (!checkInternetConnection()) {
                            Toast.makeText(OrderEnquiryAddActivity.this, "Please enable your internet", Toast.LENGTH_SHORT).show();
                        } else if (!checkGPSConnection()) {
                            Toast.makeText(OrderEnquiryAddActivity.this, "Please enable location services", Toast.LENGTH_SHORT).show();
                            isfromaclick = 1;
                            settingRequest();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "location_onClick: "+e.getMessage() );
                    }
                }
            });

            enquiryAssignedUserAdapter = new EnquiryAssignedUserAdapter(assignedUsersList);

            assignedUserSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Assigned Users", enquiryAssignedUserAdapter, 0);
                        if (assignedUsersList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "assignedUserSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            // Picking a user sets the label and the id that saveNewEnuiry sends as
            // assigned_user_id.
            enquiryAssignedUserAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    assignedUserSpinnerTextView.setText(assignedUsersList.get(pos).full_name);
                    assigneduserid_spinner = assignedUsersList.get(pos).user_id;
                    bottomSheetList.hideDialog();
                }
            });

            bottomSheetBranchAdapter = new ServiceBranchAdapter(OrderEnquiryAddActivity.this, branchRespList);
            branchSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Branches", bottomSheetBranchAdapter, 0);
                        if (branchRespList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "branchSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            // The picked branch id replaces DefaultBranchid, which product searches and the save
            // request use as branch_id.
            bottomSheetBranchAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    branchSpinnerTextView.setText(branchRespList.get(pos).branch_name);
                    DefaultBranchid = String.valueOf(branchRespList.get(pos).branch_master_id);
                    bottomSheetList.hideDialog();
                }
            });

            serviceSourceAdapter = new ServiceSourceAdapter(OrderEnquiryAddActivity.this, sourceRespList);
            sourceSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Source", serviceSourceAdapter, 0);
                        bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "sourceSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            // The picked source id is stored as text for source_id.
            serviceSourceAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    sourceSpinnerTextView.setText(sourceRespList.get(pos).source_name);
                    sourceid_spinner = sourceRespList.get(pos).source_id;
                    bottomSheetList.hideDialog();
                }
            });

            budgetAdapter = new ServiceBudgetAdapter(OrderEnquiryAddActivity.this, budgetRespList);
            budgetSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Budget", budgetAdapter, 0);
                        if (budgetRespList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "budgetSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            // The picked budget id is stored as text for budget_id.
            budgetAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    budgetSpinnerTextView.setText(budgetRespList.get(pos).budget_value);
                    budgetid_spinner = budgetRespList.get(pos).budget_id;
                    bottomSheetList.hideDialog();
                }
            });

            // Position 0 is "SELECT" and changes nothing. For the included mode the tax is total -
            // total / (1 + p / 100): 118 at 18% gives 18 and the grand total stays 118. For the
            // excluded mode the tax is total × p / 100: 100 at 18% gives 18 and a grand total of
            // 118.
            taxvaluespinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        try {
                            JSONObject json_data = jarraytax.getJSONObject(i - 1);
                            taxid_spinner = json_data.getString("tax_value_id");
                            taxpercentage = json_data.getString("tax_value");
                            if (swtaxincludeexcluded1.isChecked()) {
                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = total - (total / ((Float.parseFloat(taxpercentage) / 100) + 1));
                                String amountString = String.format(Locale.US, "%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(amountString);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            } else {
                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (Float.parseFloat(taxpercentage) * total) / 100;

                                String amountString = String.format(Locale.US, "%.2f", taxamount);

                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(amountString);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tot += taxamount;
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            }

                        } catch (JSONException e) {
                            Log.e("taxvaluespinner1j", "setOnItemSelectedListener " + e.getMessage());
                        } catch (Exception e) {
                            Log.e("taxvaluespinner1", "setOnItemSelectedListener " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Toggling the switch reruns the same included or excluded calculation. Nothing
            // happens while no tax has been picked, that is while taxid_spinner is "0".
            swtaxincludeexcluded1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {
                        if (!taxid_spinner.equals("0")) {
                            if (b) {

                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = total - (total / ((Float.parseFloat(taxpercentage) / 100) + 1));
                                String amountString = String.format(Locale.US, "%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            } else {

                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (Float.parseFloat(taxpercentage) * total) / 100;
                                String amountString = String.format(Locale.US, "%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tot += taxamount;
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            }
                        }

                    } catch (Exception e) {
                        Log.e("swtaxincludeexcluded1", "setOnCheckedChangeListener " + e.getMessage());
                    }
                }
            });

            // Status picker; the chosen status id and master id are stored for the save request.
            bottomSheetStatusAdapter = new ServiceStatusAdapter(OrderEnquiryAddActivity.this, statusRespList);
            statusSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Status", bottomSheetStatusAdapter, 0);

                        if (statusRespList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "statusSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            bottomSheetStatusAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    statusSpinnerTextView.setText(statusRespList.get(pos).enquiry_status_name);
                    enquirystatusid_spinner = statusRespList.get(pos).enquiry_status_id;
                    enquirystatus_masterid_spinner = statusRespList.get(pos).enquiry_master_id;


                    // A master status of "3" reveals the invoice id and invoice date fields, which
                    // saveNewEnuiry then reads; any other value hides them.
                    if (statusRespList.get(pos).enquiry_master_id.equals("3")) {
                        invoicedatelayout.setVisibility(View.VISIBLE);
                        invoiceidlayout.setVisibility(View.VISIBLE);
                    } else {
                        invoicedatelayout.setVisibility(View.GONE);
                        invoiceidlayout.setVisibility(View.GONE);
                    }
                    bottomSheetList.hideDialog();
                }
            });
            // Opening the picker for the client itself resets paging, runs a search with the last
            // text and shows the dialog full screen.
            clientsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        client_type = "1";
                        clientScroll.resetState();
                        clientPage = 0;
                        clientsearch(searchclientname);
                        client_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        client_alertdialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "clientsearch_onClick: "+e.getMessage() );
                    }
                }
            });
            // Opening the picker for a referral reuses the same dialog and search; the row tap
            // listener then fills only the referral fields.
            referral_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        client_type = "2";
                        clientsearch(searchclientname);
                        client_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        client_alertdialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "referral_search_onClick: "+e.getMessage() );
                    }
                }
            });
            clientsearchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        searchclientname = clientsearchname.getText().toString();
                        clientScroll.resetState();
                        clientPage = 0;
                        clientsearch(searchclientname);
                    } catch (Exception e) {
                        Log.e(TAG, "clientsearchicon_onClick: "+e.getMessage() );
                    }
                }
            });

            searchlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        searchproductname = "";
                        productsearchname.setText(searchproductname);
                        mScroll.resetState();
                        mPage = 0;
                        productlistArrayListR.clear();
                        productlistadapter.notifyDataSetChanged();
                        productsearch(searchproductname);
                        product_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        product_alertdialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "searchlinearlayout_onClick: "+e.getMessage() );
                    }
                }
            });
            productsearchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        searchproductname = productsearchname.getText().toString();
                        mScroll.resetState();
                        mPage = 0;
                        productlistArrayListR.clear();
                        productlistadapter.notifyDataSetChanged();
                        productsearch(searchproductname);
                    } catch (Exception e) {
                        Log.e(TAG, "productsearchicon_onClick: "+e.getMessage() );
                    }
                }
            });

            client_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(OrderEnquiryAddActivity.this, client_alertdialog_recyclerview, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    tvclientname = (TextView) view.findViewById(R.id.name);
                    tvclientlocation = (TextView) view.findViewById(R.id.location);
                    tvclientphonenumber = (TextView) view.findViewById(R.id.phonenumber);
                    TextView tvid = (TextView) view.findViewById(R.id.clientid);
                    // The selected id is read from the row's hidden id view rather than from the
                    // list position. Details are then fetched for that id only when a client was
                    // picked.
                    String selectedid = tvid.getText().toString().trim();
                    clienname = tvclientname.getText().toString();
                    clientlocation = tvclientlocation.getText().toString();
                    clientphonenumber = tvclientphonenumber.getText().toString();

                    // For a client pick the form fields and Clientid are filled, and extra details
                    // are then fetched by id. For a referral only the referral label and ids
                    // change.
                    if (client_type.equals("1")) {
                        Clientid = selectedid;
                        edclientname.setText(clienname);
                        edlocation.setText(clientlocation);
                        edprimaryphonenumber.setText(clientphonenumber);
                    }else {
                        txtReferralName.setText(clienname);
                        referralId = selectedid;
                        referralName = clienname;
                    }
                    client_alertdialog.dismiss();
                    if (client_type.equals("1")) {
                        getMultipleClientDetails(Clientid);
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // Reads the tapped row's hidden views for product data. The row total with tax is: no
            // tax id ("0") gives the plain price; tax excluded ("0") adds the tax rounded to two
            // decimals, so 100 at 18% gives 118.00; tax included keeps the price. The new row goes
            // to the top with quantity 1.
            product_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(OrderEnquiryAddActivity.this, product_alertdialog_recyclerview, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    try {
                        tvproductname = (TextView) view.findViewById(R.id.productname);
                        tvdefaultprize = (TextView) view.findViewById(R.id.unitprize);
                        tvproductid = (TextView) view.findViewById(R.id.productid);
                        tvtaxvalueid = (TextView) view.findViewById(R.id.tvtax);
                        tvtaxincludedexcluded = (TextView) view.findViewById(R.id.tvtaxincluded_excluded);
                        tvtaxpercentage = (TextView) view.findViewById(R.id.tvtaxpercentage);
                        tvtaxamount = (TextView) view.findViewById(R.id.tvtaxamount);
                        tvtaxexclusiveamount = (TextView) view.findViewById(R.id.tvtaxexclusiveamount);
                        tvshortdescription = (TextView) view.findViewById(R.id.tvshortdescription);
                        tvlongdescription = (TextView) view.findViewById(R.id.tvlongdescription);

                        productname = tvproductname.getText().toString();
                        defaultprize = tvdefaultprize.getText().toString();
                        productid = tvproductid.getText().toString();
                        taxvalueid = tvtaxvalueid.getText().toString();
                        taxincludedexcluded = tvtaxincludedexcluded.getText().toString();
                        taxpercentage = tvtaxpercentage.getText().toString();
                        taxamount = tvtaxamount.getText().toString();
                        taxexclusiveamount = tvtaxexclusiveamount.getText().toString();
                        shortdescrip = tvshortdescription.getText().toString();
                        longdescrip = tvlongdescription.getText().toString();
                        float prize=0;
                        if (taxvalueid.equals("0")){
                            prize = Float.parseFloat(defaultprize);
                        }else if (taxincludedexcluded.equals("0")){
                            float prize1 = Float.parseFloat(tvdefaultprize.getText().toString());
                            float pr = (Float.parseFloat(taxpercentage) * prize1) / 100;
                            String format = String.format(Locale.US, "%.2f", pr);
                            float tax_amt = Float.valueOf(format);
                            prize = prize1+tax_amt;
                        }else {
                            prize = Float.parseFloat(defaultprize);
                        }
                        addItemList.add(0, new AdditemBean("0","0", productname, defaultprize, "1", prize, productid, taxvalueid, taxincludedexcluded, shortdescrip, longdescrip, taxpercentage, taxamount, taxexclusiveamount));
                        // Reassigning the same adapter makes the list bind again from the start.
                        addedProductrecyclerView.setAdapter(additemAdapter);
                        additemAdapter.notifyDataSetChanged();
                        product_alertdialog.dismiss();

                        positionvalue += 1;
                        // Net before the add plus the new row's total; it matches the sum that
                        // setNetamount writes next.
                        float netamountg = Float.parseFloat(tvnetamount.getText().toString()) + prize;
                        setNetamount();
                        int elementsInlist = addItemList.size();
                        String elements = "( " + elementsInlist + " items )";
                        tvtotalitems.setText(elements);
                        tvhiddencount.setText(""+elementsInlist);

                        grandtotallayout.setVisibility(View.VISIBLE);

                        // Example in percentage mode: net 1000 with 5 entered gives a deduction of
                        // 50.00 and a grand total of 950.00. In amount mode 5 is taken off as is,
                        // giving 995.00.
                        if (rd1.isChecked()) {
                            if (eddeducion.getText().toString().equals("0")) {
                                tvgrandtotal.setText(setDecimalPoint(netamountg));
                            } else {
                                deductionamount = (Float.valueOf(eddeducion.getText().toString())) * netamountg / 100;
                                tvdeduction.setText(setDecimalPoint(deductionamount));

                                grandtotal = netamountg - deductionamount;
                                tvgrandtotal.setText(setDecimalPoint(grandtotal));
                            }
                        }

                        else {
                            if (eddeducion.getText().toString().equals("0")) {
                                tvgrandtotal.setText(setDecimalPoint(netamountg));
                            } else {
                                deductionamount = (Float.valueOf(eddeducion.getText().toString()));
                                tvdeduction.setText(setDecimalPoint(deductionamount));

                                grandtotal = netamountg - deductionamount;
                                tvgrandtotal.setText(setDecimalPoint(grandtotal));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("product_alert",e.getMessage());
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // Recomputes the dialog totals when the quantity text changes: quantity × price, then
            // tax by the switch mode. Example: quantity 2, price 50, excluded 10% gives 100, tax
            // 10.0 and grand 110.0. Decimal text like "1.5" throws in parseInt and is only logged.
            edquantity1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    try {
                        if (s.toString().length()!=0&&!s.toString().equals("."))
                        {
                       int quantity =  Integer.parseInt(s.toString());
                       float total = quantity * Float.parseFloat(eddefaultprize1.getText().toString());
                        tvtotalitemprize1.setText(setDecimalPoint(total));

                        tvtotalitems1.setText("("+quantity+")");

                        if (!taxid_spinner.equals("0")) {
                            if (swtaxincludeexcluded1.isChecked()) {
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = tot - (tot / ((Float.parseFloat(taxpercentage) / 100) + 1));
                                String amountString = String.format(Locale.US, "%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                            } else {

                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (Float.parseFloat(taxpercentage) * tot) / 100;
                                String amountString = String.format(Locale.US, "%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                            }

                        }

                        if (taxid_spinner.equals("0")||swtaxincludeexcluded1.isChecked()){

                            tvgrandtotal1.setText(""+total);
                        }else {
                            float totprize = total + Float.parseFloat(tvtaxamount1.getText().toString());
                            tvgrandtotal1.setText(""+totprize);
                        }
                        }
                    } catch (Exception e) {
                        Log.e("edquantity1","addTextChangedListener "+e.getMessage());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Same recalculation when the price changes; here the quantity text is parsed as a
            // float, so "2" counts as 2.0.
            eddefaultprize1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    try {
                        if (s.toString().length()!=0)
                        {
                            float price = Float.parseFloat(s.toString()) * Float.parseFloat(edquantity1.getText().toString());
                            tvtotalitemprize1.setText(setDecimalPoint(price));
                            if (!taxid_spinner.equals("0")) {
                                if (swtaxincludeexcluded1.isChecked()) {
                                    float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                    float taxamount = tot - (tot / ((Float.parseFloat(taxpercentage) / 100) + 1));
                                    String amountString = String.format(Locale.US, "%.2f", taxamount);
                                    taxamount = Float.valueOf(amountString);
                                    tvtaxamount1.setText(""+taxamount);
                                } else {

                                    float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                    float taxamount = (Float.parseFloat(taxpercentage) * tot) / 100;
                                    String amountString = String.format(Locale.US, "%.2f", taxamount);
                                    taxamount = Float.valueOf(amountString);
                                    tvtaxamount1.setText(""+taxamount);
                                }

                            }

                            if (taxid_spinner.equals("0")||swtaxincludeexcluded1.isChecked()){

                                tvgrandtotal1.setText(""+Float.parseFloat(tvtotalitemprize1.getText().toString()));
                            }else {
                                float totprize =  Float.parseFloat(tvtotalitemprize1.getText().toString()) + Float.parseFloat(tvtaxamount1.getText().toString());
                                tvgrandtotal1.setText(""+totprize);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("eddefaultprize1","addTextChangedListener "+e.getMessage());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Runs after every grand total change. It flags a deduction larger than the net
            // amount, shows the error on the deduction field, and validateFields checks the flag.
            tvgrandtotal.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                        if ((Float.parseFloat(tvnetamount.getText().toString())) < Float.parseFloat(tvdeduction.getText().toString())) {
                            eddeducion.setError("Deduction amount can't be greater than Net amount");
                            isDeductionGreater = true;

                        } else {
                            isDeductionGreater = false;
                            eddeducion.setError(null);
                        }

                }
            });

            // A new net amount recomputes deduction and grand total by the checked mode. Empty
            // deduction text makes the grand total equal the net.
            tvnetamount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (s.toString().length()!=0)
                        {
                            String data = s.toString();
                            if (rd1.isChecked()) {
                                if (eddeducion.getText().toString().isEmpty()) {
                                    tvgrandtotal.setText(setDecimalPoint(Float.valueOf(data)));
                                } else {
                                    float percent = ((Float.parseFloat(data)) * (Float.parseFloat(eddeducion.getText().toString())) / 100);
                                    tvdeduction.setText(setDecimalPoint(percent));

                                    float grandtotal = Float.parseFloat(data) - percent;
                                    tvgrandtotal.setText(setDecimalPoint(grandtotal));
                                }
                            } else {
                                if (eddeducion.getText().toString().isEmpty()) {
                                    tvgrandtotal.setText(setDecimalPoint(Float.valueOf(data)));
                                } else {
                                    float ded = Float.parseFloat(eddeducion.getText().toString());
                                    tvdeduction.setText(setDecimalPoint(ded));

                                    float total = Float.parseFloat(data) - ded;
                                    tvgrandtotal.setText(setDecimalPoint(total));
                                }
                            }}
                    } catch (Exception e) {
                        Log.e("tvnetamount","onTextChanged "+e.getMessage());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Each edit of the deduction recomputes the totals, but only while the cart has rows.
            // In percentage mode values above 100 are rewritten to "100", which fires this watcher
            // again with 100, so 150 becomes a deduction of the whole net.
            eddeducion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!s.equals(""))
                        {
                            String amount = s.toString();

                            if (rd1.isChecked() && !addItemList.isEmpty() && !amount.isEmpty()) {
                                float inputDedAmount = Float.valueOf(amount);
                                if (inputDedAmount > 100) {
                                    eddeducion.setText("100");
                                    inputDedAmount = 100;
                                }
                                float ded_amount = ((Float.parseFloat(tvnetamount.getText().toString())) * inputDedAmount / 100);
                                tvdeduction.setText(setDecimalPoint(ded_amount));
                                float calcdAmount = (Float.parseFloat(tvnetamount.getText().toString()) - ded_amount);
                                tvgrandtotal.setText(setDecimalPoint(calcdAmount));
                            } else if (rd2.isChecked() && !addItemList.isEmpty() && !amount.isEmpty()) {
                                float ded = Float.valueOf(amount);
                                tvdeduction.setText(setDecimalPoint(ded));

                                float tot = Float.parseFloat(tvnetamount.getText().toString()) - ded;
                                tvgrandtotal.setText(setDecimalPoint(tot));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("eddeducion","addTextChangedListener "+e.getMessage());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edprimaryphonenumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // In add mode both gaining and losing focus check whether a client already has this
            // phone number.
            edprimaryphonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!isEdit) {
                        getMobileExistency();
                    }
                }
            });

            edclientname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Hides the keyboard, then opens the follow-up date picker, which blocks dates before
            // today.
            edfollowupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateDate();
                    } catch (Exception e) {
                        Log.e(TAG, "edfollowupdate_onClick: "+e.getMessage() );
                    }
                }
            });

            // Opens a 12-hour time picker seeded from the shared calendar.
            edfollowuptime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateTime();
                    } catch (Exception e) {
                        Log.e(TAG, "edfollowuptime_onClick: "+e.getMessage() );
                    }
                }
            });

            // Opens the sales date picker, also limited to today and later.
            tvsalesdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateDates();
                    } catch (Exception e) {
                        Log.e(TAG, "tvsalesdate_onClick: "+e.getMessage() );
                    }
                }
            });

            // A second touch listener on the same client list. Both run on each tap, and this one
            // copies the tapped row into the client fields when a client is being picked.
            client_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(OrderEnquiryAddActivity.this, client_alertdialog_recyclerview, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    if (!client_type.equals("1")) return;
                    TextView tvclientname = (TextView) view.findViewById(R.id.name);
                    TextView tvclientlocation = (TextView) view.findViewById(R.id.location);
                    TextView tvclientphonenumber = (TextView) view.findViewById(R.id.phonenumber);


                    edclientname.setText(tvclientname.getText().toString());
                    edlocation.setText(tvclientlocation.getText().toString());
                    edprimaryphonenumber.setText(tvclientphonenumber.getText().toString());
                    client_alertdialog.dismiss();
                    // Details are fetched for whatever id Clientid holds when this listener runs.
                    getMultipleClientDetails(Clientid);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));


            // Loading the saved record comes last, after every view and listener exists, because
            // its callback fills them.
            if (isEdit) getEditData();
        } catch (Exception e) {
            Log.e("OCreate", e.getMessage());
        }
    }


    /**
     * Loads the company's dynamic field definitions. Ids "5" to "8" map to dropdowns 1 to 4 and
     * ids "1" to "4" to text fields 1 to 4; a view_status of "1" shows the field with its title,
     * anything else hides it. If any of the eight is missing from the response, its reference
     * stays null, the dereference throws, and the rest, including the dropdown value load, is
     * skipped and logged.
     */
    private void initDynamicFields()
    {

        apiInterface.getToDoDynamicFields(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<List<ToDoDynamicFields>>() {
            @Override
            public void onResponse(Call<List<ToDoDynamicFields>> call, Response<List<ToDoDynamicFields>> response) {
                if (response.isSuccessful()) {
                    ToDoDynamicFields dd1 = null, dd2 = null, dd3 = null, dd4 = null, dt1 = null, dt2 = null, dt3 = null, dt4 = null;
                    try {
                        for (int i = 0; i < response.body().size(); i++) {

                            if (response.body().get(i).dynamic_field_id.equals("5")) {
                                dd1 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("6")) {
                                dd2 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("7")) {
                                dd3 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("8")) {
                                dd4 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("1")) {
                                dt1 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("2")) {
                                dt2 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("3")) {
                                dt3 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("4")) {
                                dt4 = response.body().get(i);
                            }


                        }

                        // trim() lets a view_status with surrounding spaces still count as "1".
                        if (dd1.view_status.trim().equals("1")) {
                            hide_dd1_group.setVisibility(View.VISIBLE);
                            dd1_h_txtVew.setText(dd1.title);
                        } else {
                            hide_dd1_group.setVisibility(View.GONE);
                        }

                        if (dd2.view_status.trim().equals("1")) {
                            hide_dd2_group.setVisibility(View.VISIBLE);
                            dd2_h_txtVew.setText(dd2.title);
                        } else {
                            hide_dd2_group.setVisibility(View.GONE);
                        }

                        if (dd3.view_status.trim().equals("1")) {
                            hide_dd3_group.setVisibility(View.VISIBLE);
                            dd3_h_txtVew.setText(dd3.title);
                        } else {
                            hide_dd3_group.setVisibility(View.GONE);
                        }

                        if (dd4.view_status.trim().equals("1")) {
                            hide_dd4_group.setVisibility(View.VISIBLE);
                            dd4_h_txtVew.setText(dd4.title);
                        } else {
                            hide_dd4_group.setVisibility(View.GONE);
                        }

                        if (dt1.view_status.trim().equals("1")) {
                            hide_dt1_group.setVisibility(View.VISIBLE);
                            dt1_h_txtVew.setText(dt1.title);
                        } else {
                            hide_dt1_group.setVisibility(View.GONE);
                        }

                        if (dt2.view_status.trim().equals("1")) {
                            hide_dt2_group.setVisibility(View.VISIBLE);
                            dt2_h_txtVew.setText(dt2.title);
                        } else {
                            hide_dt2_group.setVisibility(View.GONE);
                        }

                        if (dt3.view_status.trim().equals("1")) {
                            hide_dt3_group.setVisibility(View.VISIBLE);
                            dt3_h_txtVew.setText(dt3.title);
                        } else {
                            hide_dt3_group.setVisibility(View.GONE);
                        }

                        if (dt4.view_status.trim().equals("1")) {
                            hide_dt4_group.setVisibility(View.VISIBLE);
                            dt4_h_txtVew.setText(dt4.title);
                        } else {
                            hide_dt4_group.setVisibility(View.GONE);
                        }
                        // Dropdown values are loaded only after all eight fields were handled
                        // without error.
                        getDynamicDropDownList();
                    } catch (Exception e) {
                        Log.e(TAG, "initDynamicFields:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ToDoDynamicFields>> call, Throwable t) {
                Log.e(TAG, "initDynamicFields:"+t.getMessage() );
            }
        });

    }

    /**
     * Fills the four dynamic dropdown lists with name and id pairs and hands each to its adapter.
     * In edit mode the entry whose id equals the stored dd id is written into the value field, so
     * the saved choice shows by name.
     */
    private void getDynamicDropDownList()
    {

        apiInterface.getClientDynamicList(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<ClientDynamicDropDownList>() {
            @Override
            public void onResponse(Call<ClientDynamicDropDownList> call, Response<ClientDynamicDropDownList> response) {
                if(response.isSuccessful())
                {
                    try {
                        // Entries are appended to the existing lists, which are created empty in
                        // onCreate.
                        for(int i=0;i<response.body().dd1.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd1.get(i).name);
                            commonClass.setItemId(response.body().dd1.get(i).tbl_client_dynamic_dropdown1_id);
                            dd1List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd1.get(i).tbl_client_dynamic_dropdown1_id.equals(dd1Id)) {
                                    dd1_value_txtVew.setText(response.body().dd1.get(i).name);
                                }
                            }
                        }

                        dd1Adapter.setList(dd1List);
                        dd1Adapter.notifyDataSetChanged();

                        for(int i=0;i<response.body().dd2.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd2.get(i).name);
                            commonClass.setItemId(response.body().dd2.get(i).tbl_client_dynamic_dropdown2_id);
                            dd2List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd2.get(i).tbl_client_dynamic_dropdown2_id.equals(dd2Id)) {
                                    dd2_value_txtVew.setText(response.body().dd2.get(i).name);
                                }
                            }
                        }

                        dd2Adapter.setList(dd2List);
                        dd2Adapter.notifyDataSetChanged();


                        for(int i=0;i<response.body().dd3.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd3.get(i).name);
                            commonClass.setItemId(response.body().dd3.get(i).tbl_client_dynamic_dropdown3_id);
                            dd3List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd3.get(i).tbl_client_dynamic_dropdown3_id.equals(dd3Id)) {
                                    dd3_value_txtVew.setText(response.body().dd3.get(i).name);
                                }
                            }
                        }

                        dd3Adapter.setList(dd3List);
                        dd3Adapter.notifyDataSetChanged();

                        for(int i=0;i<response.body().dd4.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd4.get(i).name);
                            commonClass.setItemId(response.body().dd4.get(i).tbl_client_dynamic_dropdown4_id);
                            dd4List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd4.get(i).tbl_client_dynamic_dropdown4_id.equals(dd4Id)) {
                                    dd4_value_txtVew.setText(response.body().dd4.get(i).name);
                                }
                            }
                        }

                        dd4Adapter.setList(dd4List);
                        dd4Adapter.notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "getDynamicDropDownList:"+e.getMessage() );
                    }

}
            }

            @Override
            public void onFailure(Call<ClientDynamicDropDownList> call, Throwable t) {
                Log.e(TAG, "getDynamicDropDownList:" + t.getMessage());
            }
        });
    }

    /**
     * Attaches the same pattern to all four dropdown fields: a tap opens a bottom sheet over that
     * field's adapter, and picking an item shows its name, closes the sheet and stores its id for
     * the save request.
     */
    private void setAdaptersDynamicList()
    {
        try {


            dd1Adapter = new CommonListAdapter(this, dd1List);
            dd1_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd1Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd1Adapter.setItemClickListner((view, position) -> {

                dd1_value_txtVew.setText(dd1List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd1Id = dd1List.get(position).getItemId();
            });


            dd2Adapter = new CommonListAdapter(this, dd2List);
            dd2_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd2Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd2Adapter.setItemClickListner((view, position) -> {

                dd2_value_txtVew.setText(dd2List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd2Id = dd2List.get(position).getItemId();
            });

            dd3Adapter = new CommonListAdapter(this, dd3List);
            dd3_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd3Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd3Adapter.setItemClickListner((view, position) -> {

                dd3_value_txtVew.setText(dd3List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd3Id = dd3List.get(position).getItemId();
            });


            // Dynamic List 4
            dd4Adapter = new CommonListAdapter(this, dd4List);
            dd4_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd4Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd4Adapter.setItemClickListner((view, position) -> {

                dd4_value_txtVew.setText(dd4List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd4Id = dd4List.get(position).getItemId();
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, "setAdaptersDynamicList: "+e.getMessage() );
        }

    }

    /**
     * Loads top-level categories with root "0" and, on success, loads subcategories for the
     * current root. A failed request is ignored and leaves the category picker empty.
     */
    private void getProductCategory() {
        subCategoryList.clear();
        ProductCategoryBody body = new ProductCategoryBody();
        body.region_id = sessionLite.getliteRegionid();
        body.branch_id = sessionLite.getliteBranchid();
        body.company_id = String.valueOf(sessionLite.getliteCompanyid());
        body.root_id = "0";
        body.role_id = sessionLite.getliteuserroleid();
        body._type = "1";
        body.sort = "asc";
        body.search = "";
        body.roleselect = "1";

        apiInterface.getProductCategory(body).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                if (response.isSuccessful()) {

                    // Results are appended; the category list is only filled here, once per
                    // screen.
                    for (ProductCategoryResp.MobDropDown mobs : response.body().mob_dropdown)
                        categoryList.add(mobs);

                    productCategoryAdapter.setList(categoryList);
                    productCategoryAdapter.notifyDataSetChanged();

                    getProductSubCategory();
                }
            }

            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {

            }
        });
    }

    /**
     * Clears the subcategory list, then asks the same endpoint with the chosen category as
     * root_id; on success the picker adapter gets the new list.
     */
    private void getProductSubCategory() {
        subCategoryList.clear();
        ProductCategoryBody body = new ProductCategoryBody();
        body.region_id = sessionLite.getliteRegionid();
        body.branch_id = sessionLite.getliteBranchid();
        body.company_id = String.valueOf(sessionLite.getliteCompanyid());
        body.root_id = productid_for_sub_category;
        body.role_id = sessionLite.getliteuserroleid();
        body._type = "1";
        body.sort = "asc";
        body.search = "";
        body.roleselect = "1";

        apiInterface.getProductCategory(body).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                if (response.isSuccessful()) {

                    for (ProductCategoryResp.MobDropDown mobs : response.body().mob_dropdown)
                        subCategoryList.add(mobs);

                    productSubCategoryAdapter.setList(subCategoryList);
                    productSubCategoryAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {

            }
        });
    }


    /**
     * Opens the edit dialog for one cart row. Setting the price and quantity text fires their
     * watchers, and the lines after them overwrite the totals with the row's stored values. The
     * tax list is requested again, and a row with a tax id also asks settaxvaluetospinner to
     * select it once its response arrives.
     */
    private void showProductEditDialog(int position) {
        try {
            this.intListPos = position;
            this.productEditDialog.show();
            // The dialog window exists only after show().
            this.productEditDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float mDefaultProuctprice = Float.parseFloat(this.addItemList.get(position).getDefaultprize());
            // Example: quantity 3 and price 40 give a pre-tax total of 120 for the dialog.
            float taxAmount,mdefaultprice = Float.parseFloat(this.addItemList.get(position).getQuantity()) * mDefaultProuctprice;
            this.getTaxvalues();
            this.tvproductname1.setText(this.addItemList.get(position).getProductname());
            this.eddefaultprize1.setText(setDecimalPoint(mDefaultProuctprice));
            this.edquantity1.setText(this.addItemList.get(position).getQuantity());
            this.tvtotalitemprize1.setText(setDecimalPoint(mdefaultprice));
            this.tvtotalitemprizehidden1.setText(setDecimalPoint(this.addItemList.get(position).getTotalprize()));
            this.tvgrandtotal1.setText(setDecimalPoint(this.addItemList.get(position).getTotalprize()));
            this.tvtotalitems1.setText(this.addItemList.get(position).getQuantity());
            taxAmount =  Float.parseFloat(this.addItemList.get(position).getTaxamount());
            tvtaxamount1.setText(setDecimalPoint(taxAmount));
            tvtaxpercentage1.setText(this.addItemList.get(position).getTaxpercentage());
            tvtaxexclusiveamount1.setText(this.addItemList.get(position).getTaxexclusiveamount());
            edshortdescription1.setText(this.addItemList.get(position).getShortdescription());
            edlongdescription1.setText(this.addItemList.get(position).getLongdescription());
            taxincluedexcludedstring = this.addItemList.get(position).getTaxincludedexcluded();
            taxvalueidstring = this.addItemList.get(position).getTaxvalueid();

            // Mode "1" (tax included) turns the switch on; setChecked fires its listener, which
            // recalculates only when a tax id is already chosen.
            if (taxincluedexcludedstring.equals("1"))
                swtaxincludeexcluded1.setChecked(true);
            else
                swtaxincludeexcluded1.setChecked(false);

            // Rows with tax id "0" show a tax amount of 0 and leave the spinner as getTaxvalues
            // sets it.
            if (!taxvalueidstring.equals("0")) {
                settaxvaluetospinner(taxvalueidstring);
            }
            else{
                 tvtaxamount1.setText("0");
             }
        } catch (Exception e) {
            Log.e("showProductEditDialog", e.getMessage());
        }
    }

    /**
     * Sums every row's total, shown or zero-quantity, and writes it with two decimals. Example:
     * rows of 118 and 50 give "168.00". The net amount watcher then recomputes deduction and grand
     * total.
     */
    private void setNetamount(){
        float netTotal = 0;
        for (int i = 0; i < addItemList.size(); i++){
            netTotal = netTotal + addItemList.get(i).getTotalprize();
        } tvnetamount.setText(setDecimalPoint(netTotal));
    }

    /**
     * Example: 118f gives "118.00" and 7.5f gives "7.50"; Locale.US keeps the text parseable by
     * Float.parseFloat on devices whose locale uses commas.
     */
    private String setDecimalPoint(float number){
        // Two decimal places, always formatted with a dot as the decimal separator.
        return  String.format(Locale.US, "%.2f", number);
    }

    /**
     * Used for business-nature "2" orders: fetches the whole catalogue with limit 0 and adds each
     * product as a cart row with quantity 0 and total 0. The net amount therefore starts at 0.00
     * and grows only as quantities are raised.
     */
    private void loaditemdata(){
        progressBar.setVisibility(View.VISIBLE);
        productlisturl = Config.LITE_URL_DEFAULT + "Get_Product_Details_For_Enquiry/"+Companyid;
        this.productlistArrayList.clear();
        branchidstring = DefaultBranchid;

        StringRequest request = new StringRequest(Request.Method.PUT, productlisturl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // The response must be a JSON array; anything else throws
                            // JSONException and the error message is shown in a toast.
                            JSONArray array  = new JSONArray(response);
                            if(array.length() != 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    float mTaxableprice;
                                    String taxAmount;
                                    String productid = object.getString("product_id");
                                    String productName = object.getString("product_name");
                                    String defaultPrize = object.getString("default_price");
                                    object.getString("_path");
                                    String taxValueId = object.getString("tax_value_id");
                                    String taxIncludedExcluded = object.getString("include_exclude_tax");
                                    object.getString("product_uuid");
                                    shortdescription = object.getString("comments");
                                    longdescription = object.getString("long_description");
                                    String tax_value = object.getString("tax_value");

                                    // org.json returns a JSON null from getString as the text
                                    // "null", which is replaced with an empty description here.
                                    if(!longdescription.equals("null") && !longdescription.equals(null)) { longdescription = object.getString("long_description"); } else{ longdescription = ""; }
                                    if(!shortdescription.equals("null") && !shortdescription.equals(null)) { shortdescription = object.getString("comments"); } else{ shortdescription = ""; }

                                    // Per-unit tax, rounded to two decimals. With no tax id it is
                                    // "0". Tax excluded: 100 at 18% gives "18.0". Tax included:
                                    // 118 at 18% gives 118 / 1.18 = 100, so "18.0".
                                    if(taxValueId.equals("0")){
                                        taxAmount = "0";
                                        tax_value = "0";
                                    } else if(taxIncludedExcluded.equals("0")) { mTaxableprice =Float.parseFloat(defaultPrize); taxAmount = String.valueOf(Float.valueOf(String.format(Locale.US, "%.2f", Float.parseFloat(tax_value) * mTaxableprice /100))); }
                                    else {
                                        float x = (Float.parseFloat(tax_value) / 100)+1; float mDefaultPrizeforsubtax = Float.parseFloat(defaultPrize)/x; taxAmount = String.valueOf(Float.valueOf(String.format(Locale.US, "%.2f", (Float.parseFloat(defaultPrize)-mDefaultPrizeforsubtax)))); }

                                    // The tax-exclusive price is the default price minus the
                                    // per-unit tax in both tax modes, or the price itself with no
                                    // tax.
                                    String taxExclusivePrice;
                                    if(taxValueId.equals("0")){ taxExclusivePrice = defaultPrize; }
                                    else { taxExclusivePrice = String.valueOf(Float.parseFloat(defaultPrize) - Float.parseFloat(taxAmount)); }

                                    float textAmount;
                                    if(taxValueId.equals("0")){ textAmount = Float.parseFloat(defaultPrize); }
                                    else{
                                        if(taxIncludedExcluded.equals("0")){
                                            textAmount = Float.parseFloat(defaultPrize);
                                        }else{ textAmount = Float.parseFloat(defaultPrize); }
                                    }

                                    AdditemBean additemBean = new AdditemBean("0");
                                    additemBean.setEnquiryid("0");
                                    additemBean.setEnquiryproductsid("0");
                                    additemBean.setProductname(productName);
                                    additemBean.setDefaultprize(defaultPrize);
                                    additemBean.setQuantity("0");
                                    additemBean.setTotalprize(0);
                                    additemBean.setTaxvalueid(taxValueId);
                                    additemBean.setTaxincludedexcluded(taxIncludedExcluded);
                                    additemBean.setShortdescription(shortdescription);
                                    additemBean.setLongdescription(longdescription);
                                    additemBean.setTaxpercentage(tax_value);
                                    additemBean.setTaxamount(taxAmount);
                                    additemBean.setTaxexclusiveamount(taxExclusivePrice);
                                    additemBean.setProductid(productid);
                                    addItemList.add(additemBean);
                                    additemAdapter.notifyDataSetChanged();
                                    setNetamount();
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "jsonError: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // A failed catalogue load shows the product dialog's no-internet message and hides the
            // loaders.
            @Override
            public void onErrorResponse(VolleyError error) {
                product_txtnothingtoshow.setVisibility(View.GONE);
                product_txtnointernet.setVisibility(View.VISIBLE);
                product_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }) {
            // Returning null parameters leaves the body to getBody.
            @Override
            protected Map<String, String> getParams() {
                return null;
            }
            // JSON body with the company, region, branch and user, the last product search text,
            // and limit and flag both 0.
            @Override
            public byte[] getBody()  {
                try {
                    productlistobject = new JSONObject();
                    productlistobject.put("company_id",String.valueOf(sessionLite.getliteCompanyid()));
                    productlistobject.put("Client_Name_For_Search", searchproductname);
                    productlistobject.put("limit", 0);
                    productlistobject.put("flag", 0);
                    productlistobject.put("region_id",Regionid);
                    productlistobject.put("branch_id",branchidstring);
                    productlistobject.put("user_id",Loggeduserid);
                } catch (JSONException e) {
                    Log.e("JsonException",e.toString());
                }
                return  productlistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // 60 second timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Sums row totals from the adapter's list. For business-nature "2" orders only rows with a
     * quantity above 0 are counted; for anything else every row is. An unparsable quantity throws
     * to the caller.
     */
    private float getNetamount(){
        float salesTotalAmount = 0; adapterdatalist = new ArrayList<>();
        adapterdatalist = additemAdapter.getClist();
        if(Businessnatureid.equals("2") && (activity.equals("order") || activity.equals("addorderfrom_checkin"))){

            for (int i=0;i < (additemAdapter.getItemCount());i++){
                currentItem = adapterdatalist.get(i);
                int qty_ = Integer.parseInt(currentItem.getQuantity());
                if (qty_ > 0) { salesTotalAmount = salesTotalAmount + currentItem.getTotalprize(); } }
        }else{ for (int i=0;i < (additemAdapter.getItemCount());i++){
            currentItem = adapterdatalist.get(i);
            salesTotalAmount = salesTotalAmount + currentItem.getTotalprize(); } } return salesTotalAmount;
    }

    /**
     * Adds up all row quantities; an unparsable one stops the loop and the total so far is
     * returned after logging.
     */
    private int getTotalQuantity( ){
        int totalQuantity = 0;
        try {
            adapterdatalist = new ArrayList<>();
            adapterdatalist = additemAdapter.getClist();

            for (int i=0;i < (additemAdapter.getItemCount());i++){
                currentItem = adapterdatalist.get(i);
                totalQuantity = totalQuantity + Integer.parseInt(currentItem.getQuantity());
            }
        }
        catch (Exception e){ Log.e("getTotalQuantity", e.getMessage()); }
        return totalQuantity;
    }

    /**
     * Adds up all row totals; onSwiped uses it as the grand total when no deduction is shown.
     */
    private float getTotalPrize( ){
        float totalprize = 0;
        try {
            adapterdatalist = new ArrayList<>();
            adapterdatalist = additemAdapter.getClist();

            for (int i=0;i < (additemAdapter.getItemCount());i++){
                currentItem = adapterdatalist.get(i);
                totalprize = totalprize + currentItem.getTotalprize();
            }
        }
        catch (Exception e){ Log.e("getTotalPrize", e.getMessage()); }
        return totalprize;
    }

    /**
     * Fetches the tax list again, keeps rows with a non-blank tax_value, and for the row whose
     * tax_value_id matches selects spinner position index + 1. It expects the spinner entries
     * built by getTaxvalues to be in the same order as jarraytax.
     */
    private void settaxvaluetospinner(final String taxvaluetospinner){
        progressBar.setVisibility(View.VISIBLE);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, taxurl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    jarraytaxtemp = new JSONArray(response);
                    jarraytax = new JSONArray();
                    for(int i=0; i<jarraytaxtemp.length(); i++) {
                        if(!jarraytaxtemp.getJSONObject(i).getString("tax_value").equals("")){
                            jarraytax.put(jarraytaxtemp.get(i));
                        }
                    }
                    int taxlength = jarraytax.length();
                    if(taxlength>0){
                        for (int i=0;i<jarraytax.length();i++){
                            // If several rows share the id, the last match decides the selection.
                            if(jarraytax.getJSONObject(i).getString("tax_value_id").equals(taxvaluetospinner)){
                                selectedTaxIndex = i;
                                taxvaluespinner1.setSelection(selectedTaxIndex + 1);
                                String amount = jarraytax.getJSONObject(i).getString("tax_value");
                                tvtaxamount1.setText(""+amount);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    Log.e("settaxvaluetospinner", e.getMessage());
                }
                catch (Exception e){
                    Log.e("settaxvaluetospinner", e.getMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    /**
     * Fetches the tax list and stores in TAXPERCENTAGE the tax_value of the row with the given id;
     * blank rows are not filtered here, and with no match the previous value stays.
     */
    private void gettaxpercentage(final String taxvaluetospinner){
        progressBar.setVisibility(View.VISIBLE);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, taxurl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    jarraytax = new JSONArray(response);
                    int taxlength = jarraytax.length();
                    if(taxlength>0){
                        for (int i=0;i<jarraytax.length();i++){
                            if(jarraytax.getJSONObject(i).getString("tax_value_id").equals(taxvaluetospinner)){
                                TAXPERCENTAGE = jarraytax.getJSONObject(i).getString("tax_value");
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    Log.e("gettaxpercentage", e.getMessage());
                }
                catch (Exception e){
                    Log.e("settaxvaluetospinner", e.getMessage());
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    /**
     * A right swipe marks the row "-1", keeps it in deletedItemList so the save still sends it,
     * removes it from the cart and recomputes totals. Undo marks it "1", adds it back at the end
     * of the list rather than its old place, and adds its total back to the net amount.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int i) {

        if (viewHolder instanceof AdditemAdapter.MyViewHolder) {

            // get the removed item name to display it in snack bar
            String productname = addItemList.get(viewHolder.getAdapterPosition()).getProductname();
            final float total_prize = addItemList.get(viewHolder.getAdapterPosition()).getTotalprize();

            // backup of removed item for undo purpose
            final AdditemBean deletedItem = addItemList.get(viewHolder.getAdapterPosition());
            deletedItem.setStatus_id("-1");
            deletedItemList.add(deletedItem);

            // remove the item from recycler view
            int itemIndex = viewHolder.getAdapterPosition();
            addItemList.remove(itemIndex);
            additemAdapter.notifyDataSetChanged();



            setNetamount();
            // With no deduction the grand total is the plain sum of the remaining rows.
            if (tvdeduction.getText().toString().equals("0") || tvdeduction.getText().toString().equals("0.0")) {

                float totalprize = getTotalPrize();
                tvgrandtotal.setText(setDecimalPoint(totalprize));

            } else {

                if (rd1.isChecked()) {
                    // Example in percentage mode: a net of 400 after removal with 10 entered gives
                    // a deduction of 40.00 and a grand total of 360.00.
                    float fAmount = (Float.parseFloat(tvnetamount.getText().toString()) * Float.valueOf(eddeducion.getText().toString())) / 100;
                    tvdeduction.setText(setDecimalPoint(fAmount));
                    float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                    tvgrandtotal.setText(setDecimalPoint(fnetamount));
                } else if (rd2.isChecked()) {
                    float fAmount = Float.parseFloat(eddeducion.getText().toString());
                    tvdeduction.setText(setDecimalPoint(fAmount));
                    float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                    tvgrandtotal.setText(setDecimalPoint(fnetamount));
                }

            }
            int nItems = addItemList.size();
            tvtotalitems.setText(" (" + nItems + " Items) ");

            // The totals panel is hidden once the cart is empty.
            if (addItemList.isEmpty()) {
                grandtotallayout.setVisibility(View.GONE);
            } else {
                grandtotallayout.setVisibility(View.VISIBLE);
            }
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(constraintLayout, productname + " removed from cart!", Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    deletedItem.setStatus_id("1");
                    deletedItemList.remove(deletedItem);
                    addItemList.add(deletedItem);
                    additemAdapter.notifyDataSetChanged();
                    // Adds the restored row's total to the shown net; setting the text also fires
                    // the net amount watcher.
                    float netamount = Float.parseFloat(tvnetamount.getText().toString()) + total_prize;
                    tvnetamount.setText(setDecimalPoint(netamount));

                    if (tvdeduction.getText().toString().equals("0") || tvdeduction.getText().toString().equals("0.0")) {

                        tvgrandtotal.setText(setDecimalPoint(netamount));

                    } else {

                        if (rd1.isChecked()) {
                            float fAmount = (Float.parseFloat(tvnetamount.getText().toString()) * Float.valueOf(eddeducion.getText().toString())) / 100;
                            tvdeduction.setText(setDecimalPoint(fAmount));
                            float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                            tvgrandtotal.setText(setDecimalPoint(fnetamount));
                        } else if (rd2.isChecked()) {

                            float fAmount = Float.parseFloat(eddeducion.getText().toString());
                            tvdeduction.setText(setDecimalPoint(fAmount));
                            float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                            tvgrandtotal.setText(setDecimalPoint(fnetamount));
                        }

                    }
                    int nItems = addItemList.size();
                    tvtotalitems.setText(" (" + nItems + " Items) ");

                    if (addItemList.isEmpty()) {
                        grandtotallayout.setVisibility(View.GONE);
                    } else {
                        grandtotallayout.setVisibility(View.VISIBLE);
                    }


                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

        }

    }

    /**
     * Loads branches for the picker. In add mode, or when no branch name is shown, the session
     * branch becomes the default; an empty session branch name gives id "0" and the "Select"
     * label. The progress bar is hidden only on a successful response.
     */
    private void getBranch() {
        progressBar.setVisibility(View.VISIBLE);
        Call<List<ServiceBranchServiceListResp>> call = apiInterface.getBranch(Companyid, Regionid, Loggeduserid);
        call.enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBranchServiceListResp>> call, Response<List<ServiceBranchServiceListResp>> response) {

                if (response.isSuccessful()) {
                    if (!isEdit || branchSpinnerTextView.getText().toString().trim().length() == 0) {
                        DefaultBranchid = sessionLite.getliteBranchid();
                        branchSpinnerTextView.setText(sessionLite.getLiteBranchName());
                        if (branchSpinnerTextView.getText().toString().trim().length() == 0) {
                            DefaultBranchid = "0";
                            branchSpinnerTextView.setText("Select");
                        }

                    }

                    progressBar.setVisibility(View.GONE);
                    branchRespList = response.body();
                    bottomSheetBranchAdapter.setList(branchRespList);
                    bottomSheetBranchAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBranchServiceListResp>> call, @NonNull Throwable t) {

            }
        });

    }

    /**
     * Loads sources for the picker; in add mode, or when no source is shown, the choice resets to
     * "0" and "Select".
     */
    private void getSource() {
        sourceList = new ArrayList<>();

        Call<List<ServiceSourceListResp>> call = apiInterface.getSource(String.valueOf(sessionLite.getliteCompanyid()));
        call.enqueue(new Callback<List<ServiceSourceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Response<List<ServiceSourceListResp>> response) {

                if (response.isSuccessful()) {
                    if (!isEdit || sourceSpinnerTextView.getText().toString().trim().length() == 0) {
                        sourceid_spinner = "0";
                        sourceSpinnerTextView.setText("Select");
                    }

                    sourceRespList = response.body();
                    serviceSourceAdapter.setList(sourceRespList);
                    serviceSourceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * Loads budgets for the picker with the same reset rule as sources; a failure is only logged.
     */
    private void getBudget(){
        progressBar.setVisibility(View.VISIBLE);
        budgetList = new ArrayList<>();
        Call<List<ServiceBudgetListResp>> call = apiInterface.getBudget(String.valueOf(sessionLite.getliteCompanyid()));
        call.enqueue(new Callback<List<ServiceBudgetListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Response<List<ServiceBudgetListResp>> response) {
                if (response.isSuccessful()){
                    if (!isEdit || budgetSpinnerTextView.getText().toString().trim().length() == 0) {
                        budgetid_spinner = "0";
                        budgetSpinnerTextView.setText("Select");
                    }
                    budgetRespList = response.body();
                    budgetAdapter.setList(budgetRespList);
                    budgetAdapter.notifyDataSetChanged();
                }else {
                    Log.i("CheckBudget", "else");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Throwable t) {
                Log.i("CheckBudget", "fail"+t.toString());
            }
        });
    }

    /**
     * Rebuilds the tax spinner: "SELECT" first, then each non-blank tax value. A new adapter
     * resets the selection to position 0, which the selection listener ignores, so the edited row
     * keeps its tax until settaxvaluetospinner selects it.
     */
    private void getTaxvalues() {

        taxList = new ArrayList<>();
        taxList.add("SELECT");

        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                taxurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);

                try {

                    jarraytaxtemp = new JSONArray(response);
                    jarraytax = new JSONArray();

                    // keep only the entries that carry a tax value
                    for (int i = 0; i < jarraytaxtemp.length(); i++) {
                        if (!jarraytaxtemp.getJSONObject(i).getString("tax_value").equals(""))
                            jarraytax.put(jarraytaxtemp.get(i));
                    }

                    final int nTax = jarraytax.length();

                    if (nTax > 0) {
                        for (int i = 0; i < nTax; i++) {
                            if (!jarraytax.getJSONObject(i).getString("tax_value").equals("")) {
                                taxList.add(jarraytax.getJSONObject(i).getString("tax_value"));

                            }
                        }
                    }

                    taxadapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.spinner_customized_layout, taxList);

                    taxadapter.setDropDownViewResource(R.layout.spinner_item);

                    taxvaluespinner1.setAdapter(taxadapter);

                    taxadapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    Log.e("getTaxvalues", e.getMessage());

                } catch (Exception e) {
                    Log.e("getTaxvalues", e.getMessage());

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);

            }
        });

        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Drops the last three characters and appends ":00". Example: "02:07 PM" becomes "02:07:00".
     * It expects the text to end in a space and a two-letter marker.
     */
    private String datefunction(String currenttime) {

        currenttime = currenttime.substring(0, currenttime.length() - 3);
        currenttime = currenttime + ":00";
        return currenttime;
    }

    /**
     * Parses "hh:mm a" first with English, then with the device locale, and returns 24-hour
     * "HH:mm:ss". Example: "02:07 PM" gives "14:07:00". If neither parse works, it falls back to
     * datefunction's simple trimming.
     */
    private String to24HourTime(String time12) {
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.getDefault()}) {
            try {
                Date parsed = new SimpleDateFormat("hh:mm a", locale).parse(time12);
                return new SimpleDateFormat("HH:mm:ss", Locale.US).format(parsed);
            } catch (ParseException ignored) {
            }
        }
        return datefunction(time12);
    }

    /**
     * Fetches one client by id and fills the name, location and phone fields from the "clients"
     * object. Parse errors are logged and a request error does nothing.
     */
    private void getclientdata(String clientidvalue) {

        String urlclientdata = Config.CLIENT_DATA_URL + clientidvalue+"/"+"null";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                 urlclientdata, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                try {

                    outerobject = new JSONObject(response);
                    clientdetailsobject = outerobject.getJSONObject("clients");

                    String cprimphnum, cname, clocation;

                    cprimphnum = clientdetailsobject.getString("client_mobile_number");
                    cname = clientdetailsobject.getString("client_name");
                    clocation = clientdetailsobject.getString("client_location");

                    edclientname.setText(cname);
                    edlocation.setText(clocation);
                    edprimaryphonenumber.setText(cprimphnum);


                } catch (JSONException e) {
                    Log.e("getclientdata", e.getMessage());

                } catch (Exception e) {
                    Log.e("getclientdata", e.getMessage());

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(strReq, "req_login");


    }

    /**
     * Connecting here makes onConnected run each time the screen starts, which repeats the
     * location settings check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else {
            Toast.makeText(this, "Not Connected to Google Play Service", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Disconnecting before super.onStop pairs with the connect in onStart.
     */
    @Override
    protected void onStop() {

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Clears the voice flag and deletes the recording file kept in the app's external files
     * directory, if one exists; only that path is removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        voicecommentadded = false;
        File commentfile = new File(getExternalFilesDir(null).getAbsolutePath(),
                "/smart" + currentdatetime + ".mp4");
        if (commentfile.exists()) {
            commentfile.delete();
        }
    }

    /**
     * Builds the client for the LocationServices API with this activity as connection and failure
     * callback; it is connected in onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Each connection runs the settings check, which reads the last known location when settings
     * already allow it.
     */
    @Override
    public void onConnected(Bundle bundle) {

        settingRequest();
    }

    /**
     * Shows a toast, then starts Google Play services' own resolution when one exists; request
     * code 90000 has no case in onActivityResult.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection Failed to Google Play Service", Toast.LENGTH_LONG).show();
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(OrderEnquiryAddActivity.this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("Current Location", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Creates the fused client and a high-accuracy request every 5 s with a 2 s fastest interval,
     * then checks the device settings against it. When they are satisfied, getLocation runs; when
     * a resolution is needed, the system dialog opens only if isfromaclick is 1, and its result
     * returns with code 1000.
     */
    public void settingRequest() {

        mLocationRequest = LocationRequest.create();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());

        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(2000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // false keeps the system dialog's "never" button visible.
        builder.setAlwaysShow(false);

        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);

                    getLocation();
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;

                                if (isfromaclick == 1) {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    resolvable.startResolutionForResult(OrderEnquiryAddActivity.this, 1000);
                                }

                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore, should be an impossible error.
                            }
                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            }
        });

    }

    /**
     * Only code 1000, the location settings dialog, is handled: a positive result shows a toast
     * and reads the last location.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch(requestCode) {
            case 1000:
                if(resultCode == Activity.RESULT_OK){
                    Toast.makeText(this, "Location Service Enabled", Toast.LENGTH_SHORT).show();
                    getLocation();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With fine or coarse permission, flushes pending fixes and reads the last known location into
     * mLastLocation, reconnecting the API client if needed. It does not set latitude, longitude or
     * the location field; only mLocationCallback does that.
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mFusedLocationClient.flushLocations();
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {

                @Override
                public void onSuccess(Location location) {

                    mLastLocation = location;
                    if (mLastLocation != null) {

                        if (!mGoogleApiClient.isConnected()) {
                            mGoogleApiClient.connect();
                        }
                    }

                }
            });
        }
    }

    /**
     * Registers mLocationCallback on the caller's looper when either location permission is held;
     * without one it silently does nothing. It needs the request and client created by
     * settingRequest.
     */
    public void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper());
        }
    }

    /**
     * Removes the callback; called after the first handled fix so repeating updates stop.
     */
    public void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Requests one page of products and appends it to the results of the current search. An empty
     * page hides the loaders and leaves the list as it is, which is how paging ends. Each product
     * is parsed in its own try, so one bad entry is skipped and the rest are shown.
     */
    private void productsearch(String searchproductname) {
        progressBar.setVisibility(View.VISIBLE);
        // The page number is part of the URL and is also sent as "limit" in the body.
        productlisturl = Config.LITE_URL_DEFAULT + "Get_Product_Details_For_Enquiry/" + Companyid + "/" + mPage;
        Log.e("productlisturl", productlisturl);
        productlistArrayList.clear();

        branchidstring = DefaultBranchid;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, productlisturl,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    String step = "1";
                    try {
                        // the response is a JSON array of products
                        JSONArray array = new JSONArray(response);
                        if (array.length() == 0) {
                            productLoadinglayout.setVisibility(View.GONE);
                            product_txtnointernet.setVisibility(View.GONE);
                            product_progress.setVisibility(View.GONE);
                            return;
                        }
                        productLoadinglayout.setVisibility(View.GONE);
                        product_progress.setVisibility(View.GONE);
                        product_txtnothingtoshow.setVisibility(View.GONE);

                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject o = array.optJSONObject(i);
                                step = "2";
                                String productid = o.getString("product_id");
                                String productname = o.getString("product_name");
                                String defaultprice = o.getString("default_price");
                                String producthircy = o.getString("_path");
                                step = "3";
                                String tax_value_id = o.getString("tax_value_id");
                                String include_exclude_tax = o.getString("include_exclude_tax");
                                step = "4";
                                String Itemcode = o.getString("product_uuid");

                                step = "41";
                                shortdescription = o.getString("comments");
                                step = "42";
                                longdescription = o.getString("long_description");
                                step = "43";
                                String taxpercent = o.getString("tax_value");
                                // A blank tax value counts as 0%.
                                if (taxpercent.length() == 0) {
                                    taxpercent = "0";
                                }
                                step = "5";

                                // JSON nulls come back from getString as "null" and become empty
                                // descriptions.
                                if (!longdescription.equals("null") && longdescription != null) {
                                    longdescription = o.getString("long_description");
                                } else {
                                    longdescription = "";
                                }
                                if (!shortdescription.equals("null") && shortdescription != null) {
                                    shortdescription = o.getString("comments");
                                } else {
                                    shortdescription = "";
                                }

                                step = "6";
                                // Tax calculation in Product Select Tax will be inclusive or Exclusive
                                String taxcalculatefinal = "0", netamountfinal = "0", getProductdefaultprice = "0";

                                // Tax per unit, rounded to two decimals. Excluded mode: p% of the
                                // price. Included mode: price minus price / (1 + p / 100), so 118
                                // at 18% gives 18.0.
                                if (tax_value_id.equals("0")) {
                                    taxpercent = "0";
                                    taxcalculatefinal = "0";
                                } else {
                                    step = "61";
                                    if (include_exclude_tax.equals("0")) {
                                        float taxAmount = ((Float.parseFloat(taxpercent)) * Float.parseFloat(defaultprice)) / 100;
                                        step = "62";
                                        taxcalculatefinal = String.valueOf(Float.valueOf(String.format(Locale.US, "%.2f", taxAmount)));
                                        step = "63";

                                    } else {
                                        step = "64";
                                        float tempTaxpercent = ((Float.parseFloat(taxpercent)) / 100) + 1;

                                        step = "65";
                                        float basePrice = Float.parseFloat(defaultprice) / tempTaxpercent;
                                        float taxAmount = Float.parseFloat(defaultprice) - basePrice;
                                        step = "66";
                                        taxcalculatefinal = String.valueOf(Float.valueOf(String.format(Locale.US, "%.2f", taxAmount)));
                                    }
                                }
                                step = "7";
                                // For a taxed product the stored base price is the default price
                                // minus that tax, so an included price of 118 at 18% gives 100.0.
                                if (tax_value_id.equals("0")) {
                                    getProductdefaultprice = defaultprice;
                                } else {
                                    @SuppressLint("DefaultLocale") String calculateproductamount = String.valueOf(Float.parseFloat(defaultprice) - Float.parseFloat(taxcalculatefinal));
                                    netamountfinal = calculateproductamount;
                                    getProductdefaultprice = netamountfinal;
                                }
                                step = "8";

                                ProductlistsearchBean item = new ProductlistsearchBean(productid, productname, defaultprice, producthircy, tax_value_id, include_exclude_tax, Itemcode, shortdescription,
                                        longdescription, taxpercent, taxcalculatefinal, getProductdefaultprice);
                                // A missing "sku" throws, so the item is skipped by the empty
                                // catch.
                                item.sku = o.getString("sku");
                                productlistArrayList.add(item);
                                productlistArrayListR.add(item);
                            } catch (Exception e) {
                            }

                        }
                        productlistadapter.setList(productlistArrayListR);
                        productlistadapter.notifyDataSetChanged();
                        product_alertdialog_recyclerview.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        Log.e("JSONException: ", e.getMessage());
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("Exception: ", step+ " - " +e.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                },
                error -> {
                    Log.e("onErrorResponse: ", String.valueOf(error.getMessage()));
                    progressBar.setVisibility(View.GONE);
                    product_txtnothingtoshow.setVisibility(View.GONE);
                    product_txtnointernet.setVisibility(View.VISIBLE);
                    product_progress.setVisibility(View.GONE);

                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                return null;
            }

            // Sends the search text either as a name or as an item code depending on the ID
            // checkbox, and adds sub_cat_id only when a subcategory filter is set.
            @Override
            public byte[] getBody() {
                byte[] body = null;
                try {
                    JSONArray jsonArray = new JSONArray();
                    productlistobject = new JSONObject();
                    productlistobject.put("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                    productlistobject.put("limit", mPage);
                    productlistobject.put("flag", 0);
                    productlistobject.put("region_id", Regionid);
                    productlistobject.put("branch_id", branchidstring);
                    productlistobject.put("user_id", (Loggeduserid));
                    if (!subCategory_product_id_for_search.equals("-1"))
                        productlistobject.put("sub_cat_id", subCategory_product_id_for_search);

                    if (productChk.isChecked()) {
                        productlistobject.put("Client_Name_For_Search", "");
                        productlistobject.put("item_code_for_search", searchproductname);
                    } else {
                        productlistobject.put("Client_Name_For_Search", searchproductname);
                        productlistobject.put("item_code_for_search", "");
                    }
                    Log.e("body", productlistobject.toString());

                } catch (JSONException e) {
                    Log.e("JsonException", e.toString());
                }

                body = (productlistobject.toString()).getBytes(StandardCharsets.UTF_8);
                Log.d("productlisturl", productlistobject.toString());
                return body;
            }
        };


        // 60 second timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The voice record request shows a toast when the first permission asked for was granted.
            // Nothing happens on denial.
            case VOICE_RECORD_PERMISSION_CALLBACK_CONSTANT: {

                // Only the first entry of grantResults is checked, which is RECORD_AUDIO in
                // audiopermissionsRequired.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Searches clients by name for the current page. A response for page 0 replaces the list and
     * later pages are appended; an empty result shows "nothing to show". Failures and unsuccessful
     * responses show the no-internet message.
     */
    private void clientsearch(String searchclientname) {
        client_progress.setVisibility(View.VISIBLE);
        clientLoadinglayout.setVisibility(View.VISIBLE);
        EnquiryClientListBody model = new EnquiryClientListBody();

        // flag and limit are both "0" in the body; the page travels as a separate call argument.
        model.Client_Name_For_Search = searchclientname;
        model.company_id = String.valueOf(sessionLite.getliteCompanyid());
        model.flag = "0";
        model.limit = "0";
        model.user_id = Loggeduserid;

        Log.e("clientsearchBody: ", "" + new Gson().toJson(model));

        Call<List<EnquiryClientListResp>> call = apiInterface.getEnquiryClientList(String.valueOf(sessionLite.getliteCompanyid()), String.valueOf(Regionid), clientPage, model);
        call.enqueue(new Callback<List<EnquiryClientListResp>>() {
            @Override
            public void onResponse(Call<List<EnquiryClientListResp>> call, Response<List<EnquiryClientListResp>> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        Log.e("EnquiryClientSearch: ", "" + response.body().get(0).client_name);
                    }
                    if (clientPage == 0) clientSearchList = response.body();
                    else clientSearchList.addAll(response.body());

                    if (clientSearchList.size() == 0) client_txtnothingtoshow.setVisibility(View.VISIBLE);
                    else client_txtnothingtoshow.setVisibility(View.GONE);

                    clintListSearchAdapter.setList(clientSearchList);
                    clintListSearchAdapter.notifyDataSetChanged();


                    client_progress.setVisibility(View.GONE);
                    clientLoadinglayout.setVisibility(View.GONE);
                    client_txtnointernet.setVisibility(View.GONE);

                } else {
                    Log.e("EnquiryClientSearch: ", "response not success");
                    client_txtnointernet.setVisibility(View.VISIBLE);
                    client_progress.setVisibility(View.GONE);
                    clientLoadinglayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<EnquiryClientListResp>> call, Throwable t) {
                Log.e("EnquiryClientSearch: ", "onFailure" + t.toString());
                client_txtnointernet.setVisibility(View.VISIBLE);
                client_progress.setVisibility(View.GONE);
                clientLoadinglayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads users for the assigned-user picker. In add mode, or when no name is shown, the
     * logged-in user becomes the default. The list is set from the body without checking whether
     * the response succeeded.
     */
    private void getAssignedUsers(){
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        String userid = String.valueOf(sessionLite.getliteUserid());

        Call<List<AssignedUsers>> getlightuserlist = apiInterface.getAssignedUsers(companyid,userid,"enquiry");

        getlightuserlist.enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {

                if(!isEdit || assignedUserSpinnerTextView.getText().toString().trim().length()==0) {
                    assigneduserid_spinner = Loggeduserid;
                    assignedUserSpinnerTextView.setText(sessionLite.getliteuserfullname());
                }
                assignedUsersList = response.body();
                enquiryAssignedUserAdapter.setList(assignedUsersList);
                enquiryAssignedUserAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("getAssignedUsers",t.getMessage());
            }
        });
    }

    /**
     * Loads statuses for the picker, using activity id "1" and the order or enquiry status type
     * chosen in onCreate; in add mode, or with an empty label, the choice resets to "Select".
     */
    private void getStatus() {

        progressBar.setVisibility(View.VISIBLE);

        statusList = new ArrayList<>();
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        String activityid="1";

        Call<List<ServiceStatusListResp>> statuslist = apiInterface.getStatus(companyid,activityid,statusurl);

        statuslist.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceStatusListResp>> call, Response<List<ServiceStatusListResp>> response) {
                if (response.isSuccessful()) {

                    if(!isEdit || statusSpinnerTextView.getText().toString().trim().length()==0) {
                        enquirystatusid_spinner = "0";
                        enquirystatus_masterid_spinner = "0";
                        statusSpinnerTextView.setText("Select");
                    }

                    statusRespList = response.body();

                    bottomSheetStatusAdapter.setList(statusRespList);
                    bottomSheetStatusAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<List<ServiceStatusListResp>> call, Throwable t) {
            }
        });

    }

    /**
     * Runs again after every invalidateOptionsMenu. Each run creates a new RecordingHelper and
     * picks the menu by whether a voice clip is attached.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        recordingHelper = new RecordingHelper(this);

        if(voicecommentadded){
            getMenuInflater().inflate(R.menu.add_new_enquiry_menu_voiceadded, menu);
        }else{
            getMenuInflater().inflate(R.menu.add_new_enquiry_menu_addvoice, menu);
        }

        // return true so that the menu pop up is opened
        return true;
    }

    /**
     * On API 23 and later, asks for storage and microphone permissions with code 11 when storage
     * is not granted and returns false, so the user taps again after granting. Earlier versions
     * grant at install.
     */
    public boolean checkExternalStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO},
                        11);
                return false;
            } else {
                // Permission has already been granted
                return true;
            }
        } else {
            // Handle legacy case where permission is granted at install time
            return true;
        }
    }

    /**
     * Asks for the microphone permission with code 12 when missing and returns false until it is
     * granted.
     */
    public boolean checkRecordingPermission() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 12);
            return false;
        }
        return true;
    }

    /**
     * Save runs validation, home goes back, and the voice menu item opens RecordingHelper's dialog
     * once both permission checks pass. Because the checks are joined with &&, the microphone
     * check runs only after storage is granted.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            validateFields();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if(id == R.id.uploadvoicemenu_id){
            if(checkExternalStoragePermission() && checkRecordingPermission()) {
                // RecordingHelper reports whether a clip exists, its file name, its encoded
                // content and its length; the encoded content is what the save request sends as
                // record_1.
                recordingHelper.setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(boolean bType, String strFileName, String byteCode, String strSeconds) {
                        voicecommentadded = bType;
                        mVoiceFIleName = byteCode;
                        mVoiceFileName = strFileName;

                        seconds = strSeconds;

                        invalidateOptionsMenu();
                    }
                });
                recordingHelper.showRecodingDialog(voicecommentadded, mVoiceFileName);
            }

        } else if(id == 3455){

            try {

                // All three permissions must be granted for the in-screen recorder. With a clip
                // the dialog shows the player and cannot be cancelled; without one it shows the
                // microphone button.
                if (ContextCompat.checkSelfPermission(this, audiopermissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, audiopermissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, audiopermissionsRequired[2]) == PackageManager.PERMISSION_GRANTED) {

                    strTrack = "1";
                    if (voicecommentadded) {

                        strTrack = "2";
                        recordaudiodialog.setCancelable(false);
                        strTrack = "3";
                        playaudiolinearlayout.setVisibility(View.VISIBLE);
                        recordlinearlayout.setVisibility(View.GONE);

                        recordaudiodialog.show();

                        strTrack = "4";
                    } else {

                        strTrack = "5";
                        recordaudiodialog.setCancelable(true);
                        strTrack = "6";
                        playaudiolinearlayout.setVisibility(View.GONE);
                        recordlinearlayout.setVisibility(View.VISIBLE);
                        strTrack = "7";
                        {
                            // Holding the button records and lifting it stops. Returning true
                            // keeps the touch stream, so the lift event arrives here.
                            recordmicrophone.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    try {

                                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                                            // SDK above 29 (Android 11+) writes through MediaStore
                                            // into Music/TaldaLix and keeps an open stream to the
                                            // new entry. Older versions write a plain file in the
                                            // app's external files directory, named with
                                            // currentdatetime.
                                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                                                recodedContentResolver = getContentResolver();
                                                recodedContentValues = new ContentValues();
                                                recodedContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "smart");
                                                recodedContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");

                                                strTrack = "8";

                                                recodedContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + "TaldaLix");

                                                strTrack = "9";

                                                recordedUri = recodedContentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, recodedContentValues);

                                                strTrack = "10";

                                                // The file path behind the MediaStore entry, read
                                                // from its DATA column, is where startRecording
                                                // writes.
                                                voiceclippath = getRealPathFromURI(OrderEnquiryAddActivity.this, recordedUri);

                                                try {
                                                    recordedFileOutputStream = (FileOutputStream) recodedContentResolver.openOutputStream(recordedUri);

                                                    strTrack = "100";

                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }

                                                strTrack = "11";
                                            } else {

                                                voiceclippath = getExternalFilesDir(null).getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                                                strTrack = "111";
                                            }

                                            strTrack = "12";

                                            filename = voiceclippath;

                                            // The 30 second countdown only updates the label; the
                                            // recording still runs until the finger is lifted.
                                            mCountDownTimer.start();
                                            Toast.makeText(OrderEnquiryAddActivity.this, "Recording started", Toast.LENGTH_SHORT).show();

                                            startRecording();
                                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                                            // Resets the label for the next recording and cancels
                                            // the countdown.
                                            countdowntextview.setText("30");
                                            mCountDownTimer.cancel();

                                            Toast.makeText(OrderEnquiryAddActivity.this, "Recording stopped", Toast.LENGTH_SHORT).show();

                                            stopRecording();
                                            // Closing and clearing the stream opened for the
                                            // MediaStore entry keeps a later recording from
                                            // reusing it.
                                            if (recordedFileOutputStream != null) {
                                                recordedFileOutputStream.close();
                                                recordedFileOutputStream = null;
                                            }

                                            // The dialog switches to the player view and cannot be
                                            // cancelled while the clip exists.
                                            voicecommentadded = true;

                                            recordaudiodialog.setCancelable(false);
                                            recordlinearlayout.setVisibility(View.GONE);
                                            playaudiolinearlayout.setVisibility(View.VISIBLE);


                                        }
                                    } catch (Exception e) {

                                        errorLogs(TAG, "recordmicrophone", e.getMessage());
                                    }

                                    return true;
                                }
                            });

                        }
                        recordaudiodialog.show();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[1])
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[2])) {
                    // After an earlier denial a short explanation is shown, and its Ok button asks
                    // for all three permissions again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please grant these permissions to continue");
                    builder.setTitle("Permissions Needed");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(OrderEnquiryAddActivity.this, audiopermissionsRequired, VOICE_RECORD_PERMISSION_CALLBACK_CONSTANT);
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } else {
                    // The first time, all three are requested and the flag is cleared; later
                    // requests without a rationale only point the user to the system settings.
                    if (isaskingvoicepermissionforthefirsttime(this, audiopermissionsRequired[0])) {
                        ActivityCompat.requestPermissions(this, audiopermissionsRequired, VOICE_RECORD_PERMISSION_CALLBACK_CONSTANT);

                        firsttimeaskingvoicepermission(this, audiopermissionsRequired[0], false);
                    } else {
                        Toast.makeText(this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                errorLogs(TAG, strTrack + " uploadvoicemenu ", e.getMessage());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans the path to get the content URI for the file, then deletes that URI through the
     * content resolver in the scan callback.
     */
    private void deleteAudioFileAndroidQ(String filePath) {
        try {
            MediaScannerConnection.scanFile(this,
                    new String[]{filePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            getContentResolver().delete(uri, null, null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up clients by the phone number, sending "6" and the company id. A match fills the
     * client name and Clientid, hides the keyboard and shows a 10 second snackbar whose OK button
     * sets Clientid again and clears the phone field error.
     */
    private void getMobileExistency() {
        progressBar.setVisibility(View.VISIBLE);
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        String phnumber = edprimaryphonenumber.getText().toString();
        Call<List<ClientDtl>> mobileExistencyCall = apiInterface.getMobileExistency(phnumber,"6", companyid);
        mobileExistencyCall.enqueue(new Callback<List<ClientDtl>>() {
            @Override
            public void onResponse(Call<List<ClientDtl>> call, Response<List<ClientDtl>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    if(response.body().size()>0) {
                        ClientDtl lcclientdtl = response.body().get(0);

                        String existsMessage = "Client name "+lcclientdtl.client_name+" already exists with this number.";

                        edclientname.setText(lcclientdtl.client_name);
                        Clientid= lcclientdtl.client_id;
                        hideKeyboard(OrderEnquiryAddActivity.this);

                        Snackbar snackbar = Snackbar
                                .make(constraintLayout, existsMessage, Snackbar.LENGTH_LONG);

                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Clientid = lcclientdtl.client_id;
                                edprimaryphonenumber.setError(null);
                            }
                        });

                        // Changing action text color
                        snackbar.setActionTextColor(Color.YELLOW);

                        snackbar.setDuration(10000);

                        snackbar.show();

                    }

                }
            }

            @Override
            public void onFailure(Call<List<ClientDtl>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /*
     * This method saves the added Enquiry
     * */
    private void saveNewEnuiry() {
        // Once a save has succeeded, every later call returns here, so the record is posted at
        // most once per screen.
        if(isSaved)
            return;
        progressBar.setVisibility(View.VISIBLE);
        Clientname = edclientname.getText().toString();
        Contactnumber = edprimaryphonenumber.getText().toString();
        Clientlocation = edlocation.getText().toString();
        Client_Email = clientEmailTv.getText().toString();
        Comments = edcomment.getText().toString();
        Followupdate = edfollowupdate.getText().toString();
        Log.e("SavenewEnquiry",Followupdate);

        /*Convert the follow-up time*/
        time = edfollowuptime.getText().toString();
        // Converts the "hh:mm a" time in the field to "HH:mm:ss".
        Followuptime = to24HourTime(time);

        /*Code for appending Followupdate and followuptime */
        Followupdate = reverseDate(Followupdate);
        Followupdateandtime = Followupdate + " " + Followuptime;

        // Only master status "3" takes the invoice id and sales date from the form; other statuses
        // blank them.
        if (enquirystatus_masterid_spinner.equals("3")){
            Invoiceid = edinvoiceid.getText().toString();
            Salesdate = tvsalesdate.getText().toString();
        }else{
            Invoiceid = "";
            Salesdate = "";
        }
        Branchid = DefaultBranchid;

        /*
         * When no status was picked, the status
         * defaults by the screen's activity
         * */
        if(enquirystatusid_spinner.equals("0")){
            // Example: with no status picked, a plain enquiry gets status and master ids "1" and a
            // plain order gets "3".
            if(activity.equals("enquiry")){
                Enquirystatusid="1";
                Enquirystatusmasterid = "1";
            }else if(activity.equals("order")){
                Enquirystatusid="3";
                Enquirystatusmasterid = "3";
            }
        }else {
            Enquirystatusid = enquirystatusid_spinner;
            Enquirystatusmasterid = enquirystatus_masterid_spinner;
        }

        /*
         * Discount radio buttons: rd1 gives discount type 1, rd2 type 2.
         * A zero deduction or no choice gives type 2 with no discount.
         */

        if (rd1.isChecked() || rd2.isChecked()) {

            // tvdeduction text "0" means no discount is sent. Example in percentage mode: 10
            // entered on a net of 500 gives type 1, amount 50.0 and percentage 10.0.
            if(tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = 0.0F;
                Discountpercentage = 0.0F;
            }else if (rd1.isChecked()&&!tvdeduction.getText().toString().equals("0")) {
                Discounttype = 1;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString()) ;
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
            } else if(rd2.isChecked()&&!tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
            }
        } else {

            Discounttype = 2;
            Discountamount = 0.0F;
            Discountpercentage = 0.0F;

        }
        /*
         * Orders use their own priority radio buttons:
         * escalated, amendments and normal
         * */
        if (isOrder) {
            // Example: escalated sends "4", amendments "5", normal "6".
            if (id_escalated.isChecked()) {
                Priorityid = "4";
            } else if (id_amendments.isChecked()) {
                Priorityid = "5";
            }else if (id_normal.isChecked()) {
                Priorityid = "6";
            }
        } else {

            /*
             * Priority radio button, when checked 1 for Hot, 2 for Warm & 3 for Cold.
             */
            if (hot.isChecked()) {

                Priorityid = "1";

            } else if (cold.isChecked()) {

                Priorityid = "3";

            } else if (warm.isChecked()) {

                Priorityid = "2";
            }
        }
        Log.e("Priorityid",Priorityid);

        /*
         * For business nature 2 orders, the status master id is 3
         * and the invoice id is a random number
         * */
        if (Businessnatureid.equals("2") &&
                (activity.equals("order")
                        || activity.equals("addorderfrom_checkin"))){
            // Business-nature "2" orders take the last loaded status whose master id is "3" ("0"
            // when there is none) and a random invoice number from 0 to 999.
            Enquirystatusid = getenquirystatusid();
            Enquirystatusmasterid = "3";
            Random rand = new Random();
            int n = rand.nextInt(1000);
            Invoiceid = String.valueOf(n);
            Log.i(TAG,"Checkactivity " + activity + Businessnatureid);
        }

        // Rebuilds productListForEnquiry, total_tax and total_sale_value from the current and
        // removed rows before the body is built.
        getAdapterData();

        EnquiryAddBody enquiryModel = new EnquiryAddBody();
        EnquiryAddBody.Client client = new EnquiryAddBody.Client();
        EnquiryAddBody.Enquiry enquiry = new EnquiryAddBody.Enquiry();
        enquiryModel.discount_percentage = String.valueOf(Discountpercentage);
        enquiryModel.record_1 = mVoiceFIleName;
        enquiryModel.duration = seconds;
        // Clientid "0" tells the server this is a new client.
        if (!Clientid.equals("0")){
            client.client_id = Clientid;
        }else {
            client.client_id = "0";
        }
        client.client_name = Clientname;
        client.whatsapp_linked = "0";
        client.client_mobile_number = Contactnumber;
        client.client_email = Client_Email;
        client.client_location = Clientlocation;
        client.location_lat = latitude;
        client.location_lng = longitude;
        client.created_user_id = Loggeduserid;
        // The client's created date is taken from the follow-up date field, reversed to
        // "yyyy-MM-dd".
        String Created_date = reverseDate(edfollowupdate.getText().toString());
        // These client fields are sent only for new records; edit mode leaves them unset in the
        // body.
        if (!isEdit){
            client.created_date = Created_date;
            client.company_id = Companyid;
            client.total_enq = "0";
            client.closed_enq = "0";
            client.assigned_user_id = assigneduserid_spinner;
            client.client_region_id = Regionid;
        }

        // "0" asks for a new enquiry; edit mode sets the loaded id below so the existing record is
        // updated.
        enquiry.enquiry_id = "0";
        enquiry.priority_id = Priorityid;
        enquiry.follow_up_date = Followupdateandtime;
        enquiry.source_id = sourceid_spinner;
        enquiry.budget_id = budgetid_spinner;
        enquiry.enquiry_status_id = Enquirystatusid;
        enquiry.enquiry_status_master_id = Enquirystatusmasterid;
        enquiry.substatus = "0";
        enquiry.assigned_user_id = assigneduserid_spinner;
        enquiry.gem_number = gemNumberEditTxt.getText().toString();
        enquiry.tender_date = reverseDate(tenderDateTxtVw.getText().toString());
        enquiry.tender_details = tenderDetailsEditTxt.getText().toString();
        String Expclosure = reverseDate(txtExpClosure.getText().toString());
        // Edit mode sends back the stored values that getEditData read from the server, along with
        // the form's current totals and status.
        if (isEdit){
            enquiry.enquiry_id = Enquiryid;
            enquiry.expected_closure = reverseDate(txtExpClosure.getText().toString());
            enquiry.last_updated_user_id = Last_updated_user_id;
            enquiry.advance = Advance;
            enquiry.roundof = Roundof;
            enquiry.last_updated_date = Lastupdated_date;
            enquiry.last_updated_date_left = Lastupdated_date_left;
            enquiry.updated_user = null;


            enquiry.follow_up_date_left = Follow_up_date_left;
            enquiry.budget_value = null;
            enquiry.enquiry_status_name = Enquirystatusname;
            enquiry.sale_date = reverseDate(Salesdate);
            enquiry.sale_date_left = Sale_date_left;
            enquiry.substatus_name = null;
            enquiry.full_name = Full_name;

            enquiry.expected_closure = reverseDate(txtExpClosure.getText().toString());
            enquiry.expected_closure_left = null;
            enquiry.aging_date_left = null;
            enquiry.enquiry_status_name = Enquirystatusname;
            enquiry.source_name = null;
            enquiry.total_products = "3";
            enquiry.grand_total = tvgrandtotal.getText().toString();
            enquiry.comment_name = null;
            enquiry.Unopened_enquiry = "0";
            enquiry.status_id = Status_id;

            enquiry.client_mobile_number = Contactnumber;
            enquiry.client_email = Client_Email;
            enquiry.total_enq = "1";
            enquiry.whatsapp_linked = Whatsapp_Linked;
            enquiry.returned = "0";
            enquiry.client_id = Clientid;
            enquiry.client_name = Clientname;
            enquiry.client_location = Clientlocation;

            String Cretedate = reverseDate(Createde_Date);
            enquiry.created_date = Cretedate;

        }else {
            // New records start with the logged-in user as last updater, zero advance and
            // round-off, an empty notification time and no tagged users.
            enquiry.expected_closure = Expclosure;
            enquiry.last_updated_user_id = Loggeduserid;
            enquiry.advance = "0";
            enquiry.roundof = "0";
            enquiry.notification_date_time = "";
            enquiry.notification_date_time_zone = "-330";
            enquiry.tag_users_json = new ArrayList<>();
            enquiry.enq_type_id = "1";

        }

        // The four text fields are sent as typed, and the dropdowns as their chosen ids ("0" when
        // none).
        enquiry.text_box_1 = dt1_value_txtVew.getText().toString();
        enquiry.text_box_2 = dt2_value_txtVew.getText().toString();
        enquiry.text_box_3 = dt3_value_txtVew.getText().toString();
        enquiry.text_box_4 = dt4_value_txtVew.getText().toString();
        enquiry.drop_down_1 = dd1Id;
        enquiry.drop_down_2 = dd2Id;
        enquiry.drop_down_3 = dd3Id;
        enquiry.drop_down_4 = dd4Id;
        enquiry.created_user_id = Loggeduserid;
        enquiry.company_id = Companyid;
        enquiry.grand_total = tvgrandtotal.getText().toString();
        enquiry.total = tvnetamount.getText().toString();
        enquiry.balance = tvgrandtotal.getText().toString();
        enquiry.discount = String.valueOf(Discountamount);
        enquiry.DiscountType = String.valueOf(Discounttype);
        enquiry.comments = Comments;
        enquiry.comment_types_id = "0";
        enquiry.sale_date = reverseDate(tvsalesdate.getText().toString());
        // An empty invoice field gets a random number from 0 to 999; otherwise the typed invoice
        // id is sent.
        if (edinvoiceid.getText().toString().trim().length()==0){
            Random rand = new Random();
            int n = rand.nextInt(1000);
            Invoiceid = String.valueOf(n);
        }else {
            Invoiceid=edinvoiceid.getText().toString();
        }
        enquiry.innvoice_id = Invoiceid;

        enquiry.currency_id = "1";
        enquiry.currency_symbol = "fa-inr";
        enquiry.currency_shortform = "INR";
        enquiry.region_id = Regionid;
        enquiry.branch_id = DefaultBranchid;
        enquiry.total_tax = String.valueOf(total_tax);
        enquiry.total_sale_value = String.valueOf(total_sale_value);
        // An empty service list is sent with every save.
        enquiryModel.service_pms = new ArrayList<>();
        enquiry.discount_percentage = String.valueOf(Discountpercentage);

        enquiryModel.client = client;
        enquiryModel.enquiry = enquiry;
        enquiryModel.products = productListForEnquiry;
        Log.e("NewEnquiryBody", new Gson().toJson(enquiryModel));

        // The request runs asynchronously. The progress bar is hidden when the response or the
        // failure arrives, and a failed request shows the failure status dialog.
        apiInterface.getAddEnquiry(enquiryModel).enqueue(new Callback<EnquiryAddResp>() {
            @Override
            public void onResponse(Call<EnquiryAddResp> call, Response<EnquiryAddResp> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "NewEnqStatus: " + new Gson().toJson(response.body()));
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Only an auth value of "success" counts as saved. Orders whose returned
                        // master status is "3" are offered payment; anything else shows the
                        // success dialog that closes the screen.
                        if (response.body().auth.equals("success")) {
                            isSaved = true;
                            enquiryid_fromresponse = response.body().res.enquiry_id;
                            if (response.body().enquiry_status_master_id.equals("3") &&
                                    activity.equals("order")) {
                                alertPayment("ToDo", "Do you want to continue  Payment?", "Yes");
                            } else {
                                alertSuccessStatus("ToDo", "Save Success", "OK");
                            }
                        } else {
                            alertStatus("ToDo", "Save Failed", "OK");
                        }

                    } catch (Exception e) {
                        alertStatus("ToDo", "Save Failed..", "OK");
                        Log.e("Save Enquiry", "Exception :   " + e.getMessage());
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    alertStatus("ToDo", "Save Failed", "OK");
                }
            }

            @Override
            public void onFailure(Call<EnquiryAddResp> call, Throwable t) {
                Log.e("Save Enquiry", "Exception :   " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                alertStatus("ToDo", "Save Failed", "OK");
            }
        });

    }

    /**
     * Fills clientObject and enquiryObject with the current values and attaches them, the product
     * array, record_1 and duration to jsonObject. Text boxes are sent empty and dropdowns as "0"
     * here. The tax totals are added after enquiryObject is attached, and since jsonObject holds
     * that same object they are still part of it.
     */
    private void setEditBody() {
        try {
            Log.e("setEditBody", "setEditBody");
            clientObject.put("client_id", Clientid);
            clientObject.put("client_name", Clientname);
            clientObject.put("whatsapp_linked",Whatsapp_Linked );
            clientObject.put("client_mobile_number", Contactnumber);
            clientObject.put("client_email", Client_Email);
            clientObject.put("client_location", Clientlocation);
            clientObject.put("location_lat", latitude);
            clientObject.put("location_lng", longitude);
            clientObject.put("created_user_id", Created_Userid);
            jsonObject.put("client", clientObject);

            enquiryObject.put("enquiry_id", Enquiryid);
            enquiryObject.put("client_id", Clientid);
            enquiryObject.put("client_name", Clientname);
            enquiryObject.put("client_location", Clientlocation);
            enquiryObject.put("company_id", Company_Id);
            String Cretedate = reverseDate(Createde_Date);
            enquiryObject.put("created_date",Cretedate);
            enquiryObject.put("created_user_id", Created_Userid);
            enquiryObject.put("last_updated_date", Lastupdated_date);
            enquiryObject.put("last_updated_date_left", Lastupdated_date_left);
            enquiryObject.put("last_updated_user_id", Last_updated_user_id);
            enquiryObject.put("updated_user", null);
            enquiryObject.put("follow_up_date", Followupdateandtime);
            enquiryObject.put("follow_up_date_left", Follow_up_date_left);
            enquiryObject.put("budget_id", budgetid_spinner);
            enquiryObject.put("budget_value", null);
            enquiryObject.put("priority_id", Priorityid);
            enquiryObject.put("enquiry_status_id", Enquirystatusid);
            enquiryObject.put("enquiry_status_name", Enquirystatusname);


            enquiryObject.put("enquiry_status_master_id", Enquirystatusmasterid);
            enquiryObject.put("sale_date", reverseDate(Salesdate));
            enquiryObject.put("sale_date_left", Sale_date_left);
            enquiryObject.put("innvoice_id", Invoiceid);
            enquiryObject.put("substatus", "0");
            enquiryObject.put("substatus_name", null);
            enquiryObject.put("assigned_user_id", assigneduserid_spinner);
            enquiryObject.put("full_name", Full_name);

            enquiryObject.put("expected_closure", reverseDate(txtExpClosure.getText().toString()));
            enquiryObject.put("expected_closure_left", null);
            enquiryObject.put("aging_date_left", null);
            enquiryObject.put("source_id", sourceid_spinner);
            enquiryObject.put("source_name", null);
            enquiryObject.put("total_products", "3");
            enquiryObject.put("grand_total", tvgrandtotal.getText().toString());

            enquiryObject.put("advance", Advance);

            enquiryObject.put("total", tvnetamount.getText().toString());
            enquiryObject.put("discount", String.valueOf(Discountamount));
            enquiryObject.put("roundof", Roundof);
            enquiryObject.put("DiscountType", String.valueOf(Discounttype));
            enquiryObject.put("discount_percentage", String.valueOf(Discountpercentage));

            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", "0");
            enquiryObject.put("comment_name", null);

            enquiryObject.put("Unopened_enquiry", "0");
            enquiryObject.put("status_id", Status_id);
            enquiryObject.put("client_mobile_number", Contactnumber);
            enquiryObject.put("client_email", Client_Email);
            enquiryObject.put("total_enq", "1");
            enquiryObject.put("text_box_1", "");
            enquiryObject.put("text_box_2", "");
            enquiryObject.put("text_box_3", "");
            enquiryObject.put("text_box_4", "");
            enquiryObject.put("drop_down_1","0");
            enquiryObject.put("drop_down_2","0");
            enquiryObject.put("drop_down_3","0");
            enquiryObject.put("drop_down_4", "0");
            enquiryObject.put("currency_id", "1");
            enquiryObject.put("currency_symbol", "fa-inr");
            enquiryObject.put("currency_shortform", "INR");
            enquiryObject.put("whatsapp_linked", Whatsapp_Linked);
            enquiryObject.put("returned","0");
            enquiryObject.put("branch_id",Branchid);
            enquiryObject.put("region_id",Regionid);
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("products", productarray);
            jsonObject.put("record_1", uploadone);
            jsonObject.put("duration", seconds);
            enquiryObject.put("total_tax",String.valueOf(total_tax));
            enquiryObject.put("total_sale_value",String.valueOf(total_sale_value));

        } catch (JSONException e) {
            Log.e("setEditBody", "JsonException" + e.toString());
        } catch (Exception e) {
            Log.e("setEditBody", "Exception" + e.toString());
        }
    }

    /**
     * Reads the whole file and returns it as Base64. Base64.DEFAULT inserts line breaks into long
     * output, and a read failure returns an empty string.
     */
    private String voicetoString(File audiofile) {
        byte[] mybytearray = new byte[0];
        String mFileString = "";
        try {
            mybytearray = FileUtils.readFileToByteArray(audiofile);
            mFileString = Base64.encodeToString(mybytearray, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFileString;
    }

    /**
     * Turns "dd-MM-yyyy" text into "yyyy-MM-dd". Text that does not parse, including an empty
     * field or null, gives an empty string after logging.
     */
    private String reverseDate(String dateToRev) {
        String strResultDate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = originalFormat.parse(dateToRev);
            strResultDate = targetFormat.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            Log.e("reverseDate ", ex.getMessage());
        }
        return strResultDate;
    }

    /**
     * Closed-status master id "4" skips the check. Otherwise the follow-up date must be today or
     * later: both dates parse to midnight, so the same day passes and an earlier day sets an
     * error. Text that does not parse counts as invalid.
     */
    private boolean checkFollowupDate() {
        boolean dateGreater = true;
        if (enquirystatus_masterid_spinner.equals("4")) {
            return dateGreater;
        }
        // an unparsable date counts as invalid
        dateGreater = false;
        String fdate = edfollowupdate.getText().toString();
        edfollowupdate.setError(null);
        try {
            Date dt_followupdate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(fdate);
            Date dt_currentdate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(currentdate);
            long diff = dt_currentdate.getTime() - dt_followupdate.getTime();
            Log.e("checkFollowupDate ", String.valueOf(Math.abs(diff)));
            if (dt_currentdate.getTime() > dt_followupdate.getTime()) {
                edfollowupdate.setError("Change Follow up Date");
                dateGreater = false;
            } else {
                dateGreater = true;
            }
        } catch (ParseException ex) {
            Log.e("checkFollowupDate ", ex.getMessage());
        } catch (Exception ex) {
            Log.e("checkFollowupDate ", ex.getMessage());

        }
        return dateGreater;
    }

    /**
     * Scans the loaded statuses and returns the id of the last one whose master id is "3", or "0"
     * when none matches or the list is missing.
     */
    private String getenquirystatusid() {
        enquirystatusidvalue = "0";
        try{
            for (int i = 0; i < statusRespList.size(); i++) {
                if (statusRespList.get(i).enquiry_master_id.equals("3")) {
                    enquirystatusidvalue = statusRespList.get(i).enquiry_status_id;
                }
            }
        }catch (Exception ignored){

        }
        return enquirystatusidvalue;
    }

    /**
     * Builds productListForEnquiry from the items, adding Product entries to it. The shown items
     * and deletedItemList are combined into a separate list, so removed rows are sent as well
     * without changing addItemList. The product list, total_tax and total_sale_value are rebuilt
     * on every call.
     */
    private void getAdapterData() {
        // The adapter list is fetched here, but the loop below reads from the combined list of
        // shown and removed rows.
        adapterdatalist = new ArrayList<>();
        adapterdatalist = additemAdapter.getClist();
        List<AdditemBean> itemsToSend = new ArrayList<>(addItemList);
        itemsToSend.addAll(deletedItemList);
        productListForEnquiry.clear();
        total_tax = 0;
        total_sale_value = 0;
        for (int i = 0; i < itemsToSend.size(); i++) {
            try {

                currentItem = itemsToSend.get(i);
                EnquiryAddBody.Product enquiryaddproduct = new EnquiryAddBody.Product();
                // Edit mode sends each row's stored product record id so the server can match it;
                // new records send "0".
                if (isEdit) {
                    enquiryaddproduct.enquiry_products_id = currentItem.getEnquiryproductsid();
                } else {
                    enquiryaddproduct.enquiry_products_id = "0";
                    enquiryaddproduct.enquiry_id = "0";
                }
                enquiryaddproduct.product = currentItem.getProductname();
                enquiryaddproduct.product_id = currentItem.getProductid();
                enquiryaddproduct.quantity = currentItem.getQuantity();
                enquiryaddproduct.rate = currentItem.getDefaultprize();
                enquiryaddproduct.price = String.valueOf(Float.valueOf(currentItem.getQuantity()) * Float.valueOf(currentItem.getDefaultprize()));
                enquiryaddproduct.tax = currentItem.getTaxvalueid();
                enquiryaddproduct.tax_mode = currentItem.getTaxincludedexcluded();
                enquiryaddproduct.taxamountvalue = currentItem.getTaxpercentage();
                // Tax per row: excluded ("0" or "false") is total × p / 100, for example 2 × 50 at
                // 10% gives 10. Included ("1" or "true") is total - total / (1 + p / 100), for
                // example 118 at 18% gives 18. Other mode texts leave the tax at 0.
                float totalprize = (Float.valueOf(currentItem.getQuantity()) * Float.valueOf(currentItem.getDefaultprize()));
                float taxamount = 0f;
                if (currentItem.getTaxincludedexcluded().equals("0") || currentItem.getTaxincludedexcluded().equals("false")) {
                    taxamount = (totalprize * Float.parseFloat(currentItem.getTaxpercentage()) / 100);
                    enquiryaddproduct.TaxAmount = String.valueOf(taxamount);
                } else if (currentItem.getTaxincludedexcluded().equals("1") || currentItem.getTaxincludedexcluded().equals("true")) {
                    float tamount = totalprize - (totalprize) / (1 + Float.parseFloat(currentItem.getTaxpercentage()) / 100);
                    taxamount = tamount;
                    enquiryaddproduct.TaxAmount = String.valueOf(taxamount);
                }
                total_tax += taxamount;
                // The sale value total adds every sent row's stored total, removed rows included.
                total_sale_value += currentItem.getTotalprize();
                Log.e("total_tax", " " + total_tax);
                Log.e("total_sale_value", " " + total_sale_value);

                enquiryaddproduct.tax_exclusive_rateamount = currentItem.getTaxexclusiveamount();
                enquiryaddproduct.sale_value = String.valueOf(currentItem.getTotalprize());
                enquiryaddproduct.status_id = currentItem.getStatus_id();
                enquiryaddproduct.company_id = Companyid;
                enquiryaddproduct.returned = "0";
                // The short description travels as serial_num.
                enquiryaddproduct.serial_num = currentItem.getShortdescription();
                enquiryaddproduct.primary_unit_id = "0";
                enquiryaddproduct.unit_name = "";
                enquiryaddproduct.split_enq_prdt = "0";
                enquiryaddproduct.long_description = currentItem.getLongdescription();

                productListForEnquiry.add(enquiryaddproduct);
            } catch (Exception e) {
                Log.e(TAG, "getAdapterData: " + e.toString());
            }


        }
    }

    /**
     * Delegates to the default back handling, which finishes the screen; goBack and the save
     * dialogs rely on this.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The minimum is one second before now, so today can still be picked.
     */
    private void updateClosureDate() {
        DatePickerDialog dtpd = new DatePickerDialog(this, dtExpClosure, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        dtpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dtpd.show();
    }

    /**
     * Writes the shared calendar's date into the expected closure field as "dd-MM-yyyy".
     */
    private void updateLabelExpClosure() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txtExpClosure.setText(sdf.format(dateTime.getTime()));

    }

    /**
     * Opens the follow-up date picker from the shared calendar with past days blocked.
     */
    private void updateDate() {
        DatePickerDialog dtpd = new DatePickerDialog(this, followUpDateListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        dtpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dtpd.show();
    }

    /**
     * Opens the sales date picker with past days blocked; the result lands in tvsalesdate.
     */
    private void updateDates() {

        DatePickerDialog dtpd = new DatePickerDialog(this, dforinvoice, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        dtpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dtpd.show();
    }

    /**
     * Opens the tender date picker with no lower limit.
     */
    private void updateTenderDate() {

        DatePickerDialog dtpd = new DatePickerDialog(this, tenderDatePicker, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));

        dtpd.show();


    }

    /**
     * false gives a 12-hour picker, matching the "hh:mm a" label.
     */
    private void updateTime() {
        new TimePickerDialog(this, followUpTimeListener, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
    }

    /**
     * Writes the shared calendar's date into the follow-up field as "dd-MM-yyyy".
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edfollowupdate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Writes the shared calendar's date into the sales date field as "dd-MM-yyyy".
     */
    private void updateLabels() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvsalesdate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * English month and AM/PM markers keep the text parseable by to24HourTime's first try.
     */
    private void updateTimePlace() {
        String myFormat = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        edfollowuptime.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Writes the shared calendar's date into the tender date field as "dd-MM-yyyy".
     */
    private void updateTenderDateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tenderDateTxtVw.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Checks only the GPS provider; network location alone counts as off here.
     */
    public boolean checkGPSConnection() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Records the microphone into an MPEG-4 container with AMR narrowband audio. On API levels
     * above Q the output is the MediaStore file's path, otherwise filename. If prepare or start
     * fails with IOException, it is logged and the recorder is left unstarted.
     */
    private void startRecording() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mediaRecorder.setOutputFile(String.valueOf(getRealPathFromURI(this, recordedUri)));
            } else {
                mediaRecorder.setOutputFile(filename);
            }
            mediaRecorder.prepare();
            mediaRecorder.start();

        } catch (IOException e) {
            errorLogs(TAG, "startRecording", "start Recording failed" + e.toString());
        }
    }

    /**
     * stop() throws when almost nothing was recorded; the error is logged and the recorder is
     * released and cleared either way.
     */
    private void stopRecording() {


        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("voiceRecordinglog", "stop recording failed" + e.toString());


        }
        mediaRecorder.release();
        mediaRecorder = null;

    }

    /**
     * Reads the DATA column, the file path, for a content URI. A null cursor or an empty result
     * throws to the caller.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Releases any earlier player, prepares the clip synchronously, starts it and starts the seek
     * bar updates. The seek bar maximum is the clip length in milliseconds.
     */
    public void startPlaying() {
        seekHandler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mediaPlayer.setDataSource(getRealPathFromURI(this, recordedUri));
            } else {
                mediaPlayer.setDataSource(filename);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            seekHandler.postDelayed(runnable, 0);
            seekbar.setMax(mediaPlayer.getDuration());
            Toast.makeText(OrderEnquiryAddActivity.this, "media play started", Toast.LENGTH_SHORT)
                    .show();
        } catch (IOException e) {
            Log.e("voiceaudiovoice", "prepare() failed" + e.toString());
        }
    }

    /**
     * Stops the seek updates, resets the bar and releases the player. With no player the exception
     * is only printed.
     */
    public void stopPlaying() {
        try {
            seekHandler.removeCallbacks(runnable);
            seekbar.setProgress(0);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(OrderEnquiryAddActivity.this, "Media play stopped", Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the product edit dialog once, finds its views and wires its buttons. Save copies the
     * dialog values into the row at intListPos. The plus and minus buttons change the quantity
     * text, whose watcher recomputes the totals.
     */
    private void intEditProductDialog() {

        productEditDialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView.
        productEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productEditDialog.setContentView(R.layout.dialogue_saveneworder);

        tvproductname1 = productEditDialog.findViewById(R.id.tvproductname1);
        eddefaultprize1 = productEditDialog.findViewById(R.id.eddefaultprize1);
        edshortdescription1 = productEditDialog.findViewById(R.id.edshortdescription1);
        edlongdescription1 = productEditDialog.findViewById(R.id.edlongdescription1);
        edquantity1 = productEditDialog.findViewById(R.id.edquantity1);
        tvtotalitemprize1 = productEditDialog.findViewById(R.id.tvtotalitemprize1);

        tvtotalitemprizehidden1 = productEditDialog.findViewById(R.id.tvhiddentotalitemprize1);
        tvtotalitems1 = productEditDialog.findViewById(R.id.tvtotalitems1);
        taxvaluespinner1 = productEditDialog.findViewById(R.id.sptaxspinner1);
        tvtaxamount1 = productEditDialog.findViewById(R.id.tvtaxamount1);
        tvtaxpercentage1 = productEditDialog.findViewById(R.id.tvtaxpercentage1);
        tvtaxexclusiveamount1 = productEditDialog.findViewById(R.id.tvtaxexclusiveamount1);
        swtaxincludeexcluded1 = productEditDialog.findViewById(R.id.taxswitch);
        tvgrandtotal1 = productEditDialog.findViewById(R.id.tvgrandtotal1);
        tvinc1 = productEditDialog.findViewById(R.id.tvinc1);
        tvdec1 = productEditDialog.findViewById(R.id.tvdec1);
        tvsave1 = productEditDialog.findViewById(R.id.tvsave);


        tvsave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String dproductname1 = tvproductname1.getText().toString();
                    String dprize1 = eddefaultprize1.getText().toString();
                    String dquantity = edquantity1.getText().toString();
                    String dgrandtotal = tvgrandtotal1.getText().toString();
                    // The grand total text becomes the row total; it must be number text or the
                    // save is aborted and logged.
                    float totalitemprice = Float.parseFloat(dgrandtotal);
                    String dtaxidvaue = taxid_spinner;
                    String dshortdescription = edshortdescription1.getText().toString();
                    String dlongdescription = edlongdescription1.getText().toString();
                    addItemList.get(intListPos).setProductname(dproductname1);
                    addItemList.get(intListPos).setDefaultprize(dprize1);
                    addItemList.get(intListPos).setQuantity(dquantity);
                    addItemList.get(intListPos).setTotalprize(totalitemprice);
                    addItemList.get(intListPos).setTaxvalueid(dtaxidvaue);
                    addItemList.get(intListPos).setShortdescription(dshortdescription);
                    addItemList.get(intListPos).setLongdescription(dlongdescription);

                    if (swtaxincludeexcluded1.isChecked()) {
                        addItemList.get(intListPos).setTaxincludedexcluded("1");
                    } else {
                        addItemList.get(intListPos).setTaxincludedexcluded("0");
                    }
                    // The spinner text is the tax percentage itself; "SELECT" stores "0".
                    if (taxvaluespinner1.getSelectedItem().toString().equals("SELECT")) {
                        addItemList.get(intListPos).setTaxpercentage("0");
                    } else {
                        addItemList.get(intListPos).setTaxpercentage(taxvaluespinner1.getSelectedItem().toString());
                    }
                    String taxexclusiveamountstrinng = "0";
                    // Example: grand 118.0 and tax 18.0 give a tax-exclusive amount of 100.0; with
                    // no tax the grand total is stored as the exclusive amount.
                    if (!tvtaxamount1.getText().toString().equals("0") && !tvtaxamount1.getText().toString().equals("0.0")) {
                        taxexclusiveamountstrinng = String.valueOf(Float.parseFloat(tvgrandtotal1.getText().toString()) - Float.parseFloat(tvtaxamount1.getText().toString()));
                        addItemList.get(intListPos).setTaxamount(tvtaxamount1.getText().toString());
                        addItemList.get(intListPos).setTaxexclusiveamount(taxexclusiveamountstrinng);
                    } else {
                        addItemList.get(intListPos).setTaxamount("0");
                        addItemList.get(intListPos).setTaxexclusiveamount(tvgrandtotal1.getText().toString());
                    }
                    Log.e("intEditProductDialog", "taxexclusiveamountstrinng " + taxexclusiveamountstrinng);
                    setNetamount();
                    additemAdapter.notifyDataSetChanged();
                    productEditDialog.dismiss();
                    Log.e("productEditDialog", "position" + intListPos);
                } catch (Exception ex) {
                    Log.e("tvSave1", ex.getMessage());
                }


            }
        });
        // Plus adds one to the quantity text; the quantity watcher then recomputes the totals.
        tvinc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int intcount = Integer.parseInt(edquantity1.getText().toString()) + 1;
                    edquantity1.setText("" + intcount);
                } catch (Exception e) {
                    Log.e(TAG, "tvinc1_onClick: " + e.getMessage());
                }
            }
        });


        // Minus stops at 1, so the dialog cannot set a quantity of 0.
        tvdec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int quantityValue = Integer.parseInt(edquantity1.getText().toString());
                    if (quantityValue > 1) {
                        int intcount = Integer.parseInt(edquantity1.getText().toString()) - 1;
                        edquantity1.setText("" + intcount);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "tvdec1_onClick: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the saved record and fills the form, client totals, priority, discount, dynamic field
     * ids and cart rows, then starts the lookup loads. A null body or null enquiry closes the
     * screen, and so does a failed request; any exception while filling is shown with the strEpos
     * marker.
     */
    private void getEditData() {
        progressBar.setVisibility(View.VISIBLE);
        Log.e("getEnquiryByID", "Enquiryid " + Enquiryid);
        Call<EnqByIdResp> call = BaseActivity.apiInterface.getDetailsbyID(Enquiryid);
        call.enqueue(new Callback<EnqByIdResp>() {
            @Override
            public void onResponse(Call<EnqByIdResp> call, Response<EnqByIdResp> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    enqByIdResp = response.body();
                    Log.e("getEnquiryByID", "resp " + new Gson().toJson(enqByIdResp));

                    if (enqByIdResp != null) {

                        try {
                            if (enqByIdResp.enquiry != null) {

                                if (enqByIdResp.client != null) {
                                    String totalenquiries, closedenquiries, lostenquiries, grandtotal, paid;
                                    if (enqByIdResp.client.total_enq != null) {
                                        // Null client counts become "0" so the totals below always
                                        // have number text.
                                        totalenquiries = enqByIdResp.client.total_enq;
                                    } else {totalenquiries = "0";}

                                    if (enqByIdResp.client.closed_enq != null) {
                                        closedenquiries = enqByIdResp.client.closed_enq;
                                    } else {closedenquiries = "0";}

                                    if (enqByIdResp.client.lost_enq != null) {
                                        lostenquiries = enqByIdResp.client.lost_enq;
                                    } else {lostenquiries = "0";}

                                    if (enqByIdResp.client.grand_total != null) {
                                        grandtotal = enqByIdResp.client.grand_total;
                                    } else { grandtotal = "0";}

                                    if (enqByIdResp.client.advance != null) {
                                        paid = enqByIdResp.client.advance;
                                    } else {paid = "0";}

                                    // The marker is set to "001" just before the parses. A grand
                                    // total or advance that is not a number makes Float.parseFloat
                                    // throw NumberFormatException, which is reported as "001".
                                    strEpos = "001";
                                    float total_amount = Float.parseFloat(grandtotal);
                                    float balance_amount = Float.parseFloat(grandtotal) - Float.parseFloat(paid);
                                    float paid_amount = Float.parseFloat(paid);

                                    strEpos = "1";
                                    tvtotalenquiries.setText(totalenquiries);
                                    tvclosedenquiries.setText(closedenquiries);
                                    tvlostenquiries.setText(lostenquiries);

                                    tvtotalamount.setText(setDecimalPoint(total_amount));
                                    tvpaidamount.setText(setDecimalPoint(paid_amount));
                                    tvbalanceamount.setText(setDecimalPoint(balance_amount));

                                }

                                strEpos = "2";
                                if (enqByIdResp.enquiry.client_name != null) {
                                    String cliname = enqByIdResp.enquiry.client_name;
                                    strEpos = "3";
                                    // The first letter is upper-cased; an empty name throws on
                                    // substring and is reported with marker "3".
                                    cliname = cliname.substring(0, 1).toUpperCase() + cliname.substring(1);
                                    strEpos = "4";
                                    edclientname.setText(cliname);
                                }

                                String  clientlocation = "";
                                if (enqByIdResp.enquiry.client_location != null) {
                                    clientlocation = enqByIdResp.enquiry.client_location;
                                }
                                edlocation.setText(clientlocation);

                                strEpos = "5";
                                String clientmobile = "";
                                if (enqByIdResp.enquiry.client_mobile_number != null) {
                                    clientmobile = enqByIdResp.enquiry.client_mobile_number;
                                }
                                edprimaryphonenumber.setText(clientmobile);

                                strEpos = "6";
                                if (enqByIdResp.enquiry.follow_up_date != null) {
                                    // follow_up_date is expected as "yyyy-MM-dd HH:mm:ss". Text
                                    // without a space has no second part and throws, reported with
                                    // marker "7".
                                    String[] split = enqByIdResp.enquiry.follow_up_date.split(" ");
                                    strEpos = "7";
                                    String validFlloupDate = split[0];
                                    String validFlloupTime = split[1];

                                    String froupdate = getReverseDate(validFlloupDate);
                                    edfollowupdate.setText(froupdate);

                                    // Converts the 24-hour time to 12-hour. "h" runs 1-12, so
                                    // "14:05:00" becomes "2:05 PM" and "12:30:00" becomes "12:30
                                    // PM". The AM/PM text follows the device locale.
                                    Date _24HourDt = new SimpleDateFormat("H:mm:ss", Locale.getDefault()).parse(validFlloupTime);
                                    // Example: "14:05:00" parses and is written back as "2:05 PM".
                                    String _12HourStr = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(_24HourDt);
                                    edfollowuptime.setText(_12HourStr);
                                }

                                strEpos = "8";
                                Clientid = "0";
                                if (enqByIdResp.enquiry.client_id != null) {
                                    Clientid = enqByIdResp.enquiry.client_id;
                                }

                                strEpos = "9";
                                if (enqByIdResp.enquiry.sale_date != null) {
                                    tvsalesdate.setText(getReverseDate(enqByIdResp.enquiry.sale_date));
                                }

                                strEpos = "10";
                                if (enqByIdResp.enquiry.innvoice_id != null) {
                                    edinvoiceid.setText(enqByIdResp.enquiry.innvoice_id);
                                }

                                strEpos = "11";
                                // Without a saved priority the screen shows cold ("3").
                                Priorityid = "3";
                                if (enqByIdResp.enquiry.priority_id != null) {
                                    Priorityid = enqByIdResp.enquiry.priority_id.trim();
                                }

                                strEpos = "12";
                                if (Priorityid.equals("1")) {
                                    hot.setChecked(true);
                                    warm.setChecked(false);
                                    cold.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("2")) {
                                    warm.setChecked(true);
                                    hot.setChecked(false);
                                    cold.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("3")) {
                                    cold.setChecked(true);
                                    warm.setChecked(false);
                                    hot.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("4")) {
                                    id_escalated.setChecked(true);
                                    id_amendments.setChecked(false);
                                    id_normal.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("5")) {
                                    id_escalated.setChecked(false);
                                    id_amendments.setChecked(true);
                                    id_normal.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("5")) {
                                    id_escalated.setChecked(false);
                                    id_amendments.setChecked(true);
                                    id_normal.setChecked(true);
                                    Log.e("Priorityid", Priorityid);
                                }

                                strEpos = "13";
                                strEpos = "14";
                                String expectedClosureDate = "";
                                if (enqByIdResp.enquiry.expected_closure != null) {
                                    expectedClosureDate = enqByIdResp.enquiry.expected_closure;}

                                strEpos = "15";
                                // An empty or malformed closure date gives an empty field, since
                                // getReverseDate returns "" for text that is not exactly ten
                                // characters.
                                expectedClosureDate = getReverseDate(expectedClosureDate);
                                txtExpClosure.setText(expectedClosureDate);

                                strEpos = "16";
                                if (enqByIdResp.enquiry.comments != null) {
                                    edcomment.setText(enqByIdResp.enquiry.comments);
                                }
                                strEpos = "17";
                                if (enqByIdResp.enquiry.grand_total != null) {
                                    // This grand total is replaced once products load, because
                                    // setNetamount fires the net watcher, which recomputes it.
                                    tvgrandtotal.setText(enqByIdResp.enquiry.grand_total);
                                }
                                strEpos = "18";
                                if (enqByIdResp.enquiry.assigned_user_id != null) {
                                    Assigneduserid = enqByIdResp.enquiry.assigned_user_id;
                                    assigneduserid_spinner = enqByIdResp.enquiry.assigned_user_id;
                                    assignedUserSpinnerTextView.setText(enqByIdResp.enquiry.full_name);
                                }
                                strEpos = "19";
                                if (enqByIdResp.enquiry.whatsapp_linked != null) {
                                    Whatsapp_Linked = enqByIdResp.enquiry.whatsapp_linked;
                                }

                                strEpos = "20";
                                if (enqByIdResp.enquiry.client_email != null) {
                                    Client_Email = enqByIdResp.enquiry.client_email;
                                    clientEmailTv.setText(Client_Email);
                                }
                                strEpos = "21";
                                if (enqByIdResp.enquiry.created_user_id != null) {
                                    Created_Userid = enqByIdResp.enquiry.created_user_id;
                                }
                                strEpos = "22";
                                if (enqByIdResp.enquiry.company_id != null) {
                                    Company_Id = enqByIdResp.enquiry.company_id;
                                }
                                strEpos = "23";
                                if (enqByIdResp.enquiry.status_id != null) {
                                    Status_id = enqByIdResp.enquiry.status_id;
                                }
                                strEpos = "24";
                                if (enqByIdResp.enquiry.created_date != null) {
                                    Createde_Date = enqByIdResp.enquiry.created_date;
                                }
                                strEpos = "25";
                                if (enqByIdResp.enquiry.last_updated_date != null) {
                                    Lastupdated_date = enqByIdResp.enquiry.last_updated_date;
                                }

                                strEpos = "27";
                                Last_updated_user_id = String.valueOf(sessionLite.getliteUserid());


                                strEpos = "28";
                                if (enqByIdResp.enquiry.last_updated_date_left != null) {
                                    Lastupdated_date_left = enqByIdResp.enquiry.last_updated_date_left;
                                }
                                strEpos = "29";
                                if (enqByIdResp.enquiry.follow_up_date_left != null) {
                                    Follow_up_date_left = enqByIdResp.enquiry.follow_up_date_left;
                                }
                                strEpos = "30";
                                if (enqByIdResp.enquiry.enquiry_status_name != null) {
                                    // The status ids and label are copied only when the saved
                                    // status has a name; the invoice fields show for master status
                                    // "3".
                                    Enquirystatusname = enqByIdResp.enquiry.enquiry_status_name;
                                    enquirystatusid_spinner  = enqByIdResp.enquiry.enquiry_status_id;
                                    enquirystatus_masterid_spinner = enqByIdResp.enquiry.enquiry_status_master_id;
                                    statusSpinnerTextView.setText(Enquirystatusname);

                                    if (enqByIdResp.enquiry.enquiry_status_master_id.equals("3")){
                                        invoicedatelayout.setVisibility(View.VISIBLE);
                                        invoiceidlayout.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        invoicedatelayout.setVisibility(View.GONE);
                                        invoiceidlayout.setVisibility(View.GONE);
                                    }
                                }
                                strEpos = "31";
                                if (enqByIdResp.enquiry.sale_date_left != null) {
                                    Sale_date_left = enqByIdResp.enquiry.sale_date_left;
                                }
                                strEpos = "32";
                                if (enqByIdResp.enquiry.sale_date != null) {
                                    Sale_date = enqByIdResp.enquiry.sale_date;
                                }
                                strEpos = "33";
                                if (enqByIdResp.enquiry.innvoice_id != null) {
                                    Innvoice_id = enqByIdResp.enquiry.innvoice_id;
                                }
                                strEpos = "34";
                                if (enqByIdResp.enquiry.full_name != null) {
                                    Full_name = enqByIdResp.enquiry.full_name;
                                }
                                strEpos = "35";
                                if (enqByIdResp.enquiry.advance != null) {
                                    Advance = enqByIdResp.enquiry.advance;
                                }
                                strEpos = "399";
                                Discountamount = 0;
                                if (enqByIdResp.enquiry.discount != null) {
                                    // A discount that is not number text throws and ends the fill
                                    // with marker "399".
                                    Discountamount = Float.parseFloat(enqByIdResp.enquiry.discount);
                                }
                                strEpos = "37";
                                strEpos = "38";
                                Roundof = "0";
                                if (enqByIdResp.enquiry.roundof != null) {
                                    Roundof = enqByIdResp.enquiry.roundof;
                                }
                                strEpos = "39";

                                if (enqByIdResp.enquiry.branch_id != null) {
                                    DefaultBranchid = enqByIdResp.enquiry.branch_id;
                                    branchSpinnerTextView.setText(enqByIdResp.enquiry.branch_name);
                                }
                                if (enqByIdResp.enquiry.source_id != null) {
                                    sourceid_spinner = enqByIdResp.enquiry.source_id;
                                    sourceSpinnerTextView.setText(enqByIdResp.enquiry.source_name);
                                }

                                if (enqByIdResp.enquiry.budget_id != null) {
                                    budgetid_spinner = enqByIdResp.enquiry.budget_id;
                                    budgetSpinnerTextView.setText(enqByIdResp.enquiry.budget_value);
                                }

                                strEpos = "40";

                                // Type "1" restores percentage mode with the saved percentage.
                                // Type "2" with a zero amount leaves both radios unchecked, and a
                                // nonzero amount restores amount mode. Products are not loaded
                                // yet, so the deduction watcher does nothing, and the net watcher
                                // applies the deduction when setNetamount runs below.
                                if(enqByIdResp.enquiry.DiscountType != null){
                                    if( enqByIdResp.enquiry.DiscountType.equals("1")){
                                        rd1.setChecked(true);
                                        rd2.setChecked(false);
                                        if(enqByIdResp.enquiry.discount_percentage != null){
                                            eddeducion.setText(enqByIdResp.enquiry.discount_percentage);
                                        }
                                    }else
                                        if( enqByIdResp.enquiry.DiscountType.equals("2")){
                                            if (Discountamount == 0){
                                                rd1.setChecked(false);
                                                rd2.setChecked(false);
                                            }else {
                                                eddeducion.setText(String.valueOf(Discountamount));
                                            rd1.setChecked(false);
                                                rd2.setChecked(true);
                                            }
                                        }
                                }
                                if(enqByIdResp.enquiry.gem_number != null){
                                    gemNumberEditTxt.setText(enqByIdResp.enquiry.gem_number);
                                }
                                if(enqByIdResp.enquiry.tender_date != null){
                                    // The tender date is cut to its first ten characters and
                                    // turned into "dd-MM-yyyy".
                                    tenderDateTxtVw.setText(formatDate(enqByIdResp.enquiry.tender_date));
                                }
                                if(enqByIdResp.enquiry.tender_details != null){
                                    tenderDetailsEditTxt.setText(enqByIdResp.enquiry.tender_details);
                                }
                                if(enqByIdResp.enquiry.text_box_1 != null){
                                    dt1_value_txtVew.setText(enqByIdResp.enquiry.text_box_1);
                                }
                                if(enqByIdResp.enquiry.text_box_2 != null){
                                    dt2_value_txtVew.setText(enqByIdResp.enquiry.text_box_2);
                                }
                                if(enqByIdResp.enquiry.text_box_3 != null){
                                    dt3_value_txtVew.setText(enqByIdResp.enquiry.text_box_3);
                                }
                                if(enqByIdResp.enquiry.text_box_4 != null){
                                    dt4_value_txtVew.setText(enqByIdResp.enquiry.text_box_4);
                                }
                                if(enqByIdResp.enquiry.drop_down_1 != null){
                                    dd1Id = enqByIdResp.enquiry.drop_down_1;
                                }
                                if(enqByIdResp.enquiry.drop_down_2 != null){
                                    dd2Id = enqByIdResp.enquiry.drop_down_2;
                                }
                                if(enqByIdResp.enquiry.drop_down_3 != null){
                                    dd3Id = enqByIdResp.enquiry.drop_down_3;
                                }
                                if(enqByIdResp.enquiry.drop_down_4 != null){
                                    dd4Id = enqByIdResp.enquiry.drop_down_4;
                                }

                                // Called after the saved dropdown ids are stored, so the loaded
                                // lists can show the saved names.
                                initDynamicFields();

                                if (enqByIdResp.products != null) {
                                    for (int m = 0; m < enqByIdResp.products.size(); m++) {
                                        strEpos = "41" + m;
                                        EnqByIdResp.Product product = enqByIdResp.products.get(m);
                                        strEpos = "42" + m;
                                        // Saved product rows keep their server record id for the
                                        // update; the stored price becomes the tax-exclusive
                                        // amount and serial_num the short description.
                                        AdditemBean aBean = new AdditemBean("0");
                                        aBean.setEnquiryid("0");
                                        aBean.setEnquiryproductsid(product.enquiry_products_id);
                                        aBean.setProductid(product.product_id);
                                        aBean.setProductname(product.product);
                                        aBean.setQuantity(product.quantity);
                                        aBean.setDefaultprize(product.rate);
                                        aBean.setTotalprize(Float.parseFloat(product.sale_value));
                                        aBean.setTaxamount(product.TaxAmount);
                                        aBean.setTaxincludedexcluded(product.tax_mode);

                                        String taxpercentagevalue = "0";
                                        if (product.taxamountvalue != null) {
                                            taxpercentagevalue = product.taxamountvalue;
                                        }
                                        aBean.setTaxpercentage(taxpercentagevalue);
                                        aBean.setTaxexclusiveamount(product.price);

                                        aBean.setTaxvalueid(product.tax);

                                        aBean.setShortdescription(product.serial_num);
                                        aBean.setLongdescription(product.long_description);

                                        addItemList.add(aBean);
                                        additemAdapter.notifyDataSetChanged();
                                    }
                                    strEpos = "43";
                                    String totalItems = "( " + addItemList.size() + " items )";
                                    tvtotalitems.setText(totalItems);
                                    setNetamount();
                                    strEpos = "44";
                                    if (enqByIdResp.products.size() > 0) {
                                        grandtotallayout.setVisibility(View.VISIBLE);

                                    }
                                }
                                // The lookups start only now, so their callbacks see the filled
                                // labels and keep the saved choices.
                                getAssignedUsers();
                                strEpos = "45";
                                getStatus();
                                strEpos = "46";
                                getBranch();
                                strEpos = "47";
                                getSource();
                                strEpos = "48";
                                getBudget();
                            } else {
                                onBackPressed();
                            }
                        } catch (NullPointerException err) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("NullPointerException", strEpos + " - " + err.getMessage());
                            Toast.makeText(getApplicationContext(), strEpos + " - " + err.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception err) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("getEnquiryByID", strEpos + " - " + err.getMessage());
                            Toast.makeText(getApplicationContext(), strEpos + " - " + err.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<EnqByIdResp> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("getEnquiryByID", t.getMessage());
                onBackPressed();
            }
        });


    }

    /**
     * Keeps the first ten characters and reverses them, so a date-time text becomes "dd-MM-yyyy".
     * Shorter or null text gives "".
     */
    private String formatDate(String strDate) {
        String resultDate = "";
        try {
            String date = strDate.substring(0, 10);
            resultDate = getReverseDate(date);
        } catch (Exception e) {
            Log.e(TAG, "formatDate: " + e.getMessage());
        }
        return  resultDate;
    }

    /**
     * Only ten-character "yyyy-MM-dd" text is converted; "0000-00-00", any other length and parse
     * failures give "".
     */
    private String getReverseDate(String strDate) {
        String formattedDate = "";
        try {

            Log.e("reverseDate ", strDate);
            if (strDate.length() == 10) {

                if (!strDate.equals("0000-00-00")) {

                    DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    Date date = inputDateFormat.parse(strDate);

                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                    formattedDate = outputDateFormat.format(date);
                }
            }
        } catch (ParseException pe) {
            Log.e("reverseDatePE ", pe.getMessage());
        } catch (Exception e) {
            Log.e("reverseDateE ", e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Yes starts the save, and No clears isAddClicked so another save tap can open this dialog
     * again.
     */
    private void alertConfirmation(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        saveNewEnuiry();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        isAddClicked = false;
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shows a result that keeps the screen open; OK clears isAddClicked so the user can save
     * again.
     */
    private void alertStatus(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        isAddClicked = false;

                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * OK clears the flag and leaves the screen through goBack.
     */
    private void alertSuccessStatus(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        isAddClicked = false;

                        dialog.dismiss();

                        goBack();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Yes opens the payment screen with the new enquiry id and the function extra, then finishes
     * this screen. Check-in launches also pass the check-in client name and their own page name.
     * No simply goes back.
     */
    private void alertPayment(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        Intent in = new Intent(getApplicationContext(), PaymentActivity.class);
                        in.putExtra("Enquiryid", enquiryid_fromresponse);
                        // Orders and enquiries started from a check-in return to the check-in flow
                        if (activity.equals("addorderfrom_checkin")|| activity.equals("addenquiryfrom_checkin")) {
                            in.putExtra("pagename", "fromeditenquirycheckin");
                            in.putExtra("clientname_checkin", clientnamefromcheckin);
                        } else {
                            in.putExtra("pagename", "frommain");
                        }
                        in.putExtra("function", function);
                        startActivity(in);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        goBack();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Leaves through onBackPressed, which finishes the screen.
     */
    private void goBack() {
        onBackPressed();
    }

    /**
     * Checks run in order and only the first failure is reported: name, phone, location, at least
     * one product, invoice id when status id is "11", assigned user, comment, deduction not above
     * net, a chosen status, then a follow-up date not in the past. Passing all of them sets
     * isAddClicked and asks for confirmation.
     */
    private void validateFields() {
        try {

            if (isAddClicked) {
                return;
            }

            if (edclientname.getText().toString().length() == 0 &&
                    edprimaryphonenumber.getText().toString().length() == 0 &&
                    edlocation.getText().toString().length() == 0 && additemAdapter.getClist().isEmpty()) {

                edclientname.setError("Contact name is required");
                edprimaryphonenumber.setError("Contact number is required");
                edlocation.setError("Location is required");
                Toast.makeText(this, "Please fill the mandatory fields", Toast.LENGTH_SHORT).show();

            } else if (edclientname.getText().toString().length() == 0) {
                edclientname.setError("Contact name is required");

            } else if (edprimaryphonenumber.getText().toString().length() == 0) {
                edprimaryphonenumber.setError("Contact number is required");
            } else if (edlocation.getText().toString().length() == 0) {
                edlocation.setError("Location is required");

            } else if (additemAdapter.getClist().isEmpty()) {
                Toast.makeText(this, "Please Add Product", Toast.LENGTH_SHORT).show();
            } else if (enquirystatusid_spinner.equals("11") && edinvoiceid.getText().toString().length() == 0) {

                if (edinvoiceid.getText().toString().length() == 0) {
                    edinvoiceid.setError("Invoice id  is required");
                }

            } else if (assignedUserSpinnerTextView.getText() == null) {
                Toast.makeText(this, "Please Select Assigned User", Toast.LENGTH_SHORT).show();
            } else if(edcomment.getText().toString().length() == 0) {

                Toast.makeText(this, "Please Enter Comment", Toast.LENGTH_SHORT).show();
                edcomment.setError("Comment is required");

            } else if (isDeductionGreater) {

                Toast.makeText(this, "Deduction amount can't be greater than Net amount", Toast.LENGTH_SHORT).show();
            } else if ((statusSpinnerTextView.getText()).equals("Select")) {
                statusSpinnerTextView.setError("Select Status");
                Toast.makeText(this, "Please Select Status", Toast.LENGTH_SHORT).show();
            } else if (checkFollowupDate()) {

                isAddClicked = true;
                alertConfirmation("SL Smart", "Are you sure to Save ?", "Yes");

            } else {
                Toast.makeText(this, "Please Change Followup Date", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("validateFields", e.getMessage());
        }
    }

    /**
     * Fetches details for the chosen client id and copies the first entry's name and mobile number
     * into the form; empty results and failures leave the fields as they are.
     */
    private void getMultipleClientDetails(String multiclientid) {
        Log.e(TAG, "getMultipleClientDetails "+multiclientid);

        Call<List<MultipleClientResp>> apiCall = apiInterface.getMultipleClientDetails(String.valueOf(sessionLite.getliteCompanyid()), multiclientid);

        apiCall.enqueue(new Callback<List<MultipleClientResp>>() {
            @Override
            public void onResponse(Call<List<MultipleClientResp>> call, Response<List<MultipleClientResp>> response) {
                if (response.isSuccessful()) {
                    List<MultipleClientResp> clientList = response.body();

                    if (clientList != null && clientList.size() > 0) {

                        MultipleClientResp clientResp = clientList.get(0);

                        edclientname.setText(clientResp.mulclient_name);
                        edprimaryphonenumber.setText(clientResp.mulclient_mobile);

                    }
                }
            }

            @Override
            public void onFailure(Call<List<MultipleClientResp>> call, Throwable t) {
                Log.e(TAG, "getMultipleClientDetails " + t.getMessage());

            }
        });
    }

    /**
     * A suspended connection needs no action here; onStart connects again and onConnected repeats
     * the settings check.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Updates arrive through mLocationCallback, so the LocationListener methods stay empty.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
