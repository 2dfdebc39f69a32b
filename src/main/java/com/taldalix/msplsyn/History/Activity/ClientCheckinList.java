/*
 * Shows a client's check-ins between two dates that the user picks. onCreate binds the views and
 * fills both date fields with defaults, from one year ago to today, then sends the first request;
 * each later date pick sends another. The two text fields are the only store of the chosen range:
 * they hold dd-MM-yyyy, and reverseDate turns that into yyyy-MM-dd just before each request.
 * callCheckInList keeps the newest Call in checkInListCall and cancels the previous one, so only
 * the newest range updates the list, spinner, empty-result image and error text.
 */
package com.taldalix.msplsyn.History.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Adapter.ClientCheckInListAdapter;
import com.taldalix.msplsyn.History.Model.ClientCheckInListResp;
import com.taldalix.msplsyn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientCheckinList extends AppCompatActivity {

    private TextView checkinListFromDateTv, checkinListToDateTv, noInternetTv;
    private RecyclerView checkInListRecyclerViewId;
    private RecyclerView.LayoutManager layoutManager;
    private ClientCheckInListAdapter clientCheckInListAdapter;
    private SessionLite sessionLite;
    private AVLoadingIndicatorView id_avi_progressbar;
    private ImageView id_no_result_img;
    /**
     * Backing list handed to the adapter at creation; a successful response replaces this
     * reference and passes the new list to the adapter through setList.
     */
    private List<ClientCheckInListResp.Data> clientCheckinList;
    /**
     * Most recently enqueued request. Both callbacks compare their own call against it, which is
     * how responses for an older range get ignored.
     */
    private Call<ClientCheckInListResp> checkInListCall;
    private static final String TAG = "ClientCheckinList";
    /**
     * clientId keeps this empty default when the launching intent has no clientId extra, and the
     * empty value is then sent in the request.
     */
    private String companyId = "", clientId = "";

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_checkin_list);
        sessionLite = new SessionLite(this);
        if (getIntent().getStringExtra("clientId") != null)
            clientId = getIntent().getStringExtra("clientId");

        getSupportActionBar().setTitle("Check-in List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checkinListFromDateTv = findViewById(R.id.checkinListFromDateTv);
        checkinListToDateTv = findViewById(R.id.checkinListToDateTv);
        checkInListRecyclerViewId = findViewById(R.id.checkInListRecyclerViewId);
        id_avi_progressbar = findViewById(R.id.id_avi_progressbar);
        id_no_result_img = findViewById(R.id.id_no_result_img);
        noInternetTv = findViewById(R.id.noInternetTv);

        // Company id comes from the stored session and is sent as a string.
        companyId = String.valueOf(sessionLite.getliteCompanyid());
        clientCheckinList = new ArrayList<>();
        // The cast holds because clientCheckinList was created as an ArrayList on the line above.
        clientCheckInListAdapter = new ClientCheckInListAdapter((ArrayList<ClientCheckInListResp.Data>) clientCheckinList);
        checkInListRecyclerViewId.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        layoutManager = new LinearLayoutManager(this);
        checkInListRecyclerViewId.setLayoutManager(layoutManager);
        checkInListRecyclerViewId.setAdapter(clientCheckInListAdapter);

        // Defaults must be written before the first request, because callCheckInList reads the
        // range from these two text fields.
        setDateOnStart();
        callCheckInList();

        checkinListFromDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, not on the date already shown in the field.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(ClientCheckinList.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, hence the +1; day 5 with month index 2
                        // becomes "05-03-" followed by the year.
                        String date = formatDay(selectedday) + "-" + formatMonth(selectedmonth + 1) + "-" + selectedyear;
                        checkinListFromDateTv.setText(date);
                        // Every pick starts a new request; an older response that arrives later
                        // is ignored.
                        callCheckInList();
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        checkinListToDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(ClientCheckinList.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Same dd-MM-yyyy formatting as the from-date field, and the new range is
                        // requested at once.
                        String date = formatDay(selectedday) + "-" + formatMonth(selectedmonth + 1) + "-" + selectedyear;
                        checkinListToDateTv.setText(date);
                        callCheckInList();
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        Log.i("dataTest", "" + getIntent().getStringExtra("clientId"));
    }

    /**
     * From-date is the same day one year back (Calendar.add turns 29 February into 28 February
     * when the earlier year has no leap day); to-date is today.
     */
    private void setDateOnStart() {
        try {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, -1);
            String from = formatDay(cal.get(Calendar.DAY_OF_MONTH)) + "-" + formatMonth(cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);
            checkinListFromDateTv.setText(from);

            Calendar calL = Calendar.getInstance();
            String to = formatDay(calL.get(Calendar.DAY_OF_MONTH)) + "-" + formatMonth(calL.get(Calendar.MONTH) + 1) + "-" + calL.get(Calendar.YEAR);
            checkinListToDateTv.setText(to);
        } catch (Exception e) {
            Log.e(TAG, "setDateOnStart: " + e.getMessage());
        }
    }

    /**
     * Pads a one-digit month with a leading zero: 3 gives "03", 11 stays "11".
     */
    private String formatMonth(int month) {
        String strMonth = "";
        try {
            strMonth =  (month < 10 )  ? "0" + month : String.valueOf(month);
        } catch(Exception e) {
            Log.e(TAG, "formatMonth: " + e.getMessage());
        }
        return strMonth;
    }

    /**
     * Same zero padding for the day of month: 7 gives "07", 24 stays "24".
     */
    private String formatDay(int day) {
        String strDay = "";
        try {
            strDay = ( day < 10) ? ("0"+day) : String.valueOf(day);
        } catch(Exception e) {
            Log.e(TAG, "formatDay: " + e.getMessage());
        }
        return strDay;
    }

    /**
     * Builds the request from the current text of both fields, makes it the latest call, then
     * enqueues it.
     */
    private void callCheckInList() {
        id_avi_progressbar.setVisibility(View.VISIBLE);
        Call<ClientCheckInListResp> call = BaseActivity.apiInterface.getCheckInList(companyId, clientId, reverseDate(checkinListFromDateTv.getText().toString().trim()), reverseDate(checkinListToDateTv.getText().toString().trim()));
        // A cancelled Retrofit call still reports to onFailure, and the identity check there turns
        // that report into a no-op.
        if (checkInListCall != null) checkInListCall.cancel();
        checkInListCall = call;

        call.enqueue(new Callback<ClientCheckInListResp>() {
            @Override
            public void onResponse(Call<ClientCheckInListResp> call, Response<ClientCheckInListResp> response) {
                if (call != checkInListCall) return;
                if (response.isSuccessful()) {
                    Log.i(TAG, "callCheckInList: Success");
                    // The adapter receives the response's own list; the list created in onCreate
                    // is not used again.
                    clientCheckinList = response.body().data;
                    clientCheckInListAdapter.setList(clientCheckinList);
                    clientCheckInListAdapter.notifyDataSetChanged();
                    id_avi_progressbar.setVisibility(View.GONE);
                    noInternetTv.setVisibility(View.GONE);

                    // An empty result shows the no-result image; the error text was already hidden
                    // just above.
                    if (clientCheckinList.size() == 0) {
                        id_no_result_img.setVisibility(View.VISIBLE);
                    } else {
                        id_no_result_img.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx reply shows the same error text as a network failure, and the
                    // previous rows stay on screen.
                    Log.i(TAG, "callCheckInList: Not Success");
                    id_avi_progressbar.setVisibility(View.GONE);
                    noInternetTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ClientCheckInListResp> call, Throwable t) {
                if (call != checkInListCall) return;
                Log.i(TAG, "callCheckInList: onFailure" + t.getMessage());
                id_avi_progressbar.setVisibility(View.GONE);
                noInternetTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Converts dd-MM-yyyy to yyyy-MM-dd, so "07-11-" plus a year becomes that year plus "-11-07".
     * Text that does not parse yields an empty string, and that empty string is sent as the date.
     */
    private String reverseDate(String ddMMyyyyDate) {
        String formattedDate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = originalFormat.parse(ddMMyyyyDate);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        return formattedDate;
    }
}
