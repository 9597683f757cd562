/*
 * Wraps the server's statistics endpoints for the signed-in user, plus one for another user's
 * summit climbs, as suspend calls. Each public method makes one call to the Retrofit interface
 * ApiService, which is built once from the second constructor argument, and returns the response
 * object unchanged. Before calling, the two summit listings turn their paging and filter arguments
 * into a query map through ApiMetaParamBuilder. No state is kept beyond the created service.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.response.ActivityStatisticsResponse
import jp.co.cymefen.domain.entity.response.PrefectureClimbsResponse
import jp.co.cymefen.domain.entity.response.StatisticTotalResponse
import jp.co.cymefen.domain.entity.response.SummitClimbsResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The figures of the dashboard: totals, activity statistics, and the summits and prefectures
 * climbed.
 */
class StatisticRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * Lets a caller that has a single Retrofit pass it for both parameters.
     */
    constructor(retrofit: Retrofit) : this(retrofit, retrofit)

    /**
     * Built from `retrofit`, not `retrofitRx`, so that instance's base URL decides where the
     * relative paths below resolve.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("my/statistic_total")
        suspend fun getMyStatisticTotal(): StatisticTotalResponse

        @GET("my/activity_statistics")
        suspend fun getMyActivityStatistics(): ActivityStatisticsResponse

        @GET("my/prefecture_climbs")
        suspend fun getMyPrefectureClimbs(): PrefectureClimbsResponse

        @GET("my/summit_climbs")
        suspend fun getMySummits(@QueryMap options: Map<String, String>): SummitClimbsResponse

        // The users/{id} path takes the other user's id from userId, and the query map carries
        // only the page.
        @GET("users/{id}/summit_climbs")
        suspend fun getUserSummits(@Path("id") userId: Long, @QueryMap options: Map<String, String>): SummitClimbsResponse
    }

    suspend fun getMyStatisticTotal(): StatisticTotalResponse = api.getMyStatisticTotal()

    suspend fun getMyActivityStatistics(): ActivityStatisticsResponse = api.getMyActivityStatistics()

    suspend fun getMyPrefectureClimbs(): PrefectureClimbsResponse = api.getMyPrefectureClimbs()

    /** A prefecture id of 0 or null leaves the list unfiltered. */
    suspend fun getMySummits(page: Int, orderBy: String?, prefId: Int?): SummitClimbsResponse =
        api.getMySummits(
            ApiMetaParamBuilder().addPage(page).add("order_by", orderBy)
                .add("prefecture_id", prefId?.takeIf { it != 0 }?.toString()).build()
        )

    suspend fun getUserSummits(page: Int, userId: Long): SummitClimbsResponse =
        api.getUserSummits(userId, ApiMetaParamBuilder.buildOnlyPage(page))
}
