/*
 * Builds a coroutine exception handler that shows the error as a toast.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlinx.coroutines.CoroutineExceptionHandler

private fun PlanEditActivity.saveExceptionHandler() = CoroutineExceptionHandler { _, throwable ->
    showErrorToast(throwable)
    // Dismisses the progress so it does not stay visible after the failure.
    dismissProgress()
}
