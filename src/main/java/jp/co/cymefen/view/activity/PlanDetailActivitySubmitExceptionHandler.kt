/*
 * Coroutine exception handler for a plan-detail submit job. Any uncaught failure is shown as an
 * error toast, and then the activity's progress indicator is dismissed.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class PlanDetailActivitySubmitExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val activity: PlanDetailActivity,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        activity.showErrorToast(exception)
        activity.dismissProgress()
    }
}
