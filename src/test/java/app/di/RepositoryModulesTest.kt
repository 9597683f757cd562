package app.di

import app.cymefen.core.NotificationType
import jp.co.cymefen.data.repository.ApiServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The repository modules that hand their repository one client: each repository they build answers
 * from the server through the API's coroutine client, which AppComponent hands them.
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
        server.put("/v3/my/notifications/5", """{"id": 5}""")
        server.put("/v3/plans/4", """{"plan": {"id": 4, "title": "Kita-dake"}}""")

        assertEquals("Kita-dake", PlanRepositoryModule.providePlanRepository(graph, client).getPlan(4L).title)
        assertEquals(1200, DomoRepositoryModule.provideDomoRepository(graph, client).getMyPointAccount().availableAmount)
        assertEquals("Yari", MountainRepositoryModule.provideMountainRepository(graph, client).getMountain(7L).name)
        assertEquals("Autumn", CampaignRepositoryModule.provideCampaignRepository(graph, client).getCampaigns(1).campaigns.single().title)
        assertEquals(1, NotificationRepositoryModule.provideNotificationRepository(graph, client)
            .getNotifications(NotificationType.NOTICE, null).notifications.size)
    }
}
