/*
 * Hosts the home screen: a bottom navigation bar over a pager (run by the presenter), a mini
 * player shown while a log is being recorded, and an incident banner. onCreate first sends the
 * user to the intro or the recording screen when needed and returns early in those cases.
 * Otherwise it starts analytics, push token registration, billing, terms, incident and deep-link
 * handling. onResume refreshes the mini player, receiver, share dialog and purchases. Event bus
 * messages drive the share dialog, the notice badge, the point balance and a one-time refresh of
 * common data, whose done flag is kept across recreation in the saved instance state.
 */
package jp.co.cymefen.presentation.activity

import R5.HomeBinding

import N5.R

import W5.DialogHelper
import W5.MainDispatcher
import W5.ReviewHelper
import W5.SessionHelper
import W5.TooltipHelper

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.billingclient.api.Purchase
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import android.os.RemoteException

import dagger.hilt.android.AndroidEntryPoint

import e6.Tracker
import e6.TabAnalytics

import d6.ErrorHandler
import d6.overridePendingTransitionSlideFade

import h6.EventBus

import i6.ActivityUploadEvent
import i6.CommonDataFetchedEvent
import i6.DomoUpdatedEvent
import i6.NotificationUnreadEvent
import i6.CommonDataUpdatedEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.IncidentUseCase
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.PurchaseUseCase
import jp.co.cymefen.domain.usecase.TermUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UpdateDataOnLaunchUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.model.HomeTab
import jp.co.cymefen.presentation.presenter.HomeBottomNavigationViewPresenter
import jp.co.cymefen.presentation.service.LogService
import jp.co.cymefen.presentation.view.ActivityUploadDialog
import jp.co.cymefen.presentation.view.ReviewDialog
import jp.co.cymefen.util.worker.FuturePlansSaveWorker

import kotlinx.coroutines.launch

import u7.Logger

/**
 * Implements the presenter callback to track and persist tab choices, and the purchase callback to
 * acknowledge and restore Play purchases. onAppBackground and onSubscribeEventBus override hooks
 * of the base class, and members not declared here, such as disposables, are used from it.
 */
@AndroidEntryPoint
class HomeActivity :
    Hilt_HomeActivity(),
    HomeBottomNavigationViewPresenter.Callback,
    PurchaseUseCase.Callback {
    /**
     * Assigned in onCreate before any early return; the presenter and every view access read it,
     * so nothing that touches binding may run before setContentView.
     */
    private lateinit var binding: HomeBinding

    /**
     * Injected fields can be used only after super.onCreate has run; the lazy presenter reads
     * userUseCase, so it must not be touched earlier.
     */
    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var notificationUseCase: NotificationUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var logUseCase: LogUseCase

    @Inject
    lateinit var purchaseUseCase: PurchaseUseCase

    @Inject
    lateinit var loginUseCase: LoginUseCase

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var updateDataOnLaunchUseCase: UpdateDataOnLaunchUseCase

    @Inject
    lateinit var termUseCase: TermUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    @Inject
    lateinit var safeWatchRepository: SafeWatchRepository

    @Inject
    lateinit var incidentUseCase: IncidentUseCase

    /**
     * Created on first use and then reused for every tracking call in this activity.
     */
    private val tracker by lazy { Tracker.get(this) }

    /**
     * Built on first access, which in onCreate is setOnItemSelectedListener after
     * clearTabPositionIfNeeded. It captures the views, the tab from getTabPosition and the user as
     * they are at that moment. A tab reset made before then is therefore already reflected in the
     * initial tab.
     */
    private val presenter by lazy {
        HomeBottomNavigationViewPresenter(
            context = this,
            bottomNavigationView = binding.bottomNavigationView,
            viewPager = binding.viewPager,
            fragmentManager = supportFragmentManager,
            initialTabPosition = getTabPosition(),
            currentUser = userUseCase.currentUser(),
            callback = this,
        )
    }

    /**
     * Set only when localBroadcastReceiver is registered, which happens only while recording, so
     * that unregistering is attempted only after a registration.
     */
    private var areBroadcastReceiversRegistered = false
    /**
     * Holds the blinking timer for the paused mini player; it is replaced on every paused refresh
     * and disposed in onPause.
     */
    private var miniPlayerAnimationDisposables: CompositeDisposable? = null

    /**
     * Starts disabled, so back presses keep their default behaviour until
     * enableBackPressedCallback(true) routes them to presenter.consumeBackPress.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            presenter.consumeBackPress()
        }
    }

    /**
     * Completes at once when the "install_referrer" key is already marked. Otherwise the key is
     * marked on subscribe, before the connection is tried, so the referrer is requested at most
     * once no matter how the attempt ends.
     */
    private fun getFirebaseEventInstallReferrerIfNeededCompletable(): Completable {
        if (toolTipUseCase.isShown("install_referrer")) {
            return Completable.complete()
        }

        val activity = this
        return Completable.create { emitter ->
            toolTipUseCase.markShown("install_referrer")
            val referrerClient = InstallReferrerClient.newBuilder(activity).build()
            referrerClient.startConnection(
                object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        // Any non-OK setup code ends the connection and completes without sending
                        // anything, so the merge in sendFirebaseEvent is never held open by this
                        // source.
                        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                            referrerClient.endConnection()
                            emitter.onComplete()
                            return
                        }
                        // A RemoteException while reading the referrer is logged only; the finally
                        // block still ends the connection and signals completion.
                        try {
                            val response = referrerClient.installReferrer
                            activity.tracker.sendInstallReferrer(response)
                        } catch (e: RemoteException) {
                            Logger.error(e)
                        } finally {
                            referrerClient.endConnection()
                            emitter.onComplete()
                        }
                    }

                    // A dropped service connection also counts as done, so every listener path
                    // completes the emitter.
                    override fun onInstallReferrerServiceDisconnected() {
                        referrerClient.endConnection()
                        emitter.onComplete()
                    }
                },
            )
        }
    }

    /**
     * Sends the entry event and the current tab to both trackers, then one entry report. The
     * report gives location as true only when both fine and coarse permission are granted, plus
     * the app-wide notification switch, the "others" channel state and the number of saved maps.
     */
    private fun getTrackerEventHomeEntryCompletable(): Completable {
        val activity = this
        return Completable.create { emitter ->
            activity.tracker.trackEvent("x_view_entry")
            activity.tracker.trackHomeTab(activity.getTabPosition())
            TabAnalytics.getInstance(activity).trackHomeTab(activity.getTabPosition())
            val isLocationEnabled = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            val areNotificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
            val notificationManager = activity.getSystemService(NotificationManager::class.java)
            // Because of the short-circuit &&, the channel is looked up only when notifications
            // are enabled app-wide. The value is false when they are off or when the channel
            // importance is IMPORTANCE_NONE.
            val notificationChannel = NotificationManagerCompat.from(activity).areNotificationsEnabled() &&
                notificationManager.getNotificationChannel(
                    "jp.co.cymefen.channel.others",
                ).importance != NotificationManager.IMPORTANCE_NONE
            val downloadMapCount = activity.mapUseCase.savedMaps().size
            activity.tracker.trackEntry(isLocationEnabled, areNotificationsEnabled, notificationChannel, downloadMapCount)
            emitter.onComplete()
        }
    }

    /**
     * Reports the system font scale together with the screen density.
     */
    private fun getFirebaseEventSettingsAccessibilityCompletable(): Completable {
        val activity = this
        return Completable.create { emitter ->
            try {
                // Settings.System.getFloat throws when the setting is absent; that and any other
                // exception are swallowed, and the finally block still completes.
                val fontScale = Settings.System.getFloat(activity.contentResolver, Settings.System.FONT_SCALE)
                val density = activity.resources.displayMetrics.density
                activity.tracker.trackFontScale(fontScale, density)
            } catch (e: Exception) {
                // Do Nothing.
            } finally {
                emitter.onComplete()
            }
        }
    }

    /**
     * Without a current user none of the three SDKs gets an id; this runs in onCreate before the
     * intro redirect.
     */
    private fun setUserIdFor3rdPartySDK() {
        val user = userUseCase.currentUser() ?: return
        FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
        tracker.setUser(user)
        TabAnalytics.getInstance(this).setUser(user)
    }

    /**
     * Shows the share dialog for the last uploaded activity only while in the foreground.
     * Otherwise the stored activity is kept for the next onResume or ActivityUploadEvent. It is
     * cleared right after showing, so onResume and the event together show it only once. Closing
     * the dialog chains to the review dialog.
     */
    private fun showActivityShareDialogFragmentIfPossible() {
        val activity = preferenceRepo.getLastUploadedActivity()
        if (!isOnForeground || activity == null) {
            return
        }

        ActivityUploadDialog.show(this, activity, {
            startActivity(ActivityDetailActivity.createIntent(this, activity, "activity_upload_dialog"))
        }, {
            showReviewDialogIfNeeded()
        })

        preferenceRepo.clearLastUploadedActivity()
        FuturePlansSaveWorker.schedule(this)
        DialogHelper.showActivityShare(this)
    }

    /**
     * Every gate must pass: the preference, ReviewHelper and a stored user. Account age is
     * measured in seconds from createdAt and must be at least 90 days, and at least 5 activities
     * are needed, with a null count treated as 0. Example: created 100 days ago with 5 activities
     * shows the dialog; 89 days, or 4 activities, does not.
     */
    private fun showReviewDialogIfNeeded() {
        if (!preferenceRepo.shouldShowReviewDialog()) return
        if (!ReviewHelper.canShowReview(this)) return
        val user = preferenceRepo.getUser() ?: return
        val activityCount = user.activityCount ?: 0
        if (System.currentTimeMillis() / 1000 - user.createdAt >= TimeUnit.DAYS.toSeconds(90) && activityCount >= 5) {
            ReviewDialog(this) { isAnswered ->
                preferenceRepo.setReviewDialogAnswered(isAnswered)
                preferenceRepo.saveReviewDialogCloseMillis()
            }.show()
        }
    }

    /**
     * The emitted value and any error are both ignored here, so whatever this update achieves
     * happens inside fetchPointAccount.
     */
    private fun updateLocalDomoAmount() {
        disposables.add(
            domoUseCase
                .fetchPointAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { thr: Throwable? -> }),
        )
    }

    /**
     * Any code other than SUCCESS returns false. The resolution dialog is offered only for
     * user-resolvable codes and only while the flag allows it. The flag is cleared after the first
     * showing, so later launches return false without a dialog.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val code = apiAvailability.isGooglePlayServicesAvailable(this)
        if (code != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(code) && userUseCase.shouldShowPlayServicesError()) {
                val errorDialog = apiAvailability.getErrorDialog(this, code, PLAY_SERVICES_RESOLUTION)
                errorDialog?.show()
                userUseCase.setShouldShowPlayServicesError(false)
            }

            return false
        }

        return true
    }

    /**
     * The registered flag is set only on success, so a failed post leaves it false and the next
     * onCreate tries again through setupFirebaseCloudMessaging.
     */
    private fun postFirebaseCloudMessagingTokenToCymefenServer(token: String) {
        disposables.add(
            userUseCase.registerFcmToken(token)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userUseCase.setFcmTokenRegistered(true)
                }, { thr: Throwable ->
                    Logger.error(thr)
                }),
        )
    }

    /**
     * Skips work once a token has been registered or when Play services are unavailable. The token
     * arrives asynchronously, and a failed task is logged with nothing posted.
     */
    private fun setupFirebaseCloudMessaging() {
        if (userUseCase.isFcmTokenRegistered()) {
            return
        }

        if (!isGooglePlayServicesAvailable()) {
            return
        }

        val activity = this
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Logger.error(task.exception)
                return@addOnCompleteListener
            }
            Logger.info("FCM Instance Id: ${task.result}")
            activity.postFirebaseCloudMessagingTokenToCymefenServer(task.result)
        }
    }

    /**
     * An explicit tab extra wins over the saved tab, and Home is the last fallback. Example:
     * start(activity, 2) puts 2 in the extra and gives 2; an intent without the extra and no saved
     * tab gives HomeTab.Home.ordinal.
     */
    private fun getTabPosition(): Int {
        return if (intent.hasExtra(KEY_TAB_POSITION)) {
            intent.getIntExtra(KEY_TAB_POSITION, HomeTab.Home.ordinal)
        } else {
            userUseCase.savedTabPosition() ?: HomeTab.Home.ordinal
        }
    }

    /**
     * バックグランドタイマーが選択可能時間を経過している場合はタブ選択状態をクリア
     */
    private fun clearTabPositionIfNeeded() {
        // Two days, which is 172,800,000 ms, measured against the timer started in
        // onAppBackground. When it has expired, both the saved home tab and the inner home tab go
        // back to Home.
        val backgroundTimerPeriod = TimeUnit.DAYS.toMillis(2)
        val isExpired = toolTipUseCase.isExpired(
            "key_in_background_timer",
            backgroundTimerPeriod,
        )
        if (!isExpired) return

        userUseCase.saveHomeTab(HomeTab.Home.ordinal)
        userUseCase.saveHomeHomeTab(HomeHomeTab.Home.ordinal)
    }

    /**
     * Starts the timer that clearTabPositionIfNeeded checks on the next onCreate.
     */
    override fun onAppBackground() {
        toolTipUseCase.startBackgroundTimer("key_in_background_timer")
    }

    override fun onCymefenServerInAppPurchaseSucceeded() {
    }

    override fun onCymefenServerInAppPurchaseFailed(error: ErrorBundle) {
    }

    /**
     * When the app has in-app purchase switched off, the purchase is left unacknowledged.
     */
    override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {
        if (!(application as CymefenApp).isInAppPurchaseEnabled) {
            return
        }

        purchaseUseCase.acknowledgeInAppPurchase(disposables, purchase)
    }

    override fun onPlayStorePurchaseFailed(
        error: ErrorBundle,
        isSubs: Boolean,
    ) {
    }

    /**
     * Same gate as for in-app purchases, using the subscription flag.
     */
    override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
        if (!(application as CymefenApp).isSubscriptionEnabled) {
            return
        }

        purchaseUseCase.acknowledgeSubscription(disposables, purchase)
    }

    override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(
        user: User,
        purchase: Purchase,
    ) {
    }

    override fun onCymefenServerAcknowledgeSubsPurchaseFailed(error: ErrorBundle) {
    }

    /**
     * Restores both purchase kinds once billing is ready; onResume makes the same two calls on
     * every resume.
     */
    override fun onBillingSetUpSucceeded() {
        purchaseUseCase.restoreInAppPurchases(disposables)
        purchaseUseCase.restoreSubscriptions(disposables)
    }

    override fun onBillingSetUpFailed(error: ErrorBundle) {
    }

    /**
     * Lets other code turn the back press interception on or off.
     */
    fun enableBackPressedCallback(enabled: Boolean) {
        onBackPressedCallback.isEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        activateFullScreen(binding.root)

        // False on a fresh start; after recreation it keeps a successful common-data fetch from
        // being repeated.
        isAlreadyFetchedCommonData = savedInstanceState?.getBoolean(KEY_IS_ALREADY_FETCHED_COMMON_DATA, false) ?: false

        setUserIdFor3rdPartySDK()
        // The push notice id is stored before the possible intro redirect, so it stays pending and
        // is opened by openPushMessageNoticeIfNeeded on a later launch.
        savePushMessageNoticeNeeded(intent)
        // Both redirects call finish and return, so none of the setup below runs for that
        // instance.
        if (startIntroIfNeeded()) return
        if (startLogActivityIfNeeded()) return

        subscribeBus()
        setupFirebaseCloudMessaging()
        SessionHelper.update(loginUseCase.sessionToken())
        purchaseUseCase.setupBilling(this, this)
        sendFirebaseEvent()
        openPushMessageNoticeIfNeeded()
        openCustomUrlIfNeeded(getIntent())
        showTermsDialogIfNeeded()
        showIncidentInfoIfNeeded()
        clearTabPositionIfNeeded()

        binding.bottomNavigationView.setOnItemSelectedListener(presenter)
        notifyPremiumToFreeIfNeeded()
    }

    /**
     * Runs on every resume, so each step here is written to cope with repeated calls.
     */
    override fun onResume() {
        super.onResume()
        updateMiniPlayerIfNeeded()
        registerLocalBroadcastReceiverIfNeeded()
        postHealthIfNeeded()
        showActivityShareDialogFragmentIfPossible()
        purchaseUseCase.restoreInAppPurchases(disposables)
        purchaseUseCase.restoreSubscriptions(disposables)
    }

    /**
     * Changes visibility only when it differs from the recording state, and then tells the
     * presenter so the fragments can adjust their height.
     */
    private fun updateMiniPlayerIfNeeded() {
        val isRecording = logUseCase.isRecording()
        if (isRecording != (binding.miniPlayer.visibility == View.VISIBLE)) {
            binding.miniPlayer.visibility = if (isRecording) View.VISIBLE else View.GONE
            presenter.notifyFragmentHeightChanged()
        }

        if (!isRecording) return

        binding.miniPlayerTimeTextView.visibility = View.VISIBLE

        binding.miniPlayerIcon.setBackgroundResource(R.drawable.bg_mini_player_animation)
        // The animated icon stops while paused and runs while recording.
        if (preferenceRepo.isPause()) {
            (binding.miniPlayerIcon.background as? AnimationDrawable)?.stop()
        } else {
            (binding.miniPlayerIcon.background as? AnimationDrawable)?.start()
        }

        // While paused, the time text blinks on a 100 ms tick over a 13-tick cycle. Ticks 0 to 9
        // show it for one second and ticks 10 to 12 hide it for 0.3 s. Example: tick 24 gives 24 %
        // 13 = 11, so the text is hidden.
        if (preferenceRepo.isPause()) {
            binding.miniPlayer.setBackgroundResource(R.drawable.bg_mini_player_paused)

            // Disposing the previous timer first keeps repeated resumes from stacking several
            // blinking subscriptions.
            miniPlayerAnimationDisposables?.dispose()
            miniPlayerAnimationDisposables = CompositeDisposable()
            miniPlayerAnimationDisposables?.add(
                Observable.interval(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { count ->
                        val hide = 3
                        val show = 10
                        binding.miniPlayerTimeTextView.visibility = if (count % (hide + show) < show) View.VISIBLE else View.INVISIBLE
                    },
            )
        } else {
            binding.miniPlayer.setBackgroundResource(R.drawable.bg_mini_player_playing)
        }

        // The tap is tracked as playing or paused, then opens the log screen for the shown map and
        // activity type.
        binding.miniPlayer.setOnClickListener {
            tracker.trackMiniPlayerTap(!preferenceRepo.isPause())
            startActivity(LogActivity.createIntent(this, preferenceRepo.getShownMapId(), preferenceRepo.getCurrentActivityTypeId()))
        }

        updateMiniPlayerActivityTime(logUseCase.elapsedTime())
        binding.recordingImageView.visibility = if (preferenceRepo.isPause()) View.GONE else View.VISIBLE

        binding.miniPlayerButtonTextView.text = if (preferenceRepo.isPause()) getString(R.string.mini_player_resume) else getString(R.string.mini_player_pause)
    }

    /**
     * Formats elapsed milliseconds as HH:MM:SS, with hours not wrapped. Example: 3,723,000 ms
     * gives hour 1, minute 62 % 60 = 2 and second 3723 % 60 = 3, which shows "01:02:03".
     */
    private fun updateMiniPlayerActivityTime(time: Long) {
        val hour = time.toInt() / (1000 * 60 * 60)
        val minute = (time / (1000 * 60)).toInt() % 60
        val second = (time / 1000).toInt() % 60
        binding.miniPlayerTimeTextView.text = String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * The banner is shown only after a successful fetch, and errors are ignored. Tapping opens the
     * incident, and its completion callback hides the banner again.
     */
    private fun showIncidentInfoIfNeeded() {
        disposables.add(
            incidentUseCase
                .fetchIncident()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    binding.incidentBanner.visibility = View.VISIBLE
                    binding.incidentTitleTextView.text = info.localizedTitle
                    binding.incidentView.setOnClickListener {
                        incidentUseCase.openIncident(this, info) {
                            binding.incidentBanner.visibility = View.GONE
                        }
                    }
                }, {
                }),
        )
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
     */
    private fun showTermsDialogIfNeeded() {
        lifecycleScope.launch(MainDispatcher()) {
            val termsVersionInfo = termUseCase.fetchTermsVersion()
            termUseCase.showTerms(this@HomeActivity, termsVersionInfo)
        }
    }

    /**
     * Any badge count above zero marks the notice tab as unread; errors leave the tab unchanged.
     */
    private fun updateNotificationIcon() {
        disposables.add(
            notificationUseCase
                .unreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val hasUnreadNotifications = response.unreadCount.badgeCount > 0
                    presenter.updateNoticeTab(hasUnreadNotifications)
                }, { }),
        )
    }

    /**
     * Registers only while recording; the receiver stays registered until onDestroy.
     */
    private fun registerLocalBroadcastReceiverIfNeeded() {
        if (logUseCase.isRecording()) {
            val filter = IntentFilter()
            filter.addAction(LogService.ACTION_TIME_UPDATED)
            LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, filter)
            areBroadcastReceiversRegistered = true
        }
    }

    private val localBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent?,
            ) {
                // The time updates only for the matching action while saving and not paused, so a
                // paused recording keeps its last shown time.
                if (LogService.ACTION_TIME_UPDATED == intent?.action && preferenceRepo.isSaving() && !preferenceRepo.isPause()) {
                    updateMiniPlayerActivityTime(logUseCase.elapsedTime())
                }
            }
        }

    /**
     * A null observable means there is nothing to post; both outcomes are only logged.
     */
    private fun postHealthIfNeeded() {
        userUseCase.healthObservable()?.let { observable ->
            disposables.add(
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ Logger.info("Success: postHealthIfNeeded") }, { Logger.info("Failure: postHealthIfNeeded") }),
            )
        }
    }

    /**
     * PUSHから直接来た場合はIDだけ保持する
     */
    private fun savePushMessageNoticeNeeded(intent: Intent) {
        // A missing extra reads as 0, and 0 means no pending notice, so it is never stored.
        val noticeId = intent.getLongExtra("notificationId", 0)
        if (noticeId != 0L) {
            userUseCase.setPendingNoticeId(noticeId)
        }
    }

    /**
     * The pending id is reset to 0 before opening, so a notice is opened at most once even when
     * opening fails. Progress is dismissed on both outcomes, and errors go to ErrorHandler.
     */
    private fun openPushMessageNoticeIfNeeded() {
        val noticeId = userUseCase.pendingNoticeId()
        if (noticeId != 0L) {
            userUseCase.setPendingNoticeId(0L)
            showProgress()
            disposables.add(
                internalUrlUseCase
                    .openPushNotice(this, noticeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dismissProgress()
                    }, { thr: Throwable ->
                        dismissProgress()
                        ErrorHandler.handle(this, thr)
                    }),
            )
        }
    }

    /**
     * Intentのdataまたは"url"のExtraで渡されたURLを開く
     */
    private fun openCustomUrlIfNeeded(intent: Intent?) {
        // The intent data wins over the "url" extra, and a null extra value becomes an empty
        // string. Without either, nothing is opened and no progress is shown.
        if (intent == null) return

        val uri = if (intent.data != null) {
            intent.data.toString()
        } else if (intent.hasExtra("url")) {
            intent.getStringExtra("url").orEmpty()
        } else {
            return
        }

        Logger.info("CUSTOM_URL: $uri")
        showProgress()
        disposables.add(
            internalUrlUseCase
                .openCustomUrl(this, uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgress()
                }, { thr: Throwable ->
                    ErrorHandler.handle(this, thr)
                    dismissProgress()
                }),
        )
    }

    /**
     * The dialog is shown whenever the repository reports the premium-to-free change.
     */
    private fun notifyPremiumToFreeIfNeeded() {
        if (preferenceRepo.becomeCourseDepartureUserPremiumToFree()) {
            DialogHelper.showPremiumToFree(this)
        }
    }

    /**
     * The new intent is read directly; getIntent() still returns the intent that created the
     * activity. If the user is logged out, the intro starts and the URL and notice are not opened.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        newIntent?.let {
            savePushMessageNoticeNeeded(it)
            if (startIntroIfNeeded()) return
            openCustomUrlIfNeeded(it)
            openPushMessageNoticeIfNeeded()
        }
    }

    /**
     * When logged out, starts the intro with false, finishes this activity and returns true so
     * callers stop.
     */
    private fun startIntroIfNeeded(): Boolean {
        if (!loginUseCase.isLoggedIn()) {
            IntroActivity.start(this, false)
            finish()
            return true
        } else {
            return false
        }
    }

    /**
     * Defaults to true, so intents without the extra, such as a launcher start, count as icon
     * launches; createIntent always puts false.
     */
    private val isLaunchFromAppIcon: Boolean by lazy {
        intent.getBooleanExtra(IS_LAUNCH_FROM_APP_ICON, true)
    }

    /**
     * Redirects to the log screen only when a current log exists and the launch came from the
     * icon. Example: a notification PendingIntent carries false, so an active log keeps the user
     * on the home screen. When no log exists, clearCurrentLog is called.
     */
    private fun startLogActivityIfNeeded(): Boolean {
        val currentLog = userUseCase.currentLog()
        return if (currentLog != null && isLaunchFromAppIcon) {
            intent.removeExtra(IS_LAUNCH_FROM_APP_ICON)
            startActivity(LogActivity.createIntent(this, currentLog.mapId ?: 0L))
            finish()
            true
        } else {
            if (currentLog == null) {
                userUseCase.clearCurrentLog()
            }
            false
        }
    }

    /**
     * The merged completable finishes only after all three sources complete, and each source above
     * completes on every path it takes.
     */
    private fun sendFirebaseEvent() {
        val completable = Completable.merge(
            listOf(
                getTrackerEventHomeEntryCompletable(),
                getFirebaseEventInstallReferrerIfNeededCompletable(),
                getFirebaseEventSettingsAccessibilityCompletable(),
            ),
        )

        disposables.add(
            completable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { },
        )
    }

    /**
     * The presenter and billing are released and the receiver is unregistered before
     * super.onDestroy.
     */
    override fun onDestroy() {
        presenter.destroy()
        purchaseUseCase.release()
        unregisterLocalBroadcastReceiverIfNeeded()
        super.onDestroy()
    }

    private fun unregisterLocalBroadcastReceiverIfNeeded() {
        if (areBroadcastReceiversRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver)
            areBroadcastReceiversRegistered = false
        }
    }

    /**
     * Each non-null event passes through all four checks, and each check acts only on its own
     * event type.
     */
    override fun onSubscribeEventBus(event: Any?) {
        if (event == null) return
        checkActivityUploadEvent(event)
        checkNotificationUnreadUpdateEvent(event)
        checkDomoLatestAmountMightBeChangedEvent(event)
        checkUpdateCommonData(event)
    }

    private fun checkActivityUploadEvent(event: Any) {
        if (event is ActivityUploadEvent) {
            showActivityShareDialogFragmentIfPossible()
        }
    }

    private fun checkNotificationUnreadUpdateEvent(event: Any) {
        if (event is NotificationUnreadEvent) {
            val hasUnreadNotifications = event.unreadCount().badgeCount > 0
            presenter.updateNoticeTab(hasUnreadNotifications)
        }
    }

    private fun checkDomoLatestAmountMightBeChangedEvent(event: Any) {
        if (event is DomoUpdatedEvent) {
            updateLocalDomoAmount()
        }
    }

    private fun checkUpdateCommonData(event: Any) {
        if (event is CommonDataUpdatedEvent) {
            updateCommonData()
        }
    }

    /**
     * Becomes true after the first successful common-data fetch, is saved in onSaveInstanceState
     * and restored in onCreate, and makes updateCommonData skip from then on.
     */
    private var isAlreadyFetchedCommonData = false

    /**
     * Skipped while recording or after a success. Config, map layers and user load together, then
     * the profile, then both memo sources, and then CommonDataFetchedEvent is posted. A failure at
     * any stage stops the later stages and leaves the flag false, so the next
     * CommonDataUpdatedEvent tries again.
     */
    private fun updateCommonData() {
        // isAlreadyFetchedCommonDataがtrueの時は1回以上fetchに成功している場合
        if (logUseCase.isRecording() || isAlreadyFetchedCommonData) {
            Logger.info("===== Home: updateCommonData skipped")
            return
        }

        val fetchConfig = updateDataOnLaunchUseCase.fetchConfig()
        val fetchMapLayers = updateDataOnLaunchUseCase.fetchMapLayers()
        // ignoreElements turns the user stream into a Completable so it can be merged; the emitted
        // user is not used here.
        val fetchUser = userUseCase.userObservable().ignoreElements()
        val fetchCompletable = Completable.merge(listOf(fetchConfig, fetchMapLayers, fetchUser))
        val saveUserCompletable = updateDataOnLaunchUseCase.fetchUserProfile()
        val updateMemos = Completable.merge(
            listOf(
                memoUseCase.fetchMemos(),
                updateDataOnLaunchUseCase.fetchLatestMemos(),
            ),
        )
        Logger.info("===== Home: updateCommonData: start")
        disposables.add(
            fetchCompletable
                .andThen(saveUserCompletable)
                .andThen(updateMemos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getInstance().post(CommonDataFetchedEvent())
                    isAlreadyFetchedCommonData = true
                    Logger.info("===== Home: updateCommonData: success")
                }, { e ->
                    Logger.info("===== Home: updateCommonData: failure")
                }),
        )

        // These four run whenever the method is not skipped, independent of the fetch chain's
        // result.
        updateNotificationIcon()
        updateSafeWatchRecipientStatus()
        updateLocalDomoAmount()
        FuturePlansSaveWorker.schedule(this)
    }

    /**
     * The flag is true when at least one recipient is active; an empty list stores false, and
     * errors are only logged.
     */
    private fun updateSafeWatchRecipientStatus() {
        disposables.add(
            safeWatchRepository.getRecipientsRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recipients ->
                    safeWatchRepository.setHasSafeWatchRecipient(recipients.any { it.active })
                }, { thr: Throwable ->
                    Logger.error(thr)
                }),
        )
    }

    /**
     * Saves the fetch flag so a recreated activity does not fetch again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_ALREADY_FETCHED_COMMON_DATA, isAlreadyFetchedCommonData)
    }

    /**
     * Stops the blinking timer; the next onResume starts it again if still paused.
     */
    override fun onPause() {
        super.onPause()
        miniPlayerAnimationDisposables?.dispose()
    }

    /**
     * Tracks the selected tab in both trackers and saves it, so getTabPosition restores it when no
     * tab extra is given.
     */
    override fun onBottomNavigationViewSelected(position: Int) {
        tracker.trackHomeTab(position)
        TabAnalytics.getInstance(this).trackHomeTab(position)
        userUseCase.saveHomeTab(position)
    }

    fun showTab(homeTab: HomeTab, extra: Map<String, String>? = null) {
        presenter.showTab(homeTab, extra)
    }

    fun showTooltipTabUpdate() {
        TooltipHelper.showTabUpdate(this, presenter.getSearchTabItemView(), presenter.getClimbTabItemView())
    }

    /**
     * PLAY_SERVICES_RESOLUTION is the request code passed to the Play services error dialog.
     */
    companion object {
        private const val PLAY_SERVICES_RESOLUTION = 9000
        private const val KEY_IS_ALREADY_FETCHED_COMMON_DATA = "key_is_already_fetched_common_data"
        private const val IS_LAUNCH_FROM_APP_ICON = "is_launch_from_app_icon"

        /**
         * Starts the home screen, which clears the current task, and then applies the slide-fade
         * transition.
         */
        fun start(
            activity: Activity,
            initialTabPosition: Int? = null,
        ) {
            activity.startActivity(createIntent(activity, initialTabPosition))
            activity.overridePendingTransitionSlideFade()
        }

        /**
         * NEW_TASK with CLEAR_TASK makes this activity the root of a fresh task. The false launch
         * flag stops startLogActivityIfNeeded from redirecting. Null arguments are left out, so
         * the saved tab and a notice id of 0 apply.
         */
        private fun createIntent(
            context: Context,
            initialTabPosition: Int? = null,
            notificationId: Long? = null,
        ): Intent {
            val intent = Intent(context, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(IS_LAUNCH_FROM_APP_ICON, false)
                initialTabPosition?.let { putExtra(KEY_TAB_POSITION, it) }
                notificationId?.let { putExtra("notificationId", it) }
            }
            return intent
        }

        /**
         * With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previous
         * PendingIntent of this kind, so only the latest tab and notice extras stay live.
         * FLAG_IMMUTABLE keeps the intent from being changed by the sender.
         */
        fun getPendingIntent(context: Context, tabPosition: Int? = null, noticeId: Long? = null): PendingIntent {
            val intent = PendingIntent.getActivity(context, 0, createIntent(context, tabPosition, noticeId), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            return intent
        }

        /**
         * Read by getTabPosition and written by createIntent when a tab is given.
         */
        private const val KEY_TAB_POSITION = "tab_position"
    }
}
