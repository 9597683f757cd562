/*
 * Loads one activity by the id kept in saved state and shows it through uiState. The fetch runs on
 * the io scheduler and is delivered on the main thread. A saved-state flag can make the first
 * successful load also emit an effect that opens the average pace public type editor. Errors and
 * that request both go out through uiEffect. Subscriptions are disposed in onCleared.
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
import jp.co.cymefen.domain.usecase.ActivityUseCase

class ActivityEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase
) : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()
    val activityId: Long
    val uiState: LiveData<UiState?>
    /**
     * Typed as MutableLiveData and set to the same object as _uiEffect, so any holder of this
     * property can also write effects.
     */
    val uiEffect: MutableLiveData<UiEffect?>
    private val shouldOpenAveragePaceEdit: Boolean
    private val _uiState: MutableLiveData<UiState?> = MutableLiveData(UiState())
    private val _uiEffect: MutableLiveData<UiEffect?> = MutableLiveData()

    init {
        // requireNotNull throws when a key is absent, so both "id" and
        // "should_open_average_pace_edit" must be supplied before the zero-id check is reached.
        activityId = requireNotNull(savedStateHandle.get<Long>("id"))
        shouldOpenAveragePaceEdit = requireNotNull(savedStateHandle.get<Boolean>("should_open_average_pace_edit"))
        uiState = _uiState
        uiEffect = _uiEffect
        if (activityId == 0L) {
            throw IllegalArgumentException("No Activity ID".toString())
        }
    }

    fun loadActivityDetail(isFirstLoading: Boolean = false) {
        _uiState.value = _uiState.value?.copy(isLoading = true)
        disposables.add(activityUseCase.getActivity(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity: Activity ->
                _uiState.value = _uiState.value?.copy(isLoading = false, activity = activity)
                // With the flag true, loadActivityDetail(true) emits the editor effect, but a
                // later loadActivityDetail() does not, because isFirstLoading defaults to false.
                if (shouldOpenAveragePaceEdit && isFirstLoading) {
                    _uiEffect.value = UiEffect.OpenAveragePacePublicTypeEditor
                }
            }) { throwable: Throwable ->
                _uiState.value = _uiState.value?.copy(isLoading = false)
                _uiEffect.value = UiEffect.Error(throwable)
            })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    data class UiState(
        val isLoading: Boolean = false,
        val activity: Activity? = null
    )

    sealed class UiEffect {
        data object OpenAveragePacePublicTypeEditor : UiEffect()
        data class Error(val throwable: Throwable) : UiEffect()
    }
}
