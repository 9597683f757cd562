/*
 * Handles a failed camera-image upload in MemoEditActivity with an error toast and hides the
 * progress; the image is never appended, so the memo keeps its previous images.
 */
package jp.co.cymefen.view.activity

import app.extension.showErrorToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MemoEditActivityUpdateImageExceptionHandler(private val activity: MemoEditActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        showErrorToast(activity, exception)
        activity.hideProgress()
    }
}
