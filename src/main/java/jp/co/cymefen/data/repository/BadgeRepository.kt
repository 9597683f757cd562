/*
 * Exposes the badge endpoints of a Retrofit API as suspend functions that build query maps, unwrap
 * response envelopes or merge two calls. Paged methods start an ApiPagingParamBuilder from
 * sinceId, add the limit, add each optional flag only when it is non-null, and pass the built map
 * as the query. Some methods return the list or entity inside the response, others return the
 * whole response or a raw Response<Unit> whose status the caller must check. The one generated api
 * instance is the only state, and it is shared by every call.
 */
package jp.co.cymefen.data.repository

import com.google.gson.JsonObject
import android.location.Location
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgesResponse
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.AppealBadgesPost
import jp.co.cymefen.domain.entity.request.UserBadgeVisibilityPut
import jp.co.cymefen.domain.entity.response.BadgeCampaignsResponse
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatuses
import jp.co.cymefen.domain.entity.response.BadgeRegion
import jp.co.cymefen.domain.entity.response.BadgeRegionsResponse
import jp.co.cymefen.domain.entity.response.BadgeResponse
import jp.co.cymefen.domain.entity.response.UserBadgeVisibility
import jp.co.cymefen.domain.entity.response.UserBadgeVisibilityResponse
import jp.co.cymefen.domain.entity.response.UsersResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

class BadgeRepository(retrofit: Retrofit) {

    /**
     * Created once per repository; every public method goes through this instance.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        // A path starting with "/" resolves from the host root and drops any path in the base URL,
        // as also happens at getMyAppealBadges and sendAppealBadges; the other paths are relative
        // to the base URL.
        @GET("/users/{id}/appeal_badges")
        suspend fun getAppealBadges(
            @Path("id") id: Long
        ): BadgesResponse

        @GET("badges/{id}")
        suspend fun getBadge(
            @Path("id") id: Long
        ): BadgeResponse

        @GET("badge_campaigns")
        suspend fun getBadgeCampaigns(
            @QueryMap options: Map<String, String>
        ): BadgeCampaignsResponse

        @GET("badges/{id}/challengers")
        suspend fun getBadgeChallengers(
            @Path("id") id: Long,
            @QueryMap options: Map<String, String>
        ): UsersResponse

        @GET("badges/{id}/badge_landmark_statuses")
        suspend fun getBadgeLandmarkStatuses(
            @Path("id") id: Long
        ): BadgeLandmarkStatuses

        @GET("badges/{id}/recipients")
        suspend fun getBadgeRecipients(
            @Path("id") id: Long,
            @QueryMap options: Map<String, String>
        ): UsersResponse

        @GET("badge_regions")
        suspend fun getBadgeRegions(): BadgeRegionsResponse

        @GET("my/user_badge_visibility")
        suspend fun getBadgeVisibility(): UserBadgeVisibilityResponse

        @GET("badges")
        suspend fun getBadges(
            @QueryMap options: Map<String, String>
        ): BadgesResponse

        @GET("my/challenges/badges")
        suspend fun getChallengeBadges(
            @QueryMap options: Map<String, String>
        ): BadgesResponse

        @GET("/my/appeal_badges")
        suspend fun getMyAppealBadges(): BadgesResponse

        @GET("my/referral_badges")
        suspend fun getReferralBadges(): BadgesResponse

        // Like the other Response<Unit> calls, a non-2xx status returns a Response instead of
        // throwing, so the caller must check isSuccessful.
        @PUT("my/user_badge_visibility")
        suspend fun putBadgeVisibility(
            @Body body: UserBadgeVisibilityPut
        ): Response<Unit>

        @POST("my/challenges/badges/{id}")
        suspend fun registerChallengeBadge(
            @Path("id") id: Long
        ): Response<Unit>

        @POST("/appeal_badges")
        suspend fun sendAppealBadges(
            @Body body: AppealBadgesPost
        ): Response<Unit>

        @DELETE("my/challenges/badges/{id}")
        suspend fun unregisterChallengeBadge(
            @Path("id") id: Long
        ): Response<Unit>

        @GET("my/badges/summary")
        suspend fun getMyBadgeSummary(): JsonObject
    }

    /**
     * Returns only the badges list and drops the rest of the envelope.
     */
    suspend fun getAppealBadges(userId: Long): List<Badge> = api.getAppealBadges(userId).badges

    suspend fun getBadge(badgeId: Long): Badge = api.getBadge(badgeId).badge

    suspend fun getBadgeCampaigns(
        sinceId: String? = null,
        limit: Int = 15,
        active: Boolean? = null
    ): BadgeCampaignsResponse {
        // For example, active = true with the defaults gives the limit 15 plus "active" = "true".
        // A null active adds no key.
        return api.getBadgeCampaigns(
            ApiPagingParamBuilder(sinceId)
                .addLimit(limit)
                .apply {
                    active?.let {
                        addOrReplace("active", it.toString())
                    }
                }.build()
        )
    }

    suspend fun getBadgeLandmarkStatuses(badgeId: Long) = api.getBadgeLandmarkStatuses(badgeId)

    suspend fun getBadgeRecipients(
        badgeId: Long,
        sinceId: String? = null,
        limit: Int = 15
    ): UsersResponse {
        return api.getBadgeRecipients(
            badgeId,
            ApiPagingParamBuilder(sinceId)
                .addLimit(limit)
                .build()
        )
    }

    suspend fun getBadgeRegions(): List<BadgeRegion> = api.getBadgeRegions().badgeRegions

    /**
     * coroutineScope makes both requests run at once and waits for them. If getBadge throws, the
     * scope cancels the statuses request and rethrows.
     */
    suspend fun getBadgeWithLandmarkStatuses(badgeId: Long): Badge = coroutineScope {
        val badge = async { getBadge(badgeId) }
        // Landmark statuses are optional; a failed request leaves them unset
        val statuses = async {
            // Catching here keeps a failed statuses call from cancelling the scope and the badge
            // request.
            try {
                getBadgeLandmarkStatuses(badgeId)
            } catch (e: Exception) {
                null
            }
        }

        val b = badge.await()
        val s = statuses.await()
        // Changes the fetched Badge in place; a failed statuses call sets the field to null even
        // if getBadge had filled it.
        b.badgeLandmarkStatuses = s?.badgeLandmarkStatuses
        b
    }

    /**
     * The sinceId parameter has no default here, unlike most paged methods, so callers must pass
     * it, even as null.
     */
    suspend fun getBadges(
        sinceId: String?,
        limit: Int = 15,
        latest: Boolean? = null,
        filter: Boolean? = null,
        received: Boolean? = null,
        regionIds: List<Long>? = null
    ): BadgesResponse {
        return api.getBadges(
            ApiPagingParamBuilder(sinceId)
                .addLimit(limit)
                .apply {
                    latest?.let {
                        addOrReplace("latest", it.toString())
                    }
                    filter?.let {
                        addOrReplace("filter", it.toString())
                    }
                    received?.let {
                        addOrReplace("received", it.toString())
                    }
                    // regionIds [3, 7] becomes "region_ids" = "3,7". A null or empty list adds no
                    // key.
                    if (!regionIds.isNullOrEmpty()) {
                        addOrReplace("region_ids", regionIds.joinToString(","))
                    }
                }
                .build()
        )
    }

    /**
     * The default limit is 1000, not the 15 used by the other paged calls.
     */
    suspend fun getChallengeBadges(
        sinceId: String? = null,
        limit: Int = 1_000
    ): BadgesResponse {
        return api.getChallengeBadges(
            ApiPagingParamBuilder(sinceId)
                .addLimit(limit)
                .build()
        )
    }

    suspend fun getMyAppealBadges(): List<Badge> = api.getMyAppealBadges().badges

    /**
     * Uses the same badges endpoint as getBadges, but sends location parameters in place of the
     * list filters.
     */
    suspend fun getNearbyBadges(
        sinceId: String?,
        limit: Int = 15,
        location: Location? = null
    ): BadgesResponse {
        return api.getBadges(
            ApiPagingParamBuilder(sinceId)
                .addLimit(limit)
                .apply {
                    // With no location only "nearby" = "true" is sent. With a location, its
                    // latitude and longitude are sent as decimal strings.
                    when (location) {
                        null -> addOrReplace("nearby", true.toString())
                        else -> {
                            addOrReplace("latitude", location.latitude.toString())
                            // The elvis adds "nearby" in this branch only when addOrReplace for
                            // longitude returns null.
                            addOrReplace("longitude", location.longitude.toString()) ?: addOrReplace("nearby", true.toString())
                        }
                    }
                }
                .build()
        )
    }

    /**
     * Returns the whole BadgesResponse, while getMyAppealBadges returns only its badges list.
     */
    suspend fun getReferralBadges() = api.getReferralBadges()

    suspend fun getUserBadgeChallengers(
        badgeId: Long,
        sinceId: String? = null,
        limit: Int = 15
    ): UsersResponse {
        // The public name says user challengers, but it calls the badge challengers endpoint with
        // the badge id and paging map.
        return api.getBadgeChallengers(
            badgeId,
            ApiPagingParamBuilder(sinceId)
                .addLimit(limit)
                .build()
        )
    }

    /**
     * Unwraps userBadgeVisibility from the envelope.
     */
    suspend fun getUserBadgeVisibility(): UserBadgeVisibility = api.getBadgeVisibility().userBadgeVisibility

    suspend fun putBadgeVisibility(
        isVisibleOnProfile: Boolean,
        isVisibleOnMap: Boolean,
    ): Response<Unit> {
        // Both flags are always sent together in one PUT, so a caller changing one must pass the
        // current value of the other.
        return api.putBadgeVisibility(
            UserBadgeVisibilityPut(
                UserBadgeVisibility(
                    isVisibleOnProfile,
                    isVisibleOnMap,
                )
            )
        )
    }

    /**
     * POST on this path registers the badge, and unregisterChallengeBadge sends DELETE to the same
     * path to remove it.
     */
    suspend fun registerChallengeBadge(
        badgeId: Long
    ): Response<Unit> {
        return api.registerChallengeBadge(badgeId)
    }

    suspend fun sendAppealBadges(
        badgeIds: List<Long>
    ): Response<Unit> {
        // All ids go in one request body. An empty list is still sent.
        return api.sendAppealBadges(AppealBadgesPost(badgeIds))
    }

    suspend fun unregisterChallengeBadge(
        badgeId: Long
    ): Response<Unit> {
        return api.unregisterChallengeBadge(badgeId)
    }

    /** The signed-in user's badge summary, as the server sends it (no entity holds it). */
    suspend fun getMyBadgeSummary(): JsonObject = api.getMyBadgeSummary()
}
