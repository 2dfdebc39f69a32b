/*
 * Shows a paged list of order enquiries due for closure and sends the user from each row to calls,
 * edits, history, documents, payments, quotes and invoices. Four header tabs set the list type. A
 * search dialog holds the filters, and callClosureList reads all of them to build each request
 * body. The filter choices come from two lookup requests, and each lookup list begins with an
 * "All" entry at index 0 that stands for no filter. A separate quote flow lists PDF quote
 * documents for an enquiry, downloads the chosen one to one fixed file in app storage, and then
 * opens it or shares it according to the whatTodoWiththeQuot field.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Documents.Documentuploadactivity;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter.ExpectedClosureAssignedUserBottomSheetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter.ExpectedClosureEnquiryRegionBottomSheetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter.ExpectedClosureEnquirySortCodeBottomSheetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter.ExpectedClosureEnquiryStatusBottomSheetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter.ExpectedClosureListAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model.ExpectedClosureListBody;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model.ExpectedClosureListResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryViewActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.OrderExpenseActivity;
import com.taldalix.msplsyn.OrderEnquiry.PaymentActivity;
import com.taldalix.msplsyn.OrderEnquiry.Quotes.QuoteListAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Quotes.QuotesListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.CallDialogHelper;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.InvoiceQuoteHelper;
import com.taldalix.msplsyn.Utility.Utils;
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
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpectedClosureListActivity extends AppCompatActivity
{
    private static final String TAG = "ExpectedClosureListActivity";

    /**
     * The storage and call permissions are checked as one set. The quote and invoice actions go
     * ahead only when every entry here has been granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    /**
     * Returns true below API 23, where permissions are granted at install time, and also when
     * context is null. Otherwise it returns false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                // The files live in the app's own folder; from Android 13 the storage permissions
                // are never granted, and that folder needs none.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && permission.endsWith("_EXTERNAL_STORAGE")) {
                    continue;
                }
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private RecyclerView expectedClosureListRecycler;
    private ExpectedClosureListAdapter expectedClosureListAdapter;
    private ExpectedClosureAssignedUserBottomSheetAdapter expectedClosureAssignedUserBottomSheetAdapter;
    private ExpectedClosureEnquiryStatusBottomSheetAdapter expectedClosureEnquiryStatusBottomSheetAdapter;
    private ExpectedClosureEnquiryRegionBottomSheetAdapter expectedClosureEnquiryRegionBottomSheetAdapter;
    private ExpectedClosureEnquirySortCodeBottomSheetAdapter expectedClosureEnquirySortCodeBottomSheetAdapter;

    /**
     * Each list is filled by an async response. Assigned users, statuses and regions get an "All"
     * placeholder at index 0, so the selected positions below index straight into these lists.
     */
    private List<AssignedUsers> assignedUsersObjectList;
    private List<OrderAdvancedSearch.EnqStatu> enquiryStatusObjectList;
    private List<OrderAdvancedSearch.ClientRegion> regionObjectList;
    private List<OrderAdvancedSearch.SaveSearchSort> searchSortObjectList;

    /**
     * These lists are cleared and rebuilt on every callClosureList, so each request carries either
     * no id or exactly one id.
     */
    private List<String> assignedUserStringList;
    private List<String> enuiryStatusStringList;
    private List<String> regionStringList;
    /**
     * These lists are created empty, nothing in this class adds to them, and they are sent as they
     * are in every list request.
     */
    private List<String> dropDown1List;
    private List<String> dropDown2List;
    private List<String> dropDown3List;
    private List<String> dropDown4List;

    /**
     * Holds the rows on screen and is read by every click handler by position. A page 0 response
     * replaces the list object, and later pages are appended to it.
     */
    private List<ExpectedClosureListResp.Data> closureList;

    private Button searchCancelBtn;
    private Button searchApplyBtn;
    private RadioButton ascRadioBtn;
    private RadioButton descRadioBtn;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Built once in initSearchDlg. Its text views and radio buttons hold the filter state that
     * callClosureList reads, so they must exist before any list request.
     */
    private Dialog expectedClosureSearchDialog;
    private TextView dlgAssignedUserTv;
    private TextView dlgEnquiryStatusUserTv;
    private TextView dlgRegionTv;
    private TextView dlgSortByOrSortCodeTv;
    private TextView dlgFromDateTv;
    private TextView dlgToDateTv;

    private String companyId = "";
    private String userId = "";
    /**
     * Picks what happens after a quote PDF is written to disk: "justviewit", "shareviawhatsapp",
     * "shareviawhatsappbus" or "shareviaemail".
     */
    private String whatTodoWiththeQuot = "";
    /**
     * The one target file that both download paths overwrite. openfile and the share methods read
     * the same path back.
     */
    private File fileCreated;
    /**
     * Sent as the flag parameter in every generateFile request.
     */
    private final String flagValue = "q";

    private final String strEmail = "";
    /**
     * The strMobileNo field is set only by the quote PDF icon handlers and is read by the WhatsApp
     * share methods. The other click branches declare locals with the same name, which leave this
     * field untouched.
     */
    private String strMobileNo = "", activity = "";

    private BottomSheetList bottomSheetList;

    private SessionLite sessionLite;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * page is the zero-based page sent to the list API, and 0 means the response replaces the
     * list. mPos is the last row tapped through the row listener; the grid listener does not
     * update it.
     */
    private int page = 0, mPos = 0;
    /**
     * Sent as S_today_exp_list. The header handlers use "1" for All, "2" for Today, "3" for
     * Upcoming and "4" for Pending.
     */
    private String expectedListType = "1";

    private AVLoadingIndicatorView progressBar;
    private ImageView id_no_result_img;

    private LinearLayout id_h_all_layout;
    private LinearLayout id_h_today_layout;
    private LinearLayout id_h_pending_layout;
    private LinearLayout id_h_upcomming_layout;

    private TextView id_h_all_txt;
    private TextView id_h_all_count_txt;
    private TextView id_h_today_txt;
    private TextView id_h_today_count_txt;
    private TextView id_h_upcomming_txt;
    private TextView id_h_upcomming_count_txt;
    private TextView id_h_pending_txt;
    private TextView id_h_pending_count_txt;
    /**
     * Positions 0 select the "All" placeholders, so no filter is sent. sortCodePos -1 means no
     * sort was picked, and the request then falls back to "lastupdate_date".
     * defaultSortCodePosition is only used to relabel the sort field after a reset.
     */
    private int assignedPos = 0, enqStatusPos = 0, regionPos = 0, sortCodePos = -1, defaultSortCodePosition = 0;

    //     Quot Dialog Code

    private TextView documet_count_value;
    /**
     * Both dialogs are built once during onCreate. quoteMainDialog lists the quote PDFs, and
     * quotDialog holds the view and share buttons that drive generateFile.
     */
    Dialog quotDialog, quoteMainDialog;
    /**
     * Cleared at the start of every getQuoteList and refilled with PDF entries only. Download
     * clicks index into it.
     */
    private List<QuotesListResp> quoteList;
    private QuoteListAdapter quoteListAdapter;
    private RecyclerView mainQuotRecyclerViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters in this method. The lists and adapters are created first, then the search
        // dialog, then the first list request, and finally the quote dialogs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected_closure_list);
        getSupportActionBar().setTitle("Expected Closure");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Company and user ids are read once from the session and reused by every API call in this
        // class.
        sessionLite = new SessionLite(this);
        companyId = String.valueOf(sessionLite.getliteCompanyid());
        userId = String.valueOf(sessionLite.getliteUserid());

        expectedClosureListRecycler = findViewById(R.id.expectedClosureListRecycler);
        progressBar = findViewById(R.id.progressBar);
        id_no_result_img = findViewById(R.id.id_no_result_img);

        id_h_all_layout = findViewById(R.id.id_h_all_layout);
        id_h_today_layout = findViewById(R.id.id_h_today_layout);
        id_h_pending_layout = findViewById(R.id.id_h_pending_layout);
        id_h_upcomming_layout = findViewById(R.id.id_h_upcomming_layout);

        id_h_all_txt = findViewById(R.id.id_h_all_txt);
        id_h_all_count_txt = findViewById(R.id.id_h_all_count_txt);
        id_h_today_txt = findViewById(R.id.id_h_today_txt);
        id_h_today_count_txt = findViewById(R.id.id_h_today_count_txt);
        id_h_upcomming_txt = findViewById(R.id.id_h_upcomming_txt);
        id_h_upcomming_count_txt = findViewById(R.id.id_h_upcomming_count_txt);
        id_h_pending_txt = findViewById(R.id.id_h_pending_txt);
        id_h_pending_count_txt = findViewById(R.id.id_h_pending_count_txt);

        // These lists must exist before the adapters and before initSearchDlg starts the lookup
        // requests whose callbacks append to them.
        enuiryStatusStringList = new ArrayList<>();
        assignedUserStringList = new ArrayList<>();
        regionStringList = new ArrayList<>();
        dropDown1List = new ArrayList<>();
        dropDown2List = new ArrayList<>();
        dropDown3List = new ArrayList<>();
        dropDown4List = new ArrayList<>();
        closureList = new ArrayList<>();

        assignedUsersObjectList = new ArrayList<>();
        enquiryStatusObjectList = new ArrayList<>();
        regionObjectList = new ArrayList<>();
        searchSortObjectList = new ArrayList<>();
        quoteList = new ArrayList<>();

        activity = "Expected Closure";
        linearLayoutManager = new LinearLayoutManager(this);

        expectedClosureListRecycler.setLayoutManager(linearLayoutManager);
        expectedClosureListRecycler.setItemAnimator(new DefaultItemAnimator());
        expectedClosureListRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts with the empty closureList. callClosureList later passes the list to
        // it again through setData, because a page 0 response replaces the closureList object.
        expectedClosureListAdapter = new ExpectedClosureListAdapter(closureList);
        expectedClosureListRecycler.setAdapter(expectedClosureListAdapter);

        // Dispatches on the id of the tapped child view, and pos indexes closureList. Any
        // exception in a branch, including a stale position after a reload, is only logged.
        expectedClosureListAdapter.setItemClickListner(new ItemClickListner()
        {
            @Override
            public void onItemClick(View view, int pos)
            {
                // Stored before branching so the quotDialog buttons, which read mPos, act on the
                // row tapped last.
                mPos = pos;
                try {
                    if (view.getId() == R.id.id_call_button) {
                        // The helper gets the row's client, company, mobile and name together with
                        // the logged-in user id.
                        new CallDialogHelper(ExpectedClosureListActivity.this).showCallDialog(
                                closureList.get(pos).client_id, closureList.get(pos).company_id,
                                String.valueOf(sessionLite.getliteUserid()),
                                closureList.get(pos).client_mobile_number, closureList.get(pos).client_name);
                    } else if (view.getId() == R.id.id_enq_list_edit) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, OrderEnquiryAddActivity.class);
                        // The saved search query is cleared before opening the enquiry editor. The
                        // document upload branch does the same.
                        sessionLite.setlitesearchquery("");
                        target.putExtra("Enquiryid", closureList.get(pos).enquiry_id);
                        target.putExtra("activity", "enquiry");
                        target.putExtra("clientname_checkin", closureList.get(pos).client_name);

                        target.putExtra("function", "AdvancedSearch");
                        startActivity(target);
                    } else if (view.getId() == R.id.id_client_edit) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, ClientEditActivity.class);
                        target.putExtra("activity", "editclient_fromclientlist");//for editclient
                        target.putExtra("clientidkey", closureList.get(pos).client_id);
                        target.putExtra("is_edit", true);
                        target.putExtra("function", "as_clientview");
                        startActivity(target);
                    } else if (view.getId() == R.id.id_enq_uploads) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, Documentuploadactivity.class);
                        sessionLite.setlitesearchquery("");
                        target.putExtra("client_id", closureList.get(pos).client_id);
                        target.putExtra("enquiry_id", closureList.get(pos).enquiry_id);

                        target.putExtra("clientname_checkin", closureList.get(pos).client_name);
                        startActivity(target);
                    } else if (view.getId() == R.id.id_enq_view) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, OrderEnquiryViewActivity.class);
                        target.putExtra("activity_from", "OrderEnquiryList");
                        target.putExtra("enquiry_id", closureList.get(pos).enquiry_id);
                        startActivity(target);
                    } else if (view.getId() == R.id.id_enq_history) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, NewHistoryActivity.class);
                        target.putExtra("pagename", "FromOrderEnquiryList");
                        target.putExtra("client_id", closureList.get(pos).client_id);
                        target.putExtra("enquiry_id", closureList.get(pos).enquiry_id);
                        startActivity(target);
                    } else if (view.getId() == R.id.id_client_history) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, NewHistoryActivity.class);
                        target.putExtra("pagename", "FromOrderEnquiryForClientList");
                        target.putExtra("client_id", closureList.get(pos).client_id);
                        target.putExtra("enquiry_id", closureList.get(pos).enquiry_id);
                        startActivity(target);
                    } else if (view.getId() == R.id.id_enq_quot) {
                        // These locals shadow the strEmail and strMobileNo fields, so this branch
                        // passes the row's contact details straight to the helper and leaves the
                        // fields unchanged.
                        String strEmail = closureList.get(pos).client_email;
                        String strMobileNo = closureList.get(pos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);

                        // Without every permission the branch only requests them and stops. The
                        // user has to tap again after granting to get the dialog.
                        boolean hasPer = hasPermissions(ExpectedClosureListActivity.this);
                        if (hasPer) {
                            // "q" opens the helper's quotation dialog. The invoice branch below
                            // passes "i" for the same dialog in invoice mode.
                            new InvoiceQuoteHelper(ExpectedClosureListActivity.this).initQuotDialog(closureList.get(pos).enquiry_id, "q", strMobileNo, strEmail);
                        } else {
                            requestStoragePermission();
                        }
                    } else if (view.getId() == R.id.id_enq_invoice) {
                        String strEmail = closureList.get(pos).client_email;
                        String strMobileNo = closureList.get(pos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);

                        boolean hasPer = hasPermissions(ExpectedClosureListActivity.this);
                        if (hasPer) {
                            new InvoiceQuoteHelper(ExpectedClosureListActivity.this).initQuotDialog(closureList.get(pos).enquiry_id, "i", strMobileNo, strEmail);
                        } else {
                            requestStoragePermission();
                        }
                    } else if (view.getId() == R.id.id_item_document_layout) {
                        // FoldersActivity gets the enquiry and client ids through the Utils
                        // singleton rather than through intent extras.
                        Utils.getInstance().enquiry_id = closureList.get(pos).enquiry_id;
                        Utils.getInstance().client_id = closureList.get(pos).client_id;
                        Intent intent = new Intent(ExpectedClosureListActivity.this, FoldersActivity.class);
                        startActivity(intent);
                    } else if (view.getId() == R.id.id_item_expense_layout) {
                        Intent i = new Intent(ExpectedClosureListActivity.this, OrderExpenseActivity.class);
                        i.putExtra("orderEnqId", closureList.get(pos).enquiry_id);
                        i.putExtra("fromActivity", "OrderEnquiry");
                        startActivity(i);
                    } else if (view.getId() == R.id.id_enq_payments) {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, PaymentActivity.class);
                        // activity is set to "Expected Closure" in onCreate and never changed, so
                        // this payments screen always opens with page name "O".
                        if (activity.equals("Expected Closure")) {
                            target.putExtra("pagename", "O");
                            target.putExtra("Enquiryid", closureList.get(pos).enquiry_id);
                            target.putExtra("function", "");
                            Log.e("TAG", "onItemClick: " + closureList.get(pos).enquiry_id);
                            startActivity(target);
                        }
                    } else if (view.getId() == R.id.quot_pdf_image_view) {
                        String enquiryId = closureList.get(pos).enquiry_id;
                        // Unlike the quote and invoice branches, this one writes the strMobileNo
                        // field, so a later WhatsApp share of the downloaded quote targets this
                        // row's number.
                        strMobileNo = closureList.get(pos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);

                        String companyId = String.valueOf(sessionLite.getliteCompanyid());
                        // Fetches the row's quote documents. The list dialog only shows once that
                        // response arrives.
                        getQuoteList(enquiryId, companyId);
                    }

                } catch (Exception e) {
                    Log.e("onItemClick", e.getMessage());
                }
            }
        });

        // The grid layout reports numeric action codes instead of view ids, and absolutePos
        // indexes closureList. The checks are separate ifs, but the codes are distinct, so at most
        // one branch runs. This listener does not set mPos.
        expectedClosureListAdapter.setGridClickListener(new ExpectedClosureListAdapter.GridClickListener()
        {
            @Override
            public void onItemClick(int itemPos, int absolutePos, int id)
            {
                try
                {
                    // Code 0 calls the client. 1 edits the enquiry, 2 edits the client, 3 opens
                    // expenses and 4 opens uploads. 5 views the enquiry, 6 and 7 show enquiry or
                    // client history, and 8 and 9 open the quote or invoice dialog. 10 opens
                    // folders and 11 opens payments.
                    if (id == 0)
                    {
                        new CallDialogHelper(ExpectedClosureListActivity.this).showCallDialog(
                                closureList.get(absolutePos).client_id, closureList.get(absolutePos).company_id,
                                String.valueOf(sessionLite.getliteUserid()),
                                closureList.get(absolutePos).client_mobile_number, closureList.get(absolutePos).client_name);

                    }
                    if (id == 1)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, OrderEnquiryAddActivity.class);
                        sessionLite.setlitesearchquery("");
                        target.putExtra("Enquiryid", closureList.get(absolutePos).enquiry_id);
                        target.putExtra("activity", "enquiry");
                        target.putExtra("clientname_checkin", closureList.get(absolutePos).client_name);

                        target.putExtra("function", "AdvancedSearch");
                        startActivity(target);
                    }
                    if (id == 2)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, ClientEditActivity.class);
                        target.putExtra("activity", "editclient_fromclientlist");//for editclient
                        target.putExtra("clientidkey", closureList.get(absolutePos).client_id);
                        target.putExtra("is_edit", true);
                        target.putExtra("function", "as_clientview");
                        startActivity(target);
                    }
                    if (id == 4)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, Documentuploadactivity.class);
                        sessionLite.setlitesearchquery("");
                        target.putExtra("client_id", closureList.get(absolutePos).client_id);
                        target.putExtra("enquiry_id", closureList.get(absolutePos).enquiry_id);
                        target.putExtra("clientname_checkin", closureList.get(absolutePos).client_name);
                        startActivity(target);
                    }
                    if (id == 5)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, OrderEnquiryViewActivity.class);
                        target.putExtra("activity_from", "OrderEnquiryList");
                        target.putExtra("enquiry_id", closureList.get(absolutePos).enquiry_id);
                        startActivity(target);
                    }
                    if (id == 6)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, NewHistoryActivity.class);
                        target.putExtra("pagename", "FromOrderEnquiryList");
                        target.putExtra("client_id", closureList.get(absolutePos).client_id);
                        target.putExtra("enquiry_id", closureList.get(absolutePos).enquiry_id);
                        startActivity(target);
                    }
                    if (id == 7)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, NewHistoryActivity.class);
                        target.putExtra("pagename", "FromOrderEnquiryForClientList");
                        target.putExtra("client_id", closureList.get(absolutePos).client_id);
                        target.putExtra("enquiry_id", closureList.get(absolutePos).enquiry_id);
                        startActivity(target);
                    }
                    if (id == 8)
                    {
                        // As in the row listener, these locals leave the strMobileNo field
                        // unchanged, and the dialog opens only when all PERMISSIONS are granted.
                        String strEmail = closureList.get(absolutePos).client_email;
                        String strMobileNo = closureList.get(absolutePos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);

                        boolean hasPer = hasPermissions(ExpectedClosureListActivity.this);
                        if (hasPer)
                        {
                            new InvoiceQuoteHelper(ExpectedClosureListActivity.this).initQuotDialog(closureList.get(absolutePos).enquiry_id, "q", strMobileNo, strEmail);
                        } else
                        {
                            requestStoragePermission();
                        }
                    }
                    if (id == 9)
                    {
                        String strEmail = closureList.get(absolutePos).client_email;
                        String strMobileNo = closureList.get(absolutePos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);

                        boolean hasPer = hasPermissions(ExpectedClosureListActivity.this);
                        if (hasPer)
                        {
                            new InvoiceQuoteHelper(ExpectedClosureListActivity.this).initQuotDialog(closureList.get(absolutePos).enquiry_id, "i", strMobileNo, strEmail);
                        } else
                        {
                            requestStoragePermission();
                        }
                    }
                    if (id == 10)
                    {
                        Utils.getInstance().enquiry_id = closureList.get(absolutePos).enquiry_id;
                        Utils.getInstance().client_id = closureList.get(absolutePos).client_id;
                        Intent intent = new Intent(ExpectedClosureListActivity.this, FoldersActivity.class);
                        startActivity(intent);
                    }
                    // Code 3 opens the expense screen for the enquiry. It sits after code 10 in
                    // the chain, which has no effect because each id matches only one check.
                    if (id == 3)
                    {
                        Intent i = new Intent(ExpectedClosureListActivity.this, OrderExpenseActivity.class);
                        i.putExtra("orderEnqId", closureList.get(absolutePos).enquiry_id);
                        i.putExtra("fromActivity", "OrderEnquiry");
                        startActivity(i);
                    }
                    if (id == 11)
                    {
                        Context context = getApplicationContext();
                        Intent target = new Intent(context, PaymentActivity.class);
                        if (activity.equals("Expected Closure"))
                        {
                            target.putExtra("pagename", "O");
                            target.putExtra("Enquiryid", closureList.get(absolutePos).enquiry_id);
                            target.putExtra("function", "");
                            Log.e("TAG", "onItemClick: " + closureList.get(absolutePos).enquiry_id);
                            startActivity(target);
                        }
                    }
                    // Here the numeric action code is compared against a layout resource id rather
                    // than a small code like the branches above.
                    if (id == R.id.quot_pdf_image_view)
                    {
                        String enquiryId = closureList.get(absolutePos).enquiry_id;
                        strMobileNo = closureList.get(absolutePos).client_mobile_number;
                        Log.e("strMobileNo", "No -" + strMobileNo);

                        String companyId = String.valueOf(sessionLite.getliteCompanyid());
                        getQuoteList(enquiryId, companyId);
                    }

                } catch (Exception e)
                {
                    Log.e("onItemClick", e.getMessage());
                }
            }
        });

        // Must run before callClosureList, which reads the dialog's date text views and its sort
        // radio buttons while building the body.
        initSearchDlg();

        // The first load uses page 0 and list type "1", so it fills the All tab.
        callClosureList();

        // Stores the page number the listener asks for and reloads. Because page is no longer 0,
        // the response is appended to closureList. The toast shows that page number.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager)
        {
            @Override
            public void onLoadMore(int mPage, int totalItemsCount, RecyclerView view)
            {
                page = mPage;
                callClosureList();
                Toast.makeText(ExpectedClosureListActivity.this, "" + mPage, Toast.LENGTH_SHORT).show();
            }
        };
        expectedClosureListRecycler.addOnScrollListener(endlessRecyclerViewScrollListener);

        // Each header tab highlights itself, sets its list type and goes back to page 0. It also
        // resets the scroll listener's paging state so counting starts again, then reloads the
        // list.
        id_h_all_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setHeadingColor(id_h_all_txt, id_h_all_layout, id_h_all_count_txt);
                expectedListType = "1";
                page = 0;
                endlessRecyclerViewScrollListener.resetState();
                callClosureList();
            }
        });

        id_h_today_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setHeadingColor(id_h_today_txt, id_h_today_layout, id_h_today_count_txt);
                expectedListType = "2";
                page = 0;
                endlessRecyclerViewScrollListener.resetState();
                callClosureList();
            }
        });

        id_h_pending_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setHeadingColor(id_h_pending_txt, id_h_pending_layout, id_h_pending_count_txt);
                expectedListType = "4";
                page = 0;
                endlessRecyclerViewScrollListener.resetState();
                callClosureList();
            }
        });

        id_h_upcomming_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setHeadingColor(id_h_upcomming_txt, id_h_upcomming_layout, id_h_upcomming_count_txt);
                expectedListType = "3";
                page = 0;
                endlessRecyclerViewScrollListener.resetState();
                callClosureList();
            }
        });

        // Builds the quote list dialog, whose recycler and count view getQuoteList's response
        // fills. It also builds the view and share dialog.
        initMainQuotaionDialog();
        initQuotDialogFile();
    }

    /**
     * Asks for all three PERMISSIONS at once with request code 234, and only when at least one is
     * missing.
     */
    private void requestStoragePermission()
    {
        boolean hasPer = hasPermissions(ExpectedClosureListActivity.this);
        if (!hasPer)
        {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 234);
        }
    }

    /**
     * One Calendar is shared by both pickers. Opening the To picker therefore starts at the date
     * last picked in either picker, and the reverse is also true.
     */
    Calendar dateTime = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth)
        {
            // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored
            // without adjustment.
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel1();
        }
    };

    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth)
        {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel2();
        }
    };

    /**
     * Writes the date as dd-MM-yyyy, the pattern setDate parses back when the request is built.
     */
    private void updateLabel1()
    {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dlgFromDateTv.setText(sdf.format(dateTime.getTime()));
    }

    private void updateLabel2()
    {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dlgToDateTv.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * The picker opens at whatever date dateTime holds now, which is today until the user picks
     * one.
     */
    private void updateDate1()
    {
        DatePickerDialog datePickerDialog = new DatePickerDialog(ExpectedClosureListActivity.this, fromDateListener,
                dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void updateDate2()
    {
        DatePickerDialog datePickerDialog = new DatePickerDialog(ExpectedClosureListActivity.this, toDateListener,
                dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Converts dialog text from day-month-year with dashes into year-month-day for the request. An
     * empty field or any text that does not parse throws a ParseException inside, and the method
     * returns "", so a blank date sends an empty string.
     */
    private String setDate(String strDate)
    {
        String outputDate = "";
        try
        {
            DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = inputFormat.parse(strDate);
            outputDate = outputFormat.format(date);
            Log.d("outdate", outputDate);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Creates the filter dialog and gets its views. Each filter's bottom sheet adapter is created
     * before the matching lookup request starts, so the async response can hand its list to an
     * existing adapter.
     */
    private void initSearchDlg()
    {
        expectedClosureSearchDialog = new Dialog(this);
        expectedClosureSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        expectedClosureSearchDialog.setContentView(R.layout.dlg_expected_closure_search);
        Window window = expectedClosureSearchDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        dlgAssignedUserTv = expectedClosureSearchDialog.findViewById(R.id.dlgAssignedUserTv);
        dlgEnquiryStatusUserTv = expectedClosureSearchDialog.findViewById(R.id.dlgEnquiryStatusUserTv);
        dlgRegionTv = expectedClosureSearchDialog.findViewById(R.id.dlgRegionTv);
        dlgSortByOrSortCodeTv = expectedClosureSearchDialog.findViewById(R.id.dlgSortByOrSortCodeTv);
        dlgFromDateTv = expectedClosureSearchDialog.findViewById(R.id.dlgFromDateTv);
        dlgToDateTv = expectedClosureSearchDialog.findViewById(R.id.dlgToDateTv);

        ascRadioBtn = expectedClosureSearchDialog.findViewById(R.id.ascRadioBtn);
        descRadioBtn = expectedClosureSearchDialog.findViewById(R.id.descRadioBtn);

        searchCancelBtn = expectedClosureSearchDialog.findViewById(R.id.searchCancelBtn);
        searchApplyBtn = expectedClosureSearchDialog.findViewById(R.id.searchApplyBtn);

        // Resets everything to the defaults: the All tab, page 0, the "All" placeholders at index
        // 0 and no sort pick. It also clears both dates and checks descending, then reloads. The
        // sort label shows the default entry, while sortCodePos -1 makes the request send
        // "lastupdate_date".
        searchCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setHeadingColor(id_h_all_txt, id_h_all_layout, id_h_all_count_txt);
                expectedListType = "1";
                page = 0;
                endlessRecyclerViewScrollListener.resetState();
                expectedClosureSearchDialog.dismiss();
                assignedPos = 0;
                enqStatusPos = 0;
                regionPos = 0;
                sortCodePos = -1;

                dlgFromDateTv.setText("");
                dlgToDateTv.setText("");

                // A lookup that has not answered yet leaves its label as it is.
                if (!assignedUsersObjectList.isEmpty())
                {
                    dlgAssignedUserTv.setText(assignedUsersObjectList.get(0).full_name);
                }
                if (!enquiryStatusObjectList.isEmpty())
                {
                    dlgEnquiryStatusUserTv.setText(enquiryStatusObjectList.get(0).enquiry_status_name);
                }
                if (!regionObjectList.isEmpty())
                {
                    dlgRegionTv.setText(regionObjectList.get(0).region_name);
                }
                if (!searchSortObjectList.isEmpty())
                {
                    dlgSortByOrSortCodeTv.setText(searchSortObjectList.get(defaultSortCodePosition).save_search_sort_name);
                }
                descRadioBtn.setChecked(true);

                callClosureList();
            }
        });
        // Keeps the current selections and reloads the list with them.
        searchApplyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                expectedClosureSearchDialog.dismiss();
                callClosureList();
            }
        });

        // The sheet is opened with whatever the adapter holds at that moment, which is empty until
        // getAssignedUsers has answered.
        dlgAssignedUserTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showBottomDialogue("Assigned User", expectedClosureAssignedUserBottomSheetAdapter);
            }
        });

        // The adapter shares assignedUsersObjectList, so entries appended by the response show up
        // once it notifies.
        expectedClosureAssignedUserBottomSheetAdapter = new ExpectedClosureAssignedUserBottomSheetAdapter(assignedUsersObjectList);
        expectedClosureAssignedUserBottomSheetAdapter.setItemClickListner(new ItemClickListner()
        {
            @Override
            public void onItemClick(View view, int pos)
            {
                // Only the index is stored. callClosureList turns it into a user_id when the next
                // request is built.
                dlgAssignedUserTv.setText(assignedUsersObjectList.get(pos).full_name);
                assignedPos = pos;
                bottomSheetList.hideDialog();
            }
        });

        // Started here, after the adapter exists, because the response calls setList on it.
        getAssignedUsers();

        expectedClosureEnquiryStatusBottomSheetAdapter = new ExpectedClosureEnquiryStatusBottomSheetAdapter(enquiryStatusObjectList);

        dlgEnquiryStatusUserTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showBottomDialogue("Enquiry Status", expectedClosureEnquiryStatusBottomSheetAdapter);
            }
        });

        expectedClosureEnquiryStatusBottomSheetAdapter.setItemClickListner(new ItemClickListner()
        {
            @Override
            public void onItemClick(View v, int pos)
            {
                // Stores the status index, which callClosureList maps to an enquiry_status_id. Index
                // 0 is "All".
                dlgEnquiryStatusUserTv.setText(enquiryStatusObjectList.get(pos).enquiry_status_name);
                enqStatusPos = pos;
                bottomSheetList.hideDialog();
            }
        });

        expectedClosureEnquiryRegionBottomSheetAdapter = new ExpectedClosureEnquiryRegionBottomSheetAdapter(regionObjectList);

        dlgRegionTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showBottomDialogue("Regions", expectedClosureEnquiryRegionBottomSheetAdapter);
            }
        });

        expectedClosureEnquiryRegionBottomSheetAdapter.setItemClickListner(new ItemClickListner()
        {
            @Override
            public void onItemClick(View v, int pos)
            {
                // Stores the region index, which callClosureList maps to a region_master_id. Index
                // 0 is "All".
                dlgRegionTv.setText(regionObjectList.get(pos).region_name);
                regionPos = pos;
                bottomSheetList.hideDialog();
            }
        });

        expectedClosureEnquirySortCodeBottomSheetAdapter = new ExpectedClosureEnquirySortCodeBottomSheetAdapter(searchSortObjectList);

        dlgSortByOrSortCodeTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showBottomDialogue("Sort By", expectedClosureEnquirySortCodeBottomSheetAdapter);
            }
        });

        expectedClosureEnquirySortCodeBottomSheetAdapter.setItemClickListner(new ItemClickListner()
        {
            @Override
            public void onItemClick(View v, int pos)
            {
                // Sort entries have no placeholder, so pos maps directly to the server's sort
                // entry. Any pick replaces the -1 default.
                dlgSortByOrSortCodeTv.setText(searchSortObjectList.get(pos).save_search_sort_name);
                sortCodePos = pos;
                bottomSheetList.hideDialog();
            }
        });

        // A single lookup call fills the status, region and sort lists together.
        getRegion_Status_SortBy();

        // Both date fields open a picker instead of taking typed input, which keeps the text in
        // the format setDate expects.
        dlgFromDateTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateDate1();
            }
        });

        dlgToDateTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateDate2();
            }
        });
    }

    /**
     * Adds an "All" entry with an empty user_id, then every user from the server, so index 0
     * always means no assignee filter. An unsuccessful response leaves the list empty and only a
     * failed call is logged.
     */
    private void getAssignedUsers()
    {
        BaseActivity.apiInterface.getAssignedUsers(companyId, userId, "enquiry").enqueue(new Callback<List<AssignedUsers>>()
        {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        AssignedUsers all = new AssignedUsers();
                        all.full_name = "All";
                        all.user_id = "";
                        // The placeholder has to come first because callClosureList treats
                        // assignedPos 0 as "All" and skips the lookup.
                        assignedUsersObjectList.add(all);

                        for (AssignedUsers assignedUsers : response.body())
                        {
                            assignedUsersObjectList.add(assignedUsers);
                        }
                        dlgAssignedUserTv.setText(assignedUsersObjectList.get(0).full_name);
                        expectedClosureAssignedUserBottomSheetAdapter.setList(assignedUsersObjectList);
                        expectedClosureAssignedUserBottomSheetAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {
                        Log.e(TAG, "getAssignedUsers:" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t)
            {
                Log.e(TAG, "getAssignedUsers api fail: " + t.toString());
            }
        });
    }

    /**
     * Puts an "All" entry at index 0 of the status and region lists, then appends the server's
     * entries. Sort entries are copied without a placeholder. If reading the body throws, the
     * error is logged and the lists keep whatever was added before it.
     */
    private void getRegion_Status_SortBy()
    {
        BaseActivity.apiInterface.getOrderSearch(companyId).enqueue(new Callback<OrderAdvancedSearch>()
        {
            @Override
            public void onResponse(Call<OrderAdvancedSearch> call, Response<OrderAdvancedSearch> response)
            {
                try
                {
                    OrderAdvancedSearch.EnqStatu enqStatus = new OrderAdvancedSearch.EnqStatu();
                    enqStatus.enquiry_status_name = "All";
                    enqStatus.status_id = "";
                    enquiryStatusObjectList.add(enqStatus);

                    OrderAdvancedSearch.ClientRegion clientRegion = new OrderAdvancedSearch.ClientRegion();
                    clientRegion.region_master_id = "";
                    clientRegion.region_name = "All";
                    regionObjectList.add(clientRegion);

                    for (OrderAdvancedSearch.EnqStatu status : response.body().enq_status)
                    {
                        enquiryStatusObjectList.add(status);
                    }
                    for (OrderAdvancedSearch.ClientRegion region : response.body().client_region)
                    {
                        regionObjectList.add(region);
                    }
                    // The loop looks for the entry coded "lastupdate_date", shows its name on the
                    // sort label and records its index as the reset default.
                    for (int i = 0; i < response.body().save_search_sort.size(); i++)
                    {
                        searchSortObjectList.add(response.body().save_search_sort.get(i));
                        // If several entries have this code, the last one wins. If none does,
                        // defaultSortCodePosition stays 0 and the label keeps its layout text.
                        if (response.body().save_search_sort.get(i).save_search_sort_code.equals("lastupdate_date"))
                        {
                            dlgSortByOrSortCodeTv.setText(searchSortObjectList.get(i).save_search_sort_name);
                            defaultSortCodePosition = i;
                        }
                    }
                    Log.i(TAG, "FGonResponse: " + new Gson().toJson(searchSortObjectList));

                    // Labels start at the "All" placeholders, matching the initial positions of 0.
                    dlgEnquiryStatusUserTv.setText(enquiryStatusObjectList.get(0).enquiry_status_name);
                    dlgRegionTv.setText(regionObjectList.get(0).region_name);

                    expectedClosureEnquiryStatusBottomSheetAdapter.setList(enquiryStatusObjectList);
                    expectedClosureEnquiryStatusBottomSheetAdapter.notifyDataSetChanged();

                    expectedClosureEnquiryRegionBottomSheetAdapter.setList(regionObjectList);
                    expectedClosureEnquiryRegionBottomSheetAdapter.notifyDataSetChanged();

                    expectedClosureEnquirySortCodeBottomSheetAdapter.setList(searchSortObjectList);
                    expectedClosureEnquirySortCodeBottomSheetAdapter.notifyDataSetChanged();
                } catch (Exception e)
                {
                    Log.e(TAG, "getRegion_Status_SortBy: " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<OrderAdvancedSearch> call, Throwable t)
            {
                Log.e(TAG, "getRegion_Status_SortBy: " + t.toString());
            }
        });
    }

    /**
     * A new bottom sheet is built on every open and kept in the field so the item click listeners
     * can hide the one that is showing.
     */
    private void showBottomDialogue(String strHeading, RecyclerView.Adapter adapter)
    {
        bottomSheetList = new BottomSheetList(this, strHeading, adapter, 0);
        bottomSheetList.showDialog();
    }

    /**
     * Paints all four tabs in their own colours with white text, then repaints the chosen tab with
     * a white background and black text. Calling it with the All views marks All as selected.
     */
    private void setHeadingColor(TextView txtH, LinearLayout layoutH, TextView txtC)
    {
        id_h_all_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_all_count_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_all_txt.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        id_h_all_layout.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));

        id_h_today_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_today_count_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_today_txt.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        id_h_today_layout.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));

        id_h_pending_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_pending_count_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_pending_txt.setBackgroundColor(getResources().getColor(R.color.ToDoRed));
        id_h_pending_layout.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        id_h_upcomming_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_upcomming_count_txt.setTextColor(getResources().getColor(R.color.White));
        id_h_upcomming_txt.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        id_h_upcomming_layout.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));

        txtH.setTextColor(getResources().getColor(R.color.Black));
        txtC.setTextColor(getResources().getColor(R.color.Black));
        txtH.setBackgroundColor(getResources().getColor(R.color.White));
        layoutH.setBackgroundColor(getResources().getColor(R.color.White));
    }

    /**
     * Builds the request body from the dialog fields and the stored positions, then asks for the
     * current page and list type. The progress bar is shown at the start and hidden when the call
     * finishes.
     */
    private void callClosureList()
    {
        progressBar.setVisibility(View.VISIBLE);
        id_no_result_img.setVisibility(View.GONE);

        // Clearing the lists first stops ids from piling up over repeated requests.
        assignedUserStringList.clear();
        enuiryStatusStringList.clear();
        regionStringList.clear();

        ExpectedClosureListBody expectedClosureListBody = new ExpectedClosureListBody();
        expectedClosureListBody.S_CustromerCompany = "";
        expectedClosureListBody.S_comment = "";

        // With assignedPos 0 the list stays empty and the server applies no assignee filter. With
        // assignedPos 2 it holds the user_id of the second user from the server, since index 0 is
        // "All".
        if (assignedPos != 0)
            assignedUserStringList.add(assignedUsersObjectList.get(assignedPos).user_id);
        else
            assignedUserStringList.clear();
        expectedClosureListBody.S_assigned = assignedUserStringList;

        // Status and region follow the same rule: position 0 sends an empty list, and any other
        // position sends that entry's id alone.
        if (enqStatusPos != 0)
            enuiryStatusStringList.add(enquiryStatusObjectList.get(enqStatusPos).enquiry_status_id);
        else
            enuiryStatusStringList.clear();
        expectedClosureListBody.S_enquirystatus = enuiryStatusStringList;

        if (regionPos != 0)
            regionStringList.add(regionObjectList.get(regionPos).region_master_id);
        else
            regionStringList.clear();
        expectedClosureListBody.S_region = regionStringList;

        // -1 means the user never picked a sort, so the default code is sent.
        if (sortCodePos != -1)
            expectedClosureListBody.save_search_sort_code = searchSortObjectList.get(sortCodePos).save_search_sort_code;
        else
            expectedClosureListBody.save_search_sort_code = "lastupdate_date";

        expectedClosureListBody.S_ORDERBY = "";
        // A blank date field becomes "" through setDate.
        expectedClosureListBody.S_FromDate = setDate(dlgFromDateTv.getText().toString());
        expectedClosureListBody.S_ToDate = setDate(dlgToDateTv.getText().toString());

        // The value from the tab that is selected at present.
        expectedClosureListBody.S_today_exp_list = expectedListType;
        expectedClosureListBody.S_Login_User_ID = userId;

        expectedClosureListBody.drop_down_1 = dropDown1List;
        expectedClosureListBody.drop_down_2 = dropDown2List;
        expectedClosureListBody.drop_down_3 = dropDown3List;
        expectedClosureListBody.drop_down_4 = dropDown4List;

        expectedClosureListBody.show_losted_enq = "0";

        // If neither radio button is checked, sort_type is not set here and the body keeps its own
        // default.
        if (ascRadioBtn.isChecked())
        {
            expectedClosureListBody.sort_type = "asc";
        } else if (descRadioBtn.isChecked())
        {
            expectedClosureListBody.sort_type = "desc";
        }

        Log.e(TAG, "bodyExpClose:" + new Gson().toJson(expectedClosureListBody));

        // page travels as its own argument beside the company id, not inside the body.
        BaseActivity.apiInterface.getExpectedClosureList(companyId, page, expectedClosureListBody).enqueue(new Callback<ExpectedClosureListResp>()
        {
            @Override
            public void onResponse(Call<ExpectedClosureListResp> call, Response<ExpectedClosureListResp> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        // On page 0 the response's list replaces closureList. On later pages it is
                        // appended, so two pages of 20 rows leave 40 rows.
                        if (page == 0)
                            closureList = response.body().data;
                        else
                            closureList.addAll(response.body().data);

                        // The no-result image was hidden when the request started and only comes
                        // back when the merged list is empty.
                        if (closureList.size() == 0)
                            id_no_result_img.setVisibility(View.VISIBLE);

                        // setData is needed because on page 0 closureList is a new object that the
                        // adapter does not yet hold.
                        expectedClosureListAdapter.setData(closureList);
                        expectedClosureListAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e)
                    {
                        Log.e(TAG, "callClosureList:" + e.toString());
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExpectedClosureListResp> call, Throwable t)
            {
                Log.e(TAG, "callClosureList: api Fail" + t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_travellog_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow acts as back, and the search item opens the filter dialog in its current
        // state.
        int id = item.getItemId();

        if (id == android.R.id.home)
            onBackPressed();

        if (id == R.id.travelsearchitem)
            expectedClosureSearchDialog.show();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the old quote list, requests the enquiry's documents, and keeps only names that look
     * like PDF files. The dialog shows only after a successful response.
     */
    private void getQuoteList(String enqId, String cmpnyId)
    {
        quoteList.clear();
        // Matches a name with no whitespace that ends in ".pdf" in any letter case. "quote_1.PDF"
        // matches, while "my quote.pdf" does not because it contains a space.
        Pattern pdfNamePattern = Pattern.compile("[^\\s]+(\\.(?i)(pdf|PDF))$");

        BaseActivity.apiInterface.getQuotesList(enqId, cmpnyId).enqueue(new Callback<List<QuotesListResp>>()
        {
            @Override
            public void onResponse(Call<List<QuotesListResp>> call, Response<List<QuotesListResp>> response)
            {
                if (response.isSuccessful())
                {
                    for (QuotesListResp quotesListResp : response.body())
                    {
                        // The count shown in the dialog is the number of PDF entries kept, not the
                        // total the server returned.
                        if (pdfNamePattern.matcher(quotesListResp.docOrginalName).matches())
                        {
                            quoteList.add(quotesListResp);
                        }
                    }
                    // A new adapter is made on every load, so its click listener has to be
                    // attached again afterwards, which quoteListAdapterClick does.
                    quoteListAdapter = new QuoteListAdapter(quoteList);
                    mainQuotRecyclerViewId.setAdapter(quoteListAdapter);
                    documet_count_value.setText(String.valueOf(quoteList.size()));
                    quoteMainDialog.show();
                    quoteListAdapterClick();
                }
            }

            @Override
            public void onFailure(Call<List<QuotesListResp>> call, Throwable t)
            {
                Log.i("getQuoteListCall: ", "Err" + t.toString());
            }
        });
    }

    /**
     * Runs once during onCreate. The recycler and count view it finds here are filled later by
     * getQuoteList.
     */
    private void initMainQuotaionDialog()
    {
        quoteMainDialog = new Dialog(ExpectedClosureListActivity.this);
        quoteMainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quoteMainDialog.setContentView(R.layout.mainquot_dialog_layout);
        mainQuotRecyclerViewId = quoteMainDialog.findViewById(R.id.mainQuotRecyclerViewId);
        documet_count_value = quoteMainDialog.findViewById(R.id.documet_count_value);
        mainQuotRecyclerViewId.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        quoteMainDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * A tap on a row's container closes the list and prepares the shared target file. It then
     * starts a background download of that document by its original name.
     */
    private void quoteListAdapterClick()
    {
        quoteListAdapter.setItemClickListner(new ItemClickListner()
        {
            @Override
            public void onItemClick(View view, int pos)
            {
                if (view.getId() == R.id.list_resource_container_constraint_layout)
                {
                    quoteMainDialog.dismiss();
                    // The file lives in crmlite_files under the app-specific external files
                    // folder. mkdir just returns false when the folder already exists.
                    String envPath = getExternalFilesDir(null).getAbsolutePath();
                    File DocDir = new File(envPath, "crmlite_files");
                    DocDir.mkdir();
                    fileCreated = new File(DocDir, "quotationgenerated.pdf");
                    // A stored quotation is always viewed, whatever the last share left.
                    whatTodoWiththeQuot = "justviewit";
                    String filelocation = Config.server("https://crm-portal.example/uploads/" + quoteList.get(pos).docOrginalName);
                    try
                    {
                        // createNewFile leaves an existing file in place. The FileOutputStream
                        // opened in the download truncates it anyway.
                        fileCreated.createNewFile();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    Log.i("onItemClick: ", filelocation);
                    // An AsyncTask runs only once, so each download needs a new instance.
                    downloadfile downld = new downloadfile();
                    downld.execute(filelocation);
                }
            }
        });
    }

    //for downloading file by Asynctask
    private class downloadfile extends AsyncTask<String, String, String>
    {
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute on both
         * outcomes.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExpectedClosureListActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Streams the URL into fileCreated in 1 KB chunks. It publishes fixed progress marks
         * around the connection steps and a value after each chunk. It returns "yes" when the copy
         * completes and "No" on a malformed URL or any IO error.
         */
        @Override
        protected String doInBackground(String... f_url)
        {
            try
            {
                URL url;
                publishProgress("10");
                OutputStream output = new FileOutputStream(fileCreated);
                url = new URL(f_url[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                publishProgress("20");
                int fileLength = url.getFile().length();
                publishProgress("30");
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                publishProgress("40");
                byte data[] = new byte[1024];
                publishProgress("50");
                long total = 0;
                publishProgress("60");
                int count;
                // read returns -1 at end of stream, and the loop also stops on a 0-byte read.
                while ((count = input.read(data)) > 0)
                {
                    total += count;
                    output.write(data, 0, count);
                    publishProgress("" + (int) ((total * 100) / fileLength));
                }
                publishProgress("80");
                output.flush();
                output.close();
                input.close();
                publishProgress("90");
                return "yes";

            } catch (MalformedURLException e)
            {
                Log.e("downloadfile", "MalformedURLException " + e.getMessage());

            } catch (IOException e)
            {
                Log.e("downloadfile", "IOException " + e.getMessage());
            }
            return "No";
        }

        /**
         * The progress strings from the background thread are parsed back to int here on the UI
         * thread.
         */
        @Override
        protected void onProgressUpdate(String... progress)
        {
            super.onProgressUpdate(progress);
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * On success it dismisses the dialog and runs the action chosen in whatTodoWiththeQuot.
         * That field starts as "justviewit" in initQuotDialogFile, so a quote picked from the list
         * opens in a viewer unless a share button was used earlier. On failure it shows a toast.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (result.equals("yes"))
            {
                progressDialog.dismiss();
                if (whatTodoWiththeQuot.equals("justviewit"))
                {
                    openfile();
                } else if (whatTodoWiththeQuot.equals("shareviawhatsapp") || whatTodoWiththeQuot.equals("shareviawhatsappbus"))
                {
                    shareviaWhatsapp();
                } else if (whatTodoWiththeQuot.equals("shareviaemail"))
                {
                    shareviaEmail();
                }
            } else
            {
                progressDialog.dismiss();
                Toast.makeText(ExpectedClosureListActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wraps the fixed quote file in a FileProvider URI whose authority is the package name plus
     * ".fileprovider". It grants read access so an outside PDF viewer can open it, and shows a
     * toast when no app can.
     */
    public void openfile()
    {
        File newFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/quotationgenerated.pdf");
        Uri outputFileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", newFile);

        Intent openPdf = new Intent(Intent.ACTION_VIEW);
        openPdf.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openPdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openPdf.setDataAndType(outputFileUri, "application/pdf");
        try
        {
            startActivity(openPdf);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(ExpectedClosureListActivity.this, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the content URI once, then sends it to regular WhatsApp for "shareviawhatsapp" and to
     * the business app for any other value. Any exception on the way, including from
     * getUriForFile, shows the no-WhatsApp toast.
     */
    public void shareviaWhatsapp()
    {
        try
        {
            File wtsappfiletoshare = new File(getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/quotationgenerated.pdf");
            Uri whatsappfileuri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", wtsappfiletoshare);
            if (whatTodoWiththeQuot.equals("shareviawhatsapp"))
            {
                shareViaWhatsAppN(whatsappfileuri);
            } else
            {
                shareViaWhatsAppBusiness(whatsappfileuri);
            }

        } catch (Exception e)
        {
            Toast.makeText(ExpectedClosureListActivity.this, "No whatsapp found in your device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the quote file as a PDF attachment through ACTION_SEND and limits the intent to the
     * Gmail app's package.
     */
    public void shareviaEmail()
    {
        File emailfiletoshare = new File(getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/quotationgenerated.pdf");
        Uri emailfileuri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", emailfiletoshare);
        final Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));

        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, emailfileuri);
        intent.setPackage("com.google.android.gm");
        startActivity(intent);
    }

    /**
     * Sends the PDF straight to the WhatsApp package. If the app is missing, startActivity throws
     * and a snackbar explains.
     */
    private void shareViaWhatsAppN(Uri whatsappfileuri)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.setPackage("com.whatsapp");
            // Numbers of 10 or more characters get a jid extra aimed at that chat. A 13-character
            // number starting with "+" becomes 12 digits followed by "@s.whatsapp.net". The "+"
            // stays removed from the field afterwards. Shorter numbers get no jid.
            if (strMobileNo.length() >= 10)
            {
                strMobileNo = strMobileNo.replace("+", "");
                intent.putExtra("jid", strMobileNo + "@s.whatsapp.net");
            }
            intent.putExtra(Intent.EXTRA_STREAM, whatsappfileuri);
            startActivity(intent);
        } catch (Exception e)
        {
            showSnackBar(id_h_all_layout, "No WhatsApp found in your device.");
        }
    }

    /**
     * Checks first that the business package is installed. When it is missing,
     * NameNotFoundException shows the snackbar before any intent is started. Unlike the regular
     * share, this one goes through a chooser.
     */
    private void shareViaWhatsAppBusiness(Uri whatsappfileuri)
    {
        PackageManager pm = getPackageManager();
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA);
            intent.setPackage("com.whatsapp.w4b");
            Log.e("strMobileNo", strMobileNo);
            // Uses the same jid rule as shareViaWhatsAppN: 10 or more characters, with "+"
            // stripped.
            if (strMobileNo.length() >= 10)
            {
                strMobileNo = strMobileNo.replace("+", "");
                Log.e("strMobileNo", strMobileNo);
                intent.putExtra("jid", strMobileNo + "@s.whatsapp.net");
            }
            intent.putExtra(Intent.EXTRA_STREAM, whatsappfileuri);
            startActivity(Intent.createChooser(intent, "Share with"));
        } catch (PackageManager.NameNotFoundException e)
        {
            showSnackBar(id_h_all_layout, "No WhatsApp found in your device.");
        } catch (Exception e)
        {
            showSnackBar(id_h_all_layout, "No WhatsApp found in your device.");
        }
    }

    /**
     * The OK action has an empty handler. Tapping it just dismisses the snackbar, as Snackbar does
     * for any action.
     */
    private void showSnackBar(View view, String strMsg)
    {
        Snackbar snackbar = Snackbar.make(view, strMsg, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        // Replaces the LENGTH_LONG given to make with an explicit 10000 ms.
        snackbar.setDuration(10000);//10 sec
        snackbar.show();
    }

    /**
     * Wires the four quotDialog buttons. Each one records what to do with the file and then calls
     * generateFile for the row in mPos, so mPos must point at the row the dialog was opened for.
     */
    private void initQuotDialogFile()
    {
        try
        {
            quotDialog = new Dialog(ExpectedClosureListActivity.this);
            quotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quotDialog.setContentView(R.layout.quotdialog_layout);
            ImageView btnviewquotid = quotDialog.findViewById(R.id.btnviewquotid);
            ImageView btnwhatsappquotid = quotDialog.findViewById(R.id.btnwhatsappquotid);
            ImageView btnwhatsappbusinessquotid = quotDialog.findViewById(R.id.id_whatsapp_business);
            ImageView btnemailquotid = quotDialog.findViewById(R.id.btnemailquotid);

            // This default also drives the quote list downloads, which open the file when no share
            // button has set another value.
            whatTodoWiththeQuot = "justviewit";
            btnviewquotid.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    whatTodoWiththeQuot = "justviewit";
                    generateFile(closureList.get(mPos).enquiry_id);
                }
            });
            btnwhatsappquotid.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    whatTodoWiththeQuot = "shareviawhatsapp";
                    generateFile(closureList.get(mPos).enquiry_id);
                }
            });
            btnwhatsappbusinessquotid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whatTodoWiththeQuot = "shareviawhatsappbus";
                    generateFile(closureList.get(mPos).enquiry_id);
                }
            });
            btnemailquotid.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    whatTodoWiththeQuot = "shareviaemail";
                    generateFile(closureList.get(mPos).enquiry_id);
                }
            });
        } catch (Exception e)
        {
            Log.e("initQuotDialog", e.getMessage());
        }
    }

    /**
     * Points fileCreated at the shared quote file and builds a download address from the enquiry
     * id and flagValue. It downloads on a plain thread, then runs the action chosen in
     * whatTodoWiththeQuot from that same thread.
     */
    private void generateFile(String enquiryId)
    {
        String envPath = getExternalFilesDir(null).getAbsolutePath();
        File DocDir = new File(envPath, "crmlite_files");
        DocDir.mkdir();
        fileCreated = new File(DocDir, "quotationgenerated.pdf");
        String fileurl = Config.server("https://crm-portal.example/ajax/ExportQuotMobile.php?order_id=" + enquiryId + "&flag=" + flagValue);
        try
        {
            fileCreated.createNewFile();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // Unlike downloadfile, there is no progress dialog and nothing reports failure to the
        // user. Errors are only printed.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    OutputStream output = new FileOutputStream(fileCreated);
                    URL url = new URL(fileurl);

                    URLConnection connection = url.openConnection();
                    connection.connect();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) > 0)
                    {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // The same dispatch as downloadfile.onPostExecute, run on the UI thread too.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (whatTodoWiththeQuot.equals("justviewit"))
                            {
                                openfile();
                            } else if (whatTodoWiththeQuot.equals("shareviawhatsapp") || whatTodoWiththeQuot.equals("shareviawhatsappbus"))
                            {
                                shareviaWhatsapp();
                            } else if (whatTodoWiththeQuot.equals("shareviaemail"))
                            {
                                shareviaEmail();
                            }
                        }
                    });
                } catch (FileNotFoundException | MalformedURLException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        // The dialog closes as soon as the thread starts, without waiting for the download to
        // finish.
        quotDialog.dismiss();
    }

}
