/*
 * Wraps a bookmark's resource type and numeric resource id inside a single nested bookmark field.
 */
package jp.co.cymefen.domain.entity.request

data class BookmarkPost(
    val bookmark: Bookmark
) {
    data class Bookmark(
        val resourceType: String,
        val resourceId: Long
    )
}
