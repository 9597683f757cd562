/*
 * Gives suspend access to the gear lists of the current user and of any user by id, both paged by
 * page number alone. Each call builds the query, gets an Observable from the RxJava Retrofit
 * interface and suspends on awaitSingle for its first item.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.response.HavesResponse
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The gear that a user has. It is given only the RxJava client, so each call is awaited from its
 * Observable.
 */
class HaveRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("my/haves")
        fun getMyHaves(@QueryMap options: Map<String, String>): Observable<HavesResponse>

        // userId fills the {id} path segment, and the page goes in the query.
        @GET("users/{id}/haves")
        fun getUserHaves(@Path("id") userId: Long, @QueryMap options: Map<String, String>): Observable<HavesResponse>
    }

    suspend fun getMyHaves(page: Int): HavesResponse = api.getMyHaves(ApiMetaParamBuilder.buildOnlyPage(page)).awaitSingle()

    /**
     * An error from the Observable is thrown from this call.
     */
    suspend fun getUserHaves(userId: Long, page: Int): HavesResponse =
        api.getUserHaves(userId, ApiMetaParamBuilder.buildOnlyPage(page)).awaitSingle()
}
