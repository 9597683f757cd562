/*
 * Loads model-course lists of two kinds, chosen by the model_course_type in the saved state. For a
 * theme, the first load fetches the theme's courses, and a later call follows the paging next
 * link. The stub points that link back to the same path, so the second page repeats courses 1 and
 * 2 and the list grows to four, appended in order. removeModelCourse drops every entry with the
 * removed id, duplicates included. For an area with no courses, loading ends with the empty flag
 * set.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import event.ModelCourseRemoved
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.ModelCourseListType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A list of model courses: a theme's pages appended one after another, a removed course dropped, and an area without courses. */
@RunWith(RobolectricTestRunner::class)
class ModelCourseListViewModelTest : ServerTest() {
    /**
     * Builds the view model from the given saved state, where each test picks the list type and
     * its argument.
     */
    private fun viewModel(state: Map<String, Any>): ModelCourseListViewModel {
        return ModelCourseListViewModel(
            SavedStateHandle(state),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            MountainUseCase(MountainRepository(rx, coroutines)),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            preferences,
        )
    }

    @Test
    fun aThemesPagesAreAppendedAndARemovedCourseIsDropped() {
        server.put(
            "/v3/model_course_themes/9/model_courses",
            """{"model_courses": [{"id": 1}, {"id": 2}], "paging": {"next": "${server.url}/v3/model_course_themes/9/model_courses?cursor=2"}}""",
        )
        val viewModel = viewModel(mapOf("model_course_type" to ModelCourseListType.THEME, "model_course_theme" to ModelCourseTheme(9, "forest", null)))
        viewModel.uiState.observeForever { }

        viewModel.load()
        // The second load is issued only after the first page is in, so it is read as the next
        // page.
        awaitMain { viewModel.uiState.value!!.modelCourses.isNotEmpty() }
        viewModel.load()
        awaitMain { viewModel.uiState.value!!.modelCourses.size == 4 }
        assertEquals(listOf(1L, 2L, 1L, 2L), viewModel.uiState.value!!.modelCourses.map { it.id })

        viewModel.removeModelCourse(ModelCourseRemoved(1L))
        // Both copies of course 1 go, so [1, 2, 1, 2] becomes [2, 2].
        assertEquals(listOf(2L, 2L), viewModel.uiState.value!!.modelCourses.map { it.id })
    }

    @Test
    fun anAreaWithoutCoursesEndsEmpty() {
        server.put("/v3/model_courses", """{"model_courses": []}""")
        val viewModel = viewModel(mapOf("model_course_type" to ModelCourseListType.AREA, "area" to Area(1, 0, listOf(13, 14))))
        viewModel.uiState.observeForever { }

        viewModel.load()
        awaitMain { !viewModel.uiState.value!!.isLoading }
        // isEmpty is read only after loading has finished.
        assertTrue(viewModel.uiState.value!!.isEmpty)
    }
}
