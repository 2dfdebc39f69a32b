/*
 * Shows a stock list. onCreate titles the action bar with the "activity" intent extra and attaches
 * a StockAdapter seeded with an empty StockList, then calls getStockList. That method builds a
 * StockBody from the session's region, branch and company ids plus fixed paging values, and
 * enqueues it through the inherited apiInterface. A non-null response replaces the adapter's data,
 * refreshes every row and hides the "nothing to show" text. A failure only writes a log entry.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.StockAdapter;
import com.taldalix.msplsyn.Common.Model.StockBody;
import com.taldalix.msplsyn.Common.Model.StockList;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.DividerItemDecoration;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockActivity extends BaseActivity {
    /**
     * Set only when a response arrives. The onCreate local of the same name shadows it, so this
     * field stays null until the first successful load.
     */
    private StockList stockList;
    private StockAdapter stockAdapter;
    private SessionLite sessionLite;
    private TextView txtNothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        txtNothing = (TextView) findViewById(R.id.id_nothing_to_show);

        sessionLite = new SessionLite(this);

        Intent intent = getIntent();
        String activity = intent.getStringExtra("activity");
        getSupportActionBar().setTitle(activity);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Empty list and root collections give the adapter a StockList whose lists are not null
        // before any data arrives.
        StockList stockList = new StockList();
        stockList.list = new ArrayList<>();
        stockList.root = new ArrayList<>();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        stockAdapter = new StockAdapter(this, stockList);
        recyclerView.setAdapter(stockAdapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request starts only after the adapter is attached, so the callback always finds
        // stockAdapter assigned.
        getStockList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getStockList() {
        StockBody stockBody = new StockBody();
        stockBody.region_id = sessionLite.getliteRegionid();
        stockBody.branch_id = sessionLite.getliteBranchid();
        // String.valueOf turns whatever getliteCompanyid returns into the String the request field
        // holds.
        stockBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        // These four values are fixed here, not taken from the session or from user input.
        stockBody.root_id = "0";
        stockBody._type = "1";
        stockBody.sort = "asc";
        stockBody.search = "";

        apiInterface.getStockList(stockBody).enqueue(new Callback<StockList>() {
            @Override
            public void onResponse(Call<StockList> call, Response<StockList> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses. In that case
                // nothing changes and the empty-state text keeps its current visibility. On
                // Android, Retrofit delivers this callback on the main thread, so touching views
                // here is allowed.
                if (response.body() != null) {
                    txtNothing.setVisibility(View.GONE);
                    stockList = response.body();
                    stockAdapter.setList(stockList);
                    // Rebinds every row against the newly set data.
                    stockAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<StockList> call, Throwable t) {
                // String.valueOf prints "null" when the throwable has no message. The screen gets
                // no update on failure.
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }
}
