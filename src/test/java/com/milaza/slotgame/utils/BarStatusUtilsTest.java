/*
 * Checks that setTitleBarColor applies a hex colour string as the window's status bar colour. It
 * also checks that an unparsable string leaves the earlier colour in place without throwing.
 */
package com.milaza.slotgame.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarStatusUtilsTest {

    @Test
    public void setTitleBarColorTakesOnlyAColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BarStatusUtils.setTitleBarColor(activity, "#FF0000");
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());

        // The invalid value comes after a valid one, so an ignored update shows up as red
        // remaining.
        BarStatusUtils.setTitleBarColor(activity, "not a colour");
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
    }
}
