package com.taldalix.msplsyn.CallTracking.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taldalix.msplsyn.CallTracking.Adapter.CallListUserAdapter;
import com.taldalix.msplsyn.Common.Model.CallListUserResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Call List": the calls logged by each user who reports to the signed-in user, counted per user
 * for a date range (first of the month to today unless picked). A row opens CallReportActivity
 * with that user's calls for the same range.
 */
public class CallListUsersActivity extends BaseActivity {
    private static final String TAG = "CallListUsersActivity";

    private String activity, company_id, user_id;
    // Dates travel in the request paths as yyyy-MM-dd and are shown as dd-MM-yyyy.
    private String from_date, to_date;

    private List<CallListUserResp> callListUserList;
    private CallListUserAdapter callListUserAdapter;
    private EndlessRecyclerViewScrollListener mScroll;

    private TextView txtFromDate, txtToDate;
    private ImageView txtNothing;
    private AVLoadingIndicatorView avlProgress;
    private SwipeRefreshLayout call_list_users_swipe_layout_id;

    private final SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat showFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_list_users);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Call List");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        activity = getIntent().getStringExtra("activity");
        company_id = getIntent().getStringExtra("company_id");
        if (company_id == null || company_id.length() == 0) {
            company_id = String.valueOf(sessionLite.getliteCompanyid());
        }
        user_id = String.valueOf(sessionLite.getliteUserid());

        txtNothing = (ImageView) findViewById(R.id.id_no_result_img);
        avlProgress = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);
        call_list_users_swipe_layout_id = (SwipeRefreshLayout) findViewById(R.id.call_list_users_swipe_layout_id);
        RelativeLayout fromDateLayout = (RelativeLayout) findViewById(R.id.id_call_list_from_date_layout);
        RelativeLayout toDateLayout = (RelativeLayout) findViewById(R.id.id_call_list_to_date_layout);
        txtFromDate = (TextView) findViewById(R.id.id_call_list_from_date_txt);
        txtToDate = (TextView) findViewById(R.id.id_call_list_to_date_txt);

        Calendar cal = Calendar.getInstance();
        to_date = apiFormat.format(cal.getTime());
        cal.set(Calendar.DATE, 1);
        from_date = apiFormat.format(cal.getTime());
        txtFromDate.setText(reverseDate(from_date));
        txtToDate.setText(reverseDate(to_date));

        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.id_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        callListUserList = new ArrayList<>();
        callListUserAdapter = new CallListUserAdapter(callListUserList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position < 0 || position >= callListUserList.size()) {
                    return;
                }
                CallListUserResp callListUser = callListUserList.get(position);
                if (callListUser.user_id == null) {
                    Toast.makeText(CallListUsersActivity.this, "No user id for this row", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(CallListUsersActivity.this, CallReportActivity.class);
                intent.putExtra("activity", activity);
                intent.putExtra("user_id", callListUser.user_id);
                intent.putExtra("user_name", callListUser.user_name);
                intent.putExtra("from_date", from_date);
                intent.putExtra("to_date", to_date);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        mRecycleView.setAdapter(callListUserAdapter);

        mRecycleView.addOnScrollListener(mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getCallListUser(page);
            }
        });

        call_list_users_swipe_layout_id.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                call_list_users_swipe_layout_id.setRefreshing(false);
                reload();
            }
        });

        fromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        toDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });

        reload();
    }

    /**
     * Opens a picker on the date shown; a from date after the to date (or the reverse) moves the
     * other end along, so the range is never empty.
     */
    private void pickDate(final boolean isFrom) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(apiFormat.parse(isFrom ? from_date : to_date));
        } catch (Exception e) {
            Log.e(TAG, "pickDate " + e.getMessage());
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(CallListUsersActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                String date = apiFormat.format(picked.getTime());
                if (isFrom) {
                    from_date = date;
                    if (from_date.compareTo(to_date) > 0) {
                        to_date = from_date;
                    }
                } else {
                    to_date = date;
                    if (to_date.compareTo(from_date) < 0) {
                        from_date = to_date;
                    }
                }
                txtFromDate.setText(reverseDate(from_date));
                txtToDate.setText(reverseDate(to_date));
                reload();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Starts again from the first page, as on opening.
     */
    private void reload() {
        mScroll.resetState();
        avlProgress.setVisibility(View.VISIBLE);
        getCallListUser(0);
    }

    /**
     * Loads one page of the per-user counts; page 0 replaces the rows, later pages are added
     * after them.
     */
    private void getCallListUser(final int page) {
        txtNothing.setVisibility(View.GONE);
        Call<List<CallListUserResp>> call = apiInterface.getCallListUser(company_id, user_id, from_date, to_date, page);
        call.enqueue(new Callback<List<CallListUserResp>>() {
            @Override
            public void onResponse(Call<List<CallListUserResp>> call, Response<List<CallListUserResp>> response) {
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    if (page == 0) {
                        callListUserList.clear();
                    }
                    callListUserList.addAll(response.body());
                    callListUserAdapter.notifyDataSetChanged();
                    if (callListUserList.isEmpty()) {
                        txtNothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "Response not success ");
                    if (page == 0) {
                        callListUserList.clear();
                        callListUserAdapter.notifyDataSetChanged();
                        txtNothing.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CallListUserResp>> call, Throwable t) {
                Log.i(TAG, "Error " + t.toString());
                avlProgress.setVisibility(View.GONE);
                if (callListUserList.isEmpty()) {
                    txtNothing.setVisibility(View.VISIBLE);
                }
                Toast.makeText(CallListUsersActivity.this, "You are not Connected to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * yyyy-MM-dd to dd-MM-yyyy; text that does not parse is returned as it is.
     */
    private String reverseDate(String date) {
        try {
            return showFormat.format(apiFormat.parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
