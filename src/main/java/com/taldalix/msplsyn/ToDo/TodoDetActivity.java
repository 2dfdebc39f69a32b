package com.taldalix.msplsyn.ToDo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Common.Adapters.AssignedUserAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.Model.ToDoMode;
import com.taldalix.msplsyn.Common.Model.ToDoPriority;
import com.taldalix.msplsyn.Common.Model.ToDoStatus;
import com.taldalix.msplsyn.Common.Model.ToDoType;
import com.taldalix.msplsyn.Common.Model.TodolistBean;
import com.taldalix.msplsyn.Common.Model.UserListBody;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.ItemClicks;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Fragment.ToDoFilterFr;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSocialMedia;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.Utils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * apiInterface, which the Retrofit calls below use, is not declared in this class, so it is
 * inherited from BaseActivity.
 */
public class TodoDetActivity extends BaseActivity {
    String strTodoMasterId;
    private View id_bottom_layout_line_h;
    /**
     * checkinclientid stays "0" and checkinclientname stays null unless the screen was opened with
     * pagename "Checkin". gotoNewToDo only reads them on that branch.
     */
    String Userid, statusid_spinner = "0", statusname_spinner = "", Loggeduserid, Companyid, function = "", activity, checkinclientid = "0", checkinclientname;
    RelativeLayout playLayout;
    private ImageView imgFilter;
    EditText comments;
    /**
     * In the filter fields, "0" means no restriction on that column and an empty strDate means no
     * date. strClientId comes from the "Clientid" extra and is sent with every list request, even
     * when it is null.
     */
    private String Notificationid, flag, accuracy, latitude, longitude, strAssignedUserId = "0", strToDoCreatedUser = "0", strToDoStatusId = "0", strToDoTypeId = "0", strToDoPriorityId = "0", strToDoModeId = "0", strLocation, speed, bearing, actualaddress, strDate = "", strQry = "", strClientId = "";
    MediaRecorder mediaRecorder = null;
    CountDownTimer mCountDownTimer;
    private ActionBar actionBar;
    Context context;
    RecyclerView recyclerView;
    SessionLite sessionLite;
    SeekBar seekbar;
    MediaPlayer mediaPlayer = null;
    Handler seekHandler = new Handler();
    Button complete;
    AVLoadingIndicatorView avlProgress;
    private Geocoder geocoder;
    private List<Address> addresses;
    TextView txtOpen, txtToday, txtPending, txtAll, id_todo_heading_open, id_todo_heading_today, id_todo_heading_pending, id_todo_heading_all;
    private TextView txtAssignedUser, txtAssignedStatus, txtAssignedType, txtAssignedPriority, txtAssignedMode, txtDate, txtlocation, txtaccuracy, txtHeading, txtNoInternet, id_todo_count;
    LinearLayout linearlayoutforedit_recyclerview, layoutPending, layoutOpen, layoutToday, layoutAll;
    private LinearLayout id_bottom_layout, layoutWhatsApp, layoutFilter, layoutNewToDo;
    private RelativeLayout onofflinearLayout;
    /**
     * An empty outputFile means no clip is attached to the next status update. updatetodo only
     * reads and encodes the file when this path is non-empty.
     */
    String voice = "", duration = "", outputFile = "", strCreatedUserId = "";
    public String mCheckinType, mClentId, mClentName;
    TextView todoid_recyclerview, todostatusid_recyclerview, createduserid_recyclerview, assigneduserid_recyclerview;
    CheckBox done_recyclerview;
    ArrayList<TodolistBean> todolist;
    ToDoFilterAdapter toDoFilterAdapter;
    public ToDoListResp toDoListResp;
    private ToDoListAdapter todolistadapter;
    RecyclerView todorecyclerview;
    ImageView txtNoResult;
    Spinner status;
    RadioButton rbOpen, rbClose;
    JSONObject todolistobject;
    private JSONObject summarybodyobject;
    Dialog completetododialogue, recAudioDlg, filterDialog;
    String Comments = "";
    ArrayAdapter<String> statusAdapter;
    ArrayList<String> statusList;
    JSONArray jarryStatus;
    TextView countdowntextview;
    /**
     * Moves the seek bar to the player position and reposts itself every 50 ms. startPlaying
     * starts the loop and stopPlaying removes it, so mediaPlayer must stay non-null while the loop
     * is posted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            seekHandler.postDelayed(this, 50);
        }
    };
    private MaterialSearchView materialSearchView;
    private RecyclerView usersRecycler;
    private EndlessRecyclerViewScrollListener es;
    private ToDoUsersAdapter toDoUsersAdapter;
    private BottomSheetDialog bottomFilterSheet;
    private RecyclerView recyclerViewUsers, recyclerViewStatus, recyclerViewType, recyclerViewPriority, recyclerViewMode;
    private ToDoStatusAdapter toDoStatusAdapter;
    private List<ToDoStatus> toDoStatusList;
    private ToDoTypeAdapter toDoTypeAdapter;
    private List<ToDoType> toDoTypeList;
    private ToDoPriorityAdapter toDoPriorityAdapter;
    private List<ToDoPriority> toDoPriorityList;
    private ToDoModeAdapter toDoModeAdapter;
    private List<ToDoMode> toDoModeList;
    /**
     * Sent as search_grid and chosen by the tiles: Open sets "6", Today "-1", Pending "-2" and All
     * "0". onResume resets it to "6".
     */
    private String listSelected = "0";
    /**
     * Holds the date last picked in the filter dialog. updateDate seeds the picker from it and
     * updateLabel formats it into strDate.
     */
    private final Calendar dateTime = Calendar.getInstance();
    private List<AssignedUsers> assignedUsersList;
    private List<ToDoListResp.Group_wise_user> mUsersList;
    private AssignedUserAdapter assignedUserAdapter;
    /**
     * Page index sent with the list request. At 0 the response replaces the whole result object;
     * any higher page is appended to the rows already shown.
     */
    private int intPage = 0;
    private BottomSocialMedia bottomSocialMedia;
    private RelativeLayout mLayoutMain;
    private DatePickerDialog.OnDateSetListener dateListener;
    private boolean isFilter = false;
    private Dialog locationdialog;
    private LocationManager mLocationManager;
    private Boolean isGPS, isNetwork, isFromHomeDashBoard = false;
    private LocationRequest mLocationRequest;
    private static final long MIN_DISTANCE_CHANGE = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private final List<TodolistBean> todolistbeanList = new ArrayList<>();
    private int poss = 0;
    private Location mLocation;
    private GpsLocation gpsLocation;
    private FusedLocationProviderClient mFusedLocationClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tododet);

        // With no "NOTIFICATION_ID" extra the default -1 is passed to cancel.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));

        Intent intent = getIntent();
        strClientId = intent.getStringExtra("Clientid");

        sessionLite = new SessionLite(this);
        Userid = String.valueOf(sessionLite.getliteUserid());

        Toolbar toolbar = findViewById(R.id.id_todo_list_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set Action Bar
        actionBar = getSupportActionBar();

        // The launching intent must carry a "pagename" extra, because equals is called on it
        // directly. A value of "DashBoardActivity" switches to a read-only list that Utils
        // supplies, with no paging and no tiles.
        activity = getIntent().getStringExtra("pagename");
        function = getIntent().getStringExtra("function");
        if (activity.equals("DashBoardActivity")) {
            isFromHomeDashBoard = true;
            actionBar.setTitle(function);
        } else
            actionBar.setTitle("Tasks");

        mLayoutMain = findViewById(R.id.id_activity_todo_main);
        imgFilter = findViewById(R.id.id_bottom_layout_filter_img);
        materialSearchView = findViewById(R.id.id_todo_list_search);
        id_bottom_layout = findViewById(R.id.id_bottom_layout);
        id_bottom_layout_line_h = findViewById(R.id.id_bottom_layout_line_h);
        onofflinearLayout = findViewById(R.id.onofflinearLayout);

        id_todo_count = findViewById(R.id.id_todo_count);

        // The header count is the dashboard item count held in Utils, not a count of the rows
        // loaded here.
        id_todo_count.setText(String.valueOf(Utils.getInstance().getHomeDashboardItemCount()));

        materialSearchView.closeSearch();
        materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query goes to the server as S_title_comment. Resetting the page and
                // the endless listener makes the result replace the current list instead of being
                // appended to it.
                strQry = query;
                intPage = 0;
                es.resetState();
                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        layoutFilter = findViewById(R.id.id_bottom_layout_filter);
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToFilter();
            }
        });

        layoutNewToDo = findViewById(R.id.id_bottom_layout_add_todo);
        layoutNewToDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNewToDo();
            }
        });

        layoutWhatsApp = findViewById(R.id.id_bottom_layout_whats_app);
        layoutWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSocialMedia.showDialog();
            }
        });


        avlProgress = findViewById(R.id.id_avi_progressbar);

        // Companyid and Loggeduserid are kept as strings because they are joined into URLs and
        // compared with created_user_id strings when deciding status changes.
        sessionLite = new SessionLite(this);
        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        Loggeduserid = String.valueOf(sessionLite.getliteUserid());

        recyclerView = findViewById(R.id.id_recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(TodoDetActivity.this, DividerItemDecoration.VERTICAL));

        // The adapter is attached to an empty list straight away so the RecyclerView has an
        // adapter before any response arrives. Later loads hand it new lists through setList.
        toDoListResp = new ToDoListResp();
        toDoListResp.list = new ArrayList<>();
        toDoFilterAdapter = new ToDoFilterAdapter(this, toDoListResp.list);
        recyclerView.setAdapter(toDoFilterAdapter);

        if (isFromHomeDashBoard) {
            // In dashboard mode the rows come from Utils, and because the scroll listener is never
            // attached, no further pages are requested.
            toDoListResp.list = Utils.getInstance().getTodoListFromDashBoard();
            toDoFilterAdapter.setList(toDoListResp.list);
            toDoFilterAdapter.notifyDataSetChanged();
        }

        es = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    // The listener's page number becomes intPage, so getToDoList appends the
                    // response to the existing rows instead of replacing them.
                    intPage = page;
                    getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                    toDoFilterAdapter.notifyItemRangeChanged(toDoFilterAdapter.getItemCount(), toDoListResp.list.size() - 1);
                } catch (Exception e) {
                    Log.e("onLoadMore", e.getMessage());
                }
            }
        };

        if (!isFromHomeDashBoard)
            recyclerView.addOnScrollListener(es);

        // One listener serves several child views of a row and dispatches on the clicked view's
        // id. The master id, creator and position are recorded first because the completion dialog
        // and updateToDo read them later.
        toDoFilterAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                strTodoMasterId = toDoListResp.list.get(pos).todo_master_id;
                strCreatedUserId = toDoListResp.list.get(pos).created_user_id != null
                        ? toDoListResp.list.get(pos).created_user_id : "";

                poss = pos;

                // The window size is set after show() so the completion dialog spans the full
                // screen width.
                if (v.getId() == R.id.id_list_status) {
                    completetododialogue.show();
                    completetododialogue.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                if (v.getId() == R.id.id_list_edit) {
                    Intent todo = new Intent(TodoDetActivity.this, TodoAddActivity.class);
                    todo.putExtra("master_id", strTodoMasterId);
                    todo.putExtra("is_editable", "1");
                    todo.putExtra("pagename", "ToDoList");
                    todo.putExtra("function", "function");
                    startActivity(todo);
                }

                if (v.getId() == R.id.id_list_history) {
                    Intent client = new Intent(TodoDetActivity.this, NewHistoryActivity.class);
                    client.putExtra("pagename", "FromToDoList");
                    client.putExtra("client_id", toDoListResp.list.get(pos).client_id);
                    client.putExtra("enquiry_id", toDoListResp.list.get(pos).todo_master_id);
                    startActivity(client);
                }

                /*Check In*/
                if (v.getId() == R.id.id_list_check_in) {
                    // The session checks run in order (duty, then general check-in, then client
                    // check-in), and the first one that fails shows its alert and stops the
                    // check-in.
                    if (!sessionLite.getDuty())
                        showAlertDialog("You can't check in while you are off duty");
                    else if (sessionLite.getGeneralcheckin())
                        showAlertDialog("You Already Checked in(General)");
                    else if (sessionLite.getClientcheckedin())
                        showAlertDialog("You Already Checked in(Client)");
                    else {
                        Log.e("isCheckInFromToDo", "isCheckInFromToDo");
                        if (toDoListResp.list.get(pos).todo_type_id.equals("1"))
                            mCheckinType = "3";
                        else
                            mCheckinType = "5";

                        // The tapped row is stored in Utils for the screens that follow a
                        // check-in.
                        Utils.getInstance().setToDoListResp(toDoListResp.list.get(pos));
                        Log.e("isCheckInFromToDo", Utils.getInstance().getToDoListResp().todo_type_id);

                        mClentId = toDoListResp.list.get(pos).client_id;
                        mClentName = toDoListResp.list.get(pos).client_name;

                        if (mClentId == null || mClentId.equals("0"))
                            mCheckinType = "3";
                        // The check-in itself is sent only from the location success callback set
                        // in initGpsLocation, which calls sendActivitySummary with mCheckinType.
                        gpsLocation.getCurrentLocation();
                    }
                }
            }
        });

        usersRecycler = findViewById(R.id.id_recycler_view_users);
        usersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        usersRecycler.setHasFixedSize(true);
        mUsersList = new ArrayList<>();
        toDoUsersAdapter = new ToDoUsersAdapter(this, mUsersList);
        usersRecycler.setAdapter(toDoUsersAdapter);

        toDoUsersAdapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                // Tapping a user in the strip filters by that user's assigned_user_id and reloads
                // from page 0. The status, type and other filters are kept.
                intPage = 0;
                es.resetState();
                strAssignedUserId = mUsersList.get(pos).assigned_user_id;
                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
            }
        });

        // The completion dialog is built once and reused for every row. Its spinner, comment box
        // and Open/Close radio buttons are the widgets updateToDo reads.
        completetododialogue = new Dialog(this);
        completetododialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        completetododialogue.setContentView(R.layout.completetodo_dialogue_n);

        status = completetododialogue.findViewById(R.id.dstatusspinner);
        complete = completetododialogue.findViewById(R.id.dbtcomplete);
        comments = completetododialogue.findViewById(R.id.tvcomments);
        rbOpen = completetododialogue.findViewById(R.id.id_open_chk);
        rbClose = completetododialogue.findViewById(R.id.id_close_chk);

        layoutOpen = findViewById(R.id.id_todo_layout_open);
        layoutPending = findViewById(R.id.id_todo_layout_pending);
        layoutToday = findViewById(R.id.id_todo_layout_today);
        layoutAll = findViewById(R.id.id_todo_layout_all);

        txtOpen = findViewById(R.id.id_todo_count_open);
        txtToday = findViewById(R.id.id_todo_count_today);
        txtPending = findViewById(R.id.id_todo_count_pending);
        txtAll = findViewById(R.id.id_todo_count_all);

        id_todo_heading_open = findViewById(R.id.id_todo_heading_open);
        id_todo_heading_today = findViewById(R.id.id_todo_heading_today);
        id_todo_heading_pending = findViewById(R.id.id_todo_heading_pending);
        id_todo_heading_all = findViewById(R.id.id_todo_heading_all);

        // The Open tile starts highlighted because onResume loads the list with listSelected "6",
        // the value the Open tile uses.
        setHeadingColor(layoutOpen, txtOpen, id_todo_heading_open);

        layoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile empties the visible list, sets its own listSelected, clears every
                // filter, resets paging and the user strip, and then reloads. The chosen tile is
                // highlighted last.
                toDoListResp.list.clear();
                toDoFilterAdapter.setList(toDoListResp.list);
                toDoFilterAdapter.notifyDataSetChanged();

                listSelected = "6";
                clearFilter();
                intPage = 0;
                es.resetState();
                mUsersList.clear();

                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                setHeadingColor(layoutOpen, txtOpen, id_todo_heading_open);
            }
        });

        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDoListResp.list.clear();
                toDoFilterAdapter.setList(toDoListResp.list);
                toDoFilterAdapter.notifyDataSetChanged();

                listSelected = "0";
                clearFilter();
                intPage = 0;
                es.resetState();
                mUsersList.clear();

                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                setHeadingColor(layoutAll, txtAll, id_todo_heading_all);
            }
        });

        layoutToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDoListResp.list.clear();
                toDoFilterAdapter.setList(toDoListResp.list);
                toDoFilterAdapter.notifyDataSetChanged();

                listSelected = "-1";
                clearFilter();
                mUsersList.clear();
                intPage = 0;
                es.resetState();

                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                setHeadingColor(layoutToday, txtToday, id_todo_heading_today);
            }
        });

        layoutPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDoListResp.list.clear();
                toDoFilterAdapter.notifyDataSetChanged();
                toDoFilterAdapter.setList(toDoListResp.list);

                listSelected = "-2";
                clearFilter();
                intPage = 0;
                es.resetState();
                mUsersList.clear();

                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                setHeadingColor(layoutPending, txtPending, id_todo_heading_pending);
            }
        });

        txtNoResult = findViewById(R.id.id_no_result_img);

        // Record
        playLayout = completetododialogue.findViewById(R.id.id_play_voice);
        playLayout.setVisibility(View.GONE);
        ImageView recordPlayImage = completetododialogue.findViewById(R.id.id_play_start);
        ImageView recordStopImage = completetododialogue.findViewById(R.id.id_play_stop);

        recordPlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seek bar field is pointed at the completion dialog's bar before playing so
                // the progress loop drives the bar the user can see. intRecordAudio points it at
                // the recording dialog's bar.
                seekbar = completetododialogue.findViewById(R.id.id_play_seek_bar);
                startPlaying();
            }
        });

        recordStopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
            }
        });

        // This must run after playLayout is looked up, because the recording dialog's listeners
        // show and hide playLayout.
        intRecordAudio();

        ImageView imgRecord = completetododialogue.findViewById(R.id.id_voice_record_img);
        imgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recAudioDlg.show();
            }
        });
        // Record

        if (!Utils.getInstance().isNotification()) {
            activity = getIntent().getStringExtra("pagename");
            function = getIntent().getStringExtra("function");
            if (activity.equals("Checkin")) {
                checkinclientid = intent.getStringExtra("Clientid");
                checkinclientname = intent.getStringExtra("clientname_checkin");
            }
        } else {
            activity = "main";
            function = "";
        }

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateToDo();
            }
        });

        // Picking any entry in the social-media sheet opens the list-sharing fragment through
        // goToWhatsApp and closes the sheet.
        bottomSocialMedia = new BottomSocialMedia(this);
        bottomSocialMedia.setItemClickListner(new ItemClicks() {
            @Override
            public void onItemClicks(View view, String msg) {
                goToWhatsApp();
                bottomSocialMedia.hideDialog();
            }
        });

        // A single object is reused by every sendActivitySummary call. Each call overwrites the
        // same keys through put.
        summarybodyobject = new JSONObject();

        initGpsLocation();
    }

    /**
     * A location request starts as soon as the screen is created. Every success with non-blank
     * coordinates, once a check-in tap has set mCheckinType, stores them and sends a check-in of
     * that type. Failures are ignored, so
     * a check-in is never sent without a fix.
     */
    private void initGpsLocation() {
        gpsLocation = new GpsLocation(this);

        gpsLocation.requestLocation();

        gpsLocation.setLocSuccessListener(new LocSuccessListener() {
            @Override
            public void onSuccess(String lati, String longi, String place) {
                Log.e("lalo", "lati :" + lati + " - logi :" + longi);

                try {
                    // trim() means coordinates made only of spaces are skipped just like empty
                    // ones.
                    if (mCheckinType != null && lati.trim().length() > 0 && longi.trim().length() > 0) {
                        latitude = lati;
                        longitude = longi;
                        sendActivitySummary(mCheckinType);
                    }
                } catch (Exception e) {
                    Log.e("GpsLocation", "Error onSuccess " + e.getMessage());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void showAlertDialog(String strMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so it closes only through OK.
        builder.setCancelable(false);
        builder.setTitle("Oops !");
        builder.setMessage(strMessage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void setBackGround(LinearLayout l1, LinearLayout l2, LinearLayout l3, LinearLayout l4) {
    }

    /**
     * All four tiles are first reset to their own colour with white text. The chosen tile's layout
     * and both of its labels are then overwritten with black on white, so the reset must come
     * before the highlight.
     */
    private void setHeadingColor(LinearLayout layoutH, TextView txtH, TextView txtHC) {
        layoutAll.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        layoutToday.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        layoutOpen.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        layoutPending.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        txtAll.setTextColor(getResources().getColor(R.color.White));
        txtToday.setTextColor(getResources().getColor(R.color.White));
        txtOpen.setTextColor(getResources().getColor(R.color.White));
        txtPending.setTextColor(getResources().getColor(R.color.White));

        id_todo_heading_open.setTextColor(getResources().getColor(R.color.White));
        id_todo_heading_today.setTextColor(getResources().getColor(R.color.White));
        id_todo_heading_pending.setTextColor(getResources().getColor(R.color.White));
        id_todo_heading_all.setTextColor(getResources().getColor(R.color.White));

        txtH.setTextColor(getResources().getColor(R.color.Black));
        txtHC.setTextColor(getResources().getColor(R.color.Black));
        layoutH.setBackgroundColor(getResources().getColor(R.color.White));
    }

    /**
     * Only the filter fields are reset. The search text strQry, the tile choice listSelected and
     * the page are left as they are.
     */
    private void clearFilter() {
        strAssignedUserId = "0";
        strToDoStatusId = "0";
        strToDoTypeId = "0";
        strToDoPriorityId = "0";
        strToDoModeId = "0";
        strToDoCreatedUser = "0";
        strDate = "";
    }

    void filter(String text) {
        ToDoListResp toDoListTmp = new ToDoListResp();
        toDoListTmp.list = new ArrayList<>();

        for (ToDoListResp.CList obj : toDoListResp.list) {
            if (obj.title.toLowerCase().contains(text.toLowerCase())) {
                toDoListTmp.list.add(obj);
            }
        }

        toDoFilterAdapter.setList(toDoListTmp.list);
        toDoFilterAdapter.notifyDataSetChanged();

        if (toDoListTmp.list.size() <= 0)
            Toast.makeText(this, "No item found", Toast.LENGTH_SHORT).show();
    }

    private void updateToDo() {

        try {
            // Status defaults to "3" Close, and Open switches it to "1". Close stays "3" only for
            // the item's creator; anyone else sends "2", "Requesting for Closing". For example, an
            // item created by user A and closed by user B is sent as "2".
            String strStatusId = "3";
            String strStatusName = "Close";

            if (rbOpen.isChecked()) {
                strStatusId = "1";
                strStatusName = "Open";
            }

            if (rbClose.isChecked()) {
                if (!strCreatedUserId.equals(Loggeduserid)) {
                    strStatusId = "2";
                    strStatusName = "Requesting for Closing";
                }
            }

            // Every other field is copied unchanged from the tapped row at poss. Only the status
            // pair and the comment text typed in the dialog differ from the server copy.
            String todo_type_id = toDoListResp.list.get(poss).todo_type_id;
            String type_name = toDoListResp.list.get(poss).type_name;
            String client_id = toDoListResp.list.get(poss).client_id;
            String client_name = toDoListResp.list.get(poss).client_name;
            String prority_id = toDoListResp.list.get(poss).prority_id;
            String title = toDoListResp.list.get(poss).title;
            String todo_datetime = toDoListResp.list.get(poss).todo_datetime;
            String todo_mode_id = toDoListResp.list.get(poss).todo_mode_id;
            String mode_name = toDoListResp.list.get(poss).mode_name;
            String assigned_user_id = toDoListResp.list.get(poss).assigned_user_id;
            String full_name = toDoListResp.list.get(poss).full_name;
            String commentsText = comments.getText().toString();
            String company_id = toDoListResp.list.get(poss).company_id;
            String status_id = toDoListResp.list.get(poss).status_id;
            String created_user_id = toDoListResp.list.get(poss).created_user_id;
            String created_date = toDoListResp.list.get(poss).created_date;
            String updated_user_id = toDoListResp.list.get(poss).updated_user_id;
            String updated_date = toDoListResp.list.get(poss).updated_date;

            updatetodo(strTodoMasterId, todo_type_id, type_name, client_id, client_name,
                    prority_id, title, todo_datetime, todo_mode_id, mode_name, assigned_user_id,
                    full_name, strStatusId, strStatusName, commentsText, company_id, status_id,
                    created_user_id, created_date, updated_user_id, updated_date);
        } catch (Exception e) {
            Log.e("updateToDo", e.getMessage());
        }
    }

    /**
     * Builds the hold-to-record dialog. Pressing the round button starts a 30-second countdown and
     * the recorder, and releasing it stops both and shows the playback controls. Play, stop,
     * delete, cancel and upload all work on the single file at outputFile.
     */
    private void intRecordAudio() {
        // Initialize Dialog
        recAudioDlg = new Dialog(this);
        recAudioDlg.setContentView(R.layout.dlg_rec_audio);
        recAudioDlg.setCancelable(false);

        recAudioDlg.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Initialize Components
        countdowntextview = recAudioDlg.findViewById(R.id.countDownTV);
        ImageView recordButton = recAudioDlg.findViewById(R.id.mainRoundButton);
        LinearLayout recordlinearlayout = recAudioDlg.findViewById(R.id.recordLinearLayout);
        LinearLayout playaudiolinearlayout = recAudioDlg.findViewById(R.id.myVoiceLinearLayout);
        ImageView playImageView = recAudioDlg.findViewById(R.id.playImageViewid);
        ImageView stopImageView = recAudioDlg.findViewById(R.id.stopImageViewid);
        ImageView deleteImageView = recAudioDlg.findViewById(R.id.deleteImageViewid);
        seekbar = recAudioDlg.findViewById(R.id.audioclipseekbarid);
        Button cancelButton = recAudioDlg.findViewById(R.id.cancelvoiceclipbuttonid);
        Button uploadButton = recAudioDlg.findViewById(R.id.uploadvoiceclipbuttonid);

        ImageView imgClose = recAudioDlg.findViewById(R.id.id_rec_close_img);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recAudioDlg.dismiss();
            }
        });

        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    playaudiolinearlayout.setVisibility(View.GONE);
                    recordlinearlayout.setVisibility(View.VISIBLE);

                    // Every touch event resets outputFile to the same fixed path, so each new
                    // recording overwrites the last one. This also re-arms the clip for upload
                    // after a delete has cleared the path.
                    outputFile = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/recordinga.mp4";


                    // If RECORD_AUDIO is not granted yet, the press only asks for it and nothing
                    // is recorded; the user has to press again after granting.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                String[] PERMISSIONS = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO,
                                };
                                requestPermissions(PERMISSIONS, Config.EXTERNAL_PERMISSION_CALLBACK_CONSTANT);
                            }
                        }

                        if (ActivityCompat.checkSelfPermission(TodoDetActivity.this, Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(TodoDetActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, Config.RECORDING_PERMISSION_CALLBACK_CONSTANT);
                        } else {
                            mCountDownTimer.start();
                            startRecording();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // The label goes back to "30" to match the 30000 ms timer, ready for the
                        // next press.
                        countdowntextview.setText("30");
                        mCountDownTimer.cancel();
                        stopRecording();
                        recAudioDlg.setCancelable(false);

                        recordlinearlayout.setVisibility(View.GONE);
                        playaudiolinearlayout.setVisibility(View.VISIBLE);
                        playLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("intRecordAudio", e.getMessage());
                }
                return true;
            }
        });

        // Counts down 30 seconds, ticking once a second. The label shows whole seconds remaining,
        // so 29500 ms left shows "29".
        mCountDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countdowntextview.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
            }
        };
        // Record
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlaying();
            }
        });

        stopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
            }
        });

        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Playback is stopped and the dialog closed before confirming. On confirm the file
                // is deleted and outputFile is emptied, so the next status update carries no clip.
                stopPlaying();
                recAudioDlg.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(TodoDetActivity.this);
                builder.setMessage("Delete voice clip ?");
                builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            File file = new File(outputFile);

                            if (file.exists()) {
                                file.delete();
                                Toast.makeText(TodoDetActivity.this, "Audio deleted", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TodoDetActivity.this, "file doesn't exist", Toast.LENGTH_SHORT).show();
                            }
                            outputFile = "";

                            recordlinearlayout.setVisibility(View.VISIBLE);
                            playaudiolinearlayout.setVisibility(View.GONE);
                            playLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("imgDelete", e.getMessage());
                        }
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recAudioDlg.dismiss();
            }
        });

        // Upload only closes the dialog. The clip is read from outputFile and attached later,
        // inside updatetodo's request body.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recAudioDlg.dismiss();
            }
        });
    }

    /**
     * A new player is created on every call and prepared synchronously from outputFile. The seek
     * bar maximum is set to the duration in milliseconds, the same unit as getCurrentPosition. If
     * prepare fails, the progress loop is never posted.
     */
    public void startPlaying() {
        if (mediaPlayer != null) {
            seekHandler.removeCallbacks(runnable);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFile);
            mediaPlayer.prepare();
            mediaPlayer.start();
            seekHandler.postDelayed(runnable, 0);
            seekbar.setMax(mediaPlayer.getDuration());
            Toast.makeText(TodoDetActivity.this, "media play started", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("voiceaudiovoice", "prepare() failed" + e.toString());
        }
    }

    public void stopPlaying() {
        try {
            // The progress loop is removed before the player is released so it never queries a
            // released player. If no player exists, the exception is caught.
            seekHandler.removeCallbacks(runnable);
            seekbar.setProgress(0);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(TodoDetActivity.this, "Media play stopped", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startRecording() {
        // MediaRecorder needs its source, format, encoder and output file set in this order before
        // prepare() and start().
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(outputFile);

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            Log.e("voiceRecordinglog", "start Recording failed" + e.toString());
        }
    }

    private void stopRecording() {
        try {
            // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured, for
            // example after a very short press. The recorder is released either way.
            mediaRecorder.stop();
        } catch (RuntimeException stopException) {
            Log.e("voiceRecordinglog", "stop recording failed" + stopException.toString());
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    // Returns the seconds part (within the current minute) of the clip's duration
    private String getDuration(String strFile) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(strFile);

        long milliSecond = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        // For example, 75400 ms: the hour remainder is 75400, the minute remainder is 15400, and
        // dividing by 1000 gives "15". A two-minute clip gives "0".
        long seconds = ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String output = String.valueOf(seconds);
        mediaMetadataRetriever.release();
        return output;
    }

    private String voicetoString(File file) {
        String encoded = "";
        try {
            // Base64.DEFAULT wraps the output with line breaks. If the file cannot be read, an
            // empty string is returned.
            encoded = Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.DEFAULT);
        } catch (IOException e) {
            Log.e("Encoded String: ", e.getMessage());
        }
        return encoded;
    }

    /**
     * Loads the item from GetTodoEdit and copies the comments of the first array element into the
     * dialog's comment box. An empty array leaves the box unchanged.
     */
    private void getcomments(String todomasterid) {
        avlProgress.setVisibility(View.VISIBLE);
        String url = Config.LITE_URL_DEFAULT + "GetTodoEdit/" + Companyid + "/" + todomasterid;
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        avlProgress.setVisibility(View.GONE);
                        try {
                            JSONArray array = new JSONArray(response);
                            if (array.length() != 0) {
                                JSONObject jsonObject = array.getJSONObject(0);
                                Comments = jsonObject.getString("comments");
                                comments.setText(Comments);
                            }

                        } catch (JSONException e) {
                            avlProgress.setVisibility(View.GONE);
                            Log.e("getcomments", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                avlProgress.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Fetches the server copy of the item and resubmits it through updatetodo with the given
     * comments. Status follows the radio buttons: Open gives "1", Close gives "3" for the creator
     * and "2" for anyone else. With neither checked, the server's own status is kept.
     */
    private void gettododetailsbyid(String todomasterid, final String comments) {
        avlProgress.setVisibility(View.VISIBLE);

        String url = Config.LITE_URL_DEFAULT + "GetTodoEdit/" + Companyid + "/" + todomasterid;
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        avlProgress.setVisibility(View.GONE);
                        try {
                            JSONArray array = new JSONArray(response);
                            if (array.length() != 0) {
                                JSONObject jsonObject = array.getJSONObject(0);
                                String todomasterid = jsonObject.getString("todo_master_id");
                                String todotypeid = jsonObject.getString("todo_type_id");
                                String typename = jsonObject.getString("type_name");
                                String clientid = jsonObject.getString("client_id");
                                String clientname = jsonObject.getString("client_name");
                                String proritysid = jsonObject.getString("prority_id");
                                String tododatetime = jsonObject.getString("todo_datetime");
                                String todomodeid = jsonObject.getString("todo_mode_id");
                                String modename = jsonObject.getString("mode_name");
                                String assignedusersid = jsonObject.getString("assigned_user_id");
                                String todostatusid = jsonObject.getString("todo_status_id");


                                String fullname = jsonObject.getString("full_name");
                                String statusname = jsonObject.getString("status_name");
                                String companyid = jsonObject.getString("company_id");
                                String title = jsonObject.getString("title");
                                String statusid = jsonObject.getString("status_id");
                                String createduserid = jsonObject.getString("created_user_id");
                                String createddate = jsonObject.getString("created_date");
                                String updateddate = jsonObject.getString("updated_date");
                                String updateduserid = jsonObject.getString("updated_user_id");

                                String newStatusId = todostatusid;
                                String newStatusName = statusname;

                                if (rbOpen.isChecked()) {
                                    newStatusId = "1";
                                    newStatusName = "Open";
                                }

                                if (rbClose.isChecked()) {
                                    if (strCreatedUserId.equals(Loggeduserid)) {
                                        newStatusId = "3";
                                        newStatusName = "Close";
                                    } else {
                                        newStatusId = "2";
                                        newStatusName = "Requesting for Closing";
                                    }
                                }

                                todostatusid = newStatusId;
                                statusname = newStatusName;

                                updatetodo(todomasterid, todotypeid, typename, clientid, clientname, proritysid, title, tododatetime, todomodeid, modename, assignedusersid, fullname, todostatusid, statusname, comments, companyid, statusid, createduserid, createddate, updateduserid, updateddate);

                            }

                        } catch (JSONException e) {
                            avlProgress.setVisibility(View.GONE);
                            Log.e("gettododetailsbyid", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                avlProgress.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    private void updatetodo(final String todo_master_id, final String todo_type_id, final String type_name, final String client_id, final String client_name, final String prority_id, final String title, final String todo_datetime, final String todo_mode_id, final String mode_name, final String assigned_user_id, final String full_name, String todo_status_id, String status_name, final String commentsvalues, final String company_id, final String status_id, final String created_user_id, final String created_date, final String updated_user_id, final String updated_date) {

        avlProgress.setVisibility(View.VISIBLE);

        String url = Config.LITE_URL_DEFAULT + "TodoUpdate/" + sessionLite.getliteCompanyid() + "/" + sessionLite.getliteUserid();

        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                avlProgress.setVisibility(View.GONE);

                try {
                    if (!response.isEmpty()) {
                        // The reply only has to parse as a JSON object. If it does not, the
                        // JSONException branch shows the parser message in a toast instead of the
                        // success toast.
                        new JSONObject(response);

                        Toast.makeText(TodoDetActivity.this, "Todo Updated", Toast.LENGTH_SHORT).show();
                        // Dismiss current todo
                        completetododialogue.dismiss();

                        getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                    }
                } catch (JSONException e) {
                    avlProgress.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "jsonError: " + e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    avlProgress.setVisibility(View.GONE);
                    Log.e("updatetodo", e.getMessage());
                }
            }

        };

        Response.ErrorListener responseErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog still closes, so the typed comment and the status
                // choice are discarded.
                completetododialogue.dismiss();
                avlProgress.setVisibility(View.GONE);
            }
        };

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, responseListener, responseErrorListener) {

            @Override
            protected Map<String, String> getParams() {
                return null;
            }

            @Override
            public byte[] getBody() {
                try {
                    JSONArray jsonArray = new JSONArray();
                    todolistobject = new JSONObject();

                    todolistobject.put("todo_master_id", todo_master_id);
                    todolistobject.put("todo_type_id", todo_type_id);
                    todolistobject.put("type_name", type_name);
                    todolistobject.put("client_id", client_id);
                    todolistobject.put("client_name", client_name);
                    todolistobject.put("prority_id", prority_id);
                    todolistobject.put("title", title);
                    todolistobject.put("todo_datetime", todo_datetime);
                    todolistobject.put("todo_mode_id", todo_mode_id);
                    todolistobject.put("mode_name", mode_name);
                    todolistobject.put("assigned_user_id", assigned_user_id);
                    todolistobject.put("full_name", full_name);
                    todolistobject.put("todo_status_id", todo_status_id);
                    todolistobject.put("status_name", status_name);
                    todolistobject.put("comments", commentsvalues);
                    todolistobject.put("company_id", company_id);
                    todolistobject.put("status_id", status_id);
                    todolistobject.put("created_user_id", created_user_id);
                    todolistobject.put("created_date", created_date);
                    todolistobject.put("updated_user_id", updated_user_id);
                    todolistobject.put("updated_date", updated_date);
                    todolistobject.put("updated_user_id", updated_user_id);
                    // assigned_users is always sent as an empty array from this screen.
                    todolistobject.put("assigned_users", jsonArray);

                    try {
                        // When a clip exists, it is read whole, Base64-encoded into record_1, and
                        // its seconds value from getDuration goes into duration.
                        if(outputFile.length() > 0) {
                            File file = new File(outputFile);
                            voice = voicetoString(file);
                            duration = getDuration(outputFile);
                        } else {
                            voice = "";
                            duration = "";
                        }
                    } catch (Exception e) {
                        Log.e("vDuration", e.getMessage());
                    }

                    todolistobject.put("duration", duration);
                    todolistobject.put("record_1", voice);

                } catch (JSONException je) {
                    Log.e("JsonException", je.toString());
                } catch (Exception e) {
                    Log.e("updatetodo", e.getMessage());
                }
                return todolistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);


        // Requests wait up to 60000 ms and are retried once with Volley's default backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * The request body is built from the activity's filter fields and the current intPage.
     */
    private void getToDoList(String strUserId, String strStatusId, String strTypeId, String strSearchGrid) {
        Log.e( "strAssignedUserId",strAssignedUserId);
        // A "0" assigned user is replaced with the session user id, and the field itself is
        // overwritten, so later calls keep that id. After the filter dialog's Apply clears the
        // assigned user, the request therefore still goes out for the signed-in user.
        if (strAssignedUserId.equals("0"))
            strAssignedUserId = String.valueOf(sessionLite.getliteUserid());

        Log.e( "strAssignedUserId",strAssignedUserId);

        avlProgress.setVisibility(View.VISIBLE);
        txtNoResult.setVisibility(View.GONE);

        UserListBody userListBody = new UserListBody();
        // The same strDate is sent as both ends of the range, so the date filter selects a single
        // day. An empty value sends an empty range.
        userListBody.search_grid = listSelected;
        userListBody.S_FromDate = strDate;
        userListBody.S_ToDate = strDate;
        userListBody.S_user_id = strAssignedUserId;
        userListBody.todo_status_id = strToDoStatusId;
        userListBody.todo_type_id = strToDoTypeId;
        userListBody.S_todo_priority_id = strToDoPriorityId;
        userListBody.S_todo_mode_id = strToDoModeId;
        userListBody.S_created_user_id = strToDoCreatedUser;
        userListBody.S_client_id = strClientId;
        userListBody.S_title_comment = strQry;
        userListBody.login_user_id = String.valueOf(sessionLite.getliteUserid());

        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        String objBody = new Gson().toJson(userListBody);

        Log.e("companyId", companyId);
        Log.e("getUserList body", objBody);

        apiInterface.getTodoLists(companyId, String.valueOf(intPage), userListBody).enqueue(new Callback<ToDoListResp>() {
            @Override
            public void onResponse(Call<ToDoListResp> call, retrofit2.Response<ToDoListResp> response) {
                avlProgress.setVisibility(View.GONE);

                if (response.isSuccessful()) {

                    // On later pages only the rows are appended, and the summary and user groups
                    // from page 0 are kept. Page 0 replaces the whole object, including those
                    // lists.
                    if (intPage > 0) toDoListResp.list.addAll(toDoListResp.list.size(), response.body().list);
                    else toDoListResp = response.body();

                    toDoFilterAdapter.setList(toDoListResp.list);
                    toDoFilterAdapter.notifyDataSetChanged();

                    if (toDoListResp.list.size() == 0)
                        txtNoResult.setVisibility(View.VISIBLE);

                    // Set Counts
                    if (toDoListResp.todo_type_summery.size() > 0) {
                        txtOpen.setText(toDoListResp.todo_type_summery.get(0).open_count);
                        txtToday.setText(toDoListResp.todo_type_summery.get(0).Todays_count);
                        txtPending.setText(toDoListResp.todo_type_summery.get(0).pending_count);
                        txtAll.setText(toDoListResp.todo_type_summery.get(0).All_count);
                    }

                    // The user strip is the first group's user list. The loop swaps the signed-in
                    // user into position 0; for example [A, B, Me] becomes [Me, B, A]. If that
                    // user is already first, both set calls write the same element back.
                    mUsersList = toDoListResp.Group_wise.get(0).Group_wise_user;
                    if (!mUsersList.isEmpty()) {
                        ToDoListResp.Group_wise_user user = mUsersList.get(0);
                        String loggedUser = String.valueOf(sessionLite.getliteUserid());
                        for (int i = 0; i < mUsersList.size(); i++) {
                            if (mUsersList.get(i).assigned_user_id.equals(loggedUser)) {
                                mUsersList.set(0, mUsersList.get(i));
                                mUsersList.set(i, user);
                            }
                        }
                    }
                    //Set Recycler - Users
                    toDoUsersAdapter.setList(mUsersList);
                    toDoUsersAdapter.notifyDataSetChanged();
                    if (mUsersList.size() == 0) {
                        usersRecycler.setVisibility(View.GONE);
                        id_bottom_layout_line_h.setVisibility(View.GONE);
                    } else {
                        usersRecycler.setVisibility(View.VISIBLE);
                        id_bottom_layout_line_h.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ToDoListResp> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                txtNoResult.setVisibility(View.VISIBLE);

                Log.e("getToDoList", "onFailure - " + t.getMessage());
            }
        });
    }

    /**
     * Builds the filter dialog. Each row opens the shared bottom sheet with only its own list
     * visible, and a pick there writes straight into the matching strXxx field and label. Nothing
     * reloads until Apply or Cancel. initBottomDialog must run before a row is tapped.
     */
    private void initFilterDialog() {
        filterDialog = new Dialog(this);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dlg_todo_filter);

        txtAssignedUser = filterDialog.findViewById(R.id.id_assigned_user_txt);
        txtAssignedStatus = filterDialog.findViewById(R.id.id_assigned_status_txt);
        RelativeLayout layoutAssignedStatus = filterDialog.findViewById(R.id.id_assigned_status_layout);
        txtAssignedType = filterDialog.findViewById(R.id.id_assigned_type_txt);
        txtAssignedPriority = filterDialog.findViewById(R.id.id_todo_add_priority_txt);
        txtAssignedMode = filterDialog.findViewById(R.id.id_todo_add_mode_txt);
        txtDate = filterDialog.findViewById(R.id.id_todo_add_date_txt);
        final CheckBox chkAssignedUser = filterDialog.findViewById(R.id.id_assigned_user_check);
        final CheckBox chkCreatedUser = filterDialog.findViewById(R.id.id_created_user_check);

        RelativeLayout layoutDate = filterDialog.findViewById(R.id.id_todo_filter_date_layout);
        RelativeLayout layoutType = filterDialog.findViewById(R.id.id_assigned_type_layout);
        RelativeLayout layoutAssignedUser = filterDialog.findViewById(R.id.id_assigned_user_layout);
        RelativeLayout layoutPriority = filterDialog.findViewById(R.id.id_todo_add_priority_layout);
        RelativeLayout layoutMode = filterDialog.findViewById(R.id.id_todo_add_mode_layout);

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDate();
            }
        });

        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewType.setVisibility(View.VISIBLE);
                recyclerViewUsers.setVisibility(View.GONE);
                recyclerViewStatus.setVisibility(View.GONE);
                recyclerViewPriority.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.GONE);
                txtHeading.setText("TODO TYPE");
                bottomFilterSheet.show();
            }
        });

        layoutAssignedUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewStatus.setVisibility(View.GONE);
                recyclerViewUsers.setVisibility(View.VISIBLE);
                recyclerViewType.setVisibility(View.GONE);
                recyclerViewPriority.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.GONE);
                txtHeading.setText("ASSIGNED USERS");
                bottomFilterSheet.show();
            }
        });

        layoutAssignedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewStatus.setVisibility(View.VISIBLE);
                recyclerViewUsers.setVisibility(View.GONE);
                recyclerViewType.setVisibility(View.GONE);
                recyclerViewPriority.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.GONE);
                txtHeading.setText("TODO STATUS");
                bottomFilterSheet.show();
            }
        });

        layoutPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewStatus.setVisibility(View.GONE);
                recyclerViewUsers.setVisibility(View.GONE);
                recyclerViewType.setVisibility(View.GONE);
                recyclerViewPriority.setVisibility(View.VISIBLE);
                recyclerViewMode.setVisibility(View.GONE);
                txtHeading.setText("TODO PRIORITY");
                bottomFilterSheet.show();
            }
        });

        layoutMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerViewStatus.setVisibility(View.GONE);
                recyclerViewUsers.setVisibility(View.GONE);
                recyclerViewType.setVisibility(View.GONE);
                recyclerViewPriority.setVisibility(View.GONE);
                recyclerViewMode.setVisibility(View.VISIBLE);
                txtHeading.setText("TODO MODE");
                bottomFilterSheet.show();
            }
        });

        Button btnCancel = filterDialog.findViewById(R.id.id_filter_cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel resets the filters and labels to "All", restores the default checkbox
                // state and reloads from page 0.
                strAssignedUserId = "0";
                strToDoCreatedUser = "0";
                strToDoStatusId = "0";
                strToDoTypeId = "0";
                strToDoPriorityId = "0";
                strToDoModeId = "0";
                strDate = "";

                txtAssignedUser.setText("All");
                txtAssignedStatus.setText("All");
                txtAssignedType.setText("All");
                txtAssignedPriority.setText("All");
                txtAssignedMode.setText("All");
                txtDate.setText("All");

                chkCreatedUser.setChecked(false);
                chkAssignedUser.setChecked(true);

                filterDialog.dismiss();

                intPage = 0;
                es.resetState();
                getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);

                isFilter = false;
                imgFilter.setBackgroundResource(R.drawable.ic_filter);
            }
        });

        Button btnApply = filterDialog.findViewById(R.id.id_filter_apply_btn);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    intPage = 0;
                    es.resetState();

                    // The created-user checkbox copies the picked user into the created-user
                    // filter. Unchecking the assigned-user box clears that filter. For example,
                    // picking user X with created checked and assigned unchecked sends
                    // S_created_user_id X.
                    if (chkCreatedUser.isChecked())
                        strToDoCreatedUser = strAssignedUserId;
                    else
                        strToDoCreatedUser = "0";

                    if (!chkAssignedUser.isChecked())
                        strAssignedUserId = "0";

                    getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
                    filterDialog.dismiss();

                    // isFilter and the filter icon mark that a filter was applied; Cancel restores
                    // both.
                    isFilter = true;

                    imgFilter.setBackgroundResource(R.drawable.ic_is_filter);
                } catch (Exception e) {
                    Log.e("btnApply", e.getMessage());
                }
            }
        });
    }

    private void updateFCM() {
        // Sends the user id and the notification id from the intent. The reply is only logged.
        apiInterface.updateFCM(Userid, Notificationid).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, retrofit2.Response<Integer> response) {
                if (response.isSuccessful()) {
                    Log.e("getUpdateFCM", "onResponse " + response.body());
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("getUpdateFCM", "onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Builds the shared bottom sheet with five lists (users, status, type, priority, mode). Each
     * list has its own adapter and click handler, and a pick sets the field and label in the
     * filter dialog and closes the sheet. Each handler indexes its list field, which the fetch
     * callbacks reassign to the adapter's current list.
     */
    private void initBottomDialog() {
        bottomFilterSheet = new BottomSheetDialog(this);
        bottomFilterSheet.setContentView(R.layout.dlg_bottom_todo_filter);

        txtHeading = bottomFilterSheet.findViewById(R.id.id_heading_txt);
        recyclerViewUsers = bottomFilterSheet.findViewById(R.id.id_recycler_view_users);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(bottomFilterSheet.getContext()));
        recyclerViewUsers.setHasFixedSize(true);
        recyclerViewUsers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        assignedUsersList = new ArrayList<>();
        assignedUserAdapter = new AssignedUserAdapter(this, assignedUsersList, 0);
        recyclerViewUsers.addItemDecoration(new DividerItemDecoration(bottomFilterSheet.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewUsers.setAdapter(assignedUserAdapter);
        assignedUserAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                AssignedUsers assignedUser = assignedUsersList.get(pos);
                txtAssignedUser.setText(assignedUser.full_name);
                strAssignedUserId = assignedUser.user_id;
                bottomFilterSheet.dismiss();
            }
        });

        recyclerViewStatus = bottomFilterSheet.findViewById(R.id.id_recycler_view_status);
        recyclerViewStatus.setLayoutManager(new LinearLayoutManager(bottomFilterSheet.getContext()));
        recyclerViewStatus.setHasFixedSize(true);
        recyclerViewStatus.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        toDoStatusList = new ArrayList<>();
        toDoStatusAdapter = new ToDoStatusAdapter(this, toDoStatusList);
        recyclerViewStatus.addItemDecoration(new DividerItemDecoration(bottomFilterSheet.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewStatus.setAdapter(toDoStatusAdapter);
        toDoStatusAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                ToDoStatus toDoStatus = toDoStatusList.get(pos);
                txtAssignedStatus.setText(toDoStatus.status_name);
                strToDoStatusId = toDoStatus.todo_status_id;
                bottomFilterSheet.dismiss();
            }
        });

        recyclerViewType = bottomFilterSheet.findViewById(R.id.id_recycler_view_type);
        recyclerViewType.setLayoutManager(new LinearLayoutManager(bottomFilterSheet.getContext()));
        recyclerViewType.setHasFixedSize(true);
        recyclerViewType.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        toDoTypeList = new ArrayList<>();
        toDoTypeAdapter = new ToDoTypeAdapter(this, toDoTypeList);
        recyclerViewType.addItemDecoration(new DividerItemDecoration(bottomFilterSheet.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewType.setAdapter(toDoTypeAdapter);
        toDoTypeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                ToDoType todoType = toDoTypeList.get(pos);
                txtAssignedType.setText(todoType.type_name);
                strToDoTypeId = todoType.todo_type_id;
                bottomFilterSheet.dismiss();
            }
        });

        recyclerViewPriority = bottomFilterSheet.findViewById(R.id.id_recycler_view_priority);
        recyclerViewPriority.setLayoutManager(new LinearLayoutManager(bottomFilterSheet.getContext()));
        recyclerViewPriority.setHasFixedSize(true);
        recyclerViewPriority.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        toDoPriorityList = new ArrayList<>();
        toDoPriorityAdapter = new ToDoPriorityAdapter(this, toDoPriorityList);
        recyclerViewPriority.addItemDecoration(new DividerItemDecoration(bottomFilterSheet.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewPriority.setAdapter(toDoPriorityAdapter);
        toDoPriorityAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                ToDoPriority priority = toDoPriorityList.get(pos);
                txtAssignedPriority.setText(priority.priority_name);
                strToDoPriorityId = priority.priority_id;
                bottomFilterSheet.dismiss();
            }
        });

        recyclerViewMode = bottomFilterSheet.findViewById(R.id.id_recycler_view_mode);
        recyclerViewMode.setLayoutManager(new LinearLayoutManager(bottomFilterSheet.getContext()));
        recyclerViewMode.setHasFixedSize(true);
        recyclerViewMode.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        toDoModeList = new ArrayList<>();
        toDoModeAdapter = new ToDoModeAdapter(this, toDoModeList);
        recyclerViewMode.addItemDecoration(new DividerItemDecoration(bottomFilterSheet.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewMode.setAdapter(toDoModeAdapter);
        toDoModeAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                ToDoMode mode = toDoModeList.get(pos);
                txtAssignedMode.setText(mode.mode_name);
                strToDoModeId = mode.mode_id;
                bottomFilterSheet.dismiss();
            }
        });
    }

    private void getTodolistG() {
        avlProgress.setVisibility(View.VISIBLE);
        String url = Config.LITE_URL_DEFAULT + "GetTodoLists/" + Companyid + "/" + Loggeduserid;
        todolist.clear();

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        avlProgress.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // Getting JSON Array node
                            JSONArray jsonArray = jsonObj.getJSONArray("List");

                            // looping through all todos
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject readings = jsonArray.getJSONObject(j);

                                // Storing each json item in variable
                                String title = readings.getString("title");
                                String full_name = readings.getString("full_name");
                                String statusId = readings.getString("todo_status_id");
                                String statusName = readings.getString("status_name");


                                String due_date = readings.getString("todo_datetime");
                                String createdUserId = readings.getString("created_user_id");
                                String todoMasterId = readings.getString("todo_master_id");
                                String assignedusers = readings.getString("assigned_user_id");


                                TodolistBean todolistBean = new TodolistBean(title, full_name, due_date, statusName, statusId, todoMasterId, assignedusers, createdUserId);

                                // adding todo to the list
                                todolist.add(todolistBean);
                            }

                            todorecyclerview.setAdapter(todolistadapter);
                            todolistadapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            avlProgress.setVisibility(View.GONE);
                            Log.e("getTodolist", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                avlProgress.setVisibility(View.GONE);
                txtNoResult.setVisibility(View.VISIBLE);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Fills the completion dialog's spinner from GetTodoStatus. The creator does not see status id
     * "2" and other users do not see "3". The spinner is then moved to the entry whose id matches
     * statusidvalue.
     */
    private void getStatus(final String statusidvalue, final String createduseridvalue) {
        avlProgress.setVisibility(View.VISIBLE);
        statusList = new ArrayList<>();

        String url = Config.LITE_URL_DEFAULT + "GetTodoStatus/" + sessionLite.getliteCompanyid();

        final StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        avlProgress.setVisibility(View.GONE);
                        try {

                            jarryStatus = new JSONArray(response);

                            int statusCount = jarryStatus.length();
                            if (statusCount > 0) {
                                for (int i = 0; i < statusCount; i++) {
                                    if (Loggeduserid.equals(createduseridvalue)) {
                                        if (!jarryStatus.getJSONObject(i).getString("todo_status_id").equals("2"))
                                            statusList.add(jarryStatus.getJSONObject(i).getString("status_name"));
                                    } else {
                                        if (!jarryStatus.getJSONObject(i).getString("todo_status_id").equals("3"))
                                            statusList.add(jarryStatus.getJSONObject(i).getString("status_name"));
                                    }
                                }
                            }

                            statusAdapter = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.spinner_customized_layout, statusList);
                            statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                            status.setAdapter(statusAdapter);
                            statusAdapter.notifyDataSetChanged();

                            if (statusCount > 0) {
                                for (int i = 0; i < statusCount; i++) {
                                    if (jarryStatus.getJSONObject(i).getString("todo_status_id").equals(statusidvalue)) {
                                        status.setSelection(i + 1);
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            avlProgress.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                avlProgress.setVisibility(View.GONE);
            }


        });
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * The search view is bound to the menu's search item. The item is hidden in dashboard mode,
     * where the list cannot be searched or paged.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_todo_activity_menu, menu);
        MenuItem item = menu.findItem(R.id.id_action_search);
        materialSearchView.setMenuItem(item);

        if (isFromHomeDashBoard)
            item.setVisible(false);

        return true;
    }

    private void gotoNewToDo() {
        finish();
        Intent todo = new Intent(this, TodoAddActivity.class);
        // Only a screen opened from "Checkin" passes the client on; master_id "0" with is_editable
        // "0" opens an empty form.
        if (activity.equals("Checkin")) {
            todo.putExtra("pagename", "fromcheckin_todolist");
            todo.putExtra("clientid", checkinclientid);
            todo.putExtra("clientname", checkinclientname);
        } else
            todo.putExtra("pagename", "frommain_todolist");

        todo.putExtra("master_id", "0");
        todo.putExtra("is_editable", "0");
        todo.putExtra("function", function);
        startActivity(todo);
    }

    private void goToWhatsApp() {
        // The sharing fragment is added over the list container and placed on the back stack under
        // the "FACT_TAG" tag, and only when there are rows to share.
        if (toDoListResp.list.size() > 0)
            getSupportFragmentManager().beginTransaction().add(R.id.id_activity_todo_list, new ToDoFilterFr(), "FACT_TAG").addToBackStack("FACT_TAG").commit();
        else
            showSnackBar(mLayoutMain, "Empty List");
    }

    private void showSnackBar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        // The empty action still gives the snackbar an OK button that dismisses it. The later
        // setDuration of 10000 ms replaces LENGTH_LONG.
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    private void goToFilter() {
        // Opening the filter clears the search text and the date filter. filterDialog is built in
        // onResume, so this needs a resume to have happened first.
        strQry = "";
        txtDate.setText("All");
        strDate = "";
        filterDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.id_action_filter:
                goToFilter();
                return true;

            // Search returns true without further action, because the bound MaterialSearchView
            // handles the expand.
            case R.id.id_action_search:
                break;

            case R.id.id_action_whatsapp:
                goToWhatsApp();
                break;

            case R.id.action_addtodo:
                gotoNewToDo();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* Retrofit Services */
    private void getAssignedUsers() {
        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        String userId = String.valueOf(sessionLite.getliteUserid());

        apiInterface.getAssignedUsers(companyId, userId, "todo").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, retrofit2.Response<List<AssignedUsers>> response) {
                if (response.isSuccessful()) {
                    assignedUsersList = response.body();
                    AssignedUsers assignedUser = new AssignedUsers();
                    assignedUserAdapter.setList(assignedUsersList);
                    assignedUser.full_name = "All";
                    assignedUser.user_id = "0";
                    assignedUsersList.add(assignedUser);
                    assignedUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
            }
        });
    }

    private void getToDoStatusList() {
        String companyId = String.valueOf(sessionLite.getliteCompanyid());

        apiInterface.getTodoStatus(companyId).enqueue(new Callback<List<ToDoStatus>>() {
            @Override
            public void onResponse(Call<List<ToDoStatus>> call, retrofit2.Response<List<ToDoStatus>> response) {
                if (response.isSuccessful()) {
                    toDoStatusList = response.body();
                    toDoStatusAdapter.setList(toDoStatusList);
                    ToDoStatus toDoStatus = new ToDoStatus();
                    toDoStatus.status_name = "All";
                    toDoStatus.todo_status_id = "0";
                    toDoStatusList.add(toDoStatus);
                    toDoStatusAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ToDoStatus>> call, Throwable t) {
            }
        });
    }

    private void getToDoTypeList() {
        String companyId = String.valueOf(sessionLite.getliteCompanyid());

        apiInterface.getTodoTypes(companyId).enqueue(new Callback<List<ToDoType>>() {
            @Override
            public void onResponse(Call<List<ToDoType>> call, retrofit2.Response<List<ToDoType>> response) {
                if (response.isSuccessful()) {
                    toDoTypeList = response.body();
                    ToDoType todoType = new ToDoType();
                    todoType.type_name = "All";
                    todoType.todo_type_id = "0";
                    toDoTypeList.add(todoType);
                    toDoTypeAdapter.setList(toDoTypeList);
                    toDoTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ToDoType>> call, Throwable t) {
                Log.e("getToDoTypeList", t.getMessage());
            }
        });
    }

    private void getPriorityList() {
        String companyId = String.valueOf(sessionLite.getliteCompanyid());

        apiInterface.getPriority(companyId).enqueue(new Callback<List<ToDoPriority>>() {
            @Override
            public void onResponse(Call<List<ToDoPriority>> call, retrofit2.Response<List<ToDoPriority>> response) {
                if (!response.isSuccessful()) return;
                toDoPriorityList = response.body();
                ToDoPriority toDoPriority = new ToDoPriority();
                toDoPriority.priority_name = "All";
                toDoPriority.priority_id = "0";
                toDoPriorityList.add(toDoPriority);
                toDoPriorityAdapter.setList(toDoPriorityList);
                toDoPriorityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ToDoPriority>> call, Throwable t) {
                Log.e("getPriorityList", t.getMessage());
            }
        });
    }

    private void getModeList() {
        String companyId = String.valueOf(sessionLite.getliteCompanyid());

        apiInterface.getModeList(companyId).enqueue(new Callback<List<ToDoMode>>() {
            @Override
            public void onResponse(Call<List<ToDoMode>> call, retrofit2.Response<List<ToDoMode>> response) {
                toDoModeList = response.body();
                toDoModeAdapter.setList(toDoModeList);
                toDoModeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ToDoMode>> call, Throwable t) {
                Log.e("getModeList", t.getMessage());
            }
        });
    }

    private void updateDate() {
        // The picker opens on the last picked date. Its result reaches dateListener, which
        // onResume assigns.
        new DatePickerDialog(this, dateListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        // Calendar months are zero-based but MM prints them one-based, so day 5 in month index 2
        // prints as "05-03-" followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String dtSelected = sdf.format(dateTime.getTime());
        txtDate.setText(dtSelected);
        strDate = dtSelected;
    }

    @Override
    protected void onResume() {
        try {
            Intent intent = getIntent();

            flag = intent.getStringExtra("flag");

            // When the "flag" extra is "0", the "notificationid" extra is reported through
            // updateFCM. This runs on every resume while the same intent is in place.
            if (flag != null && flag.equals("0")) {
                Notificationid = intent.getStringExtra("notificationid");
                updateFCM();
            }
        } catch (Exception e) {
            Log.e("onCreate", e.getMessage());
        }

        super.onResume();

        // The dialogs are rebuilt and every lookup list is fetched again on each resume, so the
        // filter dialog always starts with "All" labels.
        initFilterDialog();
        initBottomDialog();

        getAssignedUsers();
        getToDoStatusList();
        getToDoTypeList();
        getPriorityList();
        getModeList();

        // Each resume resets to the Open tile's value with no filters, matching the highlight set
        // in onCreate.
        listSelected = "6";
        setHeadingColor(layoutOpen, txtOpen, id_todo_heading_open);
        clearFilter();
        intPage = 0;

        // Dashboard mode hides the spinner, user strip, bottom bar and tiles and shows the
        // alternate layout. The list from onCreate stays as it is and is not reloaded.
        if (isFromHomeDashBoard) {
            avlProgress.setVisibility(View.GONE);
            usersRecycler.setVisibility(View.GONE);
            id_bottom_layout.setVisibility(View.GONE);
            layoutOpen.setVisibility(View.GONE);
            layoutPending.setVisibility(View.GONE);
            layoutToday.setVisibility(View.GONE);
            layoutAll.setVisibility(View.GONE);
            onofflinearLayout.setVisibility(View.VISIBLE);
        } else {
            es.resetState();
            getToDoList(strAssignedUserId, strToDoStatusId, strToDoTypeId, listSelected);
            onofflinearLayout.setVisibility(View.GONE);
        }

        // Writes the picked year, month and day into dateTime and then formats the label and
        // strDate from it.
        dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateTime.set(Calendar.YEAR, year);
                dateTime.set(Calendar.MONTH, monthOfYear);
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
    }

    /**
     * Turns taps and long presses on RecyclerView children into ClickListener calls with the
     * adapter position. onSingleTapUp returns true so that a tap makes onTouchEvent report the
     * gesture and onClick fires.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final ClickListener clicklistener;
        private final GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never intercepts, so child views still receive their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Posts a check-in to UpdateCheckIn with the last fix and mClentId. On a "success" credencial
     * it acts by type: "1" and "2" set duty on or off, "3" marks a general check-in, "4" only
     * shows a toast, and "5" stores the client in the session and opens the client checked-in
     * screen.
     */
    public void sendActivitySummary(String check_type_id) {
        avlProgress.setVisibility(View.VISIBLE);

        Log.e("wherearewe?", "insideactivitysummary");

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The timestamp is taken when the request is created, not when Volley sends the body.
        String formatteddate = df.format(now);

        String url = Config.LITE_URL_DEFAULT + "UpdateCheckIn";
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        avlProgress.setVisibility(View.GONE);

                        Log.e("check_type_id?", check_type_id);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String credencial = jsonObject.getString("credencial");

                            if (credencial.equals("success")) {

                                Log.e("check_type_id?", check_type_id);

                                if (check_type_id.equals("1")) {
                                    Toast.makeText(TodoDetActivity.this, "On duty", Toast.LENGTH_SHORT).show();
                                    sessionLite.setDuty(true);
                                } else if (check_type_id.equals("2")) {
                                    Toast.makeText(TodoDetActivity.this, "Off duty", Toast.LENGTH_SHORT).show();
                                    sessionLite.setDuty(false);
                                } else if (check_type_id.equals("3")) {
                                    sessionLite.setgeneralcheckin(true);
                                    Toast.makeText(TodoDetActivity.this, "Checked In (General)", Toast.LENGTH_SHORT).show();
                                } else if (check_type_id.equals("4")) {
                                    Toast.makeText(TodoDetActivity.this, "Checked Out (General)", Toast.LENGTH_SHORT).show();
                                } else if (check_type_id.equals("5")) {
                                    // client check in
                                    Intent i = new Intent(TodoDetActivity.this, Client_checkedin_Activity.class);
                                    i.putExtra("checkouttype", "client");
                                    sessionLite.setCheckedinclientid(mClentId);
                                    sessionLite.setCheckedinclientname(mClentName);
                                    i.putExtra("clientidiscoming", mClentId);
                                    i.putExtra("clientnameiscoming", mClentName);
                                    i.putExtra("function", "as_clientcheckin_fromclientlistbottom");
                                    startActivity(i);
                                    sessionLite.setlitesearchquery("");
                                    sessionLite.setCheckInFromToDo(true);
                                    // After a client check-in this screen finishes, so back
                                    // navigation from the client screen skips the list.
                                    finish();
                                }

                                // Any successful reply marks the user on duty, including a type
                                // "2" reply that has just set it off.
                                sessionLite.setDuty(true);


                            }

                        } catch (JSONException e) {
                            avlProgress.setVisibility(View.GONE);
                            Toast.makeText(TodoDetActivity.this, "ActivityJSON " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                avlProgress.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return null;
            }

            @Override
            public byte[] getBody() {

                try {

                    summarybodyobject.put("company_id", sessionLite.getliteCompanyid());
                    summarybodyobject.put("client_id", mClentId);
                    summarybodyobject.put("user_id", sessionLite.getliteUserid());
                    summarybodyobject.put("visit_type_id", "0");
                    summarybodyobject.put("system_date_time", "");
                    summarybodyobject.put("visit_mode_id", "0");
                    summarybodyobject.put("actual_date_time", formatteddate);
                    summarybodyobject.put("comments", "");
                    summarybodyobject.put("check_type_id", check_type_id);
                    // lat and lng are the strings stored by the last location success; status_id
                    // goes out as a JSON number, not a string.
                    summarybodyobject.put("lat", latitude);
                    summarybodyobject.put("lng", longitude);
                    summarybodyobject.put("status_id", 1);



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return summarybodyobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        AppController.getInstance().addToRequestQueue(strReq);
    }
}
