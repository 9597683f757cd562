/*
 * Shows a support project's web page in a WebView placed inside a nested scroll view.
 * createInstance stores the project in the arguments. onViewCreated then configures the WebView,
 * installs a client that keeps every link tap out of this WebView, sets up cookies and loads the
 * project URL, in that order. Scrolling to the top moves the outer scroll view, and the WebView is
 * destroyed together with the view.
 */
package jp.co.cymefen.view.fragment

import app.ui.binding.WebViewBinding
import app.extension.requireSerializable
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import webview.WebViewCookieManager
import webview.WebViewHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.activity.WebViewActivity

@AndroidEntryPoint
class SupportOverviewFragment : Hilt_SupportOverviewFragment(), IScrollableFragment {
    companion object {
        const val PROJECT = "project"

        fun createInstance(project: SupportProject): Fragment {
            val bundle = Bundle()
            bundle.putSerializable(PROJECT, project)
            val fragment = SupportOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: WebViewBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var webViewCookieManager: WebViewCookieManager
    /**
     * Read lazily on first use, so the arguments must be in place before onViewCreated calls
     * bindView.
     */
    private val project: SupportProject by lazy { requireArguments().requireSerializable(PROJECT) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(project)
    }

    override fun scrollToTop() {
        // The outer scroll view holds the scroll position, not the WebView, which also has its
        // vertical scroll bar turned off in bindView.
        binding.nestedScrollView.scrollTo(0, 0)
    }

    override fun onDestroyView() {
        // Destroyed before _binding is cleared, because the WebView can only be reached through
        // the binding.
        binding.webView.destroy()
        super.onDestroyView()
        // Cleared in onDestroyView, so the binding does not outlive the view it belongs to.
        _binding = null
    }

    private fun bindView(project: SupportProject) {
        binding.webView.isVerticalScrollBarEnabled = false
        WebViewHelper.setUp(binding.webView)
        // setUpForUrl is given the same URL that loadUrl opens at the end of this method.
        WebViewHelper.setUpForUrl(project.makeAppWevViewUrl(), binding.webView)

        // http:// のリンクは AppSettingsLauncher で開き、それ以外はアプリ内ブラウザで開く
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String?) {
                // Answering the authentication challenge is left to WebViewHelper, which gets the
                // handler and the requesting host.
                WebViewHelper.handleHttpAuthRequest(handler, host)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request or URL opens nothing, but the tap is still consumed by the return
                // below.
                request?.url?.toString()?.let {
                    if (it.startsWith("http://")) {
                        AppSettingsLauncher.openUrlExternally(requireContext(), it)
                    } else {
                        startActivity(WebViewActivity.createIntent(requireContext(), it))
                    }
                }
                // Returning true for every URL keeps this WebView on its first page; navigation
                // only happens through the external launcher or WebViewActivity.
                return true
            }
        }

        // Cookies are set up before loadUrl so that the first page request can already carry them.
        webViewCookieManager.setupCookies()

        binding.webView.loadUrl(project.makeAppWevViewUrl())
    }
}
