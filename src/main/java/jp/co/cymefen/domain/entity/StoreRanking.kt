/*
 * Groups a ranking's title and optional description with separate men's and women's contents.
 */
package jp.co.cymefen.domain.entity

data class StoreRanking(
    val title: String,
    val description: String?,
    val mens: StoreRankingContent,
    val womens: StoreRankingContent
)
