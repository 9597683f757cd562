package jp.co.cymefen.util

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

/**
 * Puts the scale bar [marginTop] pixels below the map's top edge.
 */
fun MapView.setScaleBarMarginTop(marginTop: Int) {
    scalebar.marginTop = marginTop.toFloat()
}

/**
 * Puts the logo and the attribution [topMargin] pixels below the map's top edge; null leaves them
 * where they are.
 */
fun MapView.setLogoAndAttributionMargin(topMargin: Int?) {
    topMargin ?: return
    logo.marginTop = topMargin.toFloat()
    attribution.marginTop = topMargin.toFloat()
}
