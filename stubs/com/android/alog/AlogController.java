/*
 * Stand-in for the ALOG SDK's collection controller (see AlogLogger).
 */
package com.android.alog;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

/**
 * Takes a log (the location with the log type and the time) into AlogDatabase, and deletes the
 * logs when collection ends. States: 0 idle, 1 logging, 2 sending. The SDK's log server is not
 * part of this stand-in: nothing is sent, and the logs stay in the database.
 */
final class AlogController {

    static final int STATE_IDLE = 0;
    static final int STATE_LOGGING = 1;
    static final int STATE_SENDING = 2;
    /** A fix whose time is further than this from the clock is refused. */
    static final long MAX_GPS_TIME_GAP = 60 * 60 * 1000L;
    static final int NON_GPS_LIMIT = 3;

    private volatile int state = STATE_IDLE;
    private boolean enabled;
    private boolean prepared;
    private long nextTime;
    private Context context;

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    boolean isRunning() {
        return prepared;
    }

    void prepare(Context context) {
        this.context = context.getApplicationContext();
        prepared = AlogDatabase.openDatabase(context, false);
        AlogDatabase.closeDatabase();
    }

    String getStatus() {
        return "state=" + state + " enabled=" + enabled + " prepared=" + prepared;
    }

    long getNextTime() {
        return nextTime;
    }

    /** Deletes every collected log and tells the callback which; 0 when done, -1 when the database fails. */
    int startCollector(Context context, AlogCallback callback) {
        java.util.List<String> deleted = AlogDatabase.deleteAll(context);
        if (deleted == null) {
            return -1;
        }
        callback.onDelete(AlogConstants.RESULT_SUCCESS, deleted);
        return 0;
    }

    /** Logs the given fix, or the last GPS fix when none is given; -1 when busy or without a fix. */
    int collect(Context context, AlogParameter param, int logType, long time, boolean foreground,
            AlogStateListener listener, Location location) {
        if (!enabled || state != STATE_IDLE || !AlogParameterLoader.isCollectable(param)) {
            return -1;
        }
        state = STATE_LOGGING;
        if (location == null) {
            location = lastGpsLocation(context);
        }
        if (location == null) {
            listener.onAlogForceStop();
            return -1;
        }
        String log = logType + "," + time + "," + location.getLatitude() + "," + location.getLongitude() + ","
                + location.getAccuracy() + "," + location.getProvider() + "," + (foreground ? 1 : 0);
        boolean written = AlogRecorder.write(context, log);
        if (written) {
            PrefsHelper.setLastLocationTime(context, System.currentTimeMillis());
        }
        nextTime = param.autoIntervalSeconds * 1000L;
        listener.onAlogResult(written, logType);
        return written ? 0 : -1;
    }

    private static Location lastGpsLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Records an out-of-service log handed in by the service, once prepare has run. */
    void onOutOfService(AlogRecorder.OutOfServiceState outOfService, AlogRecorder.CellInfoState cellInfo,
            AlogRecorder.DataStateHolder dataState) {
        if (context != null) {
            AlogRecorder.write(context, AlogRecorder.format(outOfService.reason, outOfService.time,
                    cellInfo.serviceState, dataState.mobileData));
        }
    }

    /** Nothing is sent (see the class comment): false, no send was started. */
    boolean sendLogs(Context context, AlogSendListener listener) {
        return false;
    }

    void stopLogging() {
        if (state == STATE_LOGGING) {
            state = STATE_IDLE;
        }
    }

    void stopTimer() {
        nextTime = 0;
    }

    void stopSending() {
        if (state == STATE_SENDING) {
            state = STATE_IDLE;
        }
    }

    static void recordFailure(Context context, AlogParameter param) {
        PrefsHelper.setCountOne(context, PrefsHelper.getCountOne(context) + 1);
    }

    static void recordCollectionEnd(Context context, AlogParameter param) {
        PrefsHelper.setCollectionTime(context, System.currentTimeMillis());
        PrefsHelper.setCountTwo(context, PrefsHelper.getCountTwo(context) + 1);
    }

    static boolean isGpsTimeValid(Location location) {
        return Math.abs(System.currentTimeMillis() - location.getTime()) <= MAX_GPS_TIME_GAP;
    }

    static int getNonGpsLimit() {
        return NON_GPS_LIMIT;
    }

    /** Tells the app's own receivers of the SDK's event. */
    static void notifyEvent(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    static void updateCollection(Context context, AlogParameter param) {
        AlogAlarmHelper.setCollectionAlarm(context, param);
    }

    /** At screen-on a collection is due once the interval has passed since the last one. */
    static void onScreenOn(Context context, boolean foreground, AlogParameter param) {
        if (!AlogParameterLoader.isCollectable(param)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - PrefsHelper.getCollectionTime(context) < param.autoIntervalSeconds * 1000L) {
            return;
        }
        Intent intent = new Intent(context, ReceiverAlarm.class);
        intent.setAction("com.android.alog.alog_collection_time_backlight");
        intent.putExtra("alarm_time", now);
        intent.putExtra("extra_collection_bl_start_time", 1L);
        intent.putExtra("isForeground", foreground);
        context.sendBroadcast(intent);
    }
}
