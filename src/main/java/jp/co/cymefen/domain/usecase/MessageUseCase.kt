/*
 * Thin layer over MessageRepository for conversations and messages. Each method forwards one
 * repository call, except postMessage, which picks between editing and creating a message.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.MessageRepository
import jp.co.cymefen.domain.entity.Message

/**
 * メッセージのユースケース。
 * 会話一覧の取得、会話履歴の取得、メッセージの送信、メッセージの削除を行う。
 */
class MessageUseCase(
    private val messageRepo: MessageRepository
) {

    suspend fun getConversations(page: Int) = messageRepo.getMyConversations(page)

    suspend fun getMessage(messageId: Long) = messageRepo.getMyMessage(messageId)

    suspend fun getMessages(conversationId: Long, page: Int) = messageRepo.getMyConversationMessages(conversationId, page)

    /**
     * An id above zero edits that existing message and ignores conversationId; an id of zero or
     * below posts a new message into conversationId.
     */
    suspend fun postMessage(conversationId: Long, message: Message) = if (message.id > 0) {
        messageRepo.putMyMessage(message.id, message)
    } else {
        messageRepo.postMyConversationMessage(conversationId, message)
    }

    suspend fun createConversation(userId: Long) = messageRepo.postMyConversation(userId)

    suspend fun deleteMessage(messageId: Long) = messageRepo.deleteMyMessage(messageId)

    suspend fun deleteMessageFromOthers(messageId: Long) = messageRepo.deleteReceivedMessage(messageId)

    // 会話の非表示
    suspend fun hideMessages(conversationId: Long) = messageRepo.postHiddenMessages(conversationId)

}
