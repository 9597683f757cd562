/*
 * Turns the comment and reply endpoints into suspend calls. The RxJava ApiService is built once
 * from the given client. Each public method builds its request wrapper, subscribes, suspends until
 * the first emission or completion, and unwraps the comment or reply from its response envelope.
 * Comments are created under an activity and replies under a comment, but both are later read,
 * edited and deleted by their own id.
 */
package jp.co.cymefen.data.repository

import retrofit2.http.QueryMap
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.request.CommentPost
import jp.co.cymefen.domain.entity.request.CommentReplyPost
import jp.co.cymefen.domain.entity.response.CommentReplyResponse
import jp.co.cymefen.domain.entity.response.CommentResponse
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Comments on activities and the replies to them. It is given only the RxJava client, so each call
 * is awaited.
 */
class ActivityCommentRepository(retrofitRx: Retrofit) {

    /**
     * The only proxy; every call below goes through it, so the given Retrofit sets the base URL,
     * the converters and how failures surface.
     */
    private val api = retrofitRx.create(ApiService::class.java)

    /**
     * Each endpoint hands back an Observable that emits one decoded envelope, or a Completable for
     * the deletes, which carry no body.
     */
    interface ApiService {
        @GET("comments/{id}")
        fun getComment(@Path("id") id: Long): Observable<CommentResponse>

        // The path takes the activity's id, not a comment id, since the comment does not exist
        // yet.
        @POST("activities/{id}/comments")
        fun postComment(@Path("id") activityId: Long, @Body body: CommentPost): Observable<CommentResponse>

        @PUT("comments/{id}")
        fun putComment(@Path("id") id: Long, @Body body: CommentPost): Observable<CommentResponse>

        @DELETE("comments/{id}")
        fun deleteComment(@Path("id") id: Long): Completable

        @GET("replies/{id}")
        fun getCommentReply(@Path("id") id: Long): Observable<CommentReplyResponse>

        // The path takes the parent comment's id; later reads and edits of the reply use the
        // reply's own id.
        @POST("comments/{id}/replies")
        fun postCommentReply(@Path("id") commentId: Long, @Body body: CommentReplyPost): Observable<CommentReplyResponse>

        @PUT("replies/{id}")
        fun putCommentReply(@Path("id") id: Long, @Body body: CommentReplyPost): Observable<CommentReplyResponse>

        @DELETE("replies/{id}")
        fun deleteCommentReply(@Path("id") id: Long): Completable

        @GET("users/{id}/comments")
        fun getUserComments(@Path("id") id: Long, @QueryMap options: Map<String, String>): Observable<JsonObject>
    }

    /**
     * awaitSingle takes the first emitted envelope and throws NoSuchElementException if the
     * Observable completes without one; an error from the call is rethrown here.
     */
    suspend fun getComment(commentId: Long): Comment = api.getComment(commentId).awaitSingle().comment

    /**
     * The Comment is wrapped in CommentPost for the body, and the answer is the comment as the
     * server sent it back.
     */
    suspend fun postComment(activityId: Long, comment: Comment): Comment =
        api.postComment(activityId, CommentPost(comment)).awaitSingle().comment

    suspend fun putComment(commentId: Long, comment: Comment): Comment =
        api.putComment(commentId, CommentPost(comment)).awaitSingle().comment

    /**
     * Returns once the Completable completes; an error from the call is thrown here.
     */
    suspend fun deleteComment(commentId: Long) = api.deleteComment(commentId).await()

    suspend fun getCommentReply(replyId: Long): CommentReply = api.getCommentReply(replyId).awaitSingle().reply

    /**
     * Same shape as postComment, with the reply wrapped in CommentReplyPost.
     */
    suspend fun postCommentReply(commentId: Long, reply: CommentReply): CommentReply =
        api.postCommentReply(commentId, CommentReplyPost(reply)).awaitSingle().reply

    suspend fun putCommentReply(replyId: Long, reply: CommentReply): CommentReply =
        api.putCommentReply(replyId, CommentReplyPost(reply)).awaitSingle().reply

    suspend fun deleteCommentReply(replyId: Long) = api.deleteCommentReply(replyId).await()

    /** A user's comments by page, as the server sends them (no entity holds them). */
    suspend fun getUserComments(userId: Long, page: Int, limit: Int): JsonObject =
        api.getUserComments(userId, ApiMetaParamBuilder().addPage(page).addLimit(limit).build()).awaitSingle()
}
