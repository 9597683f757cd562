/*
 * Pages through the bookmarked mountains and removes one on a bookmark event. Unlike the other
 * view-model tests here, it builds its own repositories from an ApiServerRule, with one rx client
 * and one non-rx client. The stubbed page lists mountains 1 and 2 plus a next link. The second
 * load appends the same pair again, giving [1, 2, 1, 2].
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import event.MountainBookmarkEvent
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.MountainListType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bookmarked mountains: pages appended, and a mountain unbookmarked elsewhere dropped. */
@RunWith(RobolectricTestRunner::class)
class MountainListViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theBookmarksArePagedAndAnUnbookmarkedMountainIsDropped() {
        server.put("/v3/my/bookmarks/mountains", """{"mountains": [{"id": 1}, {"id": 2}], "paging": {"next": "p2"}}""")
        val viewModel = MountainListViewModel(
            SavedStateHandle(mapOf("type" to MountainListType.BOOKMARK)),
            MountainUseCase(MountainRepository(server.retrofit(rx = true), server.retrofit(rx = false))),
            BookmarkUseCase(BookmarkRepository(server.retrofit(rx = false))),
        )
        viewModel.uiState.observeForever { }

        viewModel.load()
        awaitMain { viewModel.uiState.value!!.content != null }
        viewModel.load()
        awaitMain { viewModel.uiState.value!!.content!!.mountains.size == 4 }
        assertEquals(listOf(1L, 2L, 1L, 2L), viewModel.uiState.value!!.content!!.mountains.map { it.id })

        // An event whose last value is 5 leaves the list unchanged. With 0, as below, both entries
        // for mountain 2 are dropped.
        viewModel.removeMountain(MountainBookmarkEvent(2L, 0L, 5L))
        assertEquals(4, viewModel.uiState.value!!.content!!.mountains.size)
        viewModel.removeMountain(MountainBookmarkEvent(2L, 0L, 0L))
        assertEquals(listOf(1L, 1L), viewModel.uiState.value!!.content!!.mountains.map { it.id })
    }
}
