/*
 * Handles an uncaught coroutine failure by ending the cancelable loading state, showing the
 * exception through ErrorHandler, and then closing the activity.
 */
package jp.co.cymefen.presentation.activity

import d6.ErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadPlanDetailExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanDetailActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.finishCancelableLoading()
        ErrorHandler.show(activity, exception)
        // Finishing comes after the error is shown, so every failure that reaches this handler
        // ends the screen.
        activity.finish()
    }
}
