/*
 * Shows a two-column grid of sales dashboard titles and opens SalesDashBoardActivity for the
 * tapped one. Only the tapped position is sent in the "chartClickPos" extra, so the receiving
 * screen must use the same order as the list built here. All setup runs inside one try block; an
 * exception is only logged.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.DashBoardNameListAdapter;

import java.util.ArrayList;

public class SalesDashBoardListActivity extends AppCompatActivity {
    private RecyclerView dashBoardRecyclerView;
    private DashBoardNameListAdapter dashBoardNameListAdapter;
    private ArrayList<String> dashBoardTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_dash_board_list);

        // Any exception here is logged and swallowed, leaving the screen with whatever was set up
        // before the failure.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Sales Dashboard");
            }

            dashBoardRecyclerView = findViewById(R.id.dashBoardRecyclerView);

            // Order matters: a title's index is the value sent as chartClickPos, for example
            // "Average Deal Size" at index 7 sends 7.
            dashBoardTypeList = new ArrayList<>();
            dashBoardTypeList.add("Closed Won Opportunities by month");
            dashBoardTypeList.add("Pipeline by Month and Stage");
            dashBoardTypeList.add("Total Pipeline by Proportion");
            dashBoardTypeList.add("Top 5 Accounts With Pipeline");
            dashBoardTypeList.add("Pipeline by Created Date");
            dashBoardTypeList.add("Completed Activities per Salesperson");
            dashBoardTypeList.add("Leaking Funnel Report");
            dashBoardTypeList.add("Average Deal Size");
            dashBoardTypeList.add("Quality Metrics- All Open Opportunities");
            dashBoardTypeList.add("Opportunity Conversation Rates");


            dashBoardNameListAdapter = new DashBoardNameListAdapter(dashBoardTypeList, SalesDashBoardListActivity.this);
            // Two columns, so ten titles fill five rows.
            dashBoardRecyclerView.setLayoutManager(new GridLayoutManager(SalesDashBoardListActivity.this, 2));
            dashBoardRecyclerView.setHasFixedSize(true);
            dashBoardRecyclerView.setAdapter(dashBoardNameListAdapter);


            dashBoardNameListAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Only the position is passed, not the title; reordering or inserting titles
                    // above changes which chart each tile opens.
                    Intent intent = new Intent(SalesDashBoardListActivity.this, SalesDashBoardActivity.class);
                    intent.putExtra("chartClickPos", pos);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e("SalesDashBoardListActivity_onCreate", e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow behaves like back; super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
