/*
 * Builds a CourseViewModel over real use cases and repositories wired to the shared test server,
 * stubs the course, track and bookmark replies, and checks the state that load() publishes before
 * calling createPlan(). The LiveData streams are observed first so they are active, then awaitMain
 * polls until the top state reports loaded. The plan step comes after and is checked through the
 * emitted events and the plans stored on the server.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A model course's page: the course, its bookmark and its tracks loaded together, then a plan made from it. */
@RunWith(RobolectricTestRunner::class)
class CourseViewModelTest : ServerTest() {
    @Test
    fun theCourseLoadsWithItsBookmarkAndAPlanIsMadeFromIt() {
        // The course's map id 3 is what getMapId() is expected to return below.
        server.put("/v3/model_courses/5", """{"model_course": {"id": 5, "name": "Ridge", "map": {"id": 3}}}""")
        server.put("/v3/model_courses/5/tracks", """{"tracks": []}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": [{"id": 40}]}""")
        val viewModel = CourseViewModel(
            SavedStateHandle(mapOf("model_course" to ModelCourse(id = 5L))),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            PlanUseCase(PlanRepository(rx, coroutines), preferences, localDb, userRepository),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            localDb,
        )
        // Events go into a list because the later checks look at the last one and at earlier ones,
        // not just the current value.
        val events = mutableListOf<CourseViewModel.ViewEvent>()
        viewModel.eventsView.observeForever { events.add(it) }
        // Each state LiveData gets an empty observer so any derived LiveData is active and has a
        // value for the !! reads below.
        viewModel.topStateView.observeForever { }
        viewModel.bottomStateView.observeForever { }
        viewModel.overviewMiddleStateView.observeForever { }

        viewModel.load()
        // awaitMain polls until the top state flags loaded; the bottom and middle states are read
        // straight after, so they are expected to be set by then too.
        awaitMain { viewModel.topStateView.value!!.isLoaded }
        assertEquals("Ridge", viewModel.topStateView.value!!.modelCourse!!.name)
        // The images' failure leaves the course without images rather than failing the page.
        assertEquals(emptyList<Any>(), viewModel.topStateView.value!!.modelCourseImages)
        // Bookmark 40 is the single entry of the stubbed bookmark list.
        assertEquals(40L, viewModel.bottomStateView.value!!.bookmarkId)
        assertEquals(3L, viewModel.getMapId())
        assertEquals(emptyList<Any>(), viewModel.overviewMiddleStateView.value!!.modelCourseTracks)

        viewModel.createPlan(PlanPost(Plan(), true))
        // HideProgress as the last event marks the end of the plan request; OpenPlanEdit must have
        // come somewhere before it.
        awaitMain { events.lastOrNull() == CourseViewModel.ViewEvent.HideProgress }
        assertTrue(events.any { it is CourseViewModel.ViewEvent.OpenPlanEdit })
        // An id field in the stored plans shows the post reached the server.
        assertTrue(server.get("/v3/plans").contains("\"id\":"))
    }
}
