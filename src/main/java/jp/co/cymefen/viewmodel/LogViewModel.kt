/*
 * Holds the screen state for a location-sharing group during activity recording and exposes it as
 * LiveData: whether sharing is on, whether the user's own location is visible, the member list,
 * the map markers and one-shot UI events. onResume refreshes the sharing flags from the use case
 * and then reloads members, which fills the list (current user first) and the map items (other
 * members only). A failed reload becomes an error header with a retry action. Leaving,
 * inactivating and visibility changes first write to the use case and then re-derive the LiveData
 * through updateSharingState. leaveLocationSharingGroup and inactivation queue their server calls
 * through ApiCallQueueWorker on WorkManager, while leaveGroup calls the use case directly inside
 * viewModelScope.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.LocationSharingGroupMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase
import jp.co.cymefen.util.worker.ApiCallQueueWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class LogViewModel(
    private val preferenceRepository: PreferenceRepository,
    private val resourceRepository: ResourceRepository,
    private val logUseCase: ActivityRecordingUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val workManager: WorkManager,
    private val wearableDataLayerUseCase: WearableDataLayerUseCase,
) : ViewModel() {

    /**
     * Events are delivered by setting mutableEvent. The toast variants carry an optional second
     * line, which reloadMembers fills for unknown-host errors and for reload success.
     */
    sealed class UiEvent {
        data class ShowSuccessRidgeToast(val message: String, val subMessage: String? = null) : UiEvent()
        data class ShowErrorRidgeToast(val message: String, val subMessage: String? = null) : UiEvent()
        data class MoveCamera(val latitude: Double, val longitude: Double) : UiEvent()
        data object ShowGroupLocationLeaveDialog : UiEvent()
        data object ShowCoachMarkHowToShowGroupMemberAgain : UiEvent()
    }

    /**
     * Mirrors the two GroupLocationSharingListItem subclasses so items can be told apart by a
     * plain value; reloadMembers filters on it to drop older error headers.
     */
    enum class ListItemType {
        ErrorHeader,
        Member
    }

    sealed class GroupLocationSharingListItem(
        val type: ListItemType
    ) {

        /**
         * onReloadClick is built in reloadMembers' error handler and calls reloadMembers() with
         * showError false, so retrying from the header shows no toast.
         */
        data class ErrorHeader(val errorMessage: String, val onReloadClick: () -> Unit) : GroupLocationSharingListItem(ListItemType.ErrorHeader)

        /**
         * status and statusTextColor are computed once by createGroupMemberItem; afterwards only
         * isVisible is rewritten, by applyVisibilityToItems.
         */
        data class Member(
            val user: User,
            val finishedAt: Long?,
            val locationTrack: LocationSharingGroupMember.LocationTrack?,
            val isMe: Boolean,
            val isVisible: Boolean,
            val status: String,
            val statusTextColor: Int,
            val onLeaveClick: () -> Unit,
            val onClick: () -> Unit
        ) : GroupLocationSharingListItem(ListItemType.Member) {

            // Only other members with a known location, while visibility is on
            val isLocationShown: Boolean
                get() = !isMe && locationTrack != null && isVisible
        }
    }

    /**
     * Map entries are made only for members other than the current user, and isVisible follows the
     * same stored visibility flag as the list.
     */
    data class GroupLocationSharingMapItem(
        val user: User,
        val locationTrack: LocationSharingGroupMember.LocationTrack?,
        val isVisible: Boolean
    )

    private val mutableEvent = MutableLiveData<UiEvent>()
    val event: LiveData<UiEvent> = mutableEvent

    private val mutableLocationSharingEnabled = MutableLiveData(false)
    val locationSharingEnabled: LiveData<Boolean> = mutableLocationSharingEnabled

    private val mutableIsVisibleToOthers = MutableLiveData(false)
    val isVisibleToOthers: LiveData<Boolean> = mutableIsVisibleToOthers

    /**
     * True from the start of reloadMembers until its body or its error handler finishes.
     * leaveLocationSharingGroup also resets it when it cancels a reload.
     */
    private val mutableIsReloading = MutableLiveData(false)
    val isReloading: LiveData<Boolean> = mutableIsReloading

    private val mutableGroupListItems = MutableLiveData<List<GroupLocationSharingListItem>>(emptyList())
    val groupListItems: LiveData<List<GroupLocationSharingListItem>> = mutableGroupListItems

    private val mutableMapItems = MutableLiveData<List<GroupLocationSharingMapItem>>(emptyList())
    val mapItems: LiveData<List<GroupLocationSharingMapItem>> = mutableMapItems

    /**
     * Set while leaveGroup's request runs and reset on both success and failure.
     */
    private val mutableIsLeaving = MutableLiveData(false)
    val isLeaving: LiveData<Boolean> = mutableIsLeaving

    /**
     * Only the latest reload is kept, because reloadMembers and leaveLocationSharingGroup cancel
     * the previous one. Cancellation is not passed to a CoroutineExceptionHandler, so a cancelled
     * reload adds no error header.
     */
    private var reloadJob: Job? = null
    /**
     * Holds the leaveGroup coroutine. cancelLoad cancels it, and leaveGroup calls cancelLoad
     * before launching a new one.
     */
    private var loadJob: Job? = null

    private fun toMapItem(member: LocationSharingGroupMember, isVisible: Boolean): GroupLocationSharingMapItem {
        return GroupLocationSharingMapItem(
            user = member.user,
            locationTrack = member.locationTrack,
            isVisible = isVisible
        )
    }

    /**
     * Returns without any state change when there is no current plan. On failure, the handler
     * clears isLeaving and shows the repository error message; the sharing flags are refreshed
     * only on success.
     */
    fun leaveGroup() {
        val plan = logUseCase.currentPlan ?: return
        val planId = plan.id
        cancelLoad()
        mutableIsLeaving.value = true
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            mutableIsLeaving.value = false
            val message = resourceRepository.getRepositoryErrorMessage(e)
            mutableEvent.value = UiEvent.ShowErrorRidgeToast(message)
        }) {
            logUseCase.deleteLocationSharingGroupMember(planId)
            mutableIsLeaving.value = false
            mutableEvent.value = UiEvent.ShowSuccessRidgeToast(
                resourceRepository.getString(R.string.leave_group_success)
            )
            updateSharingState()
        }
    }

    /**
     * isVisibleToOthers is forced to false when there is no group, whatever the stored flag says.
     * For example, no group with the flag true gives enabled false and visible false.
     */
    private fun updateSharingState() {
        val enabled = logUseCase.hasLocationSharingGroup()
        mutableLocationSharingEnabled.value = enabled
        mutableIsVisibleToOthers.value = enabled && logUseCase.isGroupMemberLocationsVisible
    }

    /**
     * Local state is cleared at once and the server call is queued to WorkManager, so leaving does
     * not wait on the network. The group id is read before clearGroupSharingState runs.
     */
    fun leaveLocationSharingGroup(showToast: Boolean = false) {
        if (logUseCase.hasLocationSharingGroup()) {
            val groupId = logUseCase.locationSharingGroupId
            ApiCallQueueWorker.enqueue(
                workManager,
                ApiCallQueueWorker.ApiCall(ApiCallQueueWorker.ApiCall.ApiCallType.LEAVE_LOCATION_SHARING_GROUP, groupId)
            )
        }
        // Cancelling first stops an in-flight reload from writing members back into the lists
        // emptied below.
        reloadJob?.cancel()
        mutableIsReloading.value = false
        logUseCase.clearGroupSharingState()
        mutableGroupListItems.value = emptyList()
        mutableMapItems.value = emptyList()
        updateSharingState()
        if (showToast) {
            mutableEvent.value = UiEvent.ShowSuccessRidgeToast(
                resourceRepository.getString(R.string.leave_location_sharing_group_success)
            )
        }
    }

    /**
     * Returns true after leaving and marking group sharing inactive. Returns false and changes
     * nothing when the user is already inactivated.
     */
    fun leaveGroupIfNotInactivated(): Boolean {
        if (!logUseCase.isInactivated()) {
            leaveLocationSharingGroup()
            logUseCase.setGroupLocationSharingActive(false)
            return true
        }
        return false
    }

    /**
     * Copies the stored flag into every map and member item without a reload; error headers are
     * kept unchanged.
     */
    private fun applyVisibilityToItems() {
        val isVisible = logUseCase.isGroupMemberLocationsVisible
        mutableMapItems.value?.let { items ->
            mutableMapItems.value = items.map { it.copy(isVisible = isVisible) }
        }
        mutableGroupListItems.value?.let { items ->
            mutableGroupListItems.value = items.map { item ->
                when (item) {
                    is GroupLocationSharingListItem.ErrorHeader -> item
                    is GroupLocationSharingListItem.Member -> item.copy(isVisible = isVisible)
                }
            }
        }
    }

    /**
     * Does nothing without a group. When showError is true, both outcomes appear as toasts: reload
     * success with its sub line, or the error with its sub line.
     */
    fun reloadMembers(showError: Boolean = false) {
        if (!logUseCase.hasLocationSharingGroup()) return
        reloadJob?.cancel()
        mutableIsReloading.value = true
        reloadJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                val errorMessage = resourceRepository.getRepositoryErrorMessage(error)
                // Only an UnknownHostException gets the extra hint. The list header shows both
                // lines joined by a line break, while the toast receives them as separate message
                // and subMessage.
                val subMessage = if (error is UnknownHostException) {
                    resourceRepository.getString(R.string.unknown_host_error_sub)
                } else {
                    null
                }
                val combinedError = if (subMessage == null) {
                    errorMessage
                } else {
                    "$errorMessage\n$subMessage"
                }
                // The new header goes first and any older header is filtered out, so the list
                // holds one error header followed by whatever members were already shown.
                mutableGroupListItems.value = listOf(
                    GroupLocationSharingListItem.ErrorHeader(combinedError) { reloadMembers() }
                ) + (mutableGroupListItems.value ?: emptyList())
                    .filter { it.type != ListItemType.ErrorHeader }
                mutableIsReloading.value = false
                if (showError) {
                    mutableEvent.value = UiEvent.ShowErrorRidgeToast(errorMessage, subMessage)
                }
            }
        ) {
            val groupId = logUseCase.locationSharingGroupId
            val members = logUseCase.getLocationSharingGroupMembers(groupId)
            val userId = preferenceRepository.getUserId()
            val showMyLocation = logUseCase.isGroupMemberLocationsVisible
            // The current user comes first in the list
            mutableGroupListItems.value = members.sortedWith { a: LocationSharingGroupMember, b: LocationSharingGroupMember ->
                val aIndex = if (a.user.id == userId) -1 else 1
                val bIndex = if (b.user.id == userId) -1 else 1
                compareValues(aIndex, bIndex)
            }.map { it.createGroupMemberItem(userId, showMyLocation) }

            // The current user is left off the map, although the list above still includes them.
            mutableMapItems.value = members
                .filter { it.user.id != userId }
                .map { toMapItem(it, showMyLocation) }

            mutableIsReloading.value = false
            if (showError) {
                mutableEvent.value = UiEvent.ShowSuccessRidgeToast(
                    resourceRepository.getString(R.string.reload_members_success),
                    resourceRepository.getString(R.string.reload_members_success_sub)
                )
            }
        }
    }

    /**
     * Status precedence runs inactivation time, then location, then the no-location text. A
     * location whose relative time comes back null shows an empty status. The colour only
     * distinguishes finished members from active ones.
     */
    fun LocationSharingGroupMember.createGroupMemberItem(userId: Long, isVisible: Boolean): GroupLocationSharingListItem.Member {
        val finishedAt = this.inactivatedAt
        val locationTrack = this.locationTrack
        val status = when {
            finishedAt != null -> resourceRepository.getString(R.string.location_sharing_member_finished_at, resourceRepository.getRelativeTime(finishedAt))
            locationTrack != null -> resourceRepository.getRelativeTime(locationTrack.timestamp) ?: ""
            else -> resourceRepository.getString(R.string.location_sharing_member_no_location)
        }
        val statusTextColor = resourceRepository.getColor(
            if (finishedAt != null) R.color.location_sharing_member_finished else R.color.location_sharing_member_active
        )
        return GroupLocationSharingListItem.Member(
            user = this.user,
            finishedAt = finishedAt,
            locationTrack = locationTrack,
            isMe = this.user.id == userId,
            isVisible = isVisible,
            status = status,
            statusTextColor = statusTextColor,
            onLeaveClick = {
                mutableEvent.value = UiEvent.ShowGroupLocationLeaveDialog
            },
            onClick = {
                locationTrack?.let {
                    // The track is captured when the item is built, so the camera target changes
                    // only with the next reload. Members without a track ignore clicks.
                    mutableEvent.value = UiEvent.MoveCamera(it.latitude, it.longitude)
                }
            }
        )
    }

    /**
     * Shows the coach mark at most once, because the tooltip flag is set right after the event and
     * later calls then fail the last check. All four conditions must hold, including sharing
     * enabled while the user is hidden from others.
     */
    fun showMemberAgainCoachMarkIfNeeded() {
        if (
            logUseCase.isInactivated() &&
            mutableLocationSharingEnabled.value == true &&
            mutableIsVisibleToOthers.value == false &&
            !toolTipUseCase.getFlag("key_show_group_member_again")
        ) {
            mutableEvent.value = UiEvent.ShowCoachMarkHowToShowGroupMemberAgain
            toolTipUseCase.setFlag("key_show_group_member_again")
        }
    }

    fun setVisibleToOthers(visible: Boolean) {
        // Compares with the current LiveData value, so repeating the same choice neither writes
        // the preference nor rewrites the items.
        if (mutableIsVisibleToOthers.value != visible) {
            logUseCase.setGroupMemberLocationsVisible(visible)
            updateSharingState()
            applyVisibilityToItems()
        }
    }

    fun cancelLoad() {
        loadJob?.cancel()
    }

    fun stopWearableSync() = wearableDataLayerUseCase.stopSync()

    /**
     * Refreshes the flags before reloading. The reload returns early when there is no group,
     * leaving the lists as they are.
     */
    fun onResume() {
        updateSharingState()
        reloadMembers(false)
    }

    fun onInactivateClick() {
        inactivateGroupMember()
    }

    fun onInactivateConfirmed() {
        inactivateGroupMember()
    }

    /**
     * True only when no sharing group exists yet and the current plan reports members; a missing
     * plan gives false.
     */
    fun hasOtherMembers(): Boolean {
        return !logUseCase.hasLocationSharingGroup() && logUseCase.currentPlan?.hasMembers == true
    }

    fun isLocationSharingActive(): Boolean {
        return logUseCase.hasLocationSharingGroup() && !logUseCase.isInactivated()
    }

    /**
     * Queues the server call only when a group exists, and changes no LiveData here.
     */
    private fun inactivateGroupMember() {
        if (logUseCase.hasLocationSharingGroup()) {
            val groupId = logUseCase.locationSharingGroupId
            ApiCallQueueWorker.enqueue(
                workManager,
                ApiCallQueueWorker.ApiCall(ApiCallQueueWorker.ApiCall.ApiCallType.INACTIVATE_LOCATION_SHARING_GROUP_MEMBER, groupId)
            )
        }
    }
}
