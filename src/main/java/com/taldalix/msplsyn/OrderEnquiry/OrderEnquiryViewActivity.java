/*
 * Shows one enquiry or order read-only: its number, status, dates, assigned user and source, the
 * client's contact details, the product lines and the amounts. Reached from the "View" action of
 * the enquiry/order lists (OrderadvancedsearchActivity) and the expected-closure list, which put
 * the enquiry id in "enquiry_id" and where they come from in "activity_from". Everything is loaded
 * with one GetEnquiryByID request; the edit menu item opens OrderEnquiryAddActivity on the same
 * enquiry.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.ProductAdapter;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryViewActivity extends BaseActivity {

    private static final String TAG = "OrderEnquiryViewActivity";

    private String enquiryId;
    private String activityFrom;
    /**
     * "1" enquiry, "2" order; decides the title and which list the edit screen returns to.
     */
    private String enqTypeId = "1";
    private EnqByIdResp enqByIdResp;

    private AVLoadingIndicatorView avlProgress;
    private LinearLayout detailsLayout;
    private TextView txtNoData;
    private TextView txtEnquiryNo, txtStatus, txtCreatedDate, txtFollowUpDate, txtExpectedClosure,
            txtAssignedUser, txtSource, txtBranch;
    private TextView txtClientName, txtClientMobile, txtClientEmail, txtClientLocation;
    private TextView txtProductCount, txtNoProducts;
    private TextView txtTotal, txtTax, txtDiscount, txtGrandTotal, txtAdvance, txtBalance, txtComments;
    private ProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_enquiry_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("View");
        }

        Intent intent = getIntent();
        enquiryId = intent.getStringExtra("enquiry_id");
        activityFrom = intent.getStringExtra("activity_from");
        Log.i(TAG, "onCreate: enquiry " + enquiryId + " from " + activityFrom);

        avlProgress = findViewById(R.id.id_view_progressbar);
        detailsLayout = findViewById(R.id.id_view_details_layout);
        txtNoData = findViewById(R.id.id_view_no_data_txt);

        txtEnquiryNo = findViewById(R.id.id_view_enquiry_no_txt);
        txtStatus = findViewById(R.id.id_view_status_txt);
        txtCreatedDate = findViewById(R.id.id_view_created_date_txt);
        txtFollowUpDate = findViewById(R.id.id_view_follow_up_txt);
        txtExpectedClosure = findViewById(R.id.id_view_expected_closure_txt);
        txtAssignedUser = findViewById(R.id.id_view_assigned_user_txt);
        txtSource = findViewById(R.id.id_view_source_txt);
        txtBranch = findViewById(R.id.id_view_branch_txt);

        txtClientName = findViewById(R.id.id_view_client_name_txt);
        txtClientMobile = findViewById(R.id.id_view_client_mobile_txt);
        txtClientEmail = findViewById(R.id.id_view_client_email_txt);
        txtClientLocation = findViewById(R.id.id_view_client_location_txt);

        txtProductCount = findViewById(R.id.id_view_product_count_txt);
        txtNoProducts = findViewById(R.id.id_view_no_products_txt);
        RecyclerView productRecyclerView = findViewById(R.id.id_view_products_recycler_view);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        productAdapter = new ProductAdapter(this, new ArrayList<EnqByIdResp.Product>());
        productRecyclerView.setAdapter(productAdapter);

        txtTotal = findViewById(R.id.id_view_total_txt);
        txtTax = findViewById(R.id.id_view_tax_txt);
        txtDiscount = findViewById(R.id.id_view_discount_txt);
        txtGrandTotal = findViewById(R.id.id_view_grand_total_txt);
        txtAdvance = findViewById(R.id.id_view_advance_txt);
        txtBalance = findViewById(R.id.id_view_balance_txt);
        txtComments = findViewById(R.id.id_view_comments_txt);

        detailsLayout.setVisibility(View.GONE);
        txtNoData.setVisibility(View.GONE);

        if (enquiryId == null || enquiryId.isEmpty() || enquiryId.equals("0")) {
            txtNoData.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No enquiry to show", Toast.LENGTH_SHORT).show();
        } else {
            getEnquiryDetails();
        }
    }

    private void getEnquiryDetails() {
        avlProgress.setVisibility(View.VISIBLE);
        Call<EnqByIdResp> call = apiInterface.getDetailsbyID(enquiryId);
        call.enqueue(new Callback<EnqByIdResp>() {
            @Override
            public void onResponse(Call<EnqByIdResp> call, Response<EnqByIdResp> response) {
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().enquiry != null) {
                    try {
                        enqByIdResp = response.body();
                        showDetails(enqByIdResp);
                    } catch (Exception e) {
                        Log.e(TAG, "getEnquiryDetails: " + e.getMessage());
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "getEnquiryDetails: Not Success " + response.code());
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<EnqByIdResp> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
                Toast.makeText(OrderEnquiryViewActivity.this, "Could not load the details", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "getEnquiryDetails: onFailure " + t.getMessage());
            }
        });
    }

    private void showDetails(EnqByIdResp resp) {
        EnqByIdResp.Enquiry enquiry = resp.enquiry;
        if (enquiry.enq_type_id != null && !enquiry.enq_type_id.isEmpty()) {
            enqTypeId = enquiry.enq_type_id;
        }
        String kind = enqTypeId.equals("2") ? "Order" : enqTypeId.equals("3") ? "Service" : "Enquiry";
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(kind + " #" + enquiry.enquiry_id);
        }
        // The edit item depends on the kind, so the menu is rebuilt now that it is known.
        invalidateOptionsMenu();

        String currency = text(enquiry.currency_symbol);

        txtEnquiryNo.setText(kind + " no: " + text(enquiry.enquiry_id));
        txtStatus.setText("Status: " + text(enquiry.enquiry_status_name));
        txtCreatedDate.setText("Created: " + reverseDate(enquiry.created_date));
        txtFollowUpDate.setText("Follow up: " + reverseDate(enquiry.follow_up_date));
        txtExpectedClosure.setText("Expected closure: " + reverseDate(enquiry.expected_closure));
        txtAssignedUser.setText("Assigned to: " + text(enquiry.full_name));
        txtSource.setText("Source: " + text(enquiry.source_name));
        txtBranch.setText("Branch: " + text(enquiry.branch_name) + (text(enquiry.region_name).isEmpty() ? "" : ", " + enquiry.region_name));

        // The enquiry carries the client's name and contacts as well; the client object, when sent,
        // is the current record and wins.
        String clientName = enquiry.client_name;
        String mobile = enquiry.client_mobile_number;
        String email = enquiry.client_email;
        String location = enquiry.client_location;
        if (resp.client != null) {
            if (!text(resp.client.client_name).isEmpty()) clientName = resp.client.client_name;
            if (!text(resp.client.client_mobile_number).isEmpty()) mobile = resp.client.client_mobile_number;
            if (!text(resp.client.client_email).isEmpty()) email = resp.client.client_email;
            if (!text(resp.client.client_location).isEmpty()) location = resp.client.client_location;
        }
        txtClientName.setText(text(clientName));
        txtClientMobile.setText("Mobile: " + text(mobile));
        txtClientEmail.setText("E-mail: " + text(email));
        txtClientLocation.setText("Location: " + text(location));

        int productCount = resp.products == null ? 0 : resp.products.size();
        txtProductCount.setText("Products (" + productCount + ")");
        if (productCount > 0) {
            productAdapter.setData(resp.products);
            txtNoProducts.setVisibility(View.GONE);
        } else {
            txtNoProducts.setVisibility(View.VISIBLE);
        }

        txtTotal.setText("Total: " + currency + amount(enquiry.total));
        txtTax.setText("Tax: " + currency + amount(enquiry.total_tax));
        txtDiscount.setText("Discount: " + currency + amount(enquiry.discount));
        txtGrandTotal.setText("Grand total: " + currency + amount(enquiry.grand_total));
        txtAdvance.setText("Paid: " + currency + amount(enquiry.advance));
        txtBalance.setText("Balance: " + currency + amount(enquiry.balance));

        String comments = text(enquiry.comments);
        if (comments.isEmpty()) {
            comments = text(resp.comment);
        }
        txtComments.setText("Comments: " + comments);

        detailsLayout.setVisibility(View.VISIBLE);
    }

    private String text(String value) {
        if (value == null || value.equalsIgnoreCase("null")) {
            return "";
        }
        return value.trim();
    }

    /**
     * Formats a money string with two decimals; text that is not a number is shown as it is.
     */
    private String amount(String value) {
        String v = text(value);
        if (v.isEmpty()) {
            return "0.00";
        }
        try {
            return String.format(Locale.getDefault(), "%.2f", Double.parseDouble(v));
        } catch (NumberFormatException e) {
            return v;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" becomes "dd-MM-yyyy"; anything else is shown as sent.
     */
    private String reverseDate(String value) {
        String v = text(value);
        if (v.isEmpty()) {
            return "";
        }
        String datePart = v.contains(" ") ? v.substring(0, v.indexOf(' ')) : v;
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = inputFormat.parse(datePart);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return v;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_enquiry_view, menu);
        // Nothing to edit until the details have loaded.
        menu.findItem(R.id.id_menu_enq_view_edit).setVisible(enqByIdResp != null && !enqTypeId.equals("3"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.id_menu_enq_view_edit) {
            Intent intent = new Intent(OrderEnquiryViewActivity.this, OrderEnquiryAddActivity.class);
            sessionLite.setlitesearchquery("");
            intent.putExtra("Enquiryid", enquiryId);
            intent.putExtra("activity", enqTypeId.equals("2") ? "orderlist" : "enquirylist");
            intent.putExtra("clientname_checkin", enqByIdResp.enquiry.client_name);
            intent.putExtra("function", "AdvancedSearch");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
