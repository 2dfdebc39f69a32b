package com.taldalix.msplsyn.NewDesigns;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taldalix.msplsyn.Common.Adapters.MainSummaryAdapter;
import com.taldalix.msplsyn.Common.Model.MainSummary;
import com.taldalix.msplsyn.Common.Model.MainSummaryResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Performance": the signed-in user's summary from getMainSummary (GET
 * api/getcounts/{company}/{user}/{type}): new clients, new orders, closed orders, open and pending
 * enquiries and payments collected, each as a count and an amount (MainSummaryAdapter rows).
 */
public class PerformanceActivity extends BaseActivity {
    private static final String TAG = "PerformanceActivity";
    // The user's own summary.
    private static final String SUMMARY_TYPE = "1";

    private final List<MainSummary> summaryList = new ArrayList<>();
    private MainSummaryAdapter mainSummaryAdapter;
    private AVLoadingIndicatorView avlProgress;
    private ImageView txtNothing;
    private SwipeRefreshLayout performance_swipe_layout_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Performance");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView txtUserName = (TextView) findViewById(R.id.id_performance_user_name_txt);
        txtUserName.setText(sessionLite.getliteuserfullname());
        avlProgress = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);
        txtNothing = (ImageView) findViewById(R.id.id_no_result_img);
        performance_swipe_layout_id = (SwipeRefreshLayout) findViewById(R.id.performance_swipe_layout_id);

        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.id_recycler_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mainSummaryAdapter = new MainSummaryAdapter(this, summaryList);
        mRecycleView.setAdapter(mainSummaryAdapter);

        performance_swipe_layout_id.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performance_swipe_layout_id.setRefreshing(false);
                getMainSummary();
            }
        });

        getMainSummary();
    }

    private void getMainSummary() {
        avlProgress.setVisibility(View.VISIBLE);
        txtNothing.setVisibility(View.GONE);
        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        String userId = String.valueOf(sessionLite.getliteUserid());
        apiInterface.getMainSummary(companyId, userId, SUMMARY_TYPE).enqueue(new Callback<MainSummaryResp>() {
            @Override
            public void onResponse(Call<MainSummaryResp> call, Response<MainSummaryResp> response) {
                avlProgress.setVisibility(View.GONE);
                summaryList.clear();
                if (response.isSuccessful() && response.body() != null) {
                    fillSummary(response.body());
                } else {
                    Log.i(TAG, "getMainSummary not success");
                }
                mainSummaryAdapter.notifyDataSetChanged();
                if (summaryList.isEmpty()) {
                    txtNothing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MainSummaryResp> call, Throwable t) {
                Log.i(TAG, "getMainSummary onFailure " + t.getMessage());
                avlProgress.setVisibility(View.GONE);
                if (summaryList.isEmpty()) {
                    txtNothing.setVisibility(View.VISIBLE);
                }
                Toast.makeText(PerformanceActivity.this, "You are not Connected to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One row per list of the reply that has an entry; each pair is (count, amount) in the order
     * the reply gives it.
     */
    private void fillSummary(MainSummaryResp resp) {
        if (resp.news_clents != null && !resp.news_clents.isEmpty()) {
            MainSummaryResp.News_clents item = resp.news_clents.get(0);
            addRow("New Clients", item.news_clents_count, item.client_new);
        }
        if (resp.news_order != null && !resp.news_order.isEmpty()) {
            MainSummaryResp.News_order item = resp.news_order.get(0);
            addRow("New Orders", item.news_order_count, item.order_new);
        }
        if (resp.closed_order != null && !resp.closed_order.isEmpty()) {
            MainSummaryResp.Closed_order item = resp.closed_order.get(0);
            addRow("Closed Orders", item.closed_order_count, item.order_closed);
        }
        if (resp.count != null && !resp.count.isEmpty()) {
            MainSummaryResp.Count item = resp.count.get(0);
            addRow("Open Enquiries", item.open, item.open_sum);
        }
        if (resp.pending_enqs != null && !resp.pending_enqs.isEmpty()) {
            MainSummaryResp.Pending_enqs item = resp.pending_enqs.get(0);
            addRow("Pending Enquiries", item.pending, item.pending_sum);
        }
        if (resp.payment_collected != null && !resp.payment_collected.isEmpty()) {
            MainSummaryResp.Payment_collected item = resp.payment_collected.get(0);
            addRow("Payment Collected", item.payment_count, item.paid_amount);
        }
    }

    private void addRow(String heading, String count, String amount) {
        MainSummary mainSummary = new MainSummary();
        mainSummary.HEADING = heading;
        mainSummary.COUNT = count == null || count.trim().length() == 0 ? "0" : count.trim();
        mainSummary.AMOUNT = wholeNumber(amount);
        summaryList.add(mainSummary);
    }

    /**
     * The adapter reads the amount as a whole number; "1520.75" becomes "1521" and a missing or
     * unreadable amount "0".
     */
    private String wholeNumber(String amount) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(amount.trim())));
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
