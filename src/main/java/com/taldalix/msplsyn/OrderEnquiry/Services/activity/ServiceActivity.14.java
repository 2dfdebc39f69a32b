/*
 * Builds a service entry from the screen's fields, turns it into a JSON body and sends it as a
 * Volley PUT to the clientserviceadd endpoint under Config.LITE_URL_DEFAULT. SaveNewService reads
 * the inputs into fields, works out the discount and priority values, calls getadapterdata and
 * queues the request. When Volley asks for the body, getBody picks setEditBody or setAddBody based
 * on getenquiryid. setAddBody fills clientobject and enquiryObject from those fields and the
 * views, and calls calculateTotalTax and calculateSpareSaleValueAndTax to total the tax and spare
 * amounts in addItemList. A reply with auth "success" opens ServiceListActivity and hides the
 * loading indicator.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Utility.Config;
import com.wang.avi.AVLoadingIndicatorView;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold the form's state across calls, so values set in SaveNewService before the
 * request is queued are read later, when Volley calls getBody and the body builders run.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Discounttype ends up as 1 only when rd1 is checked and the deduction is not "0"; every other
     * case in SaveNewService sets it to 2.
     */
    int priorityid, Discounttype;
    float Discountpercentage, Discountamount;
    String Clientid, Priorityid, Clientname, Contactnumber, Clientlocation, Invoiceid, Branchid, Salesdate, Comments, RegionId,
    enquiryid_fromresponse, Followupdate;
    private JSONObject jsonObject, enquiryObject,
    clientobject;
    JSONObject resobject, responseobject;
    String getenquiryid,activity,enquirymasterid,assigneduserid;
    int Budgetid;
    String branchid;
    private TextView txtfollowupdate, txtbranch;
    String statusid,dd1id,dd2id,dd3id,dd4id,dd5id,dd6id,dd7id,dd8id;
    int i;
    String getservicetypeid;
    private JSONArray servicearray, productarray;
    private String UserId, getactivity,CompanyId;
    int SourceId;
    private TextView txtperiodfrom, txtperiodto;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private TextView tvgrandtotal, tvnetamount, tvdeduction;
    private EditText edtclientname, edtmobile, edtlocation, edtexpodate, edtemailid;
    EditText edttest, edttest2, edttest3, edttest4, edttest5, edttest6, edttest7, edttest8;
    EditText edcomment, edinvoiceid, edinvoicedate, eddeducion;
    private EditText edtnoofpms;
    RadioButton hotradiobutton, warmradiobutton, coldradiobutton, rd1, rd2;

    JSONArray usersjson;
    private List<AdditemBean> addItemList;
    /**
     * Running totals that the two calculate methods add into. They start at 0.0 and are added
     * onto, not reset, so the values sent include whatever they held before the call.
     */
    private Double spareTotal = 0.0;
    private Double spareSaleValue = 0.0;
    private Double spareTotalTax = 0.0;
    private Double totalTaxProductSpare = 0.0;
    /**
     * The loading indicator shown here is hidden only in the callbacks: on an error, on a parse
     * failure, or on a reply whose auth is "success".
     */
    private void SaveNewService() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        Log.e("savenewservice","savenewservice");
        Clientname = edtclientname.getText().toString();
        Contactnumber = edtmobile.getText().toString();
        Clientlocation = edtlocation.getText().toString();
        Log.d("locationssss",Clientlocation);
        Followupdate = txtfollowupdate.getText().toString();
        Comments = edcomment.getText().toString();
        // The invoice number and sale date are read only when enquirymasterid is "3"; for any
        // other id both are blank. enquirymasterid must not be null here, or equals throws.
        if (enquirymasterid.equals("3")) {

            Invoiceid = edinvoiceid.getText().toString();
            Salesdate = edinvoicedate.getText().toString();

        } else {
            Invoiceid = "";
            Salesdate = "";
        }
        Branchid = txtbranch.getText().toString();
        // For example, with rd1 checked, the deduction view showing "150" and eddeducion holding
        // "10", the result is type 1, amount 150, percentage 10. A deduction of exactly "0" always
        // gives type 2 with zeros, whichever button is checked. Text that is not a number makes
        // Float.parseFloat throw before the request is queued.
        if (rd1.isChecked() || rd2.isChecked()) {
            // The comparison is on the exact text "0", so text such as "0.0" falls through to the
            // parsing branches.
            if (tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = 0;
                Discountpercentage = 0;

            } else if (rd1.isChecked() && !tvdeduction.getText().toString().equals("0")) {
                Discounttype = 1;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());

            } else if (rd2.isChecked() && !tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
            }
        } else if (!rd1.isChecked() && !rd2.isChecked()) {

            Discounttype = 2;
            Discountamount = 0;
            Discountpercentage = 0;

        }
        // Hot maps to 1, warm to 2 and cold to 3. If none is checked, priorityid keeps its
        // previous value, which is 0 for a fresh int field.
        if (hotradiobutton.isChecked()) {
            Priorityid = "1";
            priorityid = Integer.parseInt(Priorityid);
        } else if (coldradiobutton.isChecked()) {
            Priorityid = "3";
            priorityid = Integer.parseInt(Priorityid);
        } else if (warmradiobutton.isChecked()) {
            Priorityid = "2";
            priorityid = Integer.parseInt(Priorityid);
        }
        Log.e("beforegetadapterdata","savenewservice");
        // Runs before the request is created, so its work is done before Volley asks for the body.
        getadapterdata();
        Log.e("aftergetadapterdata","savenewservice");
        String url = Config.LITE_URL_DEFAULT + "clientserviceadd";
        Log.d("addnewservice", url);


        // The request is a PUT whose body comes from getBody. Volley builds that body when it
        // performs the request, so it reads the activity's fields as they are at that moment.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            responseobject = new JSONObject(response);

                            // res.enquiry_id, enquiry_status_master_id and client_id are read
                            // before auth is checked. If any of those keys is missing, a
                            // JSONException skips the navigation and the catch block hides the
                            // indicator.
                            resobject = responseobject.getJSONObject("res");
                            enquiryid_fromresponse = resobject.getString("enquiry_id");
                            String sstatus = responseobject.getString("enquiry_status_master_id");
                            String NewEnquiryClientid = responseobject.getString("client_id");
                            Log.d("clientid", NewEnquiryClientid);

                            // Every reply whose auth is "success" takes this branch, which opens
                            // ServiceListActivity with the user id, empty from and to dates, and
                            // activities set to "3".
                            if (responseobject.getString("auth").equals("success")) {

                                alertConfirmation("Service", "Added", "OK");
                                Intent intent = new Intent(getApplicationContext(), ServiceListActivity.class);
                                intent.putExtra("userid", UserId);
                                intent.putExtra("fromdate", "");
                                intent.putExtra("todate", "");
                                intent.putExtra("activities", "3");
                                startActivity(intent);
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                            else if (responseobject.getString("auth").equals("success")&&getactivity.equals("PMSListActivity")) {
                                Intent intent = new Intent(getApplicationContext(), PMSListActivity.class);
                                startActivity(intent);
                                avLoadingIndicatorView.setVisibility(View.GONE);

                            }
                            else if(responseobject.getString("auth").equals("success")&&getactivity.equals("Homeactivity")) {
                                Intent intent = new Intent(getApplicationContext(), ServiceListActivity.class);
                                intent.putExtra("userid", UserId);
                                startActivity(intent);
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }

                        }

                        catch (JSONException e) {
                            // A parse failure only logs and hides the indicator, so the user stays
                            // on this screen.
                            Log.e("Save Enquiry", "JSONException :   " + e.getMessage());
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("Save Enquiry", "Exception :   " + e.getMessage());
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error only hides the indicator; nothing is shown to the user
                // and nothing is retried.
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return null;
            }

            // An existing enquiry id sends the edit body, id 0 sends the add body.
            @Override
            public byte[] getBody() {
                // Integer.parseInt throws if getenquiryid is null or not numeric. A negative id
                // takes neither branch, so jsonObject is sent as it already stands.
                if (Integer.parseInt(getenquiryid) > 0) {
                    Log.e("setaddbody",getenquiryid);
                    setEditBody();

                } else if (Integer.parseInt(getenquiryid) == 0) {
                    Log.e("seteditbody",getenquiryid);
                    setAddBody();
                }
                Log.e("New Enquiry", "Body:   " + jsonObject.toString());
                Log.d("Servicebody", jsonObject.toString());
                // The body is encoded as UTF-8 so that non-ASCII names and comments reach the
                // server unchanged.
                return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * This method never assigns jsonObject or clientobject, so they must already be non-null when
     * the puts run. A null one throws NullPointerException, which the generic catch at the end
     * handles.
     */
    private void setAddBody() {
        getserviceaddobjectmethod();
        try {
            Log.e("New Enquiry", "setAddBody");
            // A Clientid of "0" is sent as the number 0; any other id is sent as the string it
            // holds.
            if(!Clientid.equals("0")){
                clientobject.put("client_id", Clientid);
            }
            else{
                clientobject.put("client_id",0);
            }
            clientobject.put("client_name", Clientname);
            clientobject.put("whatsapp_linked", "0");
            clientobject.put("client_mobile_number", Contactnumber);
            clientobject.put("client_email", edtemailid.getText().toString());
            clientobject.put("client_location", edtlocation.getText().toString());
            // The client's created_date comes from the follow-up date text passed through
            // reverseDate.
            String clientdate = reverseDate(txtfollowupdate.getText().toString());
            clientobject.put("created_date", clientdate);
            clientobject.put("created_user_id", UserId);
            clientobject.put("company_id", CompanyId);
            clientobject.put("total_enq", 0);
            clientobject.put("closed_enq", 0);
            clientobject.put("client_region_id", RegionId);
            clientobject.put("assigned_user_id",assigneduserid);
            jsonObject.put("client", clientobject);
            enquiryObject = new JSONObject();
            enquiryObject.put("enquiry_id", 0);
            enquiryObject.put("enq_type_id", 2);
            enquiryObject.put("priority_id", priorityid);
            // An empty follow-up date is sent as an empty string and is not passed through
            // reverseDate.
            if(txtfollowupdate.getText().toString().equals("")){
                enquiryObject.put("follow_up_date", "");
            }
            else{   String followupdate = reverseDate(txtfollowupdate.getText().toString());
                enquiryObject.put("follow_up_date", followupdate);
            }
            // Budgetid and SourceId are sent as the ints they hold, while the status and drop-down
            // ids are sent as strings.
            enquiryObject.put("budget_id", Budgetid);
            enquiryObject.put("enquiry_status_id",statusid);
            enquiryObject.put("substatus", 0);
            enquiryObject.put("assigned_user_id",assigneduserid);
            String expclosure = reverseDate(edtexpodate.getText().toString());
            if(edtexpodate.getText().toString().equals("")){
                enquiryObject.put("expected_closure", "");
            }
            else{
                enquiryObject.put("expected_closure", reverseDate(edtexpodate.getText().toString()));
            }
            enquiryObject.put("source_id", SourceId);
            enquiryObject.put("text_box_1", edttest.getText().toString());
            enquiryObject.put("text_box_2", edttest2.getText().toString());
            enquiryObject.put("text_box_3", edttest3.getText().toString());
            enquiryObject.put("text_box_4", edttest4.getText().toString());
            enquiryObject.put("text_box_5", edttest5.getText().toString());
            enquiryObject.put("text_box_6", edttest6.getText().toString());
            enquiryObject.put("text_box_7", edttest7.getText().toString());
            enquiryObject.put("text_box_8", edttest8.getText().toString());
            enquiryObject.put("drop_down_1", dd1id);
            enquiryObject.put("drop_down_2", dd2id);
            enquiryObject.put("drop_down_3", dd3id);
            enquiryObject.put("drop_down_4", dd4id);
            enquiryObject.put("drop_down_5", dd5id);
            enquiryObject.put("drop_down_6", dd6id);
            enquiryObject.put("drop_down_7", dd7id);
            enquiryObject.put("drop_down_8", dd8id);
            enquiryObject.put("created_user_id",UserId);
            enquiryObject.put("company_id", CompanyId);
            // The totals are parsed from the text on screen: grand_total, balance and
            // total_sale_value all take tvgrandtotal, and total takes tvnetamount. Text that is
            // not a number throws NumberFormatException, which the generic catch handles, leaving
            // the body only partly filled.
            enquiryObject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("advance",0);
            enquiryObject.put("total",Float.valueOf(tvnetamount.getText().toString()));
            // The discount amount, type and percentage are the values SaveNewService picked from
            // the radio buttons and deduction views.
            enquiryObject.put("discount",Discountamount);
            enquiryObject.put("roundof",0);
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("DiscountType", Discounttype);
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", 0);
            enquiryObject.put("discount_percentage",Discountpercentage);
            // Unlike the follow-up and closure dates, the sale date is passed through reverseDate
            // even when its text is empty.
            String saledate = reverseDate(edinvoicedate.getText().toString());
            enquiryObject.put("sale_date", saledate);
            Random rnd = new Random();
            int number = rnd.nextInt(1000);

            Invoiceid = String.valueOf(number);
            enquiryObject.put("innvoice_id","");
            enquiryObject.put("currency_id","1");
            enquiryObject.put("currency_symbol","fa-inr");
            enquiryObject.put("currency_shortform","");
            enquiryObject.put("region_id",RegionId);
            enquiryObject.put("branch_id",branchid);
            enquiryObject.put("enquiry_status_master_id",enquirymasterid);
            enquiryObject.put("last_updated_user_id",UserId);
            enquiryObject.put("tag_users_json",usersjson);
            // This must run before the put so that total_tax holds the summed tax of products and
            // spares.
            calculateTotalTax();
            enquiryObject.put("total_tax", totalTaxProductSpare);
            enquiryObject.put("total_sale_value",Float.valueOf(tvgrandtotal.getText().toString()));


            enquiryObject.put("notification_date_time","");
            enquiryObject.put("service_type_id",getservicetypeid);
            enquiryObject.put("pms_edit_flag","0");

            // Service types "1" and "2" are handled the same way: both period dates go through
            // reverseDate, the PMS count is sent as typed, and created_date is set to the period
            // start. Any other type sends all four values as empty strings. getservicetypeid must
            // not be null, or equals throws.
            if(getservicetypeid.equals("1")){
                String periodfrom = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date",periodfrom);
                String periodto = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date",periodto);
                enquiryObject.put("service_no_pms",edtnoofpms.getText().toString());
                enquiryObject.put("created_date",periodfrom);}
            else if(getservicetypeid.equals("2")){
                String periodfrom = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date",periodfrom);
                String periodto = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date",periodto);
                enquiryObject.put("service_no_pms",edtnoofpms.getText().toString());
                enquiryObject.put("created_date",periodfrom);
            }
            else{
                enquiryObject.put("service_start_date","");
                enquiryObject.put("service_end_date","");
                enquiryObject.put("service_no_pms","");
                enquiryObject.put("created_date","");
            }

            // This fills spareTotal, spareSaleValue and spareTotalTax, which are put into the body
            // straight after.
            calculateSpareSaleValueAndTax();

            enquiryObject.put("spare_total",spareTotal);
            enquiryObject.put("spare_total_sale_value",spareSaleValue);
            enquiryObject.put("spare_total_tax",spareTotalTax);

            enquiryObject.put("notification_date_time_zone",-330);

            // The final body holds the client, the enquiry, the service_pms and products arrays,
            // and a top-level discount_percentage of 0 next to the enquiry's own percentage.
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("service_pms",servicearray);
            jsonObject.put("products",productarray);
            jsonObject.put("discount_percentage",0);

        } catch (JSONException e) {
            // A JSON failure only logs, and jsonObject keeps whatever was put before the failure;
            // getBody still sends it.
            Log.e("setAddBody", "JSONException" + e.toString());
            Log.d("body",jsonObject.toString());
        } catch (Exception e) {
            Log.e("setAddBody", "Exception" + e.toString());
        }
    }

    // Adds the tax of every product and of each of its spares.
    private void calculateTotalTax() {
        // For example, two products with tax "18" and "9", where the first has spares with tax
        // "3.6" and "1.8", add 32.4. Each taxamount string must parse as a double, or
        // NumberFormatException stops the loop.
        for (int i = 0; i < addItemList.size(); i++){
            totalTaxProductSpare = totalTaxProductSpare + Double.parseDouble(addItemList.get(i).getTaxamount());

            for(int k = 0;  k< addItemList.get(i).spareArray.size(); k++){
                totalTaxProductSpare = totalTaxProductSpare + Double.parseDouble(addItemList.get(i).spareArray.get(k).taxamount);
            }
        }
    }

    // Adds price, sale value and tax over all spares of all products.
    private void calculateSpareSaleValueAndTax() {


        // Only spares are counted here, not the products' own prices. For example, one product
        // with spares priced "100" and "50", sale values "118" and "59" and tax "18" and "9" adds
        // 150 to spareTotal, 177 to spareSaleValue and 27 to spareTotalTax.
        for (int i = 0; i < addItemList.size(); i++){

            for(int j = 0;  j< addItemList.get(i).spareArray.size(); j++ ){

                spareTotal = spareTotal + Double.parseDouble(addItemList.get(i).spareArray.get(j).price);
                spareSaleValue = spareSaleValue + Double.parseDouble(addItemList.get(i).spareArray.get(j).spare_sale_value);

                spareTotalTax = spareTotalTax + Double.parseDouble(addItemList.get(i).spareArray.get(j).taxamount);
            }
        }
    }



}
