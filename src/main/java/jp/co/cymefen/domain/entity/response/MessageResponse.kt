/*
 * Wraps a single Message as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Message

class MessageResponse(
    val message: Message
)
