/*
 * Turns a my-page item list, the second-load UI state, the user and a click callback into the
 * updated list by handing all four to MyPageListAssembler and returning its build result.
 */
package app.badge.ui

import app.ui.listitem.MyPageItem
import app.viewmodel.UserDetailViewModel2
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter

object MyPageItemsBuilder {

    fun buildItems(
        list: MutableList<MyPageItem>?,
        secondLoadUiState: UserDetailViewModel2.SecondLoadUiState,
        user: User,
        callback: UserDetailAdapter.Callback
    ) = MyPageListAssembler(
        list = list,
        loadState = secondLoadUiState,
        user = user,
        callback = callback
    ).build()
}
