/*
 * Loads one service enquiry from the remote API by its id and fills the edit form with it: client
 * details, region and branch, eight free-text and eight two-choice dropdown fields, priority,
 * status, dates, discount, service visit rows and product lines. getEditMethod enqueues the
 * Retrofit call, and the callback writes each value into a field of the activity and into a view.
 * For that reason the views, the dropdown lists dd1list to dd8list, the lists serviceListResp,
 * list and addItemList, and the adapters percallAdapter and additemAdapter must all exist before
 * the call is made. Visit rows go either to the PMS list through a ServiceAdapter or, for service
 * type "3", to the per-call list through percallAdapter. Products go into addItemList, and then
 * setNetamount is called. An exception inside the callback is caught and logged, so the form keeps
 * whatever was filled before the failing step.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePercallAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceEditListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePrecallBean;
import java.util.List;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in plain fields. getEditMethod's callback copies ids and values from the
 * server response into these fields, so later steps can read them without the response object.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * These ids are copied as raw strings from the loaded enquiry, in the same form the server
     * sends them, and are never converted to numbers here.
     */
    String Clientid;
    String RegionId;
    String branchid;
    String statusid;
    String assigneduserid;
    String getservicetypeid;
    String getstartdate;
    String getenddate;
    String getnopms;
    private RecyclerView recyclerviewpms;
    private TextView tvnetamount, tvdeduction, tvgrandtotal,tvtotalitems;

    /**
     * Each holds the raw value of one dropdown field from the response. Only "1" and "2" change
     * the matching txtdd label; any other value leaves that label as it was.
     */
    String getdropdownid1;
    String getdropdownid2;
    String getdropdownid3;
    String getdropdownid4;
    String getdropdownid5;
    String getdropdownid6;
    String getdropdownid7;
    String getdropdownid8;


    private AdditemAdapter additemAdapter;
    /**
     * Product lines from the response are appended here. After each add, additemAdapter is only
     * notified and never rebound, so additemAdapter must already be backed by this same list.
     */
    private List<AdditemBean> addItemList;
    /**
     * Holds the most recent response body. It is replaced on every successful load.
     */
    private ServiceEditListResp serviceEditListResp;

    private JSONArray spareArray;
    ConstraintLayout constraintLayoutGrandTotal;


    private EditText edtclientname, edtlocation, edtmobile, edtemailid, edtexpodate,edtnoofpms;

    private TextView txtregion, txtbranch, txtservicetype, txtperiodfrom, txtperiodto, txtsource, txtassigneduser, txtstatus, txtfollowupdate, txtbudget;
    RadioButton rd1,rd2;

    /**
     * Only read here for a log line. As a float field it is 0 until some other code assigns it.
     */
    float Discountamount;


    LinearLayout addlayout;
    private LinearLayout recyclerviewlayout;
    RecyclerView recyclerviewpercall;
    /**
     * Per-call visit rows are appended here one by one, and after each add the whole list is
     * handed to percallAdapter.setList.
     */
    List<ServicePrecallBean> list;
    ServicePercallAdapter percallAdapter;

    private LinearLayout periodtimelayout;
    private LinearLayout pmslayout;
    private LinearLayout invoicedateandinvoicelayout;
    private ServiceAdapter adapter;
    /**
     * getEditMethod appends PMS rows to this list without clearing it. It must therefore be empty
     * before a load, or the rows already in it are shown again ahead of the new ones.
     */
    List<ServiceListClass> serviceListResp;
    ServiceListClass serviceListClass;
    ImageView imgaddbutton;

    RadioButton hotradiobutton, warmradiobutton, coldradiobutton;


    EditText eddeducion,edcomment;


    String getclientname, getclientlocation, getclientmobilenumber, getclientemail, getregionname, getsourcename, getbudgetvalue, getpriorityid, getfullname, getenquirystatusname, getfollowupdate, getgrandtotal, getdiscountype, getdiscountpercentage;


    String getexpodate;
    String Invoiceid, Salesdate, enquirymasterid;
    String getservicepercallslaveid;
    String getstatusfrompercall;
    String getstatusservice;
    String getcommentsfrompercall;
    String txtpercallassigneduserid;
    /**
     * After the loop over service_pms, these hold the formatted dates of the last row only.
     */
    String getpmsdate, getpmsactiondate, getpmsclosuredate,getbranchname;
    /**
     * These are overwritten for each per-call row, so once the loop ends they hold the last row's
     * values.
     */
    String getpmspercalldate, getpmspercallactiondate, getpmspercallclosuredate;
    List<Dropdownlistresp.DD1> dd1list;
    List<Dropdownlistresp.DD2> dd2list;
    List<Dropdownlistresp.DD3> dd3list;
    List<Dropdownlistresp.DD4> dd4list;
    List<Dropdownlistresp.DD5> dd5list;
    List<Dropdownlistresp.DD6> dd6list;
    List<Dropdownlistresp.DD7> dd7list;
    List<Dropdownlistresp.DD8> dd8list;
    /**
     * Eight free-text fields, filled in order from text_box_service_1 through text_box_service_8.
     */
    EditText edttest, edttest2, edttest3, edttest4, edttest5, edttest6, edttest7, edttest8;
    /**
     * Eight labels that show the name picked from dd1list through dd8list for the matching
     * drop_down_service value.
     */
    TextView txtdd1, txtdd2, txtdd3, txtdd4, txtdd5, txtdd6, txtdd7, txtdd8;
    String getassignedusername;
    /**
     * The enquiry id sent to getDetails. It must be set before getEditMethod is called.
     */
    String getenquiryid;
    String activity;
    String[] service;
    EditText edinvoiceid, edinvoicedate;
    String getComments;
    /**
     * Stored from pms_edit_flag in the response; nothing in getEditMethod branches on it.
     */
    String getpmseditflag;
    String getserviceslaveid;
    String gettingfilenamefrom;
    /**
     * The loops below declare a local variable with the same name, so the loops do not write this
     * field.
     */
    String get;
    String strEpos;
    /**
     * Each loop below declares its own i, so this field is not used as a loop counter there.
     */
    int i;

    /**
     * Asks the API for one enquiry and, when the response arrives, fills every section of the form
     * from it. The work runs in the callback after this method has already returned, so no caller
     * can rely on the form being filled when the call comes back.
     */
    private void getEditMethod() {
        try {
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, which is why the callback can
            // touch views directly. The outer try only covers building and enqueuing the call.
            BaseActivity.apiInterface.getDetails(getenquiryid).enqueue(new Callback<ServiceEditListResp>() {
                @Override
                public void onResponse(Call<ServiceEditListResp> call, Response<ServiceEditListResp> response) {
                    try {
                        // For a non-2xx status nothing is updated and no message is shown.
                        if (response.isSuccessful()) {
                            Log.d("responsee", response.toString());

                            // Every later step dereferences enquiry and the lists inside this
                            // body. A missing part throws, the catch at the end stops the fill,
                            // and the steps already done stay on screen.
                            serviceEditListResp = response.body();


                            // The add-item controls are made visible before any data is read, so
                            // they stay visible even if a later step throws.
                            addlayout.setVisibility(View.VISIBLE);
                            imgaddbutton.setVisibility(View.VISIBLE);

                            getclientname = serviceEditListResp.enquiry.client_name;
                            edtclientname.setText(getclientname);

                            getclientlocation = serviceEditListResp.enquiry.client_location;
                            edtlocation.setText(getclientlocation);

                            getclientmobilenumber = serviceEditListResp.enquiry.client_mobile_number;
                            edtmobile.setText(getclientmobilenumber);

                            getclientemail = serviceEditListResp.enquiry.client_email;
                            edtemailid.setText(getclientemail);

                            getregionname = serviceEditListResp.enquiry.region_name;
                            txtregion.setText(getregionname);

                            getbranchname = serviceEditListResp.enquiry.branch_name;


                            getsourcename = serviceEditListResp.enquiry.source_name;

                            getbudgetvalue = serviceEditListResp.enquiry.budget_value;
                            txtsource.setText(getsourcename);
                            txtbudget.setText(getbudgetvalue);

                            // The text boxes get the server strings exactly as sent, with no
                            // trimming or formatting.
                            edttest.setText(serviceEditListResp.enquiry.text_box_service_1);
                            edttest2.setText(serviceEditListResp.enquiry.text_box_service_2);
                            edttest3.setText(serviceEditListResp.enquiry.text_box_service_3);
                            edttest4.setText(serviceEditListResp.enquiry.text_box_service_4);
                            edttest5.setText(serviceEditListResp.enquiry.text_box_service_5);
                            edttest6.setText(serviceEditListResp.enquiry.text_box_service_6);
                            edttest7.setText(serviceEditListResp.enquiry.text_box_service_7);
                            edttest8.setText(serviceEditListResp.enquiry.text_box_service_8);


                            getdropdownid1 = serviceEditListResp.enquiry.drop_down_service_1;
                            getdropdownid2 = serviceEditListResp.enquiry.drop_down_service_2;
                            getdropdownid3 = serviceEditListResp.enquiry.drop_down_service_3;
                            getdropdownid4 = serviceEditListResp.enquiry.drop_down_service_4;
                            getdropdownid5 = serviceEditListResp.enquiry.drop_down_service_5;
                            getdropdownid6 = serviceEditListResp.enquiry.drop_down_service_6;
                            getdropdownid7 = serviceEditListResp.enquiry.drop_down_service_7;
                            getdropdownid8 = serviceEditListResp.enquiry.drop_down_service_8;

                            // Maps the stored value to a position in the dropdown list: "1" shows
                            // the entry at index 0 and "2" shows the entry at index 1. For
                            // example, drop_down_service_1 of "2" shows dd1list.get(1).name. This
                            // requires dd1list to be loaded with at least two entries, or the
                            // exception ends the fill.
                            if (getdropdownid1.equals("1")) {
                                txtdd1.setText(dd1list.get(0).name);
                            } else if (getdropdownid1.equals("2")) {
                                txtdd1.setText(dd1list.get(1).name);

                            }

                            // Same mapping for the second dropdown: "1" gives index 0, "2" gives
                            // index 1, and any other value leaves txtdd2 unchanged.
                            if (getdropdownid2.equals("1")) {
                                txtdd2.setText(dd2list.get(0).name);
                            } else if (getdropdownid2.equals("2")) {
                                txtdd2.setText(dd2list.get(1).name);

                            }

                            // Same mapping for the third dropdown, reading names from dd3list.
                            if (getdropdownid3.equals("1")) {
                                txtdd3.setText(dd3list.get(0).name);
                            } else if (getdropdownid3.equals("2")) {
                                txtdd3.setText(dd3list.get(1).name);

                            }

                            // Same mapping for the fourth dropdown, reading names from dd4list.
                            if (getdropdownid4.equals("1")) {
                                txtdd4.setText(dd4list.get(0).name);
                            } else if (getdropdownid4.equals("2")) {
                                txtdd4.setText(dd4list.get(1).name);

                            }

                            // Same mapping for the fifth dropdown, reading names from dd5list.
                            if (getdropdownid5.equals("1")) {
                                txtdd5.setText(dd5list.get(0).name);
                            } else if (getdropdownid5.equals("2")) {
                                txtdd5.setText(dd5list.get(1).name);

                            }
                            // Same mapping for the sixth dropdown, reading names from dd6list.
                            if (getdropdownid6.equals("1")) {
                                txtdd6.setText(dd6list.get(0).name);
                            } else if (getdropdownid6.equals("2")) {
                                txtdd6.setText(dd6list.get(1).name);

                            }
                            // Same mapping for the seventh dropdown, reading names from dd7list.
                            if (getdropdownid7.equals("1")) {
                                txtdd7.setText(dd7list.get(0).name);
                            } else if (getdropdownid7.equals("2")) {
                                txtdd7.setText(dd7list.get(1).name);

                            }
                            // Same mapping for the eighth dropdown, reading names from dd8list. A
                            // null drop_down_service value throws at equals and stops the fill
                            // here.
                            if (getdropdownid8.equals("1")) {
                                txtdd8.setText(dd8list.get(0).name);
                            } else if (getdropdownid8.equals("2")) {
                                txtdd8.setText(dd8list.get(1).name);

                            }
                            getpmseditflag = serviceEditListResp.enquiry.pms_edit_flag;

                            getComments=serviceEditListResp.enquiry.comments;
                            edcomment.setText(getComments);
                            txtbranch.setText(getbranchname);



                            getexpodate = serviceEditListResp.enquiry.expected_closure;

                            // Keeps the text before the first space, so a value of the form
                            // "<date> <time>" is reduced to its date part, and a value with no
                            // space is kept whole.
                            String a = getexpodate.split(" ")[0];
                            Log.d("getddd", a);


                            // The check is made on the full expected_closure value, not on the
                            // split part. Only a value exactly equal to the zero date shows an
                            // empty field; anything else is passed through getDate.
                            if (getexpodate.equals("0000-00-00")){
                                edtexpodate.setText("");
                            } else {
                                edtexpodate.setText(getDate(a));
                            }



                            Clientid = serviceEditListResp.enquiry.client_id;
                            assigneduserid = serviceEditListResp.enquiry.assigned_user_id;
                            statusid = serviceEditListResp.enquiry.enquiry_status_id;
                            enquirymasterid = serviceEditListResp.enquiry.enquiry_status_master_id;

                            // Only a status master id of "3" reveals the invoice section and fills
                            // its date and id. Any other value leaves that layout's visibility as
                            // it already was.
                            if (enquirymasterid.equals("3")) {
                                invoicedateandinvoicelayout.setVisibility(View.VISIBLE);

                                Salesdate = serviceEditListResp.enquiry.sale_date;
                                // sale_date goes to getDate without the space split used for the
                                // other dates.
                                edinvoicedate.setText(getDate(Salesdate));

                                Invoiceid = serviceEditListResp.enquiry.innvoice_id;
                                edinvoiceid.setText(Invoiceid);


                            }

                            RegionId = serviceEditListResp.enquiry.region_id;
                            branchid = serviceEditListResp.enquiry.branch_id;
                            getpriorityid = serviceEditListResp.enquiry.priority_id;

                            // "1" checks hot and "2" checks warm. Every other value, including an
                            // unexpected one, checks cold, so exactly one of the three buttons
                            // ends up checked.
                            if (getpriorityid.equals("1")) {
                                hotradiobutton.setChecked(true);
                                warmradiobutton.setChecked(false);
                                coldradiobutton.setChecked(false);
                            } else if (getpriorityid.equals("2")) {
                                hotradiobutton.setChecked(false);
                                warmradiobutton.setChecked(true);
                                coldradiobutton.setChecked(false);
                            } else {
                                hotradiobutton.setChecked(false);
                                warmradiobutton.setChecked(false);
                                coldradiobutton.setChecked(true);
                            }

                            getfullname = serviceEditListResp.enquiry.full_name;
                            txtassigneduser.setText(getfullname);

                            getenquirystatusname = serviceEditListResp.enquiry.enquiry_status_name;
                            txtstatus.setText(getenquirystatusname);


                            getfollowupdate = serviceEditListResp.enquiry.follow_up_date;

                            // As with the closure date, only the date part before the first space
                            // is passed to getDate.
                            String b = getfollowupdate.split(" ")[0];
                            Log.d("getddd", b);

                            // The zero check here includes the time part. A zero date without a
                            // time would fail this check and go through getDate instead. The empty
                            // case shows a single space, not an empty string.
                            if (getfollowupdate.equals("0000-00-00 00:00:00")){
                                txtfollowupdate.setText(" ");
                            }else {
                                txtfollowupdate.setText(getDate(b));
                            }

                            // Amounts are shown as the server's strings, with no parsing or
                            // rounding.
                            tvnetamount.setText(serviceEditListResp.enquiry.total);
                            tvdeduction.setText(serviceEditListResp.enquiry.discount);
                            // The deduction field first gets the discount amount. If the discount
                            // type is "1", the percentage replaces it a few lines below.
                            eddeducion.setText(serviceEditListResp.enquiry.discount);
                            getgrandtotal = serviceEditListResp.enquiry.grand_total;


                         tvgrandtotal.setText(getgrandtotal);

                            getdiscountype = serviceEditListResp.enquiry.DiscountType;

                            getdiscountpercentage = serviceEditListResp.enquiry.discount_percentage;

                            // The service type and the visit rows are read only inside this
                            // branch. A response whose DiscountType is null therefore leaves the
                            // service section and its lists empty.
                            if (getdiscountype != null) {
                                Log.i("onReonseMe: ", String.valueOf(Discountamount));
                                // Type "1" checks rd1 and shows discount_percentage in the
                                // deduction field when it is present. Type "2" checks rd2 and
                                // keeps the discount amount set above. Any other type leaves both
                                // buttons as they were.
                                if (getdiscountype.equals("1")) {
                                    rd1.setChecked(true);
                                    rd2.setChecked(false);
                                    if (getdiscountpercentage != null)
                                        eddeducion.setText(getdiscountpercentage);
                                } else if (getdiscountype.equals("2")) {
                                    rd1.setChecked(false);
                                    rd2.setChecked(true);
                                }

                                    getservicetypeid = serviceEditListResp.enquiry.service_type_id;
                                    getstartdate = serviceEditListResp.enquiry.service_start_date;
                                    getenddate = serviceEditListResp.enquiry.service_end_date;
                                    getnopms = serviceEditListResp.enquiry.service_no_pms;

                                    // Each pass overwrites the same fields, so with three rows the
                                    // fields hold only the third row's values afterwards. The
                                    // getserviceslaveid left here is the value passed as the slave
                                    // id for every row built in the AMC1 and CAMC1 branches.
                                    if (serviceEditListResp.service_pms!=null){
                                        for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                            ServiceEditListResp.Service service = serviceEditListResp.service_pms.get(i);
                                         getserviceslaveid=service.service_slave_id;
                                            getpmsdate = getDate(service.pms_date);
                                            getpmsactiondate = getDate(service.pms_action_date);
                                            getpmsclosuredate = getDate(service.pms_close_date);
                                            getcommentsfrompercall=service.pscomments;
                                            txtpercallassigneduserid=service.pms_assigned_user_id;

                                        }

                                    }
                                // Service type "1" shows the label "AMC1", the period dates and
                                // the PMS count, then lists its visit rows in recyclerviewpms.
                                if (getservicetypeid.equals("1")) {
                                    txtservicetype.setText("AMC1");
                                    txtperiodfrom.setText(getDate(getstartdate));
                                    txtperiodto.setText(getDate(getenddate));
                                    edtnoofpms.setText(getnopms);
                                    Integer.parseInt(edtnoofpms.getText().toString());

                                    // Converts each visit row into a ServiceListClass and appends
                                    // it. A new ServiceAdapter over the same list is created and
                                    // set on every pass, so the adapter from the last pass stays
                                    // bound. With zero rows, the list layout is never made
                                    // visible.
                                    for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                        String getpmesdateformat = getDate(serviceEditListResp.service_pms.get(i).pms_date);
                                        String getpmsactiondateformat = getDate(serviceEditListResp.service_pms.get(i).pms_action_date);
                                        String getpmsclosedateformat = getDate(serviceEditListResp.service_pms.get(i).pms_close_date);
                                        String statusid = serviceEditListResp.service_pms.get(i).status_id;
                                        String pmsuserid = serviceEditListResp.service_pms.get(i).pms_assigned_user_id;
                                        String can = serviceEditListResp.service_pms.get(i).pscomments;
                                        String get = serviceEditListResp.service_pms.get(i).status_services_id;
                                         getassignedusername = serviceEditListResp.service_pms.get(i).assigned_user_name;
                                        gettingfilenamefrom=serviceEditListResp.service_pms.get(i).uploads;


                                        // Maps the status code to its label. Any code other than
                                        // "1", "2" or "3" keeps the label from the previous row,
                                        // because getstatusservice is a field; a null code throws.
                                        if (get.equals("1")) {
                                            getstatusservice = "Open";
                                        } else if (get.equals("2")) {
                                            getstatusservice = "Fixed";
                                        } else if (get.equals("3")) {
                                            getstatusservice = "Closed";
                                        }
                                        // The first three constructor arguments are passed empty,
                                        // and the last one is always 1 for rows built here.
                                        serviceListClass = new ServiceListClass("", "", "", getpmesdateformat, getpmsactiondateformat, getpmsclosedateformat, getstatusservice, getassignedusername, can, pmsuserid,getserviceslaveid,get,gettingfilenamefrom,1);
                                        serviceListResp.add(serviceListClass);
                                        adapter = new ServiceAdapter(getApplicationContext(),serviceListResp);
                                        recyclerviewpms.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        recyclerviewlayout.setVisibility(View.VISIBLE);
                                        recyclerviewpms.setVisibility(View.VISIBLE);


                                    }

                                } else if (getservicetypeid.equals("2")) {
                                    txtservicetype.setText("CAMC1");
                                    txtperiodfrom.setText(getDate(getstartdate));
                                    txtperiodto.setText(getDate(getenddate));
                                    edtnoofpms.setText(getnopms);
                                    Integer.parseInt(edtnoofpms.getText().toString());


                                    for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                        String getpmesdateformat = getDate(serviceEditListResp.service_pms.get(i).pms_date);
                                        String getpmsactiondateformat = getDate(serviceEditListResp.service_pms.get(i).pms_action_date);
                                        String getpmsclosedateformat = getDate(serviceEditListResp.service_pms.get(i).pms_close_date);
                                        String statusid = serviceEditListResp.service_pms.get(i).status_id;
                                        String pmsuserid = serviceEditListResp.service_pms.get(i).pms_assigned_user_id;
                                        String can = serviceEditListResp.service_pms.get(i).pscomments;
                                        String get = serviceEditListResp.service_pms.get(i).status_services_id;
                                        gettingfilenamefrom=serviceEditListResp.service_pms.get(i).uploads;


                                        // Same status mapping as above: an unknown code reuses the
                                        // previous row's label.
                                        if (get.equals("1")) {
                                            getstatusservice = "Open";
                                        } else if (get.equals("2")) {
                                            getstatusservice = "Fixed";
                                        } else if (get.equals("3")) {
                                            getstatusservice = "Closed";
                                        }
                                        getassignedusername = serviceEditListResp.service_pms.get(i).assigned_user_name;

                                        serviceListClass = new ServiceListClass("", "", "", getpmesdateformat, getpmsactiondateformat, getpmsclosedateformat, getstatusservice, getassignedusername, can, pmsuserid,getserviceslaveid,get,gettingfilenamefrom,1);

                                        serviceListResp.add(serviceListClass);
                                        adapter = new ServiceAdapter(getApplicationContext(),serviceListResp);
                                        recyclerviewpms.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        recyclerviewlayout.setVisibility(View.VISIBLE);
                                        recyclerviewpms.setVisibility(View.VISIBLE);


                                    }
                                } else if (getservicetypeid.equals("3")) {
                                    for (int i = 0; i < serviceEditListResp.service_pms.size(); i++) {
                                        getpmspercalldate = getDate(serviceEditListResp.service_pms.get(i).pms_date);
                                        getpmspercallactiondate = getDate(serviceEditListResp.service_pms.get(i).pms_action_date);
                                        getpmspercallclosuredate = getDate(serviceEditListResp.service_pms.get(i).pms_close_date);
                                        getcommentsfrompercall=serviceEditListResp.service_pms.get(i).pscomments;

                                        txtpercallassigneduserid=serviceEditListResp.service_pms.get(i).pms_assigned_user_id;

                                        getservicepercallslaveid=serviceEditListResp.service_pms.get(i).service_slave_id;
                                        getstatusfrompercall=serviceEditListResp.service_pms.get(i).status_services_id;
                                        gettingfilenamefrom=serviceEditListResp.service_pms.get(i).uploads;




                                        // The per-call status uses the same mapping, with the same
                                        // carry-over of the previous label for unknown codes.
                                        if (getstatusfrompercall.equals("1")) {
                                            getstatusservice = "Open";
                                        } else if (getstatusfrompercall.equals("2")) {
                                            getstatusservice = "Fixed";
                                        } else if (getstatusfrompercall.equals("3")) {
                                            getstatusservice = "Closed";
                                        }


                                        getassignedusername = serviceEditListResp.service_pms.get(i).assigned_user_name;
                                        // Each row carries its own slave id and assigned user id.
                                        // The two empty arguments are passed blank for loaded
                                        // rows.
                                        ServicePrecallBean bean = new ServicePrecallBean(getpmspercalldate, getpmspercallactiondate, getpmspercallclosuredate, getstatusservice,getassignedusername,getcommentsfrompercall,txtpercallassigneduserid,getservicepercallslaveid,"",gettingfilenamefrom,"");


                                        list.add(bean);
                                        // The whole list is handed back to the adapter after every
                                        // add, then the view is rebound and refreshed.
                                        percallAdapter.setList(list);
                                        recyclerviewpercall.setAdapter(percallAdapter);
                                        percallAdapter.notifyDataSetChanged();
                                        recyclerviewpercall.setVisibility(View.VISIBLE);
                                        percallAdapter.notifyDataSetChanged();
                                        txtservicetype.setText("PERCALL1");
                                        periodtimelayout.setVisibility(View.GONE);
                                        pmslayout.setVisibility(View.GONE);
                                        recyclerviewpms.setVisibility(View.GONE);
                                    }

                                }

                            }
                            // Each product becomes one AdditemBean in addItemList. The bean's
                            // enquiry id is set to "0" instead of the id that was loaded.
                            if (serviceEditListResp.products!=null){
                            for ( int i=0;i<serviceEditListResp.products.size();i++){
                                strEpos="41"+i;
                                ServiceEditListResp.Product product=serviceEditListResp.products.get(i);
                                strEpos="42"+i;
                                    AdditemBean additemBean = new AdditemBean("0");
                                    additemBean.setEnquiryid("0");
                                    additemBean.setEnquiryproductsid(product.enquiry_products_id);
                                    additemBean.setProductid((product.product_id));
                                    additemBean.setProductname(product.product);
                                    additemBean.setQuantity(product.quantity);
                                    additemBean.setDefaultprize(product.rate);
                                    // sale_value is parsed as a float. A null or non-numeric value
                                    // throws, which ends the fill with only the earlier products
                                    // added.
                                    additemBean.setTotalprize(Float.parseFloat(product.sale_value));
                                    additemBean.setTaxamount(product.TaxAmount);
                                    additemBean.setTaxincludedexcluded(product.tax_mode);
                                    // Tax percentage defaults to "0" and is replaced only when
                                    // taxamountvalue is present.
                                    additemBean.setTaxpercentage("0");
                                if (product.taxamountvalue!=null){
                                    additemBean.setTaxpercentage(product.taxamountvalue);
                                }
                                    additemBean.setTaxexclusiveamount(product.price);
                                    additemBean.setTaxvalueid(product.tax);
                                    additemBean.setShortdescription(product.serial_num);
                                    additemBean.setLongdescription(product.long_description);
                                    // When the product has spare parts, the bean keeps a reference
                                    // to that same list. Calling size() on a null spareparts list
                                    // throws.
                                    if (serviceEditListResp.products.get(i).spareparts.size()>0){
                                        for (int j=0; j<serviceEditListResp.products.get(i).spareparts.size(); j++) {
                                            additemBean.spareArray = serviceEditListResp.products.get(i).spareparts;
                                        }
                                    }
                                    addItemList.add(additemBean);
                                    // The adapter is notified after each product, so rows appear
                                    // one by one as they are added.
                                    additemAdapter.notifyDataSetChanged();


                            }

                                Log.i("isArrayLoad: ", String.valueOf(addItemList.get(1).spareArray.size()));
                                strEpos="43";
                                // The item count label comes from the list size: three products
                                // give "( 3 items )".
                                String str="( "+addItemList.size()+" items )";
                                tvtotalitems.setText(str);
                                // setNetamount is called only after every product is in
                                // addItemList.
                                setNetamount();

                                strEpos="44";
                            // The grand total panel is shown only when the response has at least
                            // one product; otherwise its visibility is left unchanged.
                            if ( serviceEditListResp.products.size()>0) {
                                constraintLayoutGrandTotal.setVisibility(View.VISIBLE);
                            }
                            }
                        }
                    } catch (Exception e) {
                        // Any runtime failure in the fill lands here and is only logged. The views
                        // already set stay as they are, and nothing is shown to the user.
                        Log.e("error", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ServiceEditListResp> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }



}
