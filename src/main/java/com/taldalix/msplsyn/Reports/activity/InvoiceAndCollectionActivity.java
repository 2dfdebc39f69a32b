/*
 * Shows a user's quarterly invoice targets for a chosen fiscal year. It can also split an annual
 * target typed by the user into four quarters, and each quarter into three parts. onCreate reads
 * the user and company ids from SessionLite and starts loading the assigned-user list. It then
 * wires a year spinner, a bottom-sheet user picker and a text watcher. Choosing a year or a user
 * stores the choice in the shared fields getyear and UserId and then calls getTargetMethod, which
 * fetches target rows and fills the twenty quarter fields from one row. The text watcher writes
 * the same target and A/B/C fields locally, so whichever of the two runs last decides what is
 * shown.
 */
package com.taldalix.msplsyn.Reports.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.AssignedUsersListAdapter;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.TargetResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceAndCollectionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Index of the row that getTargetMethod reads from the returned list. Nothing in this class
     * changes it, so every request shows the first row.
     */
    int targetRowIndex=0;
    int c1=1;
    SessionLite sessionLite;
    AVLoadingIndicatorView avLoadingIndicatorView;
    LinearLayout invoicelayout,collectionlayout,linearlayoutinvoice,linearlayoutcollection;
    EditText edtannualtarget;
    RelativeLayout assigneduserlayout;
    TextView txtassigneduser;
    /**
     * UserId starts as the session user and is replaced by the picked assigned user. getyear is
     * set by the year spinner and is read by getTargetMethod as the request year.
     */
    String UserId, CompanyId, Type, Year,CId,strAssigneduserid,getyear,currentDate;
    /**
     * Labels shown by the year spinner. The spinner listener matches them exactly, so adding a
     * label also needs a matching branch there.
     */
    String[] date = {"2021-22", "2020-21", "2019-20", "2018-19", "2017-18", "2016-17","2015-16"};
    Spinner datespinner;
    /**
     * Last annual target parsed by the text watcher, kept as a Double so the remainder test can
     * use doubleValue().
     */
    Double gettarget;
    //q1invoice
    TextView txtq1target,txtq1achieve,txtq1a,txtq1b,txtq1c;
    //q2invoice
    TextView txtq2target,txtq2achieve,txtq2a,txtq2b,txtq2c;
    //q3invoice
    TextView txtq3target,txtq3achieve,txtq3a,txtq3b,txtq3c;
    //q4invoice
    TextView txtq4target,txtq4achieve,txtq4a,txtq4b,txtq4c;
    //q1collection
    TextView txtcq1target,txtcq1achieve,txtcq1a,txtcq1b,txtcq1c;
    //q2collection
    TextView txtcq2target,txtcq2achieve,txtcq2a,txtcq2b,txtcq2c;
    //q3collection
    TextView txtcq3target,txtcq3achieve,txtcq3a,txtcq3b,txtcq3c;
    //q4collection
    TextView txtcq4target,txtcq4achieve,txtcq4a,txtcq4b,txtcq4c;
    /**
     * Holds the most recent successful target response and is replaced on each one.
     */
    public List<TargetResp> TargetList;
   String s1;

   //assigned list
   private List<AssignedUsers> assigneduserslist;
   /**
    * Created in onCreate over the initially empty list. getAssignedUsers later swaps in the server
    * list through Setlist.
    */
   private AssignedUsersListAdapter assignedUsersListAdapter;
   /**
    * Set by showBottomDialogue on each open. The item click handler hides whichever sheet is
    * stored here.
    */
   private BottomSheetList bottomSheetList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_and_collection);
        avLoadingIndicatorView =findViewById(R.id.id_avi_progressbar);
        getSupportActionBar().setTitle("Target");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Formatted as yyyy-MM-dd, for example "2021-04-01", so currentDate holds a full date.
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = dateFormat.format(d);
        Log.d("currentDate",currentDate);

        // The session supplies the starting user and company ids. Only UserId changes later, when
        // an assigned user is picked.
        sessionLite = new SessionLite(this);
        UserId = String.valueOf(sessionLite.getliteUserid());
        Log.d("Userid", UserId);
        TargetList = new ArrayList<>();


        CompanyId = String.valueOf(sessionLite.getliteCompanyid());
        Log.d("Companyid", CompanyId);

        // The request is asynchronous. Its success handler replaces assigneduserslist and calls
        // the adapter that is built further down in this method.
        getAssignedUsers();
        // This empty list is what the adapter and the click handler see until the assigned-user
        // response arrives.
        assigneduserslist = new ArrayList<>();


        txtassigneduser=findViewById(R.id.id_tv_assigneduser);
        edtannualtarget=findViewById(R.id.edannualtarget);
        invoicelayout=findViewById(R.id.invoicelayout);
        //q1invoice
        txtq1target=findViewById(R.id.txt_q1target);
        txtq1achieve=findViewById(R.id.txt_q1achieve);
        txtq1a=findViewById(R.id.txt_q1a);
        txtq1b=findViewById(R.id.txt_q1b);
        txtq1c=findViewById(R.id.txt_q1c);
        //q2invoice
        txtq2target=findViewById(R.id.txt_q2target);
        txtq2achieve=findViewById(R.id.txt_q2achieve);
        txtq2a=findViewById(R.id.txt_q2a);
        txtq2b=findViewById(R.id.txt_q2b);
        txtq2c=findViewById(R.id.txt_q2c);
        //q3invoice
        txtq3target=findViewById(R.id.txt_q3target);
        txtq3achieve=findViewById(R.id.txt_q3achieve);
        txtq3a=findViewById(R.id.txt_q3a);
        txtq3b=findViewById(R.id.txt_q3b);
        txtq3c=findViewById(R.id.txt_q3c);
        //q4invoice
        txtq4target=findViewById(R.id.txt_q4target);
        txtq4achieve=findViewById(R.id.txt_q4achieve);
        txtq4a=findViewById(R.id.txt_q4a);
        txtq4b=findViewById(R.id.txt_q4b);
        txtq4c=findViewById(R.id.txt_q4c);
        assigneduserlayout=findViewById(R.id.assigneduserlayout);


        assignedUsersListAdapter = new AssignedUsersListAdapter(this, assigneduserslist);
        assignedUsersListAdapter.Setitemclicklistener(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the field assigneduserslist. onResponse hands that same list to the
                // adapter, so the tapped row and the picked user match. Overwriting UserId also
                // makes later year changes load this user's targets.
                UserId=assigneduserslist.get(pos).user_id;
                Log.d("strAssigneduserid",UserId);
                txtassigneduser.setText(assigneduserslist.get(pos).full_name);
                // The sheet exists here because a row can only be tapped after showBottomDialogue
                // has created it.
                bottomSheetList.hideDialog();
                // Reloads targets for the newly picked user, using the year already chosen in
                // getyear.
                getTargetMethod(targetRowIndex);
            }
        });
        assigneduserlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh sheet listing the assigned users loaded so far. If the list
                // request failed, the list is empty.
                showBottomDialogue("Assigned User", assignedUsersListAdapter);
            }
        });
        datespinner = findViewById(R.id.datespinner);
        // A spinner keeps one selection listener, so the anonymous listener set below replaces
        // this one.
        datespinner.setOnItemSelectedListener(this);
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, date);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter shows the date labels in array order, so a spinner position indexes date
        // directly.
        datespinner.setAdapter(ad);

        datespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each label maps to its starting year, for example "2020-21" gives "2020".
                    // That year is then sent as Year by getTargetMethod.
                    if (date[position].equals("2021-22")) {
                    getyear = "2021";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                } else if (date[position].equals("2020-21")) {
                    getyear = "2020";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                } else if (date[position].equals("2019-20")) {
                    getyear = "2019";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                } else if (date[position].equals("2018-19")) {
                    getyear = "2018";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                } else if (date[position].equals("2017-18")) {
                    getyear = "2017";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                }
                else if (date[position].equals("2016-17")) {
                    getyear = "2016";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                }
                else if (date[position].equals("2015-16")) {
                    getyear = "2015";
                    Log.d("year", getyear);

                        getTargetMethod(targetRowIndex);

                }

                }
                catch (Exception e){
                    // Only logged, so a failed lookup or request leaves the spinner on the new
                    // position with the earlier fields still shown.
                    Log.e("error",e.getMessage());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Recomputes all quarter targets and their A/B/C splits on every edit. It works only on
        // what is on screen and sends nothing to the server.
        edtannualtarget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               try {
                   // Empty or non-numeric text throws NumberFormatException here. The catch below
                   // only logs it, so the fields keep their previous values.
                   gettarget = Double.parseDouble(edtannualtarget.getText().toString());
                   // An uneven total puts the whole remainder in Q1. For example, 10 gives
                   // getvalue 2 and floorMod(10,4) 2, so Q1 is 4 and Q2 to Q4 are 2 each, summing
                   // to 10.
                   if(gettarget.doubleValue()%4!=0){
                       int getvalue=(int)(gettarget/4);
                       // The whole part of the parsed value is used, so a decimal entry such as
                       // "10.5" is split as 10.
                       int Q1=Math.floorMod((int)gettarget.doubleValue(),4);
                       Q1=Q1+getvalue;
                       txtq1target.setText(String.valueOf(Q1));
                       txtq2target.setText(String.valueOf(getvalue));
                       txtq3target.setText(String.valueOf(getvalue));
                       txtq4target.setText(String.valueOf(getvalue));
                   }
                   else {
                       // An even total splits equally. For example, 12 gives 3 in each quarter.
                       int getvalue=(int)(gettarget/4);
                       txtq1target.setText(String.valueOf(getvalue));
                       txtq2target.setText(String.valueOf(getvalue));
                       txtq3target.setText(String.valueOf(getvalue));
                       txtq4target.setText(String.valueOf(getvalue));

                   }
                   //q1invoice target
                   double getq1target = Double.parseDouble(txtq1target.getText().toString()) / 3;
                   //q2invoice target
                   double getq2target = Double.parseDouble(txtq2target.getText().toString()) / 3;
                   //q3invoice target
                   double getq3target = Double.parseDouble(txtq3target.getText().toString()) / 3;
                   //q4invoice target
                   double getq4target = Double.parseDouble(txtq4target.getText().toString()) / 3;
                   //q1invoice
                   if (getq1target % 3 != 0) {
                       // Integer.parseInt succeeds because the field was just set from an int.
                       int getvalue=Math.floorMod(Integer.parseInt(txtq1target.getText().toString()),3);
                       int getq1valuefirst= (int)getq1target;
                       Log.d("getvalue", String.valueOf(getq1valuefirst));
                       getq1valuefirst=getq1valuefirst+getvalue;
                       txtq1a.setText(String.valueOf(getq1valuefirst));
                       getq1valuefirst=(int)getq1target;
                       txtq1b.setText(String.valueOf(getq1valuefirst));
                       txtq1c.setText(String.valueOf(getq1valuefirst));
                   } else {
                       // Yields the same value as (int) getq1target. Here it is an exact multiple,
                       // so A, B and C are equal.
                       int getq1valueaverage = (int) (Double.parseDouble(txtq1target.getText().toString()) / 3);
                       txtq1a.setText(String.valueOf(getq1valueaverage));
                       txtq1b.setText(String.valueOf(getq1valueaverage));
                       txtq1c.setText(String.valueOf(getq1valueaverage));
                   }

                   //q2invoice
                   if (getq2target % 3 != 0) {
                       int getvalue=Math.floorMod(Integer.parseInt(txtq2target.getText().toString()),3);
                       int getq2valuefirst= (int)getq2target;
                       Log.d("getvalue", String.valueOf(getq2valuefirst));
                       getq2valuefirst=getq2valuefirst+getvalue;
                       txtq2a.setText(String.valueOf(getq2valuefirst));
                       getq2valuefirst=(int)getq2target;
                       txtq2b.setText(String.valueOf(getq2valuefirst));
                       txtq2c.setText(String.valueOf(getq2valuefirst));
                   } else {
                       int getq2valueaverage = (int) getq2target;
                       txtq2a.setText(String.valueOf(getq2valueaverage));
                       txtq2b.setText(String.valueOf(getq2valueaverage));
                       txtq2c.setText(String.valueOf(getq2valueaverage));
                   }

                   //q3invoice
                   if (getq3target % 3 != 0) {
                       int getvalue=Math.floorMod(Integer.parseInt(txtq3target.getText().toString()),3);
                       int getq3valuefirst= (int)getq3target;
                       getq3valuefirst=getq3valuefirst+getvalue;
                       txtq3a.setText(String.valueOf(getq3valuefirst));
                       getq3valuefirst=(int)getq3target;
                       txtq3b.setText(String.valueOf(getq3valuefirst));
                       txtq3c.setText(String.valueOf(getq3valuefirst));
                   } else {
                       int getq3valueaverage = (int) getq3target;
                       txtq3a.setText(String.valueOf(getq3valueaverage));
                       txtq3b.setText(String.valueOf(getq3valueaverage));
                       txtq3c.setText(String.valueOf(getq3valueaverage));


                   }
                   //q4invoice
                   if (getq4target % 3 != 0) {
                       int getvalue=Math.floorMod(Integer.parseInt(txtq4target.getText().toString()),3);
                       int getq4valuefirst= (int)getq4target;
                       getq4valuefirst=getq4valuefirst+getvalue;
                       txtq4a.setText(String.valueOf(getq4valuefirst));
                       getq4valuefirst=(int)getq4target;
                       txtq4b.setText(String.valueOf(getq4valuefirst));
                       txtq4c.setText(String.valueOf(getq4valuefirst));
                   } else {
                       int getq4valueaverage = (int) getq4target;
                       txtq4a.setText(String.valueOf(getq4valueaverage));
                       txtq4b.setText(String.valueOf(getq4valueaverage));
                       txtq4c.setText(String.valueOf(getq4valueaverage));
                   }
           }
           catch (Exception e){
               // Catches parse failures from any step above. Fields written before the failure
               // keep their new values.
               Log.e("error",e.getMessage());
           }

            }
        });
    }

    private void getAssignedUsers() {
        String strCompanyId = String.valueOf(sessionLite.getliteCompanyid());
        String strUserId = String.valueOf(sessionLite.getliteUserid());
        // The ids come from the session again, not from the fields, so this list is always for the
        // logged-in user.
        BaseActivity.apiInterface.getAssignedUsersList(strCompanyId, strUserId, "user").enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                Log.d("assigned",response.toString());
                // An unsuccessful response changes nothing and shows no message, and the list
                // stays empty. Only a transport failure raises the toast below.
                if (response.isSuccessful()) {
                    // Replacing the field keeps the click handler's lookups on the same list that
                    // the adapter displays.
                    assigneduserslist = response.body();
                    assignedUsersListAdapter.Setlist(assigneduserslist);
                    assignedUsersListAdapter.notifyDataSetChanged();
                    // Logs each user's name as the tag and id as the message.
                    for (int i = 0; i < assigneduserslist.size(); i++) {

                        Log.d(assigneduserslist.get(i).full_name, assigneduserslist.get(i).user_id);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("assigned", String.valueOf(t));
                Toast.makeText(InvoiceAndCollectionActivity.this,"Unable to load assigned users",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * rowIndex is the index of the row to show from the returned list. Callers pass
     * targetRowIndex = 0, the first row. Type is always "1" for this request.
     */
    public void getTargetMethod(int rowIndex) {
        // Year holds whatever the spinner last stored in getyear. A request started before any
        // year is chosen would carry no year.
        Year = getyear;
        Log.d("Year", Year);
        Type="1";
            // The loader is hidden when a successful response arrives or the request fails.
            // Unsuccessful responses leave it visible.
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // UserId is the session user or the assigned user picked last. CompanyId never changes
        // after onCreate.
        BaseActivity.apiInterface.getTargetList(UserId,CompanyId,Year,Type).enqueue(new Callback<List<TargetResp>>() {
            @Override
            public void onResponse(Call<List<TargetResp>> call, Response<List<TargetResp>> response) {
                Log.d("response",response.toString());
                try {
                    // An unsuccessful response leaves the loader showing and the fields unchanged.
                    if (response.isSuccessful()) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                            // The invoice layout becomes visible on the first successful load and
                            // stays visible afterwards.
                            invoicelayout.setVisibility(View.VISIBLE);
                        TargetList = response.body();
                        // This requires that a row exists at rowIndex. With rowIndex 0 an empty
                        // list skips the fill, so the previous values, including any computed by
                        // the text watcher, stay shown.
                        if(TargetList.size()>=rowIndex+1) {

                            Log.d("s1", TargetList.get(rowIndex).target_type_id);

                                // Overwrites every target, achieved and A/B/C field for Q1 to Q4,
                                // replacing values the text watcher may have computed.
                                txtq1target.setText(String.valueOf(TargetList.get(rowIndex).q1_target));
                                txtq1achieve.setText(String.valueOf(TargetList.get(rowIndex).q1_achiv));
                                txtq1a.setText(String.valueOf(TargetList.get(rowIndex).q1_A));
                                txtq1b.setText(String.valueOf(TargetList.get(rowIndex).q1_B));
                                txtq1c.setText(String.valueOf(TargetList.get(rowIndex).q1_C));
                                txtq2target.setText(String.valueOf(TargetList.get(rowIndex).q2_target));
                                txtq2achieve.setText(String.valueOf(TargetList.get(rowIndex).q2_achiv));
                                txtq2a.setText(String.valueOf(TargetList.get(rowIndex).q2_A));
                                txtq2b.setText(String.valueOf(TargetList.get(rowIndex).q2_B));
                                txtq2c.setText(String.valueOf(TargetList.get(rowIndex).q2_C));
                                txtq3target.setText(String.valueOf(TargetList.get(rowIndex).q3_target));
                                txtq3achieve.setText(String.valueOf(TargetList.get(rowIndex).q3_achiv));
                                txtq3a.setText(String.valueOf(TargetList.get(rowIndex).q3_A));
                                txtq3b.setText(String.valueOf(TargetList.get(rowIndex).q3_B));
                                txtq3c.setText(String.valueOf(TargetList.get(rowIndex).q3_C));
                                txtq4target.setText(String.valueOf(TargetList.get(rowIndex).q4_target));
                                txtq4achieve.setText(String.valueOf(TargetList.get(rowIndex).q4_achiv));
                                txtq4a.setText(String.valueOf(TargetList.get(rowIndex).q4_A));
                                txtq4b.setText(String.valueOf(TargetList.get(rowIndex).q4_B));
                                txtq4c.setText(String.valueOf(TargetList.get(rowIndex).q4_C));



                        }
                    }
                }
                catch (Exception e){
                    // Any exception while filling, such as one thrown from the response data, is
                    // logged and shown to the user as a toast.
                    Log.d("e",e.toString());
                    Toast.makeText(InvoiceAndCollectionActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<TargetResp>> call, Throwable t) {
                // A transport failure hides the loader and keeps the fields as they were.
                avLoadingIndicatorView.setVisibility(View.GONE);
                Log.e("target", String.valueOf(t));
                Toast.makeText(InvoiceAndCollectionActivity.this,"Unable to load targets",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Required by the interface the class implements. The date spinner's selection is handled by
     * the anonymous listener set in onCreate.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds a new sheet on each call and keeps it in bottomSheetList so the item click handler
     * can close it.
     */
    private void showBottomDialogue(String strText, RecyclerView.Adapter adapter) {
        bottomSheetList = new BottomSheetList(this, strText, adapter, 0);
        bottomSheetList.showDialog();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back key. The result of super is still returned
        // afterwards.
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
