/*
 * Builds a coroutine exception handler that shows any uncaught throwable as an error toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler

private fun PlanEditActivity.renderMapLinesExceptionHandler() = CoroutineExceptionHandler { _, throwable ->
    showErrorToast(throwable)
}
