package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.Comment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
        val activities = ActivityRepository(server.retrofit(rx = true), server.retrofit(rx = false))

        val comments = activities.getActivityComments(5L, 0).comments
        assertEquals(listOf(posted.id to "Nice ridge"), comments.map { it.id to it.body })
        assertEquals(false, activities.getActivityComments(5L, 0).hasMore())
    }
}
