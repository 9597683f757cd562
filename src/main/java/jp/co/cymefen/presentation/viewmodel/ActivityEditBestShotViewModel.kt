/*
 * Loads one activity by the id kept in saved state, and later sends it back with a chosen best
 * image. loadActivity fetches on the io scheduler and delivers on the main thread. On success it
 * stores an ActivityBestShotPut built from the result and shows the activity through uiState.
 * submit fills that stored request with the image and calls updateActivity, then reports the
 * outcome through uiEffect. Until a load has succeeded, put is null and submit does nothing.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ActivityBestShotPut
import jp.co.cymefen.domain.usecase.ActivityUseCase

class ActivityEditBestShotViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
) : ViewModel() {
    val uiState: LiveData<UiState?>
    val uiEffect: LiveData<UiEffect?>
    var put: ActivityBestShotPut? = null
        private set
    /**
     * Holds the subscriptions from both loadActivity and submit, so onCleared can dispose all of
     * them at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val _uiState: MutableLiveData<UiState?> = MutableLiveData(UiState())
    private val _uiEffect: MutableLiveData<UiEffect?> = MutableLiveData()
    private val activityId: Long

    init {
        uiState = _uiState
        uiEffect = _uiEffect
        // A missing "id" key becomes 0L, so a missing key and a stored zero both fail construction
        // in the check below.
        activityId = savedStateHandle.get<Long>("id") ?: 0L
        if (activityId == 0L) {
            throw IllegalArgumentException("No Activity ID".toString())
        }
    }

    fun loadActivity() {
        _uiState.value = _uiState.value?.copy(isLoading = true)
        disposables.add(activityUseCase.getActivity(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity: Activity ->
                put = ActivityBestShotPut(activity)
                _uiState.value = _uiState.value?.copy(isLoading = false, activity = activity)
            }) { throwable: Throwable ->
                _uiState.value = _uiState.value?.copy(isLoading = false)
                // A failed load reports needFinish as true, while a failed submit reports false.
                _uiEffect.value = UiEffect.Error(throwable, true)
            })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun submit(image: Image) {
        // Mutates the stored request itself, so a retry after a failed submit resends the same
        // object with the newest image.
        put?.bestImage = image
        val put = put ?: return
        _uiState.value = _uiState.value?.copy(isLoading = true)
        disposables.add(activityUseCase.updateActivity(activityId, put)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity: Activity ->
                _uiState.value = _uiState.value?.copy(isLoading = false)
                // The returned activity goes out only in the effect, and uiState keeps the
                // activity from the last load.
                _uiEffect.value = UiEffect.SubmitComplete(activity)
            }) { throwable: Throwable ->
                _uiState.value = _uiState.value?.copy(isLoading = false)
                _uiEffect.value = UiEffect.Error(throwable, false)
            })
    }

    data class UiState(
        val isLoading: Boolean = false,
        val activity: Activity? = null
    )

    sealed class UiEffect {
        data class SubmitComplete(val activity: Activity) : UiEffect()
        data class Error(val throwable: Throwable, val needFinish: Boolean) : UiEffect()
    }
}
