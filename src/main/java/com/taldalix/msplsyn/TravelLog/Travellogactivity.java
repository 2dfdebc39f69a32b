/*
 * Displays a paged list of travel-log records for one user and date range, fetched through a
 * Retrofit API, and lets the user edit a record's distance, filter by assigned user and dates,
 * open a route between two consecutive records in Google Maps, and export the loaded records to a
 * PDF. onCreate reads the starting user and dates from the intent, builds the list, issues the
 * first fetch, and then builds the edit and search dialogs. Every fetch goes through getTravelLog,
 * which reads the shared page counter intPage: page 0 replaces travelList, and later pages append
 * to it. The search dialog's apply and reset buttons, the scroll listener and a successful
 * distance update all feed back into getTravelLog. travelList is also the only source of rows for
 * routing and for the PDF.
 */
package com.taldalix.msplsyn.TravelLog;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.taldalix.msplsyn.Common.Adapters.TravelogAdapter;
import com.taldalix.msplsyn.Common.Adapters.TravelogassignedAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.Travelogbean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Travellogactivity extends AppCompatActivity{
    RelativeLayout fromdatelayout,todatelayout;
    TravelogAdapter travelogadapter;
    /**
     * Rows currently shown by travelogadapter. The page-0 response replaces this reference and
     * later pages append to it. getRoute and createPDF read it by position, so its order is the
     * order the server returned.
     */
    private List<TravelLogResp.TravelData> travelList;
    TravelogassignedAdapter travelogassignedAdapter;
    TextView txtassigned,txtfromdate,txttodate;
    Button btnapply, btnreset;
    /**
     * Active query filter. Every getTravelLog call made by paging, by a reload after an update, or
     * by apply/reset reads these three fields, so changing them changes all later fetches.
     */
    String getfromdate, gettodate, getuserid;
    /**
     * Pending selections in the search dialog, with the dates in yyyy-MM-dd. They are copied into
     * the active filter only when apply is pressed, so picking a date alone triggers no fetch.
     */
    String gettxtfromdate,gettxttodate,assigneduserid;
    String globaluserid;
    private TextView UserNames,travellog_date_id,travellog_time_id,travellog_address_id,travellog_check_name;
    private Dialog editItemDialog;
    Dialog searchtravelog;
    private EditText edtDistance;
    /**
     * Record id sent by the edit dialog's save button. The main list's click handler sets it from
     * the tapped record, the summary list's from either the in side or the out side of its row.
     */
    String strCheckInId;
    SessionLite sessionLite;
    TravelSummaryAdapter travelSummaryAdapter;
    /**
     * Backing list of travelSummaryAdapter. Its click handler indexes into this list with the
     * adapter position.
     */
    private List<TraverSummary> summaryList;
    /**
     * Request code passed with the storage permission request. Any permission-result callback
     * would match on this value.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CODE = 23;

    AVLoadingIndicatorView mAvlProgress;
    RecyclerView recyclerview;
    LinearLayout assigneduserlayout;


    JSONObject travelogobject = new JSONObject();
    List<Travelogbean> traveloglist = new ArrayList<>();
    List<Travelogbean> traveloglistX = new ArrayList<>();
    /**
     * Stays null until the getAssignedUsers response arrives. The assigned-user click handler
     * indexes into it, so it must be filled before that list is shown.
     */
    List<AssignedUsers> assignedlist;
    Travelogbean travelogbean;
    String lati_from = "0";
    String lati_to = "0";
    String longi_from = "0";
    String longi_to = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_travellogactivity);
            mAvlProgress= findViewById(R.id.id_avi_progressbar);

            ActionBar actionBar = getSupportActionBar();

            sessionLite=new SessionLite(getApplicationContext());


            // A missing extras bundle makes the getString calls throw. The catch at the end of
            // onCreate then logs it, and the rest of the setup, including both dialogs, is
            // skipped.
            Intent in=getIntent();
            Bundle extras=in.getExtras();
            getuserid=extras.getString("loggeduserid");
            getfromdate=extras.getString("fromdate");
            gettodate=extras.getString("todate");

            if(actionBar != null) {

                actionBar.setTitle("Travellog");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            txtnodatatoshow=findViewById(R.id.id_no_result_img);


            recyclerview = findViewById(R.id.recyclerview);
            recyclerview.setHasFixedSize(true);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


            // First fetch, sent with intPage still 0, so its response replaces travelList. The
            // Retrofit callback runs on the main thread after onCreate returns, which is why
            // travelogadapter, created below, already exists when the callback uses it.
            getTravelLog(getuserid, getfromdate, gettodate);


            txtnodatatoshow.setVisibility(View.GONE);

            recyclerview.setVisibility(View.VISIBLE);

            summaryList = new ArrayList<>();
            travelSummaryAdapter = new TravelSummaryAdapter(this, summaryList);
            // Two icons on a summary row pick which half of the row fills the edit dialog. The in
            // icon uses the _in fields and the out icon uses the _out fields, and the matching
            // check_in_out_id becomes the id that save will update. The dialog is shown on any
            // click that reaches this handler.
            travelSummaryAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    if (view.getId() == R.id.id_distance_edit_in_img) {
                        edtDistance.setText(summaryList.get(pos).log_distance_in);
                        travellog_address_id.setText(summaryList.get(pos).log_location_in);
                        travellog_check_name.setText(summaryList.get(pos).log_type_in);
                        travellog_date_id.setText(summaryList.get(pos).log_date_in);

                        strCheckInId = summaryList.get(pos).check_in_out_id_in;
                    }

                    if (view.getId() == R.id.id_distance_edit_out_img) {

                        edtDistance.setText(summaryList.get(pos).log_distance_out);
                        travellog_address_id.setText(summaryList.get(pos).log_location_out);
                        travellog_check_name.setText(summaryList.get(pos).log_type_out);
                        travellog_date_id.setText(summaryList.get(pos).log_date_out);

                        strCheckInId = summaryList.get(pos).check_in_out_id_out;
                    }

                    editItemDialog.show();
                }
            });

            travelList = new ArrayList<>();
            travelogadapter = new TravelogAdapter(getApplicationContext(), travelList);
            // Row clicks on the main list. The distance-edit area fills the edit dialog from the
            // tapped record, and the route icon opens directions to the next record. Any
            // exception, including one thrown inside getRoute, is caught and logged here rather
            // than crashing the activity.
            travelogadapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {

                    try {
                        // Stored before branching because getRoute reads intPos rather than taking
                        // the position as an argument.
                        intPos = pos;
                        if (view.getId() == R.id.id_distance_edit_layout) {

                            edtDistance.setText(travelList.get(pos).distance);
                            travellog_date_id.setText(travelList.get(pos).actual_date_time);
                            UserNames.setText(travelList.get(pos).full_name);
                            travellog_address_id.setText(travelList.get(pos).location);
                            travellog_check_name.setText(travelList.get(pos).check_name);
                            strCheckInId = travelList.get(pos).check_in_out_id;
                            editItemDialog.show();
                        }else if(view.getId()==R.id.showRuteImageView){
                            getRoute();
                        }

                    }catch (Exception e){
                        Log.e("travelogadapter", e.getMessage());
                    }
                }
            });
            recyclerview.setAdapter(travelogadapter);
            // The listener reports a page number when the user scrolls near the end of the list.
            // Storing it in intPage makes the next getTravelLog call request that page, and its
            // response is then appended instead of replacing the list.
            es = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                    // Must be set before getTravelLog, because the request reads intPage when it
                    // is built and the response reads it again to choose between append and
                    // replace.
                    intPage = page;

                    getTravelLog(getuserid, getfromdate, gettodate);

                    travelogadapter.notifyDataSetChanged();
                }
            };
            recyclerview.addOnScrollListener(es);

            // Both dialogs must be built before any click handler runs. The row handlers write
            // into the edit dialog's views, and the options menu shows searchtravelog.
            initEditDialog();
            initSearchTravelLog();

        }catch (Exception e){
            Log.e("onCreate", e.getMessage());
        }
    }

    /**
     * Builds directions from the record at intPos to the record after it. The coordinates are
     * stored as strings, so a non-numeric lat or lng throws NumberFormatException. For the last
     * row there is no next record, so the get throws. Both exceptions reach the row click
     * handler's catch.
     */
    private void getRoute() {

        double slat = Double.parseDouble(travelList.get(intPos).lat);
        double slng = Double.parseDouble(travelList.get(intPos).lng);
        double dlat = Double.parseDouble(travelList.get(intPos+1).lat);
        double dlng = Double.parseDouble(travelList.get(intPos+1).lng);
        // The toast is shown only when both the latitudes and the longitudes are equal. For
        // example, a source of 12.5,80.1 and a destination of 12.5,80.3 share only the latitude
        // 12.5, so a route is opened.
        if (slat==dlat&&slng==dlng){
            Toast.makeText(this, "Source and destination addresses are same", Toast.LENGTH_SHORT).show();
        }else{

            // Puts the source and destination coordinates into a maps directions query as saddr
            // and daddr.
            String map = "http://maps.google.com/maps?saddr=" +slat+","+slng+"&daddr="+dlat+","+dlng;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
            // Restricting the intent to the Google Maps app means startActivity throws
            // ActivityNotFoundException when that app is absent. The row click handler's catch
            // logs it.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }
    }

    /**
     * Sends one page of the travel-log query: company, region and branch come from the session,
     * and the user and date range come from the arguments. The no-data image is hidden up front so
     * that only the outcome of this request decides whether it shows.
     */
    private void getTravelLog(String userid, String fromDate, String toDate) {

        txtnodatatoshow.setVisibility(View.GONE);

        TravelLogBody travelLogBody = new TravelLogBody();
        travelLogBody.company_id=String.valueOf(sessionLite.getliteCompanyid());
        travelLogBody.user_id=userid;
        travelLogBody.region=sessionLite.getliteRegionid();
        travelLogBody.branch=sessionLite.getliteBranchid();
        travelLogBody.date = "";
        travelLogBody.FromDate = fromDate;
        travelLogBody.ToDate = toDate;
        // The first path argument comes from the session's getliteUserid value. The body's
        // company_id is filled separately from getliteCompanyid.
        String loginUserId=String.valueOf(sessionLite.getliteUserid());
        mAvlProgress.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        // intPage is sent as the page argument, so callers must set it before calling. Apply and
        // reset set it to 0, and the scroll listener sets it to the reported page.
        final int reqPage = intPage;
        BaseActivity.apiInterface.getTravelList(loginUserId, String.valueOf(intPage), travelLogBody).enqueue(new Callback<TravelLogResp>() {
            @Override
            public void onResponse(Call<TravelLogResp> call, Response<TravelLogResp> response) {
                // A response for a page other than the current one belongs to an earlier query.
                if (reqPage != intPage) return;
                mAvlProgress.setVisibility(View.GONE);
                // A non-successful HTTP response only hides the spinner. The list and the no-data
                // image keep their current state.
                if (response.isSuccessful()){
                    // Later pages are added to the end of the existing list. Page 0 swaps in the
                    // response's list object, so the earlier list reference held elsewhere no
                    // longer matches travelList until setList below is called.
                    if (intPage > 0) {
                        // paging
                        travelList.addAll(response.body().travel.travel_data);

                    } else {
                        // initial load
                        travelList = response.body().travel.travel_data;
                    }

                    // Hands the possibly new list reference to the adapter before redrawing.
                    // Calling notifyDataSetChanged alone would redraw the adapter's old list after
                    // a page-0 load.
                    travelogadapter.setList(travelList);
                    travelogadapter.notifyDataSetChanged();

                    // The image is shown only when the combined list is empty. An empty later page
                    // leaves the rows already loaded on screen.
                    if (travelList.size()==0){
                        txtnodatatoshow.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<TravelLogResp> call, Throwable t) {
                mAvlProgress.setVisibility(View.GONE);
                // A network failure shows the no-data image but does not clear travelList, so the
                // previous rows stay in the list behind it.
                txtnodatatoshow.setVisibility(View.VISIBLE);
                Log.e("travel", t.getMessage());
            }
        });

    }

    /**
     * Saves a manually edited distance for one check-in/out record, marked with edit_status "1".
     * After a successful response it refetches the first page with the active filter, so the list
     * reflects the server's updated value.
     */
    private void updateTravelLog(String id, String distance) {

        UpdateTravelBody updateTravelBody = new UpdateTravelBody();
        updateTravelBody.check_in_out_id = id;
        updateTravelBody.edited_distance = distance;
        updateTravelBody.edit_status = "1";

        mAvlProgress.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        BaseActivity.apiInterface.updateTravelLog(updateTravelBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                mAvlProgress.setVisibility(View.GONE);
                if (response.isSuccessful()){

                    es.resetState();
                    intPage = 0;
                    getTravelLog(getuserid, getfromdate, gettodate);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                mAvlProgress.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Reset by apply and reset in the search dialog so that page numbering starts again for the
     * new query.
     */
    private EndlessRecyclerViewScrollListener es;
    /**
     * intPage is the page sent with the next fetch, where 0 means replace the list. intPos is the
     * last row clicked and is read by getRoute.
     */
    private int intPage = 0,intPos=0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Image shown in place of results when a fetch fails or returns no rows.
     */
    ImageView txtnodatatoshow;



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu_travellog_search,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case breaks and then falls through to the superclass call, so the return value
        // comes from the default handling for every item.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
            break;
            case R.id.travelsearchitem:
                // The dialog window is widened to the full screen width each time before it is
                // shown. This works only after initSearchTravelLog has set the dialog's content
                // view.
                searchtravelog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                searchtravelog.show();
                break;
            case R.id.id_menu_travel_exp:
                exportTravelLog();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a fixed export request body as plain text. Any response, successful or not, then
     * triggers createPDF, which builds the document from the travelList already loaded rather than
     * from the response's content.
     */
    private void exportTravelLog() {

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "" +
                "{\"SelectDate\":\"2021-7\",\"CurrentUser_id\":\"0\",\"uid\":\"463\",\"clickedDate\":\"05\",\"company_id\":\"6\",\"type\":\"attendance\"}");

        BaseActivity.apiInterface.exportAttendance(body).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    // On an error response body() returns null, which is logged as "null".
                    Log.e("TAG", "onResponse: "+response.body() );
                    try {
                        createPDF();
                    } catch (FileNotFoundException | DocumentException e) {
                        e.printStackTrace();
                    }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });


    }

    /**
     * Writes the loaded rows to a PDF in the app's external files directory and opens it with a
     * PDF viewer. An empty list produces only a toast, and no file is written.
     */
    private void createPDF() throws FileNotFoundException, DocumentException {
        if (travelList.size()==0) Toast.makeText(this, "Empty Travel log", Toast.LENGTH_SHORT).show();
        else {

            Document document = null;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);

            // The app-specific external directory needs no storage permission to write. Calling
            // mkdir again when the folder already exists just returns false, which is ignored.
            String csv_path = getExternalFilesDir(null).getAbsolutePath();
            File saveFile = new File(csv_path, "crmlite_files");
            saveFile.mkdir();
            File savePdf = new File(saveFile, "attendance_pdf.pdf");

            // The same file is reopened on every export, and FileOutputStream truncates it, so
            // each export overwrites the previous PDF.
            FileOutputStream fos = new FileOutputStream(savePdf);
            document = new Document();
            // Margins are given in points in the order left, right, top, bottom.
            document.setMargins(24f, 24f, 32f, 32f);

            try {
                // The writer must be attached before document.open, or the document has no output.
                // If attaching fails, only a stack trace is printed and the method continues.
                PdfWriter.getInstance(document, fos);
            } catch (DocumentException e) {
                e.printStackTrace();
            }


            document.open();

            // The header takes the user name and date from the first record only, so it describes
            // travelList.get(0) even when the rows differ.
            document.add(new Paragraph("User :"+travelList.get(0).full_name));

            // setDate returns an empty string when the timestamp does not match yyyy-MM-dd
            // HH:mm:ss, so the header then reads just "Date :".
            Paragraph p2 = new Paragraph("Date :"+ setDate(travelList.get(0).actual_date_time));
            p2.setSpacingAfter(12f);
            document.add(p2);
            // Always a six-column table here, because this branch runs only when travelList is not
            // empty.
            PdfPTable table = travelList.size()>0?new PdfPTable(6):null;

            table.setWidthPercentage(100);
            //adding headers
            Font boldFont = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
            table.addCell(new Paragraph("Check Type",boldFont));
            table.addCell(new Paragraph("Travel Mode",boldFont));
            table.addCell(new Paragraph("Time",boldFont));
            table.addCell(new Paragraph("Location",boldFont));
            table.addCell(new Paragraph("Distance",boldFont));
            table.addCell(new Paragraph("Comments",boldFont));
            // Each record adds exactly six cells, one per header. A null field becomes a single
            // space rather than being skipped, because a missing cell would shift every following
            // value into the wrong column.
            for (int i = 0;i<travelList.size();i++){

                if(travelList.get(i).check_name==null){
                    table.addCell(new Paragraph(" "));
                }else {
                    table.addCell(new Paragraph(travelList.get(i).check_name));
                }
                if(travelList.get(i).travel_mode==null){
                    table.addCell(new Paragraph(" "));
                }else {
                    table.addCell(new Paragraph(travelList.get(i).travel_mode));
                }
                if(travelList.get(i).actual_date_time==null){
                    table.addCell(new Paragraph(" "));
                }else {
                    // Only the time of day is shown per row. For example, a stored time part of
                    // 14:05:00 prints as 02:05 PM in an English locale, and a timestamp that fails
                    // to parse prints as an empty cell.
                    table.addCell(new Paragraph(setTime(travelList.get(i).actual_date_time)));
                }
                if(travelList.get(i).location==null){
                    table.addCell(new Paragraph(" "));
                }else {
                    table.addCell(new Paragraph(travelList.get(i).location));
                }
                if(travelList.get(i).distance==null){
                    table.addCell(new Paragraph(" "));
                }else {
                    table.addCell(new Paragraph(travelList.get(i).distance));
                }
                if(travelList.get(i).comments==null){
                    table.addCell(new Paragraph(" "));
                }else {
                    table.addCell(new Paragraph(travelList.get(i).comments));
                }
            }

            try {
                // Closing the document writes out the finished PDF. It must happen before the
                // viewer is started below, or the viewer would read an incomplete file.
                document.add(table);
                document.close();
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            File pdf = new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/attendance_pdf.pdf");
            // The authority is the package name plus .fileprovider. getUriForFile throws
            // IllegalArgumentException when no provider with that authority is configured for this
            // path.
            Uri path1 = FileProvider.getUriForFile(this,getPackageName()+".fileprovider" ,pdf);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The viewer app receives only a content URI, so it needs this read grant to open the
            // file.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path1, "application/pdf");
            Runnable runOnUiThread = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Travellogactivity.this, "No app found to open this file", Toast.LENGTH_SHORT).show();
                }
            };

            try{
                startActivity(pdfIntent);
            }catch(ActivityNotFoundException e){

                // Reached when no installed app handles application/pdf. The toast is the only
                // feedback, and the file stays on disk.
                runOnUiThread(runOnUiThread);
            }

        }
    }

    /**
     * Converts a yyyy-MM-dd HH:mm:ss timestamp to dd-MM-yyyy using the default locale. A parse
     * failure is printed and yields an empty string, never null. A null input throws from parse,
     * so callers check for null first.
     */
    private String setDate(String date) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String outputText = "";
        try {
            Date date1 = inputFormat.parse(date);
            outputText = outputFormat.format(date1);
            Log.d("outdate",outputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;
    }
    /**
     * Same parsing as setDate, but the output is the 12-hour time with an AM/PM marker, such as
     * 09:30 becoming 09:30 AM in an English locale.
     */
    private String setTime(String date) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String outputText = "";
        try {
            Date date1 = inputFormat.parse(date);
            outputText = outputFormat.format(date1);
            Log.d("outdate",outputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;

    }



    /**
     * Asks the server to prepare an attendance export, then downloads a CSV into the app's
     * external files folder and opens it in a CSV viewer. The download runs on a new thread
     * because network I/O cannot run on the main thread where Retrofit delivers the callback.
     */
    private void EexportToCsv() {
        try {



            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CODE);
            BaseActivity.apiInterface.exportAttendanceResponse().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String path1 = getExternalFilesDir(null).getAbsolutePath();
                            // File path
                            File dir = new File(path1, "crmlite_files");
                            dir.mkdir();
                            // createNewFile returns false when the file already exists. The
                            // FileOutputStream below truncates it in either case.
                            File file = new File(dir, "attendance.csv");
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        new Thread(new Runnable() {
                            public void run() {
                                try {

                                        OutputStream output = new FileOutputStream(file);
                                        URL url = new URL("https://exports.example/uploads/export.csv");
                                        URLConnection connection = url.openConnection();
                                        connection.connect();


                                        // Copies the stream in 1024-byte chunks. read returns -1
                                        // at the end of the stream, which ends the loop.
                                        InputStream input = new BufferedInputStream(url.openStream(), 8192);
                                        byte data[] = new byte[1024];

                                        int count;
                                        while ((count = input.read(data)) > 0) {
                                            output.write(data, 0, count);

                                        }
                                        output.flush();
                                        output.close();
                                        input.close();

                                        File csv = new File(getExternalFilesDir(null).getAbsolutePath()+"/crmlite_files/attendance.csv");
                                        Uri path1 = FileProvider.getUriForFile(Travellogactivity.this,getPackageName()+".fileprovider" ,csv);
                                        Intent csvIntent = new Intent(Intent.ACTION_VIEW);
                                        csvIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        csvIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        csvIntent.setDataAndType(path1, "text/csv");
                                        try{
                                            startActivity(csvIntent);
                                        }catch(ActivityNotFoundException e){
                                            // This code runs on the worker thread, so the toast is
                                            // posted to the UI thread, where Toast must be shown.
                                            Travellogactivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(Travellogactivity.this, "No app found to open this file", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            Log.e("whatErr",e.toString());
                                        }

                                    } catch (FileNotFoundException | MalformedURLException fnfe) {
                                        fnfe.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                            }
                        }).start();


                        }catch (ActivityNotFoundException e){
                        Log.e("exportToCsv","ActivityNotFoundException "+e.getMessage());
                    }catch (Exception e) {
                        Log.e("exportToCsv",e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        }catch (Exception e){
            Log.e("exportToCsvN",e.getMessage());
        }
    }

    /**
     * Builds the distance-edit dialog once and keeps references to its views. The row click
     * handlers fill those views and call show. Save sends the edited text with strCheckInId, and a
     * successful update reloads the list through updateTravelLog.
     */
    private void initEditDialog() {

        editItemDialog = new Dialog(this);

        editItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editItemDialog.setContentView(R.layout.dlg_travellog_edit);

        UserNames = editItemDialog.findViewById(R.id.UserNames);
        travellog_date_id = editItemDialog.findViewById(R.id.travellog_date_id);
        travellog_time_id = editItemDialog.findViewById(R.id.travellog_time_id);
        edtDistance = editItemDialog.findViewById(R.id.travellog_distance_id);
        travellog_address_id = editItemDialog.findViewById(R.id.travellog_address_id);
        travellog_check_name = editItemDialog.findViewById(R.id.travellog_check_name);
        
        Button btnSave = editItemDialog.findViewById(R.id.travellog_save_btn);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is sent as typed, with no numeric check, so an empty field is sent as
                // an empty distance.
                String distance = edtDistance.getText().toString();
                updateTravelLog(strCheckInId,distance);

                editItemDialog.dismiss();
            }
        });

    }

    /**
     * Builds the filter dialog. It defaults to the session user and today for both dates, keeping
     * a dd-MM-yyyy form for the labels and a yyyy-MM-dd form for the query. It also wires up the
     * user picker and the two date pickers, and starts loading the assigned-user list.
     */
    private void initSearchTravelLog() {
        searchtravelog=new Dialog(this);
        searchtravelog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchtravelog.setContentView(R.layout.dlg_search_travel_log);

        assigneduserlayout=searchtravelog.findViewById(R.id.idassigneduserlayout);
        txtassigned = searchtravelog.findViewById(R.id.id_tv_txtasssigned);
        fromdatelayout=searchtravelog.findViewById(R.id.fromdatelayout);
        todatelayout=searchtravelog.findViewById(R.id.todatelayout);
        txtfromdate=searchtravelog.findViewById(R.id.id_tv_fromdate);
        txttodate=searchtravelog.findViewById(R.id.id_tv_todate);
        btnapply=searchtravelog.findViewById(R.id.id_search_apply_btn);
        btnreset=searchtravelog.findViewById(R.id.id_search_cancel_btn);

        assigneduserid= String.valueOf(sessionLite.getliteUserid());
        txtassigned.setText(sessionLite.getliteuserfullname());

        Calendar calendar = Calendar.getInstance();
        final Date now = calendar.getTime();
        final String getCurrentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);
        txtfromdate.setText(getCurrentDate);
        txttodate.setText(getCurrentDate);

        gettxtfromdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        gettxttodate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);


        btnapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener's state and intPage are cleared before fetching, so the response
                // replaces the list and paging restarts from the new query's first page.
                es.resetState();
                intPage = 0;
                searchtravelog.cancel();

                getuserid=assigneduserid;
                getfromdate=gettxtfromdate;
                gettodate=gettxttodate;

                getTravelLog (getuserid,getfromdate,gettodate);

            }
        });

        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchtravelog.cancel();

                es.resetState();
                intPage = 0;

                // Only the active query goes back to the session user and today. The dialog's
                // labels, assigneduserid and the pending dates keep whatever was picked, so a
                // later apply reuses them.
                getuserid= String.valueOf(sessionLite.getliteUserid());
                getfromdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
                gettodate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);



                getTravelLog(getuserid, getfromdate, gettodate);

            }
        });

        // The request completes later on the main thread, so assignedlist is still null when the
        // adapter below is created. The response callback passes the list in through setList.
        getAssignedUsers();

        travelogassignedAdapter = new TravelogassignedAdapter(this, assignedlist);
        assigneduserlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showBottomDialogue("Assigned User", travelogassignedAdapter);
            }
        });

        travelogassignedAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                // bottomSheetList is the sheet most recently created by showBottomDialogue. It
                // exists because this list is only reachable through that sheet.
                bottomSheetList.hideDialog();
                txtassigned.setText(assignedlist.get(pos).full_name);
                // Only the pending selection changes here. The active filter picks it up when
                // apply is pressed.
                assigneduserid=assignedlist.get(pos).user_id;
            }
        });

        fromdatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today, not on the previously chosen date.
                final Calendar c =  Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog datePickerDialog =new DatePickerDialog(
                        Travellogactivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        // DatePicker months are zero-based, like Calendar.MONTH, so the value is
                        // used without adjustment.
                        newDate.set(Calendar.MONTH, monthOfYear);
                        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String displayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(newDate.getTime());
                        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(newDate.getTime());
                        txtfromdate.setText(displayDate);
                        gettxtfromdate = formattedDate;
                    }

                }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        todatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c =  Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog =new DatePickerDialog(
                        Travellogactivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, monthOfYear);
                        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String displayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(newDate.getTime());
                        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(newDate.getTime());
                        txttodate.setText(displayDate);
                        gettxttodate = formattedDate;
                    }

                }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
    }

    private BottomSheetList bottomSheetList;
    /**
     * A new sheet is created on every call, and the field keeps the latest one so the item click
     * handler can hide it.
     */
    private void showBottomDialogue(String title, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(this, title,adapter,0);
        bottomSheetList.showDialog();
    }

    /**
     * Loads the users selectable in the search dialog for the session's company and user. A
     * failure or an unsuccessful response leaves assignedlist unchanged, and the exception or
     * status is only logged.
     */
    private void getAssignedUsers() {

        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        String userId = String.valueOf(sessionLite.getliteUserid());
        BaseActivity.apiInterface.getAssignedUsers(companyId, userId, "user").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                try{
                    if (response.isSuccessful()){
                        Log.d("response",response.toString());
                        assignedlist=response.body();
                        travelogassignedAdapter.setList(assignedlist);
                        travelogassignedAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    Log.e("getAssignedUsers",e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("getAssignedUsers",t.getMessage());
            }
        });

    }


    /**
     * Written by the worker thread in getDistance and read after join. The join makes the write
     * visible to the calling thread.
     */
    String parsedDistance;
    String response;
    /**
     * Fetches the driving distance between two coordinates and returns the distance text of the
     * first leg of the first route. The caller's thread blocks in join until the request finishes.
     * Any caught failure, such as an empty routes array raising JSONException, leaves
     * parsedDistance with its previous value, which is null before the first success.
     */
    public String getDistance(final double lat1, final double lon1, final double lat2, final double lon2) {

        Thread td=new Thread(new Runnable() {
            public void run() {
                HttpURLConnection urlConnection = null;
                try{
                    Log.e("parsedDistance","parsedDistance");
                    String strUrl = "https://maps.googleapis.com/maps/api/directions/json?key=YOUR_API_KEY&" + "origin=" + lat1 + "," + lon1 + "&destination=" + lat2 + "," + lon2 + "&sensor=false&units=metric&mode=driving";
                    // log the request without the API key
                    Log.e("strUrl",strUrl.substring(strUrl.indexOf("origin=")));
                    URL url = new URL(strUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");

                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream())) {
                        // The whole response body is read into a single string before parsing, so the
                        // field holds the raw JSON from the last call.
                        Travellogactivity.this.response = IOUtils.toString(bufferedInputStream, StandardCharsets.UTF_8);
                    }



                    JSONObject jsonObject = new JSONObject(Travellogactivity.this.response);

                    // The path is routes[0].legs[0].distance.text. A missing array or an empty
                    // array throws JSONException, which is caught below.
                    JSONObject distanceObject = jsonObject.getJSONArray("routes").getJSONObject(0)
                            .getJSONArray("legs").getJSONObject(0).getJSONObject("distance");
                    parsedDistance = distanceObject.getString("text");
                    Log.e("parsedDistance",parsedDistance);

                }catch (ProtocolException e){
                    Log.e("parsedDistance","ProtocolException "+e.getMessage());
                }catch (MalformedURLException e){
                    Log.e("parsedDistance","MalformedURLException "+e.getMessage());
                }catch (IOException e){
                    Log.e("parsedDistance","IOException "+e.getMessage());
                }catch (JSONException e){
                    Log.e("parsedDistance","JSONException "+e.getMessage());
                }finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }

            }
        });
        td.start();
        try {
            // An interrupt stops the wait early, and the method then returns whatever
            // parsedDistance holds at that moment.
            td.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return parsedDistance;

    }

}
