/*
 * Loads the choice lists behind a service order screen through the shared API interface and fills
 * labels and adapters with them. Each loader method queues an asynchronous Retrofit call. Its
 * callback stores the response in a field and preselects one entry, either by matching a user or
 * region id or by taking a fixed index. It then writes that entry's name to a TextView, keeps its
 * id in a String field and hands the list to the matching adapter. The views, adapters, dialog,
 * session, ids and getservicetype must all be set before a loader runs, because the callbacks use
 * them directly. Any exception inside a callback only goes to the log.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.taldalix.msplsyn.Common.Adapters.AssignedUsersListAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAssignedUserPmsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceRegionAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd1adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicetypeAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.CompanyFieldsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also serves as the item-selected listener for AdapterViews, holding the loaded
 * lists and the ids picked from them.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {



    private ServiceRegionAdapter regionServiceAdapter;
    private List<ServiceRegionListResp> regionlist;
    private SessionLite sessionLite;
    private AssignedUsersListAdapter assignedUserAdapter;
    private ServiceAssignedUserPmsAdapter assignedUserspmsadapter;
    private List<AssignedUsers> assigneduserslist;
    private List<ServiceAssignedUsesPmsResp> assigneduserspmslist;
    /**
     * Set by getAssignedUsersList to the user_id that equals UserId. If no entry matches, it keeps
     * whatever value it held before.
     */
    String assigneduserid;
    /**
     * Sent as arguments to the API calls. UserId is also compared as text against user_id in
     * getAssignedUsersList.
     */
    private String UserId, CompanyId;
    private TextView txtregion, txtassigneduser, txtpmassigneduser, txtservicetype;
    /**
     * Filled from the region whose region_master_id matches the session region id. It stays
     * unchanged when none matches.
     */
    String RegionId;
    /**
     * Filled from the PMS assigned user whose user_id matches the session user id, not the UserId
     * field.
     */
    String pmassigneduserid;



    /**
     * Made visible before the region, assigned-user and PMS-user calls. Each of those callbacks
     * hides it first, whether or not the response succeeded.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * getservicetype decides which service type is preselected: the exact text "Percall" picks the
     * third entry, anything else the first.
     */
    String getservicetype, activity;
    String get;

    /**
     * Shown by getServicetypelist only in the "Percall" case, after its window size is set.
     */
    private Dialog dialogaddpercall;
    /**
     * Made visible together with the per-call dialog in the "Percall" case.
     */
    LinearLayout addlayout;
    private ServicetypeAdapter servicetypeAdapter;


    /**
     * Fetches the assigned users for CompanyId and UserId and preselects the logged-in user.
     */
    private void getAssignedUsersList() {
         avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // enqueue returns at once; the callback runs later on the main thread, so the fields it
        // writes are not ready when this method returns.
        Call<List<AssignedUsers>> call = BaseActivity.apiInterface.getAssignedUsers(CompanyId, UserId);
        call.enqueue(new Callback<List<AssignedUsers>>() {

            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                try {

                    // Hidden before checking success, so an error response also clears the
                    // spinner.
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        assigneduserslist = response.body();
                        assigneduserslist.size();
                        // preselect the logged-in user
                        for (int i = 0; i < assigneduserslist.size(); i++) {

                            // Plain string equality on user_id. If several entries match, the last
                            // one wins. Example: entries with ids "4" and "9" and UserId "9" leave
                            // the label at the second entry's full_name and assigneduserid at "9".
                            if (assigneduserslist.get(i).user_id.equals(UserId)) {

                                  txtassigneduser.setText(assigneduserslist.get(i).full_name);
                                assigneduserid = assigneduserslist.get(i).user_id;
                            }

                        }
                        // The adapter is updated only after the loop finishes, so an exception in
                        // the loop leaves the adapter showing its previous list.
                        assignedUserAdapter.Setlist(assigneduserslist);
                        assignedUserAdapter.notifyDataSetChanged();


                    }


                } catch (Exception e) {
                    // Any exception thrown while handling the response ends here, and the label,
                    // id and adapter steps after it are skipped.
                    Log.e("assignedusr_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the regions for CompanyId and UserId and preselects the region kept in the session.
     */
    private void getRegionList() {
     avLoadingIndicatorView.setVisibility(View.VISIBLE);
      Call<List<ServiceRegionListResp>> call = BaseActivity.apiInterface.getRegion(CompanyId, UserId);
       call.enqueue(new Callback<List<ServiceRegionListResp>>() {
           @Override
           public void onResponse(Call<List<ServiceRegionListResp>> call, Response<List<ServiceRegionListResp>> response) {
              try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                      regionlist = response.body();
                       regionlist.size();
                        // preselect the region stored in the session
                        for (int i = 0; i < regionlist.size(); i++) {

                            // String.valueOf turns whatever getliteRegionid returns into text. For
                            // example, a session value 3 matches an entry whose region_master_id
                            // is "3".
                            if (regionlist.get(i).region_master_id.equals(String.valueOf(sessionLite.getliteRegionid()))) {

                                txtregion.setText(regionlist.get(i).region_name);
                                RegionId = regionlist.get(i).region_master_id;
                           }

                        }

                       // The list goes to the adapter whether or not a region was matched, so the
                       // user can still choose one.
                       regionServiceAdapter.setList(regionlist);
                       regionServiceAdapter.notifyDataSetChanged();
                   }



               } catch ( Exception e) {
                  Log.e("region_error", e.getMessage());

                }

           }

           @Override
           public void onFailure(Call<List<ServiceRegionListResp>> call, Throwable t) {

          }
       });

                    }



    /**
     * Fetches the service types for CompanyId. Unlike the other user and region loaders, it does
     * not show the loading indicator.
     */
    private void getServicetypelist() {
        Call<List<Servicetypelistresp>> call = BaseActivity.apiInterface.getServicetype(CompanyId);
        call.enqueue(new Callback<List<Servicetypelistresp>>() {


            @Override
            public void onResponse(Call<List<Servicetypelistresp>> call, Response<List<Servicetypelistresp>> response) {
                try {
                    if (response.isSuccessful()) {

                        servicelist = response.body();
                        servicelist.size();

                        // "Percall" uses the third service type and opens the add dialog
                        if (getservicetype.equals("Percall")) {
                            // Index 2 requires at least three service types. With fewer, get
                            // throws, the catch logs it, and neither the label, id nor adapter is
                            // updated.
                            String publicName = servicelist.get(2).service_type_name;
                            txtservicetype.setText(publicName);
                            getservicetypeid = servicelist.get(2).service_type_master_id;
                              // The width and height are set before show so the dialog fills the
                              // screen width and wraps its content height.
                              dialogaddpercall.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                          ViewGroup.LayoutParams.WRAP_CONTENT);
                              dialogaddpercall.show();
                              addlayout.setVisibility(View.VISIBLE);
                     }else
                        {
                           // Any value other than "Percall" preselects the first service type,
                           // which requires a non-empty list.
                           String publicName = servicelist.get(0).service_type_name;
                            txtservicetype.setText(publicName);
                            getservicetypeid = servicelist.get(0).service_type_master_id;
                      }
                        // Reached only after the preselection above succeeded, so an index failure
                        // also leaves the adapter unchanged.
                        servicetypeAdapter.setList(servicelist);
                        servicetypeAdapter.notifyDataSetChanged();


                    }

                } catch (Exception e) {
                    Log.e("Servicetype_error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<Servicetypelistresp>> call, Throwable t) {

            }
        });


    }
    /**
     * Fetches the PMS assigned users for CompanyId and UserId but matches against the session user
     * id rather than UserId.
     */
    private void getAssignedUserspmsList() {
    avLoadingIndicatorView.setVisibility(View.VISIBLE);

     Call<List<ServiceAssignedUsesPmsResp>> call = BaseActivity.apiInterface.getAssignedUser(CompanyId, UserId);
        call.enqueue(new Callback<List<ServiceAssignedUsesPmsResp>>() {
           @Override
           public void onResponse(Call<List<ServiceAssignedUsesPmsResp>> call, Response<List<ServiceAssignedUsesPmsResp>> response) {
             try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                      assigneduserspmslist = response.body();
                        assigneduserspmslist.size();
                      for (int i = 0; i < assigneduserspmslist.size(); i++) {
                            // The extra parentheses do nothing; the comparison is text against the
                            // session user id turned into a string.
                            if (assigneduserspmslist.get(i).user_id.equals((String.valueOf(sessionLite.getliteUserid())))) {

                               txtpmassigneduser.setText(assigneduserspmslist.get(i).full_name);
                                pmassigneduserid = assigneduserspmslist.get(i).user_id;
                            }

                        }

                        // The PMS adapter gets the whole list regardless of whether a match was
                        // found.
                        assignedUserspmsadapter.Setlist(assigneduserspmslist);
                     assignedUserspmsadapter.notifyDataSetChanged();
                  }


                } catch (Exception e) {
                  Log.e("getAssignedUserspmsList_error", e.getMessage());
                }

            }

           @Override
          public void onFailure(Call<List<ServiceAssignedUsesPmsResp>> call, Throwable t) {

           }
     });
  }
    /**
     * Fetches the company's dynamic fields and shows the label and layout for each enabled one.
     * Its loop counter is the shared field i.
     */
    private void getCompanyFields() {
        Call<List<CompanyFieldsResp>> call = BaseActivity.apiInterface.getCompanyFields(CompanyId);
        call.enqueue(new Callback<List<CompanyFieldsResp>>() {


           @Override
          public void onResponse(Call<List<CompanyFieldsResp>> call, Response<List<CompanyFieldsResp>> response) {

                try {


                    if (response.isSuccessful()) {

                        fieldslist = response.body();


                       // show the dynamic fields enabled for client order type 5
                       for (i = 0; i < fieldslist.size(); i++) {
                            // These three values are kept in fields, so after the loop they still
                            // hold the last entry's values.
                            getclientordertype = fieldslist.get(i).client_order_type;
                            getviewstatus = fieldslist.get(i).view_status;
                            getdynamicfieldid = fieldslist.get(i).dynamic_field_id;

                            // equals is called on the values from the response, so a missing value
                            // throws and stops the loop at that entry.
                            if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("23")) {

                                testlayout.setVisibility(View.VISIBLE);
                                id_tvtest.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("24")) {

                                test2layout.setVisibility(View.VISIBLE);
                                id_tvtest2.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("25")) {

                                test3layout.setVisibility(View.VISIBLE);
                                id_tvtest3.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("26")) {

                                test4layout.setVisibility(View.VISIBLE);
                                id_tvtest4.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("27")) {

                                test5layout.setVisibility(View.VISIBLE);
                                id_tvtest5.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("28")) {

                                test6layout.setVisibility(View.VISIBLE);
                                id_tvtest6.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("29")) {

                                test7layout.setVisibility(View.VISIBLE);
                                id_tvtest7.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("30")) {

                                test8layout.setVisibility(View.VISIBLE);
                                id_tvtest8.setText(fieldslist.get(i).title);
                           } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("31")) {

                                dropdownlayout.setVisibility(View.VISIBLE);
                                tvdd.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("32")) {

                                dropdownlayout2.setVisibility(View.VISIBLE);
                                tvdd2.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("33")) {

                                dropdownlayout3.setVisibility(View.VISIBLE);
                                tvdd3.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("34")) {

                                dropdownlayout4.setVisibility(View.VISIBLE);
                                tvdd4.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("35")) {

                                dropdownlayout5.setVisibility(View.VISIBLE);
                                tvdd5.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("36")) {

                                dropdownlayout6.setVisibility(View.VISIBLE);
                                tvdd6.setText(fieldslist.get(i).title);
                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("37")) {

                                dropdownlayout7.setVisibility(View.VISIBLE);
                                tvdd7.setText(fieldslist.get(i).title);

                            } else if (getclientordertype.equals("5") && getviewstatus.equals("1") && getdynamicfieldid.equals("38")) {

                                dropdownlayout8.setVisibility(View.VISIBLE);
                                tvdd8.setText(fieldslist.get(i).title);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("getCompanyFields_getCompanyFields", e.getMessage());
                }
            }

           @Override
          public void onFailure(Call<List<CompanyFieldsResp>> call, Throwable t) {

           }
        });


    }

    /**
     * Fetches the dropdown values for CompanyId as one object and uses its dd1 list.
     */
    private void getDropdownfields() {
        Call<Dropdownlistresp> call = BaseActivity.apiInterface.getDropdownfields(CompanyId);
        call.enqueue(new Callback<Dropdownlistresp>() {


           @Override
          public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {

                try {



                    if (response.isSuccessful()) {

                        // body() must be non-null here; otherwise the exception is caught and
                        // logged and nothing else in the block runs.
                        dd1list = response.body().dd1;

                        for (int i = 0; i < dd1list.size(); i++) {

                         }
                        // The first dd1 entry is preselected. An empty list makes get(0) throw, so
                        // the label, dd1id and adapter stay unchanged.
                        String publicName = dd1list.get(0).name;
                        txtdd1.setText(publicName);
                        dd1id = dd1list.get(0).dynamic_dd_service1_id;
                        // The adapter receives the list only after the preselection has succeeded.
                        servicedd1adapter.setList(dd1list);
                        servicedd1adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("getDropdownfields_error", e.getMessage());
                }
            }

            @Override
          public void onFailure(Call<Dropdownlistresp> call, Throwable t) {

            }
     });


  }

    /**
     * Holds the last company field list received; it is replaced on every successful response.
     */
    List<CompanyFieldsResp> fieldslist;
    /**
     * Instance-level loop counter used by getCompanyFields. After the loop it equals the list
     * size.
     */
    int i;
    /**
     * Working copies of the current entry's order type, view status and field id, read by the long
     * condition chain.
     */
    String getclientordertype, getviewstatus, getdynamicfieldid;
    TextView txtdd1;
    private TextView id_tvtest, id_tvtest2, id_tvtest3, id_tvtest4, id_tvtest5, id_tvtest6, id_tvtest7, id_tvtest8,
            tvdd, tvdd2, tvdd3, tvdd4, tvdd5, tvdd6, tvdd7, tvdd8;
    /**
     * The test layouts 1 to 8 are shown for dynamic field ids "23" to "30" in that order.
     */
    RelativeLayout testlayout, test2layout, test3layout, test4layout, test5layout, test6layout, test7layout, test8layout;
    /**
     * The dropdown layouts 1 to 8 are shown for dynamic field ids "31" to "38" in that order.
     */
    RelativeLayout dropdownlayout, dropdownlayout2, dropdownlayout3, dropdownlayout4, dropdownlayout5, dropdownlayout6,
            dropdownlayout7, dropdownlayout8;

     /**
      * Last service type list received. In the "Percall" case, index 2 is read from it.
      */
     List<Servicetypelistresp> servicelist;
    Servicedd1adapter servicedd1adapter;
    List<Dropdownlistresp.DD1> dd1list;
    /**
     * Id of the dd1 entry preselected by getDropdownfields, always the first in its list.
     */
    String dd1id;
    /**
     * Id of the preselected service type, taken from index 2 for "Percall" and from index 0
     * otherwise.
     */
    String getservicetypeid;

}
