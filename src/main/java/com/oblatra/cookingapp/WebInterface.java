/*
 * Exposes app actions to a web page through JavaScript. Each method marked JavascriptInterface can
 * be called from page script, and most of them start with a short vibration from vibrate. Each
 * action then builds an ACTION_SEND or ACTION_VIEW intent from the app's package name or fixed
 * URLs and launches it through the stored context. openFacebookPage asks getFacebookPageURL
 * whether the native app is installed, to choose between an app-scheme link and the plain web URL.
 * endApp ends the whole process.
 */
package com.oblatra.cookingapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebInterface {
    /**
     * Context given at construction; every toast, intent launch and system-service lookup goes
     * through it, so every call depends on it.
     */
    Context mContext;
    private AssetManager assets;
    public static String FACEBOOK_URL = "https://www.facebook.com/ExampleDev/";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    /** Instantiate the interface and set the context. */
    WebInterface(Context c) {
        mContext = c;
    }
    /** Show a toast from the web page. */
    @JavascriptInterface
    public void toast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
    /**
     * Has no JavascriptInterface annotation, so it can be called only from Java. A successful
     * package lookup returns the app-scheme page link; NameNotFoundException means the app is
     * absent, so the web URL is returned instead.
     */
    public String getFacebookPageURL(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager
                    .getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }
    @JavascriptInterface
    public void shareApp() {
        vibrate(200);
        // Web store link for this app, built from the runtime package name and appended to the end
        // of the shared text.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        String shareBody = "شارك المعرفة !\n" +
                "قم بتحميل ’كنز المعرفة’ لتعرف المزيد !";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        Bundle mBundle = new Bundle();
        intent.setType("text/plain");
        shareBody += uri;
        mBundle.putString(Intent.EXTRA_SUBJECT, "This subject");
        mBundle.putString(Intent.EXTRA_TEXT, shareBody);
        intent.putExtras(mBundle);
        // The chooser makes the user pick a target app each time instead of going straight to a
        // saved default.
        mContext.startActivity(Intent.createChooser(intent, "Share using"));
    }
    @JavascriptInterface
    public void share(String Title, String url) {
        vibrate(200);
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        // The text is the title, then the url, then a fixed promotional line, each separated by
        // newlines; the store link is added after it.
        String shareBody = Title +" \n"+url+" \n \n قم بتحميل ’مطبخي’ لتعرف المزيد !";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        Bundle mBundle = new Bundle();
        intent.setType("text/plain");
        shareBody += uri;
        mBundle.putString(Intent.EXTRA_SUBJECT, "Subject");
        mBundle.putString(Intent.EXTRA_TEXT, shareBody);
        intent.putExtras(mBundle);
        mContext.startActivity(Intent.createChooser(intent, "Share using"));
    }
    @JavascriptInterface
    public void openUrl(String url) {
        vibrate(200);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and the selector leaves only the action, the data and the
        // browsable category to choose the handling activity.
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("WebInterface", "No app can open " + url, e);
        }
    }
    @JavascriptInterface
    public void vibrate(int len) {
        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds, so the 200 passed by the other methods gives a brief
        // feedback buzz.
        v.vibrate(len);
    }

    @JavascriptInterface
    public void openFacebookPage() {
        vibrate(200);
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = getFacebookPageURL(mContext);
        facebookIntent.setData(Uri.parse(facebookUrl));
        mContext.startActivity(facebookIntent);
    }

    @JavascriptInterface
    public void rateUs() {
        vibrate(200);
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mContext.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {

            // Falls back to the web store page when no installed app handles the market scheme.
            mContext.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    @JavascriptInterface
    public void otherApps() {
        vibrate(200);
        Uri uri = Uri.parse("market://search?q=pub:Example Dev");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mContext.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {

            // Same fallback as in rateUs, using the web search page for the publisher instead.
            mContext.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example Dev")));
        }
    }

    @JavascriptInterface
    public void sendEmail(String uri) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        Bundle mBundle = new Bundle();
        intent.setData(Uri.parse("mailto:"));
        intent.setType("message/rfc822");
        // The recipient array holds one fixed address; the subject is fixed and the body is empty.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        mBundle.putString(Intent.EXTRA_SUBJECT, "Treasure Of Knowledge App");
        mBundle.putString(Intent.EXTRA_TEXT, "");
        intent.putExtras(mBundle);
        mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    @JavascriptInterface
    public void endApp() {
        Log.i("WebInterface", "Before time");
        // Ends this app's own process directly rather than finishing an activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        Log.i("WebInterface", "after time");
    }
}
