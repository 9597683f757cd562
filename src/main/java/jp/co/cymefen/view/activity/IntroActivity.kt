/*
 * Runs the intro walkthrough: a pager of pages with a page indicator, plus buttons that open login
 * in sign-up or sign-in mode and log an analytics event. On creation it fetches incident info and
 * shows it in a dialog. If that fetch or the dialog throws, it falls back to opening sign-in
 * automatically. That fallback applies only on a fresh launch and when loginUseCase reports a
 * recoverable user. isEmptySavedInstanceState is the state shared between onCreate and this
 * fallback.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AppAnalytics
import app.extension.applyTransitionAnimation
import app.ui.binding.PagerControlBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.IncidentUseCase
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.view.adapter.fragment.IntroWalkthroughFragmentStateAdapter
import jp.co.cymefen.view.customview.IncidentDetailDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {
    private val binding by lazy { PagerControlBinding.inflate(layoutInflater) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    private var isEmptySavedInstanceState = false

    @Inject
    lateinit var loginUseCase: LoginUseCase

    @Inject
    lateinit var incidentUseCase: IncidentUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        bindView()
        // This must be set before the coroutine is launched, because the failure handler reads it.
        isEmptySavedInstanceState = savedInstanceState == null
        proceedIncidentIfNeeded()
    }

    private fun bindView() {
        binding.nextButton.setOnClickListener { startLoginActivity(isSignIn = false) }
        binding.titleText.setOnClickListener { startLoginActivity(isSignIn = true) }

        val adapter = IntroWalkthroughFragmentStateAdapter(this)
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 1
        // The indicator's callback tracks the current page. The second callback logs every
        // selected position, starting at 0 for the first page.
        binding.pager.registerOnPageChangeCallback(binding.pageControl.getOnPageChangeCallback())
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    firebaseTracker.logWalkThrough(position)
                }
            },
        )
        // The indicator's count comes from the adapter, so the number of dots matches the number
        // of pages.
        binding.pageControl.setCount(adapter.itemCount)
    }

    private fun proceedIncidentIfNeeded() {
        // On failure, fall back to the last login method
        val handler = CoroutineExceptionHandler { _, _ ->
            proceedLastLoginMethodIfNeeded()
        }

        lifecycleScope
            .launch(handler) {
                val response = incidentUseCase.getInfo()
                IncidentDetailDialog.show(this@IntroActivity, response, null)
            }
    }

    private fun startLoginActivity(isSignIn: Boolean) {
        // The event name depends on the button pressed: the title text logs the sign-in event, and
        // the next button logs the sign-up event.
        val s = if (isSignIn) "x_walk_through_sign_in" else "x_walk_through_sign_up"
        firebaseTracker.logEvent(s)
        if (isSignIn) {
            startActivity(LoginActivity.createIntentForSignIn(this))
        } else {
            startActivity(LoginActivity.createIntentForSignUp(this))
        }
    }

    internal fun proceedLastLoginMethodIfNeeded() {
        // A restored instance, such as one recreated after a rotation, has a non-null saved state.
        // It therefore skips the automatic sign-in, so login is not opened a second time.
        if (isEmptySavedInstanceState && loginUseCase.isUserRecoverable()) {
            startLoginActivity(isSignIn = true)
        }
    }

    companion object {
        fun start(
            activity: Activity,
            clearTask: Boolean,
        ) {
            val intent = Intent(activity, IntroActivity::class.java)
            if (clearTask) {
                // These flags clear the existing task, so the intro screen starts a new one. Back
                // presses then cannot return to earlier screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(intent)
            // The transition is applied to the calling activity after the launch request.
            activity.applyTransitionAnimation()
        }
    }
}
