/*
 * Turns a user and the detail screen's UiState into the ordered MyPageItem list for the page. A
 * profile header is built first and heads the list in the error and loading cases. Otherwise the
 * grid items stand alone, or MyPageItemsBuilder extends them once second-load data exists.
 */
package app.badge.ui

import app.ui.listitem.MyPageItem
import app.viewmodel.UserDetailViewModel2
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.model.GridParamsProviderFactory

class ItemsGenerator(
    gridParamsProviderFactory: GridParamsProviderFactory,
    private val userUseCase: UserUseCase
) {
    /**
     * Created once at construction, so every build shares this provider.
     */
    private val gridParams = gridParamsProviderFactory.create(16, 24)

    fun buildUserDetailItems(
        user: User,
        uiState: UserDetailViewModel2.UiState,
        callback: UserDetailAdapter.Callback
    ): List<MyPageItem> {
        val isOwnPage = userUseCase.isCurrentUserEntity(user)
        val profileHeader = MyPageItem.ProfileHeaderItem(
            user = user,
            account = uiState.account,
            profileBadges = uiState.profileBadges,
            isMine = isOwnPage,
            cymefenInsuranceContract = uiState.cymefenInsuranceContract,
            userPopularInsuranceProduct = uiState.userPopularInsuranceProduct,
            isFriendReferralDotSeen = uiState.isFriendReferralDotSeen,
            isReadMoreExpanded = uiState.isReadMoreOpen,
            onReadMoreClick = {
                callback.onReadMoreClick()
            }
        )
        // An error wins over any loaded data: the header and a retry item are shown, whatever the
        // load states hold.
        if (uiState.throwable != null) {
            return listOf(
                profileHeader,
                MyPageItem.ErrorItem(uiState.throwable) { callback.retry() }
            )
        }
        // A null first-load state means that load has not finished, so a progress item follows the
        // header.
        val firstLoadUiState = uiState.toFirstLoadUiState()
        if (firstLoadUiState == null) {
            return listOf(
                profileHeader,
                MyPageItem.ProgressItem
            )
        }
        val gridItems = GridItemsBuilder.buildGridItems(
            gridParamsProvider = gridParams,
            firstUiState = firstLoadUiState,
            isOwnPage = isOwnPage,
            isCompact = uiState.isFriendReferralDotSeen,
            isEditable = uiState.isReadMoreOpen,
            callback = callback
        )
        val secondLoadUiState = uiState.secondLoadUiState
        // Without second-load data the grid items are returned as they are. Otherwise a mutable
        // copy goes to MyPageItemsBuilder with the first-load user and the callback.
        return if (secondLoadUiState == null) {
            gridItems
        } else {
            MyPageItemsBuilder.buildItems(
                gridItems.toMutableList(),
                secondLoadUiState,
                firstLoadUiState.user,
                callback
            )
        }
    }
}
