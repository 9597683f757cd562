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

    @Test
    fun aTappedPushOpensWhatItsNotificationLinksTo() {
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi"}}""")
        server.put("/v3/my/notifications/31", """{"notification": {"id": 31, "title": "Aoi followed you", "app_launch_url": "trailapp://user_open?id=7", "clicked": false}}""")
        server.put("/v3/my/notifications/32", """{"notification": {"id": 32, "title": "A new badge", "clicked": false}}""")
        NotificationHelper.showPushNotification(app, mapOf("message" to "Aoi followed you", "notificationId" to "31"))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        Robolectric.buildActivity(HomeActivity::class.java, tapped).use { controller ->
            controller.setup()
            var opened: android.content.Intent? = null
            awaitMain { opened = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == UserDetailActivity::class.java.name } ?: opened; opened != null }

            assertEquals("Aoi", (opened!!.getSerializableExtra("user") as User).name)
            assertTrue(server.get("/v3/my/notifications/31").contains("\"clicked\":true"))
        }
    }
}
