/*
 * Tracks whether the user is in a location-sharing group and creates, rejoins or leaves one
 * through ActivityRecordingUseCase, reporting results to the view as LiveData events. Create and
 * rejoin run as one pendingJob on viewModelScope. Each shows loading, then on success posts a
 * toast, hides loading, waits pollIntervalMillis and sets isSharing to true. Their failures go to
 * StartSharingExceptionHandler or StopSharingExceptionHandler, which write back into
 * mutableLoading and mutableUiEvents. Leaving clears local state at once and queues the server
 * call on WorkManager.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.analytics.AppAnalytics
import app.res.ResourceIds
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.util.worker.ApiCallQueueWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationSharingViewModel(
    savedStateHandle: SavedStateHandle,
    private val logUseCase: ActivityRecordingUseCase,
    private val resourceRepository: ResourceRepository,
    private val workManager: WorkManager,
    firebaseTracker: AppAnalytics,
) : ViewModel() {
    /**
     * Holds only the latest create or rejoin job, so a new request can cancel the previous one
     * first.
     */
    private var pendingJob: Job? = null

    internal val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = mutableLoading

    /**
     * Seeded from the use case when the view model is built, and afterwards changed only by posts
     * in this class.
     */
    private val mutableIsSharing = MutableLiveData(logUseCase.hasLocationSharingGroup())
    val isSharing: LiveData<Boolean> = mutableIsSharing
    /**
     * True only when not sharing and the current plan exists with hasMembers set; a null plan
     * gives false.
     */
    val canLeaveGroup: LiveData<Boolean> = mutableIsSharing.map {
        val canLeave = if (!it) {
            val currentPlan = logUseCase.currentPlan
            currentPlan?.hasMembers ?: false
        } else {
            false
        }
        canLeave
    }

    sealed class LocationSharingUiEvent {
        data class ShowErrorToast(val throwable: Throwable?) : LocationSharingUiEvent()
        data class ShowSuccessToast(val message: String) : LocationSharingUiEvent()
        data object ShowConfirmLeaveDialog : LocationSharingUiEvent()
        data class StartGroupLocationSharingCodeActivity(val code: String? = null) : LocationSharingUiEvent()
        data object StartGroupLocationSharingJoinActivity : LocationSharingUiEvent()
    }

    internal val mutableUiEvents = MutableLiveData<LocationSharingUiEvent>()
    val uiEvents: LiveData<LocationSharingUiEvent> get() = mutableUiEvents

    /**
     * Wait after loading is hidden and before isSharing turns true; a cancel during this wait
     * leaves isSharing unchanged.
     */
    val pollIntervalMillis: Long = 400

    init {
        val from = savedStateHandle.get<String>("from")
        firebaseTracker.logFunctionSetting("group_location_sharing", from ?: "", logUseCase.isSaving())
    }

    fun onGroupButtonClicked() {
        if (logUseCase.hasLocationSharingGroup()) {
            mutableUiEvents.postValue(LocationSharingUiEvent.ShowConfirmLeaveDialog)
        } else {
            mutableUiEvents.postValue(LocationSharingUiEvent.StartGroupLocationSharingJoinActivity)
        }
    }

    fun rejoinGroupSharing() {
        // Returns with no event and no loading change when there is no current plan.
        val plan = logUseCase.currentPlan ?: return
        val planId = plan.id
        // Cancelling posts loading false first, so the true posted next is the value that lands.
        cancelPendingJob()
        mutableLoading.postValue(true)
        // Failures here hide loading and post ShowErrorToast; cancellation is not passed to the
        // handler, so cancelPendingJob clears loading instead.
        pendingJob = viewModelScope.launch(StopSharingExceptionHandler(CoroutineExceptionHandler, this@LocationSharingViewModel)) {
            logUseCase.joinLocationSharingGroup(planId)
            mutableUiEvents.postValue(LocationSharingUiEvent.ShowSuccessToast(resourceRepository.getString(ResourceIds.locationSharingGroupJoined)))
            mutableLoading.postValue(false)
            delay(pollIntervalMillis)
            mutableIsSharing.postValue(true)
        }
    }

    fun onSharingCodeRequested() {
        // Already in a group: open the code screen with a null code and make no server call.
        if (logUseCase.hasLocationSharingGroup()) {
            mutableUiEvents.postValue(LocationSharingUiEvent.StartGroupLocationSharingCodeActivity())
            return
        }
        cancelPendingJob()
        mutableLoading.postValue(true)
        pendingJob = viewModelScope.launch(StartSharingExceptionHandler(CoroutineExceptionHandler, this@LocationSharingViewModel)) {
            val group = logUseCase.createLocationSharingGroup()
            mutableUiEvents.postValue(LocationSharingUiEvent.ShowSuccessToast(resourceRepository.getString(ResourceIds.locationSharingGroupCreated)))
            mutableUiEvents.postValue(LocationSharingUiEvent.StartGroupLocationSharingCodeActivity(group.code))
            mutableLoading.postValue(false)
            delay(pollIntervalMillis)
            mutableIsSharing.postValue(true)
        }
    }

    fun leaveGroup() {
        // The leave call is queued only when a group exists, but local state is cleared and the
        // success toast shown in every case.
        if (logUseCase.hasLocationSharingGroup()) {
            val groupId = logUseCase.locationSharingGroupId
            val apiCall = ApiCallQueueWorker.ApiCall(ApiCallQueueWorker.ApiCall.ApiCallType.LEAVE_LOCATION_SHARING_GROUP, groupId)
            ApiCallQueueWorker.enqueue(workManager, apiCall)
        }
        logUseCase.clearGroupSharingState()
        mutableIsSharing.postValue(false)
        mutableUiEvents.postValue(LocationSharingUiEvent.ShowSuccessToast(resourceRepository.getString(ResourceIds.locationSharingGroupLeft)))
    }

    fun hideProgress() {
        mutableLoading.postValue(false)
    }

    fun cancelPendingJob() {
        pendingJob?.cancel()
        mutableLoading.postValue(false)
    }
}
