/*
 * Runs a screen for entering a new service record. It fetches lookup lists (assigned users,
 * branches, sources, budgets and statuses) from the Retrofit API, loads them into adapters that
 * showBottomDialogue can present in a bottom sheet, and preselects the entry matching the
 * session's user, the session's branch, or the first status. Each loader is asynchronous through
 * enqueue, so results reach the shared fields in whatever order the responses arrive. The chosen
 * ids are kept in string fields beside the visible text. The options menu reveals the entry form
 * and, on save, runs ValidateFields before SaveNewService.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssigneduserpercalladapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBudgetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePercallStatusadapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePmsStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceSourceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssigneduserpercallResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceSourceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit delivers these callbacks on the main thread, and they write straight into the widgets
 * and adapters held here. Every TextView, adapter and the loading indicator must therefore exist
 * before any loader below is started, or the callback fails with a NullPointerException.
 */
public class ServiceActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    private EditText edtclientname, edtmobile, edtlocation, edtemailid, edtnoofpms;
    private TextView txtregion, txtbranch, txtstatus, txtperiodfrom, txtperiodto, txtassigneduser;
    private TextView txtpercallassigneduser;
    /**
     * Assigned only in onCreateOptionsMenu, so onOptionsItemSelected relies on the menu having
     * been inflated before it hides adduser.
     */
    private MenuItem adduser, saveuser;

    private BottomSheetList bottomSheetList;

    private SessionLite sessionLite;
    private ClientData clientData;
    /**
     * CompanyId goes to every lookup call and UserId to the assigned-user and branch calls;
     * RegionId is used only by getBranchList.
     */
    private String UserId, CompanyId;
    String RegionId;
    /**
     * servicetypemasterid decides in ValidateFields whether the period and PMS fields are
     * mandatory; it is compared as a string against "1" and "2".
     */
    String activity,servicetypemasterid;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    private ServiceBranchAdapter branchServiceAdapter;
    private ServiceSourceAdapter sourceServiceAdapter;
    private ServiceBudgetAdapter budgetAdapter;
    private ServiceStatusAdapter statusAdapter;
    private ServiceAssigneduserpercalladapter assigneduserpercalladapter;
    private ServicePmsStatusAdapter pmsstatusadpter;
    private ServicePercallStatusadapter percallStatusadapter;

    /**
     * Each list is replaced wholesale by a response body, and that same list instance is handed to
     * its adapter rather than copied here.
     */
    private List<ServiceSourceListResp> sourcelist;
    private List<ServiceBudgetListResp> budgetlist;
    /**
     * statuslist is written by getStatusList, getpmsStatusList and getpercallstatuslist, so
     * whichever of those responses arrives last is the list left in this field.
     */
    private List<ServiceStatusListResp> statuslist;
    private List<ServiceBranchServiceListResp> branchlist;
    private List<ServiceAssigneduserpercallResp> assigneduserpercallRespList;

    int i;
    /**
     * statusid and branchid hold the ids behind the text shown in txtstatus and txtbranch, and
     * they are filled when the status and branch lists arrive.
     */
    String statusid, branchid;
    String get;
    /**
     * Holds the user_id behind the name shown in txtpercallassigneduser, set when the session user
     * is found in the assigned-user list.
     */
    String txtpercallassigneduserid;
    /**
     * Hidden until the add-user menu item is chosen, which makes it visible.
     */
    private RelativeLayout addservicelayout;

    /**
     * The indicator is shown before the request and hidden in onResponse for any HTTP outcome,
     * because the hide runs before the isSuccessful check.
     */
    private void getAssignedUserspercallList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Call<List<ServiceAssigneduserpercallResp>> call = BaseActivity.apiInterface.getAssigned(CompanyId, UserId);
        call.enqueue(new Callback<List<ServiceAssigneduserpercallResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceAssigneduserpercallResp>> call, @NonNull Response<List<ServiceAssigneduserpercallResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        assigneduserpercallRespList = response.body();

                        int abcd = assigneduserpercallRespList.size();

                        for (int i=0;i<assigneduserpercallRespList.size();i++)
                        {
                            // Compares the session user id as a string against each user_id; if
                            // several entries match, the last one wins because the loop never
                            // breaks. If none match, the text and id stay as they were.
                            if (assigneduserpercallRespList.get(i).user_id.equals(String.valueOf(sessionLite.getliteUserid())))
                            {
                                txtpercallassigneduser.setText(assigneduserpercallRespList.get(i).full_name);
                                txtpercallassigneduserid = assigneduserpercallRespList.get(i).user_id;
                            }
                        }

                        // The adapter receives the full list whether or not a match was found, so
                        // the picker still offers every user.
                        assigneduserpercalladapter.Setlist(assigneduserpercallRespList);
                        assigneduserpercalladapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    // A null body fails at size() and ends up here, which leaves the adapter
                    // unchanged.
                    Log.e("getAssignedUserspercall_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceAssigneduserpercallResp>> call, @NonNull Throwable t) {
            }
        });

    }

    private void getBranchList() {
        // No loading indicator is used for this call. The region, company and user ids are all
        // sent, so RegionId must be set before this runs.
        Call<List<ServiceBranchServiceListResp>> call = BaseActivity.apiInterface.getBranch(CompanyId, RegionId, UserId);
        call.enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBranchServiceListResp>> call, @NonNull Response<List<ServiceBranchServiceListResp>> response) {
                try {
                    if (response.isSuccessful()) {
                        branchlist = response.body();

                        int abcd = branchlist.size();

                        for (int i=0;i<branchlist.size();i++)
                        {
                            // Picks the branch whose branch_master_id equals the session branch
                            // id; as with the user list, the last match wins and no match leaves
                            // txtbranch empty.
                            if (branchlist.get(i).branch_master_id.equals(String.valueOf(sessionLite.getliteBranchid())))
                            {
                                txtbranch.setText(branchlist.get(i).branch_name);
                                branchid = branchlist.get(i).branch_master_id;
                            }
                        }

                        branchServiceAdapter.setList(branchlist);
                        branchServiceAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("branch_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBranchServiceListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Loads the source list for the company into sourceServiceAdapter with no preselection; a
     * failed call leaves the previous list in place.
     */
    private void getSourceLIst() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Call<List<ServiceSourceListResp>> call = BaseActivity.apiInterface.getSource(CompanyId);
        call.enqueue(new Callback<List<ServiceSourceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Response<List<ServiceSourceListResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        sourcelist = response.body();

                        int abcd = sourcelist.size();


                        sourceServiceAdapter.setList(sourcelist);
                        sourceServiceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("getSourceLIst_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Same pattern as getSourceLIst, but it fills budgetAdapter from the company's budget list.
     */
    private void getBudgetList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Call<List<ServiceBudgetListResp>> call = BaseActivity.apiInterface.getBudget(CompanyId);
        call.enqueue(new Callback<List<ServiceBudgetListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Response<List<ServiceBudgetListResp>> response) {
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        budgetlist = response.body();

                        int abcd = budgetlist.size();

                        budgetAdapter.setList(budgetlist);
                        budgetAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("budget_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    private void getStatusList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // The same getStatus arguments are used by the PMS and per-call loaders, so all three
        // pickers offer the same statuses.
        Call<List<ServiceStatusListResp>> call = BaseActivity.apiInterface.getStatus(CompanyId,"1","new_service");
        call.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        statuslist = response.body();

                        int abcd = statuslist.size();

                        // The first entry becomes the default status. An empty list throws
                        // IndexOutOfBoundsException at get(0), so control skips to the catch and
                        // the adapter is not updated.
                        String txtstatusvalue = statuslist.get(0).enquiry_status_name;
                        txtstatus.setText(txtstatusvalue);
                        statusid = statuslist.get(0).enquiry_status_id;

                        statusAdapter.setList(statuslist);
                        statusAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("status_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fills the name, mobile, location and email fields from the client record for clientidvalue.
     * Any other form fields are left untouched, and a missing clients object lands in the catch.
     */
    private void getclientdata(String clientidvalue) {
        Call<ClientData> call = BaseActivity.apiInterface.getClentData(clientidvalue);
        call.enqueue(new Callback<ClientData>() {
            @Override
            public void onResponse(@NonNull Call<ClientData> call, @NonNull Response<ClientData> response) {
                try {
                    if (response.isSuccessful()) {

                        clientData = response.body();

                        edtclientname.setText(clientData.clients.client_name);
                        edtmobile.setText(clientData.clients.client_mobile_number);
                        edtlocation.setText(clientData.clients.client_location);
                        edtemailid.setText(clientData.clients.client_email);




                    }
                } catch (Exception e) {
                    Log.i("getclientdata: ", e.getMessage());

                }


            }

            @Override
            public void onFailure(@NonNull Call<ClientData> call, @NonNull Throwable e) {
                Log.i("getclientdata: ", e.getMessage());

            }
        });


    }

    /**
     * Converts a yyyy-MM-dd date to dd-MM-yyyy. For example, "2014-08-25" parses and is formatted
     * back as "25-08-2014".
     */
    private String getReverseDate(String strDate) {
        String reverseDate = "";
        try {
            Log.e("reverseDate ", strDate);
            // Only 10-character input is converted, and "0000-00-00" is treated as no date. Both
            // cases, like any parse failure, return the empty string.
            if (strDate.length() == 10) {
                if (!strDate.equals("0000-00-00")) {
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    //"25-08-2014"
                    reverseDate = outputFormat.format(inputFormat.parse(strDate));
                }
            }
        } catch (ParseException e) {
            Log.e("reverseDatePE ", e.getMessage());
        } catch (Exception e) {
            Log.e("reverseDateE ", e.getMessage());
        }
        return reverseDate;
    }

    /**
     * Fetches the same statuses as getStatusList but only feeds pmsstatusadpter, with no default
     * selection; the result also overwrites the shared statuslist.
     */
    private void getpmsStatusList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        Call<List<ServiceStatusListResp>> call = BaseActivity.apiInterface.getStatus(CompanyId,"1","new_service");
        call.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                // Unlike the other loaders there is no try block here, so the size() call on a
                // null body throws inside the callback.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    statuslist = response.body();

                    int abcd = statuslist.size();


                    pmsstatusadpter.setList(statuslist);
                    pmsstatusadpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Identical request to getpmsStatusList, feeding percallStatusadapter instead; both overwrite
     * statuslist.
     */
    private void getpercallstatuslist() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        Call<List<ServiceStatusListResp>> call = BaseActivity.apiInterface.getStatus(CompanyId,"1","new_service");
        call.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Response<List<ServiceStatusListResp>> response) {
                Log.d("user", response.toString());
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    statuslist = response.body();

                    int abcd = statuslist.size();



                    percallStatusadapter.setList(statuslist);
                    percallStatusadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceStatusListResp>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * A new BottomSheetList is built on every call and replaces the field, so the field always
     * refers to the most recently opened sheet.
     */
    private void showBottomDialogue(String strHeading, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(this, strHeading, adapter,0);
        bottomSheetList.showDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Returns true only when the ConnectivityManager exists and there is an active network that is
     * both available and connected; no active network yields false.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (connec != null && connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks only the GPS provider, so network-based location being on still returns false when
     * GPS is off.
     */
    public boolean checkGPSConnection() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }

    /**
     * Keeps references to the add and save items so onOptionsItemSelected can hide the add item
     * after it is used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.service_addservice, menu);
        adduser = menu.findItem(R.id.action_add_user);
        saveuser = menu.findItem(R.id.action_save_user);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The checks are separate if statements rather than else-if, and every path still falls
     * through to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // onBackPressed is followed by an explicit finish, so the activity closes even if back
        // handling would not end it.
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }

        if (id == R.id.action_add_user) {
            // Reveals the form and hides the add item so the form cannot be opened twice.
            addservicelayout.setVisibility(View.VISIBLE);
            adduser.setVisible(false);
        }

        if (id == R.id.action_save_user) {
            // SaveNewService runs only after every mandatory field passes; otherwise the user gets
            // a toast as well as the inline error set by ValidateFields.
            if (ValidateFields()) {
                SaveNewService();
            } else
            {
                Toast.makeText(this, "please fill mandatory fields", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears all previous errors first so a field fixed since the last attempt no longer shows a
     * stale message. It then checks fields in a fixed order and returns at the first empty one, so
     * only one error is shown per attempt. For example, if mobile and location are both empty,
     * only mobile is flagged.
     */
    public boolean ValidateFields() {
        Log.e("checkvalidation", "checkvalidation");
        edtmobile.setError(null);
        Log.e("checkvalidation1", "checkvalidation");
        edtlocation.setError(null);
        Log.e("checkvalidation2", "checkvalidation");
        edtclientname.setError(null);
        Log.e("checkvalidation3", "checkvalidation");
        txtassigneduser.setError(null);
        Log.e("checkvalidation6", "checkvalidation");
        txtregion.setError(null);
        Log.e("checkvalidation7", "checkvalidation");
        txtbranch.setError(null);
        Log.e("checkvalidation8", "checkvalidation");
        txtstatus.setError(null);
        Log.e("checkvalidation9", "checkvalidation");
        txtperiodfrom.setError(null);
        Log.e("checkvalidation10", "checkvalidation");
        txtperiodto.setError(null);
        Log.e("checkvalidation11", "checkvalidation");
        edtnoofpms.setError(null);
        Log.e("checkvalidation12", "checkvalidation");


        // Only zero length counts as empty, so a field holding just spaces passes.
        if (edtmobile.getText().toString().length() == 0 ) {

            edtmobile.setError("Empty");
            Log.e("checkvalidation13", "checkvalidation");
            return false;
        }

        if (edtlocation.getText().toString().length() == 0)
        {
            edtlocation.setError("Empty");
            Log.e("checkvalidation14", "checkvalidation");
            return false;
        }

        if (edtclientname.getText().toString().length() == 0){
            edtclientname.setError("Empty");
            Log.e("checkvalidation15", "checkvalidation");
            return false;
        }

        if (txtassigneduser.getText().toString().length() == 0) {
            txtassigneduser.setError("Empty");
            Log.e("checkvalidation18", "checkvalidation");
            return false;
        }



        if (txtregion.getText().toString().length() == 0) {
            txtregion.setError("Empty");
            Log.e("checkvalidation19", "checkvalidation");
            return false;
        }

        if (txtbranch.getText().toString().length() == 0) {
            txtbranch.setError("Empty");
            Log.e("checkvalidation20", "checkvalidation");
            return false;
        }

        if (txtstatus.getText().toString().length() == 0) {
            txtstatus.setError("Empty");
            Log.e("checkvalidation21", "checkvalidation");
            return false;
        }
        // Contract service types also need the period and the number of PMS visits
        if (servicetypemasterid.equals("1") || servicetypemasterid.equals("2"))
        {
            if (txtperiodfrom.getText().toString().length() == 0) {
                txtperiodfrom.setError("Empty");
                Log.e("checkvalidation22", "checkvalidation");
                return false;
            }

            if (txtperiodto.getText().toString().length() == 0) {
                txtperiodto.setError("Empty");
                Log.e("checkvalidation23", "checkvalidation");
                return false;
            }

            if (edtnoofpms.getText().toString().length() == 0) {
                edtnoofpms.setError("Empty");
                Log.e("checkvalidation24", "checkvalidation");
                return false;
            }


        }




        // Reached only when every field for this service type has some text.
        return true;
    }
}
