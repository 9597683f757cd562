package jp.co.cymefen.data.repository

import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.domain.entity.response.TermsVersionInfo
import retrofit2.http.GET

/**
 * The current versions of the terms of use and the privacy policy, read from the app's static file
 * host.
 */
class TermRepository {

    private val api = ApiServerSetting.retrofit("https://files.trail-app.example/app/").create(ApiService::class.java)

    interface ApiService {
        @GET("terms_version.json")
        suspend fun getVersion(): TermsVersionInfo
    }

    suspend fun getVersion(): TermsVersionInfo = api.getVersion()
}
