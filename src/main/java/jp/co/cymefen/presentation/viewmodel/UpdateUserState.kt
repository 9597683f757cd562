package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.User

/**
 * Exceptions from updateFunc propagate here and skip every state update below.
 */
private suspend fun UserDetailViewModel.updateUserState(updateFunc: suspend () -> User) {
    val user = updateFunc()

    // Ignore the result when it belongs to a different user than the one shown.
    if (this.user.id != user.id) {
        return
    }

    // Only follow and block flags are merged; other fields keep the shown user's values.
    _uiState.value = _uiState.value?.copy(
        user = this.user.copy(
            isFollow = user.isFollow,
            isBlock = user.isBlock,
            isFollowBack = user.isFollowBack,
        )
    )
    // Posts this.user, which may read the state just written above.
    rxBus.post(
        UserChangedEvent(this.user)
    )
    _uiEffect.value = (UserDetailViewModel.UiEffect.UpdateMenu(this.user))
}
