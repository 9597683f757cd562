/*
 * Lets the user set a password on a login-form layout. Each text change re-runs
 * StringValidator.isValidPassword and enables the submit button only for valid input. The button
 * and the keyboard's done action both lead to submit, which checks again and sends
 * PasswordPost.create(password) through userUseCase.changePassword. On success it returns
 * RESULT_OK to the caller and finishes; a failure shows an error toast and keeps the screen open.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.ResourceIds
import app.ui.binding.LoginFormBinding
import app.view.addAfterTextChangedListener
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.StringValidator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsAccountRegisterPasswordActivity : Hilt_SettingsAccountRegisterPasswordActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsAccountRegisterPasswordActivity::class.java)
        }
    }

    private val binding by lazy { LoginFormBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, hasToolbar = false)
        bindView()
    }

    private fun bindView() = with(binding) {
        includedForm.titleText.setText(ResourceIds.passwordRegistrationTitle)
        // The icon goes back through onBackPressedDispatcher, so any registered back callbacks
        // still run.
        includedForm.iconImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        submitButton.setOnClickListener {
            submit()
        }

        // Returns true only when DONE actually triggered submit; otherwise false lets the default
        // editor action go ahead, for example when DONE is pressed while the button is disabled.
        inputField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (submitButton.isEnabled) {
                        submit()
                        return@setOnEditorActionListener true
                    }
                }
            }
            false
        }

        inputField.addAfterTextChangedListener {
            // A null text is treated as empty so the validator always gets a string.
            val content = inputField.text?.toString() ?: ""
            submitButton.isEnabled = StringValidator.isValidPassword(content)
        }
    }

    private fun submit() {
        val password = binding.inputField.text.toString()
        // Validates again because submit reads the field itself; an invalid value gets a short
        // toast and no request is sent.
        if (!StringValidator.isValidPassword(password)) {
            showFormattedToast(ResourceIds.invalidPasswordMessage, Toast.LENGTH_SHORT)
            return
        }

        showProgress()
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                hideProgress()
                showErrorToast(throwable)
            }
        ) {
            val post = PasswordPost.create(password)
            // If changePassword throws, the result and finish below are skipped and the handler
            // hides progress and shows the error.
            userUseCase.changePassword(post)

            hideProgress()
            // The empty Intent carries no data; the caller learns of success only from RESULT_OK.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }
}
