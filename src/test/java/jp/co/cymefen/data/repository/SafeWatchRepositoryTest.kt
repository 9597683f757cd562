/*
 * Tests SafeWatchRepository with the replacement server and the application, which the repository
 * takes along with its two Retrofit clients. The location test points the API address system
 * property first at a closed local port, so the post fails and the location stays on the device,
 * then at the rule's server, where a new repository sends what was kept without being given any
 * location. Each repository() call comes after the property it should use is set.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.domain.entity.SafeWatchLocation
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Safe watch: recipients made active are listed so, and locations that could not be sent are kept
 * on the device and go with the next post.
 */
@RunWith(RobolectricTestRunner::class)
class SafeWatchRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    private fun repository() =
        SafeWatchRepository(RuntimeEnvironment.getApplication(), server.retrofit(rx = true), server.retrofit(rx = false))

    @Test
    fun recipientMadeActiveIsListedActive() = runBlocking {
        val safeWatch = repository()
        val recipient = safeWatch.postRecipient(SafeWatchRecipient("Aki", "aki@example.com"))

        // putRecipient takes the id as Int, so the Long id is narrowed.
        safeWatch.putRecipient(recipient.id.toInt(), true)
        assertEquals(listOf("Aki" to true), safeWatch.getRecipients().map { it.name to it.active })
    }

    @Test
    fun locationsThatFailedToSendGoWithTheNextPost() {
        val location = SafeWatchLocation(userId = 1L, timestamp = 100L, type = "my", senderId = 1L, latitude = 35.0, longitude = 138.0)
        // Nothing listens at this address, so the post fails.
        System.setProperty(ApiServerSetting.PROPERTY, "http://127.0.0.1:9")
        val offline = repository()
        // onErrorReturnItem turns the failed post into an empty list, so blockingGet returns
        // instead of throwing.
        offline.postSafeWatchLocationsRx(listOf(location)).subscribeOn(Schedulers.io()).onErrorReturnItem(emptyList()).blockingGet()
        assertTrue(offline.hasUnpostedLocations)

        System.setProperty(ApiServerSetting.PROPERTY, server.url)
        val online = repository()
        // Called with no list, it sends only what the failed post left on the device.
        online.postSafeWatchLocationsRx().subscribeOn(Schedulers.io()).blockingGet()
        assertFalse(online.hasUnpostedLocations)
        assertTrue(server.get("/v3/my/safe_watch_locations").contains("\"latitude\":35.0"))
    }
}
