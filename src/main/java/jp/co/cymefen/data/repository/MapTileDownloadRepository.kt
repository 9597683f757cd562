package jp.co.cymefen.data.repository

import jp.co.cymefen.data.api.ApiServerSetting
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Map tiles (PNG) by zoom and tile index, for maps kept on the device.
 */
class MapTileDownloadRepository {

    private val api = ApiServerSetting.retrofit("https://tile.trail-app.example/").create(ApiService::class.java)

    interface ApiService {
        @Streaming
        @GET("{z}/{x}/{y}.png")
        suspend fun download(@Path("x") x: Int, @Path("y") y: Int, @Path("z") zoom: Int): ResponseBody
    }

    suspend fun download(x: Int, y: Int, zoom: Int): ResponseBody = api.download(x, y, zoom)
}
