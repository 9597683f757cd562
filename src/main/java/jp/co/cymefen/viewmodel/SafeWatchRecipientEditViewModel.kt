package jp.co.cymefen.viewmodel

import util.Validators
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import tracker.FirebaseTracker
import java.util.Locale

class SafeWatchRecipientEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val safeWatchRepo: SafeWatchRepository,
    private val firebaseTracker: FirebaseTracker
) : ViewModel() {

    sealed class Event {
        data object ShowProgress : Event()
        data object HideProgress : Event()
        data object Finish : Event()
        data object ShowMobileCarrierDialog : Event()
        data class ShowErrorToast(val throwable: Throwable) : Event()
    }

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    var name: String = savedStateHandle.get("extra_name") ?: ""
        private set
    var email: String = savedStateHandle.get("extra_email") ?: ""
        private set

    private val submittable = MediatorLiveData<Boolean>()
    val submittableFlow: LiveData<Boolean> = submittable

    init {
        updateSubmittable()
    }

    private fun isMobileCarrierEmail(): Boolean {
        val mobileCarrierList = listOf("docomo", "au", "softbank")
        // first label of the domain part, e.g. "docomo" for "user@docomo.ne.jp"
        val mail = email.trim().lowercase(Locale.ENGLISH).substringAfter('@', "").substringBefore(".", "")
        // Only an exact label match counts, so "auone.jp" gives "auone" and is not flagged.
        return mobileCarrierList.any { mail == it }
    }

    private fun updateSubmittable() {
        // Name must contain a non-blank character; a name of spaces alone keeps submit disabled.
        submittable.value = name.isNotBlank() && Validators.isValidEmail(email)
    }

    fun onEmailChanged(newEmail: String) {
        email = newEmail
        updateSubmittable()
    }

    fun onNameChanged(newName: String) {
        name = newName
        updateSubmittable()
    }

    /**
     * Checks raw emptiness, so whitespace-only input still counts as input.
     */
    fun hasAnyInput(): Boolean = name.isNotEmpty() || email.isNotEmpty()

    fun submitRecipient() {
        firebaseTracker.logEvent("x_safe_watch_recipient_created")
        _events.value = Event.ShowProgress

        // Failures skip the HideProgress and Finish steps in the launched block, so this handler
        // hides progress itself before the error event.
        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = Event.HideProgress
            _events.value = Event.ShowErrorToast(throwable)
        }

        viewModelScope.launch(handler) {
            safeWatchRepo.postRecipient(SafeWatchRecipient(name, email))
            _events.value = Event.HideProgress
            _events.value = Event.Finish
        }
    }

    fun onSubmitClicked() {
        // Carrier addresses get a dialog first; submitRecipient is not called on this path.
        if (isMobileCarrierEmail()) {
            _events.value = Event.ShowMobileCarrierDialog
        } else {
            submitRecipient()
        }
    }
}
