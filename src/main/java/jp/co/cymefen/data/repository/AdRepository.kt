package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.response.AdsResponse
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * The app's own ads shown on the home screen.
 */
class AdRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("ads")
        suspend fun getAds(): AdsResponse
    }

    suspend fun getAds(): AdsResponse = api.getAds()
}
