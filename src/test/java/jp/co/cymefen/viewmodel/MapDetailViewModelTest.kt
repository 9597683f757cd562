/*
 * Loads a mountain's detail screen from three stubs: mountain 8 naming its primary map, map 3, and
 * an empty bookmark list. The mountain comes in through the saved state, and the map is reached
 * through the mountain's primary_map id, so the loaded map name proves that link was followed.
 * Loading twice keeps the title, so a reload does not replace the mountain. Toggling the bookmark
 * then adds one: it reports a Toast with the added message, stores the new bookmark id in uiState,
 * and posts a MountainBookmarkEvent with that same id on the event bus.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.viewmodel.awaitMain
import bus.EventBus
import event.MountainBookmarkEvent
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mountain's detail: loaded with its primary map and bookmark, then bookmarked and the bookmark told to the other screens. */
@RunWith(RobolectricTestRunner::class)
class MapDetailViewModelTest : ServerTest() {
    @Test
    fun aMountainLoadsWithItsMapAndIsBookmarked() {
        server.put("/v3/mountains/8", """{"mountain": {"id": 8, "name": "Kita", "primary_map": {"id": 3}}}""")
        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Kita map"}}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": []}""")
        val viewModel = MapDetailViewModel(
            SavedStateHandle(mapOf("mountain" to Mountain(id = 8L))),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            MountainUseCase(MountainRepository(rx, coroutines)),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            BrazeTracker.getInstance(app),
            AppAnalytics.getInstance(app),
        )
        // Both LiveData are observed so derived values are computed and events are held for the
        // asserts.
        viewModel.uiState.observeForever { }
        viewModel.uiEvent.observeForever { }
        val posted = mutableListOf<Any>()
        // Subscribed after construction but before load, so only events from the loads and the
        // toggle are collected.
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }

        viewModel.load()
        awaitMain { !viewModel.uiState.value!!.isLoading }
        assertEquals("Kita map", viewModel.uiState.value!!.map!!.name)
        assertEquals("Kita", viewModel.title())
        // The bookmarks stub is empty, so the mountain starts unbookmarked and the toggle below
        // adds a bookmark rather than removing one.
        assertEquals(false, viewModel.uiState.value!!.hasMountainBookmark)
        // A reload (a retry, a return to the screen) keeps it the mountain's screen.
        viewModel.load()
        awaitMain { !viewModel.uiState.value!!.isLoading }
        assertEquals("Kita", viewModel.title())

        viewModel.toggleBookmark()
        // uiEvent has no value until the toggle finishes, and its first event is the toast.
        awaitMain { viewModel.uiEvent.value != null }
        subscription.dispose()
        assertEquals(MapDetailViewModel.UiEvent.Toast(R.string.mountain_bookmark_added), viewModel.uiEvent.value)
        val bookmarkId = viewModel.uiState.value!!.mountainBookmarkId
        assertNotEquals(0L, bookmarkId)
        // Exactly one bookmark event, carrying the id shown in uiState; a second post would make
        // the list longer.
        assertEquals(listOf(bookmarkId), posted.filterIsInstance<MountainBookmarkEvent>().map { it.bookmarkId })
    }
}
