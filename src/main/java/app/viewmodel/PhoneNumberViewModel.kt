/*
 * Backs a phone-number entry screen by holding the edited number, deriving whether it may be
 * submitted and sending it through the use case. Views observe phoneNumber, canSubmit, uiState for
 * loading and events for one-shot actions. Submitting sets loading, runs the request in
 * viewModelScope, then clears loading and emits PhoneNumberChanged or ErrorToast.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import disposables.CompositeDisposable as DisposableBag
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.util.StringValidator
import kotlinx.coroutines.launch
import app.res.ResourceIds

class PhoneNumberViewModel(
    savedStateHandle: SavedStateHandle,
    private val phoneNumberUseCase: PhoneNumberUseCase,
    private val resourceRepository: ResourceRepository,
) : ViewModel() {
    private val disposables = DisposableBag()

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState
    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    /**
     * A missing "phone_number" key yields an empty string, which displayPhoneNumber shows as the
     * no-number text.
     */
    private val initialPhoneNumber: String = savedStateHandle["phone_number"] ?: ""
    private val mutablePhoneNumber = MutableLiveData(initialPhoneNumber)
    val phoneNumber: LiveData<String> = mutablePhoneNumber

    /**
     * Re-validates on each phoneNumber change and holds false until the first change is seen.
     */
    private val canSubmitMediator: MediatorLiveData<Boolean> = MediatorLiveData(false).apply {
        this.addSource(phoneNumber) {
            this.value = StringValidator.isPhoneNumber(it)
        }
    }
    val canSubmit: LiveData<Boolean> = canSubmitMediator

    /**
     * Built from the initial saved number, not the edited one, so typing leaves it unchanged; an
     * empty number gives noPhoneNumber, otherwise the hyphenated number fills phoneNumberFormat.
     */
    val displayPhoneNumber get() = when (initialPhoneNumber.isEmpty()) {
        true -> resourceRepository.getString(ResourceIds.noPhoneNumber)
        else -> resourceRepository.getString(
            ResourceIds.phoneNumberFormat,
            Phone.getNumberWithHyphen(initialPhoneNumber)
        )
    }

    fun onPhoneNumberChanged(phoneNumber: String) {
        mutablePhoneNumber.value = phoneNumber
    }

    fun clearPhoneNumber() {
        mutablePhoneNumber.value = ""
    }

    fun openHelpPage() {
        mutableEvents.value = UiEvent.OpenUrl("https://support.example/hc/ja/articles/900003585326")
    }

    fun finishScreen() {
        mutableEvents.value = UiEvent.Finish
    }

    fun submitPhoneNumber() {
        // With no current value, this returns before loading is set.
        val phoneNumber = phoneNumber.value ?: return
        mutableUiState.value = mutableUiState.value?.withLoading(true)

        viewModelScope.launch {
            runCatching {
                phoneNumberUseCase.requestPhoneNumber(phoneNumber)
            }.onSuccess {
                // Each branch clears loading before emitting its event, so the view sees isLoading
                // false when it handles the result.
                mutableUiState.value = mutableUiState.value?.withLoading(false)
                val phone = it.phone
                // The event carries a new Phone built from the response's status and number.
                mutableEvents.value = UiEvent.PhoneNumberChanged(Phone(phone.status, phone.number))
            }.onFailure {
                mutableUiState.value = mutableUiState.value?.withLoading(false)
                mutableEvents.value = UiEvent.ErrorToast(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    data class UiState(
        val isLoading: Boolean = false,
    ) {
        /**
         * Returns a copy, so observers of uiState receive a new instance.
         */
        fun withLoading(isLoading: Boolean): UiState {
            return copy(isLoading = isLoading)
        }
    }

    /**
     * The latest event stays in events and is delivered again to each new observer.
     */
    sealed class UiEvent {
        data class ErrorToast(val throwable: Throwable) : UiEvent()
        data object Finish : UiEvent()
        data class OpenUrl(val url: String) : UiEvent()
        data class PhoneNumberChanged(val phone: Phone) : UiEvent()
    }
}
