/*
 * Wraps a list of Comment entities in a BaseObjectListResponse subclass.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Comment

class CommentsResponse(

    val comments: List<Comment>

) : BaseObjectListResponse()
