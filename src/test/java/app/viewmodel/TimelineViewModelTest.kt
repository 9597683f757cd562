/*
 * Tests the follow timeline view model over the test server, with user 7 stored as the current
 * user. Events go into a list field that the tests share, and uiState is observed from creation so
 * it can be read. The tests cover how feeds become rows and mark the user's own, how a newer feed
 * id is announced, and how a load made during another one adds the page only once. They also cover
 * how a failure shows in the page the first time and by a toast once rows exist.
 */
package app.viewmodel

import app.analytics.RemoteConfigManager
import app.ui.listitem.FeedItem
import event.NewFeedIdEvent
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.BrazeBannerUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The follow timeline's rows: the feeds' activities and journals, a newer feed told; a failed page told by a toast unless it is the first. */
@RunWith(RobolectricTestRunner::class)
class TimelineViewModelTest : ServerTest() {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private val events = mutableListOf<TimelineViewModel.UiEvent>()

    private fun viewModel(): TimelineViewModel {
        // User 7 owns the first feed's activity, so that row counts as the user's own.
        preferences.user = User(id = 7)
        return TimelineViewModel(
            userUseCase(),
            BrazeBannerUseCase(BrazeRepository(app)),
            ToolTipPreferences(app),
            RemoteConfigManager.getInstance(),
        ).also {
            it.uiState.observeForever { }
            it.events.observeForever { event -> events.add(event) }
        }
    }

    private fun putFeeds() {
        // Feed 1 is an activity by user 7 and feed 2 a journal by user 8; the paging key p2 ends
        // up as the state's next page.
        server.put("/v3/my/feeds/incomings", """{"feeds": [
            {"id": 1, "feedable_type": "Activity", "activity": {"id": 10, "user": {"id": 7}}},
            {"id": 2, "feedable_type": "Journal", "journal": {"id": 20, "user": {"id": 8}}}], "paging": {"next": "p2"}}""")
        server.put("/v3/my/feeds/recommended_users", """{"users": [{"id": 30}]}""")
    }

    @Test
    fun theFeedsBecomeRowsAndANewerFeedIsTold() {
        putFeeds()
        val viewModel = viewModel()

        viewModel.load()
        await { viewModel.uiState.value!!.items != null }
        val items = viewModel.uiState.value!!.items!!
        // Rows with no feed id are filtered out, leaving feeds 1 and 2 in server order.
        assertEquals(listOf(1L, 2L), items.filterIsInstance<FeedItem.HasFeedId>().map { it.feedId })
        assertTrue((items[0] as FeedItem.ActivityItem).isMine)
        assertEquals(false, (items[1] as FeedItem.JournalItem).isMine)
        assertEquals("p2", viewModel.uiState.value!!.pagingInfo.next)

        // Feed 1 is already shown, so announcing it does nothing; feed 5 is new and brings the
        // new-feed button.
        viewModel.applyUpdate(NewFeedIdEvent(1))
        assertTrue(events.isEmpty())
        viewModel.applyUpdate(NewFeedIdEvent(5))
        assertEquals(listOf(TimelineViewModel.UiEvent.ShowNewFeedButton), events)
    }

    @Test
    fun aLoadWhileAPageIsLoadingAddsThatPageOnce() {
        putFeeds()
        val viewModel = viewModel()
        viewModel.load()
        await { viewModel.uiState.value!!.items != null }

        // Two loads in a row: the second comes while the first's page is still loading and adds
        // nothing of its own.
        viewModel.load()
        viewModel.load()
        // Waits for a second copy of the page, which must not come.
        await { viewModel.uiState.value!!.items!!.filterIsInstance<FeedItem.HasFeedId>().size > 4 }
        // The server answers the same page each time, so one more copy appears: 1, 2, 1, 2.
        assertEquals(listOf(1L, 2L, 1L, 2L), viewModel.uiState.value!!.items!!.filterIsInstance<FeedItem.HasFeedId>().map { it.feedId })
    }

    @Test
    fun aFailedFirstPageShowsInThePageAndALaterOneByAToast() {
        // The first load fails to parse, so there are no rows yet.
        server.put("/v3/my/feeds/incomings", """{"feeds": "none"}""")
        val viewModel = viewModel()
        viewModel.load()
        await { viewModel.uiState.value!!.error != null }
        // The failure ends the loading and stays in the state, with no toast event.
        assertEquals(false, viewModel.uiState.value!!.isLoading)
        assertTrue(events.isEmpty())

        putFeeds()
        // A successful load clears the earlier error.
        viewModel.load()
        await { viewModel.uiState.value!!.items != null }
        assertNull(viewModel.uiState.value!!.error)

        server.put("/v3/my/feeds/incomings", """{"feeds": "none"}""")
        // With rows present, a failure gives one toast, the error is still stored, and the two
        // rows already shown stay.
        viewModel.load()
        await { events.isNotEmpty() }
        assertTrue(events.single() is TimelineViewModel.UiEvent.ShowErrorToast)
        assertNotNull(viewModel.uiState.value!!.error)
        assertEquals(2, viewModel.uiState.value!!.items!!.size)
    }
}
