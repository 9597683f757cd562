/*
 * Drives a badge recommendation screen. load() asks the repository for challenge, nearby, latest
 * and campaign badge data at the same time and publishes the merged item list through state. Taps
 * reported by the list builder's Listener callbacks become navigation events on events. Callers
 * set location before load() so the nearby request can use it. A failure in any request is handled
 * by the coroutine's exception handler, which emits ShowError and empties the items.
 */
package jp.co.cymefen.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeListBuilder as BadgeListHelper
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.domain.entity.Badge
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BadgeRecommendViewModel(
    private val userRepository: BadgeRepository,
) : ViewModel(), BadgeListHelper.Listener {
    /**
     * Starts with a default UiState, so the ?.copy calls below always have a value to update.
     */
    private val mutableState = MutableLiveData(UiState())
    val state: LiveData<UiState> = mutableState

    private val mutableEvents = MutableLiveData<ViewEvent>()
    val events: LiveData<ViewEvent> = mutableEvents

    var location: Location? = null

    fun load() {
        // Keeps loads from overlapping: a call made while a load is in progress returns without
        // starting a second one.
        if (mutableState.value?.isLoading == true) return

        mutableState.value = mutableState.value?.copy(isLoading = true)

        // If any of the four requests throws, this handler posts ShowError and resets state to not
        // loading with an empty list, so earlier items are dropped.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = ViewEvent.ShowError(throwable)
            mutableState.value = mutableState.value?.copy(
                isLoading = false,
                throwable = throwable,
                items = emptyList()
            )
        }) {
            // The four badge sections are requested in parallel and merged once all have arrived
            val challengeItemsDeferred = async { userRepository.getChallengeBadges(null, 3) }
            // location is read when this request starts, so a value set after load() only takes
            // effect on the next load.
            val nearbyItemsDeferred = async { userRepository.getNearbyBadges(null, 8, location) }
            val latestItemsDeferred = async { userRepository.getBadges(null, 8, true) }
            val campaignResponseDeferred = async { userRepository.getBadgeCampaigns(null, 100, true) }

            // Awaiting in sequence does not serialize the requests, since all four are already
            // running; the total wait is about that of the slowest.
            val challengeResponse = challengeItemsDeferred.await()
            val nearbyResponse = nearbyItemsDeferred.await()
            val latestResponse = latestItemsDeferred.await()
            val campaignResponse = campaignResponseDeferred.await()

            mutableState.value = mutableState.value?.copy(
                isLoading = false,
                throwable = null,
                items = BadgeListHelper.buildBadgeItems(
                    challengeResponse.badges,
                    nearbyResponse.badges,
                    latestResponse.badges,
                    campaignResponse.badgeCampaigns
                )
            )
        }
    }

    /**
     * Each Listener callback only posts the matching ViewEvent, and the view reacts by observing
     * events.
     */
    override fun onOpenLatestBadgeList() {
        mutableEvents.value = ViewEvent.OpenLatestBadgeList
    }

    override fun onOpenChallengeBadgeList() {
        mutableEvents.value = ViewEvent.OpenChallengeBadgeList
    }

    override fun onOpenNearbyBadgeList() {
        mutableEvents.value = ViewEvent.OpenNearbyBadgeList
    }

    override fun onOpenChallengeBadge(badge: Badge, from: String) {
        mutableEvents.value = ViewEvent.OpenChallengeBadge(badge, from)
    }

    override fun onOpenWebView(url: String) {
        mutableEvents.value = ViewEvent.OpenWebView(url)
    }

    /**
     * Changed only through copy. throwable holds the last load failure and is cleared on success.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val throwable: Throwable? = null,
        val items: List<Any> = emptyList(),
    )

    /**
     * Each user action or failure maps to one subclass. ShowError carries the same throwable that
     * is stored in UiState.
     */
    sealed class ViewEvent {
        data class ShowError(val throwable: Throwable) : ViewEvent()
        data object OpenLatestBadgeList : ViewEvent()
        data object OpenChallengeBadgeList : ViewEvent()
        data object OpenNearbyBadgeList : ViewEvent()
        data class OpenChallengeBadge(val badge: Badge, val from: String) : ViewEvent()
        data class OpenWebView(val url: String) : ViewEvent()
    }
}
