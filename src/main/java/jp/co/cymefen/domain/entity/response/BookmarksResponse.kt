/*
 * Wraps the list of bookmarks returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.entity.Bookmark

data class BookmarksResponse(
    val bookmarks: List<Bookmark>
)
