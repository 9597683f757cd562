/*
 * Provides View extensions for outline clipping, padding, margins, size, fades and click
 * behaviour. The dp variants convert through dpToPx and then take the same path as the pixel
 * variants. Every single-side padding or margin helper keeps the other sides as they are. Margin
 * helpers cast layoutParams to MarginLayoutParams and assign it back so the change is applied,
 * which requires a parent whose params support margins. The top-level fadeIn, fadeOut and
 * setBottomMarginDp take the view first and forward to the extensions, with JvmName giving them
 * distinct JVM names.
 */
package app.view

import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as FadeInterpolator
import logging.AppLogger
import jp.co.cymefen.util.DensityUtils.dpToPx
import jp.co.cymefen.util.DisplayHelper

/**
 * Viewを指定した角丸(dp)の矩形でクリップする
 */
fun View.setCornerRadius(dp: Int = 16) {
    // The radius and bounds are read from the view whenever the outline is requested, not when
    // this method runs; clipToOutline makes drawing follow them.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radiusPx = dpToPx(dp)
            outline.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
        }
    }
    clipToOutline = true
}

fun View.setOvalOutline() {
    // The oval fills the view's bounds, so a square view is clipped to a circle.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
    clipToOutline = true
}

// === Padding Utilities ===
fun View.setLeftPaddingDp(left: Int) = setPadding(
    dpToPx(left),
    paddingTop,
    paddingRight,
    paddingBottom
)

fun View.setRightPaddingDp(right: Int) = setPadding(
    paddingLeft,
    paddingTop,
    dpToPx(right),
    paddingBottom
)

fun View.setTopPaddingDp(top: Int) = setPadding(
    paddingLeft,
    dpToPx(top),
    paddingRight,
    paddingBottom
)

fun View.setBottomPaddingDp(bottom: Int = 16) = setPadding(
    paddingLeft,
    paddingTop,
    paddingRight,
    dpToPx(bottom)
)

/**
 * The same dp is applied to the top and bottom edges, and the left and right padding stay
 * unchanged.
 */
fun View.setVerticalPaddingDp(vertical: Int = 16) = setPadding(
    paddingLeft,
    dpToPx(vertical),
    paddingRight,
    dpToPx(vertical)
)

// === Margin Utilities ===
fun View.setLeftMarginPx(leftPx: Int) {
    // The cast throws if layoutParams is null or not a MarginLayoutParams.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(leftPx, params.topMargin, params.rightMargin, params.bottomMargin)
    layoutParams = params
}

fun View.setLeftMarginDp(left: Int) = setLeftMarginPx(dpToPx(left))

fun View.setTopMarginPx(topPx: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, topPx, params.rightMargin, params.bottomMargin)
    layoutParams = params
}

fun View.setTopMarginDp(top: Int = 16) = setTopMarginPx(dpToPx(top))

/**
 * All four sides get the same converted pixel value.
 */
fun View.setMarginDp(margin: Int = 16) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    val px = dpToPx(margin)
    params.setMargins(px, px, px, px)
    layoutParams = params
}

fun View.setRightMarginPx(rightPx: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, params.topMargin, rightPx, params.bottomMargin)
    layoutParams = params
}

fun View.setBottomMarginPx(bottomPx: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomPx)
    layoutParams = params
}

fun View.setBottomMarginDp(bottom: Int) = setBottomMarginPx(dpToPx(bottom))

fun View.setHorizontalMarginDp(horizontal: Int) {
    // Each side goes through its own helper, so layoutParams is assigned twice.
    setLeftMarginPx(dpToPx(horizontal))
    setRightMarginPx(dpToPx(horizontal))
}

// === Size Utilities ===
fun View.setWidthPx(px: Int) {
    val params = layoutParams
    // A raw pixel value here may also be a layout constant such as MATCH_PARENT.
    params.width = px
    layoutParams = params
}

fun View.setWidthDp(dp: Int) = setWidthPx(dpToPx(dp))

fun View.setHeightPx(px: Int) {
    val params = layoutParams
    params.height = px
    layoutParams = params
}

fun View.setHeightDp(dp: Int) = setHeightPx(dpToPx(dp))

fun View.setSizeDp(widthDp: Int, heightDp: Int) {
    val params = layoutParams
    params.width = dpToPx(widthDp)
    params.height = dpToPx(heightDp)
    layoutParams = params
}

// === Layout Utilities ===
fun View.setHeightByRatio(referenceWidth: Int, ratio: Float) {
    // The result is truncated by toInt; a referenceWidth of 1080 with a ratio of 0.5625 gives 607.
    layoutParams.height = (referenceWidth * ratio).toInt()
}

/**
 * The 9/16 ratio turns a width of 1600 into a height of 900.
 */
fun View.setHeightFor16By9(width: Int) = setHeightByRatio(width, 9f / 16f)

fun View.setHeightToThreeQuartersScreenWidth() {
    // This uses the display's width rather than the view's own; a 1080 px display gives 810.
    layoutParams.height = (DisplayHelper.getDisplaySize(context).x * 0.75).toInt()
}

fun View.setHeightByThreeQuarters(referenceWidth: Int) = setHeightByRatio(referenceWidth, 3f / 4f)

// === Visibility Utilities ===
fun View.fadeIn(
    duration: Long = 200,
    startAction: () -> Unit = { visibility = View.VISIBLE },
    endAction: () -> Unit = { }
) {
    // Alpha is set to 0 first so the fade always starts from transparent. The default startAction
    // makes the view visible when the animation begins.
    alpha = 0f
    animate()
        .alphaBy(0f)
        .alpha(1f)
        .setInterpolator(FadeInterpolator())
        .setDuration(duration)
        .withStartAction { startAction() }
        .withEndAction { endAction() }
        .start()
}

fun View.fadeOut(
    duration: Long = 200,
    startAction: () -> Unit = { },
    endAction: () -> Unit = { visibility = View.GONE }
) {
    // The default endAction sets the view to GONE only once the fade has finished.
    alpha = 1f
    animate()
        .alphaBy(1f)
        .alpha(0f)
        .setInterpolator(FadeInterpolator())
        .setDuration(duration)
        .withStartAction { startAction() }
        .withEndAction { endAction() }
        .start()
}

// The fades and margins in the form that the screens call them, the view first.
@JvmName("fadeInView")
fun fadeIn(view: View, duration: Long = 200, startAction: () -> Unit = { view.visibility = View.VISIBLE }, endAction: () -> Unit = { }) =
    view.fadeIn(duration, startAction, endAction)

@JvmName("fadeOutView")
fun fadeOut(view: View, duration: Long = 200, startAction: () -> Unit = { }, endAction: () -> Unit = { view.visibility = View.GONE }) =
    view.fadeOut(duration, startAction, endAction)

@JvmName("setBottomMarginDpOf")
fun setBottomMarginDp(view: View, bottom: Int) = view.setBottomMarginDp(bottom)

fun View.setClickableBackground(clickable: Boolean) {
    if (clickable) {
        val backgroundValue = TypedValue()
        // The theme attribute is resolved to a drawable resource id that setBackgroundResource can
        // use.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, backgroundValue, true)
        setBackgroundResource(backgroundValue.resourceId)
        isClickable = true
        isFocusable = true
    } else {
        // Resource id 0 clears the background.
        setBackgroundResource(0)
        isClickable = false
        isFocusable = false
    }
}
/**
 * UIテスト用のidをログに出力する
 */
fun View.setTestContentDescription(idForTest: String?) {
    // Only writes the id to the app logger.
    AppLogger.logger.log("setContentDescriptionForUITesting: $idForTest")
}

fun View.disableClickTemporarily(interval: Long = 500L) {
    // A delayed post on the main looper turns clicks back on. Each call posts its own re-enable,
    // so the earliest pending post restores clickability first.
    isClickable = false
    Handler(Looper.getMainLooper()).postDelayed({
        isClickable = true
    }, interval)
}

fun View.setDebouncedClickListener(onClickListener: (View) -> Unit) {
    setOnClickListener {
        // Clicks are turned off for the default 500 ms before the listener runs, so taps in that
        // window do not trigger another click.
        this.disableClickTemporarily()
        onClickListener(it)
    }
}

fun View.setSelectableForeground(selectable: Boolean) {
    // The foreground is drawn over the content, and null removes it.
    foreground = if (selectable) {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        ContextCompat.getDrawable(context, outValue.resourceId)
    } else null
}

/** The picture fills the whole view, cropped at the edges that overflow its box. */
fun android.widget.ImageView.setFullSize() {
    scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
}
