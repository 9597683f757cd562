/*
 * Builds a RidgeDialog with a title, message, image and one positive button from resource
 * constants, then shows it.
 */
package jp.co.cymefen.presentation.view

import N5.Drawables
import N5.Strings

import android.content.Context

/**
 * ルート選択の説明を表示するダイアログ。
 */
object PlanSelectableRouteInstructionDialog {

    fun show(context: Context) {
        RidgeDialog(context).run {
            title(Strings.Kg)
            message(Strings.Jg)
            image(Drawables.Q)
            positiveButton(Strings.g2)
            this.show()
        }
    }
}
