/*
 * Drives a screen that lists the user's allow-users lists, either for browsing them or for picking
 * one. The startup arguments fix the mode and the preselected id. UiState holds the fetched lists
 * and the current pick, and builds the row items from them. User actions and load results become
 * Effect values for the screen to act on. load must be called to fill the list, and onResult calls
 * it again after an update or delete event.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.AllowUsersListDeleteEvent
import event.AllowUsersListUpdateEvent
import app.ui.listitem.AllowUsersItem
import app.ui.listitem.AllowUsersItem.AllowUsersListener
import app.ui.listitem.AllowUsersItem.CheckableAllowUsersItem
import app.ui.listitem.AllowUsersItem.NormalAllowUsersItem
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AllowUserListsViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
) : ViewModel(), AllowUsersListener {
    private val selectedId: Long? = savedStateHandle["id"]
    /**
     * A missing "mode" argument makes construction throw IllegalArgumentException, while a missing
     * "id" just means nothing is preselected.
     */
    private val mode: Mode = savedStateHandle["mode"] ?: throw IllegalArgumentException("mode is required")

    val isCheckable = mode == Mode.CHECKABLE

    /**
     * Starts with the preselected id as the current selection, so onBackPressed sees no change
     * until onUserIdSelected is called.
     */
    private val _uiState = MutableLiveData(UiState(mode, null, selectedId))
    val uiState: LiveData<UiState> = _uiState

    private val _effect = MutableLiveData<Effect>()
    val effect: LiveData<Effect> = _effect

    /**
     * Sets three effects in a row, and since LiveData keeps only its latest value, an observer
     * that is not active at that moment sees only Finish.
     */
    private fun handleLoadError(error: Throwable) {
        _effect.value = Effect.FinishLoading
        _effect.value = Effect.ShowError(error)
        _effect.value = Effect.Finish
    }

    override fun onAllowUsersListSelected(allowUsersList: AllowUsersList) {
        // showDelete is true only in NORMAL mode, so the detail screen offers deletion only when
        // the user is not picking a list.
        _effect.value = Effect.ShowDetail(allowUsersList.id, mode == Mode.NORMAL)
    }

    fun onBackPressed() {
        // 選択を変更した場合は確認ダイアログを表示する
        val selectingId: Long? = _uiState.value?.selectingId
        // If id 5 was preselected, picking 7 brings up the confirm dialog, while picking 5 again
        // gives Finish.
        _effect.value = if (selectingId == selectedId) {
            Effect.Finish
        } else {
            Effect.ShowBackConfirmDialog
        }
    }

    override fun onUserIdSelected(id: Long) {
        _uiState.value = _uiState.value?.copy(selectingId = id)
    }

    fun onAddClick() {
        val st = _uiState.value
        st?.let {
            // The limit counts mapped rows, so before the first load the lists are null, the count
            // is 0 and editing opens, while 20 lists show the popup.
            _effect.value = if (it.items.size >= 20) {
                Effect.ShowLimitOverPopUp
            } else {
                Effect.OpenUserListEdit
            }
        }
    }

    fun onSaveClick() {
        val id: Long? = _uiState.value?.selectingId
        // Emits nothing while no id is picked, for example when nothing was preselected and the
        // user has not picked yet.
        if (id != null) {
            _effect.value = Effect.Save(id)
        }
    }

    fun onResult(result: Any?) {
        if (result is AllowUsersListUpdateEvent || result is AllowUsersListDeleteEvent) {
            load()
        }
    }

    fun load() {
        _effect.value = Effect.StartLoading

        viewModelScope.launch(CoroutineExceptionHandler { _, error -> handleLoadError(error) }) {
            val res = activityUseCase.getMyAllowUsersLists()

            // A failure in the fetch skips both this and the state update, and goes to
            // handleLoadError instead.
            _effect.value = Effect.FinishLoading

            _uiState.value = _uiState.value?.copy(
                allowUsersLists = res
            )
        }
    }

    enum class Mode {
        NORMAL,
        CHECKABLE,
    }

    sealed class Effect {
        data object Finish : Effect()
        data object StartLoading : Effect()
        data object FinishLoading : Effect()
        data object ShowLimitOverPopUp : Effect()
        data object ShowBackConfirmDialog : Effect()
        data object OpenUserListEdit : Effect()
        data class ShowDetail(val id: Long, val showDelete: Boolean) : Effect()
        data class ShowError(val throwable: Throwable) : Effect()
        data class Save(val id: Long) : Effect()
    }

    data class UiState(
        val mode: Mode,
        val allowUsersLists: List<AllowUsersList>?,
        val selectingId: Long?
    ) {
        /**
         * Rebuilt on every read. In CHECKABLE mode, rows whose id equals selectingId are marked
         * selected. Null lists give an empty list, so isEmpty is true before loading.
         */
        val items: List<AllowUsersItem>
            get() = allowUsersLists?.map {
                when (mode) {
                    Mode.NORMAL -> {
                        NormalAllowUsersItem(
                            allowUsersList = it
                        )
                    }
                    Mode.CHECKABLE -> {
                        CheckableAllowUsersItem(
                            allowUsersList = it,
                            isSelected = it.id == selectingId
                        )
                    }
                }
            }
                .orEmpty()

        val isEmpty: Boolean
            get() = !hasItems

        val hasItems: Boolean
            get() = items.isNotEmpty()
    }
}
