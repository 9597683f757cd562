/*
 * Reads mountains and their related lists from the server with suspend calls on the plain Retrofit
 * client. Two paging schemes are used. The calls taking a next string, and getMountains and the
 * search with their name, hand it to ApiPagingParamBuilder, sometimes with a limit.
 * getMapMountains instead hands a page number to ApiMetaParamBuilder. Single-mountain reads unwrap
 * the entity from its envelope, while weather and the list reads return the whole response.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.entity.response.MountainAreaResponse
import jp.co.cymefen.domain.entity.response.MountainResponse
import jp.co.cymefen.domain.entity.response.MountainWeatherResponse
import jp.co.cymefen.domain.entity.response.MountainsResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Mountains: one mountain with its area, weather, activities and model courses, and the lists of
 * mountains by map, prefecture, tag or name.
 */
class MountainRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * Only the suspend interface is created, and every method below goes through it.
     */
    private val api = retrofit.create(ApiService::class.java)

    /**
     * Each list endpoint takes its whole query as one map, so the builders decide which parameters
     * are sent.
     */
    interface ApiService {
        @GET("mountains")
        suspend fun getMountains(@QueryMap options: Map<String, String>): MountainsResponse

        @GET("mountains/search")
        suspend fun getMountainsSearch(@QueryMap options: Map<String, String>): MountainsResponse

        @GET("mountains/{id}")
        suspend fun getMountain(@Path("id") id: Long): MountainResponse

        @GET("mountains/{id}/area")
        suspend fun getMountainArea(@Path("id") id: Long): MountainAreaResponse

        @GET("mountains/{id}/weather")
        suspend fun getMountainWeather(@Path("id") id: Long): MountainWeatherResponse

        // The query map here carries the cursor and the limit built by getMountainActivities, just
        // as model courses do.
        @GET("mountains/{id}/activities")
        suspend fun getMountainActivities(@Path("id") id: Long, @QueryMap options: Map<String, String>): ActivitiesResponse

        @GET("mountains/{id}/model_courses")
        suspend fun getMountainModelCourses(@Path("id") id: Long, @QueryMap options: Map<String, String>): ModelCoursesResponse

        @GET("maps/{id}/mountains")
        suspend fun getMapMountains(@Path("id") id: Long, @QueryMap options: Map<String, String>): MountainsResponse

        @GET("prefectures/{id}/mountains")
        suspend fun getPrefecturesMountains(@Path("id") id: Long, @QueryMap options: Map<String, String>): MountainsResponse

        @GET("tags/{id}/mountains")
        suspend fun getTagsMountains(@Path("id") id: Long, @QueryMap options: Map<String, String>): MountainsResponse
    }

    private fun sorted(sort: String?, page: Int) = ApiMetaParamBuilder().addPage(page).add("sort", sort).build()

    /**
     * name is handed to ApiPagingParamBuilder in the place where the other list calls pass their
     * next cursor.
     */
    suspend fun getMountains(name: String?): MountainsResponse = api.getMountains(ApiPagingParamBuilder(name).build())

    /**
     * The keyword entry is set with addOrReplace on the map built from name, so the search and the
     * plain list share that base.
     */
    suspend fun getMountainsSearch(keyword: String, name: String?): MountainsResponse =
        api.getMountainsSearch(ApiPagingParamBuilder(name).addOrReplace("keyword", keyword).build())

    suspend fun getMountain(mountainId: Long): Mountain = api.getMountain(mountainId).mountain

    suspend fun getMountainArea(id: Long): MountainArea = api.getMountainArea(id).mountainArea

    /**
     * Returns the whole weather response; no entity is unwrapped here.
     */
    suspend fun getMountainWeather(mountainId: Long): MountainWeatherResponse = api.getMountainWeather(mountainId)

    /** A mountain's activities, page by page from the [next] cursor (its callers pass the cursor and a count). */
    suspend fun getMountainActivities(mountainId: Long, next: String?, limit: Int): ActivitiesResponse =
        api.getMountainActivities(mountainId, ApiPagingParamBuilder(next).addLimit(limit).build())

    /** A mountain's model courses, page by page from the [next] cursor (its callers pass the cursor and a count). */
    suspend fun getMountainModelCourses(mountainId: Long, next: String?, limit: Int): ModelCoursesResponse =
        api.getMountainModelCourses(mountainId, ApiPagingParamBuilder(next).addLimit(limit).build())

    /**
     * Pages by number, unlike the prefecture and tag lists below, which page by cursor.
     */
    suspend fun getMapMountains(mapId: Long, page: Int): MountainsResponse =
        api.getMapMountains(mapId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * This method adds no limit to the cursor map, and neither does the tag list below.
     */
    suspend fun getPrefecturesMountains(prefectureId: Long, next: String?): MountainsResponse =
        api.getPrefecturesMountains(prefectureId, ApiPagingParamBuilder(next).build())

    suspend fun getTagsMountains(tagId: Long, next: String?): MountainsResponse =
        api.getTagsMountains(tagId, ApiPagingParamBuilder(next).build())
}
