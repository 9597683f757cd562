/*
 * Takes an uncaught coroutine failure from PlanDetailActivity, logs the throwable, and shows it as
 * a toast through RepositoryErrorBundle.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.data.exception.RepositoryErrorBundle
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import u7.AppLogger

class DownloadGpxExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanDetailActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.log("throwable: $exception")
        RepositoryErrorBundle.showToast(activity, exception)
        // Progress is dismissed only after logging and the toast, the reverse of the handlers that
        // hide progress before reporting.
        activity.dismissProgress()
    }
}
