package jp.co.cymefen.view.customview

import Z6.i_2
import Z6.o_2

import android.content.Context

object PlanSelectableRouteInstructionDialog {
    /**
     * Builds and shows a one-button dialog; each call creates a new instance.
     */
    fun show(context: Context) {
        RidgeDialog(context).apply {
            title(o_2.ii)
            message(o_2.hi)
            image(i_2.T)
            positiveButton(o_2.B2)
            show()
            showKeyboardIfInputExist()
        }
    }
}
