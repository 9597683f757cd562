/*
 * Shows the password reset screen by loading a shared fragment container layout and placing a new
 * LoginPasswordResetFragment in it. Callers open it through createIntent.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.login.LoginPasswordResetFragment

class LoginPasswordResetActivity : Hilt_LoginPasswordResetActivity() {

    companion object {
        /**
         * Puts no extras on the intent, so the screen takes no arguments.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginPasswordResetActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        // Must follow setContentView, since fragment_container comes from that layout.
        replaceFragment(R.id.fragment_container, LoginPasswordResetFragment.createInstance())
    }
}
