/*
 * Shows the store tab as a pull-to-refresh list laid out in a six-span grid, fed by a view model,
 * and sends taps to web pages, search, coupon screens or a URL handler. onCreateView inflates the
 * binding, then bindView sets up the list, buttons and listeners, and only after that does
 * subscribeUi start observing state and events with the view lifecycle. The binding exists only
 * between onCreateView and onDestroyView. onDestroyView also unregisters the scroll-to-top
 * observer, because the adapter outlives the view. Data loads whenever the tab becomes visible to
 * the user and on each pull-to-refresh.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.res.DimenIds
import app.res.ResourceIds
import app.ui.binding.PagedListBinding
import app.view.setBottomPaddingDp
import app.viewmodel.StoreViewModel2
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.activity.StoreCouponListActivity
import jp.co.cymefen.view.activity.StoreSearchActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.StoreAdapter
import jp.co.cymefen.view.adapter.recyclerview.decoration.StoreGridItemDecoration
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.viewholder.CarouselBannerViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoreFragment : Hilt_StoreFragment(), IScrollableFragment {
    private var _binding: PagedListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so any callback that can fire
     * outside that window must check _binding instead.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<StoreViewModel2>()
    /**
     * Built lazily on first access and kept for the fragment's whole life, so a recreated view
     * attaches the same adapter instance again.
     */
    private val adapter by lazy { StoreAdapter(requireContext()) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }
    /**
     * Holds exactly the observer that bindView registered, so onDestroyView can unregister it; it
     * is null whenever no view exists.
     */
    private var scrollToTopObserver: ScrollToTopAdapterDataObserver? = null

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    companion object {
        fun createInstance() = StoreFragment()
    }

    /**
     * Reselecting this tab in the bottom navigation sends the list back to its first item.
     */
    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        scrollToTop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PagedListBinding.inflate(inflater, container, false)
        // The adapter must be attached in bindView before subscribeUi can deliver the first list
        // to it.
        bindView()
        subscribeUi()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the long-lived adapter would keep notifying an observer that holds the
        // destroyed RecyclerView, and each new view would add one more observer.
        scrollToTopObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        adapter.onPause(binding.recyclerView.rawRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume(binding.recyclerView.rawRecyclerView)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads every time the fragment becomes user-visible, not just the first time.
        viewModel.load()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun bindView() {
        binding.cancelButton.setOnClickListener {
            firebaseTracker.logEvent("x_view_home_store_favorite_click")
            val uri = "https://shop.trailapp.example/favorites?utm_source=trailapp&utm_medium=app_home_store_tab&utm_campaign=favorite"
            startActivity(WebViewActivity.createIntent(requireContext(), uri))
        }
        binding.confirmButton.setOnClickListener {
            firebaseTracker.logEvent("x_view_home_store_cart_click")
            val uri = "https://shop.trailapp.example/cart?utm_source=trailapp&utm_medium=app_home_store_tab&utm_campaign=cart"
            startActivity(WebViewActivity.createIntent(requireContext(), uri))
        }

        // Each row has six spans, and adapter.getSpanSize decides each item's width: a size of 6
        // fills a row, and 3 puts two items side by side.
        val layoutManager = GridLayoutManager(requireContext(), 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
            }
        }
        binding.recyclerView.setGridLayoutManager(layoutManager, DimenIds.storeGridSpacing)
        binding.recyclerView.setEmptyTexts(ResourceIds.storeEmptyTitle, ResourceIds.storeEmptyMessage)
        binding.recyclerView.rawRecyclerView.itemAnimator = null
        binding.recyclerView.rawRecyclerView.setHasFixedSize(true)
        binding.recyclerView.rawRecyclerViewAdapter = adapter

        // Gets the same span count and lookup as the layout manager, so its spacing matches how
        // items are actually placed.
        val itemDecoration = StoreGridItemDecoration(layoutManager.spanCount, layoutManager.spanSizeLookup)
        binding.recyclerView.rawRecyclerView.addItemDecoration(itemDecoration)

        binding.recyclerView.setOnRefreshListener { viewModel.load() }

        binding.recyclerView.rawRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // GridLayoutManager extends LinearLayoutManager, so this check passes for the grid
                // set above. Any first visible position other than 0 hides an open keyboard,
                // including -1, which is returned when no item is visible.
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    if (firstVisibleItem != 0) {
                        if (KeyboardHelper.isShowing(binding.root)) {
                            KeyboardHelper.hideKeyboard(binding.root)
                        }
                    }
                }
            }
        })

        binding.recyclerView.rawRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Carousel banners restart their animation when they scroll back into view; other
                // view holder types are ignored.
                binding.recyclerView.rawRecyclerView.getChildViewHolder(view).let {
                    when (it) {
                        is CarouselBannerViewHolder -> it.startAnimationIfStopped()
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // Children may still detach after the view has been destroyed
                if (_binding != null) {
                    binding.recyclerView.rawRecyclerView.getChildViewHolder(view).let {
                        when (it) {
                            is CarouselBannerViewHolder -> it.stopAnimationIfStarted()
                        }
                    }
                }
            }
        })

        // Combined with clipToPadding = false, items scroll through the bottom padding instead of
        // being cut off at its edge.
        binding.recyclerView.rawRecyclerView.setBottomPaddingDp(56)
        binding.recyclerView.rawRecyclerView.clipToPadding = false

        // This runs after rawRecyclerViewAdapter is set, because before that adapter is null and the
        // safe call would skip registering the observer.
        scrollToTopObserver = ScrollToTopAdapterDataObserver(binding.recyclerView.rawRecyclerView, true)
            .also { binding.recyclerView.rawRecyclerView.adapter?.registerAdapterDataObserver(it) }
    }

    private fun subscribeUi() {
        viewModel.state.observe(viewLifecycleOwner) {
            // A null state is skipped, and the current list stays on screen.
            it ?: return@observe
            if (it.error != null) {
                KeyboardHelper.hideKeyboard(binding.root)
                // On error, the keyboard is closed and the error adapter takes over; the stored
                // list is left as it is until a later successful state.
                binding.recyclerView.showEmptyOrErrorAdapter(it.error.throwable)
            } else {
                // The default adapter has to be restored before submitList, otherwise a recovery
                // after an error would stay hidden behind the error view.
                binding.recyclerView.showDefaultAdapter()
                adapter.submitList(it.asList())
            }
        }
        viewModel.events.observe(viewLifecycleOwner) {
            // A new handler is built for each event but only the OpenUrl branch uses it, so an
            // exception from handleNotificationUrl shows a toast rather than escaping the
            // coroutine.
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, e -> showErrorToast(e) }
            when (it) {
                is StoreViewModel2.Event.ShowErrorToast -> showErrorToast(it.throwable)
                is StoreViewModel2.Event.StartRefresh -> binding.recyclerView.startRefresh(true)
                is StoreViewModel2.Event.StopRefresh -> binding.recyclerView.stopRefresh()
                is StoreViewModel2.Event.OpenStoreSearch -> startActivity(StoreSearchActivity.createIntent(requireContext()))
                is StoreViewModel2.Event.OpenStoreCouponList -> startActivity(StoreCouponListActivity.createIntent(requireContext()))
                is StoreViewModel2.Event.OpenUrl -> lifecycleScope.launch(coroutineExceptionHandler) {
                    internalUrlUseCase.handleNotificationUrl(requireActivity(), it.url)
                }
            }
        }
    }
}
