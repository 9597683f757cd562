package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Single
import jp.co.cymefen.domain.entity.response.WidgetTorqueResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The home-screen widget's content from the API: the latest activity to show and the weather of
 * the widget's map. DataModule provides it; the widget reads it through WidgetDataSource.
 */
class WidgetRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("widgets/torque")
        fun getWidgetTorque(@Query("map_id") mapId: Long): Single<WidgetTorqueResponse>
    }

    /** A map id of 0 asks for the content without a map's weather. */
    fun getWidgetTorque(mapId: Long): Single<WidgetTorqueResponse> = api.getWidgetTorque(mapId)
}
