/*
 * Exposes the first-load item list as one stateless call: it creates a new
 * UserDetailFirstLoadItemsBuilder from the arguments and returns that builder's build result.
 */
package jp.co.cymefen.presentation.builder

import e6.d_2

import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel

object UserDetailFirstLoadItemsGenerator {
    fun generate(
        gridParamsProvider: GridParamsProvider,
        firstUiState: UserDetailViewModel.FirstLoadUiState,
        isMine: Boolean,
        isReadMoreExpanded: Boolean,
        callback: UserDetailAdapter.Callback,
        remoteConfig: d_2,
    ): List<UserDetailItem> {
        // A new builder per call keeps each result's contents list separate, because build appends
        // to a list held by the builder instance.
        return UserDetailFirstLoadItemsBuilder(
            gridParamsProvider,
            firstUiState,
            isMine,
            isReadMoreExpanded,
            callback,
            remoteConfig
        ).build()
    }
}
