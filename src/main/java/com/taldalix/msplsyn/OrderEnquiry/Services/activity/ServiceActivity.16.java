/*
 * Builds the JSON payloads for a service enquiry screen: service schedule rows go into the field
 * servicearray, and product lines with their spare parts go into productarray, for use elsewhere
 * in the class. The service builders pick their source by getservicetypeid: types "1" and "2" read
 * serviceListResp, and other types read list. Every date passes through reverseDate, which turns
 * day-month-year text into year-month-day. The product builder reads the item lists and the isEdit
 * flag, and it works out price and tax values for each line. A nested touch listener turns taps
 * and long presses on RecyclerView rows into ClickListener callbacks that carry the row's adapter
 * position.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePrecallBean;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    int i;
    /**
     * Only the edit builder checks this: the value 5 makes every service row go out with
     * service_slave_id "0".
     */
    int flagvalue;
    String Clientid;
     /**
      * Chooses between the edit field set and the new-record field set in getadapterdata.
      */
     boolean isEdit;
    private List<AdditemBean> addItemList;
    private List<AdditemBean> deletedItemList;
    /**
     * Sent as created_date for rows built from serviceListResp.
     */
    String gettingperiodfrom;

     List<ServicePrecallBean> list;
    List<ServiceListClass> serviceListResp;

     private AdditemAdapter additemAdapter;
    private  List<AdditemBean> adapterdatalist;
    private AdditemBean additemBean;
    /**
     * Field reused as the loop index of the add builder for types "1" and "2", so after that call
     * it equals serviceListResp.size().
     */
    int getposition;
     Spinner statusspinner;
    /**
     * Next index to fill in productarray. getadapterdata only increments it and never resets it,
     * so each call starts placing products at whatever value it holds on entry.
     */
    int adaptercount;



    private JSONObject serviceobject;
    /**
     * Each service builder call replaces this with a new array. The one exception is the edit
     * builder with a type other than "1", "2" or "3": it leaves the previous value in place.
     */
    private JSONArray servicearray;

    private JSONObject productobject;
    private JSONArray productarray;
    private JSONArray spareJsonArray;

    private String CompanyId;

    String getenquiryid, getfilename;
    /**
     * Must be non-null before either service builder runs, because both call equals on it
     * directly.
     */
    String getservicetypeid;
    String servicetypemasterid;


    /**
     * Builds servicearray for a new enquiry, with one JSON object per service row. For types "1"
     * and "2" it copies status, assignee, comments and detail status from serviceListResp and
     * sends enquiry_id 0. For any other type it takes rows from list, sends the current enquiry
     * id, fixes status_id at 1 and leaves created_date empty. Neither branch sends attachments.
     */
    private void getserviceaddobjectmethod() {
        if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {
            servicearray = new JSONArray();
            for (getposition = 0; getposition < serviceListResp.size(); getposition++) {
                try {
                    serviceobject = new JSONObject();
                    serviceobject.put("service_slave_id", 0);
                    serviceobject.put("company_id", CompanyId);
                    // A client id of "0" is sent as the number 0; any other id is sent as the
                    // string.
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", 0);
                    // Each date is converted from day-month-year to year-month-day; text that
                    // fails to parse is sent as an empty string.
                    serviceobject.put("pms_date", reverseDate(serviceListResp.get(getposition).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(getposition).getPmsactiondate()));
                    serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(getposition).getPmsclosuredate()));
                    String state = statusspinner.getSelectedItem().toString();
                    serviceobject.put("status_services_id", serviceListResp.get(getposition).getPmsstatusid());
                    serviceobject.put("pms_assigned_user_id", serviceListResp.get(getposition).getPmassigneduserid());
                    serviceobject.put("pscomments", serviceListResp.get(getposition).getPmscomments());
                    serviceobject.put("status_id", serviceListResp.get(getposition).getDetstatus());
                    serviceobject.put("created_date", gettingperiodfrom);
                    serviceobject.put("uploads", "");
                    serviceobject.put("attachments", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Placing each object at getposition keeps the array in the same order as
                    // serviceListResp.
                    servicearray.put(getposition, serviceobject);
                    Log.d("servicearrayaading", servicearray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            servicearray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                try {
                    serviceobject = new JSONObject();
                    serviceobject.put("service_master_id", "0");
                    serviceobject.put("updated_date", "");
                    serviceobject.put("service_slave_id", "0");
                    serviceobject.put("company_id", CompanyId);
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", getenquiryid);
                    serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                    serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                    serviceobject.put("status_services_id", list.get(i).getStatusid());
                    serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                    serviceobject.put("pscomments", list.get(i).getComments());
                    serviceobject.put("status_id", 1);
                    serviceobject.put("created_date", "");
                    serviceobject.put("uploads", "");
                    serviceobject.put("attachments", 0);
                } catch (JSONException e) {
                }
                try {
                    // This appends instead of using an index; the array is new on each call, so
                    // the result follows the order of list.
                    servicearray.put(serviceobject);
                    Log.d("serviceaarrrayadd", servicearray.toString());
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Builds servicearray for an existing enquiry. Unlike the add builder, it sends the stored
     * slave ids and marks rows that have a file name as having one attachment. Types "1" and "2"
     * read serviceListResp, type "3" reads list, and any other type leaves servicearray as it was.
     */
    private void getserviceeditobjectmethod() {
        Log.e("getttttservicetypeid*", getservicetypeid);
        if (getservicetypeid.equals("1") || getservicetypeid.equals("2")) {
            servicearray = new JSONArray();
            for (int i = 0; i < serviceListResp.size(); i++) {
                try {
                    serviceobject = new JSONObject();
                    serviceobject.put("service_master_id", "0");
                    serviceobject.put("updated_date", "");
                    serviceobject.put("company_id", CompanyId);
                    // With flagvalue 5 the slave id is forced to "0", so the rows go out as new
                    // even when serviceListResp holds stored ids.
                    if (flagvalue == 5)
                        serviceobject.put("service_slave_id", "0");
                    else
                        serviceobject.put("service_slave_id", serviceListResp.get(i).getServiceslaveid());
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", getenquiryid);
                    serviceobject.put("pms_date", reverseDate(serviceListResp.get(i).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(serviceListResp.get(i).getPmsactiondate()));
                    serviceobject.put("pms_close_date", reverseDate(serviceListResp.get(i).getPmsclosuredate()));
                    serviceobject.put("status_services_id", serviceListResp.get(i).getPmsstatusid());
                    serviceobject.put("pms_assigned_user_id", serviceListResp.get(i).getPmassigneduserid());
                    serviceobject.put("pscomments", serviceListResp.get(i).getPmscomments());
                    serviceobject.put("status_id", serviceListResp.get(i).getDetstatus());
                    serviceobject.put("created_date", gettingperiodfrom);
                    // A non-empty file name goes into uploads with attachments 1; an empty one
                    // sends "" and 0. A null name throws NullPointerException here, and the
                    // JSONException handler does not catch it.
                    if(!serviceListResp.get(i).getFilename().isEmpty())
                    {
                        serviceobject.put("uploads", serviceListResp.get(i).getFilename());
                        serviceobject.put("attachments", 1);
                    }else{
                        serviceobject.put("uploads", "");
                        serviceobject.put("attachments", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    servicearray.put(i, serviceobject);
                    Log.d("servicearrayeditaaa", servicearray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if(getservicetypeid.equals("3")) {
            Log.d("serviceslaveid", servicetypemasterid);
            servicearray = new JSONArray();

            for ( int i = 0; i < list.size(); i++) {
                try {

                    Log.d("list", list.toString());
                    serviceobject = new JSONObject();
                    serviceobject.put("service_master_id", "0");
                    serviceobject.put("updated_date", "");
                    // Type "3" rows read the slave id, detail status and file name from public
                    // fields of the bean, not through getters.
                    serviceobject.put("service_slave_id", list.get(i).getservicesslaveid);
                    serviceobject.put("company_id", CompanyId);
                    Log.d("companyid", CompanyId);
                    if (!Clientid.equals("0"))
                        serviceobject.put("client_id", Clientid);
                    else
                        serviceobject.put("client_id", 0);
                    serviceobject.put("enquiry_id", getenquiryid);
                    serviceobject.put("pms_date", reverseDate(list.get(i).getPmsdate()));
                    serviceobject.put("pms_action_date", reverseDate(list.get(i).getActiondate()));
                    serviceobject.put("pms_close_date", reverseDate(list.get(i).getClosuredate()));
                    serviceobject.put("status_services_id", list.get(i).getStatusid());
                    serviceobject.put("pms_assigned_user_id", list.get(i).getAssigneduserid());
                    serviceobject.put("pscomments", list.get(i).getComments());
                    serviceobject.put("status_id", list.get(i).getdetstatus);
                    serviceobject.put("created_date", "");
                    // Same attachment rule as in the branch above, tested by length instead of
                    // isEmpty.
                    if (list.get(i).getfilename.length() > 0) {
                        Log.d("filename", list.get(i).getfilename);
                        serviceobject.put("uploads", list.get(i).getfilename);
                        serviceobject.put("attachments", 1);
                    } else {
                        serviceobject.put("uploads", "");
                        serviceobject.put("attachments", 0);
                    }
                } catch (JSONException e) {
                }
                try {
                    servicearray.put(serviceobject);
                    Log.d("serviceaarrrayedit", servicearray.toString());
                } catch (Exception e) {
                  Log.d("serviceaarrrayedit", servicearray.toString());
                }
            }
        }
    }

    /**
     * Converts the item list into productarray: one JSON object for each item with a positive
     * quantity, each carrying its price, tax figures and a nested Spareparts array. addItemList
     * and deletedItemList must be set before this runs.
     */
    private void getadapterdata() {
        productarray = new JSONArray();
        Log.e("getadapterdata", "getadapterdata");
        productobject = new JSONObject();
        adapterdatalist = new ArrayList<>();
        adapterdatalist = additemAdapter.getClist();
        // The deleted items are added to addItemList itself, so they are converted along with the
        // current items and stay in that list afterwards.
        addItemList.addAll(deletedItemList);
        for (int i = 0; i < addItemList.size(); i++) {
            additemBean = addItemList.get(i);
            // Items with a quantity of zero or less are skipped. The quantity must be integer
            // text: a value like "1.5" makes Integer.parseInt throw NumberFormatException, which
            // is outside the try and ends the method.
            if (Integer.parseInt(additemBean.getQuantity()) > 0) {

                try {
                    // An edit sends the item's stored enquiry_products_id; a new enquiry sends 0
                    // for both ids plus the company id. The unit fields and
                    // tax_exclusive_rateamount set in either branch are written again further
                    // down, so the later values win.
                    if (isEdit) {
                        productobject.put("enquiry_products_id", additemBean.getEnquiryproductsid());
                        productobject.put("primary_unit_id", "0");
                        productobject.put("unit_name", "");
                    } else {
                        productobject.put("enquiry_products_id", 0);
                        productobject.put("enquiry_id", 0);
                        productobject.put("company_id", CompanyId);
                        productobject.put("tax_exclusive_rateamount", Float.parseFloat(additemBean.getTaxexclusiveamount()));
                    }

                    productobject.put("product", additemBean.getProductname());
                    productobject.put("product_id", additemBean.getProductid());

                    productobject.put("quantity", Float.valueOf(additemBean.getQuantity()));
                    productobject.put("rate", Float.parseFloat(additemBean.getDefaultprize()));
                    // price is quantity times default price; for example, quantity "2" at "50"
                    // gives 100.0.
                    productobject.put("price", Float.valueOf(additemBean.getQuantity()) * Float.valueOf(additemBean.getDefaultprize()));
                    productobject.put("tax", Integer.parseInt(additemBean.getTaxvalueid()));
                    productobject.put("tax_mode", Integer.parseInt(additemBean.getTaxincludedexcluded()));
                    productobject.put("taxamountvalue", Float.parseFloat(additemBean.getTaxpercentage()));
                    float filteredproductprice = Float.valueOf(additemBean.getQuantity()) * Float.valueOf(additemBean.getDefaultprize());
                    // Tax mode "0" or "false" stores price times percentage over 100 as TaxAmount,
                    // so 100 at 18 gives 18. Mode "1" or "true" stores price divided by one plus
                    // percentage over 100, so 100 at 18 gives about 84.75. Any other mode leaves
                    // TaxAmount out of the object.
                    if (additemBean.getTaxincludedexcluded().equals("0") || additemBean.getTaxincludedexcluded().equals("false")) {
                        float roundOff = (filteredproductprice * Float.parseFloat(additemBean.getTaxpercentage())) / 100;
                        productobject.put("TaxAmount", roundOff);
                    } else if (additemBean.getTaxincludedexcluded().equals("1") || additemBean.getTaxincludedexcluded().equals("true")) {
                        float roundOff = (filteredproductprice / ((Float.valueOf(additemBean.getTaxpercentage()) / 100) + 1));
                        productobject.put("TaxAmount", roundOff);
                    }
                    productobject.put("tax_exclusive_rateamount", Float.parseFloat(additemBean.getTaxexclusiveamount()));
                    productobject.put("sale_value", additemBean.getTotalprize());
                    productobject.put("status_id", additemBean.getStatus_id());
                    productobject.put("returned", 0);
                    productobject.put("serial_num", additemBean.getShortdescription());
                    productobject.put("primary_unit_id", 0);
                    productobject.put("unit_name", "");
                    productobject.put("long_description", additemBean.getLongdescription());
                    productobject.put("split_enq_prdt", 0);
                    // Only spares with a positive integer quantity are included. count advances
                    // only for those, so the array has no gaps: quantities 1, 0 and 3 fill indexes
                    // 0 and 1.
                    spareJsonArray = new JSONArray();
                    int count = 0;
                    for (int count1 = 0; count1 < additemBean.spareArray.size(); count1++) {
                        if (Integer.parseInt(additemBean.spareArray.get(count1).quantity) > 0) {
                            JSONObject spareobj = new JSONObject();
                            spareobj.put("company_id", additemBean.spareArray.get(count1).company_id);
                            spareobj.put("price", additemBean.spareArray.get(count1).price);
                            spareobj.put("product_index", additemBean.spareArray.get(count1).product_index);
                            spareobj.put("quantity", additemBean.spareArray.get(count1).quantity);
                            spareobj.put("sapre_description", additemBean.spareArray.get(count1).sapre_description);
                            spareobj.put("spare_created_user_id", additemBean.spareArray.get(count1).spare_created_user_id);
                            spareobj.put("spare_master_id", additemBean.spareArray.get(count1).spare_master_id);
                            spareobj.put("spare_min_price", additemBean.spareArray.get(count1).spare_min_price);
                            spareobj.put("spare_mrp", additemBean.spareArray.get(count1).spare_mrp);
                            spareobj.put("spare_name", additemBean.spareArray.get(count1).spare_name);
                            spareobj.put("spare_partcode", additemBean.spareArray.get(count1).spare_partcode);
                            spareobj.put("spare_sale_value", additemBean.spareArray.get(count1).spare_sale_value);
                            spareobj.put("spare_sku", additemBean.spareArray.get(count1).spare_sku);
                            spareobj.put("spare_slave_id", additemBean.spareArray.get(count1).spare_slave_id);
                            spareobj.put("spare_status_id", additemBean.spareArray.get(count1).spare_status_id);
                            spareobj.put("spare_tax", additemBean.spareArray.get(count1).spare_tax);
                            spareobj.put("tax_mode", additemBean.spareArray.get(count1).tax_mode);
                            spareobj.put("taxamount", additemBean.spareArray.get(count1).taxamount);
                            spareobj.put("taxamountvalueSpare", additemBean.spareArray.get(count1).taxamountvalueSpare);

                            spareJsonArray.put(count, spareobj);
                            count++;
                        }
                    }
                    productobject.put("Spareparts", spareJsonArray);

                } catch (JSONException e) {
                    Log.e("error", e.getMessage());
                }
                try {

                    // The product goes at adaptercount, not at the loop index i, so skipped items
                    // leave no holes between the products added in this call.
                    productarray.put(adaptercount, productobject);
                } catch (JSONException e) {

                }
                // A fresh object is needed for the next item because the array holds this one by
                // reference; reusing it would overwrite the product already stored.
                productobject = new JSONObject();
                adaptercount++;

            }
        }

    }


    /**
     * Converts year-month-day text into day-month-year, the reverse of reverseDate. On a parse
     * failure or any other exception it logs the problem and returns an empty string.
     */
    private String getDate(String inputDateString) {

        String outputDateStr = "";

        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            Date inputDateStr = inputFormat.parse(inputDateString);

            outputDateStr = outputFormat.format(inputDateStr);

            Log.d("outdate", outputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Log.e("reverseDate ", ex.getMessage());
        }
        return outputDateStr;

    }

    /**
     * Turns day-month-year text into the year-month-day form used in the payloads, with both
     * formats in the default locale. Unparseable text returns "". SimpleDateFormat is lenient by
     * default, so out-of-range fields such as day 32 roll over into the next month instead of
     * failing.
     */
    private String reverseDate(String inputDateString) {

        String outputDateStr = "";

        try {
            DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            Date inputDateStr = inputFormat.parse(inputDateString);

            outputDateStr = outputFormat.format(inputDateStr);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            Log.e("reverseDate ", ex.getMessage());
        }
        return outputDateStr;

    }


    /**
     * Shows a cancelable dialog whose one button only dismisses it. show() returns at once, so the
     * caller carries on without waiting for the user.
     */
    private void alertConfirmation( String inputTitle,String inputMessage,String pButton) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(inputTitle);
        alertDialogBuilder.setMessage(inputMessage);
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });



        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void getEditData() {
    }



    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Callbacks for row taps and long presses. position is the touched row's adapter position, and
     * it can be RecyclerView.NO_POSITION when the row currently has none.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Makes RecyclerView rows respond to clicks by watching touch events before the list itself
     * handles them.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clicklistener;

        public RecyclerTouchListener(Context c, final RecyclerView recycleView, final ClickListener clickListener) {

            clicklistener = clickListener;
            // Returning true from onSingleTapUp makes the detector report a finished tap on the
            // finger-up event, which is the signal onInterceptTouchEvent waits for.
            gestureDetector = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are dispatched here, using the row under the press point;
                    // presses that land between rows are ignored.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });

        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because the conditions are joined with &&, the detector only sees events that land
            // on a row while a listener is set.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so scrolling and the rows' own handling
            // keep working. For the same reason, onTouchEvent below never receives events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
