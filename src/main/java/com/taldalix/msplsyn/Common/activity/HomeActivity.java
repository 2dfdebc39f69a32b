/*
 * Runs the main screen of a field CRM app. It refreshes the user's profile from the server, builds
 * a tile grid and a drawer menu from the profile's flags, shows dashboard counts that drill into
 * list screens, and sends on-duty, off-duty and general check-in events. The refresh starts in
 * onCreateOptionsMenu and goes through getFirebaseToken and getMobileUserLogin, because its
 * handlers need the duty switch and the check-in items created there. Duty actions set
 * check_type_id and a flag, then request a location fix. The one GpsLocation listener then fills
 * the stop dialog or calls sendActivitySummary, and state is shared through SessionLite and the
 * Utils singleton.
 */
package com.taldalix.msplsyn.Common.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.CallTracking.Activity.CallListUsersActivity;
import com.taldalix.msplsyn.CallTracking.Activity.CallLogActivity;
import com.taldalix.msplsyn.CallTracking.Activity.OnlineCallListActivity;
import com.taldalix.msplsyn.CallTracking.CallLogToDb;
import com.taldalix.msplsyn.CallTracking.CallReceiverSmart;
import com.taldalix.msplsyn.Client.Activity.Checkout_summary_Activity;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.Adapters.ExpandableDrawerAdapter;
import com.taldalix.msplsyn.Common.Adapters.MainMenuAdapter;
import com.taldalix.msplsyn.Common.Model.DistanceResp;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Model.LoginResponse;
import com.taldalix.msplsyn.Common.Model.MainMenuItems;
import com.taldalix.msplsyn.Common.Model.ReportersBody;
import com.taldalix.msplsyn.Common.Model.ReportsListResp;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccessListener;
import com.taldalix.msplsyn.Common.recyclerview.ClickListenerExpandableListView;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.Fragment.SuperAdminFr;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardBody;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrilCountClientListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountEnquiryListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountServiceListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountTodoListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountVisitListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardResp;
import com.taldalix.msplsyn.NewDesigns.PerformanceActivity;
import com.taldalix.msplsyn.Notification.activity.NotificationbroadcastActivity;
import com.taldalix.msplsyn.Notification.activity.NotificationsActivity;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Activity.ExpectedClosureListActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.PMSListActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceListActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.UserReportActivity;
import com.taldalix.msplsyn.OrderEnquiry.StockActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Activities.ChartsMainActivity;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Activities.SalesDashBoardListActivity;
import com.taldalix.msplsyn.Reports.activity.DailyUserReportActivity;
import com.taldalix.msplsyn.Reports.activity.UserPerformanceReportActivity;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.taldalix.msplsyn.TravelLog.AddleaveActivity;
import com.taldalix.msplsyn.TravelLog.AttendanceActivity;
import com.taldalix.msplsyn.TravelLog.TravelLogBody;
import com.taldalix.msplsyn.TravelLog.TravelLogResp;
import com.taldalix.msplsyn.TravelLog.Travellogactivity;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.LocationServiceA;
import com.taldalix.msplsyn.Utility.Utils;
import com.taldalix.msplsyn.Visit.Activities.VisitActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits apiInterface, checkInternetConnection, checkCallPermission and checkLocPermission from
 * BaseActivity. Every server call here goes through that inherited apiInterface, with asynchronous
 * Retrofit callbacks.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Used as the log tag and as the prefix of every module name that errorLog sends, so
     * server-side error entries from this screen start with the class's simple name.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    private static final long MIN_DISTANCE_CHANGE = 10L;
    private static final long MIN_TIME_BW_UPDATES = 60000L;
    /**
     * latitude and longitude hold the last fix as strings. The GpsLocation success callback writes
     * them, or findCurrentLocation sets them to "0.0" when GPS tracking is off, and strLocation
     * holds the matching address. sendActivitySummary and CalculationByDistance read them, so they
     * must be filled before either runs.
     */
    private String latitude, longitude, accuracy, speed, bearing, actualaddress, strLocation;
    private AVLoadingIndicatorView mProgressBar;
    /**
     * txtDistance, edtDistance, txtDistanceEdit, txtLocation, txtPreviousLocation and
     * generateReportTv are found inside the stop dialog by initAlertStopDialog, not in the
     * activity layout. The count views are found in iniParams.
     */
    private TextView txtNoInternet, txtlocation, txtaccuracy, txtLocation, txtDistance,
            edtDistance, txtDistanceEdit, txtPreviousLocation, generateReportTv, txtHomeButton,
            txtDashboardButton, visitsCountTxtVw, followUpLeadsCountTxtVw, followUpClientsCountTxtVw,
            upcomingLeadsCountTxtVw, pendingFollowUpTxtVw, expectedClosureCountTxtVw, upcomingFollowUpsCountTxtVw,
            upcomingTodoCountTv, servicesCountTv;
    /**
     * Lives in the action bar and is looked up in onCreateOptionsMenu, so it is null before the
     * menu exists. Most failure and cancel paths call setChecked(isOnDuty) on it to put the
     * visible state back to the last confirmed duty state.
     */
    private Switch ondutySwitch;
    /**
     * The start dialog is built on first use in alertStartDialog and then reused. The stop dialog
     * is built once in initAlertStopDialog during onCreate, because the location callback fills
     * its views.
     */
    private Dialog mAlertStartDialog, mAlertStopDialog;
    private ActionBar ab;
    private DrawerLayout drawer;
    /**
     * The duty state last confirmed by the server, either from the login response in
     * initOnDutyOffDuty or from a successful duty event in sendActivitySummary. It decides whether
     * a switch tap starts the stop flow or the start flow.
     */
    private boolean isOnDuty;
    private SwipeRefreshLayout swipe_main_page_id;
    private final boolean isOndutyClicked = false;
    private boolean isButtonToggled = true;

    /**
     * Created first thing in iniParams. Every method that reads session data, errorLog included,
     * relies on iniParams having run.
     */
    private SessionLite sessionLite;
    /**
     * Request codes matched in onRequestPermissionsResult. checkLocPermission, checkAppPermission
     * and askPermission also pass the location code.
     */
    public static final int CALLTRACK_PERMISSION_CALLBACK_CONSTANT = 562;
    public static final int LOCATION_PERMISSION_CALLBACK_CONSTANT = 100;
    public static final int PERMISSION_READ_STATE = 570;


    /**
     * Created anew by appAutoUpdate on each profile refresh.
     */
    private AppUpdateManager mAppUpdateManager;
    private InstallStateUpdatedListener listener;
    private static final int RC_APP_UPDATE = 110;
    /**
     * Copied from the profile's APP_UPDATE flag in setGlobalVariables. When true, an available
     * Play update opens AboutUsActivity.
     */
    private boolean isAppUpdate = true;

    /**
     * isStopDuty is true while an off-duty request waits for a location fix, so the location
     * callback shows the stop dialog instead of sending. isStopRequested blocks repeat taps on the
     * stop dialog's Yes until the send completes.
     */
    private boolean isStopDuty = false, isStopRequested = false;
    private boolean isDownloading = false;

    private NavigationView navigationView;
    private RecyclerView recyclerView;
    /**
     * Backing list of the home grid. initHomeMenu clears and refills this list and then calls
     * notifyDataSetChanged on the adapter built from it in initDynamicMenu. The grid click handler
     * reads each tile's menuPos from it.
     */
    private List<MainMenuItems> mainMenuItemList;
    private MainMenuAdapter mainMenuAdapter;
    private ImageView mImgNoDataFound;
    private LinearLayout wtdLayout, homeButton, dashboardButton;
    private ConstraintLayout dashBoardConstraintLayout;
    private ImageView imgHomeButton, imgDashboardButton;
    private boolean isGPS, isNetwork;
    private boolean isChecked = false;
    /**
     * 0 while strDistance comes from the local great-circle calculation, and 1 once getApiDistance
     * has replaced it with the server's figure. It is sent as is_bing_distance with the next
     * event.
     */
    private int bing_distance = 0;
    private long morningTime, afternoonTime, eveningTime;
    /**
     * Registered in enableCallTrack and unregistered in onDestroy, both gated by the call-service
     * flag in Utils.
     */
    private CallReceiverSmart callReceiverSmart;
    /**
     * One helper serves every fix in this screen, and its single success listener is set in
     * initGpsLocation.
     */
    private GpsLocation gpsLocation;
    private TextView txtDateTime;
    /**
     * Starts as an empty list in loadExpandableListData and is replaced by the server's entries in
     * callTravelLogAndDUR. generateReport reads its size and entries.
     */
    private List<TravelLogResp.TravelData> travelList;
    /**
     * Event type for the next sendActivitySummary, as the reply handling shows: "1" starts duty,
     * "2" stops duty and "3" is a general check-in. It is set before a location request and read
     * again when the server replies.
     */
    private String check_type_id = "0";
    /**
     * Text captured from the stop dialog's comment box when Yes is pressed. sendActivitySummary
     * sends it as the event's comments.
     */
    private String comments = "";
    /**
     * Distance in kilometres as text. CalculationByDistance resets it to "0" and then sets the
     * rounded local value, and getApiDistance may later overwrite it with the server's value.
     */
    private String strDistance = "0";
    /**
     * Built in iniParams as year, month and day joined by hyphens. Only the day is zero-padded, so
     * the fifth day of the third month gives "yyyy-3-05". travellog passes it as both date bounds.
     */
    private String currentdate = "";
    /**
     * The nine dashboard count tiles. Each tile's click handler in iniParams passes the DrillCount
     * of its own section to callHomeDashboardDrillCont.
     */
    private RelativeLayout idVisitsRelativeLayout,
            idFollowUpLeadRelativeLayout,
            idFollowUpClientsRelativeLayout,
            idUpcomingLeadRelativeLayout,
            idActivityPendingRelativeLayout,
            idExpectedClosureRelativeLayout,
            idUpcomingFollowupsRelativeLayout,
            idUpComingTodoRelativeLayout,
            idServicesRelativeLayout;
    private final String strSummaryType = "4";
    /**
     * Null until the first successful dashboard reply. The count tiles return early while it is
     * null, and callHomeDashboardDrillCont reads each section's DrillCount from it to choose an
     * endpoint.
     */
    private HomeDashBoardResp homeDashBoardResp;
    private TextView dutystatustext;
    /**
     * Built in iniParams and passed to every ExpandableDrawerAdapter that initNavMenu creates. It
     * dispatches on the sub-menu label text.
     */
    private ClickListenerExpandableListView clickListenerExpandableListView;
    /**
     * Push token sent with the profile refresh. It is set to "" before each fetch and stays ""
     * when the fetch fails.
     */
    private String fbToken;
    /**
     * The check-in and check-out action items. The code keeps exactly one of them visible:
     * check-in when neither a general nor a client check-in is active, check-out otherwise. Both
     * are null until onCreateOptionsMenu runs, which is why onResume checks them.
     */
    private MenuItem cMenuItem, cMenuCheckOut;


    /**
     * Reads a per-permission flag from the private "locationpermissionfirsttime" preferences file.
     * A permission name never written returns true, so the first check for any name reports a
     * first time.
     */
    public static boolean isPermissionFirstTime(Context context, String permissionName) {
        return context.getSharedPreferences("locationpermissionfirsttime", MODE_PRIVATE).getBoolean(permissionName, true);
    }

    /**
     * Writes that flag with apply, which stores it asynchronously. checkAppPermission calls this
     * with false right after its first request.
     */
    public static void permissionFirstTime(Context context, String permissionName, boolean isFirstTime) {
        context.getSharedPreferences("locationpermissionfirsttime", Context.MODE_PRIVATE).edit().putBoolean(permissionName, isFirstTime).apply();
    }

    /**
     * Runs the setup steps in a fixed order. Permissions are requested first, then iniParams
     * creates sessionLite and finds the views the later steps use, then the location listener,
     * stop dialog, long-press handler and pull-to-refresh are attached. All steps share one try,
     * so an exception skips every later step and goes to errorLog. The profile is not loaded here;
     * onCreateOptionsMenu starts that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        try {
            // Only requests the location permissions. The boolean result is ignored, and a denial
            // is handled in onRequestPermissionsResult.
            checkLocPermission();
            iniParams();
            initGpsLocation();
            initAlertStopDialog();
            initSuperAdmin();
            initSwipeOnRefresh();
            // Turns server error logging on until the profile's ERROR_LOG value replaces it in
            // setGlobalVariables.
            Utils.getInstance().setErrorLog(true);
            // Reports the device details at most once per calendar day.
            getMobileDetails();
        } catch (Exception e) {
            errorLog("onCreate", e.getMessage());
        }
    }

    /**
     * Imports the device call log into the local store through CallLogToDb, once per activity
     * instance, because the store object is created only while the field is null. Companies with
     * id 6 or 71 return before any import. enableCallTrack calls it, and so does the call-track
     * permission result.
     */
    private void initCallLog() {
        int liteuserid = sessionLite.getliteUserid();
        int CID = sessionLite.getliteCompanyid();

        if (CID == 6) {
            return;
        }
        if (CID == 71) {
            return;
        }
        // A second call on the same instance only logs, so a permission result that arrives after
        // enableCallTrack does not import twice.
        if (callLogToDb == null) {
            callLogToDb = new CallLogToDb(HomeActivity.this);
            callLogToDb.getCallDetailsToDb(HomeActivity.this.getContentResolver());
            Log.e("initCallLog", "callLogToDb null");
        } else {
            Log.e("initCallLog", "callLogToDb not null");
        }
    }

    /**
     * Pull-to-refresh reruns the full profile refresh through getFirebaseToken. The swipe spinner
     * stops at once, because mProgressBar shows the progress of the login call.
     */
    private void initSwipeOnRefresh() {
        swipe_main_page_id.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_main_page_id.setRefreshing(false);
                mImgNoDataFound.setVisibility(View.GONE);
                // With no connection, nothing is requested and the no-data image is shown.
                if (checkInternetConnection()) {
                    getFirebaseToken();
                } else {
                    showSnackBar(drawer, "Please check your internet.");
                    mImgNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reopens the client check-in screen with the stored client id and name, only when both a
     * client check-in and duty are active in the session. onResume calls it when the profile makes
     * the check-in screen mandatory, which sends the user back to that screen each time this one
     * resumes.
     */
    private void routeToCheckIn() {
        if (sessionLite.getClientcheckedin() && sessionLite.getDuty()) {
            Intent actv = new Intent(HomeActivity.this, Client_checkedin_Activity.class);
            actv.putExtra("checkouttype", "client");
            actv.putExtra("clientidiscoming", sessionLite.getCheckedinclientid());
            actv.putExtra("clientnameiscoming", sessionLite.getCheckedinclientname());
            actv.putExtra("function", "");
            startActivity(actv);
        }
    }

    /**
     * Attaches a long-press handler to the duty bar. For two fixed login names only, it adds
     * SuperAdminFr over the drawer layout with a back-stack entry.
     */
    private void initSuperAdmin() {
        RelativeLayout onofflinearLayout = (RelativeLayout) findViewById(R.id.onofflinearLayout);
        onofflinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (sessionLite.getliteloginusername().equals("superadmin@crm.example") || sessionLite.getliteloginusername().equals("demo_admin")) {
                    getSupportFragmentManager().beginTransaction().
                            add(R.id.id_home_drawer_layout, SuperAdminFr.newInstance("", "")).
                            addToBackStack(null).
                            commit();
                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
    }

    /**
     * Creates the location helper, requests a first fix and sets the one listener that every later
     * request reports to. What a fix does depends on flags the caller set before requesting.
     * isStopDuty opens the stop dialog, isOnDutyRequested sends the pending start or check-in
     * event, and with neither flag set the fix only updates the stored coordinates.
     */
    private void initGpsLocation() {
        gpsLocation = new GpsLocation(this);
        gpsLocation.requestLocation();
        gpsLocation.setLocSuccessListener(new LocSuccessListener() {
            @Override
            public void onFailure() {
                ondutySwitch.setChecked(isOnDuty);
                isButtonToggled = false;
            }

            @Override
            public void onSuccess(String strlati, String strlongi, String strAddress) {
                Log.e("lalo", "lati :" + strlati + " - logi :" + strlongi);
                try {
                    // A blank latitude or longitude is handled like a failure, and the stored
                    // coordinates keep their previous values.
                    if (strlati.trim().length() > 0 && strlongi.trim().length() > 0) {
                        latitude = strlati;
                        longitude = strlongi;
                        strLocation = strAddress;
                        // Stop path. The dialog is filled with the current address, the distance
                        // from the check-in point and the check-in address, then shown. The event
                        // is sent only when the user confirms with Yes.
                        if (isStopDuty) {
                            txtLocation.setText(strLocation);
                            // CalculationByDistance also resets bing_distance and starts
                            // getApiDistance. That call's reply may later overwrite both distance
                            // views while the dialog is open.
                            txtDistanceEdit.setText(CalculationByDistance());
                            txtDistance.setText(strDistance);
                            edtDistance.setVisibility(View.GONE);
                            txtDistance.setVisibility(View.VISIBLE);
                            txtPreviousLocation.setText(sessionLite.getCheckInLocation());
                            mAlertStopDialog.show();
                        } else {
                            // isOnDutyRequested is set by the start dialog's Yes and by the
                            // General check-in button. sendActivitySummary clears it once past its
                            // connection check, so later fixes, such as the one onResume requests,
                            // do not send the event again.
                            if (isOnDutyRequested) {
                                sendActivitySummary();
                            } else {
                                Log.e("isOnDutyRequested", "!isOnDutyRequested ");
                            }
                        }
                    } else {
                        ondutySwitch.setChecked(isOnDuty);
                        isButtonToggled = false;
                    }
                } catch (Exception e) {
                    Log.e("GpsLocation", "Error onSuccess " + e.getMessage());
                }
            }
        });
    }

    /**
     * Set before a location request whose fix must send a start-duty or general check-in event.
     * Cleared by sendActivitySummary once it gets past the connection check.
     */
    private boolean isOnDutyRequested = false;

    /**
     * Sends the manufacturer, model, SDK level and release to the server error log at most once
     * per calendar day. The day is kept in the session as yyyy-MM-dd, and a matching stored date
     * returns early. Otherwise the new date is stored before the report is sent, so a failed send
     * is not repeated that day.
     */
    private void getMobileDetails() {
        try {
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateVal = df.format(c);
            if (sessionLite.getAppOpenDate().equals(dateVal)) {
                return;
            } else {
                sessionLite.setAppOpenDate(dateVal);
            }
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int version = Build.VERSION.SDK_INT;
            String versionRelease = Build.VERSION.RELEASE;
            Log.e("MyActivity", "manufacturer " + manufacturer
                    + " \n model " + model
                    + " \n version " + version
                    + " \n versionRelease " + versionRelease
                    + " \n loli 21");
            errorLog("getMobileDetails", "manufacturer " + manufacturer + " " + "model " + model + " " + "version " + version + " " + "versionRelease " + versionRelease);
        } catch (Exception e) {
            errorLog("getMobileDetails", e.getMessage());
        }
    }


    /**
     * Created by the first initCallLog call on this instance and kept, so later calls skip the
     * import.
     */
    private CallLogToDb callLogToDb;

    /**
     * Loads the dashboard counts only when the profile's WHAT_TODO flag is set; otherwise the
     * counts panel stays hidden. The request carries company, user and today's date. A successful
     * reply is stored whole in homeDashBoardResp, which enables the tile taps, and then each count
     * is written to its text view.
     */
    private void loadHomeDashBoard(LoginResponse loginResponse) {
        if (!loginResponse.WHAT_TODO) {
            wtdLayout.setVisibility(View.GONE);
            return;
        }
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String loginDate = df.format(c);
        HomeDashBoardBody homeDashBoardBody = new HomeDashBoardBody();
        homeDashBoardBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        homeDashBoardBody.user_id = String.valueOf(sessionLite.getliteUserid());
        homeDashBoardBody.login_date = loginDate;
        apiInterface.getHomeDashBoardCounts(homeDashBoardBody).enqueue(new Callback<HomeDashBoardResp>() {
            @Override
            public void onResponse(Call<HomeDashBoardResp> call, Response<HomeDashBoardResp> response) {
                if (response.isSuccessful()) {
                    // Stored before the text views are set, so the drill-downs work even when
                    // writing a count fails.
                    homeDashBoardResp = response.body();
                    // Each count arrives as text from the server. A missing section throws here,
                    // which leaves that count and every later one unchanged, and the exception is
                    // only logged.
                    try {
                        visitsCountTxtVw.setText(homeDashBoardResp.visit_count.count);
                        followUpLeadsCountTxtVw.setText(homeDashBoardResp.unopenleads_count.count);
                        followUpClientsCountTxtVw.setText(homeDashBoardResp.client_followup_count.count);
                        upcomingLeadsCountTxtVw.setText(homeDashBoardResp.upcoming_lead_count.count);
                        pendingFollowUpTxtVw.setText(homeDashBoardResp.pendingtodo_count.count);
                        expectedClosureCountTxtVw.setText(homeDashBoardResp.expectedClosure_count.count);
                        upcomingFollowUpsCountTxtVw.setText(homeDashBoardResp.followup_count.count);
                        upcomingTodoCountTv.setText(homeDashBoardResp.todo_count.count);
                        servicesCountTv.setText(homeDashBoardResp.sevice_count.count);
                    } catch (Exception e){
                        Log.i("loadHomeDashBoard", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeDashBoardResp> call, Throwable t) {
                Log.i("loadHomeDashBoard", t.toString());
            }
        });
    }

    private void preparenotification() {
        String strTempVisitCount = homeDashBoardResp.visit_count.count;
        String strTempTodoCount = homeDashBoardResp.todo_count.count;
        String strTempPendingTodoCount = homeDashBoardResp.pendingtodo_count.count;
        String strTempFollowupCount = homeDashBoardResp.followup_count.count;
        String strTempFollowupPendingCount = homeDashBoardResp.followup_pending_count.count;
        String strTempExpectedClosureCount = homeDashBoardResp.expectedClosure_count.count;
        String strTempUnopenedLeadsCount = homeDashBoardResp.unopenleads_count.count;

        String strNotificationTxt = "";
        if (!strTempVisitCount.equals("0")) {
            strNotificationTxt = strNotificationTxt + "Visit Count    " + strTempVisitCount + "\n";
        }

        if (!strTempTodoCount.equals("0")) {
            strNotificationTxt = strNotificationTxt + "Todo Count    " + strTempTodoCount + "\n";
        }

        if (!strTempPendingTodoCount.equals("0")) {
            strNotificationTxt = strNotificationTxt + "Pending Todo Count    " + strTempPendingTodoCount + "\n";
        }

        if (!strTempFollowupCount.equals("0")) {
            strNotificationTxt = strNotificationTxt + "Follow Up Count    " + strTempFollowupCount + "\n";
        }

        if (!strTempFollowupPendingCount.equals("0")) {
            strNotificationTxt = strNotificationTxt + "Follow Up Pending Count    " + strTempFollowupPendingCount + "\n";
        }

        if (!strTempExpectedClosureCount.equals("0")) {
            strNotificationTxt = strNotificationTxt + "Expected Closure Count    " + strTempExpectedClosureCount + "\n";
        }

        if (!strTempUnopenedLeadsCount.equals("0")) {
            // Unopened leads form the last line and get no trailing newline.
            strNotificationTxt = strNotificationTxt + "Unopened Leads Count    " + strTempUnopenedLeadsCount;
        }

        addNotification(strNotificationTxt);
    }

    private void addNotification(String strDescription) {
        String channel_id = "1";
        int notificationId = new Random().nextInt(8999) + 1000;

        // Tapping the notification starts HomeActivity in a new task, with any existing task
        // cleared.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26+
            CharSequence name = "COUNT_CHANNEL_NAME";
            String description = "COUNT_CHANNEL_DESCRIPTION";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Every call uses channel id "1", so all these notifications share one high-importance
            // channel.
            NotificationChannel channel = new NotificationChannel(channel_id, name, importance);
            channel.setDescription(description);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // The custom layout carries the title and the body. The builder also sets the same title
        // as its content title.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_small);
        remoteViews.setTextViewText(R.id.title, "What ToDo");
        remoteViews.setTextViewText(R.id.text_1, strDescription);

        // DecoratedCustomViewStyle wraps the custom view in the standard notification frame. The
        // priority setting matters only below API 26; from API 26 the channel importance decides.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id)
                .setSmallIcon(R.drawable.logo_todo)
                .setContentTitle("What ToDo")
                .setCustomContentView(remoteViews)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setGroup("com.taldalix.PROJECT_VISIT")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Opens the list behind a dashboard tile. drillType is a server-defined DrillCount code; it is
     * compared with each section's code in homeDashBoardResp to pick one of five endpoints and the
     * screen to open. Each list is handed over through the Utils singleton rather than intent
     * extras, and the screen opens only when the list is not empty. If two sections share a code,
     * the earlier branch wins. The spinner is shown first and hidden on every reply and failure
     * path.
     */
    private void callHomeDashboardDrillCont(int drillType) {
        mProgressBar.setVisibility(View.VISIBLE);
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String loginDate = df.format(c);
        HomeDashBoardBody homeDashBoardBody = new HomeDashBoardBody();
        homeDashBoardBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        homeDashBoardBody.user_id = String.valueOf(sessionLite.getliteUserid());
        homeDashBoardBody.login_date = loginDate;

        Log.i("TododrillBody", new Gson().toJson(homeDashBoardBody));
        if (drillType == Integer.parseInt(homeDashBoardResp.todo_count.DrillCount) || drillType == Integer.parseInt(homeDashBoardResp.pendingtodo_count.DrillCount)) {
            apiInterface.getHomeDashBoardDrillCountsTodo(drillType, homeDashBoardBody).enqueue(new Callback<HomeDashBoardDrillCountTodoListResp>() {
                @Override
                public void onResponse(Call<HomeDashBoardDrillCountTodoListResp> call, Response<HomeDashBoardDrillCountTodoListResp> response) {
                    if (response.isSuccessful()) {
                        // The list is stored before the empty check, so Utils holds the latest
                        // reply even when no screen opens.
                        Utils.getInstance().setDashBoardTodoList(response.body().drill_content.list);
                        Intent intent = new Intent(HomeActivity.this, TodoDetActivity.class);
                        intent.putExtra("pagename", "DashBoardActivity");
                        if (drillType == Integer.parseInt(homeDashBoardResp.todo_count.DrillCount)) {
                            intent.putExtra("function", "Activity");
                        } else if (drillType == Integer.parseInt(homeDashBoardResp.pendingtodo_count.DrillCount)) {
                            intent.putExtra("function", "Pending Activity");
                        }
                        // An empty list leaves the user on the dashboard with no message. A
                        // non-empty list also records its size in Utils as the item count.
                        if (response.body().drill_content.list.size() > 0){
                            Utils.getInstance().setHomeDashboardItemCount(response.body().drill_content.list.size());
                            startActivity(intent);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<HomeDashBoardDrillCountTodoListResp> call, Throwable t) {
                    Log.i("TododrillCount", "Fail" + t.toString());
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } else if (drillType == Integer.parseInt(homeDashBoardResp.followup_pending_count.DrillCount) || drillType == Integer.parseInt(homeDashBoardResp.followup_count.DrillCount) || drillType == Integer.parseInt(homeDashBoardResp.unopenleads_count.DrillCount) || drillType == Integer.parseInt(homeDashBoardResp.expectedClosure_count.DrillCount) ||
                drillType == Integer.parseInt(homeDashBoardResp.upcoming_lead_count.DrillCount)) {
            // Five sections share this endpoint: pending follow-ups, follow-ups, unopened leads,
            // expected closures and upcoming leads.
            apiInterface.getHomeDashBoardDrillCountsEnquiry(drillType, homeDashBoardBody).enqueue(new Callback<HomeDashBoardDrillCountEnquiryListResp>() {
                @Override
                public void onResponse(Call<HomeDashBoardDrillCountEnquiryListResp> call, Response<HomeDashBoardDrillCountEnquiryListResp> response) {
                    if (response.isSuccessful()) {
                        Log.i("EnquiryCount", "Success");
                        Utils.getInstance().setDashBoardEnquiryList(response.body().drill_content.data);
                        // The reply must hold at least one summary row. Its total is stored before
                        // the empty-list check.
                        Utils.getInstance().setHomeDashBoardSum(response.body().drill_content.summary.get(0).total);
                        Intent intent = new Intent(HomeActivity.this, OrderadvancedsearchActivity.class);
                        intent.putExtra("activity", "DashBoardActivity");
                        // Upcoming leads match none of these four codes, so that tile opens the
                        // screen without a function extra.
                        if (drillType == Integer.parseInt(homeDashBoardResp.followup_pending_count.DrillCount)) {
                            intent.putExtra("function", "Pending Follow Up");
                        } else if (drillType == Integer.parseInt(homeDashBoardResp.followup_count.DrillCount)) {
                            intent.putExtra("function", "Follow Up");
                        } else if (drillType == Integer.parseInt(homeDashBoardResp.unopenleads_count.DrillCount)) {
                            intent.putExtra("function", "Leads");
                        } else if (drillType == Integer.parseInt(homeDashBoardResp.expectedClosure_count.DrillCount)) {
                            intent.putExtra("function", "Expected Closure");
                        }
                        if (response.body().drill_content.data.size() > 0){
                            Utils.getInstance().setHomeDashboardItemCount(response.body().drill_content.data.size());
                            startActivity(intent);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        Log.i("EnquiryCount", "Not Success");
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<HomeDashBoardDrillCountEnquiryListResp> call, Throwable t) {
                    Log.i("EnquiryCount", "Failed" + t.toString());
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } else if (drillType == Integer.parseInt(homeDashBoardResp.visit_count.DrillCount)) {
            apiInterface.getHomeDashBoardDrillCountsVisit(drillType, homeDashBoardBody).enqueue(new Callback<HomeDashBoardDrillCountVisitListResp>() {
                @Override
                public void onResponse(Call<HomeDashBoardDrillCountVisitListResp> call, Response<HomeDashBoardDrillCountVisitListResp> response) {
                    if (response.isSuccessful()) {
                        Utils.getInstance().setDashBoardVisitList(response.body().drill_content.list);
                        Intent intent = new Intent(HomeActivity.this, VisitActivity.class);
                        intent.putExtra("activity", "DashBoardActivity");
                        if (response.body().drill_content.list.size() > 0){
                            Utils.getInstance().setHomeDashboardItemCount(response.body().drill_content.list.size());
                            startActivity(intent);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        Log.i("SuccessChecker", "NO");
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<HomeDashBoardDrillCountVisitListResp> call, Throwable t) {
                    Log.i("SuccessChecker", "Faild" + t.toString());
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } else if (drillType == Integer.parseInt(homeDashBoardResp.sevice_count.DrillCount)) {
            // Services send every list filter empty. The item count comes from the summary row's
            // summary field, parsed as an integer, rather than from the list size.
            apiInterface.getHomeDashBoardDrillCountsServices(drillType, homeDashBoardBody).enqueue(new Callback<HomeDashBoardDrillCountServiceListResp>() {
                @Override
                public void onResponse(Call<HomeDashBoardDrillCountServiceListResp> call, Response<HomeDashBoardDrillCountServiceListResp> response) {
                    if (response.isSuccessful()) {
                        Utils.getInstance().setHomeDashBoardServiceList(response.body().drill_content.data);
                        Intent intent = new Intent(HomeActivity.this, ServiceListActivity.class);
                        intent.putExtra("activities", "DashBoardActivity");
                        intent.putExtra("userid", "");
                        intent.putExtra("fromdate", "");
                        intent.putExtra("todate", "");
                        intent.putExtra("servicetype", "");
                        Log.i("serviceCount", "" + new Gson().toJson(response.body().drill_content.summary));

                        if (response.body().drill_content.data.size() > 0) {
                            Utils.getInstance().setHomeDashBoardSum(response.body().drill_content.summary.get(0).total);
                            Utils.getInstance().setHomeDashboardItemCount(Integer.parseInt(response.body().drill_content.summary.get(0).summary));
                            startActivity(intent);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        Log.i("serviceCount", "resp not success");
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<HomeDashBoardDrillCountServiceListResp> call, Throwable t) {
                    Log.i("serviceCount", "faild" + t.toString());
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } else if (drillType == Integer.parseInt(homeDashBoardResp.client_followup_count.DrillCount)) {
            // Client follow-ups also take the count from the summary row. Here it runs inside a
            // try, so a parse error or a missing row is logged and the spinner is still hidden.
            apiInterface.getHomeDashBoardDrillCountsClientList(drillType, homeDashBoardBody).enqueue(new Callback<HomeDashBoardDrilCountClientListResp>() {
                @Override
                public void onResponse(Call<HomeDashBoardDrilCountClientListResp> call, Response<HomeDashBoardDrilCountClientListResp> response) {
                    if (response.isSuccessful()) {
                        try {
                            Utils.getInstance().setHomeDashBoardClientList(response.body().drill_content.data);
                            Intent intent = new Intent(HomeActivity.this, ClientsListActivity.class);
                            intent.putExtra("fromwhere", "HomeDashBoard");
                            Log.i("clientFollowup", "" + new Gson().toJson(response.body()));

                            if (response.body().drill_content.data.size() > 0) {
                                Utils.getInstance().setHomeDashboardItemCount(Integer.parseInt(response.body().drill_content.summary.get(0).summary));
                                startActivity(intent);
                            }
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("clientFollowup", "" + e.getMessage());
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e("clientFollowup", "Not Success");
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<HomeDashBoardDrilCountClientListResp> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    Log.i("clientFollowup", "" + t.getMessage());
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Drawer headings in display order.
     */
    private List<String> expandableMainList;
    /**
     * Maps each heading to its sub-item list. The map holds the same list objects as the sub-list
     * fields, so items that initHomeMenu and enableCallTrack add to those fields later appear
     * under their headings.
     */
    private HashMap<String, List<String>> expandableSubListMap;
    private ExpandableListView expandable_list_view;
    private ExpandableDrawerAdapter expandableDrawerAdapter;
    /**
     * Recreated by every loadExpandableListData call, so each profile refresh starts the drawer
     * from empty lists.
     */
    private List<String> clientSubList, enquirySubList, orderSubList, callsSubList, ReportSubList,
            serviceSubList, settingsSubList, notificationSubList, visitSubList, stockSubList, documentsSubList;

    /**
     * Builds the drawer headings from the profile's flags and creates a fresh sub-item list for
     * each. Client, Enquiry, Order and Calls start empty and are filled later by initHomeMenu and
     * enableCallTrack through the shared list objects. Notifications, Stock, Service, Documents
     * and Visit get their items here. The Report and Settings headings are always added, and
     * travelList is reset to an empty list.
     */
    public void loadExpandableListData(LoginResponse loginResponse) {
        expandableMainList = new ArrayList<>();
        expandableSubListMap = new HashMap<>();

        clientSubList = new ArrayList<>();
        enquirySubList = new ArrayList<>();
        orderSubList = new ArrayList<>();
        callsSubList = new ArrayList<>();
        ReportSubList = new ArrayList<>();
        serviceSubList = new ArrayList<>();
        settingsSubList = new ArrayList<>();
        notificationSubList = new ArrayList<>();
        visitSubList = new ArrayList<>();
        stockSubList = new ArrayList<>();
        documentsSubList = new ArrayList<>();

        travelList = new ArrayList<>();

        // A heading is added when either its view flag or its add flag is set. initHomeMenu
        // decides from the same flags which sub-items appear.
        if (loginResponse.vw_client || loginResponse.add_client) {
            expandableMainList.add("Client");
            expandableSubListMap.put("Client", clientSubList);
        }
        if (loginResponse.vw_enquiry || loginResponse.new_enquiry) {
            expandableMainList.add("Enquiry");
            expandableSubListMap.put("Enquiry", enquirySubList);
        }
        if (loginResponse.vw_order || loginResponse.new_order) {
            expandableMainList.add("Order");
            expandableSubListMap.put("Order", orderSubList);
        }
        // The Calls heading depends on the flag alone. Its items depend on the call permission in
        // enableCallTrack.
        if (loginResponse.call_track) {
            expandableMainList.add("Calls");
            expandableSubListMap.put("Calls", callsSubList);
        }
        if (loginResponse.notification_status) {
            expandableMainList.add("Notifications");
            notificationSubList.add("Notifications");
            expandableSubListMap.put("Notifications", notificationSubList);
        }
        if (loginResponse.stock_status) {
            expandableMainList.add("Stock");
            stockSubList.add("Stock");
            expandableSubListMap.put("Stock", stockSubList);
        }
        if (loginResponse.vw_service) {
            expandableMainList.add("Service");
            serviceSubList.add("Add Service");
            serviceSubList.add("Service User Report");
            serviceSubList.add("Service List");
            serviceSubList.add("PMS List");
            expandableSubListMap.put("Service", serviceSubList);
        }

        if (loginResponse.DOCUMENTS) {
            expandableMainList.add("Documents");
            documentsSubList.add("Documents");
            expandableSubListMap.put("Documents", documentsSubList);
        }

        if (loginResponse.VISIT_PLAN) {
            expandableMainList.add("Visit");
            visitSubList.add("Visit");
            expandableSubListMap.put("Visit", visitSubList);
        }
        // Report is added before its items are known, so the heading can exist with an empty list
        // until hideExpandableListViewHeading runs.
        expandableMainList.add("Report");
        // The same condition guards the next item too, so both reports appear together or not at
        // all.
        if (loginResponse.target_module_status == true || loginResponse.view_report == true) {
            ReportSubList.add("Daily User Report");
        }
        if (loginResponse.target_module_status == true || loginResponse.view_report == true) {
            ReportSubList.add("User Performance Report");
        }
        if (loginResponse.EXP_CLOSURE) {
            ReportSubList.add("Expected Closure");
        }

        if (loginResponse.CLIENT_DASH) {
            ReportSubList.add("Client DashBoard");
        }
        if (loginResponse.SALES_DASH) {
            ReportSubList.add("Sales DashBoard");
        }
        if (loginResponse.USR_PERF) {
            ReportSubList.add("Performance");
        }
        expandableSubListMap.put("Report", ReportSubList);
        expandableMainList.add("Settings");
        // Permissions is always added, so the Settings heading always has at least one item.
        settingsSubList.add("Permissions");
        if (loginResponse.view_user_manag_status) {
            settingsSubList.add("User Management");
        }
        expandableSubListMap.put("Settings", settingsSubList);
    }

    /**
     * Coarse location first, then fine. Index 0 also serves as the preferences key for the
     * first-request flag.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Requests both location permissions and returns false when either is missing. Returns true
     * only when both are already granted. The outcome of a request arrives later in
     * onRequestPermissionsResult.
     */
    @Override
    public boolean checkLocPermission() {
        if (ContextCompat.checkSelfPermission(this,
                permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    permissionsRequired, LOCATION_PERMISSION_CALLBACK_CONSTANT);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Acts only when a location permission is missing. If the system says a rationale should be
     * shown, a dialog explains and requests again on Ok, while Cancel opens the login screen.
     * Otherwise the request is made only while the first-time flag for the coarse permission is
     * still true, and the flag is then cleared. Later calls with no rationale due neither ask nor
     * show anything.
     */
    public void checkAppPermission() {
        if (ContextCompat.checkSelfPermission(this,
                permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissionsRequired[1])) {

                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Required");
                builder.setMessage("We need these permissions to continue,Please allow them");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeActivity.this,
                                permissionsRequired,
                                LOCATION_PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel opens the login screen without finishing this activity.
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    }
                });
                builder.create().show();
            } else if (isPermissionFirstTime(this, permissionsRequired[0])) {
                ActivityCompat.requestPermissions(this,
                        permissionsRequired,
                        LOCATION_PERMISSION_CALLBACK_CONSTANT);
                permissionFirstTime(this, permissionsRequired[0], false);
            }
        }
    }


    /**
     * Shows the same rationale dialog as checkAppPermission without checking the current grants
     * first.
     */
    private void askPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        builder.setMessage("We need these permissions to continue,Please allow them");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(HomeActivity.this,
                        permissionsRequired,
                        LOCATION_PERMISSION_CALLBACK_CONSTANT);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });
        builder.create().show();
    }


    /**
     * Unregisters the call receiver only when the Utils flag says it was registered. iniParams
     * resets that flag to false, so each new instance can register its own receiver in
     * enableCallTrack.
     */
    @Override
    protected void onDestroy() {
        if (Utils.getInstance().isCallServiceRegister()) {
            unregisterReceiver(callReceiverSmart);
        }
        super.onDestroy();
    }


    private void leaves() {
        Intent intent = new Intent(HomeActivity.this, AddleaveActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the travel log for today. currentdate is passed as both date bounds, and loggeduserid
     * is empty.
     */
    private void travellog() {
        Intent intent = new Intent(this, Travellogactivity.class);
        intent.putExtra("fromwhere", "main");
        intent.putExtra("fromdate", currentdate);
        intent.putExtra("todate", currentdate);
        intent.putExtra("loggeduserid", "");
        startActivity(intent);
    }

    /**
     * Opens the task list from the home page with empty function and client filters.
     */
    private void toDoList() {
        Intent intent = new Intent(this, TodoDetActivity.class);
        intent.putExtra("pagename", "main");
        intent.putExtra("function", "");
        intent.putExtra("Clientid", "");
        startActivity(intent);
    }


    /**
     * The enquiry list and the order list use the same screen; only the activity extra differs.
     */
    private void enquiryList() {
        Intent intent = new Intent(this, OrderadvancedsearchActivity.class);
        intent.putExtra("activity", "enquirylist");
        intent.putExtra("function", "");
        startActivity(intent);
    }


    /**
     * The order list differs from enquiryList only in the activity extra, "orderlist".
     */
    private void orderList() {
        Intent intent = new Intent(this, OrderadvancedsearchActivity.class);
        intent.putExtra("activity", "orderlist");
        intent.putExtra("function", "");
        startActivity(intent);
    }

    private void attendance() {
        Intent intent = new Intent(this, AttendanceActivity.class);
        intent.putExtra("function", "");
        startActivity(intent);
    }

    private void addNewClient() {
        Intent mIntent = new Intent(HomeActivity.this, ClientEditActivity.class);
        mIntent.putExtra("activity", "main");
        mIntent.putExtra("function", "");
        mIntent.putExtra("is_edit", false);
        startActivity(mIntent);
    }


    /**
     * newEnquiry and newOrder open the same add screen with id "0". They differ only in the order
     * flag set in Utils (false here, true in newOrder) and in the activity extra.
     */
    private void newEnquiry() {
        Utils.getInstance().setOrderSelected(false);
        Intent mIntent = new Intent(HomeActivity.this, OrderEnquiryAddActivity.class);
        mIntent.putExtra("Enquiryid", "0");
        mIntent.putExtra("activity", "enquiry");
        mIntent.putExtra("function", "");
        startActivity(mIntent);
    }

    private void newOrder() {
        Utils.getInstance().setOrderSelected(true);
        Intent mIntent = new Intent(HomeActivity.this, OrderEnquiryAddActivity.class);
        mIntent.putExtra("Enquiryid", "0");
        mIntent.putExtra("activity", "order");
        mIntent.putExtra("function", "");
        startActivity(mIntent);
    }

    private void clientList() {
        Intent mIntent = new Intent(HomeActivity.this, ClientsListActivity.class);
        mIntent.putExtra("fromwhere", "clientscard");
        mIntent.putExtra("function", "");
        startActivity(mIntent);
    }

    private void callLog() {
        Intent intent = new Intent(this, CallLogActivity.class);
        startActivity(intent);
    }

    private void onlineCallList() {
        Intent intent = new Intent(this, OnlineCallListActivity.class);
        startActivity(intent);
    }


    private void stockList() {
        Intent intent = new Intent(this, StockActivity.class);
        intent.putExtra("activity", "Stock");
        startActivity(intent);
    }

    /**
     * Passes the company id as text and the branch id from the session.
     */
    private void callReport() {
        Intent intent = new Intent(this, CallListUsersActivity.class);
        intent.putExtra("activity", "Call Report");
        intent.putExtra("company_id", String.valueOf(sessionLite.getliteCompanyid()));
        intent.putExtra("branch_id", sessionLite.getliteBranchid());
        startActivity(intent);
    }

    private void notifications() {
        Intent intent = new Intent(this, NotificationsActivity.class);
        intent.putExtra("activity", "Notifications");
        startActivity(intent);
    }

    private void userManagement() {
        Intent intent = new Intent(this, UserManagementActivity.class);
        startActivity(intent);
    }

    private void DailyUserReport() {
        Intent intent = new Intent(this, DailyUserReportActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the add-service screen for the current user with enquiry id "0", activities "2" and
     * empty date and type filters.
     */
    private void AddService() {
        Intent mIntent = new Intent(HomeActivity.this, ServiceActivity.class);
        mIntent.putExtra("enquiryid", "0");
        mIntent.putExtra("activity", "Homeactivity");
        mIntent.putExtra("userid", String.valueOf(sessionLite.getliteUserid()));
        mIntent.putExtra("activities", "2");
        mIntent.putExtra("fromdate", "");
        mIntent.putExtra("todate", "");
        mIntent.putExtra("servicetype", "");
        startActivity(mIntent);
    }

    /**
     * Lists services for the current user with activities "2" and no date bounds.
     */
    private void ServiceList() {
        Intent intent = new Intent(this, ServiceListActivity.class);
        intent.putExtra("userid", String.valueOf(sessionLite.getliteUserid()));
        intent.putExtra("activities", "2");
        intent.putExtra("fromdate", "");
        intent.putExtra("todate", "");
        startActivity(intent);
    }

    /**
     * The PMS list uses activities "1" with an empty user id, whereas ServiceList passes the
     * current user.
     */
    private void PMSList() {
        Intent intent = new Intent(this, PMSListActivity.class);
        intent.putExtra("activities", "1");
        intent.putExtra("fromdate", "");
        intent.putExtra("todate", "");
        intent.putExtra("userid", "");
        intent.putExtra("listtype", "");
        startActivity(intent);
    }

    private void UserReport() {
        Intent intent = new Intent(this, UserReportActivity.class);
        startActivity(intent);
    }

    private void expectedClosure() {
        Intent intent = new Intent(this, ExpectedClosureListActivity.class);
        startActivity(intent);
    }

    private void documentFolders() {
        Intent intent = new Intent(this, FoldersActivity.class);
        startActivity(intent);
    }

    private void Permission() {
        Intent intent = new Intent(this, Permissionactivity.class);
        startActivity(intent);
    }

    private void BroadcastNotification() {
        Intent intent = new Intent(this, NotificationbroadcastActivity.class);
        startActivity(intent);
    }

    private void UserPerformanceReport() {
        Intent intent = new Intent(this, UserPerformanceReportActivity.class);
        startActivity(intent);
    }

    /**
     * Adds one tile. pPos is one of the MENU_ constants; it selects the title and colours and is
     * kept as menuPos for dispatch. An unknown value adds a tile with no title or images.
     */
    private void addMenu(int pPos) {
        MainMenuItems mainMenuItems = new MainMenuItems();
        mainMenuItems.menuPos = pPos;
        switch (pPos) {
            case MENU_ADD_CLIENT:
                mainMenuItems.link_title = "New Customer";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundyellow);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_quick_client_24);
                break;
            case MENU_ADD_ENQUIRY:
                mainMenuItems.link_title = "New Enquiry";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundgreen);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_enquiry_24dp);
                break;
            case MENU_ADD_ORDER:
                mainMenuItems.link_title = "New Order";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundpurple);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_summary_black_40dp);
                break;
            case MENU_CLIENT_LIST:
                mainMenuItems.link_title = "Customers";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundblue);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.clients_icon);
                break;
            case MENU_ENQUIRY_LIST:
                mainMenuItems.link_title = "Enquiries";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundyellow);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.enquiry_icon);
                break;
            case MENU_ORDER_LIST:
                mainMenuItems.link_title = "Orders";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundpink);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.orders_icon);
                break;
            case MENU_TODO_LIST:
                mainMenuItems.link_title = "Tasks";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.shape_round_white);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.logo_todo_tra);
                break;
            case MENU_TRAVEL_LOG:
                mainMenuItems.link_title = "Travel Log";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundgreen);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.travellog_vector_icon_white);
                break;
            case MENU_ATTENDANCE:
                mainMenuItems.link_title = "Attendance";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundpurple);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.attendance_vector_icon_white);
                break;
            case MENU_LEAVES:
                mainMenuItems.link_title = "Leaves";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundblue);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_pending_black_40dp);
                break;
            case MENU_EXPECTED_CLOSURE:
                mainMenuItems.link_title = "Expected Closure";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundlitepink);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.expected_closure_icon);
                break;
            case MENU_SERVICES:
                mainMenuItems.link_title = "Services";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundyellow);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_services);
                break;
            case MENU_PMS_LIST:
                mainMenuItems.link_title = "Service PMS";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundgreen);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_pms_report);
                break;
            case MENU_ADD_SERVICE:
                mainMenuItems.link_title = "New Service";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundpurple);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_new_service);
                break;
            case MENU_SERVICE_REPORT:
                mainMenuItems.link_title = "Service Report";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundpink);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_service_report);
                break;
            case MENU_DOCUMENTS:
                mainMenuItems.link_title = "Documents";
                mainMenuItems.bg = AppCompatResources.getDrawable(this, R.drawable.cerclebackgroundgreen);
                mainMenuItems.img = AppCompatResources.getDrawable(this, R.drawable.ic_document_alt_black_24dp);
                break;
        }
        // Tiles are appended, so the order of the addMenu calls in initHomeMenu is the order of
        // the grid.
        mainMenuItemList.add(mainMenuItems);
    }

    /**
     * Tile codes stored as menuPos and matched in the grid click handler. They are not grid
     * positions, because the tiles depend on the profile. For example, a user without add_client
     * but with vw_client has the Customers tile, code 3, at position 0.
     */
    private static final int MENU_ADD_CLIENT = 0;

    private static final int MENU_ADD_ENQUIRY = 1;

    private static final int MENU_ADD_ORDER = 2;

    private static final int MENU_CLIENT_LIST = 3;

    private static final int MENU_ENQUIRY_LIST = 4;

    private static final int MENU_ORDER_LIST = 5;

    private static final int MENU_TODO_LIST = 6;

    private static final int MENU_TRAVEL_LOG = 7;

    private static final int MENU_ATTENDANCE = 8;

    private static final int MENU_LEAVES = 9;

    private static final int MENU_EXPECTED_CLOSURE = 10;

    private static final int MENU_SERVICES = 11;

    private static final int MENU_PMS_LIST = 12;

    private static final int MENU_ADD_SERVICE = 13;

    private static final int MENU_SERVICE_REPORT = 14;

    private static final int MENU_DOCUMENTS = 15;

    /**
     * Creates the session, finds the views, sets the toolbar with the drawer toggle and fills the
     * drawer header from the session. It also attaches click handlers for the drawer items, the
     * dashboard tiles and the home and dashboard tabs. It must run before the other setup steps in
     * onCreate, which use sessionLite and these views. Any exception goes to errorLog with a fixed
     * message, so the cause is not reported.
     */
    private void iniParams() {
        try {
            sessionLite = new SessionLite(this);
            ab = getSupportActionBar();

            wtdLayout = findViewById(R.id.buttonHolderConstraintLayout);
            // The counts panel stays hidden until the profile's WHAT_TODO flag shows it in
            // initHomeMenu.
            wtdLayout.setVisibility(View.GONE);

            // One progress indicator, shared by the profile refresh, the drill-downs and the check
            // events.
            mProgressBar = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);
            swipe_main_page_id = (SwipeRefreshLayout) findViewById(R.id.swipe_main_page_id);
            expandable_list_view = (ExpandableListView) findViewById(R.id.expandable_list_view);
            mImgNoDataFound = findViewById(R.id.id_no_data_found_img);
            drawer = findViewById(R.id.id_home_drawer_layout);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // syncState matches the toolbar icon to the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            // The header is filled once from the session here; the profile refresh does not
            // rewrite it.
            navigationView = findViewById(R.id.nav_view);
            View headerView = navigationView.getHeaderView(0);
            TextView txtFullname = headerView.findViewById(R.id.txtFullName);
            TextView txtEmail = headerView.findViewById(R.id.txtEmail);
            TextView txtCompanyName = headerView.findViewById(R.id.id_nav_company_name);
            TextView txtLogOut = headerView.findViewById(R.id.nav_header_logout_text_box);
            txtFullname.setText(sessionLite.getliteuserfullname());
            txtEmail.setText(sessionLite.getliteuseremail());
            txtCompanyName.setText(sessionLite.getliteCompanyName());
            txtNoInternet = findViewById(R.id.id_no_internet);
            // Default call-log limit of 1. The Firebase listener in appUpdateSpecific can raise it
            // for a single user.
            Utils.getInstance().setCall_log_limit(1);


            txtDateTime = findViewById(R.id.id_date_time_txt);

            homeButton = findViewById(R.id.id_bottom_layout_filter);
            dashboardButton = findViewById(R.id.id_bottom_layout_add_todo);
            dashBoardConstraintLayout = findViewById(R.id.dashBoardConstraintLayout);
            txtHomeButton = findViewById(R.id.id_bot_main_home_txt);
            txtDashboardButton = findViewById(R.id.id_dash_main_home_txt);
            imgHomeButton = findViewById(R.id.id_bot_main_home_img);
            imgDashboardButton = findViewById(R.id.id_dash_main_home_img);

            idVisitsRelativeLayout = findViewById(R.id.idVisitsRelativeLayout);
            idFollowUpLeadRelativeLayout = findViewById(R.id.idFollowUpLeadRelativeLayout);
            idFollowUpClientsRelativeLayout = findViewById(R.id.idFollowUpClientsRelativeLayout);
            idUpcomingLeadRelativeLayout = findViewById(R.id.idUpcomingLeadRelativeLayout);
            idActivityPendingRelativeLayout = findViewById(R.id.idActivityPendingRelativeLayout);
            idExpectedClosureRelativeLayout = findViewById(R.id.idExpectedClosureRelativeLayout);
            idUpcomingFollowupsRelativeLayout = findViewById(R.id.idUpcomingFollowupsRelativeLayout);
            idUpComingTodoRelativeLayout = findViewById(R.id.idUpComingTodoRelativeLayout);
            idServicesRelativeLayout = findViewById(R.id.idServicesRelativeLayout);

            // Count text views written by loadHomeDashBoard, one per tile above.
            visitsCountTxtVw = findViewById(R.id.visitsCountTxtVw);
            followUpLeadsCountTxtVw = findViewById(R.id.followUpLeadsCountTxtVw);
            followUpClientsCountTxtVw = findViewById(R.id.followUpClientsCountTxtVw);
            upcomingLeadsCountTxtVw = findViewById(R.id.upcomingLeadsCountTxtVw);
            pendingFollowUpTxtVw = findViewById(R.id.pendingFollowUpTxtVw);
            expectedClosureCountTxtVw = findViewById(R.id.expectedClosureCountTxtVw);
            upcomingFollowUpsCountTxtVw = findViewById(R.id.upcomingFollowUpsCountTxtVw);
            upcomingTodoCountTv = findViewById(R.id.upcomingTodoCountTv);
            servicesCountTv = findViewById(R.id.servicesCountTv);

            ImageView imgMspl = headerView.findViewById(R.id.id_nav_header_img);
            imgMspl.setBackgroundResource(R.drawable.mspl_syn);

            // Logout is reached from the drawer header and goes through the duty check in logOut.
            txtLogOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logOut();
                }
            });

            // Dispatches on the label text, so each label must exactly match a string added in
            // loadExpandableListData, initHomeMenu or enableCallTrack. A label that matches
            // nothing only closes the drawer. "Expected Closure" reaches this handler only from
            // the Report group.
            clickListenerExpandableListView = new ClickListenerExpandableListView() {
                @Override
                public void onClick(View v, int mainListPos, int subListPos, String strSubMenu) {
                    if (strSubMenu.equals("Add Customer")) {
                        addNewClient();
                    } else if (strSubMenu.equals("List Customers")) {
                        clientList();
                    } else if (strSubMenu.equals("Add Enquiry")) {
                        newEnquiry();
                    } else if (strSubMenu.equals("Add Order")) {
                        newOrder();
                    } else if (strSubMenu.equals("Call Log")) {
                        callLog();
                    } else if (strSubMenu.equals("List Enquiries")) {
                        enquiryList();
                    } else if (strSubMenu.equals("List Orders")) {
                        orderList();
                    } else if (strSubMenu.equals("Call List")) {
                        callReport();
                    } else if (strSubMenu.equals("Online Call List")) {
                        onlineCallList();
                    } else if (strSubMenu.equals("Client DashBoard")) {
                        Intent intent = new Intent(HomeActivity.this, ChartsMainActivity.class);
                        startActivity(intent);
                    } else if (strSubMenu.equals("Sales DashBoard")) {
                        Intent intent = new Intent(HomeActivity.this, SalesDashBoardListActivity.class);
                        startActivity(intent);
                    } else if (strSubMenu.equals("Permissions")) {
                        Permission();
                    } else if (strSubMenu.equals("User Management")) {
                        userManagement();
                    } else if (strSubMenu.equals("Add Service")) {
                        AddService();
                    } else if (strSubMenu.equals("Daily User Report")) {
                        DailyUserReport();
                    } else if (strSubMenu.equals("User Performance Report")) {
                        UserPerformanceReport();
                    } else if (strSubMenu.equals("Service List")) {
                        ServiceList();
                    } else if (strSubMenu.equals("Service User Report")) {
                        UserReport();
                    } else if (strSubMenu.equals("Stock")) {
                        stockList();
                    } else if (strSubMenu.equals("Documents")) {
                        documentFolders();
                    } else if (strSubMenu.equals("PMS List")) {
                        PMSList();
                    } else if (strSubMenu.equals("Broadcast Notification")) {
                        BroadcastNotification();
                    } else if (strSubMenu.equals("Notifications")) {
                        notifications();
                    } else if (strSubMenu.equals("Visit")) {
                        Intent intent = new Intent(HomeActivity.this, VisitActivity.class);
                        startActivity(intent);
                    } else if (strSubMenu.equals("Expected Closure")) {
                        expectedClosure();
                    } else if (strSubMenu.equals("Performance")) {
                        Intent mIntentPerformance = new Intent(HomeActivity.this, PerformanceActivity.class);
                        startActivity(mIntentPerformance);
                    }
                    // The drawer closes after every selection, matched or not.
                    DrawerLayout drawer = findViewById(R.id.id_home_drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                }
            };
            Loggeduserid = String.valueOf(sessionLite.getliteUserid());

            dutystatustext = findViewById(R.id.dutyStatusTextView);

            TextView txt_user_name = findViewById(R.id.id_user_namex);
            // The user's full name is appended to whatever text the layout already holds.
            txt_user_name.setText(txt_user_name.getText().toString() + sessionLite.getliteuserfullname());

            // Calendar.MONTH counts from 0, hence the +1 below. Only the day is zero-padded.
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

            String months = String.valueOf(mMonth + 1);
            String years = String.valueOf(mYear);
            String days = String.valueOf(mDay);
            if (days.length() == 1) {
                days = "0" + days;
            }
            currentdate = years + "-" + months + "-" + days;
            // Reset so that enableCallTrack registers the call receiver for this instance.
            Utils.getInstance().setCallServiceRegister(false);
            // Finds recyclerView and binds the tile grid. The tab handlers below show and hide
            // that view.
            initDynamicMenu();


            // One blink animation is shared by all nine tiles and starts after the request is
            // sent.
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            // Each tile sends its own DrillCount code from the last dashboard reply. Tapping
            // before that reply arrives does nothing.
            idVisitsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.visit_count.DrillCount));
                    idVisitsRelativeLayout.startAnimation(anim);
                }
            });
            idFollowUpLeadRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.unopenleads_count.DrillCount));
                    idFollowUpLeadRelativeLayout.startAnimation(anim);
                }
            });
            idFollowUpClientsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.client_followup_count.DrillCount));
                    idFollowUpClientsRelativeLayout.startAnimation(anim);
                }
            });
            idUpcomingLeadRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.upcoming_lead_count.DrillCount));
                    idUpcomingLeadRelativeLayout.startAnimation(anim);
                }
            });
            idActivityPendingRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.pendingtodo_count.DrillCount));
                    idActivityPendingRelativeLayout.startAnimation(anim);
                }
            });
            idExpectedClosureRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.expectedClosure_count.DrillCount));
                    idExpectedClosureRelativeLayout.startAnimation(anim);
                }
            });
            // Same pattern as the other tiles, written as a lambda.
            idUpcomingFollowupsRelativeLayout.setOnClickListener(view -> {
                if (homeDashBoardResp == null) return;
                callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.followup_count.DrillCount));
                idUpcomingFollowupsRelativeLayout.startAnimation(anim);
            });
            idUpComingTodoRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.todo_count.DrillCount));
                    idUpComingTodoRelativeLayout.startAnimation(anim);
                }
            });
            idServicesRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeDashBoardResp == null) return;
                    callHomeDashboardDrillCont(Integer.parseInt(homeDashBoardResp.sevice_count.DrillCount));
                    idServicesRelativeLayout.startAnimation(anim);
                }
            });

            // The home tab shows the tile grid, hides the counts panel and swaps the background,
            // text and icon colours with the dashboard tab. The dashboard tab below does the
            // reverse.
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeButton.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.white));
                    dashboardButton.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.crmL));
                    dashBoardConstraintLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    txtHomeButton.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.crm));
                    txtDashboardButton.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.white));
                    imgHomeButton.setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.crm), android.graphics.PorterDuff.Mode.MULTIPLY);
                    imgDashboardButton.setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            });

            dashboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dashboardButton.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.white));
                    homeButton.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.crmL));
                    dashBoardConstraintLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    txtHomeButton.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.white));
                    txtDashboardButton.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.crm));
                    imgHomeButton.setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                    imgDashboardButton.setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.crm), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            });
        } catch (Exception e) {
            errorLog("iniParams", "else - ");
        }
    }

    /**
     * Current user id as text, set in iniParams.
     */
    private String Loggeduserid;

    /**
     * Sets a two-column grid and binds MainMenuAdapter to mainMenuItemList, which starts empty
     * until initHomeMenu fills it. A tap needs a connection and dispatches on the tile's menuPos
     * code, not on its position.
     */
    private void initDynamicMenu() {
        recyclerView = findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        mainMenuItemList = new ArrayList<>();
        mainMenuAdapter = new MainMenuAdapter(this, (ArrayList<MainMenuItems>) mainMenuItemList, 0);
        recyclerView.setAdapter(mainMenuAdapter);
        mainMenuAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int position) {
                // Without a connection the tap only shows a snackbar.
                if (!checkInternetConnection()) {
                    showSnackBar(drawer, "Please check your internet.");
                } else {
                    switch (mainMenuItemList.get(position).menuPos) {
                        case MENU_ADD_CLIENT:
                            addNewClient();
                            break;
                        case MENU_ADD_ENQUIRY:
                            newEnquiry();
                            break;
                        case MENU_ADD_ORDER:
                            newOrder();
                            break;
                        case MENU_CLIENT_LIST:
                            clientList();
                            break;
                        case MENU_ENQUIRY_LIST:
                            enquiryList();
                            break;
                        case MENU_ORDER_LIST:
                            orderList();
                            break;
                        case MENU_TODO_LIST:
                            toDoList();
                            break;
                        case MENU_TRAVEL_LOG:
                            travellog();
                            break;
                        case MENU_ATTENDANCE:
                            attendance();
                            break;
                        case MENU_LEAVES:
                            leaves();
                            break;
                        case MENU_EXPECTED_CLOSURE:
                            expectedClosure();
                            break;
                        case MENU_SERVICES:
                            ServiceList();
                            break;
                        case MENU_PMS_LIST:
                            PMSList();
                            break;
                        case MENU_ADD_SERVICE:
                            AddService();
                            break;
                        case MENU_SERVICE_REPORT:
                            UserReport();
                            break;
                        case MENU_DOCUMENTS:
                            documentFolders();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Gets the push token and then runs the login refresh. The refresh runs only after the token
     * task completes, and runs with an empty token when the fetch fails.
     */
    public void getFirebaseToken() {
        // Cleared before the asynchronous fetch. The completion listener then sets it and starts
        // getMobileUserLogin.
        fbToken = "";
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed task leaves the token empty, and getMobileUserLogin still runs.
                fbToken = task.isSuccessful() ? task.getResult() : "";
                getMobileUserLogin();
            }
        });
    }

    /**
     * Re-sends the stored login name and password with the push token and the version, and uses
     * the first profile in the reply. setGlobalVariables runs first so the later steps see the
     * Utils flags. initNavMenu builds fresh drawer lists, initHomeMenu and enableCallTrack fill
     * them, and hideExpandableListViewHeading runs last to drop empty headings. An empty list, or
     * any exception in that chain, clears the session login and goes to the login screen. A
     * non-successful HTTP status only hides the spinner.
     */
    private void getMobileUserLogin() {
        mProgressBar.setVisibility(View.VISIBLE);
        String strEmail = sessionLite.getliteloginusername();
        String strPassword = sessionLite.getliteloginpassword();
        // Covers a completed token task whose result was null.
        if (fbToken == null) {
            fbToken = "";
        }
        // The version string sent to the server is Config.APP_VERSION and must match the version
        // name errorLog reports.
        String strVersion = Config.APP_VERSION;
        apiInterface.getMobileUserLoginTest(strEmail, strPassword, fbToken, strVersion).enqueue(new Callback<List<LoginResponse>>() {
            @Override
            public void onResponse(Call<List<LoginResponse>> call, Response<List<LoginResponse>> response) {
                mProgressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().size() > 0) {
                            // Marks the refresh as succeeded. The duty switch's touch handler
                            // checks this flag before acting.
                            Utils.getInstance().getMobileUserLoginSuccess = true;
                            LoginResponse loginResponse = response.body().get(0);
                            // The profile is stored as JSON in the session. onFailure checks it to
                            // decide whether to show the no-data image.
                            sessionLite.setLoginResponse(new Gson().toJson(loginResponse));
                            setGlobalVariables(loginResponse);
                            initNavMenu(loginResponse);
                            initHomeMenu(loginResponse);
                            checkAppVersion(loginResponse);
                            initOnDutyOffDuty(loginResponse);
                            loadHomeDashBoard(loginResponse);
                            enableCallTrack(loginResponse);
                            hideExpandableListViewHeading();
                        } else {
                            errorLog("getMobileLoginAdvanced", "Response empty ");
                            goToLogin();
                        }
                    }
                } catch (Exception e) {
                    errorLog("getMobileLoginAdvanced", "Exception - " + e.getMessage());
                    goToLogin();
                }
            }

            @Override
            public void onFailure(Call<List<LoginResponse>> call, Throwable t) {
                try {
                    // With a stored profile the screen keeps its current content. Only when none
                    // is stored is the no-data image shown.
                    if (sessionLite.getLoginResponse().length() == 0)
                        mImgNoDataFound.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    mImgNoDataFound.setVisibility(View.VISIBLE);
                }
                mProgressBar.setVisibility(View.GONE);
                showSnackBar(drawer, "You are not Connected to server");
                errorLog("getMobileLoginAdvanced", "onFailure - " + t.getMessage());
            }
        });
    }

    /**
     * Applies the server's duty state over the local one: isOnDuty, the session flag and the
     * switch are all set from on_off_duty. Off duty clears both check-in flags and sets travel
     * status 0. On duty sets status 1 and leaves the check-ins as stored. The check-in menu items
     * are then updated, so onCreateOptionsMenu must have run; otherwise the exception is caught
     * and logged.
     */
    private void initOnDutyOffDuty(LoginResponse loginResponse) {
        try {
            if (loginResponse.on_off_duty) {
                dutystatustext.setText(R.string.on_duty_msg);
                ab.setTitle(R.string.on_duty_msg);
            } else {
                dutystatustext.setText(R.string.off_duty_msg);
                ab.setTitle(R.string.off_duty_msg);
            }
            isOnDuty = loginResponse.on_off_duty;
            sessionLite.setDuty(isOnDuty);
            ondutySwitch.setChecked(isOnDuty);

            if (!isOnDuty) {
                sessionLite.setgeneralcheckin(false);
                sessionLite.setClientcheckedin(false);
                sessionLite.setTravelStatus(0);
            } else {
                sessionLite.setTravelStatus(1);
            }

            isButtonToggled = false;


            if (!sessionLite.getGeneralcheckin() && !sessionLite.getClientcheckedin()) {
                cMenuItem.setVisible(true);
                cMenuCheckOut.setVisible(false);
            } else {
                cMenuItem.setVisible(false);
                cMenuCheckOut.setVisible(true);
            }
        } catch (Exception e) {
            errorLog("initOnDutyOffDuty", e.getMessage());
        }
    }

    /**
     * Adds the call items and registers the call receiver only when the profile enables call
     * tracking and checkCallPermission returns true. callsSubList was just recreated by
     * loadExpandableListData, so repeated refreshes do not duplicate the items. The receiver is
     * registered only while the Utils flag is false. Online Call List depends on VOX_CALL, which
     * setGlobalVariables has already copied.
     */
    private void enableCallTrack(LoginResponse loginResponse) {
        try {
            if (loginResponse.call_track) {
                if (checkCallPermission()) {
                    callsSubList.add("Call List");
                    callsSubList.add("Call Log");
                    if (Utils.getInstance().isVOX_CALL()) {
                        callsSubList.add("Online Call List");
                    }
                    if (!Utils.getInstance().isCallServiceRegister()) {
                        initCallLog();
                        callReceiverSmart = new CallReceiverSmart();
                        // The receiver is registered for Intent.ACTION_CALL broadcasts.
                        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CALL);
                        registerReceiver(callReceiverSmart, intentFilter);
                        Utils.getInstance().setCallServiceRegister(true);
                    }
                }
            }
        } catch (Exception e) {
            errorLog("enableCallTrack", e.getMessage());
        }
    }

    /**
     * A Play Store build number above Config.TODO_APP_VERSION triggers a blocking update prompt.
     * A version string that is missing or not numeric is only logged.
     */
    private void checkAppVersion(LoginResponse loginResponse) {
        try {
            String playStoreVersion = loginResponse.todo_app_version_playstore;
            int playStoreVersionBuild = Integer.parseInt(playStoreVersion);
            Log.e("TODO_APP_VERSIONP", playStoreVersion);
            Utils.getInstance().setTodoAppVersionPlayStore(playStoreVersionBuild);
            int tCap = Config.TODO_APP_VERSION;
            if (tCap < playStoreVersionBuild) {
                String strTitle = "Update available";
                String strMsg = "Update your app to the latest version";
                String strPositive = "Update";
                alertMessage(strTitle, strMsg, strPositive);
            }
        } catch (Exception e) {
            Log.e("checkAppVersion", "Exception - " + e.getMessage());
            errorLog("checkAppVersion", e.getMessage());
        }
    }


    /**
     * Rebuilds the home grid and the Client, Enquiry and Order drawer items from the profile,
     * clearing each first so a refresh adds no duplicates. The customer, enquiry and order tiles
     * come first, by flag. Tasks, Travel Log, Attendance and Leaves are always added, then
     * Expected Closure, Documents and the four service tiles by flag. For example, a profile with
     * only vw_client gives Customers, Tasks, Travel Log, Attendance and Leaves. The flags are also
     * mirrored into Utils.
     */
    private void initHomeMenu(LoginResponse loginResponse) {
        try {
            clientSubList.clear();
            enquirySubList.clear();
            orderSubList.clear();
            mainMenuItemList.clear();
            Utils.getInstance().setNewClient(loginResponse.add_client);
            if (loginResponse.add_client) {
                addMenu(MENU_ADD_CLIENT);
            }
            if (loginResponse.add_client) {
                clientSubList.add("Add Customer");
            }
            if (loginResponse.vw_client) {
                addMenu(MENU_CLIENT_LIST);
            }
            if (loginResponse.vw_client) {
                clientSubList.add("List Customers");
            }
            Utils.getInstance().setNewEnquiry(loginResponse.new_enquiry);
            if (loginResponse.new_enquiry) {
                addMenu(MENU_ADD_ENQUIRY);
            }
            if (loginResponse.new_enquiry) {
                enquirySubList.add("Add Enquiry");
            }
            Utils.getInstance().setViewEnquiry(loginResponse.vw_enquiry);
            if (loginResponse.vw_enquiry) {
                addMenu(MENU_ENQUIRY_LIST);
            }
            if (loginResponse.vw_enquiry) {
                enquirySubList.add("List Enquiries");
            }

            Utils.getInstance().setNewOrder(loginResponse.new_order);
            if (loginResponse.new_order) {
                addMenu(MENU_ADD_ORDER);
            }
            if (loginResponse.new_order) {
                orderSubList.add("Add Order");
            }

            Utils.getInstance().setViewOrder(loginResponse.vw_order);
            if (loginResponse.vw_order) {
                addMenu(MENU_ORDER_LIST);
            }
            if (loginResponse.vw_order) {
                orderSubList.add("List Orders");
            }

            addMenu(MENU_TODO_LIST);

            addMenu(MENU_TRAVEL_LOG);
            addMenu(MENU_ATTENDANCE);
            addMenu(MENU_LEAVES);
            if (loginResponse.EXP_CLOSURE) {
                addMenu(MENU_EXPECTED_CLOSURE);
            }

            Utils.getInstance().vw_docs = loginResponse.DOCUMENTS;
            Utils.getInstance().vw_expense = loginResponse.EXPENSE_MODULE;

            if (loginResponse.DOCUMENTS) {
                addMenu(MENU_DOCUMENTS);
            }

            if (loginResponse.vw_service) {
                // Service
                addMenu(MENU_ADD_SERVICE);
                addMenu(MENU_SERVICES);
                addMenu(MENU_PMS_LIST);
                addMenu(MENU_SERVICE_REPORT);
            }

            // Only shows the counts panel. When WHAT_TODO is off, loadHomeDashBoard hides it.
            if (loginResponse.WHAT_TODO) {
                wtdLayout.setVisibility(View.VISIBLE);
            }

            // generateReportTv belongs to the stop dialog built in onCreate, so it exists by now.
            // The report link shows only when DAILY_REPORT_CHECKOUT_LOC is set.
            if (loginResponse.DAILY_REPORT_CHECKOUT_LOC) {
                generateReportTv.setVisibility(View.VISIBLE);
            } else {
                generateReportTv.setVisibility(View.GONE);
            }

            // Refreshes the grid once the list is complete. An exception before this point leaves
            // the adapter unnotified.
            mainMenuAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("initHomeMenu", e.getMessage());
            errorLog("initHomeMenu", e.getMessage());
        }
    }

    /**
     * Rebuilds the drawer data from the profile and sets a new adapter over it, using the shared
     * click listener.
     */
    private void initNavMenu(LoginResponse loginResponse) {
        try {
            loadExpandableListData(loginResponse);
            expandableDrawerAdapter = new ExpandableDrawerAdapter(expandableMainList, expandableSubListMap, this, clickListenerExpandableListView);
            expandable_list_view.setDivider(getResources().getDrawable(R.color.white));
            expandable_list_view.setAdapter(expandableDrawerAdapter);
        } catch (Exception e) {
            Log.e("initNavMenu", e.getMessage());
            errorLog("initNavMenu", e.getMessage());
        }
    }

    /**
     * Copies profile flags and ids into the Utils singleton and the session, then checks Play for
     * an update using the APP_UPDATE setting just read. It runs before the other setup steps in
     * both login chains.
     */
    private void setGlobalVariables(LoginResponse loginResponse) {
        try {
            sessionLite.setbusinessnatureid(loginResponse.business_nature_id);
            Utils.getInstance().setVw_service_spare(loginResponse.vw_service_spare);
            Utils.getInstance().setVOX_CALL(loginResponse.VOX_CALL);
            Utils.getInstance().setGpsEnabled(loginResponse.gps_track);
            Utils.getInstance().setCallTrack(loginResponse.call_track);
            Utils.getInstance().setSubToDo(loginResponse.sub_todo);
            Utils.getInstance().setViewClient(loginResponse.vw_client);
            Utils.getInstance().setToDoGeneral(loginResponse.TODO_TYPE_GENERAL);
            Utils.getInstance().setToDoTarget(loginResponse.TODO_TYPE_TARGET);
            Utils.getInstance().setLeaveApprove(loginResponse.LEAVE_APPROVE);
            Utils.getInstance().setErrorLog(loginResponse.ERROR_LOG);
            Utils.getInstance().setLoginResponse(loginResponse);

            sessionLite.setlitegeneratequotedescription(loginResponse.GEN_QUOT_description);
            sessionLite.setlitegeneratequotestatus(loginResponse.GEN_QUOT_status);
            sessionLite.setbusinessnatureid(loginResponse.business_nature_id);
            sessionLite.setliteRegionid(loginResponse.region_id);
            sessionLite.setliteregionname(loginResponse.region_name);
            sessionLite.setliteBranchid(loginResponse.branch_id);
            sessionLite.setliteuserroleid(loginResponse.role);
            sessionLite.setMNDcheckinScreen(loginResponse.MND_CHECKIN_SCREEN); // variable to control mandatory checkin screen pop-up
            Utils.getInstance().setProductCat(loginResponse.ROLE_ITEM_CAT);
            Utils.getInstance().setEditClient(loginResponse.edit_client);
            Utils.getInstance().setEditEnq(loginResponse.edit_enquiry);
            Utils.getInstance().setEditOrder(loginResponse.edit_order);
            Utils.getInstance().setCheckInDistance(loginResponse.CHECKIN_OUT);
            Utils.getInstance().setClientRote(loginResponse.CLIENT_ROUTE);
            Utils.getInstance().setUserCode(loginResponse.CLIENT_CODE);
            // Must be set before appAutoUpdate, whose success listener reads it.
            isAppUpdate = loginResponse.APP_UPDATE;
            appAutoUpdate();
        } catch (Exception e) {
            Log.e("setGlobalVariables", e.getMessage());
            errorLog("initNavMenu", e.getMessage());
        }
    }

    /**
     * Clears the login, general check-in and duty flags in the session, opens the login screen and
     * finishes this activity. Other session data is kept.
     */
    private void goToLogin() {
        sessionLite.setLogin(false);
        sessionLite.setgeneralcheckin(false);
        sessionLite.setDuty(false);
        Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    /**
     * Non-cancelable prompt whose button opens this package's Play Store page through ACTION_VIEW,
     * with a toast if no app can open it. checkAppVersion and appUpdateSpecific use it for
     * blocking version prompts.
     */
    private void alertMessage(String pTitle, String pMsg, String pButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(pTitle);
        builder.setMessage(pMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(HomeActivity.this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Non-cancelable prompt whose button opens a fixed document link through ACTION_VIEW.
     */
    private void alertMessageToDoGDrive(String pTitle, String pMsg, String pButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(pTitle);
        builder.setMessage(pMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/file/d/FILE_ID_TODO_APP/view?usp=sharing")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/file/d/FILE_ID_TODO_APP/view?usp=sharing")));
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same as alertMessageToDoGDrive, with a different fixed link.
     */
    private void alertMessageLiteGDrive(String pTitle, String pMsg, String pButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(pTitle);
        builder.setMessage(pMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(pButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/file/d/FILE_ID_LITE_APP/view?usp=sharing")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/file/d/FILE_ID_LITE_APP/view?usp=sharing")));
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Checks the GPS provider only when the profile enables GPS tracking; otherwise it returns
     * true. With tracking off, check-in and duty flows therefore never depend on GPS.
     */
    public boolean checkGPSConnection() {
        boolean isGps = false;
        if (Utils.getInstance().isGpsEnabled()) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            isGps = true;
        }
        return isGps;
    }

    /**
     * Logout is offered only off duty; on duty, a message says it is blocked. Yes clears the
     * session login and the stored profile, opens the login screen and tells the server. This
     * activity finishes when that server call returns or fails.
     */
    private void logOut() {
        if (!sessionLite.getDuty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning");
            builder.setMessage("Do you want to logout ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sessionLite.setLogin(false);
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    sessionLite.setLoginResponse("");
                    getLogoutMethod();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You can't logout when you are on duty");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends the user and company ids to the logout endpoint. The reply body is ignored, and finish
     * runs on success and failure alike.
     */
    private void getLogoutMethod() {
        String strUserId = String.valueOf(sessionLite.getliteUserid());
        String strCompanyId = String.valueOf(sessionLite.getliteCompanyid());
        apiInterface.getLogoutLIst(strUserId, strCompanyId).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                finish();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                finish();
            }
        });
    }

    /**
     * Location: when both results are granted nothing happens; otherwise the denial is logged, the
     * login screen opens and this activity finishes. Call tracking: a denial is logged and
     * initCallLog runs either way. An empty result array, as from a cancelled request, is ignored
     * for both codes. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_CALLBACK_CONSTANT:
                if (grantResults.length > 0) {
                    boolean individualPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!individualPermission) {
                        errorLog("LOCATION_PERMISSION", "permission denied");
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case CALLTRACK_PERMISSION_CALLBACK_CONSTANT:
                if (grantResults.length > 0) {
                    boolean individualPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (!individualPermission) {
                        errorLog("CALL_TRACK_PERMISSION", "permission denied");
                    }
                    initCallLog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Toggles duty from the fingerprint menu item. Without a connection, or during a general
     * check-in, it stops and restores the switch. On duty sets type "2" and isStopDuty, so the fix
     * opens the stop dialog. Off duty sets type "1" and shows the start dialog, which asks for the
     * fix on Yes. Unlike the switch's touch handler, a client check-in does not block this path.
     */
    private void setOnDutyOffDuty() {
        if (!checkInternetConnection()) {
            showSnackBar(drawer, "Please check your internet.");
            ondutySwitch.setChecked(isOnDuty);
            isButtonToggled = false;
            return;
        }
        if (sessionLite.getGeneralcheckin()) {
            showSnackBar(drawer, "Please check out to continue ..");
            Log.e("isOnDuty", "isOnDuty " + isOnDuty);
            ondutySwitch.setChecked(isOnDuty);
            isButtonToggled = false;
            return;
        }
        if (isOnDuty) {
            check_type_id = "2";
            isStopDuty = true;
            findCurrentLocation();
        } else {
            check_type_id = "1";
            isStopDuty = false;
            alertStartDialog();
        }
    }


    /**
     * Handles the duty item, About, the server-address dialog and the check-in and check-out
     * items. The duty and About items return true. Every other path, handled or not, falls through
     * to the superclass. Exceptions are shown in a toast and logged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == R.id.id_finger_print) {
                setOnDutyOffDuty();
                return true;
            } else if (id == R.id.aboutusmenuid) {
                Intent actu = new Intent(HomeActivity.this, AboutUsActivity.class);
                startActivity(actu);
                return true;
            } else if (id == R.id.devoptionsmenuid) {
                // The dialog edits Config.LITE_URL_DEFAULT, a static field, so the change is held
                // only in memory for the life of the process.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Reset");
                final EditText input = new EditText(this);
                input.setText(Config.LITE_URL_DEFAULT);
                builder.setView(input);
                builder.setMessage("change the address");
                builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Config.LITE_URL_DEFAULT = input.getText().toString();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else if (id == R.id.chckinouticonid || id == R.id.id_checkout_menu) {
                // Check-in needs a connection and, when GPS tracking is on, the GPS provider. Off
                // duty it is refused with a message.
                if (checkInternetConnection() && checkGPSConnection()) {
                    if (sessionLite.getDuty()) {
                        // A general check-in is ended through the checkout summary, with the Utils
                        // client set to id "0" and no name. A client check-in reopens that
                        // client's screen. With neither active, the user picks General or Client.
                        if (sessionLite.getGeneralcheckin()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(false);
                            builder.setTitle("Check Out?");
                            builder.setMessage("Do you want to check-out?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent actv = new Intent(HomeActivity.this, Checkout_summary_Activity.class);
                                    Utils.getInstance().client_id = "0";
                                    Utils.getInstance().client_name = "";
                                    startActivity(actv);
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else if (sessionLite.getClientcheckedin()) {
                            // Same extras as routeToCheckIn, taken from the stored client
                            // check-in.
                            Intent actv = new Intent(this, Client_checkedin_Activity.class);
                            actv.putExtra("checkouttype", "client");
                            actv.putExtra("clientidiscoming", sessionLite.getCheckedinclientid());
                            actv.putExtra("clientnameiscoming", sessionLite.getCheckedinclientname());
                            actv.putExtra("function", "");
                            startActivity(actv);

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(true);
                            builder.setTitle("Check-In ?");
                            builder.setMessage("Please select the type of check-in");
                            builder.setPositiveButton("General", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!sessionLite.getGeneralcheckin()) {
                                        // General sets type "3" and the start flag, so the next
                                        // fix sends the check-in. Nothing is sent when a general
                                        // check-in is already active.
                                        isOnDutyRequested = true;
                                        check_type_id = "3";
                                        findCurrentLocation();
                                    }
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton("Client", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    if (checkInternetConnection()) {
                                        // Client opens the client list with "checkinmenu" as its
                                        // origin. This dialog sends no event itself.
                                        Intent mIntent = new Intent(HomeActivity.this, ClientsListActivity.class);
                                        mIntent.putExtra("fromwhere", "checkinmenu");
                                        startActivity(mIntent);
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                                        builder.setTitle("Oops !");
                                        builder.setMessage("Please connect to the internet");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            });

                            AlertDialog alert = builder.create();
                            // A fix is requested while the choice is shown. General later calls
                            // findCurrentLocation for the fix that sends the event.
                            gpsLocation.requestLocation();
                            alert.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle("Oops !");
                        builder.setMessage("You can't check in while you are off duty");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    Toast.makeText(this, "Please enable GPS and Internet", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            errorLog("onOptionsItemSelected", e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the menu, finds the check-in items and the duty switch, then starts the profile
     * refresh; the refresh starts here because its handlers use these views. When the session is
     * off duty, both check-in flags are cleared first, so the check-in item shows. Always returns
     * true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {

            if (!sessionLite.getDuty()) {
                sessionLite.setgeneralcheckin(false);
                sessionLite.setClientcheckedin(false);
            }
            ab = getSupportActionBar();
            getMenuInflater().inflate(R.menu.lite_main_menu, menu);

            cMenuItem = menu.findItem(R.id.chckinouticonid);
            cMenuCheckOut = menu.findItem(R.id.id_checkout_menu);

            // The switch is an action view, so its layout is set here before it can be looked up.
            menu.findItem(R.id.dutyswitchmenuitemid).setActionView(R.layout.layout_switch);
            ondutySwitch = (Switch) menu.findItem(R.id.dutyswitchmenuitemid).getActionView().findViewById(R.id.switchForActionBar);

            if (!sessionLite.getGeneralcheckin() && !sessionLite.getClientcheckedin()) {
                cMenuItem.setVisible(true);
                cMenuCheckOut.setVisible(false);
            } else {
                cMenuItem.setVisible(false);
                cMenuCheckOut.setVisible(true);
            }

            if (checkInternetConnection()) {
                setMainScreen();
                getFirebaseToken();
            } else {
                mImgNoDataFound.setVisibility(View.VISIBLE);
                showSnackBar(drawer, "Please check your internet");
            }

            // isOnDuty is still false at this point on a first launch, so the switch is set from
            // the session and is corrected later by the login response.
            if (isOnDuty) {
                ondutySwitch.setChecked(true);

                dutystatustext.setText("On duty");
                ab.setTitle(R.string.on_duty_msg);
            } else if (!sessionLite.getDuty()) {
                ondutySwitch.setChecked(false);

                dutystatustext.setText("Off Duty");
                ab.setTitle(R.string.off_duty_msg);
            }
            // Takes over touch handling. Only ACTION_DOWN is acted on, and every other action
            // returns true, which consumes it before the switch sees it. The switch therefore
            // never flips itself; its state changes only through setChecked. Touches do nothing
            // until the profile refresh has succeeded, and any active check-in blocks the change.
            // Otherwise, GPS-tracked users get a fresh fix request before the stop or start flow
            // begins.
            ondutySwitch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.e("onCreateOptionsMenu", "onClick " + motionEvent.getAction());
                    if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (!checkInternetConnection()) {
                        showSnackBar(drawer, "Please check your internet.");
                        ondutySwitch.setChecked(isOnDuty);
                        isButtonToggled = isOnDuty;
                        return isOnDuty;
                    }
                    if (!Utils.getInstance().getMobileUserLoginSuccess) {
                        return false;
                    }
                    if (sessionLite.getGeneralcheckin() || sessionLite.getClientcheckedin()) {
                        showSnackBar(drawer, "Please check out to continue ..");
                        Log.e("isOnDuty", "isOnDuty " + isOnDuty);
                        ondutySwitch.setChecked(isOnDuty);
                        isButtonToggled = isOnDuty;
                        return isOnDuty;
                    } else {
                        if (isOnDuty) {
                            check_type_id = "2";
                            isStopDuty = true;
                            if (Utils.getInstance().isGpsEnabled()) {
                                gpsLocation.requestLocation();
                            }
                            findCurrentLocation();
                            return isOnDuty;
                        } else {
                            check_type_id = "1";
                            isStopDuty = false;
                            if (Utils.getInstance().isGpsEnabled()) {
                                gpsLocation.requestLocation();
                            }
                            alertStartDialog();
                            return !isOnDuty;
                        }
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            errorLog("onCreateOptionsMenu", e.getMessage());
        }
        return true;
    }

    /**
     * Shows the start-duty confirmation, creating the dialog on first use and reattaching fresh
     * listeners on every call. Its layout reuses the stop dialog's view ids, with the comment box
     * hidden. Yes sets type "1" and the start flag and asks for a fix, whose listener sends the
     * event. No restores the switch.
     */
    public void alertStartDialog() {
        try {
            if (mAlertStartDialog == null) {
                mAlertStartDialog = new Dialog(this);
                mAlertStartDialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
                mAlertStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mAlertStartDialog.setContentView(R.layout.dlg_start_duty_msg);
            }
            TextView txtAlertMsg = mAlertStartDialog.findViewById(R.id.id_stop_duty_txt);
            txtAlertMsg.setText("Start Duty");
            TextView txtComments = mAlertStartDialog.findViewById(R.id.id_stop_duty_comments);
            txtComments.setVisibility(View.GONE);
            Button btnYes = (Button) mAlertStartDialog.findViewById(R.id.id_stop_duty_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    check_type_id = "1";
                    isOnDutyRequested = true;
                    findCurrentLocation();
                    // The switch goes back to the current state. It turns on only when the server
                    // confirms in sendActivitySummary.
                    ondutySwitch.setChecked(isOnDuty);
                    mAlertStartDialog.dismiss();

                }
            });
            Button btnNo = mAlertStartDialog.findViewById(R.id.id_stop_duty_no);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertStartDialog.dismiss();
                    ondutySwitch.setChecked(isOnDuty);
                    isButtonToggled = false;
                }
            });
            mAlertStartDialog.setCancelable(false);
            mAlertStartDialog.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            errorLog("alertStartDialog", e.getMessage());
        }
    }

    /**
     * Builds the stop-duty dialog once and keeps its views in fields that the location callback
     * and getApiDistance fill, so it must exist before any stop request. The location row asks for
     * a new fix; with isStopDuty still set, the location callback refills the dialog. The edit
     * icon swaps the computed distance for an editable field prefilled with strDistance, whose
     * text is sent as edited_distance.
     */
    public void initAlertStopDialog() {
        try {
            if (mAlertStopDialog == null) {
                mAlertStopDialog = new Dialog(this);
                mAlertStopDialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
                mAlertStopDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mAlertStopDialog.setContentView(R.layout.dlg_stop_duty_msg);

                txtDistance = mAlertStopDialog.findViewById(R.id.id_actual_distance_txt);
                edtDistance = mAlertStopDialog.findViewById(R.id.id_distance_txt);
                txtDistanceEdit = mAlertStopDialog.findViewById(R.id.id_actual_distance_edit_txt);
                txtLocation = mAlertStopDialog.findViewById(R.id.id_location_txt);

                generateReportTv = mAlertStopDialog.findViewById(R.id.generateReportTv);
                generateReportTv.setPaintFlags(generateReportTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                RelativeLayout locationLayout = mAlertStopDialog.findViewById(R.id.id_location_layout);
                locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gpsLocation.getCurrentLocation();
                    }
                });

                final ImageView edtDistanceImgVw = mAlertStopDialog.findViewById(R.id.id_distance_edit_img);
                txtPreviousLocation = mAlertStopDialog.findViewById(R.id.id_prev_location_txt);
                // Set when the dialog is built, and set again from the session each time the stop
                // path fills the dialog.
                txtPreviousLocation.setText(sessionLite.getCheckInLocation());
                final RelativeLayout actualDistanceLayout = mAlertStopDialog.findViewById(R.id.id_actual_distance_layout);
                edtDistanceImgVw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtDistanceEdit.setVisibility(View.GONE);
                        actualDistanceLayout.setVisibility(View.VISIBLE);
                        edtDistance.setVisibility(View.VISIBLE);
                        edtDistance.setText(strDistance);
                        edtDistance.setSelectAllOnFocus(true);
                        edtDistance.setFocusable(true);
                    }
                });
            }

            // Reattached on every call. The link starts the travel log, daily report and PDF
            // chain.
            generateReportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callTravelLogAndDUR();
                }
            });


            final TextView txtAlertMsg = mAlertStopDialog.findViewById(R.id.id_stop_duty_comments);
            Button btnYes = (Button) mAlertStopDialog.findViewById(R.id.id_stop_duty_yes);
            // Yes can fire only once per stop request. isStopRequested is set here and cleared
            // once the server replies or the network call fails, so repeated taps cannot
            // send duplicate off-duty events.
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isStopRequested) {
                        return;
                    }
                    isStopRequested = true;
                    // The typed comment is kept for sendActivitySummary, and the box is cleared
                    // for the next use.
                    comments = txtAlertMsg.getText().toString();
                    txtAlertMsg.setText("");
                    // Type "2" is set directly before sending, whatever value the field held while
                    // the dialog was open.
                    check_type_id = "2";

                    sendActivitySummary();
                    // The dialog closes at once; the result appears as a snackbar when the server
                    // replies.
                    mAlertStopDialog.dismiss();
                }
            });
            Button btnNo = mAlertStopDialog.findViewById(R.id.id_stop_duty_no);
            // No cancels the stop flow. isStopDuty is cleared so later fixes do not reopen the
            // dialog, and the switch is restored.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtAlertMsg.setText("");
                    isStopDuty = false;
                    mAlertStopDialog.dismiss();
                    ondutySwitch.setChecked(isOnDuty);
                    isButtonToggled = false;
                }
            });
            mAlertStopDialog.setCancelable(false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            errorLog("alertStopDialog", e.getMessage());
        }
    }

    /**
     * Holds the daily report row whose user_id equals the current user. callDUR sets it and
     * generateReport reads it; when it is null, the PDF has no daily report table.
     */
    private ReportsListResp druOject;

    /**
     * Fetches today's travel log for the current user. On success it requests the daily user
     * report, which in turn builds the PDF. travelList is assigned after callDUR is enqueued, but
     * Retrofit delivers Android callbacks on the main thread, so the assignment finishes before
     * callDUR's reply is handled. A failed or unsuccessful travel call ends the chain with no
     * report.
     */
    private void callTravelLogAndDUR() {
        // This formatter has no explicit locale, so it uses the default locale.
        String tDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String Company_ID = String.valueOf(sessionLite.getliteCompanyid());
        String User_ID = String.valueOf(sessionLite.getliteUserid());
        TravelLogBody travelLogBody = new TravelLogBody();
        travelLogBody.company_id = Company_ID;
        travelLogBody.user_id = User_ID;
        travelLogBody.region = sessionLite.getliteRegionid();
        travelLogBody.branch = sessionLite.getliteBranchid();
        travelLogBody.date = "";
        travelLogBody.FromDate = tDate;
        travelLogBody.ToDate = tDate;
        apiInterface.getTravelList(User_ID, String.valueOf(0), travelLogBody).enqueue(new Callback<TravelLogResp>() {
            @Override
            public void onResponse(Call<TravelLogResp> call, Response<TravelLogResp> response) {
                if (response.isSuccessful()) {
                    callDUR(tDate, Company_ID, User_ID);
                    travelList = response.body().travel.travel_data;
                }
            }

            @Override
            public void onFailure(Call<TravelLogResp> call, Throwable t) {
                Log.e("callTravelLogAndDUR", t.getMessage());
            }
        });
    }

    /**
     * Asks for the daily user report for one day and keeps the row whose user_id text equals the
     * current user id; when several rows match, the last one wins. It then builds the PDF, and
     * file and document errors are only printed.
     */
    private void callDUR(String tDate, String Company_ID, String User_ID) {
        ReportersBody reportersBody = new ReportersBody();
        reportersBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        reportersBody.user_id = String.valueOf(sessionLite.getliteUserid());
        reportersBody.S_FromDate = tDate;
        reportersBody.To_date = tDate;
        reportersBody.ass_crea_user_id = "1";
        Log.e("bodyOfUPA", new Gson().toJson(reportersBody));
        apiInterface.getReports(Company_ID, User_ID, reportersBody).enqueue(new Callback<List<ReportsListResp>>() {
            @Override
            public void onResponse(Call<List<ReportsListResp>> call, Response<List<ReportsListResp>> response) {
                if (response.isSuccessful()) {
                    Log.e("callDUR", "Success");
                    for (int i = 0; i < response.body().size(); i++) {
                        if (response.body().get(i).user_id.equals(User_ID)) {
                            druOject = response.body().get(i);
                        }
                    }
                    try {
                        generateReport();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ReportsListResp>> call, Throwable t) {
                Log.e("callDUR", t.getMessage());
            }
        });
    }

    private static final int EXTERNAL_STORAGE_PERMISSION_CODE = 23;

    /**
     * Writes attendance_pdf.pdf into a crmlite_files folder under the app's external files
     * directory, replacing any earlier file, then opens it in a PDF viewer. The document has a
     * user and date header, a five-column travel table when travelList has entries, and an
     * eight-column daily report table when druOject is set. A file that cannot be opened for
     * writing throws FileNotFoundException to callDUR, which only prints it.
     */
    private void generateReport() throws FileNotFoundException, DocumentException {
        Calendar calendar = Calendar.getInstance();

        ActivityCompat.requestPermissions(
                HomeActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                EXTERNAL_STORAGE_PERMISSION_CODE
        );

        String fileName = "attendance_pdf.pdf";

        // getExternalFilesDir returns app-specific storage, which from API 19 needs no storage
        // permission to write.
        String extr = getExternalFilesDir(null).getAbsolutePath();
        File mFolder = new File(extr, "crmlite_files");
        if (!mFolder.exists()) {
            mFolder.mkdir();
        }

        File pdfFile = new File(mFolder, fileName);
        FileOutputStream outputStream = new FileOutputStream(pdfFile);

        Document document = new Document();
        // Margins are in points: 24 left and right, 32 top and bottom.
        document.setMargins(24f, 24f, 32f, 32f);
        try {
            PdfWriter.getInstance(document, outputStream);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // The writer must be attached before open, or nothing is written to the stream.
        document.open();

        // Reads the first travel entry for the header when there is one, and otherwise uses the
        // session name and today's date.
        Paragraph paragraphUser = new Paragraph("User :" + (travelList.size() > 0 ? travelList.get(0).full_name : sessionLite.getliteuserfullname()));
        document.add(paragraphUser);
        // The date comes from the first travel entry's actual_date_time, reformatted by setDate,
        // or from today when there are no entries.
        Paragraph paragraphDate = new Paragraph("Date :" + (travelList.size() > 0 ? setDate(travelList.get(0).actual_date_time) : new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(calendar.getTime())));
        paragraphDate.setSpacingAfter(12);
        document.add(paragraphDate);


        if (travelList.size() > 0) {
            Paragraph paragraphLog = new Paragraph("Travel Log Report");
            paragraphLog.setSpacingAfter(12);
            document.add(paragraphLog);
            // A PdfPTable fills its cells row by row, so every row must add exactly five cells. A
            // null field gets a single-space cell so the later cells stay in their columns.
            PdfPTable table = new PdfPTable(5);

            table.setWidthPercentage(100f);
            // Bold 12-point Helvetica for the header row only; data cells use the default font.
            Font f = new Font(Font.FontFamily.HELVETICA, 12f, Font.BOLD);

            table.addCell(new Paragraph("Check Type", f));
            table.addCell(new Paragraph("Travel Mode", f));
            table.addCell(new Paragraph("Time", f));
            table.addCell(new Paragraph("Location", f));
            table.addCell(new Paragraph("Comments", f));

            for (int row = 0; row < travelList.size(); row++) {
                if (travelList.get(row).check_name == null) {
                    table.addCell(new Paragraph(" "));
                } else {
                    table.addCell(new Paragraph(travelList.get(row).check_name));
                }

                if (travelList.get(row).travel_mode == null) {
                    table.addCell(new Paragraph(" "));
                } else {
                    table.addCell(new Paragraph(travelList.get(row).travel_mode));
                }

                if (travelList.get(row).actual_date_time == null) {
                    table.addCell(new Paragraph(" "));
                } else {
                    // Only the time of day is shown, as formatted by setTime.
                    table.addCell(new Paragraph(setTime(travelList.get(row).actual_date_time)));
                }

                if (travelList.get(row).location == null) {
                    table.addCell(new Paragraph(" "));
                } else {
                    table.addCell(new Paragraph(travelList.get(row).location));
                }
                if (travelList.get(row).comments == null) {
                    table.addCell(new Paragraph(" "));
                } else {
                    table.addCell(new Paragraph(travelList.get(row).comments));
                }
            }

            try {
                document.add(table);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        if (druOject != null) {
            Paragraph paragraphLog = new Paragraph("Daily User Report");
            paragraphLog.setSpacingAfter(12);
            document.add(paragraphLog);
            // Eight header cells, then one data row of eight cells, with a single-space cell for
            // each null field.
            PdfPTable table = new PdfPTable(8);

            table.setWidthPercentage(100f);
            Font f = new Font(Font.FontFamily.HELVETICA, 12f, Font.BOLD);

            table.addCell(new Paragraph("New Client", f));
            table.addCell(new Paragraph("New Enquiry", f));
            table.addCell(new Paragraph("New Order", f));
            table.addCell(new Paragraph("Quotation Count", f));
            table.addCell(new Paragraph("Payment Collected", f));
            table.addCell(new Paragraph("Visits", f));
            table.addCell(new Paragraph("Closed Todo", f));
            table.addCell(new Paragraph("Pending Todo", f));

            if (druOject.clientCount == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.clientCount));
            }

            if (druOject.EnquiryCount == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.EnquiryCount));
            }

            if (druOject.NewOrderCount == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.NewOrderCount));
            }

            if (druOject.quotecount == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.quotecount));
            }
            if (druOject.Payment_sum == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.Payment_sum));
            }

            if (druOject.UserVisit == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.UserVisit));
            }

            if (druOject.todoCloses == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.todoCloses));
            }

            if (druOject.PendingTodo == null) {
                table.addCell(new Paragraph(" "));
            } else {
                table.addCell(new Paragraph(druOject.PendingTodo));
            }

            try {
                document.add(table);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }


        // Closing completes the PDF and must happen before the file is handed to a viewer.
        document.close();

        // Rebuilds the same path as pdfFile.
        File sharedFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files" + "/" + fileName);
        // The authority is the package name plus ".fileprovider". getUriForFile succeeds only if a
        // FileProvider with that authority and a path covering this folder is declared.
        Uri U = FileProvider.getUriForFile(HomeActivity.this, getPackageName() + ".fileprovider", sharedFile);

        Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
        intentShareFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The read grant lets the viewer open the content URI without any storage access of its
        // own.
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intentShareFile.setDataAndType(U, "application/pdf");
        try {
            startActivity(intentShareFile);
        } catch (ActivityNotFoundException e) {

            // Reached when no app can view a PDF. This code already runs on the main thread, so
            // runOnUiThread shows the toast directly.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(HomeActivity.this, "No app found to open this file", Toast.LENGTH_SHORT).show();

                }
            });


        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text to "dd-MM-yyyy". Text that does not parse gives "".
     */
    private String setDate(String strTemp) {
        String outPut = "";
        try {
            DateFormat srcDf;
            srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = srcDf.parse(strTemp);

            DateFormat destDf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            outPut = destDf.format(date);

            Log.d("outdate", outPut);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outPut;
    }

    /**
     * Parses like setDate but outputs the 12-hour time with marker. A time part of 14:05:00 gives
     * "02:05 PM" in an English locale, and text that does not parse gives "".
     */
    private String setTime(String strTemp) {
        String outPut = "";
        try {
            DateFormat srcDf;
            srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = srcDf.parse(strTemp);

            DateFormat destDf = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            outPut = destDf.format(date);

            Log.d("outdate", outPut);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outPut;
    }

    /**
     * Builds one check event from the current type, coordinates, address and comments, and posts
     * it to updateCheckInAdvanced. Without a connection it returns at once and leaves
     * isOnDutyRequested set, so the next fix tries again. Types "1" and "3" get a fresh id made
     * from the user id and the current time, and type "2" carries the computed and edited
     * distances. Exceptions while building are logged, and the body is still sent.
     */
    public void sendActivitySummary() {
        if (!checkInternetConnection()) {
            showSnackBar(drawer, "Please check your internet.");
            return;
        }
        isOnDutyRequested = false;
        UpdateCheckInBody updateCheckInBody = new UpdateCheckInBody();
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formattedDate = df.format(c);
            // The switch shows the confirmed state while the request is pending.
            ondutySwitch.setChecked(isOnDuty);
            updateCheckInBody.company_id = sessionLite.getliteCompanyid();
            updateCheckInBody.client_id = "0";
            updateCheckInBody.user_id = sessionLite.getliteUserid();
            updateCheckInBody.visit_type_id = "0";
            updateCheckInBody.system_date_time = "";
            updateCheckInBody.visit_mode_id = "0";
            updateCheckInBody.actual_date_time = formattedDate;
            updateCheckInBody.comments = comments;
            updateCheckInBody.check_type_id = check_type_id;
            updateCheckInBody.lat = latitude;
            updateCheckInBody.lng = longitude;
            updateCheckInBody.status_id = 1;
            updateCheckInBody.location = strLocation;
            updateCheckInBody.checkinout_uid = "0";

            if (check_type_id.equals("3") && !sessionLite.getGeneralcheckin()) {
                // The id is the user id followed by the 14 digits of yyyyMMddHHmmss, so user 42
                // gives "42" and then those digits. It is kept in the session as the check-in id.
                String curent_UID = String.valueOf(sessionLite.getliteUserid()) + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(c);
                sessionLite.setCheckInUid(curent_UID);
                updateCheckInBody.checkinout_uid = curent_UID;
                String extra_expense;
                // The check-in distance setting comes from the profile's CHECKIN_OUT. When it is
                // off, the distance from the last check-in point is sent as both extra expense and
                // actual distance; when it is on, both are "0".
                if (!Utils.getInstance().isCheckInDistance()) {
                    extra_expense = CalculationByDistance();
                } else {
                    extra_expense = "0";
                }
                updateCheckInBody.extra_expense = extra_expense;
                updateCheckInBody.actual_distance = extra_expense;
            } else if (sessionLite.getGeneralcheckin() && check_type_id.equals("3")) {
                // A general check-in while one is already active returns here without sending.
                return;
            }

            if (check_type_id.equals("1")) {
                // Starting duty stores its id in the session as the on-duty id, and its extra
                // expense is "0".
                String curent_UID = String.valueOf(sessionLite.getliteUserid()) + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(c);
                sessionLite.setOnDutyUid(curent_UID);
                updateCheckInBody.checkinout_uid = curent_UID;
                updateCheckInBody.extra_expense = "0";
            } else if (check_type_id.equals("2")) {
                updateCheckInBody.actual_distance = strDistance;
                // edited_distance is whatever the stop dialog's edit field holds, whether or not
                // the user opened it.
                updateCheckInBody.edited_distance = edtDistance.getText().toString();
            }
            // Tells the server whether strDistance came from getApiDistance (1) or from the local
            // calculation (0).
            updateCheckInBody.is_bing_distance = bing_distance;

        } catch (Exception e) {
            errorLog("sendActivitySummaryA", e.getMessage());
        }
        apiInterface.updateCheckInAdvanced(updateCheckInBody).enqueue(new Callback<UpdateCheckInResp>() {
            @Override
            public void onResponse(Call<UpdateCheckInResp> call, Response<UpdateCheckInResp> response) {
                mProgressBar.setVisibility(View.GONE);
                // Cleared on any reply, so the stop dialog's Yes works again.
                isStopRequested = false;
                try {
                    if (response.isSuccessful()) {
                        // Only a credencial value of "success" counts; any other value changes
                        // nothing locally.
                        if (response.body().credencial.equals("success")) {
                            isButtonToggled = true;
                            if (check_type_id.equals("1")) {
                                showSnackBar(drawer, "You are now On duty ..");
                                sessionLite.setDuty(true);
                                dutystatustext.setText(R.string.on_duty_msg);
                                ab.setTitle(R.string.on_duty_msg);
                                ondutySwitch.setChecked(true);
                                isOnDuty = true;
                                // The start point stored here is the point that later distance
                                // calculations measure from.
                                sessionLite.setCheckInLatitude(latitude);
                                sessionLite.setCheckInLongitude(longitude);
                                sessionLite.setCheckInLocation(strLocation);
                                sessionLite.setTravelStatus(1);
                                // With GPS tracking on, the live location service adds the
                                // distance travelled on duty to the session.
                                if (Utils.getInstance().isGpsEnabled()) {
                                    ContextCompat.startForegroundService(HomeActivity.this, new Intent(HomeActivity.this, LocationServiceA.class));
                                }
                            } else if (check_type_id.equals("2")) {
                                showSnackBar(drawer, "You are now Off duty ..");
                                sessionLite.setDuty(false);
                                dutystatustext.setText("Off duty");
                                ab.setTitle(R.string.off_duty_msg);
                                ondutySwitch.setChecked(false);
                                isOnDuty = false;
                                // Off duty resets the on-duty id to "0", clears both stop flags,
                                // sets travel status 0 and stops the location service.
                                sessionLite.setOnDutyUid("0");
                                isStopRequested = false;
                                isStopDuty = false;
                                sessionLite.setTravelStatus(0);
                                stopService(new Intent(HomeActivity.this, LocationServiceA.class));
                            } else if (check_type_id.equals("3")) {
                                sessionLite.setgeneralcheckin(true);
                                sessionLite.setTravelStatus(2);
                                // When the check-in distance setting is off, this check-in point
                                // becomes the start for the next distance. When it is on, the
                                // on-duty start point stays.
                                if (!Utils.getInstance().isCheckInDistance()) {
                                    sessionLite.setCheckInLatitude(latitude);
                                    sessionLite.setCheckInLongitude(longitude);
                                    sessionLite.setCheckInLocation(strLocation);
                                }
                                showSnackBar(drawer, "Checked In (General)");
                            }

                            // Recomputed after every successful event, so the check-in and
                            // check-out items match the session.
                            if (!sessionLite.getGeneralcheckin() && !sessionLite.getClientcheckedin()) {
                                cMenuItem.setVisible(true);
                                cMenuCheckOut.setVisible(false);
                            } else {
                                cMenuItem.setVisible(false);
                                cMenuCheckOut.setVisible(true);
                            }
                        }
                    }

                } catch (Exception e) {
                    errorLog("sendActivitySummary", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UpdateCheckInResp> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // A network failure changes no duty state; only the spinner and the stop guard are
                // reset.
                isButtonToggled = false;
                isStopRequested = false;
                Log.e("updateCheckIn", "onFailure " + t.getMessage());
                errorLog("sendActivitySummary", "onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Restores the switch and offers to open the system location settings, because the fix cannot
     * be taken while GPS is off. "No thanks" only closes the dialog.
     */
    private void onGpsMsg() {
        ondutySwitch.setChecked(isOnDuty);
        isButtonToggled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location services are off!");
        builder.setMessage("To chick in it is advised to turn on location services");
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("Turn on", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                final Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivityForResult(settingsIntent, 0);
            }
        });
        builder.create().show();
    }

    /**
     * Starts the location step of a duty or check-in event. With GPS tracking off in the profile,
     * the coordinates are set to "0.0" and the event is sent at once without a fix, so a stop
     * request then skips the stop dialog. With tracking on, GPS off shows the settings prompt, a
     * missing connection shows a snackbar, and otherwise the helper reports to the listener set in
     * initGpsLocation. Always returns true.
     */
    private boolean findCurrentLocation() {
        try {
            if (!Utils.getInstance().isGpsEnabled()) {
                latitude = "0.0";
                longitude = "0.0";
                sendActivitySummary();
                return true;
            }
            if (!checkGPSConnection()) {
                onGpsMsg();
            } else if (checkInternetConnection()) {
                gpsLocation.getCurrentLocation();
            } else {
                showSnackBar(drawer, "Please check your internet.");
            }
        } catch (Exception e) {
            errorLog("findCurrentLocation", e.getMessage());
        }
        return true;
    }

    /**
     * Shows the message for 10 seconds, replacing LENGTH_LONG. The OK action has an empty handler,
     * so tapping it only dismisses the bar.
     */
    private void showSnackBar(View mView, String message) {
        Snackbar snackbar = Snackbar.make(mView, message, Snackbar.LENGTH_LONG);

        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    /**
     * Red bar whose Update action opens this package's Play Store page. appUpdateSpecific uses it
     * for optional updates.
     */
    private void showSnackBarNewVersion(View mView, String message) {
        Snackbar snackbar = Snackbar.make(mView, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        snackbar.setAction("Update", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    /**
     * Requests a fresh fix and syncs the check-in items with the session. The items are null
     * before the first menu creation, hence the null checks. When a client check-in is active and
     * the profile makes the check-in screen mandatory, routeToCheckIn sends the user back to it,
     * provided the session is also on duty.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            gpsLocation.requestLocation();
            if (sessionLite.getGeneralcheckin() || sessionLite.getClientcheckedin()) {
                if (cMenuItem != null) {
                    cMenuItem.setVisible(false);
                }
                if (cMenuCheckOut != null) {
                    cMenuCheckOut.setVisible(true);
                }
            } else {
                if (cMenuItem != null) {
                    cMenuItem.setVisible(true);
                }
                if (cMenuCheckOut != null) {
                    cMenuCheckOut.setVisible(false);
                }
            }

            if (sessionLite.getClientcheckedin() && sessionLite.getMNDcheckinScreen()) {
                routeToCheckIn();
            }
            Log.e("onResume", "TravelStatus - " + sessionLite.getTravelStatus());
        } catch (Exception e) {
            errorLog("onResume", e.getMessage());
        }
    }

    /**
     * Loads the profile for the given login name through the super-user endpoint and applies it
     * with the same first five steps as getMobileUserLogin. It does not store the profile, mark
     * the refresh as succeeded, load the dashboard, enable call tracking or prune drawer headings.
     * An empty reply or an exception goes to the login screen.
     */
    public void getSuMobileUserLogin(String loginUserName) {
        mProgressBar.setVisibility(View.VISIBLE);
        apiInterface.getSuMobileUserLogin(loginUserName).enqueue(new Callback<List<LoginResponse>>() {
            @Override
            public void onResponse(Call<List<LoginResponse>> call, Response<List<LoginResponse>> response) {
                mProgressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().size() > 0) {
                            LoginResponse loginResponse = response.body().get(0);
                            setGlobalVariables(loginResponse);
                            initNavMenu(loginResponse);
                            initHomeMenu(loginResponse);
                            checkAppVersion(loginResponse);
                            initOnDutyOffDuty(loginResponse);
                        } else {
                            Log.e("getSuMobileUserLogin", "else - ");
                            goToLogin();
                        }
                    }
                } catch (Exception e) {
                    Log.e("getSuMobileUserLogin", e.getMessage());
                    goToLogin();
                }
            }

            @Override
            public void onFailure(Call<List<LoginResponse>> call, Throwable t) {
                Log.e(TAG, "getSuMobileUserLogin " + t.getMessage());
                mImgNoDataFound.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                showSnackBar(drawer, "You are not Connected to server");
            }
        });
    }

    /**
     * Sends a module-tagged message to the server error log. The user name field carries the build
     * number and version name from BuildConfig, which must stay equal to the Config values that
     * checkAppVersion and getMobileUserLogin use.
     */
    private void errorLog(String strModule, String strMsg) {
        final LogErrorBody mLog = new LogErrorBody();
        mLog.company = sessionLite.getliteCompanyName();
        // For example, a user "A" on build 57, version "3.1" gives "A - 57 - 3.1".
        mLog.username = sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
        mLog.module = TAG + " " + strModule;
        mLog.message = strMsg;
        mLog.company_id = String.valueOf(sessionLite.getliteCompanyid());
        mLog.user_id = String.valueOf(sessionLite.getliteUserid());
        // Fire and forget: the reply is only logged, and a failure is not retried.
        apiInterface.logError(mLog).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(TAG, "errorLog " + new Gson().toJson(mLog));
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(TAG, "errorLog onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Asks Play for update info. An available update sets the version-changed flag in Utils and,
     * when the profile allows it, opens AboutUsActivity. An update already downloaded is installed
     * with completeUpdate. The flag is reset to false first, so it reflects only this check.
     */
    private void appAutoUpdate() {
        try {
            Utils.getInstance().setVersionChanged(false);
            mAppUpdateManager = AppUpdateManagerFactory.create(this);
            mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        try {
                            Utils.getInstance().setVersionChanged(true);
                            if (isAppUpdate) {
                                Intent intent = new Intent(HomeActivity.this, AboutUsActivity.class);
                                startActivity(intent);
                            }
                            // Records that an available update was seen.
                            if (!isDownloading) {
                                isDownloading = true;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "checkForAppUpdateAvailability:" + e.getMessage());
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        mAppUpdateManager.completeUpdate();
                        Log.e(TAG, "checkForAppUpdateAvailability: DOWNLOADED");
                    }
                }
            });
        } catch (Exception e) {
            errorLog("appAutoUpdate", "Exception " + e.getMessage());
        }
    }

    /**
     * Asks the server for the distance from the stored check-in point to the current fix. A
     * successful reply replaces strDistance, updates both stop-dialog distance views and sets
     * bing_distance to 1. A failure keeps the local value with bing_distance at 0. If the user
     * confirms the stop dialog before the reply arrives, the local figure is sent.
     */
    private void getApiDistance() {
        try {
            String slat = sessionLite.getCheckInLatitude();
            String slog = sessionLite.getCheckInLongitude();
            String dlat = latitude;
            String dlog = longitude;
            apiInterface.getDistance(slat, slog, dlat, dlog).enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {
                    if (response.isSuccessful()) {
                        DistanceResp resp = response.body();
                        if (resp != null) {
                            strDistance = resp.distance;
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

    /**
     * Great-circle distance in kilometres from the stored check-in point to the current fix, using
     * the haversine formula with an earth radius of 6371 km. It resets bing_distance and
     * strDistance first and returns "0" when either point is all zero. Otherwise it stores the
     * rounded result and starts getApiDistance, which may replace it. A stored or current
     * coordinate that is not numeric throws NumberFormatException to the caller.
     */
    public String CalculationByDistance() {
        bing_distance = 0;
        strDistance = "0";
        double dLat = Double.parseDouble(sessionLite.getCheckInLatitude());
        double dLon = Double.parseDouble(sessionLite.getCheckInLongitude());
        // A stored check-in point with both coordinates at zero is treated as "no start
        // point", and "0" is returned. The same goes for the "0.0" pair that findCurrentLocation()
        // writes when GPS tracking is off.
        if (dLat == 0.0d && dLon == 0.0d) {
            return strDistance;
        }
        double oLat = Double.parseDouble(latitude);
        double oLon = Double.parseDouble(longitude);
        // The same guard applies to the current fix. Both coordinates must be zero to
        // count as missing, so a point with negative coordinates still gets a distance.
        if (oLat == 0.0d && oLon == 0.0d) {
            return strDistance;
        }
        int Radius = 6371;// radius of earth in Km
        double lat1 = dLat;
        double lat2 = oLat;
        double lon1 = dLon;
        double lon2 = oLon;
        // Worked example: a 0.01 degree change in latitude along one meridian gives dLatR ≈
        // 0.00017453 rad, a ≈ 7.615e-9 and c ≈ 0.00017453, so 6371 × c ≈ 1.1119 km.
        double dLatR = Math.toRadians(lat2 - lat1);
        double dLonR = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLatR / 2) * Math.sin(dLatR / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLonR / 2) * Math.sin(dLonR / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult;
        // The distance is rounded to at most two decimals and trailing zeros are dropped. For
        // example, 1.1119 becomes "1.11" and 2.5 stays "2.5". DecimalFormat uses US symbols,
        // so Double.parseDouble always sees "." as the decimal separator.
        DecimalFormat newFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        double kmInDec = Double.parseDouble(newFormat.format(km));
        strDistance = String.valueOf(kmInDec);
        // Started after the local value is set. Its reply arrives later and may replace
        // strDistance.
        getApiDistance();
        return strDistance;
    }


    /**
     * Removes drawer headings whose item lists stayed empty after the login chain filled them,
     * which is why it runs last in getMobileUserLogin. The Documents, Visit and Stock headings
     * always get an item when added, so they are not checked.
     */
    public void hideExpandableListViewHeading() {
        if (clientSubList.size() == 0) {
            expandableMainList.remove("Customer");
        }
        if (enquirySubList.size() == 0) {
            expandableMainList.remove("Enquiry");
        }
        if (orderSubList.size() == 0) {
            expandableMainList.remove("Order");
        }
        if (callsSubList.size() == 0) {
            expandableMainList.remove("Calls");
        }

        if (ReportSubList.size() == 0) {
            expandableMainList.remove("Report");
        }


        if (serviceSubList.size() == 0) {
            expandableMainList.remove("Service");
        }

        if (settingsSubList.size() == 0) {
            expandableMainList.remove("Settings");
        }
        if (notificationSubList.size() == 0) {
            expandableMainList.remove("Notifications");
        }
    }

    private void setMainScreen() {

    }

    /**
     * Database keys map onto these fields by name. Long lets a missing key stay null, and that
     * null makes the comparisons in appUpdateSpecific throw, which is caught and logged.
     */
    public static class AppVal {
        public Long CID_NEW;
        public Long UID_NEW;
        public Long MND_NEW;
        public Long VER_NEW;
        public Long CAL_NEW;
    }

    /**
     * Reads the root of the Firebase database as an AppVal and keeps listening for changes. The
     * call-log limit rises above 1 only when both the user id and the company id match. An update
     * prompt needs VER_NEW above Config.TODO_APP_VERSION, targets a single user when UID_NEW is
     * greater than 0 and otherwise the whole company, and is blocking when MND_NEW is greater
     * than 0.
     */
    private void appUpdateSpecific() {
        try {
            final int UserId = sessionLite.getliteUserid();
            final int CompanyId = sessionLite.getliteCompanyid();
            Log.e("CID_NEW", "" + CompanyId);
            Log.e("UID_NEW", "" + UserId);
            FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
            DatabaseReference mFirebaseDatabase = mFirebaseInstance.getReference();
            // addValueEventListener keeps listening, so the check runs when the listener is
            // attached and again on every change to the database root.
            mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        AppVal appVal = dataSnapshot.getValue(AppVal.class);
                        Log.e("CID_NEW", "" + appVal.CID_NEW);
                        Log.e("UID_NEW", "" + appVal.UID_NEW);
                        Log.e("MND_NEW", "" + appVal.MND_NEW);
                        Log.e("VER_NEW", "" + appVal.VER_NEW);
                        Log.e("CAL_NEW", "" + appVal.CAL_NEW);

                        Log.e("CompanyId", "" + CompanyId);
                        Log.e("UserId", "" + UserId);
                        // For example, UID_NEW and CID_NEW matching this user with CAL_NEW 5 sets
                        // the limit to 5. Any mismatch, or a CAL_NEW of 1 or less, sets it back to
                        // 1.
                        if (appVal.UID_NEW.longValue() == UserId && appVal.CID_NEW.longValue() == CompanyId && appVal.CAL_NEW > 1) {
                            Utils.getInstance().setCall_log_limit(appVal.CAL_NEW.intValue());
                        } else {
                            Utils.getInstance().setCall_log_limit(1);
                        }
                        if (Config.TODO_APP_VERSION < appVal.VER_NEW) {
                            if (appVal.UID_NEW > 0) {
                                if (appVal.UID_NEW.longValue() == UserId && appVal.CID_NEW.longValue() == CompanyId) {
                                    if (appVal.MND_NEW > 0) {
                                        String strTitle = "Update available";
                                        String strMsg = "Update your app to the latest version";
                                        String strPositive = "Update";
                                        alertMessage(strTitle, strMsg, strPositive);
                                    } else {
                                        showSnackBarNewVersion(drawer, "New Version Available");
                                    }
                                }
                            } else {
                                // With UID_NEW at 0 or below, a CID_NEW of 0 or below targets
                                // nobody.
                                if (appVal.CID_NEW > 0 && appVal.CID_NEW.longValue() == CompanyId) {
                                    if (appVal.MND_NEW > 0) {
                                        String strTitle = "Update available";
                                        String strMsg = "Update your app to the latest version";
                                        String strPositive = "Update";
                                        alertMessage(strTitle, strMsg, strPositive);
                                    } else {
                                        showSnackBarNewVersion(drawer, "New Version Available");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.e("onCancelled", error.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("appUpdateSpecific", "Exception " + e.getMessage());
        }
    }
}
