/*
 * Handles uncaught failures of the memo review posting coroutine by hiding LogActivity's progress
 * and showing the exception as an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * メモのレビュー投稿のCoroutineExceptionHandler
 */
class LogActivityPostMemoReviewExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: LogActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uses hideProgress, as updateMemoReview does on success, whereas the memo and plan
        // handlers call dismissProgress.
        activity.hideProgress()
        activity.showErrorToast(exception)
    }
}
