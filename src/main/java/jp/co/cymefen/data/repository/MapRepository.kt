/*
 * Builds query parameters for the map API and sends them through two Retrofit clients. ApiService
 * gives suspend calls for coroutine callers, and RxApiService gives Observable calls for Rx
 * callers; several endpoints exist in both. Page-numbered lists start from ApiMetaParamBuilder.
 * Cursor-paged lists start from pagingParams, which seeds the builder with the server's next
 * cursor. Many wrappers unwrap one field of the response, such as the map, the landmark or the
 * activities, while others return the whole response. Coordinates, bounds and id lists are joined
 * with commas before they go into a query.
 */
package jp.co.cymefen.data.repository

import android.location.Location
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.LandmarkActivitiesResponse
import jp.co.cymefen.domain.entity.LandmarkImagesResponse
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.RoutePath
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.CategoriesResponse
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.DownloadInfoResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.domain.entity.response.LandmarkResponse
import jp.co.cymefen.domain.entity.response.LandmarkTypesResponse
import jp.co.cymefen.domain.entity.response.MapDownloadPurchaseResponse
import jp.co.cymefen.domain.entity.response.MapDownloadsResponse
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import jp.co.cymefen.domain.entity.response.MapLinesResponse
import jp.co.cymefen.domain.entity.response.MapResponse
import jp.co.cymefen.domain.entity.response.MapSaveLimitInfoResponse
import jp.co.cymefen.domain.entity.response.MapSponsorJournalsResponse
import jp.co.cymefen.domain.entity.response.MapSponsorResponse
import jp.co.cymefen.domain.entity.response.MapsResponse
import jp.co.cymefen.domain.entity.response.MapsSuggestResponse
import jp.co.cymefen.domain.entity.response.ModelCourseImagesResponse
import jp.co.cymefen.domain.entity.response.ModelCourseRecommendedResponse
import jp.co.cymefen.domain.entity.response.ModelCourseResponse
import jp.co.cymefen.domain.entity.response.ModelCourseThemesResponse
import jp.co.cymefen.domain.entity.response.ModelCourseTracksResponse
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.entity.response.MunicipalityResponse
import jp.co.cymefen.domain.entity.response.PrefecturesSuggestResponse
import jp.co.cymefen.domain.entity.response.RouteNodesResponse
import jp.co.cymefen.domain.entity.response.RoutesResponse
import jp.co.cymefen.domain.entity.response.SummitResponse
import jp.co.cymefen.domain.entity.response.SummitsResponse
import jp.co.cymefen.domain.entity.response.SummitsSuggestResponse
import jp.co.cymefen.domain.entity.response.UpdatedMapInfoResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Maps, their model courses, landmarks and summits, the map search and suggestions, downloads and
 * rental purchases, and the forecasts for a place.
 */
class MapRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * Suspend interface, created from the second constructor argument. The constructor takes the
     * Rx client first, the reverse of the order of these fields.
     */
    private val api = retrofit.create(ApiService::class.java)
    /**
     * Created from retrofitRx. Its client needs an RxJava call adapter, or Retrofit cannot produce
     * the Observable return types declared below.
     */
    private val rxApi = retrofitRx.create(RxApiService::class.java)

    /**
     * A call that returns a parsed body throws when the reply is not 2xx or cannot be parsed. The
     * two calls that return Response<Unit> hand back the status instead of throwing.
     */
    interface ApiService {
        // Every entry of options becomes one query parameter, with the key as its name.
        @GET("maps")
        suspend fun getMaps(@QueryMap options: kotlin.collections.Map<String, String>): MapsResponse

        @GET("maps/hot")
        suspend fun getMapsHot(@QueryMap options: kotlin.collections.Map<String, String>): MapsResponse

        @GET("maps/search")
        suspend fun getMapsSearch(@QueryMap options: kotlin.collections.Map<String, String>): MapsResponse

        @GET("maps/suggest")
        suspend fun getMapsSuggest(@QueryMap options: kotlin.collections.Map<String, String>): MapsSuggestResponse

        @GET("map_categories")
        suspend fun getMapCategories(): CategoriesResponse

        // The id replaces {id} in the path, so id 42 requests maps/42.
        @GET("maps/{id}")
        suspend fun getMap(@Path("id") id: Long): MapResponse

        @GET("maps/{id}/layers_meta")
        suspend fun getMapLayersMeta(@Path("id") id: Long): MapLayersMetaResponse

        // Cursor-paged: its wrapper fills options from pagingParams.
        @GET("maps/{id}/activities")
        suspend fun getMapActivities(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): ActivitiesResponse

        @GET("maps/{id}/model_courses")
        suspend fun getMapModelCourses(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): ModelCoursesResponse

        // all is sent as "true" or "false".
        @GET("model_courses/{id}/images")
        suspend fun getModelCourseImages(@Path("id") id: Long, @Query("all") all: Boolean): ModelCourseImagesResponse

        @GET("model_courses/{id}/tracks")
        suspend fun getModelCourseTracks(@Path("id") id: Long): ModelCourseTracksResponse

        @GET("maps/{id}/sponsor")
        suspend fun getMapSponsor(@Path("id") id: Long): MapSponsorResponse

        @GET("maps/{id}/sponsor_journals")
        suspend fun getMapSponsorJournals(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): MapSponsorJournalsResponse

        @GET("maps/{id}/download_info")
        suspend fun getMapDownloadInfo(@Path("id") id: Long): DownloadInfoResponse

        // Response<Unit> keeps the status and headers and drops the body. A non-2xx reply does not
        // throw here, so the caller has to check isSuccessful.
        @GET("maps/{id}/download_purchase_precheck")
        suspend fun getMapDownloadedPurchasePrecheck(@Path("id") id: Long): Response<Unit>

        // Returns the status in the same way as the precheck above.
        @POST("maps/{id}/downloads")
        suspend fun postMapDownload(@Path("id") id: Long): Response<Unit>

        // The purchase token goes in the query string; the request sends no body.
        @POST("map_download_purchases")
        suspend fun postMapPurchase(@Query("purchase_token") purchaseToken: String): MapDownloadPurchaseResponse

        @GET("my/map_save_limit_info")
        suspend fun getMapSaveLimitInfo(): MapSaveLimitInfoResponse

        @GET("my/latest_map_downloads")
        suspend fun getMyLatestMapDownloads(@QueryMap options: kotlin.collections.Map<String, String>): MapDownloadsResponse

        @GET("model_courses")
        suspend fun getModelCourses(@QueryMap options: kotlin.collections.Map<String, String>): ModelCoursesResponse

        @GET("model_courses/{id}")
        suspend fun getModelCourse(@Path("id") id: Long): ModelCourseResponse

        @GET("model_courses/{id}/activities")
        suspend fun getModelCourseActivities(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): ActivitiesResponse

        // Only the limit is sent, with no paging.
        @GET("model_courses/recommended")
        suspend fun getModelCourseRecommended(@Query("limit") limit: Int): ModelCourseRecommendedResponse

        @GET("landmarks/{id}")
        suspend fun getLandmark(@Path("id") id: Long): LandmarkResponse

        @GET("landmarks/{id}/activities")
        suspend fun getLandmarkActivities(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): LandmarkActivitiesResponse

        @GET("landmarks/{id}/images")
        suspend fun getLandmarkImages(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): LandmarkImagesResponse

        @GET("summits/{id}")
        suspend fun getSummit(@Path("id") id: Long): SummitResponse

        @GET("my/summits/{id}")
        suspend fun getMySummit(@Path("id") id: Long): SummitResponse

        @GET("summits/{id}/activities")
        suspend fun getSummitActivities(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): ActivitiesResponse

        @GET("summits/search")
        suspend fun getSummitsSearch(@QueryMap options: kotlin.collections.Map<String, String>): SummitsResponse

        @GET("summits/suggest")
        suspend fun getSummitsSuggest(@QueryMap options: kotlin.collections.Map<String, String>): SummitsSuggestResponse

        @GET("prefectures/suggest")
        suspend fun getPrefecturesSuggest(@Query("keyword") keyword: String): PrefecturesSuggestResponse

        // bound is four numbers joined with commas by the wrapper.
        @GET("route_nodes")
        suspend fun getRouteNodesByBounds(@Query("bound") bound: String): RouteNodesResponse

        @GET("map_lines")
        suspend fun getMapLinesByBounds(@Query("bound") bound: String): MapLinesResponse

        // Same path as getMapLinesByBounds, but it selects lines by ids instead of by bound.
        @GET("map_lines")
        suspend fun getMapLines(@Query("ids") ids: String): MapLinesResponse

        // Both fastest-route searches use this one endpoint. Their options map picks either a
        // target node or a map line.
        @GET("routes/fastest")
        suspend fun searchFastestRoute(@QueryMap options: kotlin.collections.Map<String, String>): RoutesResponse

        // location is "latitude,longitude", built by the wrapper.
        @GET("coordinates/hourly_forecasts")
        suspend fun getCoordinateHourlyForecast(@Query("location") location: String): HourlyForecastsResponse

        @GET("coordinates/daily_forecasts")
        suspend fun getCoordinateDailyForecast(@Query("location") location: String): DailyForecastsResponse

        @GET("model_course_themes")
        suspend fun getModelCourseThemes(@QueryMap options: kotlin.collections.Map<String, String>): ModelCourseThemesResponse

        // The theme id here is an Int, while the other path ids are Long.
        @GET("model_course_themes/{id}/model_courses")
        suspend fun getThemeModelCourses(@Path("id") id: Int, @QueryMap options: kotlin.collections.Map<String, String>): ModelCoursesResponse
    }

    /**
     * Observable versions of some endpoints above, plus three that exist only here: updated_info,
     * landmark_types and municipality. Each Observable sends its request when it is subscribed,
     * not when the method is called.
     */
    interface RxApiService {
        @GET("maps")
        fun getMaps(@QueryMap options: kotlin.collections.Map<String, String>): Observable<MapsResponse>

        /**
         * ids goes out as the caller joined it, and updated_at as a plain number.
         */
        @GET("maps/updated_info")
        fun getUpdatedMapInfo(@Query("ids") ids: String, @Query("updated_at") updatedAt: Long): Observable<UpdatedMapInfoResponse>

        @GET("maps/{id}/layers_meta")
        fun getMapLayersMeta(@Path("id") id: Long): Observable<MapLayersMetaResponse>

        @GET("maps/{id}/model_courses")
        fun getMapModelCourses(@Path("id") id: Long, @QueryMap options: kotlin.collections.Map<String, String>): Observable<ModelCoursesResponse>

        @GET("maps/suggest")
        fun getMapsSuggest(@QueryMap options: kotlin.collections.Map<String, String>): Observable<MapsSuggestResponse>

        @GET("summits/search")
        fun getSummitsSearch(@QueryMap options: kotlin.collections.Map<String, String>): Observable<SummitsResponse>

        @GET("summits/suggest")
        fun getSummitsSuggest(@QueryMap options: kotlin.collections.Map<String, String>): Observable<SummitsSuggestResponse>

        @GET("landmark_types")
        fun getLandmarkTypes(): Observable<LandmarkTypesResponse>

        /**
         * location is "latitude,longitude", built by getCoordinateMunicipalityRx.
         */
        @GET("coordinates/municipality")
        fun getCoordinateMunicipality(@Query("location") location: String): Observable<MunicipalityResponse>
    }

    /** The landmark types as one response, so that a caller can tell whether they changed. */
    val landmarkTypeListRx: Observable<LandmarkTypesResponse>
        get() = rxApi.getLandmarkTypes()

    private fun sorted(sortType: String?, page: Int) = ApiMetaParamBuilder().addPage(page).add("sort", sortType)

    /**
     * The map and summit suggestions use this in both their suspend and Rx forms, so all four send
     * the same keys. Without a location only the keyword is sent; with one, its latitude and
     * longitude are added as well.
     */
    private fun suggestParams(keyword: String, location: Location?) = ApiMetaParamBuilder().addKeyword(keyword).apply {
        location?.let { addLocation(it.latitude, it.longitude) }
    }.build()

    /**
     * Page-numbered rather than cursor-paged: the page and keyword go into a fresh builder.
     */
    suspend fun getMaps(page: Int, keyword: String): MapsResponse =
        api.getMaps(ApiMetaParamBuilder().addPage(page).addKeyword(keyword).build())

    /**
     * ids is sent unchanged, so the caller must join the ids itself; limit and ids are the only
     * parameters.
     */
    fun getMapsRx(limit: Int, ids: String): Observable<MapsResponse> =
        rxApi.getMaps(ApiMetaParamBuilder().addLimit(limit).add("ids", ids).build())

    suspend fun getMapsHot(page: Int): MapsResponse = api.getMapsHot(ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Page, per-page count, keyword, sort and mode are added on every call. The category, bound
     * and point below are added only when they are set.
     */
    suspend fun getMapsSearch(page: Int, perPage: Int, parameter: MapSearchParameter): MapsResponse =
        api.getMapsSearch(
            ApiMetaParamBuilder().addPage(page).addPer(perPage).addKeyword(parameter.keyword).add("sort", parameter.sort)
                .add("mode", parameter.mode).apply {
                    // The null check is on category, but the value sent is categoryId.toString().
                    parameter.category?.let { add("category", parameter.categoryId.toString()) }
                    // A bound is sent when either latitude is non-zero, so a box whose two
                    // latitudes are both exactly 0.0 counts as no bound, even if its longitudes
                    // are set. The builder takes longitude before latitude, with the north-west
                    // corner first.
                    if (parameter.latitudeNw != 0.0 || parameter.latitudeSe != 0.0) {
                        addBound(parameter.longitudeNw, parameter.latitudeNw, parameter.longitudeSe, parameter.latitudeSe)
                    }
                    // The point is sent when either coordinate is non-zero, so (0.0, 0.0) means no
                    // location is sent.
                    if (parameter.latitude != 0.0 || parameter.longitude != 0.0) {
                        addLocation(parameter.latitude, parameter.longitude)
                    }
                }.build()
        )

    /**
     * location defaults to null, so a call that passes only a keyword sends no coordinates.
     */
    suspend fun getMapsSuggest(keyword: String, location: Location? = null): MapsSuggestResponse =
        api.getMapsSuggest(suggestParams(keyword, location))

    fun getMapsSuggestRx(keyword: String, location: Location?): Observable<MapsSuggestResponse> =
        rxApi.getMapsSuggest(suggestParams(keyword, location))

    suspend fun getMapCategories(): CategoriesResponse = api.getMapCategories()

    /**
     * Unwraps the map from its response.
     */
    suspend fun getMap(mapId: Long): Map = api.getMap(mapId).map

    suspend fun getMapLayersMeta(mapId: Long): MapLayersMetaResponse = api.getMapLayersMeta(mapId)

    /**
     * The Rx form of getMapLayersMeta: same path, but nothing is sent until the Observable is
     * subscribed.
     */
    fun getMapLayersMetaRx(mapId: Long): Observable<MapLayersMetaResponse> = rxApi.getMapLayersMeta(mapId)

    fun getUpdatedMapInfoRx(ids: String, updatedAt: Long): Observable<UpdatedMapInfoResponse> =
        rxApi.getUpdatedMapInfo(ids, updatedAt)

    /** A map's activities, page by page from the [next] cursor (its callers pass the cursor and a count). */
    suspend fun getMapActivities(mapId: Long, next: String?, limit: Int): ActivitiesResponse =
        api.getMapActivities(mapId, pagingParams(next, limit).build())

    /** A map's model courses, page by page from the [next] cursor (its callers pass the cursor and a count). */
    suspend fun getMapModelCourses(mapId: Long, next: String?, limit: Int, all: Boolean): ModelCoursesResponse =
        api.getMapModelCourses(mapId, pagingParams(next, limit).addOrReplace("all", all.toString()).build())

    /**
     * Unlike the suspend getMapModelCourses, this is not cursor-paged. It builds sort, limit and
     * all on a fresh builder, and sortType is passed to add even when it is null.
     */
    fun getMapModelCoursesRx(mapId: Long, sortType: String?, limit: Int, all: Boolean): Observable<ModelCoursesResponse> =
        rxApi.getMapModelCourses(mapId, ApiMetaParamBuilder().add("sort", sortType).addLimit(limit).add("all", all.toString()).build())

    /**
     * The id goes into the model_courses path, so despite its name, mapId is used as a model
     * course id.
     */
    suspend fun getModelCourseImages(mapId: Long, all: Boolean): ModelCourseImagesResponse = api.getModelCourseImages(mapId, all)

    /**
     * As above, mapId fills model_courses/{id}.
     */
    suspend fun getModelCourseTracks(mapId: Long): ModelCourseTracksResponse = api.getModelCourseTracks(mapId)

    suspend fun getMapSponsor(mapId: Long): MapSponsorResponse = api.getMapSponsor(mapId)

    /**
     * Only a limit is sent; this list is not cursor-paged.
     */
    suspend fun getMapSponsorJournals(mapId: Long, limit: Int): MapSponsorJournalsResponse =
        api.getMapSponsorJournals(mapId, ApiMetaParamBuilder().addLimit(limit).build())

    suspend fun getMapDownloadInfo(mapId: Long): DownloadInfoResponse = api.getMapDownloadInfo(mapId)

    /**
     * Returns the bare Response, so the caller reads the status code itself.
     */
    suspend fun getMapDownloadedPurchasePrecheck(mapId: Long) = api.getMapDownloadedPurchasePrecheck(mapId)

    /**
     * Also returns the bare Response for the caller to check.
     */
    suspend fun postMapDownload(mapId: Long) = api.postMapDownload(mapId)

    suspend fun postMapPurchase(purchaseToken: String): MapDownloadPurchaseResponse = api.postMapPurchase(purchaseToken)

    suspend fun getMapSaveLimitInfo(): MapSaveLimitInfoResponse = api.getMapSaveLimitInfo()

    /**
     * Page-numbered, using the builder's shortcut that takes only a page.
     */
    suspend fun getMyLatestMapDownloads(page: Int): MapDownloadsResponse =
        api.getMyLatestMapDownloads(ApiMetaParamBuilder.buildOnlyPage(page))

    /** The model courses found by [keyword], page by page from the [next] cursor (its caller passes the cursor and a count). */
    suspend fun getModelCourses(keyword: String, next: String?, limit: Int): ModelCoursesResponse =
        api.getModelCourses(pagingParams(next, limit).addOrReplace("keyword", keyword).build())

    /**
     * Unwraps the model course from its response.
     */
    suspend fun getModelCourse(id: Long): ModelCourse = api.getModelCourse(id).modelCourse

    /**
     * Returns only the activities list, unlike getMapActivities and getSummitActivities, which
     * return the whole response.
     */
    suspend fun getModelCourseActivities(modelCourseId: Long, next: String?, limit: Int): List<Activity> =
        api.getModelCourseActivities(modelCourseId, pagingParams(next, limit).build()).activities

    /** The recommended model courses, [limit] of them (its callers pass a count). */
    suspend fun getModelCourseRecommended(limit: Int): ModelCourseRecommendedResponse = api.getModelCourseRecommended(limit)

    /**
     * Unwraps the landmark from its response.
     */
    suspend fun getLandmark(id: Long): Landmark = api.getLandmark(id).landmark

    /**
     * Cursor-paged like the others, but it returns only the activities list.
     */
    suspend fun getLandmarkActivities(landmarkId: Long, next: String?, limit: Int): List<Activity> =
        api.getLandmarkActivities(landmarkId, pagingParams(next, limit).build()).activities

    /**
     * Not cursor-paged: a limit and the all flag are sent, and only the images are returned.
     */
    suspend fun getLandmarkImages(landmarkId: Long, limit: Int, all: Boolean): List<Image> =
        api.getLandmarkImages(landmarkId, ApiMetaParamBuilder().addLimit(limit).add("all", all.toString()).build()).images

    /**
     * The argument fills summits/{id}, so despite its name, landmarkId is used as a summit id.
     */
    suspend fun getSummit(landmarkId: Long): SummitResponse = api.getSummit(landmarkId)

    /**
     * Same response type as getSummit, but from the my/summits path.
     */
    suspend fun getMySummit(id: Long): SummitResponse = api.getMySummit(id)

    /**
     * Cursor-paged, and it returns the whole response.
     */
    suspend fun getSummitActivities(landmarkId: Long, next: String?, limit: Int): ActivitiesResponse =
        api.getSummitActivities(landmarkId, pagingParams(next, limit).build())

    /**
     * The suspend and Rx summit searches both use this, so they send the same keys. page and limit
     * are added only when they are non-null. course_id and prefecture_ids go to add even when they
     * are null.
     */
    private fun summitSearchParams(
        keyword: String?, page: Int?, courseId: Long?, location: Location?, limit: Int?, prefectureIds: List<Long>?
    ) = ApiMetaParamBuilder().addKeyword(keyword).apply {
        page?.let { addPage(it) }
        limit?.let { addLimit(it) }
        // courseId 7 is sent as "7".
        add("course_id", courseId?.toString())
        location?.let { addLocation(it.latitude, it.longitude) }
        // prefectureIds [13, 14] is sent as "13,14".
        add("prefecture_ids", prefectureIds?.joinToString(","))
    }.build()

    /**
     * Takes limit first, unlike the Rx search, but passes each argument to the matching parameter
     * of summitSearchParams.
     */
    suspend fun getSummitsSearch(
        limit: Int?, keyword: String?, courseId: Long?, location: Location?, page: Int?, prefectureIds: List<Long>?
    ): SummitsResponse = api.getSummitsSearch(summitSearchParams(keyword, page, courseId, location, limit, prefectureIds))

    /**
     * The location is always sent, and label goes to add even when it is null. radiusKm is sent as
     * the radius parameter, so 5 becomes "5".
     */
    fun getSummitsNearbyRx(label: Long?, location: Location, radiusKm: Int): Observable<SummitsResponse> =
        rxApi.getSummitsSearch(
            ApiMetaParamBuilder().addLocation(location.latitude, location.longitude)
                .add("label", label?.toString()).add("radius", radiusKm.toString()).build()
        )

    /**
     * Same parameters as summitSearchParams, in the same order, and returns an Observable.
     */
    fun getSummitsSearchRx(
        keyword: String?, page: Int?, courseId: Long?, location: Location?, limit: Int?, prefectureIds: List<Long>?
    ): Observable<SummitsResponse> = rxApi.getSummitsSearch(summitSearchParams(keyword, page, courseId, location, limit, prefectureIds))

    /**
     * Uses suggestParams, so it sends the same keyword and optional point as the map suggestions.
     */
    suspend fun getSummitsSuggest(keyword: String, location: Location?): SummitsSuggestResponse =
        api.getSummitsSuggest(suggestParams(keyword, location))

    fun getSummitsSuggestRx(keyword: String, location: Location?): Observable<SummitsSuggestResponse> =
        rxApi.getSummitsSuggest(suggestParams(keyword, location))

    /**
     * The keyword is the only parameter.
     */
    suspend fun getPrefecturesSuggest(keyword: String): PrefecturesSuggestResponse = api.getPrefecturesSuggest(keyword)

    /** The bounds are north-west longitude, latitude, then south-east longitude, latitude. */
    suspend fun getRouteNodesByBounds(bounds: DoubleArray): RouteNodesResponse =
        api.getRouteNodesByBounds(bounds.joinToString(","))

    /**
     * Same bound format as getRouteNodesByBounds: [139.5, 35.8, 139.9, 35.5] is sent as
     * "139.5,35.8,139.9,35.5".
     */
    suspend fun getMapLinesByBounds(bounds: DoubleArray): MapLinesResponse = api.getMapLinesByBounds(bounds.joinToString(","))

    /**
     * Ids [1, 2, 3] are sent as "1,2,3", and only the map lines are returned.
     */
    suspend fun getMapLines(ids: LongArray): List<MapLine> = api.getMapLines(ids.joinToString(",")).mapLines

    /** The fastest route from a route node along one map line, within the bounds. */
    suspend fun searchFastestRouteByMapLine(sourceRouteNodeId: Long, mapLineId: Long, bounds: DoubleArray): List<RoutePath> =
        api.searchFastestRoute(
            mapOf("source" to "$sourceRouteNodeId", "map_line_id" to "$mapLineId", "bound" to bounds.joinToString(","))
        ).route.routePaths

    /** The fastest route between two route nodes, within the bounds. */
    suspend fun searchFastestRoute(sourceRouteNodeId: Long, targetRouteNodeId: Long, bounds: DoubleArray): List<RoutePath> =
        api.searchFastestRoute(
            mapOf("source" to "$sourceRouteNodeId", "target" to "$targetRouteNodeId", "bound" to bounds.joinToString(","))
        ).route.routePaths

    /**
     * Latitude comes first here, unlike the bounds, which start with longitude.
     */
    fun getCoordinateMunicipalityRx(location: Location): Observable<MunicipalityResponse> =
        rxApi.getCoordinateMunicipality("${location.latitude},${location.longitude}")

    /**
     * 35.6 and 139.7 are sent as "35.6,139.7", and only the inner hourly forecasts object is
     * returned.
     */
    suspend fun getCoordinateHourlyForecast(lat: Double, lng: Double): HourlyForecastsResponse.HourlyForecasts =
        api.getCoordinateHourlyForecast("$lat,$lng").hourlyForecasts

    /**
     * Same location format as the hourly forecast; only the daily forecasts object is returned.
     */
    suspend fun getCoordinateDailyForecast(lat: Double, lng: Double): DailyForecastsResponse.DailyForecasts =
        api.getCoordinateDailyForecast("$lat,$lng").dailyForecasts

    /**
     * Only a limit is sent.
     */
    suspend fun getModelCourseThemes(limit: Int): ModelCourseThemesResponse =
        api.getModelCourseThemes(ApiMetaParamBuilder().addLimit(limit).build())

    /** A theme's model courses, page by page from the [next] cursor. */
    suspend fun getThemeModelCourses(themeId: Int, sortType: String?, next: String?, limit: Int): ModelCoursesResponse =
        api.getThemeModelCourses(themeId, pagingParams(next, limit).apply { sortType?.let { addOrReplace("sort", it) } }.build())

    /** The model courses in the prefectures, page by page from the [next] cursor. */
    suspend fun getPrefectureModelCourses(all: Boolean, prefectureIds: List<Int>, next: String?, limit: Int): ModelCoursesResponse =
        api.getModelCourses(
            pagingParams(next, limit).addOrReplace("prefecture_ids", prefectureIds.joinToString(",")).addOrReplace("all", all.toString()).build()
        )

    /**
     * Seeds the builder with the next cursor and adds the limit, then returns it without building.
     * Callers add their own keys with addOrReplace and call build() themselves.
     */
    private fun pagingParams(next: String?, limit: Int) = ApiPagingParamBuilder(next).addLimit(limit)
}
