package com.taldalix.msplsyn.OrderEnquiry;
import android.location.LocationListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.wang.avi.AVLoadingIndicatorView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private SessionLite sessionLite;
    private AVLoadingIndicatorView progressBar;

    private RadioButton warm, cold,hot,id_escalated,id_amendments,id_normal;

    private  RadioButton rd1, rd2;
    //Spinner Controls
    private TextView statusSpinnerTextView,assignedUserSpinnerTextView,budgetSpinnerTextView,sourceSpinnerTextView,branchSpinnerTextView;

    //EditText Controls
    private EditText edclientname, edfollowupdate, edprimaryphonenumber, edfollowuptime, edinvoiceid, edcomment, edlocation;
    private EditText tenderDetailsEditTxt,gemNumberEditTxt,dt1_value_txtVew,dt2_value_txtVew,dt3_value_txtVew,dt4_value_txtVew;

    //Initialise Variables
    private String Priorityid,Enquiryid,Full_name;
    private String assigneduserid_spinner;
    private String sourceid_spinner;
    private String budgetid_spinner;
    private String enquirystatusid_spinner;
    private String enquirystatus_masterid_spinner;
    private String Clientid;
    private String activity;
    //This is for Edit Details
    private EnqByIdResp enqByIdResp;
    private String Assigneduserid, Innvoice_id, Client_Email, Whatsapp_Linked, Created_Userid, Last_updated_user_id;
    private String Company_Id, Status_id, Createde_Date, Lastupdated_date, Lastupdated_date_left, Follow_up_date_left;
    private String Enquirystatusname, Sale_date_left;
    private String Sale_date, Roundof, Advance, DefaultBranchid;

    private LinearLayout invoicedatelayout;
    private  LinearLayout invoiceidlayout;

    private TextView tvsalesdate,tvgrandtotal,txtExpClosure;
    private TextView tenderDateTxtVw;

    private TextView tvtotalenquiries, tvclosedenquiries, tvlostenquiries, tvtotalamount, tvpaidamount;
    private String strEpos, dd1Id,dd2Id,dd3Id,dd4Id;
    private TextView tvbalanceamount;

    private EditText eddeducion;
    private  EditText clientEmailTv;
    private final int add;

    private List<AdditemBean> addItemList;
    private TextView tvtotalitems;
    private ConstraintLayout grandtotallayout;

    private AdditemAdapter additemAdapter;
    private float Discountamount;
    int i;




    /**
     * Loads one enquiry by Enquiryid and fills the edit form, the client summary, the item list
     * and the selected ids that later saves send back. The request is asynchronous, so every field
     * below is set on the callback, never before this method returns.
     */
    private void getEditData() {
        progressBar.setVisibility(View.VISIBLE);
        Log.e("getEnquiryByID", "Enquiryid " + Enquiryid);
        Call<EnqByIdResp> call = BaseActivity.apiInterface.getDetailsbyID(Enquiryid);
        // When the response is successful but its body or its enquiry is null, the screen is
        // closed with onBackPressed instead of showing an empty form.
        call.enqueue(new Callback<EnqByIdResp>() {
            @Override
            public void onResponse(Call<EnqByIdResp> call, Response<EnqByIdResp> response) {
                // The progress bar is hidden only inside this branch and in the catch blocks and
                // onFailure.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    enqByIdResp = response.body();
                    Log.e("getEnquiryByID", "resp " + new Gson().toJson(enqByIdResp));

                    if (enqByIdResp != null) {

                        // strEpos is a step marker. It is updated before each risky step so that
                        // both catch blocks can log and toast which step threw. For example, "7 -
                        // ..." means the follow-up date had no time part. Any exception stops
                        // every later step, including the lookups at the end.
                        try {
                            if (enqByIdResp.enquiry != null) {

                                // Client totals arrive as strings, and a missing value falls back
                                // to "0" so the arithmetic below never parses null.
                                if (enqByIdResp.client != null) {
                                    String totalenquiries, closedenquiries, lostenquiries, grandtotal, paid;
                                    if (enqByIdResp.client.total_enq != null) {
                                        totalenquiries = enqByIdResp.client.total_enq;
                                    } else {totalenquiries = "0";}

                                    if (enqByIdResp.client.closed_enq != null) {
                                        closedenquiries = enqByIdResp.client.closed_enq;
                                    } else {closedenquiries = "0";}

                                    if (enqByIdResp.client.lost_enq != null) {
                                        lostenquiries = enqByIdResp.client.lost_enq;
                                    } else {lostenquiries = "0";}

                                    if (enqByIdResp.client.grand_total != null) {
                                        grandtotal = enqByIdResp.client.grand_total;
                                    } else { grandtotal = "0";}

                                    if (enqByIdResp.client.advance != null) {
                                        paid = enqByIdResp.client.advance;
                                    } else {paid = "0";}

                                    // The marker is set to "001" just before the parses. A grand
                                    // total or advance that is not a whole number, such as
                                    // "1500.50", makes Long.valueOf throw NumberFormatException,
                                    // which is reported as "001".
                                    strEpos = "001";
                                    long total_amount = Long.valueOf(grandtotal);
                                    // The balance is grand total minus advance. For example, 1500
                                    // - 400 = 1100. An advance larger than the total gives a
                                    // negative balance, which is shown as is.
                                    long balance_amount = Long.parseLong(grandtotal) - Long.parseLong(paid);
                                    long paid_amount = Long.valueOf(paid);

                                    strEpos = "1";
                                    tvtotalenquiries.setText(totalenquiries);
                                    tvclosedenquiries.setText(closedenquiries);
                                    tvlostenquiries.setText(lostenquiries);

                                    tvtotalamount.setText(setDecimalPoint(total_amount));
                                    tvpaidamount.setText(setDecimalPoint(paid_amount));
                                    tvbalanceamount.setText(setDecimalPoint(balance_amount));

                                }

                                strEpos = "2";
                                if (enqByIdResp.enquiry.client_name != null) {
                                    String cliname = enqByIdResp.enquiry.client_name;
                                    strEpos = "3";
                                    // Only the first character is capitalised and the rest is
                                    // kept. An empty name throws StringIndexOutOfBoundsException
                                    // here, which is reported as step "3".
                                    cliname = cliname.substring(0, 1).toUpperCase() + cliname.substring(1);
                                    strEpos = "4";
                                    edclientname.setText(cliname);
                                }

                                String  clientlocation = "";
                                if (enqByIdResp.enquiry.client_location != null) {
                                    clientlocation = enqByIdResp.enquiry.client_location;
                                }
                                edlocation.setText(clientlocation);

                                strEpos = "5";
                                String clientmobile = "";
                                if (enqByIdResp.enquiry.client_mobile_number != null) {
                                    clientmobile = enqByIdResp.enquiry.client_mobile_number;
                                }
                                edprimaryphonenumber.setText(clientmobile);

                                strEpos = "6";
                                // follow_up_date is expected as "<date> <H:mm:ss>" separated by
                                // one space. Without the space, split[1] throws and the error is
                                // reported as step "7".
                                if (enqByIdResp.enquiry.follow_up_date != null) {
                                    String[] split = enqByIdResp.enquiry.follow_up_date.split(" ");
                                    strEpos = "7";
                                    String validFlloupDate = split[0];
                                    String validFlloupTime = split[1];

                                    String froupdate = getReverseDate(validFlloupDate);
                                    edfollowupdate.setText(froupdate);

                                    // Converts the 24-hour time to 12-hour. "K" runs 0-11, so
                                    // "14:05:00" becomes "2:05 PM" and "12:30:00" becomes "0:30
                                    // PM". The AM/PM text follows the device locale.
                                    Date _24HourDt = new SimpleDateFormat("H:mm:ss", Locale.getDefault()).parse(validFlloupTime);
                                    String _12HourStr = new SimpleDateFormat("K:mm a", Locale.getDefault()).format(_24HourDt);
                                    edfollowuptime.setText(_12HourStr);
                                }

                                strEpos = "8";
                                // Clientid defaults to "0" when the enquiry has no client id.
                                Clientid = "0";
                                if (enqByIdResp.enquiry.client_id != null) {
                                    Clientid = enqByIdResp.enquiry.client_id;
                                }

                                strEpos = "9";
                                if (enqByIdResp.enquiry.sale_date != null) {
                                    tvsalesdate.setText(getReverseDate(enqByIdResp.enquiry.sale_date));
                                }

                                strEpos = "10";
                                if (enqByIdResp.enquiry.innvoice_id != null) {
                                    edinvoiceid.setText(enqByIdResp.enquiry.innvoice_id);
                                }

                                strEpos = "11";
                                // A missing priority defaults to "3", which selects cold. Ids 1-3
                                // drive the hot/warm/cold buttons and ids 4-5 drive the
                                // escalated/amendments/normal buttons. Any other id leaves every
                                // button as it was.
                                Priorityid = "3";
                                if (enqByIdResp.enquiry.priority_id != null) {
                                    Priorityid = enqByIdResp.enquiry.priority_id.trim();
                                }

                                strEpos = "12";
                                if (Priorityid.equals("1")) {
                                    hot.setChecked(true);
                                    warm.setChecked(false);
                                    cold.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("2")) {
                                    warm.setChecked(true);
                                    hot.setChecked(false);
                                    cold.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("3")) {
                                    cold.setChecked(true);
                                    warm.setChecked(false);
                                    hot.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("4")) {
                                    id_escalated.setChecked(true);
                                    id_amendments.setChecked(false);
                                    id_normal.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("5")) {
                                    id_escalated.setChecked(false);
                                    id_amendments.setChecked(true);
                                    id_normal.setChecked(false);
                                    Log.e("Priorityid", Priorityid);
                                } else if (Priorityid.equals("5")) {
                                    id_escalated.setChecked(false);
                                    id_amendments.setChecked(true);
                                    id_normal.setChecked(true);
                                    Log.e("Priorityid", Priorityid);
                                }

                                strEpos = "13";
                                strEpos = "14";
                                String expectedClosureDate = "";
                                if (enqByIdResp.enquiry.expected_closure != null) {
                                    expectedClosureDate = enqByIdResp.enquiry.expected_closure;}

                                strEpos = "15";
                                expectedClosureDate = getReverseDate(expectedClosureDate);
                                txtExpClosure.setText(expectedClosureDate);

                                strEpos = "16";
                                if (enqByIdResp.enquiry.comments != null) {
                                    edcomment.setText(enqByIdResp.enquiry.comments);
                                }
                                strEpos = "17";
                                if (enqByIdResp.enquiry.grand_total != null) {
                                    tvgrandtotal.setText(enqByIdResp.enquiry.grand_total);
                                }
                                strEpos = "18";
                                // The assigned user is kept in two fields: Assigneduserid holds
                                // the loaded value and assigneduserid_spinner holds the current
                                // selection. The label comes from full_name, not from a lookup.
                                if (enqByIdResp.enquiry.assigned_user_id != null) {
                                    Assigneduserid = enqByIdResp.enquiry.assigned_user_id;
                                    assigneduserid_spinner = enqByIdResp.enquiry.assigned_user_id;
                                    assignedUserSpinnerTextView.setText(enqByIdResp.enquiry.full_name);
                                }
                                strEpos = "19";
                                if (enqByIdResp.enquiry.whatsapp_linked != null) {
                                    Whatsapp_Linked = enqByIdResp.enquiry.whatsapp_linked;
                                }

                                strEpos = "20";
                                if (enqByIdResp.enquiry.client_email != null) {
                                    Client_Email = enqByIdResp.enquiry.client_email;
                                    clientEmailTv.setText(Client_Email);
                                }
                                strEpos = "21";
                                if (enqByIdResp.enquiry.created_user_id != null) {
                                    Created_Userid = enqByIdResp.enquiry.created_user_id;
                                }
                                strEpos = "22";
                                if (enqByIdResp.enquiry.company_id != null) {
                                    Company_Id = enqByIdResp.enquiry.company_id;
                                }
                                strEpos = "23";
                                if (enqByIdResp.enquiry.status_id != null) {
                                    Status_id = enqByIdResp.enquiry.status_id;
                                }
                                strEpos = "24";
                                if (enqByIdResp.enquiry.created_date != null) {
                                    Createde_Date = enqByIdResp.enquiry.created_date;
                                }
                                strEpos = "25";
                                if (enqByIdResp.enquiry.last_updated_date != null) {
                                    Lastupdated_date = enqByIdResp.enquiry.last_updated_date;
                                }

                                strEpos = "27";
                                // The last-updated user is taken from the logged-in session and
                                // not from the response, so a save records whoever is editing now.
                                Last_updated_user_id = String.valueOf(sessionLite.getliteUserid());


                                strEpos = "28";
                                if (enqByIdResp.enquiry.last_updated_date_left != null) {
                                    Lastupdated_date_left = enqByIdResp.enquiry.last_updated_date_left;
                                }
                                strEpos = "29";
                                if (enqByIdResp.enquiry.follow_up_date_left != null) {
                                    Follow_up_date_left = enqByIdResp.enquiry.follow_up_date_left;
                                }
                                strEpos = "30";
                                // The status ids are copied only when the status name is present.
                                // A present name with a null master id throws NullPointerException
                                // at the equals call, which is reported as step "30".
                                if (enqByIdResp.enquiry.enquiry_status_name != null) {
                                    Enquirystatusname = enqByIdResp.enquiry.enquiry_status_name;
                                    enquirystatusid_spinner  = enqByIdResp.enquiry.enquiry_status_id;
                                    enquirystatus_masterid_spinner = enqByIdResp.enquiry.enquiry_status_master_id;
                                    statusSpinnerTextView.setText(Enquirystatusname);

                                    // Master status "3" is the only status that shows the invoice
                                    // date and invoice id rows. Every other status hides them.
                                    if (enqByIdResp.enquiry.enquiry_status_master_id.equals("3")){
                                        invoicedatelayout.setVisibility(View.VISIBLE);
                                        invoiceidlayout.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        invoicedatelayout.setVisibility(View.GONE);
                                        invoiceidlayout.setVisibility(View.GONE);
                                    }
                                }
                                strEpos = "31";
                                if (enqByIdResp.enquiry.sale_date_left != null) {
                                    Sale_date_left = enqByIdResp.enquiry.sale_date_left;
                                }
                                strEpos = "32";
                                if (enqByIdResp.enquiry.sale_date != null) {
                                    Sale_date = enqByIdResp.enquiry.sale_date;
                                }
                                strEpos = "33";
                                if (enqByIdResp.enquiry.innvoice_id != null) {
                                    Innvoice_id = enqByIdResp.enquiry.innvoice_id;
                                }
                                strEpos = "34";
                                if (enqByIdResp.enquiry.full_name != null) {
                                    Full_name = enqByIdResp.enquiry.full_name;
                                }
                                strEpos = "35";
                                if (enqByIdResp.enquiry.advance != null) {
                                    Advance = enqByIdResp.enquiry.advance;
                                }
                                strEpos = "399";
                                // The discount is reset to 0 before each load so that a value from
                                // an earlier load cannot carry over. A non-numeric discount string
                                // throws NumberFormatException, which is reported as "399".
                                Discountamount = 0;
                                if (enqByIdResp.enquiry.discount != null) {
                                    Discountamount = Float.parseFloat(enqByIdResp.enquiry.discount);
                                }
                                strEpos = "37";
                                strEpos = "38";
                                Roundof = "0";
                                if (enqByIdResp.enquiry.roundof != null) {
                                    Roundof = enqByIdResp.enquiry.roundof;
                                }
                                strEpos = "39";

                                if (enqByIdResp.enquiry.branch_id != null) {
                                    DefaultBranchid = enqByIdResp.enquiry.branch_id;
                                    branchSpinnerTextView.setText(enqByIdResp.enquiry.branch_name);
                                }
                                if (enqByIdResp.enquiry.source_id != null) {
                                    sourceid_spinner = enqByIdResp.enquiry.source_id;
                                    sourceSpinnerTextView.setText(enqByIdResp.enquiry.source_name);
                                }

                                if (enqByIdResp.enquiry.budget_id != null) {
                                    budgetid_spinner = enqByIdResp.enquiry.budget_id;
                                    budgetSpinnerTextView.setText(enqByIdResp.enquiry.budget_value);
                                }

                                strEpos = "40";

                                // Discount type "1" is a percentage shown from
                                // discount_percentage. Type "2" is a fixed amount. A fixed amount
                                // of 0 leaves both radio buttons unchecked and the deduction field
                                // untouched, so the form reads as having no discount. Any other
                                // type changes nothing.
                                if(enqByIdResp.enquiry.DiscountType != null){
                                    if( enqByIdResp.enquiry.DiscountType.equals("1")){
                                        rd1.setChecked(true);
                                        rd2.setChecked(false);
                                        if(enqByIdResp.enquiry.discount_percentage != null){
                                            eddeducion.setText(enqByIdResp.enquiry.discount_percentage);
                                        }
                                    }else
                                        if( enqByIdResp.enquiry.DiscountType.equals("2")){
                                            // This is an exact float comparison. It is reliable
                                            // here only because the value is either the literal 0
                                            // set above or a parsed value.
                                            if (Discountamount == 0){
                                                rd1.setChecked(false);
                                                rd2.setChecked(false);
                                            }else {
                                                eddeducion.setText(String.valueOf(Discountamount));
                                            rd1.setChecked(false);
                                                rd2.setChecked(true);
                                            }
                                        }
                                }
                                if(enqByIdResp.enquiry.gem_number != null){
                                    gemNumberEditTxt.setText(enqByIdResp.enquiry.gem_number);
                                }
                                if(enqByIdResp.enquiry.tender_date != null){
                                    tenderDateTxtVw.setText(formatDate(enqByIdResp.enquiry.tender_date));
                                }
                                if(enqByIdResp.enquiry.tender_details != null){
                                    tenderDetailsEditTxt.setText(enqByIdResp.enquiry.tender_details);
                                }
                                if(enqByIdResp.enquiry.text_box_1 != null){
                                    dt1_value_txtVew.setText(enqByIdResp.enquiry.text_box_1);
                                }
                                if(enqByIdResp.enquiry.text_box_2 != null){
                                    dt2_value_txtVew.setText(enqByIdResp.enquiry.text_box_2);
                                }
                                if(enqByIdResp.enquiry.text_box_3 != null){
                                    dt3_value_txtVew.setText(enqByIdResp.enquiry.text_box_3);
                                }
                                if(enqByIdResp.enquiry.text_box_4 != null){
                                    dt4_value_txtVew.setText(enqByIdResp.enquiry.text_box_4);
                                }
                                // The drop-down ids are stored before initDynamicFields runs,
                                // which is why that call has to stay after these assignments.
                                if(enqByIdResp.enquiry.drop_down_1 != null){
                                    dd1Id = enqByIdResp.enquiry.drop_down_1;
                                }
                                if(enqByIdResp.enquiry.drop_down_2 != null){
                                    dd2Id = enqByIdResp.enquiry.drop_down_2;
                                }
                                if(enqByIdResp.enquiry.drop_down_3 != null){
                                    dd3Id = enqByIdResp.enquiry.drop_down_3;
                                }
                                if(enqByIdResp.enquiry.drop_down_4 != null){
                                    dd4Id = enqByIdResp.enquiry.drop_down_4;
                                }

                                initDynamicFields();

                                if (enqByIdResp.products != null) {
                                    for (int m = 0; m < enqByIdResp.products.size(); m++) {
                                        // The marker is "41" or "42" followed by the item index.
                                        // For example, "423" means product index 3. A missing
                                        // sale_value makes Float.parseFloat throw, and the error
                                        // is reported as "42<index>".
                                        strEpos = "41" + m;
                                        EnqByIdResp.Product product = enqByIdResp.products.get(m);
                                        strEpos = "42" + m;
                                        // Each loaded product becomes an AdditemBean with enquiry
                                        // id "0". It keeps its enquiry_products_id, which links it
                                        // to its existing product row.
                                        AdditemBean aBean = new AdditemBean("0");
                                        aBean.setEnquiryid("0");
                                        aBean.setEnquiryproductsid(product.enquiry_products_id);
                                        aBean.setProductid(product.product_id);
                                        aBean.setProductname(product.product);
                                        aBean.setQuantity(product.quantity);
                                        aBean.setDefaultprize(product.rate);
                                        aBean.setTotalprize(Float.parseFloat(product.sale_value));
                                        aBean.setTaxamount(product.TaxAmount);
                                        aBean.setTaxincludedexcluded(product.tax_mode);

                                        // A missing tax percentage is stored as "0" rather than
                                        // null.
                                        String taxpercentagevalue = "0";
                                        if (product.taxamountvalue != null) {
                                            taxpercentagevalue = product.taxamountvalue;
                                        }
                                        aBean.setTaxpercentage(taxpercentagevalue);
                                        aBean.setTaxexclusiveamount(product.price);

                                        aBean.setTaxvalueid(product.tax);

                                        aBean.setShortdescription(product.serial_num);
                                        aBean.setLongdescription(product.long_description);

                                        // Items are appended to addItemList, which already exists,
                                        // and the list is not cleared first. The adapter is
                                        // notified after every item.
                                        addItemList.add(aBean);
                                        additemAdapter.notifyDataSetChanged();
                                    }
                                    strEpos = "43";
                                    // The count text uses the whole list size, for example "( 3
                                    // items )". setNetamount runs only after every item has been
                                    // added.
                                    String totalItems = "( " + addItemList.size() + " items )";
                                    tvtotalitems.setText(totalItems);
                                    setNetamount();
                                    strEpos = "44";
                                    // The grand-total panel is shown only when at least one
                                    // product is returned. It is never hidden here.
                                    if (enqByIdResp.products.size() > 0) {
                                        grandtotallayout.setVisibility(View.VISIBLE);

                                    }
                                }
                                // These lookups run only after every id above has been assigned,
                                // and only if no earlier step threw.
                                getAssignedUsers();
                                strEpos = "45";
                                getStatus();
                                strEpos = "46";
                                getBranch();
                                strEpos = "47";
                                getSource();
                                strEpos = "48";
                                getBudget();
                            } else {
                                onBackPressed();
                            }
                        } catch (NullPointerException err) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("NullPointerException", strEpos + " - " + err.getMessage());
                            Toast.makeText(getApplicationContext(), strEpos + " - " + err.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception err) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("getEnquiryByID", strEpos + " - " + err.getMessage());
                            Toast.makeText(getApplicationContext(), strEpos + " - " + err.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<EnqByIdResp> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("getEnquiryByID", t.getMessage());
                onBackPressed();
            }
        });


    }

}
