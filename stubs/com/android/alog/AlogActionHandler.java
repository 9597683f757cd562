/*
 * Stand-in for the ALOG SDK's start and stop of collection (see AlogLogger).
 */
package com.android.alog;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

final class AlogActionHandler {

    private AlogActionHandler() {
    }

    /** Keeps the parameters handed in, and sets the collection to them. */
    static void start(Context context, AlogParameter param) {
        AlogParameterLoader.store(context, param);
        AlogController.updateCollection(context, param);
    }

    /** Cancels the collection alarm and this SDK's jobs. */
    static void stopAll(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(AlogAlarmHelper.collectionIntent(context));
        AlogAlarmHelper.setCollectionAlarm(context, null);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            if (info.getService().getClassName().equals(AlogJobService.class.getName())) {
                scheduler.cancel(info.getId());
            }
        }
    }
}
