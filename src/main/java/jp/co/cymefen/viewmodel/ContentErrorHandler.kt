/*
 * Serves as the coroutine exception handler for the below-the-fold load started by
 * HomeViewModel.loadContentSections: an uncaught failure there ends loading, stores the throwable
 * as the state's error and posts an ErrorToast event.
 */
package jp.co.cymefen.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ContentErrorHandler(private val model: HomeViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.mutableUiState.value = model.mutableUiState.value?.copy(
                isLoading = false,
                error = HomeViewModel.UiState.Error(exception))
        model.mutableEvents.value = HomeViewModel.UiEvent.ErrorToast(exception)
    }
}
