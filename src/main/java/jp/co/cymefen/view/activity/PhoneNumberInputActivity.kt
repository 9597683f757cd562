/*
 * Lets the user type a phone number, sends each edit to PhoneNumberViewModel, and copies that view
 * model's LiveData back onto the input, the clear button, the submit button and the progress
 * indicator. Button taps become calls on the view model. Its one-off events decide whether to open
 * the code-input screen, show an error dialog, open a web page or close. When the code-input
 * screen returns RESULT_OK, its two phone extras are copied into this activity's own result and
 * the activity finishes, so callers get the outcome of both screens in one result.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.analytics.AppAnalytics
import app.extension.getSerializableExtraCompat
import app.ui.binding.EditFieldBinding
import app.viewmodel.PhoneNumberViewModel
import bus.EventBus
import event.PhoneNumberInputEvent
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.KeyboardHelper

@AndroidEntryPoint
class PhoneNumberInputActivity : Hilt_PhoneNumberInputActivity() {

    private val binding: EditFieldBinding by lazy { EditFieldBinding.inflate(layoutInflater) }
    private val viewModel: PhoneNumberViewModel by viewModels()

    /**
     * A missing "from" extra falls back to an empty string, and that value is what onCreate logs
     * as the screen source.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Registered as a property initializer so that registration happens before the activity
     * reaches STARTED, which the Activity Result API requires.
     */
    private val phoneAuthCodeInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePhoneAuthResult(result)
    }

    /**
     * Only RESULT_OK is handled. On any other code this screen stays open and keeps whatever
     * result was set when the code screen was launched.
     */
    private fun handlePhoneAuthResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Either extra may be absent, in which case null is passed on under the same key.
            val authenticatedPhone = result.data?.getSerializableExtraCompat("authenticated_phone") as Phone?
            val changedPhone = result.data?.getSerializableExtraCompat("changed_phone") as Phone?
            val resultIntent = Intent().putExtra(
                "authenticated_phone",
                authenticatedPhone,
            ).putExtra(
                "changed_phone",
                changedPhone,
            )
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppAnalytics.getInstance(this).logPhoneNumberAuthInputOpen(from)
        setContentView(binding.root, hasToolbar = false)
        bindView()
        subscribeUi()
        KeyboardHelper.showKeyboard(binding.inputField)
    }

    private fun bindView() {
        binding.hintText.text = viewModel.displayPhoneNumber
        binding.endIcon.setOnClickListener { viewModel.finishScreen() }
        binding.clearButton.setOnClickListener { viewModel.clearPhoneNumber() }
        binding.submitButton.setOnClickListener { viewModel.submitPhoneNumber() }
        binding.titleText.setOnClickListener { viewModel.openHelpPage() }

        binding.inputField.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { viewModel.onPhoneNumberChanged(s.toString()) }
            override fun afterTextChanged(s: Editable?) { }
        })
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { state ->
           if (state.isLoading) showProgress() else hideProgress()
        }
        viewModel.phoneNumber.observe(this) { phoneNumber ->
            if (phoneNumber != binding.inputField.text?.toString()) binding.inputField.setText(phoneNumber.toString())
            binding.clearButton.visibility = if (phoneNumber.isNotEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.canSubmit.observe(this) { binding.submitButton.isEnabled = it }
        viewModel.events.observe(this) { uiEvent ->
            when(uiEvent) {
                is PhoneNumberViewModel.UiEvent.PhoneNumberChanged -> {
                    // Sets a provisional result that carries only the changed phone before the
                    // code screen is launched, so closing this screen afterwards still reports it.
                    // A successful code entry overwrites it in handlePhoneAuthResult.
                    Intent().putExtra("changed_phone", uiEvent.phone).also { setResult(RESULT_OK, it) }
                    phoneAuthCodeInputLauncher.launch(PhoneAuthCodeInputActivity.createIntent(this, uiEvent.phone))
                }
                is PhoneNumberViewModel.UiEvent.ErrorToast -> {
                    RepositoryErrorBundle.getMessage(this, uiEvent.throwable).let { AlertDialogHelper.showMessage(this, it) }
                }
                is PhoneNumberViewModel.UiEvent.OpenUrl -> startActivity(WebViewActivity.createIntent(this, uiEvent.url))
                is PhoneNumberViewModel.UiEvent.Finish -> finish()
            }
        }
    }

    companion object {
        const val FROM_MESSAGE = "direct_message"
        const val FROM_PLAN = "plan"
        const val FROM_MIMAMORI = "mimamori"
        const val FROM_PLAN_MEMBER = "plan_member"
        const val FROM_DOMO_INTRO = "domo_intro"
        const val FROM_ACCOUNT = "account"
        const val FROM_CREATE_COMMUNITY = "create_community"

        fun createIntent(activity: Activity, from: String, phoneNumber: String? = null): Intent {
            // Posts PhoneNumberInputEvent(true) on every call, at the moment the intent is built
            // rather than when the activity starts.
            EventBus.getInstance().post(PhoneNumberInputEvent(true))
            return Intent(activity, PhoneNumberInputActivity::class.java).putExtra("from", from).putExtra("phone_number", phoneNumber)
        }
    }
}
