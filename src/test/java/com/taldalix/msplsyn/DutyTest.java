package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class DutyTest extends AppTestBase {

    @Test
    public void startAndStopDutyWithTheDailyReport() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        LocationManager lm = goOnDuty(home);
        List<JsonObject> rows = server.store().table("checkins");
        assertEquals("1", rows.get(rows.size() - 1).get("check_type_id").getAsString());

        Dialog stop = stopDutyDialog(home, lm, 13.0827, 80.2707);

        // The daily activity report, from the stop dialog: a PDF of the day's travel log rows.
        stop.findViewById(R.id.generateReportTv).performClick();
        File pdf = new File(home.getExternalFilesDir(null), "crmlite_files/attendance_pdf.pdf");
        idleUntil("report", () -> pdf.length() > 0 && nextStarted(home) != null);
        String report = pdfText(pdf);
        assertTrue(report, report.contains(server.store().userFullName("102")));
        assertTrue(report, report.contains("Travel Log Report"));
        assertTrue(report, report.contains("On Duty"));

        stop.findViewById(R.id.id_stop_duty_yes).performClick();
        idleUntil("off duty", () -> !new SessionLite(home).getDuty());
        rows = server.store().table("checkins");
        JsonObject off = rows.get(rows.size() - 1);
        assertEquals("2", off.get("check_type_id").getAsString());
        // Bengaluru to Chennai, about 290 km as the crow flies.
        assertEquals(290.17, Double.parseDouble(off.get("actual_distance").getAsString()), 0.5);
    }
}
