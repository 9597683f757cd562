/*
 * Covers five badge view models against the stub server: the recommendation screen, a list of one
 * kind, the filtered list of all badges, a badge's map and a badge's detail. Each test first fills
 * in the server's answers and builds the view model on a new repository. It then starts a load and
 * waits until loading ends or the wanted row appears. Only then does it check the rows, the stored
 * preferences and the last event. Every repository uses the base class's Retrofit, and the use
 * cases share its preferences.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.analytics.AppAnalytics
import app.badge.ui.BadgeListItemKinds.BadgeListItemKind
import app.db2.DbBadgeRegion
import app.ui.listitem.BadgeListItem
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.HeadlineItem
import app.ui.listitem.LandmarkListItem
import app.viewmodel.awaitMain
import bus.EventBus
import event.BadgeChallengeCountChangedEvent
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.usecase.BadgeUseCase
import model.BadgeDetailItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The badge screens' view models: the recommendation sections, the lists by kind, the filtered list of all badges and a badge's map. */
@RunWith(RobolectricTestRunner::class)
class BadgeViewModelsTest : ServerTest() {
    /**
     * Each call makes a new repository, and the use case wraps one together with the shared
     * preferences.
     */
    private fun badgeRepository() = BadgeRepository(coroutines)
    private fun badgeUseCase() = BadgeUseCase(badgeRepository(), preferences)

    @Test
    fun theRecommendationBuildsItsSectionsFromTheFourLists() {
        // The server gets three answers. Only the challenge section's badge ids are checked here.
        server.put("/v3/my/challenges/badges", """{"badges": [{"id": 1, "name": "Climb"}]}""")
        server.put("/v3/badges", """{"badges": [{"id": 2, "name": "Near"}]}""")
        server.put("/v3/badge_campaigns", """{"badge_campaigns": []}""")
        val viewModel = BadgeRecommendViewModel(badgeRepository())
        viewModel.events.observeForever { }

        viewModel.load()
        awaitMain { viewModel.state.value?.isLoading == false }

        assertEquals(listOf(1L), viewModel.state.value!!.items.filterIsInstance<HeadlineItem.ChallengeBadge>().map { it.badge.id })
        // The click is checked through the last event value, which carries the same badge and
        // source string it was given.
        viewModel.onOpenChallengeBadge(Badge(id = 1), "badge_collection")
        assertEquals(BadgeRecommendViewModel.ViewEvent.OpenChallengeBadge(Badge(id = 1), "badge_collection"), viewModel.events.value)
    }

    @Test
    fun aListOfOneKindPagesTheBadgesOfThatKind() {
        server.put("/v3/my/challenges/badges", """{"badges": [{"id": 1, "name": "Climb"}, {"id": 3, "name": "Walk"}]}""")
        // The saved state gives the kind and the source screen. Only the challenged-badges
        // endpoint is answered, and both of its ids come back in the server's order.
        val viewModel = BadgeListViewModel(SavedStateHandle(mapOf("type" to BadgeListItemKind.Challenge, "from" to "badge")), badgeUseCase())

        viewModel.loadBadges(true)
        awaitMain { viewModel.uiState.value?.isLoading == false }

        val state = viewModel.uiState.value!!
        assertFalse(state.isEmpty)
        assertEquals(listOf(1L, 3L), state.items.filterIsInstance<BadgeListItem.BadgeItem>().map { it.badge.id })
    }

    @Test
    fun allBadgesFollowTheRegionFilterAndReloadWhenOnlyAcquiredIsToggled() {
        // Kanto is stored ticked, so a region filter is already active when the view model is
        // built, before any load.
        localDb.insertDbBadgeRegions(listOf(DbBadgeRegion(5L, "Kanto", true), DbBadgeRegion(6L, "Kansai", false)))
        server.put("/v3/badges", """{"badges": [{"id": 2, "name": "Near"}]}""")
        val viewModel = BadgeAllListViewModel(badgeRepository(), preferences, localDb, ResourceRepository(app))
        viewModel.events.observeForever { }
        assertTrue(viewModel.uiState.value!!.isFiltering)

        viewModel.loadBadges(true)
        awaitMain { viewModel.uiState.value?.isLoading == false }
        assertEquals(listOf(2L), viewModel.uiState.value!!.items.map { it.id })

        // The toggle is kept, and the changed filter loads the list again from its first page.
        server.put("/v3/badges", """{"badges": [{"id": 7, "name": "Got"}]}""")
        // The flag is read before toggling, so the test holds whichever value the shared
        // preference starts with.
        val before = preferences.isAllBadgeFilterOnlyAcquired()
        viewModel.toggleFilterOnlyAcquired()
        assertEquals(!before, preferences.isAllBadgeFilterOnlyAcquired())
        // The wait looks for id 7, so a state still holding the first answer cannot pass it. The
        // list then holds only 7, so the earlier page was replaced, not appended to.
        awaitMain { viewModel.uiState.value?.isLoading == false && viewModel.uiState.value!!.items.any { it.id == 7L } }
        assertEquals(listOf(7L), viewModel.uiState.value!!.items.map { it.id })
    }

    @Test
    fun aBadgesMapListsItsLandmarksAndSelectsTheTappedOne() {
        server.put("/v3/badges/9", """{"badge": {"id": 9, "name": "Peaks"}}""")
        server.put(
            "/v3/badges/9/badge_landmark_statuses",
            """{"badge_landmark_statuses": [{"id": 3, "coord": [138.7, 35.4], "altitude": 3776, "name": "Top"}]}""",
        )
        // The badge in saved state has only its id. The load fetches the full badge and its
        // landmark statuses from two paths.
        val viewModel = BadgeDetailMapViewModel(SavedStateHandle(mapOf("badge" to Badge(id = 9))), ResourceRepository(app), badgeUseCase())
        viewModel.mapEvents.observeForever { }
        viewModel.selectedLandmarkEvents.observeForever { }

        viewModel.load()
        awaitMain { viewModel.bottomSheetState.value != null }

        assertEquals("Peaks", viewModel.badge.name)
        // Kept for the click below: the status list holds the one landmark the server sent.
        val status = viewModel.badge.badgeLandmarkStatuses!!.single()
        assertEquals(1, viewModel.bottomSheetState.value!!.landmarkBottomSheetItems.filterIsInstance<LandmarkListItem.LandmarkItem>().size)
        viewModel.onLandmarkClick(status)
        assertEquals(3L, viewModel.selectedLandmarkId)
        // The landmark's coord is [longitude, latitude], while MoveCameraPos takes latitude first,
        // so [138.7, 35.4] becomes (35.4, 138.7).
        assertEquals(BadgeDetailMapViewModel.MapEvent.MoveCameraPos(35.4, 138.7), viewModel.mapEvents.value)
        assertEquals(BadgeDetailMapViewModel.ViewMode.SelectedLandmark, viewModel.viewMode.value)
    }

    @Test
    fun aBadgesDetailLoadsItsRowsAndAChallengeIsSentAndToldAround() {
        server.put("/v3/badges/9", """{"badge": {"id": 9, "name": "Peaks", "challengers_count": 2}}""")
        server.put("/v3/badges/9/badge_landmark_statuses", """{"badge_landmark_statuses": []}""")
        server.put("/v3/my/challenges/badges", """{"badges": []}""")
        // With needs_detail_api_request set, loadBadge fetches the badge, which is how the name
        // Peaks and the count of 2 reach it.
        val viewModel = BadgeDetailViewModel(
            SavedStateHandle(mapOf("badge" to Badge(id = 9), "needs_detail_api_request" to true)),
            badgeUseCase(), ResourceRepository(app), AppAnalytics.getInstance(app), EventBus.getInstance(),
        )
        viewModel.event.observeForever { }
        // Until the detail is fetched, the badge's header and the loading row.
        assertTrue(viewModel.uiState.value!!.items.contains(BadgeDetailItem.Row(BadgeListItem2.Loading)))

        viewModel.loadBadge()
        // The wait is on the participants section, which the initial header-and-loading rows do
        // not hold.
        awaitMain { viewModel.uiState.value!!.items.any { it is BadgeDetailItem.ChallengeParticipants } }
        assertEquals("Peaks", viewModel.badge.name)
        viewModel.onExpandChallengeParticipantsClick()
        assertTrue(viewModel.uiState.value!!.items.filterIsInstance<BadgeDetailItem.ChallengeParticipants>().single().isExpanded)

        val told = mutableListOf<Any>()
        // Everything posted on the shared bus is recorded until the subscription is disposed, so
        // later posts are not collected.
        val subscription = EventBus.getInstance().toObservable().subscribe { told.add(it) }
        viewModel.onChallengeClick(viewModel.badge)
        // Both the badge's flag and a bus post are awaited, since they arrive separately.
        awaitMain { viewModel.badge.isChallenged && told.isNotEmpty() }
        subscription.dispose()
        // The server's count of 2 becomes 3 after the challenge, and a request reached the badge's
        // challenge path.
        assertEquals(3, viewModel.badge.challengersCount)
        assertTrue(server.get("/v3/my/challenges/badges/9").isNotEmpty())
        assertEquals(BadgeDetailViewModel.ViewEvent.ShowRidgeToast(res.R.string.badge_challenge_started), viewModel.event.value)
        assertTrue(told.any { it is BadgeChallengeCountChangedEvent })
        // The participants' section stays open across the rebuild.
        assertTrue(viewModel.uiState.value!!.items.filterIsInstance<BadgeDetailItem.ChallengeParticipants>().single().isExpanded)
    }
}
