/*
 * Tests NotificationUrlRouter with every repository built on the test server's Rx and plain
 * Retrofit clients, so the router's fetches are answered by data put on the server. A Robolectric
 * host activity launches the routed screen, and the test reads the started intent back from its
 * shadow to check the target class and its extras. The cases cover an app-scheme badge link, a
 * clicked notification that opens an activity's comment, and a web search link with a
 * percent-encoded keyword. An unknown host returns false, and an activity the server lacks
 * surfaces as ApiException.
 */
package jp.co.cymefen.domain.usecase

import android.app.Activity
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MessageRepository
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.view.activity.BadgeShareActivity
import jp.co.cymefen.view.activity.CrossSearchActivity
import jp.co.cymefen.view.activity.ReactionCommentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A notification's link routed to the intent of its screen, with what the screen reads. */
@RunWith(RobolectricTestRunner::class)
class NotificationUrlRouterTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Builds a fresh router, with all repositories sharing the two Retrofit clients and the
     * application's preferences.
     */
    private fun router(): NotificationUrlRouter {
        val rx = server.retrofit(rx = true)
        val api = server.retrofit(rx = false)
        return NotificationUrlRouter(
            ActivityRepository(rx, api), JournalRepository(api), NotificationRepository(rx, api), UserRepository(rx, api),
            BadgeRepository(api), PlanRepository(rx, api), MapRepository(rx, api), MessageRepository(rx), DomoRepository(rx, api),
            PreferenceRepository(RuntimeEnvironment.getApplication())
        )
    }

    @Test
    fun aBadgeLinkOpensTheFetchedBadgeOnItsShareScreen() {
        // The badge that the link's id=7 points at.
        server.put("/v3/badges/7", """{"badge": {"id": 7, "name": "Summit", "received_at": "1700000000"}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        // true means the link was routed and a screen was started.
        assertTrue(runBlocking { router().handleNotificationUrl(host, "trailapp://badge_open?id=7") })

        // nextStartedActivity takes the intent off the shadow's queue, so each started screen is
        // read once.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BadgeShareActivity::class.java.name, intent.component!!.className)
        assertEquals("Summit", (intent.getSerializableExtra("badge") as Badge).name)
        // The type extra tells the share screen that the badge was acquired.
        assertEquals(BadgeShareActivity.Type.Acquired, intent.getSerializableExtra("type"))
        // An unknown host is not routed.
        assertFalse(runBlocking { router().handleNotificationUrl(host, "trailapp://no_such_screen") })
    }

    @Test
    fun aClickedNotificationOpensItsActivitysCommentAndAnActivityNotHeldFails() {
        server.put("/v3/activities/5", """{"activity": {"id": 5, "title": "Yari"}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only the id, the URL and two fixed values are set; the other fields are null.
        fun clicked(url: String) = Notification(1L, null, null, url, true, 0L, null, null, null)

        // The query gives activity 5 and comment 9. With the #comment fragment, the click opens
        // the comment screen.
        assertTrue(runBlocking { router().handleNotificationClick(host, clicked("trailapp://activity_open?id=5&commentid=9#comment")) })
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ReactionCommentActivity::class.java.name, intent.component!!.className)
        assertEquals(5L, intent.getLongExtra("activity_id", 0L))
        assertEquals(9L, intent.getLongExtra("comment_id", 0L))
        // The activity is read from the server first: one it does not hold fails as the program's error.
        assertThrows(ApiException::class.java) {
            // Activity 6 was never put on the server.
            runBlocking { router().handleNotificationClick(host, clicked("trailapp://activity_open?id=6#comment")) }
        }
    }

    @Test
    fun aWebSearchLinkSearchesForItsWholeKeyword() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        // %20 and %26 decode to a space and an ampersand. The keyword must survive whole, not stop
        // at the ampersand.
        assertTrue(runBlocking { router().handleNotificationUrl(host, "https://trailapp.example/search/moments?keyword=Yari%20%26%20Hotaka") })

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CrossSearchActivity::class.java.name, intent.component!!.className)
        assertEquals("Yari & Hotaka", intent.getStringExtra("keyword"))
    }
}
