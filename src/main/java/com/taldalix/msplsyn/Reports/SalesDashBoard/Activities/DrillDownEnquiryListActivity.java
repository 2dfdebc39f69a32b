/*
 * Shows a paged list of enquiries for one drilled-down chart, filtered by values passed in the
 * launching Intent. onCreate reads the extras, loads page 0, then attaches an endless scroll
 * listener that sets page and calls callEnqList again for each further page. callEnqList builds a
 * search body from the shared filter fields and the current page. Its callback either replaces or
 * extends drillDownEnquiryList before refreshing the adapter. Row buttons open the enquiry editor
 * or call deleteEnquiry, which, after a successful delete, resets the scroll listener and reloads
 * from page 0.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Model.NewHistoryEndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.DrillDownEnquiryListAdapter;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryDeleteBody;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryDeleteResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryListResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrillDownEnquiryListActivity extends AppCompatActivity {

    private SessionLite sessionLite;
    private RecyclerView enq_list_recycler_view_id;
    private LinearLayoutManager layoutManager;
    private ImageView no_result_img_view;
    private AVLoadingIndicatorView av_loading_progress_bar_id;
    /**
     * Backs the adapter; callEnqList swaps this reference on page 0, so the adapter must be handed
     * the new list through setList each time.
     */
    private List<DrillDownEnquiryListResp.Data> drillDownEnquiryList;
    private DrillDownEnquiryListAdapter drillDownEnquiryListAdapter;
    /**
     * Zero-based page index shared between the scroll listener and callEnqList; 0 means replace
     * the list, any higher value means append.
     */
    private int page = 0;
    /**
     * userIdFromSearch goes into the request path while userIdFromCLick goes into the body's
     * user_id, so the two can differ.
     */
    private String fromDate, toDate, branchId, regionId, statusId, userIdFromSearch, userIdFromCLick;
    /**
     * Chart mode from the "chartPos" extra, 0 when absent, sent to the server as a string in
     * D_mode.
     */
    private int D_Mode;
    private NewHistoryEndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private SalesDashBoardSearchBody salesDashBoardSearchBody;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drill_down_enquiry_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle("Enquiry List");



        //Session
        sessionLite = new SessionLite(DrillDownEnquiryListActivity.this);

        //Views
        enq_list_recycler_view_id = findViewById(R.id.enq_list_recycler_view_id);
        av_loading_progress_bar_id = findViewById(R.id.av_loading_progress_bar_id);
        no_result_img_view = findViewById(R.id.no_result_img_view);

        //List
        drillDownEnquiryList = new ArrayList<>();

        //Recycler View
        layoutManager = new LinearLayoutManager(DrillDownEnquiryListActivity.this);
        enq_list_recycler_view_id.setLayoutManager(layoutManager);
        // The adapter starts with the same empty list instance, so nothing shows until the first
        // response arrives.
        drillDownEnquiryListAdapter = new DrillDownEnquiryListAdapter(drillDownEnquiryList);
        enq_list_recycler_view_id.addItemDecoration(new DividerItemDecoration(DrillDownEnquiryListActivity.this, DividerItemDecoration.VERTICAL));
        enq_list_recycler_view_id.setAdapter(drillDownEnquiryListAdapter);

        //Intents
        D_Mode = getIntent().getIntExtra("chartPos",0);
        fromDate = getIntent().getStringExtra("FromDateMonth");
        toDate = getIntent().getStringExtra("ToDateMonth");
        branchId = getIntent().getStringExtra("branchId");
        regionId = getIntent().getStringExtra("regionId");
        statusId = getIntent().getStringExtra("statusId");
        userIdFromSearch = getIntent().getStringExtra("userIdFromSearch");
        userIdFromCLick = getIntent().getStringExtra("userIdFromClick");

        Log.i("dMode", String.valueOf(D_Mode));
        Log.i("fromDate", String.valueOf(fromDate));
        Log.i("toDate", String.valueOf(toDate));
        Log.i("userIdFromSearch", String.valueOf(userIdFromSearch));
        Log.i("userIdFromCLick", String.valueOf(userIdFromCLick));

        //Call
        callEnqList();

        //Scroller
        endlessRecyclerViewScrollListener = new NewHistoryEndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int mPage, int totalItemsCount, RecyclerView view) {
                // page must be set before callEnqList, because callEnqList reads the field, not a
                // parameter, to build the path.
                page = mPage;
                callEnqList();
            }
        };
        enq_list_recycler_view_id.addOnScrollListener(endlessRecyclerViewScrollListener);

        drillDownEnquiryListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // One listener serves both row buttons; the clicked view's id picks edit or
                // delete, and pos indexes drillDownEnquiryList.
                if (view.getId() == R.id.id_edit_button){
                    Intent intent = new Intent(DrillDownEnquiryListActivity.this, OrderEnquiryAddActivity.class);
                    intent.putExtra("activity","DrillDownEnquiryList");
                    intent.putExtra("Enquiryid",String.valueOf(drillDownEnquiryList.get(pos).enquiry_id));
                    intent.putExtra("function","AdvancedSearch");
                    startActivity(intent);
                }
                else if (view.getId() == R.id.id_delete_button) {
                    deleteEnquiry(pos);
                }
            }
        });


    }

    private void callEnqList() {

        // The spinner is hidden again in both onResponse and onFailure, so every request ends with
        // it gone.
        av_loading_progress_bar_id.setVisibility(View.VISIBLE);

        salesDashBoardSearchBody = new SalesDashBoardSearchBody();
        salesDashBoardSearchBody.ass_crea_user_id = "1" ;
        salesDashBoardSearchBody.branch_id = branchId ;
        salesDashBoardSearchBody.region_id = regionId ;
        salesDashBoardSearchBody.D_mode = String.valueOf(D_Mode) ;
        salesDashBoardSearchBody.S_FromDate = fromDate;
        salesDashBoardSearchBody.To_date = toDate;
        salesDashBoardSearchBody.status_id = statusId;
        salesDashBoardSearchBody.company_id = String.valueOf(sessionLite.getliteCompanyid()) ;
        // The body is rebuilt on every call, so each page uses the current filter fields; only
        // page changes between scroll loads.
        salesDashBoardSearchBody.user_id = userIdFromCLick ;

        Log.e("callEnqList Body",new Gson().toJson(salesDashBoardSearchBody));
        Log.e("callEnqList url",sessionLite.getliteCompanyid()+"/"+page+"/"+sessionLite.getliteUserid()+"/"+userIdFromSearch);

        // Path arguments are company id, page, session user id and userIdFromSearch, in that
        // order; the filter body travels separately.
        BaseActivity.apiInterface.getDrilledEnquiryList(String.valueOf(sessionLite.getliteCompanyid()), String.valueOf(page), String.valueOf(sessionLite.getliteUserid()), userIdFromSearch,salesDashBoardSearchBody).enqueue(new Callback<DrillDownEnquiryListResp>() {
            @Override
            public void onResponse(Call<DrillDownEnquiryListResp> call, Response<DrillDownEnquiryListResp> response) {
                if (response.isSuccessful()){
                    //Data
                    if (page == 0)
                        drillDownEnquiryList = response.body().data;
                    else
                        drillDownEnquiryList.addAll(response.body().data);

                    //Adapter
                    drillDownEnquiryListAdapter.setList(drillDownEnquiryList);
                    drillDownEnquiryListAdapter.notifyDataSetChanged();

                    // Checks the combined list, so the empty image appears only when no page so
                    // far has returned any rows.
                    if (drillDownEnquiryList.size() == 0){
                        no_result_img_view.setVisibility(View.VISIBLE);
                    }
                    else{
                        no_result_img_view.setVisibility(View.GONE);
                    }

                    Log.e("callEnqList","Success");
                }
                else {
                    Log.e("callEnqList","Not Success");
                }

                av_loading_progress_bar_id.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DrillDownEnquiryListResp> call, Throwable t) {
                Log.e("callEnqList","Fail"+t.toString());
                // A failed request leaves the list and page unchanged, so the same page can be
                // requested again on the next scroll.
                av_loading_progress_bar_id.setVisibility(View.GONE);
            }
        });
    }

    private void deleteEnquiry(int position){
        DrillDownEnquiryDeleteBody body = new DrillDownEnquiryDeleteBody();
        // Both ids are read from the current list by position before the request, so position must
        // still match the row that was tapped.
        body.enquiry_id = drillDownEnquiryList.get(position).enquiry_id;
        body.client_id = drillDownEnquiryList.get(position).client_id;

        BaseActivity.apiInterface.getDrillDownEnquiryDelete(String.valueOf(sessionLite.getliteCompanyid()), String.valueOf(sessionLite.getliteUserid()), body).enqueue(new Callback<DrillDownEnquiryDeleteResp>() {
            @Override
            public void onResponse(Call<DrillDownEnquiryDeleteResp> call, Response<DrillDownEnquiryDeleteResp> response) {
                if (response.isSuccessful()){
                    Log.e("deleteDrilledEnquiry","Succ");
                    drillDownEnquiryListAdapter.notifyDataSetChanged();
                    // Resetting the listener and setting page to 0 makes the reload replace the
                    // list and lets scrolling fetch later pages again from the start.
                    endlessRecyclerViewScrollListener.resetState();
                    page = 0;
                    callEnqList();
                }
                else {
                    // On an unsuccessful delete, nothing is reloaded and the row stays in the
                    // list.
                    Log.e("deleteDrilledEnquiry","Not Succ");

                }
            }

            @Override
            public void onFailure(Call<DrillDownEnquiryDeleteResp> call, Throwable t) {
                Log.e("deleteDrilledEnquiry","Fail"+t.getMessage());

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
