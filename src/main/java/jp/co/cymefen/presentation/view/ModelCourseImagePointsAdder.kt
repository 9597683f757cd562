/*
 * On each accepted value, adds two empty GeoJSON sources, one for model course image points and
 * one for the selected point. Each source gets a centred icon layer built by the style extension
 * v, with scale 0.75 or 1.0 and the same offset. The layout is then asked to fill the sources.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

import d6.v

import n6.p_2

import s5.e_2

internal class ModelCourseImagePointsAdder(
    private val style: Style,
    private val layout: MapboxLayout
) : e_2<p_2<*, *>> {
    override fun accept(it: p_2<*, *>) {
        style.addSource(
            GeoJsonSource.Builder("cymefen-model-course-image-point-source").build()
        )
        style.v(
            "cymefen-model-course-image-point-layer",
            "cymefen-model-course-image-point-source",
            IconAnchor.CENTER,
            0.75,
            listOf(0.0, -35.0)
        )

        // This id spells model_course with an underscore, and the layer below refers to that exact
        // id.
        style.addSource(
            GeoJsonSource.Builder("cymefen-model_course-image-selected-point-source").build()
        )
        style.v(
            "cymefen-model-course-image-selected-point-layer",
            "cymefen-model_course-image-selected-point-source",
            IconAnchor.CENTER,
            1.0,
            listOf(0.0, -35.0)
        )

        // Called only after both sources and their layers exist, so the layout's update finds them
        // in place.
        layout.updateModelCourseImagePointsSource()
    }
}
