/*
 * Builds and shows a RidgeDialog with the calendar settings icon, title, message and two buttons.
 * The given listener is called only when the positive button is pressed.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import app.res.DrawableIds
import app.res.ResourceIds

object CalendarSettingsDialog {
    fun show(context: Context, onPositiveListener: OnPositiveListener) {
        val dialog = RidgeDialog(context)

        dialog.apply {
            icon(DrawableIds.calendar_settings_icon)
            title(ResourceIds.calendar_settings_title)
            message(ResourceIds.calendar_settings_message)
            negativeButton(ResourceIds.calendar_settings_negative)
            positiveButton(ResourceIds.calendar_settings_positive) { onPositiveListener.onPositive() }
            show()
            showKeyboardIfInputExist()
        }
    }

    /**
     * Single-method callback passed to show.
     */
    interface OnPositiveListener {
        fun onPositive()
    }
}
