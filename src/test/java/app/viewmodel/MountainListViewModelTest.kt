/*
 * Drives MountainListViewModel against ApiServerRule's canned answers. Each test puts a JSON body
 * on a path and builds the view model on that server's Retrofit clients. It then calls load or
 * resetPagingAndLoad and uses awaitMain on the main looper until uiState shows the result. The ids
 * helper reads the mountain ids from uiState's content, so it may be called only after content has
 * arrived.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import event.MountainChangeEvent
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.MountainListType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A list of mountains: pages appended and reloaded from the first, one unbookmarked elsewhere kept in a prefecture's list, and a failed page. */
@RunWith(RobolectricTestRunner::class)
class MountainListViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * type and id go into the SavedStateHandle under the keys "type" and "id". id defaults to 0
     * for lists that take none, such as SEARCH. MountainRepository gets one client built with rx
     * true and one built with rx false.
     */
    private fun viewModel(type: MountainListType, id: Long = 0L) = MountainListViewModel(
        SavedStateHandle(mapOf("type" to type, "id" to id)),
        MountainUseCase(MountainRepository(server.retrofit(rx = true), server.retrofit(rx = false))),
        BookmarkUseCase(BookmarkRepository(server.retrofit(rx = false))),
    )

    /**
     * Throws while uiState or its content is still null, which is why every test waits for content
     * before calling it.
     */
    private fun MountainListViewModel.ids() = uiState.value!!.content!!.mountains.map { it.id }

    @Test
    fun aPrefecturesMountainsArePagedReloadedAndOneUnbookmarkedIsKept() {
        // The same body answers every page, and the second load reads its paging next value, so
        // the second page repeats ids 1 and 2.
        server.put("/v3/prefectures/13/mountains", """{"mountains": [{"id": 1}, {"id": 2}], "paging": {"next": "p2"}}""")
        val viewModel = viewModel(MountainListType.PREFECTURE, id = 13L)

        viewModel.load()
        awaitMain { viewModel.uiState.value!!.content != null }
        assertEquals("p2", viewModel.uiState.value!!.pagingInfo.next)
        // With next set to p2 this load appends rather than replaces, so the list grows from 2 to
        // 4 rows: 1, 2, 1, 2.
        viewModel.load()
        awaitMain { viewModel.uiState.value!!.content!!.mountains.size == 4 }
        assertEquals(listOf(1L, 2L, 1L, 2L), viewModel.ids())

        // A reload from the first page replaces the four rows with the two of a single answer.
        viewModel.resetPagingAndLoad()
        awaitMain { viewModel.uiState.value!!.isLoading.not() }
        assertEquals(listOf(1L, 2L), viewModel.ids())

        // In a prefecture's list the mountain stays after this delete event, so the ids are still
        // 1 and 2. The check runs straight away with no wait.
        viewModel.onMountainDeleted(MountainChangeEvent(1L, 0L, 0L))
        assertEquals(listOf(1L, 2L), viewModel.ids())
    }

    @Test
    fun aRefreshDuringTheNextPageShowsTheFirstPageOnce() {
        server.put("/v3/prefectures/13/mountains", """{"mountains": [{"id": 1}, {"id": 2}], "paging": {"next": "p2"}}""")
        val viewModel = viewModel(MountainListType.PREFECTURE, id = 13L)
        viewModel.load()
        awaitMain { viewModel.uiState.value!!.content != null }

        // The next-page load is still in flight when the reset starts.
        viewModel.load()
        viewModel.resetPagingAndLoad()
        // Gives both answers time to land: the next page's must not be added to the fresh first
        // page.
        awaitMain { viewModel.ids().size > 2 }
        assertEquals(listOf(1L, 2L), viewModel.ids())
    }

    @Test
    fun aFailedSearchKeepsTheListAndRecordsTheError() {
        // The test expects a SEARCH list's first load without parameters to read /v3/mountains,
        // and a load after a keyword is set to read /v3/mountains/search.
        server.put("/v3/mountains", """{"mountains": [{"id": 3}], "paging": {"next": "p2"}}""")
        val viewModel = viewModel(MountainListType.SEARCH)
        viewModel.load()
        awaitMain { viewModel.uiState.value!!.content != null }

        // Here mountains is a string rather than an array of objects, so this answer cannot be
        // read as a list and the load ends in an error.
        server.put("/v3/mountains/search", """{"mountains": "none"}""")
        viewModel.searchParameter = SearchParameter.empty().apply { keyword = "Fuji" }
        viewModel.load()
        awaitMain { viewModel.uiState.value!!.error != null }
        // The row loaded earlier, id 3, survives the failed load, and error holds the throwable.
        assertEquals(listOf(3L), viewModel.ids())
        assertNotNull(viewModel.uiState.value!!.error!!.throwable)
    }
}
