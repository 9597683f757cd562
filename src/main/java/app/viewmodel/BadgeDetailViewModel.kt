/*
 * Drives a badge detail screen: it builds list items from a badge passed through saved state, then
 * loads the full badge, recipient and challenger previews and the user's challenge badge ids in
 * parallel, and rebuilds the items. The fields badge, recipients, challengers and
 * challengeBadgeIds are shared state that updateUiState reads on every rebuild. Taps reported
 * through BadgeItemBuilder.BadgeItemCallback become one-shot UiEvent values on actions. Toggling a
 * challenge calls the repository, updates the local badge copy, reloads the previews and posts bus
 * events.
 */
package app.viewmodel

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.badge.ui.BadgeItemBuilder
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem2
import bus.RxBus
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.runIfNeeded
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import event.ChallengeCountChanged
import event.ChallengeRefresh
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class BadgeDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val badgeRepository: BadgeRepository,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: AppAnalytics,
    private val brazeTracker: BrazeTracker,
    private val rxBus: RxBus
) : ViewModel(), BadgeItemBuilder.BadgeItemCallback {

    /**
     * Each event is set through _actions; a LiveData observer sees only the latest value, so
     * events set while no observer is active replace one another.
     */
    sealed class UiEvent {
        data object Finish : UiEvent()
        data class OpenUser(val user: User) : UiEvent()
        data class OpenWebView(val url: String) : UiEvent()
        data class OpenActivity(val activity: Activity) : UiEvent()
        data class OpenBadgeDetail(val badge: Badge) : UiEvent()
        data class OpenBadgeDetailMap(val badge: Badge) : UiEvent()
        data class OpenReceivedBadgeShare(val badge: Badge) : UiEvent()
        data class OpenProgressBadgeShare(val badge: Badge) : UiEvent()
        data class OpenProgressOnMapBadgeShare(val badge: Badge) : UiEvent()
        data class OpenBadgeAcquiredUserList(val badge: Badge) : UiEvent()
        data class OpenBadgeChallengerList(val badge: Badge) : UiEvent()

        data class ShowRidgeToast(@StringRes val resId: Int) : UiEvent()

        data class ShowError(val throwable: Throwable) : UiEvent()
    }

    private val _actions = MutableLiveData<UiEvent>()
    val actions: LiveData<UiEvent> get() = _actions

    data class UiState(
        val items: List<BadgeListItem2>
    )

    /**
     * Assigned in init rather than here, because the first item list needs badge and
     * challengeBadgeIds to be set.
     */
    private val _uiState: MutableLiveData<UiState>
    val uiState: LiveData<UiState> get() = _uiState

    /**
     * Falls back to a default Badge when saved state has no "badge" entry; later replaced by loads
     * and challenge toggles.
     */
    var badge: Badge = savedStateHandle["badge"] ?: Badge()

    private val from: String = savedStateHandle["from"] ?: ""

    /**
     * Null means not loaded yet or the request failed; it is passed to the item builder as-is.
     */
    private var recipients: List<User>? = null
    private var challengers: List<User>? = null
    private var challengeBadgeIds: List<Long>

    init {
        // Seeds the ids from the passed badge alone: a challenged badge with id 5 gives [5], an
        // unchallenged one gives an empty list.
        challengeBadgeIds = listOf(badge).filter(Badge::isChallenged).map(Badge::id)

        // Read again here because property initializers and init run in declaration order, so the
        // property declared below is not yet set while init runs.
        val needsDetailApiRequest: Boolean = savedStateHandle["needs_detail_api_request"] ?: false
        // The sixth positional argument is isListLoading, so the list shows as loading when a
        // detail request is expected; recipients and challengers start empty.
        val badgeItems = BadgeItemBuilder.buildBadgeItems(
            resourceRepository,
            badge,
            emptyList(),
            emptyList(),
            challengeBadgeIds,
            needsDetailApiRequest,
            isDescriptionExpanded = false,
            callback = this
        )
        _uiState = MutableLiveData(UiState(badgeItems))
    }

    private val needsDetailApiRequest: Boolean = savedStateHandle["needs_detail_api_request"] ?: false

    /**
     * Failures of the detail or challenge-badge requests reach ReportErrorHandler, which shows the
     * error and closes the screen; recipient and challenger failures are turned into null instead.
     */
    fun loadBadgeDetail(forceRequest: Boolean = false) {
        viewModelScope.launch(ReportErrorHandler()) {
            // Yields a nullable deferred; the badge is refetched when saved state asked for it or
            // the caller forces it.
            val deferredReceivedBadge = runIfNeeded(needsDetailApiRequest || forceRequest) {
                async { badgeRepository.getBadgeWithLandmarkStatuses(badge.id) }
            }
            val deferredChallengeBadges = async { badgeRepository.getChallengeBadges() }
            val deferredRecipients = async {
                try {
                    // Passes a limit of 8 for the preview; any exception yields null so the rest
                    // of the load still completes.
                    badgeRepository.getBadgeRecipients(badge.id, limit = 8)
                } catch (e: Throwable) {
                    null
                }
            }
            val deferredChallengers = async {
                try {
                    badgeRepository.getUserBadgeChallengers(badge.id, limit = 8)
                } catch (e: Throwable) {
                    null
                }
            }
            // Awaited first, replacing the whole badge field with the fetched one before the lists
            // are stored.
            deferredReceivedBadge?.let { badge = it.await() }

            recipients = deferredRecipients.await()?.users
            challengers = deferredChallengers.await()?.users
            // Not wrapped in try, so a failure here skips updateUiState and the analytics event.
            challengeBadgeIds = deferredChallengeBadges.await().badges.map { it.id }
            Timber.d("challengeBadgeIds: $challengeBadgeIds")
            updateUiState()
            // Logged only after a successful load; "from" is an empty string when saved state had
            // no value.
            firebaseTracker.logEvent(
                "x_view_badge",
                bundleOf(
                    "item_id" to badge.id,
                    "from" to from,
                    "status" to badge.status.value
                )
            )
        }
    }

    override fun onBadgeAchieve(badge: Badge) {
        firebaseTracker.logEvent(
            "x_view_badge_share_click",
            bundleOf(
                "item_id" to badge.id,
                "status" to badge.status.value
            )
        )
        // Example: an unachieved badge with a non-empty landmark status list opens the map
        // progress share, while a null or empty list opens the plain progress share.
        if (badge.isAchieved) {
            _actions.value = UiEvent.OpenReceivedBadgeShare(badge)
        } else {
            if (!badge.badgeLandmarkStatuses.isNullOrEmpty()) {
                _actions.value = UiEvent.OpenProgressOnMapBadgeShare(badge)
            } else {
                _actions.value = UiEvent.OpenProgressBadgeShare(badge)
            }
        }
    }

    override fun onSeeAllRecipients() {
        _actions.value = UiEvent.OpenBadgeAcquiredUserList(badge)
    }

    fun onFinish() {
        _actions.value = UiEvent.Finish
    }

    override fun onChallengersClick() {
        _actions.value = UiEvent.OpenBadgeChallengerList(badge)
    }

    /**
     * Logs the screen's badge field, not the clicked campaign, then opens the campaign URL built
     * with "badge".
     */
    override fun onCampaignClick(badgeCampaign: BadgeCampaign) {
        firebaseTracker.logBadgeCampaignClick(badge)
        val url = badgeCampaign.makeUrlWithUtmParams("badge")
        _actions.value = UiEvent.OpenWebView(url)
    }

    override fun onLinkClick(url: String) {
        _actions.value = UiEvent.OpenWebView(url)
    }

    override fun onActivityClick(activity: Activity) {
        _actions.value = UiEvent.OpenActivity(activity)
    }

    /**
     * Marks every BadgeInfo item expanded and leaves other items unchanged; returns without
     * touching state when there are no items.
     */
    override fun onBadgeMoreClick() {
        val items = badge.let {
            if (uiState.value?.items == null) return
            uiState.value?.items?.map { item ->
                if (item is BadgeListItem2.BadgeInfo) {
                    item.copy(isExpanded = true)
                } else item
            }
        }
        _uiState.value = items?.let { uiState.value?.copy(it) }
    }

    private fun updateUiState() {
        // Keeps the first BadgeInfo item's expanded flag across rebuilds so a reload does not
        // collapse an opened description; false when no such item exists.
        val isExpanded = uiState.value?.items?.firstOrNull { it is BadgeListItem2.BadgeInfo }?.let { (it as BadgeListItem2.BadgeInfo).isExpanded } ?: false
        val badgeItems = BadgeItemBuilder.buildBadgeItems(
            resourceRepository = resourceRepository,
            badge = badge,
            recipients = recipients,
            challengers = challengers,
            challengeBadgeIds = challengeBadgeIds,
            isListLoading = false,
            isDescriptionExpanded = isExpanded,
            callback = this
        )
        // _uiState always holds a value from init, so the copy keeps the UiState and swaps only
        // its items.
        _uiState.value = uiState.value?.copy(items = badgeItems)
    }

    override fun onSpecificBadgeClick(badge: Badge) {
        _actions.value = UiEvent.OpenBadgeDetail(badge)
    }

    override fun onSeeAllLandmarks() {
        _actions.value = UiEvent.OpenBadgeDetailMap(badge)
    }

    override fun onUserClick(user: User) {
        _actions.value = UiEvent.OpenUser(user)
    }

    /**
     * Whether to register or unregister is read from the clicked badge's isChallenged, not from
     * the screen's badge field.
     */
    override fun onBadgeChallengeClick(badge: Badge) {
        firebaseTracker.logEvent(
            "x_view_badge_challenge_click",
            bundleOf(
                "item_id" to badge.id,
                "status" to badge.status.value
            )
        )
        viewModelScope.launch(ShowErrorHandler()) {
            // Saved before the field is replaced by a copy of the clicked badge.
            val savedBadgeLandmarkStatuses = this@BadgeDetailViewModel.badge.badgeLandmarkStatuses
            val isRegister = !badge.isChallenged
            if (isRegister) {
                brazeTracker.trackBadgeChallenge(badge.id)
                badgeRepository.registerChallengeBadge(badge.id)
            } else {
                badgeRepository.unregisterChallengeBadge(badge.id)
            }
            if (isRegister) {
                // The toast is emitted right after the repository call succeeds, before the
                // previews are reloaded.
                _actions.value = UiEvent.ShowRidgeToast(resId = ResourceIds.badgeChallengeStartedMessage)
                // Example: a challengersCount of 3 becomes 4 here, or 2 in the unregister branch
                // below; null counts as 0.
                this@BadgeDetailViewModel.badge = badge.copy(
                    isChallenged = true,
                    challengersCount = (badge.challengersCount ?: 0) + 1
                )
            } else {
                _actions.value = UiEvent.ShowRidgeToast(resId = ResourceIds.badgeChallengeStoppedMessage)
                this@BadgeDetailViewModel.badge = badge.copy(
                    isChallenged = false,
                    challengersCount = (badge.challengersCount ?: 0) - 1
                )
            }
            // Same tolerant preview fetch as in loadBadgeDetail: errors give null rather than
            // cancelling the toggle.
            val deferredRecipients = async {
                try {
                    badgeRepository.getBadgeRecipients(badge.id, limit = 8)
                } catch (e: Throwable) {
                    null
                }
            }
            val deferredChallengers = async {
                try {
                    badgeRepository.getUserBadgeChallengers(badge.id, limit = 8)
                } catch (e: Throwable) {
                    null
                }
            }
            recipients = deferredRecipients.await()?.users
            challengers = deferredChallengers.await()?.users
            // the copied badge gets back the landmark statuses held before the toggle
            this@BadgeDetailViewModel.badge.badgeLandmarkStatuses = savedBadgeLandmarkStatuses
            // An exception here goes to ShowErrorHandler and skips the bus posts and rebuild,
            // although the badge field has already been updated.
            val userBadges = badgeRepository.getChallengeBadges()
            challengeBadgeIds = userBadges.badges.map { it.id }
            // Publishes the new number of challenge badge ids, then asks listeners to refresh.
            rxBus.post(ChallengeCountChanged(challengeBadgeIds.size))
            rxBus.post(ChallengeRefresh)
            updateUiState()
        }
    }

    /**
     * Used for the initial load: an error is shown and then Finish is emitted, closing the screen.
     */
    private inner class ReportErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _actions.value = UiEvent.ShowError(exception)
            _actions.value = UiEvent.Finish
        }
    }

    /**
     * Used for challenge toggles: only the error is shown and the screen stays open.
     */
    private inner class ShowErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _actions.value = UiEvent.ShowError(exception)
        }
    }
}
