/*
 * Shows the app as a single WebView that runs JavaScript, exposes a WebInterface to the page under
 * the name Android, and loads the bundled index.html asset.
 */
package com.oblatra.cookingapp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebInterface(this), "Android");
        webView.loadUrl("file:///android_asset/index.html");
        setContentView(webView);
    }
}
