/*
 * Robolectric tests that drive the WebChromeClient installed on MainActivity's WebView by calling
 * it directly. They check that a JavaScript alert becomes a native dialog, and that a pop-up
 * window request yields a separate WebView whose client sends links to the browser and refuses SSL
 * errors. Each test instance launches a fresh activity through MainActivityTest.start. The field
 * initialisers run in declaration order, so the WebView and its chrome client are read only after
 * setup.
 */
package com.milaza.slotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientsTest {

    private final MainActivity activity = MainActivityTest.start();
    private final WebView webView = activity.findViewById(R.id.webView);
    private final WebChromeClient client = shadowOf(webView).getWebChromeClient();

    @Test
    public void alertShowsTheMessageUntilOk() {
        JsResult result = mock(JsResult.class);

        // Returning true tells the WebView that the client handles the alert itself.
        assertTrue(client.onJsAlert(webView, MainActivityTest.GAME_URL, "Welcome back", result));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome back", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The JsResult is already cancelled while the dialog is still showing, before the user
        // presses OK.
        verify(result).cancel();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-looper work is run so that the click's effects settle before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popUpWindowOpensItsUrlsInTheBrowser() {
        // onCreateWindow receives a WebViewTransport wrapped in a Message, and the client is
        // expected to place the new WebView in it; getWebView reads it back below.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        // The arguments mean the window is not a dialog and was opened by a user gesture.
        assertTrue(client.onCreateWindow(webView, false, true, message));
        WebView popUp = transport.getWebView();
        assertNotNull(popUp);
        assertNotSame(webView, popUp);
        WebViewClient popUpClient = shadowOf(popUp).getWebViewClient();

        // This intent: URI names an explicit component and launch flags. The assertions check that
        // the started intent keeps only the https data URI and adds the browsable category. They
        // also check that it drops the component, the selector and every URI-permission grant
        // flag.
        String intentUri = "intent://www.game-site.example/pay#Intent;scheme=https;"
                + "component=com.example.other/.Target;launchFlags=0x43;end";
        assertTrue(popUpClient.shouldOverrideUrlLoading(popUp, MainActivityTest.request(intentUri, true)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.game-site.example/pay", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertNull(started.getSelector());
        assertEquals(0, started.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        // A plain https link opened from the pop-up also leaves the app as an ACTION_VIEW intent.
        popUpClient.shouldOverrideUrlLoading(popUp, MainActivityTest.request("https://www.game-site.example/promo", true));
        MainActivityTest.assertBrowserOpened(activity, "https://www.game-site.example/promo");

        SslErrorHandler sslHandler = mock(SslErrorHandler.class);
        popUpClient.onReceivedSslError(popUp, sslHandler, mock(SslError.class));
        // On an SSL error the pop-up cancels the load instead of proceeding.
        verify(sslHandler).cancel();
    }
}
