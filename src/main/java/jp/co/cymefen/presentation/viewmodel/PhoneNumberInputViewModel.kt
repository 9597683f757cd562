/*
 * Holds the state of a phone-number entry screen. The editable number starts from the saved-state
 * value under "phone_number", and a mediator recomputes whether the next button is enabled each
 * time that number changes. Submitting sends the current number through the use case in a
 * coroutine, setting isLoading before the call and clearing it on either outcome. Results and
 * navigation requests reach the view as UiEffect values on one LiveData, which keeps only the
 * latest effect.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import kotlinx.coroutines.launch
import W5.isValidPhoneNumber

class PhoneNumberInputViewModel(
    savedStateHandle: SavedStateHandle,
    private val phoneNumberUseCase: PhoneNumberUseCase,
) : ViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
    )

    sealed class UiEffect {
        data class PhoneNumberChanged(val phone: Phone) : UiEffect()
        data class ErrorToast(val throwable: Throwable) : UiEffect()
        data object Finish : UiEffect()
        data class OpenUrl(val url: String) : UiEffect()
    }

    /**
     * Falls back to an empty string when the key is absent, so phoneNumber starts non-null.
     */
    val initialPhoneNumber = savedStateHandle.get<String>("phone_number") ?: ""

    private val disposables = CompositeDisposable()

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    val phoneNumber = MutableLiveData(initialPhoneNumber)

    private val _isNextButtonEnabled = MediatorLiveData(false)
    val isNextButtonEnabled: LiveData<Boolean?> = _isNextButtonEnabled

    init {
        // Runs only while isNextButtonEnabled has an active observer; toString turns a null number
        // into "null" before isValidPhoneNumber checks it.
        _isNextButtonEnabled.addSource(phoneNumber) { phoneNumber ->
            _isNextButtonEnabled.value = phoneNumber.toString().isValidPhoneNumber()
        }
    }

    fun clear() {
        phoneNumber.value = ""
    }

    fun finish() {
        _uiEffect.value = UiEffect.Finish
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun openAbout() {
        _uiEffect.value = UiEffect.OpenUrl("https://help.app.example/hc/ja/articles/900003585326")
    }

    fun postPhoneNumber() {
        // A null number ends the call before loading is shown.
        val phoneNumber = phoneNumber.value ?: return

        _uiState.value = _uiState.value?.copy(isLoading = true)

        viewModelScope.launch {
            // Exceptions thrown by postMyPhoneNumber land in onFailure and reach the view as an
            // ErrorToast.
            runCatching {
                phoneNumberUseCase.postMyPhoneNumber(phoneNumber)
            }.onSuccess { response ->
                _uiState.value = _uiState.value?.copy(isLoading = false)

                // Copies the status and number from the response into a new Phone.
                _uiEffect.value = UiEffect.PhoneNumberChanged(
                    Phone(response.phone.status, response.phone.number)
                )
            }.onFailure { throwable ->
                _uiState.value = _uiState.value?.copy(isLoading = false)

                _uiEffect.value = UiEffect.ErrorToast(throwable)
            }
        }
    }

}
