/*
 * Starts the Adjust attribution SDK once per process from the application's onCreate, in
 * production mode, before any activity can track events.
 */
package com.milaza.slotgame;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAdjust();
    }

    private void initAdjust() {
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.initSdk(config);
    }
}
