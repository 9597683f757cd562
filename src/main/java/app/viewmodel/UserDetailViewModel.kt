/*
 * Holds a user detail screen's state, seeded with the User passed in saved state. load() fetches
 * that user again through the use case and publishes the result with isDetailLoaded set to true;
 * any failure goes out as a separate error event and leaves the state unchanged.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class UserDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase
) : ViewModel() {

    data class UiState(
        val user: User,
        val isDetailLoaded: Boolean
    )

    /**
     * requireNotNull throws at construction if no "user" entry was saved, so the state is never
     * empty.
     */
    private val mutableUiState = MutableLiveData<UiState>(
        UiState(
            user = requireNotNull(savedStateHandle.get<User>("user")),
            isDetailLoaded = false
        )
    )
    val uiState: LiveData<UiState> = mutableUiState

    sealed class ViewEvent {
        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()
    }

    /**
     * LiveData keeps the last event, so a new observer receives the most recent error again.
     */
    private val mutableErrorToast = MutableLiveData<ViewEvent>()
    val errorToast: LiveData<ViewEvent> = mutableErrorToast

    fun load() {
        // The handler catches exceptions from loadUser, so a failed load sends an error event
        // instead of crashing.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                mutableErrorToast.value = ViewEvent.ShowErrorToast(throwable)
            }
        ) {
            val user = mutableUiState.value?.user ?: return@launch
            val loadedUser = userUseCase.loadUser(user.id)
            // The current value is read again after loadUser suspends, so the copy is built from
            // the latest state.
            mutableUiState.value = mutableUiState.value?.copy(user = loadedUser, isDetailLoaded = true)
        }
    }
}
