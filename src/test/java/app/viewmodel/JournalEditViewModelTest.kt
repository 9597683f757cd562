/*
 * Exercises JournalEditViewModel's postJournal() for a new journal and for an edited one, both
 * against the test server. The posting helper subscribes to the shared EventBus only while its
 * block runs, so each test sees just the bus events from its own post. For that reason the block
 * must wait for Finish inside itself; otherwise the subscription closes before the events arrive.
 * A new journal is refused while its text is empty, and once posted it leaves the new_journal
 * tool-tip flag set.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import bus.EventBus
import event.DomoAmountChangedEvent
import event.JournalCreateEvent
import event.JournalEvent
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The journal editor: a new journal with text is posted, an edited one is put back on the server. */
@RunWith(RobolectricTestRunner::class)
class JournalEditViewModelTest : ServerTest() {
    /**
     * Kept as a field so the test can read the flag the view model writes.
     */
    private val toolTips = ToolTipPreferences(app)

    private fun viewModel(savedState: SavedStateHandle) = JournalEditViewModel(
        savedState,
        JournalUseCase(JournalRepository(coroutines), preferences),
        UserUseCase(preferences, localDb, userRepository),
        toolTips,
        EventBus.getInstance(),
        ResourceRepository(app),
        AppAnalytics.getInstance(app),
        BrazeTracker.getInstance(app),
    )

    /**
     * Returns every bus event seen while block runs, and disposes the subscription once block
     * returns.
     */
    private fun posting(block: () -> Unit): List<Any> {
        val posted = mutableListOf<Any>()
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }
        block()
        subscription.dispose()
        return posted
    }

    @Test
    fun aNewJournalIsRefusedEmptyThenPostedWithItsText() {
        preferences.setUser(User(id = 5L))
        val viewModel = viewModel(SavedStateHandle())
        viewModel.event.observeForever { }
        // The text is still empty, so the post is refused synchronously and NotValidJournal can be
        // read at once.
        viewModel.postJournal()
        assertEquals(JournalEditViewModel.ViewEvent.NotValidJournal, viewModel.event.value)

        viewModel.journal.text = "Misty ridge"
        val posted = posting {
            viewModel.postJournal()
            awaitMain { viewModel.event.value == JournalEditViewModel.ViewEvent.Finish }
        }
        assertEquals(JournalEditViewModel.ViewEvent.Finish, viewModel.event.value)
        // The new journal is expected to be stored at /v3/journals/1 with its text.
        assertTrue(server.get("/v3/journals/1").contains("Misty ridge"))
        // Both a JournalCreateEvent and a DomoAmountChangedEvent must have gone out on the bus
        // during the post.
        assertTrue(posted.any { it is JournalCreateEvent } && posted.any { it is DomoAmountChangedEvent })
        assertTrue(toolTips.getFlag("new_journal"))
    }

    @Test
    fun anEditedJournalIsPutBackAndReportedAsEdited() {
        // The server holds the old text, and the saved state carries the same id with new text, so
        // postJournal() works on an existing journal.
        server.put("/v3/journals/7", """{"journal": {"id": 7, "text": "old"}}""")
        val viewModel = viewModel(SavedStateHandle(mapOf("journal" to Journal(id = 7L, text = "new"))))
        val events = mutableListOf<JournalEditViewModel.ViewEvent>()
        viewModel.event.observeForever { events.add(it) }

        val posted = posting {
            viewModel.postJournal()
            awaitMain { events.lastOrNull() == JournalEditViewModel.ViewEvent.Finish }
        }
        // Events are collected in a list because Finish replaces JournalEditSuccess as the
        // LiveData value before this check.
        assertTrue(JournalEditViewModel.ViewEvent.JournalEditSuccess in events)
        // The stored body must now hold the new text.
        assertTrue(server.get("/v3/journals/7").contains("\"text\":\"new\""))
        assertTrue(posted.any { it is JournalEvent })
    }
}
