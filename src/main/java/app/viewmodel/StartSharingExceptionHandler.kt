/*
 * Coroutine error handler for the create-group job: it posts loading false to the view model, then
 * ShowErrorToast with the exception.
 */
package app.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registered under the passed key, so launch treats it as the job's CoroutineExceptionHandler.
 */
class StartSharingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val vm: LocationSharingViewModel,
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        vm.mutableLoading.postValue(false)
        vm.mutableUiEvents.postValue(LocationSharingViewModel.LocationSharingUiEvent.ShowErrorToast(exception))
    }
}
