package com.taldalix.msplsyn.Common.Retrofit;

import android.util.Log;

import com.taldalix.msplsyn.Utility.Config;

import retrofit2.Retrofit;

/**
 * Retrofit for ApiInterfaceLog (form POST call_insert.php), on the same host root as ApiClient
 * and following the same address changes.
 */
public class ApiClientLog {

    private static final String TAG = "ApiClientLog";
    private static Retrofit retrofit = null;
    private static String baseUrl = null;

    public static synchronized Retrofit getClient() {
        String root = ApiClient.rootOf(Config.LITE_URL_DEFAULT);
        if (retrofit == null || !root.equals(baseUrl)) {
            try {
                retrofit = ApiClient.build(root);
                baseUrl = root;
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "getClient " + root + " " + e.getMessage());
                if (retrofit == null) {
                    retrofit = ApiClient.build(Config.URL_DEFAULT);
                    baseUrl = Config.URL_DEFAULT;
                }
            }
        }
        return retrofit;
    }
}
