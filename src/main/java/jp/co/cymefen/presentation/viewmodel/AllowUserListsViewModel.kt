/*
 * Backs a screen that lists allow-user lists, either for browsing (NORMAL) or for picking one list
 * to save (CHECKABLE). UiState holds the fetched lists and the current pick, and it rebuilds the
 * row items each time they are read. load fetches the lists and runs again when a list-changed or
 * list-deleted event arrives through onSubscribeEventBus. Navigation and dialog signals go out
 * through uiEffect.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import i6.UserListDeletedEvent
import i6.UserListsChangedEvent

import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.presentation.model.item.AllowUserListItem

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AllowUserListsViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
) :
    ViewModel(), AllowUserListItem.Callback {

    enum class Mode { NORMAL, CHECKABLE }

    /**
     * This is the initial pick, and it is also the baseline that onBackPressed compares against to
     * detect an unsaved change.
     */
    private val selectedId = savedStateHandle.get<Long?>("id")
    private val mode = savedStateHandle.get<Mode>("mode")
        ?: throw IllegalArgumentException("mode is required")
    val isSaveButtonVisible = mode == Mode.CHECKABLE

    data class UiState(
        private val mode: Mode,
        private val allowUsersLists: List<AllowUsersList>?,
        val selectingId: Long?
    ) {
        /**
         * Items are rebuilt on every read, and null lists give an empty result, so the empty text
         * shows until a load delivers lists.
         */
        val items
            get() =
                allowUsersLists?.map {
                    when (mode) {
                        Mode.NORMAL -> AllowUserListItem.Normal(it)
                        // For example, with selectingId 5 only the list whose id is 5 is marked
                        // checked.
                        Mode.CHECKABLE -> AllowUserListItem.Checkable(
                            it,
                            it.id == selectingId
                        )
                    }
                } ?: emptyList()
        val isEmptyTextVisible
            get() = !isListVisible
        val isListVisible
            get() = items.isNotEmpty()
    }

    private val _uiState = MutableLiveData(UiState(mode, null, selectedId))
    val uiState: LiveData<UiState> = _uiState

    sealed class UiEffect {
        data object StartLoading : UiEffect()
        data object FinishLoading : UiEffect()
        data class ShowError(val throwable: Throwable) : UiEffect()
        data class ShowDetail(val id: Long, val showDelete: Boolean) : UiEffect()
        data object OpenUserListEdit : UiEffect()
        data class Save(val id: Long) : UiEffect()
        data object ShowLimitOverPopUp : UiEffect()
        data object ShowBackConfirmDialog : UiEffect()
        data object Finish : UiEffect()
    }

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * The order matters: loading closes, the error shows, and then the screen finishes, so any
     * failed load ends the screen.
     */
    private fun onError(t: Throwable) {
        _uiEffect.value = UiEffect.FinishLoading
        _uiEffect.value = UiEffect.ShowError(t)
        _uiEffect.value = UiEffect.Finish
    }

    fun load() {
        _uiEffect.value = UiEffect.StartLoading

        val errorHandler = CoroutineExceptionHandler { _, throwable -> onError(throwable) }

        // Any exception from the fetch reaches onError through the handler instead of the lines
        // below.
        viewModelScope.launch(errorHandler) {
            val allowUsersListsResponse = activityUseCase.fetchAllowUsersLists()
            val allowUsersLists = allowUsersListsResponse.allowUsersLists

            _uiEffect.value = UiEffect.FinishLoading
            // The copy keeps mode and selectingId, so a reload triggered by an event keeps the
            // user's current pick.
            _uiState.value = _uiState.value?.copy(allowUsersLists = allowUsersLists)
        }
    }

    fun onBackPressed() {
        // For example, if the screen opened with id 3 and the user picked 7, the confirm dialog
        // shows; if the user picks 3 again, the screen finishes directly.
        _uiEffect.value = when (_uiState.value?.selectingId) {
            selectedId -> UiEffect.Finish
            else -> UiEffect.ShowBackConfirmDialog
        }
    }


    override fun onChangedSelected(id: Long) {
        _uiState.value = _uiState.value?.copy(selectingId = id)
    }

    override fun onClickItem(allowUsersList: AllowUsersList) {
        // The delete option is offered only in NORMAL mode.
        _uiEffect.value = UiEffect.ShowDetail(allowUsersList.id, mode == Mode.NORMAL)
    }

    fun onNewButtonClick() {
        _uiState.value?.let { uiState ->
            _uiEffect.value =
                if (uiState.items.size >= 20)
                    UiEffect.ShowLimitOverPopUp
                else
                    UiEffect.OpenUserListEdit
        }
    }

    fun onSaveButtonClick() {
        _uiState.value?.let { uiState ->
            uiState.selectingId?.let {
                _uiEffect.value = UiEffect.Save(it)
            }
        }
    }

    /**
     * Any other event type is ignored.
     */
    fun onSubscribeEventBus(event: Any) {
        when (event) {
            is UserListsChangedEvent,
            is UserListDeletedEvent -> load()
            else -> Unit
        }
    }
}
