/*
 * Shows the home feed as a paging list and turns the view model's one-shot events into navigation.
 * onCreateView inflates the binding, then bindView configures the list and its listeners, and
 * subscribeUi observes uiState and events. uiState updates pass through the list's handleUiState
 * and end in submitList on the adapter. Loading follows the lifecycle: onUserVisibleResume loads
 * the page, onResume asks for a reload when stale, and pull-to-refresh and load-more forward to
 * the view model.
 */
package jp.co.cymefen.view.fragment

import res.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.databinding.FragmentHomeBinding

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.CampaignListActivity
import jp.co.cymefen.view.activity.CrossSearchActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalListActivity
import jp.co.cymefen.view.activity.ModelCourseDetailActivity
import jp.co.cymefen.view.activity.ModelCourseListActivity
import jp.co.cymefen.view.activity.SupportDetailActivity
import jp.co.cymefen.view.activity.SupportListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.HomeAdapter
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.customview.PagingStatelessRecyclerView
import jp.co.cymefen.view.model.CrossSearchMode
import jp.co.cymefen.view.model.HomeTab
import jp.co.cymefen.view.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import app.view.setBottomPaddingDp

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), IScrollableFragment {
    /**
     * Holds the binding only while the view exists; onDestroyView sets it back to null so the
     * fragment keeps no reference to a destroyed view hierarchy.
     */
    private var _binding: FragmentHomeBinding? = null
    private val viewModel: HomeViewModel by viewModels()

    /**
     * Used only for OpenUrl events, where it routes the URL inside the lifecycle scope.
     */
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * Assigned in bindView, so the uiState observer, onResume and onPause all depend on
     * onCreateView having run first.
     */
    private lateinit var adapter: HomeAdapter

    companion object {
        fun createInstance() = HomeFragment()
    }

    /**
     * Must run before subscribeUi, because the uiState observer calls submitList on the adapter
     * created here.
     */
    private fun bindView() {
        binding.recyclerView.apply {
            this@HomeFragment.adapter = HomeAdapter(requireContext())

            // With clipToPadding off, items scroll through the 56dp bottom padding instead of
            // being clipped, and the last item can still come to rest above the bottom edge.
            rawRecyclerView.setBottomPaddingDp(56)
            rawRecyclerView.clipToPadding = false
            // With no item animator, list updates are applied without change animations.
            rawRecyclerView.itemAnimator = null
            setEmptyTexts(R.string.my_page_no_activity, R.string.my_page_no_activity_description)
            rawRecyclerViewAdapter = this@HomeFragment.adapter

            // Registered after the adapter is set, because rawRecyclerView.adapter is read here
            // and would still be null before rawRecyclerViewAdapter is set.
            rawRecyclerView.adapter?.registerAdapterDataObserver(
                ScrollToTopAdapterDataObserver(binding.recyclerView.rawRecyclerView, true)
            )

            // Carousel banners start animating when their view attaches and stop when it detaches.
            rawRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    (rawRecyclerView.getChildViewHolder(view) as? CarouselBannerViewHolder)?.startAnimationIfStopped()
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    (rawRecyclerView.getChildViewHolder(view) as? CarouselBannerViewHolder)?.stopAnimationIfStarted()
                }
            })

            setOnRefreshListener {
                // Calls the parent only when it is an added HomeTabFragment; in every case the
                // refresh goes on to reload the page.
                if (parentFragment is HomeTabFragment && parentFragment?.isAdded == true) {
                    (parentFragment as HomeTabFragment).updateSubscriptionPriceChangeViewVisibilityIfNeeded()
                }
                viewModel.loadPage(reload = true)
            }
            // Load-more calls reloadIfNeeded rather than loadPage, so the view model decides
            // whether another page is fetched.
            setOnLoadMoreListener { viewModel.reloadIfNeeded() }
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.recyclerView.let {
                // Passes the loading flag, whether paging is on its first page, and the error's
                // throwable, if any. The trailing lambda sets the prefetch count and submits the
                // items.
                it.handleUiState(
                    state.isLoading,
                    state.pagingInfo.isInitPageIndex,
                    state.error?.throwable,
                    false,
                ) {
                    (binding.recyclerView.rawRecyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        layoutManager.initialPrefetchItemCount = state.items?.size ?: 0
                    }

                    adapter.submitList(state.items)
                }
            }
        }

        // Each known event starts one screen or action; any other event type reaches the else
        // branch and is ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is HomeViewModel.UiEvent.ErrorToast -> {
                    showErrorToast(event.throwable)
                }

                is HomeViewModel.UiEvent.OpenModelCourseList -> {
                    // Passes firebaseParam as it stands in the view model when the event arrives.
                    startActivity(ModelCourseListActivity.createIntentForRecommended(requireActivity(), viewModel.firebaseParam))
                }

                is HomeViewModel.UiEvent.OpenModelCourse -> {
                    startActivity(ModelCourseDetailActivity.createIntent(requireActivity(), event.modelCourse, "home"))
                }

                is HomeViewModel.UiEvent.OpenWebView -> {
                    startActivity(WebViewActivity.createIntent(requireActivity(), event.url))
                }

                is HomeViewModel.UiEvent.OpenActivityList -> {
                    startActivity(ActivityListActivity.createIntentForRecommended(requireActivity()))
                }

                is HomeViewModel.UiEvent.OpenActivity -> {
                    startActivity(ActivityDetailActivity.createIntent(requireActivity(), event.activity, "home_recommended_activity"))
                }

                is HomeViewModel.UiEvent.OpenJournalSearch -> {
                    // Opens cross search at the position of the JOURNAL mode.
                    startActivity(CrossSearchActivity.createIntent(requireActivity(), CrossSearchMode.JOURNAL.position))
                }

                is HomeViewModel.UiEvent.OpenJournal -> {
                    startActivity(JournalDetailActivity.createIntent(requireContext(), event.journal, "home"))
                }

                is HomeViewModel.UiEvent.OpenCymefenTravelJournalList -> {
                    startActivity(JournalListActivity.createIntentForCymefenTravelGuide(requireContext()))
                }

                is HomeViewModel.UiEvent.OpenSupportProjectList -> {
                    startActivity(SupportListActivity.createIntent(requireContext()))
                }

                is HomeViewModel.UiEvent.OpenSupportProject -> {
                    startActivity(SupportDetailActivity.createIntent(requireActivity(), event.supportProject, "home"))
                }

                is HomeViewModel.UiEvent.OpenCampaignList -> {
                    startActivity(CampaignListActivity.createIntent(requireContext()))
                }

                is HomeViewModel.UiEvent.OpenUrl -> {
                    // The open runs in the fragment's lifecycle scope, and any failure is shown as
                    // a toast rather than thrown.
                    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> showErrorToast(throwable) }) {
                        internalUrlUseCase.handleNotificationUrl(requireActivity(), event.url)
                    }
                }

                is HomeViewModel.UiEvent.OpenSearchTab -> {
                    (activity as? HomeActivity)?.showTab(HomeTab.Search, mapOf("explore_type" to "keyword"))
                }

                else -> {}
            }
        }
    }

    /**
     * Inflation must come first, because bindView and subscribeUi both read binding, which fails
     * while _binding is null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        bindView()
        subscribeUi()
        subscribeBus()

        return binding.root
    }

    /**
     * Clearing after super keeps the view usable during the base class's teardown and drops it
     * once that is done.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The loaded time is marked before loadPage, so the page load starts after the timestamp has
     * been recorded.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.markHomeLoadedTime()
        viewModel.loadPage()
    }

    /**
     * Runs reloadIfStale, then lets the adapter resume against the current raw list.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reloadIfStale()
        adapter.onResume(binding.recyclerView.rawRecyclerView)
    }

    override fun onPause() {
        super.onPause()
        // Paired with adapter.onResume in onResume, and receives the same raw list.
        adapter.onPause(binding.recyclerView.rawRecyclerView)
    }

    /**
     * Scrolls to position 0 through the wrapper view instead of the raw list.
     */
    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
}
