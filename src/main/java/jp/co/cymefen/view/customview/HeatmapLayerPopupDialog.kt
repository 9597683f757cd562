/*
 * Shows a non-cancelable RidgeDialog holding one switch for the heatmap layer. Each toggle is
 * reported at once through onLayerSettingChanged, not when the dialog closes. The close button
 * calls onDismiss.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.SwitchItemDetailBinding
import jp.co.cymefen.R

object HeatmapLayerPopupDialog {
    fun show(context: Context, checked: Boolean, onLayerSettingChanged: (Boolean) -> Unit, onDismiss: () -> Unit) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, then handed to the dialog through contentView.
        val binding = SwitchItemDetailBinding.inflate(inflater, null, false)
        // The state is set before the listener is attached, so the starting value never triggers
        // onLayerSettingChanged.
        binding.switchView.setChecked(checked)
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            onLayerSettingChanged(isChecked)
        }
        binding.switchView.setPaddingHorizontal(0)
        val dialog = RidgeDialog(context)
        dialog.title(R.string.popup_dialog_title_heatmap_layer)
        dialog.contentView(binding.root)
        dialog.positiveButton(R.string.popup_dialog_close_button) {
            onDismiss()
        }
        dialog.cancelable(false)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
