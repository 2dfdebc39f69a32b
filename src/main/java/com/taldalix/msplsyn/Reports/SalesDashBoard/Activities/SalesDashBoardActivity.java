/*
 * Shows one sales chart, picked by the "chartClickPos" intent extra, from data that a server
 * returns for the filters chosen in a search dialog. onCreate first builds the dialog, which seeds
 * a one-year date range and starts loading users and regions, and then calls callCharts. On
 * success, callCharts copies the response into label and value fields and rebuilds both the
 * Highcharts column/bar options and the funnel options. Only position 2 shows the funnel view.
 * Spinner choices are kept as positions in shared fields, where 0 means "All", and picking a
 * region refetches the branch list. Submitting the dialog runs callCharts again, the menu's search
 * item reopens the dialog, and the drill-down button opens a second screen with a 1-based chart
 * position.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.highsoft.highcharts.common.HIColor;
import com.highsoft.highcharts.common.hichartsclasses.HIBar;
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HIColumn;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HICrosshair;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HIFunnel;
import com.highsoft.highcharts.common.hichartsclasses.HILegend;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HIStackLabels;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;
import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.SaledDashBoardChartTypeAdapter;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchBody;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchResp;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in fields that onCreate, the dialog listeners and the Retrofit callbacks share,
 * so each chart rebuild reads whatever the latest response and the latest selections left there.
 */
public class SalesDashBoardActivity extends AppCompatActivity {
    /**
     * chartViewId draws every position except 2, and funnelChartViewId draws position 2. Each
     * successful response configures both views, but only the visible one is reloaded.
     */
    private HIChartView chartViewId,funnelChartViewId;
    private BottomSheetList bottomSheetList;
    /**
     * Session user id as text, sent as the first argument of the dashboard request; it stays ""
     * until onCreate reads the session.
     */
    private String userId="";
    private SessionLite sessionLite;
    //variables for Dialog
    private Dialog dashBoardSearchDialog;
    /**
     * These filter inputs belong to the dialog's layout, not the activity's, so they are null
     * until showDashBoardSearchDlg has run.
     */
    private AutoCompleteTextView chart_user_spinner_id,chart_branch_spinner_id,chart_region_spinner_id;
    private TextView chart_based_on_spinner_id,chart_type_spinner_id,chart_from_date_txt_id,chart_to_date_txt_id,chart_heading_txt;
    private ArrayAdapter<String> userArrayAdapter;
    private ArrayAdapter<String> regionArrayAdapter;
    private ArrayAdapter<String> branchArrayAdapter;
    /**
     * Display names with "All" at index 0, so entry n of each list matches entry n-1 of
     * userListForSearch or regionListForSearch.
     */
    private List<String> usersStringList;
    private List<String> regionsStringList;
    private Button chart_submit_button_id,drill_down_button;
    private List<OrderAdvancedSearch.User> userListForSearch;
    private List<OrderAdvancedSearch.ClientRegion> regionListForSearch;
    /**
     * X-axis categories: month labels for most positions, owners for position 7 and client names
     * for position 8. Each is cleared and refilled on every successful response.
     */
    private ArrayList<String> barLabelsSalesDashBoard;
    private ArrayList<String> saleOwnersList;
    private ArrayList<String> clientNameList;

    /**
     * Same "All"-at-0 offset against branchListForSearch as the user and region lists.
     */
    private List<String> branchStringList;
    private List<ServiceBranchServiceListResp> branchListForSearch;
    private Group hide_sale_stage_group;
    private SaledDashBoardChartTypeAdapter saledDashBoardChartTypeAdapter;
    /**
     * Scratch parts that both date pickers share; each pick overwrites all three before it builds
     * its dd-MM-yyyy string.
     */
    private String Year,Month,Dayofmonth;
    /**
     * One series list reused for every rebuild; each series-building branch in setChart clears it
     * first, so a new search replaces the old series instead of adding to them.
     */
    private final ArrayList<HISeries> hiColumnArray = new ArrayList<>();
    /**
     * Parsed values of the series being built; a new array is made for each series.
     */
    private Float[] columnData;
    /**
     * Chart position from the intent, 0 when absent. It decides the title, which response fields
     * become series and which chart view is shown.
     */
    private int selectedChartPos;
    private AVLoadingIndicatorView id_avi_progressbar;
    /**
     * Funnel rows, each a two-item list [stage name, integer count], rebuilt on every setChart2
     * call.
     */
    private ArrayList<ArrayList<Object>> funnelDataListHoldingList;
    private ArrayList<Object> funnelDataList;
    /**
     * Last strings written by the two date pickers, in dd-MM-yyyy form.
     */
    private  String toDate="";
    private  String fromDate="";
    /**
     * Float arrays parsed from the response in callCharts and read by setChart for positions 8 and
     * 9.
     */
    private Float[] conversionRateAmountZeroFillList,conversionRateCountZeroFillList,daysOpenList,daysSinceLastStageChangeList;
    /**
     * Spinner positions: 0 is "All" and is sent as "-1"; n > 0 picks entry n-1 of the matching
     * ...ForSearch list. They persist across dialog openings.
     */
    private int selectedUserPos=0,selectedRegionPos=0,selectedBranchPos=0;
    private TextView sales_dashboard_main_spinner_id,sales_dashboard_heading_txt_view_id;
    /**
     * Last successful response. setChart and setChart2 read it directly, so they are only called
     * after it has been assigned.
     */
    public SalesDashBoardSearchResp salesDashBoardSearchResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find the chart views.
        setContentView(R.layout.activity_sales_dash_board);
        try {
            if (getSupportActionBar() != null){
                // The up arrow arrives as android.R.id.home and is handled as back in
                // onOptionsItemSelected.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar = getSupportActionBar();
            sessionLite=new SessionLite(this);
            userId=String.valueOf(sessionLite.getliteUserid());
            barLabelsSalesDashBoard=new ArrayList<>();
            saleOwnersList=new ArrayList<>();
            clientNameList=new ArrayList<>();

            chartViewId = findViewById(R.id.chartViewId);
            // Drawing stays off until setChart gives the view options and turns it back on;
            // setChart2 does the same for the funnel view.
            chartViewId.setWillNotDraw(true);
            funnelChartViewId=findViewById(R.id.funnelChartViewId);
            funnelChartViewId.setWillNotDraw(true);
            id_avi_progressbar=findViewById(R.id.id_avi_progressbar);
            drill_down_button=findViewById(R.id.drill_down_button);
            // The chart position arrives from the launching screen; with no extra, the screen
            // behaves as position 0.
            selectedChartPos=getIntent().getIntExtra("chartClickPos",0);
            if (actionBar != null){
                // Each position 0 to 9 gets its own title; any other value keeps the default
                // title.
                switch (selectedChartPos){
                    case 0:
                        actionBar.setTitle("Closed Won Opportunities by month");
                        break;
                    case 1:
                        actionBar.setTitle("Pipeline by Month and Stage");
                        break;
                    case 2:
                        actionBar.setTitle("Total Pipeline by Proportion");
                        break;
                    case 3:
                        actionBar.setTitle("Top 5 Accounts With Pipeline");
                        break;
                    case 4:
                        actionBar.setTitle("Pipeline by Created Date");
                        break;
                    case 5:
                        actionBar.setTitle("Completed Activities per Salesperson");
                        break;
                    case 6:
                        actionBar.setTitle("Leaking Funnel Report");
                        break;
                    case 7:
                        actionBar.setTitle("Average Deal Size");
                        break;
                    case 8:
                        actionBar.setTitle("Quality Metrics- All Open Opportunities");
                        break;
                    case 9:
                        actionBar.setTitle("Opportunity Conversation Rates");
                        break;
                }
            }

            // This must run before callCharts, because the dialog creates the date text views and
            // fills them, and callCharts reads them. In the other order, callCharts would hit null
            // views and the first load would end in its catch. The first request therefore goes
            // out with the default one-year range and every filter set to "All".
            showDashBoardSearchDlg();
            callCharts();

            // The drill-down screen gets a 1-based position: chart 0 sends 1, and chart 9 sends
            // 10.
            drill_down_button.setOnClickListener(v ->{
                Intent intent=new Intent(SalesDashBoardActivity.this,SalesDashBoardDrillDownActivity.class);
                intent.putExtra("position",(selectedChartPos +1));
                startActivity(intent);
            });

        }catch (Exception e){
            // A setup error is only logged, and the screen keeps whatever was initialised before
            // it.
            Log.e("SalesDashBoardOnCreate: ",e.getMessage());
        }
    }

    /**
     * Builds the request body from the dialog state and sends it asynchronously. On success it
     * refills the label and value fields, then rebuilds both charts. The progress indicator
     * appears here and is hidden on every exit from the callback and from the outer catch.
     */
    private void callCharts() {

        try {
            id_avi_progressbar.setVisibility(View.VISIBLE);
            SalesDashBoardSearchBody salesDashBoardSearchBody = new SalesDashBoardSearchBody();
            // ass_crea_user_id, status_id and type_id are fixed in every request; only the
            // company, the dates and the three filters vary.
            salesDashBoardSearchBody.ass_crea_user_id = "1";
            salesDashBoardSearchBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
            // revDate turns the dialog's dd-MM-yyyy text into yyyy-MM-dd; text it cannot parse is
            // sent as "".
            salesDashBoardSearchBody.S_FromDate = revDate(chart_from_date_txt_id.getText().toString());
            salesDashBoardSearchBody.status_id = "-1";
            salesDashBoardSearchBody.To_date = revDate(chart_to_date_txt_id.getText().toString());
            salesDashBoardSearchBody.type_id = "1";
            // Maps a spinner position to an id. For example, position 3 sends
            // userListForSearch.get(2).user_id, while "All" (position 0) sends "-1" and never
            // touches the list, which may still be empty.
            if (selectedUserPos != 0) {
                salesDashBoardSearchBody.user_id = String.valueOf(userListForSearch.get(selectedUserPos - 1).user_id);
            }else {
                salesDashBoardSearchBody.user_id = "-1";
            }
            if (selectedRegionPos != 0) {
                salesDashBoardSearchBody.region_id = String.valueOf(regionListForSearch.get(selectedRegionPos - 1).region_master_id);
            }else {
                salesDashBoardSearchBody.region_id = "-1";
            }
            if (selectedBranchPos != 0) {
                salesDashBoardSearchBody.branch_id = String.valueOf(branchListForSearch.get(selectedBranchPos - 1).branch_master_id);
            }else {
                salesDashBoardSearchBody.branch_id = "-1";
            }

            Log.i("callChartsBody: ",new Gson().toJson(salesDashBoardSearchBody));

            // Retrofit's enqueue runs the call off the main thread and delivers the callback on
            // the Android main thread, so the callback can update views directly.
            BaseActivity.apiInterface.getSalesDashboardResp(userId, salesDashBoardSearchBody).enqueue(new Callback<SalesDashBoardSearchResp>() {
                @Override
                public void onResponse(Call<SalesDashBoardSearchResp> call, Response<SalesDashBoardSearchResp> response) {
                    try {
                        if (response.isSuccessful()) {
                            salesDashBoardSearchResp = response.body();

                            // labels from a previous search must not pile up
                            barLabelsSalesDashBoard.clear();
                            saleOwnersList.clear();
                            clientNameList.clear();

                            // Month labels become the x-axis categories for positions 0, 1, 3, 4,
                            // 5 and 9.
                            for (int i = 0; i < salesDashBoardSearchResp.month.size(); i++) {
                                barLabelsSalesDashBoard.add(salesDashBoardSearchResp.month.get(i));
                            }

                            // Owner names are the x-axis for position 7, and setChart pairs them
                            // with avg_deal_size.
                            for (int i = 0; i < salesDashBoardSearchResp.salesOwners.size(); i++) {
                                saleOwnersList.add(salesDashBoardSearchResp.salesOwners.get(i));
                            }

                            // The arrays are sized by their own lists but filled by index up to
                            // quality_matrix.size(). client_name, days_open and
                            // days_since_last_stage_change must each hold at least that many
                            // entries, and every value must be numeric. Otherwise the catch below
                            // hides the progress indicator and the drill-down button, and the old
                            // charts stay as they were.
                            daysOpenList=new Float[salesDashBoardSearchResp.days_open.size()];
                            daysSinceLastStageChangeList=new Float[salesDashBoardSearchResp.days_since_last_stage_change.size()];
                            for(int i=0;i<salesDashBoardSearchResp.quality_matrix.size();i++){
                                clientNameList.add(salesDashBoardSearchResp.client_name.get(i));
                                daysOpenList[i] =Float.valueOf(salesDashBoardSearchResp.days_open.get(i));
                                daysSinceLastStageChangeList[i] =Float.valueOf(salesDashBoardSearchResp.days_since_last_stage_change.get(i));
                            }

                            conversionRateAmountZeroFillList=new Float[salesDashBoardSearchResp.conversion_rate_amount_zeroFill.size()];
                            conversionRateCountZeroFillList=new Float[salesDashBoardSearchResp.conversion_rate_count_zeroFill.size()];
                            // The count list is read at the amount list's indices, so it must be
                            // at least as long as the amount list.
                            for (int pos = 0; pos < salesDashBoardSearchResp.conversion_rate_amount_zeroFill.size(); pos++) {
                                conversionRateAmountZeroFillList[pos]=Float.valueOf(salesDashBoardSearchResp.conversion_rate_amount_zeroFill.get(pos));
                                conversionRateCountZeroFillList[pos]=Float.valueOf(salesDashBoardSearchResp.conversion_rate_count_zeroFill.get(pos));
                            }

                            // Both chart configurations are rebuilt whatever the position; only
                            // the view for selectedChartPos is made visible and reloaded so that
                            // it renders the new options.
                            setChart();
                            setChart2();
                            if (selectedChartPos==2) {
                                chartViewId.setVisibility(View.GONE);
                                funnelChartViewId.setVisibility(View.VISIBLE);
                                funnelChartViewId.reload();
                            }else {
                                chartViewId.setVisibility(View.VISIBLE);
                                funnelChartViewId.setVisibility(View.GONE);
                                chartViewId.reload();
                            }
                            // The drill-down button appears only after a successful load; every
                            // failure path below hides it.
                            drill_down_button.setVisibility(View.VISIBLE);
                            id_avi_progressbar.setVisibility(View.GONE);
                        }else {
                            // A non-2xx response leaves both charts untouched and only resets the
                            // indicator and the button.
                            id_avi_progressbar.setVisibility(View.GONE);
                            drill_down_button.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.i("callCharts: ","Exception:"+e);
                        id_avi_progressbar.setVisibility(View.GONE);
                        drill_down_button.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<SalesDashBoardSearchResp> call, Throwable t) {
                    // A network failure or an unreadable body ends up here, with the same reset of
                    // the indicator and the button.
                    Log.i("callCharts: ","Faild");
                    id_avi_progressbar.setVisibility(View.GONE);
                    drill_down_button.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            // Reached when building the request throws, for example when the dialog views were
            // never created.
            Log.e("SalesDashBoardCallCharts: ",e.getMessage());
            id_avi_progressbar.setVisibility(View.GONE);
            drill_down_button.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the column/bar options for chartViewId. The shared settings come first: no credits,
     * an empty title and no export menu. Then the position picks the x-axis, the y-axis title, the
     * legend, the stacking and the series. Any exception is only logged, and the view keeps its
     * previous options.
     */
    private void setChart() {
        try {
            chartViewId.setWillNotDraw(false);
            HIOptions options = new HIOptions();
            HICredits hiCredits=new HICredits();
            hiCredits.setEnabled(false);
            options.setCredits(hiCredits);

            HITitle title = new HITitle();
            title.setText("");
            options.setTitle(title);

            HIExporting hiExporting=new HIExporting();
            hiExporting.setEnabled(false);
            options.setExporting(hiExporting);

            final HIXAxis xaxis = new HIXAxis();

            // X-axis choice: position 6 gets a column chart with two fixed categories, 7 uses
            // owner names, 8 uses client names, 9 uses months without a crosshair, and every other
            // position uses months with a crosshair.
            if (selectedChartPos == 6) {
                final HIChart hiChart=new HIChart();
                hiChart.setType("column");
                options.setChart(hiChart);

                xaxis.setCategories(new ArrayList<>(Arrays.asList("Enquiry Lost","Order Lost")));
                options.setXAxis(new ArrayList<>(Collections.singletonList(xaxis)));
            } else if (selectedChartPos == 7) {
                xaxis.setCategories(saleOwnersList);
                options.setXAxis(new ArrayList<HIXAxis>() {{
                    add(xaxis);
                }});
            }else if (selectedChartPos == 8) {
                xaxis.setCategories(clientNameList);
                options.setXAxis(new ArrayList<HIXAxis>() {{
                    add(xaxis);
                }});
            }else if (selectedChartPos == 9) {
                xaxis.setCategories(barLabelsSalesDashBoard);
                options.setXAxis(new ArrayList<HIXAxis>() {{
                    add(xaxis);
                }});
            } else {
                xaxis.setCategories(barLabelsSalesDashBoard);
                xaxis.setCrosshair(new HICrosshair());
                options.setXAxis(new ArrayList<>(Collections.singletonList(xaxis)));
            }

            final HIYAxis yaxis = new HIYAxis();
            // Bars start at zero; positions 2 and any unlisted value get a y-axis title with no
            // text.
            yaxis.setMin(0);
            yaxis.setTitle(new HITitle());

            if (selectedChartPos == 0||selectedChartPos == 5) {
                yaxis.getTitle().setText("Number of sales");
            }

            if (selectedChartPos == 1||selectedChartPos == 3||selectedChartPos == 4) {
                yaxis.getTitle().setText("Sum of amount(000's)");
            }

            if (selectedChartPos == 6) {
                yaxis.getTitle().setText("Record Count");
            }

            if (selectedChartPos == 7) {
                yaxis.getTitle().setText("Average Amount(Thousands)");
            }

            if (selectedChartPos == 8) {
                yaxis.getTitle().setText("Values");
            }

            if (selectedChartPos == 9) {
                yaxis.getTitle().setText("Values");
            }

            // Stack labels print each stack's total in bold gray; they only show when the series
            // are stacked.
            yaxis.setStackLabels(new HIStackLabels());
            yaxis.getStackLabels().setEnabled(true);
            yaxis.getStackLabels().setStyle(new HICSSObject());
            yaxis.getStackLabels().getStyle().setFontWeight("bold");
            yaxis.getStackLabels().getStyle().setColor("gray");
            options.setYAxis(new ArrayList<>(Collections.singletonList(yaxis)));

            HILegend legend = new HILegend();

            // Position 6 draws one unnamed series, so its legend is hidden. Other positions get a
            // bordered legend at the bottom that lists the series in reverse order.
            if (selectedChartPos == 6) {
                legend.setEnabled(false);
                options.setLegend(legend);
            }else {
                legend.setVerticalAlign("bottom");
                legend.setReversed(true);
                legend.setBackgroundColor(HIColor.initWithName("white"));
                legend.setBorderColor(HIColor.initWithHexValue("ccc"));
                legend.setBorderWidth(1);
                legend.setShadow(false);
                options.setLegend(legend);
            }

            HITooltip tooltip = new HITooltip();
            // Highcharts fills the placeholders for each hovered point: the series name, the point
            // value and the stack total, under a bold header with the x category.
            tooltip.setPointFormat("{series.name}: {point.y}<br/>Total: {point.stackTotal}");
            tooltip.setHeaderFormat("<b>{point.x}</b><br/>");
            options.setTooltip(tooltip);

            // Column layout: position 3 is unstacked with spacing between bars, position 6 colours
            // each point separately, positions 8 and 9 sit side by side with one colour per
            // series, and every other position stacks normally.
            HIPlotOptions plotOptions = new HIPlotOptions();
            plotOptions.setColumn(new HIColumn());
            if (selectedChartPos==3){
                plotOptions.getColumn().setPointPadding(0.2);
                plotOptions.getColumn().setBorderWidth(0);
            }else if (selectedChartPos==6){
                plotOptions.getColumn().setColorByPoint(true);
            }else if (selectedChartPos==8 || selectedChartPos==9){
                plotOptions.getColumn().setColorByPoint(false);
            }else {
                plotOptions.getColumn().setStacking("normal");
            }
            options.setPlotOptions(plotOptions);

            // Positions 0, 1, 3, 4 and 5 use the same pattern on different response lists. Each
            // server series supplies a name, a colour name and string values, which are parsed
            // with Float.parseFloat. For example, data ["3","0","7"] becomes [3.0, 0.0, 7.0], one
            // value per x category. A single non-numeric value aborts the whole chart through the
            // outer catch.
            if (selectedChartPos == 0) {
                hiColumnArray.clear();
                for (int pos=0;pos<salesDashBoardSearchResp.g_data.size();pos++){
                    HIColumn column = new HIColumn();
                    column.setName(salesDashBoardSearchResp.g_data.get(pos).name);
                    // The server's colour string is passed to Highcharts as a colour name,
                    // unchanged.
                    column.setColor(HIColor.initWithName(salesDashBoardSearchResp.g_data.get(pos).color));

                    columnData=new Float[salesDashBoardSearchResp.g_data.get(pos).data.size()];
                    for (int p = 0; p < salesDashBoardSearchResp.g_data.get(pos).data.size(); p++) {
                        columnData[p] = Float.parseFloat(salesDashBoardSearchResp.g_data.get(pos).data.get(p));
                    }

                    column.setData(new ArrayList<>(Arrays.asList(columnData)));
                    hiColumnArray.add(column);
                }
            }

            // Pipeline by month and stage reads pipeline_Closed_data.
            if (selectedChartPos == 1) {
                hiColumnArray.clear();
                for (int pos=0;pos<salesDashBoardSearchResp.pipeline_Closed_data.size();pos++){
                    HIColumn column = new HIColumn();
                    column.setName(salesDashBoardSearchResp.pipeline_Closed_data.get(pos).name);
                    column.setColor(HIColor.initWithName(salesDashBoardSearchResp.pipeline_Closed_data.get(pos).color));

                    columnData=new Float[salesDashBoardSearchResp.pipeline_Closed_data.get(pos).data.size()];
                    for (int p = 0; p < salesDashBoardSearchResp.pipeline_Closed_data.get(pos).data.size(); p++) {
                        columnData[p] = Float.parseFloat(salesDashBoardSearchResp.pipeline_Closed_data.get(pos).data.get(p));
                    }
                    column.setData(new ArrayList<>(Arrays.asList(columnData)));
                    hiColumnArray.add(column);
                }
            }

            // Top accounts read top_Client_data and are drawn unstacked, as set in the plot
            // options.
            if (selectedChartPos == 3) {
                hiColumnArray.clear();
                for (int pos=0;pos<salesDashBoardSearchResp.top_Client_data.size();pos++){
                    HIColumn column = new HIColumn();
                    column.setName(salesDashBoardSearchResp.top_Client_data.get(pos).name);
                    column.setColor(HIColor.initWithName(salesDashBoardSearchResp.top_Client_data.get(pos).color));

                    columnData=new Float[salesDashBoardSearchResp.top_Client_data.get(pos).data.size()];
                    for (int p = 0; p < salesDashBoardSearchResp.top_Client_data.get(pos).data.size(); p++) {
                        columnData[p] = Float.parseFloat(salesDashBoardSearchResp.top_Client_data.get(pos).data.get(p));
                    }

                    column.setData(new ArrayList<>(Arrays.asList(columnData)));
                    hiColumnArray.add(column);
                }
            }

            // Pipeline by created date reads pipeline_data.
            if (selectedChartPos == 4) {
                hiColumnArray.clear();
                for (int pos=0;pos<salesDashBoardSearchResp.pipeline_data.size();pos++){
                    HIColumn column = new HIColumn();
                    column.setName(salesDashBoardSearchResp.pipeline_data.get(pos).name);
                    column.setColor(HIColor.initWithName(salesDashBoardSearchResp.pipeline_data.get(pos).color));

                    columnData=new Float[salesDashBoardSearchResp.pipeline_data.get(pos).data.size()];
                    for (int p = 0; p < salesDashBoardSearchResp.pipeline_data.get(pos).data.size(); p++) {
                        columnData[p] = Float.parseFloat(salesDashBoardSearchResp.pipeline_data.get(pos).data.get(p));
                    }

                    column.setData(new ArrayList<>(Arrays.asList(columnData)));
                    hiColumnArray.add(column);

                }
            }

            // Completed activities read activity_data.
            if (selectedChartPos == 5) {
                hiColumnArray.clear();
                for (int pos=0;pos<salesDashBoardSearchResp.activity_data.size();pos++){
                    HIColumn column = new HIColumn();
                    column.setName(salesDashBoardSearchResp.activity_data.get(pos).name);
                    column.setColor(HIColor.initWithName(salesDashBoardSearchResp.activity_data.get(pos).color));

                    columnData=new Float[salesDashBoardSearchResp.activity_data.get(pos).data.size()];
                    for (int p = 0; p < salesDashBoardSearchResp.activity_data.get(pos).data.size(); p++) {
                        columnData[p] = Float.parseFloat(salesDashBoardSearchResp.activity_data.get(pos).data.get(p));
                    }
                    column.setData(new ArrayList<>(Arrays.asList(columnData)));
                    hiColumnArray.add(column);
                }
            }

            if (selectedChartPos == 6) {
                hiColumnArray.clear();

                HIColumn column = new HIColumn();
                column.setName("");

                // Each point is a [name, value] pair; the points follow the x-axis categories'
                // order, enquiry first.
                Object[] orderLostPoint = new Object[2];
                orderLostPoint[0] = "Order Lost";
                // order_lost and enq_lost are single numeric strings; parseFloat throws if either
                // is not numeric, and the chart is not updated.
                orderLostPoint[1] = Float.parseFloat(salesDashBoardSearchResp.order_lost);

                Object[] enquiryLostPoint = new Object[2];
                enquiryLostPoint[0] = "Enquiry Lost ";
                enquiryLostPoint[1] = Float.parseFloat(salesDashBoardSearchResp.enq_lost);

                column.setData(new ArrayList<>(Arrays.asList(enquiryLostPoint,orderLostPoint)));
                hiColumnArray.add(column);

            }

            if (selectedChartPos == 7) {
                hiColumnArray.clear();

                // Position 7 draws horizontal bars. Each point is an [owner, average] pair taken
                // at the same index from salesOwners and avg_deal_size, so avg_deal_size must be
                // at least as long. For example, an owner named A with "12.5" becomes ["A", 12.5].
                HIBar avgDealSizeBar = new HIBar();
                ArrayList<Object> avgDealSizeBarData = new ArrayList<>();
                avgDealSizeBar.setName("Average Amount");

                for (int i=0;i<salesDashBoardSearchResp.salesOwners.size();i++) {
                    Object[] ownerPoint = new Object[2];
                    ownerPoint[0] = salesDashBoardSearchResp.salesOwners.get(i);
                    ownerPoint[1] = Float.parseFloat(salesDashBoardSearchResp.avg_deal_size.get(i));
                    // Logs each pair as JSON while the points are built.
                    Log.i("TestCloArray ",new Gson().toJson(ownerPoint));
                    avgDealSizeBarData.add(ownerPoint);
                }

                avgDealSizeBar.setData(avgDealSizeBarData);
                hiColumnArray.add(avgDealSizeBar);
            }

            // Position 8 draws two columns per client from the arrays parsed in callCharts. Their
            // colours come from quality_matrix entries 1 and 3, so that list needs at least four
            // entries.
            if (selectedChartPos == 8) {
                hiColumnArray.clear();
                HIColumn column = new HIColumn();
                column.setName("Sum of Days Open");
                column.setData(new ArrayList<>(Arrays.asList(daysOpenList)));
                column.setColor(HIColor.initWithName(salesDashBoardSearchResp.quality_matrix.get(1).color));

                HIColumn column2 = new HIColumn();
                column2.setName("Sum of Days Since The Last Stage Change");
                column2.setData(new ArrayList<>(Arrays.asList(daysSinceLastStageChangeList)));
                column2.setColor(HIColor.initWithName(salesDashBoardSearchResp.quality_matrix.get(3).color));

                hiColumnArray.add(column);
                hiColumnArray.add(column2);
            }

            if (selectedChartPos == 9) {
                hiColumnArray.clear();
                HIColumn column = new HIColumn();
                column.setName("Won % (Amount)");
                // The amount list feeds the series labelled amount, and the count list feeds the
                // series labelled count. The colours come from quality_matrix entries 3 and 2.
                column.setData(new ArrayList<>(Arrays.asList(conversionRateAmountZeroFillList)));
                column.setColor(HIColor.initWithName(salesDashBoardSearchResp.quality_matrix.get(3).color));

                HIColumn column2 = new HIColumn();
                column2.setName("Work % (Count)");
                column2.setData(new ArrayList<>(Arrays.asList(conversionRateCountZeroFillList)));
                column2.setColor(HIColor.initWithName(salesDashBoardSearchResp.quality_matrix.get(2).color));

                // The order of adding sets the series order: the amount series comes first, then
                // the count series.
                hiColumnArray.add(column);
                hiColumnArray.add(column2);
            }

            // The options hold the shared hiColumnArray. Nothing is redrawn here; callCharts
            // reloads the visible view afterwards.
            options.setSeries(hiColumnArray);
            chartViewId.setOptions(options);
            // Logs the full options as JSON.
            Log.i("checkFrst",""+new Gson().toJson(options));

        }catch (Exception e){
            Log.e("SalesDashBoardSetChart: ",e.getMessage());
        }
    }

    /**
     * Builds the funnel options for funnelChartViewId on every successful response, whatever the
     * position, with the legend, credits and export all disabled. Exceptions are only logged, and
     * the funnel keeps its previous options.
     */
    private void setChart2() {

        try {
            funnelChartViewId.setWillNotDraw(false);
            HIOptions options = new HIOptions();
            HICredits credits = new HICredits();
            credits.setEnabled(false);
            options.setCredits(credits);

            HIChart chart = new HIChart();
            chart.setType("funnel");
            options.setChart(chart);

            HIExporting exporting=new HIExporting();
            exporting.setEnabled(false);
            options.setExporting(exporting);

            HITitle title = new HITitle();
            title.setText("");
            // Moves the empty title 50 units left of its default position.
            title.setX(-50);

            options.setTitle(title);

            HIPlotOptions plotOptions = new HIPlotOptions();
            HIFunnel funnel=new HIFunnel();
            // The neck of the funnel takes 20% of the width and 30% of the height.
            funnel.setNeckWidth("20%");
            funnel.setNeckHeight("30%");
            plotOptions.setFunnel(funnel);
            options.setPlotOptions(plotOptions);
            HILegend legend = new HILegend();
            legend.setEnabled(false);

            options.setLegend(legend);

            HIFunnel series = new HIFunnel();
            series.setName("Sales Stages");

            funnelDataListHoldingList=new ArrayList<>();

            // Each funnel_data entry's y is parsed with Integer.parseInt, so it must be a whole
            // number. A stage whose y is "40" becomes [name, 40], while "40.5" throws and leaves
            // the funnel as it was.
            for (int pos=0;pos<salesDashBoardSearchResp.funnel_data.size();pos++) {
                funnelDataList=new ArrayList<>();
                funnelDataList.add(salesDashBoardSearchResp.funnel_data.get(pos).name);
                funnelDataList.add(Integer.parseInt(salesDashBoardSearchResp.funnel_data.get(pos).y));
                funnelDataListHoldingList.add(funnelDataList);
            }

            series.setData(funnelDataListHoldingList);
            Log.i("setChart2: ",new Gson().toJson(series));
            options.setSeries(new ArrayList<>(Collections.singletonList(series)));

            funnelChartViewId.setOptions(options);

        }catch (Exception e){
            Log.e("SalesDashBoardSetChart2: ",e.getMessage());
        }
    }

    /**
     * Creates the search dialog once, from onCreate; it is shown later from the menu. Because it
     * lives in a field, the text and selections it holds persist between openings.
     */
    private void showDashBoardSearchDlg() {

        try {
            dashBoardSearchDialog=new Dialog(SalesDashBoardActivity.this);
            dashBoardSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dashBoardSearchDialog.setContentView(R.layout.dlg_chart_search);
            // The dialog spans the full width, wraps its content height and sits centred.
            dashBoardSearchDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dashBoardSearchDialog.getWindow().setGravity(Gravity.CENTER);

            chart_user_spinner_id=dashBoardSearchDialog.findViewById(R.id.chart_user_spinner_id);
            chart_branch_spinner_id=dashBoardSearchDialog.findViewById(R.id.chart_branch_spinner_id);
            chart_region_spinner_id=dashBoardSearchDialog.findViewById(R.id.chart_region_spinner_id);
            chart_from_date_txt_id=dashBoardSearchDialog.findViewById(R.id.chart_from_date_txt_id);
            chart_to_date_txt_id=dashBoardSearchDialog.findViewById(R.id.chart_to_date_txt_id);
            chart_submit_button_id=dashBoardSearchDialog.findViewById(R.id.chart_submit_button_id);
            hide_sale_stage_group=dashBoardSearchDialog.findViewById(R.id.hide_sale_stage_group);
            // The sale-stage filter in the shared dialog layout is hidden on this screen.
            hide_sale_stage_group.setVisibility(View.GONE);

            // Default range: the to-date is today and the from-date is the same day one year
            // earlier, both dd-MM-yyyy in the device locale. Calendar.add moves 29 February back
            // to 28 February of the previous year.
            Calendar c2 = Calendar.getInstance();
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy" , Locale.getDefault());
            String formattedDate2 = df2.format(c2.getTime());

            c2.add(Calendar.YEAR, -1);
            String currentDate2oneYearBackDate = df2.format(c2.getTime());

            chart_from_date_txt_id.setText(currentDate2oneYearBackDate);
            chart_to_date_txt_id.setText(formattedDate2);

            // Starts the user and region load; until it answers, those inputs have no adapter.
            loadSpinnerData();

            chart_user_spinner_id.setOnClickListener(v -> chart_user_spinner_id.showDropDown());
            // An AutoCompleteTextView filters its adapter as the user types, so position counts
            // within the filtered rows. indexOf maps the chosen name back to its index in the full
            // list. With duplicate names, the first match wins.
            chart_user_spinner_id.setOnItemClickListener((parent, view, position, id) -> selectedUserPos=usersStringList.indexOf(userArrayAdapter.getItem(position)));

            chart_region_spinner_id.setOnClickListener(v -> {
                chart_region_spinner_id.showDropDown();
            });
            // The branch list is fetched each time a region is picked, using the new
            // selectedRegionPos value.
            chart_region_spinner_id.setOnItemClickListener((parent, view, position, id) -> {
                selectedRegionPos=regionsStringList.indexOf(regionArrayAdapter.getItem(position));
                callBranchList();
            });

            chart_branch_spinner_id.setOnClickListener(v -> chart_branch_spinner_id.showDropDown());
            chart_branch_spinner_id.setOnItemClickListener((parent, view, position, id) -> selectedBranchPos=branchStringList.indexOf(branchArrayAdapter.getItem(position)));

            // The picker opens on today's date rather than on the date already in the field.
            chart_from_date_txt_id.setOnClickListener(v -> {

                //Date Picker Calendar
                final Calendar c1 = Calendar.getInstance();
                int mYear = c1.get(Calendar.YEAR);
                int mMonth = c1.get(Calendar.MONTH);
                int mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(SalesDashBoardActivity.this,
                        (view, year, monthOfYear, dayOfMonth) -> {
                            Year=String.valueOf(year);
                            // monthOfYear counts from 0, so 1 is added, and single digits are
                            // zero-padded. Day 5 of month index 2 gives "05-03-" followed by the
                            // year.
                            Month=String.valueOf((monthOfYear+1));
                            if (Month.length()==1){
                                Month="0"+Month;
                            }
                            Dayofmonth=String.valueOf(dayOfMonth);
                            if (Dayofmonth.length()==1){
                                Dayofmonth="0"+Dayofmonth;
                            }
                            fromDate=Dayofmonth+"-"+Month+"-"+Year;
                            chart_from_date_txt_id.setText(fromDate);
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            });

            // Same flow as the from-date picker, writing toDate and the to-date field.
            chart_to_date_txt_id.setOnClickListener(v -> {

                //Date Picker Calendar
                final Calendar c12 = Calendar.getInstance();
                int mYear = c12.get(Calendar.YEAR);
                int mMonth = c12.get(Calendar.MONTH);
                int mDay = c12.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog= new DatePickerDialog(SalesDashBoardActivity.this,
                        (view, year, monthOfYear, dayOfMonth) -> {
                            Year=String.valueOf(year);
                            Month=String.valueOf((monthOfYear+1));
                            if (Month.length()==1){
                                Month="0"+Month;
                            }
                            Dayofmonth=String.valueOf(dayOfMonth);
                            if (Dayofmonth.length()==1){
                                Dayofmonth="0"+Dayofmonth;
                            }
                            toDate=Dayofmonth+"-"+Month+"-"+Year;
                            chart_to_date_txt_id.setText(toDate);
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            });

            // The request starts before the dialog closes; the dialog is dismissed at once, and
            // the chart updates when the response arrives.
            chart_submit_button_id.setOnClickListener(view -> {
                callCharts();
                dashBoardSearchDialog.dismiss();
            });

        }catch (Exception e){
            Log.e("SalesDashBoardShowDashBoardSearchDlg: ",e.getMessage());
        }
    }

    /**
     * Resets both lists so each begins with "All", then appends users and regions from the
     * order-search response. The adapters are attached only on a successful response. On failure
     * nothing is set, so the user and region filters stay at "All".
     */
    private void loadSpinnerData() {

        try {
            userListForSearch=new ArrayList<>();
            regionListForSearch=new ArrayList<>();

            usersStringList=new ArrayList<>();
            regionsStringList=new ArrayList<>();

            usersStringList.add("All");
            regionsStringList.add("All");
            BaseActivity.apiInterface.getOrderSearch(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<OrderAdvancedSearch>() {
                @Override
                public void onResponse(Call<OrderAdvancedSearch> call, Response<OrderAdvancedSearch> response) {
                    if (response.isSuccessful()){
                        try {
                            // Users go into both lists in the same order, which keeps the
                            // one-place "All" offset between them.
                            for (OrderAdvancedSearch.User user : response.body().users) {
                                userListForSearch.add(user);
                                usersStringList.add(user.full_name);
                            }

                            // Regions follow the same paired append as the users.
                            for (OrderAdvancedSearch.ClientRegion clientRegion : response.body().client_region) {
                                regionListForSearch.add(clientRegion);
                                regionsStringList.add(clientRegion.region_name);
                            }

                            // The adapters show the same String lists that the position lookups
                            // read, so later lookups use the rows shown here.
                            userArrayAdapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout, usersStringList);
                            regionArrayAdapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout, regionsStringList);

                            userArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            regionArrayAdapter.setDropDownViewResource(R.layout.spinner_item);

                            chart_user_spinner_id.setAdapter(userArrayAdapter);
                            chart_region_spinner_id.setAdapter(regionArrayAdapter);

                        }catch (Exception e){
                            Log.e("loadSpinnerData: ",e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderAdvancedSearch> call, Throwable t) {

                }
            });
        }catch (Exception e){
            Log.e("SalesDashBoardLoadSpinnerData: ",e.getMessage());
        }
    }

    /**
     * Runs after each region pick. It resets the branch lists to just "All" and the branch
     * selection to 0 before the request goes out, so a branch chosen under the previous region is
     * not kept. It then attaches a new adapter when the response arrives.
     */
    private void callBranchList() {

        try {
            branchListForSearch=new ArrayList<>();
            branchStringList=new ArrayList<>();

            branchStringList.add("All");
            selectedBranchPos=0;
            // Clears the visible branch text without filtering, so no dropdown pops up.
            chart_branch_spinner_id.setText("", false);
            // "All" sends "0" here; otherwise, for example, region position 2 sends
            // regionListForSearch.get(1).region_master_id.
            String regionId = selectedRegionPos != 0 ? String.valueOf(regionListForSearch.get(selectedRegionPos - 1).region_master_id) : "0";
            BaseActivity.apiInterface.getBranch(String.valueOf(sessionLite.getliteCompanyid()), regionId,String.valueOf(sessionLite.getliteUserid())).enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
                @Override
                public void onResponse(Call<List<ServiceBranchServiceListResp>> call, Response<List<ServiceBranchServiceListResp>> response) {
                    if (response.isSuccessful()){
                        try {
                            // The two loops walk the same body in the same order, so
                            // branchStringList entry n+1 names branchListForSearch entry n.
                            for (ServiceBranchServiceListResp branchServiceListResp: response.body()) {
                                branchListForSearch.add(branchServiceListResp);
                            }

                            for (ServiceBranchServiceListResp branchServiceListResp: response.body()) {
                                branchStringList.add(branchServiceListResp.branch_name);
                            }

                            branchArrayAdapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout, branchStringList);
                            branchArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            chart_branch_spinner_id.setAdapter(branchArrayAdapter);

                        }catch (Exception e){
                            // A parse or adapter error leaves the branch input with only the
                            // cleared text.
                            Log.e("callBranchList", "callBranchList: "+e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ServiceBranchServiceListResp>> call, Throwable t) {
                    // On failure the branch lists hold only "All", and no new adapter is set.
                    Log.e("callBranchList", "callBranchListCallOnFail: "+t.toString());
                }
            });
        }catch (Exception e){
            Log.e("SalesDashBoardCallBranchList: ",e.getMessage());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu, including its search item, appear in the action bar.
        getMenuInflater().inflate(R.menu.menu_charts, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item reopens the same dialog, with the last chosen filters and dates still in
        // place.
        if (item.getItemId() == R.id.searchCharts) {
            dashBoardSearchDialog.show();
        }else if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Converts dd-MM-yyyy to yyyy-MM-dd. Input is parsed in the device locale, the same locale the
     * dialog uses to write it, and output uses the US locale so its digits are ASCII on any
     * device. When parsing fails, the stack trace is printed and "" is returned.
     */
    private String revDate(String newDate){
        String output = "";
        try
        {
            DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
            Date date = inputFormat.parse(newDate);
            output = outputFormat.format(date);
            Log.d("outdate",output);
        }
        catch(ParseException pe)
        {
            pe.printStackTrace();
        }
        return output;
    }
}
