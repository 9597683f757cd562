/*
 * Stand-in for the Ad Generation SDK's logger (see ADGSettings).
 */
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "ADG";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
