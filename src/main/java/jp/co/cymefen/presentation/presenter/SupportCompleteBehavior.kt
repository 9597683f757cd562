/*
 * Drives the header animation of the support-complete screen from two inputs: the AppBarLayout's
 * collapse offset and the NestedScrollView's scroll position. The offset becomes a collapse
 * fraction that fades the blurred background in and the subtitle out. The scroll position moves
 * the toolbar title vertically. Construction registers both listeners, renders the starting state
 * and loads the project's result cover with Picasso; once an image is shown, its bitmap is passed
 * to Blur for the blurred copy. All state sits in this object's fields, written by the two
 * callbacks and read by the render methods.
 */
package jp.co.cymefen.presentation.presenter

import N5.R

import R5.SupportCompleteBinding

import W5.ViewUtil

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import d6.Dp

import jp.co.cymefen.domain.entity.SupportProject

import m6.Blur

import kotlin.math.absoluteValue
import kotlin.math.max

class SupportCompleteBehavior(
    private val binding: SupportCompleteBinding,
    private val project: SupportProject
) : AppBarLayout.OnOffsetChangedListener,
    NestedScrollView.OnScrollChangeListener {
    private val context: Context = binding.root.context

    /**
     * Absolute app bar offset in pixels from the last callback, compared with each new offset to
     * skip repeats.
     */
    private var appbarOffset: Float = 0F
    private var appbarMaxScrollRange = 0
    /**
     * appbarOffset divided by the total scroll range: 0 when fully expanded, 1 when fully
     * collapsed.
     */
    private var appbarExpandedPercentage = 0F
    private var statusBarHeight = ViewUtil.display.statusBarHeight()
    private var textViewHeight = 0
    /**
     * Last vertical scroll of the NestedScrollView; it is negative during overscroll.
     */
    private var scrollY = 0
    private val toolbarHeight = Dp.dp(56)
    /**
     * URL of the last background load, so a later call with the same non-null URL does nothing.
     */
    private var currentBackgroundImageUrl: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    //region Init method

    init {
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.nestedScrollView.setOnScrollChangeListener(this)

        // Runs while appbarExpandedPercentage and scrollY are still 0, so the blur starts
        // invisible and the title starts at the toolbar height.
        renderBackgroundImageView()
        setupTitleTextView()
        updateBackgroundImage()
        binding.subtitleTextView.text = context.getString(R.string.support_complete_subtitle, project.title)
    }

    //endregion

    //region Private method

    private fun getTextViewHeight(): Int {
        if (textViewHeight != 0) {
            return textViewHeight
        }
        textViewHeight = ViewUtil.display.dpToPx(context = context, dp = 20F)
        return textViewHeight
    }

    private fun renderBackgroundImageView() {
        // The blur stays hidden for the first half of the collapse, then rises linearly: at 0.75
        // it is (0.75 - 0.5) / 0.5 = 0.5, and at 1 it reaches 1.
        val alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            val normalizedAlpha = (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / (1F - BACKGROUND_ALPHA_PERCENTAGE)
            normalizedAlpha
        } else {
            0F
        }
        binding.blurBackgroundImageView.alpha = alpha
    }

    /**
     * Manage placement of toolbar title
     */
    private fun renderTitleTextView() {
        binding.toolbarTitleTextView.x = Dp.dp(24 * 3).toFloat()

        // The title slides up with the scroll and stops once it is centred in the toolbar. For
        // example, with a toolbar of 150 and text of 50 px, y = max(50, 150 - scrollY), so a
        // scroll of 40 gives 110 and any scroll past 100 holds at 50.
        val heightToPlaceTitle = (toolbarHeight - getTextViewHeight()) / 2
        if (scrollY < 0) {
            // When overscroll then place the TextView below Appbar
            binding.toolbarTitleTextView.y = toolbarHeight.toFloat()
        } else {
            binding.toolbarTitleTextView.y =
                max(heightToPlaceTitle, toolbarHeight - scrollY).toFloat()
        }
    }

    private fun setupTitleTextView() {
        val x = ViewUtil.display.displaySize(context).x
        binding.toolbarTitleTextView.maxWidth = x - Dp.dp(24 * 2 + 16 * 2 + 8)
        updateTitleText()
        renderTitleTextView()
    }

    private fun setupToolbarMarginTop(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = statusBarHeight
        toolbar.layoutParams = lp
    }

    private fun updateBackgroundImage() {
        val mediumUrl = project.resultCoverImage?.mediumUrl
        if (mediumUrl != null && mediumUrl == currentBackgroundImageUrl) {
            return
        }
        currentBackgroundImageUrl = mediumUrl
        // Null and empty URLs both take the else branch, which shows the no_image drawable with a
        // transparent overlay.
        if (mediumUrl != null && mediumUrl.isNotEmpty()) {
            Picasso.get()
                .load(mediumUrl)
                .placeholder(R.color.placeholder_cover)
                .error(R.drawable.no_image)
                .into(binding.backgroundImageView, object : Callback {
                    // The blur and dim overlay are applied only after Picasso has put the loaded
                    // bitmap into backgroundImageView; on error the error drawable stays, with no
                    // blur.
                    override fun onSuccess() {
                        updateBlurBackgroundImage()
                        binding.backgroundImageOverlay.setBackgroundResource(R.drawable.background_dim)
                    }

                    override fun onError(e: Exception) {
                        // Do nothing
                    }
                })
        } else {
            binding.backgroundImageView.setImageResource(R.drawable.no_image)
            binding.backgroundImageOverlay.setBackgroundResource(android.R.color.transparent)
            updateBlurBackgroundImage()
        }
    }

    private fun updateBlurBackgroundImage() {
        val manager = Blur.with(context)
            .build()
        // Reads whatever drawable backgroundImageView shows now, so this must run after an image
        // has been set on it.
        val drawable: BitmapDrawable = binding.backgroundImageView.drawable as BitmapDrawable

        manager.from(drawable.bitmap).into(binding.blurBackgroundImageView)
    }

    private fun updateTitleText() {
        binding.toolbarTitleTextView.text = context.getString(R.string.support_complete_title)
    }

    //endregion

    //region OnOffSetChanged method

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The total scroll range is read on the first callback, once the layout has been measured,
        // and is kept after that.
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.totalScrollRange
        }
        if (appbarOffset != verticalOffset.absoluteValue.toFloat()) {
            appbarOffset = verticalOffset.absoluteValue.toFloat()
            appbarExpandedPercentage = (appbarOffset / appbarMaxScrollRange)

            // Apply the UI updates on the main thread.
            mainHandler.post {
                renderBackgroundImageView()
                renderTitleTextView()
                // The subtitle fades as the mirror of the blur: it is fully opaque until half
                // collapsed, then 1 - (p - 0.5) / 0.5, which gives 0.5 at p = 0.75 and 0 when
                // fully collapsed.
                val subtitleAlpha =
                    if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
                        val normalizedSubtitleAlpha =
                            1F - (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / (1F - BACKGROUND_ALPHA_PERCENTAGE)
                        normalizedSubtitleAlpha
                    } else {
                        1F
                    }
                binding.subtitleTextView.alpha = subtitleAlpha
            }
        }
    }
    //endregion

    //region OnScrollChange method
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only the title position depends on the scroll; the other views follow the app bar
        // offset.
        this.scrollY = scrollY
        renderTitleTextView()
    }

    //endregion

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5F
    }
}
