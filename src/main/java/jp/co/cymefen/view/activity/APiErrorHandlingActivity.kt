/*
 * Sends two API status codes to dedicated handling, and ignores all others. startIfNeeded checks
 * the code, puts it and the message into an intent, and starts this activity with launch flags
 * chosen per code. onCreate reads the code back from the intent. For 401 it logs out locally and
 * opens IntroActivity; for 490 it shows an update dialog whose dismissal finishes the activity.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.LoginUseCase
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

@AndroidEntryPoint

class APiErrorHandlingActivity : Hilt_APiErrorHandlingActivity() {
    companion object {
        private const val CODE_401 = 401
        private const val CODE_490 = 490

        private const val KEY_CODE = "code"
        private const val KEY_MESSAGE = "message"

        fun startIfNeeded(context: Context, statusCode: Int, message: String?) {
            // Any other code returns here without starting anything; for example, a 500 is
            // ignored.
            if (statusCode != CODE_401 && statusCode != CODE_490) return
            val intent = Intent().putExtra(KEY_CODE, statusCode).putExtra(KEY_MESSAGE, message)
                .setClass(context, APiErrorHandlingActivity::class.java)
            when (statusCode) {
                CODE_401 -> {
                    // CLEAR_TASK only takes effect together with NEW_TASK. It removes the
                    // activities already in the task, so back navigation cannot return to the
                    // screens that were open before the 401.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                CODE_490 -> {
                    // NEW_TASK lets a non-activity context start this activity, and
                    // EXCLUDE_FROM_RECENTS keeps the update prompt out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    context.startActivity(intent)
                }
            }
        }
    }

    @Inject
    lateinit var loginUseCase: LoginUseCase

    private fun logout() {
        showProgress()
        // On failure, the handler hides the progress shown above, toasts the error and finishes.
        // The success path hides progress itself before opening IntroActivity.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
            finish()
        }) {
            loginUseCase.logoutLocally(this@APiErrorHandlingActivity)
            hideProgress()
            IntroActivity.start(this@APiErrorHandlingActivity, true)
        }
    }

    private fun showAppUpdateDialog(message: String?) {
        RidgeDialog(this).apply {
            // A null message falls back to the format string filled with the app name.
            title(text = message ?: getString(ResourceIds.appUpdateRequiredFormat, getString(ResourceIds.appName)))
            cancelOnTouchOutside(false)
            positiveButton(android.R.string.ok) {
                AppSettingsLauncher.openAppSettings(this@APiErrorHandlingActivity, packageName)
                this.dismiss()
            }
            negativeButton(android.R.string.cancel) {
                this.dismiss()
            }
            // Both buttons dismiss the dialog, so every way out of it ends up finishing the
            // activity.
            onDismiss {
                this@APiErrorHandlingActivity.finish()
            }
            show()
            showKeyboardIfInputExist()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0, which matches neither branch, so nothing is shown.
        val statusCode = intent.getIntExtra(KEY_CODE, 0)
        when (statusCode) {
            CODE_401 -> logout()
            CODE_490 -> showAppUpdateDialog(intent.getStringExtra(KEY_MESSAGE))
        }
    }

}
