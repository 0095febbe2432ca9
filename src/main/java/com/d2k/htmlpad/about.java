/*
 * Shows the about screen with four buttons. Rate opens the app's store listing through a market:
 * URI, falling back to the web listing when no app handles that scheme. Contact starts a send
 * intent aimed at the Gmail app with a fixed recipient and subject. Privacy and Terms each check
 * for a connected mobile or Wi-Fi network, then show their page in a WebView inside an alert
 * dialog, or a toast asking the user to check the connection.
 */
package com.d2k.htmlpad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class about extends AppCompatActivity {
    public Button contactButton;
    public Button privacyButton;
    public Button termsButton;
    public Button rateButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        rateButton = findViewById(R.id.rateapp);
        contactButton = findViewById(R.id.contact);
        privacyButton = findViewById(R.id.privacy);
        termsButton = findViewById(R.id.tnc);

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=com.d2k.htmlpad");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // ActivityNotFoundException is thrown when no installed app handles the market:
                // scheme, so the http store page is opened only in that case.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.d2k.htmlpad")));
                }
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setType below clears the mailto data set here, so the intent carries only the
                // text/plain type, the package and the extras. setPackage sends it straight to the
                // Gmail app with no chooser.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.setPackage("com.google.android.gm");
                String[] recipients = {"developers@app-support.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "About htmlpad (com.d2k.htmlpad)");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(emailIntent);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getNetworkInfo returns null when the device has no network of that type, hence
                // the null checks. Only a CONNECTED mobile or Wi-Fi network counts, so any other
                // transport is treated as offline.
                ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(about.this);
                    LayoutInflater inflater = getLayoutInflater();
                    // The layout of the Webview activity is reused just to get a WebView. It is
                    // inflated anew on each click, so every dialog loads the page from scratch.
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.webview, null);
                    final WebView myWebView = dialogView.findViewById(R.id.webview);
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getApplicationContext());
                    Dialog dialog = builder1.create();
                    dialog.setCanceledOnTouchOutside(false);
                    // With a WebViewClient set, links tapped inside the page open in this WebView
                    // rather than in an external browser.
                    myWebView.setWebViewClient(new WebViewClient());
                    myWebView.loadUrl("https://pages.example/privacy.html");
                    // Dismiss has no listener, so pressing it just closes the dialog.
                    builder.setNegativeButton("Dismiss", null);
                    builder.setView(dialogView);
                    builder.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same flow as Privacy; only the page that is loaded differs.
        termsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(about.this);
                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.webview, null);
                    final WebView myWebView = dialogView.findViewById(R.id.webview);
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getApplicationContext());
                    Dialog dialog = builder1.create();
                    dialog.setCanceledOnTouchOutside(false);
                    myWebView.setWebViewClient(new WebViewClient());
                    myWebView.loadUrl("https://pages.example/terms.html");
                    builder.setNegativeButton("Dismiss", null);
                    builder.setView(dialogView);
                    builder.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection!", Toast.LENGTH_LONG).show();
                }
                }
        });
    }
}
