package jp.co.cymefen.data.repository

import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.domain.entity.response.IncidentInfoResponse
import retrofit2.http.GET

/**
 * The notice of an incident (an outage of the service), read from the app's static file host.
 */
class IncidentRepository {

    private val api = ApiServerSetting.retrofit("https://files.trail-app.example/app/").create(ApiService::class.java)

    interface ApiService {
        @GET("incident.json")
        suspend fun getInfo(): IncidentInfoResponse
    }

    suspend fun getInfo(): IncidentInfoResponse = api.getInfo()
}
