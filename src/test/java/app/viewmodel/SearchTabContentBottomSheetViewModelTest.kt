/*
 * Builds the search tab sheet's view model from real map and bookmark use cases over the test
 * server, plus the analytics singletons and the shared event bus. A summit response with an
 * embedded mountain is served first; showItem loads it, and once the state's loading flag is false
 * the sheet offers a bookmark. A bookmark click before that only gives the unavailable toast.
 * After it, the click stores a bookmark, posts a MountainBookmarkEvent on the bus and sets the
 * item's bookmark id.
 */
package app.viewmodel

import app.R
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.ui.listitem.ListItem3.SummitItem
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

/** The search tab's sheet: a summit's detail loaded, then its mountain bookmarked and the bookmark told to the other screens. */
@RunWith(RobolectricTestRunner::class)
class SearchTabContentBottomSheetViewModelTest : ServerTest() {
    @Test
    fun aSummitIsShownAndItsMountainBookmarked() {
        // Summit 4 belongs to mountain 8, and mountain id 8 is what the bookmark event later
        // carries.
        server.put("/v3/summits/4", """{"summit": {"id": 4, "name": "Kita", "coord": [0, 0], "prefectures": [], "summit_labels": [], "mountain": {"id": 8, "name": "Kita"}}}""")
        val viewModel = SearchTabContentBottomSheetViewModel(
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            AppAnalytics.getInstance(app),
            BrazeTracker.getInstance(app),
            EventBus.getInstance(),
        )
        // All three LiveData are observed so their latest values can be read in the assertions.
        viewModel.state.observeForever { }
        viewModel.events.observeForever { }
        viewModel.messages.observeForever { }
        // Before a summit has loaded there is no mountain to bookmark.
        viewModel.onBookmarkClick()
        assertEquals(SearchTabContentBottomSheetViewModel.UiMessage.ShowToast(R.string.bookmark_not_available), viewModel.messages.value)

        // Only the summit id and the fields the constructor requires are given; the detail, with
        // its mountain, comes from the server.
        viewModel.showItem(summit = Summit(4L, "Kita", 0f, listOf(0.0, 0.0), emptyList(), summitLabels = emptyList(), isRouteAvailable = false, isClimbed = null, bookmark = null))
        // The safe call lets the wait continue while the state is still null.
        awaitMain { viewModel.state.value?.isLoading == false }
        assertEquals(SearchTabContentBottomSheetViewModel.BottomSheetEvent.ShowBookmark, viewModel.events.value)
        assertEquals(8L, (viewModel.state.value!!.item as SummitItem).summit.mountain!!.id)

        // The subscription is made before the click so the posted event is caught, and it is
        // disposed once anything arrives, so later bus traffic is not collected.
        val posted = mutableListOf<Any>()
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }
        viewModel.onBookmarkClick()
        awaitMain { posted.isNotEmpty() }
        subscription.dispose()
        assertEquals(SearchTabContentBottomSheetViewModel.UiMessage.ShowToast(R.string.bookmark_updated), viewModel.messages.value)
        // The item's bookmark id comes from the newly created bookmark, so it is non-zero and must
        // equal the one in the event.
        val bookmarkId = (viewModel.state.value!!.item as SummitItem).summitBookmarkId!!
        assertNotEquals(0L, bookmarkId)
        val event = posted.filterIsInstance<MountainBookmarkEvent>().single()
        // The event carries mountain 8, summit 4 and the new bookmark id.
        assertEquals(listOf(8L, 4L, bookmarkId), listOf(event.mountainId, event.summitId, event.bookmarkId))
    }
}
