/*
 * Turns the app bar's scroll offset into a collapse fraction and uses it to fade blurred pager
 * images in and title views in or out. Init passes this listener to binding.D and caps the title
 * width. Each changed offset updates the shared fraction and posts rendering to the main looper.
 * updateTitle sets the text and re-renders at the current fraction.
 */
package jp.co.cymefen.presentation.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.material.appbar.AppBarLayout

import hc.k4_2

import jp.co.cymefen.presentation.adapter.pager.BlurImagePagerAdapter

import nc.q0_2
import nc.v1_2

import kotlin.math.abs

class NewModelCourseDetailBehavior(
    private val context: Context,
    private val binding: k4_2
) : AppBarLayout.g_2 {

    private var appbarExpandedPercentage: Float = 0f
    /**
     * Cached on the first callback that reports a non-zero totalScrollRange; until then it stays 0
     * and is read again on each callback.
     */
    private var appbarMaxScrollRange = 0

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    var appbarOffset = 0f

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    init {
        binding.D.d(this)
        setupTitleTextView()
    }

    // Blur images fade in over the second half of the collapse range.
    private fun renderBackgroundImageView() {
        ((binding.I.adapter as? BlurImagePagerAdapter) ?: return).apply {
            setBlurImagesAlpha(
                if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE else 0f
            )
        }
    }

    private fun renderTitleTextView() {
        binding.C.visibility =
            if (appbarExpandedPercentage == 1f) View.VISIBLE else View.INVISIBLE

        // K fades out as the blur fades in: at fraction 0.75 both alphas are 0.5, and K stays
        // fully opaque below 0.5.
        binding.K.alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) 1 - (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE else 1f
    }

    private fun setupTitleTextView() {
        val screenWidth = v1_2.a.e(context).x
        binding.C.maxWidth = screenWidth - q0_2.a.a(context, 168)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout?.totalScrollRange ?: 0
        }

        // Redraws only when the absolute offset actually changed.
        if (appbarOffset != abs(verticalOffset).toFloat()) {
            appbarOffset = kotlin.math.abs(verticalOffset).toFloat()
            appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange

            mainHandler.post {
                renderBackgroundImageView()
                renderTitleTextView()
            }
        }
    }

    fun updateTitle(title: String) {
        binding.C.text = title
        binding.C.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE
        // Re-renders so C's visibility and K's alpha follow the current fraction.
        renderTitleTextView()
    }
}
