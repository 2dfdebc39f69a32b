package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.google.gson.JsonObject;
import android.content.Intent;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.MapDisclaimerActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DutyTest extends AppTestBase {

    @Test
    public void startAndStopDuty() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Switch duty = home.findViewById(R.id.switchForActionBar);
        touch(duty);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.id_stop_duty_yes).performClick();
        fix(lm, 12.9716, 77.5946);
        // The location dialog's help opens the location video.
        idleUntil("location dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.id_location_help) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_location_help).performClick();
        Intent video = nextStarted(home);
        assertEquals(MapDisclaimerActivity.class.getName(), video.getComponent().getClassName());
        MapDisclaimerActivity help = Robolectric.buildActivity(MapDisclaimerActivity.class, video).setup().get();
        assertTrue(help.findViewById(R.id.vid_view_plus_code).isShown());
        continueLocation();
        idleUntil("on duty", () -> new SessionLite(home).getDuty());
        List<JsonObject> rows = server.store().table("checkins");
        assertEquals("1", rows.get(rows.size() - 1).get("check_type_id").getAsString());

        touch(duty);
        fix(lm, 13.0827, 80.2707);
        continueLocation();
        Dialog stop = ShadowDialog.getLatestDialog();
        idleUntil("stop dialog", stop::isShowing);
        // The daily activity report, from the stop dialog: a PDF of the day's travel log rows.
        stop.findViewById(R.id.generateReportTv).performClick();
        File pdf = new File(home.getExternalFilesDir(null), "crmlite_files/attendance_pdf.pdf");
        idleUntil("report", () -> pdf.length() > 0 && nextStarted(home) != null);
        String report = pdfText(pdf);
        assertTrue(report, report.contains(server.store().userFullName("102")));
        assertTrue(report, report.contains("Travel Log Report"));
        assertTrue(report, report.contains(firstCheckName()));

        stop.findViewById(R.id.id_stop_duty_yes).performClick();
        idleUntil("off duty", () -> !new SessionLite(home).getDuty());
        rows = server.store().table("checkins");
        JsonObject off = rows.get(rows.size() - 1);
        assertEquals("2", off.get("check_type_id").getAsString());
    }

    private String firstCheckName() {
        return server.store().lookupText("check_types", "check_type_id", "1", "check_name");
    }

    private static String pdfText(File pdf) {
        try {
            PdfReader reader = new PdfReader(pdf.getAbsolutePath());
            StringBuilder out = new StringBuilder();
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            for (int p = 1; p <= reader.getNumberOfPages(); p++) out.append(extractor.getTextFromPage(p)).append('\n');
            reader.close();
            return out.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private void touch(View view) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }

    private void fix(LocationManager lm, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    private void continueLocation() {
        idleUntil("location dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btncontinueid) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btncontinueid).performClick();
    }
}
