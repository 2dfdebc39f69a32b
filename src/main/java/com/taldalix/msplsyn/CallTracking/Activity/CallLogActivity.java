package com.taldalix.msplsyn.CallTracking.Activity;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.CallTracking.Adapter.CallLogAdapter;
import com.taldalix.msplsyn.CallTracking.Adapter.CallReportAdapter;
import com.taldalix.msplsyn.CallTracking.Model.CallInfo;
import com.taldalix.msplsyn.CallTracking.Model.CallLogBean;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.DividerItemDecoration;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallLogActivity extends BaseActivity {
    private static final String TAG = "CallLogActivity";

    private final List<CallLogBean> callLogBeanList = new ArrayList<>();
    private CallLogAdapter cAdapter;
    private List<CallInfo> callInfoList;
    private CallReportAdapter callReportAdapter;

    private SessionLite sessionLite;

    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private SwipeRefreshLayout call_log_swipe_layout_id;

    private int mDayFrom, mMonthFrom, mYearFrom;
    private int mDayTo, mMonthTo, mYearTo;

    /**
     * Builds epoch milliseconds from a one-based month, shifted back by one day and keeping the
     * current time of day; for example (2024, 3, 1) gives the last day of February at the current
     * clock time.
     */
    public static Long createDate(int year, int month, int day) {
        Calendar caldate = Calendar.getInstance();
        caldate.set(year, month - 1, day - 1);
        return caldate.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Call Log");
        }
        this.sessionLite = new SessionLite(this);
        View v = findViewById(R.id.my_recycler_view);
        RecyclerView rcv = (RecyclerView) v;
        call_log_swipe_layout_id = findViewById(R.id.call_log_swipe_layout_id);
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        callInfoList = new ArrayList<>();
        callReportAdapter = new CallReportAdapter(this, (ArrayList<CallInfo>) callInfoList);
        // setting on click listener
        callReportAdapter.setOnItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.id_item_add_client_layout:
                        Intent intent = new Intent(CallLogActivity.this, ClientEditActivity.class);
                        intent.putExtra("activity", "call_log");
                        intent.putExtra("function", "");
                        // Position indexes the same list the adapter holds, so it stays valid only
                        // while that list is not cleared between the tap and this read.
                        intent.putExtra("client_no", callInfoList.get(position).call_number);
                        intent.putExtra("contact_name", callInfoList.get(position).user_name);
                        startActivity(intent);
                        break;

                    case R.id.id_item_add_enquiry_layout:
                        // The selection flag is reset before opening the enquiry screen with id
                        // "0", which that screen receives as a new entry.
                        Utils.getInstance().setOrderSelected(false);
                        Intent intentEnquiryAdd = new Intent(getApplicationContext(), OrderEnquiryAddActivity.class);
                        intentEnquiryAdd.putExtra("Enquiryid", "0");
                        intentEnquiryAdd.putExtra("activity", "enquiry");
                        intentEnquiryAdd.putExtra("function", "call_log");
                        intentEnquiryAdd.putExtra("client_no", callInfoList.get(position).call_number);
                        intentEnquiryAdd.putExtra("contact_name", callInfoList.get(position).user_name);
                        startActivity(intentEnquiryAdd);
                        break;
                }
            }
        });
        rcv.setAdapter(callReportAdapter);

        final Calendar cal = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        RelativeLayout id_todo_add_date_layout = findViewById(R.id.id_todo_add_date_layout);
        RelativeLayout id_todo_add_time_layout = findViewById(R.id.id_todo_add_time_layout);
        final TextView txtFrom = findViewById(R.id.id_todo_add_date_txt);
        final TextView txtTo = findViewById(R.id.id_todo_add_time_txt);
        id_todo_add_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                final int mYear = c.get(Calendar.YEAR); // current year
                final int mMonth = c.get(Calendar.MONTH); // current month
                final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(CallLogActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Months from the picker are zero-based, the same base Calendar.set
                        // expects in getCallDetails.
                        mDayFrom = dayOfMonth;
                        mMonthFrom = monthOfYear;
                        mYearFrom = year;
//                        setting up date
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        String dateFormatted = sdf.format(calendar.getTime());
                        txtFrom.setText(dateFormatted);
                        // getting all call Logs
                        getCallDetails(getContentResolver());
                    }
                }, mYear, mMonth, mDay);

                // showing date picker dialogue
                datePickerDialog.show();
            }
        });
        id_todo_add_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                final int mYear = c.get(Calendar.YEAR); // current year
                final int mMonth = c.get(Calendar.MONTH); // current month
                final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(CallLogActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mDayTo = dayOfMonth;
                        mMonthTo = monthOfYear;
                        mYearTo = year;
                        // setting up date
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        String dateFormatted = sdf.format(calendar.getTime());
                        txtTo.setText(dateFormatted);

                        // getting all call Logs
                        getCallDetails(getContentResolver());
                    }
                }, mYear, mMonth, mDay);

                // showing date picker dialogue
                datePickerDialog.show();
            }
        });
        // today's date as the end of the range
        String currentDate = sdf.format(cal.getTime());
        // The range defaults to the first of the current month through today, matching the two
        // labels set below.
        mDayTo = cal.get(Calendar.DAY_OF_MONTH);
        mYearTo = cal.get(Calendar.YEAR);
        mMonthTo = cal.get(Calendar.MONTH);

        // first day of the current month as the start of the range
        cal.set(Calendar.DATE, 1);
        String prviousDate = sdf.format(cal.getTime());
        mDayFrom = cal.get(Calendar.DAY_OF_MONTH);
        mYearFrom = cal.get(Calendar.YEAR);
        mMonthFrom = cal.get(Calendar.MONTH);

        txtFrom.setText(prviousDate);
        txtTo.setText(currentDate);

//        getting all the call log details
        checkPermission();

        call_log_swipe_layout_id.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the spinner stopped at once; the query runs
                // synchronously on the main thread, so no spinner shows while it works.
                callInfoList.clear();
                callReportAdapter.notifyDataSetChanged();
                call_log_swipe_layout_id.setRefreshing(false);
                getCallDetails(getContentResolver());
            }
        });
    }

    /**
     * Shows a rationale dialog when the system suggests one, otherwise asks directly. Cancelling
     * the dialog closes the screen, since nothing can be shown without the call log.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_CALL_LOG)) {
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle("Need Permission");
                    builder.setMessage("This app need permission to access call log.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(CallLogActivity.this,
                                    new String[]{android.Manifest.permission.READ_CALL_LOG},
                                    PERMISSION_CALLBACK_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    builder.show();
                }

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_CALL_LOG},
                        PERMISSION_CALLBACK_CONSTANT);
            }
        } else {
            proceedAfterPermission();
        }
    }

    private void proceedAfterPermission() {
        //We've got the permission, now we can proceed further
        getCallDetails(getContentResolver());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            // After a denial, a second dialog is offered only while the system still allows a
            // rationale; once the user has chosen not to be asked again, the screen shows a toast
            // and closes.
            if (allgranted) {
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_CALL_LOG)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Allow Permissions");
                builder.setMessage("This app needs all these permissions for proper funtioning.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(CallLogActivity.this,
                                new String[]{android.Manifest.permission.READ_CALL_LOG},
                                PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
                builder.show();


            } else {
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getCallDetails(ContentResolver cr) {
        Uri allCalls = CallLog.Calls.CONTENT_URI;

        // Date pickers and the refresh gesture call this without going through the permission
        // flow, so the check here keeps the query from running before the user has granted access.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Progress marker that is reported with any caught exception, so the error log shows which
        // step of the row mapping failed, for example "24" means the date column did not parse as
        // a long.
        String lastExumber = "0";
        try {
//            building the selected date range
            Calendar cal = Calendar.getInstance();

            // The start bound is midnight-agnostic: only year, month and day are replaced, so the
            // hour, minute and second stay those of the moment of the query. Passing the day minus
            // one moves the bound back a full day, for example 1 March picked gives a start on 28
            // or 29 February at the current clock time. A day of 1 minus one is 0, which the
            // lenient Calendar rolls into the previous month.
            cal.set(mYearFrom, mMonthFrom, (mDayFrom - 1));
            String FromDate = String.valueOf(cal.getTimeInMillis());
            // Hour 24 with minute 0 rolls over to midnight at the start of the following day, so
            // calls made on the picked end day are included. Seconds and milliseconds still carry
            // the current time, so the bound sits a few seconds past that midnight.
            cal.set(mYearTo, mMonthTo, mDayTo, 24, 0);
            String ToDate = String.valueOf(cal.getTimeInMillis());

            //Type(1=Incoming;2=Outgoing;other=Missed), date(Exact Date), duration(in seconds);
            String strOrder = android.provider.CallLog.Calls.DATE + " DESC limit 1000";
            String selection = android.provider.CallLog.Calls.DATE + " BETWEEN ? AND ?";
            Cursor curCallLog = cr.query(allCalls, null, selection, new String[]{FromDate, ToDate}, strOrder);
            lastExumber = "1";

            // The list is emptied and the adapter told before reading, so an empty range or a
            // failing query leaves an empty list instead of the earlier results.
            callInfoList.clear();
            callReportAdapter.setList(callInfoList);
            callReportAdapter.notifyDataSetChanged();
            // A null cursor is treated the same as zero rows and only reported to the error log.
            int totalCount = (curCallLog != null) ? curCallLog.getCount() : 0;

            if (totalCount > 0) {
                int nameIndex = curCallLog.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
                int numberIndex = curCallLog.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
                int typeIndex = curCallLog.getColumnIndex(android.provider.CallLog.Calls.TYPE);
                int dateIndex = curCallLog.getColumnIndex(android.provider.CallLog.Calls.DATE);
                int durationIndex = curCallLog.getColumnIndex(android.provider.CallLog.Calls.DURATION);

                while (curCallLog.moveToNext()) {

                    lastExumber = "2";
                    String callerName = curCallLog.getString(nameIndex);
                    lastExumber = "21";
                    String callerNumber = curCallLog.getString(numberIndex);
                    lastExumber = "22";
                    String callerType = curCallLog.getString(typeIndex);
                    lastExumber = "23";
                    String callerDate = curCallLog.getString(dateIndex);
                    lastExumber = "24";
                    Date callDayTime = new Date(Long.parseLong(callerDate));
                    lastExumber = "25";
                    Format formatter = new SimpleDateFormat("EEE dd MMM yyyy hh:mm a", Locale.ENGLISH);
                    String RecivedDate = formatter.format(callDayTime);
                    lastExumber = "26";
                    String callerDuration = curCallLog.getString(durationIndex);
                    int durationSeconds = Integer.parseInt(callerDuration);

                    lastExumber = "3";

                    // The duration column holds seconds and is scaled to milliseconds before
                    // formatting as hh:mm:ss; for example 125 seconds gives "00:02:05". The
                    // trailing locale argument is only an extra format argument and does not
                    // choose the locale.
                    String durationString = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(durationSeconds * 1000),
                            TimeUnit.MILLISECONDS.toMinutes(durationSeconds * 1000),
                            TimeUnit.MILLISECONDS.toSeconds(durationSeconds * 1000) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationSeconds * 1000)), Locale.getDefault());
                    lastExumber = "4";

                    String dir = null;
                    // Only the outgoing and incoming constants are named; every other type value,
                    // including voicemail, rejected or blocked calls, is shown as "Missed".
                    switch (Integer.parseInt(callerType)) {
                        case CallLog.Calls.OUTGOING_TYPE:
                            dir = "Outgoing";
                            break;
                        case CallLog.Calls.INCOMING_TYPE:
                            dir = "Incoming";
                            break;
                        default:
                            dir = "Missed";
                            break;
                    }

                    lastExumber = "5";
                    CallInfo callInfo = new CallInfo();
                    callInfo.call_number = callerNumber;
                    callInfo.user_name = callerName;
                    // Type id sent onward: 1 for incoming, 2 for outgoing, 3 for everything else.
                    // It is derived from the label text, so both must change together.
                    String call_type_id = "3";

                    if (dir.equals("Incoming")) {
                        call_type_id = "1";
                    }
                    if (dir.equals("Outgoing")) {
                        call_type_id = "2";
                    }
                    lastExumber = "6";
                    callInfo.call_type_id = call_type_id;

                    callInfo.call_duration = durationString;
                    callInfo.call_date_time = RecivedDate;

                    callInfoList.add(callInfo);
                    lastExumber = "6";
                }
                // The cursor is closed only on the path with rows; the zero-row and exception
                // paths do not reach this line.
                curCallLog.close();

                callReportAdapter.setList(callInfoList);
                callReportAdapter.notifyDataSetChanged();
            } else {
                Log.e("getCallDetails", "else ");
                errorLog("getCallDetails", "else ");
            }
        } catch (SecurityException e) {
            errorLog("getCallDetails", lastExumber + " SecurityException - " + e.getMessage());
        } catch (Exception e) {
            errorLog("getCallDetails", lastExumber + " Exception - " + e.getMessage());
        }
    }

    /**
     * Sends a diagnostic record to the server in the background; the result is only written to
     * logcat and never retried. The user name field has the app version code and name appended.
     */
    private void errorLog(String strModule, String strMsg) {
        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = sessionLite.getliteCompanyName();
        logErrorBody.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
        logErrorBody.module = TAG + " " + strModule;
        logErrorBody.message = strMsg;
        logErrorBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        logErrorBody.user_id = String.valueOf(sessionLite.getliteUserid());
        apiInterface.logError(logErrorBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(TAG, "errorLog onResponse");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(TAG, "errorLog onFailure " + t.getMessage());
            }
        });
    }
}
