/*
 * Holds the group code for a location-sharing screen, taking it from saved state when present and
 * otherwise fetching it through the log use case with the current user id. Loading state, the code
 * and one-shot UI effects are exposed as LiveData. The fetch starts from init only when the saved
 * code is null or empty; a failure ends loading and emits FinishWithError. Sharing turns the
 * current code into a QR bitmap and emits it as an effect.
 */
package jp.co.cymefen.presentation.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.LogUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import W5.QrCodeHelper

class GroupLocationSharingCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val logUseCase: LogUseCase
) : ViewModel() {

    sealed class UiEffect {
        data object FinishWithResultOk : UiEffect()
        data class FinishWithError(val throwable: Throwable?) : UiEffect()
        data class ShareQrCode(val bitmap: Bitmap) : UiEffect()
    }

    private val _locationSharingGroupCode = MutableLiveData(savedStateHandle.get<String?>(KEY_LOCATION_SHARING_GROUP_CODE))
    val locationSharingGroupCode: LiveData<String?> = _locationSharingGroupCode

    /**
     * Starts true exactly when init will launch the fetch, so a restored non-empty code never
     * shows a loading state.
     */
    private val _isLoading = MutableLiveData(_locationSharingGroupCode.value.isNullOrEmpty())
    val isLoading: LiveData<Boolean> = _isLoading

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    init {
        loadLocationSharingGroupCodeIfNeeded()
    }

    private fun loadLocationSharingGroupCodeIfNeeded() {
        if (!locationSharingGroupCode.value.isNullOrEmpty()) return

        // Any exception from getUserId or fetchLocationSharingGroup lands here, clearing loading
        // and asking the view to finish with that error.
        viewModelScope.launch(CoroutineExceptionHandler { _, err ->
            _isLoading.value = false
            _uiEffect.value = UiEffect.FinishWithError(err)
        }) {
            val userId = logUseCase.getUserId()
            val locationSharingGroup = logUseCase.fetchLocationSharingGroup(userId)
            _locationSharingGroupCode.value = locationSharingGroup.code
            _isLoading.value = false
        }
    }

    fun finishWithResultOk() {
        _uiEffect.value = UiEffect.FinishWithResultOk
    }

    fun shareQrCode() {
        // While the code is still null, for example during the fetch, sharing does nothing.
        val code = locationSharingGroupCode.value ?: return
        // If generate returns null, no effect is emitted.
        val qrCode = QrCodeHelper.generate(code, 400, 4) ?: return
        _uiEffect.value = UiEffect.ShareQrCode(qrCode)
    }

    companion object {
        const val KEY_LOCATION_SHARING_GROUP_CODE = "key_location_sharing_group_code"
    }

}
