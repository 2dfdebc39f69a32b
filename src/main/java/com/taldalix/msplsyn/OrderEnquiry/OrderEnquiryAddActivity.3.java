package com.taldalix.msplsyn.OrderEnquiry;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Adapters.Productlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.CommonClass;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.recyclerview.RecyclerTouchListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.ProductSubCategoryAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBranchAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceBudgetAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceSourceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.taldalix.msplsyn.Utility.Utils;
import com.taldalix.msplsyn.Visit.Activities.VisitActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for adding or editing an enquiry or an order. The same layout serves both, and the
 * "activity" extra decides which parts are shown. Swiping an added product row right is reported
 * back through RecyclerItemTouchHelperListener.
 */
public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private static final String TAG;
    private String Businessnatureid;
    private String Companyid;
    private String DefaultBranchid;
    private String Enquiryid;
    private String Followupdate;
    private String Followupdateandtime;
    private String Followuptime;
    private LinearLayout LinearLayout1;
    private LinearLayout LinearLayout2;
    private LinearLayout LinearLayout3;
    private LinearLayout LinearLayout4;
    private LinearLayout LinearLayout5;
    private LinearLayout LinearLayout6;
    private LinearLayout LinearLayout7;
    private String Loggeduserid;
    private String Regionid;
    private String Salesdatebydefault;
    private TextView T1;
    private String activity;
    private List<AdditemBean> addItemList;
    private RecyclerView addedProductrecyclerView;
    private AdditemAdapter additemAdapter;
    private TextView assignedUserSpinnerTextView;
    private List<AssignedUsers> assignedUsersList;
    private String assigneduserurl;
    private ServiceBranchAdapter bottomSheetBranchAdapter;
    private BottomSheetList bottomSheetList;
    private ServiceStatusAdapter bottomSheetStatusAdapter;
    private List<ServiceBranchServiceListResp> branchRespList;
    private TextView branchSpinnerTextView;
    private String branchurl;
    private Button btnvoicecancel;
    private Button btnvoiceupload;
    private ServiceBudgetAdapter budgetAdapter;
    private List<ServiceBudgetListResp> budgetRespList;
    private TextView budgetSpinnerTextView;
    private String budgeturl;
    private List<ProductCategoryResp.MobDropDown> categoryList;
    private TextView category_spinner_txt_view;
    private Group category_subcategory_layout;
    private String clienname;
    private EditText clientEmailTv;
    private LinearLayout clientLoadinglayout;
    private JSONObject clientObject;
    private ConstraintLayout clientOopslayout;
    private EndlessRecyclerViewScrollListener clientScroll;
    private List<EnquiryClientListResp> clientSearchList;
    private Dialog client_alertdialog;
    private RecyclerView client_alertdialog_recyclerview;
    private ProgressBar client_progress;
    private TextView client_txtnointernet;
    private TextView client_txtnothingtoshow;
    private String clientlocation;
    private String clientnamefromcheckin;
    private String clientphonenumber;
    private LinearLayout clientsearch;
    private ImageView clientsearchicon;
    private EditText clientsearchname;
    private Clintlistsearchadapter clintListSearchAdapter;
    private RadioButton cold;
    private ConstraintLayout constraintLayout;
    private TextView countdowntextview;
    private String currentdate;
    private String currentdatetime;
    private String currenttime;
    private List<CommonClass> dd1List;
    private TextView dd1_h_txtVew;
    private TextView dd1_value_txtVew;
    private List<CommonClass> dd2List;
    private TextView dd2_h_txtVew;
    private TextView dd2_value_txtVew;
    private List<CommonClass> dd3List;
    private TextView dd3_h_txtVew;
    private TextView dd3_value_txtVew;
    private List<CommonClass> dd4List;
    private TextView dd4_h_txtVew;
    private TextView dd4_value_txtVew;
    private String defaultprize;
    private List<AdditemBean> deletedItemList;
    private ImageView deleteimage;
    private TextView dt1_h_txtVew;
    private EditText dt1_value_txtVew;
    private TextView dt2_h_txtVew;
    private EditText dt2_value_txtVew;
    private TextView dt3_h_txtVew;
    private EditText dt3_value_txtVew;
    private TextView dt4_h_txtVew;
    private EditText dt4_value_txtVew;
    private EditText edclientname;
    private EditText edcomment;
    private EditText eddeducion;
    private TextView eddefaultprize1;
    private EditText edfollowupdate;
    private EditText edfollowuptime;
    private EditText edinvoiceid;
    private EditText edlocation;
    private EditText edprimaryphonenumber;
    private TextView edquantity1;
    private EnquiryAssignedUserAdapter enquiryAssignedUserAdapter;
    private JSONObject enquiryObject;
    private String filename;
    private EditText gemNumberEditTxt;
    private ConstraintLayout grandtotallayout;
    private Group hide_dd1_group;
    private Group hide_dd2_group;
    private Group hide_dd3_group;
    private Group hide_dd4_group;
    private Group hide_dt1_group;
    private Group hide_dt2_group;
    private Group hide_dt3_group;
    private Group hide_dt4_group;
    private RadioButton hot;
    int i;
    private RadioButton id_amendments;
    private RadioButton id_escalated;
    private RadioButton id_normal;
    private LinearLayout invoicedatelayout;
    private LinearLayout invoiceidlayout;
    private JSONArray jarraytax;
    private JSONObject jsonObject;
    private ImageView location;
    private String longdescrip;
    private EndlessRecyclerViewScrollListener mScroll;
    private LinearLayout playaudiolinearlayout;
    private ImageView playimage;
    private ProductCategoryAdapter productCategoryAdapter;
    private CheckBox productChk;
    private String productid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception at any step is only logged with the
        // "OCreate" tag, and every listener after that step is never attached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_quickleadnewctivity);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar = getSupportActionBar();
            sessionLite = new SessionLite(this);

            servicearray = new JSONArray();
            usersjsonarray = new JSONArray();

            branchRespList = new ArrayList<>();
            statusRespList = new ArrayList<>();
            sourceRespList = new ArrayList<>();
            budgetRespList = new ArrayList<>();

            clientSearchList = new ArrayList<>();
            productListForEnquiry = new ArrayList<>();

            Intent intent = getIntent();
            // The intent must carry "activity", "function" and "Enquiryid". Each one is
            // dereferenced or parsed below without a null check.
            activity = intent.getStringExtra("activity");
            function = intent.getStringExtra("function");
            Enquiryid = intent.getStringExtra("Enquiryid");

            // The list-screen names are folded into the plain "order" and "enquiry" values, so the
            // checks further down only need to test those values and the check-in variants.
            if (activity.equals("orderlist"))
            {
                activity = "order";

            }
            if (activity.equals("enquirylist"))
            {
                activity = "enquiry";

            }

            // Enquiryid must parse as an integer, because parseInt throws on text such as "". Any
            // value above zero puts the screen in edit mode, and "0" means a new record.
            if (Integer.parseInt(Enquiryid) > 0) isEdit = true;

            LinearLayout layout30= (LinearLayout) findViewById(R.id.linearLayout30);
            if (isEdit) layout30.setVisibility(View.VISIBLE);
            else layout30.setVisibility(View.GONE);



            String nameofpage = "ToDo";
            RadioGroup priorityRadioGroup = (RadioGroup) findViewById(R.id.radio_priority);
            RadioGroup orderPriorityRadioGroup = (RadioGroup) findViewById(R.id.radio_order_priority);
            hot = (RadioButton) findViewById(R.id.hotradiobutton);
            hot.setChecked(true);
            warm = (RadioButton) findViewById(R.id.warmradiobutton);
            cold = (RadioButton) findViewById(R.id.coldradiobutton);

            id_escalated = (RadioButton) findViewById(R.id.id_escalated);
            id_amendments = (RadioButton) findViewById(R.id.id_amendments);
            id_normal = (RadioButton) findViewById(R.id.id_normal);

            clientEmailTv = findViewById(R.id.clientEmailTv);


            if (activity.equals("enquiry")||activity.equals("addenquiryfrom_checkin")) {
                nameofpage = "Add Enquiry";
                priorityRadioGroup.setVisibility(View.VISIBLE);
                orderPriorityRadioGroup.setVisibility(View.GONE);
                isOrder = false;
            }
            else if (activity.equals("order")||activity.equals("addorderfrom_checkin"))
            {
                nameofpage = "Add Order";
                isOrder = true;
                id_normal.setChecked(true);
                priorityRadioGroup.setVisibility(View.GONE);
                orderPriorityRadioGroup.setVisibility(View.VISIBLE);
            }

            // In edit mode the title is "Edit" whatever the record type.
            if (isEdit) nameofpage = "Edit";
            if (actionBar != null) {
                actionBar.setTitle(nameofpage);
            }

            progressBar = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);

            hide_dd1_group = (Group) findViewById(R.id.hide_dd1_group);
            hide_dd2_group = (Group) findViewById(R.id.hide_dd2_group);
            hide_dd3_group = (Group) findViewById(R.id.hide_dd3_group);
            hide_dd4_group = (Group) findViewById(R.id.hide_dd4_group);
            hide_dt1_group = (Group) findViewById(R.id.hide_dt1_group);
            hide_dt2_group = (Group) findViewById(R.id.hide_dt2_group);
            hide_dt3_group = (Group) findViewById(R.id.hide_dt3_group);
            hide_dt4_group = (Group) findViewById(R.id.hide_dt4_group);

            dt1_value_txtVew = (EditText) findViewById(R.id.dt1_value_txtVew);
            dt2_value_txtVew = (EditText) findViewById(R.id.dt2_value_txtVew);
            dt3_value_txtVew = (EditText) findViewById(R.id.dt3_value_txtVew);
            dt4_value_txtVew = (EditText) findViewById(R.id.dt4_value_txtVew);
            dd1_value_txtVew = (TextView) findViewById(R.id.dd1_value_txtVew);
            dd2_value_txtVew = (TextView) findViewById(R.id.dd2_value_txtVew);
            dd3_value_txtVew = (TextView) findViewById(R.id.dd3_value_txtVew);
            dd4_value_txtVew = (TextView) findViewById(R.id.dd4_value_txtVew);
            dd1_h_txtVew = (TextView) findViewById(R.id.dd1_h_txtVew);
            dd2_h_txtVew = (TextView) findViewById(R.id.dd2_h_txtVew);
            dd3_h_txtVew = (TextView) findViewById(R.id.dd3_h_txtVew);
            dd4_h_txtVew = (TextView) findViewById(R.id.dd4_h_txtVew);
            dt1_h_txtVew = (TextView) findViewById(R.id.dt1_h_txtVew);
            dt2_h_txtVew = (TextView) findViewById(R.id.dt2_h_txtVew);
            dt3_h_txtVew = (TextView) findViewById(R.id.dt3_h_txtVew);
            dt4_h_txtVew = (TextView) findViewById(R.id.dt4_h_txtVew);

            dd1List = new ArrayList<>();
            dd2List = new ArrayList<>();
            dd3List = new ArrayList<>();
            dd4List = new ArrayList<>();

            txtExpClosure = findViewById(R.id.id_closure_txt);
            txtExpClosure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            // The soft keyboard is hidden before the picker opens, so it doesn't
                            // cover the dialog.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateClosureDate();
                    } catch (Exception e) {
                        Log.e(TAG, "txtExpClosure_onClick: "+e.getMessage() );
                    }
                }
            });

            // For Voice Clip
            voiceobject = new JSONObject();

            // setCancelable(false) means the voice dialog can only be closed through its cancel,
            // upload or delete controls. Each of them dismisses it explicitly.
            recordaudiodialog = new Dialog(this);
            recordaudiodialog.setContentView(R.layout.record_audio_dialog);
            recordaudiodialog.setCancelable(false);
            recordaudiodialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            countdowntextview = recordaudiodialog.findViewById(R.id.countDownTV);
            recordmicrophone = recordaudiodialog.findViewById(R.id.mainRoundButton);
            recordlinearlayout = recordaudiodialog.findViewById(R.id.recordLinearLayout);
            playaudiolinearlayout = recordaudiodialog.findViewById(R.id.myVoiceLinearLayout);
            playimage = recordaudiodialog.findViewById(R.id.playImageViewid);
            stopimage = recordaudiodialog.findViewById(R.id.stopImageViewid);
            deleteimage = recordaudiodialog.findViewById(R.id.deleteImageViewid);
            seekbar = recordaudiodialog.findViewById(R.id.audioclipseekbarid);
            btnvoicecancel = recordaudiodialog.findViewById(R.id.cancelvoiceclipbuttonid);
            btnvoiceupload = recordaudiodialog.findViewById(R.id.uploadvoiceclipbuttonid);

            categoryList = new ArrayList<>();
            subCategoryList = new ArrayList<>();

            playimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The clip path is built from currentdatetime. That value is set near the
                        // end of onCreate, so it exists by the time a user can tap play. Playing
                        // and deleting (on API 29 and below) must use the same name or they will
                        // point at different files.
                        filename = getExternalFilesDir(null).getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                        startPlaying();
                    } catch (Exception e) {
                        Log.e(TAG, "playimage_onClick: "+e.getMessage() );
                    }
                }
            });

            stopimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        stopPlaying();
                    } catch (Exception e) {
                        Log.e(TAG, "stopimage_onClick: "+e.getMessage() );
                    }

                }
            });

            deleteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Playback is stopped and the voice dialog closed before the confirmation
                        // appears, so audio doesn't keep playing behind the prompt.
                        stopPlaying();
                        recordaudiodialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderEnquiryAddActivity.this);
                        builder.setMessage("Delete voice clip ?");
                        builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The flag is cleared as soon as deletion is confirmed, whether or
                                // not a file is actually found.
                                voicecommentadded = false;
                                // From API 30 on, the clip is deleted through the path resolved
                                // from recordedUri. Up to API 29 it is deleted as a file in the
                                // app's external files directory, under the currentdatetime name.
                                if (Build.VERSION.SDK_INT > 29) {
                                    deleteAudioFileAndroidQ(getRealPathFromURI(OrderEnquiryAddActivity.this, recordedUri));
                                } else {
                                    File file = new File(getExternalFilesDir(null).getAbsolutePath(), "/smart" + currentdatetime + ".mp4");
                                    if (file.exists()) {
                                        file.delete();
                                        Toast.makeText(OrderEnquiryAddActivity.this, "Audio deleted", Toast.LENGTH_SHORT).show();
                                        // The options menu is rebuilt so any state tied to
                                        // voicecommentadded is refreshed.
                                        invalidateOptionsMenu();
                                    } else {
                                        Toast.makeText(OrderEnquiryAddActivity.this, "file doesn't exist", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } catch (Exception e2) {
                        Log.e(TAG, "deleteimage_onClick: "+e2.getMessage() );
                    }
                }
            });

            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek the player. Progress updates made from code don't loop
                    // back into seekTo. mediaPlayer must already exist when the user drags.
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            btnvoicecancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        recordaudiodialog.dismiss();
                        // Cancel discards the clip as an attachment, while upload keeps it. Only
                        // the flag differs, and both rebuild the menu.
                        voicecommentadded = false;

                        invalidateOptionsMenu();
                    } catch (Exception e) {
                        Log.e(TAG, "btnvoicecancel_onClick: "+e.getMessage() );
                    }
                }
            });

            btnvoiceupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        recordaudiodialog.dismiss();
                        voicecommentadded = true;

                        invalidateOptionsMenu();
                    } catch (Exception e) {
                        Log.e(TAG, "btnvoiceupload_onClick: "+e.getMessage() );
                    }
                }
            });

            tenderDetailsEditTxt = (EditText) findViewById(R.id.tenderDetailsEditTxt);
            tenderDateTxtVw = (TextView) findViewById(R.id.tenderDateTxtVw);
            gemNumberEditTxt = (EditText) findViewById(R.id.gemNumberEditTxt);

            assignedUserSpinnerTextView = (TextView) findViewById(R.id.assignedUserSpinnerTextView);
            branchSpinnerTextView = (TextView) findViewById(R.id.branchSpinnerTextView);

            statusSpinnerTextView = (TextView) findViewById(R.id.statusSpinnerTextView);
            sourceSpinnerTextView = (TextView) findViewById(R.id.sourceSpinnerTextView);
            budgetSpinnerTextView = (TextView) findViewById(R.id.budgetSpinnerTextView);

            visitPlanTv = findViewById(R.id.visitPlanTv);
            visitPlanTv.setPaintFlags(visitPlanTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The visit-plan link shows only for the exact value "order". It stays hidden for
            // "addorderfrom_checkin", even though that value also shows the order layout.
            if (activity.equals("order"))
            {
                visitPlanTv.setVisibility(View.VISIBLE);
            }
            else
            {
                visitPlanTv.setVisibility(View.GONE);
            }

            visitPlanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(OrderEnquiryAddActivity.this, VisitActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "visitPlanTv_onClick: "+e.getMessage() );
                    }
                }
            });

            edclientname = (EditText) findViewById(R.id.edclientname);
            txtReferralName = (TextView) findViewById(R.id.id_referral_name);
            edlocation = (EditText) findViewById(R.id.edlocation);
            edcomment = (EditText) findViewById(R.id.comment);
            edprimaryphonenumber = (EditText) findViewById(R.id.edphone);
            edfollowupdate = (EditText) findViewById(R.id.followupdate);
            edfollowuptime = (EditText) findViewById(R.id.followuptime);
            tvnetamount = (TextView) findViewById(R.id.tvnetamount);
            tvdeduction = (TextView) findViewById(R.id.tvdeduction);
            tvgrandtotal = (TextView) findViewById(R.id.tvgrandtotals);
            tvtotalitems = (TextView) findViewById(R.id.tvtotalitems);
            tvhiddencount = (TextView) findViewById(R.id.tvhiddencount);
            tvsalesdate = (TextView) findViewById(R.id.tvsalesdate);
            edinvoiceid = (EditText) findViewById(R.id.edinvoiceid);
            eddeducion = (EditText) findViewById(R.id.eddeductamount);
            clientsearch = (LinearLayout) findViewById(R.id.linearLayout7);
            referral_search = (LinearLayout) findViewById(R.id.id_referral_layout);
            productsearch = (ImageView) findViewById(R.id.productsearch);

            rd1 = (RadioButton) findViewById(R.id.rd1);
            rd2 = (RadioButton) findViewById(R.id.rd2);
            location = (ImageView) findViewById(R.id.imglocationid);
            invoicedatelayout = (LinearLayout) findViewById(R.id.linearLayout23);
            invoiceidlayout = (LinearLayout) findViewById(R.id.linearLayout19);
            grandtotallayout = (ConstraintLayout)findViewById(R.id.constraintLayout4);
            constraintLayout = (ConstraintLayout)findViewById(R.id.constraintlayout);
            searchlinearlayout = (LinearLayout)findViewById(R.id.linearLayout12);

            LinearLayout1 = (LinearLayout)findViewById(R.id.linearLayout26);
            LinearLayout2 = (LinearLayout)findViewById(R.id.linearLayout21);
            LinearLayout3 = (LinearLayout)findViewById(R.id.linearLayout20);
            LinearLayout4 = (LinearLayout)findViewById(R.id.linearLayout36);
            LinearLayout5 = (LinearLayout)findViewById(R.id.linearLayout32);
            LinearLayout6 = (LinearLayout)findViewById(R.id.linearLayout37);
            LinearLayout7  = (LinearLayout) findViewById(R.id.linearLayout12);


            tvtotalenquiries = (TextView) findViewById(R.id.tvtotalenquiries);
            tvclosedenquiries = (TextView) findViewById(R.id.tvclosedenquiries);
            tvlostenquiries = (TextView) findViewById(R.id.tvlostenquiries);
            tvtotalamount = (TextView) findViewById(R.id.tvtotalamount);
            tvpaidamount = (TextView) findViewById(R.id.tvpaidamount);
            tvbalanceamount = (TextView) findViewById(R.id.tvbalanceamount);

             T1 = (TextView)findViewById(R.id.textView30);


            // For "call_report" the client is linked only when client_id parses above zero.
            // Otherwise just the phone number is filled in. client_id must be a parseable integer.
            if (function.equals("call_report"))
            {
                String PrimaryPhoneNo = intent.getStringExtra("client_no");
                edprimaryphonenumber.setText(PrimaryPhoneNo);

                String cleint_id =  intent.getStringExtra("client_id");
                if (Integer.parseInt(cleint_id)>0)
                {
                    String client_name =  intent.getStringExtra("client_name");
                    Clientid = cleint_id;
                    edclientname.setText(client_name);
                }
            }
            if (function.equals("call_log"))
            {
                String client_primaryno =  intent.getStringExtra("client_no");
                edprimaryphonenumber.setText(client_primaryno);

                String client_nme =  intent.getStringExtra("contact_name");
               // A call-log contact is not an existing client. Clientid "0" marks the record as a
               // new client, and the contact name is only prefilled text.
               Clientid = "0";
                edclientname.setText(client_nme);
            }



            tenderDateTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateTenderDate();
                }
            });

            addedProductrecyclerView = (RecyclerView) findViewById(R.id.recyclerView2);
            // Nested scrolling is turned off so the product list scrolls with the outer form
            // instead of on its own.
            addedProductrecyclerView.setNestedScrollingEnabled(false);
            addedProductrecyclerView.setHasFixedSize(true);
            addedProductrecyclerView.setLayoutManager(new LinearLayoutManager(this));
            addedProductrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // The swipe direction is RIGHT only, and drag is turned off (0).
            ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(addedProductrecyclerView);

            // Dynamic field adapters are set up for both modes. The fields are initialised here
            // only for a new record, since edit mode fills them from the loaded data.
            setAdaptersDynamicList();

            if (!isEdit) initDynamicFields();

            intEditProductDialog();


            // The adapter wraps this exact list instance. Changes must be made to addItemList
            // itself and not to a replacement list, or the adapter won't see them.
            addItemList = new ArrayList<>();
            deletedItemList = new ArrayList<>();
            additemAdapter = new AdditemAdapter(this,addItemList);
            addedProductrecyclerView.setAdapter(additemAdapter);

            additemAdapter.setItemClickListner(new ItemClickListner() {

                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        if (view.getId()== R.id.productnamelinearid){

                        showProductEditDialog(pos);
                    }
                        if (view.getId()==R.id.tvdec){
                            // Each tap on decrement or increment recomputes the row total from
                            // quantity times unit price. The tax percent is added only when
                            // taxincludedexcluded is "0". For example, 3 × 100 at 18% gives 300 +
                            // 54 = 354. The quantity >= 0 guard stops the count at zero.
                            int quantity = Integer.parseInt(addItemList.get(pos).getQuantity()) - 1;
                            if (quantity >= 0) {
                                float totalamount = quantity * Float.parseFloat(addItemList.get(pos).getDefaultprize());
                                if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                    totalamount = totalamount + (Float.parseFloat(addItemList.get(pos).getTaxpercentage()) * totalamount) / 100;
                                }
                                addItemList.get(pos).setQuantity(String.valueOf(quantity));
                                addItemList.get(pos).setTotalprize(totalamount);
                                additemAdapter.notifyDataSetChanged();
                                setNetamount();
                            }
                        }

                        if (view.getId()==R.id.tvinc){
                            int quantity = Integer.parseInt(addItemList.get(pos).getQuantity()) + 1;
                            if (quantity >= 0) {
                                float totalamount = quantity * Float.parseFloat(addItemList.get(pos).getDefaultprize());
                                if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                    totalamount = totalamount + (Float.parseFloat(addItemList.get(pos).getTaxpercentage()) * totalamount) / 100;
                                }
                                addItemList.get(pos).setQuantity(String.valueOf(quantity));
                                addItemList.get(pos).setTotalprize(totalamount);
                                additemAdapter.notifyDataSetChanged();
                                setNetamount();
                            }
                        }

                        // The quantity text is parsed as an int, so an empty or non-numeric entry
                        // throws and is only logged. The row keeps its old values. Unlike the
                        // buttons, this path doesn't notify the adapter, so the typed text stays
                        // as entered.
                        if (pos >= 0 && pos < addItemList.size()) {
                            if (view.getId() == R.id.tvquantity) {
                                EditText quantity = (EditText) view.findViewById(view.getId());
                                AdditemBean additemBean = addItemList.get(pos);
                                String quant = quantity.getText().toString().trim();
                                float totalamount = Integer.parseInt(quant) * Float.parseFloat(addItemList.get(pos).getDefaultprize());
                                if (addItemList.get(pos).getTaxincludedexcluded().equals("0")) {
                                    totalamount = totalamount + (Float.parseFloat(addItemList.get(pos).getTaxpercentage()) * totalamount) / 100;
                                }
                                additemBean.setQuantity(quant);
                                additemBean.setTotalprize(totalamount);
                                addItemList.set(pos, additemBean);
                                setNetamount();
                            }
                        }
                    } catch (Exception e) {

                        Log.e("setItemClickListner", e.getMessage());
                    }

                }
            });

            // The session ids are turned into strings once here. The ids are used in the request
            // URLs below and also later in requests.
            Loggeduserid = String.valueOf(sessionLite.getliteUserid());
            Companyid = String.valueOf(sessionLite.getliteCompanyid());
            Regionid = String.valueOf(sessionLite.getliteRegionid());
            DefaultBranchid = String.valueOf(sessionLite.getliteBranchid());
            Businessnatureid = String.valueOf(sessionLite.getbusinessnatureid());

            assigneduserurl = Config.LITE_URL_DEFAULT + "GetAssigneduserswith_previllages/" + Companyid + "/" + DefaultBranchid + "/" + Loggeduserid;
            // statusurl holds a key, not a full URL. The order variants load order statuses, and
            // everything else loads enquiry statuses.
            if (activity.equals("order")||activity.equals("orderlist_fromclient")||activity.equals("orderlist_fromcheckin"))
                statusurl = "new_order";
            else
                statusurl = "new_enquiry";
            branchurl = Config.LITE_URL_DEFAULT + "GetBranchs/" + Companyid + "/" + Regionid + "/" + Loggeduserid;
            sourceurl = Config.LITE_URL_DEFAULT + "GetMasterSource/" + Companyid;
            budgeturl = Config.LITE_URL_DEFAULT + "Getbudget/" + Companyid;
            taxurl = Config.LITE_URL_DEFAULT + "gettaxdata/" + Companyid;

            // For check-in entry, the client comes from the check-in extras and its details are
            // fetched right away.
            if (activity.equals("addorderfrom_checkin")||activity.equals("addenquiryfrom_checkin")){
                Clientid = intent.getStringExtra("clientid_checkin");
                clientnamefromcheckin = intent.getStringExtra("clientname_checkin");
                getclientdata(Clientid);
            }

            // This overrides hot.setChecked(true) above, so cold is the priority that actually
            // starts selected.
            cold.setChecked(true);

            client_alertdialog = new Dialog(this);
            client_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            client_alertdialog.setContentView(R.layout.client_alertdialogue_recyclerview);

            this.client_alertdialog_recyclerview = (RecyclerView) client_alertdialog.findViewById(R.id.clientrecyclerinsidedialogid);
            clientLoadinglayout = (LinearLayout) client_alertdialog.findViewById(R.id.loadingLayout2);
            clientOopslayout = (ConstraintLayout) client_alertdialog.findViewById(R.id.oopsLayout);
            clientsearchicon = (ImageView) client_alertdialog.findViewById(R.id.imsearchicon);
            clientsearchname = (EditText) client_alertdialog.findViewById(R.id.edsearchname);

            client_txtnointernet = (TextView) client_alertdialog.findViewById(R.id.ctxtnointernetid);
            client_txtnothingtoshow = (TextView) client_alertdialog.findViewById(R.id.ctxtnothingtoshow);
            client_progress = (ProgressBar) client_alertdialog.findViewById(R.id.cprogressid);

            final LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(OrderEnquiryAddActivity.this);

            this.client_alertdialog_recyclerview.setHasFixedSize(true);
            this.client_alertdialog_recyclerview.setLayoutManager(linearlayoutmanager);
            this.client_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            this.client_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(OrderEnquiryAddActivity.this, DividerItemDecoration.VERTICAL));

            clintListSearchAdapter = new Clintlistsearchadapter(clientSearchList, this);
            this.client_alertdialog_recyclerview.setAdapter(clintListSearchAdapter);

            clientsearchname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // clientScroll is assigned after this watcher is added. The watcher fires only
                    // once the user types in the dialog, which is after onCreate has finished.
                    // Every keystroke restarts paging at page 0 and sends a new search.
                    clientScroll.resetState();
                    clientPage = 0;
                    searchclientname = clientsearchname.getText().toString();
                    clientsearch(searchclientname);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            clientScroll = new EndlessRecyclerViewScrollListener(linearlayoutmanager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // The listener's page number becomes clientPage, so the search appends the
                    // next page for the current term.
                    clientPage = page;
                    clientsearch(searchclientname);
                    Log.i(TAG, "onLoadMore: " + page);
                }
            };

            this.client_alertdialog_recyclerview.addOnScrollListener(clientScroll);

            product_alertdialog = new Dialog(this);
            product_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            product_alertdialog.setContentView(R.layout.product_alertdialogue_recyclerview);


            this.product_alertdialog_recyclerview = (RecyclerView) product_alertdialog.findViewById(R.id.productrecyclerinsidedialogid);
            productLoadinglayout = (LinearLayout) product_alertdialog.findViewById(R.id.loadingLayout2);
            productoopslayout = (ConstraintLayout) product_alertdialog.findViewById(R.id.oopsLayout);
            productsearchicon = (ImageView) product_alertdialog.findViewById(R.id.imsearchicon);
            productsearchname = (EditText) product_alertdialog.findViewById(R.id.edsearchname);
            productChk = product_alertdialog.findViewById(R.id.id_product_id_chk);

            category_spinner_txt_view = product_alertdialog.findViewById(R.id.category_spinner_txt_view);
            sub_category_spinner_txt_view = product_alertdialog.findViewById(R.id.sub_category_spinner_txt_view);
            category_subcategory_layout = product_alertdialog.findViewById(R.id.category_subcategory_layout);
            // The category and subcategory filters are shown only when the product-category
            // setting is on.
            if (Utils.getInstance().isProductCat())
                category_subcategory_layout.setVisibility(View.VISIBLE);
            else
                category_subcategory_layout.setVisibility(View.GONE);

            productChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (productChk.isChecked())
                        productsearchname.setHint("Search by ID");
                    else
                        productsearchname.setHint("Search by Name");
                }
            });

            productsearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Pressing the keyboard action resets paging and clears the results before
                    // searching. Returning true consumes the event, so the keyboard's default
                    // action does not run.
                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    productsearch(searchproductname);
                    return true;
                }
            });

            product_txtnointernet = (TextView) product_alertdialog.findViewById(R.id.ptxtnointernetid);
            product_txtnothingtoshow = (TextView) product_alertdialog.findViewById(R.id.ptxtnothingtoshow);
            product_progress = (ProgressBar) product_alertdialog.findViewById(R.id.pprogressid);


            this.product_alertdialog_recyclerview.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(product_alertdialog.getContext());
            this.product_alertdialog_recyclerview.setLayoutManager(linearLayoutManager);
            this.product_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            this.product_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(OrderEnquiryAddActivity.this, DividerItemDecoration.VERTICAL));
            productlistadapter = new Productlistsearchadapter(OrderEnquiryAddActivity.this, productlistArrayListR);
            this.product_alertdialog_recyclerview.setAdapter(productlistadapter);

            mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mPage = page;
                    productsearch(searchproductname);
                    // Insertion is reported from the current item count. The page is fetched
                    // asynchronously, so the actual refresh depends on productsearch notifying the
                    // adapter when results arrive.
                    productlistadapter.notifyItemRangeInserted(productlistadapter.getItemCount(), productlistArrayListR.size() - 1);
                }
            };
            this.product_alertdialog_recyclerview.addOnScrollListener(mScroll);

            productCategoryAdapter = new ProductCategoryAdapter(categoryList);

            category_spinner_txt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Category", productCategoryAdapter, 0);
                        // The bottom sheet only opens once data has loaded. An empty list does
                        // nothing on tap. The sub-category sheet reuses the "Category" title.
                        if (categoryList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "category_spinner_txt_view_onClick: "+e.getMessage() );
                    }
                }
            });

            productSubCategoryAdapter = new ProductSubCategoryAdapter(subCategoryList);
            sub_category_spinner_txt_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Category", productSubCategoryAdapter, 0);
                        if (subCategoryList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "sub_category_spinner_txt_view_onClick: "+e.getMessage() );
                    }
                }
            });

            productCategoryAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    category_spinner_txt_view.setText(categoryList.get(pos).product_name);
                    bottomSheetList.hideDialog();
                    // Choosing a category clears the sub-category and the product results, then
                    // loads sub-categories for the new category id. Products are searched only
                    // after a sub-category is picked.
                    productid_for_sub_category = categoryList.get(pos).product_id;
                    sub_category_spinner_txt_view.setText("");
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    getProductSubCategory();
                }
            });

            productSubCategoryAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    subCategory_product_id_for_search = subCategoryList.get(pos).product_id;
                    sub_category_spinner_txt_view.setText(subCategoryList.get(pos).product_name);
                    bottomSheetList.hideDialog();
                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    productsearch(searchproductname);
                }
            });


            // The lookup lists load only for a new record. In edit mode they are expected to come
            // with getEditData at the end of onCreate.
            buildGoogleApiClient();
            getProductCategory();

            if (!isEdit) {
                getStatus();
                getBranch();
                getSource();
                getBudget();
                getAssignedUsers();
            }



            jsonObject = new JSONObject();
            clientObject = new JSONObject();
            enquiryObject = new JSONObject();
            productObject = new JSONObject();
            productarray = new JSONArray();

            // The three formats come from one Calendar reading. "hh" is a 12-hour hour, so
            // currentdatetime is the same for morning and evening times with the same digits. This
            // value is also the voice clip's file name.
            Date currTime = Calendar.getInstance().getTime();
            currentdate = new SimpleDateFormat("dd-MM-yyyy").format(currTime);
            currenttime = new SimpleDateFormat("hh:mm a").format(currTime);
            currentdatetime = new SimpleDateFormat("yyyyMMddhhmmss").format(currTime);
            edfollowupdate.setText(currentdate);
            edfollowuptime.setText(currenttime);
            tvsalesdate.setText(currentdate);

            Followupdate = currentdate;
            // Followuptime goes through datefunction before it is stored. The visible field keeps
            // the "hh:mm a" text, and Salesdatebydefault starts equal to the follow-up date and
            // time.
            Followuptime = datefunction(currenttime);
            Followupdateandtime = Followupdate + " " + Followuptime;
            Salesdatebydefault = Followupdateandtime;

            tvhiddencount.setText("0");

            // Deduction mode starts on rd1, the percentage mode, and rd2 is a flat amount. The two
            // are kept exclusive by their click handlers below.
            rd1.setChecked(true);
            rd2.setChecked(false);

            if ((activity.equals("order"))||activity.equals("addorderfrom_checkin"))
            {
                // Business nature "2" hides the item-entry and totals rows and loads the items
                // through loaditemdata. Any other value shows those rows for manual product entry.
                // Enquiries leave them as the layout defines.
                if (Businessnatureid.equals("2")){
                    LinearLayout1.setVisibility(View.GONE);
                    LinearLayout2.setVisibility(View.GONE);
                    LinearLayout3.setVisibility(View.GONE);
                    LinearLayout4.setVisibility(View.GONE);
                    LinearLayout5.setVisibility(View.GONE);
                    LinearLayout6.setVisibility(View.GONE);
                    LinearLayout7.setVisibility(View.GONE);
                    T1.setVisibility(View.GONE);

                    loaditemdata();
                }
                else {

                    LinearLayout1.setVisibility(View.VISIBLE);
                    LinearLayout2.setVisibility(View.VISIBLE);
                    LinearLayout3.setVisibility(View.VISIBLE);
                    LinearLayout4.setVisibility(View.VISIBLE);
                    LinearLayout5.setVisibility(View.VISIBLE);
                    LinearLayout6.setVisibility(View.VISIBLE);
                    LinearLayout7.setVisibility(View.VISIBLE);
                    T1.setVisibility(View.VISIBLE);

                }

            }

            hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Each priority button unchecks its siblings by hand, so exactly one stays
                        // checked even where they aren't managed as one group.
                        hot.setChecked(true);
                        warm.setChecked(false);
                        cold.setChecked(false);
                    } catch (Exception e) {
                        Log.e(TAG, "hot_onClick: "+e.getMessage() );
                    }
                }
            });

            warm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        warm.setChecked(true);
                        cold.setChecked(false);
                        hot.setChecked(false);
                    } catch (Exception e) {
                        Log.e(TAG, "warm_onClick: "+e.getMessage() );
                    }
                }
            });

            cold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        cold.setChecked(true);
                        warm.setChecked(false);
                        hot.setChecked(false);
                    } catch (Exception e) {
                        Log.e(TAG, "warm_onClick: "+e.getMessage() );
                    }
                }
            });

            id_escalated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_escalated.setChecked(true);
                    id_amendments.setChecked(false);
                    id_normal.setChecked(false);
                }
            });

            id_amendments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_amendments.setChecked(true);
                    id_escalated.setChecked(false);
                    id_normal.setChecked(false);
                }
            });

            id_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_normal.setChecked(true);
                    id_amendments.setChecked(false);
                    id_escalated.setChecked(false);
                }
            });



            rd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (rd2.isChecked()) {
                            rd2.setChecked(false);
                            // Switching back to percentage reads the deduction box as a percent of
                            // net. A net of 500 and a box of 10 give a deduction of 50 and a grand
                            // total of 450. Nothing is recomputed while tvdeduction reads "0".
                            if (!tvdeduction.getText().toString().equals("0")) {
                                float deduction = ((Float.parseFloat(tvnetamount.getText().toString())) * (Float.valueOf(eddeducion.getText().toString())) / 100);
                                tvdeduction.setText(setDecimalPoint(deduction));

                                float amount = (float) (Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(tvdeduction.getText().toString()));
                                tvgrandtotal.setText(setDecimalPoint(amount));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "rd1_onClick: "+e.getMessage() );
                    }
                }
            });


            rd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (rd1.isChecked()) {
                            rd1.setChecked(false);
                            if (!tvdeduction.getText().toString().equals("0")) {
                                // Switching to a flat amount uses the box value as is. A net of
                                // 500 and a box of 10 give a grand total of 490.
                                float deductedamount = Float.parseFloat(eddeducion.getText().toString());
                                tvdeduction.setText(setDecimalPoint(deductedamount));

                                float amount = (Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(eddeducion.getText().toString()));
                                tvgrandtotal.setText(setDecimalPoint(amount));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "rd2_onClick: "+e.getMessage() );
                    }
                }
            });

            location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Location updates start only with both internet and GPS on. If GPS is
                        // missing, isfromaclick is set to 1 before the settings request, so the
                        // result can be traced back to this tap.
                        if (checkInternetConnection() && checkGPSConnection()) {
                            startLocationUpdates();
                        } else if (!checkInternetConnection()) {
                            Toast.makeText(OrderEnquiryAddActivity.this, "Please enable your internet", Toast.LENGTH_SHORT).show();
                        } else if (!checkGPSConnection()) {
                            Toast.makeText(OrderEnquiryAddActivity.this, "Please enable location services", Toast.LENGTH_SHORT).show();
                            isfromaclick = 1;
                            settingRequest();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "location_onClick: "+e.getMessage() );
                    }
                }
            });

            // The adapter is given assignedUsersList, and the tap handler checks its size. The
            // list has to be non-null by the time either runs.
            enquiryAssignedUserAdapter = new EnquiryAssignedUserAdapter(assignedUsersList);

            assignedUserSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Assigned Users", enquiryAssignedUserAdapter, 0);
                        if (assignedUsersList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "assignedUserSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            enquiryAssignedUserAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    assignedUserSpinnerTextView.setText(assignedUsersList.get(pos).full_name);
                    assigneduserid_spinner = assignedUsersList.get(pos).user_id;
                    bottomSheetList.hideDialog();
                }
            });

            bottomSheetBranchAdapter = new ServiceBranchAdapter(OrderEnquiryAddActivity.this, branchRespList);
            branchSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Branches", bottomSheetBranchAdapter, 0);
                        if (branchRespList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "branchSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            bottomSheetBranchAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    branchSpinnerTextView.setText(branchRespList.get(pos).branch_name);
                    // Picking a branch overwrites DefaultBranchid, which started from the session.
                    // The choice is then sent instead of the session branch, but the URLs already
                    // built keep the session value.
                    DefaultBranchid = String.valueOf(branchRespList.get(pos).branch_master_id);
                    bottomSheetList.hideDialog();
                }
            });

            serviceSourceAdapter = new ServiceSourceAdapter(OrderEnquiryAddActivity.this, sourceRespList);
            sourceSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Source", serviceSourceAdapter, 0);
                        // Unlike the other lookups, the source sheet opens even when its list is
                        // empty.
                        bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "sourceSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            serviceSourceAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    sourceSpinnerTextView.setText(sourceRespList.get(pos).source_name);
                    sourceid_spinner = sourceRespList.get(pos).source_id;
                    bottomSheetList.hideDialog();
                }
            });

            budgetAdapter = new ServiceBudgetAdapter(OrderEnquiryAddActivity.this, budgetRespList);
            budgetSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Budget", budgetAdapter, 0);
                        if (budgetRespList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "budgetSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            budgetAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    budgetSpinnerTextView.setText(budgetRespList.get(pos).budget_value);
                    budgetid_spinner = budgetRespList.get(pos).budget_id;
                    bottomSheetList.hideDialog();
                }
            });

            taxvaluespinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is a placeholder row, so tax row i is element i - 1 of jarraytax.
                    // Selecting the placeholder leaves the previous tax values in place.
                    if (i != 0) {
                        try {
                            JSONObject json_data = jarraytax.getJSONObject(i - 1);
                            taxid_spinner = json_data.getString("tax_value_id");
                            taxpercentage = json_data.getString("tax_value");
                            if (swtaxincludeexcluded1.isChecked()) {
                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                // An inclusive price already contains the tax, so the tax is taken
                                // out: 118 at 18% gives 118 − 118 / 1.18 = 18.00, and the grand
                                // total stays 118. An exclusive price adds it: 100 at 18% gives
                                // 18.00, for a grand total of 118.
                                float taxamount = total - (total / ((Float.parseFloat(taxpercentage) / 100) + 1));
                                String amountString = String.format("%.2f", taxamount);
                                // The tax is rounded to two decimals through its text form, so the
                                // figure shown and the one used in the sum agree.
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(amountString);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            } else {
                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (Float.parseFloat(taxpercentage) * total) / 100;

                                String amountString = String.format("%.2f", taxamount);

                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(amountString);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tot += taxamount;
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            }

                        } catch (JSONException e) {
                            Log.e("taxvaluespinner1j", "setOnItemSelectedListener " + e.getMessage());
                        } catch (Exception e) {
                            Log.e("taxvaluespinner1", "setOnItemSelectedListener " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            swtaxincludeexcluded1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {
                        // The tax toggle recomputes only once a real tax has been chosen, meaning
                        // taxid_spinner is not "0". taxid_spinner must be non-null here.
                        if (!taxid_spinner.equals("0")) {
                            if (b) {

                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (float) (total - (total / ((Float.parseFloat(taxpercentage) / 100) + 1)));
                                String amountString = String.format("%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            } else {

                                float total = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (Float.parseFloat(taxpercentage) * total) / 100;
                                String amountString = String.format("%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                tot += taxamount;
                                tvgrandtotal1.setText(setDecimalPoint(tot));
                            }
                        }

                    } catch (Exception e) {
                        Log.e("swtaxincludeexcluded1", "setOnCheckedChangeListener " + e.getMessage());
                    }
                }
            });

            bottomSheetStatusAdapter = new ServiceStatusAdapter(OrderEnquiryAddActivity.this, statusRespList);
            statusSpinnerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bottomSheetList = new BottomSheetList(OrderEnquiryAddActivity.this, "Status", bottomSheetStatusAdapter, 0);

                        if (statusRespList.size() > 0)
                            bottomSheetList.showDialog();
                    } catch (Exception e) {
                        Log.e(TAG, "statusSpinnerTextView_onClick: "+e.getMessage() );
                    }
                }
            });

            bottomSheetStatusAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    statusSpinnerTextView.setText(statusRespList.get(pos).enquiry_status_name);
                    enquirystatusid_spinner = statusRespList.get(pos).enquiry_status_id;
                    enquirystatus_masterid_spinner = statusRespList.get(pos).enquiry_master_id;


                    // A status with master id "3" reveals the invoice date and id fields. Every
                    // other status hides them again.
                    if (statusRespList.get(pos).enquiry_master_id.equals("3")) {
                        invoicedatelayout.setVisibility(View.VISIBLE);
                        invoiceidlayout.setVisibility(View.VISIBLE);
                    } else {
                        invoicedatelayout.setVisibility(View.GONE);
                        invoiceidlayout.setVisibility(View.GONE);
                    }
                    bottomSheetList.hideDialog();
                }
            });
            clientsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // client_type tells the shared client dialog who is being picked: "1"
                        // fills the client fields, and "2" sets the referral. Only the client path
                        // resets paging before searching.
                        client_type = "1";
                        clientScroll.resetState();
                        clientPage = 0;
                        clientsearch(searchclientname);
                        client_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        client_alertdialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "clientsearch_onClick: "+e.getMessage() );
                    }
                }
            });
            referral_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        client_type = "2";
                        clientsearch(searchclientname);
                        client_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        client_alertdialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "referral_search_onClick: "+e.getMessage() );
                    }
                }
            });
            clientsearchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        searchclientname = clientsearchname.getText().toString();
                        clientScroll.resetState();
                        clientPage = 0;
                        clientsearch(searchclientname);
                    } catch (Exception e) {
                        Log.e(TAG, "clientsearchicon_onClick: "+e.getMessage() );
                    }
                }
            });

            searchlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        searchproductname = "";
                        productsearchname.setText(searchproductname);
                        mScroll.resetState();
                        mPage = 0;
                        productlistArrayListR.clear();
                        productlistadapter.notifyDataSetChanged();
                        productsearch(searchproductname);
                        product_alertdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        product_alertdialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "searchlinearlayout_onClick: "+e.getMessage() );
                    }
                }
            });
            productsearchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        searchproductname = productsearchname.getText().toString();
                        mScroll.resetState();
                        mPage = 0;
                        productlistArrayListR.clear();
                        productlistadapter.notifyDataSetChanged();
                        productsearch(searchproductname);
                    } catch (Exception e) {
                        Log.e(TAG, "productsearchicon_onClick: "+e.getMessage() );
                    }
                }
            });

            client_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(OrderEnquiryAddActivity.this, client_alertdialog_recyclerview, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    tvclientname = (TextView) view.findViewById(R.id.name);
                    tvclientlocation = (TextView) view.findViewById(R.id.location);
                    tvclientphonenumber = (TextView) view.findViewById(R.id.phonenumber);
                    TextView tvid = (TextView) view.findViewById(R.id.clientid);
                    // The selected client id is read from the row's hidden id view rather than
                    // from the list position. Details are then fetched for that id, even when a
                    // referral was picked.
                    Clientid = tvid.getText().toString().trim();
                    clienname = tvclientname.getText().toString();
                    clientlocation = tvclientlocation.getText().toString();
                    clientphonenumber = tvclientphonenumber.getText().toString();

                    if (client_type.equals("1")) {
                        edclientname.setText(clienname);
                        edlocation.setText(clientlocation);
                        edprimaryphonenumber.setText(clientphonenumber);
                    }else {
                        txtReferralName.setText(clienname);
                        referralId = Clientid;
                        referralName = clienname;
                    }
                    client_alertdialog.dismiss();
                    getMultipleClientDetails(Clientid);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            product_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(OrderEnquiryAddActivity.this, product_alertdialog_recyclerview, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    try {
                        tvproductname = (TextView) view.findViewById(R.id.productname);
                        tvdefaultprize = (TextView) view.findViewById(R.id.unitprize);
                        tvproductid = (TextView) view.findViewById(R.id.productid);
                        tvtaxvalueid = (TextView) view.findViewById(R.id.tvtax);
                        tvtaxincludedexcluded = (TextView) view.findViewById(R.id.tvtaxincluded_excluded);
                        tvtaxpercentage = (TextView) view.findViewById(R.id.tvtaxpercentage);
                        tvtaxamount = (TextView) view.findViewById(R.id.tvtaxamount);
                        tvtaxexclusiveamount = (TextView) view.findViewById(R.id.tvtaxexclusiveamount);
                        tvshortdescription = (TextView) view.findViewById(R.id.tvshortdescription);
                        tvlongdescription = (TextView) view.findViewById(R.id.tvlongdescription);

                        productname = tvproductname.getText().toString();
                        defaultprize = tvdefaultprize.getText().toString();
                        productid = tvproductid.getText().toString();
                        taxvalueid = tvtaxvalueid.getText().toString();
                        taxincludedexcluded = tvtaxincludedexcluded.getText().toString();
                        taxpercentage = tvtaxpercentage.getText().toString();
                        taxamount = tvtaxamount.getText().toString();
                        taxexclusiveamount = tvtaxexclusiveamount.getText().toString();
                        shortdescrip = tvshortdescription.getText().toString();
                        longdescrip = tvlongdescription.getText().toString();
                        float prize=0;
                        // The starting row price depends on tax. With no tax ("0"), or with an
                        // inclusive tax, it is the unit price. With an exclusive tax, the tax is
                        // added: 100 at 18% gives 118.00.
                        if (taxvalueid.equals("0")){
                            prize = Float.parseFloat(defaultprize);
                        }else if (taxincludedexcluded.equals("0")){
                            float prize1 = Float.parseFloat(tvdefaultprize.getText().toString());
                            float pr = (Float.parseFloat(taxpercentage) * prize1) / 100;
                            String format = String.format("%.2f", pr);
                            float tax_amt = Float.valueOf(format);
                            prize = prize1+tax_amt;
                        }else {
                            prize = Float.parseFloat(defaultprize);
                        }
                        // New products go to the top of the list with quantity "1". The two
                        // leading "0" values mark a row not yet saved.
                        addItemList.add(0, new AdditemBean("0","0", productname, defaultprize, "1", prize, productid, taxvalueid, taxincludedexcluded, shortdescrip, longdescrip, taxpercentage, taxamount, taxexclusiveamount));
                        addedProductrecyclerView.setAdapter(additemAdapter);
                        additemAdapter.notifyDataSetChanged();
                        product_alertdialog.dismiss();

                        positionvalue += 1;
                        float upTotal = prize;
                        // netamountg is the net before setNetamount recomputes it, plus this
                        // product. The grand total below is based on that figure, and the
                        // deduction is applied as a percent for rd1 or as a flat amount for rd2.
                        float netamountg = Float.parseFloat(tvnetamount.getText().toString()) + upTotal;
                        setNetamount();
                        int elementsInlist = addItemList.size();
                        String elements = "( " + elementsInlist + " items )";
                        tvtotalitems.setText(elements);
                        tvhiddencount.setText(""+elementsInlist);

                        grandtotallayout.setVisibility(View.VISIBLE);

                        if (rd1.isChecked()) {
                            if (eddeducion.getText().toString().equals("0")) {
                                tvgrandtotal.setText(setDecimalPoint(netamountg));
                            } else {
                                deductionamount = (float) ((Float.valueOf(eddeducion.getText().toString())) * netamountg / 100);
                                tvdeduction.setText(setDecimalPoint(deductionamount));

                                grandtotal = (float) (netamountg - deductionamount);
                                tvgrandtotal.setText(setDecimalPoint(grandtotal));
                            }
                        }

                        else {
                            if (eddeducion.getText().toString().equals("0")) {
                                tvgrandtotal.setText(setDecimalPoint(netamountg));
                            } else {
                                deductionamount = (Float.valueOf(eddeducion.getText().toString()));
                                tvdeduction.setText(setDecimalPoint(deductionamount));

                                grandtotal = (float) (netamountg - deductionamount);
                                tvgrandtotal.setText(setDecimalPoint(grandtotal));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("product_alert",e.getMessage());
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            edquantity1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    try {
                        // An empty field or a lone "." is skipped. The quantity is parsed as an
                        // int, so decimal text throws and is only logged.
                        if (s.toString().length()!=0&&!s.toString().equals("."))
                        {
                       int quantity =  Integer.parseInt(s.toString());
                       float total = quantity * Float.parseFloat(eddefaultprize1.getText().toString());
                        tvtotalitemprize1.setText(setDecimalPoint(total));

                        tvtotalitems1.setText("("+quantity+")");

                        if (!taxid_spinner.equals("0")) {
                            if (swtaxincludeexcluded1.isChecked()) {
                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (float) (tot - (tot / ((Float.parseFloat(taxpercentage) / 100) + 1)));
                                String amountString = String.format("%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                            } else {

                                float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                float taxamount = (Float.parseFloat(taxpercentage) * tot) / 100;
                                String amountString = String.format("%.2f", taxamount);
                                taxamount = Float.valueOf(amountString);
                                tvtaxamount1.setText(""+taxamount);
                            }

                        }

                        // The grand total equals the line total when there is no tax or the tax is
                        // inclusive. Otherwise it is the line total plus the rounded tax.
                        if (taxid_spinner.equals("0")||swtaxincludeexcluded1.isChecked()){

                            tvgrandtotal1.setText(""+total);
                        }else {
                            float totprize = total + Float.parseFloat(tvtaxamount1.getText().toString());
                            tvgrandtotal1.setText(""+totprize);
                        }
                        }
                    } catch (Exception e) {
                        Log.e("edquantity1","addTextChangedListener "+e.getMessage());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            eddefaultprize1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    try {
                        // The line price is the typed unit price times the current quantity text.
                        // An empty quantity field makes the parse throw, and the change is only
                        // logged.
                        if (s.toString().length()!=0)
                        {
                            float price = Float.parseFloat(s.toString()) * Float.parseFloat(edquantity1.getText().toString());
                            tvtotalitemprize1.setText(setDecimalPoint(price));
                            if (!taxid_spinner.equals("0")) {
                                if (swtaxincludeexcluded1.isChecked()) {
                                    float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                    float taxamount = (float) (tot - (tot / ((Float.parseFloat(taxpercentage) / 100) + 1)));
                                    String amountString = String.format("%.2f", taxamount);
                                    taxamount = Float.valueOf(amountString);
                                    tvtaxamount1.setText(""+taxamount);
                                } else {

                                    float tot = Float.parseFloat(tvtotalitemprize1.getText().toString());
                                    float taxamount = (Float.parseFloat(taxpercentage) * tot) / 100;
                                    String amountString = String.format("%.2f", taxamount);
                                    taxamount = Float.valueOf(amountString);
                                    tvtaxamount1.setText(""+taxamount);
                                }

                            }

                            if (taxid_spinner.equals("0")||swtaxincludeexcluded1.isChecked()){

                                tvgrandtotal1.setText(""+Float.parseFloat(tvtotalitemprize1.getText().toString()));
                            }else {
                                float totprize =  Float.parseFloat(tvtotalitemprize1.getText().toString()) + Float.parseFloat(tvtaxamount1.getText().toString());
                                tvgrandtotal1.setText(""+totprize);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("eddefaultprize1","addTextChangedListener "+e.getMessage());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            tvgrandtotal.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                        // Each time the grand total changes, the deduction is checked against the
                        // net. isDeductionGreater stays set until a later change brings the
                        // deduction back under the net.
                        if ((Float.parseFloat(tvnetamount.getText().toString())) < Float.parseFloat(tvdeduction.getText().toString())) {
                            eddeducion.setError("Deduction amount can't be greater than Net amount");
                            isDeductionGreater = true;

                        } else {
                            isDeductionGreater = false;
                            eddeducion.setError(null);
                        }

                }
            });

            tvnetamount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (s.toString().length()!=0)
                        {
                            String data = s.toString();
                            if (rd1.isChecked()) {
                                // An empty deduction box means the grand total equals the net.
                                // Otherwise the deduction is recomputed on every net change, so
                                // the totals follow whenever products are added or edited.
                                if (eddeducion.getText().toString().isEmpty()) {
                                    tvgrandtotal.setText(setDecimalPoint(Float.valueOf(data)));
                                } else {
                                    float percent = ((Float.parseFloat(data)) * (Float.parseFloat(eddeducion.getText().toString())) / 100);
                                    tvdeduction.setText(setDecimalPoint(percent));

                                    float grandtotal = (float) (Float.parseFloat(data) - percent);
                                    tvgrandtotal.setText(setDecimalPoint(grandtotal));
                                }
                            } else {
                                if (eddeducion.getText().toString().isEmpty()) {
                                    tvgrandtotal.setText(setDecimalPoint(Float.valueOf(data)));
                                } else {
                                    float ded = Float.parseFloat(eddeducion.getText().toString());
                                    tvdeduction.setText(setDecimalPoint(ded));

                                    float total = (float) (Float.parseFloat(data) - ded);
                                    tvgrandtotal.setText(setDecimalPoint(total));
                                }
                            }}
                    } catch (Exception e) {
                        Log.e("tvnetamount","onTextChanged "+e.getMessage());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            eddeducion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!s.equals(""))
                        {
                            String amount = s.toString();

                            // Deductions apply only once at least one product is listed. In
                            // percentage mode, entries above 100 are rewritten to "100". That
                            // setText fires this watcher again with 100, and then the
                            // recomputation runs.
                            if (rd1.isChecked() && !addItemList.isEmpty() && !amount.isEmpty()) {
                                float inputDedAmount = Float.valueOf(amount);
                                if (inputDedAmount > 100) {
                                    eddeducion.setText("100");
                                    inputDedAmount = 100;
                                }
                                float ded_amount = ((Float.parseFloat(tvnetamount.getText().toString())) * inputDedAmount / 100);
                                tvdeduction.setText(setDecimalPoint(ded_amount));
                                float calcdAmount = (Float.parseFloat(tvnetamount.getText().toString()) - ded_amount);
                                tvgrandtotal.setText(setDecimalPoint(calcdAmount));
                            } else if (rd2.isChecked() && !addItemList.isEmpty() && !amount.isEmpty()) {
                                float ded = Float.valueOf(amount);
                                tvdeduction.setText(setDecimalPoint(ded));

                                float tot = (float) (Float.parseFloat(tvnetamount.getText().toString()) - ded);
                                tvgrandtotal.setText(setDecimalPoint(tot));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("eddeducion","addTextChangedListener "+e.getMessage());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edprimaryphonenumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            edprimaryphonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The phone-number check runs on every focus change, including losing focus,
                    // and only for new records.
                    if (!isEdit) {
                        getMobileExistency();
                    }
                }
            });

            edclientname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            edfollowupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateDate();
                    } catch (Exception e) {
                        Log.e(TAG, "edfollowupdate_onClick: "+e.getMessage() );
                    }
                }
            });

            edfollowuptime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateTime();
                    } catch (Exception e) {
                        Log.e(TAG, "edfollowuptime_onClick: "+e.getMessage() );
                    }
                }
            });

            tvsalesdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        updateDates();
                    } catch (Exception e) {
                        Log.e(TAG, "tvsalesdate_onClick: "+e.getMessage() );
                    }
                }
            });

            // A second touch listener on the same client list. Both run on each tap, and this one
            // copies the tapped row into the client fields whatever client_type is.
            client_alertdialog_recyclerview.addOnItemTouchListener(new RecyclerTouchListener(OrderEnquiryAddActivity.this, client_alertdialog_recyclerview, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    TextView tvclientname = (TextView) view.findViewById(R.id.name);
                    TextView tvclientlocation = (TextView) view.findViewById(R.id.location);
                    TextView tvclientphonenumber = (TextView) view.findViewById(R.id.phonenumber);


                    edclientname.setText(tvclientname.getText().toString());
                    edlocation.setText(tvclientlocation.getText().toString());
                    edprimaryphonenumber.setText(tvclientphonenumber.getText().toString());
                    client_alertdialog.dismiss();
                    getMultipleClientDetails(Clientid);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));


            // Edit data loads last, after every view and adapter exists, so the loaded values have
            // somewhere to go.
            if (isEdit) getEditData();
        } catch (Exception e) {
            Log.e("OCreate", e.getMessage());
        }
    }

}
