package com.d2k.htmlpad;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Webview extends AppCompatActivity {
    public String logTag = "Webview.java";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        WebView myWebView = findViewById(R.id.webview);
        myWebView.setWebViewClient(new WebViewClient());
        // The value is logged and loaded as is, and a missing extra gives null.
        String url = getIntent().getStringExtra("URL");
        Log.e(logTag, "URL: " + url);
        myWebView.loadUrl(url);
    }
}
