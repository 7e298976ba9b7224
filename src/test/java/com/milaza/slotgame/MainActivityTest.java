/*
 * Robolectric tests of App and MainActivity, plus helpers that the other test classes reuse. start
 * builds a fully set-up activity, request and error build mocked WebView callback arguments, and
 * assertBrowserOpened pops the next started intent and checks its action and URL. The tests cover
 * SDK initialisation and WebView setup, the progress bar, main-frame error recovery with the retry
 * button, outgoing links and back navigation.
 */
package com.milaza.slotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first URL the activity loads and the one it falls back to after a main-frame error.
     */
    static final String GAME_URL = "https://www.game-site.example/m/index.html?affiliateCode=code82&fbPixelId=YOUR_FB_PIXEL_ID";

    static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so the WebView is configured
        // and its load has begun when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchInitialisesAdjustAndLoadsTheGame() {
        App app = (App) RuntimeEnvironment.getApplication();
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            // onCreate is called a second time with Adjust mocked, because Robolectric creates the
            // application before the test can install the mock.
            app.onCreate();
            ArgumentCaptor<AdjustConfig> config = ArgumentCaptor.forClass(AdjustConfig.class);
            adjust.verify(() -> Adjust.initSdk(config.capture()));
            assertEquals("production", config.getValue().getEnvironment());
        }
        // The version name and Android ID are set before the activity starts, so they appear in
        // the user agent it builds.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "7.3";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        WebView webView = start().findViewById(R.id.webView);

        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof JSAndroid);
        String userAgent = webView.getSettings().getUserAgentString();
        assertTrue(userAgent, userAgent.contains("7.3") && userAgent.contains("a1b2c3"));
    }

    @Test
    public void progressShowsWhileLoadingAndHidesAfterTheDelay() throws Exception {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();

        client.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());

        // Reaching 100 percent leaves the bar visible after an idle. The loop sleeps in real time
        // and idles the main looper, for up to five seconds, until the bar is gone.
        client.onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        long end = System.currentTimeMillis() + 5000;
        while (progressBar.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progressBar.getVisibility());

        client.onJsAlert(webView, GAME_URL, "hello", mock(JsResult.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainFrameErrorReloadsTheGameOnceAndRetryReloadsTheFailedUrl() {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        View retry = activity.findViewById(R.id.btn_retry);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String failed = "https://www.game-site.example/m/lobby.html";
        // Loading this page first makes it the last loaded URL, so the next assertion shows that a
        // sub-frame error causes no reload.
        webView.loadUrl(failed);

        client.onReceivedError(webView, request(failed, false), error());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(failed, shadowOf(webView).getLastLoadedUrl());

        // A main-frame error shows the retry button and loads GAME_URL in place of the failed
        // page.
        client.onReceivedError(webView, request(failed, true), error());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());

        // Retry hides the button and reloads the URL that failed, not GAME_URL.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(failed, shadowOf(webView).getLastLoadedUrl());

        // If the failed page errors again and GAME_URL then fails as well, the WebView ends on
        // about:blank instead of loading the game yet again.
        client.onReceivedError(webView, request(failed, true), error());
        client.onReceivedError(webView, request(GAME_URL, true), error());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void followedLinkOpensInTheBrowser() {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        String link = "https://www.game-site.example/promo";

        // Returning true keeps the WebView from navigating; the link leaves as a browser intent,
        // and the loaded URL stays GAME_URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(link, true)));

        assertBrowserOpened(activity, link);
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebViewHistory() {
        MainActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);

        // With no history, back neither calls goBack nor finishes the activity.
        activity.onBackPressed();
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    static void assertBrowserOpened(Activity activity, String url) {
        // getNextStartedActivity consumes the intent it returns, so successive calls check
        // successive launches. When no intent is left it returns null, and getAction then throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    static WebResourceError error() {
        WebResourceError error = mock(WebResourceError.class);
        when(error.getDescription()).thenReturn("net::ERR_CONNECTION_REFUSED");
        return error;
    }

    /**
     * Only getUrl and isForMainFrame are stubbed; every other getter returns Mockito's defaults.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        WebResourceRequest request = mock(WebResourceRequest.class);
        when(request.getUrl()).thenReturn(Uri.parse(url));
        when(request.isForMainFrame()).thenReturn(mainFrame);
        return request;
    }
}
