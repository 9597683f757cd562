/*
 * Loads one activity for an edit screen and can ask the view to open the average-pace public-type
 * editor once the activity has loaded. The activity ID and a should-open flag both come from saved
 * state, and both are required. loadActivity sets isLoading in uiState around the fetch, and
 * ActivityEditLoadExceptionHandler reports failures through events.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.launch

class ActivityEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
) : ViewModel() {
    /**
     * requireNotNull throws IllegalArgumentException when "id" is absent, and the init block also
     * rejects 0.
     */
    val activityId: Long = requireNotNull(savedStateHandle.get<Long>("id"))
    private val shouldOpenAveragePaceEdit: Boolean =
        requireNotNull(savedStateHandle.get<Boolean>("should_open_average_pace_edit"))

    internal val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    internal val mutableEvents = MutableLiveData<ActivityEditEvent>()
    val events: MutableLiveData<ActivityEditEvent> = mutableEvents

    init {
        if (activityId == 0L) {
            throw IllegalArgumentException("No Activity ID")
        }
    }

    /**
     * The editor event needs both the saved flag and this argument. With the flag true,
     * loadActivity() posts nothing, while loadActivity(true) posts OpenAveragePacePublicTypeEditor
     * after uiState already holds the activity.
     */
    fun loadActivity(openAveragePaceEdit: Boolean = false) {
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        viewModelScope.launch(ActivityEditLoadExceptionHandler(this@ActivityEditViewModel)) {
            val activity = activityUseCase.getActivity(activityId)
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false, activity = activity)
            if (shouldOpenAveragePaceEdit && openAveragePaceEdit) {
                mutableEvents.value = ActivityEditEvent.OpenAveragePacePublicTypeEditor
            }
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val activity: Activity? = null
    )

    sealed class ActivityEditEvent {
        data object OpenAveragePacePublicTypeEditor : ActivityEditEvent()
        data class Error(val throwable: Throwable) : ActivityEditEvent()
    }
}
