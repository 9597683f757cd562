// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.layers.generated), which the
// registry does not serve: the kinds of layer that the program builds, with the properties that
// it sets, and the functions that build them from a block.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextJustify
import com.mapbox.maps.extension.style.layers.properties.generated.TextTranslateAnchor

/**
 * Each setter only records its value under the style spec property name in the layer's map, to be
 * read back by the style, and returns the layer for chaining; only the properties the program sets
 * exist here, and a heatmap layer has none.
 */
class BackgroundLayer(layerId: String) : Layer(layerId, null) {
    override val type = "background"

    /**
     * A colour Int is stored as the raw int, whereas the SDK turns it into an rgba expression
     * before handing it on; the fill, line and text colour setters below do the same.
     */
    fun backgroundColor(color: Int) = apply { setProperty("background-color", color) }

    fun backgroundOpacity(opacity: Double) = apply { setProperty("background-opacity", opacity) }
}

class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "fill"

    fun fillColor(color: Int) = apply { setProperty("fill-color", color) }

    fun fillOpacity(opacity: Double) = apply { setProperty("fill-opacity", opacity) }
}

class HeatmapLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "heatmap"
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "line"

    fun lineCap(lineCap: LineCap) = apply { setProperty("line-cap", lineCap.value) }

    fun lineJoin(lineJoin: LineJoin) = apply { setProperty("line-join", lineJoin.value) }

    fun lineWidth(width: Double) = apply { setProperty("line-width", width) }

    fun lineWidth(width: Expression) = apply { setProperty("line-width", width) }

    fun lineColor(color: Int) = apply { setProperty("line-color", color) }

    fun lineOpacity(opacity: Double) = apply { setProperty("line-opacity", opacity) }

    fun lineGradient(gradient: Expression) = apply { setProperty("line-gradient", gradient) }
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val type = "symbol"

    fun iconImage(image: String) = apply { setProperty("icon-image", image) }

    fun iconImage(image: Expression) = apply { setProperty("icon-image", image) }

    fun iconAllowOverlap(allow: Boolean) = apply { setProperty("icon-allow-overlap", allow) }

    fun iconIgnorePlacement(ignore: Boolean) = apply { setProperty("icon-ignore-placement", ignore) }

    fun iconOpacity(opacity: Double) = apply { setProperty("icon-opacity", opacity) }

    fun iconOpacity(opacity: Expression) = apply { setProperty("icon-opacity", opacity) }

    fun iconOffset(offset: List<Double>) = apply { setProperty("icon-offset", offset) }

    fun iconOffset(offset: Expression) = apply { setProperty("icon-offset", offset) }

    fun iconAnchor(anchor: IconAnchor) = apply { setProperty("icon-anchor", anchor.value) }

    fun iconSize(size: Double) = apply { setProperty("icon-size", size) }

    fun iconSize(size: Expression) = apply { setProperty("icon-size", size) }

    fun iconRotate(rotate: Expression) = apply { setProperty("icon-rotate", rotate) }

    fun iconRotationAlignment(alignment: IconRotationAlignment) = apply { setProperty("icon-rotation-alignment", alignment.value) }

    fun iconPitchAlignment(alignment: IconPitchAlignment) = apply { setProperty("icon-pitch-alignment", alignment.value) }

    fun textField(field: String) = apply { setProperty("text-field", field) }

    fun textField(field: Expression) = apply { setProperty("text-field", field) }

    fun textSize(size: Double) = apply { setProperty("text-size", size) }

    fun textAnchor(anchor: TextAnchor) = apply { setProperty("text-anchor", anchor.value) }

    fun textJustify(justify: TextJustify) = apply { setProperty("text-justify", justify.value) }

    fun textOffset(offset: List<Double>) = apply { setProperty("text-offset", offset) }

    fun textOffset(offset: Expression) = apply { setProperty("text-offset", offset) }

    fun textTranslate(translate: List<Double>) = apply { setProperty("text-translate", translate) }

    fun textTranslateAnchor(anchor: TextTranslateAnchor) = apply { setProperty("text-translate-anchor", anchor.value) }

    fun textColor(color: Int) = apply { setProperty("text-color", color) }

    fun textColor(color: Expression) = apply { setProperty("text-color", color) }

    fun textHaloColor(color: Int) = apply { setProperty("text-halo-color", color) }

    fun textHaloWidth(width: Double) = apply { setProperty("text-halo-width", width) }

    fun textAllowOverlap(allow: Boolean) = apply { setProperty("text-allow-overlap", allow) }

    fun textIgnorePlacement(ignore: Boolean) = apply { setProperty("text-ignore-placement", ignore) }

    fun textFont(font: List<String>) = apply { setProperty("text-font", font) }

    fun symbolSortKey(key: Expression) = apply { setProperty("symbol-sort-key", key) }

    fun symbolZOrder(order: SymbolZOrder) = apply { setProperty("symbol-z-order", order.value) }
}

fun fillLayer(layerId: String, sourceId: String, block: FillLayer.() -> Unit) = FillLayer(layerId, sourceId).apply(block)

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit) = LineLayer(layerId, sourceId).apply(block)

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit) = SymbolLayer(layerId, sourceId).apply(block)
