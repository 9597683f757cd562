/*
 * Positions the Mapbox logo, attribution and scale bar on a MapView through its plugin properties.
 * applyWidgetGravity places the logo and attribution, and the scale-bar helpers place the scale
 * bar. applyTopEndLayout combines them, putting the logo at the top end and the scale bar at the
 * top start. hideDefaultWidgets instead turns off the attribution and scale bar and pins the logo
 * top-left.
 */
package jp.co.cymefen.util

import android.view.Gravity

import androidx.core.view.GravityCompat

import res.Dimens

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

/**
 * MapView の Logo・ScaleBar・Attribution の配置ユーティリティ。
 */

/**
 * Logo と Attribution を指定のグラビティで配置し、マージンを設定する。
 *
 * @param horizontalGravity GravityCompat.START / END など（デフォルト START）
 * @param verticalGravity  Gravity.TOP / BOTTOM など（デフォルト BOTTOM）
 * @param extraMarginDp 縦方向のマージンにそのまま加算する値
 */
fun MapView.applyWidgetGravity(
    horizontalGravity: Int = GravityCompat.START,
    verticalGravity: Int = Gravity.BOTTOM,
    extraMarginDp: Int? = null
) {
    val gravity = horizontalGravity or verticalGravity
    logo.position = gravity
    attribution.position = gravity

    // For END the right margin becomes a fixed 28dp; otherwise the logo's current right margin is
    // written back unchanged.
    val sideMargin = when (horizontalGravity) {
        GravityCompat.END                -> 28.dpToPx().toFloat()
        else                             -> logo.marginRight
    }
    var bottomMargin = 8.dpToPx().toFloat()
    // extraMarginDp is added as is to the 8dp margin.
    if (extraMarginDp != null) bottomMargin += extraMarginDp

    // Only an exact Gravity.TOP sets top margins; any other vertical gravity sets bottom margins.
    if (verticalGravity == Gravity.TOP) {
        logo.marginTop = bottomMargin
        logo.marginRight = sideMargin
        attribution.marginTop = bottomMargin
    } else {
        logo.marginBottom = bottomMargin
        logo.marginRight = sideMargin
        attribution.marginBottom = bottomMargin
    }
}

/**
 * ScaleBar にリソースの寸法を設定する。
 */
fun MapView.applyDefaultMargins() {
    scalebar.marginRight =
        context.resources.getDimension(Dimens.mapbox_eight_dp)
    scalebar.marginBottom =
        context.resources.getDimension(Dimens.mapbox_twenty_four_dp)
    scalebar.isMetricUnits = true
}

/**
 * ScaleBar を左上に配置し、マージンを設定する。
 */
fun MapView.applyTopStartMargins(
    viewWidthDp: Int? = null,
    viewHeightDp: Int? = null
) {
    // The top margin is viewWidthDp plus 8dp, and the left margin is viewHeightDp, or 16dp when
    // that is null.
    val viewMargin = ((viewWidthDp ?: 0) + 8.dpToPx()).toFloat()
    val viewHeightMargin = (viewHeightDp?.toFloat() ?: 16.dpToPx().toFloat())

    scalebar.position = GravityCompat.START or Gravity.TOP
    scalebar.marginTop = viewMargin
    scalebar.marginLeft = viewHeightMargin

    // Adds the resource right and bottom margins and metric units; it changes none of the top or
    // left values set above.
    applyDefaultMargins()
}

/**
 * Logo と Attribution を右上に、ScaleBar を左上に配置する。
 */
fun MapView.applyTopEndLayout(
    viewWidthDp: Int,
    viewHeightDp: Int? = null
) {
    // viewWidthDp serves both as the logo's extra vertical margin and as the base of the scale
    // bar's top margin.
    applyWidgetGravity(GravityCompat.END, Gravity.TOP, viewWidthDp)
    applyTopStartMargins(viewWidthDp, viewHeightDp)
}

/**
 * Attribution と ScaleBar を非表示にし、Logo を左上に配置する。
 */
fun MapView.hideDefaultWidgets() {
    logo.position = GravityCompat.START or Gravity.TOP
    attribution.enabled = false
    scalebar.enabled = false

    16.dpToPx()
        .also {
            logo.marginTop = it.toFloat()
            logo.marginLeft = it.toFloat()
        }
}
