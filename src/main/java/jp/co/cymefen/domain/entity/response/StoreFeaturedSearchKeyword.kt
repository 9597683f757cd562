/*
 * Pairs a featured search keyword with its path string.
 */
package jp.co.cymefen.domain.entity.response

data class StoreFeaturedSearchKeyword(
    val keyword: String,
    val path: String
)
