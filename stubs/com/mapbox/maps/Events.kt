// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// the events of the map and the callbacks that subscribe to them. The stand-in sends
// CameraChanged when the camera moves and MapLoaded when a style has loaded; it loads nothing
// from the network, so no loading error is ever sent.
package com.mapbox.maps

import java.util.Date

class EventTimeInterval(val begin: Date, val end: Date)

class CanonicalTileID(val z: Int, val x: Int, val y: Int)

enum class MapLoadingErrorType { STYLE, SPRITE, SOURCE, TILE, GLYPHS }

enum class RenderModeType { PARTIAL, FULL }

enum class SourceDataLoadedType { METADATA, TILE }

enum class StyleDataLoadedType { STYLE, SPRITE, SOURCES }

class CameraChanged(val cameraState: CameraState, val timestamp: Date)

class MapIdle(val timestamp: Date)

class MapLoaded(val timeInterval: EventTimeInterval)

class MapLoadingError(
    val type: MapLoadingErrorType,
    val message: String,
    val sourceId: String?,
    val tileId: CanonicalTileID?,
    val timestamp: Date,
)

class RenderFrameFinished(
    val renderMode: RenderModeType,
    val needsRepaint: Boolean,
    val placementChanged: Boolean,
    val timeInterval: EventTimeInterval,
)

class RenderFrameStarted(val timestamp: Date)

class SourceAdded(val sourceId: String, val timestamp: Date)

class SourceDataLoaded(
    val sourceId: String,
    val type: SourceDataLoadedType,
    val loaded: Boolean?,
    val tileId: CanonicalTileID?,
    val timeInterval: EventTimeInterval,
)

class SourceRemoved(val sourceId: String, val timestamp: Date)

class StyleDataLoaded(val type: StyleDataLoadedType, val timeInterval: EventTimeInterval)

class StyleImageMissing(val imageId: String, val timestamp: Date)

class StyleImageRemoveUnused(val imageId: String, val timestamp: Date)

class StyleLoaded(val timeInterval: EventTimeInterval)

fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}

fun interface MapLoadedCallback {
    fun run(mapLoaded: MapLoaded)
}

fun interface MapLoadingErrorCallback {
    fun run(mapLoadingError: MapLoadingError)
}
