/*
 * Displays one web page. On creation it inflates a layout holding a WebView, takes the URL from
 * the launching intent's extras under the "Build_Key.URL" key, turns on JavaScript and loads that
 * URL.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.web;

import com.ralvalor.metronome.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class SolleVikWebActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view to this activity
        setContentView(R.layout.activity_dynamic_screen_web);

        // Retrieve the URL passed to this activity
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // An intent with no extras at all ends creation with an exception. Extras that lack the
        // URL key still get through, and a null URL is passed to loadUrl.
        if (extras == null) {
            throw new IllegalStateException("Please use startScreen method");
        }

        String url = extras.getString("Build_Key.URL");

        // Set up the web view
        WebView webView = findViewById(R.id.activity_dynamic_screen_web_web_view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
