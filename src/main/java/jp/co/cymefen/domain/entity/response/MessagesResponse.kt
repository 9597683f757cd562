/*
 * Carries a list of messages and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Message

class MessagesResponse(
    val messages: List<Message>
) : BaseObjectListResponse()
