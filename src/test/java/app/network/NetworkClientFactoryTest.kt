/*
 * Serves a short byte array from the test server and lets Coil 3 choose a fetcher for its URL on
 * its own, then fetch it. The result's MIME type and bytes must match what was served. That shows
 * an HTTP fetcher was found without being registered on the loader.
 */
package app.network

import coil3.ImageLoader
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.toUri
import jp.co.cymefen.data.repository.ServerTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Coil 3 finds the OkHttp network plug-in through its service loader and fetches with it. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientFactoryTest : ServerTest() {
    @Test
    fun coilFetchesAnImageFromTheServerThroughThePlugIn() {
        // The bytes open with the first four bytes of the PNG signature, followed by arbitrary
        // bytes; only fetching is checked, not decoding.
        val image = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        server.put("/images/1.png", image, "image/png")
        val loader = ImageLoader(app)

        val (fetcher, _) = loader.components.newFetcher("${server.url}/images/1.png".toUri(), Options(app), loader)!!
        // Off the main thread, as Coil fetches.
        val result = runBlocking(Dispatchers.IO) { fetcher.fetch() } as SourceFetchResult

        assertEquals("image/png", result.mimeType)
        assertArrayEquals(image, result.source.use { it.source().readByteArray() })
    }
}
