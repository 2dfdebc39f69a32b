package com.taldalix.msplsyn.OrderEnquiry;

import android.content.IntentSender;
import android.graphics.Color;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBudgetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceSourceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceSourceListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener{

    private ConstraintLayout constraintLayout;
    private String productname;
    private List<AdditemBean> addItemList;
    private AdditemAdapter additemAdapter;
    private List<AdditemBean> deletedItemList;
    private ConstraintLayout grandtotallayout;
    private TextView tvgrandtotal,tvnetamount,tvdeduction;
    private JSONObject outerobject, clientdetailsobject;
    private JSONArray jarraytaxtemp, jarraytax;
    private Spinner taxvaluespinner1;
    private TextView tvtotalitems;
    private RadioButton rd1, rd2;
    private EditText eddeducion;
    private EditText edclientname, edprimaryphonenumber, edlocation;
    private String Loggeduserid, Regionid, Companyid;
    private TextView branchSpinnerTextView,sourceSpinnerTextView,budgetSpinnerTextView;
    private ArrayList<String> sourceList, budgetList, taxList;
    private ServiceBranchAdapter bottomSheetBranchAdapter;
    private List<ServiceBranchServiceListResp> branchRespList;
    private String DefaultBranchid;
    private ServiceSourceAdapter serviceSourceAdapter;
    private String sourceid_spinner;
    private List<ServiceSourceListResp> sourceRespList;
    private List<ServiceBudgetListResp> budgetRespList;
    private ServiceBudgetAdapter budgetAdapter;
    private String budgetid_spinner;
    private ArrayAdapter<String> taxadapter;
    private String taxurl, currentdatetime;
    private GoogleApiClient mGoogleApiClient;
    private String activity;
    private AVLoadingIndicatorView progressBar;
    private SessionLite sessionLite;
    private boolean voicecommentadded, isEdit;
    private final int add;
    int i;


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int i) {

        // Every value is read from addItemList before the remove below, because
        // getAdapterPosition() points at the swiped row only while it is still in the list.
        if (viewHolder instanceof AdditemAdapter.MyViewHolder) {

            // get the removed item name to display it in snack bar
            String productname = addItemList.get(viewHolder.getAdapterPosition()).getProductname();
            // The line total is captured now so the undo handler can add it back to the net amount
            // without the item being in the list.
            final float total_prize = addItemList.get(viewHolder.getAdapterPosition()).getTotalprize();

            // backup of removed item for undo purpose
            final AdditemBean deletedItem = addItemList.get(viewHolder.getAdapterPosition());
            // A status of "-1" marks the item as deleted. It is kept in deletedItemList rather
            // than just dropped from view.
            deletedItem.setStatus_id("-1");
            deletedItemList.add(deletedItem);

            // remove the item from recycler view
            int itemIndex = viewHolder.getAdapterPosition();
            // itemIndex is read before removal because the position is no longer valid once the
            // item is gone.
            addItemList.remove(itemIndex);
            additemAdapter.notifyDataSetChanged();



            // The net amount has to be refreshed before the branch below, which reads tvnetamount
            // to work out the deduction.
            setNetamount();
            // A deduction is treated as absent only when its text is exactly "0" or "0.0". Any
            // other text, such as "0.00", goes to the recalculation branch.
            if (tvdeduction.getText().toString().equals("0") || tvdeduction.getText().toString().equals("0.0")) {

                float totalprize = getTotalPrize();
                tvgrandtotal.setText(setDecimalPoint(totalprize));

            } else {

                // rd1 treats the deduction as a percentage of the net amount. For example, a net
                // of 200 with 10 entered gives a deduction of 20 and a grand total of 180.
                if (rd1.isChecked()) {
                    // The deduction is parsed from the edit text each time, so non-numeric or
                    // empty text throws a NumberFormatException here.
                    float fAmount = (Float.parseFloat(tvnetamount.getText().toString()) * Float.valueOf(eddeducion.getText().toString())) / 100;
                    tvdeduction.setText(setDecimalPoint(fAmount));
                    float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                    tvgrandtotal.setText(setDecimalPoint(fnetamount));
                } else if (rd2.isChecked()) {
                    float fAmount = Float.parseFloat(eddeducion.getText().toString());
                    tvdeduction.setText(setDecimalPoint(fAmount));
                    float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                    tvgrandtotal.setText(setDecimalPoint(fnetamount));
                }

            }
            int nItems = addItemList.size();
            tvtotalitems.setText(" (" + nItems + " Items) ");

            // The totals panel is hidden once the last item is swiped away.
            if (addItemList.isEmpty()) {
                grandtotallayout.setVisibility(View.GONE);
            } else {
                grandtotallayout.setVisibility(View.VISIBLE);
            }
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(constraintLayout, productname + " removed from cart!", Snackbar.LENGTH_LONG);
            // The undo handler keeps a reference to deletedItem, so the same object is restored
            // rather than a copy.
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Restoring sets the status back to "1". The item is appended to the end of
                    // the list, not returned to its old position.
                    deletedItem.setStatus_id("1");
                    addItemList.add(deletedItem);
                    additemAdapter.notifyDataSetChanged();
                    // The net amount is rebuilt from the displayed text plus the saved line total,
                    // not by summing the list again.
                    float netamount = Float.parseFloat(tvnetamount.getText().toString()) + total_prize;
                    tvnetamount.setText(setDecimalPoint(netamount));

                    if (tvdeduction.getText().toString().equals("0") || tvdeduction.getText().toString().equals("0.0")) {

                        tvgrandtotal.setText(setDecimalPoint(netamount));

                    } else {

                        // This repeats the deduction rules from the swipe path so that undo leaves
                        // the grand total consistent with the restored net amount.
                        if (rd1.isChecked()) {
                            float fAmount = (Float.parseFloat(tvnetamount.getText().toString()) * Float.valueOf(eddeducion.getText().toString())) / 100;
                            tvdeduction.setText(setDecimalPoint(fAmount));
                            float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                            tvgrandtotal.setText(setDecimalPoint(fnetamount));
                        } else if (rd2.isChecked()) {

                            float fAmount = Float.parseFloat(eddeducion.getText().toString());
                            tvdeduction.setText(setDecimalPoint(fAmount));
                            float fnetamount = Float.parseFloat(tvnetamount.getText().toString()) - fAmount;
                            tvgrandtotal.setText(setDecimalPoint(fnetamount));
                        }

                    }
                    int nItems = addItemList.size();
                    tvtotalitems.setText(" (" + nItems + " Items) ");

                    if (addItemList.isEmpty()) {
                        grandtotallayout.setVisibility(View.GONE);
                    } else {
                        grandtotallayout.setVisibility(View.VISIBLE);
                    }


                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

        }

    }

    private void getBranch() {
        progressBar.setVisibility(View.VISIBLE);
        Call<List<ServiceBranchServiceListResp>> call = apiInterface.getBranch(Companyid, Regionid, Loggeduserid);
        call.enqueue(new Callback<List<ServiceBranchServiceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBranchServiceListResp>> call, Response<List<ServiceBranchServiceListResp>> response) {

                if (response.isSuccessful()) {
                    // The branch is only overwritten when creating a new entry or when no branch
                    // is shown yet. This keeps the branch already loaded when editing.
                    if (!isEdit || branchSpinnerTextView.getText().toString().trim().length() == 0) {
                        DefaultBranchid = sessionLite.getliteBranchid();
                        branchSpinnerTextView.setText(sessionLite.getLiteBranchName());
                        // If the session has no branch name, the id falls back to "0" with the
                        // "Select" label.
                        if (branchSpinnerTextView.getText().toString().trim().length() == 0) {
                            DefaultBranchid = "0";
                            branchSpinnerTextView.setText("Select");
                        }

                    }

                    progressBar.setVisibility(View.GONE);
                    // The list is replaced only on a successful response. A failure leaves the
                    // previous list and the progress bar as they were.
                    branchRespList = response.body();
                    bottomSheetBranchAdapter.setList(branchRespList);
                    bottomSheetBranchAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBranchServiceListResp>> call, @NonNull Throwable t) {

            }
        });

    }

    private void getSource() {
        sourceList = new ArrayList<>();

        Call<List<ServiceSourceListResp>> call = apiInterface.getSource(String.valueOf(sessionLite.getliteCompanyid()));
        call.enqueue(new Callback<List<ServiceSourceListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Response<List<ServiceSourceListResp>> response) {

                if (response.isSuccessful()) {
                    // As with the branch, an existing source shown while editing is kept.
                    // Otherwise the id "0" and the label "Select" act as the unselected state.
                    if (!isEdit || sourceSpinnerTextView.getText().toString().trim().length() == 0) {
                        sourceid_spinner = "0";
                        sourceSpinnerTextView.setText("Select");
                    }

                    sourceRespList = response.body();
                    serviceSourceAdapter.setList(sourceRespList);
                    serviceSourceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceSourceListResp>> call, @NonNull Throwable t) {
            }
        });

    }

    private void getBudget(){
        progressBar.setVisibility(View.VISIBLE);
        budgetList = new ArrayList<>();
        Call<List<ServiceBudgetListResp>> call = apiInterface.getBudget(String.valueOf(sessionLite.getliteCompanyid()));
        call.enqueue(new Callback<List<ServiceBudgetListResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Response<List<ServiceBudgetListResp>> response) {
                if (response.isSuccessful()){
                    // Same rule as source: in edit mode a budget already shown is not reset to
                    // "Select".
                    if (!isEdit || budgetSpinnerTextView.getText().toString().trim().length() == 0) {
                        budgetid_spinner = "0";
                        budgetSpinnerTextView.setText("Select");
                    }
                    budgetRespList = response.body();
                    budgetAdapter.setList(budgetRespList);
                    budgetAdapter.notifyDataSetChanged();
                }else {
                    Log.i("CheckBudget", "else");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServiceBudgetListResp>> call, @NonNull Throwable t) {
                Log.i("CheckBudget", "fail"+t.toString());
            }
        });
    }

    private void getTaxvalues() {

        taxList = new ArrayList<>();
        // "SELECT" is always at index 0, so spinner position 0 means no tax was chosen and real
        // tax values start at index 1.
        taxList.add("SELECT");

        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                taxurl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);

                try {

                    jarraytaxtemp = new JSONArray(response);
                    jarraytax = new JSONArray();

                    // keep only the entries that carry a tax value
                    for (int i = 0; i < jarraytaxtemp.length(); i++) {
                        // Entries with an empty tax_value are dropped here. A missing tax_value
                        // key throws, and the whole list is then skipped in the catch below.
                        if (!jarraytaxtemp.getJSONObject(i).getString("tax_value").equals(""))
                            jarraytax.put(jarraytaxtemp.get(i));
                    }

                    final int nTax = jarraytax.length();

                    if (nTax > 0) {
                        for (int i = 0; i < nTax; i++) {
                            // This empty check repeats the filter above, so every entry in
                            // jarraytax already passes it.
                            if (!jarraytax.getJSONObject(i).getString("tax_value").equals("")) {
                                taxList.add(jarraytax.getJSONObject(i).getString("tax_value"));

                            }
                        }
                    }

                    // The adapter is rebuilt on every call because taxList is recreated at the
                    // start of getTaxvalues().
                    taxadapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.spinner_customized_layout, taxList);

                    taxadapter.setDropDownViewResource(R.layout.spinner_item);

                    taxvaluespinner1.setAdapter(taxadapter);

                    taxadapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    Log.e("getTaxvalues", e.getMessage());

                } catch (Exception e) {
                    Log.e("getTaxvalues", e.getMessage());

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);

            }
        });

        // The tag "req_login" is shared with other requests, so cancelling by that tag also
        // cancels this one.
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * The last three characters are replaced with ":00", which zeroes the seconds. For example,
     * "10:45:37" becomes "10:45:00". The input must be at least three characters long, or
     * substring throws.
     */
    private String datefunction(String currenttime) {

        currenttime = currenttime.substring(0, currenttime.length() - 3);
        currenttime = currenttime + ":00";
        return currenttime;
    }

    private void getclientdata(String clientidvalue) {

        // The literal text "null" is appended as the last path segment of the URL.
        String urlclientdata = Config.CLIENT_DATA_URL + clientidvalue+"/"+"null";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                 urlclientdata, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                try {

                    outerobject = new JSONObject(response);
                    // The client fields are read from the nested "clients" object. If any key is
                    // missing, none of the fields below are filled.
                    clientdetailsobject = outerobject.getJSONObject("clients");

                    String cprimphnum, cname, clocation;

                    cprimphnum = clientdetailsobject.getString("client_mobile_number");
                    cname = clientdetailsobject.getString("client_name");
                    clocation = clientdetailsobject.getString("client_location");

                    edclientname.setText(cname);
                    edlocation.setText(clocation);
                    edprimaryphonenumber.setText(cprimphnum);


                } catch (JSONException e) {
                    Log.e("getclientdata", e.getMessage());

                } catch (Exception e) {
                    Log.e("getclientdata", e.getMessage());

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(strReq, "req_login");


    }


    @Override
    protected void onStart() {
        super.onStart();
        // connect() here pairs with disconnect() in onStop, so the client is only connected while
        // the activity is visible.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else {
            Toast.makeText(this, "Not Connected to Google Play Service", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onStop() {

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recording is named from currentdatetime, so this finds the same file only if
        // currentdatetime has not changed since it was written.
        voicecommentadded = false;
        File commentfile = new File(getExternalFilesDir(null).getAbsolutePath(),
                "/smart" + currentdatetime + ".mp4");
        if (commentfile.exists()) {
            commentfile.delete();
        }
    }

    /**
     * This is synchronized so that two concurrent builds cannot leave mGoogleApiClient half
     * assigned.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Location settings are requested only after the client reports it is connected.
        settingRequest();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection Failed to Google Play Service", Toast.LENGTH_LONG).show();
        // If a resolution exists, the user is sent to resolve it. Its result returns to this
        // activity with request code 90000.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(OrderEnquiryAddActivity.this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("Current Location", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

}
