/*
 * Loads one activity and its bookmark id together, keeps them in a UiState LiveData, and sends
 * one-off screen actions through a UiEffect LiveData. load() zips the two use-case Singles,
 * subscribes on the io scheduler and handles results on the main thread. On success it fills the
 * state and asks for a scroll to the saved image position; on failure it emits Finish.
 * bookmarkOrUnbookmark() toggles from the stored bookmark id, where 0 means none, and
 * handleEvent() merges counts from an update event into the loaded activity. Every subscription
 * goes into one CompositeDisposable, which onCleared() disposes.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import id.EventBus
import jd.ActivityUpdatedEvent
import jd.BookmarkChangedEvent
import jp.co.cymefen.domain.entity.Activity
import mc.R
import vc.ActivityUseCase
import vc.BookmarkUseCase
import vc.UserUseCase

class ActivityDetailMoreViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val userUseCase: UserUseCase
) : ViewModel() {

    /**
     * Holds each Rx subscription this model starts, so that onCleared can dispose of them all in
     * one call.
     */
    private val disposables = CompositeDisposable()

    sealed class UiEffect {
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class ShowSuccessToast(val textResId: Int) : UiEffect()
        data class Finish(val throwable: Throwable?) : UiEffect()
        data class ScrollToImagePosition(val position: Int) : UiEffect()
    }

    /**
     * isLoading starts as true, so the screen is in the loading state before load() has produced
     * anything.
     */
    data class UiState(
        val activity: Activity? = null,
        val bookmarkId: Long = 0L,
        val isLoading: Boolean = true
    ) {
        /**
         * A bookmark id of 0 means no bookmark: bookmarkId 57 gives true, and 0 gives false.
         */
        fun isBookmark(): Boolean = (bookmarkId != 0L)
    }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * Has no initial value; as a LiveData it keeps the latest effect and delivers it again to a
     * new observer.
     */
    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Construction fails when the argument is absent, and the init block below also rejects 0.
     */
    val activityId: Long = requireNotNull(savedStateHandle.get<Long>("activity_id"))

    init {
        require(activityId != 0L) { "activity_id must be set." }
    }

    /**
     * Falls back to 0 when no position was saved; it is emitted only after a successful load.
     */
    private var imagePosition: Int = savedStateHandle.get<Int>("position") ?: 0

    val activity: Activity? get() = uiState.value?.activity

    /**
     * Asks the use case again on each read, with no caching.
     */
    val myUserId: Long get() = userUseCase.getMyUserId()

    val isBookmark: Boolean get() = uiState.value?.isBookmark() == true

    /**
     * Each call adds a new subscription and does not cancel one that is still running.
     */
    fun load() {
        _uiState.value = _uiState.value?.copy(isLoading = true)
        // zip waits for both Singles; if either one fails, only the error branch runs and neither
        // value is stored.
        disposables.add(
            Single.zip(
                activityUseCase.getActivity(activityId),
                bookmarkUseCase.getBookmarkId(activityId)
            ) { activity, bookmarkId ->
                Pair(activity, bookmarkId)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (activity, bookmarkId) ->
                        _uiState.value = _uiState.value?.copy(
                            activity = activity,
                            bookmarkId = bookmarkId,
                            isLoading = false
                        )
                        _uiEffect.value = UiEffect.ScrollToImagePosition(imagePosition)
                    },
                    { throwable ->
                        _uiState.value = _uiState.value?.copy(isLoading = false)
                        // A failed load ends the screen and passes the cause along.
                        _uiEffect.value = UiEffect.Finish(throwable)
                    }
                )
        )
    }

    /**
     * Ignores everything except an ActivityUpdatedEvent for the loaded activity's id; before a
     * successful load, activity is null and the event is dropped.
     */
    fun handleEvent(event: Any?) {
        if (event is ActivityUpdatedEvent) {
            val activity = activity ?: return
            if (event.activity.id != activity.id) return
            // The counts are applied to a copy, which is then stored as a new state value.
            val updatedActivity = activity.copy().also { updatedActivity -> updatedActivity.updateCount(event.activity) }
            _uiState.value = _uiState.value?.copy(activity = updatedActivity)
        }
    }

    fun bookmarkOrUnbookmark() {
        val bookmarkId = uiState.value?.bookmarkId ?: 0L
        // Captured before the call, so the toast reflects the state at tap time: bookmarkId 12
        // leads to bookmark_removed, and 0 leads to bookmark_added.
        val isBookmark = (bookmarkId != 0L)
        disposables.add(
            bookmarkUseCase.toggleBookmark(bookmarkId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { newBookmarkId ->
                        _uiState.value = _uiState.value?.copy(bookmarkId = newBookmarkId)
                        val textResId = if (isBookmark) R.string.bookmark_removed else R.string.bookmark_added
                        _uiEffect.value = UiEffect.ShowSuccessToast(textResId)
                        // Posts the activity id and the new bookmark id to the shared event bus.
                        EventBus.instance.post(BookmarkChangedEvent(activityId, newBookmarkId))
                    },
                    { throwable ->
                        _uiEffect.value = UiEffect.ShowErrorToast(throwable)
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
