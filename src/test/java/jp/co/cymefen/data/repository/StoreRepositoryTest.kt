/*
 * Seeds two of the store's paths on the replacement server and reads them through StoreRepository,
 * whose non-Rx client is built on the store's own base address, so the paths under /api/ are what
 * it asks for.
 */
package jp.co.cymefen.data.repository

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store's server, through the store client: the recommended products and the articles that it
 * holds.
 */
@RunWith(RobolectricTestRunner::class)
class StoreRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun recommendedProductsAndArticlesComeFromTheStoresServer() = runBlocking {
        server.put("/api/products/recommend", """{"products": [{"id": 3, "title": "Rain jacket", "image_url": "https://img/3.png"}]}""")
        server.put("/api/articles", """{"articles": [{"id": 8, "title": "Packing for a hut"}]}""")
        // The url replaces the API address for this client.
        val store = StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/"))

        // The JSON key image_url is read as imageUrl.
        assertEquals(listOf("Rain jacket" to "https://img/3.png"), store.getStoreRecommendProducts(8).map { it.title to it.imageUrl })
        assertEquals(listOf("Packing for a hut"), store.getStoreArticles(8).map { it.title })
    }
}
