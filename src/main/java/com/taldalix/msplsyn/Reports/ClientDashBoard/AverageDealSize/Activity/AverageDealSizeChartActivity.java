/*
 * Fetches average deal size figures with one asynchronous request from onCreate and draws them as
 * a bar chart. onCreate builds the request body, mostly from fixed values plus the company id from
 * SessionLite. The callback stores the body and calls showChart only for a successful HTTP status.
 * showChart turns avg_deal_size into bars at x = 0, 1, 2 and uses salesOwners as labels at the
 * same indexes, so the two lists must line up. The entry, label and color lists are created once
 * and only appended to.
 */
package com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Model.AverageDealSizeBody;
import com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Model.AverageDealSizeResp;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AverageDealSizeChartActivity extends AppCompatActivity {

    private TextView average_deal_heading_tv;
    private BarChart average_deal_barChart;
    /**
     * One BarEntry per avg_deal_size value, at x equal to its index.
     */
    private ArrayList<BarEntry> AverageDealSizeRespBarEntries;
    /**
     * Label i names the bar at x = i.
     */
    private ArrayList<String> barLabels;
    private ArrayList<Integer> colors;
    /**
     * Starts as an empty instance so the field is not null before the request returns;
     * response.body() then replaces it.
     */
    private AverageDealSizeResp averageDealSizeResp;
    private String userId="";
    private SessionLite sessionLite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_deal_size_chart);

        averageDealSizeResp = new AverageDealSizeResp();
        average_deal_heading_tv = findViewById(R.id.average_deal_heading_tv);
        average_deal_barChart = findViewById(R.id.average_deal_barChart);
        sessionLite = new SessionLite(this);
        // Sent as the first argument of getAvergeDealSize.
        userId = String.valueOf(sessionLite.getliteUserid());
        AverageDealSizeRespBarEntries = new ArrayList<>();
        barLabels = new ArrayList<>();
        colors = new ArrayList<>();

        average_deal_heading_tv.setText("Average Deal Size");

        // Only company_id comes from the session. The rest are fixed: -1 for branch, region,
        // status and user, "1" for ass_crea_user_id and type_id, and a one-year date range.
        AverageDealSizeBody averageDealSizeBody = new AverageDealSizeBody();
        averageDealSizeBody.ass_crea_user_id="1";
        averageDealSizeBody.branch_id="-1";
        averageDealSizeBody.company_id= String.valueOf(sessionLite.getliteCompanyid());
        averageDealSizeBody.region_id="-1";
        averageDealSizeBody.S_FromDate="2020-02-22";
        averageDealSizeBody.status_id="-1";
        averageDealSizeBody.To_date="2021-02-22";
        averageDealSizeBody.type_id="1";
        averageDealSizeBody.user_id="-1";

        // enqueue runs the call off the main thread; Retrofit on Android delivers these callbacks
        // on the main thread, which showChart needs to touch views.
        BaseActivity.apiInterface.getAvergeDealSize(userId,averageDealSizeBody).enqueue(new Callback<AverageDealSizeResp>() {
            @Override
            public void onResponse(Call<AverageDealSizeResp> call, Response<AverageDealSizeResp> response) {
                try{
                    // Non-2xx responses are dropped: nothing is drawn and nothing is logged.
                    if(response.isSuccessful()){
                        // body() may be null even on success; showChart then throws
                        // NullPointerException, which the catch below logs.
                        averageDealSizeResp = response.body();
                        showChart();
                    }

                }catch (Exception e){
                    // Also catches NumberFormatException from parsing a non-numeric amount in
                    // showChart, leaving the chart partly built and undrawn.
                    Log.i("AverageDealSizeResp: ","Exception:"+e);
                }
            }

            @Override
            public void onFailure(Call<AverageDealSizeResp> call, Throwable t) {
                // t is not logged, so the cause of the failure is lost.
                Log.i("AverageDealSizeResp: ","Faild");
            }
        });

    }

    /**
     * Builds bars, labels and axes from averageDealSizeResp and hands the data to the chart; it
     * must run after the response has been stored.
     */
    private void showChart() {

        // Log.i throws on a null message, so enq_lost is passed through String.valueOf.
        Log.i("onResponseLoad: ", String.valueOf(averageDealSizeResp.enq_lost));
        // For example, values "120.5" and "80" give bars at x=0 with height 120.5 and at x=1 with
        // height 80.
        int i=0;
        // A null list, or a null value in it, throws NullPointerException, which the caller's
        // catch logs.
        for(String barEntry : averageDealSizeResp.avg_deal_size){
            AverageDealSizeRespBarEntries.add(new BarEntry(i,Float.parseFloat(barEntry)));
            i++;
        }

        // A single color, so setColors paints every bar the same.
        colors.add(Color.parseColor("#1162AA"));
        // The label appears as the legend entry.
        BarDataSet barDataSet = new BarDataSet(AverageDealSizeRespBarEntries, "Average Amount");
        // Ties the bars to the left axis, so the left axis range sets their scale even though that
        // axis is hidden below.
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColors(colors);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightColor(Color.RED);
        average_deal_barChart.setDrawValueAboveBar(true);
        average_deal_barChart.getLegend().setEnabled(true);
        // The extra bottom offset of 20 leaves room for the steeply rotated x labels.
        average_deal_barChart.setExtraOffsets(0,0,0,20);
        average_deal_barChart.getAxisRight().setDrawLabels(true);
        average_deal_barChart.getAxisRight().setDrawGridLines(false);
        average_deal_barChart.getXAxis().setDrawGridLines(false);
        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(6);
        average_deal_barChart.setDrawMarkers(true);
        average_deal_barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // A single-space text replaces the chart's default description so nothing shows there.
        Description description = new Description();
        description.setText(" ");
        average_deal_barChart.setDescription(description);

        // Null owners get an empty label, so every later label stays under its own bar.
        for(String barlabel : averageDealSizeResp.salesOwners){
            if(barlabel!=null){
                barLabels.add(barlabel);
            }else{
                barLabels.add("");
            }
        }
        // Maps x value 0 to barLabels.get(0), 1 to get(1) and so on. An x with no matching label
        // shows an empty string, for example when salesOwners is shorter than avg_deal_size.
        IndexAxisValueFormatter indexAxisValueFormatter = new IndexAxisValueFormatter(barLabels);
        average_deal_barChart.getXAxis().setValueFormatter(indexAxisValueFormatter);
        average_deal_barChart.animateY(1000);
        // Granularity 1 keeps labels on whole x values, so no label is drawn twice between two
        // bars.
        average_deal_barChart.getXAxis().setGranularityEnabled(true);
        average_deal_barChart.getXAxis().setGranularity(1f);
        // One label per bar: 12 entries ask for 12 labels.
        average_deal_barChart.getXAxis().setLabelCount(barDataSet.getEntryCount());
        // Set after the formatter and granularity, so the first draw already uses them.
        average_deal_barChart.setData(barData);
        // Tilting labels by -70 degrees lets long owner names sit under narrow bars with less
        // overlap.
        average_deal_barChart.getXAxis().setLabelRotationAngle(-70);
        average_deal_barChart.getXAxis().setTextSize(7f);
        average_deal_barChart.getAxisLeft().setTextSize(7f);


        //the left y-axis -values
        YAxis leftAxis = average_deal_barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        // With the left axis disabled, the right axis alone shows the value scale.
        leftAxis.setEnabled(false);
        // Because the bars depend on the left axis, this minimum is what makes them start from
        // zero.
        leftAxis.setAxisMinimum(0f);

        //the right y-axis -values

        YAxis rightAxis = average_deal_barChart.getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        // Keeps the visible scale starting at zero so its labels match the bar bases.
        rightAxis.setAxisMinimum(0f);

        average_deal_barChart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);



    }
}
