// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.sources.generated), which the
// registry does not serve: the GeoJSON source, whose features the map is queried for, and the
// vector source, whose tiles the stand-in does not fetch.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.TileSet
import org.json.JSONObject

/**
 * GeoJSON data is held as the object itself, reported as JSON by properties and flattened to a
 * feature list for queries; a vector source fixes its properties when built.
 */
class GeoJsonSource private constructor(builder: Builder) : Source(builder.sourceId) {
    override val type = "geojson"
    private var data: GeoJson? = builder.data
    private val lineMetrics = builder.lineMetrics

    override val properties: Map<String, Any?> get() = mapOf("data" to data?.let { JSONObject(it.toJson()) }, "lineMetrics" to lineMetrics)

    /**
     * Swaps the data at once, while the SDK applies new GeoJSON data asynchronously.
     */
    fun featureCollection(value: FeatureCollection) = apply { data = value }

    fun feature(value: Feature) = apply { data = value }

    fun geometry(value: Geometry) = apply { data = value }

    internal fun features(): List<Feature> = when (val value = data) {
        is FeatureCollection -> value.features().orEmpty()
        is Feature -> listOf(value)
        is Geometry -> listOf(Feature.fromGeometry(value))
        else -> emptyList()
    }

    class Builder(internal val sourceId: String) {
        internal var data: GeoJson? = null
        internal var lineMetrics = false

        fun featureCollection(value: FeatureCollection) = apply { data = value }

        /** Whether the lines' progress along their length is measured, which a line gradient needs. */
        fun lineMetrics(value: Boolean) = apply { lineMetrics = value }

        fun feature(value: Feature) = apply { data = value }

        fun geometry(value: Geometry) = apply { data = value }

        fun build() = GeoJsonSource(this)
    }
}

class VectorSource private constructor(builder: Builder) : Source(builder.sourceId) {
    override val type = "vector"
    override val properties: Map<String, Any?> = mapOf(
        "url" to builder.url,
        "tiles" to builder.tileSet?.tiles,
        "minzoom" to builder.tileSet?.minZoom,
        "maxzoom" to builder.tileSet?.maxZoom,
        "volatile" to builder.volatile,
    )

    class Builder(internal val sourceId: String) {
        internal var url: String? = null
        internal var tileSet: TileSet? = null
        internal var volatile: Boolean? = null

        fun url(url: String) = apply { this.url = url }

        fun tileSet(tileSet: TileSet) = apply { this.tileSet = tileSet }

        fun volatile(value: Boolean) = apply { volatile = value }

        fun build() = VectorSource(this)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}) = GeoJsonSource.Builder(id).apply(block).build()

fun vectorSource(id: String, block: VectorSource.Builder.() -> Unit) = VectorSource.Builder(id).apply(block).build()
