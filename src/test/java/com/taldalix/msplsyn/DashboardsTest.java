package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Activities.ChartsMainActivity;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Activities.DrillDownEnquiryListActivity;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Activities.SalesDashBoardActivity;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Activities.SalesDashBoardDrillDownActivity;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Activities.SalesDashBoardListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** The client and sales dashboards of the drawer's Report group, as the admin. */
public class DashboardsTest extends ReportTestBase {

    private static final String TODAY = LocalDate.now().toString();

    /** The pie's slices as label -> value, from what the chart stand-in keeps. */
    private static Map<String, Float> slices(PieChart pie) {
        Map<String, Float> out = new TreeMap<>();
        JsonElement entries = kept(pie, "data", "dataSet", "entries");
        if (entries.isJsonArray()) {
            for (JsonElement e : entries.getAsJsonArray()) {
                out.put(e.getAsJsonObject().get("label").getAsString(), e.getAsJsonObject().get("value").getAsFloat());
            }
        }
        return out;
    }

    @Test
    public void clientDashboardChartsFollowTheSearch() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        ChartsMainActivity charts = report(home, "Client DashBoard", ChartsMainActivity.class);
        PieChart pie = charts.findViewById(R.id.pie_Chart);
        idleUntil("pie", () -> !slices(pie).isEmpty());
        assertEquals(Map.of("Distributor", 1f, "Institution", 1f, "Retailer", 2f), slices(pie));

        shadowOf(charts).clickMenuItem(R.id.searchCharts);
        Dialog search = ShadowDialog.getLatestDialog();
        choose(search.findViewById(R.id.chart_user_spinner_id), "Ravi Sales");
        search.findViewById(R.id.chart_submit_button_id).performClick();
        idleUntil("Ravi's clients", () -> slices(pie).equals(Map.of("Distributor", 1f, "Retailer", 1f)));

        payment("102", "1", "4000", TODAY);
        charts.findViewById(R.id.chart_type_spinner_id).performClick();
        pick("Client Payment Based on Type");
        BarChart bar = charts.findViewById(R.id.barChart);
        idleUntil("payment bars", () -> bar.getVisibility() == View.VISIBLE && kept(bar, "data", "dataSet", "entries").isJsonArray());
        JsonArray bars = kept(bar, "data", "dataSet", "entries").getAsJsonArray();
        assertEquals(1, bars.size());
        assertEquals(1f, bars.get(0).getAsJsonObject().get("y").getAsFloat(), 0);
        assertEquals("[\"Retailer\"]", kept(bar.getXAxis(), "valueFormatter", "labels").toString());
        assertEquals("Client Payment Based on Type", text(charts, R.id.chart_heading_txt));
        assertEquals(View.GONE, pie.getVisibility());
    }

    private static final String[] SALES_DASHBOARDS = {
            "Closed Won Opportunities by month", "Pipeline by Month and Stage", "Total Pipeline by Proportion",
            "Top 5 Accounts With Pipeline", "Pipeline by Created Date", "Completed Activities per Salesperson",
            "Leaking Funnel Report", "Average Deal Size", "Quality Metrics- All Open Opportunities",
            "Opportunity Conversation Rates"};

    /** The series of the chart view the sales dashboard shows, once its reply is drawn. */
    private JsonArray series(SalesDashBoardActivity screen) {
        idleUntil("chart", () -> screen.findViewById(R.id.drill_down_button).getVisibility() == View.VISIBLE);
        boolean funnel = screen.findViewById(R.id.funnelChartViewId).getVisibility() == View.VISIBLE;
        JsonElement options = kept(screen.findViewById(funnel ? R.id.funnelChartViewId : R.id.chartViewId), "options");
        return options.getAsJsonObject().getAsJsonArray("series");
    }

    private JsonObject wonOrder(String client, String total) {
        JsonObject order = new JsonObject();
        order.addProperty("enq_type_id", "2");
        order.addProperty("company_id", "1");
        order.addProperty("client_id", client);
        order.addProperty("region_id", "1");
        order.addProperty("branch_id", "1");
        order.addProperty("assigned_user_id", "102");
        order.addProperty("created_user_id", "102");
        order.addProperty("enquiry_status_id", "4");
        order.addProperty("created_date", TODAY + " 08:00:00");
        order.addProperty("follow_up_date", TODAY + " 12:00:00");
        order.addProperty("grand_total", total);
        order.addProperty("balance", total);
        order.addProperty("status_id", "1");
        return server.store().insert("enquiries", order);
    }

    @Test
    public void salesDashboardsDrillDownToTheEnquiries() {
        JsonObject extra = wonOrder("2", "6000");
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        SalesDashBoardListActivity list = report(home, "Sales DashBoard", SalesDashBoardListActivity.class);

        // Every dashboard draws its chart from the stored enquiries and orders, and drills down
        // to rows per sales owner (the seed has nothing lost to leak).
        for (String name : SALES_DASHBOARDS) {
            tap(list.getWindow().getDecorView(), name);
            SalesDashBoardActivity screen = open(list, SalesDashBoardActivity.class);
            assertTrue(name, series(screen).size() > 0);
            if (name.equals("Total Pipeline by Proportion")) {
                assertTrue(series(screen).toString(), series(screen).get(0).toString().contains("[\"New\",2]"));
            } else if (name.equals("Average Deal Size")) {
                assertEquals("[[\"Ravi Sales\",12.0]]", series(screen).get(0).getAsJsonObject().get("data").toString());
            } else if (name.equals("Leaking Funnel Report")) {
                // The bars in the axis's order: enquiry, then order.
                assertEquals("[[\"Enquiry Lost \",0.0],[\"Order Lost\",0.0]]", series(screen).get(0).getAsJsonObject().get("data").toString());
            }
            screen.findViewById(R.id.drill_down_button).performClick();
            RecyclerView owners = open(screen, SalesDashBoardDrillDownActivity.class).findViewById(R.id.drill_down_recyclerview);
            if (!name.equals("Leaking Funnel Report")) {
                idleUntil(name + " rows", () -> owners.getAdapter().getItemCount() > 0);
            }
        }

        tap(list.getWindow().getDecorView(), SALES_DASHBOARDS[0]);
        SalesDashBoardActivity won = open(list, SalesDashBoardActivity.class);
        JsonObject ravi = series(won).get(0).getAsJsonObject();
        assertEquals("Ravi Sales", ravi.get("name").getAsString());
        JsonArray perMonth = ravi.getAsJsonArray("data");
        assertEquals(2f, perMonth.get(perMonth.size() - 1).getAsFloat(), 0);

        // The filter: the admin has won nothing.
        shadowOf(won).clickMenuItem(R.id.searchCharts);
        Dialog search = ShadowDialog.getLatestDialog();
        choose(search.findViewById(R.id.chart_user_spinner_id), "Asha Admin");
        search.findViewById(R.id.chart_submit_button_id).performClick();
        idleUntil("filtered", () -> kept(won.findViewById(R.id.chartViewId), "options").getAsJsonObject().getAsJsonArray("series").size() == 0);
        choose(search.findViewById(R.id.chart_user_spinner_id), "All");
        search.findViewById(R.id.chart_submit_button_id).performClick();
        idleUntil("all users", () -> kept(won.findViewById(R.id.chartViewId), "options").getAsJsonObject().getAsJsonArray("series").size() == 1);

        won.findViewById(R.id.drill_down_button).performClick();
        SalesDashBoardDrillDownActivity drill = open(won, SalesDashBoardDrillDownActivity.class);
        View owner = row(drill.findViewById(R.id.drill_down_recyclerview), "Ravi Sales");
        assertEquals("2.0", text(owner, R.id.total_value_tv));
        owner.findViewById(R.id.main_constraint_layout).performClick();
        tap(owner.findViewById(R.id.sales_dashboard_drill_down_sub_recycler_view),
                LocalDate.now().format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH)));

        DrillDownEnquiryListActivity enquiries = open(drill, DrillDownEnquiryListActivity.class);
        RecyclerView rows = enquiries.findViewById(R.id.enq_list_recycler_view_id);
        row(rows, "Sharma Traders");
        row(rows, "Gupta Distributors").findViewById(R.id.id_delete_button).performClick();
        idleUntil("deleted", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("0", server.store().find("enquiries", extra.get("enquiry_id").getAsString()).get("status_id").getAsString());

        row(rows, "Sharma Traders").findViewById(R.id.id_edit_button).performClick();
        Intent edit = nextStarted(enquiries);
        assertEquals(OrderEnquiryAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4", edit.getStringExtra("Enquiryid"));
        assertEquals("DrillDownEnquiryList", edit.getStringExtra("activity"));
    }
}
