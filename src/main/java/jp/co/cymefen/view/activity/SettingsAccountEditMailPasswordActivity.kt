/*
 * Lets the user change either the account email address or the password, with the mode chosen by a
 * ViewType passed in the launching Intent. onCreate binds the listeners. load then fetches the
 * account and the user concurrently, and render reveals the fields for the chosen mode before the
 * save button and the confirmation section are refreshed. Saving validates the input, then either
 * writes the edited address through saveAccount or sends a PasswordPost through changePassword.
 * The mail-confirmation button reuses that save path before requesting the mail. The loaded
 * account is shared state, and saving does nothing until load has set it.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.databinding.ActivitySettingsAccountEditMailPasswordBinding
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.util.StringValidator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.extension.showErrorToast
import app.extension.requireSerializableExtra
import app.view.addAfterTextChangedListener
import app.view.setBottomPaddingDp
import app.view.setLinkText

@AndroidEntryPoint
class SettingsAccountEditMailPasswordActivity : Hilt_SettingsAccountEditMailPasswordActivity() {

    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, so every
     * later use sees the same view tree.
     */
    private val binding by lazy { ActivitySettingsAccountEditMailPasswordBinding.inflate(layoutInflater) }
    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var progressController: ProgressBarController
    private lateinit var viewType: ViewType
    /**
     * Stays null until load finishes. save returns without doing anything while it is null, and
     * shouldShowMailAuthedSection treats a null address as unconfirmed.
     */
    private var account: Account? = null

    companion object {
        private const val PARAM_TYPE = "type"
        /**
         * Stores the enum as a Serializable extra under PARAM_TYPE, the same key onCreate reads it
         * back from.
         */
        fun createIntent(activity: Activity, viewType: ViewType) = Intent(activity, SettingsAccountEditMailPasswordActivity::class.java)
            .putExtra(PARAM_TYPE, viewType)

        enum class ViewType { MAIL, PASSWORD }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.progressBar, listOf(binding.content), binding.save)

        // Must be assigned before bindView, because toolbarTitleResId reads viewType and an unset
        // lateinit property would throw.
        viewType = intent.requireSerializableExtra(PARAM_TYPE)
        bindView()

        // The password form loads once here. The mail form loads in onResume instead, which runs
        // after onCreate, so it loads on first start and again each time the screen returns to the
        // foreground.
        if (viewType == ViewType.PASSWORD) {
            load()
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewType == ViewType.MAIL) {
            load()
        }
    }

    private fun bindView() = with(binding) {
        toolbar.setTitle(toolbarTitleResId())
        toolbar.setNavigationOnClickListener { finish() }
        layoutAuthNeeded.setBottomPaddingDp()

        // A successful save reports RESULT_OK with an empty Intent and closes the screen. A failed
        // save leaves the screen open.
        save.setOnClickListener {
            save {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
        passwordReset.setOnClickListener {
            startActivity(LoginPasswordResetActivity.createIntent(this@SettingsAccountEditMailPasswordActivity))
        }
        helpText.setLinkText(
            textResId = R.string.ac,
            linkTextResId = R.string.m9
        ) {
            startActivity(
                WebViewActivity.createIntent(
                    this@SettingsAccountEditMailPasswordActivity,
                    "https://help.app.example/hc/ja/articles/18537213316249"
                )
            )
        }
        // Every edit re-evaluates both the save button and the confirmation section, so typing the
        // stored address back in shows the confirmed section again.
        emailEditText.addAfterTextChangedListener {
            updateSaveButtonEnabled()
            updateAuthLayout()
        }
        emailAuth.setOnClickListener {
            postMailAuth()
        }
    }

    private fun updateSaveButtonEnabled() {
        if (viewType == ViewType.PASSWORD) {
            binding.save.isEnabled = true
            return
        }

        val email = binding.emailEditText.text.toString()
        binding.save.isEnabled = email.isNotEmpty() && account?.email != email
    }

    private fun updateAuthLayout() {
        if (viewType == ViewType.PASSWORD) {
            return
        }

        if (shouldShowMailAuthedSection()) {
            binding.layoutAuthed.visibility = View.VISIBLE
            binding.layoutNotAuthed.visibility = View.GONE
        } else {
            binding.layoutAuthed.visibility = View.GONE
            binding.layoutNotAuthed.visibility = View.VISIBLE
            // Confirmation can be requested only when some address has been typed.
            binding.emailAuth.isEnabled = !binding.emailEditText.text.isNullOrEmpty()
        }
    }

    private fun shouldShowMailAuthedSection(): Boolean {
        val isEmailAuthed = userUseCase.requireUser().emailConfirmed
        val inputEmail = binding.emailEditText.text.toString()
        val currentEmail = account?.email

        // Returns true only when the account has a non-empty address, the user's email is
        // confirmed, and the input matches that address exactly. Any edit to the field therefore
        // switches the view to the not-confirmed section.
        if (currentEmail.isNullOrEmpty() || !isEmailAuthed) return false
        return account?.email == inputEmail
    }

    private fun load() {
        progressController.showLoading()

        // If anything fails, the content is shown again, an error toast appears and the screen
        // closes, because the form cannot work without the account.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                progressController.showContent()
                showErrorToast(e)
                finish()
            }) {

            // Both requests run concurrently within this coroutine, so a failure in either one
            // reaches the handler above.
            val accountAsync = async { userUseCase.loadAccount() }
            val userAsync = async { userUseCase.loadUser(userUseCase.getUserId()) }

            account = accountAsync.await()
            // The user result is not kept. Awaiting it makes sure loading has finished before
            // updateAuthLayout reads userUseCase.requireUser().
            userAsync.await()
            progressController.showContent()
            render()
            updateSaveButtonEnabled()
            updateAuthLayout()
        }
    }

    private fun render() {
        when (viewType) {
            ViewType.MAIL -> {
                binding.emailEditText.setText(account?.email ?: "")
                binding.emailLayout.visibility = View.VISIBLE
            }
            ViewType.PASSWORD -> {
                binding.currentPasswordLayout.visibility = View.VISIBLE
                binding.newPasswordLayout.visibility = View.VISIBLE
                binding.passwordReset.visibility = View.VISIBLE

                val currentPasswordParams = binding.currentPasswordLayout.layoutParams as ViewGroup.MarginLayoutParams
                currentPasswordParams.setMargins(0, 0, 0, 0)
                binding.currentPasswordLayout.layoutParams = currentPasswordParams
            }
        }
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun save(onSuccess: () -> Unit) {
        // Tapping save before load has set the account is silently ignored.
        val account = this.account ?: return

        // Validation errors are shown on the input layouts, and no request is sent.
        if (checkHasErrors()) return

        showProgress()

        lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                hideProgress()
                // Unlike a load failure, a failed save keeps the screen open so the user can
                // retry.
                showErrorToast(e)
            }) {
            when (viewType) {
                ViewType.MAIL -> {
                    // This mutates the loaded account in place before the update call; a failed
                    // request restores the previous address.
                    val previousEmail = account.email
                    account.email = binding.emailEditText.text.toString()
                    try {
                        userUseCase.saveAccount(account)
                    } catch (e: Exception) {
                        account.email = previousEmail
                        throw e
                    }
                }
                ViewType.PASSWORD -> {
                    val current = binding.currentPassword.text.toString()
                    val new = binding.newPassword.text.toString()
                    val passwordPost = PasswordPost.create(current, new)
                    userUseCase.changePassword(passwordPost)
                }
            }
            // Reached only when the request did not throw, so onSuccess never runs after a
            // failure.
            hideProgress()
            onSuccess()
        }
    }

    private fun checkHasErrors(): Boolean {
        return when (viewType) {
            ViewType.MAIL -> checkHasEmailError()
            // Short-circuits: if the current password is invalid, the new password is not checked,
            // so only the current-password field shows an error.
            ViewType.PASSWORD -> checkHasCurrentPasswordError() || checkHasPasswordError()
        }
    }

    private fun checkHasCurrentPasswordError(): Boolean {
        val currentPassword = binding.currentPassword.text.toString()
        return if (!StringValidator.isValidCurrentPassword(currentPassword)) {
            binding.currentPasswordLayout.error = getString(R.string.Z6)
            true
        } else {
            false
        }
    }

    private fun checkHasPasswordError(): Boolean {
        val password = binding.newPassword.text.toString()
        return if (!StringValidator.isValidPassword(password)) {
            binding.newPasswordLayout.error = getString(R.string.Y6)
            true
        } else {
            false
        }
    }

    private fun checkHasEmailError(): Boolean {
        val email = binding.emailEditText.text.toString()
        return if (!StringValidator.isEmailAddress(email)) {
            binding.emailLayout.error = getString(R.string.ca)
            true
        } else {
            false
        }
    }

    // Saves the entered address first, then requests the confirmation mail
    private fun postMailAuth() = save {
        // Runs inside save's coroutine after a successful saveAccount. It replaces the locally
        // edited account with the one the use case returns before the mail is requested.
        account = userUseCase.getAccount()

        showProgress()

        lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                hideProgress()
                showErrorToast(e)
            }) {
            // If this throws, the handler hides the progress and shows a toast, and no dialog
            // appears.
            userUseCase.sendMailAuth()
            hideProgress()
            AlertDialogHelper.showMessage(
                this@SettingsAccountEditMailPasswordActivity,
                getString(R.string.Zb)
            )
        }
    }

    /**
     * The toolbar title depends only on the mode.
     */
    private fun toolbarTitleResId() = when (viewType) {
        ViewType.MAIL -> R.string.s6
        ViewType.PASSWORD -> R.string.cg
    }
}
