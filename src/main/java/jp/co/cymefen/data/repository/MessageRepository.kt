/*
 * Turns the conversation and message endpoints, declared on the RxJava client, into suspend
 * functions. Each Observable is awaited for its one response and each Completable for its
 * completion, so errors surface as exceptions in the caller's coroutine. Page numbers become query
 * maps through ApiMetaParamBuilder.buildOnlyPage, and messages go out wrapped in MessagePost.
 * Replies are unwrapped to the conversation or message they carry, and the repository holds
 * nothing beyond its one proxy.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Conversation
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.MessagePost
import jp.co.cymefen.domain.entity.response.ConversationResponse
import jp.co.cymefen.domain.entity.response.ConversationsResponse
import jp.co.cymefen.domain.entity.response.MessageResponse
import jp.co.cymefen.domain.entity.response.MessagesResponse
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Direct messages: the user's conversations and the messages in them. It is given only the RxJava
 * client, so each call is awaited.
 */
class MessageRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("my/conversations")
        fun getMyConversations(@QueryMap options: Map<String, String>): Observable<ConversationsResponse>

        // Looks the conversation up by the other user's id, not by a conversation id.
        @GET("my/conversations/with/{user_id}")
        fun getMyConversation(@Path("user_id") userId: Long): Observable<ConversationResponse>

        // @JvmSuppressWildcards keeps the value type as plain Object in the Java signature;
        // Retrofit rejects parameter types that contain a wildcard.
        @POST("my/conversations")
        fun postMyConversation(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<ConversationResponse>

        @GET("my/conversations/{id}/messages")
        fun getMyConversationMessages(@Path("id") id: Long, @QueryMap options: Map<String, String>): Observable<MessagesResponse>

        @POST("my/conversations/{id}/messages")
        fun postMyConversationMessage(@Path("id") id: Long, @Body body: MessagePost): Observable<MessageResponse>

        // No body is sent or read; the Completable only reports success or failure.
        @POST("my/conversations/{id}/hidden_messages")
        fun postHiddenMessages(@Path("id") id: Long): Completable

        @GET("my/messages/{id}")
        fun getMyMessage(@Path("id") id: Long): Observable<MessageResponse>

        @PUT("my/messages/{id}")
        fun putMyMessage(@Path("id") id: Long, @Body body: MessagePost): Observable<MessageResponse>

        @DELETE("my/messages/{id}")
        fun deleteMyMessage(@Path("id") id: Long): Completable

        @DELETE("my/received_messages/{id}")
        fun deleteReceivedMessage(@Path("id") id: Long): Completable
    }

    /**
     * awaitSingle suspends until the Observable's response arrives, rethrows its error, and throws
     * NoSuchElementException if it completes without an item.
     */
    suspend fun getMyConversations(page: Int): ConversationsResponse =
        api.getMyConversations(ApiMetaParamBuilder.buildOnlyPage(page)).awaitSingle()

    /** The conversation with one user. */
    suspend fun getMyConversation(userId: Long): Conversation = api.getMyConversation(userId).awaitSingle().conversation

    /**
     * Builds the body {"conversation": {"to_user": {"id": userId}}}; for user 42 the innermost map
     * is {"id": 42}.
     */
    suspend fun postMyConversation(userId: Long): Conversation =
        api.postMyConversation(mapOf("conversation" to mapOf("to_user" to mapOf("id" to userId)))).awaitSingle().conversation

    suspend fun getMyConversationMessages(conversationId: Long, page: Int): MessagesResponse =
        api.getMyConversationMessages(conversationId, ApiMetaParamBuilder.buildOnlyPage(page)).awaitSingle()

    suspend fun postMyConversationMessage(conversationId: Long, message: Message): Message =
        api.postMyConversationMessage(conversationId, MessagePost(message)).awaitSingle().message

    /**
     * await on a Completable returns Unit once it completes and throws its error otherwise; both
     * delete methods below work the same way.
     */
    suspend fun postHiddenMessages(conversationId: Long) = api.postHiddenMessages(conversationId).await()

    suspend fun getMyMessage(messageId: Long): Message = api.getMyMessage(messageId).awaitSingle().message

    suspend fun putMyMessage(messageId: Long, message: Message): Message =
        api.putMyMessage(messageId, MessagePost(message)).awaitSingle().message

    /**
     * Targets the my/messages path, while deleteReceivedMessage below goes to
     * my/received_messages.
     */
    suspend fun deleteMyMessage(messageId: Long) = api.deleteMyMessage(messageId).await()

    /** Removes a message that another user sent from the signed-in user's conversation. */
    suspend fun deleteReceivedMessage(messageId: Long) = api.deleteReceivedMessage(messageId).await()
}
