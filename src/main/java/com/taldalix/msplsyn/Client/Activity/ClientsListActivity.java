package com.taldalix.msplsyn.Client.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.taldalix.msplsyn.CallTracking.VoxBay.CallVoxResp;
import com.taldalix.msplsyn.Client.Adapters.ClientContactAdapter;
import com.taldalix.msplsyn.Client.Adapters.ClientListAdapter;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Model.ClientListBody;
import com.taldalix.msplsyn.Common.Model.ClientListResp;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.PaymentActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The client list. "fromwhere" picks the mode:
 * clientscard (home tile, also the default): searchable, paged list; a tap opens the row's
 * action grid (call, edit, view, history, enquiries, orders, payments, check-in, documents);
 * checkinmenu: pick the client to check in at; a tap opens ClientViewActivity;
 * HomeDashBoard: the client follow-ups handed over through Utils, shown as they are, with their
 * count, no search and no paging.
 */
public class ClientsListActivity extends BaseActivity {

    private static final String TAG = "ClientsListActivity";
    public static final int CALLPERMISSION_CALLBACK_CONSTANT = 900;

    private String fromwhere = "";
    private String strUserID, strCompanyID;
    private String strSearchQuery = "";
    private boolean isFromHomeDashBoard = false;
    private boolean isCheckInMenu = false;
    private boolean isFromNotification = false;

    private RecyclerView recyclerView;
    private ClientListAdapter clientListAdapter;
    private ClientListResp clientList;
    private EndlessRecyclerViewScrollListener scrollListener;
    private AVLoadingIndicatorView avlProgress;
    private ImageView imgNoResult;
    private MaterialSearchView materialSearchView;

    /* Call dialog */
    private Dialog callDialog;
    private TextView callDialogNumber, callDialogName;
    private ClientData clientData;
    private ClientContactAdapter clientContactAdapter;
    private String strNumberToCall = "";
    private String clientIdForCall = "";

    /* Check-in */
    private GpsLocation gpsLocation;
    private boolean isCheckInRequested = false;
    private String checkInClientId = "", checkInClientName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients_list);

        strUserID = String.valueOf(sessionLite.getliteUserid());
        strCompanyID = String.valueOf(sessionLite.getliteCompanyid());

        Intent intent = getIntent();
        if (intent.getStringExtra("fromwhere") != null) {
            fromwhere = intent.getStringExtra("fromwhere");
        }
        isFromHomeDashBoard = fromwhere.equals("HomeDashBoard");
        isCheckInMenu = fromwhere.equals("checkinmenu");
        // The "New Client" notification opens this screen in a cleared task; a flag of "0" asks
        // for the notification to be marked as read.
        isFromNotification = intent.hasExtra("notificationid");
        if (isFromNotification && "0".equals(intent.getStringExtra("flag"))) {
            updateFCM(intent.getStringExtra("notificationid"));
        }

        Toolbar toolbar = findViewById(R.id.id_clients_list_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (isCheckInMenu) {
                getSupportActionBar().setTitle("Select Customer To Check-In");
            } else if (isFromHomeDashBoard) {
                getSupportActionBar().setTitle("Customer Follow Up");
            } else {
                getSupportActionBar().setTitle("Customers");
            }
        }

        avlProgress = findViewById(R.id.id_avi_progressbar);
        imgNoResult = findViewById(R.id.id_no_result_img);

        recyclerView = findViewById(R.id.id_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        clientList = new ClientListResp();
        clientList.data = new ArrayList<>();
        // Type 0 lets a tap on a row open its action grid; the check-in picker opens the client
        // instead.
        clientListAdapter = new ClientListAdapter(this, clientList.data, isCheckInMenu ? 1 : 0);
        recyclerView.setAdapter(clientListAdapter);

        clientListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    if (isCheckInMenu && view.getId() == R.id.id_main_layout) {
                        openClientView(clientList.data.get(pos));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onItemClick " + e.getMessage());
                }
            }
        });

        // The ids are the action codes of the adapter's grid, the same codes ClientViewActivity
        // uses for its own grid.
        clientListAdapter.setGridClickListener(new ClientListAdapter.GridClickListener() {
            @Override
            public void onItemClick(int gridPosition, int recPosition, int type) {
                try {
                    ClientListResp.Datum client = clientList.data.get(recPosition);
                    switch (type) {
                        case 0:
                            showCallDialog(client);
                            break;
                        case 1: {
                            Intent editIntent = new Intent(ClientsListActivity.this, ClientEditActivity.class);
                            editIntent.putExtra("activity", "editclient_fromclientlist");
                            editIntent.putExtra("clientidkey", client.client_id);
                            editIntent.putExtra("is_edit", true);
                            editIntent.putExtra("function", "as_clientview");
                            startActivity(editIntent);
                            break;
                        }
                        case 2:
                            openClientView(client);
                            break;
                        case 3: {
                            Intent historyIntent = new Intent(ClientsListActivity.this, NewHistoryActivity.class);
                            historyIntent.putExtra("pagename", "fromclientlist");
                            historyIntent.putExtra("client_id", client.client_id);
                            historyIntent.putExtra("enquiry_id", "0");
                            startActivity(historyIntent);
                            break;
                        }
                        case 4: {
                            Intent enquiryIntent = new Intent(ClientsListActivity.this, OrderadvancedsearchActivity.class);
                            enquiryIntent.putExtra("activity", "enquirylist_fromclient");
                            enquiryIntent.putExtra("clientidpassed", client.client_id);
                            sessionLite.setisfromclient(1);
                            startActivity(enquiryIntent);
                            break;
                        }
                        case 5: {
                            Utils.getInstance().setOrderSelected(true);
                            Intent orderIntent = new Intent(ClientsListActivity.this, OrderadvancedsearchActivity.class);
                            orderIntent.putExtra("activity", "orderlist_fromclient");
                            orderIntent.putExtra("clientidpassed", client.client_id);
                            sessionLite.setisfromclient(1);
                            startActivity(orderIntent);
                            break;
                        }
                        case 6: {
                            Intent paymentIntent = new Intent(ClientsListActivity.this, PaymentActivity.class);
                            paymentIntent.putExtra("pagename", "C");
                            paymentIntent.putExtra("Clientid", client.client_id);
                            paymentIntent.putExtra("function", "");
                            startActivity(paymentIntent);
                            break;
                        }
                        case 7:
                            checkIn(client);
                            break;
                        case 8: {
                            // FoldersActivity reads the ids from Utils; enquiry "0" is the
                            // client's own folder.
                            Utils.getInstance().enquiry_id = "0";
                            Utils.getInstance().client_id = client.client_id;
                            startActivity(new Intent(ClientsListActivity.this, FoldersActivity.class));
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onGridClick " + e.getMessage());
                }
            }
        });

        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadList(String.valueOf(page));
            }
        };

        materialSearchView = findViewById(R.id.id_clients_list_search);
        materialSearchView.closeSearch();
        materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new search starts again from the first page.
                strSearchQuery = s.trim();
                scrollListener.resetState();
                loadList("0");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the field brings the whole list back.
                if (s.trim().length() == 0 && strSearchQuery.length() > 0) {
                    strSearchQuery = "";
                    scrollListener.resetState();
                    loadList("0");
                }
                return false;
            }
        });

        initCallDialog();

        TextView txtCount = findViewById(R.id.id_client_count_txt);
        if (isFromHomeDashBoard) {
            // The dashboard hands its list over through Utils; it is shown as it is, without
            // paging.
            txtCount.setVisibility(View.VISIBLE);
            txtCount.setText("Customers to follow up: " + Utils.getInstance().getHomeDashboardItemCount());
            if (Utils.getInstance().getHomeDashBoardClientList() != null) {
                clientList.data = Utils.getInstance().getHomeDashBoardClientList();
            }
            clientListAdapter.setList(clientList.data);
            clientListAdapter.notifyDataSetChanged();
            if (clientList.data.size() == 0) {
                imgNoResult.setVisibility(View.VISIBLE);
            }
        } else {
            txtCount.setVisibility(View.GONE);
            recyclerView.addOnScrollListener(scrollListener);
            loadList("0");
        }
    }

    /**
     * Page "0" replaces the list; a later page is appended. The server sends 20 rows a page.
     */
    private void loadList(final String page) {
        avlProgress.setVisibility(View.VISIBLE);
        imgNoResult.setVisibility(View.GONE);

        ClientListBody body = new ClientListBody();
        body.S_CustromerCompany = strSearchQuery;
        body.S_Login_User_ID = strUserID;

        apiInterface.getClientListSearch(strCompanyID, page, body).enqueue(new Callback<ClientListResp>() {
            @Override
            public void onResponse(Call<ClientListResp> call, Response<ClientListResp> response) {
                avlProgress.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                        if (Integer.parseInt(page) > 0) {
                            clientList.data.addAll(response.body().data);
                        } else {
                            clientList.data = response.body().data;
                        }
                        clientListAdapter.setList(clientList.data);
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "loadList not successful " + response.code());
                    }
                    if (clientList.data.size() == 0) {
                        imgNoResult.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "loadList " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClientListResp> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                if (clientList.data.size() == 0) {
                    imgNoResult.setVisibility(View.VISIBLE);
                }
                Log.e(TAG, "loadList onFailure " + t.getMessage());
                Toast.makeText(ClientsListActivity.this, "Could not load customers", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openClientView(ClientListResp.Datum client) {
        Intent intent = new Intent(ClientsListActivity.this, ClientViewActivity.class);
        intent.putExtra("client_id", client.client_id);
        intent.putExtra("client_name", client.client_name);
        intent.putExtra("function", "from_client_list");
        intent.putExtra("client_mob_number", client.client_mobile_number);
        startActivity(intent);
        //Clear the enquiry search query from the session
        sessionLite.setlitesearchquery("");
    }

    private void updateFCM(String notificationId) {
        apiInterface.updateFCM(strUserID, notificationId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    Log.e("getUpdateFCM", "onResponse " + response.body());
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("getUpdateFCM", "onFailure " + t.getMessage());
            }
        });
    }

    //region Call
    private void initCallDialog() {
        callDialog = new Dialog(this);
        callDialog.setContentView(R.layout.layout_calldialog);
        callDialogNumber = callDialog.findViewById(R.id.txtcalldialogcontactnumberid);
        callDialogName = callDialog.findViewById(R.id.id_call_client_name);
        ImageView imgCall = callDialog.findViewById(R.id.imgcalldialogcallbuttonid);
        ImageView imgCallVoxBay = callDialog.findViewById(R.id.imgCallVoxBay);
        imgCallVoxBay.setVisibility(Utils.getInstance().isVOX_CALL() ? View.VISIBLE : View.GONE);

        RecyclerView contactRecycler = callDialog.findViewById(R.id.id_recycler_view);
        contactRecycler.setLayoutManager(new LinearLayoutManager(callDialog.getContext()));
        contactRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        clientData = new ClientData();
        clientData.multiple_contact = new ArrayList<>();
        clientContactAdapter = new ClientContactAdapter(this, clientData.multiple_contact);
        contactRecycler.setAdapter(clientContactAdapter);
        clientContactAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    callClient(clientData.multiple_contact.get(pos).mulclient_mobile);
                } catch (Exception e) {
                    Log.e(TAG, "contact call " + e.getMessage());
                }
            }
        });

        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callClient(strNumberToCall);
            }
        });

        imgCallVoxBay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiInterface.getCallVoxBay(clientIdForCall, strCompanyID, strUserID).enqueue(new Callback<CallVoxResp>() {
                    @Override
                    public void onResponse(Call<CallVoxResp> call, Response<CallVoxResp> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().zero != null) {
                            Toast.makeText(ClientsListActivity.this, "Calling " + response.body().zero.client_name, Toast.LENGTH_SHORT).show();
                            callDialog.dismiss();
                        } else {
                            Toast.makeText(ClientsListActivity.this, "Call could not be placed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CallVoxResp> call, Throwable t) {
                        Toast.makeText(ClientsListActivity.this, "Call could not be placed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Opens the call dialog with the client's primary number, then fills in the other contacts
     * when the client's details arrive.
     */
    private void showCallDialog(ClientListResp.Datum client) {
        strNumberToCall = client.client_mobile_number == null ? "" : client.client_mobile_number;
        clientIdForCall = client.client_id;
        callDialogNumber.setText(strNumberToCall);
        callDialogName.setText(client.client_name);
        clientData.multiple_contact = new ArrayList<>();
        clientContactAdapter.setDataList(clientData.multiple_contact);
        clientContactAdapter.notifyDataSetChanged();
        callDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        callDialog.show();

        apiInterface.getClentData(client.client_id).enqueue(new Callback<ClientData>() {
            @Override
            public void onResponse(Call<ClientData> call, Response<ClientData> response) {
                if (response.isSuccessful() && response.body() != null && response.body().multiple_contact != null) {
                    clientData = response.body();
                    clientContactAdapter.setDataList(clientData.multiple_contact);
                    clientContactAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ClientData> call, Throwable t) {
                Log.e(TAG, "getClentData " + t.getMessage());
            }
        });
    }

    private void callClient(String strMobNo) {
        if (strMobNo == null || strMobNo.trim().length() == 0) {
            Toast.makeText(this, "No number to call", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + strMobNo.trim()));
            startActivity(callIntent);
            callDialog.dismiss();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALLPERMISSION_CALLBACK_CONSTANT);
        }
    }
    //endregion Call

    //region Check-in
    /**
     * Same rules as the check-in on ClientViewActivity: GPS on, on duty, and no general or client
     * check-in open; then a confirmation, a location fix and the check-in call.
     */
    private void checkIn(final ClientListResp.Datum client) {
        if (!checkGPSConnection()) {
            Toast.makeText(this, "Please turn the location service on to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!sessionLite.getDuty()) {
            Toast.makeText(this, "You are off-duty, can't check-in", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sessionLite.getGeneralcheckin()) {
            Toast.makeText(this, "you are already checked-in, please check-out to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sessionLite.getClientcheckedin()) {
            Toast.makeText(this, "Already Checkedin with " + sessionLite.getCheckedinclientname(), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ClientsListActivity.this);
        alertDialog.setTitle("Check-In?");
        alertDialog.setMessage("Do you want to check-in at " + client.client_name + "?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkInClientId = client.client_id;
                checkInClientName = client.client_name;
                isCheckInRequested = true;
                getGpsLocation().getCurrentLocation();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Made on the first check-in only, so opening the list asks for no location.
     */
    private GpsLocation getGpsLocation() {
        if (gpsLocation == null) {
            gpsLocation = new GpsLocation(this);
            gpsLocation.setLocSuccessListener(new LocSuccessListener() {
                @Override
                public void onSuccess(String lati, String longi, String place) {
                    if (isCheckInRequested && lati.trim().length() > 0 && longi.trim().length() > 0) {
                        isCheckInRequested = false;
                        sendCheckIn(lati, longi, place);
                    }
                }

                @Override
                public void onFailure() {
                    isCheckInRequested = false;
                    Toast.makeText(ClientsListActivity.this, "Location not found, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return gpsLocation;
    }

    private void sendCheckIn(final String latitude, final String longitude, final String strLocation) {
        Date d = Calendar.getInstance().getTime();
        String capturedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d);
        final String strCheckInUid = strUserID + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(d);

        UpdateCheckInBody body = new UpdateCheckInBody();
        body.company_id = sessionLite.getliteCompanyid();
        body.user_id = sessionLite.getliteUserid();
        body.client_id = checkInClientId;
        body.check_type_id = "5";
        body.visit_type_id = "0";
        body.visit_mode_id = "0";
        body.system_date_time = "";
        body.actual_date_time = capturedTime;
        body.comments = "";
        body.lat = latitude;
        body.lng = longitude;
        body.location = strLocation;
        body.status_id = 1;
        body.extra_expense = "0";
        body.actual_distance = Utils.getInstance().isCheckInDistance() ? "0" : distanceFromLastCheckIn(latitude, longitude);
        body.checkinout_uid = strCheckInUid;
        body.is_bing_distance = 0;

        apiInterface.updateCheckInAdvanced(body).enqueue(new Callback<UpdateCheckInResp>() {
            @Override
            public void onResponse(Call<UpdateCheckInResp> call, Response<UpdateCheckInResp> response) {
                if (response.isSuccessful() && response.body() != null && "success".equals(response.body().credencial)) {
                    sessionLite.setDistance("0");
                    sessionLite.setCheckInUid(strCheckInUid);
                    sessionLite.setCheckedinclientid(checkInClientId);
                    sessionLite.setCheckedinclientname(checkInClientName);
                    sessionLite.setDuty(true);
                    if (!Utils.getInstance().isCheckInDistance()) {
                        sessionLite.setCheckInLatitude(latitude);
                        sessionLite.setCheckInLongitude(longitude);
                        sessionLite.setCheckInLocation(strLocation);
                    }
                    //Clear the enquiry search query from the session
                    sessionLite.setlitesearchquery("");
                    Intent intent = new Intent(ClientsListActivity.this, Client_checkedin_Activity.class);
                    intent.putExtra("checkouttype", "client");
                    intent.putExtra("clientidiscoming", checkInClientId);
                    intent.putExtra("clientnameiscoming", checkInClientName);
                    intent.putExtra("function", "as_clientcheckin_fromclientlistbottom");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ClientsListActivity.this, "Check-in failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateCheckInResp> call, Throwable t) {
                Log.e(TAG, "sendCheckIn onFailure " + t.getMessage());
                Toast.makeText(ClientsListActivity.this, "Check-in failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Great-circle distance in km (radius 6371) from the last check-in point kept in the session,
     * at most two decimals; "0" when there is no earlier point.
     */
    private String distanceFromLastCheckIn(String latitude, String longitude) {
        try {
            double startLat = Double.parseDouble(sessionLite.getCheckInLatitude());
            double startLong = Double.parseDouble(sessionLite.getCheckInLongitude());
            if (startLat == 0 && startLong == 0) {
                return "0";
            }
            double endLat = Double.parseDouble(latitude);
            double endLong = Double.parseDouble(longitude);
            double dLat = Math.toRadians(endLat - startLat);
            double dLong = Math.toRadians(endLong - startLong);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(startLat))
                    * Math.cos(Math.toRadians(endLat)) * Math.sin(dLong / 2) * Math.sin(dLong / 2);
            double c = 2 * Math.asin(Math.sqrt(a));
            return String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(6371 * c)));
        } catch (Exception e) {
            Log.e(TAG, "distanceFromLastCheckIn " + e.getMessage());
            return "0";
        }
    }

    public boolean checkGPSConnection() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    //endregion Check-in

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clients_list, menu);
        MenuItem searchItem = menu.findItem(R.id.id_clients_search_item);
        materialSearchView.setMenuItem(searchItem);
        // The dashboard list is handed over whole, so it has no search.
        searchItem.setVisible(!isFromHomeDashBoard);
        menu.findItem(R.id.id_clients_add_item).setVisible(!isFromHomeDashBoard && !isCheckInMenu && Utils.getInstance().isNewClient());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.id_clients_add_item) {
            Intent intent = new Intent(ClientsListActivity.this, ClientEditActivity.class);
            intent.putExtra("activity", "main");
            intent.putExtra("function", "");
            intent.putExtra("is_edit", false);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (materialSearchView.getVisibility() == View.VISIBLE) {
            materialSearchView.closeSearch();
            return;
        }
        // A notification opens this screen in a cleared task, so Back leads home rather than out
        // of the app.
        if (isFromNotification) {
            startActivity(new Intent(ClientsListActivity.this, HomeActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
