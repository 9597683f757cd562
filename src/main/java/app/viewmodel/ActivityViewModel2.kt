/*
 * Loads one Activity by the id taken from saved-state arguments and exposes the result as
 * LiveData, with one-off events in a separate stream. fetchActivity sets isLoading, then runs the
 * use case in viewModelScope. On success it stores the activity and clears loading. On failure the
 * exception handler clears loading and emits an Error event. The average-pace editor event fires
 * only when both the saved-state flag and the call's argument are true.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ActivityViewModel2(
  savedStateHandle: SavedStateHandle,
  private val activityUseCase: ActivityUseCase,
) : ViewModel() {

  // region args

  val activityId: Long =
    savedStateHandle.get<Long>("id")
      ?: throw IllegalArgumentException("Required value was null.")

  /**
   * Like activityId, this key is required, and a missing value throws while the ViewModel is being
   * constructed.
   */
  private val shouldOpenAveragePaceEdit: Boolean =
    savedStateHandle.get<Boolean>("should_open_average_pace_edit")
      ?: throw IllegalArgumentException("Required value was null.")

  // endregion

  // region states

  private val mutableUiState = MutableLiveData(UiState())
  val uiState: LiveData<UiState> = mutableUiState

  private val mutableEvent = MutableLiveData<Event>()
  val event: MutableLiveData<Event> = mutableEvent

  data class UiState(
    val isLoading: Boolean = false,
    val activity: Activity? = null,
  )

  sealed class Event {
    data class Error(val throwable: Throwable) : Event()
    data object OpenAveragePacePublicTypeEditor : Event()
  }

  // endregion

  init {
    // An id of 0 is rejected as well, so a default-filled argument cannot reach the use case.
    if (activityId == 0L) throw IllegalArgumentException("No Activity ID")
  }

  /**
   * The argument defaults to false, so a plain reload never emits the editor event even when the
   * saved-state flag is set.
   */
  fun fetchActivity(openAveragePaceEdit: Boolean = false) {
    mutableUiState.value = mutableUiState.value?.copy(isLoading = true)

    viewModelScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
        mutableEvent.value = Event.Error(throwable)
      },
    ) {
      val activity = activityUseCase.getActivity(activityId)

      // copy keeps any other UiState fields and sets both values in a single update.
      mutableUiState.value = mutableUiState.value?.copy(isLoading = false, activity = activity)

      if (shouldOpenAveragePaceEdit && openAveragePaceEdit) {
        mutableEvent.value = Event.OpenAveragePacePublicTypeEditor
      }
    }
  }
}
