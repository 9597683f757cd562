/*
 * Builds CourseListViewModel from a saved state with id 8 and a list type, over map, mountain and
 * bookmark use cases that share ServerTest's clients. Its uiState is observed forever so it can be
 * read. The bookmark type reads the user's bookmarked courses, and the mountain type reads
 * mountain 8's courses, which the failure test breaks. removeCourse takes a CourseDeletedEvent and
 * drops that course from the state at once.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import event.CourseDeletedEvent
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.ModelCourseListType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The model course lists: the bookmarked courses loaded in one page, an unbookmarked one dropped; a failure ends loading. */
@RunWith(RobolectricTestRunner::class)
class CourseListViewModelTest : ServerTest() {
    /**
     * The type decides the route read on refresh. The id 8 picks the mountain route for the
     * MOUNTAIN type.
     */
    private fun viewModel(type: ModelCourseListType): CourseListViewModel {
        return CourseListViewModel(
            SavedStateHandle(mapOf("id" to 8L, "model_course_type" to type)),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            MountainUseCase(MountainRepository(rx, coroutines)),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            preferences,
        ).also { it.uiState.observeForever { } }
    }

    @Test
    fun theBookmarkedCoursesLoadAndAnUnbookmarkedOneIsDropped() {
        server.put("/v3/my/bookmarks/model_courses", """{"model_courses": [{"id": 1, "name": "Ridge"}, {"id": 2, "name": "Valley"}]}""")
        val viewModel = viewModel(ModelCourseListType.BOOKMARK)
        // A bookmark list does not allow choosing a departure.
        assertFalse(viewModel.isDepartureSelectable())

        viewModel.refresh()
        // The wait ends when the refresh has finished loading.
        awaitMain { !viewModel.uiState.value!!.isLoading }
        val state = viewModel.uiState.value!!
        assertEquals(listOf(1L, 2L), state.modelCourses.map { it.id })
        // No next cursor: the list is complete.
        assertFalse(state.pagingInfo.hasMore)

        // Removal changes the state synchronously, so no wait is needed.
        viewModel.removeCourse(CourseDeletedEvent(1L))
        assertEquals(listOf(2L), viewModel.uiState.value!!.modelCourses.map { it.id })
    }

    @Test
    fun aFailedLoadEndsLoadingWithItsError() {
        // A string in place of the course list makes mountain 8's courses fail to parse.
        server.put("/v3/mountains/8/model_courses", """{"model_courses": "none"}""")
        val viewModel = viewModel(ModelCourseListType.MOUNTAIN)
        viewModel.uiEvent.observeForever { }

        viewModel.refresh()
        awaitMain { !viewModel.uiState.value!!.isLoading }
        // The failure is sent as a toast event and also kept in the state.
        assertTrue(viewModel.uiEvent.value is CourseListViewModel.UiEvent.ErrorToast)
        assertTrue(viewModel.uiState.value!!.error != null)
    }
}
