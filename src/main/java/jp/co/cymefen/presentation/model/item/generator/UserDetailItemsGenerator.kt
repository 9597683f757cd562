/*
 * Picks the rows for a user detail screen from the view model's UiState. An error shows the header
 * and an error row. With no first-load state it shows the header and a progress row. Otherwise the
 * first-load builder makes the list, and when second-load state also exists, that list is handed
 * to the second-load builder. One grid spacing provider is shared by both builders.
 */
package jp.co.cymefen.presentation.model.item.generator

import e6.d_2
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.builder.UserDetailFirstLoadItemsGenerator
import jp.co.cymefen.presentation.builder.UserDetailSecondLoadItemsGenerator
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.GridParamsProviderFactory
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel

class UserDetailItemsGenerator(
    gridParamsProviderFactory: GridParamsProviderFactory,
    private val remoteConfig: d_2,
    private val userUseCase: UserUseCase
) {
    /**
     * Created once per generator with 16dp vertical and 24dp horizontal spacing, then reused by
     * every generate call.
     */
    private val gridParamsProvider: GridParamsProvider =
        gridParamsProviderFactory.create(verticalSpaceDp = 16, horizontalSpaceDp = 24)

    fun generate(
        user: User,
        uiState: UserDetailViewModel.UiState,
        callback: UserDetailAdapter.Callback
    ): List<UserDetailItem> {
        // Computed once and used by both the header and the first-load builder, so they agree.
        val isFollowing = userUseCase.isFollowing(user)
        // Built on every call, but used only in the error and progress branches.
        val header = UserDetailItem.ProfileHeader(
            user = user,
            isFollowing = isFollowing,
            isReadMoreOpen = uiState.isReadMoreOpen,
            onReadMoreClick = { callback.onReadMoreClick() }
        )
        // The error check comes first, so a throwable hides any first- or second-load data already
        // present.
        return if (uiState.throwable != null) {
            listOf(
                header,
                UserDetailItem.Error(
                    throwable = uiState.throwable,
                    onClick = { callback.retry() }
                )
            )
        } else {
            uiState.firstLoadUiState?.let { firstLoadUiState ->
                val items = UserDetailFirstLoadItemsGenerator.generate(
                    gridParamsProvider = gridParamsProvider,
                    uiState = firstLoadUiState,
                    isFollowing = isFollowing,
                    isReadMoreOpen = uiState.isReadMoreOpen,
                    callback = callback,
                    remoteConfig = remoteConfig
                )
                // Second-load rows use firstLoadUiState.user rather than the user parameter. When
                // second-load state is null, the first-load items are returned unchanged.
                uiState.secondLoadUiState?.let { secondLoadUiState ->
                    UserDetailSecondLoadItemsGenerator.generate(
                        items = items,
                        uiState = secondLoadUiState,
                        user = firstLoadUiState.user,
                        gridParamsProvider = gridParamsProvider,
                        callback = callback
                    )
                } ?: items
            } ?: run {
                // Also reached when second-load state exists without first-load state, because
                // that state is only read inside the first-load branch.
                listOf(header, UserDetailItem.Progress)
            }
        }
    }
}
