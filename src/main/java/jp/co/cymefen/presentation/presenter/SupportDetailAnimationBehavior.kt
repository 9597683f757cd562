/*
 * Animates the support-detail header as its AppBarLayout collapses. Each offset change becomes a
 * collapse fraction, measured against the distance from the cover image's bottom to the toolbar's
 * bottom. A posted runnable then fades the blurred background in, fades the title and subtitle out
 * and shrinks the avatar. Construction registers the listener, loads the cover image with Picasso,
 * sets the title texts and renders the starting state; once the image loads, its bitmap is passed
 * to Blur for both blur views.
 */
package jp.co.cymefen.presentation.presenter

import N5.R

import R5.SupportDetailAnimationBinding

import W5.ViewUtil

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import d6.Dp

import jp.co.cymefen.domain.entity.SupportProject

import m6.Blur

import kotlin.math.absoluteValue
import kotlin.math.min

class SupportDetailAnimationBehavior(private val context: Context, private val project: SupportProject, private val binding: SupportDetailAnimationBinding) : AppBarLayout.OnOffsetChangedListener {


    /**
     * Absolute app bar offset in pixels, read by every render method.
     */
    private var appbarOffset: Float = 0F
    private var appbarMaxScrollRange = 0
    private val mainHandler = Handler(Looper.myLooper()!!)
    private var appbarExpandedPercentage = 0F
    /**
     * Distance from the cover image's bottom to the toolbar's bottom, set on the first offset
     * callback; the background fade and the toolbar title's visibility are measured against it.
     */
    private var backgroundImageThreshold = 0
    private val avatarStartHeight = Dp.dp(56)
    private val avatarFinalHeight = Dp.dp(32)



    //region Init method

    init {
        binding.appBarLayout.addOnOffsetChangedListener(this)
        setUpImage()
        setupTitleTextView()
        renderBackgroundImageView()
    }

    //endregion

    //region Private method


    private fun renderAvatar() {
        val avatarLayoutParams = binding.avatarImageView.layoutParams as ConstraintLayout.LayoutParams
        // The size moves linearly from avatarStartHeight at p = 0 to avatarFinalHeight at p = 1,
        // and halfway it is the midpoint of the two.
        val avatarHeight = (avatarStartHeight - (avatarStartHeight - avatarFinalHeight) * (appbarExpandedPercentage)).toInt()

        avatarLayoutParams.height = avatarHeight
        avatarLayoutParams.width = avatarHeight
        binding.avatarImageView.layoutParams = avatarLayoutParams

        // Shifting x by half of the size lost keeps the avatar's horizontal centre in place; at p
        // = 1 the shift is (start - final) / 2.
        val avatarXPosition = (((avatarStartHeight - avatarFinalHeight) / 2) * appbarExpandedPercentage).toInt()
        binding.avatarImageView.x = avatarXPosition.toFloat()
    }

    private fun renderBackgroundImageView() {

        // Offset as a fraction of backgroundImageThreshold, capped at 1. The blur stays
        // transparent until this fraction reaches 0.5, then rises linearly; for example, 0.75
        // gives (0.75 - 0.5) / 0.5 = 0.5.
        val destBackgroundImageAlpha = min((appbarOffset / backgroundImageThreshold), 1f)

        val backgroundImageAlpha = if (destBackgroundImageAlpha >= BACKGROUND_ALPHA_PERCENTAGE) {
            (destBackgroundImageAlpha - BACKGROUND_ALPHA_PERCENTAGE) / (BACKGROUND_ALPHA_PERCENTAGE)
        } else {
            0F
        }

        if (backgroundImageAlpha != binding.blurBackgroundImageView.alpha) {
            binding.blurBackgroundImageView.alpha = backgroundImageAlpha
        }

        // The dummy background layout is shown only once the offset has reached the full
        // threshold.
        binding.dummyBackgroundImageLayout.visibility = if(destBackgroundImageAlpha == 1F) View.VISIBLE else View.GONE
    }

    private fun renderTexts() {
        // The toolbar copy of the title appears only after the app bar has scrolled past the
        // threshold.
        binding.toolbarTitleTextView.visibility = if(appbarOffset > backgroundImageThreshold) View.VISIBLE else View.GONE

        // Each text fades on the same curve, measured against its own distance to the toolbar's
        // bottom: it stays fully opaque until the offset covers half that distance, then fades to
        // 0 by the full distance.
        val destTitleAlpha = min((appbarOffset / (binding.titleTextView.bottom - binding.toolbarLayout.bottom)), 1f)
        val titleAlpha = if (destTitleAlpha >= BACKGROUND_ALPHA_PERCENTAGE) { (destTitleAlpha - BACKGROUND_ALPHA_PERCENTAGE) / (BACKGROUND_ALPHA_PERCENTAGE) } else { 0F }
        val destSubtitleAlpha = min((appbarOffset / (binding.subTitleTextView.bottom - binding.toolbarLayout.bottom)), 1f)
        val subtitleAlpha = if (destSubtitleAlpha >= BACKGROUND_ALPHA_PERCENTAGE) { (destSubtitleAlpha - BACKGROUND_ALPHA_PERCENTAGE) / (BACKGROUND_ALPHA_PERCENTAGE) } else { 0F }
        if (1F- titleAlpha != binding.titleTextView.alpha) {
            binding.titleTextView.alpha = 1F- titleAlpha
        }
        binding.subTitleTextView.alpha = 1- subtitleAlpha
        if (1F- subtitleAlpha != binding.subTitleTextView.alpha) {
            binding.subTitleTextView.alpha = 1F- subtitleAlpha
        }
    }


    private fun setUpImage() {

        // The dim backgrounds are cleared first and restored only in onSuccess, so they show only
        // behind a loaded image.
        binding.coverBackgroundView.setBackgroundResource(android.R.color.transparent)
        binding.coverBackgroundLayout.setBackgroundResource(android.R.color.transparent)

        // A missing or empty URL loads the no_image drawable instead, through the same
        // placeholder, error and callback chain.
        val url = project.coverImage?.mediumUrl
        if (!url.isNullOrEmpty()) {
            Picasso.get().load(url)
        } else {
            Picasso.get().load(R.drawable.no_image)
        }.placeholder(R.color.placeholder_cover).error(R.drawable.no_image).into(binding.coverImageView, object : Callback {
            override fun onSuccess() {
                setupBlurBackgroundImage()
                binding.coverBackgroundView.setBackgroundResource(R.drawable.background_dim)
                binding.coverBackgroundLayout.setBackgroundResource(R.drawable.background_dim)
            }

            override fun onError(e: Exception) {
                // Do nothing
            }
        })
    }


    private fun setupBlurBackgroundImage() {


        // Expects coverImageView to hold a BitmapDrawable; this method is called only from the
        // Picasso success callback.
        val drawable = binding.coverImageView.drawable as BitmapDrawable
        val bitmap = drawable.bitmap

        Blur.with(context).build().from(bitmap).into(binding.blurBackgroundImageView)
        // The same bitmap is blurred separately into both blur views.
        Blur.with(context).build().from(bitmap).into(binding.blurBackgroundImageView2)
    }

    private fun setupTitleTextView() {

        binding.toolbarTitleTextView.text = project.title
        binding.titleTextView.text = project.title

        val x = ViewUtil.display.displaySize(context).x
        binding.toolbarTitleTextView.maxWidth = x - Dp.dp(168)
        renderTexts()
    }

    //endregion

    //region OnOffSetChanged method
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Range and threshold are captured on the first callback, once the views have been laid
        // out, and are kept after that.
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.totalScrollRange
            backgroundImageThreshold = binding.coverImageView.bottom - binding.toolbarLayout.bottom
        }
        if (appbarOffset != verticalOffset.absoluteValue.toFloat()) {
            appbarOffset = verticalOffset.absoluteValue.toFloat()
            // The fraction is taken against backgroundImageThreshold rather than
            // appbarMaxScrollRange and capped at 1, so the avatar finishes shrinking when the
            // cover image's bottom reaches the toolbar's bottom.
            appbarExpandedPercentage = min((appbarOffset / backgroundImageThreshold), 1f)

            // Apply the UI updates on the handler's thread.
            mainHandler.post {
                renderBackgroundImageView()
                renderTexts()
                renderAvatar()
            }
        }
    }
    //endregion


    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5F
    }

}
