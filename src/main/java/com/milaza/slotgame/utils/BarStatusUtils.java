/*
 * Applies full-screen and status-bar styling to an Activity's window. setTitleBarColor sets the
 * status bar color directly. hideTitleBar ORs system UI flags, one of them read by reflection.
 * hideVirtualButton reads every flag by name through getConstantValue and applies the mask through
 * invokeInstanceMethod. Each method catches its own failures, so a missing flag or method, or a
 * bad color, leaves the window as it was instead of throwing.
 */
package com.milaza.slotgame.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BarStatusUtils {

    /**
     * @param activity context
     * @param color Hex color value
     */
    public static void setTitleBarColor(Activity activity, String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
        // "#12345". The empty catch swallows it, so the bar keeps its current color and nothing is
        // logged.
        try {
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    /**
     * Set full screen
     */
    public static void hideTitleBar(Activity activity) {
        try {
            // If View lacks this constant, getDeclaredField throws NoSuchFieldException and
            // control jumps to the catch. None of the flags are then applied, not even the ones
            // referenced directly below.
            Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            // getInt(null) reads the constant as a static field, so no instance is passed.
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | field.getInt(null);
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide virtual keys
     */
    public static void hideVirtualButton(Activity activity) {
        // A null activity makes the call a no-op.
        if (activity != null) {
            // visibility starts at 0, so after the OR below it holds exactly the union of the six
            // looked-up flags.
            int visibility = 0;
            int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int SYSTEM_UI_FLAG_HIDE_NAVIGATION = getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_FULLSCREEN = getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int SYSTEM_UI_FLAG_LAYOUT_STABLE = getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            visibility |= SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // int.class is the primitive int, which setSystemUiVisibility(int) needs for
            // getMethod to find it.
            invokeInstanceMethod(activity.getWindow().getDecorView(), "setSystemUiVisibility", new Class[]{int.class}, new Object[]{visibility});
        }
    }

    /**
     * Get constant value
     */
    private static<T> T getConstantValue(Class clazz, String constantName) {
        T value = null;
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
            // field.get(null) reads the field as static and boxes an int constant to Integer.
            Field field = clazz.getDeclaredField(constantName);
            value = (T)field.get(null);
        } catch (NoSuchFieldException e) {
            Log.e("error", "can not find " + constantName + " in " + clazz.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", constantName + " is not accessable");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments error when get " + constantName);
        } catch (Exception e) {
            Log.e("error", "can not get constant" + constantName);
        }

        // Null when any lookup step failed; each failure is only logged under the "error" tag.
        return value;
    }

    /**
     * Call member function
     */
    private static<T> T invokeInstanceMethod(Object object, String methodName, Class[] params, Object[] args) {
        T result = null;
        // getClass runs before the try, so object must be non-null.
        Class<?> cls = object.getClass();
        Method method;
        try {
            // getMethod searches public methods, inherited ones included, and matches the exact
            // parameter types in params.
            method = cls.getMethod(methodName, params);
            result = (T) method.invoke(object, args);
        } catch (NoSuchMethodException e) {
            Log.e("error", "can not find " + methodName + " in " + cls.getName());
        } catch (IllegalAccessException e) {
            Log.e("error", methodName + " is not accessible");
        } catch (IllegalArgumentException e) {
            Log.e("error", "arguments are error when invoking " + methodName);
        } catch (InvocationTargetException e) {
            Log.e("error", "an exception was thrown by the invoked method when invoking " + methodName);
        }
        // Null after a logged failure, and also when the invoked method returns void, as
        // setSystemUiVisibility does.
        return result;
    }

}
