/*
 * Models the rows of a store list as spacers, titles, keywords and categories, each tagged with an
 * ItemType and a spanCount. spanCount defaults to 2, while keyword and category rows pass 1.
 */
package app.ui.listitem

import app.action.VoidAction
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword

sealed class StoreListItem2(val type: ItemType, val spanCount: Int = 2) {

    enum class ItemType {
        Space, Title, Keyword, Category
    }

    data class SpaceItem(val heightDp: Int) : StoreListItem2(ItemType.Space)

    data class TitleItem(val titleResId: Int) : StoreListItem2(ItemType.Title)

    /**
     * The onClick action is part of the data class, so equality also compares the action.
     */
    data class KeywordItem(val keyword: StoreFeaturedSearchKeyword, val onClick: VoidAction) : StoreListItem2(ItemType.Keyword, 1)

    data class CategoryItem(val category: StoreCategory, val onClick: VoidAction) : StoreListItem2(ItemType.Category, 1)

    companion object
}
