/*
 * Coroutine exception handler for the best-shot load: it clears isLoading and posts an Error with
 * needFinish true, unlike the submit handler, which passes false.
 */
package jp.co.cymefen.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BestShotLoadExceptionHandler(
    private val viewModel: ActivityEditBestShotViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value?.copy(isLoading = false)
        viewModel.mutableEvents.value = ActivityEditBestShotViewModel.BestShotEvent.Error(exception, true)
    }
}
