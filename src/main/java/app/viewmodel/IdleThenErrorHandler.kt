/*
 * Handles an exception left uncaught in a coroutine that carries this element: it first posts
 * DismissProgress, then ShowErrorToast with the throwable, so the dismissal is always sent before
 * the toast.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class IdleThenErrorHandler(private val viewModel: MapDetailViewModel2) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.DismissProgress)
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.ShowErrorToast(throwable))
    }
}
