/*
 * Turns an uncaught coroutine exception into UI state: it copies the current state with isLoading
 * false and the throwable as error, then posts ShowErrorToast; a null current state makes the copy
 * null, so null is set.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class StateErrorHandler(private val viewModel: MapDetailViewModel2) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        viewModel._state.setValue(viewModel._state.value?.copy(isLoading = false, error = throwable))
        viewModel._events.setValue(MapDetailViewModel2.UiEvent.ShowErrorToast(throwable))
    }
}
