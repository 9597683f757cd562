package app.viewmodel

import android.os.Handler
import android.os.Looper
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
        // HideProgress is set first so the error toast never appears while progress is still
        // showing; both are set on the main thread, so neither replaces the other unseen.
        Handler(Looper.getMainLooper()).post {
            vm.mutableUiEvents.value = TagSelectViewModel.TagSelectUiEvent.HideProgress
            vm.mutableUiEvents.value = TagSelectViewModel.TagSelectUiEvent.ShowErrorToast(exception)
        }
    }
}
