// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.observable.model), which the
// registry does not serve: the kinds and tile ids that map event data carries.
package com.mapbox.maps.extension.observable.model

enum class MapLoadingErrorType { STYLE, SPRITE, SOURCE, TILE, GLYPHS }

enum class RenderMode { PARTIAL, FULL }

enum class SourceDataType { METADATA, TILE }

enum class StyleDataType { STYLE, SPRITE, SOURCES }

data class TileId(val z: Int, val x: Int, val y: Int)
