/*
 * Turns a MapView into a still map of landmarks. setup removes the scale bar and compass, turns
 * off scrolling, zooming, rotating and tilting, places the logo and attribution together, and then
 * loads a style. The landmark layer and the camera fit run only in the style-loaded callback,
 * since both need a loaded style.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import app.map.animateToPointsInt
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.MapLayers

/**
 * A still map of a badge's landmarks (the badge list's card and the share image): it takes no
 * gestures and fits every landmark in view.
 */
class BadgeMiniMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MapView(context, attrs, defStyleAttr) {

    /** Where the Mapbox logo and attribution stand; the margins given to [setup] are in dp. */
    enum class LogoPosition(val gravity: Int) {
        StartBottom(Gravity.BOTTOM or Gravity.START),
        EndTop(Gravity.TOP or Gravity.END),
    }

    /**
     * Each call loads the style again and draws the layer and camera fit from the list it was
     * given.
     */
    fun setup(
        badgeLandmarkStatuses: List<*>,
        logoPosition: LogoPosition = LogoPosition.StartBottom,
        logoMarginTop: Int = 0,
        logoMarginBottom: Int = 0,
    ) {
        // Entries that are not BadgeLandmarkStatus are dropped without error, so a mixed list
        // draws only its statuses.
        val statuses = badgeLandmarkStatuses.filterIsInstance<BadgeLandmarkStatus>()
        scalebar.enabled = false
        compass.enabled = false
        gestures.scrollEnabled = false
        gestures.pinchToZoomEnabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false
        // The logo and attribution take the same gravity and margins, so they sit together in the
        // chosen corner.
        for (plugin in listOf<OrnamentSettings>(logo, attribution)) {
            plugin.position = logoPosition.gravity
            // The margins arrive in dp and are converted to pixels here.
            plugin.marginTop = DensityUtils.dpToPxFloat(logoMarginTop)
            plugin.marginBottom = DensityUtils.dpToPxFloat(logoMarginBottom)
        }
        mapboxMap.loadStyle("mapbox://styles/example/style-placeholder") {
            MapLayers.updateLandmarkLayer(context, mapboxMap, statuses)
            // The fit uses every remaining landmark's longitude and latitude, with the same inset
            // on all four sides.
            mapboxMap.animateToPointsInt(
                points = statuses.map { Point.fromLngLat(it.longitude, it.latitude) },
                topPadding = DensityUtils.dpToPx(PADDING_DP),
                leftPadding = DensityUtils.dpToPx(PADDING_DP),
                bottomPadding = DensityUtils.dpToPx(PADDING_DP),
                rightPadding = DensityUtils.dpToPx(PADDING_DP),
                fitAllPoints = true,
            )
        }
    }

    companion object {
        /**
         * This 24 dp inset on every side keeps edge markers off the map's border.
         */
        private const val PADDING_DP = 24
    }
}
