/*
 * Holds a list of comments and a flag saying whether more exist.
 */
package jp.co.cymefen.view.model

import jp.co.cymefen.domain.entity.Comment

class CommentsWrapper(
    val comments: List<Comment>,
    val hasMore: Boolean
)
