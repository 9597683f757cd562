/*
 * Animates a project detail header as its app bar collapses. The constructor registers for offset
 * changes and loads the cover, or the bundled default. Once the cover has loaded, it is blurred
 * into the badge and thumb images. Each new offset is turned into a fraction of the distance from
 * the cover image's bottom to the toolbar's bottom, which is measured on the first callback and
 * capped at 1. That fraction fades the badge in, fades the url and bio texts out, toggles the
 * toolbar title and shrinks the avatar. All of this runs through a handler on the constructing
 * thread's looper.
 */
package jp.co.cymefen.view.presenter

import jp.wasabeef.blurry.Blurry as BlurProcessor
import app.ui.binding.ProfileScreenBinding
import jp.co.cymefen.util.DensityUtils
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback as ImageLoadCallback
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.util.DisplayHelper
import kotlin.math.abs
import resources.R

class SupportDetailAnimationBehavior(
    private val context: Context,
    private val project: SupportProject,
    private val binding: ProfileScreenBinding
) : AppBarLayout.OnOffsetChangedListener {

    companion object {
        // Scroll fraction at which the fade transitions start
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    private var appbarOffset = 0f
    private var appbarMaxScrollRange = 0
    private var appbarExpandedPercentage = 0f  // [0.0, 1.0] - 0.0: Fully expanded, 1.0  = Fully collapsed
    /**
     * Pixels from the toolbar's bottom to the cover image's bottom; stays 0 until the first offset
     * callback.
     */
    private var backgroundImageThreshold = 0

    /**
     * Requires construction on a thread that has a Looper, otherwise the non-null assertion
     * throws.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    init {
        binding.appBar.addOnOffsetChangedListener(this)
        setUpImage()
        setupTitleTextView()
        // Runs before the threshold is measured, so 0f / 0 yields NaN. Every comparison then
        // fails, which leaves the badge transparent and the dummy layout gone.
        renderBackgroundImageView()
    }

    private val avatarStartHeight = DensityUtils.dpToPx(56)
    private val avatarFinalHeight = DensityUtils.dpToPx(32)
    private fun renderAvatar() {
        val layoutParams = binding.avatarImage.layoutParams as ConstraintLayout.LayoutParams
        // Render the avatar height based on amount of appbar expanded
        layoutParams.height = (avatarStartHeight - ((avatarStartHeight - avatarFinalHeight) * appbarExpandedPercentage)).toInt()
        layoutParams.width = layoutParams.height
        binding.avatarImage.layoutParams = layoutParams

        // Set the translate X for avatar
        val offset = (((avatarStartHeight - avatarFinalHeight) / 2) * appbarExpandedPercentage).toInt()
        binding.avatarImage.x = offset.toFloat()
    }

    private fun renderBackgroundImageView() {
        // The fraction is taken against the cover threshold rather than the total scroll range;
        // for example, 300px of a 400px threshold gives 0.75, which becomes badge alpha 0.5.
        val offset = minOf(appbarOffset / backgroundImageThreshold, 1.0f)
        val percentage = if (offset >= BACKGROUND_ALPHA_PERCENTAGE) {
            // Range: [0.5, 1] -> [0, 1]
            (offset - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            0f
        }
        if (percentage != binding.badgeImage.alpha) {
            binding.badgeImage.alpha = percentage
        }

        // Display dummy layout for status bar if the cover image is out of screen
        binding.dummyBackgroundImageLayout.visibility = if (offset == 1f) View.VISIBLE else View.GONE
    }

    private fun renderTexts() {
        // Display toolbar title when appbar offset > cover image bottom - toolbar bottom
        binding.textToolbarTitle.visibility = if (appbarOffset > backgroundImageThreshold) View.VISIBLE else View.GONE

        // URL + Bio
        val urlTextOffset = appbarOffset / (binding.urlText.bottom - binding.toolbar.bottom)
        val urlAlpha = if (minOf(urlTextOffset, 1.0f) >= BACKGROUND_ALPHA_PERCENTAGE) {
            1f - ((minOf(urlTextOffset, 1.0f) - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE)
        } else {
            1f
        }
        if (urlAlpha != binding.urlText.alpha) {
            binding.urlText.alpha = urlAlpha
        }
        // The same fade as the url text, measured to the bio text's bottom.
        val bioTextOffset = appbarOffset / (binding.bioText.bottom - binding.toolbar.bottom)
        val bioAlpha = if (minOf(bioTextOffset, 1.0f) >= BACKGROUND_ALPHA_PERCENTAGE) {
            1f - ((minOf(bioTextOffset, 1.0f) - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE)
        } else {
            1f
        }
        binding.bioText.alpha = bioAlpha

        if (bioAlpha == binding.bioText.alpha) {
            return
        }
        binding.bioText.alpha = bioAlpha
    }

    private fun setUpImage() {
        // Prepare for updating the layout color after the image is loaded
        binding.infoLayout.setBackgroundResource(android.R.color.transparent)
        binding.statsLayout.setBackgroundResource(android.R.color.transparent)

        (if (!project.coverImage?.mediumUrl.isNullOrEmpty()) {
            Picasso.get().load(project.coverImage.mediumUrl)
        } else {
            Picasso.get().load(R.drawable.im_default_cover)
        })
            .placeholder(R.color.gray_f0)
            .error(R.drawable.im_default_cover)
            .into(binding.coverImage, object : ImageLoadCallback {
                override fun onSuccess() {
                    setupBlurBackgroundImage()
                    binding.infoLayout.setBackgroundResource(R.drawable.im_default_cover_for_detail)
                    binding.statsLayout.setBackgroundResource(R.drawable.im_default_cover_for_detail)
                }

                // On failure both layouts stay transparent and no blur runs.
                override fun onError(e: Exception) {
                }
            })
    }

    private fun setupBlurBackgroundImage() {
        // Two independent asynchronous blurs of the same cover bitmap, one into each target view.
        BlurProcessor.with(context).async()
            .from((binding.coverImage.drawable as BitmapDrawable).bitmap)
            .into(binding.badgeImage)
        BlurProcessor.with(context).async()
            .from((binding.coverImage.drawable as BitmapDrawable).bitmap)
            .into(binding.thumbImage)
    }

    private fun setupTitleTextView() {
        binding.textToolbarTitle.text = project.title
        binding.urlText.text = project.title

        // Width
        val displaySize = DisplayHelper.getDisplaySize(context)
        val padding = DensityUtils.dpToPx(168)
        // Caps the toolbar title width at the screen width minus 168dp.
        binding.textToolbarTitle.maxWidth = displaySize.x - padding

        // At offset 0 the url and bio texts start fully opaque and the toolbar title is hidden.
        renderTexts()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The range is only used as a first-call flag; the threshold is measured here because the
        // views have been laid out by the time offsets arrive.
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.getTotalScrollRange()
            backgroundImageThreshold = binding.coverImage.bottom - binding.toolbar.bottom
        }

        // Prevent recalculate if scrolling not happen
        val newOffset = abs(verticalOffset).toFloat()
        if (appbarOffset == newOffset) {
            return
        }

        appbarOffset = newOffset
        // Capped at 1 so the avatar stops shrinking once the cover is past the toolbar.
        appbarExpandedPercentage = minOf(appbarOffset / backgroundImageThreshold, 1.0f)
        mainHandler.post {
            renderBackgroundImageView()
            renderTexts()
            renderAvatar()
        }
    }
}
