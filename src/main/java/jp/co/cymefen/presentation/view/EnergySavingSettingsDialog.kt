/*
 * Shows a RidgeDialog built from the energy-saving permission strings that ignores outside taps.
 * onConfirm is wired only to the positive button, so declining leaves it uncalled.
 */
package jp.co.cymefen.presentation.view

import android.content.Context

import jp.co.cymefen.R

class EnergySavingSettingsDialog(private val context: Context) {
    fun show(onConfirm: () -> Unit) {
        RidgeDialog(context).apply {
            icon(R.drawable.ic_alert)
            title(R.string.alert_energy_saving_permission_title)
            message(R.string.alert_energy_saving_permission_message)
            cancelOnTouchOutside(false)
            negativeButton(R.string.common_dont_grant_yet)
            positiveButton(R.string.common_grant) { onConfirm() }
            show()
        }
    }
}
