/*
 * Receives the SDK's alarm and location broadcasts and moves all real work onto a background
 * Runnable so that onReceive returns quickly. onReceive calls goAsync and keeps the PendingResult
 * in a field that finishPendingResult later closes; PassiveLocationTask.run dispatches on the
 * intent action once the API-level and agreement checks pass, either starting
 * ServiceStateManagement, scheduling work through AlogJobService, or vetting a location obtained
 * by another app. Such a location goes through a fixed chain of checks, each rejection ending the
 * task and most of them recording a failure through AlogController. The PendingResult is finished
 * either at once when the runner fails to start, or in run's finally block.
 */
package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

/**
 * ログ収集タイミングの定期監視アラーム
 */
public class ReceiverAlarm extends BroadcastReceiver {
    /** Pending Result */
    BroadcastReceiver.PendingResult pendingResult;

    /**
     * goAsync has to be called during onReceive on the receiver's own thread; it keeps the
     * broadcast alive until finishPendingResult runs on whichever thread ends the work.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        AlogLogger.info("ReceiverAlarm", "start - onReceive(Context, Intent)");

        // Pending Result
        pendingResult = goAsync();

        // 非同期で処理を実行
        Runnable protecedRun = new PassiveLocationTask(context, intent);
        AsyncTaskRunner runner = new AsyncTaskRunner(protecedRun);
        // If the runner could not launch the task, run and its finally block never execute, so the
        // pending broadcast is finished here instead.
        if (!runner.execute()) {
            finishPendingResult();
        }

        AlogLogger.info("ReceiverAlarm", "end - onReceive(Context, Intent)");
    }

    /**
     * ログ採取の定期監視アラーム処理を定義するクラスです。
     */
    class PassiveLocationTask implements Runnable {

        /**
         * Both fields are captured in onReceive and read later on the worker thread.
         */
        Context context;
        Intent intent;

        PassiveLocationTask(final Context context, final Intent intent) {
            super();
            this.context = context;
            this.intent = intent;
        }

        /**
         * 他アプリ測位検知後の共通処理
         * @param context コンテキスト
         * @param passiveIntent 他アプリの測位結果
         */
        void receivePassiveLocation2(final Context context, final Intent passiveIntent) {
            AlogLogger.info("ReceiverAlarm", "start receivePassiveLocation()");

            // The location arrives as the "location" extra; a missing bundle or a null location
            // ends the method without recording anything.
            Bundle args = passiveIntent.getExtras();
            if (args != null) {
                Location passiveLoc = (Location) args.get("location");
                if (passiveLoc != null) {
                    // ALOGパラメータロード
                    AlogParameterLoader loader = new AlogParameterLoader();
                    // A "fused" location is converted to GPS form first so that every later check
                    // sees the converted value; a failed conversion returns without recording a
                    // failure.
                    if (passiveLoc.getProvider().equals("fused")) {
                        // 変換に失敗した場合は収集しない
                        passiveLoc = AlogEnvironment.fusedToGps(context, passiveLoc);
                        if (passiveLoc == null) {
                            return;
                        }
                    }

                    // 位置情報のログ出力(FUSEDからGPSに変換後)
                    AlogLogger.info(
                            "ReceiverAlarm",
                            "LocationData:" + " locationType=" + passiveLoc.getProvider() + " Latitude="
                                    + passiveLoc.getLatitude() + " Longitude=" + passiveLoc.getLongitude()
                                    + " Accuracy=" + passiveLoc.getAccuracy() + " Altitude=" + passiveLoc.getAltitude()
                                    + " Speed=" + passiveLoc.getSpeed() + " Bearing=" + passiveLoc.getBearing()
                                    + " Time=" + AlogUtils.formatTime(passiveLoc.getTime()));

                    // Parameters are loaded only once the location is known to be present, and an
                    // alogState other than 1 stops collection entirely instead of counting a
                    // failure.
                    loader.load(context);
                    AlogParameter param = loader.getParameter();
                    if (param.alogState != 1) {
                        AlogUtils.stopCollection(context);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：無効状態 - onReceive(Context, Intent)");
                        return;
                    }

                    // 取得したlocationのチェック
                    if (!AlogLocationChecker.checkLocationData(passiveLoc, true)) {
                        // 不正データの場合
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：location Value error " + "- checkPassiveLocation(Context, Intent)");
                        return;
                    }

                    // AlogSDKログ収集後60秒未経過
                    long currentTime = System.currentTimeMillis();
                    // From the location-data check onward, every rejection calls recordFailure
                    // with the loaded parameters before returning, so the failure is counted
                    // whichever check fails.
                    long timeLastLocation = PrefsHelper.getLastLocationTime(context);
                    AlogLogger.warn("ReceiverAlarm", "前回のログ収集の位置測位終了時刻：" + AlogUtils.formatTime(timeLastLocation));
                    // Collection is refused within 60 seconds of the SDK's own last location: with
                    // the last one at time t and now at t+45000 ms, t+60000 is still greater, so
                    // this one is dropped; at exactly t+60000 it passes because the comparison is
                    // strict.
                    if (timeLastLocation + 60000L > currentTime) {
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：AlogSDKログ収集後60秒未経過 " + "- onReceive(Context, Intent)");
                        return;
                    }

                    // 自動測定(他アプリ測位)ログ収集可能時間以前
                    long nextAutoTime = PrefsHelper.getNextAutoTime(context);
                    AlogLogger.warn("ReceiverAlarm",
                            "次回自動測定(他アプリ測位)収集可能時間：" + AlogUtils.formatTime(nextAutoTime));
                    // nextAutoTime is a stored earliest time for passive collection, and a
                    // location arriving before it is counted as a failure.
                    if (nextAutoTime > currentTime) {
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：自動測定(他アプリ測位)ログ収集可能時間未経過 "
                                + "- onReceive(Context, Intent)");
                        return;
                    }

                    // GPS時刻の異常値チェック
                    if (!AlogController.isGpsTimeValid(passiveLoc)) {
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm",
                                "end - ログ収集不可：GPS時刻ギャップエラー - checkPassiveLocation(Context, Intent)");
                        return;
                    }

                    // 疑似ロケーション
                    if (AlogEnvironment.isMockLocationEnabled() && passiveLoc.isFromMockProvider()) {
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：疑似ロケーションON"
                                + " - onReceive(Context, Intent)");
                        return;
                    }

                    // 水平精度
                    if (passiveLoc.getAccuracy() > 30.0F) {
                        // Accuracy is compared in metres with a strict greater-than, so a reported
                        // 30.0 still passes while 30.1 is rejected.
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：水平精度閾値以上"
                                + " - onReceive(Context, Intent)");
                        return;
                    }
                    // 非GPS
                    if (!passiveLoc.getProvider().equals("gps")
                            && param.nonGpsCount >= AlogController.getNonGpsLimit()) {
                        // Only non-GPS locations are capped, by comparing the stored nonGpsCount
                        // with AlogController.getNonGpsLimit(); a GPS location never hits this
                        // check.
                        AlogController.recordFailure(context, param);
                        AlogLogger.warn("ReceiverAlarm", "end - ログ収集不可：非GPS制限率"
                                + " - onReceive(Context, Intent)");
                        return;
                    }

                    // Without JobScheduler the accepted location is passed to
                    // ServiceStateManagement as an extra; with it, AlogJobService schedules the
                    // passive log request using the same parameters.
                    if (!AlogEnvironment.useJobScheduler()) {
                        // ログ収集コンポーネント起動
                        Intent alogIntent = new Intent(context, ServiceStateManagement.class);
                        alogIntent.setAction("com.android.alog.alog_collection_passive");
                        alogIntent.putExtra("extra_location", passiveLoc);
                        // startServiceSafely only logs an IllegalStateException or
                        // SecurityException, so a refused start loses this location without a
                        // failure being recorded.
                        startServiceSafely(context, alogIntent);
                    } else {
                        AlogJobService.schedulePassiveLogRequest2(context, passiveLoc, param);
                    }
                }
            }
            AlogLogger.info("ReceiverAlarm", "end receivePassiveLocation()");
        }

        /**
         * サービスの起動
         * @param context
         * @param intent
         */
        void startServiceSafely(final Context context, final Intent intent) {
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                AlogLogger.info("ReceiverAlarm", "startService() IllegalStateException");
            } catch (SecurityException e) {
                AlogLogger.info("ReceiverAlarm", "startService() SecurityException");
            }
        }

        @Override
        public void run() {
            AlogLogger.info("ReceiverAlarm", "start goAsync()");

            // tmpAction stays null until the intent's action is read, so the finally block records
            // a collection end only for intents that got past the null and API-level checks.
            String tmpAction = null;
            try {
                if (intent == null) {
                    AlogLogger.info("ReceiverAlarm", "end1 - onReceive(Context, Intent)");
                    return;
                }
                // Returning from inside the try still runs the finally block, which finishes the
                // pending broadcast.
                if (!AlogEnvironment.checkApiLevel(context, true)) {
                    // APIレベルNGの場合
                    AlogLogger.info("ReceiverAlarm", "end - API level NG - onReceive(Context, Intent)");
                    return;
                }

                String action = intent.getAction();
                tmpAction = action;
                AlogLogger.info("ReceiverAlarm", "action=" + action);
                // Every action is ignored unless the user has agreed and AlogUtils.canCollect
                // allows it; the task still ends normally through the finally block in that case.
                if (PrefsHelper.isAgreementAccepted(context) && AlogUtils.canCollect(context)) {
                    // 同意済かつ収集可能な場合
                    if ("com.android.alog.alog_collection_time".equals(action)) {
                        // Alog収集時間
                        Intent alogIntent = new Intent(context, ServiceStateManagement.class);
                        alogIntent.setAction("com.android.alog.alog_collection_time");
                        // The alarm time is forwarded unchanged, with -1 when the incoming intent
                        // carries none.
                        alogIntent.putExtra("alarm_time", intent.getLongExtra(
                                "alarm_time", -1));
                        startServiceSafely(context, alogIntent);
                        AlogLogger.info("ReceiverAlarm", "start service - alog collection time");
                    } else if ("com.android.alog.alog_collection_manual".equals(action)) {
                        // 手動引き上げ機能
                        if (AlogEnvironment.useJobScheduler()) {
                            // Manual collection is handled only when JobScheduler is in use;
                            // without it the action is accepted but does nothing, and a missing
                            // log type defaults to 1200.
                            int logType = intent.getIntExtra("log_type",
                                            1200);
                            AlogJobService.scheduleManualLog2(context, logType);
                        }
                    } else if ("com.android.alog.ENABLE".equals(action)) {
                        // Likewise, ENABLE schedules work only under JobScheduler, loading fresh
                        // parameters for it.
                        if (AlogEnvironment.useJobScheduler()) {
                            AlogParameterLoader loader = new AlogParameterLoader();
                            loader.load(context);
                            AlogParameter param = loader.getParameter();
                            AlogJobService.scheduleEnable2(context, AlogConstants.ACTION_ENABLE, param);
                        }
                    } else if ("com.android.alog.alog_collection_time_backlight".equals(action)) {
                        // Alogバックライト収集時間
                        Intent alogIntent = new Intent(context, ServiceStateManagement.class);
                        alogIntent.setAction("com.android.alog.alog_collection_time_backlight");
                        alogIntent.putExtra("alarm_time", intent.getLongExtra(
                                "alarm_time", -1));
                        // Besides the alarm time, the backlight path forwards the collection start
                        // time (default -1) and the foreground flag (default false).
                        alogIntent.putExtra("extra_collection_bl_start_time", intent.getLongExtra(
                                "extra_collection_bl_start_time", -1));
                        alogIntent.putExtra("isForeground", intent.getBooleanExtra("isForeground", false));
                        startServiceSafely(context, alogIntent);
                        AlogLogger.info("ReceiverAlarm", "start service - alog collection backlight");
                    } else if ("com.android.alog.passive_location".equals(action)
                            && intent.hasExtra("location")) {
                        // 他アプリ測位検知
                        receivePassiveLocation2(context, intent);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one thrown inside receivePassiveLocation2, is logged
                // and swallowed so that the finally block still runs.
                AlogLogger.info("ReceiverAlarm", "Exception");
            } finally {
                // The end of a timed collection is recorded whenever that action was read, even if
                // agreement was missing or an exception occurred, using parameters loaded freshly
                // for the purpose.
                if (tmpAction != null && "com.android.alog.alog_collection_time".equals(tmpAction)) {
                    AlogParameterLoader loader = new AlogParameterLoader();
                    loader.load(context);
                    AlogParameter param = loader.getParameter();
                    AlogController.recordCollectionEnd(context, param);
                }
                // Finishing here covers every path through run, including the early returns.
                finishPendingResult();
            }

            AlogLogger.info("ReceiverAlarm", "end goAsync()");
        }
    }

    /**
     * PendingResultの終了処理
     */
    void finishPendingResult() {
        AlogLogger.info("ReceiverAlarm", "PendingResult.finish()");
        try {
            // A second finish on the same PendingResult throws IllegalStateException, which is
            // caught and only logged.
            pendingResult.finish();
        } catch (IllegalStateException e) {
            AlogLogger.info("ReceiverAlarm", "IllegalStateException");
        }
    }
}
