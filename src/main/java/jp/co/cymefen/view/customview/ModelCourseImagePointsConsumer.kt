package jp.co.cymefen.view.customview

import com.mapbox.maps.Style
import extension.addSymbolLayerDefaults
import ia.d_2
import mb.v_2
import n9.a_2

internal class ModelCourseImagePointsConsumer(private val style: Style, private val layout: MapboxLayout) : d_2<v_2> {

    override fun accept(it: v_2) {
        // Each source is added before its layer, since the layer refers to the source by id.
        q9.d_2.a(style, r9.c_2.a_2("cymefen-model-course-image-point-source").a())
        // The -35 offset moves the icon up from its anchor point. Unselected points are drawn at
        // 75% opacity.
        style.addSymbolLayerDefaults(
                layerId = "cymefen-model-course-image-point-layer",
                sourceId = "cymefen-model-course-image-point-source",
                anchor = a_2.c,
                opacity = 0.75,
                offset = listOf(0.0, -35.0)
        )

        // This source id uses an underscore ("model_course") where the layer ids use hyphens, so
        // it must be copied exactly as written.
        q9.d_2.a(style, r9.c_2.a_2("cymefen-model_course-image-selected-point-source").a())
        style.addSymbolLayerDefaults(
                layerId = "cymefen-model-course-image-selected-point-layer",
                sourceId = "cymefen-model_course-image-selected-point-source",
                anchor = a_2.c,
                opacity = 1.0,
                offset = listOf(0.0, -35.0)
        )

        // Filled only after both sources exist, so the update finds them in the style.
        layout.updateModelCourseImagePointsSource()
    }
}
