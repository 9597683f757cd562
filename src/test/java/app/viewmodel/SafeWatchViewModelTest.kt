/*
 * Exercises the recipient-selection view model over the shared server test base, whose
 * preferences, database, app and Retrofit clients build the repository and the user use case. The
 * first test loads two recipients, where the server's active flag decides the first selection,
 * picks the other row and saves it, then reads the stored recipient back from the server. The
 * second test covers the two ways a load closes the screen: a body that cannot be parsed, and an
 * empty list when the empty toast is asked for.
 */
package app.viewmodel

import app.badge.ui.RecipientItems
import app.res.ResourceIds
import app.ui.listitem.RecipientSelectionItem
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InstallationChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The safe-watch recipient list: loaded with the active one chosen, another chosen and saved, and the load's two ends. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchViewModelTest : ServerTest() {
    /**
     * Builds a fresh view model for each call; one UserUseCase instance is passed both to the view
     * model and to RecipientItems, so both read the same user.
     */
    private fun viewModel(): SafeWatchViewModel {
        val userUseCase = UserUseCase(preferences, localDb, userRepository)
        return SafeWatchViewModel(
            SafeWatchRepository(app, rx, coroutines),
            userUseCase,
            InstallationChecker(app.packageManager),
            RecipientItems(userUseCase),
        )
    }

    /**
     * Appends every event to a list in emission order, through an observer that stays for the
     * whole test.
     */
    private fun collect(viewModel: SafeWatchViewModel) =
        mutableListOf<SafeWatchViewModel.SafeWatchEvent>().also { events -> viewModel.events.observeForever { events.add(it) } }

    @Test
    fun anotherRecipientChosenAndSavedIsSwitchedOnOnTheServer() {
        // Both tests give the view model a user with id 5, stored in preferences and also served
        // by the profile endpoint, before any load.
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5}}""")
        // Recipient 1 is active and recipient 2 has no active field, so after loading only the
        // first row is selected: [true, false].
        server.put(
            "/v3/my/location_notification_recipients",
            """{"location_notification_recipients": [{"id": 1, "type": "email", "active": true}, {"id": 2, "type": "line"}]}""",
        )
        val viewModel = viewModel()
        val events = collect(viewModel)
        // Observed so its value can be read; it starts false because the selection still matches
        // the server's.
        viewModel.hasPendingChange.observeForever { }

        viewModel.loadRecipients()
        awaitMain { events.last() == SafeWatchViewModel.SafeWatchEvent.EndLoading }
        val rows = viewModel.recipients.value!!.filterIsInstance<RecipientSelectionItem.SelectableRecipientItem>()
        assertEquals(listOf(true, false), rows.map { it.isSelected })
        assertFalse(viewModel.hasPendingChange.value!!)

        // Choosing the second row differs from the loaded choice, so a change becomes pending.
        rows[1].onClick()
        assertTrue(viewModel.hasPendingChange.value!!)
        viewModel.saveRecipient()
        // The wait is for the success toast anywhere in the list rather than last, since other
        // events may follow it.
        awaitMain { SafeWatchViewModel.SafeWatchEvent.ShowSuccessRidgeToast(ResourceIds.savedMessage) in events }

        // The server keeps the body sent for recipient 2; it must contain active true in compact
        // JSON, with no spaces.
        assertTrue(server.get("/v3/my/location_notification_recipients/2").contains("\"active\":true"))
    }

    @Test
    fun aFailedLoadOrAnEmptyListClosesTheScreen() {
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5}}""")
        // A string where an array is expected makes the response fail to parse, so the load fails
        // and the screen closes right after an error toast.
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": "none"}""")
        val viewModel = viewModel()
        val events = collect(viewModel)

        viewModel.loadRecipients()
        awaitMain { events.last() == SafeWatchViewModel.SafeWatchEvent.Finish }
        assertTrue(events[events.size - 2] is SafeWatchViewModel.SafeWatchEvent.ShowErrorToast)

        // The same view model is reused, and the event list is cleared so the second sequence is
        // checked on its own.
        server.put("/v3/my/location_notification_recipients", """{"location_notification_recipients": []}""")
        events.clear()
        // With onEmptyToast true, an empty list shows the no-recipients toast just before Finish.
        viewModel.loadRecipients(onEmptyToast = true)
        awaitMain { events.lastOrNull() == SafeWatchViewModel.SafeWatchEvent.Finish }
        assertEquals(SafeWatchViewModel.SafeWatchEvent.ShowToast(ResourceIds.noRecipientsMessage), events[events.size - 2])
    }
}
