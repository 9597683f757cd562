/*
 * Loads the store page model from a store API. The API serves one recommended product, four empty
 * product lists, one article, one category, no article categories, and a brands list that each
 * test sets. uiState holds the page and event holds actions, and both are observed from
 * construction. The loads involve timed waits on the main looper, so a local await advances
 * Robolectric's clock instead of real time. One test checks the assembled items and an in-place
 * recommendation reload; the other makes brands fail and checks that the page turns into an error.
 */
package jp.co.cymefen.viewmodel

import android.os.Looper
import java.time.Duration
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.StoreRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import jp.co.cymefen.view.model.StoreItem

/** The store page: its sections from the store's server, the recommendations reloaded in place, and a failing section failing the page. */
@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest : ServerTest() {
    /**
     * Seeds every section except brands, which each test seeds itself as well-formed or malformed.
     */
    private fun putSections() {
        server.put("/api/products/recommend", """{"products": [{"id": 1, "title": "Tent"}]}""")
        // The four product lists share one empty body.
        for (list in listOf("limited", "outlet", "new_arrival", "feature")) server.put("/api/products/$list", """{"products": []}""")
        // This published_at is what the load stores as the read-article mark in preferences.
        server.put("/api/articles", """{"articles": [{"id": 5, "published_at": 1700000000}]}""")
        server.put("/api/products/categories", """{"categories": [{"name": "Boots", "image_url": "", "url": "https://store.example/boots"}]}""")
        server.put("/api/articles/categories", """{"categories": []}""")
    }

    /**
     * Observers are attached at once, so uiState and event keep the values the asserts read.
     */
    private fun viewModel() = StoreViewModel(
        StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/")), BrazeRepository(app), preferences,
    ).also {
        it.uiState.observeForever { }
        it.event.observeForever { }
    }

    /** Runs the main looper, its clock a second further each turn (the content cards wait 10 s at most), until [done]. */
    private fun await(done: () -> Boolean) {
        // 300 turns advance the looper clock by at most 300 seconds; a condition still false after
        // that falls through silently, leaving the next assert to fail.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (done()) return
            // A short real sleep lets work on other threads post back to the looper before the
            // next turn.
            Thread.sleep(10)
        }
    }

    @Test
    fun thePageHoldsEachLoadedSectionAndTheReloadReplacesTheRecommendations() {
        putSections()
        server.put("/api/brands", """{"brands": []}""")
        val viewModel = viewModel()

        viewModel.load()
        await { viewModel.uiState.value?.items != null }
        val items = viewModel.uiState.value!!.items!!
        // The recommendation section holds the single seeded product, id 1.
        assertEquals(listOf(1L), items.filterIsInstance<StoreItem.RecommendProducts>().single().products.map { it.id })
        assertEquals("Boots", items.filterIsInstance<StoreItem.Categories>().single().categories.single().name)
        // 1700000000 is the seeded article's published_at, now saved as the read mark.
        assertEquals(1700000000L, preferences.homeStoreReadArticlePublishedAt)
        // The search field item's click posts OpenStoreSearch.
        items.filterIsInstance<StoreItem.SearchView>().single().onClick()
        assertEquals(StoreViewModel.StoreAction.OpenStoreSearch, viewModel.event.value)

        // Reseeds the recommendations with product 2 before the reload.
        server.put("/api/products/recommend", """{"products": [{"id": 2}]}""")
        // onReload is called on an item from the earlier list; the updated list is read fresh from
        // uiState.
        items.filterIsInstance<StoreItem.RecommendProducts>().single().onReload()
        await { viewModel.uiState.value!!.items!!.filterIsInstance<StoreItem.RecommendProducts>().single().products.map { it.id } == listOf(2L) }
        assertEquals(listOf(2L), viewModel.uiState.value!!.items!!.filterIsInstance<StoreItem.RecommendProducts>().single().products.map { it.id })
        // The same size shows the recommendations were replaced in place rather than appended.
        assertEquals(items.size, viewModel.uiState.value!!.items!!.size)
    }

    @Test
    fun aSectionThatFailsReplacesThePageWithTheError() {
        putSections()
        // A string where a list is expected makes the brands section fail.
        server.put("/api/brands", """{"brands": "none"}""")
        val viewModel = viewModel()

        viewModel.load()
        await { viewModel.uiState.value?.error != null }
        assertNotNull(viewModel.uiState.value!!.error)
        // The failed page carries the error and no items, and an error toast is posted.
        assertNull(viewModel.uiState.value!!.items)
        assert(viewModel.event.value is StoreViewModel.StoreAction.ShowErrorToast)

        // Reloading the recommendations leaves the failed page's error shown.
        viewModel.onRefresh()
        // StopRefresh marks the refresh as finished, the point after which the error is checked.
        await { viewModel.event.value == StoreViewModel.StoreAction.StopRefresh }
        assertNotNull(viewModel.uiState.value!!.error)
    }
}
