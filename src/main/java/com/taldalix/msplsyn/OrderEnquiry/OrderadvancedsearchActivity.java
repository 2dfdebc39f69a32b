/*
 * Shows a paged list of enquiries or orders and lets the user filter it, call clients, and view or
 * share quotation and invoice PDFs. The "activity" intent extra decides the mode. Every reload
 * goes through loadList, which calls getEnquiryList or getOrderList. Both build a request body
 * from filter fields shared across the class (search text, tab type, HWC, region, assigned user,
 * status, sort and dates). Page 0 replaces the shown rows and later pages append to them. The
 * advanced search dialog fills those filter fields from spinners that two startup requests
 * populate. Row clicks store the row's contact details and position in fields that the call,
 * quotation and share steps read later. PDFs are written to a fixed file name under the app's
 * external files folder before they are opened or handed to another app.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.taldalix.msplsyn.CallTracking.VoxBay.CallVoxResp;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Model.OrderListBody;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Documents.Documentuploadactivity;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.OrderExpenseActivity;
import com.taldalix.msplsyn.OrderEnquiry.Quotes.QuoteListAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Quotes.QuotesListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.Utils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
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
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderadvancedsearchActivity extends BaseActivity {

    private static final String TAG = "OrderadvancedsearchActivity";

    /**
     * hasPermissions checks these as one set, and requestStoragePermission requests them together
     * with request code 234. Below Android 13, a missing storage permission therefore also blocks
     * the phone call dialog action, and a missing phone permission also blocks the PDF dialog.
     */
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CALL_PHONE

    };

    /**
     * Matches a whole name with no whitespace that ends in .pdf, in any letter case because of
     * (?i). For example, "quote_12.PDF" matches, but "my quote.pdf" fails because of the space,
     * and "quote.pdf.txt" fails because the extension must come last.
     */
    private final String pdfExtensionPattern = "[^\\s]+(\\.(?i)(pdf|PDF))$";
    /**
     * One adapter serves both enquiry and order rows. loadList switches it to order mode with
     * setOrder(true), and a successful enquiry response switches it back with setOrder(false).
     */
    private EnquiryListAdapter enquiryListAdapter;
    private RadioButton ascradiobutton;
    private RadioButton descradiobutton;

    private String fromwhere;
    /**
     * Passed on to the edit, payment and upload screens. When the intent gave none, the first edit
     * click sets it to "AdvancedSearch", and that value then stays for every later click.
     */
    private String function = "";

    private String Companyid;
    private String Loggeduserid;

    private SessionLite sessionLite;
    private AVLoadingIndicatorView avlProgress;
    private ImageView imgNoResult;
    /**
     * Holds the rows on screen. A page 0 response replaces this whole object, later pages append
     * to its data list, and every row click indexes into data by the clicked position.
     */
    private EnquiryListResp enquiryList;
    private RelativeLayout mLayoutMain;
    /**
     * Sent as client_id_enq_list in both request bodies. It stays empty unless the intent came
     * from one of the client or check-in flows listed in onCreate.
     */
    private String globalclientidwegot = "";
    private String strUserID;

    /**
     * User id found for the assigned-user name chosen at the last apply. If the chosen name
     * matches no entry, this earlier value (initially "0") is what goes into S_assigned.
     */
    private String assigneduserid_spinner = "0";
    /**
     * Either "asc" or "desc". It is set from the radio buttons on apply and reset to "desc" on
     * cancel.
     */
    private String sort_type;
    private LinearLayout headingLayout;
    private RelativeLayout mHeadingCountLayout;
    /**
     * Header tabs in enquiry mode. getEnquiryList fills the count views and getOrderList writes
     * counts into the label views themselves.
     */
    private TextView txtAll, txtToday, txtPending, txtUpcomming, txtAllCount, txtTodayCount, txtPendingCount, txtUpcommingCount;
    private LinearLayout txtAllLayout, txtTodayLayout, txtPendingLayout, txtUpcommingLayout;

    /**
     * Built once in onCreate and reused for every row, so each show relies on fields a row click
     * set just before.
     */
    private Dialog callDialog, advancedSearchDialog;
    private Dialog quotDialog, quoteMainDialog;
    private RecyclerView mainQuotRecyclerViewId;
    private TextView documet_count_value;
    private TextView callDialogueName;
    private TextView callDialogNumber;
    private ImageView calliconimage;
    private ImageView imgCallVoxBay;
    private QuoteListAdapter quoteListAdapter;
    /**
     * Cleared and refilled by getQuoteList with only the PDF entries. quoteListAdapterClick
     * indexes into it by the clicked position, so it must match the adapter built from it.
     */
    private List<QuotesListResp> quoteList;
    /**
     * Full server list of assignable users. The apply button searches it to turn the chosen
     * display name back into a user_id.
     */
    private List<AssignedUsers> assignedUsersList;
    /*Advanced search */
    private Button id_search_apply_btn;
    private Button id_search_cancel_btn;

    /**
     * regionList and statusList start with a "Select" entry that has no id, so list index i+1
     * lines up with index i of regionMasterId and enquiryStatusId. sortbyList gets no such entry.
     */
    private ArrayList<String> regionMasterId;
    private ArrayList<String> regionList;
    private ArrayList<String> sortbyList;
    private ArrayList<String> statusList;
    private ArrayList<String> sort_code;
    private ArrayList<String> enquiryStatusId;
    private ArrayList<String> assignedUserList;

    /**
     * Filter lists copied into each request body. Apply and cancel replace them with new lists,
     * and an empty list is sent when nothing was chosen.
     */
    private List<String> S_SearchHWC;
    private List<String> S_region;
    private List<String> S_assigned;
    private List<String> S_enquirystatus;
    /**
     * Sort code sent to the server. It defaults to "lastupdate_date", and apply replaces it with
     * the code of the chosen sort entry.
     */
    private String save_search_sort_code = "";

    /**
     * Name-to-id lookups filled by getRegion_Status_SortBy. If two entries share a name, the later
     * one overwrites the earlier.
     */
    private final Map regionIdMap = new HashMap();
    private final Map statusIdMap = new HashMap();
    /**
     * Maps a sort entry's display name to its index in orderAdvancedSearch.save_search_sort, not
     * to a code.
     */
    private final Map sortByMap = new HashMap();

    /**
     * Sent as S_FromDate and S_ToDate in yyyy-MM-dd form, or "" when no date was picked, because
     * setDate returns "" for unparsable text.
     */
    private String from_date, to_date;
    private final String regionid_spinner = "0";
    private final String sortby_spinner = " ";
    private final String savedsearch_spinner = "0";
    private String statusid_spinner = "0";
    private String spinnerdataurl;
    private final String DefaultBranchid = "0";

    private final boolean isEdit=false;

    private TextView tvfromdate;
    private TextView tvtodate;
    /**
     * One calendar shared by both date pickers. After the from date is picked, the to-date picker
     * opens on that same day.
     */
    Calendar dateTime = Calendar.getInstance();

    /**
     * Last reply of getOrderSearch. Apply reads save_search_sort entries from it by the index
     * stored in sortByMap.
     */
    private OrderAdvancedSearch orderAdvancedSearch;

    private Spinner savedsearchSpinner;
    private ArrayAdapter<String> assignedUserAdapter;
    private Spinner assignedUserSpinner;
    private Spinner regionSpinner;
    private ArrayAdapter<String> regionAdapter;
    private Spinner sortbySpinner;
    private ArrayAdapter<String> sortbyAdapter;
    private Spinner statuSpinner;
    private ArrayAdapter<String> statusAdapter;
    private TextView tvhot;
    private TextView tvwarm;
    private TextView tvcold;
    /**
     * Set by the three radio buttons in the advanced search dialog. Each click makes exactly one
     * of the three true, and apply turns the true one into "1", "2" or "3".
     */
    private Boolean hotpressed = false, warmpressed = false, coldpressed = false;
    /**
     * Set once order mode is chosen. It gates the payment screen, which opens only for orders.
     */
    private Boolean isOrder = false;
    ActionBar ab;
    private String activity;

    /**
     * True when the screen was opened with "DashBoardActivity". Rows then come from the Utils
     * singleton instead of the first request, and no endless-scroll listener is attached.
     */
    private Boolean isFromHomeDashBoard = false;

    /**
     * Reset before every page 0 reload from the tabs, search, apply and cancel, so the page count
     * it hands to onLoadMore starts over.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    /* local variable for store click events on item that need in popup.*/
    private String strMobileNo = "", strEmail = "";
    private MaterialSearchView materialSearchView;

    /**
     * Both listeners write into the shared dateTime calendar and then copy it into their own text
     * view in dd-MM-yyyy form.
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel1();
        }
    };

    DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel2();
        }
    };

    /**
     * Returns true below Android M or when the context is null, without any check. Otherwise it
     * returns false at the first permission in PERMISSIONS that is not granted.
     */
    private static boolean hasPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                // The files live in the app's own folder; from Android 13 the storage permissions
                // are never granted, and that folder needs none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.endsWith("_EXTERNAL_STORAGE")) {
                    continue;
                }
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Wires the whole screen. It reads the intent and session, picks enquiry or order mode, sets
     * up the list and its two click listeners, builds the dialogs, and starts the first load
     * unless the rows came from the dashboard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The notification id comes from the intent, with -1 as the default when the extra is
        // absent.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));

        setContentView(R.layout.activity_orderadvancedsearch);
        avlProgress = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);
        imgNoResult = (ImageView) findViewById(R.id.id_no_result_img);
        mLayoutMain = (RelativeLayout) findViewById(R.id.id_order_enq_adv_search);
        headingLayout = findViewById(R.id.id_recycler_view_layout_h);
        mHeadingCountLayout = findViewById(R.id.onofflinearLayout);
        tvhot = findViewById(R.id.tvenduser);
        tvwarm = findViewById(R.id.tvdistributer);
        tvcold = findViewById(R.id.tvvendor);
        assignedUserSpinner = findViewById(R.id.spassigneduser);
        quoteList = new ArrayList<>();
        spinnerdataurl = Config.LITE_URL_DEFAULT + "getOrdersearchDropdowns/" + "1";

        /* Get from intent data*/
        fromwhere = getIntent().getStringExtra("fromwhere");
        function = getIntent().getStringExtra("function");

        // Session values are read as numbers and turned into strings because the request methods
        // take string ids.
        sessionLite = new SessionLite(OrderadvancedsearchActivity.this);
        /* Get Session Data */
        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        Loggeduserid = String.valueOf(sessionLite.getliteUserid());

        Toolbar toolbar = findViewById(R.id.ordermaterialtoolbarid);
        // The toolbar must be set as the support action bar before getSupportActionBar can return
        // it for the title changes below.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ab = getSupportActionBar();
        Intent intent = getIntent();
        activity = intent.getStringExtra("activity");
        function = intent.getStringExtra("function");

        // The four enquiry values here are the same as in loadList. Any other value, including
        // DashBoardActivity, makes loadList fetch orders.
        if (activity.equals("enquirylist") || activity.equals("enquirylist_fromclient") || activity.equals("enquirylist_fromcheckin") || activity.equals("fromEditenquirypayment_fromcheckin")) {
            ab.setTitle("Enquiry List");
        } else if (activity.equals("DashBoardActivity")) {
            ab.setTitle(function);
        } else {
            headingLayout.setVisibility(View.GONE);
            isOrder = true;
            ab.setTitle("Order List");
        }

        // In dashboard mode, the count and amount come from the Utils singleton rather than a
        // server reply, and the tab row is hidden.
        if (activity.equals("DashBoardActivity")) {
            headingLayout.setVisibility(View.GONE);
            mHeadingCountLayout.setVisibility(View.VISIBLE);
            TextView txtEnqCount = findViewById(R.id.id_enq_count);
            TextView txtEnqAmt = findViewById(R.id.id_enq_amount);
            if (Utils.getInstance().getHomeDashBoardSum() != null) {
                String amt = Utils.getInstance().getHomeDashBoardSum();
                // Cuts everything from the last dot. For example, "1250.50" shows "1250".
                // lastIndexOf must be above 0, so ".5" or a value without a dot is shown
                // unchanged.
                if (amt.lastIndexOf(".") > 0) {
                    txtEnqAmt.setText(amt.substring(0, amt.lastIndexOf(".")));
                } else {
                    txtEnqAmt.setText(amt);
                }
            }

            if (String.valueOf(Utils.getInstance().getHomeDashboardItemCount()) != null) {
                txtEnqCount.setText(String.valueOf(Utils.getInstance().getHomeDashboardItemCount()));
            }
            isFromHomeDashBoard = true;
        }
        // The session flag is consumed here by resetting it to 0, so the client id from the intent
        // is taken only on the first screen opened after the flag was set.
        if (sessionLite.getisfromclient() == 1) {
            globalclientidwegot = intent.getStringExtra("clientidpassed");
            sessionLite.setisfromclient(0);
        }
        // For these client and check-in flows, the client id is taken from the intent whatever the
        // session flag says.
        if (activity.equals("enquirylist_fromclient") || activity.equals("orderlist_fromclient") || activity.equals("enquirylist_fromcheckin") || activity.equals("orderlist_fromcheckin") || activity.equals("fromEditorderpayment_fromcheckin") || activity.equals("fromEditenquirypayment_fromcheckin") || activity.equals("fromEditorderpayment_clientlist") || activity.equals("fromEditenquirypayment_clientlist")) {
            globalclientidwegot = intent.getStringExtra("clientidpassed");
        }

        /* Load views */
        txtAll = (TextView) findViewById(R.id.id_h_all_txt);
        txtToday = (TextView) findViewById(R.id.id_h_today_txt);
        txtPending = (TextView) findViewById(R.id.id_h_pending_txt);
        txtUpcomming = (TextView) findViewById(R.id.id_h_upcomming_txt);

        txtAllCount = (TextView) findViewById(R.id.id_h_all_count_txt);
        txtTodayCount = (TextView) findViewById(R.id.id_h_today_count_txt);
        txtPendingCount = (TextView) findViewById(R.id.id_h_pending_count_txt);
        txtUpcommingCount = (TextView) findViewById(R.id.id_h_upcomming_count_txt);

        txtAllLayout = (LinearLayout) findViewById(R.id.id_h_all_layout);
        txtTodayLayout = (LinearLayout) findViewById(R.id.id_h_today_layout);
        txtPendingLayout = (LinearLayout) findViewById(R.id.id_h_pending_layout);
        txtUpcommingLayout = (LinearLayout) findViewById(R.id.id_h_upcomming_layout);

        // Each tab sets the list type code kept in Utils and sent as S_today_followup_list: All
        // "1", Today "2", Pending "4", Upcoming "3". It then highlights itself and reloads from
        // page 0.
        txtAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("1");
                setHeadingColor(txtAll, txtAllLayout, txtAllCount);
                scrollListener.resetState();
                loadList("0");
            }
        });
        txtTodayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("2");
                setHeadingColor(txtToday, txtTodayLayout, txtTodayCount);
                scrollListener.resetState();
                loadList("0");
            }
        });
        txtPendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("4");
                setHeadingColor(txtPending, txtPendingLayout, txtPendingCount);
                scrollListener.resetState();
                loadList("0");
            }
        });
        txtUpcommingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("3");
                setHeadingColor(txtUpcomming, txtUpcommingLayout, txtUpcommingCount);
                scrollListener.resetState();
                loadList("0");
            }
        });

        // setHasFixedSize is allowed here because the RecyclerView's own size does not depend on
        // how many rows the adapter holds.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // Starts with an empty list, so the adapter and onLoadMore have a non-null data list
        // before the first reply arrives.
        enquiryList = new EnquiryListResp();
        enquiryList.data = new ArrayList<>();
        enquiryListAdapter = new EnquiryListAdapter(this, enquiryList.data);
        recyclerView.setAdapter(enquiryListAdapter);

        // Passes the page number from the scroll listener straight to loadList as the page or
        // offset string, which the request methods send to the server.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadList(String.valueOf(page));
                enquiryListAdapter.notifyItemRangeChanged(enquiryListAdapter.getItemCount(), enquiryList.data.size() - 1);
            }
        };
        // Dashboard rows are a fixed set, so no more pages are fetched for them.
        if (!isFromHomeDashBoard){
            recyclerView.addOnScrollListener(scrollListener);
        }


        // The dashboard list replaces the empty list on both the holder object and the adapter,
        // then the adapter redraws.
        if (isFromHomeDashBoard) {
            enquiryList.data = Utils.getInstance().getEnquiryListFromDashBoard();
            enquiryListAdapter.setList(enquiryList.data);
            enquiryListAdapter.notifyDataSetChanged();
        }

        // Actions are chosen by the id of the view tapped inside a row. Each one reads the row at
        // pos from enquiryList.data.
        enquiryListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // Kept so the quotation dialog buttons, which open later, know which row's enquiry
                // id to send to generateFile.
                mPos = pos;
                try {
                    // Fills the call dialog from the row. The client, company and user ids are
                    // stored because the alternate call request in initCallDialog reads them when
                    // its icon is tapped.
                    if (view.getId() == R.id.id_call_button) {
                        callDialogNumber.setText(enquiryList.data.get(pos).client_mobile_number);
                        callDialogueName.setText(enquiryList.data.get(pos).client_name);

                        clientIdForCall = enquiryList.data.get(pos).client_id;
                        companyIdForCall = enquiryList.data.get(pos).company_id;
                        userIdForCall = String.valueOf(sessionLite.getliteUserid());

                        callDialog.show();
                    }
                    // The search query saved in the session is cleared before leaving. The next
                    // screen gets the current mode string so it knows which list it came from.
                    if (view.getId() == R.id.id_enq_list_edit) {
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, OrderEnquiryAddActivity.class);
                        sessionLite.setlitesearchquery("");
                        intent.putExtra("Enquiryid", enquiryList.data.get(pos).enquiry_id);
                        intent.putExtra("activity", activity);
                        intent.putExtra("clientname_checkin", enquiryList.data.get(pos).client_name);
                        if (function==null){
                            function="AdvancedSearch";
                        }
                        intent.putExtra("function", function);
                        startActivity(intent);
                    }
                    if (view.getId() == R.id.id_client_edit) {
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, ClientEditActivity.class);
                        intent.putExtra("activity", "editclient_fromclientlist");
                        intent.putExtra("clientidkey", enquiryList.data.get(pos).client_id);
                        intent.putExtra("is_edit", true);
                        intent.putExtra("function", "as_clientview");
                        startActivity(intent);
                    }
                    // The intent is built for any row, but it is started only in order mode, so
                    // this tap does nothing for enquiries.
                    if (view.getId() == R.id.id_enq_payments) {
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, PaymentActivity.class);
                        if (isOrder) {
                            intent.putExtra("pagename", "O");
                            intent.putExtra("Enquiryid", enquiryList.data.get(pos).enquiry_id);
                            intent.putExtra("function", function);
                            startActivity(intent);
                        }
                    }
                    // The upload screen gets the mode string as its page name, along with both ids
                    // of the row.
                    if (view.getId() == R.id.id_enq_uploads) {
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, Documentuploadactivity.class);
                        sessionLite.setlitesearchquery("");
                        intent.putExtra("pagename", activity);
                        intent.putExtra("client_id", enquiryList.data.get(pos).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(pos).enquiry_id);
                        intent.putExtra("function", function);
                        startActivity(intent);
                    }
                    if (view.getId() == R.id.id_enq_view) {
                        Intent intent = new Intent(OrderadvancedsearchActivity.this, OrderEnquiryViewActivity.class);
                        intent.putExtra("activity_from", "OrderEnquiryList");
                        intent.putExtra("enquiry_id", enquiryList.data.get(pos).enquiry_id);
                        startActivity(intent);
                    }
                    if (view.getId() == R.id.id_enq_history) {
                        Intent intent = new Intent(OrderadvancedsearchActivity.this, NewHistoryActivity.class);
                        intent.putExtra("pagename", "FromOrderEnquiryList");
                        intent.putExtra("client_id", enquiryList.data.get(pos).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(pos).enquiry_id);
                        startActivity(intent);
                    }
                    if (view.getId() == R.id.id_client_history) {
                        Intent intent = new Intent(OrderadvancedsearchActivity.this, NewHistoryActivity.class);
                        intent.putExtra("pagename", "FromOrderEnquiryForClientList");
                        intent.putExtra("client_id", enquiryList.data.get(pos).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(pos).enquiry_id);
                        startActivity(intent);
                    }
                    // Email and mobile are stored for the later share step, and flagValue "q"
                    // selects the quotation file name and the server flag. Missing permissions
                    // trigger a request instead of the dialog.
                    if (view.getId() == R.id.id_enq_quot) {
                        strEmail=enquiryList.data.get(pos).client_email;
                        strMobileNo=enquiryList.data.get(pos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);
                        flagValue = "q";

                        // The dialog opens only when hasPermissions finds PERMISSIONS granted.
                        // Otherwise they are requested, and the user has to tap again.
                        if (hasPermissions(OrderadvancedsearchActivity.this)) {
                            quotDialog.show();
                        } else {
                            requestStoragePermission();
                        }
                    }
                    if (view.getId() == R.id.id_enq_invoice) {
                        strEmail=enquiryList.data.get(pos).client_email;
                        strMobileNo=enquiryList.data.get(pos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);
                        flagValue = "i";
                        if (hasPermissions(OrderadvancedsearchActivity.this)) {
                            quotDialog.show();
                        } else {
                            requestStoragePermission();
                        }
                    }

                    // Fetches the stored quotation list for the row; getQuoteList shows its dialog
                    // only after a successful reply.
                    if (view.getId() == R.id.quot_pdf_image_view) {
                        String enq_id = enquiryList.data.get(pos).enquiry_id;
                        strMobileNo = enquiryList.data.get(pos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);
                        String strcompID = String.valueOf(sessionLite.getliteCompanyid());
                        getQuoteList(enq_id, strcompID);
                    }

                    // The ids are written to the Utils singleton, and FoldersActivity is started
                    // with no extras.
                    if (view.getId() == R.id.id_item_document_layout) {
                        Utils.getInstance().enquiry_id = enquiryList.data.get(pos).enquiry_id;
                        Utils.getInstance().client_id = enquiryList.data.get(pos).client_id;
                        final Intent intent = new Intent(OrderadvancedsearchActivity.this, FoldersActivity.class);
                        startActivity(intent);
                    }
                    if (view.getId() == R.id.id_item_expense_layout) {
                        Intent i=new Intent(OrderadvancedsearchActivity.this, OrderExpenseActivity.class);
                        i.putExtra("orderEnqId",enquiryList.data.get(pos).enquiry_id);
                        i.putExtra("fromActivity","OrderEnquiry");
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Log.e("onItemClick", e.getMessage());
                }
            }
        });

        // The same actions keyed by a numeric id instead of a view id. absolutePos, not pos,
        // indexes enquiryList.data. The ids are: 0 call, 1 enquiry edit, 2 client edit, 3 expense,
        // 4 upload, 5 view, 6 enquiry history, 7 client history, 8 quotation, 9 invoice, 10
        // folders, 11 payment.
        enquiryListAdapter.setGridClickListener(new EnquiryListAdapter.GridClickListener() {
            @Override
            public void onItemClick(int pos, int absolutePos, int id) {
                try {
                    if (id == 0) {  /* call */
                        callDialogNumber.setText(enquiryList.data.get(absolutePos).client_mobile_number);
                        callDialogueName.setText(enquiryList.data.get(absolutePos).client_name);

                        clientIdForCall = enquiryList.data.get(absolutePos).client_id;
                        companyIdForCall = enquiryList.data.get(absolutePos).company_id;
                        userIdForCall = String.valueOf(sessionLite.getliteUserid());

                        callDialog.show();
                    }
                    if (id == 1) {  /* enquiry edit */
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, OrderEnquiryAddActivity.class);
                        sessionLite.setlitesearchquery("");
                        intent.putExtra("Enquiryid", enquiryList.data.get(absolutePos).enquiry_id);
                        intent.putExtra("activity", activity);
                        intent.putExtra("clientname_checkin", enquiryList.data.get(absolutePos).client_name);
                        if (function==null){
                            function="AdvancedSearch";
                        }
                        intent.putExtra("function", function);
                        startActivity(intent);
                    }
                    if (id == 2) {  /* client edit */
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, ClientEditActivity.class);
                        intent.putExtra("activity", "editclient_fromclientlist");
                        intent.putExtra("clientidkey", enquiryList.data.get(absolutePos).client_id);
                        intent.putExtra("is_edit", true);
                        intent.putExtra("function", "as_clientview");
                        startActivity(intent);
                    }
                    if (id == 11) {  /* payment */
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, PaymentActivity.class);
                        if (isOrder) {
                            intent.putExtra("pagename", "O");
                            intent.putExtra("Enquiryid", enquiryList.data.get(absolutePos).enquiry_id);
                            intent.putExtra("function", function);
                            startActivity(intent);
                        }
                    }
                    if (id == 4) {  /* upload */
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, Documentuploadactivity.class);
                        sessionLite.setlitesearchquery("");
                        intent.putExtra("pagename", activity);
                        intent.putExtra("client_id", enquiryList.data.get(absolutePos).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(absolutePos).enquiry_id);
                        intent.putExtra("function", function);
                        startActivity(intent);
                    }
                    if (id == 5) {  /* view */
                        Intent intent = new Intent(OrderadvancedsearchActivity.this, OrderEnquiryViewActivity.class);
                        intent.putExtra("activity_from", "OrderEnquiryList");
                        intent.putExtra("enquiry_id", enquiryList.data.get(absolutePos).enquiry_id);
                        startActivity(intent);
                    }
                    if (id == 6) {  /* enquiry history */
                        Intent intent = new Intent(OrderadvancedsearchActivity.this, NewHistoryActivity.class);
                        intent.putExtra("pagename", "FromOrderEnquiryList");
                        intent.putExtra("client_id", enquiryList.data.get(absolutePos).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(absolutePos).enquiry_id);
                        startActivity(intent);
                    }
                    if (id == 7) {  /* client history */
                        Intent intent = new Intent(OrderadvancedsearchActivity.this, NewHistoryActivity.class);
                        intent.putExtra("pagename", "FromOrderEnquiryForClientList");
                        intent.putExtra("client_id", enquiryList.data.get(absolutePos).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(absolutePos).enquiry_id);
                        startActivity(intent);
                    }
                    // Sets flagValue like the quotation branch of the row listener. The dialog
                    // buttons then read the row index from mPos.
                    if (id == 8) {  /* quotation */
                        strEmail=enquiryList.data.get(absolutePos).client_email;
                        strMobileNo=enquiryList.data.get(absolutePos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);
                        flagValue="q";
                        if(hasPermissions(OrderadvancedsearchActivity.this)){
                            quotDialog.show();
                        }else {
                            requestStoragePermission();
                        }

                    }
                    if (id == 9) {  /* invoice */
                        strEmail=enquiryList.data.get(absolutePos).client_email;
                        strMobileNo=enquiryList.data.get(absolutePos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);
                        flagValue="i";
                        if(hasPermissions(OrderadvancedsearchActivity.this)){
                            quotDialog.show();
                        }else {
                            requestStoragePermission();
                        }
                    }

                    // This branch compares the numeric id with a layout resource id, unlike the
                    // small codes used by the other branches.
                    if (id == R.id.quot_pdf_image_view) {  /* Pdf images*/
                        String enq_id = enquiryList.data.get(absolutePos).enquiry_id;
                        strMobileNo = enquiryList.data.get(absolutePos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);
                        String strcompID = String.valueOf(sessionLite.getliteCompanyid());
                        getQuoteList(enq_id, strcompID);
                    }
                    if (id == 10) {  /* document folder */
                        Utils.getInstance().enquiry_id = enquiryList.data.get(absolutePos).enquiry_id;
                        Utils.getInstance().client_id = enquiryList.data.get(absolutePos).client_id;
                        final Intent intent = new Intent(OrderadvancedsearchActivity.this, FoldersActivity.class);
                        startActivity(intent);
                    }
                    if (id == 3) {  /* expense */
                        Intent i=new Intent(OrderadvancedsearchActivity.this, OrderExpenseActivity.class);
                        i.putExtra("orderEnqId",enquiryList.data.get(absolutePos).enquiry_id);
                        i.putExtra("fromActivity","OrderEnquiry");
                        startActivity(i);
                    }



                } catch (Exception e) {
                    Log.e("onItemClick", e.getMessage());
                }
            }
        });

        // Starting filter state, the same values the cancel button restores: no HWC, region, user
        // or status filter, newest update first, and no dates.
        S_SearchHWC = new ArrayList<>();
        S_region = new ArrayList<>();
        S_assigned = new ArrayList<>();
        S_enquirystatus = new ArrayList<>();
        save_search_sort_code = "lastupdate_date";
        sort_type = "desc";
        from_date = "";
        to_date = "";

        strUserID = String.valueOf(sessionLite.getliteUserid());
        // The list starts on the All tab. Its code "1" must be in Utils before the first request
        // reads it.
        Utils.getInstance().setEnqType("1");
        setHeadingColor(txtAll, txtAllLayout, txtAllCount);
         /*Call Dialog*/
        initCallDialog();
        initQuotDialog();
        initMainQuotaionDialog();
        advancedSearchDialogCall();
        if (!isFromHomeDashBoard) {
            loadList("0");
        }

        // closeSearch starts the view hidden; onCreateOptionsMenu later ties it to the toolbar
        // item.
        materialSearchView = findViewById(R.id.ordermaterialsearchviewid);
        materialSearchView.closeSearch();
        materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting a query switches back to the All tab and reloads from page 0 with the
                // text sent as S_CustromerCompany. Typing alone triggers nothing.
                strSearchQuery = s;
                Utils.getInstance().setEnqType("1");
                setHeadingColor(txtAll, txtAllLayout, txtAllCount);
                scrollListener.resetState();
                loadList("0");
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

    }
    /**
     * Row position from the last tap handled by setItemClickListner, read by the quotation dialog
     * buttons.
     */
    private int mPos=0;
    /**
     * Builds the dialog that lists stored quotations. The adapter is attached later by
     * getQuoteList, because a new one is made for each fetch.
     */
    private void initMainQuotaionDialog() {
        quoteMainDialog=new Dialog(OrderadvancedsearchActivity.this);
        quoteMainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quoteMainDialog.setContentView(R.layout.mainquot_dialog_layout);

        mainQuotRecyclerViewId=quoteMainDialog.findViewById(R.id.mainQuotRecyclerViewId);
        documet_count_value=quoteMainDialog.findViewById(R.id.documet_count_value);

        mainQuotRecyclerViewId.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        quoteMainDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Fetches all documents stored for the enquiry and keeps those whose original name passes
     * pdfExtensionPattern. It then shows them with their count in quoteMainDialog. Nothing is
     * shown on an unsuccessful reply or a failure.
     */
    private void getQuoteList(String EnqId, String company_id) {
        // Cleared before the request goes out, so an old list never mixes with the new reply.
        quoteList.clear();
        final Pattern pdfExtensionPattern_ = Pattern.compile(pdfExtensionPattern);
        Call<List<QuotesListResp>> quotCall = apiInterface.getQuotesList(EnqId, company_id);
        quotCall.enqueue(new Callback<List<QuotesListResp>>() {
            @Override
            public void onResponse(Call<List<QuotesListResp>> call, Response<List<QuotesListResp>> response) {
                if (response.isSuccessful()) {
                    List<QuotesListResp> quotesListRespList = new ArrayList<>();
                    quotesListRespList = response.body();
                    // For example, with names "a.pdf", "b.jpg" and "c.PDF", two entries are kept
                    // and the count shows 2.
                    for (QuotesListResp quotObj : quotesListRespList) {
                        boolean extensionMatched = pdfExtensionPattern_.matcher(quotObj.docOrginalName).matches();
                        if (extensionMatched) {
                            quoteList.add(quotObj);
                        }
                    }
                    // A new adapter is made on each fetch, so the click listener has to be
                    // attached again afterwards or taps would do nothing.
                    quoteListAdapter = new QuoteListAdapter(quoteList);
                    mainQuotRecyclerViewId.setAdapter(quoteListAdapter);
                    documet_count_value.setText(String.valueOf(quoteList.size()));
                    quoteMainDialog.show();
                    quoteListAdapterClick();
                }
            }

            @Override
            public void onFailure(Call<List<QuotesListResp>> call, Throwable t) {
                Log.i("getQuoteListCall: ", "Err" + t.toString());
            }
        });
    }
    /**
     * Target of the next download. generateFile and quoteListAdapterClick both overwrite it, and
     * the last one set is where the next write goes.
     */
    private File fileCreated;

    /**
     * A tap on a stored quotation downloads it over quotationgenerated.pdf with the downloadfile
     * task, which then opens it once the copy ends.
     */
    private void quoteListAdapterClick() {
        quoteListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {

                if (view.getId() == R.id.list_resource_container_constraint_layout) {
                    quoteMainDialog.dismiss();
                    // The same crmlite_files folder is used by generateFile, openfile and both
                    // share methods. They rebuild the path from these names, so the names must
                    // stay the same in all of them.
                    String path=getExternalFilesDir(null).getAbsolutePath();
                    File f=new File(path,"crmlite_files");
                    // mkdir returns false when the folder already exists, which is the usual case
                    // after the first download.
                    f.mkdir();
                    fileCreated=new File(f,"quotationgenerated.pdf");
                    // A stored quotation is always viewed, whatever the last share or invoice left.
                    whatTodoWiththeQuot="justviewit";
                    // openfile picks the file name from flagValue, so it must be "q" here to read
                    // the file just written.
                    flagValue="q";
                    // The stored document's original name is appended to the uploads base as-is.
                    final String UPLOADS_URL = Config.server("https://crm.example/uploads/");
                    final String url_s = UPLOADS_URL + quoteList.get(pos).docOrginalName;
                    try {
                        // createNewFile returns false when the file exists. FileOutputStream
                        // truncates it anyway when the download starts.
                        fileCreated.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("onItemClick: ", url_s);
                    new downloadfile().execute(url_s);
                }
            }

        });
    }

    /**
     * Tells the download finish step what to do with the file: "justviewit", "shareviawhatsapp",
     * "shareviawhatsappbus" or "shareviaemail".
     */
    private String whatTodoWiththeQuot="";
    /**
     * Each of the four buttons sets the follow-up action and then has generateFile build the PDF
     * for the row at mPos. flagValue, set at the row tap, decides between quotation and invoice.
     */
    private void initQuotDialog() {
        try{
            quotDialog = new Dialog(OrderadvancedsearchActivity.this);
            quotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quotDialog.setContentView(R.layout.quotdialog_layout);
            ImageView btnViewQuot = (ImageView) quotDialog.findViewById(R.id.btnviewquotid);
            ImageView btnWhatsappQuot = (ImageView) quotDialog.findViewById(R.id.btnwhatsappquotid);
            ImageView btnWhatsappBusiness = (ImageView) quotDialog.findViewById(R.id.id_whatsapp_business);
            ImageView btnEmailQuot = (ImageView) quotDialog.findViewById(R.id.btnemailquotid);


            // Starts as a plain view, so an unset action still opens the file after a download.
            whatTodoWiththeQuot="justviewit";
            btnViewQuot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whatTodoWiththeQuot="justviewit";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });
            btnWhatsappQuot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whatTodoWiththeQuot="shareviawhatsapp";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });

            btnWhatsappBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot="shareviawhatsappbus";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });

            btnEmailQuot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whatTodoWiththeQuot="shareviaemail";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });
        }catch (Exception e){
            Log.e("initQuotDialog", e.getMessage());
        }

    }

    /**
     * Besides the file name, this value is sent as the flag parameter of the export request, and
     * openfile and the share methods use it to choose which local file to read.
     */
    private String flagValue="q";
    /*
     * q--->quot
     * i--->invoice
     * */
    private void generateFile(String EnqID) {
        // Downloads the server-generated PDF for the enquiry into quotationgenerated.pdf or
        // invoicegenerated.pdf, chosen by flagValue. It then hands it to the action in
        // whatTodoWiththeQuot.
        String path=getExternalFilesDir(null).getAbsolutePath();
        File f=new File(path,"crmlite_files");
        f.mkdir();
        if(flagValue.equals("q")){
            fileCreated=new File(f,"quotationgenerated.pdf");
        }else if(flagValue.equals("i")){
            fileCreated=new File(f,"invoicegenerated.pdf");
        }
        // The enquiry id and flag go into the query string as they are, for example
        // order_id=57&flag=i for an invoice.
        final String fileurl=Config.server("https://crm.example/ajax/ExportQuotMobile.php?order_id="+EnqID+"&flag="+flagValue);
        try {
            fileCreated.createNewFile();
        }catch (IOException el){
            el.printStackTrace();
        }
        // The download runs off the main thread. The view or share step then runs on the main
        // thread when the copy ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream outputStream = new FileOutputStream(fileCreated);
                    URL url = new URL(fileurl);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                    byte[] buffer = new byte[1024];
                    int bufferlength = 0;


                    // Copies 1024-byte chunks until read returns -1 at the end of the stream.
                    while((bufferlength=inputStream.read(buffer))>0){
                        outputStream.write(buffer,0,bufferlength);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();

                    // Opening a viewer or share sheet needs the main thread, so the choice between
                    // openfile and the share methods runs there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (whatTodoWiththeQuot.equals("justviewit")) {
                                openfile();
                            }else if(whatTodoWiththeQuot.equals("shareviawhatsapp")||whatTodoWiththeQuot.equals("shareviawhatsappbus")){
                                shareviaWhatsapp();
                            }else if(whatTodoWiththeQuot.equals("shareviaemail")){
                                shareviaEmail();
                            }
                        }
                    });

                }catch (FileNotFoundException fe){
                    fe.printStackTrace();
                }catch (MalformedURLException me){
                    me.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }).start();
        // The dialog closes right after the thread starts, not after the download ends.
        quotDialog.dismiss();
    }

    /**
     * Sends the PDF chosen by flagValue with ACTION_SEND as application/pdf. The recipient is
     * filled only when the row had a non-empty email, and the FileProvider URI lets the receiving
     * app read a file in app-private storage.
     */
    public void shareviaEmail(){
        if(flagValue.equals("q")){
            File f=new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/quotationgenerated.pdf");
            Uri path= FileProvider.getUriForFile(OrderadvancedsearchActivity.this,getPackageName() + ".fileprovider",f);
            Intent emailintent=new Intent(Intent.ACTION_SEND,Uri.parse("mailto:"));
            emailintent.setAction(Intent.ACTION_SEND);
            emailintent.setType("application/pdf");
            if(strEmail != null && strEmail.length()>0){
                emailintent.putExtra(Intent.EXTRA_EMAIL, new String[] {strEmail});
            }
            emailintent.putExtra(Intent.EXTRA_STREAM,path);
            // setPackage pins the intent to one mail app instead of offering a chooser.
            emailintent.setPackage("com.google.android.gm");
            startActivity(emailintent);
        }else if(flagValue.equals("i")){
            File f=new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/invoicegenerated.pdf");
            Uri path= FileProvider.getUriForFile(OrderadvancedsearchActivity.this,getPackageName() + ".fileprovider",f);
            Intent emailintent=new Intent(Intent.ACTION_SEND,Uri.parse("mailto:"));
            emailintent.setAction(Intent.ACTION_SEND);
            emailintent.setType("application/pdf");
            if(strEmail != null && strEmail.length()>0){
                emailintent.putExtra(Intent.EXTRA_EMAIL, new String[] {strEmail});
            }
            emailintent.putExtra(Intent.EXTRA_STREAM,path);
            emailintent.setPackage("com.google.android.gm");
            startActivity(emailintent);
        }


    }

    /**
     * Sends the PDF straight to the package set by setPackage. A number of at least 10 characters
     * has its '+' signs removed and goes into the "jid" extra.
     */
    private void shareViaWhatsAppN(Uri uriface){
        try {
            Intent shareintent = new Intent();
            shareintent.setAction(Intent.ACTION_SEND);
            shareintent.setType("application/pdf");
            shareintent.setPackage("com.whatsapp");
            // For example, "+919876543210" becomes "919876543210" and is sent with the suffix,
            // while a 9-digit number sends no jid. The stripped value stays in strMobileNo.
            if(strMobileNo.length()>=10){
                strMobileNo = strMobileNo.replace("+","");
                shareintent.putExtra("jid", strMobileNo+"@s.whatsapp.net");
            }
            shareintent.putExtra(Intent.EXTRA_STREAM,uriface);
            startActivity(shareintent);
        } catch (Exception e){
            showSnackBar(mLayoutMain,"No WhatsApp found in your device.");

        }
    }

    /**
     * getPackageInfo is used as an install check before the share. Unlike shareViaWhatsAppN, the
     * intent is wrapped in a chooser.
     */
    private void shareViaWhatsAppBusiness(Uri uriface){
        PackageManager packageManager = getPackageManager();
        try {
            Intent shareintent = new Intent();
            shareintent.setAction(Intent.ACTION_SEND);
            shareintent.setType("application/pdf");
            // throws NameNotFoundException when WhatsApp Business is not installed
            packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA);
            shareintent.setPackage("com.whatsapp.w4b");
            Log.e("strMobileNo", strMobileNo);
            if(strMobileNo.length()>=10){
                strMobileNo = strMobileNo.replace("+","");
                Log.e("strMobileNo", strMobileNo);
                shareintent.putExtra("jid", strMobileNo+"@s.whatsapp.net");
            }
            shareintent.putExtra(Intent.EXTRA_STREAM,uriface);
            startActivity(Intent.createChooser(shareintent,"Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            showSnackBar(mLayoutMain,"No WhatsApp found in your device.");
        } catch (Exception e){
            showSnackBar(mLayoutMain,"No WhatsApp found in your device.");
        }
    }
    /**
     * Picks the file by flagValue. "shareviawhatsapp" goes to shareViaWhatsAppN and any other
     * action goes to shareViaWhatsAppBusiness. getUriForFile throws if the file is outside the
     * paths the FileProvider is configured for, and the toast below covers that.
     */
    public void shareviaWhatsapp(){
        try{
            if(flagValue.equals("q")){
                File f=new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/quotationgenerated.pdf");
                Uri path= FileProvider.getUriForFile(OrderadvancedsearchActivity.this,getPackageName() + ".fileprovider",f);
                if (whatTodoWiththeQuot.equals("shareviawhatsapp")) {
                    shareViaWhatsAppN(path);
                }else {
                    shareViaWhatsAppBusiness(path);
                }
            }else if(flagValue.equals("i")){
                File f=new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/invoicegenerated.pdf");
                Uri path= FileProvider.getUriForFile(OrderadvancedsearchActivity.this,getPackageName() + ".fileprovider",f);
                if (whatTodoWiththeQuot.equals("shareviawhatsapp")) {
                    shareViaWhatsAppN(path);
                }else {
                    shareViaWhatsAppBusiness(path);
                }
            }




        }catch (Exception e){
            Toast.makeText(OrderadvancedsearchActivity.this, "No whatsapp found in your device", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The OK action has an empty listener. The Snackbar still dismisses when it is tapped, and the
     * duration is raised to 10000 ms over LENGTH_LONG.
     */
    private void showSnackBar(View v, String message) {
        Snackbar snackbar=Snackbar.make(v,message,Snackbar.LENGTH_LONG);
        snackbar.setAction("OK",new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(10000);
        snackbar.show();



    }



    /**
     * Downloads a stored quotation on a background thread while a horizontal progress dialog shows
     * fixed steps. It reports "yes" or "No" to onPostExecute on the main thread.
     */
    private class downloadfile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;


        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user can close it; onPostExecute dismisses it in
            // both outcomes.
            progressDialog = new ProgressDialog(OrderadvancedsearchActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... url) {
            try {
                // Fixed steps of 10 to 60 mark the setup stages, and 80 and 90 mark flushing and
                // closing, so the bar moves even before any bytes arrive.
                publishProgress("10");
                OutputStream outputStream = new FileOutputStream(fileCreated);

                URL url_for_connection = new URL(url[0]);
                URLConnection connectionurl= url_for_connection.openConnection();
                connectionurl.connect();
                publishProgress("20");
                int fileLength=url_for_connection.getFile().length();
                publishProgress("30");
                InputStream inputStream = new BufferedInputStream(url_for_connection.openStream(), 8192);
                publishProgress("40");
                byte[] buffer = new byte[1024];
                publishProgress("50");
                long total = 0;
                int bufferlength = 0;

                publishProgress("60");
                while ((bufferlength = inputStream.read(buffer))>0) {
                    total += bufferlength;
                    outputStream.write(buffer, 0, bufferlength);
                    publishProgress("" + (int) ((total * 100) / fileLength));
                }
                publishProgress("80");
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                publishProgress("90");
                // "yes" is returned only after both streams close. Any IOException, including a
                // failed connection, falls through to "No".
                return "yes";
            } catch (MalformedURLException e) {
                Log.e("downloadfile", "MalformedURLException " + e.getMessage());
            } catch (IOException e) {
                Log.e("downloadfile", "IOException " + e.getMessage());
            }
            return "No";


        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            if (message.equals("yes")) {
                progressDialog.dismiss();

                if (whatTodoWiththeQuot.equals("justviewit")) {
                    openfile();
                }else if(whatTodoWiththeQuot.equals("shareviawhatsapp")||whatTodoWiththeQuot.equals("shareviawhatsappbus")){
                    shareviaWhatsapp();
                }else if(whatTodoWiththeQuot.equals("shareviaemail")){
                    shareviaEmail();
                }

            } else {
                progressDialog.dismiss();
                Toast.makeText(OrderadvancedsearchActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the local PDF chosen by flagValue in any app that handles application/pdf. If no such
     * app exists, it shows a toast instead of crashing.
     */
    public void openfile(){

        if(flagValue.equals("q")){
            File f=new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/quotationgenerated.pdf");
            Uri path= FileProvider.getUriForFile(OrderadvancedsearchActivity.this,getPackageName() + ".fileprovider",f);
            Intent intent=new Intent(Intent.ACTION_VIEW);
            // setFlags replaces any earlier flags, and addFlags then adds the read grant. The
            // viewer needs that grant because the content URI points into app-private storage.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException anf){
                Toast.makeText(this, "No app found to open this file", Toast.LENGTH_SHORT).show();
            }
        }else if(flagValue.equals("i")){
            File f=new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/invoicegenerated.pdf");
            Uri path= FileProvider.getUriForFile(OrderadvancedsearchActivity.this,getPackageName() + ".fileprovider",f);
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path,"application/pdf");
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException anf){
                Toast.makeText(this, "No app found to open this file", Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Filled at each call tap and sent by the alternate call request, so they always hold the row
     * last chosen for a call.
     */
    private String clientIdForCall="";
    private String companyIdForCall="";
    private String userIdForCall="";

    /**
     * Builds the reusable call dialog. Tapping its main area places a normal phone call to the
     * shown number. When Utils reports VOX_CALL support, an extra icon instead asks the server to
     * start the call for the stored client, company and user ids.
     */
    private void initCallDialog() {

        /*Call Dialog*/
        callDialog=new Dialog(this);
        callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        callDialog.setContentView(R.layout.layout_calldialog);


        imgCallVoxBay=(ImageView)callDialog.findViewById(R.id.imgCallVoxBay);
        imgCallVoxBay.setVisibility(View.GONE);
        if(Utils.getInstance().isVOX_CALL()){
            imgCallVoxBay.setVisibility(View.VISIBLE);
        }

        callDialogNumber = (TextView) callDialog.findViewById(R.id.txtcalldialogcontactnumberid);
        calliconimage = (ImageView) callDialog.findViewById(R.id.imgcalldialogcallbuttonid);

        callDialogueName = (TextView) callDialog.findViewById(R.id.id_call_client_name);

        RelativeLayout mainLayout = (RelativeLayout) callDialog.findViewById(R.id.id_call_main_layout);
        // hasPermissions also checks storage below Android 13, so a denied storage permission also
        // blocks the call and triggers a request.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("initCallDialog","onClick");
                if (hasPermissions(OrderadvancedsearchActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    String phone_number = callDialogNumber.getText().toString().trim();
                    // A 10-character number gets "0091" in front, for example "9876543210" becomes
                    // "00919876543210". A 12-character number gets "00", so "919876543210" becomes
                    // the same string. The second check sees a length of 14 after the first
                    // change, so both prefixes are never added.
                    if (phone_number.length() == 10) {
                        phone_number = "0091" + phone_number;
                    }
                    if (phone_number.length() == 12) {
                        phone_number = "00" + phone_number;
                    }
                    intent.setData(Uri.parse("tel:" + phone_number));
                    startActivity(intent);
                    callDialog.dismiss();
                }else {
                    Log.e("initCallDialog","else");
                    requestStoragePermission();
                }
            }
        });

        // The result is only reported in a toast; the dialog stays open either way.
        imgCallVoxBay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<CallVoxResp> voxClientDataCall = apiInterface.getCallVoxBay(clientIdForCall,companyIdForCall,userIdForCall);
                voxClientDataCall.enqueue(new Callback<CallVoxResp>() {
                    @Override
                    public void onResponse(Call<CallVoxResp> call, Response<CallVoxResp> response) {
                        if(response.isSuccessful()){
                            CallVoxResp cvr=response.body();
                            // Reads client_name from the reply's zero field.
                            Toast.makeText(OrderadvancedsearchActivity.this, "Resp Success Client Name:"+cvr.zero.client_name, Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(OrderadvancedsearchActivity.this, "Not Succ", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<CallVoxResp> call, Throwable t) {
                        Toast.makeText(OrderadvancedsearchActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Requests every entry of PERMISSIONS together, not only the missing ones, and does nothing
     * when all are already granted.
     */
    private void requestStoragePermission() {
        if(!hasPermissions(OrderadvancedsearchActivity.this)){
            ActivityCompat.requestPermissions(OrderadvancedsearchActivity.this, PERMISSIONS, 234);
        }
    }

    /**
     * Paints all four tabs in their own colours with white text, then turns the chosen one white
     * with black text. One tab is highlighted at a time because each call repaints all four.
     */
    private void setHeadingColor(TextView headerText, LinearLayout headerLayout, TextView headerCount) {
        /* Load views */
        txtAll = (TextView) findViewById(R.id.id_h_all_txt);
        txtToday = (TextView) findViewById(R.id.id_h_today_txt);
        txtPending = (TextView) findViewById(R.id.id_h_pending_txt);
        txtUpcomming = (TextView) findViewById(R.id.id_h_upcomming_txt);

        txtAll.setTextColor(getResources().getColor(R.color.White));
        txtAllCount.setTextColor(getResources().getColor(R.color.White));
        txtAll.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        txtAllLayout.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));

        txtToday.setTextColor(getResources().getColor(R.color.White));
        txtTodayCount.setTextColor(getResources().getColor(R.color.White));
        txtToday.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        txtTodayLayout.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));

        txtPending.setTextColor(getResources().getColor(R.color.White));
        txtPendingCount.setTextColor(getResources().getColor(R.color.White));
        txtPending.setBackgroundColor(getResources().getColor(R.color.ToDoRed));
        txtPendingLayout.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        txtUpcomming.setTextColor(getResources().getColor(R.color.White));
        txtUpcommingCount.setTextColor(getResources().getColor(R.color.White));
        txtUpcomming.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        txtUpcommingLayout.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));

        headerText.setTextColor(getResources().getColor(R.color.Black));
        headerCount.setTextColor(getResources().getColor(R.color.Black));
        headerText.setBackgroundColor(getResources().getColor(R.color.White));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.White));
    }

    /**
     * Free-text search sent as S_CustromerCompany. It is set on search submit and cleared by
     * apply, cancel and a failed list request.
     */
    private String strSearchQuery="";

    /**
     * Both label methods format dateTime as dd-MM-yyyy, the form setDate expects when apply reads
     * the text back.
     */
    private void updateLabel1() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        tvfromdate.setText(sdf.format(dateTime.getTime()));
    }

    private void updateLabel2() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        tvtodate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Opens the picker on the date currently held in dateTime, which is today's date until one is
     * picked.
     */
    private void updateDate1() {
        new DatePickerDialog(OrderadvancedsearchActivity.this, fromDateSetListener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateDate2() {
        new DatePickerDialog(OrderadvancedsearchActivity.this, toDateSetListener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lite_orders, menu);
        MenuItem item = menu.findItem(R.id.ordersearchitem);
        materialSearchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.advancedsearchid:
                advancedSearchDialog.show();
                return true;
            case android.R.id.home: {
                finish();
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the assigned-user spinner with "Select" followed by each user's full name, in server
     * order. The full list is kept in assignedUsersList for the reverse lookup on apply.
     */
    private void getAssignedUsers() {
        avlProgress.setVisibility(View.VISIBLE);
        // A new list is made on each call, so an unsuccessful reply leaves the spinner with no
        // adapter.
        assignedUserList = new ArrayList<>();
        String strcompID = String.valueOf(sessionLite.getliteCompanyid());
        String struserID = String.valueOf(sessionLite.getliteUserid());

        Call<List<AssignedUsers>> assignedUsersCall = apiInterface.getAssignedUsers(strcompID, struserID, "enquiry");
        assignedUsersCall.enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // "Select" at position 0 is the no-filter choice that apply checks for, and
                    // setSelection(0) puts it there by default.
                    assignedUserList.add("Select");
                    assignedUsersList = response.body();
                    for (int i = 0; i < assignedUsersList.size(); i++) {
                        assignedUserList.add(assignedUsersList.get(i).full_name);
                    }
                    assignedUserAdapter = new ArrayAdapter<>(OrderadvancedsearchActivity.this, android.R.layout.simple_spinner_dropdown_item, assignedUserList);
                    assignedUserSpinner.setAdapter(assignedUserAdapter);
                    assignedUserSpinner.setSelection(0);
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("getAssignedUsers", t.getMessage());
                avlProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests one page of enquiries with the current filters. The page string is sent as-is, and
     * page "0" starts a new result set.
     */
    private void getEnquiryList(final String page){
        avlProgress.setVisibility(View.VISIBLE);
        imgNoResult.setVisibility(View.GONE);


        EnquiryListBody body = new EnquiryListBody();
        body.S_CustromerCompany = strSearchQuery;
        body.S_Login_User_ID =strUserID;
        body.S_comment ="";
        body.S_FollowUpDate ="";
        body.S_FollowUpDate_Sort_By ="";
        body.S_ORDERBY ="";
        body.S_Updated_Sort_By ="";
        body.S_ClosureDate_Sort_By ="";
        body.S_DateRangeMode =S_DateRangeMode;
        // The tab code kept in Utils, for example "4" when the Pending tab was last chosen.
        body.S_today_followup_list =Utils.getInstance().getEnqType();
        body.client_id_enq_list =globalclientidwegot;
        body.S_FromDate = from_date;
        body.S_ToDate = to_date;
        // The filter fields are never sent as null; a null list becomes an empty one.
        if(S_region !=null){
            body.S_region = S_region;
        }else {
            body.S_region = new ArrayList<>();
        }

        if(S_assigned !=null){
            body.S_assigned = S_assigned;
        }else {
            body.S_assigned = new ArrayList<>();
        }

        if(S_enquirystatus !=null){
            body.S_enquirystatus = S_enquirystatus;
        }else {
            body.S_enquirystatus = new ArrayList<>();
        }

        body.save_search_sort_code = save_search_sort_code;
        body.sort_type = sort_type;
        if(S_SearchHWC !=null){
            body.S_SearchHWC = S_SearchHWC;
        }else {
            body.S_SearchHWC = new ArrayList<>();
        }
        Log.e("Body", new Gson().toJson(body));
        Log.e("CompanyId", String.valueOf(sessionLite.getliteCompanyid()));
        Call<EnquiryListResp> enquiryListCall = apiInterface.getEnquiryList(String.valueOf(sessionLite.getliteCompanyid()), page,body);
        enquiryListCall.enqueue(new Callback<EnquiryListResp>() {
            @Override
            public void onResponse(Call<EnquiryListResp> call, Response<EnquiryListResp> response) {

                try {
                    // An error reply has no body: the rows shown so far stay.
                    if (response.body() == null) {
                        avlProgress.setVisibility(View.GONE);
                        return;
                    }
                    // Later pages are added after the rows already shown. For example, 20 shown
                    // rows plus a 20-row page gives 40 rows, while page 0 swaps in the reply
                    // object itself, counts included.
                    if (Integer.parseInt(page) > 0) {
                        enquiryList.data.addAll(enquiryList.data.size(), response.body().data);
                    } else {
                        enquiryList = response.body();
                    }
                    enquiryListAdapter.setList(enquiryList.data);
                    enquiryListAdapter.notifyDataSetChanged();
                    // The no-result image is hidden at the start of each request and shown only
                    // when the combined list is empty.
                    if (enquiryList.data.size() == 0) {
                        imgNoResult.setVisibility(View.VISIBLE);
                    }
                    enquiryListAdapter.setOrder(false);
                    avlProgress.setVisibility(View.GONE);
                    Log.e("getEnquiryList", "size "+enquiryList.data.size());

                    // The server sends the counts as strings. A non-numeric value throws in
                    // parseInt, the catch logs it, and the remaining counts and the amount are not
                    // updated.
                    int int_All=0, int_Today=0, int_Pending=0, int_Upcoming=0;
                    if (enquiryList.followups != null) {
                        txtTodayCount.setText(enquiryList.followups);
                        int_Today=Integer.parseInt(enquiryList.followups);
                    }
                    if (enquiryList.upcoming != null) {
                        txtUpcommingCount.setText(enquiryList.upcoming);
                        int_Upcoming=Integer.parseInt(enquiryList.upcoming);
                    }
                    if (enquiryList.pending != null) {
                        txtPendingCount.setText(enquiryList.pending);
                        int_Pending=Integer.parseInt(enquiryList.pending);
                    }
                    mHeadingCountLayout.setVisibility(View.VISIBLE);
                    // The All count is computed on the device as Today plus Upcoming plus Pending.
                    // For example, "3", "2" and "5" give 10.
                    int_All = int_Today+int_Upcoming+int_Pending;
                    txtAllCount.setText(String.valueOf(int_All));

                    TextView txtEnqCount = (TextView) findViewById(R.id.id_enq_count);
                    TextView txtEnqAmt = (TextView) findViewById(R.id.id_enq_amount);
                    txtEnqCount.setText(String.valueOf(int_All));
                    // Only the first summary entry's total is shown, cut at its last dot like the
                    // dashboard amount. With no summary, the whole count strip is hidden again.
                    if (enquiryList.summary != null) {
                        String amt = enquiryList.summary.get(0).total;
                        if (amt.lastIndexOf(".") > 0) {
                            txtEnqAmt.setText(amt.substring(0, amt.lastIndexOf(".")));
                        } else {
                            txtEnqAmt.setText(amt);
                        }
                    } else {
                        mHeadingCountLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("EnquiryList", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<EnquiryListResp> call, Throwable t) {
                Log.e("EnquiryList", "onFailure " + t.getMessage());
                avlProgress.setVisibility(View.GONE);
                strSearchQuery="";
            }
        });
    }

    private OrderListBody orderListBody;
    /**
     * Requests one page of orders with the same filter fields as getEnquiryList. It also sends an
     * empty S_Invoice, and it writes the counts into the tab labels instead of separate count
     * views.
     */
    private void getOrderList(final String offset){
        Log.e("loadOrderList", "globalclientidwegot " + globalclientidwegot);
        avlProgress.setVisibility(View.VISIBLE);
        imgNoResult.setVisibility(View.GONE);

        orderListBody = new OrderListBody();
        orderListBody.S_CustromerCompany = strSearchQuery;
        orderListBody.S_Login_User_ID =strUserID;
        orderListBody.S_FollowUpDate ="";
        orderListBody.client_id_enq_list = globalclientidwegot;
        orderListBody.S_FollowUpDate_Sort_By ="";
        orderListBody.S_ORDERBY ="";
        orderListBody.S_Updated_Sort_By ="";
        orderListBody.S_ClosureDate_Sort_By ="";
        orderListBody.S_DateRangeMode =S_DateRangeMode;
        orderListBody.S_today_followup_list =Utils.getInstance().getEnqType();
        orderListBody.S_Invoice ="";

        if(S_region !=null){
            orderListBody.S_region = S_region;
        }else {
            orderListBody.S_region = new ArrayList<>();
        }

        if(S_assigned !=null){
            orderListBody.S_assigned = S_assigned;
        }else {
            orderListBody.S_assigned = new ArrayList<>();
        }

        if(S_enquirystatus !=null){
            orderListBody.S_enquirystatus = S_enquirystatus;
        }else {
            orderListBody.S_enquirystatus = new ArrayList<>();
        }

        orderListBody.S_FromDate = from_date;
        orderListBody.S_ToDate = to_date;
        orderListBody.save_search_sort_code = save_search_sort_code;
        orderListBody.sort_type = sort_type;
        // This body has no null fallback for S_SearchHWC, unlike the other lists; an empty list is
        // replaced by a new empty one.
        if(S_SearchHWC.size()>0){
            orderListBody.S_SearchHWC = S_SearchHWC;
        }else {
            orderListBody.S_SearchHWC = new ArrayList<>();
        }
        Log.e("loadOrderList", new Gson().toJson(orderListBody));
        Log.e("offset", offset);
        String strcompID = String.valueOf(sessionLite.getliteCompanyid());
        Call<EnquiryListResp> orderListCall = apiInterface.getOrderList(strcompID, offset,orderListBody);
        orderListCall.enqueue(new Callback<EnquiryListResp>() {
            @Override
            public void onResponse(Call<EnquiryListResp> call, Response<EnquiryListResp> response) {

                try {
                    if (response.body() == null) {
                        avlProgress.setVisibility(View.GONE);
                        return;
                    }
                    // Offset "0" replaces the list and larger offsets append, as in
                    // getEnquiryList.
                    if (Integer.parseInt(offset) > 0) {
                        enquiryList.data.addAll(enquiryList.data.size(), response.body().data);
                    } else {
                        enquiryList = response.body();
                    }
                    enquiryListAdapter.setList(enquiryList.data);
                    enquiryListAdapter.notifyDataSetChanged();
                    if (enquiryList.data.size() == 0) {
                        imgNoResult.setVisibility(View.VISIBLE);
                    }
                    avlProgress.setVisibility(View.GONE);
                    if (enquiryList.summary != null) {
                        // Labels become, for example, "All - 12" and "Today - 3". A null field
                        // leaves that label as it was.
                        txtAll.setText("All - " + enquiryList.summary.get(0).summary);
                    }
                    if (enquiryList.followups != null) {
                        txtToday.setText("Today - " + enquiryList.followups);
                    }
                    if (enquiryList.upcoming != null) {
                        txtUpcomming.setText("Upcoming - " + enquiryList.upcoming);
                    }
                    if (enquiryList.pending != null) {
                        txtPending.setText("Pending - " + enquiryList.pending);
                    }

                } catch (Exception e) {
                    Log.e("EnquiryList catch", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<EnquiryListResp> call, Throwable t) {
                Log.e("EnquiryList", "onFailure " + t.getMessage());
                avlProgress.setVisibility(View.GONE);
                strSearchQuery="";
            }
        });
    }

    /**
     * Builds the advanced search dialog once. It starts the two requests that fill its spinners,
     * wires the HWC radios, the date pickers and the sort direction, and sets apply and cancel to
     * rewrite the shared filter fields and reload page 0.
     */
    private void advancedSearchDialogCall() {
        //Advanced Search Dialog
        advancedSearchDialog = new Dialog(OrderadvancedsearchActivity.this);
        advancedSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        advancedSearchDialog.setContentView(R.layout.dlg_advanced_search);
        advancedSearchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RadioButton hot = (RadioButton) advancedSearchDialog.findViewById(R.id.tvenduser);
        hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotpressed = true;
                coldpressed = false;
                warmpressed = false;
            }
        });
        RadioButton warm = (RadioButton) advancedSearchDialog.findViewById(R.id.tvdistributer);
        warm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotpressed = false;
                coldpressed = false;
                warmpressed = true;
            }
        });
        RadioButton cold = (RadioButton) advancedSearchDialog.findViewById(R.id.tvvendor);
        cold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotpressed = false;
                coldpressed = true;
                warmpressed = false;
            }
        });
        /*Assigned User*/
        assignedUserSpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spassigneduser);
        getAssignedUsers();

        /*Region  */
        regionSpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spregion);
         /*Sort by*/
        sortbySpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spsortby);
         /*Status*/
        statuSpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spstatus);
        getRegion_Status_SortBy();


        tvfromdate = (TextView) advancedSearchDialog.findViewById(R.id.tvfromdate);
        tvtodate = (TextView) advancedSearchDialog.findViewById(R.id.tvtodate);
        // Both date texts start empty, so without a pick setDate returns "" and no date range is
        // sent.
        tvfromdate.setText("");
        tvtodate.setText("");


        // The keyboard is hidden before the picker opens so it does not stay over the dialog.
        tvfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                updateDate1();
            }
        });

        tvtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                updateDate2();
            }
        });

        ascradiobutton = (RadioButton) advancedSearchDialog.findViewById(R.id.ascradiobutton);

        descradiobutton = (RadioButton) advancedSearchDialog.findViewById(R.id.descradiobutton);

        // Each button unchecks the other by hand, so exactly one direction is checked after any
        // tap.
        ascradiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascradiobutton.setChecked(true);

                descradiobutton.setChecked(false);
            }
        });


       descradiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descradiobutton.setChecked(true);

                ascradiobutton.setChecked(false);

            }
        });



        id_search_apply_btn = (Button) advancedSearchDialog.findViewById(R.id.id_search_apply_btn);
        id_search_cancel_btn = (Button) advancedSearchDialog.findViewById(R.id.id_search_cancel_btn);


        // Reads every control, rebuilds the filter fields, clears the search text and reloads from
        // page 0 on the All tab. Any exception is logged and leaves the dialog open with the old
        // filters.
        id_search_apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SessionLite session=new SessionLite(OrderadvancedsearchActivity.this);
                    // Marks in the session that an advanced search was applied.
                    session.setisfromadvancedsearch(1);

                    // If more than one flag were true the later check would win, but the radio
                    // listeners leave only one set.
                    String hwc = "";
                    if (hotpressed) {
                        hwc = "1";
                    }
                    if (warmpressed) {
                        hwc = "2";
                    }
                    if (coldpressed) {
                        hwc = "3";
                    }
                    String sortType = ascradiobutton.isChecked() ? "asc" : "desc";
                    // A spinner with no adapter yet, because its request has not returned or
                    // failed, gives null here. The catch then logs the error before any filter
                    // field has changed.
                    String str_assigned = assignedUserSpinner.getSelectedItem().toString();
                    String str_region =regionSpinner.getSelectedItem().toString();
                    String str_status = statuSpinner.getSelectedItem().toString();
                    // sortbyList has no "Select" entry, so this default is used only when the sort
                    // list is empty or an entry is literally named "Select".
                    String str_sortby="Select";
                    int i = 0;
                    if (sortbyList.size() > 0) {
                        str_sortby = sortbySpinner.getSelectedItem().toString();
                    }
                    // The dd-MM-yyyy text from the pickers is converted to yyyy-MM-dd, and an
                    // empty field becomes "".
                    String Fromdate=setDate(tvfromdate.getText().toString());
                    String Todate=setDate(tvtodate.getText().toString());
                    S_SearchHWC = new ArrayList<>();
                    if (hwc.length() > 0) {
                        S_SearchHWC.add(hwc);
                    }
                    S_region = new ArrayList<>();
                    // "Select" means no region filter. Otherwise the name is looked up in
                    // regionIdMap, and the list gets one id.
                    if (!str_region.equals("Select")) {
                        String regionId = (String) regionIdMap.get(str_region);
                        S_region.add(regionId);
                    }
                    /*Assigned User*/
                     S_assigned = new ArrayList<>();
                    // Scans every user. If several share the chosen name, the last one's id is
                    // used.
                    if (!str_assigned.equals("Select")) {
                        for (i = 0; i < assignedUsersList.size(); i++) {
                            if (assignedUsersList.get(i).full_name.equals(str_assigned)) {
                                assigneduserid_spinner = assignedUsersList.get(i).user_id;
                            }
                        }
                        S_assigned.add(assigneduserid_spinner);
                    }
                     /*Status*/
                     S_enquirystatus = new ArrayList<>();
                    if (!str_status.equals("Select")) {
                        statusid_spinner = (String) statusIdMap.get(str_status);
                        S_enquirystatus.add(statusid_spinner);
                    }
                    // The chosen sort entry supplies both the sort code and the date range mode.
                    // With no choice, they fall back to "lastupdate_date" and "1".
                    if (!str_sortby.equals("Select")) {
                        /*Sort By*/
                        int sortby_pos = (Integer) sortByMap.get(str_sortby);
                        save_search_sort_code = orderAdvancedSearch.save_search_sort.get(sortby_pos).save_search_sort_code;
                        S_DateRangeMode=orderAdvancedSearch.save_search_sort.get(sortby_pos).advanced_search_code;
                    } else {
                        save_search_sort_code = "lastupdate_date";
                        S_DateRangeMode="1";
                    }
                    strSearchQuery="";
                    sort_type = sortType;
                    from_date = Fromdate;
                    to_date = Todate;
                    Utils.getInstance().setEnqType("1");
                    setHeadingColor(txtAll, txtAllLayout, txtAllCount);
                    scrollListener.resetState();
                    loadList("0");
                    advancedSearchDialog.dismiss();
                }catch (Exception e){
                    Log.e("OrderadvancedsearchActivity", "btnApply " + e.getMessage());
                }
            }
        });

        // Restores the starting filter state and the first spinner item for users, then reloads
        // page 0. The region, status, sort, HWC and date controls keep showing their old choices.
        id_search_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                S_SearchHWC = new ArrayList<>();
                S_region = new ArrayList<>();
                S_assigned = new ArrayList<>();
                S_enquirystatus = new ArrayList<>();
                save_search_sort_code = "lastupdate_date";
                sort_type = "desc";
                from_date = "";
                to_date = "";
                strSearchQuery = "";
                assignedUserSpinner.setSelection(0);
                Utils.getInstance().setEnqType("1");
                setHeadingColor(txtAll, txtAllLayout, txtAllCount);
                scrollListener.resetState();
                loadList("0");
                advancedSearchDialog.dismiss();
            }
        });

    }

    /**
     * Fetches the regions, enquiry statuses and sort options in one reply. It fills the display
     * lists, the parallel id lists and the name lookup maps, then sets a spinner adapter for each.
     */
    private void getRegion_Status_SortBy() {
        avlProgress.setVisibility(View.VISIBLE);
        String strcompID = String.valueOf(sessionLite.getliteCompanyid());
        Call<OrderAdvancedSearch> orderAdvanceCall = apiInterface.getOrderSearch(strcompID);
        orderAdvanceCall.enqueue(new Callback<OrderAdvancedSearch>() {
            @Override
            public void onResponse(Call<OrderAdvancedSearch> call, Response<OrderAdvancedSearch> response) {
                avlProgress.setVisibility(View.GONE);
                try {
                    // A null body makes the first loop throw, the catch logs it, and the three
                    // spinners get no adapter.
                    orderAdvancedSearch = response.body();
                    regionList = new ArrayList<>();
                    sortbyList = new ArrayList<>();
                    statusList = new ArrayList<>();

                    regionMasterId = new ArrayList<>();
                    sort_code = new ArrayList<>();
                    enquiryStatusId = new ArrayList<>();
                    // Region and status lists begin with "Select", which apply treats as no
                    // filter.
                    regionList.add("Select");
                    statusList.add("Select");
                    /*Regions*/
                    for (int i = 0; i < orderAdvancedSearch.client_region.size(); i++) {
                        regionList.add(orderAdvancedSearch.client_region.get(i).region_name);
                        regionMasterId.add(orderAdvancedSearch.client_region.get(i).region_master_id);
                        regionIdMap.put(orderAdvancedSearch.client_region.get(i).region_name, orderAdvancedSearch.client_region.get(i).region_master_id);
                    }
                    /*Enquiry Status*/
                    for (int i = 0; i < orderAdvancedSearch.enq_status.size(); i++) {
                        statusList.add(orderAdvancedSearch.enq_status.get(i).enquiry_status_name);
                        enquiryStatusId.add(orderAdvancedSearch.enq_status.get(i).enquiry_status_id);
                        statusIdMap.put(orderAdvancedSearch.enq_status.get(i).enquiry_status_name, orderAdvancedSearch.enq_status.get(i).enquiry_status_id);
                    }
                    /*Sort By*/
                    for (int i = 0; i < orderAdvancedSearch.save_search_sort.size(); i++) {
                        sortbyList.add(orderAdvancedSearch.save_search_sort.get(i).save_search_sort_name);
                        sort_code.add(orderAdvancedSearch.save_search_sort.get(i).save_search_sort_code);
                        // The index is stored rather than the code because apply needs two fields
                        // of the same entry, save_search_sort_code and advanced_search_code.
                        sortByMap.put(orderAdvancedSearch.save_search_sort.get(i).save_search_sort_name,i);
                    }
                    // The dropdown rows use spinner_item, while the closed spinner uses the
                    // platform layout given to the constructor.
                    regionAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionList);
                    sortbyAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, sortbyList);
                    statusAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, statusList);
                    regionAdapter.setDropDownViewResource(R.layout.spinner_item);
                    sortbyAdapter.setDropDownViewResource(R.layout.spinner_item);
                    statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    regionSpinner.setAdapter(regionAdapter);
                    sortbySpinner.setAdapter(sortbyAdapter);
                    statuSpinner.setAdapter(statusAdapter);
                } catch (Exception e) {
                   Log.e("Error", "getRegion_Status_SortBy: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OrderAdvancedSearch> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                Log.e("Error", "onResponseData: " + t);
            }
        });
    }

    /**
     * Turns dd-MM-yyyy picker text into yyyy-MM-dd for the request. Empty or unparsable text makes
     * parse throw, and "" is returned.
     */
    private String setDate(String strDate) {
        String outputDateStr = "";
            try {
                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = inputFormat.parse(strDate);
                outputDateStr = outputFormat.format(date);
                Log.d("outdate", outputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return outputDateStr;
    }


    /* Returns today's date or the date three months back as year-month-day. */
    private String setDefaultDate(String type) {
        Calendar cal_ = Calendar.getInstance();
        // Fields are joined without zero padding and the month is made 1-based. For example, day 5
        // of month index 6 gives year-7-5, and the three-months-back text subtracts 3 from the
        // month number only, keeping the same year and day.
        String today_date = cal_.get(Calendar.YEAR) + "-" + (cal_.get(Calendar.MONTH) + 1) + "-" + cal_.get(Calendar.DAY_OF_MONTH);
        String Three_months_back_date = cal_.get(Calendar.YEAR) + "-" + ((cal_.get(Calendar.MONTH) + 1)-3) + "-" + cal_.get(Calendar.DAY_OF_MONTH);
        String result = "";
        if (type.equals("current_day")) {
            result = today_date;
            Log.i("setDefaultDate: ", "" + (cal_.get(Calendar.MONTH)+1));
        } else if (type.equals("3_months_back_day")) {
            result = Three_months_back_date;
        }
        return result;
    }

    /**
     * Date range mode sent in both bodies. It is "1" by default and after a cancel-free apply with
     * no sort choice; otherwise it comes from the chosen sort entry.
     */
    private String S_DateRangeMode="1";

    /**
     * Routes every reload by the "activity" extra. Enquiry values go to getEnquiryList, and all
     * others hide the tab row, put the adapter in order mode and call getOrderList. Callers reset
     * the scroll listener first when they pass "0".
     */
    private void loadList(String page) {

        if (activity.equals("enquirylist") || activity.equals("enquirylist_fromclient") || activity.equals("enquirylist_fromcheckin") || activity.equals("fromEditenquirypayment_fromcheckin")) {
            getEnquiryList(page);
        } else {
            headingLayout.setVisibility(View.GONE);
            enquiryListAdapter.setOrder(true);
            isOrder = true;
            getOrderList(page);
        }

    }
}
