package jp.co.cymefen.data.repository

import jp.co.cymefen.data.api.ApiServerSetting
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Altitude (elevation) tiles at zoom 14, the only zoom the app keeps them at.
 */
class AltitudeTileDownloadRepository {

    private val api = ApiServerSetting.retrofit("https://dem-tiles.example/xyz/dem_png/14/").create(ApiService::class.java)

    interface ApiService {
        @Streaming
        @GET("{x}/{y}.png")
        suspend fun download(@Path("x") x: Int, @Path("y") y: Int): ResponseBody
    }

    suspend fun download(x: Int, y: Int): ResponseBody = api.download(x, y)
}
