/*
 * Backs a form for one recipient's name and email, prefilled from the saved-state keys
 * "extra_name" and "extra_email". A mediator recomputes whether the register button is enabled
 * whenever either field changes. save() routes carrier-domain addresses to a dialog and posts all
 * others, and posting reports progress and the outcome through uiEffect.
 */
package jp.co.cymefen.presentation.viewmodel

import W5.EmailValidator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import e6.FirebaseTracker
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class SafeWatchRecipientEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val safeWatchRepo: SafeWatchRepository,
    private val firebaseTracker: FirebaseTracker,
) : ViewModel() {
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> get() = _uiEffect

    val name = MutableLiveData(savedStateHandle.get<String>("extra_name"))
    val email = MutableLiveData(savedStateHandle.get<String>("extra_email"))

    private val _enableRegisterButton = MediatorLiveData<Boolean>()
    val enableRegisterButton: LiveData<Boolean> = _enableRegisterButton

    private fun updateEnableRegisterButton() {
        // A null name counts as blank, so the button stays disabled until the name has a
        // non-whitespace character and the validator accepts the email.
        _enableRegisterButton.value = !name.value.isNullOrBlank() && EmailValidator.isValid(email.value)
    }

    init {
        // Each source calls the same check, so a change to either field re-evaluates both.
        _enableRegisterButton.addSource(name) { updateEnableRegisterButton() }
        _enableRegisterButton.addSource(email) { updateEnableRegisterButton() }
    }

    /**
     * Unlike the button rule, whitespace-only text counts as edited here.
     */
    val isRecipientEdited: Boolean
        get() = name.value.orEmpty().isNotEmpty() || email.value.orEmpty().isNotEmpty()

    fun postRecipient() {
        firebaseTracker.logEvent("x_safe_watch_recipient_created")

        _uiEffect.value = UiEffect.ShowProgress
        // On failure the handler replaces the success path, emitting HideProgress then
        // ShowErrorToast, and Finish is never emitted.
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.ShowErrorToast(e)
        }) {
            // Null fields are sent as empty strings.
            val recipient = SafeWatchRecipient(name.value.orEmpty(), email.value.orEmpty())
            safeWatchRepo.postRecipient(recipient)

            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.Finish
        }
    }

    fun save() {
        if (isMobileCarrierEmail()) {
            _uiEffect.value = UiEffect.ShowMobileCarrierDialog
        } else {
            postRecipient()
        }
    }

    private fun isMobileCarrierEmail(): Boolean {
        val carriers = listOf("docomo", "au", "softbank")
        // First label of the mail domain, e.g. "docomo" for "user@docomo.ne.jp"
        val domain = email.value.toString().trim().lowercase(Locale.ENGLISH)
            .substringAfter('@', "")
            .substringBefore(".", "")
        return carriers.contains(domain)
    }

    sealed class UiEffect {
        data object ShowProgress : UiEffect()
        data object HideProgress : UiEffect()
        data object ShowMobileCarrierDialog : UiEffect()
        data object Finish : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
    }
}
