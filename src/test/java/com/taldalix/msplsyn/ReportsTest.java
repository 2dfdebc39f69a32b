package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.NewDesigns.PerformanceActivity;
import com.taldalix.msplsyn.Reports.activity.DailyUserReportActivity;
import com.taldalix.msplsyn.Reports.activity.InvoiceAndCollectionActivity;
import com.taldalix.msplsyn.Reports.activity.UserPerformanceReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The report screens of the drawer's Report group, as the admin (who sees the whole company). */
public class ReportsTest extends ReportTestBase {

    private static final String TODAY = LocalDate.now().toString();

    @Test
    public void dailyUserReportCountsPerUserAndFollowsThePicker() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        DailyUserReportActivity report = report(home, "Daily User Report", DailyUserReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recyclerviewreporterslist);
        View ravi = row(list, "Ravi Sales");
        idleUntil("four users", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("1", text(ravi, R.id.newOrderCountTv));
        assertEquals("18000", text(ravi, R.id.newOrderValueTv));
        assertEquals("0", text(ravi, R.id.paymentCollectedValueTv));

        // A payment saved today shows once the report is fetched again.
        payment("102", "1", "5000", TODAY);
        report.findViewById(R.id.id_h_today_layout).performClick();
        idleUntil("payment counted", () -> text(row(list, "Ravi Sales"), R.id.paymentCollectedValueTv).equals("5000"));

        report.findViewById(R.id.assignedusers_layout).performClick();
        pick("Ravi Sales");
        idleUntil("one user", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Ravi Sales", text(report, R.id.txtassigneduser));

        // The week back also holds the enquiry he created five days ago.
        report.findViewById(R.id.id_h_weekly_layout).performClick();
        idleUntil("weekly", () -> text(row(list, "Ravi Sales"), R.id.newEnquiryCountTv).equals("1"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void targetsOfAUserAgainstTheOrdersReached() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        DailyUserReportActivity report = report(home, "Daily User Report", DailyUserReportActivity.class);
        report.findViewById(R.id.linearlayouttarget).performClick();
        InvoiceAndCollectionActivity target = open(report, InvoiceAndCollectionActivity.class);
        // The admin has no targets for 2021-22: the quarters stay empty.
        idleUntil("first fetch", () -> target.findViewById(R.id.invoicelayout).getVisibility() == View.VISIBLE);
        assertEquals("", text(target, R.id.txt_q1target));

        JsonObject order = new JsonObject();
        order.addProperty("enq_type_id", "2");
        order.addProperty("company_id", "1");
        order.addProperty("client_id", "2");
        order.addProperty("assigned_user_id", "102");
        order.addProperty("created_user_id", "102");
        order.addProperty("enquiry_status_id", "4");
        order.addProperty("created_date", "2021-05-02 10:00:00");
        order.addProperty("sale_date", "2021-05-10");
        order.addProperty("grand_total", "30000");
        order.addProperty("status_id", "1");
        server.store().insert("enquiries", order);

        target.findViewById(R.id.assigneduserlayout).performClick();
        pick("Ravi Sales");
        idleUntil("Ravi's targets", () -> text(target, R.id.txt_q1target).equals("120000"));
        assertEquals("30000", text(target, R.id.txt_q1achieve));
        assertEquals("40000", text(target, R.id.txt_q1a));
        assertEquals("150000", text(target, R.id.txt_q2target));
        assertEquals("0", text(target, R.id.txt_q2achieve));
        assertEquals("45000", text(target, R.id.txt_q4c));

        // An annual target with paise is split by its whole rupees.
        ((EditText) target.findViewById(R.id.edannualtarget)).setText("600002.5");
        assertEquals("150002", text(target, R.id.txt_q1target));
        assertEquals("150000", text(target, R.id.txt_q2target));
    }

    @Test
    public void userPerformanceListsForTheSearchedUser() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        UserPerformanceReportActivity perf = report(home, "User Performance Report", UserPerformanceReportActivity.class);
        RecyclerView list = perf.findViewById(R.id.recyclerview);
        // Created by the admin within the last 90 days: two clients and two enquiries.
        row(list, "Metro Hospital");
        assertEquals("2", text(perf, R.id.clienttext));
        assertEquals("2", text(perf, R.id.enquirytext));
        assertEquals("0", text(perf, R.id.ordertext));

        payment("102", "2", "7500", TODAY);
        JsonObject quote = new JsonObject();
        quote.addProperty("company_id", "1");
        quote.addProperty("user_id", "102");
        quote.addProperty("attach_po_doc_id", "1");
        quote.addProperty("orginal_name", "Quotation-1.pdf");
        quote.addProperty("uploaded_date", TODAY + " 10:00:00");
        server.store().insert("uploads", quote);

        shadowOf(perf).clickMenuItem(R.id.searchuser);
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.assignedlayout).performClick();
        pick("Ravi Sales");
        search.findViewById(R.id.btsearch).performClick();
        row(list, "Gupta Distributors");
        assertEquals("1", text(perf, R.id.clienttext));
        assertEquals("1", text(perf, R.id.ordertext));
        assertEquals("1", text(perf, R.id.ordercompletedtext));
        assertEquals("1", text(perf, R.id.paymentcollectedtext));
        assertEquals("1", text(perf, R.id.quotegeneratedtext));

        perf.findViewById(R.id.ordercompletedid).performClick();
        assertEquals("18000", text(row(list, "Sharma Traders"), R.id.id_txt_total));
        perf.findViewById(R.id.paymentcollectedid).performClick();
        View paid = row(list, "Gupta Distributors");
        assertEquals("7500", text(paid, R.id.id_txt_amount));
        assertEquals("INV-2", text(paid, R.id.id_txt_invoicenumber));
        perf.findViewById(R.id.quotegeneratedid).performClick();
        assertEquals("Quotation-1.pdf", text(row(list, "Sharma Traders"), R.id.id_txt_document));
    }

    @Test
    public void performanceSummaryOfTheSignedInUser() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        PerformanceActivity perf = report(home, "Performance", PerformanceActivity.class);
        RecyclerView list = perf.findViewById(R.id.id_recycler_view);
        View open = row(list, "Open Enquiries");
        assertEquals("1", text(open, R.id.id_item_main_sum_c));
        assertEquals("2,95,000", text(open, R.id.id_item_main_sum_a));
        assertEquals("0", text(row(list, "Payment Collected"), R.id.id_item_main_sum_c));

        payment("101", "3", "2500", TODAY);
        perf = report(home, "Performance", PerformanceActivity.class);
        View paid = row(perf.findViewById(R.id.id_recycler_view), "Payment Collected");
        assertEquals("1", text(paid, R.id.id_item_main_sum_c));
        assertEquals("2,500", text(paid, R.id.id_item_main_sum_a));
        assertEquals(View.GONE, perf.findViewById(R.id.id_no_result_img).getVisibility());
    }
}
