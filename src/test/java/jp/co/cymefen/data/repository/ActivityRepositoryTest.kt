/*
 * Runs ActivityRepository and ActivityCommentRepository against the server that ApiServerRule
 * starts for each test, using its RxJava and coroutine Retrofit clients. The second test sends an
 * image update whose best image is not among its images and expects the activity returned to have
 * no best image.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ActivityImagesPut
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Comments on an activity: one posted through the comment repository is listed with the
 * activity's comments.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun postedCommentIsListedWithTheActivitysComments() = runBlocking {
        val posted = ActivityCommentRepository(server.retrofit(rx = true)).postComment(5L, Comment(body = "Nice ridge"))
        // The repository takes both clients, the RxJava one first.
        val activities = ActivityRepository(server.retrofit(rx = true), server.retrofit(rx = false))

        val comments = activities.getActivityComments(5L, 0).comments
        assertEquals(listOf(posted.id to "Nice ridge"), comments.map { it.id to it.body })
        // The one comment posted is all the activity has, so the page reports no more to load.
        assertEquals(false, activities.getActivityComments(5L, 0).hasMore())
    }

    @Test
    fun aBestImageNoLongerAmongTheImagesIsClearedOnTheServer() = runBlocking {
        server.put("/v3/activities/5", """{"activity": {"id": 5, "best_image": {"id": 3}, "images": [{"id": 3}]}}""")
        val put = ActivityImagesPut(Activity(id = 5L, bestImage = Image(id = 3L), images = arrayListOf()))
        // The images list is empty, so image 3 is not among them. This call is expected to clear
        // bestImage in the request, against the best_image the server stored.
        put.removeBestImageIfNonExistOrPrivate()

        val activity = ActivityRepository(server.retrofit(rx = true), server.retrofit(rx = false)).putActivity(5L, put)

        assertNull(activity.bestImage)
    }
}
