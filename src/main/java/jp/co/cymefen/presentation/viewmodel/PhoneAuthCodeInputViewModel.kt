/*
 * Drives a screen where the user enters a six-digit phone verification code: it holds the typed
 * code, enables submit only for a valid code, and asks the phone number use case to send a code
 * (by SMS or voice call) or to verify one. Outcomes are pushed to the screen as effects in
 * uiEffect (toasts, log events, finish), while uiState carries only the loading flag used during
 * submit. A code taken from an SMS message is submitted straight away if it is valid.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import kotlin.math.min
import kotlinx.coroutines.launch

class PhoneAuthCodeInputViewModel(
    savedStateHandle: SavedStateHandle,
    private val phoneNumberUseCase: PhoneNumberUseCase,
) : ViewModel() {
    companion object {
        const val AUTH_CODE_LENGTH = 6
    }

    private val disposables = CompositeDisposable()

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _uiEffect = MutableLiveData<UiEffect?>()
    val uiEffect: LiveData<UiEffect?> = _uiEffect

    /**
     * Read from the saved-state key "phone"; if absent, an empty Phone is used, so requests then
     * send an empty number.
     */
    val phone: Phone = savedStateHandle["phone"] ?: Phone("", "")

    val authCode = MutableLiveData("")
    val isSubmitButtonEnabled: LiveData<Boolean> =
        Transformations.map(authCode) { isValidAuthCode(it) }

    /**
     * Example: "12345" fails on length, "12a456" fails the digit check, "123456" passes; only
     * ASCII 0 to 9 count as digits.
     */
    private fun isValidAuthCode(authCode: String): Boolean {
        return if (authCode.length != AUTH_CODE_LENGTH) {
            false
        } else {
            // 数字以外が入っている場合もfalseになる
            authCode.none { c -> (c in '0'..'9').not() }
        }
    }

    fun finish() {
        _uiEffect.value = UiEffect.Finish
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    // region uiEvent
    fun receiveAuthCodeByVoiceCall() {
        viewModelScope.launch {
            runCatching {
                phoneNumberUseCase.requestAuthCode(phone.number, voiceCall = true)

            }.onSuccess {
                // Two back-to-back writes rely on setValue notifying active observers
                // synchronously; an inactive observer would see only the later toast.
                _uiEffect.value =
                    UiEffect.Log("x_phone_number_auth_voice_call")
                _uiEffect.value = UiEffect.SuccessToast(R.string.Yn)

            }.onFailure { throwable ->
                _uiEffect.value = UiEffect.ErrorToast(throwable)
            }
        }
    }

    fun receiveAuthCodeFromSms(message: String) {
        // The code must start the message: "123456 is your code" yields "123456" and submits,
        // while a message shorter than six characters fails validation and is ignored.
        val maxLength = min(AUTH_CODE_LENGTH, message.length)
        val string = message.substring(0, maxLength)

        if (isValidAuthCode(string).not()) return
        authCode.value = string
        submit()
    }

    fun resendAuthCode() {
        viewModelScope.launch {
            runCatching {
                phoneNumberUseCase.requestAuthCode(phoneNumber = phone.number)

            }.onSuccess {
                _uiEffect.value = UiEffect.SuccessToast(R.string.af)

            }.onFailure { throwable ->
                _uiEffect.value = UiEffect.ErrorToast(throwable)
            }
        }
    }

    fun submit() {
        // Loading is set before the coroutine starts, so the UI shows progress at once.
        _uiState.value = _uiState.value?.copy(isLoading = true)

        viewModelScope.launch {
            runCatching {
                val code = authCode.value ?: return@launch
                phoneNumberUseCase.submitAuthCode(code)
            }.onSuccess {
                _uiState.value = _uiState.value?.copy(isLoading = false)
                _uiEffect.value =
                    UiEffect.Log("x_phone_number_auth_success")
                // The finished phone is built from the verification result, not from the phone
                // passed in through saved state.
                _uiEffect.value =
                    UiEffect.SuccessFinish(Phone(it.phone.status, it.phone.number))
            }.onFailure { throwable ->
                _uiState.value = _uiState.value?.copy(isLoading = false)
                _uiEffect.value = UiEffect.ErrorToast(throwable)
            }
        }
    }
    // endregion

    data class UiState(val isLoading: Boolean = false)

    /**
     * Effects the screen acts on once; Log carries an analytics event name.
     */
    sealed class UiEffect {
        data object Finish : UiEffect()
        data class SuccessFinish(val phone: Phone) : UiEffect()
        data class SuccessToast(val textResId: Int) : UiEffect()
        data class ErrorToast(val throwable: Throwable) : UiEffect()
        data class Log(val eventName: String) : UiEffect()
    }
}
