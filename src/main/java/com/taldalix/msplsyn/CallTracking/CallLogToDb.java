package com.taldalix.msplsyn.CallTracking;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.taldalix.msplsyn.CallTracking.Model.CallInfo;
import com.taldalix.msplsyn.Common.Model.SendCallBody;
import com.taldalix.msplsyn.Common.Model.SendCallResp;
import com.taldalix.msplsyn.Common.Retrofit.ApiClient;
import com.taldalix.msplsyn.Common.Retrofit.ApiInterface;
import com.taldalix.msplsyn.Common.db.DbHelper;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Copies the device call log into the app's local table (DbHelper, call_details_smart_l) and
 * uploads the rows not sent yet.
 * <p>
 * The log is read back Utils.getCall_log_limit() days, today counting as the first (1 = today
 * only). Rows older than today are pruned from the table first; the ones read again are matched
 * against the keys the server already holds for the range (checkCallLogKey) and only the rest go
 * up in one bulk insert (sendCallLogBulkInsert). A row is marked sent (STAT 1) once the server
 * has it.
 * <p>
 * Each call is keyed by the user id and the call's start time in milliseconds, which the device
 * log keeps unique per call. call_type_id follows the call log screens: 1 incoming, 2 outgoing,
 * 3 any other (missed, rejected, ...); call_status_id is 1 for a connected call (duration above
 * zero) and 2 for one that was not.
 */
public class CallLogToDb {
    private static final String TAG = "CallLogToDb";

    /**
     * One upload at a time across every instance: a receiver that fires while one is on its way
     * asks for another round instead of sending the same rows twice.
     */
    private static boolean isSending = false;
    private static boolean sendAgain = false;

    private final Context mCtx;
    private final DbHelper dbHelper;
    private final SessionLite sessionLite;
    private final ApiInterface apiInterface;

    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public CallLogToDb(Context context) {
        mCtx = context;
        dbHelper = new DbHelper(context);
        sessionLite = new SessionLite(context);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Reads the calls of the last call_log_limit days into the local table, then uploads what the
     * server does not hold yet. Does nothing without READ_CALL_LOG or a signed-in user.
     */
    public void getCallDetailsToDb(ContentResolver cr) {
        if (ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "getCallDetailsToDb no READ_CALL_LOG permission");
            return;
        }
        if (sessionLite.getliteUserid() <= 0) {
            Log.e(TAG, "getCallDetailsToDb no user");
            return;
        }

        int days = Utils.getInstance().getCall_log_limit();
        if (days < 1) {
            days = 1;
        }
        Calendar cal = Calendar.getInstance();
        String toDate = dateFormat.format(cal.getTime());
        cal.add(Calendar.DATE, -(days - 1));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        String fromDate = dateFormat.format(cal.getTime());

        dbHelper.deleteCallDtlsL();

        Cursor curCallLog = null;
        int count = 0;
        try {
            Uri allCalls = CallLog.Calls.CONTENT_URI;
            String selection = CallLog.Calls.DATE + " >= ?";
            curCallLog = cr.query(allCalls, null, selection,
                    new String[]{String.valueOf(cal.getTimeInMillis())}, CallLog.Calls.DATE + " DESC");
            if (curCallLog != null) {
                int numberIndex = curCallLog.getColumnIndex(CallLog.Calls.NUMBER);
                int typeIndex = curCallLog.getColumnIndex(CallLog.Calls.TYPE);
                int dateIndex = curCallLog.getColumnIndex(CallLog.Calls.DATE);
                int durationIndex = curCallLog.getColumnIndex(CallLog.Calls.DURATION);
                while (curCallLog.moveToNext()) {
                    String number = curCallLog.getString(numberIndex);
                    if (number == null || number.trim().length() == 0) {
                        // Private numbers have nothing to match a client with.
                        continue;
                    }
                    long dateMillis = curCallLog.getLong(dateIndex);
                    long seconds = curCallLog.getLong(durationIndex);
                    String callDateTime = dateTimeFormat.format(new Date(dateMillis));
                    String callTypeId = callTypeId(curCallLog.getInt(typeIndex));
                    String callStatusId = seconds > 0 ? "1" : "2";
                    String callLogKey = sessionLite.getliteUserid() + "_" + dateMillis;
                    dbHelper.addCallDetailsL(callDateTime, number.trim(), callTypeId, callStatusId,
                            callLogKey, durationText(seconds), callDateTime);
                    count++;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "getCallDetailsToDb SecurityException - " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "getCallDetailsToDb Exception - " + e.getMessage());
        } finally {
            if (curCallLog != null) {
                curCallLog.close();
            }
        }
        Log.e(TAG, "getCallDetailsToDb read " + count + " calls from " + fromDate + " to " + toDate);

        sendPendingCalls(fromDate, toDate);
    }

    /**
     * 1 incoming, 2 outgoing, 3 every other type, as CallLogActivity numbers them.
     */
    private String callTypeId(int type) {
        if (type == CallLog.Calls.INCOMING_TYPE) {
            return "1";
        }
        if (type == CallLog.Calls.OUTGOING_TYPE) {
            return "2";
        }
        return "3";
    }

    /**
     * Seconds as hh:mm:ss, the form the call lists show; 125 gives "00:02:05".
     */
    private String durationText(long seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) % 60,
                seconds % 60);
    }

    /**
     * Asks the server which call keys of the range it already has, marks those rows sent, and
     * uploads the others. Nothing is sent when the check fails, so a later sync tries again.
     */
    private void sendPendingCalls(final String fromDate, final String toDate) {
        if (isSending) {
            sendAgain = true;
            return;
        }
        final List<CallInfo> pending = dbHelper.getCallDetailsL("0");
        if (pending.isEmpty()) {
            return;
        }
        isSending = true;
        sendAgain = false;
        final String companyId = String.valueOf(sessionLite.getliteCompanyid());
        final String userId = String.valueOf(sessionLite.getliteUserid());
        apiInterface.checkCallLogKey(companyId, userId, fromDate, toDate).enqueue(new Callback<List<CallInfo>>() {
            @Override
            public void onResponse(Call<List<CallInfo>> call, Response<List<CallInfo>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "checkCallLogKey not success " + response.code());
                    finishSending(fromDate, toDate);
                    return;
                }
                Set<String> serverKeys = new HashSet<>();
                if (response.body() != null) {
                    for (CallInfo callInfo : response.body()) {
                        if (callInfo.call_log_key != null) {
                            serverKeys.add(callInfo.call_log_key);
                        }
                    }
                }
                final List<CallInfo> toSend = new ArrayList<>();
                final List<SendCallBody> bodies = new ArrayList<>();
                for (CallInfo callInfo : pending) {
                    if (serverKeys.contains(callInfo.call_log_key)) {
                        dbHelper.updateCallDtlsL("1", String.valueOf(callInfo.call_id));
                        continue;
                    }
                    SendCallBody body = new SendCallBody();
                    body.company_id = companyId;
                    body.user_id = userId;
                    body.role_id = sessionLite.getliteuserroleid();
                    body.call_date_time = callInfo.call_date_time;
                    body.call_duration = callInfo.call_duration;
                    body.call_number = callInfo.call_number;
                    body.call_type_id = callInfo.call_type_id;
                    body.call_status_id = callInfo.call_status_id;
                    body.call_log_key = callInfo.call_log_key;
                    body.arrayindex = String.valueOf(bodies.size());
                    bodies.add(body);
                    toSend.add(callInfo);
                }
                if (bodies.isEmpty()) {
                    finishSending(fromDate, toDate);
                    return;
                }
                apiInterface.sendCallLogBulkInsert(bodies).enqueue(new Callback<SendCallResp>() {
                    @Override
                    public void onResponse(Call<SendCallResp> call, Response<SendCallResp> response) {
                        if (response.isSuccessful()) {
                            for (CallInfo callInfo : toSend) {
                                dbHelper.updateCallDtlsL("1", String.valueOf(callInfo.call_id));
                            }
                            Log.e(TAG, "sendCallLogBulkInsert sent " + toSend.size());
                        } else {
                            Log.e(TAG, "sendCallLogBulkInsert not success " + response.code());
                        }
                        finishSending(fromDate, toDate);
                    }

                    @Override
                    public void onFailure(Call<SendCallResp> call, Throwable t) {
                        Log.e(TAG, "sendCallLogBulkInsert onFailure " + t.getMessage());
                        isSending = false;
                        sendAgain = false;
                    }
                });
            }

            @Override
            public void onFailure(Call<List<CallInfo>> call, Throwable t) {
                Log.e(TAG, "checkCallLogKey onFailure " + t.getMessage());
                isSending = false;
                sendAgain = false;
            }
        });
    }

    /**
     * Ends an upload round; calls stored while it ran are sent in one more round.
     */
    private void finishSending(String fromDate, String toDate) {
        isSending = false;
        if (sendAgain) {
            sendAgain = false;
            sendPendingCalls(fromDate, toDate);
        }
    }
}
