/*
 * Loads the safe-watch recipient list against the fake server, picks the one unselected row and
 * saves, then reads recipient 2's stored record to see the result. The seeded data is a signed-in
 * user 5 and two recipients, of which only the LINE one is active. The steps must run in order:
 * items exist only after EndLoading, and hasChange turns true only after the click.
 */
package jp.co.cymefen.viewmodel

import app.badge.ui.RecipientItems
import app.ui.listitem.RecipientSelectionItem
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InstallationChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The safe-watch recipients: choosing no recipient and saving switches the active one off on the server. */
@RunWith(RobolectricTestRunner::class)
class SafeWatchRecipientListViewModelTest : ServerTest() {
    @Test
    fun choosingNoRecipientSwitchesTheActiveOneOff() {
        // The stored user and the seeded profile share id 5.
        preferences.setUser(User(id = 5L))
        server.put("/v3/my/profile", """{"user": {"id": 5}}""")
        server.put(
            "/v3/my/location_notification_recipients",
            """{"location_notification_recipients": [{"id": 1, "type": "email"}, {"id": 2, "type": "line", "active": true}]}""",
        )
        // Seeds recipient 2's own record; the save is expected to overwrite it, and the last
        // assertion reads it back.
        server.put("/v3/my/location_notification_recipients/2", """{"location_notification_recipient": {"id": 2, "type": "line", "active": true}}""")
        val userUseCase = UserUseCase(preferences, localDb, userRepository)
        val viewModel = SafeWatchRecipientListViewModel(
            SafeWatchRepository(app, rx, coroutines),
            userUseCase,
            InstallationChecker(app.packageManager),
            RecipientItems(userUseCase),
        )
        // Every command is kept, so a wait can check the last one or any one.
        val commands = mutableListOf<SafeWatchRecipientListViewModel.ViewState>()
        viewModel.commands.observeForever { commands.add(it) }
        // An empty observer keeps hasChange's value current for the asserts that read it directly.
        viewModel.hasChange.observeForever { }

        viewModel.loadRecipients()
        // Items are read only after loading reports EndLoading.
        awaitMain { commands.lastOrNull() == SafeWatchRecipientListViewModel.ViewState.EndLoading }
        assertFalse(viewModel.hasChange.value!!)
        // single() fails unless exactly one row is unselected; clicking it is the change that sets
        // hasChange.
        viewModel.items.value!!.filterIsInstance<RecipientSelectionItem.UnselectedItem>().single().onClick()
        assertTrue(viewModel.hasChange.value!!)

        viewModel.saveRecipient()
        // The success toast may not be the last command, so the wait uses any.
        awaitMain { commands.any { it is SafeWatchRecipientListViewModel.ViewState.ShowSuccessRidgeToast } }
        // Recipient 2 was seeded with active true, so active false in its stored body shows the
        // save switched it off.
        assertTrue(server.get("/v3/my/location_notification_recipients/2").contains("\"active\":false"))
    }
}
