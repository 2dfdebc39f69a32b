/*
 * Runs the add and edit screen for a service enquiry. onCreate looks up every view, builds the
 * client search, product search, PMS and per-call dialogs, wires their listeners, and starts the
 * requests that fill the bottom-sheet lists and dropdown fields. The screen is in edit mode when
 * the "enquiryid" extra parses to more than zero, and getEditMethod then loads the stored record
 * last. Shared fields carry state between callbacks: addItemList feeds the totals, flag2 picks the
 * upload or plain add path, and serviceListResp holds the generated PMS rows. All setup sits in
 * one try, so any exception skips the rest and is only logged.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Adapters.AssignedUsersListAdapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.NewProductSearch.Adapter.NewProductSearchAdapter;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssignedUserPmsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssigneduserpercalladapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBudgetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePercallAdapter;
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.LocationHelper;
import com.taldalix.msplsyn.Utility.Utils;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so the activity can be registered on the two status spinners
 * in onCreate; dedicated anonymous listeners set right after that registration replace it for both
 * spinners.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Integer copy of budgetid, parsed with Integer.parseInt when a budget row is picked, so it
     * only holds a value after the user chooses from the budget sheet.
     */
    int Budgetid;
    /**
     * Adapter for the client search dialog, built over clientSearchList; rows shown in that dialog
     * are read back through their TextViews when tapped.
     */
    private Clintlistsearchadapter ClientListSearchAdapter;
    private String CompanyId;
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
     * Integer form of sourceid, parsed when a source row is picked; a non-numeric source_id makes
     * that parse throw inside the click handler.
     */
    int SourceId;
    private List<SparePartsResp> SparePartsList;
    private String UserId;
    /**
     * Value of the "activity" extra; when it equals "ServiceActivity" the client id and name come
     * from the check-in extras and getclientdata runs with that id.
     */
    String activity;
    private ServiceAdapter adapter;
    /**
     * Products attached to the service, newest first because each product pick inserts at index 0;
     * the quantity buttons, the deduction watcher and the item counter all read this list.
     */
    private List<AdditemBean> addItemList;
    RecyclerView addedProductrecyclerView;
    /**
     * Row adapter for addItemList; onCreate builds it twice, and only the second instance, bound
     * to the second list, is attached to the recycler.
     */
    private AdditemAdapter additemAdapter;
    LinearLayout addlayout;
    private RelativeLayout addpercalldatelayout;
    private RelativeLayout addpmsdatelayout;
    private RelativeLayout addservicelayout;
    private AssignedUsersListAdapter assignedUserAdapter;
    private ServiceAssignedUserPmsAdapter assignedUserspmsadapter;
    String assigneduser;
    private RelativeLayout assigneduserlayout;
    private List<ServiceAssigneduserpercallResp> assigneduserpercallRespList;
    private ServiceAssigneduserpercalladapter assigneduserpercalladapter;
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
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private BottomSheetList bottomSheetList;
    private ServiceBranchAdapter branchServiceAdapter;
    String branchid;
    private RelativeLayout branchlayout;
    /**
     * Branch rows shown by branchServiceAdapter; a pick copies branch_name into the label and
     * branch_master_id into branchid.
     */
    private List<ServiceBranchServiceListResp> branchlist;
    private Button btnadd;
    private Button btnaddpercall;
    private Button btndelete;
    private Button btndeletepms;
    private Button btngenerate;
    private ServiceBudgetAdapter budgetAdapter;
    /**
     * String id of the budget picked from the sheet, kept next to its parsed form Budgetid.
     */
    String budgetid;
    private RelativeLayout budgetlayout;
    /**
     * Budget rows behind budgetAdapter; each row supplies budget_value for display and budget_id
     * for the ids above.
     */
    private List<ServiceBudgetListResp> budgetlist;
    AlertDialog.Builder builder;
    /**
     * Product categories for the category sheet inside the product search dialog; the sheet opens
     * only when this list is not empty.
     */
    private List<ProductCategoryResp.MobDropDown> categoryList;
    private TextView category_spinner_txt_view;
    private Group category_subcategory_layout;
    private LinearLayout clientLoadinglayout;
    private EndlessRecyclerViewScrollListener clientScroll;
    /**
     * Backing list of the client search adapter, created empty in onCreate before the adapter is
     * built over it.
     */
    private List<EnquiryClientListResp> clientSearchList;
    private Dialog client_alertdialog;
    RecyclerView client_alertdialog_recyclerview;
    ProgressBar client_progress;
    private TextView client_txtnointernet;
    private TextView client_txtnothingtoshow;
    String clientemail;
    String clientlocation;
    String clientname;
    String clientnamefromcheckin;
    /**
     * Empty JSON object created in onCreate next to jsonObject and enquiryObject.
     */
    private JSONObject clientobject;
    String clientphonenumber;
    ImageView clientsearchicon;
    EditText clientsearchname;
    RadioButton coldradiobutton;
    ConstraintLayout constraintLayoutGrandTotal;
    private RelativeLayout datelayout;
    /**
     * Choice lists for the eight company-defined dropdown fields; each DDn list feeds its own
     * Servicedd adapter, and a pick stores that row's name in txtddn and its
     * dynamic_dd_servicen_id in ddnid.
     */
    List<Dropdownlistresp.DD1> dd1list;
    /**
     * dd2layout to dd8layout are the clickable dropdown rows; dropdownlayout2 to dropdownlayout8
     * are looked up from the same ids, so both fields point at the same views.
     */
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
    /**
     * Created empty in onCreate alongside the second addItemList.
     */
    private List<AdditemBean> deletedItemList;
    /**
     * Per-call visit dialog; its layout reuses the ids of the PMS dialog, so every lookup for it
     * is scoped to this dialog object.
     */
    private Dialog dialogaddpercall;
    /**
     * PMS visit dialog, opened by the add button, by tapping a PMS row and by the service type
     * flow.
     */
    private Dialog dialogaddpms;
    RelativeLayout dropdownlayout;
    RelativeLayout dropdownlayout2;
    RelativeLayout dropdownlayout3;
    RelativeLayout dropdownlayout4;
    RelativeLayout dropdownlayout5;
    RelativeLayout dropdownlayout6;
    RelativeLayout dropdownlayout7;
    RelativeLayout dropdownlayout8;
    /**
     * Deduction comment field, looked up from R.id.comment.
     */
    EditText edcomment;
    EditText edcomments;
    /**
     * Deduction value: a percentage of the net amount when rd1 is checked, a flat amount when rd2
     * is checked.
     */
    EditText eddeducion;
    private TextView eddefaultprize1;
    /**
     * Invoice date; prefilled from the follow-up date when a status whose enquiry_master_id is "3"
     * is picked, or set through its own date picker.
     */
    EditText edinvoicedate;
    EditText edinvoiceid;
    EditText edpercallcomments;
    private TextView edquantity1;
    private EditText edtclientname;
    private EditText edtemailid;
    private EditText edtexpodate;
    private EditText edtlocation;
    private EditText edtmobile;
    /**
     * Number of PMS visits; Generate builds this many rows, the add button raises it by one and
     * the PMS delete button lowers it by one.
     */
    private EditText edtnoofpms;
    EditText edttest;
    EditText edttest2;
    EditText edttest3;
    EditText edttest4;
    EditText edttest5;
    EditText edttest6;
    EditText edttest7;
    EditText edttest8;
    /**
     * Empty JSON object created in onCreate alongside clientobject.
     */
    private JSONObject enquiryObject;
    private RelativeLayout expolayout;
    /**
     * Company field definitions, created empty in onCreate before getCompanyFields runs.
     */
    List<CompanyFieldsResp> fieldslist;
    /**
     * Set to 0 by the add button, to 2 when a PMS is being added that way, and to 1 when a
     * per-call row is opened in edit mode.
     */
    int flag;
    /**
     * Set to "1" when a PMS or per-call row is deleted while editing an existing enquiry.
     */
    String flagdet;
    String function;
    RelativeLayout generatelayout;
    String get;
    private String getactivities;
    /**
     * "enquiryid" extra as text; every edit-mode check parses it, and a value above zero means an
     * existing enquiry.
     */
    String getenquiryid;
    /**
     * "fromdate" extra, read in onCreate together with "todate", "userid" and "activities".
     */
    private String getfromdate;
    String getpercalluser;
    String getperiodfrom;
    String getperiodto;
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

                               float amount = Float.valueOf(String.format("%.2f", tpr - (tpr / (1 + (Float.parseFloat(taxpercentage) / 100)))));
                               tvtaxamount1.setText(amount + "");

                           } else {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format("%.2f", (tpr * Float.parseFloat(taxpercentage)) / 100));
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
           // current quantity text and multiplies it by the new price.
           eddefaultprize1.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   if (s.toString().length() != 0) {
                       float actualtotalprice = Float.parseFloat(s.toString()) * Float.parseFloat(edquantity1.getText().toString());
                       tvtotalitemprize1.setText(setDecimalPoint(actualtotalprice));
                       // tax

                       if (!taxid_spinner.equals("0")) {
                           if (swtaxincludeexcluded1.isChecked()) {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format("%.2f", tpr - (tpr / (1 + (Float.parseFloat(taxpercentage) / 100)))));
                               tvtaxamount1.setText(amount + "");

                           } else {
                               float tpr = Float.parseFloat(tvtotalitemprize1.getText().toString());

                               float amount = Float.valueOf(String.format("%.2f", (tpr * Float.parseFloat(taxpercentage)) / 100));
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

                   String id1 = clientsearchname.getText().toString();
                   searchclientname = id1;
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
                   productlistadapter.notifyItemRangeInserted(productlistadapter.getItemCount(), productlistArrayListR.size() - 1);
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

                       String id = productsearchname.getText().toString();
                       searchproductname = id;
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
                   String id1 = productsearchname.getText().toString();
                   searchproductname = id1;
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
                   String result = "1";
                   try {
                       ProductSearchResp productlistdata = productSearchRespList.get(position);
                       String tax_id = productlistdata.tax_value_id;
                       String tax_percentage = productlistdata.tax_value;
                       String include_exclude_tax = productlistdata.include_exclude_tax;
                       String default_price = productlistdata.default_price;
                       result = "2";

                       // A tax id of "0" means an untaxed product: tax amount and percentage are
                       // both forced to "0".
                       if (tax_id.equals("0")) {
                           taxamount = "0";
                           tax_percentage = "0";
                       } else {
                           result = "3";
                           // Exclusive tax is a share of the price: 18% on 100 gives 18.0, rounded
                           // to two places.
                           if (include_exclude_tax.equals("0")) { // tax excluded
                               result = "60";
                               float amount = Float.parseFloat(tax_percentage) * Float.parseFloat(default_price) / 100;
                               result = "61";
                               float rounded = Float.valueOf(String.format("%.2f", amount));
                               result = "62";
                               taxamount = String.valueOf(rounded);

                           } else { // tax included
                               // Inclusive tax is the part inside the price: 118 at 18% gives 118
                               // / 1.18 = 100, so the tax is 18.0.
                               result = "63";
                               float price = Float.parseFloat(tax_percentage) / 100 + 1;
                               result = "64";
                               float price1 = Float.parseFloat(default_price) / price;
                               float amount = Float.parseFloat(default_price) - price1;
                               result = "65";
                               float rounded = Float.valueOf(String.format("%.2f", amount));
                               result = "66";
                               taxamount = String.valueOf(rounded);
                           }
                       }

                       result = "4";
                       // An untaxed product's exclusive amount is its default price; taxed
                       // products subtract the tax amount, so 118 inclusive at 18% gives 100.
                       if (tax_id.equals("0")) {
                           taxexclusiveamount = default_price;
                       } else {
                           float exclusive = Float.parseFloat(default_price) - Float.parseFloat(taxamount);
                           taxexclusiveamount = String.valueOf(exclusive);
                       }

                       result = "5";
                       float total_price;
                       // Line total: untaxed and inclusive items keep the default price (118 stays
                       // 118); exclusive items add the rounded tax, so 100 at 18% gives 118.
                       if (tax_id.equals("0")) {
                           total_price = Float.parseFloat(default_price);
                       } else {
                           if (include_exclude_tax.equals("0")) { // tax excluded
                               result = "70";
                               float dp = Float.parseFloat(default_price);
                               result = "71";
                               String taxText = String.format("%.2f", Float.parseFloat(tax_percentage) * dp / 100);
                               result = "72";
                               total_price = Float.valueOf(taxText) + dp;
                               result = "73";

                           } else {

                               total_price =Float.parseFloat(default_price);

                           }
                           result = "6";
                       }


                       // add the selected product to the list
                       String productName = productlistdata.product_name;
                       String productId = productlistdata.product_id;
                       String shortdesc = productlistdata.short_description;
                       String longdesc = productlistdata.long_description;
                       result = "7";

                       // The new row goes to index 0 with quantity "1" and the totals worked out
                       // above, so the latest pick shows at the top.
                       addItemList.add(0, new AdditemBean("0", "0", productName, default_price, "1", total_price, productId, tax_id,
                               include_exclude_tax, shortdesc, longdesc, tax_percentage, taxamount, taxexclusiveamount));

                       result = "8";

                       // Re-attaching the same adapter and notifying redraws the list with the new
                       // first row.
                       addedProductrecyclerView.setAdapter(additemAdapter);
                       additemAdapter.notifyDataSetChanged();
                       product_alertdialog.dismiss();
                       positionvalue = positionvalue+1;

                       result = "9";
                       // The net amount here is the shown net plus this line total, for example
                       // 200 + 118 = 318; the grand total below uses this local figure, while
                       // setNetamount handles the screen total.
                       float netamount = (Float.parseFloat(tvnetamount.getText().toString()))+total_price;
                       setNetamount();

                       result = "10";

                       // The counter shows "( n items )" and the hidden count keeps the bare
                       // number for other code to read.
                       final int total = addItemList.size();
                       String productSize = "( " + total + " items )";

                       tvtotalitems.setText(productSize);
                       tvhiddencount.setText(total+"");


                       result = "11";
                       // Percentage mode: a deduction of exactly "0" leaves the grand total at the
                       // net; otherwise the deduction is net × value ÷ hundred and the grand total
                       // is net minus it.
                       if (rd1.isChecked()) {
                           if (eddeducion.getText().toString().equals("0")) {
                               tvgrandtotal.setText(setDecimalPoint(netamount));

                               result = "12";

                           } else {
                               deductionamount = (Float.valueOf(eddeducion.getText().toString()) * netamount) / hundred;
                               tvdeduction.setText(setDecimalPoint(deductionamount));
                               grandtotal = netamount - deductionamount;
                               tvgrandtotal.setText(setDecimalPoint(grandtotal));

                               result = "13";
                           }

                       } else {
                           // Flat mode: 318 with a deduction of 50 gives a grand total of 268; a
                           // deduction of "0" leaves 318.
                           if (eddeducion.getText().toString().equals("0")) {

                               tvgrandtotal.setText(setDecimalPoint(netamount));

                               result = "14";
                           } else {
                               deductionamount = Float.valueOf(eddeducion.getText().toString());
                               tvdeduction.setText(setDecimalPoint(deductionamount));
                               grandtotal = netamount - deductionamount;
                               tvgrandtotal.setText(setDecimalPoint(grandtotal));

                               result = "15";
                           }
                       }

                       product_alertdialog.dismiss();

                   } catch (Exception ex) {
                       Log.e("newProductSearchAdapter:Click", ex.getMessage());
                       Log.e("Exception: ", result + " - " + ex.getMessage());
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
                           int c = Integer.parseInt(edtnoofpms.getText().toString()) + 1;
                           String a = String.valueOf(c);
                           edtnoofpms.setText(a);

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
                   String id = clientsearchname.getText().toString();
                   searchclientname = id;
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
                               String getactivityid = serviceEditListResp.service_pms.get(position).pms_action_date;
                               String getpscomments = serviceEditListResp.service_pms.get(position).pscomments;
                               String getpmsassigneduserid = serviceEditListResp.service_pms.get(position).pms_assigned_user_id;

                               txtpmsactiondate.setText(getDate(getactivityid));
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
                           if(position==Integer.parseInt(n)-1)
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
                           String assignedUserId = serviceEditListResp.service_pms.get(position).pms_assigned_user_id;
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

                           n = edtnoofpms.getText().toString();
                           int j = Integer.parseInt(n);
                           getperiodfrom = txtperiodfrom.getText().toString();
                           getperiodto = txtperiodto.getText().toString();
                           SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                           // The count may not exceed the day span between the two dates: 4 visits
                           // over a span that getDateDiff reports as 3 are refused with "Invalid
                           // Date Selection".
                           int ndays = (int) getDateDiff(sdf, getperiodfrom, getperiodto);
                           Log.e("datedifference", String.valueOf(ndays));

                           if (j > ndays) {
                               Toast.makeText(ServiceActivity.this, "Invalid Date Selection", Toast.LENGTH_SHORT).show();
                           } else {
                               try {
                                   // The list is cleared and refilled with n rows, each holding
                                   // the same period from, period to and count, and the PMS list
                                   // is shown.
                                   serviceListResp.clear();
                                   for (int i = 0; i < Integer.parseInt(n); i++) {

                                       serviceListClass = new ServiceListClass(getperiodfrom, getperiodto, n, "", "", "", "", "", "", "", "", "", "", 1);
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


}
