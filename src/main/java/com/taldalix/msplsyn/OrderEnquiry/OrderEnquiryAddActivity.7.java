package com.taldalix.msplsyn.OrderEnquiry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListBody;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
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
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private int mPage;
    private List<EnquiryClientListResp> clientSearchList;
    private final List<ProductlistsearchBean> productlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayListR = new ArrayList<>();
    private final int add=0;

    private int isfromaclick = 0;
    private Location mLastLocation;
    private @SuppressLint("UseSwitchCompatOrMaterialCode")
    ImageView location;
    private SessionLite sessionLite;
    private AVLoadingIndicatorView progressBar;

    private String Loggeduserid, Companyid, Regionid, DefaultBranchid, branchidstring;
    private String longdescription;
    private String shortdescription;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private CheckBox productChk;

    private LinearLayout clientsearch;
    // for Client:
    private LinearLayout clientLoadinglayout;
    private ProgressBar client_progress;
    private TextView client_txtnointernet, client_txtnothingtoshow;
    private int clientPage = 0;

    private Clintlistsearchadapter clintListSearchAdapter;

    private JSONObject productlistobject;

    // for Product :
    private RecyclerView product_alertdialog_recyclerview;
    private Productlistsearchadapter productlistadapter;
    private LinearLayout productLoadinglayout;
    private ProgressBar product_progress;
    private TextView product_txtnointernet, product_txtnothingtoshow;
    private String subCategory_product_id_for_search="-1";
    private String productlisturl;
    private ImageView productsearch;

    private FusedLocationProviderClient mFusedLocationClient;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    int i;

    LocationCallback mLocationCallback;
    /**
     * This creates the fused client and the location request, then checks device settings. It must
     * run before getLocation, startLocationUpdates or stopLocationUpdates, which all use those
     * fields.
     */
    public void settingRequest() {

        mLocationRequest = LocationRequest.create();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());

        // Updates are requested every 5 seconds, but are accepted as often as every 2 seconds when
        // another app triggers them.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(2000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // false keeps the dialog's own "never" option instead of forcing it to be shown.
        builder.setAlwaysShow(false);

        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);

                    // Settings already satisfy the request, so the location is read straight away.
                    getLocation();
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;

                                // The system dialog to turn on location opens only when
                                // isfromaclick is 1. Otherwise a settings problem is left
                                // unresolved and nothing happens.
                                if (isfromaclick == 1) {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    resolvable.startResolutionForResult(OrderEnquiryAddActivity.this, 1000);
                                }

                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore, should be an impossible error.
                            }
                            break;

                        // Settings that cannot be changed by a dialog are left as they are, and no
                        // location is read.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch(requestCode) {
            case 1000:
                // Only an accepted dialog fetches a location. A cancelled one just falls through
                // to super.
                if(resultCode == Activity.RESULT_OK){
                    Toast.makeText(this, "Location Service Enabled", Toast.LENGTH_SHORT).show();
                    getLocation();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @SuppressLint("MissingPermission")
    public void getLocation() {

        // Either fine or coarse permission is enough. Without either one, the method does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Pending batched fixes are flushed first so that getLastLocation can return a more
            // recent one.
            mFusedLocationClient.flushLocations();
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {

                @Override
                public void onSuccess(Location location) {

                    // getLastLocation may give null when no fix is cached. In that case
                    // mLastLocation is cleared and the API client is not connected.
                    mLastLocation = location;
                    if (mLastLocation != null) {

                        // connect() is only called when the client is not already connected, so
                        // repeated fixes do not reconnect it.
                        if (!mGoogleApiClient.isConnected()) {
                            mGoogleApiClient.connect();
                        }
                    }

                }
            });
        }
    }
    public void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Callbacks run on the calling thread's looper, so this must be called from a thread
            // that has one, such as the main thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper());
        }
    }
    public void stopLocationUpdates() {
        // This uses the same callback object that was registered in startLocationUpdates.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private void productsearch(String searchproductname) {
        progressBar.setVisibility(View.VISIBLE);
        // mPage is part of the URL path and is also sent as "limit" in the body.
        productlisturl = Config.LITE_URL_DEFAULT + "Get_Product_Details_For_Enquiry/" + Companyid + "/" + mPage;
        Log.e("productlisturl", productlisturl);
        productlistArrayList.clear();

        branchidstring = DefaultBranchid;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, productlisturl,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    // step records how far parsing got, so the log in the outer catch shows where
                    // it stopped.
                    String step = "1";
                    try {
                        // the response is a JSON array of products
                        JSONArray array = new JSONArray(response);
                        // An empty array hides the loading views and returns early. The adapter
                        // keeps whatever it showed before.
                        if (array.length() == 0) {
                            productLoadinglayout.setVisibility(View.GONE);
                            product_txtnointernet.setVisibility(View.GONE);
                            product_progress.setVisibility(View.GONE);
                            return;
                        }
                        productLoadinglayout.setVisibility(View.GONE);
                        product_progress.setVisibility(View.GONE);
                        product_txtnothingtoshow.setVisibility(View.GONE);

                        // Each product is parsed on its own. Any exception inside this loop drops
                        // only that product, without logging, and the rest still load.
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject o = array.optJSONObject(i);
                                step = "2";
                                String productid = o.getString("product_id");
                                String productname = o.getString("product_name");
                                String defaultprice = o.getString("default_price");
                                String producthircy = o.getString("_path");
                                step = "3";
                                String tax_value_id = o.getString("tax_value_id");
                                String include_exclude_tax = o.getString("include_exclude_tax");
                                step = "4";
                                String Itemcode = o.getString("product_uuid");

                                step = "41";
                                shortdescription = o.getString("comments");
                                step = "42";
                                longdescription = o.getString("long_description");
                                step = "43";
                                String taxpercent = o.getString("tax_value");
                                // An empty tax_value becomes "0" so that Float.parseFloat does not
                                // throw further down.
                                if (taxpercent.length() == 0) {
                                    taxpercent = "0";
                                }
                                step = "5";

                                if (!longdescription.equals("null") && longdescription != null) {
                                    longdescription = o.getString("long_description");
                                } else {
                                    longdescription = "";
                                }
                                if (!shortdescription.equals("null") && shortdescription != null) {
                                    shortdescription = o.getString("comments");
                                } else {
                                    shortdescription = "";
                                }

                                step = "6";
                                // Tax calculation in Product Select Tax will be inclusive or Exclusive
                                String taxcalculatefinal = "0", netamountfinal = "0", getProductdefaultprice = "0";

                                if (tax_value_id.equals("0")) {
                                    taxpercent = "0";
                                    taxcalculatefinal = "0";
                                } else {
                                    step = "61";
                                    if (include_exclude_tax.equals("0")) {
                                        // Exclusive tax is added on top of the price. For example,
                                        // a price of 100 at 18 percent gives a tax of 18.00.
                                        float a = ((Float.parseFloat(taxpercent)) * Float.parseFloat(defaultprice)) / 100;
                                        step = "62";
                                        // Formatting with Locale.US keeps a dot as the decimal
                                        // separator, so Float.valueOf can parse the text back.
                                        // Rounding goes through text, so 17.996 becomes "18.00"
                                        // and is stored as "18.0".
                                        taxcalculatefinal = String.valueOf(Float.valueOf(String.format(Locale.US, "%.2f", a)));
                                        step = "63";

                                    } else {
                                        step = "64";
                                        // Inclusive tax is already inside the price, so the price
                                        // is divided by (1 + rate). For example, a price of 118 at
                                        // 18 percent divides by 1.18, giving a base of 100 and a
                                        // tax of 18.00.
                                        float tempTaxpercent = ((Float.parseFloat(taxpercent)) / 100) + 1;

                                        step = "65";
                                        float a = Float.parseFloat(defaultprice) / tempTaxpercent;
                                        float c = Float.parseFloat(defaultprice) - a;
                                        step = "66";
                                        taxcalculatefinal = String.valueOf(Float.valueOf(String.format(Locale.US, "%.2f", c)));
                                    }
                                }
                                step = "7";
                                // When tax_value_id is "0" the product is untaxed, so the list
                                // price is used unchanged and netamountfinal stays "0".
                                if (tax_value_id.equals("0")) {
                                    getProductdefaultprice = defaultprice;
                                } else {
                                    // The net price is the price minus the computed tax in both
                                    // branches. For example, exclusive 100 at 18 percent gives
                                    // 82.0, and inclusive 118 at 18 percent gives 100.0.
                                    @SuppressLint("DefaultLocale") String calculateproductamount = String.valueOf((Float.valueOf(Float.parseFloat(defaultprice) - Float.parseFloat(taxcalculatefinal))));
                                    netamountfinal = calculateproductamount;
                                    getProductdefaultprice = netamountfinal;
                                }
                                step = "8";

                                ProductlistsearchBean item = new ProductlistsearchBean(productid, productname, defaultprice, producthircy, tax_value_id, include_exclude_tax, Itemcode, shortdescription,
                                        longdescription, taxpercent, taxcalculatefinal, getProductdefaultprice);
                                item.sku = o.getString("sku");
                                productlistArrayList.add(item);
                                // productlistArrayList is cleared on every search, but
                                // productlistArrayListR is not. The adapter receives the R list,
                                // so it holds every product added by earlier searches in this
                                // activity as well.
                                productlistArrayListR.add(item);
                            } catch (Exception e) {
                            }

                        }
                        productlistadapter.setList(productlistArrayListR);
                        productlistadapter.notifyDataSetChanged();
                        product_alertdialog_recyclerview.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        Log.e("JSONException: ", e.getMessage());
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("Exception: ", step+ " - " +e.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                },
                error -> {
                    Log.e("onErrorResponse: ", String.valueOf(error.getMessage()));
                    progressBar.setVisibility(View.GONE);
                    product_txtnothingtoshow.setVisibility(View.GONE);
                    product_txtnointernet.setVisibility(View.VISIBLE);
                    product_progress.setVisibility(View.GONE);

                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return null;
            }

            @Override
            public byte[] getBody() {
                byte[] body = null;
                try {
                    JSONArray jsonArray = new JSONArray();
                    // The body object is rebuilt on every getBody call. It is kept in a field and
                    // is also read after the try block.
                    productlistobject = new JSONObject();
                    productlistobject.put("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                    productlistobject.put("limit", mPage);
                    productlistobject.put("flag", 0);
                    productlistobject.put("region_id", Regionid);
                    productlistobject.put("branch_id", branchidstring);
                    productlistobject.put("user_id", (Loggeduserid));
                    // sub_cat_id is sent only once a subcategory has been chosen. "-1" means none.
                    if (!subCategory_product_id_for_search.equals("-1"))
                        productlistobject.put("sub_cat_id", subCategory_product_id_for_search);

                    // The checkbox decides which search field carries the typed text. The other
                    // field is always sent as an empty string.
                    if (productChk.isChecked()) {
                        productlistobject.put("Client_Name_For_Search", "");
                        productlistobject.put("item_code_for_search", searchproductname);
                    } else {
                        productlistobject.put("Client_Name_For_Search", searchproductname);
                        productlistobject.put("item_code_for_search", "");
                    }
                    Log.e("body", productlistobject.toString());

                } catch (JSONException e) {
                    Log.e("JsonException", e.toString());
                }

                body = (productlistobject.toString()).getBytes(StandardCharsets.UTF_8);
                Log.d("productlisturl", productlistobject.toString());
                return body;
            }
        };


        AppController.getInstance().addToRequestQueue(stringRequest);
        // The timeout is 60 seconds per attempt, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 465 shows a toast when the first permission asked for was granted.
            // Nothing happens on denial.
            case 465: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void clientsearch(String searchclientname) {
        client_progress.setVisibility(View.VISIBLE);
        clientLoadinglayout.setVisibility(View.VISIBLE);
        // The client search body always sends limit and flag as "0". Region and page go in the
        // call arguments instead.
        EnquiryClientListBody model = new EnquiryClientListBody();

        model.Client_Name_For_Search = searchclientname;
        model.company_id = String.valueOf(sessionLite.getliteCompanyid());
        model.flag = "0";
        model.limit = "0";
        model.user_id = Loggeduserid;

        Log.e("clientsearchBody: ", "" + new Gson().toJson(model));

        // Paging is driven by clientPage in the call itself. The body always sends limit "0" and
        // flag "0".
        Call<List<EnquiryClientListResp>> call = apiInterface.getEnquiryClientList(String.valueOf(sessionLite.getliteCompanyid()), String.valueOf(String.valueOf(Regionid)), clientPage, model);
        call.enqueue(new Callback<List<EnquiryClientListResp>>() {
            @Override
            public void onResponse(Call<List<EnquiryClientListResp>> call, Response<List<EnquiryClientListResp>> response) {
                if (response.isSuccessful()) {
                    // response.body() is read here only after isSuccessful(). The first name is
                    // logged only when the page has entries.
                    if (!response.body().isEmpty()) {
                        Log.e("EnquiryClientSearch: ", "" + response.body().get(0).client_name);
                    }
                    // Page 0 replaces the list with the new response. Later pages append to the
                    // list kept from page 0, so page 0 must have loaded first.
                    if (clientPage == 0) clientSearchList = response.body();
                    else clientSearchList.addAll(response.body());

                    // The empty message depends on the combined list, not just the latest page.
                    if (clientSearchList.size() == 0) client_txtnothingtoshow.setVisibility(View.VISIBLE);
                    else client_txtnothingtoshow.setVisibility(View.GONE);

                    clintListSearchAdapter.setList(clientSearchList);
                    clintListSearchAdapter.notifyDataSetChanged();


                    client_progress.setVisibility(View.GONE);
                    clientLoadinglayout.setVisibility(View.GONE);
                    client_txtnointernet.setVisibility(View.GONE);

                } else {
                    // A non-2xx reply shows the same no-internet message as a network failure.
                    Log.e("EnquiryClientSearch: ", "response not success");
                    client_txtnointernet.setVisibility(View.VISIBLE);
                    client_progress.setVisibility(View.GONE);
                    clientLoadinglayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<EnquiryClientListResp>> call, Throwable t) {
                Log.e("EnquiryClientSearch: ", "onFailure" + t.toString());
                client_txtnointernet.setVisibility(View.VISIBLE);
                client_progress.setVisibility(View.GONE);
                clientLoadinglayout.setVisibility(View.GONE);
            }
        });

    }

}
