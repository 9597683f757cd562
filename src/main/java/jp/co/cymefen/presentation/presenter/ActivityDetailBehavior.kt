/*
 * Drives a collapsing detail header from two scroll sources. App bar offsets become a 0 to 1
 * collapse fraction, and list scrolls add to scrollY once the bar is fully collapsed. Both feed
 * render methods that fade, move and resize views in the binding. The constructor registers this
 * object as the offset listener, attaches the list scroll listener and forwards pull-down
 * gestures, then draws the initial state from the activity. update and setStatusBarHeight later
 * redraw the parts that depend on their inputs.
 */
package jp.co.cymefen.presentation.presenter

import N5.F_2
import N5.H_2

import R5.a_2

import W5.E0_2

import a5.b_2

import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.r_2

import d6.N_2
import d6.s_2
import d6.t_2

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.view.PullDownToRefreshCoordinatorLayout

import kotlin.math.abs

import m6.d_2

class ActivityDetailBehavior(
    private val binding: a_2,
    private var activity: Activity,
    private val onPullDownToRefresh: () -> Unit,
) : AppBarLayout.f_2 {
    /**
     * Starts from E0_2.a.g() and is replaced by setStatusBarHeight; renderAvatar uses it for the
     * avatar's collapsed y position.
     */
    private var statusBarHeight: Int = E0_2.a.g()

    private val context = binding.R.context
    private val toolbarHeight: Int = t_2.b(56)
    /**
     * Read once from the first offset callback and then kept; until then it is 0.
     */
    private var appbarMaxScrollRange: Int = 0
    /**
     * Holds the list scroll distance counted only while the app bar is fully collapsed; it is
     * reset to 0 otherwise.
     */
    private var scrollY: Int = 0
    private var textViewHeight: Int = 0
    private var appbarOffset: Float = 0f
    /**
     * Grows with collapse, despite the name: 0 at offset 0 and 1 when the absolute offset equals
     * the total scroll range.
     */
    private var appbarExpandedPercentage: Float = 0f
    private var currentBackgroundImageUrl: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private val avatarStartHeight: Int = t_2.b(56)
    private val avatarFinalHeight: Int = t_2.b(24)

    init {
        binding.G.d(this)
        binding.Q.addOnScrollListener(createOnScrollListener())
        // Every drag distance goes to binding.P, but the refresh callback fires only when
        // binding.P.onPullDownCompleted returns true.
        binding.M.onPullDownListener = object : PullDownToRefreshCoordinatorLayout.OnPullDownListener {
            override fun onPullDown(distance: Float) {
                binding.P.onPullDown(distance)
            }

            override fun onPullDownCompleted(distance: Float) {
                if (binding.P.onPullDownCompleted(distance)) {
                    onPullDownToRefresh()
                }
            }
        }
        // The initial render runs with fraction 0 and scrollY 0, which is the expanded layout.
        updateActivityDetailText()
        renderBackgroundImageView()
        setupTitleTextView()
        renderAvatar()
        updateImage()
        updatePublicType()
    }

    private fun createOnScrollListener(): RecyclerView.u_2 {
        return object : RecyclerView.u_2() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the bar is not fully collapsed, list scrolling is discarded so title and
                // avatar stay tied to the bar. Once collapsed, dy accumulates and they scroll away
                // with the content.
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

    /**
     * Computed once on first use and cached; 0 means not yet computed.
     */
    private fun getTextViewHeight(): Int {
        if (textViewHeight != 0) {
            return textViewHeight
        }

        textViewHeight = E0_2.a.j(context, 20F)

        return textViewHeight
    }

    private fun renderActivityDetailTextView() {
        // Stays fully opaque until the fraction reaches 0.5, then fades linearly to 0 at full
        // collapse; at 0.75 the alpha is 1 - 0.25 / 0.5 = 0.5.
        val alpha = if (appbarExpandedPercentage >= 0.5f) (1 - (appbarExpandedPercentage - 0.5f) / 0.5f) else 1f
        binding.B.alpha = alpha
        binding.C.alpha = alpha
        binding.D.alpha = alpha
        binding.E.alpha = alpha
        binding.O.alpha = alpha
    }

    private fun renderAvatar() {
        // Resize Avatar
        (binding.H.layoutParams as CoordinatorLayout.f_2).run {
            // Width and height interpolate linearly between the start and final sizes; at a
            // fraction of 0.5 they sit halfway between them.
            width = (avatarStartHeight - (avatarStartHeight - avatarFinalHeight) * appbarExpandedPercentage).toInt()
            height = (avatarStartHeight - (avatarStartHeight - avatarFinalHeight) * appbarExpandedPercentage).toInt()
            binding.H.layoutParams = this
        }

        // Change avatar x
        binding.H.x = (t_2.b(12) + (((avatarStartHeight - avatarFinalHeight) / 2) * appbarExpandedPercentage)).toInt().toFloat()

        // Change avatar y
        val appbarHeight = t_2.b(360)
        // Moves from t_2.b(12) above the bar height toward the status bar plus toolbar height as
        // the fraction goes from 0 to 1. It then subtracts scrollY and is clamped so it never goes
        // above 0.
        binding.H.y = maxOf((appbarHeight - t_2.b(12) - (appbarHeight - t_2.b(12) - (statusBarHeight + toolbarHeight)) * appbarExpandedPercentage - scrollY).toInt(), 0).toFloat()
    }

    private fun renderBackgroundImageView() {
        // Mirrors the text fade: 0 up to a fraction of 0.5, then rising to 1, so at 0.75 the alpha
        // is 0.5.
        val alpha = if (appbarExpandedPercentage >= 0.5f) (appbarExpandedPercentage - 0.5f) / 0.5f else 0f
        binding.K.alpha = alpha
    }

    private fun renderTitleTextView() {
        binding.F.x = t_2.b(72).toFloat()

        val textViewY = ((toolbarHeight - getTextViewHeight()) / 2)
        // A negative scrollY pins the title at toolbarHeight. Otherwise y falls as toolbarHeight -
        // scrollY but stops at textViewY, the vertical centre of a toolbar-high band.
        if (scrollY < 0) {
            binding.F.y = toolbarHeight.toFloat()
        } else {
            binding.F.y = maxOf((textViewY), (toolbarHeight - scrollY)).toFloat()
        }
    }

    fun getStatusBarHeight(): Int {
        return statusBarHeight
    }

    fun refreshed() {
        binding.P.refreshed()
    }

    private fun setupTitleTextView() {
        val width = E0_2.a.e(context).x
        // The limit is the x of the point from E0_2.a.e minus t_2.b(168). It is set before the
        // text and position are applied.
        binding.F.maxWidth = width - t_2.b(168)
        updateTitleText()
        renderTitleTextView()
    }

    private fun setupToolbarMarginTop() {
        (binding.S.layoutParams as ViewGroup.MarginLayoutParams).run {
            topMargin = statusBarHeight
            binding.S.layoutParams = this
        }
    }

    private fun updateActivityDetailText() {
        binding.B.text = W5.t_2.m(activity.startAt)
        binding.C.text = activity.getDayCount(context)
        binding.D.let { textView -> N_2.a(textView, activity) }
        binding.E.let { textView -> N_2.b(textView, activity) }
    }

    private fun updateBlurBackgroundImage() {
        // Reads the bitmap now in binding.I, so binding.I must already hold a BitmapDrawable;
        // every image path calls this only after setting it.
        d_2.b(context).a()
            .b((binding.I.drawable as BitmapDrawable).bitmap)
            .b(binding.K)
    }

    private fun updateImage() {
        s_2.l(binding.H, activity.user)

        val mediumUrl = activity.image?.mediumUrl
        // Skips reloading when the same non-null URL is already shown. A null URL always falls
        // through, so the placeholder is reapplied.
        if (mediumUrl != null && mediumUrl == currentBackgroundImageUrl) return
        currentBackgroundImageUrl = mediumUrl

        if (mediumUrl.isNullOrEmpty()) {
            binding.I.setImageResource(H_2.H3)
            binding.J.setBackgroundResource(android.R.color.transparent)
            updateBlurBackgroundImage()
        } else {
            r_2.i()
                .n(mediumUrl)
                .m(F_2.c0)
                .e(H_2.H3)
                .k(binding.I, object : b_2 {
                    override fun onSuccess() {
                        updateBlurBackgroundImage()
                        binding.J.setBackgroundResource(H_2.d)
                    }

                    override fun onError(e: Exception) {
                        // Clearing the cached URL lets a later update retry the same URL instead
                        // of being skipped.
                        currentBackgroundImageUrl = null
                        binding.J.setBackgroundResource(android.R.color.transparent)
                        updateBlurBackgroundImage()
                    }
                })
        }
    }

    private fun updatePublicType() {
        if (activity.isPublic) {
            binding.O.visibility = View.GONE
        } else {
            val isLimited = activity.publicType.isLimited
            val allowUsersList = activity.allowUsersList
            binding.O.visibility = View.VISIBLE
            binding.O.setIcon(if (isLimited) H_2.P2 else H_2.a2)
            // A limited activity with an allow list shows that list's name; in every other case a
            // fixed string chosen by isLimited is shown.
            if (isLimited && allowUsersList != null) {
                binding.O.setText(allowUsersList.name)
            } else {
                binding.O.setText(if (isLimited) N5.N_2.Mm else N5.N_2.Nm)
            }
        }
    }

    private fun updateTitleText() {
        val textView = binding.F
        textView.let { t -> N_2.b(t, activity) }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (appbarMaxScrollRange == 0) {
            appbarMaxScrollRange = appBarLayout.totalScrollRange
        }

        binding.M.setAppBarLayoutOffsetZero(offset == 0)

        // Redraws only when the absolute offset really changes. Rendering is posted to the main
        // handler, so it runs in a later message rather than inside this callback.
        if (appbarOffset != abs(offset).toFloat()) {
            appbarOffset = abs(offset).toFloat()
            // For example, offset -150 with a range of 300 gives 0.5.
            appbarExpandedPercentage = appbarOffset / appbarMaxScrollRange
            mainHandler.post {
                renderBackgroundImageView()
                renderAvatar()
                renderTitleTextView()
                renderActivityDetailTextView()
            }
        }
    }

    /**
     * Updates the toolbar margin and avatar at once, because the collapsed avatar y depends on
     * this height.
     */
    fun setStatusBarHeight(value: Int) {
        statusBarHeight = value
        setupToolbarMarginTop()
        renderAvatar()
        binding.P.setStatusBarHeight(value)
    }

    /**
     * Redraws only the activity-derived content. Positions and alphas keep their current scroll
     * state, and updateImage skips reloading an unchanged URL.
     */
    fun update(activity: Activity) {
        this.activity = activity
        updateTitleText()
        updateActivityDetailText()
        updateImage()
        updatePublicType()
    }

    companion object {
        private const val BACKGROUND_ALPHA_PERCENTAGE = 0.5f
    }
}
