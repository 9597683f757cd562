/*
 * Holds the state for showing one activity, chosen by an id read from saved state, and exposes it
 * as LiveData together with one-shot UI events. load fetches the activity and its bookmark id
 * concurrently, publishes both, then asks the view to scroll to the saved image position; any
 * failure sends Finish instead. toggleBookmark passes the current bookmark id to the use case,
 * stores the id it returns and posts BookmarkChangedEvent on the shared bus. onEvent copies counts
 * from a matching ActivitySavedEvent into the shown activity.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.ActivitySavedEvent
import event.BookmarkChangedEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.res.ResourceIds

class ActivityViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val userUseCase: UserUseCase
) : ViewModel() {

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvents: MutableLiveData<Event> = MutableLiveData<Event>()
    val events: LiveData<Event> = mutableEvents

    val activity: Activity? get() = uiState.value?.activity

    val activityId: Long
    private var position: Int = 0

    init {
        // Reading a Number and converting it accepts either an Int or a Long argument; a missing
        // key fails in requireNotNull, and an id of 0 is rejected just below.
        val id = requireNotNull(savedStateHandle.get<Number>("activity_id")).toLong()
        activityId = id
        if (activityId == 0L) {
            throw IllegalArgumentException("activity_id must be set.")
        }

        // Defaults to 0 when absent and is only used once load succeeds, in ScrollToImagePosition.
        position = savedStateHandle.get<Int>("position") ?: 0
    }

    fun getUserId(): Long = userUseCase.getUserId()

    fun load() {
        // Loading is switched on before the launch; both the success path and the handler switch
        // it off again.
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        val handler = CoroutineExceptionHandler { _, e ->
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
            mutableEvents.value = Event.Finish(e)
        }
        viewModelScope.launch(handler) {
            // Both requests start before either await, so they run concurrently; if either throws,
            // the handler turns the failure into Finish.
            val getActivityDeferred = async { activityUseCase.getActivity(activityId) }
            val getActivityBookmarkIdDeferred = async { bookmarkUseCase.getActivityBookmarkId(activityId) }

            val activity = getActivityDeferred.await()
            val bookmarkId = getActivityBookmarkIdDeferred.await()

            mutableUiState.value = mutableUiState.value?.copy(activity = activity, bookmarkId = bookmarkId, isLoading = false)
            mutableEvents.value = Event.ScrollToImagePosition(position)
        }
    }

    fun toggleBookmark() {
        // A bookmark id of 0 means no bookmark, the same rule UiState.hasBookmark uses.
        val bookmarkId = uiState.value?.bookmarkId ?: 0L
        val hasBookmark = bookmarkId != 0L
        val handler = CoroutineExceptionHandler { _, e ->
            mutableEvents.value = Event.ShowErrorToast(e)
        }
        viewModelScope.launch(handler) {
            // hasBookmark is captured before this call, so toggling with id 42 shows the removed
            // message whatever id comes back.
            val newBookmarkId = bookmarkUseCase.addActivityBookmark(bookmarkId, activityId)
            mutableUiState.value = mutableUiState.value?.copy(bookmarkId = newBookmarkId)

            val message = if (hasBookmark) ResourceIds.bookmarkRemovedMessage else ResourceIds.bookmarkAddedMessage
            mutableEvents.value = Event.ShowSuccessToast(message)
            EventBus.bus().post(BookmarkChangedEvent(activityId, newBookmarkId))
        }
    }

    // Copies the updated counts of a saved activity into the shown one when the ids match.
    fun onEvent(event: Any?) {
        if (event is ActivitySavedEvent) {
            val current = activity ?: return
            if (event.activity.id != current.id) return
            // updateCount is applied to a copy, not to the object held in the current state, and
            // the copy goes out in a new UiState.
            val updated = activity?.copy() ?: return
            updated.updateCount(event.activity)
            mutableUiState.value = mutableUiState.value?.copy(activity = updated)
        }
    }

    data class UiState(
        val activity: Activity? = null,
        val bookmarkId: Long = 0,
        val isLoading: Boolean = true
    ) {
        val hasBookmark: Boolean get() = bookmarkId != 0L
    }

    sealed class Event {
        data class ShowErrorToast(val throwable: Throwable) : Event()

        data class ShowSuccessToast(val textResId: Int) : Event()

        data class ScrollToImagePosition(val position: Int) : Event()

        /**
         * Sent only by load's handler, carrying the exception that ended loading.
         */
        data class Finish(val throwable: Throwable?) : Event()
    }
}
