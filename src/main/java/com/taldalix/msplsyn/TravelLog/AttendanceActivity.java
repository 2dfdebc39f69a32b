/*
 * Shows one day's attendance rows for a chosen user and date. Every fetch reads three fields:
 * globalyearandmonth, globalday and selectedcompanyuserid. onCreate seeds them with today's date
 * and user id 0, starts the first fetch and loads the assigned users. After that, the user spinner
 * and the calendar menu item each change one of those fields and call attendancemethod again,
 * which cancels the previous request so only the latest fetch reaches the screen. Volley and
 * Retrofit both deliver their callbacks on the main thread, so the list and views are only touched
 * there.
 */
package com.taldalix.msplsyn.TravelLog;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.Adapters.AttendanceAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.AttendanceBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shows one day's attendance report for the session's company and the user picked in the spinner,
 * and reloads it when a date or another user is picked.
 */
public class AttendanceActivity extends AppCompatActivity {
    private SessionLite sessionLite;
    private RecyclerView recycleriew;
    private DatePickerDialog datePickerDialog;
    private String Year, Month, Day;
    private TextView txtnointernet;
    private ImageView txtnoattendancedata;
    private ProgressBar attendanceprogress;
    private List<AttendanceBean> attendancelist;
    private AttendanceBean attendancebean;
    private AttendanceAdapter adapter;
    private StringRequest attendanceRequest;
    /**
     * The day is kept apart from the year-month because the report path takes them as separate
     * segments.
     */
    private String todaystring,globalday,globalyearandmonth;

    private List<AssignedUsers> assignedUsersList;
    /**
     * Id of the user whose report is fetched. onCreate sets it to 0 and the spinner replaces it.
     */
    private String selectedcompanyuserid;
    private Spinner spcmpnyusers;
    private ArrayList<String> companyuserslist;
    private String selectedcompanyuser;
    private JSONArray cmpnyusers;
    /**
     * Scratch values reused for each row parsed in attendancemethod; after a parse they hold only
     * the last row.
     */
    private String fullname, designationname, checkintime, checkouttime, checkinlocation, checkoutlocation,checkinoutdifference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        sessionLite=new SessionLite(this);

        getSupportActionBar().setTitle("Attendance");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        attendancelist=new ArrayList<>();
        selectedcompanyuserid = "0";
        companyuserslist = new ArrayList<String>();
        spcmpnyusers = findViewById(R.id.spassignedusersid);

        txtnointernet=findViewById(R.id.txtnointernetid);
        txtnoattendancedata=findViewById(R.id.id_no_result_img);
        attendanceprogress=findViewById(R.id.attendanceprogressid);

        final Calendar c = Calendar.getInstance();
        Date dd=c.getTime();
        // Locale.US keeps the digits ASCII for the split below. Each part is zero-padded, so on
        // the 7th globalday is 07 and globalyearandmonth is the year, a hyphen and a two-digit
        // month.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd",Locale.US);
        todaystring=df.format(dd);

        String s[]=todaystring.split("_");
        String year=s[0];
        String month=s[1];
        globalday=s[2];
        globalyearandmonth=year+"-"+month;

        recycleriew = findViewById(R.id.recyclerview);
        recycleriew.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycleriew.setLayoutManager(linearLayoutManager);
        recycleriew.setItemAnimator(new DefaultItemAnimator());
        final DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recycleriew.addItemDecoration(itemDecorator);
        // Both loads start here without waiting for each other. The first report asks for user id
        // 0 because the spinner has not set a user yet.
        attendancemethod();
        getAssignedUsers();
        // These run before any response arrives, because Volley delivers responses later on the
        // main thread. The progress bar therefore shows until onResponse or onErrorResponse
        // replaces this state.
        recycleriew.setVisibility(View.GONE);
        txtnoattendancedata.setVisibility(View.GONE);
        txtnointernet.setVisibility(View.GONE);
        attendanceprogress.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the report for globalyearandmonth and globalday. The path holds company id,
     * year-month, a literal 0, user id, a literal 1 and the day. Each response replaces the list,
     * so two reloads in flight (a date and a user picked) do not add up.
     */
    public void attendancemethod() {

        String url = Config.LITE_URL_DEFAULT+"ShowDailyReport/"+sessionLite.getliteCompanyid()+"/"+globalyearandmonth+"/0/"+selectedcompanyuserid+"/1/"+globalday;
        Log.e("mmm", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Clearing before parsing means a response that fails to parse never mixes its
                    // rows with the previous day's.
                    attendancelist.clear();
                    JSONObject object = new JSONObject(s);
                    JSONArray array = object.getJSONArray("result");
                    // Every branch sets all three result views and the progress bar, so exactly
                    // one state is visible. An empty result shows the no-data image.
                    if (array.length() == 0) {
                        recycleriew.setVisibility(View.GONE);
                        txtnoattendancedata.setVisibility(View.VISIBLE);
                        txtnointernet.setVisibility(View.GONE);
                        attendanceprogress.setVisibility(View.GONE);
                    } else {
                        recycleriew.setVisibility(View.VISIBLE);
                        txtnoattendancedata.setVisibility(View.GONE);
                        txtnointernet.setVisibility(View.GONE);
                        attendanceprogress.setVisibility(View.GONE);
                        // getString throws JSONException on any missing key. That ends the loop,
                        // keeps the rows added so far in the list, and shows the exception text as
                        // a toast.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            fullname = jsonObject.getString("full_name");
                            designationname = jsonObject.getString("designation_name");
                            checkintime = jsonObject.getString("check_in_time");
                            checkouttime = jsonObject.getString("check_out_time");
                            checkinlocation = jsonObject.getString("check_in_location");
                            checkoutlocation = jsonObject.getString("check_out_location");
                            checkinoutdifference = jsonObject.getString("chech_in_out_diff");
                            attendancebean = new AttendanceBean(fullname, designationname, checkintime, checkouttime, checkinlocation, checkoutlocation,checkinoutdifference,"");
                            attendancelist.add(attendancebean);
                        }
                        // Each non-empty response sets a new adapter that wraps the same
                        // attendancelist instance.
                        adapter = new AttendanceAdapter(AttendanceActivity.this, attendancelist);
                        recycleriew.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AttendanceActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Any network or HTTP error shows the no-connection text, whatever its cause.
                recycleriew.setVisibility(View.GONE);
                txtnoattendancedata.setVisibility(View.GONE);
                txtnointernet.setVisibility(View.VISIBLE);
                attendanceprogress.setVisibility(View.GONE);
            }
        });
        // Volley delivers no callback for a cancelled request. When a date and a user are picked
        // in quick succession, only the later fetch updates the screen, and attendanceRequest
        // always points at that latest one.
        if (attendanceRequest != null) {
            attendanceRequest.cancel();
        }
        attendanceRequest = stringRequest;
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.showcalendarmenu, menu);
        // The add-leave item is hidden when Utils reports the standard app; returning true
        // displays the menu.
        MenuItem item = menu.findItem(R.id.addleave);
        if (Utils.getInstance().isStandaredApp()){
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.calendar:
                // The picker always opens on today's date, not on the last date picked.
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(AttendanceActivity.this,

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                Year = String.valueOf(year);
                                // monthOfYear is zero-based. Picking March gives 2, which is
                                // stored as 3 and padded to 03. The day is not padded, so the 7th
                                // is sent as 7.
                                Month = String.valueOf(monthOfYear + 1);
                                Day = String.valueOf(dayOfMonth);

                                if (Month.length() == 1) {
                                    Month = "0" + Month;
                                }

                                globalyearandmonth = Year + "-" + Month;
                                Log.e("ggg", globalyearandmonth);

                                globalday = Day;

                                // attendancemethod reads the fields just assigned, so they must be
                                // set before this call.
                                attendancemethod();
                                adapter = new AttendanceAdapter(AttendanceActivity.this, attendancelist);
                                adapter.notifyDataSetChanged();

                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


                break;

            case R.id.addleave:

                startActivity(new Intent(this, AddleaveActivity.class));
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the users assigned to the session user within its company, fills the spinner, and
     * preselects the session user. It then reloads the report whenever an entry is chosen.
     */
    private void getAssignedUsers() {
        String userid = String.valueOf(sessionLite.getliteUserid());
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        BaseActivity.apiInterface.getAssignedUsers(companyid, userid, "user").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, retrofit2.Response<List<AssignedUsers>> response) {

                // An unsuccessful response leaves the spinner empty and selectedcompanyuserid
                // unchanged.
                if (response.isSuccessful()) {

                    assignedUsersList = response.body();
                    // If the session user is not in the list, position stays 0. The first entry
                    // then shows as selected while selectedcompanyuserid keeps its earlier value.
                    int position = 0;
                    // Names are appended in the same order as assignedUsersList, so spinner
                    // position i maps to list entry i. This holds only if companyuserslist was
                    // empty before the loop.
                    for (int i = 0; i < assignedUsersList.size(); i++) {
                        companyuserslist.add(assignedUsersList.get(i).full_name);
                        if (assignedUsersList.get(i).user_id.equals(String.valueOf(sessionLite.getliteUserid()))) {

                            selectedcompanyuserid = assignedUsersList.get(i).user_id;
                            position = i;

                        }
                    }

                    spcmpnyusers.setAdapter(new ArrayAdapter<String>(AttendanceActivity.this, android.R.layout.simple_spinner_dropdown_item, companyuserslist));
                    spcmpnyusers.setSelection(position);
                    spcmpnyusers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The selection is matched back to an id by its position in the
                            // list, so users with the same name stay distinct.
                            selectedcompanyuserid = assignedUsersList.get(position).user_id;
                            attendancemethod();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                // t.getMessage() can be null, which Log.e does not accept.
                Log.e("getAssignedUsers", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Puts a Select placeholder at index 0, then fetches the company's users as a top-level JSON
     * array and appends their names to the same companyuserslist.
     */
    public void getUserlist() {
        companyuserslist.add("Select");
        String url = Config.LITE_URL_DEFAULT + "getCompanyUsers/" + sessionLite.getliteCompanyid() + "/0";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    cmpnyusers = new JSONArray(s);
                    for (int i2 = 0; i2 < cmpnyusers.length(); i2++) {
                        JSONObject jsonObject = cmpnyusers.getJSONObject(i2);
                        String fullName = jsonObject.getString("full_name");
                        companyuserslist.add(fullName);

                    }
                    spcmpnyusers.setAdapter(new ArrayAdapter<String>(AttendanceActivity.this, android.R.layout.simple_spinner_dropdown_item, companyuserslist));
                    spcmpnyusers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            attendancelist.clear();
                            // Position 0 is the placeholder. Any other position is turned into a
                            // user id by comparing full names against the fetched array.
                            if (position!=0) {
                                try {

                                    selectedcompanyuser = spcmpnyusers.getSelectedItem().toString();
                                    // Every entry is scanned, so when two users share a name the
                                    // later one's id wins.
                                    for (int i1 = 0; i1 < cmpnyusers.length(); i1++) {
                                        JSONObject jsonObject = cmpnyusers.getJSONObject(i1);
                                        String fullName = jsonObject.getString("full_name");
                                        if (fullName.equals(selectedcompanyuser)) {
                                            selectedcompanyuserid = cmpnyusers.getJSONObject(i1).getString("user_id");
                                        }
                                    }
                                    attendancelist.clear();
                                    attendancemethod();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                attendancelist.clear();
                                // Choosing the placeholder resets the id to 0 and fetches again
                                // after 500 ms, posted on the calling thread's looper.
                                selectedcompanyuserid = "0";
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        attendancemethod();
                                    }
                                }, 500);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AttendanceActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // A failed fetch is ignored: no adapter is set, so the spinner keeps whatever it
            // showed before.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest);


    }
}
