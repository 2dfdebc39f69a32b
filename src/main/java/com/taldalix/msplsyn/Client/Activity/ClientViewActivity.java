/*
 * Shows one client's summary and acts on it. On creation it reads the client id, name, function
 * and mobile number from the launching intent, wires the cards and an icon grid to other screens,
 * and loads enquiry counts and amounts with a Volley request. The grid's Call item fills a call
 * dialog whose contact list is refreshed through Retrofit, and callClient settles the CALL_PHONE
 * permission before any call. The Check In item runs checkIn, whose confirmation asks GpsLocation
 * for a position; the location listener then calls sendActivitySummary, which may compute a travel
 * distance from the coordinates kept in SessionLite, posts the check-in and, on success, opens the
 * checked-in screen and closes this one. These steps hand data to each other through fields such
 * as check_type_id, latitude, longitude, strDistance and bing_distance rather than through
 * parameters.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.CallTracking.VoxBay.CallVoxResp;
import com.taldalix.msplsyn.Client.Adapters.ClientContactAdapter;
import com.taldalix.msplsyn.Common.Adapters.GVAdapter;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Model.DistanceResp;
import com.taldalix.msplsyn.Common.Model.GridViewModel;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInResp;
import com.taldalix.msplsyn.Common.Retrofit.GridClickListener;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.PaymentActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.activity.DailyUserReportActivity;
import com.taldalix.msplsyn.ToDo.TodoAddActivity;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Client detail screen built on BaseActivity; every Retrofit call here goes through apiInterface,
 * which this class uses but does not declare.
 */
public class ClientViewActivity extends BaseActivity {

    private static final String TAG = "ClientViewActivity";
    /**
     * Starts as an empty ClientData whose multiple_contact list is handed to the contact adapter;
     * getClientDataMulContacts replaces the whole object with the server body, and the contact
     * click handler always reads whichever object is current.
     */
    ClientData clientData;
    /**
     * Request code passed to requestPermissions whenever CALL_PHONE is asked for.
     */
    public static final int CALLPERMISSION_CALLBACK_CONSTANT=900;
    TextView txtClientName;
    private CardView editclient;
    private CardView addenquiry;
    private CardView enquirylist;
    private CardView addorder;
    private CardView orderlist;
    private CardView history;
    private CardView todo;
    private CardView document;
    private CardView attendancecard;
    private SessionLite sessionLite;
    private String clientid;
    private TextView tvtotalenquiries, tvclosedenquiries, tvcreateddate;
    private TextView tvtotalamount,tvpaidamount,tvbalanceamount;
    private String function;
    private String clientname;
    /**
     * Holds "0" until the user confirms a check-in, when it becomes "5"; sendActivitySummary sends
     * it as the check type, and only "5" adds a distance, a check-in uid and the move to the
     * checked-in screen.
     */
    String check_type_id = "0";
    int isfromaclick = 0;
    String clientMobNumber;
    Dialog calldialog;
    TextView calldialognumber;
    ImageView calliconimage;
    /**
     * Number dialed by the dialog's call icon; the Call grid item sets it from clientMobNumber, so
     * it stays empty before that item is used.
     */
    String clientprimarycontactglobal = "";
    String clientidtopass;
    /**
     * Copied from clientid after every grid click and read by sendActivitySummary and its success
     * callback; it and the name below hold null until the first grid click.
     */
    String clientidtocheckinsummary;
    String clientnametocheckinsummary;
    /**
     * Distance in kilometres, kept as text; CalculationByDistance resets it to "0" and fills it,
     * and a later distance response may overwrite it with the server's value.
     */
    String strDistance = "0";
    /**
     * Created once in initParams and shared by the initial location request and the check-in
     * confirmation.
     */
    private GpsLocation gpsLocation;
    String latitude, longitude,strLocation;
    RecyclerView callDialogRecycler;
    ClientContactAdapter clientContactAdapter;
    private ImageView imgCallVoxBay;
    /**
     * Ids sent by imgCallVoxBay; they stay empty strings until the Call grid item fills them.
     */
    private String userIdForCall = "";
    private String companyIdForCall = "";
    private String clientIdForCall = "";

    GridView gridView;
    /**
     * Grid items in display order; each carries the id the switch in the grid listener acts on, so
     * items can be reordered without changing what they do as long as their ids stay.
     */
    ArrayList<GridViewModel> gridViewModelArrayList;
    GridClickListener gridClickListener;
    /**
     * Replaces the handler the grid forwards its clicks to; the grid's own listener calls it
     * directly, so one must be set before any grid click, and initParams sets the default.
     */
    public void setGridClickListener(GridClickListener gridClickListener) {
        this.gridClickListener = gridClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_view);
        // initParams must run first because it reads clientid from the intent and finds the text
        // views that getClientdata's response fills.
        initParams();
        getClientdata();
    }

    /**
     * Set to 1 once a server distance response has arrived and reset to 0 by each
     * CalculationByDistance call; sendActivitySummary sends it as is_bing_distance.
     */
    private int bing_distance = 0;
    private void initParams() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Customer View");
        }

        // Location requests start here; every successful fix with non-blank coordinates, whichever
        // request produced it, leads to sendActivitySummary with the check_type_id held at that
        // moment.
        gpsLocation = new GpsLocation(this);
        gpsLocation.requestLocation();
        gpsLocation.setLocSuccessListener(new LocSuccessListener() {
            @Override
            public void onSuccess(String lati, String longi, String place) {

                // A blank latitude or longitude is dropped, so no summary goes out without
                // coordinates and the stored values stay from the previous fix.
                if (lati.trim().length() > 0 && longi.trim().length() > 0) {
                    latitude = lati;
                    longitude = longi;
                    strLocation = place;
                    sendActivitySummary();
                }
            }

            // Failure is ignored, so an unavailable location leaves the check-in unsent with no
            // message to the user.
            @Override
            public void onFailure() {

            }
        });


        //region Call Dialog
        calldialog = new Dialog(this);
        // The call dialog is built once and reused; the Call grid item refills its texts and
        // contacts each time before showing it.
        calldialog.setContentView(R.layout.layout_calldialog);
        callDialogRecycler = (RecyclerView) calldialog.findViewById(R.id.id_recycler_view);
        callDialogRecycler.setLayoutManager(new LinearLayoutManager(calldialog.getContext()));
        callDialogRecycler.setHasFixedSize(true);
        callDialogRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        clientData = new ClientData();
        clientData.multiple_contact = new ArrayList<>();
        // The adapter receives the same list object that clientData holds; setDataList later swaps
        // in the list that comes from the server.
        clientContactAdapter = new ClientContactAdapter(this, clientData.multiple_contact);
        callDialogRecycler.setAdapter(clientContactAdapter);
        clientContactAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    // Reads the tapped row from clientData as it stands now; an out-of-range
                    // position or a missing list throws, which is caught and only logged.
                    String mulclient_mobile = clientData.multiple_contact.get(pos).mulclient_mobile;
                    callClient(mulclient_mobile);
                } catch (Exception e) {
                    Log.e("imgCall", e.getMessage());
                }
            }
        });

        calldialognumber = (TextView) calldialog.findViewById(R.id.txtcalldialogcontactnumberid);
        calliconimage = (ImageView) calldialog.findViewById(R.id.imgcalldialogcallbuttonid);
        imgCallVoxBay = (ImageView) calldialog.findViewById(R.id.imgCallVoxBay);
        // Hidden by default and shown only when Utils reports the option as enabled.
        imgCallVoxBay.setVisibility(View.GONE);
        if (Utils.getInstance().isVOX_CALL()){
            imgCallVoxBay.setVisibility(View.VISIBLE);
        }
        txtClientName = (TextView) calldialog.findViewById(R.id.id_call_client_name);
        // Applied after setContentView so the dialog spans the screen width and wraps its height.
        calldialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        calliconimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the primary number stored by the Call grid item; callClient handles the
                // permission and the number prefix.
                callClient(clientprimarycontactglobal);
            }
        });

        //region imgCallVoxBay Listener
        imgCallVoxBay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the three ids filled by the Call grid item; the reply only produces a
                // toast, which on success reads the client name from the body's zero field.
                apiInterface.getCallVoxBay(clientIdForCall, companyIdForCall, userIdForCall).enqueue(new Callback<CallVoxResp>() {
                    @Override
                    public void onResponse(Call<CallVoxResp> call, Response<CallVoxResp> response) {
                        if (response.isSuccessful()) {
                            Toast.makeText(ClientViewActivity.this, "Resp Success Client Name:" + response.body().zero.client_name, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ClientViewActivity.this, "Not Succ", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CallVoxResp> call, Throwable t) {
                        Toast.makeText(ClientViewActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        //endregion
        //endregion


        gridView = (GridView) findViewById(R.id.gv_client_view);

        // SessionLite holds the user, company, duty and check-in state that the grid, checkIn,
        // sendActivitySummary and CalculationByDistance all read and write.
        sessionLite = new SessionLite(this);
        editclient = (CardView) findViewById(R.id.addclientcardid);
        addenquiry = (CardView) findViewById(R.id.addenquirycardid);
        addorder=(CardView) findViewById(R.id.addordercardid);
        orderlist=(CardView)findViewById(R.id.orderlistcardid);

        enquirylist = (CardView) findViewById(R.id.enquiriescardid);
        history=(CardView) findViewById(R.id.clientscardid);
        todo=(CardView)findViewById(R.id.todocardid);
        document=(CardView)findViewById(R.id.documentcardid);
        attendancecard = (CardView)findViewById(R.id.attendancecardid);
        tvtotalenquiries = (TextView) findViewById(R.id.tvtotalenquiries);
        tvclosedenquiries = (TextView) findViewById(R.id.tvclosedenquiries);
        tvcreateddate = (TextView) findViewById(R.id.tvcreateddate);
        tvtotalamount = (TextView) findViewById(R.id.tvtotalamount);
        tvpaidamount = (TextView) findViewById(R.id.tvpaidamount);
        tvbalanceamount = (TextView) findViewById(R.id.tvbalanceamount);

        // The client id, name, function and mobile number come only from the launching intent and
        // are shared by every card, grid item and request below; a missing extra leaves its field
        // null.
        Intent intent = getIntent();
        clientid = intent.getStringExtra("client_id");

        clientname = intent.getStringExtra("client_name");
        function = intent.getStringExtra("function");
        clientMobNumber=intent.getStringExtra("client_mob_number");

        TextView textView = (TextView) findViewById(R.id.id_client_name_txt);
        textView.setText(clientname);

        // Opens the add screen in order mode for this client, with "0" as the enquiry id since no
        // enquiry exists yet.
        addorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OrderEnquiryAddActivity.class);
                intent.putExtra("activity", "addorderfrom_checkin");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", function);
                intent.putExtra("Enquiryid", "0");
                startActivity(intent);

            }
        });

        addenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared order flag so the add screen works as an enquiry; the order
                // list card sets the same flag back to true.
                Utils.getInstance().setOrderSelected(false);
                Intent intent = new Intent(getApplicationContext(), OrderEnquiryAddActivity.class);
                intent.putExtra("activity", "addenquiryfrom_checkin");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", function);
                intent.putExtra("Enquiryid", "0");
                startActivity(intent);
            }
        });

        // Opens the advanced search filtered to this client's orders, passing the id under both
        // client_id and clientidpassed and a fixed function of call_report.
        orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getInstance().setOrderSelected(true);
                Intent intent = new Intent(getApplicationContext(), OrderadvancedsearchActivity.class);
                intent.putExtra("activity", "orderlist_fromclient");
                intent.putExtra("client_id", clientid);
                intent.putExtra("clientidpassed", clientid);
                intent.putExtra("client_name", clientname);
                intent.putExtra("function", "call_report");
                startActivity(intent);
            }
        });

        // Same search screen for this client's enquiries, with an empty function.
        enquirylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OrderadvancedsearchActivity.class);
                intent.putExtra("activity", "enquirylist_fromclient");
                intent.putExtra("client_id", clientid);
                intent.putExtra("clientidpassed", clientid);
                intent.putExtra("client_name", clientname);
                intent.putExtra("function", "");
                startActivity(intent);
            }
        });

        //sent to ClientEditActivity
        editclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ClientEditActivity.class);
                intent.putExtra("activity", "client_view");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", "client_view");
                intent.putExtra("is_edit", true);
                startActivity(intent);

            }
        });

        // The History card also sends the session's company id as text, which the History grid
        // item does not.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClientViewActivity.this, NewHistoryActivity.class);
                intent.putExtra("pagename", "Checkin");
                intent.putExtra("function", function);
                intent.putExtra("client_id", clientid);
                intent.putExtra("enquiry_id", "0");

                intent.putExtra("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                startActivity(intent);

            }
        });
//        sent to TodoAddActivity
        todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClientViewActivity.this, TodoAddActivity.class);
                intent.putExtra("pagename", "Checkin");
                intent.putExtra("clientid", clientid);
                intent.putExtra("Clientid", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("master_id", "0");
                intent.putExtra("is_editable", "0");
                intent.putExtra("function", function);
                startActivity(intent);

            }
        });
        // Opens the daily user report without any client data.
        attendancecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientViewActivity.this, DailyUserReportActivity.class);
                startActivity(intent);
            }
        });
        // The documents card opens the service list for this client with activities "2" and empty
        // date and type filters, not the folders screen that the grid's Documents item opens.
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClientViewActivity.this, ServiceActivity.class);
                intent.putExtra("enquiryid", "0");
                intent.putExtra("activity", "ServiceActivity");
                intent.putExtra("userid", String.valueOf(sessionLite.getliteUserid()));
                intent.putExtra("activities", "2");
                intent.putExtra("fromdate", "");
                intent.putExtra("todate", "");
                intent.putExtra("servicetype", "");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);

                startActivity(intent);


            }
        });

        Log.e("TAG", "initParams: " );
        gridViewModelArrayList = new ArrayList<>();

        // Each model holds a label, an icon and the id the switch uses; "History" is third in the
        // list, at position 2, but has id 3.
        gridViewModelArrayList.add(new GridViewModel("Call", R.drawable.callbutton_icon_vector_primarycolor, 0));
        gridViewModelArrayList.add(new GridViewModel("Edit", R.drawable.edit_white_icon, 1));
        gridViewModelArrayList.add(new GridViewModel("History", R.drawable.ic_history_red_24dp, 3));
        gridViewModelArrayList.add(new GridViewModel("Enquiry", R.drawable.enquiries_vector_icon_red, 4));
        gridViewModelArrayList.add(new GridViewModel("Order", R.drawable.orders_vector_icon_red, 5));
        gridViewModelArrayList.add(new GridViewModel("Payments", R.drawable.ic_payment_red_24dp, 6));


        gridViewModelArrayList.add(new GridViewModel("Check In", R.drawable.checkin_icon_vector_smart, 7));
        gridViewModelArrayList.add(new GridViewModel("Documents", R.drawable.ic_document_alt_black_24dp, 8));


        GVAdapter adapter = new GVAdapter(this, gridViewModelArrayList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the position, a fixed 0 and the item's id; the switch works on the id
                // alone, so History at position 2 reaches case 3.
                gridClickListener.onItemClick(position, 0, gridViewModelArrayList.get(position).getId());
            }
        });


        // Installed before any click can reach the grid, since all of initParams runs inside
        // onCreate.
        setGridClickListener(new GridClickListener() {
            @Override
            public void onItemClick(int itemPos, int absolutePos, int id) {
                switch (id) {
                    // Stores the number and ids that the dialog's two icons need, then reloads the
                    // contacts and shows the dialog straight away, so the list can change while
                    // the dialog is open.
                    case 0:
                        try {
                            calldialognumber.setText(clientMobNumber);
                            txtClientName.setText(clientname);
                            clientprimarycontactglobal = clientMobNumber;
                            clientidtopass = clientid;
                            clientIdForCall = clientid;
                            companyIdForCall = String.valueOf(sessionLite.getliteCompanyid());
                            userIdForCall = String.valueOf(sessionLite.getliteUserid());
                            getClientDataMulContacts();
                            calldialog.show();
                        } catch (Exception e) {
                            Log.e("id_item_call_layout", e.getMessage());
                        }
                        break;
                    // Opens the edit screen with the client id under clientidkey, while the Edit
                    // card passes it as clientid_checkin.
                    case 1:
                        try {
                            Context context = getApplicationContext();

                            Intent MainIntent = new Intent(context, ClientEditActivity.class);
                            MainIntent.putExtra("activity","editclient_fromclientlist");
                            MainIntent.putExtra("clientidkey",clientid);
                            MainIntent.putExtra("is_edit", true);
                            MainIntent.putExtra("function","as_clientview");
                            startActivity(MainIntent);
                        } catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }
                        break;


//                   SENT TO CLIENTVIEW

                    case 2:
                        // Starts this screen again for the same client and then clears the saved
                        // search query.
                        try {

                            Intent MainIntent = new Intent(ClientViewActivity.this, ClientViewActivity.class);
                            MainIntent.putExtra("client_id",clientid);
                            MainIntent.putExtra("client_name",clientname);
                            MainIntent.putExtra("function", "from_client_list");
                            startActivity(MainIntent);
                            //Clear the enquiry search query from the session
                            sessionLite.setlitesearchquery("");


                        } catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }
                        break;

                    case 3:
                        try {

                            // Sends pagename fromclientlist with the client id and no company id.
                            Intent intent = new Intent(ClientViewActivity.this, NewHistoryActivity.class)
                                    .putExtra("pagename", "fromclientlist")
                                    .putExtra("client_id", clientid)
                                    .putExtra("enquiry_id", "0");

                            Log.e("client_id", clientid);
                            Log.e("Company", String.valueOf(sessionLite.getliteCompanyid()));
                            startActivity(intent);

                        } catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }
                        break;

                    case 4:
                        try {
                            Context context = getApplicationContext();
                            Intent MainIntent = new Intent(context, OrderadvancedsearchActivity.class);
                            MainIntent.putExtra("activity", "enquirylist_fromclient");
                            MainIntent.putExtra("clientidpassed", clientid);
                            // Marks in the session that the list was opened from a client before
                            // starting it; case 5 does the same for orders.
                            sessionLite.setisfromclient(1);
                            startActivity(MainIntent);
                        } catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }
                        break;

                    case 5:
                        try {
                            Context context = getApplicationContext();
                            Intent MainIntent = new Intent(context, OrderadvancedsearchActivity.class);
                            MainIntent.putExtra("activity", "orderlist_fromclient");
                            MainIntent.putExtra("clientidpassed", clientid);
                            sessionLite.setisfromclient(1);
                            startActivity(MainIntent);
                        } catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }
                        break;

                    // Opens payments in client mode, "C", for this client.
                    case 6:
                        try {
                            Intent intent = new Intent(ClientViewActivity.this, PaymentActivity.class);
                            intent.putExtra("pagename", "C");
                            intent.putExtra("Clientid", clientid);
                            intent.putExtra("function", "");
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }
                        break;

                    case 7:
                        try{
                            clientidtocheckinsummary = clientid;
                            clientnametocheckinsummary = clientname;


                            // Shows a toast when already checked in or when
                            // checkInternetConnection reports no connection, yet checkIn below
                            // runs in every case and applies its own GPS, duty and check-in tests.
                            if (sessionLite.getGeneralcheckin() || sessionLite.getClientcheckedin()){
                                Toast.makeText(ClientViewActivity.this, "Already Checked-in", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!checkInternetConnection()){
                                    Toast.makeText(ClientViewActivity.this, "Please make sure that Internet and Location services are turned on", Toast.LENGTH_SHORT).show();
                                }
                            }
                            Log.e("TAG", "onItemClick: check in" );
                            checkIn();

                        }catch(Exception e){
                            Log.e("onItemClick",e.getMessage());
                        }
                        break;

                    case 8:
                        try {
                            // The folders screen gets the client id, and an enquiry id of "0",
                            // through shared Utils fields rather than intent extras.
                            Utils.getInstance().enquiry_id = "0";
                            Utils.getInstance().client_id = clientid;
                            Intent intent = new Intent(ClientViewActivity.this, FoldersActivity.class);
                            startActivity(intent);
                        }catch (Exception e) {
                            Log.e("onItemClick", e.getMessage());
                        }

                        break;

                    default:
                        break;

                }

                // Runs after every grid item, so the check-in summary always carries this screen's
                // client id and name.
                clientnametocheckinsummary = clientname;
                clientidtocheckinsummary = clientid;

            }
        });

    }

    /**
     * Loads totals for this client with a GET to Config.CLIENT_DATA_URL followed by the id and
     * "/null"; Volley delivers the reply on the main thread, where it fills the date and amount
     * views, and errors are ignored so the views keep whatever text they had.
     */
    public void getClientdata() {

        String clienturl = Config.CLIENT_DATA_URL + clientid+"/null";
        StringRequest strRMAreq = new StringRequest(Request.Method.GET, clienturl,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jObject = new JSONObject(response);

                            // Expects a clients object holding total_enq, closed_enq, grand_total,
                            // advance and created_date; a missing key throws JSONException, shown
                            // as a toast, and the views after that point stay unset.
                            JSONObject json_data = jObject.getJSONObject("clients");

                            String totalenq = json_data.getString("total_enq");
                            String closedenq = json_data.getString("closed_enq");
                            String totalamount = json_data.getString("grand_total");
                            String advance = json_data.getString("advance");
                            String date = json_data.getString("created_date");
                            // Keeps only the part before the first space, so a value holding both
                            // date and time yields just the date.
                            String[] splitData = date.split(" ");
                            date = splitData[0];
                            String formatteddate;
                            // The all-zero date is shown as empty without being parsed.
                            if (date.equals("0000-00-00")){
                                formatteddate = "";
                            } else {
                                // Turns the yyyy-MM-dd form into dd-MM-yyyy, the same three
                                // numbers in reverse order.
                                SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat outputDate = new SimpleDateFormat("dd-MM-yyyy");

                                // A date that cannot be read shows empty, and the amounts below
                                // are still filled.
                                try {
                                    Date d = inputDate.parse(date);

                                    formatteddate = outputDate.format(d);
                                } catch (ParseException e) {
                                    formatteddate = "";
                                }
                            }
                            tvcreateddate.setText(formatteddate);

                            // Utils.groupInLakhs groups by this pattern. For example, 1234567 is
                            // shown as "12,34,567".
                            DecimalFormat formatter = new DecimalFormat("##,##,##0");

                            // Both counts are shown as the raw text the server sent.
                            tvtotalenquiries.setText(totalenq);
                            tvclosedenquiries.setText(closedenq);
                            // The server sends a missing amount as the text "null", which is shown
                            // as "0".
                            if(totalamount.equals("null")){
                            tvtotalamount.setText("0");
                        }else {
                            double totalamount1=Double.parseDouble(totalamount);
                            tvtotalamount.setText(Utils.groupInLakhs(formatter, totalamount1));
                        }
                            if(advance.equals("null")){
                                tvpaidamount.setText("0");
                            }else {
                                double paidamount=Double.parseDouble(advance);
                                tvpaidamount.setText(Utils.groupInLakhs(formatter, paidamount));
                            }
                            // The balance shows "0" when either amount is "null", otherwise total
                            // minus advance; grand_total 1500 and advance 500 give 1000 before
                            // grouping.
                            if(totalamount.equals("null")||advance.equals("null")){
                                tvbalanceamount.setText("0");
                            }else{
                                double balanceAmount = Double.parseDouble(totalamount) - Double.parseDouble(advance);
                                tvbalanceamount.setText(Utils.groupInLakhs(formatter, balanceAmount));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ClientViewActivity.this, "json"+e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strRMAreq, "req_login");
    }

    //region support action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in initParams closes this screen.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion support action


    //region Call
    private void callClient(String strMobNo) {
        // Checking permission.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // Both checks read the same CALL_PHONE permission.
        // The call dialog is dismissed only after a call intent has been started.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck1 == PackageManager.PERMISSION_GRANTED) {

            Intent callIntent = new Intent(Intent.ACTION_CALL);

            // A 10-digit number gets "0091" in front, so "1234567890" becomes "00911234567890";
            // that has 14 digits, so the 12-digit test below leaves it alone.
            if (strMobNo.length() == 10) {
                strMobNo = "0091" + strMobNo;
            }

            // A 12-digit number gets "00" in front, so "911234567890" also becomes
            // "00911234567890"; numbers of any other length are dialed as given.
            if (strMobNo.length() == 12){
                strMobNo = "00" + strMobNo;
            }
            // ACTION_CALL dials without further confirmation, which is why CALL_PHONE must already
            // be granted on this branch.
            callIntent.setData(Uri.parse("tel:" + strMobNo));
            startActivity(callIntent);
            calldialog.dismiss();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            //Show Information about why you need the permission
            AlertDialog.Builder builder = new AlertDialog.Builder(ClientViewActivity.this);
            // Shown when the system says a rationale is due, as after an earlier refusal; Ok then
            // asks again with the same request code.
            builder.setMessage("Please grant these permissions to continue");
            builder.setTitle("Permissions Needed");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    ActivityCompat.requestPermissions(ClientViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALLPERMISSION_CALLBACK_CONSTANT);

                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        } else if (isAskingcallpermissionforthefirsttime(ClientViewActivity.this, Manifest.permission.CALL_PHONE)) {

            //just request the permission
            ActivityCompat.requestPermissions(ClientViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALLPERMISSION_CALLBACK_CONSTANT);
            // After the first request the permission is marked as asked, so a later refusal with
            // no rationale due falls through to the settings toast.
            firsttimeaskingcallpermission(ClientViewActivity.this, Manifest.permission.CALL_PHONE, false);

        } else {
            // Reached when the permission was asked before and no rationale is due, the state a
            // permanent refusal leaves behind.
            Toast.makeText(this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores, in the private preferences file iscallfirsttime and keyed by the permission name,
     * whether that permission still counts as never asked.
     */
    public static void firsttimeaskingcallpermission(Context context, String permission, boolean isFirstTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("iscallfirsttime", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(permission, isFirstTime).apply();
    }

    /**
     * Reads the flag written by firsttimeaskingcallpermission and gives true when nothing has been
     * stored yet.
     */
    public static boolean isAskingcallpermissionforthefirsttime(Context context, String permission) {
        SharedPreferences sharedPreference = context.getSharedPreferences("iscallfirsttime", MODE_PRIVATE);
        return sharedPreference.getBoolean(permission, true);
    }

    /**
     * A check-in needs, in this order, GPS on, the session on duty, no general check-in and no
     * client check-in; only then is the user asked to confirm.
     */
    private void checkIn(){
        if (checkGPSConnection()){
            if (sessionLite.getDuty()){
                if (sessionLite.getGeneralcheckin()) {
                    Toast.makeText(ClientViewActivity.this, "you are already checked-in, please check-out to continue", Toast.LENGTH_SHORT).show();
                } else {
                    // Names the client already checked in, as stored by sendActivitySummary's
                    // success path.
                    if (sessionLite.getClientcheckedin()){
                        Toast.makeText(ClientViewActivity.this, "Already Checkedin with " + sessionLite.getCheckedinclientname(), Toast.LENGTH_LONG).show();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ClientViewActivity.this);
                        alertDialog.setTitle("Check-In?");
                        alertDialog.setMessage("Do you want to check-in?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The type is set before the location request so the listener's
                                // sendActivitySummary sends "5"; the check-in is posted only once
                                // a location arrives.
                                check_type_id = "5";
                                gpsLocation.getCurrentLocation();
                            }
                        });
                        alertDialog.setNegativeButton("No", (di, i) -> {
                            di.dismiss();
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                }
            } else {
                // Off duty in the session blocks the check-in before any dialog appears.
                Toast.makeText(ClientViewActivity.this, "You are off-duty, can't check-in", Toast.LENGTH_SHORT).show();
            }
        } else {
            isfromaclick = 1;
            Toast.makeText(ClientViewActivity.this, "Please turn the location service on to continue", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tests only the GPS provider, so a device with network location alone counts as off.
     */
    public boolean checkGPSConnection(){
        boolean locationProviderGPS = false;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationProviderGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return locationProviderGPS;
    }

    public void getClientDataMulContacts() {

        // Fetches this client's data; the reply replaces clientData as a whole, so later contact
        // clicks read the new list.
        apiInterface.getClentData(clientid).enqueue(new Callback<ClientData>() {
            @Override
            public void onResponse(Call<ClientData> call, Response<ClientData> response) {

                try {
                    // A null body makes the next line throw; the catch logs it and reports it
                    // through errorLog.
                    clientData = response.body();
                    if (clientData.multiple_contact != null) {

                        // An empty list is reported but still handed to the adapter, which then
                        // shows no rows.
                        if (clientData.multiple_contact.size() == 0) {
                            errorLog("multiple_contact", "multiple_contact 0 ");
                        }
                        // The adapter takes the new list object and is told to redraw every row.
                        clientContactAdapter.setDataList(clientData.multiple_contact);
                        clientContactAdapter.notifyDataSetChanged();
                    } else {
                        errorLog("multiple_contact", "multiple_contact null ");
                    }
                } catch (Exception e) {
                    Log.e("multiple_contact", e.getMessage());
                    errorLog("multiple_contact", "Exception " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClientData> call, Throwable t) {
                Log.e("multiple_contact", t.getMessage());
            }
        });
    }

    /**
     * Reports a message to the server error log only when Utils enables it; the result of that
     * call is only logged.
     */
    private void errorLog(String strModule, String strMsg) {
        if (!Utils.getInstance().isErrorLog()) {
            return;
        }
        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = sessionLite.getliteCompanyName();
        // Joins the full name, version code and version name with " - " so each report shows which
        // build sent it.
        logErrorBody.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
        // Prefixes the caller's label with TAG, giving for example "ClientViewActivity
        // multiple_contact".
        logErrorBody.module = TAG + " " + strModule;
        logErrorBody.message = strMsg;
        logErrorBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        logErrorBody.user_id = String.valueOf(sessionLite.getliteUserid());

        apiInterface.logError(logErrorBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(TAG, "getMobileUserLoginXXX ");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(TAG, "getMobileUserLoginXXX " + t.getMessage());
            }
        });
    }

    //region sendActivitySummary
    public void sendActivitySummary() {

        // One timestamp feeds both actual_date_time and, for a check-in, the uid, so the two agree
        // to the second.
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        String captured_time = dateformat.format(d);

        // Fixed values describe a plain visit: visit type and mode "0", status 1, no comments, no
        // extra expense and uid "0"; a check-in of type "5" gets its own distance and uid below.
        UpdateCheckInBody updateCheckInBody = new UpdateCheckInBody();
        updateCheckInBody.company_id = sessionLite.getliteCompanyid();
        updateCheckInBody.client_id = clientidtocheckinsummary;
        updateCheckInBody.user_id = sessionLite.getliteUserid();
        updateCheckInBody.visit_type_id = "0";
        updateCheckInBody.system_date_time = "";
        updateCheckInBody.visit_mode_id = "0";
        updateCheckInBody.actual_date_time = captured_time;
        updateCheckInBody.comments = "";

        updateCheckInBody.check_type_id = check_type_id;

        updateCheckInBody.lat = latitude;
        updateCheckInBody.lng = longitude;
        updateCheckInBody.status_id = 1;
        updateCheckInBody.location = strLocation;
        updateCheckInBody.checkinout_uid = "0";


        double d_distance = Double.parseDouble(sessionLite.getDistance());
        updateCheckInBody.extra_expense = "0";

        if (check_type_id.equals("5")) {

            // When isCheckInDistance is false, the distance from the stored check-in point is
            // computed; otherwise "0" is sent and the stored point is not moved on success either.
            if (!Utils.getInstance().isCheckInDistance()) {
                updateCheckInBody.actual_distance = CalculationByDistance();

            } else {
                updateCheckInBody.actual_distance = "0";
            }

            // The uid is the user id followed by the time as yyyyMMddHHmmss, so user 42 gives "42"
            // plus 14 digits; it is saved in the session before the request is sent.
            String strCheckInUid = String.valueOf(sessionLite.getliteUserid()) + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(d);
            sessionLite.setCheckInUid(strCheckInUid);
            updateCheckInBody.checkinout_uid = strCheckInUid;
        }
        // Sends whatever bing_distance holds now: CalculationByDistance has just set it to 0, and
        // the server distance that sets it to 1 is handled by a later callback.
        updateCheckInBody.is_bing_distance = bing_distance;

        // A successful reply whose credencial is "success" resets the stored distance and sets
        // duty on; other replies and network failures change nothing and are at most logged.
        apiInterface.updateCheckInAdvanced(updateCheckInBody).enqueue(new Callback<UpdateCheckInResp>() {
            @Override
            public void onResponse(Call<UpdateCheckInResp> call, Response<UpdateCheckInResp> response) {
                if(response.isSuccessful()){
                    if(response.body().credencial.equals("success")){
                        sessionLite.setDistance("0");
                        // Only a check-in moves on to the checked-in screen and records the client
                        // in the session; other summaries stop after the session updates.
                        if (check_type_id.equals("5")) {
                            Intent intent = new Intent(ClientViewActivity.this, Client_checkedin_Activity.class);
                            intent.putExtra("checkouttype", "client");
                            sessionLite.setCheckedinclientid(clientidtocheckinsummary);
                            sessionLite.setCheckedinclientname(clientnametocheckinsummary);
                            intent.putExtra("clientidiscoming", clientidtocheckinsummary);
                            intent.putExtra("clientnameiscoming", clientnametocheckinsummary);
                            intent.putExtra("function", "as_clientcheckin_fromclientlistbottom");
                            startActivity(intent);
                            //Clear the enquiry search query from the session
                            sessionLite.setlitesearchquery("");
                            // Saves this fix as the start point for the next distance, but only
                            // while distance calculation is in use.
                            if (!Utils.getInstance().isCheckInDistance()){
                                sessionLite.setCheckInLatitude(latitude);
                                sessionLite.setCheckInLongitude(longitude);
                                sessionLite.setCheckInLocation(strLocation);
                            }

                            // Closes this screen after starting the checked-in one, so going back
                            // does not return here.
                            finish();
                        }
                        // Duty is set on after any successful summary, check-in or not.
                        sessionLite.setDuty(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateCheckInResp> call, Throwable t) {
                Log.e("sendActivitySummary","onFailure "+t.getMessage());
            }
        });

    }
    //endregion sendActivitySummary

    //region CalculationByDistance
    public String CalculationByDistance() {
         // Both values are reset so a distance or flag from an earlier call never carries over.
         bing_distance = 0;
        strDistance = "0";

        // The start point is the last check-in position saved in the session as text; a blank or
        // non-numeric value makes parseDouble throw here.
        double startLat = Double.parseDouble(sessionLite.getCheckInLatitude());
        double startLong = Double.parseDouble(sessionLite.getCheckInLongitude());

        // Returns "0" when both stored start coordinates are zero, so no distance is computed in
        // that case. getApiDistance is also not called.
        if (startLat == 0 && startLong == 0){
            return strDistance;
        }

        // The end point is the latest fix stored by the location listener.
        double endLat = Double.parseDouble(latitude);
        double endLong = Double.parseDouble(longitude);
        double dLat = Math.toRadians((endLat - startLat));
        double dLong = Math.toRadians((endLong - startLong));

        startLat = Math.toRadians(startLat);
        endLat = Math.toRadians(endLat);

        // Haversine formula with an earth radius of 6371 km, so the result is in kilometres; two
        // points one degree of latitude apart on the same longitude give dLat and c of about
        // 0.017453 and a distance of about 111.19 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(startLat) * Math.cos(endLat) * Math.sin(dLong / 2) * Math.sin(dLong / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        int R = 6371;

        // Rounds to at most two decimals with a dot separator whatever the device locale, so
        // 111.1949 becomes "111.19".
        String value = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(R * c);

        // Parsing and printing again makes whole numbers end in ".0", so "5" becomes "5.0".
        strDistance = String.valueOf(Double.parseDouble(value));

        Log.e("strDistance",strDistance);

        // Also asks the server for a distance but returns the computed value at once; the server's
        // answer only changes the fields afterwards.
        getApiDistance();
        return strDistance;

    }
    //endregion CalculationByDistance

    //region getApiDistance
    private void getApiDistance(){
        try{
            // Sends the stored start point and the current fix as text, the same points used in
            // the calculation.
            String strSLatitude = sessionLite.getCheckInLatitude();
            String strSLongitude = sessionLite.getCheckInLongitude();
            String strELatitude = latitude;
            String strELongitude = longitude;

            apiInterface.getDistance(strSLatitude,strSLongitude,strELatitude,strELongitude).enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {
                    if (response.isSuccessful()){
                        DistanceResp resp = response.body();
                        if (resp != null){
                            // Overwrites strDistance with the server's text and sets bing_distance
                            // to 1 for the next summary; errors and empty bodies leave the
                            // computed value in place.
                            strDistance = resp.distance;
                            bing_distance = 1;
                        }
                    }
                }

                @Override
                public void onFailure(Call<DistanceResp> call, Throwable t) {
                    Log.e(TAG,"getApiDistance "+t.getMessage());
                }
            });
        }catch(Exception e){
            Log.e(TAG,"getApiDistance "+e.getMessage());
        }
    }
    //endregion getApiDistance
}
