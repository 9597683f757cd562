/*
 * Handles uncaught failures of the plan editing coroutine by ending LogActivity's progress display
 * and then showing the exception as an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 計画編集処理のCoroutineExceptionHandler
 */
class LogActivityEditPlanExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: LogActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The element is registered under CoroutineExceptionHandler.Key, so a coroutine launched with
     * it routes uncaught exceptions here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.dismissProgress()
        activity.showErrorToast(exception)
    }
}
