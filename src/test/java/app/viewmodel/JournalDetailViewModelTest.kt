/*
 * Tests JournalDetailViewModel against the test server. load() fills in the journal.
 * deleteJournal() emits ShowProgress and then FinishWithDeleteJournal, and posts a
 * JournalDeletedEvent on the shared EventBus. A journal with no stub yields an error toast and
 * then Finish. The actions go into the class-level list through the observer that viewModel()
 * attaches, so each test reads the whole sequence. The bus is subscribed only around the delete
 * and then disposed, which keeps events from other steps out.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import bus.EventBus
import event.JournalDeletedEvent
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The journal screen: the journal loaded and shown, its deletion told around; a journal no longer there closes the screen. */
@RunWith(RobolectricTestRunner::class)
class JournalDetailViewModelTest : ServerTest() {
    /**
     * Collects every action from the view model built in this test; JUnit 4 creates a new instance
     * for each test method, so the list starts empty each time.
     */
    private val actions = mutableListOf<JournalDetailViewModel.Action>()

    private fun viewModel(journal: Journal): JournalDetailViewModel {
        val userUseCase = userUseCase()
        val journalUseCase = JournalUseCase(JournalRepository(coroutines), preferences)
        // The domo send manager needs its own use cases; one journal use case is shared by it and
        // the view model.
        val domoSendManager = DomoSendManager(
            app, userUseCase, DomoUseCase(DomoRepository(rx, coroutines), userRepository, preferences),
            ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, MapRepository(rx, coroutines)),
            journalUseCase,
        )
        return JournalDetailViewModel(
            SavedStateHandle(mapOf("journal" to journal)), EventBus.getInstance(), userUseCase, journalUseCase, domoSendManager,
            AppAnalytics.getInstance(app),
        ).also {
            it.uiState.observeForever { }
            it.events.observeForever { action -> actions.add(action) }
        }
    }

    @Test
    fun theJournalIsLoadedAndItsDeletionToldAround() {
        server.put("/v3/journals/5", """{"journal": {"id": 5, "text": "Ridge walk"}}""")
        val viewModel = viewModel(Journal(id = 5))

        viewModel.load()
        // Polls until the loaded text replaces the bare Journal(id = 5) passed in.
        awaitMain { viewModel.journal.text == "Ridge walk" }
        assertEquals("Ridge walk", viewModel.uiState.value!!.journal.text)

        val told = mutableListOf<Any>()
        val subscription = EventBus.getInstance().toObservable().subscribe { told.add(it) }
        viewModel.deleteJournal()
        awaitMain { actions.lastOrNull() == JournalDetailViewModel.Action.FinishWithDeleteJournal }
        subscription.dispose()
        // The list also covers load(), so this exact pair shows that loading added no action of
        // its own.
        assertEquals(listOf(JournalDetailViewModel.Action.ShowProgress, JournalDetailViewModel.Action.FinishWithDeleteJournal), actions)
        assertEquals(listOf(5L), told.filterIsInstance<JournalDeletedEvent>().map { it.journalId })
        // After the delete, the server's journal route answers as not found.
        assertTrue(server.get("/v3/journals/5").contains("Not found"))
    }

    @Test
    fun aJournalNoLongerThereClosesTheScreen() {
        // No route is stubbed for journal 6, so its request fails.
        val viewModel = viewModel(Journal(id = 6))
        viewModel.load()
        // Waits for both actions to arrive before checking their kinds and order.
        awaitMain { actions.size == 2 }
        assertTrue(actions[0] is JournalDetailViewModel.Action.ShowErrorToast)
        assertEquals(JournalDetailViewModel.Action.Finish, actions[1])
    }
}
