/*
 * Catches uncaught coroutine failures for the home screen and reports them to the model, first as
 * error UI state and then as a toast effect.
 */
package jp.co.cymefen.presentation.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AboveTheFoldExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: HomeViewModel) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null current state stays null; otherwise loading stops and the exception is stored.
        model._uiState.value = model._uiState.value?.copy(isLoading = false, error = HomeViewModel.UiState.Error(exception))
        model._uiEffect.value = HomeViewModel.UiEffect.ErrorToast(exception)
    }
}
