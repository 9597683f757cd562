/*
 * Drives a collapsing header from the AppBarLayout offset, which is turned into a 0-to-1 collapse
 * fraction. Past the halfway point, that fraction fades the header texts out and the background
 * photo in; it also shrinks and moves the avatar. RecyclerView scroll, counted only once the bar
 * is fully collapsed, slides the name text into the toolbar. The class also wires pull-to-refresh,
 * loads the avatar and background image and sets the visibility label. update swaps in a new
 * Activity and redraws only content, not geometry.
 */
package jp.co.cymefen.view.presenter

import app.view.loadUserIcon
import app.format.dayCountText
import jp.co.cymefen.util.DensityUtils
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.ActivityDetailBinding
import app.view.ImageLoader
import app.view.bindMapName
import app.view.bindTitle
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.customview.PullDownToRefreshCoordinatorLayout
import com.bumptech.glide.Glide

/**
 * Construction registers the listeners and renders the initial state at collapse fraction 0.
 */
class ActivityDetailBehavior(
        private val binding: ActivityDetailBinding,
        private var activity: Activity,
        private val onPullDownToRefresh: () -> Unit) : AppBarLayout.OnOffsetChangedListener {

    companion object {
        /**
         * Collapse fraction at which the cross-fade between the header texts and the background
         * photo begins.
         */
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    private val context = binding.frameLayout.context

    /**
     * Read from the first offset callback and kept afterward; 0 means it is not known yet.
     */
    private var appbarMaxScrollRange = 0
    private var appbarOffset = 0f
    /**
     * 0 when the bar is fully expanded (offset 0) and 1 when it has scrolled by the full range.
     */
    private var appbarExpandedPercentage = 0f
    /**
     * Setting this re-applies the toolbar top margin, the avatar position and the pull-down view's
     * value, since all of them depend on it.
     */
    var statusBarHeight = DisplayHelper.getStatusBarHeight()
        set(value) {
            field = value
            setupToolbarMarginTop()
            renderAvatar()
            binding.pullDownView.statusBarHeight = value
        }
    private val toolbarHeight = DensityUtils.dpToPx(56)
    private var scrollY = 0
    private var textViewHeight = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    private var currentBackgroundImageUrl: String? = null

    private val avatarStartHeight = DensityUtils.dpToPx(56)
    private val avatarFinalHeight = DensityUtils.dpToPx(24)

    init {
        binding.appBar.addOnOffsetChangedListener(this)
        binding.recyclerView.addOnScrollListener(createOnScrollListener())
        binding.pullDownCoordinator.setOnPullDownListener(object : PullDownToRefreshCoordinatorLayout.OnPullDownListener {
            override fun onPullDown(distance: Float) {
                binding.pullDownView.onPullDown(distance)
            }

            override fun onPullDownCompleted(distance: Float) {
                // A refresh is requested only when the pull-down view accepts the completed
                // distance.
                if (binding.pullDownView.onPullDownCompleted(distance)) {
                    onPullDownToRefresh()
                }
            }
        })

        updateActivityDetailText()
        renderBackgroundImageView()
        setupTitleTextView()
        renderAvatar()
        updateImage()
        updatePublicType()
    }

    private fun createOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the bar can still collapse, list scroll is discarded, so the title starts
                // sliding only after full collapse.
                if (appbarOffset < appbarMaxScrollRange) {
                    scrollY = 0
                } else {
                    scrollY += dy
                }

                renderTitleTextView()
                renderAvatar()
            }
        }
    }

    private fun getTextViewHeight(): Int {
        // 0 marks the height as not yet computed; 20sp is converted to pixels once and cached.
        if (textViewHeight != 0) {
            return textViewHeight
        }

        textViewHeight = DisplayHelper.spToPx(context, 20f)
        return textViewHeight
    }

    private fun renderActivityDetailTextView() {
        val percentage1 = 1.0f
        val percentage2 = appbarExpandedPercentage

        // The texts stay opaque up to fraction 0.5, then fade linearly to 0 at fraction 1. For
        // example, 0.75 gives 1 - 0.25/0.5 = 0.5.
        val result = if (percentage2 >= BACKGROUND_ALPHA_PERCENTAGE) {
            percentage1 - (percentage2 - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
        } else {
            percentage1
        }

        binding.titleText.alpha = result
        binding.subtitleText.alpha = result
        binding.dateText.alpha = result
        binding.countText.alpha = result
        binding.labelOverlay.alpha = result
    }

    private fun renderAvatar() {
        val lp = binding.avatarImage.layoutParams as CoordinatorLayout.LayoutParams

        // The size shrinks linearly from 56dp to 24dp; at fraction 0.5 it is about 40dp.
        val new1Size = (avatarStartHeight - (avatarStartHeight - avatarFinalHeight) * appbarExpandedPercentage).toInt()
        lp.width = new1Size
        lp.height = new1Size

        binding.avatarImage.layoutParams = lp
        // Shifting x by half the shrink keeps the avatar's horizontal center fixed.
        val new2Margin = DensityUtils.dpToPx(12) + ((avatarStartHeight - avatarFinalHeight) / 2 * appbarExpandedPercentage).toInt()
        binding.avatarImage.x = new2Margin.toFloat()

        val displayWidth = DensityUtils.dpToPx(360) - DensityUtils.dpToPx(12)
        // The top moves from 348dp to the status bar height plus the toolbar height as the
        // fraction goes from 0 to 1. It then rises with list scroll and is clamped at 0.
        val avatarPositionPercentage = displayWidth - (displayWidth - (statusBarHeight + toolbarHeight)) * appbarExpandedPercentage
        val new3Margin = Math.max((avatarPositionPercentage - scrollY).toInt(), 0)
        binding.avatarImage.y = new3Margin.toFloat()
    }

    private fun renderBackgroundImageView() {
        val finalValue = appbarExpandedPercentage
        val percentage1: Float
        // Mirrors the text fade: the photo is transparent below 0.5 and fully opaque at 1, so 0.75
        // gives 0.5.
        if (finalValue >= BACKGROUND_ALPHA_PERCENTAGE) {
            val percentage2 = (finalValue - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE
            percentage1 = percentage2
        } else {
            percentage1 = 0.0f
        }
        binding.photoImage.alpha = percentage1
    }

    private fun renderTitleTextView() {
        binding.nameText.x = DensityUtils.dpToPx(72).toFloat()

        val textPositionY = (toolbarHeight - getTextViewHeight()) / 2
        if (scrollY < 0) {
            binding.nameText.y = toolbarHeight.toFloat()
        } else {
            // The text starts just below the toolbar at scrollY 0 and rises one pixel per scrolled
            // pixel. It stops once it is vertically centered in the toolbar.
            binding.nameText.y = Math.max(textPositionY, (toolbarHeight - scrollY)).toFloat()
        }
    }

    private fun setupTitleTextView() {
        val displaySize = DisplayHelper.getDisplaySize(context)
        binding.nameText.maxWidth = displaySize.x - DensityUtils.dpToPx(168)

        updateTitleText()
        renderTitleTextView()
    }

    private fun setupToolbarMarginTop() {
        val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Places the toolbar below the status bar.
        params.topMargin = statusBarHeight
        binding.toolbar.layoutParams = params
    }

    private fun updateActivityDetailText() {
        binding.titleText.text = DateTextFormatter.formatStartDate(activity.startAt)
        binding.subtitleText.text = activity.dayCountText(context)

        binding.dateText.bindMapName(activity)
        binding.countText.bindTitle(activity)
    }

    private fun updateBlurBackgroundImage() {
        // Copies the bitmap shown in iconImage into photoImage, so it must run after iconImage has
        // its image. The drawable must be a BitmapDrawable, or the cast throws.
        Glide.with(context)
                .asBitmap()
                .load((binding.iconImage.drawable as BitmapDrawable).bitmap)
                .into(binding.photoImage)
    }

    private fun updateImage() {
        binding.avatarImage.loadUserIcon(activity.user)

        val mediumUrl = activity.image?.mediumUrl
        // A non-null URL equal to the last one means the background is already shown, so only the
        // avatar is reloaded.
        if (mediumUrl != null && mediumUrl == currentBackgroundImageUrl) {
            return
        }

        currentBackgroundImageUrl = mediumUrl

        // With no image, the default drawable is shown and copied to the photo, with a transparent
        // content background.
        if (mediumUrl == null || mediumUrl.isEmpty()) {
            binding.iconImage.setImageResource(DrawableIds.defaultAvatar)
            binding.contentLayout.setBackgroundResource(android.R.color.transparent)

            updateBlurBackgroundImage()
            return
        }

        Picasso.get()
                .load(mediumUrl)
                .placeholder(ColorRes.placeholder)
                .error(DrawableIds.defaultAvatar)
                .into(binding.iconImage, object : Callback {
                    override fun onSuccess() {
                        updateBlurBackgroundImage()
                        binding.contentLayout.setBackgroundResource(DrawableIds.contentBackground)
                    }

                    override fun onError(e: Exception) {
                        // Clearing the URL lets the next update retry the same address instead of
                        // returning early.
                        currentBackgroundImageUrl = null
                        binding.contentLayout.setBackgroundResource(android.R.color.transparent)
                        updateBlurBackgroundImage()
                    }
                })
    }

    private fun updatePublicType() {
        if (activity.isPublic) {
            binding.labelOverlay.visibility = View.GONE
        } else {
            // Non-public activities show the overlay with a limited or public icon. The limited
            // label uses the allow list's name when one is set.
            val isLimited = activity.publicType.isLimited()

            binding.labelOverlay.visibility = View.VISIBLE
            binding.labelOverlay.setIcon(if (isLimited) DrawableIds.limitedIcon else DrawableIds.publicIcon)

            val allowUsersList = activity.allowUsersList
            if (isLimited && allowUsersList != null) {
                binding.labelOverlay.setText(allowUsersList.name)
            } else {
                binding.labelOverlay.setText(if (isLimited) ResourceIds.limitedLabel else ResourceIds.publicLabel)
            }
        }
    }

    private fun updateTitleText() {
        binding.nameText.bindTitle(activity)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.totalScrollRange
        }
        // Tells the pull-down layout whether the bar is fully expanded.
        binding.pullDownCoordinator.setAppBarLayoutOffsetZero(verticalOffset == 0)

        // Repeated callbacks with an unchanged offset skip the redraw.
        if (appbarOffset == Math.abs(verticalOffset).toFloat()) {
            return
        }

        appbarOffset = Math.abs(verticalOffset).toFloat()
        // Example: an offset of -150 with a range of 300 gives fraction 0.5.
        appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange

        // Posting to the main looper runs the view changes after this callback returns rather than
        // during it.
        mainHandler.post {
            renderBackgroundImageView()
            renderAvatar()
            renderTitleTextView()
            renderActivityDetailTextView()
        }
    }

    fun refreshed() {
        binding.pullDownView.refreshed()
    }

    /**
     * Replaces the activity and redraws its text, images and label, leaving the scroll-driven
     * geometry as it is.
     */
    fun update(activity: Activity) {
        this.activity = activity
        updateTitleText()
        updateActivityDetailText()
        updateImage()
        updatePublicType()
    }
}
