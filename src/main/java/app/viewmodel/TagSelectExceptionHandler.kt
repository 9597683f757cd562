package app.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passing CoroutineExceptionHandler as the key lets this element take the handler slot of the
 * coroutine context.
 */
class TagSelectExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val vm: TagSelectViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // HideProgress is posted first so the error toast never appears while progress is still
        // showing; postValue keeps only the last value when posts come faster than the main thread
        // reads.
        vm.mutableUiEvents.postValue(TagSelectViewModel.TagSelectUiEvent.HideProgress)
        vm.mutableUiEvents.postValue(TagSelectViewModel.TagSelectUiEvent.ShowErrorToast(exception))
    }
}
