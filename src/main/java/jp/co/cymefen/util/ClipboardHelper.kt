/*
 * Copies text to the system clipboard as a plain-text clip and, only below Android 13 (API 33),
 * shows the given toast message if one is passed.
 */
package jp.co.cymefen.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import app.extension.showToastRes

object ClipboardHelper {
    fun copyToClipboard(context: Context, text: String?, @StringRes message: Int?) {
        // If the service is null or not a ClipboardManager, the call does nothing and shows no
        // toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.let {
            val clip = ClipData.newPlainText("text", text)
            clipboard.setPrimaryClip(clip)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                message?.let {
                    context.showToastRes(message)
                }
            }
        }
    }
}
