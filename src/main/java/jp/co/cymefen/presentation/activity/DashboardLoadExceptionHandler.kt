package jp.co.cymefen.presentation.activity

import d6.UiMessages
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Shows a failed dashboard load to the user and hides the progress indicator.
 */
class DashboardLoadExceptionHandler(
    private val activity: DashboardActivity
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    /**
     * Runs for any uncaught failure in a coroutine carrying this element, so the indicator is
     * hidden on error as well as on success.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        UiMessages.showError(activity, exception)
        activity.progressController.hide()
    }
}
