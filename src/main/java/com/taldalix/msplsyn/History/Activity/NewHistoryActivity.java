/*
 * Shows a paged history timeline for a client, an enquiry or a to-do item. onCreate chooses which
 * id to query, and a call type, from the pagename extra: by default the client id with type 1, the
 * enquiry id with type 2 when coming from an enquiry list or the enquiry screen, and the enquiry
 * id with type 3 from the to-do list. historyApiCall fetches the page held in the shared page
 * field; page 0 replaces the list, and later pages requested by the endless scroll listener are
 * appended. Each successful reply stores the whole list in the Utils singleton, which the client
 * button checks. Failures show the no-result image and are reported to the server through
 * errorLog.
 */
package com.taldalix.msplsyn.History.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Adapter.NewHistoryMainAdapter;
import com.taldalix.msplsyn.History.Model.NewHistoryEndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.History.Model.NewHistoryMainResponse;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHistoryActivity extends AppCompatActivity {
    private RecyclerView history_primary_recycler_view_id;
    private ProgressBar id_avi_progressbar;
    private ImageView no_result_image_view_id;
    private NewHistoryMainAdapter historyMainAdapter;
    private List<NewHistoryMainResponse> historyList;
    private SessionLite sessionLite;
    /**
     * These "0" defaults are overwritten in onCreate by the intent extras and the session, so they
     * only remain if setup throws before those lines.
     */
    private String enquiry_id = "0";
    private String client_id = "0";
    private String company_id = "0";
    private static final String TAG = "NewHistoryActivity";
    /**
     * Shared by the scroll listener and the response callback. The callback reads it when the
     * reply arrives, not when the request was sent.
     */
    private int page = 0;
    /**
     * Becomes "1", "2" or "3" from the page name in onCreate, and is sent to the server with
     * reference_id.
     */
    private String call_type = "1";
    private String reference_id = "0";
    private LinearLayout id_bottom_layout_client;
    private LinearLayout id_bottom_layout_enquiry;
    private LinearLayout id_bottom_layout_service;
    private LinearLayout id_bottom_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_main_activity);
        try {
            sessionLite = new SessionLite(this);
            // Turns on server error reporting, which errorLog checks before sending anything.
            Utils.getInstance().setErrorLog(true);
            getSupportActionBar().setTitle("History");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            no_result_image_view_id = findViewById(R.id.no_result_image_view_id);
            history_primary_recycler_view_id = findViewById(R.id.history_primary_recycler_view_id);
            id_avi_progressbar = findViewById(R.id.id_avi_progressbar);
            id_bottom_layout_client = findViewById(R.id.id_bottom_layout_client);
            id_bottom_layout_enquiry = findViewById(R.id.id_bottom_layout_enquiry);
            id_bottom_layout_service = findViewById(R.id.id_bottom_layout_service);
            id_bottom_layout = findViewById(R.id.id_bottom_layout);
            history_primary_recycler_view_id.setHasFixedSize(true);
            // Keeps up to 20 off-screen item views cached so scrolling back does not rebind them.
            history_primary_recycler_view_id.setItemViewCacheSize(20);
            history_primary_recycler_view_id.setDrawingCacheEnabled(true);
            history_primary_recycler_view_id.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            history_primary_recycler_view_id.setLayoutManager(linearLayoutManager);
            enquiry_id = getIntent().getStringExtra("enquiry_id");
            client_id = getIntent().getStringExtra("client_id");
            company_id = String.valueOf(sessionLite.getliteCompanyid());
            String page_name = getIntent().getStringExtra("pagename");
            reference_id = client_id;
            // The enquiry and to-do cases test different page names, so at most one applies; any
            // other name keeps the client id and type 1. A missing pagename extra makes equals
            // throw, and the catch below then skips the remaining setup, including the first
            // request.
            if (page_name.equals("FromOrderEnquiryList") || page_name.equals("FromHistoryEnquiryActivity")) {
                reference_id = enquiry_id;
                call_type = "2";
            }
            if (page_name.equals("FromToDoList")) {
                reference_id = enquiry_id;
                call_type = "3";
            }
            // The bottom buttons are hidden when arriving from the enquiry screen or the to-do
            // list, and shown otherwise.
            if (page_name.equals("FromHistoryEnquiryActivity") || page_name.equals("FromToDoList")) {
                id_bottom_layout.setVisibility(View.GONE);
            } else {
                id_bottom_layout.setVisibility(View.VISIBLE);
            }
            Log.i("EnqDetails: ", "reference_id :" + reference_id + " Call Type:" + call_type);
            historyList = new ArrayList<>();
            // The cast holds because historyList was created as an ArrayList on the line above.
            historyMainAdapter = new NewHistoryMainAdapter((ArrayList<NewHistoryMainResponse>) historyList, this);
            history_primary_recycler_view_id.setAdapter(historyMainAdapter);
            historyApiCall();
            // The first request above used page 0; this listener supplies the later page numbers.
            history_primary_recycler_view_id.addOnScrollListener(new NewHistoryEndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int mPage, int totalItemsCount, RecyclerView view) {
                    page = mPage;
                    historyApiCall();
                    // The refresh is posted, not called directly, because RecyclerView rejects
                    // adapter change notifications made during a scroll callback.
                    history_primary_recycler_view_id.post(new Runnable() {
                        public void run() {
                            historyMainAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            id_bottom_layout_client.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the client screen only when Utils returns a non-null history response;
                    // historyApiCall stores one with setHistoryResponse after each successful
                    // reply.
                    if (Utils.getInstance().getHistoryResponses() != null) {
                        Intent intent = new Intent(NewHistoryActivity.this, ClientActivityFromHistory.class);
                        intent.putExtra("activity", "NewHistoryActivity");
                        intent.putExtra("clientId", client_id);
                        intent.putExtra("enquiryId", enquiry_id);
                        startActivity(intent);
                    }
                }
            });
            id_bottom_layout_enquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewHistoryActivity.this, EnquiryActivityFromHistory.class);
                    intent.putExtra("activity", "NewHistoryActivity");
                    intent.putExtra("clientId", client_id);
                    intent.putExtra("enquiryId", enquiry_id);
                    Log.i("testClientId", "" + client_id);
                    startActivity(intent);
                }
            });
            Utils.getInstance().setErrorLog(true);
        } catch (Exception e) {
            errorLog("onCreate", e.toString());
            Log.e(TAG, "onCreate: ", e);
        }
    }

    /**
     * Fetches one page of history for the current reference id, call type and page number.
     */
    private void historyApiCall() {
        id_avi_progressbar.setVisibility(View.VISIBLE);
        Call<List<NewHistoryMainResponse>> call = BaseActivity.apiInterface.getHistoryNewResponse(company_id, reference_id, call_type, page);
        call.enqueue(new Callback<List<NewHistoryMainResponse>>() {
            @Override
            public void onResponse(Call<List<NewHistoryMainResponse>> call, Response<List<NewHistoryMainResponse>> response) {
                try {
                    if (response.isSuccessful()) {
                        // Page 0 takes the response list itself as historyList, so later pages are
                        // appended to that same object.
                        if (page > 0) {
                            historyList.addAll(response.body());
                        } else {
                            historyList = response.body();
                        }
                        historyMainAdapter.setList(historyList);
                        historyMainAdapter.notifyDataSetChanged();
                        id_avi_progressbar.setVisibility(View.GONE);
                        // The stored list is the same object that later pages extend.
                        Utils.getInstance().setHistoryResponse(historyList);
                        Log.i(TAG, "assignValuesFromClientSetDetails: "+new Gson().toJson(response.body()));
                    } else {
                        id_avi_progressbar.setVisibility(View.GONE);
                    }
                    // Runs after both branches, so an empty list after a non-2xx reply still shows
                    // the no-result image. A null body makes addAll or size throw, and the catch
                    // turns that into the no-result image and an error report.
                    if (historyList.size() == 0) {
                        no_result_image_view_id.setVisibility(View.VISIBLE);
                        id_avi_progressbar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    no_result_image_view_id.setVisibility(View.VISIBLE);
                    id_avi_progressbar.setVisibility(View.GONE);
                    errorLog("historyApiCall", e.toString());
                    Log.e(TAG, "historyApiCall: ", e);
                }
            }

            @Override
            public void onFailure(Call<List<NewHistoryMainResponse>> call, Throwable t) {
                Log.i(TAG, "Response On failure: "+ t.toString());
                no_result_image_view_id.setVisibility(View.VISIBLE);
                id_avi_progressbar.setVisibility(View.GONE);
                errorLog("historyApiCall onFailure", t.toString());
                Log.e(TAG, "historyApiCall onFailure: ", t);
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sends a report only while the Utils error-log flag is on; the result of the send is only
     * logged, and nothing is retried.
     */
    private void errorLog(String strModule, String strMsg) {
        if (!Utils.getInstance().isErrorLog()) {
            return;
        }
        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = sessionLite.getliteCompanyName();
        // Every report from this screen gets " - " and the app version code added to the user's
        // full name.
        logErrorBody.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE;
        // The module field names this screen plus the failing step, for example
        // "NewHistoryActivity historyApiCall".
        logErrorBody.module = NewHistoryActivity.TAG + " " + strModule;
        logErrorBody.message = strMsg;
        Log.e(NewHistoryActivity.TAG, "body - " + new Gson().toJson(logErrorBody));
        Call<JsonElement> call = BaseActivity.apiInterface.logError(logErrorBody);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(NewHistoryActivity.TAG, "getMobileUserLoginXXX ");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(NewHistoryActivity.TAG, "getMobileUserLoginXXX " + t.toString());
            }
        });
    }
}
