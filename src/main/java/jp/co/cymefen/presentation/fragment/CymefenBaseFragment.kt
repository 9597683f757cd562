/*
 * Provides a base fragment that ties per-view resources to the view lifecycle. A held a_2 collects
 * event-bus subscriptions, a progress dialog is built once and reused, and a flag lets
 * onUserVisibleResume fire once per created view. onViewCreated sends the class name to
 * Crashlytics and passes host system-bar insets to subclasses. onDestroyView resets the flag,
 * hides the progress dialog and calls dispose, so work started in a view does not outlive it.
 */
package jp.co.cymefen.presentation.fragment

import N5.K_2
import N5.N_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.graphics.b_2
import androidx.fragment.app.Fragment

import b1.c_2

import d6.a
import d6.d

import f1.b

import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity

import q5.a_2

open class CymefenBaseFragment : Fragment() {
    private var _disposables: a_2 = a_2()
    /**
     * When c() returns true the held instance is replaced by a fresh a_2 and that one is returned,
     * so callers after dispose get a new instance to add to.
     */
    val disposables: a_2 get() {
        return when (_disposables.c()) {
            true -> a_2().also { _disposables = it }
            else -> _disposables
        }
    }
    fun dispose() = disposables.d()

    private var progress: c_2? = null

    /**
     * Set on the first onResume after view creation and cleared in onDestroyView, so
     * onUserVisibleResume runs once per view, not on every resume.
     */
    private var isOnUserVisibleResume = false

    fun showToast(text: String, duration: Int = Toast.LENGTH_LONG) {
        context?.d(text, duration)
    }

    // Resをもとにトーストを表示する
    fun showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) {
        showToast(getString(resId), duration)
    }

    fun showErrorToast(e: Throwable?) {
        context?.a(e)
    }

    /**
     * requireActivity throws if the fragment is detached, so read this only while attached, as
     * onViewCreated is.
     */
    private val systemBarInsets: b_2?
        get() {
            val activity = requireActivity()
            if (activity is CymefenBaseAppCompatActivity) {
                return activity.getSystemBarInsets()
            }
            return null
        }

    override fun onDestroyView() {
        // Clearing the flag here makes the next view's first onResume call onUserVisibleResume
        // again.
        isOnUserVisibleResume = false
        dismissProgress()
        dispose()

        com.google.firebase.crashlytics.a_2.a().e("SCREEN_NAME", "")
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (!isOnUserVisibleResume) {
            isOnUserVisibleResume = true
            onUserVisibleResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        com.google.firebase.crashlytics.a_2.a().e("SCREEN_NAME", javaClass.simpleName)

        // Only called when the host is a CymefenBaseAppCompatActivity; otherwise the insets are null
        // and subclasses get no callback.
        systemBarInsets?.let(::onSystemBarInsetsAttached)
    }

    protected open fun onSubscribeEventBus(event: Any?) {}

    /**
     * Each call adds another subscription; events reach onSubscribeEventBus until onDestroyView
     * calls dispose, so call this again for each new view.
     */
    fun subscribeBus() {
        val disposable = h6.b_2.a().b()
            .X(o5.b_2.e())
            .i0 { onSubscribeEventBus(it) }
        disposables.a(disposable)
    }

    protected open fun onUserVisibleResume() {
        if (DEBUG) {
            u7.a_2.a("%s: onUserVisible", toString())
        }
    }

    open fun onSystemBarInsetsAttached(insets: b_2) {
        if (DEBUG) {
            u7.a_2.a("$this: onSystemBarInsetsAttached")
        }
    }

    open fun onBottomNavigationBarFragmentReselected() {
        if (DEBUG) {
            u7.a_2.a("$this: onBottomNavigationBarFragmentReselected")
        }
    }

    fun isOnUserVisibleResume(): Boolean = isOnUserVisibleResume

    fun showProgress(@StringRes res: Int = N_2.aa) {
        // An existing dialog is shown again as is, so a later res never changes the text set when
        // it was first built.
        progress?.let {
            it.show()
            return
        }

        val view = LayoutInflater.from(this.requireContext()).inflate(K_2.H7, null).apply {
            (findViewById<TextView>(N5.J_2.Lu)).setText(res)
        }

        progress = c_2(this.requireContext()).apply {
            b(false)
            a(false)
            // Custom content view, not scrollable
            b(null, view, false)
            show()
        }
    }

    /**
     * The dialog is kept after dismiss so the next showProgress reuses it.
     */
    fun dismissProgress() {
        progress?.dismiss()
    }

    fun addFragment(fragment: Fragment) {
        // Works on the parent's fragment manager, not childFragmentManager.
        parentFragmentManager.n().apply {
            b(N5.J_2.T4, fragment)
            // FragmentTransaction.TRANSIT_FRAGMENT_OPEN
            t(4097)
            g(null)
            h()
        }
    }

    companion object {
        /**
         * Fixed at true, so the log lines in the open callbacks always run.
         */
        private const val DEBUG = true
    }
}
