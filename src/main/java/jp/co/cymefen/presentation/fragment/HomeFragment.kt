/*
 * Shows the home feed as a paged list driven by HomeViewModel, and turns the view model's one-shot
 * effects into screen launches, tab switches or URL opening. bindView builds the adapter and wires
 * refresh, load-more and banner-animation listeners, then subscribeUi observes state and effects;
 * onCreateView must run them in that order because the state observer and the lifecycle callbacks
 * use the adapter. Loading is triggered from pull-to-refresh, paging, onResume when enough time
 * has passed and onUserVisibleResume. Support project updates posted on the event bus are passed
 * to the view model.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import d6.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import i6.SupportProjectUpdated
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentHomeBinding
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.CampaignListActivity
import jp.co.cymefen.presentation.activity.CrossSearchActivity
import jp.co.cymefen.presentation.activity.HomeActivity
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.JournalListActivity
import jp.co.cymefen.presentation.activity.ModelCourseDetailActivity
import jp.co.cymefen.presentation.activity.ModelCourseListActivity
import jp.co.cymefen.presentation.activity.SupportDetailActivity
import jp.co.cymefen.presentation.activity.SupportListActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.HomeAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.presentation.model.CrossSearchMode
import jp.co.cymefen.presentation.model.HomeTab
import jp.co.cymefen.presentation.view.PagingStatelessRecyclerView
import jp.co.cymefen.presentation.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.presentation.viewmodel.HomeViewModel

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), IScrollableFragment {
    private lateinit var binding: FragmentHomeBinding
    /**
     * Scoped to this fragment, so the view model outlives view re-creation while the fragment
     * itself stays.
     */
    private val viewModel by viewModels<HomeViewModel>()
    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    /**
     * Assigned in bindView; onPause, onResume and the state observer all read it, so touching it
     * before onCreateView would throw.
     */
    private lateinit var adapter: HomeAdapter

    private fun bindView() {
        val recyclerView = binding.recyclerView

        adapter = HomeAdapter(requireContext())

        // The bottom padding of 56 is paired with clipToPadding = false so rows can still scroll
        // into and draw over the padded strip instead of being cut off at its edge.
        ViewUtils.setBottomPadding(recyclerView.rawRecyclerView, 56)
        recyclerView.rawRecyclerView.clipToPadding = false
        // With no item animator, submitted list changes appear without change animations.
        recyclerView.rawRecyclerView.itemAnimator = null

        recyclerView.setEmptyTexts(
            R.string.blankActivityPostTitle,
            R.string.blankActivityPostMessage,
        )
        recyclerView.setRawRecyclerViewAdapter(adapter)
        // Registered only after the adapter is set, because the safe call skips registration when
        // the raw RecyclerView has no adapter yet.
        recyclerView.rawRecyclerView.adapter?.registerAdapterDataObserver(
            ScrollToTopAdapterDataObserver(
                binding.recyclerView.rawRecyclerView,
                true,
            ),
        )
        // Carousel banners start animating when their row is attached and stop when it is
        // detached, so banners scrolled off screen do not keep running; any other holder type
        // falls through the when and is ignored.
        recyclerView.rawRecyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    when (val viewHolder = recyclerView.rawRecyclerView.getChildViewHolder(view)) {
                        is CarouselBannerViewHolder -> viewHolder.startAnimationIfStopped()
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    when (val viewHolder = recyclerView.rawRecyclerView.getChildViewHolder(view)) {
                        is CarouselBannerViewHolder -> viewHolder.stopAnimationIfStarted()
                    }
                }
            },
        )
        recyclerView.setOnRefreshListener {
            // The parent is used only when it is a HomeTabFragment that is still added; otherwise
            // the update call is skipped and only the reload runs.
            val homeTabFragment = if (parentFragment is HomeTabFragment && parentFragment?.isAdded == true) {
                parentFragment as HomeTabFragment
            } else {
                null
            }
            homeTabFragment?.updateSubscriptionPriceChangeViewVisibilityIfNeeded()

            // Pull-to-refresh passes true, while onUserVisibleResume calls load with no argument.
            viewModel.load(true)
        }
        recyclerView.setOnLoadMoreListener {
            viewModel.loadMore()
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner ties the observers to the view, so a re-created view
        // registers fresh observers instead of stacking them.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.recyclerView.handleUiState(uiState.isLoading, uiState.pagingInfo.isInitPageIndex, uiState.error?.throwable, false) {
                adapter.submitList(uiState.items)
            }
        }
        // Each effect is handled in exactly one branch: most start an activity, and the rest
        // switch tabs or open a URL.
        viewModel.uiEffect.observe(viewLifecycleOwner) { uiEffect ->
            when (uiEffect) {
                is HomeViewModel.UiEffect.ErrorToast -> showErrorToast(uiEffect.throwable)
                is HomeViewModel.UiEffect.OpenModelCourseList -> startActivity(
                    ModelCourseListActivity.createIntentForRecommended(requireActivity(), viewModel.recommendedStrategy)
                )
                is HomeViewModel.UiEffect.OpenModelCourse -> startActivity(
                    ModelCourseDetailActivity.createIntent(requireActivity(), uiEffect.modelCourse, "home")
                )
                is HomeViewModel.UiEffect.OpenWebView -> startActivity(
                    WebViewActivity.createIntent(requireActivity(), uiEffect.url)
                )
                is HomeViewModel.UiEffect.OpenActivityList -> startActivity(
                    ActivityListActivity.createIntentForRecommended(requireActivity())
                )
                is HomeViewModel.UiEffect.OpenActivity -> startActivity(
                    ActivityDetailActivity.createIntent(requireActivity(), uiEffect.activity, "home_recommended_activity")
                )
                is HomeViewModel.UiEffect.OpenJournalSearch -> startActivity(
                    CrossSearchActivity.createIntent(requireActivity(), CrossSearchMode.JOURNAL.position)
                )
                is HomeViewModel.UiEffect.OpenJournal -> startActivity(
                    JournalDetailActivity.createIntent(requireContext(), uiEffect.journal, "home")
                )
                is HomeViewModel.UiEffect.OpenCymefenTravelJournalList -> startActivity(
                    JournalListActivity.createIntentForCymefenTravelGuide(requireContext())
                )
                is HomeViewModel.UiEffect.OpenSupportProjectList -> startActivity(
                    SupportListActivity.createIntent(requireContext())
                )
                is HomeViewModel.UiEffect.OpenSupportProject -> startActivity(
                    SupportDetailActivity.createIntent(requireActivity(), uiEffect.supportProject, "home")
                )
                is HomeViewModel.UiEffect.OpenCampaignList -> startActivity(
                    CampaignListActivity.createIntent(requireContext())
                )
                is HomeViewModel.UiEffect.OpenUrl -> disposables.add(
                    internalUrlUseCase.openUrl(requireActivity(), uiEffect.url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }) { throwable -> showErrorToast(throwable) }
                )
                is HomeViewModel.UiEffect.OpenHomeHomeTab -> {
                    (if (parentFragment is HomeTabFragment && parentFragment?.isAdded == true) parentFragment as HomeTabFragment else null)?.showTab(uiEffect.homeHomeTab)
                }
                is HomeViewModel.UiEffect.OpenSearchTab -> {
                    // Only when the bottom sheet is requested is the search tab given explore_type
                    // = activity_area; otherwise null is passed. If the host is not a
                    // HomeActivity, nothing happens.
                    val sharedScreenProperties = if (uiEffect.shouldOpenBottomSheet) {
                        mapOf("explore_type" to "activity_area")
                    } else {
                        null
                    }
                    (activity as? HomeActivity)?.showTab(HomeTab.Search, sharedScreenProperties)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        bindView()

        subscribeUi()
        subscribeBus()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume hand the raw RecyclerView to the adapter, so the adapter can act on the
        // rows currently bound.
        adapter.onPause(binding.recyclerView.rawRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the adapter resumes.
        viewModel.reloadIfPeriodOfTimeHasElapsed()
        adapter.onResume(binding.recyclerView.rawRecyclerView)
    }

    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)
        // Only SupportProjectUpdated is handled here; every other event reaches only the
        // superclass.
        if (event is SupportProjectUpdated) {
            viewModel.updateSupportProject(event.supportProject)
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // The load time is saved before load is called, on every user-visible resume.
        viewModel.saveHomeLoadedTime()
        viewModel.load()
    }

    override fun scrollToTop() {
        // IScrollableFragment entry point; it jumps the list to index 0.
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        /**
         * Takes no arguments and sets no bundle, so the fragment needs nothing passed in at
         * creation.
         */
        fun createInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
