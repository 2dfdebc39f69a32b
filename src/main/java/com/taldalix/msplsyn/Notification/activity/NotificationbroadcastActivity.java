/*
 * Shows a paged list of broadcast notifications for the session's company and user, lets the user
 * write and send a new broadcast to chosen recipients, and filters that list by title, content,
 * date and recipient. onCreate builds the compose dialog, the search dialog and one recipient
 * picker for each, starts two recipient fetches and asks for the first page of the list. Every
 * network call goes through BaseActivity.apiInterface with Retrofit callbacks that replace or
 * extend the shared lists and refresh their adapters. The id list assigneduser holds the selected
 * recipient ids and is shared by the send request and the search filter. On resume, a launching
 * intent carrying flag "0" causes its notification id to be reported through updateFCM.
 */
package com.taldalix.msplsyn.Notification.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Model.Broadcastbody;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Notification.adapter.NotificationBroadcastAssignedAdapter;
import com.taldalix.msplsyn.Notification.adapter.NotificationBroadcastAssignedUserAdapter;
import com.taldalix.msplsyn.Notification.adapter.NotificationBroadcastsendAdapter;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastAssignedUser;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastlistresp;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastsendbody;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastsendusers;
import com.taldalix.msplsyn.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationbroadcastActivity extends AppCompatActivity {
    /**
     * flag and Notificationid come from the launching intent in onResume; Userid and Companyid are
     * read from SessionLite in onCreate and passed as strings to every API call.
     */
    private String flag, Notificationid, Userid, Companyid;
    private Button btnsend, btnAdd, btnsearch;
    private SessionLite sessionLite;
    private TextView txtassigned, txtassigneduser, tvdate;
    private RecyclerView recyclerViewUsers, recyclerView, assignedsearchrecyclerview, assigneduserrecyclerview;
    private RelativeLayout datelayout, assigneduserlayouts;
    private Dialog mAssignedUserDialog, msearchAssignedUserDialog, broadcastdialog, dialogsearch;
    /**
     * assignedUserList backs the compose picker and notificationassignedlist holds the recipients
     * shown in the compose dialog; assignedlist and searchnotificationassignedlist play the same
     * two roles for the search dialog.
     */
    private List<NotificationBroadcastAssignedUser> assignedUserList, notificationassignedlist, searchnotificationassignedlist, assignedlist;
    private NotificationBroadcastAssignedUserAdapter assignedUserAdapter, notificationassignedadapter;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * mpage keeps the page number last asked for by a scroll listener, as the string the API
     * takes; assigneduserid is the id of the row most recently clicked in either picker.
     */
    private String mpage, assigneduserid;
    private NotificationBroadcastAssignedAdapter assignedAdapter, notificationsearchassignedadapter;
    /**
     * Holds the broadcast rows on screen: a page-0 response replaces it and any later page is
     * appended to it.
     */
    private List<NotificationBroadcastsendusers> sendnotificationlist;
    private NotificationBroadcastsendAdapter broadcastsendAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Ids of the selected recipients; sent as assigned_users when broadcasting and as the user_id
     * filter when searching.
     */
    private List<String> assigneduser;
    private ImageView imgNoData;
    private MenuItem searchmenu;
    /**
     * edttitle and edtcontent belong to the compose dialog, edtitle and edcontent to the search
     * dialog.
     */
    private EditText edttitle, edcontent, edtitle, edtcontent;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout assigneduserlayout, bottomlayoutbroadcast;
    private Button btnbroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove Notification From TaskBar
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If the intent has no NOTIFICATION_ID extra, -1 is passed, so only a notification posted
        // with id -1 would be cleared.
        notificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));

        sessionLite = new SessionLite(this);
        // Both session ids are turned into strings here because every API call below takes them as
        // strings.
        Userid = String.valueOf(sessionLite.getliteUserid());
        setContentView(R.layout.activity_notificationbroadcast);
        getSupportActionBar().setTitle("Broadcast Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerviewbroadcastlist);
        imgNoData = findViewById(R.id.id_no_data_found_img);
        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        avLoadingIndicatorView = findViewById(R.id.id_avi_progressbar);
        assignedUserList = new ArrayList<>();
        notificationassignedlist = new ArrayList<>();
        assigneduser = new ArrayList<>();
        assignedlist = new ArrayList<>();
        searchnotificationassignedlist = new ArrayList<>();
        bottomlayoutbroadcast = (LinearLayout) findViewById(R.id.id_bottom_layout_broadcast);


        // Both calls hit the same endpoint; this one fills the compose picker and the next fills
        // the search picker. Retrofit on Android runs the callbacks on the main thread only after
        // onCreate returns, so the dialogs, views and adapters they touch are built by then.
        getAssignedUsers();

        getAssignedUserslist();
        initAssignedUserDialog();
        initsearchAssignedUserDialog();
        // The compose dialog: title, content, the list of chosen recipients and the send button.
        broadcastdialog = new Dialog(this);
        broadcastdialog.setContentView(R.layout.activity_broadcast_dialog);
        assigneduserlayout = broadcastdialog.findViewById(R.id.assigneduserandsendlayout);
        edttitle = broadcastdialog.findViewById(R.id.id_edt_title);
        edtcontent = broadcastdialog.findViewById(R.id.edtcontent);
        txtassigneduser = broadcastdialog.findViewById(R.id.id_tv_assigneduser);
        btnsend = broadcastdialog.findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is checked before content, so at most one toast shows per tap; text made
                // only of spaces still counts as filled.
                if (edttitle.getText().toString().length() == 0) {
                    Toast.makeText(NotificationbroadcastActivity.this, "Please enter the title", Toast.LENGTH_SHORT).show();
                } else if (edtcontent.getText().toString().length() == 0) {
                    Toast.makeText(NotificationbroadcastActivity.this, "Please enter the Content", Toast.LENGTH_SHORT).show();
                } else {

                    // The request body reads the title and content before this call returns, so
                    // clearing the fields right after does not change what is sent.
                    sendBroadcastNotification();
                    edtcontent.setText("");
                    edttitle.setText("");
                }
            }
        });

        // Tapping the bottom bar is the only way the compose dialog is opened.
        bottomlayoutbroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                broadcastdialog.show();
            }
        });

        // This layout manager is shared by the list and by every scroll listener made for it, so
        // paging follows the same scroll position.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Page "0" is requested before the adapter exists; the response comes later on the main
        // thread, when setList hands the adapter the loaded rows.
        getBroadcastsendList("0");
        broadcastsendAdapter = new NotificationBroadcastsendAdapter(this, sendnotificationlist);
        // Each time the listener reports a new page, that number goes to the unfiltered request as
        // a string; any page above 0 is appended to the rows already shown.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mpage = String.valueOf(page);
                Log.d("mpage", mpage);
                getBroadcastsendList(mpage);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // The recipient picker opens only once a title and content are filled, using the same
        // checks as the send button.
        assigneduserlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edttitle.getText().toString().length() == 0) {
                    Toast.makeText(NotificationbroadcastActivity.this, "Please enter the title", Toast.LENGTH_SHORT).show();
                } else if (edtcontent.getText().toString().length() == 0) {
                    Toast.makeText(NotificationbroadcastActivity.this, "Please enter the content", Toast.LENGTH_SHORT).show();
                } else {
                    mAssignedUserDialog.show();
                }
            }
        });
        // Shows the recipients chosen in the picker. The same adapter class is built with 0 here
        // and with 1 in the picker dialog.
        assigneduserrecyclerview = broadcastdialog.findViewById(R.id.id_assigned_user_recycler);
        notificationassignedadapter = new NotificationBroadcastAssignedUserAdapter(this, notificationassignedlist, 0);
        assigneduserrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        assigneduserrecyclerview.setHasFixedSize(true);
        assigneduserrecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        assigneduserrecyclerview.setAdapter(notificationassignedadapter);

        // The search dialog: optional title, content, date and recipient filters plus the search
        // button.
        dialogsearch = new Dialog(this);
        dialogsearch.setContentView(R.layout.notificationbroadcastsearch);
        edtitle = dialogsearch.findViewById(R.id.id_edt_title);
        edcontent = dialogsearch.findViewById(R.id.edcontent);
        txtassigned = dialogsearch.findViewById(R.id.id_tv_assigneduser);
        assigneduserlayouts = dialogsearch.findViewById(R.id.id_assigneduserlayout);
        btnsearch = dialogsearch.findViewById(R.id.id_search_btn);
        datelayout = dialogsearch.findViewById(R.id.id_date_layout);
        tvdate = dialogsearch.findViewById(R.id.id_tv_date);
        assignedsearchrecyclerview = dialogsearch.findViewById(R.id.id_assigned_user_recycler);
        assignedsearchrecyclerview = dialogsearch.findViewById(R.id.id_assigned_user_recycler);
        notificationsearchassignedadapter = new NotificationBroadcastAssignedAdapter(this, searchnotificationassignedlist, 0);
        assignedsearchrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        assignedsearchrecyclerview.setHasFixedSize(true);
        assignedsearchrecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        assignedsearchrecyclerview.setAdapter(notificationsearchassignedadapter);
        assigneduserlayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                msearchAssignedUserDialog.show();
            }
        });

        // The date picker opens on today's date, taken from the device clock.
        datelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(NotificationbroadcastActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Day and month are padded to two digits: dayOfMonth 5 becomes
                                // "05".
                                String dayi = String.valueOf(dayOfMonth);
                                if (dayi.length() == 1) {
                                    dayi = "0" + dayi;
                                }

                                // DatePicker months start at 0, so monthOfYear 2 becomes "3" and
                                // then "03"; with day 5 the label reads "05-03-" then the year,
                                // then a trailing space.
                                String month = String.valueOf(monthOfYear + 1);
                                if (month.length() == 1) {
                                    month = "0" + month;
                                }
                                // set day of month, month and year value in the date text
                                tvdate.setText(dayi + "-" + month + "-" + year + " ");
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Closes the dialog, loads page 0 with the filters, then adds a scroll listener whose
        // further pages also carry the filters.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogsearch.cancel();
                getBroadcastedsendList("0");
                recyclerView.removeOnScrollListener(scrollListener);
                scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        mpage = String.valueOf(page);
                        Log.d("mpage", mpage);
                        getBroadcastedsendList(mpage);
                    }
                };
                recyclerView.addOnScrollListener(scrollListener);
            }
        });


    }

    /**
     * Fetches one page of the unfiltered list by sending an empty id list and empty title, content
     * and date to the same endpoint that serves search.
     */
    private void getBroadcastsendList(String mpage) {
        // The spinner is hidden once the response or failure arrives.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        NotificationBroadcastsendbody broadcastsendbody = new NotificationBroadcastsendbody();
        broadcastsendbody.user_id = new ArrayList<>();

        broadcastsendbody.title = "";
        broadcastsendbody.content = "";
        broadcastsendbody.s_date = "";
        Log.d("body", new Gson().toJson(broadcastsendbody));
        BaseActivity.apiInterface.getBroadcastedNotification(Companyid, Userid, mpage, broadcastsendbody).enqueue(new Callback<List<NotificationBroadcastsendusers>>() {
            @Override
            public void onResponse(Call<List<NotificationBroadcastsendusers>> call, Response<List<NotificationBroadcastsendusers>> response) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Log.d("response", response.toString());
                    // Page 0 replaces the whole list while higher pages extend it; for example
                    // page 2 adds its rows after those of pages 0 and 1.
                    if (Integer.parseInt(mpage) > 0) {
                        sendnotificationlist.addAll(sendnotificationlist.size(), response.body());
                    } else {
                        sendnotificationlist = response.body();
                    }
                    // The adapter is set and refreshed on every response, so both fresh and
                    // appended lists end up shown.
                    broadcastsendAdapter.setList(sendnotificationlist);
                    recyclerView.setAdapter(broadcastsendAdapter);
                    broadcastsendAdapter.notifyDataSetChanged();
                    // The no-data image shows only when the combined list is empty after this
                    // response.
                    if (sendnotificationlist.size() == 0) {
                        imgNoData.setVisibility(View.VISIBLE);
                    } else {
                        imgNoData.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(NotificationbroadcastActivity.this, "Unable to load broadcasts", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<NotificationBroadcastsendusers>> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                Toast.makeText(NotificationbroadcastActivity.this, "Unable to load broadcasts", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Same paging as getBroadcastsendList but the body carries the search dialog's filters; an
     * empty field is sent as "". The spinner is not touched here.
     */
    private void getBroadcastedsendList(String mpage) {
        Log.d("page", mpage);
        NotificationBroadcastsendbody broadcastsendbody = new NotificationBroadcastsendbody();

        // The body holds the shared assigneduser list itself, so it filters on whatever ids the
        // pickers have stored.
        broadcastsendbody.user_id = assigneduser;
        if (edtitle.getText().toString().length() == 0) {
            broadcastsendbody.title = "";
        } else {
            broadcastsendbody.title = edtitle.getText().toString();
        }
        if (edcontent.getText().toString().length() == 0) {
            broadcastsendbody.content = "";
        } else {
            broadcastsendbody.content = edcontent.getText().toString();
        }
        if (tvdate.getText().toString().length() == 0) {
            broadcastsendbody.s_date = "";
        } else {
            // The date is sent as the label text, in the day-month-year form with the trailing
            // space that onDateSet writes.
            broadcastsendbody.s_date = tvdate.getText().toString();
        }
        Log.d("body", new Gson().toJson(broadcastsendbody));
        BaseActivity.apiInterface.getBroadcastedNotification(Companyid, Userid, mpage, broadcastsendbody).enqueue(new Callback<List<NotificationBroadcastsendusers>>() {
            @Override
            public void onResponse(Call<List<NotificationBroadcastsendusers>> call, Response<List<NotificationBroadcastsendusers>> response) {
                if (response.isSuccessful()) {
                    Log.d("response", response.toString());
                    // As in the unfiltered load, page 0 replaces the rows and later pages append
                    // to them.
                    if (Integer.parseInt(mpage) > 0) {
                        sendnotificationlist.addAll(sendnotificationlist.size(), response.body());
                    } else {
                        sendnotificationlist = response.body();
                    }
                    broadcastsendAdapter.setList(sendnotificationlist);
                    recyclerView.setAdapter(broadcastsendAdapter);
                    broadcastsendAdapter.notifyDataSetChanged();
                    if (sendnotificationlist.size() == 0) {
                        imgNoData.setVisibility(View.VISIBLE);
                    } else {
                        imgNoData.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NotificationBroadcastsendusers>> call, Throwable t) {

            }
        });

    }

    /**
     * Sends the compose dialog's title and content to the ids in assigneduser, with
     * assigned_user_id fixed at 0.
     */
    private void sendBroadcastNotification() {
        final Broadcastbody broadcastbody = new Broadcastbody();
        broadcastbody.title = edttitle.getText().toString();
        broadcastbody.content = edtcontent.getText().toString();
        broadcastbody.assigned_user_id = 0;
        broadcastbody.assigned_users = assigneduser;
        Log.d("body", new Gson().toJson(broadcastbody));
        BaseActivity.apiInterface.sendBroadcastnotification(Companyid, Userid, broadcastbody).enqueue(new Callback<NotificationBroadcastlistresp>() {
            @Override
            public void onResponse(Call<NotificationBroadcastlistresp> call, Response<NotificationBroadcastlistresp> response) {
                if (response.isSuccessful()) {
                    Log.d("response", response.toString());
                    // The compose dialog closes only on a successful response; on an error it
                    // stays open, with its fields already cleared by the send button; on a
                    // failure it stays open with the sent title and content put back.
                    broadcastdialog.dismiss();
                    Toast.makeText(NotificationbroadcastActivity.this, "success", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<NotificationBroadcastlistresp> call, Throwable t) {
                edttitle.setText(broadcastbody.title);
                edtcontent.setText(broadcastbody.content);
                Toast.makeText(NotificationbroadcastActivity.this, "Unable to send broadcast", Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Loads the company's users for the compose picker and shows the spinner while waiting.
     */
    private void getAssignedUsers() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        BaseActivity.apiInterface.getbroadcastassigneduser(Companyid).enqueue(new Callback<List<NotificationBroadcastAssignedUser>>() {
            @Override
            public void onResponse(Call<List<NotificationBroadcastAssignedUser>> call, Response<List<NotificationBroadcastAssignedUser>> response) {
                if (response.isSuccessful()) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    Log.d("response", response.toString());
                    assignedUserList = response.body();
                    // With more than one user the picker lists them all; with exactly one, that
                    // user is shown by name, added to the chosen recipients and the chosen list is
                    // hidden; an empty list changes nothing.
                    if (assignedUserList.size() > 1) {

                        assignedUserAdapter.setList(assignedUserList);
                        assignedUserAdapter.notifyDataSetChanged();
                    } else if (assignedUserList.size() == 1) {
                        // full_name is read from the first and only row.
                        txtassigneduser.setText(assignedUserList.get(0).full_name);
                        notificationassignedlist.add(assignedUserList.get(0));
                        assigneduserrecyclerview.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NotificationBroadcastAssignedUser>> call, Throwable t) {
            }
        });

    }
    /**
     * Runs on every resume, not only the first, and reads the extras from the intent the activity
     * was started with.
     */
    @Override
    protected void onResume() {

        try {
            Intent intent = getIntent();
            flag = intent.getStringExtra("flag");
            // Only flag "0" triggers the report; a missing flag or any other value skips it.
            if (flag != null && flag.equals("0")) {
                Notificationid = intent.getStringExtra("notificationid");
                updateFCM();
            }
        } catch (Exception e) {
            // Any exception while reading the extras is logged and onResume continues.
            Log.e("onCreate", e.getMessage());
        }

        super.onResume();
    }

    /**
     * Sends the user id and notification id to the server; the Integer reply and any failure are
     * only written to the log.
     */
    private void updateFCM() {
        BaseActivity.apiInterface.updateFCM(Userid, Notificationid).enqueue(new Callback<Integer>() {

            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    String result = String.valueOf(response.body());
                    Log.e("getUpdateFCM", "onResponse " + result);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("getUpdateFCM", "onFailure " + t.getMessage());
            }
        });
    }
    /**
     * Loads the same users as getAssignedUsers but keeps them in assignedlist for the search
     * picker.
     */
    private void getAssignedUserslist() {
        BaseActivity.apiInterface.getbroadcastassigneduser(Companyid).enqueue(new Callback<List<NotificationBroadcastAssignedUser>>() {
            @Override
            public void onResponse(Call<List<NotificationBroadcastAssignedUser>> call, Response<List<NotificationBroadcastAssignedUser>> response) {
                if (response.isSuccessful()) {
                    assignedlist = response.body();
                    // More than one user fills the search picker; exactly one is added to the
                    // search's chosen list and that list is hidden; an empty list changes nothing.
                    if (assignedlist.size() > 1) {
                        assignedAdapter.setList(assignedlist);
                        assignedAdapter.notifyDataSetChanged();
                    } else if (assignedlist.size() == 1) {
                        txtassigned.setText(assignedlist.get(0).full_name);
                        searchnotificationassignedlist.add(assignedlist.get(0));
                        assignedsearchrecyclerview.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<List<NotificationBroadcastAssignedUser>> call, Throwable t) {

            }
        });

    }

    /**
     * Builds the untitled compose picker dialog. recyclerViewUsers is reassigned in
     * initsearchAssignedUserDialog, so after onCreate that field points at the search picker's
     * list.
     */
    private void initAssignedUserDialog() {
        mAssignedUserDialog = new Dialog(this);
        mAssignedUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAssignedUserDialog.setContentView(R.layout.notification_assigned_dialog);
        recyclerViewUsers = mAssignedUserDialog.findViewById(R.id.id_recycler_view);


        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(mAssignedUserDialog.getContext()));
        recyclerViewUsers.setHasFixedSize(true);
        // The adapter starts with the empty list made in onCreate; getAssignedUsers later gives it
        // the loaded users through setList.
        assignedUserAdapter = new NotificationBroadcastAssignedUserAdapter(this, assignedUserList, 1);

        recyclerViewUsers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewUsers.setAdapter(assignedUserAdapter);


        btnAdd = mAssignedUserDialog.findViewById(R.id.id_add_btn);
        // Add closes the picker and refreshes the compose dialog's list of chosen recipients,
        // which the row clicks below have already changed.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mAssignedUserDialog.dismiss();
                    notificationassignedadapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }
        });
        // Row clicks come from the adapter with a position into assignedUserList; only clicks on
        // the row's checkbox are handled.
        assignedUserAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    if (v.getId() == R.id.id_item_list_chk) {
                        CheckBox mChecked = (CheckBox) v.findViewById(v.getId());
                        if (v.getId() == R.id.id_item_list_chk) {
                            // Checking a row adds the user to the chosen list and its id to
                            // assigneduser; unchecking removes the user from the chosen list.
                            if(mChecked.isChecked()){
                                notificationassignedlist.add(assignedUserList.get(position));
                                assigneduserid = assignedUserList.get(position).user_id;
                                Log.d("assigneduserid", assigneduserid);
                                assigneduser.add(assigneduserid);
                            }else{
                                // remove uses the same object fetched from assignedUserList, so it
                                // drops the row added when it was checked.
                                notificationassignedlist.remove(assignedUserList.get(position));
                                assigneduser.remove(assignedUserList.get(position).user_id);
                            }

                        }
                    }
                } catch (Exception ex) {

                }


            }
        });
    }
    /**
     * Builds the search picker dialog in the same way as initAssignedUserDialog, backed by
     * assignedlist.
     */
    private void initsearchAssignedUserDialog() {
        msearchAssignedUserDialog = new Dialog(this);
        msearchAssignedUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msearchAssignedUserDialog.setContentView(R.layout.notification_search_assigned_dialog);
        recyclerViewUsers = msearchAssignedUserDialog.findViewById(R.id.id_recycler_view);


        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(msearchAssignedUserDialog.getContext()));
        recyclerViewUsers.setHasFixedSize(true);
        assignedAdapter = new NotificationBroadcastAssignedAdapter(this, assignedlist, 1);

        recyclerViewUsers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewUsers.setAdapter(assignedAdapter);


        btnAdd = msearchAssignedUserDialog.findViewById(R.id.id_add_btn);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    msearchAssignedUserDialog.dismiss();
                    // Add closes the picker and refreshes the search dialog's list of chosen
                    // recipients.
                    notificationsearchassignedadapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }
        });
        assignedAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    // assigneduser keeps the ids of the rows left checked.

                    if (v.getId() == R.id.id_item_list_chk) {
                        CheckBox mChecked = (CheckBox) v.findViewById(v.getId());
                        if (v.getId() == R.id.id_item_list_chk) {
                            // Checking adds the user to the search's chosen list and unchecking
                            // removes it; the row's user_id is added to or removed from
                            // assigneduser in the same way.
                            if (mChecked.isChecked()) {

                                searchnotificationassignedlist.add(assignedlist.get(position));
                                assigneduserid = assignedlist.get(position).user_id;
                                Log.d("assigneduserid", assigneduserid);
                                assigneduser.add(assigneduserid);
                            }  else {
                                searchnotificationassignedlist.remove(assignedlist.get(position));
                                assigneduserid = assignedlist.get(position).user_id;
                                Log.d("assigneduserid", assigneduserid);
                                assigneduser.remove(assigneduserid);
                            }

                        }
                    }
                } catch (Exception ex) {

                }


            }
        });
    }
    /**
     * Inflates the broadcast menu and keeps the search item in searchmenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_broadcastmenu, menu);
        searchmenu = menu.findItem(R.id.search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts like back, and the search item opens the search dialog; every
        // selection is still passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.search) {
            dialogsearch.show();
        }
        return super.onOptionsItemSelected(item);
    }
}
