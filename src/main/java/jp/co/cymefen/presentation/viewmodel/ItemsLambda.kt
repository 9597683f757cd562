package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.model.item.generator.UserDetailItemsGenerator

// Builds the item list for each UI state
internal fun UserDetailViewModel.itemsMapper(
    itemsGenerator: UserDetailItemsGenerator
): (UserDetailViewModel.UiState) -> List<UserDetailItem> =
    { state -> itemsGenerator.generate(user, state, this) }
