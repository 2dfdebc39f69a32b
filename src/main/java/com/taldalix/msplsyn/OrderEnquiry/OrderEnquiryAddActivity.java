package com.taldalix.msplsyn.OrderEnquiry;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Adapters.CommonListAdapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.CommonClass;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.Model.EnqProduct;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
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
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.RecordingHelper;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own Google API connection callback, connection-failure callback and
 * android.location LocationListener. It is also the swipe listener for RecyclerItemTouchHelper, so
 * those callbacks run on this instance.
 */
public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    /**
     * This request code comes back in the permission result callback. It has to stay distinct from
     * any other request code this activity uses, or the results get mixed up.
     */
    public static final int VOICE_RECORD_PERMISSION_CALLBACK_CONSTANT = 465;
    private static final String TAG;

    private Dialog productEditDialog;
    private JSONObject jsonObject;
    private TextView tvlongdescription, tvshortdescription, edquantity1, eddefaultprize1, tvtotalitems1,
            tvproductid, tv_productname, tv_shortdescription, tv_longdescription,
            tvdefaultprize, tvclientname, tvclientphonenumber, tvclientlocation, tvhiddenquantity, tvhiddencount,
            tvtotalamount, tvpaidamount, tvbalanceamount, tvtotalitemprizehidden1, tvtotalitemprize1, tvtotalitems,
            tvsalesdate, tvdeduction, tvgrandtotal, tvgrandtotal1, tvlostenquiries, tvclosedenquiries, tvtotalenquiries, tvsave1, T1;
    private ImageView tvinc, tvdec, tvinc1, tvdec1;

    private EditText edlongdescription1, edshortdescription1, edquantity, edcomment, eddeducion, edclientname,
            edfollowupdate, edfollowuptime, edlocation, edinvoiceid,edprimaryphonenumber,clientEmailTv, tvproductname1;

    private LinearLayout LinearLayout1, LinearLayout2, LinearLayout3, LinearLayout4, LinearLayout5, LinearLayout6, LinearLayout7,
            productnamelinear, searchlinearlayout, clientsearch, recordlinearlayout,
            playaudiolinearlayout, referral_search, clientLoadinglayout, productLoadinglayout;
    private RadioButton rd1, rd2, id_amendments, id_escalated, id_normal, hot, warm, cold;
    private Dialog client_alertdialog;
    private Dialog product_alertdialog,recordaudiodialog;
    private List<EnquiryClientListResp> clientSearchList;
    private RecyclerView client_alertdialog_recyclerview, product_alertdialog_recyclerview, addedProductrecyclerView;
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
    private String clienname, productname, productid, searchclientname, searchproductname;
    private JSONObject clientlistbodyobject, clientObject;
    private String clientlisturl, clientnamefromcheckin, clientphonenumber, clientlocation;
    private JSONObject clientdetailsobject;
    private JSONObject productlistobject;
    private String productlisturl;
    private CheckBox productChk;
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
    private String latitude;
    private String longitude;
    /**
     * These three permissions are grouped so they can be requested together. Removing one changes
     * what is asked for at that point.
     */
    String[] audiopermissionsRequired = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The tax list has a second array alongside it, jarraytaxtemp. Changes to how tax lists are
     * loaded should keep the two in step.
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
    private ImageView location;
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
     * One Calendar is shared by all four date and time listeners, so each pick overwrites only its
     * own fields and keeps the rest from earlier picks. Choosing a follow-up time after picking a
     * sale date puts that time on the sale date.
     */
    Calendar dateTime = Calendar.getInstance();

    /**
     * This listener, dforinvoice and dtExpClosure write the same three fields. They differ only in
     * which label method they call afterwards, which decides where the picked date is shown.
     */
    DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            // DatePicker months are zero-based, as Calendar.MONTH expects, so March arrives as 2
            // and is stored as is. Adding 1 here would shift every stored date by a month.
            dateTime.set(Calendar.MONTH, month);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };
    /**
     * Writes into the same shared dateTime as the other date listeners. After an invoice date is
     * picked, the next time pick applies to this invoice date.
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
     * Only hour and minute are set here. Year, month and day come from whichever date listener ran
     * last, or from the moment the activity was created if none ran.
     */
    TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            // HOUR_OF_DAY takes the 0 to 23 value TimePickerDialog delivers, so 2 PM arrives as 14
            // and needs no AM/PM conversion.
            dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateTime.set(Calendar.MINUTE, minute);
            updateTimePlace();
        }
    };

    /**
     * Same field updates as the other date listeners. Only updateLabelExpClosure decides that this
     * value feeds the expected-closure field.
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
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29 400 ms left shows as 29. The display can move
            // unevenly when ticks arrive late.
            countdowntextview.setText(String.valueOf(millisUntilFinished / 1000L));
        }

        // Nothing happens when the 30 seconds run out. Any work tied to the end of the countdown
        // has to be triggered elsewhere.
        @Override
        public void onFinish() {
        }
    };


    /**
     * These ints start at 0 by Java default until assigned. Code reading them before assignment
     * sees 0, not an unset marker.
     */
    private int mPage,p,intListPos,positionvalue,statusposition,branchposition,isfromaclick,Discounttype;
    int i;
    /**
     * These final fields have no initializer. Java requires each of them to be assigned exactly
     * once in every constructor, and they cannot be reassigned later.
     */
    private final int abouttosave,kl,lo,Budgetid,Sourceid,totalitemcount,all,add,previousquantity,newquantity,k,adaptercount;
    private EndlessRecyclerViewScrollListener mScroll;
    private ArrayList<String> branchList,sourceList,budgetList,taxList;
    private String branchidstring,assigneduserid_spinner,function,client_type,Companyid,Created_Userid,Client_Email,Enquiryid,Contactnumber,Full_name,
                   Sale_date_left,Status_id,Follow_up_date_left,sourceid_spinner,budgetid_spinner,Last_updated_user_id,taxid_spinner,Enquirystatusid,Enquirystatusname,
                   enquirystatusid_spinner,Enquirystatusmasterid,enquirystatus_masterid_spinner,Clientname,Lastupdated_date_left,Clientlocation,Innvoice_id, TAXPERCENTAGE,
                    Regionid,Advance,Roundof,Businessnatureid,Branchid,DefaultBranchid,enquirystatusidvalue,Salesdate,Invoiceid,Comments,longdescription,shortdescription,productidvalue,Assigneduserid;
    /**
     * Final with no initializer. It must be assigned in every constructor and stays fixed for the
     * life of the instance.
     */
    private final String branchid_spinner;
    JSONArray servicearray;
    JSONObject serviceobject;
    private JSONObject voiceobject,outerobject,responseobject,enquiryObject,json_object;
    private List<ServiceBranchServiceListResp> branchRespList;
    private List<ServiceSourceListResp> sourceRespList;
    private List<ServiceBudgetListResp> budgetRespList;
    private List<ServiceStatusListResp> statusRespList;
    private ServiceBranchAdapter bottomSheetBranchAdapter;
    private ServiceSourceAdapter serviceSourceAdapter;
    private ServiceBudgetAdapter budgetAdapter;
    private ServiceStatusAdapter bottomSheetStatusAdapter;
    private EnquiryAssignedUserAdapter enquiryAssignedUserAdapter;
    private BottomSheetList bottomSheetList;
    private TextView sourceSpinnerTextView,budgetSpinnerTextView,statusSpinnerTextView,branchSpinnerTextView,assignedUserSpinnerTextView;
    private ArrayList<String> statusList;
    private String branchurl,sourceurl,budgeturl,taxurl,statusurl;
    private List<AssignedUsers> assignedUsersList;
    /**
     * Final floats with no initializer. Each must be assigned in every constructor and cannot
     * change afterwards, unlike the non-final totals declared just below.
     */
    private final float netamount,floatvalueof_editext,totalprizevalue,hundred,overallgrandtotal;
    /**
     * These totals are not final, so they can be recomputed as items, tax or deduction change.
     */
    private float grandtotal,deductionamount,Discountamount,Discountpercentage,total_tax,total_sale_value;
    /**
     * Both flags start false by Java default until set.
     */
    private boolean voicecommentadded,isAddClicked;
    private String strTrack,Whatsapp_Linked;
    private String Priorityid,seconds,Clientid,referralId,strEpos,voiceclippath,activity,Enquiry_id,Createde_Date,Loggeduserid,Lastupdated_date,
                   Salesdatebydefault,currentdate,currentdatetime,currenttime,defaultprize,longdescrip,shortdescrip,time;


    private ImageView recordmicrophone;
    private Uri recordedUri;

    private FileOutputStream recordedFileOutputStream;


    //VOICERECORD
    private ContentValues recodedContentValues;
    private ContentResolver recodedContentResolver;
    private MediaRecorder mediaRecorder;


    private AdditemBean a;
    /**
     * Three item lists are held separately: the shown items, the added items and the deleted
     * items. A swipe-delete handled through the touch helper listener may need to touch more than
     * one of them.
     */
    private List<AdditemBean> adapterdatalist,addItemList,deletedItemList;
    private List<AdditemBean> adapterdatalist1;
    private AdditemAdapter additemAdapter;
    private String referralName,Company_Id;

    /**
     * Uses the nested Product type of EnquiryAddBody, so the item shape here follows that request
     * body.
     */
    private List<EnquiryAddBody.Product> productListForEnquiry;
    private ConstraintLayout constraintLayout;

    private TextView category_spinner_txt_view, sub_category_spinner_txt_view;
    private List<ProductCategoryResp.MobDropDown> categoryList , subCategoryList;
    private Group category_subcategory_layout;
    private ProductCategoryAdapter productCategoryAdapter;
    private ProductSubCategoryAdapter productSubCategoryAdapter;

    //DropdownGroup
    private  TextView dd1_h_txtVew,dd1_value_txtVew,dd2_h_txtVew,dd2_value_txtVew,dd3_h_txtVew,dd3_value_txtVew,dd4_h_txtVew,dd4_value_txtVew;
    private CommonListAdapter dd1Adapter, dd2Adapter, dd3Adapter, dd4Adapter;
    private Group hide_dd1_group,hide_dd2_group,hide_dd3_group,hide_dd4_group;
    private List<CommonClass> dd1List,dd2List, dd3List, dd4List;

    //DateTime
    private TextView dt1_h_txtVew, dt2_h_txtVew, dt3_h_txtVew, dt4_h_txtVew;
    private EditText dt1_value_txtVew, dt2_value_txtVew,dt3_value_txtVew,dt4_value_txtVew;
    private Group hide_dt1_group,hide_dt2_group,hide_dt3_group,hide_dt4_group;

    private ArrayList<String> assignedUserList;

    /**
     * The follow-up date and time are kept both apart and combined. If one of the parts changes,
     * the combined value must be rebuilt as well.
     */
    private String Sale_date,Followupdate,Followuptime, Followupdateandtime;

    /**
     * mVoiceFileName and mVoiceFIleName differ only by letter case and are separate fields.
     * Changing one does not change the other.
     */
    private String mVoiceFileName,mVoiceFIleName,filename;
    private RecordingHelper recordingHelper;
    private File uploadfileone;
    private String uploadone;

}
