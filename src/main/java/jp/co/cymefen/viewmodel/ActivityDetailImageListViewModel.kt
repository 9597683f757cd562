/*
 * Holds the state behind an image list screen for one activity, chosen by the saved-state
 * arguments activity_id and position. load fetches the activity and its bookmark id in parallel
 * and stores both in one UiState. It then asks the view to scroll to the saved position, or emits
 * Finish if the load fails. toggleBookmark and onActivityEvent each replace parts of that same
 * UiState, so they depend on load having filled it first. One-shot instructions go through the
 * separate event LiveData, while uiState holds what is drawn.
 */
package jp.co.cymefen.viewmodel

import res.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import bus.AppEventBus
import event.ActivitySubmittedEvent
import event.BookmarkChangedEvent

class ActivityDetailImageListViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val userUseCase: UserUseCase,
) : ViewModel() {

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState?> = _uiState
    val activity get() = uiState.value?.activity
    val currentUserId get() = userUseCase.getUserId()

    private val _event = MutableLiveData<Event>()
    val event: LiveData<Event> = _event

    /**
     * A missing argument fails here through requireNotNull, and a stored value of 0 is rejected by
     * the init block below.
     */
    val activityId: Long = requireNotNull(savedStateHandle.get<Long>("activity_id"))

    /**
     * Image index from saved state, 0 when absent; read only after load succeeds.
     */
    private var position: Int = savedStateHandle["position"] ?: 0

    init {
        if (activityId == 0L) {
            throw IllegalArgumentException("activity_id must be set.")
        }
    }

    fun toggleBookmark() {
        val currentBookmarkId = uiState.value?.bookmarkId ?: 0L
        // This is read before the coroutine starts, so the toast describes the state before the
        // toggle: id 0 shows bookmark_added, and any other id shows bookmark_removed.
        val isBookmarked = currentBookmarkId != 0L
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _event.value = Event.ShowErrorToast(throwable)
        }) {
            // The returned id replaces the stored one, so the next toggle starts from it; if this
            // call throws, the state, toast and bus post are all skipped and ShowErrorToast is
            // emitted instead.
            val newBookmarkId = bookmarkUseCase.addActivityBookmark(currentBookmarkId, activityId)
            _uiState.value = uiState.value?.copy(bookmarkId = newBookmarkId)
            val textResId = if (isBookmarked) {
                R.string.bookmark_removed
            } else {
                R.string.bookmark_added
            }
            _event.value = Event.ShowSuccessToast(textResId)
            // Tells subscribers of the default AppEventBus the new bookmark id for this activity.
            AppEventBus.getDefault().post(BookmarkChangedEvent(activityId, newBookmarkId))
        }
    }

    fun onActivityEvent(event: Any?) {
        when (event) {
            is ActivitySubmittedEvent -> {
                // Ignores events that belong to a different activity id.
                if (activity?.id != event.activity.id) return
                val activity = this.activity?.copy() ?: return
                // Counts are updated on the copy rather than on the activity held by the current
                // UiState, and the copy is then published as new state.
                activity.updateCount(event.activity)
                _uiState.value = uiState.value?.copy(activity = activity)
            }
        }
    }

    fun load() {
        _uiState.value = uiState.value?.copy(isLoading = true)
        // If either fetch fails, isLoading is reset and Finish is emitted with the error instead
        // of content.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = uiState.value?.copy(isLoading = false)
            _event.value = Event.Finish(throwable)
        }) {
            // Activity and bookmark id are fetched in parallel
            val activityResponse = async { activityUseCase.getActivity(activityId) }
            val bookmarkResponse = async { bookmarkUseCase.getActivityBookmarkId(activityId) }

            // Both results are awaited before a single state update, so observers never see the
            // activity without its bookmark id.
            val activity = activityResponse.await()
            val bookmarkId = bookmarkResponse.await()

            _uiState.value = uiState.value?.copy(activity = activity, bookmarkId = bookmarkId, isLoading = false)

            // This is sent after the content update, so the scroll targets a list that is already
            // filled.
            _event.value = Event.ScrollToImagePosition(position)
        }
    }

    sealed class Event {
        data class Finish(val throwable: Throwable?) : Event()
        data class ShowSuccessToast(val textResId: Int) : Event()
        data class ShowErrorToast(val throwable: Throwable) : Event()
        data class ScrollToImagePosition(val position: Int) : Event()
    }

    data class UiState(
        val activity: Activity? = null,
        val bookmarkId: Long = 0L,
        val isLoading: Boolean = true,
    ) {
        /**
         * 0 means no bookmark: bookmarkId 57 gives true, 0 gives false.
         */
        val isBookmarked
            get() = bookmarkId != 0L
    }
}
