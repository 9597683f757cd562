/*
 * Models the rows of a store search list as a sealed hierarchy in which each subtype fixes its own
 * view type and span size, so an adapter can branch on viewType and a grid can read spanSize
 * without checking the subtype.
 */
package jp.co.cymefen.presentation.model.item

import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword

import z6.a_2

sealed class StoreSearchItem(
    val viewType: ViewType,
    val spanSize: Int = DEFAULT_SPAN_SIZE,
) {
    /**
     * Each subtype passes exactly one of these constants, so a new subtype needs its own constant
     * here.
     */
    enum class ViewType {
        Space,
        Title,
        Keyword,
        Category,
    }

    data class Space(val heightDp: Int) : StoreSearchItem(ViewType.Space)

    data class Title(@StringRes val titleResId: Int) : StoreSearchItem(ViewType.Title)

    /**
     * Keyword and Category pass a span size of 1, while Space and Title keep the default of 2.
     */
    data class Keyword(
        val keyword: StoreFeaturedSearchKeyword,
        val onClick: a_2,
    ) : StoreSearchItem(ViewType.Keyword, 1)

    data class Category(val category: StoreCategory, val onClick: a_2) : StoreSearchItem(ViewType.Category, 1)

    companion object {
        const val DEFAULT_SPAN_SIZE = 2
    }
}
