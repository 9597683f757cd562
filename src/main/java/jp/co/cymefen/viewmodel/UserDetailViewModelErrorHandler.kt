/*
 * Coroutine exception handler that behaves like RetryErrorHandler: each uncaught exception it
 * receives becomes an ErrorToast event on the model carrying that exception.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class UserDetailViewModelErrorHandler(key: CoroutineExceptionHandler.Key, private val model: UserDetailViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.mutableEvents.setValue(UserDetailViewModel.UiEvent.ErrorToast(exception))
    }
}
