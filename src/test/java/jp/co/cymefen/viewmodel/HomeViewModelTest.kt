/*
 * Checks that the home page loads in two pages. The first brings the journal carousel and a cursor
 * for the rest, and the second appends the content sections below it. The view model takes many
 * use cases and repositories, all built on the base class's server, with the store's Retrofit on a
 * base URL of its own. Events are collected so a test can count them. A failed journal list leaves
 * a placeholder and an error toast, and a failed section keeps the cursor so the next load tries
 * again.
 */
package jp.co.cymefen.viewmodel

import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import generator.ItemsGenerator
import homeitem.HomeItem
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.CampaignRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.NotificationUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page in two loads: the first page's journals, then the content sections below; a failed journal list fails the first page, a failed section is retried. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest : ServerTest() {
    /**
     * Every event the view model raises, in order. JUnit builds a new test instance per test, so
     * the list starts empty each time.
     */
    private val events = mutableListOf<HomeViewModel.UiEvent>()

    private fun viewModel(): HomeViewModel {
        // The activity and map use cases share one map repository.
        val mapRepository = MapRepository(rx, coroutines)
        return HomeViewModel(
            app,
            ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, mapRepository),
            CampaignUseCase(CampaignRepository(rx, coroutines)),
            AdRepository(coroutines),
            MagazineRepository(),
            StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/")),
            userUseCase(),
            preferences,
            JournalUseCase(JournalRepository(coroutines), preferences),
            NotificationUseCase(NotificationRepository(rx, coroutines)),
            MapUseCase(localDb, preferences, mapRepository, MapboxOfflineRepository()),
            DomoUseCase(DomoRepository(rx, coroutines), userRepository, preferences),
            BrazeRepository(app),
            AppAnalytics.getInstance(app),
            ItemsGenerator(preferences, RemoteConfigManager.getInstance(), ResourceRepository(app), AppAnalytics.getInstance(app)),
        ).also {
            // Observing keeps the state updating, and every event is appended to the list.
            it.uiState.observeForever { }
            it.events.observeForever { event -> events.add(event) }
        }
    }

    /**
     * Answers for the sections below the fold: one magazine post and one campaign with id 4, and
     * empty lists for the rest.
     */
    private fun putContent() {
        server.put("/api/posts", """{"posts": [{"title": "Spring", "page_url": "https://magazine.example/1"}]}""")
        server.put("/v3/support_projects", """{"support_projects": []}""")
        server.put("/v3/my/notifications", """{"notifications": []}""")
        server.put("/v3/ads", """{"ads": []}""")
        server.put("/v3/campaigns", """{"campaigns": [{"id": 4, "url": "https://campaign.example/4"}]}""")
    }

    @Test
    fun theFirstPageThenTheContentSectionsLoad() {
        // The model courses, store products and activities are not on the server: those sections are left out.
        server.put("/v3/journals", """{"journals": [{"id": 9}]}""")
        server.put("/v3/my/feeds/journals", """{"journals": []}""")
        putContent()
        val viewModel = viewModel()

        viewModel.loadPage()
        await { viewModel.uiState.value!!.isLoading.not() }
        val first = viewModel.uiState.value!!.items!!
        assertEquals(listOf(9L), first.filterIsInstance<HomeItem.JournalCarousel>().single().journals.map { it.id })
        // After the first page, the cursor names the below-the-fold load.
        assertEquals("next_below_the_fold", viewModel.uiState.value!!.pagingInfo.next)

        viewModel.loadPage()
        await { viewModel.uiState.value!!.isLoading.not() }
        val state = viewModel.uiState.value!!
        // The second page appends its sections, so the first page's items stay at the head of the
        // list.
        assertEquals(first, state.items!!.take(first.size))
        assertEquals(listOf(4L), state.items!!.filterIsInstance<HomeItem.CampaignCarousel>().single().campaigns.map { it.id })
        // No further cursor is left, and no event was raised for the sections the server has no
        // answer for.
        assertFalse(state.pagingInfo.hasMore)
        assertTrue(events.isEmpty())
    }

    @Test
    fun aFailedJournalListFailsTheFirstPageAndAFailedSectionIsRetried() {
        // The journals field is a string where a list is expected, so the first page fails.
        server.put("/v3/journals", """{"journals": "none"}""")
        val viewModel = viewModel()
        viewModel.loadPage()
        await { events.isNotEmpty() }
        assertTrue(events.single() is HomeViewModel.UiEvent.ErrorToast)
        // Only the placeholder is left, and a single error toast was raised.
        assertEquals(listOf(HomeItem.HomePlaceholder), viewModel.uiState.value!!.items)

        server.put("/v3/journals", """{"journals": [{"id": 9}]}""")
        server.put("/v3/my/feeds/journals", """{"journals": []}""")
        server.put("/api/posts", """{"posts": "none"}""")
        // This call loads the first page. The next call, on the below-the-fold cursor, fails on
        // the magazine posts and raises a second event, and the cursor stays the same.
        viewModel.loadPage()
        await { viewModel.uiState.value!!.pagingInfo.next != null }
        viewModel.loadPage()
        await { events.size == 2 }
        assertEquals("next_below_the_fold", viewModel.uiState.value!!.pagingInfo.next)

        putContent()
        // With the content answers back, the retried load ends the paging with no error left in
        // the state.
        viewModel.loadPage()
        await { viewModel.uiState.value!!.pagingInfo.hasMore.not() }
        assertNull(viewModel.uiState.value!!.error)
    }
}
