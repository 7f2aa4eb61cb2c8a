/*
 * Reflection helpers that switch an Activity's window between translucent and opaque by calling
 * the non-public convertToTranslucent and convertFromTranslucent methods declared on
 * android.app.Activity. Both catch every Throwable, so when a method cannot be found or invoked
 * the call does nothing.
 */
package com.cynetra.app.view.widgets.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {

    private Utils() {
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }


    // converts std activity to transluscent
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The loop keeps the last nested class whose simple name contains
            // TranslucentConversionListener, and that class becomes the parameter type for the
            // method lookup below.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }
}
