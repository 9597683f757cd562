/*
 * Links the collapse of the model course detail header to its views: as the AppBarLayout scrolls,
 * onOffsetChanged turns the offset into a fraction of the total scroll range and posts a redraw to
 * the main looper. Over the second half of that range the pager's blur images fade in while the
 * large title fades out, and the toolbar title shows only at the fully scrolled end. updateTitle
 * changes the text and reapplies the same rule.
 */
package jp.co.cymefen.presentation.presenter

import R5.ModelCourseDetailBinding

import W5.DisplayUtils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.material.appbar.AppBarLayout

import d6.DpUtils

import jp.co.cymefen.presentation.adapter.pager.BlurImagePagerAdapter

class ModelCourseDetailBehavior(private val context: Context, private val binding: ModelCourseDetailBinding) :
    AppBarLayout.OnOffsetChangedListener {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Absolute offset in pixels from the last callback; a callback repeating the same offset is
     * ignored.
     */
    var appbarOffset: Float = 0f
    /**
     * Read from the first callback that reports a nonzero totalScrollRange, then kept.
     */
    private var appbarMaxScrollRange: Int = 0
    private var appbarExpandedPercentage: Float = 0f

    init {
        binding.appBarLayout.addOnOffsetChangedListener(this)

        setupTitleTextView()
    }

    private fun renderBackgroundImageView() {
        val adapter = binding.viewPager.adapter
        if (adapter is BlurImagePagerAdapter) {
            // Alpha stays 0 up to half the range, then rises linearly to 1: a fraction of 0.75
            // gives (0.75 - 0.5) / 0.5 = 0.5.
            adapter.setBlurImagesAlpha(
                if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
                    (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
                } else {
                    0f
                }
            )
        }
    }

    private fun renderTitleTextView() {
        binding.activityTitleToolbarTextView.visibility = if (appbarExpandedPercentage == 1f) View.VISIBLE else View.INVISIBLE
        // Mirrors the background alpha, so at 0.75 the title alpha is 0.5, and it reaches 0 when
        // the range is used up.
        binding.titleTextView.alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            1 - (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            1f
        }
    }

    private fun setupTitleTextView() {
        binding.activityTitleToolbarTextView.let {
            val screenSize = DisplayUtils.getScreenSize(context)
            // Caps the toolbar title at the screen width minus 168dp.
            it.maxWidth = screenSize.x - DpUtils.dp(168)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout?.totalScrollRange ?: 0
        }
        if (appbarOffset != kotlin.math.abs(verticalOffset).toFloat()) {
            appbarOffset = kotlin.math.abs(verticalOffset).toFloat()
            appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
            // Rendering is posted rather than done inline, so it runs on the main looper after the
            // current callback returns.
            mainHandler.post {
                renderBackgroundImageView()
                renderTitleTextView()
            }
        }
    }

    fun updateTitle(title: String) {
        binding.activityTitleToolbarTextView.text = title
        binding.activityTitleToolbarTextView.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE
        // The visibility set above is then replaced by renderTitleTextView, so the toolbar title
        // ends up visible only when the fraction is exactly 1.
        renderTitleTextView()
    }

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = .5f
    }
}
