/*
 * Books the expenses spent on one order: for a chosen day and user it lists what is already
 * booked, lets the user add, change or remove rows (expense type, quantity, rate, and optionally a
 * bill photo or file that is uploaded at once), and saves the day's rows for that user in one
 * request. Reached from the "Expense" action of the order/enquiry lists and the expected-closure
 * list, which put the order's enquiry id in "orderEnqId" and "OrderEnquiry" in "fromActivity".
 * The rows shown are a working copy: nothing reaches the server until Save, and Save replaces that
 * user's rows of that day with the copy.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.OrderExpenseAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Adapters.ExpenseTypeAdapter;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Adapters.UserAdapter;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.ExpenseTypeResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.InsertExpenseBody;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.InsertExpenseResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.OrderExpenseResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.FilePath;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderExpenseActivity extends BaseActivity {

    private static final String TAG = "OrderExpenseActivity";
    private static final int PICK_BILL_REQUEST = 41;

    private String orderEnqId;
    private String fromActivity;
    private String companyId;
    private String loggedUserId;

    private final Calendar expenseDate = Calendar.getInstance();
    private final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    /**
     * The selected user's rows of the selected day: loaded from the server, then edited here until
     * Save.
     */
    private final List<OrderExpenseResp> expenseList = new ArrayList<>();
    private List<ExpenseTypeResp> expenseTypeList = new ArrayList<>();
    private List<AssignedUsers> userList = new ArrayList<>();
    private String selectedUserId;
    private String selectedUserName;
    private boolean unsavedChanges = false;

    /**
     * Row being changed in the form, or -1 while the form adds a new row.
     */
    private int editPosition = -1;
    private String formTypeId = "";
    private String formTypeName = "";
    private String formUploads = "";

    private AVLoadingIndicatorView avlProgress;
    private TextView txtDate, txtUser, txtNoExpense, txtDayTotal;
    private TextView txtExpenseType, txtLineTotal, txtBill;
    private EditText edQuantity, edRate;
    private Button btnAdd, btnRemove, btnSave;

    private OrderExpenseAdapter orderExpenseAdapter;
    private ExpenseTypeAdapter expenseTypeAdapter;
    private UserAdapter userAdapter;
    private BottomSheetList typeSheet, userSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_expense);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Order Expenses");
        }

        orderEnqId = getIntent().getStringExtra("orderEnqId");
        fromActivity = getIntent().getStringExtra("fromActivity");
        Log.i(TAG, "onCreate: order " + orderEnqId + " from " + fromActivity);

        companyId = String.valueOf(sessionLite.getliteCompanyid());
        loggedUserId = String.valueOf(sessionLite.getliteUserid());
        selectedUserId = loggedUserId;
        selectedUserName = sessionLite.getliteuserfullname();

        avlProgress = findViewById(R.id.id_exp_progressbar);
        txtDate = findViewById(R.id.id_exp_date_txt);
        txtUser = findViewById(R.id.id_exp_user_txt);
        txtNoExpense = findViewById(R.id.id_exp_no_expense_txt);
        txtDayTotal = findViewById(R.id.id_exp_day_total_txt);
        txtExpenseType = findViewById(R.id.id_exp_type_select_txt);
        edQuantity = findViewById(R.id.id_exp_quantity_edt);
        edRate = findViewById(R.id.id_exp_rate_edt);
        txtLineTotal = findViewById(R.id.id_exp_line_total_txt);
        txtBill = findViewById(R.id.id_exp_bill_txt);
        btnAdd = findViewById(R.id.id_exp_add_btn);
        btnRemove = findViewById(R.id.id_exp_remove_btn);
        btnSave = findViewById(R.id.id_exp_save_btn);

        RecyclerView expenseRecyclerView = findViewById(R.id.id_exp_recycler_view);
        expenseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expenseRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        orderExpenseAdapter = new OrderExpenseAdapter(this, expenseList);
        expenseRecyclerView.setAdapter(orderExpenseAdapter);
        orderExpenseAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < expenseList.size()) {
                    loadRowIntoForm(position);
                }
            }
        });

        expenseTypeAdapter = new ExpenseTypeAdapter(expenseTypeList);
        expenseTypeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < expenseTypeList.size()) {
                    formTypeId = expenseTypeList.get(position).expense_type_id;
                    formTypeName = expenseTypeList.get(position).expense_types;
                    txtExpenseType.setText(formTypeName);
                }
                if (typeSheet != null) {
                    typeSheet.hideDialog();
                }
            }
        });

        userAdapter = new UserAdapter(userList);
        userAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                if (userSheet != null) {
                    userSheet.hideDialog();
                }
                if (position >= 0 && position < userList.size()) {
                    final AssignedUsers user = userList.get(position);
                    confirmDiscardThen(new Runnable() {
                        @Override
                        public void run() {
                            selectedUserId = user.user_id;
                            selectedUserName = user.full_name;
                            showSelection();
                            getExpenseList();
                        }
                    });
                }
            }
        });

        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(OrderExpenseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                        confirmDiscardThen(new Runnable() {
                            @Override
                            public void run() {
                                expenseDate.set(year, month, dayOfMonth);
                                showSelection();
                                getExpenseList();
                            }
                        });
                    }
                }, expenseDate.get(Calendar.YEAR), expenseDate.get(Calendar.MONTH), expenseDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        txtUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userList.isEmpty()) {
                    Toast.makeText(OrderExpenseActivity.this, "No users to choose from", Toast.LENGTH_SHORT).show();
                    return;
                }
                userSheet = new BottomSheetList(OrderExpenseActivity.this, "User", userAdapter, 0);
                userSheet.showDialog();
            }
        });

        txtExpenseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expenseTypeList.isEmpty()) {
                    Toast.makeText(OrderExpenseActivity.this, "No expense types found", Toast.LENGTH_SHORT).show();
                    getExpenseTypeList();
                    return;
                }
                typeSheet = new BottomSheetList(OrderExpenseActivity.this, "Expense Type", expenseTypeAdapter, 0);
                typeSheet.showDialog();
            }
        });

        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                txtLineTotal.setText("Amount: " + formatAmount(number(edQuantity) * number(edRate)));
            }
        };
        edQuantity.addTextChangedListener(totalWatcher);
        edRate.addTextChangedListener(totalWatcher);

        txtBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrUpdateRow();
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPosition >= 0 && editPosition < expenseList.size()) {
                    expenseList.remove(editPosition);
                    unsavedChanges = true;
                    clearForm();
                    refreshList();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExpenses();
            }
        });

        clearForm();
        showSelection();

        if (orderEnqId == null || orderEnqId.isEmpty()) {
            Toast.makeText(this, "No order selected", Toast.LENGTH_SHORT).show();
            btnAdd.setEnabled(false);
            btnSave.setEnabled(false);
            return;
        }
        getExpenseTypeList();
        getUserList();
        getExpenseList();
    }

    private void showSelection() {
        txtDate.setText("Date: " + shownDateFormat.format(expenseDate.getTime()));
        txtUser.setText("User: " + (selectedUserName == null ? "" : selectedUserName));
    }

    /**
     * Runs the action at once when nothing is unsaved; otherwise asks first, because loading
     * another day or user replaces the rows being edited.
     */
    private void confirmDiscardThen(final Runnable action) {
        if (!unsavedChanges) {
            action.run();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Unsaved expenses")
                .setMessage("The changes you made are not saved. Discard them?")
                .setPositiveButton("Discard", (dialog, which) -> {
                    unsavedChanges = false;
                    action.run();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void getExpenseTypeList() {
        Call<List<ExpenseTypeResp>> call = apiInterface.getExpenseTypeList();
        call.enqueue(new Callback<List<ExpenseTypeResp>>() {
            @Override
            public void onResponse(Call<List<ExpenseTypeResp>> call, Response<List<ExpenseTypeResp>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    expenseTypeList = response.body();
                    expenseTypeAdapter.setList(expenseTypeList);
                    expenseTypeAdapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "getExpenseTypeList: Not Success " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<ExpenseTypeResp>> call, Throwable t) {
                Log.e(TAG, "getExpenseTypeList: onFailure " + t.getMessage());
            }
        });
    }

    private void getUserList() {
        Call<List<AssignedUsers>> call = apiInterface.getAssignedUsers(companyId, loggedUserId, "enquiry");
        call.enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    userList = response.body();
                    userAdapter.setList(userList);
                    userAdapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "getUserList: Not Success " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e(TAG, "getUserList: onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Loads the order's expenses of the selected day and keeps the selected user's rows.
     */
    private void getExpenseList() {
        avlProgress.setVisibility(View.VISIBLE);
        final String date = serverDateFormat.format(expenseDate.getTime());
        Call<List<OrderExpenseResp>> call = apiInterface.getExpenseList(orderEnqId, date);
        call.enqueue(new Callback<List<OrderExpenseResp>>() {
            @Override
            public void onResponse(Call<List<OrderExpenseResp>> call, Response<List<OrderExpenseResp>> response) {
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    expenseList.clear();
                    for (OrderExpenseResp row : response.body()) {
                        if (selectedUserId != null && selectedUserId.equals(row.assigned_user_id)) {
                            expenseList.add(row);
                        }
                    }
                    unsavedChanges = false;
                    clearForm();
                    refreshList();
                } else {
                    Log.i(TAG, "getExpenseList: Not Success " + response.code());
                    Toast.makeText(OrderExpenseActivity.this, "Could not load the expenses", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OrderExpenseResp>> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                Log.e(TAG, "getExpenseList: onFailure " + t.getMessage());
                Toast.makeText(OrderExpenseActivity.this, "Could not load the expenses", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshList() {
        orderExpenseAdapter.notifyDataSetChanged();
        double total = 0;
        for (OrderExpenseResp row : expenseList) {
            try {
                total += Double.parseDouble(row.expense_total);
            } catch (Exception e) {
                Log.i(TAG, "refreshList: " + e.getMessage());
            }
        }
        txtDayTotal.setText("Total: " + formatAmount(total));
        txtNoExpense.setVisibility(expenseList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadRowIntoForm(int position) {
        OrderExpenseResp row = expenseList.get(position);
        editPosition = position;
        formTypeId = row.expense_type_id == null ? "" : row.expense_type_id;
        formTypeName = row.expense_type_name == null ? "" : row.expense_type_name;
        formUploads = row.uploads == null ? "" : row.uploads;
        txtExpenseType.setText(formTypeName);
        edQuantity.setText(row.expense_quantity);
        edRate.setText(row.expense_rate);
        showBill();
        btnAdd.setText("Update");
        btnRemove.setVisibility(View.VISIBLE);
    }

    private void clearForm() {
        editPosition = -1;
        formTypeId = "";
        formTypeName = "";
        formUploads = "";
        txtExpenseType.setText("");
        edQuantity.setText("");
        edRate.setText("");
        txtLineTotal.setText("Amount: " + formatAmount(0));
        showBill();
        btnAdd.setText("Add");
        btnRemove.setVisibility(View.GONE);
    }

    private void addOrUpdateRow() {
        if (formTypeId.isEmpty()) {
            Toast.makeText(this, "Select the expense type", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edQuantity.getText().toString().trim().isEmpty() || number(edQuantity) <= 0) {
            edQuantity.setError("Enter the quantity");
            return;
        }
        if (edRate.getText().toString().trim().isEmpty() || number(edRate) < 0) {
            edRate.setError("Enter the rate");
            return;
        }
        OrderExpenseResp row = editPosition >= 0 ? expenseList.get(editPosition) : new OrderExpenseResp();
        if (editPosition < 0) {
            row.expense_master_id = "0";
            row.order_id = orderEnqId;
            row.status_id = "1";
            row.created_user_id = loggedUserId;
        }
        row.assigned_user_id = selectedUserId;
        row.expense_date = serverDateFormat.format(expenseDate.getTime());
        row.expense_type_id = formTypeId;
        row.expense_type_name = formTypeName;
        row.expense_quantity = edQuantity.getText().toString().trim();
        row.expense_rate = edRate.getText().toString().trim();
        row.expense_total = plainAmount(number(edQuantity) * number(edRate));
        row.uploads = formUploads;
        row.last_updated_user_id = loggedUserId;
        if (editPosition < 0) {
            expenseList.add(row);
        }
        unsavedChanges = true;
        clearForm();
        refreshList();
    }

    private void saveExpenses() {
        if (!unsavedChanges) {
            Toast.makeText(this, "Nothing to save", Toast.LENGTH_SHORT).show();
            return;
        }
        InsertExpenseBody body = new InsertExpenseBody();
        body.assigned_user_id = selectedUserId;
        body.expense_date = serverDateFormat.format(expenseDate.getTime());
        body.expense_array = new ArrayList<>(expenseList);
        btnSave.setEnabled(false);
        avlProgress.setVisibility(View.VISIBLE);
        Call<InsertExpenseResp> call = apiInterface.saveOrderExpense(orderEnqId, body);
        call.enqueue(new Callback<InsertExpenseResp>() {
            @Override
            public void onResponse(Call<InsertExpenseResp> call, Response<InsertExpenseResp> response) {
                btnSave.setEnabled(true);
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "saveExpenses: " + response.body().response);
                    Toast.makeText(OrderExpenseActivity.this, "Expenses saved", Toast.LENGTH_SHORT).show();
                    unsavedChanges = false;
                    getExpenseList();
                } else {
                    Log.i(TAG, "saveExpenses: Not Success " + response.code());
                    Toast.makeText(OrderExpenseActivity.this, "Expenses not saved", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertExpenseResp> call, Throwable t) {
                btnSave.setEnabled(true);
                avlProgress.setVisibility(View.GONE);
                Log.e(TAG, "saveExpenses: onFailure " + t.getMessage());
                Toast.makeText(OrderExpenseActivity.this, "Expenses not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showFileChooser() {
        FilePath.chooseFile(this, new String[]{"image/jpeg", "image/png", "application/pdf"}, "Select the bill", PICK_BILL_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_BILL_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadBill(data.getData());
        }
    }

    /**
     * Uploads the picked bill at once through the common base64 upload; the returned stored name
     * goes into the form's row when it is added or updated.
     */
    private void uploadBill(Uri uri) {
        try {
            FilePath.PickedFile bill = FilePath.readPickedFile(this, uri, "bill");
            String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
            List<MobileUploadMethodBody> uploadBodies = new ArrayList<>();
            // The bill belongs to the order's expense, not to the order's documents, so it is
            // attached to no enquiry.
            uploadBodies.add(bill.toUploadBody("0", companyId, "expense_" + orderEnqId + "_" + stamp + "." + bill.extension));

            txtBill.setText("Uploading...");
            Call<MobileUploadMethodResp> call = apiInterface.getMobileUploadMethod(companyId, loggedUserId, uploadBodies);
            call.enqueue(new Callback<MobileUploadMethodResp>() {
                @Override
                public void onResponse(Call<MobileUploadMethodResp> call, Response<MobileUploadMethodResp> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().filename != null) {
                        formUploads = response.body().filename;
                        txtBill.setText("Bill: " + formUploads);
                        Toast.makeText(OrderExpenseActivity.this, "File Uploaded", Toast.LENGTH_SHORT).show();
                    } else {
                        showBill();
                        Toast.makeText(OrderExpenseActivity.this, "Uploaded Failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<MobileUploadMethodResp> call, Throwable t) {
                    showBill();
                    Toast.makeText(OrderExpenseActivity.this, "Uploaded Failed", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "uploadBill: onFailure " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "uploadBill: " + e.getMessage());
            Toast.makeText(this, "Could not read the file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The form's bill: the stored name once one is uploaded, else the prompt to attach one.
     */
    private void showBill() {
        txtBill.setText(formUploads.isEmpty() ? "Attach bill" : "Bill: " + formUploads);
    }

    private double number(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatAmount(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * The total as the server keeps it: plain digits with a dot, whatever the device locale.
     */
    private String plainAmount(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (unsavedChanges) {
            new AlertDialog.Builder(this)
                    .setTitle("Unsaved expenses")
                    .setMessage("The changes you made are not saved. Leave anyway?")
                    .setPositiveButton("Leave", (dialog, which) -> finish())
                    .setNegativeButton("Stay", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
