/*
 * Holds the screen state of an Android activity. The state covers widget references, list adapters
 * alongside lists of the same response types, org.json objects and arrays, dialogs, and location
 * services. Fields without an initializer start as null (references) or 0 (ints) until code
 * assigns them. Package-private fields can be read and written by any class
 * in this package, while private ones are reachable only from inside this class. Because the class
 * is an AdapterView.OnItemSelectedListener, the activity object itself can be registered on its
 * spinners, and one callback then receives every selection.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Adapters.AssignedUsersListAdapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Model.ClientlistsearchBean;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListBody;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.NewProductSearch.Adapter.NewProductSearchAdapter;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchBody;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryBody;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SearchSparePartListAdadpter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SelectedSparePatrtsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartCallBody;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SpareTaxResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssignedUserPmsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssigneduserpercalladapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBudgetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePercallAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePercallStatusadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePmsStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceRegionAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceSourceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd1adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd2adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd3adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd4adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd5adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd6adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd7adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd8adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicetypeAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.CompanyFieldsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssigneduserpercallResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceEditListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePrecallBean;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceSourceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.FilePath;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.LocationHelper;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Android framework creates the instance and drives its lifecycle, so fields are filled during
 * that lifecycle rather than in a constructor. When one listener is registered
 * on several AdapterViews, the AdapterView passed to onItemSelected is how the callback tells
 * which spinner fired.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Every String field in this run reads null until assigned, so code that calls methods on one,
     * parses it or concatenates it must expect null. Concatenation turns null into the four
     * letters null, not an empty string.
     */
    String Advance;
    String Assigneduserid;
    String Branchid;
    /**
     * As a primitive int, Budgetid reads 0 before anything is stored, so an unset value cannot be
     * told apart from a stored 0.
     */
    int Budgetid;
    /**
     * This client search adapter is private to the class and is a different type from the
     * Productlistsearchadapter held further down.
     */
    private Clintlistsearchadapter ClientListSearchAdapter;
    String Client_Email;
    String Clientlocation;
    /**
     * Java names are case-sensitive, so Clientname and clientname are two independent fields, as
     * are Clientlocation and clientlocation. Writing one leaves the other unchanged.
     */
    String Clientname;
    /**
     * CompanyId is private and Company_Id is package-private, and they are separate fields, so
     * setting one does not fill the other.
     */
    private String CompanyId;
    String Company_Id;
    String Created_Userid;
    String Createde_Date;
    /**
     * Discounttype reads 0 until assigned, which is indistinguishable from an explicit 0.
     */
    int Discounttype;
    String Enquirystatusname;
    String Follow_up_date_left;
    String Followupdate;
    String Full_name;
    String Innvoice_id;
    String Last_updated_user_id;
    String Lastupdated_date;
    String Lastupdated_date_left;
    String Roundof;
    String Sale_date;
    String Sale_date_left;
    String Salesdate;
    /**
     * SourceId is an int and sourceid further down is a String, and nothing here links them, so
     * each must be set on its own.
     */
    int SourceId;
    /**
     * SparePartsList, selectedSparePartList and selectedSpareSaveBodyList all hold SparePartsResp
     * elements. If one list instance is stored in two of these fields, a change made through
     * either field is seen through both.
     */
    private List<SparePartsResp> SparePartsList;
    String Status_id;
    String Whatsapp_Linked;
    private AdditemBean additemBean;
    /**
     * With the raw ArrayAdapter type, the element type is not checked at compile time, and getItem
     * returns Object, which callers must cast.
     */
    ArrayAdapter aa;
    /**
     * The field has the framework android.app.ActionBar type that Activity.getActionBar returns.
     * The ActionBar from AppCompatActivity.getSupportActionBar is a different class and cannot be
     * stored here.
     */
    ActionBar actionBar;
    private ServiceAdapter adapter;
    private List<AdditemBean> adapterdatalist;
    RecyclerView addedProductrecyclerView;
    private RelativeLayout addpercalldatelayout;
    private RelativeLayout addpmsdatelayout;
    /**
     * The element type matches the List<Address> that Geocoder lookups return. Such a list can be
     * empty when nothing matches, so reading element 0 needs a size check first.
     */
    private List<Address> addresses;
    /**
     * MenuItem fields stay null until assigned, so changing visibility or title through them
     * before that throws NullPointerException.
     */
    private MenuItem adduser;
    private AssignedUsersListAdapter assignedUserAdapter;
    private ServiceAssignedUserPmsAdapter assignedUserspmsadapter;
    String assigneduser;
    String assigneduserid_spinner;
    private RelativeLayout assigneduserlayout;
    private List<ServiceAssigneduserpercallResp> assigneduserpercallRespList;
    private ServiceAssigneduserpercalladapter assigneduserpercalladapter;
    /**
     * The loading indicator view comes from the com.wang.avi library and is held separately from
     * the ProgressBar fields below.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private BottomSheetList bottomSheetList;
    private ServiceBranchAdapter branchServiceAdapter;
    private RelativeLayout branchlayout;
    private Button btnadd;
    private Button btnaddpercall;
    private Button btndelete;
    private Button btndeletepms;
    private Button btngenerate;
    private ServiceBudgetAdapter budgetAdapter;
    private RelativeLayout budgetlayout;
    /**
     * The builder is the android.app AlertDialog.Builder, not the AndroidX one, so dialogs it
     * builds use the framework dialog classes.
     */
    AlertDialog.Builder builder;
    /**
     * Because the value is a String, arithmetic must parse it first. Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException while the field is still
     * null.
     */
    private String calculatedNewSpareTax;
    private TextView category_spinner_txt_view;
    private Group category_subcategory_layout;
    /**
     * The field starts at 0, which is also a valid adapter position, so "not yet clicked" and
     * "first row clicked" look the same.
     */
    int clickposition;
    private ClientData clientData;
    private LinearLayout clientLoadinglayout;
    private EndlessRecyclerViewScrollListener clientScroll;
    private Dialog client_alertdialog;
    RecyclerView client_alertdialog_recyclerview;
    ProgressBar client_progress;
    private TextView client_txtnointernet;
    private TextView client_txtnothingtoshow;
    /**
     * These org.json objects throw JSONException from get-style accessors when a key is missing or
     * has the wrong type, while opt-style accessors return a default instead. Which style is used
     * decides whether a partial response fails or passes through.
     */
    JSONObject clientdetailsobject;
    String clientemail;
    private JSONObject clientlistbodyobject;
    String clientlisturl;
    String clientlocation;
    String clientname;
    String clientnamefromcheckin;
    String clientphonenumber;
    ImageView clientsearchicon;
    EditText clientsearchname;
    RadioButton coldradiobutton;
    ConstraintLayout constraintLayoutGrandTotal;
    private RelativeLayout datelayout;
    /**
     * The numbered dropdown slots from 1 to 8 run in parallel. Slot n has a Dropdownlistresp.DDn
     * list, a RelativeLayout, a dropdownlayout, an edttest EditText, an id_tvtest TextView, a
     * Servicedd adapter and a getdropdownid String. Adding or removing a slot means changing every
     * one of these families together.
     */
    List<Dropdownlistresp.DD1> dd1list;
    LinearLayout dd2anddd3layout;
    RelativeLayout dd3layout;
    List<Dropdownlistresp.DD3> dd3list;
    RelativeLayout dd4layout;
    List<Dropdownlistresp.DD4> dd4list;
    RelativeLayout dd5layout;
    List<Dropdownlistresp.DD5> dd5list;
    RelativeLayout dd6layout;
    List<Dropdownlistresp.DD6> dd6list;
    RelativeLayout dd7layout;
    List<Dropdownlistresp.DD7> dd7list;
    RelativeLayout dd8layout;
    List<Dropdownlistresp.DD8> dd8list;
    String defaultprize;
    /**
     * deletedItemList, addItemList and adapterdatalist all hold AdditemBean elements, so one bean
     * object can sit in more than one list at once, and edits to it are seen in each list.
     */
    private List<AdditemBean> deletedItemList;
    /**
     * A Dialog still showing when the activity is destroyed is reported as a leaked window. Each
     * Dialog field therefore needs dismissing before the activity finishes.
     */
    private Dialog dialogaddpercall;
    EditText edcomments;
    private TextView eddefaultprize1;
    EditText edinvoiceid;
    private EditText edit_spare_description_et;
    private EditText edit_spare_mrp_et;
    private EditText edit_spare_name_et;
    private EditText edit_spare_part_code_et;
    private TextView edit_spare_price_et;
    private EditText edit_spare_quantity_et;
    private Button edit_spare_save_btn;
    private EditText edit_spare_sku_et;
    private TextView edit_spare_tax_amnt_tv;
    private Spinner edit_spare_tax_spinner;
    private Switch edit_spare_tax_taxswitch;
    /**
     * Despite the tv suffix, this field is an EditText, while edit_spare_price_et and edquantity1
     * are TextViews. Code should rely on the declared types, since a TextView is not user-editable
     * by default.
     */
    private EditText edit_spare_total_tv;
    private ImageView edit_spare_tvDec1;
    private ImageView edit_spare_tvInc1;
    EditText edlongdescription1;
    EditText edpercallcomments;
    private TextView edquantity1;
    EditText edshortdescription1;
    private EditText edtclientname;
    private EditText edtemailid;
    private EditText edtexpodate;
    private EditText edtlocation;
    private EditText edtmobile;
    private EnqByIdResp enqByIdResp;
    private JSONArray enquiry_docs;
    String enquiryid_fromresponse;
    private RelativeLayout expolayout;
    /**
     * flag and flag1 both start at 0, so any check against them sees 0 until something assigns a
     * value.
     */
    int flag;
    int flag1;
    String function;
    private LinearLayout generatedetailslayout;
    RelativeLayout generatelayout;
    /**
     * Geocoder.getFromLocation blocks while it looks up an address and can throw IOException, so
     * calls belong off the main thread. Geocoder.isPresent reports whether a geocoding backend
     * exists on the device.
     */
    private Geocoder geocoder;
    String getComments;
    private String getactivities;
    private String getactivity;
    String getassignedusername;
    String getbudgetvalue;
    String getclientemail;
    String getclientid;
    String getclientlocation;
    String getclientmobilenumber;
    String getclientname;
    String getcommentsfrompercall;
    String getdiscountpercentage;
    String getdiscountype;
    String getdropdownid2;
    String getdropdownid3;
    String getdropdownid4;
    String getdropdownid5;
    String getdropdownid6;
    String getdropdownid7;
    String getdropdownid8;
    String getenddate;
    String getenquirystatusname;
    String getexpodate;
    String getfollowupdate;
    String getfullname;
    String getgrandtotal;
    String getid;
    String getnopms;
    String getpercalluser;
    String getperiodfrom;
    String getperiodto;
    String getpmassigneduser;
    String getpms;
    String getpmsfromresponse;
    String getpmsstatus;
    String getpriorityid;
    String getproducts;
    String getregionname;
    String getsaledate;
    String getslaveid;
    String getsourcename;
    String getstartdate;
    String getstatusfrompercall;
    String getstatusservice;
    String gett;
    String gettingfilename;
    String gettingfilenamefrom;
    String gettingperiodto;
    /**
     * Both the list and its ArrayList elements use raw types, so nothing checks what the inner
     * lists hold, and reads come back as Object.
     */
    List<ArrayList> gettingslaveid;
    private String gettodate;
    private String getuserid;
    String getusername;
    RadioButton hotradiobutton;
    /**
     * Because i is an instance field rather than a local, every method that uses it shares one
     * value. A nested loop or callback that also uses i changes it for the outer code.
     */
    int i;
    private TextView id_tvtest;
    private TextView id_tvtest2;
    private TextView id_tvtest3;
    private TextView id_tvtest4;
    private TextView id_tvtest5;
    private TextView id_tvtest6;
    private TextView id_tvtest7;
    private TextView id_tvtest8;
    ImageView imgUploadFile;
    ImageView imgaddbutton;
    ImageView imgclientname;
    ImageView imgdeletebutton;
    ImageButton imglocation;
    private ImageView imgproductname;
    ImageView imguploadpercall;
    ImageView imguploadpms;
    private RelativeLayout invoicedate;
    private LinearLayout invoicedateandinvoicelayout;
    List<ServiceListClass> listing;
    String longdescrip;
    String longdescription;
    /**
     * The fused location client from Google Play services needs a granted location permission at
     * runtime. Its last-known location can be null, so mLastLocation may stay null even after a
     * successful request.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private EndlessRecyclerViewScrollListener mScroll;
    String noofpms;
    private NewProductSearchAdapter newProductSearchAdapter;
    /**
     * newSaleVale is a boxed Double, so it starts as null, and using it where a double is expected
     * unboxes it, which throws NullPointerException if it is unset.
     */
    private Double newSaleVale;
    JSONObject outerobject;
    ServicePercallAdapter percallAdapter;
    private ServicePercallStatusadapter percallStatusadapter;
    private RelativeLayout percallactiondatelayout;
    String percallassigneduserid;
    private RelativeLayout percallassigneduserlayout;
    private RelativeLayout percallclosuredatelayout;
    private RelativeLayout percallstatuslayout;
    private RelativeLayout periodfromlayout;
    private LinearLayout periodtimelayout;
    private RelativeLayout periodtolayout;
    String pmassigneduser;
    private RelativeLayout pmassigneduserlayout;
    private RelativeLayout pmsactiondatelayout;
    private RelativeLayout pmsclosuredatelayout;
    private LinearLayout pmslayout;
    private ServicePmsStatusAdapter pmsstatusadpter;
    private RelativeLayout pmsstatuslayout;
    String pmstatusid;
    private ProductCategoryAdapter productCategoryAdapter;
    /**
     * productEditDialog and services_spare_parts_edit_dialog are separate Dialog objects, so
     * showing or dismissing one has no effect on the other.
     */
    Dialog productEditDialog;
    LinearLayout productLoadinglayout;
    private ProductSubCategoryAdapter productSubCategoryAdapter;
    Dialog product_alertdialog;
    RecyclerView product_alertdialog_recyclerview;
    ProgressBar product_progress;
    private TextView product_txtnointernet;
    private TextView product_txtnothingtoshow;
    String productid;
    private Productlistsearchadapter productlistadapter;
    JSONObject productlistobject;
    String productlisturl;
    String productname;
    private TextView productnameText;
    private JSONObject productobject;
    ConstraintLayout productoopslayout;
    ImageView productsearchicon;
    EditText productsearchname;
    RadioButton rd1;
    RadioButton rd2;
    private LinearLayout recyclerviewlayout;
    RecyclerView recyclerviewpercall;
    private RecyclerView recyclerviewpms;
    private RecyclerView recyclerviewservicelist;
    private ServiceRegionAdapter regionServiceAdapter;
    String regionid;
    private RelativeLayout regionlayout;
    private List<ServiceRegionListResp> regionlist;
    JSONObject resobject;
    JSONObject responseobject;
    /**
     * searchlinearLayout and searchlinearlayout differ only in letter case, so they are distinct
     * fields that can point at different views.
     */
    LinearLayout searchlinearLayout;
    LinearLayout searchlinearlayout;
    private SelectedSparePatrtsAdapter selectedSparePatrtsAdapter;
    /**
     * The field starts at 0, so before any assignment it points at the first row rather than at no
     * row.
     */
    private int selectedSparePosition;
    private RecyclerView selectedSpareRecyclerView;
    private List<SparePartsResp> selectedSpareSaveBodyList;
    private RecyclerView selected_sapare_part_recyclerView;
    Servicedd1adapter servicedd1adapter;
    Servicedd3adapter servicedd3adapter;
    Servicedd4adapter servicedd4adapter;
    Servicedd5adapter servicedd5adapter;
    Servicedd6adapter servicedd6adapter;
    Servicedd7adapter servicedd7adapter;
    Servicedd8adapter servicedd8adapter;
    String servicestatus;
    private ServicetypeAdapter servicetypeAdapter;
    private RelativeLayout servicetypelayout;
    private SessionLite sessionLite;
    String shortdescrip;
    String shortdescription;
    private ServiceSourceAdapter sourceServiceAdapter;
    String sourceid;
    private RelativeLayout sourcelayout;
    private JSONArray spareArray;
    private JSONArray spareJsonArray;
    private TextView spareNameToSearchTextView;
    private CheckBox sparePartSearchCodeCheckBoxInDlg_chkBx;
    /**
     * sparePartSearchDialog and sparePartSearchDlg are independent Dialog fields. Each must be
     * shown and dismissed through its own reference.
     */
    private Dialog sparePartSearchDialog;
    private EditText sparePartSearchEditTextInDlg_edtTxt;
    private ImageView sparePartSearchIcnInDlg_imgVew;
    private TextView sparePartSearchNoInternetInDlg_tv;
    private TextView sparePartSearchNoItemInDlg_tv;
    private RecyclerView sparePartSearchRecyclerInDlg_recyclr_vew;
    private CheckBox sparePartSearchSKUCheckBoxInDlg_chkBx;
    SparePartsResp sparePartsResp;
    private LinearLayout spareSearchLinearLayout;
    private LinearLayout sparepartsearchlinearLayout;
    /**
     * When the activity is set as a Spinner's OnItemSelectedListener, onItemSelected is also
     * called once for the initial selection after the adapter is attached and laid out.
     * Selection-driven code therefore runs without any user tap, and edit_spare_tax_spinner
     * behaves the same way.
     */
    Spinner spin;
    LinearLayout uploadlayout, uploadlayoutpercall;
    private final String StatusType = "new_service";
    private ArrayList<String> taxList;
    private ArrayAdapter<String> taxadapter;
    RadioButton warmradiobutton;
    private TextView txtadd;
    String getserviceslaveid = "0";
    private final int isfromaclick = 0;
    private RelativeLayout statuslayout;
    LinearLayout testanddropdownlayout;
    private TextView tvproductid;

    private final List<ClientlistsearchBean> clientlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayList = new ArrayList<>();

    int service1 = 0, product1 = 0;
    boolean onclick = false;
    float grandtotal = 0.0F;

    private TextView txtperiodfrom, txtperiodto;
    String getfilename = "";
    String selectedfilename = "";
    String servicetypemasterid = "";
    String tvpercallstatusid;
    private String clientId = "0";
    private String productid_for_sub_category = "0";
    private String subCategory_product_id_for_search = "-1";
    private String searchproductname = "";
    private TextView tvdd, tvdd2, tvdd3, tvdd4, tvdd5, tvdd6, tvdd7, tvdd8;
    String dd1id = "0", dd2id = "0", dd3id = "0", dd4id = "0", dd5id = "0", dd6id = "0", dd7id = "0", dd8id = "0";
    private int mPage = 0;
    Spinner statusspinner, statusspinnerpercall;
    private int getspinnerposition = 0;

    private TextView tvtaxvalueid;
    String getpmseditflag = "0";
    String latitude = "0", longitude = "0", RegionId = "0";
    private ServiceStatusAdapter statusAdapter;
    /**
     * The position of each name is what onItemSelected maps to a type code: AMC at 0 gives "1",
     * CAMC at 1 gives "2", and PERCALL at 2 gives "3".
     */
    String[] service = {"AMC", "CAMC", "PERCALL"};
    String[] status = {"Open", "Fixed", "Closed"};
    String[] statuspercall = {"Open", "Fixed", "Closed"};
    String enquirymasterid = "0";
    String Clientid = "0";
    private TextView tvslaveid;
    String searchclientname = "";
    private TextView tvclientname;
    private TextView tvclientphonenumber;
    String Comments = "", assigneduserid = "0";
    boolean isEdit = false;
    private Switch swtaxincludeexcluded1;
    float deductionamount = 0.0F, Discountamount = 0.0F, Discountpercentage = 0.0F;
    String taxvalueidstring, taxvalueid, taxpercentage, taxexclusiveamount, taxamount, taxincluedexcludedstring, taxincludedexcluded;
    private TextView tvemailid;
    private TextView tvclientlocation;
    Spinner taxvaluespinner1;
    int flagvalue = 0;
    String strTitle;
    private TextView txtstatus;
    TextView tvtotalamount;
    int positionvalue = 0;
    private TextView tvpmsstatus;
    float hundred = 100.0F;
    TextView textView1;
    String taxurl, taxid_spinner = "0";
    int intListPos = 0, selectedTaxIndex = 0;
    private final int totalitemcount = 0;
    private TextView tvpercallstatus;
    int adaptercount = 0;
    private TextView txtpmassigneduser, txtpercallassigneduser;
    private TextView txtdate, txtpercalldate, txtpmsdate, txtservicetype, txtbranch, txtregion;
    private TextView txtsource;
    private TextView txtbudget;
    private TextView txtassigneduser;
    private TextView txtpmsclosuredate, txtpmsactiondate, txtpercallactiondate, txtpercallclosuredate;
    private TextView txtfollowupdate;
    private TextView txtfile;
    private TextView sub_category_spinner_txt_view;
    private List<ProductCategoryResp.MobDropDown> subCategoryList;
    String strEpos = "0";
    String flagclick = "0";
    TextView tvsalesdate, tvpaidamount, tvbalanceamount, tvtotalenquiries, tvclosedenquiries;
    TextView tvlostenquiries, tvgrandtotal1;
    TextView tvtaxamount1, tvtaxexclusiveamount1, tvtotalitemprize1, tvtotalitemprizehidden1, tvtotalitems1;
    TextView tvtaxpercentage1;
    TextView tvsave1;
    private TextView tvshortdescription;
    private TextView tvlongdescription;
    private TextView tvdefaultprize;
    private TextView tvproductname;
    private TextView tvhiddencount;
    private TextView tvdeduction;
    private TextView tvtotalitems;
    private TextView tvtaxamount;
    private TextView tvtaxexclusiveamount;
    private TextView tvtaxincludedexcluded;
    private TextView tvtaxpercentage;
    JSONObject uploadobject;
    JSONObject uploadresponseobject;
    List<ArrayList> usersjsonlist;
    JSONArray usersjson;
    private List<ProductlistsearchBean> productlistArrayListR = new ArrayList<>();
    EditText tvproductname1;
    private Double spareTotal = 0.0;
    private Double spareSaleValue = 0.0;
    private Double spareTotalTax = 0.0;
    int flag2 = 0;
    int spareTaxSpinnerPos = 0;
    private Double totalTaxProductSpare = 0.0;

    ImageView tvdec1, tvinc1;

    private int clientPage = 0;

    LinearLayout test4anddd4layout, test5anddd5layout, test6anddd6layout, test7anddd7layout, test8anddd8layout, test2anddd2layout, test3anddd3layout;
    /**
     * Today's date as dd-MM-yyyy, formatted once in onCreate from the device clock with
     * SimpleDateFormat.
     */
    String Currentdate;
    /**
     * Raw "enquiryid" extra, read a second time from the same intent; edit mode is decided from
     * getenquiryid, not from this field.
     */
    String Enquiryid;
    /**
     * Value of the "activity" extra; when it equals "ServiceActivity" the client id and name come
     * from the check-in extras and getclientdata runs with that id.
     */
    String activity;
    /**
     * Products attached to the service, newest first because each product pick inserts at index 0;
     * the quantity buttons, the deduction watcher and the item counter all read this list.
     */
    private List<AdditemBean> addItemList;
    /**
     * Row adapter for addItemList; onCreate builds it twice, and only the second instance, bound
     * to the second list, is attached to the recycler.
     */
    private AdditemAdapter additemAdapter;
    /**
     * Users shown by assignedUserAdapter in the main Assigned User sheet; a pick copies full_name
     * into the label and user_id into assigneduserid.
     */
    private List<AssignedUsers> assigneduserslist;
    /**
     * Users for the PMS dialog's Assigned User sheet; a pick sets the label, pmassigneduser and
     * pmassigneduserid.
     */
    private List<ServiceAssignedUsesPmsResp> assigneduserspmslist;
    /**
     * Branch rows shown by branchServiceAdapter; a pick copies branch_name into the label and
     * branch_master_id into branchid.
     */
    private List<ServiceBranchServiceListResp> branchlist;
    /**
     * String id of the budget picked from the sheet, kept next to its parsed form Budgetid.
     */
    String budgetid;
    /**
     * Budget rows behind budgetAdapter; each row supplies budget_value for display and budget_id
     * for the ids above.
     */
    private List<ServiceBudgetListResp> budgetlist;
    /**
     * Product categories for the category sheet inside the product search dialog; the sheet opens
     * only when this list is not empty.
     */
    private List<ProductCategoryResp.MobDropDown> categoryList;
    /**
     * Backing list of the client search adapter, created empty in onCreate before the adapter is
     * built over it.
     */
    private List<EnquiryClientListResp> clientSearchList;
    /**
     * Empty JSON object created in onCreate next to jsonObject and enquiryObject.
     */
    private JSONObject clientobject;
    /**
     * dd2layout to dd8layout are the clickable dropdown rows; dropdownlayout2 to dropdownlayout8
     * are looked up from the same ids, so both fields point at the same views.
     */
    RelativeLayout dd2layout;
    /**
     * PMS visit dialog, opened by the add button, by tapping a PMS row and by the service type
     * flow.
     */
    private Dialog dialogaddpms;
    /**
     * Deduction comment field, looked up from R.id.comment.
     */
    EditText edcomment;
    /**
     * Deduction value: a percentage of the net amount when rd1 is checked, a flat amount when rd2
     * is checked.
     */
    EditText eddeducion;
    /**
     * Invoice date; prefilled from the follow-up date when a status whose enquiry_master_id is "3"
     * is picked, or set through its own date picker.
     */
    EditText edinvoicedate;
    /**
     * Number of PMS visits; Generate builds this many rows, the add button raises it by one and
     * the PMS delete button lowers it by one.
     */
    private EditText edtnoofpms;
    /**
     * Empty JSON object created in onCreate alongside clientobject.
     */
    private JSONObject enquiryObject;
    /**
     * Company field definitions, created empty in onCreate before getCompanyFields runs.
     */
    List<CompanyFieldsResp> fieldslist;
    /**
     * Set to "1" when a PMS or per-call row is deleted while editing an existing enquiry.
     */
    String flagdet;
    /**
     * "enquiryid" extra as text; every edit-mode check parses it, and a value above zero means an
     * existing enquiry.
     */
    String getenquiryid;
    /**
     * "fromdate" extra, read in onCreate together with "todate", "userid" and "activities".
     */
    private String getfromdate;
    /**
     * Copied into a PMS row's status id when that row is deleted in edit mode.
     */
    String getpmsstatusid;
    /**
     * Index of the PMS row last tapped; the PMS delete button edits serviceListResp at this index.
     */
    int getposition;
    /**
     * Index of the per-call row last tapped; the per-call delete button marks list at this index.
     */
    int getpositionview;
    /**
     * service_slave_id of the per-call row opened for editing, taken from serviceEditListResp.
     */
    String getservicepercallslaveid;
    /**
     * "servicetype" extra as passed by the caller.
     */
    String getservicetype;
    /**
     * Shows SparePartsList in the dialog; the click handler reads the same list by adapter
     * position, so the list and the adapter must stay in step.
     */
    private SearchSparePartListAdadpter searchSparePartListAdadpter;

    /**
     * Each holds the raw value of one dropdown field from the response. Only "1" and "2" change
     * the matching txtdd label; any other value leaves that label as it was.
     */
    String getdropdownid1;
    /**
     * Holds the most recent response body. It is replaced on every successful load.
     */
    private ServiceEditListResp serviceEditListResp;
    /**
     * Per-call visit rows are appended here one by one, and after each add the whole list is
     * handed to percallAdapter.setList.
     */
    List<ServicePrecallBean> list;
    /**
     * getEditMethod appends PMS rows to this list without clearing it. It must therefore be empty
     * before a load, or the rows already in it are shown again ahead of the new ones.
     */
    List<ServiceListClass> serviceListResp;
    /**
     * After the loop over service_pms, these hold the formatted dates of the last row only.
     */
    String getpmsdate, getpmsactiondate, getpmsclosuredate,getbranchname;
    /**
     * These are overwritten for each per-call row, so once the loop ends they hold the last row's
     * values.
     */
    String getpmspercalldate, getpmspercallactiondate, getpmspercallclosuredate;
    /**
     * Eight free-text fields, filled in order from text_box_service_1 through text_box_service_8.
     */
    EditText edttest, edttest2, edttest3, edttest4, edttest5, edttest6, edttest7, edttest8;
    /**
     * Eight labels that show the name picked from dd1list through dd8list for the matching
     * drop_down_service value.
     */
    TextView txtdd1, txtdd2, txtdd3, txtdd4, txtdd5, txtdd6, txtdd7, txtdd8;
    /**
     * The loops below declare a local variable with the same name, so the loops do not write this
     * field.
     */
    String get;

    /**
     * Its checked state decides which request field carries the typed text in productsearch.
     */
    private CheckBox productChk;
    /**
     * Pages accumulated for newProductSearchAdapter; on page 0 it becomes the response body list
     * itself.
     */
    private List<ProductSearchResp> productSearchRespList;
    /**
     * Tax rate strings in spinner order. Entries whose tax_value is null or empty are left out, so
     * positions here need not match positions in spareTaxList.
     */
    private List<String> taxSpinnerList;
    /**
     * The full tax response, kept so a selected rate string can be mapped back to its
     * tax_value_id.
     */
    private List<SpareTaxResp> spareTaxList;
    /**
     * Tax options backing the tax spinner; spinner position p maps to jarraytax index p - 1
     * because spinner position 0 is a placeholder entry.
     */
    JSONArray jarraytax;
    /**
     * Backing list for selectedSparePatrtsAdapter; the click handlers change
     * addItemList.get(intListPos).spareArray and then notify this adapter.
     */
    private List<SparePartsResp> selectedSparePartList;

    /**
     * Both dialogs are only shown from here, so they must already be created before their triggers
     * can be clicked.
     */
    private Dialog sparePartSearchDlg, services_spare_parts_edit_dialog;
    /**
     * Sent as arguments to the API calls. UserId is also compared as text against user_id in
     * getAssignedUsersList.
     */
    private String UserId;
    /**
     * Filled from the PMS assigned user whose user_id matches the session user id, not the UserId
     * field.
     */
    String pmassigneduserid;
    /**
     * Made visible together with the per-call dialog in the "Percall" case.
     */
    LinearLayout addlayout;
    /**
     * Working copies of the current entry's order type, view status and field id, read by the long
     * condition chain.
     */
    String getclientordertype, getviewstatus, getdynamicfieldid;
    /**
     * The test layouts 1 to 8 are shown for dynamic field ids "23" to "30" in that order.
     */
    RelativeLayout testlayout, test2layout, test3layout, test4layout, test5layout, test6layout, test7layout, test8layout;
    /**
     * The dropdown layouts 1 to 8 are shown for dynamic field ids "31" to "38" in that order.
     */
    RelativeLayout dropdownlayout, dropdownlayout2, dropdownlayout3, dropdownlayout4, dropdownlayout5, dropdownlayout6,
            dropdownlayout7, dropdownlayout8;

     /**
      * Last service type list received. In the "Percall" case, index 2 is read from it.
      */
     List<Servicetypelistresp> servicelist;
    /**
     * Id of the preselected service type, taken from index 2 for "Percall" and from index 0
     * otherwise.
     */
    String getservicetypeid;

    /**
     * onActivityResult makes both previews visible and puts the same 150 by 150 thumbnail of the
     * picked file in each.
     */
    ImageView imguploadfilepercall, imguploadfilepms;

    /**
     * Each list is replaced wholesale by the matching field of a response, never appended to.
     */
    List<Dropdownlistresp.DD2> dd2list;

    /**
     * An adapter still null when its response arrives makes setList throw; the catch in that
     * callback only logs it.
     */
    Servicedd2adapter servicedd2adapter;

    /**
     * Rebuilt on every getBody call, so a repeated body build sends one object rather than a
     * growing array.
     */
    JSONArray uploadaaray;
    /**
     * Filled by onActivityResult and read by getBody; getfilename instead comes from the upload
     * response.
     */
    String filesizestring, fileencodedstring, originalname, currentdateandtime, extstring, attach_uiid;
    /**
     * The most recently appended PMS row, kept after getAddMethod's flag==2 branches build it.
     */
    ServiceListClass serviceListClass;
    /**
     * Id of the percall assigned user, copied into percall beans as it stands.
     */
    String txtpercallassigneduserid;
    /**
     * The most recently appended percall bean.
     */
    ServicePrecallBean precallBean;
    /**
     * Assigned only in onCreateOptionsMenu, so onOptionsItemSelected relies on the menu having
     * been inflated before it hides adduser.
     */
    private MenuItem saveuser;

    /**
     * Each list is replaced wholesale by a response body, and that same list instance is handed to
     * its adapter rather than copied here.
     */
    private List<ServiceSourceListResp> sourcelist;
    /**
     * statuslist is written by getStatusList, getpmsStatusList and getpercallstatuslist, so
     * whichever of those responses arrives last is the list left in this field.
     */
    private List<ServiceStatusListResp> statuslist;
    /**
     * statusid and branchid hold the ids behind the text shown in txtstatus and txtbranch, and
     * they are filled when the status and branch lists arrive.
     */
    String statusid, branchid;
    /**
     * Hidden until the add-user menu item is chosen, which makes it visible.
     */
    private RelativeLayout addservicelayout;
    /**
     * Discounttype ends up as 1 only when rd1 is checked and the deduction is not "0"; every other
     * case in SaveNewService sets it to 2.
     */
    int priorityid;
    /**
     * The same array is sent under both the products key and the product_spare key.
     */
    private JSONArray productarray;
    /**
     * Rebuilt only by ServiceObjectMethod and sent as service_pms; setEditBody never calls that
     * method, so the caller decides whether the schedule rows are current.
     */
    private JSONArray servicearray;
    /**
     * Their text is parsed with Float.valueOf, so they must hold numeric text such as 1200.50.
     * Empty or non-numeric text throws NumberFormatException, which the JSONException handler in
     * setEditBody does not catch.
     */
    private TextView tvgrandtotal, tvnetamount;
    /**
     * setEditBody writes into these objects but does not create them, so they must be non-null
     * before it runs. Keys written on an earlier call stay in place until overwritten.
     */
    private JSONObject jsonObject, serviceobject;
    /**
     * Must be non-null before the positive-id branch of ServiceObjectMethod runs, which inserts
     * existing slave ids into it.
     */
    ArrayList<String> slaveidarray;
    /**
     * Clientid, getservicetypeid and servicetypeid have equals called on them directly, so a null
     * value throws NullPointerException. getenquiryid must parse as an int.
     */
    String Contactnumber, Invoiceid, Priorityid, statusserviceid, statusserviceidpercall, servicetypeid,
            gettingperiodfrom;

    /*
     * Holds the screen state for a service enquiry form: many view references, id strings that start
     * as "0", tax and spare-part totals, and the option arrays for service type and status. As a
     * spinner listener, it reacts to a service-type choice by storing a numeric code in servicetypeid
     * and switching layouts. AMC and CAMC show the period and PMS sections with the PMS list. PERCALL
     * either opens the add dialog or hides those sections. A static helper turns two formatted date
     * strings into a whole-day difference. onItemSelected dereferences the spinner, layouts, dialog
     * and getenquiryid, so all of them must be assigned before any selection event arrives.
     */

    /*
     * onItemSelected reads the selected position against the service array, so any spinner wired to
     * this listener must offer at most three items, in that same order, or the lookup goes out of
     * bounds.
     */

    /**
     * Both strings are parsed with the same format, so they must share one pattern. The result is
     * the gap in whole days, positive when newDate is later.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            // TimeUnit.DAYS.convert truncates toward zero. A gap of 36 hours gives 1, and newDate
            // 36 hours before oldDate gives -1. A gap under 24 hours gives 0.
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Any parse failure, including a string that does not match the pattern, is caught and
            // only logged.
            e.printStackTrace();
        }
        // After a failure the method returns 0, which looks the same as two dates on the same day.
        return 0;
    }

    // Shows the layouts that fit the picked service type; a new PERCALL entry opens the add dialog.
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The choice is matched by the label at position i, not by i itself. Reordering the
        // service array therefore changes which position triggers which branch.
        if (service[i].equals("AMC")) {
            // The position is read from spin, not from i. The two agree only when the event comes
            // from spin.
            getspinnerposition = spin.getSelectedItemPosition();
            // servicetypeid stores the type as a string code rather than the label.
            servicetypeid = "1";
            periodtimelayout.setVisibility(View.VISIBLE);
            pmslayout.setVisibility(View.VISIBLE);
            recyclerviewpercall.setVisibility(View.GONE);
            recyclerviewpms.setVisibility(View.VISIBLE);
        } else if (service[i].equals("CAMC")) {
            getspinnerposition = spin.getSelectedItemPosition();
            servicetypeid = "2";
            periodtimelayout.setVisibility(View.VISIBLE);
            pmslayout.setVisibility(View.VISIBLE);
            recyclerviewpercall.setVisibility(View.GONE);
            recyclerviewpms.setVisibility(View.VISIBLE);
        } else if (service[i].equals("PERCALL")) {
            getspinnerposition = spin.getSelectedItemPosition();
            servicetypeid = "3";
            // getenquiryid must hold a numeric string. A null or non-numeric value throws
            // NumberFormatException here. Because it is parsed, a value like "00" also takes the
            // zero branch.
            if (Integer.parseInt(getenquiryid) == 0) {
                // The window layout is set before show so the dialog spans the full screen width
                // and wraps its content height.
                dialogaddpercall.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The per-call upload section is hidden while the dialog is used for adding.
                uploadlayoutpercall.setVisibility(View.GONE);
                dialogaddpercall.show();
                // In this branch periodtimelayout, pmslayout and both lists are left untouched.
                // Whatever visibility an earlier AMC or CAMC choice set stays in place behind the
                // dialog.
                addlayout.setVisibility(View.VISIBLE);
            } else {
                // For an existing enquiry, PERCALL hides the period and PMS sections and the PMS
                // list. Unlike the AMC and CAMC branches, it does not change recyclerviewpercall,
                // so that list keeps its current visibility.
                periodtimelayout.setVisibility(View.GONE);
                pmslayout.setVisibility(View.GONE);
                recyclerviewpms.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Runs the add and edit screen for a service enquiry. onCreate looks up every view, builds the
     * client search, product search, PMS and per-call dialogs, wires their listeners, and starts the
     * requests that fill the bottom-sheet lists and dropdown fields. The screen is in edit mode when
     * the "enquiryid" extra parses to more than zero, and getEditMethod then loads the stored record
     * last. Shared fields carry state between callbacks: addItemList feeds the totals, flag2 picks the
     * upload or plain add path, and serviceListResp holds the generated PMS rows. All setup sits in
     * one try, so any exception skips the rest and is only logged.
     */

    /*
     * Implements OnItemSelectedListener so the activity can be registered on the two status spinners
     * in onCreate; dedicated anonymous listeners set right after that registration replace it for both
     * spinners.
     */

    /**
     * Sets up the whole screen in one pass: views and lists first, then the dialogs and their
     * listeners, then the remote list requests, then the remaining listeners, and getEditMethod
     * only at the very end so an edit load finds every view, dialog and adapter already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_service2);

        addservicelayout = findViewById(R.id.add_user_layout);
        builder = new AlertDialog.Builder(ServiceActivity.this);


       // Every step of setup runs in this single try; an exception at any line, such as a null
       // extra, skips all later listeners, requests and the edit load, and only a log line records
       // it.
       try {
           gettingslaveid=new ArrayList<>();
           slaveidarray=new ArrayList<>();
           clientSearchList = new ArrayList<>();
           productSearchRespList = new ArrayList<>();
           imgaddbutton = findViewById(R.id.imgaddbutton);
           serviceListResp = new ArrayList<>();
           generatelayout=findViewById(R.id.generatelayout);
           sessionLite = new SessionLite(this);
           txtadd=findViewById(R.id.txtadd);

           // The same intent is read again further down under another local name; both give the
           // same extras.
           Intent intent = getIntent();
           getservicetype = intent.getStringExtra("servicetype");
           addlayout=findViewById(R.id.addlayout);

           uploadaaray=new JSONArray();
           uploadresponseobject=new JSONObject();
           uploadobject=new JSONObject();

           getenquiryid = intent.getStringExtra("enquiryid");
           // Integer.parseInt decides edit mode: for example "42" sets isEdit, "0" leaves a new
           // enquiry; a missing or non-numeric extra throws here and ends setup through the outer
           // catch.
           if(Integer.parseInt(getenquiryid)>0)
           {
               isEdit = true;
           }

           // The title depends on the same parse: "Edit" for an existing enquiry, "Add Service"
           // for a new one, with the up arrow shown in both cases.
           if(Integer.parseInt(getenquiryid)>0)
           {
               getSupportActionBar().setTitle("Edit");
               getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           }
           else
           {
               getSupportActionBar().setTitle("Add Service");
               getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           }




           // These lists are created before the dialog initialisers further down run, so they
           // already exist when those methods are called.
           SparePartsList = new ArrayList<>();
           selectedSparePartList = new ArrayList<>();
           selectedSpareSaveBodyList = new ArrayList<>();
           taxSpinnerList = new ArrayList<>();
           categoryList = new ArrayList<>();

           subCategoryList = new ArrayList<>();

           // Filter extras passed along by the caller; this method only stores them.
           getfromdate = intent.getStringExtra("fromdate");
           gettodate = intent.getStringExtra("todate");
           getuserid = intent.getStringExtra("userid");
           getactivities = intent.getStringExtra("activities");

           // Looks up the eight dropdown rows and their labels; the dd rows get their click
           // listeners later, once the matching adapters exist.
           dropdownlayout=findViewById(R.id.dropdownlayout);

           dd2layout=findViewById(R.id.dropdownlayout2);
           dd3layout=findViewById(R.id.dropdownlayout3);
           dd4layout=findViewById(R.id.dropdownlayout4);
           dd5layout=findViewById(R.id.dropdownlayout5);
           dd6layout=findViewById(R.id.dropdownlayout6);
           dd7layout=findViewById(R.id.dropdownlayout7);
           dd8layout=findViewById(R.id.dropdownlayout8);
           txtdd1=findViewById(R.id.id_tv_dropdown);
           txtdd2=findViewById(R.id.id_tv_dd2);
           txtdd3=findViewById(R.id.id_tv_dd3);
           txtdd4=findViewById(R.id.id_tv_dd4);
           txtdd5=findViewById(R.id.id_tv_dd5);
           txtdd6=findViewById(R.id.id_tv_dd6);
           txtdd7=findViewById(R.id.id_tv_dd7);
           txtdd8=findViewById(R.id.id_tv_dd8);
           testlayout=findViewById(R.id.testlayout);
           // Free-text custom fields, one per slot, beside the dropdown slots in the combined
           // test-and-dropdown rows.
           edttest=findViewById(R.id.id_edt_test);
           edttest2=findViewById(R.id.id_edt_test2);
           edttest3=findViewById(R.id.id_edt_test3);
           edttest4=findViewById(R.id.id_edt_test4);
           edttest5=findViewById(R.id.id_edt_test5);
           edttest6=findViewById(R.id.id_edt_test6);
           edttest7=findViewById(R.id.id_edt_test7);
           edttest8=findViewById(R.id.id_edt_test8);
           testanddropdownlayout=findViewById(R.id.testanddropdownlayout);
           test2anddd2layout=findViewById(R.id.test2anddd2layout);
           test3anddd3layout=findViewById(R.id.test3anddropdown3layout);
           test4anddd4layout=findViewById(R.id.test4anddropdown4layout);
           test5anddd5layout=findViewById(R.id.test5anddropdown5layout);
           test6anddd6layout=findViewById(R.id.test6anddropdown6layout);
           test7anddd7layout=findViewById(R.id.test7anddropdown7layout);
           test8anddd8layout=findViewById(R.id.test8anddropdown8layout);

           // These lookups repeat ids already read into dd2layout to dd8layout, so both sets of
           // fields refer to the same views.
           test2layout=findViewById(R.id.testlayout2);
           dropdownlayout2=findViewById(R.id.dropdownlayout2);
           test3layout=findViewById(R.id.testlayout3);
           dropdownlayout3=findViewById(R.id.dropdownlayout3);
           test4layout=findViewById(R.id.testlayout4);
           dropdownlayout4=findViewById(R.id.dropdownlayout4);
           test5layout=findViewById(R.id.testlayout5);
           dropdownlayout5=findViewById(R.id.dropdownlayout5);
           test6layout=findViewById(R.id.testlayout6);
           dropdownlayout6=findViewById(R.id.dropdownlayout6);
           test7layout=findViewById(R.id.testlayout7);
           dropdownlayout7=findViewById(R.id.dropdownlayout7);
           test8layout=findViewById(R.id.testlayout8);
           dropdownlayout8=findViewById(R.id.dropdownlayout8);
           id_tvtest=findViewById(R.id.id_tvtest);
           id_tvtest2=findViewById(R.id.id_tvtest2);
           id_tvtest3=findViewById(R.id.id_tvtest3);
           id_tvtest4=findViewById(R.id.id_tvtest4);
           id_tvtest5=findViewById(R.id.id_tvtest5);
           id_tvtest6=findViewById(R.id.id_tvtest6);
           id_tvtest7=findViewById(R.id.id_tvtest7);
           id_tvtest8=findViewById(R.id.id_tvtest8);

           tvdd=findViewById(R.id.tvdd);
           tvdd2=findViewById(R.id.tvdd2);
           tvdd3=findViewById(R.id.tvdd3);
           tvdd4=findViewById(R.id.tvdd4);
           tvdd5=findViewById(R.id.tvdd5);
           tvdd6=findViewById(R.id.tvdd6);
           tvdd7=findViewById(R.id.tvdd7);
           tvdd8=findViewById(R.id.tvdd8);
           fieldslist= new ArrayList<>();
           searchlinearlayout=findViewById(R.id.linearLayout12);

           // tvnetamount drives the totals: its text watcher recomputes the deduction and the
           // grand total whenever the net amount text changes.
           tvnetamount=findViewById(R.id.tvnetamount);
           tvtotalitems=findViewById(R.id.tvtotalitems);
           tvhiddencount=findViewById(R.id.tvhiddencount);

           constraintLayoutGrandTotal = findViewById(R.id.constraintLayoutGrandTotal);

           sparepartsearchlinearLayout=findViewById(R.id.sparepartsearchlinearLayout);
           selected_sapare_part_recyclerView = findViewById(R.id.selected_sapare_part_recyclerView);

           // rd1 selects a percentage deduction and rd2 a flat one; the click listeners below keep
           // them mutually exclusive by hand.
           rd1 = findViewById(R.id.rd1);
           rd2 = findViewById(R.id.rd2);

           eddeducion = findViewById(R.id.eddeductamount);
           edcomment = findViewById(R.id.comment);

           usersjson = new JSONArray();
           usersjsonlist=new ArrayList<>();
           jsonObject = new JSONObject();
           clientobject = new JSONObject();
           enquiryObject = new JSONObject();

           tvdeduction = findViewById(R.id.tvdeduction);
           tvgrandtotal = findViewById(R.id.tvgrandtotal);

           // First list and adapter; both are replaced a few steps later before any adapter is
           // attached.
           addItemList = new ArrayList<>();
           additemAdapter = new AdditemAdapter(ServiceActivity.this, addItemList);
           addedProductrecyclerView = (RecyclerView) findViewById(R.id.recyclerView2);
           // Nested scrolling is turned off so the product list moves with the surrounding screen
           // rather than scrolling on its own.
           addedProductrecyclerView.setNestedScrollingEnabled(false);
           addedProductrecyclerView.setHasFixedSize(true);
           addedProductrecyclerView.setLayoutManager(new LinearLayoutManager(ServiceActivity.this));
           addedProductrecyclerView.addItemDecoration(new DividerItemDecoration(ServiceActivity.this, LinearLayoutManager.VERTICAL));

           Intent intendactivity = getIntent();
           activity = intendactivity.getStringExtra("activity");
           function = intendactivity.getStringExtra("function");
           Enquiryid = intendactivity.getStringExtra("enquiryid");

           // A null "activity" extra makes equals throw here and ends setup; only the check-in
           // caller's value takes this branch.
           if (activity.equals("ServiceActivity")) {
               clientId = intendactivity.getStringExtra("clientid_checkin");
               Clientid = clientId;
               clientnamefromcheckin = intendactivity.getStringExtra("clientname_checkin");
               // Loads the client picked at check-in so the form starts with that client.
               getclientdata(clientId);
           }
           // The product edit, spare-part edit and spare-part search dialogs are prepared here,
           // before the edquantity1 and eddefaultprize1 watchers below are attached.
           intEditProductDialog();
           intitEditSparePartsDialog();
           initSparePartsSearchDialog();

           assignTaxValesToSpareTaxSpinner();
           // The list and adapter are rebuilt, and the adapter attached next is the one over this
           // new list; the instances made earlier are no longer on screen.
           addItemList = new ArrayList<>();

           deletedItemList = new ArrayList<>();
           additemAdapter = new AdditemAdapter(ServiceActivity.this, addItemList);
           addedProductrecyclerView.setAdapter(additemAdapter);
           // One listener serves every clickable view in a product row and branches on the clicked
           // view's id.
           additemAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, final int pos) {
                   try {
                       // Tapping the product name opens the edit dialog for that row.
                       if (view.getId() == R.id.productnamelinearid) {
                           showProductEditDialog(pos);
                       }
                       // Minus button: quantity 3 at default price 50 becomes 2 with total 100;
                       // when the row is tax-excluded ("0") the total uses taxexclusiveamount
                       // instead of the default price.
                       if (view.getId() == R.id.tvdec) {
                           int qty1 = Integer.parseInt(addItemList.get(pos).getQuantity()) - 1;

                           // A quantity of 0 stays at 0: the press would give -1, which this check
                           // rejects, so nothing changes.
                           if (qty1 >= 0) {
                               float defaultprize2 = (qty1) * (Float.parseFloat(addItemList.get(pos).getDefaultprize()));
                               if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                   defaultprize2 = qty1 * Float.parseFloat(addItemList.get(pos).getTaxexclusiveamount());
                               }
                               addItemList.get(pos).setQuantity(String.valueOf(qty1));
                               addItemList.get(pos).setTotalprize(defaultprize2);
                               additemAdapter.notifyDataSetChanged();
                               // After the row total changes, setNetamount runs so the screen
                               // totals follow the list.
                               setNetamount();
                           }

                       }
                       // Plus button: the same recalculation as the minus button with quantity
                       // plus one, for example 2 to 3 at 50 gives 150.
                       if (view.getId() == R.id.tvinc) {
                           int qty = Integer.parseInt(addItemList.get(pos).getQuantity()) + 1;

                           if (qty >= 0) {
                               float defaultprize2 = (qty) * (Float.parseFloat(addItemList.get(pos).getDefaultprize()));
                               if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                   defaultprize2 = qty * Float.parseFloat(addItemList.get(pos).getTaxexclusiveamount());
                               }
                               addItemList.get(pos).setQuantity(String.valueOf(qty));
                               addItemList.get(pos).setTotalprize(defaultprize2);
                               additemAdapter.notifyDataSetChanged();
                               setNetamount();
                           }

                       }

                       // The typed-quantity path is guarded by the index check so a stale position
                       // cannot read past the list.
                       if (pos >= 0 && pos < addItemList.size()) {
                           if (view.getId() == R.id.tvquantity) {
                               // findViewById on the clicked view with its own id returns that
                               // view itself, so editText is the quantity field that was clicked.
                               EditText editText = view.findViewById(view.getId());

                               AdditemBean mapobj = addItemList.get(pos);

                               String currentproductquantity = editText.getText().toString().trim();

                               // Total is typed quantity times default price; for a tax-excluded
                               // row the tax is added, so 4 at 25 with 10% gives 100 plus 10 =
                               // 110. An empty field throws and lands in the catch below.
                               float defaultprize1 = ((Integer.parseInt(currentproductquantity)) * (Float.parseFloat(addItemList.get(pos).getDefaultprize())));

                               if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                   float taxvalue = Float.parseFloat(addItemList.get(pos).getTaxpercentage());
                                   float taxamount = ((defaultprize1 * taxvalue) / 100);
                                   defaultprize1 = defaultprize1 + taxamount;
                               }

                               mapobj.setQuantity(currentproductquantity);
                               mapobj.setTotalprize(defaultprize1);

                               // The row object is updated in place and set back, with no adapter
                               // notify, so the field being typed into is not redrawn;
                               // setNetamount then refreshes the totals.
                               addItemList.set(pos, mapobj);
                               setNetamount();
                           }
                       }
                   }
                   catch (Exception ex)
                   {
                       Log.e("setItemClickListner",ex.getMessage());
                   }
               }
           });


           // The two deduction radio buttons are separate views, so each click unchecks the other
           // by hand before recomputing.
           rd1.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   if (rd2.isChecked()) {
                       rd2.setChecked(false);
                       // Recomputes only when a deduction is already shown: the deduction becomes
                       // net times eddeducion divided by hundred, and the grand total is net minus
                       // that deduction.
                       if (!tvdeduction.getText().toString().equals("0")) {
                           float dpers = Float.parseFloat(tvnetamount.getText().toString()) * Float.valueOf(eddeducion.getText().toString()) / hundred;
                           tvdeduction.setText(setDecimalPoint(dpers));
                           float dperslow = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(tvdeduction.getText().toString());
                           tvgrandtotal.setText(setDecimalPoint(dperslow));
                       }
                   }

               }
           });
           rd2.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Switching to a flat deduction treats eddeducion as an amount: net 500 with
                   // deduction 50 shows a deduction of 50 and a grand total of 450.
                   if (rd1.isChecked()) {
                       rd1.setChecked(false);
                       if (!tvdeduction.getText().toString().equals("0")) {
                           float dperslow = Float.parseFloat(eddeducion.getText().toString());
                           tvdeduction.setText(setDecimalPoint(dperslow));
                           float totalgrandamount = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(eddeducion.getText().toString());
                           tvgrandtotal.setText(setDecimalPoint(totalgrandamount));
                       }
                   }

               }
           });

           // Live totals for the product edit dialog: quantity times the dialog's price gives the
           // line total, and the item count shows as "(qty)". Empty text is skipped.
           edquantity1.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   if (s.toString().length() != 0) {
                       int qty = Integer.parseInt(s.toString());
                       float actualtotalprice = qty * Float.parseFloat(eddefaultprize1.getText().toString());
                       tvtotalitemprize1.setText(setDecimalPoint(actualtotalprice));
                       tvtotalitems1.setText("("+qty+")");

                       // tax
                       if (!taxid_spinner.equals("0")) {
                           // Tax-inclusive price: the tax is the part already inside the total, so
                           // 2 × 59 = 118 at 18% gives 118 − 118 / 1.18 = 18.00.
                           if (swtaxincludeexcluded1.isChecked()) {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format(Locale.US, "%.2f", tpr - (tpr / (1 + (Float.parseFloat(taxpercentage) / 100)))));
                               tvtaxamount1.setText(amount + "");

                           } else {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format(Locale.US, "%.2f", (tpr * Float.parseFloat(taxpercentage)) / 100));
                               tvtaxamount1.setText(amount + "");
                           }

                       }

                       // The dialog grand total adds the tax only for a taxed, exclusive item: 118
                       // + 21.24 = 139.24; inclusive or untaxed items show 118.
                       if (!taxid_spinner.equals("0") && !swtaxincludeexcluded1.isChecked()) {
                           float txprize = Float.parseFloat(tvtaxamount1.getText().toString()) + actualtotalprice;
                           tvgrandtotal1.setText(txprize + "");
                       } else {
                           tvgrandtotal1.setText(actualtotalprice + "");
                       }
                   }
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
           });

           // Same calculation as the quantity watcher, driven by price edits instead; it reads the
           // current quantity text, once there is one, and multiplies it by the new price.
           eddefaultprize1.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   if (s.toString().length() != 0 && edquantity1.getText().length() != 0) {
                       float actualtotalprice = Float.parseFloat(s.toString()) * Float.parseFloat(edquantity1.getText().toString());
                       tvtotalitemprize1.setText(setDecimalPoint(actualtotalprice));
                       // tax

                       if (!taxid_spinner.equals("0")) {
                           if (swtaxincludeexcluded1.isChecked()) {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format(Locale.US, "%.2f", tpr - (tpr / (1 + (Float.parseFloat(taxpercentage) / 100)))));
                               tvtaxamount1.setText(amount + "");

                           } else {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format(Locale.US, "%.2f", (tpr * Float.parseFloat(taxpercentage)) / 100));
                               tvtaxamount1.setText(amount + "");
                           }

                       }

                       // As in the quantity watcher, only a taxed, exclusive item adds the tax to
                       // the dialog grand total.
                       if (!taxid_spinner.equals("0") && !swtaxincludeexcluded1.isChecked()) {
                           float txprize = Float.parseFloat(tvtaxamount1.getText().toString()) + Float.parseFloat(tvtotalitemprize1.getText().toString());
                           tvgrandtotal1.setText(txprize + "");
                       } else {
                           tvgrandtotal1.setText(Float.parseFloat(tvtotalitemprize1.getText().toString()) + "");
                       }
                   }
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
           });



           // Keeps the deduction and the grand total in step with the net amount. With rd2, net
           // 500 and deduction "50" the grand total is 450; an empty deduction leaves the grand
           // total equal to the net amount.
           tvnetamount.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   if (s.toString().length() != 0) {
                       String netamount = s.toString();
                       // Percentage mode: deduction = net × eddeducion ÷ hundred, and the grand
                       // total is net minus that deduction.
                       if (rd1.isChecked()) {
                           if (!eddeducion.getText().toString().isEmpty()) {
                               float dpers = Float.parseFloat(netamount) * Float.valueOf(eddeducion.getText().toString()) / hundred;
                               tvdeduction.setText(setDecimalPoint(dpers));
                               float dperslow = Float.parseFloat(netamount) - dpers;
                               tvgrandtotal.setText(setDecimalPoint(dperslow));
                           } else {
                               tvgrandtotal.setText(setDecimalPoint(Float.valueOf(netamount)));
                           }
                       } else {
                           if (!eddeducion.getText().toString().isEmpty()) {
                               float dperslow = Float.parseFloat(eddeducion.getText().toString());
                               tvdeduction.setText(setDecimalPoint(dperslow));
                               float totalgrandamount = Float.parseFloat(netamount) - dperslow;
                               tvgrandtotal.setText(setDecimalPoint(totalgrandamount));
                           } else {
                               tvgrandtotal.setText(setDecimalPoint(Float.valueOf(netamount)));
                           }
                       }
                   }
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
           });
           // Recomputes when the deduction value is typed, but only once at least one product is
           // in addItemList; an empty value changes nothing.
           eddeducion.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   if (!s.equals("")) {
                       String discount = s.toString();
                       // Percentage mode uses the same formula as the net amount watcher, reading
                       // the net amount from tvnetamount.
                       if (rd1.isChecked()) {
                           if (!addItemList.isEmpty()) {
                               if (!discount.isEmpty()) {
                                   float dpers = Float.valueOf(discount);
                                   float dperslow = Float.parseFloat(tvnetamount.getText().toString()) * dpers / hundred;
                                   tvdeduction.setText(setDecimalPoint(dperslow));
                                   float totalgrandamount = Float.parseFloat(tvnetamount.getText().toString()) - dperslow;
                                   tvgrandtotal.setText(setDecimalPoint(totalgrandamount));
                               }
                           }
                       } else if (rd2.isChecked()) {
                           if (!addItemList.isEmpty()) {
                               if (!discount.isEmpty()) {
                                   float dperslow = Float.valueOf(discount);
                                   tvdeduction.setText(setDecimalPoint(dperslow));
                                   float totalgrandamount = Float.parseFloat(tvnetamount.getText().toString()) - dperslow;
                                   tvgrandtotal.setText(setDecimalPoint(totalgrandamount));
                               }
                           }
                       }
                   }
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
           });
           // Client picker dialog with its own search box, loading and empty-state views, and a
           // paged list.
           client_alertdialog = new Dialog(ServiceActivity.this);
           client_alertdialog.setContentView(R.layout.client_alertdialogue_recyclerview);

           clientsearchicon = client_alertdialog.findViewById(R.id.imsearchicon);
           clientsearchname = client_alertdialog.findViewById(R.id.edsearchname);
           clientLoadinglayout=client_alertdialog.findViewById(R.id.loadingLayout2);
           client_txtnothingtoshow=client_alertdialog.findViewById(R.id.ctxtnothingtoshow);
           client_txtnointernet=client_alertdialog.findViewById(R.id.ctxtnointernetid);
           client_progress=client_alertdialog.findViewById(R.id.cprogressid);

           client_alertdialog_recyclerview = client_alertdialog.findViewById(R.id.clientrecyclerinsidedialogid);
           LinearLayoutManager clientListmLayoutManager = new LinearLayoutManager(this);
           client_alertdialog_recyclerview.setHasFixedSize(true);

           client_alertdialog_recyclerview.setLayoutManager(clientListmLayoutManager);
           client_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
           client_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(ServiceActivity.this, LinearLayoutManager.VERTICAL));

           ClientListSearchAdapter = new Clintlistsearchadapter(clientSearchList, ServiceActivity.this);
           client_alertdialog_recyclerview.setAdapter(ClientListSearchAdapter);

           // Every keystroke resets paging to page 0 and searches again; clientScroll is assigned
           // a few steps below, which is before any typing can fire this callback.
           clientsearchname.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

               }

               @Override
               public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                   clientScroll.resetState();
                   clientPage = 0;

                   searchclientname = clientsearchname.getText().toString();
                   clientsearch(searchclientname);
               }

               @Override
               public void afterTextChanged(Editable editable) {

               }
           });

           // Endless scrolling stores the requested page in clientPage and repeats the current
           // query, so clientsearch gets the next page of the same search.
           clientScroll = new EndlessRecyclerViewScrollListener(clientListmLayoutManager) {

               @Override
               public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                   clientPage = page;
                   clientsearch(searchclientname);
               }
           };
           client_alertdialog_recyclerview.addOnScrollListener(clientScroll);

           // A tap reads the client's values from the row's TextViews, not from clientSearchList,
           // copies them into the form fields and closes the dialog; the id is trimmed before it
           // is kept in Clientid.
           client_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(this, client_alertdialog_recyclerview, new ClickListener() {
               @Override
               public void onClick(View view, int position) {
                   tvclientname = view.findViewById(R.id.name);
                   tvclientlocation = view.findViewById(R.id.location);
                   tvclientphonenumber = view.findViewById(R.id.phonenumber);
                   TextView tvclientid = view.findViewById(R.id.clientid);
                   tvemailid = view.findViewById(R.id.emailid);
                   Clientid = tvclientid.getText().toString().trim();
                   clientname = tvclientname.getText().toString();
                   clientlocation = tvclientlocation.getText().toString();
                   clientphonenumber = tvclientphonenumber.getText().toString();
                   clientemail = tvemailid.getText().toString();
                   edtclientname.setText(clientname);
                   edtlocation.setText(clientlocation);
                   edtmobile.setText(clientphonenumber);
                   edtemailid.setText(clientemail);

                   client_alertdialog.dismiss();
               }

               @Override
               public void onLongClick(View view, int position) {

               }
           }));

           // List for generated or loaded PMS visits; its adapter is attached when Generate builds
           // rows.
           recyclerviewpms = findViewById(R.id.recyclerviewpms);
           recyclerviewpms.setLayoutManager(new LinearLayoutManager(ServiceActivity.this));
           recyclerviewpms.setHasFixedSize(true);
           recyclerviewpms.setItemAnimator(new DefaultItemAnimator());
           recyclerviewpms.addItemDecoration(new DividerItemDecoration(ServiceActivity.this, LinearLayoutManager.VERTICAL));


           // product search dialog

           product_alertdialog = new Dialog(this);
           // The product dialog has no title bar and is sized to fill the screen each time it
           // opens.
           product_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           product_alertdialog.setContentView(R.layout.product_alertdialogue_recyclerview);


           product_alertdialog_recyclerview = product_alertdialog.findViewById(R.id.productrecyclerinsidedialogid);
           productLoadinglayout=product_alertdialog.findViewById(R.id.loadingLayout2);
           productoopslayout=product_alertdialog.findViewById(R.id.oopsLayout);
           productsearchicon = product_alertdialog.findViewById(R.id.imsearchicon);
           productsearchname = product_alertdialog.findViewById(R.id.edsearchname);
           product_txtnointernet=product_alertdialog.findViewById(R.id.ptxtnointernetid);
           product_txtnothingtoshow=product_alertdialog.findViewById(R.id.ptxtnothingtoshow);
           category_spinner_txt_view=product_alertdialog.findViewById(R.id.category_spinner_txt_view);
           sub_category_spinner_txt_view=product_alertdialog.findViewById(R.id.sub_category_spinner_txt_view);
           category_subcategory_layout=product_alertdialog.findViewById(R.id.category_subcategory_layout);
           product_progress=product_alertdialog.findViewById(R.id.pprogressid);

           product_alertdialog_recyclerview.setHasFixedSize(true);

           LinearLayoutManager productListmLayoutManager = new LinearLayoutManager(this);

           product_alertdialog_recyclerview.setLayoutManager(productListmLayoutManager);
           product_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
           product_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(ServiceActivity.this, LinearLayoutManager.VERTICAL));

           // Two adapters exist: newProductSearchAdapter over productSearchRespList is the one
           // attached, while productlistadapter over productlistArrayListR is the one the paging
           // and reset steps notify.
           productlistadapter = new Productlistsearchadapter(ServiceActivity.this, productlistArrayListR);
           newProductSearchAdapter = new NewProductSearchAdapter(productSearchRespList);
           product_alertdialog_recyclerview.setAdapter(newProductSearchAdapter);


           // Loading more sets mPage and repeats the product search with the current query text.
           mScroll = new EndlessRecyclerViewScrollListener(productListmLayoutManager) {

               @Override
               public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                   mPage = page;
                   productsearch(searchproductname);
                   productlistadapter.notifyDataSetChanged();
               }
           };
           product_alertdialog_recyclerview.addOnScrollListener(mScroll);

           // Opening the product dialog always starts a fresh search with an empty query from page
           // 0, then shows the dialog full screen.
           searchlinearlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   searchproductname = "";
                   productsearchname.setText(searchproductname);
                   mScroll.resetState();
                   mPage = 0;
                   productlistArrayListR.clear();
                   productlistadapter.notifyDataSetChanged();
                   productsearch(searchproductname);
                   product_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                   product_alertdialog.show();
               }
           });

           // The checkbox only switches the search box hint between ID and name searches.
           productChk = (CheckBox) product_alertdialog.findViewById(R.id.id_product_id_chk);
           productChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                   if (productChk.isChecked()) {
                       productsearchname.setHint("Search by ID");
                   } else {
                       productsearchname.setHint("Search by Name");
                   }
               }
           });
           // Any editor action, not only search or done, starts a fresh search from page 0;
           // returning true marks the action as handled.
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
           // The search icon does the same reset and search as the keyboard action.
           productsearchicon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   searchproductname = productsearchname.getText().toString();
                   mScroll.resetState();
                   mPage = 0;
                   productlistArrayListR.clear();
                   productlistadapter.notifyDataSetChanged();
                   productsearch(searchproductname);
               }
           });
           // Picking a product works out its tax amount, tax-exclusive amount and line total, adds
           // it as the first row with quantity "1", then updates the item count, deduction and
           // grand total before closing the dialog.
           newProductSearchAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   // progress marker logged when the calculation fails
                   String step = "1";
                   try {
                       ProductSearchResp productlistdata = productSearchRespList.get(position);
                       String tax_id = productlistdata.tax_value_id;
                       String tax_percentage = productlistdata.tax_value;
                       String include_exclude_tax = productlistdata.include_exclude_tax;
                       String default_price = productlistdata.default_price;
                       step = "2";

                       // A tax id of "0" means an untaxed product: tax amount and percentage are
                       // both forced to "0".
                       if (tax_id.equals("0")) {
                           taxamount = "0";
                           tax_percentage = "0";
                       } else {
                           step = "3";
                           // Exclusive tax is a share of the price: 18% on 100 gives 18.0, rounded
                           // to two places.
                           if (include_exclude_tax.equals("0")) { // tax excluded
                               step = "60";
                               float amount = Float.parseFloat(tax_percentage) * Float.parseFloat(default_price) / 100;
                               step = "61";
                               float rounded = Float.valueOf(String.format(Locale.US, "%.2f", amount));
                               step = "62";
                               taxamount = String.valueOf(rounded);

                           } else { // tax included
                               // Inclusive tax is the part inside the price: 118 at 18% gives 118
                               // / 1.18 = 100, so the tax is 18.0.
                               step = "63";
                               float taxfactor = Float.parseFloat(tax_percentage) / 100 + 1;
                               step = "64";
                               float price1 = Float.parseFloat(default_price) / taxfactor;
                               float amount = Float.parseFloat(default_price) - price1;
                               step = "65";
                               float rounded = Float.valueOf(String.format(Locale.US, "%.2f", amount));
                               step = "66";
                               taxamount = String.valueOf(rounded);
                           }
                       }

                       step = "4";
                       // An untaxed product's exclusive amount is its default price; taxed
                       // products subtract the tax amount, so 118 inclusive at 18% gives 100.
                       if (tax_id.equals("0")) {
                           taxexclusiveamount = default_price;
                       } else {
                           float exclusive = Float.parseFloat(default_price) - Float.parseFloat(taxamount);
                           taxexclusiveamount = String.valueOf(exclusive);
                       }

                       step = "5";
                       float total_price;
                       // Line total: untaxed and inclusive items keep the default price (118 stays
                       // 118); exclusive items add the rounded tax, so 100 at 18% gives 118.
                       if (tax_id.equals("0")) {
                           total_price = Float.parseFloat(default_price);
                       } else {
                           if (include_exclude_tax.equals("0")) { // tax excluded
                               step = "70";
                               float dp = Float.parseFloat(default_price);
                               step = "71";
                               String taxText = String.format(Locale.US, "%.2f", Float.parseFloat(tax_percentage) * dp / 100);
                               step = "72";
                               total_price = Float.valueOf(taxText) + dp;
                               step = "73";

                           } else {

                               total_price =Float.parseFloat(default_price);

                           }
                           step = "6";
                       }


                       // add the selected product to the list
                       String productName = productlistdata.product_name;
                       String productId = productlistdata.product_id;
                       String shortdesc = productlistdata.short_description;
                       String longdesc = productlistdata.long_description;
                       step = "7";

                       // The new row goes to index 0 with quantity "1" and the totals worked out
                       // above, so the latest pick shows at the top.
                       addItemList.add(0, new AdditemBean("0", "0", productName, default_price, "1", total_price, productId, tax_id,
                               include_exclude_tax, shortdesc, longdesc, tax_percentage, taxamount, taxexclusiveamount));

                       step = "8";

                       // Re-attaching the same adapter and notifying redraws the list with the new
                       // first row.
                       addedProductrecyclerView.setAdapter(additemAdapter);
                       additemAdapter.notifyDataSetChanged();
                       product_alertdialog.dismiss();
                       positionvalue = positionvalue+1;

                       step = "9";
                       // The net amount here is the shown net plus this line total, for example
                       // 200 + 118 = 318; the grand total below uses this local figure, while
                       // setNetamount handles the screen total.
                       float netamount = (Float.parseFloat(tvnetamount.getText().toString()))+total_price;
                       setNetamount();

                       step = "10";

                       // The counter shows "( n items )" and the hidden count keeps the bare
                       // number for other code to read.
                       final int total = addItemList.size();
                       String productSize = "( " + total + " items )";

                       tvtotalitems.setText(productSize);
                       tvhiddencount.setText(total+"");


                       step = "11";
                       // Percentage mode: a deduction of exactly "0" leaves the grand total at the
                       // net; otherwise the deduction is net × value ÷ hundred and the grand total
                       // is net minus it.
                       if (rd1.isChecked()) {
                           if (eddeducion.getText().toString().equals("0")) {
                               tvgrandtotal.setText(setDecimalPoint(netamount));

                               step = "12";

                           } else {
                               deductionamount = (Float.valueOf(eddeducion.getText().toString()) * netamount) / hundred;
                               tvdeduction.setText(setDecimalPoint(deductionamount));
                               grandtotal = netamount - deductionamount;
                               tvgrandtotal.setText(setDecimalPoint(grandtotal));

                               step = "13";
                           }

                       } else {
                           // Flat mode: 318 with a deduction of 50 gives a grand total of 268; a
                           // deduction of "0" leaves 318.
                           if (eddeducion.getText().toString().equals("0")) {

                               tvgrandtotal.setText(setDecimalPoint(netamount));

                               step = "14";
                           } else {
                               deductionamount = Float.valueOf(eddeducion.getText().toString());
                               tvdeduction.setText(setDecimalPoint(deductionamount));
                               grandtotal = netamount - deductionamount;
                               tvgrandtotal.setText(setDecimalPoint(grandtotal));

                               step = "15";
                           }
                       }

                       product_alertdialog.dismiss();

                   } catch (Exception ex) {
                       Log.e("newProductSearchAdapter:Click", ex.getMessage());
                       Log.e("Exception: ", step + " - " + ex.getMessage());
                   }

               }
           });


           // service views
           recyclerviewlayout= findViewById(R.id.recyclerviewlayout);
           // Service section views: follow-up date, expiry date, PMS period range and the Generate
           // button.
           datelayout=findViewById(R.id.datelayout);
           txtfollowupdate= findViewById(R.id.id_tv_date);
           expolayout=findViewById(R.id.expolayout);
           edtexpodate= findViewById(R.id.id_edt_expo);
           periodfromlayout=findViewById(R.id.periodfromlayout);
           txtperiodfrom= findViewById(R.id.id_tv_periodfrom);
           periodtolayout=findViewById(R.id.periodtolayout);
           txtperiodto= findViewById(R.id.id_tv_periodto);
           btngenerate=findViewById(R.id.btngenerate);
           productnameText=findViewById(R.id.productnameText);

           avLoadingIndicatorView = findViewById(R.id.id_avi_progressbar);
           edtnoofpms = findViewById(R.id.edtpms);

           // Formatted with the device's default locale and time zone.
           Date date = Calendar.getInstance().getTime();
           SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
           Currentdate = format.format(date);


           // Both dialogs get their layouts now, so the view lookups that follow can read from
           // them.
           dialogaddpms = new Dialog(this);
           dialogaddpercall = new Dialog(this);
           dialogaddpms.setContentView(R.layout.service_dialogueaddpms);
           dialogaddpercall.setContentView(R.layout.service_dialogaddpercall);

           uploadlayout= dialogaddpms.findViewById(R.id.uploadlayout);
           uploadlayoutpercall= dialogaddpercall.findViewById(R.id.uploadlayout);

           btnadd = dialogaddpms.findViewById(R.id.id_add_btn);
           btndeletepms= dialogaddpms.findViewById(R.id.id_det_btn);
           tvslaveid= dialogaddpms.findViewById(R.id.tvslaveid);
           txtpmassigneduser= dialogaddpms.findViewById(R.id.assigneduser);

           addpmsdatelayout= dialogaddpms.findViewById(R.id.addpmsdatelayout);
           pmsactiondatelayout= dialogaddpms.findViewById(R.id.pmsactiondatelayout);
           pmsclosuredatelayout= dialogaddpms.findViewById(R.id.pmsclosuredatelayout);
           txtpmsdate= dialogaddpms.findViewById(R.id.id_tv_pmsdate);
           edcomments= dialogaddpms.findViewById(R.id.edcomments);
           txtpmsactiondate= dialogaddpms.findViewById(R.id.id_tv_pmsactiondate);
           txtpmsclosuredate= dialogaddpms.findViewById(R.id.id_tv_pmsclosuredate);
           pmassigneduserlayout= dialogaddpms.findViewById(R.id.pmsassigneduserlayout);
           tvpmsstatus= dialogaddpms.findViewById(R.id.id_tv_status);
           imguploadpms = dialogaddpms.findViewById(R.id.id_img_upload);
           txtfile= dialogaddpms.findViewById(R.id.fileid);
           imguploadfilepms= dialogaddpms.findViewById(R.id.id_upload_file_img);
           imguploadfilepercall= dialogaddpercall.findViewById(R.id.id_upload_file_img);


           // Tapping the upload image sets flag2 to 1 so the PMS Add button takes the upload path,
           // then opens the file chooser once storage read access is granted.
           imguploadpms.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       flag2 = 1;
                       if (ContextCompat.checkSelfPermission(ServiceActivity.this,
                               Manifest.permission.READ_EXTERNAL_STORAGE)
                               != PackageManager.PERMISSION_GRANTED) {

                           // Should we show an explanation?
                           if (ActivityCompat.shouldShowRequestPermissionRationale(ServiceActivity.this,
                                   Manifest.permission.READ_EXTERNAL_STORAGE)) {
                               AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServiceActivity.this);
                               alertBuilder.setTitle("Need Permissions");
                               alertBuilder.setMessage("We need External Storage Permissions to continue");
                               alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       ActivityCompat.requestPermissions(ServiceActivity.this,
                                               new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                               200);
                                   }
                               });

                               alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       dialog.dismiss();
                                   }
                               });


                               AlertDialog alertDialog = alertBuilder.create();
                               alertDialog.show();
                           } else if (HomeActivity.isPermissionFirstTime(ServiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                               ActivityCompat.requestPermissions(ServiceActivity.this,
                                       new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                       200);
                               HomeActivity.permissionFirstTime(ServiceActivity.this,
                                       Manifest.permission.READ_EXTERNAL_STORAGE, false);
                           } else {
                               Toast.makeText(ServiceActivity.this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();

                           }

                       } else {
                           // With permission already granted the chooser opens straight away.
                           showFileChooser();
                       }
                   }
                   catch (Exception e1)
                   {
                       Log.e("error",e1.getMessage());
                   }
               }

           });

           // Per-call dialog views come from the same ids as the PMS dialog but are scoped to
           // dialogaddpercall, so the two sets never collide.
           btnaddpercall=dialogaddpercall.findViewById(R.id.id_add_btn);
           btndelete=dialogaddpercall.findViewById(R.id.id_det_btn);
           txtpercallassigneduser=  dialogaddpercall.findViewById(R.id.assigneduser);
           addpercalldatelayout= dialogaddpercall.findViewById(R.id.addpmsdatelayout);
           percallactiondatelayout= dialogaddpercall.findViewById(R.id.pmsactiondatelayout);
           percallclosuredatelayout= dialogaddpercall.findViewById(R.id.pmsclosuredatelayout);
           txtpercalldate= dialogaddpercall.findViewById(R.id.id_tv_pmsdate);
           txtpercallactiondate= dialogaddpercall.findViewById(R.id.id_tv_pmsactiondate);
           txtpercallclosuredate= dialogaddpercall.findViewById(R.id.id_tv_pmsclosuredate);
           edpercallcomments= dialogaddpercall.findViewById(R.id.edcomments);
           percallassigneduserlayout= dialogaddpercall.findViewById(R.id.pmsassigneduserlayout);
           percallstatuslayout= dialogaddpercall.findViewById(R.id.pmsstatuslayout);
           tvpercallstatus= dialogaddpercall.findViewById(R.id.id_tv_status);
           imguploadpercall = dialogaddpercall.findViewById(R.id.id_img_upload);

           // Same permission and chooser flow as the PMS upload, also setting flag2 to 1 so the
           // per-call Add button uploads.
           imguploadpercall.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try{
                   flag2=1;
                   if (ContextCompat.checkSelfPermission(ServiceActivity.this,
                           Manifest.permission.READ_EXTERNAL_STORAGE)
                           != PackageManager.PERMISSION_GRANTED) {

                       // Should we show an explanation?
                       if (ActivityCompat.shouldShowRequestPermissionRationale(ServiceActivity.this,
                               Manifest.permission.READ_EXTERNAL_STORAGE)) {
                           AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServiceActivity.this);
                           alertBuilder.setTitle("Need Permissions");
                           alertBuilder.setMessage("We need External Storage Permissions to continue");
                           alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   ActivityCompat.requestPermissions(ServiceActivity.this,
                                           new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                           200);
                               }
                           });

                           alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });


                           AlertDialog alertDialog = alertBuilder.create();
                           alertDialog.show();
                       } else if (HomeActivity.isPermissionFirstTime(ServiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                           ActivityCompat.requestPermissions(ServiceActivity.this,
                                   new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                   200);
                           HomeActivity.permissionFirstTime(ServiceActivity.this,
                                   Manifest.permission.READ_EXTERNAL_STORAGE, false);
                       } else {
                           Toast.makeText(ServiceActivity.this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();

                       }

                   } else {
                       showFileChooser();
                   }

               }
                   catch (Exception e1)
                   {
                       Log.e("error",e1.getMessage());
                   }

           }
   });
           // Service type row; its sheet lists servicelist, filled by getServicetypelist.
           servicetypelayout =findViewById(R.id.servicetypelayout);
           servicelist=new ArrayList<>();

           dd1list=new ArrayList<>();
           dd2list=new ArrayList<>();
           dd3list=new ArrayList<>();
           dd4list=new ArrayList<>();
           dd5list=new ArrayList<>();
           dd6list=new ArrayList<>();
           dd7list=new ArrayList<>();
           dd8list=new ArrayList<>();

           servicetypeAdapter=new ServicetypeAdapter(ServiceActivity.this,servicelist);
           assigneduserlayout = findViewById(R.id.assigneduserlayout);
           txtassigneduser = findViewById(R.id.id_tv_assigneduser);
           regionlayout = findViewById(R.id.regionlayout);
           txtregion = findViewById(R.id.id_tv_region);

           branchlayout = findViewById(R.id.branchlayout);
           txtbranch = findViewById(R.id.id_tv_branch);

           statuslayout = findViewById(R.id.statuslayout);
           txtstatus = findViewById(R.id.id_tv_status);

           sourcelayout = findViewById(R.id.sourcelayout);
           txtsource = findViewById(R.id.id_tv_source);

           budgetlayout = findViewById(R.id.budgetlayout);
           txtbudget = findViewById(R.id.id_tv_budget);

           txtservicetype = findViewById(R.id.id_tv_servicetype);

           // Company and user ids come from the lite session and are kept as strings.
           CompanyId = String.valueOf(sessionLite.getliteCompanyid());
           UserId = String.valueOf(sessionLite.getliteUserid());
           edtmobile = findViewById(R.id.id_edt_mobile);
           edtlocation = findViewById(R.id.id_edt_location);
           edtclientname = findViewById(R.id.id_edt_clientname);
           edtemailid = findViewById(R.id.id_edt_emailid);
           hotradiobutton=findViewById(R.id.hotradiobutton);
           warmradiobutton=findViewById(R.id.warmradiobutton);
           coldradiobutton=findViewById(R.id.coldradiobutton);
           imglocation=findViewById(R.id.id_img_location);
           periodtimelayout=findViewById(R.id.periodtimelayout);
           pmslayout=findViewById(R.id.pmslayout);
           recyclerviewpercall=findViewById(R.id.recyclerviewprecall);
           imgclientname=findViewById(R.id.id_img_clientname);
           invoicedateandinvoicelayout=findViewById(R.id.invoicedateandinvoicelayout);
           edinvoicedate=findViewById(R.id.edinvoicedate);
           edinvoiceid=findViewById(R.id.edinvoiceid);
           invoicedate=findViewById(R.id.invoicedate);


           // Per-call rows live in list and are shown by percallAdapter; the per-call delete
           // button marks entries in this list.
           list= new ArrayList<>();
           percallAdapter= new ServicePercallAdapter(this,list);
           assigneduserslist=new ArrayList<>();
           regionlist = new ArrayList<>();
           branchlist = new ArrayList<>();
           sourcelist = new ArrayList<>();
           assigneduserspmslist = new ArrayList<>();
           budgetlist= new ArrayList<>();
           statuslist= new ArrayList<>();
           assigneduserpercallRespList = new ArrayList<>();
           statusspinner=dialogaddpms.findViewById(R.id.statusspinner);
           statusspinnerpercall=dialogaddpercall.findViewById(R.id.statusspinnerpercall);

           // These registrations are replaced a few steps below by dedicated listeners, which are
           // the ones that handle selection.
           statusspinner.setOnItemSelectedListener(ServiceActivity.this);
           statusspinnerpercall.setOnItemSelectedListener(ServiceActivity.this);


           // Spinner adapters over the status and statuspercall label arrays; aa and aape are also
           // used later to find a spinner position from a label.
           ArrayAdapter aa = new ArrayAdapter(ServiceActivity.this, android.R.layout.simple_spinner_item, status);
           aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

           ArrayAdapter aape = new ArrayAdapter(ServiceActivity.this, android.R.layout.simple_spinner_item, statuspercall);
           aape.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

           statusspinner.setAdapter(aa);
           statusspinnerpercall.setAdapter(aape);


           // Maps the chosen PMS status label to its id: Open → "1", Fixed → "2", Closed → "3";
           // any other label leaves statusserviceid unchanged.
           statusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                   try {
                       if (status[position].equals("Open")) {
                           statusserviceid = "1";
                       } else if (status[position].equals("Fixed")) {
                           statusserviceid = "2";
                       } else if (status[position].equals("Closed")) {
                           statusserviceid = "3";
                       }
                   }
                   catch (Exception e)
                   {
                       Log.e("error",e.getMessage());
                   }
               }
               @Override
               public void onNothingSelected(AdapterView<?> parent) {

               }
           });

           // Per-call status uses the same mapping except that any label other than Open or Fixed
           // gives "3".
           statusspinnerpercall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                   try {

                       if (status[position].equals("Open")) {
                           statusserviceidpercall = "1";
                       } else if (status[position].equals("Fixed")) {
                           statusserviceidpercall = "2";
                       } else {
                           statusserviceidpercall = "3";
                       }
                   }
                   catch (Exception e)
                   {
                       Log.e("error",e.getMessage());
                   }
               }
               @Override
               public void onNothingSelected(AdapterView<?> parent) {

               }
           });

           // Starts loading every list the screen offers; these calls run before the region,
           // branch, source, budget and status adapters are constructed further down.
           getAssignedUsersList();
           getRegionList();
           getBranchList();
           getSourceLIst();
           getBudgetList();
           getStatusList();
           getServicetypelist();
           getAssignedUserspercallList();
           getAssignedUserspmsList();
           getCompanyFields();
           getDropdownfields();
           getDropdownfieldsdd2();
           getDropdownfieldsdd3();
           getDropdownfieldsdd4();
           getDropdownfieldsdd5();
           getDropdownfieldsdd6();
           getDropdownfieldsdd7();
           getDropdownfieldsdd8();
           // The hot, warm and cold buttons are separate views, so each click sets itself and
           // clears the other two.
           coldradiobutton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   coldradiobutton.setChecked(true);
                   warmradiobutton.setChecked(false);
                   hotradiobutton.setChecked(false);

               }
           });
           hotradiobutton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   hotradiobutton.setChecked(true);
                   warmradiobutton.setChecked(false);
                   coldradiobutton.setChecked(false);
               }
           });
           warmradiobutton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   warmradiobutton.setChecked(true);
                   hotradiobutton.setChecked(false);
                   coldradiobutton.setChecked(false);

               }
           });

           // The click reads regionServiceAdapter only when tapped, so the adapter created just
           // below is in place by then; the same holds for the other sheets wired this way.
           regionlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("Region", regionServiceAdapter);
               }
           });

           regionServiceAdapter=new ServiceRegionAdapter(ServiceActivity.this,regionlist);
           regionServiceAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   // Picking a region stores region_master_id in RegionId, shows region_name and
                   // closes the shared bottom sheet.
                   RegionId = regionlist.get(position).region_master_id;
                   txtregion.setText(regionlist.get(position).region_name);
                   bottomSheetList.hideDialog();
               }
           });
           assigneduserlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("Assigned User", assignedUserAdapter);
               }
           });
           // The main Assigned User sheet; a pick shows full_name and keeps user_id as
           // assigneduserid.
           assignedUserAdapter = new AssignedUsersListAdapter(ServiceActivity.this, assigneduserslist);
           assignedUserAdapter.Setitemclicklistener(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   txtassigneduser.setText(assigneduserslist.get(position).full_name);
                   assigneduserid = assigneduserslist.get(position).user_id;
                   bottomSheetList.hideDialog();
               }
           });
           branchlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("Branch", branchServiceAdapter);
               }
           });
           branchServiceAdapter=new ServiceBranchAdapter(ServiceActivity.this,branchlist);
           branchServiceAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   txtbranch.setText(branchlist.get(position).branch_name);
                   branchid = branchlist.get(position).branch_master_id;
                   bottomSheetList.hideDialog();
               }
           });
           sourcelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("Source", sourceServiceAdapter);
               }
           });
           // A source pick keeps source_id both as text and parsed into SourceId.
           sourceServiceAdapter=new ServiceSourceAdapter(ServiceActivity.this,sourcelist);
           sourceServiceAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   txtsource.setText(sourcelist.get(position).source_name);
                   sourceid = sourcelist.get(position).source_id;
                   SourceId = Integer.parseInt(sourceid);
                   bottomSheetList.hideDialog();
               }
           });
           servicetypelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   showBottomDialogue("Service Type", servicetypeAdapter);
               }
           });
           // Choosing a service type sets getservicetypeid and shows the matching section: "1" and
           // "2" show the PMS period and list, "3" handles per-call visits.
           servicetypeAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   try {
                       bottomSheetList.hideDialog();
                       getservicetypeid = servicelist.get(position).service_type_master_id;
                       txtservicetype.setText(servicelist.get(position).service_type_name);

                       if (getservicetypeid.equals("1")) {
                           periodtimelayout.setVisibility(View.VISIBLE);
                           pmslayout.setVisibility(View.VISIBLE);
                           recyclerviewpercall.setVisibility(View.GONE);
                           recyclerviewpms.setVisibility(View.VISIBLE);

                       } else if (getservicetypeid.equals("2")) {
                           periodtimelayout.setVisibility(View.VISIBLE);
                           pmslayout.setVisibility(View.VISIBLE);
                           recyclerviewpercall.setVisibility(View.GONE);
                           recyclerviewpms.setVisibility(View.VISIBLE);

                       } else if (getservicetypeid.equals("3")) {
                           // For a new enquiry, type "3" opens the per-call dialog at once and
                           // shows the add row; when editing, the PMS section is hidden instead.
                           if (Integer.parseInt(getenquiryid) == 0) {
                               dialogaddpercall.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                               dialogaddpercall.show();
                               addlayout.setVisibility(View.VISIBLE);

                           } else {
                               periodtimelayout.setVisibility(View.GONE);
                               pmslayout.setVisibility(View.GONE);
                               recyclerviewpms.setVisibility(View.GONE);
                           }
                       }
                   }
                   catch (Exception e1)
                   {
                       Log.e("error",e1.getMessage());
                   }

               }
           });
           // Each custom dropdown slot follows the same pattern: its row opens a sheet over its DD
           // list, and a pick closes the sheet, shows the row's name and stores its
           // dynamic_dd_service id.
           servicedd1adapter=new Servicedd1adapter(ServiceActivity.this,dd1list);
           dropdownlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD1", servicedd1adapter);
               }
           });
           servicedd1adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd1.setText(dd1list.get(position).name);
                   dd1id=dd1list.get(position).dynamic_dd_service1_id;
               }
           });

           // Slot 2, same pattern as slot 1 over dd2list.
           servicedd2adapter=new Servicedd2adapter(ServiceActivity.this,dd2list);
           dd2layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD2", servicedd2adapter);
               }
           });
           servicedd2adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd2.setText(dd2list.get(position).name);
                   dd2id=dd2list.get(position).dynamic_dd_service2_id;
               }
           });
           // Slot 3, same pattern over dd3list.
           servicedd3adapter=new Servicedd3adapter(ServiceActivity.this,dd3list);
           dd3layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD3", servicedd3adapter);
               }
           });
           servicedd3adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd3.setText(dd3list.get(position).name);
                   dd3id=dd3list.get(position).dynamic_dd_service3_id;
               }
           });
           // Slot 4, same pattern over dd4list.
           servicedd4adapter=new Servicedd4adapter(ServiceActivity.this,dd4list);
           dd4layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD4", servicedd4adapter);
               }
           });
           servicedd4adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd4.setText(dd4list.get(position).name);
                   dd4id=dd4list.get(position).dynamic_dd_service4_id;
               }
           });

           // Slot 5, same pattern over dd5list.
           servicedd5adapter=new Servicedd5adapter(ServiceActivity.this,dd5list);
           dd5layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD5", servicedd5adapter);
               }
           });
           servicedd5adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd5.setText(dd5list.get(position).name);
                   dd5id=dd5list.get(position).dynamic_dd_service5_id;
               }
           });
           // Slot 6, same pattern over dd6list.
           servicedd6adapter=new Servicedd6adapter(ServiceActivity.this,dd6list);
           dd6layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD6", servicedd6adapter);
               }
           });
           servicedd6adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd6.setText(dd6list.get(position).name);
                   dd6id=dd6list.get(position).dynamic_dd_service6_id;
               }
           });
           // Slot 7, same pattern over dd7list.
           servicedd7adapter=new Servicedd7adapter(ServiceActivity.this,dd7list);
           dd7layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD7", servicedd7adapter);
               }
           });
           servicedd7adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd7.setText(dd7list.get(position).name);
                   dd7id=dd7list.get(position).dynamic_dd_service7_id;
               }
           });


           // Slot 8, same pattern over dd8list.
           servicedd8adapter=new Servicedd8adapter(ServiceActivity.this,dd8list);
           dd8layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("DD8", servicedd8adapter);
               }
           });
           servicedd8adapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   bottomSheetList.hideDialog();
                   txtdd8.setText(dd8list.get(position).name);
                   dd8id=dd8list.get(position).dynamic_dd_service8_id;
               }
           });


           // The add button opens a blank visit dialog matching the current service type; before
           // any type is chosen getservicetypeid is null, so equals throws and the catch logs it.
           imgaddbutton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       flag = 0;
                       // Per-call type clears the per-call dialog, hides its upload area and hides
                       // the PMS section.
                       if (getservicetypeid.equals("3")) {
                           txtpercalldate.setText("");
                           txtpercallactiondate.setText("");
                           txtpercallclosuredate.setText("");
                           edpercallcomments.setText("");
                           dialogaddpercall.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                           uploadlayoutpercall.setVisibility(View.GONE);
                           dialogaddpercall.show();
                           periodtimelayout.setVisibility(View.GONE);
                           pmslayout.setVisibility(View.GONE);
                           recyclerviewpms.setVisibility(View.GONE);
                       } else if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {

                           // flagclick "5" marks a PMS added through this button; the PMS delete
                           // button checks it to only undo the count.
                           flagclick = "5";
                           Log.d("flagclick", flagclick);
                           // The visit count goes up by one, so "3" becomes "4"; an empty count
                           // makes parseInt throw into the catch.
                           int newpmscount = Integer.parseInt(edtnoofpms.getText().toString()) + 1;
                           edtnoofpms.setText(String.valueOf(newpmscount));

                           flag = 2;
                           Log.d("bbb", String.valueOf(flag));
                           txtpmsdate.setText("");
                           txtpmsactiondate.setText("");
                           txtpmsclosuredate.setText("");
                           edcomments.setText("");
                           uploadlayout.setVisibility(View.GONE);
                           dialogaddpms.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                           dialogaddpms.show();
                       }
                   }
                   catch (Exception e1)
                   {
                       Log.e("error",e1.getMessage());
                   }

               }
           });

           // Adapters for the PMS and per-call Assigned User sheets.
           assignedUserspmsadapter = new ServiceAssignedUserPmsAdapter(ServiceActivity.this, assigneduserspmslist);
           assigneduserpercalladapter = new ServiceAssigneduserpercalladapter(ServiceActivity.this, assigneduserpercallRespList);

           pmassigneduserlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("Assigned User", assignedUserspmsadapter);
               }
           });
           assignedUserspmsadapter.Setitemclicklistener(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   txtpmassigneduser.setText(assigneduserspmslist.get(position).full_name);
                   pmassigneduser = assigneduserspmslist.get(position).full_name;
                   pmassigneduserid=assigneduserspmslist.get(position).user_id;
                   bottomSheetList.hideDialog();
               }
           });
           // The per-call sheet reloads its user list on every open before showing the sheet.
           percallassigneduserlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   getAssignedUserspercallList();
                   showBottomDialogue("Assigned User", assigneduserpercalladapter);
               }
           });
           // A per-call user pick keeps user_id in txtpercallassigneduserid and the shown name in
           // getpercalluser.
           assigneduserpercalladapter.Setitemclicklistener(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   txtpercallassigneduserid = assigneduserpercallRespList.get(position).user_id;
                   txtpercallassigneduser.setText(assigneduserpercallRespList.get(position).full_name);
                   getpercalluser = txtpercallassigneduser.getText().toString();
                   bottomSheetList.hideDialog();
               }
           });
           // Opening the client picker restarts paging from page 0 with the last query and shows
           // the dialog full screen.
           imgclientname.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   clientScroll.resetState();
                   clientPage = 0;
                   clientsearch(searchclientname);
                   client_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                   client_alertdialog.show();
               }
           });
           budgetlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   showBottomDialogue("Budget", budgetAdapter);
               }
           });
           // A budget pick shows budget_value and keeps budget_id as text and as the integer
           // Budgetid.
           budgetAdapter=new ServiceBudgetAdapter(ServiceActivity.this,budgetlist);
           budgetAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   txtbudget.setText(budgetlist.get(position).budget_value);
                   budgetid = budgetlist.get(position).budget_id;
                   Budgetid=Integer.parseInt(budgetid);
                   bottomSheetList.hideDialog();
               }
           });

           statuslayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   showBottomDialogue("Status",statusAdapter);

               }
           });
           // A status pick keeps enquiry_status_id and enquiry_master_id; master id "3" shows the
           // invoice fields and copies the follow-up date into the invoice date.
           statusAdapter=new ServiceStatusAdapter(ServiceActivity.this,statuslist);
           statusAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   try {
                       txtstatus.setText(statuslist.get(position).enquiry_status_name);
                       statusid = statuslist.get(position).enquiry_status_id;
                       enquirymasterid = statuslist.get(position).enquiry_master_id;

                       if (enquirymasterid.equals("3")) {
                           invoicedateandinvoicelayout.setVisibility(View.VISIBLE);
                           edinvoicedate.setText(txtfollowupdate.getText().toString());
                       } else {
                           invoicedateandinvoicelayout.setVisibility(View.GONE);
                       }

                       bottomSheetList.hideDialog();
                   }
                   catch (Exception e1)
                   {
                       Log.e("error",e1.getMessage());
                   }

               }
           });
           // The client search icon resets paging and searches with the typed text.
           clientsearchicon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   clientScroll.resetState();
                   clientPage = 0;
                   searchclientname = clientsearchname.getText().toString();
                   clientsearch(searchclientname);
               }
           });
           // Tapping a PMS row opens the PMS dialog in one of three ways, depending on whether the
           // enquiry is new, whether its PMS were already edited (getpmseditflag) and whether
           // Generate has run (flagvalue).
           recyclerviewpms.addOnItemTouchListener(new RecyclerTouchListener(this,recyclerviewpms,new ClickListener() {
               @Override
               public void onClick(View view, int position) {
                   getposition=position;
                   try {
                       // Edited PMS on an existing enquiry: the dialog is filled from the stored
                       // visit at this position, including its status, comments, dates and any
                       // uploaded file.
                       if(Integer.parseInt(getenquiryid)>0  && Integer.parseInt(getpmseditflag)==1)
                       {
                           txtpmsactiondate.setText(getDate(serviceEditListResp.service_pms.get(position).pms_action_date));

                           txtpmsclosuredate.setText(getDate(serviceEditListResp.service_pms.get(position).pms_close_date));
                           txtpmassigneduser.setText(serviceEditListResp.service_pms.get(position).assigned_user_name);
                           edcomments.setText(serviceEditListResp.service_pms.get(position).pscomments);
                           getserviceslaveid= serviceEditListResp.service_pms.get(position).service_slave_id;
                           String statusServicesId = serviceEditListResp.service_pms.get(position).status_services_id;
                           // The stored status id is turned back into a spinner position by label,
                           // using the same 1, 2, 3 mapping as the spinner listener.
                           if (statusServicesId.equals("1")) {
                               statusspinner.setSelection(aa.getPosition("Open"));
                           }
                           else if (statusServicesId.equals("2"))
                           {
                               statusspinner.setSelection(aa.getPosition("Fixed"));
                           }
                           else if (statusServicesId.equals("3"))
                           {
                               statusspinner.setSelection(aa.getPosition("Closed"));
                           }
                           // The PMS date comes from the tapped row's period-from text, and the
                           // row's tvslaveid is stamped with the stored slave id.
                           TextView id_txtperiodfrom=view.findViewById(R.id.id_txtperiodfrom);
                           String pmsdates=id_txtperiodfrom.getText().toString();
                           textView1 = view.findViewById(R.id.tvslaveid);
                           textView1.setText(getserviceslaveid);
                           dialogaddpms.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                           txtpmsdate.setText(pmsdates);
                           uploadlayout.setVisibility(View.VISIBLE);
                           String uploads = serviceEditListResp.service_pms.get(position).uploads;
                           Log.d("getfilename",uploads);
                           // A non-empty uploads name is loaded with Picasso from
                           // Config.IMAGE_URL_UPLOADS_SERVICE plus that name and kept in
                           // getfilename; an empty one hides the image and clears getfilename.
                           if(uploads.length() > 0){
                               imguploadfilepms.setVisibility(View.VISIBLE);
                               String imgurl=Config.IMAGE_URL_UPLOADS_SERVICE+uploads;
                               Log.d("imgurl",imgurl);
                               Picasso.with(ServiceActivity.this).load(imgurl).into(imguploadfilepms);
                               getfilename=uploads;

                           }
                           else
                           {
                               imguploadfilepms.setVisibility(View.GONE);
                               getfilename="";
                           }

                           dialogaddpms.show();
                       }
                       else if(Integer.parseInt(getenquiryid)>0 && Integer.parseInt(getpmseditflag)==0)
                       {
                           // flagvalue 0 means Generate has not run, so the stored visit is shown
                           // and flag2 is set to 0 for a plain add; after Generate sets flagvalue
                           // to 5 the dialog opens blank.
                           if (flagvalue==0)
                           {

                               getfilename="";
                               String pmsactiondate = serviceEditListResp.service_pms.get(position).pms_action_date;
                               String getpscomments = serviceEditListResp.service_pms.get(position).pscomments;

                               txtpmsactiondate.setText(getDate(pmsactiondate));
                               txtpmsclosuredate.setText(getDate(serviceEditListResp.service_pms.get(position).pms_close_date));
                               txtpmassigneduser.setText(serviceEditListResp.service_pms.get(position).assigned_user_name);
                               edcomments.setText(getpscomments);
                               getserviceslaveid = serviceEditListResp.service_pms.get(position).service_slave_id;

                               String statusServicesId = serviceEditListResp.service_pms.get(position).status_services_id;

                               if (statusServicesId.equals("1")) {
                                   statusspinner.setSelection(aa.getPosition("Open"));

                               } else if (statusServicesId.equals("2")) {
                                   statusspinner.setSelection(aa.getPosition("Fixed"));

                               } else if (statusServicesId.equals("3")) {
                                   statusspinner.setSelection(aa.getPosition("Closed"));

                               }

                               TextView id_txtperiodfrom = view.findViewById(R.id.id_txtperiodfrom);
                               String pmsdates = id_txtperiodfrom.getText().toString();
                               textView1 = (TextView) view.findViewById(R.id.tvslaveid);
                               textView1.setText(getserviceslaveid);

                               dialogaddpms.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                               txtpmsdate.setText(pmsdates);
                               flag2 = 0;
                               imguploadfilepms.setVisibility(View.GONE);
                               dialogaddpms.show();

                           }
                           else
                           {
                               TextView id_txtperiodfrom = view.findViewById(R.id.id_txtperiodfrom);
                               String pmsdates = id_txtperiodfrom.getText().toString();
                               dialogaddpms.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                               txtpmsdate.setText(pmsdates);
                               txtpmsactiondate.setText("");
                               txtpmsclosuredate.setText("");
                               edcomments.setText("");

                               dialogaddpms.show();

                           }


                       }
                       else if(Integer.parseInt(getenquiryid)==0)
                       {
                           TextView id_txtperiodfrom=view.findViewById(R.id.id_txtperiodfrom);
                           String pmsdates=id_txtperiodfrom.getText().toString();
                           dialogaddpms.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                           txtpmsdate.setText(pmsdates);
                           txtpmsactiondate.setText("");
                           txtpmsclosuredate.setText("");
                           edcomments.setText("");
                           uploadlayout.setVisibility(View.GONE);
                           dialogaddpms.show();
                           if(position==Integer.parseInt(noofpms)-1)
                           {
                               imgaddbutton.setVisibility(View.VISIBLE);
                           }

                       }
                   }
                   catch (Exception e)
                   {
                       Log.d("error",e.getMessage());
                   }
               }

               @Override
               public void onLongClick(View view, int position) {

               }
           }));

           // flag2 1 means a file was chosen in this session, so the upload method runs; 0 runs
           // the plain add method.
           btnadd.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       if (flag2 == 1) {
                           getUploadingMethod();
                       } else if (flag2 == 0) {

                           getAddMethod();
                       }
                   }
                   catch (Exception e)
                   {
                       Log.e("error",e.getMessage());
                   }
               }
           });

           // Deleting a PMS depends on the mode: a new enquiry marks the row with -1 and lowers
           // the count; an edit copies the dialog values into the row before marking it; a PMS
           // added by the button only closes the dialog and lowers the count.
           btndeletepms.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {

                       if(isEdit==false){

                           dialogaddpms.cancel();
                           serviceListResp.get(getposition).setDetstatus(-1);
                           adapter.notifyDataSetChanged();
                           String n3=String.valueOf(Integer.parseInt(edtnoofpms.getText().toString())-1);
                           Log.d("getn3",n3);
                           edtnoofpms.setText(n3);

                       }else if(isEdit && (!flagclick.equals("5"))){
                           flagdet="1";
                           dialogaddpms.cancel();
                           serviceListResp.get(getposition).setPmsdate(txtpmsactiondate.getText().toString());
                           serviceListResp.get(getposition).setPmsactiondate(txtpmsactiondate.getText().toString());
                           serviceListResp.get(getposition).setPmsclosuredate(txtpmsclosuredate.getText().toString());
                           serviceListResp.get(getposition).setPmsstatus(statusspinner.getSelectedItem().toString());
                           serviceListResp.get(getposition).setPmsstatusid(getpmsstatusid);
                           serviceListResp.get(getposition).setPmsassigneduser(txtpmassigneduser.getText().toString());
                           serviceListResp.get(getposition).setPmscomments(edcomments.getText().toString());
                           serviceListResp.get(getposition).setPmassigneduserid(pmassigneduserid);
                           serviceListResp.get(getposition).setServiceslaveid(getserviceslaveid);
                           serviceListResp.get(getposition).setFilename(getfilename);
                           serviceListResp.get(getposition).setDetstatus(-1);
                           adapter.notifyDataSetChanged();

                           String n3=String.valueOf(Integer.parseInt(edtnoofpms.getText().toString())-1);
                           Log.d("getn3",n3);
                           edtnoofpms.setText(n3);

                       }else if(flagclick.equals("5")){

                               dialogaddpms.cancel();
                               String n3=String.valueOf(Integer.parseInt(edtnoofpms.getText().toString())-1);
                               Log.d("getn3",n3);
                               edtnoofpms.setText(n3);

                       }

                   }
                   catch (Exception e1)
                   {
                       Log.e("error",e1.getMessage());
                   }

               }
           });

           // Per-call list; rows open for editing only on an existing enquiry.
           recyclerviewpercall.setLayoutManager(new LinearLayoutManager(ServiceActivity.this));
           recyclerviewpercall.setHasFixedSize(true);
           recyclerviewpercall.setItemAnimator(new DefaultItemAnimator());
           recyclerviewpercall.addItemDecoration(new DividerItemDecoration(ServiceActivity.this, LinearLayoutManager.VERTICAL));

           recyclerviewpercall.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerviewpercall, new ClickListener() {
               @Override
               public void onClick(View view, int position) {
                   try {
                       getpositionview=position;
                       // Only an existing enquiry reacts: the per-call dialog is filled from
                       // serviceEditListResp.service_pms at this position, and flag is set to 1.
                       if(Integer.parseInt(getenquiryid)>0)
                       {
                           flag = 1;
                           txtpercalldate.setText(getDate(serviceEditListResp.service_pms.get(position).pms_date));
                           txtpercallactiondate.setText(getDate(serviceEditListResp.service_pms.get(position).pms_action_date));
                           txtpercallclosuredate.setText(getDate(serviceEditListResp.service_pms.get(position).pms_close_date));
                           edpercallcomments.setText(serviceEditListResp.service_pms.get(position).pscomments);
                           txtpercallassigneduser.setText(serviceEditListResp.service_pms.get(position).assigned_user_name);
                           getservicepercallslaveid=serviceEditListResp.service_pms.get(position).service_slave_id;
                           String statusServicesId = serviceEditListResp.service_pms.get(position).status_services_id;
                           // Status id to spinner position, using the per-call adapter's label
                           // lookup.
                           if (statusServicesId.equals("1")) {
                               statusspinnerpercall.setSelection(aape.getPosition("Open"));
                           }
                           else if (statusServicesId.equals("2"))
                           {
                               statusspinnerpercall.setSelection(aape.getPosition("Fixed"));
                           }
                           else if (statusServicesId.equals("3"))
                           {
                               statusspinnerpercall.setSelection(aape.getPosition("Closed"));
                           }
                           dialogaddpercall.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                           uploadlayoutpercall.setVisibility(View.VISIBLE);
                           imguploadfilepercall.setVisibility(View.GONE);
                           percallAdapter.notifyDataSetChanged();

                           String uploads = serviceEditListResp.service_pms.get(position).uploads;
                           Log.d("getfilename",uploads);
                           // A stored upload is shown through Picasso and kept in getfilename;
                           // without one the image stays hidden.
                           if(uploads.length() > 0 ){

                               imguploadfilepercall.setVisibility(View.VISIBLE);
                               String imgurl=Config.IMAGE_URL_UPLOADS_SERVICE+uploads;
                               Log.d("imgurl",imgurl);
                               Picasso.with(ServiceActivity.this).load(imgurl).into(imguploadfilepercall);
                               getfilename=uploads;

                           }
                           else
                           {
                               imguploadfilepercall.setVisibility(View.GONE);
                           }
                           dialogaddpercall.show();
                       }

                   }
                   catch (Exception e)
                   {
                       Log.e("recyclerviewpercall_error",e.getMessage());
                   }
               }

               @Override
               public void onLongClick(View view, int position) {

               }
           }));

           // Loads product categories for the category sheet in the product dialog.
           getProductCategory();

           // product category dialog start

           productCategoryAdapter = new ProductCategoryAdapter(categoryList);
           // A new sheet is built on each tap and shown only when categories have loaded; with an
           // empty list the tap does nothing.
           category_spinner_txt_view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       bottomSheetList = new BottomSheetList(ServiceActivity.this, "Category", productCategoryAdapter, 0);
                       if (categoryList.size() > 0) {
                           bottomSheetList.showDialog();
                       }
                   } catch (Exception e) {
                       Log.e("category_spinner_txt_view_onClick: ", e.getMessage());
                   }
               }
           });

           // Sub-category sheet, built the same way and shown only when subCategoryList has
           // entries.
           productSubCategoryAdapter = new ProductSubCategoryAdapter(subCategoryList);
           sub_category_spinner_txt_view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       bottomSheetList = new BottomSheetList(ServiceActivity.this, "Category", productSubCategoryAdapter, 0);
                       if (subCategoryList.size() > 0) {
                           bottomSheetList.showDialog();
                       }

                   } catch (Exception e) {
                       Log.e("sub_category_spinner_txt_view_onClick: ", e.getMessage());
                   }
               }
           });

           // Picking a category stores its product_id for the sub-category request, clears the
           // shown sub-category and loads the matching sub-categories.
           productCategoryAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   category_spinner_txt_view.setText(categoryList.get(position).product_name);
                   bottomSheetList.hideDialog();
                   productid_for_sub_category = categoryList.get(position).product_id;
                   sub_category_spinner_txt_view.setText("");
                   getProductSubCategory();
               }
           });

           // Picking a sub-category stores its id for the search and reruns the product search
           // from page 0 with the current search text.
           productSubCategoryAdapter.setItemClickListner(new ItemClickListner() {
               @Override
               public void onItemClick(View view, int position) {
                   subCategory_product_id_for_search = subCategoryList.get(position).product_id;
                   sub_category_spinner_txt_view.setText(subCategoryList.get(position).product_name);
                   bottomSheetList.hideDialog();
                   searchproductname = productsearchname.getText().toString();
                   mScroll.resetState();
                   mPage = 0;
                   productlistArrayListR.clear();
                   productlistadapter.notifyDataSetChanged();
                   productsearch(searchproductname);
               }
           });

           // product category dialog end


           btnaddpercall.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {

                       // The per-call Add button follows the same flag2 rule as the PMS one: 1
                       // uploads, 0 adds without a file.
                       if (flag2 == 1) {
                           getPercallUploadingMethod();

                       } else if (flag2 == 0) {

                           getAddpercallMethod();

                       }
                   }
                   catch (Exception e)
                   {
                       Log.e("btnaddpercall_error",e.getMessage());
                   }

               }
           });
           btndelete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // For a new enquiry deleting a per-call visit hides the period, PMS section and
                   // list; when editing, the row at getpositionview is marked "-1" and the list
                   // redrawn.
                   try {
                       if (isEdit == false) {
                           dialogaddpercall.cancel();
                           periodtimelayout.setVisibility(View.GONE);
                           pmslayout.setVisibility(View.GONE);
                           recyclerviewpms.setVisibility(View.GONE);
                       }
                       else {
                           flagdet = "1";
                           dialogaddpercall.cancel();
                           list.get(getpositionview).getdetstatus="-1";
                           percallAdapter.notifyDataSetChanged();
                       }

                   }
                   catch (Exception ex)
                   {
                       Log.e("btndelete_error",ex.getMessage());
                   }

               }
           });
           // Generate checks, in this order, that PMS were not already edited, that a count is
           // entered and that both period dates are set, each with its own toast.
           btngenerate.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       addlayout.setVisibility(View.VISIBLE);
                       // flagvalue is set to 5 before the checks, so even a rejected attempt makes
                       // later PMS row taps on an existing enquiry open blank dialogs.
                       flagvalue = 5;
                       if (getpmseditflag.equals("1")) {
                           Toast.makeText(ServiceActivity.this, "Cant generate new pms list,Pms is already edited", Toast.LENGTH_SHORT).show();
                       } else if (edtnoofpms.getText().toString().length() == 0) {

                           Toast.makeText(ServiceActivity.this, "Please enter the No Of PMS", Toast.LENGTH_SHORT).show();
                       } else if (txtperiodfrom.getText().toString().length() == 0) {
                           Toast.makeText(ServiceActivity.this, "Please select period from date", Toast.LENGTH_SHORT).show();

                       } else if (txtperiodto.getText().toString().length() == 0) {
                           Toast.makeText(ServiceActivity.this, "Please select period to date", Toast.LENGTH_SHORT).show();
                       } else {

                           noofpms = edtnoofpms.getText().toString();
                           int pmscount = Integer.parseInt(noofpms);
                           getperiodfrom = txtperiodfrom.getText().toString();
                           getperiodto = txtperiodto.getText().toString();
                           SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                           // The count may not exceed the day span between the two dates: 4 visits
                           // over a span that getDateDiff reports as 3 are refused with "Invalid
                           // Date Selection".
                           int ndays = (int) getDateDiff(sdf, getperiodfrom, getperiodto);
                           Log.e("datedifference", String.valueOf(ndays));

                           if (pmscount > ndays) {
                               Toast.makeText(ServiceActivity.this, "Invalid Date Selection", Toast.LENGTH_SHORT).show();
                           } else {
                               try {
                                   // The list is cleared and refilled with noofpms rows, each holding
                                   // the same period from, period to and count, and the PMS list
                                   // is shown.
                                   serviceListResp.clear();
                                   for (int i = 0; i < Integer.parseInt(noofpms); i++) {

                                       serviceListClass = new ServiceListClass(getperiodfrom, getperiodto, noofpms, "", "", "", "", "", "", "", "", "", "", 1);
                                       serviceListResp.add(serviceListClass);
                                       adapter = new ServiceAdapter(getApplicationContext(), serviceListResp);
                                       recyclerviewpms.setAdapter(adapter);
                                       adapter.notifyDataSetChanged();
                                       recyclerviewlayout.setVisibility(View.VISIBLE);
                                   }
                               } catch (Exception e) {
                                   Log.e("btngenerate_error", e.getMessage());
                               }
                           }
                       }
                   }
                   catch (Exception e)
                   {
                       Log.e("btngenerate_error",e.getMessage());
                   }

               }
           });

           // The stored enquiry loads only after every view, dialog and listener above is in
           // place.
           if(isEdit){
               getEditMethod();
           }



           // Location button: the cached global location, when present, fills the address at once,
           // and the updates started after it overwrite it when LocationHelper reports a fix.
           final GpsLocation gpsLocation = new GpsLocation(this);
           final LocationHelper locationHelper = new LocationHelper(this);
           locationHelper.setLocSuccessListener(new LocSuccess() {
               @Override
               public void onSuccess(Location location) {
                   String currentAddress = gpsLocation.getOnlyAddress(location);
                   edtlocation.setText(currentAddress);
               }
           });

           imglocation.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (Utils.getInstance().getGlobalLocation() != null) {
                       String currentAddress = gpsLocation.getOnlyAddress(Utils.getInstance().getGlobalLocation());

                       edtlocation.setText(currentAddress);
                   }
                   locationHelper.startLocationUpdates();
               }
           });


           // Follow-up date picker, opening on today; the chosen date is written to
           // txtfollowupdate as dd-MM-yyyy followed by a space.
           datelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   // Day and month are zero-padded, so day 5 with monthOfYear 2
                                   // (March, zero-based) gives "05-03-" followed by the year and a
                                   // trailing space.
                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtfollowupdate.setText(date );
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });

           // Invoice date picker, same format and trailing space as the follow-up date.
           edinvoicedate.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   edinvoicedate.setText(date );
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // Expiry date picker, same format, writing into edtexpodate.
           edtexpodate.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   edtexpodate.setText(date );
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // Period-from picker; Generate reads this text as the start of the PMS range.
           periodfromlayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtperiodfrom.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // Period-to picker; Generate reads this text as the end of the PMS range.
           periodtolayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtperiodto.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });

           // PMS date picker inside the PMS dialog.
           addpmsdatelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtpmsdate.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // Per-call date picker inside the per-call dialog.
           addpercalldatelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtpercalldate.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // PMS action date picker; the PMS delete button copies this text into the row.
           pmsactiondatelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtpmsactiondate.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // Per-call action date picker.
           percallactiondatelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtpercallactiondate.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });

           // PMS closure date picker; the PMS delete button copies this text into the row.
           pmsclosuredatelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtpmsclosuredate.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
           // Per-call closure date picker.
           percallclosuredatelayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final Calendar c = Calendar.getInstance();
                   int mYear = c.get(Calendar.YEAR); // current year
                   int mMonth = c.get(Calendar.MONTH); // current month
                   int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                   // date picker dialog
                   DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceActivity.this,
                           new DatePickerDialog.OnDateSetListener() {

                               @Override
                               public void onDateSet(DatePicker view, int year,
                                                     int monthOfYear, int dayOfMonth) {
                                   // zero-padded dd-MM-yyyy
                                   String day, month, date;

                                   if (String.valueOf(dayOfMonth).length() == 1)
                                       day = "0" + dayOfMonth;
                                   else
                                       day = String.valueOf(dayOfMonth);
                                   if (String.valueOf(monthOfYear + 1).length() == 1)
                                       month = "0" + (monthOfYear + 1);
                                   else
                                       month = String.valueOf(monthOfYear + 1);

                                   date = day + "-" + month + "-" + year + " ";
                                   txtpercallclosuredate.setText(date);
                               }
                           }, mYear, mMonth, mDay);

                   datePickerDialog.show();


               }
           });
       }
       catch (Exception e)

       {
           // Any setup failure ends here with only this log line; views and listeners after the
           // failing step stay unset.
           Log.e("servicesOnCreate","exception ->:"+e.getMessage());
       }
    }

    /*
     * Loads product categories and subcategories from the server for a service screen, and builds a
     * full-screen dialog for searching spare parts. Both category loads send the same request built
     * from session values and differ only in root_id: "0" for top-level categories, or the chosen
     * product id for subcategories. Each response is appended to a list that is then handed to its
     * adapter, so the lists and adapters must exist before either load runs. The search dialog wires
     * up its checkboxes, search icon and result list, and passes a tapped result to spareTaxCall.
     */

    /**
     * Requests top-level categories (root_id "0") and appends each mob_dropdown entry to
     * categoryList. Unlike getProductSubCategory, it does not clear the list first, so each call
     * adds to whatever entries are already there.
     */
    private void getProductCategory(){
        ProductCategoryBody productCategoryBody = new ProductCategoryBody();
        productCategoryBody.region_id = sessionLite.getliteRegionid();
        productCategoryBody.branch_id = sessionLite.getliteBranchid();
        productCategoryBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        productCategoryBody.root_id = "0";
        productCategoryBody.role_id = sessionLite.getliteuserroleid();
        productCategoryBody._type = "1";
        productCategoryBody.sort = "asc";
        productCategoryBody.search = "";
        productCategoryBody.roleselect = "1";
        // Logs the request body as JSON so the exact filter values sent can be checked.
        Log.e("getProductCategory: ",new Gson().toJson(productCategoryBody));
        // The call runs asynchronously; on Android, Retrofit delivers the callback on the main
        // thread, which lets the adapter be updated directly inside it.
        BaseActivity.apiInterface.getProductCategory(productCategoryBody).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                // Only a 2xx response fills the list; any other status leaves the list and the
                // adapter unchanged.
                if (response.isSuccessful()){
                    for (ProductCategoryResp.MobDropDown categoryData : response.body().mob_dropdown){
                        categoryList.add(categoryData);
                    }
                    // The adapter receives the same list instance that was just filled, then
                    // redraws every row.
                    productCategoryAdapter.setList(categoryList);
                    productCategoryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {
                // A network or parsing failure is only logged, and the adapter keeps its previous
                // rows.
                Log.e("getProductCategory: ", t.getMessage());
            }
        });
    }

    private void getProductSubCategory(){
        // Clears the old subcategories before the request goes out, so a new selection replaces
        // the previous one rather than adding to it. The list stays empty until the response
        // arrives.
        subCategoryList.clear();
        ProductCategoryBody productCategoryBody = new ProductCategoryBody();
        productCategoryBody.region_id = sessionLite.getliteRegionid();
        productCategoryBody.branch_id = sessionLite.getliteBranchid();
        productCategoryBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        // The same request shape as the category load, except that root_id points at the chosen
        // parent. For example, a parent id of "12" asks for the children of item 12.
        productCategoryBody.root_id = productid_for_sub_category;
        productCategoryBody.role_id = sessionLite.getliteuserroleid();
        productCategoryBody._type = "1";
        productCategoryBody.sort = "asc";
        productCategoryBody.search = "";
        productCategoryBody.roleselect = "1";
        BaseActivity.apiInterface.getProductCategory(productCategoryBody).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                if (response.isSuccessful()){
                    for (ProductCategoryResp.MobDropDown categoryData : response.body().mob_dropdown){
                        subCategoryList.add(categoryData);
                    }
                    productSubCategoryAdapter.setList(subCategoryList);
                    productSubCategoryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {
                // On failure, the list stays empty because it was already cleared.
                Log.e("getProductSubCategory: ", t.getMessage());
            }
        });
    }

    /**
     * Only builds and wires the dialog. Nothing here shows it, so callers must show
     * sparePartSearchDlg themselves.
     */
    private void initSparePartsSearchDialog() {
        sparePartSearchDlg = new Dialog(ServiceActivity.this);
        sparePartSearchDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sparePartSearchDlg.setContentView(R.layout.spare_parts_srch_dlg);
        // The layout is set after setContentView so the dialog window fills the screen.
        sparePartSearchDlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sparePartSearchRecyclerInDlg_recyclr_vew = (RecyclerView) sparePartSearchDlg.findViewById(R.id.sparePartSearchRecyclerInDlg_recyclr_vew);
        sparePartSearchEditTextInDlg_edtTxt = (EditText) sparePartSearchDlg.findViewById(R.id.sparePartSearchEditTextInDlg_edtTxt);
        sparePartSearchIcnInDlg_imgVew = (ImageView) sparePartSearchDlg.findViewById(R.id.sparePartSearchIcnInDlg_imgVew);

        sparePartSearchSKUCheckBoxInDlg_chkBx = (CheckBox) sparePartSearchDlg.findViewById(R.id.sparePartSearchSKUCheckBoxInDlg_chkBx);
        sparePartSearchCodeCheckBoxInDlg_chkBx = (CheckBox) sparePartSearchDlg.findViewById(R.id.sparePartSearchCodeCheckBoxInDlg_chkBx);

        sparePartSearchNoItemInDlg_tv = (TextView) sparePartSearchDlg.findViewById(R.id.sparePartSearchNoItemInDlg_tv);
        sparePartSearchNoInternetInDlg_tv = (TextView) sparePartSearchDlg.findViewById(R.id.sparePartSearchNoInternetInDlg_tv);



        // Results appear in the dialog only after SparePartsList is updated and this adapter is
        // notified.
        searchSparePartListAdadpter = new SearchSparePartListAdadpter(SparePartsList);
        sparePartSearchRecyclerInDlg_recyclr_vew.setAdapter(searchSparePartListAdadpter);

        searchSparePartListAdadpter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Only taps on the row container count. For example, pos 2 sends the third entry
                // of SparePartsList to spareTaxCall.
                if (view.getId() == R.id.spare_search_container_constraint_layout) {
                    spareTaxCall(SparePartsList.get(pos));

                }
            }
        });


        // The SKU and code search options are mutually exclusive
        sparePartSearchSKUCheckBoxInDlg_chkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reacts only when a box becomes checked, so both boxes may be unchecked at once.
                // Unchecking the other box fires its listener with b false, which does nothing, so
                // the two listeners cannot trigger each other in a loop.
                if (b) {
                    sparePartSearchCodeCheckBoxInDlg_chkBx.setChecked(false);
                }

            }
        });

        sparePartSearchCodeCheckBoxInDlg_chkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sparePartSearchSKUCheckBoxInDlg_chkBx.setChecked(false);
                }

            }
        });


        // Tapping the search icon sends the current text of the search field as the query.
        sparePartSearchIcnInDlg_imgVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sparePartSearchEditTextInDlg_edtTxt.getText().toString() != null) {

                    SaprePartsSearchApiCall(sparePartSearchEditTextInDlg_edtTxt.getText().toString());

                } else {
                    SaprePartsSearchApiCall("");

                }
            }
        });

    }

    /*
     * Loads one service enquiry from the remote API by its id and fills the edit form with it: client
     * details, region and branch, eight free-text and eight two-choice dropdown fields, priority,
     * status, dates, discount, service visit rows and product lines. getEditMethod enqueues the
     * Retrofit call, and the callback writes each value into a field of the activity and into a view.
     * For that reason the views, the dropdown lists dd1list to dd8list, the lists serviceListResp,
     * list and addItemList, and the adapters percallAdapter and additemAdapter must all exist before
     * the call is made. Visit rows go either to the PMS list through a ServiceAdapter or, for service
     * type "3", to the per-call list through percallAdapter. Products go into addItemList, and then
     * setNetamount is called. An exception inside the callback is caught and logged, so the form keeps
     * whatever was filled before the failing step.
     */

    /*
     * Screen state lives in plain fields. getEditMethod's callback copies ids and values from the
     * server response into these fields, so later steps can read them without the response object.
     */

    /**
     * Asks the API for one enquiry and, when the response arrives, fills every section of the form
     * from it. The work runs in the callback after this method has already returned, so no caller
     * can rely on the form being filled when the call comes back.
     */
    private void getEditMethod() {
        try {
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, which is why the callback can
            // touch views directly. The outer try only covers building and enqueuing the call.
            BaseActivity.apiInterface.getDetails(getenquiryid).enqueue(new Callback<ServiceEditListResp>() {
                @Override
                public void onResponse(Call<ServiceEditListResp> call, Response<ServiceEditListResp> response) {
                    try {
                        // For a non-2xx status nothing is updated and no message is shown.
                        if (response.isSuccessful()) {
                            Log.d("responsee", response.toString());

                            // Every later step dereferences enquiry and the lists inside this
                            // body. A missing part throws, the catch at the end stops the fill,
                            // and the steps already done stay on screen.
                            serviceEditListResp = response.body();


                            // The add-item controls are made visible before any data is read, so
                            // they stay visible even if a later step throws.
                            addlayout.setVisibility(View.VISIBLE);
                            imgaddbutton.setVisibility(View.VISIBLE);

                            getclientname = serviceEditListResp.enquiry.client_name;
                            edtclientname.setText(getclientname);

                            getclientlocation = serviceEditListResp.enquiry.client_location;
                            edtlocation.setText(getclientlocation);

                            getclientmobilenumber = serviceEditListResp.enquiry.client_mobile_number;
                            edtmobile.setText(getclientmobilenumber);

                            getclientemail = serviceEditListResp.enquiry.client_email;
                            edtemailid.setText(getclientemail);

                            getregionname = serviceEditListResp.enquiry.region_name;
                            txtregion.setText(getregionname);

                            getbranchname = serviceEditListResp.enquiry.branch_name;


                            getsourcename = serviceEditListResp.enquiry.source_name;

                            getbudgetvalue = serviceEditListResp.enquiry.budget_value;
                            txtsource.setText(getsourcename);
                            txtbudget.setText(getbudgetvalue);

                            // The text boxes get the server strings exactly as sent, with no
                            // trimming or formatting.
                            edttest.setText(serviceEditListResp.enquiry.text_box_service_1);
                            edttest2.setText(serviceEditListResp.enquiry.text_box_service_2);
                            edttest3.setText(serviceEditListResp.enquiry.text_box_service_3);
                            edttest4.setText(serviceEditListResp.enquiry.text_box_service_4);
                            edttest5.setText(serviceEditListResp.enquiry.text_box_service_5);
                            edttest6.setText(serviceEditListResp.enquiry.text_box_service_6);
                            edttest7.setText(serviceEditListResp.enquiry.text_box_service_7);
                            edttest8.setText(serviceEditListResp.enquiry.text_box_service_8);


                            getdropdownid1 = serviceEditListResp.enquiry.drop_down_service_1;
                            getdropdownid2 = serviceEditListResp.enquiry.drop_down_service_2;
                            getdropdownid3 = serviceEditListResp.enquiry.drop_down_service_3;
                            getdropdownid4 = serviceEditListResp.enquiry.drop_down_service_4;
                            getdropdownid5 = serviceEditListResp.enquiry.drop_down_service_5;
                            getdropdownid6 = serviceEditListResp.enquiry.drop_down_service_6;
                            getdropdownid7 = serviceEditListResp.enquiry.drop_down_service_7;
                            getdropdownid8 = serviceEditListResp.enquiry.drop_down_service_8;

                            // Maps the stored value to a position in the dropdown list: "1" shows
                            // the entry at index 0 and "2" shows the entry at index 1. For
                            // example, drop_down_service_1 of "2" shows dd1list.get(1).name. This
                            // requires dd1list to be loaded with at least two entries, or the
                            // exception ends the fill.
                            if (getdropdownid1.equals("1")) {
                                txtdd1.setText(dd1list.get(0).name);
                            } else if (getdropdownid1.equals("2")) {
                                txtdd1.setText(dd1list.get(1).name);

                            }

                            // Same mapping for the second dropdown: "1" gives index 0, "2" gives
                            // index 1, and any other value leaves txtdd2 unchanged.
                            if (getdropdownid2.equals("1")) {
                                txtdd2.setText(dd2list.get(0).name);
                            } else if (getdropdownid2.equals("2")) {
                                txtdd2.setText(dd2list.get(1).name);

                            }

                            // Same mapping for the third dropdown, reading names from dd3list.
                            if (getdropdownid3.equals("1")) {
                                txtdd3.setText(dd3list.get(0).name);
                            } else if (getdropdownid3.equals("2")) {
                                txtdd3.setText(dd3list.get(1).name);

                            }

                            // Same mapping for the fourth dropdown, reading names from dd4list.
                            if (getdropdownid4.equals("1")) {
                                txtdd4.setText(dd4list.get(0).name);
                            } else if (getdropdownid4.equals("2")) {
                                txtdd4.setText(dd4list.get(1).name);

                            }

                            // Same mapping for the fifth dropdown, reading names from dd5list.
                            if (getdropdownid5.equals("1")) {
                                txtdd5.setText(dd5list.get(0).name);
                            } else if (getdropdownid5.equals("2")) {
                                txtdd5.setText(dd5list.get(1).name);

                            }
                            // Same mapping for the sixth dropdown, reading names from dd6list.
                            if (getdropdownid6.equals("1")) {
                                txtdd6.setText(dd6list.get(0).name);
                            } else if (getdropdownid6.equals("2")) {
                                txtdd6.setText(dd6list.get(1).name);

                            }
                            // Same mapping for the seventh dropdown, reading names from dd7list.
                            if (getdropdownid7.equals("1")) {
                                txtdd7.setText(dd7list.get(0).name);
                            } else if (getdropdownid7.equals("2")) {
                                txtdd7.setText(dd7list.get(1).name);

                            }
                            // Same mapping for the eighth dropdown, reading names from dd8list. A
                            // null drop_down_service value throws at equals and stops the fill
                            // here.
                            if (getdropdownid8.equals("1")) {
                                txtdd8.setText(dd8list.get(0).name);
                            } else if (getdropdownid8.equals("2")) {
                                txtdd8.setText(dd8list.get(1).name);

                            }
                            getpmseditflag = serviceEditListResp.enquiry.pms_edit_flag;

                            getComments=serviceEditListResp.enquiry.comments;
                            edcomment.setText(getComments);
                            txtbranch.setText(getbranchname);



                            getexpodate = serviceEditListResp.enquiry.expected_closure;

                            // Keeps the text before the first space, so a value of the form
                            // "<date> <time>" is reduced to its date part, and a value with no
                            // space is kept whole.
                            String expodatepart = getexpodate.split(" ")[0];
                            Log.d("getddd", expodatepart);


                            // The check is made on the full expected_closure value, not on the
                            // split part. Only a value exactly equal to the zero date shows an
                            // empty field; anything else is passed through getDate.
                            if (getexpodate.equals("0000-00-00")){
                                edtexpodate.setText("");
                            } else {
                                edtexpodate.setText(getDate(expodatepart));
                            }



                            Clientid = serviceEditListResp.enquiry.client_id;
                            assigneduserid = serviceEditListResp.enquiry.assigned_user_id;
                            statusid = serviceEditListResp.enquiry.enquiry_status_id;
                            enquirymasterid = serviceEditListResp.enquiry.enquiry_status_master_id;

                            // Only a status master id of "3" reveals the invoice section and fills
                            // its date and id. Any other value leaves that layout's visibility as
                            // it already was.
                            if (enquirymasterid.equals("3")) {
                                invoicedateandinvoicelayout.setVisibility(View.VISIBLE);

                                Salesdate = serviceEditListResp.enquiry.sale_date;
                                // sale_date goes to getDate without the space split used for the
                                // other dates.
                                edinvoicedate.setText(getDate(Salesdate));

                                Invoiceid = serviceEditListResp.enquiry.innvoice_id;
                                edinvoiceid.setText(Invoiceid);


                            }

                            RegionId = serviceEditListResp.enquiry.region_id;
                            branchid = serviceEditListResp.enquiry.branch_id;
                            getpriorityid = serviceEditListResp.enquiry.priority_id;

                            // "1" checks hot and "2" checks warm. Every other value, including an
                            // unexpected one, checks cold, so exactly one of the three buttons
                            // ends up checked.
                            if (getpriorityid.equals("1")) {
                                hotradiobutton.setChecked(true);
                                warmradiobutton.setChecked(false);
                                coldradiobutton.setChecked(false);
                            } else if (getpriorityid.equals("2")) {
                                hotradiobutton.setChecked(false);
                                warmradiobutton.setChecked(true);
                                coldradiobutton.setChecked(false);
                            } else {
                                hotradiobutton.setChecked(false);
                                warmradiobutton.setChecked(false);
                                coldradiobutton.setChecked(true);
                            }

                            getfullname = serviceEditListResp.enquiry.full_name;
                            txtassigneduser.setText(getfullname);

                            getenquirystatusname = serviceEditListResp.enquiry.enquiry_status_name;
                            txtstatus.setText(getenquirystatusname);


                            getfollowupdate = serviceEditListResp.enquiry.follow_up_date;

                            // As with the closure date, only the date part before the first space
                            // is passed to getDate.
                            String followupdatepart = getfollowupdate.split(" ")[0];
                            Log.d("getddd", followupdatepart);

                            // The zero check here includes the time part. A zero date without a
                            // time would fail this check and go through getDate instead. The empty
                            // case shows a single space, not an empty string.
                            if (getfollowupdate.equals("0000-00-00 00:00:00")){
                                txtfollowupdate.setText(" ");
                            }else {
                                txtfollowupdate.setText(getDate(followupdatepart));
                            }

                            // Amounts are shown as the server's strings, with no parsing or
                            // rounding.
                            tvnetamount.setText(serviceEditListResp.enquiry.total);
                            tvdeduction.setText(serviceEditListResp.enquiry.discount);
                            // The deduction field first gets the discount amount. If the discount
                            // type is "1", the percentage replaces it a few lines below.
                            eddeducion.setText(serviceEditListResp.enquiry.discount);
                            getgrandtotal = serviceEditListResp.enquiry.grand_total;


                         tvgrandtotal.setText(getgrandtotal);

                            getdiscountype = serviceEditListResp.enquiry.DiscountType;

                            getdiscountpercentage = serviceEditListResp.enquiry.discount_percentage;

                            // The service type and the visit rows are read only inside this
                            // branch. A response whose DiscountType is null therefore leaves the
                            // service section and its lists empty.
                            if (getdiscountype != null) {
                                Log.i("onReonseMe: ", String.valueOf(Discountamount));
                                // Type "1" checks rd1 and shows discount_percentage in the
                                // deduction field when it is present. Type "2" checks rd2 and
                                // keeps the discount amount set above. Any other type leaves both
                                // buttons as they were.
                                if (getdiscountype.equals("1")) {
                                    rd1.setChecked(true);
                                    rd2.setChecked(false);
                                    if (getdiscountpercentage != null)
                                        eddeducion.setText(getdiscountpercentage);
                                } else if (getdiscountype.equals("2")) {
                                    rd1.setChecked(false);
                                    rd2.setChecked(true);
                                }

                                    getservicetypeid = serviceEditListResp.enquiry.service_type_id;
                                    getstartdate = serviceEditListResp.enquiry.service_start_date;
                                    getenddate = serviceEditListResp.enquiry.service_end_date;
                                    getnopms = serviceEditListResp.enquiry.service_no_pms;

                                    // Each pass overwrites the same fields, so with three rows the
                                    // fields hold only the third row's values afterwards.
                                    if (serviceEditListResp.service_pms!=null){
                                        for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                            ServiceEditListResp.Service service = serviceEditListResp.service_pms.get(i);
                                         getserviceslaveid=service.service_slave_id;
                                            getpmsdate = getDate(service.pms_date);
                                            getpmsactiondate = getDate(service.pms_action_date);
                                            getpmsclosuredate = getDate(service.pms_close_date);
                                            getcommentsfrompercall=service.pscomments;
                                            txtpercallassigneduserid=service.pms_assigned_user_id;

                                        }

                                    }
                                // Service type "1" shows the label "AMC1", the period dates and
                                // the PMS count, then lists its visit rows in recyclerviewpms.
                                if (getservicetypeid.equals("1")) {
                                    txtservicetype.setText("AMC1");
                                    txtperiodfrom.setText(getDate(getstartdate));
                                    txtperiodto.setText(getDate(getenddate));
                                    edtnoofpms.setText(getnopms);
                                    Integer.parseInt(edtnoofpms.getText().toString());

                                    // Converts each visit row into a ServiceListClass and appends
                                    // it. A new ServiceAdapter over the same list is created and
                                    // set on every pass, so the adapter from the last pass stays
                                    // bound. With zero rows, the list layout is never made
                                    // visible.
                                    for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                        String getpmesdateformat = getDate(serviceEditListResp.service_pms.get(i).pms_date);
                                        String getpmsactiondateformat = getDate(serviceEditListResp.service_pms.get(i).pms_action_date);
                                        String getpmsclosedateformat = getDate(serviceEditListResp.service_pms.get(i).pms_close_date);
                                        String pmsuserid = serviceEditListResp.service_pms.get(i).pms_assigned_user_id;
                                        String pmscomments = serviceEditListResp.service_pms.get(i).pscomments;
                                        String statusservicesid = serviceEditListResp.service_pms.get(i).status_services_id;
                                         getassignedusername = serviceEditListResp.service_pms.get(i).assigned_user_name;
                                        gettingfilenamefrom=serviceEditListResp.service_pms.get(i).uploads;


                                        // Maps the status code to its label. Any code other than
                                        // "1", "2" or "3" keeps the label from the previous row,
                                        // because getstatusservice is a field; a null code throws.
                                        if (statusservicesid.equals("1")) {
                                            getstatusservice = "Open";
                                        } else if (statusservicesid.equals("2")) {
                                            getstatusservice = "Fixed";
                                        } else if (statusservicesid.equals("3")) {
                                            getstatusservice = "Closed";
                                        }
                                        // The first three constructor arguments are passed empty,
                                        // and the last one is always 1 for rows built here.
                                        serviceListClass = new ServiceListClass("", "", "", getpmesdateformat, getpmsactiondateformat, getpmsclosedateformat, getstatusservice, getassignedusername, pmscomments, pmsuserid,serviceEditListResp.service_pms.get(i).service_slave_id,statusservicesid,gettingfilenamefrom,1);
                                        serviceListResp.add(serviceListClass);
                                        adapter = new ServiceAdapter(getApplicationContext(),serviceListResp);
                                        recyclerviewpms.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        recyclerviewlayout.setVisibility(View.VISIBLE);
                                        recyclerviewpms.setVisibility(View.VISIBLE);


                                    }

                                } else if (getservicetypeid.equals("2")) {
                                    txtservicetype.setText("CAMC1");
                                    txtperiodfrom.setText(getDate(getstartdate));
                                    txtperiodto.setText(getDate(getenddate));
                                    edtnoofpms.setText(getnopms);
                                    Integer.parseInt(edtnoofpms.getText().toString());


                                    for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                        String getpmesdateformat = getDate(serviceEditListResp.service_pms.get(i).pms_date);
                                        String getpmsactiondateformat = getDate(serviceEditListResp.service_pms.get(i).pms_action_date);
                                        String getpmsclosedateformat = getDate(serviceEditListResp.service_pms.get(i).pms_close_date);
                                        String pmsuserid = serviceEditListResp.service_pms.get(i).pms_assigned_user_id;
                                        String pmscomments = serviceEditListResp.service_pms.get(i).pscomments;
                                        String statusservicesid = serviceEditListResp.service_pms.get(i).status_services_id;
                                        gettingfilenamefrom=serviceEditListResp.service_pms.get(i).uploads;


                                        // Same status mapping as above: an unknown code reuses the
                                        // previous row's label.
                                        if (statusservicesid.equals("1")) {
                                            getstatusservice = "Open";
                                        } else if (statusservicesid.equals("2")) {
                                            getstatusservice = "Fixed";
                                        } else if (statusservicesid.equals("3")) {
                                            getstatusservice = "Closed";
                                        }
                                        getassignedusername = serviceEditListResp.service_pms.get(i).assigned_user_name;

                                        serviceListClass = new ServiceListClass("", "", "", getpmesdateformat, getpmsactiondateformat, getpmsclosedateformat, getstatusservice, getassignedusername, pmscomments, pmsuserid,serviceEditListResp.service_pms.get(i).service_slave_id,statusservicesid,gettingfilenamefrom,1);

                                        serviceListResp.add(serviceListClass);
                                        adapter = new ServiceAdapter(getApplicationContext(),serviceListResp);
                                        recyclerviewpms.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        recyclerviewlayout.setVisibility(View.VISIBLE);
                                        recyclerviewpms.setVisibility(View.VISIBLE);


                                    }
                                } else if (getservicetypeid.equals("3")) {
                                    for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                        getpmspercalldate = getDate(serviceEditListResp.service_pms.get(i).pms_date);
                                        getpmspercallactiondate = getDate(serviceEditListResp.service_pms.get(i).pms_action_date);
                                        getpmspercallclosuredate = getDate(serviceEditListResp.service_pms.get(i).pms_close_date);
                                        getcommentsfrompercall=serviceEditListResp.service_pms.get(i).pscomments;

                                        txtpercallassigneduserid=serviceEditListResp.service_pms.get(i).pms_assigned_user_id;

                                        getservicepercallslaveid=serviceEditListResp.service_pms.get(i).service_slave_id;
                                        getstatusfrompercall=serviceEditListResp.service_pms.get(i).status_services_id;
                                        gettingfilenamefrom=serviceEditListResp.service_pms.get(i).uploads;




                                        // The per-call status uses the same mapping, with the same
                                        // carry-over of the previous label for unknown codes.
                                        if (getstatusfrompercall.equals("1")) {
                                            getstatusservice = "Open";
                                        } else if (getstatusfrompercall.equals("2")) {
                                            getstatusservice = "Fixed";
                                        } else if (getstatusfrompercall.equals("3")) {
                                            getstatusservice = "Closed";
                                        }


                                        getassignedusername = serviceEditListResp.service_pms.get(i).assigned_user_name;
                                        // Each row carries its own slave id and assigned user id.
                                        // The two empty arguments are passed blank for loaded
                                        // rows.
                                        ServicePrecallBean bean = new ServicePrecallBean(getpmspercalldate, getpmspercallactiondate, getpmspercallclosuredate, getstatusservice,getassignedusername,getcommentsfrompercall,txtpercallassigneduserid,getservicepercallslaveid,"",gettingfilenamefrom,"");


                                        list.add(bean);
                                        // The whole list is handed back to the adapter after every
                                        // add, then the view is rebound and refreshed.
                                        percallAdapter.setList(list);
                                        recyclerviewpercall.setAdapter(percallAdapter);
                                        percallAdapter.notifyDataSetChanged();
                                        recyclerviewpercall.setVisibility(View.VISIBLE);
                                        percallAdapter.notifyDataSetChanged();
                                        txtservicetype.setText("PERCALL1");
                                        periodtimelayout.setVisibility(View.GONE);
                                        pmslayout.setVisibility(View.GONE);
                                        recyclerviewpms.setVisibility(View.GONE);
                                    }

                                }

                            }
                            // Each product becomes one AdditemBean in addItemList. The bean's
                            // enquiry id is set to "0" instead of the id that was loaded.
                            if (serviceEditListResp.products!=null){
                            for ( int i=0;i<serviceEditListResp.products.size();i++){
                                strEpos="41"+i;
                                ServiceEditListResp.Product product=serviceEditListResp.products.get(i);
                                strEpos="42"+i;
                                    AdditemBean additemBean = new AdditemBean("0");
                                    additemBean.setEnquiryid("0");
                                    additemBean.setEnquiryproductsid(product.enquiry_products_id);
                                    additemBean.setProductid((product.product_id));
                                    additemBean.setProductname(product.product);
                                    additemBean.setQuantity(product.quantity);
                                    additemBean.setDefaultprize(product.rate);
                                    // sale_value is parsed as a float. A null or non-numeric value
                                    // throws, which ends the fill with only the earlier products
                                    // added.
                                    additemBean.setTotalprize(Float.parseFloat(product.sale_value));
                                    additemBean.setTaxamount(product.TaxAmount);
                                    additemBean.setTaxincludedexcluded(product.tax_mode);
                                    // Tax percentage defaults to "0" and is replaced only when
                                    // taxamountvalue is present.
                                    additemBean.setTaxpercentage("0");
                                if (product.taxamountvalue!=null){
                                    additemBean.setTaxpercentage(product.taxamountvalue);
                                }
                                    additemBean.setTaxexclusiveamount(product.price);
                                    additemBean.setTaxvalueid(product.tax);
                                    additemBean.setShortdescription(product.serial_num);
                                    additemBean.setLongdescription(product.long_description);
                                    // When the product has spare parts, the bean keeps a reference
                                    // to that same list. Calling size() on a null spareparts list
                                    // throws.
                                    if (serviceEditListResp.products.get(i).spareparts.size()>0){
                                        for (int j=0; j<serviceEditListResp.products.get(i).spareparts.size(); j++) {
                                            additemBean.spareArray = serviceEditListResp.products.get(i).spareparts;
                                        }
                                    }
                                    addItemList.add(additemBean);
                                    // The adapter is notified after each product, so rows appear
                                    // one by one as they are added.
                                    additemAdapter.notifyDataSetChanged();


                            }

                                Log.i("isArrayLoad: ", String.valueOf(addItemList.get(0).spareArray.size()));
                                strEpos="43";
                                // The item count label comes from the list size: three products
                                // give "( 3 items )".
                                String str="( "+addItemList.size()+" items )";
                                tvtotalitems.setText(str);
                                // setNetamount is called only after every product is in
                                // addItemList.
                                setNetamount();

                                strEpos="44";
                            // The grand total panel is shown only when the response has at least
                            // one product; otherwise its visibility is left unchanged.
                            if ( serviceEditListResp.products.size()>0) {
                                constraintLayoutGrandTotal.setVisibility(View.VISIBLE);
                            }
                            }
                        }
                    } catch (Exception e) {
                        // Any runtime failure in the fill lands here and is only logged. The views
                        // already set stay as they are, and nothing is shown to the user.
                        Log.e("error", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ServiceEditListResp> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    /*
     * Looks up products and spare parts for an order enquiry and works out their prices and tax.
     * productsearch sends a ProductSearchBody built from session values, the page counter mPage and an
     * optional sub-category through Retrofit, and shows the results in newProductSearchAdapter.
     * Xproductsearch runs a similar lookup as a Volley PUT with a JSON body, splits each product's
     * price into tax and basic amount, and feeds productlistadapter. spareTaxCall fetches a spare
     * part's tax rate, fills in its price fields for a quantity of one, and appends it to the spare
     * list of the item at intListPos. All callbacks work on shared fields (session, adapters, views,
     * lists) that must be set before any call is made.
     */

    /**
     * Rounds to two decimals with a dot as the separator, e.g. 7.5f gives "7.50".
     */
    private String setDecimalPoint(float fAmount) {
        return String.format(Locale.US, "%.2f", fAmount);
    }

    /**
     * Nothing changes until a successful tax response arrives; on a failed request only a log line
     * is written and the search dialog stays open.
     */
    private void spareTaxCall(final SparePartsResp sparePartsResp) {

        BaseActivity.apiInterface.getTaxAmountSpare(sparePartsResp.spare_tax).enqueue(new Callback<List<SpareTaxResp>>() {
            @Override
            public void onResponse(Call<List<SpareTaxResp>> call, Response<List<SpareTaxResp>> response) {
                if (response.isSuccessful()) {

                    try {
                        // Only the first entry of the response is used; an empty body throws here
                        // and is caught below, so the part is not added and the dialog stays open.
                        String tax = response.body().get(0).tax_value;
                        sparePartsResp.taxamountvalueSpare = tax;
                        sparePartsResp.quantity = "1";
                        // Example: spare_mrp "250" and tax "18" give price "250.0" (1 × 250),
                        // taxamount "45.0" (250 × 18 / 100) and spare_sale_value "295.0";
                        // String.valueOf(float) leaves the trailing ".0".
                        sparePartsResp.price = String.valueOf(Integer.parseInt(sparePartsResp.quantity) * Float.parseFloat(sparePartsResp.spare_mrp));
                        sparePartsResp.taxamount = String.valueOf(Float.parseFloat(sparePartsResp.price) * Float.parseFloat(sparePartsResp.taxamountvalueSpare) / 100f);
                        sparePartsResp.spare_sale_value = String.valueOf(Float.parseFloat(sparePartsResp.taxamount) + Float.parseFloat(sparePartsResp.price));
                        sparePartsResp.product_index = "0";
                        sparePartsResp.spare_created_user_id = String.valueOf(sessionLite.getliteUserid());
                        sparePartsResp.spare_slave_id = "0";
                        sparePartsResp.tax_mode = "0";

                        // The part goes into the selected item's own spareArray, and the adapter
                        // then receives that same list, so the screen and the item share one list.
                        addItemList.get(intListPos).spareArray.add(sparePartsResp);
                        selectedSparePatrtsAdapter.setList(addItemList.get(intListPos).spareArray);
                        selectedSparePatrtsAdapter.notifyDataSetChanged();

                        // The dialog closes only after the part has been priced and added.
                        sparePartSearchDlg.dismiss();

                    } catch (Exception e) {
                        Log.e("spareTaxCall", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SpareTaxResp>> call, Throwable t) {
                Log.e("spareTaxCall: ", "Fail" + t.toString());
            }
        });

    }

    /**
     * mPage serves as both the limit field and the page argument of the call, so page 0 starts a
     * new result set.
     */
    private void productsearch(final String searchproductname) {
        try {
            product_progress.setVisibility(View.VISIBLE);
            String companyId = String.valueOf(sessionLite.getliteCompanyid());
            ProductSearchBody productSearchBody = new ProductSearchBody();
            productSearchBody.company_id = companyId;
            productSearchBody.limit = String.valueOf(mPage);
            productSearchBody.flag = "0";
            productSearchBody.region_id = String.valueOf(sessionLite.getliteRegionid());
            productSearchBody.branch_id = String.valueOf(sessionLite.getliteBranchid());
            productSearchBody.user_id =  String.valueOf(sessionLite.getliteUserid());

            // "-1" means no sub-category filter, and sub_cat_id then stays unset; the field must
            // be non-null, since equals is called on it.
            if (!subCategory_product_id_for_search.equals("-1")) {

                productSearchBody.sub_cat_id = subCategory_product_id_for_search;

            }
            // The checkbox switches the search between item code and product name
            if (productChk.isChecked()) {

                productSearchBody.Client_Name_For_Search = "";
                productSearchBody.item_code_for_search = searchproductname;

            } else {

                productSearchBody.Client_Name_For_Search = searchproductname;
                productSearchBody.item_code_for_search = "";
            }

            Log.v("productPageeeeeCount",""+mPage);

            BaseActivity.apiInterface.getProductSearchList(companyId, mPage, productSearchBody).enqueue(new Callback<List<ProductSearchResp>>() {
                @Override
                public void onResponse(Call<List<ProductSearchResp>> call, Response<List<ProductSearchResp>> response) {
                    if (response.isSuccessful()) {
                        try {
                            // Page 0 replaces the list with the response body and later pages
                            // append to it, so the adapter holds every page loaded so far.
                            if (mPage == 0)
                                productSearchRespList = response.body();
                            else productSearchRespList.addAll(response.body());

                            product_alertdialog_recyclerview.setVisibility(View.VISIBLE);
                            newProductSearchAdapter.setList(productSearchRespList);
                            newProductSearchAdapter.notifyDataSetChanged();


                            productLoadinglayout.setVisibility(View.GONE);

                            product_txtnointernet.setVisibility(View.GONE);
                            product_progress.setVisibility(View.GONE);




                        } catch (Exception e) {
                            Log.e("productsearchOrderEnq", "exception:-" + e.getMessage());
                            product_progress.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ProductSearchResp>> call, Throwable t) {
                    // A network failure hides both loaders and shows the no-internet text; the
                    // list keeps what was already loaded.
                    Log.e("productsearchOrderEnq", "fail:-" + t.getMessage());
                    product_progress.setVisibility(View.GONE);
                    productLoadinglayout.setVisibility(View.GONE);

                    product_txtnointernet.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            Log.e("productsearchOrderEnq", "" + e.getMessage());

        }
    }

    /**
     * The older Volley path; CompanyId and mPage form the URL path, and the request body is built
     * only when Volley calls getBody.
     */
    private void Xproductsearch(final String searchproductname) {

        productlisturl = Config.LITE_URL_DEFAULT + "Get_Product_Details_For_Enquiry/" + CompanyId+"/"+mPage;

        // Scratch buffer for this response only; its beans are copied into or appended to
        // productlistArrayListR once parsing ends.
        productlistArrayList.clear();


        final StringRequest productstring = new StringRequest(Request.Method.PUT, productlisturl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {

                    JSONArray productarray = new JSONArray(s);

                    // An empty page shows the "nothing to show" text and returns without touching
                    // the adapter, so pages already shown stay.
                    if (productarray.length() == 0) {

                        productLoadinglayout.setVisibility(View.GONE);
                        product_txtnothingtoshow.setVisibility(View.VISIBLE);
                        product_txtnointernet.setVisibility(View.GONE);
                        product_progress.setVisibility(View.GONE);
                        return;

                    }

                    productLoadinglayout.setVisibility(View.GONE);
                    product_txtnothingtoshow.setVisibility(View.GONE);
                    product_txtnointernet.setVisibility(View.GONE);
                    product_progress.setVisibility(View.GONE);

                    for (int i = 0; i < productarray.length(); i++) {


                        JSONObject productobject = productarray.optJSONObject(i);

                        // getString throws JSONException if any key is missing, and the catch
                        // below then drops the whole response, including products parsed before
                        // it.
                        String productID = productobject.getString("product_id");
                        String productName = productobject.getString("product_name");
                        String defaultPrice = productobject.getString("default_price");
                        String path = productobject.getString("_path");
                        String taxvalueID = productobject.getString("tax_value_id");
                        String includeexcludeTax = productobject.getString("include_exclude_tax");
                        String productUUID = productobject.getString("product_uuid");
                        shortdescription = productobject.getString("comments");
                        longdescription = productobject.getString("long_description");
                        String taxvalue = productobject.getString("tax_value");


                        // The server's literal text "null" becomes an empty string;
                        // shortdescription and longdescription are fields, overwritten for each
                        // product.
                        if(longdescription.equals("null")||longdescription.equals(null)){

                            longdescription = "";


                        }else{

                            longdescription = productobject.getString("long_description");

                        }

                        if(shortdescription.equals("null")||shortdescription.equals(null)){


                            shortdescription = "";


                        }else{

                            shortdescription = productobject.getString("comments");

                        }

                        // Tax is either added on top of the price or already included in it
                        String taxamount;
                        // A tax_value_id of "0" marks an untaxed product, so tax is zero and the
                        // basic amount is the full price.
                        if (taxvalueID.equals("0")) {
                            taxamount = "0";
                            taxvalue = "0";
                        } else {
                            // "0" adds tax on top of the price: 100 at 18% gives 18.00, stored as
                            // "18.0".
                            if (includeexcludeTax.equals("0")) {
                                String depots = String.format("%.2f",
                                        Float.parseFloat(taxvalue) * Float.parseFloat(defaultPrice) / 100f);
                                taxamount = String.valueOf(Float.valueOf(depots));

                            } else {
                                // Otherwise tax is already inside the price: taxfactor = 1.18,
                                // priceWithoutTax = 100 / 1.18 ≈ 84.75, so taxamount is "15.25".
                                float taxfactor = Float.parseFloat(taxvalue) / 100f + 1f;
                                float priceWithoutTax = Float.parseFloat(defaultPrice) / taxfactor;
                                String depots = String.format(Locale.US, "%.2f", Float.parseFloat(defaultPrice) - priceWithoutTax);
                                taxamount = String.valueOf(Float.valueOf(depots));

                            }
                        }

                        // For taxed products the basic amount is the price minus taxamount; with
                        // the included-tax example, 100 − 15.25 gives "84.75".
                        String basicamount = taxvalueID.equals("0") ? defaultPrice :
                                String.valueOf(Float.parseFloat(defaultPrice) - Float.parseFloat(taxamount));


                        ProductlistsearchBean productlistsearchBean = new ProductlistsearchBean(productID, productName, defaultPrice, path, taxvalueID, includeexcludeTax, productUUID, shortdescription, longdescription, taxvalue, taxamount, basicamount);
                        productlistArrayList.add(productlistsearchBean);


                    }

                    // Page 0 copies the buffer into a new list, so it no longer depends on the
                    // cleared scratch list; later pages append to that list.
                    if(mPage == 0)
                        productlistArrayListR = new ArrayList<>(productlistArrayList);
                    else
                        productlistArrayListR.addAll(productlistArrayList);

                    productlistadapter.setList(productlistArrayListR);
                    productlistadapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("error", e.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("error", String.valueOf(volleyError.getMessage()));


                product_txtnothingtoshow.setVisibility(View.GONE);
                product_txtnointernet.setVisibility(View.VISIBLE);
                product_progress.setVisibility(View.GONE);


            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                return null;
            }

            @Override
            public byte[] getBody() {

                try {
                    JSONArray productarray = new JSONArray();
                    productlistobject = new JSONObject();
                    productlistobject.put("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                    productlistobject.put("Client_Name_For_Search",searchproductname);
                    productlistobject.put("limit", 0);
                    productlistobject.put("flag", 0);
                    productlistobject.put("region_id", RegionId);
                    productlistobject.put("branch_id", branchid);
                    productlistobject.put("user_id", UserId);
                    productlistobject.put("pp_salve_id", "");

                    productlistobject.put("dynamic", productarray);

                } catch (JSONException e) {

                    Log.e("JsonException", e.toString());
                }
                // The JSON text is sent as UTF-8 bytes as the raw PUT body.
                return productlistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(productstring);

        // Allows 60 seconds per attempt and one retry, with a backoff multiplier of 1, so the
        // retry gets the same timeout.
        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        productstring.setRetryPolicy(policy);

    }

    /*
     * Edits one spare part of an order item in a dialog and keeps its price, tax amount and total
     * consistent. intitEditSparePartsDialog builds the dialog and connects each input to a calculator.
     * The quantity steppers, MRP edits and tax selection run calcSpareValues, which works from
     * quantity times MRP, while the tax switch runs calcSpareTaxOnSwitchToggle, which works from the
     * price already shown. assignTaxValesToSpareTaxSpinner fills the tax spinner asynchronously, and
     * both calculators read the selected spinner entry. The entry being edited is
     * addItemList[intListPos].spareArray[selectedSparePosition]: quantity and tax changes are written
     * into it at once, and Save replaces it with a new object built from the views.
     */

    // Spare parts edit dialog: building its views and listeners, saving a spare part, and

    // computing the spare price, tax amount and total from quantity, MRP and the selected tax rate.

    /**
     * Builds the dialog and looks up every view once. The listeners then work on the shared
     * fields, so intListPos, selectedSparePosition and the tax lists must be ready before the user
     * interacts.
     */
    private void intitEditSparePartsDialog() {
        services_spare_parts_edit_dialog = new Dialog(this);
        services_spare_parts_edit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        services_spare_parts_edit_dialog.setContentView(R.layout.services_spare_parts_edit_dialog);
        services_spare_parts_edit_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edit_spare_name_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_name_et);
        edit_spare_sku_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_sku_et);
        edit_spare_part_code_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_part_code_et);
        edit_spare_price_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_price_et);
        edit_spare_mrp_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_mrp_et);
        edit_spare_tax_spinner = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tax_spinner);
        edit_spare_description_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_description_et);
        edit_spare_save_btn = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_save_btn);
        edit_spare_tax_taxswitch = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tax_taxswitch);
        edit_spare_tvDec1 = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tvDec1);
        edit_spare_tvInc1 = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tvInc1);
        edit_spare_quantity_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_quantity_et);
        edit_spare_total_tv = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_total_tv);
        edit_spare_tax_amnt_tv = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tax_amnt_tv);
        // Steps the quantity down, never below 1: at 1 the click does nothing.
        edit_spare_tvDec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(edit_spare_quantity_et.getText().toString()) > 1) {
                    int dec1Value = Integer.parseInt(edit_spare_quantity_et.getText().toString()) - 1;
                    // setText also fires the quantity watcher, which writes the model and runs
                    // calcSpareValues. The call below then repeats the same calculation on
                    // unchanged inputs, giving the same figures.
                    edit_spare_quantity_et.setText(dec1Value + "");
                    calcSpareValues();
                }
            }
        });
        // Steps the quantity up with no upper bound.
        edit_spare_tvInc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int inc1Value = Integer.parseInt(edit_spare_quantity_et.getText().toString()) + 1;
                edit_spare_quantity_et.setText(inc1Value + "");
                calcSpareValues();
            }
        });
        // Recalculates on every edit of the MRP. Partial text such as an empty field fails to
        // parse inside calcSpareValues, and the previous figures stay in place.
        edit_spare_mrp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcSpareValues();
            }
        });
        edit_spare_tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Figures are recalculated first, then the chosen rate's id is stored on the model
                // entry.
                calcSpareValues();
                setSpareTax();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Toggling switches between treating the shown price as tax-inclusive and tax-exclusive,
        // recomputing from the current price rather than from quantity times MRP.
        edit_spare_tax_taxswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calcSpareTaxOnSwitchToggle();
            }
        });
        edit_spare_quantity_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is ignored, so clearing the field before typing a new number leaves
                // the model quantity as it was.
                if(charSequence.toString().length()!=0){
                    int enteredNo = Integer.parseInt(charSequence.toString());
                    if (enteredNo >= 0) {
                        // Writes the quantity straight into the list entry and refreshes the
                        // adapter. The list shows the new quantity even if the dialog is closed
                        // without pressing Save.
                        SparePartsResp spareBeans = addItemList.get(intListPos).spareArray.get(selectedSparePosition);
                        spareBeans.quantity = String.valueOf(enteredNo);
                        addItemList.get(intListPos).spareArray.set(selectedSparePosition, spareBeans);
                        selectedSparePatrtsAdapter.notifyDataSetChanged();
                        calcSpareValues();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edit_spare_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh object replaces the entry. Identifiers, minimum price and status are
                // copied from the existing entry, and the editable values come from the dialog's
                // views.
                SparePartsResp spareData = new SparePartsResp();
                spareData.company_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).company_id);
                spareData.price = (edit_spare_price_et.getText().toString());
                spareData.product_index = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).product_index);
                spareData.quantity = (edit_spare_quantity_et.getText().toString());
                spareData.sapre_description = (edit_spare_description_et.getText().toString());
                spareData.spare_created_user_id = (String.valueOf(sessionLite.getliteUserid()));
                spareData.spare_master_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_master_id);
                spareData.spare_min_price = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_min_price);
                spareData.spare_mrp = (edit_spare_mrp_et.getText().toString());
                spareData.spare_name = (edit_spare_name_et.getText().toString());
                spareData.spare_partcode = (edit_spare_part_code_et.getText().toString());
                spareData.spare_sale_value = (edit_spare_total_tv.getText().toString());
                spareData.spare_sku = (edit_spare_sku_et.getText().toString());
                spareData.spare_slave_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_slave_id);
                spareData.spare_status_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_status_id);
                // Taken from the existing entry, which setSpareTax updated when the tax rate was
                // selected.
                spareData.spare_tax = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_tax);
                // "1" records that the price was entered tax-inclusive, "0" that tax is added on
                // top.
                if (edit_spare_tax_taxswitch.isChecked()) {
                    spareData.tax_mode = ("1");
                } else {
                    spareData.tax_mode = ("0");
                }
                spareData.taxamount = (edit_spare_tax_amnt_tv.getText().toString());
                // Stores the rate string shown in the spinner alongside its id in spare_tax.
                spareData.taxamountvalueSpare = taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition());
                addItemList.get(intListPos).spareArray.set(selectedSparePosition, spareData);
                selectedSparePatrtsAdapter.notifyDataSetChanged();
                services_spare_parts_edit_dialog.dismiss();
                Log.i("savedData: ", new Gson().toJson(spareData));
            }
        });
    }

    /**
     * Maps the selected rate string back to its tax_value_id and stores it on the edited entry.
     * Any failure, such as no selection while the spinner is empty, is only logged.
     */
    private void setSpareTax() {
        try {
            String selectedTax = taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition());
            SparePartsResp spareData = addItemList.get(intListPos).spareArray.get(selectedSparePosition);
            // Matched by value rather than position because taxSpinnerList skips empty rates. The
            // loop does not stop at a match, so with duplicate values the last one wins.
            for (int i = 0; i < spareTaxList.size(); i++) {
                if (spareTaxList.get(i).tax_value.equals(selectedTax)) {
                    spareData.spare_tax = (spareTaxList.get(i).tax_value_id);
                    addItemList.get(intListPos).spareArray.set(selectedSparePosition,spareData);
                    Log.i("TsetSpareTax: ", "Entered"+spareTaxList.get(i).tax_value);
                }
            }
        } catch (Exception e) {
            Log.e("setSpareTaxfucntion: ", e.toString());
        }
    }

    /**
     * Derives price, tax amount and total from quantity, MRP and the selected rate, with the
     * switch choosing inclusive or exclusive tax. Any parse or lookup failure is caught and
     * logged, and all fields keep their previous values.
     */
    private void calcSpareValues() {
        try {
            // These five parses all must succeed before anything is written. An empty or
            // non-numeric price, tax or total field therefore also stops the recalculation, even
            // though only qty and mrp feed the result.
            float qty = Float.parseFloat(edit_spare_quantity_et.getText().toString());
            float mrp = Float.parseFloat(edit_spare_mrp_et.getText().toString());
            float proce_without_tax = Float.parseFloat(edit_spare_price_et.getText().toString());
            float tax_amnt = Float.parseFloat(edit_spare_tax_amnt_tv.getText().toString());
            float total_value = Float.parseFloat(edit_spare_total_tv.getText().toString());

            // Base amount for both branches, e.g. quantity 2 at MRP 50 gives 100.
            float rate = qty * mrp;
            float taxValue = Float.parseFloat(taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition()));

            // Inclusive branch: the total equals rate, and the tax amount is the part of rate
            // above beforeTax. Values are shown to two decimals.
            if (edit_spare_tax_taxswitch.isChecked()) {

                float beforeTax = rate / ((taxValue / hundred) + 1F);

                Log.i("calcSTaxOnSwchTole", String.valueOf(beforeTax));

                String price = String.format(Locale.US, "%.2f", rate);
                edit_spare_price_et.setText(price);
                String tax = String.format(Locale.US, "%.2f", rate - beforeTax);
                edit_spare_tax_amnt_tv.setText(tax);
                String total = String.format(Locale.US, "%.2f", (rate));
                edit_spare_total_tv.setText(total);
            } else {
                // Exclusive branch, to three decimals: rate 100 at 18 gives tax 18.000 and total
                // 118.000, with the price shown as 100.000.
                float calculatedTaxValue = (taxValue * rate) / 100f;
                String price = String.format("%.3f", rate);
                edit_spare_price_et.setText(price);
                String tax = String.format("%.3f", calculatedTaxValue);
                edit_spare_tax_amnt_tv.setText(tax);
                String total = String.format("%.3f", rate + calculatedTaxValue);
                edit_spare_total_tv.setText(total);
            }
        } catch (Exception e) {
            Log.e("calcSpareValues", e.getMessage());
        }
    }

    /**
     * Recomputes tax and total from the current price field when the switch flips, leaving the
     * price itself unchanged apart from its formatting. Failures are caught and logged, so the
     * fields keep their old text.
     */
    private void calcSpareTaxOnSwitchToggle() {
        try {
            float proce_without_tax = Float.parseFloat(edit_spare_price_et.getText().toString());
            double tax_amnt = Double.parseDouble(edit_spare_tax_amnt_tv.getText().toString());
            double total_value = Double.parseDouble(edit_spare_total_tv.getText().toString());

            float taxValue = Float.parseFloat(taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition()));

            // Switched on: the price is treated as including tax, so the total equals the price,
            // shown to two decimals.
            if (edit_spare_tax_taxswitch.isChecked()) {

                float beforeTax = proce_without_tax / ((taxValue / hundred) + 1F);

                Log.i("calcSTaxOnSwchTole", String.valueOf(beforeTax));

                String price = String.format(Locale.US, "%.2f", proce_without_tax);
                edit_spare_price_et.setText(price);
                String tax = String.format(Locale.US, "%.2f", (double) (proce_without_tax - beforeTax));
                edit_spare_tax_amnt_tv.setText(tax);
                String total = String.format(Locale.US, "%.2f", (double) (proce_without_tax));
                edit_spare_total_tv.setText(total);
            } else {
                // Switched off: tax is added on top, e.g. price 100.00 at 12 gives tax 12.000 and
                // total 112.000.
                double calculatedTaxValue = (taxValue * proce_without_tax) / 100F;


                double total = proce_without_tax + calculatedTaxValue;
                try {
                    String price = String.format("%.3f", proce_without_tax);
                    edit_spare_price_et.setText(price);
                    String tax = String.format("%.3f", calculatedTaxValue);
                    edit_spare_tax_amnt_tv.setText(tax);
                    String total_val = String.format("%.3f",total);
                    edit_spare_total_tv.setText(total_val);
                }catch (Exception e){
                    Log.e("SpareTaxSwitchToggle", e.getMessage());
                }

            }
        } catch (Exception e) {
            Log.e("SpareTaxSwitchToggle", e.getMessage());
        }
    }

    /**
     * Loads the company's tax rates asynchronously and installs them in the spinner. Until the
     * response arrives, both calculators fail their spinner lookup and change nothing.
     */
    private void assignTaxValesToSpareTaxSpinner() {
        BaseActivity.apiInterface.getTaxSpinnnerData(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<List<SpareTaxResp>>() {
            @Override
            public void onResponse(Call<List<SpareTaxResp>> call, Response<List<SpareTaxResp>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Keeps the whole body, including entries with empty values, for the id
                        // lookup in setSpareTax.
                        spareTaxList = response.body();
                        for (int i = 0; i < response.body().size(); i++) {
                            // Only non-empty rates are offered, and they are appended to whatever
                            // taxSpinnerList already holds.
                            if (response.body().get(i).tax_value != null && !response.body().get(i).tax_value.equals("")) {
                                taxSpinnerList.add(response.body().get(i).tax_value);


                            }
                        }
                        Log.i("TaxSpinnerSpare: ", String.valueOf(taxSpinnerList.size()));
                        // The adapter is backed by taxSpinnerList itself, so the spinner shows the
                        // list as built above.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, taxSpinnerList);
                        edit_spare_tax_spinner.setAdapter(arrayAdapter);
                    }
                    catch (Exception e){
                        Log.e("asignTax2Spinr", e.toString());
                    }
                }
            }

            // A network failure is only logged, and the spinner stays as it was. A non-successful
            // response is ignored in the same way above.
            @Override
            public void onFailure(Call<List<SpareTaxResp>> call, Throwable t) {
                Log.i("TaxSpinnerSpare: ", "Fail");
            }
        });
    }

    /*
     * Builds and wires the dialog that edits one line item of an order: name, price, quantity,
     * descriptions, tax rate and tax mode, plus the spare parts attached to that line.
     * intEditProductDialog creates the dialog, binds its views to fields and registers every listener.
     * Each listener reads or writes addItemList at index intListPos, so that list and index must be
     * set before the dialog is shown. Tax amount and grand total are worked out from the displayed
     * total price text, the rate picked from jarraytax and the include/exclude switch. Save copies the
     * dialog values back into the row, calls setNetamount and refreshes additemAdapter, while spare
     * rows are recalculated in place inside the row's spareArray.
     */

    /*
     * The activity is registered as a spinner listener type, but the tax spinner in the edit dialog
     * gets its own anonymous listener below.
     */

    /**
     * Creates productEditDialog from dialogue_saveneworder and attaches all listeners; calling it
     * again builds a new dialog and replaces every view field with the new dialog's views.
     */
    private void intEditProductDialog() {

        productEditDialog = new Dialog(this);

        productEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productEditDialog.setContentView(R.layout.dialogue_saveneworder);

        tvproductname1 = (EditText) productEditDialog.findViewById(R.id.tvproductname1);
        eddefaultprize1 = (TextView) productEditDialog.findViewById(R.id.eddefaultprize1);
        edshortdescription1 = (EditText) productEditDialog.findViewById(R.id.edshortdescription1);
        edlongdescription1 = (EditText) productEditDialog.findViewById(R.id.edlongdescription1);
        tvinc1 = (ImageView) productEditDialog.findViewById(R.id.tvinc1);
        edquantity1 = (TextView) productEditDialog.findViewById(R.id.edquantity1);
        tvtotalitemprize1 = (TextView) productEditDialog.findViewById(R.id.tvtotalitemprize1);
        tvtotalitemprizehidden1 = (TextView) productEditDialog.findViewById(R.id.tvhiddentotalitemprize1);
        tvtotalitems1 = (TextView) productEditDialog.findViewById(R.id.tvtotalitems1);
        taxvaluespinner1 = (Spinner) productEditDialog.findViewById(R.id.sptaxspinner1);
        tvtaxamount1 = (TextView) productEditDialog.findViewById(R.id.tvtaxamount1);
        tvtaxpercentage1 = (TextView) productEditDialog.findViewById(R.id.tvtaxpercentage1);
        tvtaxexclusiveamount1 = (TextView) productEditDialog.findViewById(R.id.tvtaxexclusiveamount1);
        swtaxincludeexcluded1 = (Switch) productEditDialog.findViewById(R.id.taxswitch);
        tvgrandtotal1 = (TextView) productEditDialog.findViewById(R.id.tvgrandtotal1);
        tvinc1 = (ImageView) productEditDialog.findViewById(R.id.tvinc1);
        tvdec1 = (ImageView) productEditDialog.findViewById(R.id.tvdec1);
        tvsave1 = (TextView) productEditDialog.findViewById(R.id.tvsave);

        spareSearchLinearLayout = productEditDialog.findViewById(R.id.spareSearchLinearLayout);
        spareNameToSearchTextView = productEditDialog.findViewById(R.id.spareNameToSearchTextView);
        selectedSpareRecyclerView = productEditDialog.findViewById(R.id.selectedSpareRecyclerView);

        // The spare search bar, its label and the selected-spares list are shown or hidden
        // together, based on the isVw_service_spare flag in Utils.
        if(!Utils.getInstance().isVw_service_spare())
        {
            spareSearchLinearLayout.setVisibility(View.GONE);
            spareNameToSearchTextView.setVisibility(View.GONE);
            selectedSpareRecyclerView.setVisibility(View.GONE);
        }
        else {
            spareSearchLinearLayout.setVisibility(View.VISIBLE);
            spareNameToSearchTextView.setVisibility(View.VISIBLE);
            selectedSpareRecyclerView.setVisibility(View.VISIBLE);
        }

        // The adapter is built over selectedSparePartList, while the handlers below modify the
        // current row's spareArray before calling notifyDataSetChanged.
        selectedSparePatrtsAdapter = new SelectedSparePatrtsAdapter(selectedSparePartList);
        selectedSpareRecyclerView.setAdapter(selectedSparePatrtsAdapter);

        // One listener serves several views in a spare row; the clicked view id decides the
        // action, and the checks are independent ifs rather than else-if branches.
        selectedSparePatrtsAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int Position) {
                try {
                    // Tapping the product name area records the position, fills the spare edit
                    // dialog through assignSaprePartsValuesToEdit, then shows it.
                    if (v.getId() == R.id.productnamelinearid) {
                        selectedSparePosition = Position;
                        assignSaprePartsValuesToEdit();
                        services_spare_parts_edit_dialog.show();
                        Log.i("onItemClickSpareInc: ","lin");
                    }
                    if (v.getId() == R.id.tvinc) {
                        Log.i("onItemClickSpareInc: ","inc");
                        // Quantity, MRP and tax rate are stored as strings on the spare model, so
                        // a non-numeric value throws here and is caught by the outer catch, which
                        // only logs it.
                        int tempQty = Integer.parseInt(addItemList.get(intListPos).spareArray.get(Position).quantity);
                        double mspViewValue = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).spare_mrp);
                        double taxRate = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).taxamountvalueSpare);
                        int newqty = tempQty + 1;
                        // tax mode "0": the tax is added on top of the MRP
                        if (addItemList.get(intListPos).spareArray.get(Position).tax_mode.equals("0")) {
                            mspViewValue += ((mspViewValue * taxRate) / 100);
                        }
                        // Example: MRP 100, tax 18, mode "0", quantity 2 gives newqty 3, unit
                        // price 100 + 18 = 118 and a sale value of 354.000.
                        double tempSaleVal = mspViewValue * newqty;

                        SparePartsResp model = addItemList.get(intListPos).spareArray.get(Position);
                        model.quantity = (String.valueOf(newqty));
                        // The sale value is kept as text formatted to three decimals; the model
                        // object is changed in place and then set back at the same index.
                        model.spare_sale_value = (String.format("%.3f", tempSaleVal));
                        addItemList.get(intListPos).spareArray.set(Position, model);
                        selectedSparePatrtsAdapter.notifyDataSetChanged();
                    }
                    if (v.getId() == R.id.tvdec) {
                        Log.i("onItemClickSpareInc: ","dec");
                        int quantity = Integer.parseInt(addItemList.get(intListPos).spareArray.get(Position).quantity);

                        // A quantity of 0 is left unchanged, so the count never drops below zero.
                        if (quantity >= 1) {
                            double mspViewValue = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).spare_mrp);
                            double taxRate = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).taxamountvalueSpare);
                            quantity = quantity - 1;
                            // When the new quantity is 0, tempSaleVal stays 0 and the row shows
                            // 0.000 whatever the tax mode is; for example, quantity 1 with MRP 50
                            // becomes 0 and 0.000.
                            double tempSaleVal = 0;
                            if (addItemList.get(intListPos).spareArray.get(Position).tax_mode.equals("0")) {
                                if (quantity != 0) {
                                    mspViewValue += ((mspViewValue * taxRate) / 100);
                                    tempSaleVal = mspViewValue * quantity;
                                }
                            } else {
                                if (quantity != 0)
                                    tempSaleVal = mspViewValue * quantity;
                            }

                            SparePartsResp model = addItemList.get(intListPos).spareArray.get(Position);
                            model.quantity = (String.valueOf(quantity));
                            model.spare_sale_value = (String.format("%.3f", tempSaleVal));
                            Log.i("MySaleValItemClick:", String.valueOf(tempSaleVal));
                            addItemList.get(intListPos).spareArray.set(Position, model);
                            selectedSparePatrtsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Positions outside spareArray return here, before the typed-quantity branch
                    // reads the list.
                    if (Position < 0 || Position >= addItemList.get(intListPos).spareArray.size()) return;

                    if (v.getId() == R.id.tvquantity) {
                        // The typed quantity comes from the clicked view's text, trimmed; empty or
                        // non-numeric text throws and is logged by the catch.
                        int quantity = Integer.parseInt(((EditText) v.findViewById(v.getId())).getText().toString().trim());
                        double mspValue = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).spare_mrp);
                        double taxRate = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).taxamountvalueSpare);
                        double saleValue;

                        // As in the increment branch, mode "0" adds the tax percentage to the MRP
                        // before multiplying, and any other mode uses the MRP as it is.
                        if (addItemList.get(intListPos).spareArray.get(Position).tax_mode.equals("0")) {
                            mspValue += ((mspValue * taxRate) / 100);
                            saleValue = mspValue * quantity;
                        } else {
                            saleValue = mspValue * quantity;
                        }

                        SparePartsResp model = addItemList.get(intListPos).spareArray.get(Position);
                        model.quantity = (String.valueOf(quantity));
                        model.spare_sale_value = (String.format("%.3f", saleValue));
                        // Unlike the increment and decrement branches, this one does not call
                        // notifyDataSetChanged, so the list display is not refreshed here.
                        addItemList.get(intListPos).spareArray.set(Position, model);
                    }
                } catch (Exception e) {
                    Log.e("intEditProductDialog", e.getMessage());
                }
            }
        });

        spareSearchLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sparePartSearchEditTextInDlg_edtTxt.getText().toString() != null) {
                    // The text typed in the search dialog's field is sent to
                    // SaprePartsSearchApiCall, then the search dialog is shown.
                    SaprePartsSearchApiCall(sparePartSearchEditTextInDlg_edtTxt.getText().toString());
                } else SaprePartsSearchApiCall("");
                sparePartSearchDlg.show();
            }
        });

        taxvaluespinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder entry, so choosing it leaves the tax amount, grand
                // total, taxid_spinner and taxpercentage unchanged.
                if (position != 0) {
                    try {
                        // Spinner positions are one ahead of jarraytax indexes because of the
                        // placeholder; a missing key throws JSONException, which is only printed.
                        JSONObject taxvaluejsonobj = jarraytax.getJSONObject(position - 1);
                        taxid_spinner = taxvaluejsonobj.getString("tax_value_id");
                        taxpercentage = taxvaluejsonobj.getString("tax_value");
                        Log.d("vvvvv", taxvaluejsonobj + "hhsh");
                        Log.d("vvvvvv", taxpercentage + "hhsh");
                        float grandtotal = 0;
                        if (swtaxincludeexcluded1.isChecked()) {
                            // Example, tax included at 18% with total 118: tax = 118 - 118 / 1.18
                            // = 18.00 and the grand total stays 118.
                            float totalitemprize = Float.parseFloat(tvtotalitemprize1.getText().toString());

                            // tax included: the tax is taken out of the total, the grand total stays the total
                            float taxamount = Float.valueOf(String.format(Locale.US, "%.2f", totalitemprize - (totalitemprize / ((Float.parseFloat(taxpercentage) / 100) + 1))));
                            // The amount is rounded to two places through String.format and parsed
                            // back to a float before display.
                            tvtaxamount1.setText(taxamount + "");

                            grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString());
                            tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                        } else {
                            float totalprize = Float.parseFloat(tvtotalitemprize1.getText().toString());
                            // Example, tax excluded at 18% with total 100: tax = 100 * 18 / 100 =
                            // 18.00 and the grand total becomes 118.
                            float Taxall = Float.valueOf(String.format(Locale.US, "%.2f", totalprize * Float.parseFloat(taxpercentage) / 100));
                            tvtaxamount1.setText(Taxall + "");
                            grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString()) + Taxall;
                            tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        swtaxincludeexcluded1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                float grandtotal = 0;


                // Recalculation runs only when taxid_spinner is not "0"; taxpercentage must
                // already hold the rate set by a spinner choice.
                if (!taxid_spinner.equals("0")) {
                    if (isChecked) {

                        float totalitemprize = Float.parseFloat(tvtotalitemprize1.getText().toString());
                        // Same formulas as the spinner listener, so switching mode with total 118
                        // at 18% gives tax 18.00 with grand total 118 when checked, or tax 21.24
                        // with grand total 139.24 when unchecked.
                        float taxamount = Float.valueOf(String.format(Locale.US, "%.2f", totalitemprize - (totalitemprize / ((Float.parseFloat(taxpercentage) / 100) + 1))));
                        tvtaxamount1.setText(taxamount + "");
                        grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString());
                        tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                    } else {
                        float totalprize = Float.parseFloat(tvtotalitemprize1.getText().toString());
                        float Taxall = Float.valueOf(String.format(Locale.US, "%.2f", totalprize * Float.parseFloat(taxpercentage) / 100));
                        tvtaxamount1.setText(Taxall + "");
                        grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString()) + Taxall;
                        tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                    }
                }
            }
        });

// SAVE Button Product...........................................................

        tvsave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Values are read from the dialog's views as text; only the grand total is
                    // parsed, so an empty or non-numeric grand total throws and is logged, and
                    // then nothing after this point is saved.
                    String edproductname = tvproductname1.getText().toString();
                    String edprize = eddefaultprize1.getText().toString();
                    String edqty = edquantity1.getText().toString();
                    float grandtotal = Float.parseFloat(tvgrandtotal1.getText().toString());
                    String taxid = taxid_spinner;
                    String edshortdescription = edshortdescription1.getText().toString();
                    String edlongdescription = edlongdescription1.getText().toString();

                    // The row at intListPos is updated in place, field by field, before the
                    // adapter is notified.
                    addItemList.get(intListPos).setProductname(edproductname);
                    addItemList.get(intListPos).setDefaultprize(edprize);
                    addItemList.get(intListPos).setQuantity(edqty);
                    addItemList.get(intListPos).setTotalprize(grandtotal);
                    addItemList.get(intListPos).setTaxvalueid(taxid);
                    addItemList.get(intListPos).setShortdescription(edshortdescription);
                    addItemList.get(intListPos).setLongdescription(edlongdescription);
                    Log.e("productEditDialog", "position1" + intListPos);
                    // The include/exclude mode is stored as "1" when the switch is checked and "0"
                    // when it is not.
                    if (swtaxincludeexcluded1.isChecked()) {
                        addItemList.get(intListPos).setTaxincludedexcluded("1");
                    } else {
                        addItemList.get(intListPos).setTaxincludedexcluded("0");
                    }

                    Log.e("productEditDialog", "position2" + intListPos);

                    // The placeholder label "SELECT" is saved as tax percentage "0"; any other
                    // choice saves the spinner item's text as it is.
                    if (taxvaluespinner1.getSelectedItem().toString().equals("SELECT")) {
                        addItemList.get(intListPos).setTaxpercentage("0");
                    } else {
                        addItemList.get(intListPos).setTaxpercentage(taxvaluespinner1.getSelectedItem().toString());
                    }

                    Log.e("productEditDialog", "position3" + intListPos);

                    String taxamountstring = null, taxexclusiveamountstring = "0";
                    // A displayed tax of "0" or "0.0" saves tax 0 with the tax-exclusive amount
                    // equal to the grand total text.
                    if (tvtaxamount1.getText().toString().equals("0") || tvtaxamount1.getText().toString().equals("0.0")) {
                        addItemList.get(intListPos).setTaxamount("0");
                        addItemList.get(intListPos).setTaxexclusiveamount(tvgrandtotal1.getText().toString());
                    } else {
                        taxamountstring = tvtaxamount1.getText().toString();
                        taxexclusiveamountstring = String.valueOf((Float.parseFloat(tvgrandtotal1.getText().toString())) - (Float.parseFloat(taxamountstring)));
                        addItemList.get(intListPos).setTaxamount(tvtaxamount1.getText().toString());
                        addItemList.get(intListPos).setTaxexclusiveamount(taxexclusiveamountstring);
                    }
                    Log.e("intEditProductDialog", "taxexclusiveamountstrinng " + taxexclusiveamountstring);
                    // setNetamount runs after the row is updated, and the list adapter is
                    // refreshed before the dialog is dismissed.
                    setNetamount();

                    additemAdapter.notifyDataSetChanged();
                    productEditDialog.dismiss();
                    Log.e("productEditDialog", "position" + intListPos);
                } catch (Exception e) {
                    Log.e("tvSave1", e.getMessage());
                }
            }
        });

// Increment Button Product...........................................................
        tvinc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the quantity text changes here; the totals shown in the dialog are not
                // recalculated by this button.
                int edqty = Integer.parseInt(edquantity1.getText().toString());
                edqty = edqty + 1;

                edquantity1.setText(edqty + "");
            }
        });
// Decrement Button Product...........................................................
        tvdec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int edqty = Integer.parseInt(edquantity1.getText().toString());
                // The decrement stops at 1, so a product line always keeps at least one unit.
                if (edqty > 1) {
                    edqty = edqty - 1;
                    edquantity1.setText(edqty + "");
                }
            }
        });
    }

    /*
     * Edits the product lines of a service enquiry and their spare parts, and searches spare parts and
     * clients. showProductEditDialog records the chosen line in intListPos and fills the edit dialog
     * from addItemList. The spare search and spare-edit methods then read that line, with
     * selectedSparePosition picking one spare inside it. Tax rates come from a Volley GET that either
     * fills taxList for the spinner or matches one tax id. Spare, spare-tax and client lookups go
     * through BaseActivity.apiInterface. Every network result arrives in an asynchronous callback that
     * writes straight into shared fields and views, so responses may land in any order.
     */

	/**
	 * SparePartsList is cleared at once, but it is refilled only when the server returns a
	 * non-empty list. The request is tied to the line at intListPos, so showProductEditDialog must
	 * have set that index first.
	 */
	private void SaprePartsSearchApiCall(String spareNameFrom) {
		SparePartsList.clear();
		String spareName, sku, partCode;
		// the search text goes to the SKU, the part code or the name, depending on the checked box
		if (sparePartSearchSKUCheckBoxInDlg_chkBx.isChecked()) {
			sku = spareNameFrom;
			spareName = "";
			partCode = "";
		} else if (sparePartSearchCodeCheckBoxInDlg_chkBx.isChecked()) {
			partCode = spareNameFrom;
			sku = "";
			spareName = "";
		} else {
			spareName = spareNameFrom;
			sku = "";
			partCode = "";
		}
		SparePartCallBody sparePartCallBody = new SparePartCallBody();
		// If intListPos is out of range for addItemList, get throws here, before any request is
		// sent.
		sparePartCallBody.product_id = addItemList.get(intListPos).getProductid();
		sparePartCallBody.p_index = "1";
		sparePartCallBody.s_index = "2";
		sparePartCallBody.spare_name_for_search = spareName;
		sparePartCallBody.part_code_for_search = partCode;
		sparePartCallBody.sku_for_search = sku;
		sparePartCallBody.loadingflag = "0";
		sparePartCallBody.limit = "0";
		Log.i("SapreSearchApiCall", new Gson().toJson(sparePartCallBody));
		BaseActivity.apiInterface.getSpareListFromSearch(sparePartCallBody).enqueue(new Callback<List<SparePartsResp>>() {
			@Override
			public void onResponse(Call<List<SparePartsResp>> call, retrofit2.Response<List<SparePartsResp>> response) {
				// An error reply has no body and changes nothing, as a failure does.
				if (response.body() == null) {
					return;
				}
				// On an empty result the adapter gets no new list; only a toast is shown.
				if (response.body().size() > 0) {
					// From here the field refers to the response's list, not the list cleared at
					// the start of the method.
					SparePartsList = response.body();
					searchSparePartListAdadpter.setList(SparePartsList);
					searchSparePartListAdadpter.notifyDataSetChanged();
				} else {
					Toast.makeText(ServiceActivity.this, "No SpareParts Available", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Call<List<SparePartsResp>> call, Throwable t) {
				// A failure is only logged, so the user sees no message and the adapter keeps
				// whatever it showed before.
				Log.e("SpareListError: ", t.toString());


			}
		});

	}

	/**
	 * Stores listpos before anything else, because later spare calls rely on it. Any exception is
	 * caught and logged, such as a price or quantity that is not a number; fields set after the
	 * failing line then keep their old contents.
	 */
	private void showProductEditDialog(int listpos) {
		try {
			intListPos=listpos;
			productEditDialog.show();
			productEditDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// The line total is recomputed from price times quantity. For example, "250" and "3"
			// give 750. The hidden and grand totals show the stored getTotalprize instead.
			float fPrize = Float.parseFloat(addItemList.get(listpos).getDefaultprize());
			float fCount = Float.parseFloat(addItemList.get(listpos).getQuantity());
			float fAmount = fCount * fPrize;
			// Starts an asynchronous rebuild of the tax spinner. settaxvaluetospinner below is a
			// separate request, and nothing here fixes which of the two finishes first.
			getTaxvalues();

			tvproductname1.setText(addItemList.get(listpos).getProductname());
			eddefaultprize1.setText(setDecimalPoint(fPrize));
			edquantity1.setText(addItemList.get(listpos).getQuantity());
			tvtotalitemprize1.setText(setDecimalPoint(fAmount));
			tvtotalitemprizehidden1.setText(setDecimalPoint(addItemList.get(listpos).getTotalprize()));
			tvgrandtotal1.setText(setDecimalPoint(addItemList.get(listpos).getTotalprize()));
			tvtotalitems1.setText(addItemList.get(listpos).getQuantity());
			float taxAmount = Float.parseFloat(addItemList.get(listpos).getTaxamount());
			tvtaxamount1.setText(setDecimalPoint(taxAmount));
			tvtaxpercentage1.setText(addItemList.get(listpos).getTaxpercentage());
			tvtaxexclusiveamount1.setText(addItemList.get(listpos).getTaxexclusiveamount());
			Log.e("getEnquiryByID","short - "+addItemList.get(listpos).getShortdescription());
			edshortdescription1.setText(addItemList.get(listpos).getShortdescription());
			Log.e("getEnquiryByID","short - "+addItemList.get(listpos).getLongdescription());
			edlongdescription1.setText(addItemList.get(listpos).getLongdescription());
			taxincluedexcludedstring = addItemList.get(listpos).getTaxincludedexcluded();
			taxvalueidstring = addItemList.get(listpos).getTaxvalueid();
			// The spare list in the dialog shows this line's own spareArray.
			selectedSparePatrtsAdapter.setList(addItemList.get(listpos).spareArray);
			selectedSparePatrtsAdapter.notifyDataSetChanged();

			// "1" checks the switch; every other value, including null-free "0", unchecks it.
			if (taxincluedexcludedstring.equals("1")) {
				swtaxincludeexcluded1.setChecked(true);

			} else {
				swtaxincludeexcluded1.setChecked(false);

			}

			// An id of "0" skips the server lookup and shows "0" as the tax amount.
			if (!taxvalueidstring.equals("0")) {
				settaxvaluetospinner(taxvalueidstring);

			} else {
				tvtaxamount1.setText("0");
			}


		} catch (Exception e) {
			Log.e("showProductEditDialog",e.getMessage());
		}
	}

	/**
	 * Does nothing when the line has no spares. When the spare lacks taxamountvalueSpare, the rate
	 * is fetched first, and the form is filled in the callback instead of here.
	 */
	private void assignSaprePartsValuesToEdit() {
		if (addItemList.get(intListPos).spareArray.size() > 0) {
			if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamountvalueSpare == null) {
				spareTaxCallIfTaxNull(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_tax);

			} else {
				// The loop does not stop at the first match, so a repeated value selects the last
				// index. With no match, the spinner and spareTaxSpinnerPos stay as they were.
				for (int i = 0; i < taxSpinnerList.size(); i++) {
					if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamountvalueSpare.equals(taxSpinnerList.get(i))) {
						spareTaxSpinnerPos = i;
						edit_spare_tax_spinner.setSelection(i);
					}
				}
				edit_spare_name_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_name);
				edit_spare_sku_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sku);
				edit_spare_part_code_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_partcode);
				edit_spare_quantity_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).quantity);
				edit_spare_price_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).price);
				edit_spare_mrp_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_mrp);
				edit_spare_tax_amnt_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamount);
				edit_spare_total_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value);
				edit_spare_description_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).sapre_description);
				// Only "1" and "0" change the switch; any other tax_mode leaves it in its previous
				// state.
				if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("1")) {
					edit_spare_tax_taxswitch.setChecked(true);
				} else if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("0")) {
					edit_spare_tax_taxswitch.setChecked(false);
				}
				Log.i("savedDataClck", new Gson().toJson(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value));
			}
		}


	}

	/**
	 * Fetches the rate for spare_tax and selects the spinner entry equal to the first result's
	 * tax_value. It then fills the same fields as assignSaprePartsValuesToEdit. The fetched value
	 * is kept only in calculatedNewSpareTax and not written back to the spare.
	 */
	private void spareTaxCallIfTaxNull(String spare_tax) {
		BaseActivity.apiInterface.getTaxAmountSpare(spare_tax).enqueue(new Callback<List<SpareTaxResp>>() {
			@Override
			public void onResponse(Call<List<SpareTaxResp>> call, final retrofit2.Response<List<SpareTaxResp>> response) {
				// A non-successful response leaves the form untouched. intListPos and
				// selectedSparePosition are read when the response arrives, not when the call was
				// made.
				if (response.isSuccessful()) {
					calculatedNewSpareTax = response.body().get(0).tax_value;
					for (int i = 0; i < taxSpinnerList.size(); i++) {
						if (calculatedNewSpareTax.equals(taxSpinnerList.get(i))) {
							spareTaxSpinnerPos = i;
							edit_spare_tax_spinner.setSelection(i);
						}
					}
					edit_spare_name_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_name);
					edit_spare_sku_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sku);
					edit_spare_part_code_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_partcode);
					edit_spare_quantity_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).quantity);
					edit_spare_price_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).price);
					edit_spare_mrp_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_mrp);
					edit_spare_tax_amnt_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamount);
					edit_spare_total_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value);
					edit_spare_description_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).sapre_description);
					// The checks run in the opposite order from the non-null branch, but they give
					// the same result.
					if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("0")) {
						edit_spare_tax_taxswitch.setChecked(false);
					} else if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("1")) {
						edit_spare_tax_taxswitch.setChecked(true);
					}
					Log.i("savedDatanull", new Gson().toJson(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value));

				}


			}

			@Override
			public void onFailure(Call<List<SpareTaxResp>> call, Throwable t) {
				Log.e("spareTaxCall: ", "Fail" + t.toString());

			}
		});

	}

	/**
	 * Fetches the company's full tax list again and scans it for the entry whose tax_value_id
	 * equals taxvalueid. It selects that entry and shows its tax_value. For example, a match at
	 * index 2 selects spinner position 3.
	 */
	private void settaxvaluetospinner(final String taxvalueid){
		Log.i("settaxvalueloop",taxvalueid);
		StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
						Config.LITE_URL_DEFAULT+"GetTaxValue/"+  sessionLite.getliteCompanyid(), new com.android.volley.Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					// jarraytax is shared with getTaxvalues, so whichever response arrives last
					// decides its contents.
					jarraytax = new JSONArray(response);
					int arrlen = jarraytax.length();
					if (arrlen > 0) {
						for (int i = 0; i < arrlen; i++) {
							Log.i("settaxvalueloop",jarraytax.getJSONObject(i).getString("tax_value_id"));
							if(jarraytax.getJSONObject(i).getString("tax_value_id").equals(taxvalueid))
							{
								selectedTaxIndex=i;
								// the spinner's first entry is "SELECT"
								taxvaluespinner1.setSelection(selectedTaxIndex+1);
								String taxvaluestring=jarraytax.getJSONObject(i).getString("tax_value");
								tvtaxamount1.setText(taxvaluestring);
							}

						}
					} 
				} catch (JSONException e) {
					Log.e("settaxvaluetospinner", e.getMessage());
				}  catch (Exception e) {
					Log.e("settaxvaluetospinner", e.getMessage());
				}

			}
		}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is only logged, so the spinner selection and tvtaxamount1 keep their
				// previous values.
				Log.e("settaxvaluetospinner_error", error.getMessage());

			}
		});

		// The request is tagged "req_login", the same tag that getTaxvalues uses.
		AppController.getInstance().addToRequestQueue(jsonObjReq, "req_login");

	}

	/**
	 * Builds the spinner list as "SELECT" followed by each tax_value in response order. This order
	 * is what makes index i in the server array map to spinner position i + 1 in
	 * settaxvaluetospinner.
	 */
	private void getTaxvalues() {
		// taxList is replaced at once, before the request, while the old adapter stays on the
		// spinner until a response arrives.
		taxList = new ArrayList<String>();
		taxList.add("SELECT");
		StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
						Config.LITE_URL_DEFAULT+"GetTaxValue/"+ sessionLite.getliteCompanyid(), new com.android.volley.Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {
					jarraytax = new JSONArray(response);
					int arrlen = jarraytax.length();
					if (arrlen > 0) {
						for (int i = 0; i < arrlen; i++) {
							taxList.add(jarraytax.getJSONObject(i).getString("tax_value"));

						}

					}
					// A new adapter is created on each call rather than the old one being updated.
					taxadapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, taxList);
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

			// On a network error nothing happens, so the spinner keeps its previous adapter.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		AppController.getInstance().addToRequestQueue(jsonObjReq, "req_login");

	}

	/**
	 * Sums getTotalprize for every line, plus the spare_sale_value of each spare on lines whose
	 * quantity is positive. For example, a line totalling 500 with quantity "2" and spares "120.5"
	 * and "30" adds 650.5. A line totalling 200 with quantity "0" and a spare of "80" adds only
	 * 200, giving 850.5 in all.
	 */
	private void setNetamount() {
		float calculatedNetAmount = 0;
		for (int i = 0; i < addItemList.size(); i++) {
			calculatedNetAmount += addItemList.get(i).getTotalprize();
			// spare parts count only for items with a positive quantity
			if (Integer.parseInt(addItemList.get(i).getQuantity()) > 0) {
				for (int j = 0; j < addItemList.get(i).spareArray.size(); j++) {
					String spare_sale = addItemList.get(i).spareArray.get(j).spare_sale_value;
					double spare_sale_value = Double.parseDouble(spare_sale);
					// Each spare value is parsed as a double and narrowed back to float after
					// adding, so large sums lose precision.
					calculatedNetAmount = (float) (calculatedNetAmount + spare_sale_value);
				}


			}
		}
		tvnetamount.setText(setDecimalPoint(calculatedNetAmount));
	}

	/**
	 * Shows the loading views and posts the search body. Company, region and clientPage travel as
	 * separate arguments, and company and user are also repeated inside the body.
	 */
	private void clientsearch(String client_Name_For_Search){
		client_progress.setVisibility(View.VISIBLE);
		clientLoadinglayout.setVisibility(View.VISIBLE);

		EnquiryClientListBody enquiryClientListBody=new EnquiryClientListBody();
		enquiryClientListBody.Client_Name_For_Search=client_Name_For_Search;
		enquiryClientListBody.company_id=String.valueOf(sessionLite.getliteCompanyid());
		enquiryClientListBody.flag="0";
		enquiryClientListBody.limit="0";

		enquiryClientListBody.user_id=String.valueOf(sessionLite.getliteUserid());
		BaseActivity.apiInterface.getEnquiryClientList(String.valueOf(sessionLite.getliteCompanyid()), String.valueOf(sessionLite.getliteRegionid()),clientPage,enquiryClientListBody).enqueue(new Callback<List<EnquiryClientListResp>>() {
			@Override
			public void onResponse(Call<List<EnquiryClientListResp>> call, retrofit2.Response<List<EnquiryClientListResp>> response) {
				if (response.isSuccessful()){

					// Page 0 replaces the list with the response; later pages are appended to it.
					if (clientPage == 0){
						clientSearchList = response.body();
					}else {
						clientSearchList.addAll(response.body());
					}
					// The "nothing to show" text depends on the combined list, so an empty later
					// page does not show it.
					if (clientSearchList.size() == 0){
						client_txtnothingtoshow.setVisibility(View.VISIBLE);
					}else{
						client_txtnothingtoshow.setVisibility(View.GONE);
					}

					ClientListSearchAdapter.setList(clientSearchList);
					ClientListSearchAdapter.notifyDataSetChanged();
					client_progress.setVisibility(View.GONE);
					clientLoadinglayout.setVisibility(View.GONE);
					client_txtnointernet.setVisibility(View.GONE);
				}else{
					Log.e("EnquiryClientSearch: ", "response not success");
					client_txtnointernet.setVisibility(View.VISIBLE);
					client_progress.setVisibility(View.GONE);
					clientLoadinglayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Call<List<EnquiryClientListResp>> call, Throwable t) {
				Log.e("EnquiryClientSearch: ","onFailure"+t.toString());
				client_txtnointernet.setVisibility(View.VISIBLE);
				client_progress.setVisibility(View.GONE);
				clientLoadinglayout.setVisibility(View.GONE);
			}
		});
	}

    /*
     * Loads the choice lists behind a service order screen through the shared API interface and fills
     * labels and adapters with them. Each loader method queues an asynchronous Retrofit call. Its
     * callback stores the response in a field and preselects one entry, either by matching a user or
     * region id or by taking a fixed index. It then writes that entry's name to a TextView, keeps its
     * id in a String field and hands the list to the matching adapter. The views, adapters, dialog,
     * session, ids and getservicetype must all be set before a loader runs, because the callbacks use
     * them directly. Any exception inside a callback only goes to the log.
     */

    /*
     * Activity that also serves as the item-selected listener for AdapterViews, holding the loaded
     * lists and the ids picked from them.
     */

    /**
     * Fetches the assigned users for CompanyId and UserId and preselects the logged-in user.
     */
    private void getAssignedUsersList() {
         avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // enqueue returns at once; the callback runs later on the main thread, so the fields it
        // writes are not ready when this method returns.
        Call<List<AssignedUsers>> call = BaseActivity.apiInterface.getAssignedUsers(CompanyId, UserId);
        call.enqueue(new Callback<List<AssignedUsers>>() {

            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                try {

                    // Hidden before checking success, so an error response also clears the
                    // spinner.
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        assigneduserslist = response.body();
                        assigneduserslist.size();
                        // preselect the logged-in user
                        for (int i = 0; i < assigneduserslist.size(); i++) {

                            // Plain string equality on user_id. If several entries match, the last
                            // one wins. Example: entries with ids "4" and "9" and UserId "9" leave
                            // the label at the second entry's full_name and assigneduserid at "9".
                            if (assigneduserslist.get(i).user_id.equals(UserId)) {

                                  txtassigneduser.setText(assigneduserslist.get(i).full_name);
                                assigneduserid = assigneduserslist.get(i).user_id;
                            }

                        }
                        // The adapter is updated only after the loop finishes, so an exception in
                        // the loop leaves the adapter showing its previous list.
                        assignedUserAdapter.Setlist(assigneduserslist);
                        assignedUserAdapter.notifyDataSetChanged();


                    }


                } catch (Exception e) {
                    // Any exception thrown while handling the response ends here, and the label,
                    // id and adapter steps after it are skipped.
                    Log.e("assignedusr_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the regions for CompanyId and UserId and preselects the region kept in the session.
     */
    private void getRegionList() {
     avLoadingIndicatorView.setVisibility(View.VISIBLE);
      Call<List<ServiceRegionListResp>> call = BaseActivity.apiInterface.getRegion(CompanyId, UserId);
       call.enqueue(new Callback<List<ServiceRegionListResp>>() {
           @Override
           public void onResponse(Call<List<ServiceRegionListResp>> call, Response<List<ServiceRegionListResp>> response) {
              try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                      regionlist = response.body();
                       regionlist.size();
                        // preselect the region stored in the session
                        for (int i = 0; i < regionlist.size(); i++) {

                            // String.valueOf turns whatever getliteRegionid returns into text. For
                            // example, a session value 3 matches an entry whose region_master_id
                            // is "3".
                            if (regionlist.get(i).region_master_id.equals(String.valueOf(sessionLite.getliteRegionid()))) {

                                txtregion.setText(regionlist.get(i).region_name);
                                RegionId = regionlist.get(i).region_master_id;
                           }

                        }

                       // The list goes to the adapter whether or not a region was matched, so the
                       // user can still choose one.
                       regionServiceAdapter.setList(regionlist);
                       regionServiceAdapter.notifyDataSetChanged();
                   }



               } catch ( Exception e) {
                  Log.e("region_error", e.getMessage());

                }

           }

           @Override
           public void onFailure(Call<List<ServiceRegionListResp>> call, Throwable t) {

          }
       });

                    }

    /**
     * Fetches the service types for CompanyId. Unlike the other user and region loaders, it does
     * not show the loading indicator.
     */
    private void getServicetypelist() {
        Call<List<Servicetypelistresp>> call = BaseActivity.apiInterface.getServicetype(CompanyId);
        call.enqueue(new Callback<List<Servicetypelistresp>>() {


            @Override
            public void onResponse(Call<List<Servicetypelistresp>> call, Response<List<Servicetypelistresp>> response) {
                try {
                    if (response.isSuccessful()) {

                        servicelist = response.body();
                        servicelist.size();

                        // "Percall" uses the third service type and opens the add dialog
                        if (getservicetype.equals("Percall")) {
                            // Index 2 requires at least three service types. With fewer, get
                            // throws, the catch logs it, and neither the label, id nor adapter is
                            // updated.
                            String publicName = servicelist.get(2).service_type_name;
                            txtservicetype.setText(publicName);
                            getservicetypeid = servicelist.get(2).service_type_master_id;
                              // The width and height are set before show so the dialog fills the
                              // screen width and wraps its content height.
                              dialogaddpercall.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                          ViewGroup.LayoutParams.WRAP_CONTENT);
                              dialogaddpercall.show();
                              addlayout.setVisibility(View.VISIBLE);
                     }else
                        {
                           // Any value other than "Percall" preselects the first service type,
                           // which requires a non-empty list.
                           String publicName = servicelist.get(0).service_type_name;
                            txtservicetype.setText(publicName);
                            getservicetypeid = servicelist.get(0).service_type_master_id;
                      }
                        // Reached only after the preselection above succeeded, so an index failure
                        // also leaves the adapter unchanged.
                        servicetypeAdapter.setList(servicelist);
                        servicetypeAdapter.notifyDataSetChanged();


                    }

                } catch (Exception e) {
                    Log.e("Servicetype_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<Servicetypelistresp>> call, Throwable t) {

            }
        });


    }

    /**
     * Fetches the PMS assigned users for CompanyId and UserId but matches against the session user
     * id rather than UserId.
     */
    private void getAssignedUserspmsList() {
    avLoadingIndicatorView.setVisibility(View.VISIBLE);

     Call<List<ServiceAssignedUsesPmsResp>> call = BaseActivity.apiInterface.getAssignedUser(CompanyId, UserId);
        call.enqueue(new Callback<List<ServiceAssignedUsesPmsResp>>() {
           @Override
           public void onResponse(Call<List<ServiceAssignedUsesPmsResp>> call, Response<List<ServiceAssignedUsesPmsResp>> response) {
             try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                      assigneduserspmslist = response.body();
                        assigneduserspmslist.size();
                      for (int i = 0; i < assigneduserspmslist.size(); i++) {
                            // The extra parentheses do nothing; the comparison is text against the
                            // session user id turned into a string.
                            if (assigneduserspmslist.get(i).user_id.equals((String.valueOf(sessionLite.getliteUserid())))) {

                               txtpmassigneduser.setText(assigneduserspmslist.get(i).full_name);
                                pmassigneduserid = assigneduserspmslist.get(i).user_id;
                            }

                        }

                        // The PMS adapter gets the whole list regardless of whether a match was
                        // found.
                        assignedUserspmsadapter.Setlist(assigneduserspmslist);
                     assignedUserspmsadapter.notifyDataSetChanged();
                  }


                } catch (Exception e) {
                  Log.e("getAssignedUserspmsList_error", e.getMessage());
                }

            }

           @Override
          public void onFailure(Call<List<ServiceAssignedUsesPmsResp>> call, Throwable t) {

           }
     });
  }

    /**
     * Fetches the company's dynamic fields and shows the label and layout for each enabled one.
     * Its loop counter is the shared field i.
     */
    private void getCompanyFields() {
        Call<List<CompanyFieldsResp>> call = BaseActivity.apiInterface.getCompanyFields(CompanyId);
        call.enqueue(new Callback<List<CompanyFieldsResp>>() {


           @Override
          public void onResponse(Call<List<CompanyFieldsResp>> call, Response<List<CompanyFieldsResp>> response) {

                try {


                    if (response.isSuccessful()) {

                        fieldslist = response.body();


                       // show the dynamic fields enabled for client order type 5
                       for (i = 0; i < fieldslist.size(); i++) {
                            // These three values are kept in fields, so after the loop they still
                            // hold the last entry's values.
                            getclientordertype = fieldslist.get(i).client_order_type;
                            getviewstatus = fieldslist.get(i).view_status;
                            getdynamicfieldid = fieldslist.get(i).dynamic_field_id;

                            // equals is called on the values from the response, so a missing value
                            // throws and stops the loop at that entry.
                            if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("23")) {

                                testlayout.setVisibility(View.VISIBLE);
                                id_tvtest.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("24")) {

                                test2layout.setVisibility(View.VISIBLE);
                                id_tvtest2.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("25")) {

                                test3layout.setVisibility(View.VISIBLE);
                                id_tvtest3.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("26")) {

                                test4layout.setVisibility(View.VISIBLE);
                                id_tvtest4.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("27")) {

                                test5layout.setVisibility(View.VISIBLE);
                                id_tvtest5.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("28")) {

                                test6layout.setVisibility(View.VISIBLE);
                                id_tvtest6.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("29")) {

                                test7layout.setVisibility(View.VISIBLE);
                                id_tvtest7.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("30")) {

                                test8layout.setVisibility(View.VISIBLE);
                                id_tvtest8.setText(fieldslist.get(i).title);
                           } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("31")) {

                                dropdownlayout.setVisibility(View.VISIBLE);
                                tvdd.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("32")) {

                                dropdownlayout2.setVisibility(View.VISIBLE);
                                tvdd2.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("33")) {

                                dropdownlayout3.setVisibility(View.VISIBLE);
                                tvdd3.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("34")) {

                                dropdownlayout4.setVisibility(View.VISIBLE);
                                tvdd4.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("35")) {

                                dropdownlayout5.setVisibility(View.VISIBLE);
                                tvdd5.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("36")) {

                                dropdownlayout6.setVisibility(View.VISIBLE);
                                tvdd6.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("37")) {

                                dropdownlayout7.setVisibility(View.VISIBLE);
                                tvdd7.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("38")) {

                                dropdownlayout8.setVisibility(View.VISIBLE);
                                tvdd8.setText(fieldslist.get(i).title);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("getCompanyFields_getCompanyFields", e.getMessage());
                }
            }

           @Override
          public void onFailure(Call<List<CompanyFieldsResp>> call, Throwable t) {

           }
        });


    }

    /**
     * Fetches the dropdown values for CompanyId as one object and uses its dd1 list.
     */
    private void getDropdownfields() {
        Call<Dropdownlistresp> call = BaseActivity.apiInterface.getDropdownfields(CompanyId);
        call.enqueue(new Callback<Dropdownlistresp>() {


           @Override
          public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {

                try {



                    if (response.isSuccessful()) {

                        // body() must be non-null here; otherwise the exception is caught and
                        // logged and nothing else in the block runs.
                        dd1list = response.body().dd1;

                        for (int i = 0; i < dd1list.size(); i++) {

                         }
                        // The first dd1 entry is preselected. An empty list makes get(0) throw, so
                        // the label, dd1id and adapter stay unchanged.
                        String publicName = dd1list.get(0).name;
                        txtdd1.setText(publicName);
                        dd1id = dd1list.get(0).dynamic_dd_service1_id;
                        // The adapter receives the list only after the preselection has succeeded.
                        servicedd1adapter.setList(dd1list);
                        servicedd1adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("getDropdownfields_error", e.getMessage());
                }
            }

            @Override
          public void onFailure(Call<Dropdownlistresp> call, Throwable t) {

            }
     });


  }

    /*
     * Loads seven service dropdown lists for a company, lets the user pick one file, and uploads that
     * file as Base64 inside a JSON array. Each getDropdownfieldsddN method makes its own call to the
     * same dropdown endpoint, keeps only its own list, shows the first entry's name and id as the
     * default choice and hands the list to its adapter. showFileChooser starts a picker under request
     * code 1, and onActivityResult fills the shared upload fields: encoded data, size, extension,
     * names and timestamp. The two upload methods read those fields when Volley builds the request
     * body, so a file must be picked first. A successful upload stores the returned filename and
     * passes control to an add step.
     */

    /*
     * Implements AdapterView.OnItemSelectedListener so the activity itself can be registered as the
     * listener on its dropdown views.
     */

    /**
     * Fetches the whole dropdown response but keeps only dd2, making its first entry the default
     * selection.
     */
    private void getDropdownfieldsdd2() {
        // Retrofit runs the call asynchronously and on Android delivers these callbacks on the
        // main thread, so views can be updated directly inside them.
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        // body() can be null for a successful response with no content; the
                        // resulting exception lands in the catch below.
                        dd2list = response.body().dd2;
                        for (int i = 0; i < dd2list.size(); i++) {
                        }

                        // An empty list throws IndexOutOfBoundsException here, so the text, id and
                        // adapter keep their earlier state and only a log line results.
                        String getName = dd2list.get(0).name;

                        txtdd2.setText(getName);

                        dd2id = dd2list.get(0).dynamic_dd_service2_id;

                        // setList comes before notifyDataSetChanged so the adapter redraws from
                        // the new list.
                        servicedd2adapter.setList(dd2list);
                        servicedd2adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            // On a network failure nothing changes: the dropdown keeps whatever it showed before.
            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as getDropdownfieldsdd2 applied to dd3; it issues a separate request for the same
     * endpoint rather than sharing one response.
     */
    private void getDropdownfieldsdd3() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd3list = response.body().dd3;
                        for (int i = 0; i < dd3list.size(); i++) {
                        }

                        String getName = dd3list.get(0).name;

                        txtdd3.setText(getName);

                        dd3id = dd3list.get(0).dynamic_dd_service3_id;
                        servicedd3adapter.setList(dd3list);
                        servicedd3adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // This is the only dropdown loader that logs under its own tag, which helps
                    // tell its failures apart in the log.
                    Log.e("getDropdownfieldsdd3_error", e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd4: the first entry's name and dynamic_dd_service4_id become the default.
     */
    private void getDropdownfieldsdd4() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd4list = response.body().dd4;
                        for (int i = 0; i < dd4list.size(); i++) {
                        }

                        String getName = dd4list.get(0).name;

                        txtdd4.setText(getName);
                        dd4id = dd4list.get(0).dynamic_dd_service4_id;
                        servicedd4adapter.setList(dd4list);
                        servicedd4adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd5, with dynamic_dd_service5_id as the default id.
     */
    private void getDropdownfieldsdd5() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd5list = response.body().dd5;
                        for (int i = 0; i < dd5list.size(); i++) {
                        }

                        String getName = dd5list.get(0).name;

                        txtdd5.setText(getName);
                        dd5id = dd5list.get(0).dynamic_dd_service5_id;
                        servicedd5adapter.setList(dd5list);
                        servicedd5adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd6; an empty or missing dd6 list ends in the catch with nothing updated.
     */
    private void getDropdownfieldsdd6() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd6list = response.body().dd6;
                        for (int i = 0; i < dd6list.size(); i++) {
                        }
                        String getName = dd6list.get(0).name;

                        txtdd6.setText(getName);
                        dd6id = dd6list.get(0).dynamic_dd_service6_id;
                        servicedd6adapter.setList(dd6list);
                        servicedd6adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd7, with dynamic_dd_service7_id as the default id.
     */
    private void getDropdownfieldsdd7() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd7list = response.body().dd7;
                        for (int i = 0; i < dd7list.size(); i++) {
                        }
                        String getName = dd7list.get(0).name;

                        txtdd7.setText(getName);
                        dd7id = dd7list.get(0).dynamic_dd_service7_id;
                        servicedd7adapter.setList(dd7list);
                        servicedd7adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {

            }

        });
    }

    /**
     * Same flow for dd8, the last of the seven loaders.
     */
    private void getDropdownfieldsdd8() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd8list = response.body().dd8;
                        for (int i = 0; i < dd8list.size(); i++) {
                        }
                        String getName = dd8list.get(0).name;

                        txtdd8.setText(getName);
                        dd8id = dd8list.get(0).dynamic_dd_service8_id;
                        servicedd8adapter.setList(dd8list);
                        servicedd8adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {

            }

        });
    }

    /**
     * Handles two request codes: 1000 only shows a toast, while 1, started by showFileChooser,
     * prepares every field the upload body needs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 1000 produces a toast; any other result for that code is
        // ignored.
        if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(ServiceActivity.this, "Location Service Enabled", Toast.LENGTH_SHORT).show();

                }
            }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only RESULT_OK is handled; a cancelled pick leaves all upload fields as they were
            // from any earlier pick.
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    File file = new File(uri.toString());
                    // Keeps the part after the first colon of the URI path;
                    // /document/primary:Pictures/a.jpg gives Pictures/a.jpg. A path with no colon
                    // throws ArrayIndexOutOfBoundsException and the catch logs it.
                    selectedfilename = data.getData().getPath().split(":")[1];
                    String filePath = null;

                    // Below KITKAT filePath stays null, and new File(filePath) then throws
                    // NullPointerException into the catch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        filePath = FilePath.getPath(ServiceActivity.this, uri);
                    }
                    File file2 = new File(filePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
                    imguploadfilepms.setVisibility(View.VISIBLE);
                    imguploadfilepercall.setVisibility(View.VISIBLE);
                    // Scaled to exactly 150 by 150 with filtering off, so the aspect ratio is not
                    // kept.
                    imguploadfilepms.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, false));
                    imguploadfilepercall.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, false));
                    // Size in bytes as a decimal string; a 20480-byte file gives "20480".
                    filesizestring = String.valueOf(file2.length());
                    // Reads and encodes the whole file on the main thread, so large files make
                    // this step slow.
                    fileencodedstring = encodetobase64(file2);
                    // Checks run in the order png, jpeg, jpg and match anywhere in the path;
                    // /x/photo.JPEG yields jpeg.
                    if (filePath.contains(".png") || filePath.contains(".PNG")) {
                        extstring = "png";

                    } else if (filePath.contains(".jpeg") || filePath.contains(".JPEG")) {
                        extstring = "jpeg";

                    } else if (filePath.contains(".jpg") || filePath.contains(".JPG")) {
                        extstring = "jpg";

                    } else {

                        // Only a toast: the steps below still run, and extstring keeps its
                        // previous value, null if nothing matched before.
                        Toast.makeText(ServiceActivity.this, "file format is not supported", Toast.LENGTH_SHORT).show();

                    }

                    // Local time in the device's default locale, to the second; the same string is
                    // reused in the body and in originalname.
                    String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                    currentdateandtime = currentDateTimeString;

                    // Joins the name and extension with a dot; Pictures/a.jpg with extstring jpg
                    // gives Pictures/a.jpg.jpg.
                    attach_uiid = selectedfilename + "." + extstring;

                    // Combines the picked name, the session username and the timestamp with
                    // underscores, in that order.
                    originalname = selectedfilename + "_" + sessionLite.getliteUsername() + "_" + currentdateandtime;

                } catch (Exception e) {
                    Log.e("onActivityResult", e.getMessage());
                }
            }
        }
    }

    /**
     * Opens the system document picker; request code 1 is what onActivityResult matches to process
     * the chosen file.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        String[] mimetypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/pdf",
                "image/jpg",
                "image/jpeg",
                "image/png"};

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        try {
            // createChooser wraps the intent so the user can choose which app handles the pick.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException e) {
            // Reached only when no app can handle ACTION_OPEN_DOCUMENT; no result will arrive in
            // that case.
            Toast.makeText(ServiceActivity.this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the entire file into a byte array, so memory use equals the file size plus the encoded
     * copy.
     */
    private String encodetobase64(File file) {
        String encoded = "";
        try {
            byte[] bytesarray = FileUtils.readFileToByteArray(file);

            // Base64 grows the data by four thirds: a 3000-byte file becomes 4000 characters, and
            // DEFAULT also inserts line breaks every 76 characters.
            encoded = Base64.encodeToString(bytesarray, Base64.DEFAULT);

        } catch (IOException e) {
            // On IOException the trace is printed and the method returns encoded as first
            // initialised, with nothing encoded.
            e.printStackTrace();
        }

        Log.d("Encoded String: ", encoded);
        return encoded;
    }

    /**
     * Posts the prepared file and, when the server answers with a non-empty JSON object, continues
     * to getAddMethod.
     */
    private void getUploadingMethod() {

        // CompanyId and UserId become path segments; CompanyId 5 and UserId 12 give
        // base64uploading_common_for_mob/5/12/2 after the base URL.
        String url = Config.LITE_URL_DEFAULT + "base64uploading_common_for_mob/" + CompanyId + "/" + UserId + "/2";
        Log.d("uploadapi", url);
        final StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty object {} skips the next step silently; a non-empty one without
                    // "filename" throws JSONException, which is logged, and getAddMethod is not
                    // called.
                    uploadresponseobject = new JSONObject(response);
                    if (uploadresponseobject.length() > 0) {
                        getfilename = uploadresponseobject.getString("filename");
                        // getfilename must be set before this call because it holds the server's
                        // name for the uploaded file.
                        getAddMethod();


                    }
                } catch (JSONException jex) {
                    Log.e("Save Enquiry", "JSONException :   " + jex.getMessage());
                } catch (Exception ex) {
                    Log.e("Save Enquiry", "Exception :   " + ex.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the user is not told and no retry is made here.
                Log.e("Save Enquiry", "Exception :   " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return null;
            }

            /**
             * Sends the selected file as a one-element JSON array.
             */
            @Override
            public byte[] getBody() {
                // Runs when Volley performs the request, so it reads whatever the file fields hold
                // at that moment, not when the request was queued.
                try {
                    uploadaaray = new JSONArray();
                    uploadobject = new JSONObject();

                    // Every value is sent as a string, including the fixed ids, the status and the
                    // size.
                    uploadobject.put("attach_po_doc_id", "0");
                    uploadobject.put("company_id", CompanyId);
                    uploadobject.put("attach_po_doc_uuid", attach_uiid);
                    uploadobject.put("uploaded_date", currentdateandtime);
                    uploadobject.put("status_id", "1");
                    uploadobject.put("type_id", "1");
                    uploadobject.put("orginal_name", originalname);
                    uploadobject.put("document_size", filesizestring);
                    uploadobject.put("type", extstring);
                    uploadobject.put("data", fileencodedstring);

                    uploadaaray.put(uploadobject);


                } catch (JSONException jex) {

                    Log.d("JSONException", jex.getMessage());

                } catch (Exception ex) {

                    Log.d("Exception", ex.getMessage());
                }
                // Whatever the array holds is sent even after an exception in the try, so a failed
                // put can produce an empty array.
                Log.e("New Enquiry", "Body:   " + uploadaaray.toString());
                Log.d("body", uploadaaray.toString());
                return uploadaaray.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Added to the app-wide Volley queue; Volley delivers the listener callbacks on the main
        // thread.
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Builds the same request as getUploadingMethod, but does not log the URL and continues to
     * getAddpercallMethod on success.
     */
    private void getPercallUploadingMethod() {

        String url = Config.LITE_URL_DEFAULT + "base64uploading_common_for_mob/" + CompanyId + "/" + UserId + "/2";
        final StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Same response rule as the other upload: only a non-empty object carrying
                    // "filename" leads on to the next step.
                    uploadresponseobject = new JSONObject(response);
                    if (uploadresponseobject.length() > 0) {
                        getfilename = uploadresponseobject.getString("filename");
                        // Relies on getfilename having just been set from this response.
                        getAddpercallMethod();


                    }
                } catch (JSONException jex) {
                    Log.e("Save Enquiry", "JSONException :   " + jex.getMessage());
                } catch (Exception ex) {
                    Log.e("Save Enquiry", "Exception :   " + ex.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Save Enquiry", "Exception :   " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return null;
            }

            /**
             * Sends the selected file as a one-element JSON array.
             */
            @Override
            public byte[] getBody() {
                // Like the other upload body, this is built at send time from the fields set by
                // the most recent file pick.
                try {
                    uploadaaray = new JSONArray();
                    uploadobject = new JSONObject();

                    uploadobject.put("attach_po_doc_id", "0");
                    uploadobject.put("company_id", CompanyId);
                    uploadobject.put("attach_po_doc_uuid", attach_uiid);
                    uploadobject.put("uploaded_date", currentdateandtime);
                    uploadobject.put("status_id", "1");
                    uploadobject.put("type_id", "1");
                    uploadobject.put("orginal_name", originalname);
                    uploadobject.put("document_size", filesizestring);
                    uploadobject.put("data", fileencodedstring);
                    uploadobject.put("type", extstring);

                    uploadaaray.put(uploadobject);


                } catch (JSONException jex) {

                    Log.d("JSONException", jex.getMessage());

                } catch (Exception ex) {

                    Log.d("Exception", ex.getMessage());
                }
                Log.e("New Enquiry", "Body:   " + uploadaaray.toString());
                Log.d("body", uploadaaray.toString());
                // The JSON array text is sent as UTF-8 bytes.
                return uploadaaray.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Uses the same shared Volley queue, so it runs alongside any other upload already queued.
        AppController.getInstance().addToRequestQueue(request);

    }

    /*
     * Handles the confirm step of two entry dialogs, one for PMS rows and one for percall rows, each
     * checking the dialog's fields and then writing them into the list behind a RecyclerView.
     * getAddMethod either edits the PMS row at getposition or appends a new ServiceListClass,
     * depending on flag. getAddpercallMethod either edits the ServicePrecallBean at getpositionview or
     * appends a new one, depending on getenquiryid and flag. getenquiryid, flag, the two positions,
     * the assigned-user ids and getfilename must already be set before either method runs. Both
     * methods write the status id into the shared field getpmsstatusid, so it always holds whichever
     * method ran last.
     */

    /*
     * Holds the dialog views, the captured form values and the two backing lists as instance fields,
     * so the confirm methods can read what the dialog set-up code stored earlier.
     */

    /**
     * Validates the PMS dialog and writes its values into serviceListResp. The branch depends on
     * two things: whether getenquiryid parses to a positive number or to zero, and whether flag is
     * 2 (append a new row) or not (edit the row at getposition). A negative id matches no branch
     * and does nothing. Any exception, such as a non-numeric id or an out-of-range getposition, is
     * caught and logged.
     */
    private void getAddMethod() {

        try
        {
            // Existing enquiry with flag not 2: edit the row at getposition and keep its own slave
            // id and file name.
            if (Integer.parseInt(getenquiryid)>0 && flag!=2) {

                // The checks run in a fixed order: PMS date, action date, assigned user, then
                // comments. Only the first empty field is reported, and the closure date may be
                // left blank.
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                }
                else {

                    // The dialog is closed only after every check passes, so a failed check leaves
                    // it open for the user to correct.
                    dialogaddpms.cancel();

                    // The captured values are also kept in fields, where other code in the class
                    // can read them after the dialog is gone.
                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    // The spinner's display text decides the numeric status id. For example,
                    // "Fixed" sets getpmsstatusid to "2" before it is stored in the row.
                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    // Each setter writes into the existing row object, so the adapter shows the
                    // change on its next bind without any new object being made.
                    serviceListResp.get(getposition).setPmsdate(txtpmsdate.getText().toString());
                    serviceListResp.get(getposition).setPmsactiondate(txtpmsactiondate.getText().toString());
                    serviceListResp.get(getposition).setPmsclosuredate(txtpmsclosuredate.getText().toString());
                    serviceListResp.get(getposition).setPmsstatus(statusspinner.getSelectedItem().toString());
                    serviceListResp.get(getposition).setPmsstatusid(getpmsstatusid);
                    serviceListResp.get(getposition).setPmsassigneduser(txtpmassigneduser.getText().toString());
                    serviceListResp.get(getposition).setPmscomments(edcomments.getText().toString());
                    serviceListResp.get(getposition).setPmassigneduserid(pmassigneduserid);
                    serviceListResp.get(getposition).setServiceslaveid(getserviceslaveid);
                    // Both branches store the same value; an empty name is written as "".
                    if(getfilename.equals("")){
                        serviceListResp.get(getposition).setFilename("");
                    }else {
                        serviceListResp.get(getposition).setFilename(getfilename);
                    }

                    // Detstatus 1 is set on every row written through this dialog, whether edited
                    // or new.
                    serviceListResp.get(getposition).setDetstatus(1);

                    // Tells the existing adapter that its list contents changed, so the edited row
                    // is drawn again.
                    adapter.notifyDataSetChanged();

                }

            }
            else if (Integer.parseInt(getenquiryid)==0 && flag!=2) {

                // New enquiry with flag not 2: same edit as above, but the slave id is forced to
                // "0".
                gettingfilename=getfilename;

                // Same check order as the first branch, with the same messages.
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                }
                else {
                    dialogaddpms.cancel();
                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    serviceListResp.get(getposition).setPmsdate(txtpmsdate.getText().toString());
                    serviceListResp.get(getposition).setPmsactiondate(txtpmsactiondate.getText().toString());
                    serviceListResp.get(getposition).setPmsclosuredate(txtpmsclosuredate.getText().toString());
                    serviceListResp.get(getposition).setPmsstatus(statusspinner.getSelectedItem().toString());
                    serviceListResp.get(getposition).setPmsstatusid(getpmsstatusid);
                    serviceListResp.get(getposition).setPmsassigneduser(txtpmassigneduser.getText().toString());
                    serviceListResp.get(getposition).setPmassigneduserid(pmassigneduserid);
                    serviceListResp.get(getposition).setPmscomments(edcomments.getText().toString());
                    // A new enquiry has no stored slave id, so the edited row gets "0" whatever
                    // getserviceslaveid holds.
                    serviceListResp.get(getposition).setServiceslaveid("0");
                        // Unlike the first branch, getfilename is written as it is, with no empty
                        // check.
                        serviceListResp.get(getposition).setFilename(getfilename);
                    serviceListResp.get(getposition).setDetstatus(1);

                    Log.d("getfile",getfilename);
                    adapter.notifyDataSetChanged();

                }

            }
            else if(Integer.parseInt(getenquiryid)==0 && flag==2){
                // New enquiry with flag 2: the dialog values become a new row at the end of
                // serviceListResp instead of overwriting one.
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                } else {

                    dialogaddpms.cancel();

                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    // A newly added row always starts with slave id "0".
                    getserviceslaveid = "0";
                    gettingfilename = txtfile.getText().toString();

                    // The first three arguments and the thirteenth are empty strings, and the last
                    // argument is 1, which matches the detstatus set on edited rows.
                    serviceListClass = new ServiceListClass("","","",getpmsdate,getpmsactiondate,getpmsclosuredate,getpmsstatus,
                            getpmassigneduser,getComments,pmassigneduserid,getserviceslaveid,getpmsstatusid,"",1);
                    // Appends to the same list instance the adapter was given, so earlier rows
                    // remain.
                    serviceListResp.add(serviceListClass);

                    adapter.setList(serviceListResp);

                    // Binds a fresh ServiceAdapter over the now longer list; from here on the
                    // field refers to this new adapter.
                    adapter = new ServiceAdapter(getApplicationContext(), serviceListResp);
                    recyclerviewpms.setAdapter(adapter);

                    // Shows the container around the PMS list, since it may still be hidden while
                    // the list is empty.
                    recyclerviewlayout.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();


                }
            }
            else if(Integer.parseInt(getenquiryid)>0 && flag==2){
                // Existing enquiry with flag 2: appends a new row in the same way as the branch
                // above, with slave id "0".
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                }
                else {

                    dialogaddpms.cancel();

                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    getserviceslaveid = "0";
                    gettingfilename = txtfile.getText().toString();

                    // Built with the same argument layout as the new-enquiry branch, so rows added
                    // to new and existing enquiries match in shape.
                    serviceListClass = new ServiceListClass("","","",getpmsdate,getpmsactiondate,getpmsclosuredate,getpmsstatus,
                            getpmassigneduser,getComments,pmassigneduserid,getserviceslaveid,getpmsstatusid,"",1);
                    serviceListResp.add(serviceListClass);

                    adapter.setList(serviceListResp);

                    // A fresh adapter is bound here too, so the RecyclerView and the adapter field
                    // refer to the same object afterwards.
                    adapter = new ServiceAdapter(getApplicationContext(), serviceListResp);
                    recyclerviewpms.setAdapter(adapter);

                    recyclerviewlayout.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();



                }
            }
        }
        catch (Exception e) {
            // Every failure in the branches above ends here: nothing more in the row is changed
            // and the dialog stays in whatever state it was in.
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Validates the percall dialog and writes it into list. A zero enquiry id always appends. A
     * positive id edits when flag is 1 and appends when flag is 0, and any other flag does
     * nothing. Exceptions are caught and logged, as in getAddMethod.
     */
    private void getAddpercallMethod() {
        try {

            // The add button is shown before any check runs, so it becomes visible even when
            // validation fails.
            imgaddbutton.setVisibility(View.VISIBLE);

            // For percall rows, a zero enquiry id appends whatever the value of flag.
            if (Integer.parseInt(getenquiryid)==0){ //Adding Percall data when adding New Service

                if (txtpercalldate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Percall Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallactiondate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Action Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallassigneduser.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Assigned user  ", Toast.LENGTH_SHORT).show();
                } else if (edpercallcomments.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Enter the Comments  ", Toast.LENGTH_SHORT).show();
                } else {

                    // Closed only after all four checks pass, in the order percall date, action
                    // date, assigned user, comments.
                    dialogaddpercall.cancel();
                    String getpercalldate = txtpercalldate.getText().toString();
                    String getpercallclosuredate = txtpercallclosuredate.getText().toString();
                    String getpercallactiondate = txtpercallactiondate.getText().toString();
                    String getpercallassigneduser = txtpercallassigneduser.getText().toString();
                    String getpercallstatusspinner = statusspinnerpercall.getSelectedItem().toString();

                    getcommentsfrompercall = edpercallcomments.getText().toString();
                    // A percall row created here has no stored id yet, so its slave id is "0".
                    getservicepercallslaveid = "0";

                    // Uses the same Open/Fixed/Closed to "1"/"2"/"3" mapping as the PMS dialog and
                    // writes to the same shared field.
                    if (getpercallstatusspinner.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpercallstatusspinner.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpercallstatusspinner.equals("Closed")) {
                        getpmsstatusid = "3";
                    }

                    // The tenth argument is "0" here but "" in the existing-enquiry append branch;
                    // the last argument is "1" in both.
                    precallBean = new ServicePrecallBean(getpercalldate,getpercallactiondate,getpercallclosuredate,getpercallstatusspinner,getpercallassigneduser,
                            getcommentsfrompercall,txtpercallassigneduserid,getservicepercallslaveid,getpmsstatusid,"0","1");
                    // The new bean goes at the end, so it is drawn as the last row.
                    list.add(precallBean);

                    // Gives the adapter the list and binds it again, so the RecyclerView shows the
                    // percall rows even when this is the first one.
                    percallAdapter.setList(list);
                    recyclerviewpercall.setAdapter(percallAdapter);

                    recyclerviewpercall.setVisibility(View.VISIBLE);


                    percallAdapter.notifyDataSetChanged();
                    // After a percall row is added, the period fields, the PMS form and the PMS
                    // list are hidden, which leaves only the percall list on screen.
                    periodtimelayout.setVisibility(View.GONE);
                    pmslayout.setVisibility(View.GONE);
                    recyclerviewpms.setVisibility(View.GONE);

                }

            } else if (Integer.parseInt(getenquiryid)>0 && flag==1) { //Editing Percall data Data from ServiceDetail page when existing Service is edited

                // Edit branch: flagdet is reset to "0" before validation, even if a check then
                // fails.
                flagdet="0";
                Log.d("flagdet","0");
                if (txtpercalldate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Percall Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallactiondate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Action Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallassigneduser.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Assigned user  ", Toast.LENGTH_SHORT).show();
                } else if (edpercallcomments.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Enter the Comments  ", Toast.LENGTH_SHORT).show();
                } else {

                    dialogaddpercall.cancel();

                    // Writes directly into the bean's public fields at getpositionview. An index
                    // outside the list throws, and the catch below logs it.
                    list.get(getpositionview).pmsdate = txtpercalldate.getText().toString();
                    list.get(getpositionview).actiondate = txtpercallactiondate.getText().toString();
                    list.get(getpositionview).closuredate = txtpercallclosuredate.getText().toString();
                    list.get(getpositionview).status = statusspinnerpercall.getSelectedItem().toString();
                    list.get(getpositionview).assigneduser = txtpercallassigneduser.getText().toString();
                    list.get(getpositionview).assigneduserid = txtpercallassigneduserid;
                    // Keeps whatever getservicepercallslaveid was left holding, which may be "0"
                    // if an append ran earlier.
                    list.get(getpositionview).getservicesslaveid = getservicepercallslaveid;
                    list.get(getpositionview).comments = edpercallcomments.getText().toString();
                    // The edited percall row takes the same getfilename that getAddMethod uses for
                    // PMS rows.
                    list.get(getpositionview).getfilename = getfilename;
                    list.get(getpositionview).getdetstatus = "1";
                    // The status text is read a second time so that statusid is worked out from
                    // the value just stored in status.
                    String statusforid = statusspinnerpercall.getSelectedItem().toString();

                    if (statusforid.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (statusforid.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (statusforid.equals("Closed")) {
                        getpmsstatusid = "3";
                    }

                    // Must come after the mapping above. For example, a "Closed" selection stores
                    // status "Closed" and statusid "3".
                    list.get(getpositionview).statusid = getpmsstatusid;

                    for (int i = 0; i < list.size(); i++) {
                    }

                    percallAdapter.notifyDataSetChanged();
                }

            } else if (Integer.parseInt(getenquiryid)>0 && flag==0) {//Adding Percall Data to already existing Service

                // Append branch for an existing enquiry: the same four checks, then a new bean at
                // the end of list.
                if (txtpercalldate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Percall Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallactiondate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Action Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallassigneduser.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Assigned user  ", Toast.LENGTH_SHORT).show();
                } else if (edpercallcomments.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Enter the Comments  ", Toast.LENGTH_SHORT).show();
                } else {

                    // Reads every field only after the dialog is closed; the closure date may be
                    // empty.
                    dialogaddpercall.cancel();
                    String getpercalldate = txtpercalldate.getText().toString();
                    String getpercallclosuredate = txtpercallclosuredate.getText().toString();
                    String getpercallactiondate = txtpercallactiondate.getText().toString();
                    String getpercallassigneduser = txtpercallassigneduser.getText().toString();
                    String getpercallstatusspinner = statusspinnerpercall.getSelectedItem().toString();

                    getcommentsfrompercall = edpercallcomments.getText().toString();
                    getservicepercallslaveid = "0";

                    if (getpercallstatusspinner.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpercallstatusspinner.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpercallstatusspinner.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    // Same argument order as the new-enquiry append, except that the tenth
                    // argument is "".
                    precallBean = new ServicePrecallBean(getpercalldate,getpercallactiondate,getpercallclosuredate,getpercallstatusspinner,getpercallassigneduser,
                            getcommentsfrompercall,txtpercallassigneduserid,getservicepercallslaveid,getpmsstatusid,"","1");

                    list.add(precallBean);
                    for (int i=0;i<list.size();i++){
                    }



                    // Binds the adapter again, so the list becomes visible even if it was empty
                    // before this add.
                    percallAdapter.setList(list);
                    recyclerviewpercall.setAdapter(percallAdapter);

                    recyclerviewpercall.setVisibility(View.VISIBLE);

                    percallAdapter.notifyDataSetChanged();
                    // Hides the same three PMS views as the new-enquiry append, so both append
                    // paths leave the same layout.
                    periodtimelayout.setVisibility(View.GONE);
                    pmslayout.setVisibility(View.GONE);
                    recyclerviewpms.setVisibility(View.GONE);
                }

            }
        }
        catch (Exception e) {

            // Percall errors are only logged; the dialog and the list keep whatever state they
            // reached before the exception.
            Log.e("error", e.getMessage());

        }


    }

    /*
     * Runs a screen for entering a new service record. It fetches lookup lists (assigned users,
     * branches, sources, budgets and statuses) from the Retrofit API, loads them into adapters that
     * showBottomDialogue can present in a bottom sheet, and preselects the entry matching the
     * session's user, the session's branch, or the first status. Each loader is asynchronous through
     * enqueue, so results reach the shared fields in whatever order the responses arrive. The chosen
     * ids are kept in string fields beside the visible text. The options menu reveals the entry form
     * and, on save, runs ValidateFields before SaveNewService.
     */

    /*
     * Retrofit delivers these callbacks on the main thread, and they write straight into the widgets
     * and adapters held here. Every TextView, adapter and the loading indicator must therefore exist
     * before any loader below is started, or the callback fails with a NullPointerException.
     */

    /**
     * The indicator is shown before the request and hidden in onResponse for any HTTP outcome,
     * because the hide runs before the isSuccessful check.
     */
    private void getAssignedUserspercallList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Call<List<ServiceAssigneduserpercallResp>> call = BaseActivity.apiInterface.getAssigned(CompanyId, UserId);
        call.enqueue(new Callback<List<ServiceAssigneduserpercallResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceAssigneduserpercallResp>> call, @NonNull Response<List<ServiceAssigneduserpercallResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        assigneduserpercallRespList = response.body();


                        for (int i=0;i<assigneduserpercallRespList.size();i++)
                        {
                            // Compares the session user id as a string against each user_id; if
                            // several entries match, the last one wins because the loop never
                            // breaks. If none match, the text and id stay as they were.
                            if (assigneduserpercallRespList.get(i).user_id.equals(String.valueOf(sessionLite.getliteUserid())))
                            {
                                txtpercallassigneduser.setText(assigneduserpercallRespList.get(i).full_name);
                                txtpercallassigneduserid = assigneduserpercallRespList.get(i).user_id;
                            }
                        }

                        // The adapter receives the full list whether or not a match was found, so
                        // the picker still offers every user.
                        assigneduserpercalladapter.Setlist(assigneduserpercallRespList);
                        assigneduserpercalladapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    // A null body fails at size() and ends up here, which leaves the adapter
                    // unchanged.
                    Log.e("getAssignedUserspercall_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceAssigneduserpercallResp>> call, @NonNull Throwable t) {
            }
        });

    }

    private void getBranchList() {
        // No loading indicator is used for this call. The region, company and user ids are all
        // sent, so RegionId must be set before this runs.
        Call<List<ServiceBranchServiceListResp>> call = BaseActivity.apiInterface.getBranch(CompanyId, RegionId, UserId);
        call.enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBranchServiceListResp>> call, @NonNull Response<List<ServiceBranchServiceListResp>> response) {
                try {
                    if (response.isSuccessful()) {
                        branchlist = response.body();


                        for (int i=0;i<branchlist.size();i++)
                        {
                            // Picks the branch whose branch_master_id equals the session branch
                            // id; as with the user list, the last match wins and no match leaves
                            // txtbranch empty.
                            if (branchlist.get(i).branch_master_id.equals(String.valueOf(sessionLite.getliteBranchid())))
                            {
                                txtbranch.setText(branchlist.get(i).branch_name);
                                branchid = branchlist.get(i).branch_master_id;
                            }
                        }

                        branchServiceAdapter.setList(branchlist);
                        branchServiceAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("branch_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBranchServiceListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Loads the source list for the company into sourceServiceAdapter with no preselection; a
     * failed call leaves the previous list in place.
     */
    private void getSourceLIst() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Call<List<ServiceSourceListResp>> call = BaseActivity.apiInterface.getSource(CompanyId);
        call.enqueue(new Callback<List<ServiceSourceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Response<List<ServiceSourceListResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        sourcelist = response.body();

                        int abcd = sourcelist.size();


                        sourceServiceAdapter.setList(sourcelist);
                        sourceServiceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("getSourceLIst_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Same pattern as getSourceLIst, but it fills budgetAdapter from the company's budget list.
     */
    private void getBudgetList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Call<List<ServiceBudgetListResp>> call = BaseActivity.apiInterface.getBudget(CompanyId);
        call.enqueue(new Callback<List<ServiceBudgetListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Response<List<ServiceBudgetListResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        budgetlist = response.body();

                        int abcd = budgetlist.size();

                        budgetAdapter.setList(budgetlist);
                        budgetAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("budget_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    private void getStatusList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // The same getStatus arguments are used by the PMS and per-call loaders, so all three
        // pickers offer the same statuses.
        Call<List<ServiceStatusListResp>> call = BaseActivity.apiInterface.getStatus(CompanyId,"1","new_service");
        call.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        statuslist = response.body();


                        // The first entry becomes the default status. An empty list throws
                        // IndexOutOfBoundsException at get(0), so control skips to the catch and
                        // the adapter is not updated.
                        String txtstatusvalue = statuslist.get(0).enquiry_status_name;
                        txtstatus.setText(txtstatusvalue);
                        statusid = statuslist.get(0).enquiry_status_id;

                        statusAdapter.setList(statuslist);
                        statusAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("status_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fills the name, mobile, location and email fields from the client record for clientidvalue.
     * Any other form fields are left untouched, and a missing clients object lands in the catch.
     */
    private void getclientdata(String clientidvalue) {
        Call<ClientData> call = BaseActivity.apiInterface.getClentData(clientidvalue);
        call.enqueue(new Callback<ClientData>() {
            @Override
            public void onResponse(@NonNull Call<ClientData> call, @NonNull Response<ClientData> response) {
                try {
                    if (response.isSuccessful()) {

                        clientData = response.body();

                        edtclientname.setText(clientData.clients.client_name);
                        edtmobile.setText(clientData.clients.client_mobile_number);
                        edtlocation.setText(clientData.clients.client_location);
                        edtemailid.setText(clientData.clients.client_email);




                    }
                } catch (Exception e) {
                    Log.i("getclientdata: ", e.getMessage());

                }


            }

            @Override
            public void onFailure(@NonNull Call<ClientData> call, @NonNull Throwable e) {
                Log.i("getclientdata: ", e.getMessage());

            }
        });


    }

    /**
     * Converts a yyyy-MM-dd date to dd-MM-yyyy. For example, "2014-08-25" parses and is formatted
     * back as "25-08-2014".
     */
    private String getReverseDate(String strDate) {
        String reverseDate = "";
        try {
            Log.e("reverseDate ", strDate);
            // Only 10-character input is converted, and "0000-00-00" is treated as no date. Both
            // cases, like any parse failure, return the empty string.
            if (strDate.length() == 10) {
                if (!strDate.equals("0000-00-00")) {
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    //"25-08-2014"
                    reverseDate = outputFormat.format(inputFormat.parse(strDate));
                }
            }
        } catch (ParseException e) {
            Log.e("reverseDatePE ", e.getMessage());
        } catch (Exception e) {
            Log.e("reverseDateE ", e.getMessage());
        }
        return reverseDate;
    }

    /**
     * Fetches the same statuses as getStatusList but only feeds pmsstatusadpter, with no default
     * selection; the result also overwrites the shared statuslist.
     */
    private void getpmsStatusList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        Call<List<ServiceStatusListResp>> call = BaseActivity.apiInterface.getStatus(CompanyId,"1","new_service");
        call.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                // Unlike the other loaders there is no try block here, so the size() call on a
                // null body throws inside the callback.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    statuslist = response.body();

                    int abcd = statuslist.size();


                    pmsstatusadpter.setList(statuslist);
                    pmsstatusadpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Identical request to getpmsStatusList, feeding percallStatusadapter instead; both overwrite
     * statuslist.
     */
    private void getpercallstatuslist() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        Call<List<ServiceStatusListResp>> call = BaseActivity.apiInterface.getStatus(CompanyId,"1","new_service");
        call.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    statuslist = response.body();

                    int abcd = statuslist.size();



                    percallStatusadapter.setList(statuslist);
                    percallStatusadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * A new BottomSheetList is built on every call and replaces the field, so the field always
     * refers to the most recently opened sheet.
     */
    private void showBottomDialogue(String strHeading, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(this, strHeading, adapter,0);
        bottomSheetList.showDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Returns true only when the ConnectivityManager exists and there is an active network that is
     * both available and connected; no active network yields false.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (connec != null && connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks only the GPS provider, so network-based location being on still returns false when
     * GPS is off.
     */
    public boolean checkGPSConnection() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }

    /**
     * Keeps references to the add and save items so onOptionsItemSelected can hide the add item
     * after it is used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.service_addservice, menu);
        adduser = menu.findItem(R.id.action_add_user);
        saveuser = menu.findItem(R.id.action_save_user);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The checks are separate if statements rather than else-if, and every path still falls
     * through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // onBackPressed is followed by an explicit finish, so the activity closes even if back
        // handling would not end it.
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }

        if (id == R.id.action_add_user) {
            // Reveals the form and hides the add item so the form cannot be opened twice.
            addservicelayout.setVisibility(View.VISIBLE);
            adduser.setVisible(false);
        }

        if (id == R.id.action_save_user) {
            // SaveNewService runs only after every mandatory field passes; otherwise the user gets
            // a toast as well as the inline error set by ValidateFields.
            if (ValidateFields()) {
                SaveNewService();
            } else
            {
                Toast.makeText(this, "please fill mandatory fields", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears all previous errors first so a field fixed since the last attempt no longer shows a
     * stale message. It then checks fields in a fixed order and returns at the first empty one, so
     * only one error is shown per attempt. For example, if mobile and location are both empty,
     * only mobile is flagged.
     */
    public boolean ValidateFields() {
        Log.e("checkvalidation", "checkvalidation");
        edtmobile.setError(null);
        Log.e("checkvalidation1", "checkvalidation");
        edtlocation.setError(null);
        Log.e("checkvalidation2", "checkvalidation");
        edtclientname.setError(null);
        Log.e("checkvalidation3", "checkvalidation");
        txtassigneduser.setError(null);
        Log.e("checkvalidation6", "checkvalidation");
        txtregion.setError(null);
        Log.e("checkvalidation7", "checkvalidation");
        txtbranch.setError(null);
        Log.e("checkvalidation8", "checkvalidation");
        txtstatus.setError(null);
        Log.e("checkvalidation9", "checkvalidation");
        txtperiodfrom.setError(null);
        Log.e("checkvalidation10", "checkvalidation");
        txtperiodto.setError(null);
        Log.e("checkvalidation11", "checkvalidation");
        edtnoofpms.setError(null);
        Log.e("checkvalidation12", "checkvalidation");


        // Only zero length counts as empty, so a field holding just spaces passes.
        if (edtmobile.getText().toString().length() == 0 ) {

            edtmobile.setError("Empty");
            Log.e("checkvalidation13", "checkvalidation");
            return false;
        }

        if (edtlocation.getText().toString().length() == 0)
        {
            edtlocation.setError("Empty");
            Log.e("checkvalidation14", "checkvalidation");
            return false;
        }

        if (edtclientname.getText().toString().length() == 0){
            edtclientname.setError("Empty");
            Log.e("checkvalidation15", "checkvalidation");
            return false;
        }

        if (txtassigneduser.getText().toString().length() == 0) {
            txtassigneduser.setError("Empty");
            Log.e("checkvalidation18", "checkvalidation");
            return false;
        }



        if (txtregion.getText().toString().length() == 0) {
            txtregion.setError("Empty");
            Log.e("checkvalidation19", "checkvalidation");
            return false;
        }

        if (txtbranch.getText().toString().length() == 0) {
            txtbranch.setError("Empty");
            Log.e("checkvalidation20", "checkvalidation");
            return false;
        }

        if (txtstatus.getText().toString().length() == 0) {
            txtstatus.setError("Empty");
            Log.e("checkvalidation21", "checkvalidation");
            return false;
        }
        // Contract service types also need the period and the number of PMS visits
        if ("1".equals(getservicetypeid) || "2".equals(getservicetypeid))
        {
            if (txtperiodfrom.getText().toString().length() == 0) {
                txtperiodfrom.setError("Empty");
                Log.e("checkvalidation22", "checkvalidation");
                return false;
            }

            if (txtperiodto.getText().toString().length() == 0) {
                txtperiodto.setError("Empty");
                Log.e("checkvalidation23", "checkvalidation");
                return false;
            }

            if (edtnoofpms.getText().toString().length() == 0) {
                edtnoofpms.setError("Empty");
                Log.e("checkvalidation24", "checkvalidation");
                return false;
            }


        }




        // Reached only when every field for this service type has some text.
        return true;
    }

    /*
     * Builds a service entry from the screen's fields, turns it into a JSON body and sends it as a
     * Volley PUT to the clientserviceadd endpoint under Config.LITE_URL_DEFAULT. SaveNewService reads
     * the inputs into fields, works out the discount and priority values, calls getadapterdata and
     * queues the request. When Volley asks for the body, getBody picks setEditBody or setAddBody based
     * on getenquiryid. setAddBody fills clientobject and enquiryObject from those fields and the
     * views, and calls calculateTotalTax and calculateSpareSaleValueAndTax to total the tax and spare
     * amounts in addItemList. A reply with auth "success" opens ServiceListActivity and hides the
     * loading indicator.
     */

    /*
     * The fields hold the form's state across calls, so values set in SaveNewService before the
     * request is queued are read later, when Volley calls getBody and the body builders run.
     */

    /**
     * The loading indicator shown here is hidden only in the callbacks: on an error, on a parse
     * failure, or on a reply whose auth is "success".
     */
    private void SaveNewService() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Log.e("savenewservice","savenewservice");
        Clientname = edtclientname.getText().toString();
        Contactnumber = edtmobile.getText().toString();
        Clientlocation = edtlocation.getText().toString();
        Log.d("locationssss",Clientlocation);
        Followupdate = txtfollowupdate.getText().toString();
        Comments = edcomment.getText().toString();
        // The invoice number and sale date are read only when enquirymasterid is "3"; for any
        // other id both are blank. enquirymasterid must not be null here, or equals throws.
        if (enquirymasterid.equals("3")) {

            Invoiceid = edinvoiceid.getText().toString();
            Salesdate = edinvoicedate.getText().toString();

        } else {
            Invoiceid = "";
            Salesdate = "";
        }
        Branchid = txtbranch.getText().toString();
        // For example, with rd1 checked, the deduction view showing "150" and eddeducion holding
        // "10", the result is type 1, amount 150, percentage 10. A deduction of exactly "0" always
        // gives type 2 with zeros, whichever button is checked. Text that is not a number makes
        // Float.parseFloat throw before the request is queued.
        if (rd1.isChecked() || rd2.isChecked()) {
            // The comparison is on the exact text "0", so text such as "0.0" falls through to the
            // parsing branches.
            if (tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = 0;
                Discountpercentage = 0;

            } else if (rd1.isChecked() && !tvdeduction.getText().toString().equals("0")) {
                Discounttype = 1;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());

            } else if (rd2.isChecked() && !tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
            }
        } else if (!rd1.isChecked() && !rd2.isChecked()) {

            Discounttype = 2;
            Discountamount = 0;
            Discountpercentage = 0;

        }
        // Hot maps to 1, warm to 2 and cold to 3. If none is checked, priorityid keeps its
        // previous value, which is 0 for a fresh int field.
        if (hotradiobutton.isChecked()) {
            Priorityid = "1";
            priorityid = Integer.parseInt(Priorityid);
        } else if (coldradiobutton.isChecked()) {
            Priorityid = "3";
            priorityid = Integer.parseInt(Priorityid);
        } else if (warmradiobutton.isChecked()) {
            Priorityid = "2";
            priorityid = Integer.parseInt(Priorityid);
        }
        Log.e("beforegetadapterdata","savenewservice");
        // Runs before the request is created, so its work is done before Volley asks for the body.
        getadapterdata();
        Log.e("aftergetadapterdata","savenewservice");
        String url = Config.LITE_URL_DEFAULT + "clientserviceadd";
        Log.d("addnewservice", url);


        // The request is a PUT whose body comes from getBody. Volley builds that body when it
        // performs the request, so it reads the activity's fields as they are at that moment.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            responseobject = new JSONObject(response);

                            // res.enquiry_id, enquiry_status_master_id and client_id are read
                            // before auth is checked. If any of those keys is missing, a
                            // JSONException skips the navigation and the catch block hides the
                            // indicator.
                            resobject = responseobject.getJSONObject("res");
                            enquiryid_fromresponse = resobject.getString("enquiry_id");
                            String sstatus = responseobject.getString("enquiry_status_master_id");
                            String NewEnquiryClientid = responseobject.getString("client_id");
                            Log.d("clientid", NewEnquiryClientid);

                            // Every reply whose auth is "success" takes this branch, which opens
                            // ServiceListActivity with the user id, empty from and to dates, and
                            // activities set to "3".
                            if (responseobject.getString("auth").equals("success")) {

                                alertConfirmation("Service", "Added", "OK");
                                Intent intent = new Intent(getApplicationContext(), ServiceListActivity.class);
                                intent.putExtra("userid", UserId);
                                intent.putExtra("fromdate", "");
                                intent.putExtra("todate", "");
                                intent.putExtra("activities", "3");
                                startActivity(intent);
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                            else if (responseobject.getString("auth").equals("success")&&getactivity.equals("PMSListActivity")) {
                                Intent intent = new Intent(getApplicationContext(), PMSListActivity.class);
                                startActivity(intent);
                                avLoadingIndicatorView.setVisibility(View.GONE);

                            }
                            else if(responseobject.getString("auth").equals("success")&&getactivity.equals("Homeactivity")) {
                                Intent intent = new Intent(getApplicationContext(), ServiceListActivity.class);
                                intent.putExtra("userid", UserId);
                                startActivity(intent);
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }

                        }

                        catch (JSONException e) {
                            // A parse failure only logs and hides the indicator, so the user stays
                            // on this screen.
                            Log.e("Save Enquiry", "JSONException :   " + e.getMessage());
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("Save Enquiry", "Exception :   " + e.getMessage());
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error only hides the indicator; nothing is shown to the user
                // and nothing is retried.
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return null;
            }

            // An existing enquiry id sends the edit body, id 0 sends the add body.
            @Override
            public byte[] getBody() {
                // Integer.parseInt throws if getenquiryid is null or not numeric. A negative id
                // takes neither branch, so jsonObject is sent as it already stands.
                if (Integer.parseInt(getenquiryid) > 0) {
                    Log.e("setaddbody",getenquiryid);
                    setEditBody();

                } else if (Integer.parseInt(getenquiryid) == 0) {
                    Log.e("seteditbody",getenquiryid);
                    setAddBody();
                }
                Log.e("New Enquiry", "Body:   " + jsonObject.toString());
                Log.d("Servicebody", jsonObject.toString());
                // The body is encoded as UTF-8 so that non-ASCII names and comments reach the
                // server unchanged.
                return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * This method never assigns jsonObject or clientobject, so they must already be non-null when
     * the puts run. A null one throws NullPointerException, which the generic catch at the end
     * handles.
     */
    private void setAddBody() {
        getserviceaddobjectmethod();
        try {
            Log.e("New Enquiry", "setAddBody");
            // A Clientid of "0" is sent as the number 0; any other id is sent as the string it
            // holds.
            if(!Clientid.equals("0")){
                clientobject.put("client_id", Clientid);
            }
            else{
                clientobject.put("client_id",0);
            }
            clientobject.put("client_name", Clientname);
            clientobject.put("whatsapp_linked", "0");
            clientobject.put("client_mobile_number", Contactnumber);
            clientobject.put("client_email", edtemailid.getText().toString());
            clientobject.put("client_location", edtlocation.getText().toString());
            // The client's created_date comes from the follow-up date text passed through
            // reverseDate.
            String clientdate = reverseDate(txtfollowupdate.getText().toString());
            clientobject.put("created_date", clientdate);
            clientobject.put("created_user_id", UserId);
            clientobject.put("company_id", CompanyId);
            clientobject.put("total_enq", 0);
            clientobject.put("closed_enq", 0);
            clientobject.put("client_region_id", RegionId);
            clientobject.put("assigned_user_id",assigneduserid);
            jsonObject.put("client", clientobject);
            enquiryObject = new JSONObject();
            enquiryObject.put("enquiry_id", 0);
            enquiryObject.put("enq_type_id", 2);
            enquiryObject.put("priority_id", priorityid);
            // An empty follow-up date is sent as an empty string and is not passed through
            // reverseDate.
            if(txtfollowupdate.getText().toString().equals("")){
                enquiryObject.put("follow_up_date", "");
            }
            else{   String followupdate = reverseDate(txtfollowupdate.getText().toString());
                enquiryObject.put("follow_up_date", followupdate);
            }
            // Budgetid and SourceId are sent as the ints they hold, while the status and drop-down
            // ids are sent as strings.
            enquiryObject.put("budget_id", Budgetid);
            enquiryObject.put("enquiry_status_id",statusid);
            enquiryObject.put("substatus", 0);
            enquiryObject.put("assigned_user_id",assigneduserid);
            String expclosure = reverseDate(edtexpodate.getText().toString());
            if(edtexpodate.getText().toString().equals("")){
                enquiryObject.put("expected_closure", "");
            }
            else{
                enquiryObject.put("expected_closure", reverseDate(edtexpodate.getText().toString()));
            }
            enquiryObject.put("source_id", SourceId);
            enquiryObject.put("text_box_1", edttest.getText().toString());
            enquiryObject.put("text_box_2", edttest2.getText().toString());
            enquiryObject.put("text_box_3", edttest3.getText().toString());
            enquiryObject.put("text_box_4", edttest4.getText().toString());
            enquiryObject.put("text_box_5", edttest5.getText().toString());
            enquiryObject.put("text_box_6", edttest6.getText().toString());
            enquiryObject.put("text_box_7", edttest7.getText().toString());
            enquiryObject.put("text_box_8", edttest8.getText().toString());
            enquiryObject.put("drop_down_1", dd1id);
            enquiryObject.put("drop_down_2", dd2id);
            enquiryObject.put("drop_down_3", dd3id);
            enquiryObject.put("drop_down_4", dd4id);
            enquiryObject.put("drop_down_5", dd5id);
            enquiryObject.put("drop_down_6", dd6id);
            enquiryObject.put("drop_down_7", dd7id);
            enquiryObject.put("drop_down_8", dd8id);
            enquiryObject.put("created_user_id",UserId);
            enquiryObject.put("company_id", CompanyId);
            // The totals are parsed from the text on screen: grand_total, balance and
            // total_sale_value all take tvgrandtotal, and total takes tvnetamount. Text that is
            // not a number throws NumberFormatException, which the generic catch handles, leaving
            // the body only partly filled.
            enquiryObject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("advance",0);
            enquiryObject.put("total",Float.valueOf(tvnetamount.getText().toString()));
            // The discount amount, type and percentage are the values SaveNewService picked from
            // the radio buttons and deduction views.
            enquiryObject.put("discount",Discountamount);
            enquiryObject.put("roundof",0);
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("DiscountType", Discounttype);
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", 0);
            enquiryObject.put("discount_percentage",Discountpercentage);
            // Unlike the follow-up and closure dates, the sale date is passed through reverseDate
            // even when its text is empty.
            String saledate = reverseDate(edinvoicedate.getText().toString());
            enquiryObject.put("sale_date", saledate);
            enquiryObject.put("innvoice_id", Invoiceid);
            enquiryObject.put("currency_id","1");
            enquiryObject.put("currency_symbol","fa-inr");
            enquiryObject.put("currency_shortform","");
            enquiryObject.put("region_id",RegionId);
            enquiryObject.put("branch_id",branchid);
            enquiryObject.put("enquiry_status_master_id",enquirymasterid);
            enquiryObject.put("last_updated_user_id",UserId);
            enquiryObject.put("tag_users_json",usersjson);
            // This must run before the put so that total_tax holds the summed tax of products and
            // spares.
            calculateTotalTax();
            enquiryObject.put("total_tax", totalTaxProductSpare);
            enquiryObject.put("total_sale_value",Float.valueOf(tvgrandtotal.getText().toString()));


            enquiryObject.put("notification_date_time","");
            enquiryObject.put("service_type_id",getservicetypeid);
            enquiryObject.put("pms_edit_flag","0");

            // Service types "1" and "2" are handled the same way: both period dates go through
            // reverseDate, the PMS count is sent as typed, and created_date is set to the period
            // start. Any other type sends all four values as empty strings. getservicetypeid must
            // not be null, or equals throws.
            if(getservicetypeid.equals("1")){
                String periodfrom = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date",periodfrom);
                String periodto = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date",periodto);
                enquiryObject.put("service_no_pms",edtnoofpms.getText().toString());
                enquiryObject.put("created_date",periodfrom);}
            else if(getservicetypeid.equals("2")){
                String periodfrom = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date",periodfrom);
                String periodto = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date",periodto);
                enquiryObject.put("service_no_pms",edtnoofpms.getText().toString());
                enquiryObject.put("created_date",periodfrom);
            }
            else{
                enquiryObject.put("service_start_date","");
                enquiryObject.put("service_end_date","");
                enquiryObject.put("service_no_pms","");
                enquiryObject.put("created_date","");
            }

            // This fills spareTotal, spareSaleValue and spareTotalTax, which are put into the body
            // straight after.
            calculateSpareSaleValueAndTax();

            enquiryObject.put("spare_total",spareTotal);
            enquiryObject.put("spare_total_sale_value",spareSaleValue);
            enquiryObject.put("spare_total_tax",spareTotalTax);

            enquiryObject.put("notification_date_time_zone",-330);

            // The final body holds the client, the enquiry, the service_pms and products arrays,
            // and a top-level discount_percentage of 0 next to the enquiry's own percentage.
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("service_pms",servicearray);
            jsonObject.put("products",productarray);
            jsonObject.put("discount_percentage",0);

        } catch (JSONException e) {
            // A JSON failure only logs, and jsonObject keeps whatever was put before the failure;
            // getBody still sends it.
            Log.e("setAddBody", "JSONException" + e.toString());
            Log.d("body",jsonObject.toString());
        } catch (Exception e) {
            Log.e("setAddBody", "Exception" + e.toString());
        }
    }

    // Adds the tax of every product and of each of its spares.
    private void calculateTotalTax() {
        totalTaxProductSpare = 0.0;
        // For example, two products with tax "18" and "9", where the first has spares with tax
        // "3.6" and "1.8", add 32.4. Each taxamount string must parse as a double, or
        // NumberFormatException stops the loop.
        for (int i = 0; i < addItemList.size(); i++){
            totalTaxProductSpare = totalTaxProductSpare + Double.parseDouble(addItemList.get(i).getTaxamount());

            for(int k = 0;  k< addItemList.get(i).spareArray.size(); k++){
                totalTaxProductSpare = totalTaxProductSpare + Double.parseDouble(addItemList.get(i).spareArray.get(k).taxamount);
            }
        }
    }

    // Adds price, sale value and tax over all spares of all products.
    private void calculateSpareSaleValueAndTax() {
        spareTotal = 0.0;
        spareSaleValue = 0.0;
        spareTotalTax = 0.0;


        // Only spares are counted here, not the products' own prices. For example, one product
        // with spares priced "100" and "50", sale values "118" and "59" and tax "18" and "9" adds
        // 150 to spareTotal, 177 to spareSaleValue and 27 to spareTotalTax.
        for (int i = 0; i < addItemList.size(); i++){

            for(int j = 0;  j< addItemList.get(i).spareArray.size(); j++ ){

                spareTotal = spareTotal + Double.parseDouble(addItemList.get(i).spareArray.get(j).price);
                spareSaleValue = spareSaleValue + Double.parseDouble(addItemList.get(i).spareArray.get(j).spare_sale_value);

                spareTotalTax = spareTotalTax + Double.parseDouble(addItemList.get(i).spareArray.get(j).taxamount);
            }
        }
    }

    /*
     * Assembles the JSON request body for saving a service enquiry from the screen's widgets and the
     * activity's fields. setEditBody calls getserviceeditobjectmethod, fills the shared enquiryObject
     * and clientobject, and attaches them to jsonObject along with productarray, an empty document
     * list and servicearray. ServiceObjectMethod rebuilds servicearray, the schedule rows sent as
     * service_pms. Its source list depends on whether getenquiryid is zero or positive and on the
     * service type: serviceListResp for types 1 and 2, and list otherwise. Both methods read these
     * fields without null checks, so the JSON objects, lists and id strings must already be set, and
     * dates typed on screen always pass through reverseDate before being sent.
     */

    /**
     * Builds the JSON body for an edited service enquiry: the {@code enquiry},
     * its {@code client}, the products and the {@code service_pms} rows. The
     * service dates are only filled in for service types 1 and 2.
     */
    private void setEditBody() {
        // Runs before any key is written, so everything it prepares is in place before the body is
        // assembled.
        getserviceeditobjectmethod();
        enquiry_docs = new JSONArray();
        try {
            enquiryObject.put("enquiry_id", getenquiryid);
            // Both branches write the same string: when Clientid is "0", the literal "0" is what
            // gets stored anyway.
            if (!Clientid.equals("0")) {
                enquiryObject.put("client_id", Clientid);
            } else {
                enquiryObject.put("client_id", "0");
            }
            Log.d("clientid", Clientid);
            enquiryObject.put("client_name", Clientname);
            enquiryObject.put("client_location", edtlocation.getText().toString());
            enquiryObject.put("company_id", CompanyId);
            // getDate comes from the follow-up date text and is reused for created_date,
            // last_updated_date and the client's created_date, so one reversed date appears in all
            // three keys. It is computed before the empty check below.
            String getDate = reverseDate(txtfollowupdate.getText().toString());
            enquiryObject.put("created_date", getDate);
            enquiryObject.put("created_user_id", "0");
            enquiryObject.put("last_updated_date", getDate);
            enquiryObject.put("last_updated_date_left", "0");
            enquiryObject.put("last_updated_user_id", assigneduserid);
            enquiryObject.put("updated_user", txtassigneduser.getText().toString());
            // Only non-empty follow-up text goes through reverseDate; an empty field is sent as an
            // empty string.
            if (txtfollowupdate.getText().toString().equals("")) {
                enquiryObject.put("follow_up_date", "");
            } else {
                enquiryObject.put("follow_up_date", reverseDate(txtfollowupdate.getText().toString()));
            }
            enquiryObject.put("follow_up_date_left", "");
            enquiryObject.put("budget_id", Budgetid);
            enquiryObject.put("budget_value", txtbudget.getText().toString());
            enquiryObject.put("priority_id", Priorityid);
            enquiryObject.put("enquiry_status_id", statusid);
            enquiryObject.put("enquiry_status_name", txtstatus.getText().toString());
            enquiryObject.put("enquiry_status_master_id", enquirymasterid);
            // Same pattern for the sale date, tested by length: an empty invoice-date field gives
            // sale_date "".
            if (edinvoicedate.getText().toString().length() == 0) {
                enquiryObject.put("sale_date", "");
            } else {
                String date = reverseDate(edinvoicedate.getText().toString());
                enquiryObject.put("sale_date", date);
            }
            enquiryObject.put("sale_date_left", "0");
            enquiryObject.put("innvoice_id", Invoiceid);
            enquiryObject.put("substatus", "0");
            // Putting a null value into a JSONObject removes that key. substatus_name and the
            // other null-valued keys below are therefore left out of the body rather than sent as
            // JSON null.
            enquiryObject.put("substatus_name", null);
            enquiryObject.put("assigned_user_id", assigneduserid);
            enquiryObject.put("full_name", txtassigneduser.getText().toString());
            // The expected-closure date follows the same empty-or-reversed rule as the follow-up
            // date.
            if (edtexpodate.getText().toString().equals("")) {
                enquiryObject.put("expected_closure", "");
            } else {
                enquiryObject.put("expected_closure", reverseDate(edtexpodate.getText().toString()));
            }
            enquiryObject.put("expected_closure_left", null);
            enquiryObject.put("aging_date_left", null);
            enquiryObject.put("source_id", SourceId);
            enquiryObject.put("source_name", txtsource.getText().toString());
            enquiryObject.put("total_products", "");
            // grand_total, balance, client grand_total and total_sale_value all come from the
            // grand-total view, and only total comes from the net-amount view. For example,
            // grand-total text 1200.50 and net text 1000 give grand_total 1200.5 and total 1000.0.
            enquiryObject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("advance", 0);
            enquiryObject.put("total", Float.valueOf(tvnetamount.getText().toString()));
            // Discount values are sent exactly as held in the fields; no discount arithmetic is
            // done here.
            enquiryObject.put("discount", Discountamount);
            enquiryObject.put("roundof", 0);
            enquiryObject.put("DiscountType", Discounttype);
            enquiryObject.put("discount_percentage", Discountpercentage);
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", 0);
            enquiryObject.put("comment_name", null);
            enquiryObject.put("Unopened_enquiry", "0");
            enquiryObject.put("status_id", "1");
            enquiryObject.put("client_mobile_number", Contactnumber);
            enquiryObject.put("client_email", edtemailid.getText().toString());
            enquiryObject.put("whatsapp_linked", "0");
            enquiryObject.put("total_enq", "");
            // The eight free text boxes and eight drop-down ids are copied one for one into
            // text_box_N and drop_down_N.
            enquiryObject.put("text_box_1", edttest.getText().toString());
            enquiryObject.put("text_box_2", edttest2.getText().toString());
            enquiryObject.put("text_box_3", edttest3.getText().toString());
            enquiryObject.put("text_box_4", edttest4.getText().toString());
            enquiryObject.put("text_box_5", edttest5.getText().toString());
            enquiryObject.put("text_box_6", edttest6.getText().toString());
            enquiryObject.put("text_box_7", edttest7.getText().toString());
            enquiryObject.put("text_box_8", edttest8.getText().toString());
            enquiryObject.put("drop_down_1", dd1id);
            enquiryObject.put("drop_down_2", dd2id);
            enquiryObject.put("drop_down_3", dd3id);
            enquiryObject.put("drop_down_4", dd4id);
            enquiryObject.put("drop_down_5", dd5id);
            enquiryObject.put("drop_down_6", dd6id);
            enquiryObject.put("drop_down_7", dd7id);
            enquiryObject.put("drop_down_8", dd8id);
            enquiryObject.put("currency_symbol", "fa-inr");
            enquiryObject.put("currency_id", "1");
            enquiryObject.put("currency_shortform", "");
            enquiryObject.put("returned", "0");
            enquiryObject.put("region_id", RegionId);
            enquiryObject.put("region_name", txtregion.getText().toString());
            enquiryObject.put("branch_id", branchid);
            enquiryObject.put("branch_name", txtbranch.getText().toString());
            enquiryObject.put("tag_users_json", null);
            enquiryObject.put("in_quot_count", null);
            // Must run before the next line, because total_tax is read from the field this call
            // sets.
            calculateTotalTax();
            enquiryObject.put("total_tax", totalTaxProductSpare);
            enquiryObject.put("total_sale_value", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("enq_type_id", "2");
            // Types 1 and 2 fill the service period and PMS count identically. Any other type, for
            // example "3", sends empty strings for all three keys.
            if (getservicetypeid.equals("1")) {
                String date = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date", date);
                String date2 = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date", date2);
                enquiryObject.put("service_no_pms", edtnoofpms.getText().toString());
            } else if (getservicetypeid.equals("2")) {
                String date = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date", date);
                String date2 = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date", date2);
                enquiryObject.put("service_no_pms", edtnoofpms.getText().toString());
            } else {
                enquiryObject.put("service_start_date", "");
                reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date", "");
                enquiryObject.put("service_no_pms", "");
            }
            // The type id is always sent, whichever branch ran above.
            enquiryObject.put("service_type_id", getservicetypeid);
            enquiryObject.put("pms_edit_flag", "0");
            enquiryObject.put("notification_date_time_zone", -330);
            // The enquiry object is attached here, and the client block is built after it from
            // many of the same sources: Clientid, CompanyId, getDate, contact number, email,
            // location and grand total.
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("comment", "");
            // Same rule as for the enquiry: the client_id string is written whether or not it is
            // "0".
            if (!Clientid.equals("0")) {
                clientobject.put("client_id", Clientid);
            } else {
                clientobject.put("client_id", "0");
            }
            clientobject.put("client_type_id", "4");
            clientobject.put("company_id", CompanyId);
            clientobject.put("created_date", getDate);
            // Unlike the enquiry's created_user_id, which is fixed at "0", the client record
            // carries UserId.
            clientobject.put("created_user_id", UserId);
            clientobject.put("client_mobile_number", Contactnumber);
            clientobject.put("whatsapp_linked", "0");
            clientobject.put("client_name", Clientname);
            clientobject.put("client_email", edtemailid.getText().toString());
            clientobject.put("client_location", edtlocation.getText().toString());
            clientobject.put("total_enq", 0);
            clientobject.put("closed_enq", 0);
            clientobject.put("lost_enq", "0");
            clientobject.put("total_prodts", "");
            clientobject.put("closed_prodts", null);
            clientobject.put("lost_prodts", null);
            clientobject.put("lastfollow_up_date", "");
            clientobject.put("lastupdate_date", "");
            clientobject.put("lastupdated_user_id", null);
            clientobject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            clientobject.put("advance", 0);
            clientobject.put("comments", Comments);
            clientobject.put("status_id", "1");
            clientobject.put("AddContact", "0");
            clientobject.put("assigned_user_id", assigneduserid);
            clientobject.put("client_region_id", RegionId);
            clientobject.put("client_branch", txtbranch.getText().toString());
            clientobject.put("opening_balance", null);
            // These null puts remove the keys, so the client object carries no drop-down,
            // text-box, opening-balance or last-check-in entries.
            clientobject.put("drop_down_1", null);
            clientobject.put("drop_down_2", null);
            clientobject.put("text_box_1", null);
            clientobject.put("text_box_2", null);
            clientobject.put("last_check_in", null);
            jsonObject.put("client", clientobject);
            jsonObject.put("products", productarray);
            jsonObject.put("product_spare", productarray);
            jsonObject.put("enquiry_docs", enquiry_docs);
            // Whatever servicearray holds now is sent; if it is null, the put removes the key
            // instead.
            jsonObject.put("service_pms", servicearray);
        } catch (
                JSONException e) {
            e.printStackTrace();
            Log.e("seteditbody", jsonObject.toString());
            Log.d("body", jsonObject.toString());
        }
    }

    /**
     * Builds servicearray, one JSON object per schedule row, from the row lists and the activity's
     * id fields. A negative enquiry id matches neither branch, so servicearray is left unchanged.
     */
    private void ServiceObjectMethod() {
        // Integer.parseInt throws NumberFormatException on non-numeric text, and that is not
        // caught here.
        if (Integer.parseInt(getenquiryid) == 0) {
            // The zero-id branch tests servicetypeid, while the positive-id branch below tests
            // getservicetypeid.
            if (servicetypeid.equals("1") || servicetypeid.equals("2")) {
                servicearray = new JSONArray();
                for (getposition = 0; getposition < serviceListResp.size(); getposition++) {
                    try {
                        serviceobject = new JSONObject();
                        // With a zero enquiry id every row gets slave id 0 and enquiry_id 0, with
                        // the same statusserviceid for all rows.
                        serviceobject.put("service_slave_id", 0);
                        serviceobject.put("company_id", CompanyId);
                        if (!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        } else {
                            serviceobject.put("client_id", 0);
                        }
                        serviceobject.put("enquiry_id", 0);
                        // Each row's PMS, action and closure dates are reversed individually from
                        // the row bean.
                        serviceobject.put("pms_date", reverseDate(serviceListResp.get(getposition).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(getposition).getPmsactiondate()));
                        serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(getposition).getPmsclosuredate()));
                        serviceobject.put("status_services_id", statusserviceid);
                        serviceobject.put("pms_assigned_user_id", serviceListResp.get(getposition).getPmassigneduserid());
                        serviceobject.put("pscomments", serviceListResp.get(getposition).getPmscomments());
                        serviceobject.put("status_id", 1);
                        // created_date takes gettingperiodfrom unchanged, without passing through
                        // reverseDate.
                        serviceobject.put("created_date", gettingperiodfrom);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The array is fresh and indices rise from zero, so placing at getposition
                        // gives the same order as appending.
                        servicearray.put(getposition, serviceobject);
                        Log.d("servicearrayaad", servicearray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // For other types the rows come from list, and every row gets
                // statusserviceidpercall instead of statusserviceid.
                servicearray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        Log.d("list", list.toString());
                        serviceobject = new JSONObject();
                        serviceobject.put("service_master_id", "0");
                        serviceobject.put("updated_date", "");
                        serviceobject.put("service_slave_id", "0");
                        serviceobject.put("company_id", CompanyId);
                        Log.d("companyidadd", CompanyId);
                        if(!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        }else {
                            serviceobject.put("client_id", 0);
                        }
                        // The enquiry id here is the string from getenquiryid, which in this
                        // branch parses to zero.
                        serviceobject.put("enquiry_id", getenquiryid);
                        serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                        serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                        serviceobject.put("status_services_id", statusserviceidpercall);
                        serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                        serviceobject.put("pscomments", list.get(i).getComments());
                        serviceobject.put("status_id", 1);
                        // Pre-call rows carry an empty created_date rather than the period start.
                        serviceobject.put("created_date", "");
                    } catch (JSONException e) {

                    }
                    try {
                        servicearray.put(serviceobject);
                        Log.d("serviceaarrray", servicearray.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }else if (Integer.parseInt(getenquiryid) > 0) {
            // With a positive id, types 1 and 2 rebuild the rows from serviceListResp and attach
            // existing slave ids.
            if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {
                servicearray = new JSONArray();
                for (getposition = 0; getposition < serviceListResp.size(); getposition++) {
                    try {
                        serviceobject = new JSONObject();
                        serviceobject.put("service_master_id", "0");
                        serviceobject.put("updated_date", "");
                        // reuse the slave id of the existing schedule row at this position
                        if (serviceEditListResp.service_pms != null) {
                            // The service_slave_id key is rewritten on every inner pass, so the
                            // last pass wins. Because add inserts at i, the list always starts
                            // with the existing ids in order after the loop. With existing ids a
                            // and b, row 0 ends with a and row 1 with b.
                            for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                ServiceEditListResp.Service service = serviceEditListResp.service_pms.get(i);
                                slaveidarray.add(i, service.service_slave_id);
                                serviceobject.put("service_slave_id", slaveidarray.get(getposition));
                            }
                        }

                        serviceobject.put("company_id", CompanyId);
                        if (!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        } else {
                            serviceobject.put("client_id", 0);
                        }
                        // Unlike the zero-id branch, rows carry the real enquiry id together with
                        // the period-start created_date.
                        serviceobject.put("enquiry_id", getenquiryid);
                        serviceobject.put("pms_date", reverseDate(serviceListResp.get(getposition).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(getposition).getPmsactiondate()));
                        serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(getposition).getPmsclosuredate()));
                        serviceobject.put("status_services_id", statusserviceid);
                        serviceobject.put("pms_assigned_user_id", serviceListResp.get(getposition).getPmassigneduserid());
                        serviceobject.put("pscomments", serviceListResp.get(getposition).getPmscomments());
                        serviceobject.put("status_id", 1);
                        serviceobject.put("created_date", gettingperiodfrom);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        servicearray.put(getposition, serviceobject);
                        Log.d("servicearray",servicearray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (getservicetypeid.equals("3")) {
                servicearray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        Log.d("list", list.toString());
                        serviceobject = new JSONObject();
                        serviceobject.put("service_master_id", "0");
                        serviceobject.put("updated_date", "");
                        // Each pre-call bean supplies its own slave id directly, so no lookup
                        // through slaveidarray is needed.
                        serviceobject.put("service_slave_id", list.get(i).getservicesslaveid);
                        serviceobject.put("company_id", CompanyId);
                        Log.d("companyidedit", CompanyId);
                        if(!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        }else {
                            serviceobject.put("client_id", 0);
                        }
                        serviceobject.put("enquiry_id", getenquiryid);
                        serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                        serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                        // The status id is the same statusserviceidpercall for every row, not
                        // taken from the individual bean.
                        serviceobject.put("status_services_id", statusserviceidpercall);
                        serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                        serviceobject.put("pscomments", list.get(i).getComments());
                        serviceobject.put("status_id", 1);
                        serviceobject.put("created_date", "");
                    } catch (JSONException e) {

                    }
                    try {
                        servicearray.put(serviceobject);
                        Log.d("serviceaarrrayedit", servicearray.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /*
     * Builds the JSON payloads for a service enquiry screen: service schedule rows go into the field
     * servicearray, and product lines with their spare parts go into productarray, for use elsewhere
     * in the class. The service builders pick their source by getservicetypeid: types "1" and "2" read
     * serviceListResp, and other types read list. Every date passes through reverseDate, which turns
     * day-month-year text into year-month-day. The product builder reads the item lists and the isEdit
     * flag, and it works out price and tax values for each line. A nested touch listener turns taps
     * and long presses on RecyclerView rows into ClickListener callbacks that carry the row's adapter
     * position.
     */

    /**
     * Builds servicearray for a new enquiry, with one JSON object per service row. For types "1"
     * and "2" it copies status, assignee, comments and detail status from serviceListResp and
     * sends enquiry_id 0. For any other type it takes rows from list, sends the current enquiry
     * id, fixes status_id at 1 and leaves created_date empty. Neither branch sends attachments.
     */
    private void getserviceaddobjectmethod() {
        if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {
            servicearray = new JSONArray();
            for (getposition = 0; getposition < serviceListResp.size(); getposition++) {
                try {
                    serviceobject = new JSONObject();
                    serviceobject.put("service_slave_id", 0);
                    serviceobject.put("company_id", CompanyId);
                    // A client id of "0" is sent as the number 0; any other id is sent as the
                    // string.
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", 0);
                    // Each date is converted from day-month-year to year-month-day; text that
                    // fails to parse is sent as an empty string.
                    serviceobject.put("pms_date", reverseDate(serviceListResp.get(getposition).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(getposition).getPmsactiondate()));
                    serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(getposition).getPmsclosuredate()));
                    String state = statusspinner.getSelectedItem().toString();
                    serviceobject.put("status_services_id", serviceListResp.get(getposition).getPmsstatusid());
                    serviceobject.put("pms_assigned_user_id", serviceListResp.get(getposition).getPmassigneduserid());
                    serviceobject.put("pscomments", serviceListResp.get(getposition).getPmscomments());
                    serviceobject.put("status_id", serviceListResp.get(getposition).getDetstatus());
                    serviceobject.put("created_date", gettingperiodfrom);
                    serviceobject.put("uploads", "");
                    serviceobject.put("attachments", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Placing each object at getposition keeps the array in the same order as
                    // serviceListResp.
                    servicearray.put(getposition, serviceobject);
                    Log.d("servicearrayaading", servicearray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            servicearray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                try {
                    serviceobject = new JSONObject();
                    serviceobject.put("service_master_id", "0");
                    serviceobject.put("updated_date", "");
                    serviceobject.put("service_slave_id", "0");
                    serviceobject.put("company_id", CompanyId);
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", getenquiryid);
                    serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                    serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                    serviceobject.put("status_services_id", list.get(i).getStatusid());
                    serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                    serviceobject.put("pscomments", list.get(i).getComments());
                    serviceobject.put("status_id", 1);
                    serviceobject.put("created_date", "");
                    serviceobject.put("uploads", "");
                    serviceobject.put("attachments", 0);
                } catch (JSONException e) {
                }
                try {
                    // This appends instead of using an index; the array is new on each call, so
                    // the result follows the order of list.
                    servicearray.put(serviceobject);
                    Log.d("serviceaarrrayadd", servicearray.toString());
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Builds servicearray for an existing enquiry. Unlike the add builder, it sends the stored
     * slave ids and marks rows that have a file name as having one attachment. Types "1" and "2"
     * read serviceListResp, type "3" reads list, and any other type leaves servicearray as it was.
     */
    private void getserviceeditobjectmethod() {
        Log.e("getttttservicetypeid*", getservicetypeid);
        if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {
            servicearray = new JSONArray();
            for (int i = 0; i < serviceListResp.size(); i++) {
                try {
                    serviceobject = new JSONObject();
                    serviceobject.put("service_master_id", "0");
                    serviceobject.put("updated_date", "");
                    serviceobject.put("company_id", CompanyId);
                    // With flagvalue 5 the slave id is forced to "0", so the rows go out as new
                    // even when serviceListResp holds stored ids.
                    if (flagvalue == 5)
                        serviceobject.put("service_slave_id", "0");
                    else
                        serviceobject.put("service_slave_id", serviceListResp.get(i).getServiceslaveid());
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", getenquiryid);
                    serviceobject.put("pms_date", reverseDate(serviceListResp.get(i).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(i).getPmsactiondate()));
                    serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(i).getPmsclosuredate()));
                    serviceobject.put("status_services_id", serviceListResp.get(i).getPmsstatusid());
                    serviceobject.put("pms_assigned_user_id", serviceListResp.get(i).getPmassigneduserid());
                    serviceobject.put("pscomments", serviceListResp.get(i).getPmscomments());
                    serviceobject.put("status_id", serviceListResp.get(i).getDetstatus());
                    serviceobject.put("created_date", gettingperiodfrom);
                    // A non-empty file name goes into uploads with attachments 1; an empty one
                    // sends "" and 0. A null name throws NullPointerException here, and the
                    // JSONException handler does not catch it.
                    if(!serviceListResp.get(i).getFilename().isEmpty())
                    {
                        serviceobject.put("uploads", serviceListResp.get(i).getFilename());
                        serviceobject.put("attachments", 1);
                    }else{
                        serviceobject.put("uploads", "");
                        serviceobject.put("attachments", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    servicearray.put(i, serviceobject);
                    Log.d("servicearrayeditaaa", servicearray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if(getservicetypeid.equals("3")) {
            Log.d("serviceslaveid", servicetypemasterid);
            servicearray = new JSONArray();

            for ( int i = 0; i < list.size(); i++) {
                try {

                    Log.d("list", list.toString());
                    serviceobject = new JSONObject();
                    serviceobject.put("service_master_id", "0");
                    serviceobject.put("updated_date", "");
                    // Type "3" rows read the slave id, detail status and file name from public
                    // fields of the bean, not through getters.
                    serviceobject.put("service_slave_id", list.get(i).getservicesslaveid);
                    serviceobject.put("company_id", CompanyId);
                    Log.d("companyid", CompanyId);
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", getenquiryid);
                    serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                    serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                    serviceobject.put("status_services_id", list.get(i).getStatusid());
                    serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                    serviceobject.put("pscomments", list.get(i).getComments());
                    serviceobject.put("status_id", list.get(i).getdetstatus);
                    serviceobject.put("created_date", "");
                    // Same attachment rule as in the branch above, tested by length instead of
                    // isEmpty.
                    if (list.get(i).getfilename.length() > 0) {
                        Log.d("filename", list.get(i).getfilename);
                        serviceobject.put("uploads", list.get(i).getfilename);
                        serviceobject.put("attachments", 1);
                    } else {
                        serviceobject.put("uploads", "");
                        serviceobject.put("attachments", 0);
                    }
                } catch (JSONException e) {
                }
                try {
                    servicearray.put(serviceobject);
                    Log.d("serviceaarrrayedit", servicearray.toString());
                } catch (Exception e) {
                  Log.d("serviceaarrrayedit", servicearray.toString());
                }
            }
        }
    }

    /**
     * Converts the item list into productarray: one JSON object for each item with a positive
     * quantity, each carrying its price, tax figures and a nested Spareparts array. addItemList
     * and deletedItemList must be set before this runs.
     */
    private void getadapterdata() {
        productarray = new JSONArray();
        adaptercount = 0;
        Log.e("getadapterdata", "getadapterdata");
        productobject = new JSONObject();
        adapterdatalist = new ArrayList<>();
        adapterdatalist = additemAdapter.getClist();
        // The deleted items are added to addItemList itself, so they are converted along with the
        // current items and stay in that list afterwards; a later call adds them only once.
        addItemList.removeAll(deletedItemList);
        addItemList.addAll(deletedItemList);
        for (int i = 0; i < addItemList.size(); i++) {
            additemBean = addItemList.get(i);
            // Items with a quantity of zero or less are skipped. The quantity must be integer
            // text: a value like "1.5" makes Integer.parseInt throw NumberFormatException, which
            // is outside the try and ends the method.
            if (Integer.parseInt(additemBean.getQuantity()) > 0) {

                try {
                    // An edit sends the item's stored enquiry_products_id; a new enquiry sends 0
                    // for both ids plus the company id. The unit fields and
                    // tax_exclusive_rateamount set in either branch are written again further
                    // down, so the later values win.
                    if (isEdit) {
                        productobject.put("enquiry_products_id", additemBean.getEnquiryproductsid());
                        productobject.put("primary_unit_id", "0");
                        productobject.put("unit_name", "");
                    } else {
                        productobject.put("enquiry_products_id", 0);
                        productobject.put("enquiry_id", 0);
                        productobject.put("company_id", CompanyId);
                        productobject.put("tax_exclusive_rateamount", Float.parseFloat(additemBean.getTaxexclusiveamount()));
                    }

                    productobject.put("product", additemBean.getProductname());
                    productobject.put("product_id", additemBean.getProductid());

                    productobject.put("quantity", Float.valueOf(additemBean.getQuantity()));
                    productobject.put("rate", Float.parseFloat(additemBean.getDefaultprize()));
                    // price is quantity times default price; for example, quantity "2" at "50"
                    // gives 100.0.
                    productobject.put("price", Float.valueOf(additemBean.getQuantity()) * Float.valueOf(additemBean.getDefaultprize()));
                    productobject.put("tax", Integer.parseInt(additemBean.getTaxvalueid()));
                    productobject.put("tax_mode", Integer.parseInt(additemBean.getTaxincludedexcluded()));
                    productobject.put("taxamountvalue", Float.parseFloat(additemBean.getTaxpercentage()));
                    float filteredproductprice = Float.valueOf(additemBean.getQuantity()) * Float.valueOf(additemBean.getDefaultprize());
                    // Tax mode "0" or "false" stores price times percentage over 100 as TaxAmount,
                    // so 100 at 18 gives 18. Mode "1" or "true" stores price divided by one plus
                    // percentage over 100, so 100 at 18 gives about 84.75. Any other mode leaves
                    // TaxAmount out of the object.
                    if (additemBean.getTaxincludedexcluded().equals("0") || additemBean.getTaxincludedexcluded().equals("false")) {
                        float taxamountvalue = (filteredproductprice * Float.parseFloat(additemBean.getTaxpercentage())) / 100;
                        productobject.put("TaxAmount", taxamountvalue);
                    } else if (additemBean.getTaxincludedexcluded().equals("1") || additemBean.getTaxincludedexcluded().equals("true")) {
                        float taxamountvalue = (filteredproductprice / ((Float.valueOf(additemBean.getTaxpercentage()) / 100) + 1));
                        productobject.put("TaxAmount", taxamountvalue);
                    }
                    productobject.put("tax_exclusive_rateamount", Float.parseFloat(additemBean.getTaxexclusiveamount()));
                    productobject.put("sale_value", additemBean.getTotalprize());
                    productobject.put("status_id", additemBean.getStatus_id());
                    productobject.put("returned", 0);
                    productobject.put("serial_num", additemBean.getShortdescription());
                    productobject.put("primary_unit_id", 0);
                    productobject.put("unit_name", "");
                    productobject.put("long_description", additemBean.getLongdescription());
                    productobject.put("split_enq_prdt", 0);
                    // Only spares with a positive integer quantity are included. count advances
                    // only for those, so the array has no gaps: quantities 1, 0 and 3 fill indexes
                    // 0 and 1.
                    spareJsonArray = new JSONArray();
                    int count = 0;
                    for (int count1 = 0; count1 < additemBean.spareArray.size(); count1++) {
                        if (Integer.parseInt(additemBean.spareArray.get(count1).quantity) > 0) {
                            JSONObject spareobj = new JSONObject();
                            spareobj.put("company_id", additemBean.spareArray.get(count1).company_id);
                            spareobj.put("price", additemBean.spareArray.get(count1).price);
                            spareobj.put("product_index", additemBean.spareArray.get(count1).product_index);
                            spareobj.put("quantity", additemBean.spareArray.get(count1).quantity);
                            spareobj.put("sapre_description", additemBean.spareArray.get(count1).sapre_description);
                            spareobj.put("spare_created_user_id", additemBean.spareArray.get(count1).spare_created_user_id);
                            spareobj.put("spare_master_id", additemBean.spareArray.get(count1).spare_master_id);
                            spareobj.put("spare_min_price", additemBean.spareArray.get(count1).spare_min_price);
                            spareobj.put("spare_mrp", additemBean.spareArray.get(count1).spare_mrp);
                            spareobj.put("spare_name", additemBean.spareArray.get(count1).spare_name);
                            spareobj.put("spare_partcode", additemBean.spareArray.get(count1).spare_partcode);
                            spareobj.put("spare_sale_value", additemBean.spareArray.get(count1).spare_sale_value);
                            spareobj.put("spare_sku", additemBean.spareArray.get(count1).spare_sku);
                            spareobj.put("spare_slave_id", additemBean.spareArray.get(count1).spare_slave_id);
                            spareobj.put("spare_status_id", additemBean.spareArray.get(count1).spare_status_id);
                            spareobj.put("spare_tax", additemBean.spareArray.get(count1).spare_tax);
                            spareobj.put("tax_mode", additemBean.spareArray.get(count1).tax_mode);
                            spareobj.put("taxamount", additemBean.spareArray.get(count1).taxamount);
                            spareobj.put("taxamountvalueSpare", additemBean.spareArray.get(count1).taxamountvalueSpare);

                            spareJsonArray.put(count, spareobj);
                            count++;
                        }
                    }
                    productobject.put("Spareparts", spareJsonArray);

                } catch (JSONException e) {
                    Log.e("error", e.getMessage());
                }
                try {

                    // The product goes at adaptercount, not at the loop index i, so skipped items
                    // leave no holes between the products added in this call.
                    productarray.put(adaptercount, productobject);
                } catch (JSONException e) {

                }
                // A fresh object is needed for the next item because the array holds this one by
                // reference; reusing it would overwrite the product already stored.
                productobject = new JSONObject();
                adaptercount++;

            }
        }

    }

    /**
     * Converts year-month-day text into day-month-year, the reverse of reverseDate. On a parse
     * failure or any other exception it logs the problem and returns an empty string.
     */
    private String getDate(String inputDateString) {

        String outputDateStr = "";

        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            Date inputDate = inputFormat.parse(inputDateString);

            outputDateStr = outputFormat.format(inputDate);

            Log.d("outdate", outputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Log.e("reverseDate ", ex.getMessage());
        }
        return outputDateStr;

    }

    /**
     * Turns day-month-year text into the year-month-day form used in the payloads, with both
     * formats in the default locale. Unparseable text returns "". SimpleDateFormat is lenient by
     * default, so out-of-range fields such as day 32 roll over into the next month instead of
     * failing.
     */
    private String reverseDate(String inputDateString) {

        String outputDateStr = "";

        try {
            DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            Date inputDate = inputFormat.parse(inputDateString);

            outputDateStr = outputFormat.format(inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Log.e("reverseDate ", ex.getMessage());
        }
        return outputDateStr;

    }

    /**
     * Shows a cancelable dialog whose one button only dismisses it. show() returns at once, so the
     * caller carries on without waiting for the user.
     */
    private void alertConfirmation( String inputTitle,String inputMessage,String pButton) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(inputTitle);
        alertDialogBuilder.setMessage(inputMessage);
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });



        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void getEditData() {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Callbacks for row taps and long presses. position is the touched row's adapter position, and
     * it can be RecyclerView.NO_POSITION when the row currently has none.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Makes RecyclerView rows respond to clicks by watching touch events before the list itself
     * handles them.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clicklistener;

        public RecyclerTouchListener(Context c, final RecyclerView recycleView, final ClickListener clickListener) {

            clicklistener = clickListener;
            // Returning true from onSingleTapUp makes the detector report a finished tap on the
            // finger-up event, which is the signal onInterceptTouchEvent waits for.
            gestureDetector = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are dispatched here, using the row under the press point;
                    // presses that land between rows are ignored.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because the conditions are joined with &&, the detector only sees events that land
            // on a row while a listener is set.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so scrolling and the rows' own handling
            // keep working. For the same reason, onTouchEvent below never receives events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
