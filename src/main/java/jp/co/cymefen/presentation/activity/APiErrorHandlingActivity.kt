/*
 * Handles two server response codes on their own screen: 401 logs the user out and returns to
 * IntroActivity, while 490 shows a message whose OK choice passes this app's package name to
 * D_2.a.d. startIfNeeded packs the code and message into the intent, and onCreate reads them back
 * to pick the branch.
 */
package jp.co.cymefen.presentation.activity

import N5.N_2

import W5.D_2

import android.content.Context
import android.content.Intent
import android.os.Bundle

import b1.c_2

import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.C_2

import K5.a_2

import o5.b_2

@AndroidEntryPoint
class APiErrorHandlingActivity : Hilt_APiErrorHandlingActivity() {

    @Inject
    lateinit var loginUseCase: C_2

    companion object {
        private const val KEY_CODE = "code"
        private const val KEY_MESSAGE = "message"

        private const val CODE_401 = 401
        private const val CODE_490 = 490

        fun startIfNeeded(context: Context, code: Int, message: String?) {
            // Any other code returns without starting anything.
            if (code != CODE_401 && code != CODE_490) {
                return
            }
            val intent = Intent()
            intent.putExtra(KEY_CODE, code)
            intent.putExtra(KEY_MESSAGE, message)
            intent.setClass(context, APiErrorHandlingActivity::class.java)
            when (code) {
                CODE_401 -> {
                    // Clears the existing task, so earlier screens are removed; NEW_TASK lets a
                    // non-Activity context start it.
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK) or (Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                CODE_490 -> {
                    // Keeps the current task and leaves this screen out of the recents list.
                    intent.flags = (Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) or (Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a code extra this reads 0 and nothing happens, leaving the screen open.
        val code = intent.getIntExtra(KEY_CODE, 0)
        when (code) {
            CODE_401 -> {
                logout()
            }

            CODE_490 -> {
                val message = intent.getStringExtra(KEY_MESSAGE)
                showAppUpdateDialog(message)
            }

            else -> {
                // no-op
            }
        }
    }

    private fun logout() {
        showProgress()
        getDisposables().a(
            loginUseCase.u(this).m0(a_2.c()).X(b_2.e()).j0({
                hideProgress()
                IntroActivity.start(this, true)
            }, { throwable ->
                hideProgress()
                h_2.a(this, throwable)
                finish()
            })
        )
    }

    private fun showAppUpdateDialog(message: String?) {
        c_2(this).apply {
            // When message is null, falls back to a resource string formatted with another
            // resource string.
            p(null, message ?: getString(N_2.y8, getString(N_2.to)), null)
            a(false)
            w(android.R.string.ok) {
                val activity = this@APiErrorHandlingActivity
                D_2.a.d(activity, activity.packageName)
                dismiss()
            }
            r(android.R.string.cancel) {
                dismiss()
            }
            // The callback given to d1.a_2.c finishes this activity.
            d1.a_2.c(this) {
                finish()
            }

            show()
        }
    }
}
