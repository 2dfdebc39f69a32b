/*
 * Builds a screen for creating a to-do entry and sends it to the server as one JSON body in a PUT
 * request. onCreate queues lookups for types, modes, statuses, priorities and assignable users;
 * each list starts with a "SELECT" placeholder before the server rows, so spinner position p maps
 * to JSON index p-1, and the listeners store the chosen id in a field. A full-screen dialog
 * fetches clients and writes the tapped name and id into labels, and several assigned users
 * collect in a JSONArray shown as removable tags. Both pickers share one Calendar and write text
 * labels that Addtodo reads back when saving. On a successful save or on Back the screen closes
 * and opens the to-do list, carrying the check-in client when it was opened from there.
 */
package com.taldalix.msplsyn.ToDo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.ClientlistsearchBean;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodoActivity extends AppCompatActivity {

    /**
     * tvdate and tvtime also hold the chosen date and time, because Addtodo reads their text back
     * when saving; tvclient's text is compared with "SELECT" in getBody to decide whether a client
     * was chosen.
     */
    TextView tvdate,tvmode,tvtime,tvclient,tvstatus,tvpriority,tvclientname,tvtype;
    Spinner spmode,spclient,sppriority,spstatus,sptype,spassigneduser;
    /**
     * Holds one TextView tag per picked assigned user. It is made visible on the first pick, and
     * each tag removes itself and its id when tapped.
     */
    LinearLayout taglinearlayout;
    TextView tvadd,tvcancel;

    EditText edtitle,edcomments;
    /**
     * Addtodo sets both from the labels. updateTimePlace also writes timeselected in 24-hour form,
     * but Addtodo overwrites it with the label text before converting it.
     */
    String dateselected,timeselected;
    SessionLite sessionLite;
    String currentdate,currenttime;
    String Loggeduserid,Companyid;
    /**
     * Each URL is the base URL plus an endpoint name and the company id; onCreate sets them before
     * the get* calls that use them.
     */
    String assigneduserurl,typeurl,modeurl,statusurl;
    DatePickerDialog datePickerDialog;
    ArrayAdapter<String> assignedUserAdapter,modeAdapter, typeAdapter,statusAdapter;
    /**
     * Each list begins with "SELECT" and then follows the order of its JSONArray, which is why the
     * spinner listeners read index position-1.
     */
    ArrayList<String> assignedUserList,typeList,modeList,statusList;
    JSONArray jarryAssignedUser,jarryType,jarryMode,jarryStatus,jarryPriority;
    /**
     * The "pagename" extra; "fromcheckin_todolist" makes saving and Back return to that client's
     * list instead of the main list.
     */
    String activity;
    CheckBox checkBox;

    String checkinclientid,checkinclientname;
    RecyclerView client_alertdialog_recyclerview;
    LinearLayout clientLoadinglayout;
    ConstraintLayout clientOopslayout;
    Dialog client_alertdialog;
    ImageView clientsearchicon;
    EditText clientsearchname;
    /**
     * txtclientid keeps the chosen client id as hidden text that getBody reads. tvclientid starts
     * as a view of this layout and is reassigned to the tapped row's id view in the dialog click
     * handler.
     */
    TextView tvclientid,txtclientid;
    TextView client_txtnothingtoshow,client_txtnointernet;
    ProgressBar client_progress;
    /**
     * Emptied at the start of each clientsearch and refilled from that response.
     */
    private final List<ClientlistsearchBean> clientlistArrayList = new ArrayList<>();
    private Clintlistsearchadapter clientlistadapter;
    final TextView[] myTextViews = new TextView[20];

    ArrayList<String> todoprioritylist = new ArrayList<String>();
    /**
     * Kept so the priority listener can map the chosen name back to its priority_id.
     */
    JSONArray todopriorityresponsearray;

    /**
     * Tracks array.length(): it goes up by one per added tag and down by one per removed tag, so
     * the next put lands at the end.
     */
    int selectedUserCount=0;

    /**
     * 1 while the checkbox is checked, otherwise 0; sent as add_to_reminder.
     */
    int addtoreminder = 0;

    /**
     * Both stay empty until a priority past "SELECT" is picked.
     */
    String priorityidselected = "",prioritynameselected = "";
    /**
     * Each stays "0" until its spinner picks a row past "SELECT"; picking "SELECT" again leaves
     * the last id in place.
     */
    String assigneduserid_spinner= "0",typeid_spinner= "0",modeid_spinner= "0",statusid_spinner= "0";

    /**
     * The ids of the assigned users, stored as strings in pick order and sent as assigned_users.
     * It is also searched so the same user can't be tagged twice.
     */
    JSONArray array = new JSONArray();

    /**
     * Starts at the current moment and is changed only by the two pickers, so a picker reopens at
     * the last choice and each label is formatted from here.
     */
    Calendar dateTime = Calendar.getInstance();

    /**
     * Sets year, month (zero-based, as Calendar uses) and day, keeps the chosen hour and minute,
     * then rewrites the date label.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, month);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    /**
     * Sets hour and minute and rewrites the time label; a ParseException from updateTimePlace is
     * only printed.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateTime.set(Calendar.MINUTE, minute);
            try {
                updateTimePlace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Rebuilt each time getBody runs.
     */
    JSONObject todolistobject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);

        taglinearlayout = findViewById(R.id.linearLayout35);

        tvdate = findViewById(R.id.tvdate);
        tvtime = findViewById(R.id.tvtime);
        tvclient = findViewById(R.id.tvclient);
        tvclientid = findViewById(R.id.tvhiddenclientid);
        tvtype = findViewById(R.id.tvtype);
        tvmode = findViewById(R.id.tvmode);
        tvstatus = findViewById(R.id.tvstatus);
        tvpriority = findViewById(R.id.tvpriority);

        edtitle = findViewById(R.id.edtitle);
        edcomments = findViewById(R.id.edcomment);


        sptype = findViewById(R.id.spttypespinner);
        sppriority = findViewById(R.id.sppriorityspinner);
        spmode = findViewById(R.id.spmodespinner);
        spassigneduser = findViewById(R.id.spassigneduser);
        spstatus = findViewById(R.id.spstatus);

        checkBox = findViewById(R.id.checkBox);

        // The session supplies the company and user ids that every URL on this screen is built
        // from.
        sessionLite = new SessionLite(this);
        Loggeduserid = String.valueOf(sessionLite.getliteUserid());
        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        assigneduserurl = Config.LITE_URL_DEFAULT + "GetAssignedusers/" + sessionLite.getliteCompanyid();
        typeurl = Config.LITE_URL_DEFAULT + "GetTodoTypes/" + sessionLite.getliteCompanyid();
        modeurl = Config.LITE_URL_DEFAULT + "GetTodomode/" + sessionLite.getliteCompanyid();
        statusurl = Config.LITE_URL_DEFAULT + "GetTodoStatus/" + sessionLite.getliteCompanyid();

        txtclientid = findViewById(R.id.txtclientidid);

        getSupportActionBar().setTitle("Add Todo");
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // One dialog is built here and reused for every client search; each search only replaces
        // its RecyclerView adapter.
        client_alertdialog = new Dialog(this);
        client_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        client_alertdialog.setContentView(R.layout.client_alertdialogue_recyclerview);

        client_alertdialog_recyclerview = (RecyclerView) client_alertdialog.findViewById(R.id.clientrecyclerinsidedialogid);
        clientLoadinglayout = client_alertdialog.findViewById(R.id.loadingLayout2);
        clientOopslayout = client_alertdialog.findViewById(R.id.oopsLayout);
        clientsearchicon = client_alertdialog.findViewById(R.id.imsearchicon);
        clientsearchname = client_alertdialog.findViewById(R.id.edsearchname);
        client_txtnointernet = client_alertdialog.findViewById(R.id.ctxtnointernetid);
        client_txtnothingtoshow = client_alertdialog.findViewById(R.id.ctxtnothingtoshow);
        client_progress = client_alertdialog.findViewById(R.id.cprogressid);

        client_alertdialog_recyclerview.setHasFixedSize(true);
        client_alertdialog_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        client_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
        client_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The five lookups are queued one after another. Each response fills only its own spinner
        // and field, so they don't depend on the order in which responses arrive.
        getassigneduser();
        getTodotypes();
        getMode();
        getStatus();
        getTodoPriority();

        Intent checkinintent = getIntent();
        activity = checkinintent.getStringExtra("pagename");

        // When opened from check-in, remember the client so a save or Back can reopen that
        // client's to-do list.
        if (activity.equals("fromcheckin_todolist")) {

            checkinclientid = checkinintent.getStringExtra("clientid");
            checkinclientname = checkinintent.getStringExtra("clientname");
        }


        // Both labels start at the current moment in the same patterns the pickers write,
        // dd-MM-yyyy and hh:mm a, so Addtodo can parse them even when no picker is opened.
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date = c.getTime();
        currentdate = dateformat.format(date);
        currenttime = timeformat.format(date);
        tvdate.setText(currentdate);
        tvtime.setText(currenttime);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked == true){

                    addtoreminder = 1;
                }
                else {
                    addtoreminder = 0;
                }
            }
        });

        // Position 0 is the "SELECT" placeholder and is ignored. The name is matched against every
        // entry without stopping, so if two priorities share a name the last one's id is kept.
        sppriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0){
                    try {

                        prioritynameselected = sppriority.getSelectedItem().toString();

                        for (int i=0;i<todopriorityresponsearray.length();i++){

                            JSONObject jsonObject = todopriorityresponsearray.getJSONObject(i);
                            String prioritynamejson = jsonObject.getString("priority_name");

                            if(prioritynamejson.equals(prioritynameselected)){
                                priorityidselected = todopriorityresponsearray.getJSONObject(i).getString("priority_id");
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each tap starts a new fetch and shows the dialog full-screen at once; rows appear when
        // the response arrives.
        tvclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clientsearch();
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                client_alertdialog.getWindow().setLayout(width, height);
                client_alertdialog.show();

            }
        });

        // A row tap reads the name and id text straight from the tapped row's views, so the
        // position passed in is not used. Long press does nothing.
        client_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(this, client_alertdialog_recyclerview, new ClickListener() {
            public void onLongClick(View view, final int position) {
            }


            @Override
            public void onClick(View view, int position) {
                // The old id is cleared before the new one is written, so the hidden field always
                // matches the name shown in tvclient.
                txtclientid.setText("");
                tvclientname = view.findViewById(R.id.name);
                tvclientid  = view.findViewById(R.id.clientid);
                String account = tvclientname.getText().toString();
                String tvclientidselected  = tvclientid.getText().toString();
                txtclientid.setText(tvclientidselected);
                tvclient.setText(account);
                client_alertdialog.dismiss();
            }

        }));

        // Hides any keyboard left open by the title or comment fields before the date picker
        // opens; the time label below does the same.
        tvdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v!=null){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm!=null){
                        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    }
                }
                updateDate();
            }
        });

        tvtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm!=null){
                        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    }
                }
                updateTime();
            }
        });

        // Position p maps to jarryAssignedUser index p-1 because "SELECT" sits at position 0. If
        // the user is already in array, the early return adds no second tag and no second id.
        spassigneduser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if(position != 0){
                    try {
                        JSONObject jobjasprofile = jarryAssignedUser.getJSONObject(position-1);
                        assigneduserid_spinner = jobjasprofile.getString("user_id");
                        String fullnametext = jobjasprofile.getString("full_name");
                        final String pickeduserid = jobjasprofile.getString("user_id");
                        for (int k = 0; k < array.length(); k++) {
                            if (pickeduserid.equals(array.optString(k))) {
                                return;
                            }
                        }
                        // Example: picking users "5" then "9" gives ["5","9"] and a count of 2.
                        // Tapping the tag for "5" removes index 0, leaving ["9"] and a count of 1,
                        // so the next pick is put at index 1.
                        taglinearlayout.setVisibility(View.VISIBLE);

                        // create a new textview
                        final TextView rowTextView = new TextView(getApplicationContext());

                        rowTextView.setText(fullnametext);
                        // tapping a tag removes that user from the selection
                        rowTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                taglinearlayout.removeView(rowTextView);
                                // Stops at the first match, since the check above never lets the
                                // same id in twice.
                                for (int k = 0; k < array.length(); k++) {
                                    if (pickeduserid.equals(array.optString(k))) {
                                        array.remove(k);
                                        selectedUserCount--;
                                        break;
                                    }
                                }
                            }
                        });

                        // add the textview to the linearlayout
                        taglinearlayout.addView(rowTextView);

                        // every selected user is collected for the request
                        array.put(selectedUserCount, jobjasprofile.getString("user_id"));
                        // The counter follows array.length(), so put(selectedUserCount, ...)
                        // behaves as an append.
                        selectedUserCount++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (position != 0){
                    try {
                        JSONObject jsonObjecttype = jarryType.getJSONObject(position-1);
                        typeid_spinner = jsonObjecttype.getString("todo_type_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if(position != 0){
                    try {
                        JSONObject jsonObjectmode = jarryMode.getJSONObject(position-1);
                        modeid_spinner = jsonObjectmode.getString("mode_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if(position != 0){
                    try {
                        JSONObject jsonObjectStatus = jarryStatus.getJSONObject(position-1);
                        statusid_spinner = jsonObjectStatus.getString("todo_status_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
    /**
     * Fills the assigned-user spinner with full_name values and keeps the parsed array for the
     * listener's user_id lookup. An empty array leaves only "SELECT". A response that isn't a JSON
     * array shows a toast and sets no adapter. The error listener does nothing, so a failed
     * request also leaves the spinner without an adapter, and isUnselected then sees null.
     */
    private void getassigneduser(){

        assignedUserList = new ArrayList<>();
        assignedUserList.add("SELECT");
        StringRequest strReq = new StringRequest(Request.Method.GET, assigneduserurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    jarryAssignedUser = new JSONArray(response);
                    int assigneduser_length = jarryAssignedUser.length();

                    if(assigneduser_length>0){

                        for(int i=0;i<assigneduser_length;i++){

                            JSONObject json_data = jarryAssignedUser.getJSONObject(i);
                            String assigneduser = json_data.getString("full_name");
                            assignedUserList.add(assigneduser);

                        }

                    }

                    // A new adapter is built for each response from the list that already holds
                    // "SELECT" plus the names.
                    assignedUserAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, assignedUserList);
                    assignedUserAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spassigneduser.setAdapter(assignedUserAdapter);
                    assignedUserAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Toast.makeText(TodoActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * Same pattern as getassigneduser, reading type_name into typeList and keeping the array in
     * jarryType.
     */
    private void getTodotypes() {

        typeList = new ArrayList<>();
        typeList.add("SELECT");

        StringRequest strReq = new StringRequest(Request.Method.GET, typeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    jarryType = new JSONArray(response);
                    int type_length = jarryType.length();


                    if(type_length>0){

                        for(int i=0;i<type_length;i++){

                            JSONObject json_data = jarryType.getJSONObject(i);
                            String typename = json_data.getString("type_name");
                            typeList.add(typename);

                        }

                    }

                    typeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, typeList);
                    typeAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sptype.setAdapter(typeAdapter);
                    typeAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Toast.makeText(TodoActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * Same pattern, reading mode_name into modeList and keeping the array in jarryMode.
     */
    private void getMode() {

        modeList = new ArrayList<>();
        modeList.add("SELECT");
        StringRequest strReq = new StringRequest(Request.Method.GET, modeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    jarryMode = new JSONArray(response);

                    int mode_length = jarryMode.length();

                    if(mode_length>0){

                        for(int i=0;i<mode_length;i++){

                            JSONObject json_data = jarryMode.getJSONObject(i);
                            String modename = json_data.getString("mode_name");
                            modeList.add(modename);

                        }

                    }

                    modeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, modeList);
                    modeAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spmode.setAdapter(modeAdapter);
                    modeAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Toast.makeText(TodoActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * Same pattern, reading status_name into statusList and keeping the array in jarryStatus.
     */
    private void getStatus() {

        statusList = new ArrayList<>();
        statusList.add("SELECT");
        StringRequest strReq = new StringRequest(Request.Method.GET, statusurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    jarryStatus = new JSONArray(response);
                    int status_length = jarryStatus.length();

                    if(status_length>0){

                        for(int i=0;i<status_length;i++){

                            JSONObject json_data = jarryStatus.getJSONObject(i);
                            String statusname = json_data.getString("status_name");
                            statusList.add(statusname);

                        }

                    }

                    statusAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, statusList);
                    statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spstatus.setAdapter(statusAdapter);
                    statusAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Toast.makeText(TodoActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }
    /**
     * Fetches the clients for the session's company and user. The list is cleared before the
     * request, but the current adapter holds its own copy, so the dialog keeps showing the earlier
     * rows until this response sets a new adapter.
     */
    private void clientsearch(){
        String client_url =Config.LITE_URL_DEFAULT+"Getclients/"+sessionLite.getliteCompanyid()+"/"+sessionLite.getliteUserid();

        clientlistArrayList.clear();
        StringRequest strReq = new StringRequest(Request.Method.GET, client_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                JSONArray array = null;
                try  {
                    array = new JSONArray(response);


                    // An empty array shows the nothing-to-show text and hides the other message
                    // views and the progress bar.
                    if(array.length() == 0){

                        clientLoadinglayout.setVisibility(View.GONE);
                        client_txtnothingtoshow.setVisibility(View.VISIBLE);
                        client_txtnointernet.setVisibility(View.GONE);
                        client_progress.setVisibility(View.GONE);

                    }
                    else{

                        // With rows present the loading layout is shown and the message views and
                        // progress bar are hidden.
                        clientLoadinglayout.setVisibility(View.VISIBLE);
                        client_txtnothingtoshow.setVisibility(View.GONE);
                        client_txtnointernet.setVisibility(View.GONE);
                        client_progress.setVisibility(View.GONE);

                        for (int i = 0; i < array.length(); i++) {
                            // Only client_id and client_name are read; area, email and phone are
                            // passed as empty strings.
                            JSONObject json_data = array.optJSONObject(i);
                            String client_id = json_data.getString("client_id");
                            String client_name = json_data.getString("client_name");
                            String client_email = "";
                            String client_phone = "";
                            String area = "";

                            ClientlistsearchBean clientbean = new ClientlistsearchBean(client_id,client_name,area,client_email,client_phone);

                            clientlistArrayList.add(clientbean);

                        }

                    }
                    // The adapter gets a new list copied from clientlistArrayList, so later clears
                    // of the field don't change the rows it shows.
                    clientlistadapter = new Clintlistsearchadapter(new ArrayList<EnquiryClientListResp>(clientlistArrayList), TodoActivity.this);
                    client_alertdialog_recyclerview.setAdapter(clientlistadapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"jsonError: "+  e.getMessage(), Toast.LENGTH_LONG).show();


                }

            }
        }, new Response.ErrorListener() {
            // Shows the no-internet text and hides the progress bar; the loading layout keeps
            // whatever visibility it had.
            @Override
            public void onErrorResponse(VolleyError error) {

                client_txtnothingtoshow.setVisibility(View.GONE);
                client_txtnointernet.setVisibility(View.VISIBLE);
                client_progress.setVisibility(View.GONE);

            }
        });

        // Allows 60 seconds per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60000, //60 seconds
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Opens at the date held in dateTime; the result arrives through dateSetListener.
     */
    private void updateDate() {
        new DatePickerDialog(this, dateSetListener, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();

    }
    private void updateTime() {

        // The false argument gives a 12-hour picker, matching the hh:mm a label.
        new TimePickerDialog(this, timeSetListener, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();

    }
    /**
     * Uses dd-MM-yyyy, the same pattern setReverseDate parses when saving.
     */
    private void updateLabel() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        tvdate.setText(sdf.format(dateTime.getTime()));

    }
    /**
     * Formats the label from dateTime, then parses it back into 24-hour form. For example, 14:30
     * gives the label "02:30 PM" and timeselected "14:30:00".
     */
    private void updateTimePlace() throws ParseException {


        String timeLabel = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(dateTime.getTime());
        tvtime.setText(timeLabel);

        java.text.SimpleDateFormat timeformat1 = new java.text.SimpleDateFormat("HH:mm:ss");

        @SuppressLint("SimpleDateFormat") java.text.DateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        timeselected = timeformat1.format(df.parse(timeLabel));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_lead_activity_menu, menu);
        return true;
    }

    /**
     * Save first checks the case where all four of type, priority, mode and status are unselected,
     * which sets errors on their labels. Otherwise the first unselected spinner in the order type,
     * priority, mode, status, assigned user gets a toast, and Addtodo runs only when none is
     * unselected. Home finishes the screen and then calls onBackPressed, which starts the list
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_save:
                if(isUnselected(sptype) && isUnselected(sppriority) && isUnselected(spmode) && isUnselected(spstatus)) {
                    tvtype.setError("Type is required");
                    tvpriority.setError("Priority is required");
                    tvmode.setError("Mode is required");
                    tvstatus.setError("Status is required");
                    Toast.makeText(TodoActivity.this, "Please fill the mandatory fields", Toast.LENGTH_SHORT).show();
                }

                else if(isUnselected(sptype)){
                    Toast.makeText(TodoActivity.this, "Select Type", Toast.LENGTH_SHORT).show();
                }

                else if(isUnselected(sppriority)){
                    Toast.makeText(TodoActivity.this, "Select Priority", Toast.LENGTH_SHORT).show();
                }

                else if(isUnselected(spmode)){
                    Toast.makeText(TodoActivity.this, "Select Mode", Toast.LENGTH_SHORT).show();
                }

                else if(isUnselected(spstatus)){
                    Toast.makeText(TodoActivity.this, "Select Status", Toast.LENGTH_SHORT).show();
                }
                else if(isUnselected(spassigneduser)){
                    Toast.makeText(TodoActivity.this, "Select Assigned User", Toast.LENGTH_SHORT).show();
                }

                else {

                    Addtodo();

                }

                return true;

            case android.R.id.home:
                TodoActivity.this.finish();
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * True when the spinner has no selection, for example when its lookup never set an adapter, or
     * when the placeholder is shown. For the assigned-user spinner this looks at the current
     * selection, not at the tags held in array.
     */
    private boolean isUnselected(Spinner spinner){
        Object item = spinner.getSelectedItem();
        return item == null || item.toString().equals("SELECT");
    }
    private void Addtodo(){

        dateselected = tvdate.getText().toString();
        timeselected = tvtime.getText().toString();
        String parsedtime;
        try {
            // the server takes the time in 24-hour form
            parsedtime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(timeselected));
        } catch (ParseException e) {
            // If the label doesn't parse as hh:mm a, its first five characters are kept and ":00"
            // is appended, so "14:30" becomes "14:30:00".
            parsedtime = timeselected.substring(0,5)+":00";
        }
        // Copied into a final local so that getBody, which runs later on Volley's side, can read
        // it.
        final String todotime = parsedtime;

        String push_url= Config.LITE_URL_DEFAULT+"TodoUpdate/"+sessionLite.getliteCompanyid()+"/"+sessionLite.getliteUserid();

        StringRequest strReq = new StringRequest(Request.Method.PUT, push_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // An empty response does nothing: no toast and no navigation. A non-empty one
                    // must parse as a JSON object, otherwise the catch below shows a toast and the
                    // screen stays open; the object's contents are not read.
                    if(!response.isEmpty()) {
                        // Check that the response is a JSON object
                        new JSONObject(response);

                        Toast.makeText(TodoActivity.this, "Todo Added", Toast.LENGTH_SHORT).show();
                        // Closes this screen and opens the list, using the same extras as
                        // onBackPressed for each origin.
                        finish();

                        if(activity.equals("fromcheckin_todolist")){

                            Intent intent = new Intent(TodoActivity.this, TodolistActivity.class);
                            intent.putExtra("pagename", "Checkin");
                            intent.putExtra("Clientid", checkinclientid);
                            intent.putExtra("clientname_checkin", checkinclientname);
                            startActivity(intent);

                        }
                        else {

                            Intent nt = new Intent(TodoActivity.this,TodolistActivity.class);
                            nt.putExtra("pagename","frommain_todolist");
                            startActivity(nt);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"jsonError: "+  e.getMessage(), Toast.LENGTH_LONG).show();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP error keeps the screen open and shows a message, so the
                // entry can be saved again.
                Toast.makeText(TodoActivity.this, "Could not add todo, please try again", Toast.LENGTH_LONG).show();

            }
        })
        {
            // Returns null; the body comes entirely from getBody below.
            @Override
            protected Map<String, String> getParams() {
                return null;
            }
            @Override
            public byte[] getBody() {
                try {
                    todolistobject = new JSONObject();
                    todolistobject.put("todo_master_id",0);
                    todolistobject.put("todo_type_id",typeid_spinner);
                    // While tvclient still reads "SELECT", client_id is sent as 0 instead of the
                    // hidden id text.
                    if(tvclient.getText().toString().equals("SELECT")){
                        todolistobject.put("client_id",0);
                    }
                    else {
                        todolistobject.put("client_id",txtclientid.getText().toString());

                    }

                    todolistobject.put("prority_id",priorityidselected);
                    todolistobject.put("title",edtitle.getText().toString());
                    todolistobject.put("todo_datetime",setReverseDate(tvdate.getText().toString())+" "+todotime);
                    todolistobject.put("todo_mode_id",modeid_spinner);
                    todolistobject.put("assigned_user_id",0);
                    todolistobject.put("assigned_users", array);
                    todolistobject.put("todo_status_id",statusid_spinner);
                    todolistobject.put("comments",edcomments.getText().toString());
                    todolistobject.put("status_id",1);
                    todolistobject.put("add_to_reminder",addtoreminder);


                } catch (JSONException e) {
                    Log.e("JsonException", e.toString());
                    Toast.makeText(TodoActivity.this,"error is here",Toast.LENGTH_SHORT).show();
                }
                return todolistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60000, //60 seconds
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }
    /**
     * Turns dd-MM-yyyy into yyyy-MM-dd, or returns "" when parsing fails. The parser is lenient by
     * default, so an out-of-range day rolls over into the following month.
     */
    private String setReverseDate(String strDate){

        String formattedDate;
        try
        {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            Date date = dateFormatter.parse(strDate);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatterReverse = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            formattedDate = dateFormatterReverse.format(date);


            return formattedDate;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return "";
    }
    @Override
    public void onBackPressed() {
        finish();
        if(activity.equals("fromcheckin_todolist")){

            Intent intent = new Intent(TodoActivity.this,TodolistActivity.class);
            intent.putExtra("pagename","Checkin");
            intent.putExtra("Clientid",checkinclientid);
            intent.putExtra("clientname_checkin",checkinclientname);
            startActivity(intent);

        }
        else {

            Intent nt = new Intent(TodoActivity.this,TodolistActivity.class);
            nt.putExtra("pagename","frommain_todolist");
            startActivity(nt);
        }
    }

    /**
     * Appends "SELECT" to the list field, then one priority_name per response item. A new adapter
     * is set after every item, so once the loop ends the spinner holds all of them. An empty array
     * sets no adapter, and isUnselected then treats the spinner as unselected.
     */
    public void getTodoPriority() {
        todoprioritylist.add("SELECT");
        String todo_priority_url= Config.LITE_URL_DEFAULT+"GetPriority"+"/"+sessionLite.getliteCompanyid();

        StringRequest strReq = new StringRequest(Request.Method.GET,todo_priority_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    todopriorityresponsearray = new JSONArray(response);
                    for (int i = 0;i<todopriorityresponsearray.length();i++){

                        JSONObject json_data = todopriorityresponsearray.getJSONObject(i);
                        String prioritycategory = json_data.getString("priority_name");
                        todoprioritylist.add(prioritycategory);

                        sppriority.setAdapter(new ArrayAdapter(TodoActivity.this, android.R.layout.simple_spinner_dropdown_item, todoprioritylist));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Callbacks that receive the tapped row view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the client list into tap and long-press callbacks through a
     * GestureDetector, so scrolling is not taken as a tap.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clicklistener;


        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                // Returning true makes gestureDetector.onTouchEvent report the up event that ends
                // a single tap, which is what onInterceptTouchEvent checks for.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press point; nothing is reported when the press
                    // lands between rows.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });

        }

        /**
         * Every event goes to the detector, and a click is reported only when it signals a
         * completed tap over a child. Returning false never takes over the gesture, so the
         * RecyclerView still scrolls. The position can be RecyclerView.NO_POSITION, but this
         * screen's click handler reads the row view instead.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }


        /**
         * Left empty because onInterceptTouchEvent always returns false, so no events are routed
         * here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
