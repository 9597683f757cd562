/*
 * Runs an auto-advancing, looping banner carousel in a list row. init sets up the pager once, with
 * a translating transformer and a callback that jumps back into the looped range near either end.
 * render installs a new adapter only when the list changes, opens at page 2 and starts a timer.
 * Touching the pager stops the timer, and lifting the finger restarts it. The timer is held in
 * disposable, which startAnimation replaces and stopAnimationIfStarted clears.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import jp.co.cymefen.databinding.ListItemCarouselBannerBinding
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.view.adapter.pager.CarouselBannerPagerAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary
import jp.co.cymefen.util.DensityUtils.dpToPx
import app.view.disableNestedScrolling

class CarouselBannerViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemCarouselBannerBinding>(parent, ResourceIdsPrimary.list_item_carousel_banner, { ListItemCarouselBannerBinding.bind(it) }) {

    private var disposable: Disposable? = null
    // Kept so that render can return early when an equal list arrives, leaving the page, adapter
    // and timer as they are.
    private var banners: List<BrazeBanner>? = null
    private var mediator: TabLayoutMediator? = null

    init {
        binding.viewPager.offscreenPageLimit = 1
        val pagerMargin = dpToPx(16)
        val pagerOffsetX = dpToPx(32)
        CompositePageTransformer().run {
            addTransformer(MarginPageTransformer(16))
            addTransformer { page, position ->
                val diff = -((pagerOffsetX * 2) + pagerMargin) * position
                page.translationX = diff
            }
            binding.viewPager.setPageTransformer(this)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // A value of -1 means no jump is pending.
            private var realPosition = -1

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The jump runs without smooth scrolling once the scroll settles or stops, landing
                // on the twin page; resetting to -1 stops it from repeating.
                if ((state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_SETTLING) && realPosition >= 0) {
                    binding.viewPager.setCurrentItem(realPosition, false)
                    realPosition = -1
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (binding.viewPager.adapter as? CarouselBannerPagerAdapter)?.onPageSelected(position)
                // Example: with 7 pages, page 1 queues a jump to 4 and page 5 queues a jump to 2;
                // with 3 pages both cases are position 1, the first branch wins and it queues 0.
                val size = binding.viewPager.adapter?.itemCount ?: 0
                // Pages near both ends mirror the other end; remember where to jump once scrolling stops
                when (position) {
                    1 -> realPosition = size - 2 - 1
                    size - 2 -> realPosition = 2
                }
            }
        })
        binding.viewPager.disableNestedScrolling()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun render(banners: List<BrazeBanner>, onClickBanner: (BrazeBanner) -> Unit) {
        if (this.banners == banners) return
        this.banners = banners

        disposable?.dispose()
        binding.viewPager.adapter = CarouselBannerPagerAdapter(banners, onClickBanner) {
            stopAnimationIfStarted()
        }
        // Page 2 is where the end jump lands, so the carousel opens at the start of the looped
        // range.
        binding.viewPager.setCurrentItem(2, false)
        startAnimation(5)

        // Touches are watched on the pager's first child; returning false leaves them unconsumed,
        // so swiping still works.
        binding.viewPager.getChildAt(0).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_DOWN -> {
                    disposable.let {
                        if (it == null || !it.isDisposed) {
                            stopAnimationIfStarted()
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // After release, one tick comes at 10 seconds; it advances a page and then
                    // replaces itself with the regular 5-second timer.
                    startAnimation(10, action = {
                        startAnimation(5)
                    })
                }
            }
            false
        }

        // Empty tab configuration; the mediator only links indicator dots to pages. The previous
        // one is detached first so their callbacks do not pile up.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.also { it.attach() }
    }

    // Only a null disposable counts as stopped, which is the case before the first render or after
    // stopAnimationIfStarted.
    fun startAnimationIfStopped() {
        if (this.disposable != null) {
            return
        }
        startAnimation(5)
    }

    fun stopAnimationIfStarted() {
        val disposable = this.disposable ?: return
        if (disposable.isDisposed) return
        this.disposable?.dispose()
        this.disposable = null
    }

    private fun startAnimation(seconds: Long, action: (() -> Unit)? = null) {
        disposable?.dispose()
        // interval waits a full period before its first tick, and ticks are observed on the main
        // thread because they move the pager.
        disposable = Observable
            .interval(seconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                    action?.invoke()
                }
            })
    }
}
