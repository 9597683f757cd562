/*
 * Coroutine exception handler for plan-creation loading that only hides the progress indicator;
 * the exception is not logged, shown to the user, or rethrown.
 */
package jp.co.cymefen.view.activity

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class LoadForCreatePlanExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanEditActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        activity.hideProgress()
    }
}
