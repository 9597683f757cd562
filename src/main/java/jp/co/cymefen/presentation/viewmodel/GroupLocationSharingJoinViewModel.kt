/*
 * Joins a location-sharing group by a code. joinGroup raises loading and launches the join. On
 * success it clears loading and emits FinishResultOk; on failure the handler clears loading and
 * emits ShowErrorToast. The job is kept so cancelJoinGroup can stop it, and scanQrCode only emits
 * an effect for the view to act on.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.usecase.LogUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GroupLocationSharingJoinViewModel(
    private val logUseCase: LogUseCase
) : ViewModel() {

    sealed class UiEffect {
        data object FinishResultOk : UiEffect()
        data class ShowErrorToast(val throwable: Throwable?) : UiEffect()
        data object ScanQrCode: UiEffect()
    }

    /**
     * Holds only the most recent launch, so cancelJoinGroup reaches that one.
     */
    private var joinGroupJob: Job? = null

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    fun cancelJoinGroup() {
        // Cancelling clears isLoading here, since neither completion branch runs.
        joinGroupJob?.cancel()
        _isLoading.value = false
    }

    fun joinGroup(code: String) {
        _isLoading.value = true
        joinGroupJob = viewModelScope.launch(CoroutineExceptionHandler { _, err ->
            _isLoading.value = false
            _uiEffect.value = UiEffect.ShowErrorToast(err)
        }) {
            logUseCase.joinLocationSharingGroup(code)
            // Cleared only after the join call returns, so loading stays true for its whole
            // duration.
            _isLoading.value = false
            _uiEffect.value = UiEffect.FinishResultOk
        }
    }

    fun scanQrCode() {
        _uiEffect.value = UiEffect.ScanQrCode
    }

}
