/*
 * Keeps the user's tag selection, restored from the "tag" saved-state entry or started empty, and
 * creates new tags through ActivityUseCase. addTag posts ShowProgress, then on success appends the
 * created tag and sets ShowToast and HideProgress. On failure, TagSelectExceptionHandler sets
 * HideProgress and ShowErrorToast instead, and the list is left unchanged.
 */
package app.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.ResourceIds
import java.util.ArrayList
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class TagSelectViewModel(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
) : ViewModel() {
    private val selectedTagList = savedStateHandle.get<ArrayList<Tag>>("tag")?.toMutableList() ?: mutableListOf()
    /**
     * Same list object as selectedTagList, so changes made through either are seen by both.
     */
    val selectedTags: MutableList<Tag> = selectedTagList

    internal val mutableUiEvents = MutableLiveData<TagSelectUiEvent>()
    val uiEvents: LiveData<TagSelectUiEvent> get() = mutableUiEvents

    fun updateSelectedTags(selectedTags: List<Tag>) {
        // Replaces contents in place so selectedTags keeps pointing at the live list.
        selectedTagList.clear()
        selectedTagList.addAll(selectedTags)
    }

    fun addTag(tagName: String) {
        var duplicated = false
        if (selectedTagList.isNotEmpty()) {
            // Exact, case-sensitive name match; return@forEach only moves to the next tag, but the
            // flag stays true once set.
            selectedTagList.forEach {
                if (it.name == tagName) {
                    duplicated = true
                    return@forEach
                }
            }
        }
        if (tagName.isEmpty() || duplicated) return

        mutableUiEvents.postValue(TagSelectUiEvent.ShowProgress)
        viewModelScope.launch(TagSelectExceptionHandler(CoroutineExceptionHandler, this@TagSelectViewModel)) {
            val tag = activityUseCase.postTag(tagName)
            selectedTagList.add(tag)
            // Set with value on the main-dispatched viewModelScope, so observers get the toast and
            // then HideProgress as separate events.
            mutableUiEvents.value = TagSelectUiEvent.ShowToast(ResourceIds.tagCreated)
            mutableUiEvents.value = TagSelectUiEvent.HideProgress
        }
    }

    sealed class TagSelectUiEvent {
        data object ShowProgress : TagSelectUiEvent()
        data object HideProgress : TagSelectUiEvent()
        data class ShowToast(@StringRes val textResId: Int) : TagSelectUiEvent()
        data class ShowErrorToast(val throwable: Throwable) : TagSelectUiEvent()
    }
}
