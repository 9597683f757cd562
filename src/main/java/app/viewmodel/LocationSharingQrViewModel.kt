/*
 * Holds the group code that is shown and shared as a QR code, taking it from saved state when
 * present and otherwise fetching the group through the use case once at creation. The code, an
 * emptiness flag and one-shot result events are exposed as LiveData. The screen calls createQrCode
 * to get a ShareQrCode event carrying a bitmap, or finishWithResultOk to close.
 */
package app.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.util.QrCodeGenerator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class LocationSharingQrViewModel(
    savedStateHandle: SavedStateHandle,
    private val logUseCase: ActivityRecordingUseCase,
) : ViewModel() {
    private val _groupCode = MutableLiveData<String?>()
    val groupCodeObservable: LiveData<String?> = _groupCode

    private val _isGroupCodeEmpty = MutableLiveData<Boolean>(true)
    val isGroupCodeEmptyObservable: LiveData<Boolean> = _isGroupCodeEmpty

    private val _resultEvents = MutableLiveData<ResultEvent>()
    val resultEventsObservable: LiveData<ResultEvent> = _resultEvents

    init {
        _groupCode.value = savedStateHandle["key_location_sharing_group_code"]
        // A missing saved code and an empty one both count as empty, so the flag starts true until
        // a code arrives.
        _isGroupCodeEmpty.value = _groupCode.value?.isEmpty() ?: true

        fetchGroupCode()
    }

    private fun fetchGroupCode() {
        // A code restored from saved state skips the fetch; a null or empty code falls through to
        // the request.
        if (_groupCode.value?.isNotEmpty() == true) return

        val errorHandler =
            CoroutineExceptionHandler { _, exception ->
                _isGroupCodeEmpty.value = false
                _resultEvents.value = ResultEvent.FinishWithError(exception)
            }

        viewModelScope.launch(errorHandler) {
            val group = logUseCase.getLocationSharingGroup(logUseCase.locationSharingGroupId)
            _groupCode.value = group.code
            _isGroupCodeEmpty.value = false
        }
    }

    fun finishWithResultOk() {
        _resultEvents.value = ResultEvent.FinishWithResultOk
    }

    fun createQrCode() {
        val qrCodeBitmap =
            groupCodeObservable.value?.let {
                QrCodeGenerator.generate(it, 400, 4)
            } ?: return
        _resultEvents.value = ResultEvent.ShareQrCode(qrCodeBitmap)
    }

    sealed class ResultEvent {
        data class ShareQrCode(val bitmap: Bitmap) : ResultEvent()
        data object FinishWithResultOk : ResultEvent()
        data class FinishWithError(val throwable: Throwable?) : ResultEvent()
    }

    companion object
}
