/*
 * Robolectric tests that start MainActivity, pull its WebView out of the content frame and fetch
 * the bridge object it registered, then call each bridge method the way page script would. Results
 * are read back through Robolectric shadows: the next started intent, the latest toast, the
 * vibrator state and the record of killed processes. The launch method runs before every test, so
 * each test gets its own activity and bridge. Fallback branches are reached by turning on activity
 * checking and registering a single resolvable browser, so any other intent fails to start.
 */
package com.oblatra.cookingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.InputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Each job of the bridge, called on the object that MainActivity's WebView holds, as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebInterfaceTest {
    /**
     * Share texts must end with this store address, and rateUs must fall back to it; it is
     * compared as an exact string, so its http scheme matters.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.oblatra.cookingapp";
    private MainActivity activity;
    private WebView webView;
    private WebInterface bridge;

    @Before
    public void launch() {
        // setup() runs the activity through create, start and resume, so onCreate has already
        // built the WebView and registered the bridge.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity passes the WebView itself to setContentView, so it is child 0 of the
        // content frame; wrapping it in a layout would break every test here.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // This is the object given to addJavascriptInterface, so calls on it run the same code the
        // page reaches through Android.
        bridge = (WebInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private Intent started() {
        // Each call removes the oldest unread started intent, so a test that triggers two launches
        // must read them back in the same order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent chosen(String title) {
        // The bridge wraps its send intents in a chooser; this checks both layers and returns the
        // inner ACTION_SEND intent for the payload checks.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void launchLoadsThePageWithTheBridge() throws Exception {
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("index.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Android.endApp()"));
        }
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(bridge != null);
    }

    @Test
    public void toastShowsTheText() {
        bridge.toast("مرحبا");
        assertEquals("مرحبا", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTitleTheUrlAndTheStoreLink() {
        bridge.share("مطبخي", "file:///android_asset/index.html");
        Intent send = chosen("Share using");
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start and end are fixed, so text between the page link and the store address
        // may change; each part is followed by a space before its newline.
        assertTrue(text, text.startsWith("مطبخي \nfile:///android_asset/index.html \n") && text.endsWith(STORE));

        bridge.shareApp();
        send = chosen("Share using");
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void openUrlViewsTheLink() {
        bridge.openUrl("https://www.example.com/");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.example.com/"), view.getData());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));

        // With activity checking on, starting an intent nothing can handle throws, so this test
        // passes only if openUrl catches that failure.
        shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        bridge.openUrl("no-app-handles:this");
    }

    @Test
    public void vibrateRunsForTheLengthGiven() {
        bridge.vibrate(500);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void openFacebookPageUsesTheAppWhenInstalled() {
        bridge.openFacebookPage();
        // No Facebook package is installed yet, so the page's web address is expected.
        assertEquals(Uri.parse(WebInterface.FACEBOOK_URL), started().getData());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        bridge.openFacebookPage();
        assertEquals(Uri.parse("fb://page/" + WebInterface.FACEBOOK_PAGE_ID), started().getData());
    }

    /** Only the web store handles its address; market:// then throws ActivityNotFoundException. */
    private void onlyTheWebStore(String url) {
        shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void rateUsOpensTheMarketElseTheWebStore() {
        bridge.rateUs();
        // Activity checking is off by default, so the market intent is recorded without being
        // resolved and comes out first.
        assertEquals("market://details?id=com.oblatra.cookingapp", started().getDataString());

        onlyTheWebStore(STORE);
        bridge.rateUs();
        assertEquals(STORE, started().getDataString());
    }

    @Test
    public void otherAppsOpensTheMarketElseTheWebStore() {
        bridge.otherApps();
        // The query is compared as a raw string, so its space stays unencoded.
        assertEquals("market://search?q=pub:Example Dev", started().getDataString());

        String web = "https://play.google.com/store/search?q=pub:Example Dev";
        onlyTheWebStore(web);
        bridge.otherApps();
        assertEquals(web, started().getDataString());
    }

    @Test
    public void sendEmailWritesToTheContact() {
        // The mailto: prefix must be dropped, leaving a one-element address array.
        bridge.sendEmail("mailto:contact@mail.example");
        Intent send = chosen("Send mail...");
        assertEquals(Arrays.asList("contact@mail.example"), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Treasure Of Knowledge App", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void endAppKillsItsOwnProcess() {
        bridge.endApp();
        // Under Robolectric the kill is only recorded, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
