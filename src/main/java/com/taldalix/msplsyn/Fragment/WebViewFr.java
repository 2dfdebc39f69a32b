/*
 * Loads the page whose address Utils.getInstance() holds into a WebView with JavaScript, DOM
 * storage and zoom controls enabled.
 */
package com.taldalix.msplsyn.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

public class WebViewFr extends Fragment {
    View view;
    String postUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fr_web_view, container, false);
        WebView view_web = view.findViewById(R.id.id_web_view);
        WebSettings webSettings = view_web.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // Scripts cannot open new windows on their own, and pages loaded from file URLs cannot
        // read content from other origins.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        view_web.setHorizontalScrollBarEnabled(true);

        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser app. The WebChromeClient supplies default handling for JavaScript dialogs and
        // progress.
        view_web.setWebViewClient(new WebViewClient());
        view_web.setWebChromeClient(new WebChromeClient());

        postUrl = Utils.getInstance().getWebViewUrl();
        view_web.loadUrl(postUrl);
        // Clears the cache, including files on disk, and the back history right after the load is
        // queued.
        view_web.clearCache(true);
        view_web.clearHistory();

        return view;
    }
}
