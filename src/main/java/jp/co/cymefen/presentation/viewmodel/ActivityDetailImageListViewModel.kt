/*
 * Backs a screen that shows one activity's images. It reads an activity id and a starting image
 * position from saved state, loads the activity and its bookmark id together, and exposes them as
 * LiveData state. One-shot effects (toasts, finish, scroll) go out through a separate LiveData.
 * Bookmark toggles are posted on RxBus, and update events for the same activity refresh its counts
 * in place.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import h6.RxBus
import i6.ActivityBookmarkEvent
import i6.ActivityUpdateEvent
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ActivityDetailImageListViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val userUseCase: UserUseCase
) : ViewModel() {

    data class UiState(
        val activity: Activity? = null,
        val bookmarkId: Long = 0,
        val isLoading: Boolean = true
    ) {
        /**
         * A bookmarkId of 0 means not bookmarked; any other value is the existing bookmark's id.
         */
        val isBookmark: Boolean
            get() = bookmarkId != 0L
    }

    sealed class UiEffect {
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class ShowSuccessToast(@StringRes val textResId: Int) : UiEffect()
        data class Finish(val throwable: Throwable?) : UiEffect()
        data class ScrollToImagePosition(val position: Int) : UiEffect()
    }

    private val _uiState: MutableLiveData<UiState> = MutableLiveData(UiState())
    val uiState: LiveData<UiState>
        get() = _uiState

    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect>
        get() = _uiEffect

    /**
     * requireNotNull throws if the key is absent, and the init block rejects 0, so activityId is
     * nonzero for the whole lifetime.
     */
    private val activityId: Long = requireNotNull(savedStateHandle.get<Long>("activity_id"))

    init {
        if (activityId == 0L) {
            throw IllegalArgumentException("activity_id must be set.")
        }
    }

    private var imagePosition: Int = savedStateHandle.get<Int>("position") ?: 0

    val activity: Activity?
        get() = uiState.value?.activity

    fun load() {
        _uiState.value = _uiState.value?.copy(isLoading = true)

        // A failure in either fetch clears loading and emits Finish with the error, so the screen
        // closes instead of showing partial data.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false)
            _uiEffect.value = UiEffect.Finish(throwable)
        }) {
            // Activity and bookmark state are fetched in parallel
            val activityDeferred = async { activityUseCase.getActivity(activityId) }
            val bookmarkIdDeferred = async { bookmarkUseCase.getActivityBookmarkId(activityId) }

            // Both results are awaited before the write, so the activity and bookmark id appear in
            // a single state update.
            val activity = activityDeferred.await()
            val bookmarkId = bookmarkIdDeferred.await()

            _uiState.value = _uiState.value?.copy(
                activity = activity,
                bookmarkId = bookmarkId,
                isLoading = false
            )

            // The scroll is emitted only after the activity is in state, so the image list exists
            // when the view jumps to the saved position.
            _uiEffect.value = UiEffect.ScrollToImagePosition(imagePosition)
        }
    }

    fun bookmarkOrUnbookmark() {
        val bookmarkId = uiState.value?.bookmarkId ?: 0L
        // Captured before the call, so the toast reflects the action taken: bookmarkId 42 gives
        // "removed", 0 gives "added".
        val isBookmark = bookmarkId != 0L
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }) {
            // The returned id replaces bookmarkId in state and is posted on RxBus for subscribers.
            val id = bookmarkUseCase.bookmarkOrUnbookmarkActivity(bookmarkId, activityId)
            _uiState.value = _uiState.value?.copy(bookmarkId = id)
            val textResId = if (isBookmark) R.string.bookmark_removed else R.string.bookmark_added
            _uiEffect.value = UiEffect.ShowSuccessToast(textResId)
            RxBus.getInstance().post(ActivityBookmarkEvent(activityId = activityId, bookmarkId = id))
        }
    }

    val myUserId: Long
        get() = userUseCase.getUserId()

    fun handleEvent(event: Any) {
        when (event) {
            is ActivityUpdateEvent -> {
                // Events that arrive before load has set an activity, or that concern another
                // activity, are ignored.
                val activity = activity ?: return
                if (event.activity.id != activity.id) {
                    return
                }
                // A copy is updated and stored, so LiveData emits a new instance rather than
                // mutating the one observers already hold.
                val newActivity = activity.copy()
                newActivity.updateCount(event.activity)
                _uiState.value = _uiState.value?.copy(activity = newActivity)
            }
        }
    }

    /**
     * Falls back to false when no state value is present.
     */
    val isBookmark: Boolean
        get() = uiState.value?.isBookmark ?: false
}
