/*
 * Coroutine exception handler for checkpoint edits: it logs the failure, clears the plan's course
 * constant and redraws the screen, so the activity stays open without computed course timing.
 */
package jp.co.cymefen.view.activity

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

private class EditCheckpointExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PlanEditActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.log("throwable: $exception")
        // This matches the empty-routing case in updateCheckpointRoutings, so a failed lookup
        // leaves no stale course constant.
        activity.editor.plan.courseConstant = null
        activity.hideProgress()
        activity.render()
        activity.renderInputStatusForSubmitting()
    }
}
