package com.milaza.slotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String GAME_URL = "https://www.game-site.example/m/index.html?affiliateCode=code82&fbPixelId=YOUR_FB_PIXEL_ID";

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchInitialisesAdjustAndLoadsTheGame() {
        App app = (App) RuntimeEnvironment.getApplication();
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            app.onCreate();
            ArgumentCaptor<AdjustConfig> config = ArgumentCaptor.forClass(AdjustConfig.class);
            adjust.verify(() -> Adjust.initSdk(config.capture()));
            assertEquals("production", config.getValue().getEnvironment());
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "7.3";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        WebView webView = start().findViewById(R.id.webView);

        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof JSAndroid);
        String userAgent = webView.getSettings().getUserAgentString();
        assertTrue(userAgent, userAgent.contains("7.3") && userAgent.contains("a1b2c3"));
    }
}
