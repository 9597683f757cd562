/*
 * Shows a refreshable list of recommendation items from HomeViewModel and turns the view model's
 * events into activity launches. onCreateView inflates the binding, bindView wires up the list,
 * and subscribeUi then observes uiState and events through the view lifecycle owner. Reloads come
 * from pull-to-refresh and from onUserVisibleResume. The binding exists only between onCreateView
 * and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerListBinding
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.view.activity.CampaignListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.RecommendAdapter
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.viewholder.CarouselBannerViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds
import app.viewmodel.HomeViewModel

class RecommendFragment : Hilt_RecommendFragment(), IScrollableFragment {

    /**
     * Must be assigned before openUrl runs; reading it unassigned throws
     * UninitializedPropertyAccessException inside the coroutine.
     */
    lateinit var internalUrlUseCase: NotificationUrlRouter

    private val viewModel: HomeViewModel by viewModels()
    private var _binding: RecyclerListBinding? = null
    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: RecommendAdapter

    private fun bindView() = with(binding.list) {
        adapter = RecommendAdapter(requireContext())
        // With no item animator, submitList updates are applied without change animations.
        rawRecyclerView.itemAnimator = null
        setEmptyTexts(ResourceIds.recommendEmptyTitle, ResourceIds.recommendEmptyMessage)
        rawRecyclerViewAdapter = adapter
        // Registered after rawRecyclerViewAdapter is set so the adapter it hangs on is the one just
        // set; with no adapter the safe call skips the observer.
        rawRecyclerView.adapter?.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.list.rawRecyclerView, true))
        // Carousel banners animate only while attached to the window, so a banner scrolled off
        // screen stops and restarts when it comes back.
        rawRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val viewHolder: RecyclerView.ViewHolder =
                    rawRecyclerView.getChildViewHolder(view)
                if (viewHolder is CarouselBannerViewHolder) {
                    viewHolder.startAnimationIfStopped()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val viewHolder: RecyclerView.ViewHolder =
                    rawRecyclerView.getChildViewHolder(view)
                if (viewHolder is CarouselBannerViewHolder) {
                    viewHolder.stopAnimationIfStarted()
                }
            }
        })
        // A pull-to-refresh reloads through the same view model call used on visible resume.
        setOnRefreshListener {
            viewModel.load()
        }
    }

    private fun subscribeUi() {
        // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView nulls the
        // binding it reads.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.list.handleUiState(state.isLoading, true, state.throwable, false) {
                (binding.list.rawRecyclerView.layoutManager as? LinearLayoutManager)?.let {
                    // The prefetch count follows the item count, e.g. 6 items gives a prefetch of
                    // 6. The as? cast skips this step when the layout manager is not a
                    // LinearLayoutManager.
                    it.initialPrefetchItemCount = state.items.size
                }
                adapter.submitList(state.items)
            }
        }

        viewModel.events.observe(viewLifecycleOwner) {
            // Each event type maps to one navigation action; the two web cases differ in whether
            // the URL comes from a section item or from the event itself.
            when (it) {
                is HomeViewModel.HomeEvent.OpenCampaignList -> openCampaignList()
                is HomeViewModel.HomeEvent.OpenFurusato -> openFurusato(it.furusatoSectionItem.url)
                is HomeViewModel.HomeEvent.OpenFurusatoHome -> openFurusatoHome()
                is HomeViewModel.HomeEvent.OpenUrl -> openUrl(it.url)
                is HomeViewModel.HomeEvent.OpenWebView -> openWebView(it.url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Gives the adapter the live RecyclerView so it can pause per-item work; onResume passes the
     * same view back.
     */
    override fun onPause() {
        super.onPause()
        adapter.onPause(binding.list.rawRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume(binding.list.rawRecyclerView)
    }

    /**
     * This reloads every time the fragment becomes visible to the user, not only on first
     * creation.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.load()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    private fun openFurusato(url: String) {
        startActivity(
            WebViewActivity.createIntent(
                requireActivity(), url
            )
        )
    }

    private fun openFurusatoHome() {
        startActivity(
            WebViewActivity.createIntent(
                requireContext(),
                "https://portal.example?utm_source=app&utm_medium=app&utm_campaign=home_furusato_section"
            )
        )
    }

    private fun openCampaignList() {
        startActivity(CampaignListActivity.createIntent(requireContext()))
    }

    private fun openUrl(url: String) {
        // Any exception from the URL handler reaches this handler and is shown as a toast. The
        // coroutine is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
        }) {
            internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
        }
    }

    private fun openWebView(url: String) {
        startActivity(WebViewActivity.createIntent(requireActivity(), url))
    }

    companion object {
        /**
         * The factory takes no arguments, so the new fragment carries no bundle.
         */
        fun createInstance(): Fragment {
            return RecommendFragment()
        }
    }
}
