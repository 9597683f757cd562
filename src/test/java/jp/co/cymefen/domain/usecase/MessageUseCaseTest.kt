/*
 * Checks MessageUseCase against the test server. Received messages and own messages live under
 * different paths, and each delete call must remove only its own kind.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.MessageRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deleting from a conversation: one's own message, or one that another user sent. */
@RunWith(RobolectricTestRunner::class)
class MessageUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun ownAndReceivedMessagesAreDeletedEachAtItsOwnPath() = runBlocking {
        val useCase = MessageUseCase(MessageRepository(server.retrofit(rx = true)))
        server.put("/v3/my/messages/5", """{"message": {"id": 5, "body": "mine"}}""")
        server.put("/v3/my/received_messages/6", """{"message": {"id": 6, "body": "theirs"}}""")

        // Deleting received message 6 must leave own message 5 in place, as the next two checks
        // show.
        useCase.deleteMessageFromOthers(6)
        assertTrue(server.get("/v3/my/received_messages/6").contains("Not found"))
        assertTrue(server.get("/v3/my/messages/5").contains("mine"))

        // The server answers with a Not found text for a path it no longer holds.
        useCase.deleteMessage(5)
        assertTrue(server.get("/v3/my/messages/5").contains("Not found"))
    }
}
