package jp.co.cymefen.view.customview.util

import android.content.Context
import android.widget.Toast
import java.lang.ref.WeakReference

object ToastHolder {
    /**
     * Held weakly so this singleton never keeps a Toast, and through it a Context, alive; a
     * collected Toast simply skips the cancel.
     */
    private var toast: WeakReference<Toast>? = null

    fun showToast(context: Context, text: String, duration: Int) {
        // clear Toast if shown already and call makeText() and show() again
        toast?.get()?.cancel()
        val newToast = Toast.makeText(context, text, duration)
        toast = WeakReference(newToast)
        newToast.show()
    }
}
