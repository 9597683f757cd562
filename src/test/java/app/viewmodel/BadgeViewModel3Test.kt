/*
 * Covers BadgeViewModel3, which turns the incoming feed and the unread notification count into
 * BadgeUiState for the home screen. Each test selects a tab before refreshing, because whether a
 * new feed lights the timeline badge depends on the current tab. refreshBadgesThrottled runs the
 * requests, and the main looper is spun until the state shows the result. One UserUseCase per test
 * is shared by every view model built in it, so a feed id stored by one is seen by the next.
 */
package app.viewmodel

import bus.EventBus
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.HomeHomeTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's badges: a new feed and unread notices light them, and opening the timeline marks the feed read. */
@RunWith(RobolectricTestRunner::class)
class BadgeViewModel3Test : ServerTest() {
    /**
     * A single instance per test is shared by every view model built in it, so a feed marked read
     * by one is seen by the next.
     */
    private val userUseCase by lazy {
        UserUseCase(preferences, localDb, userRepository)
    }

    private fun viewModel() = BadgeViewModel3(
        userUseCase,
        NotificationUseCase(NotificationRepository(rx, coroutines)),
        EventBus.getInstance(),
    )

    @Test
    fun aNewFeedLightsTheTimelineBadgeUntilTheTimelineIsOpened() {
        server.put("/v3/my/feeds/incomings", """{"feeds": [{"id": 9}]}""")
        server.put("/v3/my/notifications/unreads", """{"unread_count": {"badge_count": 3}}""")
        val viewModel = viewModel()
        viewModel.uiState.observeForever { }
        // Any tab but Timeline is used. onTabSelected takes the tab's ordinal.
        viewModel.onTabSelected(HomeHomeTab.values().first { it != HomeHomeTab.Timeline }.ordinal)

        viewModel.refreshBadgesThrottled()
        awaitMain { viewModel.uiState.value!!.hasAnyBadge }
        // Feed 9 lights the timeline tab badge, and badge_count 3 lights the notification menu
        // badge.
        assertEquals(BadgeViewModel3.BadgeUiState(showTimelineTabBadge = true, showNotificationMenuBadge = true), viewModel.uiState.value)

        viewModel.onTabSelected(HomeHomeTab.Timeline.ordinal)
        // Selecting Timeline clears its badge at once, without a refresh.
        assertFalse(viewModel.uiState.value!!.showTimelineTabBadge)
    }

    @Test
    fun aFeedSeenOnTheTimelineLightsNoBadgeOnTheNextRefresh() {
        server.put("/v3/my/feeds/incomings", """{"feeds": [{"id": 9}]}""")
        server.put("/v3/my/notifications/unreads", """{"unread_count": {"badge_count": 3}}""")
        val otherTab = HomeHomeTab.values().first { it != HomeHomeTab.Timeline }.ordinal
        val viewModel = viewModel()
        viewModel.uiState.observeForever { }
        viewModel.onTabSelected(otherTab)
        viewModel.refreshBadgesThrottled()
        // The wait ends once the timeline badge is lit.
        awaitMain { viewModel.uiState.value!!.showTimelineTabBadge }
        viewModel.onTabSelected(HomeHomeTab.Timeline.ordinal)
        // Opening the timeline marked feed 9 as read, and switching away again does not undo that.
        viewModel.onTabSelected(otherTab)

        val next = viewModel()
        next.uiState.observeForever { }
        next.refreshBadgesThrottled()
        awaitMain { next.uiState.value!!.hasAnyBadge }
        // The new view model gets the same feed 9, which has already been seen, so only the
        // notification badge is lit.
        assertFalse(next.uiState.value!!.showTimelineTabBadge)
    }

    @Test
    fun onTheTimelineTheNewFeedIsReadAtOnce() {
        server.put("/v3/my/feeds/incomings", """{"feeds": [{"id": 9}]}""")
        server.put("/v3/my/notifications/unreads", """{"unread_count": {"badge_count": 0}}""")
        val viewModel = viewModel()
        viewModel.uiState.observeForever { }
        viewModel.onTabSelected(HomeHomeTab.Timeline.ordinal)

        viewModel.refreshBadgesThrottled()
        // The wait is on the stored latest feed id, because uiState shows no badge in this case.
        awaitMain { userUseCase.latestFeedId == 9L }

        // With zero unread and the feed read at once on the timeline, no badge is lit.
        assertFalse(viewModel.uiState.value!!.hasAnyBadge)
    }
}
