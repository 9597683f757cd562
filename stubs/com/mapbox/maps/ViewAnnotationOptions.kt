// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// how a view annotation is placed: its coordinate, size, anchor and visibility. Options left out
// are null, so that an update changes only what it sets.
package com.mapbox.maps

import com.mapbox.geojson.Geometry

/**
 * Builders collect placement settings, build copies them into read-only options, and toBuilder
 * goes back through merge, which takes only non-null values. The anchor enum here has only CENTER,
 * TOP and BOTTOM, whereas the Mapbox SDK also has LEFT, RIGHT and the four corners.
 */
enum class ViewAnnotationAnchor { CENTER, TOP, BOTTOM }

class ViewAnnotationAnchorConfig private constructor(val anchor: ViewAnnotationAnchor, val offsetX: Double, val offsetY: Double) {
    class Builder {
        private var anchor = ViewAnnotationAnchor.CENTER
        private var offsetX = 0.0
        private var offsetY = 0.0

        fun anchor(anchor: ViewAnnotationAnchor) = apply { this.anchor = anchor }

        /** Positive moves the annotation right. */
        fun offsetX(offsetX: Double) = apply { this.offsetX = offsetX }

        /** Positive moves the annotation up. */
        fun offsetY(offsetY: Double) = apply { this.offsetY = offsetY }

        fun build() = ViewAnnotationAnchorConfig(anchor, offsetX, offsetY)
    }
}

class ViewAnnotationOptions private constructor(builder: Builder) {
    internal val annotatedGeometry = builder.annotatedGeometry
    val width = builder.width
    val height = builder.height
    val allowOverlap = builder.allowOverlap
    val allowOverlapWithPuck = builder.allowOverlapWithPuck
    val visible = builder.visible
    val selected = builder.selected
    val variableAnchors = builder.variableAnchors

    fun toBuilder(): Builder = Builder().merge(this)

    class Builder {
        internal var annotatedGeometry: Geometry? = null
        internal var width: Double? = null
        internal var height: Double? = null
        internal var allowOverlap: Boolean? = null
        internal var allowOverlapWithPuck: Boolean? = null
        internal var visible: Boolean? = null
        internal var selected: Boolean? = null
        internal var variableAnchors: List<ViewAnnotationAnchorConfig>? = null

        fun width(width: Double) = apply { this.width = width }

        fun height(height: Double) = apply { this.height = height }

        fun allowOverlap(allowOverlap: Boolean) = apply { this.allowOverlap = allowOverlap }

        fun allowOverlapWithPuck(allowOverlapWithPuck: Boolean) = apply { this.allowOverlapWithPuck = allowOverlapWithPuck }

        fun visible(visible: Boolean) = apply { this.visible = visible }

        fun selected(selected: Boolean) = apply { this.selected = selected }

        fun variableAnchors(variableAnchors: List<ViewAnnotationAnchorConfig>) = apply { this.variableAnchors = variableAnchors }

        /** Takes every option that the other options set. */
        internal fun merge(other: ViewAnnotationOptions) = apply {
            annotatedGeometry = other.annotatedGeometry ?: annotatedGeometry
            width = other.width ?: width
            height = other.height ?: height
            allowOverlap = other.allowOverlap ?: allowOverlap
            allowOverlapWithPuck = other.allowOverlapWithPuck ?: allowOverlapWithPuck
            visible = other.visible ?: visible
            selected = other.selected ?: selected
            variableAnchors = other.variableAnchors ?: variableAnchors
        }

        fun build() = ViewAnnotationOptions(this)
    }
}
