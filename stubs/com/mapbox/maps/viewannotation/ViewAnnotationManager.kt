// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.viewannotation), which the registry does not
// serve: view annotations, Android views that the map view holds as children and places at
// their coordinate, by their anchor and offset, whenever the camera moves or the view lays out.
package com.mapbox.maps.viewannotation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions

class ViewAnnotationManager internal constructor(private val mapView: MapView) {
    private val annotations = LinkedHashMap<View, ViewAnnotationOptions>()

    fun addViewAnnotation(view: View, options: ViewAnnotationOptions) {
        requireNotNull(options.annotatedGeometry) { "A view annotation needs a geometry" }
        annotations[view] = options
        mapView.addView(view, layoutParams(options))
        place(view)
    }

    /** Changes only the options that the update sets. */
    fun updateViewAnnotation(view: View, options: ViewAnnotationOptions): Boolean {
        val old = annotations[view] ?: return false
        val merged = old.toBuilder().merge(options).build()
        annotations[view] = merged
        if (options.width != null || options.height != null) {
            view.layoutParams = layoutParams(merged)
        }
        place(view)
        return true
    }

    fun getViewAnnotationOptions(view: View): ViewAnnotationOptions? = annotations[view]

    fun removeViewAnnotation(view: View): Boolean {
        annotations.remove(view) ?: return false
        mapView.removeView(view)
        return true
    }

    fun removeAllViewAnnotations() {
        annotations.keys.toList().forEach { removeViewAnnotation(it) }
    }

    internal fun placeAll() {
        annotations.keys.forEach { place(it) }
    }

    private fun layoutParams(options: ViewAnnotationOptions) = FrameLayout.LayoutParams(
        options.width?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT,
        options.height?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT,
    )

    private fun place(view: View) {
        val options = annotations[view] ?: return
        view.visibility = if (options.visible == false) View.GONE else View.VISIBLE
        // A geometry other than a Point leaves the view unmoved, while Mapbox also places
        // annotations along lines.
        val point = options.annotatedGeometry as? Point ?: return
        val pixel = mapView.mapboxMap.pixelForCoordinate(point)
        // Only the first variable anchor is used, and with none the view is centred on the point;
        // Mapbox instead picks from the listed anchors one that lets the view fit, so the stub
        // never switches anchor.
        val anchor = options.variableAnchors?.firstOrNull()
        val top = when (anchor?.anchor) {
            ViewAnnotationAnchor.TOP -> pixel.y
            ViewAnnotationAnchor.BOTTOM -> pixel.y - view.height
            else -> pixel.y - view.height / 2.0
        }
        view.translationX = (pixel.x - view.width / 2.0 + (anchor?.offsetX ?: 0.0)).toFloat()
        view.translationY = (top - (anchor?.offsetY ?: 0.0)).toFloat()
    }
}

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder = apply { annotatedGeometry = geometry }
