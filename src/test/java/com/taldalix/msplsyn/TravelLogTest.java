package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.TravelLog.Travellogactivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

public class TravelLogTest extends ReportTestBase {

    private Travellogactivity log;
    private RecyclerView list;

    /** Logs in and opens the Travel Log tile; returns once the day's rows (maybe none) are in. */
    private void openTravelLog(String user, String password) {
        log = tile(loginAs(user, password), "Travel Log", Travellogactivity.class);
        list = log.findViewById(R.id.recyclerview);
        idleUntil("today's log", () -> log.findViewById(R.id.id_avi_progressbar).getVisibility() == View.GONE);
    }

    /** Searches yesterday's records, of another user when one is named; returns once they show. */
    private void searchYesterday(String otherUser) {
        shadowOf(log).clickMenuItem(R.id.travelsearchitem);
        Dialog search = ShadowDialog.getLatestDialog();
        if (otherUser != null) {
            idleUntil("assigned users", () -> kept(log, "assignedlist").isJsonArray());
            search.findViewById(R.id.idassigneduserlayout).performClick();
            pick(otherUser);
        }
        search.findViewById(R.id.fromdatelayout).performClick();
        pickDate(LocalDate.now().minusDays(1));
        search.findViewById(R.id.todatelayout).performClick();
        pickDate(LocalDate.now().minusDays(1));
        search.findViewById(R.id.id_search_apply_btn).performClick();
        idleUntil("yesterday's log", () -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
    }

    private View row(int pos, int id) {
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    @Test
    public void listsTheDaysRecordsAndSearchesByUserAndDates() {
        openTravelLog("admin@crm.example", "admin123");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, log.findViewById(R.id.id_no_result_img).getVisibility());

        searchYesterday("Ravi Sales");
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("On Duty", "Client Check In", "Client Check Out", "Off Duty",
                "Koramangala, Bengaluru", "5.2 Km")));
        assertEquals(View.GONE, log.findViewById(R.id.id_no_result_img).getVisibility());
    }

    @Test
    public void editsARecordsDistance() {
        openTravelLog("sales@crm.example", "sales123");
        searchYesterday(null);
        row(1, R.id.id_distance_edit_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText distance = edit.findViewById(R.id.travellog_distance_id);
        assertEquals("5.2", distance.getText().toString());
        distance.setText("6.5");
        edit.findViewById(R.id.travellog_save_btn).performClick();

        idleUntil("edited row", () -> texts(list).contains("6.5 Km"));
        JsonObject stored = server.store().find("checkins", "1102");
        assertEquals("6.5", stored.get("edited_distance").getAsString());
        assertEquals("1", stored.get("edit_status").getAsString());
    }

    @Test
    public void routeBetweenTwoRecordsOpensMaps() {
        // Off duty on the check-out's latitude but further west.
        server.store().find("checkins", "1104").addProperty("lat", "12.9352");
        openTravelLog("sales@crm.example", "sales123");
        searchYesterday(null);
        row(0, R.id.showRuteImageView).performClick();
        Intent maps = nextStarted(log);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?saddr=12.9716,77.5946&daddr=12.9352,77.6245", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        // Check-in and check-out at the same client: no route.
        row(1, R.id.showRuteImageView).performClick();
        assertEquals("Source and destination addresses are same", ShadowToast.getTextOfLatestToast());

        row(2, R.id.showRuteImageView).performClick();
        assertEquals("http://maps.google.com/maps?saddr=12.9352,77.6245&daddr=12.9352,77.5946", nextStarted(log).getDataString());
    }

    @Test
    public void exportsTheLoadedRecordsAsPdf() {
        openTravelLog("sales@crm.example", "sales123");
        shadowOf(log).clickMenuItem(R.id.id_menu_travel_exp);
        idleUntil("empty export", () -> "Empty Travel log".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().file("export.csv") != null);

        searchYesterday(null);
        shadowOf(log).clickMenuItem(R.id.id_menu_travel_exp);
        idleUntil("pdf viewer", () -> shadowOf(log).peekNextStartedActivity() != null);
        Intent viewer = nextStarted(log);
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        String pdf = pdfText(new File(log.getExternalFilesDir(null), "crmlite_files/attendance_pdf.pdf"));
        assertTrue(pdf, pdf.contains("User :Ravi Sales"));
        assertTrue(pdf, pdf.contains("Client Check In") && pdf.contains("Bike") && pdf.contains("Collected the"));
    }
}
