/*
 * Drives a screen where the user picks a single watch recipient and saves it as the active one.
 * Recipient list items and one-off UI commands reach the screen through LiveData, and item clicks
 * are routed back through callbacks that rewrite the selection flags. `hasPendingChange` tracks
 * whether the selected recipient differs from the active one. Loading, LINE registration and
 * saving each run in `viewModelScope`, report progress and failure as events, and a successful
 * save triggers a reload.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.SafeWatchRecipientChangedEvent
import app.badge.ui.RecipientItems
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.InstallationChecker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.ui.listitem.RecipientSelectionItem
import app.res.ResourceIds

class SafeWatchViewModel(
    private val safeWatchRepo: SafeWatchRepository,
    private val userUseCase: UserUseCase,
    private val installationChecker: InstallationChecker,
    private val itemsGenerator: RecipientItems
) : ViewModel() {

    /**
     * Holds the running load so that a new `loadRecipients` call cancels it, and only the latest
     * load updates the list.
     */
    private var loadJob: Job? = null

    /**
     * One-off commands for the screen; `LiveData` keeps only the most recent value, so the screen
     * reacts to each emission rather than reading state.
     */
    sealed class SafeWatchEvent {
        data object StartLoading : SafeWatchEvent()

        data object EndLoading : SafeWatchEvent()

        data object Finish : SafeWatchEvent()

        data class ShowToast(val textResId: Int) : SafeWatchEvent()

        data class ShowSuccessRidgeToast(val textResId: Int) : SafeWatchEvent()

        data class ShowErrorRidgeToast(val textResId: Int? = null, val throwable: Throwable? = null) : SafeWatchEvent()

        data class ShowErrorToast(val throwable: Throwable) : SafeWatchEvent()

        data object ShowPremiumEnableMenu : SafeWatchEvent()

        data object OpenPremiumLp : SafeWatchEvent()

        data class LineRegistration(val recipient: SafeWatchRecipient) : SafeWatchEvent()

        data object ShowProgress : SafeWatchEvent()

        data object HideProgress : SafeWatchEvent()
    }

    private val mutableEvents = MutableLiveData<SafeWatchEvent>()
    val events: LiveData<SafeWatchEvent> = mutableEvents

    private val mutableRecipients = MutableLiveData<List<RecipientSelectionItem>>()
    val recipients: LiveData<List<RecipientSelectionItem>> = mutableRecipients

    private val mutableHasPendingChange = MutableLiveData(false)
    val hasPendingChange: LiveData<Boolean> = mutableHasPendingChange

    /**
     * Finds the first selectable item flagged `isSelected` and converts its id to `Int`; returns
     * null when no recipient is selected or the list has not loaded yet.
     */
    private fun selectedRecipientId(): Int? {
        val item = recipients.value?.firstOrNull {
            it is RecipientSelectionItem.SelectableRecipientItem && it.isSelected
        }
        return (item as? RecipientSelectionItem.SelectableRecipientItem)?.recipient?.id?.toInt()
    }

    /**
     * Works like `selectedRecipientId` but matches on the recipient's `active` flag, which comes
     * from the server data rather than from user clicks.
     */
    private fun activeRecipientId(): Int? {
        val item = recipients.value?.firstOrNull {
            it is RecipientSelectionItem.SelectableRecipientItem && it.recipient.active
        }
        return (item as? RecipientSelectionItem.SelectableRecipientItem)?.recipient?.id?.toInt()
    }

    // True when the selected recipient is the one that is already active.
    fun isSelectionUnchanged(): Boolean = selectedRecipientId() == activeRecipientId()

    private fun showPremiumMenu(
    ) {
        // Premium users get the enable menu; every other user is sent to the premium landing page
        // instead.
        mutableEvents.value = when {
            userUseCase.isPremium() -> SafeWatchEvent.ShowPremiumEnableMenu
            else -> SafeWatchEvent.OpenPremiumLp
        }
    }

    private fun selectRecipient(
        recipient: SafeWatchRecipient
    ) {
        // Selects exactly the item whose recipient id matches, clears the "unselected" item, and
        // leaves any other item kinds unchanged.
        mutableRecipients.value = mutableRecipients.value?.map {
            when (it) {
                is RecipientSelectionItem.SelectableRecipientItem -> {
                    it.copy(isSelected = it.recipient.id == recipient.id)
                }

                is RecipientSelectionItem.UnselectedItem -> {
                    it.copy(isSelected = false)
                }

                else -> {
                    it
                }
            }
        }

        // Example: if recipient 3 is active, clicking 5 gives 5 ≠ 3, so this is true; clicking 3
        // again makes it false.
        mutableHasPendingChange.value = !isSelectionUnchanged()
    }

    private fun deselectAllRecipients(
    ) {
        // Moves the selection onto the "unselected" item. The pending flag then becomes true only
        // if some recipient is active, because null ≠ that id; when none is active, null == null
        // gives false.
        mutableRecipients.value = mutableRecipients.value?.map {
            when (it) {
                is RecipientSelectionItem.SelectableRecipientItem -> {
                    it.copy(isSelected = false)
                }

                is RecipientSelectionItem.UnselectedItem -> {
                    it.copy(isSelected = true)
                }

                else -> {
                    it
                }
            }
        }

        mutableHasPendingChange.value = !isSelectionUnchanged()
    }

    fun loadRecipients(onEmptyToast: Boolean = false) {
        mutableEvents.value = SafeWatchEvent.StartLoading

        loadJob?.cancel()

        // Failures in either `async` child propagate to this launch, so a failing user or
        // recipient request reports an error and finishes the screen.
        val handler = CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = SafeWatchEvent.ShowErrorToast(throwable)
            mutableEvents.value = SafeWatchEvent.Finish
        }
        loadJob = viewModelScope.launch(handler) {
            // The user and recipient requests run concurrently. The user result is discarded, and
            // awaiting it only makes its failure abort the load.
            val userDeferred = async {
                userUseCase.loadUser(userUseCase.requireUser().id)
            }
            val recipientsDeferred = async {
                safeWatchRepo.getRecipients()
            }
            userDeferred.await()

            val recipients = recipientsDeferred.await()
            // With no recipients the list LiveData keeps its previous value and `EndLoading` is
            // never emitted; `Finish` ends the screen instead.
            if (recipients.isEmpty()) {
                if (onEmptyToast) {
                    mutableEvents.value = SafeWatchEvent.ShowToast(ResourceIds.noRecipientsMessage)
                }
                mutableEvents.value = SafeWatchEvent.Finish
                return@launch
            }

            // Clicks on the generated items call back into this view model, so every selection
            // change goes through `selectRecipient` or `deselectAllRecipients`.
            mutableRecipients.value = itemsGenerator.makeItems(
                recipients,
                object : RecipientItems.RecipientCallback {
                    override fun onRecipientClick(safeWatchRecipient: SafeWatchRecipient) {
                        selectRecipient(safeWatchRecipient)
                    }

                    override fun onAddClick() {
                        showPremiumMenu()
                    }

                    override fun onUnselectedClick() {
                        deselectAllRecipients()
                    }
                }
            )

            // The initial pending state comes from the selection flags that `makeItems` sets, and
            // is false when the selected item is the active one.
            mutableHasPendingChange.value = !isSelectionUnchanged()

            mutableEvents.value = SafeWatchEvent.EndLoading
        }
    }

    fun registerLine() {
        // LINE registration needs the checked app to be installed; otherwise it shows an error
        // without any network call.
        if (!installationChecker.isInstalled()) {
            mutableEvents.value = SafeWatchEvent.ShowErrorRidgeToast(textResId = ResourceIds.appNotInstalledError)
            return
        }

        mutableEvents.value = SafeWatchEvent.ShowProgress
        val handler = CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = SafeWatchEvent.HideProgress
            mutableEvents.value = SafeWatchEvent.ShowErrorRidgeToast(throwable = throwable)
        }
        viewModelScope.launch(handler) {
            // Creates a recipient of type "line" on the server and passes the returned recipient
            // to the screen to continue registration.
            val data = safeWatchRepo.postRecipient(SafeWatchRecipient(type = "line"))
            mutableEvents.value = SafeWatchEvent.HideProgress
            mutableEvents.value = SafeWatchEvent.LineRegistration(data)
        }
    }

    fun saveRecipient() {
        mutableEvents.value = SafeWatchEvent.ShowProgress
        val handler = CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = SafeWatchEvent.HideProgress
            mutableEvents.value = SafeWatchEvent.ShowErrorRidgeToast(throwable = throwable)
        }
        viewModelScope.launch(handler) {
            // A selected recipient is switched on. With nothing selected, the currently active
            // recipient is switched off instead.
            val selectedId = selectedRecipientId()

            if (selectedId != null) {
                safeWatchRepo.putRecipient(selectedId, true)
            } else {
                // With nothing selected and no recipient active there is nothing to turn off, so
                // this hides the progress and returns.
                val activeId = activeRecipientId() ?: run {
                    mutableEvents.value = SafeWatchEvent.HideProgress
                    return@launch
                }
                safeWatchRepo.putRecipient(activeId, false)
            }

            mutableEvents.value = SafeWatchEvent.HideProgress
            mutableEvents.value = SafeWatchEvent.ShowSuccessRidgeToast(ResourceIds.savedMessage)
            // Reloading emits `StartLoading` and rebuilds the items, so the active flags reflect
            // the saved state and the pending flag resets. The bus event then notifies other
            // listeners.
            loadRecipients()
            EventBus.getInstance().post(SafeWatchRecipientChangedEvent)
        }
    }
}
