/*
 * Static helpers that open a URL through an external view intent, read this app's version name and
 * the device's secure Android ID, and join both onto the WebView's default user agent.
 * getUserAgent takes the version and ID as arguments, so callers must fetch them first.
 */
package com.milaza.slotgame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebSettings;

public class DeviceUtils {

    /**
     * Open the url in the system browser
     */
    public static void openBrowser(Activity activity, String url) {
        // Any exception from startActivity, such as no installed app handling the view intent, is
        // logged and swallowed, so callers get no signal that nothing opened.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e("openBrowser failure", e.toString());
        }
    }

    /**
     * The WebView's default user agent with the app version and the Android ID appended
     */
    public static String getUserAgent(Context context, String versionName, String androidId) {
        return WebSettings.getDefaultUserAgent(context) + " AppVersion/" + versionName + " AndroidId/" + androidId;
    }

    /**
     * Version name of this app
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("error", "can not find package " + context.getPackageName());
            // For a missing package the result is empty, so a user agent built from it reads
            // "AppVersion/ AndroidId/…".
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
