/*
 * User management: lists the company's users (getUserLists, the logged-in user first); a tap on a
 * row shows its details, the edit icon opens a dialog to change the name, e-mail, contact, user
 * code, role, designation, region, branch and department, saved with getUpdateUser. The pickers
 * are bottom sheets filled from getRolesLiist, getDesignationList, getRegionList, getDepartments
 * and, for the chosen region, getBranchList. Reached from the HomeActivity drawer, Settings ›
 * "User Management" (view_user_manag_status), with no extras.
 */
package com.taldalix.msplsyn.Common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taldalix.msplsyn.Common.Adapters.BranchListAdapter;
import com.taldalix.msplsyn.Common.Adapters.DepartmentAdapter;
import com.taldalix.msplsyn.Common.Adapters.DesignationAdapter;
import com.taldalix.msplsyn.Common.Adapters.RegionListAdapter;
import com.taldalix.msplsyn.Common.Adapters.RolesListAdapter;
import com.taldalix.msplsyn.Common.Adapters.UserListAdapter;
import com.taldalix.msplsyn.Common.Model.BranchListResp;
import com.taldalix.msplsyn.Common.Model.DepartmentRespList;
import com.taldalix.msplsyn.Common.Model.DesignationListResp;
import com.taldalix.msplsyn.Common.Model.RegionListResp;
import com.taldalix.msplsyn.Common.Model.RolesListResp;
import com.taldalix.msplsyn.Common.Model.UpdateUserBody;
import com.taldalix.msplsyn.Common.Model.UpdateUserListResp;
import com.taldalix.msplsyn.Common.Model.UserListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementActivity extends BaseActivity {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                    "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    private String Userid, Companyid;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtNoData;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    private List<UserListResp> userList;
    private UserListAdapter userListAdapter;
    private List<RolesListResp> rolesList;
    private RolesListAdapter rolesListAdapter;
    private List<DesignationListResp> designationList;
    private DesignationAdapter designationAdapter;
    private List<RegionListResp> regionList;
    private RegionListAdapter regionListAdapter;
    private List<BranchListResp> branchList;
    private BranchListAdapter branchListAdapter;
    private List<DepartmentRespList> departmentList;
    private DepartmentAdapter departmentAdapter;
    private BottomSheetList bottomSheetRoles, bottomSheetDesignations, bottomSheetRegions, bottomSheetBranches, bottomSheetDepartments;

    /**
     * The edit dialog and the user it edits; the selected ids start from that user and change
     * with the pickers.
     */
    private Dialog editUserDialog;
    private UserListResp editedUser;
    private EditText edtFullName, edtEmail, edtContact, edtUserCode;
    private TextView txtHeading, txtRole, txtDesignation, txtRegion, txtBranch, txtDepartment;
    private String selectedRoleId, selectedDesignationId, selectedRegionId, selectedBranchId, selectedDepartmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_management);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("User Management");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Userid = String.valueOf(sessionLite.getliteUserid());
        Companyid = String.valueOf(sessionLite.getliteCompanyid());

        recyclerView = findViewById(R.id.id_user_recycler_view);
        swipeRefreshLayout = findViewById(R.id.id_user_swipe_refresh);
        txtNoData = findViewById(R.id.id_no_user_txt);
        avLoadingIndicatorView = findViewById(R.id.id_avi_progressbar);

        userList = new ArrayList<>();
        userListAdapter = new UserListAdapter(this, userList);
        userListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                // A row tap only expands the row (the adapter does that); the edit icon edits.
                if (view.getId() == R.id.img_edit_userlist && position >= 0 && position < userList.size()) {
                    showEditUserDialog(userList.get(position));
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(userListAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserList();
            }
        });

        initEditUserDialog();
        initPickers();

        getUserList();
        getRoles();
        getDesignations();
        getRegions();
        getDepartments();
    }

    private void initEditUserDialog() {
        editUserDialog = new Dialog(this);
        editUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editUserDialog.setContentView(R.layout.dlg_edit_user);

        txtHeading = editUserDialog.findViewById(R.id.id_edit_user_heading_txt);
        edtFullName = editUserDialog.findViewById(R.id.id_edit_user_name_edt);
        edtEmail = editUserDialog.findViewById(R.id.id_edit_user_email_edt);
        edtContact = editUserDialog.findViewById(R.id.id_edit_user_contact_edt);
        edtUserCode = editUserDialog.findViewById(R.id.id_edit_user_code_edt);
        txtRole = editUserDialog.findViewById(R.id.id_edit_user_role_txt);
        txtDesignation = editUserDialog.findViewById(R.id.id_edit_user_designation_txt);
        txtRegion = editUserDialog.findViewById(R.id.id_edit_user_region_txt);
        txtBranch = editUserDialog.findViewById(R.id.id_edit_user_branch_txt);
        txtDepartment = editUserDialog.findViewById(R.id.id_edit_user_department_txt);

        LinearLayout roleLayout = editUserDialog.findViewById(R.id.id_edit_user_role_layout);
        roleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(bottomSheetRoles, rolesList, "No roles");
            }
        });

        LinearLayout designationLayout = editUserDialog.findViewById(R.id.id_edit_user_designation_layout);
        designationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(bottomSheetDesignations, designationList, "No designations");
            }
        });

        LinearLayout regionLayout = editUserDialog.findViewById(R.id.id_edit_user_region_layout);
        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(bottomSheetRegions, regionList, "No regions");
            }
        });

        LinearLayout branchLayout = editUserDialog.findViewById(R.id.id_edit_user_branch_layout);
        branchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedRegionId == null || selectedRegionId.isEmpty()) {
                    Toast.makeText(UserManagementActivity.this, "Select the region first", Toast.LENGTH_SHORT).show();
                } else {
                    showPicker(bottomSheetBranches, branchList, "No branches in this region");
                }
            }
        });

        LinearLayout departmentLayout = editUserDialog.findViewById(R.id.id_edit_user_department_layout);
        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker(bottomSheetDepartments, departmentList, "No departments");
            }
        });

        Button btnCancel = editUserDialog.findViewById(R.id.id_edit_user_cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editUserDialog.dismiss();
            }
        });

        Button btnSave = editUserDialog.findViewById(R.id.id_edit_user_save_btn);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateFields();
            }
        });
    }

    /**
     * Opens the picker's sheet, or says in a toast that its list is empty.
     */
    private void showPicker(BottomSheetList sheet, List<?> list, String emptyMessage) {
        if (list.size() > 0) {
            sheet.showDialog();
        } else {
            Toast.makeText(this, emptyMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void initPickers() {
        rolesList = new ArrayList<>();
        rolesListAdapter = new RolesListAdapter(this, rolesList);
        rolesListAdapter.Setitemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < rolesList.size()) {
                    selectedRoleId = rolesList.get(position).role_id;
                    txtRole.setText(rolesList.get(position).role_name);
                }
                bottomSheetRoles.hideDialog();
            }
        });

        designationList = new ArrayList<>();
        designationAdapter = new DesignationAdapter(this, designationList);
        designationAdapter.Setitemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < designationList.size()) {
                    selectedDesignationId = designationList.get(position).designation_id;
                    txtDesignation.setText(designationList.get(position).designation_name);
                }
                bottomSheetDesignations.hideDialog();
            }
        });

        regionList = new ArrayList<>();
        regionListAdapter = new RegionListAdapter(this, regionList);
        regionListAdapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < regionList.size()) {
                    String regionId = regionList.get(position).region_master_id;
                    txtRegion.setText(regionList.get(position).region_name);
                    // A branch belongs to one region, so a new region asks for a new branch.
                    if (regionId != null && !regionId.equals(selectedRegionId)) {
                        selectedBranchId = null;
                        txtBranch.setText("");
                    }
                    selectedRegionId = regionId;
                    getBranches(selectedRegionId);
                }
                bottomSheetRegions.hideDialog();
            }
        });

        branchList = new ArrayList<>();
        branchListAdapter = new BranchListAdapter(this, branchList);
        branchListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < branchList.size()) {
                    selectedBranchId = branchList.get(position).branch_id;
                    txtBranch.setText(branchList.get(position).branch_name);
                }
                bottomSheetBranches.hideDialog();
            }
        });

        departmentList = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(this, departmentList);
        departmentAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < departmentList.size()) {
                    selectedDepartmentId = departmentList.get(position).dprt_id;
                    txtDepartment.setText(departmentList.get(position).dprt_name);
                }
                bottomSheetDepartments.hideDialog();
            }
        });

        bottomSheetRoles = new BottomSheetList(this, "Roles", rolesListAdapter, 0);
        bottomSheetDesignations = new BottomSheetList(this, "Designations", designationAdapter, 0);
        bottomSheetRegions = new BottomSheetList(this, "Regions", regionListAdapter, 0);
        bottomSheetBranches = new BottomSheetList(this, "Branches", branchListAdapter, 0);
        bottomSheetDepartments = new BottomSheetList(this, "Departments", departmentAdapter, 0);
    }

    /**
     * Fills the dialog from the user's row. The department is not part of the row, so it stays
     * unchanged unless one is picked.
     */
    private void showEditUserDialog(UserListResp user) {
        editedUser = user;
        txtHeading.setText("Edit " + user.full_name);
        edtFullName.setText(user.full_name);
        edtEmail.setText(user.email);
        edtContact.setText(user.contact);
        edtUserCode.setText(user.user_code);
        edtFullName.setError(null);
        edtEmail.setError(null);

        selectedRoleId = user.role;
        txtRole.setText(user.role_name);
        selectedDesignationId = user.designation;
        txtDesignation.setText(user.designation_name);
        selectedRegionId = user.region_id;
        txtRegion.setText(user.region_name);
        selectedBranchId = user.branch_id;
        txtBranch.setText(user.branch_name);
        selectedDepartmentId = null;
        txtDepartment.setText("");

        branchList.clear();
        branchListAdapter.notifyDataSetChanged();
        if (selectedRegionId != null && !selectedRegionId.isEmpty()) {
            getBranches(selectedRegionId);
        }

        editUserDialog.show();
        if (editUserDialog.getWindow() != null) {
            editUserDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void validateFields() {
        String email = edtEmail.getText().toString().trim();
        if (edtFullName.getText().toString().trim().isEmpty()) {
            edtFullName.setError("Empty");
        } else if (!email.isEmpty() && !EMAIL_PATTERN.matcher(email).matches()) {
            edtEmail.setError("Invalid Email id");
        } else if (selectedRoleId == null || selectedRoleId.isEmpty()) {
            Toast.makeText(this, "Select the role", Toast.LENGTH_SHORT).show();
        } else if (selectedRegionId == null || selectedRegionId.isEmpty()) {
            Toast.makeText(this, "Select the region", Toast.LENGTH_SHORT).show();
        } else if (selectedBranchId == null || selectedBranchId.isEmpty()) {
            Toast.makeText(this, "Select the branch", Toast.LENGTH_SHORT).show();
        } else {
            updateUser();
        }
    }

    /**
     * Sends the user's row with the dialog's changes. The list never carries passwords, so none
     * is sent and the stored one stays.
     */
    private void updateUser() {
        UpdateUserBody body = new UpdateUserBody();
        body.user_id = editedUser.user_id;
        body.company_id = Companyid;
        body.user_logo = editedUser.user_logo;
        body.full_name = edtFullName.getText().toString().trim();
        body.email = edtEmail.getText().toString().trim();
        body.contact = edtContact.getText().toString().trim();
        body.user_code = edtUserCode.getText().toString().trim();
        body.role = selectedRoleId;
        body.designation = selectedDesignationId;
        body.region_id = selectedRegionId;
        body.branch_id = selectedBranchId;
        body.dprt_id = selectedDepartmentId;
        body.reporting = editedUser.reporting;
        body.enable_mail_report = editedUser.enable_mail_report;
        body.user_dd_1 = editedUser.user_dd_1;
        body.user_dd_2 = editedUser.user_dd_2;
        body.text_box_1 = editedUser.text_box_1;
        body.text_box_2 = editedUser.text_box_2;
        body.otp_status = editedUser.otp_status;

        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getUpdateUser(editedUser.user_id, Userid, body).enqueue(new Callback<UpdateUserListResp>() {
            @Override
            public void onResponse(Call<UpdateUserListResp> call, Response<UpdateUserListResp> response) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Toast.makeText(UserManagementActivity.this, "User updated", Toast.LENGTH_SHORT).show();
                    editUserDialog.dismiss();
                    getUserList();
                } else {
                    Log.e("updateUser", "response code " + response.code());
                    Toast.makeText(UserManagementActivity.this, "Unable to update the user", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateUserListResp> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                Log.e("updateUser", "onFailure " + t.getMessage());
                Toast.makeText(UserManagementActivity.this, "Unable to update the user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* Retrofit Services */
    private void getUserList() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        apiInterface.getUserLists(Companyid, Userid).enqueue(new Callback<List<UserListResp>>() {
            @Override
            public void onResponse(Call<List<UserListResp>> call, Response<List<UserListResp>> response) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    userList.clear();
                    userList.addAll(response.body());
                    userListAdapter.notifyDataSetChanged();
                } else {
                    Log.e("getUserList", "response code " + response.code());
                }
                txtNoData.setVisibility(userList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<UserListResp>> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Log.e("getUserList", "onFailure " + t.getMessage());
                if (userList.size() == 0) {
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getRoles() {
        apiInterface.getRolesLiist(Companyid).enqueue(new Callback<List<RolesListResp>>() {
            @Override
            public void onResponse(Call<List<RolesListResp>> call, Response<List<RolesListResp>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    rolesList.clear();
                    rolesList.addAll(response.body());
                    rolesListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<RolesListResp>> call, Throwable t) {
                Log.e("getRoles", "onFailure " + t.getMessage());
            }
        });
    }

    private void getDesignations() {
        apiInterface.getDesignationList(Companyid).enqueue(new Callback<List<DesignationListResp>>() {
            @Override
            public void onResponse(Call<List<DesignationListResp>> call, Response<List<DesignationListResp>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    designationList.clear();
                    designationList.addAll(response.body());
                    designationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<DesignationListResp>> call, Throwable t) {
                Log.e("getDesignations", "onFailure " + t.getMessage());
            }
        });
    }

    private void getRegions() {
        apiInterface.getRegionList(Companyid).enqueue(new Callback<List<RegionListResp>>() {
            @Override
            public void onResponse(Call<List<RegionListResp>> call, Response<List<RegionListResp>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    regionList.clear();
                    regionList.addAll(response.body());
                    regionListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<RegionListResp>> call, Throwable t) {
                Log.e("getRegions", "onFailure " + t.getMessage());
            }
        });
    }

    /**
     * The branches of one region; a reply for a region no longer chosen is dropped.
     */
    private void getBranches(final String regionId) {
        apiInterface.getBranchList(Companyid, regionId, Userid).enqueue(new Callback<List<BranchListResp>>() {
            @Override
            public void onResponse(Call<List<BranchListResp>> call, Response<List<BranchListResp>> response) {
                if (response.isSuccessful() && response.body() != null && regionId.equals(selectedRegionId)) {
                    branchList.clear();
                    branchList.addAll(response.body());
                    branchListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<BranchListResp>> call, Throwable t) {
                Log.e("getBranches", "onFailure " + t.getMessage());
            }
        });
    }

    private void getDepartments() {
        apiInterface.getDepartments(Companyid, Userid).enqueue(new Callback<List<DepartmentRespList>>() {
            @Override
            public void onResponse(Call<List<DepartmentRespList>> call, Response<List<DepartmentRespList>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    departmentList.clear();
                    departmentList.addAll(response.body());
                    departmentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<DepartmentRespList>> call, Throwable t) {
                Log.e("getDepartments", "onFailure " + t.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row tap callbacks of the RecyclerTouchListener classes nested in PMSListActivity and
     * ServiceListActivity.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
