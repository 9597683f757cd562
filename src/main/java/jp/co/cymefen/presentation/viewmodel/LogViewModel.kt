/*
 * Manages group location sharing for a logging screen. It exposes LiveData for the joined and
 * visibility flags, loading states, list rows, map markers and one-shot UiEffect values. Joining
 * runs in a coroutine through logUseCase, while leaving and inactivating are handed to
 * ApiCallQueueWorker through WorkManager and are not awaited. Fetched members replace the list and
 * map items. A visibility toggle only copies the new flag into the items it already has. After any
 * change to joined state or visibility, callers run updateGroupLocationSharingSettingsLiveData to
 * re-derive both sharing flags, and each new join or load cancels the previous Job before it
 * launches.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.ColorInt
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
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase
import jp.co.cymefen.util.worker.ApiCallQueueWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class LogViewModel(
    private val preferenceRepository: PreferenceRepository,
    private val resourceRepository: ResourceRepository,
    private val logUseCase: LogUseCase,
    private val toolTipUseCase: ToolTipUseCase,
    private val workManager: WorkManager,
    private val wearableDataLayerUseCase: WearableDataLayerUseCase,
) : ViewModel() {

    /**
     * Effects are delivered by replacing the single _uiEffect value, so observers see whichever
     * effect was set most recently.
     */
    sealed class UiEffect {
        data class ShowSuccessRidgeToast(val message: String, val subMessage: String? = null) : UiEffect()
        data class ShowErrorRidgeToast(val message: String, val subMessage: String? = null) : UiEffect()
        data class MoveCamera(val latitude: Double, val longitude: Double) : UiEffect()
        data object ShowGroupLocationLeaveDialog : UiEffect()
        data object ShowCoachMarkHowToShowGroupMemberAgain : UiEffect()
    }

    /**
     * changeMapItemsVisibility switches on this tag and casts the rows tagged Member to the Member
     * class.
     */
    enum class ViewType {
        ErrorHeader,
        Member
    }

    sealed class GroupLocationSharingListItem(
        val viewType: ViewType
    ) {
        data class Member(
            val user: User,
            val finishedAt: Long?,
            val locationTrack: LocationSharingGroupMember.LocationTrack?,
            val isMe: Boolean,
            val isVisible: Boolean,
            val status: String,
            @ColorInt val statusTextColor: Int,
            val onLeaveClick: () -> Unit = {},
            val onClick: () -> Unit = {},
        ) : GroupLocationSharingListItem(ViewType.Member) {
            // Only rows of other members that have a location track and are visible are clickable,
            // so the user's own row is never clickable.
            fun isClickable() = !isMe && locationTrack != null && isVisible
        }

        data class ErrorHeader(
            val errorMessage: String,
            val onReloadClick: () -> Unit,
        ) : GroupLocationSharingListItem(ViewType.ErrorHeader)
    }

    /**
     * Map items are built only for members other than the logged-in user.
     */
    data class GroupLocationSharingMapItem(
        val user: User,
        val locationTrack: LocationSharingGroupMember.LocationTrack?,
        val isVisible: Boolean,
    )

    /**
     * These Jobs are kept so that a new join or load can cancel the one still running; leaveGroup
     * also cancels the load.
     */
    private var joinPlanGroupJob: Job? = null
    private var loadGroupMemberLocationsJob: Job? = null

    private val _isGroupLocationSharingEnabled = MutableLiveData(false)
    val isGroupLocationSharingEnabled: LiveData<Boolean> = _isGroupLocationSharingEnabled

    private val _isGroupMemberLocationsVisible = MutableLiveData(false)
    val isGroupMemberLocationsVisible: LiveData<Boolean> = _isGroupMemberLocationsVisible

    private val _isGroupMemberLocationsLoading = MutableLiveData(false)
    val isGroupMemberLocationsLoading: LiveData<Boolean> = _isGroupMemberLocationsLoading

    private val _groupLocationSharingListItems = MutableLiveData<List<GroupLocationSharingListItem>>(emptyList())
    val groupLocationSharingListItems: LiveData<List<GroupLocationSharingListItem>> = _groupLocationSharingListItems

    private val _groupLocationSharingMapItems = MutableLiveData<List<GroupLocationSharingMapItem>>(emptyList())
    val groupLocationSharingMapItems: LiveData<List<GroupLocationSharingMapItem>> = _groupLocationSharingMapItems

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Reads the stored visibility preference and copies it into every map item and every Member
     * row without refetching, leaving ErrorHeader rows unchanged.
     */
    private fun changeMapItemsVisibility() {
        val isVisible = logUseCase.isMemberLocationVisible()
        _groupLocationSharingMapItems.value?.let { items ->
            _groupLocationSharingMapItems.value = items.map { it.copy(isVisible = isVisible) }
        }

        _groupLocationSharingListItems.value?.let { items ->
            _groupLocationSharingListItems.value = items.map { item ->
                when (item.viewType) {
                    ViewType.ErrorHeader -> {
                        item
                    }

                    ViewType.Member -> {
                        // The cast holds because only the Member subclass passes ViewType.Member
                        // to the base constructor.
                        val member = item as GroupLocationSharingListItem.Member
                        member.copy(isVisible = isVisible)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when not joined; otherwise it queues an inactivation task carrying the current
     * group id instead of calling the API directly.
     */
    private fun inactivateLocationSharingGroupIfNeeded() {
        if (logUseCase.isJoined()) {
            val groupId = logUseCase.getGroupId()
            ApiCallQueueWorker.enqueue(
                workManager,
                ApiCallQueueWorker.Task(
                    type = ApiCallQueueWorker.Task.Type.INACTIVATE_LOCATION_SHARING_GROUP_MEMBER,
                    groupId = groupId
                )
            )
        }
    }

    private fun toMapItem(member: LocationSharingGroupMember, isVisible: Boolean): GroupLocationSharingMapItem {
        return GroupLocationSharingMapItem(
            user = member.user,
            locationTrack = member.locationTrack,
            isVisible = isVisible,
        )
    }

    /**
     * The visible flag is forced to false whenever not joined, even if the stored preference is
     * true.
     */
    private fun updateGroupLocationSharingSettingsLiveData() {
        val isSharingEnabled = logUseCase.isJoined()
        _isGroupLocationSharingEnabled.value = isSharingEnabled
        _isGroupMemberLocationsVisible.value = isSharingEnabled && logUseCase.isMemberLocationVisible()
    }

    fun cancelJoinPlanGroup() {
        joinPlanGroupJob?.cancel()
    }

    /**
     * Returns true only on the first call made while the log is unfinished: that call leaves the
     * group and marks the log finished. Every later call returns false and has no effect.
     */
    fun cleanupOnDestroy(): Boolean {
        return if (!logUseCase.isLogFinished()) {
            leaveGroup()
            logUseCase.setLogFinished(true)
            true
        } else {
            false
        }
    }

    fun deleteLog() {
        inactivateLocationSharingGroupIfNeeded()
    }

    /**
     * Returns false when already joined or when there is no plan; otherwise it returns true only
     * if the plan has members.
     */
    fun getShouldShowPlanMemberGroupLocationDialog(): Boolean {
        return if (logUseCase.isJoined()) {
            false
        } else {
            logUseCase.getPlan()?.hasMembers == true
        }
    }

    fun getShouldShowGroupLocationLeaveDialog(): Boolean {
        return logUseCase.isJoined() && !logUseCase.isLogFinished()
    }

    /**
     * Without a plan this is a no-op and the loading flag stays untouched. Any earlier join is
     * cancelled first, and the sharing flags are refreshed only after a successful join.
     */
    fun joinPlanGroup() {
        logUseCase.getPlan()?.let { plan ->
            cancelJoinPlanGroup()

            _isLoading.value = true
            // The handler catches exceptions from joinPlanGroup, clears loading and shows an error
            // toast; viewModelScope runs on the main thread, so setting LiveData values directly
            // is allowed.
            joinPlanGroupJob = viewModelScope.launch(
                CoroutineExceptionHandler { _, error ->
                    _isLoading.value = false
                    _uiEffect.value = UiEffect.ShowErrorRidgeToast(resourceRepository.getRepositoryErrorMessage(error))
                }
            ) {
                logUseCase.joinPlanGroup(plan.id)
                _isLoading.value = false
                _uiEffect.value = UiEffect.ShowSuccessRidgeToast(resourceRepository.getString(R.string.W8))
                updateGroupLocationSharingSettingsLiveData()
            }
        }
    }

    fun leaveGroup(showToast: Boolean = false) {
        if (logUseCase.isJoined()) {
            // The group id is read and queued before clearJoinedGroup runs below.
            val groupId = logUseCase.getGroupId()
            ApiCallQueueWorker.enqueue(
                workManager,
                ApiCallQueueWorker.Task(
                    type = ApiCallQueueWorker.Task.Type.LEAVE_LOCATION_SHARING_GROUP,
                    groupId = groupId
                )
            )
        }

        // Cancelling here keeps an in-flight fetch from refilling the lists after they are emptied
        // below.
        loadGroupMemberLocationsJob?.cancel()
        _isGroupMemberLocationsLoading.value = false
        logUseCase.clearJoinedGroup()

        _groupLocationSharingListItems.value = listOf()
        _groupLocationSharingMapItems.value = listOf()
        // Recomputes both flags from the state left after clearJoinedGroup.
        updateGroupLocationSharingSettingsLiveData()
        if (showToast) {
            _uiEffect.value = UiEffect.ShowSuccessRidgeToast(resourceRepository.getString(R.string.F9))
        }
    }

    fun loadGroupMemberLocationsIfJoined(showToast: Boolean = false) {
        // When not joined, it returns without changing the loading flag or the items.
        if (!logUseCase.isJoined()) return

        loadGroupMemberLocationsJob?.cancel()
        _isGroupMemberLocationsLoading.value = true
        // On failure, an ErrorHeader is built, and for UnknownHostException an extra hint is
        // appended after a newline. The header's reload action calls this method again without a
        // toast.
        loadGroupMemberLocationsJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                val errorMessage = resourceRepository.getRepositoryErrorMessage(error)
                val hint = if (error is UnknownHostException) {
                    resourceRepository.getString(R.string.Lm)
                } else null
                val errorHeader = GroupLocationSharingListItem.ErrorHeader(
                    errorMessage = if (hint == null) errorMessage else "$errorMessage\n$hint",
                    onReloadClick = {
                        loadGroupMemberLocationsIfJoined()
                    }
                )
                val current = _groupLocationSharingListItems.value ?: listOf()
                // The new header goes first and any older header is dropped, so there is at most
                // one; for example [oldHeader, A, B] becomes [newHeader, A, B].
                _groupLocationSharingListItems.value = listOf(errorHeader) + current.filter {
                    it.viewType != ViewType.ErrorHeader
                }

                _isGroupMemberLocationsLoading.value = false
                if (showToast) {
                    _uiEffect.value = UiEffect.ShowErrorRidgeToast(errorMessage, hint)
                }
            }
        ) {
            val groupId = logUseCase.getGroupId()
            val members = logUseCase.fetchGroupMemberLocations(groupId)
            val loggedInUserId = preferenceRepository.getUserId()
            val isMemberLocationVisible = logUseCase.isMemberLocationVisible()

            // sortedBy is stable and gives the user's own row -1 and all others 1, so [B, me, C]
            // becomes [me, B, C]. A successful load replaces the whole list, which also removes
            // any error header.
            _groupLocationSharingListItems.value = members.sortedBy {
                if (it.user.id == loggedInUserId) -1 else 1
            }.map { member ->
                member.toListItem(loggedInUserId, isMemberLocationVisible)
            }

            _groupLocationSharingMapItems.value = members.filter {
                it.user.id != loggedInUserId
            }.map { member ->
                toMapItem(member, isMemberLocationVisible)
            }

            _isGroupMemberLocationsLoading.value = false
            if (showToast) {
                _uiEffect.value = UiEffect.ShowSuccessRidgeToast(
                    message = resourceRepository.getString(R.string.yi),
                    subMessage = resourceRepository.getString(R.string.zi)
                )
            }
        }
    }

    /**
     * The coach mark appears at most once per tooltip key. It needs a finished log, sharing
     * enabled and member locations hidden, and the key is marked right after the effect is set.
     */
    fun onGroupLocationSharingBottomSheetHide() {
        if (
            logUseCase.isLogFinished() &&
            isGroupLocationSharingEnabled.value == true &&
            isGroupMemberLocationsVisible.value == false &&
            !toolTipUseCase.hasBeenShown("key_show_group_member_again")
        ) {
            _uiEffect.value = UiEffect.ShowCoachMarkHowToShowGroupMemberAgain
            toolTipUseCase.markAsShown("key_show_group_member_again")
        }
    }

    fun onGroupMemberLocationsVisibilityChanged(isVisible: Boolean) {
        // The check compares against the derived flag, which is false when not joined; an
        // unchanged value skips persisting and item updates.
        if (isGroupMemberLocationsVisible.value == isVisible) return

        logUseCase.setMemberLocationVisible(isVisible)
        updateGroupLocationSharingSettingsLiveData()
        changeMapItemsVisibility()
    }

    /**
     * Refreshes both flags, then reloads members without a toast when joined.
     */
    fun onResume() {
        updateGroupLocationSharingSettingsLiveData()
        loadGroupMemberLocationsIfJoined()
    }

    fun sendActivityInfoIfWearConnected() {
        wearableDataLayerUseCase.sendActivityInfo()
    }

    fun stop() {
        inactivateLocationSharingGroupIfNeeded()
    }

    /**
     * Declared inside the ViewModel so the rows can use resourceRepository and post to _uiEffect.
     * The status text takes the first case that applies: inactivated time, then the relative time
     * of the track, then a fallback string.
     */
    fun LocationSharingGroupMember.toListItem(
        userId: Long,
        isVisible: Boolean
    ): GroupLocationSharingListItem.Member {
        val status = when {
            inactivatedAt != null -> {
                val time = resourceRepository.getRelativeTime(inactivatedAt)
                resourceRepository.getString(R.string.V7, time)
            }

            locationTrack != null -> {
                // A null relative time becomes an empty status.
                resourceRepository.getRelativeTime(locationTrack.timestamp) ?: ""
            }

            else -> {
                resourceRepository.getString(R.string.W7)
            }
        }
        // The color depends only on whether inactivatedAt is set.
        val statusColor = if (inactivatedAt != null) {
            R.color.i0
        } else {
            R.color.m0
        }

        return GroupLocationSharingListItem.Member(
            user = user,
            finishedAt = inactivatedAt,
            locationTrack = locationTrack,
            isMe = user.id == userId,
            isVisible = isVisible,
            status = status,
            statusTextColor = resourceRepository.getColor(statusColor),
            onLeaveClick = {
                _uiEffect.value = UiEffect.ShowGroupLocationLeaveDialog
            },
            onClick = {
                locationTrack?.let {
                    _uiEffect.value = UiEffect.MoveCamera(it.latitude, it.longitude)
                }
            }
        )
    }
}
