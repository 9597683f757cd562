/*
 * Fetches four badge collections from the repository at the same time and publishes them as one
 * list of UI items, while turning clicks from the badge list into one-off actions. load() sets the
 * loading flag, launches the requests in viewModelScope, and on success replaces the state with
 * the items built by BadgeListBuilder. Any failure goes to the nested exception handler, which
 * emits ShowError and clears the items. The click callbacks only write to the events stream and
 * never touch state.
 */
package app.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeListBuilder
import app.badge.ui.BadgeListBuilder.BadgeListCallback
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.domain.entity.Badge
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BadgeViewModel2(
    private val badgeRepository: BadgeRepository
) : ViewModel(), BadgeListCallback {

    /**
     * A single snapshot for the screen; items holds whatever BadgeListBuilder returns, so its
     * elements are typed as Any.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val throwable: Throwable? = null,
        val items: List<Any> = emptyList()
    )

    sealed class UiAction {
        data object OpenChallengeBadgeList : UiAction()
        data object OpenLatestBadgeList : UiAction()
        data object OpenNearbyBadgeList : UiAction()

        data class OpenChallengeBadge(val badge: Badge, val from: String) : UiAction()
        data class OpenWebView(val url: String) : UiAction()

        data class ShowError(val throwable: Throwable) : UiAction()
    }

    private val mutableState = MutableLiveData(UiState())
    val state: LiveData<UiState> = mutableState

    private val pendingEvents = MutableLiveData<UiAction>()
    val events: LiveData<UiAction> = pendingEvents

    /**
     * Read only when load() starts the nearby request, so it must be set before load() is called
     * for that request to use it.
     */
    var location: Location? = null

    fun load() {
        // Ignores calls while a load is running; because state starts as UiState(), value is
        // non-null and the copy always happens.
        if (state.value?.isLoading == true) return
        mutableState.value = state.value?.copy(isLoading = true)
        val context = ExceptionHandler(
            CoroutineExceptionHandler.Key,
            this
        )
        // With the handler in the launch context, a failure in any async child cancels its
        // siblings and reaches handleException.
        viewModelScope.launch(context) {
            val challengeBadgesRequest = async { badgeRepository.getChallengeBadges(null, 3) }
            val nearbyBadgesRequest = async { badgeRepository.getNearbyBadges(null, 8, location) }
            val getBadgesRequest = async { badgeRepository.getBadges(null, 8, true) }
            val getBadgeCampaignsRequest = async { badgeRepository.getBadgeCampaigns(null, 100, true) }

            // The awaits run in turn, but all four requests are already running; items are built
            // only after every request succeeds.
            val challengeBadges = challengeBadgesRequest.await()
            val nearbyBadges = nearbyBadgesRequest.await()
            val badges = getBadgesRequest.await()
            val badgeCampaigns = getBadgeCampaignsRequest.await()

            mutableState.value = state.value?.copy(
                isLoading = false,
                throwable = null,
                items = BadgeListBuilder.buildBadgeItems(
                    challengeBadges.badges,
                    nearbyBadges.badges,
                    badges.badges,
                    badgeCampaigns.badgeCampaigns
                )
            )
        }
    }

    override fun onCloseClick() {
        pendingEvents.value = UiAction.OpenNearbyBadgeList
    }

    override fun onRetryClick() {
        pendingEvents.value = UiAction.OpenChallengeBadgeList
    }

    override fun onBadgeClick(badge: Badge, from: String) {
        pendingEvents.value = UiAction.OpenChallengeBadge(badge, from)
    }

    override fun onUrlClick(url: String) {
        pendingEvents.value = UiAction.OpenWebView(url)
    }

    override fun onMoreClick() {
        pendingEvents.value = UiAction.OpenLatestBadgeList
    }

    /**
     * Built with CoroutineExceptionHandler.Key so that the launched coroutine uses it as its
     * exception handler.
     */
    private class ExceptionHandler(
        key: CoroutineContext.Key<*>,
        private val viewModel: BadgeViewModel2
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.pendingEvents.value = UiAction.ShowError(exception)
            // Clearing isLoading lets a later load() run again, and emptying items keeps old
            // results from showing beside the error.
            viewModel.mutableState.value = viewModel.state.value?.copy(
                isLoading = false,
                throwable = exception,
                items = emptyList()
            )
        }
    }
}
