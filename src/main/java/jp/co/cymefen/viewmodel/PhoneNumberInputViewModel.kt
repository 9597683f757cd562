/*
 * Backs a phone-number entry screen. The typed number lives in a LiveData that starts from the
 * saved-state "phone_number" entry, and a MediatorLiveData re-validates each change to tell the
 * screen whether it may submit. uiState carries only the loading flag, and one-shot outcomes go
 * through the single events LiveData. Submitting sets loading, calls the use case in
 * viewModelScope, then clears loading and emits either the resulting phone or an error event.
 */
package jp.co.cymefen.viewmodel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cymefen.util.StringValidator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import kotlinx.coroutines.launch
import res.Strings

class PhoneNumberInputViewModel(
    savedStateHandle: SavedStateHandle,
    private val phoneNumberUseCase: PhoneNumberUseCase,
    private val resourceRepository: ResourceRepository
) : ViewModel() {

    data class UiState(
        val isLoading: Boolean = false
    )

    sealed class Event {
        data object Finish : Event()
        data class OpenUrl(val url: String) : Event()
        data class PhoneNumberChanged(val phone: Phone) : Event()
        data class ErrorToast(val throwable: Throwable) : Event()
    }

    private val disposables = CompositeDisposable()

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    /**
     * Empty when the saved state has no entry. The value is fixed for the ViewModel's life and
     * chooses the memo text in phoneNumberText, whatever the user later types.
     */
    private val initialPhoneNumber: String = savedStateHandle.get("phone_number") ?: ""

    private val phoneNumber = MutableLiveData(initialPhoneNumber)
    val phoneNumberFlow: LiveData<String> = phoneNumber

    private val submittable = MediatorLiveData(false)
    val submittableFlow: LiveData<Boolean> = submittable

    init {
        // Recomputed on every change of the number while the mediator is observed, so
        // clearPhoneNumber re-runs the validator on an empty string.
        submittable.addSource(phoneNumberFlow) { number ->
            submittable.value = StringValidator.isPhoneNumber(number.toString())
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onPhoneNumberChanged(newPhoneNumber: String) {
        phoneNumber.value = newPhoneNumber
    }

    fun clearPhoneNumber() {
        phoneNumber.value = ""
    }

    fun onFinishClicked() {
        _events.value = Event.Finish
    }

    fun onHelpClicked() {
        _events.value = Event.OpenUrl("https://help.mountain-app.example/hc/ja/articles/900003585326")
    }


    fun phoneNumberText(): String {
        // With no incoming number the plain memo is shown; otherwise the memo is formatted with
        // the earlier number hyphenated by Phone.getNumberWithHyphen.
        return if (initialPhoneNumber.isEmpty()) {
            resourceRepository.getString(Strings.phone_verification_memo)
        } else {
            resourceRepository.getString(
                Strings.phone_verification_memo_for_changing,
                Phone.getNumberWithHyphen(initialPhoneNumber)
            )
        }
    }

    fun submitPhoneNumber() {
        // Does nothing if the value is null; the field is seeded with a non-null string, so
        // normally it proceeds. The validity flag is not checked here.
        phoneNumberFlow.value?.let { phoneNumber ->
            _uiState.value = _uiState.value?.copy(isLoading = true)
            viewModelScope.launch {
                runCatching {
                    phoneNumberUseCase.requestPhoneNumber(phoneNumber)
                }.onSuccess {
                    _uiState.value = _uiState.value?.copy(isLoading = false)
                    // A new Phone is rebuilt from the status and number of the use case result.
                    _events.value = Event.PhoneNumberChanged(Phone(it.phone.status, it.phone.number))
                }.onFailure {
                    // Loading is cleared on both outcomes, so the screen does not stay busy after
                    // a failure.
                    _uiState.value = _uiState.value?.copy(isLoading = false)
                    _events.value = Event.ErrorToast(it)
                }
            }
        }
    }
}
