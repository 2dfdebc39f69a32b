package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.CallTracking.Activity.CallLogActivity;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class CallLogTest extends CallTestBase {

    @Test
    public void phoneCallsOfTheRangeAddAClientOrAnEnquiry() {
        phoneLog();
        long now = System.currentTimeMillis();
        addCall("9876500011", "Dev Kapoor", CallLog.Calls.INCOMING_TYPE, now - 60_000, 125);
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -40);
        addCall("9876500022", null, CallLog.Calls.MISSED_TYPE, old.getTimeInMillis(), 0);

        HomeActivity home = loginAs("admin@crm.example", "admin123");
        drawer(home, "Calls", "Call Log");
        Intent next = nextStarted(home);
        CallLogActivity log = Robolectric.buildActivity(CallLogActivity.class, next).setup().get();
        RecyclerView list = log.findViewById(R.id.my_recycler_view);

        // This month so far: the older call is left out until the range starts on its day.
        idleUntil("this month's calls", () -> row(list, "Dev Kapoor") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("00:02:05", ((TextView) row(list, "Dev Kapoor").findViewById(R.id.id_item_duration_txt)).getText().toString());
        log.findViewById(R.id.id_todo_add_date_layout).performClick();
        pickDate(old);
        idleUntil("the older call", () -> row(list, "9876500022") != null);
        assertEquals(2, list.getAdapter().getItemCount());

        View call = row(list, "Dev Kapoor");
        call.findViewById(R.id.id_call_report_layout).performClick();
        call.findViewById(R.id.id_item_add_client_layout).performClick();
        ClientEditActivity client = Robolectric.buildActivity(ClientEditActivity.class, nextStarted(log)).setup().get();
        assertEquals("9876500011", ((EditText) client.findViewById(R.id.edphone)).getText().toString());
        assertEquals("Dev Kapoor", ((EditText) client.findViewById(R.id.edclientname)).getText().toString());

        call.findViewById(R.id.id_item_add_enquiry_layout).performClick();
        OrderEnquiryAddActivity enquiry = Robolectric.buildActivity(OrderEnquiryAddActivity.class, nextStarted(log)).setup().get();
        assertEquals("9876500011", ((EditText) enquiry.findViewById(R.id.edphone)).getText().toString());
        assertEquals("Dev Kapoor", ((EditText) enquiry.findViewById(R.id.edclientname)).getText().toString());
    }
}
