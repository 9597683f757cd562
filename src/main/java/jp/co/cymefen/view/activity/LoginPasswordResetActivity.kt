/*
 * Screen that hosts the login password reset fragment in a plain frame layout; callers open it
 * through the intent built in the companion object.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.ActivityFragmentFrameBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment

@AndroidEntryPoint
class LoginPasswordResetActivity : Hilt_LoginPasswordResetActivity() {
    /**
     * Lazy, so the layout is inflated on first use in onCreate, once layoutInflater is available.
     */
    private val binding by lazy { ActivityFragmentFrameBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs on every onCreate, whether or not savedInstanceState is null.
        replaceFragment(R.id.content_frame, LoginPasswordResetFragment.createInstance())
    }

    companion object {
        /**
         * Takes no extras, since the screen needs only a context to start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginPasswordResetActivity::class.java)
        }
    }
}
