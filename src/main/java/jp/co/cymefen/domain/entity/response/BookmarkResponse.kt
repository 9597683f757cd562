/*
 * Wraps the single Bookmark returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.entity.Bookmark

data class BookmarkResponse(
    val bookmark: Bookmark
)
