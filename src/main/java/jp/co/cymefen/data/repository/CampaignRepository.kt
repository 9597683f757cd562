/*
 * Wraps the campaigns endpoint in two suspend calls that differ only in their query, sent through
 * the coroutine Retrofit client. The plain call sends the page alone, while the other adds
 * not_closed=true to the same page parameter.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.response.CampaignsResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Campaigns, all of them or only those still open.
 */
class CampaignRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("campaigns")
        suspend fun getCampaigns(@QueryMap options: Map<String, String>): CampaignsResponse
    }

    suspend fun getCampaigns(page: Int): CampaignsResponse = api.getCampaigns(ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * The page goes in through addPage and the filter through add, so page 3 asks for the third
     * page of open campaigns only.
     */
    suspend fun getCampaignsNotClosed(page: Int): CampaignsResponse =
        api.getCampaigns(ApiMetaParamBuilder().addPage(page).add("not_closed", "true").build())
}
