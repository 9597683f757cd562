/*
 * Routes an incoming deep link and closes itself. If HomeActivity is already in the
 * created-activity list and the host is not "home_open", the intent goes to openCustomUrlIfNeeded.
 * Otherwise a fresh HomeActivity is started with the same data URI.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.extension.getUrl
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.DeepLinkParser
import javax.inject.Inject

@AndroidEntryPoint
class DeepLinkHandlerActivity : Hilt_DeepLinkHandlerActivity() {

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // intent and the extracted URL may be null, and the parser is called either way.
        val customUrl = intent?.getUrl()
        val params = DeepLinkParser.parseUrlParams(customUrl)
        val host = params["host"]

        // Home already running: handle the link here unless it explicitly asks to open home
        if (CymefenBaseAppCompatActivity.createdActivityNameList.contains(HomeActivity::class.java.simpleName) && host != "home_open") {
            // finish runs in the callback, so this activity stays open until the URL handling
            // reports back.
            openCustomUrlIfNeeded(intent, internalUrlUseCase) { finish() }
        } else {
            val intent2 = Intent(this@DeepLinkHandlerActivity, HomeActivity::class.java)
            // Only the data URI is copied to the new intent; extras and flags of the original are
            // not.
            intent2.data = intent.data
            startActivity(intent2)
            finish()
        }
    }
}
