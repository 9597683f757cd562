package webview

import android.annotation.SuppressLint
import android.webkit.HttpAuthHandler
import android.webkit.WebView

/**
 * Sets up the app's web views for its web pages: scripts, page storage, pages that open a new
 * window and ask for the location (the screens answer both), and local files only for a local page.
 */
object WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    fun setUp(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            setGeolocationEnabled(true)
        }
    }

    fun setUpForUrl(url: String, webView: WebView) {
        webView.settings.allowFileAccess = url.startsWith("file://")
    }

    /** The app holds no credentials for any host, so a page's sign-in request is declined. */
    fun handleHttpAuthRequest(handler: HttpAuthHandler, host: String) {
        handler.cancel()
    }
}
