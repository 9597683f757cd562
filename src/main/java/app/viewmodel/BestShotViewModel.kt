/*
 * Loads one activity by the id from the saved state, then submits a chosen best-shot image for it.
 * loadActivity must succeed first, because it builds the ActivityBestShotPut that submitBestShot
 * fills in; until then submitBestShot does nothing. Progress is reported through the isLoading
 * flag in uiState and outcomes through the events LiveData. Each coroutine's exception handler
 * resets isLoading and emits an Error event.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ActivityBestShotPut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BestShotViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
): ViewModel() {
    data class UiState(
        val isLoading: Boolean = false,
        val activity: Activity? = null
    )
    sealed class BestShotEvent {
        data class Error(val throwable: Throwable, val needFinish: Boolean): BestShotEvent()
        data class SubmitComplete(val activity: Activity): BestShotEvent()
    }
    private var bestShotPut: ActivityBestShotPut? = null
    private val mutableUiState: MutableLiveData<UiState> = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvents = MutableLiveData<BestShotEvent>()
    val events: LiveData<BestShotEvent> = mutableEvents

    /**
     * A missing id falls back to 0, which init rejects, so the view model cannot be created
     * without a nonzero id.
     */
    private val activityId: Long = savedStateHandle["id"] ?: 0L
    init {
        if (activityId == 0L) {
            throw IllegalArgumentException("No Activity ID")
        }
    }

    fun loadActivity() {
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        viewModelScope.launch(LoadExceptionHandler()) {
            val activity = activityUseCase.getActivity(activityId)
            // Kept for submitBestShot, which sets its image and sends it.
            bestShotPut = ActivityBestShotPut(activity)
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false, activity = activity)
        }
    }

    fun submitBestShot(image: Image) {
        // The image is written onto the shared request object, so a later call sends that same
        // object again with the new image.
        bestShotPut?.bestImage = image
        bestShotPut?.let {
            mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
            viewModelScope.launch(SubmitExceptionHandler()) {
                val activity = activityUseCase.putActivityBestShot(activityId, it)
                // isLoading is cleared before the event is emitted, so an observer reacting to
                // SubmitComplete already sees loading finished.
                mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
                mutableEvents.value = BestShotEvent.SubmitComplete(activity)
            }
        }
    }

    /**
     * Load failures are flagged needFinish true, while SubmitExceptionHandler flags them false, so
     * observers can tell the two cases apart.
     */
    private inner class LoadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
            mutableEvents.value = BestShotEvent.Error(exception, true)
        }
    }

    private inner class SubmitExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
            mutableEvents.value = BestShotEvent.Error(exception, false)
        }
    }
}
