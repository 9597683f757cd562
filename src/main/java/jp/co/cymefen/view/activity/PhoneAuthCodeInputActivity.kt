/*
 * Screen where the user enters the verification code sent to the phone passed in the launching
 * intent. Each edit is pushed into PhoneVerificationViewModel, whose LiveData controls the submit
 * button, the input text and a progress indicator, and sends one-off events that close the screen,
 * return the verified phone, or show messages. At the same time it starts the SMS User Consent
 * flow and listens for its broadcast. When a message arrives, it launches the consent screen and
 * hands the returned message text to the view model. The receiver is registered in onCreate and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.InputRowBinding
import event.LoginStateChanged
import bus.EventBus
import app.extension.getParcelableCompat
import androidx.core.content.ContextCompat
import app.extension.requireParcelable
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.customview.RidgeDialog
import logging.AppLogger
import app.res.ResourceIds
import app.viewmodel.PhoneVerificationViewModel

@AndroidEntryPoint
class PhoneAuthCodeInputActivity : Hilt_PhoneAuthCodeInputActivity() {
    companion object {
        /**
         * Building the intent also posts LoginStateChanged(false), so every caller sends that
         * event even if the screen is never started.
         */
        fun createIntent(activity: Activity, phone: Phone): Intent {
            EventBus.getInstance().post(LoginStateChanged(false))
            return Intent(activity, PhoneAuthCodeInputActivity::class.java).putExtra("phone", phone)
        }
    }

    private val binding by lazy { InputRowBinding.inflate(layoutInflater) }
    private val viewModel: PhoneVerificationViewModel by viewModels()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Only a RESULT_OK result that carries a message string reaches
     * the view model, and the whole SMS body is passed unchanged.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val resultIntent = result.data

            resultIntent?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let {
                viewModel.onAuthCodeInput(it)
            }
        }
    }

    /**
     * Ignores any other action. A missing extras bundle, a missing status or a status other than
     * SUCCESS ends silently without launching anything.
     */
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras ?: return
                try {
                    val smsRetrieverStatus = extras.getParcelableCompat<Status>(SmsRetriever.EXTRA_STATUS) ?: return
                    if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                        // A missing consent intent or a failed launch is only logged, while a
                        // failure to read the status is swallowed by the outer catch with no log.
                        try {
                            val consentIntent = extras.requireParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            launcher.launch(consentIntent)
                        } catch (ex: Exception) {
                            AppLogger.d(ex)
                        }
                    }
                } catch (e: Exception) {
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppAnalytics.getInstance(this).logEvent("x_phone_number_auth_code_open")

        setContentView(binding.root, hasToolbar = false)
        bindView()
        subscribeUi()
        // Runs after subscribeUi, so observers are already attached when a consent result arrives.
        setupSmsReceiver()

        KeyboardHelper.showKeyboard(binding.inputEdit)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Must be matched by the registration in setupSmsReceiver. Unregistering a receiver that
        // was never registered throws.
        unregisterReceiver(smsVerificationReceiver)
    }

    private fun bindView() {
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke sends the full current text, so the view model always holds exactly
            // what is shown.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setAuthCode(charSequence.toString())
            }
        })

        binding.titleText.text = getString(ResourceIds.phone_auth_code_description, viewModel.phone.numberWithHyphen)
        binding.iconImage.setOnClickListener { viewModel.finish() }
        binding.submitButton.setOnClickListener { viewModel.verifyAuthCode() }
        // The resend dialog offers either a new SMS or a voice call. The voice call needs a second
        // confirmation that shows the hyphenated number.
        binding.subtitleText.setOnClickListener {
            MaterialDialog(this).apply {
                title(ResourceIds.resend_code_dialog_title)
                positiveButton(ResourceIds.resend_sms_button) { viewModel.requestSmsCode() }
                neutralButton(ResourceIds.voice_call_button) {
                    RidgeDialog(this@PhoneAuthCodeInputActivity).apply {
                        title(ResourceIds.voice_call_confirm_title)
                        message(text = getString(ResourceIds.voice_call_confirm_message, viewModel.phone.numberWithHyphen))
                        positiveButton(ResourceIds.voice_call_button) { viewModel.requestVoiceCall() }
                        negativeButton(ResourceIds.cancel)
                        show()
                        showKeyboardIfInputExist()
                    }
                }
                negativeButton(ResourceIds.cancel)
                show()
            }
        }
    }

    private fun setupSmsReceiver() {
        val client = SmsRetriever.getClient(this)
        // A null sender lets a consent prompt appear for a matching message from any sender.
        client.startSmsUserConsent(null)

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Exported because Play services sends the broadcast from outside this app.
        // SEND_PERMISSION limits delivery to senders that hold that permission.
        ContextCompat.registerReceiver(
            this,
            smsVerificationReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun subscribeUi() {
        viewModel.authCodeValid.observe(this) { binding.submitButton.isEnabled = it }
        // The comparison stops a feedback loop: setText would fire onTextChanged, which calls
        // setAuthCode and could echo the value back here. Typing "12" gives authCode "12", which
        // already matches the field, so nothing is set. A code filled in from the SMS differs from
        // the field, so it replaces the typed text.
        viewModel.authCode.observe(this) {
            if (it != binding.inputEdit.text.toString()) {
                binding.inputEdit.setText(it)
            }
        }
        viewModel.uiState.observe(this) {
            if (it.isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }
        viewModel.event.observe(this) {
            when (it) {
                is PhoneVerificationViewModel.UiEvent.Finish -> finish()
                is PhoneVerificationViewModel.UiEvent.SuccessFinish -> {
                    // The caller reads the verified phone from the "authenticated_phone" extra of
                    // the RESULT_OK result.
                    val intent = Intent().putExtra("authenticated_phone", it.phone)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                is PhoneVerificationViewModel.UiEvent.SuccessToast -> {
                    AlertDialogHelper.showToast(this, getString(it.textResId))
                }
                is PhoneVerificationViewModel.UiEvent.ErrorToast -> {
                    // The throwable is turned into a user-facing message by RepositoryErrorBundle
                    // before it is shown.
                    val message = RepositoryErrorBundle.getMessage(this, it.throwable)
                    AlertDialogHelper.showError(this, message)
                }
                is PhoneVerificationViewModel.UiEvent.Log -> AppAnalytics.getInstance(this).logEvent(it.eventName)
            }
        }
    }
}
