/*
 * Runs a looping, self-advancing banner carousel in a ViewPager2, with neighbour pages peeking in
 * and a tab indicator. The init block sets up paging and the loop jumps once. render installs a
 * new adapter only when the banner list changes, then starts a timer and wires touch handling.
 * disposable holds the pending RxJava timer that advances one page. Touches and the adapter's
 * onTouchDown cancel it, and a release schedules new advances. mediator links the indicator and is
 * replaced on each new render.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.CarouselBannerBinding

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import d6.dpToPx
import d6.setupPager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.presentation.adapter.pager.CarouselBannerPagerAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class CarouselBannerViewHolder(parent: ViewGroup) : BindingHolder<CarouselBannerBinding>(parent, R.layout.carousel_banner) {

    private var disposable: Disposable? = null
    private var banners: List<BrazeBanner>? = null
    private var mediator: TabLayoutMediator? = null

    init {
        // Keeps one page laid out on each side so the peeking neighbours are drawn.
        binding.pager.offscreenPageLimit = 1

        val nextItemVisibleWidthPx = 16.dpToPx
        val currentItemHorizontalMarginPx = 32.dpToPx
        // Each page is shifted back by its offset times 16 dp + 2 × 32 dp = 80 dp in pixels, which
        // pulls the neighbours toward the centre page. MarginPageTransformer adds a further 16 px
        // between pages.
        val pageTranslationX = nextItemVisibleWidthPx + currentItemHorizontalMarginPx * 2

        binding.pager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(16))
            addTransformer { page, position -> page.translationX = -position * pageTranslationX }
        })

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var realPosition = -1
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val pagerAdapter = binding.pager.adapter as? CarouselBannerPagerAdapter
                pagerAdapter?.onPageSelected(position)

                val size = binding.pager.adapter?.itemCount ?: 0
                // Landing on position 1 schedules a jump to size - 3, and landing on size - 2
                // schedules a jump to 2. With 7 items, reaching 1 jumps to 4 and reaching 5 jumps
                // to 2.
                if (position == 1) realPosition = (size - 3)
                else if (position == size - 2) realPosition = 2
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The jump waits until the scroll is idle or settling and is done without
                // animation. Resetting to -1 stops it repeating.
                if ((state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_SETTLING) && realPosition >= 0) {
                    binding.pager.setCurrentItem(realPosition, false)
                    realPosition = -1
                }
            }
        })

        binding.pager.setupPager()
    }

    /**
     * One-shot timer: it cancels any pending timer, then after the given seconds advances one page
     * on the main thread and runs action, which callers use to chain a further advance. disposable
     * is not cleared when the timer fires.
     */
    private fun startAnimation(seconds: Long, action: (() -> Unit)? = null) {
        disposable?.dispose()
        disposable = Observable.timer(seconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.pager.currentItem = binding.pager.currentItem + 1
                action?.invoke()
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun render(banners: List<BrazeBanner>, onClickBanner: (banner: BrazeBanner) -> Unit) {
        // List equality compares contents, so re-rendering equal banners keeps the current
        // adapter, page and timer.
        if (this.banners == banners) return
        this.banners = banners

        disposable?.dispose()
        binding.pager.adapter = CarouselBannerPagerAdapter(
            banners = banners,
            onBannerClick = { onClickBanner(it) },
            onTouchDown = { stopAnimationIfStarted() }
        )
        // Starts at position 2, the index the loop jumps back to from the far end.
        binding.pager.setCurrentItem(2, false)

        startAnimation(5)
        // The ViewPager2's first child is its inner RecyclerView. Down and move cancel a running
        // timer, while up and cancel schedule an advance after 10 seconds followed by one more
        // after 5. Returning false leaves swiping to the pager.
        binding.pager.getChildAt(0).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (disposable?.isDisposed == true) return@setOnTouchListener false
                    stopAnimationIfStarted()
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    startAnimation(10) { startAnimation(5) }
                }
            }
            return@setOnTouchListener false
        }

        // The old mediator is detached first so the indicator is linked to the pager only once.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.indicator, binding.pager) { tab, _ ->
            // No settings needed.
        }.apply { attach() }
    }

    /**
     * startAnimation never clears disposable. This therefore starts a timer only while disposable
     * is null: before any timer was made, or after stopAnimationIfStarted cleared it.
     */
    fun startAnimationIfStopped() {
        if (disposable != null) return
        startAnimation(5)
    }

    /**
     * Only a live timer is disposed and cleared; one that has already fired is left in place.
     */
    fun stopAnimationIfStarted() {
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
            disposable = null
        }
    }
}
