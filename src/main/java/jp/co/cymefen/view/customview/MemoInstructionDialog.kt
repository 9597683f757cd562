/*
 * Shows an instruction dialog with a title, a message and a 4:3 image. It offers a close button
 * and a button that opens a help article in the in-app web view. The caller's onDismiss runs
 * whenever the dialog is dismissed.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import jp.co.cymefen.view.activity.WebViewActivity
import app.res.DrawableIds
import app.res.ResourceIds

object MemoInstructionDialog {
    fun show(context: Context, onDismiss: () -> Unit) {
        val dialog = RidgeDialog(context)
        dialog.title(ResourceIds.instruction_title)
        dialog.message(ResourceIds.instruction_message)
        dialog.image(DrawableIds.instruction_image, RidgeDialog.ImageRatio.RATIO_4_3)
        dialog.negativeButton(ResourceIds.close)
        dialog.positiveButton(ResourceIds.open_help) {
            context.startActivity(WebViewActivity.createIntent(context, "https://help.example/hc/ja/articles/900002566446"))
        }
        dialog.onDismiss { onDismiss() }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
