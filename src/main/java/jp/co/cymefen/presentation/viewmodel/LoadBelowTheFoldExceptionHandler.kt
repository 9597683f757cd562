/*
 * Coroutine exception handler that reports a failed load to the given HomeViewModel through its UI
 * state and one-shot effect.
 */
package jp.co.cymefen.presentation.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadBelowTheFoldExceptionHandler(
    private val viewModel: HomeViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
    CoroutineExceptionHandler
) {
    // Shows the failure in the UI state and as a toast
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // If the state is still null it stays null; otherwise loading ends and the error is kept.
        viewModel._uiState.value = viewModel._uiState.value?.copy(
            isLoading = false,
            error = HomeViewModel.UiState.Error(exception)
        )
        viewModel._uiEffect.value = HomeViewModel.UiEffect.ErrorToast(exception)
    }
}
