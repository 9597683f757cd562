/*
 * Shows and updates whether the user's badges are visible to recipients and to challengers. load
 * marks the state as loading, fetches the visibility from the repository and replaces the whole
 * state with the result. updateVisibility sends the new flags, then asks for a toast and for the
 * screen to close. Each call has its own exception handler, so a failed load closes the screen
 * while a failed update leaves it open.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.ResourceIds
import jp.co.cymefen.data.repository.BadgeRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BadgeVisibilityViewModel(
    private val badgeRepository: BadgeRepository,
) : ViewModel() {
    /**
     * Both visibility flags stay false until a load succeeds.
     */
    private val _state = MutableLiveData(UiState(isLoading = false))
    val state: LiveData<UiState> = _state

    private val _event = MutableLiveData<BadgeUiEvent>()
    val event: LiveData<BadgeUiEvent> = _event

    fun load() {
        // If the load fails, isLoading stays true, because the handler only emits events.
        _state.value = _state.value?.copy(isLoading = true)
        viewModelScope.launch(BadgeLoadExceptionHandler(this)) {
            val visibility = badgeRepository.getUserBadgeVisibility()
            // A new UiState is built rather than copied, which also clears isLoading.
            _state.value = UiState(
                isLoading = false,
                isVisibleInAcquiredUser = visibility.isVisibleInRecipient,
                isVisibleInChallengingUser = visibility.isVisibleInChallenge,
            )
        }
    }

    fun updateVisibility(visibleInAcquiredUser: Boolean, visibleInChallengingUser: Boolean) {
        viewModelScope.launch(BadgeUpdateExceptionHandler(this)) {
            badgeRepository.putBadgeVisibility(visibleInAcquiredUser, visibleInChallengingUser)
            // The toast and finish events are emitted only after the put returns without throwing.
            _event.value = BadgeUiEvent.ShowToast(ResourceIds.badgeVisibilityUpdated)
            _event.value = BadgeUiEvent.Finish
        }
    }

    // A failed load shows the error and closes the screen
    private class BadgeLoadExceptionHandler(private val viewModel: BadgeVisibilityViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel._event.value = BadgeUiEvent.ShowErrorToast(exception)
            viewModel._event.value = BadgeUiEvent.Finish
        }
    }

    // A failed update only shows the error
    private class BadgeUpdateExceptionHandler(private val viewModel: BadgeVisibilityViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel._event.value = BadgeUiEvent.ShowErrorToast(exception)
        }
    }

    sealed class BadgeUiEvent {
        data class ShowToast(val textResId: Int) : BadgeUiEvent()
        data class ShowErrorToast(val throwable: Throwable) : BadgeUiEvent()
        data object Finish : BadgeUiEvent()
    }

    data class UiState(
        val isLoading: Boolean,
        val isVisibleInAcquiredUser: Boolean = false,
        val isVisibleInChallengingUser: Boolean = false,
    )
}
