/*
 * Gives the WebView native behaviour for JavaScript alerts and new-window requests. Alerts become
 * native dialogs. A request to open a new window gets a throwaway WebView, which is never shown;
 * the first navigation it attempts is turned into a browsable intent and handed to another app.
 * The activity passed in is kept to build the dialogs and views and to start those intents.
 */
package com.milaza.slotgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

public class ChromeClients extends WebChromeClient {

    public Activity mActivity;

    public ChromeClients(Activity mActivity){
        this.mActivity = mActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss()).show();
        // Unblocks the script at once instead of waiting for the button, and returning true tells
        // WebView the alert was handled here.
        result.cancel();
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        // Popup windows are handed off to the system browser instead of being rendered in-app
        WebView newWebView = new WebView(mActivity);
        newWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                openSystemBrowser(mActivity, request.getUrl());
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        // The new view must be placed on the transport and the message sent back, or the window
        // request is left unanswered.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    private void openSystemBrowser(Activity activity, Uri uri) {
        try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component, selector and URI grant flags stops a parsed intent: URI from
            // naming a specific target or carrying URI permissions, so only browsable handlers
            // resolve it.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("openSystemBrowser failure", e.toString());
        }
    }
}
