/*
 * Loads map 3 through MapDetailViewModel, then feeds it MapDownloadEvent values by hand to check
 * the progress text and the map's downloading and downloaded flags. The ui state and events are
 * observed so they are active. load() is awaited until the state is no longer loading, and only
 * then are download events sent, since they are built from the loaded map. An event for another
 * map must leave this map's state alone.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.DownloadMapInfo
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A map's detail: loaded from the server, then its download's progress shown until it is done. */
@RunWith(RobolectricTestRunner::class)
class MapDetailViewModelTest : ServerTest() {
    @Test
    fun aMapLoadsAndItsDownloadProgressEndsDownloaded() {
        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Kita map"}}""")
        val resources = ResourceRepository(app)
        // Every dependency is real and reaches the test server; only map 3's route is stubbed.
        val viewModel = MapDetailViewModel(
            SavedStateHandle(mapOf("map" to Map(id = 3L))),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            MountainUseCase(MountainRepository(rx, coroutines)),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            BrazeTracker.getInstance(app),
            AppAnalytics.getInstance(app),
            resources,
        )
        viewModel.uiState.observeForever { }
        viewModel.events.observeForever { }

        viewModel.load()
        // After loading, the map carries its server name and is not downloaded, and a ShowMapEvent
        // carrying it is the latest event.
        awaitMain { viewModel.uiState.value!!.isNotLoading }
        val map = viewModel.map!!
        assertEquals("Kita map", viewModel.title)
        assertFalse(map.isDownloaded)
        assertEquals(MapDetailViewModel.UiEvent.ShowMapEvent(map), viewModel.events.value)

        // An event for this map at 40 builds the progress text from the map's name and 40, and
        // marks the map as downloading.
        viewModel.onDownloadEvent(MapDownloadEvent(2, DownloadMapInfo(map, "style"), 40, 0))
        assertEquals("mapDownloadProgress Kita map 40", viewModel.uiState.value!!.mapDownloadProgressText)
        assertTrue(viewModel.map!!.isDownloading)
        // Another map's download cancelled leaves this one downloading.
        viewModel.onDownloadEvent(MapDownloadEvent(5, DownloadMapInfo(Map(id = 9L), "style"), 0, 0))
        assertTrue(viewModel.map!!.isDownloading)

        // At 100 the progress text is cleared and the map turns from downloading to downloaded.
        viewModel.onDownloadEvent(MapDownloadEvent(3, DownloadMapInfo(map, "style"), 100, 0))
        assertNull(viewModel.uiState.value!!.mapDownloadProgressText)
        assertTrue(viewModel.map!!.isDownloaded)
        assertFalse(viewModel.map!!.isDownloading)
    }
}
