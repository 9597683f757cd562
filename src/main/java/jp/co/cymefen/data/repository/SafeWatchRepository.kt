package jp.co.cymefen.data.repository

import android.app.Application
import android.content.Context
import app.db2.SafeWatchLocation2
import app.di.DatabaseModule
import io.reactivex.rxjava3.core.Single
import jp.co.cymefen.domain.entity.SafeWatchLocation
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.entity.request.LocationNotificationRecipient
import jp.co.cymefen.domain.entity.request.SafeWatchLocationRequest
import jp.co.cymefen.domain.entity.response.SafeWatchAllRecipientsResponse
import jp.co.cymefen.domain.entity.response.SafeWatchLocationResponse
import jp.co.cymefen.domain.entity.response.SafeWatchRecipientResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Safe watch: the people told where the user is, and the locations sent to the server while an
 * activity is recorded. Locations that could not be sent are kept in the local database
 * (DB_SAFE_WATCH_LOCATION) and go with the next post.
 */
class SafeWatchRepository(private val app: Application, retrofitRx: Retrofit, retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)
    private val rxApi = retrofitRx.create(RxApiService::class.java)
    private val unposted by lazy { DatabaseModule.provideDatabase(app).safeWatchLocationDao() }
    private val preferences by lazy { app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    interface ApiService {
        @GET("my/location_notification_recipients")
        suspend fun getRecipients(): SafeWatchAllRecipientsResponse

        @POST("my/location_notification_recipients")
        suspend fun postRecipient(@Body body: Map<String, SafeWatchRecipient>): SafeWatchRecipientResponse

        @PUT("my/location_notification_recipients/{id}")
        suspend fun putRecipient(
            @Path("id") id: Int,
            @Body body: Map<String, LocationNotificationRecipient>
        ): SafeWatchRecipientResponse

        @DELETE("my/location_notification_recipients/{id}")
        suspend fun deleteRecipient(@Path("id") id: Long): Response<Unit>
    }

    interface RxApiService {
        @POST("my/safe_watch_locations")
        fun postSafeWatchLocations(
            @Query("background") background: Boolean,
            @Body body: SafeWatchLocationRequest
        ): Single<SafeWatchLocationResponse>
    }

    /** Whether the user has a recipient that is told, kept on the device. */
    val hasSafeWatchRecipient: Boolean
        get() = preferences.getBoolean(KEY_HAS_RECIPIENT, false)

    fun setHasSafeWatchRecipient(value: Boolean) {
        preferences.edit().putBoolean(KEY_HAS_RECIPIENT, value).apply()
    }

    /** Whether locations are kept from a failed post; read from the preferences, so any thread may ask. */
    val hasUnpostedLocations: Boolean
        get() = preferences.getBoolean(KEY_HAS_UNPOSTED, false)

    suspend fun getRecipients(): List<SafeWatchRecipient> = api.getRecipients().recipients

    suspend fun postRecipient(recipient: SafeWatchRecipient): SafeWatchRecipient =
        api.postRecipient(mapOf(RECIPIENT to recipient)).safeWatchRecipient

    suspend fun putRecipient(id: Int, active: Boolean): SafeWatchRecipient =
        api.putRecipient(id, mapOf(RECIPIENT to LocationNotificationRecipient(active))).safeWatchRecipient

    suspend fun deleteRecipients(ids: List<Long>) {
        ids.forEach { api.deleteRecipient(it) }
    }

    /**
     * Posts the given locations together with the ones kept from earlier failures, and answers the
     * locations that the server returns (none when it returns none). On success the kept ones are
     * cleared; on failure the given ones are kept for the next post.
     */
    fun postSafeWatchLocationsRx(
        locations: List<SafeWatchLocation> = emptyList(),
        isBackground: Boolean = false
    ): Single<List<SafeWatchLocation>> =
        Single.fromCallable { locations + unposted.getAll().map { SafeWatchLocation.fromDbSafeWatchLocation(it) } }
            .flatMap { all -> rxApi.postSafeWatchLocations(isBackground, SafeWatchLocationRequest(all)) }
            .doOnSuccess {
                unposted.deleteAll()
                preferences.edit().putBoolean(KEY_HAS_UNPOSTED, false).apply()
            }
            .doOnError {
                locations.forEach {
                    unposted.insert(SafeWatchLocation2(null, it.userId, it.timestamp, it.type, it.senderId, it.latitude, it.longitude))
                }
                if (locations.isNotEmpty()) preferences.edit().putBoolean(KEY_HAS_UNPOSTED, true).apply()
            }
            .map { it.safeWatchLocations.orEmpty() }

    companion object {
        private const val PREFERENCES = "safe_watch"
        private const val KEY_HAS_RECIPIENT = "has_safe_watch_recipient"
        private const val KEY_HAS_UNPOSTED = "has_unposted_locations"
        private const val RECIPIENT = "location_notification_recipient"
    }
}
