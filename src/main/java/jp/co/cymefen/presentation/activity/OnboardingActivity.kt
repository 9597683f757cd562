/*
 * Runs onboarding as one activity that swaps fragments in a single container according to the
 * screen values published by OnboardingViewModel. createIntent turns a LoginFlowState into a
 * "mode" extra, and onCreate hands the intent to startInitScreen only after subscribeUi has
 * attached the screen handler. Each screen sends a view event string through b_2.b.a(this) before
 * its fragment is placed. The notification step leaves the fragment flow: its result callback
 * records the answer and asks the view model for the next screen. HOME_HOME_TAB ends the flow by
 * opening HomeActivity.
 */
package jp.co.cymefen.presentation.activity

import N5.J_2
import N5.K_2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.p_2
import androidx.lifecycle.X_2

import dagger.hilt.android.AndroidEntryPoint

import e6.b_2

import f.c_2

import jp.co.cymefen.presentation.fragment.OnboardingHowtoFragment
import jp.co.cymefen.presentation.fragment.OnboardingPermissionFragment
import jp.co.cymefen.presentation.fragment.OnboardingUserAttributes1Fragment
import jp.co.cymefen.presentation.fragment.OnboardingUserAttributes2Fragment
import jp.co.cymefen.presentation.model.HomeTab
import jp.co.cymefen.presentation.model.LoginFlowState
import jp.co.cymefen.presentation.viewmodel.OnboardingViewModel

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

    private lateinit var viewModel: OnboardingViewModel

    companion object {
        /**
         * The view model's static mapping turns the login flow state into a mode value, which
         * travels in the intent later passed to startInitScreen.
         */
        fun createIntent(context: Context, loginFlowState: LoginFlowState): Intent {
            val mode = OnboardingViewModel.getModeFromLoginFlowState(loginFlowState)
            return Intent(context, OnboardingActivity::class.java)
                .putExtra("mode", mode)
        }
    }

    /**
     * This is a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. viewModel is assigned in onCreate before any screen can
     * trigger the request.
     */
    private val permissionNotificationLauncher =
        registerForActivityResult(c_2()) { isGranted ->
            b_2.b.a(this).f1(isGranted)
            // The flow moves on whether or not permission was granted, so a denial does not stall
            // onboarding.
            viewModel.proceedNextScreen()
        }

    private fun subscribeUi() {
        viewModel.screenLiveData.j(this) { screen ->
            when (screen) {
                OnboardingViewModel.Screen.USER_ATTRIBUTES_1 -> {
                    b_2.b.a(this).f("x_view_attribute_experience")
                    replaceFragment(
                        containerViewId = J_2.T4,
                        fragment = OnboardingUserAttributes1Fragment.createInstance()
                    )
                }
                OnboardingViewModel.Screen.USER_ATTRIBUTES_2 -> {
                    b_2.b.a(this).f("x_view_attribute_mountain")
                    replaceFragment(
                        containerViewId = J_2.T4,
                        fragment = OnboardingUserAttributes2Fragment.createInstance()
                    )
                    // Only the second attributes screen asks for the country data, right after its
                    // fragment is placed.
                    viewModel.fetchCountriesResponse()
                }
                OnboardingViewModel.Screen.PERMISSION -> {
                    b_2.b.a(this).f("x_view_notification_perm")
                    replaceFragment(
                        containerViewId = J_2.T4,
                        fragment = OnboardingPermissionFragment.createInstance()
                    )
                }
                // The fragment is not changed here. The POST_NOTIFICATIONS request goes through
                // permissionNotificationLauncher, whose callback advances the flow.
                OnboardingViewModel.Screen.PERMISSION_NOTIFICATION -> {
                    permissionNotificationLauncher.a(Manifest.permission.POST_NOTIFICATIONS)
                }
                OnboardingViewModel.Screen.HOWTO -> {
                    b_2.b.a(this).f("x_view_cymefen_usage")
                    replaceFragment(
                        containerViewId = J_2.T4,
                        fragment = OnboardingHowtoFragment.createInstance()
                    )
                }
                // This is the terminal screen. Finishing keeps onboarding out of the back stack
                // once HomeActivity opens on the Home tab index.
                OnboardingViewModel.Screen.HOME_HOME_TAB -> {
                    HomeActivity.start(this, HomeTab.Home.ordinal)
                    finish()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // disable backbutton
        onBackPressedDispatcher.h(this, object :
            p_2(true) {
            // The empty handler consumes every back press, so the view model's screen sequence is
            // the only way out.
            override fun handleOnBackPressed() {}
        })

        setContentView(K_2.T)

        viewModel = X_2(this).a(OnboardingViewModel::class.java)
        // The handler is attached before startInitScreen, so the first screen derived from the
        // intent is handled.
        subscribeUi()
        viewModel.startInitScreen(intent)
    }
}
