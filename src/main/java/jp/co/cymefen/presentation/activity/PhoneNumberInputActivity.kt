/*
 * Collects a phone number through a data-bound layout driven by PhoneNumberInputViewModel, showing
 * progress while the view model's state is loading. When the view model reports a changed number,
 * the activity stores that phone as its result and opens the auth code screen. If that screen
 * returns RESULT_OK, its authenticated and changed phones are passed back to the caller and this
 * activity finishes. The caller's origin string arrives as an intent extra and is sent to
 * analytics when the activity is created.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import d6.getParcelableCompat
import dagger.hilt.android.AndroidEntryPoint
import e6.AnalyticsTracker
import h6.EventBusHolder
import i6.ProgressEvent
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.presentation.viewmodel.PhoneNumberInputViewModel
import N5.R
import R5.ActivityPhoneNumberInputBinding
import W5.KeyboardHelper
import W5.ToastHelper

@AndroidEntryPoint
class PhoneNumberInputActivity : Hilt_PhoneNumberInputActivity() {

    companion object {
        const val FROM_ACCOUNT = "account"
        const val FROM_MIMAMORI = "mimamori"
        const val FROM_DOMO_INTRO = "domo_intro"
        const val FROM_CREATE_COMMUNITY = "create_community"
        const val FROM_PLAN = "plan"
        const val FROM_PLAN_MEMBER = "plan_member"
        const val FROM_MESSAGE = "direct_message"

        fun createIntent(activity: Activity, from: String, phoneNumber: String? = null): Intent {
            // Building the intent also posts a progress-on event to the shared bus, so calling
            // this has a visible side effect beyond creating the Intent.
            EventBusHolder.bus.post(ProgressEvent(true))
            return Intent(activity, PhoneNumberInputActivity::class.java)
                .putExtra("from", from)
                .putExtra("phone_number", phoneNumber)
        }
    }

    /**
     * setContentView runs on first access, which is bindView in onCreate after super.onCreate;
     * touching binding any earlier would inflate the layout too soon.
     */
    private val binding: ActivityPhoneNumberInputBinding by lazy { DataBindingUtil.setContentView(this, R.layout.activity_phone_number_input) }
    private val viewModel: PhoneNumberInputViewModel by viewModels()

    /**
     * A missing "from" extra becomes an empty string, and that empty value is what reaches
     * analytics.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    // Forwards the phones returned by the auth code screen to the caller
    private val phoneAuthCodeInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the auth screen returned no data, both extras are put as null.
            val intent = Intent()
                .putExtra("authenticated_phone", result.data?.getParcelableCompat<Phone>("authenticated_phone"))
                .putExtra("changed_phone", result.data?.getParcelableCompat<Phone>("changed_phone"))
            // This replaces the result set when the number changed, so an OK return carries both
            // phones.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun bindView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) {
            // Each state update toggles progress, so a run of loading states just shows it again.
            if (it.isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }
        viewModel.uiEffect.observe(this) {
            when (it) {
                is PhoneNumberInputViewModel.UiEffect.PhoneNumberChanged -> {
                    // The result is set before launching, so if the auth screen comes back without
                    // RESULT_OK, the caller still gets the changed phone whenever this activity
                    // finishes.
                    setResult(Activity.RESULT_OK, Intent().putExtra("changed_phone", it.phone))
                    val intent = PhoneAuthCodeInputActivity.createIntent(this, it.phone)
                    phoneAuthCodeInputLauncher.launch(intent)
                }
                is PhoneNumberInputViewModel.UiEffect.ErrorToast -> {
                    ToastHelper.show(this, RepositoryErrorBundle.getMessage(this, it.throwable))
                }
                is PhoneNumberInputViewModel.UiEffect.OpenUrl -> {
                    startActivity(WebViewActivity.createIntent(this, it.url))
                }
                is PhoneNumberInputViewModel.UiEffect.Finish -> {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance(this).sendPhoneNumberInputEvent(from)

        bindView()
        subscribeUi()

        // Runs after bindView, so the binding and its edit text already exist.
        KeyboardHelper.focusAndShowKeyboard(binding.phoneNumberEditText)
    }
}
