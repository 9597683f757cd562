/*
 * Shows a completion dialog through RidgeDialog with an icon, a title, a message and one wide
 * positive button laid out vertically.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object MemoUpdateCompleteDialog {
    fun show(context: Context) {

        RidgeDialog(context).apply {
            icon(DrawableIds.Z1)
            title(ResourceIds.Od)
            message(ResourceIds.Nd)
            useVerticalWideButton()
            positiveButton(ResourceIds.yf)
            show()
            showKeyboardIfInputExist()
        }
    }
}
