/*
 * Stand-in for the ALOG SDK's alarm helper (see AlogLogger).
 */
package com.android.alog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Sets the collection alarm, and remembers the parameters it was last set with. */
final class AlogAlarmHelper {

    private static AlogParameter storedParameter;

    private AlogAlarmHelper() {
    }

    static synchronized AlogParameter getStoredParameter(Context context) {
        return storedParameter;
    }

    static synchronized void setCollectionAlarm(Context context, AlogParameter param) {
        PendingIntent operation = collectionIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (AlogParameterLoader.isCollectable(param)) {
            long interval = param.autoIntervalSeconds * 1000L;
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, operation);
            storedParameter = param;
        } else {
            alarmManager.cancel(operation);
            storedParameter = null;
        }
    }

    static PendingIntent collectionIntent(Context context) {
        Intent intent = new Intent(context, ReceiverAlarm.class);
        intent.setAction("com.android.alog.alog_collection_time");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
