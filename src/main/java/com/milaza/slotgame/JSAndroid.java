/*
 * Exposes methods to page JavaScript as the Android object. Two of them open a URL outside the
 * WebView through DeviceUtils. The third maps a named page event to an Adjust event token via
 * ConfigManager. It then tracks that event with an optional deduplication id and revenue read from
 * a JSON string.
 */
package com.milaza.slotgame;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milaza.slotgame.utils.ConfigManager;
import com.milaza.slotgame.utils.DeviceUtils;

import java.util.Map;
import java.util.Objects;

public class JSAndroid {

    private static final String TAG = "window.Android";
    public Activity mActivity;

    public JSAndroid(Activity activity){
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void openAndroid(String url) {
        DeviceUtils.openBrowser(mActivity, url);
    }

    @JavascriptInterface
    public void openWebView(String url) {
        DeviceUtils.openBrowser(mActivity, url);
    }

    @JavascriptInterface
    public void eventTracker(String eventName, String tips) {
        // tips must be a JSON object, and malformed JSON throws here before anything is tracked. A
        // null or empty string yields a null map, so the lookups below throw inside the try and
        // the event is still sent without extras.
        Map<String, Object> map = new Gson().fromJson(tips, new TypeToken<Map<String, Object>>() {}.getType());
        String eventToken = ConfigManager.getValue(eventName);
        if (eventToken != null && !eventToken.isEmpty()) {
            Log.d(TAG, eventToken);
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            try {
                if (map.get("mobileNum") != null) {
                    adjustEvent.setDeduplicationId(Objects.requireNonNull(map.get("mobileNum")).toString());
                }
                // Each revenue key overwrites the previous one, so with revenue 5 and amount 7 the
                // event carries 7 USD. A non-numeric value throws and skips the keys after it.
                if (map.get("revenue") != null) {
                    adjustEvent.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("revenue")).toString()), "USD");
                }
                if (map.get("value") != null) {
                    adjustEvent.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("value")).toString()), "USD");
                }
                if (map.get("af_revenue") != null) {
                    adjustEvent.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("af_revenue")).toString()), "USD");
                }
                if (map.get("amount") != null) {
                    adjustEvent.setRevenue(Double.parseDouble(Objects.requireNonNull(map.get("amount")).toString()), "USD");
                }
            } catch (Exception e) {

            }
            Adjust.trackEvent(adjustEvent);
        }
    }
}
