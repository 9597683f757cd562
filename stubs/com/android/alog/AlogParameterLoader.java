/*
 * Stand-in for the ALOG SDK's parameter loader (see AlogLogger).
 */
package com.android.alog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Reads the parameters that a start with "extra_enable_config" handed in and AlogActionHandler
 * stored; until then the defaults, with collection off.
 */
final class AlogParameterLoader {

    static final String ALOG_STATE = "alog_state";
    static final String AUTO_INTERVAL = "auto_interval";
    static final String JOB_ID = "job_id";
    static final String NON_GPS_COUNT = "non_gps_count";
    static final String ENABLE_MODE = "enable_mode";
    static final String COUNT_LIMIT_ONE = "count_limit_one";
    static final String COUNT_LIMIT_TWO = "count_limit_two";

    private AlogParameter parameter;

    void load(Context context) {
        SharedPreferences prefs = PrefsHelper.prefs(context);
        AlogParameter param = new AlogParameter();
        param.alogState = prefs.getInt(ALOG_STATE, 0);
        param.autoIntervalSeconds = prefs.getInt(AUTO_INTERVAL, 3600);
        param.jobId = prefs.getInt(JOB_ID, 1000);
        param.nonGpsCount = prefs.getInt(NON_GPS_COUNT, 0);
        param.enableMode = prefs.getInt(ENABLE_MODE, 0);
        param.countLimitOne = prefs.getInt(COUNT_LIMIT_ONE, 3);
        param.countLimitTwo = prefs.getInt(COUNT_LIMIT_TWO, 3);
        parameter = param;
    }

    AlogParameter getParameter() {
        return parameter;
    }

    static AlogParameter parse(Intent intent) {
        AlogParameter param = new AlogParameter();
        param.alogState = intent.getIntExtra(ALOG_STATE, 0);
        param.autoIntervalSeconds = intent.getIntExtra(AUTO_INTERVAL, 3600);
        param.jobId = intent.getIntExtra(JOB_ID, 1000);
        param.nonGpsCount = intent.getIntExtra(NON_GPS_COUNT, 0);
        param.enableMode = intent.getIntExtra(ENABLE_MODE, 0);
        param.countLimitOne = intent.getIntExtra(COUNT_LIMIT_ONE, 3);
        param.countLimitTwo = intent.getIntExtra(COUNT_LIMIT_TWO, 3);
        return param;
    }

    static void store(Context context, AlogParameter param) {
        PrefsHelper.prefs(context).edit()
                .putInt(ALOG_STATE, param.alogState)
                .putInt(AUTO_INTERVAL, param.autoIntervalSeconds)
                .putInt(JOB_ID, param.jobId)
                .putInt(NON_GPS_COUNT, param.nonGpsCount)
                .putInt(ENABLE_MODE, param.enableMode)
                .putInt(COUNT_LIMIT_ONE, param.countLimitOne)
                .putInt(COUNT_LIMIT_TWO, param.countLimitTwo)
                .apply();
    }

    static boolean hasStoredParameter(Context context) {
        return PrefsHelper.prefs(context).contains(ALOG_STATE);
    }

    static boolean isCollectable(AlogParameter param) {
        return param != null && param.alogState == 1;
    }

    static boolean isParameterValid(Context context, AlogParameter param) {
        return isCollectable(param) && param.autoIntervalSeconds > 0;
    }

    /** Out-of-service records need the phone state as well. */
    static boolean isOutOfServiceAllowed(Context context, AlogParameter param) {
        return isCollectable(param)
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
