package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.response.FootprintsResponse
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * The user's footprints: where the user has been, for the heat map. It is given only the RxJava
 * client, so each call is awaited from its Observable.
 */
class FootprintRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("my/footprints")
        fun getMyFootprints(): Observable<FootprintsResponse>
    }

    suspend fun getMyFootprints(): FootprintsResponse = api.getMyFootprints().awaitSingle()
}
