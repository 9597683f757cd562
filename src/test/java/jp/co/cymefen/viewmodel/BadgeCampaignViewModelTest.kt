/*
 * Checks that a page of badge campaigns becomes detail rows: one badge row per listed badge id and
 * a single button row carrying the campaign's link. Clicking that link raises an event that opens
 * it in a web view. The stub server comes from a JUnit rule instead of the ServerTest base class,
 * and the repository gets its Retrofit from that rule.
 */
package jp.co.cymefen.viewmodel

import app.ui.listitem.DetailItem
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BadgeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The badge campaigns: a page of campaigns becomes their rows, and a campaign's link opens with its tags. */
@RunWith(RobolectricTestRunner::class)
class BadgeCampaignViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theCampaignsBecomeRowsAndTheirLinkOpens() {
        server.put(
            "/v3/badge_campaigns",
            """{"badge_campaigns": [{"name": "Autumn peaks", "description": "Climb three", "url": "https://camp.example/autumn", "image": {"id": 1}, "badges": [{"id": 7}, {"id": 8}]}]}""",
        )
        val viewModel = BadgeCampaignViewModel(BadgeRepository(server.retrofit(rx = false)))
        // Both state and events are observed, so their LiveData deliver values while the test
        // reads them.
        viewModel.state.observeForever { }
        viewModel.events.observeForever { }

        viewModel.fetchBadgeCampaigns(true)
        // The wait is on loading ending, after which the rows and the empty flag are final.
        awaitMain { viewModel.state.value!!.isLoading.not() }
        val items = viewModel.state.value!!.items
        assertFalse(viewModel.state.value!!.isEmpty)
        assertEquals(listOf(7L, 8L), items.filterIsInstance<DetailItem.BadgeDetailItem>().map { it.badge.id })
        val link = items.filterIsInstance<DetailItem.CampaignButtonItem>().single().url
        // The button's URL is the campaign's URL with source, medium and campaign tracking
        // parameters appended as a query string.
        assertEquals("https://camp.example/autumn?utm_source=cymefen&utm_medium=app&utm_campaign=badge_collection_campaign", link)

        viewModel.onCampaignLinkClick(link)
        // The event carries the same URL it was clicked with.
        assertEquals(BadgeCampaignViewModel.UiEvent.OpenWebView(link), viewModel.events.value)
    }
}
