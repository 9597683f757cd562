/*
 * Toggles the bookmark of model course 7 twice against the test server and watches both the view
 * model's state and the event bus. The first toggle adds a bookmark. Its toast says added,
 * bottomState holds a non-zero bookmark id, and no unbookmark event is posted. The second toggle
 * sees that id and removes the bookmark. It sets the id back to 0 and posts exactly one
 * ModelCourseUnbookmarkedEvent, which carries the course id rather than the bookmark id.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import bus.EventBus
import event.ModelCourseUnbookmarkedEvent
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.Strings

/** A model course's bookmark: added on the server, then removed, and only the removal told to the other screens. */
@RunWith(RobolectricTestRunner::class)
class ModelCourseDetailViewModelTest : ServerTest() {
    @Test
    fun theBookmarkIsAddedThenRemovedAndTheRemovalIsPosted() {
        val viewModel = ModelCourseDetailViewModel(
            SavedStateHandle(mapOf("model_course" to ModelCourse(id = 7L))),
            MapUseCase(localDb, preferences, MapRepository(rx, coroutines), MapboxOfflineRepository()),
            PlanUseCase(PlanRepository(rx, coroutines), preferences, localDb, userRepository),
            BookmarkUseCase(BookmarkRepository(coroutines)),
            localDb,
        )
        val posted = mutableListOf<Any>()
        // Collecting starts before the first toggle, so a stray unbookmark event from adding would
        // show up in the check below.
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }
        viewModel.events.observeForever { }
        // Observed so bottomState keeps its value, since the bookmark id is read from it.
        viewModel.bottomState.observeForever { }

        viewModel.toggleBookmark()
        awaitMain { viewModel.events.value != null }
        assertEquals(ModelCourseDetailViewModel.UiEvent.SuccessToast(Strings.bookmark_added), viewModel.events.value)
        val bookmarkId = viewModel.bottomState.value!!.bookmarkId!!
        assertNotEquals(0L, bookmarkId)
        assertEquals(emptyList<Any>(), posted.filterIsInstance<ModelCourseUnbookmarkedEvent>())

        viewModel.toggleBookmark()
        // Waits on the id rather than on events, because events already holds the first toast.
        awaitMain { viewModel.bottomState.value!!.bookmarkId == 0L }
        subscription.dispose()
        assertEquals(ModelCourseDetailViewModel.UiEvent.SuccessToast(Strings.bookmark_removed), viewModel.events.value)
        assertEquals(listOf(7L), posted.filterIsInstance<ModelCourseUnbookmarkedEvent>().map { it.id })
    }
}
