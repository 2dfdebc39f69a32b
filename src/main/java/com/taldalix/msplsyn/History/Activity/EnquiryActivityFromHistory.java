/*
 * Lists the enquiries of one client and opens the history of a tapped enquiry. onCreate wires an
 * empty list into ClientDetailsAdapter and reads the ids from the intent when the caller names
 * itself NewHistoryActivity. It then fetches the client's details once and shows only the enquiry
 * part of the response. The click handler indexes enquiryList, which callClientData replaces with
 * the same list it gives the adapter, so a tapped position matches the row shown.
 */
package com.taldalix.msplsyn.History.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.History.Adapter.ClientDetailsAdapter;
import com.taldalix.msplsyn.History.Model.ClientDataResp;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryActivityFromHistory extends AppCompatActivity {
    private RecyclerView enquiryListRecyclerId;
    private ClientDetailsAdapter clientDetailsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Public and swapped for the response list on success; the click handler reads enquiry ids
     * from it by adapter position.
     */
    public List<ClientDataResp.Enquiry> enquiryList;
    private ProgressBar progressBarId;
    private ImageView id_no_result_img;
    private String clientId;
    private String activity;
    private String enquiryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enuiry_from_history);

        getSupportActionBar().setTitle("Enquiry List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        enquiryList = new ArrayList<>();
        enquiryListRecyclerId = findViewById(R.id.enquiryListRecyclerId);
        progressBarId = findViewById(R.id.progressBarId);
        id_no_result_img = findViewById(R.id.id_no_result_img);
        layoutManager = new LinearLayoutManager(this);
        enquiryListRecyclerId.setItemAnimator(new DefaultItemAnimator());
        enquiryListRecyclerId.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        enquiryListRecyclerId.setLayoutManager(layoutManager);
        clientDetailsAdapter = new ClientDetailsAdapter((ArrayList<ClientDataResp.Enquiry>) enquiryList);
        enquiryListRecyclerId.setAdapter(clientDetailsAdapter);
        clientDetailsAdapter.notifyDataSetChanged();

        activity = getIntent().getStringExtra("activity");
        // The ids are read only for this caller; from any other caller they stay null, and
        // clientId is sent as null.
        if (activity.equals("NewHistoryActivity")) {
            clientId = getIntent().getStringExtra("clientId");
            enquiryId = getIntent().getStringExtra("enquiryId");
        }

        // The list stays empty until the response arrives, so no row can be tapped before the
        // listener below is attached.
        callClientData();

        clientDetailsAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Only taps on a row's main layout open history; other views the adapter reports
                // are ignored.
                if (view.getId() == R.id.mainConstarintLayout) {
                    String enquiry_id = enquiryList.get(pos).enquiry_id;
                        Intent intent = new Intent(EnquiryActivityFromHistory.this, NewHistoryActivity.class);
                        intent.putExtra("enquiry_id", enquiry_id);
                        intent.putExtra("client_id", enquiryId);
                        // This page name makes NewHistoryActivity query by enquiry id with call
                        // type 2 and hide its bottom buttons.
                        intent.putExtra("pagename", "FromHistoryEnquiryActivity");
                        startActivity(intent);
                    }
                }
        });
    }

    private void callClientData() {
        progressBarId.setVisibility(View.VISIBLE);
        Call<ClientDataResp> call = BaseActivity.apiInterface.getClientDetails(clientId);
        call.enqueue(new Callback<ClientDataResp>() {
            @Override
            public void onResponse(Call<ClientDataResp> call, Response<ClientDataResp> response) {
                // The response's enquiry list replaces the local reference and the adapter's list
                // together, keeping positions aligned.
                if (response.isSuccessful()) {
                    Log.e("callClientData", "Success");
                    enquiryList = response.body().enquiry;
                    clientDetailsAdapter.setList(enquiryList);
                    clientDetailsAdapter.notifyDataSetChanged();
                    progressBarId.setVisibility(View.GONE);
                    if (enquiryList.size() == 0) {
                        id_no_result_img.setVisibility(View.VISIBLE);
                    } else {
                        id_no_result_img.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx reply hides the no-result image, while a network failure below
                    // shows it.
                    Log.e("callClientData", "Not Success");
                    progressBarId.setVisibility(View.GONE);
                    id_no_result_img.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ClientDataResp> call, Throwable t) {
                Log.e("callClientData", "fail" + t.toString());
                progressBarId.setVisibility(View.GONE);
                id_no_result_img.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
