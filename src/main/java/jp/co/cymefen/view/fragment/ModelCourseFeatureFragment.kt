/*
 * Shows a model course's feature page in a WebView inside a scroll container, or an empty view
 * when the course has no URL. It loads the URL from the feature state of the activity-scoped
 * course view model. Every link tap is sent away from the WebView itself. One-time analytics
 * events are logged when the reader scrolls halfway and all the way down. bindView runs before
 * subscribeUi, so the client and cookies are in place before the first load.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.WebPageBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.activity.WebViewActivity
import resources.R
import app.viewmodel.CourseViewModel
import webview.WebViewCookieManager
import webview.WebViewHelper

@AndroidEntryPoint
class ModelCourseFeatureFragment : Hilt_ModelCourseFeatureFragment(), IScrollableFragment {
    companion object {
        fun createInstance(): Fragment {
            return ModelCourseFeatureFragment()
        }
    }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var webViewCookieManager: WebViewCookieManager

    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(CourseViewModel::class.java) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }

    private var _binding: WebPageBinding2? = null
    private val binding: WebPageBinding2 get() = _binding!!

    /**
     * These flags are fields of the fragment, not the view, so each event is logged at most once
     * per fragment instance, even if the view is recreated.
     */
    private var isAlreadySendHalfScrollEvent = false
    private var isAlreadySendFullScrollEvent = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WebPageBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding is still set, before it is cleared below.
        binding.webView.destroy()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
    }

    override fun scrollToTop() {
        binding.scrollContainer.scrollTo(0, 0)
    }

    private fun bindView() {
        binding.webView.isVerticalScrollBarEnabled = false
        WebViewHelper.setUp(binding.webView)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler,
                host: String,
                realm: String?
            ) {
                WebViewHelper.handleHttpAuthRequest(handler, host)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true for every request, including a null one, stops the WebView from
                // navigating on its own. Links open either externally or in a new WebViewActivity.
                request?.url?.toString()?.let { url ->
                    // Plain http links are handed to the external launcher, everything else opens in-app
                    if (url.startsWith("http://")) {
                        AppSettingsLauncher.openUrlExternally(requireContext(), url)
                    } else {
                        startActivity(WebViewActivity.createIntent(requireContext(), url))
                    }
                }
                return true
            }
        }
        // Synced here, before subscribeUi can trigger the first loadUrl.
        webViewCookieManager.syncCookies()

        binding.scrollContainer.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollMax = binding.scrollContainer.getChildAt(0).measuredHeight - binding.scrollContainer.height
            if (scrollMax != 0) {
                // This is an integer percentage: with scrollMax 900, scrollY 450 gives 50 and
                // sends the half event, while 900 gives 100 and sends the full event. Only
                // positions the listener sees count, so a jump straight to the bottom logs the
                // full event without the half one.
                val scrollPercent = scrollY * 100 / scrollMax
                if (scrollPercent == 100) {
                    sendFullScrollEventIfNeeded()
                } else if (scrollPercent >= 50) {
                    sendHalfScrollEventIfNeeded()
                }
            }
        })

        binding.emptyView.setEmptyTexts(R.string.empty_model_course_feature_title, R.string.empty_model_course_message)
        binding.emptyView.render(null)
    }

    private fun sendHalfScrollEventIfNeeded() {
        if (isAlreadySendHalfScrollEvent) return
        isAlreadySendHalfScrollEvent = true
        firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "midokoro_half_scroll")
    }

    private fun sendFullScrollEventIfNeeded() {
        if (isAlreadySendFullScrollEvent) return
        isAlreadySendFullScrollEvent = true
        firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "midokoro_full_scroll")
    }

    private fun subscribeUi() {
        viewModel.featureStateView.observe(viewLifecycleOwner) { stateView ->
            val url = stateView?.url
            // Compared with the WebView's current URL, so repeat emissions of the same state do
            // not reload the page.
            if (url != null && binding.webView.url != url) {
                binding.webView.loadUrl(url)
            }
            binding.emptyView.isVisible = url.isNullOrEmpty()
            binding.webView.isGone = url.isNullOrEmpty()
        }
    }
}
