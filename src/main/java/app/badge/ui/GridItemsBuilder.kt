/*
 * Builds the list items for a user detail page's grid by passing every argument unchanged to a new
 * UserDetailItems and returning its buildItems result.
 */
package app.badge.ui

import app.ui.listitem.MyPageItem
import app.viewmodel.UserDetailViewModel2
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.model.GridParamsProvider

object GridItemsBuilder {
    fun buildGridItems(
        gridParamsProvider: GridParamsProvider,
        firstUiState: UserDetailViewModel2.FirstLoadUiState,
        isOwnPage: Boolean,
        isCompact: Boolean,
        isEditable: Boolean,
        callback: UserDetailAdapter.Callback,
    ): List<MyPageItem> {
        // A new UserDetailItems is created on each call rather than reused.
        return UserDetailItems(
            gridParamsProvider,
            firstUiState,
            isOwnPage,
            isCompact,
            isEditable,
            callback,
        ).buildItems()
    }
}
