/*
 * Loads service records from the backend and shows them in a paged list. The "activities" intent
 * extra picks the source: a report request for "1", the filtered service request for "2" and "3",
 * or a list already held by the Utils singleton for "DashBoardActivity". Two reusable dialogs
 * collect filters into single-id lists and checkbox id lists, and getserviceadvancedsearchlist
 * copies them into a ServiceListBody according to searchFlag. The four header tabs write a code
 * into Utils that every ServiceListBody request reads, then reload page "0", which replaces the
 * rows; later pages from the scroll listener append to them. On startup, company-field and
 * dropdown requests run in parallel and reveal or preselect advanced-search inputs when their
 * responses arrive.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.UserManagementActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.SearchRegionserviceadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssignedUserPmsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceListAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceRegionAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd1adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd2adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd3adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd4adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd5adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd6adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd7adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd8adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicesearchassigneduseradapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicesearchstatusadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Serviceslistadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicetypeAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.CompanyFieldsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListBody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicelistreportbody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicelistreportresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as item-selected listener for the update spinner, but onCreate then sets an
 * anonymous listener on the same spinner, which replaces it. The empty callbacks at the end of the
 * class therefore get no events from that spinner.
 */
public class ServiceListActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private ImageView imgNoData;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Sent as the last argument of both status list requests, with the company id and "1", so the
     * advanced and quick status pickers ask for the same list.
     */
    private final String StatusType = "new_service";
    /**
     * gettinguserid comes from the "userid" extra and is sent only as service_user_id in the
     * report body. getactivity comes from "activities" and decides which loader and scroll
     * listener onCreate sets up.
     */
    private String gettinguserid, getactivity, getservicetype;
    private SessionLite sessionLite;
    private String CompanyId;
    private Dialog advancedsearchdialog;
    private Dialog searchdialog;
    /**
     * UserId is replaced in onCreate with the session user and sent as S_Login_User_ID in every
     * ServiceListBody. fromdate and todate come from intent extras and are passed along to each
     * loader call.
     */
    private String UserId = "", fromdate = "", todate = "";
    /**
     * Page number of the latest load-more event, kept as a string because the loaders take their
     * page argument as text; both reset buttons set it back to "0".
     */
    private String mpage;
    /**
     * Rows behind serviceListAdapter. Page "0" replaces this reference with the response list and
     * later pages append to it, so every loader hands the current reference to the adapter with
     * setList after each response.
     */
    private List<ServiceListResp.data> servicelist;
    /**
     * Report rows for mode "1", kept apart from servicelist and shown through serviceslistadapter.
     * They follow the same replace-on-zero, append-otherwise paging rule.
     */
    private List<Servicelistreportresp.Data> serviceslist;
    /**
     * Snapshot of rows taken from Utils in dashboard mode; the adapter shows this list while
     * servicelist holds a copy in the same order for the edit handler.
     */
    private List<ServiceListResp.data> serviceListFromHomeDashBoard;
    private RecyclerView recyclerviewservicelist;
    private ServiceListAdapter serviceListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Drives paging in modes "1" to "3". Each search swaps in a new one, and tab clicks call
     * resetState so counting restarts with the new result. Dashboard mode creates none.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Row last tapped for editing in the plain list; only its enquiry_id is read, to pass to
     * ServiceActivity.
     */
    private ServiceListResp.data servicelistresp;
    private Servicelistreportresp.Data serviceelist;
    private EditText edtclientname;
    private List<ServiceRegionListResp> regionlist;
    private List<ServiceAssignedUsesPmsResp> assigneduserspmslist;
    private ServiceRegionAdapter regionServiceAdapter;
    private ServiceAssignedUserPmsAdapter assignedUserspmsadapter;
    private RelativeLayout regionlayout, statuslayout, assigneduserlayout, servicetypelayout, testlayout, test2layout, test3layout, test4layout,
            test5layout, test6layout, test7layout,
            test8layout, dropdownlayout, dropdownlayout2, dropdownlayout3, dropdownlayout4, dropdownlayout5,
            dropdownlayout6, dropdownlayout7, dropdownlayout8, fromdatelayout, todatelayout, searchassigneduserlayout, searchstatuslayout, searchregionlayout;
    private List<ServiceStatusListResp> statuslist;
    private List<ServiceStatusListResp> searchstatuslist;
    private ServiceStatusAdapter statusAdapter;
    private Servicesearchstatusadapter servicesearchstatusadapter;
    private Serviceslistadapter serviceslistadapter;
    private ServicetypeAdapter servicetypeAdapter;
    private List<Servicetypelistresp> servicetypelist;
    private RadioButton descradio, ascradio;
    private EditText edinvoice, edttest, edttest2, edttest3, edttest4, edttest5, edttest6, edttest7, edttest8;
    private TextView txtstatus, txtsearchstatus, txtassigneduser, txtfromdate, txttodate, txtdd1, txtdd2, txtdd3, txtdd4, txtdd5, txtdd6, txtdd7,
            txtdd8, txtservicetype, txtsearchassigneduser, txtregion, txtsearchregion;
    private Button btnsearch, btsearch, btRestSearch;
    private RelativeLayout onofflinearLayout;
    private Button idResetAdvancedSearchButton;
    private MenuItem advancedsearch, search;
    private JSONObject jsonObject;
    private JSONArray enquirystatusarray, assignedarray, regionarray, searchhwcarray, dropdownarray1, dropdownarray2, dropdownarray3, dropdownarray4;
    /**
     * Ids of the region and status last picked in the advanced dialog; each is also the only entry
     * of regionlisting or statuslisting.
     */
    private String RegionId, statusid;
    private LinearLayout txtAllLayout, txtTodayLayout, txtPendingLayout, txtUpcommingLayout;
    private TextView txtAll, txtAllCount, txtPending, txtPendingCount, txtToday, txtTodayCount,
            txtUpcomming, txtUpcommingCount;
    private TextView id_service_count;
    private TextView id_service_amount;
    private LinearLayout id_recycler_view_layout_h;
    private BottomSheetList bottomSheetList;
    /**
     * Filter lists sent as arrays in the request body. Each picker clears its list before adding,
     * so a list holds at most one id. The advanced dialog fills statuslisting, regionlisting and
     * assignedlist; the quick dialog fills searchstatuslisting and the two search lists declared
     * further down.
     */
    private List<String> statuslisting, searchstatuslisting, regionlisting, assignedlist, typelisting;
    private final String[] service = new String[]{"AMC", "CAMC", "PERCALL"};
    /**
     * Labels for the update spinner. Its listener maps them in order to the sort codes
     * "lastupdate_date", "lastfollow_up_date" and "created_date".
     */
    private final String[] update = new String[]{"Last Update", "Follow Up Date", "Created Date"};
    private String assigneduserid;
    /**
     * Ids from the checkboxes. stypeArrayList gets "1", "2" and "3" from the AMC, CAMC and PERCALL
     * boxes; ssearchhwcArrayList gets the same ids from hot, warm and cold. Both search modes send
     * them as S_Type and S_SearchHWC.
     */
    private List<String> ssearchhwcArrayList, stypeArrayList;
    private String getdynamicfieldid;
    private List<CompanyFieldsResp> fieldslist;
    private String getclientordertype, getviewstatus;
    private final String limit = "0";
    private List<Dropdownlistresp.DD1> dd1list;
    private Servicedd1adapter servicedd1adapter;
    private List<Dropdownlistresp.DD2> dd2list;
    private Servicedd2adapter servicedd2adapter;
    private List<Dropdownlistresp.DD3> dd3list;
    private Servicedd3adapter servicedd3adapter;
    private List<Dropdownlistresp.DD4> dd4list;
    private Servicedd4adapter servicedd4adapter;
    private List<Dropdownlistresp.DD5> dd5list;
    private Servicedd5adapter servicedd5adapter;
    private List<Dropdownlistresp.DD6> dd6list;
    private Servicedd6adapter servicedd6adapter;
    private List<Dropdownlistresp.DD7> dd7list;
    private Servicedd7adapter servicedd7adapter;
    private List<Dropdownlistresp.DD8> dd8list;
    private Servicedd8adapter servicedd8adapter;
    private String getactivities;
    private String getdropdown1, getdropdown2, getdropdown3, getdropdown4, getdropdown5, getdropdown6, getdropdown7, getdropdown8;
    private String gettextbox1, gettextbox2, gettextbox3, gettextbox4, gettextbox5, gettextbox6, gettextbox7, gettextbox8;
    private String serviceid, updateid, userid;
    private CheckBox warmCheckBox, hotCheckBox, coldCheckBox, amcCheckBox, camcCheckBox, percallCheckBox;
    private String lastupdateddate;
    private Servicesearchassigneduseradapter servicesearchassigneduser;
    private SearchRegionserviceadapter searchRegionserviceadapter;
    private List<ServiceRegionListResp> searchregionlist;
    private List<String> searchregionlisting, searchassignedlist;
    private List<ServiceAssignedUsesPmsResp> searchassigneduserspmslist;
    private Spinner servicespinner, updatespinner;

    /**
     * Sort code and direction used only by the search loader. The defaults match the spinner's
     * first label and the descending radio button, and the plain loaders send the same two values
     * as constants.
     */
    private String savesearchsortcode = "lastupdate_date";
    private String sorttype = "desc";
    /**
     * Ids picked in the quick search dialog; each is also the only entry of its matching search
     * list.
     */
    private String searchregionid, searchstatusid, searchassigneduserid;
    /**
     * Ids of the item chosen in each dynamic dropdown. Each load preselects its first option.
     * Only advanced search sends these ids, and only for dropdowns that are shown.
     */
    private int dd1id=0;
    private int dd2id=0;
    private int dd3id=0;
    private int dd4id=0;
    private int dd5id=0;
    private int dd6id=0;
    private int dd7id=0;
    private int dd8id=0;
    /**
     * Set to true whenever an edit icon opens ServiceActivity from either list adapter.
     */
    private boolean isEdit=false;
    /**
     * "" means the plain list, "search" means after the quick dialog, and "advancedSearch" means
     * after the advanced dialog. Scroll listeners and tabs check it to choose between the search
     * loader and getServicesList. The search loader checks it to choose which dialog's lists to
     * send.
     */
    private String searchFlag="";


    /**
     * Builds the whole screen in one pass. Empty lists come first, because adapters created later
     * keep those instances until a response replaces them. Then come the intent values, the async
     * field requests, the loading mode, the header tabs, both dialogs with their pickers, and
     * finally the main adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        // The loader view is shown at the start of each list request and hidden when its response
        // arrives.
        imgNoData = findViewById(R.id.id_no_data_found_img);
        avLoadingIndicatorView = findViewById(R.id.id_avi_progressbar);
        getSupportActionBar().setTitle("Services");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionLite = new SessionLite(ServiceListActivity.this);
        servicelist = new ArrayList<>();
        serviceslist = new ArrayList<>();
        regionlist = new ArrayList<>();
        searchregionlist = new ArrayList<>();
        assigneduserspmslist = new ArrayList<>();
        searchassigneduserspmslist = new ArrayList<>();
        assignedlist = new ArrayList<>();
        searchassignedlist = new ArrayList<>();
        statuslisting = new ArrayList<>();
        searchstatuslisting = new ArrayList<>();
        regionlisting = new ArrayList<>();
        searchregionlisting = new ArrayList<>();
        typelisting =  new ArrayList<>();
        servicetypelist =  new ArrayList<>();
        fieldslist = new ArrayList<>();
        dd1list=new ArrayList<>();
        dd2list=new ArrayList<>();
        dd3list=new ArrayList<>();
        dd4list=new ArrayList<>();
        dd5list=new ArrayList<>();
        dd6list=new ArrayList<>();
        dd7list=new ArrayList<>();
        dd8list=new ArrayList<>();
        stypeArrayList = new ArrayList<>();
        ssearchhwcArrayList = new ArrayList<>();
        // The launching intent must carry extras. getExtras() is dereferenced directly, and Log.d
        // rejects a null message, so a missing "userid", "activities", "fromdate" or "todate" ends
        // onCreate with an exception.
        final Intent intent = getIntent();
        gettinguserid = intent.getExtras().getString("userid");
        Log.d("gettinguserid", gettinguserid);
        getactivity = intent.getExtras().getString("activities");
        Log.d("getactivity", getactivity);
        // Company id is read from the session before any request, since every request below passes
        // it.
        CompanyId = String.valueOf(sessionLite.getliteCompanyid());
        fromdate = intent.getStringExtra("fromdate");
        Log.d("fromdate", fromdate);
        todate = intent.getStringExtra("todate");
        Log.d("todate", todate);
        getservicetype = intent.getStringExtra("servicetype");
        statuslist = new ArrayList<>();
        searchstatuslist = new ArrayList<>();
        Log.d("companyId", CompanyId);
        UserId = String.valueOf(sessionLite.getliteUserid());
        // These nine requests are queued before the dialog views are looked up further down.
        // Retrofit delivers callbacks on the Android main thread, so they run after onCreate
        // returns, when testlayout, the dropdown layouts and the txtdd views already exist.
        getCompanyFields();
        // Each dropdown loader calls the same endpoint and keeps one of the response's dd1 to dd8
        // lists, so the same request is made eight times.
        getDropdownfields();
        getDropdownfieldsdd2();
        getDropdownfieldsdd3();
        getDropdownfieldsdd4();
        getDropdownfieldsdd5();
        getDropdownfieldsdd6();
        getDropdownfieldsdd7();
        getDropdownfieldsdd8();
        onofflinearLayout=findViewById(R.id.onofflinearLayout);
        id_service_count = findViewById(R.id.id_service_count);
        id_service_amount = findViewById(R.id.id_service_amount);
        id_recycler_view_layout_h = findViewById(R.id.id_recycler_view_layout_h);
        recyclerviewservicelist = findViewById(R.id.recyclerviewservicelists);
        // The same manager is handed to every scroll listener built in this class, so each one
        // measures scroll position on this list.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerviewservicelist.setLayoutManager(linearLayoutManager);
        recyclerviewservicelist.setHasFixedSize(true);
        recyclerviewservicelist.setItemAnimator(new DefaultItemAnimator());
        recyclerviewservicelist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        jsonObject = new JSONObject();
        enquirystatusarray = new JSONArray();
        assignedarray = new JSONArray();
        regionarray = new JSONArray();
        searchhwcarray = new JSONArray();
        dropdownarray1 = new JSONArray();
        dropdownarray2 = new JSONArray();
        dropdownarray3 = new JSONArray();
        dropdownarray4 = new JSONArray();
        // Mode "1" loads report rows through getServiceList: page "0" first, then one page per
        // load-more event. A search later replaces this listener with one that calls the search
        // loader or the plain service loader.
        if (getactivity.equals("1")) {
            getServiceList(fromdate, todate, "0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Triggered only when new data needs to be appended to the list
                    // Add whatever code is needed to append new items to the bottom of the list
                    mpage = String.valueOf(page);
                    Log.d("mpage", mpage);
                    // Uses the intent dates for every page, so the report filter stays fixed while
                    // paging.
                    getServiceList(fromdate, todate, mpage);
                }
            };
            // Adds the scroll listener to RecyclerView
            recyclerviewservicelist.addOnScrollListener(scrollListener);
        }
         else if (getactivity.equals("2")) {
            getServicesList(UserId, fromdate, todate, "0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Triggered only when new data needs to be appended to the list
                    // Add whatever code is needed to append new items to the bottom of the list
                    mpage = String.valueOf(page);
                    Log.d("mpage", mpage);
                    if(searchFlag.equals("advancedSearch") || searchFlag.equals("search")){
                        getserviceadvancedsearchlist(mpage);
                    } else {
                        getServicesList(UserId, fromdate, todate, mpage);
                    }
                }
            };
            // Adds the scroll listener to RecyclerView
            recyclerviewservicelist.addOnScrollListener(scrollListener);
        }
         else if(getactivity.equals("3")){
            getServicesgetList(UserId,fromdate,todate, "0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Triggered only when new data needs to be appended to the list
                    // Add whatever code is needed to append new items to the bottom of the list
                    mpage = String.valueOf(page);
                    Log.d("mpage", mpage);
                    getServicesgetList(UserId,fromdate,todate, mpage);
                }
            };
            // Adds the scroll listener to RecyclerView
            recyclerviewservicelist.addOnScrollListener(scrollListener);
        }
         else if(getactivity.equals("DashBoardActivity")){
            id_recycler_view_layout_h.setVisibility(View.GONE);
        }
        txtAll = findViewById(R.id.id_h_all_txt);
        txtToday = findViewById(R.id.id_h_today_txt);
        txtPending = findViewById(R.id.id_h_pending_txt);
        txtUpcomming = findViewById(R.id.id_h_upcomming_txt);
        txtAllCount = findViewById(R.id.id_h_all_count_txt);
        txtTodayCount = findViewById(R.id.id_h_today_count_txt);
        txtPendingCount = findViewById(R.id.id_h_pending_count_txt);
        txtUpcommingCount = findViewById(R.id.id_h_upcomming_count_txt);
        txtAllLayout= findViewById(R.id.id_h_all_layout);
        txtTodayLayout= findViewById(R.id.id_h_today_layout);
        txtPendingLayout= findViewById(R.id.id_h_pending_layout);
        txtUpcommingLayout= findViewById(R.id.id_h_upcomming_layout);

        // Highlights "All" at start without writing a code to Utils. The first request therefore
        // uses whatever service type Utils already holds, or 1 when it holds null.
        setHeadingColor(txtAll,txtAllLayout,txtAllCount);
        // Tab codes written to Utils are All "1", Today "2", Upcoming "3" and Pending "4"; every
        // ServiceListBody sends the code as S_today_followup_list. Each tab resets paging and
        // reloads page "0" of the active search or of the plain list, which replaces the rows.
        txtAllLayout.setOnClickListener(v -> {
            Utils.getInstance().setServiceType("1");
            setHeadingColor(txtAll,txtAllLayout,txtAllCount);

            // Resetting before the reload makes load-more counting start over with the new result
            // instead of continuing the old count.
            scrollListener.resetState();
            if(searchFlag.equals("advancedSearch") || searchFlag.equals("search")){
                getserviceadvancedsearchlist("0");
            }else{
                getServicesList(UserId, fromdate, todate, "0");
            }
        });
        // Today tab, code "2", with the same reset-then-reload order as the All tab.
        txtTodayLayout.setOnClickListener(v -> {
            Utils.getInstance().setServiceType("2");
            setHeadingColor(txtToday,txtTodayLayout,txtTodayCount);

            scrollListener.resetState();
            if(searchFlag.equals("advancedSearch") || searchFlag.equals("search")){
                getserviceadvancedsearchlist("0");
            }else{
                getServicesList(UserId, fromdate, todate, "0");
            }
        });
        // Pending tab stores code "4", while Upcoming, shown after it, stores "3".
        txtPendingLayout.setOnClickListener(v -> {
            Utils.getInstance().setServiceType("4");
            setHeadingColor(txtPending,txtPendingLayout,txtPendingCount);

            scrollListener.resetState();
            if(searchFlag.equals("advancedSearch") || searchFlag.equals("search")){
                getserviceadvancedsearchlist("0");
            }else {
                getServicesList(UserId, fromdate, todate, "0");
            }
        });
        // Upcoming tab, code "3".
        txtUpcommingLayout.setOnClickListener(v -> {
            Utils.getInstance().setServiceType("3");
            setHeadingColor(txtUpcomming,txtUpcommingLayout,txtUpcommingCount);

            scrollListener.resetState();
            if(searchFlag.equals("advancedSearch") || searchFlag.equals("search")){
                getserviceadvancedsearchlist("0");
            } else {
                getServicesList(UserId, fromdate, todate, "0");
            }
        });
        // Both dialogs are built once and kept. Their inputs keep their values between openings,
        // and the search loader reads them on every request, including each later page.
        advancedsearchdialog = new Dialog(ServiceListActivity.this);
        searchdialog = new Dialog(ServiceListActivity.this);
        searchdialog.setContentView(R.layout.service_search_dialog);
        advancedsearchdialog.setContentView(R.layout.service_advancedsearch);
        regionlayout = advancedsearchdialog.findViewById(R.id.regionlayout);
        assigneduserlayout = advancedsearchdialog.findViewById(R.id.assigneduserlayout);
        statuslayout = advancedsearchdialog.findViewById(R.id.statuslayout);
        txtassigneduser = advancedsearchdialog.findViewById(R.id.id_tv_assigneduser);
        // The quick dialog reuses the advanced dialog's view ids, so looking an id up on each
        // dialog returns two separate views.
        txtsearchassigneduser = searchdialog.findViewById(R.id.id_tv_assigneduser);
        txtregion = advancedsearchdialog.findViewById(R.id.id_tv_region);
        txtsearchregion = searchdialog.findViewById(R.id.id_tv_region);
        btnsearch = advancedsearchdialog.findViewById(R.id.id_add_btn);
        txtservicetype = advancedsearchdialog.findViewById(R.id.id_tv_servicetype);
        servicetypelayout = advancedsearchdialog.findViewById(R.id.servicelayout);
        txtstatus = advancedsearchdialog.findViewById(R.id.id_tv_status);
        txtsearchstatus = searchdialog.findViewById(R.id.id_tv_status);
        testlayout = advancedsearchdialog.findViewById(R.id.testlayout);
        test2layout = advancedsearchdialog.findViewById(R.id.testlayout2);
        test3layout = advancedsearchdialog.findViewById(R.id.testlayout3);
        test4layout = advancedsearchdialog.findViewById(R.id.testlayout4);
        test5layout = advancedsearchdialog.findViewById(R.id.testlayout5);
        test6layout = advancedsearchdialog.findViewById(R.id.testlayout6);
        test7layout = advancedsearchdialog.findViewById(R.id.testlayout7);
        test8layout = advancedsearchdialog.findViewById(R.id.testlayout8);
        dropdownlayout = advancedsearchdialog.findViewById(R.id.dropdownlayout);
        dropdownlayout2 = advancedsearchdialog.findViewById(R.id.dropdownlayout2);
        dropdownlayout3 = advancedsearchdialog.findViewById(R.id.dropdownlayout3);
        dropdownlayout4 = advancedsearchdialog.findViewById(R.id.dropdownlayout4);
        dropdownlayout5 = advancedsearchdialog.findViewById(R.id.dropdownlayout5);
        dropdownlayout6 = advancedsearchdialog.findViewById(R.id.dropdownlayout6);
        dropdownlayout7 = advancedsearchdialog.findViewById(R.id.dropdownlayout7);
        dropdownlayout8 = advancedsearchdialog.findViewById(R.id.dropdownlayout8);
        txtdd1 = advancedsearchdialog.findViewById(R.id.id_tv_dropdown);
        txtdd2 = advancedsearchdialog.findViewById(R.id.id_tv_dd2);
        txtdd3 = advancedsearchdialog.findViewById(R.id.id_tv_dd3);
        txtdd4 = advancedsearchdialog.findViewById(R.id.id_tv_dd4);
        txtdd5 = advancedsearchdialog.findViewById(R.id.id_tv_dd5);
        txtdd6 = advancedsearchdialog.findViewById(R.id.id_tv_dd6);
        txtdd7 = advancedsearchdialog.findViewById(R.id.id_tv_dd7);
        txtdd8 = advancedsearchdialog.findViewById(R.id.id_tv_dd8);
        fromdatelayout = advancedsearchdialog.findViewById(R.id.fromdatelayout);
        todatelayout = advancedsearchdialog.findViewById(R.id.todatelayout);
        txtfromdate = advancedsearchdialog.findViewById(R.id.id_tv_fromdate);
        txttodate = advancedsearchdialog.findViewById(R.id.id_tv_todate);
        edttest = advancedsearchdialog.findViewById(R.id.id_edt_test);
        edttest2 = advancedsearchdialog.findViewById(R.id.id_edt_test2);
        edttest3 = advancedsearchdialog.findViewById(R.id.id_edt_test3);
        edttest4 = advancedsearchdialog.findViewById(R.id.id_edt_test4);
        edttest5 = advancedsearchdialog.findViewById(R.id.id_edt_test5);
        edttest6 = advancedsearchdialog.findViewById(R.id.id_edt_test6);
        edttest7 = advancedsearchdialog.findViewById(R.id.id_edt_test7);
        edttest8 = advancedsearchdialog.findViewById(R.id.id_edt_test8);
        btsearch = searchdialog.findViewById(R.id.btsearch);
        btRestSearch = searchdialog.findViewById(R.id.btRestSearch);
        edtclientname = searchdialog.findViewById(R.id.id_edt_clientname);
        searchassigneduserlayout = searchdialog.findViewById(R.id.assigneduserlayout);
        searchstatuslayout = searchdialog.findViewById(R.id.statuslayout);
        searchregionlayout = searchdialog.findViewById(R.id.regionlayout);
        edinvoice = searchdialog.findViewById(R.id.edinvoice);
        // The sort radio buttons and the checkboxes exist only in the advanced dialog, yet their
        // values also go into quick search bodies.
        descradio = advancedsearchdialog.findViewById(R.id.descradiobutton);
        ascradio = advancedsearchdialog.findViewById(R.id.ascradiobutton);
        idResetAdvancedSearchButton = advancedsearchdialog.findViewById(R.id.idResetAdvancedSearchButton);
        hotCheckBox = advancedsearchdialog.findViewById(R.id.hotCheckBox);
        warmCheckBox = advancedsearchdialog.findViewById(R.id.warmCheckBox);
        coldCheckBox = advancedsearchdialog.findViewById(R.id.coldCheckBox);
        amcCheckBox = advancedsearchdialog.findViewById(R.id.amcCheckBox);
        camcCheckBox = advancedsearchdialog.findViewById(R.id.camcCheckBox);
        percallCheckBox = advancedsearchdialog.findViewById(R.id.percallCheckBox);
        // Checking adds the id once; unchecking removes it. Example: checking AMC then PERCALL
        // gives ["1", "3"], and unchecking AMC leaves ["3"].
        amcCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !stypeArrayList.contains("1")) {
                stypeArrayList.add("1");
            } else {
                stypeArrayList.remove("1");
            }
        });
        camcCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !stypeArrayList.contains("2")) {
                stypeArrayList.add("2");
            } else {
                stypeArrayList.remove("2");
            }
        });
        percallCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !stypeArrayList.contains("3")) {
                stypeArrayList.add("3");
            } else {
                stypeArrayList.remove("3");
            }
        });
        // Hot, warm and cold map to "1", "2" and "3" in ssearchhwcArrayList with the same
        // add-once, remove-on-uncheck rule.
        hotCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !ssearchhwcArrayList.contains("1")) {
                ssearchhwcArrayList.add("1");
            } else {
                ssearchhwcArrayList.remove("1");
            }
        });
        warmCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !ssearchhwcArrayList.contains("2")) {
                ssearchhwcArrayList.add("2");
            } else {
                ssearchhwcArrayList.remove("2");
            }
        });
        coldCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !ssearchhwcArrayList.contains("3")) {
                ssearchhwcArrayList.add("3");
            } else {
                ssearchhwcArrayList.remove("3");
            }
        });
        // The two radio buttons are kept exclusive by hand. Each click unchecks the other and
        // stores "desc" or "asc" in sorttype.
        descradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descradio.setChecked(true);
                ascradio.setChecked(false);
                sorttype = "desc";
                Log.d("sorttype", sorttype);
            }
        });
        ascradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ascradio.setChecked(true);
                descradio.setChecked(false);
                sorttype = "asc";
                Log.d("sorttype", sorttype);
            }
        });
        // Passing this is overridden by the anonymous listener set a few lines below; only that
        // listener updates savesearchsortcode.
        updatespinner = advancedsearchdialog.findViewById(R.id.datespinner);
        updatespinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, update);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updatespinner.setAdapter(adapter2);
        // Maps the chosen label to the code sent as save_search_sort_code. position indexes the
        // same update array the adapter shows, so labels and positions always match.
        updatespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (update[position].equals("Last Update")) {
                        savesearchsortcode = "lastupdate_date";
                        Log.d("savesearchsortcode", savesearchsortcode);
                    } else if (update[position].equals("Follow Up Date")) {
                        savesearchsortcode = "lastfollow_up_date";
                        Log.d("savesearchsortcode", savesearchsortcode);
                    } else if (update[position].equals("Created Date")) {
                        savesearchsortcode = "created_date";
                        Log.d("savesearchsortcode", savesearchsortcode);
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each dropdown adapter starts with the empty list made above, and its loader later passes
        // the response list in with setList. Clicks read dd1list, which the loader reassigns to
        // that same response list, so pos indexes the rows shown.
        servicedd1adapter = new Servicedd1adapter(ServiceListActivity.this, dd1list);
        dropdownlayout.setOnClickListener(v -> {
            showBottomDialogue("DD1", servicedd1adapter);
        });
        servicedd1adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                // Shows the picked name in the dialog; the id kept next is what the search sends.
                txtdd1.setText(dd1list.get(pos).name);
                // Stores the picked option's id for advanced search. A non-numeric id would throw
                // NumberFormatException out of this click handler.
                dd1id=Integer.parseInt(dd1list.get(pos).dynamic_dd_service1_id);
            }
        });
        // DD2 to DD8 repeat the DD1 wiring: open a sheet for the adapter, show the picked name,
        // and keep its parsed id.
        servicedd2adapter = new Servicedd2adapter(ServiceListActivity.this, dd2list);
        dropdownlayout2.setOnClickListener(v -> {
            showBottomDialogue("DD2", servicedd2adapter);
        });
        servicedd2adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd2.setText(dd2list.get(pos).name);
                dd2id=Integer.parseInt(dd2list.get(pos).dynamic_dd_service2_id);
            }
        });
        servicedd3adapter = new Servicedd3adapter(ServiceListActivity.this, dd3list);
        dropdownlayout3.setOnClickListener(v -> {
            showBottomDialogue("DD3", servicedd3adapter);
        });
        servicedd3adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd3.setText(dd3list.get(pos).name);
                dd3id=Integer.parseInt(dd3list.get(pos).dynamic_dd_service3_id);
            }
        });
        servicedd4adapter = new Servicedd4adapter(ServiceListActivity.this, dd4list);
        dropdownlayout4.setOnClickListener(v -> {
            showBottomDialogue("DD4", servicedd4adapter);
        });
        servicedd4adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd4.setText(dd4list.get(pos).name);
                dd4id=Integer.parseInt(dd4list.get(pos).dynamic_dd_service4_id);
            }
        });
        servicedd5adapter = new Servicedd5adapter(ServiceListActivity.this, dd5list);
        dropdownlayout5.setOnClickListener(v -> {
            showBottomDialogue("DD5", servicedd5adapter);
        });
        servicedd5adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd5.setText(dd5list.get(pos).name);
                dd5id=Integer.parseInt(dd5list.get(pos).dynamic_dd_service5_id);
            }
        });
        servicedd6adapter = new Servicedd6adapter(ServiceListActivity.this, dd6list);
        dropdownlayout6.setOnClickListener(v -> {
            showBottomDialogue("DD6", servicedd6adapter);
        });
        servicedd6adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd6.setText(dd6list.get(pos).name);
                dd6id=Integer.parseInt(dd6list.get(pos).dynamic_dd_service6_id);
            }
        });
        servicedd7adapter = new Servicedd7adapter(ServiceListActivity.this, dd7list);
        dropdownlayout7.setOnClickListener(v -> {
            showBottomDialogue("DD7", servicedd7adapter);
        });
        servicedd7adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd7.setText(dd7list.get(pos).name);
                dd7id=Integer.parseInt(dd7list.get(pos).dynamic_dd_service7_id);
            }
        });
        servicedd8adapter = new Servicedd8adapter(ServiceListActivity.this, dd8list);
        dropdownlayout8.setOnClickListener(v -> {
            showBottomDialogue("DD8", servicedd8adapter);
        });
        servicedd8adapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtdd8.setText(dd8list.get(pos).name);
                dd8id=Integer.parseInt(dd8list.get(pos).dynamic_dd_service8_id);
            }
        });
        // Starts the region request and opens the sheet at once. The sheet first shows the
        // adapter's current rows and refreshes when the response calls notifyDataSetChanged. The
        // adapter is assigned just below, before any click can run this lambda.
        searchregionlayout.setOnClickListener(v -> {
            getsearchRegionList();
            showBottomDialogue("Region", searchRegionserviceadapter);
        });
        searchRegionserviceadapter = new SearchRegionserviceadapter(ServiceListActivity.this, searchregionlist);
        searchRegionserviceadapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Clearing first keeps one region id in the list, so a second pick replaces the
                // first instead of adding to it.
                searchregionlisting.clear();
                searchregionid = searchregionlist.get(pos).region_master_id;
                Log.d("regionid", searchregionid);
                txtsearchregion.setText(searchregionlist.get(pos).region_name);
                searchregionlisting.add(searchregionid);
                bottomSheetList.hideDialog();
            }
        });
        // Advanced dialog's region picker. It fetches into regionlist and a separate adapter, so
        // the two dialogs keep independent region choices.
        regionlayout.setOnClickListener(v -> {
            getRegionList();
            showBottomDialogue("Region", regionServiceAdapter);
        });
        regionServiceAdapter = new ServiceRegionAdapter(ServiceListActivity.this, regionlist);
        regionServiceAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                regionlisting.clear();
                RegionId = regionlist.get(pos).region_master_id;
                Log.d("regionid", RegionId);
                txtregion.setText(regionlist.get(pos).region_name);
                regionlisting.add(RegionId);
                bottomSheetList.hideDialog();
            }
        });
        // Advanced dialog's assigned-user picker, with the same fetch-then-show order as the
        // region picker.
        assigneduserlayout.setOnClickListener(v -> {
            getAssignedUserspmsList();
            showBottomDialogue("Assigned User", assignedUserspmsadapter);
        });
        assignedUserspmsadapter = new ServiceAssignedUserPmsAdapter(ServiceListActivity.this, assigneduserspmslist);
        assignedUserspmsadapter.Setitemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Holds one user id: the list is cleared before the new id is added.
                assignedlist.clear();
                txtassigneduser.setText(assigneduserspmslist.get(pos).full_name);
                assigneduserid = assigneduserspmslist.get(pos).user_id;
                assignedlist.add(assigneduserid);
                bottomSheetList.hideDialog();
            }
        });
        // Quick dialog's assigned-user picker, backed by its own list and adapter.
        searchassigneduserlayout.setOnClickListener(v -> {
            getsearchAssignedUserspmsList();
            showBottomDialogue("Assigned User", servicesearchassigneduser);
        });
        servicesearchassigneduser = new Servicesearchassigneduseradapter(ServiceListActivity.this, searchassigneduserspmslist);
        servicesearchassigneduser.Setitemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                searchassignedlist.clear();
                txtsearchassigneduser.setText(searchassigneduserspmslist.get(pos).full_name);
                searchassigneduserid = searchassigneduserspmslist.get(pos).user_id;
                searchassignedlist.add(searchassigneduserid);
                bottomSheetList.hideDialog();
            }
        });
        // Status pickers call the status endpoint with StatusType. The advanced one fills
        // statuslisting; the quick one fills searchstatuslisting.
        statuslayout.setOnClickListener(v -> {
            getStatusList();
            showBottomDialogue("Status", statusAdapter);
        });
        statusAdapter = new ServiceStatusAdapter(ServiceListActivity.this, statuslist);
        statusAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                statuslisting.clear();
                txtstatus.setText(statuslist.get(pos).enquiry_status_name);
                statusid = statuslist.get(pos).enquiry_status_id;
                Log.d("statusid", statusid);
                statuslisting.add(statusid);
                bottomSheetList.hideDialog();
            }
        });
        searchstatuslayout.setOnClickListener(v -> {
            getsearchStatusList();
            showBottomDialogue("Status", servicesearchstatusadapter);
        });
        servicesearchstatusadapter = new Servicesearchstatusadapter(ServiceListActivity.this, searchstatuslist);
        servicesearchstatusadapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                searchstatuslisting.clear();
                txtsearchstatus.setText(searchstatuslist.get(pos).enquiry_status_name);
                searchstatusid = searchstatuslist.get(pos).enquiry_status_id;
                Log.d("statusid", searchstatusid);
                searchstatuslisting.add(searchstatusid);
                bottomSheetList.hideDialog();
            }
        });
        // Fetches service types on each opening and shows the sheet; a pick hides the sheet and
        // shows the chosen name.
        servicetypeAdapter = new ServicetypeAdapter(ServiceListActivity.this, servicetypelist);
        servicetypelayout.setOnClickListener(v -> {
            getServiceTypeMethod();
            showBottomDialogue("Service Type", servicetypeAdapter);
        });
        servicetypeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                bottomSheetList.hideDialog();
                txtservicetype.setText(servicetypelist.get(pos).service_type_name);
            }
        });
        // Runs the advanced search from page 0 and replaces the scroll listener with one that
        // pages through search results, and through the plain list after a reset.
        btnsearch.setOnClickListener(v -> {
            advancedsearchdialog.cancel();
            searchFlag = "advancedSearch";
            getserviceadvancedsearchlist("0");
            // Removing the old listener before adding the new one leaves a single listener paging
            // the list. The new one's count starts fresh, matching the page "0" request just made.
            recyclerviewservicelist.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mpage = String.valueOf(page);
                    Log.d("mpage", mpage);
                    if (searchFlag.equals("advancedSearch") || searchFlag.equals("search")) {
                        getserviceadvancedsearchlist(mpage);
                    } else {
                        getServicesList(UserId, fromdate, todate, mpage);
                    }
                }
            };
            recyclerviewservicelist.addOnScrollListener(scrollListener);
        });
        // Quick search runs the same loader with searchFlag "search". That switches the status,
        // region and assigned-user lists to the quick dialog's picks and sends every dropdown id
        // as 0. Text boxes, dates, checkboxes and sort still come from the advanced dialog.
        btsearch.setOnClickListener(v -> {
            searchdialog.cancel();
            searchFlag = "search";
            getserviceadvancedsearchlist("0");
            recyclerviewservicelist.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mpage = String.valueOf(page);
                    Log.d("mpage", mpage);
                    if (searchFlag.equals("advancedSearch") || searchFlag.equals("search")) {
                        getserviceadvancedsearchlist(mpage);
                    } else {
                        getServicesList(UserId, fromdate, todate, mpage);
                    }
                }
            };
            recyclerviewservicelist.addOnScrollListener(scrollListener);
        });
        // Returns to the plain list on the All tab. Dialog inputs and picked lists are left as
        // they are, so the next search sends them again.
        btRestSearch.setOnClickListener(v -> {
            searchdialog.cancel();

            mpage = "0";
            searchFlag = "";

            Utils.getInstance().setServiceType("1");
            setHeadingColor(txtAll,txtAllLayout,txtAllCount);

            // The null check matters here because dashboard mode creates no listener.
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            getServicesList(UserId, fromdate, todate, "0");
        });
        // Same reset, started from the advanced dialog.
        idResetAdvancedSearchButton.setOnClickListener(v -> {
            advancedsearchdialog.dismiss();

            mpage = "0";
            searchFlag = "";

            Utils.getInstance().setServiceType("1");
            setHeadingColor(txtAll,txtAllLayout,txtAllCount);

            if (scrollListener != null) {
                scrollListener.resetState();
            }
            getServicesList(UserId, fromdate, todate, "0");
        });
        // Opens a date picker on today's date and writes the choice as day-month-year with a
        // trailing space; the search sends it as S_FromDate. Example: day 5 with month index 2
        // gives "05-03-", then the year and a space.
        fromdatelayout.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            final DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceListActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int currentYear, int currentMonth, int currentDay) {
                    String strDay = String.valueOf(currentDay);
                    if (strDay.length() == 1) {
                        strDay = "0" + strDay;
                    }
                    // DatePicker months start at 0, so 1 is added before padding to two digits.
                    String strMonth = String.valueOf(currentMonth + 1);
                    if (strMonth.length() == 1) {
                        strMonth = "0" + strMonth;
                    }
                    txtfromdate.setText(strDay + "-" + strMonth + "-" + currentYear + " ");
                }
            }, year, month, day);
            datePickerDialog.show();
        });
        // Same format for the end date, which the search sends as S_ToDate.
        todatelayout.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            final DatePickerDialog datePickerDialog = new DatePickerDialog(ServiceListActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int currentYear, int currentMonth, int currentDay) {
                    String strDay = String.valueOf(currentDay);
                    if (strDay.length() == 1) {
                        strDay = "0" + strDay;
                    }
                    String strMonth = String.valueOf(currentMonth + 1);
                    if (strMonth.length() == 1) {
                        strMonth = "0" + strMonth;
                    }
                    txttodate.setText(strDay + "-" + strMonth + "-" + currentYear + " ");
                }
            }, year, month, day);
            datePickerDialog.show();

        });
        // Dashboard rows come from Utils. The adapter shows the snapshot itself while servicelist
        // gets a copy in the same order, so the edit handler's position points at the same row.
        // Count and amount also come from Utils, not from a response.
        if(getactivity.equals("DashBoardActivity")){
            serviceListFromHomeDashBoard=Utils.getInstance().getDashBoardServiceList();
            servicelist = new ArrayList<>(serviceListFromHomeDashBoard);
            onofflinearLayout.setVisibility(View.VISIBLE);
            id_service_count.setText(String.valueOf(Utils.getInstance().getHomeDashboardItemCount()));
            id_service_amount.setText(String.valueOf(Utils.getInstance().getHomeDashBoardSum()));
            serviceListAdapter = new ServiceListAdapter(ServiceListActivity.this, serviceListFromHomeDashBoard);
            recyclerviewservicelist.setAdapter(serviceListAdapter);
            serviceListAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Only taps on the edit icon open ServiceActivity, passing the row's
                    // enquiry_id and this activity's name.
                    if(view.getId() == R.id.img_edit_userlist){
                        isEdit=true;
                        Intent intent=new Intent(getApplicationContext(),ServiceActivity.class);
                        intent.putExtra("enquiryid",servicelist.get(pos).enquiry_id);
                        intent.putExtra("activity","ServiceListActivity");
                        intent.putExtra("servicetype", "");
                        startActivity(intent);

                    }
                }
            });
        }else {
            // Both adapters are made so either loader can use them. serviceListAdapter is attached
            // first, and the report loader swaps in serviceslistadapter when its response arrives.
            serviceListAdapter = new ServiceListAdapter(ServiceListActivity.this, servicelist);
            serviceslistadapter = new Serviceslistadapter(ServiceListActivity.this, serviceslist);
            recyclerviewservicelist.setAdapter(serviceListAdapter);
            serviceListAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    if(view.getId() == R.id.img_edit_userlist){
                        isEdit=true;
                        servicelistresp = servicelist.get(pos);
                        Intent intent=new Intent(getApplicationContext(),ServiceActivity.class);
                        intent.putExtra("enquiryid", servicelistresp.enquiry_id);
                        intent.putExtra("activity","ServiceListActivity");
                        intent.putExtra("servicetype", "");
                        startActivity(intent);
                    }
                }
            });
            serviceslistadapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    if(view.getId() == R.id.img_edit_userlist){
                        isEdit=true;
                        serviceelist = serviceslist.get(pos);
                        Intent intent=new Intent(getApplicationContext(),ServiceActivity.class);
                        intent.putExtra("enquiryid", serviceelist.enquiry_id);
                        intent.putExtra("activity","ServiceListActivity");
                        intent.putExtra("servicetype", "");
                        startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * Loads regions for the advanced dialog's picker. A successful response replaces regionlist
     * and hands it to the adapter; an unsuccessful one only hides the loader.
     */
    private void getRegionList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getRegion(CompanyId,  UserId).enqueue(new Callback<List<ServiceRegionListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceRegionListResp>> call, Response<List<ServiceRegionListResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        regionlist = response.body();
                        int size = regionlist.size();
                        regionServiceAdapter.setList(regionlist);
                        regionServiceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceRegionListResp>> call, Throwable t) {
            }
        });
    }
    /**
     * Paints all four tabs in their own colour with white text, then paints the chosen tab white
     * with black text. The reset must come first so only one tab stays highlighted.
     */
    private void setHeadingColor(TextView txtH, LinearLayout layoutH, TextView txtC) {
        // Only the four title views are looked up again here. The count views and layouts must
        // already be assigned, so callers must run after onCreate has found them, as the first
        // call there does.
        txtAll = findViewById(R.id.id_h_all_txt);
        txtToday = findViewById(R.id.id_h_today_txt);
        txtPending = findViewById(R.id.id_h_pending_txt);
        txtUpcomming = findViewById(R.id.id_h_upcomming_txt);
        txtAll.setTextColor(getResources().getColor(R.color.White));
        txtAllCount.setTextColor(getResources().getColor(R.color.White));
        txtAll.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        txtAllLayout.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        txtToday.setTextColor(getResources().getColor(R.color.White));
        txtTodayCount.setTextColor(getResources().getColor(R.color.White));
        txtToday.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        txtTodayLayout.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        txtPending.setTextColor(getResources().getColor(R.color.White));
        txtPendingCount.setTextColor(getResources().getColor(R.color.White));
        txtPending.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        txtPendingLayout.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        txtUpcomming.setTextColor(getResources().getColor(R.color.White));
        txtUpcommingCount.setTextColor(getResources().getColor(R.color.White));
        txtUpcomming.setBackgroundColor(getResources().getColor(R.color.ToDoRed));
        txtUpcommingLayout.setBackgroundColor(getResources().getColor(R.color.ToDoRed));
        txtH.setTextColor(getResources().getColor(R.color.Black));
        txtC.setTextColor(getResources().getColor(R.color.Black));
        txtH.setBackgroundColor(getResources().getColor(R.color.White));
        layoutH.setBackgroundColor(getResources().getColor(R.color.White));
    }
    /**
     * Same region request as getRegionList, but the result goes to searchregionlist and the quick
     * dialog's adapter.
     */
    private void getsearchRegionList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getRegion(CompanyId, UserId).enqueue(new Callback<List<ServiceRegionListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceRegionListResp>> call, Response<List<ServiceRegionListResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        searchregionlist = response.body();
                        int size = searchregionlist.size();
                        searchRegionserviceadapter.setList(searchregionlist);
                        searchRegionserviceadapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceRegionListResp>> call, Throwable t) {
            }
        });
    }
    /**
     * Assigned users for the advanced dialog. The response replaces assigneduserspmslist, which
     * the click handler indexes, so adapter and handler share one list.
     */
    private void getAssignedUserspmsList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getAssignedUser(CompanyId, UserId).enqueue(new Callback<List<ServiceAssignedUsesPmsResp>>() {
            @Override
            public void onResponse(Call<List<ServiceAssignedUsesPmsResp>> call, Response<List<ServiceAssignedUsesPmsResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        assigneduserspmslist = response.body();
                        assignedUserspmsadapter.Setlist(assigneduserspmslist);
                        assignedUserspmsadapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceAssignedUsesPmsResp>> call, Throwable t) {
            }
        });
    }
    /**
     * Same request for the quick dialog, kept in searchassigneduserspmslist for its own click
     * handler.
     */
    private void getsearchAssignedUserspmsList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getAssignedUser(CompanyId, UserId).enqueue(new Callback<List<ServiceAssignedUsesPmsResp>>() {
            @Override
            public void onResponse(Call<List<ServiceAssignedUsesPmsResp>> call, Response<List<ServiceAssignedUsesPmsResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        searchassigneduserspmslist = response.body();
                        servicesearchassigneduser.Setlist(searchassigneduserspmslist);
                        servicesearchassigneduser.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceAssignedUsesPmsResp>> call, Throwable t) {
            }
        });
    }
    /**
     * Status list for the advanced dialog, requested with the company id, "1" and StatusType. The
     * response replaces statuslist, which the click handler indexes.
     */
    private void getStatusList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getStatus(CompanyId, "1", StatusType).enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceStatusListResp>> call, Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        statuslist = response.body();
                        statusAdapter.setList(statuslist);
                        statusAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceStatusListResp>> call, Throwable t) {
            }
        });
    }
    /**
     * Same status request for the quick dialog, kept in searchstatuslist.
     */
    private void getsearchStatusList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getStatus(CompanyId, "1", StatusType).enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceStatusListResp>> call, Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        searchstatuslist = response.body();
                        servicesearchstatusadapter.setList(searchstatuslist);
                        servicesearchstatusadapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceStatusListResp>> call, Throwable t) {
            }
        });
    }
    /** Hides the loader and tells the user that a list could not be loaded. */
    private void showLoadFailure() {
        avLoadingIndicatorView.setVisibility(View.GONE);
        Toast.makeText(ServiceListActivity.this, "Unable to load services", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the filter body from whichever dialog searchFlag names. If searchFlag is neither
     * mode, the three filter lists are not set at all. The client name, invoice, dates and text
     * boxes are always read from both dialogs' fields. Dropdown ids are sent only in advanced
     * search and only for dropdowns that are shown.
     */
    private void getserviceadvancedsearchlist(String pageno) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        final ServiceListBody bodyAdvancedSearch = new ServiceListBody();
        // An empty client-name field is sent as ""; otherwise the typed text is sent as is.
        if (edtclientname.getText().toString().length() == 0) {
            bodyAdvancedSearch.S_CustromerCompany = "";
        }
        else {
            bodyAdvancedSearch.S_CustromerCompany = edtclientname.getText().toString();
        }
        bodyAdvancedSearch.S_FollowUpDate = "";
        // Example: after the quick dialog, S_region holds the quick dialog's region id; after the
        // advanced dialog, it holds regionlisting.
        if(searchFlag.equals("search")){
            bodyAdvancedSearch.S_assigned = searchassignedlist;
            bodyAdvancedSearch.S_enquirystatus = searchstatuslisting;
            bodyAdvancedSearch.S_region = searchregionlisting;
        }else if(searchFlag.equals("advancedSearch")){
            bodyAdvancedSearch.S_assigned = assignedlist;
            bodyAdvancedSearch.S_enquirystatus = statuslisting;
            bodyAdvancedSearch.S_region = regionlisting;
        }
        bodyAdvancedSearch.S_FollowUpDate_Sort_By = "";
        bodyAdvancedSearch.S_ORDERBY = "";
        bodyAdvancedSearch.S_Login_User_ID = UserId;
        bodyAdvancedSearch.S_Updated_Sort_By = "";
        bodyAdvancedSearch.S_ClosureDate_Sort_By = "";
        // Dates are sent as the picker wrote them, trailing space included; an empty label sends
        // "".
        if (txtfromdate.getText().toString().length() == 0) {
            bodyAdvancedSearch.S_FromDate = "";
        }
        else {
            bodyAdvancedSearch.S_FromDate = txtfromdate.getText().toString();
        }
        if (txttodate.getText().toString().length() == 0) {
            bodyAdvancedSearch.S_ToDate = "";
        }
        else {
            bodyAdvancedSearch.S_ToDate = txttodate.getText().toString();
        }
        // Fixed at 5, the same value the plain loaders send.
        bodyAdvancedSearch.S_DateRangeMode = 5;
        // Reads the tab code set in Utils; for instance, the Pending tab's "4" becomes 4. A null
        // code falls back to 1, the All tab's code.
        if (Utils.getInstance().getServiceType() != null) {
            bodyAdvancedSearch.S_today_followup_list = Integer.parseInt(Utils.getInstance().getServiceType());
        } else {
            bodyAdvancedSearch.S_today_followup_list = 1;
        }
        // The invoice always comes from the quick dialog's field, in both modes.
        bodyAdvancedSearch.S_Invoice = edinvoice.getText().toString();
        boolean advanced = searchFlag.equals("advancedSearch");
        // Example: in advanced mode with dropdownlayout visible and dd1id 7, drop_down_1 is 7. In
        // quick mode, or with the layout hidden, it is 0.
        bodyAdvancedSearch.drop_down_1 = advanced && dropdownlayout.getVisibility() == View.VISIBLE ? dd1id : 0;
        bodyAdvancedSearch.drop_down_2 = advanced && dropdownlayout2.getVisibility() == View.VISIBLE ? dd2id : 0;
        bodyAdvancedSearch.drop_down_3 = advanced && dropdownlayout3.getVisibility() == View.VISIBLE ? dd3id : 0;
        bodyAdvancedSearch.drop_down_4 = advanced && dropdownlayout4.getVisibility() == View.VISIBLE ? dd4id : 0;
        bodyAdvancedSearch.drop_down_5 = advanced && dropdownlayout5.getVisibility() == View.VISIBLE ? dd5id : 0;
        bodyAdvancedSearch.drop_down_6 = advanced && dropdownlayout6.getVisibility() == View.VISIBLE ? dd6id : 0;
        bodyAdvancedSearch.drop_down_7 = advanced && dropdownlayout7.getVisibility() == View.VISIBLE ? dd7id : 0;
        bodyAdvancedSearch.drop_down_8 = advanced && dropdownlayout8.getVisibility() == View.VISIBLE ? dd8id : 0;
        // Text boxes are sent in both modes whether or not their layouts are shown; an empty box
        // sends "".
        bodyAdvancedSearch.text_box_1 = edttest.getText().toString();
        bodyAdvancedSearch.text_box_2 = edttest2.getText().toString();
        bodyAdvancedSearch.text_box_3 = edttest3.getText().toString();
        bodyAdvancedSearch.text_box_4 = edttest4.getText().toString();
        bodyAdvancedSearch.text_box_5 = edttest5.getText().toString();
        bodyAdvancedSearch.text_box_6 = edttest6.getText().toString();
        bodyAdvancedSearch.text_box_7 = edttest7.getText().toString();
        bodyAdvancedSearch.text_box_8 = edttest8.getText().toString();
        bodyAdvancedSearch.save_search_sort_code = savesearchsortcode;
        bodyAdvancedSearch.sort_type = sorttype;
        // The checkbox lists are put into the body as they stand, without copying.
        bodyAdvancedSearch.S_Type = stypeArrayList;
        bodyAdvancedSearch.S_SearchHWC = ssearchhwcArrayList;
        Log.d("bodyAdvancedSearch", new Gson().toJson(bodyAdvancedSearch));
        // The body is rebuilt from the dialogs' current inputs for each page, and the page number
        // travels with the company id.
        apiInterface.getService(CompanyId, pageno, bodyAdvancedSearch).enqueue(new Callback<ServiceListResp>() {
            @Override
            public void onResponse(Call<ServiceListResp> call, Response<ServiceListResp> response) {
                try {
                    // Only a successful response hides the loader here; an unsuccessful one goes
                    // through showLoadFailure.
                    if (response.isSuccessful()) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Log.d("responseee", response.toString());
                        // Page "0" replaces servicelist with the response list; a later page
                        // appends. Example: 10 rows on page "0" and 10 on page "1" leave 20 rows.
                        if (Integer.parseInt(pageno) > 0) {
                            servicelist.addAll(servicelist.size(), response.body().data);
                        } else {
                            servicelist = response.body().data;
                        }
                        serviceListAdapter.setList(servicelist);
                        // Re-attaching makes the list show serviceListAdapter even when the report
                        // adapter was attached.
                        recyclerviewservicelist.setAdapter(serviceListAdapter);
                        serviceListAdapter.notifyDataSetChanged();
                        // The no-data image follows the total row count, not the size of the
                        // latest page.
                        if (servicelist.size() == 0) {
                            imgNoData.setVisibility(View.VISIBLE);
                        } else {
                            imgNoData.setVisibility(View.GONE);
                        }
                        // Header counts and the total bar are refreshed from every page's
                        // response.
                        updateTopCountButtons(response.body());
                    } else {
                        Log.e("advancedsearch_api_not_success", "Not sucess");
                        showLoadFailure();
                    }
                } catch (Exception e) {
                    // An exception here, such as one from a response without a body, is only
                    // logged; the loader was already hidden.
                    Log.e("advancedsearch_exceptio", e.toString());
                }
            }

            @Override
            public void onFailure(Call<ServiceListResp> call, Throwable t) {
                Log.d("advancedsearch_api_fail", t.toString());
                showLoadFailure();
            }
        });
    }
    /**
     * A new sheet is made for every opening and kept in bottomSheetList, which each picker's click
     * handler uses to hide it.
     */
    private void showBottomDialogue(String strHeading, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(ServiceListActivity.this, strHeading, adapter, 0);
        bottomSheetList.showDialog();
    }
    /**
     * Loads the unfiltered service list. Every filter is empty or 0, the sort is fixed to latest
     * update descending, and only the tab code from Utils varies. Mode "2", the tabs and both
     * reset buttons use it.
     */
    public void getServicesList(String getuserid, String getfromdate, String gettodate, String pageno) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        final ServiceListBody body = new ServiceListBody();
        body.S_CustromerCompany = "";
        body.S_enquirystatus = new ArrayList<>();
        body.S_FollowUpDate = "";
        body.S_assigned = new ArrayList<>();
        body.S_SearchHWC = new ArrayList<>();
        body.S_FollowUpDate_Sort_By = "";
        body.S_ORDERBY = "";
        body.S_Login_User_ID = UserId;
        body.S_Updated_Sort_By = "";
        body.S_ClosureDate_Sort_By = "";
        body.S_FromDate = "";
        body.S_ToDate = "";
        body.S_DateRangeMode = 5;
        if(Utils.getInstance().getServiceType() != null){
            body.S_today_followup_list = Integer.parseInt(Utils.getInstance().getServiceType());
        } else {
            body.S_today_followup_list = 1;
        }
        body.S_Invoice = "";
        body.S_region = new ArrayList<>();
        body.drop_down_1 = 0;
        body.drop_down_2 = 0;
        body.drop_down_3 = 0;
        body.drop_down_4 = 0;
        body.drop_down_5 = 0;
        body.drop_down_6 = 0;
        body.drop_down_7 = 0;
        body.drop_down_8 = 0;
        body.text_box_1 = "";
        body.text_box_2 = "";
        body.text_box_3 = "";
        body.text_box_4 = "";
        body.text_box_5 = "";
        body.text_box_6 = "";
        body.text_box_7 = "";
        body.text_box_8 = "";
        body.save_search_sort_code = "lastupdate_date";
        body.sort_type = "desc";
        Log.d("body", new Gson().toJson(body));
        apiInterface.getService(CompanyId, pageno, body).enqueue(new Callback<ServiceListResp>() {
            @Override
            public void onResponse(Call<ServiceListResp> call, Response<ServiceListResp> response) {
                try {
                    if (response.isSuccessful()) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Log.d("responseee", response.toString());
                        // Same paging rule as the search loader: page "0" replaces the rows, and
                        // later pages append.
                        if (Integer.parseInt(pageno) > 0) {
                            servicelist.addAll(servicelist.size(), response.body().data);
                        } else {
                            servicelist = response.body().data;
                        }
                        serviceListAdapter.setList(servicelist);
                        // Attaches the adapter only when another one is showing, so paging does
                        // not reset the view's adapter on each page.
                        if (recyclerviewservicelist.getAdapter() != serviceListAdapter) {
                            recyclerviewservicelist.setAdapter(serviceListAdapter);
                        }
                        serviceListAdapter.notifyDataSetChanged();
                        if (servicelist.size() == 0) {
                            imgNoData.setVisibility(View.VISIBLE);
                        } else {
                            imgNoData.setVisibility(View.GONE);
                        }
                        updateTopCountButtons(response.body());
                    } else {
                        showLoadFailure();
                    }
                } catch (Exception e) {
                    Log.e("serviceListException", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ServiceListResp> call, Throwable t) {
                Log.d("serviceList_api_fail", t.getMessage());
                showLoadFailure();
            }
        });
    }
    /**
     * Sends the same unfiltered body as getServicesList, for mode "3". It attaches no adapter and
     * relies on serviceListAdapter, set at the end of onCreate, still being shown.
     */
    public void getServicesgetList(String getuserid, String getfromdate, String gettodate, String pageno) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        final ServiceListBody body = new ServiceListBody();
        body.S_CustromerCompany = "";
        body.S_enquirystatus = new ArrayList<>();
        body.S_FollowUpDate = "";
        body.S_assigned = new ArrayList<>();
        body.S_SearchHWC = new ArrayList<>();
        body.S_FollowUpDate_Sort_By = "";
        body.S_ORDERBY = "";
        body.S_Login_User_ID = UserId;
        body.S_Updated_Sort_By = "";
        body.S_ClosureDate_Sort_By = "";
        body.S_FromDate = "";
        body.S_ToDate = "";
        body.S_DateRangeMode = 5;
        if(Utils.getInstance().getServiceType() != null){
            body.S_today_followup_list = Integer.parseInt(Utils.getInstance().getServiceType());
        } else {
            body.S_today_followup_list = 1;
        }
        body.S_Invoice = "";
        body.S_region = new ArrayList<>();
        body.drop_down_1 = 0;
        body.drop_down_2 = 0;
        body.drop_down_3 = 0;
        body.drop_down_4 = 0;
        body.drop_down_5 = 0;
        body.drop_down_6 = 0;
        body.drop_down_7 = 0;
        body.drop_down_8 = 0;
        body.text_box_1 = "";
        body.text_box_2 = "";
        body.text_box_3 = "";
        body.text_box_4 = "";
        body.text_box_5 = "";
        body.text_box_6 = "";
        body.text_box_7 = "";
        body.text_box_8 = "";
        body.save_search_sort_code = "lastupdate_date";
        body.sort_type = "desc";
        Log.d("body", new Gson().toJson(body));
        apiInterface.getService(CompanyId, pageno, body).enqueue(new Callback<ServiceListResp>() {
            @Override
            public void onResponse(Call<ServiceListResp> call, Response<ServiceListResp> response) {
                try {
                    if (response.isSuccessful()) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Log.d("responseee", response.toString());
                        // Replaces the rows on page "0" and appends them on any later page.
                        if (Integer.parseInt(pageno) > 0) {
                            servicelist.addAll(servicelist.size(), response.body().data);
                        } else {
                            servicelist = response.body().data;
                        }
                        serviceListAdapter.setList(servicelist);
                        serviceListAdapter.notifyDataSetChanged();
                        if (servicelist.size() == 0) {
                            imgNoData.setVisibility(View.VISIBLE);
                        } else {
                            imgNoData.setVisibility(View.GONE);
                        }
                        updateTopCountButtons(response.body());
                    } else {
                        showLoadFailure();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ServiceListResp> call, Throwable t) {
                Log.d("error", t.getMessage());
                showLoadFailure();
            }
        });
    }

    /**
     * Fills the header counts and the total bar from the first entry of each summary list. A
     * missing or empty list throws, and the catch leaves the remaining views unchanged, so a
     * failure partway keeps their older values.
     */
    private void updateTopCountButtons(ServiceListResp response) {
        try {
            if(response.todays.get(0).summary != null){
                txtTodayCount.setText(response.todays.get(0).summary);
            }
            if(response.upcoming.get(0).summary != null){
                txtUpcommingCount.setText(response.upcoming.get(0).summary);
            }
            if(response.Pending.get(0).summary != null) {
                txtPendingCount.setText(response.Pending.get(0).summary);
            }
            if(response.all.get(0).summary != null) {
                txtAllCount.setText(response.all.get(0).summary);
            }
            // The total bar is shown before the checks and hidden again only when the total is
            // null or "0".
            onofflinearLayout.setVisibility(View.VISIBLE);
            Log.i("findBug", new Gson().toJson(response.summary.get(0).summary));
            // A count of "0" leaves the previous count text in place.
            if(response.summary.get(0).summary != null && !"0".equals(response.summary.get(0).summary)){
                id_service_count.setText(response.summary.get(0).summary);
            }
            if(response.total.get(0).total != null && !"0".equals(response.total.get(0).total)){
                String amount = response.total.get(0).total;
                // Drops the fraction by cutting at the last dot: "1250.75" shows "1250" and "1250"
                // stays as is. ".5" also stays, since its dot sits at index 0.
                if (amount.lastIndexOf(".") > 0) {
                    id_service_amount.setText(amount.substring(0, amount.lastIndexOf(".")));
                } else {
                    id_service_amount.setText(amount);
                }
            } else {
                onofflinearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("updateTopCountButtons: ", e.toString());
        }
    }

    /**
     * Loads the report list for mode "1" from the intent dates, the session user and the intent's
     * user id, with ass_crea_user_id sent as 2. Paging follows the same replace-or-append rule.
     */
    private void getServiceList(String getservicefromdate, String getservicetodate, String pageno) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        final Servicelistreportbody servicelistreportbody = new Servicelistreportbody();
        servicelistreportbody.company_id = CompanyId;
        servicelistreportbody.user_id = UserId;
        servicelistreportbody.S_FromDate = getservicefromdate;
        servicelistreportbody.To_date = getservicetodate;
        servicelistreportbody.ass_crea_user_id = 2;
        servicelistreportbody.service_user_id = gettinguserid;
        Log.d("body", new Gson().toJson(servicelistreportbody));
        apiInterface.getserviceReport(CompanyId, pageno, servicelistreportbody).enqueue(new Callback<Servicelistreportresp>() {
            @Override
            public void onResponse(Call<Servicelistreportresp> call, Response<Servicelistreportresp> response) {
                try {
                    if (response.isSuccessful()) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Log.d("getresponse", response.toString());
                        if (Integer.parseInt(pageno) > 0) {
                            serviceslist.addAll(serviceslist.size(), response.body().data);
                        } else {
                            serviceslist = response.body().data;
                        }
                        serviceslistadapter.setList(serviceslist);
                        serviceslistadapter.notifyDataSetChanged();
                        // Attaching after every page swaps the report adapter in on the first
                        // response, replacing serviceListAdapter from onCreate.
                        recyclerviewservicelist.setAdapter(serviceslistadapter);
                        if (serviceslist.size() == 0) {
                            imgNoData.setVisibility(View.VISIBLE);
                        } else {
                            imgNoData.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e("error", "Not success");
                        showLoadFailure();
                    }
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
            }

            @Override
            public void onFailure(Call<Servicelistreportresp> call, Throwable t) {
                Log.e("error", t.toString());
                showLoadFailure();
            }
        });
    }
    /**
     * Fetches service types without showing the loader. The response replaces servicetypelist,
     * which the click handler reads by position.
     */
    private void getServiceTypeMethod() {
        apiInterface.getServicetype(CompanyId).enqueue(new Callback<List<Servicetypelistresp>>() {
            @Override
            public void onResponse(Call<List<Servicetypelistresp>> call, Response<List<Servicetypelistresp>> response) {
                Log.d("user", response.toString());
                try {
                    if (response.isSuccessful()) {
                        Log.d("response", response.toString());
                        servicetypelist = response.body();
                        int size = servicetypelist.size();
                        servicetypeAdapter.setList(servicetypelist);
                        servicetypeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<Servicetypelistresp>> call, Throwable t) {
            }
        });
    }
    /**
     * Reveals the advanced dialog's dynamic inputs. For each field with client_order_type "5" and
     * view_status "1", dynamic_field_id "23" to "30" shows text layouts one to eight, and "31" to
     * "38" shows dropdown layouts one to eight. Layouts are only made visible here, and dropdown
     * visibility decides whether advanced search sends the matching id.
     */
    private void getCompanyFields() {
        apiInterface.getCompanyFields(CompanyId).enqueue(new Callback<List<CompanyFieldsResp>>() {
            @Override
            public void onResponse(Call<List<CompanyFieldsResp>> call, Response<List<CompanyFieldsResp>> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.d("response", response.toString());
                        fieldslist = response.body();
                        for (int i = 0; i < fieldslist.size(); i++) {
                            // A null value in any of these three fields throws, either in Log.d or
                            // in the comparisons, and ends the loop with later fields unprocessed.
                            getclientordertype = fieldslist.get(i).client_order_type;
                            getviewstatus = fieldslist.get(i).view_status;
                            getdynamicfieldid = fieldslist.get(i).dynamic_field_id;
                            Log.d("getclientordertype", getclientordertype);
                            if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("23")) {
                                testlayout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("24")) {
                                test2layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("25")) {
                                test3layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("26")) {
                                test4layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("27")) {
                                test5layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("28")) {
                                test6layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("29")) {
                                test7layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("30")) {
                                test8layout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("31")) {
                                dropdownlayout.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("32")) {
                                dropdownlayout2.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("33")) {
                                dropdownlayout3.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("34")) {
                                dropdownlayout4.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("35")) {
                                dropdownlayout5.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("36")) {
                                dropdownlayout6.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("37")) {
                                dropdownlayout7.setVisibility(View.VISIBLE);
                            }
                            else if (getclientordertype.equals("5") && getviewstatus.equals("1")&&getdynamicfieldid.equals("38")) {
                                dropdownlayout8.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CompanyFieldsResp>> call, Throwable t) {
            }
        });
    }
    /**
     * Loads the DD1 options, preselects the first one's name and id, then gives the list to the
     * adapter. An empty list throws at get(0), which skips the preselect and the adapter update;
     * the error is logged.
     */
    private void getDropdownfields() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.d("response", response.toString());
                        dd1list = response.body().dd1;
                        for (int i = 0; i < dd1list.size(); i++) {
                            Log.d("bbbbb", dd1list.get(i).dynamic_dd_service1_id);
                        }
                        // Preselecting means advanced search sends the first option's id for a
                        // shown dropdown even if the user never opens it.
                        String name=   dd1list.get(0).name;
                        txtdd1.setText(name);
                        dd1id=  Integer.parseInt(dd1list.get(0).dynamic_dd_service1_id);
                        servicedd1adapter.setList(dd1list);
                        servicedd1adapter.notifyDataSetChanged();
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
     * Same request as getDropdownfields, keeping the dd2 list and preselecting its first option
     * into txtdd2 and dd2id.
     */
    private void getDropdownfieldsdd2() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.d("response", response.toString());
                        dd2list = response.body().dd2;
                        for (int i = 0; i < dd2list.size(); i++) {
                            Log.d("response", dd2list.get(i).dynamic_dd_service2_id);
                        }
                        String name=   dd2list.get(0).name;
                        txtdd2.setText(name);
                        dd2id=  Integer.parseInt(dd2list.get(0).dynamic_dd_service2_id);
                        servicedd2adapter.setList(dd2list);
                        servicedd2adapter.notifyDataSetChanged();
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
     * Same request, keeping dd3 and preselecting its first option into txtdd3 and dd3id.
     */
    private void getDropdownfieldsdd3() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd3list = response.body().dd3;
                        for (int i = 0; i < dd3list.size(); i++) {
                            Log.d("bbbbb", dd3list.get(i).name);
                        }
                        String name=   dd3list.get(0).name;
                        txtdd3.setText(name);
                        dd3id=  Integer.parseInt(dd3list.get(0).dynamic_dd_service3_id);
                        servicedd3adapter.setList(dd3list);
                        servicedd3adapter.notifyDataSetChanged();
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
     * Same request, keeping dd4 and preselecting its first option into txtdd4 and dd4id.
     */
    private void getDropdownfieldsdd4() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd4list = response.body().dd4;
                        for (int i = 0; i < dd4list.size(); i++) {
                            Log.d("bbbbb", dd4list.get(i).name);
                        }
                        String name=   dd4list.get(0).name;
                        txtdd4.setText(name);
                        dd4id=  Integer.parseInt(dd4list.get(0).dynamic_dd_service4_id);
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
     * Same request, keeping dd5 and preselecting its first option into txtdd5 and dd5id.
     */
    private void getDropdownfieldsdd5() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd5list = response.body().dd5;
                        for (int i = 0; i < dd5list.size(); i++) {
                            Log.d("bbbbb", dd5list.get(i).name);
                        }
                        String name=   dd5list.get(0).name;
                        txtdd5.setText(name);
                        dd5id=  Integer.parseInt(dd5list.get(0).dynamic_dd_service5_id);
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
     * Same request, keeping dd6 and preselecting its first option into txtdd6 and dd6id.
     */
    private void getDropdownfieldsdd6() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd6list = response.body().dd6;
                        for (int i = 0; i < dd6list.size(); i++) {
                            Log.d("bbbbb", dd6list.get(i).name);
                        }
                        String name=   dd6list.get(0).name;
                        txtdd6.setText(name);
                        dd6id=  Integer.parseInt(dd6list.get(0).dynamic_dd_service6_id);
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
     * Same request, keeping dd7 and preselecting its first option into txtdd7 and dd7id.
     */
    private void getDropdownfieldsdd7() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd7list = response.body().dd7;
                        for (int i = 0; i < dd7list.size(); i++) {
                            Log.d("bbbbb", dd7list.get(i).name);
                        }
                        String name=   dd7list.get(0).name;
                        txtdd7.setText(name);
                        dd7id=  Integer.parseInt(dd7list.get(0).dynamic_dd_service7_id);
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
     * Same request, keeping dd8 and preselecting its first option into txtdd8 and dd8id.
     */
    private void getDropdownfieldsdd8() {
        apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd8list = response.body().dd8;
                        for (int i = 0; i < dd8list.size(); i++) {
                            Log.d("bbbbb", dd8list.get(i).name);
                        }
                        String name=   dd8list.get(0).name;
                        txtdd8.setText(name);
                        dd8id=  Integer.parseInt(dd8list.get(0).dynamic_dd_service8_id);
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The Home button goes through onBackPressed, which finishes this screen and starts
        // HomeActivity, and then calls finish as well.
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }

        if (id == R.id.advancedsearchid) {
            // Width is stretched to the parent before each showing of the advanced dialog.
            advancedsearchdialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            advancedsearchdialog.show();

        }
        if (id == R.id.ordersearchitem) {
            searchdialog.show();

        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Inflates the services menu, whose item ids onOptionsItemSelected matches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.servicesmenu, menu);
        advancedsearch = menu.findItem(R.id.advancedsearchid);
        search = menu.findItem(R.id.ordersearchitem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first, and then HomeActivity is started, so
        // back leads home whichever screen launched this one.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Turns raw touches on a RecyclerView into item clicks and long presses for a
     * UserManagementActivity.ClickListener, using the child view under the touch point and its
     * adapter position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final UserManagementActivity.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final UserManagementActivity.ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true for a single tap is what lets onInterceptTouchEvent report a
                    // click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector itself, only when a child lies
                    // under the press and a listener was given.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Feeds each event to the detector and reports a click when it sees a single tap.
            // Returning false leaves the event to the RecyclerView and its children.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Click and long-click callbacks taking a view and its position. RecyclerTouchListener uses
     * UserManagementActivity's interface of the same shape, not this one.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Left empty; the update spinner's anonymous listener receives its selections instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
