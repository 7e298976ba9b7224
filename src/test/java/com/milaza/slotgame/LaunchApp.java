/*
 * Finds the activity that the manifest marks as the launcher and builds it through Robolectric's
 * full setup. It then prints the application and activity classes, the WebView's last loaded URL
 * and user agent, and whether the progress bar and the retry button are visible.
 */
package com.milaza.slotgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, from the manifest's launcher intent and prints
 * what the screen holds. It asserts nothing: run it with {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // getComponent call below would then throw.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The launcher intent is passed on so the activity receives the same intent a home-screen
        // launch would give it.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("application:  " + activity.getApplication().getClass().getName());
        System.out.println("activity:     " + activity.getClass().getName());
        System.out.println("loaded URL:   " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("user agent:   " + webView.getSettings().getUserAgentString());
        System.out.println("progress bar: " + shown(activity.findViewById(R.id.progressBar)));
        System.out.println("retry button: " + shown(activity.findViewById(R.id.btn_retry)));
    }

    /**
     * INVISIBLE and GONE are both reported as hidden.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
