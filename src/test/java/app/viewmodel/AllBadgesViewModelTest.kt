/*
 * Runs AllBadgesViewModel against a local API server rule. The fixture serves the user's appeal
 * badges and the full badge list, loads, and waits on the main looper until rows appear. The tests
 * then tap badges through onBadgeClick, read the checked ids back from the ui state, and look at
 * the request body that the server recorded after sendAppeal.
 */
package app.viewmodel

import app.ui.listitem.BadgeListItem
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Badge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The profile's badges: up to three picked among the user's badges, then sent to the server. */
@RunWith(RobolectricTestRunner::class)
class AllBadgesViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    private val preferences = PreferenceRepository(RuntimeEnvironment.getApplication())

    private fun loaded(): AllBadgesViewModel {
        // Badge 1 is already on the profile, so it starts checked. Badges 2 to 4 appear only in
        // the full list.
        server.put("/my/appeal_badges", """{"badges": [{"id": 1}]}""")
        server.put("/v3/badges", """{"badges": [{"id": 1}, {"id": 2}, {"id": 3}, {"id": 4}]}""")
        val viewModel = AllBadgesViewModel(BadgeRepository(server.retrofit(rx = false)), preferences)
        // An observer is attached so that hasChanges holds a current value when it is read below.
        viewModel.hasChanges.observeForever { }
        viewModel.load()
        // load answers asynchronously, so the main looper is run until the rows are non-empty.
        awaitMain { viewModel.allBadgesUiState_.value?.items?.isNotEmpty() == true }
        return viewModel
    }

    private fun checked(viewModel: AllBadgesViewModel) =
        viewModel.allBadgesUiState_.value!!.items.filterIsInstance<BadgeListItem.BadgeItem>().filter { it.isChecked }.map { it.badge.id }

    @Test
    fun theProfileBadgesArePickedAndSent() {
        val viewModel = loaded()
        assertEquals(listOf(1L), checked(viewModel))
        assertFalse(viewModel.hasChanges.value!!)
        // The first load shows the explanation once.
        assertTrue(preferences.profileBadgePopupShown)

        viewModel.onBadgeClick(Badge(id = 2))
        viewModel.onBadgeClick(Badge(id = 3))
        assertEquals(listOf(1L, 2L, 3L), checked(viewModel))
        assertTrue(viewModel.hasChanges.value!!)

        viewModel.sendAppeal()
        awaitMain { viewModel.events.value == AllBadgesViewModel.ViewEvent.Finish }
        // The recorded body lists the ids in the order they were checked: the loaded 1, then 2 and
        // 3.
        assertTrue(server.get("/appeal_badges").contains("\"badge_ids\":[1,2,3]"))
    }

    @Test
    fun aFourthBadgeIsRefusedAndAPickedOneTappedAgainIsDropped() {
        val viewModel = loaded()
        viewModel.onBadgeClick(Badge(id = 2))
        viewModel.onBadgeClick(Badge(id = 3))

        viewModel.onBadgeClick(Badge(id = 4))
        // With three already checked, a fourth tap emits the error event and leaves the selection
        // unchanged.
        assertTrue(viewModel.events.value is AllBadgesViewModel.ViewEvent.ShowRidgeErrorToast)
        assertEquals(listOf(1L, 2L, 3L), checked(viewModel))

        viewModel.onBadgeClick(Badge(id = 1))
        assertEquals(listOf(2L, 3L), checked(viewModel))
        // After badge 1 is dropped, editingBadgePos is 2, the number of badges still picked.
        assertEquals(2, viewModel.profileBadgesUiStateLive.value!!.editingBadgePos)
    }
}
