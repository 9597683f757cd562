/*
 * Exercises MapUseCase and OfflineMapSyncUseCase on map 7, which each test's setup puts on the
 * test server with one layer holding one line and one landmark. Both use cases share one
 * MapRepository, the local database, preferences and one MapboxOfflineRepository, so a map stored
 * by one is seen by the other. The sync test depends on order: load the map, attach an offline
 * region and mark it downloaded, then have the server report it updated before syncMaps runs.
 */
package jp.co.cymefen.domain.usecase

import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.OfflineRegion
import com.mapbox.maps.OfflineRegionManager
import com.mapbox.maps.OfflineRegionTilePyramidDefinition
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import jp.co.cymefen.domain.entity.response.MapResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Map handling: a map loaded from the server into the local database, then saved for use offline,
 * brought up to date by the offline sync and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class MapUseCaseTest : ServerTest() {
    /**
     * LOWER_CASE_WITH_UNDERSCORES writes fields such as metaUpdatedAt as meta_updated_at in the
     * bodies put on the server.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    private val offlineMaps = MapboxOfflineRepository()
    private lateinit var mapUseCase: MapUseCase
    private lateinit var syncUseCase: OfflineMapSyncUseCase

    /**
     * Coordinates are longitude, latitude pairs. The bound is the same box that createRegion
     * covers.
     */
    private val map = Map(id = 7L, name = "Mt. Seven", bound = listOf(listOf(137.9, 35.1), listOf(138.1, 34.9)), coord = listOf(138.0, 35.0), metaUpdatedAt = 100L)

    /** Map 7 on the server, with a trail layer of one line and its summit. */
    @Before
    fun putTheMapOnTheServer() {
        val maps = MapRepository(rx, coroutines)
        mapUseCase = MapUseCase(localDb, preferences, maps, offlineMaps)
        syncUseCase = OfflineMapSyncUseCase(app, preferences, localDb, ActivityRepository(rx, coroutines), maps, offlineMaps)
        server.put("/v3/maps/7", gson.toJson(MapResponse(map)))
        val layer = Layer(id = 35L, lines = listOf(MapLine(mapLineId = 1L)), landmarks = listOf(Landmark(id = 3L, name = "Summit", coord = listOf(138.0, 35.0))))
        server.put("/v3/maps/7/layers_meta", gson.toJson(MapLayersMetaResponse(listOf(layer))))
    }

    /** The offline regions outlive a test: none is left to the next. */
    @After
    fun deleteTheSavedMaps() = runBlocking { offlineMaps.deleteMaps(null) { _, _, _, _ -> } }

    @Test
    fun loadsAMapWithItsLayersIntoTheLocalDatabase() {
        // Loading stores the map with its lines and landmarks but does not save it for offline
        // use, so isDownloaded stays false.
        val relation = io { runBlocking { mapUseCase.loadMap(7L) } }

        assertEquals("Mt. Seven" to false, relation.map.name to relation.map.isDownloaded)
        assertEquals(listOf(1L), relation.lines.map { it?.mapLineId })
        assertEquals(listOf("Summit"), relation.landmarks.map { it?.name })
    }

    @Test
    fun syncsASavedMapWithTheServerAndDeletesIt() = runBlocking {
        io { runBlocking { mapUseCase.loadMap(7L) } }
        // Gives the stored map an offline region and download time 1000, the value the sync must
        // keep.
        mapUseCase.updateMap(createRegion(), map.copy().apply { isDownloaded = true; downloadedAt = 1000L })
        // Sets the downloaded flag by id in the database, beside the flag set on the copy passed
        // to updateMap.
        io { mapUseCase.updateMapIsDownloaded(7L, true) }
        // The server renamed map 7 since the last check; its meta is as it was.
        server.put("/v3/maps/updated_info", """{"updated_map_info": {"updated_ids": [7], "deleted_ids": [], "checked_at": 500}}""")
        // The list endpoint carries the renamed map with all its other fields unchanged.
        server.put("/v3/maps", """{"maps": [${gson.toJson(map.copy(name = "Mt. Seven North"))}]}""")

        // blockingAwait runs the Completable to its end on this thread and throws if it failed.
        syncUseCase.syncMaps().blockingAwait()

        // All four filters are null. single() also asserts that exactly one saved map remains.
        val saved = mapUseCase.getMapListFiltered(null, null, null, null).single()
        assertEquals(Triple("Mt. Seven North", true, 1000L), Triple(saved.name, saved.isDownloaded, saved.downloadedAt))
        // The sync stores the server's checked_at of 500 for the next update check.
        assertEquals(500L, preferences.lastMapUpdatedAt)

        // Map 8 was never saved: only map 7 is deleted.
        val deleted = io { runBlocking { mapUseCase.deleteMaps(listOf(saved, Map(id = 8L)), null) } }
        // deleteMaps returns only the maps it actually deleted.
        assertEquals(listOf(7L), deleted.map { it.id })
        assertEquals(emptyList<Map>(), mapUseCase.getMapListFiltered(null, null, null, null))
        // Map 7's row survives with the flag cleared and no lines left.
        assertEquals(false to 0, io { mapUseCase.getDbMap(7L)?.isDownloaded to mapUseCase.getMapLines(7L, null).size })
    }

    /** An offline region over map 7, as the map download creates it. */
    private fun createRegion(): OfflineRegion {
        // Set from the creation callback. Idling the main looper below lets that callback run
        // before the region is read.
        var region: OfflineRegion? = null
        val definition = OfflineRegionTilePyramidDefinition.Builder().styleURL("mapbox://styles/seven")
            .bounds(CoordinateBounds(Point.fromLngLat(137.9, 34.9), Point.fromLngLat(138.1, 35.1))).minZoom(10.0).maxZoom(12.0).build()
        // createOfflineRegion reports through a callback whose value is the new region.
        OfflineRegionManager().createOfflineRegion(definition) { region = it.value }
        shadowOf(Looper.getMainLooper()).idle()
        // !! fails the test at once if the callback never ran.
        return region!!
    }
}
