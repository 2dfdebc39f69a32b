/*
 * Base Android activity whose onCreate builds two Retrofit API interfaces and a session and stores
 * them in static fields, which the static errorLogs method and other code then share. Activities
 * extending it can call helpers that check connectivity, check location or call-log permissions
 * (requesting them when missing), read link bandwidth, or test whether a service runs in the
 * foreground. errorLogs depends on onCreate having run at least once, because it reads those
 * static fields.
 */
package com.taldalix.msplsyn.Common.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Retrofit.ApiClient;
import com.taldalix.msplsyn.Common.Retrofit.ApiClientLog;
import com.taldalix.msplsyn.Common.Retrofit.ApiInterface;
import com.taldalix.msplsyn.Common.Retrofit.ApiInterfaceLog;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    private final static String TAG = "BaseActivity";

    /**
     * These fields are static, so each BaseActivity onCreate replaces the shared instances; they
     * stay null until the first onCreate runs.
     */
    public static ApiInterface apiInterface;
    public static ApiInterfaceLog apiInterfaceLog;
    public static SessionLite sessionLite;

    /**
     * checkLocPermission checks index 0 and index 1 separately, but passes the whole array when it
     * requests.
     */
    String[] locPermissionsRequired = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};

    String[] callPermissionsRequired = new String[]{
            android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterfaceLog = ApiClientLog.getClient().create(ApiInterfaceLog.class);
        // The session is built with this activity as its context.
        sessionLite = new SessionLite(BaseActivity.this);
    }

    /**
     * Returns true only when the connectivity service exists and the active network is both
     * available and connected; no active network gives false.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null &&
                connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when coarse and fine location are both granted. Otherwise it starts a request
     * for both and returns false at once, so the caller learns the user's answer only from a later
     * permission callback.
     */
    public boolean checkLocPermission() {
        if (ContextCompat.checkSelfPermission(this, locPermissionsRequired[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, locPermissionsRequired[1]) == PackageManager.PERMISSION_GRANTED)
            return true;
        else {
            ActivityCompat.requestPermissions(this, locPermissionsRequired, Config.LOCATION_PERMISSION_CALLBACK_CONSTANT);
            return false;
        }
    }

    /**
     * Same pattern as checkLocPermission for read call log and read phone state: it returns true
     * if both are granted; otherwise it requests them, writes an error-level log and returns
     * false.
     */
    public boolean checkCallPermission() {
        if (ContextCompat.checkSelfPermission(this, callPermissionsRequired[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, callPermissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) return true;
        else {
            // Its own request code keeps this apart from the location request, but
            // onRequestPermissionsResult does not branch on either code.
            ActivityCompat.requestPermissions(this, callPermissionsRequired, Config.CALL_PERMISSION_CALLBACK_CONSTANT);
            Log.e("checkCallPermission", "false");
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are not acted on here
    }

    /**
     * Scans the services ActivityManager reports and returns the foreground flag of the first one
     * whose class name matches serviceClass, or false when none matches.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return service.foreground;
            }
        }
        return false;
    }


    /**
     * On API 23 and later, returns the active network's downstream and upstream link bandwidth as
     * "down - up", with each Kbps value divided by 1024. Below API 23, or if any call throws, it
     * returns an empty string.
     */
    public String checkNetBandwidthSpeed() {
        String speedCheck="";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                int downSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps();
                int upSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps();
                // Integer division drops the remainders: for example, 10000 and 2000 Kbps give "9
                // - 1".
                speedCheck=downSpeed / 1024 + " - " + upSpeed / 1024;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: "+ e.getMessage());
        }
        return speedCheck;
    }

    /**
     * Sends an error report to the server asynchronously when the Utils error-log switch is on,
     * and otherwise returns with no effect. It needs a BaseActivity to have been created first,
     * because it reads the static sessionLite and apiInterface fields.
     */
    public static void errorLogs(String strModule, String strMethod, String strMsg) {
        if (!Utils.getInstance().isErrorLog()) return;
        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = BaseActivity.sessionLite.getliteCompanyName();
        // The build number and version name from BuildConfig are added to the user's full name in
        // every log entry.
        logErrorBody.username = BaseActivity.sessionLite.getliteuserfullname() + " - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
        // Module and method are merged into one space-separated field; for example, "Login" and
        // "submit" become "Login submit".
        logErrorBody.module = strModule + " " + strMethod;
        logErrorBody.message = strMsg;
        // Company and user ids are sent as strings.
        logErrorBody.company_id = String.valueOf(BaseActivity.sessionLite.getliteCompanyid());
        logErrorBody.user_id = String.valueOf(BaseActivity.sessionLite.getliteUserid());

        // The call is enqueued, so this method returns before the server answers. Both outcomes
        // are only written to the log, and nothing is retried.
        apiInterface.logError(logErrorBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // Any HTTP response, including error status codes, reaches onResponse, which logs
                // the body that was sent, as JSON, rather than the server's reply.
                Log.e(TAG, "errorLog " + new Gson().toJson(logErrorBody));
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                Log.e(TAG, "errorLog onFailure " + t.getMessage());
            }
        });

    }

}
