/*
 * Each test builds a repository whose interceptor records the request body and answers 200 with a
 * fixed JSON text, so the call never leaves the process. The first test reads a full landmark
 * answer, checking nulls, unknown enum values, fragments and dates, then checks what was sent. The
 * second feeds a null landmark and expects the call to fail. The requests list is shared between
 * the interceptor and the assertions.
 */
package jp.co.cymefen.entity.repository

import java.time.LocalDateTime
import jp.co.cymefen.apollo.type.UserMarkIcon
import jp.co.cymefen.apollo.type.VisibilityState
import jp.co.cymefen.entity.provider.ApolloClientProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The landmark detail job: the repository sends GetLandmarkDetailQuery through the client that
 * ApolloClientProvider builds, and the generated adapters read the GraphQL answer. The server is
 * an OkHttp interceptor on this machine that answers with the given JSON.
 */
class CheckpointDetailRepositoryTest {
    /**
     * JUnit builds a new instance for each test, so the list starts empty and holds only that
     * test's requests.
     */
    private val requests = mutableListOf<String>()

    private fun repository(answer: String): CheckpointDetailRepository {
        // The request must carry a body; it is copied out as text before the answer is built.
        val server = Interceptor { chain ->
            val body = Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            requests += body
            // Every request gets the same answer, whatever it asks for.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(answer.toResponseBody("application/json".toMediaType()))
                .build()
        }
        // Added as an application interceptor that never calls proceed, so no connection is made.
        val okHttp = OkHttpClient.Builder().addInterceptor(server).build()
        return CheckpointDetailRepository(ApolloClientProvider.provide(okHttp))
    }

    /**
     * Shared by the activity and the field memo. Its markIcon is a value the generated enum does
     * not list.
     */
    private val author = """{"__typename": "Author", "databaseId": 7, "nickname": "yama",
        "icon": {"imageUrl": "https://img/7.png"}, "markIcon": "SOMETHING_NEW"}"""

    /**
     * Carries a null description, a null entry in the activity list and a null takenAt, so
     * nullable fields are exercised.
     */
    private val landmark = """{"data": {"landmark": {
        "__typename": "Landmark", "altitude": 3776.2, "coord": {"latitude": 35.36, "longitude": 138.73},
        "databaseId": 12, "name": "Fuji", "description": null, "isRestrictedArea": false,
        "prefectures": [{"name": "Shizuoka", "id": "22"}], "type": {"databaseId": 3},
        "passingActivities": {"activities": [{"title": "Climb", "finishedAt": "2024-07-01T15:00:00+09:00",
            "startedAt": "2024-07-01T05:30:00+09:00", "author": $author, "coverImage": null,
            "databaseId": 99, "map": {"name": "Fuji map", "prefectures": [{"id": "22", "name": "Shizuoka"}]},
            "imageCount": 4, "visibility": "LIMITED", "isRestrictedAreaPassedThrough": true}, null]},
        "surroundingFieldMemos": {"fieldMemos": [{"author": $author,
            "category": {"mainCategory": "trail", "subCategory": "snow"}, "databaseId": 5,
            "description": "icy", "postedAt": "2024-06-30T08:00:00Z", "image": {"imageUrl": "https://img/m.png"}}]},
        "userTakenImages": {"images": [{"databaseId": 40, "baseUrl": "https://img/b", "takenAt": null,
            "imageUrl": "https://img/40.png", "activity": {"databaseId": 99}, "caption": "top"}]}
    }}}"""

    @Test
    fun readsTheLandmarkDetailAnswerWithItsFragments() = runBlocking {
        // 12 and 3 are the landmark's databaseId and the scale; both are checked in the request
        // below.
        val detail = repository(landmark).getCheckpointDetail(12L, 3)

        assertEquals("Fuji", detail.name)
        assertNull(detail.description)
        assertEquals(138.73, detail.coord.longitude, 0.0)
        assertEquals(3L, detail.type.databaseId)
        val activities = detail.passingActivities.passingActivities.activities!!
        // A null entry in the list stays in place as null rather than being dropped.
        assertNull(activities[1])
        val climb = activities[0]!!
        // The offset is dropped and the wall-clock time is kept.
        assertEquals(LocalDateTime.of(2024, 7, 1, 5, 30), climb.startedAt)
        assertEquals(VisibilityState.LIMITED, climb.visibility)
        // The author is read twice from one object: __typename first, then the Author fragment.
        assertEquals("Author", climb.author.__typename)
        assertEquals("yama", climb.author.author.nickname)
        // An icon value the enum does not know reads as UNKNOWN__ instead of failing.
        assertEquals(UserMarkIcon.UNKNOWN__, climb.author.author.markIcon)
        val memo = detail.surroundingFieldMemos.surroundingFieldMemos.fieldMemos!!.single()!!
        assertEquals("snow", memo.category.subCategory)
        // The memo's author comes from the same JSON as the climb's author, so it has the same
        // icon.
        assertEquals("https://img/7.png", memo.author.author.icon!!.imageUrl)
        val image = detail.userTakenImages.userTakenImages.images!!.single()!!
        assertNull(image.takenAt)
        // The image's activity id matches the climb, 99.
        assertEquals(99L, image.activity.databaseId)

        // Automatic persisted queries: the hash and both variables go out, not the document.
        val sent = requests.single()
        // The sent body is printed if the check fails.
        assertTrue(sent, sent.contains("\"databaseId\":12") && sent.contains("\"scale\":3"))
        assertTrue(sent, sent.contains("cfa8fb8c1696b8892ff2ec279790da8216c8efd83355e4926aa22a827f9a5a24"))
    }

    /**
     * Declared Unit because runBlocking would otherwise return the call's result and JUnit needs a
     * void test method.
     */
    @Test(expected = NullPointerException::class)
    fun aLandmarkThatIsNotFoundFails(): Unit = runBlocking {
        // A null landmark makes the call throw NullPointerException instead of returning a detail.
        repository("""{"data": {"landmark": null}}""").getCheckpointDetail(1L, 2)
    }
}
