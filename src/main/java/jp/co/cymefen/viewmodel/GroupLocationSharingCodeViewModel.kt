/*
 * Shows a location-sharing group's code, taking it from saved state when present and otherwise
 * fetching the group through the use case. loading stays true until a code is known or the fetch
 * fails, and a failure ends the screen with FinishWithError. shareQrCode turns the current code
 * into a bitmap and emits it as an event.
 */
package jp.co.cymefen.viewmodel

import jp.co.cymefen.util.QrCodeGenerator
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class GroupLocationSharingCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val logUseCase: ActivityRecordingUseCase
) : ViewModel() {

    companion object {}

    sealed class UiEvent {
        data class FinishWithError(val throwable: Throwable?) : UiEvent()
        data object FinishWithResultOk : UiEvent()
        data class ShareQrCode(val bitmap: Bitmap) : UiEvent()
    }

    private val mutableCode = MutableLiveData<String?>()
    val code: LiveData<String?> = mutableCode

    private val mutableLoading = MutableLiveData<Boolean>(true)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    init {
        mutableCode.value = savedStateHandle["key_location_sharing_group_code"]
        // A non-empty saved code starts with loading false and no fetch; a null or empty one
        // starts with true.
        mutableLoading.value = code.value.isNullOrEmpty()
        loadGroupCode()
    }

    private fun loadGroupCode() {
        // Relies on init setting mutableCode first, so the fetch runs only when saved state held
        // no usable code.
        if (!mutableCode.value.isNullOrEmpty()) return

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableLoading.value = false
            mutableEvents.value = UiEvent.FinishWithError(throwable)
        }) {
            val group = logUseCase.getLocationSharingGroup(logUseCase.locationSharingGroupId)
            mutableCode.value = group.code
            mutableLoading.value = false
        }
    }

    fun finish() {
        mutableEvents.value = UiEvent.FinishWithResultOk
    }

    fun shareQrCode() {
        // Only a null code stops here; an empty one still reaches the generator, and a null bitmap
        // ends the call with no event.
        val currentCode = code.value ?: return
        val bitmap = QrCodeGenerator.generate(currentCode, 400, 4) ?: return
        mutableEvents.value = UiEvent.ShareQrCode(bitmap)
    }

}
