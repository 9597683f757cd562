/*
 * Holds a single non-null Conversation and has no list base class.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Conversation

class ConversationResponse (

    val conversation: Conversation
)
