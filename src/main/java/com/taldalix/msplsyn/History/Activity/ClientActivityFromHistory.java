/*
 * Shows one customer's details and summary figures, fetched by two chained network calls. onCreate
 * binds the views, reads clientId and enquiryId from the intent when the "activity" extra is
 * NewHistoryActivity, and then starts callClientDetails. That call's success handler stores
 * clientDataResp and only then starts callHistorySummery. The summary's success handler fills in
 * the summary counts first and the client fields second, because the balance shown needs both
 * responses. The progress indicator stays visible across both calls and is hidden on each success,
 * error and failure path; a link opens ClientCheckinList for the same clientId.
 */
package com.taldalix.msplsyn.History.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Adapter.ClintContactAdapter;
import com.taldalix.msplsyn.History.Model.ClientDataResp;
import com.taldalix.msplsyn.History.Model.HistorySummeryResp;
import com.taldalix.msplsyn.History.Model.NewHistoryMainResponse;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientActivityFromHistory extends AppCompatActivity {

    private TextView clientNameTextView, clientTypeTextView, clientLocationTextView, clientCreatedDateTextView, clientCreatedUserNameTv, clientBranchTv, clientRegionTv,
            enquiryCountValueTv, orderCountValueTv, enquiryAmountValueTv, orderAmountValueTv, balanceValueTv, paidValueTv, clientCheckInHistoryLinkTv, clientMobileTextView,
            recyclerviewHeadingTv, nextFollowUpValueTv, lastUpdateValueTv;

    private static final String TAG = "ClientActivityFromHistory";
    private SessionLite sessionLite;
    /**
     * Name of the screen that launched this one, taken from the "activity" intent extra; it
     * decides whether the ids are read.
     */
    private String activity = "";

    private List<NewHistoryMainResponse> historyList;

    private String clientId = "", enquiryId = "";
    private ClientDataResp clientDataResp;
    private HistorySummeryResp historySummeryResp;


    private ImageView clientImageView;

    private ClintContactAdapter clintContactAdapter;
    private RecyclerView multipleContactRecyclerView;
    private AVLoadingIndicatorView id_avi_progressbar;
    /**
     * Made visible only when the client has at least one extra contact; otherwise it keeps the
     * visibility set in the layout.
     */
    private Group hideContactDetailsGroup;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_from_history);
        // Any exception during setup is logged and ends onCreate early, so the later steps, such
        // as the request and the link listener, are not run.
        try {
            getSupportActionBar().setTitle("Customer Details");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            clientNameTextView = findViewById(R.id.clientNameTextView);
            clientTypeTextView = findViewById(R.id.clientTypeTextView);
            clientLocationTextView = findViewById(R.id.clientLocationTextView);
            clientCreatedDateTextView = findViewById(R.id.clientCreatedDateTextView);
            clientCreatedUserNameTv = findViewById(R.id.clientCreatedUserNameTv);
            clientBranchTv = findViewById(R.id.clientBranchTv);
            clientRegionTv = findViewById(R.id.clientRegionTv);
            enquiryCountValueTv = findViewById(R.id.enquiryCountValueTv);
            orderCountValueTv = findViewById(R.id.orderCountValueTv);
            enquiryAmountValueTv = findViewById(R.id.enquiryAmountValueTv);
            orderAmountValueTv = findViewById(R.id.orderAmountValueTv);
            balanceValueTv = findViewById(R.id.balanceValueTv);
            paidValueTv = findViewById(R.id.paidValueTv);
            nextFollowUpValueTv = findViewById(R.id.nextFollowUpValueTv);
            lastUpdateValueTv = findViewById(R.id.lastUpdateValueTv);
            clientMobileTextView = findViewById(R.id.clientMobileTextView);
            hideContactDetailsGroup = findViewById(R.id.hideContactDetailsGroup);
            id_avi_progressbar = findViewById(R.id.id_avi_progressbar);
            clientImageView = findViewById(R.id.clientImageView);
            multipleContactRecyclerView = findViewById(R.id.multipleContactRecyclerView);
            recyclerviewHeadingTv = findViewById(R.id.recyclerviewHeadingTv);
            clientCheckInHistoryLinkTv = findViewById(R.id.clientCheckInHistoryLinkTv);
            // Adds the underline flag to the existing paint flags so the text reads as a link.
            clientCheckInHistoryLinkTv.setPaintFlags(clientCheckInHistoryLinkTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            sessionLite = new SessionLite(this);
            activity = getIntent().getStringExtra("activity");

            // Only a launch from NewHistoryActivity supplies the ids; from any other screen,
            // clientId and enquiryId stay empty strings.
            if (activity.equals("NewHistoryActivity")) {
                historyList = Utils.getInstance().getHistoryResponses();
                clientId = getIntent().getStringExtra("clientId");
                enquiryId = getIntent().getStringExtra("enquiryId");

            }

            // A placeholder, replaced by the response body once the request succeeds.
            clientDataResp = new ClientDataResp();
            callClientDetails();

            clientCheckInHistoryLinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent clientCheckin = new Intent(ClientActivityFromHistory.this, ClientCheckinList.class);
                    clientCheckin.putExtra("clientId", clientId);
                    startActivity(clientCheckin);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "onCreate:" + e.getMessage());
        }
    }

    private void callClientDetails() {

        id_avi_progressbar.setVisibility(View.VISIBLE);
        // String.valueOf leaves a non-null id unchanged and turns a null one into the text "null".
        BaseActivity.apiInterface.getClentData(clientId, String.valueOf(enquiryId)).enqueue(new Callback<ClientDataResp>() {

            @Override
            public void onResponse(@NonNull Call<ClientDataResp> call, @NonNull Response<ClientDataResp> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "callClientDetails: " + new Gson().toJson(response.body()));

                    clientDataResp = response.body();
                    // The summary request starts only from here, so historySummeryResp is always
                    // filled after clientDataResp. The progress indicator is left showing while it
                    // runs.
                    callHistorySummery();
                    if (clientDataResp.multiple_contact.size() > 0) {

                        hideContactDetailsGroup.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "callClientDetails: Not Success");
                    // Hidden here because the chained call that would otherwise hide it is not
                    // made.
                    id_avi_progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ClientDataResp> call, @NonNull Throwable t) {
                Log.i(TAG, "callClientDetails: fail" + t.getMessage());
                id_avi_progressbar.setVisibility(View.GONE);
            }
        });

    }

    private void callHistorySummery() {

        BaseActivity.apiInterface.getHistorySummery(clientId).enqueue(new Callback<HistorySummeryResp>() {
            @Override
            public void onResponse(@NonNull Call<HistorySummeryResp> call, @NonNull Response<HistorySummeryResp> response) {
                if (response.isSuccessful()) {
                    try {

                        historySummeryResp = response.body();

                        // Summary fields are filled first; the client fill-in below reads
                        // historySummeryResp again to compute the balance. Each method catches its
                        // own exceptions, so a failure in one does not skip the other.
                        assignValuesFromHistorySummery();

                        assignValuesFromClientSetDetails();

                        id_avi_progressbar.setVisibility(View.GONE);
                        Log.e(TAG, "callHistorySummery: Success");

                    } catch (Exception e) {
                        Log.e(TAG, "callHistorySummery: exception" + e.toString());
                        id_avi_progressbar.setVisibility(View.GONE);
                    }
                } else {
                    Log.e(TAG, "callHistorySummery:Not Success");
                    id_avi_progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<HistorySummeryResp> call, @NonNull Throwable t) {
                Log.e(TAG, "callHistorySummery onFailure: " + t.toString());
                id_avi_progressbar.setVisibility(View.GONE);
            }
        });

    }

    private void assignValuesFromClientSetDetails() {
        try {
            clientNameTextView.setText(clientDataResp.clients.client_name);
            clientTypeTextView.setText(clientDataResp.clients.type_name);
            clientCreatedDateTextView.setText(reverseDate(clientDataResp.clients.created_date));
            clientLocationTextView.setText(clientDataResp.clients.client_location);

            // user_logo is a path appended to Config.IMAGE_URL_UPLOADS. Glide crops the image to a
            // circle and caches both the source and the transformed result on disk.
            String imageUrl = Config.IMAGE_URL_UPLOADS + clientDataResp.clients.user_logo;
            Glide.with(this)
                    .load(imageUrl)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(clientImageView);

            paidValueTv.setText(clientDataResp.clients.advance);

            // Stays 0 unless there is a summary row, a closed amount and an advance, and the
            // closed amount is non-zero.
            float balance = 0;

            if (!historySummeryResp.summery_for_history.isEmpty() &&
                    historySummeryResp.summery_for_history.get(0).closed_amount != null &&
                    clientDataResp.clients.advance != null) {
                float orderAmount = Float.parseFloat(historySummeryResp.summery_for_history.get(0).closed_amount);
                float paidAmount = Float.parseFloat(clientDataResp.clients.advance);
                if (orderAmount != 0) {
                    // For closed_amount "5000" and advance "1200", balance is 3800.0. Text that is
                    // not a number makes parseFloat throw, and the catch below then skips the
                    // remaining fields.
                    balance = orderAmount - paidAmount;
                }
            }

            // Shown in float form, so a balance of 3800 appears as 3800.0.
            balanceValueTv.setText(String.valueOf(balance));

            clientMobileTextView.setText(clientDataResp.clients.client_mobile_number);
            clientCreatedUserNameTv.setText(clientDataResp.clients.full_name);
            clientBranchTv.setText(clientDataResp.clients.branch_name);
            clientRegionTv.setText(clientDataResp.clients.region_name);
            nextFollowUpValueTv.setText(reverseDate(clientDataResp.clients.lastfollow_up_date));
            lastUpdateValueTv.setText(reverseDate(clientDataResp.clients.lastupdate_date));

            // A new adapter is built each time the data is filled in, replacing any earlier one.
            clintContactAdapter = new ClintContactAdapter(clientDataResp.multiple_contact, this);
            multipleContactRecyclerView.setAdapter(clintContactAdapter);

        } catch (Exception e) {
            Log.i(TAG, "assignValuesFromClientSetDetails: " + e.getMessage());
        }
    }


    private void assignValuesFromHistorySummery() {
        try {
            // Only the first summary row is used; an empty list throws, and the catch leaves all
            // four fields unchanged.
            enquiryCountValueTv.setText(historySummeryResp.summery_for_history.get(0).active);
            enquiryAmountValueTv.setText(historySummeryResp.summery_for_history.get(0).active_amount);
            orderCountValueTv.setText(historySummeryResp.summery_for_history.get(0).closed);
            orderAmountValueTv.setText(historySummeryResp.summery_for_history.get(0).closed_amount);
        } catch (Exception e) {
            Log.i("assignValuesFromHistorySummery: ", e.getMessage());
        }
    }


    /**
     * Converts server text in yyyy-MM-dd HH:mm:ss form into day-month-year order with a 12-hour
     * clock and an AM/PM marker. Returns an empty string when parsing fails, and also for null
     * input, which the general catch handles.
     */
    private String reverseDate(String strDate) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = inputFormat.parse(strDate);
            SimpleDateFormat outFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            String goal = outFormat.format(date);
            return goal;

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        return "";
    }


}
