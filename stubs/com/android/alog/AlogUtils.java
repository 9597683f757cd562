/*
 * Stand-in for the ALOG SDK's utilities (see AlogLogger).
 */
package com.android.alog;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class AlogUtils {

    private AlogUtils() {
    }

    static String formatTime(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    /** Collecting needs the precise location. */
    static boolean canCollect(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Not before the user has unlocked the device after a boot. */
    static boolean canStartService(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager.isUserUnlocked();
    }

    /** Logs are taken only while the GPS is on. */
    static boolean isLogEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Collection at screen-on follows Doze, from Android 6.0. */
    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Forgets the service state that the out-of-service records compare against. */
    static void resetRecord(Context context) {
        PrefsHelper.prefs(context).edit().remove(AlogOutOfServiceHelper.SERVICE_STATE_KEY).apply();
    }

    static void setComponentEnabled(Context context, String className, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    static void stopCollection(Context context) {
        AlogActionHandler.stopAll(context);
    }
}
