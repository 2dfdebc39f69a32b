/*
 * Holds the screen state of an Android activity. The state covers widget references, list adapters
 * alongside lists of the same response types, org.json objects and arrays, dialogs, and location
 * services. None of the fields has an initializer, so reference fields start as null and int
 * fields as 0 until code assigns them. Package-private fields can be read and written by any class
 * in this package, while private ones are reachable only from inside this class. Because the class
 * is an AdapterView.OnItemSelectedListener, the activity object itself can be registered on its
 * spinners, and one callback then receives every selection.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Adapters.AssignedUsersListAdapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.NewProductSearch.Adapter.NewProductSearchAdapter;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SearchSparePartListAdadpter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SelectedSparePatrtsAdapter;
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Android framework creates the instance and drives its lifecycle, so fields are filled during
 * that lifecycle rather than in a constructor, and none is final. When one listener is registered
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
    String Contactnumber;
    String Created_Userid;
    String Createde_Date;
    String Currentdate;
    /**
     * Discounttype reads 0 until assigned, which is indistinguishable from an explicit 0.
     */
    int Discounttype;
    String Enquiryid;
    String Enquirystatusname;
    String Follow_up_date_left;
    String Followupdate;
    String Full_name;
    String Innvoice_id;
    String Invoiceid;
    String Last_updated_user_id;
    String Lastupdated_date;
    String Lastupdated_date_left;
    String Priorityid;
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
    private String UserId;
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
    String activity;
    private ServiceAdapter adapter;
    private List<AdditemBean> adapterdatalist;
    private List<AdditemBean> addItemList;
    RecyclerView addedProductrecyclerView;
    private AdditemAdapter additemAdapter;
    LinearLayout addlayout;
    private RelativeLayout addpercalldatelayout;
    private RelativeLayout addpmsdatelayout;
    /**
     * The element type matches the List<Address> that Geocoder lookups return. Such a list can be
     * empty when nothing matches, so reading element 0 needs a size check first.
     */
    private List<Address> addresses;
    private RelativeLayout addservicelayout;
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
    private List<AssignedUsers> assigneduserslist;
    private List<ServiceAssignedUsesPmsResp> assigneduserspmslist;
    String attach_uiid;
    /**
     * The loading indicator view comes from the com.wang.avi library and is held separately from
     * the ProgressBar fields below.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private BottomSheetList bottomSheetList;
    private ServiceBranchAdapter branchServiceAdapter;
    String branchid;
    private RelativeLayout branchlayout;
    private List<ServiceBranchServiceListResp> branchlist;
    private Button btnadd;
    private Button btnaddpercall;
    private Button btndelete;
    private Button btndeletepms;
    private Button btngenerate;
    private ServiceBudgetAdapter budgetAdapter;
    String budgetid;
    private RelativeLayout budgetlayout;
    private List<ServiceBudgetListResp> budgetlist;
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
    private List<ProductCategoryResp.MobDropDown> categoryList;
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
    private List<EnquiryClientListResp> clientSearchList;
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
    private JSONObject clientobject;
    String clientphonenumber;
    ImageView clientsearchicon;
    EditText clientsearchname;
    RadioButton coldradiobutton;
    ConstraintLayout constraintLayoutGrandTotal;
    String currentdateandtime;
    private RelativeLayout datelayout;
    /**
     * The numbered dropdown slots from 1 to 8 run in parallel. Slot n has a Dropdownlistresp.DDn
     * list, a RelativeLayout, a dropdownlayout, an edttest EditText, an id_tvtest TextView, a
     * Servicedd adapter and a getdropdownid String. Adding or removing a slot means changing every
     * one of these families together.
     */
    List<Dropdownlistresp.DD1> dd1list;
    LinearLayout dd2anddd3layout;
    RelativeLayout dd2layout;
    List<Dropdownlistresp.DD2> dd2list;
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
    private Dialog dialogaddpms;
    RelativeLayout dropdownlayout;
    RelativeLayout dropdownlayout2;
    RelativeLayout dropdownlayout3;
    RelativeLayout dropdownlayout4;
    RelativeLayout dropdownlayout5;
    RelativeLayout dropdownlayout6;
    RelativeLayout dropdownlayout7;
    RelativeLayout dropdownlayout8;
    EditText edcomment;
    EditText edcomments;
    EditText eddeducion;
    private TextView eddefaultprize1;
    EditText edinvoicedate;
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
    private EditText edtnoofpms;
    EditText edttest;
    EditText edttest2;
    EditText edttest3;
    EditText edttest4;
    EditText edttest5;
    EditText edttest6;
    EditText edttest7;
    EditText edttest8;
    private EnqByIdResp enqByIdResp;
    private JSONObject enquiryObject;
    private JSONArray enquiry_docs;
    String enquiryid_fromresponse;
    private RelativeLayout expolayout;
    String extstring;
    List<CompanyFieldsResp> fieldslist;
    String fileencodedstring;
    String filesizestring;
    /**
     * flag and flag1 both start at 0, so any check against them sees 0 until something assigns a
     * value.
     */
    int flag;
    int flag1;
    String flagdet;
    String function;
    private LinearLayout generatedetailslayout;
    RelativeLayout generatelayout;
    /**
     * Geocoder.getFromLocation blocks while it looks up an address and can throw IOException, so
     * calls belong off the main thread. Geocoder.isPresent reports whether a geocoding backend
     * exists on the device.
     */
    private Geocoder geocoder;
    String get;
    String getComments;
    private String getactivities;
    private String getactivity;
    String getassignedusername;
    String getbranchname;
    String getbudgetvalue;
    String getclientemail;
    String getclientid;
    String getclientlocation;
    String getclientmobilenumber;
    String getclientname;
    String getclientordertype;
    String getcommentsfrompercall;
    String getdiscountpercentage;
    String getdiscountype;
    String getdropdownid1;
    String getdropdownid2;
    String getdropdownid3;
    String getdropdownid4;
    String getdropdownid5;
    String getdropdownid6;
    String getdropdownid7;
    String getdropdownid8;
    String getdynamicfieldid;
    String getenddate;
    String getenquiryid;
    String getenquirystatusname;
    String getexpodate;
    String getfollowupdate;
    private String getfromdate;
    String getfullname;
    String getgrandtotal;
    String getid;
    String getnopms;
    String getpercalluser;
    String getperiodfrom;
    String getperiodto;
    String getpmassigneduser;
    String getpms;
    String getpmsactiondate;
    String getpmsclosuredate;
    String getpmsdate;
    String getpmsfromresponse;
    String getpmspercallactiondate;
    String getpmspercallclosuredate;
    String getpmspercalldate;
    String getpmsstatus;
    String getpmsstatusid;
    int getposition;
    int getpositionview;
    String getpriorityid;
    String getproducts;
    String getregionname;
    String getsaledate;
    String getservicepercallslaveid;
    String getservicetype;
    String getservicetypeid;
    String getslaveid;
    String getsourcename;
    String getstartdate;
    String getstatusfrompercall;
    String getstatusservice;
    String gett;
    String gettingfilename;
    String gettingfilenamefrom;
    String gettingperiodfrom;
    String gettingperiodto;
    /**
     * Both the list and its ArrayList elements use raw types, so nothing checks what the inner
     * lists hold, and reads come back as Object.
     */
    List<ArrayList> gettingslaveid;
    private String gettodate;
    private String getuserid;
    String getusername;
    String getviewstatus;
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
    ImageView imguploadfilepercall;
    ImageView imguploadfilepms;
    ImageView imguploadpercall;
    ImageView imguploadpms;
    private RelativeLayout invoicedate;
    private LinearLayout invoicedateandinvoicelayout;
    JSONArray jarraytax;
    private JSONObject jsonObject;
    List<ServicePrecallBean> list;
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
    String n;
    private NewProductSearchAdapter newProductSearchAdapter;
    /**
     * newSaleVale is a boxed Double, so it starts as null, and using it where a double is expected
     * unboxes it, which throws NullPointerException if it is unset.
     */
    private Double newSaleVale;
    String originalname;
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
    String pmassigneduserid;
    private RelativeLayout pmassigneduserlayout;
    private RelativeLayout pmsactiondatelayout;
    private RelativeLayout pmsclosuredatelayout;
    private LinearLayout pmslayout;
    private ServicePmsStatusAdapter pmsstatusadpter;
    private RelativeLayout pmsstatuslayout;
    String pmstatusid;
    ServicePrecallBean precallBean;
    int priorityid;
    private ProductCategoryAdapter productCategoryAdapter;
    private CheckBox productChk;
    /**
     * productEditDialog and services_spare_parts_edit_dialog are separate Dialog objects, so
     * showing or dismissing one has no effect on the other.
     */
    Dialog productEditDialog;
    LinearLayout productLoadinglayout;
    private List<ProductSearchResp> productSearchRespList;
    private ProductSubCategoryAdapter productSubCategoryAdapter;
    Dialog product_alertdialog;
    RecyclerView product_alertdialog_recyclerview;
    ProgressBar product_progress;
    private TextView product_txtnointernet;
    private TextView product_txtnothingtoshow;
    private JSONArray productarray;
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
    private MenuItem saveuser;
    private SearchSparePartListAdadpter searchSparePartListAdadpter;
    /**
     * searchlinearLayout and searchlinearlayout differ only in letter case, so they are distinct
     * fields that can point at different views.
     */
    LinearLayout searchlinearLayout;
    LinearLayout searchlinearlayout;
    private List<SparePartsResp> selectedSparePartList;
    private SelectedSparePatrtsAdapter selectedSparePatrtsAdapter;
    /**
     * The field starts at 0, so before any assignment it points at the first row rather than at no
     * row.
     */
    private int selectedSparePosition;
    private RecyclerView selectedSpareRecyclerView;
    private List<SparePartsResp> selectedSpareSaveBodyList;
    private RecyclerView selected_sapare_part_recyclerView;
    private ServiceEditListResp serviceEditListResp;
    ServiceListClass serviceListClass;
    List<ServiceListClass> serviceListResp;
    private JSONArray servicearray;
    Servicedd1adapter servicedd1adapter;
    Servicedd2adapter servicedd2adapter;
    Servicedd3adapter servicedd3adapter;
    Servicedd4adapter servicedd4adapter;
    Servicedd5adapter servicedd5adapter;
    Servicedd6adapter servicedd6adapter;
    Servicedd7adapter servicedd7adapter;
    Servicedd8adapter servicedd8adapter;
    List<Servicetypelistresp> servicelist;
    private JSONObject serviceobject;
    private Dialog services_spare_parts_edit_dialog;
    String servicestatus;
    private ServicetypeAdapter servicetypeAdapter;
    String servicetypeid;
    private RelativeLayout servicetypelayout;
    private SessionLite sessionLite;
    String shortdescrip;
    String shortdescription;
    ArrayList<String> slaveidarray;
    private ServiceSourceAdapter sourceServiceAdapter;
    String sourceid;
    private RelativeLayout sourcelayout;
    private List<ServiceSourceListResp> sourcelist;
    private JSONArray spareArray;
    private JSONArray spareJsonArray;
    private TextView spareNameToSearchTextView;
    private CheckBox sparePartSearchCodeCheckBoxInDlg_chkBx;
    /**
     * sparePartSearchDialog and sparePartSearchDlg are independent Dialog fields. Each must be
     * shown and dismissed through its own reference.
     */
    private Dialog sparePartSearchDialog;
    private Dialog sparePartSearchDlg;
    private EditText sparePartSearchEditTextInDlg_edtTxt;
    private ImageView sparePartSearchIcnInDlg_imgVew;
    private TextView sparePartSearchNoInternetInDlg_tv;
    private TextView sparePartSearchNoItemInDlg_tv;
    private RecyclerView sparePartSearchRecyclerInDlg_recyclr_vew;
    private CheckBox sparePartSearchSKUCheckBoxInDlg_chkBx;
    SparePartsResp sparePartsResp;
    private LinearLayout spareSearchLinearLayout;
    private List<SpareTaxResp> spareTaxList;
    private LinearLayout sparepartsearchlinearLayout;
    /**
     * When the activity is set as a Spinner's OnItemSelectedListener, onItemSelected is also
     * called once for the initial selection after the adapter is attached and laid out.
     * Selection-driven code therefore runs without any user tap, and edit_spare_tax_spinner
     * behaves the same way.
     */
    Spinner spin;
}
