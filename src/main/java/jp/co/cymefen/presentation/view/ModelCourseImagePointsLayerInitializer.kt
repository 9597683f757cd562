/*
 * Runs once a map style is ready and adds two pin symbol layers, each backed by its own empty
 * GeoJSON source. One layer shows model course image points at three-quarter scale, and the other
 * shows the selected point at full scale. Both let icons overlap and shift the pin 35 pixels up.
 * Once both are in place, it calls the wrapper's updateModelCourseImagePointsSource.
 */
package jp.co.cymefen.presentation.view

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconScale
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import vc.PlanMapLayers

internal class ModelCourseImagePointsLayerInitializer(
    private val mapboxMapStyle: Style,
    private val wrapper: MapboxWrapperLayout
) : (Pair<Long, Bitmap>) -> Unit {
    override fun invoke(idWithBitmap: Pair<Long, Bitmap>) {
        val defaultLnPointSymbolLayer = PlanMapLayers.createPinSymbolLayer(
            LN_POINT_LAYER_ID,
            LN_POINT_SOURCE_ID
        ).withProperties(
            iconAllowOverlap(true),
            iconScale(0.75f),
            iconOffset(arrayOf(0f, -35f))
        )
        // The default source and layer go in first; the selected pair follows.
        mapboxMapStyle.addSource(GeoJsonSource(LN_POINT_SOURCE_ID))
        mapboxMapStyle.addLayer(defaultLnPointSymbolLayer)

        val selectedLnPointSymbolLayer = PlanMapLayers.createPinSymbolLayer(
            LN_SELECT_POINT_LAYER_ID,
            LN_SELECT_POINT_SOURCE_ID
        ).withProperties(
            iconAllowOverlap(true),
            iconScale(1.0f),
            iconOffset(arrayOf(0f, -35f))
        )
        // Added after the default layer, so the selected pin is drawn above the ordinary pins.
        mapboxMapStyle.addSource(GeoJsonSource(LN_SELECT_POINT_SOURCE_ID))
        mapboxMapStyle.addLayer(selectedLnPointSymbolLayer)
        // Called only after both sources and layers are in the style.
        wrapper.updateModelCourseImagePointsSource()
    }

    companion object {
        private const val LN_POINT_LAYER_ID = "cymefen-model-course-image-point-layer"
        private const val LN_POINT_SOURCE_ID = "cymefen-model-course-image-point-source"
        private const val LN_SELECT_POINT_LAYER_ID = "cymefen-model-course-image-selected-point-layer"
        private const val LN_SELECT_POINT_SOURCE_ID = "cymefen-model_course-image-selected-point-source"
    }
}
