/*
 * Screen for entering a phone verification code. It binds the layout to
 * PhoneAuthCodeInputViewModel, offers a resend by SMS or by voice call, and listens for an
 * incoming SMS through the SMS User Consent API. When Play Services broadcasts a retrieved
 * message, the receiver launches the consent intent, and the message text the user approves is
 * passed to the view model. The view model drives the progress display, toasts, analytics events
 * and the closing of the screen through uiState and uiEffect. onCreate must bind the view before
 * anything touches the layout, and the receiver it registers is unregistered in onDestroy.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.presentation.viewmodel.PhoneAuthCodeInputViewModel
import N5.R
import R5.ActivityPhoneAuthCodeInputBinding
import W5.KeyboardUtils
import W5.ToastUtils
import e6.AnalyticsLogger
import h6.Tracker
import i6.TrackingEvent
import timber.log.Timber

@AndroidEntryPoint
class PhoneAuthCodeInputActivity : Hilt_PhoneAuthCodeInputActivity() {

    private val viewModel: PhoneAuthCodeInputViewModel by viewModels()
    /**
     * setContentView runs only on the first access. Because bindView is the first code to read
     * binding in onCreate, bindView is what inflates the layout.
     */
    private val binding: ActivityPhoneAuthCodeInputBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_phone_auth_code_input)
    }

    // region activity result launcher

    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The consent result carries the full SMS body. If consent is denied or the extra is
        // missing, the callback just returns, and the user can still type the code by hand.
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            val message = it.data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return@registerForActivityResult
            viewModel.receiveAuthCodeFromSms(message)
        }
    }

    // endregion

    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras ?: return
                // The status is read inside try, so a missing or unreadable extra drops the
                // broadcast instead of throwing out of onReceive.
                val status: Status = try {
                    extras.getParcelable(SmsRetriever.EXTRA_STATUS) ?: return
                } catch (e: Exception) {
                    return
                }
                // Only SUCCESS is handled. Any other status code is ignored and leaves manual
                // entry as the only path.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        try {
                            // Ask the user for consent to read the message
                            val consentIntent =
                                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)!!
                            // Launching this intent shows the system consent prompt. Its outcome
                            // arrives in launcher above.
                            launcher.launch(consentIntent)
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }
                }
            }
        }
    }

    private fun bindView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // The positive button resends by SMS. The negative button opens a second dialog that shows
        // the number in hyphenated form before asking for a voice call. The neutral button
        // cancels.
        binding.resendButton.setOnClickListener {
            MaterialDialog(this).apply {
                title(R.string.resend_dialog_title)
                positiveButton(R.string.resend_button) { viewModel.resendAuthCode() }
                negativeButton(R.string.voice_call_button) {
                    val message = getString(R.string.sent_to_format, viewModel.phone.numberWithHyphen)
                    MaterialDialog(this@PhoneAuthCodeInputActivity).apply {
                        title(R.string.voice_dialog_title)
                        message(null, message)
                        positiveButton(R.string.voice_call_button) { viewModel.receiveAuthCodeByVoiceCall() }
                        negativeButton(R.string.cancel)
                    }.show()
                }
                neutralButton(R.string.cancel)
            }.show()
        }
    }

    private fun setupSmsReceiver() {
        val client = SmsRetriever.getClient(this)
        // Passing null accepts a matching message from any sender. Listening must start here so a
        // later broadcast can reach the receiver registered below.
        client.startSmsUserConsent(null)

        // Register the broadcast receiver
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The receiver is registered with RECEIVER_NOT_EXPORTED. The matching unregisterReceiver
        // call is in onDestroy.
        ContextCompat.registerReceiver(
            this, smsVerificationReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            if (uiState.isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is PhoneAuthCodeInputViewModel.UiEffect.SuccessToast -> {
                    ToastUtils.showSuccess(this, getString(uiEffect.textResId))
                }
                is PhoneAuthCodeInputViewModel.UiEffect.ErrorToast -> {
                    val message = RepositoryErrorBundle.getMessage(this, uiEffect.throwable)
                    ToastUtils.showError(this, message)
                }
                is PhoneAuthCodeInputViewModel.UiEffect.Log -> {
                    AnalyticsLogger.getInstance(this).logEvent(uiEffect.eventName)
                }
                is PhoneAuthCodeInputViewModel.UiEffect.SuccessFinish -> {
                    // The caller gets the verified phone from the authenticated_phone extra
                    // together with RESULT_OK. The plain Finish effect closes without setting a
                    // result, so the caller sees RESULT_CANCELED.
                    val intent = Intent().putExtra("authenticated_phone", uiEffect.phone)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                is PhoneAuthCodeInputViewModel.UiEffect.Finish -> {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.getInstance(this).logEvent("x_phone_number_auth_code_open")

        // The order matters. bindView inflates the layout through the lazy binding, and the
        // KeyboardUtils call below needs that layout's edit text.
        bindView()
        subscribeUi()
        setupSmsReceiver()

        KeyboardUtils.show(binding.authCodeEditText1)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(smsVerificationReceiver)
    }

    companion object {
        /**
         * Builds the launch intent with the phone stored under the phone extra. The tracking call
         * runs every time an intent is built, whether or not the activity is then started.
         */
        fun createIntent(activity: Activity, phone: Phone): Intent {
            Tracker.get().track(TrackingEvent(false))
            return Intent(activity, PhoneAuthCodeInputActivity::class.java).putExtra("phone", phone)
        }
    }
}
