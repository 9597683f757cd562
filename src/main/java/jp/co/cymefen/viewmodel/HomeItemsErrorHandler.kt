/*
 * Handles uncaught failures in the first-page load launched by HomeViewModel.loadHomeItems, the
 * same way ContentErrorHandler does: loading is switched off, the throwable goes into
 * UiState.error, and an ErrorToast event is posted.
 */
package jp.co.cymefen.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class HomeItemsErrorHandler(private val model: HomeViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.mutableUiState.value = model.mutableUiState.value?.copy(
                isLoading = false,
                error = HomeViewModel.UiState.Error(exception))
        model.mutableEvents.value = HomeViewModel.UiEvent.ErrorToast(exception)
    }
}
