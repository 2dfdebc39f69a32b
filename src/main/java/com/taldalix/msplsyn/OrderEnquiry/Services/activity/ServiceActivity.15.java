/*
 * Assembles the JSON request body for saving a service enquiry from the screen's widgets and the
 * activity's fields. setEditBody calls getserviceeditobjectmethod, fills the shared enquiryObject
 * and clientobject, and attaches them to jsonObject along with productarray, an empty document
 * list and servicearray. ServiceObjectMethod rebuilds servicearray, the schedule rows sent as
 * service_pms. Its source list depends on whether getenquiryid is zero or positive and on the
 * service type: serviceListResp for types 1 and 2, and list otherwise. Both methods read these
 * fields without null checks, so the JSON objects, lists and id strings must already be set, and
 * dates typed on screen always pass through reverseDate before being sent.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.util.Log;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceEditListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePrecallBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private EditText edtnoofpms;
    private TextView txtperiodfrom;
    private TextView txtperiodto;
    /**
     * Holds the existing service_pms rows. The positive-id branch of ServiceObjectMethod reads
     * service_slave_id values from them; when service_pms is null, those rows get no
     * service_slave_id key at all.
     */
    private ServiceEditListResp serviceEditListResp;
    private EditText edtlocation;
    private EditText edtemailid;
    private TextView txtbudget;
    private TextView txtsource;
    private TextView txtstatus;
    private TextView txtassigneduser;
    private TextView txtfollowupdate;
    private EditText edtexpodate;
    /**
     * The same array is sent under both the products key and the product_spare key.
     */
    private JSONArray productarray;
    /**
     * Rebuilt only by ServiceObjectMethod and sent as service_pms; setEditBody never calls that
     * method, so the caller decides whether the schedule rows are current.
     */
    private JSONArray servicearray;
    private TextView txtregion;
    private TextView txtbranch;
    private JSONArray enquiry_docs;
    /**
     * Their text is parsed with Float.valueOf, so they must hold numeric text such as 1200.50.
     * Empty or non-numeric text throws NumberFormatException, which the JSONException handler in
     * setEditBody does not catch.
     */
    private TextView tvgrandtotal, tvnetamount;
    private String UserId, CompanyId;
    /**
     * setEditBody writes into these objects but does not create them, so they must be non-null
     * before it runs. Keys written on an earlier call stay in place until overwritten.
     */
    private JSONObject enquiryObject, jsonObject, clientobject, serviceobject;
    /**
     * Schedule rows for service types 1 and 2, read by index through getposition.
     */
    List<ServiceListClass> serviceListResp;
    /**
     * Must be non-null before the positive-id branch of ServiceObjectMethod runs, which inserts
     * existing slave ids into it.
     */
    ArrayList<String> slaveidarray;

    /**
     * getposition is a field rather than a local, so after a loop in ServiceObjectMethod it is
     * left equal to serviceListResp.size().
     */
    int Budgetid,
            SourceId,
            getposition,
            Discounttype,
            i;
    float Discountpercentage, Discountamount;
    /**
     * Clientid, getservicetypeid and servicetypeid have equals called on them directly, so a null
     * value throws NullPointerException. getenquiryid must parse as an int.
     */
    String getenquiryid, Clientid, Clientname, Contactnumber, RegionId, branchid, getservicetypeid,
            Invoiceid, enquirymasterid, assigneduserid,
            statusid, Priorityid, statusserviceid, statusserviceidpercall,
            Comments, servicetypeid, gettingperiodfrom, dd1id, dd2id, dd3id, dd4id, dd5id, dd6id, dd7id, dd8id;
    EditText edttest, edttest2, edttest3, edttest4, edttest5, edttest6, edttest7, edttest8, edinvoicedate;
    /**
     * Schedule rows used for every service type other than 1 and 2.
     */
    List<ServicePrecallBean> list;
    String[] service;
    /**
     * Set by calculateTotalTax and read immediately afterwards for total_tax.
     */
    private Double totalTaxProductSpare;
    /**
     * Builds the JSON body for an edited service enquiry: the {@code enquiry},
     * its {@code client}, the products and the {@code service_pms} rows. The
     * service dates are only filled in for service types 1 and 2.
     */
    private void setEditBody() {
        // Runs before any key is written, so everything it prepares is in place before the body is
        // assembled.
        getserviceeditobjectmethod();
        enquiry_docs = new JSONArray();
        try {
            enquiryObject.put("enquiry_id", getenquiryid);
            // Both branches write the same string: when Clientid is "0", the literal "0" is what
            // gets stored anyway.
            if (!Clientid.equals("0")) {
                enquiryObject.put("client_id", Clientid);
            } else {
                enquiryObject.put("client_id", "0");
            }
            Log.d("clientid", Clientid);
            enquiryObject.put("client_name", Clientname);
            enquiryObject.put("client_location", edtlocation.getText().toString());
            enquiryObject.put("company_id", CompanyId);
            // getDate comes from the follow-up date text and is reused for created_date,
            // last_updated_date and the client's created_date, so one reversed date appears in all
            // three keys. It is computed before the empty check below.
            String getDate = reverseDate(txtfollowupdate.getText().toString());
            enquiryObject.put("created_date", getDate);
            enquiryObject.put("created_user_id", "0");
            enquiryObject.put("last_updated_date", getDate);
            enquiryObject.put("last_updated_date_left", "0");
            enquiryObject.put("last_updated_user_id", assigneduserid);
            enquiryObject.put("updated_user", txtassigneduser.getText().toString());
            // Only non-empty follow-up text goes through reverseDate; an empty field is sent as an
            // empty string.
            if (txtfollowupdate.getText().toString().equals("")) {
                enquiryObject.put("follow_up_date", "");
            } else {
                enquiryObject.put("follow_up_date", reverseDate(txtfollowupdate.getText().toString()));
            }
            enquiryObject.put("follow_up_date_left", "");
            enquiryObject.put("budget_id", Budgetid);
            enquiryObject.put("budget_value", txtbudget.getText().toString());
            enquiryObject.put("priority_id", Priorityid);
            enquiryObject.put("enquiry_status_id", statusid);
            enquiryObject.put("enquiry_status_name", txtstatus.getText().toString());
            enquiryObject.put("enquiry_status_master_id", enquirymasterid);
            // Same pattern for the sale date, tested by length: an empty invoice-date field gives
            // sale_date "".
            if (edinvoicedate.getText().toString().length() == 0) {
                enquiryObject.put("sale_date", "");
            } else {
                String date = reverseDate(edinvoicedate.getText().toString());
                enquiryObject.put("sale_date", date);
            }
            enquiryObject.put("sale_date_left", "0");
            Invoiceid = String.valueOf(new Random().nextInt(1000));
            enquiryObject.put("innvoice_id", "");
            enquiryObject.put("substatus", "0");
            // Putting a null value into a JSONObject removes that key. substatus_name and the
            // other null-valued keys below are therefore left out of the body rather than sent as
            // JSON null.
            enquiryObject.put("substatus_name", null);
            enquiryObject.put("assigned_user_id", assigneduserid);
            enquiryObject.put("full_name", txtassigneduser.getText().toString());
            // The expected-closure date follows the same empty-or-reversed rule as the follow-up
            // date.
            if (edtexpodate.getText().toString().equals("")) {
                enquiryObject.put("expected_closure", "");
            } else {
                enquiryObject.put("expected_closure", reverseDate(edtexpodate.getText().toString()));
            }
            enquiryObject.put("expected_closure_left", null);
            enquiryObject.put("aging_date_left", null);
            enquiryObject.put("source_id", SourceId);
            enquiryObject.put("source_name", txtsource.getText().toString());
            enquiryObject.put("total_products", "");
            // grand_total, balance, client grand_total and total_sale_value all come from the
            // grand-total view, and only total comes from the net-amount view. For example,
            // grand-total text 1200.50 and net text 1000 give grand_total 1200.5 and total 1000.0.
            enquiryObject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("advance", 0);
            enquiryObject.put("total", Float.valueOf(tvnetamount.getText().toString()));
            // Discount values are sent exactly as held in the fields; no discount arithmetic is
            // done here.
            enquiryObject.put("discount", Discountamount);
            enquiryObject.put("roundof", 0);
            enquiryObject.put("DiscountType", Discounttype);
            enquiryObject.put("discount_percentage", Discountpercentage);
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", 0);
            enquiryObject.put("comment_name", null);
            enquiryObject.put("Unopened_enquiry", "0");
            enquiryObject.put("status_id", "1");
            enquiryObject.put("client_mobile_number", Contactnumber);
            enquiryObject.put("client_email", edtemailid.getText().toString());
            enquiryObject.put("whatsapp_linked", "0");
            enquiryObject.put("total_enq", "");
            // The eight free text boxes and eight drop-down ids are copied one for one into
            // text_box_N and drop_down_N.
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
            enquiryObject.put("currency_symbol", "fa-inr");
            enquiryObject.put("currency_id", "1");
            enquiryObject.put("currency_shortform", "");
            enquiryObject.put("returned", "0");
            enquiryObject.put("region_id", RegionId);
            enquiryObject.put("region_name", txtregion.getText().toString());
            enquiryObject.put("branch_id", branchid);
            enquiryObject.put("branch_name", txtbranch.getText().toString());
            enquiryObject.put("tag_users_json", null);
            enquiryObject.put("in_quot_count", null);
            // Must run before the next line, because total_tax is read from the field this call
            // sets.
            calculateTotalTax();
            enquiryObject.put("total_tax", totalTaxProductSpare);
            enquiryObject.put("total_sale_value", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("enq_type_id", "2");
            // Types 1 and 2 fill the service period and PMS count identically. Any other type, for
            // example "3", sends empty strings for all three keys.
            if (getservicetypeid.equals("1")) {
                String date = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date", date);
                String date2 = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date", date2);
                enquiryObject.put("service_no_pms", edtnoofpms.getText().toString());
            } else if (getservicetypeid.equals("2")) {
                String date = reverseDate(txtperiodfrom.getText().toString());
                enquiryObject.put("service_start_date", date);
                String date2 = reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date", date2);
                enquiryObject.put("service_no_pms", edtnoofpms.getText().toString());
            } else {
                enquiryObject.put("service_start_date", "");
                reverseDate(txtperiodto.getText().toString());
                enquiryObject.put("service_end_date", "");
                enquiryObject.put("service_no_pms", "");
            }
            // The type id is always sent, whichever branch ran above.
            enquiryObject.put("service_type_id", getservicetypeid);
            enquiryObject.put("pms_edit_flag", "0");
            enquiryObject.put("notification_date_time_zone", -330);
            // The enquiry object is attached here, and the client block is built after it from
            // many of the same sources: Clientid, CompanyId, getDate, contact number, email,
            // location and grand total.
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("comment", "");
            // Same rule as for the enquiry: the client_id string is written whether or not it is
            // "0".
            if (!Clientid.equals("0")) {
                clientobject.put("client_id", Clientid);
            } else {
                clientobject.put("client_id", "0");
            }
            clientobject.put("client_type_id", "4");
            clientobject.put("company_id", CompanyId);
            clientobject.put("created_date", getDate);
            // Unlike the enquiry's created_user_id, which is fixed at "0", the client record
            // carries UserId.
            clientobject.put("created_user_id", UserId);
            clientobject.put("client_mobile_number", Contactnumber);
            clientobject.put("whatsapp_linked", "0");
            clientobject.put("client_name", Clientname);
            clientobject.put("client_email", edtemailid.getText().toString());
            clientobject.put("client_location", edtlocation.getText().toString());
            clientobject.put("total_enq", 0);
            clientobject.put("closed_enq", 0);
            clientobject.put("lost_enq", "0");
            clientobject.put("total_prodts", "");
            clientobject.put("closed_prodts", null);
            clientobject.put("lost_prodts", null);
            clientobject.put("lastfollow_up_date", "");
            clientobject.put("lastupdate_date", "");
            clientobject.put("lastupdated_user_id", null);
            clientobject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            clientobject.put("advance", 0);
            clientobject.put("comments", Comments);
            clientobject.put("status_id", "1");
            clientobject.put("AddContact", "0");
            clientobject.put("assigned_user_id", assigneduserid);
            clientobject.put("client_region_id", RegionId);
            clientobject.put("client_branch", txtbranch.getText().toString());
            clientobject.put("opening_balance", null);
            // These null puts remove the keys, so the client object carries no drop-down,
            // text-box, opening-balance or last-check-in entries.
            clientobject.put("drop_down_1", null);
            clientobject.put("drop_down_2", null);
            clientobject.put("text_box_1", null);
            clientobject.put("text_box_2", null);
            clientobject.put("last_check_in", null);
            jsonObject.put("client", clientobject);
            jsonObject.put("products", productarray);
            jsonObject.put("product_spare", productarray);
            jsonObject.put("enquiry_docs", enquiry_docs);
            // Whatever servicearray holds now is sent; if it is null, the put removes the key
            // instead.
            jsonObject.put("service_pms", servicearray);
        } catch (
                JSONException e) {
            e.printStackTrace();
            Log.e("seteditbody", jsonObject.toString());
            Log.d("body", jsonObject.toString());
        }
    }


    /**
     * Builds servicearray, one JSON object per schedule row, from the row lists and the activity's
     * id fields. A negative enquiry id matches neither branch, so servicearray is left unchanged.
     */
    private void ServiceObjectMethod() {
        // Integer.parseInt throws NumberFormatException on non-numeric text, and that is not
        // caught here.
        if (Integer.parseInt(getenquiryid) == 0) {
            // The zero-id branch tests servicetypeid, while the positive-id branch below tests
            // getservicetypeid.
            if (servicetypeid.equals("1") || servicetypeid.equals("2")) {
                servicearray = new JSONArray();
                for (getposition = 0; getposition < serviceListResp.size(); getposition++) {
                    try {
                        serviceobject = new JSONObject();
                        // With a zero enquiry id every row gets slave id 0 and enquiry_id 0, with
                        // the same statusserviceid for all rows.
                        serviceobject.put("service_slave_id", 0);
                        serviceobject.put("company_id", CompanyId);
                        if (!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        } else {
                            serviceobject.put("client_id", 0);
                        }
                        serviceobject.put("enquiry_id", 0);
                        // Each row's PMS, action and closure dates are reversed individually from
                        // the row bean.
                        serviceobject.put("pms_date", reverseDate(serviceListResp.get(getposition).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(getposition).getPmsactiondate()));
                        serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(getposition).getPmsclosuredate()));
                        serviceobject.put("status_services_id", statusserviceid);
                        serviceobject.put("pms_assigned_user_id", serviceListResp.get(getposition).getPmassigneduserid());
                        serviceobject.put("pscomments", serviceListResp.get(getposition).getPmscomments());
                        serviceobject.put("status_id", 1);
                        // created_date takes gettingperiodfrom unchanged, without passing through
                        // reverseDate.
                        serviceobject.put("created_date", gettingperiodfrom);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The array is fresh and indices rise from zero, so placing at getposition
                        // gives the same order as appending.
                        servicearray.put(getposition, serviceobject);
                        Log.d("servicearrayaad", servicearray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // For other types the rows come from list, and every row gets
                // statusserviceidpercall instead of statusserviceid.
                servicearray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        Log.d("list", list.toString());
                        serviceobject = new JSONObject();
                        serviceobject.put("service_master_id", "0");
                        serviceobject.put("updated_date", "");
                        serviceobject.put("service_slave_id", "0");
                        serviceobject.put("company_id", CompanyId);
                        Log.d("companyidadd", CompanyId);
                        if(!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        }else {
                            serviceobject.put("client_id", 0);
                        }
                        // The enquiry id here is the string from getenquiryid, which in this
                        // branch parses to zero.
                        serviceobject.put("enquiry_id", getenquiryid);
                        serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                        serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                        serviceobject.put("status_services_id", statusserviceidpercall);
                        serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                        serviceobject.put("pscomments", list.get(i).getComments());
                        serviceobject.put("status_id", 1);
                        // Pre-call rows carry an empty created_date rather than the period start.
                        serviceobject.put("created_date", "");
                    } catch (JSONException e) {

                    }
                    try {
                        servicearray.put(serviceobject);
                        Log.d("serviceaarrray", servicearray.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }else if (Integer.parseInt(getenquiryid) > 0) {
            // With a positive id, types 1 and 2 rebuild the rows from serviceListResp and attach
            // existing slave ids.
            if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {
                servicearray = new JSONArray();
                for (getposition = 0; getposition < serviceListResp.size(); getposition++) {
                    try {
                        serviceobject = new JSONObject();
                        serviceobject.put("service_master_id", "0");
                        serviceobject.put("updated_date", "");
                        // reuse the slave id of the existing schedule row at this position
                        if (serviceEditListResp.service_pms != null) {
                            // The service_slave_id key is rewritten on every inner pass, so the
                            // last pass wins. Because add inserts at i, the list always starts
                            // with the existing ids in order after the loop. With existing ids a
                            // and b, row 0 ends with a and row 1 with b.
                            for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                ServiceEditListResp.Service service = serviceEditListResp.service_pms.get(i);
                                slaveidarray.add(i, service.service_slave_id);
                                serviceobject.put("service_slave_id", slaveidarray.get(getposition));
                            }
                        }

                        serviceobject.put("company_id", CompanyId);
                        if (!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        } else {
                            serviceobject.put("client_id", 0);
                        }
                        // Unlike the zero-id branch, rows carry the real enquiry id together with
                        // the period-start created_date.
                        serviceobject.put("enquiry_id", getenquiryid);
                        serviceobject.put("pms_date", reverseDate(serviceListResp.get(getposition).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(getposition).getPmsactiondate()));
                        serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(getposition).getPmsclosuredate()));
                        serviceobject.put("status_services_id", statusserviceid);
                        serviceobject.put("pms_assigned_user_id", serviceListResp.get(getposition).getPmassigneduserid());
                        serviceobject.put("pscomments", serviceListResp.get(getposition).getPmscomments());
                        serviceobject.put("status_id", 1);
                        serviceobject.put("created_date", gettingperiodfrom);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        servicearray.put(getposition, serviceobject);
                        Log.d("servicearray",servicearray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (getservicetypeid.equals("3")) {
                servicearray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        Log.d("list", list.toString());
                        serviceobject = new JSONObject();
                        serviceobject.put("service_master_id", "0");
                        serviceobject.put("updated_date", "");
                        // Each pre-call bean supplies its own slave id directly, so no lookup
                        // through slaveidarray is needed.
                        serviceobject.put("service_slave_id", list.get(i).getservicesslaveid);
                        serviceobject.put("company_id", CompanyId);
                        Log.d("companyidedit", CompanyId);
                        if(!Clientid.equals("0")) {
                            serviceobject.put("client_id", Clientid);
                        }else {
                            serviceobject.put("client_id", 0);
                        }
                        serviceobject.put("enquiry_id", getenquiryid);
                        serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                        serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                        serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                        // The status id is the same statusserviceidpercall for every row, not
                        // taken from the individual bean.
                        serviceobject.put("status_services_id", statusserviceidpercall);
                        serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                        serviceobject.put("pscomments", list.get(i).getComments());
                        serviceobject.put("status_id", 1);
                        serviceobject.put("created_date", "");
                    } catch (JSONException e) {

                    }
                    try {
                        servicearray.put(serviceobject);
                        Log.d("serviceaarrrayedit", servicearray.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
