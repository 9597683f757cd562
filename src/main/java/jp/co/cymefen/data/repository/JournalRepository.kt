/*
 * Wraps the server's journal endpoints in suspend functions. Each public method turns its
 * arguments into a path id, a query map or a request body, calls the matching Retrofit method on
 * api, and in a few cases unwraps one field of the response. List reads are paged in different
 * ways: most take a next cursor and a limit through page, the search takes a cursor and a keyword,
 * clap aggregations take only a cursor, and comments take a page number. Every method is a suspend
 * function, so each must be called from a coroutine.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.ClapPost
import jp.co.cymefen.domain.entity.request.JournalCommentPost
import jp.co.cymefen.domain.entity.request.JournalCommentReplyPost
import jp.co.cymefen.domain.entity.request.JournalPost
import jp.co.cymefen.domain.entity.response.JournalClapAggregationSumResponse
import jp.co.cymefen.domain.entity.response.JournalClapAggregationsResponse
import jp.co.cymefen.domain.entity.response.JournalCommentReplyResponse
import jp.co.cymefen.domain.entity.response.JournalCommentResponse
import jp.co.cymefen.domain.entity.response.JournalCommentsResponse
import jp.co.cymefen.domain.entity.response.JournalResponse
import jp.co.cymefen.domain.entity.response.JournalsResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Journals: the lists of journals, one journal, its claps, and its comments and replies.
 */
class JournalRepository(retrofit: Retrofit) {

    /**
     * Retrofit builds the ApiService implementation once, when the repository is constructed, and
     * every method below shares it. The interface paths have no leading slash, so they resolve
     * against the base URL that retrofit was built with.
     */
    private val api = retrofit.create(ApiService::class.java)

    /**
     * Each method maps one HTTP call. Methods that return a body type throw Retrofit's
     * HttpException on a status outside 2xx. Methods that return Response<Unit> hand back every
     * status, so their callers must check isSuccessful themselves.
     */
    interface ApiService {
        @GET("journals")
        suspend fun getJournals(@QueryMap options: Map<String, String>): JournalsResponse

        @GET("my/feeds/journals")
        suspend fun getMyFeedsJournals(@QueryMap options: Map<String, String>): JournalsResponse

        @GET("journals/search")
        suspend fun getJournalsSearch(@QueryMap options: Map<String, String>): JournalsResponse

        @GET("my/journals")
        suspend fun getMyJournals(@QueryMap options: Map<String, String>): JournalsResponse

        @GET("users/{id}/journals")
        suspend fun getUserJournals(@Path("id") id: Long, @QueryMap options: Map<String, String>): JournalsResponse

        @GET("journals/{id}")
        suspend fun getJournal(@Path("id") id: Long): JournalResponse

        @POST("journals")
        suspend fun postJournal(@Body body: JournalPost): JournalResponse

        @PUT("journals/{id}")
        suspend fun putJournal(@Path("id") id: Long, @Body body: JournalPost): JournalResponse

        @DELETE("journals/{id}")
        suspend fun deleteJournal(@Path("id") id: Long): Response<Unit>

        @POST("journals/{id}/claps")
        suspend fun postJournalClaps(@Path("id") id: Long, @Body body: ClapPost): Response<Unit>

        @GET("journals/{id}/clap_aggregations")
        suspend fun getJournalClapAggregations(@Path("id") id: Long, @QueryMap options: Map<String, String>): JournalClapAggregationsResponse

        @GET("journals/{id}/clap_aggregation_sum")
        suspend fun getJournalClapAggregationSum(@Path("id") id: Long): JournalClapAggregationSumResponse

        @GET("journals/{id}/journal_comments")
        suspend fun getJournalComments(@Path("id") id: Long, @QueryMap options: Map<String, String>): JournalCommentsResponse

        @POST("journals/{id}/journal_comments")
        suspend fun postJournalComment(@Path("id") id: Long, @Body body: JournalCommentPost): JournalCommentResponse

        @GET("journal_comments/{id}")
        suspend fun getJournalComment(@Path("id") id: Long): JournalCommentResponse

        @PUT("journal_comments/{id}")
        suspend fun putJournalComment(@Path("id") id: Long, @Body body: JournalCommentPost): JournalCommentResponse

        @DELETE("journal_comments/{id}")
        suspend fun deleteJournalComment(@Path("id") id: Long): Response<Unit>

        @POST("journal_comments/{id}/journal_comment_replies")
        suspend fun postJournalCommentReply(@Path("id") id: Long, @Body body: JournalCommentReplyPost): JournalCommentReplyResponse

        @GET("journal_comment_replies/{id}")
        suspend fun getJournalCommentReply(@Path("id") id: Long): JournalCommentReplyResponse

        @PUT("journal_comment_replies/{id}")
        suspend fun putJournalCommentReply(@Path("id") id: Long, @Body body: JournalCommentReplyPost): JournalCommentReplyResponse

        @DELETE("journal_comment_replies/{id}")
        suspend fun deleteJournalCommentReply(@Path("id") id: Long): Response<Unit>
    }

    /**
     * The cursor goes to ApiPagingParamBuilder as given, null included, and the limit is added on
     * top. Only the journal lists use this helper.
     */
    private fun page(next: String?, limit: Int) = ApiPagingParamBuilder(next).addLimit(limit).build()

    suspend fun getJournals(next: String?, limit: Int): JournalsResponse = api.getJournals(page(next, limit))

    /** The journals of the users whom the signed-in user follows, newest first. */
    suspend fun getFollowTimeline(next: String?, limit: Int): JournalsResponse = api.getMyFeedsJournals(page(next, limit))

    suspend fun getMyJournals(next: String?, limit: Int): JournalsResponse = api.getMyJournals(page(next, limit))

    suspend fun getUserJournals(userId: Long, next: String?, limit: Int): JournalsResponse =
        api.getUserJournals(userId, page(next, limit))

    /**
     * Search adds no limit. addOrReplace sets the keyword key whether or not the map already holds
     * it.
     */
    suspend fun getJournalsSearch(next: String?, keyword: String): JournalsResponse =
        api.getJournalsSearch(ApiPagingParamBuilder(next).addOrReplace("keyword", keyword).build())

    /**
     * Unwraps the entity from JournalResponse, whereas post and put below return the wrapper
     * itself.
     */
    suspend fun getJournal(journalId: Long): Journal = api.getJournal(journalId).journal

    /**
     * Create and update send the same JournalPost built from the entity. They differ only in the
     * verb and in put naming the journal by id in the path.
     */
    suspend fun postJournal(journal: Journal): JournalResponse = api.postJournal(JournalPost(journal))

    suspend fun putJournal(journalId: Long, journal: Journal): JournalResponse = api.putJournal(journalId, JournalPost(journal))

    /**
     * A failed delete comes back as a status in the Response rather than as an exception.
     */
    suspend fun deleteJournal(journalId: Long) = api.deleteJournal(journalId)

    /**
     * count is the number of claps sent in one request.
     */
    suspend fun postJournalClaps(journalId: Long, count: Int) = api.postJournalClaps(journalId, ClapPost(count))

    /**
     * Clap aggregations are paged by cursor alone: no limit is added, unlike page.
     */
    suspend fun getJournalClapAggregations(journalId: Long, next: String?): JournalClapAggregationsResponse =
        api.getJournalClapAggregations(journalId, ApiPagingParamBuilder(next).build())

    /**
     * Returns only the sum field, so callers get a plain Int.
     */
    suspend fun getJournalClapAggregationSum(journalId: Long): Int = api.getJournalClapAggregationSum(journalId).sum

    /**
     * Comments are paged by page number rather than by cursor.
     */
    suspend fun getJournalComments(journalId: Long, page: Int): JournalCommentsResponse =
        api.getJournalComments(journalId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Comments and replies send just their text, wrapped in JournalCommentPost or
     * JournalCommentReplyPost.
     */
    suspend fun postJournalComment(journalId: Long, body: String): JournalCommentResponse =
        api.postJournalComment(journalId, JournalCommentPost(body))

    suspend fun getJournalComment(commentId: Long): JournalCommentResponse = api.getJournalComment(commentId)

    suspend fun putJournalComment(commentId: Long, body: String): JournalCommentResponse =
        api.putJournalComment(commentId, JournalCommentPost(body))

    suspend fun deleteJournalComment(commentId: Long) = api.deleteJournalComment(commentId)

    /**
     * Posting a reply names the parent comment's id in the path. Reading, editing or deleting a
     * reply names the reply's own id.
     */
    suspend fun postJournalCommentReply(commentId: Long, body: String): JournalCommentReplyResponse =
        api.postJournalCommentReply(commentId, JournalCommentReplyPost(body))

    suspend fun getJournalCommentReply(replyId: Long): JournalCommentReplyResponse = api.getJournalCommentReply(replyId)

    suspend fun putJournalCommentReply(replyId: Long, body: String): JournalCommentReplyResponse =
        api.putJournalCommentReply(replyId, JournalCommentReplyPost(body))

    suspend fun deleteJournalCommentReply(replyId: Long) = api.deleteJournalCommentReply(replyId)
}
