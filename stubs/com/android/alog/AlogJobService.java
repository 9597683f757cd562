/*
 * Stand-in for the ALOG SDK's job service (see AlogLogger).
 */
package com.android.alog;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.PersistableBundle;
import android.provider.Settings;

/**
 * From Android 8.0 the collection runs in jobs: the periodic log, the mobile data switch, and
 * one-off requests (a manual log, another app's fix, a change of the agreement). The jobs take the
 * ids from the parameter's job id on (see AlogConstants).
 */
public class AlogJobService extends JobService {

    private static final String KIND = "kind";
    private static final String LOG_TYPE = "log_type";
    private static final int KIND_LOG = 0;
    private static final int KIND_ENABLE = 1;

    static int getJobId(Context context, int jobIdBase) {
        return jobIdBase + AlogConstants.JOB_ID_AUTO_LOG;
    }

    private static JobScheduler scheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static JobInfo.Builder job(Context context, int id) {
        return new JobInfo.Builder(id, new ComponentName(context, AlogJobService.class));
    }

    /** Cancels this service's jobs that were scheduled under another job id. */
    static void prepareJobs(Context context, int jobIdBase) {
        JobScheduler scheduler = scheduler(context);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            boolean ours = info.getService().getClassName().equals(AlogJobService.class.getName());
            int offset = info.getId() - jobIdBase;
            if (ours && (offset < AlogConstants.JOB_ID_AUTO_LOG || offset > AlogConstants.JOB_ID_REQUEST)) {
                scheduler.cancel(info.getId());
            }
        }
    }

    static boolean isScheduled(Context context, int job, int jobIdBase) {
        return scheduler(context).getPendingJob(jobIdBase + job) != null;
    }

    static void scheduleAutoLog2(Context context, long intervalMillis, AlogParameter param) {
        PersistableBundle extras = new PersistableBundle();
        extras.putInt(LOG_TYPE, 2200);
        scheduler(context).schedule(job(context, param.jobId + AlogConstants.JOB_ID_AUTO_LOG)
                .setPeriodic(intervalMillis).setExtras(extras).build());
    }

    /** A job that runs when the mobile data setting changes; replace puts it anew. */
    static void scheduleMobileData2(Context context, AlogParameter param, boolean replace) {
        int id = param.jobId + AlogConstants.JOB_ID_MOBILE_DATA;
        if (!replace && scheduler(context).getPendingJob(id) != null) {
            return;
        }
        scheduler(context).schedule(job(context, id)
                .addTriggerContentUri(new JobInfo.TriggerContentUri(Settings.Global.getUriFor("mobile_data"), 0))
                .build());
    }

    static void scheduleManualLog2(Context context, int logType) {
        AlogParameterLoader loader = new AlogParameterLoader();
        loader.load(context);
        request(context, loader.getParameter(), KIND_LOG, logType, null);
    }

    static void scheduleEnable2(Context context, String action, AlogParameter param) {
        request(context, param, KIND_ENABLE, 0, null);
    }

    static void schedulePassiveLogRequest2(Context context, Location location, AlogParameter param) {
        request(context, param, KIND_LOG, 2251, location);
    }

    private static void request(Context context, AlogParameter param, int kind, int logType, Location location) {
        PersistableBundle extras = new PersistableBundle();
        extras.putInt(KIND, kind);
        extras.putInt(LOG_TYPE, logType);
        if (location != null) {
            extras.putDouble("latitude", location.getLatitude());
            extras.putDouble("longitude", location.getLongitude());
            extras.putDouble("accuracy", location.getAccuracy());
            extras.putLong("time", location.getTime());
            extras.putString("provider", location.getProvider());
        }
        scheduler(context).schedule(job(context, param.jobId + AlogConstants.JOB_ID_REQUEST)
                .setOverrideDeadline(0).setExtras(extras).build());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        final Context context = getApplicationContext();
        boolean started = new AsyncTaskRunner(() -> {
            try {
                run(context, params);
            } finally {
                jobFinished(params, false);
            }
        }).execute();
        return started;
    }

    private static void run(Context context, JobParameters params) {
        AlogParameterLoader loader = new AlogParameterLoader();
        loader.load(context);
        AlogParameter param = loader.getParameter();
        PersistableBundle extras = params.getExtras();
        if (!PrefsHelper.isAgreementAccepted(context) || !AlogParameterLoader.isCollectable(param)) {
            AlogDatabase.deleteAll(context);
            AlogActionHandler.stopAll(context);
            return;
        }
        if (params.getTriggeredContentUris() != null) {
            boolean on = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
            AlogOutOfServiceHelper.saveOutOfService(context, param, on ? 131 : 130);
            scheduleMobileData2(context, param, true);
            return;
        }
        if (extras.getInt(KIND, KIND_LOG) == KIND_ENABLE) {
            AlogController.updateCollection(context, param);
            return;
        }
        Location location = null;
        if (extras.containsKey("latitude")) {
            location = new Location(extras.getString("provider"));
            location.setLatitude(extras.getDouble("latitude"));
            location.setLongitude(extras.getDouble("longitude"));
            location.setAccuracy((float) extras.getDouble("accuracy"));
            location.setTime(extras.getLong("time"));
        }
        AlogController controller = new AlogController();
        controller.setEnabled(true);
        controller.collect(context, param, extras.getInt(LOG_TYPE, 2200), System.currentTimeMillis(), false,
                new AlogStateListener() {
                    @Override
                    public void onAlogResult(boolean result, int logType) {
                        controller.setState(AlogController.STATE_IDLE);
                        AlogController.recordCollectionEnd(context, param);
                    }

                    @Override
                    public void onAlogForceStop() {
                        controller.setState(AlogController.STATE_IDLE);
                        AlogController.recordFailure(context, param);
                    }
                }, location);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
