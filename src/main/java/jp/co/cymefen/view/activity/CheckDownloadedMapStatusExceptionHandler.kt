/*
 * A coroutine exception handler for PlanDetailActivity that reports any uncaught exception as an
 * error toast and does nothing else.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CheckDownloadedMapStatusExceptionHandler(private val activity: PlanDetailActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // No progress indicator or loading state is cleared here, so any shown before the failure
        // stays visible.
        activity.showErrorToast(exception)
    }
}
