/*
 * Shows a single URL in a WebView that is inflated only when the fragment first becomes visible to
 * the user. Arguments set by createInstance give the URL and bottom margin, and bindView sets up
 * pull-to-refresh, the error view and the web view's client. The client's callbacks drive the
 * isError flag and the refreshing spinner, and they also keep the web view from navigating by
 * itself. onDestroyView destroys the web view and clears the reference, so the next view inflates
 * a new one.
 */
package jp.co.cymefen.presentation.fragment

import N5.F_2
import N5.N_2

import R5.R5_2

import W5.D_2
import W5.H0_2
import W5.I0_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import d6.e
import d6.o

import dagger.hilt.android.AndroidEntryPoint

import java.net.UnknownHostException

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.presentation.activity.WebViewActivity

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment(), IScrollableFragment {
    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var webViewCookieManager: H0_2

    private lateinit var binding: R5_2
    private var webView: WebView? = null
    private var isError: Boolean = false

    /**
     * A missing "url" argument yields an empty string, not an error.
     */
    private val url: String by lazy { requireArguments().getString("url") ?: "" }
    /**
     * getInt gives 0 when the key is absent; createInstance always puts it, defaulting to 16.
     */
    private val bottomMarginDp: Int by lazy { requireArguments().getInt("bottom_margin_dp") }

    private fun bindView() {
        binding.D.setColorSchemeResources(F_2.j0)
        // The spinner stays on until onPageCommitVisible or a retry through reload.
        binding.D.isRefreshing = true
        binding.D.setOnRefreshListener { reload() }

        binding.B.setTexts(getString(N_2.A8), N_2.B8)
        binding.B.setButton(N_2.wi, onClickListener = { reload() })
        binding.B.render(UnknownHostException())

        // Applies the bottom margin (dp) to the web view
        webView?.o(bottomMarginDp)

        webView?.verticalScrollBarEnabled = false

        webView?.apply {
            I0_2.c(this)
            I0_2.a(this@WebViewFragment.url, this)
        }

        // The webViewClient property is set when the fragment is constructed, so it is non-null by
        // the time bindView runs.
        webView?.webViewClient = webViewClient

        webViewCookieManager.a(url)
        webView?.loadUrl(url)
    }

    private fun reload() {
        // Clearing isError here means a retry shows the web view again once the page commits.
        isError = false
        binding.D.isRefreshing = true
        webView?.loadUrl(url)
    }

    private fun updateVisibility() {
        webView?.visibility = if (!isError) View.VISIBLE else View.GONE
        binding.B.visibility = if (isError) View.VISIBLE else View.GONE
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            binding.D.isRefreshing = false
            updateVisibility()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Errors on subresources are ignored; a null request counts as a main-frame error.
            if (request?.isForMainFrame == false) return
            isError = true
            updateVisibility()
            context?.e(N_2.A8)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.toString()?.let { url ->
                if (url.startsWith("http://")) {
                    D_2.j(requireContext(), url)
                } else {
                    startActivity(WebViewActivity.createIntent(requireContext(), url))
                }
            }
            return true
        }

        // super is not called; the handler is passed with the host to I0_2.b.
        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String?) {
            I0_2.b(handler, host)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = R5_2.b0(inflater, container, false)
        return binding.v()
    }

    override fun onDestroyView() {
        // Destroying before super and nulling the field lets onUserVisibleResume inflate a fresh
        // web view for the next view.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Only the first visible resume with no web view inflates through binding.E, and only when
        // its i() returns false.
        if (webView == null) {
            if (!binding.E.i()) {
                webView = binding.E.h()?.inflate() as? WebView
                bindView()
            }
        }
    }

    override fun scrollToTop() {
        // Scrolls binding.C, not the web view.
        binding.C.scrollTo(0, 0)
    }

    companion object {
        fun createInstance(url: String, bottomMarginDp: Int = 16): Fragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putInt("bottom_margin_dp", bottomMarginDp)
            }
        }
    }
}
