package com.taldalix.msplsyn.CallTracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Follows the phone's calls: the manifest declares it for the phone-state broadcast, and
 * HomeActivity (enableCallTrack) registers it for the call action too. A call starts with an
 * outgoing-call action or the phone ringing / going off hook, and ends when the phone state comes
 * back to idle; then the device call log is synced through CallLogToDb. The sync
 * waits a moment, because the phone writes the finished call to its log just after going idle.
 */
public class CallReceiverSmart extends BroadcastReceiver {
    private static final String TAG = "CallReceiverSmart";
    private static final long CALL_LOG_WRITE_DELAY_MS = 3000;

    /**
     * Last phone state seen; static because the system may hand states to a new receiver
     * instance after HomeActivity is created again.
     */
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Log.e(TAG, "onReceive " + action);

        if (action.equals(Intent.ACTION_CALL) || action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // An outgoing call is being placed; its end comes as the idle phone state.
            lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
            return;
        }
        if (!action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }
        boolean callEnded = state.equals(TelephonyManager.EXTRA_STATE_IDLE)
                && !lastState.equals(TelephonyManager.EXTRA_STATE_IDLE);
        lastState = state;
        if (callEnded) {
            syncCallLog(context);
        }
    }

    private void syncCallLog(Context context) {
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        final PendingResult pendingResult = goAsync();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    CallLogToDb callLogToDb = new CallLogToDb(appContext);
                    callLogToDb.getCallDetailsToDb(appContext.getContentResolver());
                } catch (Exception e) {
                    Log.e(TAG, "syncCallLog " + e.getMessage());
                } finally {
                    if (pendingResult != null) {
                        pendingResult.finish();
                    }
                }
            }
        }, CALL_LOG_WRITE_DELAY_MS);
    }
}
