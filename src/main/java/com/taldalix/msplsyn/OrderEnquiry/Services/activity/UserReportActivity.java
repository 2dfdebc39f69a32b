/*
 * Shows a per-user service report for a chosen date range and lets the user open the service or
 * PMS lists behind each count on a row. onCreate wires four preset range buttons and an
 * advanced-search dialog (two date pickers plus region and branch bottom sheets), and every one of
 * them calls getUserReport, which posts the range with any chosen region and branch and refills
 * the shared list and adapter. The int flag records which range produced the rows on screen, and
 * the row click handler uses it to rebuild the same from and to dates before opening
 * ServiceListActivity or PMSListActivity. Region and branch choices stay in fields and in the
 * dialog's text views, so they also filter later preset loads.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Model.ReportersBody;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceRegionAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.UserReportAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ReportListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePMSListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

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

/**
 * Extends BaseActivity, which supplies the apiInterface used by the three network calls below,
 * since that field is neither declared nor imported here.
 */
public class UserReportActivity extends BaseActivity {
    /**
     * Read once in onCreate to get the company and user ids sent with every request.
     */
    private SessionLite sessionLite;
    /**
     * regionid and branchid are set only by the bottom-sheet clicks. The get* fields copy the
     * tapped row's user id and counts, servicefromdate and servicetodate carry the range passed on
     * to the list screens, and listtype tells PMSListActivity which PMS count was tapped.
     */
    private String CompanyId,UserId,regionid,branchid,fromdate,todate,getuserid,getservice,servicefromdate,servicetodate,getpmscount,getpmspending,getpmsclosed,listtype;
    private ImageView imgnodatafound,imgsearch,imageView;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private LinearLayout reporttodaylayout,reportweeklylayout,reportmonthlylayout,reportquarterlylayout;
    private RecyclerView usersreportrecyclerview;
    /**
     * Replaced by each report response body, and read by the row click handler, so clicks always
     * index into the list the adapter is showing.
     */
    private List<ReportListResp> reportListResps;
    /**
     * Swapped for the response body when regions arrive; the region click handler reads this
     * field, which then matches the adapter's list.
     */
    private List<ServiceRegionListResp> regionlist;
    /**
     * Refilled on every branch request, which depends on the current regionid.
     */
    private List<ServiceBranchServiceListResp> branchlist;
    private UserReportAdapter userReportAdapter;
    private RelativeLayout fromdatelayout,todatelayout,regionlayout,branchlayout;
    private TextView txtfromdate,txttodate,tvregion,tvbranch;
    private DatePickerDialog datePickerDialog;
    private String Year;
    private String Month;
    private String Dayofmonth;
    /**
     * Kept after onCreateOptionsMenu inflates the menu; selection is handled by id in
     * onOptionsItemSelected.
     */
    private MenuItem advancedsearch;
    /**
     * Built once in onCreate and reused, so picked dates and region and branch names stay in its
     * views between openings.
     */
    private Dialog advancedsearchdialog;
    private Button btnsearch;
    private ServiceRegionAdapter regionServiceAdapter;
    private ServiceBranchAdapter branchServiceAdapter;
    /**
     * Holds the sheet currently shown so the region and branch click handlers can close it.
     */
    private BottomSheetList bottomSheetList;
    private final String FromDate = "";
    private final String Todate = "";
    private ServicePMSListResp.Data Pmslistresp;
    // 0 initial, 1 today, 2 weekly, 3 monthly, 4 quarterly, 5 advanced search
    private int flag = 0;
    /**
     * currentdate is set once in onCreate and stays fixed while the activity lives. The other
     * three hold the from-date of the last weekly, monthly or quarterly tap so row clicks can
     * reuse it.
     */
    private String currentdate,formatweekly,formatmonthly,formatquarterly;

    /**
     * Returns the whole days from inputfromdate to inputtodate under the given pattern, or 0 if
     * either string fails to parse.
     */
    public static long getDateDiff(SimpleDateFormat format, String inputfromdate, String inputtodate) {
        try {
            // TimeUnit.convert truncates toward zero, so a gap of 4 days gives 4, a span one hour
            // short of 4 days gives 3, and a to-date before the from-date gives a negative count.
            return TimeUnit.DAYS.convert(format.parse(inputtodate).getTime() - format.parse(inputfromdate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only when parsing throws, so 0 means both equal dates and failed parsing.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_report);
        // Must exist before the ids are read below, and before getRegionList and getUserReport
        // send them.
        sessionLite=new SessionLite(this);
        getSupportActionBar().setTitle("Service User Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both ids are stored as strings because every request passes them as strings.
        CompanyId=String.valueOf(sessionLite.getliteCompanyid());
        UserId=String.valueOf(sessionLite.getliteUserid());

        usersreportrecyclerview=findViewById(R.id.recyclerviewusersreportlist);
        imgnodatafound=findViewById(R.id.id_no_data_found_img);
        avLoadingIndicatorView=findViewById(R.id.id_avi_progressbar);

        reporttodaylayout=findViewById(R.id.id_report_today_layout);
        reportweeklylayout=findViewById(R.id.id_report_weekly_layout);
        reportmonthlylayout=findViewById(R.id.id_report_monthly_layout);
        reportquarterlylayout=findViewById(R.id.id_report_quarterly_layout);

        reportListResps=new ArrayList<>();
        regionlist=new ArrayList<>();
        branchlist=new ArrayList<>();

        regionlayout=findViewById(R.id.regionlayout);
        branchlayout=findViewById(R.id.branchlayout);

        // The dialog's views are looked up once here; its content view must be set before these
        // findViewById calls or they return nothing.
        advancedsearchdialog=new Dialog(this);
        advancedsearchdialog.setContentView(R.layout.service_advancedsearchdialog);

        fromdatelayout=advancedsearchdialog.findViewById(R.id.fromdatelayout);
        todatelayout=advancedsearchdialog.findViewById(R.id.todatelayout);
        txtfromdate=advancedsearchdialog.findViewById(R.id.txtfromdate);
        txttodate=advancedsearchdialog.findViewById(R.id.txttodate);
        tvbranch=advancedsearchdialog.findViewById(R.id.id_tv_branch);
        tvregion=advancedsearchdialog.findViewById(R.id.id_tv_region);
        // Replaces the earlier lookups from the activity layout, so the region and branch click
        // listeners below attach to the rows inside the dialog.
        regionlayout=advancedsearchdialog.findViewById(R.id.regionlayout);
        branchlayout=advancedsearchdialog.findViewById(R.id.branchlayout);
        btnsearch=advancedsearchdialog.findViewById(R.id.id_add_btn);

        // Safe to call before the adapters exist because Retrofit delivers the callback on the
        // main thread, which cannot run it until onCreate returns and regionServiceAdapter is
        // assigned.
        getRegionList();

        // Both adapters start on the empty lists created above and get their contents later
        // through setList.
        regionServiceAdapter=new ServiceRegionAdapter(this,regionlist);
        branchServiceAdapter=new ServiceBranchAdapter(this,branchlist);

        usersreportrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        usersreportrecyclerview.setHasFixedSize(true);
        usersreportrecyclerview.setItemAnimator(new DefaultItemAnimator());
        usersreportrecyclerview.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        userReportAdapter=new UserReportAdapter(this,reportListResps);
        usersreportrecyclerview.setAdapter(userReportAdapter);

        // yyyy-MM-dd is the format every request and the date pickers use, so preset and picked
        // ranges look the same to the server.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        currentdate = sdf.format(new Date());

        Log.d("currentdate",currentdate);

        regionlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialogue("Region",regionServiceAdapter);
            }
        });

        regionServiceAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the regionlist field, which the region response has already swapped
                // into the adapter, so the position matches the row shown.
                regionid=regionlist.get(position).region_master_id;
                tvregion.setText(regionlist.get(position).region_name);
                // Clearing the branch drops a branch from another region; getUserReport then sends
                // a blank branch id because tvbranch is empty.
                branchid=null;
                tvbranch.setText("");
                bottomSheetList.hideDialog();
            }
        });

        branchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests branches for the current regionid each time and shows the sheet at
                // once; the rows appear when the response calls notifyDataSetChanged on the same
                // adapter.
                getBranchList();
                showBottomDialogue("Branch",branchServiceAdapter);
            }
        });

        branchServiceAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                // The branch list was loaded for the region chosen at the time the sheet was
                // opened.
                branchid=branchlist.get(position).branch_master_id;
                tvbranch.setText(branchlist.get(position).branch_name);
                bottomSheetList.hideDialog();
            }
        });

        // First load covers today only; flag stays 0, which the row click handler treats like the
        // today button.
        getUserReport(currentdate,currentdate);

        reporttodaylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is set before the request so later row clicks use the matching range even
                // while this load is still running.
                flag = 1;
                getUserReport(currentdate,currentdate);
            }
        });

        reportweeklylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                // The from-date is taken from the clock at tap time, while the to-date is the
                // fixed currentdate.
                Calendar cal = Calendar.getInstance();

                // Going back 7 days means the range runs from that day through today.
                cal.add(Calendar.DATE, -7);
                Log.d("getdate",cal.getTime().toString());
                Date date1 = cal.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                formatweekly = dateFormat.format(date1);
                Log.d("formatweekly",formatweekly);
                getUserReport(formatweekly,currentdate);
            }
        });

        reportmonthlylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 3;
                Calendar cal = Calendar.getInstance();

                // A 30-day step back, not a calendar month, so its start does not track month
                // lengths.
                cal.add(Calendar.DATE, -30);
                Log.d("gggg",Calendar.getInstance().getTime().toString());
                Log.d("getdate",cal.getTime().toString());
                Date date1 = cal.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                formatmonthly = dateFormat.format(date1);
                Log.d("formatmonthly",formatmonthly);
                getUserReport(formatmonthly,currentdate);
            }
        });

        reportquarterlylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 4;
                Calendar cal = Calendar.getInstance();

                // A 90-day step back, used as the quarterly range.
                cal.add(Calendar.DATE, -90);
                Log.d("gggg",Calendar.getInstance().getTime().toString());
                Log.d("getdate",cal.getTime().toString());
                Date date1 = cal.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                formatquarterly = dateFormat.format(date1);
                Log.d("formatquarterly",formatquarterly);
                getUserReport(formatquarterly,currentdate);
            }
        });

        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first; flag 5 makes row clicks read the dates back from the
                // dialog's text views.
                advancedsearchdialog.cancel();
                flag = 5;
                Log.d("flag", String.valueOf(flag));
                // These strings come from the date pickers in yyyy-MM-dd form and are sent exactly
                // as shown. If a date was never picked, the field's current text is sent.
                getUserReport(txtfromdate.getText().toString(),txttodate.getText().toString());
            }
        });

        // Handles taps on a row's four count icons. Each branch opens a list only when that count
        // is not "0", and takes the range from flag: 0 and 1 use today twice, 2 to 4 use the
        // stored weekly, monthly or quarterly from-date up to currentdate, 5 uses the dialog's
        // text.
        userReportAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // All five values are copied before the icon check; getuserid is read later by
                    // getServiceList and getpmslist.
                    getuserid = reportListResps.get(position).user_id;
                    getservice=reportListResps.get(position).serviceCount;
                    getpmscount=reportListResps.get(position).pmscount;
                    getpmspending=reportListResps.get(position).pendingpms;
                    getpmsclosed=reportListResps.get(position).pmsclosed;
                    // The clicked view id tells which count icon on the row was tapped.
                    if (view.getId() == R.id.id_imgservice) {
                        if (flag == 0) {
                            // Counts are compared as strings, so only the exact text "0" blocks
                            // opening the list.
                            if (!getservice.equals("0")) {
                                servicefromdate = currentdate;
                                servicetodate = currentdate;
                                getServiceList(servicefromdate, servicetodate);
                            }
                        } else if (flag == 1) {
                            if (!getservice.equals("0")) {
                                servicefromdate = currentdate;
                                servicetodate = currentdate;
                                getServiceList(servicefromdate, servicetodate);
                            }
                        } else if (flag == 2) {
                            if (!getservice.equals("0")) {
                                // Example: after the weekly button, flag is 2, so this sends
                                // formatweekly to currentdate, the same range that produced the
                                // row's count.
                                servicefromdate = formatweekly;
                                servicetodate = currentdate;
                                getServiceList(servicefromdate, servicetodate);
                            }
                        } else if (flag == 3) {
                            if (!getservice.equals("0")) {
                                servicefromdate = formatmonthly;
                                servicetodate = currentdate;
                                getServiceList(servicefromdate, servicetodate);
                            }
                        } else if (flag == 4) {
                            if (!getservice.equals("0")) {
                                servicefromdate = formatquarterly;
                                servicetodate = currentdate;
                                getServiceList(servicefromdate, servicetodate);
                            }
                        } else if (flag == 5) {
                            if (!getservice.equals("0")) {
                                // Reads the dialog's current text, so changing the dates without
                                // searching again sends a range that differs from the one behind
                                // the shown counts.
                                servicefromdate = txtfromdate.getText().toString();
                                servicetodate = txttodate.getText().toString();
                                getServiceList(servicefromdate, servicetodate);
                            }
                        }
                    }else if (view.getId()==R.id.id_imgpmscount){
                        if (flag==0){
                            if (!getpmscount.equals("0")){
                                servicefromdate=currentdate;
                                servicetodate=currentdate;
                                listtype="2";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==1){
                            if (!getpmscount.equals("0"))
                            {
                                servicefromdate=currentdate;
                                servicetodate=currentdate;
                                listtype="2";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==2){
                            if (!getpmscount.equals("0"))
                            {
                                servicefromdate=formatweekly;
                                servicetodate=currentdate;
                                listtype="2";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==3){
                            if (!getpmscount.equals("0"))
                            {
                                servicefromdate=formatmonthly;
                                servicetodate=currentdate;
                                listtype="2";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==4){
                            if (!getpmscount.equals("0"))
                            {
                                servicefromdate=formatquarterly;
                                servicetodate=currentdate;
                                listtype="2";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==5){
                            if (!getpmscount.equals("0"))
                            {
                                servicefromdate=txtfromdate.getText().toString();
                                servicetodate=txttodate.getText().toString();
                                listtype="2";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }
                    }else if (view.getId()==R.id.id_imgpmspending){
                        if (flag==0){
                            if (!getpmspending.equals("0")){
                                servicefromdate=currentdate;
                                servicetodate=currentdate;
                                listtype="3";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==1){
                            if (!getpmspending.equals("0"))
                            {
                                servicefromdate=currentdate;
                                servicetodate=currentdate;
                                listtype="3";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==2){
                            if (!getpmspending.equals("0"))
                            {
                                servicefromdate=formatweekly;
                                servicetodate=currentdate;
                                listtype="3";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==3){
                            if (!getpmspending.equals("0"))
                            {
                                servicefromdate=formatmonthly;
                                servicetodate=currentdate;
                                listtype="3";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==4){
                            if (!getpmspending.equals("0"))
                            {
                                servicefromdate=formatquarterly;
                                servicetodate=currentdate;
                                listtype="3";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==5){
                            if (!getpmspending.equals("0"))
                            {
                                servicefromdate=txtfromdate.getText().toString();
                                servicetodate=txttodate.getText().toString();
                                listtype="3";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }
                    }else if (view.getId()==R.id.id_imgpmsclosed){
                        if (flag==0){
                            if (!getpmsclosed.equals("0")){
                                servicefromdate=currentdate;
                                servicetodate=currentdate;
                                listtype="4";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==1){
                            if (!getpmsclosed.equals("0"))
                            {
                                servicefromdate=currentdate;
                                servicetodate=currentdate;
                                listtype="4";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==2){
                            if (!getpmsclosed.equals("0"))
                            {
                                servicefromdate=formatweekly;
                                servicetodate=currentdate;
                                listtype="4";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==3){
                            if (!getpmsclosed.equals("0"))
                            {
                                servicefromdate=formatmonthly;
                                servicetodate=currentdate;
                                listtype="4";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==4){
                            if (!getpmsclosed.equals("0"))
                            {
                                servicefromdate=formatquarterly;
                                servicetodate=currentdate;
                                listtype="4";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }else if (flag==5){
                            if (!getpmsclosed.equals("0"))
                            {
                                servicefromdate=txtfromdate.getText().toString();
                                servicetodate=txttodate.getText().toString();
                                listtype="4";
                                getpmslist(servicefromdate,servicetodate);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("error", ex.getMessage());
                }
            }
        });
        fromdatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the date picked before.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(UserReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Year = String.valueOf(year);
                        // DatePicker months are zero-based, so index 10 becomes "11", and only
                        // one-digit values get the leading zero.
                        Month = String.valueOf(monthOfYear+1);
                        if (Month.length() == 1) {
                            Month = "0" + Month;
                        }
                        Dayofmonth = String.valueOf(dayOfMonth);
                        if (Dayofmonth.length() == 1) {
                            Dayofmonth = "0" + Dayofmonth;
                        }
                        // The displayed from-date is year-month-day, for example the four-digit
                        // year followed by "-03-05", as the presets send. This text is what gets
                        // sent for searches.
                        fromdate=Year + "-" + Month + "-" + Dayofmonth;
                        txtfromdate.setText(fromdate);
                        Log.d("date", txtfromdate.getText().toString());
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        todatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Separate picker for the end of the range, with the same formatting steps as the
                // from-date picker.
                datePickerDialog = new DatePickerDialog(UserReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Year = String.valueOf(year);
                        Month = String.valueOf(monthOfYear+1);
                        if (Month.length() == 1) {
                            Month = "0" + Month;
                        }
                        Dayofmonth = String.valueOf(dayOfMonth);
                        if (Dayofmonth.length() == 1) {
                            Dayofmonth = "0" + Dayofmonth;
                        }
                        // Same year-month-day layout as the from-date. Nothing here checks that it
                        // falls after the from-date.
                        todate=Year + "-" + Month + "-" + Dayofmonth;
                        txttodate.setText(todate);

                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Opens the service list for the tapped user and range; getuserid must already hold the row's
     * user id.
     */
    private void getServiceList(String servicefromdate, String servicetodate) {
        Intent intent=new Intent(getApplicationContext(), ServiceListActivity.class);
        intent.putExtra("fromdate",servicefromdate);
        intent.putExtra("todate",servicetodate);
        intent.putExtra("userid",getuserid);
        // "activities" is "1" here and "2" in getpmslist, and servicetype is sent blank.
        intent.putExtra("activities","1");
        intent.putExtra("servicetype","");
        startActivity(intent);
    }

    /**
     * Opens the PMS list; listtype must be set by the caller before this runs, since the field is
     * read here.
     */
    private void getpmslist(String servicefromdate, String servicetodate) {
        Intent intent=new Intent(getApplicationContext(), PMSListActivity.class);
        intent.putExtra("fromdate",servicefromdate);
        intent.putExtra("todate",servicetodate);
        intent.putExtra("userid",getuserid);
        intent.putExtra("activities","2");
        intent.putExtra("listtype",listtype);
        startActivity(intent);
    }

    /**
     * The loader is hidden on a response and also after a network failure.
     */
    private void getRegionList() {
        // The loader is shared with getUserReport, so whichever response arrives first hides it.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getRegion(CompanyId, UserId).enqueue(new Callback<List<ServiceRegionListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceRegionListResp>> call, Response<List<ServiceRegionListResp>> response) {
                Log.d("user",response.toString());
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Replacing the field rather than filling the old list keeps the region
                        // click handler and the adapter on the same list.
                        regionlist = response.body();
                        int size = regionlist.size();
                        // A null body throws at size and is only logged, leaving the earlier list
                        // in place.
                        regionServiceAdapter.setList(regionlist);
                        regionServiceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    Log.e("error", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ServiceRegionListResp>> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                Log.e("error", String.valueOf(t.getMessage()));
                Toast.makeText(UserReportActivity.this, "Unable to load regions", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getBranchList() {
        // Sends the current regionid, which stays unset until a region is picked. This request
        // does not show the loader.
        apiInterface.getBranch(CompanyId, regionid, UserId).enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceBranchServiceListResp>> call, Response<List<ServiceBranchServiceListResp>> response) {
                Log.d("user",response.toString());
                try {
                    if (response.isSuccessful()) {
                        // Same pattern as regions: the field and the adapter share the new list.
                        branchlist = response.body();
                        int size = branchlist.size();
                        branchServiceAdapter.setList(branchlist);
                        branchServiceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    Log.e("error", ex.getMessage());
                }
            }
            // A failed branch request leaves the earlier branch list in the sheet.
            @Override
            public void onFailure(Call<List<ServiceBranchServiceListResp>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the report body from the range and the session ids, logs it as JSON and refills the
     * list. It is called by every preset button, the search button and onCreate.
     */
    private void getUserReport(String fromdate, String todate) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        ReportersBody reportergetmodel=new ReportersBody();
        reportergetmodel.company_id=CompanyId;
        reportergetmodel.user_id=UserId;
        reportergetmodel.S_FromDate=fromdate;
        reportergetmodel.To_date=todate;
        // A fixed value sent with every report request.
        reportergetmodel.ass_crea_user_id="2";
        reportergetmodel.service_user_id=UserId;
        // Region and branch are included only when their text views show a name; those are set
        // only by the sheet clicks, so the ids and the text stay in step.
        if (tvregion.getText().toString().length()==0) {
            reportergetmodel.user_region_id="";
        } else {
            reportergetmodel.user_region_id = regionid;
        }
        if (tvbranch.getText().toString().length()==0) {
            reportergetmodel.user_branch_id="";
        } else {
            reportergetmodel.user_branch_id = branchid;
        }
        // Gson is used only to log the body; Retrofit serialises the request itself.
        Gson gson=new Gson();
        Log.d("body",gson.toJson(reportergetmodel));
        apiInterface.getReportlist(CompanyId, UserId,reportergetmodel).enqueue(new Callback<List<ReportListResp>>() {
            @Override
            public void onResponse(Call<List<ReportListResp>> call, Response<List<ReportListResp>> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.d("getresponse",response.toString());
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // The field is replaced so the row click handler reads the same rows the
                        // adapter shows.
                        reportListResps = response.body();
                        userReportAdapter.setList(reportListResps);
                        userReportAdapter.notifyDataSetChanged();
                        // The no-data image toggles on the row count, so an empty body shows it
                        // and a non-empty one hides it.
                        if (reportListResps.size()==0)
                        {
                            imgnodatafound.setVisibility(View.VISIBLE);
                        }else {
                            imgnodatafound.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("error", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<ReportListResp>> call, Throwable t) {
                // On failure the list is emptied so rows and counts from an earlier range cannot
                // be tapped under the new flag.
                avLoadingIndicatorView.setVisibility(View.GONE);
                Log.e("error", String.valueOf(t.getMessage()));
                reportListResps = new ArrayList<>();
                userReportAdapter.setList(reportListResps);
                userReportAdapter.notifyDataSetChanged();
                imgnodatafound.setVisibility(View.VISIBLE);
                Toast.makeText(UserReportActivity.this, "Unable to load report", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new sheet is made on each open and stored in the field that the click handlers use to hide
     * it.
     */
    private void showBottomDialogue(String strheader, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(this, strheader, adapter,0);
        bottomSheetList.showDialog();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home arrow goes back and also finishes this screen, then falls through to the id
            // check and the super call.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        // Opens the reused advanced-search dialog with whatever values it last held.
        if (id == R.id.advancedsearchid) {
            advancedsearchdialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.userreportadvancedserach, menu);
        // The menu resource supplies the advanced-search item that onOptionsItemSelected matches
        // by id.
        advancedsearch = menu.findItem(R.id.advancedsearchid);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
