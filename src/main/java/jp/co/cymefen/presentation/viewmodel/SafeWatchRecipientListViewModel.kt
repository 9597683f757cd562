/*
 * Drives a screen where the user chooses which safe-watch recipient is active. `load` fetches the
 * user and the recipients in parallel, then turns the recipients into list items through the
 * generator. The generator's callbacks lead back to the private click handlers, which rewrite the
 * selection flags in `items` and recompute `enableChangeButton`. `onClickChangeButton` writes the
 * selection to the repository, reloads, and posts an update event on `RxBus`. `items` and
 * `enableChangeButton` hold screen state, while one-shot commands go out as `UiEffect` values.
 */
package jp.co.cymefen.presentation.viewmodel

import N5.N_2
import W5.InstallationChecker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import h6.RxBus
import i6.SafeWatchRecipientUpdateEvent
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListItem
import jp.co.cymefen.presentation.model.item.generator.SafeWatchRecipientListItemsGenerator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SafeWatchRecipientListViewModel(
    private val safeWatchRepo: SafeWatchRepository,
    private val userUseCase: UserUseCase,
    private val installationChecker: InstallationChecker,
    private val itemsGenerator: SafeWatchRecipientListItemsGenerator,
) : ViewModel() {
    /**
     * Holds only the coroutine started by `load`, so a new load cancels one still running before
     * it can overwrite `items` with stale data.
     */
    private var job: Job? = null

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> get() = _uiEffect

    private val _items = MutableLiveData<List<SafeWatchRecipientListItem>>()
    val items: LiveData<List<SafeWatchRecipientListItem>> get() = _items

    private val _enableChangeButton = MutableLiveData(false)
    val enableChangeButton: LiveData<Boolean> get() = _enableChangeButton

    /**
     * Id of the first `Recipient` row whose recipient is active. It is null when items are unset,
     * when no row is active, or when that row's recipient is null.
     */
    private val activeRecipientId: Int?
        get() =
            items.value?.find { it is SafeWatchRecipientListItem.Recipient && it.recipient?.active == true }
                ?.let { it as SafeWatchRecipientListItem.Recipient }
                ?.recipient?.id

    /**
     * Null when the `Unselected` row is chosen or no row is selected, which `onClickChangeButton`
     * treats as a request to deactivate.
     */
    private val selectedRecipientId: Int?
        get() =
            items.value?.find { it is SafeWatchRecipientListItem.Recipient && it.isSelected }
                ?.let { it as SafeWatchRecipientListItem.Recipient }
                ?.recipient?.id

    fun load(
        isFirst: Boolean = false,
    ) {
        _uiEffect.value = UiEffect.StartLoading
        job?.cancel()
        // A failure in either fetch sends `Finish` after the error toast, instead of `EndLoading`.
        job = viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _uiEffect.value = UiEffect.ShowErrorToast(e)
            _uiEffect.value = UiEffect.Finish
        }) {
            val userDeferred = async { userUseCase.fetchUser(userUseCase.currentUser.id) }
            val recipientsDeferred = async { safeWatchRepo.getRecipients() }
            // The user result is discarded, but awaiting it keeps the items from being built until
            // the user fetch has completed.
            userDeferred.await()
            val recipients = recipientsDeferred.await()

            // An empty list publishes no items. The toast appears only on the first load, so a
            // reload that comes back empty just finishes.
            if (recipients.isEmpty()) {
                if (isFirst) _uiEffect.value = UiEffect.ShowToast(N_2.di)
                _uiEffect.value = UiEffect.Finish
                return@launch
            }
            _items.value = itemsGenerator.generate(recipients, object : SafeWatchRecipientListItemsGenerator.Callback {
                override fun onAddButtonClick() {
                    this@SafeWatchRecipientListViewModel.onAddButtonClick()
                }

                override fun onRecipientClick(safeWatchRecipient: SafeWatchRecipient) {
                    this@SafeWatchRecipientListViewModel.onRecipientClick(safeWatchRecipient)
                }

                override fun onUnselectedClick() {
                    this@SafeWatchRecipientListViewModel.onUnselectedClick()
                }
            })
            // The button is enabled only when the selection differs from the active recipient. For
            // example, with active id 3, selecting 3 gives false and selecting 5 gives true.
            _enableChangeButton.value = !isActiveRecipientSelected()
            _uiEffect.value = UiEffect.EndLoading
        }
    }

    fun loadNewLineRecipient() {
        // Checked before any request, so nothing is posted when the check fails.
        if (!installationChecker.isInstalled()) {
            _uiEffect.value = UiEffect.ShowErrorRidgeToast(N_2.J9)
            return
        }
        _uiEffect.value = UiEffect.ShowProgress
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.ShowErrorRidgeToast(null, e)
        }) {
            // Creates a recipient built from `"line"`. The returned recipient goes only to the UI
            // through `LineRegistration` and is not added to `items`.
            val recipient = safeWatchRepo.postRecipient(SafeWatchRecipient("line"))
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.LineRegistration(recipient)
        }
    }

    private fun onAddButtonClick() {
        _uiEffect.value = if (userUseCase.isPremium()) UiEffect.ShowPremiumEnableMenu else UiEffect.OpenPremiumLp
    }

    private fun onRecipientClick(recipient: SafeWatchRecipient) {
        // Matching by id leaves exactly one recipient row selected and clears the `Unselected`
        // row. Other item types pass through unchanged.
        _items.value = items.value?.map {
            when (it) {
                is SafeWatchRecipientListItem.Unselected -> it.copy(false)
                is SafeWatchRecipientListItem.Recipient -> it.copy(isSelected = it.recipient?.id == recipient.id)
                else -> it
            }
        }
        _enableChangeButton.value = !isActiveRecipientSelected()
    }

    private fun onUnselectedClick() {
        // After this, `selectedRecipientId` becomes null.
        _items.value = items.value?.map {
            when (it) {
                is SafeWatchRecipientListItem.Unselected -> it.copy(true)
                is SafeWatchRecipientListItem.Recipient -> it.copy(isSelected = false)
                else -> it
            }
        }
        _enableChangeButton.value = !isActiveRecipientSelected()
    }

    fun onClickChangeButton() {
        _uiEffect.value = UiEffect.ShowProgress
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.ShowErrorRidgeToast(null, e)
        }) {
            val selectedRecipientId = selectedRecipientId
            if (selectedRecipientId == null) {
                // Nothing selected: deactivate the currently active recipient, if any
                val activeRecipientId = activeRecipientId ?: run {
                    // When nothing is selected and nothing is active, there is nothing to change,
                    // so no toast, reload or event follows.
                    _uiEffect.value = UiEffect.HideProgress
                    return@launch
                }
                safeWatchRepo.putRecipient(activeRecipientId, false)
            } else {
                safeWatchRepo.putRecipient(selectedRecipientId, true)
            }
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.ShowSuccessRidgeToast(N_2.X1)
            // Called without `isFirst`, so an empty result finishes silently. `load` only launches
            // a coroutine, so the event below is sent before the reload completes.
            load()

            RxBus.getInstance().send(SafeWatchRecipientUpdateEvent)
        }
    }

    /**
     * Two nulls count as equal. With `Unselected` chosen and no active recipient, or with no items
     * yet, this returns true and the button stays disabled.
     */
    fun isActiveRecipientSelected(): Boolean {
        return selectedRecipientId == activeRecipientId
    }

    /**
     * Each effect is set separately, for example `HideProgress` followed by a toast. `LiveData`
     * keeps only the latest value, so an observer that attaches later sees just the last effect.
     */
    sealed class UiEffect {
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data object ShowPremiumEnableMenu : UiEffect()
        data object OpenPremiumLp : UiEffect()
        data object Finish : UiEffect()
        data object StartLoading : UiEffect()
        data object EndLoading : UiEffect()
        data object ShowProgress : UiEffect()
        data object HideProgress : UiEffect()
        data class ShowToast(val textResId: Int) : UiEffect()
        data class LineRegistration(val recipient: SafeWatchRecipient) : UiEffect()
        /**
         * Request failures pass only the throwable, and the install check passes only the text
         * resource.
         */
        data class ShowErrorRidgeToast(val textResId: Int? = null, val throwable: Throwable? = null) : UiEffect()
        data class ShowSuccessRidgeToast(val textResId: Int) : UiEffect()
    }
}
