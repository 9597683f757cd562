/*
 * Serves official accounts as suspend functions over an RxJava interface, awaiting the single
 * response of each Observable. Lists page in two ways. getOfficials, the search, promotions and
 * reports take an Int page number for ApiMetaParamBuilder. Activities and likes take a String
 * cursor for ApiPagingParamBuilder. Reports and likes stay raw Gson JsonObject trees, and one
 * official comes back as a User.
 */
package jp.co.cymefen.data.repository

import com.google.gson.JsonObject
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.OfficialResponse
import jp.co.cymefen.domain.entity.response.OfficialsResponse
import jp.co.cymefen.domain.entity.response.OfficialsSuggestResponse
import jp.co.cymefen.domain.entity.response.PromotionsResponse
import kotlinx.coroutines.rx3.awaitSingle
import io.reactivex.rxjava3.core.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Official accounts: the list and search of them, one account, its activities and promotions. It
 * is given only the RxJava client, so each call is awaited from its Observable.
 */
class OfficialRepository(retrofitRx: Retrofit) {

    /**
     * Created from the RxJava client only, so every interface method returns an Observable.
     */
    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("officials")
        fun getOfficials(@QueryMap options: Map<String, String>): Observable<OfficialsResponse>

        @GET("officials/search")
        fun getOfficialsSearch(@QueryMap options: Map<String, String>): Observable<OfficialsResponse>

        // The keyword is the only query parameter; no paging is sent.
        @GET("officials/suggest")
        fun getOfficialsSuggest(@Query("keyword") keyword: String): Observable<OfficialsSuggestResponse>

        @GET("officials/{id}")
        fun getOfficial(@Path("id") id: Long): Observable<OfficialResponse>

        @GET("officials/{id}/activities")
        fun getOfficialActivities(@Path("id") id: Long, @QueryMap options: Map<String, String>): Observable<ActivitiesResponse>

        @GET("officials/{id}/promotions")
        fun getOfficialPromotions(@Path("id") id: Long, @QueryMap options: Map<String, String>): Observable<PromotionsResponse>

        @GET("officials/{id}/reports")
        fun getOfficialReports(@Path("id") id: Long, @QueryMap options: Map<String, String>): Observable<JsonObject>

        @GET("officials/{id}/likes")
        fun getOfficialLikes(@Path("id") id: Long, @QueryMap options: Map<String, String>): Observable<JsonObject>
    }

    /**
     * Though called cursor, the Int is a page number handed to buildOnlyPage.
     */
    suspend fun getOfficials(cursor: Int): OfficialsResponse =
        api.getOfficials(ApiMetaParamBuilder.buildOnlyPage(cursor)).awaitSingle()

    /**
     * The page number and the keyword are put into one query map.
     */
    suspend fun getOfficialsSearch(cursor: Int, keyword: String): OfficialsResponse =
        api.getOfficialsSearch(ApiMetaParamBuilder().addPage(cursor).addKeyword(keyword).build()).awaitSingle()

    suspend fun getOfficialsSuggest(keyword: String): OfficialsSuggestResponse = api.getOfficialsSuggest(keyword).awaitSingle()

    /**
     * The envelope's official is typed as User.
     */
    suspend fun getOfficial(officialId: Long): User = api.getOfficial(officialId).awaitSingle().official

    /**
     * The String cursor goes to ApiPagingParamBuilder as is, including null, and the limit is
     * added after it.
     */
    suspend fun getOfficialActivities(officialId: Long, cursor: String?, limit: Int): ActivitiesResponse =
        api.getOfficialActivities(officialId, ApiPagingParamBuilder(cursor).addLimit(limit).build()).awaitSingle()

    /**
     * Promotions page by number even though the parameter is named cursor.
     */
    suspend fun getOfficialPromotions(officialId: Long, cursor: Int, limit: Int): PromotionsResponse =
        api.getOfficialPromotions(officialId, ApiMetaParamBuilder().addPage(cursor).addLimit(limit).build()).awaitSingle()

    /** An official's reports (by page) and likes (by cursor), as the server sends them (no entity holds them). */
    suspend fun getOfficialReports(officialId: Long, page: Int, limit: Int): JsonObject =
        api.getOfficialReports(officialId, ApiMetaParamBuilder().addPage(page).addLimit(limit).build()).awaitSingle()

    /**
     * Uses the same cursor scheme as the activities above, but returns raw JSON.
     */
    suspend fun getOfficialLikes(officialId: Long, cursor: String?, limit: Int): JsonObject =
        api.getOfficialLikes(officialId, ApiPagingParamBuilder(cursor).addLimit(limit).build()).awaitSingle()
}
