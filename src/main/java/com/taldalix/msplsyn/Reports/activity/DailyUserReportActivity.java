/*
 * Shows a list of reports for one company and user over a date range, fetched through the Retrofit
 * `apiInterface` inherited from BaseActivity. The range lives as dd-MM-yyyy text in two TextViews,
 * and those TextViews are the only source for the request. Four preset tabs, two date pickers and
 * a bottom-sheet user picker each change that text or the chosen user, then call getReportList.
 * getReportList converts the text back to yyyy-MM-dd, sends the request, and applies only the
 * newest call's answer to the adapter. A second tab empties the list and opens
 * InvoiceAndCollectionActivity.
 */
package com.taldalix.msplsyn.Reports.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.AssignedUserAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ReportersBody;
import com.taldalix.msplsyn.Common.Model.ReportsListResp;
import com.taldalix.msplsyn.Common.Model.TargetResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.adapter.ReportsAdapter;
import com.taldalix.msplsyn.Reports.adapter.TargetAdapter;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyUserReportActivity extends BaseActivity {

    DatePickerDialog datePickerDialog;
    /**
     * Currentdate is today as yyyy-MM-dd, captured once in onCreate; the preset tabs use it as the
     * end of their range. assigneduserid stays null until a user is picked in the bottom sheet.
     */
    String Year,Month,Dayofmonth,Currentdate,todate,fromdate,Userid,Companyid,assigneduserid,to_date;
    RelativeLayout fromdatelayout,todatelayout,assigneduserslayout;
    LinearLayout linearlayoutuserreport,linearlayouttarget;

    /**
     * Starts as the list handed to ReportsAdapter. It is replaced by each successful response body
     * and passed on to the adapter through setList.
     */
    public List<ReportsListResp> ReportsList;
    private ReportsAdapter reportsAdapter;
    private TargetAdapter targetAdapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView recyclerviewreporterslist;
    TextView txtassigneduser,txtfromdate,txttodate;
    private BottomSheetList bottomSheetList;
    private AssignedUserAdapter assignedUserAdapter;
    private List<AssignedUsers> AssignedUserList;
    private List<TargetResp> Targetlist;
    SessionLite sessionLite;
    /**
     * Holds the most recent report request. Callbacks compare their call against it, so answers to
     * superseded requests are ignored.
     */
    private Call<List<ReportsListResp>> reportsCall;

    private LinearLayout id_h_today_layout,id_h_weekly_layout,id_h_monthly_layout,id_h_quarterly_layout;
    private TextView id_h_today_txt,id_h_weekly_txt,id_h_monthly_txt,id_h_quarterly_txt;

    /**
     * Ids must be read from the session, and the indicator and both date TextViews must be bound
     * before the first getReportList call, because that method reads all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report2);

        sessionLite = new SessionLite(this);
        Companyid =  String.valueOf(sessionLite.getliteCompanyid());
        Userid = String.valueOf(sessionLite.getliteUserid());

        getSupportActionBar().setTitle("Daily User Report");

        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);

        id_h_today_layout = (LinearLayout) findViewById(R.id.id_h_today_layout);
        id_h_weekly_layout = (LinearLayout) findViewById(R.id.id_h_weekly_layout);
        id_h_monthly_layout = (LinearLayout) findViewById(R.id.id_h_monthly_layout);
        id_h_quarterly_layout = (LinearLayout) findViewById(R.id.id_h_quarterly_layout);

        id_h_today_txt = (TextView) findViewById(R.id.id_h_today_txt);
        id_h_weekly_txt = (TextView) findViewById(R.id.id_h_weekly_txt);
        id_h_monthly_txt = (TextView) findViewById(R.id.id_h_monthly_txt);
        id_h_quarterly_txt = (TextView) findViewById(R.id.id_h_quarterly_txt);

        fromdatelayout = (RelativeLayout)findViewById(R.id.fromdate_layout);
        todatelayout = (RelativeLayout)findViewById(R.id.todatelayout);
        assigneduserslayout = (RelativeLayout)findViewById(R.id.assignedusers_layout);
        txtassigneduser = (TextView)findViewById(R.id.txtassigneduser);

        ReportsList = new ArrayList<>();
        reportsAdapter = new ReportsAdapter(this, (ArrayList<ReportsListResp>) ReportsList);

        Targetlist = new ArrayList<>();
        targetAdapter = new TargetAdapter(this, (ArrayList<TargetResp>) Targetlist);
        targetAdapter.SetItemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Date currentTime = Calendar.getInstance().getTime();
        // Today's date is formatted as yyyy-MM-dd and then shown as dd-MM-yyyy. Both range ends
        // start as today, so the first load covers a single day.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String date = simpleDateFormat.format(currentTime);
        Currentdate=date;
        txtfromdate = (TextView)findViewById(R.id.txtfromdate);
        txttodate = (TextView)findViewById(R.id.txttodate);
        txtfromdate.setText(reverseDate(date));
        txttodate.setText(reverseDate(date));

        getReportList();

        linearlayoutuserreport = (LinearLayout)findViewById(R.id.linearlayoutuserreport);
        linearlayouttarget = (LinearLayout)findViewById(R.id.linearlayouttarget);
        linearlayoutuserreport.setBackgroundColor(getResources().getColor(R.color.crm));
        linearlayoutuserreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportList();
                linearlayoutuserreport.setBackgroundColor(getResources().getColor(R.color.crm));
                linearlayouttarget.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Empties the report list and notifies the adapter before opening the other screen. The
        // tab colours are left as they were; only the user-report tab restores them and reloads.
        linearlayouttarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportsList.clear();
                reportsAdapter.notifyDataSetChanged();
                Intent intent=new Intent(DailyUserReportActivity.this, InvoiceAndCollectionActivity.class);
                startActivity(intent);
            }
        });

        // Each preset tab follows the same order: write both range ends into the TextViews, call
        // getReportList (which reads them), then recolour the tabs.
        id_h_today_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtfromdate.setText(reverseDate(Currentdate));
                txttodate.setText(reverseDate(Currentdate));
                getReportList();
                setHeadingColor(id_h_today_layout, id_h_today_txt);
            }
        });

        id_h_weekly_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar GETDate = Calendar.getInstance();
                // Seven days back from now. For example, on the 10th the range starts on the 3rd
                // and ends today.
                GETDate.add(Calendar.DAY_OF_YEAR, -7);
                Date startDay = GETDate.getTime();

                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                final String date = simpleDateFormat.format(startDay);

                txtfromdate.setText(reverseDate(date));
                txttodate.setText(reverseDate(Currentdate));
                getReportList();
                setHeadingColor(id_h_weekly_layout, id_h_weekly_txt);
            }
        });

        id_h_monthly_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar GETDate = Calendar.getInstance();
                // Calendar.add clamps the day when the earlier month is shorter. For example, from
                // the 31st into a 30-day month the start becomes the 30th.
                GETDate.add(Calendar.MONTH, -1);
                Date startDay = GETDate.getTime();

                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                final String date = simpleDateFormat.format(startDay);

                txtfromdate.setText(reverseDate(date));
                txttodate.setText(reverseDate(Currentdate));
                getReportList();
                setHeadingColor(id_h_monthly_layout, id_h_monthly_txt);
            }
        });

        id_h_quarterly_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three months back, starting the day after
                Calendar GETDate = Calendar.getInstance();
                // For example, starting from the 10th, three months earlier is again the 10th, and
                // the extra day makes the start the 11th.
                GETDate.add(Calendar.MONTH, -3);
                GETDate.add(Calendar.DATE, 1);
                Date startDay = GETDate.getTime();

                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                final String date = simpleDateFormat.format(startDay);

                txtfromdate.setText(reverseDate(date));
                txttodate.setText(reverseDate(Currentdate));
                getReportList();
                setHeadingColor(id_h_quarterly_layout, id_h_quarterly_txt);
            }
        });


        // The assigned-user request is sent now, but its callback only arrives once onCreate has
        // returned. By then assignedUserAdapter, created further down, exists.
        getAssignedUser();
        setHeadingColor(id_h_today_layout, id_h_today_txt);

        fromdatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date, not on the date currently shown.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(DailyUserReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int Year2, int monthofyear, int dayofmonth) {

                        Year = String.valueOf(Year2);
                        // DatePicker months are 0-based, so 1 is added. Single digits are padded:
                        // choosing the 5th of March gives monthofyear 2, so "03", and day "05".
                        // The text written is then "05-03-" followed by the year, which matches
                        // the input pattern of setDate.
                        Month = String.valueOf(monthofyear + 1);
                        if (Month.length() == 1) {
                            Month = "0" + Month;
                        }
                        Dayofmonth = String.valueOf(dayofmonth);
                        if (Dayofmonth.length() == 1) {
                            Dayofmonth = "0" + Dayofmonth;
                        }

                        fromdate = Dayofmonth + "-" + Month + "-" + Year;
                        txtfromdate.setText(fromdate);
                        getReportList();
                        Log.d("date", txtfromdate.getText().toString());

                    }
                }, year, month, day);
                datePickerDialog.show();

            }
        });

        todatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(DailyUserReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int Year2, int monthofyear, int dayofmonth) {

                        Year = String.valueOf(Year2);
                        Month = String.valueOf(monthofyear + 1);
                        if (Month.length() == 1) {
                            Month = "0" + Month;
                        }
                        Dayofmonth = String.valueOf(dayofmonth);
                        if (Dayofmonth.length() == 1) {
                            Dayofmonth = "0" + Dayofmonth;
                        }

                        // to_date keeps the yyyy-MM-dd form. The displayed todate is what
                        // getReportList later reads and converts with setDate.
                        to_date = Year + "-" + Month + "-" + Dayofmonth;
                        todate = Dayofmonth + "-" + Month + "-" + Year;
                        txttodate.setText(todate);
                        getReportList();
                    }
                }, year, month, day);
                datePickerDialog.show();

            }
        });


        // The list and adapter are created after getAssignedUser was called. This works because
        // its response replaces AssignedUserList and calls setList only after onCreate ends.
        AssignedUserList = new ArrayList<>();
        assignedUserAdapter = new AssignedUserAdapter(this, (ArrayList<AssignedUsers>) AssignedUserList,0);
        // A tapped user's id overrides Userid in the next and all later report requests. This
        // adapter is shown only through showBottomDialogue, which sets bottomSheetList first, so
        // hideDialog has a sheet to close.
        assignedUserAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {
                txtassigneduser.setText(AssignedUserList.get(position).full_name);
                assigneduserid = AssignedUserList.get(position).user_id;
                Log.d("assigneduserid",assigneduserid);
                getReportList();
                bottomSheetList.hideDialog();
            }
        });

        assigneduserslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialogue("Assigned User",assignedUserAdapter);
            }
        });

        // The adapter was created before the first getReportList call, so an early response can
        // already fill it before it is attached here.
        recyclerviewreporterslist = (RecyclerView)findViewById(R.id.recyclerviewreporterslist);
        recyclerviewreporterslist.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewreporterslist.setHasFixedSize(true);
        recyclerviewreporterslist.setItemAnimator(new DefaultItemAnimator());
        recyclerviewreporterslist.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        reportsAdapter.setItemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });

        recyclerviewreporterslist.setAdapter(reportsAdapter);

    }

    /**
     * All four tabs are first reset to their own colour with white text, then the chosen tab is
     * drawn white with black text. Swapping the two steps would wipe the highlight. The views are
     * looked up again by id before colouring.
     */
    private void setHeadingColor(LinearLayout layoutH, TextView txtH){

        id_h_today_layout = (LinearLayout) findViewById(R.id.id_h_today_layout);
        id_h_weekly_layout = (LinearLayout) findViewById(R.id.id_h_weekly_layout);
        id_h_monthly_layout = (LinearLayout) findViewById(R.id.id_h_monthly_layout);
        id_h_quarterly_layout = (LinearLayout) findViewById(R.id.id_h_quarterly_layout);

        id_h_today_txt = (TextView) findViewById(R.id.id_h_today_txt);
        id_h_weekly_txt = (TextView) findViewById(R.id.id_h_weekly_txt);
        id_h_monthly_txt = (TextView) findViewById(R.id.id_h_monthly_txt);
        id_h_quarterly_txt = (TextView) findViewById(R.id.id_h_quarterly_txt);

        id_h_today_layout.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        id_h_today_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_today_txt.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));

        id_h_weekly_layout.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        id_h_weekly_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_weekly_txt.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));

        id_h_monthly_layout.setBackgroundColor(getResources().getColor(R.color.ToDoRed));
        id_h_monthly_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_monthly_txt.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        id_h_quarterly_layout.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        id_h_quarterly_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_quarterly_txt.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));

        txtH.setTextColor(getResources().getColor(R.color.Black));
        txtH.setBackgroundColor(getResources().getColor(R.color.White));
        layoutH.setBackgroundColor(getResources().getColor(R.color.White));

    }


    /**
     * A new BottomSheetList is built on every call and stored in the field, so hideDialog always
     * acts on the sheet most recently shown.
     */
    private void showBottomDialogue(String strheading,RecyclerView.Adapter adapter) {

        bottomSheetList = new BottomSheetList(this,strheading,adapter,0);
        bottomSheetList.showDialog();
    }

    /**
     * Turns raw touches on a RecyclerView into tap and long-press callbacks of ClickListener,
     * passing the child view under the finger and its adapter position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final DailyUserReportActivity.ClickListener clicklistener;
        private final GestureDetector gestureDetector;

        /**
         * onSingleTapUp returns true, so gestureDetector.onTouchEvent reports a completed tap.
         * onLongPress looks up the child itself, because the detector calls it apart from the
         * intercept path.
         */
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final DailyUserReportActivity.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        /**
         * Each touch event is fed to the detector. onClick fires only when a child lies under the
         * touch, a listener is set and the detector reports a tap. getChildAdapterPosition can be
         * RecyclerView.NO_POSITION (-1) while the layout is changing.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView keeps scrolling and
            // its own handling unchanged.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * The two callbacks RecyclerTouchListener invokes: onClick for a tap and onLongClick for a
     * long press, each with the row view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }



    // Converts yyyy-MM-dd to dd-MM-yyyy; returns "" if the input can't be parsed
    private String reverseDate(String strDate) {
        String outdate="";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // For example, "yyyy-MM-dd" input with year first becomes day-month-year, so a value
            // with day 05 and month 03 comes out starting "05-03-".
            outdate = newDateFormat.format(dateFormat.parse(strDate));
            Log.d("outdate", outdate);
            return outdate;
        } catch (ParseException e) {
            e.printStackTrace();
            return outdate;
        }
    }

    // Converts dd-MM-yyyy to yyyy-MM-dd; returns "" if the input can't be parsed
    private String setDate(String strDate) {
        String outdate="";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // Output uses Locale.US so the digits sent in the request don't depend on the device
            // locale, while parsing follows the default locale used when the text was written.
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            outdate = newDateFormat.format(dateFormat.parse(strDate));
            Log.d("outdate", outdate);
            return outdate;
        } catch (ParseException e) {
            e.printStackTrace();
            return outdate;
        }
    }

    /**
     * Fetches the users that can be chosen in the bottom sheet, for the session company and user
     * with the fixed type "user". Failures are ignored and the sheet stays empty.
     */
    private void getAssignedUser() {

        apiInterface.getAssignedUser(Companyid,Userid,"user").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                Log.d("response", response.toString());
                    // The field is replaced, not filled, and the item click listener reads the
                    // field, so clicks index into this new list.
                    AssignedUserList = response.body();
                    assignedUserAdapter.setList(AssignedUserList);
                    assignedUserAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {

            }
        });

    }

    /**
     * Every filter change ends here. The call builds the body from the current TextView text and
     * the chosen user, replaces reportsCall, and lets only that call update the list or hide the
     * indicator.
     */
    public void getReportList(){

        // The indicator is hidden once the latest request completes, whether it succeeds or fails.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        ReportersBody reportersBody = new ReportersBody();
        reportersBody.company_id = Companyid;
        // The user picked in the bottom sheet, until then the signed-in user (all users shown).
        reportersBody.user_id = assigneduserid == null ? Userid : assigneduserid;
        // Both ends come from the displayed dd-MM-yyyy text. If it can't be parsed, setDate gives
        // "" and that empty value is sent.
        reportersBody.S_FromDate = setDate(txtfromdate.getText().toString());
        reportersBody.To_date =setDate( txttodate.getText().toString());
        // ass_crea_user_id is always "1" here.
        reportersBody.ass_crea_user_id = "1";

        // Storing the call before enqueueing matters: the callbacks compare against reportsCall to
        // tell whether they are still the latest.
        reportsCall = apiInterface.getReports(Companyid,Userid,reportersBody);
        reportsCall.enqueue(new Callback<List<ReportsListResp>>()
         {
            @Override
            public void onResponse(Call<List<ReportsListResp>> call, Response<List<ReportsListResp>> response) {
                // For example, tapping Weekly then Monthly quickly sends call A then call B, and
                // reportsCall becomes B. If A answers after B was sent, it returns here, leaving
                // B's result to fill the list and hide the indicator.
                if (call != reportsCall) {
                    return;
                }
                // Any 2xx response replaces the list. Any other status keeps the old rows and
                // shows a toast; both branches hide the indicator.
                if (response.isSuccessful()) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    ReportsList = response.body();
                    reportsAdapter.setList(ReportsList);
                    reportsAdapter.notifyDataSetChanged();
                } else {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    Toast.makeText(DailyUserReportActivity.this, "Unable to load reports", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ReportsListResp>> call, Throwable t) {
                // A failed superseded call is ignored in the same way, so it neither hides the
                // indicator nor shows a toast while the newer request is still pending.
                if (call != reportsCall) {
                    return;
                }
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(DailyUserReportActivity.this, "Unable to load reports", Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * The action-bar up arrow, enabled in onCreate, is routed to back navigation. The item is
     * still passed to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the default back behaviour, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
