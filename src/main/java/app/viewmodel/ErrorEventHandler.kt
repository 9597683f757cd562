/*
 * Reports any exception left uncaught in a coroutine that carries this element by posting a
 * ShowErrorToast event wrapping the throwable to the view model's events.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ErrorEventHandler(private val viewModel: MapDetailViewModel2) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.ShowErrorToast(throwable))
    }
}
