/*
 * Base activity that sets up edge-to-edge layout, the toolbar, pull-to-refresh, a single progress
 * dialog, Rx subscriptions and Braze in-app messages for its subclasses. setContentView installs
 * an insets listener that turns system bar insets into margins and padding, stores them in
 * systemBarInsets and passes them to added CymefenBaseFragment instances. The companion object's
 * static counter and name list are shared by every instance, and onStart/onStop use the counter to
 * detect the whole app going to background. Lifecycle callbacks register and release Braze
 * listeners, analytics, Crashlytics keys, dialogs and layout listeners in step with the activity.
 * openCustomUrlIfNeeded shows progress, runs the URL router in lifecycleScope and always dismisses
 * progress and calls onFinish, whether it succeeds or fails.
 */
package jp.co.cymefen.view.activity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.AppAnalytics
import app.extension.getUrl
import app.extension.showErrorToast
import app.res.ColorRes
import app.res.DrawableIds
import res.StringIds

import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import bus.EventBus

import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.customview.ProgressDialog
import jp.co.cymefen.view.fragment.CymefenBaseFragment
import jp.co.cymefen.view.listener.BrazeInAppMessageManagerListener

import logging.AppLogger

import org.json.JSONException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class CymefenBaseAppCompatActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last system bar insets seen by the insets listener; null until the first insets dispatch
     * after setContentView.
     */
    var systemBarInsets: Insets? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var progress: Dialog? = null
    /**
     * Replaced by the disposables getter once disposed, so subscriptions can be added again after
     * dispose().
     */
    private var _disposables = CompositeDisposable()
    private var globalLayoutListener: (() -> Unit)? = null
    /**
     * Holds the exact listener object that was added to the view tree, because removal needs the
     * same instance that was registered.
     */
    private var registeredLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var contentView: View? = null

    // Counts the started activities so that the app going to background can be detected
    companion object {
        /**
         * Names are appended in onCreate and the last entry with the destroyed activity's name is
         * removed in onDestroy, so the list holds the activities not yet destroyed in any order.
         */
        val createdActivityNameList = mutableListOf<String>()

        /**
         * Shared by all activities: each onStart adds one and each onStop subtracts one, so 0
         * means no activity of the app is started.
         */
        var startedActivityCounter = 0
        /**
         * Grace period before onAppBackground runs, so switching between two activities (A stops,
         * B starts) does not count as going to background.
         */
        const val LIFECYCLE_TIMEOUT_MS = 700L
    }

    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    var isOnForeground: Boolean = false
        private set

    /**
     * Per-instance main-thread handler, so the delayed background check always runs on the UI
     * thread.
     */
    private val dispatchStopHandler = Handler(Looper.getMainLooper())
    private val dispatchStopRunnable = Runnable { dispatchStopIfNeeded() }

    fun setSupportActionBarWithOverflowIcon(
        toolbar: Toolbar,
        titleId: Int? = null,
        titleText: String? = null,
        useAlternateIcon: Boolean = false
    ) {
        setSupportActionBarWithOverflowIcon(
            toolbar,
            titleId,
            titleText,
            if (useAlternateIcon) DrawableIds.ic_overflow_alternate else DrawableIds.ic_overflow
        )
    }

    fun setSupportActionBarWithOverflowIcon(
        toolbar: Toolbar,
        titleId: Int? = null,
        titleText: String? = null,
        iconTint: Int
    ) {
        // The last argument is passed to getDrawable as a drawable resource id and becomes the
        // toolbar's overflow icon.
        toolbar.overflowIcon = ContextCompat.getDrawable(this, iconTint)
        setSupportActionBar(toolbar)
        // A resource id wins over titleText; with both null the title is set to an empty string.
        val title: String = if (titleId != null) {
            getString(titleId)
        } else {
            titleText ?: ""
        }
        setTitle(title)
    }

    /**
     * Routes the platform overload through the inset-aware version with no toolbar, so the view
     * gets top and bottom system-bar margins.
     */
    override fun setContentView(view: View?) {
        setContentView(view, false)
    }

    /**
     * hasToolbar skips the top margin, whiteTint and statusBlackBar adjust bar appearance, and
     * isKeyboard takes precedence over usePadding when both are true.
     */
    fun setContentView(
        view: View?,
        hasToolbar: Boolean,
        whiteTint: Boolean = false,
        statusBlackBar: Boolean = false,
        usePadding: Boolean = false,
        isKeyboard: Boolean = false,
        updateBottomPadding: ((Insets) -> Unit)? = null
    ) {
        super.setContentView(view)
        if (view == null) return
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The cast requires the view's layout params to be MarginLayoutParams; other params
            // would throw a ClassCastException here.
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            if (!hasToolbar) {
                mlp.topMargin = systemInsets.top
            }
            mlp.bottomMargin = systemInsets.bottom
            v.layoutParams = mlp
            if (statusBlackBar) {
                window.navigationBarColor = Color.BLACK
            }
            if (whiteTint) {
                changeStatusBarColor(true)
            }
            // Stored before fragments are notified so a fragment reading systemBarInsets during
            // its callback sees the new values.
            systemBarInsets = systemInsets
            notifyOnApplyWindowInsetsToFragments(systemInsets)
            updateBottomPadding?.invoke(systemInsets)
            if (isKeyboard) {
                // Bottom padding follows the keyboard: for a 2000px view whose visible frame ends
                // at 1200 and a 60px top inset, keypadHeight is 800 and the bottom padding becomes
                // 860.
                globalLayoutListener = {
                    val r = Rect()
                    v.getWindowVisibleDisplayFrame(r)
                    val screenHeight = v.height
                    val keypadHeight = screenHeight - r.bottom
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, keypadHeight + systemInsets.top)
                }
                v.fitsSystemWindows = true
                // This runs on every insets dispatch, so the listener from the previous dispatch is
                // removed before the new one is registered; onDestroy removes the last one.
                registeredLayoutListener?.let { v.viewTreeObserver.removeOnGlobalLayoutListener(it) }
                registeredLayoutListener =
                    globalLayoutListener?.let { ViewTreeObserver.OnGlobalLayoutListener(it) }
                v.viewTreeObserver.addOnGlobalLayoutListener(registeredLayoutListener)
            } else if (usePadding) {
                ViewCompat.setWindowInsetsAnimationCallback(v, windowInsetsAnimationCallback(v))
            }
            contentView = view
            // Consuming the insets keeps child views from receiving them again; fragments get them
            // through notifyOnApplyWindowInsetsToFragments instead.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun notifyOnApplyWindowInsetsToFragments(insets: Insets) {
        // Only fragments that are currently added and extend CymefenBaseFragment are notified;
        // nested child fragments are not visited.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is CymefenBaseFragment && fragment.isAdded) {
                fragment.onSystemBarInsetsAttached(insets)
            }
        }
    }

    /**
     * A null argument leaves any earlier SwipeRefreshLayout and listener unchanged.
     */
    fun setSwipeRefresh(swipeRefresh: SwipeRefreshLayout?) {
        if (swipeRefresh == null) return
        swipeRefreshLayout = swipeRefresh
        swipeRefreshLayout?.setColorSchemeResources(ColorRes.swipe_refresh)
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        // The default pull-to-refresh just ends the spinner; subclasses override onRefresh to load
        // data.
        stopRefreshing()
    }

    fun startRefreshing() {
        swipeRefreshLayout?.let {
            // Setting isRefreshing is posted to the view's queue so it takes effect after layout,
            // and the check avoids restarting a spinner that is already running.
            if (!it.isRefreshing) {
                swipeRefreshLayout?.post {
                    swipeRefreshLayout?.isRefreshing = true
                }
            }
        }
    }

    fun stopRefreshing() {
        swipeRefreshLayout?.let {
            it.post {
                swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    /**
     * Callers should use this getter rather than the field, so a disposed container is never
     * reused.
     */
    val disposables: CompositeDisposable get() {
        if (_disposables.isDisposed) {
            _disposables = CompositeDisposable()
        }
        return _disposables
    }

    fun dispose() {
        disposables.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // enableEdgeToEdge is called before super.onCreate so the window is edge-to-edge before
        // any content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        isOnForeground = true
        // Only the simple class name is stored, so two instances of the same activity add two
        // equal entries.
        createdActivityNameList.add(javaClass.simpleName)
        FirebaseCrashlytics.getInstance().setCustomKey("SCREEN_NAME", javaClass.simpleName)
    }

    override fun onDestroy() {
        isOnForeground = false
        dismissProgress()
        dispose()
        // lastIndexOf removes a single matching entry, so with two live instances of one class one
        // name stays in the list.
        val nameIndex = createdActivityNameList.lastIndexOf(javaClass.simpleName)
        if (nameIndex >= 0) createdActivityNameList.removeAt(nameIndex)
        dispatchStopHandler.removeCallbacks(dispatchStopRunnable)
        FirebaseCrashlytics.getInstance().setCustomKey("SCREEN_NAME", "")
        AlertDialogHelper.release(this)
        // Removes the keyboard layout listener from the view it was registered on, so it does not
        // outlive the activity.
        contentView?.let {
            registeredLayoutListener?.let { l -> it.viewTreeObserver?.removeOnGlobalLayoutListener(l) }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isOnForeground = false
        // Braze in-app messages are handled between onResume and onPause, and only on activities
        // other than LogActivity.
        if (shouldRegisterBrazeIAM()) {
            val brazeInAppMessageManager = BrazeInAppMessageManager.getInstance()
            brazeInAppMessageManager.unregisterInAppMessageManager(this)
            brazeInAppMessageManager.setCustomInAppMessageManagerListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseTracker.logScreenView(javaClass.simpleName)
        isOnForeground = true
        if (shouldRegisterBrazeIAM()) {
            val brazeInAppMessageManager = BrazeInAppMessageManager.getInstance()
            brazeInAppMessageManager.setCustomInAppMessageManagerListener(
                BrazeInAppMessageManagerListener(
                    this
                )
            )
            // The custom listener is set before the activity is registered, and onPause clears
            // both in the opposite order.
            brazeInAppMessageManager.registerInAppMessageManager(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Cancels this instance's pending background check; any check already posted by another
        // activity re-reads the counter when it runs.
        startedActivityCounter++
        dispatchStopHandler.removeCallbacks(dispatchStopRunnable)
    }

    override fun onStop() {
        super.onStop()
        startedActivityCounter--
        if (startedActivityCounter == 0) {
            dispatchStopHandler.removeCallbacks(dispatchStopRunnable)
            // Example: A stops (counter 1 to 0) and posts the check; if B starts 200ms later the
            // counter is 1 when the check runs at 700ms, so onAppBackground is skipped.
            dispatchStopHandler.postDelayed(dispatchStopRunnable, LIFECYCLE_TIMEOUT_MS)
        }
    }

    private fun dispatchStopIfNeeded() {
        // The counter is read again when the delayed runnable fires, not when it was posted.
        if (startedActivityCounter == 0) {
            onAppBackground()
        }
    }

    // Called when no activity is started again within LIFECYCLE_TIMEOUT_MS after the last one stopped
    protected open fun onAppBackground() {}

    fun showProgress(messageId: Int = StringIds.progress_message, cancelAction: (() -> Unit)? = null) {
        // At most one dialog is kept; a second call does nothing until dismissProgress sets
        // progress back to null.
        if (isFinishing || progress != null) {
            return
        }
        progress = ProgressDialog(this).show(messageId, cancelAction)
    }

    fun addFragment(container: Int, fragment: Fragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(container, fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    fun removeFragment(fragment: Fragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
        transaction.commit()
    }

    fun replaceFragment(container: Int, fragment: Fragment, tag: String? = null) {
        val transaction = supportFragmentManager.beginTransaction()
        // Uses no transition animation and, when tag is null, adds no tag, unlike addFragment and
        // removeFragment.
        transaction.replace(container, fragment, tag)
        transaction.commit()
    }

    fun changeStatusBarColor(black: Boolean) {
        val insetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // black = true clears the light status bar appearance, so status bar icons turn light;
        // navigation bar icons are always dark.
        insetsController.isAppearanceLightStatusBars = !black
        insetsController.isAppearanceLightNavigationBars = true
    }

    fun hideProgress() {
        // Hides the dialog if it is showing, then dismisses it and clears the field, so
        // showProgress can open a new one.
        if (progress != null && progress!!.isShowing) {
            progress?.hide()
        }
        dismissProgress()
    }

    fun dismissProgress() {
        progress?.dismiss()
        progress = null
    }

    fun subscribeBus() {
        // The subscription goes into disposables, so onDestroy or dispose() ends it; calling
        // subscribeBus twice delivers every event twice.
        disposables.add(
            EventBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    onSubscribeEventBus(event)
                }
        )
    }

    @Throws(JSONException::class)
    protected open fun onSubscribeEventBus(event: Any?) {}

    private fun shouldRegisterBrazeIAM(): Boolean {
        // Exact class comparison: a subclass of LogActivity would still register Braze.
        return this.javaClass != LogActivity::class.java
    }

    /**
     * WindowInsetsAnimation を活用し padding を適用して IME アニメーションと UI を同期させる
     * @param view 監視対象のビュー
     */
    private fun windowInsetsAnimationCallback(view: View) =
        object : WindowInsetsAnimationCompat.Callback(
            WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
        ) {
            override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                // Padding covers only the part of the keyboard above the system bar: IME 900 with
                // a 120 nav bar gives 780, and a hidden IME (0) clamps to 0.
                val bottomPadding = (imeInsets.bottom - systemBarsInsets.bottom).coerceAtLeast(0)
                view.setPadding(view.paddingLeft, view.paddingTop,
                    view.paddingRight, bottomPadding
                )
                return insets
            }
        }

    // インテントに含まれるカスタム URL を内部ルーター（各画面への遷移処理）に渡す
    fun openCustomUrlIfNeeded(intent: Intent?, internalUrlUseCase: NotificationUrlRouter, onFinish: (() -> Unit)? = null) {
        if (intent == null) return

        // Returns without showing progress when the intent has no URL.
        val url = intent.getUrl() ?: return

        AppLogger.log("CUSTOM_URL: $url")

        showProgress()

        // On failure the error is shown as a toast, and progress and onFinish are handled the same
        // way as on success.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            showErrorToast(this, throwable)
            dismissProgress()
            onFinish?.invoke()
        }

        // Bound to lifecycleScope, so destroying the activity cancels the routing.
        lifecycleScope.launch(exceptionHandler) {
            internalUrlUseCase.handleNotificationUrl(this@CymefenBaseAppCompatActivity, url)
            dismissProgress()
            onFinish?.invoke()
        }
    }
}
