/*
 * Handles a failure of the put-to-server coroutine in MemoEditActivity with an error toast and
 * hides the progress; the coroutine never reaches finish, so editing stays open.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MemoEditActivityPutExceptionHandler(private val activity: MemoEditActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        showErrorToast(activity, exception)
        activity.hideProgress()
    }
}
