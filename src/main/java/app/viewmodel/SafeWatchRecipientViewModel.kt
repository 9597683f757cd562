/*
 * Keeps a recipient name and email, seeded from saved state, and republishes a submit-enabled flag
 * whenever either field is assigned. onSubmit sends carrier-domain addresses to a dialog event and
 * posts the rest through postRecipient, which can also be called directly to skip that check. All
 * UI signals go through one events LiveData: ShowProgress first, then HideProgress followed by
 * Finish on success or ShowErrorToast on failure.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.util.StringValidator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Locale

class SafeWatchRecipientViewModel(
    savedStateHandle: SavedStateHandle,
    private val safeWatchRepository: SafeWatchRepository,
    private val firebaseTracker: AppAnalytics
) : ViewModel() {
    /**
     * The setters refresh submitEnabled on every assignment, but the initial values read from
     * saved state bypass them, which is why init calls updateSubmitEnabled once.
     */
    var name = savedStateHandle.get<String>("extra_name") ?: ""
        set(value) {
            field = value
            updateSubmitEnabled()
        }

    var email = savedStateHandle.get<String>("extra_email") ?: ""
        set(value) {
            field = value
            updateSubmitEnabled()
        }

    private val mutableEvents = MutableLiveData<SafeWatchViewEvent>()
    val events: LiveData<SafeWatchViewEvent> = mutableEvents

    private val mutableSubmitEnabled = MediatorLiveData<Boolean>()
    val submitEnabled: LiveData<Boolean> = mutableSubmitEnabled

    init {
        updateSubmitEnabled()
    }

    /**
     * Needs a non-blank name and an email that StringValidator accepts, so a name of "  " keeps
     * submit disabled even with a valid address.
     */
    private fun updateSubmitEnabled() {
        mutableSubmitEnabled.value = name.isNotBlank() && StringValidator.isEmailAddress(email)
    }

    private fun isMobileCarrierEmail(): Boolean {
        val mobileCarrierDomains = listOf("docomo", "au", "softbank")
        // First label of the domain part, e.g. "docomo" for "someone@docomo.ne.jp"
        val domain = email.trim().lowercase(Locale.ENGLISH).substringAfter('@', "").substringBefore(".", "")
        return mobileCarrierDomains.contains(domain)
    }

    /**
     * Uses isNotEmpty, so whitespace-only text counts as input here even though it leaves submit
     * disabled.
     */
    fun hasInput(): Boolean = name.isNotEmpty() || email.isNotEmpty()

    fun postRecipient() {
        firebaseTracker.logEvent("x_safe_watch_recipient_created")
        mutableEvents.value = SafeWatchViewEvent.ShowProgress
        // On failure the handler hides progress and shows the error, and Finish is never sent, so
        // the screen stays open for another attempt.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = SafeWatchViewEvent.HideProgress
            mutableEvents.value = SafeWatchViewEvent.ShowErrorToast(throwable)
        }) {
            safeWatchRepository.postRecipient(SafeWatchRecipient(name, email))
            // HideProgress comes before Finish because LiveData keeps only the latest value, and
            // an observer that is not active at that moment receives only Finish.
            mutableEvents.value = SafeWatchViewEvent.HideProgress
            mutableEvents.value = SafeWatchViewEvent.Finish
        }
    }

    fun onSubmit() {
        if (isMobileCarrierEmail()) {
            mutableEvents.value = SafeWatchViewEvent.ShowMobileCarrierDialog
        } else {
            postRecipient()
        }
    }

    sealed class SafeWatchViewEvent {
        data object HideProgress : SafeWatchViewEvent()
        data object ShowProgress : SafeWatchViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : SafeWatchViewEvent()
        data object ShowMobileCarrierDialog : SafeWatchViewEvent()
        data object Finish : SafeWatchViewEvent()
    }
}
