/*
 * Handles a failed GPX download in PlanDetailActivity by logging the throwable, showing a toast
 * through RepositoryErrorBundle, then dismissing the progress indicator.
 */
package jp.co.cymefen.view.activity

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLogger
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DownloadGpxExceptionHandler(private val activity: PlanDetailActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.logger.log("throwable: $exception")
        RepositoryErrorBundle.showToast(activity, exception)
        // This handler calls dismissProgress, while the other plan handlers call hideProgress.
        activity.dismissProgress()
    }
}
