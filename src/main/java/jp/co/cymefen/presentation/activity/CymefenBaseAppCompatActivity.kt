/*
 * Base activity for the app's screens. It tracks whether the screen is in the foreground and keeps
 * two counters shared by every instance: created screen names and started activities. When the
 * started count reaches zero in onStop, a delayed runnable is posted on the main looper, and any
 * later onStart cancels it, so onAppBackground runs only if no activity restarts within the
 * timeout. It also provides helpers for toolbars, fragment transactions, swipe-refresh, a single
 * progress dialog, edge-to-edge insets forwarded to child fragments, and an event-bus subscription
 * held in a disposable container that is recreated after disposal.
 */
package jp.co.cymefen.presentation.activity

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2

import W5.E0_2
import W5.r0_2

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.b_2
import androidx.core.view.C0_2
import androidx.core.view.b0_2
import androidx.core.view.o0_2
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import b1.c_2

import com.braze.ui.inappmessage.BrazeInAppMessageManager

import d1.b
import f1.b

import jp.co.cymefen.presentation.fragment.CymefenBaseFragment


/**
 * setSwipeRefresh registers this activity as the refresh listener, so pull-to-refresh gestures
 * arrive at onRefresh.
 */
abstract class CymefenBaseAppCompatActivity : AppCompatActivity(), SwipeRefreshLayout.j_2 {
    /**
     * Set true in onCreate and onResume and false in onPause and onDestroy; only this class can
     * write it.
     */
    var isOnForeground = false
        private set
    /**
     * Null whenever no dialog exists; showProgress creates one only while this is null.
     */
    private var progress: c_2? = null
    private var _disposables: q5.a_2 = q5.a_2()
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Stays null until activateFullScreen runs; after that it holds the last insets given to the
     * fragments.
     */
    var systemBarInsets: b_2? = null

    fun setSupportActionBarWithOverflowIcon(toolbar: Toolbar, titleResId: Int? = null, title: String? = null, lightIconOverflow: Boolean = false) {
        val overflowIconId = if (lightIconOverflow) H_2.I2 else H_2.G2
        setSupportActionBarWithOverflowIcon(toolbar, titleResId, title, overflowIconId)
    }

    fun setSupportActionBarWithOverflowIcon(toolbar: Toolbar, titleResId: Int? = null, title: String? = null, overflowIconId: Int) {
        toolbar.overflowIcon = androidx.core.content.a_2.getDrawable(this, overflowIconId)

        setSupportActionBar(toolbar)
        // Title precedence is the resource id first, then the title string, then an empty string.
        setTitle(titleResId?.let { getString(it) } ?: title ?: "")
    }

    protected open fun onAppBackground() {}

    private val dispatchStopHandler = Handler(Looper.getMainLooper())

    /**
     * Every screen except LogActivity registers for in-app messages while resumed.
     */
    private fun shouldRegisterBrazeIAM() = javaClass != LogActivity::class.java

    /**
     * Posted when the last started activity stops; reports the app going to background
     * unless another activity has been started within [LIFECYCLE_TIMEOUT_MS].
     */
    private val dispatchStopRunnable = Runnable {
        dispatchStopIfNeeded()
    }

    /**
     * Runs on the instance whose onStop brought the count to zero. Example: A stops (1→0) and
     * posts; if B starts 300 ms later, onStart removes the post, otherwise after 700 ms the count
     * is still 0 and onAppBackground fires.
     */
    private fun dispatchStopIfNeeded() {
        if (startedActivityCounter == 0) {
            onAppBackground()
        }
    }

    /**
     * Only fragments that are CymefenBaseFragment and currently added receive the insets; others
     * are skipped.
     */
    private fun notifyOnApplyWindowInsetsToFragments(insets: b_2) {
        supportFragmentManager.t0().forEach {
            if (it is CymefenBaseFragment && it.isAdded) {
                it.onSystemBarInsetsAttached(insets)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOnForeground = true
        // onDestroy removes the last matching name, so two live instances of one class leave one
        // entry after one is destroyed.
        createdActivityNameList.add(javaClass.simpleName)
        com.google.firebase.crashlytics.a_2.a().e("SCREEN_NAME", javaClass.simpleName)
    }

    override fun onDestroy() {
        isOnForeground = false
        dismissProgress()
        dispose()
        val nameIndex = createdActivityNameList.lastIndexOf(javaClass.simpleName)
        if (nameIndex >= 0) createdActivityNameList.removeAt(nameIndex)
        // The handler belongs to this instance, so this drops only a background check that this
        // activity posted.
        dispatchStopHandler.removeCallbacks(dispatchStopRunnable)
        com.google.firebase.crashlytics.a_2.a().e("SCREEN_NAME", "")
        r0_2.e(this)
        super.onDestroy()
    }


    /**
     * The default only hides the spinner; a subclass can override this to reload data.
     */
    override fun onRefresh() {
        stopRefreshing()
    }

    protected open fun onSubscribeEventBus(obj: Any?) {}

    override fun onPause() {
        super.onPause()
        isOnForeground = false
        if (shouldRegisterBrazeIAM()) {
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
    }

    override fun onResume() {
        super.onResume()
        isOnForeground = true
        if (shouldRegisterBrazeIAM()) {
            BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The counter is static and shared, so it counts started activities across all screens.
        startedActivityCounter++
        dispatchStopHandler.removeCallbacks(dispatchStopRunnable)
    }

    override fun onStop() {
        super.onStop()

        startedActivityCounter--
        if (startedActivityCounter == 0) {
            dispatchStopHandler.apply {
                removeCallbacks(dispatchStopRunnable)
                // Removing before posting keeps at most one pending check on this handler.
                postDelayed(dispatchStopRunnable, LIFECYCLE_TIMEOUT_MS)
            }
        }
    }

    /**
     * On API 30 and above, content draws behind the system bars and the listener recomputes insets
     * on each dispatch. Older versions use legacy layout flags with top and bottom values from
     * E0_2. Both paths store the insets, notify the fragments, then call the optional callback.
     */
    fun activateFullScreen(rootView: View, onApplyWindowInsets: ((insets: b_2) -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            o0_2.b(window, false)
            b0_2.E0(rootView) { _, windowInsets ->
                val insets = windowInsets.f(C0_2.m.d())
                (rootView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.d
                // Assigning the params back makes the view apply the new bottom margin.
                rootView.layoutParams = rootView.layoutParams

                systemBarInsets = insets
                notifyOnApplyWindowInsetsToFragments(insets)

                onApplyWindowInsets?.invoke(insets)

                C0_2.b
            }
        } else {
            val contentView = findViewById<View>(android.R.id.content)
            contentView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            systemBarInsets =
                b_2.b(0, E0_2.i(this), 0, E0_2.h(this))
            notifyOnApplyWindowInsetsToFragments(systemBarInsets!!)
            onApplyWindowInsets?.invoke(systemBarInsets!!)
        }
    }

    fun dispose() {
        getDisposables().d()
    }

    fun addFragment(containerId: Int, fragment: Fragment) {
        val tx = supportFragmentManager.n()
        tx.b(containerId, fragment)
        // open transition
        tx.t(4097)
        tx.h()
    }

    fun replaceFragment(containerId: Int, fragment: Fragment, tag: String? = null) {
        val tx = supportFragmentManager.n()
        tx.q(containerId, fragment, tag)
        tx.h()
    }

    fun removeFragment(fragment: Fragment) {
        val tx = supportFragmentManager.n()
        tx.o(fragment)
        // close transition
        tx.t(8194)
        tx.h()
    }

    fun subscribeBus() {
        // Each object from the bus reaches onSubscribeEventBus. Calling this twice creates two
        // subscriptions, so every event would be handled twice.
        val disposable = h6.b_2.a().b().X(o5.b_2.e()).i0(
            s5.e_2 { obj -> onSubscribeEventBus(obj) }
        )
        // Adding to the shared container lets dispose and onDestroy end the subscription.
        getDisposables().a(disposable)
    }

    fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout?) {
        // A null argument leaves any previously set layout in place.
        if (swipeRefreshLayout == null) return

        this.swipeRefreshLayout = swipeRefreshLayout
        this.swipeRefreshLayout?.setColorSchemeResources(F_2.j0)
        this.swipeRefreshLayout?.setOnRefreshListener(this)
    }

    fun startRefreshing() {
        if (swipeRefreshLayout == null) return
        // Starts only when the layout reports it is not already refreshing, and posts the change
        // to the view's queue.
        if (swipeRefreshLayout?.i() == false) {
            swipeRefreshLayout?.post { swipeRefreshLayout?.setRefreshing(true) }
        }
    }

    fun stopRefreshing() {
        if (swipeRefreshLayout == null) return
        swipeRefreshLayout?.post { swipeRefreshLayout?.setRefreshing(false) }
    }

    fun showProgress(messageResId: Int = N_2.aa, onCancel: (() -> Unit)? = null) {
        if (isFinishing) return
        // A second call while a dialog exists does nothing, even with a different message.
        if (progress != null) return

        val view = LayoutInflater.from(this).inflate(K_2.H7, null)
        val titleView = view.findViewById<TextView>(N5.J_2.Lu)
        titleView.setText(messageResId)

        // only cancelable when a cancel callback is given
        val cancelable = onCancel != null
        progress = c_2(this).apply {
            b(null, view, false)
            b(cancelable)
            a(false)

            if (cancelable) {
                // The button cancels the dialog, and the cancel callback then runs onCancel.
                r(N_2.G1) { this.cancel() }
                b { onCancel?.invoke() }
            }
        }

        progress?.show()
    }

    fun hideProgress() {
        if (progress?.isShowing == true) {
            progress?.hide()
        }
        // The dialog is always dismissed and cleared here, so the next showProgress can build a
        // new one.
        dismissProgress()
    }

    fun dismissProgress() {
        progress?.dismiss()
        progress = null
    }

    fun changeStatusBarColor(isDarkStatusBar: Boolean) {
        val controller = o0_2.a(window, window.decorView)
        controller.d(!isDarkStatusBar)
        controller.c(true)
    }

    fun getDisposables(): q5.a_2 {
        // When c() reports true, a fresh container replaces the old one, so subscribeBus still
        // works after dispose.
        if (_disposables.c()) {
            _disposables = q5.a_2()
        }
        return _disposables
    }

    companion object {
        /**
         * Appended in onCreate and trimmed in onDestroy by every instance.
         */
        val createdActivityNameList: MutableList<String> = ArrayList()
        var startedActivityCounter = 0
        /**
         * Delay in milliseconds between the last onStop and the background check.
         */
        const val LIFECYCLE_TIMEOUT_MS = 700L
    }
}
