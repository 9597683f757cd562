/*
 * Reads and marks the user's notifications with suspend calls on the plain Retrofit client. Every
 * NotificationType is sent as its enum name in lower case through the private query extension. The
 * same mapping serves the list, the banners and the read mark. Click and unread reads both answer
 * with an unread count.
 */
package jp.co.cymefen.data.repository

import app.cymefen.core.NotificationType
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.response.NotificationBannersResponse
import jp.co.cymefen.domain.entity.response.NotificationsResponse
import jp.co.cymefen.domain.entity.response.UnreadCountResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The user's notifications by type (notices, news, service), their banners, and what is unread.
 */
class NotificationRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("my/notifications")
        suspend fun getNotifications(@QueryMap options: Map<String, String>): NotificationsResponse

        @GET("notification_banners")
        suspend fun getNotificationBanners(@QueryMap options: Map<String, String>): NotificationBannersResponse

        @GET("my/notifications/unreads")
        suspend fun getMyNotificationUnreads(): UnreadCountResponse

        @POST("my/notifications/{id}/click")
        suspend fun postMyNotificationClick(@Path("id") id: Long): UnreadCountResponse

        @POST("my/notifications/read")
        suspend fun postMyNotificationRead(@Query("type") type: String): Response<Unit>
    }

    /**
     * A constant named NEWS, for example, is sent as "news", so renaming a constant changes what
     * the server receives.
     */
    private val NotificationType.query get() = name.lowercase()

    /**
     * The type entry is added to the cursor's paging map with addOrReplace.
     */
    suspend fun getNotifications(type: NotificationType, cursor: String?): NotificationsResponse =
        api.getNotifications(ApiPagingParamBuilder(cursor).addOrReplace("type", type.query).build())

    /**
     * The banner query is built from the type and a limit only, with no page or cursor.
     */
    suspend fun getNotificationBanners(type: NotificationType, limit: Int): List<NotificationBanner> =
        api.getNotificationBanners(ApiMetaParamBuilder().add("type", type.query).addLimit(limit).build()).notificationBanners

    suspend fun getMyNotificationUnreads(): UnreadCountResponse = api.getMyNotificationUnreads()

    suspend fun postMyNotificationClick(notificationId: Long): UnreadCountResponse = api.postMyNotificationClick(notificationId)

    /**
     * Gives back Response<Unit>, so an error status is returned rather than thrown.
     */
    suspend fun postMyNotificationRead(type: NotificationType) = api.postMyNotificationRead(type.query)
}
