package app.di

import app.cymefen.core.NotificationType
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.domain.entity.SafeWatchLocation
import jp.co.cymefen.data.repository.ApiServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The repository modules that hand their repository one client: each repository they build answers
 * from the server through the API's coroutine client, which AppComponent hands them (safe watch
 * posts through the RxJava one that it hands too).
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryModulesTest {
    @get:Rule
    val server = ApiServerRule()

    private val graph = RepositoryGraph()

    @Test
    fun repositoriesBuiltByTheModulesReadTheServer() = runBlocking {
        val client = server.retrofit(rx = false)
        server.put("/v3/my/point_account", """{"point_account": {"available_amount": 1200}}""")
        server.put("/v3/mountains/7", """{"mountain": {"id": 7, "name": "Yari"}}""")
        server.put("/v3/campaigns/3", """{"id": 3, "title": "Autumn"}""")
        server.put("/v3/my/notifications/5", """{"id": 5, "type": "notice"}""")
        server.put("/v3/plans/4", """{"plan": {"id": 4, "title": "Kita-dake"}}""")

        assertEquals("Kita-dake", PlanRepositoryModule.providePlanRepository(graph, client).getPlan(4L).title)
        assertEquals(1200, DomoRepositoryModule.provideDomoRepository(graph, client).getMyPointAccount().availableAmount)
        assertEquals("Yari", MountainRepositoryModule.provideMountainRepository(graph, client).getMountain(7L).name)
        assertEquals("Autumn", CampaignRepositoryModule.provideCampaignRepository(graph, client).getCampaigns(1).campaigns.single().title)
        assertEquals(1, NotificationRepositoryModule.provideNotificationRepository(graph, client)
            .getNotifications(NotificationType.NOTICE, null).notifications.size)

        // Safe watch posts its locations through the RxJava client that its module hands.
        val location = SafeWatchLocation(userId = 1L, timestamp = 100L, type = "my", senderId = 1L, latitude = 35.0, longitude = 138.0)
        SafeWatchRepositoryModule.provideSafeWatchRepository(graph, RuntimeEnvironment.getApplication(), server.retrofit(rx = true), client)
            .postSafeWatchLocationsRx(listOf(location)).subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(server.get("/v3/my/safe_watch_locations").contains("\"latitude\":35.0"))
    }
}
