package com.taldalix.msplsyn.OrderEnquiry;

import android.location.LocationListener;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.msplsyn.Client.Model.ClientDynamicDropDownList;
import com.taldalix.msplsyn.Common.Adapters.CommonListAdapter;
import com.taldalix.msplsyn.Common.Model.CommonClass;
import com.taldalix.msplsyn.Common.Model.ToDoDynamicFields;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryBody;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or editing an order enquiry. It shows four server-configured dropdowns (dd1 to
 * dd4) and four date-type fields (dt1 to dt4), plus a product category picker whose subcategories
 * are loaded under a selected root.
 */
public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener{



    private static final String TAG;
    private final int add;
    int i;
    private List<ProductCategoryResp.MobDropDown> categoryList,subCategoryList;
    private List<CommonClass> dd1List,dd2List,dd3List,dd4List;
    private CommonListAdapter dd1Adapter,dd2Adapter,dd3Adapter,dd4Adapter;
    private TextView dd1_value_txtVew,dd2_value_txtVew,dd3_value_txtVew,dd4_value_txtVew;
    private Group hide_dd1_group,hide_dd2_group,hide_dd3_group,hide_dd4_group,
            hide_dt1_group,hide_dt2_group,hide_dt3_group,hide_dt4_group;
    private TextView dd1_h_txtVew,dd2_h_txtVew,dd3_h_txtVew,dd4_h_txtVew;
    private TextView dt1_h_txtVew,dt2_h_txtVew,dt3_h_txtVew,dt4_h_txtVew;
    private BottomSheetList bottomSheetList;
    private ProductCategoryAdapter productCategoryAdapter;
    private ProductSubCategoryAdapter productSubCategoryAdapter;
    private boolean isEdit;
    private String productid_for_sub_category;
    /**
     * Selected ids for the four dropdowns. They start empty, so an untouched dropdown keeps an
     * empty id. In edit mode they are compared against server ids to restore the shown name.
     */
    private String dd1Id="",dd2Id="",dd3Id="",dd4Id="";
    private SessionLite sessionLite;

    /**
     * Fetches the company's dynamic field settings and shows or hides each of the eight field
     * groups. Only after that succeeds does it request the dropdown contents, so the lists always
     * load after visibility is set.
     */
    private void initDynamicFields()
    {

        apiInterface.getToDoDynamicFields(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<List<ToDoDynamicFields>>() {
            @Override
            public void onResponse(Call<List<ToDoDynamicFields>> call, Response<List<ToDoDynamicFields>> response) {
                if (response.isSuccessful()) {
                    // Each slot stays null unless the response holds an entry with the matching
                    // dynamic_field_id. If the id appears twice, the last one wins.
                    ToDoDynamicFields dd1 = null, dd2 = null, dd3 = null, dd4 = null, dt1 = null, dt2 = null, dt3 = null, dt4 = null;
                    try {
                        for (int i = 0; i < response.body().size(); i++) {

                            // Ids "5" to "8" map to dropdowns dd1 to dd4, and ids "1" to "4" map
                            // to the date fields dt1 to dt4. The server's field numbering must
                            // stay in step with this mapping.
                            if (response.body().get(i).dynamic_field_id.equals("5")) {
                                dd1 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("6")) {
                                dd2 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("7")) {
                                dd3 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("8")) {
                                dd4 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("1")) {
                                dt1 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("2")) {
                                dt2 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("3")) {
                                dt3 = response.body().get(i);
                            }

                            if (response.body().get(i).dynamic_field_id.equals("4")) {
                                dt4 = response.body().get(i);
                            }


                        }

                        // If any of the eight ids is missing, dereferencing it throws here. The
                        // catch below then logs it, the remaining groups keep their layout
                        // visibility, and getDynamicDropDownList is never called.
                        if (dd1.view_status.trim().equals("1")) {
                            hide_dd1_group.setVisibility(View.VISIBLE);
                            dd1_h_txtVew.setText(dd1.title);
                        } else {
                            hide_dd1_group.setVisibility(View.GONE);
                        }

                        if (dd2.view_status.trim().equals("1")) {
                            hide_dd2_group.setVisibility(View.VISIBLE);
                            dd2_h_txtVew.setText(dd2.title);
                        } else {
                            hide_dd2_group.setVisibility(View.GONE);
                        }

                        if (dd3.view_status.trim().equals("1")) {
                            hide_dd3_group.setVisibility(View.VISIBLE);
                            dd3_h_txtVew.setText(dd3.title);
                        } else {
                            hide_dd3_group.setVisibility(View.GONE);
                        }

                        if (dd4.view_status.trim().equals("1")) {
                            hide_dd4_group.setVisibility(View.VISIBLE);
                            dd4_h_txtVew.setText(dd4.title);
                        } else {
                            hide_dd4_group.setVisibility(View.GONE);
                        }

                        if (dt1.view_status.trim().equals("1")) {
                            hide_dt1_group.setVisibility(View.VISIBLE);
                            dt1_h_txtVew.setText(dt1.title);
                        } else {
                            hide_dt1_group.setVisibility(View.GONE);
                        }

                        if (dt2.view_status.trim().equals("1")) {
                            hide_dt2_group.setVisibility(View.VISIBLE);
                            dt2_h_txtVew.setText(dt2.title);
                        } else {
                            hide_dt2_group.setVisibility(View.GONE);
                        }

                        if (dt3.view_status.trim().equals("1")) {
                            hide_dt3_group.setVisibility(View.VISIBLE);
                            dt3_h_txtVew.setText(dt3.title);
                        } else {
                            hide_dt3_group.setVisibility(View.GONE);
                        }

                        if (dt4.view_status.trim().equals("1")) {
                            hide_dt4_group.setVisibility(View.VISIBLE);
                            dt4_h_txtVew.setText(dt4.title);
                        } else {
                            hide_dt4_group.setVisibility(View.GONE);
                        }
                        // The dropdown contents load only when all eight settings were handled
                        // without an exception.
                        getDynamicDropDownList();
                    } catch (Exception e) {
                        Log.e(TAG, "initDynamicFields:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ToDoDynamicFields>> call, Throwable t) {
                Log.e(TAG, "initDynamicFields:"+t.getMessage() );
            }
        });

    }



    /**
     * Fills the four dropdown lists from one response. In edit mode, each list also writes the
     * name whose id matches the stored selection into the value view, so the user sees the saved
     * choice.
     */
    private void getDynamicDropDownList()
    {

        apiInterface.getClientDynamicList(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<ClientDynamicDropDownList>() {
            @Override
            public void onResponse(Call<ClientDynamicDropDownList> call, Response<ClientDynamicDropDownList> response) {
                if(response.isSuccessful())
                {
                    try {
                        // Items are appended to the existing lists without clearing them first. A
                        // second call would show every item twice.
                        for(int i=0;i<response.body().dd1.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd1.get(i).name);
                            commonClass.setItemId(response.body().dd1.get(i).tbl_client_dynamic_dropdown1_id);
                            dd1List.add(commonClass);

                            if (isEdit) {
                                // If the stored id is absent from the list, the value view keeps
                                // whatever text it already had. If ids repeat, the last match's
                                // name is shown.
                                if (response.body().dd1.get(i).tbl_client_dynamic_dropdown1_id.equals(dd1Id)) {
                                    dd1_value_txtVew.setText(response.body().dd1.get(i).name);
                                }
                            }
                        }

                        // The adapter gets the same list instance it was built with, and
                        // notifyDataSetChanged redraws it.
                        dd1Adapter.setList(dd1List);
                        dd1Adapter.notifyDataSetChanged();

                        // A null or failing dd1 list throws before dd2 to dd4 are filled, because
                        // all four share one try block.
                        for(int i=0;i<response.body().dd2.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd2.get(i).name);
                            commonClass.setItemId(response.body().dd2.get(i).tbl_client_dynamic_dropdown2_id);
                            dd2List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd2.get(i).tbl_client_dynamic_dropdown2_id.equals(dd2Id)) {
                                    dd2_value_txtVew.setText(response.body().dd2.get(i).name);
                                }
                            }
                        }

                        dd2Adapter.setList(dd2List);
                        dd2Adapter.notifyDataSetChanged();


                        for(int i=0;i<response.body().dd3.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd3.get(i).name);
                            commonClass.setItemId(response.body().dd3.get(i).tbl_client_dynamic_dropdown3_id);
                            dd3List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd3.get(i).tbl_client_dynamic_dropdown3_id.equals(dd3Id)) {
                                    dd3_value_txtVew.setText(response.body().dd3.get(i).name);
                                }
                            }
                        }

                        dd3Adapter.setList(dd3List);
                        dd3Adapter.notifyDataSetChanged();

                        for(int i=0;i<response.body().dd4.size();i++)
                        {
                            CommonClass commonClass=new CommonClass();
                            commonClass.setItemName(response.body().dd4.get(i).name);
                            commonClass.setItemId(response.body().dd4.get(i).tbl_client_dynamic_dropdown4_id);
                            dd4List.add(commonClass);

                            if (isEdit) {
                                if (response.body().dd4.get(i).tbl_client_dynamic_dropdown4_id.equals(dd4Id)) {
                                    dd4_value_txtVew.setText(response.body().dd4.get(i).name);
                                }
                            }
                        }

                        dd4Adapter.setList(dd4List);
                        dd4Adapter.notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "getDynamicDropDownList:"+e.getMessage() );
                    }

}
            }

            @Override
            public void onFailure(Call<ClientDynamicDropDownList> call, Throwable t) {
                Log.e(TAG, "getDynamicDropDownList:" + t.getMessage());
            }
        });
    }



    /**
     * Builds the four dropdown adapters and their click handlers. It must run before
     * getDynamicDropDownList, which calls setList on these adapters. If it has not run, that call
     * throws and is only logged.
     */
    private void setAdaptersDynamicList()
    {
        try {


            dd1Adapter = new CommonListAdapter(this, dd1List);
            dd1_value_txtVew.setOnClickListener(view -> {
                // A new bottom sheet is created on each tap and stored in the shared field. The
                // item click handler hides whichever sheet was opened last.
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd1Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd1Adapter.setItemClickListner((view, position) -> {

                // The position is looked up in dd1List, the list the adapter was built with. This
                // only works while the adapter shows that same list.
                dd1_value_txtVew.setText(dd1List.get(position).getItemName());
                bottomSheetList.hideDialog();
                // Only the id from the tap is kept for saving. The name is shown only for display.
                dd1Id = dd1List.get(position).getItemId();
            });


            dd2Adapter = new CommonListAdapter(this, dd2List);
            dd2_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd2Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd2Adapter.setItemClickListner((view, position) -> {

                dd2_value_txtVew.setText(dd2List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd2Id = dd2List.get(position).getItemId();
            });

            dd3Adapter = new CommonListAdapter(this, dd3List);
            dd3_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd3Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd3Adapter.setItemClickListner((view, position) -> {

                dd3_value_txtVew.setText(dd3List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd3Id = dd3List.get(position).getItemId();
            });


            // Dynamic List 4
            dd4Adapter = new CommonListAdapter(this, dd4List);
            dd4_value_txtVew.setOnClickListener(view -> {
                bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "", dd4Adapter, 0);
                bottomSheetList.showDialog();
            });

            dd4Adapter.setItemClickListner((view, position) -> {

                dd4_value_txtVew.setText(dd4List.get(position).getItemName());
                bottomSheetList.hideDialog();
                dd4Id = dd4List.get(position).getItemId();
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, "setAdaptersDynamicList: "+e.getMessage() );
        }

    }

    /**
     * Loads the top-level product categories, where root_id "0" means the top level. On success it
     * then loads the subcategories under productid_for_sub_category.
     */
    private void getProductCategory() {
        // Only the subcategory list is cleared here. categoryList is appended to, so calling this
        // again repeats the categories.
        subCategoryList.clear();
        ProductCategoryBody body = new ProductCategoryBody();
        body.region_id = sessionLite.getliteRegionid();
        body.branch_id = sessionLite.getliteBranchid();
        body.company_id = String.valueOf(sessionLite.getliteCompanyid());
        body.root_id = "0";
        body.role_id = sessionLite.getliteuserroleid();
        body._type = "1";
        body.sort = "asc";
        body.search = "";
        body.roleselect = "1";

        apiInterface.getProductCategory(body).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                if (response.isSuccessful()) {

                    // The loop dereferences mob_dropdown directly. A successful response with a
                    // null body or null list throws inside the callback, since no try block covers
                    // it.
                    for (ProductCategoryResp.MobDropDown mobs : response.body().mob_dropdown)
                        categoryList.add(mobs);

                    productCategoryAdapter.setList(categoryList);
                    productCategoryAdapter.notifyDataSetChanged();

                    // Subcategories are requested only after the categories arrive, which keeps
                    // the two adapters filled in order.
                    getProductSubCategory();
                }
            }

            // Failures are ignored. The lists stay as they were and nothing is logged.
            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {

            }
        });
    }


    /**
     * Replaces the subcategory list with the children of productid_for_sub_category. The request
     * body is the same as for categories except for root_id.
     */
    private void getProductSubCategory() {
        // Clearing happens before the request is sent. If two calls overlap, both responses
        // append, and the list can end up holding both result sets.
        subCategoryList.clear();
        ProductCategoryBody body = new ProductCategoryBody();
        body.region_id = sessionLite.getliteRegionid();
        body.branch_id = sessionLite.getliteBranchid();
        body.company_id = String.valueOf(sessionLite.getliteCompanyid());
        body.root_id = productid_for_sub_category;
        body.role_id = sessionLite.getliteuserroleid();
        body._type = "1";
        body.sort = "asc";
        body.search = "";
        body.roleselect = "1";

        apiInterface.getProductCategory(body).enqueue(new Callback<ProductCategoryResp>() {
            @Override
            public void onResponse(Call<ProductCategoryResp> call, Response<ProductCategoryResp> response) {
                if (response.isSuccessful()) {

                    for (ProductCategoryResp.MobDropDown mobs : response.body().mob_dropdown)
                        subCategoryList.add(mobs);

                    productSubCategoryAdapter.setList(subCategoryList);
                    productSubCategoryAdapter.notifyDataSetChanged();

                }
            }

            // Failures are silent here too. The subcategory list stays empty after the clear
            // above.
            @Override
            public void onFailure(Call<ProductCategoryResp> call, Throwable t) {

            }
        });
    }
}
