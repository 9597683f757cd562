/*
 * Shows a model course's feature page in a WebView wrapped in a scroll view, using the
 * NewModelCourseDetailViewModel shared with the host activity. bindView configures the WebView
 * with the stored app token and user id, sends every link tap out of the WebView, and installs a
 * scroll listener. That listener sends a halfway and a full-scroll tracking event at most once
 * each per fragment instance. subscribeUi then observes featureUiState, loads the URL when it
 * differs from the page shown, and switches between the WebView and the empty view depending on
 * whether a URL is present.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.FragmentNewModelCourseFeatureBinding
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.analytics.Tracker
import jp.co.cymefen.presentation.viewmodel.NewModelCourseDetailViewModel
import jp.co.cymefen.util.Navigator
import jp.co.cymefen.util.WebViewHelper

class NewModelCourseFeatureFragment: Hilt_NewModelCourseFeatureFragment(), IScrollableFragment {

    companion object {
        fun createInstance(): Fragment {
            val fragment = NewModelCourseFeatureFragment()
            return fragment
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(NewModelCourseDetailViewModel::class.java)
    }

    private val tracker by lazy {
        Tracker.get(requireContext())
    }

    private lateinit var binding: FragmentNewModelCourseFeatureBinding

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * These flags are set when the matching event is sent and are never reset. Because they are
     * fields of the fragment rather than the view, a recreated view does not send either event
     * again.
     */
    private var isAlreadySendFullScrollEvent = false
    private var isAlreadySendHalfScrollEvent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewModelCourseFeatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        binding.webview.isVerticalScrollBarEnabled = false
        WebViewHelper.setup(binding.webview, preferenceRepo.getAppToken(), preferenceRepo.getUserId())
        binding.webview.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return true
                if (url.startsWith("http://")) {
                    Navigator.openBrowser(requireContext(), url)
                } else {
                    startActivity(WebViewActivity.createIntent(requireContext(), url))
                }
                return true
            }

            // HTTP auth requests are cancelled, as this view supplies no credentials.
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                handler.cancel()
            }
        }

        // Sends a tracking event once the content is scrolled halfway and once fully
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val contentHeight = binding.scrollView.getChildAt(0).measuredHeight
            // This is how far the scroll view can scroll. For example, content 3000px tall in a
            // 1000px view gives 2000, so scrollY 1000 yields 50 percent and scrollY 2000 yields
            // 100.
            val heightDiff = contentHeight - binding.scrollView.height
            // Zero means the content exactly fits the view, and skipping it avoids dividing by
            // zero. Shorter content gives a negative difference and a non-positive percentage, so
            // no event is sent.
            if (heightDiff != 0) {
                val percentage = scrollY * 100 / heightDiff
                // Integer division reaches 100 only at the very bottom. A fling straight to the
                // bottom sends only the full event, because the else-branch that sends the half
                // event is not taken.
                if (percentage == 100) {
                    sendFullScrollEventIfNeeded()
                } else if (percentage >= 50) {
                    sendHalfScrollEventIfNeeded()
                }
            }
        })
        binding.emptyOrErrorView.setTexts(R.string.feature_info, R.string.added_when_info_gathered)
        binding.emptyOrErrorView.render(null)
    }

    private fun sendFullScrollEventIfNeeded() {
        if (isAlreadySendFullScrollEvent) return
        isAlreadySendFullScrollEvent = true
        tracker.sendEvent(viewModel.modelCourseId, "midokoro_full_scroll", true)
    }

    private fun sendHalfScrollEventIfNeeded() {
        if (isAlreadySendHalfScrollEvent) return
        isAlreadySendHalfScrollEvent = true
        tracker.sendEvent(viewModel.modelCourseId, "midokoro_half_scroll", true)
    }

    private fun subscribeUi() {
        viewModel.featureUiState.observe(viewLifecycleOwner, { uiState ->
            val currentUrl = uiState?.url
            // Comparing against the WebView's current URL stops a repeated state carrying the same
            // URL from reloading the page.
            if (currentUrl != null && binding.webview.url != currentUrl) {
                binding.webview.loadUrl(currentUrl)
            }
            // A null or empty URL shows the empty view and hides the WebView; any other URL does
            // the reverse.
            binding.emptyOrErrorView.visibility = if (currentUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.webview.visibility = if (currentUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
    }

    override fun scrollToTop() {
        // Scrolls the outer scroll view that holds the WebView back to its top.
        binding.scrollView.scrollTo(0, 0)
    }

}
