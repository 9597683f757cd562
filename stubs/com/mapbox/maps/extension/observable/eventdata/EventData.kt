// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.observable.eventdata), which the
// registry does not serve: map events as data, with the times (milliseconds) they began and ended.
package com.mapbox.maps.extension.observable.eventdata

import com.mapbox.maps.extension.observable.model.MapLoadingErrorType
import com.mapbox.maps.extension.observable.model.RenderMode
import com.mapbox.maps.extension.observable.model.SourceDataType
import com.mapbox.maps.extension.observable.model.StyleDataType
import com.mapbox.maps.extension.observable.model.TileId

/**
 * Plain records of map events, each with a start time and a nullable end time in milliseconds; the
 * SDK's own classes name these two fields begin and end, not time and endTime.
 */
data class CameraChangedEventData(val time: Long, val endTime: Long?)

data class MapIdleEventData(val time: Long, val endTime: Long?)

data class MapLoadedEventData(val time: Long, val endTime: Long?)

data class MapLoadingErrorEventData(
    val time: Long,
    val endTime: Long?,
    val type: MapLoadingErrorType,
    val message: String,
    val sourceId: String?,
    val tileId: TileId?,
)

data class RenderFrameFinishedEventData(
    val time: Long,
    val endTime: Long?,
    val renderMode: RenderMode,
    val repaintNeeded: Boolean,
    val placementChanged: Boolean,
)

data class RenderFrameStartedEventData(val time: Long, val endTime: Long?)

data class SourceAddedEventData(val time: Long, val endTime: Long?, val sourceId: String)

data class SourceDataLoadedEventData(
    val time: Long,
    val endTime: Long?,
    val sourceId: String,
    val type: SourceDataType,
    val loaded: Boolean?,
    val tileId: TileId?,
)

data class SourceRemovedEventData(val time: Long, val endTime: Long?, val sourceId: String)

data class StyleDataLoadedEventData(val time: Long, val endTime: Long?, val type: StyleDataType)

data class StyleImageMissingEventData(val time: Long, val endTime: Long?, val imageId: String)

data class StyleImageRemoveUnusedEventData(val time: Long, val endTime: Long?, val imageId: String)

data class StyleLoadedEventData(val time: Long, val endTime: Long?)
