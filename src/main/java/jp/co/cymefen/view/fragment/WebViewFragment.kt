/*
 * Shows the URL from its arguments in a WebView that is inflated lazily from a ViewStub. Inflation
 * happens the first time the fragment becomes user-visible after its view is created.
 * onUserVisibleResume then calls bindView, which sets up pull-to-refresh, the error view and the
 * WebView before loading the URL. The shared client clears the spinner when a page commits,
 * switches to the error view on main-frame failures through isError and updateVisibility, and
 * sends link taps to another activity or app instead of navigating in place. onDestroyView
 * destroys the WebView so the next view inflates a new one.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extension.showToast
import app.res.R
import app.view.setBottomMarginDp
import webview.WebViewCookieManager
import webview.WebViewHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.activity.PremiumBoostLpWebViewActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.customview.EmptyOrErrorView
import java.net.UnknownHostException

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment(), IScrollableFragment {

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var webViewCookieManager: WebViewCookieManager

    private val url: String by lazy {
        requireArguments().getString(ARG_URL) ?: ""
    }

    private val bottomMarginDp: Int by lazy {
        requireArguments().getInt(ARG_BOTTOM_MARGIN_DP)
    }

    /**
     * Set only by main-frame load errors and cleared only by reload. updateVisibility reads it to
     * show either the WebView or the error view.
     */
    private var isError: Boolean = false

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyOrErrorView: EmptyOrErrorView
    private lateinit var webViewViewStub: ViewStub
    private var webView: WebView? = null

    /**
     * One client per fragment instance; it captures the fragment so its callbacks can use
     * requireContext, startActivity and the bound views.
     */
    private val webViewClient = object : WebViewClient() {

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            // Stops the spinner started by bindView or reload once the new page is first drawn.
            swipeRefreshLayout.isRefreshing = false
            updateVisibility()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Failures of subresources such as images or scripts are ignored; only a failed main
            // document switches to the error view.
            if (request?.isForMainFrame == false) return
            // http:// の読み込みがブロックされた場合はエラー表示しない
            if (error?.description?.contains("net::ERR_CLEARTEXT_NOT_PERMITTED") == true) return
            isError = true
            updateVisibility()
            // This toast is shown on every main-frame error, in addition to the error view.
            context?.showToast(R.string.intro_end_msg_enquete_title)
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String?) {
            WebViewHelper.handleHttpAuthRequest(handler, host)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A request without a URL is consumed and nothing is loaded.
            val requestUrl = request?.url?.toString() ?: return true
            // Plain http links open outside the app through AppSettingsLauncher rather than in any
            // WebView.
            if (requestUrl.startsWith("http://")) {
                AppSettingsLauncher.openUrlExternally(requireContext(), requestUrl)
            } else {
                // Other links open in a new activity, the landing-page activity for matching URLs.
                // Returning true keeps this WebView on its current page.
                if (requestUrl.contains("cymefen.com/2025-spring-premium-campaign")) {
                    startActivity(PremiumBoostLpWebViewActivity.createIntent(requireContext(), requestUrl))
                } else {
                    startActivity(WebViewActivity.createIntent(requireContext(), requestUrl))
                }
            }
            return true
        }
    }

    override fun onDestroyView() {
        // Destroyed and nulled so that onUserVisibleResume inflates a fresh WebView into the next
        // view's stub.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        if (webView == null) {
            // A ViewStub is removed from its parent once inflated, so this check prevents a second
            // inflate on the same view.
            if (webViewViewStub.parent != null) {
                webView = webViewViewStub.inflate() as? WebView
                bindView()
            }
        }
    }

    override fun scrollToTop() {
        webView?.scrollTo(0, 0)
    }

    private fun bindView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_progress)
        // The spinner stays visible until onPageCommitVisible fires for the first load.
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener {
            reload()
        }

        emptyOrErrorView.setEmptyTexts(getString(R.string.intro_end_msg_enquete_title), R.string.intro_end_msg_enquete_failed)
        emptyOrErrorView.setButton(R.string.help_retry, { reload() })
        // Renders the error content once up front; whether it is shown is decided separately by
        // updateVisibility.
        emptyOrErrorView.render(UnknownHostException())

        // Pull-to-refresh works only at the very top of the page. For example, at scrollY 120 a
        // downward swipe scrolls the page instead of reloading.
        webView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            swipeRefreshLayout.isEnabled = scrollY == 0
        }

        webView?.setBottomMarginDp(bottomMarginDp)

        webView?.isVerticalScrollBarEnabled = false
        webView?.let {
            WebViewHelper.setUp(it)
            WebViewHelper.setUpForUrl(url, it)
        }
        webView?.webViewClient = webViewClient
        // Cookies are synced before the first load so that request carries them; reload does not
        // sync again.
        webViewCookieManager.syncCookies(url)
        webView?.loadUrl(url)
    }

    private fun reload() {
        // Only the flag is cleared here. Visibility changes when the next page commits or fails.
        isError = false
        swipeRefreshLayout.isRefreshing = true
        webView?.loadUrl(url)
    }

    private fun updateVisibility() {
        webView?.isVisible = !isError
        emptyOrErrorView.isVisible = isError
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyOrErrorView = view.findViewById(R.id.emptyOrErrorView)
        webViewViewStub = view.findViewById(R.id.webViewViewStub)

        return view
    }

    companion object {

        private const val ARG_URL = "url"
        private const val ARG_BOTTOM_MARGIN_DP = "bottom_margin_dp"

        /**
         * Values go into the arguments Bundle, which survives fragment recreation, unlike
         * constructor parameters. bottomMarginDp defaults to 0.
         */
        fun createInstance(url: String, bottomMarginDp: Int = 0): Fragment {
            val bundle = Bundle().apply {
                putString(ARG_URL, url)
                putInt(ARG_BOTTOM_MARGIN_DP, bottomMarginDp)
            }
            return WebViewFragment().apply {
                arguments = bundle
            }
        }
    }
}
