/*
 * Backs a screen for picking and deleting watch recipients. load fetches recipients and either
 * closes with a toast when none exist or publishes one unchecked row each, whose checkbox callback
 * flips only the row with the matching id. The delete button reports the checked count for a
 * confirm dialog, after which deleteRecipients removes the checked ids, refreshes the
 * active-recipient flag, broadcasts an update event and finishes. Every screen reaction goes
 * through the single uiEffect LiveData.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListEditItem
import jp.co.cymefen.util.RxBus
import jp.co.cymefen.util.event.SafeWatchRecipientUpdateEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SafeWatchRecipientListEditViewModel(
  private val safeWatchRepo: SafeWatchRepository,
) : ViewModel() {
  sealed class UiEffect {
    data object StartLoading : UiEffect()

    data object EndLoading : UiEffect()

    data class ShowProgress(
      @StringRes val textResId: Int,
    ) : UiEffect()

    data object HideProgress : UiEffect()

    data object Finish : UiEffect()

    data class ShowToast(
      @StringRes val textResId: Int,
    ) : UiEffect()

    data class ShowErrorToast(
      val throwable: Throwable,
    ) : UiEffect()

    data class ShowErrorRidgeToast(
      val throwable: Throwable,
    ) : UiEffect()

    data class ShowConfirmDialog(
      val count: Int,
    ) : UiEffect()
  }

  /**
   * Several effects are set back to back; an inactive observer receives only the last one, such as
   * Finish instead of the toast before it.
   */
  private val _uiEffect = MutableLiveData<UiEffect>()
  val uiEffect: LiveData<UiEffect> = _uiEffect

  private val _items = MutableLiveData<List<SafeWatchRecipientListEditItem>>()
  val items: LiveData<List<SafeWatchRecipientListEditItem>> = _items
  /**
   * Counts checked Recipient rows only, e.g. three rows with two checked gives 2.
   */
  val deleteRecipientCount =
    items.map {
      it.filterIsInstance<SafeWatchRecipientListEditItem.Recipient>().count { item ->
        item.isChecked
      }
    }

  fun load() {
    _uiEffect.value = UiEffect.StartLoading
    // Any failure shows the error and finishes, so EndLoading is never sent.
    viewModelScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        _uiEffect.value = UiEffect.Finish
      },
    ) {
      val recipients = safeWatchRepo.getRecipients()
      // An empty result closes the screen without ever setting items.
      if (recipients.isEmpty()) {
        _uiEffect.value = UiEffect.ShowToast(R.string.toast_no_recipients)
        _uiEffect.value = UiEffect.Finish
        return@launch
      } else {
        _items.value =
          recipients.map { recipient ->
            SafeWatchRecipientListEditItem.Recipient(
              recipient = recipient,
              isChecked = false,
              onClickCheckbox = {
                _items.value =
                  _items.value?.map { item ->
                    when (item) {
                      is SafeWatchRecipientListEditItem.Recipient -> {
                        // Each callback reads the current list rather than a captured one, so
                        // toggles accumulate: with A checked, tapping B leaves both checked.
                        if (item.recipient.id == recipient.id) {
                          item.copy(isChecked = !item.isChecked)
                        } else {
                          item
                        }
                      }
                      else -> item
                    }
                  }
              },
            )
          }
        _uiEffect.value = UiEffect.EndLoading
      }
    }
  }

  fun onClickDeleteButton() {
    // Does nothing before load has published items.
    val itemList = _items.value ?: return
    val count = itemList.filterIsInstance<SafeWatchRecipientListEditItem.Recipient>().count { it.isChecked }
    _uiEffect.value = UiEffect.ShowConfirmDialog(count)
  }

  fun deleteRecipients() {
    val itemList = _items.value ?: return
    val recipientIds =
      itemList.filterIsInstance<SafeWatchRecipientListEditItem.Recipient>().filter { it.isChecked }.mapNotNull { it.recipient.id }
    _uiEffect.value = UiEffect.ShowProgress(R.string.progress_deleting_recipients)
    viewModelScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        _uiEffect.value = UiEffect.HideProgress
        _uiEffect.value = UiEffect.ShowErrorRidgeToast(throwable)
      },
    ) {
      safeWatchRepo.deleteRecipients(recipientIds)
      val recipients = safeWatchRepo.getRecipients()
      // True only if at least one remaining recipient is active.
      safeWatchRepo.setHasSafeWatchRecipient(recipients.any { it.active })
      _uiEffect.value = UiEffect.HideProgress
      RxBus.Companion.getInstance().send(SafeWatchRecipientUpdateEvent)
      _uiEffect.value = UiEffect.ShowToast(R.string.toast_recipients_deleted)
      _uiEffect.value = UiEffect.Finish
    }
  }
}
