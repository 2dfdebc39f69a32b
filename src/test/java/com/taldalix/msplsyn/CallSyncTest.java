package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.CallTracking.Activity.CallListUsersActivity;
import com.taldalix.msplsyn.CallTracking.CallReceiverSmart;
import com.taldalix.msplsyn.Common.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class CallSyncTest extends CallTestBase {

    private Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    @Test
    public void aFinishedCallReachesTheServerAndTheCallList() {
        phoneLog();
        HomeActivity home = loginAs("admin@crm.example", "admin123");

        // The manifest declares the receiver for the phone state, which the system sends on every call.
        Intent ringing = phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(ringing, 0);
        assertTrue(receivers.stream().anyMatch(r -> r.activityInfo.name.equals(CallReceiverSmart.class.getName())));
        app.sendBroadcast(ringing);
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        addCall("9811000002", "Gupta", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 45);
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        List<JsonObject> calls = server.store().table("call_logs");
        idleUntil("the call synced", () -> calls.size() == 1);
        JsonObject call = calls.get(0);
        assertEquals("9811000002", call.get("call_number").getAsString());
        assertEquals("101", call.get("user_id").getAsString());
        assertEquals("1", call.get("call_type_id").getAsString());
        assertEquals("1", call.get("call_status_id").getAsString());
        assertEquals("00:00:45", call.get("call_duration").getAsString());

        drawer(home, "Calls", "Call List");
        CallListUsersActivity users = Robolectric.buildActivity(CallListUsersActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = users.findViewById(R.id.id_recycler_view);
        idleUntil("the user's count", () -> row(list, "Asha Admin") != null && texts(row(list, "Asha Admin")).contains("1"));
    }
}
