/*
 * Turns an uncaught coroutine exception into an ErrorToast effect on the given
 * UserDetailViewModel, overwriting its current _uiEffect value.
 */
package jp.co.cymefen.presentation.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registers under the CoroutineExceptionHandler key, so a coroutine launched with this element
 * reports uncaught failures here.
 */
class UpdateUserStateExceptionHandler(private val model: UserDetailViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._uiEffect.value = (UserDetailViewModel.UiEffect.ErrorToast(exception))
    }
}
