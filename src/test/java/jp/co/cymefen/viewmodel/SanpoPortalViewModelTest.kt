/*
 * Checks the walk portal model through a MapUseCase backed by the fake server. On a successful
 * load, the model lists every theme except theme 4 and fills the recommended courses from theme
 * 4's course list. A load whose themes field is not a list posts exactly two events: an error
 * toast, then Finish.
 */
package jp.co.cymefen.viewmodel

import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.MapUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The walk portal: the themes without the hidden one, and the recommended courses that the hidden theme holds. */
@RunWith(RobolectricTestRunner::class)
class SanpoPortalViewModelTest : ServerTest() {
    private fun viewModel() = SanpoPortalViewModel(
        MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
    )

    @Test
    fun theHiddenThemeGivesTheRecommendedCoursesAndIsNotListed() {
        // Theme 4 is the one expected to be hidden, and its courses endpoint is the only one
        // seeded.
        server.put("/v3/model_course_themes", """{"model_course_themes": [{"id": 3, "name": "sea"}, {"id": 4, "name": "recommended"}, {"id": 5, "name": "forest"}]}""")
        server.put("/v3/model_course_themes/4/model_courses", """{"model_courses": [{"id": 11}, {"id": 12}]}""")
        val viewModel = viewModel()
        // An empty observer keeps uiState's value current for the wait and asserts.
        viewModel.uiState.observeForever { }

        viewModel.load()
        awaitMain { viewModel.uiState.value != null }
        // Themes 3 and 5 keep their order, and 4 is left out.
        assertEquals(listOf(3, 5), viewModel.uiState.value!!.modelCourseThemes.map { it.id })
        // The recommended courses are those of theme 4: 11 and 12.
        assertEquals(listOf(11L, 12L), viewModel.uiState.value!!.recommendedModelCourses.map { it.id })
    }

    @Test
    fun aFailedLoadShowsTheErrorThenCloses() {
        // A string where a list is expected makes the load fail.
        server.put("/v3/model_course_themes", """{"model_course_themes": "none"}""")
        val viewModel = viewModel()
        val events = mutableListOf<SanpoPortalViewModel.ViewEvent>()
        viewModel.events.observeForever { events.add(it) }

        viewModel.load()
        awaitMain { events.lastOrNull() == SanpoPortalViewModel.ViewEvent.Finish }
        // Exactly two events: the error toast first and Finish last.
        assertEquals(2, events.size)
        assertEquals(true, events[0] is SanpoPortalViewModel.ViewEvent.ErrorToast)
    }
}
