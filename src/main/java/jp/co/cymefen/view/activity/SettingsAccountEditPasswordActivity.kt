/*
 * An Android activity that lets the user change their password. On creation it loads the account
 * and the user in parallel while a loading state is shown, and reveals the form once both finish.
 * If loading fails, it shows an error toast and closes. On submit, both fields are validated, the
 * current and new passwords are posted through the use case, and on success it returns RESULT_OK
 * and finishes.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.EditFormBinding4
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.util.StringValidator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class SettingsAccountEditPasswordActivity : Hilt_SettingsAccountEditPasswordActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsAccountEditPasswordActivity::class.java)
        }
    }

    private val binding by lazy { EditFormBinding4.inflate(layoutInflater) }
    private lateinit var progressController: ProgressBarController

    private var account: Account? = null

    @Inject
    lateinit var userUseCase: UserUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This must be set before load() runs, because load() calls showLoading right away.
        progressController = ProgressBarController(binding.progressBar, binding.content, binding.submitButton)

        bindView()
        load()
    }

    private fun bindView() {
        with(binding) {
            toolbar.setTitle(R.string.settings_account_change_password)
            toolbar.setNavigationOnClickListener { finish() }

            submitButton.setOnClickListener {
                // The callback runs only after changePassword returns without throwing, so a
                // failed request leaves the screen open.
                save {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
            errorText.setOnClickListener {
                startActivity(LoginPasswordResetActivity.createIntent(this@SettingsAccountEditPasswordActivity))
            }
        }
    }

    /**
     * Takes the current password from emailInput and checks it with isValidPasscode. Returns true
     * and sets the layout error when the value is invalid.
     */
    private fun checkHasCurrentPasswordError(): Boolean {
        val value = binding.emailInput.text.toString()
        if (!StringValidator.isValidPasscode(value)) {
            binding.emailLayout.error = getString(R.string.signup_error_new_passcode)
            return true
        }
        return false
    }

    private fun checkHasPasswordError(): Boolean {
        val value = binding.passwordInput.text.toString()
        if (!StringValidator.isValidPassword(value)) {
            binding.passwordLayout.error = getString(R.string.signup_error_new_password)
            return true
        }
        return false
    }

    private fun checkHasErrors(): Boolean {
        // Because || short-circuits, the new password is only checked once the current one passes,
        // so at most one field error is set per submit.
        return checkHasCurrentPasswordError() || checkHasPasswordError()
    }

    private fun load() {
        progressController.showLoading()

        // A failure in either load reaches this handler, which restores the content, shows a toast
        // and closes the screen.
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            progressController.showContent()
            showErrorToast(exception)
            finish()
        }) {
            val accountDeferred = async { userUseCase.loadAccount() }
            // The user result is unused. It is awaited only so that render waits for both loads to
            // finish.
            val userDeferred = async { userUseCase.loadUser(userUseCase.requireUser().id) }
            account = accountDeferred.await()
            userDeferred.await()
            progressController.showContent()
            render()
        }
    }

    private fun render() {
        with(binding) {
            contentLayout.visibility = View.VISIBLE
        }
    }

    private fun save(onSuccess: () -> Unit) {
        // Invalid input returns here, before any progress state or network call.
        if (checkHasErrors()) return

        showProgress()

        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            hideProgress()
            showErrorToast(exception)
        }) {
            val currentPassword = binding.emailInput.text.toString()
            val newPassword = binding.passwordInput.text.toString()
            val post = PasswordPost.create(currentPassword, newPassword)

            userUseCase.changePassword(post)

            hideProgress()
            onSuccess()
        }
    }
}
