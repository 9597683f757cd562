/*
 * Backs a screen that lists the user's allow-users lists, either for browsing or for picking one.
 * The mode and the initial selection come from the saved state. load fetches the lists through the
 * use case and copies them into the UI state. Item callbacks change the selection or open a detail
 * view, and one-off actions go out through the event LiveData. A failure while loading ends
 * loading, reports the error and closes the screen.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.AllowUsersListRefreshEvent
import event.AllowUsersListUpdateEvent
import app.ui.listitem.AllowUsersItem
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AllowUsersListViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
) : ViewModel(), AllowUsersItem.AllowUsersListener {
    private val activityId = savedStateHandle.get<Long>("id")
    /**
     * Construction throws IllegalArgumentException when no mode was passed, but a missing id only
     * leaves the initial selection null.
     */
    private val mode = savedStateHandle.get<Mode>("mode") ?: throw IllegalArgumentException("mode is required")

    val checkable = mode == Mode.CHECKABLE

    private val _uiState = MutableLiveData(UiState(mode = mode, allowUsersLists = null, selectingId = activityId))
    val uiState: LiveData<UiState> = _uiState

    private val _event = MutableLiveData<UiEvent>()
    val event: LiveData<UiEvent> = _event

    /**
     * Emits, in order, the end of loading, the error and a finish request; each assignment
     * replaces the previous event value.
     */
    private fun emitError(e: Throwable) {
        _event.value = UiEvent.FinishLoading
        _event.value = UiEvent.ShowError(e)
        _event.value = UiEvent.Finish
    }

    override fun onUserIdSelected(id: Long) {
        _uiState.value = _uiState.value?.copy(selectingId = id)
    }

    override fun onAllowUsersListSelected(allowUsersList: AllowUsersList) {
        // The detail view offers delete only in NORMAL mode.
        _event.value = UiEvent.ShowDetail(allowUsersList.id, mode == Mode.NORMAL)
    }

    fun load() {
        _event.value = UiEvent.StartLoading
        viewModelScope.launch(AllowUsersListLoadExceptionHandler(this)) {
            val allowUsersLists = activityUseCase.getMyAllowUsersLists()
            _event.value = UiEvent.FinishLoading
            // Copying the state keeps the current selection while it replaces the lists.
            _uiState.value = _uiState.value?.copy(allowUsersLists = allowUsersLists)
        }
    }

    fun emitSelectionEvent() {
        // Finishes directly when the selection still equals the id the screen opened with;
        // otherwise it asks before the change is discarded. Example: opened with 5, user picks 7,
        // so the dialog is shown.
        _event.value = if (_uiState.value?.selectingId == activityId) UiEvent.Finish else UiEvent.ShowBackConfirmDialog
    }

    // Opens the list editor unless the number of lists has reached the limit
    fun checkListLimit() {
        // Nothing is emitted while the state is null, and before a load the count is zero, so the
        // editor opens.
        _uiState.value?.let {
            val list = it.getListItems()
            _event.value = if (list.size >= 20) UiEvent.ShowLimitOverPopUp else UiEvent.OpenUserListEdit
        }
    }

    fun emitSaveEvent() {
        // No Save is emitted while nothing is selected, which is the case when no id was passed
        // and no list has been picked.
        _uiState.value?.selectingId?.let {
            _event.value = UiEvent.Save(it)
        }
    }

    fun reloadOnEvent(event: Any?) {
        // Both event types trigger the same reload, and any other value, including null, is
        // ignored.
        when (event) {
            is AllowUsersListUpdateEvent -> load()
            is AllowUsersListRefreshEvent -> load()
        }
    }

    private class AllowUsersListLoadExceptionHandler(private val viewModel: AllowUsersListViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.emitError(exception)
        }
    }

    sealed class UiEvent {
        data class ShowError(val throwable: Throwable) : UiEvent()

        data class ShowDetail(val id: Long, val showDelete: Boolean) : UiEvent()

        data object ShowBackConfirmDialog : UiEvent()

        data class Save(val id: Long) : UiEvent()

        data object OpenUserListEdit : UiEvent()

        data object ShowLimitOverPopUp : UiEvent()

        data object StartLoading : UiEvent()

        data object FinishLoading : UiEvent()

        data object Finish : UiEvent()
    }

    data class UiState(
        val mode: Mode,
        val allowUsersLists: List<AllowUsersList>?,
        val selectingId: Long?,
    ) {
        fun getListItems(): List<AllowUsersItem> {
            // Null lists give an empty item list. In CHECKABLE mode an item is checked when its id
            // equals selectingId, so with selectingId 5 and lists 3 and 5 only the second is
            // checked.
            return allowUsersLists?.map { allowUsersList ->
                when (mode) {
                    Mode.NORMAL -> AllowUsersItem.NormalAllowUsersItem(allowUsersList)
                    Mode.CHECKABLE -> AllowUsersItem.CheckableAllowUsersItem(allowUsersList, selectingId == allowUsersList.id)
                }
            } ?: emptyList()
        }

        fun isEmpty() = !hasItems

        val hasItems
            get() =
                getListItems().isNotEmpty()
    }

    enum class Mode {
        NORMAL,
        CHECKABLE,
    }
}
