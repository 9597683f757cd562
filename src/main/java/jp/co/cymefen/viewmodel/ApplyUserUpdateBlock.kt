/*
 * Fetches the latest user; if it matches the shown one, merges its follow and block flags into
 * state, then posts bus and menu events.
 */
package jp.co.cymefen.viewmodel

import event.UserUpdate
import jp.co.cymefen.domain.entity.User
import kotlinx.coroutines.CoroutineScope

internal class ApplyUserUpdateBlock(private val fetchUser: suspend () -> User, private val model: UserDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val latestUser = fetchUser()
        // Ignore results that belong to a different user than the one shown
        if (model.user.id != latestUser.id) return
        // Other user fields stay as shown; a null current state stays null.
        model.mutableState.setValue(model.mutableState.value?.copy(user = model.user.copy(isFollow = latestUser.isFollow, isBlock = latestUser.isBlock, isFollowBack = latestUser.isFollowBack)))
        model.rxBus.post(UserUpdate(model.user))
        model.mutableEvents.setValue(UserDetailViewModel.UiEvent.UpdateMenu(model.user))
    }
}
