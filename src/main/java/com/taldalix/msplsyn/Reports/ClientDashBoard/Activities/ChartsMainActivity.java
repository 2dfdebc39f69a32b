/*
 * Builds a client dashboard that fetches chart data from the server and draws it as either a pie
 * chart or a bar chart. The user picks a grouping (client type, region, branch or assigned user)
 * and a chart kind from two bottom-sheet lists, and sets user, region, branch and date-range
 * filters in a search dialog. Every change ends in callCharts, which fills a ChartBody from the
 * shared filter fields and posts it. The response handler then picks showPieChart or showBarChart
 * from the label at chartPos in temArrayList. Choosing a region fetches that region's branches,
 * and any failure is sent to the server through errorLog.
 */
package com.taldalix.msplsyn.Reports.ClientDashBoard.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Adapters.ChartBasedOnAdapter;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Models.ChartBody;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Models.ChartResp;
import com.taldalix.msplsyn.Reports.ClientDashBoard.MyValueFormatter;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Utils;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChartsMainActivity extends AppCompatActivity {
    private static final String TAG = "ChartsMainActivity";
    private SessionLite sessionLite;
    private AutoCompleteTextView chart_branch_spinner_id,chart_region_spinner_id,chart_user_spinner_id;
    private TextView chart_from_date_txt_id,chart_to_date_txt_id;
    private Button chart_submit_button_id;
    private Dialog chartSearchDialog;
    private String Year, Month, Dayofmonth,user_id_session_lite,company_id;
    /**
     * Both dates are kept as dd-MM-yyyy text for display and are turned into yyyy-MM-dd by setDate
     * only when the request body is built.
     */
    private String toDate = "", fromDate = "";
    private PieChart pie_Chart;
    private BarChart barChart;
    private ArrayList<PieEntry> pie_clienttype_count_Entry_ArrayList;
    /**
     * Maps slice name to its value as text, so two response rows with the same name collapse into
     * one slice holding the later value.
     */
    private Map<String,String> pie_Map;
    private PieDataSet pie_clienttype_count_Pie_DataSet;
    private ChartResp chartResp;
    private ArrayList<BarEntry> barEntries ;
    /**
     * After loadMainSpinnerData runs, temArrayList and chartTypeArrayList point to the same list
     * object, so clearing or filling one changes the other.
     */
    private ArrayList<String> chartRegionNameArrayList,chartRegionIdArrayList,chartUserNameArrayList,chartUserIdArrayList,clientTypeArrayList,chartRegionArrayList,chartBranchArrayList,chartAssignedArrayList,temArrayList,chartTypeArrayList,chartBasedOnArrayList;
    /**
     * Each of these starts as "-1", the same id that the "All" entry of each dropdown carries.
     */
    private String user_id_from_spinner,regionId,branchId;
    private ArrayAdapter<String> chartRegionNameArrayAdapter,chartUserNameArrayAdapter;
    private OrderAdvancedSearch orderAdvancedSearch;
    private String selectedRegionId;
    private ChartBody chartBody;
    /**
     * Stays false until the dialog's submit button is pressed and is never set back, so every
     * later refresh reads the dialog's date text views.
     */
    private Boolean search;
    ArrayList<String> barLabels;
    private ArrayList<Integer> colors ;
    private ArrayAdapter<String> chartBranchNameArrayAdapter;
    private ArrayList<String> chartBranchNameArrayList;
    private ArrayList<String> chartBranchIdArrayList;
    private BottomSheetList bottomSheetList;
    private ChartBasedOnAdapter chartBasedOnAdapter,chartTypeAdapter;
    int clickPos;
    /**
     * chartPos indexes the ten chart labels in temArrayList; basedOnPos is the grouping index 0 to
     * 3, sent to the server as type_id basedOnPos+1.
     */
    private int chartPos,basedOnPos;
    ActionBar actionBar;
    private TextView chart_based_on_spinner_id,chart_type_spinner_id,chart_heading_txt;
    String typeIdFilter;
    private ArrayAdapter<String> chartBasedOnArrayAdapter;
    private List<ServiceBranchServiceListResp> branchlist;
    private RecyclerView chartTypeRecyclerView;


    /**
     * Sets up views, default filters and the date range, then builds the chart pickers and search
     * dialog before the first load. The order matters: callCharts' response reads temArrayList at
     * chartPos, so loadMainSpinnerData must fill that list first. Any exception here is logged and
     * reported rather than rethrown, which can leave the screen partly set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            sessionLite=new SessionLite(this);
            // Turns on the flag that errorLog checks, so failures from this screen are posted to
            // the server.
            Utils.getInstance().setErrorLog(true);
            setContentView(R.layout.activity_chats_main);
            getSupportActionBar().setTitle("Client Dashboard");
            actionBar=getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            chart_based_on_spinner_id=findViewById(R.id.chart_based_on_spinner_id);
            chart_type_spinner_id=findViewById(R.id.chart_type_spinner_id);
            chartTypeRecyclerView=findViewById(R.id.chartTypeRecyclerView);
            chart_heading_txt=findViewById(R.id.chart_heading_txt);

            typeIdFilter="1";
            clickPos=0;
            chartPos=0;
            basedOnPos=0;

            // The default range runs from the same calendar day one year back up to today, both
            // taken from the device clock.
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            c.add(Calendar.YEAR, -1);

            // Uses the same dd-MM-yyyy pattern that setDate parses, so these strings round-trip
            // into the request body.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            fromDate = sdf.format(c.getTime());

            toDate = sdf.format(c1.getTime());


            pie_Chart=findViewById(R.id.pie_Chart);
            barChart=findViewById(R.id.barChart);
            user_id_session_lite=String.valueOf(sessionLite.getliteUserid());
            company_id=String.valueOf(sessionLite.getliteCompanyid());
            barEntries=new ArrayList<>();
            barLabels =new ArrayList<>();
            pie_clienttype_count_Entry_ArrayList=new ArrayList<>();
            pie_Map=new HashMap<>();
            clientTypeArrayList=new ArrayList<>();
            chartRegionArrayList=new ArrayList<>();
            chartBranchArrayList=new ArrayList<>();
            chartAssignedArrayList=new ArrayList<>();
            temArrayList=new ArrayList<>();
            chartBody=new ChartBody();
            chartResp=new ChartResp();
            orderAdvancedSearch=new OrderAdvancedSearch();
            // "-1" on every filter makes the first request ask for all users, regions and
            // branches.
            selectedRegionId="-1";
            search=false;
            regionId="-1";
            branchId="-1";
            user_id_from_spinner="-1";
            // Fills temArrayList and sets chartPos to 0, so the first response draws "Client Based
            // on Type" as a pie chart.
            loadMainSpinnerData();
            // Builds the dialog once; the menu's search item reopens this same instance, so
            // earlier picks stay in place.
            showChartSrachDlg();

            // First load runs with search still false, so it uses the default one-year range held
            // in the fields.
            callCharts();

        }catch (Exception e){
            errorLog(" onCreate", e.getMessage());
            Log.e(TAG, "onCreate: ",e );
        }

    }

    /**
     * Builds the request body from the current filters and posts it asynchronously; drawing
     * happens later in the callback. It is called at start-up, on submit, and whenever the
     * grouping or chart type changes, so overlapping requests can finish in any order and the last
     * one to arrive wins.
     */
    private void callCharts() {
        try {
            // Once search is true the dates come from the dialog's text views. The date pickers
            // write each value to both the field and the text view, so both branches send the same
            // dates.
            if (search) {
                chartBody.user_id = user_id_from_spinner;
                chartBody.region_id = regionId;
                chartBody.branch_id = branchId;
                chartBody.S_FromDate = setDate(chart_from_date_txt_id.getText().toString());
                chartBody.To_date = setDate(chart_to_date_txt_id.getText().toString());
            }
            else if (!search){
                chartBody.user_id = user_id_from_spinner;
                chartBody.S_FromDate = setDate(fromDate);
                chartBody.To_date = setDate(toDate);
                chartBody.region_id = regionId;
                chartBody.branch_id = branchId;
            }
            chartBody.company_id = company_id;
            // Grouping index to server type, e.g. "Region" at position 1 is sent as "2".
            chartBody.type_id = String.valueOf(basedOnPos+1);
            Gson gson = new Gson();
            String gsonBody = gson.toJson(chartBody);
            Log.i(TAG, "gsonBody: " + gsonBody);

            // The logged-in user id goes as a separate argument, while chartBody.user_id carries
            // the user chosen in the filter.
            Call<ChartResp> call = BaseActivity.apiInterface.getChartData(user_id_session_lite, chartBody);
            call.enqueue(new Callback<ChartResp>() {
                @Override
                public void onResponse(Call<ChartResp> call, Response<ChartResp> response) {
                    // A response that is not successful is dropped without logging, and the
                    // previous chart stays on screen.
                    if (response.isSuccessful()) {
                        try {
                            chartResp = response.body();
                            // The first label of each grouping ("Client Based on ...") gets a pie
                            // chart; all nine others go to showBarChart. The label is read when
                            // the response arrives, so a chart type picked meanwhile decides the
                            // layout.
                            if (temArrayList.get(chartPos).equals("Client Based on Type")){
                                showPieChart();
                                chart_heading_txt.setText(temArrayList.get(chartPos));
                            }else if (temArrayList.get(chartPos).equals("Client Based on Region")){
                                showPieChart();
                                chart_heading_txt.setText(temArrayList.get(chartPos));
                            }else if (temArrayList.get(chartPos).equals("Client Based on Branch")){
                                showPieChart();
                                chart_heading_txt.setText(temArrayList.get(chartPos));
                            }else if (temArrayList.get(chartPos).equals("Client Based on Assigned User")){
                                showPieChart();
                                chart_heading_txt.setText(temArrayList.get(chartPos));
                            }
                            else{
                                showBarChart();
                                chart_heading_txt.setText(temArrayList.get(chartPos));
                            }
                        } catch (Exception e) {
                            errorLog("getChartData api call", e.getMessage());
                            Log.e(TAG, "getChartData api call: ", e);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ChartResp> call, Throwable t) {
                    // Network or parsing failures only get logged; the screen keeps whatever chart
                    // it already had.
                    errorLog("getChartData api call onFailure",t.getMessage());
                    Log.e(TAG, "getChartData api call onFailure: ",t );
                }
            });
        }catch (Exception e){
            errorLog("callCharts",e.getMessage());
            Log.e(TAG, "callCharts: ",e );
        }
    }

    /**
     * Draws chartResp.pie_clienttype_count as a pie, hiding the bar chart. Values pass through
     * pie_Map as strings and are parsed back to floats, so a non-numeric value throws. The catch
     * then logs it and leaves the chart half set up.
     */
    private void showPieChart() {
        try {
            pie_Chart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
            // Both holders are emptied first so slices from an earlier response or grouping don't
            // carry over.
            pie_clienttype_count_Entry_ArrayList.clear();
            pie_Map.clear();
            colors=new ArrayList<>();
            for(ChartResp.pie_clienttype_count_data pie_clienttype_count_data1 : chartResp.pie_clienttype_count){
                // Rows with no name become "Slice", so several unnamed rows merge into a single
                // slice keyed by that name.
                if (pie_clienttype_count_data1.name == null)
                    pie_clienttype_count_data1.name = "Slice";
                pie_Map.put(pie_clienttype_count_data1.name,String.valueOf(pie_clienttype_count_data1.y));
            }
            // Seven fixed colours; MPAndroidChart reuses them in order when there are more slices
            // than colours, so an eighth slice gets the first colour again.
            colors.add(Color.parseColor("#6769a3"));
            colors.add(Color.parseColor("#9ae85f"));
            colors.add(Color.parseColor("#dba123"));
            colors.add(Color.parseColor("#454552"));
            colors.add(Color.parseColor("#e8785f"));
            colors.add(Color.parseColor("#7bc6e8"));
            colors.add(Color.parseColor("#136629"));

            pie_Chart.setEntryLabelColor(Color.BLACK);
            pie_Chart.setEntryLabelTextSize(8f);
            pie_Chart.getDescription().setEnabled(false);
            pie_Chart.getLegend().setEnabled(false);
            pie_Chart.setTransparentCircleRadius(0f);
            // The chart shows each slice as a share of the total, e.g. values 30 and 10 are drawn
            // as 75 and 25 percent before MyValueFormatter formats them.
            pie_Chart.setUsePercentValues(true);
            pie_Chart.setMinimumWidth(500);
            pie_Chart.setMinimumHeight(500);

            pie_Chart.setDrawHoleEnabled(false);
            pie_Chart.setHoleRadius(0f);
            pie_Chart.setRotationAngle(0f);
            pie_Chart.setRotationEnabled(true);

            // The extra 20 at the bottom leaves room for the labels drawn outside the slices.
            pie_Chart.setExtraOffsets(0f, 0f, 0f, 20f);
            // HashMap iteration order is unspecified, so slice order and colour order can differ
            // from the server's row order.
            for(String name:pie_Map.keySet()){
                pie_clienttype_count_Entry_ArrayList.add(new PieEntry(Float.parseFloat(pie_Map.get(name)),name));
            }
            pie_clienttype_count_Pie_DataSet=new PieDataSet(pie_clienttype_count_Entry_ArrayList,"type");
            pie_clienttype_count_Pie_DataSet.setValueTextSize(8);
            pie_clienttype_count_Pie_DataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pie_clienttype_count_Pie_DataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pie_clienttype_count_Pie_DataSet.setValueLinePart1OffsetPercentage(10f);
            pie_clienttype_count_Pie_DataSet.setValueFormatter(new MyValueFormatter());
            pie_clienttype_count_Pie_DataSet.setColors(colors);

            PieData pieData=new PieData(pie_clienttype_count_Pie_DataSet);
            pieData.setValueTextColor(Color.BLACK);
            pieData.setDrawValues(true);
            pie_Chart.setData(pieData);

            // With no entries the chart is cleared so it shows its empty state instead of an empty
            // dataset.
            if (pie_clienttype_count_Entry_ArrayList.isEmpty()) {
                pie_Chart.clear();
            }
        }catch (Exception e){
            errorLog("showPieChart",e.getMessage());
            Log.e(TAG, "showPieChart: ",e );
        }

    }

    /**
     * Draws one of the bar series from chartResp, chosen by substring match on the current chart
     * label. Entries and labels are built in two separate passes over the same list, so bar i and
     * label i always match. A value that is not numeric makes parseFloat throw, and the catch logs
     * it.
     */
    private void showBarChart() {
        try {
            pie_Chart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
            // Wipes the previous chart and both backing lists before rebuilding, so switching
            // chart types never mixes old bars in.
            barChart.clear();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
            barEntries.clear();
            barLabels.clear();
            // Each pattern matches one label family only; for example "Client Order value Based on
            // Region" does not contain "Client Order Based on", so the value and count series
            // never collide. The pie-only label matches none and leaves the bars empty.
            if(temArrayList.get(chartPos).contains("Client Enquiries Based on")) {
                int x=0;
                for (ChartResp.bar_client_enq_count_data barresp1 : chartResp.bar_client_enq_count) {
                    // X is the row's position, 0, 1, 2 and so on, which the index axis formatter
                    // later maps back to the row's name.
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Enquiries values Based on")) {
                int x=0;
                for (ChartResp.bar_client_enq_value_data barresp1 : chartResp.bar_client_enq_value) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Based on")) {
                int x=0;
                for (ChartResp.bar_client_order_count_data barresp1 : chartResp.bar_client_order_count) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Order value Based on")) {
                int x=0;
                for (ChartResp.bar_client_order_value_data barresp1 : chartResp.bar_client_order_value) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Completed Based on")) {
                int x=0;
                for (ChartResp.bar_client_order_completed_count_data barresp1 : chartResp.bar_client_order_completed_count) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Completed Value Based on")) {
                int x=0;
                for (ChartResp.bar_client_order_completed_value_data barresp1 : chartResp.bar_client_order_completed_value) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Lost Based on")) {
                int x=0;
                for (ChartResp.bar_client_order_lost_count_data barresp1 : chartResp.bar_client_order_lost_count) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Lost Value Based on")) {
                int x=0;
                for (ChartResp.bar_client_order_lost_value_data barresp1 : chartResp.bar_client_order_lost_value) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }else if(temArrayList.get(chartPos).contains("Client Payment Based on")) {
                int x=0;
                // Payment counts come from the pie_client_payment_Count list but are still drawn
                // as bars here.
                for (ChartResp.pie_client_payment_Count_data barresp1 : chartResp.pie_client_payment_Count) {
                    BarEntry barEntry = new BarEntry(x, Float.parseFloat(barresp1.y));
                    barEntries.add(barEntry);
                    x=x+1;
                }
            }

            // One dataset holds every bar; its label is never shown because the legend is turned
            // off just below.
            BarDataSet barDataSet = new BarDataSet(barEntries, "Contracts");
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
            barDataSet.setHighlightEnabled(true);
            barDataSet.setHighLightColor(Color.RED);
            barChart.getLegend().setEnabled(false);
            barChart.getAxisRight().setDrawLabels(false);
            barChart.getAxisRight().setDrawGridLines(false);
            barChart.getXAxis().setDrawGridLines(false);

            BarData barData = new BarData(barDataSet);

            barData.setValueTextSize(6f);
            barChart.getDescription().setText("");
            barChart.getDescription().setTextSize(12f);
            barChart.setDrawMarkers(true);
            // Fixing the left axis at 0 keeps bars rooted at zero even when all values are large.
            barChart.getAxisLeft().setAxisMinimum(0);
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // Second pass over the same list as above; a null name is shown as "0" so the label
            // list stays as long as the entry list.
            if(temArrayList.get(chartPos).contains("Client Enquiries Based on")){
                for(ChartResp.bar_client_enq_count_data fbl : chartResp.bar_client_enq_count) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Enquiries values Based on")){
                for(ChartResp.bar_client_enq_value_data fbl : chartResp.bar_client_enq_value) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Based on")){
                for(ChartResp.bar_client_order_count_data fbl : chartResp.bar_client_order_count) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Order value Based on")){
                for(ChartResp.bar_client_order_value_data fbl : chartResp.bar_client_order_value) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Completed Based on")){
                for(ChartResp.bar_client_order_completed_count_data fbl : chartResp.bar_client_order_completed_count) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Completed Value Based on")){
                for(ChartResp.bar_client_order_completed_value_data fbl : chartResp.bar_client_order_completed_value) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Lost Based on")){
                for(ChartResp.bar_client_order_lost_count_data fbl : chartResp.bar_client_order_lost_count) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Order Lost Value Based on")){
                for(ChartResp.bar_client_order_lost_value_data fbl : chartResp.bar_client_order_lost_value) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }else if(temArrayList.get(chartPos).contains("Client Payment Based on")){
                for(ChartResp.pie_client_payment_Count_data fbl : chartResp.pie_client_payment_Count) {
                    if (fbl.name == null)
                        fbl.name = "0";
                    barLabels.add(fbl.name);
                }
            }
            // Maps each integer x back to barLabels.get(x), so bar 2 is labelled with the third
            // row's name.
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter( barLabels));
            barChart.animateY(1000);

            barChart.getXAxis().setGranularityEnabled( true );
            // Granularity 1 stops the axis from placing labels at fractional x values that have no
            // matching name.
            barChart.getXAxis().setGranularity( 1 );

            // One label per bar, so with 12 rows the axis asks for 12 labels; the -70 degree
            // rotation below keeps long names from overlapping.
            barChart.getXAxis().setLabelCount(barDataSet.getEntryCount());
            barChart.setData(barData);
            barChart.getXAxis().setLabelRotationAngle(-70);
            barChart.getXAxis().setTextSize( 7f );
            barChart.getAxisLeft().setTextSize( 7f );

            // An empty response clears the chart so its empty state shows instead of a blank grid.
            if (barEntries.isEmpty()) {
                barChart.clear();
                barChart.invalidate();
                barChart.notifyDataSetChanged();
                barDataSet.clear();
            }

        }
        catch (Exception e){
            errorLog("showBarChart",e.getMessage());
            Log.e(TAG, "showBarChart: ",e );
        }
    }

    /**
     * Builds the filter dialog once: finds its views, pre-fills the date range, starts loading the
     * user and region lists, and wires the date pickers and submit button. Nothing is fetched for
     * charts until submit is pressed.
     */
    private void showChartSrachDlg() {
        try {
            chartSearchDialog = new Dialog(this);
            chartSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chartSearchDialog.setContentView(R.layout.dlg_chart_search);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // width is the full screen width and (4*h)/6 two thirds of the height, e.g.
            // 1080x2400 gives a 1080x1600 dialog.
            chartSearchDialog.getWindow().setLayout(width, (4 * height) / 6);

            chart_user_spinner_id=chartSearchDialog.findViewById(R.id.chart_user_spinner_id);
            chart_branch_spinner_id=chartSearchDialog.findViewById(R.id.chart_branch_spinner_id);
            chart_region_spinner_id=chartSearchDialog.findViewById(R.id.chart_region_spinner_id);

            chart_from_date_txt_id = chartSearchDialog.findViewById(R.id.chart_from_date_txt_id);
            chart_to_date_txt_id = chartSearchDialog.findViewById(R.id.chart_to_date_txt_id);

            chart_submit_button_id = chartSearchDialog.findViewById(R.id.chart_submit_button_id);

            // Shows the same defaults set in onCreate, so an unchanged dialog submits the one-year
            // range.
            chart_from_date_txt_id.setText(fromDate);
            chart_to_date_txt_id.setText(toDate);
            // Needs the dropdown views found above, since it attaches adapters and listeners to
            // them.
            loadSpinnerData();

            chart_from_date_txt_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker always opens on today, not on the date already shown.
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(ChartsMainActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int i, int j, int k) {
                                    Year = String.valueOf(i);
                                    // DatePicker months start at 0, so j=8 becomes "9" and then
                                    // "09"; days are padded the same way, giving dd-MM-yyyy text
                                    // that setDate can parse.
                                    Month = String.valueOf(j + 1);
                                    if (Month.length() == 1) {
                                        Month = "0" + Month;
                                    }
                                    Dayofmonth = String.valueOf(k);
                                    if (Dayofmonth.length() == 1) {
                                        Dayofmonth = "0" + Dayofmonth;
                                    }
                                    // Writes both the field and the text view so both callCharts
                                    // branches see the new date.
                                    fromDate =Dayofmonth+ "-" + Month + "-" + Year ;
                                    chart_from_date_txt_id.setText(fromDate);
                                }
                            },year, month, day);
                    dialog.show();
                }
            });

            chart_to_date_txt_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(ChartsMainActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int i, int j, int k) {
                                    Year = String.valueOf(i);
                                    Month = String.valueOf(j + 1);
                                    if (Month.length() == 1) {
                                        Month = "0" + Month;
                                    }
                                    Dayofmonth = String.valueOf(k);
                                    if (Dayofmonth.length() == 1) {
                                        Dayofmonth = "0" + Dayofmonth;
                                    }
                                    toDate = Dayofmonth+ "-" + Month + "-" + Year;
                                    chart_to_date_txt_id.setText(toDate);
                                }
                            } ,year, month, day);
                    dialog.show();
                }
            });

            chart_submit_button_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog, sets search, and then loads; from now on every refresh
                    // reads the dialog's filters.
                    chartSearchDialog.dismiss();
                    search = true;
                    callCharts();

                }
            });

        }catch (Exception e){
            errorLog("showChartSrachDlg",e.getMessage());
            Log.e(TAG, "showChartSrachDlg: ",e );
        }
    }

    /**
     * Requests user and region lists for the company and fills their dropdowns when the reply
     * comes. The branch dropdown is set up at once over empty lists that callBranchList fills
     * later. Picking an item only stores its id; nothing is sent until submit.
     */
    private void loadSpinnerData() {
        try{
            branchlist = new ArrayList<>();
            Call<OrderAdvancedSearch> call = BaseActivity.apiInterface.getOrderSearch(company_id);
            call.enqueue(new Callback<OrderAdvancedSearch>() {
                @Override
                public void onResponse(Call<OrderAdvancedSearch> call, Response<OrderAdvancedSearch> response) {
                    // New lists on every response; they are created before the success check, so a
                    // failed reply leaves them empty with no adapter attached.
                    chartRegionNameArrayList = new ArrayList<>();
                    chartRegionIdArrayList = new ArrayList<>();
                    chartUserNameArrayList = new ArrayList<>();
                    chartUserIdArrayList = new ArrayList<>();

                    if (response.isSuccessful()) {
                        try {
                            orderAdvancedSearch = response.body();
                            // "All" with id "-1" sits at index 0 of each pair, and a picked
                            // name's index in its name list is its id's index.
                            chartUserNameArrayList.add("All");
                            chartUserIdArrayList.add("-1");
                            chartRegionNameArrayList.add("All");
                            chartRegionIdArrayList.add("-1");
                            for (OrderAdvancedSearch.User pp : orderAdvancedSearch.users) {
                                chartUserNameArrayList.add(pp.full_name);
                                chartUserIdArrayList.add(pp.user_id);
                            }
                            for (OrderAdvancedSearch.ClientRegion pp : orderAdvancedSearch.client_region) {
                                chartRegionNameArrayList.add(pp.region_name);
                                chartRegionIdArrayList.add(pp.region_master_id);
                            }
                            chartUserNameArrayAdapter=new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout,chartUserNameArrayList);
                            chartRegionNameArrayAdapter=new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout,chartRegionNameArrayList);
                            chartUserNameArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            chartRegionNameArrayAdapter.setDropDownViewResource(R.layout.spinner_item);

                            // These adapters are created only after a successful reply, so before
                            // then the user and region dropdowns show nothing.
                            chart_user_spinner_id.setAdapter(chartUserNameArrayAdapter);
                            chart_region_spinner_id.setAdapter(chartRegionNameArrayAdapter);

                            chart_user_spinner_id.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    chart_user_spinner_id.showDropDown();
                                }
                            });

                            chart_region_spinner_id.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    chart_region_spinner_id.showDropDown();
                                }
                            });

                            // Stores the picked user's id from the parallel list; the picked
                            // name's index in chartUserNameArrayList is the index into it.
                            chart_user_spinner_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    user_id_from_spinner=chartUserIdArrayList.get(chartUserNameArrayList.indexOf(chartUserNameArrayAdapter.getItem(position)));
                                }
                            });

                            chart_region_spinner_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    // The region id is kept in two fields: selectedRegionId feeds
                                    // the branch request and regionId goes into the chart body.
                                    // Picking "All" still requests branches, with "-1".
                                    selectedRegionId = chartRegionIdArrayList.get(chartRegionNameArrayList.indexOf(chartRegionNameArrayAdapter.getItem(position)));
                                    regionId=selectedRegionId;
                                    branchId="-1";
                                    chart_branch_spinner_id.setText("", false);
                                    callBranchList();
                                }
                            });
                        }catch (Exception e){
                            errorLog("loadSpinnerData api call",e.getMessage());
                            Log.e(TAG, "loadSpinnerData api call: ",e );
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderAdvancedSearch> call, Throwable t) {
                    errorLog("loadSpinnerData onFailure",t.getMessage());
                    Log.e(TAG, "loadSpinnerData onFailure: ",t );
                }
            });
            // The branch adapter is bound to these list objects; callBranchList clears and
            // refills the same instances rather than making new ones.
            chartBranchNameArrayList = new ArrayList<>();
            chartBranchIdArrayList = new ArrayList<>();
            chartBranchNameArrayAdapter=new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout,chartBranchNameArrayList);
            chartBranchNameArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            chart_branch_spinner_id.setAdapter(chartBranchNameArrayAdapter);
            chart_branch_spinner_id.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The hint shows only when no region is picked and no branches are
                            // loaded; once a region is picked the tap just waits for branches.
                            if (selectedRegionId.equals("-1") & chartBranchNameArrayList.isEmpty()){
                                Toast.makeText(ChartsMainActivity.this, "Select Region first", Toast.LENGTH_SHORT).show();
                            }

                            // The dropdown opens only after a branch list has arrived.
                            if (chartBranchNameArrayList.size()>0){
                                chart_branch_spinner_id.showDropDown();
                            }
                        }
                    });

            chart_branch_spinner_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Index into the id list that callBranchList keeps parallel to the names.
                    branchId = chartBranchIdArrayList.get(chartBranchNameArrayList.indexOf(chartBranchNameArrayAdapter.getItem(position)));
                }
            });
        }catch (Exception e){
            errorLog("loadSpinnerData",e.getMessage());
            Log.e(TAG, "loadSpinnerData: ",e );
        }

    }

    /**
     * Fetches branches for the selected region and refills the branch name and id lists in place.
     * The lists are emptied before the request, so until the reply arrives the dropdown has
     * nothing to show.
     */
    private void callBranchList() {
        // Clearing at once keeps branches from the previous region from being picked while the
        // request is in flight.
        chartBranchNameArrayList.clear();
        chartBranchIdArrayList.clear();
        Call<List<ServiceBranchServiceListResp>> call = BaseActivity.apiInterface.getBranch(company_id, selectedRegionId, user_id_session_lite);
        call.enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceBranchServiceListResp>> call, Response<List<ServiceBranchServiceListResp>> response) {
                if (response.isSuccessful()) {
                    try{
                        branchlist = response.body();
                        // "All" with "-1" goes first so positions in the name and id lists stay
                        // aligned, as in the user and region lists.
                        chartBranchIdArrayList.add("-1");
                        chartBranchNameArrayList.add("All");
                        // Each branch adds one id and one name in the same order, keeping the two
                        // lists the same length.
                        for (ServiceBranchServiceListResp pp : branchlist) {
                            chartBranchIdArrayList.add(pp.branch_master_id);
                            chartBranchNameArrayList.add(pp.branch_name);
                        }
                        chartBranchNameArrayAdapter=new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_customized_layout,chartBranchNameArrayList);
                        chartBranchNameArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        chart_branch_spinner_id.setAdapter(chartBranchNameArrayAdapter);
                    }catch (Exception e){
                        errorLog("callBranchList",e.getMessage());
                        Log.e(TAG, "callBranchList: ",e );
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ServiceBranchServiceListResp>> call, Throwable t) {
                errorLog("callBranchList onFailure",t.getMessage());
                Log.e(TAG, "callBranchList onFailure: ",t );
            }
        });
    }

    /**
     * Inflates the charts menu that holds the search action handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_charts, menu);
        return true;
    }

    /**
     * The search action reopens the dialog built in onCreate, so the last filters are still there;
     * every item is also passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.searchCharts) {
            chartSearchDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The action bar's up arrow behaves like the back button and closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts a module name and message to the server's error log without waiting for the result. It
     * sends nothing unless the Utils flag is on, which onCreate sets. The module is prefixed with
     * TAG, e.g. "ChartsMainActivity showPieChart".
     */
    private void errorLog(String strModule, String strMsg){
        if(!Utils.getInstance().isErrorLog())
            return;
        LogErrorBody body = new LogErrorBody();
        body.company = sessionLite.getliteCompanyName();
        // The user's full name gets " - " and the app's version code appended before sending.
        body.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE;
        body.module = TAG +" "+strModule;
        body.message= strMsg;
        String strBody = new Gson().toJson(body);
        Log.e(TAG, "body - "+strBody);
        Call<JsonElement> call = BaseActivity.apiInterface.logError(body);

        // Both outcomes only write to the local log, so a failed report is never retried.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(TAG, "getMobileUserLoginXXX ");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(TAG, "getMobileUserLoginXXX "+t.toString());
            }
        });
    }

    /**
     * Fills the "Based On" and "Chart Type" pickers and wires them to refresh the chart. The
     * grouping list is fixed, while the ten chart-type labels are rebuilt with a matching suffix
     * whenever the grouping changes. Both pickers open in a bottom sheet and refresh through
     * callCharts.
     */
    private void loadMainSpinnerData() {

        chart_based_on_spinner_id.setText("Client Type");
        chart_type_spinner_id.setText("Client Based on Type");
        chartBasedOnArrayList=new ArrayList<>();
        chartTypeArrayList = new ArrayList<>();
        chartBasedOnArrayList.add("Client Type");
        chartBasedOnArrayList.add("Region");
        chartBasedOnArrayList.add("Branch");
        chartBasedOnArrayList.add("Assigned User");
        chartTypeArrayList.add("Client Based on Type");
        chartTypeArrayList.add("Client Enquiries Based on Type");
        chartTypeArrayList.add("Client Enquiries values Based on Type");
        chartTypeArrayList.add("Client Order Based on Type");
        chartTypeArrayList.add("Client Order value Based on Type");
        chartTypeArrayList.add("Client Order Completed Based on Type");
        chartTypeArrayList.add("Client Order Completed Value Based on Type");
        chartTypeArrayList.add("Client Order Lost Based on Type");
        chartTypeArrayList.add("Client Order Lost Value Based on Type");
        chartTypeArrayList.add("Client Payment Based on Type");

        // From here temArrayList is the same object as chartTypeArrayList, which the grouping
        // handler below relies on when it clears and refills.
        temArrayList=chartTypeArrayList;
        chartTypeAdapter=new ChartBasedOnAdapter(temArrayList);
        chartBasedOnAdapter=new ChartBasedOnAdapter(chartBasedOnArrayList);
        
        chart_based_on_spinner_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialogue("Based On",chartBasedOnAdapter);
            }
        });
        // Rebuilds the ten chart labels with the chosen grouping's suffix, keeps chartPos, records
        // the grouping and reloads. The labels mirror the substrings showBarChart and the pie
        // check in callCharts match on, so their wording has to stay in step with those checks.
        chartBasedOnAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                chart_based_on_spinner_id.setText(chartBasedOnArrayList.get(pos));
                // Both names refer to the same list, so this clears it once; the refill below
                // happens in place, not on a new list.
                chartTypeArrayList.clear();
                temArrayList.clear();
                if (pos == 0){
                    chartTypeArrayList.add("Client Based on Type");
                    chartTypeArrayList.add("Client Enquiries Based on Type");
                    chartTypeArrayList.add("Client Enquiries values Based on Type");
                    chartTypeArrayList.add("Client Order Based on Type");
                    chartTypeArrayList.add("Client Order value Based on Type");
                    chartTypeArrayList.add("Client Order Completed Based on Type");
                    chartTypeArrayList.add("Client Order Completed Value Based on Type");
                    chartTypeArrayList.add("Client Order Lost Based on Type");
                    chartTypeArrayList.add("Client Order Lost Value Based on Type");
                    chartTypeArrayList.add("Client Payment Based on Type");
                    // chartPos is kept, so the same kind of chart carries over, e.g. chartPos 3
                    // with grouping 1 shows "Client Order Based on Region".
                    chart_type_spinner_id.setText(chartTypeArrayList.get(chartPos));
                    temArrayList=chartTypeArrayList;
                }
                else if (pos==1){
                    chartTypeArrayList.add("Client Based on Region");
                    chartTypeArrayList.add("Client Enquiries Based on Region");
                    chartTypeArrayList.add("Client Enquiries values Based on Region");
                    chartTypeArrayList.add("Client Order Based on Region");
                    chartTypeArrayList.add("Client Order value Based on Region");
                    chartTypeArrayList.add("Client Order Completed Based on Region");
                    chartTypeArrayList.add("Client Order Completed Value Based on Region");
                    chartTypeArrayList.add("Client Order Lost Based on Region");
                    chartTypeArrayList.add("Client Order Lost Value Based on Region");
                    chartTypeArrayList.add("Client Payment Based on Region");
                    chart_type_spinner_id.setText(chartTypeArrayList.get(chartPos));
                    temArrayList=chartTypeArrayList;
                }
                else if (pos == 2){
                    chartTypeArrayList.add("Client Based on Branch");
                    chartTypeArrayList.add("Client Enquiries Based on Branch");
                    chartTypeArrayList.add("Client Enquiries values Based on Branch");
                    chartTypeArrayList.add("Client Order Based on Branch");
                    chartTypeArrayList.add("Client Order value Based on Branch");
                    chartTypeArrayList.add("Client Order Completed Based on Branch");
                    chartTypeArrayList.add("Client Order Completed Value Based on Branch");
                    chartTypeArrayList.add("Client Order Lost Based on Branch");
                    chartTypeArrayList.add("Client Order Lost Value Based on Branch");
                    chartTypeArrayList.add("Client Payment Based on Branch");
                    chart_type_spinner_id.setText(chartTypeArrayList.get(chartPos));
                    temArrayList=chartTypeArrayList;
                }
                else if (pos == 3){
                    chartTypeArrayList.add("Client Based on Assigned User");
                    chartTypeArrayList.add("Client Enquiries Based on Assigned User");
                    chartTypeArrayList.add("Client Enquiries values Based on Assigned User");
                    chartTypeArrayList.add("Client Order Based on Assigned User");
                    chartTypeArrayList.add("Client Order value Based on Assigned User");
                    chartTypeArrayList.add("Client Order Completed Based on Assigned User");
                    chartTypeArrayList.add("Client Order Completed Value Based on Assigned User");
                    chartTypeArrayList.add("Client Order Lost Based on Assigned User");
                    chartTypeArrayList.add("Client Order Lost Value Based on Assigned User");
                    chartTypeArrayList.add("Client Payment Based on Assigned User");
                    chart_type_spinner_id.setText(chartTypeArrayList.get(chartPos));
                    temArrayList=chartTypeArrayList;
                }
                // Set before callCharts so the request carries the new type_id, e.g. "Assigned
                // User" at position 3 sends "4".
                basedOnPos=pos;
                callCharts();
                // Hides the sheet opened last, which is the one that delivered this click.
                bottomSheetList.hideDialog();
            }
        });
        
        chart_type_spinner_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialogue("Chart Type",chartTypeAdapter);

            }
        });
        
        // Stores the chosen index, shows its label and reloads; the response handler reads
        // temArrayList at this index to pick pie or bars.
        chartTypeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                chartPos=pos;

                chart_type_spinner_id.setText(chartTypeArrayList.get(pos));
                callCharts();
                bottomSheetList.hideDialog();

            }
        });

    }
    /**
     * Makes a new sheet on each open and stores it in bottomSheetList, which both click handlers
     * use to close it.
     */
    private void showBottomDialogue(String strheading , RecyclerView.Adapter bottomSheetAdapter){
        bottomSheetList =new BottomSheetList(this,strheading,bottomSheetAdapter,0);
        bottomSheetList.showDialog();
    }

    ItemClickListner itemClickListner =new ItemClickListner() {
        @Override
        public void onItemClick(View view, int pos) {
            clickPos = pos;
            callCharts();
        }
    };

    /**
     * Turns dd-MM-yyyy into yyyy-MM-dd for the server, e.g. "07-09-" plus a year becomes that year
     * plus "-09-07". Text that cannot be parsed is logged and the method returns "", which then
     * goes out as the date.
     */
    private  String setDate(String strDate){  String outdate = "";
        try {
            DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date outdt = inputFormat.parse(strDate);
            outdate = outputFormat.format(outdt);
            Log.d("outdate",outdate);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return outdate;

    }
    private void assignclientTypeDataToAddayList(){
    }
}
