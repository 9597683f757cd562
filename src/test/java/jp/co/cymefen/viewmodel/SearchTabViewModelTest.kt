/*
 * Opens the search tab's summit sheet and bookmarks the summit's mountain. The sheet is opened
 * with a locally built summit that has no mountain, and the model then fetches summit 21 from the
 * fake server, which adds mountain 8. The shared EventBus singleton is subscribed before the
 * bookmark click, so the MountainBookmarkEvent posted for other screens is captured. The
 * subscription is disposed once the toast arrives.
 */
package jp.co.cymefen.viewmodel

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.ui.listitem.ListItem3
import app.viewmodel.awaitMain
import bus.EventBus
import event.MountainBookmarkEvent
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.R

/** The search tab's summit sheet: the summit loaded on opening, its mountain bookmarked, the sheet and the other screens told. */
@RunWith(RobolectricTestRunner::class)
class SearchTabViewModelTest : ServerTest() {
    @Test
    fun theOpenedSummitsMountainIsBookmarked() {
        server.put(
            "/v3/summits/21",
            """{"summit": {"id": 21, "name": "Top", "altitude": 1200, "coord": [139.1, 35.6], "prefectures": [], "summit_labels": [], "is_route_available": false, "mountain": {"id": 8, "name": "Kita"}}}""",
        )
        val viewModel = SearchTabViewModel(
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            AppAnalytics.getInstance(app),
            BrazeTracker.getInstance(app),
            EventBus.getInstance(),
        )
        // Empty observers keep these LiveData values current for the waits and asserts.
        viewModel.sheetState.observeForever { }
        viewModel.toast.observeForever { }
        viewModel.event.observeForever { }
        val posted = mutableListOf<Any>()
        // Everything posted on the singleton bus from here on is collected.
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }

        // The passed summit has altitude 0 and no mountain, so the mountain id checked below can
        // only come from the fetched record.
        viewModel.openBottomSheet(summit = Summit(21L, "Top", 0f, listOf(139.1, 35.6), emptyList(), summitLabels = emptyList(), isRouteAvailable = false, isClimbed = null, bookmark = null))
        // isLoading false marks the fetch as done and the sheet item as replaced.
        awaitMain { viewModel.sheetState.value?.isLoading == false }
        // Mountain 8 is taken from the seeded summit 21 response.
        assertEquals(8L, (viewModel.sheetState.value!!.item as ListItem3.SummitItem).summit.mountain!!.id)

        viewModel.onBookmarkClick()
        // The toast is the signal that the bookmark call has finished.
        awaitMain { viewModel.toast.value is SearchTabViewModel.UiEvent.ShowToast }
        // Disposed before the asserts, so a failing assert still leaves no subscriber on the
        // singleton bus.
        subscription.dispose()
        assertEquals(SearchTabViewModel.UiEvent.ShowToast(R.string.bookmark_add_successful), viewModel.toast.value)
        val bookmarkId = (viewModel.sheetState.value!!.item as ListItem3.SummitItem).summitBookmarkId!!
        // A non-zero id shows the sheet item now holds the created bookmark's id.
        assertNotEquals(0L, bookmarkId)
        // Exactly one bookmark event was posted, pairing summit 21 with the same bookmark id the
        // sheet shows.
        assertEquals(listOf(21L to bookmarkId), posted.filterIsInstance<MountainBookmarkEvent>().map { it.summitId to it.bookmarkId })
    }
}
