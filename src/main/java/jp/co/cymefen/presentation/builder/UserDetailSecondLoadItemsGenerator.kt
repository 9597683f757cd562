/*
 * Offers a single call that builds a fresh UserDetailSecondLoadItemsBuilder from the given
 * arguments and returns its build result, so each call works on its own copy of the list and no
 * builder state carries over.
 */
package jp.co.cymefen.presentation.builder

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel

object UserDetailSecondLoadItemsGenerator {
    fun generate(
        list: List<UserDetailItem>?,
        secondLoadUiState: UserDetailViewModel.SecondLoadUiState,
        user: User,
        gridParamsProvider: GridParamsProvider,
        callback: UserDetailAdapter.Callback,
    ): List<UserDetailItem> = UserDetailSecondLoadItemsBuilder(
        list = list,
        secondLoadUiState = secondLoadUiState,
        user = user,
        gridParamsProvider = gridParamsProvider,
        callback = callback,
    ).build()
}
