/*
 * Drives the recipient-deletion view model against a local API server held by the rule, with a
 * repository built over two Retrofit clients of that server. Each test records the view model's
 * events in a list, calls load, and waits on the main thread until a given event is the last one
 * recorded. The first test seeds two recipients, checks one row, deletes it and reads the server
 * and the device flag back. The second serves an empty list and checks the exact event sequence.
 */
package app.viewmodel

import app.res.ResourceIds
import app.ui.listitem.RecipientListItem
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The safe-watch recipients' delete screen: the checked ones deleted on the server, the device's flag read back. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchViewModel3Test {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Built lazily, on first use inside a test body, so it is created after the rule has been
     * applied; one client is built with rx = true and one without.
     */
    private val repository by lazy {
        SafeWatchRepository(RuntimeEnvironment.getApplication(), server.retrofit(rx = true), server.retrofit(rx = false))
    }

    /**
     * Observing forever keeps the LiveData active with no lifecycle owner, and each event is
     * appended, so the list's order is the order of emission.
     */
    private fun collect(viewModel: SafeWatchViewModel3) =
        mutableListOf<SafeWatchViewModel3.ViewEvent>().also { events -> viewModel.events.observeForever { events.add(it) } }

    @Test
    fun theCheckedRecipientIsDeletedAndNoActiveOneRemains() {
        // Seeds the server through the repository itself, a mail recipient and an active "line"
        // one; runBlocking returns only after both posts, before the view model exists.
        runBlocking {
            repository.postRecipient(SafeWatchRecipient("A", "a@example.com"))
            repository.postRecipient(SafeWatchRecipient(type = "line", active = true))
        }
        // The flag starts true, so the final assertFalse can only pass if the delete cleared it.
        repository.setHasSafeWatchRecipient(true)
        val viewModel = SafeWatchViewModel3(repository)
        val events = collect(viewModel)
        // Observed so that selectedCount stays current while rows are clicked and its value can be
        // read.
        viewModel.selectedCount.observeForever { }

        viewModel.load()
        awaitMain { events.lastOrNull() == SafeWatchViewModel3.ViewEvent.EndLoading }
        // Other item kinds are dropped, so index 1 is the second recipient, the "line" one.
        val rows = viewModel.recipients.value!!.filterIsInstance<RecipientListItem.Recipient>()
        assertEquals(listOf("email", "line"), rows.map { it.recipient.type })
        // Clicking the active "line" row checks it, giving a selected count of 1.
        rows[1].onClick()
        assertEquals(1, viewModel.selectedCount.value)

        // Deleting ends with Finish, and the toast is checked one event before it, so nothing may
        // come between the toast and Finish.
        viewModel.deleteSelected()
        awaitMain { events.lastOrNull() == SafeWatchViewModel3.ViewEvent.Finish }
        assertEquals(SafeWatchViewModel3.ViewEvent.ShowToast(ResourceIds.deletedMessage), events[events.size - 2])
        // The server's list is read back rather than the view model's: only the email type
        // remains.
        val left = runBlocking { repository.getRecipients() }
        assertEquals(listOf("email"), left.map { it.type })
        // Only the inactive mail recipient is left, so the device no longer counts one.
        assertFalse(repository.hasSafeWatchRecipient)
    }

    @Test
    fun withNoRecipientTheScreenClosesAfterItsToast() {
        // An empty recipient array, served at the path the repository reads.
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": []}""")
        val viewModel = SafeWatchViewModel3(repository)
        val events = collect(viewModel)

        viewModel.load()
        // The exact list also shows that no EndLoading or row event comes between StartLoading and
        // the toast.
        awaitMain { events.lastOrNull() == SafeWatchViewModel3.ViewEvent.Finish }
        assertEquals(
            listOf(SafeWatchViewModel3.ViewEvent.StartLoading, SafeWatchViewModel3.ViewEvent.ShowToast(ResourceIds.noRecipientsMessage), SafeWatchViewModel3.ViewEvent.Finish),
            events,
        )
    }
}
