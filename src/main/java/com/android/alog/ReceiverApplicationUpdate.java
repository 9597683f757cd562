/*
 * Responds to this app's package being replaced by restoring the SDK's collection setup on a
 * background thread. onReceive calls goAsync, stores the PendingResult and hands an UpdateTask to
 * AsyncTaskRunner; finishPendingResult closes it either at once when the runner fails or in run's
 * finally block. Without agreement the task disables the ReceiverEvent component. With agreement,
 * collection allowed and stored parameters present, it either restarts ServiceStateManagement or,
 * under JobScheduler, settles the stored update state and re-schedules the auto-log and
 * mobile-data jobs.
 */
package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * アプリアップデート通知
 */
public class ReceiverApplicationUpdate extends BroadcastReceiver {
    /** Pending Result */
    BroadcastReceiver.PendingResult pendingResult;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AlogLogger.info("ReceiverApplicationUpdate", "start - onReceive(Context, Intent)");

        // Pending Result
        pendingResult = goAsync();

        // 非同期で処理を実行
        Runnable protecedRun = new UpdateTask(context, intent);
        AsyncTaskRunner runner = new AsyncTaskRunner(protecedRun);
        // If the task never starts, run's finally block cannot finish the broadcast, so it is
        // finished here.
        if (!runner.execute()) {
            finishPendingResult();
        }

        AlogLogger.info("ReceiverApplicationUpdate", "end - onReceive(Context, Intent)");
    }

    /**
     * アプリアップデート通知を定義するクラスです。
     */
    class UpdateTask implements Runnable {

        Context context;
        Intent intent;

        UpdateTask(final Context context, final Intent intent) {
            super();
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            AlogLogger.info("ReceiverApplicationUpdate", "start goAsync()");

            try {
                if (intent == null) {
                    AlogLogger.info("ReceiverApplicationUpdate", "end1 - onReceive(Context, Intent)");
                    return;
                }

                if (!AlogEnvironment.checkApiLevel(context, true)) {
                    // APIレベルNGの場合
                    AlogLogger.info("ReceiverApplicationUpdate", "end - API level NG - onReceive(Context, Intent)");
                    return;
                }

                // Preferences are initialised before the agreement flag is read from them.
                PrefsHelper.initPreferences(context);
                // 同意済か
                if (!PrefsHelper.isAgreementAccepted(context)) {
                    // 未同意の場合はイベント受信を無効化
                    AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", false);
                } else if (AlogUtils.canCollect(context)) {
                    // The action is read only after agreement and canCollect pass; only
                    // ACTION_MY_PACKAGE_REPLACED is acted on, and any other action does nothing.
                    String action = intent.getAction();
                    AlogLogger.info("ReceiverApplicationUpdate", "action=" + action);
                    if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
                        // Restoring is skipped unless parameters exist in either store, the
                        // loader's or the alarm helper's.
                        if (AlogParameterLoader.hasStoredParameter(context) || AlogAlarmHelper.getStoredParameter(context) != null) {
                            if (!AlogEnvironment.useJobScheduler()) {
                                Intent alogIntent = new Intent(context, ServiceStateManagement.class);
                                alogIntent.setAction("com.android.alog.application_update");

                                // A refused service start is only logged and not retried.
                                try {
                                    context.startService(alogIntent);
                                } catch (IllegalStateException e) {
                                    AlogLogger.info("ReceiverApplicationUpdate", "startService() IllegalStateException");
                                } catch (SecurityException e) {
                                    AlogLogger.info("ReceiverApplicationUpdate", "startService() SecurityException");
                                }
                                AlogLogger.info("ReceiverApplicationUpdate", "start service - application update");
                            } else {
                                // The update state drives a one-time step: -1 (unset) is simply
                                // set to 3, 3 means there is nothing to do, and any other value
                                // may start the collector before it too is set to 3, so later runs
                                // skip this step.
                                int updateState = PrefsHelper.getUpdateState(context);
                                if (updateState == -1) {
                                    // UPDATEパラメータが未設定状態の場合
                                    PrefsHelper.setUpdateState(context, 3);
                                } else if (updateState != 3) {
                                    AlogController controller = new AlogController();
                                    // The collector starts only when shouldRetry returns false for
                                    // this state with a count of 0, and its onDelete callback is
                                    // empty, so deletion results are ignored.
                                    if (!AlogRetryPolicy.shouldRetry(updateState, 0)) {
                                        controller.startCollector(context, new AlogCallback() {
                                            @Override
                                            public void onDelete(int alogState, List<String> deleteNumbers) {
                                            }
                                        });
                                    }
                                    PrefsHelper.setUpdateState(context, 3);
                                }


                                AlogParameterLoader loader = new AlogParameterLoader();
                                loader.load(context);
                                AlogParameter param = loader.getParameter();
                                AlogJobService.getJobId(context, param.jobId);
                                // The auto-log job is added only when isScheduled reports it
                                // missing, so a job that survived the update is left alone.
                                if (!AlogJobService.isScheduled(context, AlogConstants.JOB_ID_AUTO_LOG, param.jobId)) {
                                    // autoIntervalSeconds is converted to milliseconds, so for
                                    // example 3600 seconds becomes 3600000 ms.
                                    AlogJobService.scheduleAutoLog2(context, param.autoIntervalSeconds * 1000, param);
                                }
                                // Unlike the auto-log job, mobile-data scheduling runs every time
                                // this path is reached.
                                AlogJobService.scheduleMobileData2(context, param, true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AlogLogger.info("ReceiverApplicationUpdate", "Exception");
            } finally {
                // Finishing here covers every path through run, including the early returns and
                // caught exceptions.
                finishPendingResult();
            }

            AlogLogger.info("ReceiverApplicationUpdate", "end goAsync()");
        }
    }

    /**
     * PendingResultの終了処理
     */
    void finishPendingResult() {
        AlogLogger.info("ReceiverApplicationUpdate", "PendingResult.finish()");
        try {
            pendingResult.finish();
        } catch (IllegalStateException e) {
            AlogLogger.info("ReceiverApplicationUpdate", "IllegalStateException");
        }
    }
}
