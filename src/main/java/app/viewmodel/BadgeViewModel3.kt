/*
 * Tracks two badge flags, one for the timeline tab and one for the notification menu, and
 * publishes them together as one LiveData state. refreshBadgesThrottled fetches the newest
 * incoming feed and the unread count in parallel, at most once per 15 minutes, and replaces the
 * whole state. onBadgeEvent and onTabSelected then change single flags by copying the current
 * state. The newest feed id found by a check is held until markLatestFeedAsRead stores it in
 * userUseCase.
 */
package app.viewmodel

import bus.RxBus
import event.BadgeEvent
import event.LatestFeedReadEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.view.model.HomeHomeTab
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class BadgeViewModel3(
    private val userUseCase: UserUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val rxBus: RxBus
): ViewModel() {

    data class BadgeUiState(
        val showTimelineTabBadge: Boolean = false,
        val showNotificationMenuBadge: Boolean = false
    ) {
        val hasAnyBadge: Boolean
            get() = showTimelineTabBadge || showNotificationMenuBadge
    }

    private val mutableUiState: MutableLiveData<BadgeUiState> = MutableLiveData(BadgeUiState())
    val uiState: LiveData<BadgeUiState> = mutableUiState
    val timelineBadgeCount: Int
        get() = userUseCase.getSelectedTimelinePageTab()

    /**
     * Set only by checkLatestFeed; until then it is null and markLatestFeedAsRead does nothing.
     */
    private var latestFeedId: Long? = null
    /**
     * Zero means no refresh has run yet, which lets the first call pass the throttle.
     */
    private var lastRefreshMillis: Long = 0L

    private fun markLatestFeedAsRead() {
        val feedId = latestFeedId ?: return
        userUseCase.latestFeedId = feedId
    }

    /**
     * 未読通知数のイベントを受けて通知メニューのバッジを更新する
     */
    fun onBadgeEvent(any: Any?) {
        if (any is BadgeEvent) {
            mutableUiState.value = mutableUiState.value?.copy(
                showNotificationMenuBadge = any.unreadCount.badgeCount > 0
            )
        }
    }

    /**
     * タブが選択された時に呼ばれる
     *
     * タイムラインの場合にバッジを消す
     */
    fun onTabSelected ( pageIndex: Int){
        // Selecting the timeline always clears its badge, and stores the latest feed id only if a
        // badge was showing; any other tab keeps the current flag.
        val showTimelineBadge = if (pageIndex == HomeHomeTab.Timeline.ordinal) {
            if (mutableUiState.value?.showTimelineTabBadge == true) {
                markLatestFeedAsRead()
            }
            false
        } else {
            mutableUiState.value?.showTimelineTabBadge ?: false
        }
        mutableUiState.value = mutableUiState.value?.copy(
            showTimelineTabBadge = showTimelineBadge
        )
        userUseCase.setSelectedTimelinePageTab(pageIndex)
    }

    fun refreshBadgesThrottled() {
        val now = System.currentTimeMillis()
        // Example: last refresh at 1,000,000 ms with a 900,000 ms window, so a call at 1,800,000
        // returns early and one at 1,900,000 proceeds.
        if (lastRefreshMillis + TimeUnit.MINUTES.toMillis(15) > now) return
        val hadRefreshed = lastRefreshMillis != 0L
        // The timestamp is set before the fetch starts, so a refresh that fails still blocks the
        // next one for the full window.
        lastRefreshMillis = now

        viewModelScope.launch(LoggingExceptionHandler()) {
            val timelineBadge = async { checkLatestFeed(hadRefreshed) }
            val notificationBadge = async { checkUnreadBadge() }
            // The state is replaced only after both results arrive; if either check throws, this
            // assignment is skipped.
            mutableUiState.value = BadgeUiState(
                showTimelineTabBadge = timelineBadge.await(),
                showNotificationMenuBadge = notificationBadge.await()
            )
        }
    }

    private suspend fun checkUnreadBadge(): Boolean {
        val count = notificationUseCase.fetchMyNotificationUnreads()
        return count.unreadCount.badgeCount > 0
    }

    private suspend fun checkLatestFeed(hadRefreshed: Boolean): Boolean {
        val incomingFeed = userUseCase.getIncomings(null, 1).feeds.firstOrNull()
        // An empty feed list yields 0, which is compared with the stored id like any other value.
        val latestFeedId = incomingFeed?.id ?: 0L

        if (latestFeedId == userUseCase.latestFeedId) return false
        this.latestFeedId = latestFeedId
        if (timelineBadgeCount == HomeHomeTab.Timeline.ordinal) {
            // タイムライン表示中は既読扱いにしてバッジを出さない
            markLatestFeedAsRead()
            // The read event is posted only on refreshes after the first, because hadRefreshed is
            // false while lastRefreshMillis was still zero.
            if (hadRefreshed) {
                rxBus.post(LatestFeedReadEvent(latestFeedId))
            }
            return false
        }
        return true
    }


}
