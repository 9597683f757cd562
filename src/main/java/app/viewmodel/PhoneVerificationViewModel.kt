/*
 * Drives a phone verification screen: it reads the phone from saved state, asks the use case to
 * send a code by SMS or voice call, and authorizes a six-digit code the user types. Results leave
 * through two LiveData streams: uiState carries the loading flag, and event carries one-off
 * toasts, log names, finish and success signals. Input enters through onAuthCodeInput, which
 * stores a valid code in authCode before verifyAuthCode reads it back. Coroutines run in
 * viewModelScope, whose main dispatcher allows the direct value writes.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import kotlinx.coroutines.launch
import app.res.ResourceIds
import disposables.CompositeDisposable as DisposableBag

class PhoneVerificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val phoneNumberUseCase: PhoneNumberUseCase
) : ViewModel() {
    private val disposables = DisposableBag()

    data class UiState(
        val isLoading: Boolean = false
    )

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvent = MutableLiveData<UiEvent>()
    val event: LiveData<UiEvent> = mutableEvent

    sealed class UiEvent {
        data class ErrorToast(val throwable: Throwable) : UiEvent()
        data object Finish : UiEvent()
        data class Log(val eventName: String) : UiEvent()
        data class SuccessFinish(val phone: Phone) : UiEvent()
        data class SuccessToast(val textResId: Int) : UiEvent()
    }

    /**
     * Only '0'..'9' count as digits, unlike Char.isDigit, so "012345" passes while "12345",
     * "1234567" and digits from other scripts fail.
     */
    private fun isSixDigitCode(input: String) = input.length == 6 && input.all { it in '0'..'9' }

    /**
     * Without a "phone" entry the number is empty, and code requests are still sent with it.
     */
    val phone = savedStateHandle.get<Phone>("phone") ?: Phone("", "")

    private val mutableAuthCode = MutableLiveData("")
    val authCode: LiveData<String> = mutableAuthCode

    /**
     * Recomputed on every authCode change, including codes set directly through setAuthCode.
     */
    val authCodeValid: LiveData<Boolean> = authCode.map { isSixDigitCode(it) }

    companion object

    // Takes the first six characters of the input and verifies them when they form a code
    fun onAuthCodeInput(text: String) {
        // "1234567" becomes "123456" and is verified; "12a456" fails the check, leaving authCode
        // unchanged and starting no request.
        val sliced = text.take(6)

        if (isSixDigitCode(sliced)) {
            // This must run before verifyAuthCode, which reads the code from authCode rather than
            // taking it as an argument.
            setAuthCode(sliced)
            verifyAuthCode()
        }
    }

    fun requestSmsCode() {
        viewModelScope.launch {
            val result = runCatching {
                phoneNumberUseCase.requestPhoneNumber(phone.number)
            }

            result.onSuccess {
                mutableEvent.value = UiEvent.SuccessToast(ResourceIds.authCodeSent)
            }

            result.onFailure {
                mutableEvent.value = UiEvent.ErrorToast(it)
            }
        }
    }

    fun requestVoiceCall() {
        viewModelScope.launch {
            val result =
                runCatching { phoneNumberUseCase.requestPhoneNumber(phone.number, true) }

            result.onSuccess {
                mutableEvent.value = UiEvent.Log("x_phone_number_auth_voice_call")
                // Active observers get each value at once, so the log event arrives before the
                // toast; an inactive observer keeps only the toast.
                mutableEvent.value = UiEvent.SuccessToast(ResourceIds.voiceCallRequested)
            }

            result.onFailure {
                mutableEvent.value = UiEvent.ErrorToast(it)
            }
        }
    }

    fun verifyAuthCode() {
        // Set before the coroutine starts so the flag shows at once; both outcomes below clear it.
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)

        viewModelScope.launch {
            val result =
                runCatching {
                    phoneNumberUseCase.authorizeMyPhone(authCode.value ?: return@launch)
                }

            result.onSuccess {
                mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
                mutableEvent.value = UiEvent.Log("x_phone_number_auth_success")
                mutableEvent.value =
                    UiEvent.SuccessFinish(Phone(it.phone.status, it.phone.number))
            }

            result.onFailure {
                mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
                mutableEvent.value = UiEvent.ErrorToast(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun finish() {
        mutableEvent.value = UiEvent.Finish
    }

    fun setAuthCode(code: String) {
        mutableAuthCode.value = code
    }
}
