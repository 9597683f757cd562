/*
 * Exercises two user pickers on the fake server. The single picker searches by its keyword, and a
 * click on a user posts OpenMessageDetail for that user. The multi picker loads recently
 * interacted users and leaves out those handed in through SavedStateHandle. Each click toggles a
 * user's check, and displayUsers lists the passed-in users followed by the checked ones.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user pickers: one user found by keyword opens a message, several met lately are checked and unchecked. */
@RunWith(RobolectricTestRunner::class)
class UserPickerViewModelsTest : ServerTest() {
    @Test
    fun theUsersFoundByKeywordAreListedAndAPickOpensItsMessages() {
        server.put("/v3/users/search", """{"users": [{"id": 2, "name": "Aki"}, {"id": 3, "name": "Rena"}]}""")
        val viewModel = SingleSelectableUserListViewModel(userUseCase())
        viewModel.uiState.observeForever { }
        viewModel.event.observeForever { }
        // The keyword is set before load so the search request carries it.
        viewModel.searchParameter.keyword = "a"

        viewModel.load()
        awaitMain { viewModel.uiState.value!!.items != null }
        // Both found users are listed in server order.
        assertEquals(listOf(2L, 3L), viewModel.uiState.value!!.items!!.map { it.user.id })

        viewModel.onUserClick(viewModel.uiState.value!!.items!![1].user)
        // Clicking the second row posts its user, id 3.
        assertEquals(3L, (viewModel.event.value as SingleSelectableUserListViewModel.Event.OpenMessageDetail).user.id)
    }

    @Test
    fun theUsersMetLatelyLeaveOutThosePassedInAndAClickTogglesTheCheck() {
        server.put("/v3/my/recent_interacted_users", """{"users": [{"id": 1}, {"id": 2}, {"id": 3}]}""")
        // User 1 arrives through the "users" argument and is kept out of the loaded list.
        val viewModel = MultiSelectableUserListViewModel(SavedStateHandle(mapOf("users" to listOf(User(id = 1L)))), preferences, userUseCase())
        viewModel.uiState.observeForever { }

        viewModel.load()
        awaitMain { viewModel.uiState.value!!.users != null }
        // Of the three recent users, 2 and 3 remain.
        assertEquals(listOf(2L, 3L), viewModel.uiState.value!!.users!!.map { it.id })
        // With results from recent interactions, the empty text state is InteractedUsers.
        assertEquals(MultiSelectableUserListViewModel.EmptyTextState.InteractedUsers, viewModel.uiState.value!!.emptyTextState)

        // aki is the first listed user, id 2.
        val aki = viewModel.uiState.value!!.users!![0]
        viewModel.onUserClick(aki)
        assertEquals(listOf(true, false), viewModel.uiState.value!!.userItems!!.map { it.isChecked })
        // displayUsers holds the passed-in user 1 followed by the checked user 2.
        assertEquals(listOf(1L, 2L), viewModel.displayUsers.map { it.id })
        viewModel.onUserClick(aki)
        // A second click on the same user unchecks it.
        assertEquals(listOf(false, false), viewModel.uiState.value!!.userItems!!.map { it.isChecked })
    }
}
