/*
 * Checks what home does with a tapped push. A push is shown through the notification helper, and
 * the content intent of its only notification is taken. Home is then started on that intent, and
 * the test waits until home starts a screen of the expected class. Each test stubs the user,
 * conversation and notification endpoints that home reads, then checks the screen it opened and,
 * for the first case, the click reported back to the server.
 */
package jp.co.cymefen.view.activity

import android.app.NotificationManager
import android.content.Context
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push tapped: home reports the click and opens what its notification links to. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTapTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /** The push of notification [id] shown, then tapped: the screen that home opens, of [type]. */
    private fun tapped(id: Long, type: Class<*>): android.content.Intent {
        // The id goes in as a string in the push's data map, as a push payload carries it.
        NotificationHelper.showPushNotification(app, mapOf("message" to "Aoi", "notificationId" to "$id"))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The test expects exactly one notification; single() fails if an earlier one is still
        // posted.
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        var opened: android.content.Intent? = null
        // use() closes the home controller after the wait, so home does not outlive the helper.
        Robolectric.buildActivity(HomeActivity::class.java, tapped).use { controller ->
            controller.setup()
            // Each poll takes the next started activity off the queue. A match is kept through ?:
            // opened, so a later empty poll cannot clear it, and the wait ends once a screen of
            // the given type has been seen.
            awaitMain { opened = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name } ?: opened; opened != null }
        }
        return opened!!
    }

    @Test
    fun aTappedPushOpensWhatItsNotificationLinksTo() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        server.put("/v3/my/notifications/31", """{"notification": {"id": 31, "title": "Aoi followed you", "app_launch_url": "trailapp://user_open?id=7", "clicked": false}}""")
        server.put("/v3/my/notifications/32", """{"notification": {"id": 32, "title": "A new badge", "clicked": false}}""")

        // Notification 31 links to user_open?id=7, so the opened screen carries the user stubbed
        // at /v3/users/7, named Aoi.
        assertEquals("Aoi", (tapped(31, UserDetailActivity::class.java).getSerializableExtra("user") as User).name)
        // Home reports the tap: the body recorded for notification 31 must have clicked set to
        // true.
        assertTrue(server.get("/v3/my/notifications/31").contains("\"clicked\":true"))
    }

    @Test
    fun aTappedMessagePushOpensTheConversationWithItsSender() {
        server.put("/v3/my/conversations/40", """{"conversation": {"id": 40, "user": {"id": 7, "name": "Aoi"}, "to_user": {"id": 5, "name": "Kaito"}}}""")
        server.put("/v3/my/notifications/33", """{"notification": {"id": 33, "title": "Aoi sent you a message", "app_launch_url": "trailapp://message_open?id=7", "clicked": false}}""")

        // The conversation screen is started on the intent that home built from message_open?id=7.
        // Its title comes from conversation 40, whose user is Aoi.
        val conversation = Robolectric.buildActivity(MessageDetailActivity::class.java, tapped(33, MessageDetailActivity::class.java)).setup().get()
        assertEquals("Aoi", conversation.title.toString())
    }
}
