/*
 * Wraps the bookmark endpoints as suspend calls on one Retrofit client. A bookmark is looked up
 * and created by resource type and resource id, but deleted by its own bookmark id. Deleting
 * therefore needs the bookmark's id rather than the resource it marks. The three list readers page
 * by cursor through ApiPagingParamBuilder and return the whole envelope, leaving its paging fields
 * to the caller.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.BookmarkPost
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.BookmarkResponse
import jp.co.cymefen.domain.entity.response.BookmarksResponse
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.entity.response.MountainsResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The user's bookmarks of activities, model courses and mountains.
 */
class BookmarkRepository(retrofit: Retrofit) {

    /**
     * Backs every method below.
     */
    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        // Both values go out as query parameters, resource_type and resource_id.
        @GET("my/bookmarks")
        suspend fun getMyBookmarks(@Query("resource_type") resourceType: String, @Query("resource_id") resourceId: Long): BookmarksResponse

        // The body nests a Bookmark inside BookmarkPost.
        @POST("my/bookmarks")
        suspend fun postMyBookmark(@Body body: BookmarkPost): BookmarkResponse

        // The Response carries only the status.
        @DELETE("my/bookmarks/{id}")
        suspend fun deleteMyBookmark(@Path("id") id: Long): Response<Unit>

        @GET("my/bookmarks/activities")
        suspend fun getMyBookmarkActivities(@QueryMap options: Map<String, String>): ActivitiesResponse

        @GET("my/bookmarks/model_courses")
        suspend fun getMyBookmarkModelCourses(@QueryMap options: Map<String, String>): ModelCoursesResponse

        @GET("my/bookmarks/mountains")
        suspend fun getMyBookmarkMountains(@QueryMap options: Map<String, String>): MountainsResponse
    }

    suspend fun getMyBookmarks(resourceType: String, resourceId: Long): BookmarksResponse =
        api.getMyBookmarks(resourceType, resourceId)

    /**
     * Nests the type and id as BookmarkPost(Bookmark(type, id)) and answers with the created
     * bookmark's envelope.
     */
    suspend fun postMyBookmark(resourceType: String, resourceId: Long): BookmarkResponse =
        api.postMyBookmark(BookmarkPost(BookmarkPost.Bookmark(resourceType, resourceId)))

    /**
     * Takes the bookmark's own id, not the bookmarked resource's id.
     */
    suspend fun deleteMyBookmark(bookmarkId: Long) = api.deleteMyBookmark(bookmarkId)

    /**
     * next passes unchanged to ApiPagingParamBuilder; the same holds for the model-course and
     * mountain lists below.
     */
    suspend fun getMyBookmarkActivities(next: String?): ActivitiesResponse =
        api.getMyBookmarkActivities(ApiPagingParamBuilder(next).build())

    suspend fun getMyBookmarkModelCourses(next: String?): ModelCoursesResponse =
        api.getMyBookmarkModelCourses(ApiPagingParamBuilder(next).build())

    suspend fun getMyBookmarkMountains(next: String?): MountainsResponse =
        api.getMyBookmarkMountains(ApiPagingParamBuilder(next).build())
}
