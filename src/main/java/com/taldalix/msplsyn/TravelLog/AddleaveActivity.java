/*
 * Lets a user page through leave requests in a list filtered by status tabs, and add or edit a
 * leave in a form that replaces the list on screen, with an optional image attached. onCreate
 * binds the views, starts the dropdown and user loads, and wires every listener; the menu items
 * and onBackPressed switch between list and form by visibility, and the save item's visibility
 * marks the form as open. Spinner listeners copy ids from the parsed JSON arrays into string
 * fields, which the save path reads together with the form text to build a request body. A
 * captured or picked image is re-encoded as JPEG and uploaded as base64, and the file name the
 * server returns is attached on the next save. The fields mPage, mStrUserId and mStrSearchGrid are
 * shared by every path that reloads the history through getLeaveHistory.
 */
package com.taldalix.msplsyn.TravelLog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.Common.Adapters.AssignedUserAdapter;
import com.taldalix.msplsyn.Common.Adapters.LeaveHistoryAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.InsertLeaveBody;
import com.taldalix.msplsyn.Common.Model.InsertLeaveResp;
import com.taldalix.msplsyn.Common.Model.LeaveByIdResp;
import com.taldalix.msplsyn.Common.Model.LeaveHistoryBody;
import com.taldalix.msplsyn.Common.Model.LeaveHistoryResp;
import com.taldalix.msplsyn.Common.Model.LeaveReqBody;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodResp;
import com.taldalix.msplsyn.Common.Model.UploadedFilesResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.FilePath;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity directly, yet every Retrofit call goes through the static
 * BaseActivity.apiInterface, and the Volley calls go through the AppController request queue.
 */
public class AddleaveActivity extends AppCompatActivity {

    /**
     * The simple class name prefixes Logcat entries, and errorLog puts it in front of the module
     * name sent to the server.
     */
    private static final String TAG = AddleaveActivity.class.getSimpleName();

    private LinearLayout commentslayout, leaveStatusLayout, leaveHistoryLaout;
    private ConstraintLayout leaveAddLayout;
    private TextView textview57, tvfromdate, tvtodate, tvtotaldays;
    private EditText edcomments, edreason;
    private Spinner spfromstatusspinner, sptypespinner, sptostatusspinner, spleavestatusspinner, statusspinner, spuserspinner;

    /**
     * Cached in onCreateOptionsMenu and toggled to switch between list mode (add and search shown)
     * and form mode (save shown); they are null until the menu has been created.
     */
    private MenuItem cMenuItemSave, cMenuItemAdd, cmenuitemall, cmenuitemsearch;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Both are read from the launch intent in onResume; only a flag of "0" makes updateFCM send
     * Notificationid.
     */
    private String Notificationid, flag;

    private ImageView imgNoResult,  fileUploadImageView, uploadedFileImageView, cameraImageView, imageViewInDlg;
    private TextView txtWaitingH, txtApprovedH, txtRejectedH, txtAllH, id_todo_heading_waiting_h, id_todo_heading_approved_h, id_todo_heading_rejected_h, id_todo_heading_all_h, showUploadedFilesTv;
    private LinearLayout layoutWaiting, layoutApproved, layoutRejected, layoutAll;
    /**
     * The history row last tapped for edit. UpdateLeaveNew takes its master id and user id, so the
     * edit click has to set it before a save with bEdit true.
     */
    private com.taldalix.msplsyn.Common.Model.LeaveHistoryResp.Datum leaveHistoryResp;
    /**
     * This is the same list object that setList hands to leaveHistoryAdapter, so a tapped row
     * position indexes it directly. getLeaveHistory replaces it on page 0 and appends to it on
     * later pages.
     */
    private List<LeaveHistoryResp.Datum> historyRespList;
    private LeaveHistoryAdapter leaveHistoryAdapter;
    /**
     * Drives paging. onLoadMore sets mPage and fetches, and every fresh filter calls resetState
     * and sets mPage to 0 so that the next response replaces the list instead of appending to it.
     */
    private EndlessRecyclerViewScrollListener mScroll;
    /**
     * mAssignedUserDialog is created only outside standard mode; showUploadedImagesDlg is built
     * once in onCreate and only shown or dismissed afterwards.
     */
    private Dialog mAssignedUserDialog, showUploadedImagesDlg;
    private AssignedUserAdapter mAssignedUserAdapter;
    /**
     * mstruserid holds the user last picked in the assigned-user dialog, and the tab click
     * handlers compare it with mStrUserId. Userid is the session user id as a string, sent by the
     * upload and updateFCM calls.
     */
    private String mstruserid, Userid;
    private View fileNameView;
    /**
     * Both launchers are registered in onCreate, because registerForActivityResult must run before
     * the activity starts; startCamera and showFileChooser launch them.
     */
    private ActivityResultLauncher<Intent> cameraActivityResult, fileExploreActivityResult;
    private InsertLeaveBody.Attach docObject;
    private LeaveReqBody.Attach docObjectUpdate;
    private final String fileUploadedName = "";
    /**
     * Holds the stored name returned by the upload call. Addleave and UpdateLeaveNew attach a
     * document only when it is not empty, so a save sent before the upload response arrives
     * carries no attachment.
     */
    private String finalFileName = "";

    /**
     * getFileData fills these from the latest image and UploadAndGenerateFile reads them; the save
     * bodies read originalName and fileLength again.
     */
    String fileExtension, fileLength, base64String, currentDateTime, attachUUID, originalName;



    /**
     * "0" means nothing chosen yet, and the save check treats type, user, from status and to
     * status all at "0" as an empty form. mStrUserId "0" asks for all users, and mStrSearchGrid is
     * the tab code sent as search_grid.
     */
    private String userid_spinner = "0", typeid_spinner = "0", fromstatusid_spinner = "0", tostatusid_spinner = "0", leaverequestid_spinner = "1", mStrUserId = "0", mStrSearchGrid = "0";
    private String currentdate;
    /**
     * A double so that half days can be subtracted. It is shown with String.valueOf, so three days
     * reads "3.0", and that text is what the save bodies send.
     */
    private double differencedate;
    /**
     * Each list holds spinner labels in the same order as the JSON array it was read from, so one
     * spinner position indexes both the label and the matching JSON row.
     */
    private ArrayList<String> userList, typeList, fromstatusList, tostatusList, leavestatusList;
    private List<AssignedUsers> assignedUsersList = new ArrayList<>();
    /**
     * The raw arrays are kept so that the spinner listeners can read the id of the row at the
     * selected position.
     */
    private JSONArray userarray, typearray, fromstatusarray, tostatusarray, leavestatusarray;
    /**
     * jsonObject keeps the parsed dropdown response from loadspinnerdata, and Addleavex's getBody
     * later writes its leave fields into this same object.
     */
    private JSONObject jsonObject1, jsonObject;
    private ArrayAdapter<String> userAdapter;
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> fromstatusAdapter;
    private ArrayAdapter<String> tostatusAdapter;
    private ArrayAdapter<String> leavestatusAdapter;
    private SessionLite sessionLite;
    private Button closeButtonInDlg;

    /**
     * True only from an edit click in the history list until the next add action; it decides
     * whether save updates or inserts.
     */
    private boolean bEdit = false;
    /**
     * typeMapPos and the other four maps turn a server id string into a spinner index, so
     * getLeavesById can reselect stored values. They are raw Maps, so lookups return Object and
     * are cast to int where they are used.
     */
    private final Map typeMapPos = new HashMap();
    private LeaveByIdResp leaveByIdResp;
    private final Map fromStatusMapPos = new HashMap();
    private final Map toStatusMapPos = new HashMap();
    private final Map leaveReqIdMapPos = new HashMap();
    /**
     * Filled only by getAssignedUsers, keyed by user_id with that user's index in the assigned
     * list.
     */
    private final Map leaveUserIdMapPos = new HashMap();

    /**
     * Both date pickers share one Calendar, so each picker opens on the date chosen last in either
     * of them.
     */
    private final Calendar dateTime = Calendar.getInstance();
    /**
     * Writes the picked date into the shared calendar, then shows it as the from date through
     * updateLabel, which also recomputes the total days.
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabel();
        }
    };

    /**
     * Same as the from listener, but it ends in updateLabels, which writes the to-date label
     * instead.
     */
    DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateLabels();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the notification that opened this screen; when the intent has no NOTIFICATION_ID
        // extra, the -1 default is passed.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));
        setContentView(R.layout.activity_addleave);

        // Every setup step is in one try, so an exception part way through is logged and the
        // listeners and launchers after it are never registered.
        try {

            sessionLite = new SessionLite(this);
            // Turns on server error reporting, which errorLog checks before it sends anything.
            Utils.getInstance().setErrorLog(true);
            // The session user id is turned into a string once here and reused by the upload and
            // updateFCM calls.
            Userid = String.valueOf(sessionLite.getliteUserid());

            Toolbar toolbar = findViewById(R.id.id_add_leave_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Leaves");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            avLoadingIndicatorView = findViewById(R.id.id_avi_progressbar);
            tvfromdate = findViewById(R.id.tvfromdate);
            tvtodate = findViewById(R.id.tvtodate);
            edreason = findViewById(R.id.edreason);
            edcomments = findViewById(R.id.edcomments);
            imgNoResult = findViewById(R.id.id_no_result_img);
            txtWaitingH = findViewById(R.id.id_todo_heading_waiting);
            txtApprovedH = findViewById(R.id.id_todo_heading_approved);
            txtRejectedH = findViewById(R.id.id_todo_heading_rejected);
            txtAllH = findViewById(R.id.id_todo_heading_all);

            layoutWaiting = findViewById(R.id.id_todo_layout_waiting);
            layoutApproved = findViewById(R.id.id_todo_layout_approved);
            layoutRejected = findViewById(R.id.id_todo_layout_rejected);
            layoutAll = findViewById(R.id.id_todo_layout_all);

            id_todo_heading_waiting_h = findViewById(R.id.id_todo_heading_waiting_h);
            id_todo_heading_approved_h = findViewById(R.id.id_todo_heading_approved_h);
            id_todo_heading_rejected_h = findViewById(R.id.id_todo_heading_rejected_h);
            id_todo_heading_all_h = findViewById(R.id.id_todo_heading_all_h);
            uploadedFileImageView = findViewById(R.id.uploadedFileImageView);
            cameraImageView = findViewById(R.id.cameraImageView);
            fileUploadImageView = findViewById(R.id.fileUploadImageView);
            showUploadedFilesTv = findViewById(R.id.showUploadedFilesTv);
            fileNameView = findViewById(R.id.fileNameView);
            // Built once before any leave loads; loadAttachedFiles fills its image view later, and
            // the attachment label only shows it.
            initShowUploadedImagesDlg();


            // Each tab highlights its heading, resets paging and reloads with its own search_grid
            // code: "1" waiting, "2" approved, "3" rejected, "0" all. mScroll is assigned further
            // down in onCreate, but a click can only run after onCreate has returned.
            layoutWaiting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeadingColor(layoutWaiting, id_todo_heading_waiting_h, txtWaitingH);
                    mScroll.resetState();
                    mPage = 0;
                    // The user filter is kept only when mStrUserId is the very String object in
                    // mstruserid, which the assigned-user dialog sets from the same field. After
                    // getAllMethod sets mStrUserId to "0", the else branch runs and the filter
                    // stays "0".
                    if (mStrUserId == mstruserid) {
                        mStrSearchGrid = "1";
                        getLeaveHistory();
                    } else {
                        mStrUserId = "0";
                        mStrSearchGrid = "1";
                        getLeaveHistory();
                    }
                }
            });

            // Same flow as the waiting tab, with search_grid "2" and the approved heading
            // highlighted.
            layoutApproved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeadingColor(layoutApproved, id_todo_heading_approved_h, txtApprovedH);
                    mScroll.resetState();
                    mPage = 0;
                    if (mStrUserId == mstruserid) {
                        mStrSearchGrid = "2";
                        getLeaveHistory();
                    } else {
                        mStrUserId = "0";
                        mStrSearchGrid = "2";
                        getLeaveHistory();
                    }
                }
            });

            // Same flow as the waiting tab, with search_grid "3" and the rejected heading
            // highlighted.
            layoutRejected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeadingColor(layoutRejected, id_todo_heading_rejected_h, txtRejectedH);
                    mScroll.resetState();
                    mPage = 0;
                    if (mStrUserId == mstruserid) {
                        mStrSearchGrid = "3";
                        getLeaveHistory();
                    } else {
                        mStrUserId = "0";
                        mStrSearchGrid = "3";
                        getLeaveHistory();
                    }
                }
            });

            // Same flow as the waiting tab, with search_grid "0", which getAllMethod does not use,
            // since it selects "1".
            layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeadingColor(layoutAll, id_todo_heading_all_h, txtAllH);
                    mScroll.resetState();
                    mPage = 0;
                    if (mStrUserId == mstruserid) {
                        mStrSearchGrid = "0";
                        getLeaveHistory();
                    } else {
                        mStrUserId = "0";
                        mStrSearchGrid = "0";
                        getLeaveHistory();
                    }
                }
            });

            tvtotaldays = findViewById(R.id.tvtotaldays);
            spuserspinner = findViewById(R.id.spuserspinner);
            sptypespinner = findViewById(R.id.sptypespinner);
            sptostatusspinner = findViewById(R.id.sptostatusspinner);
            spfromstatusspinner = findViewById(R.id.spfromstatusspinner);
            spleavestatusspinner = findViewById(R.id.spleavestatusspinner);
            // The leave status row; it is shown only on edit for users with leave approval and
            // hidden when adding.
            leaveStatusLayout = findViewById(R.id.linearLayout62);

            // The history list and the add form take turns on screen through their visibility, and
            // the menu items follow the same switch.
            leaveHistoryLaout = findViewById(R.id.id_leave_history_layout);
            leaveAddLayout = findViewById(R.id.id_leave_add_layout);

            // Today as yyyy-MM-dd. Both date labels start on it in dd-MM-yyyy form, and the add
            // action resets them to it.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            currentdate = df.format(c);
            tvfromdate.setText(reverseDate(currentdate));
            tvtodate.setText(reverseDate(currentdate));

            // loadspinnerdata creates a fresh userList before it queues its request, so
            // userlistdata's response appends to that list, while getAssignedUsers replaces it
            // with its own.
            loadspinnerdata();
            // Standard builds fill the user spinner from a Volley user list. Other builds use the
            // assigned-user API, which also feeds the search dialog, so that dialog exists only in
            // this branch.
            if (Utils.getInstance().isStandaredApp()) {
                userlistdata();
            } else {
                initAssignedUserDialog();
                getAssignedUsers();
            }

            tvfromdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides any soft keyboard left open by an edit text before the picker dialog
                    // appears.
                    if (view != null) {
                        // method call for hide the key pad
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    updateDate();
                }

            });

            tvtodate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        // method call for hide the key pad
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    updateDates();
                }
            });

            // Turns the picked user into userid_spinner. In standard mode position i of userList
            // matches row i of userarray, and position 0 is skipped, so the earlier id stays.
            // Otherwise the id is found by full name, and when two users share a name the later
            // one wins.
            spuserspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (Utils.getInstance().isStandaredApp()) {
                        if (position != 0) {
                            try {
                                jsonObject1 = userarray.getJSONObject(position);
                                userid_spinner = jsonObject1.getString("user_id");

                            } catch (JSONException e) {
                                errorLog("spuserspinner", "JsonException " + e.toString());
                            }
                        }
                    } else {
                        for (int i = 0; i < assignedUsersList.size(); i++) {
                            if (assignedUsersList.get(i).full_name.equals(String.valueOf(spuserspinner.getSelectedItem()))) {
                                userid_spinner = assignedUsersList.get(i).user_id;
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            // Reads the leave type id from the row at the picked index, which works because
            // typeList was built from typearray in the same order.
            sptypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        JSONObject jsonObject2 = typearray.getJSONObject(position);
                        typeid_spinner = jsonObject2.getString("leave_request_type_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorLog("sptypespinner", "JsonException " + e.toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            // Stores the from-date half-day status and recomputes the total days, since any status
            // other than "1" takes half a day off.
            spfromstatusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        JSONObject fromstatusobj = fromstatusarray.getJSONObject(position);
                        fromstatusid_spinner = fromstatusobj.getString("leave_from_date_status_id");

                        setTotalDays(tvfromdate.getText().toString(), tvtodate.getText().toString());

                    } catch (JSONException e) {
                        Log.e("spfromstatusspinner", e.toString());
                        errorLog("spfromstatusspinner", "Exception " + e.toString());
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) { }
            });

            // Stores the to-date status and recomputes; this side takes its half day off only when
            // more than one day remains.
            sptostatusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        JSONObject tostatusobj = tostatusarray.getJSONObject(position);
                        tostatusid_spinner = tostatusobj.getString("leave_to_date_status_id");

                        setTotalDays(tvfromdate.getText().toString(), tvtodate.getText().toString());
                    } catch (JSONException e) {
                        Log.e("sptostatusspinner", e.toString());
                        errorLog("sptostatusspinner", "Exception " + e.toString());

                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {  }
            });

            // Stores the leave status id sent by every save body; getLeavesById also selects this
            // spinner when loading a leave, even when its row is hidden.
            spleavestatusspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        JSONObject leavestatusjson = leavestatusarray.getJSONObject(position);
                        leaverequestid_spinner = leavestatusjson.getString("leave_request_status_id");

                    } catch (JSONException e) {
                        Log.e(TAG, "spleavestatusspinner: ", e);
                        errorLog("spleavestatusspinner", "JsonException " + e.toString());
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {  }

            });


            // If the camera is already granted, it opens. If Android says a rationale is due, a
            // dialog explains and asks again on Ok. Otherwise a stored flag tells a first request
            // apart from an earlier "never ask again" choice, and that choice only gets a toast.
            cameraImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ContextCompat.checkSelfPermission(AddleaveActivity.this
                            , Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(AddleaveActivity.this,
                                Manifest.permission.CAMERA)
                        ) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddleaveActivity.this);
                            builder.setTitle("Need Permissions");
                            builder.setMessage("We need Camera Permissions to continue");
                            builder.setPositiveButton("Ok"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ActivityCompat.requestPermissions(AddleaveActivity.this
                                                    , new String[]{Manifest.permission.CAMERA}
                                                    , 540);
                                        }
                                    });
                            builder.setNegativeButton("Cancel"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            builder.create().show();

                        } else {
                            // The flag is true when nothing is stored, so the first tap after
                            // install requests the permission and writes false; from then on a
                            // denial with no rationale is treated as "never ask again".
                            boolean isFirstTime = isCameraPermissionFirstTime(AddleaveActivity.this
                                    , Manifest.permission.CAMERA);
                            if (isFirstTime) {

                                ActivityCompat.requestPermissions(AddleaveActivity.this
                                        , new String[]{Manifest.permission.CAMERA}
                                        , 540);

                                cameraPermissionFirstTime(AddleaveActivity.this
                                        , Manifest.permission.CAMERA, false);
                            } else {
                                Toast.makeText(AddleaveActivity.this
                                        , "You have requested to never ask for this permission, Please grant the permission in settings"
                                        , Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        startCamera();
                    }
                }

            });

            // Same flow as the camera, for READ_EXTERNAL_STORAGE, with its flag in a separate
            // preferences file; it ends in the file chooser.
            fileUploadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ContextCompat.checkSelfPermission(AddleaveActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(AddleaveActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddleaveActivity.this);
                            builder.setTitle("Need Permissions");
                            builder.setMessage("We need External Storage Permissions to continue");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(AddleaveActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                                            , 200);
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();

                        } else {
                            boolean isFirstTime = isStoragePermissionFirstTime(AddleaveActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (isFirstTime) {
                                ActivityCompat.requestPermissions(AddleaveActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                                        , 200);

                                storagePermissionFirstTime(AddleaveActivity.this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, false);
                            } else {
                                Toast.makeText(AddleaveActivity.this, "You have requested to never ask for this permission,"
                                        + " Please grant the permission in settings"
                                        , Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        showFileChooser();
                    }
                }
            });




            // One vertical list with dividers; it starts empty and is filled by getLeaveHistory.
            RecyclerView recyclerView = findViewById(R.id.id_recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            historyRespList = new ArrayList<>();
            // The cast holds because historyRespList was created as an ArrayList on the line
            // above.
            leaveHistoryAdapter = new LeaveHistoryAdapter(this, (ArrayList<LeaveHistoryResp.Datum>) historyRespList);
            recyclerView.setAdapter(leaveHistoryAdapter);
            // Scroll Listener
            mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    /// load more items
                    mPage = page;
                    // mPage must be set before this call, because getLeaveHistory sends it as the
                    // page and its response uses it to choose between append and replace.
                    getLeaveHistory();

                    // The list is redrawn in full by notifyDataSetChanged again when
                    // getLeaveHistory's response lands.
                    leaveHistoryAdapter.notifyDataSetChanged();
                }
            };
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(mScroll);

            // Only the row's edit view acts; any other view id falls through the switch.
            leaveHistoryAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {

                    try {
                        switch (view.getId()) {
                            case R.id.id_leave_list_edit:
                                // bEdit is set before the details load, so a save from this form
                                // goes to UpdateLeaveNew.
                                bEdit = true;
                                leaveHistoryResp = historyRespList.get(pos);

                                // Only users with leave approval see the status row; its spinner
                                // is still reselected by getLeavesById.
                                if (Utils.getInstance().isLeaveApprove()) {
                                    leaveStatusLayout.setVisibility(View.VISIBLE);
                                } else {
                                    leaveStatusLayout.setVisibility(View.GONE);
                                }
                                // Switches to form mode with only the save item visible;
                                // onBackPressed undoes this.
                                leaveHistoryLaout.setVisibility(View.GONE);
                                leaveAddLayout.setVisibility(View.VISIBLE);
                                cMenuItemAdd.setVisible(false);
                                cMenuItemSave.setVisible(true);
                                cmenuitemall.setVisible(false);
                                cmenuitemsearch.setVisible(false);
                                // The form fields fill only when this response arrives, and
                                // UpdateLeaveNew needs the leaveByIdResp it stores.
                                getLeavesById(leaveHistoryResp.company_id, leaveHistoryResp.leave_request_master_id);
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("onItemClick", e.toString());
                        errorLog("leaveHistoryAdapter item click", "Exception " + e.toString());

                    }
                }

            });

            // The "data" extra is the small thumbnail bitmap that ACTION_IMAGE_CAPTURE returns
            // when no output URI is given. It is previewed, saved as a JPEG file, and uploaded.
            cameraActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Bundle extras = result.getData().getExtras();
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        uploadedFileImageView.setImageBitmap(imageBitmap);
                        File mNewFile;
                        // Only API levels above Q go through MediaStore; Q itself and older write
                        // to the app's own external files folder.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            ContentResolver contentResolver = getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            // The display name is the current time in milliseconds, so repeated
                            // captures do not share a name.
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "Acmeworks";
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                            // Inserting the row gives a content URI; its DATA path is then read
                            // back so that the bitmap can be written through a plain
                            // FileOutputStream.
                            Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            mNewFile = new File(getRealPathFromURI(AddleaveActivity.this, imageUri));
                            FileOutputStream fout = null;
                            try {
                                // The stream is opened and closed at once without writing; the
                                // image bytes go through the file path further down.
                                fout = (FileOutputStream) contentResolver.openOutputStream(imageUri);
                                if (fout != null) fout.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // getExternalFilesDir(null) is the app-specific folder, created if
                            // missing; the file name is the current time in milliseconds plus
                            // ".jpg".
                            File file = new File(getExternalFilesDir(null).getAbsolutePath());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            mNewFile = new File(file, System.currentTimeMillis() + ".jpg");
                        }

                        // Written as JPEG at quality 100 whatever MIME type was recorded above. A
                        // failed write is only printed, and getFileData then reads whatever the
                        // file holds.
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(mNewFile);
                            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String fileName = mNewFile.getName();
                        // Both pickers pass ".jpg", matching the JPEG the bitmap was written as.
                        getFileData(mNewFile, fileName, ".jpg");
                        // Starts the upload at once; its response sets finalFileName later,
                        // without blocking.
                        UploadAndGenerateFile();
                    }
                }
            });

            fileExploreActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri uri = result.getData().getData();

                        // FilePath.getPath turns the picked document URI into a filesystem path
                        // for decoding.
                        String realpath = FilePath.getPath(AddleaveActivity.this, uri);

                        File egOriginalFile = new File(realpath);
                        // decodeFile returns null for anything that is not an image. A picked PDF
                        // or Word file is then rejected with a toast.
                        Bitmap bitmap = BitmapFactory.decodeFile(egOriginalFile.getAbsolutePath());
                        if (bitmap == null) {
                            Toast.makeText(AddleaveActivity.this, "file format is not supported", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The decoded image is previewed and then written again as a JPEG the same
                        // way as a camera photo, so both sources reach getFileData in the same
                        // form.
                        uploadedFileImageView.setImageBitmap(bitmap);

                        File mNewFile;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            ContentResolver contentResolver = getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "Acmeworks";
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                            Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            mNewFile = new File(getRealPathFromURI(AddleaveActivity.this, imageUri));
                            FileOutputStream fout = null;
                            try {
                                fout = (FileOutputStream) contentResolver.openOutputStream(imageUri);
                                if (fout != null) fout.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            File file = new File(getExternalFilesDir(null).getAbsolutePath());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            mNewFile = new File(file, System.currentTimeMillis() + ".jpg");
                        }

                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(mNewFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String fileName = mNewFile.getName();
                        getFileData(mNewFile, fileName, ".jpg");
                        UploadAndGenerateFile();
                    }
                }
            });

        } catch (Exception e) {
            errorLog("OnCreate", e.toString());
            Log.e(TAG, "OnCreate: ", e);
        }
    }

    /**
     * Builds the attachment viewer once: no title bar, full width, centered, with a close button
     * that only dismisses it.
     */
    private void initShowUploadedImagesDlg() {
        showUploadedImagesDlg = new Dialog(AddleaveActivity.this);
        showUploadedImagesDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showUploadedImagesDlg.setContentView(R.layout.dlg_uploaded_image);
        Window window = showUploadedImagesDlg.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        closeButtonInDlg = showUploadedImagesDlg.findViewById(R.id.closeButtonInDlg);
        imageViewInDlg = showUploadedImagesDlg.findViewById(R.id.imageViewInDlg);
        closeButtonInDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadedImagesDlg.dismiss();
            }
        });

    }

    /**
     * Loads one leave by company and id and fills the form from the first element of the returned
     * list. Spinner positions come from the id maps that loadspinnerdata and getAssignedUsers
     * build, so those loads must have finished first. An id missing from a map makes its int cast
     * throw; the catch logs it and the rest of the form stays as it was.
     */
    private void getLeavesById(String comapnyID , String leaveID){
        BaseActivity.apiInterface.getLeaveDetailsByLeaveId(comapnyID,leaveID).enqueue(new Callback<List<LeaveByIdResp>>() {
            @Override
            public void onResponse(Call<List<LeaveByIdResp>> call, Response<List<LeaveByIdResp>> response) {
                try {
                    if (response.isSuccessful()){
                        // An empty list throws here and is caught below, so the form stays
                        // untouched.
                        leaveByIdResp = response.body().get(0);
                        edreason.setText(leaveByIdResp.reason);
                        edcomments.setText(leaveByIdResp.comment);
                        // The API returns yyyy-MM-dd, while the labels, setTotalDays and checkDate
                        // all work in dd-MM-yyyy.
                        tvfromdate.setText(reverseDate(leaveByIdResp.from_date));
                        tvtodate.setText(reverseDate(leaveByIdResp.to_date));
                        spuserspinner = findViewById(R.id.spuserspinner);
                        // Each stored id is looked up in its map to get the spinner index;
                        // setSelection then fires the matching listener, which writes the id field
                        // again.
                        int itemPosTyp = (int) typeMapPos.get(leaveByIdResp.leave_request_type_id);
                        sptypespinner.setSelection(itemPosTyp);

                        int itemPosToStat = (int) toStatusMapPos.get(leaveByIdResp.leave_to_date_status_id);
                        sptostatusspinner.setSelection(itemPosToStat);
                        int itemPosFromSta = (int) fromStatusMapPos.get(leaveByIdResp.leave_from_date_status_id);
                        spfromstatusspinner.setSelection(itemPosFromSta);
                        int itemPoLeaveSta = (int) leaveReqIdMapPos.get(leaveByIdResp.leave_request_status_id);
                        spleavestatusspinner.setSelection(itemPoLeaveSta);
                        int itemPoLeaveUserId = (int) leaveUserIdMapPos.get(leaveByIdResp.user_id);
                        spuserspinner.setSelection(itemPoLeaveUserId);
                        // file_count is parsed as an int; a positive count shows the attachment
                        // label and loads its preview, and zero hides both.
                        if (Integer.parseInt(leaveByIdResp.file_count) > 0){
                            showUploadedFilesTv.setVisibility(View.VISIBLE);
                            fileNameView.setVisibility(View.VISIBLE);
                            loadAttachedFiles(leaveID);
                            showUploadedFilesTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showUploadedImagesDlg.show();
                                }
                            });
                        }else {
                            showUploadedFilesTv.setVisibility(View.GONE);
                            fileNameView.setVisibility(View.GONE);
                        }

                        // Only status "1" stays editable; any other status locks the fields and
                        // disables save until onBackPressed enables it again.
                        if (!leaveByIdResp.leave_request_status_id.equals("1")){
                            disableEdit();
                            cMenuItemSave.setEnabled(false);
                        }else {
                            enableEdit();
                        }

                    }
                }catch (Exception e){
                    Log.e("getLeavesById: ",e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<List<LeaveByIdResp>> call, Throwable t) {
                Log.e("getLeavesById",t.getMessage());
            }
        });
    }

    /**
     * Fetches a leave's attachments but uses only the first one's stored name, both as the label
     * text and to build the image address that Glide loads into the dialog. A failure response
     * does nothing.
     */
    private void loadAttachedFiles(String leaveID){
        BaseActivity.apiInterface.getAttachedFiles(leaveID).enqueue(new Callback<List<UploadedFilesResp>>() {
            @Override
            public void onResponse(Call<List<UploadedFilesResp>> call, Response<List<UploadedFilesResp>> response) {
                if (response.isSuccessful()){
                    try {
                        String fileTitle = response.body().get(0).attach_po_doc_uuid;
                        showUploadedFilesTv.setText(fileTitle);

                        String fileUrll = Config.server("https://files.example/uploads/leave/") + fileTitle;

                        Log.i(TAG, "fileUrll: " + fileUrll);

                        Glide.with(AddleaveActivity.this).load(fileUrll).into(imageViewInDlg);
                    }catch (Exception e){
                        Log.e(TAG, "loadAttachedFiles: "+e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UploadedFilesResp>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds one upload entry from the fields getFileData just set and posts it with the company,
     * the session user and the fixed argument "3". On success the returned filename goes to
     * finalFileName; any other code is only logged, and a transport failure shows a toast.
     */
    private void UploadAndGenerateFile() {
        List<MobileUploadMethodBody> coUploadingMethods = new ArrayList<>();
        MobileUploadMethodBody mobileUploadMethodBody = new MobileUploadMethodBody();
        mobileUploadMethodBody.attach_po_doc_id = "0";
        mobileUploadMethodBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        mobileUploadMethodBody.attach_po_doc_uuid = attachUUID;
        mobileUploadMethodBody.uploaded_date = currentDateTime;
        mobileUploadMethodBody.status_id = "1";
        mobileUploadMethodBody.type_id = "1";
        mobileUploadMethodBody.orginal_name = originalName;
        mobileUploadMethodBody.document_size = fileLength;
        mobileUploadMethodBody.data = base64String;
        mobileUploadMethodBody.type = fileExtension;

        coUploadingMethods.add(mobileUploadMethodBody);

        // Logs the whole body, including the base64 data.
        Log.e(TAG, "getUploadingMethod: " + new Gson().toJson(coUploadingMethods));

        BaseActivity.apiInterface.getMobileUploadMethodLeave(String.valueOf(sessionLite.getliteCompanyid()),
                Userid, "3", coUploadingMethods).enqueue(new Callback<MobileUploadMethodResp>() {
            @Override
            public void onResponse(Call<MobileUploadMethodResp> call, Response<MobileUploadMethodResp> response) {
                if (response.isSuccessful()) {
                    try {
                        finalFileName = response.body().filename;
                        Log.i(TAG, "getUploadingMethod: " + finalFileName);

                    } catch (Exception e) {
                        Log.i(TAG, "getUploadingMethod: " + e.toString());
                    }
                } else {
                    Log.i(TAG, "getUploadingMethod: Not Success");
                }
            }

            @Override
            public void onFailure(Call<MobileUploadMethodResp> call, Throwable t) {
                Toast.makeText(AddleaveActivity.this, "Uploaded Failed", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "getUploadingMethod: Fail" + t.toString());
            }
        });
    }

    /**
     * Fills the upload fields from a file that has been written: its size in bytes, its base64
     * content, an extension taken from docIcon, and a timestamp. An extension that is none of png,
     * jpeg or jpg gets a toast and leaves fileExtension at its earlier value, which attachUUID
     * then uses.
     */
    private void getFileData(File mNewFile, String fileName, String docIcon) {
        try {
            long length = mNewFile.length();
            fileLength = String.valueOf(length);
            base64String = encodetobase64(mNewFile);
            if (docIcon.contains(".png") ||
                    docIcon.contains(".PNG")) {
                fileExtension = "png";
            } else if (docIcon.contains(".jpeg") ||
                    docIcon.contains(".JPEG")) {
                fileExtension = "jpeg";
            } else if (docIcon.contains(".jpg") ||
                    docIcon.contains(".JPG")) {
                fileExtension = "jpg";
            } else {
                Toast.makeText(AddleaveActivity.this, "file format is not supported", Toast.LENGTH_SHORT).show();
            }

            Date c = Calendar.getInstance().getTime();
            // Locale.US keeps the timestamp in ASCII digits whatever the device locale, because it
            // is sent as uploaded_date and forms part of originalName.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            currentDateTime = df.format(c);
            // attachUUID is the file name with its extension replaced by fileExtension. Example:
            // "123.jpg" with docIcon ".jpg" stays "123.jpg".
            int dot = fileName.lastIndexOf('.');
            attachUUID = (dot > 0 ? fileName.substring(0, dot) : fileName) + "." + fileExtension;
            // Joins the file name, the session user name and the timestamp with underscores, so
            // one user's uploads are told apart by time.
            originalName = fileName + "_" + sessionLite.getliteUsername() + "_" + currentDateTime;

            Log.d(TAG, "getFileDatas: len:" + fileLength + "  ext" + fileExtension + "  UU" + attachUUID + "  fileName" + originalName);
        } catch (Exception e) {
            Log.e(TAG, "getFileData: " + e.getMessage());
        }
    }

    /**
     * Reads the whole file into memory and encodes it with Base64.DEFAULT, which breaks the output
     * into lines. An IOException returns the empty string.
     */
    private String encodetobase64(File mFile) {
        String encodedString = "";
        byte[] byteArray = null;

        try {
            byteArray = FileUtils.readFileToByteArray(mFile);
            encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Logs the full encoded string, which for a photo can be long.
        Log.d("Encoded String: ", encodedString);
        return encodedString;
    }

    /**
     * Resolves a MediaStore URI to a file path through the DATA column of the first row. The
     * cursor is closed in finally on every path, and a null cursor throws to the caller.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    /**
     * Checks FEATURE_CAMERA first, so a device without a camera gets a toast instead of a launch;
     * any other failure is only logged.
     */
    private void startCamera() {
        try {
            PackageManager packageManager = getPackageManager();
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Toast.makeText(this, "No camera on this device"
                        , Toast.LENGTH_LONG).show();
            } else {
                Intent cameraIntent = new Intent
                        (MediaStore.ACTION_IMAGE_CAPTURE);
                cameraActivityResult.launch(cameraIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "startCamera: " + e.getMessage());
        }
    }

    /**
     * Reads the "first time" flag for one permission name; it is true when nothing is stored yet.
     */
    private boolean isCameraPermissionFirstTime(Context context,
                                               String permissionName) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("isCameraPermissionAskingFirstTimeLeave", MODE_PRIVATE);
        return sharedPreferences.getBoolean(permissionName, true);
    }

    /**
     * Stores the flag; the camera click handler writes false right after the first request.
     */
    private void cameraPermissionFirstTime(Context context,
                                     String permissionName, boolean
                                             isFirstTime) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("isCameraPermissionAskingFirstTimeLeave", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(permissionName,
                isFirstTime).apply();
    }

    /**
     * Same as the camera flag, but kept in its own preferences file for the storage permission.
     */
    private boolean isStoragePermissionFirstTime(Context context, String permissionName) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("isexternalstoragepermissionfirsttimeLeave", MODE_PRIVATE);
        return sharedPreferences.getBoolean(permissionName, true);
    }

    /**
     * Stores the storage flag; written false after the first storage request.
     */
    private void storagePermissionFirstTime(Context context, String permissionName,
                                      boolean isFirstTime) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("isexternalstoragepermissionfirsttimeLeave", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(permissionName, isFirstTime).apply();

    }

    /**
     * Opens the system document picker for all types, narrowed by EXTRA_MIME_TYPES to Word, PDF
     * and image types. The result handler still accepts only files that BitmapFactory can decode.
     * ActivityNotFoundException covers a device with no picker.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/pdf", "image/jpg",
                "image/jpeg", "image/png"
        };
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra("", "fileExplorer");

        try {
            fileExploreActivityResult.launch(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Locks the form for a leave that is no longer pending. The user spinner is not touched here;
     * its enabled state comes from getAssignedUsers.
     */
    private void disableEdit(){
        sptypespinner.setEnabled(false);
        sptostatusspinner.setEnabled(false);
        spfromstatusspinner.setEnabled(false);
        spleavestatusspinner.setEnabled(false);
        tvfromdate.setClickable(false);
        tvfromdate.setFocusable(false);
        tvtodate.setClickable(false);
        tvtodate.setFocusable(false);
        edcomments.setEnabled(false);
        edreason.setEnabled(false);
    }

    /**
     * Reverses disableEdit; called when an editable leave loads and when the add form opens.
     */
    private void enableEdit(){
        sptypespinner.setEnabled(true);
        sptostatusspinner.setEnabled(true);
        spfromstatusspinner.setEnabled(true);
        spleavestatusspinner.setEnabled(true);
        tvfromdate.setClickable(true);
        tvfromdate.setFocusable(true);
        tvtodate.setClickable(true);
        tvtodate.setFocusable(true);
        edcomments.setEnabled(true);
        edreason.setEnabled(true);
    }

    /**
     * Looks the layout up again by id and sets its background: clearColor 0 gives the crm color,
     * and any other value gives colorPrimaryDark.
     */
    private void changeColor(View v, int clearColor) {
        LinearLayout vDate = findViewById(v.getId());
        if (clearColor == 0) {
            vDate.setBackgroundColor(getResources().getColor(R.color.crm));
        } else {
            vDate.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Every resume reloads page 0 of the waiting tab, including the return from the camera or the
     * file picker. mStrUserId is left as it was, so an earlier user filter stays.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mStrSearchGrid = "1";
        mScroll.resetState();
        mPage = 0;
        getLeaveHistory();
    }

    /**
     * Counts leave days between two dd-MM-yyyy labels and shows the result. Example: dates two
     * days apart give 2 + 1 = 3; a from status other than "1" makes 2.5; a to status other than
     * "1" then makes 2.0. A single day with both halves gives 1 - 0.5 = 0.5, and the to-side cut
     * is skipped because 0.5 is not above 1.
     */
    private void setTotalDays(String getfromdate, String gettodate) {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault());
            Date from = dateFormat.parse(getfromdate);
            Date to = dateFormat.parse(gettodate);

            // whole days between the dates, counting both ends
            long difference = Math.abs(from.getTime() - to.getTime());
            // Rounding instead of truncating absorbs 23- or 25-hour days around daylight saving
            // changes, so 0.958 days becomes 1. Math.abs gives swapped dates the same count.
            differencedate = Math.round(difference / (1000.0 * 60 * 60 * 24)) + 1;

            if (!fromstatusid_spinner.equals("1")) {
                differencedate = differencedate - 0.50;
            }
            if (!tostatusid_spinner.equals("1")) {
                if (differencedate > 1)
                    differencedate = differencedate - 0.50;
            }

            tvtotaldays.setText(String.valueOf(differencedate));

        } catch (ParseException exception) {
            Log.e("setTotalDays", exception.toString());
            errorLog("setTotalDays", "Exception " + exception.toString());
        }
    }

    /**
     * Reads the launch intent's flag on every resume; a flag of "0" reports the notification id
     * through updateFCM. getIntent stays the same, so this repeats each time the screen resumes.
     */
    @Override
    protected void onResume() {

        try {
            Intent intentget = getIntent();
            flag = intentget.getStringExtra("flag");

            if (flag != null) {
                if (flag.equals("0")) {
                    Notificationid = intentget.getStringExtra("notificationid");
                    updateFCM();
                }
            }
        } catch (Exception e) {
            Log.e("onCreate", e.getMessage());
        }
        super.onResume();

    }

    /**
     * Sends the session user and the notification id; the Integer reply is only logged.
     */
    private void updateFCM() {
        BaseActivity.apiInterface.updateFCM(Userid, Notificationid).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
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
     * Turns yyyy-MM-dd into dd-MM-yyyy. Text that does not parse returns "" and sends an errorLog
     * entry.
     */
    private String reverseDate(String strDate) {
        String newDate = "";
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            newDate = outputFormat.format(inputFormat.parse(strDate));
        } catch (ParseException e) {
            Log.e(TAG, "reverseDate: ", e);
            errorLog("reverseDate", "Exception " + e.toString());
        }

        return newDate;
    }

    /**
     * The page number sent with each history call: 0 replaces the shown list, and higher pages
     * append to it.
     */
    private int mPage = 0;

    /**
     * Asks for one page of leave history for the current filters: user mStrUserId and tab
     * mStrSearchGrid, with dates left "" and type and status "0". The session company and user,
     * and mPage, go as separate arguments. The loader stays visible until the response or the
     * failure arrives.
     */
    private void getLeaveHistory() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);

        LeaveHistoryBody historyBody = new LeaveHistoryBody();
        historyBody.from_date = "";
        historyBody.to_date = "";
        historyBody.user_id = mStrUserId;
        historyBody.leave_request_type_id = "0";
        historyBody.leave_request_status_id = "0";
        historyBody.search_grid = mStrSearchGrid;
        String compnayID = String.valueOf(sessionLite.getliteCompanyid());
        String strUserID = String.valueOf(sessionLite.getliteUserid());

        BaseActivity.apiInterface.getLeaveHistory(compnayID, strUserID, String.valueOf(mPage), historyBody).enqueue(new Callback<LeaveHistoryResp>() {
            @Override
            public void onResponse(Call<LeaveHistoryResp> call, Response<LeaveHistoryResp> response) {
                // The loader is hidden first, so a response that throws below still leaves it
                // hidden.
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        // mPage is read when the response arrives, so the value at that moment
                        // decides between append and replace.
                        if (mPage > 0) {
                            historyRespList.addAll(response.body().data);
                        } else {
                            // Page 0 adopts the response list itself, and setList hands that same
                            // object to the adapter, so later appends and row clicks both use it.
                            historyRespList = response.body().data;
                        }
                        leaveHistoryAdapter.setList(historyRespList);
                        leaveHistoryAdapter.notifyDataSetChanged();
                        // The first entry of grid_summery carries the four tab counts shown in the
                        // headings.
                        txtWaitingH.setText(response.body().grid_summery.get(0).Waitlist);
                        txtApprovedH.setText(response.body().grid_summery.get(0).Approved);
                        txtRejectedH.setText(response.body().grid_summery.get(0).Rejected);
                        txtAllH.setText(response.body().grid_summery.get(0).All_count);

                        // An empty result shows the no-result image; a non-empty one hides it.
                        if (historyRespList.size() > 0) {
                            imgNoResult.setVisibility(View.GONE);
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        } else {
                            imgNoResult.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getLeaveHistory: ", e);
                    errorLog("getLeaveHistory", "Exception " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<LeaveHistoryResp> call, Throwable t) {
                // A transport failure hides the loader, reports through errorLog, and leaves the
                // current list on screen.
                avLoadingIndicatorView.setVisibility(View.GONE);
                errorLog("getLeaveHistory onFailure", "Exception " + t.toString());
            }
        });

    }

    /**
     * Caches the four items for the visibility switches elsewhere; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_leave_activity_menu, menu);

        cMenuItemAdd = menu.findItem(R.id.action_add);
        cMenuItemSave = menu.findItem(R.id.action_save);
        cmenuitemall = menu.findItem(R.id.id_action_all);
        cmenuitemsearch = menu.findItem(R.id.id_action_search);
        return true;
    }

    /**
     * Handles search, add, all, save and home. Search opens the user dialog only when there is
     * more than one assigned user; in standard mode that list stays empty, so the dialog, built
     * only in the other mode, is never shown. The visibility set before the search check is
     * replaced right after it, so any item leaves search hidden and "all" shown unless a later
     * branch changes them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        cmenuitemsearch.setVisible(true);
        cmenuitemall.setVisible(false);
        int id = item.getItemId();
        if (id == R.id.id_action_search) {
            if (assignedUsersList.size() > 1) {
                mAssignedUserDialog.show();
            }
        }

        cmenuitemsearch.setVisible(false);
        cmenuitemall.setVisible(true);

        // Add opens a blank form: the status row is hidden, edits are enabled, spinners return to
        // index 0, the user spinner returns to lPos, dates reset to today, and bEdit is cleared so
        // that save inserts.
        if (id == R.id.action_add) {
            try {

                imgNoResult.setVisibility(View.GONE);

                leaveStatusLayout.setVisibility(View.GONE);
                leaveHistoryLaout.setVisibility(View.GONE);
                leaveAddLayout.setVisibility(View.VISIBLE);
                showUploadedFilesTv.setVisibility(View.GONE);
                fileNameView.setVisibility(View.GONE);
                cMenuItemAdd.setVisible(false);
                cMenuItemSave.setVisible(true);
                cmenuitemall.setVisible(false);
                cmenuitemsearch.setVisible(false);
                enableEdit();

                // These ids are set here without reading the arrays; the spinner listeners
                // overwrite them whenever a selection event fires.
                tostatusid_spinner = "1";
                fromstatusid_spinner = "1";
                typeid_spinner = "1";
                spuserspinner.setSelection(lPos);
                sptypespinner.setSelection(0);
                sptostatusspinner.setSelection(0);
                spfromstatusspinner.setSelection(0);
                spleavestatusspinner.setSelection(0);
                tvfromdate.setText(reverseDate(currentdate));
                tvtodate.setText(reverseDate(currentdate));
                edcomments.setText("");
                edreason.setText("");
                bEdit = false;

            } catch (Exception e) {
                Log.e(TAG, "onOptionsItemSelected: ", e);
                errorLog("onOptionsItemSelected- action_add", "Exception " + e.toString());
            }
        }

        if (id == R.id.id_action_all) {
            getAllMethod();
        }

        if (id == R.id.action_save) {
            try {
                // This combined check fires only when all six fields are empty or "0" at the same
                // moment. It marks each field with an error, casting each spinner's selected view
                // to TextView. A single gap is caught by the checks that follow instead.
                if (edreason.getText().toString().length() == 0 && edcomments.getText().toString().length() == 0
                        && typeid_spinner.equals("0") && userid_spinner.equals("0") && fromstatusid_spinner.equals("0") && tostatusid_spinner.equals("0")) {
                    edreason.setError("Reason is required");
                    edcomments.setError("Comment is required");
                    View selectedView = spuserspinner.getSelectedView();
                    ((TextView) selectedView).setError("User is required");

                    selectedView = sptypespinner.getSelectedView();
                    ((TextView) selectedView).setError("Leave Type is required");

                    selectedView = spfromstatusspinner.getSelectedView();
                    ((TextView) selectedView).setError("FromStatus is required");

                    selectedView = sptostatusspinner.getSelectedView();
                    ((TextView) selectedView).setError("ToStatus is required");
                    Toast.makeText(AddleaveActivity.this, "Please fill the mandatory fields", Toast.LENGTH_SHORT).show();
                } else if (edreason.getText().toString().length() == 0) {
                    edreason.setError("Reason is required");
                    Toast.makeText(AddleaveActivity.this, "Please Select Leave Status ", Toast.LENGTH_SHORT).show();
                } else if (spuserspinner.getSelectedItem().toString().equals("SELECT"))
                    Toast.makeText(AddleaveActivity.this, "Please Select User", Toast.LENGTH_SHORT).show();
                else if (sptypespinner.getSelectedItem().toString().equals("SELECT"))
                    Toast.makeText(AddleaveActivity.this, "Please Select Leave Type", Toast.LENGTH_SHORT).show();
                else if (spfromstatusspinner.getSelectedItem().toString().equals("SELECT"))
                    Toast.makeText(AddleaveActivity.this, "Please Select From Status", Toast.LENGTH_SHORT).show();
                else if (sptostatusspinner.getSelectedItem().toString().equals("SELECT"))
                    Toast.makeText(AddleaveActivity.this, "Please Select To Status", Toast.LENGTH_SHORT).show();
                else {
                    // A request goes out only when the to date is not before the from date, so
                    // equal dates pass.
                    if (checkDate()) {
                        // An edit click sets bEdit and takes the update path in either build
                        // mode; otherwise a new leave is inserted.
                        if (Utils.getInstance().isStandaredApp() && !bEdit) {
                            Addleave();
                        } else {
                            if (bEdit) {
                                UpdateLeaveNew();
                            } else {
                                Addleave();
                            }
                        }
                    } else {
                        Toast.makeText(AddleaveActivity.this, "From Date Less Than To Date ", Toast.LENGTH_SHORT).show();
                    }

                }

                // These run on every save attempt, valid or not, and clear the preview image even
                // when validation fails; finalFileName keeps its value.
                cmenuitemsearch.setVisible(false);
                cmenuitemall.setVisible(false);
                uploadedFileImageView.setImageBitmap(null);
            } catch (Exception e) {
                Log.e(TAG, "onOptionsItemSelected: ", e);
                errorLog("onOptionsItemSelected- action_save ", "Exception " + e.toString());
            }
        } else if (id == android.R.id.home) {
            // Home reuses onBackPressed, so it closes the form when it is open and finishes the
            // activity otherwise.
            onBackPressed();
            cmenuitemsearch.setVisible(true);
            cmenuitemall.setVisible(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the user filter, selects the waiting tab code "1" and reloads from page 0; the tab
     * highlight is not changed here.
     */
    public void getAllMethod() {
        cmenuitemsearch.setVisible(true);
        cmenuitemall.setVisible(false);
        mStrUserId = "0";
        mStrSearchGrid = "1";
        mScroll.resetState();
        mPage = 0;
        getLeaveHistory();
    }

    /**
     * The save item's visibility shows that the form is open. Back then returns to the list and
     * re-enables save, which getLeavesById may have disabled; otherwise the default back runs. The
     * preview is cleared in both cases.
     */
    @Override
    public void onBackPressed() {
        if (cMenuItemSave.isVisible()) {
            leaveHistoryLaout.setVisibility(View.VISIBLE);
            leaveAddLayout.setVisibility(View.GONE);
            cMenuItemAdd.setVisible(true);
            cmenuitemall.setVisible(false);
            cmenuitemsearch.setVisible(true);
            cMenuItemSave.setVisible(false);
            cMenuItemSave.setEnabled(true);
        } else {
            super.onBackPressed();
        }
        uploadedFileImageView.setImageBitmap(null);
    }

    /**
     * Parses both labels as dd-MM-yyyy and returns false only when the to date is strictly before
     * the from date; a parse failure is logged and gives true.
     */
    private boolean checkDate() {

        boolean fromFlag = true;
        try {
            SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
            Date begin = dates.parse(tvfromdate.getText().toString());
            Date end = dates.parse(tvtodate.getText().toString());
            if (end.before(begin)) {
                fromFlag = false;
            } else {
                fromFlag = true;
            }
        }catch (ParseException e){
            Log.e(TAG, "checkDate: ", e);
            errorLog("checkDate", "Exception " + e.toString());
        }
        return fromFlag;
    }

    /**
     * Inserts a leave through setLeaveRequest for the session user rather than the spinner's user,
     * with the total days read from the label. The list reloads and returns after any response,
     * and the toast shows only when the returned master id parses to more than 0.
     */
    private void AddLeaveNew() {

        String compnayID = String.valueOf(sessionLite.getliteCompanyid());
        String strUserID = String.valueOf(sessionLite.getliteUserid());

        LeaveReqBody addleavebody = new LeaveReqBody();
        addleavebody.leave_request_master_id = "0";
        addleavebody.user_id = strUserID;
        addleavebody.leave_request_type_id = typeid_spinner;
        addleavebody.reason = edreason.getText().toString();
        addleavebody.from_date = tvfromdate.getText().toString();
        addleavebody.leave_from_date_status_id = fromstatusid_spinner;
        addleavebody.comment = edcomments.getText().toString();
        addleavebody.to_date = tvtodate.getText().toString();
        addleavebody.leave_to_date_status_id = tostatusid_spinner;
        addleavebody.leave_request_status_id = leaverequestid_spinner;
        addleavebody.company_id = compnayID;
        addleavebody.status_id = "1";
        addleavebody.Difference_In_Days = tvtotaldays.getText().toString().trim();
        addleavebody.created_user_id = String.valueOf(sessionLite.getliteUserid());

        BaseActivity.apiInterface.setLeaveRequest(addleavebody).enqueue(new Callback<LeaveReqBody>() {
            @Override
            public void onResponse(Call<LeaveReqBody> call, Response<LeaveReqBody> response) {
                try {
                    if (response.isSuccessful()) {
                        LeaveReqBody reqBody = response.body();
                        // A null or non-numeric id throws here and is caught, which skips the
                        // reload and the switch back to the list.
                        int mRevId = Integer.parseInt(reqBody.leave_request_master_id);
                        if (mRevId > 0) {
                            Toast.makeText(AddleaveActivity.this, "Leave Request Added", Toast.LENGTH_SHORT).show();
                        }
                    }

                    mScroll.resetState();
                    mPage = 0;
                    getLeaveHistory();

                    leaveHistoryLaout.setVisibility(View.VISIBLE);
                    leaveAddLayout.setVisibility(View.GONE);
                    cMenuItemAdd.setVisible(true);
                    cMenuItemSave.setVisible(false);
                    cmenuitemsearch.setVisible(true);

                } catch (Exception e) {
                    errorLog("AddLeaveNew", "Exception " + e.toString());
                    Log.e(TAG, "AddLeaveNew: ", e);
                }
            }

            @Override
            public void onFailure(Call<LeaveReqBody> call, Throwable t) {
                errorLog("AddLeaveNew onFailure", "Exception " + t.toString());
            }
        });
    }

    /**
     * Updates the leave opened by the last edit click. The master id and owner come from that
     * history row, while the created and last-updated fields come from leaveByIdResp, so
     * getLeavesById must already have returned. file_count is sent as "0", and a document is added
     * only when an upload has produced finalFileName.
     */
    private void UpdateLeaveNew() {

        String compnayID = String.valueOf(sessionLite.getliteCompanyid());
        String strUserID = String.valueOf(leaveHistoryResp.user_id);

        LeaveReqBody addleavebody = new LeaveReqBody();
        addleavebody.leave_request_master_id = leaveHistoryResp.leave_request_master_id;
        addleavebody.lid = leaveHistoryResp.leave_request_master_id;
        addleavebody.user_id = strUserID;
        addleavebody.leave_request_type_id = typeid_spinner;
        addleavebody.reason = edreason.getText().toString();
        addleavebody.from_date = tvfromdate.getText().toString();
        addleavebody.leave_from_date_status_id = fromstatusid_spinner;
        addleavebody.comment = edcomments.getText().toString();
        addleavebody.to_date = tvtodate.getText().toString();
        addleavebody.leave_to_date_status_id = tostatusid_spinner;
        addleavebody.leave_request_status_id = leaverequestid_spinner;
        addleavebody.company_id = compnayID;
        addleavebody.status_id = "1";
        addleavebody.Difference_In_Days = tvtotaldays.getText().toString().trim();
        addleavebody.created_user_id = String.valueOf(sessionLite.getliteUserid());
        addleavebody.created_date = leaveByIdResp.created_date;
        addleavebody.file_count = "0";
        addleavebody.last_updated_date = leaveByIdResp.last_updated_date;
        addleavebody.last_updated_user_id = leaveByIdResp.last_updated_user_id;
        addleavebody.AttachDocs = new ArrayList<>();
        docObjectUpdate = new LeaveReqBody.Attach();


        // Attachment entry built from the upload response name plus originalName and size from
        // getFileData; its other fields are fixed strings sent as they stand.
        if (!finalFileName.equals("")) {
            docObjectUpdate.attach_po_doc_id = "0";
            docObjectUpdate.lead_master_id = "0";
            docObjectUpdate.attach_po_doc_uuid = finalFileName;
            docObjectUpdate.orginal_name = originalName;
            docObjectUpdate.document_size = fileLength;
            docObjectUpdate.logged_user_id = "1";
            docObjectUpdate.company_id = String.valueOf(sessionLite.getliteCompanyid());
            docObjectUpdate.status_id = "1";
            docObjectUpdate.client_id = "";
            docObjectUpdate.type_id = "3";
            docObjectUpdate.slave_id = "";
            addleavebody.AttachDocs.add(docObjectUpdate);
        }


        // Logs the whole update body and then the session user id.
        Log.e("strBody", new Gson().toJson(addleavebody));
        Log.e("strBody", String.valueOf(sessionLite.getliteUserid()));
        BaseActivity.apiInterface.updateLeaveRequest(addleavebody).enqueue(new Callback<LeaveReqBody>() {
            @Override
            public void onResponse(Call<LeaveReqBody> call, Response<LeaveReqBody> response) {
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(AddleaveActivity.this, "Leave Request Updated", Toast.LENGTH_SHORT).show();
                    }
                    // The reload and the return to the list run after any response code, not only
                    // after success.
                    mScroll.resetState();
                    mPage = 0;
                    getLeaveHistory();

                    leaveHistoryLaout.setVisibility(View.VISIBLE);
                    leaveAddLayout.setVisibility(View.GONE);
                    cMenuItemAdd.setVisible(true);
                    cMenuItemSave.setVisible(false);
                    cmenuitemsearch.setVisible(true);
                } catch (Exception e){
                    Log.e(TAG, "onResponse: ",e );
                    errorLog("UpdateLeaveNew", "Exception " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<LeaveReqBody> call, Throwable t) {
                errorLog("UpdateLeaveNew onFailure", "Exception " + t.toString());
            }
        });

    }

    /**
     * Inserts a leave for the user chosen in the spinner, using InsertLeaveBody, and adds the
     * uploaded document when finalFileName is set. Only a successful response reloads page 0 and
     * returns to the list; otherwise the form stays open and the outcome is only logged.
     */
    private void Addleave() {

        InsertLeaveBody addLeaveBody = new InsertLeaveBody();
        addLeaveBody.leave_request_master_id = "0";
        addLeaveBody.user_id = userid_spinner;
        addLeaveBody.leave_request_type_id = typeid_spinner;
        addLeaveBody.reason = edreason.getText().toString();
        addLeaveBody.from_date = tvfromdate.getText().toString();
        addLeaveBody.leave_from_date_status_id = fromstatusid_spinner;
        addLeaveBody.comment = edcomments.getText().toString();
        addLeaveBody.to_date = tvtodate.getText().toString();
        addLeaveBody.leave_to_date_status_id = tostatusid_spinner;
        addLeaveBody.leave_request_status_id = leaverequestid_spinner;
        addLeaveBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        addLeaveBody.status_id = "1";
        addLeaveBody.file_count = "0";
        addLeaveBody.created_user_id = String.valueOf(sessionLite.getliteUserid());
        addLeaveBody.Difference_In_Days = tvtotaldays.getText().toString();

        addLeaveBody.AttachDocs = new ArrayList<>();
        docObject = new InsertLeaveBody.Attach();

        // The attachment goes in only after an upload response has set finalFileName; otherwise
        // AttachDocs is sent as an empty list.
        if (!finalFileName.equals("")) {
            docObject.attach_po_doc_id = "0";
            docObject.lead_master_id = "0";
            docObject.attach_po_doc_uuid = finalFileName;
            docObject.orginal_name = originalName;
            docObject.document_size = fileLength;
            docObject.logged_user_id = "1";
            docObject.company_id = String.valueOf(sessionLite.getliteCompanyid());
            docObject.status_id = "1";
            docObject.client_id = "";
            docObject.type_id = "3";
            docObject.slave_id = "";
            addLeaveBody.AttachDocs.add(docObject);
        }

        Log.i("AddLeaveBodyyy: ", "check" + new Gson().toJson(addLeaveBody));
        BaseActivity.apiInterface.addLeaveRequest(addLeaveBody).enqueue(new Callback<InsertLeaveResp>() {
            @Override
            public void onResponse(Call<InsertLeaveResp> call, Response<InsertLeaveResp> response) {

                if (response.isSuccessful()) {
                    try {
                        Toast.makeText(AddleaveActivity.this, "Leave Request Added", Toast.LENGTH_SHORT).show();

                        mScroll.resetState();
                        mPage = 0;
                        getLeaveHistory();

                        leaveHistoryLaout.setVisibility(View.VISIBLE);
                        leaveAddLayout.setVisibility(View.GONE);
                        cMenuItemAdd.setVisible(true);
                        cMenuItemSave.setVisible(false);
                        cmenuitemsearch.setVisible(true);
                    } catch (Exception e) {
                        Log.e(TAG, "Addleave: " + e.getMessage());
                    }
                } else {
                    Log.e(TAG, "AddLeave: Not Success");
                }
            }

            @Override
            public void onFailure(Call<InsertLeaveResp> call, Throwable t) {
                Log.e(TAG, "AddLeave: " + t.getMessage());
            }
        });
    }
    /**
     * Volley path that inserts a leave with a PUT to insertLeaveRequest; the request data comes
     * from getBody, not from form parameters.
     */
    private void Addleavex() {
        String url = Config.LITE_URL_DEFAULT + "insertLeaveRequest";
        StringRequest strReq = new StringRequest(Request.Method.PUT, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.length() != 0) {
                        Toast.makeText(AddleaveActivity.this, "Leave Request Added", Toast.LENGTH_SHORT).show();

                        leaveHistoryLaout.setVisibility(View.VISIBLE);
                        leaveAddLayout.setVisibility(View.GONE);
                        cMenuItemAdd.setVisible(true);
                        cMenuItemSave.setVisible(false);
                        cmenuitemsearch.setVisible(true);

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Addleave: ", e);
                    errorLog("Addleave", "Exception " + e.toString());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorLog("Addleave VolleyError", "Exception " + error.toString());
                Log.e(TAG, "Addleave VolleyError: ", error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return null;
            }

            // Adds the leave fields to jsonObject, the object loadspinnerdata parsed, so the JSON
            // sent also carries the dropdown arrays. A JSONException still sends whatever was
            // added before it.
            @Override
            public byte[] getBody() {
                try {
                    jsonObject.put("user_id", userid_spinner);
                    jsonObject.put("leave_request_type_id", typeid_spinner);
                    jsonObject.put("reason", edreason.getText().toString());
                    jsonObject.put("from_date", tvfromdate.getText().toString());
                    jsonObject.put("leave_from_date_status_id", fromstatusid_spinner);
                    jsonObject.put("comment", edcomments.getText().toString());
                    jsonObject.put("to_date", tvtodate.getText().toString());
                    jsonObject.put("leave_to_date_status_id", tostatusid_spinner);
                    jsonObject.put("leave_request_status_id", leaverequestid_spinner);
                    jsonObject.put("company_id", sessionLite.getliteCompanyid());
                    jsonObject.put("status_id", 1);
                } catch (JSONException e) {
                    errorLog("Addleave getbody json error", "JsonException " + e.toString());
                    Log.e(TAG, "Addleave getBody Json error: ", e);
                }
                return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Loads the users assigned to the session user. Each name goes into userList and each user_id
     * into leaveUserIdMapPos with its index; the session user's index becomes lPos and its id
     * becomes userid_spinner. The spinner is then fixed on that user and disabled, and the same
     * list backs the search dialog.
     */
    private void getAssignedUsers() {
        userList = new ArrayList<>();
        String mCompanyId = String.valueOf(sessionLite.getliteCompanyid());
        String mUserId = String.valueOf(sessionLite.getliteUserid());
        String pageType = "user";
        BaseActivity.apiInterface.getAssignedUsers(mCompanyId, mUserId, pageType).enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                try {
                    if (response.isSuccessful()) {
                            assignedUsersList = response.body();
                            for (int i = 0; i < assignedUsersList.size(); i++) {
                                userList.add(assignedUsersList.get(i).full_name);
                                // If the session user is not in the list, lPos and userid_spinner
                                // keep their earlier values, 0 and "0" at first.
                                if (assignedUsersList.get(i).user_id.equals(String.valueOf(sessionLite.getliteUserid()))) {
                                    lPos = i;
                                    userid_spinner = assignedUsersList.get(i).user_id;
                                }
                                leaveUserIdMapPos.put(assignedUsersList.get(i).user_id, i);
                            }
                        // A raw ArrayAdapter with the platform dropdown item layout, unlike the
                        // customised layouts the standard mode uses.
                        ArrayAdapter usersArrayAdapter = new ArrayAdapter(AddleaveActivity.this, android.R.layout.simple_spinner_dropdown_item, userList);
                        spuserspinner.setAdapter(usersArrayAdapter);
                        spuserspinner.setSelection(lPos);
                        spuserspinner.setEnabled(false);
                        mAssignedUserAdapter.setList(assignedUsersList);
                        mAssignedUserAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getAssignedUsers else: ", e);
                    errorLog("getAssignedUsers else", "Exception " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("getAssignedUsers", t.toString());
                errorLog("getAssignedUsers onFailure", "Exception " + t.toString());
            }
        });
    }

    /**
     * Standard mode: fetches the company's users through Volley and appends each full_name to
     * userList in array order, so a spinner position matches the userarray row. Transport errors
     * are ignored, and a JSON error shows its text in a toast.
     */
    private void userlistdata() {

        String compnayID = String.valueOf(sessionLite.getliteCompanyid());
        String StrUrl = Config.LITE_URL_DEFAULT + "getusersList/" + compnayID;
        final StringRequest strReq = new StringRequest(Request.Method.GET, StrUrl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // userarray is kept for the user spinner listener, which reads the user_id at
                    // the picked position.
                    userarray = new JSONArray(response);
                    int length = userarray.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject object = userarray.getJSONObject(i);
                            String user_name = object.getString("full_name");
                            userList.add(user_name);
                        }
                    }

                    userAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, userList);
                    userAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spuserspinner.setAdapter(userAdapter);
                    userAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Toast.makeText(AddleaveActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    errorLog("userlistdata", "Exception " + e.toString());
                    e.printStackTrace();
                }

            }


        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(strReq, "req_login");


    }

    /**
     * Fetches the four dropdown arrays for the company in one Volley call. For each array it
     * builds the label list and an id-to-index map in the same order, then binds all four
     * spinners. A missing key throws at that array, so that array and the ones after it are never
     * bound; transport errors are ignored.
     */
    private void loadspinnerdata() {

        String compnayID = String.valueOf(sessionLite.getliteCompanyid());
        String StrUrl = Config.LITE_URL_DEFAULT + "GetLeaveDDs/" + compnayID;

        userList = new ArrayList<>();
        typeList = new ArrayList<>();
        fromstatusList = new ArrayList<>();
        tostatusList = new ArrayList<>();
        leavestatusList = new ArrayList<>();

        final StringRequest strReq = new StringRequest(Request.Method.GET, StrUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    jsonObject = new JSONObject(response);

                    typearray = jsonObject.getJSONArray("Leave_request_type");
                    int length = typearray.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject object = typearray.getJSONObject(i);
                            String leave_request_type_id = object.getString("leave_request_type_id");
                            String leave_request_type_name = object.getString("leave_request_type_name");
                            typeList.add(leave_request_type_name);
                            // Maps the id to its index i, which is also the spinner position of
                            // the label added on the line above.
                            typeMapPos.put(leave_request_type_id, i);
                        }
                    }

                    fromstatusarray = jsonObject.getJSONArray("from_date_status");
                    int length1 = fromstatusarray.length();
                    if (length1 > 0) {
                        for (int i = 0; i < length1; i++) {
                            JSONObject fromstatusobj = fromstatusarray.getJSONObject(i);
                            String leave_from_date_status_id = fromstatusobj.getString("leave_from_date_status_id");
                            String from_date_status_name = fromstatusobj.getString("from_date_status_name");
                            fromstatusList.add(from_date_status_name);
                            fromStatusMapPos.put(leave_from_date_status_id, i);
                        }
                    }

                    tostatusarray = jsonObject.getJSONArray("to_date_status");
                    int length2 = tostatusarray.length();
                    if (length2 > 0) {
                        for (int i = 0; i < length2; i++) {
                            JSONObject tostatusobj = tostatusarray.getJSONObject(i);
                            String leave_to_date_status_id = tostatusobj.getString("leave_to_date_status_id");
                            String to_date_status_name = tostatusobj.getString("to_date_status_name");
                            tostatusList.add(to_date_status_name);
                            toStatusMapPos.put(leave_to_date_status_id, i);
                        }
                    }

                    leavestatusarray = jsonObject.getJSONArray("leave_request_status");
                    int length3 = leavestatusarray.length();
                    if (length3 > 0) {
                        for (int i = 0; i < length3; i++) {
                            JSONObject leavestatusjson = leavestatusarray.getJSONObject(i);
                            String leave_request_status_id = leavestatusjson.getString("leave_request_status_id");
                            String leave_request_status_name = leavestatusjson.getString("leave_request_status_name");
                            leavestatusList.add(leave_request_status_name);
                            leaveReqIdMapPos.put(leave_request_status_id, i);
                        }
                    }

                    // The adapters use the application context with the shared customised layouts.
                    typeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, typeList);
                    fromstatusAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, fromstatusList);
                    tostatusAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, tostatusList);
                    leavestatusAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, leavestatusList);
                    typeAdapter.setDropDownViewResource(R.layout.spinner_item);
                    fromstatusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    tostatusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    leavestatusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sptypespinner.setAdapter(typeAdapter);
                    spfromstatusspinner.setAdapter(fromstatusAdapter);
                    sptostatusspinner.setAdapter(tostatusAdapter);
                    spleavestatusspinner.setAdapter(leavestatusAdapter);
                    typeAdapter.notifyDataSetChanged();
                    fromstatusAdapter.notifyDataSetChanged();
                    tostatusAdapter.notifyDataSetChanged();
                    leavestatusAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Log.e("LoadSpinner", e.toString());
                    errorLog("strReq", "JsonException " + e.toString());
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("LoadSpinner", e.toString());
                    errorLog("strReq", "Exception " + e.toString());
                    e.printStackTrace();
                }

            }


        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The request is queued under the tag "req_login", the same tag userlistdata uses.
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Writes the shared calendar's date into the from label as dd-MM-yyyy, the format setTotalDays
     * and checkDate parse, then recomputes the days.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvfromdate.setText(sdf.format(dateTime.getTime()));
        setTotalDays(tvfromdate.getText().toString(), tvtodate.getText().toString());
    }

    /**
     * Same as updateLabel, but writes the to label.
     */
    private void updateLabels() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvtodate.setText(sdf.format(dateTime.getTime()));
        setTotalDays(tvfromdate.getText().toString(), tvtodate.getText().toString());
    }

    /**
     * Opens the from-date picker on the shared calendar's current date, which may be the to date
     * picked last.
     */
    private void updateDate() {
        new DatePickerDialog(this, fromDateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Opens the to-date picker on the same shared calendar.
     */
    private void updateDates() {
        new DatePickerDialog(this, toDateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Index of the session user in the assigned-user list, set by getAssignedUsers and reselected
     * by the add action; it stays 0 in standard mode.
     */
    private int lPos;

    /**
     * Builds the assigned-user search dialog with its add button hidden. Picking a user sets
     * mStrUserId and mstruserid to the same id string, switches to the all grid "0", reloads page
     * 0 and closes the dialog. Adapter positions match assignedUsersList because getAssignedUsers
     * gives both the same list.
     */
    private void initAssignedUserDialog() {
        mAssignedUserDialog = new Dialog(this);
        mAssignedUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAssignedUserDialog.setContentView(R.layout.dlg_assigned_users);

        RecyclerView recyclerView = mAssignedUserDialog.findViewById(R.id.id_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAssignedUserDialog.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        mAssignedUserAdapter = new AssignedUserAdapter(this, assignedUsersList,0);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAssignedUserAdapter);

        Button mAddBtn = mAssignedUserDialog.findViewById(R.id.id_add_btn);
        mAddBtn.setVisibility(View.GONE);
        mAssignedUserAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    mStrUserId = assignedUsersList.get(pos).user_id;
                    Log.d("mstruserid", mStrUserId);
                    mstruserid = assignedUsersList.get(pos).user_id;
                    Log.d("mstruserid", mstruserid);
                    mStrSearchGrid = "0";
                    mScroll.resetState();
                    mPage = 0;
                    getLeaveHistory();
                    mAssignedUserDialog.dismiss();
                } catch (Exception e) {
                    errorLog("initAssignedUserDialog", "Exception " + e.toString());
                    Log.e(TAG, "initAssignedUserDialog: ", e);
                }
            }
        });
    }

    /**
     * Repaints the four tabs in their own colors with white text, then marks the chosen tab with a
     * white background and black heading and count.
     */
    private void setHeadingColor(LinearLayout mainVIew, TextView textView_h, TextView textView_hc) {
        layoutAll.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        layoutApproved.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        layoutWaiting.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        layoutRejected.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        id_todo_heading_waiting_h.setTextColor(getResources().getColor(R.color.White));
        id_todo_heading_approved_h.setTextColor(getResources().getColor(R.color.White));
        id_todo_heading_rejected_h.setTextColor(getResources().getColor(R.color.White));
        id_todo_heading_all_h.setTextColor(getResources().getColor(R.color.White));

        txtWaitingH.setTextColor(getResources().getColor(R.color.White));
        txtApprovedH.setTextColor(getResources().getColor(R.color.White));
        txtRejectedH.setTextColor(getResources().getColor(R.color.White));
        txtAllH.setTextColor(getResources().getColor(R.color.White));

        textView_h.setTextColor(getResources().getColor(R.color.Black));
        textView_hc.setTextColor(getResources().getColor(R.color.Black));

        mainVIew.setBackgroundColor(getResources().getColor(R.color.White));

    }

    /**
     * Reports an error to the server when error logging is on, which onCreate switches on. The
     * body carries the company name, the user's full name with the version code, TAG plus the
     * module name, and the message; the reply is only logged.
     */
    private void errorLog(String strModule, String strMsg) {
        if (!Utils.getInstance().isErrorLog())
            return;

        LogErrorBody logbody = new LogErrorBody();
        logbody.company = sessionLite.getliteCompanyName();
        // " - " and the build's version code are appended to every reported user name.
        logbody.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE;
        logbody.module = TAG +' '+strModule;
        logbody.message = strMsg;
        Log.e(TAG, "body - " + new Gson().toJson(logbody));
        BaseActivity.apiInterface.logError(logbody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(TAG, "getMobileUserLoginXXX ");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(TAG, "getMobileUserLoginXXX " + t.toString());
            }

        });
    }

}
