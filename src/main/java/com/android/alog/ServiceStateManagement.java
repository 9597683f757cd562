/*
 * Runs log collection as a background Android service and decides when it keeps running. Each
 * start command passes through gates (API level, log setting, user agreement), loads the
 * collection parameters, toggles the event receiver component and registers or unregisters the
 * screen, connectivity and mobile-data listeners. It then routes the intent's action to an
 * AlogController. The controller reports back through the listener callbacks, which reset its
 * state, send logs, and stop the service when collection is no longer allowed. mController and
 * mParameter are shared by all these paths, and mSyncObject serializes the result and force-stop
 * callbacks.
 */
package com.android.alog;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The service itself is the listener handed to the controller as `this` in startCollector, collect
 * and sendLogs, so controller progress arrives back through onAlogResult, onAlogForceStop,
 * onSendResult and onDelete.
 */
public class ServiceStateManagement extends Service implements AlogStateListener, AlogCallback, AlogSendListener {
    private static final String TAG = "ServiceStateManagement";
    /**
     * Log tag used only by MobileDataObserver, which is why it is a field of the outer class.
     */
    private static final String TAG_DATA = "MobileDataSettingObserver";

    /**
     * Stays null when onCreate returns early, and is set back to null in onDestroy; every use is
     * null-checked, so the controller work is skipped in those cases.
     */
    private AlogController mController;
    /**
     * Cached collection parameters; the callbacks reload them with AlogParameterLoader when this
     * is still null.
     */
    private AlogParameter mParameter;
    /**
     * A listener field is null exactly when that listener is not registered; the register methods
     * test for null so nothing is registered twice, and the unregister methods null the field
     * afterwards.
     */
    private ScreenReceiver mScreenReceiver = null;
    private MobileDataObserver mMobileDataSettingObserver = null;
    private ConnectivityReceiver mConnectivityActionReceiver = null;
    private ActivityLifecycleTracker mActivityLifecycleTracker = null;
    /**
     * Lock shared by onAlogResult and onAlogForceStop so that their stop-and-reset sequences on
     * the controller do not interleave.
     */
    private final Object mSyncObject = new Object();

    /**
     * Creates the controller only if the API level and log setting allow it, so a failed check
     * leaves mController null for the rest of the service's life. It handles a pending update
     * state, registers the screen receiver and, in the same process, the activity tracker.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AlogLogger.log(TAG, "start - onCreate()");
        Context context = getApplicationContext();
        if (!AlogEnvironment.checkApiLevel(context, false)) {
            AlogLogger.log(TAG, "end4 - onCreate()");
            return;
        }

        if (!AlogUtils.isLogEnabled(context)) {
            AlogLogger.log(TAG, "end3 - onCreate()");
            return;
        }

        this.mController = new AlogController();
        this.mController.setEnabled(true);
        this.mParameter = null;

        // -1 means no update state is stored yet, and it is simply set to 3. Any other value
        // except 3 may restart the collector first. For example, with state 1 and shouldRetry(1,
        // 0) false, startCollector runs and a nonzero return stops the service. Either way the
        // state becomes 3, so this runs once per stored change.
        int state = PrefsHelper.getUpdateState(context);
        if (state == -1) {
            PrefsHelper.setUpdateState(context, 3);
        } else if (state != 3){
            if (!AlogRetryPolicy.shouldRetry(state, 0) && mController != null) {
                if (mController.startCollector(context, this) != 0) {
                    stopSelf();
                }
            }
            PrefsHelper.setUpdateState(context, 3);
        }

        // Registered without the null check used by registerScreenReceiver; that check later
        // prevents a second registration from onStartCommand.
        mScreenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);

        // The lifecycle tracker is shared through getInstance and is only used when the service
        // runs in the app's own process; onDestroy unregisters it and calls release.
        if  (AlogEnvironment.isSameProcess(context)) {
            AlogLogger.log(TAG, "AlogSDK App Same Process");
            mActivityLifecycleTracker = ActivityLifecycleTracker.getInstance();
            getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleTracker);
        } else {
            AlogLogger.log(TAG, "AlogSDK App Other Process");
        }
        AlogController.notifyEvent(context, "com.android.alog.service_start");

        AlogLogger.log(TAG, "end - onCreate()");
    }

    /**
     * Applies the gates in a fixed order, and the DISABLE action is handled before any of them. It
     * loads the parameters, reconciles the registered listeners, and dispatches the action. The
     * result stays START_STICKY unless collection is not allowed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlogLogger.log(TAG, "start - onStartCommand(Intent, int, int)");
        int ret = START_STICKY;

        Context context = getApplicationContext();
        String action = null;
        if (intent != null) {
            action = intent.getAction();
            AlogLogger.debug(TAG, "action = " + action);
        }

        // DISABLE is checked with the no-argument API check and before the controller state, so it
        // is handled even while the controller is busy. It turns off the event receiver, stops all
        // actions and returns START_STICKY without stopping the service unless startCollector
        // fails.
        if (!TextUtils.isEmpty(action) && AlogEnvironment.checkApiLevel() && "com.android.alog.DISABLE".equals(action)) {
            AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", false);
            AlogActionHandler.stopAll(context);
            if (mController != null && mController.startCollector(context, this) != 0) {
                stopSelf();
            }
            AlogLogger.log(TAG, "end disable - onStartCommand(Intent, int, int)");
            return START_STICKY;
        }

        if (!AlogEnvironment.checkApiLevel(context, false)) {
            stopSelf();
            AlogLogger.log(TAG, "end3 - onStartCommand(Intent, int, int)");
            return START_NOT_STICKY;
        }

        // While the controller reports state 2, the command is dropped without reloading
        // parameters or touching the listeners.
        if (mController != null) {
            AlogLogger.log(TAG, mController.getStatus());
            if (mController.getState() == 2) {
                AlogLogger.log(TAG, "end1 - onStartCommand(Intent, int, int)");
                return START_NOT_STICKY;
            }
        }

        // An explicit ENABLE action makes the branches below call AlogActionHandler.stopAll before
        // reloading parameters.
        boolean enable = false;
        if (!TextUtils.isEmpty(action) && "com.android.alog.ENABLE".equals(action)) {
            enable = true;
        }

        // Without the user agreement nothing is collected; the collector is started so that its
        // nonzero return can stop the service.
        if (!PrefsHelper.isAgreementAccepted(context)) {
            if (mController != null && mController.startCollector(context, this) != 0) {
                stopSelf();
            }
            AlogLogger.log(TAG, "end2 - onStartCommand(Intent, int, int)");
            return START_NOT_STICKY;
        }

        if (!AlogUtils.isLogEnabled(context)) {
            stopSelf();
            AlogLogger.log(TAG, "end4 - onStartCommand(Intent, int, int)");
            return START_NOT_STICKY;
        }

        // With extra_enable_config set, the intent extras are parsed into parameters and handed to
        // AlogActionHandler.start before the stored parameters are loaded.
        boolean enableConfig = false;
        if (intent != null) {
            enableConfig = intent.getBooleanExtra("extra_enable_config", false);
            AlogLogger.log(TAG, "enableConfig :" + enableConfig);
        }

        // There are three paths. If the controller exists but is not running, it is enabled and a
        // collection update is scheduled. If it is running and a config came with the intent, the
        // config is applied. Otherwise only the stored parameters are reloaded. In each path
        // mParameter ends up holding the loader's result, and the parsed value is used only for
        // AlogActionHandler.start.
        if (mController != null && !mController.isRunning()) {
            AlogLogger.log(TAG, "init start");
            mController.setEnabled(true);
            AlogLogger.log(TAG, "onStartCommand mEnableService false:enableConfig = " + enableConfig);
            if (enableConfig) {
                AlogLogger.log(TAG, "onStartCommand intent not null");
                mParameter = AlogParameterLoader.parse(intent);
                AlogActionHandler.start(context, mParameter);
            } else {
                AlogLogger.log(TAG, "onStartCommand intent null");
                if (enable) {
                    AlogActionHandler.stopAll(context);
                }
            }
            AlogParameterLoader parameterLoader = new AlogParameterLoader();
            parameterLoader.load(getApplicationContext());
            mParameter = parameterLoader.getParameter();
            int state = PrefsHelper.getUpdateState(context);
            if (state == -1) {
                PrefsHelper.setUpdateState(context, 3);
            }
            AlogController.updateCollection(context, mParameter);
        } else if (enableConfig) {
            AlogLogger.log(TAG, "enableWithConfig");
            mParameter = AlogParameterLoader.parse(intent);
            AlogActionHandler.start(context, mParameter);
            AlogParameterLoader parameterLoader = new AlogParameterLoader();
            parameterLoader.load(getApplicationContext());
            mParameter = parameterLoader.getParameter();
        } else {
            AlogLogger.log(TAG, "enable");
            if (enable) {
                AlogActionHandler.stopAll(context);
            }
            AlogParameterLoader parameterLoader = new AlogParameterLoader();
            parameterLoader.load(getApplicationContext());
            mParameter = parameterLoader.getParameter();
        }

        // The manifest receiver for events is only enabled while out-of-service logging is
        // allowed; when it is not, the runtime out-of-service listeners are removed as well.
        if (AlogParameterLoader.isOutOfServiceAllowed(context, mParameter)) {
            AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", true);
        } else {
            AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", false);
            unregisterOutOfServiceReceiver(context);
        }

        // registerScreenReceiver also registers the out-of-service listeners, and
        // unregisterScreenReceiver also removes them. Both listener groups therefore follow
        // isCollectable.
        if (AlogParameterLoader.isCollectable(mParameter)) {
            registerScreenReceiver(context, mParameter);
        }

        if (!AlogParameterLoader.isCollectable(mParameter)) {
            unregisterScreenReceiver(context);
            // START_NOT_STICKY here also decides the stopSelf check at the end of this method.
            ret = START_NOT_STICKY;
        } else {
            registerOutOfServiceReceiver(context, mParameter);
        }

        // A null intent reaches here when the system restarts the sticky service; only the
        // collection schedule is refreshed.
        if (intent == null) {
            AlogController.updateCollection(context, mParameter);
        } else {
            action = intent.getAction();
            AlogLogger.log(TAG, "action=" + action);
            boolean controlSuccess = true;
            if (mController != null) {
                // The controller is prepared before any collect call in the dispatch below.
                mController.prepare(context);
            }
            // Single-pass block; each branch is mutually exclusive and control always falls
            // through to the send check after it.
            do {
                if ("com.android.alog.alog_collection_time".equals(action)
                        || "com.android.alog.alog_collection_manual".equals(action)
                        || "com.android.alog.alog_collection_time_backlight".equals(action)
                        || "com.android.alog.alog_collection_passive".equals(action)
                        || "com.android.alog.alog_out_of_service_log".equals(action)) {

                    // Defaults: alarm time 0 when the extra is missing, and foreground taken from
                    // network availability; some actions override them below.
                    long time = intent.getLongExtra("alarm_time", 0);
                    boolean isForegroundState = AlogEnvironment.isNetworkAvailable(context);
                    int logType = -1;
                    Location loc = null;

                    // logType per action: timed gives 2200; manual reads log_type, default 1200;
                    // backlight gives 2200 plus the start-time extra (start time 5 gives 2205, a
                    // missing extra of -1 gives 2199); passive gives 2251; out-of-service reads
                    // log_type, default -1.
                    if ("com.android.alog.alog_collection_time".equals(action)) {
                        AlogController.updateCollection(context, mParameter);
                        logType = 2200;
                    } else if ("com.android.alog.alog_collection_manual".equals(action)) {
                        logType = intent.getIntExtra("log_type", 1200);
                    } else if ("com.android.alog.alog_collection_time_backlight".equals(action)) {
                        long startTime = intent.getLongExtra("extra_collection_bl_start_time", -1L);
                        AlogLogger.log(TAG, "getIntentExtra_START_TIME : " + startTime);
                        isForegroundState = intent.getBooleanExtra("isForeground", false);
                        AlogLogger.log(TAG, "isForeGround = " + isForegroundState);
                        // The long start time is narrowed with an int cast before the addition.
                        logType = 2200 + (int) startTime;
                    } else if ("com.android.alog.alog_collection_passive".equals(action)) {
                        // Passive collection carries its location in the intent and uses time 0
                        // instead of the alarm time.
                        loc = (Location) intent.getParcelableExtra("extra_location");
                        logType = 2251;
                        time = 0;
                    } else if ("com.android.alog.alog_out_of_service_log".equals(action)) {
                        logType = intent.getIntExtra("log_type", -1);
                        if (mController != null) {
                            String outOfServiceData = intent.getStringExtra("extra_out_of_service_data");
                            AlogRecorder.OutOfServiceState outOfServiceState = new AlogRecorder.OutOfServiceState();
                            AlogRecorder.CellInfoState cellInfoState = new AlogRecorder.CellInfoState();
                            AlogRecorder.DataStateHolder dataState = new AlogRecorder.DataStateHolder();

                            // The serialized out-of-service data is split into the three holder
                            // objects; only a successful parse is forwarded to the controller.
                            boolean result = AlogRecorder.parse(outOfServiceData, outOfServiceState, cellInfoState, dataState);
                            if (result) {
                                mController.onOutOfService(outOfServiceState, cellInfoState, dataState);
                            }
                        }
                        time = 0;
                    }

                    // A logType of -1 skips collection. A collect return of -1 marks the
                    // collection as failed, which leads to a log send attempt below.
                    if (logType != -1 && mController != null) {
                        if (mController.collect(context, mParameter, logType, time, isForegroundState, this, loc) == -1) {
                            controlSuccess = false;
                        }
                    }

                } else if ("com.android.alog.application_update".equals(action)) {
                    // Same update-state handling as onCreate, except that a failed startCollector
                    // is only logged and does not stop the service.
                    int state = PrefsHelper.getUpdateState(context);
                    if (state != 3) {
                        if (!AlogRetryPolicy.shouldRetry(state, 0) && mController != null) {
                            if (mController.startCollector(context, this) != 0) {
                                AlogLogger.log(TAG, "requestDataDelete() ret = " + ret);
                            }
                        }
                        PrefsHelper.setUpdateState(context, 3);
                    }

                    AlogController.updateCollection(context, mParameter);
                    if (AlogParameterLoader.isOutOfServiceAllowed(context, mParameter)) {
                        AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", true);
                    } else {
                        AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", false);
                    }
                } else if ("com.android.alog.screen_on".equals(action)) {
                    // When supported, clearing the stored collection time to 0 before the update
                    // lets the screen-on path start a collection without waiting for the previous
                    // time.
                    if (AlogUtils.isSupported()) {
                        PrefsHelper.setCollectionTime(context, 0L);
                    }
                    AlogController.updateCollection(context, mParameter);
                    boolean isForeGroundState = AlogEnvironment.isNetworkAvailable(context);
                    AlogController.onScreenOn(context, isForeGroundState, mParameter);
                } else {
                    AlogController.updateCollection(context, mParameter);
                }
            } while (false);

            // A failed collect falls back to sending the stored logs, but only while the
            // controller is idle (state 0).
            if (!controlSuccess && mController != null && mController.getState() == 0) {
                if (!mController.sendLogs(context, this)) {
                    AlogLogger.log(TAG, "startAlogSendManager() NG");
                }
            }
        }

        // The service stops here only when the controller is idle and collection was found not
        // allowed; otherwise a controller callback decides later.
        if (mController != null && mController.getState() == 0) {
            if (ret == START_NOT_STICKY) {
                stopSelf();
            }
        }

        AlogLogger.log(TAG, "end - onStartCommand(Intent, int, int)");
        return ret;
    }

    /**
     * Stops logging, timer and sending before dropping the controller, so callbacks that arrive
     * later skip all controller work. The screen receiver removal also removes the out-of-service
     * listeners.
     */
    @Override
    public void onDestroy() {
        AlogLogger.log(TAG, "start - onDestroy()");
        if (mController != null) {
            mController.stopLogging();
            mController.stopTimer();
            mController.stopSending();
            mController.setState(0);
            mController = null;
        }
        unregisterScreenReceiver(getApplicationContext());

        if (mActivityLifecycleTracker != null) {
            getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleTracker);
            ActivityLifecycleTracker.release();
            mActivityLifecycleTracker = null;
        }
        AlogLogger.log(TAG, "end - onDestroy()");
    }

    /**
     * Handles screen broadcasts off the main thread with goAsync. Only SCREEN_ON leads to
     * anything: it starts this service with the screen_on action, while SCREEN_OFF is received but
     * ignored.
     */
    static class ScreenReceiver extends BroadcastReceiver {
        private static final String TAG = "ScreenReceiver";

        /**
         * Overwritten on every onReceive, so it always holds the most recent broadcast's result.
         */
        PendingResult pendingResult;

        class ScreenRunnable implements Runnable {
            Context context;
            Intent intent;
            /**
             * The field initializer runs when onReceive constructs the runnable, right after
             * goAsync. Each runnable therefore finishes its own broadcast even if a later one has
             * replaced pendingResult.
             */
            PendingResult result = pendingResult;

            ScreenRunnable(Context context, Intent intent) {
                this.context = context;
                this.intent = intent;
            }

            @Override
            public void run() {
                AlogLogger.log(TAG, "start goAsync()");

                try {
                    String action2;
                    // The API check is repeated because the runnable runs later on another thread;
                    // the early return still runs the finally block and finishes the result.
                    if (AlogEnvironment.checkApiLevel(context, false)) {
                        AlogParameterLoader parameterLoader2 = new AlogParameterLoader();
                        parameterLoader2.load(context);
                        AlogParameter alogParameter = parameterLoader2.getParameter();
                        // Every collection precondition is re-read from storage here rather than
                        // taken from the service, which may not be running.
                        if (PrefsHelper.isAgreementAccepted(context) && AlogUtils.isLogEnabled(context) && AlogParameterLoader.isCollectable(alogParameter) && this.intent != null) {
                            action2 = this.intent.getAction();
                            if (action2 != null) {
                                AlogLogger.log(TAG, "broadcast: action=" + action2);
                                Intent service = new Intent(context, ServiceStateManagement.class);
                                if (action2.equals("android.intent.action.SCREEN_ON")) {
                                    AlogLogger.log(TAG, "Received SCREEN_ON");
                                    service.setAction("com.android.alog.screen_on");
                                    // Starting a service from the background can throw
                                    // IllegalStateException on newer Android versions; both
                                    // failures are only logged.
                                    try {
                                        this.context.startService(service);
                                    } catch (IllegalStateException e) {
                                        AlogLogger.log(TAG, "startService() IllegalStateException");
                                    } catch (SecurityException e2) {
                                        AlogLogger.log(TAG, "startService() SecurityException");
                                    }
                                }
                            }
                        }
                    } else {
                        AlogLogger.log(TAG, "end - API level over - onReceive(Context, Intent)");
                        return;
                    }
                } catch (Exception e3) {
                    AlogLogger.log(TAG, "Exception");
                } finally {
                    finishPendingResult(result);
                }
                AlogLogger.log(TAG, "end goAsync()");
            }
        }

        /**
         * Finishes whatever result the receiver holds now; used when the runnable never ran.
         */
        void finishPendingResult() {
            finishPendingResult(this.pendingResult);
        }

        /**
         * finish throws IllegalStateException when the result was already finished; it is caught
         * so a double finish does nothing.
         */
        private void finishPendingResult(PendingResult result) {
            AlogLogger.log(TAG, "PendingResult.finish()");
            try {
                result.finish();
            } catch (IllegalStateException e) {
                AlogLogger.log(TAG, "IllegalStateException");
            }
        }

        ScreenReceiver() {
            pendingResult = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AlogLogger.log(TAG, "start - onReceive(Context,Intent)");
            pendingResult = goAsync();

            Runnable runnable = new ScreenRunnable(context, intent);
            // If the runner does not accept the task, the broadcast is finished at once so it is
            // not left pending.
            if (!new AsyncTaskRunner(runnable).execute()) {
                finishPendingResult();
            }
            AlogLogger.log(TAG, "end - onReceive(Context,Intent)");
        }
    }

    /**
     * Same goAsync pattern as ScreenReceiver, but its runnable finishes the receiver's current
     * pendingResult field instead of a captured one. The service only registers it on API levels N
     * and N_MR1.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        private static final String TAG = "ConnectivityActionReceiver";

        PendingResult pendingResult;
        ConnectivityReceiver() {
            pendingResult = null;
        }

        class ConnectivityRunnable implements Runnable {
            Context context;
            Intent intent;

            ConnectivityRunnable(Context context, Intent intent) {
                this.context = context;
                this.intent = intent;
            }

            @Override
            public void run() {
                AlogLogger.log(TAG, "start goAsync()");

                try {
                    // Without the agreement the runnable returns at once; the finally block still
                    // finishes the broadcast.
                    if (PrefsHelper.isAgreementAccepted(this.context)) {
                        AlogParameterLoader loader = new AlogParameterLoader();
                        loader.load(context);
                        AlogParameter parameter = loader.getParameter();
                        if (PrefsHelper.isAgreementAccepted(context) && AlogUtils.isLogEnabled(context) && AlogParameterLoader.isCollectable(parameter) && this.intent != null) {
                            String action = this.intent.getAction();
                            AlogLogger.log(TAG, "action = " + action);
                            // Records the service state only for connectivity changes, and only
                            // while out-of-service logging is allowed.
                            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && AlogParameterLoader.isOutOfServiceAllowed(this.context, parameter)) {

                                AlogOutOfServiceHelper.recordServiceState(this.context, false, 0, parameter, 0);
                            }
                        }
                    } else {
                        AlogLogger.log(TAG, "end - enable off - onReceive(Context, Intent)");
                        return;
                    }

                } catch (Exception e) {
                    AlogLogger.log(TAG, "Exception");
                } finally {
                    finishPendingResult();
                }

                AlogLogger.log(TAG, "end goAsync()");
            }
        }

        void finishPendingResult() {
            AlogLogger.log(TAG, "PendingResult.finish()");
            try {
                this.pendingResult.finish();
            } catch (IllegalStateException e) {
                AlogLogger.log(TAG, "IllegalStateException");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AlogLogger.log(TAG, "start - onReceive(Context,Intent)");
            pendingResult = goAsync();

            Runnable runnable = new ConnectivityRunnable(context, intent);
            if (!new AsyncTaskRunner(runnable).execute()) {
                finishPendingResult();
            }
            AlogLogger.log(TAG, "end - onReceive(Context,Intent)");
        }
    }

    /**
     * Observes every global setting under the registered URI and reacts only to names starting
     * with mobile_data. The parameters are reloaded on each change, so it does not depend on the
     * service's cached value.
     */
    class MobileDataObserver extends ContentObserver {
        Context context;

        MobileDataObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AlogLogger.log(TAG_DATA, "start onChange(boolean, Uri)");
            AlogParameterLoader loader2 = new AlogParameterLoader();
            loader2.load(getApplicationContext());
            AlogParameter parameter = loader2.getParameter();
            if (PrefsHelper.isAgreementAccepted(this.context) && AlogUtils.isLogEnabled(this.context) && AlogParameterLoader.isCollectable(parameter) && AlogParameterLoader.isOutOfServiceAllowed(this.context, parameter)) {
                String paramName = uri.toString().replace("content://settings/global/", "");
                AlogLogger.log(TAG_DATA, "paramName : " + paramName);
                if (paramName.startsWith("mobile_data")) {
                    try {
                        int value = Settings.Global.getInt(this.context.getContentResolver(), paramName);
                        // Only the value 1 counts as on and stores event 131; every other value
                        // stores 130.
                        boolean bool = value == 1;
                        AlogLogger.log(TAG_DATA, "モバイルデータ通信設定値：" + bool);
                        if (bool) {
                            AlogOutOfServiceHelper.saveOutOfService(this.context, parameter, 131);
                        } else {
                            AlogOutOfServiceHelper.saveOutOfService(this.context, parameter, 130);
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        AlogLogger.log(TAG_DATA, e.toString());
                    }
                }
            }
            AlogLogger.log(TAG_DATA, "end onChange()");
        }
    }

    /**
     * Also always removes the out-of-service listeners, even when the screen receiver was not
     * registered.
     */
    private void unregisterScreenReceiver(Context context) {
        if (mScreenReceiver != null) {
            AlogLogger.debug(TAG, "mScreenReceiver delete");
            unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
        unregisterOutOfServiceReceiver(context);
    }

    /**
     * The screen receiver is created only once; the out-of-service registration is re-evaluated on
     * every call, because it may register or unregister depending on the parameters.
     */
    private void registerScreenReceiver(Context mContext, AlogParameter param) {
        if (mScreenReceiver == null) {
            mScreenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(mScreenReceiver, filter);
        }
        registerOutOfServiceReceiver(mContext, param);
    }

    /*
     * Called when stored data has been deleted; stops the service when
     * collection is no longer allowed.
     */
    @Override
    public void onDelete(int result, List<String> list) {
        // Without the agreement the service always stops. With it, the controller is re-enabled
        // and the schedule refreshed, and the service stops only if the parameters no longer allow
        // collection.
        AlogLogger.log(TAG, "start - onDelete(int, List<String>)");
        Context context = getApplicationContext();
        boolean stop;
        if (PrefsHelper.isAgreementAccepted(context)) {
            if (mController != null) {
                mController.setEnabled(true);
            }
            if (mParameter == null) {
                AlogParameterLoader parameterLoader = new AlogParameterLoader();
                parameterLoader.load(getApplicationContext());
                mParameter = parameterLoader.getParameter();
            }
            AlogController.updateCollection(context, mParameter);
            stop = !AlogParameterLoader.isCollectable(mParameter);
            // Keeps the event receiver component in step with the current parameters, just as
            // onStartCommand does.
            if (AlogParameterLoader.isOutOfServiceAllowed(context, mParameter)) {
                AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", true);
            } else {
                AlogUtils.setComponentEnabled(context, "com.android.alog.ReceiverEvent", false);
                unregisterOutOfServiceReceiver(context);
            }
        } else {
            stop = true;
        }
        if (stop) {
            unregisterScreenReceiver(context);
            stopSelf();
        }
        // The controller is set back to idle even when the service is stopping, so a later
        // onStartCommand does not see a busy state.
        if (mController != null) {
            mController.setState(0);
        }
        AlogLogger.log(TAG, "end - onDelete(int, List<String>)");
    }

    /*
     * Called when a log collection has finished: starts sending the logs and
     * stores the next time a collection may run.
     */
    @Override
    public void onAlogResult(boolean result, int logType) {
        // Runs the whole reset and follow-up under the lock, so it cannot interleave with
        // onAlogForceStop.
        AlogLogger.log(TAG, "call - onAlogRsult(boolean)");
        synchronized (mSyncObject) {
            AlogLogger.log(TAG, "start - onAlogRsult(boolean)");
            // Logging and the timer are stopped and the state reset before sending, because
            // sendLogs is made on an idle controller.
            if (mController != null) {
                mController.stopLogging();
                mController.stopTimer();
                mController.setState(0);
            }
            if (PrefsHelper.isAgreementAccepted(getApplicationContext())) {
                if (mParameter == null) {
                    AlogParameterLoader parameterLoader = new AlogParameterLoader();
                    parameterLoader.load(getApplicationContext());
                    mParameter = parameterLoader.getParameter();
                }
                // The service stops only when no send was started and collection is not allowed; a
                // started send ends in onSendResult, which makes the same check.
                if (mController != null && !mController.sendLogs(getApplicationContext(), this) && !AlogParameterLoader.isCollectable(mParameter)) {
                    unregisterScreenReceiver(getApplicationContext());
                    stopSelf();
                }
                if (mController != null) {
                    // The next allowed collection time is now plus the controller's interval; for
                    // example, an interval of 600000 ms stores a time ten minutes ahead.
                    long alarmTime = System.currentTimeMillis() + mController.getNextTime();
                    AlogLogger.log(TAG, "自動測定(他アプリ測位契機)収集可能時刻：" + AlogUtils.formatTime(alarmTime));
                    PrefsHelper.setNextCollectionTime(getApplicationContext(), alarmTime);
                }
                // For any log type except 2251, with enableMode 1, and with both counters below
                // their limits, both counters go back to 0 and the record is reset. mParameter is
                // read here directly after the lazy load above.
                if ((logType != 2251 && mParameter.enableMode == 1) &&
                        (PrefsHelper.getCountOne(getApplicationContext()) < mParameter.countLimitOne)
                        && (PrefsHelper.getCountTwo(getApplicationContext()) < mParameter.countLimitTwo)) {
                    PrefsHelper.setCountOne(getApplicationContext(), 0);
                    PrefsHelper.setCountTwo(getApplicationContext(), 0);
                    AlogUtils.resetRecord(getApplicationContext());
                }
            }
        }
        AlogLogger.log(TAG, "end - onAlogRsult(boolean)");
    }

    /*
     * Stops log recording and the timer, schedules a restart one minute later
     * when collection is still allowed, and stops the service.
     */
    @Override
    public void onAlogForceStop() {
        AlogLogger.log(TAG, "call - onAlogForceStop()");
        // Shares the lock with onAlogResult.
        synchronized (mSyncObject) {
            AlogLogger.log(TAG, "start - onAlogForceStop()");
            if (mController != null) {
                mController.stopLogging();
                mController.stopTimer();
                mController.setState(0);
            }
            final Context context = getApplicationContext();
            // A restart broadcast is scheduled only while collection is allowed; the service stops
            // either way.
            if (AlogParameterLoader.isCollectable(mParameter)) {
                // Now plus 60 * 1000 ms, for example 12:00:00 gives a restart at 12:01:00.
                long targetTime = Calendar.getInstance().getTimeInMillis() + 60 * 1000L;
                Intent intent = new Intent(context, ReceiverServiceStart.class);
                intent.setAction("com.android.alog.restart");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                // intent, so repeated force stops update a single alarm instead of adding more.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlogEnvironment.setAlarm(context, 1, targetTime, sender);
                AlogLogger.log(TAG, "set alarm: action=" + intent.getAction() + " time=" + AlogUtils.formatTime(targetTime));
            }
            stopSelf();
            AlogLogger.log(TAG, "end - onAlogForceStop()");
        }
    }

    /*
     * turns off sending logs state.
     */
    @Override
    public void onSendResult(boolean result) {
        // Marks sending as finished, then stops the service if collection is no longer allowed.
        // Without the agreement it returns and leaves the service running.
        AlogLogger.log(TAG, "start - onSendResult(boolean)");
        if (mController != null) {
            mController.stopSending();
            mController.setState(0);
        }
        // Parameters are loaded before the agreement check, so they are cached even on the early
        // return.
        if (mParameter == null) {
            AlogParameterLoader parameterLoader = new AlogParameterLoader();
            parameterLoader.load(getApplicationContext());
            mParameter = parameterLoader.getParameter();
        }
        if (!PrefsHelper.isAgreementAccepted(getApplicationContext())) {
            AlogLogger.log(TAG, "end - onSendResult(boolean)");
            return;
        }
        if (!AlogParameterLoader.isCollectable(mParameter)) {
            unregisterScreenReceiver(getApplicationContext());
            stopSelf();
        }
        AlogLogger.log(TAG, "end - onSendResult(boolean)");
    }

    /**
     * registers out of service not collected location information receiver.
     */
    void registerOutOfServiceReceiver(Context context, AlogParameter parameter) {
        AlogLogger.log(TAG, "start - registerOutOfServiceReceiver(Context, AlogParameter)");
        // Registers both listeners when out-of-service logging is allowed and removes them when it
        // is not. Calling this repeatedly therefore brings the registrations in line with the
        // parameters.
        if (AlogParameterLoader.isOutOfServiceAllowed(context, parameter)) {
            if (mMobileDataSettingObserver == null) {
                AlogLogger.debug(TAG, "mMobileDataSettingObserver register");
                // The observer's Handler is created on the thread that calls this method.
                // Registering with descendants set to true delivers changes for every global
                // setting.
                mMobileDataSettingObserver = new MobileDataObserver(context, new Handler());
                context.getContentResolver().registerContentObserver(
                        Uri.parse("content://settings/global/"), true,
                        mMobileDataSettingObserver);
            }

            // The connectivity broadcast receiver is only registered on API 24 and 25; on other
            // versions only the settings observer is used.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                if (mConnectivityActionReceiver == null) {
                    mConnectivityActionReceiver = new ConnectivityReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(mConnectivityActionReceiver, filter);
                }
            }
        } else {
            unregisterOutOfServiceReceiver(context);
        }
        AlogLogger.log(TAG, "end - registerOutOfServiceReceiver(Context, AlogParameter)");
    }

    /**
     * unregisters out of service not collected location information receiver.
     */
    void unregisterOutOfServiceReceiver(Context context) {
        AlogLogger.log(TAG, "start - unregisterOutOfServiceReceiver(Context)");
        if (mMobileDataSettingObserver != null) {
            AlogLogger.debug(TAG, "mMobileDataSettingObserver unregister");
            try {
                // The field is cleared only when unregistering succeeds; on a NullPointerException
                // it keeps its value.
                context.getContentResolver().unregisterContentObserver(mMobileDataSettingObserver);
                mMobileDataSettingObserver = null;
            } catch (NullPointerException e) {
                AlogLogger.log(TAG, "unregisterOutOfServiceReceiver() NullPointerException");
            }
        }

        if (mConnectivityActionReceiver != null) {
            AlogLogger.debug(TAG, "mConnectivityActionReceiver delete");
            // The null check guards this call, because unregisterReceiver throws for a receiver
            // that is not registered.
            unregisterReceiver(mConnectivityActionReceiver);
            mConnectivityActionReceiver = null;
        }
        AlogLogger.log(TAG, "end - unregisterOutOfServiceReceiver(Context)");
    }

    /**
     * Binding is not supported; the service is only driven through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
