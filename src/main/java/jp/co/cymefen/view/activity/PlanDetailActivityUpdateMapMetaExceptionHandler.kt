/*
 * Coroutine exception handler for a map-metadata update on the plan detail screen. On an uncaught
 * failure it marks the play-plan banner button active and shows an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import app.res.ResourceIds
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class PlanDetailActivityUpdateMapMetaExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val activity: PlanDetailActivity,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        activity.setBannerButtonActive(ResourceIds.playPlanButton)
        activity.showErrorToast(exception)
    }
}
