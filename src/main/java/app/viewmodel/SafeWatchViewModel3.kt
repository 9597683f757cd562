/*
 * Loads safe-watch recipients into a checkable list, tracks how many are checked, and deletes the
 * checked ones. Public methods launch coroutines in viewModelScope that write the list to
 * mutableRecipients and send one-shot ViewEvents through mutableEvents, while the attached
 * handlers turn failures into error events. load must finish first, because toggling, confirming
 * and deleting all do nothing while the list is null. After a deletion it recomputes whether an
 * active recipient remains, stores that flag, and posts a change event on the bus.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.SafeWatchRecipientChangedEvent
import app.res.ResourceIds
import app.ui.listitem.RecipientListItem
import app.ui.listitem.RecipientListItem.Recipient
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SafeWatchViewModel3(
    private val safeWatchRepo: SafeWatchRepository
) : ViewModel() {

    /**
     * Instructions for the view, where text-bearing events carry resource ids rather than strings.
     */
    sealed class ViewEvent {
        data class ShowToast(val textResId: Int) : ViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()
        data class ShowErrorRidgeToast(val throwable: Throwable) : ViewEvent()
        data object Finish : ViewEvent()
        data object StartLoading : ViewEvent()
        data object EndLoading : ViewEvent()
        data class ShowProgress(val textResId: Int) : ViewEvent()
        data object HideProgress : ViewEvent()
        data class ShowConfirmDialog(val count: Int) : ViewEvent()
    }

    /**
     * LiveData keeps the last event set, so an observer that attaches later receives that event
     * again.
     */
    private val mutableEvents = MutableLiveData<ViewEvent>()
    val events: LiveData<ViewEvent> = mutableEvents

    private val mutableRecipients = MutableLiveData<List<RecipientListItem>>()
    val recipients: LiveData<List<RecipientListItem>> = mutableRecipients

    /**
     * Recomputed for each list that is set, so three items with two checked yields 2.
     */
    val selectedCount: LiveData<Int> = recipients.map { it.countSelected() }

    fun load() {
        mutableEvents.value = ViewEvent.StartLoading
        val handler = LoadErrorHandler(this)
        // Any exception from getRecipients goes to LoadErrorHandler, which shows an error toast
        // and finishes the screen.
        viewModelScope.launch(handler) {
            val recipients = safeWatchRepo.getRecipients()
            // An empty result closes the screen with a message, and EndLoading is not sent on this
            // path.
            if (recipients.isEmpty()) {
                mutableEvents.value = ViewEvent.ShowToast(ResourceIds.noRecipientsMessage)
                mutableEvents.value = ViewEvent.Finish
                return@launch
            }

            mutableRecipients.value = mutableListOf<RecipientListItem>().apply {
                // Each item's callback passes its own entity to toggleRecipient, which replaces
                // the whole list.
                addAll(recipients.map { Recipient(recipient = it) { toggleRecipient(it) } })
            }
            mutableEvents.value = ViewEvent.EndLoading
        }
    }

    /**
     * Builds a new list instead of mutating items, so the change reaches observers and
     * selectedCount is recomputed. Items are matched by id. Items that are not Recipient pass
     * through unchanged. If nothing is loaded yet, the value stays null.
     */
    private fun toggleRecipient(recipient: SafeWatchRecipient) {
        mutableRecipients.value =
            mutableRecipients.value?.map {
                if ((it is Recipient) && (it.recipient.id == recipient.id)) {
                    it.copy(isChecked = !it.isChecked)
                } else it
            }
    }

    fun deleteSelected() {
        // Does nothing until load has set a list. Checked items whose recipient id is null are
        // left out of ids, and with nothing checked ids is empty but the delete call still runs.
        recipients.value?.let { recipients ->
            val ids =
                recipients.mapNotNull { it as? Recipient }
                    .filter { it.isChecked }
                    .mapNotNull { it.recipient.id }
            mutableEvents.value = ViewEvent.ShowProgress(ResourceIds.deletingMessage)

            val handler = DeleteErrorHandler(this)
            // On failure DeleteErrorHandler hides the progress and shows an error without Finish,
            // so the screen stays open.
            viewModelScope.launch(handler) {
                safeWatchRepo.deleteRecipients(ids)
                val newRecipients = safeWatchRepo.getRecipients()
                // Still has a recipient only if an active one remains after deletion
                val newHasRecipient = newRecipients.any { it.active }
                safeWatchRepo.setHasSafeWatchRecipient(newHasRecipient)

                mutableEvents.value = ViewEvent.HideProgress
                // Posted only after the repository flag is stored and the progress is hidden.
                EventBus.getInstance().post(SafeWatchRecipientChangedEvent)
                mutableEvents.value = ViewEvent.ShowToast(ResourceIds.deletedMessage)
                mutableEvents.value = ViewEvent.Finish
            }
        }
    }

    fun showConfirmDialog() {
        // The dialog receives the current checked count, which may be 0.
        recipients.value?.let { recipients ->
            mutableEvents.value = ViewEvent.ShowConfirmDialog(recipients.countSelected())
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key so that launch uses it, and it holds the
     * view model to write its private events.
     */
    private class LoadErrorHandler(
        val viewModel: SafeWatchViewModel3
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            viewModel.mutableEvents.value = ViewEvent.ShowErrorToast(exception)
            viewModel.mutableEvents.value = ViewEvent.Finish
        }
    }

    private class DeleteErrorHandler(
        val viewModel: SafeWatchViewModel3
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            viewModel.mutableEvents.value = ViewEvent.HideProgress
            viewModel.mutableEvents.value = ViewEvent.ShowErrorRidgeToast(exception)
        }
    }

    companion object {
        /**
         * Items that are not Recipient are ignored, and a null list counts as 0.
         */
        private fun List<RecipientListItem>?.countSelected(): Int =
            this?.mapNotNull { it as? Recipient }
                ?.count { it.isChecked } ?: 0
    }
}
