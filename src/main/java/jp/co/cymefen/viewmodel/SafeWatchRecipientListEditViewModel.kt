/*
 * Backs a screen that loads the repository's recipients, lets the user toggle each one's selection
 * and deletes the checked ones. Each list item's click callback replaces the whole list with that
 * item's flag flipped, so selectedCount recomputes from every new list. showDeleteConfirmation
 * emits the checked count for a dialog, and deleteSelectedRecipients removes the checked ids,
 * refreshes the has-recipient flag, posts a change event and finishes. All UI signals pass through
 * the single events LiveData.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.RecipientsChangedEvent
import app.ui.listitem.RecipientListItem
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.SafeWatchRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SafeWatchRecipientListEditViewModel(private val safeWatchRepo: SafeWatchRepository) : ViewModel() {

    /**
     * Each setValue dispatches at once to active observers, so back-to-back events such as
     * ShowToast then Finish both arrive; an inactive observer sees only the last one.
     */
    private val _events = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = _events

    private val _recipients = MutableLiveData<List<RecipientListItem>>()
    val recipients: LiveData<List<RecipientListItem>> = _recipients
    /**
     * Counts only checked Recipient entries and ignores other item kinds, so three recipients with
     * two checked give 2.
     */
    val selectedCount: LiveData<Int> = recipients.map { list ->
        list.count { it is RecipientListItem.Recipient && it.isChecked }
    }

    sealed class UiEvent {
        data object StartLoading : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
        data object Finish : UiEvent()
        data object EndLoading : UiEvent()
        data class ShowProgress(val textResId: Int) : UiEvent()
        data object HideProgress : UiEvent()
        data class ShowToast(val textResId: Int) : UiEvent()
        data class ShowErrorRidgeToast(val throwable: Throwable) : UiEvent()
        data class ShowConfirmDialog(val count: Int) : UiEvent()
    }

    fun load() {
        _events.value = UiEvent.StartLoading

        @Suppress("RedundantLambdaArrow")
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.ShowErrorToast(throwable)
            _events.value = UiEvent.Finish
        }) {
            val recipients = safeWatchRepo.getRecipients()
            // On an empty result _recipients is never set, so selectedCount never emits.
            if (recipients.isEmpty()) {
                _events.value = UiEvent.ShowToast(R.string.recipients_empty)
                _events.value = UiEvent.Finish
                return@launch
            }

            _recipients.value = recipients.map { recipient ->
                RecipientListItem.Recipient(recipient) {
                    // Flip the selection of the item belonging to this recipient
                    _recipients.value = _recipients.value?.map { res ->
                        if (res is RecipientListItem.Recipient && res.recipient.id == recipient.id) {
                            res.copy(isChecked = !res.isChecked)
                        } else {
                            res
                        }
                    }
                }
            }
            _events.value = UiEvent.EndLoading
        }
    }

    fun showDeleteConfirmation() {
        // Emits nothing while the list is still unset; a count of zero is still emitted.
        _recipients.value?.let { recipient ->
            _events.value = UiEvent.ShowConfirmDialog(
                recipient.count { it is RecipientListItem.Recipient && it.isChecked }
            )
        }
    }

    fun deleteSelectedRecipients() {
        val recipients = _recipients.value ?: return

        // Ids are taken before launching, so toggles made during the deletion don't change what is
        // deleted.
        val ids = recipients
            .mapNotNull { if (it is RecipientListItem.Recipient && it.isChecked) it.recipient.id else null }

        _events.value = UiEvent.ShowProgress(R.string.recipients_deleting)
        @Suppress("RedundantLambdaArrow")
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.HideProgress
            _events.value = UiEvent.ShowErrorRidgeToast(throwable)
        }) {
            safeWatchRepo.deleteRecipients(ids)
            // True only if a recipient left in the repository is active.
            val hasRecipient = safeWatchRepo.getRecipients().any { it.active }
            safeWatchRepo.setHasSafeWatchRecipient(hasRecipient)
            _events.value = UiEvent.HideProgress
            EventBus.getInstance().post(RecipientsChangedEvent)
            _events.value = UiEvent.ShowToast(R.string.recipients_deleted)
            _events.value = UiEvent.Finish
        }
    }
}
