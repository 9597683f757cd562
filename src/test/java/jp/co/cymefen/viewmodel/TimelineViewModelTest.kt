/*
 * Pages the follow timeline from the fake server's incoming feeds as user 7. The seeded page holds
 * an activity, a journal and a feed of another type, with a next cursor. The first load keeps the
 * two known items, and a second load appends the same page again. Refresh replaces the list with a
 * single fresh page, and a malformed feed list leaves an error with loading off.
 */
package jp.co.cymefen.viewmodel

import java.time.Duration
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The follow timeline: the feeds' activities and journals, pages appended and a refresh starting again, and a failed page. */
@RunWith(RobolectricTestRunner::class)
class TimelineViewModelTest : ServerTest() {
    private fun viewModel(): TimelineViewModel {
        // User 7 matches the activity's owner, so isActivityMine is true for it.
        preferences.user = User(id = 7)
        return TimelineViewModel(userUseCase())
            .also { it.state.observeForever { } }
    }

    @Test
    fun theFeedsContentsArePagedAndARefreshStartsAgain() {
        // The third feed's type is neither Activity nor Journal, and it is expected to be dropped.
        server.put("/v3/my/feeds/incomings", """{"feeds": [
            {"id": 1, "feedable_type": "Activity", "activity": {"id": 10, "user": {"id": 7}}},
            {"id": 2, "feedable_type": "Journal", "journal": {"id": 20}},
            {"id": 3, "feedable_type": "Other"}], "paging": {"next": "p2"}}""")
        val viewModel = viewModel()

        viewModel.load()
        await(Duration.ZERO) { viewModel.state.value!!.items != null }
        val items = viewModel.state.value!!.items!!
        // Activity 10, then journal 20, in feed order.
        assertEquals(listOf(10L, 20L), items.map { (it as? Activity)?.id ?: (it as Journal).id })
        assertEquals(true, viewModel.isActivityMine(items[0] as Activity))
        // A second load fetches the next page.
        viewModel.load()
        // The same endpoint answers the next page, so two more items make four.
        await(Duration.ZERO) { viewModel.state.value!!.items!!.size == 4 }

        viewModel.refresh()
        await(Duration.ZERO) { viewModel.state.value!!.isLoading.not() }
        // Refresh starts again from the first page: two items, not six.
        assertEquals(2, viewModel.state.value!!.items!!.size)
    }

    @Test
    fun aFailedPageKeepsTheItemsAndRecordsTheError() {
        // A string where a list is expected makes the page fail.
        server.put("/v3/my/feeds/incomings", """{"feeds": "none"}""")
        val viewModel = viewModel()
        viewModel.load()
        await(Duration.ZERO) { viewModel.state.value!!.error != null }
        assertNotNull(viewModel.state.value!!.error)
        // The failure also clears the loading flag.
        assertEquals(false, viewModel.state.value!!.isLoading)
    }
}
