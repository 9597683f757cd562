/*
 * A coroutine exception handler for a failed attempt to mark a plan complete: it hides the
 * activity's progress indicator, then reports the exception as an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MarkPlanCompleteExceptionHandler(private val activity: PlanDetailActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.hideProgress()

        activity.showErrorToast(exception)
    }
}
