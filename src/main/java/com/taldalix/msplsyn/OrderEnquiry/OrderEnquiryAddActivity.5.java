package com.taldalix.msplsyn.OrderEnquiry;

import android.app.Dialog;
import android.location.LocationListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.wang.avi.AVLoadingIndicatorView;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for building an order enquiry. Products are loaded into addItemList with zero quantity,
 * each row carries its own tax figures, and a dialog edits one row at a time.
 */
public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener{

    private TextView eddefaultprize1,edquantity1,
            tvtotalitemprize1,tvtotalitemprizehidden1,tvgrandtotal1,tvtotalitems1,tvnetamount,
            tvtaxamount1,tvtaxpercentage1,tvtaxexclusiveamount1;

    private  EditText tvproductname1,edshortdescription1,edlongdescription1;
    private Switch swtaxincludeexcluded1;
    private Spinner taxvaluespinner1;
    int i;
    private final int add;
    private String longdescription,shortdescription,shortdescrip,longdescrip,taxincluedexcludedstring,taxvalueidstring;

    private  String productlisturl,searchproductname,Businessnatureid,DefaultBranchid,Regionid,Loggeduserid;
    private SessionLite sessionLite;
    private JSONObject productlistobject;
    private String activity,Companyid;
    private Dialog productEditDialog;
    private int intListPos,p;

    private  String taxurl;
    private JSONArray jarraytax,jarraytaxtemp;

    private String branchidstring,TAXPERCENTAGE;

    private AVLoadingIndicatorView progressBar;
    private ProgressBar product_progress;
    private TextView product_txtnointernet,product_txtnothingtoshow;

    private  final List<ProductlistsearchBean> productlistArrayList;
    private AdditemAdapter additemAdapter;
    private List<AdditemBean> addItemList,adapterdatalist;
    private AdditemBean a;

    private void showProductEditDialog(int position) {
        try {
            this.intListPos = position;
            this.productEditDialog.show();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The dialog window exists
            // only after show().
            this.productEditDialog.getWindow().setLayout(-1, -2);
            float mDefaultProuctprice = Float.parseFloat(this.addItemList.get(position).getDefaultprize());
            // The line total is quantity × unit price, recomputed from the row's strings rather
            // than taken from its stored total. Example: quantity "3" at "12.5" gives 37.50.
            float taxAmount,mdefaultprice = Float.parseFloat(this.addItemList.get(position).getQuantity()) * mDefaultProuctprice;
            this.getTaxvalues();
            this.tvproductname1.setText(this.addItemList.get(position).getProductname());
            this.eddefaultprize1.setText(setDecimalPoint(mDefaultProuctprice));
            this.edquantity1.setText(this.addItemList.get(position).getQuantity());
            this.tvtotalitemprize1.setText(setDecimalPoint(mdefaultprice));
            // The hidden field and the grand total start from the row's stored total.
            this.tvtotalitemprizehidden1.setText(setDecimalPoint(this.addItemList.get(position).getTotalprize()));
            this.tvgrandtotal1.setText(setDecimalPoint(this.addItemList.get(position).getTotalprize()));
            this.tvtotalitems1.setText(this.addItemList.get(position).getQuantity());
            taxAmount =  Float.parseFloat(this.addItemList.get(position).getTaxamount());
            tvtaxamount1.setText(setDecimalPoint(taxAmount));
            tvtaxpercentage1.setText(this.addItemList.get(position).getTaxpercentage());
            tvtaxexclusiveamount1.setText(this.addItemList.get(position).getTaxexclusiveamount());
            edshortdescription1.setText(this.addItemList.get(position).getShortdescription());
            edlongdescription1.setText(this.addItemList.get(position).getLongdescription());
            taxincluedexcludedstring = this.addItemList.get(position).getTaxincludedexcluded();
            taxvalueidstring = this.addItemList.get(position).getTaxvalueid();

            // Only "1" counts as included. Any other value leaves the switch off, and a null value
            // throws and ends the method through the catch.
            if (taxincluedexcludedstring.equals("1"))
                swtaxincludeexcluded1.setChecked(true);
            else
                swtaxincludeexcluded1.setChecked(false);

            // Tax id "0" means no tax, so no tax list is fetched and the amount field shows 0. Any
            // other id is looked up asynchronously, and the spinner updates after the dialog is
            // already visible.
            if (!taxvalueidstring.equals("0")) {
                settaxvaluetospinner(taxvalueidstring);
            }
            else{
                 tvtaxamount1.setText("0");
             }
        } catch (Exception e) {
            Log.e("showProductEditDialog", e.getMessage());
        }
    }

    private void setNetamount(){
        float itemCount = 0;
        // Sums the stored row totals, zero-quantity rows included.
        for (int i = 0; i < addItemList.size(); i++){
            itemCount = itemCount + addItemList.get(i).getTotalprize();
        } tvnetamount.setText(setDecimalPoint(itemCount));
    }

    private String setDecimalPoint(float number){
        // Two decimal places, formatted with the device's default locale.
        return  String.format("%.2f", number);
    }

    private void loaditemdata(){
        progressBar.setVisibility(View.VISIBLE);
        productlisturl = Config.LITE_URL_DEFAULT + "Get_Product_Details_For_Enquiry/"+Companyid;
        this.productlistArrayList.clear();
        branchidstring = DefaultBranchid;

        // The product query goes as a JSON body on a PUT. The search text and ids are read from
        // fields when the body is built, not when the request is made.
        StringRequest request = new StringRequest(Request.Method.PUT, productlisturl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONArray array  = new JSONArray(response);
                            // An empty array changes nothing, and the "nothing to show" text is
                            // not touched.
                            if(array.length() != 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    float mTaxableprice;
                                    String taxAmount;
                                    String productid = object.getString("product_id");
                                    String productName = object.getString("product_name");
                                    String defaultPrize = object.getString("default_price");
                                    object.getString("_path");
                                    String taxValueId = object.getString("tax_value_id");
                                    String taxIncludedExcluded = object.getString("include_exclude_tax");
                                    object.getString("product_uuid");
                                    shortdescription = object.getString("comments");
                                    longdescription = object.getString("long_description");
                                    String tax_value = object.getString("tax_value");

                                    // getString turns a JSON null into the text "null", so that
                                    // case is mapped to an empty description.
                                    if(!longdescription.equals("null") && !longdescription.equals(null)) { longdescription = object.getString("long_description"); } else{ longdescription = ""; }
                                    if(!shortdescription.equals("null") && !shortdescription.equals(null)) { shortdescription = object.getString("comments"); } else{ shortdescription = ""; }

                                    // Tax id "0" means no tax, whatever include_exclude_tax says.
                                    // Include/exclude "0" means tax is added on top, so tax = rate
                                    // × price / 100. Example: 100 at 18% gives 18.0. Amounts are
                                    // rounded to two places by formatting and then parsing back to
                                    // float.
                                    if(taxValueId.equals("0")){
                                        taxAmount = "0";
                                        tax_value = "0";
                                    } else if(taxIncludedExcluded.equals("0")) { mTaxableprice =Float.parseFloat(defaultPrize); taxAmount = String.valueOf(Float.valueOf(String.format("%.2f", Float.parseFloat(tax_value) * mTaxableprice /100))); }
                                    else {
                                        // Tax-inclusive price: the tax already sits inside
                                        // default_price, so the base is price / (1 + rate/100) and
                                        // the tax is the difference. Example: price 118 at 18%
                                        // gives x = 1.18, base 100.00 and tax 18.00.
                                        float x = (Float.parseFloat(tax_value) / 100)+1; float mDefaultPrizeforsubtax = Float.parseFloat(defaultPrize)/x; taxAmount = String.valueOf(Float.valueOf(String.format("%.2f", (Float.parseFloat(defaultPrize)-mDefaultPrizeforsubtax)))); }

                                    String taxExclusivePrice;
                                    // The tax-exclusive amount is always default price minus the
                                    // tax computed above. Example: 118 inclusive at 18% gives
                                    // 100.0.
                                    if(taxValueId.equals("0")){ taxExclusivePrice = defaultPrize; }
                                    else { taxExclusivePrice = String.valueOf(Float.valueOf( Float.parseFloat(defaultPrize) - Float.parseFloat(taxAmount))); }

                                    float textAmount;
                                    if(taxValueId.equals("0")){ textAmount = Float.parseFloat(defaultPrize); }
                                    else{
                                        if(taxIncludedExcluded.equals("0")){
                                            textAmount = Float.parseFloat(defaultPrize);
                                            float amount = Float.valueOf(String.format("%.2f", Float.parseFloat(tax_value) * textAmount /100));
                                        }else{ textAmount = Float.parseFloat(defaultPrize); }
                                    }

                                    // Rows start with quantity "0" and total 0. The net amount
                                    // shown after loading stays 0 until quantities are edited. Ids
                                    // of "0" mark rows not yet saved to an enquiry.
                                    AdditemBean additemBean = new AdditemBean("0");
                                    additemBean.setEnquiryid("0");
                                    additemBean.setEnquiryproductsid("0");
                                    additemBean.setProductname(productName);
                                    additemBean.setDefaultprize(defaultPrize);
                                    additemBean.setQuantity("0");
                                    additemBean.setTotalprize(0);
                                    additemBean.setTaxvalueid(taxValueId);
                                    additemBean.setTaxincludedexcluded(taxIncludedExcluded);
                                    additemBean.setShortdescription(shortdescrip);
                                    additemBean.setLongdescription(longdescrip);
                                    additemBean.setTaxpercentage(tax_value);
                                    additemBean.setTaxamount(taxAmount);
                                    additemBean.setTaxexclusiveamount(taxExclusivePrice);
                                    additemBean.setProductid(productid);
                                    // Rows are appended and addItemList is never cleared here, so
                                    // each load adds to what is already listed. The adapter is
                                    // refreshed and the net amount recomputed after every row.
                                    addItemList.add(additemBean);
                                    additemAdapter.notifyDataSetChanged();
                                    setNetamount();
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "jsonError: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, the "no internet" message replaces the "nothing to show" one
                // and both progress indicators are hidden.
                product_txtnothingtoshow.setVisibility(View.GONE);
                product_txtnointernet.setVisibility(View.VISIBLE);
                product_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }) {
            // getBody is overridden, so these parameters are never used to form the request body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return null;
            }
            @Override
            public byte[] getBody()  {
                try {
                    productlistobject = new JSONObject();
                    productlistobject.put("company_id",String.valueOf(sessionLite.getliteCompanyid()));
                    productlistobject.put("Client_Name_For_Search", searchproductname);
                    productlistobject.put("limit", 0);
                    productlistobject.put("flag", 0);
                    productlistobject.put("region_id",Regionid);
                    productlistobject.put("branch_id",branchidstring);
                    productlistobject.put("user_id",Loggeduserid);
                } catch (JSONException e) {
                    Log.e("JsonException",e.toString());
                }
                // The body is built when Volley sends the request. If a put fails, the fields
                // added before the failure are still sent.
                return  productlistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        AppController.getInstance().addToRequestQueue(request);
        // The timeout is 60 s with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private float getNetamount(){
        float salesTotalAmount = 0; adapterdatalist = new ArrayList<>();
        adapterdatalist = additemAdapter.getClist();
        // For business nature "2" on the order screens, only rows with a positive quantity count
        // towards the total. Elsewhere every row counts, zero-quantity rows included.
        if(Businessnatureid.equals("2") && (activity.equals("order") || activity.equals("addorderfrom_checkin"))){

            // The loop is bounded by the adapter's item count and reads the adapter's list, which
            // assumes both have the same size.
            for (int i=0;i < (additemAdapter.getItemCount());i++){
                a = adapterdatalist.get(i);
                // There is no try block here, so a quantity that is not a whole number throws out
                // of getNetamount.
                int qty_ = Integer.parseInt(a.getQuantity());
                if (qty_ > 0) { salesTotalAmount = salesTotalAmount + a.getTotalprize(); } }
        }else{ for (int i=0;i < (additemAdapter.getItemCount());i++){
            a = adapterdatalist.get(i);
            salesTotalAmount = salesTotalAmount + a.getTotalprize(); } } return salesTotalAmount;
    }

    private int getTotalQuantity( ){
        int totalQuantity = 0;
        try {
            adapterdatalist = new ArrayList<>();
            adapterdatalist = additemAdapter.getClist();

            for (int i=0;i < (additemAdapter.getItemCount());i++){
                a = adapterdatalist.get(i);
                // A non-integer quantity stops the sum. Whatever was added before it is still
                // returned.
                totalQuantity = totalQuantity + Integer.parseInt(a.getQuantity());
            }
        }
        catch (Exception e){ Log.e("getTotalQuantity", e.getMessage()); }
        return totalQuantity;
    }

    private float getTotalPrize( ){
        float totalprize = 0;
        try {
            adapterdatalist = new ArrayList<>();
            adapterdatalist = additemAdapter.getClist();

            for (int i=0;i < (additemAdapter.getItemCount());i++){
                a = adapterdatalist.get(i);
                totalprize = totalprize + a.getTotalprize();
            }
        }
        catch (Exception e){ Log.e("getTotalPrize", e.getMessage()); }
        return totalprize;
    }


    private void settaxvaluetospinner(final String taxvaluetospinner){
        progressBar.setVisibility(View.VISIBLE);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, taxurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    jarraytaxtemp = new JSONArray(response);
                    jarraytax = new JSONArray();
                    for(int i=0; i<jarraytaxtemp.length(); i++) {
                        // Entries with an empty tax_value are dropped first, so positions in
                        // jarraytax no longer match positions in the raw response.
                        if(!jarraytaxtemp.getJSONObject(i).getString("tax_value").equals("")){
                            jarraytax.put(jarraytaxtemp.get(i));
                        }
                    }
                    int taxlength = jarraytax.length();
                    if(taxlength>0){
                        for (int i=0;i<jarraytax.length();i++){
                            if(jarraytax.getJSONObject(i).getString("tax_value_id").equals(taxvaluetospinner)){
                                p = i;
                                // The spinner position is one more than the index in the filtered
                                // list. If several entries share the id, the last match decides
                                // the selection.
                                taxvaluespinner1.setSelection(p + 1);
                                String amount = jarraytax.getJSONObject(i).getString("tax_value");
                                // This shows the tax percentage from the tax list in the tax
                                // amount field, replacing the amount set when the dialog opened.
                                tvtaxamount1.setText(""+amount);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    Log.e("settaxvaluetospinner", e.getMessage());
                }
                catch (Exception e){
                    Log.e("settaxvaluetospinner", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Queued under the tag "req_login".
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

    private void gettaxpercentage(final String taxvaluetospinner){
        progressBar.setVisibility(View.VISIBLE);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, taxurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    jarraytax = new JSONArray(response);
                    int taxlength = jarraytax.length();
                    if(taxlength>0){
                        for (int i=0;i<jarraytax.length();i++){
                            if(jarraytax.getJSONObject(i).getString("tax_value_id").equals(taxvaluetospinner)){
                                // The last matching entry wins. If no entry matches, or the
                                // request fails, TAXPERCENTAGE keeps its previous value.
                                TAXPERCENTAGE = jarraytax.getJSONObject(i).getString("tax_value");
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    Log.e("gettaxpercentage", e.getMessage());
                }
                catch (Exception e){
                    Log.e("settaxvaluetospinner", e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "req_login");
    }

}
