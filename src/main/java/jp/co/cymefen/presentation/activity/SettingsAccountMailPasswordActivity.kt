/*
 * Lets the user change the account email, change the password, or add an email-and-password login,
 * depending on the ViewType passed in the launching intent. onCreate injects dependencies, reads
 * the type and titles the toolbar, then load fetches the account on an IO thread, and render shows
 * only the fields for that type once the account arrives. Save validates those fields, builds the
 * request through postObservable, and on completion returns RESULT_OK to the caller and finishes.
 * Account and viewType are lateinit, so render, save and postObservable must run only after
 * onCreate and a successful load.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.request.LoginWayPost
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InputValidator

import kotlinx.android.synthetic.main.activity_settings_account_mail_password.*

class SettingsAccountMailPasswordActivity : CymefenBaseAppCompatActivity() {
    @Inject lateinit var userUseCase: UserUseCase

    // Assigned only in load's success callback, and the save listener is attached in render after
    // that, so the account is already set whenever postObservable reads it.
    lateinit var account: Account
    lateinit var viewType: ViewType

    companion object {
        enum class ViewType {
            MAIL, PASSWORD, MAIL_PASSWORD
        }

        @JvmStatic
        fun start(activity: Activity, requestCode: Int, viewType: ViewType) {
            val intent = Intent(activity, SettingsAccountMailPasswordActivity::class.java)
            // The enum is Serializable, so it travels as a Serializable extra; the "type" key must
            // match the one read back in onCreate.
            intent.putExtra("type", viewType)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private fun checkHasCurrentPasswordError(): Boolean {
        val password = currentPasswordEditText.text.toString()

        if (!InputValidator.isValidCurrentPassword(password)) {
            currentPasswordTextInput.error = getString(R.string.enter_old_password)
            return true
        }

        return false
    }

    private fun checkHasEmailError(): Boolean {
        val email = emailEditText.text.toString()

        if (!InputValidator.isValidEmail(email)) {
            emailTextInput.error = getString(R.string.invalid_mailaddress)
            return true
        }

        return false
    }

    // Because || short-circuits, only the first failing check sets its error. For example, in
    // PASSWORD mode with an invalid current password, the new-password check never runs.
    private fun checkHasErrors(): Boolean {
        return when (viewType) {
            ViewType.MAIL -> {
                checkHasEmailError()
            }
            ViewType.PASSWORD -> {
                checkHasCurrentPasswordError() || checkHasPasswordError()
            }
            ViewType.MAIL_PASSWORD -> {
                checkHasEmailError() || checkHasPasswordError()
            }
        }
    }

    private fun checkHasPasswordError(): Boolean {
        val password = passwordEditText.text.toString()

        if (!InputValidator.isValidPassword(password)) {
            passwordTextInput.error = getString(R.string.enter_new_password)
            return true
        }

        return false
    }

    // The getter runs on every read and builds a fresh request from the current field text. The
    // MAIL branch also writes the typed email into the shared account object before sending it.
    private val postObservable: Observable<out Any>
        get() = when (viewType) {
            ViewType.MAIL -> {
                account.email = emailEditText.text.toString()
                userUseCase.putMyAccount(account)
            }
            ViewType.PASSWORD -> {
                val currentPassword = currentPasswordEditText.text.toString()
                val newPassword = passwordEditText.text.toString()
                val passwordPost = PasswordPost.create(currentPassword, newPassword)
                userUseCase.putMyPassword(passwordPost)
            }
            ViewType.MAIL_PASSWORD -> {
                val email = emailEditText.text.toString()
                val password = passwordEditText.text.toString()
                val loginWayPost = LoginWayPost.email(email, password)
                userUseCase.postMyLoginWays(loginWayPost)
            }
        }

    private fun load() {
        showProgress()

        // Progress is shown before subscribing, and both the success and error callbacks hide it
        // again.
        disposable.add(userUseCase.myAccount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ account ->
                    hideProgress()
                    this@SettingsAccountMailPasswordActivity.account = account
                    render()
                }) { throwable ->
                    hideProgress()
                    RepositoryErrorBundle.showToast(this@SettingsAccountMailPasswordActivity, throwable)
                })
    }

    // Listeners are attached here rather than in onCreate, so Save cannot be tapped before the
    // account has loaded. contentLayout is made visible last, after the fields for the current
    // type are shown.
    private fun render() {
        saveButton.setOnClickListener { save() }

        passwordResetTextView.setOnClickListener { LoginPasswordResetActivity.start(this) }

        when (viewType) {
            ViewType.MAIL -> {
                emailEditText.setText(account.email)
                emailTextInput.visibility = View.VISIBLE
            }
            ViewType.PASSWORD -> {
                currentPasswordTextInput.visibility = View.VISIBLE
                passwordTextInput.visibility = View.VISIBLE
                passwordResetTextView.visibility = View.VISIBLE
                val currentPasswordParams = currentPasswordTextInput.layoutParams as ViewGroup.MarginLayoutParams
                // Margins are zeroed only in PASSWORD mode, the one mode where the email field is
                // not made visible.
                currentPasswordParams.setMargins(0, 0, 0, 0)
                currentPasswordTextInput.layoutParams = currentPasswordParams
            }
            ViewType.MAIL_PASSWORD -> {
                emailEditText.setText(account.email)
                emailTextInput.visibility = View.VISIBLE
                passwordTextInput.visibility = View.VISIBLE
            }
        }

        contentLayout.visibility = View.VISIBLE
    }

    private fun save() {
        if (checkHasErrors()) {
            return
        }

        showProgress()

        // Emitted items are ignored. Success is handled in the onComplete lambda, so the result is
        // set and the screen finishes only if the stream completes; an error instead shows a toast
        // and keeps the screen open.
        disposable.add(postObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ -> }, { throwable ->
                    hideProgress()
                    RepositoryErrorBundle.showToast(this@SettingsAccountMailPasswordActivity, throwable)
                }) {
                    hideProgress()
                    val intent = Intent()
                    // The returned intent carries no data; the caller recognizes the result by the
                    // requestCode it passed to start.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
    }

    @StringRes
    private fun toolbarTitleResId(): Int {
        return when (viewType) {
            ViewType.MAIL -> R.string.email
            ViewType.PASSWORD -> R.string.password
            ViewType.MAIL_PASSWORD -> R.string.mail_password
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as CymefenApp).component().inject(this)
        setContentView(R.layout.activity_settings_account_mail_password)
        // The cast throws if the extra is missing, so the screen must be opened through start or
        // with an intent that sets "type".
        viewType = intent.getSerializableExtra("type") as ViewType
        // This must come after viewType is assigned, because toolbarTitleResId switches on it.
        toolbar.setTitle(toolbarTitleResId())
        toolbar.setNavigationOnClickListener { finish() }
        // Load is called last because render relies on the views inflated by setContentView and on
        // viewType.
        load()
    }

}
