/*
 * A coroutine exception handler for a failed plan deletion: it hides the activity's progress
 * indicator, then reports the exception as an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DeletePlanExceptionHandler(private val activity: PlanDetailActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Hiding comes first so the indicator is not left running after the failed deletion.
        activity.hideProgress()

        activity.showErrorToast(exception)
    }
}
