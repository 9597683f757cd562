/*
 * A coroutine exception handler for a failed refusal confirmation: it hides the activity's
 * progress indicator, then reports the exception as an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ConfirmRefusalExceptionHandler(private val activity: PlanDetailActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Hiding comes first so the indicator is not left running after the failed work.
        activity.hideProgress()

        activity.showErrorToast(exception)
    }
}
