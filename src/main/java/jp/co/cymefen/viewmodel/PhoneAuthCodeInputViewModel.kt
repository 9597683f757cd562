/*
 * Backs a screen where the user enters a six-digit code for the phone number passed in through the
 * saved state. Typed or pasted text goes into authCode, and isValidAuthCode is derived from it by
 * checking for exactly six ASCII digits. verifyAuthCode sends the code to the use case and reports
 * the result. Requests for a new SMS or voice code run in viewModelScope and report success or
 * failure as one-off UiEvents, while UiState carries only the loading flag.
 */
package jp.co.cymefen.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import kotlin.math.min
import kotlinx.coroutines.launch

@HiltViewModel
class PhoneAuthCodeInputViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val phoneNumberUseCase: PhoneNumberUseCase
) : ViewModel() {
    companion object {
    }

    private val disposables = CompositeDisposable()
    private val uiStateMutable = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = uiStateMutable
    private val eventsMutable = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = eventsMutable

    /**
     * Read once at construction; when the saved state has no "phone" entry, a Phone built from two
     * empty strings is used instead.
     */
    val phone: Phone = savedStateHandle.get<Phone>("phone") ?: Phone("", "")

    private val authCodeMutable = MutableLiveData("")
    val authCode: LiveData<String> = authCodeMutable
    /**
     * Recomputed on each authCode change, e.g. "12345" and "12a456" give false and "123456" gives
     * true.
     */
    val isValidAuthCode = authCode.map { isSixDigitCode(it) }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun setAuthCode(authCode: String) {
        authCodeMutable.value = authCode
    }

    fun onCloseClicked() {
        eventsMutable.value = UiEvent.Finish
    }

    fun requestVoiceCall() {
        viewModelScope.launch {
            try {
                // Only this request passes force = true; requestSmsCode leaves that argument at
                // its default.
                phoneNumberUseCase.requestPhoneNumber(phone.number, force = true)
                eventsMutable.value = UiEvent.Log("x_phone_number_auth_voice_call")
                eventsMutable.value = UiEvent.SuccessToast(R.string.common_z_message_request_voice_code_success)
            } catch (error: Throwable) {
                eventsMutable.value = UiEvent.ErrorToast(error)
            }
        }
    }

    fun onAuthCodePasted(message: String) {
        // Keeps at most the first six characters, so "123456 is your code" becomes "123456"; a
        // message shorter than six characters fails the check below and is ignored.
        val authCode = message.substring(0, min(6, message.length))
        if (!isSixDigitCode(authCode)) return

        setAuthCode(authCode)
        // A valid pasted code is verified at once, without a separate confirm step.
        verifyAuthCode()
    }

    fun requestSmsCode() {
        viewModelScope.launch {
            try {
                phoneNumberUseCase.requestPhoneNumber(phone.number)
                eventsMutable.value = UiEvent.SuccessToast(R.string.common_z_message_request_auth_code_success)
            } catch (error: Throwable) {
                eventsMutable.value = UiEvent.ErrorToast(error)
            }
        }
    }

    fun verifyAuthCode() {
        // Loading is raised before the coroutine starts, so the UI can show progress immediately.
        uiStateMutable.value = uiStateMutable.value?.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // The response's phone status and number are copied into a domain Phone, which
                // SuccessFinish hands to the observer.
                phoneNumberUseCase.authorizeMyPhone(authCode.value ?: return@launch).phone
                    .let { Phone(it.status, it.number) }
                    .also {
                        uiStateMutable.value = uiStateMutable.value?.copy(isLoading = false)
                        eventsMutable.value = UiEvent.Log("x_phone_number_auth_success")
                        eventsMutable.value = UiEvent.SuccessFinish(it)
                    }
            } catch (error: Throwable) {
                // Loading is cleared on any thrown error, so the user can try again.
                uiStateMutable.value = uiStateMutable.value?.copy(isLoading = false)
                eventsMutable.value = UiEvent.ErrorToast(error)
            }
        }
    }

    private fun isSixDigitCode(authCode: String): Boolean {
        if (authCode.length != 6) return false
        authCode.forEach {
            // Only the characters '0' through '9' pass; any other character, including digits from
            // other scripts, is rejected.
            if (!(it in '0'..'9')) return false
        }
        return true
    }

    data class UiState(
        val isLoading: Boolean = false
    )

    sealed class UiEvent {
        data class Log(val eventName: String) : UiEvent()
        data class SuccessToast(@StringRes val textResId: Int) : UiEvent()
        data class ErrorToast(val throwable: Throwable) : UiEvent()
        data class SuccessFinish(val phone: Phone) : UiEvent()
        data object Finish : UiEvent()
    }
}
