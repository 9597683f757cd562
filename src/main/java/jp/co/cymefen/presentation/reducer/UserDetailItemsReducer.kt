/*
 * Derives the next list of user-detail items from the current list and a UiEffect. Depending on
 * the effect, the list shrinks to the header plus a progress or error row, the header is expanded,
 * or the list is rebuilt from the first-load and second-load states through the builders. Effects
 * it does not handle leave the list as it is.
 */
package jp.co.cymefen.presentation.reducer

import fd.d_2

import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.builder.UserDetailFirstLoadItemsBuilder
import jp.co.cymefen.presentation.builder.UserDetailSecondLoadItemsBuilder
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel.FirstLoadUiState
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel.SecondLoadUiState
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel.UiEffect

class UserDetailItemsReducer(private val remoteConfig: d_2) {

    fun reduce(
        currentItems: List<UserDetailItem>?,
        uiEffect: UiEffect,
        callback: UserDetailAdapter.Callback,
        uiFirstLoadState: FirstLoadUiState?,
        uiSecondLoadState: SecondLoadUiState?,
        gridParamsProvider: GridParamsProvider,
        isRepostEnabled: Boolean,
    ): List<UserDetailItem> {
        // A null current list gives an empty list for every effect, before the effect is looked
        // at.
        val items = currentItems ?: return emptyList()
        return when (uiEffect) {
            is UiEffect.Retry -> {
                // Keeps only the first ProfileHeader and appends Progress, so [header, posts…]
                // becomes [header, Progress]; with no header the list becomes empty.
                items.filterIsInstance<UserDetailItem.ProfileHeader>().firstOrNull()
                    ?.let { listOf(it, UserDetailItem.Progress) }
                    ?: emptyList()
            }

            is UiEffect.Error -> {
                // Same shape as Retry, but the tail is an Error item holding the throwable, whose
                // action calls callback.retry().
                items.filterIsInstance<UserDetailItem.ProfileHeader>().firstOrNull()
                    ?.let { listOf(it, UserDetailItem.Error(uiEffect.throwable) { callback.retry() }) }
                    ?: emptyList()
            }

            is UiEffect.OpenProfileReadMore -> {
                // Only header items change, copied with isReadMore set; every other item keeps its
                // instance.
                items.map {
                    if (it is UserDetailItem.ProfileHeader) it.copy(isReadMore = true)
                    else it
                }
            }

            is UiEffect.UpdateUserEvent -> {
                // Rebuilding needs the first-load state; without it the list becomes empty.
                uiFirstLoadState ?: return emptyList()
                // First-load items are rebuilt with the event's user replacing the state's user,
                // with the visited-user button flag fixed at false.
                val firstLoadItems = UserDetailFirstLoadItemsBuilder(
                    gridParamsProvider = gridParamsProvider,
                    state = uiFirstLoadState.copy(user = uiEffect.user),
                    isRepostEnabled = isRepostEnabled,
                    isVisitedUserDetailButtonEnabled = false,
                    callback = callback,
                    remoteConfig = remoteConfig,
                ).build()
                // Without a second-load state only the first-load items are returned; otherwise
                // the second-load builder builds on top of them.
                uiSecondLoadState ?: return firstLoadItems
                UserDetailSecondLoadItemsBuilder(
                    gridParamsProvider = gridParamsProvider,
                    state = uiSecondLoadState,
                    callback = callback,
                    firstLoadItems = firstLoadItems,
                ).build()
            }

            else -> items
        }
    }
}
