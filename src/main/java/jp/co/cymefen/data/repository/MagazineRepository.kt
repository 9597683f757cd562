package jp.co.cymefen.data.repository

import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.domain.entity.Magazine
import retrofit2.http.GET

/**
 * The latest posts of the web magazine, for the home screen.
 */
class MagazineRepository {

    private val api = ApiServerSetting.retrofit("https://magazine.trail-app.example/api/").create(ApiService::class.java)

    interface ApiService {
        @GET("posts")
        suspend fun getPosts(): Map<String, List<Magazine>>
    }

    suspend fun getPosts(): List<Magazine> = api.getPosts()["posts"].orEmpty()
}
