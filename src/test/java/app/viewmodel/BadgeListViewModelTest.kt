/*
 * Tests BadgeListViewModel with ServerTest's server, preferences and local database. The region
 * rows inserted into localDb decide the filter state read at construction. The list then loads
 * page by page, and each filter change, whether the acquired-only switch or a region check,
 * reloads it from the first page.
 */
package app.viewmodel

import app.db2.DbBadgeRegion
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** All the badges, filtered by the regions checked in the local database and by "acquired only". */
@RunWith(RobolectricTestRunner::class)
class BadgeListViewModelTest : ServerTest() {
    /**
     * The view model reads the regions and the acquired-only flag from the same preferences and
     * localDb that the test changes.
     */
    private fun viewModel() = BadgeListViewModel(BadgeRepository(coroutines), preferences, localDb, ResourceRepository(app))

    private fun badgeIds(viewModel: BadgeListViewModel) =
        viewModel.uiStateLiveData.value!!.items.filterIsInstance<BadgeListItem.BadgeItem>().map { it.badge.id }

    @Test
    fun aChangedFilterReloadsTheListFromTheFirstPage() {
        // One of two regions is checked, so the view model starts out filtering and its text
        // counts one selected region.
        localDb.insertDbBadgeRegions(listOf(DbBadgeRegion(1L, "Kanto", true), DbBadgeRegion(2L, "Kinki", false)))
        server.put("/v3/badges", """{"badges": [{"id": 1}, {"id": 2}], "paging": {"next": "https://api.trail-app.example/v3/badges?since=2"}}""")
        val viewModel = viewModel()
        assertTrue(viewModel.uiStateLiveData.value!!.isFiltering)
        assertEquals("badge_filter_selected_regions 1", viewModel.uiStateLiveData.value!!.filterText)

        viewModel.loadBadges(reset = true)
        // The first page holds 1 and 2 and carries a next link, so a second page is possible.
        awaitMain { viewModel.uiStateLiveData.value?.isLoading == false }
        server.put("/v3/badges", """{"badges": [{"id": 3}], "paging": null}""")
        viewModel.loadBadges(reset = false)
        // The wait ends once page two, badge 3, has been appended after 1 and 2.
        awaitMain { badgeIds(viewModel).size == 3 }
        assertEquals(listOf(1L, 2L, 3L), badgeIds(viewModel))

        // Turning "acquired only" on keeps the choice and starts the list again.
        viewModel.toggleAllBadgeFilterOnlyAcquired()
        awaitMain { viewModel.uiStateLiveData.value?.isLoading == false }
        assertTrue(preferences.isAllBadgeFilterOnlyAcquired())
        // The reload reads /v3/badges again, which now holds only badge 3 and no next page.
        assertEquals(listOf(3L), badgeIds(viewModel))
        assertFalse(viewModel.uiStateLiveData.value!!.pagingInfo.hasMore)

        // Unchecking the last region shows all regions; the same filter again reloads nothing.
        localDb.updateDbBadgeRegionIsChecked(1L, false)
        // This response has no paging field, so the reloaded list is a single page.
        server.put("/v3/badges", """{"badges": [{"id": 4}]}""")
        viewModel.updateFilter()
        awaitMain { viewModel.uiStateLiveData.value?.isLoading == false }
        // With no region checked, the text falls back to all regions.
        assertEquals("badge_filter_all_regions", viewModel.uiStateLiveData.value!!.filterText)
        assertEquals(listOf(4L), badgeIds(viewModel))
        server.put("/v3/badges", """{"badges": [{"id": 5}]}""")
        viewModel.updateFilter()
        // The filter is unchanged, so the list keeps badge 4 even though the server now offers 5.
        assertEquals(listOf(4L), badgeIds(viewModel))
    }
}
