/*
 * Passes uncaught coroutine exceptions to the view model's onError; the caller supplies the
 * context key.
 */
package jp.co.cymefen.presentation.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// 例外が発生したら onError を呼び出す
class LoadExceptionHandler(key: CoroutineExceptionHandler.Key, private val viewModel: UserDetailViewModel) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    /**
     * Coroutines call this only for exceptions left unhandled, typically from launch.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.onError(exception)
    }
}
