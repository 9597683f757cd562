/*
 * Wraps a list of Conversation entities in a BaseObjectListResponse subclass.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Conversation

class ConversationsResponse(

    val conversations: List<Conversation>
) : BaseObjectListResponse()
