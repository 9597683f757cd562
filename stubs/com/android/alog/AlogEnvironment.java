/*
 * Stand-in for the ALOG SDK's environment checks (see AlogLogger).
 */
package com.android.alog;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

final class AlogEnvironment {

    private AlogEnvironment() {
    }

    /** The SDK runs from Android 5.0 up. */
    static boolean checkApiLevel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    static boolean checkApiLevel(Context context, boolean log) {
        boolean supported = checkApiLevel();
        if (!supported && log) {
            AlogLogger.info("AlogEnvironment", "unsupported API level " + Build.VERSION.SDK_INT);
        }
        return supported;
    }

    /** From Android 8.0 a background app can't start services, so the work goes to jobs. */
    static boolean useJobScheduler() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** False while the process is only cached, when the system may stop its work at any time. */
    static boolean isBackgroundAllowed() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    }

    /** Has the job service look at the agreement again, to stop collecting once it is withdrawn. */
    static void startBackgroundCollection(Context context) {
        AlogParameterLoader loader = new AlogParameterLoader();
        loader.load(context);
        AlogJobService.scheduleEnable2(context, AlogConstants.ACTION_ENABLE, loader.getParameter());
    }

    /** A fused fix counts as a GPS fix only when it carries its accuracy; else null. */
    static Location fusedToGps(Context context, Location fused) {
        if (!fused.hasAccuracy()) {
            return null;
        }
        Location gps = new Location(fused);
        gps.setProvider(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /** From Android 4.3 each fix tells whether it comes from a mock provider. */
    static boolean isMockLocationEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    static void setAlarm(Context context, int type, long time, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(type, time, operation);
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static boolean isSameProcess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        return context.getApplicationInfo().processName.equals(Application.getProcessName());
    }
}
