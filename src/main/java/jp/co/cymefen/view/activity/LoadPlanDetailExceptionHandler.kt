/*
 * Handles a failed plan detail load: it ends the cancelable loading state, reports the exception
 * as an error toast, then closes PlanDetailActivity.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoadPlanDetailExceptionHandler(private val activity: PlanDetailActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.finishCancelableLoading()

        activity.showErrorToast(exception)

        // Finishing comes last, so the screen is not left open without its plan data.
        activity.finish()
    }
}
