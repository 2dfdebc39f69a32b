/*
 * Shows a paged list of one user's calls between two dates, fetched from the server, and lets the
 * user check in with a row's client, add an enquiry or add a client from a row. onCreate reads the
 * intent extras and wires the row clicks, the GPS callback, endless scrolling and pull-to-refresh,
 * then loads page 0. getCallReport replaces the list on page 0 and appends rows on later pages. A
 * check-in tap stores the row in mPos and sets check_type_id to "5". findCurrentLocation then
 * either sends at once with zero coordinates or waits for the GpsLocation callback, which calls
 * sendActivitySummary; that method reads the row at mPos again when the reply arrives.
 */
package com.taldalix.msplsyn.CallTracking.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.taldalix.msplsyn.CallTracking.Adapter.CallReportAdapter;
import com.taldalix.msplsyn.CallTracking.Model.CallInfo;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallReportActivity extends BaseActivity {
    private static final String TAG = "CallReportActivity";
    /**
     * Kept in a field so pull-to-refresh can reset its paging state before reloading page 0.
     */
    private EndlessRecyclerViewScrollListener mScroll;
    private CallReportAdapter callReportAdapter;
    private ImageView txtNothing;
    private TextView call_report_user_name_txt_box_id;
    private AVLoadingIndicatorView avlProgress;
    /**
     * mpage is the page index sent to the server, where 0 means replace the list. mPos is the last
     * tapped row, read later by sendActivitySummary and by its response handler.
     */
    private int mpage,mPos;
    /**
     * On page 0 this reference is swapped for the response body, so the adapter must be handed the
     * new list through setList each time.
     */
    private List<CallInfo> callInfoList;
    private String user_id, company_id, user_name, from_date, to_date, activity;
    private SwipeRefreshLayout call_report_swipe_layout_id;
    private SessionLite sessionLite;
    private GpsLocation gpsLocation;
    /**
     * Filled by the GPS callback, or set to "0.0" when Utils reports GPS as disabled.
     */
    private String latitude, longitude;
    private String strLocation = "";
    /**
     * Chooses the branch taken in the check-in response; the row tap sets it to "5", while "0"
     * matches no branch there.
     */
    private String check_type_id = "0";
    private String clientid,clientname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_report);
        txtNothing = (ImageView) findViewById(R.id.id_no_result_img);
        avlProgress = (AVLoadingIndicatorView)findViewById(R.id.id_avi_progressbar);
        call_report_swipe_layout_id = findViewById(R.id.call_report_swipe_layout_id);
        // Start at the first page with the first row as the default selection.
        mpage = 0; mPos = 0;
        sessionLite = new SessionLite(this);
        getSupportActionBar().setTitle("Call List");
        RecyclerView mRecycleView = (RecyclerView)findViewById(R.id.id_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        callInfoList = new ArrayList<>();
        activity = getIntent().getStringExtra("activity");
        user_id = getIntent().getStringExtra("user_id");
        user_name = getIntent().getStringExtra("user_name");
        from_date = getIntent().getStringExtra("from_date");
        to_date = getIntent().getStringExtra("to_date");
        call_report_user_name_txt_box_id = (TextView)findViewById(R.id.call_report_user_name_txt_box_id);
        call_report_user_name_txt_box_id.setText(user_name);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        callReportAdapter = new CallReportAdapter(this, callInfoList);
        callReportAdapter.setOnItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Recorded before the switch so the later asynchronous check-in uses this row's
                // client.
                mPos=pos;
                switch (view.getId()) {
                    case R.id.id_item_check_in_layout:
                        // Rows with no client name are not matched to a client, so tapping
                        // check-in on them does nothing.
                        if (callInfoList.get(pos).client_name != null) {
                            check_type_id = "5";
                            // A check-in starts only when the session shows neither a client nor a
                            // general check-in; otherwise a toast names the blocking one, and
                            // general check-in is reported first.
                            if (!sessionLite.getClientcheckedin() && !sessionLite.getGeneralcheckin()){
                                findCurrentLocation();
                            }
                            else {
                                if (sessionLite.getGeneralcheckin()){
                                    Toast.makeText(CallReportActivity.this, "Already Checkedin(General)", Toast.LENGTH_LONG).show();
                                }
                                else if (sessionLite.getClientcheckedin()){
                                    Toast.makeText(CallReportActivity.this, "Already Checkedin with "+sessionLite.getCheckedinclientname(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        break;
                    case R.id.id_item_add_enquiry_layout:
                        Utils.getInstance().setOrderSelected(false);
                        Intent addintent = new Intent(getApplicationContext(), OrderEnquiryAddActivity.class);
                        addintent.putExtra("Enquiryid", "0");
                        addintent.putExtra("activity","enquiry");
                        addintent.putExtra("function","call_report");
                        addintent.putExtra("client_no",callInfoList.get(pos).call_number);
                        // Rows without a client send id "0" and an empty name, so the enquiry form
                        // gets only the phone number.
                        if (callInfoList.get(pos).client_name != null){
                            addintent.putExtra("client_id",callInfoList.get(pos).client_id);
                            addintent.putExtra("client_name",callInfoList.get(pos).client_name);
                        }else {
                            addintent.putExtra("client_id","0");
                            addintent.putExtra("client_name","");
                        }
                        startActivity(addintent);
                        break;
                    case R.id.id_item_add_client_layout:
                        Intent intent = new Intent(CallReportActivity.this, ClientEditActivity.class);
                        intent.putExtra("activity","call_report");
                        intent.putExtra("function", "");
                        intent.putExtra("client_no", callInfoList.get(pos).call_number);
                        startActivity(intent);
                        // This list closes, so leaving the client form does not return here.
                        finish();
                        break;
                }
            }
        });
        mRecycleView.setAdapter(callReportAdapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stays visible until the first response or failure hides it.
        avlProgress.setVisibility(View.VISIBLE);
        getCallReport();
        gpsLocation = new GpsLocation(this);
        gpsLocation.setLocSuccessListener(new LocSuccessListener() {
            @Override
            public void onSuccess(String latitude, String longitude, String locat)
            {
                // Accepts the fix if either coordinate is non-blank; when both are blank, or when
                // onFailure runs, no check-in is sent.
                if (latitude.trim().length() > 0 || longitude.trim().length() > 0)
                {
                    CallReportActivity.this.latitude = latitude;
                    CallReportActivity.this.longitude = longitude;
                    strLocation = locat;
                    sendActivitySummary();
                }
            }

            @Override
            public void onFailure() {

            }
        });
        mRecycleView.addOnScrollListener(mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A page above 0 makes the response handler append rows instead of replacing them.
                mpage = page;
                getCallReport();
                // This runs right after the request is queued, before its rows arrive; the full
                // redraw in getCallReport's response is what shows the new page.
                callReportAdapter.notifyDataSetChanged();
            }
        });

        call_report_swipe_layout_id.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once; the reload runs without any refresh indicator.
                call_report_swipe_layout_id.setRefreshing(false);
                // Clearing the scroll state and returning to page 0 makes the next response
                // replace the list and lets endless loading start over from the top.
                mScroll.resetState();
                mpage = 0;
                getCallReport();
            }
        });
    }
    private boolean findCurrentLocation() {
        // With GPS marked off in Utils, the check-in goes out immediately with "0.0" for both
        // coordinates and the last stored location text. The boolean result is always true and the
        // caller ignores it.
        if (!Utils.getInstance().isGpsEnabled()){
            latitude="0.0";
            longitude="0.0";
            sendActivitySummary();
            return true;
        }
        // If the device GPS provider is off, only the dialog appears and nothing is sent; the user
        // must tap check-in again after enabling it.
        if (!checkGPSConnection()) {
            onGpsMsg();
        }
        else {
            gpsLocation.getCurrentLocation();
        }
        return true;
    }

    public boolean checkGPSConnection()
    {
        // Asks the system LocationManager whether the GPS provider specifically is enabled;
        // network location does not count.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return statusOfGPS;
    }

    private void onGpsMsg() {
        // Gives a choice: "No thanks" only closes the dialog, while "Turn on" opens the system
        // location settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(CallReportActivity.this);
        builder.setTitle("Location services are off!");
        builder.setMessage("To chick in it is advised to turn on location services");
        builder.setNegativeButton("No thanks",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("Turn on",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivityForResult(intent, 0);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void sendActivitySummary() {
        // Builds the check-in record from the current time, the session's company and user, the
        // tapped row's client and the location gathered before this call.
        java.util.Date noteTS = Calendar.getInstance().getTime();
        // The device's local time in 24-hour form, for example 14:05:09 with the date first as
        // year-month-day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String note_date_time = sdf.format(noteTS);
        UpdateCheckInBody updateCheckInBody = new UpdateCheckInBody();
        updateCheckInBody.company_id = sessionLite.getliteCompanyid();
        // Uses whatever row is at mPos when this runs, so the list must still hold that row when
        // the location arrives.
        updateCheckInBody.client_id = callInfoList.get(mPos).client_id;
        updateCheckInBody.user_id = sessionLite.getliteUserid();
        updateCheckInBody.visit_type_id = "0";
        updateCheckInBody.system_date_time = "";
        updateCheckInBody.visit_mode_id = "0";
        updateCheckInBody.actual_date_time = note_date_time;
        updateCheckInBody.comments = "";
        updateCheckInBody.check_type_id = check_type_id;
        updateCheckInBody.lat = latitude;
        updateCheckInBody.lng = longitude;
        updateCheckInBody.status_id = 1;
        updateCheckInBody.location = strLocation;
        updateCheckInBody.checkinout_uid = "0";

        // Logs the whole request body as JSON at error level.
        Log.e("updateCheckInBody",new Gson().toJson(updateCheckInBody));
        Call<UpdateCheckInResp> call = apiInterface.updateCheckIn(updateCheckInBody);
        call.enqueue(new Callback<UpdateCheckInResp>() {
            @Override
            public void onResponse(Call<UpdateCheckInResp> call, Response<UpdateCheckInResp> response) {
                if(response.isSuccessful()) {
                    // Only a "success" credential triggers the steps below; any other value leaves
                    // the session unchanged.
                    if (response.body().credencial.equals("success")) {
                        if (check_type_id.equals("1")) {
                            Toast.makeText(CallReportActivity.this, "On duty", Toast.LENGTH_SHORT).show();
                            sessionLite.setDuty(true);
                        } else if (check_type_id.equals("2")) {
                            Toast.makeText(CallReportActivity.this, "Off duty", Toast.LENGTH_SHORT).show();
                            sessionLite.setDuty(false);
                        } else if (check_type_id.equals("3")) {
                            sessionLite.setgeneralcheckin(true);
                            // Rebuilds the options menu so it reflects the new general check-in
                            // state.
                            invalidateOptionsMenu();
                            Toast.makeText(CallReportActivity.this, "Checked In (General)", Toast.LENGTH_SHORT).show();
                        } else if (check_type_id.equals("4")) {
                            Toast.makeText(CallReportActivity.this, "Checked Out (General)", Toast.LENGTH_SHORT).show();
                        } else if (check_type_id.equals("5")) {
                            // For a client check-in, the client is saved in the session, so later
                            // taps see an active check-in. The checked-in screen opens, the search
                            // query is cleared and this list closes.
                            Intent intent = new Intent(CallReportActivity.this, Client_checkedin_Activity.class);
                            intent.putExtra("checkouttype", "client");
                            sessionLite.setCheckedinclientid(callInfoList.get(mPos).client_id);
                            sessionLite.setCheckedinclientname(callInfoList.get(mPos).client_name);
                            intent.putExtra("clientidiscoming", callInfoList.get(mPos).client_id);
                            intent.putExtra("clientnameiscoming", callInfoList.get(mPos).client_name);
                            intent.putExtra("function","as_clientcheckin_fromclientlistbottom");
                            startActivity(intent);
                            sessionLite.setlitesearchquery("");
                            finish();
                        }
                        // Runs after whichever branch matched, so on success the duty flag always
                        // ends true.
                        sessionLite.setDuty(true);
                    }
                } else {
                    // A non-2xx reply is only logged; the user sees no message.
                    Log.i("findCurrentLocation: ", "call not success");
                }
            }

            @Override
            public void onFailure(Call<UpdateCheckInResp> call, Throwable t) {

                // Network or parsing failures are only logged, with no toast.
                Log.i("findCurrentLocation: ", "api call faild");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getCallReport() {
        // Hides the empty-result image at the start of each load; a failure shows it again.
        txtNothing.setVisibility(View.GONE);
        // Re-read from the session on every request rather than kept from onCreate.
        company_id = String.valueOf(sessionLite.getliteCompanyid());
        Call<List<CallInfo>> call = apiInterface.getCallReport(company_id, user_id, from_date,to_date ,mpage);
        call.enqueue(new Callback<List<CallInfo>>() {
            @Override
            public void onResponse(Call<List<CallInfo>> call, Response<List<CallInfo>> response) {
                if (response.isSuccessful()){
                    if (mpage > 0) {
                        // Later pages are appended after the existing rows. For example, with 20
                        // rows and a page of 20, the list grows to 40.
                        callInfoList.addAll(callInfoList.size(), response.body());
                    } else {
                        // Page 0 replaces the reference with the server's list, dropping all
                        // earlier rows.
                        callInfoList = response.body();
                    }
                    callReportAdapter.setList(callInfoList);
                    callReportAdapter.notifyDataSetChanged();
                    avlProgress.setVisibility(View.GONE);
                    // Brings back the user-name label if an earlier failed load hid it.
                    if (call_report_user_name_txt_box_id.getVisibility()== View.GONE) {
                        call_report_user_name_txt_box_id.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "Response not success ");
                    // On any failed page, the empty image shows and the name label hides, but rows
                    // already in the adapter stay.
                    txtNothing.setVisibility(View.VISIBLE);
                    call_report_user_name_txt_box_id.setVisibility(View.GONE);
                    avlProgress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<List<CallInfo>> call, Throwable t) {
                Log.i(TAG, "Error " + t.toString());
                txtNothing.setVisibility(View.VISIBLE);
                call_report_user_name_txt_box_id.setVisibility(View.GONE);
                avlProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Defers entirely to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
