package com.taldalix.msplsyn.OrderEnquiry;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.ClientDtl;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.OnCompleteListener;
import com.taldalix.msplsyn.Utility.RecordingHelper;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderEnquiryAddActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener{

    private static final String TAG = "OrderEnquiryAddActivity";

    private SessionLite sessionLite;

    private RecordingHelper recordingHelper;
    private String activity;
    private Dialog recordaudiodialog;
    private LinearLayout recordlinearlayout;
    private ImageView recordmicrophone;
    private FileOutputStream recordedFileOutputStream;
    private ContentResolver recodedContentResolver;
    private ContentValues recodedContentValues;
    private Uri recordedUri;
    private String currentdatetime;
    private String voiceclippath;
    private String filename;
    private boolean voicecommentadded;
    private boolean isEdit;
    private String mVoiceFIleName;
    private String mVoiceFileName;
    private String Clientid;
    private EditText edclientname;
    private EditText edprimaryphonenumber;

    private TextView assignedUserSpinnerTextView;
    private TextView statusSpinnerTextView;

    private String Loggeduserid;
    private AVLoadingIndicatorView progressBar;

    private String assigneduserid_spinner;
    private String enquirystatusid_spinner;
    private String enquirystatus_masterid_spinner;
    private ArrayList<String> statusList;
    private List<ServiceStatusListResp> statusRespList;

    private List<AssignedUsers> assignedUsersList;

    private ConstraintLayout constraintLayout;

    private EnquiryAssignedUserAdapter enquiryAssignedUserAdapter;
    private ServiceStatusAdapter bottomSheetStatusAdapter;
    private String statusurl;

    String[] audiopermissionsRequired = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Example: with 29400 ms left, integer division shows "29".
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(30000, 1000) {
        public void onTick(long millisUntilFinished) {
            countdowntextview.setText("" + String.valueOf(millisUntilFinished / 1000));
        }
        public void onFinish() {
        }
    };
    private LinearLayout playaudiolinearlayout;
    private TextView countdowntextview;
    private String seconds;
    private String strTrack;

    private void getAssignedUsers(){
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        String userid = String.valueOf(sessionLite.getliteUserid());

        // The "enquiry" argument selects which assignee list the server returns.
        Call<List<AssignedUsers>> getlightuserlist = apiInterface.getAssignedUsers(companyid,userid,"enquiry");

        getlightuserlist.enqueue(new Callback<List<AssignedUsers>>() {
            @Override
            public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {

                // Only a new enquiry, or an edit whose assignee field is still blank, falls back
                // to the logged-in user. An edit that already shows an assignee keeps it, because
                // this response may arrive after the form was filled.
                if(!isEdit || assignedUserSpinnerTextView.getText().toString().trim().length()==0) {
                    assigneduserid_spinner = Loggeduserid;
                    assignedUserSpinnerTextView.setText(sessionLite.getliteuserfullname());
                }
                assignedUsersList = response.body();
                enquiryAssignedUserAdapter.setList(assignedUsersList);
                enquiryAssignedUserAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                Log.e("getAssignedUsers",t.getMessage());
            }
        });
    }

    private void getStatus() {

        progressBar.setVisibility(View.VISIBLE);

        statusList = new ArrayList<>();
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        String activityid="1";

        Call<List<ServiceStatusListResp>> statuslist = apiInterface.getStatus(companyid,activityid,statusurl);

        statuslist.enqueue(new Callback<List<ServiceStatusListResp>>() {
            @Override
            public void onResponse(Call<List<ServiceStatusListResp>> call, Response<List<ServiceStatusListResp>> response) {
                if (response.isSuccessful()) {

                    // Same rule as for the assignee. A new or blank status is reset to the
                    // "Select" placeholder with both ids "0", and a prefilled edit status is left
                    // alone.
                    if(!isEdit || statusSpinnerTextView.getText().toString().trim().length()==0) {
                        enquirystatusid_spinner = "0";
                        enquirystatus_masterid_spinner = "0";
                        statusSpinnerTextView.setText("Select");
                    }

                    // The adapter gets whatever list the body holds. Both spinners are filled from
                    // the server on every call, so a later call replaces the earlier list.
                    statusRespList = response.body();

                    bottomSheetStatusAdapter.setList(statusRespList);
                    bottomSheetStatusAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<List<ServiceStatusListResp>> call, Throwable t) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // This runs again after every invalidateOptionsMenu(), so each menu rebuild creates a
        // fresh RecordingHelper. The completion listener is attached on the menu tap, after the
        // rebuild, so it is always set on the current helper.
        recordingHelper = new RecordingHelper(this);

        // Which menu is shown depends on whether a voice comment exists. Setting voicecommentadded
        // and calling invalidateOptionsMenu() switches between the two menus.
        if(voicecommentadded){
            getMenuInflater().inflate(R.menu.add_new_enquiry_menu_voiceadded, menu);
        }else{
            getMenuInflater().inflate(R.menu.add_new_enquiry_menu_addvoice, menu);
        }

        // return true so that the menu pop up is opened
        return true;
    }

    /**
     * Returns false while the request (code 11) is still pending, so the caller does nothing on
     * this tap. The user has to tap again once the permission is granted.
     */
    public boolean checkExternalStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO},
                        11);
                return false;
            } else {
                // Permission has already been granted
                return true;
            }
        } else {
            // Handle legacy case where permission is granted at install time
            return true;
        }
    }
    public boolean checkRecordingPermission() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 12);
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            validateFields();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if(id == R.id.uploadvoicemenu_id){
            // The && short-circuits. If storage permission is missing, only that request (which
            // also asks for RECORD_AUDIO) is made, and checkRecordingPermission() is not reached
            // on this tap.
            if(checkExternalStoragePermission() && checkRecordingPermission()) {
                recordingHelper.setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(boolean bType, String strFileName, String byteCode, String strSeconds) {
                        // bType says whether a clip now exists and drives which menu is shown.
                        // Note the storage: byteCode goes into mVoiceFIleName and strFileName into
                        // mVoiceFileName.
                        voicecommentadded = bType;
                        mVoiceFIleName = byteCode;
                        mVoiceFileName = strFileName;

                        seconds = strSeconds;

                        // Rebuilds the menu so the icon reflects the new voice-comment state.
                        invalidateOptionsMenu();
                    }
                });
                // Passes the current state so the helper knows whether a clip already exists and
                // which file it is.
                recordingHelper.showRecodingDialog(voicecommentadded, mVoiceFileName);
            }

        } else if(id == 3455){

            try {

                if (ContextCompat.checkSelfPermission(this, audiopermissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, audiopermissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, audiopermissionsRequired[2]) == PackageManager.PERMISSION_GRANTED) {

                    // strTrack marks how far this block got. The catch below logs it, so an error
                    // report shows which step threw.
                    strTrack = "1";
                    if (voicecommentadded) {

                        // With a clip already recorded, the dialog opens in playback mode and
                        // cannot be dismissed by back or an outside tap.
                        strTrack = "2";
                        recordaudiodialog.setCancelable(false);
                        strTrack = "3";
                        playaudiolinearlayout.setVisibility(View.VISIBLE);
                        recordlinearlayout.setVisibility(View.GONE);

                        recordaudiodialog.show();

                        strTrack = "4";
                    } else {

                        strTrack = "5";
                        recordaudiodialog.setCancelable(true);
                        strTrack = "6";
                        playaudiolinearlayout.setVisibility(View.GONE);
                        recordlinearlayout.setVisibility(View.VISIBLE);
                        strTrack = "7";
                        {
                            // Recording is push-to-talk. ACTION_DOWN starts it and ACTION_UP stops
                            // it.
                            recordmicrophone.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    try {

                                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                                            // SDK above 29 (Android 11+) writes through MediaStore
                                            // into Music/TaldaLix and keeps an open stream to the
                                            // new entry. Older versions write a plain file in the
                                            // app's external files directory, named with
                                            // currentdatetime.
                                            if (android.os.Build.VERSION.SDK_INT > 29) {
                                                recodedContentResolver = getContentResolver();
                                                recodedContentValues = new ContentValues();
                                                recodedContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "smart");
                                                recodedContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");

                                                strTrack = "8";

                                                recodedContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + "TaldaLix");

                                                strTrack = "9";

                                                recordedUri = recodedContentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, recodedContentValues);

                                                strTrack = "10";

                                                voiceclippath = getRealPathFromURI(OrderEnquiryAddActivity.this, recordedUri);

                                                try {
                                                    // The cast assumes the resolver returns a
                                                    // FileOutputStream. Any other stream type throws
                                                    // ClassCastException, which is caught by the outer
                                                    // handler rather than here.
                                                    recordedFileOutputStream = (FileOutputStream) recodedContentResolver.openOutputStream(recordedUri);

                                                    strTrack = "100";

                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }

                                                strTrack = "11";
                                            } else {

                                                voiceclippath = getExternalFilesDir(null).getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                                                strTrack = "111";
                                            }

                                            strTrack = "12";

                                            // filename and voiceclippath point at the same target
                                            // once recording starts.
                                            filename = voiceclippath;

                                            // The countdown runs for 30 s with one-second ticks.
                                            // onFinish does nothing, so the timer does not end
                                            // recording; only ACTION_UP does.
                                            mCountDownTimer.start();
                                            Toast.makeText(OrderEnquiryAddActivity.this, "Recording started", Toast.LENGTH_SHORT).show();

                                            startRecording();
                                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                                            // Resets the visible countdown to its full 30 seconds
                                            // for the next press.
                                            countdowntextview.setText("30");
                                            mCountDownTimer.cancel();

                                            Toast.makeText(OrderEnquiryAddActivity.this, "Recording stopped", Toast.LENGTH_SHORT).show();

                                            stopRecording();

                                            // Once stopped, the clip counts as added. The dialog
                                            // becomes non-cancelable and switches to playback,
                                            // matching the voice-added branch above.
                                            voicecommentadded = true;

                                            recordaudiodialog.setCancelable(false);
                                            recordlinearlayout.setVisibility(View.GONE);
                                            playaudiolinearlayout.setVisibility(View.VISIBLE);


                                        }
                                    } catch (Exception e) {

                                        errorLogs(TAG, "recordmicrophone", e.getMessage());
                                    }

                                    // Consuming every event keeps this view receiving the
                                    // ACTION_UP that stops the recording.
                                    return true;
                                }
                            });

                        }
                        recordaudiodialog.show();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[1])
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[2])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please grant these permissions to continue");
                    builder.setTitle("Permissions Needed");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(OrderEnquiryAddActivity.this, audiopermissionsRequired, 465);
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } else {
                    // The first refusal path asks once and records that it has asked. Later, with
                    // no rationale offered, the user is sent to settings, since the system will
                    // not show the dialog again.
                    if (isaskingvoicepermissionforthefirsttime(this, audiopermissionsRequired[0])) {
                        ActivityCompat.requestPermissions(this, audiopermissionsRequired, 465);

                        firsttimeaskingvoicepermission(this, audiopermissionsRequired[0], false);
                    } else {
                        Toast.makeText(this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                // Any failure in this block is logged with the last strTrack marker reached.
                errorLogs(TAG, strTrack + " uploadvoicemenu ", e.getMessage());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void deleteAudioFileAndroidQ(String filename2) {
        try {
            // The file is scanned first to get its MediaStore Uri, and the delete goes through the
            // resolver with that Uri. The delete happens asynchronously in the callback, not
            // before this method returns.
            MediaScannerConnection.scanFile(this,
                    new String[]{filename2},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            getContentResolver().delete(uri, null, null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMobileExistency() {
        progressBar.setVisibility(View.VISIBLE);
        String companyid = String.valueOf(sessionLite.getliteCompanyid());
        // The raw text is sent without trimming or validation.
        String phnumber = edprimaryphonenumber.getText().toString();
        Call<List<ClientDtl>> getLocWithInLat = apiInterface.getMobileExistency(phnumber,"6", companyid);
        getLocWithInLat.enqueue(new Callback<List<ClientDtl>>() {
            @Override
            public void onResponse(Call<List<ClientDtl>> call, Response<List<ClientDtl>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    // Only the first matching client is used. An empty list means the number is
                    // new, and nothing changes.
                    if(response.body().size()>0) {
                        ClientDtl lcclientdtl = response.body().get(0);

                        String strmachineid = "Client name "+lcclientdtl.client_name+" already exists with this number.";

                        // The existing client's name and id are applied at once. The Snackbar's OK
                        // only sets the same id again and clears the phone field's error.
                        edclientname.setText(lcclientdtl.client_name);
                        Clientid= lcclientdtl.client_id;
                        hideKeyboard(OrderEnquiryAddActivity.this);

                        Snackbar snackbar = Snackbar
                                .make(constraintLayout, strmachineid, Snackbar.LENGTH_LONG);

                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Clientid = lcclientdtl.client_id;
                                edprimaryphonenumber.setError(null);
                            }
                        });

                        // Changing action text color
                        snackbar.setActionTextColor(Color.YELLOW);

                        // 10000 ms overrides LENGTH_LONG so the message stays long enough to read
                        // and act on.
                        snackbar.setDuration(10000);

                        snackbar.show();

                    }

                }
            }

            @Override
            public void onFailure(Call<List<ClientDtl>> call, Throwable t) {
                // On network failure the spinner is hidden and the form is left unchanged.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
