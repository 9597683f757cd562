/*
 * Checks the functions that turn Mapbox map observer events into the extension's event data
 * classes. A loading error's single timestamp fills both begin and end, while a timed event keeps
 * both ends of its interval. Tile ids keep zoom, x, y order, and the enum types map to the
 * same-named constants.
 */
package mapbox.event

import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.EventTimeInterval
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorType
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedType
import com.mapbox.maps.extension.observable.eventdata.MapLoadedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.observable.eventdata.SourceDataLoadedEventData
import com.mapbox.maps.extension.observable.model.SourceDataType
import com.mapbox.maps.extension.observable.model.TileId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class EventMappingsTest {

    @Test
    fun pointEventsRepeatTheirTimeIntervalEventsKeepBothEndsAndTilesKeepZxyOrder() {
        // Date(1000) is one instant, 1000 ms.
        val error = MapLoadingError(MapLoadingErrorType.TILE, "not found", "terrain", CanonicalTileID(12, 3638, 1612), Date(1000))
        // Begin and end are both 1000, and CanonicalTileID(12, 3638, 1612) becomes TileId(12,
        // 3638, 1612).
        assertEquals(
            MapLoadingErrorEventData(1000, 1000, com.mapbox.maps.extension.observable.model.MapLoadingErrorType.TILE, "not found", "terrain", TileId(12, 3638, 1612)),
            error.toMapLoadingErrorEvent(),
        )

        // Begin 1000 and end 2500 come from the interval's two dates.
        assertEquals(MapLoadedEventData(1000, 2500), MapLoaded(EventTimeInterval(Date(1000), Date(2500))).toMapLoadedEvent())

        // METADATA maps to SourceDataType.METADATA, and the two null arguments stay null in the
        // event data.
        val loaded = SourceDataLoaded("routes", SourceDataLoadedType.METADATA, null, null, EventTimeInterval(Date(5), Date(9)))
        assertEquals(SourceDataLoadedEventData(5, 9, "routes", SourceDataType.METADATA, null, null), loaded.toSourceDataLoadedEvent())
    }
}
