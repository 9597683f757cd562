/*
 * Base fragment that ties screen tracking, a progress dialog, Rx subscriptions and system-bar
 * insets to the fragment lifecycle. When the view is created, it tags crash reports with the class
 * name and passes the host activity's insets to an overridable hook. On resume it logs a screen
 * view and fires onUserVisibleResume once per view lifetime. When the view is destroyed, it resets
 * that flag, dismisses the dialog, disposes subscriptions and clears the crash key, so anything
 * added through disposables (such as subscribeBus) ends with the view.
 */
package jp.co.cymefen.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.analytics.AppAnalytics
import bus.EventBus
import app.extension.showErrorToast
import app.extension.showToast
import androidx.core.graphics.Insets as SystemBarInsets
import logging.AppLogger
import app.res.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cymefen.view.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.view.customview.ProgressDialog

open class CymefenBaseFragment : Fragment() {

    private val firebaseTracker: AppAnalytics by lazy {
        AppAnalytics.getInstance(requireContext())
    }
    private var progress: Dialog? = null
    /**
     * The disposables getter replaces this once it is disposed, because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    private var _disposables = CompositeDisposable()

    /**
     * True from the first onResume after a view is created until onDestroyView. Resume, pause,
     * resume therefore calls onUserVisibleResume only once.
     */
    var isOnUserVisibleResume = false
        private set

    val disposables: CompositeDisposable
        get() {
            // Returns a fresh container after dispose(), so subscriptions added for a later view
            // are kept rather than disposed on arrival.
            return if (_disposables.isDisposed) {
                CompositeDisposable().also {
                    _disposables = it
                }
            } else _disposables
        }

    open fun onBottomNavigationBarFragmentReselected() {
        if (DEBUG) {
            AppLogger.log("$this: onBottomNavigationBarFragmentReselected")
        }
    }

    override fun onDestroyView() {
        isOnUserVisibleResume = false
        dismissProgress()
        dispose()
        // Cleared so crash reports raised after this view is gone are not tagged with its name.
        FirebaseCrashlytics.getInstance().setCustomKey("SCREEN_NAME", "")
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        firebaseTracker.logScreenView(javaClass.simpleName)
        if (!isOnUserVisibleResume) {
            isOnUserVisibleResume = true
            onUserVisibleResume()
        }
    }

    protected open fun onUserVisibleResume() {
        if (DEBUG) {
            AppLogger.log("%s: onUserVisible", toString())
        }
    }

    /**
     * @param bus received object
     */
    protected open fun onSubscribeEventBus(bus: Any?) {}

    open fun onSystemBarInsetsAttached(insets: SystemBarInsets) {
        if (DEBUG) {
            AppLogger.log("$this: onSystemBarInsetsAttached")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseCrashlytics.getInstance().setCustomKey("SCREEN_NAME", javaClass.simpleName)

        // The hook runs only when the host is a CymefenBaseAppCompatActivity whose insets are
        // non-null; otherwise it never runs for this view.
        systemBarInsets?.also(::onSystemBarInsetsAttached)
    }

    private val systemBarInsets: SystemBarInsets?
        get() {
            // requireActivity throws if the fragment is detached; the only read shown here is from
            // onViewCreated.
            return if (requireActivity() is CymefenBaseAppCompatActivity) {
                (requireActivity() as CymefenBaseAppCompatActivity).systemBarInsets
            } else null
        }

    fun dismissProgress() {
        progress?.dismiss()
    }

    fun dispose() {
        disposables.dispose()
    }

    fun showToast(@StringRes textId: Int, duration: Int = Toast.LENGTH_LONG) {
        val text = getString(textId)
        showToast(text, duration)
    }

    fun showToast(text: String, duration: Int = Toast.LENGTH_LONG) {
        context?.showToast(text, duration)
    }

    fun showErrorToast(e: Throwable?) {
        e?.let { context?.showErrorToast(it) }
    }

    fun addFragment(fragment: Fragment) {
        // The fragment is added on top rather than replacing the current one, and the back-stack
        // entry lets Back remove it. commit() runs asynchronously.
        parentFragmentManager.beginTransaction().run {
            add(R.id.fragmentContainer, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * The first call creates the dialog; later calls re-show that same dialog and ignore textId,
     * so the first call's text remains.
     */
    fun showProgress(@StringRes textId: Int = R.string.loading) {
        if (progress == null) {
            progress = ProgressDialog(requireContext()).show(textId)
        } else progress?.show()
    }

    fun subscribeBus() {
        // Events arrive on the main thread in onSubscribeEventBus. Calling this twice subscribes
        // twice, so each event is delivered twice.
        disposables.add(EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bus: Any -> onSubscribeEventBus(bus) })
    }

    companion object {
        private const val DEBUG = true
    }
}
