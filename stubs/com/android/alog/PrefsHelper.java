/*
 * Stand-in for the ALOG SDK's preferences (see AlogLogger).
 */
package com.android.alog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The agreement lives in its own file ("alog_agreement"); everything else in "alog", where the
 * times are stored in milliseconds under keys that end in "time".
 */
final class PrefsHelper {

    static final String AGREEMENT_KEY = "agreement";

    static final String UPDATE_STATE_KEY = "update_state";
    static final String COUNT_ONE_KEY = "count_one";
    static final String COUNT_TWO_KEY = "count_two";
    static final String COLLECTION_TIME_KEY = "collection_time";
    static final String LAST_LOCATION_TIME_KEY = "last_location_time";
    static final String NEXT_AUTO_TIME_KEY = "next_auto_time";

    private PrefsHelper() {
    }

    static SharedPreferences agreement(Context context) {
        return context.getSharedPreferences("alog_agreement", Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("alog", Context.MODE_PRIVATE);
    }

    /** Creates both files, so that the first read after an update finds them. */
    static void initPreferences(Context context) {
        agreement(context);
        prefs(context);
    }

    static boolean isAgreementAccepted(Context context) {
        return agreement(context).getBoolean(AGREEMENT_KEY, false);
    }

    static boolean setAgreementAccepted(Context context, boolean accepted) {
        return agreement(context).edit().putBoolean(AGREEMENT_KEY, accepted).commit();
    }

    static Map<String, ?> getAllPreferences(Context context) {
        return prefs(context).getAll();
    }

    /** -1 when unset; 3 once the update has been handled. */
    static int getUpdateState(Context context) {
        return prefs(context).getInt(UPDATE_STATE_KEY, -1);
    }

    static void setUpdateState(Context context, int state) {
        prefs(context).edit().putInt(UPDATE_STATE_KEY, state).apply();
    }

    static long getLastLocationTime(Context context) {
        return prefs(context).getLong(LAST_LOCATION_TIME_KEY, 0L);
    }

    static void setLastLocationTime(Context context, long time) {
        prefs(context).edit().putLong(LAST_LOCATION_TIME_KEY, time).apply();
    }

    static long getNextAutoTime(Context context) {
        return prefs(context).getLong(NEXT_AUTO_TIME_KEY, 0L);
    }

    static long getCollectionTime(Context context) {
        return prefs(context).getLong(COLLECTION_TIME_KEY, 0L);
    }

    static void setCollectionTime(Context context, long time) {
        prefs(context).edit().putLong(COLLECTION_TIME_KEY, time).apply();
    }

    /** The time from which another app's location fix may be collected. */
    static void setNextCollectionTime(Context context, long time) {
        prefs(context).edit().putLong(NEXT_AUTO_TIME_KEY, time).apply();
    }

    static int getCountOne(Context context) {
        return prefs(context).getInt(COUNT_ONE_KEY, 0);
    }

    static void setCountOne(Context context, int count) {
        prefs(context).edit().putInt(COUNT_ONE_KEY, count).apply();
    }

    static int getCountTwo(Context context) {
        return prefs(context).getInt(COUNT_TWO_KEY, 0);
    }

    static void setCountTwo(Context context, int count) {
        prefs(context).edit().putInt(COUNT_TWO_KEY, count).apply();
    }
}
