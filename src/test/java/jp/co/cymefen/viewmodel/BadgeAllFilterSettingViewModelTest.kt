/*
 * Checks that the badge filter's region list comes from the server and is stored with each
 * region's tick matched by id. The test loads once, ticks a region, then gives the server a
 * changed list. A second view model built on the same local database then loads it, so that load
 * starts from the regions and ticks the first one stored.
 */
package jp.co.cymefen.viewmodel

import app.ui.listitem.RegionItem
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The badge filter's regions: the server's list replaces the kept one, keeping each region's check, and a check is kept. */
@RunWith(RobolectricTestRunner::class)
class BadgeAllFilterSettingViewModelTest : ServerTest() {
    /**
     * Reads the checkbox rows as (name, checked) pairs in order and drops any other row. It throws
     * if no state has been set yet.
     */
    private fun checks(viewModel: BadgeAllFilterSettingViewModel) =
        viewModel.uiState.value!!.items.filterIsInstance<RegionItem.RegionCheckboxItem>().map { it.name to it.isChecked }

    @Test
    fun theServersRegionsReplaceTheKeptOnesAndKeepTheirChecks() {
        server.put("/v3/badge_regions", """{"badge_regions": [{"id": 1, "name": "Kanto"}, {"id": 2, "name": "Kansai"}]}""")
        val viewModel = BadgeAllFilterSettingViewModel(localDb, BadgeRepository(coroutines))
        // An active observer keeps the state LiveData delivering values while the test reads them.
        viewModel.uiState.observeForever { }

        viewModel.load()
        awaitMain { checks(viewModel).isNotEmpty() }
        assertEquals(listOf("Kanto" to false, "Kansai" to false), checks(viewModel))
        // Ticking is found by region id: id 2 is Kansai, so only its pair turns true.
        viewModel.onRegionChecked(2L, true)
        assertEquals(listOf("Kanto" to false, "Kansai" to true), checks(viewModel))

        // Kansai keeps id 2, so its tick should carry over. Kanto, id 1, leaves the list, and
        // Tohoku, id 3, arrives unticked.
        server.put("/v3/badge_regions", """{"badge_regions": [{"id": 2, "name": "Kansai"}, {"id": 3, "name": "Tohoku"}]}""")
        BadgeAllFilterSettingViewModel(localDb, BadgeRepository(coroutines)).let { next ->
            next.uiState.observeForever { }
            next.load()
            // The wait needs two rows and Tohoku among them, so a state still showing the old
            // Kanto and Kansai list does not pass.
            awaitMain { checks(next).size == 2 && checks(next).any { it.first == "Tohoku" } }
            // Compared as sets, so only the pairs matter, not the rows' order.
            assertEquals(setOf("Kansai" to true, "Tohoku" to false), checks(next).toSet())
        }
    }
}
