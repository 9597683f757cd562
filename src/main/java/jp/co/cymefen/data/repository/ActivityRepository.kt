/*
 * Exposes the activity API as suspend functions, plus one RxJava stream for the activity types.
 * Two Retrofit clients are passed in: the coroutine one backs ApiService and every suspend method,
 * and the RxJava one backs RxApiService, which only activityTypesRx reads. Each method turns its
 * arguments into a path id, a request object or a query map and calls one endpoint. The query maps
 * come from ApiMetaParamBuilder for page, limit and keyword, or from ApiPagingParamBuilder for a
 * cursor. Most methods unwrap the entity from its envelope; the rest return the whole envelope or
 * Retrofit Response, leaving paging fields, headers or status to the caller.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.TagGroup
import jp.co.cymefen.domain.entity.request.ActivityAveragePacePublicTypePut
import jp.co.cymefen.domain.entity.request.ActivityBestShotPut
import jp.co.cymefen.domain.entity.request.ActivityFinishPost
import jp.co.cymefen.domain.entity.request.ActivityImagesPut
import jp.co.cymefen.domain.entity.request.ActivityOtherContentsPut
import jp.co.cymefen.domain.entity.request.ActivityPublicTypePut
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.request.ActivityTitleMemoPut
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.AveragePacePublicTypeAllPut
import jp.co.cymefen.domain.entity.request.ClapPost
import jp.co.cymefen.domain.entity.request.NetworkOperatorsPut
import jp.co.cymefen.domain.entity.request.NetworkStatesPost
import jp.co.cymefen.domain.entity.request.PointCutsPost
import jp.co.cymefen.domain.entity.request.TagPost
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.ActivityClapAggregationSumResponse
import jp.co.cymefen.domain.entity.response.ActivityClapAggregationsResponse
import jp.co.cymefen.domain.entity.response.ActivityDailySectionsResponse
import jp.co.cymefen.domain.entity.response.ActivityImageClapAggregationSumResponse
import jp.co.cymefen.domain.entity.response.ActivityImageClapAggregationsResponse
import jp.co.cymefen.domain.entity.response.ActivityRecommendation
import jp.co.cymefen.domain.entity.response.ActivityRecommendationResponse
import jp.co.cymefen.domain.entity.response.ActivityRegularizedTrackResponse
import jp.co.cymefen.domain.entity.response.ActivityResponse
import jp.co.cymefen.domain.entity.response.ActivityRestPointsResponse
import jp.co.cymefen.domain.entity.response.ActivitySplitSectionsResponse
import jp.co.cymefen.domain.entity.response.ActivityTypesResponse
import jp.co.cymefen.domain.entity.response.CommentsResponse
import jp.co.cymefen.domain.entity.response.MemoMarkersResponse
import jp.co.cymefen.domain.entity.response.ModelCourseResponse
import jp.co.cymefen.domain.entity.response.NetworkOperatorsResponse
import jp.co.cymefen.domain.entity.response.TagGroupsResponse
import jp.co.cymefen.domain.entity.response.TagResponse
import jp.co.cymefen.domain.entity.response.TagsResponse
import jp.co.cymefen.domain.entity.response.TracksResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Activities (recorded climbs): their details, tracks, sections, claps, comments and tags.
 */
class ActivityRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * Backs every suspend method below; built once per repository from the coroutine client.
     */
    private val api = retrofit.create(ApiService::class.java)
    /**
     * Read only by activityTypesRx.
     */
    private val rxApi = retrofitRx.create(RxApiService::class.java)

    interface ApiService {
        // Cursor-paged: the cursor and the limit arrive inside the query map.
        @GET("activities")
        suspend fun getActivities(@QueryMap options: Map<String, String>): ActivitiesResponse

        // Declared with Response so the search's headers reach the caller together with its body.
        @GET("activities/search")
        suspend fun getActivitiesSearch(@QueryMap options: Map<String, String>): Response<ActivitiesResponse>

        @GET("activities/{id}")
        suspend fun getActivity(@Path("id") id: Long): ActivityResponse

        // The body is Any so that the six typed putActivity overloads can share this one endpoint,
        // each sending what its createRequestBody builds.
        @PUT("activities/{id}")
        suspend fun putActivity(@Path("id") id: Long, @Body body: Any): ActivityResponse

        // Addresses the my/activities collection as a whole rather than one id; only the status
        // comes back.
        @PUT("my/activities/average_pace_public_type")
        suspend fun putAveragePacePublicTypeAll(@Body body: AveragePacePublicTypeAllPut): Response<Unit>

        // Nothing is decoded on success; the caller gets the Response for its status.
        @DELETE("activities/{id}")
        suspend fun deleteActivity(@Path("id") id: Long): Response<Unit>

        // Finishing uploads the whole track, so it gets a longer time-out than the default.
        @Headers("TIMEOUT_SEC: 180")
        @POST("activities/finish")
        suspend fun postActivityFinish(@Body body: ActivityFinishPost): ActivityResponse

        // Same endpoint and body as postActivityFinish, but without the TIMEOUT_SEC header.
        @POST("activities/finish")
        suspend fun postActivityFinishDirectlyToApi(@Body body: ActivityFinishPost): ActivityResponse

        // Answers with the activity as the server has it after the cut.
        @POST("activities/{id}/point_cuts")
        suspend fun postActivityPointCuts(@Path("id") id: Long, @Body body: PointCutsPost): ActivityResponse

        // The track, rest-point, section and model-course reads below take only the activity id,
        // with no paging.
        @GET("activities/{id}/tracks")
        suspend fun getActivityTracks(@Path("id") id: Long): TracksResponse

        @GET("activities/{id}/regularized_track")
        suspend fun getActivityRegularizedTrack(@Path("id") id: Long): ActivityRegularizedTrackResponse

        @GET("activities/{id}/rest_points")
        suspend fun getActivityRestPoints(@Path("id") id: Long): ActivityRestPointsResponse

        @GET("activities/{id}/daily_sections")
        suspend fun getActivityDailySections(@Path("id") id: Long): ActivityDailySectionsResponse

        @GET("activities/{id}/split_sections")
        suspend fun getActivitySplitSections(@Path("id") id: Long): ActivitySplitSectionsResponse

        @GET("activities/{id}/model_course")
        suspend fun getActivityModelCourse(@Path("id") id: Long): ModelCourseResponse

        // The query map carries only a limit.
        @GET("activities/{id}/memo_markers")
        suspend fun getActivityMemoMarkers(@Path("id") id: Long, @QueryMap options: Map<String, String>): MemoMarkersResponse

        // Page-numbered, unlike the clap aggregations below, which take a cursor.
        @GET("activities/{id}/comments")
        suspend fun getActivityComments(@Path("id") id: Long, @QueryMap options: Map<String, String>): CommentsResponse

        // The body carries the clap count; only the status comes back.
        @POST("activities/{id}/claps")
        suspend fun postActivityClap(@Path("id") id: Long, @Body body: ClapPost): Response<Unit>

        @GET("activities/{id}/clap_aggregations")
        suspend fun getActivityClapAggregations(@Path("id") id: Long, @QueryMap options: Map<String, String>): ActivityClapAggregationsResponse

        @GET("activities/{id}/clap_aggregation_sum")
        suspend fun getActivityClapAggregationSum(@Path("id") id: Long): ActivityClapAggregationSumResponse

        // Like the activity clap, but the path also names one image of that activity.
        @POST("activities/{id}/images/{image_id}/claps")
        suspend fun postActivityImageClap(@Path("id") id: Long, @Path("image_id") imageId: Long, @Body body: ClapPost): Response<Unit>

        @GET("activities/{id}/images/{image_id}/clap_aggregations")
        suspend fun getActivityImageClapAggregations(
            @Path("id") id: Long,
            @Path("image_id") imageId: Long,
            @QueryMap options: Map<String, String>
        ): ActivityImageClapAggregationsResponse

        @GET("activities/{id}/images/{image_id}/clap_aggregation_sum")
        suspend fun getActivityImageClapAggregationSum(
            @Path("id") id: Long,
            @Path("image_id") imageId: Long
        ): ActivityImageClapAggregationSumResponse

        // With @Streaming, Retrofit does not read the body into memory before returning, so the
        // caller must read the ResponseBody and close it.
        @Streaming
        @GET("activities/{id}/gpx")
        suspend fun downloadGpx(@Path("id") id: Long): Response<ResponseBody>

        @GET("my/activity_recommendation")
        suspend fun getActivityRecommendation(@QueryMap options: Map<String, String>): ActivityRecommendationResponse

        // Same endpoint as RxApiService.getActivityTypes, as a suspend call.
        @GET("activity_types")
        suspend fun getActivityTypes(): ActivityTypesResponse

        @POST("my/network_states")
        suspend fun postMyNetworkStates(@Body body: NetworkStatesPost): Response<Unit>

        @PUT("my/network_operators")
        suspend fun putNetworkOperators(@Body body: NetworkOperatorsPut): NetworkOperatorsResponse

        // Retrofit leaves a null finishedAt out of the query string instead of sending it empty.
        @GET("tags/{id}/activities")
        suspend fun getTagActivities(@Path("id") id: Long, @Query("finished_at") finishedAt: String?): ActivitiesResponse

        // The type string chooses which tag groups come back.
        @GET("tag_groups")
        suspend fun getTagGroups(@Query("type") type: String): TagGroupsResponse

        // The page and the keyword both travel in the query map.
        @GET("tags/search")
        suspend fun searchTags(@QueryMap options: Map<String, String>): TagsResponse

        @POST("tags")
        suspend fun postTag(@Body body: TagPost): TagResponse
    }

    /**
     * The activity-types endpoint again, as an Observable so that activityTypesRx can hand out a
     * stream.
     */
    interface RxApiService {
        @GET("activity_types")
        fun getActivityTypes(): Observable<ActivityTypesResponse>
    }

    /** The activity types as one response, so that a caller can tell whether they changed. */
    val activityTypesRx: Observable<ActivityTypesResponse>
        get() = rxApi.getActivityTypes()

    /**
     * Unwraps the list from its envelope; each call makes a fresh request.
     */
    suspend fun getActivityTypes(): List<ActivityType> = api.getActivityTypes().activityTypes

    /** The latest activities, page by page from the [next] cursor (its callers pass the cursor and a count). */
    suspend fun getActivities(next: String?, limit: Int): ActivitiesResponse =
        api.getActivities(ApiPagingParamBuilder(next).addLimit(limit).build())

    /**
     * The whole response, so that callers read the search's request id from its X-Request-Id
     * header beside the activities.
     */
    suspend fun getActivitiesSearch(parameter: ActivitySearchParameter): Response<ActivitiesResponse> =
        api.getActivitiesSearch(
            ApiPagingParamBuilder(parameter.pagingNext).addLimit(parameter.limit).apply {
                // An empty keyword adds no key at all; addOrReplace overwrites a key already in
                // the builder, so a later value for the same name wins.
                if (parameter.keyword.isNotEmpty()) addOrReplace("keyword", parameter.keyword)
                // Each CSV filter is sent only when present; a null value leaves its key out.
                parameter.typesCsv?.let { addOrReplace("activity_type_ids", it) }
                parameter.monthCsv?.let { addOrReplace("months", it) }
                parameter.userIdsCsv?.let { addOrReplace("user_ids", it) }
                // Flags are only ever sent as "true"; a false flag adds no key.
                if (parameter.isMine) addOrReplace("mine", "true")
                // A bound of 0 counts as unset, so start_at is left out only when both bounds are
                // 0. With from 0 and to 0 there is no key, while a set start and a to of 0 still
                // sends startAtCsv.
                if (parameter.startAtFrom != 0L || parameter.startAtTo != 0L) addOrReplace("start_at", parameter.startAtCsv)
                if (parameter.isFilteredByFollowing) addOrReplace("following", "true")
                if (parameter.isFilteredByBookmarkedMountain) addOrReplace("bookmarked_mountain", "true")
                if (parameter.isFilteredByNonPrivate) addOrReplace("non_private", "true")
                // For each of the four suggestion types, the ids go under a key made of the type's
                // value plus "_ids", and only when getSuggestionIdsForAPI gives a non-null value.
                listOf(Suggestion.TYPE_MAP, Suggestion.TYPE_SUMMIT, Suggestion.TYPE_LANDMARK, Suggestion.TYPE_PREFECTURE).forEach { type ->
                    parameter.getSuggestionIdsForAPI(type)?.let { addOrReplace("${type}_ids", it) }
                }
            }.build()
        )

    /**
     * Unwraps the activity from its envelope.
     */
    suspend fun getActivity(activityId: Long): Activity = api.getActivity(activityId).activity

    /**
     * The six overloads differ only in the put object: each sends what its createRequestBody
     * builds to the same endpoint and answers with the updated activity.
     */
    suspend fun putActivity(activityId: Long, put: ActivityBestShotPut): Activity =
        api.putActivity(activityId, put.createRequestBody()).activity

    suspend fun putActivity(activityId: Long, put: ActivityImagesPut): Activity =
        api.putActivity(activityId, put.createRequestBody()).activity

    suspend fun putActivity(activityId: Long, put: ActivityOtherContentsPut): Activity =
        api.putActivity(activityId, put.createRequestBody()).activity

    suspend fun putActivity(activityId: Long, put: ActivityPublicTypePut): Activity =
        api.putActivity(activityId, put.createRequestBody()).activity

    suspend fun putActivity(activityId: Long, put: ActivityTitleMemoPut): Activity =
        api.putActivity(activityId, put.createRequestBody()).activity

    suspend fun putActivity(activityId: Long, put: ActivityAveragePacePublicTypePut): Activity =
        api.putActivity(activityId, put.createRequestBody()).activity

    /**
     * Returns the Retrofit Response as is, since there is no entity to unwrap.
     */
    suspend fun putAveragePacePublicTypeAll(put: AveragePacePublicTypeAllPut) = api.putAveragePacePublicTypeAll(put)

    /**
     * The Response is returned so the caller can read the status.
     */
    suspend fun deleteActivity(activityId: Long) = api.deleteActivity(activityId)

    /**
     * Goes through the endpoint that carries the TIMEOUT_SEC header.
     */
    suspend fun postActivityFinish(post: ActivityFinishPost): Activity = api.postActivityFinish(post).activity

    /**
     * Goes through the endpoint declared without the TIMEOUT_SEC header.
     */
    suspend fun postActivityFinishDirectlyToApi(post: ActivityFinishPost): Activity =
        api.postActivityFinishDirectlyToApi(post).activity

    suspend fun postActivityPointCuts(activityId: Long, post: PointCutsPost): Activity =
        api.postActivityPointCuts(activityId, post).activity

    /**
     * Returns the whole envelope, unlike most readers here.
     */
    suspend fun getActivityTracks(activityId: Long): TracksResponse = api.getActivityTracks(activityId)

    suspend fun getActivityRegularizedTrack(activityId: Long): ActivityRegularizedTrackResponse =
        api.getActivityRegularizedTrack(activityId)

    suspend fun getActivityRestPoints(activityId: Long): ActivityRestPointsResponse = api.getActivityRestPoints(activityId)

    suspend fun getActivityDailySections(activityId: Long): List<ActivityDailySection> =
        api.getActivityDailySections(activityId).activityDailySections

    suspend fun getActivitySplitSections(activityId: Long): List<ActivitySplitSection> =
        api.getActivitySplitSections(activityId).activitySplitSections

    suspend fun getActivityModelCourse(activityId: Long): ModelCourse = api.getActivityModelCourse(activityId).modelCourse

    /**
     * Only a limit is sent; there is no page or cursor.
     */
    suspend fun getActivityMemoMarkers(activityId: Long, limit: Int): List<MemoMarker> =
        api.getActivityMemoMarkers(activityId, ApiMetaParamBuilder().addLimit(limit).build()).memoMarkers

    /**
     * buildOnlyPage puts just the page number in the map.
     */
    suspend fun getActivityComments(activityId: Long, page: Int): CommentsResponse =
        api.getActivityComments(activityId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Wraps the count in ClapPost and returns the Response unchanged.
     */
    suspend fun postActivityClap(activityId: Long, clapCount: Int) = api.postActivityClap(activityId, ClapPost(clapCount))

    /**
     * next is a cursor from an earlier response and goes to ApiPagingParamBuilder unchanged; the
     * whole envelope comes back so the caller can read the next cursor.
     */
    suspend fun getActivityClapAggregations(activityId: Long, next: String?): ActivityClapAggregationsResponse =
        api.getActivityClapAggregations(activityId, ApiPagingParamBuilder(next).build())

    /**
     * Reduces the envelope to its amount, the total number of claps.
     */
    suspend fun getActivityClapAggregationSum(activityId: Long): Int =
        api.getActivityClapAggregationSum(activityId).activityClapAggregationSum.amount

    /**
     * Like postActivityClap, but for one image of the activity.
     */
    suspend fun postActivityImageClap(activityId: Long, imageId: Long, clapCount: Int) =
        api.postActivityImageClap(activityId, imageId, ClapPost(clapCount))

    suspend fun getActivityImageClapAggregations(activityId: Long, imageId: Long, next: String?): ActivityImageClapAggregationsResponse =
        api.getActivityImageClapAggregations(activityId, imageId, ApiPagingParamBuilder(next).build())

    /**
     * Reduces the image's aggregation envelope to its amount.
     */
    suspend fun getActivityImageClapAggregationSum(activityId: Long, imageId: Long): Int =
        api.getActivityImageClapAggregationSum(activityId, imageId).activityImageClapAggregationSum.amount

    /**
     * The whole Response lets the caller check the status before reading the streamed body, which
     * it must then close.
     */
    suspend fun downloadGpx(activityId: Long): Response<ResponseBody> = api.downloadGpx(activityId)

    /**
     * Sends only a limit and unwraps the recommendation.
     */
    suspend fun getActivityRecommendation(limit: Int): ActivityRecommendation =
        api.getActivityRecommendation(ApiMetaParamBuilder().addLimit(limit).build()).activityRecommendation

    suspend fun postMyNetworkStates(post: NetworkStatesPost) = api.postMyNetworkStates(post)

    suspend fun putNetworkOperators(put: NetworkOperatorsPut) = api.putNetworkOperators(put)

    /**
     * A null finishedAt sends no finished_at parameter.
     */
    suspend fun getTagActivities(tagId: Long, finishedAt: String?): ActivitiesResponse = api.getTagActivities(tagId, finishedAt)

    suspend fun getTagGroups(type: String): List<TagGroup> = api.getTagGroups(type).tagGroups

    /**
     * Sends both the page and the keyword; the envelope comes back whole.
     */
    suspend fun searchTags(keyword: String, page: Int): TagsResponse =
        api.searchTags(ApiMetaParamBuilder().addPage(page).addKeyword(keyword).build())

    /**
     * Wraps the name in TagPost and answers with the tag as created.
     */
    suspend fun postTag(name: String): Tag = api.postTag(TagPost(name)).tag
}
