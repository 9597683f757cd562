/*
 * Full-screen handler for two HTTP statuses: startIfNeeded filters the code and launches the
 * activity, and onCreate reads the code back from the intent. A 401 logs the user out and returns
 * to IntroActivity. A 490 shows an update dialog with the server's message or a default text, and
 * the activity finishes once that dialog is dismissed.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import bb.b_2
import dagger.hilt.android.AndroidEntryPoint
import j2.c_2
import javax.inject.Inject
import l2.c
import res.StringResIds
import store.StoreLauncher
import toast.ToastHelper
import usecase.LoginUseCase
import xb.a_2

@AndroidEntryPoint
class AndesAPiErrorHandlingActivity : Hilt_AndesAPiErrorHandlingActivity() {
    @Inject
    lateinit var loginUseCase: LoginUseCase

    private fun logout() {
        showProgress()
        // Progress stays shown until the logout result arrives; on success IntroActivity is
        // started with true, and on failure the error is shown as a toast and this screen closes.
        disposables.c(loginUseCase.logout(this)
            .o0(a_2.c())
            .X(b_2.e())
            .l0({
                hideProgress()
                IntroActivity.start(this, true)
            }) { throwable ->
                hideProgress()
                ToastHelper.show(this, throwable)
                finish()
            })
    }

    private fun showAppUpdateDialog(message: String?) {
        val dialog = c_2(this)
        // Falls back to installUpdateMessage filled with appName when the intent carried no
        // message.
        dialog.p(null, message ?: getString(StringResIds.installUpdateMessage, getString(StringResIds.appName)))
        dialog.a(false)
        dialog.w(android.R.string.ok) {
            // Opens the store page for this app's own package name.
            StoreLauncher.open(this, packageName)
            dialog.dismiss()
        }
        dialog.r(android.R.string.cancel) {
            dialog.dismiss()
        }
        // ダイアログが閉じられたら画面も閉じる
        dialog.c {
            finish()
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default 0 matches neither branch, so an intent without a code does nothing.
        val code = intent.getIntExtra(KEY_CODE, 0)
        when (code) {
            CODE_401 -> {
                logout()
            }

            CODE_490 -> {
                showAppUpdateDialog(intent.getStringExtra(KEY_MESSAGE))
            }
        }
    }

    companion object {
        private const val CODE_401 = 401
        private const val CODE_490 = 490
        private const val KEY_CODE = "code"
        private const val KEY_MESSAGE = "message"

        fun startIfNeeded(context: Context, code: Int, message: String?) {
            // Any other status returns without starting anything, so callers may pass every
            // response code.
            if (code != CODE_401 && code != CODE_490) return
            val intent = Intent()
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_MESSAGE, message)
            intent.setClass(context, AndesAPiErrorHandlingActivity::class.java)
            when (code) {
                CODE_401 -> {
                    // NEW_TASK lets a non-activity context such as the Application start the
                    // screen, and CLEAR_TASK removes the existing screens before logout.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }

                CODE_490 -> {
                    // Does not clear the existing task, and keeps the update prompt out of the
                    // recents list.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    context.startActivity(intent)
                }
            }
        }
    }
}
