/*
 * Loads two recipients from the stub server, selects the first by tapping its row, and deletes it.
 * Events are collected into a list because the LiveData keeps only its latest value, and the toast
 * comes before Finish. The count shown in the confirm dialog equals the selected count. After
 * deletion, the stub entry for recipient 1 no longer holds a recipient object. The repository
 * still reports a recipient, since recipient 2 was not selected.
 */
package jp.co.cymefen.viewmodel

import app.ui.listitem.RecipientListItem
import app.viewmodel.awaitMain
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The safe-watch recipients' editor: the tapped recipients are counted, confirmed and deleted on the server. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchRecipientListEditViewModelTest : ServerTest() {
    @Test
    fun theTappedRecipientIsCountedConfirmedAndDeleted() {
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": [{"id": 1, "type": "email"}, {"id": 2, "type": "line", "active": true}]}""")
        server.put("/v3/my/location_notification_recipients/1", """{"location_notification_recipient": {"id": 1, "type": "email"}}""")
        val repository = SafeWatchRepository(app, rx, coroutines)
        val viewModel = SafeWatchRecipientListEditViewModel(repository)
        val events = mutableListOf<SafeWatchRecipientListEditViewModel.UiEvent>()
        viewModel.events.observeForever { events.add(it) }
        viewModel.selectedCount.observeForever { }

        viewModel.load()
        awaitMain { viewModel.recipients.value != null }
        (viewModel.recipients.value!![0] as RecipientListItem.Recipient).onClick()
        assertEquals(1, viewModel.selectedCount.value)
        viewModel.showDeleteConfirmation()
        assertEquals(SafeWatchRecipientListEditViewModel.UiEvent.ShowConfirmDialog(1), events.last())

        viewModel.deleteSelectedRecipients()
        // Finish is the last event, and the toast is looked for anywhere before it.
        awaitMain { events.last() == SafeWatchRecipientListEditViewModel.UiEvent.Finish }
        assertTrue(SafeWatchRecipientListEditViewModel.UiEvent.ShowToast(R.string.recipients_deleted) in events)
        assertFalse(server.get("/v3/my/location_notification_recipients/1").contains("location_notification_recipient\""))
        assertTrue(repository.hasSafeWatchRecipient)
    }
}
