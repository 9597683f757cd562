package jp.co.cymefen.data.repository

import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.domain.entity.response.FurusatoProductsResponse
import retrofit2.http.GET

/**
 * The hometown-tax products shown in the app, read from the partner's server.
 */
class FurusatoRepository {

    private val api = ApiServerSetting.retrofit("https://furusato.trail-app.example/api/").create(ApiService::class.java)

    interface ApiService {
        @GET("products")
        suspend fun getFurusatoProducts(): FurusatoProductsResponse
    }

    suspend fun getFurusatoProducts(): FurusatoProductsResponse = api.getFurusatoProducts()
}
