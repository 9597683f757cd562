/*
 * Data class wrapping the list of featured search keywords.
 */
package jp.co.cymefen.domain.entity.response

data class StoreFeaturedSearchKeywordsResponse(
    val keywords: List<StoreFeaturedSearchKeyword>
)
