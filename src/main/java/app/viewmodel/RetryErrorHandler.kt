/*
 * Catches exceptions that escape coroutines holding this element and reports them as two events,
 * first DismissProgress and then ShowErrorToast wrapping the throwable, both set on the view
 * model's events.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RetryErrorHandler(private val viewModel: MapDetailViewModel2) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.DismissProgress)
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.ShowErrorToast(throwable))
    }
}
