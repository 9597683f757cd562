/*
 * Shows a RidgeDialog with a title, message, image and two buttons. The positive button opens a
 * fixed web page in WebViewActivity, and the caller's onDismiss is passed to the dialog's dismiss
 * hook.
 */
package jp.co.cymefen.presentation.view

import N5.H_2
import N5.N_2

import android.content.Context

import jp.co.cymefen.presentation.activity.WebViewActivity

object MemoInstructionDialog {
    fun show(context: Context, onDismiss: () -> Unit) {
        val dialog = RidgeDialog(context)

        dialog.title(N_2.j7)
        dialog.message(N_2.i7)
        dialog.image(H_2.M)
        dialog.negativeButton(N_2.G1)
        dialog.positiveButton(N_2.Jb) {
            context.startActivity(
                    WebViewActivity.createIntent(
                            context, "https://help.app.example/hc/ja/articles/900002566446"
                    )
            )
        }

        dialog.onDismiss { onDismiss() }

        dialog.show()
    }
}
