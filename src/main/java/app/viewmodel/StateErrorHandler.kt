package app.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Records the failure in screen state as well as emitting a toast event.
 */
class StateErrorHandler(private val viewModel: MapDetailViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        // If state is null, null is queued rather than a copy; otherwise loading stops and the
        // throwable is kept.
        viewModel.stateMutable.setValue(viewModel.stateMutable.f()?.copy(isLoading = false, throwable = throwable))
        viewModel.eventsMutable.setValue(UiEvent.ShowErrorToast(throwable))
    }
}
