/*
 * Backs a badge detail screen. It reads a badge, a source label and a fetch flag from saved state,
 * builds the list items at once, and exposes them through uiState, while navigation, toasts and
 * errors go out as single values through event. loadBadge can refetch the badge and its landmark
 * statuses alongside the challenged-badge list, then rebuilds the items and logs a view. The item
 * builder calls back into this class on clicks. Challenge toggles call the use case, replace the
 * held badge and the challenged ids, post bus events and rebuild the items.
 */
package jp.co.cymefen.viewmodel

import timber.log.Timber
import androidx.core.os.bundleOf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import bus.RxBus

import event.BadgeChallengeChangedEvent
import event.BadgeChallengeCountChangedEvent

import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.usecase.BadgeUseCase

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import model.BadgeDetailItem

import presentation.BadgeDetailItemsBuilder

import res.R

import tracker.FirebaseTracker

import jp.co.cymefen.util.runIfNeeded as runIf

class BadgeDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val badgeUseCase: BadgeUseCase,
    private val resourceRepository: ResourceRepository,
    private val firebaseTracker: FirebaseTracker,
    private val rxBus: RxBus,
) : ViewModel(), BadgeDetailItemsBuilder.Callback {
    data class UiState(
        val items: List<BadgeDetailItem>,
    )

    sealed class ViewEvent {
        data class ShowError(val throwable: Throwable) : ViewEvent()

        data class ShowRidgeToast(val resId: Int) : ViewEvent()

        data class OpenBadgeDetail(val badge: Badge) : ViewEvent()

        data object Finish : ViewEvent()

        data class OpenBadgeDetailMap(val badge: Badge) : ViewEvent()

        data class OpenProgressBadgeShare(val badge: Badge) : ViewEvent()

        data class OpenReceivedBadgeShare(val badge: Badge) : ViewEvent()

        data class OpenProgressOnMapBadgeShare(val badge: Badge) : ViewEvent()

        data class OpenWebView(val url: String) : ViewEvent()

        data class OpenActivity(val activity: Activity) : ViewEvent()
    }

    /**
     * Read by every rebuild and by onMapClick. Replaced by loadBadge and onChallengeClick.
     */
    var badge: Badge
    private val from: String
    /**
     * Starts as the passed badge's id if that badge is challenged, otherwise empty. Later replaced
     * by the ids that getChallengeBadges returns.
     */
    private var challengeBadgeIds: List<Long>
    private val needsDetailApiRequest: Boolean

    /**
     * Kotlin runs initializers in declaration order, so this block runs before uiStateLiveData is
     * built, and the first build sees these values.
     */
    init {
        // A missing "badge" entry falls back to a default Badge().
        badge = savedStateHandle.get<Badge>("badge") ?: Badge()
        from = savedStateHandle.get<String>("from") ?: ""
        challengeBadgeIds = listOf(badge)
            .filter { it.isChallenged }
            .map { it.id }
        needsDetailApiRequest = savedStateHandle.get<Boolean>("needs_detail_api_request") ?: false
    }

    /**
     * Only this first build passes needsDetailApiRequest. The participants section starts
     * collapsed.
     */
    private val uiStateLiveData = MutableLiveData(
        UiState(
            items = BadgeDetailItemsBuilder.build(
                resourceRepository,
                badge,
                challengeBadgeIds,
                needsDetailApiRequest,
                false,
                this,
            ),
        ),
    )
    val uiState: LiveData<UiState> = uiStateLiveData

    private val eventLiveData = MutableLiveData<ViewEvent>()
    val event: LiveData<ViewEvent> = eventLiveData

    /**
     * Rebuilds the items from the current badge and ids, always with the detail-request flag
     * false. It keeps the expanded state of the first ChallengeParticipants item: if it was true
     * before, it stays true after the rebuild.
     */
    private fun fetchUiItems() {
        val prevIsParticipantExpanded =
            uiStateLiveData.value?.items?.firstOrNull { it is BadgeDetailItem.ChallengeParticipants }
                ?.let { it as BadgeDetailItem.ChallengeParticipants }
                ?.isExpanded ?: false
        uiStateLiveData.setValue(
            uiStateLiveData.value
                ?.copy(
                    items = BadgeDetailItemsBuilder.build(
                        resourceRepository,
                        badge,
                        challengeBadgeIds,
                        false,
                        prevIsParticipantExpanded,
                        this,
                    ),
                ),
        )
    }

    fun sendFinish() {
        eventLiveData.setValue(ViewEvent.Finish)
    }

    fun loadBadge(forceRefresh: Boolean = false) {
        // Any failure in the launch below first shows the error and then closes the screen.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            eventLiveData.setValue(ViewEvent.ShowError(exception))
            eventLiveData.setValue(ViewEvent.Finish)
        }
        viewModelScope.launch(exceptionHandler) {
            // Example: needsDetailApiRequest false and forceRefresh false, so only the
            // challenged-badge list is requested.
            val shouldFetchBadge = needsDetailApiRequest || forceRefresh
            // The detail requests only start when the badge has to be fetched
            val badgeDeferred = runIf(shouldFetchBadge) {
                async {
                    badgeUseCase.getBadge(badge.id)
                }
            }
            val badgeWithIncludeStatusesDeferred = runIf(shouldFetchBadge) {
                async {
                    badgeUseCase.getBadgeLandmarkStatuses(badge.id)
                }
            }
            // This request always runs, concurrently with the optional detail requests.
            val badgesDeferred = async {
                badgeUseCase.getChallengeBadges()
            }

            // Await all.
            badgeDeferred?.let {
                badge = it.await()
            }
            badgeWithIncludeStatusesDeferred?.let {
                // This must come after the badge is replaced on the line above. In the reverse
                // order, the new badge would overwrite the statuses just set.
                badge.badgeLandmarkStatuses = it.await().badgeLandmarkStatuses
            }

            // Refresh challengeBadgeIds and rebuild the items
            challengeBadgeIds = badgesDeferred.await().badges.map { it.id }
            Timber.d("challengeBadgeIds: $challengeBadgeIds")

            // Called only after both the badge and the ids are updated, so the items reflect both.
            fetchUiItems()

            // Reached only when every awaited request succeeded.
            firebaseTracker.logEvent(
                "x_view_badge",
                bundleOf(
                    "item_id" to badge.id,
                    "from" to from,
                    "status" to badge.status.value,
                ),
            )
        }
    }

    /**
     * The parameter shadows the badge property. The branch tests the clicked badge, and the result
     * is written back through this@BadgeDetailViewModel.
     */
    override fun onChallengeClick(badge: Badge) {
        firebaseTracker.logEvent(
            "x_view_badge_challenge_click",
            bundleOf(
                "item_id" to badge.id,
                "status" to badge.status.value,
            ),
        )

        // Unlike loadBadge, a failure here only shows the error and leaves the screen open.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            eventLiveData.setValue(ViewEvent.ShowError(throwable))
        }
        viewModelScope.launch(exceptionHandler) {
            if (badge.isChallenged) {
                badgeUseCase.deleteBadgeChallenge(badge.id)
                // Runs only after the delete succeeds. If the delete throws, there is no toast and
                // the held badge stays unchanged.
                eventLiveData.setValue(ViewEvent.ShowRidgeToast(R.string.badge_challenge_stopped))
                this@BadgeDetailViewModel.badge =
                    badge.copy(
                        isChallenged = false,
                        challengersCount = (badge.challengersCount ?: 0) - 1,
                    )
            } else {
                badgeUseCase.postBadgeChallenge(badge.id)
                eventLiveData.setValue(ViewEvent.ShowRidgeToast(R.string.badge_challenge_started))
                this@BadgeDetailViewModel.badge =
                    badge.copy(
                        isChallenged = true,
                        challengersCount = (badge.challengersCount ?: 0) + 1,
                    )
            }

            // Refresh challengeBadgeIds and rebuild the items
            challengeBadgeIds = badgeUseCase.getChallengeBadges().badges.map { it.id }

            // Notify the number of challenged badges
            rxBus.send(BadgeChallengeCountChangedEvent(challengeBadgeIds.size))

            // Sent after the count event, once the ids are refreshed.
            rxBus.send(BadgeChallengeChangedEvent)

            fetchUiItems()
        }
    }

    override fun onBadgeClick(badge: Badge) {
        // Opens a new detail for the clicked badge, which may differ from the held one.
        eventLiveData.setValue(ViewEvent.OpenBadgeDetail(badge))
    }

    override fun onMapClick() {
        // Uses the held badge property, not a clicked item.
        eventLiveData.setValue(ViewEvent.OpenBadgeDetailMap(badge))
    }

    override fun onShareClick(badge: Badge) {
        firebaseTracker.logEvent(
            "x_view_badge_share_click",
            bundleOf(
                "item_id" to badge.id,
                "status" to badge.status.value,
            ),
        )
        // A received badge always gets the received share. Otherwise, a null or empty landmark
        // status list gives the progress share, and a non-empty one gives the progress-on-map
        // share.
        if (badge.receivedAt != null) {
            eventLiveData.setValue(ViewEvent.OpenReceivedBadgeShare(badge))
        } else if (badge.badgeLandmarkStatuses.isNullOrEmpty()) {
            eventLiveData.setValue(ViewEvent.OpenProgressBadgeShare(badge))
        } else {
            eventLiveData.setValue(ViewEvent.OpenProgressOnMapBadgeShare(badge))
        }
    }

    override fun onActivityClick(activity: Activity) {
        eventLiveData.setValue(ViewEvent.OpenActivity(activity))
    }

    /**
     * Marks every ChallengeParticipants item as expanded. It returns with no change when there is
     * no current state.
     */
    override fun onExpandChallengeParticipantsClick() {
        val items =
            uiStateLiveData.value?.items?.map { item ->
                if (item is BadgeDetailItem.ChallengeParticipants) {
                    item.copy(isExpanded = true)
                } else {
                    item
                }
            } ?: return
        uiStateLiveData.setValue(
            uiStateLiveData.value
                ?.copy(items = items),
        )
    }

    override fun onLinkClick(url: String) {
        eventLiveData.setValue(ViewEvent.OpenWebView(url))
    }

    override fun onBadgeCampaignClick(badgeCampaign: BadgeCampaign) {
        // Logs the held badge, not the campaign, and then opens the campaign URL built with
        // "badge".
        firebaseTracker.logBadgeCampaignClick(this.badge)
        eventLiveData.setValue(ViewEvent.OpenWebView(badgeCampaign.makeUrlWithUtmParams("badge")))
    }
}
