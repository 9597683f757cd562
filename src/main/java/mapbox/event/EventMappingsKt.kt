/*
 * Converts the event objects from the Mapbox Maps observer API into the eventdata classes of the
 * observable extension. Each converter copies fields one to one. Events with a single timestamp
 * use it for both start and end time, while events with a time interval split it into begin and
 * end. Enum values are carried across by constant name, and canonical tile ids become TileId.
 */
package mapbox.event

import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameStarted
import com.mapbox.maps.SourceAdded
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceRemoved
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageRemoveUnused
import com.mapbox.maps.StyleLoaded

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.observable.eventdata.RenderFrameFinishedEventData
import com.mapbox.maps.extension.observable.eventdata.RenderFrameStartedEventData
import com.mapbox.maps.extension.observable.eventdata.SourceAddedEventData
import com.mapbox.maps.extension.observable.eventdata.SourceDataLoadedEventData
import com.mapbox.maps.extension.observable.eventdata.SourceRemovedEventData
import com.mapbox.maps.extension.observable.eventdata.StyleDataLoadedEventData
import com.mapbox.maps.extension.observable.eventdata.StyleImageMissingEventData
import com.mapbox.maps.extension.observable.eventdata.StyleImageRemoveUnusedEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData

import com.mapbox.maps.extension.observable.model.MapLoadingErrorType
import com.mapbox.maps.extension.observable.model.RenderMode
import com.mapbox.maps.extension.observable.model.SourceDataType
import com.mapbox.maps.extension.observable.model.StyleDataType
import com.mapbox.maps.extension.observable.model.TileId

/**
 * A single timestamp has no duration, so time and endTime both get its value.
 */
fun CameraChanged.toCameraChangedEvent(): CameraChangedEventData =
    CameraChangedEventData(timestamp.time, timestamp.time)

fun MapIdle.toMapIdleEvent(): MapIdleEventData = MapIdleEventData(timestamp.time, timestamp.time)

fun MapLoaded.toMapLoadedEvent(): MapLoadedEventData =
    MapLoadedEventData(timeInterval.begin.time, timeInterval.end.time)

/**
 * valueOf matches the enum by name and throws IllegalArgumentException when the target enum has no
 * constant of that name; a null tileId stays null.
 */
fun MapLoadingError.toMapLoadingErrorEvent(): MapLoadingErrorEventData = MapLoadingErrorEventData(
    time = timestamp.time,
    endTime = timestamp.time,
    type = MapLoadingErrorType.valueOf(type.name),
    message = message,
    sourceId = sourceId,
    tileId = tileId?.toTileId(),
)

/**
 * needsRepaint is renamed to repaintNeeded, and the render mode enum is mapped by name like the
 * others.
 */
fun RenderFrameFinished.toRenderFrameFinishedEvent(): RenderFrameFinishedEventData = RenderFrameFinishedEventData(
    time = timeInterval.begin.time,
    endTime = timeInterval.end.time,
    renderMode = RenderMode.valueOf(renderMode.name),
    repaintNeeded = needsRepaint,
    placementChanged = placementChanged,
)

fun RenderFrameStarted.toRenderFrameStartedEvent(): RenderFrameStartedEventData =
    RenderFrameStartedEventData(timestamp.time, timestamp.time)

fun SourceAdded.toSourceAddedEvent(): SourceAddedEventData =
    SourceAddedEventData(timestamp.time, timestamp.time, sourceId)

/**
 * loaded passes through unchanged; tileId is converted only when it is present.
 */
fun SourceDataLoaded.toSourceDataLoadedEvent(): SourceDataLoadedEventData = SourceDataLoadedEventData(
    time = timeInterval.begin.time,
    endTime = timeInterval.end.time,
    sourceId = sourceId,
    type = SourceDataType.valueOf(type.name),
    loaded = loaded,
    tileId = tileId?.toTileId(),
)

fun SourceRemoved.toSourceRemovedEvent(): SourceRemovedEventData =
    SourceRemovedEventData(timestamp.time, timestamp.time, sourceId)

/**
 * Only the begin and end times and the data type are copied.
 */
fun StyleDataLoaded.toStyleDataLoadedEvent(): StyleDataLoadedEventData = StyleDataLoadedEventData(
    time = timeInterval.begin.time,
    endTime = timeInterval.end.time,
    type = StyleDataType.valueOf(type.name),
)

/**
 * The image id is copied along with the single timestamp.
 */
fun StyleImageMissing.toStyleImageMissingEvent(): StyleImageMissingEventData =
    StyleImageMissingEventData(timestamp.time, timestamp.time, imageId)

fun StyleImageRemoveUnused.toStyleImageRemoveUnusedEvent(): StyleImageRemoveUnusedEventData =
    StyleImageRemoveUnusedEventData(timestamp.time, timestamp.time, imageId)

fun StyleLoaded.toStyleLoadedEvent(): StyleLoadedEventData =
    StyleLoadedEventData(timeInterval.begin.time, timeInterval.end.time)

/**
 * Copies z, x and y in that order.
 */
fun CanonicalTileID.toTileId(): TileId = TileId(z, x, y)
