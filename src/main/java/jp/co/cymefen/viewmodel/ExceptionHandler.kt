/*
 * Handles uncaught coroutine failures for a BadgeCampaignViewModel by posting a ShowErrorToast
 * event, then clearing items and loading and recording the exception in its state.
 */
package jp.co.cymefen.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: BadgeCampaignViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.mutableEvents.value = BadgeCampaignViewModel.UiEvent.ShowErrorToast(exception)
        model.mutableState.value = model.mutableState.value?.copy(isLoading = false, throwable = exception, items = listOf())
    }
}
