/*
 * Acts as the coroutine exception handler for any coroutine that carries this element: on an
 * uncaught throwable it posts DismissProgress and then ShowErrorToast, in that order, to the view
 * model's events.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ResetThenErrorHandler(private val viewModel: MapDetailViewModel2) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.DismissProgress)
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.ShowErrorToast(throwable))
    }
}
