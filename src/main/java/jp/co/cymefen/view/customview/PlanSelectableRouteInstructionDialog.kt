/*
 * Shows a one-button instruction dialog with a title, message and image. The keyboard request is
 * made after show().
 */
package jp.co.cymefen.view.customview

import res.Drawables
import res.Strings

import android.content.Context

object PlanSelectableRouteInstructionDialog {
    fun show(context: Context) {
        RidgeDialog(context).apply {
            title(Strings.ii)
            message(Strings.hi)
            image(Drawables.T)
            positiveButton(Strings.B2)
            show()
            showKeyboardIfInputExist()
        }
    }
}
