/*
 * Shows a help web page for users who cannot sign in, under a toolbar, with a footer button that
 * starts a support mail. onCreate binds the layout, makes the toolbar's back arrow finish the
 * activity and the button call requestMailSupport, then sets up the web view with the stored app
 * token before loading the page. Callers open it through createIntent.
 */
package jp.co.cymefen.presentation.activity

import ac.ActivityWebviewFooterBinding
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import hc.MailSender
import hc.WebViewHelper
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalUserDataRepository

@AndroidEntryPoint
class LoginHelpActivity : Hilt_LoginHelpActivity() {
    // region Fields
    @Inject
    lateinit var localUserDataRepo: LocalUserDataRepository

    // endregion
    // region Binding
    private lateinit var binding: ActivityWebviewFooterBinding
    // endregion
    // region Method (private)
    private fun requestMailSupport() {
        val osVersion = Build.VERSION.RELEASE
        // Builds a "model(manufacturer)" label, so a model X made by Y gives "X(Y)", which the
        // inquiry body carries along with the OS release.
        val deviceName = Build.MODEL + "(" + Build.MANUFACTURER + ")"
        MailSender.sendMail(this, "support@helpdesk.example", getString(R.string.inquiry_subject), getString(R.string.inquiry_body, "10.12.2", osVersion, deviceName))
    }

    // endregion
    // region BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview_footer)
        binding.toolbar.setTitle(R.string.if_you_cannot_signin)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.contactButton.setText(R.string.contact_us_from_here)
        binding.contactButton.setOnClickListener { requestMailSupport() }
        // Setup and configuration come before loadUrl so the page request is made with the
        // token-based setup already in place.
        WebViewHelper.setupWebView(binding.webview, localUserDataRepo.getAppToken())
        WebViewHelper.configure(binding.webview)
        binding.webview.loadUrl("https://help.app.example/hc/ja/sections/900000174923")
    }
    // endregion

    // region Companion
    companion object {
        // region Build Intent
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginHelpActivity::class.java)
        }
        // endregion
    }
    // endregion
}
