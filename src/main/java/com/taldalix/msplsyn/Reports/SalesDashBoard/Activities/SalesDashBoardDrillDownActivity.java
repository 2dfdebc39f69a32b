/*
 * Shows the drill-down rows behind one sales dashboard chart, chosen by the "position" intent
 * extra, and lets the user filter them through a search dialog. onCreate builds the dialog first,
 * because callCharts reads the dialog's date fields and selected positions each time it builds a
 * request body. It then remaps the position to the chart number the API takes and loads page 0.
 * callCharts sends the body to the opportunity endpoint when that number is 7 and to the general
 * endpoint otherwise, filling the matching RecyclerView adapter: rows are replaced on page 0 and
 * appended on later pages. Scrolling, the dialog's submit button and the month picker all lead
 * back to callCharts, the last two after resetting paging, while loadSpinnerData, callBranchList
 * and the general response fill the filter dropdowns, each with "All" at index 0.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Model.NewHistoryEndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.BottomSheetMonthListAdapter;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.DrillDownOpportunityAdapters.SalesDashboardDrillDownOpportunityMainAdapter;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.SalesDashBoardDrillDownAdapter;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardOppertunityResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchBody;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchResp;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the paging, filter and response state that onCreate, callCharts, the search dialog
 * listeners and the network callbacks all read and overwrite.
 */
public class SalesDashBoardDrillDownActivity extends AppCompatActivity {

    private RecyclerView drill_down_recyclerview;
    private AVLoadingIndicatorView id_avi_progressbar_id;
    /**
     * Zero-based page number sent with each drill-down request; it is taken from the scroll
     * listener and put back to 0 whenever filters or the month change, which makes callCharts
     * replace rather than append rows.
     */
    private int page = 0;
    /**
     * Rows for the general adapter; replaced by the response list on page 0 and extended on later
     * pages.
     */
    private ArrayList<SalesDashBoardSearchResp.DrillDownData> salesDashBoardDrillDownRespList;
    /**
     * Rows for the opportunity adapter, managed the same way as the general rows.
     */
    private ArrayList<SalesDashBoardOppertunityResp.DrillDownData> salesDashBoardDrillDownRespOppertunityList;
    private SalesDashboardDrillDownOpportunityMainAdapter salesDashboardDrillDownOpportunityMainAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SalesDashBoardDrillDownAdapter salesDashBoardDrillDownAdapter;
    private SessionLite sessionLite;
    private NewHistoryEndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * First holds the raw "position" extra, used for the title and the adapter choice, then the
     * remapped number from onCreate that callCharts, the stage dropdown and the status lookups
     * compare against.
     */
    private int chartPos;
    private Dialog drillDownSearchDialog;
    private AutoCompleteTextView chart_user_spinner_id;
    private AutoCompleteTextView sale_stages_auto_complete_text;
    private AutoCompleteTextView chart_region_spinner_id;
    private AutoCompleteTextView chart_branch_spinner_id;
    private TextView chart_from_date_txt_id;
    private TextView chart_based_on_spinner_id;
    private TextView chart_type_spinner_id;
    private TextView chart_to_date_txt_id;
    private Button chart_submit_button_id;
    /**
     * Last dates picked in the dialog, in dd-MM-yyyy; callCharts reads the text views, not these
     * fields.
     */
    private String toDate = "";
    private String fromDate = "";
    private List<SalesDashBoardSearchResp.OrderStatus> orderStatusList;
    private List<SalesDashBoardSearchResp.CompletedOrderStatus> completedOrderStatusList;
    private List<OrderAdvancedSearch.ClientRegion> regionListForSearch;
    private List<OrderAdvancedSearch.User> userListForSearch;
    private List<ServiceBranchServiceListResp> branchListForSearch;
    private List<String> usersStringList;
    private List<String> regionsStringList;
    private List<String> orderStatusStringList;
    private List<String> completedOrderStatusStringList;
    private List<String> branchStringList;
    private ArrayAdapter<String> userArrayAdapter;
    private ArrayAdapter<String> regionArrayAdapter;
    private ArrayAdapter<String> orderStatusAdapter;
    /**
     * Positions in the "All"-prefixed name lists: 0 means All and is sent as "-1", and any other
     * value n selects element n-1 of the matching object list.
     */
    private int selectedUserPos = 0;
    private int selectedRegionPos = 0;
    private int selectedBranchPos = 0;
    private int selectedSaleStagePos = 0;
    private ArrayAdapter<String> completedOrderStatusAdapter;
    private ArrayAdapter<String> branchArrayAdapter;
    private Group hide_sale_stage_group;
    private Group hideDateHeading;
    /**
     * Month labels and their matching dates from the last response; the two lists share indexes,
     * so selectedSpinnerMonth picks the same month in both.
     */
    private ArrayList<String> monthList;
    private ArrayList<String> dateMonthList;
    private BottomSheetMonthListAdapter bottomSheetMonthListAdapter;
    /**
     * Body of the most recent request; the opportunity row click copies its branch, region, user
     * and status ids into the next screen.
     */
    private SalesDashBoardSearchBody salesDashBoardSearchBody;
    private TextView monthPickerTv;
    private BottomSheetList bottomSheetList;
    /**
     * Index of the month chosen in the bottom sheet, used for both month lists and set back to 0
     * when a response returns fewer months.
     */
    private int selectedSpinnerMonth = 0;
    /**
     * Scratch fields shared by both date pickers while they format a picked date.
     */
    private String Year;
    private String Month;
    private String Dayofmonth;
    private SalesDashBoardSearchResp salesDashBoardSearchResp;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_sales_dash_board_drill_down );

        if (getSupportActionBar() != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
        }

        ActionBar actionBar = getSupportActionBar();

        drill_down_recyclerview=findViewById(R.id.drill_down_recyclerview );
        id_avi_progressbar_id=findViewById ( R.id.id_avi_progressbar_id );
        hideDateHeading=findViewById ( R.id.hideDateHeading );
        monthPickerTv=findViewById ( R.id.monthPickerTv );

        sessionLite=new SessionLite ( this );
        // Defaults to 0 when the extra is absent; 0 matches no title, gets the general adapter and
        // keeps its value through the remap below.
        chartPos = getIntent().getIntExtra ( "position",0 );

        // The month heading stays hidden until callCharts runs for the opportunity chart.
        hideDateHeading.setVisibility ( View.GONE );


        // Must run before callCharts, which reads the dialog's date text views and stage group; it
        // also starts the user and region lookup.
        initDrillDownSearchDlg ();

        if (actionBar != null) {
            // Titles are keyed by position minus one, so position 1 shows the first title and
            // position 10 the last; this uses the raw position, before the remap further down.
            switch (chartPos - 1 ) {
                case 0: {
                    actionBar.setTitle ( "Closed Won Opportunities by month" );
                    break;
                }
                case 1: {
                    actionBar.setTitle ( "Pipeline by Month and Stage" );
                    break;
                }
                case 2: {
                    actionBar.setTitle ( "Total Pipeline by Proportion" );
                    break;
                }
                case 3: {
                    actionBar.setTitle ( "Top 5 Accounts With Pipeline" );
                    break;
                }
                case 4: {
                    actionBar.setTitle ( "Pipeline by Created Date" );
                    break;
                }
                case 5: {
                    actionBar.setTitle ( "Completed Activities per Salesperson" );
                    break;
                }
                case 6: {
                    actionBar.setTitle ( "Leaking Funnel Report" );
                    break;
                }
                case 7: {
                    actionBar.setTitle ( "Average Deal Size" );
                    break;
                }
                case 8: {
                    actionBar.setTitle ( "Quality Metrics- All Open Opportunities" );
                    break;
                }
                case 9: {
                    actionBar.setTitle ( "Opportunity Conversation Rates" );
                    break;
                }
            }
        }

        // The month lists start empty so the bottom sheet adapter and the click handler have lists
        // before any response arrives.
        salesDashBoardDrillDownRespList = new ArrayList<> (  );
        monthList = new ArrayList<> (  );
        dateMonthList = new ArrayList<> (  );
        linearLayoutManager=new LinearLayoutManager ( this );

        salesDashBoardDrillDownAdapter=new SalesDashBoardDrillDownAdapter ( salesDashBoardDrillDownRespList,this,chartPos );
        drill_down_recyclerview.setLayoutManager ( linearLayoutManager );
        drill_down_recyclerview.addItemDecoration ( new DividerItemDecoration ( this,DividerItemDecoration.VERTICAL) );

        salesDashBoardDrillDownRespOppertunityList=new ArrayList<> (  );
        salesDashboardDrillDownOpportunityMainAdapter=new SalesDashboardDrillDownOpportunityMainAdapter ( salesDashBoardDrillDownRespOppertunityList,this );

        // Both adapters are built but only one is attached: position 10 gets the opportunity
        // adapter and every other position the general one.
        if ( chartPos == 10 ) {
            drill_down_recyclerview.setAdapter ( salesDashboardDrillDownOpportunityMainAdapter );
        } else {
            drill_down_recyclerview.setAdapter ( salesDashBoardDrillDownAdapter );
        }

        // Only the opportunity adapter reports clicks to this handler, so rows of the other charts
        // open nothing from here.
        salesDashboardDrillDownOpportunityMainAdapter.setItemClickListner ( new ItemClickListner () {
            @Override
            public void onItemClick ( View view, int pos ) {
                // Clicks on any view other than these eight recovery and order value cells are
                // ignored.
                if (view.getId ()==R.id.monthlyPercentageOfRecoveriesValueTv
                        || view.getId ()==R.id.monthlyNoOfOrdersReceivedValueTv
                        || view.getId ()==R.id.monthlyValueOfOrdersReceivedValueTv
                        || view.getId ()==R.id.monthlyValueRecoveredValueTv
                        ||view.getId ()==R.id.grandTotalPercentageOfRecoveriesValueTv
                        || view.getId ()==R.id.grandTotalNoOfOrdersReceivedValueTv
                        || view.getId ()==R.id.grandTotalvalueOfOrdersReceivedValueTv
                        || view.getId ()==R.id.grandTotalValueRecoveredValueTv) {

                    // Opens the enquiry list with chart number 9, a date range built from the
                    // selected month, the filters of the last request and the tapped row's user
                    // id.
                    Intent intent = new Intent ( SalesDashBoardDrillDownActivity.this, DrillDownEnquiryListActivity.class );
                    intent.putExtra ( "chartPos", 9 );
                    intent.putExtra ( "FromDateMonth", dateMonthList.get ( selectedSpinnerMonth ) );

                    // Monthly cells end at the next month; the last month and grand totals end at the selected "to" date
                    if(selectedSpinnerMonth != dateMonthList.size ()-1
                            && view.getId ()!=R.id.grandTotalPercentageOfRecoveriesValueTv
                            && view.getId ()!=R.id.grandTotalNoOfOrdersReceivedValueTv
                            && view.getId ()!=R.id.grandTotalvalueOfOrdersReceivedValueTv
                            && view.getId ()!=R.id.grandTotalValueRecoveredValueTv){
                        // With six months loaded and month 2 selected, a monthly cell sends
                        // date_month[2] to date_month[3]; with month 5 selected, or on a grand
                        // total cell, the end is the dialog's "to" date converted by revDate.
                        intent.putExtra ( "ToDateMonth", dateMonthList.get ( selectedSpinnerMonth + 1 ) );

                    }else {
                        intent.putExtra ( "ToDateMonth", revDate( chart_to_date_txt_id.getText().toString() ) );

                    }
                    intent.putExtra ( "branchId", salesDashBoardSearchBody.branch_id );
                    intent.putExtra ( "regionId", salesDashBoardSearchBody.region_id );
                    intent.putExtra ( "userIdFromSearch", salesDashBoardSearchBody.user_id );
                    intent.putExtra ( "statusId", salesDashBoardSearchBody.status_id );
                    // pos is the adapter position and indexes the same list the adapter was last
                    // given in callCharts.
                    intent.putExtra ( "userIdFromClick", salesDashBoardDrillDownRespOppertunityList.get ( pos ).user_id );


                    startActivity ( intent );
                }
            }
        } );

        Log.i ( "whatIsChartPos Actual",""+chartPos);

        // Remap the chart position before calling the drill-down API
        if (chartPos>5 && chartPos != 8 && chartPos != 9 && chartPos != 10 && chartPos != 11) {
            // For example 6 becomes 9 and 7 becomes 10, while 8 is kept, 11 becomes 8, 9 becomes
            // 6, 10 becomes 7 and anything up to 5 is kept. So 7, the number that selects the
            // opportunity endpoint in callCharts, comes only from position 10, the position given
            // the opportunity adapter.
            chartPos = (chartPos+3);
        }else if(chartPos == 11){
            chartPos = 8;
        }else if(chartPos == 9){
            chartPos = 6;
        }else if(chartPos== 10){
            chartPos = 7;
        }

        Log.i ( "whatIsChartPos Modded",""+chartPos);
        // First load: page 0 with the dialog's default range of the past year and every filter set
        // to All.
        callCharts();

        // Created after the first load; each further page is requested with whatever the dialog
        // holds at that moment.
        endlessRecyclerViewScrollListener = new NewHistoryEndlessRecyclerViewScrollListener ( linearLayoutManager ) {
            @Override
            public void onLoadMore ( int mPage, int totalItemsCount, RecyclerView view ) {
                // Any page other than 0 makes callCharts append its rows to the current list.
                page = mPage;
                callCharts ();
            }
        };

        drill_down_recyclerview.addOnScrollListener ( endlessRecyclerViewScrollListener);

        // Starts from the empty monthList; the opportunity branch of callCharts passes it each new
        // month list through setList.
        bottomSheetMonthListAdapter = new BottomSheetMonthListAdapter ( monthList,this );
        // The month picker and the item listener below both use this local sheet.
        BottomSheetList bottomSheetList = new BottomSheetList ( this,"Month", bottomSheetMonthListAdapter, 0);


        monthPickerTv.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                bottomSheetList.showDialog ();
            }
        } );

        bottomSheetMonthListAdapter.setItemClickListner ( new ItemClickListner () {
            @Override
            public void onItemClick ( View view, int pos ) {
                bottomSheetList.hideDialog ();
                // Choosing a month reloads from page 0. On the
                // opportunity chart, selectedSpinnerMonth sets the label and is passed into the
                // adapter.
                selectedSpinnerMonth = pos;
                // Resetting the scroll listener together with page 0 makes scrolling count pages
                // from the start again.
                endlessRecyclerViewScrollListener.resetState ();
                page = 0;
                callCharts ();
            }
        } );

    }


    /**
     * Builds a fresh request body on every call, so a scroll page uses the dialog's current dates
     * and positions whether or not submit was pressed, then picks the endpoint by the remapped
     * chart number. The progress indicator is shown first and hidden on every response, failure
     * and caught exception.
     */
    private void callCharts () {
        try {
            id_avi_progressbar_id.setVisibility ( View.VISIBLE );

            // The status name lists are rebuilt with "All" at index 0 before each request, and the
            // general response appends names after it, keeping name n aligned with element n-1 of
            // the status lists.
            completedOrderStatusStringList = new ArrayList<> (  );
            orderStatusStringList = new ArrayList<> (  );

            completedOrderStatusStringList.add ( "All" );
            orderStatusStringList.add ( "All" );

            salesDashBoardSearchBody = new SalesDashBoardSearchBody (  );

            salesDashBoardSearchBody.ass_crea_user_id ="1";
            salesDashBoardSearchBody.company_id=String.valueOf ( sessionLite.getliteCompanyid () );
            // Dates go from the dialog's dd-MM-yyyy text to yyyy-MM-dd; text that does not parse
            // is sent as an empty string.
            salesDashBoardSearchBody.S_FromDate = revDate ( chart_from_date_txt_id.getText ().toString () );
            salesDashBoardSearchBody.To_date = revDate ( chart_to_date_txt_id.getText ().toString () );
            salesDashBoardSearchBody.type_id = "1";

            // Picking the third user in the dropdown gives position 3, since "All" sits at 0, and
            // sends userListForSearch.get(2).user_id.
            if (selectedUserPos!=0) {
                salesDashBoardSearchBody.user_id = String.valueOf(userListForSearch.get(selectedUserPos - 1).user_id);
            } else {
                salesDashBoardSearchBody.user_id = "-1";
            }

            if (selectedRegionPos!=0) {
                salesDashBoardSearchBody.region_id = String.valueOf(regionListForSearch.get(selectedRegionPos - 1).region_master_id);
            } else {
                salesDashBoardSearchBody.region_id = "-1";
            }

            if (selectedBranchPos!=0) {
                salesDashBoardSearchBody.branch_id = String.valueOf(branchListForSearch.get(selectedBranchPos - 1).branch_master_id);
            } else {
                salesDashBoardSearchBody.branch_id = "-1";
            }

            // A non-zero stage position reads the status list kept from the previous general
            // response: chart 1 uses order statuses, charts 3, 4, 6, 8 and 9 completed ones, and
            // any other chart sends -1 and hides the stage field.
            if (selectedSaleStagePos!=0) {
                if (chartPos==1) {
                    salesDashBoardSearchBody.status_id = String.valueOf(orderStatusList.get(selectedSaleStagePos - 1).status_id);
                }else if (chartPos == 3 ||chartPos ==4 || chartPos == 6 || chartPos ==8 || chartPos ==9){
                    salesDashBoardSearchBody.status_id = String.valueOf(completedOrderStatusList.get(selectedSaleStagePos - 1).status_id);
                }else {
                    salesDashBoardSearchBody.status_id = "-1";
                    hide_sale_stage_group.setVisibility ( View.GONE );
                }

            } else {
                // With no stage chosen, charts 2, 5 and 7 hide the stage field and the others keep
                // it visible.
                salesDashBoardSearchBody.status_id = "-1";
                if (chartPos==2 ||  chartPos ==5 || chartPos == 7){
                hide_sale_stage_group.setVisibility ( View.GONE );                        }
            }


            Log.i ( "SaledDBDrilldownBody", "" + new Gson ().toJson ( salesDashBoardSearchBody ) );

            // Chart number 7 takes the opportunity endpoint and every other number takes the
            // general one; both pass the session user id, page and chart number as separate
            // arguments next to the body.
            if (chartPos == 7) {
                hideDateHeading.setVisibility ( View.VISIBLE );

                BaseActivity.apiInterface.getSalesDashboardDrillDownOpportunityResp ( String.valueOf ( sessionLite.getliteUserid () ), String.valueOf ( page ), String.valueOf ( chartPos ), salesDashBoardSearchBody ).enqueue ( new Callback<SalesDashBoardOppertunityResp> () {
                    @Override
                    public void onResponse ( Call<SalesDashBoardOppertunityResp> call, Response<SalesDashBoardOppertunityResp> response ) {
                        if (response.isSuccessful ()) {
                            try {

                                // The month lists are replaced on every page, not only on page 0.
                                monthList = response.body ().month;
                                dateMonthList = response.body ().date_month;

                                // Keeps the selected month valid when a new range yields fewer
                                // months, e.g. index 8 with six months returned falls back to 0;
                                // an empty month list throws at the next line, and the catch below
                                // hides the indicator.
                                if (selectedSpinnerMonth >= monthList.size ()) {
                                    selectedSpinnerMonth = 0;
                                }
                                monthPickerTv.setText ( monthList.get ( selectedSpinnerMonth ) );

                                bottomSheetMonthListAdapter.setList ( monthList );
                                bottomSheetMonthListAdapter.notifyDataSetChanged ();

                                if (page == 0) {
                                    // Page 0 takes the response list itself, so later pages append
                                    // to that list.
                                    salesDashBoardDrillDownRespOppertunityList = response.body ().drilldown_gdata;
                                } else {
                                    salesDashBoardDrillDownRespOppertunityList.addAll ( response.body ().drilldown_gdata );
                                }
                                // The adapter gets the month lists, the request body and the
                                // selected month alongside the rows.
                                salesDashboardDrillDownOpportunityMainAdapter.setList ( salesDashBoardDrillDownRespOppertunityList, monthList, dateMonthList, salesDashBoardSearchBody, selectedSpinnerMonth );
                                salesDashboardDrillDownOpportunityMainAdapter.notifyDataSetChanged ();
                                id_avi_progressbar_id.setVisibility ( View.GONE );
                                Log.i ( "callChartsFirstApi: ", "" + new Gson ().toJson ( response.body ().drilldown_gdata ) );
                            } catch (Exception e) {
                                Log.i ( "callChartsFirstApi: ", "" + e.toString () );
                                id_avi_progressbar_id.setVisibility ( View.GONE );
                            }
                        } else {
                            Log.i ( "callChartsFirstApi: ", "Resp Not success" );
                            id_avi_progressbar_id.setVisibility ( View.GONE );
                        }
                    }

                    @Override
                    public void onFailure ( Call<SalesDashBoardOppertunityResp> call, Throwable t ) {
                        Log.i ( "callChartsFirstApi: ", "Api Fail" + t.getMessage () );
                        id_avi_progressbar_id.setVisibility ( View.GONE );
                    }
                } );
            } else {


                // General endpoint for every chart number except 7; its response also carries the
                // status lists used by the stage dropdown.
                BaseActivity.apiInterface.getSalesDashboardDrillDownResp ( String.valueOf ( sessionLite.getliteUserid () ), String.valueOf ( page ), String.valueOf ( chartPos ), salesDashBoardSearchBody ).enqueue ( new Callback<SalesDashBoardSearchResp> () {
                    @Override
                    public void onResponse ( Call<SalesDashBoardSearchResp> call, Response<SalesDashBoardSearchResp> response ) {
                        try {
                            // A response that was not successful hides the progress indicator,
                            // as in the opportunity branch.
                            if (response.isSuccessful ()) {
                                // These status lists are what callCharts reads on the next request
                                // to turn a stage position into a status id.
                                monthList = response.body ().month;
                                dateMonthList = response.body ().date_month;
                                orderStatusList = response.body ().order_status;
                                completedOrderStatusList = response.body ().completed_order_status;
                                Log.i ( "orderStatusListt: ", "" + new Gson ().toJson ( chartPos ) );

                                if (page == 0) {
                                    // Page 0 replaces the rows; later pages append to the list
                                    // taken from page 0.
                                    salesDashBoardDrillDownRespList = response.body ().drilldown_gdata;
                                } else {
                                    salesDashBoardDrillDownRespList.addAll ( response.body ().drilldown_gdata );
                                }
                                salesDashBoardDrillDownAdapter.setList ( salesDashBoardDrillDownRespList, monthList, dateMonthList, salesDashBoardSearchBody );
                                salesDashBoardDrillDownAdapter.notifyDataSetChanged ();
                                // Names are appended after "All" in the same order as the status
                                // objects, which keeps name n matching element n-1.
                                for (SalesDashBoardSearchResp.CompletedOrderStatus completedOrdeStatus : completedOrderStatusList) {
                                    completedOrderStatusStringList.add ( completedOrdeStatus.name );
                                }

                                for (SalesDashBoardSearchResp.OrderStatus orderStatus : orderStatusList) {
                                    orderStatusStringList.add ( orderStatus.name );
                                }

                                // New adapters are built on every general response, scroll pages
                                // included, from the lists seeded at the top of callCharts.
                                orderStatusAdapter = new ArrayAdapter<String> ( getApplicationContext (), R.layout.spinner_customized_layout, orderStatusStringList );
                                orderStatusAdapter.setDropDownViewResource ( R.layout.spinner_item );

                                completedOrderStatusAdapter = new ArrayAdapter<String> ( getApplicationContext (), R.layout.spinner_customized_layout, completedOrderStatusStringList );
                                completedOrderStatusAdapter.setDropDownViewResource ( R.layout.spinner_item );

                                // Only charts 1, 3, 4, 6, 8 and 9 get a stage list; for the other
                                // charts the stage field's adapter is left as it was.
                                if (chartPos == 1) {
                                    sale_stages_auto_complete_text.setAdapter ( orderStatusAdapter );
                                } else if (chartPos == 3 ||chartPos == 4|| chartPos == 6 || chartPos == 9 || chartPos == 8  ) {
                                    sale_stages_auto_complete_text.setAdapter ( completedOrderStatusAdapter );
                                }

                                id_avi_progressbar_id.setVisibility ( View.GONE );
                            } else {
                                id_avi_progressbar_id.setVisibility ( View.GONE );
                            }
                        } catch (Exception e) {
                            Log.i ( "callCharts: ", "Exception:" + e );
                            id_avi_progressbar_id.setVisibility ( View.GONE );
                        }
                    }

                    @Override
                    public void onFailure ( Call<SalesDashBoardSearchResp> call, Throwable t ) {
                        Log.i ( "callCharts: ", "Faild" );
                        id_avi_progressbar_id.setVisibility ( View.GONE );
                    }
                } );
            }

        } catch (Exception e) {
            Log.e ( "SalesDashBoardCallCharts: ", "" + e.getMessage () );
            id_avi_progressbar_id.setVisibility ( View.GONE );
        }
    }




    /**
     * Builds the search dialog once and wires its fields; the search menu item shows it, and
     * submit reloads from page 0 with its values.
     */
    private void initDrillDownSearchDlg () {
        try {
            drillDownSearchDialog = new Dialog ( this );
            drillDownSearchDialog.requestWindowFeature ( Window.FEATURE_NO_TITLE );
            drillDownSearchDialog.setContentView ( R.layout.dlg_chart_search );

            Window window = drillDownSearchDialog.getWindow ();
            // Full screen width, height fitted to the content.
            window.setLayout ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            window.setGravity ( Gravity.CENTER );

            chart_user_spinner_id = drillDownSearchDialog.findViewById (R.id.chart_user_spinner_id );
            chart_branch_spinner_id = drillDownSearchDialog.findViewById (R.id.chart_branch_spinner_id );
            chart_region_spinner_id = drillDownSearchDialog.findViewById (R.id.chart_region_spinner_id);
            sale_stages_auto_complete_text = (drillDownSearchDialog.findViewById (R.id.sale_stages_auto_complete_text));
            chart_from_date_txt_id = drillDownSearchDialog.findViewById (R.id.chart_from_date_txt_id);
            chart_to_date_txt_id = drillDownSearchDialog.findViewById (R.id.chart_to_date_txt_id);
            chart_submit_button_id = drillDownSearchDialog.findViewById (R.id.chart_submit_button_id);
            hide_sale_stage_group = drillDownSearchDialog.findViewById (R.id.hide_sale_stage_group);

            // The default range runs from one year before today to today, both in the dd-MM-yyyy
            // form that revDate parses.
            Calendar calendar = Calendar.getInstance ();
            SimpleDateFormat sdf1 = new SimpleDateFormat ( "dd-MM-yyyy", Locale.getDefault () );
            String currentDate = sdf1.format ( calendar.getTime () );
            calendar.add ( Calendar.YEAR, -1 );
            String current_date_before_1_year = sdf1.format ( calendar.getTime () );

            chart_from_date_txt_id.setText ( current_date_before_1_year );
            chart_to_date_txt_id.setText ( currentDate );

            // Starts the user and region lookup; both dropdowns stay without adapters until it
            // answers.
            loadSpinnerData ();

            // Tapping the field opens the full list without any typing.
            chart_user_spinner_id.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    chart_user_spinner_id.showDropDown ();
                }
            } );

            chart_user_spinner_id.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
                @Override
                public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
                    // The clicked position counts within the adapter's possibly filtered list, so
                    // the name is looked up in the full list to get the index callCharts uses;
                    // when two users share a name, indexOf gives the first.
                    selectedUserPos = usersStringList.indexOf ( userArrayAdapter.getItem ( position ) );
                }
            } );

            sale_stages_auto_complete_text.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    sale_stages_auto_complete_text.showDropDown ();
                }
            } );

            sale_stages_auto_complete_text.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
                @Override
                public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
                    // Chart 1 indexes order statuses and every other chart completed statuses,
                    // matching the adapter that callCharts attached.
                    selectedSaleStagePos = (chartPos == 1 ? orderStatusStringList : completedOrderStatusStringList).indexOf ( (String) sale_stages_auto_complete_text.getAdapter ().getItem ( position ) );
                }
            } );

            chart_region_spinner_id.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    chart_region_spinner_id.showDropDown ();
                    // Branches are requested with the region's region_master_id. The request is
                    // sent each time a region is picked, using that region.
                }
            } );

            chart_region_spinner_id.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
                @Override
                public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
                    // Same name-to-index lookup as for users; each pick then reloads the branches
                    // for the new region.
                    selectedRegionPos = regionsStringList.indexOf ( regionArrayAdapter.getItem ( position ) );
                    callBranchList ();
                }
            } );


            chart_branch_spinner_id.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    chart_branch_spinner_id.showDropDown ();
                }
            } );

            chart_branch_spinner_id.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
                @Override
                public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
                    // Branch names map back the same way; callBranchList sets this to 0 whenever
                    // the region changes.
                    selectedBranchPos = branchStringList.indexOf ( branchArrayAdapter.getItem ( position ) );
                }
            } );

            chart_from_date_txt_id.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {

                    // The picker opens on today's date, not on the date already shown.
                    final Calendar c = Calendar.getInstance ();
                    final int mYear = c.get ( Calendar.YEAR ); // current year
                    final int mMonth = c.get ( Calendar.MONTH ); // current month
                    final int mDay = c.get ( Calendar.DAY_OF_MONTH ); // current day


                    DatePickerDialog newdatepickerdialog = new DatePickerDialog ( SalesDashBoardDrillDownActivity.this,
                            new DatePickerDialog.OnDateSetListener () {
                                @Override
                                public void onDateSet ( DatePicker view, int year, int month, int dayOfMonth ) {

                                    Year = String.valueOf ( year );
                                    // DatePicker months start at 0, so 1 is added; single digits
                                    // are padded, so month index 2 becomes "03" and day 7 becomes
                                    // "07", keeping the dd-MM-yyyy form revDate expects.
                                    Month = String.valueOf ( month + 1 );
                                    if (Month.length () == 1){
                                        Month = "0"+Month;
                                    }
                                    Dayofmonth = String.valueOf ( dayOfMonth );
                                    if (Dayofmonth.length () == 1){
                                        Dayofmonth = "0"+Dayofmonth;
                                    }
                                    fromDate = Dayofmonth + "-" + Month + "-" + Year;
                                    chart_from_date_txt_id.setText ( fromDate );
                                }
                            }, mYear, mMonth, mDay );
                    newdatepickerdialog.show ();


                }
            } );

            chart_to_date_txt_id.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    final Calendar c = Calendar.getInstance ();
                    final int mYear = c.get ( Calendar.YEAR ); // current year
                    final int mMonth = c.get ( Calendar.MONTH ); // current month
                    final int mDay = c.get ( Calendar.DAY_OF_MONTH ); // current day


                    DatePickerDialog newdatepickerdialog = new DatePickerDialog ( SalesDashBoardDrillDownActivity.this,
                            new DatePickerDialog.OnDateSetListener () {
                                @Override
                                public void onDateSet ( DatePicker view, int year, int month, int dayOfMonth ) {

                                    Year = String.valueOf ( year );
                                    Month = String.valueOf ( month + 1 );
                                    if (Month.length () == 1){
                                        Month = "0"+Month;
                                    }
                                    Dayofmonth = String.valueOf ( dayOfMonth );
                                    if (Dayofmonth.length () == 1){
                                        Dayofmonth = "0"+Dayofmonth;
                                    }

                                    // Same formatting as the from date.
                                    toDate = Dayofmonth + "-" + Month + "-" + Year;
                                    chart_to_date_txt_id.setText ( toDate );
                                }
                            }, mYear, mMonth, mDay );
                    newdatepickerdialog.show ();
                }
            } );

            chart_submit_button_id.setOnClickListener ( new View.OnClickListener () {

                @Override
                public void onClick ( View view ) {
                    // Resetting scroll state and page 0 makes the new filters reload the list from
                    // the top before the dialog closes.
                    endlessRecyclerViewScrollListener.resetState ();
                    page = 0;
                    callCharts ();
                    drillDownSearchDialog.dismiss ();

                }
            } );
        } catch (Exception e) {
            Log.e ( "SalesDashBoardShowDashBoardSearchDlg: ", "" + e.getMessage () );
        }
    }

    /**
     * Requests users and client regions for the session company and fills the user and region
     * dropdowns, each name list starting with "All" so positions sit one place above the object
     * lists.
     */
    private void loadSpinnerData () {

        try {


            // Object and name lists are filled in the same loop, so element n-1 and name n
            // describe the same entry.
            userListForSearch = new ArrayList<> (  );
            regionListForSearch = new ArrayList<> (  );
            usersStringList = new ArrayList<> (  );
            regionsStringList = new ArrayList<> (  );

            usersStringList.add ( "All" );
            regionsStringList.add ( "All" );

            BaseActivity.apiInterface.getOrderSearch ( String.valueOf ( sessionLite.getliteCompanyid ( ) ) ).enqueue ( new Callback<OrderAdvancedSearch> ( ) {

                @Override
                public void onResponse ( Call<OrderAdvancedSearch> call, Response<OrderAdvancedSearch> response ) {

                    try {

                        if (response.isSuccessful ( )) {

                            for (OrderAdvancedSearch.User user : response.body ( ).users) {
                                userListForSearch.add ( user );
                                usersStringList.add ( user.full_name );
                            }

                            for (OrderAdvancedSearch.ClientRegion clientRegion : response.body ( ).client_region) {
                                regionListForSearch.add ( clientRegion );
                                regionsStringList.add ( clientRegion.region_name );
                            }

                            userArrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, usersStringList);
                            regionArrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, regionsStringList);

                            userArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            regionArrayAdapter.setDropDownViewResource(R.layout.spinner_item);

                            chart_user_spinner_id.setAdapter ( userArrayAdapter );
                            chart_region_spinner_id.setAdapter ( regionArrayAdapter );

                        }

                    } catch (Exception e) {
                        Log.e("loadSpinnerData: ",""+e.getMessage());
                    }


                }

                // A failure does nothing, leaving both dropdowns without adapters.
                @Override
                public void onFailure ( Call<OrderAdvancedSearch> call, Throwable t ) {

                }
            } );
        } catch (Exception e) {
            Log.e("SalesDashBoardLoadSpinnerData: ",""+e.getMessage());
        }
    }

    /**
     * Reloads the branch dropdown for the region picked in the dialog, keeping "All" at index 0 as
     * the other lists do.
     */
    private void callBranchList () {

        try {
            // Lists are recreated on every region pick, and the branch goes back to "All".
            branchListForSearch = new ArrayList<> (  );
            branchStringList = new ArrayList<> (  );
            branchStringList.add ( "All" );
            selectedBranchPos = 0;
            chart_branch_spinner_id.setText ( "", false );

            // With All selected the region id is sent as "0".
            String regionId = selectedRegionPos != 0 ? String.valueOf ( regionListForSearch.get ( selectedRegionPos - 1 ).region_master_id ) : String.valueOf ( selectedRegionPos );

            // The request carries the company id, the region id and the session user id.
            BaseActivity.apiInterface.getBranch ( String.valueOf ( sessionLite.getliteCompanyid () ), regionId, String.valueOf ( sessionLite.getliteUserid () ) ).enqueue ( new Callback<List<ServiceBranchServiceListResp>> () {
                @Override
                public void onResponse ( Call<List<ServiceBranchServiceListResp>> call, Response<List<ServiceBranchServiceListResp>> response ) {


                    try {


                        if (response.isSuccessful ()) {
                            // Both loops walk the same body in order, so branch name n matches
                            // element n-1 of branchListForSearch.
                            for (ServiceBranchServiceListResp resp : response.body()) {
                                branchListForSearch.add(resp);
                            }
                            for (ServiceBranchServiceListResp resp : response.body()) {
                                branchStringList.add(resp.branch_name);
                            }

                            branchArrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, branchStringList);
                            branchArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            chart_branch_spinner_id.setAdapter(branchArrayAdapter);
                        }

                    } catch (Exception e) {
                        Log.e("callBranchList", "callBranchList: "+e.toString());
                    }

                }

                @Override
                public void onFailure ( Call<List<ServiceBranchServiceListResp>> call, Throwable e ) {
                    Log.e("callBranchList", "callBranchListCallOnFail: "+e.toString());

                }
            } );
        } catch (Exception e) {
            Log.e("SalesDashBoardCallBranchList: ",""+e.getMessage());
        }


    }

    /**
     * Converts dd-MM-yyyy text to yyyy-MM-dd in the default locale; when parsing fails it prints
     * the stack trace and returns an empty string, which the request then carries.
     */
    private String revDate ( String fromDate ) {

        String outdate = "";
        SimpleDateFormat format = new SimpleDateFormat ( "dd-MM-yyyy", Locale.getDefault () );
        SimpleDateFormat output = new SimpleDateFormat ( "yyyy-MM-dd", Locale.getDefault () );
        Date d = null;
        try {
            d = format.parse ( fromDate );
            outdate = output.format ( d );
            Log.d ( "outdate", outdate );

        } catch (ParseException e) {
            e.printStackTrace ();
        }

        return outdate;
    }

    /**
     * Adds the chart menu that holds the search item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ().inflate ( R.menu.menu_charts, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        int id = item.getItemId ();

        // The search item opens the filter dialog and the home arrow goes back; both then fall
        // through to the superclass, whose result is returned.
        if (id == R.id.searchCharts) {

            drillDownSearchDialog.show ();

        } else if(item.getItemId () == android.R.id.home){
            onBackPressed ();
        }

        return super.onOptionsItemSelected ( item );
    }
}
