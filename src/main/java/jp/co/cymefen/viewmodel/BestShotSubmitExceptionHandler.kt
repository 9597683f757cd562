/*
 * Coroutine exception handler for the best-shot submit: it clears isLoading and posts an Error
 * with needFinish false, leaving the loaded activity and the payload in place.
 */
package jp.co.cymefen.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BestShotSubmitExceptionHandler(
    private val viewModel: ActivityEditBestShotViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value?.copy(isLoading = false)
        viewModel.mutableEvents.value = ActivityEditBestShotViewModel.BestShotEvent.Error(exception, false)
    }
}
