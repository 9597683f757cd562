/*
 * Bundles a list of comments with a flag saying whether more exist.
 */
package jp.co.cymefen.presentation.model

import jp.co.cymefen.domain.entity.Comment

class CommentsWrapper(
    val comments: List<Comment>,
    val hasMore: Boolean,
)
