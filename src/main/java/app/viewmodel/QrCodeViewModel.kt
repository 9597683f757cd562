/*
 * Sends a scanned code to the use case that joins a location-sharing group, and exposes a loading
 * flag and one-shot events. submitCode raises loading and runs the call in viewModelScope. On
 * success it clears loading and emits FinishResultOk. Any other exception clears loading and emits
 * an error toast. The launched job is kept so cancelScan can stop it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QrCodeViewModel(
    private val logUseCase: ActivityRecordingUseCase,
) : ViewModel() {

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableEvents = MutableLiveData<QrCodeEvent>()
    val events: LiveData<QrCodeEvent> = mutableEvents

    /**
     * Only the latest launch is held, so calling submitCode again replaces the reference without
     * cancelling the earlier job.
     */
    private var job: Job? = null

    fun cancelScan() {
        job?.cancel()
        // A CoroutineExceptionHandler does not receive cancellation, so loading has to be cleared
        // here.
        mutableLoading.value = false
    }

    fun submitCode(code: String) {
        mutableLoading.value = true
        job = viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                mutableLoading.value = false
                mutableEvents.value = QrCodeEvent.ShowErrorToast(exception)
            },
        ) {
            logUseCase.joinLocationSharingGroup(code)
            mutableLoading.value = false
            mutableEvents.value = QrCodeEvent.FinishResultOk
        }
    }

    sealed class QrCodeEvent {
        data object FinishResultOk : QrCodeEvent()

        data object ScanQrCode : QrCodeEvent()

        data class ShowErrorToast(
            val throwable: Throwable?,
        ) : QrCodeEvent()
    }

    /**
     * This only emits an event, and the observer is left to start the scan.
     */
    fun requestScanQrCode() {
        mutableEvents.value = QrCodeEvent.ScanQrCode
    }
}
