/*
 * Coroutine exception handler that shows any uncaught failure as an error toast and then finishes
 * PlanEditActivity, so the edit screen is abandoned instead of staying open.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class CheckRequirementsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanEditActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        showErrorToast(activity, exception)
        activity.finish()
    }
}
