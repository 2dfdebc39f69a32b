package com.taldalix.msplsyn.Common.Retrofit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taldalix.msplsyn.Utility.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiInterface. Its paths start with api/, ajax/ or uploads/, so the base URL is the
 * host root. The root is taken from Config.LITE_URL_DEFAULT (".../api/") on every call, so a new
 * address from the developer-options dialog is used by the next screen that asks for a client.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";
    private static Retrofit retrofit = null;
    private static String baseUrl = null;

    public static synchronized Retrofit getClient() {
        String root = rootOf(Config.LITE_URL_DEFAULT);
        if (retrofit == null || !root.equals(baseUrl)) {
            try {
                retrofit = build(root);
                baseUrl = root;
            } catch (IllegalArgumentException e) {
                // Not a usable address (typed in the dialog): keep the last client.
                Log.e(TAG, "getClient " + root + " " + e.getMessage());
                if (retrofit == null) {
                    retrofit = build(Config.URL_DEFAULT);
                    baseUrl = Config.URL_DEFAULT;
                }
            }
        }
        return retrofit;
    }

    static Retrofit build(String url) {
        // Replies go to the main thread, where the screens update their views.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * "https://host/api/" and "https://host/api" both give "https://host/".
     */
    static String rootOf(String liteUrl) {
        String url = liteUrl == null ? "" : liteUrl.trim();
        if (!url.endsWith("/")) url = url + "/";
        if (url.endsWith("/api/")) url = url.substring(0, url.length() - "api/".length());
        return url;
    }
}
