/*
 * Checks the store tab view model against the test server, reached under a separate store base
 * URL, with a content-card repository for banners. A local await moves the main looper's clock one
 * second per turn, so a timed wait for content cards can run out. One test loads empty sections
 * and then switches the ranking gender. The other serves a plain-text body and expects the error
 * kept in the state and reported after the refresh stops.
 */
package app.viewmodel

import android.os.Looper
import app.ui.listitem.StoreListItem.RankingGenderButtonItem.Gender
import java.time.Duration
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.StoreRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store tab's page: its sections loaded without banners when no content card comes, the ranking's gender switched; a failed load reported. */
@RunWith(RobolectricTestRunner::class)
class StoreViewModel2Test : ServerTest() {
    /**
     * The state is observed from creation so its value can be read; the base URL's /api/ prefix
     * matches the paths served below.
     */
    private fun viewModel() = StoreViewModel2(
        StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/")), BrazeRepository(app),
    ).also { it.state.observeForever { } }

    /** Runs the main looper, its clock a second further each turn (the content cards wait 10 s at most), until [done]. */
    private fun await(done: () -> Boolean) {
        repeat(300) {
            // idleFor moves the looper's clock one second ahead and runs the tasks due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theSectionsLoadAndTheRankingSwitchesGender() {
        // No sections, yet the load is still framed by StartRefresh and StopRefresh.
        server.put("/api/tab_sections", """{"sections": []}""")
        val viewModel = viewModel()
        val events = mutableListOf<StoreViewModel2.Event>()
        viewModel.events.observeForever { events.add(it) }

        viewModel.load()
        await { events.lastOrNull() == StoreViewModel2.Event.StopRefresh }
        assertEquals(listOf(StoreViewModel2.Event.StartRefresh, StoreViewModel2.Event.StopRefresh), events)
        val state = viewModel.state.value!!
        assertFalse(state.hasStoreCoupon)
        // No content card arrives here, so banners stay empty and no error is set.
        assertTrue(state.banners.isEmpty() && state.error == null)

        // As asserted, onCloseClick selects Womens and onSeeAllClick selects Mens again.
        viewModel.onCloseClick()
        assertEquals(Gender.Womens, viewModel.state.value!!.selectedGender)
        viewModel.onSeeAllClick()
        assertEquals(Gender.Mens, viewModel.state.value!!.selectedGender)
    }

    @Test
    fun aFailedLoadKeepsThePageAndReportsTheError() {
        // A text/plain body cannot be parsed as JSON, so the load fails.
        server.put("/api/tab_sections", "Service Unavailable".toByteArray(), "text/plain")
        val viewModel = viewModel()
        val events = mutableListOf<StoreViewModel2.Event>()
        viewModel.events.observeForever { events.add(it) }

        viewModel.load()
        await { events.lastOrNull() is StoreViewModel2.Event.ShowErrorToast }
        // StopRefresh comes just before the error toast, so the refresh stops before the error is
        // reported.
        assertEquals(StoreViewModel2.Event.StopRefresh, events[events.size - 2])
        assertTrue(viewModel.state.value!!.error != null)
    }
}
