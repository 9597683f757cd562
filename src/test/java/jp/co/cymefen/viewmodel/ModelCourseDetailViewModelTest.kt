package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import bus.EventBus
import event.ModelCourseUnbookmarkedEvent
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import res.Strings

/** A model course's bookmark: added on the server, then removed, and only the removal told to the other screens. */
@RunWith(RobolectricTestRunner::class)
class ModelCourseDetailViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theBookmarkIsAddedThenRemovedAndTheRemovalIsPosted() {
        val preferences = PreferenceRepository(app)
        val localDb = LocalDbRepository(app)
        val viewModel = ModelCourseDetailViewModel(
            SavedStateHandle(mapOf("model_course" to ModelCourse(id = 7L))),
            MapUseCase(localDb, preferences, MapRepository(server.retrofit(rx = true), server.retrofit(rx = false)), MapboxOfflineRepository()),
            PlanUseCase(PlanRepository(server.retrofit(rx = true), server.retrofit(rx = false)), preferences, localDb, UserRepository(server.retrofit(rx = true), server.retrofit(rx = false))),
            BookmarkUseCase(BookmarkRepository(server.retrofit(rx = false))),
            localDb,
        )
        val posted = mutableListOf<Any>()
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }
        viewModel.events.observeForever { }
        viewModel.bottomState.observeForever { }

        viewModel.toggleBookmark()
        awaitMain { viewModel.events.value != null }
        assertEquals(ModelCourseDetailViewModel.UiEvent.SuccessToast(Strings.bookmark_added), viewModel.events.value)
        val bookmarkId = viewModel.bottomState.value!!.bookmarkId!!
        assertNotEquals(0L, bookmarkId)
        assertEquals(emptyList<Any>(), posted.filterIsInstance<ModelCourseUnbookmarkedEvent>())

        viewModel.toggleBookmark()
        awaitMain { viewModel.bottomState.value!!.bookmarkId == 0L }
        subscription.dispose()
        assertEquals(ModelCourseDetailViewModel.UiEvent.SuccessToast(Strings.bookmark_removed), viewModel.events.value)
        assertEquals(listOf(7L), posted.filterIsInstance<ModelCourseUnbookmarkedEvent>().map { it.id })
    }
}
