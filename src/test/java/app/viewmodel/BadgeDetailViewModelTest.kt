/*
 * Exercises BadgeDetailViewModel on top of ServerTest, which supplies the server, the app context
 * and the coroutine client. The view model is built from a saved state that holds badge 9 and the
 * flag asking for the detail request. Its uiState and actions are observed forever, so every
 * UiEvent is appended to actions in the order it is emitted. One test loads the rows and sends a
 * challenge; the other shows a missing user list tolerated and a malformed challenge list closing
 * the screen.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem2
import bus.EventBus
import event.BadgeChallengeCountChangedEvent
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Badge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The badge detail screen: its rows loaded, a challenge sent and told around; a failed list left empty, a failed load closing the screen. */
@RunWith(RobolectricTestRunner::class)
class BadgeDetailViewModelTest : ServerTest() {
    /**
     * Shared by the observer below. Each test reads the events in emission order, so the first
     * event is at index 0.
     */
    private val actions = mutableListOf<BadgeDetailViewModel.UiEvent>()

    private fun viewModel() = BadgeDetailViewModel(
        SavedStateHandle(mapOf("badge" to Badge(id = 9), "needs_detail_api_request" to true, "from" to "badge_list")),
        BadgeRepository(coroutines),
        ResourceRepository(app),
        AppAnalytics.getInstance(app),
        BrazeTracker.getInstance(app),
        EventBus.getInstance(),
    ).also { viewModel ->
        viewModel.uiState.observeForever { }
        viewModel.actions.observeForever { actions.add(it) }
    }

    private fun items(viewModel: BadgeDetailViewModel) = viewModel.uiState.value!!.items

    @Test
    fun theBadgesRowsLoadAndAChallengeIsSentAndToldAround() {
        // Every route the load touches is served: the detail with challengers_count 2, no landmark
        // statuses, one recipient (5), one challenger (6) and no current challenges.
        server.put("/v3/badges/9", """{"badge": {"id": 9, "name": "Peaks", "challengers_count": 2}}""")
        server.put("/v3/badges/9/badge_landmark_statuses", """{"badge_landmark_statuses": []}""")
        server.put("/v3/badges/9/recipients", """{"users": [{"id": 5}]}""")
        server.put("/v3/badges/9/challengers", """{"users": [{"id": 6}]}""")
        server.put("/v3/my/challenges/badges", """{"badges": []}""")
        val viewModel = viewModel()
        // Before loadBadgeDetail is called, the rows already hold the Loading placeholder. The
        // load is done once that placeholder is gone.
        assertTrue(items(viewModel).contains(BadgeListItem2.Loading))

        viewModel.loadBadgeDetail()
        await { !items(viewModel).contains(BadgeListItem2.Loading) }
        assertEquals("Peaks", viewModel.badge.name)
        val carousels = items(viewModel).filterIsInstance<BadgeListItem2.UserCarousel>()
        // The recipients' carousel comes before the challengers' carousel.
        assertEquals(listOf(listOf(5L), listOf(6L)), carousels.map { carousel -> carousel.users.map { it.id } })

        val told = mutableListOf<Any>()
        // The subscription is made before the click so that the count event published during the
        // challenge is caught. It is disposed once that event is seen.
        val subscription = EventBus.getInstance().toObservable().subscribe { told.add(it) }
        viewModel.onBadgeChallengeClick(viewModel.badge)
        await { told.any { it is BadgeChallengeCountChangedEvent } }
        subscription.dispose()
        assertTrue(viewModel.badge.isChallenged)
        // The count of 2 from the detail plus this user's challenge gives 3.
        assertEquals(3, viewModel.badge.challengersCount)
        assertTrue(server.get("/v3/my/challenges/badges/9").isNotEmpty())
        assertEquals(BadgeDetailViewModel.UiEvent.ShowRidgeToast(ResourceIds.badgeChallengeStartedMessage), actions.last())
    }

    @Test
    fun aFailedUserListIsLeftEmptyWhileAFailedChallengeListClosesTheScreen() {
        // Only the detail and challenge routes are served. The recipients and challengers requests
        // therefore fail, yet the rows still load without carousels and no action is emitted.
        server.put("/v3/badges/9", """{"badge": {"id": 9, "name": "Peaks"}}""")
        server.put("/v3/my/challenges/badges", """{"badges": []}""")
        val viewModel = viewModel()
        viewModel.loadBadgeDetail()
        await { !items(viewModel).contains(BadgeListItem2.Loading) }
        assertTrue(items(viewModel).none { it is BadgeListItem2.UserCarousel })
        assertTrue(actions.isEmpty())

        // A string in place of the badge list makes the challenge list fail to parse on the
        // reload.
        server.put("/v3/my/challenges/badges", """{"badges": "none"}""")
        viewModel.loadBadgeDetail()
        await { actions.isNotEmpty() }
        assertTrue(actions[0] is BadgeDetailViewModel.UiEvent.ShowError)
        // The error comes first and Finish follows it.
        assertEquals(BadgeDetailViewModel.UiEvent.Finish, actions[1])
    }
}
