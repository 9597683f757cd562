/*
 * Coroutine exception handler that reports each uncaught exception as an ErrorToast event on the
 * model; the caller supplies the context key it is stored under.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RetryErrorHandler(key: CoroutineExceptionHandler.Key, private val model: UserDetailViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.mutableEvents.setValue(UserDetailViewModel.UiEvent.ErrorToast(exception))
    }
}
