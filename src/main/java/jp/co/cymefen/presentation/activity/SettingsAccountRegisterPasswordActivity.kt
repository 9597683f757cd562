/*
 * Lets the user enter a new password and sends it through userUseCase.updatePassword, closing with
 * RESULT_OK once the request completes. The submit button is enabled only while PasswordValidator
 * accepts the current text, and both the button and the keyboard Done action lead to submit. The
 * request runs on the io scheduler, is observed on the main thread and is added to disposables.
 * Progress is shown before sending and hidden on either error or completion.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.usecase.UserUseCase
import R5.ActivitySettingsAccountRegisterPasswordBinding
import W5.PasswordValidator
import d6.EditTextUtils
import d6.ToastUtils

@AndroidEntryPoint
class SettingsAccountRegisterPasswordActivity : Hilt_SettingsAccountRegisterPasswordActivity() {

    /**
     * Lazy, so the first access inflates the layout and sets it as the content view; bindView in
     * onCreate is that first access.
     */
    private val binding by lazy { DataBindingUtil.setContentView<ActivitySettingsAccountRegisterPasswordBinding>(this, R.layout.settings_account_register_password) }
    @Inject lateinit var userUseCase: UserUseCase

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsAccountRegisterPasswordActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindView()
    }

    private fun bindView() {
        binding.toolbar.titleText.setText(R.string.password_hint)
        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.submitButton.setOnClickListener { submit() }
        binding.passwordEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled) {
                submit()
                return@setOnEditorActionListener true
            }
            false
        }

        EditTextUtils.addTextChangedCallback(binding.passwordEditText) {
            // Runs on every text change, so the button state always follows the latest text; null
            // text is treated as empty.
            val password = binding.passwordEditText.text?.toString() ?: ""
            binding.submitButton.isEnabled = PasswordValidator.isValid(password)
        }
    }

    private fun submit() {
        val password = binding.passwordEditText.text.toString()
        // Validated again so that submit never sends text the validator rejects, whichever path
        // called it.
        if (!PasswordValidator.isValid(password)) {
            ToastUtils.showToast(this, R.string.password_invalid_message, Toast.LENGTH_SHORT)
            return
        }

        showProgress()

        val post = PasswordPost.create(password)

        disposables.add(
            userUseCase.updatePassword(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    hideProgress()
                    ToastUtils.showError(this, it)
                }, {
                    hideProgress()
                    // The empty Intent carries no data; only the RESULT_OK code reports success to
                    // the caller.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                })
        )
    }
}
