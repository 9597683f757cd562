// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.sources), which the registry
// does not serve: a TileJSON tile set (its version, tile URLs and zoom range), which a vector
// source keeps; the stand-in fetches no tiles.
package com.mapbox.maps.extension.style.sources

class TileSet private constructor(builder: Builder) {
    val tileJson: String = builder.tileJson
    val tiles: List<String> = builder.tiles
    val minZoom: Int? = builder.minZoom
    val maxZoom: Int? = builder.maxZoom

    class Builder(internal val tileJson: String, internal val tiles: List<String>) {
        internal var minZoom: Int? = null
        internal var maxZoom: Int? = null

        fun minZoom(value: Int) = apply { minZoom = value }

        fun maxZoom(value: Int) = apply { maxZoom = value }

        fun build() = TileSet(this)
    }
}
