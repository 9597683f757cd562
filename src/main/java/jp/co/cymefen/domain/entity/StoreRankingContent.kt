/*
 * Holds one ranking list: its title, its products in list order, and string parameters for items.
 */
package jp.co.cymefen.domain.entity

import kotlin.collections.Map

data class StoreRankingContent(
    val title: String,
    val products: List<StoreProduct>,
    val itemUtmParams: Map<String, String>
)
