/*
 * Builds the search screen rows from featured keywords and store categories. Each non-empty list
 * becomes a section: a title, an 8dp space, one row per entry, then a 16dp space. The keyword
 * section comes before the category section, and click lambdas forward the chosen entry to the
 * Callback.
 */
package jp.co.cymefen.presentation.model.item.generator

import N5.N_2
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import jp.co.cymefen.presentation.model.item.StoreSearchItem

object StoreSearchItemsGenerator {
    fun generate(
        keywords: List<StoreFeaturedSearchKeyword>,
        categories: List<StoreCategory>,
        callback: Callback
    ): List<StoreSearchItem> {
        val updateItems = mutableListOf<StoreSearchItem>()
        // The leading space is added only when at least one section will be shown.
        if (keywords.isNotEmpty() || categories.isNotEmpty()) {
            updateItems.add(StoreSearchItem.Space(8))
        }
        if (keywords.isNotEmpty()) {
            val keywordTitle = StoreSearchItem.Title(
                titleId = N_2.c7
            )
            updateItems.add(keywordTitle)
            updateItems.add(StoreSearchItem.Space(8))
            updateItems.addAll(
                keywords.map {
                    // Each row's lambda captures its own keyword through `it`, so clicks report
                    // the matching entry.
                    StoreSearchItem.Keyword(
                        keyword = it,
                        onClick = { callback.onKeywordClick(it) }
                    )
                }
            )
            updateItems.add(StoreSearchItem.Space(16))
        }
        if (categories.isNotEmpty()) {
            val categoryTitle = StoreSearchItem.Title(
                titleId = N_2.Vj
            )
            updateItems.add(categoryTitle)
            updateItems.add(StoreSearchItem.Space(8))
            updateItems.addAll(
                categories.map {
                    StoreSearchItem.Category(
                        category = it,
                        onClick = { callback.onCategoryClick(it) }
                    )
                }
            )
            updateItems.add(StoreSearchItem.Space(16))
        }
        // Always added, so two empty inputs still give a one-item list. For example, one keyword
        // and no categories gives Space(8), Title, Space(8), Keyword, Space(16), Space(300), which
        // is six items.
        updateItems.add(StoreSearchItem.Space(300))
        return updateItems
    }

    interface Callback {
        fun onKeywordClick(keyword: StoreFeaturedSearchKeyword)
        fun onCategoryClick(category: StoreCategory)
    }
}
