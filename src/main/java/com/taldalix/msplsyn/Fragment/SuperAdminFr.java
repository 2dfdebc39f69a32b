/*
 * Lets a super-administrator pick a company and then one of its users, shows that user's details,
 * and hands the chosen user id to HomeActivity for login. getCompany runs when the view is created
 * and fills the company bottom sheet. Choosing a company stores its id in SessionLite, clears any
 * user choice and loads that company's users. Choosing a user stores the user id in SessionLite
 * and calls getUserList to fill the detail fields. strUserId and the session ids link these steps,
 * so a user can be picked only after a company's users have loaded.
 */
package com.taldalix.msplsyn.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldalix.msplsyn.Common.Adapters.BuildersSummaryAdapter;
import com.taldalix.msplsyn.Common.Adapters.SuAdminUsersAdapter;
import com.taldalix.msplsyn.Common.Model.BuildersSummary;
import com.taldalix.msplsyn.Common.Model.DepartmentRespList;
import com.taldalix.msplsyn.Common.Model.SuperUserListResp;
import com.taldalix.msplsyn.Common.Model.UserListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.ToDo.ToDoDepartmentAdapter;
import com.taldalix.msplsyn.Utility.BottomSheetList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuperAdminFr extends Fragment {

    private View view;
    private RelativeLayout companyLayout;
    private RelativeLayout departmentLayout;
    private RelativeLayout userLayout;
    private TextView txtCompany;
    private TextView txtDepartment;
    private TextView txtUser;
    private Button btnLogin;

    private SessionLite sessionLite;
    /**
     * Cast from getActivity in onCreateView, so the host must be a HomeActivity. The login button
     * uses it to start the chosen user's login.
     */
    private HomeActivity homeActivity;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Each list field is replaced by the response body in its fetch callback and also handed to
     * its adapter. This way, click positions index the same list the adapter displays.
     */
    private List<BuildersSummary> buildersSummaryList;
    private BuildersSummaryAdapter buildersSummaryAdapter;
    private List<DepartmentRespList> departmentList;
    private ToDoDepartmentAdapter departmentAdapter;
    private List<SuperUserListResp> userListRespList;
    private SuAdminUsersAdapter suAdminUsersAdapter;
    private BottomSheetList bottomSheetListDepartments;
    private BottomSheetList bottomSheetListUsers;
    private BottomSheetList bottomSheetListCompany;

    /**
     * Detail fields that getUserList fills for the selected user.
     */
    private TextView txtcusername,txtccontact,txtcemail,txtcucode,txtcdesignation,txtcreportingto,txtcuserrole,txtcbranch,txtcregion,txtcpassword;
    private TextView txtceusername,txtcecontact,txtceemail,txtceucode,txtcedesignation,txtcereportingto,txtceuserrole,txtcebranch,txtceregion;
    /**
     * Id of the chosen user. It is null until a user is picked and is reset to null whenever a
     * company is chosen, which keeps the login button from acting until a user is selected.
     */
    private String strUserId;

    public SuperAdminFr() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2 so they survive re-creation of the fragment.
     */
    public static SuperAdminFr newInstance(String param1, String param2) {
        SuperAdminFr fragment = new SuperAdminFr();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present when the fragment was built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fr_super_admin, container, false);

        homeActivity = (HomeActivity) getActivity();
        sessionLite = new SessionLite(getContext());

        txtCompany = view.findViewById(R.id.id_su_admin_company_txt);
        txtDepartment = view.findViewById(R.id.id_su_admin_department_txt);
        txtUser = view.findViewById(R.id.id_su_admin_user_txt);
        companyLayout = view.findViewById(R.id.id_su_admin_company_layout);
        departmentLayout = view.findViewById(R.id.id_su_admin_department_layout);
        userLayout = view.findViewById(R.id.id_su_admin_user_layout);
        btnLogin = view.findViewById(R.id.id_su_admin_btn);

        txtcusername = view.findViewById(R.id.id_txt_username);
        txtccontact = view.findViewById(R.id.id_txt_contactnumber);
        txtcemail = view.findViewById(R.id.id_txt_email);
        txtcucode = view.findViewById(R.id.id_txt_ucode);
        txtcdesignation = view.findViewById(R.id.id_txt_designation);
        txtcreportingto = view.findViewById(R.id.id_txt_reportingto);
        txtcuserrole = view.findViewById(R.id.id_txt_userrole);
        txtcbranch = view.findViewById(R.id.id_txt_branch);
        txtcregion = view.findViewById(R.id.id_txt_region);
        txtcpassword = view.findViewById(R.id.id_txt_password);

        buildersSummaryList = new ArrayList<>();
        buildersSummaryAdapter = new BuildersSummaryAdapter(getContext(),buildersSummaryList);
        buildersSummaryAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {

                // Clears any earlier user choice and stores the company id in the session before
                // loading users, because getUserList later reads the company id from the session.
                // company_id is parsed as an integer, so "42" is stored as 42.
                txtCompany.setText(buildersSummaryList.get(pos).company_full_name);
                strUserId = null;
                txtUser.setText("");
                sessionLite.setliteCompanyid(Integer.parseInt(buildersSummaryList.get(pos).company_id));
                getToDoAllUsers(buildersSummaryList.get(pos).company_id);

                bottomSheetListCompany.hideDialog();
            }
        });

        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sheet opens only after getCompany has delivered at least one company; before
                // that a tap does nothing.
                if(buildersSummaryList.size() > 0){

                    bottomSheetListCompany.showDialog();
                }

            }
        });

        userListRespList = new ArrayList<>();
        suAdminUsersAdapter = new SuAdminUsersAdapter(getContext(),userListRespList);
        suAdminUsersAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {

                // Keeps the chosen user's id in strUserId and, parsed as an integer, in the
                // session, then loads that user's details through getUserList.
                txtUser.setText(userListRespList.get(pos).full_name);
                strUserId = userListRespList.get(pos).user_id;
                sessionLite.setliteUserid(Integer.parseInt(strUserId));

                getUserList();

                bottomSheetListUsers.hideDialog();
            }
        });

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stays empty until a company is chosen and getToDoAllUsers succeeds, so the sheet
                // cannot open before then.
                if(userListRespList.size() > 0){

                    bottomSheetListUsers.showDialog();
                }

            }
        });

        departmentList = new ArrayList<>();
        departmentAdapter = new ToDoDepartmentAdapter(getContext(),departmentList);
        departmentAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
            }
        });

        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // departmentList is filled only by getDepartments; until that succeeds, tapping
                // this layout opens nothing.
                if(departmentList.size() > 0){

                    bottomSheetListDepartments.showDialog();
                }

            }
        });


        // The click listeners above read these sheet fields only when tapped. Creating the sheets
        // after wiring the listeners still assigns them before any tap can happen.
        bottomSheetListUsers = new BottomSheetList(getContext(), "Users", suAdminUsersAdapter,0);
        bottomSheetListDepartments = new BottomSheetList(getContext(), "Departments", departmentAdapter,0);
        bottomSheetListCompany = new BottomSheetList(getContext(), "Company", buildersSummaryAdapter,0);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Log.e with a null message throws, so tapping login before any user is picked
                // does nothing.
                if (strUserId == null) {
                    return;
                }
                Log.e("strUserId",strUserId);

                // Hands the chosen id to HomeActivity first and then pops this fragment.
                homeActivity.getSuMobileUserLogin(strUserId);
                getActivity().onBackPressed();
            }
        });

        // The company list is fetched on every view creation; the user list and detail fields
        // follow from the choices made afterwards.
        getCompany();

        return view;
    }


    /**
     * Fetches all users of the given company and swaps the result into both the field and the
     * adapter. An unsuccessful response or a network failure is only logged, and the previous list
     * stays in place.
     */
    public void getToDoAllUsers(String companyId) {

        Log.e("cccc", "companyId - " + companyId);

        Call<List<SuperUserListResp>> call = BaseActivity.apiInterface.getToDoAllUsers(
                companyId
        );
        call.enqueue(new Callback<List<SuperUserListResp>>() {
            @Override
            public void onResponse(Call<List<SuperUserListResp>> call, Response<List<SuperUserListResp>> response) {

                if(response.isSuccessful()){

                    try{

                        userListRespList = response.body();
                        suAdminUsersAdapter.setUserListRespList(userListRespList);
                        suAdminUsersAdapter.notifyDataSetChanged();

                    }catch (Exception e){
                        Log.e("getToDoList", e.getMessage());
                    }

                }else{
                    Log.e("getToDoReportingUsers","!response.isSuccessful()");
                }

            }

            @Override
            public void onFailure(Call<List<SuperUserListResp>> call, Throwable t) {

                Log.e("getToDoList","onFailure - " + t.getMessage());
            }
        });

    }

    private void getUserList() {

        // The company id is read from the session, where the company click handler stored it, not
        // passed as a parameter.
        final String companyId = String.valueOf(sessionLite.getliteCompanyid());

        Log.e("getUserList","companyId - " + companyId);
        Log.e("getUserList","strUserId - " + strUserId);

        Call<List<UserListResp>> call = BaseActivity.apiInterface.getUserLists(companyId, strUserId);
        call.enqueue(new Callback<List<UserListResp>>() {
            @Override
            public void onResponse(Call<List<UserListResp>> call, Response<List<UserListResp>> response) {

                if(response.isSuccessful()){

                    // Scans every returned user and fills the detail fields from entries whose
                    // user_id equals strUserId. If several match, the last one's values remain; if
                    // none match, the fields keep their earlier contents.
                    for (int i=0 ; i<response.body().size();i++){

                        if(response.body().get(i).user_id.equals(strUserId)){

                            UserListResp userListResp = response.body().get(i);

                            txtcusername.setText(userListResp.full_name);
                            txtccontact.setText(userListResp.contact);
                            txtcemail.setText(userListResp.email);
                            txtcucode.setText(userListResp.user_id);
                            txtcdesignation.setText(userListResp.designation_name);
                            txtcreportingto.setText(userListResp.reporting_user_name);
                            txtcuserrole.setText(userListResp.role_name);
                            // Branch and region are each shown as name and id joined by " - ", for
                            // example "Central - 4".
                            txtcbranch.setText(userListResp.branch_name+" - "+userListResp.branch_id);
                            txtcregion.setText(userListResp.region_name+" - "+userListResp.region_id);
                            // The field bound to id_txt_password receives the company id string.
                            txtcpassword.setText(companyId);

                        }
                    }

                }

            }

            // A failed request leaves the detail fields as they were.
            @Override
            public void onFailure(Call<List<UserListResp>> call, Throwable t) {

            }
        });
    }

    /**
     * Requests departments for the given company and the session's user id. On success it replaces
     * departmentList and refreshes its adapter, which lets the department sheet open.
     */
    private void getDepartments(String companyid) {

        String userid = String.valueOf(sessionLite.getliteUserid());

        Log.e("getDepartments", "getDepartments");

        Call<List<DepartmentRespList>> call = BaseActivity.apiInterface.getDepartments(companyid, userid);
        call.enqueue(new Callback<List<DepartmentRespList>>() {
            @Override
            public void onResponse(Call<List<DepartmentRespList>> call, Response<List<DepartmentRespList>> response) {

                if(response.isSuccessful()){

                    departmentList = response.body();
                    departmentAdapter.setDepartmentListResp(departmentList);
                    departmentAdapter.notifyDataSetChanged();


                }
            }

            @Override
            public void onFailure(Call<List<DepartmentRespList>> call, Throwable t) {

                Log.e("getDepartments",t.getMessage());
            }
        });
    }

    /**
     * Loads the company list. On success the field and the adapter both receive the new list; on
     * failure the earlier list stays in place.
     */
    private void getCompany() {

        Log.e("getCompany", "getCompany");

        Call<List<BuildersSummary>> call = BaseActivity.apiInterface.getSuCompany();
        call.enqueue(new Callback<List<BuildersSummary>>() {
            @Override
            public void onResponse(Call<List<BuildersSummary>> call, Response<List<BuildersSummary>> response) {

                if(response.isSuccessful()){

                    buildersSummaryList = response.body();
                    buildersSummaryAdapter.setBuildersSummaryList(buildersSummaryList);
                    buildersSummaryAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<List<BuildersSummary>> call, Throwable t) {

            }
        });
    }
}
