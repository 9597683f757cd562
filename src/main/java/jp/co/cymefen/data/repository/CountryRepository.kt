package jp.co.cymefen.data.repository

import android.location.Location
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.response.PrefectureResponse
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Places: the prefecture that a point lies in. It is given only the RxJava client, so each call is
 * awaited from its Observable.
 */
class CountryRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("coordinates/prefecture")
        fun getCoordinatesPrefecture(@Query("location") location: String): Observable<PrefectureResponse>
    }

    suspend fun getCoordinatesPrefecture(location: Location): Prefecture =
        api.getCoordinatesPrefecture("${location.latitude},${location.longitude}").awaitSingle().prefecture
}
