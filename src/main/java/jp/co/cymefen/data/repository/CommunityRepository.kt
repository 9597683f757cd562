/*
 * Turns two RxJava community endpoints into suspend calls. Each method builds its query map, gets
 * an Observable from the Retrofit interface and suspends on awaitSingle until the first item
 * arrives. Plain listing sends only the page, and search adds the keyword to that page.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.response.CommunitiesResponse
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Communities, listed or searched by keyword. It is given only the RxJava client, so each call is
 * awaited from its Observable.
 */
class CommunityRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("communities")
        fun getCommunities(@QueryMap options: Map<String, String>): Observable<CommunitiesResponse>

        @GET("communities/search")
        fun getCommunitiesSearch(@QueryMap options: Map<String, String>): Observable<CommunitiesResponse>
    }

    /**
     * awaitSingle throws if the Observable completes without emitting, and an HTTP or network
     * error reaches the caller as the thrown exception.
     */
    suspend fun getCommunities(page: Int): CommunitiesResponse =
        api.getCommunities(ApiMetaParamBuilder.buildOnlyPage(page)).awaitSingle()

    /**
     * The keyword is added through addKeyword after the page, so one map carries both.
     */
    suspend fun getCommunitiesSearch(page: Int, keyword: String): CommunitiesResponse =
        api.getCommunitiesSearch(ApiMetaParamBuilder().addPage(page).addKeyword(keyword).build()).awaitSingle()
}
