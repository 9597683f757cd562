/*
 * Keeps at most one toast on screen: each call cancels the previous toast, if its weak reference
 * still holds it, then creates and shows a new one.
 */
package jp.co.cymefen.presentation.view.util

import android.content.Context
import android.widget.Toast
import java.lang.ref.WeakReference

object ToastHolder {
    private var toast: WeakReference<Toast?>? = null

    fun showToast(context: Context, text: String, duration: Int) {
        toast?.let {
            // A toast already garbage collected yields null here and is simply skipped.
            it.get()?.cancel()
        }

        val tmp = Toast.makeText(context, text, duration)
        toast = WeakReference(tmp)
        tmp.show()
    }
}
