/*
 * Data class wrapping the list of store categories in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StoreCategory

data class StoreCategoryResponse(
    val categories: List<StoreCategory>
)
