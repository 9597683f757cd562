/*
 * Reaches the server's memo endpoints through two Retrofit proxies built once in the constructor:
 * a suspend interface for every operation, and an Observable interface for a map's markers and for
 * a batch of memos. Each public method turns its domain arguments into a path id, a query, a
 * header or a request body. It then calls the matching interface method and, for most, unwraps the
 * memo, the memo list or the review from the response envelope. The force flag of both marker
 * reads goes through cacheControl, so the coroutine and Rx versions send the same header. No other
 * state is kept between calls.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoReview
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.MemoPost
import jp.co.cymefen.domain.entity.response.MemoMarkersResponse
import jp.co.cymefen.domain.entity.response.MemoResponse
import jp.co.cymefen.domain.entity.response.MemoReviewResponse
import jp.co.cymefen.domain.entity.response.MemosResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Memos left on a map: the markers of a map, the memos themselves, and the user's review of one.
 */
class MemoRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * The suspend interface is created from the plain client and the Observable interface from
     * retrofitRx; both proxies are reused by every call.
     */
    private val api = retrofit.create(ApiService::class.java)
    private val rxApi = retrofitRx.create(RxApiService::class.java)

    interface ApiService {
        // Retrofit leaves out a header whose value is null, so a normal read sends no
        // Cache-Control of its own.
        @GET("maps/{id}/memo_markers")
        suspend fun getAllMemoMarkers(@Path("id") mapId: Long, @Header("Cache-Control") cacheControl: String?): MemoMarkersResponse

        // All ids travel in this one query value, already joined by commas.
        @GET("memos")
        suspend fun getAllMemos(@Query("ids") ids: String): MemosResponse

        @GET("my/memos")
        suspend fun getMyMemos(@QueryMap options: kotlin.collections.Map<String, String>): MemosResponse

        @GET("users/{id}/memos")
        suspend fun getMemos(@Path("id") userId: Long, @QueryMap options: kotlin.collections.Map<String, String>): MemosResponse

        @GET("memos/{id}")
        suspend fun getMemo(@Path("id") id: Long): MemoResponse

        @POST("memos")
        suspend fun postMemo(@Body body: MemoPost): MemoResponse

        @PUT("memos/{id}")
        suspend fun putMemo(@Path("id") id: Long, @Body body: MemoPost): MemoResponse

        // Answers Response<Unit>, so an HTTP error status comes back inside it rather than as an
        // exception; deleteMemoReview below works the same way.
        @DELETE("memos/{id}")
        suspend fun deleteMemo(@Path("id") id: Long): Response<Unit>

        // The review is sent nested under a single key, and POST and PUT use the same body shape.
        @POST("memos/{id}/memo_review")
        suspend fun postMemoReview(@Path("id") id: Long, @Body body: kotlin.collections.Map<String, MemoReview>): MemoReviewResponse

        @PUT("memos/{id}/memo_review")
        suspend fun putMemoReview(@Path("id") id: Long, @Body body: kotlin.collections.Map<String, MemoReview>): MemoReviewResponse

        @DELETE("memos/{id}/memo_review")
        suspend fun deleteMemoReview(@Path("id") id: Long): Response<Unit>
    }

    interface RxApiService {
        @GET("maps/{id}/memo_markers")
        fun getAllMemoMarkers(@Path("id") mapId: Long, @Header("Cache-Control") cacheControl: String?): Observable<MemoMarkersResponse>

        @GET("memos")
        fun getAllMemos(@Query("ids") ids: String): Observable<MemosResponse>
    }

    /** With force the cached answer is passed over and the server is asked again. */
    private fun cacheControl(force: Boolean) = if (force) "no-cache" else null

    suspend fun getAllMemoMarkers(map: Map, force: Boolean): MemoMarkersResponse =
        api.getAllMemoMarkers(map.id, cacheControl(force))

    fun getAllMemoMarkersRx(map: Map, force: Boolean): Observable<MemoMarkersResponse> =
        rxApi.getAllMemoMarkers(map.id, cacheControl(force))

    /**
     * For ids 3, 7 and 12 the query value is "3,7,12"; the memos come back as the response's list.
     */
    suspend fun getAllMemos(memoIds: List<Long>): List<Memo> = api.getAllMemos(memoIds.joinToString(",")).memos

    /**
     * map copies each response's memos into a new ArrayList, which is the type the Rx callers
     * receive.
     */
    fun getAllMemosRx(memoIds: List<Long>): Observable<ArrayList<Memo>> =
        rxApi.getAllMemos(memoIds.joinToString(",")).map { ArrayList(it.memos) }

    private fun page(page: Int, perPage: Int) = ApiMetaParamBuilder().addPage(page).addPer(perPage).build()

    suspend fun getMyMemos(page: Int, perPage: Int): MemosResponse = api.getMyMemos(page(page, perPage))

    suspend fun getMemos(userId: Long, page: Int, perPage: Int): MemosResponse = api.getMemos(userId, page(page, perPage))

    suspend fun getMemo(id: Long): Memo = api.getMemo(id).memo

    suspend fun postMemo(memo: Memo): Memo = api.postMemo(MemoPost(memo)).memo

    suspend fun putMemo(id: Long, memo: Memo): Memo = api.putMemo(id, MemoPost(memo)).memo

    suspend fun deleteMemo(memoId: Long) = api.deleteMemo(memoId)

    suspend fun postMemoReview(memo: Memo, liked: Boolean): MemoReview =
        api.postMemoReview(memo.id, mapOf(REVIEW to MemoReview(liked))).memoReview

    suspend fun putMemoReview(memo: Memo, liked: Boolean): MemoReview =
        api.putMemoReview(memo.id, mapOf(REVIEW to MemoReview(liked))).memoReview

    /**
     * The review is addressed by the memo's id, not by an id of its own.
     */
    suspend fun deleteMemoReview(memoId: Long) = api.deleteMemoReview(memoId)

    companion object {
        private const val REVIEW = "memo_review"
    }
}
