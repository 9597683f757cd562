/*
 * Builds a journal editor over the test server and the shared event bus, then drives it through
 * two saves. The bus subscription is opened before the view model, so every event the save posts
 * is collected, and it is disposed only once Finish arrives. The first save has no text and must
 * answer NotValidJournal straight away. The second save has text, so it writes the journal to the
 * stub server and posts a ReloadEvent and a JournalSavedEvent. The public-type label is read
 * before and after, because a save changes which label the editor shows.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import bus.EventBus
import event.JournalSavedEvent
import event.ReloadEvent
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import util.RandomWrapper

/** The journal editor: an empty journal is refused, a first journal is posted and the lists reload. */
@RunWith(RobolectricTestRunner::class)
class JournalEditViewModelTest : ServerTest() {
    @Test
    fun aFirstJournalIsPostedOnceItHasTextAndItsLabelThenVaries() {
        // A signed-in user id is stored first, because the use cases built below read these same
        // preferences.
        preferences.setUser(User(id = 5L))
        val posted = mutableListOf<Any>()
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }
        val viewModel = JournalEditViewModel(
            SavedStateHandle(),
            JournalUseCase(JournalRepository(coroutines), preferences),
            UserUseCase(preferences, localDb, userRepository),
            ToolTipPreferences(app),
            EventBus.getInstance(),
            RandomWrapper(),
            ResourceRepository(app),
        )
        // An active observer keeps the events LiveData live, which derived LiveData need before
        // they hold a value.
        viewModel.events.observeForever { }
        assertEquals(R.string.public_type_label_first, viewModel.getPublicTypeLabel())

        viewModel.save()
        // No text was set, so the editor answers at once and the value can be read without
        // waiting.
        assertEquals(JournalEditViewModel.UiEvent.NotValidJournal, viewModel.events.value)

        viewModel.journal.text = "Misty ridge"
        viewModel.save()
        awaitMain { viewModel.events.value == JournalEditViewModel.UiEvent.Finish }
        subscription.dispose()

        assertTrue(server.get("/v3/journals/1").contains("Misty ridge"))
        assertTrue(posted.any { it is ReloadEvent } && posted.any { it is JournalSavedEvent })
        val labels = listOf(R.string.public_type_label_1, R.string.public_type_label_2, R.string.public_type_label_3, R.string.public_type_label_4)
        // After the save the label is no longer the first-journal one but any of four, so the
        // whole set is accepted rather than one value.
        assertTrue(viewModel.getPublicTypeLabel() in labels)
    }
}
