/*
 * Drives a screen for choosing which watch recipient is active. It loads the user and the
 * recipient list at the same time, turns the list into selectable rows through the items
 * generator, and keeps track of which row is checked. Row clicks come back through a callback into
 * selectRecipient, clearSelection or emitPremiumState, and each one rewrites the items and
 * recomputes hasChange. saveRecipient writes the checked choice to the repository, reloads the
 * list and posts a change event on the bus. One-off screen actions are sent out through the
 * commands LiveData as ViewState values.
 */
package jp.co.cymefen.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import res.R
import jp.co.cymefen.util.InstallationChecker
import bus.EventBus
import event.SafeWatchRecipientChangedEvent as SafeWatchRecipientUpdateEvent
import app.badge.ui.RecipientItems
import app.badge.ui.RecipientItems.RecipientCallback
import app.ui.listitem.RecipientSelectionItem
import app.ui.listitem.RecipientSelectionItem.SelectableRecipientItem
import app.ui.listitem.RecipientSelectionItem.UnselectedItem

class SafeWatchRecipientListViewModel(
    private val safeWatchRepo: SafeWatchRepository,
    private val userUseCase: UserUseCase,
    private val installationChecker: InstallationChecker,
    private val itemsGenerator: RecipientItems
) : ViewModel() {

    /**
     * One-shot commands for the screen; the data classes carry the string resource or the error to
     * show.
     */
    sealed class ViewState {
        data object StartLoading : ViewState()
        data object EndLoading : ViewState()
        data object ShowPremiumEnableMenu : ViewState()
        data object OpenPremiumLp : ViewState()
        data object ShowProgress : ViewState()
        data object HideProgress : ViewState()
        data object Finish : ViewState()

        data class ShowToast(
            @StringRes val textResId: Int
        ) : ViewState()

        data class ShowErrorToast(
            val throwable: Throwable
        ) : ViewState()

        /**
         * Both fields are optional; this class sets only the message resource when the app is
         * missing, and only the throwable when a request fails.
         */
        data class ShowErrorRidgeToast(
            @StringRes val textResId: Int? = null,
            val throwable: Throwable? = null
        ) : ViewState()

        data class ShowSuccessRidgeToast(
            @StringRes val textResId: Int
        ) : ViewState()

        data class LineRegistration(
            val recipient: SafeWatchRecipient
        ) : ViewState()
    }

    private val _commands = MutableLiveData<ViewState>()
    val commands: LiveData<ViewState>
        get() = _commands

    private val _items = MutableLiveData<List<RecipientSelectionItem>>()
    val items: LiveData<List<RecipientSelectionItem>>
        get() = _items

    /**
     * Starts false, so there is no pending change before the first load.
     */
    private val _hasChange = MutableLiveData<Boolean>(false)
    val hasChange: LiveData<Boolean>
        get() = _hasChange

    /**
     * Only the latest load runs: a new call cancels the previous job, so an older result cannot
     * overwrite newer items.
     */
    private var loadJob: Job? = null

    fun loadRecipients(showToastIfEmpty: Boolean = false) {
        _commands.value = ViewState.StartLoading
        loadJob?.cancel()
        // A failure in either async child (user load or recipient fetch) reaches this handler,
        // which reports it and then emits Finish.
        loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _commands.value = ViewState.ShowErrorToast(throwable)
            _commands.value = ViewState.Finish
        }) {
            val user = async {
                userUseCase.requireUser().let { userUseCase.loadUser(it.id) }
            }
            val recipients = async {
                safeWatchRepo.getRecipients()
            }
            // The user result is unused, but awaiting it means items appear only after the user
            // load succeeds, and its failure reaches the handler.
            user.await()
            val recipientList = recipients.await()

            // An empty list emits Finish instead of EndLoading and leaves items untouched; the
            // toast shows only when the caller asks for it, and the reload after saving passes
            // false.
            if (recipientList.isEmpty()) {
                if (showToastIfEmpty) {
                    _commands.value = ViewState.ShowToast(R.string.safe_watch_recipient_empty)
                }
                _commands.value = ViewState.Finish
                return@launch
            }

            // The callback routes row clicks back into this view model, so every selection change
            // goes through the same hasChange update.
            _items.value = itemsGenerator.makeItems(recipientList, object : RecipientCallback {
                override fun onRecipientClick(recipient: SafeWatchRecipient) {
                    selectRecipient(recipient)
                }

                override fun onAddClick() {
                    emitPremiumState()
                }

                override fun onUnselectedClick() {
                    clearSelection()
                }
            })

            // Right after a load this is false unless the generated rows check a different
            // recipient than the active one.
            _hasChange.value = !isSelectionSynced()

            _commands.value = ViewState.EndLoading
        }
    }

    fun registerLine() {
        // The installation check comes first, so no progress is shown when the app is missing.
        if (!installationChecker.isInstalled()) {
            _commands.value = ViewState.ShowErrorRidgeToast(R.string.line_app_not_installed)
            return
        }
        _commands.value = ViewState.ShowProgress
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _commands.value = ViewState.HideProgress
            _commands.value = ViewState.ShowErrorRidgeToast(throwable = throwable)
        }) {
            // The returned recipient is handed to the screen in LineRegistration so it can
            // continue registration.
            val result = safeWatchRepo.postRecipient(SafeWatchRecipient("line"))
            _commands.value = ViewState.HideProgress
            _commands.value = ViewState.LineRegistration(result)
        }
    }

    fun saveRecipient() {
        _commands.value = ViewState.ShowProgress
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _commands.value = ViewState.HideProgress
            _commands.value = ViewState.ShowErrorRidgeToast(throwable = throwable)
        }) {
            // Example: row 5 checked and row 3 active puts (5, true); nothing checked with 3
            // active puts (3, false); nothing checked and none active only hides progress and
            // returns, with no toast, reload or event.
            val recipientId = findCheckedRecipientId()
            if (recipientId == null) {
                // Nothing checked: deactivate the currently active recipient, if any
                safeWatchRepo.putRecipient((findActiveRecipientId() ?: run {
                    _commands.value = ViewState.HideProgress
                    return@launch
                }).toInt(), false)
            } else {
                safeWatchRepo.putRecipient(recipientId.toInt(), true)
            }

            _commands.value = ViewState.HideProgress
            _commands.value = ViewState.ShowSuccessRidgeToast(R.string.safe_watch_recipient_updated)

            // The reload refreshes the active flags from the server; it also emits StartLoading
            // and replaces any running load job.
            loadRecipients(showToastIfEmpty = false)

            // The event is posted once the reload has been launched, without waiting for it to
            // finish.
            EventBus.getDefault().post(SafeWatchRecipientUpdateEvent)
        }
    }

    /**
     * Finds the first row whose recipient is active; the result is null when items are not loaded
     * yet or no recipient is active.
     */
    private fun findActiveRecipientId() = _items.value?.find { item ->
        item is SelectableRecipientItem &&
                item.recipient.active
    }?.let { item ->
        when (item) {
            is SelectableRecipientItem -> item.recipient.id
            else -> null
        }
    }

    /**
     * Does the same search for the checked row, so it returns null when only the no-recipient row
     * is checked.
     */
    private fun findCheckedRecipientId() = _items.value?.find { item ->
        item is SelectableRecipientItem &&
                item.isSelected
    }?.let { item ->
        when (item) {
            is SelectableRecipientItem -> item.recipient.id
            else -> null
        }
    }

    /**
     * The add row opens the enable menu for premium users and the premium landing page for
     * everyone else.
     */
    private fun emitPremiumState() {
        _commands.value = when {
            userUseCase.isPremium() -> {
                ViewState.ShowPremiumEnableMenu
            }
            else -> {
                ViewState.OpenPremiumLp
            }
        }
    }

    private fun selectRecipient(selectedRecipient: SafeWatchRecipient) {
        // Checking one recipient unchecks the no-recipient row and every other recipient, so exactly
        // one recipient stays checked.
        _items.value = _items.value?.map { item ->
            when (item) {
                is UnselectedItem -> {
                    item.copy(
                        isSelected = false
                    )
                }
                is SelectableRecipientItem -> {
                    // Rows are matched by id, so only the clicked recipient ends up checked.
                    val isChecked = (item.recipient.id == selectedRecipient.id)
                    item.copy(
                        isSelected = isChecked
                    )
                }
                else -> item
            }
        }

        // Example: checking 5 while 3 is active makes the ids differ, so hasChange becomes true;
        // checking 3 again sets it back to false.
        _hasChange.value = !isSelectionSynced()
    }

    private fun clearSelection() {
        // A checked no-recipient row marks the choice of no recipient, so every recipient is unchecked.
        _items.value = _items.value?.map { item ->
            when (item) {
                is UnselectedItem -> {
                    item.copy(
                        isSelected = true
                    )
                }
                is SelectableRecipientItem -> {
                    item.copy(
                        isSelected = false
                    )
                }
                else -> item
            }
        }

        // After clearing, the selection stays in sync only if no recipient is active (null equals
        // null); with recipient 3 active, hasChange becomes true.
        _hasChange.value = !isSelectionSynced()
    }

    // True when the checked recipient is the one that is already active
    fun isSelectionSynced() = findCheckedRecipientId() == findActiveRecipientId()
}
