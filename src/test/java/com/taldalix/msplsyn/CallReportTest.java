package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.CallTracking.Activity.CallListUsersActivity;
import com.taldalix.msplsyn.CallTracking.Activity.CallReportActivity;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CallReportTest extends CallTestBase {

    /** The user's calls as the report shows them once loaded. */
    private CallReportActivity report(Intent intent) {
        CallReportActivity calls = Robolectric.buildActivity(CallReportActivity.class, intent).setup().get();
        RecyclerView list = calls.findViewById(R.id.id_recycler_view);
        idleUntil("the calls", () -> row(list, "Sharma Traders") != null && row(list, "9876500033") != null);
        return calls;
    }

    /** Opens the options of the report's row that has the text, and taps one. */
    private void tap(CallReportActivity calls, String rowText, int option) {
        View row = row(calls.findViewById(R.id.id_recycler_view), rowText);
        row.findViewById(R.id.id_call_report_layout).performClick();
        row.findViewById(option).performClick();
    }

    @Test
    public void syncedCallsOfAUserCheckInAtTheCallerOrAddAnEnquiryOrAClient() {
        phoneLog();
        long now = System.currentTimeMillis();
        addCall("+91 98110 00001", "Sharma", CallLog.Calls.INCOMING_TYPE, now - 120_000, 125);
        addCall("9876500033", null, CallLog.Calls.OUTGOING_TYPE, now - 60_000, 30);
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        idleUntil("today's calls synced at the start", () -> server.store().table("call_logs").size() == 2);
        LocationManager lm = goOnDuty(home);

        drawer(home, "Calls", "Call List");
        CallListUsersActivity users = Robolectric.buildActivity(CallListUsersActivity.class, nextStarted(home)).setup().get();
        RecyclerView people = users.findViewById(R.id.id_recycler_view);
        idleUntil("users", () -> row(people, "Asha Admin") != null && row(people, "Ravi Sales") != null);
        assertTrue(texts(row(people, "Asha Admin")).contains("2"));
        assertTrue(texts(row(people, "Ravi Sales")).contains("0"));
        row(people, "Asha Admin").performClick();
        Intent mine = nextStarted(users);

        // The known caller: an enquiry for that client, then a check-in there.
        CallReportActivity first = report(mine);
        View known = row(first.findViewById(R.id.id_recycler_view), "Sharma Traders");
        assertFalse(known.findViewById(R.id.id_item_add_client_layout).isShown());
        tap(first, "Sharma Traders", R.id.id_item_add_enquiry_layout);
        OrderEnquiryAddActivity enquiry = Robolectric.buildActivity(OrderEnquiryAddActivity.class, nextStarted(first)).setup().get();
        assertEquals("Sharma Traders", ((EditText) enquiry.findViewById(R.id.edclientname)).getText().toString());
        assertEquals("+91 98110 00001", ((EditText) enquiry.findViewById(R.id.edphone)).getText().toString());

        tap(first, "Sharma Traders", R.id.id_item_check_in_layout);
        fix(lm, 28.6519, 77.1909);
        continueLocation();
        idleUntil("checked in", () -> shadowOf(first).peekNextStartedActivity() != null);
        Client_checkedin_Activity at = Robolectric.buildActivity(Client_checkedin_Activity.class, nextStarted(first)).setup().get();
        assertEquals("Sharma Traders", at.getSupportActionBar().getTitle().toString());
        List<JsonObject> checks = server.store().table("checkins");
        JsonObject in = checks.get(checks.size() - 1);
        assertEquals("5", in.get("check_type_id").getAsString());
        assertEquals("1", in.get("client_id").getAsString());

        // Opened again: one check-in at a time; the unknown number becomes a new client.
        CallReportActivity again = report(mine);
        tap(again, "Sharma Traders", R.id.id_item_check_in_layout);
        assertEquals("Already Checkedin with Sharma Traders", ShadowToast.getTextOfLatestToast());
        tap(again, "9876500033", R.id.id_item_add_client_layout);
        ClientEditActivity client = Robolectric.buildActivity(ClientEditActivity.class, nextStarted(again)).setup().get();
        assertEquals("9876500033", ((EditText) client.findViewById(R.id.edphone)).getText().toString());
    }
}
