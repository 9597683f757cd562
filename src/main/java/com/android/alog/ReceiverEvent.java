/*
 * Records service-state, connectivity, call and shutdown events for the collection logic, doing
 * the work on a background Runnable after goAsync. EventTask.run stops on a null intent, a failed
 * API-level check or missing agreement, then takes parameters from the alarm helper, falling back
 * to AlogParameterLoader, and goes on only if isParameterValid accepts them. Each recognised
 * action is passed to AlogOutOfServiceHelper: service-state and connectivity changes first ask
 * shouldClearPreference and stop when it returns true, otherwise record the state, and phone
 * states are saved with a per-state code. As in the other receivers, the PendingResult stored in
 * onReceive is finished either immediately or in run's finally block.
 */
package com.android.alog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * イベント通知機能
 * <ul>
 * <li>サービス状態
 * <li>接続状態
 * <li>通話状態
 * <li>シャットダウン </ul>
 */
public class ReceiverEvent extends BroadcastReceiver {
    /** Pending Result */
    BroadcastReceiver.PendingResult pendingResult;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AlogLogger.info("ReceiverEvent", "start - onReceive(Context, Intent)");

        // Pending Result
        pendingResult = goAsync();

        // 非同期で処理を実行
        Runnable protecedRun = new EventTask(context, intent);
        AsyncTaskRunner runner = new AsyncTaskRunner(protecedRun);
        // If the task never starts, run's finally block cannot finish the broadcast, so it is
        // finished here.
        if (!runner.execute()) {
            finishPendingResult();
        }

        AlogLogger.info("ReceiverEvent", "end - onReceive(Context, Intent)");
    }

    /**
     * イベント通知機能を定義するクラスです。
     */
    class EventTask implements Runnable {

        Context context;
        Intent intent;

        EventTask(final Context context, final Intent intent) {
            super();
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            AlogLogger.info("ReceiverEvent", "start goAsync()");

            try {
                if (intent == null) {
                    AlogLogger.info("ReceiverEvent", "end1 - onReceive(Context, Intent)");
                    return;
                }
                if (!AlogEnvironment.checkApiLevel(context, true)) {
                    // APIレベルNGの場合
                    AlogLogger.info("ReceiverEvent", "end - API level NG - onReceive(Context, Intent)");
                    return;
                }
                if (!PrefsHelper.isAgreementAccepted(context)) {
                    // 無効にされている場合、イベント通知の受信を収集しない
                    AlogLogger.info("ReceiverEvent", "end2 - enable off - onReceive(Context, Intent)");
                    return;
                }
                String action = intent.getAction();
                AlogLogger.info("ReceiverEvent", "action = " + action);

                // The alarm helper's stored parameter is preferred; the loader is used only when
                // that is null but hasStoredParameter reports that parameters exist.
                AlogParameter param = AlogAlarmHelper.getStoredParameter(context);
                if (AlogParameterLoader.hasStoredParameter(context) || param != null) {
                    if (param == null) {
                        // パラメータの取得
                        AlogParameterLoader loader = new AlogParameterLoader();
                        loader.load(context);
                        param = loader.getParameter();
                    }
                    // パラメータ状態の確認
                    if (AlogParameterLoader.isParameterValid(context, param)) {
                        if ("android.intent.action.SERVICE_STATE".equals(action)) {
                            // 端末状態（サービス圏外）
                            if (AlogOutOfServiceHelper.shouldClearPreference(context, action, param)) {
                                // When shouldClearPreference returns true the incoming state is
                                // not recorded.
                                AlogLogger.info("ReceiverEvent", "preference clear");
                                return;
                            }
                            Bundle b = intent.getExtras();
                            if (b != null) {
                                int state;
                                // API 17 (JELLY_BEAN_MR1) devices read the "state" extra and all
                                // others read "voiceRegState"; a missing extra gives -1, which is
                                // still passed to recordServiceState.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    state = intent.getIntExtra("state", -1);
                                    AlogLogger.info("ReceiverEvent", "state = " + state);
                                } else {
                                    state = intent.getIntExtra("voiceRegState", -1);
                                    AlogLogger.info("ReceiverEvent", "voiceRegState = " + state);
                                }

                                // サービス圏外情報を記録
                                AlogOutOfServiceHelper.recordServiceState(context, true, state, param, 0);
                            }
                        } else if ("com.android.alog.CONNECTIVITY_ACTION".equals(action)
                                || "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                            // モバイル端末通信
                            if (AlogOutOfServiceHelper.shouldClearPreference(context, action, param)) {
                                AlogLogger.info("ReceiverEvent", "preference clear");
                                return;
                            } else {
                                // Connectivity changes are recorded with the flag false and a
                                // state of 0, since no state is read from this intent.
                                AlogOutOfServiceHelper.recordServiceState(context, false, 0, param, 0);
                            }
                        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                            // 通話時
                            Bundle b = intent.getExtras();
                            String phoneState = null;
                            if (b != null) {
                                // Only OFFHOOK and RINGING are saved, with codes 122 and 121
                                // respectively; an idle or empty state records nothing.
                                phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                                if (!TextUtils.isEmpty(phoneState)) {
                                    if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
                                        // 通話中
                                        AlogOutOfServiceHelper.saveOutOfService(context, param, 122);
                                    } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
                                        // 着信中
                                        AlogOutOfServiceHelper.saveOutOfService(context, param, 121);
                                    }
                                }
                            }
                        } else if (Intent.ACTION_SHUTDOWN.equals(action)) {
                            // On shutdown the only step is the shouldClearPreference call, and its
                            // result decides only whether a log line is written.
                            if (AlogOutOfServiceHelper.shouldClearPreference(context, action, param)) {
                                AlogLogger.info("ReceiverEvent", "preference clear");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed so that the finally block still finishes
                // the broadcast.
                AlogLogger.info("ReceiverEvent", "Exception");
            } finally {
                finishPendingResult();
            }

            AlogLogger.info("ReceiverEvent", "end goAsync()");
        }
    }

    /**
     * PendingResultの終了処理
     */
    void finishPendingResult() {
        AlogLogger.info("ReceiverEvent", "PendingResult.finish()");
        try {
            // A second finish on the same PendingResult throws IllegalStateException, which is
            // caught and only logged.
            pendingResult.finish();
        } catch (IllegalStateException e) {
            AlogLogger.info("ReceiverEvent", "IllegalStateException");
        }
    }
}
