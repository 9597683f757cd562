/*
 * Shows a confirmation dialog with an icon, title, message and two buttons, and calls the listener
 * only from the positive button.
 */
package jp.co.cymefen.presentation.view

import N5.H_2
import N5.N_2
import android.content.Context

object CalendarSettingsDialog {
    fun show(context: Context, onPositiveListener: OnPositiveListener) {
        RidgeDialog(context).apply {
            icon(H_2.i0)
            title(N_2.u1)
            message(N_2.t1)
            negativeButton(N_2.G1)
            positiveButton(N_2.Gk) {
                onPositiveListener.onPositive()
            }
            show()
        }
    }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda.
     */
    fun interface OnPositiveListener {
        fun onPositive()
    }
}
