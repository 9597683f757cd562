/*
 * An RxJava Consumer that sets up the map layers for model-course image points once it receives a
 * signal. Each time accept runs, it adds two empty GeoJSON sources, each paired with a symbol
 * layer anchored at the icon bottom and lifted 35 pixels. The normal layer is drawn at 0.75
 * opacity and the selected layer fully opaque. It then asks the MapboxLayout to fill the sources
 * with data.
 */
package jp.co.cymefen.view.customview

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import extension.addSymbolLayerDefaults
import io.reactivex.rxjava3.functions.Consumer

internal class ModelCourseImagePointsConsumer(private val style: Style, private val layout: MapboxLayout) : Consumer<Unit> {

    override fun accept(it: Unit) {
        style.addSource(GeoJsonSource.Builder("cymefen-model-course-image-point-source").build())
        style.addSymbolLayerDefaults(
                layerId = "cymefen-model-course-image-point-layer",
                sourceId = "cymefen-model-course-image-point-source",
                anchor = IconAnchor.BOTTOM,
                opacity = 0.75,
                offset = listOf(0.0, -35.0)
        )

        // This source id uses an underscore after "model", and the layer below must repeat it
        // exactly to bind to this source.
        style.addSource(GeoJsonSource.Builder("cymefen-model_course-image-selected-point-source").build())
        style.addSymbolLayerDefaults(
                layerId = "cymefen-model-course-image-selected-point-layer",
                sourceId = "cymefen-model_course-image-selected-point-source",
                anchor = IconAnchor.BOTTOM,
                opacity = 1.0,
                offset = listOf(0.0, -35.0)
        )

        // This call comes only after both sources and layers are added, so the data written by the
        // layout has its sources and layers in place.
        layout.updateModelCourseImagePointsSource()
    }
}
