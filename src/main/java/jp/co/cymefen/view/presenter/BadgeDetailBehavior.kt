/*
 * Positions a toolbar title and fades the header views as the app bar collapses and the list
 * scrolls. onOffsetChanged records how far the app bar has collapsed and posts both render methods
 * to the main thread. The scroll listener counts list scroll only once the app bar has collapsed
 * fully. renderTitleTextView uses that count to slide the title up from just below the toolbar to
 * its vertical centre. The constructor registers both listeners and sets the title's text, width
 * limit and starting position.
 */
package jp.co.cymefen.view.presenter

import jp.co.cymefen.util.DensityUtils
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding6
import app.view.bindText
import com.google.android.material.appbar.AppBarLayout
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.util.DisplayHelper
import kotlin.math.abs

class BadgeDetailBehavior(private val binding: ListScreenBinding6, private val badge: Badge): AppBarLayout.OnOffsetChangedListener {

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5F
    }

    private val context = binding.root.context

    /**
     * Only a later assignment runs this setter and moves the toolbar below the status bar; the
     * initial value is stored directly, so no margin is applied at construction.
     */
    var statusBarHeight: Int = DisplayHelper.getStatusBarHeight()
        set(value) {
            field = value
            setupToolbarMarginTop()
        }

    /**
     * Standard 56dp toolbar height in pixels, used both as the title's start position and to
     * compute its centred position.
     */
    private val toolbarHeight = DensityUtils.dpToPx(56)

    /**
     * Absolute pixels the app bar has collapsed, 0 when fully expanded.
     */
    private var appbarOffset = 0f
    /**
     * Cached from the first offset callback; it stays 0, and is re-read, while totalScrollRange
     * reports 0.
     */
    private var appbarMaxScrollRange = 0
    /**
     * Despite its name, this is the fraction collapsed: offset 150 of range 300 gives 0.5, and a
     * fully collapsed bar gives 1.
     */
    private var appbarExpandedPercentage = 0f

    /**
     * Pixels the list has scrolled since the app bar fully collapsed; the title's y is derived
     * from it.
     */
    private var scrollY = 0

    private var textViewHeight = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    init {

        binding.appBar.addOnOffsetChangedListener(this)

        binding.recyclerList.addOnScrollListener(createOnScrollListener())

        setupTitleTextView()
    }

    private fun createOnScrollListener() = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // While the app bar is still collapsing, the title does not move, so the count
            // restarts at 0. After full collapse each dy adds up, and scrolling back can make it
            // negative.
            if (appbarOffset < appbarMaxScrollRange) {
                scrollY = 0
            } else {
                scrollY += dy
            }
            renderTitleTextView()
        }
    }

    /**
     * Caches the 20dp text height, which is used to centre the title in the toolbar.
     */
    private fun getTextViewHeight(): Int {
        if (textViewHeight != 0) return textViewHeight
        textViewHeight = DensityUtils.dpToPx(20f)
        return textViewHeight
    }

    private fun renderBadgeDetailTextView() {
        var alpha = 1f
        // Views stay opaque until the bar is half collapsed, then fade linearly: at 0.75 alpha is
        // 1 - 0.25/0.5 = 0.5, and at 1.0 it is 0.
        if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            alpha = 1f - (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
            binding.avatarImage.alpha = alpha
            binding.titleText.alpha = alpha
            binding.emptyText.alpha = alpha
        } else {
            binding.avatarImage.alpha = alpha
            binding.titleText.alpha = alpha
            binding.emptyText.alpha = alpha
        }
    }

    private fun renderTitleTextView() {
        binding.titleToolbarTextView.run {
            x = DensityUtils.dpToPx(72).toFloat()
            // Top offset that centres the 20dp text in the toolbar. At density 3 this is (168 -
            // 60) / 2 = 54.
            val center = (toolbarHeight - getTextViewHeight()) / 2
            // A negative count parks the title at the toolbar's bottom edge.
            if (scrollY < 0) {
                y = toolbarHeight.toFloat()
            } else {
                // The title rises one pixel per pixel scrolled but stops at the centre. At density
                // 3, scrollY 100 gives max(54, 68) = 68, and scrollY 200 gives 54.
                y = Math.max(center, toolbarHeight - scrollY).toFloat()
            }
        }
    }

    private fun setupTitleTextView() {
        val width = DisplayHelper.getDisplaySize(context).x
        // Leaves 168dp of the screen width free beside the title.
        binding.titleToolbarTextView.maxWidth = width - DensityUtils.dpToPx(168)
        updateTitleText()
        renderTitleTextView()
    }

    private fun setupToolbarMarginTop() {
        (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).run {
            topMargin = statusBarHeight
            binding.toolbar.layoutParams = this
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.totalScrollRange
        }
        // Work is done only on a real offset change. Rendering is posted so it runs after this
        // callback returns.
        if (appbarOffset != abs(verticalOffset).toFloat()) {
            appbarOffset = abs(verticalOffset).toFloat()
            appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
            mainHandler.post {
                renderTitleTextView()
                renderBadgeDetailTextView()
            }
        }
    }

    private fun updateTitleText() {
        val titleTextView = binding.titleToolbarTextView
        titleTextView.bindText(badge.name)
    }
}
