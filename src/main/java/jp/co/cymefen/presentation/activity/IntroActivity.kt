/*
 * Hosts an intro walkthrough pager with sign-up and sign-in buttons, and runs a start-up sequence
 * after the layout is bound. The sequence first settles the storage permission, then runs the
 * incident use case, and falls back to a last-login check when that use case signals an error. The
 * last-login check can open the sign-in screen directly or after a dialog. lastLoginStatus is set
 * by that dialog's callback and read by startLoginActivity.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.T0_2

import W5.g0_2

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.databinding.g_2
import androidx.viewpager2.widget.ViewPager2

import d6.e

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.C_2
import jp.co.cymefen.domain.usecase.t_2
import jp.co.cymefen.presentation.adapter.fragment.IntroWalkthroughFragmentStateAdapter
import jp.co.cymefen.presentation.fragment.login.LoginMethod
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {

    companion object {
        fun start(activity: Activity, isClearTask: Boolean) {
            val intent = Intent(activity, IntroActivity::class.java)
            // When isClearTask is true, the existing task is cleared so the intro becomes its new
            // root.
            if (isClearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(intent)
            activity.e()
        }
    }

    private val tracker by lazy { e6.b_2.b.a(this) }

    @Inject
    lateinit var loginUseCase: C_2

    @Inject
    lateinit var incidentUseCase: t_2

    private lateinit var binding: T0_2

    /**
     * Read by proceedLastLoginMethod, so it is assigned in onCreate before
     * showPermissionDialogIfNeeded starts the flow.
     */
    private var isEmptySavedInstanceState = false

    /**
     * Proceeds whatever the permission result is, so a denial still reaches the incident and
     * last-login steps.
     */
    private val permissionLauncher = registerForActivityResult(f.b_2()) {
        proceedIncidentIfNeeded()
    }

    /**
     * Stays 0 until the last-login dialog callback stores the status returned by loginUseCase.m().
     */
    private var lastLoginStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = g_2.j(this, K_2.Z)

        bindView()

        isEmptySavedInstanceState = savedInstanceState == null

        showPermissionDialogIfNeeded()
    }

    private fun bindView() {
        binding.E.setOnClickListener {
            startLoginActivity(true)
        }
        binding.D.setOnClickListener {
            startLoginActivity(false)
        }

        val adapter = IntroWalkthroughFragmentStateAdapter(this)
        binding.F.adapter = adapter
        binding.F.offscreenPageLimit = 1
        // The indicator in B follows swipes through its own callback, and its count is set from
        // the adapter below.
        binding.F.g(binding.B.getOnPageChangeCallback())
        binding.F.g(object : ViewPager2.i_2() {
            override fun onPageSelected(position: Int) {
                tracker.a2(position)
            }
        })

        binding.B.setCount(adapter.itemCount)
    }

    private fun hasExternalStoragePermissions(): Boolean {
        return g0_2.a.g(this, g0_2.a.c())
    }

    private fun proceedIncidentIfNeeded() {
        // The subscription is held in disposables; the second callback runs only on error and
        // falls back to the last-login check.
        disposables.a(
            incidentUseCase.a()
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({
                    incidentUseCase.b(this@IntroActivity, it, null)
                }, {
                    proceedLastLoginMethod()
                })
        )
    }

    private fun proceedLastLoginMethod() {
        // Only on a fresh launch does this skip straight to sign-in; after recreation, or without
        // storage permission, neither branch runs.
        if (isEmptySavedInstanceState && loginUseCase.q()) {
            startLoginActivity(false)
        } else if (hasExternalStoragePermissions()) {
            val loginStatus = loginUseCase.m()
            LoginMethod.showLastLoginDialogIfNeeded(this, loginStatus) {
                lastLoginStatus = loginStatus
                startLoginActivity(false)
            }
        }
    }

    private fun showPermissionDialogIfNeeded() {
        when {
            // From API 29 on, no permission dialog is shown and the flow proceeds at once.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                proceedIncidentIfNeeded()
            }
            hasExternalStoragePermissions() -> {
                proceedIncidentIfNeeded()
            }
            else -> {
                // The dialog cannot be dismissed, so the user must tap OK and go through the
                // permission request.
                RidgeDialog(this).apply {
                    title(N_2.Oe)
                    message(N_2.Qe)
                    positiveButton(android.R.string.ok) {
                        permissionLauncher.a(g0_2.a.c())
                    }
                    cancelable(false)
                    cancelOnTouchOutside(false)
                    show()
                }
            }
        }
    }

    private fun startLoginActivity(isSignUp: Boolean) {
        val eventName = if (isSignUp) "x_walk_through_sign_up" else "x_walk_through_sign_in"
        tracker.f(eventName)
        if (isSignUp) {
            startActivity(LoginActivity.createIntentForSignUp(this))
        } else {
            // Passes 0 unless the last-login dialog has already set lastLoginStatus.
            startActivity(LoginActivity.createIntentForSignIn(this, lastLoginStatus))
        }
    }
}
