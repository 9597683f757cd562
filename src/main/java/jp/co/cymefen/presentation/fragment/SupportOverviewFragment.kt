/*
 * Shows a SupportProject's overview page in a WebView inside a scroll view, with the project taken
 * from the fragment arguments. bindView configures the WebView, installs a client that answers
 * HTTP auth through WebViewUtil and sends every link tap out of the embedded view, syncs cookies
 * and loads the project's URL. The WebView is destroyed both when a new view replaces an earlier
 * binding and in onDestroy.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentSupportOverviewBinding
import W5.UrlOpener
import W5.WebViewCookieManager
import W5.WebViewUtil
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
import d6.serializable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.activity.WebViewActivity

@AndroidEntryPoint
class SupportOverviewFragment : Hilt_SupportOverviewFragment(), IScrollableFragment {

    @Inject lateinit var webViewCookieManager: WebViewCookieManager

    private val project by lazy { requireArguments().serializable<SupportProject>(PROJECT) }

    private lateinit var binding: FragmentSupportOverviewBinding

    companion object {
        const val PROJECT = "project"

        fun createInstance(project: SupportProject): Fragment {
            val args = Bundle()
            args.putSerializable(PROJECT, project)

            return SupportOverviewFragment().apply { arguments = args }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When the view is recreated on the same instance, the old WebView is destroyed before its
        // binding is replaced and the reference lost.
        if (::binding.isInitialized) binding.webview.destroy()
        binding = FragmentSupportOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(project)
    }

    override fun onDestroy() {
        // The isInitialized check skips destroy when no view was ever created.
        if (::binding.isInitialized) binding.webview.destroy()
        super.onDestroy()
    }

    override fun scrollToTop() {
        binding.scrollView.scrollTo(0, 0)
    }

    private fun bindView(project: SupportProject) {
        binding.webview.setVerticalScrollBarEnabled(false)
        WebViewUtil.setup(binding.webview)
        WebViewUtil.load(project.makeAppWevViewUrl(), binding.webview)
        binding.webview.webViewClient = object : WebViewClient() {

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String?) {
                WebViewUtil.handleHttpAuth(handler, host)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.toString()?.let {
                    if (it.startsWith("http://")) {
                        UrlOpener.open(requireContext(), it)
                    } else {
                        startActivity(WebViewActivity.createIntent(requireContext(), it))
                    }
                }

                return true
            }
        }

        webViewCookieManager.sync()
        // This load runs after the client above is set and after the cookie sync, so link taps on
        // this page go through that client.
        binding.webview.loadUrl(project.makeAppWevViewUrl())
    }
}
