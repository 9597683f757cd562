/*
 * Drives the collapsing header of a support-complete screen by turning the app bar's vertical
 * offset and the nested scroll view's position into fades and positions. The constructor registers
 * for both events, sets the first overlay alpha, sizes and places the footnote title, starts the
 * cover load and fills the caption. Offset callbacks store a collapse fraction and post rendering
 * to the main looper. There the blurred overlay fades in and the caption fades out over the second
 * half of the collapse. Scroll callbacks store scrollY and move the footnote at once, and the
 * loaded header bitmap is blurred into the logo image.
 */
package jp.co.cymefen.view.presenter

import jp.wasabeef.blurry.Blurry as BlurProcessor
import app.ui.binding.CollapsingDetailBinding
import jp.co.cymefen.util.DensityUtils
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback as ImageLoadCallback
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.util.DisplayHelper
import kotlin.math.abs
import resources.R

class SupportCompleteBehavior(
    private val binding: CollapsingDetailBinding,
    private val project: SupportProject
) : AppBarLayout.OnOffsetChangedListener, NestedScrollView.OnScrollChangeListener {

    companion object {
        // Scroll fraction at which the fade transitions start
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    private val context = binding.root.context
    private var statusBarHeight = DisplayHelper.getStatusBarHeight()
    private var appbarOffset = 0f
    private var appbarMaxScrollRange = 0
    private var appbarExpandedPercentage = 0f  // [0.0, 1.0] - 0.0: Fully expanded, 1.0  = Fully collapsed
    /**
     * Last requested cover URL, so a repeat call with the same URL skips reloading; it is cleared
     * on load error so the next call retries.
     */
    private var currentBackgroundImageUrl: String? = null
    /**
     * Cached pixel height of the 20sp title line; 0 means not yet computed.
     */
    private var textViewHeight = 0
    /**
     * Latest vertical scroll of the nested scroll view, written by onScrollChange and read when
     * placing the footnote.
     */
    private var scrollY = 0

    private val toolbarHeight = DensityUtils.dpToPx(56)
    /**
     * Offset callbacks post their rendering through this main-looper handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.scrollView.setOnScrollChangeListener(this)
        // Runs with a collapse fraction of 0, so the blurred overlay starts fully transparent.
        renderBackgroundImageView()
        setupTitleTextView()
        updateBackgroundImage()
        binding.captionText.text = context.getString(R.string.support_complete_caption, project.title)
    }

    private fun getTextViewHeight(): Int {
        if (textViewHeight != 0) {
            return textViewHeight
        }

        textViewHeight = DisplayHelper.spToPx(context, 20f)
        return textViewHeight
    }

    private fun renderBackgroundImageView() {
        // Only the second half of the collapse fades the overlay in: a fraction of 0.75 gives
        // (0.75 - 0.5) / 0.5 = 0.5 alpha, and 0.4 gives 0.
        val percentage = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
            // Range: [0.5, 1] -> [0, 1]
            (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            0f
        }
        binding.logoImage.alpha = percentage
    }

    private fun renderTitleTextView() {
        // x
        val padding = DensityUtils.dpToPx(72)
        binding.footnoteText.x = padding.toFloat()

        // y
        val textViewHeight = getTextViewHeight()
        // Y that centres the text in the toolbar. With a 168px toolbar and a 60px text height,
        // minY is 54, so y = max(54, 168 - scrollY): scrollY 50 gives 118, and scrollY 200 is held
        // at 54.
        val minY = (toolbarHeight - textViewHeight) / 2
        // A negative scroll (overscroll) pins the text just below the toolbar rather than moving
        // it further down.
        if (scrollY < 0) {
            binding.footnoteText.y = toolbarHeight.toFloat()
            return
        }
        binding.footnoteText.y = maxOf(minY, toolbarHeight - scrollY).toFloat()
    }

    private fun setupTitleTextView() {
        // Width
        val displaySize = DisplayHelper.getDisplaySize(context)
        val padding = DensityUtils.dpToPx(88)
        // Caps the title width at the screen width minus 88dp.
        binding.footnoteText.maxWidth = displaySize.x - padding

        updateTitleText()
        renderTitleTextView()
    }

    private fun setupToolbarMarginTop(view: View) {
        // Set the toolbar's margin top to height of status bar
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        toolbar.layoutParams = params
    }

    private fun updateBackgroundImage() {
        val url = project.resultCoverImage?.mediumUrl
        // A null URL never matches here, so missing covers always fall through to the default
        // image below.
        if (url != null && url == currentBackgroundImageUrl) {
            return
        }

        currentBackgroundImageUrl = url
        if (url.isNullOrEmpty()) {
            binding.headerImage.setImageResource(R.drawable.im_default_cover)
            binding.contentLayout.setBackgroundResource(android.R.color.transparent)
            // Blurs whatever headerImage now holds (the default cover), so the overlay matches it.
            updateBlurBackgroundImage()
            return
        }

        // Load the image and notify when complete to blur image
        Picasso.get().load(url)
            .placeholder(R.color.gray_f0)
            .error(R.drawable.im_default_cover)
            .into(binding.headerImage, object : ImageLoadCallback {
                // The blur reads headerImage's drawable, so it runs only once the loaded bitmap is
                // in place.
                override fun onSuccess() {
                    updateBlurBackgroundImage()
                    binding.contentLayout.setBackgroundResource(R.drawable.im_default_cover_for_detail)
                }

                override fun onError(e: Exception) {
                    // Forgetting the URL lets the next call try the same URL again.
                    currentBackgroundImageUrl = null
                    binding.contentLayout.setBackgroundResource(android.R.color.transparent)
                    updateBlurBackgroundImage()
                }
            })
    }

    private fun updateBlurBackgroundImage() {
        // Blurs headerImage's current bitmap off the main thread into logoImage; the drawable must
        // be a BitmapDrawable for the cast.
        BlurProcessor.with(context).async()
            .from((binding.headerImage.drawable as BitmapDrawable).bitmap)
            .into(binding.logoImage)
    }

    private fun updateTitleText() {
        binding.footnoteText.text = context.getString(R.string.support_complete_title)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The total scroll range is read once, on the first callback, after layout has sized the
        // app bar.
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.getTotalScrollRange()
        }

        // Prevent recalculate if scrolling not happen
        if (appbarOffset == abs(verticalOffset).toFloat()) {
            return
        }

        appbarOffset = abs(verticalOffset).toFloat()
        // For example, an offset of 150px in a 300px range gives a fraction of 0.5.
        appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
        mainHandler.post {
            // Do rendering in main thread
            renderBackgroundImageView()
            renderTitleTextView()

            // Mirror of the overlay fade: a fraction of 0.75 gives caption alpha 0.5, and full
            // collapse gives 0.
            val alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) {
                // Range: [0.5, 1] -> [1, 0]
                1f - ((appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE)
            } else { 1f }
            binding.captionText.alpha = alpha
        }
    }

    /**
     * Scroll only moves the title and renders directly, without the handler.
     */
    override fun onScrollChange(numberScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        this.scrollY = scrollY
        renderTitleTextView()
    }
}
