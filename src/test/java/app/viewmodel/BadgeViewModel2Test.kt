/*
 * Checks BadgeViewModel2.load against a local server that serves the challenges, badges and
 * campaigns routes. A successful load turns the responses into HeadlineItem rows. One malformed
 * response fails the whole load, empties the rows and records the throwable. A later load with
 * valid data succeeds.
 */
package app.viewmodel

import app.ui.listitem.HeadlineItem
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BadgeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recommended badges: the four lists fetched from the server together, built into the collection's rows. */
@RunWith(RobolectricTestRunner::class)
class BadgeViewModel2Test {
    @get:Rule
    val server = ApiServerRule()

    private fun viewModel() = BadgeViewModel2(BadgeRepository(server.retrofit(rx = false)))

    @Test
    fun aLoadBuildsTheRowsOfTheFetchedBadges() {
        // Badge names are included only to give the two lists distinct content. The assertions
        // check ids, classes and carousel sources.
        server.put("/v3/my/challenges/badges", """{"badges": [{"id": 1, "name": "Climb"}]}""")
        server.put("/v3/badges", """{"badges": [{"id": 2, "name": "Near"}]}""")
        server.put("/v3/badge_campaigns", """{"badge_campaigns": []}""")
        val viewModel = viewModel()

        viewModel.load()
        awaitMain { viewModel.state.value?.isLoading == false }

        val items = viewModel.state.value!!.items
        // The challenge badge sits at index 1, so exactly one row comes before it.
        assertEquals(HeadlineItem.ChallengeBadge::class, items[1]::class)
        assertEquals(listOf(1L), items.filterIsInstance<HeadlineItem.ChallengeBadge>().map { it.badge.id })
        // Nearby and latest badges are both read from the badges list.
        assertEquals(listOf("badge_collection_near", "badge_collection_new"), items.filterIsInstance<HeadlineItem.BadgeCarousel>().map { it.from })
    }

    @Test
    fun oneFailedRequestShowsTheErrorAndEmptiesTheRows() {
        server.put("/v3/my/challenges/badges", """{"badges": []}""")
        server.put("/v3/badges", """{"badges": []}""")
        // Only the campaigns list is malformed, yet the load as a whole fails.
        server.put("/v3/badge_campaigns", """{"badge_campaigns": "none"}""")
        val viewModel = viewModel()

        viewModel.load()
        awaitMain { viewModel.state.value?.isLoading == false }

        assertTrue(viewModel.events.value is BadgeViewModel2.UiAction.ShowError)
        // The failure replaces the rows rather than keeping the ones from the lists that did load.
        assertTrue(viewModel.state.value!!.items.isEmpty())
        assertFalse(viewModel.state.value!!.throwable == null)
        // A later load runs again.
        server.put("/v3/badge_campaigns", """{"badge_campaigns": []}""")
        viewModel.load()
        awaitMain { viewModel.state.value?.isLoading == false && viewModel.state.value?.throwable == null }
        // With every list empty, the rows reduce to the single empty-challenge placeholder.
        assertEquals(listOf<Any>(HeadlineItem.ChallengeBadgeEmpty), viewModel.state.value!!.items)
    }
}
