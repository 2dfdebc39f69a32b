package com.taldalix.msplsyn.OrderEnquiry;

import android.location.LocationListener;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private static final String TAG = OrderEnquiryAddActivity.class.getSimpleName();

    private EditText edclientname, edprimaryphonenumber, edlocation, clientEmailTv, edcomment, eddeducion,gemNumberEditTxt,tenderDetailsEditTxt,edinvoiceid,dt1_value_txtVew,dt2_value_txtVew,dt3_value_txtVew,dt4_value_txtVew,edfollowupdate,edfollowuptime;
    private TextView tvdeduction, tvgrandtotal, tvnetamount, tvsalesdate,tenderDateTxtVw,txtExpClosure;

    private RadioButton cold, hot, warm, rd1, rd2;

    private RadioButton id_amendments, id_escalated, id_normal;

    private String assigneduserid_spinner, sourceid_spinner, budgetid_spinner, Clientid,enquirystatusid_spinner,enquirystatus_masterid_spinner;

    private List<EnquiryAddBody.Product> productListForEnquiry;
    private JSONObject jsonObject, clientObject, enquiryObject;
    private JSONArray productarray;
    private AVLoadingIndicatorView progressBar;

    private String Clientname, Companyid, DefaultBranchid, Contactnumber, Clientlocation, Client_Email, Comments, Followuptime,
            Followupdate, Followupdateandtime, Enquiryid, Enquirystatusid, Enquirystatusmasterid, Priorityid, seconds, enquiryid_fromresponse,
            mVoiceFIleName, Invoiceid, Salesdate, Enquirystatusname,dd1Id="0",dd2Id="0",dd3Id="0",dd4Id="0";
    private int Discounttype;

    private float Discountamount, Discountpercentage, total_tax, total_sale_value;
    private String Created_Userid,Last_updated_user_id, Status_id, Whatsapp_Linked, Createde_Date, Lastupdated_date ,Lastupdated_date_left,
            Company_Id, Follow_up_date_left,Sale_date_left,Full_name,Branchid,Advance,Roundof,activity,Businessnatureid;
    private String Regionid, uploadone, Loggeduserid;
    private String time="";
    int i;

    private String latitude, longitude;
    private boolean isEdit;
    private boolean isOrder;
    private Boolean isSaved;
    /*
     * This method saves the added Enquiry
     * */
    private void saveNewEnuiry() {
        // Once a save has succeeded, isSaved becomes true and any later call returns here without
        // sending a second request. It is set only in the success branch of the response callback.
        if(isSaved)
            return;
        progressBar.setVisibility(View.VISIBLE);
        Clientname = edclientname.getText().toString();
        Contactnumber = edprimaryphonenumber.getText().toString();
        Clientlocation = edlocation.getText().toString();
        Client_Email = clientEmailTv.getText().toString();
        Comments = edcomment.getText().toString();
        Followupdate = edfollowupdate.getText().toString();
        Log.e("SavenewEnquiry",Followupdate);

        /*Convert the follow-up time*/
        time = edfollowuptime.getText().toString();
        // The follow-up time is converted before being joined to the date below.
        Followuptime = datefunction(time);

        /*Code for appending Followupdate and followuptime */
        Followupdate = reverseDate(Followupdate);
        Followupdateandtime = Followupdate + " " + Followuptime;

        // Invoice id and sales date are read from the screen only for status master "3". Otherwise
        // both are cleared.
        if (enquirystatus_masterid_spinner.equals("3")){
            Invoiceid = edinvoiceid.getText().toString();
            Salesdate = tvsalesdate.getText().toString();
        }else{
            Invoiceid = "";
            Salesdate = "";
        }
        Branchid = DefaultBranchid;

        /*
         * When no status was picked, the status
         * defaults by the screen's activity
         * */
        if(enquirystatusid_spinner.equals("0")){
            if(activity.equals("enquiry")){
                Enquirystatusid="1";
                Enquirystatusmasterid = "1";
            }else if(activity.equals("order")){
                Enquirystatusid="3";
                Enquirystatusmasterid = "3";
            }
        }else {
            Enquirystatusid = enquirystatusid_spinner;
            Enquirystatusmasterid = enquirystatus_masterid_spinner;
        }

        /*
         * Discount radio buttons: rd1 gives discount type 1, rd2 type 2.
         * A zero deduction or no choice gives type 2 with no discount.
         */

        if (rd1.isChecked() || rd2.isChecked()) {

            // A deduction shown as exactly "0" takes precedence over the chosen radio button, so
            // both amounts are sent as zero with type 2.
            if(tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = 0.0F;
                Discountpercentage = 0.0F;
            }else if (rd1.isChecked()&&!tvdeduction.getText().toString().equals("0")) {
                Discounttype = 1;
                // Float.parseFloat throws NumberFormatException on empty or non-numeric text, and
                // nothing in this method catches it.
                Discountamount = Float.parseFloat(tvdeduction.getText().toString()) ;
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
            } else if(rd2.isChecked()&&!tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
            }
        } else {

            Discounttype = 2;
            Discountamount = 0.0F;
            Discountpercentage = 0.0F;

        }
        /*
         * Orders use their own priority radio buttons:
         * escalated, amendments and normal
         * */
        if (isOrder) {
            if (id_escalated.isChecked()) {
                Priorityid = "4";
            } else if (id_amendments.isChecked()) {
                Priorityid = "5";
            }else if (id_normal.isChecked()) {
                Priorityid = "6";
            }
        } else {

            /*
             * Priority radio button, when checked 1 for Hot, 2 for Warm & 3 for Cold.
             */
            if (hot.isChecked()) {

                Priorityid = "1";

            } else if (cold.isChecked()) {

                Priorityid = "3";

            } else if (warm.isChecked()) {

                Priorityid = "2";
            }
        }
        Log.e("Priorityid",Priorityid);

        /*
         * For business nature 2 orders, the status master id is 3
         * and the invoice id is a random number
         * */
        if (Businessnatureid.equals("2") &&
                (activity.equals("order")
                        || activity.equals("addorderfrom_checkin"))){
            Enquirystatusid = getenquirystatusid();
            Enquirystatusmasterid = "3";
            Random rand = new Random();
            // nextInt(1000) yields 0 to 999 inclusive, so the invoice id has at most three digits
            // and may repeat across saves.
            int n = rand.nextInt(1000);
            Invoiceid = String.valueOf(n);
            Log.i(TAG,"Checkactivity " + activity + Businessnatureid);
        }

        // This runs before the request body is built, so the product list attached further down
        // reflects the adapter's current state.
        getAdapterData();

        EnquiryAddBody enquiryModel = new EnquiryAddBody();
        EnquiryAddBody.Client client = new EnquiryAddBody.Client();
        EnquiryAddBody.Enquiry enquiry = new EnquiryAddBody.Enquiry();
        enquiryModel.discount_percentage = String.valueOf(Discountpercentage);
        enquiryModel.record_1 = mVoiceFIleName;
        enquiryModel.duration = seconds;
        // A client id of "0" is sent for a client that does not exist yet.
        if (!Clientid.equals("0")){
            client.client_id = Clientid;
        }else {
            client.client_id = "0";
        }
        client.client_name = Clientname;
        client.whatsapp_linked = "0";
        client.client_mobile_number = Contactnumber;
        client.client_email = Client_Email;
        client.client_location = Clientlocation;
        client.location_lat = latitude;
        client.location_lng = longitude;
        client.created_user_id = Loggeduserid;
        String Created_date = reverseDate(edfollowupdate.getText().toString());
        // Creation-only client fields are sent on add and left unset on edit.
        if (!isEdit){
            client.created_date = Created_date;
            client.company_id = Companyid;
            client.total_enq = "0";
            client.closed_enq = "0";
            client.assigned_user_id = assigneduserid_spinner;
            client.client_region_id = Regionid;
        }

        // An enquiry id of "0" marks an add. In edit mode it is replaced by Enquiryid just below.
        enquiry.enquiry_id = "0";
        enquiry.priority_id = Priorityid;
        enquiry.follow_up_date = Followupdateandtime;
        enquiry.source_id = sourceid_spinner;
        enquiry.budget_id = budgetid_spinner;
        enquiry.enquiry_status_id = Enquirystatusid;
        enquiry.enquiry_status_master_id = Enquirystatusmasterid;
        enquiry.substatus = "0";
        enquiry.assigned_user_id = assigneduserid_spinner;
        enquiry.gem_number = gemNumberEditTxt.getText().toString();
        enquiry.tender_date = reverseDate(tenderDateTxtVw.getText().toString());
        enquiry.tender_details = tenderDetailsEditTxt.getText().toString();
        String Expclosure = reverseDate(txtExpClosure.getText().toString());
        // The edit branch carries values loaded for the existing enquiry so the server receives
        // them unchanged.
        if (isEdit){
            enquiry.enquiry_id = Enquiryid;
            enquiry.expected_closure = reverseDate(txtExpClosure.getText().toString());
            enquiry.last_updated_user_id = Last_updated_user_id;
            enquiry.advance = Advance;
            enquiry.roundof = Roundof;
            enquiry.last_updated_date = Lastupdated_date;
            enquiry.last_updated_date_left = Lastupdated_date_left;
            enquiry.updated_user = null;


            enquiry.follow_up_date_left = Follow_up_date_left;
            enquiry.budget_value = null;
            enquiry.enquiry_status_name = Enquirystatusname;
            enquiry.sale_date = reverseDate(Salesdate);
            enquiry.sale_date_left = Sale_date_left;
            enquiry.substatus_name = null;
            enquiry.full_name = Full_name;

            enquiry.expected_closure = reverseDate(txtExpClosure.getText().toString());
            enquiry.expected_closure_left = null;
            enquiry.aging_date_left = null;
            enquiry.enquiry_status_name = Enquirystatusname;
            enquiry.source_name = null;
            enquiry.total_products = "3";
            enquiry.grand_total = tvgrandtotal.getText().toString();
            enquiry.comment_name = null;
            enquiry.Unopened_enquiry = "0";
            enquiry.status_id = Status_id;

            enquiry.client_mobile_number = Contactnumber;
            enquiry.client_email = Client_Email;
            enquiry.total_enq = "1";
            enquiry.whatsapp_linked = Whatsapp_Linked;
            enquiry.returned = "0";
            enquiry.client_id = Clientid;
            enquiry.client_name = Clientname;
            enquiry.client_location = Clientlocation;

            String Cretedate = reverseDate(Createde_Date);
            enquiry.created_date = Cretedate;

        }else {
            // On add, the last updated user is the logged-in user, and advance and round-off start
            // at "0".
            enquiry.expected_closure = Expclosure;
            enquiry.last_updated_user_id = Loggeduserid;
            enquiry.advance = "0";
            enquiry.roundof = "0";
            enquiry.notification_date_time = "";
            enquiry.notification_date_time_zone = "-330";
            enquiry.tag_users_json = new ArrayList<>();
            enquiry.enq_type_id = "1";

        }

        // The custom text boxes and drop-downs are sent in both modes. The drop-down ids default
        // to "0" when nothing was chosen.
        enquiry.text_box_1 = dt1_value_txtVew.getText().toString();
        enquiry.text_box_2 = dt2_value_txtVew.getText().toString();
        enquiry.text_box_3 = dt3_value_txtVew.getText().toString();
        enquiry.text_box_4 = dt4_value_txtVew.getText().toString();
        enquiry.drop_down_1 = dd1Id;
        enquiry.drop_down_2 = dd2Id;
        enquiry.drop_down_3 = dd3Id;
        enquiry.drop_down_4 = dd4Id;
        enquiry.created_user_id = Loggeduserid;
        enquiry.company_id = Companyid;
        // These assignments come after the edit branch, so they override any grand total set
        // there. Grand total is also sent as the balance.
        enquiry.grand_total = tvgrandtotal.getText().toString();
        enquiry.total = tvnetamount.getText().toString();
        enquiry.balance = tvgrandtotal.getText().toString();
        enquiry.discount = String.valueOf(Discountamount);
        enquiry.DiscountType = String.valueOf(Discounttype);
        enquiry.comments = Comments;
        enquiry.comment_types_id = "0";
        // Sale date is taken again from the screen here, replacing the edit-branch value built
        // from Salesdate.
        enquiry.sale_date = reverseDate(tvsalesdate.getText().toString());
        // A blank invoice field gets a random number from 0 to 999 (for example "417"). This
        // replaces any Invoiceid set earlier in this method, including the one from the
        // business-nature-2 branch.
        if (edinvoiceid.getText().toString().trim().length()==0){
            Random rand = new Random();
            int n = rand.nextInt(1000);
            Invoiceid = String.valueOf(n);
        }else {
            Invoiceid=edinvoiceid.getText().toString();
        }
        enquiry.innvoice_id = Invoiceid;

        enquiry.currency_id = "1";
        enquiry.currency_symbol = "fa-inr";
        enquiry.currency_shortform = "INR";
        enquiry.region_id = Regionid;
        enquiry.branch_id = DefaultBranchid;
        enquiry.total_tax = String.valueOf(total_tax);
        enquiry.total_sale_value = String.valueOf(total_sale_value);
        enquiryModel.service_pms = new ArrayList<>();
        enquiry.discount_percentage = String.valueOf(Discountpercentage);

        enquiryModel.client = client;
        enquiryModel.enquiry = enquiry;
        enquiryModel.products = productListForEnquiry;
        Log.e("NewEnquiryBody", new Gson().toJson(enquiryModel));

        // The request runs asynchronously. The progress bar is hidden only inside a successful
        // HTTP response, and onFailure only logs the error.
        apiInterface.getAddEnquiry(enquiryModel).enqueue(new Callback<EnquiryAddResp>() {
            @Override
            public void onResponse(Call<EnquiryAddResp> call, Response<EnquiryAddResp> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "NewEnqStatus: " + new Gson().toJson(response.body()));
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Only an auth value of "success" counts as saved. A null body or field
                        // throws and is caught below as a failed save.
                        if (response.body().auth.equals("success")) {
                            isSaved = true;
                            enquiryid_fromresponse = response.body().res.enquiry_id;
                            // The payment prompt is shown only when the server reports status
                            // master "3" and this screen is in order mode.
                            if (response.body().enquiry_status_master_id.equals("3") &&
                                    activity.equals("order")) {
                                alertPayment("ToDo", "Do you want to continue  Payment?", "Yes");
                            } else {
                                alertSuccessStatus("ToDo", "Save Success", "OK");
                            }
                        } else {
                            alertStatus("ToDo", "Save Failed", "OK");
                        }

                    } catch (Exception e) {
                        alertStatus("ToDo", "Save Failed..", "OK");
                        Log.e("Save Enquiry", "Exception :   " + e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<EnquiryAddResp> call, Throwable t) {
                Log.e("Save Enquiry", "Exception :   " + t.getMessage());
            }
        });

    }

    /**
     * This fills the reused clientObject, enquiryObject and jsonObject in place, so they must
     * already be created. With org.json, putting a null value removes the key instead of storing
     * JSON null.
     */
    private void setEditBody() {
        try {
            Log.e("setEditBody", "setEditBody");
            clientObject.put("client_id", Clientid);
            clientObject.put("client_name", Clientname);
            clientObject.put("whatsapp_linked",Whatsapp_Linked );
            clientObject.put("client_mobile_number", Contactnumber);
            clientObject.put("client_email", Client_Email);
            clientObject.put("client_location", Clientlocation);
            clientObject.put("location_lat", latitude);
            clientObject.put("location_lng", longitude);
            clientObject.put("created_user_id", Created_Userid);
            jsonObject.put("client", clientObject);

            enquiryObject.put("enquiry_id", Enquiryid);
            enquiryObject.put("client_id", Clientid);
            enquiryObject.put("client_name", Clientname);
            enquiryObject.put("client_location", Clientlocation);
            enquiryObject.put("company_id", Company_Id);
            String Cretedate = reverseDate(Createde_Date);
            enquiryObject.put("created_date",Cretedate);
            enquiryObject.put("created_user_id", Created_Userid);
            enquiryObject.put("last_updated_date", Lastupdated_date);
            enquiryObject.put("last_updated_date_left", Lastupdated_date_left);
            enquiryObject.put("last_updated_user_id", Last_updated_user_id);
            enquiryObject.put("updated_user", null);
            enquiryObject.put("follow_up_date", Followupdateandtime);
            enquiryObject.put("follow_up_date_left", Follow_up_date_left);
            enquiryObject.put("budget_id", budgetid_spinner);
            enquiryObject.put("budget_value", null);
            enquiryObject.put("priority_id", Priorityid);
            enquiryObject.put("enquiry_status_id", Enquirystatusid);
            enquiryObject.put("enquiry_status_name", Enquirystatusname);


            enquiryObject.put("enquiry_status_master_id", Enquirystatusmasterid);
            enquiryObject.put("sale_date", reverseDate(Salesdate));
            enquiryObject.put("sale_date_left", Sale_date_left);
            enquiryObject.put("innvoice_id", Invoiceid);
            enquiryObject.put("substatus", "0");
            enquiryObject.put("substatus_name", null);
            enquiryObject.put("assigned_user_id", assigneduserid_spinner);
            enquiryObject.put("full_name", Full_name);

            enquiryObject.put("expected_closure", reverseDate(txtExpClosure.getText().toString()));
            enquiryObject.put("expected_closure_left", null);
            enquiryObject.put("aging_date_left", null);
            enquiryObject.put("source_id", sourceid_spinner);
            enquiryObject.put("source_name", null);
            enquiryObject.put("total_products", "3");
            enquiryObject.put("grand_total", tvgrandtotal.getText().toString());

            enquiryObject.put("advance", Advance);

            enquiryObject.put("total", tvnetamount.getText().toString());
            enquiryObject.put("discount", String.valueOf(Discountamount));
            enquiryObject.put("roundof", Roundof);
            enquiryObject.put("DiscountType", String.valueOf(Discounttype));
            enquiryObject.put("discount_percentage", String.valueOf(Discountpercentage));

            // Float.valueOf throws on non-numeric grand total text. The generic catch only logs
            // it, leaving the remaining keys unset.
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", "0");
            enquiryObject.put("comment_name", null);

            enquiryObject.put("Unopened_enquiry", "0");
            enquiryObject.put("status_id", Status_id);
            enquiryObject.put("client_mobile_number", Contactnumber);
            enquiryObject.put("client_email", Client_Email);
            enquiryObject.put("total_enq", "1");
            enquiryObject.put("text_box_1", "");
            enquiryObject.put("text_box_2", "");
            enquiryObject.put("text_box_3", "");
            enquiryObject.put("text_box_4", "");
            enquiryObject.put("drop_down_1","0");
            enquiryObject.put("drop_down_2","0");
            enquiryObject.put("drop_down_3","0");
            enquiryObject.put("drop_down_4", "0");
            enquiryObject.put("currency_id", "1");
            enquiryObject.put("currency_symbol", "fa-inr");
            enquiryObject.put("currency_shortform", "INR");
            enquiryObject.put("whatsapp_linked", Whatsapp_Linked);
            enquiryObject.put("returned","0");
            enquiryObject.put("branch_id",Branchid);
            enquiryObject.put("region_id",Regionid);
            // enquiryObject is stored by reference, so the tax and sale value keys added after
            // this line still appear in jsonObject.
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("products", productarray);
            jsonObject.put("record_1", uploadone);
            jsonObject.put("duration", seconds);
            enquiryObject.put("total_tax",String.valueOf(total_tax));
            enquiryObject.put("total_sale_value",String.valueOf(total_sale_value));

        } catch (JSONException e) {
            Log.e("setEditBody", "JsonException" + e.toString());
        } catch (Exception e) {
            Log.e("setEditBody", "Exception" + e.toString());
        }
    }

    /**
     * This reads the whole file into memory and returns it Base64 encoded. An IOException gives an
     * empty string. Base64.DEFAULT inserts line breaks into the output.
     */
    private String voicetoString(File audiofile) {
        byte[] mybytearray = new byte[0];
        String mFileString = "";
        try {
            mybytearray = FileUtils.readFileToByteArray(audiofile);
            mFileString = Base64.encodeToString(mybytearray, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mFileString;
    }
}
