/*
 * Stand-in for the ALOG SDK's logger (the SDK's classes that the first commit lacks are written
 * here, from their callers in src/main/java/com/android/alog).
 */
package com.android.alog;

import android.util.Log;

/** Writes the SDK's messages to logcat, each under its caller's tag. */
final class AlogLogger {

    private AlogLogger() {
    }

    static void d(String tag, String message) {
        Log.d(tag, message);
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void log(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void info(String tag, String message, Throwable e) {
        Log.i(tag, message, e);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
