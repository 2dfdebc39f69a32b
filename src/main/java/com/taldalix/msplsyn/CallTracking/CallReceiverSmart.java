package com.taldalix.msplsyn.CallTracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: compile placeholder, to be replaced.
public class CallReceiverSmart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
