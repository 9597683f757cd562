/*
 * Joins a location-sharing group by code, holding loading true from the start of joinGroup until
 * the join succeeds, fails or is cancelled. Success emits FinishResultOk, a thrown failure emits
 * ShowErrorToast, and scanQrCode only emits an event for the UI to act on.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GroupLocationSharingJoinViewModel(private val logUseCase: ActivityRecordingUseCase) : ViewModel() {

    sealed class UiEvent {
        data object FinishResultOk : UiEvent()
        data object ScanQrCode : UiEvent()
        data class ShowErrorToast(val throwable: Throwable?) : UiEvent()
    }

    private val mutableLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    /**
     * Holds only the most recent join; a second joinGroup call replaces it, so cancelJoin reaches
     * just that one.
     */
    private var joinJob: Job? = null

    fun cancelJoin() {
        // Cancellation does not run the exception handler, so loading is cleared here.
        joinJob?.cancel()
        mutableLoading.value = false
    }

    fun joinGroup(code: String) {
        mutableLoading.value = true
        joinJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableLoading.value = false
            mutableEvents.value = UiEvent.ShowErrorToast(throwable)
        }) {
            // If this throws, the two lines below are skipped and the handler clears loading
            // instead.
            logUseCase.joinLocationSharingGroup(code)
            mutableLoading.value = false
            mutableEvents.value = UiEvent.FinishResultOk
        }
    }

    fun scanQrCode() {
        mutableEvents.value = UiEvent.ScanQrCode
    }

}
