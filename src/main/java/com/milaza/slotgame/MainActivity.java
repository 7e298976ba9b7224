/*
 * Hosts a full-screen WebView that loads the game page, with JavaScript, DOM storage, popups and
 * file and content access enabled. The JSAndroid bridge is exposed to the page as Android. The
 * user agent is built from the app version and Android ID. Page progress drives a progress bar,
 * and main-frame load failures show a retry button. Link navigations started by the page go to
 * DeviceUtils.openBrowser rather than loading in place.
 */
package com.milaza.slotgame;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import com.milaza.slotgame.utils.BarStatusUtils;
import com.milaza.slotgame.utils.DeviceUtils;

public class MainActivity extends Activity {

    WebView webview;

    int status = 0;

    final String CID = "";

    private ProgressBar progressBar;

    private AppCompatButton retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        BarStatusUtils.hideTitleBar(this);
        BarStatusUtils.hideVirtualButton(this);
        webview = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.btn_retry);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Required for ChromeClients.onCreateWindow to be called for window.open and target=_blank
        // links.
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.addJavascriptInterface(new JSAndroid(this), "Android");
        webview.getSettings().setUserAgentString(DeviceUtils.getUserAgent(MainActivity.this, DeviceUtils.getAppVersionName(this), DeviceUtils.getAndroidID(this)));
        webview.setWebChromeClient(new ChromeClients(MainActivity.this){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden after a 1.5 s delay on a background thread.
                // runOnUiThread is needed because views may only be changed on the UI thread, and
                // any later progress below 100 shows the bar again.
                if (newProgress == 100) {
                    new Thread(() -> {
                        try {
                            Thread.sleep(1500);
                        } catch (Exception e) {
                        }
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }).start();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so WebView does not log them
                // itself.
                return true;
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures replace the page; failed subresources such as images or
                // scripts are just logged.
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                    // On the first failure, while the button is still hidden, the start page is
                    // requested again. Later failures, with the button already visible, leave the
                    // blank page and wait for a tap.
                    if (retryButton.getVisibility() != View.VISIBLE) {
                        view.loadUrl("https://www.game-site.example/m/index.html?affiliateCode=code82&fbPixelId=YOUR_FB_PIXEL_ID");
                    }
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryButton.setVisibility(View.GONE);
                            if (webview != null) {
                                webview.loadUrl("about:blank");
                                // Retries the exact URL that failed, captured from this request,
                                // after clearing to a blank page.
                                webview.loadUrl(request.getUrl().toString());
                            }
                        }
                    });
                }
                Log.e("------1", request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("------1", "str:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("------1", "shouldOverrideUrlLoading:" + request.getUrl().toString());
                DeviceUtils.openBrowser(MainActivity.this, request.getUrl().toString());
                return true;
            }
        });
        webview.loadUrl("https://www.game-site.example/m/index.html?affiliateCode=code82&fbPixelId=YOUR_FB_PIXEL_ID");
    }

    @Override
    public void onBackPressed() {
        // Back only walks WebView history. With nothing to go back to, the press is swallowed and
        // the activity stays open, since super is not called.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
