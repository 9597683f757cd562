/*
 * Backs a location-sharing group screen by exposing a loading flag, group membership and UI
 * effects as LiveData. createGroup and joinPlanGroup share one job slot, so starting either one
 * cancels any run still in flight. On success, each posts a toast, clears loading, waits
 * delayMillis and then sets hasGroupId to true. On failure, the coroutine exception handler clears
 * loading and posts an error toast instead. leaveGroup queues the server leave through WorkManager
 * and clears the local group state at once.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager

import e6.FirebaseTracker

import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.usecase.LocationSharingUseCase
import jp.co.cymefen.util.worker.ApiCallQueueWorker

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import N5.R

class GroupLocationSharingViewModel(
    savedStateHandle: SavedStateHandle,
    private val logUseCase: LocationSharingUseCase,
    private val resourceRepository: ResourceRepository,
    private val workManager: WorkManager,
    firebaseTracker: FirebaseTracker,
) : ViewModel() {

    private val _isLoading = MutableLiveData(false)
    val isLoading = _isLoading as LiveData<Boolean>

    private val _hasGroupId = MutableLiveData(logUseCase.isInGroup())
    val hasGroupId = _hasGroupId as LiveData<Boolean>

    /**
     * Reads currentPlan only when hasGroupId emits, so a plan change alone does not refresh this
     * value. It is true only when outside a group and the current plan has members.
     */
    val shouldShowPlanMemberGroupLocation = _hasGroupId.map { hasGroupId ->
        !hasGroupId && logUseCase.currentPlan()?.hasMembers == true
    }

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect = _uiEffect as LiveData<UiEffect>

    /**
     * Holds the running create or join coroutine, so the next request or cancelCreateOrJoinGroup
     * can cancel it.
     */
    private var createOrJoinGroupJob: Job? = null

    // For Test
    var delayMillis = 400L

    init {
        val from = savedStateHandle.get<String>("from")
        firebaseTracker.logScreen("group_location_sharing", from ?: "", logUseCase.getTrackingId())
    }

    /**
     * Loading is reset here because a cancelled job ends with CancellationException, which the
     * exception handler does not receive, so the flag would otherwise stay set.
     */
    fun cancelCreateOrJoinGroup() {
        createOrJoinGroupJob?.cancel()
        _isLoading.value = false
    }

    fun createGroup() {
        // When already in a group, this opens the code screen with no code instead of creating
        // another group.
        if (logUseCase.isInGroup()) {
            _uiEffect.value = UiEffect.StartGroupLocationSharingCodeActivity()
        } else {
            cancelCreateOrJoinGroup()
            _isLoading.value = true
            createOrJoinGroupJob = viewModelScope.launch(
                CoroutineExceptionHandler { _, throwable ->
                    _isLoading.value = false
                    _uiEffect.value = UiEffect.ShowErrorToast(throwable)
                },
            ) {
                val locationSharingGroup = logUseCase.createGroup()

                _uiEffect.value = UiEffect.ShowSuccessToast(resourceRepository.getString(R.string.h3))
                _uiEffect.value = UiEffect.StartGroupLocationSharingCodeActivity(locationSharingGroup.code)
                _isLoading.value = false

                // hasGroupId flips only after delayMillis (400 ms unless a test changes it), after
                // the toast and navigation effects. Cancelling during this wait leaves hasGroupId
                // unchanged.
                delay(delayMillis)
                _hasGroupId.value = true
            }
        }
    }

    fun joinGroup() {
        if (logUseCase.isInGroup()) {
            _uiEffect.value = UiEffect.ShowConfirmJoinDialog
        } else {
            _uiEffect.value = UiEffect.StartGroupLocationSharingJoinActivity
        }
    }

    fun joinPlanGroup() {
        // Without a current plan, this returns before touching the job or the loading state.
        val planId = logUseCase.currentPlan()?.id ?: return
        cancelCreateOrJoinGroup()
        _isLoading.value = true
        createOrJoinGroupJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _isLoading.value = false
                _uiEffect.value = UiEffect.ShowErrorToast(throwable)
            },
        ) {
            logUseCase.joinPlanGroup(planId)
            _uiEffect.value = UiEffect.ShowSuccessToast(resourceRepository.getString(R.string.W8))
            _isLoading.value = false
            delay(delayMillis)
            _hasGroupId.value = true
        }
    }

    /**
     * The leave request is queued rather than awaited, so local state clears and the success toast
     * shows whatever the server result. clearGroup runs even when not in a group.
     */
    fun leaveGroup() {
        if (logUseCase.isInGroup()) {
            val groupId = logUseCase.getGroupId()
            ApiCallQueueWorker.enqueue(workManager, ApiCallQueueWorker.Request(ApiCallQueueWorker.Request.Type.LEAVE_LOCATION_SHARING_GROUP, groupId))
        }
        logUseCase.clearGroup()
        _hasGroupId.value = false
        _uiEffect.value = UiEffect.ShowSuccessToast(resourceRepository.getString(R.string.F9))
    }

    fun showConfirmJoinDialog() {
        _uiEffect.value = UiEffect.ShowConfirmJoinDialog
    }

    sealed class UiEffect {
        data class ShowSuccessToast(val message: String) : UiEffect()
        data class ShowErrorToast(val throwable: Throwable?) : UiEffect()
        data class StartGroupLocationSharingCodeActivity(val code: String? = null) : UiEffect()
        data object StartGroupLocationSharingJoinActivity : UiEffect()
        data object ShowConfirmJoinDialog : UiEffect()
    }
}
