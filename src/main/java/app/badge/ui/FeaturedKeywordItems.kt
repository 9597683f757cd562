/*
 * Builds the flat row list for a store screen that lists featured search keywords and categories,
 * each group under its own title and spacing. Every keyword or category row gets a click lambda
 * that passes its own entity to the KeywordCallback.
 */
package app.badge.ui

import app.res.ResourceIds
import app.ui.listitem.StoreListItem2
import app.ui.listitem.StoreListItem2.CategoryItem
import app.ui.listitem.StoreListItem2.KeywordItem
import app.ui.listitem.StoreListItem2.SpaceItem
import app.ui.listitem.StoreListItem2.TitleItem
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword

object FeaturedKeywordItems {

    fun makeItems(
        keywords: List<StoreFeaturedSearchKeyword>,
        categories: List<StoreCategory>,
        callback: KeywordCallback
    ): List<StoreListItem2> {
        val items = mutableListOf<StoreListItem2>()

        // The top spacer is added only when at least one group will follow, so with both lists
        // empty the result is just the trailing SpaceItem(300).
        if (keywords.isNotEmpty() || categories.isNotEmpty()) {
            items.add(SpaceItem(8))
        }

        if (keywords.isNotEmpty()) {
            items.add(TitleItem(titleResId = ResourceIds.featuredKeywordsTitle))
            items.add(SpaceItem(8))
            // Example: two keywords and no categories give SpaceItem(8), a title, SpaceItem(8),
            // two KeywordItem rows, SpaceItem(16) and then SpaceItem(300), which makes seven rows.
            items.addAll(
                keywords.map { item ->
                    KeywordItem(
                        keyword = item,
                        onClick = { callback.onKeywordClick(item) }
                    )
                }
            )
            items.add(SpaceItem(16))
        }

        if (categories.isNotEmpty()) {
            items.add(TitleItem(titleResId = ResourceIds.categoriesTitle))
            items.add(SpaceItem(8))
            items.addAll(
                categories.map { item ->
                    CategoryItem(
                        category = item,
                        onClick = { callback.onCategoryClick(item) }
                    )
                }
            )
            items.add(SpaceItem(16))
        }

        // Tall trailing space at the end of the list
        items.add(SpaceItem(300))

        return items
    }

    interface KeywordCallback {
        fun onKeywordClick(keyword: StoreFeaturedSearchKeyword)
        fun onCategoryClick(category: StoreCategory)
    }
}
