/*
 * Acts as the hub screen for the client the user is checked in to. The client id and name come
 * from SessionLite, and each card opens another screen carrying them plus the function extra from
 * the launching intent. onCreate wires the views and listeners, then every onResume calls
 * getClientdata. That method issues a Volley GET and fills the enquiry counts, created date and
 * money figures from the clients object in the reply. The options menu offers checkout unless
 * function marks a view-only visit, and back navigation is refused while the session says an MND
 * check-in screen is active.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.activity.DailyUserReportActivity;
import com.taldalix.msplsyn.ToDo.TodoAddActivity;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Client_checkedin_Activity extends BaseActivity {

    CardView editclient, addenquiry, addorder, orderlist, enquirylist, history, todo, document, attendancecard;
    SessionLite sessionLite;
    TextView tvtotalenquiries, tvclosedenquiries, tvcreateddate, tvtotalamount, tvpaidamount, tvbalanceamount;
    /**
     * clientid and clientname mirror the session's checked-in client; function is whatever the
     * launching screen passed, and most child screens receive it unchanged.
     */
    String clientname, clientid, function;
    JSONObject outerobject, clientdetailsobject;
    private GpsLocation gpsLocation;
    TextView tvdutystatus;
    Intent intent;
    ImageView imtodoopencount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_checkedin_);
        sessionLite = new SessionLite(this);
        // Marks the session as checked in as soon as this screen is created; nothing in this class
        // clears the flag, so it outlives this activity.
        sessionLite.setClientcheckedin(true);

        editclient = findViewById(R.id.addclientcardid);
        addenquiry = findViewById(R.id.addenquirycardid);
        addorder = findViewById(R.id.addordercardid);
        orderlist = findViewById(R.id.orderlistcardid);
        enquirylist = findViewById(R.id.enquiriescardid);
        history = findViewById(R.id.clientscardid);
        todo = findViewById(R.id.todocardid);
        document = findViewById(R.id.documentcardid);
        attendancecard = findViewById(R.id.attendancecardid);

        tvtotalenquiries = findViewById(R.id.tvtotalenquiries);
        tvclosedenquiries = findViewById(R.id.tvclosedenquiries);
        tvcreateddate = findViewById(R.id.tvcreateddate);
        tvtotalamount = findViewById(R.id.tvtotalamount);
        tvpaidamount = findViewById(R.id.tvpaidamount);
        tvbalanceamount = findViewById(R.id.tvbalanceamount);
        imtodoopencount = findViewById(R.id.imtodoopencount);
        tvdutystatus = findViewById(R.id.dutystatustextid55);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar = getSupportActionBar();
        intent = getIntent();
        // The client comes from the session rather than the intent, so a caller must store it in
        // SessionLite before starting this screen. The function extra must also be supplied,
        // because onCreateOptionsMenu calls equals on it.
        clientid = sessionLite.getCheckedinclientid();
        clientname = sessionLite.getCheckedinclientname();
        function = intent.getStringExtra("function");
        actionBar.setTitle(clientname);
        addorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order and enquiry creation open the same screen; the activity extra tells it
                // which mode to use, and Enquiryid is fixed to "0".
                Intent returnIntent = new Intent(Client_checkedin_Activity.this.getApplicationContext(),OrderEnquiryAddActivity.class);
                returnIntent.putExtra("activity","addorderfrom_checkin");
                returnIntent.putExtra("clientid_checkin", clientid);
                returnIntent.putExtra("clientname_checkin", clientname);
                returnIntent.putExtra("function", function);
                returnIntent.putExtra("Enquiryid", "0");
                startActivity(returnIntent);
            }
        });
        addenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared Utils flag is set to false here and to true for the order list,
                // before the next screen starts.
                Utils.getInstance().setOrderSelected(false);
                Intent returnIntent = new Intent(Client_checkedin_Activity.this.getApplicationContext(),OrderEnquiryAddActivity.class);
                returnIntent.putExtra("activity","addenquiryfrom_checkin");
                returnIntent.putExtra("clientid_checkin", clientid);
                returnIntent.putExtra("clientname_checkin", clientname);
                returnIntent.putExtra("function", function);
                returnIntent.putExtra("Enquiryid", "0");
                startActivity(returnIntent);
            }
        });
        orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setOrderSelected(true);
                Intent returnIntent = new Intent(Client_checkedin_Activity.this.getApplicationContext(),OrderadvancedsearchActivity.class);
                // OrderadvancedsearchActivity serves both lists; it receives the client under
                // clientidpassed and tells the two lists apart by the activity extra.
                returnIntent.putExtra("activity","orderlist_fromcheckin");
                returnIntent.putExtra("clientidpassed",clientid);
                returnIntent.putExtra("clientname_checkin", clientname);
                returnIntent.putExtra("function", function);
                startActivity(returnIntent);
            }
        });
        enquirylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent(Client_checkedin_Activity.this.getApplicationContext(),OrderadvancedsearchActivity.class);
                returnIntent.putExtra("activity","enquirylist_fromcheckin");
                returnIntent.putExtra("clientidpassed",clientid);
                returnIntent.putExtra("clientname_checkin", clientname);
                returnIntent.putExtra("function", function);
                startActivity(returnIntent);
            }
        });
        editclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent(Client_checkedin_Activity.this.getApplicationContext(),ClientEditActivity.class);
                returnIntent.putExtra("activity","editclientfrom_checkin");
                returnIntent.putExtra("clientid_checkin", clientid);
                returnIntent.putExtra("clientname_checkin", clientname);
                // Unlike the other cards, the edit screen receives a fixed function value instead
                // of the one this screen was given, plus is_edit set to true.
                returnIntent.putExtra("function", "client_checked_in");
                returnIntent.putExtra("is_edit", true);
                startActivity(returnIntent);
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen gets this client, the session's company id as text and an
                // enquiry id of "0".
                Intent returnIntent = new Intent(Client_checkedin_Activity.this, NewHistoryActivity.class);

                returnIntent.putExtra("pagename", "Checkin");
                returnIntent.putExtra("function", function);
                returnIntent.putExtra("client_id", clientid);
                returnIntent.putExtra("enquiry_id", "0");
                returnIntent.putExtra("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                startActivity(returnIntent);
            }
        });
        todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent todoaddintent = new Intent(Client_checkedin_Activity.this, TodoAddActivity.class);
                // The client id is sent under both the clientid and Clientid keys, with master_id
                // and is_editable fixed to "0".
                todoaddintent.putExtra("pagename", "Checkin");
                todoaddintent.putExtra("clientid",clientid);
                todoaddintent.putExtra("Clientid",clientid);
                todoaddintent.putExtra("clientname_checkin",clientname);
                todoaddintent.putExtra("master_id", "0");
                todoaddintent.putExtra("is_editable", "0");
                todoaddintent.putExtra("function", function);
                startActivity(todoaddintent);
            }
        });
        attendancecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Client_checkedin_Activity.this, DailyUserReportActivity.class);
                startActivity(i);
            }
        });
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Services are opened for the session's user and this client, with empty from, to
                // and type filters.
                Intent i = new Intent(Client_checkedin_Activity.this, ServiceActivity.class);
                i.putExtra("enquiryid", "0");
                i.putExtra("activity", "ServiceActivity");
                i.putExtra("userid", String.valueOf(sessionLite.getliteUserid()));
                i.putExtra("activities", "2");
                i.putExtra("fromdate", "");
                i.putExtra("todate", "");
                i.putExtra("servicetype", "");
                i.putExtra("clientid_checkin", clientid);
                i.putExtra("clientname_checkin", clientname);
                startActivity(i);
            }
        });
        // A location request starts once per creation, not on each resume.
        gpsLocation = new GpsLocation(this);
        gpsLocation.requestLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the figures current after returning from a child screen
        // that may have added an enquiry, order or payment.
        getClientdata();
    }


    /**
     * The status bar colour can only be set from Lollipop on, while the action bar background
     * changes on every version. The argument is a colour resource id, not a colour value.
     */
    public void changeColor(int resourseColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat
                    .getColor(this.getApplicationContext(), resourseColor));
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(resourseColor)));
    }

    public void getClientdata() {
        // The URL is the base address, then the client id, then a literal "/null" segment; for a
        // client id of 42 it ends in "42/null".
        String api_url = Config.CLIENT_DATA_URL+clientid+"/null";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                api_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try { outerobject = new JSONObject(response);
                    // A missing clients object or missing field throws JSONException, which is
                    // caught below.
                    clientdetailsobject = outerobject.getJSONObject("clients");

                    String total_enq = clientdetailsobject.getString("total_enq");
                    String closed_enq = clientdetailsobject.getString("closed_enq");
                    String grand_total = clientdetailsobject.getString("grand_total");
                    String advance = clientdetailsobject.getString("advance");

                    String clientcreateddate = clientdetailsobject.getString("created_date");
                    // created_date arrives as a date and a time separated by a space. Only the
                    // part before the space is kept, and it is reformatted from yyyy-MM-dd to
                    // dd-MM-yyyy.
                    String[] clientcreateddate1 = clientcreateddate.split(" ");
                    String clientcreateddatedata = "";

                    // An all-zero date is left blank instead of being parsed and reformatted.
                    if (clientcreateddate1[0].equals("0000-00-00")) {
                        clientcreateddatedata = "";
                    } else {
                        DateFormat dateFormat;
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = dateFormat.parse(clientcreateddate1[0]);
                            dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            clientcreateddatedata = dateFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    tvcreateddate.setText(clientcreateddatedata);

                    // Utils.groupInLakhs groups by this pattern: 1234567 prints as 12,34,567 and 0
                    // prints as 0.
                    DecimalFormat myFormatter = new DecimalFormat("##,##,##0");

                    tvtotalenquiries.setText(total_enq);
                    tvclosedenquiries.setText(closed_enq);

                    // getString returns the text "null" for a JSON null, so null is checked as a
                    // string and shown as 0.
                    if(grand_total.equals("null")){
                        tvtotalamount.setText("0");
                    }else{
                        // Amounts may carry a decimal part, such as "1500.50"; the formatter
                        // shows them rounded to whole units.
                        double totalvalueamount = Double.parseDouble(grand_total );
                        tvtotalamount.setText(Utils.groupInLakhs(myFormatter, totalvalueamount));
                    }

                    if(advance.equals("null")){
                        tvpaidamount.setText("0");
                    }else{
                        double amountpaidamount = Double.parseDouble(advance );
                        tvpaidamount.setText(Utils.groupInLakhs(myFormatter, amountpaidamount));
                    }

                    // The balance needs both figures; if either is null, the balance shows 0 even
                    // when the other one is known.
                    if(grand_total.equals("null") || advance.equals("null")){

                        tvbalanceamount.setText("0");
                    }else{
                        // Both values are parsed as decimals here. For
                        // grand_total 5000 and advance 1200 the balance is 3800, shown as 3,800.
                        double balanceamt = Double.parseDouble(grand_total) - Double.parseDouble(advance);
                        tvbalanceamount.setText(Utils.groupInLakhs(myFormatter, balanceamt));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON problems are logged and shown in a short toast. Fields set before the
                    // failure keep their new text.
                    Toast.makeText(Client_checkedin_Activity.this, "json"+e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        },
                new com.android.volley.Response.ErrorListener() {
                    // Network errors are ignored, so the views keep whatever they last showed.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_client_checkedin, menu);

        MenuItem item = menu.findItem(R.id.menuitemcheckoutbuttonid);
        // Checkout is hidden for the three view-only function values and shown for any other
        // value.
        if (function.equals("as_clientview") || function.equals("as_clientview_fromcallreport")|| function.equals("as_clientview_non_MND_checkin") ) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The home arrow goes through onBackPressed, so it is blocked too while the check-in
            // flag is set.
            onBackPressed();
            return true;
        }
        if (id == R.id.menuitemcheckoutbuttonid)
        {
            Intent returnIntent = new Intent(this, Checkout_summary_Activity.class);
            // The client is written back to the session before the summary opens, and finish
            // removes this screen, so going back from the summary does not return here.
            sessionLite.setCheckedinclientid(clientid);
            sessionLite.setCheckedinclientname(clientname);
            startActivity(returnIntent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the session reports the MND check-in screen, back is refused with a toast, which
        // leaves checkout as the way out.
        if(sessionLite.getMNDcheckinScreen()){
            Toast.makeText(this, "Please check-out to go back", Toast.LENGTH_SHORT).show();
        }else{
            super.onBackPressed();
        }
    }


}
