package com.taldalix.msplsyn.Visit.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Client.Adapters.ClientRouteAdapter;
import com.taldalix.msplsyn.Common.Model.ClientRouteResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Utils;
import com.taldalix.msplsyn.Visit.Adapters.VisitClientListAdapter;
import com.taldalix.msplsyn.Visit.Adapters.VisitPlanModeAdapter;
import com.taldalix.msplsyn.Visit.Adapters.VisitPlanPriorityAdapter;
import com.taldalix.msplsyn.Visit.Adapters.VisitPlanStatusAdapter;
import com.taldalix.msplsyn.Visit.Adapters.VisitPlanTypeAdapter;
import com.taldalix.msplsyn.Visit.Adapters.VisitSelectedClientAdapter;
import com.taldalix.msplsyn.Visit.Adapters.VisitUserListAdapter;
import com.taldalix.msplsyn.Visit.Model.SelectedUserListAtStartBody;
import com.taldalix.msplsyn.Visit.Model.VisitClientListBody;
import com.taldalix.msplsyn.Visit.Model.VisitClientListFetchedResp;
import com.taldalix.msplsyn.Visit.Model.VisitClientListResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanAddClientToSubListBody;
import com.taldalix.msplsyn.Visit.Model.VisitPlanDeleteClientFromSubListBody;
import com.taldalix.msplsyn.Visit.Model.VisitPlanEditClientSpinnerDataResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanModeResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanPriorityResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanSaveEditedDataPojo;
import com.taldalix.msplsyn.Visit.Model.VisitPlanStatusResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanTypeBody;
import com.taldalix.msplsyn.Visit.Model.VisitPlanTypeResp;
import com.taldalix.msplsyn.Visit.Model.VisitUserListResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitActivity extends AppCompatActivity {

    SessionLite sessionLite;
    private RecyclerView visit_client_recyclerView_id;
    private TextView visit_add_client_link_id;
    private TextView visit_assigned_user_spinner_id;
    private TextView visit_date_time_picker_id;

    private ImageView visit_client_no_data_imageView_id;
    private TextView visit_route_spinner_id;

    private Dialog clientListDialog;
    private Dialog clientEditVisitDialog;

    private VisitUserListAdapter visitUserListAdapter;
    private VisitClientListAdapter visitClientListAdapter;
    private VisitSelectedClientAdapter visitSelectedClientAdapter;
    private VisitPlanTypeAdapter visitPlanTypeAdapter;
    private VisitPlanPriorityAdapter visitPlanPriorityAdapter;
    private VisitPlanModeAdapter visitPlanModeAdapter;
    private VisitPlanStatusAdapter visitPlanStatusAdapter;
    private ClientRouteAdapter clientRouteAdapter;

    private List<String> userList;
    private List<String> userId;
    private List<VisitClientListResp> clientList;
    private List<VisitClientListFetchedResp> selectedClientList;
    private List<VisitClientListFetchedResp> visitClientListFetchedRespsList;
    private List<VisitClientListFetchedResp> selectedClientListTemp;

    VisitUserListResp visitUserListResp;

    private RecyclerView clientList_dlg_recyclerView;
    private EditText client_search_dlg_exit_text;
    private ImageView search_client_icon;

    private List<VisitPlanTypeResp> visitPlanTypeRespList;
    private List<VisitPlanEditClientSpinnerDataResp> visitPlanEditClientSpinnerDataResps;
    private List<VisitPlanPriorityResp> visitPlanPriorityRespList;
    private List<VisitPlanModeResp> visitPlanModeRespList;
    private List<VisitPlanStatusResp> visitPlanStatusResps;

    private BottomSheetList bottomSheetList;

    private TextView visit_plan_types_text_view;
    private EditText visit_plan_title_edit_text;
    private TextView visit_plan_priority_text_view;
    private TextView visit_plan_client_name_text_view;
    private TextView visit_plan_mode_text_view;
    private TextView visit_plan_date_text_view;
    private TextView visit_plan_time_text_view;
    private TextView visit_plan_assigned_user_text_view;
    private TextView visit_plan_status_user_text_view;
    private EditText visit_plan_comments_edit_text;
    private Button visit_plan_save_button;

    private ClickListener clientAddClickListener;
    private ClickListener typeClickListener;
    private ClickListener priorityClickListener;
    private ClickListener modeClientClickListener;
    private ClickListener statusClientClickListener;
    private ClickListener editClientClickListener;
    private ClickListener deleteClientClickListener;

    private List<String> typeNames;
    private List<String> typeIds;
    private List<String> priorityNames;
    private List<String> priorityIds;
    private List<String> modeNames;
    private List<String> modeIds;
    private List<String> statusNames;
    private List<String> statusIds;

    private List<String> typeName;
    private List<String> priorityName;
    private List<String> modeName;
    private List<String> statusName;

    private List<String> toDostatusIds;

    private static final String TAG = "VisitActivity";

    private final String client_type = "1";

    private RelativeLayout onofflinearLayout;
    private TextView id_visit_count_value;
    private List<VisitClientListFetchedResp> dashBoardVisitList;

    private ActionBar actionBar;
    private ItemClickListner assignedUserSelectClickListners;

    private List<ClientRouteResp> clientRouteList;

    private String searchClientName = "";
    /**
     * Holds the index of the chosen user in userId/userList as a string. An empty string means the
     * session's own user, and fetchSelectedUsersAtStartCall falls back to that id.
     */
    private String assignedUserPos = "";
    /**
     * Set from the edit icon's position before editVisit runs. The save button parses it back with
     * Integer.parseInt, so it must be numeric by the time the dialog can be saved.
     */
    private String editClickPos = "";

    /**
     * These defaults match the fixed ids sent by addClientToSubListCall (type "4",
     * priority/mode/status "1"). A save with no sheet selection therefore sends the same values a
     * freshly added visit has. The click listeners in setTypeAdapters replace them.
     */
    private int typeId = 4;
    private int priorityId = 1;
    private int modeId = 1;
    private int toDostatusId = 1;
    private int statusId = 0;
    /**
     * -1 means no route has been picked. searchClient then sends client_route "0". Any other value
     * is an index into clientRouteList.
     */
    private int selectedRoutePos = -1;
    private String fromActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);

        try {

            getSupportActionBar().setTitle("Visit Plan");
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);


            // fromActivity has to be read before initComponents runs. initComponents branches on
            // it twice, once to choose between the dashboard list and a server fetch, and once to
            // fill the adapter.
            if (getIntent().getStringExtra("activity") != null) {

                fromActivity = getIntent().getStringExtra("activity");

            }

            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            final String formattedDate = dateFormat.format(date);

            // timeListener must exist before the dialog's time field can be tapped, because
            // updateTime passes this field straight to TimePickerDialog. It writes the picked hour
            // and minute into dateTime, so the next picker opens at the last chosen time.
            timeListener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                    dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    dateTime.set(Calendar.MINUTE, minute);
                    try {
                        updateTimePlace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };


            // The order matters. initComponents reads the session ids and starts the network
            // calls. setTypeAdapters and fetchAdapterListener then create the adapters and
            // listeners that those calls' callbacks use. Retrofit delivers the callbacks later on
            // the main thread, after onCreate has returned, so the objects exist by then.
            initComponents(formattedDate);
            setTypeAdapters();
            fetchAdapterListener();

        } catch (Exception e) {
            Log.e(TAG, "onCreate: "+e.getMessage() );
        }

    }

    private void initComponents(String formattedDate) {

        visitUserListResp = new VisitUserListResp();
        visitPlanTypeRespList = new ArrayList<>();
        visitPlanPriorityRespList = new ArrayList<>();
        visitPlanModeRespList = new ArrayList<>();
        visitPlanStatusResps = new ArrayList<>();
        visitPlanEditClientSpinnerDataResps = new ArrayList<>();
        priorityNames = new ArrayList<>();
        priorityIds = new ArrayList<>();
        priorityName = new ArrayList<>();
        statusNames = new ArrayList<>();
        toDostatusIds = new ArrayList<>();
        statusIds = new ArrayList<>();
        statusName = new ArrayList<>();
        modeNames = new ArrayList<>();
        modeIds = new ArrayList<>();
        modeName = new ArrayList<>();
        typeNames = new ArrayList<>();
        typeIds = new ArrayList<>();
        typeName = new ArrayList<>();
        userList = new ArrayList<>();
        userId = new ArrayList<>();
        clientList = new ArrayList<>();
        selectedClientList = new ArrayList<>();
        selectedClientListTemp = new ArrayList<>();
        visitClientListFetchedRespsList = new ArrayList<>();
        clientRouteList = new ArrayList<>();

        sessionLite = new SessionLite(this);
        companyId = String.valueOf(sessionLite.getliteCompanyid());
        regionId = String.valueOf(sessionLite.getliteRegionid());
        loggedInUserId = String.valueOf(sessionLite.getliteUserid());

        visit_client_no_data_imageView_id = findViewById(R.id.visit_client_no_data_imageView_id);
        visit_assigned_user_spinner_id = findViewById(R.id.visit_assigned_user_spinner_id);
        visit_date_time_picker_id = findViewById(R.id.visit_date_time_picker_id);
        visit_client_recyclerView_id = findViewById(R.id.visit_client_recyclerView_id);
        visit_add_client_link_id = findViewById(R.id.visit_add_client_link_id);
        visit_route_spinner_id = findViewById(R.id.visit_route_spinner_id);
        id_visit_count_value = findViewById(R.id.id_visit_count_value);

        onofflinearLayout = findViewById(R.id.onofflinearLayout);

        TextView viewType = findViewById(R.id.textView853);
        View viewName = findViewById(R.id.view256);

        // Route selection only shows when Utils reports client routes are enabled. When they are
        // hidden, selectedRoutePos stays -1 and every client search uses route "0".
        if (Utils.getInstance().isClientRote()) {
            visit_route_spinner_id.setVisibility(View.VISIBLE);
            viewType.setVisibility(View.VISIBLE);
            viewName.setVisibility(View.VISIBLE);

        } else {
            visit_route_spinner_id.setVisibility(View.GONE);
            viewType.setVisibility(View.GONE);
            viewName.setVisibility(View.GONE);

        }
        visit_assigned_user_spinner_id.setText(sessionLite.getliteuserfullname());
        visit_date_time_picker_id.setText(formattedDate);

        // When opened from the dashboard, the list comes from data Utils has already loaded, and
        // the count banner is shown. Otherwise the current user's visits for today are fetched
        // from the server.
        if (fromActivity.equals("DashBoardActivity")) {
            dashBoardVisitList = Utils.getInstance().getDashBoardVisitList();
            // deleteVisit and editVisit look the shown rows up in this list.
            visitClientListFetchedRespsList = dashBoardVisitList;
            onofflinearLayout.setVisibility(View.VISIBLE);
            id_visit_count_value.setText(String.valueOf(Utils.getInstance().getHomeDashboardItemCount()));
        } else {
            // The call is made before visitSelectedClientAdapter is created further down. This
            // works only because the response arrives asynchronously, after initComponents has
            // finished.
            fetchSelectedUsersAtStartCall();
            onofflinearLayout.setVisibility(View.GONE);
        }

        loadUserList();
        initClientSearchDlg();
        visitPlanEditClientFetchSpinnerArrayValues();
        initEditClientVisitPlanDlg();
        // An empty search loads the full client list for the current route filter. The adapter
        // built in the callback takes clientAddClickListener, which fetchAdapterListener has set
        // by the time the response arrives.
        searchClient("");
        getRouteList();

        visitSelectedClientAdapter = new VisitSelectedClientAdapter(selectedClientList);
        visit_client_recyclerView_id.setItemAnimator(new DefaultItemAnimator());
        visit_client_recyclerView_id.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        visit_client_recyclerView_id.setAdapter(visitSelectedClientAdapter);

        if (fromActivity.equals("DashBoardActivity")) {
            // Dashboard mode shows dashBoardVisitList, which also backs deleteVisit and editVisit
            // until a fetch replaces it.
            visitSelectedClientAdapter.setList(dashBoardVisitList);
            visitSelectedClientAdapter.notifyDataSetChanged();
        }

        // One listener serves both icons in a row and tells them apart by the clicked view's id.
        // The position it receives is used as an index into the fetched visit list.
        visitSelectedClientAdapter.setItemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {

                if (v.getId() == R.id.client_delete_image_view_id) {
                    deleteVisit(pos);
                }

                if (v.getId() == R.id.client_edit_image_view_id) {
                    editClickPos = String.valueOf(pos);
                    editVisit(pos);
                }
            }
        });
    }

    /**
     * Reloads the visits for the selected user on the date shown in the top picker, and replaces
     * both the backing list and the adapter contents. It is called again after every add, delete,
     * save, user change and date change, so the screen always shows server state rather than local
     * edits.
     */
    private void fetchSelectedUsersAtStartCall() {
        try {
            SelectedUserListAtStartBody selectedUserListAtStartBody = new SelectedUserListAtStartBody();

            // assignedUserPos is an index into userId. It is only set after loadUserList has
            // filled userId, so an index is never read from an empty list.
            if (assignedUserPos != null && !assignedUserPos.isEmpty()) {
                selectedUserListAtStartBody.user_id = userId.get(Integer.parseInt(assignedUserPos));
            } else {
                selectedUserListAtStartBody.user_id = String.valueOf(sessionLite.getliteUserid());
            }
            // The top date text is always "dd-MM-yyyy", set in initComponents and by the date
            // picker, and setDate needs exactly that form.
            selectedUserListAtStartBody.todo_date = setDate(visit_date_time_picker_id.getText().toString());

            Log.i(TAG, "fetchSelectedUsersAtStartCall: " + new Gson().toJson(selectedUserListAtStartBody));

            BaseActivity.apiInterface.getVisitPlanfetchSelectedUsersAtStart(String.valueOf(sessionLite.getliteCompanyid()), selectedUserListAtStartBody).enqueue(new Callback<List<VisitClientListFetchedResp>>() {
                @Override
                public void onResponse(Call<List<VisitClientListFetchedResp>> call, Response<List<VisitClientListFetchedResp>> response) {
                    if (response.isSuccessful()) {


                        // The list is replaced rather than cleared. deleteVisit and editVisit
                        // index into this same reference, so positions line up with the adapter
                        // only after this assignment.
                        visitClientListFetchedRespsList = response.body();

                        // An empty result hides the list and shows the no-data image. Any other
                        // size does the reverse, so exactly one of the two is visible after each
                        // fetch.
                        if (response.body().size() == 0) {
                            visit_client_no_data_imageView_id.setVisibility(View.VISIBLE);
                            visit_client_recyclerView_id.setVisibility(View.GONE);
                        } else {
                            visit_client_no_data_imageView_id.setVisibility(View.GONE);
                            visit_client_recyclerView_id.setVisibility(View.VISIBLE);
                        }

                        // Clear then addAll keeps the same list object that the adapter was built
                        // with and that the duplicate check in clientAddClickListener reads.
                        selectedClientList.clear();
                        selectedClientList.addAll(response.body());

                        visitSelectedClientAdapter.setList(selectedClientList);
                        visitSelectedClientAdapter.notifyDataSetChanged();
                        Log.i("desiccSucc: ", "Succc");


                    }
                }

                @Override
                public void onFailure(Call<List<VisitClientListFetchedResp>> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "fetchSelectedUsersAtStartCall: " + e.getMessage());
        }
    }

    private String companyId = "";
    private String regionId = "";
    private String loggedInUserId = "";

    /**
     * Builds the edit dialog once and reuses it for every row. editVisit only refills its fields.
     * Any field shown here must also be filled in editVisit, or it keeps the values from the
     * previously edited row.
     */
    private void initEditClientVisitPlanDlg() {

        try {
            clientEditVisitDialog = new Dialog(this);
            clientEditVisitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clientEditVisitDialog.setContentView(R.layout.dlg_client_visit_plan_edit);
            Window clientEditVisitDialogWindow = clientEditVisitDialog.getWindow();
            // The dialog is full width and as tall as its content.
            clientEditVisitDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clientEditVisitDialogWindow.setGravity(Gravity.CENTER);

            visit_plan_types_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_types_text_view);
            visit_plan_title_edit_text = clientEditVisitDialog.findViewById(R.id.visit_plan_title_edit_text);
            visit_plan_priority_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_priority_text_view);
            visit_plan_client_name_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_client_name_text_view);
            visit_plan_mode_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_mode_text_view);
            visit_plan_date_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_date_text_view);
            visit_plan_time_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_time_text_view);
            visit_plan_assigned_user_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_assigned_user_text_view);
            visit_plan_status_user_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_status_user_text_view);
            visit_plan_comments_edit_text = clientEditVisitDialog.findViewById(R.id.visit_plan_comments_edit_text);
            visit_plan_save_button = clientEditVisitDialog.findViewById(R.id.visit_plan_save_button);

            visit_plan_assigned_user_text_view.setText(sessionLite.getliteuserfullname());

            visit_plan_save_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // editClickPos is parsed at save time, not when the dialog opens. A later edit
                    // tap changes which position this uses.
                    saveEditedClientData(Integer.parseInt(editClickPos));
                }
            });

            visit_plan_types_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Types", visitPlanTypeAdapter);
                }
            });

            visit_plan_priority_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Priority", visitPlanPriorityAdapter);
                }
            });

            visit_plan_mode_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Mode", visitPlanModeAdapter);
                }
            });

            visit_plan_status_user_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Status", visitPlanStatusAdapter);
                }
            });

            visit_plan_date_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Calendar calendar = Calendar.getInstance();
                    int yy = calendar.get(Calendar.YEAR);
                    int mm = calendar.get(Calendar.MONTH);
                    int dd = calendar.get(Calendar.DAY_OF_MONTH);
                    // The picker opens on today's date each time, not on the date already shown in
                    // the field.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(VisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            Year = String.valueOf(year);

                            // DatePicker months start at 0, so 1 is added. Single digits are then
                            // zero-padded, for example month 2 becomes "03" and day 7 becomes
                            // "07". The result then matches the "dd-MM-yyyy" pattern that revDate
                            // parses.
                            Month = String.valueOf(month + 1);
                            if (Month.length() == 1) {
                                Month = "0" + Month;
                            }

                            Dayofmonth = String.valueOf(dayOfMonth);
                            if (Dayofmonth.length() == 1) {
                                Dayofmonth = "0" + Dayofmonth;
                            }

                            // The visit date text for the edit dialog, built as day-month-year.
                            String visitDate = (Dayofmonth + "-" + Month + "-" + year);

                            visit_plan_date_text_view.setText(visitDate);

                        }
                    }, yy, mm, dd);
                    datePickerDialog.show();
                }
            });

            visit_plan_time_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateTime();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "initEditClientVisitPlanDlg: " + e.getMessage());
        }

    }

    /**
     * Loads the route list once, for the ids passed here. Results are appended to the same list
     * the route adapter and searchClient read by position. A second call would duplicate entries,
     * because the list is not cleared first.
     */
    private void getRouteList() {

        BaseActivity.apiInterface.getClientRoute(String.valueOf(sessionLite.getliteCompanyid()), "1")
                .enqueue(new Callback<List<ClientRouteResp>>() {
                    @Override
                    public void onResponse(Call<List<ClientRouteResp>> call, Response<List<ClientRouteResp>> response) {

                        if (response.isSuccessful()) {
                            for (ClientRouteResp clientRouteResp : response.body()) {
                                clientRouteList.add(clientRouteResp);
                            }
                            clientRouteAdapter.setList(clientRouteList);
                            clientRouteAdapter.notifyDataSetChanged();
                            Log.e("getRouteList", "RoueListSet");
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ClientRouteResp>> call, Throwable t) {
                        Log.e("getRouteList", t.toString());
                    }
                });
    }

    private String Year, Month, Dayofmonth;
    /**
     * Shared between updateTime and timeListener. It starts at the moment the activity is created
     * and keeps the last picked hour and minute.
     */
    Calendar dateTime = Calendar.getInstance();


    private void updateTime() {
        // The final false selects a 12-hour picker, matching the "hh:mm a" pattern used to show
        // the time.
        new TimePickerDialog(VisitActivity.this, timeListener, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
    }

    TimePickerDialog.OnTimeSetListener timeListener;

    /**
     * Builds the client picker dialog once, full screen and centred. The search box and the search
     * icon both run the same search with the typed text.
     */
    private void initClientSearchDlg() {

        try {
            clientListDialog = new Dialog(this);
            clientListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clientListDialog.setContentView(R.layout.dlg_client_list_visit_activity);
            Window window = clientListDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);

            clientList_dlg_recyclerView = clientListDialog.findViewById(R.id.clientList_dlg_recyclerView);
            client_search_dlg_exit_text = clientListDialog.findViewById(R.id.client_search_dlg_exit_text);
            search_client_icon = clientListDialog.findViewById(R.id.search_client_icon);

            clientList_dlg_recyclerView.setHasFixedSize(true);
            clientList_dlg_recyclerView.setLayoutManager(new LinearLayoutManager(this));
            clientList_dlg_recyclerView.setItemAnimator(new DefaultItemAnimator());
            clientList_dlg_recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            client_search_dlg_exit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes every editor action, whatever key or action id
                    // triggered it, so the keyboard action never falls through to default
                    // handling.
                    searchClientName = client_search_dlg_exit_text.getText().toString();
                    searchClient(searchClientName);
                    return true;
                }
            });

            search_client_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchClientName = client_search_dlg_exit_text.getText().toString();
                    searchClient(searchClientName);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "initClientSearchDlg: " + e.getMessage());
        }
    }


    /**
     * Asks the server for clients matching the text in the "location" field, filtered by the
     * selected route or "0" when none is picked. An empty string lists all clients for that
     * filter.
     */
    private void searchClient(String clientNameForSearch) {

        try {
            // The list is cleared first and then replaced by the response. Until the response
            // arrives, the picker shows no rows, so no tap can reach the empty list.
            clientList.clear();
            clientList_dlg_recyclerView.setAdapter(null);

            VisitClientListBody visitClientListBody = new VisitClientListBody();
            visitClientListBody.location = clientNameForSearch;
            if (selectedRoutePos != -1) {
                // route_id is read by index, so clientRouteList must still be in the order the
                // route adapter showed when the route was picked.
                visitClientListBody.client_route = clientRouteList.get(selectedRoutePos).route_id;
            } else {
                visitClientListBody.client_route = "0";
            }

            Log.i("searchClient: ", new Gson().toJson(visitClientListBody));

            BaseActivity.apiInterface.getClientsList(companyId, visitClientListBody).enqueue(new Callback<List<VisitClientListResp>>() {
                @Override
                public void onResponse(Call<List<VisitClientListResp>> call, Response<List<VisitClientListResp>> response) {
                    if (response.isSuccessful()) {


                        // A new adapter is built for every response instead of updating the old
                        // one, so clientAddClickListener positions always refer to this
                        // clientList.
                        clientList = response.body();
                        visitClientListAdapter = new VisitClientListAdapter(clientList, clientAddClickListener);
                        clientList_dlg_recyclerView.setAdapter(visitClientListAdapter);
                    }
                }

                @Override
                public void onFailure(Call<List<VisitClientListResp>> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "searchClient: " + e.getMessage());
        }

    }

    /**
     * Fetches the users that can be assigned visits. The assigned-user field only becomes
     * clickable once this succeeds and setValuesToAdapter has run.
     */
    private void loadUserList() {

        try {
            BaseActivity.apiInterface.getVisitUserList(companyId).enqueue(new Callback<VisitUserListResp>() {
                @Override
                public void onResponse(Call<VisitUserListResp> call, Response<VisitUserListResp> response) {
                    if (response.isSuccessful()) {


                        visitUserListResp = response.body();
                        setValuesToAdapter();
                    } else {
                        Log.i("onResponsexyzz: ", "Faild");
                    }
                }

                @Override
                public void onFailure(Call<VisitUserListResp> call, Throwable t) {
                    Log.i("onResponsexyzz: ", " call Err");

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "loadUserList: " + e.getMessage());
        }
    }

    /**
     * userList and userId are filled in the same loop, so index i of one always matches index i of
     * the other. The user click listener relies on that when it maps a position back to an id.
     */
    private void setValuesToAdapter() {

        try {
            for (int i = 0; i < visitUserListResp.users.size(); i++) {
                userList.add(visitUserListResp.users.get(i).full_name);
                userId.add(visitUserListResp.users.get(i).user_id);
            }

            visitUserListAdapter = new VisitUserListAdapter(userList, assignedUserSelectClickListners);
            // The click listener is attached here, not in fetchAdapterListener, so the user sheet
            // cannot be opened before the list exists.
            visit_assigned_user_spinner_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Users", visitUserListAdapter);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setValuesToAdapter: " + e.getMessage());
        }
    }


    /**
     * Fires four independent requests for the edit dialog's option lists (type, priority, mode,
     * status). Each list is filled in its own callback, in whatever order the responses arrive.
     */
    private void visitPlanEditClientFetchSpinnerArrayValues() {

        try {
            VisitPlanTypeBody visitPlanTypeBody = new VisitPlanTypeBody();
            visitPlanTypeBody.General_type_dd = "1";
            visitPlanTypeBody.Target_type_dd = "1";
            visitPlanTypeBody.vw_client = "1";
            BaseActivity.apiInterface.getVisitPlanTypes(companyId, visitPlanTypeBody).enqueue(new Callback<List<VisitPlanTypeResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanTypeResp>> call, Response<List<VisitPlanTypeResp>> response) {
                    if (response.isSuccessful()) {

                        visitPlanTypeRespList = response.body();
                        // Names and ids are appended in step, keeping one index per server row.
                        // The click listeners map the tapped position back to an id through this
                        // pairing.
                        for (int i = 0; i < visitPlanTypeRespList.size(); i++) {
                            typeNames.add(visitPlanTypeRespList.get(i).type_name);
                            typeIds.add(visitPlanTypeRespList.get(i).todo_type_id);
                        }

                        // The adapter is built over typeNames in setTypeAdapters and then given
                        // typeName, a copy filled here. Clicks still read from typeNames and
                        // typeIds, so both must keep the same order.
                        typeName.addAll(typeNames);
                        visitPlanTypeAdapter.setList(typeName);
                        visitPlanTypeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<VisitPlanTypeResp>> call, Throwable t) {
                    Log.e("getToDoTypeList", t.getMessage());

                }
            });
            BaseActivity.apiInterface.getVisitPlanPriority(companyId).enqueue(new Callback<List<VisitPlanPriorityResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanPriorityResp>> call, Response<List<VisitPlanPriorityResp>> response) {
                    if (response.isSuccessful()) {

                        visitPlanPriorityRespList = response.body();
                        for (int i = 0; i < visitPlanPriorityRespList.size(); i++) {

                            priorityNames.add(visitPlanPriorityRespList.get(i).priority_name);
                            priorityIds.add(visitPlanPriorityRespList.get(i).priority_id);
                        }

                        priorityName.addAll(priorityNames);
                        visitPlanPriorityAdapter.setList(priorityName);

                        visitPlanPriorityAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onFailure(Call<List<VisitPlanPriorityResp>> call, Throwable t) {
                    Log.e("getPriorityList", t.getMessage());

                }
            });
            BaseActivity.apiInterface.getVisitPlanMode(companyId).enqueue(new Callback<List<VisitPlanModeResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanModeResp>> call, Response<List<VisitPlanModeResp>> response) {
                    if (response.isSuccessful()) {
                        visitPlanModeRespList = response.body();
                        for (int i = 0; i < visitPlanModeRespList.size(); i++) {
                            modeNames.add(visitPlanModeRespList.get(i).mode_name);
                            modeIds.add(visitPlanModeRespList.get(i).mode_id);
                        }

                        modeName.addAll(modeNames);
                        visitPlanModeAdapter.setList(modeName);
                        visitPlanModeAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<VisitPlanModeResp>> call, Throwable t) {

                    Log.e("getModeList", t.getMessage());
                    Log.i("datxxags", "Err");
                }
            });
            // Unlike the other three lists, nothing is set on or notified to the status adapter
            // here. It shows whatever statusNames holds when the sheet is built.
            BaseActivity.apiInterface.getVisitPlanStatus(companyId, "4").enqueue(new Callback<List<VisitPlanStatusResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanStatusResp>> call, Response<List<VisitPlanStatusResp>> response) {
                    if (response.isSuccessful()) {
                        visitPlanStatusResps = response.body();

                        for (int i = 0; i < visitPlanStatusResps.size(); i++) {
                            statusNames.add(visitPlanStatusResps.get(i).status_name);
                            toDostatusIds.add(visitPlanStatusResps.get(i).todo_status_id);
                            statusIds.add(visitPlanStatusResps.get(i).status_id);
                        }
                        statusName.addAll(statusNames);
                    }
                }
                @Override
                public void onFailure(Call<List<VisitPlanStatusResp>> call, Throwable t) {
                    Log.i("onResponse: ", "Err");
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "visitPlanEditClientFetchSpinnerArrayValues: " + e.getMessage());
        }
    }

    /**
     * Creates the four option adapters and their click handlers before any option list has
     * arrived. Each handler writes the chosen name into the dialog, parses the matching id into
     * the field that saveEditedClientData sends, and closes the sheet.
     */
    private void setTypeAdapters() {
        typeClickListener = new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                visit_plan_types_text_view.setText(typeNames.get(position));
                // Integer.parseInt throws if the server sends a non-numeric id. The exception is
                // not caught inside the listener.
                typeId = Integer.parseInt(typeIds.get(position));
                // bottomSheetList is the sheet most recently opened by showBottomDialogue, which
                // is the one that holds this adapter.
                bottomSheetList.hideDialog();
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        };
        visitPlanTypeAdapter = new VisitPlanTypeAdapter(typeNames, typeClickListener);

        priorityClickListener = new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                visit_plan_priority_text_view.setText(priorityNames.get(position));
                priorityId = Integer.parseInt(priorityIds.get(position));
                bottomSheetList.hideDialog();
                Log.i("actual priorityIddd ", String.valueOf(priorityId));
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        };
        visitPlanPriorityAdapter = new VisitPlanPriorityAdapter(priorityNames, priorityClickListener);

        modeClientClickListener = new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                visit_plan_mode_text_view.setText(modeNames.get(position));
                modeId = Integer.parseInt(modeIds.get(position));
                bottomSheetList.hideDialog();
                Log.i("actual modeIddddd ", String.valueOf(modeId));
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        };
        visitPlanModeAdapter = new VisitPlanModeAdapter(modeNames, modeClientClickListener);

        statusClientClickListener = new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                visit_plan_status_user_text_view.setText(statusNames.get(position));
                toDostatusId = Integer.parseInt(toDostatusIds.get(position));
                statusId = Integer.parseInt(statusIds.get(position));
                bottomSheetList.hideDialog();
                Log.i("actual statusId ", String.valueOf(toDostatusIds));

            }

            @Override
            public void onLongClick(View v, int position) {

            }
        };
        visitPlanStatusAdapter = new VisitPlanStatusAdapter(statusNames, statusClientClickListener);
    }

    /**
     * Wires the remaining listeners: user choice, route choice, client add, and the top date
     * picker. Each of them refreshes the visit or client list after a change, so the screen
     * matches the new filter.
     */
    private void fetchAdapterListener() {

        assignedUserSelectClickListners = new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                visit_assigned_user_spinner_id.setText(userList.get(pos));
                // Stored as a string index. fetchSelectedUsersAtStartCall parses it back to look
                // up the id in userId.
                assignedUserPos = String.valueOf(pos);

                bottomSheetList.hideDialog();
                fetchSelectedUsersAtStartCall();
            }
        };

        clientRouteAdapter = new ClientRouteAdapter(clientRouteList);
        clientRouteAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {

                visit_route_spinner_id.setText(clientRouteList.get(pos).route_name);
                // After a route is chosen, the client list is reloaded with an empty search text,
                // so any text typed earlier is not applied to the new route.
                selectedRoutePos = pos;
                bottomSheetList.hideDialog();
                searchClient("");

            }
        });

        visit_route_spinner_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh sheet is built for each opening, and the field is replaced, so
                // hideDialog in the route listener closes this sheet.
                bottomSheetList = new BottomSheetList(VisitActivity.this, "ROUTES",
                        clientRouteAdapter, 0);
                bottomSheetList.showDialog();
            }
        });


        clientAddClickListener = new ClickListener() {
            @Override
            public void onClick(View v, int position) {

                // A client is added only when its client_id is not already in the visits shown.
                // When the list is empty the check is skipped. The picker closes in either case.
                if (selectedClientList.size() > 0) {
                    if (checkSubArrayContainsNewElement(clientList, selectedClientList, position)) {
                        customToast("Client Already Exist");
                    } else {
                        addClientToSubListCall(position);
                    }
                } else {
                    addClientToSubListCall(position);
                }
                clientListDialog.dismiss();
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        };


        visit_date_time_picker_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH);
                int dd = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(VisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        Year = String.valueOf(year);

                        // Same zero-based month and padding as in the edit dialog. The field must
                        // stay "dd-MM-yyyy" because setDate parses it for every fetch and add.
                        Month = String.valueOf(month + 1);
                        if (Month.length() == 1) {
                            Month = "0" + Month;
                        }

                        Dayofmonth = String.valueOf(dayOfMonth);
                        if (Dayofmonth.length() == 1) {
                            Dayofmonth = "0" + Dayofmonth;
                        }

                        String visitDate = (Dayofmonth + "-" + Month + "-" + year);

                        visit_date_time_picker_id.setText(visitDate);
                        // Changing the date immediately reloads the visits for that date.
                        fetchSelectedUsersAtStartCall();

                    }
                }, yy, mm, dd);
                datePickerDialog.show();
            }
        });

        visit_add_client_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clientListDialog.show();
            }
        });
    }

    /**
     * Sends one new visit for the client at this position in clientList, with fixed type,
     * priority, mode and status ids and the title "To Visit". The path argument and
     * assigned_user_id are the session user, not the user chosen in the assigned-user field.
     */
    private void addClientToSubListCall(int position) {
        try {
            VisitPlanAddClientToSubListBody visitPlanAddClientToSubListBody = new VisitPlanAddClientToSubListBody();
            visitPlanAddClientToSubListBody.assigned_user_id = String.valueOf(sessionLite.getliteUserid());
            visitPlanAddClientToSubListBody.client_id = clientList.get(position).client_id;
            visitPlanAddClientToSubListBody.client_location = clientList.get(position).client_location;
            visitPlanAddClientToSubListBody.client_name = clientList.get(position).client_name;
            visitPlanAddClientToSubListBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
            visitPlanAddClientToSubListBody.prority_id = "1";
            visitPlanAddClientToSubListBody.title = "To Visit";
            // Uses the date in the top picker, so the new visit lands on the day currently being
            // viewed.
            visitPlanAddClientToSubListBody.todo_datetime = setDate(visit_date_time_picker_id.getText().toString());
            visitPlanAddClientToSubListBody.todo_master_id = "0";
            visitPlanAddClientToSubListBody.todo_mode_id = "1";
            visitPlanAddClientToSubListBody.todo_status_id = "1";
            visitPlanAddClientToSubListBody.todo_type_id = "4";

            // The endpoint takes a list, so the single body is wrapped in a one-element list.
            List<VisitPlanAddClientToSubListBody> visitPlanAddClientToSubListBodyList = new ArrayList<>();
            visitPlanAddClientToSubListBodyList.add(visitPlanAddClientToSubListBody);

            BaseActivity.apiInterface.getVisitPlanAddClientToSubList(String.valueOf(sessionLite.getliteUserid()), visitPlanAddClientToSubListBodyList).enqueue(new Callback<List<VisitPlanAddClientToSubListBody>>() {
                @Override
                public void onResponse(Call<List<VisitPlanAddClientToSubListBody>> call, Response<List<VisitPlanAddClientToSubListBody>> response) {
                    if (response.isSuccessful()) {
                        customToast("Visit Added Successfully");
                        // After a successful add, the list is fetched again instead of the new row
                        // being inserted locally, so the row carries the ids the server assigned.
                        fetchSelectedUsersAtStartCall();
                    } else {
                        customToast("Faild to add Visit");
                    }

                }

                @Override
                public void onFailure(Call<List<VisitPlanAddClientToSubListBody>> call, Throwable t) {
                    customToast("Faild to add Visit");

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "addClientToSubListCall: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the stored visit at pos field by field and sends it as the delete request. pos
     * indexes visitClientListFetchedRespsList, which holds the rows shown.
     */
    private void deleteVisit(int pos) {

        try {
            VisitPlanDeleteClientFromSubListBody deleteClientFromSubListBody = new VisitPlanDeleteClientFromSubListBody();
            deleteClientFromSubListBody.assigned_user_id = visitClientListFetchedRespsList.get(pos).assigned_user_id;
            deleteClientFromSubListBody.client_id = visitClientListFetchedRespsList.get(pos).client_id;
            deleteClientFromSubListBody.client_location = visitClientListFetchedRespsList.get(pos).client_location;
            deleteClientFromSubListBody.client_name = visitClientListFetchedRespsList.get(pos).client_name;
            deleteClientFromSubListBody.company_id = visitClientListFetchedRespsList.get(pos).company_id;
            deleteClientFromSubListBody.prority_id = visitClientListFetchedRespsList.get(pos).prority_id;
            deleteClientFromSubListBody.title = visitClientListFetchedRespsList.get(pos).title;
            deleteClientFromSubListBody.todo_datetime = visitClientListFetchedRespsList.get(pos).todo_datetime;
            deleteClientFromSubListBody.todo_master_id = visitClientListFetchedRespsList.get(pos).todo_master_id;
            deleteClientFromSubListBody.todo_mode_id = visitClientListFetchedRespsList.get(pos).todo_mode_id;
            deleteClientFromSubListBody.todo_status_id = visitClientListFetchedRespsList.get(pos).todo_status_id;
            deleteClientFromSubListBody.todo_type_id = visitClientListFetchedRespsList.get(pos).todo_type_id;


            BaseActivity.apiInterface.getVisitPlanDeleteClientFromSubList(deleteClientFromSubListBody).enqueue(new Callback<VisitPlanDeleteClientFromSubListBody>() {
                @Override
                public void onResponse(Call<VisitPlanDeleteClientFromSubListBody> call, Response<VisitPlanDeleteClientFromSubListBody> response) {
                    if (response.isSuccessful()) {
                        customToast("Visit Removed Successfully");
                        fetchSelectedUsersAtStartCall();
                    }
                }

                @Override
                public void onFailure(Call<VisitPlanDeleteClientFromSubListBody> call, Throwable t) {
                    Log.i("onResponddr3se: ", "Fail");
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Opens the shared edit dialog right away and fills it when the record arrives. Until then it
     * shows the previous row's values, and save does nothing, because the previous record is
     * dropped first. Only the first element of the response is used.
     */
    public void editVisit(int pos) {

        try {
            visitPlanEditClientSpinnerDataResps = null;
            BaseActivity.apiInterface.getVisitPlanClientEditSpinnerData(companyId, visitClientListFetchedRespsList.get(pos).todo_master_id).enqueue(new Callback<List<VisitPlanEditClientSpinnerDataResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanEditClientSpinnerDataResp>> call, Response<List<VisitPlanEditClientSpinnerDataResp>> response) {
                    if (response.isSuccessful()) {

                        // The time field is set to the current clock time, not to the time stored
                        // on the visit.
                        Date dt = new Date(System.currentTimeMillis());
                        String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dt);

                        visitPlanEditClientSpinnerDataResps = response.body();
                        // A save that does not reopen a sheet keeps the visit's own choices.
                        typeId = Integer.parseInt(response.body().get(0).todo_type_id);
                        priorityId = Integer.parseInt(response.body().get(0).prority_id);
                        modeId = Integer.parseInt(response.body().get(0).todo_mode_id);
                        toDostatusId = Integer.parseInt(response.body().get(0).todo_status_id);

                        visit_plan_title_edit_text.setText(response.body().get(0).title);
                        visit_plan_types_text_view.setText(response.body().get(0).type_name);
                        visit_plan_priority_text_view.setText(response.body().get(0).priority_name);
                        visit_plan_client_name_text_view.setText(response.body().get(0).client_name);
                        visit_plan_mode_text_view.setText(response.body().get(0).mode_name);
                        visit_plan_assigned_user_text_view.setText(response.body().get(0).full_name);
                        visit_plan_status_user_text_view.setText(response.body().get(0).status_name);
                        visit_plan_comments_edit_text.setText(response.body().get(0).comments);
                        visit_plan_time_text_view.setText(time);

                        try {
                            // substring(0, 10) takes "dd-MM-yyyy" (2+1+2+1+4 characters) from the
                            // formatted value. The date text view therefore holds the same form
                            // that revDate later parses on save.
                            visit_plan_date_text_view.setText(dateFormatter(response.body().get(0).todo_datetime).substring(0, 10));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<VisitPlanEditClientSpinnerDataResp>> call, Throwable t) {

                }
            });
            clientEditVisitDialog.show();
        } catch (Exception e) {

        }
    }

    private void saveEditedClientData(int pos) {

        try {
            VisitPlanSaveEditedDataPojo visitPlanSaveEditedDataPojo = new VisitPlanSaveEditedDataPojo();
            visitPlanSaveEditedDataPojo.assigned_user_id = visitPlanEditClientSpinnerDataResps.get(0).assigned_user_id;
            visitPlanSaveEditedDataPojo.branch_id = visitPlanEditClientSpinnerDataResps.get(0).branch_id;
            visitPlanSaveEditedDataPojo.branch_name = visitPlanEditClientSpinnerDataResps.get(0).branch_name;
            visitPlanSaveEditedDataPojo.client_id = visitPlanEditClientSpinnerDataResps.get(0).client_id;
            visitPlanSaveEditedDataPojo.client_location = visitPlanEditClientSpinnerDataResps.get(0).client_location;
            visitPlanSaveEditedDataPojo.client_name = visitPlanEditClientSpinnerDataResps.get(0).client_name;
            visitPlanSaveEditedDataPojo.comments = visit_plan_comments_edit_text.getText().toString();
            visitPlanSaveEditedDataPojo.company_id = visitPlanEditClientSpinnerDataResps.get(0).company_id;
            visitPlanSaveEditedDataPojo.cre_full_name = visitPlanEditClientSpinnerDataResps.get(0).cre_full_name;
            visitPlanSaveEditedDataPojo.created_date = visitPlanEditClientSpinnerDataResps.get(0).created_date;
            visitPlanSaveEditedDataPojo.created_user_id = visitPlanEditClientSpinnerDataResps.get(0).created_user_id;
            visitPlanSaveEditedDataPojo.full_name = visitPlanEditClientSpinnerDataResps.get(0).full_name;
            visitPlanSaveEditedDataPojo.mode_name = visitPlanEditClientSpinnerDataResps.get(0).mode_name;
            visitPlanSaveEditedDataPojo.priority_name = visitPlanEditClientSpinnerDataResps.get(0).priority_name;
            visitPlanSaveEditedDataPojo.prority_id = String.valueOf(priorityId);
            visitPlanSaveEditedDataPojo.region_id = visitPlanEditClientSpinnerDataResps.get(0).region_id;
            visitPlanSaveEditedDataPojo.region_name = visitPlanEditClientSpinnerDataResps.get(0).region_name;
            visitPlanSaveEditedDataPojo.status_id = "1";
            visitPlanSaveEditedDataPojo.status_name = visitPlanEditClientSpinnerDataResps.get(0).status_name;
            visitPlanSaveEditedDataPojo.target = visitPlanEditClientSpinnerDataResps.get(0).target;
            visitPlanSaveEditedDataPojo.target_achieved = visitPlanEditClientSpinnerDataResps.get(0).target_achieved;
            visitPlanSaveEditedDataPojo.td1_name = visitPlanEditClientSpinnerDataResps.get(0).td1_name;
            visitPlanSaveEditedDataPojo.td2_name = visitPlanEditClientSpinnerDataResps.get(0).td2_name;
            visitPlanSaveEditedDataPojo.td3_name = visitPlanEditClientSpinnerDataResps.get(0).td3_name;
            visitPlanSaveEditedDataPojo.title = visit_plan_title_edit_text.getText().toString();
            // revDate throws on text that is not "dd-MM-yyyy". The outer catch then swallows it,
            // so no request is sent and the dialog stays open.
            visitPlanSaveEditedDataPojo.todo_datetime = revDate(visit_plan_date_text_view.getText().toString());
            visitPlanSaveEditedDataPojo.todo_dd_1 = visitPlanEditClientSpinnerDataResps.get(0).todo_dd_1;
            visitPlanSaveEditedDataPojo.todo_dd_2 = visitPlanEditClientSpinnerDataResps.get(0).todo_dd_2;
            visitPlanSaveEditedDataPojo.todo_dd_3 = visitPlanEditClientSpinnerDataResps.get(0).todo_dd_3;
            visitPlanSaveEditedDataPojo.todo_master_id = visitPlanEditClientSpinnerDataResps.get(0).todo_master_id;
            visitPlanSaveEditedDataPojo.todo_mode_id = String.valueOf(modeId);
            visitPlanSaveEditedDataPojo.todo_status_id = String.valueOf(toDostatusId);
            visitPlanSaveEditedDataPojo.todo_text_box_1 = visitPlanEditClientSpinnerDataResps.get(0).todo_text_box_1;
            visitPlanSaveEditedDataPojo.todo_text_box_2 = visitPlanEditClientSpinnerDataResps.get(0).todo_text_box_2;
            visitPlanSaveEditedDataPojo.todo_text_box_3 = visitPlanEditClientSpinnerDataResps.get(0).todo_text_box_3;
            visitPlanSaveEditedDataPojo.todo_type_id = String.valueOf(typeId);
            visitPlanSaveEditedDataPojo.type_name = visitPlanEditClientSpinnerDataResps.get(0).type_name;
            visitPlanSaveEditedDataPojo.updated_date = visitPlanEditClientSpinnerDataResps.get(0).updated_date;
            visitPlanSaveEditedDataPojo.updated_user_id = visitPlanEditClientSpinnerDataResps.get(0).updated_user_id;


            BaseActivity.apiInterface.getVisitPlanSaveEditedData(companyId, String.valueOf(sessionLite.getliteUserid()), visitPlanSaveEditedDataPojo).enqueue(new Callback<VisitPlanSaveEditedDataPojo>() {
                @Override
                public void onResponse(Call<VisitPlanSaveEditedDataPojo> call, Response<VisitPlanSaveEditedDataPojo> response) {

                    if (response.isSuccessful()) {
                        customToast("Edited Details Successfully");
                    }
                    // The list is reloaded whether or not the save succeeded, so the rows always
                    // match the server.
                    fetchSelectedUsersAtStartCall();
                }

                @Override
                public void onFailure(Call<VisitPlanSaveEditedDataPojo> call, Throwable t) {

                }
            });
            // The dialog closes as soon as the request is queued, before the server answers.
            clientEditVisitDialog.dismiss();

        } catch (Exception e) {

        }
    }

    /**
     * The time is formatted with the ENGLISH locale and then parsed back with the default locale.
     * If the default locale writes AM/PM markers differently, parse throws ParseException. That
     * exception is caught in timeListener, and the time text is then left unchanged.
     */
    private void updateTimePlace() throws ParseException {
        String date = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(dateTime.getTime());

        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date timeST = displayFormat.parse(date);
        visit_plan_time_text_view.setText(displayFormat.format(timeST));
    }

    /**
     * A new sheet is built on each call and kept in bottomSheetList, so whichever click listener
     * fires next can close it.
     */
    private void showBottomDialogue(String strheading, RecyclerView.Adapter listAdapter) {
        bottomSheetList = new BottomSheetList(this, strheading, listAdapter, 0);
        bottomSheetList.showDialog();
    }

    /**
     * Shows a toast only for the exact messages listed below. Any other text shows nothing. "Visit
     * Removed Successfully" uses the not-success layout but with the thumb-up icon.
     */
    private void customToast(String msg) {
        View layout = null;

        if (msg.equals("Visit Added Successfully") || msg.equals("Edited Details Successfully")) {
            layout = getLayoutInflater()
                    .inflate(R.layout.custom_toast_success, (ViewGroup) findViewById(R.id.toast_layout_root));

            ImageView image = (ImageView) layout.findViewById(R.id.image);

            image.setImageResource(R.drawable.ic_white_thumb_up);

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(msg);

            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);

            toast.setView(layout);
            toast.show();
        } else if (msg.equals("Faild to add Visit") || msg.equals("Client Already Exist") || msg.equals("Visit Removed Successfully")) {
            layout = getLayoutInflater()
                    .inflate(R.layout.custom_toast_not_success, (ViewGroup) findViewById(R.id.toast_layout_root));
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            if (msg.equals("Visit Removed Successfully")) {
                image.setImageResource(R.drawable.ic_white_thumb_up);
            } else {
                image.setImageResource(R.drawable.ic_white_thumb_down);
            }

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(msg);

            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);

            toast.setView(layout);
            toast.show();

        }

    }

    /**
     * Returns true when the client at this position in the main list has a client_id equal to any
     * entry in the visit list. Every match is counted, but only whether the count is zero matters.
     */
    private boolean checkSubArrayContainsNewElement(List<VisitClientListResp> client_IdMainList, List<VisitClientListFetchedResp> visitClientListFetchedRespList, int position) {

        int count = 0;

        for (int i = 0; i < visitClientListFetchedRespList.size(); i++) {
            // equals is called on the main-list client_id, so that value must be non-null, while a
            // null id in the visit list simply does not match.
            if (client_IdMainList.get(position).client_id.equals(visitClientListFetchedRespList.get(i).client_id)) {
                count++;
            }
        }

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns the on-screen "dd-MM-yyyy" text into the "yyyy-MM-dd" form the server calls use. For
     * example, day 5 and month 3 shown as "05-03-" plus the year come out as the year followed by
     * "-03-05". On a ParseException the trace is printed and an empty string is returned, so
     * callers may send an empty date rather than fail.
     */
    private String setDate(String selectedDate) {
        String outputDate = "";

        try {
            final SimpleDateFormat inputFormat =
                    new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault());
            final SimpleDateFormat outputFormat =
                    new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            Date date = null;

            date = inputFormat.parse(selectedDate);

            outputDate = outputFormat.format(date);
            Log.d("outdate", outputDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Makes the toolbar's up arrow act exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Turns a server timestamp "yyyy-MM-dd HH:mm:ss" into "dd-MM-yyyy hh:mm aa", changing the
     * 24-hour clock to a 12-hour clock with an AM/PM marker. editVisit keeps only the first 10
     * characters, which are exactly the "dd-MM-yyyy" part. That part must stay in front, or the
     * substring would cut the wrong piece.
     */
    public String dateFormatter(String dateText) throws ParseException {
        Log.i("dateFormatter: ", dateText);

        String dateInFormatr = "";
        SimpleDateFormat sourceDates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat destFormats = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        Date date = sourceDates.parse(dateText);
        dateInFormatr = destFormats.format(date);

        return dateInFormatr;

    }

    /**
     * Same conversion as setDate, "dd-MM-yyyy" to "yyyy-MM-dd", but a parse failure is thrown to
     * the caller instead of being turned into an empty string. It also uses the default locale of
     * SimpleDateFormat, because no Locale is passed.
     */
    public String revDate(String dateText) throws ParseException {
        Log.i("dateFormatter: ", dateText);
        String dateInFormate = "";
        SimpleDateFormat sourceDates = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat destFormats = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sourceDates.parse(dateText);
        dateInFormate = destFormats.format(date);
        return dateInFormate;
    }
}
