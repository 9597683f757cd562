/*
 * Logs uncaught coroutine exceptions to Timber at error level; the standard handler key lets
 * coroutines find it in a context.
 */
package jp.co.cymefen.util

import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler : CoroutineExceptionHandler {
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler.Key

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
