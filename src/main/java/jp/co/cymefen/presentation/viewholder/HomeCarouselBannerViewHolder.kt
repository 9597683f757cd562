/*
 * Runs an auto-advancing, looping banner carousel on a ViewPager2 with tab indicators. The init
 * block sets the page spacing and a page-change callback that jumps silently from the edge pages
 * to matching inner pages, so swiping appears endless. render installs a new adapter, starts at
 * page 2 and schedules a repeating timer that advances one page every five seconds. Touch events
 * and adapter scroll callbacks stop that timer, and releasing a touch waits ten seconds before
 * resuming. The disposable field is the single source of truth for whether auto-advance is
 * running.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import fd.dpToPx
import fd.setupCarouselPager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.presentation.adapter.pager.CarouselBannerPagerAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import mc.R
import qc.HomeCarouselBannerBinding
import java.util.concurrent.TimeUnit

class HomeCarouselBannerViewHolder(
    parent: ViewGroup
) : BindingHolder<HomeCarouselBannerBinding>(parent, R.layout.home_carousel_banner) {

    /**
     * Last list rendered, compared structurally so rebinding equal data keeps the current page and
     * timer.
     */
    private var banners: List<BrazeBanner>? = null
    /**
     * Handle of the pending auto-advance timer, or null once stopped through
     * stopAnimationIfStarted.
     */
    private var disposable: Disposable? = null
    private var mediator: TabLayoutMediator? = null

    init {
        binding.viewPager.offscreenPageLimit = 1
        val smallGap = dpToPx(16)
        val largeGap = dpToPx(32)
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(16))
        // Each page is shifted toward the centre by its offset. For example, at position 1 the
        // shift is -(2*32dp + 16dp) = -80dp in pixels, so neighbouring pages peek in at the sides.
        compositePageTransformer.addTransformer { page, position ->
            page.translationX = -(position * (largeGap * 2 + smallGap))
        }
        binding.viewPager.setPageTransformer(compositePageTransformer)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Target page for a silent jump, or -1 when none is pending.
            private var realPosition = -1
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The jump waits until the swipe settles or stops, so it does not interrupt a drag
                // in progress.
                if ((state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_SETTLING) && realPosition >= 0) {
                    binding.viewPager.setCurrentItem(realPosition, false)
                    realPosition = -1
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (binding.viewPager.adapter as? CarouselBannerPagerAdapter)?.onPageSelected(position)
                // Near either end, remember the matching page on the other side to loop the carousel
                val itemCount = binding.viewPager.adapter?.itemCount ?: 0
                // With 7 items, landing on 1 queues a jump to 4, and landing on 5 queues a jump to
                // 2.
                if (position == 1) {
                    realPosition = itemCount - 3
                } else if (position == itemCount - 2) {
                    realPosition = 2
                }
            }
        })
        binding.viewPager.setupCarouselPager()
    }

    private fun startAnimation(
        delaySeconds: Long,
        action: (() -> Unit)? = null
    ) {
        disposable?.dispose()
        // Disposing first keeps at most one timer alive. Each tick advances one animated page,
        // then either runs action once or reschedules itself with the same delay.
        disposable = Observable.timer(delaySeconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                if (action != null) action() else startAnimation(delaySeconds)
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun render(
        banners: List<BrazeBanner>,
        onClickBanner: (BrazeBanner) -> Unit
    ) {
        // Equal data skips the rebuild entirely, including resetting the page and timer below.
        if (this.banners == banners) return
        this.banners = banners
        disposable?.dispose()
        val carouselBannerPageAdapter = CarouselBannerPagerAdapter(
            banners = banners,
            onClickBanner = onClickBanner,
            onPageScrollStarted = {
                stopAnimationIfStarted()
            }
        )
        binding.viewPager.adapter = carouselBannerPageAdapter
        // Page 2 is also where the loop lands from itemCount - 2, so the carousel opens on a page
        // the loop returns to.
        binding.viewPager.setCurrentItem(2, false)
        startAnimation(5)
        // Child 0 of a ViewPager2 is its inner RecyclerView, which receives the swipe touches.
        binding.viewPager.getChildAt(0).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (disposable?.isDisposed != true) stopAnimationIfStarted()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (disposable?.isDisposed != true) stopAnimationIfStarted()
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // After release, wait ten seconds for the first advance, then hand over to the
                    // regular five-second loop.
                    startAnimation(10) {
                        startAnimation(5)
                    }
                    return@setOnTouchListener false
                }
            }
            false
        }
        // The previous mediator is detached so the tabs follow only the adapter just installed.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.also { it.attach() }
    }

    fun startAnimationIfStopped() {
        // A null or disposed disposable is treated as stopped; stopAnimationIfStarted clears it to null.
        if (disposable?.isDisposed == false) return
        startAnimation(5)
    }

    fun stopAnimationIfStarted() {
        val disposable = disposable ?: return
        if (disposable.isDisposed) return
        disposable.dispose()
        this.disposable = null
    }

}
