/*
 * Turns each app bar offset into a fraction of the total scroll range from 0 to 1 and posts a
 * re-render on the main thread. The re-render cross-fades two things against each other: the pager
 * adapter's blur images and the alpha of menuReadSupport. pfrActivityDurationFormat is shown only
 * when the fraction is exactly 1. The constructor registers itself as the offset listener, and
 * updateTitle re-renders immediately.
 */
package jp.co.cymefen.view.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.ui.binding.TabPageBinding
import com.google.android.material.appbar.AppBarLayout
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.pager.BlurImagePagerAdapter
import jp.co.cymefen.util.DensityUtils
import kotlin.math.abs

/**
 * Drives the blurred background, tab row and title from how far the app bar has scrolled.
 * The binding's views, under its names: the image pager is its only ViewPager, the tab row its
 * plain TabLayout, and the title its first TextView.
 */
class ModelCourseDetailBehavior(private val context: Context, private val binding: TabPageBinding) : AppBarLayout.OnOffsetChangedListener {
    companion object {
        /**
         * The fraction at which the blur starts to appear and menuReadSupport starts to fade.
         */
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Taken from the first callback and kept from then on, not re-read on later layouts.
     */
    private var appbarMaxScrollRange = 0

    private var appbarExpandedPercentage = 0f
    /**
     * The last absolute offset in pixels, used to skip callbacks that report no change.
     */
    var appbarOffset = 0f

    init {
        binding.appBar.addOnOffsetChangedListener(this)
        setupTitleTextView()
    }

    private fun renderBackgroundImageView() {
        (binding.pfrActivityDurationFormatResource.adapter as? BlurImagePagerAdapter)?.let {
            // Blur fades in over the upper half of the expansion range
            val alpha = if (appbarExpandedPercentage < BACKGROUND_ALPHA_PERCENTAGE) 0f else (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
            // For example, a fraction of 0.75 gives (0.75 - 0.5) / 0.5 = 0.5; at 1 the blur is
            // fully opaque.
            it.setBlurImagesAlpha(alpha)
        }
    }

    private fun renderTitleTextView() {
        binding.pfrActivityDurationFormat.visibility = if (appbarExpandedPercentage == 1f) View.VISIBLE else View.INVISIBLE

        // This mirrors the blur: a fraction of 0.75 gives menuReadSupport an alpha of 0.5, and at
        // 1 it is fully transparent.
        val alpha = if (appbarExpandedPercentage <= BACKGROUND_ALPHA_PERCENTAGE) 1f else 1f - (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        binding.menuReadSupport.alpha = alpha
    }

    private fun setupTitleTextView() {
        val screenWidth = DisplayHelper.getDisplaySize(context).x
        val margin = DensityUtils.dpToPx(168)
        // For example, a 1080px-wide screen at density 3 loses 504px, leaving a maximum width of
        // 576px.
        binding.pfrActivityDurationFormat.maxWidth = screenWidth - margin
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout?.totalScrollRange ?: 0
        }

        // The offset is negative when collapsing, so abs is used; for example, a range of 600 and
        // an offset of -300 give a fraction of 0.5.
        if (appbarOffset == abs(offset).toFloat()) {
            return
        }

        appbarOffset = abs(offset).toFloat()
        appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange

        // The post defers drawing to a later turn of the main loop instead of running it inside
        // the layout callback.
        mainHandler.post {
            renderBackgroundImageView()
            renderTitleTextView()
        }
    }

    fun updateTitle(title: String) {
        binding.pfrActivityDurationFormat.text = title
        binding.pfrActivityDurationFormat.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE
        // The render call that follows sets visibility again from the scroll fraction, replacing
        // the blank check above.
        renderTitleTextView()
    }
}
