/*
 * Tests the JavaScript bridge that MainActivity registers on its WebView under the name "Android".
 * They call the bridge's methods directly rather than from page script. The Adjust class is mocked
 * statically inside try-with-resources, so trackEvent calls are recorded instead of reaching the
 * SDK, and the mock is released at the end of each block.
 */
package com.milaza.slotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSAndroidTest {

    private final MainActivity activity = MainActivityTest.start();
    private final JSAndroid bridge = (JSAndroid) shadowOf((WebView) activity.findViewById(R.id.webView))
            .getJavascriptInterface("Android");

    @Test
    public void openAndroidAndOpenWebViewOpenTheBrowser() {
        // Both openAndroid and openWebView hand the URL to an external ACTION_VIEW intent; neither
        // loads it in the app's WebView.
        bridge.openAndroid("https://www.game-site.example/help");
        MainActivityTest.assertBrowserOpened(activity, "https://www.game-site.example/help");

        bridge.openWebView("https://www.game-site.example/news");
        MainActivityTest.assertBrowserOpened(activity, "https://www.game-site.example/news");
    }

    @Test
    public void eventTrackerSendsTheMappedEvent() {
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            // The JSON values are strings. The bridge turns "amount" into a revenue of 12.5 USD
            // and uses "mobileNum" as the deduplication ID. The event goes out under the token
            // mapped from the name "firstDeposit".
            bridge.eventTracker("firstDeposit", "{\"amount\":\"12.5\",\"mobileNum\":\"555\"}");

            ArgumentCaptor<AdjustEvent> event = ArgumentCaptor.forClass(AdjustEvent.class);
            adjust.verify(() -> Adjust.trackEvent(event.capture()));
            assertEquals("EVENT_TOKEN_FIRST_DEPOSIT", event.getValue().getEventToken());
            assertEquals(12.5, event.getValue().getRevenue(), 0);
            assertEquals("USD", event.getValue().getCurrency());
            assertEquals("555", event.getValue().getDeduplicationId());
        }
    }

    @Test
    public void eventTrackerSkipsUnknownNamesAndBadRevenue() {
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            // A name with no token mapping sends nothing at all.
            bridge.eventTracker("noSuchEvent", "{\"amount\":\"1\"}");
            adjust.verify(() -> Adjust.trackEvent(any()), never());

            // A non-numeric revenue field still sends the deposit event, only with no revenue set.
            bridge.eventTracker("deposit", "{\"revenue\":\"abc\"}");
            ArgumentCaptor<AdjustEvent> event = ArgumentCaptor.forClass(AdjustEvent.class);
            adjust.verify(() -> Adjust.trackEvent(event.capture()));
            assertEquals("EVENT_TOKEN_DEPOSIT", event.getValue().getEventToken());
            assertNull(event.getValue().getRevenue());
        }
    }
}
