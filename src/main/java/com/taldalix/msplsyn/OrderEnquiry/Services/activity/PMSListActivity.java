/*
 * Shows paged lists of PMS records from the server and lets the user filter them, quick-edit a
 * row's status, dates and comments, or open the row in ServiceActivity. onCreate reads the intent
 * extras, builds the search and edit dialogs, and starts one of three loads chosen by the
 * "activities" extra. Tab layouts then switch the RecyclerView between the main, follow-up, active
 * and pending lists. A quick-edit tap copies the row's ids into shared get* fields; the matching
 * dialog's save button sends those ids with the edited values and reloads from page "0". The flag
 * field and the picked filter lists are shared input to the list request bodies.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.UserManagementActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceActivelistadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAdvancedlistadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssignedUserPmsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceFollowuplistadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePMSListAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePendinglistAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePmsreportlistadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceRegionAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicetypeAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAdvancedlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceFollowuplistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceGetpmslistbody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePMSListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmslistReportresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmslistbodyresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmsupdatelistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceUpdatepmsbody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is registered as the item listener on several spinners, but its own onItemSelected
 * is empty. Each of those spinners is then given an anonymous listener, and since a Spinner keeps
 * one listener, the anonymous ones are what run.
 */
public class PMSListActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private RecyclerView  recyclerviewpmslist;
    private ServicePMSListAdapter pmsListAdapter;
    /**
     * Holds the "activities" extra. onCreate, the main tab and getPmsUpdateList call equals on it
     * to pick between the "1", "2" and "DashBoardActivity" paths, so the extra has to be present.
     * Any other value starts no load at all.
     */
    private String getactivity;
    /**
     * Report range and list type from the intent. getPMSreportlist gets these same values for the
     * first page and for every later page, so the report range stays fixed while the screen is
     * open.
     */
    private String getfromdate;
    private String gettodate;
    private RelativeLayout addadvanceddatelayout, advancedclosuredatelayout,advancedactiondatelayout,servicetypelayout;
    /**
     * The "userid" extra, sent only as service_user_id in the report body. It is separate from the
     * session user id held in Userid.
     */
    private String getuserid;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ImageView imgNoData;
    private TextView txtpms,txtfollowup,txtactive,txtpending;
    /**
     * Companyid and Userid are the session ids as strings and go into every server call. updateid
     * ("1" to "3") becomes S_DateRangeMode; pmsstatusid, RegionId, assigneduserid and
     * Servicemasterid feed the single-item filter lists; mpage is the last page string passed to a
     * loader.
     */
    private String Companyid,statusid,serviceid,Servicemasterid,Userid,mpage,RegionId,assigneduserid,statusserviceid,updateid,pmsstatusid;
    /**
     * pmsListResps backs the main adapter and its click handler: page "0" swaps in the response's
     * list object, and later pages append to it. pmsListFromHomeDashboard is filled only on the
     * dashboard path.
     */
    private List<ServicePMSListResp.Data> pmsListResps,pmsListFromHomeDashboard;
    private List<ServiceAdvancedlistresp.Data> advancedlist;
    /**
     * One list shared by the follow-up, active and pending adapters and by all three of their
     * click handlers. Whichever of those three loaders answered last decides what each position in
     * it refers to.
     */
    private List<ServiceFollowuplistresp.Data> followuplistresps;
    private List<ServicePmslistReportresp.Data> pmslistReportresps;
    private List<ServiceAssignedUsesPmsResp> assigneduserspmslist;
    private List<Servicetypelistresp> servicetypelist;
    /**
     * Filter lists for the advanced search body (S_assigned, S_region, S_pmsstatus, S_Type). Each
     * stays empty until its picker is used and then holds exactly one id, because every pick
     * clears the list first. The same list objects are handed to each request.
     */
    private List<String> assignedlist;
    private List<String> regionlisting;
    private List<String> statuslisting;
    private List<String> typelisting;
    private ServiceFollowuplistadapter followuplistadapter;
    private ServiceActivelistadapter activelistadapter;
    private List<ServiceRegionListResp> regionlist;
    private String getlisttype;
    private ServiceAdvancedlistadapter advancedlistadapter;
    private ServicePmsupdatelistresp Pmsupdatelistresp;
    private ServicePMSListResp.Data Pmslistresp;
    private ServicePmsreportlistadapter pmsreportlistadapter;
    private ServicePendinglistAdapter pendinglistadapter;
    private Button btnadd,btnsearch,btsearch,btnaddfollowup,btnaddactive,btnaddpending,btnaddadvanced;
    private Spinner statusspinner,pmsstatusspinner,statusspinnerfollowup,updatespinner,statusspinneractive,statusspinnerpending,statusspinneradvanced,servicespinner;
    private Dialog editpmsdialogue,editfollowupdialogue,editactivedialogue,editpendingdialogue,searchdialog,advancedsearchdialog,editadvanceddialogue;
    private RelativeLayout regionlayout,statuslayout,fromdatelayout,todatelayout,addpmsdatelayout,addfolowuppmsdatelayout,addpendingpmsdatelayout,addactivepmsdatelayout,pmsactiondatelayout,pmsclosuredatelayout,pendingpmsactiondatelayout,pendingpmsclosuredatelayout,followuppmsactiondatelayout,folowuppmsclosuredatelayout,activepmsactiondatelayout,activepmsclosuredatelayout,assigneduserlayout;
    private EditText edcomments,followupedcomments,activeedcomments,pendingedcomments,edadvancedcomments,edtclientname,edadvancecomments;
    /**
     * SearchType for every list request body. It is 0 until a tab is tapped, then 1 for the main
     * list, 2 for follow-up, 3 for active and 4 for pending. It keeps the last tab, so an advanced
     * search carries it too.
     */
    private int flag;
    private LinearLayout id_heading_layout,servicelistpmslayout,servicelistfollowuplayout,servicelistactivelayout,servicelistpendinglayout;
    private TextView tvpmsstatus,txtfromdate,txttodate,txtregion,txtpmsdate,txtpmsactiondate,txtpmsclosuredate,txtassigneduser,txtadvancedactiondate,txtadvancedclosuredate,txtadvanceddate,txtservicetype;
    private TextView followuptxtpmsdate,followuptxtpmsactiondate,followuptxtpmsclosuredate,activetxtpmsdate,activetxtpmsactiondate,activetxtpmsclosuredate,pendingtxtpmsdate,pendingtxtpmsactiondate,pendingtxtpmsclosuredate;
    /**
     * Identifiers of the row last opened for quick edit. The adapter click handlers write them and
     * all five update methods read them, so saving any edit dialog sends the ids of the row opened
     * most recently.
     */
    private String getclientid,getclientname,getenquiryid,getserviceslaveid,getsttatusid,getpmsstatusid,getenquirystatusid,getpmsstatus;
    private MenuItem advancedsearch,search,newpercall;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Order matters. The update methods send the spinner position plus one as pms_status_id, so
     * Open is "1", Fixed is "2" and Closed is "3". showStatus finds a row's status by its index in
     * status. Labels in update map the same way to updateid.
     */
    private final String[] status={"Open","Fixed","Closed"},pmsstatus={"Open","Fixed","Closed"},service={"AMC","CAMC","PERCALL"},update={"Last Update","Action Date","Close Date"};
    private ServicetypeAdapter servicetypeAdapter;
    private ServiceAssignedUserPmsAdapter assignedUserspmsadapter;
    private ServiceRegionAdapter regionServiceAdapter;
    /**
     * Replaced on each showBottomDialogue call. The item click handlers of the region,
     * assigned-user and service-type adapters hide whichever sheet was shown last.
     */
    private BottomSheetList bottomSheetList;
    private SessionLite sessionLite;
    private boolean isEdit = false;
    /**
     * Wires every view and listener once. The only request started here is the one chosen by the
     * "activities" extra; all later loads come from scrolling, tabs, searches or saves.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_activity_p_m_s_list);
        // requireNonNull throws if the theme gives no action bar. That lets the unchecked
        // getSupportActionBar call that follows rely on a non-null bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("PMS List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Extras are read once. fromdate, todate, listtype and userid matter only on the "2" path,
        // where they go into the report request.
        Intent callerIntent =getIntent();
        getactivity = callerIntent.getStringExtra("activities");
        getfromdate =callerIntent.getStringExtra("fromdate");
        gettodate = callerIntent.getStringExtra("todate");
        getuserid =callerIntent.getStringExtra("userid");
        getlisttype = callerIntent.getStringExtra("listtype");
        pmslistReportresps = new ArrayList<>();
        // Both search dialogs are created before any lookup, because a Dialog's findViewById only
        // finds views after setContentView has given it a layout.
        advancedsearchdialog = new Dialog(PMSListActivity.this);
        searchdialog = new Dialog(PMSListActivity.this);

        //Declare all ids and layouts
        id_heading_layout=findViewById(R.id.id_heading_layout);

        // Layout first, then lookups. The region row, client name, comment field and search button
        // below all come from this dialog, not from the activity layout.
        advancedsearchdialog.setContentView(R.layout.service_pmsadvancedsearchdialog);
        regionlayout = advancedsearchdialog.findViewById(R.id.regionlayout);
        edtclientname = advancedsearchdialog.findViewById(R.id.id_edt_clientname);
        assigneduserlayout = advancedsearchdialog.findViewById(R.id.assigneduserlayout);
        txtassigneduser = advancedsearchdialog.findViewById(R.id.id_tv_assigneduser);
        txtregion = advancedsearchdialog.findViewById(R.id.id_tv_region);
        edadvancedcomments = advancedsearchdialog.findViewById(R.id.edcomments);
        btnsearch=advancedsearchdialog.findViewById(R.id.id_add_btn);
       servicetypelayout = advancedsearchdialog.findViewById(R.id.servicelayout);
       txtservicetype = advancedsearchdialog.findViewById(R.id.id_tv_service);

        // The plain search dialog supplies only the date range and the date mode. Its search
        // button still runs the full advanced search, so filters picked in the other dialog are
        // sent as well.
        searchdialog.setContentView(R.layout.service_searchdialog);
        fromdatelayout = searchdialog.findViewById(R.id.fromdatelayout);
        todatelayout = searchdialog.findViewById(R.id.todatelayout);
        txtfromdate = searchdialog.findViewById(R.id.id_tv_fromdate);
        txttodate = searchdialog.findViewById(R.id.id_tv_todate);
        btsearch = searchdialog.findViewById(R.id.btsearch);

        // Filter and lookup lists start empty. A search before any pick therefore sends empty
        // arrays for those filters.
        assignedlist = new ArrayList<>();
        regionlisting = new ArrayList<>();
        statuslisting = new ArrayList<>();
        typelisting = new ArrayList<>();
        assigneduserspmslist =new ArrayList<>();
        regionlist = new ArrayList<>();
        advancedlist= new ArrayList<>();
        servicetypelist = new ArrayList<>();
        // SessionLite supplies the company and user ids that are read further down.
        sessionLite = new SessionLite(PMSListActivity.this);

        //Edit data Dialogues
        editpmsdialogue= new Dialog(PMSListActivity.this);
        // One dialog per list kind. Their layouts reuse the same ids (id_add_btn,
        // addpmsdatelayout, edcomments and others), so each lookup below has to go through its own
        // dialog to reach the right widget.
        editfollowupdialogue= new Dialog(PMSListActivity.this);
        editactivedialogue= new Dialog(PMSListActivity.this);
        editpendingdialogue= new Dialog(PMSListActivity.this);
        editadvanceddialogue= new Dialog(PMSListActivity.this);

        // The advanced edit dialog serves rows from the advanced search list. Its save button
        // calls getpmsadvancedlist.
        editadvanceddialogue.setContentView(R.layout.service_editadvanceddialogue);
        btnaddadvanced=editadvanceddialogue.findViewById(R.id.id_add_btn);
        addadvanceddatelayout=editadvanceddialogue.findViewById(R.id.addpmsdatelayout);
        advancedactiondatelayout=editadvanceddialogue.findViewById(R.id.pmsactiondatelayout);
        advancedclosuredatelayout=editadvanceddialogue.findViewById(R.id.pmsclosuredatelayout);
        txtadvanceddate=editadvanceddialogue.findViewById(R.id.id_tv_pmsdate);
        edadvancecomments=editadvanceddialogue.findViewById(R.id.edcomments);
        txtadvancedactiondate=editadvanceddialogue.findViewById(R.id.id_tv_pmsactiondate);
        txtadvancedclosuredate=editadvanceddialogue.findViewById(R.id.id_tv_pmsclosuredate);


        editpmsdialogue.setContentView(R.layout.service_editdialoguepms);
        btnadd=editpmsdialogue.findViewById(R.id.id_add_btn);
        addpmsdatelayout=editpmsdialogue.findViewById(R.id.addpmsdatelayout);
        pmsactiondatelayout=editpmsdialogue.findViewById(R.id.pmsactiondatelayout);
        pmsclosuredatelayout=editpmsdialogue.findViewById(R.id.pmsclosuredatelayout);
        txtpmsdate=editpmsdialogue.findViewById(R.id.id_tv_pmsdate);
        edcomments=editpmsdialogue.findViewById(R.id.edcomments);
        txtpmsactiondate=editpmsdialogue.findViewById(R.id.id_tv_pmsactiondate);
        txtpmsclosuredate=editpmsdialogue.findViewById(R.id.id_tv_pmsclosuredate);

        editfollowupdialogue.setContentView(R.layout.service_editfollowupdialogue);
        btnaddfollowup=editfollowupdialogue.findViewById(R.id.id_add_btn);
        addfolowuppmsdatelayout=editfollowupdialogue.findViewById(R.id.addpmsdatelayout);
        followuppmsactiondatelayout=editfollowupdialogue.findViewById(R.id.pmsactiondatelayout);
        folowuppmsclosuredatelayout=editfollowupdialogue.findViewById(R.id.pmsclosuredatelayout);
        followuptxtpmsdate=editfollowupdialogue.findViewById(R.id.id_tv_pmsdate);
        followupedcomments=editfollowupdialogue.findViewById(R.id.edcomments);
        followuptxtpmsactiondate=editfollowupdialogue.findViewById(R.id.id_tv_pmsactiondate);
        followuptxtpmsclosuredate=editfollowupdialogue.findViewById(R.id.id_tv_pmsclosuredate);

        editactivedialogue.setContentView(R.layout.service_editactivedialogue);
        btnaddactive=editactivedialogue.findViewById(R.id.id_add_btn);
        addactivepmsdatelayout=editactivedialogue.findViewById(R.id.addpmsdatelayout);
        activepmsactiondatelayout=editactivedialogue.findViewById(R.id.pmsactiondatelayout);
        activepmsclosuredatelayout=editactivedialogue.findViewById(R.id.pmsclosuredatelayout);
        activetxtpmsdate=editactivedialogue.findViewById(R.id.id_tv_pmsdate);
        activeedcomments=editactivedialogue.findViewById(R.id.edcomments);
        activetxtpmsactiondate=editactivedialogue.findViewById(R.id.id_tv_pmsactiondate);
        activetxtpmsclosuredate=editactivedialogue.findViewById(R.id.id_tv_pmsclosuredate);

        editpendingdialogue.setContentView(R.layout.service_editpendingdialogue);
        btnaddpending=editpendingdialogue.findViewById(R.id.id_add_btn);
        addpendingpmsdatelayout=editpendingdialogue.findViewById(R.id.addpmsdatelayout);
        pendingpmsactiondatelayout=editpendingdialogue.findViewById(R.id.pmsactiondatelayout);
        pendingpmsclosuredatelayout=editpendingdialogue.findViewById(R.id.pmsclosuredatelayout);
        pendingtxtpmsdate=editpendingdialogue.findViewById(R.id.id_tv_pmsdate);
        pendingedcomments=editpendingdialogue.findViewById(R.id.edcomments);
        pendingtxtpmsactiondate=editpendingdialogue.findViewById(R.id.id_tv_pmsactiondate);
        pendingtxtpmsclosuredate=editpendingdialogue.findViewById(R.id.id_tv_pmsclosuredate);


        // Tab rows for the main, follow-up, active and pending lists. The TextViews inside them
        // show the counts that getPMSList, getPMSreportlist and getAdvancedsearchlist copy from
        // pmsreportcount.
        servicelistpmslayout= findViewById(R.id.id_service_list_pms_layout);
        servicelistfollowuplayout=findViewById(R.id.id_service_list_followup_layout);
        servicelistactivelayout=findViewById(R.id.id_service_list_active_layout);
        servicelistpendinglayout=findViewById(R.id.id_service_list_pending_layout);
        txtpms = findViewById(R.id.id_service_list_pms);
        txtfollowup = findViewById(R.id.id_service_list_followup);
        txtactive = findViewById(R.id.id_service_list_active);
        txtpending=findViewById(R.id.id_service_list_pending);

        // Converted to strings once; every request below passes these two values unchanged.
        Companyid=String.valueOf(sessionLite.getliteCompanyid());
        Userid= String.valueOf(sessionLite.getliteUserid());
        recyclerviewpmslist=findViewById(R.id.recyclerviewpmslist);
        imgNoData = findViewById(R.id.id_no_data_found_img);
        avLoadingIndicatorView =  findViewById(R.id.id_avi_progressbar);
        pmsListResps= new ArrayList<>();
        followuplistresps = new ArrayList<>();
        // One layout manager shared by the RecyclerView and by every
        // EndlessRecyclerViewScrollListener created later. Each listener therefore measures scroll
        // position on the list actually shown.
        linearLayoutManager=new LinearLayoutManager(getApplicationContext());

        //declare layoutmanager,itemanimator and item decorator
        recyclerviewpmslist.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recyclerviewpmslist.setHasFixedSize(true);
        recyclerviewpmslist.setItemAnimator(new DefaultItemAnimator());
        recyclerviewpmslist.addItemDecoration(new DividerItemDecoration(PMSListActivity.this, DividerItemDecoration.VERTICAL));

        // Main-list path. Page "0" is fetched at once, and the scroll listener then asks for
        // further pages with the page number it tracks, turned into a string for getPMSList.
        if (getactivity.equals("1")) {
            getPMSList("0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mpage=String.valueOf(page);
                    getPMSList(mpage);
                }
            };
            recyclerviewpmslist.addOnScrollListener(scrollListener);
        }
        else if (getactivity.equals("2")){
               // Report path. It has the same shape, but every page is requested with the intent's
               // date range and list type.
               getPMSreportlist(getfromdate,gettodate,getlisttype,"0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mpage=String.valueOf(page);
                    getPMSreportlist(getfromdate,gettodate,getlisttype,mpage);
                }
            };
            recyclerviewpmslist.addOnScrollListener(scrollListener);
        }

        else if(getactivity.equals("DashBoardActivity")){
            // The dashboard path uses a list already held by the Utils singleton and hides the
            // heading layout. No scroll listener is added, so no further pages or requests follow.
            pmsListFromHomeDashboard=Utils.getInstance().getDashBoardPMSList();
            id_heading_layout.setVisibility(View.GONE);
        }

        // Each tap refetches regions and opens the sheet straight away. The sheet shows the
        // adapter's current rows until getRegionList's response calls notifyDataSetChanged. The
        // lambda reads regionServiceAdapter only when tapped, so the assignment just below is in
        // time.
        regionlayout.setOnClickListener(v -> {
            getRegionList();
            showBottomDialogue("Region",regionServiceAdapter);
        });

        regionServiceAdapter = new ServiceRegionAdapter(PMSListActivity.this,regionlist);
        regionServiceAdapter.setItemClickListner((view, pos) -> {
            // pos indexes regionlist. getRegionList replaces that list and passes it to the
            // adapter in the same step, which keeps click positions in line with the rows shown.
            RegionId=regionlist.get(pos).region_master_id;
            txtregion.setText(regionlist.get(pos).region_name);
            // A new pick replaces the previous one, so S_region carries the region shown.
            regionlisting.clear();
            regionlisting.add(RegionId);
            bottomSheetList.hideDialog();
        });

        // Same pattern as regions: refetch, open the sheet at once, and let the response refresh
        // it.
        assigneduserlayout.setOnClickListener(v -> {
            getAssignedUserspmsList();
            showBottomDialogue("Assigned User",assignedUserspmsadapter);
        });
        assignedUserspmsadapter = new ServiceAssignedUserPmsAdapter(PMSListActivity.this,assigneduserspmslist);
        assignedUserspmsadapter.Setitemclicklistener((view, pos) -> {
            // full_name is what the user sees, and user_id is what the search sends.
            txtassigneduser.setText(assigneduserspmslist.get(pos).full_name);
            assigneduserid = assigneduserspmslist.get(pos).user_id;
            // As with regions, S_assigned carries only the user shown.
            assignedlist.clear();
            assignedlist.add(assigneduserid);
            bottomSheetList.hideDialog();
        });

        // The adapter is built before the tap handler. getServiceTypeMethod later swaps in the
        // fetched list with setList.
        servicetypeAdapter = new ServicetypeAdapter(PMSListActivity.this,servicetypelist);
        servicetypelayout.setOnClickListener(view -> {
            getServiceTypeMethod();
            showBottomDialogue("Service Type",servicetypeAdapter);
        });
        servicetypeAdapter.setItemClickListner((view, pos) -> {
            // The sheet is hidden first. The shown name and the sent id are then taken from the
            // same position.
            bottomSheetList.hideDialog();
            txtservicetype.setText(servicetypelist.get(pos).service_type_name);
            Servicemasterid = servicetypelist.get(pos).service_type_master_id;
            // typelisting carries only the service type shown.
            typelisting.clear();
            typelisting.add(Servicemasterid);

        });

        // Status filter spinner of the advanced search dialog, fed by pmsstatus. The activity
        // listener set here is replaced a few lines down.
        pmsstatusspinner=advancedsearchdialog.findViewById(R.id.statusspinner);
        pmsstatusspinner.setOnItemSelectedListener(PMSListActivity.this);
        // Raw ArrayAdapter over the fixed labels; the spinner lists them in array order.
        ArrayAdapter arrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,pmsstatus);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pmsstatusspinner.setAdapter(arrayAdapter);

        updatespinner=searchdialog.findViewById(R.id.datespinner);
        updatespinner.setOnItemSelectedListener(PMSListActivity.this);
        ArrayAdapter arrayAdapter1=new ArrayAdapter(this,android.R.layout.simple_spinner_item,update);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updatespinner.setAdapter(arrayAdapter1);

        // Maps the chosen label to "1", "2" or "3" and makes it the only status filter. A Spinner
        // reports its initial item once it is laid out, so after the dialog has been shown,
        // statuslisting holds "1" even if the user never touched it.
        pmsstatusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position comes from this spinner's adapter, so it is a valid index into
                // pmsstatus.
                try {
                    if (pmsstatus[position].equals("Open")) {
                        pmsstatusid="1";
                    }
                    else if (pmsstatus[position].equals("Fixed")) {
                        pmsstatusid ="2";
                    }
                    else if(pmsstatus[position].equals("Closed")){
                        pmsstatusid ="3";
                    }
                    // Cleared before adding, so one status id at most is sent.
                    statuslisting.clear();
                    statuslisting.add(pmsstatusid);
                }
                catch (Exception e){
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sets updateid for S_DateRangeMode. Until this fires, updateid is null and
        // getAdvancedsearchlist falls back to 1, which is also the number the first item maps to.
        updatespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try{
                    // "Last Update" gives "1", "Action Date" gives "2" and "Close Date" gives "3";
                    // getAdvancedsearchlist parses the string to an int.
                    if (update[position].equals("Last Update")) {
                        updateid="1";
                    }
                    else if (update[position].equals("Action Date")) {
                        updateid="2";
                    }
                    else if (update[position].equals("Close Date")) {
                        updateid="3";
                    }
                }
                catch (Exception e){
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs page "0" of the advanced search with every filter held so far, then adds a scroll
        // listener that asks for later advanced pages. addOnScrollListener keeps listeners added
        // earlier; only the tab handlers clear them.
        btnsearch.setOnClickListener(v -> {
            getAdvancedsearchlist("0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mpage=String.valueOf(page);
                    getAdvancedsearchlist(mpage);
                }
            };
            recyclerviewpmslist.addOnScrollListener(scrollListener);
            // cancel closes the dialog but keeps the same Dialog and its widgets, so the typed and
            // picked filters are still there on the next search.
            advancedsearchdialog.cancel();
        });

        // Same request as the advanced dialog's button. The from/to dates, the date mode and any
        // advanced filters all go into one body.
        btsearch.setOnClickListener(v -> {
            getAdvancedsearchlist("0");
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mpage=String.valueOf(page);
                    getAdvancedsearchlist(mpage);
                }
            };
            recyclerviewpmslist.addOnScrollListener(scrollListener);
            searchdialog.cancel();
        });

        // Opens a picker at today's date and writes the choice as "dd-MM-yyyy " text. monthOfYear
        // is zero-based, hence the +1, and single digits get a leading zero, so day 5 and
        // monthOfYear 2 become "05" and "03".
        fromdatelayout.setOnClickListener(v -> {

            // A fresh Calendar on each tap starts the picker at today, not at the date already
            // shown in the field.
            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        // This text, trailing space included, is sent as S_FromDate without
                        // conversion.
                        txtfromdate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        // Same picker for the end of the range. Its text goes to S_ToDate exactly as shown.
        todatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        txttodate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Dashboard rows come from pmsListFromHomeDashboard. Only the main and advanced adapters
        // are built on this path, and the main adapter's click handler here opens no dialog and no
        // screen.
        if(getactivity.equals("DashBoardActivity")){
            //Set Adapter
            pmsListAdapter=new ServicePMSListAdapter(PMSListActivity.this,pmsListFromHomeDashboard);
            advancedlistadapter=new ServiceAdvancedlistadapter(PMSListActivity.this,advancedlist);
            recyclerviewpmslist.setAdapter(pmsListAdapter);
            pmsListAdapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            });

        }else {
            // The follow-up, active and pending adapters start on the same followuplistresps
            // object. Their loaders later give each one the list it fetched.
            pmsListAdapter = new ServicePMSListAdapter(PMSListActivity.this,pmsListResps);
                advancedlistadapter=new ServiceAdvancedlistadapter(PMSListActivity.this,advancedlist);
            pmsreportlistadapter=new ServicePmsreportlistadapter(PMSListActivity.this,pmslistReportresps);
            followuplistadapter=new ServiceFollowuplistadapter(PMSListActivity.this,followuplistresps);
            activelistadapter=new  ServiceActivelistadapter(PMSListActivity.this,followuplistresps);
            pendinglistadapter=new ServicePendinglistAdapter(PMSListActivity.this,followuplistresps);

                recyclerviewpmslist.setAdapter(pmsListAdapter);
            // Each row has two icons. Quick edit copies the row into the shared get* fields and
            // fills the main edit dialog; edit opens ServiceActivity for the row's enquiry.
            pmsListAdapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                        String getpms = pmsListResps.get(pos).pms_date;
                        String getactiondate = pmsListResps.get(pos).pms_action_date;
                        String getclosedate = pmsListResps.get(pos).pms_close_date;
                        String getstatus = pmsListResps.get(pos).pms_status;
                        String getcomments = pmsListResps.get(pos).comments;
                        getclientid= pmsListResps.get(pos).client_id;
                        getclientname=pmsListResps.get(pos).client_name;
                        getenquiryid=pmsListResps.get(pos).enquiry_id;
                        getpmsstatusid=pmsListResps.get(pos).pms_status_id;
                        getpmsstatus = pmsListResps.get(pos).pms_status;
                        getenquirystatusid = pmsListResps.get(pos).enquiry_status_id;
                        getsttatusid = pmsListResps.get(pos).status_id;
                        getserviceslaveid=pmsListResps.get(pos).service_slave_id;
                        // Sets the dialog's spinner to the row's status before the dialog is
                        // shown, so saving without a change sends the row's current status id.
                        showStatus(statusspinner, getstatus);
                        // Server dates are yyyy-MM-dd. getDate turns them into the dd-MM-yyyy form
                        // the pickers write, or into "" when a date cannot be parsed, and that
                        // empty field is sent back as "" on save.
                        txtpmsdate.setText(getDate(getpms));
                        txtpmsactiondate.setText(getDate(getactiondate));
                        txtpmsclosuredate.setText(getDate(getclosedate));
                        edcomments.setText(getcomments);
                        // Widens the dialog window to the screen width, with its height following
                        // the content.
                        editpmsdialogue.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        editpmsdialogue.show();

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                        // ServiceActivity gets the enquiry id, the "PMSListActivity" tag and an
                        // empty service type. Every list's edit icon sends these same extras.
                        String enquiry_id = pmsListResps.get(pos).enquiry_id;
                        Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
                        intent.putExtra("enquiryid", enquiry_id);
                        intent.putExtra("activity","PMSListActivity");
                        intent.putExtra("servicetype","");
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    // An out-of-range position or a failing lookup is logged, and the tap is
                    // ignored.
                    Log.e("error", e.getMessage());
                }
            });

            // Report rows reuse the main edit dialog, so their save goes through getPmsUpdateList,
            // which reloads the list that matches the "activities" extra.
            pmsreportlistadapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                        String getpms = pmslistReportresps.get(pos).pms_date;
                        String getactiondate = pmslistReportresps.get(pos).pms_action_date;
                        String getclosedate = pmslistReportresps.get(pos).pms_close_date;
                        String getstatus = pmslistReportresps.get(pos).pms_status;
                        String getcomments = pmslistReportresps.get(pos).comments;
                        getclientid= pmslistReportresps.get(pos).client_id;
                        getclientname=pmslistReportresps.get(pos).client_name;
                        getenquiryid=pmslistReportresps.get(pos).enquiry_id;
                        getpmsstatusid=pmslistReportresps.get(pos).pms_status_id;
                        getpmsstatus = pmslistReportresps.get(pos).pms_status;
                        getenquirystatusid = pmslistReportresps.get(pos).enquiry_status_id;
                        getsttatusid = pmslistReportresps.get(pos).status_id;
                        getserviceslaveid=pmslistReportresps.get(pos).service_slave_id;
                        showStatus(statusspinner, getstatus);
                        txtpmsdate.setText(getDate(getpms));
                        txtpmsactiondate.setText(getDate(getactiondate));
                        txtpmsclosuredate.setText(getDate(getclosedate));
                        edcomments.setText(getcomments);
                        editpmsdialogue.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        editpmsdialogue.show();

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                        String enquiry_id = pmslistReportresps.get(pos).enquiry_id;
                        Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
                        intent.putExtra("enquiryid", enquiry_id);
                        intent.putExtra("servicetype","");
                        intent.putExtra("activity","PMSListActivity");
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            });

            // Follow-up rows open their own dialog, whose save calls getpmsfollowupupdatelist.
            followuplistadapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                        String getpms = followuplistresps.get(pos).pms_date;
                        String getactiondate = followuplistresps.get(pos).pms_action_date;
                        String getclosedate = followuplistresps.get(pos).pms_close_date;
                        String getstatus = followuplistresps.get(pos).pms_status;
                        String getcomments = followuplistresps.get(pos).comments;
                        getclientid= followuplistresps.get(pos).client_id;
                        getclientname=followuplistresps.get(pos).client_name;
                        getenquiryid=followuplistresps.get(pos).enquiry_id;
                        getpmsstatusid=followuplistresps.get(pos).pms_status_id;
                        getpmsstatus = followuplistresps.get(pos).pms_status;
                        getenquirystatusid = followuplistresps.get(pos).enquiry_status_id;
                        getsttatusid = followuplistresps.get(pos).status_id;
                        getserviceslaveid=followuplistresps.get(pos).service_slave_id;
                        showStatus(statusspinnerfollowup, getstatus);
                        followuptxtpmsdate.setText(getDate(getpms));
                        followuptxtpmsactiondate.setText(getDate(getactiondate));
                        followuptxtpmsclosuredate.setText(getDate(getclosedate));
                        followupedcomments.setText(getcomments);
                        editfollowupdialogue.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        editfollowupdialogue.show();

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                        String enquiry_id = followuplistresps.get(pos).enquiry_id;
                        Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
                        intent.putExtra("enquiryid", enquiry_id);
                        intent.putExtra("activity","PMSListActivity");
                        intent.putExtra("servicetype","");
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            });

            // Reads followuplistresps, the same object the active loader hands to this adapter, so
            // positions match after getPMSActivelist.
            activelistadapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                        String getpms = followuplistresps.get(pos).pms_date;
                        String getactiondate = followuplistresps.get(pos).pms_action_date;
                        String getclosedate = followuplistresps.get(pos).pms_close_date;
                        String getstatus = followuplistresps.get(pos).pms_status;
                        String getcomments = followuplistresps.get(pos).comments;
                        getclientid= followuplistresps.get(pos).client_id;
                        getclientname=followuplistresps.get(pos).client_name;
                        getenquiryid=followuplistresps.get(pos).enquiry_id;
                        getpmsstatusid=followuplistresps.get(pos).pms_status_id;
                        getpmsstatus = followuplistresps.get(pos).pms_status;
                        getenquirystatusid = followuplistresps.get(pos).enquiry_status_id;
                        getsttatusid = followuplistresps.get(pos).status_id;
                        getserviceslaveid=followuplistresps.get(pos).service_slave_id;
                        showStatus(statusspinneractive, getstatus);
                        activetxtpmsdate.setText(getDate(getpms));
                        activetxtpmsactiondate.setText(getDate(getactiondate));
                        activetxtpmsclosuredate.setText(getDate(getclosedate));
                        activeedcomments.setText(getcomments);
                        editactivedialogue.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        editactivedialogue.show();

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                        String enquiry_id = followuplistresps.get(pos).enquiry_id;
                        Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
                        intent.putExtra("enquiryid", enquiry_id);
                        intent.putExtra("activity","PMSListActivity");
                        intent.putExtra("servicetype","");
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            });
            // Pending rows also read followuplistresps and open the pending dialog, whose save
            // calls getpmspendingupdatelist.
            pendinglistadapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                        String getpms = followuplistresps.get(pos).pms_date;
                        String getactiondate = followuplistresps.get(pos).pms_action_date;
                        String getclosedate = followuplistresps.get(pos).pms_close_date;
                        String getstatus = followuplistresps.get(pos).pms_status;
                        String getcomments = followuplistresps.get(pos).comments;
                        getclientid= followuplistresps.get(pos).client_id;
                        getclientname=followuplistresps.get(pos).client_name;
                        getenquiryid=followuplistresps.get(pos).enquiry_id;
                        getpmsstatusid=followuplistresps.get(pos).pms_status_id;
                        getpmsstatus = followuplistresps.get(pos).pms_status;
                        getenquirystatusid = followuplistresps.get(pos).enquiry_status_id;
                        getsttatusid = followuplistresps.get(pos).status_id;
                        getserviceslaveid=followuplistresps.get(pos).service_slave_id;
                        showStatus(statusspinnerpending, getstatus);
                        pendingtxtpmsdate.setText(getDate(getpms));
                        pendingtxtpmsactiondate.setText(getDate(getactiondate));
                        pendingtxtpmsclosuredate.setText(getDate(getclosedate));
                        pendingedcomments.setText(getcomments);
                        editpendingdialogue.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        editpendingdialogue.show();

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                        String enquiry_id = followuplistresps.get(pos).enquiry_id;
                        Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
                        intent.putExtra("enquiryid", enquiry_id);
                        intent.putExtra("activity","PMSListActivity");
                        intent.putExtra("servicetype","");
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            });

            // Advanced search rows read advancedlist and open the advanced edit dialog, whose save
            // reruns the search.
            advancedlistadapter.setItemClickListner((view, pos) -> {

                try{
                    if (view.getId() == R.id.img_quickedit_userlist) {

                        String getpms = advancedlist.get(pos).pms_date;
                        String getactiondate = advancedlist.get(pos).pms_action_date;
                        String getclosedate = advancedlist.get(pos).pms_close_date;
                        String getstatus = advancedlist.get(pos).pms_status;
                        String getcomments = advancedlist.get(pos).comments;
                        getclientid= advancedlist.get(pos).client_id;
                        getclientname=advancedlist.get(pos).client_name;
                        getenquiryid=advancedlist.get(pos).enquiry_id;
                        getpmsstatusid=advancedlist.get(pos).pms_status_id;
                        getpmsstatus = advancedlist.get(pos).pms_status;
                        getenquirystatusid = advancedlist.get(pos).enquiry_status_id;
                        getsttatusid = advancedlist.get(pos).status_id;
                        getserviceslaveid=advancedlist.get(pos).service_slave_id;
                        showStatus(statusspinneradvanced, getstatus);
                        txtadvanceddate.setText(getDate(getpms));
                        txtadvancedactiondate.setText(getDate(getactiondate));
                        txtadvancedclosuredate.setText(getDate(getclosedate));
                        edadvancecomments.setText(getcomments);
                        editadvanceddialogue.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        editadvanceddialogue.show();

                    } else if(view.getId() == R.id.img_edit_userlist) {
                        isEdit = true;
                        String enquiry_id = advancedlist.get(pos).enquiry_id;
                        Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
                        intent.putExtra("enquiryid", enquiry_id);
                        intent.putExtra("activity","PMSListActivity");
                        intent.putExtra("servicetype","");
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            });
        }


        // Main tab. Sets SearchType 1 and drops every scroll listener, so no earlier list keeps
        // paging into this one, then reloads page "0" on the path the extra chose. On the
        // dashboard path neither branch runs.
        servicelistpmslayout.setOnClickListener(v -> {

            try {
                flag=1;
                recyclerviewpmslist.clearOnScrollListeners();
                if (getactivity.equals("1")) {
                    getPMSList("0");
                    scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            mpage = String.valueOf(page);
                            getPMSList(mpage);
                        }
                    };
                    recyclerviewpmslist.addOnScrollListener(scrollListener);
                } else if (getactivity.equals("2")) {
                    getPMSreportlist(getfromdate, gettodate, getlisttype, "0");
                    scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            mpage = String.valueOf(page);
                            getPMSreportlist(getfromdate, gettodate, getlisttype, mpage);
                        }
                    };
                    recyclerviewpmslist.addOnScrollListener(scrollListener);
                }
            }
            catch (Exception e){
                Log.e("error", e.getMessage());
            }
        });

        // Follow-up tab. Sets SearchType 2, removes the old listeners, fetches page "0" and
        // restarts paging for this list.
        servicelistfollowuplayout.setOnClickListener(v -> {
            try{
                flag=2;
                recyclerviewpmslist.clearOnScrollListeners();
                    getPMSfollowuplist("0");
                scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        mpage = String.valueOf(page);
                        getPMSfollowuplist(mpage);
                    }
                };
                recyclerviewpmslist.addOnScrollListener(scrollListener);
            }
            catch (Exception e){
                Log.e("error", e.getMessage());
            }

        });
        // Active tab. Same steps as the follow-up tab, with SearchType 3.
        servicelistactivelayout.setOnClickListener(v -> {
            try {
                flag=3;
                recyclerviewpmslist.clearOnScrollListeners();
                getPMSActivelist("0");
                scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        mpage = String.valueOf(page);
                        getPMSActivelist(mpage);
                    }
                };
                recyclerviewpmslist.addOnScrollListener(scrollListener);
            }catch (Exception e){
                Log.e("error", e.getMessage());
            }

        });
        // Pending tab. Same steps, with SearchType 4.
        servicelistpendinglayout.setOnClickListener(v -> {
            try {
                flag=4;
                recyclerviewpmslist.clearOnScrollListeners();
                getPMSpendinglist("0");
                scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        mpage = String.valueOf(page);
                        getPMSpendinglist(mpage);
                    }
                };
                recyclerviewpmslist.addOnScrollListener(scrollListener);
            }catch (Exception e){
                Log.e("error", e.getMessage());
            }
        });

        // Each save button builds its update from the get* fields and its own dialog's widgets.
        btnadd.setOnClickListener(v -> getPmsUpdateList());

        btnaddadvanced.setOnClickListener(v -> getpmsadvancedlist());

        btnaddfollowup.setOnClickListener(v -> getpmsfollowupupdatelist());

        btnaddactive.setOnClickListener(v -> getpmsactiveupdatelist());

        btnaddpending.setOnClickListener(v -> getpmspendingupdatelist());

        // Each edit dialog's status spinner has its own id, unlike the other shared ids.
        statusspinner =editpmsdialogue.findViewById(R.id.statusspinner);
        statusspinnerfollowup =editfollowupdialogue.findViewById(R.id.statusspinnerfollowup);
        statusspinneractive =editactivedialogue.findViewById(R.id.statusspinneractive);
        statusspinnerpending =editpendingdialogue.findViewById(R.id.statusspinnerpending);
        statusspinneradvanced =editadvanceddialogue.findViewById(R.id.statusspinneradvanced);

        statusspinner.setOnItemSelectedListener(PMSListActivity.this);
        statusspinnerfollowup.setOnItemSelectedListener(PMSListActivity.this);
        statusspinneractive.setOnItemSelectedListener(PMSListActivity.this);
        statusspinnerpending.setOnItemSelectedListener(PMSListActivity.this);
        statusspinneradvanced.setOnItemSelectedListener(PMSListActivity.this);
         // One ArrayAdapter over status backs all five spinners. They share the data, and each
         // spinner keeps its own selection.
         arrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,status);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusspinner.setAdapter(arrayAdapter);
        statusspinnerfollowup.setAdapter(arrayAdapter);
        statusspinneractive.setAdapter(arrayAdapter);
        statusspinnerpending.setAdapter(arrayAdapter);
        statusspinneradvanced.setAdapter(arrayAdapter);

        statusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (status[position].equals("Open")) {
                       statusserviceid="1";
                    }
                    else if (status[position].equals("Fixed")) {
                        statusserviceid ="2";
                    }
                    else {
                        statusserviceid ="3";
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        statusspinnerpending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (status[position].equals("Open")) {
                        statusserviceid="1";
                    }
                    else if (status[position].equals("Fixed")) {
                        statusserviceid ="2";
                    }
                    else {
                        statusserviceid ="3";
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        statusspinnerfollowup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (status[position].equals("Open")) {
                        statusserviceid="1";
                    }
                    else if (status[position].equals("Fixed")) {
                        statusserviceid ="2";
                    }
                    else {
                        statusserviceid ="3";
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        statusspinneractive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (status[position].equals("Open")) {
                        statusserviceid="1";
                    }
                    else if (status[position].equals("Fixed")) {
                        statusserviceid ="2";
                    }
                    else {
                        statusserviceid ="3";
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        statusspinneradvanced.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (status[position].equals("Open")) {
                        statusserviceid="1";
                    }
                    else if (status[position].equals("Fixed")) {
                        statusserviceid ="2";
                    }
                    else {
                        statusserviceid ="3";
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Start-date picker for the main dialog. getPmsUpdateList turns this text back into
        // yyyy-MM-dd.
        addpmsdatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        // Same zero-padded, space-ended text as the search pickers. reverseDate
                        // accepts the trailing space because parsing stops after the year.
                        txtpmsdate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Start-date picker for the follow-up dialog. getpmsfollowupupdatelist reads this field on
        // save.
        addfolowuppmsdatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        followuptxtpmsdate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Start-date picker for the active dialog. getpmsactiveupdatelist reads this field on
        // save.
        addactivepmsdatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        activetxtpmsdate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Start-date picker for the pending dialog. getpmspendingupdatelist reads this field on
        // save.
        addpendingpmsdatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        pendingtxtpmsdate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });


        // Start-date picker for the advanced edit dialog. getpmsadvancedlist reads this field on
        // save.
        addadvanceddatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        txtadvanceddate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });


        // Action-date picker for the main dialog; the value becomes pms_action_date after
        // reverseDate.
        pmsactiondatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        txtpmsactiondate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Action-date picker for the follow-up dialog.
        followuppmsactiondatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        followuptxtpmsactiondate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();

        });
        // Action-date picker for the active dialog.
        activepmsactiondatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        activetxtpmsactiondate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();

        });
        // Action-date picker for the pending dialog.
        pendingpmsactiondatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        pendingtxtpmsactiondate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        // Action-date picker for the advanced edit dialog.
        advancedactiondatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        txtadvancedactiondate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        // Close-date picker for the main dialog; the value becomes pms_close_date after
        // reverseDate.
        pmsclosuredatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        txtpmsclosuredate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Close-date picker for the follow-up dialog.
        folowuppmsclosuredatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        followuptxtpmsclosuredate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Close-date picker for the active dialog.
        activepmsclosuredatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        activetxtpmsclosuredate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Close-date picker for the pending dialog.
        pendingpmsclosuredatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        pendingtxtpmsclosuredate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        // Close-date picker for the advanced edit dialog.
        advancedclosuredatelayout.setOnClickListener(v -> {

            final java.util.Calendar c = java.util.Calendar.getInstance();
            int mYear = c.get(java.util.Calendar.YEAR); // current year
            int mMonth = c.get(java.util.Calendar.MONTH); // current month
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH); // current day

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PMSListActivity.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (day.length()==1)
                            day="0"+day;
                        if (month.length()==1)
                            month="0"+month;
                        txtadvancedclosuredate.setText(day+"-"+month+"-"+year+" ");
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

    }

    /**
     * Fetches the users for the assigned-user sheet. On success the body list replaces
     * assigneduserspmslist and goes to the adapter, so click positions index the rows on screen.
     */
    private void getAssignedUserspmsList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // apiInterface is inherited. enqueue runs the call in the background, and Retrofit on
        // Android delivers the callbacks on the main thread, so they can touch views.
        apiInterface.getAssignedUser(Companyid,Userid).enqueue(new Callback<List<ServiceAssignedUsesPmsResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceAssignedUsesPmsResp>> call, @NonNull Response<List<ServiceAssignedUsesPmsResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if(response.isSuccessful()){
                        assigneduserspmslist=response.body();
                        int size=assigneduserspmslist.size();
                        assignedUserspmsadapter.Setlist(assigneduserspmslist);
                        assignedUserspmsadapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e){
                    Log.e("error",e.getMessage());
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceAssignedUsesPmsResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fetches regions for the region sheet in the same way, using the company and user ids.
     */
    private void getRegionList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getRegion(Companyid,Userid).enqueue(new Callback<List<ServiceRegionListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceRegionListResp>> call, @NonNull Response<List<ServiceRegionListResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if(response.isSuccessful()){
                        // The response list replaces regionlist, so the adapter's click lambda
                        // indexes the new rows.
                        regionlist=response.body();
                        int size=regionlist.size();
                        regionServiceAdapter.setList(regionlist);
                        regionServiceAdapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e){
                    Log.e("error",e.getMessage());
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceRegionListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Builds a new sheet around the given adapter each time. Rows that a fetch brings in later
     * appear in the open sheet through the adapter's notifyDataSetChanged.
     */
    private void showBottomDialogue(String strHeading, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(PMSListActivity.this,strHeading, adapter,0);
        bottomSheetList.showDialog();
    }

    /**
     * Saves the main quick-edit dialog. The ids come from the row opened last; status, dates and
     * comments come from the dialog's widgets.
     */
    private void getPmsUpdateList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServiceUpdatepmsbody updatepmsbody = new ServiceUpdatepmsbody();
        updatepmsbody.service_slave_id=getserviceslaveid;
        updatepmsbody.client_id=getclientid;
        updatepmsbody.client_name=getclientname;
        updatepmsbody.enquiry_id=getenquiryid;
        // Both the numeric id and the text are read from this dialog's spinner, whose positions
        // follow Open = "1", Fixed = "2", Closed = "3".
        updatepmsbody.pms_status_id=String.valueOf(statusspinner.getSelectedItemPosition()+1);
        updatepmsbody.pms_status=statusspinner.getSelectedItem().toString();
        updatepmsbody.enquiry_status_id=getenquirystatusid;
        // Picker and getDate text is dd-MM-yyyy, and reverseDate reorders it to yyyy-MM-dd. Day 07
        // and month 11 of a year Y become "Y-11-07"; an empty field becomes "".
        updatepmsbody.pms_start_date=reverseDate(txtpmsdate.getText().toString());
        updatepmsbody.pms_action_date=reverseDate(txtpmsactiondate.getText().toString());
        updatepmsbody.pms_close_date=reverseDate(txtpmsclosuredate.getText().toString());
        updatepmsbody.comments=edcomments.getText().toString();
        updatepmsbody.status_id=getsttatusid;

        // On success the dialog closes and page "0" of the list chosen by the extra is reloaded
        // with a new scroll listener. Any other HTTP status leaves the dialog open.
        apiInterface.getupdate(updatepmsbody).enqueue(new Callback<ServicePmsupdatelistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Response<ServicePmsupdatelistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        editpmsdialogue.cancel();
                        // The reload follows the extra, not the list on screen. A report row
                        // edited here reloads the report list, and a main row reloads the main
                        // list.
                        if(getactivity.equals("1")) {
                            getPMSList("0");
                            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    mpage = String.valueOf(page);
                                    getPMSList(mpage);
                                }
                            };
                            recyclerviewpmslist.addOnScrollListener(scrollListener);
                        }
                        else if (getactivity.equals("2")){
                            getPMSreportlist(getfromdate, gettodate, getlisttype, "0");
                            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    mpage = String.valueOf(page);
                                    getPMSreportlist(getfromdate, gettodate, getlisttype, mpage);
                                }
                            };
                            recyclerviewpmslist.addOnScrollListener(scrollListener);
                        }
                    }
                }
                catch (Exception e){
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Throwable t) {
                // On network failure the indicator is hidden and the dialog stays open, so the
                // same values can be saved again.
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(PMSListActivity.this, "Update failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs the filtered search for one page. Every filter is read from the dialogs at call time,
     * so later pages reuse whatever is on screen when the user scrolls.
     */
    private void getAdvancedsearchlist(String page) {
        avLoadingIndicatorView.setVisibility(android.view.View.VISIBLE);

        ServicePmslistbodyresp pmslistbodyresp = new ServicePmslistbodyresp();
        // updateid is null until the date-mode spinner reports a choice, and the fallback 1
        // matches its first item. A picked "3" becomes 3.
        pmslistbodyresp.S_DateRangeMode=updateid==null?1:Integer.parseInt(updateid);
        // Blank text is stored as "", other text as typed. The dates keep the dd-MM-yyyy form and
        // the trailing space that the pickers wrote.
        if(txtfromdate.getText().toString().length()==0){
            pmslistbodyresp.S_FromDate="";
        }
        else {
            pmslistbodyresp.S_FromDate=txtfromdate.getText().toString();
        }
        if (txttodate.getText().toString().length()==0){
            pmslistbodyresp.S_ToDate="";
        }
        else{
            pmslistbodyresp.S_ToDate=txttodate.getText().toString();
        }
        if (edtclientname.getText().toString().length()==0){
            pmslistbodyresp.S_CustromerCompany="";
        }
        else {
            pmslistbodyresp.S_CustromerCompany=edtclientname.getText().toString();
        }
        // These are the live filter lists, not copies, so the body holds the single id each picker
        // left in them.
        pmslistbodyresp.S_assigned=assignedlist;
        pmslistbodyresp.S_pmsstatus=statuslisting;
        pmslistbodyresp.S_region=regionlisting;
        pmslistbodyresp.S_Type=typelisting;
        if(edadvancedcomments.getText().toString().length()==0) {
            pmslistbodyresp.S_comment="";
        }
        else {
            pmslistbodyresp.S_comment=edadvancedcomments.getText().toString();
        }
        // SearchType carries the last tab tapped, or 0 if none has been tapped.
        pmslistbodyresp.SearchType=flag;

        // The JSON is built only for the debug log; Retrofit serializes the body object itself.
        String body = new Gson().toJson(pmslistbodyresp);
        Log.d("body",body);

        apiInterface.getadvancedsearch(Companyid,Userid,page,pmslistbodyresp).enqueue(new Callback<ServiceAdvancedlistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServiceAdvancedlistresp> call, @NonNull Response<ServiceAdvancedlistresp> response) {

                try {
                    if (response.isSuccessful()) {
                        Log.d("responsee",response.toString());
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // Page "0" swaps in the response list, and any higher page appends to the
                        // end. For example, 10 rows plus a 10-row page 1 give 20. The adapter then
                        // gets the resulting list.
                        if (Integer.parseInt(page) > 0) {
                            advancedlist.addAll(advancedlist.size(),response.body().data);
                        }
                        else {
                            advancedlist=response.body().data;
                        }

                        /**
                         * Set Response PMS report
                         */
                        String pmscount=response.body().pmsreportcount.pms_count;
                        // Tab counts are refreshed from pmsreportcount on every page, not only on
                        // the first.
                        txtpms.setText(pmscount);
                        String todaysfollowupcount=response.body().pmsreportcount.todays_follow_up;
                        txtfollowup.setText(todaysfollowupcount);
                        String activepmscount=response.body().pmsreportcount.active_pms;
                        txtactive.setText(activepmscount);

                        String pendingpmscount=response.body().pmsreportcount.pending_pms;
                        txtpending.setText(pendingpmscount);

                        // setList hands over the current list object, which page "0" may just have
                        // replaced.
                        advancedlistadapter.setList(advancedlist);
                        // Calling setAdapter on each response makes this the visible list,
                        // whatever list was shown before.
                        recyclerviewpmslist.setAdapter(advancedlistadapter);
                        advancedlistadapter.notifyDataSetChanged();
                        // The no-data image follows the whole accumulated list, not only the last
                        // page.
                        if(advancedlist.size()==0)
                        {
                            imgNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            imgNoData.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }


            }

            @Override
            public void onFailure(@NonNull Call<ServiceAdvancedlistresp> call, @NonNull Throwable t) {
            }
        });
    }


    /** Starts a quick-edit spinner at the row's status; an unknown status leaves it as it is. */
    private void showStatus(Spinner spinner, String pmsStatus) {
        // indexOf compares with equals, so "Fixed" gives 1, while null or a label not in status
        // gives -1.
        int statuspos = Arrays.asList(status).indexOf(pmsStatus);
        if (statuspos >= 0) spinner.setSelection(statuspos);
    }

    /**
     * Saves the follow-up dialog in the same way as getPmsUpdateList, then reloads page "0" of the
     * follow-up list and adds a listener for its later pages.
     */
    private void getpmsfollowupupdatelist() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServiceUpdatepmsbody updatepmsbody = new ServiceUpdatepmsbody();
        updatepmsbody.service_slave_id=getserviceslaveid;
        updatepmsbody.client_id=getclientid;
        updatepmsbody.client_name=getclientname;
        updatepmsbody.enquiry_id=getenquiryid;
        // The position-plus-one rule of the main dialog, applied to this dialog's spinner.
        updatepmsbody.pms_status_id=String.valueOf(statusspinnerfollowup.getSelectedItemPosition()+1);
        updatepmsbody.pms_status=statusspinnerfollowup.getSelectedItem().toString();
        updatepmsbody.enquiry_status_id=getenquirystatusid;
        updatepmsbody.pms_start_date=reverseDate(followuptxtpmsdate.getText().toString());
        updatepmsbody.pms_action_date=reverseDate(followuptxtpmsactiondate.getText().toString());
        updatepmsbody.pms_close_date=reverseDate(followuptxtpmsclosuredate.getText().toString());
        updatepmsbody.comments=followupedcomments.getText().toString();
        updatepmsbody.status_id=getsttatusid;

        apiInterface.getupdate(updatepmsbody).enqueue(new Callback<ServicePmsupdatelistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Response<ServicePmsupdatelistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        editfollowupdialogue.cancel();
                        getPMSfollowuplist("0");
                            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    mpage = String.valueOf(page);
                                    getPMSfollowuplist(mpage);
                                }
                            };
                            recyclerviewpmslist.addOnScrollListener(scrollListener);


                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Throwable t) {
            }
        });
    }

   /**
    * Saves the advanced edit dialog, then reruns the advanced search from page "0".
    */
   private void getpmsadvancedlist() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServiceUpdatepmsbody updatepmsbody = new ServiceUpdatepmsbody();
       updatepmsbody.service_slave_id=getserviceslaveid;
       updatepmsbody.client_id=getclientid;
       updatepmsbody.client_name=getclientname;
       updatepmsbody.enquiry_id=getenquiryid;
       updatepmsbody.pms_status_id=String.valueOf(statusspinneradvanced.getSelectedItemPosition()+1);
       updatepmsbody.pms_status=statusspinneradvanced.getSelectedItem().toString();
       updatepmsbody.enquiry_status_id=getenquirystatusid;
       updatepmsbody.pms_start_date=reverseDate(txtadvanceddate.getText().toString());
       updatepmsbody.pms_action_date=reverseDate(txtadvancedactiondate.getText().toString());
       updatepmsbody.pms_close_date=reverseDate(txtadvancedclosuredate.getText().toString());
       updatepmsbody.comments=edadvancecomments.getText().toString();
       updatepmsbody.status_id=getsttatusid;



        apiInterface.getupdate(updatepmsbody).enqueue(new Callback<ServicePmsupdatelistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Response<ServicePmsupdatelistresp> response) {
                try {
                    if(response.isSuccessful()){

                        avLoadingIndicatorView.setVisibility(View.GONE);
                        editadvanceddialogue.cancel();


                        // Reuses the advanced filters still held, so the refreshed list matches
                        // the search the edited row came from.
                        getAdvancedsearchlist("0");
                            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    mpage = String.valueOf(page);
                                    getAdvancedsearchlist(mpage);
                                }
                            };
                            recyclerviewpmslist.addOnScrollListener(scrollListener);

                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Saves the active dialog, then reloads page "0" of the active list and adds paging for it.
     */
    private void getpmsactiveupdatelist() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServiceUpdatepmsbody updatepmsbody = new ServiceUpdatepmsbody();

        updatepmsbody.service_slave_id=getserviceslaveid;
        updatepmsbody.client_id=getclientid;
        updatepmsbody.client_name=getclientname;
        updatepmsbody.enquiry_id=getenquiryid;
        // Same position-plus-one rule, applied to the active dialog's spinner.
        updatepmsbody.pms_status_id=String.valueOf(statusspinneractive.getSelectedItemPosition()+1);
        updatepmsbody.pms_status=statusspinneractive.getSelectedItem().toString();
        updatepmsbody.enquiry_status_id=getenquirystatusid;
        updatepmsbody.pms_start_date=reverseDate(activetxtpmsdate.getText().toString());
        updatepmsbody.pms_action_date=reverseDate(activetxtpmsactiondate.getText().toString());
        updatepmsbody.pms_close_date=reverseDate(activetxtpmsclosuredate.getText().toString());
        updatepmsbody.comments=activeedcomments.getText().toString();
        updatepmsbody.status_id=getsttatusid;

        apiInterface.getupdate(updatepmsbody).enqueue(new Callback<ServicePmsupdatelistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Response<ServicePmsupdatelistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        editactivedialogue.cancel();

                        getPMSActivelist("0");
                            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    mpage = String.valueOf(page);
                                    getPMSActivelist(mpage);
                                }
                            };
                            recyclerviewpmslist.addOnScrollListener(scrollListener);

                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Throwable t) {
            }
        });
    }
    /**
     * Saves the pending dialog, then reloads page "0" of the pending list.
     */
    private void getpmspendingupdatelist() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServiceUpdatepmsbody updatepmsbody = new ServiceUpdatepmsbody();
        updatepmsbody.service_slave_id=getserviceslaveid;
        updatepmsbody.client_id=getclientid;
        updatepmsbody.client_name=getclientname;
        updatepmsbody.enquiry_id=getenquiryid;
        // Same position-plus-one rule, applied to the pending dialog's spinner.
        updatepmsbody.pms_status_id=String.valueOf(statusspinnerpending.getSelectedItemPosition()+1);
        updatepmsbody.pms_status=statusspinnerpending.getSelectedItem().toString();
        updatepmsbody.enquiry_status_id=getenquirystatusid;
        updatepmsbody.pms_start_date=reverseDate(pendingtxtpmsdate.getText().toString());
        updatepmsbody.pms_action_date=reverseDate(pendingtxtpmsactiondate.getText().toString());
        updatepmsbody.pms_close_date=reverseDate(pendingtxtpmsclosuredate.getText().toString());
        updatepmsbody.comments=pendingedcomments.getText().toString();
        updatepmsbody.status_id=getsttatusid;

        apiInterface.getupdate(updatepmsbody).enqueue(new Callback<ServicePmsupdatelistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Response<ServicePmsupdatelistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    editpendingdialogue.cancel();
                        getPMSpendinglist("0");
                        scrollListener=new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                            @Override
                            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                               mpage=String.valueOf(page);
                               getPMSpendinglist(mpage);
                            }
                        };

                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePmsupdatelistresp> call, @NonNull Throwable t) {
            }
        });
    }


    /**
     * Turns dd-MM-yyyy text into yyyy-MM-dd for the server. Text it cannot read, including "",
     * makes it return "".
     */
    private String reverseDate(String strDate)
    {
        try {
            // New formatters on each call; SimpleDateFormat keeps parsing state inside the
            // instance, so fresh ones keep calls independent.
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // parse(String) may stop before the end of the text, which is why the pickers'
            // trailing space does no harm.
            Date date = originalFormat.parse(strDate);
            return targetFormat.format(date);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            Log.e("reverseDate ",e.getMessage());
        }
        // Both failure branches fall through to "", the value sent when a date field is blank.
        return "";
    }


    /**
     * Follow-up list. The body carries no filters, only SearchType from flag, so advanced filters
     * never narrow this list.
     */
    private  void getPMSfollowuplist(String page) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServicePmslistbodyresp pmslistbodyresp = new ServicePmslistbodyresp();
        // Mode 1 plus empty strings and empty arrays turns every filter off.
        pmslistbodyresp.S_DateRangeMode=1;
        pmslistbodyresp.S_FromDate="";
        pmslistbodyresp.S_ToDate="";
        pmslistbodyresp.S_CustromerCompany="";
        pmslistbodyresp.S_assigned=new ArrayList<>();
        pmslistbodyresp.S_pmsstatus=new ArrayList<>();
        pmslistbodyresp.S_region=new ArrayList<>();
        pmslistbodyresp.S_Type=new ArrayList<>();
        pmslistbodyresp.S_comment="";
        pmslistbodyresp.SearchType=flag;


        // page is passed with the company and user ids, and each page number returns one slice.
        apiInterface.getpmsfollowplist(Companyid,Userid,page,pmslistbodyresp).enqueue(new Callback<ServiceFollowuplistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServiceFollowuplistresp> call, @NonNull Response<ServiceFollowuplistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);



                        // Page "0" replaces the shared list object, which the active and pending
                        // adapters may still hold from an earlier load.
                        if (Integer.parseInt(page) > 0) {
                            followuplistresps.addAll(followuplistresps.size(),response.body().data);
                        }
                        else {
                            followuplistresps = response.body().data;
                        }
                        followuplistadapter.setList(followuplistresps);
                        recyclerviewpmslist.setAdapter(followuplistadapter);
                        followuplistadapter.notifyDataSetChanged();
                        if(followuplistresps.size()==0)
                        {
                            imgNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            imgNoData.setVisibility(View.GONE);
                        }

                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServiceFollowuplistresp> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Active list. It sends the same filter-free body as the follow-up list and fills the active
     * adapter.
     */
    private void getPMSActivelist(String page) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServicePmslistbodyresp pmslistbodyresp = new ServicePmslistbodyresp();
        pmslistbodyresp.S_DateRangeMode=1;
        pmslistbodyresp.S_FromDate="";
        pmslistbodyresp.S_ToDate="";
        pmslistbodyresp.S_CustromerCompany="";
        pmslistbodyresp.S_assigned=new ArrayList<>();
        pmslistbodyresp.S_pmsstatus=new ArrayList<>();
        pmslistbodyresp.S_region=new ArrayList<>();
        pmslistbodyresp.S_Type=new ArrayList<>();
        pmslistbodyresp.S_comment="";
        pmslistbodyresp.SearchType=flag;


        apiInterface.getpmsactivelist(Companyid,Userid,page,pmslistbodyresp).enqueue(new Callback<ServiceFollowuplistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServiceFollowuplistresp> call, @NonNull Response<ServiceFollowuplistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        if (Integer.parseInt(page) > 0) {
                            followuplistresps.addAll(followuplistresps.size(),response.body().data);
                        }
                        else {
                            followuplistresps = response.body().data;
                        }
                        // The active adapter is given followuplistresps, the list its click
                        // handler reads.
                        activelistadapter.setList(followuplistresps);
                        recyclerviewpmslist.setAdapter(activelistadapter);
                        activelistadapter.notifyDataSetChanged();
                        if(followuplistresps.size()==0)
                        {
                            imgNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            imgNoData.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }
            @Override
            public void onFailure(@NonNull Call<ServiceFollowuplistresp> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Pending list. It sends the same filter-free body and fills the pending adapter.
     */
    private  void getPMSpendinglist(String page) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServicePmslistbodyresp pmslistbodyresp = new ServicePmslistbodyresp();
        pmslistbodyresp.S_DateRangeMode=1;
        pmslistbodyresp.S_FromDate="";
        pmslistbodyresp.S_ToDate="";
        pmslistbodyresp.S_CustromerCompany="";
        pmslistbodyresp.S_assigned=new ArrayList<>();
        pmslistbodyresp.S_pmsstatus=new ArrayList<>();
        pmslistbodyresp.S_region=new ArrayList<>();
        pmslistbodyresp.S_Type=new ArrayList<>();
        pmslistbodyresp.S_comment="";
        pmslistbodyresp.SearchType=flag;


        apiInterface.getpmspendinglist(Companyid,Userid,page,pmslistbodyresp).enqueue(new Callback<ServiceFollowuplistresp>() {
            @Override
            public void onResponse(@NonNull Call<ServiceFollowuplistresp> call, @NonNull Response<ServiceFollowuplistresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        if (Integer.parseInt(page) > 0) {
                            followuplistresps.addAll(followuplistresps.size(),response.body().data);
                        }
                        else {
                            followuplistresps = response.body().data;
                        }
                        // The pending adapter is given followuplistresps, the list its click
                        // handler reads.
                        pendinglistadapter.setList(followuplistresps);
                        recyclerviewpmslist.setAdapter(pendinglistadapter);
                        pendinglistadapter.notifyDataSetChanged();
                        if(followuplistresps.size()==0)
                        {
                            imgNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            imgNoData.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }
            @Override
            public void onFailure(@NonNull Call<ServiceFollowuplistresp> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fetches service types for the sheet. Unlike the other lookups, it shows no indicator and
     * sends only Companyid.
     */
    private void getServiceTypeMethod() {
        apiInterface.getServicetype(Companyid).enqueue(new Callback<List<Servicetypelistresp>>() {
            @Override
            public void onResponse(@NonNull Call<List<Servicetypelistresp>> call, @NonNull Response<List<Servicetypelistresp>> response) {

                try {
                    if(response.isSuccessful()){
                        servicetypelist=response.body();
                        int size=servicetypelist.size();
                        servicetypeAdapter.setList(servicetypelist);
                        servicetypeAdapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e){
                    Log.e("error",e.getMessage());
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<Servicetypelistresp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * The reverse of reverseDate: server yyyy-MM-dd text becomes the dd-MM-yyyy form the dialogs
     * show, and text that cannot be parsed gives "".
     */
    private String getDate(String strdate)
    {
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = originalFormat.parse(strdate);
            return targetFormat.format(date);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            Log.e("reverseDate ",e.getMessage());
        }
        return "";
    }


    /**
     * Main list. It sends a filter-free body with SearchType from flag, for the page given by the
     * caller.
     */
    private void getPMSList(String page) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ServicePmslistbodyresp pmslistbodyresp = new ServicePmslistbodyresp();
        pmslistbodyresp.S_DateRangeMode=1;
        pmslistbodyresp.S_FromDate="";
        pmslistbodyresp.S_ToDate="";
        pmslistbodyresp.S_CustromerCompany="";
        pmslistbodyresp.S_assigned=new ArrayList<>();
        pmslistbodyresp.S_pmsstatus=new ArrayList<>();
        pmslistbodyresp.S_region=new ArrayList<>();
        pmslistbodyresp.S_Type=new ArrayList<>();
        pmslistbodyresp.S_comment="";
        pmslistbodyresp.SearchType=flag;
        // Serialized only for the debug log.
        String body = new Gson().toJson(pmslistbodyresp);
        Log.d("getbody",body);

        apiInterface.getpmslist(Companyid,Userid,page,pmslistbodyresp).enqueue(new Callback<ServicePMSListResp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePMSListResp> call, @NonNull Response<ServicePMSListResp> response) {
                Log.d("responseee",response.toString());
                try {
                    if(response.isSuccessful()){

                        avLoadingIndicatorView.setVisibility(View.GONE);

                        if (Integer.parseInt(page) > 0) {
                            pmsListResps.addAll(pmsListResps.size(),response.body().data);
                        }
                        else {
                            // Page "0" swaps in the response list; later pages append to it.
                            pmsListResps = response.body().data;
                        }

                        /**
                         * Set Response PMS report
                         */
                        String pmscount=response.body().pmsreportcount.pms_count;
                        // Tab counts come from the same response as the rows.
                        txtpms.setText(pmscount);
                        String todaysfollowupcount=response.body().pmsreportcount.todays_follow_up;
                        txtfollowup.setText(todaysfollowupcount);
                        String activepmscount=response.body().pmsreportcount.active_pms;
                        txtactive.setText(activepmscount);

                        String pendingpmscount=response.body().pmsreportcount.pending_pms;
                        txtpending.setText(pendingpmscount);

                        // The adapter gets the current list object, since page "0" may have
                        // replaced it.
                        pmsListAdapter.setList(pmsListResps);
                        recyclerviewpmslist.setAdapter(pmsListAdapter);
                        pmsListAdapter.notifyDataSetChanged();


                        if(pmsListResps.size()==0)
                        {
                            imgNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            imgNoData.setVisibility(View.GONE);
                        }

                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePMSListResp> call, @NonNull Throwable t) {
                // Failure hides the indicator and shows the no-data image only when no rows are
                // held, so a failed later page leaves the loaded rows on screen; a toast reports
                // it.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (pmsListResps.size()==0) {
                    imgNoData.setVisibility(View.VISIBLE);
                }
                Toast.makeText(PMSListActivity.this, "Unable to load the PMS list", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps references to the three menu items; taps on them are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.service_pmsmenu, menu);
        advancedsearch=menu.findItem(R.id.advancedsearchid);
        search=menu.findItem(R.id.ordersearchitem);
        newpercall=menu.findItem(R.id.newpercall);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Report list. It uses a different body type carrying the session ids, the intent range, the
     * "userid" extra, the list type and a fixed ass_crea_user_id of 2; Companyid is also passed
     * next to the page.
     */
    private void getPMSreportlist(String getservicefromdate, String getservicetodate, String getlisttype,String page) {

        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        ServiceGetpmslistbody getpmslistbody = new ServiceGetpmslistbody();
        getpmslistbody.company_id=Companyid;
        getpmslistbody.user_id=Userid;
        getpmslistbody.S_FromDate=getservicefromdate;
        getpmslistbody.To_date=getservicetodate;
        getpmslistbody.ass_crea_user_id=2;
        getpmslistbody.service_user_id=getuserid;
        getpmslistbody.list_type=getlisttype;

        apiInterface.getpmsreport(Companyid,page,getpmslistbody).enqueue(new Callback<ServicePmslistReportresp>() {
            @Override
            public void onResponse(@NonNull Call<ServicePmslistReportresp> call, @NonNull Response<ServicePmslistReportresp> response) {
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // Same paging rule as the other loaders: page "0" replaces the list, and
                        // later pages append.
                        if (Integer.parseInt(page) > 0) {
                            pmslistReportresps.addAll(pmslistReportresps.size(),response.body().data);
                        }
                        else {
                            pmslistReportresps = response.body().data;
                        }

                        /**
                         * Set Response PMS report
                         */
                        String pmscount=response.body().pmsreportcount.pms_count;
                        // Report responses also refresh the four tab counts.
                        txtpms.setText(pmscount);
                        String todaysfollowupcount=response.body().pmsreportcount.todays_follow_up;
                        txtfollowup.setText(todaysfollowupcount);
                        String activepmscount=response.body().pmsreportcount.active_pms;
                        txtactive.setText(activepmscount);

                        String pendingpmscount=response.body().pmsreportcount.pending_pms;
                        txtpending.setText(pendingpmscount);


                        // The report adapter gets the current list object, and setAdapter makes it
                        // the visible list.
                        pmsreportlistadapter.setList(pmslistReportresps);
                        recyclerviewpmslist.setAdapter(pmsreportlistadapter);
                        pmsreportlistadapter.notifyDataSetChanged();
                        if(pmslistReportresps.size()==0) {
                            imgNoData.setVisibility(View.VISIBLE);
                        }
                        else {
                            imgNoData.setVisibility(View.GONE);
                        }

                    }
                }
                catch (Exception e){
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicePmslistReportresp> call, @NonNull Throwable t) {
            }
        });
    }
    /**
     * Checks each id in turn. No branch returns early, so every tap also reaches
     * super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow closes the screen through the back handling, followed by finish.
            onBackPressed();
            finish();
        }

        if (id== R.id.advancedsearchid) {
        // Shows the stored dialog, so earlier filter choices are still in its widgets.
        advancedsearchdialog.show();
        }

        if(id== R.id.ordersearchitem){
            // The plain search dialog keeps its picked dates between openings in the same way.
            searchdialog.show();
        }

        if (id==R.id.newpercall) {
            // New per-call entry: ServiceActivity gets enquiry id "0", with "Percall" as both the
            // service type and the activity tag.
            Intent intent =new Intent(getApplicationContext(), ServiceActivity.class);
            intent.putExtra("enquiryid", "0");
            intent.putExtra("servicetype","Percall");
            intent.putExtra("activity","Percall");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    /**
     * Does nothing. Every spinner that had this listener was later given an anonymous one, which
     * is what runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Tap and long-press callbacks that receive the touched row's view and adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into tap and long-press callbacks through a
     * GestureDetector, without taking over the touch stream.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        /**
         * Typed as UserManagementActivity.ClickListener, so callers supply that interface rather
         * than the one declared above.
         */
        private final UserManagementActivity.ClickListener clicklistener;
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final UserManagementActivity.ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on tap-up makes gestureDetector.onTouchEvent report true,
                    // which onInterceptTouchEvent treats as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press. Between rows this is null, and nothing is
                    // reported.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Looks up the row under the finger for every event, before the detector sees it.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // && short-circuits, so the detector only receives events that land on a row while a
            // listener is set. getChildAdapterPosition can be NO_POSITION for a row that is being
            // removed.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false keeps RecyclerView from intercepting, so scrolling and the rows' own
            // clickable views still get the events.
            return false;
        }

        /**
         * Never receives gestures, because this listener never starts intercepting.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
