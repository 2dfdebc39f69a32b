/*
 * Loads product categories and subcategories from the server for a service screen, and builds a
 * full-screen dialog for searching spare parts. Both category loads send the same request built
 * from session values and differ only in root_id: "0" for top-level categories, or the chosen
 * product id for subcategories. Each response is appended to a list that is then handed to its
 * adapter, so the lists and adapters must exist before either load runs. The search dialog wires
 * up its checkboxes, search icon and result list, and passes a tapped result to spareTaxCall.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryBody;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SearchSparePartListAdadpter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.R;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Shows SparePartsList in the dialog; the click handler reads the same list by adapter
     * position, so the list and the adapter must stay in step.
     */
    private SearchSparePartListAdadpter searchSparePartListAdadpter;
    private CheckBox sparePartSearchSKUCheckBoxInDlg_chkBx, sparePartSearchCodeCheckBoxInDlg_chkBx;
    private List<SparePartsResp> SparePartsList;




    /**
     * Requests top-level categories (root_id "0") and appends each mob_dropdown entry to
     * categoryList. Unlike getProductSubCategory, it does not clear the list first, so each call
     * adds to whatever entries are already there.
     */
    private void getProductCategory(){
        ProductCategoryBody productCategoryBody = new ProductCategoryBody();
        productCategoryBody.region_id = sessionLite.getliteRegionid();
        productCategoryBody.branch_id = sessionLite.getliteBranchid();
        productCategoryBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        productCategoryBody.root_id = "0";
        productCategoryBody.role_id = sessionLite.getliteuserroleid();
        productCategoryBody._type = "1";
        productCategoryBody.sort = "asc";
        productCategoryBody.search = "";
        productCategoryBody.roleselect = "1";
        // Logs the request body as JSON so the exact filter values sent can be checked.
        Log.e("getProductCategory: ",new Gson().toJson(productCategoryBody));
        // The call runs asynchronously; on Android, Retrofit delivers the callback on the main
        // thread, which lets the adapter be updated directly inside it.
        BaseActivity.apiInterface.getProductCategory(productCategoryBody).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                // Only a 2xx response fills the list; any other status leaves the list and the
                // adapter unchanged.
                if (response.isSuccessful()){
                    for (ProductCategoryResp.MobDropDown categoryData : response.body().mob_dropdown){
                        categoryList.add(categoryData);
                    }
                    // The adapter receives the same list instance that was just filled, then
                    // redraws every row.
                    productCategoryAdapter.setList(categoryList);
                    productCategoryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {
                // A network or parsing failure is only logged, and the adapter keeps its previous
                // rows.
                Log.e("getProductCategory: ", t.getMessage());
            }
        });
    }
    private List<ProductCategoryResp.MobDropDown> subCategoryList;
    /**
     * Must be set to the selected product's id before getProductSubCategory runs, because it is
     * sent as root_id.
     */
    private String productid_for_sub_category;
    private void getProductSubCategory(){
        // Clears the old subcategories before the request goes out, so a new selection replaces
        // the previous one rather than adding to it. The list stays empty until the response
        // arrives.
        subCategoryList.clear();
        ProductCategoryBody productCategoryBody = new ProductCategoryBody();
        productCategoryBody.region_id = sessionLite.getliteRegionid();
        productCategoryBody.branch_id = sessionLite.getliteBranchid();
        productCategoryBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        // The same request shape as the category load, except that root_id points at the chosen
        // parent. For example, a parent id of "12" asks for the children of item 12.
        productCategoryBody.root_id = productid_for_sub_category;
        productCategoryBody.role_id = sessionLite.getliteuserroleid();
        productCategoryBody._type = "1";
        productCategoryBody.sort = "asc";
        productCategoryBody.search = "";
        productCategoryBody.roleselect = "1";
        BaseActivity.apiInterface.getProductCategory(productCategoryBody).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                if (response.isSuccessful()){
                    for (ProductCategoryResp.MobDropDown categoryData : response.body().mob_dropdown){
                        subCategoryList.add(categoryData);
                    }
                    productSubCategoryAdapter.setList(subCategoryList);
                    productSubCategoryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {
                // On failure, the list stays empty because it was already cleared.
                Log.e("getProductSubCategory: ", t.getMessage());
            }
        });
    }
    private ProductSubCategoryAdapter productSubCategoryAdapter;

    private List<ProductCategoryResp.MobDropDown> categoryList;

    private ProductCategoryAdapter productCategoryAdapter;
    private EditText sparePartSearchEditTextInDlg_edtTxt;

    private ImageView sparePartSearchIcnInDlg_imgVew;
    private RecyclerView sparePartSearchRecyclerInDlg_recyclr_vew;
    String get;
    String activity;
    private SessionLite sessionLite;
    private Dialog sparePartSearchDlg;
    private TextView sparePartSearchNoItemInDlg_tv,sparePartSearchNoInternetInDlg_tv;



    /**
     * Only builds and wires the dialog. Nothing here shows it, so callers must show
     * sparePartSearchDlg themselves.
     */
    private void initSparePartsSearchDialog() {
        sparePartSearchDlg = new Dialog(ServiceActivity.this);
        sparePartSearchDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sparePartSearchDlg.setContentView(R.layout.spare_parts_srch_dlg);
        // The layout is set after setContentView so the dialog window fills the screen.
        sparePartSearchDlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sparePartSearchRecyclerInDlg_recyclr_vew = (RecyclerView) sparePartSearchDlg.findViewById(R.id.sparePartSearchRecyclerInDlg_recyclr_vew);
        sparePartSearchEditTextInDlg_edtTxt = (EditText) sparePartSearchDlg.findViewById(R.id.sparePartSearchEditTextInDlg_edtTxt);
        sparePartSearchIcnInDlg_imgVew = (ImageView) sparePartSearchDlg.findViewById(R.id.sparePartSearchIcnInDlg_imgVew);

        sparePartSearchSKUCheckBoxInDlg_chkBx = (CheckBox) sparePartSearchDlg.findViewById(R.id.sparePartSearchSKUCheckBoxInDlg_chkBx);
        sparePartSearchCodeCheckBoxInDlg_chkBx = (CheckBox) sparePartSearchDlg.findViewById(R.id.sparePartSearchCodeCheckBoxInDlg_chkBx);

        sparePartSearchNoItemInDlg_tv = (TextView) sparePartSearchDlg.findViewById(R.id.sparePartSearchNoItemInDlg_tv);
        sparePartSearchNoInternetInDlg_tv = (TextView) sparePartSearchDlg.findViewById(R.id.sparePartSearchNoInternetInDlg_tv);



        // Results appear in the dialog only after SparePartsList is updated and this adapter is
        // notified.
        searchSparePartListAdadpter = new SearchSparePartListAdadpter(SparePartsList);
        sparePartSearchRecyclerInDlg_recyclr_vew.setAdapter(searchSparePartListAdadpter);

        searchSparePartListAdadpter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Only taps on the row container count. For example, pos 2 sends the third entry
                // of SparePartsList to spareTaxCall.
                if (view.getId() == R.id.spare_search_container_constraint_layout) {
                    spareTaxCall(SparePartsList.get(pos));

                }
            }
        });


        // The SKU and code search options are mutually exclusive
        sparePartSearchSKUCheckBoxInDlg_chkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reacts only when a box becomes checked, so both boxes may be unchecked at once.
                // Unchecking the other box fires its listener with b false, which does nothing, so
                // the two listeners cannot trigger each other in a loop.
                if (b) {
                    sparePartSearchCodeCheckBoxInDlg_chkBx.setChecked(false);
                }

            }
        });

        sparePartSearchCodeCheckBoxInDlg_chkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sparePartSearchSKUCheckBoxInDlg_chkBx.setChecked(false);
                }

            }
        });


        // Tapping the search icon sends the current text of the search field as the query.
        sparePartSearchIcnInDlg_imgVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sparePartSearchEditTextInDlg_edtTxt.getText().toString() != null) {

                    SaprePartsSearchApiCall(sparePartSearchEditTextInDlg_edtTxt.getText().toString());

                } else {
                    SaprePartsSearchApiCall("");

                }
            }
        });

    }
}
