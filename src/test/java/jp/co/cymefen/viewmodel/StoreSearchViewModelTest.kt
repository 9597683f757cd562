/*
 * Runs StoreSearchViewModel on a StoreRepository whose Retrofit targets the rule's server under a
 * store base URL, with rx off. After load, the single keyword item and the single category item
 * are each clicked, and each click posts an OpenWebView. search then turns a typed keyword into a
 * search page URL.
 */
package jp.co.cymefen.viewmodel

import app.cymefen.core.UrlBuilder
import app.ui.listitem.StoreListItem2
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.StoreRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store search: featured keywords and categories from the store's server, each opening its page, and a typed keyword its search. */
@RunWith(RobolectricTestRunner::class)
class StoreSearchViewModelTest {
    /**
     * A JUnit rule supplies the server here in place of the ServerTest base class.
     */
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theFeaturedKeywordsAndCategoriesOpenTheirPagesAndATypedKeywordItsSearch() {
        server.put("/api/featured_search_keywords", """{"keywords": [{"keyword": "tent", "path": "/tent"}]}""")
        server.put("/api/products/categories", """{"categories": [{"name": "Boots", "image_url": "https://img/b.png", "url": "https://store.example/boots"}]}""")
        // rx = false builds the Retrofit without the Rx adapter, and the base URL ends in /api/ so
        // the seeded /api/ paths resolve.
        val viewModel = StoreSearchViewModel(StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/")))
        viewModel.items.observeForever { }
        viewModel.loading.observeForever { }
        viewModel.event.observeForever { }

        viewModel.load()
        // loading turning false marks both featured lists as loaded.
        awaitMain { viewModel.loading.value == false }
        val items = viewModel.items.value!!
        // single() fails unless exactly one keyword item was built.
        items.filterIsInstance<StoreListItem2.KeywordItem>().single().onClick()
        // A keyword opens the featured-search URL built from its keyword, not from its path
        // "/tent".
        assertEquals(UrlBuilder.getStoreSearchUrl("featured_search_keywords", "tent"), (viewModel.event.value as StoreSearchViewModel.Event.OpenWebView).url)
        items.filterIsInstance<StoreListItem2.CategoryItem>().single().onClick()
        // A category opens its own url field unchanged.
        assertEquals("https://store.example/boots", (viewModel.event.value as StoreSearchViewModel.Event.OpenWebView).url)

        viewModel.finish()
        viewModel.search("")
        assertEquals(StoreSearchViewModel.Event.Finish, viewModel.event.value)
        // A non-empty query opens the "search" store URL for that text.
        viewModel.search("stove")
        assertEquals(UrlBuilder.getStoreSearchUrl("search", "stove"), (viewModel.event.value as StoreSearchViewModel.Event.OpenWebView).url)
    }
}
