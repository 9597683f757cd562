/*
 * Takes an uncaught coroutine failure, shows the exception through ErrorHandler first, and only
 * then dismisses the progress dialog on the activity.
 */
package jp.co.cymefen.presentation.activity

import d6.ErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SubmitExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanDetailActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorHandler.show(activity, exception)
        activity.dismissProgress()
    }
}
