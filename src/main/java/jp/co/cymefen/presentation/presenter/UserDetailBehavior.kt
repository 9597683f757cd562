/*
 * Drives a collapsing user-profile header by turning the AppBarLayout offset into a 0-to-1
 * collapse fraction and counting RecyclerView scroll once the bar is fully collapsed. Those two
 * values set the avatar's size, stroke and position, the name view's position and the blurred
 * cover's alpha, and they are recomputed on each offset or scroll callback. The cover image is
 * loaded with Picasso, and a blurred copy is made with Blurry after each successful load.
 * Pull-down gestures from the coordinator layout are forwarded to the refresh view, and the
 * supplied callback runs only when that view reports a refresh. Every view is looked up once in
 * init, and setStatusBarHeight reapplies each status-bar-dependent offset.
 */
package jp.co.cymefen.presentation.presenter

import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.util.AvatarUtils
import jp.co.cymefen.presentation.util.DensityUtils
import jp.co.cymefen.presentation.util.DimenUtils
import jp.co.cymefen.presentation.util.DisplayUtils
import jp.co.cymefen.presentation.util.ViewUtils
import jp.co.cymefen.presentation.view.PullDownToRefreshCoordinatorLayout
import jp.co.cymefen.presentation.view.PullDownToRefreshView
import jp.co.cymefen.presentation.view.RidgeUserNameView
import jp.wasabeef.blurry.Blurry
import kotlin.math.abs
import kotlin.math.max

class UserDetailBehavior constructor(
    private val rootView: View,
    private var user: User?,
    private val hasBackButton: Boolean,
    onPullDownToRefresh: () -> Unit
) : AppBarLayout.OnOffsetChangedListener {
    private val context = rootView.context
    /**
     * Absolute AppBarLayout offset in px: 0 when fully expanded, up to appbarMaxScrollRange when
     * collapsed.
     */
    private var appbarOffset = 0f
    private var appbarMaxScrollRange = 0
    /**
     * Extra scroll past the collapsed app bar; it is reset to 0 whenever the bar is not fully
     * collapsed.
     */
    private var scrollY = 0
    /**
     * Despite the name, this is offset divided by range, so 0 means fully expanded and 1 means
     * fully collapsed.
     */
    private var appbarExpandedPercentage = 0f
    /**
     * Last stroke width applied, so the avatar stroke is only reset when the step changes.
     */
    private var avatarBorderWidthDp = 0f

    private var textViewHeight = 0
    private var currentBackgroundImageUrl: String? = null
    private var statusBarHeight = DisplayUtils.statusBarHeight()
    private val toolbarHeight = DimenUtils.dp(56)

    private val mainHandler = Handler(Looper.getMainLooper())
    private val avatarStartHeight: Int = DimenUtils.dp(88)
    private val avatarFinalHeight: Int = DimenUtils.dp(32)
    private val pullDownToRefreshView: PullDownToRefreshView
    private val coordinatorLayout: PullDownToRefreshCoordinatorLayout
    private val backgroundImageView: ImageView
    private val blurBackgroundImageView: ImageView
    private val avatarImageView: ShapeableImageView
    private val userNameView: RidgeUserNameView
    private fun createOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (appbarOffset < appbarMaxScrollRange) { // AppBar以下のスクロールイベントはRecyclerViewがリスンする
                    scrollY = 0
                } else {
                    scrollY += dy
                }
                updateAvatarSizeAndPosition()
                updateUserNameTextViewPosition()
            }
        }
    }
    /**
     * Stroke width in dp, in four steps that thin as the bar collapses: 2.0 up to a fraction of
     * 0.25, 1.5 up to 0.5, 1.0 up to 0.75, then 0.5. For example, 0.6 gives 1.0.
     */
    private val avatarWidthDp: Float
        private get() {
            return if (appbarExpandedPercentage > 0.75) 0.5f else if (appbarExpandedPercentage > 0.50) 1.0f else if (appbarExpandedPercentage > 0.25) 1.5f else 2.0f
        }

    /**
     * Computed lazily and cached, with 0 meaning not yet computed.
     */
    private fun getTextViewHeight(): Int {
        if (textViewHeight != 0) {
            return textViewHeight
        }
        textViewHeight = DisplayUtils.dpToPx(context, 20f)
        return textViewHeight
    }

    /**
     * Requires backgroundImageView to hold a BitmapDrawable. Its callers run it only after a
     * drawable resource is set or Picasso succeeds. The blur runs asynchronously into the second
     * view.
     */
    private fun renderBlurBackgroundImageView() {
        val blurryAlgorithm = Blurry.with(context).async()
        val backgroundBitmap = (backgroundImageView.drawable as BitmapDrawable).bitmap
        blurryAlgorithm
            .from(backgroundBitmap)
            .into(blurBackgroundImageView)
    }

    // --- アバター --------------------------------------------------------------------------------
    private fun setupAvatar() {
        avatarImageView.setStrokeColor(ContextCompat.getColorStateList(context, R.color.y0))
        updateAvatarSizeAndPosition()
    }

    // --- ツールバー ------------------------------------------------------------------------------
    private fun setupToolbarMarginTop(rootView: View) {
        val toolbar = rootView.findViewById<Toolbar>(R.id.wv)
        val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight
        toolbar.layoutParams = layoutParams
    }

    // --- ユーザー名 ------------------------------------------------------------------------------
    private fun setupUserNameTextView() {
        val point = DisplayUtils.getSize(context)
        // With a back button, the reserved width is 100 + 56 = 156dp; without one it is 112dp,
        // which is subtracted from the screen width.
        val dp = if (hasBackButton) 100 else 56
        ViewUtils.setWidth(userNameView, point.x - DimenUtils.dp(dp + 56))
        updateUserNameTextViewPosition()
    }

    /**
     * Replaces the user and refreshes name, avatar and cover. The cover is only reloaded if its
     * URL differs.
     */
    fun update(user: User?, forceRefresh: Boolean = false) {
        this.user = user
        updateUserName()
        updateUserAvatar(forceRefresh)
        updateUserCoverImage()
    }

    private fun updateAvatarSizeAndPosition() {
        // grow border width
        val avatarWidthDp = avatarWidthDp
        if (avatarWidthDp != avatarBorderWidthDp) {
            avatarImageView.setStrokeWidth(DensityUtils.dp(avatarWidthDp))
            avatarBorderWidthDp = avatarWidthDp
        }

        // Resizing
        val layoutParams = avatarImageView.layoutParams as CoordinatorLayout.LayoutParams
        // Height shrinks linearly from 88dp to 32dp, so at a fraction of 0.5 the avatar is 60dp.
        val avatarHeight =
            (avatarStartHeight - (avatarStartHeight - avatarFinalHeight) * appbarExpandedPercentage).toInt()
        layoutParams.width = avatarHeight
        layoutParams.height = avatarHeight

        // Set Position
        avatarImageView.layoutParams = layoutParams
        var x = DimenUtils.dp(16)
        if (hasBackButton) {
            // With a back button, x slides from 16dp to 60dp as the bar collapses.
            x += (DimenUtils.dp(44) * appbarExpandedPercentage).toInt()
        }
        avatarImageView.x = x.toFloat()
        val y0 = DimenUtils.dp(190); // Start y
        // Starts with the avatar centred on 190dp and moves up in proportion to app-bar offset
        // plus extra scroll.
        val y = y0 - avatarStartHeight / 2 - (0.662650602 * (appbarOffset + scrollY).toInt()).toInt()
        val y1 = statusBarHeight + (toolbarHeight - avatarFinalHeight) / 2 // Center y
        // Clamped so the avatar never rises above the toolbar's vertical centre, which is the
        // status bar height plus 12dp.
        avatarImageView.y = max(y, y1).toFloat()
    }

    private fun updateBackgroundImageViewAlpha() {
        // The blur stays invisible until the bar is half collapsed, then fades in linearly. For
        // example, a fraction of 0.75 gives (0.75 - 0.5) / 0.5 = 0.5.
        val alpha = if (appbarExpandedPercentage >= BACKGROUND_ALPHA_PERCENTAGE) (appbarExpandedPercentage - BACKGROUND_ALPHA_PERCENTAGE) / BACKGROUND_ALPHA_PERCENTAGE else 0f
        blurBackgroundImageView.alpha = alpha
    }

    private fun updateUserAvatar(forceRefresh: Boolean = false) {
        AvatarUtils.loadUserAvatar(avatarImageView, user, forceRefresh)
    }

    private fun updateUserCoverImage() {
        // Users without an activity count leave the cover untouched.
        if (user?.activityCount == null) {
            return
        }

        val imageUrl = user?.coverImage?.mediumUrl
        // A repeated non-null URL is skipped. A null URL always falls through, so the fallback is
        // redrawn.
        if (imageUrl != null && imageUrl == currentBackgroundImageUrl) {
            return
        }

        currentBackgroundImageUrl = imageUrl

        // Null or blank URLs show the fallback drawable, which is blurred right away.
        if (imageUrl.isNullOrBlank()) {
            backgroundImageView.setImageResource(R.drawable.H3)
            renderBlurBackgroundImageView()
            return
        }

        Picasso.get()
            .load(imageUrl)
            .placeholder(R.color.C)
            .error(R.drawable.H3)
            .into(backgroundImageView, object : Callback {
                override fun onSuccess() {
                    renderBlurBackgroundImageView()
                }

                // On error Picasso shows the error drawable, but the blur view is not regenerated.
                override fun onError(e: Exception) {}
            })
    }

    private fun updateUserName() {
        userNameView.setUserWithBadge(user)
    }

    private fun updateUserNameTextViewPosition() {
        var leftPx = DimenUtils.dp(56)
        if (hasBackButton) {
            leftPx += DimenUtils.dp(44)
        }
        // Centres the 20dp text height within the 56dp toolbar, which gives an 18dp top.
        val topPx = (toolbarHeight - getTextViewHeight()) / 2
        val margin = this.context.resources.getDimensionPixelOffset(R.dimen.n)

        userNameView.x = leftPx.toFloat()
        // The name stays just below the toolbar until extra scroll exceeds the margin. After that
        // it rises one pixel per pixel scrolled, stopping at topPx. For example, a scroll 10px
        // past the margin puts it at toolbarHeight - 10.
        if (scrollY < margin) {
            userNameView.y = toolbarHeight.toFloat()
        } else {
            userNameView.y = max(topPx, toolbarHeight - scrollY + margin).toFloat()
        }
    }

    fun getStatusBarHeight(): Int {
        return statusBarHeight
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        appbarMaxScrollRange = appBarLayout.totalScrollRange
        // This runs before the duplicate check, so the coordinator is told on every callback
        // whether the bar sits at offset 0.
        coordinatorLayout.setAppBarLayoutOffsetZero(offset == 0)
        // Identical offsets are ignored to avoid redundant layout work.
        if (appbarOffset == abs(offset).toFloat()) {
            return
        }
        appbarOffset = abs(offset).toFloat()
        appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
        // Posting defers the view changes to a later main-loop turn rather than applying them
        // inside the offset callback.
        mainHandler.post {
            updateBackgroundImageViewAlpha()
            updateAvatarSizeAndPosition()
            updateUserNameTextViewPosition()
        }
    }

    fun refreshed() {
        pullDownToRefreshView.refreshed()
    }

    /**
     * The avatar clamp and the toolbar margin both depend on the status bar height, so both are
     * recomputed here.
     */
    fun setStatusBarHeight(statusBarHeight: Int) {
        this.statusBarHeight = statusBarHeight
        setupToolbarMarginTop(rootView)
        pullDownToRefreshView.setStatusBarHeight(statusBarHeight)
        updateAvatarSizeAndPosition()
    }

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }

    init {
        // Listeners are attached before the fields below are assigned. Their callbacks read those
        // views only after init finishes.
        val appBarLayout = rootView.findViewById<AppBarLayout>(R.id.e0)
        appBarLayout.addOnOffsetChangedListener(this)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.Yn)
        recyclerView.addOnScrollListener(createOnScrollListener())
        pullDownToRefreshView = rootView.findViewById(R.id.rn)
        coordinatorLayout =
            rootView.findViewById(R.id.b5)
        coordinatorLayout.setOnPullDownListener(object :
            PullDownToRefreshCoordinatorLayout.OnPullDownListener {
            override fun onPullDown(percent: Float) {
                pullDownToRefreshView.onPullDown(percent)
            }

            override fun onPullDownCompleted(percent: Float) {
                val shouldRefresh = pullDownToRefreshView.onPullDownCompleted(percent)
                if (shouldRefresh) {
                    // The refresh view decides whether the completed pull counts as a refresh.
                    onPullDownToRefresh()
                }
            }
        })
        backgroundImageView = rootView.findViewById(R.id.M0)
        // ブラー画像は最初透明にしておく
        blurBackgroundImageView = rootView.findViewById(R.id.r1)
        avatarImageView = rootView.findViewById(R.id.t0)
        userNameView = rootView.findViewById(R.id.ww)
        // The fraction is still 0 here, so this gives the blur view alpha 0.
        updateBackgroundImageViewAlpha()
        // These steps must follow every findViewById above, because each one reads those views.
        setupAvatar()
        setupUserNameTextView()
        updateUserName()
        updateUserAvatar()
        updateUserCoverImage()
        setupToolbarMarginTop(rootView)
        pullDownToRefreshView.setStatusBarHeight(statusBarHeight)
        updateAvatarSizeAndPosition()
    }
}
