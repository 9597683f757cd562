/*
 * Stand-in for the ALOG SDK's out-of-service records (see AlogLogger).
 */
package com.android.alog;

import android.content.Context;
import android.provider.Settings;

/**
 * Records what cuts the phone off: the service state, connectivity, calls, airplane mode, boots
 * and the mobile data switch, each under its reason code.
 */
final class AlogOutOfServiceHelper {

    static final String SERVICE_STATE_KEY = "service_state";
    /** Reason codes of a service state change and of a connectivity change. */
    static final int REASON_SERVICE_STATE = 140;
    static final int REASON_CONNECTIVITY = 150;

    private AlogOutOfServiceHelper() {
    }

    /** When out-of-service records are not allowed, the stored state is dropped and true returned. */
    static boolean shouldClearPreference(Context context, String action, AlogParameter param) {
        if (AlogParameterLoader.isOutOfServiceAllowed(context, param)) {
            return false;
        }
        AlogUtils.resetRecord(context);
        return true;
    }

    static boolean shouldRecordBoot(Context context, String action, AlogParameter param) {
        return AlogParameterLoader.isOutOfServiceAllowed(context, param);
    }

    /** A service state is recorded when it changes; a connectivity change always. */
    static void recordServiceState(Context context, boolean serviceState, int state, AlogParameter param, int extra) {
        if (!serviceState) {
            saveOutOfService(context, param, REASON_CONNECTIVITY);
            return;
        }
        int last = PrefsHelper.prefs(context).getInt(SERVICE_STATE_KEY, 0);
        PrefsHelper.prefs(context).edit().putInt(SERVICE_STATE_KEY, state).apply();
        if (last != state) {
            saveOutOfService(context, param, REASON_SERVICE_STATE);
        }
    }

    static void saveOutOfService(Context context, AlogParameter param, int reason) {
        if (!AlogParameterLoader.isCollectable(param)) {
            return;
        }
        int state = PrefsHelper.prefs(context).getInt(SERVICE_STATE_KEY, 0);
        boolean mobileData = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        AlogRecorder.write(context, AlogRecorder.format(reason, System.currentTimeMillis(), state, mobileData));
    }
}
