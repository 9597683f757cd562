/*
 * Drives a screen that loads one activity by the ID in saved state and then submits a chosen best
 * image for it. loadActivity must finish first, because it builds the ActivityBestShotPut payload
 * that submitBestImage fills in and sends. Until then, submitBestImage does nothing. Both calls
 * set isLoading in uiState around a coroutine, and failures go to separate exception handlers that
 * clear isLoading and post an Error event through events.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ActivityBestShotPut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.launch

class ActivityEditBestShotViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
) : ViewModel() {
    /**
     * A missing "id" becomes 0L here, so the init check below rejects both a missing ID and a zero
     * ID.
     */
    private val activityId = savedStateHandle.get<Long>("id") ?: 0L

    /**
     * Stays null until loadActivity succeeds, and later submissions reuse and mutate this same
     * object.
     */
    private var bestShotPut: ActivityBestShotPut? = null

    internal val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    internal val mutableEvents = MutableLiveData<BestShotEvent>()
    val events: LiveData<BestShotEvent> = mutableEvents

    init {
        if (activityId == 0L) {
            throw IllegalArgumentException("No Activity ID")
        }
    }

    fun loadActivity() {
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        viewModelScope.launch(BestShotLoadExceptionHandler(this@ActivityEditBestShotViewModel)) {
            val activity = activityUseCase.getActivity(activityId)
            bestShotPut = ActivityBestShotPut(activity)
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false, activity = activity)
        }
    }

    fun submitBestImage(image: Image) {
        // With no payload yet, both this line and the block below are skipped, so no loading state
        // and no event are produced.
        bestShotPut?.bestImage = image
        bestShotPut?.let { payload ->
            mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
            viewModelScope.launch(BestShotSubmitExceptionHandler(this@ActivityEditBestShotViewModel)) {
                val activity = activityUseCase.putActivityBestShot(activityId, payload)
                mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
                mutableEvents.value = BestShotEvent.SubmitComplete(activity)
            }
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val activity: Activity? = null
    )

    sealed class BestShotEvent {
        data class SubmitComplete(val activity: Activity) : BestShotEvent()
        data class Error(val throwable: Throwable, val needFinish: Boolean) : BestShotEvent()
    }
}
