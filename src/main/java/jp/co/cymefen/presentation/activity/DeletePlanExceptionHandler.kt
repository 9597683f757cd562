/*
 * Installed in a coroutine context, this handler takes an uncaught failure, hides the activity's
 * progress indicator first, and then shows the exception through ErrorHandler.
 */
package jp.co.cymefen.presentation.activity

import d6.ErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DeletePlanExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanDetailActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.hideProgress()
        ErrorHandler.show(activity, exception)
    }
}
