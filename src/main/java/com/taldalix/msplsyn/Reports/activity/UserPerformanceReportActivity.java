/*
 * Shows a report of counts and detail rows. Six summary counters are shown: clients, enquiries,
 * orders, completed orders, payments and quotes. Below them, one list shows the category the user
 * last tapped. Every category fetch posts the same body to the single ClientsList endpoint: the
 * company id from SessionLite, the user picked in the search dialog (the signed-in user until
 * then) and a yyyy-MM-dd date range. Each callback puts its own
 * list from the reply into the shared RecyclerView and refreshes all six counters. The range
 * starts as the last 90 days. After Search is pressed in the menu's dialog, the flag field makes
 * every later category tap re-read the dialog's dates. getAssignedUsers separately loads the users
 * offered by the dialog's bottom-sheet picker.
 */
package com.taldalix.msplsyn.Reports.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Adapters.AssignedUsersListAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.adapter.ClientsListAdapter;
import com.taldalix.msplsyn.Reports.adapter.Enquirylistadapter;
import com.taldalix.msplsyn.Reports.adapter.OrderCompletedAdapter;
import com.taldalix.msplsyn.Reports.adapter.Orderlistadapter;
import com.taldalix.msplsyn.Reports.adapter.PaymentCollectedAdapter;
import com.taldalix.msplsyn.Reports.adapter.QuoteGeneratedAdapter;
import com.taldalix.msplsyn.Reports.bean.PerformanceReportBody;
import com.taldalix.msplsyn.Reports.bean.UsersClientListResp;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity holds all state: the current date range, one list and adapter per category, and the
 * dialog widgets. Only one adapter is attached to recyclerView at a time, and whichever fetch
 * answers last decides which one it is.
 */
public class UserPerformanceReportActivity extends AppCompatActivity {
    SessionLite sessionLite;
    RecyclerView recyclerView;
    /**
     * These six lists start empty and are later replaced by the lists from each reply. The
     * adapters are built over the empty ones and get the new lists through setList.
     */
    List<UsersClientListResp.NewOrderCountData> orderlist;
    List<UsersClientListResp.UserCompleted_data> ordercompletedlist;
    List<UsersClientListResp.PaymentCollectedData> paymentcollectedlist;
    List<UsersClientListResp.EnquiryCountData> enquirylist;
    List<UsersClientListResp.ClientCountData> clientslist;
    List<UsersClientListResp.enq_quote_gen> quotegeneratedlist;
    /**
     * Stays 0 until the dialog's Search button sets it to 1, and nothing sets it back. While it is
     * 1, every category tap copies the dialog's date fields into getfromdate and gettodate before
     * fetching.
     */
    int flag=0;
    /**
     * Both dates are kept as yyyy-MM-dd strings, the form sent in the request body; the dialog
     * shows them as dd-MM-yyyy. If reverseDate fails to parse a field, the matching value becomes
     * the empty string.
     */
    String gettodate;
    String getfromdate;
    /**
     * Holds the user_id of the row last tapped in the assigned-user bottom sheet; the signed-in
     * user until then. Every category fetch reports on this user.
     */
    String UserId;
    Enquirylistadapter enquiryListAdapter;
    Orderlistadapter orderlistadapter;
    OrderCompletedAdapter orderCompletedAdapter;
    private Call<UsersClientListResp> listCall;
    AVLoadingIndicatorView avLoadingIndicatorView;
    ImageView noimagefound;
    ClientsListAdapter ClientsListAdapter;
    /**
     * Built once in onCreate and reused, so the picked dates and user stay in its views between
     * openings.
     */
    Dialog searchuserdialog;
    Button btnsearch;
    /**
     * Each of these layouts is a tap target that loads one category into the shared list; the
     * TextViews below show that category's total.
     */
    LinearLayout btnclients,btnenquiries,btnorders,btnordercompleted,btnpaymentcollected,btnquotegenerated;
    PaymentCollectedAdapter paymentCollectedAdapter;
    QuoteGeneratedAdapter quoteGeneratedAdapter;
    /**
     * These texts are rewritten from every successful reply, whichever category was asked for, so
     * all six always come from the same request.
     */
    TextView clienttext,enquirytext,ordertext,ordercompletedtext,paymentcollectedtext,
            quotegeneratedtext;
    //Search users layout
    RelativeLayout fromdatelayout,todatelayout;
    /**
     * These hold dates as dd-MM-yyyy. A date picked in the picker also has a trailing space, which
     * reverseDate tolerates.
     */
    TextView txtfromdate,txttodate;
    //Assigned users
    RelativeLayout assigneduserlayout;
    /**
     * Shows the full_name of the picked assigned user.
     */
    TextView txtassigneduser;
    /**
     * Starts empty and is replaced by the reply body in getAssignedUsers. The item click listener
     * reads this field at click time, so it indexes the current list.
     */
    private List<AssignedUsers> assigneduserslist;
    private AssignedUsersListAdapter assignedUsersListAdapter;
    /**
     * Set only in showBottomDialogue. The item click listener hides the sheet through it, so it
     * always refers to the sheet that showed the row being clicked.
     */
    private BottomSheetList bottomSheetList;
    MenuItem searchuser;

    /**
     * Wiring order matters here. The date defaults are computed before the dialog texts are filled
     * from them, and the views are found before any fetch touches them. The first clients fetch
     * starts before the listeners are attached, but its reply can only arrive after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dur_user_performance_report);
        getSupportActionBar().setTitle("User Performance Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchuserdialog=new Dialog(this);
        //Default range: last 90 days up to today
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // calendar is moved back by 90 days further down, so currentDate must be formatted before
        // that shift.
        Calendar calendar = Calendar.getInstance();
        String currentDate = sdf.format(calendar.getTime());
        Log.e("currentdate",currentDate);
        noimagefound=findViewById(R.id.id_no_data_found_img);
        // Subtracting 90 days lets Calendar roll over month and year bounds. The value stored in
        // fromDate is therefore the start of the range.
        calendar.add(Calendar.DATE, -90);
        String fromDate = sdf.format(calendar.getTime());
        Log.e("fromDate",fromDate);
        // The end of the range is today and the start is 90 days back.
        gettodate=currentDate;
        getfromdate=fromDate;
        //id
        btnclients=findViewById(R.id.clientid);
        btnenquiries=findViewById(R.id.enquiryid);
        btnorders=findViewById(R.id.orderid);
        btnordercompleted=findViewById(R.id.ordercompletedid);
        btnpaymentcollected=findViewById(R.id.paymentcollectedid);
        btnquotegenerated=findViewById(R.id.quotegeneratedid);
        clienttext=findViewById(R.id.clienttext);
        enquirytext=findViewById(R.id.enquirytext);
        ordertext=findViewById(R.id.ordertext);
        ordercompletedtext=findViewById(R.id.ordercompletedtext);
        paymentcollectedtext=findViewById(R.id.paymentcollectedtext);
        quotegeneratedtext=findViewById(R.id.quotegeneratedtext);
        avLoadingIndicatorView=findViewById(R.id.id_avi_progressbar);
        //search layout
        searchuserdialog.setContentView(R.layout.dur_search_user_layout);
        // The dialog views come from searchuserdialog, not from the activity layout, so
        // findViewById must be called on the dialog after setContentView.
        fromdatelayout=searchuserdialog.findViewById(R.id.fromdatelayout);
        todatelayout=searchuserdialog.findViewById(R.id.todatelayout);
        txtfromdate=searchuserdialog.findViewById(R.id.id_tv_fromdate);
        // Fills the dialog with the default range in dd-MM-yyyy form. Before any Search press, the
        // shown range matches what is sent.
        txtfromdate.setText(reverseXDate(fromDate));
        txttodate=searchuserdialog.findViewById(R.id.id_tv_todate);
        txttodate.setText(reverseXDate(currentDate));
        txtassigneduser=searchuserdialog.findViewById(R.id.id_tv_assigneduser);
        assigneduserlayout=searchuserdialog.findViewById(R.id.assignedlayout);
        btnsearch=searchuserdialog.findViewById(R.id.btsearch);
        //Initialize lite session
        sessionLite=new SessionLite(UserPerformanceReportActivity.this);
        UserId=String.valueOf(sessionLite.getliteUserid());

//get assigned users
        assigneduserslist = new ArrayList<>();
        // All six categories share this one RecyclerView; each fetch swaps in its own adapter.
        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size is allowed because the view's bounds do not depend on how many rows the
        // adapter holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts the assigned-users request now. Its callback uses assignedUsersListAdapter, which
        // is only created further down in onCreate. The callback is delivered on the main thread
        // after onCreate returns, so the adapter exists by then.
        getAssignedUsers();

        //clear
        clientslist = new ArrayList<>();
        enquirylist = new ArrayList<>();
        orderlist = new ArrayList<>();
        ordercompletedlist = new ArrayList<>();
        paymentcollectedlist = new ArrayList<>();
        quotegeneratedlist = new ArrayList<>();
        //List view and callClientsCount
        ClientsListAdapter=new ClientsListAdapter(this,clientslist);
        // Each adapter keeps the reference it was built with until its fetch calls setList with
        // the list from the reply.
        enquiryListAdapter=new Enquirylistadapter(this,enquirylist);
        orderlistadapter=new Orderlistadapter(this,orderlist);
        orderCompletedAdapter=new OrderCompletedAdapter(this,ordercompletedlist);
        paymentCollectedAdapter=new PaymentCollectedAdapter(this,paymentcollectedlist);
        quoteGeneratedAdapter=new QuoteGeneratedAdapter(this,quotegeneratedlist);
        // Loads the clients category first with the default 90-day range. This fills the counters
        // and the list as soon as the screen opens.
        getClientsList();
        //Buttons click
        btnclients.setOnClickListener(new View.OnClickListener() {
            // The six category listeners follow the same pattern. If flag is 1, the dialog dates
            // are re-read first; otherwise the dates already in the fields are used.
            @Override
            public void onClick(View view) {
                // Re-reading here means a date changed in the dialog and dismissed without
                // pressing Search still applies to the next tap, once Search has been pressed at
                // least once.
                if (flag==1){

                    // The dialog shows dd-MM-yyyy, and reverseDate turns it into the yyyy-MM-dd
                    // form the request body uses.
                    getfromdate = reverseDate(txtfromdate.getText().toString());
                    gettodate = reverseDate(txttodate.getText().toString());
                    getClientsList();
                }else {
                    getClientsList();
                }
            }
        });
        // Same as the clients listener, but it loads the enquiry list.
        btnenquiries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==1){

                    getfromdate = reverseDate(txtfromdate.getText().toString());
                    gettodate = reverseDate(txttodate.getText().toString());
                    getEnquiryList();
                }else {
                    getEnquiryList();
                }
            }
        });
        // Same as the clients listener, but it loads the new-order list.
        btnorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==1){

                    getfromdate = reverseDate(txtfromdate.getText().toString());
                    gettodate = reverseDate(txttodate.getText().toString());
                    getOrderList();
                }else {
                    getOrderList();
                }
            }
        });
        // Same as the clients listener, but it loads the completed-order list.
        btnordercompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==1){

                    getfromdate = reverseDate(txtfromdate.getText().toString());
                    gettodate = reverseDate(txttodate.getText().toString());
                    getOrderCompletedList();
                }else {
                    getOrderCompletedList();
                }
            }
        });
        // Same as the clients listener, but it loads the payment list.
        btnpaymentcollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==1){

                    getfromdate = reverseDate(txtfromdate.getText().toString());
                    gettodate = reverseDate(txttodate.getText().toString());
                    getPaymentCollectedList();
                }else {
                    getPaymentCollectedList();
                }
            }
        });
        // Same as the clients listener, but it loads the quote list.
        btnquotegenerated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==1){

                    getfromdate = reverseDate(txtfromdate.getText().toString());
                    gettodate = reverseDate(txttodate.getText().toString());
                    getQuoteGeneratedList();
                }else {
                    getQuoteGeneratedList();
                }
            }
        });
        //***************Search User Layouts***************
        fromdatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date rather than on the date already shown in
                // the field.
                Calendar mcurrentDate = Calendar.getInstance();
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // The picked date is written to the text field only. Nothing is fetched until
                // Search or a category tap reads it back.
                DatePickerDialog mDatePicker = new DatePickerDialog(UserPerformanceReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // Single-digit days get a leading zero so the text parses as dd. For
                        // example, day 5 becomes "05".
                        String day = String.valueOf(selectedday);
                        if (day.length() == 1) {
                            day = "0" + day;
                        }
                        // DatePicker months are zero-based, hence the +1. An index of 2 becomes
                        // "3" and then "03".
                        String month = String.valueOf(selectedmonth + 1);
                        if (month.length() == 1) {
                            month = "0" + month;
                        }
                        // Writes dd-MM-yyyy followed by a trailing space. reverseDate's parse
                        // reads from the start of the text and ignores what follows, so the space
                        // does not break it.
                        txtfromdate.setText(day + "-" + month + "-" + selectedyear + " ");
                    }
                }, mYear, mMonth, mDay);

                // The dialog is built fresh on every tap and shown on top of the search dialog.
                mDatePicker.show();
            }
        });
        // Mirrors the from-date picker and writes to the end-date field.
        todatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentDate = Calendar.getInstance();
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UserPerformanceReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        String day = String.valueOf(selectedday);
                        if (day.length() == 1) {
                            day = "0" + day;
                        }
                        String month = String.valueOf(selectedmonth + 1);
                        if (month.length() == 1) {
                            month = "0" + month;
                        }
                        txttodate.setText(day + "-" + month + "-" + selectedyear + " ");
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });
        // Built over the initial empty list; getAssignedUsers later swaps in the server list with
        // Setlist.
        assignedUsersListAdapter = new AssignedUsersListAdapter(this, assigneduserslist);
        assignedUsersListAdapter.Setitemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the current assigneduserslist field, which is the same list last
                // passed to the adapter by Setlist.
                UserId=assigneduserslist.get(pos).user_id;
                Log.d("strAssigneduserid",UserId);
                txtassigneduser.setText(assigneduserslist.get(pos).full_name);
                // bottomSheetList has been set by showBottomDialogue, since a row can only be
                // clicked inside the sheet it shows.
                bottomSheetList.hideDialog();
            }
        });

        // Each tap creates a new bottom sheet over the same shared adapter, so rows already loaded
        // appear at once.
        assigneduserlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialogue("Assigned User", assignedUsersListAdapter);
            }
        });

        // Applies the dialog's range and always reloads the clients category. This resets the list
        // to clients whatever tab was showing before.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From here on, every category tap re-reads the dialog dates.
                flag=1;
                // The dialog is cancelled before the request goes out; its views keep their text
                // for the next showing.
                searchuserdialog.cancel();
                // An unparseable field yields the empty string here, and that empty value is sent
                // as-is.
                getfromdate = reverseDate(txtfromdate.getText().toString());
                gettodate = reverseDate(txttodate.getText().toString());
                getClientsList();
            }
        });
    }
    /**
     * Loads the users offered in the search dialog's picker for the session's company and user,
     * passing the fixed "user" argument. On failure nothing is shown or logged, and the picker
     * keeps its current list.
     */
    private void getAssignedUsers() {
        //getting company and user id from the session
        String company_id = String.valueOf(sessionLite.getliteCompanyid());
        String creator_user_id= String.valueOf(sessionLite.getliteUserid());
        // The ids are turned into strings with String.valueOf, whatever numeric type SessionLite
        // returns.
        BaseActivity.apiInterface.getAssignedUsersList(company_id,creator_user_id,"user").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                Log.d("assigned",response.toString());
                if(response.isSuccessful()){
                    // Replaces the field, not the adapter's contents. Both Setlist and the click
                    // listener then point at this new list.
                    assigneduserslist = response.body();
                    assignedUsersListAdapter.Setlist(assigneduserslist);
                    assignedUsersListAdapter.notifyDataSetChanged();
                    for(int i=0;i<assigneduserslist.size();i++){
                        Log.d(assigneduserslist.get(i).full_name,assigneduserslist.get(i).user_id);
                    }
                }
            }
            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {

            }
        });
    }
    /**
     * Fetches the report and shows its client rows. The other five get methods send the same body
     * to the same endpoint; they differ only in which reply list fills the RecyclerView. A failed
     * call shows a "failed" toast. Any exception while reading a successful reply is caught and
     * only logged.
     */
    private void getClientsList() {
        noimagefound.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // A new body is built on every call, so each request carries the date range current at
        // that moment.
        PerformanceReportBody reportBody = new PerformanceReportBody();
        //Variables declaration
        reportBody.company_id =String.valueOf(sessionLite.getliteCompanyid());
        // The company id is taken fresh from SessionLite; the user is the one picked in the
        // dialog, the signed-in user until then.
        reportBody.user_id = UserId;
        reportBody.S_FromDate = getfromdate;
        reportBody.To_date = gettodate;
        // Every category fetch sends these two fixed values unchanged.
        reportBody.ass_crea_user_id = 2;
        reportBody.branch_id = 0;
        Log.e("bodyyy",new Gson().toJson(reportBody));
        // Only the latest fetch's reply sets the adapter and the counters. If two fetches overlap,
        // the earlier one's reply is dropped.
        listCall = BaseActivity.apiInterface.ClientsList(reportBody);
        listCall.enqueue(new Callback<UsersClientListResp>() {
            @Override
            public void onResponse(Call<UsersClientListResp> call, Response<UsersClientListResp> response) {
                if (call != listCall) return;
                try {
                    // Only a 2xx status runs this block; other statuses hide the spinner and
                    // show a short toast.
                    if(response.isSuccessful()){
                        // The spinner is hidden before the body is read, so an exception further
                        // down still leaves it hidden.
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // A null body or a null list here throws inside the try and ends in the
                        // catch below.
                        clientslist = response.body().clientCount_Data;
                        // Both branches set the adapter and refresh the same six counters. The
                        // empty branch also shows the no-data image.
                        if(clientslist.size() > 0){
                            Log.d("clientname",clientslist.get(0).client_name);
                            ClientsListAdapter.setList(clientslist);
                            recyclerView.setAdapter(ClientsListAdapter);
                            ClientsListAdapter.notifyDataSetChanged();
                            // Each counter takes element 0 of its count list. An empty count list
                            // throws IndexOutOfBoundsException, and any counters not yet set keep
                            // their old text.
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);

                            // The quote total is the size of the enq_quote_gen list rather than a
                            // server count field. For example, a reply with 3 quote rows shows
                            // "3".
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);

                        } else {
                            // The empty list is still attached, so the previous category's rows
                            // are cleared rather than left on screen.
                            ClientsListAdapter.setList(clientslist);
                            recyclerView.setAdapter(ClientsListAdapter);
                            ClientsListAdapter.notifyDataSetChanged();
                            // The no-data image was hidden at the start of the fetch and is shown
                            // again only when the chosen list is empty.
                            noimagefound.setVisibility(View.VISIBLE);
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Exceptions from reading the reply are only logged. The user sees no message,
                    // and the list keeps whatever it last showed.
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersClientListResp> call, Throwable t) {
                if (call != listCall) return;
                // Network or conversion failures reach here. The spinner is hidden, and a short
                // toast appears.
                Log.e("error", String.valueOf(t));
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request as getClientsList, but EnquiryCount_Data fills the list through
     * enquiryListAdapter.
     */
    private void getEnquiryList() {
        noimagefound.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        PerformanceReportBody reportBody = new PerformanceReportBody();
        //Variables declaration
        reportBody.company_id =String.valueOf(sessionLite.getliteCompanyid());
        reportBody.user_id = UserId;
        reportBody.S_FromDate = getfromdate;
        reportBody.To_date = gettodate;
        reportBody.ass_crea_user_id = 2;
        reportBody.branch_id = 0;
        Log.e("bodyyy",new Gson().toJson(reportBody));
        listCall = BaseActivity.apiInterface.ClientsList(reportBody);
        listCall.enqueue(new Callback<UsersClientListResp>() {
            @Override
            public void onResponse(Call<UsersClientListResp> call, Response<UsersClientListResp> response) {
                if (call != listCall) return;
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // The enquiry rows come from EnquiryCount_Data; the counters still come
                        // from the same reply.
                        enquirylist = response.body().EnquiryCount_Data;
                        if(enquirylist.size() > 0){
                            enquiryListAdapter.setList(enquirylist);
                            recyclerView.setAdapter(enquiryListAdapter);
                            enquiryListAdapter.notifyDataSetChanged();
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);

                        } else {
                            enquiryListAdapter.setList(enquirylist);
                            recyclerView.setAdapter(enquiryListAdapter);
                            enquiryListAdapter.notifyDataSetChanged();
                            noimagefound.setVisibility(View.VISIBLE);
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersClientListResp> call, Throwable t) {
                if (call != listCall) return;
                Log.e("error", String.valueOf(t));
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request as getClientsList, but NewOrderCount_Data fills the list through
     * orderlistadapter.
     */
    private void getOrderList() {
        noimagefound.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        PerformanceReportBody reportBody = new PerformanceReportBody();
        //Variables declaration
        reportBody.company_id =String.valueOf(sessionLite.getliteCompanyid());
        reportBody.user_id = UserId;
        reportBody.S_FromDate = getfromdate;
        reportBody.To_date = gettodate;
        reportBody.ass_crea_user_id = 2;
        reportBody.branch_id = 0;
        Log.e("bodyyy",new Gson().toJson(reportBody));
        listCall = BaseActivity.apiInterface.ClientsList(reportBody);
        listCall.enqueue(new Callback<UsersClientListResp>() {
            @Override
            public void onResponse(Call<UsersClientListResp> call, Response<UsersClientListResp> response) {
                if (call != listCall) return;
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // New-order rows come from NewOrderCount_Data, the list matching the order
                        // counter.
                        orderlist = response.body().NewOrderCount_Data;
                        if(orderlist.size() > 0){
                            orderlistadapter.setList(orderlist);
                            recyclerView.setAdapter(orderlistadapter);
                            orderlistadapter.notifyDataSetChanged();
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        } else {
                            orderlistadapter.setList(orderlist);
                            recyclerView.setAdapter(orderlistadapter);
                            orderlistadapter.notifyDataSetChanged();
                            noimagefound.setVisibility(View.VISIBLE);
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersClientListResp> call, Throwable t) {
                if (call != listCall) return;
                Log.e("error", String.valueOf(t));
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request as getClientsList, but UserCompleted_data fills the list through
     * orderCompletedAdapter. The spinner and image are toggled in the opposite order, with no
     * visible difference.
     */
    private void getOrderCompletedList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        noimagefound.setVisibility(View.GONE);
        PerformanceReportBody reportBody = new PerformanceReportBody();
        //Variables declaration
        reportBody.company_id =String.valueOf(sessionLite.getliteCompanyid());
        reportBody.user_id = UserId;
        reportBody.S_FromDate = getfromdate;
        reportBody.To_date = gettodate;
        reportBody.ass_crea_user_id = 2;
        reportBody.branch_id = 0;
        Log.e("bodyyy",new Gson().toJson(reportBody));
        listCall = BaseActivity.apiInterface.ClientsList(reportBody);
        listCall.enqueue(new Callback<UsersClientListResp>() {
            @Override
            public void onResponse(Call<UsersClientListResp> call, Response<UsersClientListResp> response) {
                if (call != listCall) return;
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // Completed-order rows come from UserCompleted_data, the list matching the
                        // completed counter.
                        ordercompletedlist = response.body().UserCompleted_data;
                        if(ordercompletedlist.size() > 0){
                            orderCompletedAdapter.setList(ordercompletedlist);
                            recyclerView.setAdapter(orderCompletedAdapter);
                            orderCompletedAdapter.notifyDataSetChanged();
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        } else {
                            orderCompletedAdapter.setList(ordercompletedlist);
                            recyclerView.setAdapter(orderCompletedAdapter);
                            orderCompletedAdapter.notifyDataSetChanged();
                            noimagefound.setVisibility(View.VISIBLE);
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersClientListResp> call, Throwable t) {
                if (call != listCall) return;
                Log.e("error", String.valueOf(t));
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request as getClientsList, but PaymentCollected_Data fills the list through
     * paymentCollectedAdapter.
     */
    private void getPaymentCollectedList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        noimagefound.setVisibility(View.GONE);
        PerformanceReportBody reportBody = new PerformanceReportBody();
        //Variables declaration
        reportBody.company_id =String.valueOf(sessionLite.getliteCompanyid());
        reportBody.user_id = UserId;
        reportBody.S_FromDate = getfromdate;
        reportBody.To_date = gettodate;
        reportBody.ass_crea_user_id = 2;
        reportBody.branch_id = 0;
        Log.e("bodyyy",new Gson().toJson(reportBody));
        listCall = BaseActivity.apiInterface.ClientsList(reportBody);
        listCall.enqueue(new Callback<UsersClientListResp>() {
            @Override
            public void onResponse(Call<UsersClientListResp> call, Response<UsersClientListResp> response) {
                if (call != listCall) return;
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // Payment rows come from PaymentCollected_Data; the payment counter still
                        // reads from the separate PaymentCollected list.
                        paymentcollectedlist = response.body().PaymentCollected_Data;
                        if(paymentcollectedlist.size() > 0){

                            paymentCollectedAdapter.setList(paymentcollectedlist);
                            recyclerView.setAdapter(paymentCollectedAdapter);
                            paymentCollectedAdapter.notifyDataSetChanged();
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        } else {
                            paymentCollectedAdapter.setList(paymentcollectedlist);
                            recyclerView.setAdapter(paymentCollectedAdapter);
                            paymentCollectedAdapter.notifyDataSetChanged();
                            noimagefound.setVisibility(View.VISIBLE);
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersClientListResp> call, Throwable t) {
                if (call != listCall) return;
                Log.e("error", String.valueOf(t));
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request as getClientsList, but enq_quote_gen fills the list through
     * quoteGeneratedAdapter.
     */
    private void getQuoteGeneratedList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        noimagefound.setVisibility(View.GONE);
        PerformanceReportBody reportBody = new PerformanceReportBody();
        //Variables declaration
        reportBody.company_id =String.valueOf(sessionLite.getliteCompanyid());
        reportBody.user_id = UserId;
        reportBody.S_FromDate = getfromdate;
        reportBody.To_date = gettodate;
        reportBody.ass_crea_user_id = 2;
        reportBody.branch_id = 0;
        Log.e("bodyyy",new Gson().toJson(reportBody));
        listCall = BaseActivity.apiInterface.ClientsList(reportBody);
        listCall.enqueue(new Callback<UsersClientListResp>() {
            @Override
            public void onResponse(Call<UsersClientListResp> call, Response<UsersClientListResp> response) {
                if (call != listCall) return;
                try {
                    if(response.isSuccessful()){
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        // Here the same enq_quote_gen list is both the displayed rows and the
                        // source of the quote total.
                        quotegeneratedlist = response.body().enq_quote_gen;
                        if(quotegeneratedlist.size() > 0){
                            quoteGeneratedAdapter.setList(quotegeneratedlist);
                            recyclerView.setAdapter(quoteGeneratedAdapter);
                            quoteGeneratedAdapter.notifyDataSetChanged();
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        } else {
                            quoteGeneratedAdapter.setList(quotegeneratedlist);
                            recyclerView.setAdapter(quoteGeneratedAdapter);
                            quoteGeneratedAdapter.notifyDataSetChanged();
                            noimagefound.setVisibility(View.VISIBLE);
                            clienttext.setText(response.body().clientCount.get(0).client_count);
                            enquirytext.setText(response.body().EnquiryCount.get(0).enquiry_count);
                            ordertext.setText(response.body().NewOrderCount.get(0).order_count);
                            ordercompletedtext.setText(response.body().UserCompleted.get(0).completed_count);
                            paymentcollectedtext.setText(response.body().PaymentCollected.get(0).payment_master_id);
                            String getsize=String.valueOf(response.body().enq_quote_gen.size());
                            Log.e("getsize",getsize);
                            quotegeneratedtext.setText(getsize);
                        }
                    } else {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersClientListResp> call, Throwable t) {
                if (call != listCall) return;
                Log.e("error", String.valueOf(t));
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(UserPerformanceReportActivity.this,"failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
    //from and to date
    private String reverseDate(String strDate) {
        // Turns dialog text from dd-MM-yyyy into the yyyy-MM-dd form sent to the server. For
        // example, "05-03-" plus a year and a trailing space becomes the year, "-03-05". Any
        // failure leaves the result as the empty string.
        String outputDate = "";
        // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls into the
        // next month or year instead of failing.
        try {
            SimpleDateFormat df_input = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault());
            SimpleDateFormat df_output = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // parse(String) reads from the start of the text and stops after the pattern, so
            // trailing text such as the picker's space is ignored.
            java.util.Date mDate = df_input.parse(strDate);
            outputDate = df_output.format(mDate);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        // The empty string is returned when parsing fails; callers pass it on without checking.
        return outputDate;
    }
    /**
     * The inverse of reverseDate: it turns yyyy-MM-dd from the default range into the dd-MM-yyyy
     * text the dialog shows. Failure also yields the empty string.
     */
    private String reverseXDate(String strDate) {
        String outputDate = "";
        try {
            SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            SimpleDateFormat df_output = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            java.util.Date mDate = df_input.parse(strDate);
            // The result has no trailing space, unlike picker-written text. reverseDate accepts
            // both forms.
            outputDate = df_output.format(mDate);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        return outputDate;
    }
    //Show list of data
    private void showBottomDialogue(String heading, RecyclerView.Adapter adapter) {
        // A new sheet is created on every call and kept in the field, so hideDialog in the item
        // listener reaches the sheet now showing.
        bottomSheetList = new BottomSheetList(this, heading, adapter, 0);
        bottomSheetList.showDialog();
    }
    /**
     * Adds nothing to the default back behaviour; the home button also calls it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Inflates the menu that holds the search item, which opens the search dialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.dur_user_performance_report_menu, menu);
        // Keeps the search item in a field after inflation; the selection handler matches by id
        // instead.
        searchuser = menu.findItem(R.id.searchuser);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both checks are plain ifs. After handling either id, control still falls through to
        // super.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Only shows the shared dialog. The dates and user already in it are kept from the last
        // time it was used.
        if (id == R.id.searchuser) {
            searchuserdialog.show();
        }
        // Returning the super result keeps the default handling for items not matched above.
        return super.onOptionsItemSelected(item);
    }

}
