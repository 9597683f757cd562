/*
 * Wraps one comment as a request payload for posting it.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Comment

class CommentPost(val comment: Comment)
