/*
 * Shows a paged list of call records fetched through a Retrofit API for one date range and one of
 * two selector values, with a filter dialog and two actions per row. onCreate wires the list, the
 * radio button and an endless scroll listener, and each of them leads into onlineCallListCall.
 * That method builds the request from shared fields (strSelector, page, isFilter and the two date
 * strings), then either replaces or extends onlineCallList. A tap on a row either looks up the
 * tapped number as a client and opens OrderEnquiryAddActivity with it, or asks the server whether
 * the row's recording exists and shows that row's playback area. The filter dialog is built once
 * in initFilterDialog and shown from the options menu.
 */
package com.taldalix.msplsyn.CallTracking.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.CallTracking.Adapter.OnlineCallListListAdapter;
import com.taldalix.msplsyn.CallTracking.Model.OnlineCallAudioExistanceResp;
import com.taldalix.msplsyn.CallTracking.Model.OnlineCallBody;
import com.taldalix.msplsyn.CallTracking.Model.OnlineCallInResp;
import com.taldalix.msplsyn.CallTracking.Model.OnlineClientCheckResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineCallListActivity extends AppCompatActivity {

    private RecyclerView travelExpenseListRecyclerView;
    private ProgressBar travelExpenseListProgressBar;
    private ImageView no_result_img;
    private SessionLite sessionLite;
    private LinearLayoutManager linearLayoutManager;
    private MediaPlayer mediaPlayer;
    /**
     * Page number sent with the next list request. Page 0 means a fresh list that replaces the
     * current one, and onLoadMore sets higher values.
     */
    private int page = 0;
    /**
     * Rows shown by the adapter. On page 0 the reference is swapped for the response body, so code
     * must read this field rather than keep an older reference.
     */
    private List<OnlineCallInResp> onlineCallList;
    private OnlineCallListListAdapter onlineCallListAdapter;
    private EndlessRecyclerViewScrollListener mScroll;
    private Dialog filterDialog;
    private TextView txtToDate;
    private TextView txtFromDate;
    /**
     * Range bounds in yyyy-MM-dd form, as sent in the request. Every unfiltered request sets them
     * to today, and the date pickers set them otherwise.
     */
    private String mStrFromDate;
    private String mStrToDate;
    private RadioButton rdIn;
    private RadioButton rdOut;
    /**
     * Sent as the request selector: 1 while rdIn is checked and 2 otherwise. It also picks
     * callerNumber or destination on a row tap and is passed to the adapter.
     */
    private int strSelector =1;
    /**
     * True after Apply, so requests use the picked dates. False at start and after Cancel, so
     * requests use today.
     */
    private boolean isFilter = false;
    /**
     * Number taken from the tapped row. It must be set before checkOnlineClientExists runs,
     * because both that request and callEnquiry read it.
     */
    private String mStrCallNo;
    /**
     * Incremented by each page-0 request. Each response is checked against the value it was sent
     * with, so pages from an older list can be dropped.
     */
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travael_expense_list);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Online Call List");
        travelExpenseListRecyclerView = findViewById(R.id.travelExpenseListRecyclerView);
        travelExpenseListProgressBar = findViewById(R.id.travelExpenseListProgressBar);
        no_result_img = findViewById(R.id.no_result_img);
        sessionLite = new SessionLite(this);
        onlineCallList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        travelExpenseListRecyclerView.setLayoutManager(linearLayoutManager);
        travelExpenseListRecyclerView.setHasFixedSize(true);
        travelExpenseListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        onlineCallListAdapter = new OnlineCallListListAdapter(onlineCallList);
        travelExpenseListRecyclerView.setAdapter(onlineCallListAdapter);
        rdIn = findViewById(R.id.id_call_type_in);
        rdOut = findViewById(R.id.id_call_type_out);

        // The dialog must exist before the options menu is used, because onOptionsItemSelected
        // writes to its date labels.
        initFilterDialog();

        rdIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only rdIn has a listener. It fires on uncheck as well as on check, so checking
                // rdOut unchecks rdIn and arrives here with isChecked false, giving 2.
                if (isChecked)
                    strSelector = 1;
                else
                    strSelector = 2;
                // The selection changed, so the list reloads from page 0 and replaces the old
                // rows.
                page = 0;
                onlineCallListCall();
            }
        });

        onlineCallListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {

                try {

                    // The number to look up depends on the selector: callerNumber for 1 and
                    // destination for 2.
                    if (v.getId() == R.id.edit_image_icon_layout) {
                        if (strSelector==1)
                            mStrCallNo = onlineCallList.get(pos).callerNumber;
                        else
                            mStrCallNo = onlineCallList.get(pos).destination;

                        checkOnlineClientExists();

                    }

                    if (v.getId() == R.id.additional_expense_text_view) {
                        checkVoxBayAudioExistancey(v,pos);
                    }

                } catch (Exception e) {
                    Log.e("onlineCallListAdapter", e.toString());
                }
            }
        });

        // Initial load with page 0 and isFilter false. The range is therefore today to today, and
        // both date fields hold a value before the filter is ever used.
        onlineCallListCall();

        // The listener keeps its own page count. onLoadMore copies that count into the field so
        // onlineCallListCall sends it and the result is appended.
        mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                OnlineCallListActivity.this.page = page;
                onlineCallListCall();
            }
        };
        travelExpenseListRecyclerView.addOnScrollListener(mScroll);
    }

    /**
     * Sends the row's recording_URL. The reply arrives later, so the row view is looked up by
     * position only when the response comes in.
     */
    private void checkVoxBayAudioExistancey(View v,int position) {
        BaseActivity.apiInterface.checkVoxbayAudioExist(onlineCallList.get(position).recording_URL).enqueue(new Callback<OnlineCallAudioExistanceResp>() {
            @Override
            public void onResponse(Call<OnlineCallAudioExistanceResp> call, Response<OnlineCallAudioExistanceResp> response) {
                if (response.isSuccessful()) {
                    // findViewByPosition returns only a row that is currently laid out. If the row
                    // has scrolled off screen before the response arrives, the lookup returns null
                    // and the response is ignored.
                    View row = travelExpenseListRecyclerView.getLayoutManager().findViewByPosition(position);
                    if (row == null) return;
                    ConstraintLayout constraintLayout = row.findViewById(R.id.playAudioConstraintLayout);
                    // A non-empty playbackURL shows the row's playback area. An empty one hides it
                    // and shows a toast.
                    if (!response.body().playbackURL.equals("")) {
                        constraintLayout.setVisibility(View.VISIBLE);
                    } else {
                        constraintLayout.setVisibility(View.GONE);
                        Toast.makeText(OnlineCallListActivity.this, "Call recording not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OnlineCallAudioExistanceResp> call, Throwable t) {
                Log.e("checkVoxBayAudioExistancey", t.toString());
            }
        });
    }

    /**
     * Plays a path or URL with a fresh MediaPlayer. MediaPlayer.prepare is synchronous, so it
     * blocks the calling thread until the source is ready. IOException and other exceptions are
     * only logged.
     */
    private void playAudioFile(String audioPath) {
        try {
            Log.e("playAudioFile", "audioSource: " + audioPath);
            // The earlier player is released, so only one recording plays at a time. A new player
            // is created on every call, so isPlaying is always false and the stop branch never runs.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();

                Log.e("playAudioFile", "audioSource: stop");
            } else {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    Log.e("playAudioFile", "audioSource: ");
                } catch (IOException e) {
                    Log.e("playAudioFile", e.getMessage());
                }

            }
        } catch (Exception e) {
            Log.e(AppController.TAG, "playAudioFile: ", e);
        }
    }

    /**
     * Opens OrderEnquiryAddActivity for a new enquiry ("Enquiryid" "0") about mStrCallNo, tagged
     * with "call_report".
     */
    private void callEnquiry(OnlineClientCheckResp onlineClientCheckResp) {

        try {
            Utils.getInstance().setOrderSelected(false);
            Intent i = new Intent(getApplicationContext(), OrderEnquiryAddActivity.class);
            i.putExtra("Enquiryid", "0");
            i.putExtra("activity", "enquiry");
            i.putExtra("function", "call_report");
            i.putExtra("client_no", mStrCallNo);
            // The target always receives both client extras. When there is no match, or a field is
            // null, client_id falls back to "0" and client_name to "".
            if (onlineClientCheckResp != null) {

                if (onlineClientCheckResp.client_id != null) {
                    i.putExtra("client_id", onlineClientCheckResp.client_id);
                } else {
                    i.putExtra("client_id", "0");
                }

                if (onlineClientCheckResp.client_name != null) {
                    i.putExtra("client_name", onlineClientCheckResp.client_name);
                } else {
                    i.putExtra("client_name", "");
                }
            } else {
                i.putExtra("client_id", "0");
                i.putExtra("client_name", "");
            }

            startActivity(i);
        } catch (Exception e) {
            Log.e(AppController.TAG, "callEnquiry: "+e.getMessage() );
        }


    }

    private void checkOnlineClientExists() {

        // The company id comes from the session and is sent with the number, so the lookup is
        // scoped to that company.
        String strCompanyId = String.valueOf(sessionLite.getliteCompanyid());

        BaseActivity.apiInterface.checkOnlineClientExists(mStrCallNo, strCompanyId).enqueue(new Callback<List<OnlineClientCheckResp>>() {
            @Override
            public void onResponse(Call<List<OnlineClientCheckResp>> call, Response<List<OnlineClientCheckResp>> response) {
                if (response.isSuccessful()) {

                    try {
                        // Only the first match is used. For example, with two returned clients the
                        // enquiry opens with the first one's id and name. An empty list opens it
                        // as an unknown client.
                        if (response.body().size() > 0) {
                            callEnquiry(response.body().get(0));

                        } else {
                            callEnquiry(null);
                        }
                    } catch (Exception e) {
                        Log.e("checkOnlineClientExists", e.getMessage());
                    }

                }


            }

            @Override
            public void onFailure(Call<List<OnlineClientCheckResp>> call, Throwable t) {
                // A network failure still opens the enquiry, as an unknown client. An unsuccessful
                // HTTP status opens nothing.
                callEnquiry(null);
                Log.e("checkOnlineClientExists", t.getMessage());
            }
        });
    }


    /**
     * Builds the list request from the current fields and sends it for the current page. The
     * response is applied only if no later page-0 request has been sent.
     */
    private void onlineCallListCall() {

        Log.e("strSelector",String.valueOf(strSelector));

        OnlineCallBody onlineCallBody = new OnlineCallBody();
        onlineCallBody.selector = String.valueOf(strSelector);
        onlineCallBody.company_id = String.valueOf(sessionLite.getliteCompanyid());


        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf;
        // The request needs yyyy-MM-dd. Locale.US keeps the digits ASCII, as in the picker
        // handlers.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = sdf.format(c.getTime());
        // When not filtering, both dates are overwritten with today. This also discards dates
        // picked in the dialog before Cancel.
        if (!isFilter) {
           mStrFromDate = formattedDate;
           mStrToDate = formattedDate;
        }
        onlineCallBody.fromdate = mStrFromDate;
        onlineCallBody.todate = mStrToDate;
        onlineCallBody.region_id = "0";
        onlineCallBody.branch_id = "0";
        onlineCallBody.user_id = "0";

        Log.e("onlineCallBody",new Gson().toJson(onlineCallBody));

        // Worked example: a page-2 request goes out under generation 3, then Apply sends page 0 as
        // generation 4. When the page-2 response arrives, 3 does not equal 4, so it is dropped and
        // the old rows are not appended to the new list.
        if (page == 0) listGeneration++;
        // Copied into finals because the page field may change before the response arrives.
        final int requestPage = page;
        final int requestGeneration = listGeneration;

        BaseActivity.apiInterface.getOnlineCallList(String.valueOf(page), onlineCallBody).enqueue(new Callback<List<OnlineCallInResp>>() {
            @Override
            public void onResponse(Call<List<OnlineCallInResp>> call, Response<List<OnlineCallInResp>> response) {

                if (response.isSuccessful()) {

                  Log.e("getOnlineCallList",new Gson().toJson(response.body()));

                    // Page 0 replaces the list and any later page appends to it. The page value is
                    // the one the request was sent with, and a response from before a later reset
                    // to 0 is ignored.
                    if (requestGeneration != listGeneration) return;
                    if (requestPage > 0) {
                        onlineCallList.addAll(response.body());
                    } else {
                        // Page 0 takes the response list itself, and later pages add to that same
                        // list.
                        onlineCallList = response.body();
                    }
                    // The adapter gets the current list reference and selector, because the
                    // reference may have just been replaced.
                    onlineCallListAdapter.setList(onlineCallList,strSelector);
                    onlineCallListAdapter.notifyDataSetChanged();

                    // The image is hidden first and shown only if the list is empty. A non-empty
                    // response therefore clears an earlier empty state.
                    no_result_img.setVisibility(View.GONE);

                    if (onlineCallList.size() == 0) {
                        no_result_img.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            public void onFailure(Call<List<OnlineCallInResp>> call, Throwable t) {
                Log.e("trvaelExpenseListCall", t.toString());
                // On failure the image is hidden and the list keeps its previous rows.
                no_result_img.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds the filter dialog once. Its date labels are kept in fields so the menu handler can
     * refill them each time the dialog is shown.
     */
    private void initFilterDialog() {

        filterDialog = new Dialog(this);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dlg_online_call_filter);
        txtToDate = filterDialog.findViewById(R.id.id_to_date_txt);
        txtFromDate = filterDialog.findViewById(R.id.id_from_date_txt);


        RelativeLayout todoAddListDateLayout = filterDialog.findViewById(R.id.id_todo_add_date_layout);
        // This layout sets the from date.
        todoAddListDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker always opens at today, not at the current selection. Calendar months
                // are 0-based, as DatePickerDialog uses, so the values pass straight through.
                DatePickerDialog datePickerDialog = new DatePickerDialog(OnlineCallListActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, month);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                SimpleDateFormat sdf;
                                // The label uses dd-MM-yyyy in the device locale, while the
                                // request field gets yyyy-MM-dd. For example, day 5 with month
                                // index 2 shows as "05-03-" followed by the year.
                                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                String formattedDate = sdf.format(c.getTime());
                                txtFromDate.setText(formattedDate);

                                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                // Stored as soon as a date is picked, before Apply. It only takes
                                // effect if Apply sets isFilter, since an unfiltered request
                                // overwrites it with today.
                                mStrFromDate = sdf.format(c.getTime());
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        RelativeLayout todoAddListToTimeLayout = filterDialog.findViewById(R.id.id_todo_add_time_layout);
        // This layout sets the to date, in the same way as the from date.
        todoAddListToTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(OnlineCallListActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, month);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                SimpleDateFormat sdf;
                                sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                                String formattedDate = sdf.format(c.getTime());
                                txtToDate.setText(formattedDate);

                                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                // Like the from date, it is kept only if Apply follows.
                                mStrToDate = sdf.format(c.getTime());

                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });


        Button btnCancel = filterDialog.findViewById(R.id.id_filter_cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isFilter false, the reload resets both dates to today.
                isFilter = false;
                page = 0;
                onlineCallListCall();
                filterDialog.dismiss();
            }
        });

        Button btnApply = filterDialog.findViewById(R.id.id_filter_apply_btn);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isFilter true, the reload sends the dates held in mStrFromDate and
                // mStrToDate as they are.
                isFilter = true;
                page = 0;
                onlineCallListCall();
                filterDialog.dismiss();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.online_call_list_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and finishes this activity.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The search item opens the filter dialog with its labels refilled.
        if (item.getItemId() == R.id.id_action_search) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            String formattedDate = sdf.format(c.getTime());
            // The labels show the range held in mStrFromDate and mStrToDate, which is the range
            // that will be sent, and fall back to today if it cannot be read.
            try {
                SimpleDateFormat requestSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Converts each stored request date into the label format. For example, a stored
                // value of the form yyyy-MM-dd with month 03 and day 05 becomes 05-03 followed by
                // the year.
                txtFromDate.setText(sdf.format(requestSdf.parse(mStrFromDate)));
                txtToDate.setText(sdf.format(requestSdf.parse(mStrToDate)));
            } catch (ParseException e) {
                txtFromDate.setText(formattedDate);
                txtToDate.setText(formattedDate);
            }

            filterDialog.show();

        } else if (item.getItemId() == android.R.id.home) {
            finish();
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
