/*
 * Looks up products and spare parts for an order enquiry and works out their prices and tax.
 * productsearch sends a ProductSearchBody built from session values, the page counter mPage and an
 * optional sub-category through Retrofit, and shows the results in newProductSearchAdapter.
 * Xproductsearch runs a similar lookup as a Volley PUT with a JSON body, splits each product's
 * price into tax and basic amount, and feeds productlistadapter. spareTaxCall fetches a spare
 * part's tax rate, fills in its price fields for a quantity of one, and appends it to the spare
 * list of the item at intListPos. All callbacks work on shared fields (session, adapters, views,
 * lists) that must be set before any call is made.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.NewProductSearch.Adapter.NewProductSearchAdapter;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchBody;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SelectedSparePatrtsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SpareTaxResp;
import com.taldalix.msplsyn.Utility.Config;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    LinearLayout productLoadinglayout;
    RecyclerView product_alertdialog_recyclerview;
    ProgressBar product_progress;
    private SessionLite sessionLite;

    /**
     * Index into addItemList of the item that receives spare parts; spareTaxCall reads it when the
     * response arrives, not when the request starts, so it must still point at the intended item
     * then.
     */
    int intListPos;

    /**
     * Its checked state decides which request field carries the typed text in productsearch.
     */
    private CheckBox productChk;
    String RegionId;


    /**
     * Rounds to two decimals with the default locale, e.g. 7.5f gives "7.50"; under some locales
     * the separator is a comma.
     */
    private String setDecimalPoint(float fAmount) {
        return String.format("%.2f", fAmount);
    }

    /**
     * Nothing changes until a successful tax response arrives; on a failed request only a log line
     * is written and the search dialog stays open.
     */
    private void spareTaxCall(final SparePartsResp sparePartsResp) {

        BaseActivity.apiInterface.getTaxAmountSpare(sparePartsResp.spare_tax).enqueue(new Callback<List<SpareTaxResp>>() {
            @Override
            public void onResponse(Call<List<SpareTaxResp>> call, Response<List<SpareTaxResp>> response) {
                if (response.isSuccessful()) {

                    try {
                        // Only the first entry of the response is used; an empty body throws here
                        // and is caught below, so the part is not added and the dialog stays open.
                        String tax = response.body().get(0).tax_value;
                        sparePartsResp.taxamountvalueSpare = tax;
                        sparePartsResp.quantity = "1";
                        // Example: spare_mrp "250" and tax "18" give price "250.0" (1 × 250),
                        // taxamount "45.0" (250 × 18 / 100) and spare_sale_value "295.0";
                        // String.valueOf(float) leaves the trailing ".0".
                        sparePartsResp.price = String.valueOf(Integer.parseInt(sparePartsResp.quantity) * Float.parseFloat(sparePartsResp.spare_mrp));
                        sparePartsResp.taxamount = String.valueOf(Float.parseFloat(sparePartsResp.price) * Float.parseFloat(sparePartsResp.taxamountvalueSpare) / 100f);
                        sparePartsResp.spare_sale_value = String.valueOf(Float.parseFloat(sparePartsResp.taxamount) + Float.parseFloat(sparePartsResp.price));
                        sparePartsResp.product_index = "0";
                        sparePartsResp.spare_created_user_id = String.valueOf(sessionLite.getliteUserid());
                        sparePartsResp.spare_slave_id = "0";
                        sparePartsResp.tax_mode = "0";

                        // The part goes into the selected item's own spareArray, and the adapter
                        // then receives that same list, so the screen and the item share one list.
                        addItemList.get(intListPos).spareArray.add(sparePartsResp);
                        selectedSparePatrtsAdapter.setList(addItemList.get(intListPos).spareArray);
                        selectedSparePatrtsAdapter.notifyDataSetChanged();

                        // The dialog closes only after the part has been priced and added.
                        sparePartSearchDlg.dismiss();

                    } catch (Exception e) {
                        Log.e("spareTaxCall", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SpareTaxResp>> call, Throwable t) {
                Log.e("spareTaxCall: ", "Fail" + t.toString());
            }
        });

    }

    /**
     * mPage serves as both the limit field and the page argument of the call, so page 0 starts a
     * new result set.
     */
    private void productsearch(final String searchproductname) {
        try {
            product_progress.setVisibility(View.VISIBLE);
            String companyId = String.valueOf(sessionLite.getliteCompanyid());
            ProductSearchBody productSearchBody = new ProductSearchBody();
            productSearchBody.company_id = companyId;
            productSearchBody.limit = String.valueOf(mPage);
            productSearchBody.flag = "0";
            productSearchBody.region_id = String.valueOf(sessionLite.getliteRegionid());
            productSearchBody.branch_id = String.valueOf(sessionLite.getliteBranchid());
            productSearchBody.user_id =  String.valueOf(sessionLite.getliteUserid());

            // "-1" means no sub-category filter, and sub_cat_id then stays unset; the field must
            // be non-null, since equals is called on it.
            if (!subCategory_product_id_for_search.equals("-1")) {

                productSearchBody.sub_cat_id = subCategory_product_id_for_search;

            }
            // The checkbox switches the search between item code and product name
            if (productChk.isChecked()) {

                productSearchBody.Client_Name_For_Search = "";
                productSearchBody.item_code_for_search = searchproductname;

            } else {

                productSearchBody.Client_Name_For_Search = searchproductname;
                productSearchBody.item_code_for_search = "";
            }

            Log.v("productPageeeeeCount",""+mPage);

            BaseActivity.apiInterface.getProductSearchList(companyId, mPage, productSearchBody).enqueue(new Callback<List<ProductSearchResp>>() {
                @Override
                public void onResponse(Call<List<ProductSearchResp>> call, Response<List<ProductSearchResp>> response) {
                    if (response.isSuccessful()) {
                        try {
                            // Page 0 replaces the list with the response body and later pages
                            // append to it, so the adapter holds every page loaded so far.
                            if (mPage == 0)
                                productSearchRespList = response.body();
                            else productSearchRespList.addAll(response.body());

                            product_alertdialog_recyclerview.setVisibility(View.VISIBLE);
                            newProductSearchAdapter.setList(productSearchRespList);
                            newProductSearchAdapter.notifyDataSetChanged();


                            productLoadinglayout.setVisibility(View.GONE);

                            product_txtnointernet.setVisibility(View.GONE);
                            product_progress.setVisibility(View.GONE);




                        } catch (Exception e) {
                            Log.e("productsearchOrderEnq", "exception:-" + e.getMessage());
                            product_progress.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ProductSearchResp>> call, Throwable t) {
                    // A network failure hides both loaders and shows the no-internet text; the
                    // list keeps what was already loaded.
                    Log.e("productsearchOrderEnq", "fail:-" + t.getMessage());
                    product_progress.setVisibility(View.GONE);
                    productLoadinglayout.setVisibility(View.GONE);

                    product_txtnointernet.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            Log.e("productsearchOrderEnq", "" + e.getMessage());

        }
    }

    /**
     * The older Volley path; CompanyId and mPage form the URL path, and the request body is built
     * only when Volley calls getBody.
     */
    private void Xproductsearch(final String searchproductname) {

        productlisturl = Config.LITE_URL_DEFAULT + "Get_Product_Details_For_Enquiry/" + CompanyId+"/"+mPage;

        // Scratch buffer for this response only; its beans are copied into or appended to
        // productlistArrayListR once parsing ends.
        productlistArrayList.clear();


        final StringRequest productstring = new StringRequest(Request.Method.PUT, productlisturl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {

                    JSONArray productarray = new JSONArray(s);

                    // An empty page shows the "nothing to show" text and returns without touching
                    // the adapter, so pages already shown stay.
                    if (productarray.length() == 0) {

                        productLoadinglayout.setVisibility(View.GONE);
                        product_txtnothingtoshow.setVisibility(View.VISIBLE);
                        product_txtnointernet.setVisibility(View.GONE);
                        product_progress.setVisibility(View.GONE);
                        return;

                    }

                    productLoadinglayout.setVisibility(View.GONE);
                    product_txtnothingtoshow.setVisibility(View.GONE);
                    product_txtnointernet.setVisibility(View.GONE);
                    product_progress.setVisibility(View.GONE);

                    for (int i = 0; i < productarray.length(); i++) {


                        JSONObject productobject = productarray.optJSONObject(i);

                        // getString throws JSONException if any key is missing, and the catch
                        // below then drops the whole response, including products parsed before
                        // it.
                        String productID = productobject.getString("product_id");
                        String productName = productobject.getString("product_name");
                        String defaultPrice = productobject.getString("default_price");
                        String path = productobject.getString("_path");
                        String taxvalueID = productobject.getString("tax_value_id");
                        String includeexcludeTax = productobject.getString("include_exclude_tax");
                        String productUUID = productobject.getString("product_uuid");
                        shortdescription = productobject.getString("comments");
                        longdescription = productobject.getString("long_description");
                        String taxvalue = productobject.getString("tax_value");


                        // The server's literal text "null" becomes an empty string;
                        // shortdescription and longdescription are fields, overwritten for each
                        // product.
                        if(longdescription.equals("null")||longdescription.equals(null)){

                            longdescription = "";


                        }else{

                            longdescription = productobject.getString("long_description");

                        }

                        if(shortdescription.equals("null")||shortdescription.equals(null)){


                            shortdescription = "";


                        }else{

                            shortdescription = productobject.getString("comments");

                        }

                        // Tax is either added on top of the price or already included in it
                        String taxamount;
                        // A tax_value_id of "0" marks an untaxed product, so tax is zero and the
                        // basic amount is the full price.
                        if (taxvalueID.equals("0")) {
                            taxamount = "0";
                            taxvalue = "0";
                        } else {
                            // "0" adds tax on top of the price: 100 at 18% gives 18.00, stored as
                            // "18.0".
                            if (includeexcludeTax.equals("0")) {
                                String depots = String.format("%.2f",
                                        Float.parseFloat(taxvalue) * Float.parseFloat(defaultPrice) / 100f);
                                taxamount = String.valueOf(Float.valueOf(depots));

                            } else {
                                // Otherwise tax is already inside the price: g = 1.18, fff = 100 /
                                // 1.18 ≈ 84.75, so taxamount is "15.25".
                                float g = Float.parseFloat(taxvalue) / 100f + 1f;
                                float fff = Float.parseFloat(defaultPrice) / g;
                                String depots = String.format("%.2f", Float.valueOf(Float.parseFloat(defaultPrice) - fff));
                                taxamount = String.valueOf(Float.valueOf(depots));

                            }
                        }

                        // For taxed products the basic amount is the price minus taxamount; with
                        // the included-tax example, 100 − 15.25 gives "84.75".
                        String basicamount = taxvalueID.equals("0") ? defaultPrice :
                                String.valueOf(Float.valueOf(Float.parseFloat(defaultPrice) - Float.parseFloat(taxamount)));


                        ProductlistsearchBean productlistsearchBean = new ProductlistsearchBean(productID, productName, defaultPrice, path, taxvalueID, includeexcludeTax, productUUID, shortdescription, longdescription, taxvalue, taxamount, basicamount);
                        productlistArrayList.add(productlistsearchBean);


                    }

                    // Page 0 copies the buffer into a new list, so it no longer depends on the
                    // cleared scratch list; later pages append to that list.
                    if(mPage == 0)
                        productlistArrayListR = new ArrayList<>(productlistArrayList);
                    else
                        productlistArrayListR.addAll(productlistArrayList);

                    productlistadapter.setList(productlistArrayListR);
                    productlistadapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("error", e.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("error", String.valueOf(volleyError.getMessage()));


                product_txtnothingtoshow.setVisibility(View.GONE);
                product_txtnointernet.setVisibility(View.VISIBLE);
                product_progress.setVisibility(View.GONE);


            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                return null;
            }

            @Override
            public byte[] getBody() {

                try {
                    JSONArray productarray = new JSONArray();
                    productlistobject = new JSONObject();
                    productlistobject.put("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                    productlistobject.put("Client_Name_For_Search",searchproductname);
                    productlistobject.put("limit", 0);
                    productlistobject.put("flag", 0);
                    productlistobject.put("region_id", RegionId);
                    productlistobject.put("branch_id", branchid);
                    productlistobject.put("user_id", UserId);
                    productlistobject.put("pp_salve_id", "");

                    productlistobject.put("dynamic", productarray);

                } catch (JSONException e) {

                    Log.e("JsonException", e.toString());
                }
                // The JSON text is sent as UTF-8 bytes as the raw PUT body.
                return productlistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(productstring);

        // Allows 60 seconds per attempt and one retry, with a backoff multiplier of 1, so the
        // retry gets the same timeout.
        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        productstring.setRetryPolicy(policy);

    }


    /**
     * Page counter shared by both searches; 0 tells each response handler to start its list afresh
     * rather than append.
     */
    private int mPage;
    private String CompanyId;
    private String UserId;
    String productlisturl;
    /**
     * Refilled on every Xproductsearch response; it is cleared before each request is sent.
     */
    private final List<ProductlistsearchBean> productlistArrayList;

    JSONObject productlistobject;
    String branchid;


    private TextView product_txtnointernet, product_txtnothingtoshow;

    /**
     * Pages accumulated for productlistadapter; replaced on page 0.
     */
    private List<ProductlistsearchBean>  productlistArrayListR;



    String get;
    /**
     * Pages accumulated for newProductSearchAdapter; on page 0 it becomes the response body list
     * itself.
     */
    private List<ProductSearchResp> productSearchRespList;

    private SelectedSparePatrtsAdapter selectedSparePatrtsAdapter;

    private Dialog sparePartSearchDlg;

    /**
     * Enquiry items; each entry's spareArray collects the spare parts that spareTaxCall prices.
     */
    private List<AdditemBean> addItemList;





    private Productlistsearchadapter productlistadapter;

    private NewProductSearchAdapter newProductSearchAdapter;

    /**
     * Sub-category filter for productsearch, where "-1" means none.
     */
    private String subCategory_product_id_for_search;

    private JSONArray spareArray;

    String taxamount;
    String longdescription;

    String shortdescription;
    int flag;
    int i;

    String activity;
}
