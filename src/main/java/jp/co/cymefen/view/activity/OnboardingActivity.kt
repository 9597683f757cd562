/*
 * Runs the onboarding sequence from the steps that the shared SignUpViewModel emits. Each step
 * swaps a fragment into the container, asks for the notification permission, or opens the home tab
 * and ends the activity. The permission launcher logs the answer and then advances the view model
 * whatever the answer was, so the flow does not depend on it. Back presses are swallowed, so the
 * activity is left only at the final step, and the launching intent's mode starts the flow.
 */
package jp.co.cymefen.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.analytics.AppAnalytics
import app.viewmodel.SignUpViewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.fragment.OnboardingHowtoFragment
import jp.co.cymefen.view.fragment.OnboardingPermissionFragment
import jp.co.cymefen.view.fragment.OnboardingUserAttributes1Fragment
import jp.co.cymefen.view.fragment.OnboardingUserAttributes2Fragment
import jp.co.cymefen.view.model.HomeTab
import jp.co.cymefen.view.model.LoginFlowState
import res.R

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

    /**
     * The onboarding fragments share this view model through activityViewModels, so the steps they
     * advance are the ones observed here.
     */
    private val viewModel: SignUpViewModel by viewModels()

    companion object {
        /**
         * Only the mode derived from the login flow state travels in the intent, under the "mode"
         * extra that setModeFromIntent reads.
         */
        fun createIntent(context: Context, loginFlowState: LoginFlowState): Intent {
            val mode = SignUpViewModel.fromLoginFlowState(loginFlowState)
            return Intent(context, OnboardingActivity::class.java)
                .putExtra("mode", mode)
        }
    }

    /**
     * Registered as a property, so registration happens before the activity is started, which the
     * result API requires.
     */
    private val permissionNotificationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            AppAnalytics.getInstance(this).logNotificationPermAction(isGranted)
            viewModel.goNext()
        }

    private fun subscribeUi() {
        // Observing with the activity as lifecycle owner delivers steps only while it is active;
        // steps not matched below fall to the empty branch and change nothing.
        viewModel.stepObservable.observe(this) { step ->
            when (step) {
                SignUpViewModel.SignUpStep.USER_ATTRIBUTES_1 -> {
                    AppAnalytics.getInstance(this).logEvent("x_view_attribute_experience")
                    replaceFragment(R.id.container, OnboardingUserAttributes1Fragment.createInstance())
                }
                SignUpViewModel.SignUpStep.USER_ATTRIBUTES_2 -> {
                    AppAnalytics.getInstance(this).logEvent("x_view_attribute_mountain")
                    replaceFragment(R.id.container, OnboardingUserAttributes2Fragment.createInstance())
                    // The countries load is triggered each time this step is reached, after the
                    // fragment has been swapped in.
                    viewModel.loadCountries()
                }
                SignUpViewModel.SignUpStep.PERMISSION -> {
                    AppAnalytics.getInstance(this).logEvent("x_view_notification_perm")
                    replaceFragment(R.id.container, OnboardingPermissionFragment.createInstance())
                }
                SignUpViewModel.SignUpStep.PERMISSION_NOTIFICATION -> {
                    // No fragment is replaced here, so the previous screen stays in the container
                    // under the system permission dialog until the launcher's callback calls
                    // goNext.
                    permissionNotificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                SignUpViewModel.SignUpStep.HOWTO -> {
                    AppAnalytics.getInstance(this).logEvent("x_view_cymefen_usage")
                    replaceFragment(R.id.container, OnboardingHowtoFragment.createInstance())
                }
                SignUpViewModel.SignUpStep.HOME_HOME_TAB -> {
                    // The home tab travels as its enum ordinal; finishing right after keeps
                    // onboarding out of the back stack.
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
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // An enabled callback with an empty body consumes every back press.
            override fun handleOnBackPressed() {}
        })

        setContentView(R.layout.activity_onboarding)

        subscribeUi()
        // Called after subscribeUi so the first step emitted is observed.
        viewModel.setModeFromIntent(intent)
    }
}
