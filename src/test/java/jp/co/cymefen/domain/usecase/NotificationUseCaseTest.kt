/*
 * Checks that NotificationUseCase.getNotifications caps its result at the given limit. With four
 * service notifications on the server, a limit of 3 gives three and a limit of 10 gives all four.
 */
package jp.co.cymefen.domain.usecase

import app.cymefen.core.NotificationType
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.NotificationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's service notices: the first page's notifications, at most the given number. */
@RunWith(RobolectricTestRunner::class)
class NotificationUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun notificationsStopAtTheLimit() = runBlocking {
        val useCase = NotificationUseCase(NotificationRepository(server.retrofit(rx = true), server.retrofit(rx = false)))
        (1..4).forEach { server.put("/v3/my/notifications/$it", """{"id": $it, "type": "service"}""") }

        assertEquals(3, useCase.getNotifications(NotificationType.SERVICE, 3).size)
        assertEquals(4, useCase.getNotifications(NotificationType.SERVICE, 10).size)
    }
}
