/*
 * Coroutine exception handler for PlanEditActivity: any uncaught failure opens the insurance edit
 * screen through the activity's default launcher, and the exception itself is neither logged nor
 * rethrown.
 */
package jp.co.cymefen.view.activity

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class BindViewExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanEditActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.defaultLauncher.launch(PlanEditInsuranceActivity.createIntent(activity))
    }
}
