/*
 * Shows the store tab as a six-column grid whose content and one-off events come from
 * StoreViewModel. onCreateView inflates the binding, configures the list and starts observing.
 * Data is loaded each time the tab becomes visible to the user and on pull-to-refresh. Each UI
 * state either refills the adapter's sections or switches the list to its error view. Effects show
 * toasts, drive the refresh indicator or hide the Store badge on the parent HomeTabFragment, and
 * adapter callbacks open other activities or ask the view model to reload recommended products.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentStoreBinding
import W5.TooltipHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import d6.RecyclerViewUtils
import dagger.hilt.android.AndroidEntryPoint
import e6.FirebaseTracker
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.StoreAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.decoration.StoreGridItemDecoration
import jp.co.cymefen.presentation.activity.StoreCouponListActivity
import jp.co.cymefen.presentation.activity.StoreSearchActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.presentation.viewmodel.StoreViewModel

@AndroidEntryPoint
class StoreFragment : Hilt_StoreFragment(), IScrollableFragment {
    private lateinit var binding: FragmentStoreBinding
    internal val viewModel: StoreViewModel by viewModels()

    /**
     * Built lazily with requireContext, so it must first be touched while the fragment is
     * attached; setupRecyclerView is its first use. It is held by the fragment, so the same
     * instance is reattached whenever the view is recreated.
     */
    private val adapter: StoreAdapter by lazy {
        StoreAdapter(
            context = requireContext(),
            imageLoadWebViewListener = {
                startActivity(WebViewActivity.createIntent(requireActivity(), it))
            },
            registeredCouponButtonListener = {
                firebaseTracker.logEvent("x_view_home_store_coupon_click")
                startActivity(StoreCouponListActivity.createIntent(requireContext()))
            },
            reloadRecommendProductListener = {
                viewModel.reloadRecommendProduct()
            },
            storeSearchButtonListener = {
                startActivity(StoreSearchActivity.createIntent(requireContext()))
            },
        )
    }
    /**
     * Resolved on first use, which is the coupon-button callback, and by then the fragment is
     * attached.
     */
    internal val firebaseTracker by lazy { FirebaseTracker.getInstance(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store, container, false)

        // With no context the list is left unconfigured, but observers are still registered below.
        context?.let {
            setupRecyclerView(it)
        }

        // Observers are bound to viewLifecycleOwner, so they stop when this view is destroyed and
        // are added again on the next onCreateView.
        subscribeUi()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume pass the raw list to the adapter so it can act on the rows it currently
        // shows.
        adapter.onPause(binding.recyclerView.rawRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume(binding.recyclerView.rawRecyclerView)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Loading happens here rather than in onCreateView, so every return to the tab fetches
        // again.
        viewModel.load()
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState.error != null) {
                // Any open tooltip is dismissed before the error view replaces the list.
                TooltipHelper.dismiss(binding.root)
                binding.recyclerView.showEmptyOrErrorAdapter(uiState.error.throwable)
            } else {
                binding.recyclerView.showDefaultAdapter()
                // A state with neither error nor content switches back to the default adapter but
                // leaves its previous items unchanged.
                uiState.content?.let {
                    adapter.update(
                        it.hasStoreCoupon,
                        it.banners,
                        it.brazeStoreMiddleBanner,
                        it.recommendProductList,
                        it.storeArticleList,
                        it.limitedProductList,
                        it.outletProductList,
                        it.productCategoryList,
                        it.articleCategoryList,
                        it.brandList,
                    )
                }
            }
        }

        viewModel.uiEffect.observe(viewLifecycleOwner) { uiEffect ->
            when (uiEffect) {
                is StoreViewModel.UiEffect.ShowErrorToast -> {
                    showErrorToast(uiEffect.throwable)
                }
                is StoreViewModel.UiEffect.HideBadge -> {
                    // The early returns skip only this one effect; the badge is hidden only when
                    // the parent is a HomeTabFragment that is still added.
                    val fragment = (parentFragment as? HomeTabFragment) ?: return@observe
                    if (!fragment.isAdded) return@observe
                    fragment.goneNotificationBadge(HomeHomeTab.Store)
                }
                is StoreViewModel.UiEffect.StartRefresh -> {
                    binding.recyclerView.startRefresh(true)
                }
                is StoreViewModel.UiEffect.StopRefresh -> {
                    binding.recyclerView.stopRefresh()
                }
            }
        }
    }

    private fun setupRecyclerView(context: Context) {
        // Each row has six spans, so a span size of 6 fills a row, 3 fits two items per row and 2
        // fits three.
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position)
            }
        }
        binding.recyclerView.setGridLayoutManager(gridLayoutManager, R.drawable.grid_background)
        binding.recyclerView.setEmptyTexts(R.string.store_empty_title, R.string.store_empty_message)

        // With no item animator, adapter updates take effect without change animations.
        binding.recyclerView.rawRecyclerView.itemAnimator = null
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        // The decoration gets the same span count and lookup, so its spacing follows the grid's
        // real column layout.
        val dividerItemDecoration = StoreGridItemDecoration(gridLayoutManager.spanCount, gridLayoutManager.spanSizeLookup)
        binding.recyclerView.rawRecyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.setOnRefreshListener {
            val parentFragment = parentFragment
            // Before reloading, a parent HomeTabFragment that is still added may update its
            // subscription price-change view.
            if (parentFragment is HomeTabFragment && parentFragment.isAdded) {
                parentFragment.updateSubscriptionPriceChangeViewVisibilityIfNeeded()
            }
            viewModel.load()
        }
        binding.recyclerView.rawRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                // GridLayoutManager is a LinearLayoutManager, so this check holds for this grid.
                // The tooltip is dismissed as soon as the first visible item is no longer position
                // 0.
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstVisibleItemPosition != 0 && TooltipHelper.isShowing(binding.root)) {
                        TooltipHelper.dismiss(binding.root)
                    }
                }
            }
        })
        // Carousel banners animate only while their rows are attached to the window and stop when
        // they are scrolled off or recycled.
        binding.recyclerView.rawRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                (binding.recyclerView.rawRecyclerView.getChildViewHolder(view) as? CarouselBannerViewHolder)?.startAnimationIfStopped()
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                (binding.recyclerView.rawRecyclerView.getChildViewHolder(view) as? CarouselBannerViewHolder)?.stopAnimationIfStarted()
            }
        })

        RecyclerViewUtils.addBottomPadding(binding.recyclerView.rawRecyclerView, 56)
        // Turning off clipping lets rows draw through the added bottom padding, so the last item
        // can scroll clear of it.
        binding.recyclerView.rawRecyclerView.clipToPadding = false
    }

    override fun scrollToTop() {
        // Scrolls the wrapper back to the first item, as IScrollableFragment requires.
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        fun createInstance(): StoreFragment {
            return StoreFragment()
        }
    }
}
