/*
 * Handles airplane-mode, boot, quick-boot and SIM-state broadcasts, plus its own restart action,
 * by starting logging work off the main thread. onReceive calls goAsync, keeps the PendingResult
 * in a field and passes the intent to a ReceiverWorker run through AsyncTaskRunner. The worker
 * checks API level, user agreement and stored parameters, in that order, before acting on the
 * action. Starting means either startService on ServiceStateManagement or scheduling jobs,
 * depending on useJobScheduler(). If the service cannot start after boot, an alarm sends the
 * restart action back to this receiver five minutes later.
 */
package com.android.alog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReceiverServiceStart extends BroadcastReceiver {

    /**
     * Overwritten by each onReceive call before the worker is created, and finished through
     * finishResult by whichever path ends the broadcast.
     */
    PendingResult pendingResult;

    /**
     * Carries the context and intent captured in onReceive so the broadcast can be handled away
     * from the receiver's callback.
     */
    class ReceiverWorker implements Runnable {
        Context context;
        Intent intent;

        ReceiverWorker(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        // Schedules this receiver to be called again with the restart action in five minutes
        private void scheduleRestart(Context context) {
            AlogLogger.d("ReceiverServiceStart", "start - sendServiceRestartBroadcast(Context)");
            // 300000 ms is five minutes, measured on the wall clock to match AlarmManager.RTC,
            // which does not wake a sleeping device.
            long execTime = Calendar.getInstance().getTimeInMillis() + 300000;
            Intent restartIntent = new Intent(context, ReceiverServiceStart.class);
            restartIntent.setAction("com.android.alog.restart");
            // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls match the same
            // PendingIntent and update it rather than creating another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlogEnvironment.setAlarm(context, AlarmManager.RTC, execTime, pendingIntent);
            AlogLogger.d("ReceiverServiceStart", "set alarm: action=" + restartIntent.getAction() + " time=" + AlogUtils.formatTime(execTime));
            AlogLogger.d("ReceiverServiceStart", "end - sendServiceRestartBroadcast(Context)");
        }

        /**
         * The route is chosen by AlogEnvironment.useJobScheduler(): a direct service start, or job
         * scheduling with freshly loaded parameters.
         */
        private void sendServiceStart(Context context) {
            AlogLogger.d("ReceiverServiceStart", "start - sendServiceStartBroadcast(Context)");
            if (!AlogEnvironment.useJobScheduler()) {
                Intent intent = new Intent(context, ServiceStateManagement.class);
                intent.setAction("com.android.alog.service_start");
                try {
                    // Both exceptions are logged and swallowed, so a refused start does not stop
                    // the rest of the broadcast handling.
                    context.startService(intent);
                } catch (IllegalStateException e) {
                    AlogLogger.d("ReceiverServiceStart", "startService() IllegalStateException");
                } catch (SecurityException e2) {
                    AlogLogger.d("ReceiverServiceStart", "startService() SecurityException");
                }
            } else {
                AlogParameterLoader loader = new AlogParameterLoader();
                loader.load(context);
                AlogParameter param = loader.getParameter();
                AlogJobService.prepareJobs(context, param.jobId);
                // The auto-log job is scheduled only when not already pending, with the interval
                // converted to milliseconds, for example 60 seconds becomes 60000; the mobile-data
                // job is scheduled on every call.
                if (!AlogJobService.isScheduled(context, AlogConstants.JOB_ID_AUTO_LOG, param.jobId)) {
                    AlogJobService.scheduleAutoLog2(context, param.autoIntervalSeconds * 1000, param);
                }
                AlogJobService.scheduleMobileData2(context, param, true);
            }
            AlogLogger.d("ReceiverServiceStart", "end - sendServiceStartBroadcast(Context)");
        }

        @Override
        public void run() {
            AlogLogger.d("ReceiverServiceStart", "start goAsync()");
            try {
                // Early returns still reach the finally block, so the broadcast is finished.
                if (this.intent == null) {
                    AlogLogger.d("ReceiverServiceStart", "end1 - onReceive(Context, Intent)");
                    return;
                }
                String action = this.intent.getAction();
                AlogLogger.d("ReceiverServiceStart", "action = " + action);
                // Any failed check returns without starting anything or recording an
                // out-of-service reason.
                if (!AlogEnvironment.checkApiLevel(this.context, true)) {
                    AlogLogger.d("ReceiverServiceStart", "end - API level NG - onReceive(Context, Intent)");
                    return;
                }
                if (!PrefsHelper.isAgreementAccepted(this.context)) {
                    AlogLogger.d("ReceiverServiceStart", "end2 - enable off - onReceive(Context, Intent)");
                    return;
                }
                // A parameter already held by the alarm helper is used first; the loader runs only
                // when that is null but a stored parameter exists, and with neither no action is
                // handled.
                AlogParameter param = AlogAlarmHelper.getStoredParameter(this.context);
                if (AlogParameterLoader.hasStoredParameter(this.context) || param != null) {
                    if (param == null) {
                        AlogParameterLoader loader = new AlogParameterLoader();
                        loader.load(this.context);
                        param = loader.getParameter();
                    }
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        if (AlogUtils.canStartService(this.context)) {
                            int outOfServiceReason;
                            // A "state" extra of true means airplane mode turned on, so the
                            // service starts only when it turns off; reason 100 is saved for off
                            // and 101 for on.
                            if (!this.intent.getBooleanExtra("state", false)) {
                                sendServiceStart(this.context);
                                AlogLogger.d("ReceiverServiceStart", "start service - airPlaneMode OFF");
                                outOfServiceReason = 100;
                            } else {
                                outOfServiceReason = 101;
                            }
                            AlogOutOfServiceHelper.saveOutOfService(this.context, param, outOfServiceReason);
                        }
                    } else if ("android.intent.action.BOOT_COMPLETED".equals(action) || "com.htc.intent.action.QUICKBOOT_POWERON".equals(action)) {
                        if (AlogUtils.canStartService(this.context)) {
                            sendServiceStart(this.context);
                            AlogLogger.d("ReceiverServiceStart", "start service - boot complete");
                        } else {
                            // Instead of giving up, a restart broadcast is queued for five minutes
                            // later.
                            scheduleRestart(this.context);
                            AlogLogger.d("ReceiverServiceStart", "restart broadcast - boot complete");
                        }
                        if (AlogOutOfServiceHelper.shouldRecordBoot(this.context, action, param)) {
                            AlogOutOfServiceHelper.saveOutOfService(this.context, param, 110);
                        }
                    } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                        if (AlogUtils.canStartService(this.context)) {
                            sendServiceStart(this.context);
                            AlogLogger.d("ReceiverServiceStart", "start service - sim state change");
                        }
                    } else if ("com.android.alog.restart".equals(action) && AlogUtils.canStartService(this.context)) {
                        sendServiceStart(this.context);
                        AlogLogger.d("ReceiverServiceStart", "start service - restart");
                    }
                }
            } catch (Exception e) {
                AlogLogger.d("ReceiverServiceStart", "Exception");
            } finally {
                // The pending broadcast result is always finished, whichever way the work ends
                finishResult();
            }
            AlogLogger.d("ReceiverServiceStart", "end goAsync()");
        }
    }

    /**
     * finish() throws IllegalStateException when the result was already finished; that is caught
     * and only logged.
     */
    void finishResult() {
        AlogLogger.d("ReceiverServiceStart", "PendingResult.finish()");
        try {
            this.pendingResult.finish();
        } catch (IllegalStateException e) {
            AlogLogger.d("ReceiverServiceStart", "IllegalStateException");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AlogLogger.d("ReceiverServiceStart", "start - onReceive(Context, Intent)");
        // goAsync keeps the broadcast alive after onReceive returns, until finish() is called.
        this.pendingResult = goAsync();
        ReceiverWorker worker = new ReceiverWorker(context, intent);
        // A false return from execute() makes onReceive finish the pending result itself.
        if (!new AsyncTaskRunner(worker).execute()) {
            finishResult();
        }
        AlogLogger.d("ReceiverServiceStart", "end - onReceive(Context, Intent)");
    }
}
