package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.PMSListActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceListActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.UserReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;

public class ServiceReportTest extends ServiceTestBase {

    /** The report row of the user, once it shows that many services. */
    private View row(RecyclerView rows, String user, String services) {
        idleUntil(user + " with " + services + " services", () -> {
            View row = rowOf(rows, user);
            return row != null && services.equals(((TextView) row.findViewById(R.id.id_txt_service)).getText().toString());
        });
        return rowOf(rows, user);
    }

    private String count(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void countsEachUsersServicesAndVisitsAndOpensThem() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        UserReportActivity report = tile(home, "Service Report", UserReportActivity.class);
        RecyclerView rows = report.findViewById(R.id.recyclerviewusersreportlist);
        String field = server.store().userFullName("103");

        // Today: no service was created, one visit is due.
        View row = row(rows, field, "0");
        assertEquals("1", count(row, R.id.id_txt_pmscount));
        assertEquals(4, rows.getAdapter().getItemCount());

        // The last 30 days: both services, three visits (one closed, two days after it was due).
        report.findViewById(R.id.id_report_monthly_layout).performClick();
        row = row(rows, field, "2");
        assertEquals("3", count(row, R.id.id_txt_pmscount));
        assertEquals("2", count(row, R.id.id_txt_pmspending));
        assertEquals("1", count(row, R.id.id_txt_pmsclosed));
        assertEquals("2", count(row, R.id.id_txt_avgactiontime));

        // The filter: region and branch narrow the users, the dates the counts.
        shadowOf(report).clickMenuItem(R.id.advancedsearchid);
        Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.regionlayout), "South");
        pick(filter.findViewById(R.id.branchlayout), "Bengaluru");
        date(filter.findViewById(R.id.fromdatelayout), LocalDate.now().minusDays(40));
        date(filter.findViewById(R.id.todatelayout), LocalDate.now());
        filter.findViewById(R.id.id_add_btn).performClick();
        idleUntil("only the field user", () -> rows.getAdapter().getItemCount() == 1);
        row = row(rows, field, "2");

        // A user's services, then their closed visits.
        row.findViewById(R.id.id_imgservice).performClick();
        ServiceListActivity services = next(report, ServiceListActivity.class);
        // The picked dates go on in the form the presets send.
        assertEquals(LocalDate.now().minusDays(40).toString(), services.getIntent().getStringExtra("fromdate"));
        RecyclerView serviceRows = services.findViewById(R.id.recyclerviewservicelists);
        shows(serviceRows, "Sharma Traders");
        assertTrue(texts(serviceRows).containsAll(List.of("Kumar Stores", "Sharma Traders")));

        row.findViewById(R.id.id_imgpmsclosed).performClick();
        PMSListActivity visits = next(report, PMSListActivity.class);
        RecyclerView visitRows = visits.findViewById(R.id.recyclerviewpmslist);
        idleUntil("closed visits", () -> visitRows.getAdapter().getItemCount() == 1);
        assertNotNull(find(visitRows, "Compressor checked"));
        assertEquals("3", text(visits, R.id.id_service_list_pms));

        // The last 7 days, one service, on a device in India, whose zone prints as "IST".
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            report.findViewById(R.id.id_report_weekly_layout).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        row(rows, field, "1");
    }
}
