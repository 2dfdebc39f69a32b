/*
 * Runs the check-out screen. It fixes the current position and derives the distance from the
 * check-in point stored in the session. It lets the user build a list of extra expense rows, each
 * with an optional photo or document upload. On the check-out button it sends one check-in update
 * and then queues the requests that depend on it. onCreate wires the views and dialogs and starts
 * the spinner, travel list, allowance and location fetches; their Retrofit and Volley callbacks
 * write back into shared fields such as latitude, strDistance, strTravelModeId, expenselist and
 * imageList. After a successful check-out the session is updated, an optional to-do close and the
 * expense PUT are queued, and the screen closes when those answer.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.Common.Adapters.AllowanceAdapter;
import com.taldalix.msplsyn.Common.Adapters.Extraexpenseadapter;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TravelAllowancelistResp;
import com.taldalix.msplsyn.Common.Model.DistanceResp;
import com.taldalix.msplsyn.Common.Model.Expensebean;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodResp;
import com.taldalix.msplsyn.Common.Model.TravelMode;
import com.taldalix.msplsyn.Common.Model.TravelType;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.TravelLog.TravelModeAdapter;
import com.taldalix.msplsyn.TravelLog.TravelTypeAdapter;
import com.taldalix.msplsyn.Utility.BottomSheetList;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.FilePath;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all screen state in fields shared between click listeners and network callbacks. Retrofit
 * enqueue callbacks and Volley listeners deliver on the main thread on Android, so they update
 * views directly. The request bodies built in the getBody overrides are read on Volley's worker
 * thread instead.
 */
public class Checkout_summary_Activity extends BaseActivity   {


    private static final String TAG = Checkout_summary_Activity.class.getSimpleName();
    private SessionLite sessionLite;
    private TextView txtLocation,txtlocation,txtmode;
    private TextView txtExtraExpense,txtaddextraexpense,txtTravelType,txtTravelMode;
    private ImageView imgupload,imgUploadFile,cameraImageView;
    private EditText edtextraexpense;
    private RelativeLayout playLayout,addmodelayout;
    private LinearLayout playaudiolinearlayout;
    private Button checkout,btnadd,btncontinue,btnretry;
    /**
     * latitude and longitude hold the current position as strings, set by the location listener or
     * by the global location at start. They stay null until one of those supplies a fix, and
     * CalculationByDistance parses them with Double.parseDouble.
     */
    private String Companyid,Userid,latitude,longitude,strLocation;
    private Spinner visittypespinner,visitmodeSpinner;
    /**
     * bottomSheetList is replaced every time the allowance picker opens. travelModeBottomList and
     * travelTypeBottomList are built once in initVariables and reused.
     */
    private BottomSheetList bottomSheetList,travelModeBottomList,travelTypeBottomList;
    private Dialog extraexpensedialog;
    private ArrayList<String>  visitmodelist;
    private ArrayAdapter<String> visitmodeadapter,visittypeadapter;
    private ArrayList<String> visittypelist;
    /**
     * Raw server arrays behind the two spinners. Spinner position p maps to array index p-1,
     * because each spinner list starts with a Select placeholder.
     */
    private JSONArray typejsonArray,modejsonArray,expensearray;
    private String visitmodename, visittypename, expense, mode;
    /**
     * These ids start as a single space. They become the server id once a row other than the
     * placeholder is chosen, and an empty string when the spinner reports that nothing is
     * selected.
     */
    private String visittypeid = " " , visitmodeid = " ";
    private JSONObject modejsonObject,typejsonObject,expenseobject;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Extra expense rows shown in recyclerviewexpense. The list stays index-aligned with
     * imageList, and saveDailyExpense sends one JSON object per row.
     */
    private List<Expensebean> expenselist;
    private RecyclerView recyclerviewexpense;
    private Extraexpenseadapter extraexpenseadapter;

    //travel
    private RelativeLayout clientLocationLayout;
    private TextView txtDistance,txtDistanceEdit,edtDistance;
    private List<TravelMode> travelModeList;
    private List<TravelType> travelTypeList;
    private TravelTypeAdapter travelTypeAdapter;
    private TravelModeAdapter travelModeAdapter;
    private GpsLocation gpsLocation;
    /**
     * The travel mode and type ids default to "0" and keep it if their list fetch fails or returns
     * no rows. check_type_id is chosen from the session flags in initVariables.
     */
    private String strTravelModeId = "0", strTravelTypeId = "0", client_id = "", client_name = "",check_type_id,encodetostring ="";
    /**
     * strDistance is the distance from the session check-in point as a decimal string, computed in
     * kilometres by CalculationByDistance and possibly replaced by the server value. It is sent as
     * actual_distance.
     */
    private String check_out_type,function,strDistance = "0";

    //voice recode
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * outputfile is the path of a recorded voice file. updateToDoStatus attaches the recording
     * only when this string is non-empty.
     */
    private String selectedfilename = "", outputfile = "";
    private TextView txtCountDown;
    private ImageView imgVoiceRecord;
    private ImageView imgStop;
    private ImageView imgPlayVoice;
    private LinearLayout recordlinearlayout;
    private Button btnVoiceCancel;
    private Button btnVoiceUpload;
    private Dialog voicerecorddialogue;
    private SeekBar seekbar;
    private final Handler seekhandler = new Handler();
    private Runnable runnable;
    /**
     * Base64 text of the recording and its seconds value, both sent with the to-do update. They
     * stay empty strings unless outputfile is set.
     */
    private String voice = "",duration = "";
    private ImageView imgRecClose;
    private ImageView imgDelete,imgrecording;
    private ContentResolver recodedContentResolver;
    private Uri recordedUri;
    private ContentValues recodedContentValues;
    private FileOutputStream recordedFileOutputStream;

    /**
     * Row index of the expense being edited. It only has meaning while isEdit is true.
     */
    private int getposition;

    private AVLoadingIndicatorView avLoadingIndicatorView;

    private JSONArray uploadaaray;
    private JSONObject todolistobject,uploadobject,uploadresponseobject;
    /**
     * bing_distance is 0 while strDistance comes from the local formula and 1 after getApiDistance
     * has replaced it. It is sent as is_bing_distance.
     */
    private int bing_distance = 0;

    //Upload Api
    private String originalname,filesizestring,fileencodedstring,extstring,attach_uiid,currentdateandtime;
    private File fileUri;
    /**
     * Stream that onActivityResult writes the compressed image to. It is set back to null after
     * each write, so every result starts without a stream.
     */
    private FileOutputStream fileOutputStreamImgUpload;
    /**
     * The allowance chosen in the bottom sheet or loaded from an edited row. updateExpense copies
     * it into the expense row.
     */
    private String allowanceid,allowanceamount,getallowanceamount,getallowanceid;
    private AllowanceAdapter allowanceAdapter;
    private List<TravelAllowancelistResp> allowancelist;
    /**
     * Uploaded file name per expense row, at the same index as expenselist. A row without an
     * upload holds null until an upload response fills it.
     */
    private List<String> imageList;
    /**
     * getfilename is the file name a dialog save applies to a row. It is reset to null after every
     * add or update.
     */
    private String getid,getfilename;
    /**
     * isButtonClicked blocks repeated check-out requests. isEdit tells the expense dialog whether
     * it adds or updates a row. isUploaded marks that onActivityResult has prepared a file for
     * getUploadingMethod.
     */
    private boolean isButtonClicked = false,isEdit = false,isUploaded = false;
    private TextView commentedit;
    private String filename;
    private Expensebean expensebean;
    //Distance api
    private List<Address> addresses;
    private Geocoder geocoder;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private String accuracy,speed,bearing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initVariables creates sessionLite, the lists and txtaddextraexpense,
        // which initExtraExpenseDialog attaches to. The click handler set in initCheckOut relies
        // on txtLocation, commentedit and gpsLocation from the earlier steps. Any exception skips
        // the remaining steps and is posted through errorLog.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_checkout_summary_);
            initVariables();
            initExtraExpenseDialog();
            loadSpinnerData();
            initGpsLocation();
            initCheckOut();
        }  catch (Exception e) {
            errorLog("onCreate","Exception " + e.getMessage());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow, enabled in initVariables, acts as a back press. The event is still
        // passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Check-out needs a shown location and a non-empty comment. Without location text, a tap only
     * asks gpsLocation for a fresh fix. The listener set in initGpsLocation then fills
     * txtLocation, so a later tap can go ahead.
     */
    private void initCheckOut(){
        try {
            checkout = (Button) findViewById(R.id.checkoutbuttonid);
            checkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txtLocation.getText().toString().trim().length() > 0) {
                        if (commentedit.getText().toString().trim().length() == 0) {
                            Toast.makeText(Checkout_summary_Activity.this, "Please add a comment", Toast.LENGTH_SHORT).show();
                        } else {
                            // Guard against double taps. It is set just before the request and
                            // cleared again when the request fails, throws or is not a success.
                            if (isButtonClicked) return;
                            // Both the GPS provider and the network must be on. The flag is set
                            // only on this path, so a failed check still allows further taps.
                            if (checkGPSConnection() && checkInternetConnection()) {
                                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                                isButtonClicked = true;
                                sendActivitySummary();
                            } else {
                                isButtonClicked = false;
                                Toast.makeText(Checkout_summary_Activity.this, "Please make sure that GPS and Internet are turned on", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        gpsLocation.getCurrentLocation();
                    }
                }
            });
        } catch (Exception e) {
            errorLog("initCheckOut","Exception " + e.getMessage());
        }
    }

    /**
     * Builds the single expense dialog reused for adding and editing rows, with its allowance
     * picker, file and camera sources, and the expense list view. It must run after initVariables,
     * which creates txtaddextraexpense, allowancelist, expenselist and imageList.
     */
    private void initExtraExpenseDialog() {
        try {
             extraexpensedialog = new Dialog(this);
            extraexpensedialog.setContentView(R.layout.dialogextraexpenselayout);
            btnadd = extraexpensedialog.findViewById(R.id.id_add_btn);
            txtmode = extraexpensedialog.findViewById(R.id.id_tv_mode);
            imgUploadFile = extraexpensedialog.findViewById(R.id.id_upload_file_img);
            cameraImageView = extraexpensedialog.findViewById(R.id.cameraImageView);
            edtextraexpense = extraexpensedialog.findViewById(R.id.id_edtextraexpense);
            addmodelayout = extraexpensedialog.findViewById(R.id.addmodelayout);
            imgupload = extraexpensedialog.findViewById(R.id.id_img_upload);

            txtaddextraexpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isEdit = false;
                    // The dialog window is widened to full width each time it opens. Add mode
                    // starts the amount at 0 and clears any selected file name and preview.
                    extraexpensedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    edtextraexpense.setText("0");
                    getfilename = null;
                    imgUploadFile.setImageBitmap(null);
                    // The ADD or UPDATE label is only display; isEdit decides what updateExpense
                    // does.
                    btnadd.setText("ADD");
                    extraexpensedialog.show();
                }
            });

            addmodelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new BottomSheetList is created on every tap and stored in bottomSheetList,
                    // so the allowance item click can hide it.
                    showBottomDialogue("Mode", allowanceAdapter);
                }
            });
            // The adapter gets the list as it is now. getAllowanceList later gives the adapter the
            // server list through setList and also replaces allowancelist, so the click below
            // reads the same rows the adapter shows.
            allowanceAdapter = new AllowanceAdapter(this, allowancelist);
            allowanceAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    bottomSheetList.hideDialog();
                    // Choosing an allowance sets the dialog's mode text. It also sets the id and
                    // amount that updateExpense copies into the row.
                    txtmode.setText(allowancelist.get(pos).allowance_name);
                    allowanceid = allowancelist.get(pos).allowance_id;
                    allowanceamount = allowancelist.get(pos).allowance_amount;
                }
            });
            getAllowanceList();

            cameraImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCameraPermission();
                }
            });

            imgupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storage permission flow. If granted, the file chooser opens. If Android says
                    // a rationale should be shown, a dialog explains and asks again with request
                    // code 200. Otherwise the first request is made and remembered in shared
                    // preferences, and later denials only show a toast pointing to settings.
                    int result = ContextCompat.checkSelfPermission(Checkout_summary_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Checkout_summary_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Checkout_summary_Activity.this);
                            builder.setTitle("Need Permissions");
                            builder.setMessage("We need External Storage Permissions to continue");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
                                    ActivityCompat.requestPermissions(Checkout_summary_Activity.this, permissions, 200);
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
                            if(isPermissionFirstTime(Checkout_summary_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(Checkout_summary_Activity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                permissionFirstTime(Checkout_summary_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE, false);
                            }else{
                                Toast.makeText(Checkout_summary_Activity.this,
                                        "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        showFileChooser();
                    }
                }
            });

            recyclerviewexpense = findViewById(R.id.recyclerviewexpense);
            recyclerviewexpense.setLayoutManager(new LinearLayoutManager(this));
            recyclerviewexpense.setHasFixedSize(true);
            recyclerviewexpense.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration itemDecoration = new DividerItemDecoration(Checkout_summary_Activity.this, DividerItemDecoration.VERTICAL);
            recyclerviewexpense.addItemDecoration(itemDecoration);
            extraexpenseadapter = new Extraexpenseadapter(this, expenselist);
            extraexpenseadapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        // Edit mode: getposition and isEdit tell btnadd, updateExpense and
                        // getUploadingMethod which row to change. The preview is cleared and then
                        // reloaded from the uploads URL when imageList has a name for this row.
                        // The URL string is built before the null check, so a null entry only
                        // produces a URL that is never loaded.
                        isEdit = true;
                        getposition = pos;
                        txtmode.setText(expenselist.get(pos).mode);
                        // Takes the allowance stored with this expense row.
                        allowanceid = expenselist.get(pos).allowanceid;
                        allowanceamount = expenselist.get(pos).allowanceamount;
                        edtextraexpense.setText(expenselist.get(pos).expense);
                        btnadd.setText("UPDATE");
                        extraexpensedialog.show();
                        imgUploadFile.setImageBitmap(null);
                        String imageurl = Config.IMAGE_URL_UPLOADS + "/" +imageList.get(pos);
                        if (imageList.get(pos) != null) {
                            Glide.with(Checkout_summary_Activity.this).load(imageurl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).apply(new RequestOptions().override(550,550)).into(imgUploadFile);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, " extraexpenseadapter Click: "+e.toString());
                    }
                }
            });
            btnadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // validateFields only checks that a mode is chosen. getUploadingMethod runs
                    // before updateExpense so it captures the row index before the row exists. For
                    // a new row it takes expenselist.size(), which is exactly the index
                    // updateExpense is about to add at. isUploaded is cleared so the same file is
                    // not sent again on the next ADD or UPDATE.
                    if(validateFields()){
                        // The upload runs asynchronously. Its response writes the returned
                        // filename into the row this dialog adds or edits.
                        if(isUploaded){
                            getUploadingMethod();
                            isUploaded = false;
                        }
                        updateExpense();
                        extraexpensedialog.cancel();
                    }
                }
            });
        } catch (Exception e) {
            errorLog("initExtraExpenseDialog","Exception " + e.getMessage());
        }
    }

    /**
     * Same three-way permission flow as the storage button, with request code 540 and its own
     * shared preferences file. Camera and storage first-time flags are therefore tracked
     * separately.
     */
    private void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("We need Camera Permissions to continue");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] permissions = new String[]{Manifest.permission.CAMERA};
                        ActivityCompat.requestPermissions(Checkout_summary_Activity.this, permissions, 540);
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
                if(isCameraPermissionFirstTime(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 540);
                    cameraPermissionFirstTime(this, Manifest.permission.CAMERA, false);
                } else{
                    Toast.makeText(this,
                            "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            startCamera();
        }
    }

    /**
     * Uses the system capture intent without an output URI. onActivityResult therefore receives
     * only the small bitmap in the data extra, under request code 4500.
     */
    private void startCamera() {
        try {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Toast.makeText(this, "No camera on this device", Toast.LENGTH_LONG).show();
            } else {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 4500);
            }
        } catch (Exception e) {
            Log.e(TAG, "startCamera: " + e.getMessage());
        }
    }

    /**
     * Valid only when txtmode has text, which is set by choosing an allowance or by opening an
     * existing row. On failure the error marker appears on txtmode, and btnadd leaves the dialog
     * open.
     */
    private boolean validateFields() {
        boolean isValid = true;
        if(txtmode.getText().toString().length() > 0) {
        }else {
            isValid = false;
            txtmode.setError("Empty..");
        }
        return isValid;
    }

    /**
     * Sets up the session-derived values and most views. check_type_id is "4" when the general
     * check-in flag is set and "6" for a client check-in, which also takes the client id and name
     * from the session. It is empty otherwise, and general wins if both flags are set.
     */
    private void initVariables() {
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            sessionLite = new SessionLite(this);

            if (sessionLite.getGeneralcheckin()){
                check_type_id = "4";
            }else if  (sessionLite.getClientcheckedin()) {
                check_type_id = "6";
                client_id = sessionLite.getCheckedinclientid();
                client_name = sessionLite.getCheckedinclientname();
            }
            else {
                check_type_id = "";
            }

            commentedit = findViewById(R.id.id_checkout_comment);
            // Company and user ids are kept as strings for the upload call and the expense rows.
            // sendActivitySummary reads them from the session again.
            Companyid = String.valueOf(sessionLite.getliteCompanyid());
            Userid = String.valueOf(sessionLite.getliteUserid());
            visittypespinner = findViewById(R.id.visittypespinnerid);
            visitmodeSpinner = findViewById(R.id.visitmodespinnerid);
            typejsonArray = new JSONArray();
            playLayout = findViewById(R.id.id_play_voice);
            avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);
            txtaddextraexpense = findViewById(R.id.tvextraexpense);
            txtaddextraexpense.setPaintFlags(txtaddextraexpense.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            imgrecording = findViewById(R.id.id_voice_record_img);
            voicerecorddialogue = new Dialog(this);
            voicerecorddialogue.setContentView(R.layout.dlg_rec_audio);
            txtCountDown = voicerecorddialogue.findViewById(R.id.countDownTV);
            imgVoiceRecord = voicerecorddialogue.findViewById(R.id.mainRoundButton);
            recordlinearlayout = voicerecorddialogue.findViewById(R.id.recordLinearLayout);
            playaudiolinearlayout = voicerecorddialogue.findViewById(R.id.myVoiceLinearLayout);
            imgPlayVoice = voicerecorddialogue.findViewById(R.id.playImageViewid);
            imgStop = voicerecorddialogue.findViewById(R.id.stopImageViewid);
            imgDelete = voicerecorddialogue.findViewById(R.id.deleteImageViewid);
            seekbar = voicerecorddialogue.findViewById(R.id.audioclipseekbarid);
            btnVoiceCancel = voicerecorddialogue.findViewById(R.id.cancelvoiceclipbuttonid);
            btnVoiceUpload = voicerecorddialogue.findViewById(R.id.uploadvoiceclipbuttonid);
            imgRecClose = voicerecorddialogue.findViewById(R.id.id_rec_close_img);
            expenselist = new ArrayList<>();
            allowancelist = new ArrayList<>();
            imageList = new ArrayList<>();



            //travel
            txtTravelType = findViewById(R.id.id_travel_type_txt);
            txtTravelMode = findViewById(R.id.id_travel_mode_txt);

            RelativeLayout typeLayout = findViewById(R.id.typelayout);
            RelativeLayout modeLayout = findViewById(R.id.modelayout);
            ImageView edtDistanceImg = findViewById(R.id.id_distance_edit_img);
            TextView prevLoation = findViewById(R.id.id_prev_location_txt);
            // Shows the check-in location stored in the session. This is the origin that
            // CalculationByDistance and getApiDistance measure from.
            prevLoation.setText(sessionLite.getCheckInLocation());
            RelativeLayout actualDistanceLayout = findViewById(R.id.id_actual_distance_layout);

            // The pencil swaps the computed distance label for edtDistance, seeded with
            // strDistance. edited_distance in sendActivitySummary therefore starts from the
            // computed value.
            edtDistanceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtDistanceEdit.setVisibility(View.GONE);
                    actualDistanceLayout.setVisibility(View.VISIBLE);
                    edtDistance.setVisibility(View.VISIBLE);
                    edtDistance.setText(strDistance);
                    edtDistance.setSelectAllOnFocus(true);
                    edtDistance.setFocusable(true);
                }
            });

            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    travelTypeBottomList.showDialog();
                }
            });

            modeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    travelModeBottomList.showDialog();
                }
            });
            // Both travel lists start empty and are filled by getModeList and getTypeList. Their
            // bottom sheets are built once below and reused on each tap.
            travelModeList = new ArrayList<>();
            travelModeAdapter = new TravelModeAdapter(this,(ArrayList<TravelMode>) travelModeList);
            // The click reads travelModeList, which getModeList replaces with the same server list
            // it gives the adapter, so positions match what is shown.
            travelModeAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    strTravelModeId = travelModeList.get(pos).mode_id;
                    txtTravelMode.setText(travelModeList.get(pos).travel_mode);
                    travelModeBottomList.hideDialog();
                }
            });
            travelTypeList = new ArrayList<>();
            travelTypeAdapter = new TravelTypeAdapter(this,(ArrayList<TravelType>) travelTypeList);
            travelTypeAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    strTravelTypeId = travelTypeList.get(pos).travelmode_type_id;
                    txtTravelType.setText(travelTypeList.get(pos).travelmode_type);
                    travelTypeBottomList.hideDialog();
                }
            });
            travelModeBottomList = new BottomSheetList(this,"Mode",travelModeAdapter,0);
            travelTypeBottomList = new BottomSheetList(this,"Type",travelTypeAdapter,0);

            getTypeList();
            getModeList();
        } catch (Exception e) {
            errorLog("initVariables","Exception " + e.getMessage());
        }
    }

    /**
     * Finds the distance and location views, then sets up gpsLocation with a listener that fills
     * the location and distance on each fix. It also uses any location already held by Utils, so
     * the screen can fill before the first callback.
     */
    private void initGpsLocation() {
        try {
            txtDistance = findViewById(R.id.id_actual_distance_txt);
            edtDistance = findViewById(R.id.id_distance_txt);
            txtDistanceEdit = findViewById(R.id.id_actual_distance_edit_txt);
            txtLocation = findViewById(R.id.id_location_txt);
            RelativeLayout getLocLayout = findViewById(R.id.id_location_layout);

            getLocLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gpsLocation.getCurrentLocation();
                }
            });
            gpsLocation = new GpsLocation(this);
            gpsLocation.requestLocation();
            gpsLocation.setLocSuccessListener(new LocSuccessListener() {
                @Override
                public void onSuccess(String lati, String longi, String place) {
                    try {
                            // A fix counts when either coordinate string is non-empty.
                            // txtDistanceEdit shows the return value of CalculationByDistance and
                            // txtDistance the same strDistance; getApiDistance may overwrite both
                            // later. edtDistance is hidden again, so a new fix leaves manual edit
                            // mode.
                            if (lati.trim().length() > 0 || longi.trim().length() > 0) {
                                latitude = lati;
                                longitude = longi;
                                strLocation = place;
                                txtLocation.setText(strLocation);
                                txtDistanceEdit.setText(CalculationByDistance());
                                txtDistance.setText(strDistance);
                                edtDistance.setVisibility(View.GONE);
                                txtDistance.setVisibility(View.VISIBLE);

                            }

                    } catch (Exception e) {
                        Log.e("initGpsLocation", "Exception In " + e.getMessage());
                    }

                }

                @Override
                public void onFailure() {

                }
            });
            gpsLocation.getCurrentLocation();
            // Uses the shared last known location so distance and place can show before the
            // listener fires. getOnlyAddress turns it into the displayed place text.
            if(Utils.getInstance().getGlobalLocation()!= null) {
                latitude = String.valueOf(Utils.getInstance().getGlobalLocation().getLatitude());
                longitude = String.valueOf(Utils.getInstance().getGlobalLocation().getLongitude());
                strLocation = gpsLocation.getOnlyAddress(Utils.getInstance().getGlobalLocation());
                txtLocation.setText(strLocation);
                txtDistanceEdit.setText(CalculationByDistance());
                txtDistance.setText(strDistance);
                edtDistance.setVisibility(View.GONE);
                txtDistance.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            errorLog("initGpsLocation","Exception " + e.getMessage());
        }
    }
    /**
     * Resolves a content URI to a file path through the media provider's DATA column. It expects
     * the query to return a cursor with at least one row. The cursor is closed in the finally
     * block on both success and exception.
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
     * Asks the server for the distance between the session check-in point and the current
     * coordinates. A successful body replaces strDistance and both labels, turns values above 500
     * into "0" as the local formula does, and sets bing_distance to 1. A failure only logs,
     * leaving the local result in place.
     */
    private void getApiDistance() {
        try {
            final String des1_lat = sessionLite.getCheckInLatitude();
            final String des1_lng = sessionLite.getCheckInLongitude();
            final String des2_lat = latitude;
            final String des2_lng = longitude;
            Call<DistanceResp> call = apiInterface.getDistance(des1_lat, des1_lng, des2_lat, des2_lng);
            call.enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {
                    if (response.isSuccessful()) {
                        DistanceResp distanceResp = response.body();
                        if (distanceResp != null) {
                            strDistance = distanceResp.distance;
                            double dDStance = Double.parseDouble(strDistance);
                            if (dDStance > 500) {
                                strDistance = "0";
                            }
                            txtDistanceEdit.setText(strDistance);
                            txtDistance.setText(strDistance);
                            bing_distance = 1;
                        }
                    }
                }

                @Override
                public void onFailure(Call<DistanceResp> call, Throwable t) {
                    Log.e(TAG, "getApiDistance " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getApiDistance " + e.getMessage());
        }
    }

    // ***  get Direct Distance with Geo-coordinates *** //
    public String CalculationByDistance() {
        // Haversine great-circle distance from the session check-in point to latitude and
        // longitude, using a 6371 km radius and rounded to two decimals. Example: check-in 10,76
        // and current 11,76 differ by 1 degree of latitude. Then a = sin²(0.00873) ≈ 0.0000762,
        // the central angle 2·asin(√a) ≈ 0.017453 rad, and the distance ≈ 111.19 km, so
        // strDistance becomes "111.19". It then starts getApiDistance, which may replace this
        // value later.
        try {
            // Reset first, so any early return or exception leaves "0" and the local-source flag.
            bing_distance = 0;
            strDistance = "0";
            final double VAR_EARTH_RADIUS = 6371; //KM
            double dPlaceLat = Double.parseDouble(sessionLite.getCheckInLatitude());
            double dPlaceLng = Double.parseDouble(sessionLite.getCheckInLongitude());
            // The distance stays "0" when the stored check-in latitude and longitude are both zero.
            // This treats an unset check-in point as no origin.
            if(dPlaceLat == 0 && dPlaceLng == 0) return strDistance;
            // A zero current position is also treated as no fix. A null or non-numeric latitude
            // throws, and the catch below returns "0".
            double dCurLat = Double.parseDouble(latitude);
            double dCurLng = Double.parseDouble(longitude);

            if(dCurLat == 0 && dCurLng == 0) return strDistance;
            double dLatDiff = Math.toRadians(dCurLat - dPlaceLat);
            double dLngDiff = Math.toRadians(dCurLng - dPlaceLng);
            double a = Math.sin(dLatDiff / 2) * Math.sin(dLatDiff / 2) +
                    Math.cos(Math.toRadians(dPlaceLat)) * Math.cos(Math.toRadians(dCurLat)) *
                            Math.sin(dLngDiff / 2) * Math.sin(dLngDiff / 2);
            double va = 2 * Math.asin(Math.sqrt(a));
            double distance = VAR_EARTH_RADIUS * va;
            // Formats to at most two decimals with US symbols, so the decimal point is '.' in any
            // device locale, then parses back. For example 3.14159 becomes 3.14, and
            // String.valueOf gives "3.14"; a whole 5 becomes "5.0".
            distance = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(distance));
            // Distances above 500 are reported as 0.
            if(distance > 500) distance = 0;
            strDistance = String.valueOf(distance);
            Log.e("strDistance", strDistance);
            // Reached only when both points are non-zero and parsing succeeded.
            getApiDistance();
        } catch (Exception e) {
            Log.e("strDistance", e.getMessage());
        }
        return strDistance;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onStart(){
        super.onStart();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    protected void onStop(){
        super.onStop();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 with RESULT_OK only shows a toast. It falls through to the checks
        // below, which ignore that code.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            Toast.makeText(this,"Location Service Enabled",Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String filePath = null;
            Bitmap bitmap = null;
            // Handles request 1 (the file chooser) and 4500 (the camera). Both paths get a bitmap,
            // shrink it when large, write it as JPEG at quality 55, show a 150×150 preview and
            // fill the fields getUploadingMethod reads. isUploaded becomes true only when all of
            // this finishes without an exception.
            if((requestCode == 1 && resultCode == RESULT_OK)
                    || (requestCode == 4500 && resultCode == RESULT_OK)) {
                // Cleared at the start, so a failed or unsupported pick does not leave an older
                // file marked for upload.
                isUploaded = false;
                if (requestCode == 1) {
                    Uri uri = data.getData();
                    // selectedfilename takes the part of the URI path after the first colon, at
                    // split index 1. A path without a colon throws, and the catch clears
                    // isUploaded. The bitmap is decoded from the resolved file path, so a
                    // non-image such as a PDF decodes to null and is rejected below.
                    selectedfilename = data.getData().getPath().split(":")[1];
                    filePath = FilePath.getPath(this, uri);
                    bitmap  = BitmapFactory.decodeFile(new File(filePath).getAbsolutePath());
                } else if (requestCode == 4500) {
                    // The camera returns the thumbnail bitmap in the data extra. The millisecond
                    // timestamp becomes the name, and filePath is set to ".png" only so the
                    // extension check below selects png.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    selectedfilename = String.valueOf(System.currentTimeMillis());
                    filePath = ".png";
                }
                if (bitmap == null) {
                    Toast.makeText(Checkout_summary_Activity.this,
                            "file format is not supported", Toast.LENGTH_SHORT).show();
                    return;
                }
                // rowBytes × height is the bitmap's pixel memory in bytes. Above the fixed
                // threshold, the bitmap is rescaled so its longer side is 612 pixels.
                if (bitmap.getRowBytes()* bitmap.getHeight() > 499392) {
                    bitmap = getResizedBitmap(bitmap, 612);
                }
                File file;
                // On versions above Android 10 the image goes into a new MediaStore entry under
                // Pictures. The output stream comes from the content resolver, and file points at
                // the provider's DATA path. On older versions it is a timestamped .jpg in the
                // app's external files directory.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    ContentResolver resolver1 = this.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis());
                    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,Environment.DIRECTORY_PICTURES
                            + File.separator + "TaldaLix");
                    Uri imageUri = resolver1.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    file = new File(getRealPathFromURI(this,imageUri));
                    try {
                        fileOutputStreamImgUpload = (FileOutputStream) resolver1.openOutputStream(imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.e("onActivityResult","A");
                } else {
                    Log.e("onActivityResult","B");
                    final File dir = new File(this.getExternalFilesDir(null).getAbsolutePath());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    file = new File(dir, System.currentTimeMillis() + ".jpg");
                }
                // Only the older branch, or a failed openOutputStream, reaches here with a null
                // stream.
                if (fileOutputStreamImgUpload == null) {
                    fileOutputStreamImgUpload = new FileOutputStream(file);
                }
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 55, fileOutputStreamImgUpload);
                } finally {
                    // The field is cleared before close, so the next result starts with no
                    // leftover stream even if close throws.
                    FileOutputStream stream = fileOutputStreamImgUpload;
                    fileOutputStreamImgUpload = null;
                    stream.close();
                }
                imgUploadFile.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, false));
                // file.length() is read after the stream is closed, so it is the size of the
                // compressed JPEG. The same bytes are Base64 encoded for the upload body.
                filesizestring = String.valueOf(file.length());
                fileencodedstring = encodetobase64(file);
                // The type comes from the path text, checked as png, then jpeg, then jpg. Any
                // other type only shows a toast.
                if (filePath.contains(".png") || filePath.contains(".PNG")) {
                    extstring = "png";
                } else if (filePath.contains(".jpeg") || filePath.contains(".JPEG")) {
                    extstring = "jpeg";
                } else if (filePath.contains(".jpg") || filePath.contains(".JPG")) {
                    extstring = "jpg";
                } else {
                    Toast.makeText(Checkout_summary_Activity.this,
                            "file format is not supported", Toast.LENGTH_SHORT).show();
                }
                currentdateandtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                // For camera shots selectedfilename is the capture time in milliseconds.
                attach_uiid = selectedfilename + "." + extstring;
                // originalname joins the base name, the session user name and the upload time with
                // underscores. attach_uiid is the base name with the extension.
                originalname = selectedfilename + "_" + sessionLite.getliteUsername() + "_" + currentdateandtime;
                isUploaded = true;
            }
        }
        catch (Exception e)
        {
            Log.e("onActivityResult", e.getMessage());
            isUploaded = false;
        }
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio, truncating the other
     * side. Example: 1600×1200 with 612 gives a ratio of 1.333, width 612 and height 459.
     * 1200×1600 gives height 612 and width 459. A square falls into the else branch and becomes
     * 612×612.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Fetches the company's allowance options for the expense dialog. On success both
     * allowancelist and the adapter get the response list. A failure only logs, leaving the picker
     * with its earlier rows.
     */
    private void getAllowanceList(){
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        Call<List<TravelAllowancelistResp>> call = apiInterface.getallowancelist(companyid);
        call.enqueue(new Callback<List<TravelAllowancelistResp>>() {
            @Override
            public void onResponse(Call<List<TravelAllowancelistResp>> call, Response<List<TravelAllowancelistResp>> response) {
                if (response.isSuccessful()) {
                    try {
                        allowancelist = response.body();
                        allowanceAdapter.setList(allowancelist);
                        allowanceAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        Log.e("getAllowanceList",e.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<List<TravelAllowancelistResp>> call, Throwable t) {
                Log.e("getAllowanceList","onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Replaces bottomSheetList with a fresh sheet on every call, so only the latest sheet can be
     * hidden through the field.
     */
    private void showBottomDialogue(String strHeading,RecyclerView.Adapter adapter){
        bottomSheetList = new BottomSheetList(this,strHeading,adapter,0);
        bottomSheetList.showDialog();
    }
    /**
     * Returns true until permissionFirstTime stores false for this permission name. The preference
     * file holds one boolean per permission string.
     */
    private boolean isPermissionFirstTime(Context context, String permission) {
        return context.getSharedPreferences("isexternalstoragepermissionfirsttime",MODE_PRIVATE).getBoolean(permission,true);
    }

    private  void permissionFirstTime(Context context, String permission, boolean isFirstTime) {
        context.getSharedPreferences("isexternalstoragepermissionfirsttime",MODE_PRIVATE).edit().putBoolean(permission,isFirstTime).apply();
    }
    /**
     * Camera counterpart of isPermissionFirstTime, reading a separate preference file, so the two
     * flags never affect each other.
     */
    private boolean isCameraPermissionFirstTime(Context context, String permission) {
        return context.getSharedPreferences("isCameraPermissionAskingFirstTime",MODE_PRIVATE).getBoolean(permission,true);
    }
    private  void cameraPermissionFirstTime(Context context, String permission, boolean isFirstTime) {
        context.getSharedPreferences("isCameraPermissionAskingFirstTime",MODE_PRIVATE).edit().putBoolean(permission,isFirstTime).apply();
    }

    /**
     * Opens the document picker with request code 1. The chooser offers Word, PDF and the listed
     * image types, but onActivityResult decodes the result as a bitmap, so only images get past
     * its null check.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimetypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/pdf",
                "image/jpg",
                "image/jpeg",
                "image/png",};

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads the whole file into memory and encodes it with Base64.DEFAULT, which inserts line
     * breaks. On a read error it returns an empty string. The encoded text is also written to the
     * debug log.
     */
    private String encodetobase64(File file){

        String base64 = "";
        try {
            byte[] bytes = FileUtils.readFileToByteArray(file);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("Encoded String: ", base64);
        return base64;
    }
    /**
     * Sends the prepared file as one MobileUploadMethodBody in a list. uploadPosition is fixed at
     * call time: the edited row, or expenselist.size() for the row updateExpense adds next. When
     * the returned filename has an extension, it is written into imageList and the row's
     * fileextensionname at that index; otherwise the row keeps its earlier value.
     */
    private void getUploadingMethod() {
        final int uploadPosition = isEdit ? getposition : expenselist.size();
        List<MobileUploadMethodBody> uploadMethodBodies= new ArrayList<>();
        MobileUploadMethodBody uploadMethodBody = new MobileUploadMethodBody();
        uploadMethodBody.attach_po_doc_id = "0";
        uploadMethodBody.company_id = Companyid;
        uploadMethodBody.attach_po_doc_uuid = attach_uiid;
        uploadMethodBody.uploaded_date = currentdateandtime;
        uploadMethodBody.status_id = "1";
        uploadMethodBody.type_id = "1";
        uploadMethodBody.orginal_name = originalname;
        uploadMethodBody.document_size = filesizestring;
        uploadMethodBody.data = fileencodedstring;
        uploadMethodBody.type = extstring;
        uploadMethodBodies.add(uploadMethodBody);
        String jsonString = new Gson().toJson(uploadMethodBodies);
        Log.e(TAG,"getUploadingMethod: "+jsonString);
        Call<MobileUploadMethodResp> call = apiInterface.getMobileUploadMethod(Companyid,Userid,uploadMethodBodies);
        call.enqueue(new Callback<MobileUploadMethodResp>() {
            @Override
            public void onResponse(Call<MobileUploadMethodResp> call, Response<MobileUploadMethodResp> response) {
                if (response.isSuccessful()) {
                    try {
                        String uploadedName = response.body().filename;
                        // Runs on any successful response, before the returned name is checked, so
                        // the name, size, encoded data and type are dropped either way.
                        clearUploadedFileData();
                        if(FilenameUtils.getExtension(uploadedName).length() > 0) {
                            Toast.makeText(Checkout_summary_Activity.this, "File Uploaded", Toast.LENGTH_SHORT).show();
                            imageList.set(uploadPosition, uploadedName);
                            expenselist.get(uploadPosition).fileextensionname = uploadedName;
                            extraexpenseadapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        Log.i(TAG, "getUploadingMethod: " + e.toString());
                    }
                }else {
                    Log.i(TAG, "getUploadingMethod: Not Success");
                }
            }
            @Override
            public void onFailure(Call<MobileUploadMethodResp> call, Throwable t) {
                // On a network failure the prepared fields remain set. btnadd has already cleared
                // isUploaded, so they are not sent again on their own.
                Toast.makeText(Checkout_summary_Activity.this, "Uploaded Failed", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "getUploadingMethod: Fail" + t.toString());
            }
        });
    }
    /**
     * attach_uiid and currentdateandtime are left unchanged; onActivityResult sets them again for
     * the next file.
     */
    private void clearUploadedFileData(){
        originalname = "";
        filesizestring = "";
        fileencodedstring = "";
        extstring = "";
    }

    /**
     * Applies the dialog to expenselist. Edit mode updates the row at getposition; its file
     * becomes getfilename when that has an extension, otherwise the name already in imageList for
     * that row. Add mode appends a new Expensebean and a matching imageList entry, so both lists
     * keep the same indexes. getfilename is reset after either path.
     */
    private void  updateExpense() {
        try {
            if (isEdit) {
                mode = txtmode.getText().toString();
                expense = edtextraexpense.getText().toString();
                expenselist.get(getposition).mode = mode;
                expenselist.get(getposition).expense = expense;
                if (getfilename != null && FilenameUtils.getExtension(getfilename).length() > 0) {
                    imageList.set(getposition,getfilename);
                    expenselist.get(getposition).fileextensionname = getfilename;
                } else {
                    expenselist.get(getposition).fileextensionname = imageList.get(getposition);
                }
                expenselist.get(getposition).allowanceid = allowanceid;
                expenselist.get(getposition).allowanceamount = allowanceamount;
                extraexpenseadapter.notifyDataSetChanged();
                getfilename = null;
            } else {
                mode = txtmode.getText().toString();
                // Looks up the amount field again from the dialog; it is the same view
                // initExtraExpenseDialog stored.
                edtextraexpense = extraexpensedialog.findViewById(R.id.id_edtextraexpense);
                filename = getfilename;
                expense = edtextraexpense.getText().toString();
                getallowanceid = allowanceid;
                getallowanceamount = allowanceamount;
                expensebean = new Expensebean(mode, expense, filename,getallowanceid,getallowanceamount);
                expenselist.add(expensebean);
                imageList.add(getfilename);
                // setAdapter runs on every add. The first add is what attaches the adapter to the
                // list view.
                recyclerviewexpense.setAdapter(extraexpenseadapter);
                extraexpenseadapter.notifyDataSetChanged();
                getfilename = null;
            }
        } catch (Exception e) {
            Log.e("updateExpense",e.getMessage());
        }
    }
    /**
     * PUTs all expense rows as one JSON array to Newdailyexpense. It is called from a new thread,
     * but it only builds the request and hands it to the Volley queue. The listeners below run on
     * the main thread.
     */
    private void saveDailyExpense() {
        final Date systemDate;
        systemDate = Calendar.getInstance().getTime();
        final String currentdateandtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(systemDate);
        String function = "Newdailyexpense";
        String base_url = Config.LITE_URL_DEFAULT + function;
        Log.e("saveDailyExpense",base_url);
       StringRequest strReq = new StringRequest(Request.Method.PUT, base_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeWindow();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Checkout_summary_Activity.this, "Save Failed", Toast.LENGTH_SHORT).show();
                closeWindow();
            }
        }) {
            // Returning null means no form parameters are sent; getBody supplies the whole
            // payload.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return null;
            }
            @Override
            public byte[] getBody() {
                // Volley calls getBody on its network thread, and it rebuilds the array from
                // expenselist each time. Each row's allowance_amount is the typed expense, or the
                // allowance's own amount when expense is null. comments is the single check-out
                // comment shared by all rows. A JSON error stops filling at that row, and whatever
                // was built is still sent.
                expensearray = new JSONArray();
                try {
                    for (int i = 0; i < expenselist.size(); i++) {
                        expenseobject = new JSONObject();
                        expenseobject.put("expense_id", "");
                        expenseobject.put("company_id", Companyid);
                        expenseobject.put("user_id", Userid);
                        if(expenselist.get(i).expense == null){
                            expenseobject.put("allowance_amount", expenselist.get(i).allowanceamount);
                        }else{
                            expenseobject.put("allowance_amount", expenselist.get(i).expense);
                        }
                        expenseobject.put("comments", commentedit.getText().toString());
                        expenseobject.put("allowance_id", expenselist.get(i).allowanceid);
                        expenseobject.put("uploads", expenselist.get(i).fileextensionname);
                        expenseobject.put("created_date", currentdateandtime);
                        expenseobject.put("status_id", "1");
                        expensearray.put(i, expenseobject);
                    }

                } catch (JSONException e) {
                    Log.d("JSONException", e.getMessage());
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
                Log.e("expenseBody:   ", expensearray.toString());
                return expensearray.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Added to the shared app request queue with no retry policy set, so Volley defaults
        // apply.
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Fills two spinners from Volley GET calls. Each list starts with a Select placeholder, so
     * spinner position p is JSON index p-1. After the type list loads, the selection moves to
     * index 1, the first server row. After the mode list loads, it moves to index 3, the third
     * server row.
     */
    private void loadSpinnerData() {
        try {
            int ncompanyid = sessionLite.getliteCompanyid();
            // Spinner Drop down elements
            visitmodelist = new ArrayList<String>();
            visittypelist = new ArrayList<String>();
            visitmodelist.add("Select");
            visittypelist.add("Select");
            Log.e("visti type", Config.LITE_URL_DEFAULT + "GetTravelModeType/" + ncompanyid);
            StringRequest strReq = new StringRequest(Request.Method.GET, Config.LITE_URL_ANTONY + "GetTravelModeType/" + ncompanyid, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        typejsonArray = new JSONArray(response);
                        for (int i = 0; i < typejsonArray.length(); i++) {
                            typejsonObject = typejsonArray.getJSONObject(i);
                            String visitmodename1 = typejsonObject.getString("travelmode_type");
                            visittypelist.add(visitmodename1);
                        }
                        visittypeadapter = new ArrayAdapter<String>(getApplicationContext(),
                                R.layout.spinner_item, visittypelist);
                        visittypespinner.setAdapter(visittypeadapter);
                        visittypespinner.setSelection(1);
                    } catch (JSONException e) {
                        // A malformed response hides the loading indicator and shows the parse
                        // message. The spinner keeps only its placeholder.
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                "Error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                }
            }) {
                // Null params and a null body make this a plain GET with no payload.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return null;
                }

                @Override
                public byte[] getBody() {
                    return null;
                }
            };
            AppController.getInstance().addToRequestQueue(strReq);

            Log.e("visti mode", Config.LITE_URL_ANTONY+"getTravelModeList/"+ncompanyid);
            StringRequest strReq1 = new StringRequest(Request.Method.GET,Config.LITE_URL_ANTONY+"getTravelModeList/"+ncompanyid, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response)  {
                    try {
                        modejsonArray = new JSONArray(response);
                        for(int i=0;i<modejsonArray.length();i++){
                            modejsonObject = modejsonArray.getJSONObject(i);
                            String visitmodemame2 = modejsonObject.getString("travel_mode");
                            visitmodelist.add(visitmodemame2);
                            Log.e("Mode",modejsonObject.getString("travel_mode"));
                        }
                        visitmodeadapter = new ArrayAdapter<String>(getApplicationContext(),
                                R.layout.spinner_item, visitmodelist);
                        visitmodeSpinner.setAdapter(visitmodeadapter);
                        visitmodeSpinner.setSelection(3);
                    } catch (JSONException e) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                "Error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            },new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return null;
                }

                @Override
                public byte[] getBody() {
                    return null;
                }
            };
            AppController.getInstance().addToRequestQueue(strReq1);


            visitmodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The name is read from the current selection. The id is looked up only
                        // for rows other than the placeholder, so choosing Select keeps the
                        // previous id.
                        visitmodename = visitmodeSpinner.getItemAtPosition(visitmodeSpinner.getSelectedItemPosition()).toString();
                        if(position != 0){
                            try {
                                visitmodeid = modejsonArray.getJSONObject(position - 1).getString("mode_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("visitmodeSpinner",e.getMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    visitmodeid = "";
                }
            });

            visittypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    visittypename = visittypespinner.getItemAtPosition(visittypespinner.getSelectedItemPosition()).toString();
                    if(position != 0){
                        try {
                            visittypeid = typejsonArray.getJSONObject(position - 1).getString("travelmode_type_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.e("visitmodeSpinner",e.getMessage());
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    visittypeid = "";
                }
            });
        } catch (Exception e) {
            errorLog("loadSpinnerData","Exception " + e.getMessage());
        }
    }

    /**
     * Loads the travel modes into the mode bottom sheet and preselects the first one, setting
     * strTravelModeId and its label. An empty list or a failed call keeps the "0" id and whatever
     * the label showed.
     */
    private void getModeList() {
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        Call<List<TravelMode>> call = apiInterface.getTravelModeList(companyid);
        call.enqueue(new Callback<List<TravelMode>>() {
            @Override
            public void onResponse(Call<List<TravelMode>> call, Response<List<TravelMode>> response) {
                if (response.isSuccessful()) {
                    try {
                        travelModeList = response.body();
                        travelModeAdapter.setTravelModeList(travelModeList);
                        travelModeAdapter.notifyDataSetChanged();
                        if(travelModeList.size() > 0){
                            txtTravelMode.setText(travelModeList.get(0).travel_mode);
                            strTravelModeId = travelModeList.get(0).mode_id;
                        }
                    } catch (Exception e) {
                        errorLog("getModeList","Exception " + e.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<List<TravelMode>> call, Throwable t) {
            }
        });
    }
    /**
     * Loads the travel types into the type bottom sheet and preselects the first one, setting
     * strTravelTypeId and its label. An empty list or a failed call keeps the "0" id.
     */
    private void getTypeList(){
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        Call<List<TravelType>> call = apiInterface.getTravelTypeList(companyid);
        call.enqueue(new Callback<List<TravelType>>() {
            @Override
            public void onResponse(Call<List<TravelType>> call, Response<List<TravelType>> response) {
                if (response.isSuccessful()) {
                    try {
                        travelTypeList = response.body();
                        travelTypeAdapter.setTravelTypeList(travelTypeList);
                        travelTypeAdapter.notifyDataSetChanged();
                        if(travelTypeList.size() > 0){
                            txtTravelType.setText(travelTypeList.get(0).travelmode_type);
                            strTravelTypeId = travelTypeList.get(0).travelmode_type_id;
                        }
                    } catch (Exception e) {
                        errorLog("getModeList","Exception " + e.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<List<TravelType>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the check-out record from the session ids, the chosen travel mode and type, the
     * comment, check type, current position, place, both distances and bing_distance, then posts
     * it with Retrofit. Only a response whose credencial is "success" counts. Every other outcome
     * hides the indicator and clears isButtonClicked so the user can retry.
     */
    public void sendActivitySummary() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        final Date systemDate;
        systemDate = Calendar.getInstance().getTime();
        final String currentdateandtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(systemDate);
        UpdateCheckInBody body = new UpdateCheckInBody();
        body.company_id = sessionLite.getliteCompanyid();
        body.client_id = client_id;
        body.user_id = sessionLite.getliteUserid();
        body.visit_type_id = strTravelTypeId;
        // system_date_time is sent empty; actual_date_time carries the device time formatted as
        // yyyy-MM-dd HH:mm:ss.
        body.system_date_time = "";
        body.visit_mode_id = strTravelModeId;
        body.actual_date_time = currentdateandtime;
        body.comments = commentedit.getText().toString();
        body.check_type_id = check_type_id;
        body.lat = latitude;
        body.lng = longitude;
        body.status_id = 1;
        body.location = strLocation;
        // extra_expense is the session's distance value formatted to at most two decimals. For
        // example "7.456" becomes "7.46" and "12" stays "12".
        String strExtraExpense = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(sessionLite.getDistance()));
        body.extra_expense = strExtraExpense;
        body.actual_distance = strDistance;
        // edited_distance is whatever edtDistance shows. The pencil seeds it with strDistance;
        // otherwise it keeps what it held before.
        body.edited_distance = edtDistance.getText().toString();
        body.checkinout_uid = "0";
        body.is_bing_distance = bing_distance;

        Call<UpdateCheckInResp> call = apiInterface.updateCheckInAdvanced(body);
        call.enqueue(new Callback<UpdateCheckInResp>() {
            @Override
            public void onResponse(Call<UpdateCheckInResp> call, Response<UpdateCheckInResp> response) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        // A null body throws into the catch below, which frees the button like any
                        // other non-success.
                        if (response.body().credencial.equals("success")) {
                            // On success the session distance and check-in uid reset to "0". The
                            // matching check-in flag is cleared and its travel status code stored.
                            // The current point becomes the new check-in point for the next
                            // distance calculation.
                            sessionLite.setDistance("0");
                            sessionLite.setCheckInUid("0");
                            // An empty check_type_id matches neither branch, so no check-in flag
                            // or travel status changes.
                            if (check_type_id.equals("4")) {
                                Toast.makeText(Checkout_summary_Activity.this, "Checked Out (General)", Toast.LENGTH_SHORT).show();
                                sessionLite.setgeneralcheckin(false);
                                sessionLite.setTravelStatus(22);
                            } else if (check_type_id.equals("6")) {
                                Toast.makeText(Checkout_summary_Activity.this, "Checked Out (Client)", Toast.LENGTH_SHORT).show();
                                sessionLite.setClientcheckedin(false);
                                sessionLite.setTravelStatus(33);
                            }
                            sessionLite.setCheckInLatitude(latitude);
                            sessionLite.setCheckInLongitude(longitude);
                            sessionLite.setCheckInLocation(strLocation);
                            avLoadingIndicatorView.setVisibility(View.GONE);
                            // The to-do is closed only when the check-in started from a to-do. The
                            // flag is cleared right after queuing, so it applies once.
                            if(sessionLite.isCheckInFromToDo()){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateToDoStatus();
                                    }
                                });
                                sessionLite.setCheckInFromToDo(false);
                            }
                            // The screen closes only after the expense PUT answers, with success
                            // or error (an error is shown first). With no expenses it closes
                            // right away.
                            if(expenselist.size() > 0) {
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveDailyExpense();
                                    }
                                });
                                thread.start();
                            }else {
                                closeWindow();
                            }
                        } else {
                            isButtonClicked = false;
                        }
                    } else {
                        isButtonClicked = false;
                    }
                } catch (Exception e) {
                    Log.e("sendActivitySummary",e.getMessage());
                    isButtonClicked = false;
                }
            }

            @Override
            public void onFailure(Call<UpdateCheckInResp> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                isButtonClicked = false;
            }
        });
    }
    private void closeWindow() {
        onBackPressed();
    }
    private void updateToDoStatus() {
        try {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);

            // Each field is read through Utils.getInstance().getToDoListResp(). If that is null,
            // the read throws and the outer catch only logs, so this path does not close the
            // screen.
            final String todo_master_id = Utils.getInstance().getToDoListResp().todo_master_id;
            final String todo_type_id = Utils.getInstance().getToDoListResp().todo_type_id;
            final String type_name = Utils.getInstance().getToDoListResp().type_name;
            final String client_id = Utils.getInstance().getToDoListResp().client_id;
            final String client_name = Utils.getInstance().getToDoListResp().client_name;
            final String prority_id = Utils.getInstance().getToDoListResp().prority_id;
            final String title = Utils.getInstance().getToDoListResp().title;

            final String todo_datetime = Utils.getInstance().getToDoListResp().todo_datetime;
            final String todo_mode_id = Utils.getInstance().getToDoListResp().todo_mode_id;
            final String mode_name = Utils.getInstance().getToDoListResp().mode_name;
            final String assigned_user_id = Utils.getInstance().getToDoListResp().assigned_user_id;
            final String full_name = Utils.getInstance().getToDoListResp().full_name;

            final String comment = commentedit.getText().toString();
            final String company_id = Utils.getInstance().getToDoListResp().company_id;
            final String status_id = Utils.getInstance().getToDoListResp().status_id;
            final String created_user_id = Utils.getInstance().getToDoListResp().created_user_id;
            final String created_date = Utils.getInstance().getToDoListResp().created_date;
            final String updated_user_id = Utils.getInstance().getToDoListResp().updated_user_id;
            final String updated_date = Utils.getInstance().getToDoListResp().updated_date;

            String function = "TodoUpdate/"+ sessionLite.getliteCompanyid() + "/" + sessionLite.getliteUserid();
            String base_url = Config.LITE_URL_DEFAULT + function;
            StringRequest strReq = new StringRequest(Request.Method.PUT, base_url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    // closeWindow runs before the body is parsed, so parse errors only show a
                    // toast or log.
                    closeWindow();
                    try {
                        JSONObject jsonObject;
                        if (!response.isEmpty()) {
                            jsonObject = new JSONObject(response);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(),
                                "jsonError: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e("updatetodo",e.getMessage());
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    closeWindow();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return null;
                }
                @Override
                public byte[] getBody() {
                    try {
                        JSONArray arr = new JSONArray();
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
                        todolistobject.put("todo_status_id","3");
                        todolistobject.put("status_name","Close");

                        todolistobject.put("comments", comment);
                        todolistobject.put("company_id", company_id);
                        todolistobject.put("status_id", status_id);

                        todolistobject.put("created_user_id", created_user_id);
                        todolistobject.put("created_date", created_date);
                        todolistobject.put("updated_user_id", updated_user_id);
                        todolistobject.put("updated_date", updated_date);
                        todolistobject.put("updated_user_id", updated_user_id);

                        todolistobject.put("assigned_users", arr);

                        //Voice
                        try {
                            // With an empty outputfile, duration and record_1 keep their current
                            // values, which are empty strings from the field declarations.
                            if(outputfile.length()>0){
                                File  Voicefilename = new File(outputfile);
                                voice = voicetoString(Voicefilename);
                                duration = getDuration(outputfile);
                            }
                        } catch (Exception e) {
                            Log.e("vDuration",e.getMessage());
                        }


                        todolistobject.put("duration", duration);
                        todolistobject.put("record_1", voice);


                    } catch (JSONException e) {
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        Log.e("JsonException",e.toString());
                    }catch (Exception e){
                        Log.e("updatetodo",e.getMessage());
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                    // If building fails partway, the partly filled object is still sent.
                    return todolistobject.toString().getBytes(StandardCharsets.UTF_8);
                }
            };
            // Allows 60 seconds per attempt, with Volley's default retry count and backoff
            // multiplier.
            strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            Log.e("updateToDo",e.getMessage());
        }
    }
    /**
     * Same Base64 encoding as encodetobase64 without logging the result. It returns an empty
     * string when the file cannot be read.
     */
    private String voicetoString(File file) {
        String base64 = "";
        try {
            byte[] bytes = FileUtils.readFileToByteArray(file);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            Log.e("Encoded String: ",e.getMessage());
        }
        return base64;
    }
    //Get Duration
    private String getDuration(String strFile) {
        // Reads the track length in milliseconds from the file's metadata and keeps only the
        // seconds within the last minute. For 75,500 ms, 75500 % 60000 = 15500, and 15500 / 1000 =
        // 15, so the result is "15". On any exception it returns "0" and reports through errorLog.
        String strDuration = "0";
        try {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(strFile);
            final String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            final long timeInMilli = Long.parseLong(time);
            final long duration = timeInMilli % 60000 / 1000;
            strDuration = String.valueOf(duration);
            retriever.release();
        } catch (Exception e) {
            errorLog("getDuration","Exception " + e.getMessage());
        }
        return  strDuration;
    }

    /**
     * Checks only the GPS provider; network-based location being on does not count.
     */
    public boolean checkGPSConnection(){
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }
    /**
     * Posts the module and message with the session company and user names to the logging
     * endpoint, and logs the JSON locally. The response is ignored apart from a log line. Any
     * exception here is caught, so reporting never throws into the caller.
     */
    private void errorLog(final String strModule, String strMsg) {
        try {
            LogErrorBody logErrorBody = new LogErrorBody();
            logErrorBody.company = sessionLite.getliteCompanyName();
            logErrorBody.username = sessionLite.getliteuserfullname();
            logErrorBody.module = strModule;
            logErrorBody.message = strMsg;
            Gson gson = new Gson();
            String body = gson.toJson(logErrorBody);
            Log.e(TAG,"body - " + body);
            Call<JsonElement> call = apiInterface.logError(logErrorBody);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.e(TAG,"errorLog  Response");
                }
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.e(TAG,"errorLog onFailure " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG,"errorLog " + e.getMessage());
        }
    }
    private void initRecoding(){

    }
}
