/*
 * Coroutine exception handler for ActivityEditViewModel.loadActivity: when the load throws, it
 * clears isLoading and posts an Error event carrying the exception.
 */
package jp.co.cymefen.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ActivityEditLoadExceptionHandler(
    private val viewModel: ActivityEditViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * The copy keeps any activity already in uiState and changes only the flag.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value?.copy(isLoading = false)
        viewModel.mutableEvents.value = ActivityEditViewModel.ActivityEditEvent.Error(exception)
    }
}
