package com.taldalix.msplsyn.OrderEnquiry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.msplsyn.Client.Activity.MultipleClientResp;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private static final String TAG = OrderEnquiryAddActivity.class.getSimpleName();
    private EditText edclientname, edprimaryphonenumber, edlocation, edcomment, edinvoiceid;
    private TextView assignedUserSpinnerTextView, statusSpinnerTextView;
    private String activity, enquirystatusid_spinner, enquiryid_fromresponse, clientnamefromcheckin, function;
    private SessionLite sessionLite;
    private AdditemAdapter additemAdapter;
    private boolean isAddClicked;



    private Boolean isDeductionGreater = false;

    /**
     * Takes the first 10 characters as a yyyy-MM-dd date and reverses it, e.g. "2023-04-09
     * 10:15:00" becomes "09-04-2023". Strings shorter than 10 characters, or null, make substring
     * throw; the exception is logged and "" is returned.
     */
    private String formatDate(String strDate) {
        String resultDate = "";
        try {
            String date = strDate.substring(0, 10);
            resultDate = getReverseDate(date);
        } catch (Exception e) {
            Log.e(TAG, "formatDate: " + e.getMessage());
        }
        return  resultDate;
    }

    /**
     * Returns "" for anything that is not exactly 10 characters, for the all-zero date
     * "0000-00-00", and for text SimpleDateFormat cannot parse; callers must accept an empty
     * result.
     */
    private String getReverseDate(String strDate) {
        String formattedDate = "";
        try {

            Log.e("reverseDate ", strDate);
            if (strDate.length() == 10) {

                // An all-zero date would not reach the formatter; it is treated as "no date" and
                // yields "".
                if (!strDate.equals("0000-00-00")) {

                    DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    Date date = inputDateFormat.parse(strDate);

                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                    formattedDate = outputDateFormat.format(date);
                }
            }
        } catch (ParseException pe) {
            Log.e("reverseDatePE ", pe.getMessage());
        } catch (Exception e) {
            Log.e("reverseDateE ", e.getMessage());
        }

        return formattedDate;
    }




    /**
     * Positive button submits the enquiry; the negative button clears isAddClicked so the user can
     * try again.
     */
    private void alertConfirmation(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // isAddClicked stays true here; it is expected to be reset by whichever
                        // status dialog follows the save.
                        saveNewEnuiry();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        isAddClicked = false;
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shown for failures: dismissing clears isAddClicked so Save can be pressed again, and the
     * screen stays open.
     */
    private void alertStatus(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        isAddClicked = false;

                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shown after a successful save: clears isAddClicked and then leaves the screen through
     * onBackPressed.
     */
    private void alertSuccessStatus(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        isAddClicked = false;

                        dialog.dismiss();

                        goBack();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }



    /**
     * Either button leaves this screen: "Yes" opens PaymentActivity for the saved enquiry and
     * finishes, "No" goes back.
     */
    private void alertPayment(String title, String message, String btnText) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        Intent in = new Intent(getApplicationContext(), PaymentActivity.class);
                        // enquiryid_fromresponse must already hold the id of the saved enquiry,
                        // otherwise PaymentActivity receives null.
                        in.putExtra("Enquiryid", enquiryid_fromresponse);
                        // Orders and enquiries started from a check-in return to the check-in flow
                        if (activity.equals("addorderfrom_checkin")|| activity.equals("addenquiryfrom_checkin")) {
                            in.putExtra("pagename", "fromeditenquirycheckin");
                            in.putExtra("clientname_checkin", clientnamefromcheckin);
                        } else {
                            in.putExtra("pagename", "frommain");
                        }
                        in.putExtra("function", function);
                        startActivity(in);
                        // finish() removes this screen so Back from PaymentActivity does not
                        // return to an already saved form.
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        goBack();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    private void goBack() {
        onBackPressed();
    }



    /**
     * Runs the mandatory-field checks in a fixed order and stops at the first failure, so only one
     * error is shown per tap except when contact name, number, location and product list are all
     * empty. The save confirmation is shown only when every check passes and checkFollowupDate()
     * returns true.
     */
    private void validateFields() {
        try {

            // Guard against double submission: isAddClicked is set just before the confirmation
            // dialog opens and is cleared by the "No" button or by the status dialogs, so taps in
            // between are ignored.
            if (isAddClicked) {
                return;
            }

            // All-empty case marks all three text fields at once; any other combination falls
            // through to the single-field branches below.
            if (edclientname.getText().toString().length() == 0 &&
                    edprimaryphonenumber.getText().toString().length() == 0 &&
                    edlocation.getText().toString().length() == 0 && additemAdapter.getClist().isEmpty()) {

                edclientname.setError("Contact name is required");
                edprimaryphonenumber.setError("Contact number is required");
                edlocation.setError("Location is required");
                Toast.makeText(this, "Please fill the mandatory fields", Toast.LENGTH_SHORT).show();

            } else if (edclientname.getText().toString().length() == 0) {
                edclientname.setError("Contact name is required");

            } else if (edprimaryphonenumber.getText().toString().length() == 0) {
                edprimaryphonenumber.setError("Contact number is required");
            } else if (edlocation.getText().toString().length() == 0) {
                edlocation.setError("Location is required");

            } else if (additemAdapter.getClist().isEmpty()) {
                Toast.makeText(this, "Please Add Product", Toast.LENGTH_SHORT).show();
            } else if (enquirystatusid_spinner.equals("11") && edinvoiceid.getText().toString().length() == 0) {

                if (edinvoiceid.getText().toString().length() == 0) {
                    edinvoiceid.setError("Invoice id  is required");
                }

            } else if (assignedUserSpinnerTextView.getText() == null) {
                Toast.makeText(this, "Please Select Assigned User", Toast.LENGTH_SHORT).show();
            } else if(edcomment.getText().toString().length() == 0) {

                Toast.makeText(this, "Please Enter Comment", Toast.LENGTH_SHORT).show();
                edcomment.setError("Comment is required");

            } else if (isDeductionGreater) {

                Toast.makeText(this, "Deduction amount can't be greater than Net amount", Toast.LENGTH_SHORT).show();
            } else if ((statusSpinnerTextView.getText()).equals("Select")) {
                statusSpinnerTextView.setError("Select Status");
                Toast.makeText(this, "Please Select Status", Toast.LENGTH_SHORT).show();
            } else if (checkFollowupDate()) {

                // Set before showing the dialog so a second tap while it is open returns early at
                // the guard above.
                isAddClicked = true;
                alertConfirmation("SL Smart", "Are you sure to Save ?", "Yes");

            } else {
                Toast.makeText(this, "Please Change Followup Date", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("validateFields", e.getMessage());
        }
    }


    /**
     * Fills contact name and mobile from the first record returned; an unsuccessful response, null
     * body or empty list leaves the fields unchanged, and failures are only logged.
     */
    private void getMultipleClientDetails(String multiclientid) {
        Log.e(TAG, "getMultipleClientDetails "+multiclientid);

        Call<List<MultipleClientResp>> apiCall = apiInterface.getMultipleClientDetails(String.valueOf(sessionLite.getliteCompanyid()), multiclientid);

        apiCall.enqueue(new Callback<List<MultipleClientResp>>() {
            @Override
            public void onResponse(Call<List<MultipleClientResp>> call, Response<List<MultipleClientResp>> response) {
                if (response.isSuccessful()) {
                    List<MultipleClientResp> clientList = response.body();

                    if (clientList != null && clientList.size() > 0) {

                        // Only the first client is used even when several are returned.
                        MultipleClientResp clientResp = clientList.get(0);

                        edclientname.setText(clientResp.mulclient_name);
                        edprimaryphonenumber.setText(clientResp.mulclient_mobile);

                    }
                }
            }

            @Override
            public void onFailure(Call<List<MultipleClientResp>> call, Throwable t) {
                Log.e(TAG, "getMultipleClientDetails " + t.getMessage());

            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }


}
