package com.taldalix.msplsyn.ToDo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.Adapters.AssignedUserAdapter;
import com.taldalix.msplsyn.Common.Adapters.SubToDoAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ClientListResp;
import com.taldalix.msplsyn.Common.Model.EditResponse;
import com.taldalix.msplsyn.Common.Model.SubToDo;
import com.taldalix.msplsyn.Common.Model.ToDoClient;
import com.taldalix.msplsyn.Common.Model.ToDoDynamicDropDown;
import com.taldalix.msplsyn.Common.Model.ToDoMode;
import com.taldalix.msplsyn.Common.Model.ToDoPriority;
import com.taldalix.msplsyn.Common.Model.ToDoStatus;
import com.taldalix.msplsyn.Common.Model.ToDoType;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.ItemClicks;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Adds a task, or edits one when is_editable is "1" (master_id then names the task). Every
 * choice (type, client, priority, mode, assigned user, status and the company's three extra
 * drop-downs) is picked from a bottom sheet, and the whole task is sent to TodoUpdate. With
 * master_id "0" the server creates the task.
 * <p>
 * pagename tells where the screen came from and so where it goes after a save or back:
 * "ToDoList" (the task list's edit icon) and "Checkin" (a client screen) are still open underneath
 * and are simply returned to, while "frommain_todolist" and "fromcheckin_todolist" come from a
 * task list that finished itself, so a new one is started.
 */
public class TodoAddActivity extends BaseActivity {

    private static final String TAG = "TodoAddActivity";

    private TextView txtType, txtClient, txtPriority, txtMode, txtDate, txtTime, txtAssignedUser, txtStatus, txtDd1, txtDd2, txtDd3, txtSubDate;
    private EditText edtTitle, edtComments, edtSubTitle;
    private LinearLayout layoutSubToDo;
    private AVLoadingIndicatorView avlProgress;

    /**
     * activity holds the pagename extra. callerClientId and callerClientName are what the caller
     * handed over, kept apart from the picked client so a new task list opens on the caller's
     * client.
     */
    private String activity = "", function = "", strMasterId = "0", isEditable = "0", callerClientId = "", callerClientName = "";
    /**
     * An empty id means nothing has been picked yet; save asks for type, priority, mode and
     * assigned user. Client "0" means no client. Status starts at "1", the open status of a new
     * task.
     */
    private String strTypeId = "", strTypeName = "", strClientId = "0", strClientName = "", strClientLocation = "", strPriorityId = "", strPriorityName = "",
            strModeId = "", strModeName = "", strAssignedUserId = "", strAssignedUserName = "", strStatusId = "1", strStatusName = "",
            strDd1 = "", strDd2 = "", strDd3 = "";
    private String Companyid, Loggeduserid;

    /**
     * The stored task while editing, null for a new one. Fields the form does not show (text
     * boxes, target, creator) are sent back from it unchanged.
     */
    private EditResponse editResponse;

    private List<ToDoType> toDoTypeList = new ArrayList<>();
    private List<ToDoPriority> toDoPriorityList = new ArrayList<>();
    private List<ToDoMode> toDoModeList = new ArrayList<>();
    private List<ToDoStatus> allStatusList = new ArrayList<>();
    private final List<ToDoStatus> toDoStatusList = new ArrayList<>();
    private List<AssignedUsers> assignedUsersList = new ArrayList<>();
    private List<ToDoClient> allClientList = new ArrayList<>();
    /**
     * shownClientList and clientRows are filled in step by filterClients, so a tapped row's
     * position gives the client (and its id) in shownClientList.
     */
    private final List<ToDoClient> shownClientList = new ArrayList<>();
    private final List<ClientListResp.Datum> clientRows = new ArrayList<>();
    private ToDoDynamicDropDown toDoDynamicDropDown;
    private List<SubToDo> subToDoList = new ArrayList<>();

    private ToDoTypeAdapter toDoTypeAdapter;
    private ToDoPriorityAdapter toDoPriorityAdapter;
    private ToDoModeAdapter toDoModeAdapter;
    private ToDoStatusAdapter toDoStatusAdapter;
    private AssignedUserAdapter assignedUserAdapter;
    private TodoClientAdapter todoClientAdapter;
    private ToDoDropDownAdapter dd1Adapter, dd2Adapter, dd3Adapter;
    private SubToDoAdapter subToDoAdapter;

    private BottomSheetList bottomType, bottomPriority, bottomMode, bottomStatus, bottomUsers, bottomClient, bottomDd1, bottomDd2, bottomDd3;

    /**
     * The task's date and time. The labels show it as "dd-MM-yyyy" and "hh:mm a", and the request
     * sends it as "yyyy-MM-dd HH:mm:ss".
     */
    private final Calendar dateTime = Calendar.getInstance();
    private final Calendar subDateTime = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_add);

        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        Loggeduserid = String.valueOf(sessionLite.getliteUserid());

        Intent intent = getIntent();
        if (intent.getStringExtra("pagename") != null)
            activity = intent.getStringExtra("pagename");
        if (intent.getStringExtra("function") != null)
            function = intent.getStringExtra("function");
        if (intent.getStringExtra("master_id") != null)
            strMasterId = intent.getStringExtra("master_id");
        if (intent.getStringExtra("is_editable") != null)
            isEditable = intent.getStringExtra("is_editable");

        // The task list passes its client as clientid/clientname, the client screens as
        // clientid (and Clientid)/clientname_checkin.
        if (activity.equals("fromcheckin_todolist")) {
            callerClientId = intent.getStringExtra("clientid");
            callerClientName = intent.getStringExtra("clientname");
        } else if (activity.equals("Checkin")) {
            callerClientId = intent.getStringExtra("clientid");
            if (callerClientId == null)
                callerClientId = intent.getStringExtra("Clientid");
            callerClientName = intent.getStringExtra("clientname_checkin");
        }

        Toolbar toolbar = findViewById(R.id.id_todo_add_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(isEditable.equals("1") ? "Edit Task" : "Add Task");
        }

        txtType = findViewById(R.id.id_todo_add_type_txt);
        edtTitle = findViewById(R.id.id_todo_add_title_edt);
        txtClient = findViewById(R.id.id_todo_add_client_txt);
        txtPriority = findViewById(R.id.id_todo_add_priority_txt);
        txtMode = findViewById(R.id.id_todo_add_mode_txt);
        txtDate = findViewById(R.id.id_todo_add_date_txt);
        txtTime = findViewById(R.id.id_todo_add_time_txt);
        txtAssignedUser = findViewById(R.id.id_todo_add_user_txt);
        txtStatus = findViewById(R.id.id_todo_add_status_txt);
        txtDd1 = findViewById(R.id.id_todo_add_dd1_txt);
        txtDd2 = findViewById(R.id.id_todo_add_dd2_txt);
        txtDd3 = findViewById(R.id.id_todo_add_dd3_txt);
        edtComments = findViewById(R.id.id_todo_add_comments_edt);
        layoutSubToDo = findViewById(R.id.id_todo_add_sub_layout);
        edtSubTitle = findViewById(R.id.id_todo_add_sub_title_edt);
        txtSubDate = findViewById(R.id.id_todo_add_sub_date_txt);
        Button btnSubAdd = findViewById(R.id.id_todo_add_sub_add_btn);
        RecyclerView recyclerSubToDo = findViewById(R.id.id_todo_add_sub_recycler);
        avlProgress = findViewById(R.id.id_todo_add_progress);
        avlProgress.setVisibility(View.GONE);

        // A new task is assigned to the signed-in user until another user is picked.
        strAssignedUserId = Loggeduserid;
        strAssignedUserName = sessionLite.getliteuserfullname();
        txtAssignedUser.setText(strAssignedUserName);

        // A task opened from a client starts with that client; from a client screen the client
        // is fixed.
        if (callerClientId != null && callerClientId.length() > 0 && !callerClientId.equals("0")) {
            strClientId = callerClientId;
            strClientName = callerClientName == null ? "" : callerClientName;
            txtClient.setText(strClientName);
        }

        setDateLabels();
        setSubDateLabel();

        initAdapters();
        initBottomSheets();

        txtType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomType.showDialog();
            }
        });

        txtPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomPriority.showDialog();
            }
        });

        txtMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomMode.showDialog();
            }
        });

        txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomStatus.showDialog();
            }
        });

        txtAssignedUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomUsers.showDialog();
            }
        });

        if (activity.equals("Checkin")) {
            txtClient.setEnabled(false);
        } else {
            txtClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterClients("");
                    bottomClient.showDialog();
                }
            });
        }

        txtDd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDd1.showDialog();
            }
        });

        txtDd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDd2.showDialog();
            }
        });

        txtDd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDd3.showDialog();
            }
        });

        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TodoAddActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        dateTime.set(Calendar.YEAR, year);
                        dateTime.set(Calendar.MONTH, month);
                        dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        setDateLabels();
                    }
                }, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false gives a 12-hour picker, matching the "hh:mm a" label.
                new TimePickerDialog(TodoAddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        dateTime.set(Calendar.MINUTE, minute);
                        setDateLabels();
                    }
                }, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
            }
        });

        // Sub tasks are offered only to companies whose login turned them on.
        if (Utils.getInstance().isSubToDo())
            layoutSubToDo.setVisibility(View.VISIBLE);
        else
            layoutSubToDo.setVisibility(View.GONE);

        recyclerSubToDo.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubToDo.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerSubToDo.setAdapter(subToDoAdapter);

        txtSubDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TodoAddActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        subDateTime.set(Calendar.YEAR, year);
                        subDateTime.set(Calendar.MONTH, month);
                        subDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        setSubDateLabel();
                    }
                }, subDateTime.get(Calendar.YEAR), subDateTime.get(Calendar.MONTH), subDateTime.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnSubAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSubToDo();
            }
        });

        getToDoTypeList();
        getPriorityList();
        getModeList();
        getToDoStatusList();
        getAssignedUsers();
        getClientList();
        getDynamicDropDowns();

        if (isEditable.equals("1") && !strMasterId.equals("0"))
            getToDoDetails();
    }

    private void initAdapters() {
        toDoTypeAdapter = new ToDoTypeAdapter(this, toDoTypeList);
        toDoTypeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strTypeId = toDoTypeList.get(pos).todo_type_id;
                strTypeName = toDoTypeList.get(pos).type_name;
                txtType.setText(strTypeName);
                txtType.setError(null);
                bottomType.hideDialog();
            }
        });

        toDoPriorityAdapter = new ToDoPriorityAdapter(this, toDoPriorityList);
        toDoPriorityAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strPriorityId = toDoPriorityList.get(pos).priority_id;
                strPriorityName = toDoPriorityList.get(pos).priority_name;
                txtPriority.setText(strPriorityName);
                txtPriority.setError(null);
                bottomPriority.hideDialog();
            }
        });

        toDoModeAdapter = new ToDoModeAdapter(this, toDoModeList);
        toDoModeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strModeId = toDoModeList.get(pos).mode_id;
                strModeName = toDoModeList.get(pos).mode_name;
                txtMode.setText(strModeName);
                txtMode.setError(null);
                bottomMode.hideDialog();
            }
        });

        toDoStatusAdapter = new ToDoStatusAdapter(this, toDoStatusList);
        toDoStatusAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strStatusId = toDoStatusList.get(pos).todo_status_id;
                strStatusName = toDoStatusList.get(pos).status_name;
                txtStatus.setText(strStatusName);
                bottomStatus.hideDialog();
            }
        });

        assignedUserAdapter = new AssignedUserAdapter(this, assignedUsersList, 0);
        assignedUserAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strAssignedUserId = assignedUsersList.get(pos).user_id;
                strAssignedUserName = assignedUsersList.get(pos).full_name;
                txtAssignedUser.setText(strAssignedUserName);
                txtAssignedUser.setError(null);
                bottomUsers.hideDialog();
            }
        });

        todoClientAdapter = new TodoClientAdapter(this, clientRows);
        todoClientAdapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                ToDoClient client = shownClientList.get(pos);
                strClientId = client.client_id;
                strClientName = client.client_name;
                strClientLocation = client.client_location;
                txtClient.setText(strClientName);
                bottomClient.hideDialog();
            }
        });

        // The drop-down adapters read their lists from this holder, so it starts with empty
        // lists instead of nulls.
        toDoDynamicDropDown = new ToDoDynamicDropDown();
        toDoDynamicDropDown.dd1 = new ArrayList<>();
        toDoDynamicDropDown.dd2 = new ArrayList<>();
        toDoDynamicDropDown.dd3 = new ArrayList<>();

        dd1Adapter = new ToDoDropDownAdapter(this, toDoDynamicDropDown, 1);
        dd1Adapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strDd1 = toDoDynamicDropDown.dd1.get(pos).todo_dynamic_dropdown1;
                txtDd1.setText(toDoDynamicDropDown.dd1.get(pos).name);
                bottomDd1.hideDialog();
            }
        });

        dd2Adapter = new ToDoDropDownAdapter(this, toDoDynamicDropDown, 2);
        dd2Adapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strDd2 = toDoDynamicDropDown.dd2.get(pos).todo_dynamic_dropdown2;
                txtDd2.setText(toDoDynamicDropDown.dd2.get(pos).name);
                bottomDd2.hideDialog();
            }
        });

        dd3Adapter = new ToDoDropDownAdapter(this, toDoDynamicDropDown, 3);
        dd3Adapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                strDd3 = toDoDynamicDropDown.dd3.get(pos).todo_dynamic_dropdown3;
                txtDd3.setText(toDoDynamicDropDown.dd3.get(pos).name);
                bottomDd3.hideDialog();
            }
        });

        subToDoAdapter = new SubToDoAdapter(this, subToDoList);
        subToDoAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                removeSubToDo(pos);
            }
        });
    }

    /**
     * One sheet per choice, built once; the lists arrive later and are only notified. The client
     * sheet is the searching kind: its search text filters the loaded clients.
     */
    private void initBottomSheets() {
        bottomType = new BottomSheetList(this, "TODO TYPE", toDoTypeAdapter, 0);
        bottomPriority = new BottomSheetList(this, "TODO PRIORITY", toDoPriorityAdapter, 0);
        bottomMode = new BottomSheetList(this, "TODO MODE", toDoModeAdapter, 0);
        bottomStatus = new BottomSheetList(this, "TODO STATUS", toDoStatusAdapter, 0);
        bottomUsers = new BottomSheetList(this, "ASSIGNED USERS", assignedUserAdapter, 0);
        bottomDd1 = new BottomSheetList(this, "OPTION 1", dd1Adapter, 0);
        bottomDd2 = new BottomSheetList(this, "OPTION 2", dd2Adapter, 0);
        bottomDd3 = new BottomSheetList(this, "OPTION 3", dd3Adapter, 0);

        bottomClient = new BottomSheetList(this, "CLIENTS", todoClientAdapter, 1);
        bottomClient.setItemClickListner(new ItemClicks() {
            @Override
            public void onItemClicks(View view, String item) {
                filterClients(item);
            }
        });
    }

    /**
     * Rebuilds the client rows from the loaded clients whose name contains the text, ignoring
     * case. An empty text shows them all.
     */
    private void filterClients(String text) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        shownClientList.clear();
        clientRows.clear();
        for (ToDoClient client : allClientList) {
            if (client.client_name == null)
                continue;
            if (query.isEmpty() || client.client_name.toLowerCase(Locale.getDefault()).contains(query)) {
                shownClientList.add(client);

                ClientListResp.Datum row = new ClientListResp.Datum();
                row.client_name = client.client_name;
                row.client_mobile_number = client.client_mobile_number;
                row.client_location = client.client_location;
                clientRows.add(row);
            }
        }
        todoClientAdapter.notifyDataSetChanged();

        if (!query.isEmpty() && shownClientList.isEmpty())
            Toast.makeText(this, "No client found", Toast.LENGTH_SHORT).show();
    }

    private void setDateLabels() {
        txtDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(dateTime.getTime()));
        txtTime.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(dateTime.getTime()));
    }

    private void setSubDateLabel() {
        txtSubDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(subDateTime.getTime()));
    }

    private void addSubToDo() {
        String title = edtSubTitle.getText().toString().trim();
        if (title.isEmpty()) {
            edtSubTitle.setError("Sub task is required");
            return;
        }

        // A sub task takes its own date and the main task's time.
        SubToDo subToDo = new SubToDo();
        subToDo.setTitle(title);
        subToDo.setTodo_datetime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(subDateTime.getTime())
                + " " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(dateTime.getTime()));
        subToDo.todo_status_id = "1";
        subToDo.status_id = "1";
        subToDoList.add(subToDo);
        subToDoAdapter.notifyItemInserted(subToDoList.size() - 1);

        edtSubTitle.setText("");
    }

    private void removeSubToDo(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Remove sub task \"" + subToDoList.get(pos).title + "\" ?");
        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                subToDoList.remove(pos);
                subToDoAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /* Retrofit Services */
    private void getToDoTypeList() {
        apiInterface.getTodoTypes(Companyid).enqueue(new Callback<List<ToDoType>>() {
            @Override
            public void onResponse(Call<List<ToDoType>> call, retrofit2.Response<List<ToDoType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    toDoTypeList = response.body();
                    toDoTypeAdapter.setList(toDoTypeList);
                    toDoTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ToDoType>> call, Throwable t) {
                Log.e(TAG, "getToDoTypeList " + t.getMessage());
            }
        });
    }

    private void getPriorityList() {
        apiInterface.getPriority(Companyid).enqueue(new Callback<List<ToDoPriority>>() {
            @Override
            public void onResponse(Call<List<ToDoPriority>> call, retrofit2.Response<List<ToDoPriority>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    toDoPriorityList = response.body();
                    toDoPriorityAdapter.setList(toDoPriorityList);
                    toDoPriorityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ToDoPriority>> call, Throwable t) {
                Log.e(TAG, "getPriorityList " + t.getMessage());
            }
        });
    }

    private void getModeList() {
        apiInterface.getModeList(Companyid).enqueue(new Callback<List<ToDoMode>>() {
            @Override
            public void onResponse(Call<List<ToDoMode>> call, retrofit2.Response<List<ToDoMode>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    toDoModeList = response.body();
                    toDoModeAdapter.setList(toDoModeList);
                    toDoModeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ToDoMode>> call, Throwable t) {
                Log.e(TAG, "getModeList " + t.getMessage());
            }
        });
    }

    private void getToDoStatusList() {
        apiInterface.getTodoStatus(Companyid).enqueue(new Callback<List<ToDoStatus>>() {
            @Override
            public void onResponse(Call<List<ToDoStatus>> call, retrofit2.Response<List<ToDoStatus>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    allStatusList = response.body();
                    setStatusList();
                }
            }

            @Override
            public void onFailure(Call<List<ToDoStatus>> call, Throwable t) {
                Log.e(TAG, "getToDoStatusList " + t.getMessage());
            }
        });
    }

    /**
     * As in the task list's completion dialog, the task's creator is not offered "2" (Requesting
     * for Closing) and anyone else is not offered "3" (Close). It runs again when the stored task
     * arrives, because that names the creator, and it labels the current status.
     */
    private void setStatusList() {
        String creator = Loggeduserid;
        if (editResponse != null && editResponse.created_user_id != null)
            creator = editResponse.created_user_id;
        String hiddenStatusId = creator.equals(Loggeduserid) ? "2" : "3";

        toDoStatusList.clear();
        for (ToDoStatus toDoStatus : allStatusList) {
            if (!hiddenStatusId.equals(toDoStatus.todo_status_id))
                toDoStatusList.add(toDoStatus);

            if (toDoStatus.todo_status_id != null && toDoStatus.todo_status_id.equals(strStatusId)) {
                strStatusName = toDoStatus.status_name;
                txtStatus.setText(strStatusName);
            }
        }
        toDoStatusAdapter.notifyDataSetChanged();
    }

    private void getAssignedUsers() {
        apiInterface.getAssignedUsers(Companyid, Loggeduserid, "todo").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, retrofit2.Response<List<AssignedUsers>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    assignedUsersList = response.body();
                    assignedUserAdapter.setList(assignedUsersList);
                    assignedUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e(TAG, "getAssignedUsers " + t.getMessage());
            }
        });
    }

    private void getClientList() {
        apiInterface.getclients(Companyid, Loggeduserid).enqueue(new Callback<List<ToDoClient>>() {
            @Override
            public void onResponse(Call<List<ToDoClient>> call, retrofit2.Response<List<ToDoClient>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    allClientList = response.body();
                    filterClients("");
                }
            }

            @Override
            public void onFailure(Call<List<ToDoClient>> call, Throwable t) {
                Log.e(TAG, "getClientList " + t.getMessage());
            }
        });
    }

    /**
     * The company's three extra drop-downs. A drop-down with no entries stays hidden.
     */
    private void getDynamicDropDowns() {
        apiInterface.getToDoDynamicDropDown(Companyid).enqueue(new Callback<ToDoDynamicDropDown>() {
            @Override
            public void onResponse(Call<ToDoDynamicDropDown> call, retrofit2.Response<ToDoDynamicDropDown> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ToDoDynamicDropDown body = response.body();
                    toDoDynamicDropDown.dd1 = body.dd1 != null ? body.dd1 : new ArrayList<ToDoDynamicDropDown.Dd1>();
                    toDoDynamicDropDown.dd2 = body.dd2 != null ? body.dd2 : new ArrayList<ToDoDynamicDropDown.Dd2>();
                    toDoDynamicDropDown.dd3 = body.dd3 != null ? body.dd3 : new ArrayList<ToDoDynamicDropDown.Dd3>();

                    dd1Adapter.notifyDataSetChanged();
                    dd2Adapter.notifyDataSetChanged();
                    dd3Adapter.notifyDataSetChanged();

                    txtDd1.setVisibility(toDoDynamicDropDown.dd1.isEmpty() ? View.GONE : View.VISIBLE);
                    txtDd2.setVisibility(toDoDynamicDropDown.dd2.isEmpty() ? View.GONE : View.VISIBLE);
                    txtDd3.setVisibility(toDoDynamicDropDown.dd3.isEmpty() ? View.GONE : View.VISIBLE);

                    setDropDownLabels();
                }
            }

            @Override
            public void onFailure(Call<ToDoDynamicDropDown> call, Throwable t) {
                Log.e(TAG, "getDynamicDropDowns " + t.getMessage());
            }
        });
    }

    /**
     * Names the stored drop-down choices once both the lists and the stored task are there.
     */
    private void setDropDownLabels() {
        for (ToDoDynamicDropDown.Dd1 dd : toDoDynamicDropDown.dd1) {
            if (dd.todo_dynamic_dropdown1 != null && dd.todo_dynamic_dropdown1.equals(strDd1))
                txtDd1.setText(dd.name);
        }
        for (ToDoDynamicDropDown.Dd2 dd : toDoDynamicDropDown.dd2) {
            if (dd.todo_dynamic_dropdown2 != null && dd.todo_dynamic_dropdown2.equals(strDd2))
                txtDd2.setText(dd.name);
        }
        for (ToDoDynamicDropDown.Dd3 dd : toDoDynamicDropDown.dd3) {
            if (dd.todo_dynamic_dropdown3 != null && dd.todo_dynamic_dropdown3.equals(strDd3))
                txtDd3.setText(dd.name);
        }
    }

    /**
     * Loads the task being edited and puts its values into the form. Only the first element of
     * the reply is used.
     */
    private void getToDoDetails() {
        avlProgress.setVisibility(View.VISIBLE);

        apiInterface.getTodoEdit(Companyid, strMasterId).enqueue(new Callback<List<EditResponse>>() {
            @Override
            public void onResponse(Call<List<EditResponse>> call, retrofit2.Response<List<EditResponse>> response) {
                avlProgress.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    editResponse = response.body().get(0);

                    strTypeId = nonNull(editResponse.todo_type_id);
                    strTypeName = nonNull(editResponse.type_name);
                    txtType.setText(strTypeName);

                    edtTitle.setText(editResponse.title);

                    strClientId = editResponse.client_id == null || editResponse.client_id.isEmpty() ? "0" : editResponse.client_id;
                    strClientName = nonNull(editResponse.client_name);
                    strClientLocation = nonNull(editResponse.client_location);
                    txtClient.setText(strClientName);

                    strPriorityId = nonNull(editResponse.prority_id);
                    strPriorityName = nonNull(editResponse.priority_name);
                    txtPriority.setText(strPriorityName);

                    strModeId = nonNull(editResponse.todo_mode_id);
                    strModeName = nonNull(editResponse.mode_name);
                    txtMode.setText(strModeName);

                    strAssignedUserId = nonNull(editResponse.assigned_user_id);
                    strAssignedUserName = nonNull(editResponse.full_name);
                    txtAssignedUser.setText(strAssignedUserName);

                    if (editResponse.todo_status_id != null && !editResponse.todo_status_id.isEmpty())
                        strStatusId = editResponse.todo_status_id;
                    strStatusName = nonNull(editResponse.status_name);
                    txtStatus.setText(strStatusName);

                    edtComments.setText(editResponse.comments);

                    strDd1 = nonNull(editResponse.todo_dd_1);
                    strDd2 = nonNull(editResponse.todo_dd_2);
                    strDd3 = nonNull(editResponse.todo_dd_3);
                    setDropDownLabels();

                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(editResponse.todo_datetime);
                        dateTime.setTime(date);
                        subDateTime.setTime(date);
                        setDateLabels();
                        setSubDateLabel();
                    } catch (Exception e) {
                        Log.e(TAG, "todo_datetime " + editResponse.todo_datetime);
                    }

                    if (editResponse.subtodo != null) {
                        subToDoList = editResponse.subtodo;
                        subToDoAdapter.setList(subToDoList);
                        subToDoAdapter.notifyDataSetChanged();
                    }

                    setStatusList();
                } else {
                    Toast.makeText(TodoAddActivity.this, "Task not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<EditResponse>> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                Log.e(TAG, "getToDoDetails " + t.getMessage());
                Toast.makeText(TodoAddActivity.this, "Could not load the task", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Type, title, priority, mode and assigned user are required; the first missing one is
     * marked and named in a toast, and nothing is sent.
     */
    private void validateAndSave() {
        if (strTypeId.isEmpty()) {
            txtType.setError("Type is required");
            Toast.makeText(this, "Select Type", Toast.LENGTH_SHORT).show();
        } else if (edtTitle.getText().toString().trim().isEmpty()) {
            edtTitle.setError("Title is required");
            Toast.makeText(this, "Enter Title", Toast.LENGTH_SHORT).show();
        } else if (strPriorityId.isEmpty()) {
            txtPriority.setError("Priority is required");
            Toast.makeText(this, "Select Priority", Toast.LENGTH_SHORT).show();
        } else if (strModeId.isEmpty()) {
            txtMode.setError("Mode is required");
            Toast.makeText(this, "Select Mode", Toast.LENGTH_SHORT).show();
        } else if (strAssignedUserId.isEmpty() || strAssignedUserId.equals("0")) {
            txtAssignedUser.setError("Assigned user is required");
            Toast.makeText(this, "Select Assigned User", Toast.LENGTH_SHORT).show();
        } else {
            saveToDo();
        }
    }

    /**
     * Sends the task to TodoUpdate as one JSON object. The body is built before the request is
     * queued, so later edits to the form do not change what is sent.
     */
    private void saveToDo() {
        final String body;
        try {
            body = getToDoBody().toString();
        } catch (JSONException e) {
            Log.e(TAG, "saveToDo " + e.getMessage());
            return;
        }

        avlProgress.setVisibility(View.VISIBLE);
        String url = Config.LITE_URL_DEFAULT + "TodoUpdate/" + Companyid + "/" + Loggeduserid;

        StringRequest strReq = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                avlProgress.setVisibility(View.GONE);
                try {
                    // The reply only has to be a JSON object: the stored task.
                    new JSONObject(response);

                    if (isEditable.equals("1"))
                        Toast.makeText(TodoAddActivity.this, "Todo Updated", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(TodoAddActivity.this, "Todo Added", Toast.LENGTH_SHORT).show();

                    goBack();
                } catch (JSONException e) {
                    Log.e(TAG, "saveToDo " + e.getMessage());
                    Toast.makeText(TodoAddActivity.this, "Task not saved", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The form stays as typed so the user can try again.
                avlProgress.setVisibility(View.GONE);
                Log.e(TAG, "saveToDo " + error);
                Toast.makeText(TodoAddActivity.this, "Task not saved, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };

        // No retry: a repeated create would add the task twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * The TodoUpdate body, keyed as the task list's own update (prority_id spelled as the server
     * does). A new task is sent with todo_master_id "0" and its assigned user also in
     * assigned_users; an edit sends back the stored fields the form does not show.
     */
    private JSONObject getToDoBody() throws JSONException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        boolean isEdit = editResponse != null;

        JSONObject object = new JSONObject();
        object.put("todo_master_id", isEdit ? editResponse.todo_master_id : "0");
        object.put("company_id", Companyid);
        object.put("todo_type_id", strTypeId);
        object.put("type_name", strTypeName);
        object.put("title", edtTitle.getText().toString().trim());
        object.put("client_id", strClientId);
        object.put("client_name", strClientName);
        object.put("client_location", strClientLocation);
        object.put("prority_id", strPriorityId);
        object.put("priority_name", strPriorityName);
        object.put("todo_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(dateTime.getTime()));
        object.put("todo_mode_id", strModeId);
        object.put("mode_name", strModeName);
        object.put("assigned_user_id", strAssignedUserId);
        object.put("full_name", strAssignedUserName);
        object.put("todo_status_id", strStatusId);
        object.put("status_name", strStatusName);
        object.put("comments", edtComments.getText().toString());
        object.put("status_id", "1");
        object.put("todo_dd_1", strDd1);
        object.put("todo_dd_2", strDd2);
        object.put("todo_dd_3", strDd3);
        object.put("todo_text_box_1", isEdit ? nonNull(editResponse.todo_text_box_1) : "");
        object.put("todo_text_box_2", isEdit ? nonNull(editResponse.todo_text_box_2) : "");
        object.put("todo_text_box_3", isEdit ? nonNull(editResponse.todo_text_box_3) : "");
        object.put("target", isEdit ? nonNull(editResponse.target) : "");
        object.put("target_achieved", isEdit ? nonNull(editResponse.target_achieved) : "");
        object.put("created_user_id", isEdit ? nonNull(editResponse.created_user_id) : Loggeduserid);
        object.put("created_date", isEdit ? nonNull(editResponse.created_date) : now);
        object.put("updated_user_id", Loggeduserid);
        object.put("updated_date", now);

        JSONArray assignedUsers = new JSONArray();
        if (!isEdit)
            assignedUsers.put(strAssignedUserId);
        object.put("assigned_users", assignedUsers);

        JSONArray subToDos = new JSONArray();
        for (SubToDo subToDo : subToDoList) {
            JSONObject sub = new JSONObject();
            sub.put("todo_slave_id", subToDo.todo_slave_id == null ? "0" : subToDo.todo_slave_id);
            sub.put("title", subToDo.title);
            sub.put("todo_datetime", subToDo.todo_datetime);
            sub.put("todo_status_id", subToDo.todo_status_id == null ? "1" : subToDo.todo_status_id);
            subToDos.put(sub);
        }
        object.put("subtodo", subToDos);

        return object;
    }

    /**
     * Returns to the caller. A task list that finished itself to open this screen is started
     * again (on the caller's client when it came from a check-in); the other callers are still
     * open underneath and reload themselves on resume.
     */
    private void goBack() {
        finish();

        if (activity.equals("frommain_todolist") || activity.equals("fromcheckin_todolist")) {
            Intent intent = new Intent(TodoAddActivity.this, TodoDetActivity.class);
            if (activity.equals("fromcheckin_todolist")) {
                intent.putExtra("pagename", "Checkin");
                intent.putExtra("Clientid", callerClientId);
                intent.putExtra("clientname_checkin", callerClientName);
            } else {
                intent.putExtra("pagename", "main");
                intent.putExtra("Clientid", "");
            }
            intent.putExtra("function", function);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.todo_add_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                validateAndSave();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
