/*
 * Records a client's payment against their outstanding invoice amount and posts it to the server.
 * onCreate reads user and company ids from the session and uses the "pagename" extra to choose
 * where the client id comes from: it is either read from the intent directly, or fetched through
 * an enquiry lookup whose response starts the client-based loads. Volley GET requests fill the
 * invoice, cheque-status and bank spinners and the total, paid and balance labels. Spinner
 * listeners copy the chosen rows' ids from the stored JSON arrays into fields. When the button's
 * checks pass, Payment reads those fields and the form, builds a PaymentBody and sends it through
 * Retrofit.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class PaymentActivity extends AppCompatActivity {

    String Clientid;
    String Companyid;
    String Companyidvalue;
    String Loggeduserid;

    String Innvoice_id, Sale_date;
    String Paymentoptionid;
    String Amount;
    String Comment;
    String Pagename, Enquiryid;
    /**
     * Filled from the chosen invoice row. The slave id's default of "0" tells Payment that no
     * invoice was picked. The number and date are read only once the slave id has changed, so
     * their null start values are never sent.
     */
    String invoiceno_fromspinner, invoicedate_fromspinner, invoiceslaveid_fromspinner = "0";
    /**
     * Sent as enquiry_id. It stays "0" unless an invoice row has been chosen, and then takes that
     * row's leadid.
     */
    String enquiryidfrom_spinner = "0";

    String Paymentdate;

    AlertDialog progressBar;
    EditText edamount;
    EditText edcomment;
    TextView tvpaymentdate, tvchequedate;
    TextView tvgrandtotal;
    TextView tvpaid;
    TextView tvbalance;
    Button btpayment;

    int paymentamount;

    ArrayList<String> paymentmodes_stringlist;
    ArrayAdapter<String> paymentmodeAdapter;
    Spinner paymentmodespinner;
    Spinner invoicespinner;

    /**
     * Holds the rows from getOrderList in server order. The invoice spinner's row n maps to index
     * n-1, because the list shown has a header row at position 0.
     */
    JSONArray jsonArrayinvoice;
    JSONObject paymentobj;
    SessionLite sessionLite;

    ConstraintLayout chequedetailslayout;
    TextView tvchequedetails;
    EditText edchequeno;
    Spinner statusspinner, bankspinner;
    ArrayList<String> statuslist;
    ArrayList<String> banklist;
    /**
     * Same offset as the invoice rows: spinner position p maps to index p-1 in these arrays,
     * because each list starts with "SELECT".
     */
    JSONArray jsonArraystatus, jsonArraybank;

    ArrayAdapter<String> statusAdapter, bankAdapter;

    /**
     * Filled by getamountlist as the server's strings. The button compares Balance and Advance
     * with "0" as text and parses them as floats for the amount limit. Currentdate is the payment
     * label's start value in dd-MM-yyyy.
     */
    String Advance, Balance, Grand_Total, Currentdate;
    TextView txtTrnNo;
    JSONArray jsonArray;
    JSONObject jsonobject1, json_object;
    JSONObject jsoninnerobj;

    String Client_id;
    /**
     * Both ids default to "0". That is the value sent if the cheque mode is chosen before any
     * status or bank row has been picked.
     */
    String chequestatusid_fromspinner = "0";
    String bankid_fromspinner = "0";
    ArrayAdapter<String> invoiceAdapter;
    ArrayList<String> invoicelist;
    String checkinclientname;


    /**
     * Kept only to pass back as the "function" extra when a failed payment opens the order search
     * screen.
     */
    String function="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Any exception during setup is caught here and logged under the "Payment" tag. The views
        // and listeners set up before the failing line stay in place.
        try {
            progressBar = new SpotsDialog(PaymentActivity.this);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            tvgrandtotal = findViewById(R.id.tvtotal);
            tvpaid = findViewById(R.id.tvpaid);
            tvbalance = findViewById(R.id.tvbalance);
            edamount = findViewById(R.id.edamount);
            edcomment = findViewById(R.id.edcomment);
            tvpaymentdate = findViewById(R.id.edpaymentdate);
            paymentmodespinner = findViewById(R.id.sppaymentspinner);
            invoicespinner = findViewById(R.id.spinvoicespinner);

            statusspinner = findViewById(R.id.spstatus);
            bankspinner = findViewById(R.id.spbank);
            btpayment = findViewById(R.id.paymentbutton);
            chequedetailslayout = findViewById(R.id.constraintLayout3);
            tvchequedetails = findViewById(R.id.textView43);
            edchequeno = findViewById(R.id.edchequeno);
            tvchequedate = findViewById(R.id.textView39);

            txtTrnNo = findViewById(R.id.id_tr_number);
            sessionLite = new SessionLite(this);
            // Session ids become strings because they go into request URLs and into the
            // PaymentBody fields.
            Loggeduserid = String.valueOf(sessionLite.getliteUserid());
            Companyidvalue = String.valueOf(sessionLite.getliteCompanyid());




            // The payment label starts at today's date in dd-MM-yyyy and the cheque label in
            // yyyy-MM-dd, so a payment can be submitted without opening a picker.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Currentdate = dateFormat.format(date);

            tvpaymentdate.setText(Currentdate);
            tvchequedate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));


            final Intent intent = getIntent();
            // Every caller must supply the "pagename" extra. Each branch below calls equals on it
            // directly.
            Pagename = intent.getStringExtra("pagename");

            function = intent.getStringExtra("function");

            if (Pagename.equals("Checkin") || Pagename.equals("E_fromcheckin") || Pagename.equals("O_fromcheckin") || Pagename.equals("Editorder_checkin") || Pagename.equals("Editenquiry_checkin") || Pagename.equals("Editenquirypayment_checkin") || Pagename.equals("Editorderpayment_checkin") || Pagename.equals("fromeditenquirycheckin")) {
                checkinclientname = intent.getStringExtra("clientname_checkin");
            }

            // The two edit-payment pages show their passed client id in a toast. They are not "C"
            // or "Checkin", so they take the enquiry branch below, and Clientid is later
            // overwritten by the client_id that getInvoicedata_byID receives.
            if (Pagename.equals("Editenquirypayment_checkin") || Pagename.equals("Editorderpayment_checkin")) {
                Clientid = intent.getStringExtra("Clientid_fromedit");
                Toast.makeText(this, Clientid, Toast.LENGTH_SHORT).show();
            }
            // For "C" and "Checkin" the client id arrives in the intent, so invoices and amounts
            // load right away. Any other page name is treated as enquiry-based: the client id is
            // fetched first, and both loads are started from that response.
            if (Pagename.equals("C") || Pagename.equals("Checkin")) {
                Clientid = intent.getStringExtra("Clientid");
                loadinvoicelisttospinner(Clientid);
                getamountlist(Clientid);

            } else {
                Enquiryid = intent.getStringExtra("Enquiryid");
                getInvoicedata_byID();
            }
            // These three lists don't depend on the client, so they load on every path.
            loadpaymentmodespinner();
            loadstatusspinner();
            loadbankspinner();


            invoicespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the "Select" header and is ignored, so going back to it keeps
                    // the ids from the last real choice. For example, picking position 2 reads
                    // jsonArrayinvoice index 1.
                    if (position != 0) {
                        try {

                            JSONObject json = jsonArrayinvoice.getJSONObject(position - 1);

                            invoiceslaveid_fromspinner = json.getString("invoice_slave_id");
                            invoicedate_fromspinner = json.getString("invoice_date");
                            invoiceno_fromspinner = json.getString("invoiceno");
                            enquiryidfrom_spinner = json.getString("leadid");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // The soft keyboard is hidden first because an edit text may still have focus when the
            // date picker opens.
            tvpaymentdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    updateDate();
                }
            });

            tvchequedate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    updateDates();
                }
            });


            // The checks run in order and the first failing one stops the submit. A null Balance
            // means getamountlist has not yet stored a response.
            btpayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Balance == null) {
                        Toast.makeText(PaymentActivity.this, "Amount details not loaded", Toast.LENGTH_SHORT).show();

                    } else if (Balance.equals("0")) {
                        Toast.makeText(PaymentActivity.this, "Payment Already Completed !", Toast.LENGTH_SHORT).show();

                    } else if (paymentmodespinner.getSelectedItem().toString().equals("SELECT")) {

                        ((TextView) paymentmodespinner.getSelectedView()).setError("Paymentmode is required!");

                    } else if (edamount.getText().length() == 0) {
                        edamount.setError("Amount is required !");
                    } else if (Advance.equals("0") && Float.parseFloat(edamount.getText().toString()) > Float.parseFloat(Grand_Total)) {
                        edamount.setError("Enter valid Amount");

                    } else if (!Advance.equals("0") && Float.parseFloat(edamount.getText().toString()) > Float.parseFloat(Balance)) {
                        edamount.setError("Enter valid Amount");

                    } else if ((paymentmodespinner.getSelectedItem().toString().equals("Cheque")) && edchequeno.getText().toString().length() == 0) {

                        edchequeno.setError("Cheque no is required !");
                    } else if ((paymentmodespinner.getSelectedItem().toString().equals("Cheque")) && statusspinner.getSelectedItem().toString().equals("SELECT")) {

                        Toast.makeText(PaymentActivity.this, "Select Cheque Status", Toast.LENGTH_SHORT).show();

                    } else if ((paymentmodespinner.getSelectedItem().toString().equals("Cheque")) && bankspinner.getSelectedItem().toString().equals("SELECT")) {

                        Toast.makeText(PaymentActivity.this, "Select Bank", Toast.LENGTH_SHORT).show();

                    } else {

                        // The progress dialog is shown before the request starts. Each outcome
                        // path in Payment dismisses it if it is still showing.
                        progressBar.show();
                        Toast.makeText(PaymentActivity.this, "Payment", Toast.LENGTH_SHORT).show();
                        Payment();
                    }
                }
            });

            statusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position p maps to jsonArraystatus index p-1. Position 0 keeps the previous
                    // id.
                    if(position!=0){
                        try {
                            JSONObject json = jsonArraystatus.getJSONObject(position-1);
                            chequestatusid_fromspinner = json.getString("cheque_status_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same header offset as the status spinner, here reading bank_id from
                    // jsonArraybank.
                    if(position!=0){
                        try {
                            JSONObject json = jsonArraybank.getJSONObject(position-1);
                            bankid_fromspinner = json.getString("bank_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            paymentmodespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking the "SELECT" header leaves the cheque section's visibility as it
                    // was.
                    if(position!=0){
                        try {
                            // position 2 is "Cheque"
                            if (position == 2) {
                                chequedetailslayout.setVisibility(View.VISIBLE);
                                tvchequedetails.setVisibility(View.VISIBLE);

                            } else {
                                chequedetailslayout.setVisibility(View.GONE);
                                tvchequedetails.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            Log.e("Payment", e.getMessage());
        }
    }

    /**
     * Builds the bank list as a "SELECT" header followed by each bank_name in server order. The
     * adapter is attached only after the response parses. A network error is ignored, and a parse
     * error is shown as a toast.
     */
    private void loadbankspinner() {
        banklist = new ArrayList<String>();
        banklist.add("SELECT");
        // The bank list is fetched per company, using the session's company id.
        String api = Config.LITE_URL_DEFAULT + "GetBankList/" + Companyidvalue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            jsonArraybank = new JSONArray(response);

                            int siz_list = jsonArraybank.length();

                            if (siz_list > 0) {
                                int i;
                                for (i = 0; i < siz_list; i++) {
                                    JSONObject json = jsonArraybank.getJSONObject(i);
                                    String bankName = json.getString("bank_name");

                                    banklist.add(bankName);
                                }
                            }

                            bankAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, banklist);
                            bankAdapter.setDropDownViewResource(R.layout.spinner_item);
                            bankspinner.setAdapter(bankAdapter);
                            bankAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {

                            Toast.makeText(PaymentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    /**
     * Same flow as loadbankspinner, using the status_name of each row from GetChequeStatus, which
     * takes no id in its path.
     */
    private void loadstatusspinner() {
        statuslist = new ArrayList<String>();
        statuslist.add("SELECT");
        String api = Config.LITE_URL_DEFAULT + "GetChequeStatus";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            jsonArraystatus = new JSONArray(response);

                            int siz_list = jsonArraystatus.length();

                            if (siz_list > 0) {
                                int i;
                                for (i = 0; i < siz_list; i++) {
                                    JSONObject json = jsonArraystatus.getJSONObject(i);
                                    String statusName = json.getString("status_name");

                                    statuslist.add(statusName);
                                }
                            }

                            statusAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, statuslist);
                            statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                            statusspinner.setAdapter(statusAdapter);
                            statusAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {

                            Toast.makeText(PaymentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");

    }

    /**
     * The order of this fixed list matters. The mode listener treats position 2 as Cheque, and
     * Payment maps the names Cash, Cheque and Online to option ids "1", "2" and "3".
     */
    private void loadpaymentmodespinner() {

        paymentmodes_stringlist = new ArrayList<String>();
        paymentmodes_stringlist.add("SELECT");
        paymentmodes_stringlist.add("Cash");
        paymentmodes_stringlist.add("Cheque");
        paymentmodes_stringlist.add("Online");
        paymentmodeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, paymentmodes_stringlist);
        paymentmodeAdapter.setDropDownViewResource(R.layout.spinner_item);

        paymentmodespinner.setAdapter(paymentmodeAdapter);
        paymentmodeAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only after the button's checks pass. It copies the form into fields, maps the mode to
     * an option id, fills a PaymentBody and enqueues the Retrofit call with the logged-in user id
     * as the first argument.
     */
    private void Payment() {

        try {

            Amount = edamount.getText().toString();
            Comment = edcomment.getText().toString();
            Paymentdate = tvpaymentdate.getText().toString();
            ChequeDate = tvchequedate.getText().toString();
            Chequeno = edchequeno.getText().toString();
            // The mode name picks the option id. For example, "Online" gives "3". "SELECT" cannot
            // reach this point because the button rejects it.
            if (paymentmodespinner.getSelectedItem().toString().equals("Cash")) {

                Paymentoptionid = "1";

            } else if (paymentmodespinner.getSelectedItem().toString().equals("Cheque")) {

                Paymentoptionid = "2";

            } else if (paymentmodespinner.getSelectedItem().toString().equals("Online")) {

                Paymentoptionid = "3";
            }

            PaymentBody paymentBody = new PaymentBody();
            paymentBody.payment_master_id = "0";
            paymentBody.client_id = Clientid;
            paymentBody.received_user_id = Loggeduserid;
            paymentBody.payment_option_id = Paymentoptionid;
            // The payment label is dd-MM-yyyy, so it is turned into yyyy-MM-dd before sending. If
            // it fails to parse, an empty string is sent.
            paymentBody.payment_date = setReverseDate(Paymentdate);
            paymentBody.amount = Amount;
            paymentBody.description = Comment;
            paymentBody.company_id = Companyidvalue;
            paymentBody.status_id = "1";
            paymentBody.type = "1";
            paymentBody.enquiry_id = enquiryidfrom_spinner;
            paymentBody.login_user_id = Loggeduserid;


            if (paymentmodespinner.getSelectedItem().toString().equals("Cheque")) {
                paymentBody.cheque_no = Chequeno;
                // The cheque date is sent as shown: its label is yyyy-MM-dd both from onCreate
                // and once the cheque picker sets it through updateLabels.
                paymentBody.cheque_date = ChequeDate;
                paymentBody.cheque_status = chequestatusid_fromspinner;
                paymentBody.bank_id = bankid_fromspinner;
            } else {
                // Modes other than cheque send an empty number, a fixed placeholder date and "0"
                // for the status and bank ids.
                paymentBody.cheque_no = "";
                paymentBody.cheque_date = "2021-01-01";
                paymentBody.cheque_status = "0";
                paymentBody.bank_id = "0";

            }

            // "0" means no invoice row has been chosen, so the invoice fields are sent as "0" and
            // two empty strings.
            if (invoiceslaveid_fromspinner.equals("0")) {
                paymentBody.invoice_slave_id = "0";
                paymentBody.invoiceno = "";
                paymentBody.invoice_date = "";

            } else {
                paymentBody.invoice_slave_id = invoiceslaveid_fromspinner;
                paymentBody.invoiceno = invoiceno_fromspinner;
                paymentBody.invoice_date = invoicedate_fromspinner;

            }

            // The whole request body is logged as JSON through Gson before the call.
            Log.e("PaymentApi", "" + new Gson().toJson(paymentBody));

            BaseActivity.apiInterface.getPaymentDetails(Loggeduserid, paymentBody)
                    .enqueue(new Callback<PaymentResp>() {
                        @Override
                        public void onResponse(Call<PaymentResp> call, retrofit2.Response<PaymentResp> response) {
                            // Only a successful HTTP status closes the screen; a non-successful
                            // response dismisses the progress dialog and leaves the activity open.
                            if (response.isSuccessful()) {

                                Toast.makeText(PaymentActivity.this, "Payment done", Toast.LENGTH_SHORT).show();


                                if (progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                finish();
                            } else {
                                if (progressBar.isShowing()) {
                                    progressBar.dismiss();
                                }
                                Toast.makeText(PaymentActivity.this, "Payment Failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentResp> call, Throwable t) {
                            // A network-level failure shows "Payment Failed", opens the order
                            // search screen with activity "orderlist" and the saved function
                            // extra, and then finishes this screen.
                            Log.e("PaymentApi", "" + t.getMessage());

                            if (progressBar.isShowing()) {
                                progressBar.dismiss();
                            }

                            Toast.makeText(PaymentActivity.this, "Payment Failed", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), OrderadvancedsearchActivity.class);
                            intent.putExtra("activity", "orderlist");
                            intent.putExtra("function",function );

                            startActivity(intent);
                            finish();

                        }
                    });


        } catch (Exception e) {

            // Handles exceptions thrown while building or enqueuing the request the same way
            // onFailure does: it dismisses the dialog, shows a toast and navigates to the order
            // search screen.
            Log.e("PaymentApi", "" + e.getMessage());
            if (progressBar.isShowing()) {
                progressBar.dismiss();

            }
            Toast.makeText(PaymentActivity.this, "Payment Failed", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getApplicationContext(), OrderadvancedsearchActivity.class);
            intent.putExtra("activity", "orderlist");
            intent.putExtra("function",function );
            startActivity(intent);
            finish();

        }

    }

    /**
     * Parses dd-MM-yyyy and formats it as yyyy-MM-dd with the default locale. On a ParseException
     * it prints the trace and returns "".
     */
    private String setReverseDate(String strDate) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat formatTo = new SimpleDateFormat("yyyy-MM-dd");
        String strFinal = "";
        try {
            Date d = formatFrom.parse(strDate);
            strFinal = formatTo.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strFinal;
    }

    /**
     * Builds the invoice list as a "Select" header followed by one row per order, shown as
     * invoiceno, "/ ", amount and then the invoice_date in brackets. The parsed array is kept for
     * the spinner listener's lookups.
     */
    private void loadinvoicelisttospinner(String client_id) {
        invoicelist = new ArrayList<String>();
        invoicelist.add("Select");
        String api = Config.LITE_URL_DEFAULT + "getOrderList/" + client_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Replacing jsonArrayinvoice here keeps its indexes matched to the
                            // list built just below.
                            jsonArrayinvoice = new JSONArray(response);

                            int siz_list = jsonArrayinvoice.length();

                            if (siz_list > 0) {
                                int i;
                                for (i = 0; i < siz_list; i++) {
                                    invoicelist.add(jsonArrayinvoice.getJSONObject(i).getString("invoiceno") + "/ " + jsonArrayinvoice.getJSONObject(i).getString("amount")+ " ("+jsonArrayinvoice.getJSONObject(i).getString("invoice_date")+")");
                                }
                            }

                            invoiceAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, invoicelist);
                            invoiceAdapter.setDropDownViewResource(R.layout.spinner_item);
                            invoicespinner.setAdapter(invoiceAdapter);
                            invoiceAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {

                            Toast.makeText(PaymentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");

    }

    /**
     * Looks up the enquiry named by the Enquiryid extra and reads the nested "enquiry" object. Its
     * client_id becomes Clientid, which Payment later sends.
     */
    private void getInvoicedata_byID() {

        String api = Config.LITE_URL_DEFAULT + "GetEnquiryByID/" + Enquiryid;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            json_object = new JSONObject(response);

                            jsoninnerobj = json_object.getJSONObject("enquiry");

                            Sale_date = jsoninnerobj.getString("sale_date");
                            Innvoice_id = jsoninnerobj.getString("innvoice_id");
                            Clientid = jsoninnerobj.getString("client_id");
                            Companyid = jsoninnerobj.getString("company_id");
                            Client_id = Clientid;
                            // Both loads need the client id, so they are started only from this
                            // response. A failed lookup leaves the invoice list and amounts
                            // unloaded.
                            loadinvoicelisttospinner(Client_id);
                            getamountlist(Client_id);


                        } catch (JSONException e) {

                            Toast.makeText(PaymentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PaymentActivity.this, "Failed to load enquiry details", Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }



    /**
     * Reads only the first element of the returned array. An empty array makes getJSONObject(0)
     * throw, which shows the exception as a toast and leaves Balance null.
     */
    private void getamountlist(String client_id) {

        String api = Config.LITE_URL_DEFAULT + "getAllAmountList/" + Companyidvalue + "/" + client_id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            jsonArray = new JSONArray(response);
                            jsonobject1 = jsonArray.getJSONObject(0);
                            Grand_Total = jsonobject1.getString("inv_amount");
                            Advance = jsonobject1.getString("collected");
                            Balance = jsonobject1.getString("balance");

                            tvgrandtotal.setText(Grand_Total);
                            tvpaid.setText(Advance);
                            tvbalance.setText(Balance);
                            // The amount field is prefilled with the full balance, so submitting
                            // unchanged pays off the balance.
                            edamount.setText(Balance);

                        } catch (JSONException e) {

                            Toast.makeText(PaymentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }

                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PaymentActivity.this, "Amount details not loaded", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }


    /**
     * Filled from the form at the start of Payment.
     */
    String Chequeno, ChequeDate;
    /**
     * Shared by both pickers and set to the current time at creation. Picking a cheque date also
     * moves the payment picker's starting date, and the reverse.
     */
    Calendar dateTime = Calendar.getInstance();
    /**
     * Writes the chosen day into the shared calendar and refreshes only the payment label.
     */
    DatePickerDialog.OnDateSetListener paymentDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    /**
     * Same as the payment listener, but refreshes only the cheque label.
     */
    DatePickerDialog.OnDateSetListener chequeDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabels();
        }
    };

    /**
     * Uses dd-MM-yyyy so that setReverseDate can parse the label when Payment runs.
     */
    private void updateLabel() {

        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tvpaymentdate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Uses yyyy-MM-dd because Payment sends this label's text as cheque_date without conversion.
     */
    private void updateLabels() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tvchequedate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Opens the picker at the shared calendar's date, not at the date currently shown in the
     * label.
     */
    private void updateDate() {
        new DatePickerDialog(PaymentActivity.this, paymentDateListener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();

    }

    private void updateDates() {
        new DatePickerDialog(PaymentActivity.this, chequeDateListener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow, enabled in onCreate, is routed to the back press, which closes
        // this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
