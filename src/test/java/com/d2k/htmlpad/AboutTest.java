/*
 * Drives the about screen under Robolectric by clicking its rate, contact and privacy views and
 * checking what each one starts or shows. Each test uses the single activity its field builds, so
 * a later click in the same test sees the state that earlier steps left behind, such as added
 * resolver entries or cleared network info.
 */
package com.d2k.htmlpad;

import static com.d2k.htmlpad.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity. setup()
     * takes that activity through create, start and resume.
     */
    private final about activity = Robolectric.buildActivity(about.class).setup().get();

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        activity.findViewById(R.id.rateapp).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.d2k.htmlpad", market.getDataString());

        // The second click should start this web intent instead. Registering a resolver for it and
        // turning on checkActivities makes Robolectric refuse intents that nothing resolves, so
        // the store intent from the first click now fails and the screen must fall back to the web
        // page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.d2k.htmlpad"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rateapp).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void contactWritesToSupport() {
        activity.findViewById(R.id.contact).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"developers@app-support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("About htmlpad (com.d2k.htmlpad)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void privacyShowsThePolicyOnlyWithANetwork() {
        activity.findViewById(R.id.privacy).performClick();
        // dialog() idles the main looper first, so the dialog that the click posted is showing
        // before its WebView is read.
        WebView page = dialog().findViewById(R.id.webview);
        assertEquals("https://pages.example/privacy.html", shadowOf(page).getLastLoadedUrl());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and the wifi info leaves no connection, so the next click only
        // toasts and loads no page.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        activity.findViewById(R.id.privacy).performClick();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }
}
