/*
 * Animates the portal screen header from two scroll sources: AppBarLayout offsets set the
 * background image's alpha, and the NestedScrollView position moves the title up until it settles
 * in the toolbar. Construction loads the source image's bitmap into the background view and draws
 * the initial state, so sourceImageView must already hold a BitmapDrawable or the cast fails.
 */
package jp.co.cymefen.presentation.presenter

import R5.SanpoPortalBinding

import W5.DisplayUtils

import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper

import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout

import d6.DpUtils

import kotlin.math.max

import m6.ImageLoader

class SanpoPortalBehavior(private val binding: SanpoPortalBinding) : AppBarLayout.OnOffsetChangedListener,
    NestedScrollView.OnScrollChangeListener {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val toolbarHeight = DpUtils.dp(56)
    private var appbarOffset: Float = 0f
    private var appbarMaxScrollRange: Int = 0
    private var appbarExpandedPercentage: Float = 0f
    private var scrollY = 0
    private val dp72 = DpUtils.dp(72).toFloat()
    /**
     * Zero means not yet measured; getTextViewHeight fills it lazily from 20sp.
     */
    private var textViewHeight = 0

    //region Data Init
    private fun getTextViewHeight(): Int {
        if (textViewHeight != 0) return textViewHeight
        binding.root.context.let {
            textViewHeight = DisplayUtils.spToPx(it, 20f)
        }
        return textViewHeight
    }
    //endregion Data Init

    //region State Init
    init {
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.nestedScrollView.setOnScrollChangeListener(this)
        updateBlurBackgroundImage()
        renderBackgroundImageView()
        renderTitleTextView()
    }
    //endregion State Init

    private fun renderBackgroundImageView() {
        // Alpha is 0 until half the offset range, then rises linearly to 1 at its end, e.g. a
        // fraction of 0.6 gives 0.2.
        binding.backgroundImageView.alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            0f
        }
    }

    private fun renderTitleTextView() {
        binding.titleTextView.x = dp72
        // Top position that centres the text vertically within the toolbar.
        val fixedY = (toolbarHeight - getTextViewHeight()) / 2
        // Negative scroll values pin the title just below the toolbar.
        if (scrollY < 0) {
            binding.titleTextView.y = toolbarHeight.toFloat()
        } else {
            // The title starts just under the toolbar and rises one pixel for each pixel scrolled
            // until it stops at the centred position; with a 168px toolbar and 60px text, fixedY
            // is 54, so scrollY 50 gives 118 and scrollY 200 gives 54.
            binding.titleTextView.y = max(fixedY, toolbarHeight - scrollY).toFloat()
        }
    }

    private fun updateBlurBackgroundImage() {
        ImageLoader.with(binding.root.context)
            .asBitmap()
            .load((binding.sourceImageView.drawable as BitmapDrawable).bitmap)
            .into(binding.backgroundImageView)
    }

    /**
     * Only the background redraw is posted to the main looper; range capture and the repeat-offset
     * check work as in the model course detail header.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout?.totalScrollRange ?: 0
        }
        if (appbarOffset != kotlin.math.abs(verticalOffset).toFloat()) {
            appbarOffset = kotlin.math.abs(verticalOffset).toFloat()
            appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
            mainHandler.post {
                renderBackgroundImageView()
            }
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Stored for renderTitleTextView, which runs inline on each scroll change.
        this.scrollY = scrollY
        renderTitleTextView()
    }

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = .5f
    }
}
