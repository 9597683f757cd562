/*
 * Checks which carousel sections HomeViewModel puts in its ui state, using real repositories
 * backed by the test server, whose routes each test stubs before loading. Both tests follow the
 * same path: stub, build through viewModel(), call load(), poll with await until isLoading is
 * false, then read items and throwable from that one state value. The first test leaves the store
 * and hometown routes unstubbed and expects those sections dropped with no error. The second sends
 * a posts field of the wrong type and expects the placeholder list and a recorded throwable.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import app.badge.ui.HomeItemBuilder
import app.ui.listitem.SectionItem
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.CampaignRepository
import jp.co.cymefen.data.repository.FurusatoRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.domain.usecase.FurusatoProductUseCase
import jp.co.cymefen.domain.usecase.NotificationUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recommend tab's sections: what loads is shown and the optional store and hometown lists may fail; a failed magazine list keeps the placeholder. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest : ServerTest() {

    /**
     * Only the store repository gets its own retrofit, built on the test server with a different
     * base url; the other repositories share the base test wiring. The ui state is observed at
     * once so it is active before load() runs.
     */
    private fun viewModel(): HomeViewModel {
        return HomeViewModel(
            app,
            CampaignUseCase(CampaignRepository(rx, coroutines)),
            AdRepository(coroutines),
            MagazineRepository(),
            StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/")),
            userUseCase(),
            NotificationUseCase(NotificationRepository(rx, coroutines)),
            BrazeRepository(app),
            FurusatoProductUseCase(FurusatoRepository(), preferences),
            HomeItemBuilder(ResourceRepository(app), AppAnalytics.getInstance(app)),
        ).also { it.uiState.observeForever { } }
    }

    @Test
    fun theLoadedSectionsAreShownWithoutTheFailedOptionalOnes() {
        // One post, one ad and one campaign, so each carousel below should hold exactly one entry;
        // single() fails on zero entries or on several.
        server.put("/api/posts", """{"posts": [{"title": "Spring", "page_url": "https://magazine.example/1"}]}""")
        server.put("/v3/ads", """{"ads": [{"id": 1, "url": "https://ad.example/1"}]}""")
        server.put("/v3/campaigns", """{"campaigns": [{"id": 2, "title": "Summit"}]}""")
        server.put("/v3/notification_banners", """{"notification_banners": []}""")
        val viewModel = viewModel()

        viewModel.load()
        // The loop ends once isLoading turns false, whatever the outcome, so success and failure
        // are both read from the state that follows.
        await { viewModel.uiState.value!!.isLoading.not() }
        val state = viewModel.uiState.value!!
        // No throwable here: the failing store and hometown requests don't count as an error for
        // the page.
        assertNull(state.throwable)
        assertEquals("Spring", state.items.filterIsInstance<SectionItem.MagazineCarouselItem>().single().magazines.single().title)
        assertEquals(1L, state.items.filterIsInstance<SectionItem.AdCarouselItem>().single().ads.single().id)
        assertEquals(2L, state.items.filterIsInstance<SectionItem.CampaignCarouselItem>().single().campaigns.single().id)
        // The store and hometown lists are not on the server: their sections are left out.
        assertTrue(state.items.none { it is SectionItem.StoreProductCarouselItem || it is SectionItem.FurusatoCarouselItem })
    }

    @Test
    fun aFailedMagazineListKeepsThePlaceholderAndRecordsTheError() {
        server.put("/v3/ads", """{"ads": []}""")
        server.put("/v3/campaigns", """{"campaigns": []}""")
        server.put("/v3/notification_banners", """{"notification_banners": []}""")
        // posts is a string, not a list, so reading the magazines fails while the other routes
        // answer normally.
        server.put("/api/posts", """{"posts": "none"}""")
        val viewModel = viewModel()

        viewModel.load()
        await { viewModel.uiState.value!!.isLoading.not() }
        assertNotNull(viewModel.uiState.value!!.throwable)
        // Exactly the placeholder: the empty ads and campaigns add no sections of their own.
        assertEquals(listOf(SectionItem.HomePlaceholderItem), viewModel.uiState.value!!.items)
    }
}
