/*
 * Drives a collapsing profile header from two inputs: the app bar's vertical offset and the list's
 * scroll after the bar has fully collapsed. Offset callbacks store the offset and a collapse
 * fraction (0 when expanded, 1 when collapsed), then post updates that resize and move the avatar,
 * move the user name and fade the blurred cover. The scroll listener adds to scrollY only while
 * the bar is collapsed, so the avatar and name keep moving with the list. The cover is loaded with
 * Picasso and then blurred into a second image view. Pull-down gestures from the coordinator
 * layout go to a refresh indicator.
 */
package jp.co.cymefen.view.presenter

import app.action.VoidAction

import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ViewIds

import jp.co.cymefen.util.DensityUtils

import app.view.ImageLoader
import app.view.setWidthPx

import jp.wasabeef.blurry.Blurry as BlurRenderer

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.customview.PullDownToRefreshCoordinatorLayout
import jp.co.cymefen.view.customview.PullDownToRefreshView
import jp.co.cymefen.view.customview.RidgeUserNameView

import kotlin.math.max

/**
 * rootView must contain every id looked up in init. onPullDownToRefresh runs only when the
 * indicator accepts a completed pull.
 */
class UserDetailBehavior(private val rootView: View, private var user: User?, private val hasBackButton: Boolean, onPullDownToRefresh: VoidAction) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Holds the stroke width last applied, so the stroke is set only when the width changes. It
     * starts at 0, which getAvatarWidthDp never returns, so the first update always applies a
     * stroke.
     */
    private var avatarBorderWidthDp: Float = 0f
    private val context: Context = rootView.context
    /**
     * This is a var because setStatusBarHeight can replace it after construction.
     */
    private var statusBarHeight = DisplayHelper.getStatusBarHeight()
    private val toolbarHeight = DensityUtils.dpToPx(56)
    /**
     * Holds the list scroll added up since the app bar last became fully collapsed. It is reset to
     * 0 whenever the bar is not fully collapsed.
     */
    private var scrollY = 0
    private var textViewHeight = 0
    /**
     * Stays 0 until the first offset callback arrives.
     */
    private var appbarMaxScrollRange = 0
    private var appbarOffset = 0f
    /**
     * Holds offset divided by range, so it runs from 0 when expanded to 1 when fully collapsed.
     */
    private var appbarExpandedPercentage = 0f
    private val mainHandler = Handler(Looper.getMainLooper())

    private val avatarStartHeight = DensityUtils.dpToPx(88)
    private val avatarFinalHeight = DensityUtils.dpToPx(32)
    private val avatarImageView: ShapeableImageView
    private val backgroundImageView: ImageView
    private val blurBackgroundImageView: ImageView
    private val userNameView: RidgeUserNameView
    private val pullDownToRefreshView: PullDownToRefreshView
    /**
     * Holds the cover URL last requested, so the same URL is not loaded twice.
     */
    private var currentBackgroundImageUrl: String? = null

    private val coordinatorLayout: PullDownToRefreshCoordinatorLayout

    init {
        rootView.findViewById<AppBarLayout>(ViewIds.appBar).addOnOffsetChangedListener(this)
        rootView.findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(createOnScrollListener())

        pullDownToRefreshView = rootView.findViewById(ViewIds.pullDownView)

        coordinatorLayout = rootView.findViewById(ViewIds.pullDownCoordinator)
        coordinatorLayout.setOnPullDownListener(object : PullDownToRefreshCoordinatorLayout.OnPullDownListener {
            override fun onPullDown(percent: Float) {
                pullDownToRefreshView.onPullDown(percent)
            }

            override fun onPullDownCompleted(percent: Float) {
                // The indicator decides whether the pull went far enough to start a refresh.
                if (pullDownToRefreshView.onPullDownCompleted(percent)) {
                    onPullDownToRefresh.invoke()
                }
            }
        })

        backgroundImageView = rootView.findViewById(ViewIds.imageLeft)
        blurBackgroundImageView = rootView.findViewById(ViewIds.imageRight)
        avatarImageView = rootView.findViewById(ViewIds.avatarImage)
        userNameView = rootView.findViewById(ViewIds.userNameView)

        // These calls run while the collapse fraction is still 0, so the header first draws in its
        // expanded state.
        updateBackgroundImageViewAlpha()
        setupAvatar()
        setupUserNameTextView()
        updateUserName()
        updateUserAvatar()
        updateUserCoverImage()
        setupToolbarMarginTop(rootView)
        pullDownToRefreshView.statusBarHeight = statusBarHeight
        updateAvatarSizeAndPosition()
    }

    private fun createOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // List scrolling is only tracked once the app bar is fully collapsed
                if (appbarOffset < appbarMaxScrollRange) {
                    // Example: with offset 300 and range 400 the bar is still collapsing, so the
                    // count restarts at 0 and later scrolling is measured from the moment of full
                    // collapse.
                    scrollY = 0
                } else {
                    scrollY += dy
                }
                updateAvatarSizeAndPosition()
                updateUserNameTextViewPosition()
            }
        }
    }

    private fun getAvatarWidthDp(): Float {
        when {
            // The stroke gets thinner as the header collapses. At fraction 0 it is 2dp, at 0.4 it
            // is 1.5dp, at 0.6 it is 1dp and above 0.75 it is 0.5dp.
            appbarExpandedPercentage > 0.75f -> return 0.5f
            appbarExpandedPercentage > 0.5f -> return 1f
            appbarExpandedPercentage > 0.25f -> return 1.5f
            else -> return 2f
        }
    }

    private fun getTextViewHeight(): Int {
        // A value of 0 means the height is not computed yet. After the first call the cached pixel
        // value is returned.
        if (textViewHeight != 0) return textViewHeight

        textViewHeight = DensityUtils.dpToPx(20f)
        return textViewHeight
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        appbarMaxScrollRange = appBarLayout.totalScrollRange
        // This runs before the duplicate check, so the coordinator learns on every callback
        // whether the bar is fully expanded (offset 0).
        coordinatorLayout.setAppBarLayoutOffsetZero(i == 0)

        // Offsets arrive as zero or negative numbers, so the absolute value is compared. A
        // repeated offset causes no relayout.
        if (appbarOffset == kotlin.math.abs(i).toFloat()) return

        appbarOffset = kotlin.math.abs(i).toFloat()
        // Example: offset 200 of a range of 400 gives 0.5.
        appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
        // Posting runs the view changes after the current offset callback has returned, not inside
        // it.
        mainHandler.post {
            updateBackgroundImageViewAlpha()
            updateAvatarSizeAndPosition()
            updateUserNameTextViewPosition()
        }
    }

    private fun renderBlurBackgroundImageView() {
        // The background must hold a BitmapDrawable, or the cast throws. The blur runs
        // asynchronously and its result goes into the second image view.
        BlurRenderer.with(context).async()
                .from((backgroundImageView.drawable as BitmapDrawable).bitmap)
                .into(blurBackgroundImageView)
    }

    private fun setupAvatar() {
        avatarImageView.setStrokeColor(ContextCompat.getColorStateList(context, ColorRes.avatarStroke))

        updateAvatarSizeAndPosition()
    }

    private fun setupToolbarMarginTop(view: View) {
        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the toolbar below the status bar. setStatusBarHeight calls this again when the
        // height changes.
        params.topMargin = statusBarHeight
        toolbar.layoutParams = params
    }

    private fun setupUserNameTextView() {
        val maxWidth = DisplayHelper.getDisplaySize(context).x
        // Reserves 156dp in total with a back button and 112dp without, which covers the space
        // left of the name and 56dp on its right.
        val avatarWidth = if (hasBackButton) 100 else 56
        userNameView.setWidthPx(maxWidth - DensityUtils.dpToPx(avatarWidth + 56))

        updateUserNameTextViewPosition()
    }

    private fun updateAvatarSizeAndPosition() {
        val width = getAvatarWidthDp()
        if (width != avatarBorderWidthDp) {
            avatarImageView.strokeWidth = DensityUtils.dpToPx(width).toFloat()
            avatarBorderWidthDp = width
        }

        // Avatar shrinks from its start size to its final size as the app bar collapses
        val params = avatarImageView.layoutParams as CoordinatorLayout.LayoutParams
        // The size is interpolated linearly. Example in dp: at fraction 0.5 the avatar is 88 − 56
        // × 0.5 = 60.
        val size = (avatarStartHeight - (avatarStartHeight - avatarFinalHeight) * appbarExpandedPercentage).toInt()
        params.height = size
        params.width = size
        avatarImageView.layoutParams = params

        var margin = DensityUtils.dpToPx(16)
        if (hasBackButton) {
            // With a back button the avatar moves right by up to 44dp as the bar collapses, which
            // clears the button.
            margin += (DensityUtils.dpToPx(44) * appbarExpandedPercentage).toInt()
        }

        avatarImageView.x = margin.toFloat()

        // Moves up with the scroll, but stops centered within the toolbar
        val position = DensityUtils.dpToPx(190)
        val offset = (appbarOffset + scrollY).toInt()
        // The first term raises the avatar by a fixed fraction of the combined offset and list
        // scroll. The lower bound keeps the final 32dp avatar centered in the 56dp toolbar below
        // the status bar, 12dp from the toolbar's top.
        val y = max(position - avatarStartHeight / 2 - (offset * 0.662650602).toInt(), statusBarHeight + (toolbarHeight - avatarFinalHeight) / 2)
        avatarImageView.y = y.toFloat()
    }

    private fun updateBackgroundImageViewAlpha() {
        var alpha = 0f
        // The blurred cover stays hidden until half collapse and then fades in linearly. Example:
        // fraction 0.75 gives an alpha of 0.5.
        if (appbarExpandedPercentage >= 0.5f) {
            alpha = (appbarExpandedPercentage - 0.5f) / 0.5f
        }
        blurBackgroundImageView.alpha = alpha
    }

    private fun updateUserAvatar(animate: Boolean = false) {
        ImageLoader.loadUserAvatar(avatarImageView, user)
    }

    private fun updateUserCoverImage() {
        // Nothing happens while there is no user or activityCount is null, so the cover keeps its
        // current image.
        if (user?.activityCount == null) return

        val coverUrl = this.user?.coverImage?.mediumUrl
        // Only a repeated non-null URL is skipped. A null URL always applies the default cover
        // again.
        if (coverUrl != null && coverUrl == currentBackgroundImageUrl) return

        currentBackgroundImageUrl = coverUrl
        // A null or blank URL shows the bundled default cover and blurs it at once, without any
        // network load.
        if (coverUrl == null || coverUrl.isBlank()) {
            backgroundImageView.setImageResource(DrawableIds.defaultCover)
            renderBlurBackgroundImageView()
            return
        }

        // On error, the error drawable is shown and blurred, and the URL is forgotten so the next
        // update loads it again.
        Picasso.get().load(coverUrl).placeholder(ColorRes.coverPlaceholder).error(DrawableIds.defaultCover).into(backgroundImageView, object : Callback {
            override fun onSuccess() {
                renderBlurBackgroundImageView()
            }

            override fun onError(e: Exception) {
                currentBackgroundImageUrl = null
                renderBlurBackgroundImageView()
            }
        })
    }

    private fun updateUserName() {
        userNameView.setUserWithBadge(user)
    }

    private fun updateUserNameTextViewPosition() {
        // The name's x position is fixed and does not change with collapse. It sits 56dp from the
        // left, or 100dp with a back button.
        var margin = DensityUtils.dpToPx(56)
        if (hasBackButton) {
            margin += DensityUtils.dpToPx(44)
        }
        userNameView.x = margin.toFloat()

        // The name slides in from below the toolbar and stops at its vertical center
        val position = toolbarHeight
        // Example in dp: a 56dp toolbar and a 20dp name give a centered y of 18.
        val centeredPosition = (position - getTextViewHeight()) / 2
        val offset = context.resources.getDimensionPixelOffset(DimenIds.userNameOffset)
        // The name stays at the toolbar's bottom edge until scrollY reaches the dimension offset.
        // After that it rises one pixel per scrolled pixel until it reaches the centered y.
        if (scrollY < offset) {
            userNameView.y = position.toFloat()
        } else {
            userNameView.y = max(centeredPosition, position - scrollY + offset).toFloat()
        }
    }

    fun getStatusBarHeight(): Int {
        return statusBarHeight
    }

    /**
     * Returns the pull-down indicator to its idle state. Call this after the refresh started
     * through onPullDownToRefresh has finished.
     */
    fun refreshed() {
        pullDownToRefreshView.refreshed()
    }

    /**
     * Applies the new height to everything that depends on it: the toolbar's top margin, the
     * indicator and the avatar's lowest y position.
     */
    fun setStatusBarHeight(statusBarHeight: Int) {
        this.statusBarHeight = statusBarHeight
        setupToolbarMarginTop(rootView)
        pullDownToRefreshView.statusBarHeight = statusBarHeight
        updateAvatarSizeAndPosition()
    }

    /**
     * Replaces the user and redraws the name, avatar and cover. The cover is not reloaded if its
     * URL has not changed.
     */
    fun update(user: User?, animate: Boolean = false) {
        this.user = user
        updateUserName()
        updateUserAvatar(animate)
        updateUserCoverImage()
    }

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }
}
