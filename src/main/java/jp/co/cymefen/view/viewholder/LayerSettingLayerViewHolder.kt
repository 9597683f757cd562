/*
 * Draws one map-layer toggle row, chosen by layerId. Layers 35, 2 and 101 get their own icons and
 * no short label. Every other layer gets the default icon and, when its name allows, the name's
 * first two characters as a badge. A tap flips item.display, repaints through update, and then
 * reports onClick(layerId, display).
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemLayerSettingCellBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem

class LayerSettingLayerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemLayerSettingCellBinding>(parent, R.layout.list_item_layer_setting_cell, ListItemLayerSettingCellBinding::bind) {

    // Layers 35, 2 and 101 have their own icon and show no short label
    private fun isNeedShortText(id: Long) = id != 35L && id != 2L && id != 101L

    private fun update(item: MapMenuItem.LayerItem) {

        // Names shorter than two characters get no badge. For example, "A" hides it, while "Roads"
        // on layer 7 shows "Ro". Layer 35 never shows one, whatever its name.
        val needShortText = item.name.length >= 2 && isNeedShortText(item.layerId)
        // The text is only written when the badge is shown. A hidden badge may still hold an older
        // name, but it is GONE.
        if (needShortText) binding.shortTextView.text = item.name.subSequence(0, 2)
        binding.shortTextView.visibility = if (needShortText) View.VISIBLE else View.GONE

        // These ids must stay the same as the ones in isNeedShortText, so that a layer with its
        // own icon does not also get a badge.
        when (item.layerId) {
            35L -> binding.icon.setImageResource(R.drawable.ic_layer_safety_index)
            2L -> binding.icon.setImageResource(R.drawable.ic_layer_satellite)
            101L -> binding.icon.setImageResource(R.drawable.ic_layer_network_coverage)
            else -> binding.icon.setImageResource(R.drawable.ic_layer_default)
        }

        binding.subtitle.setText(item.name)

        val context = binding.root.context
        // Without a context the icon, badge and name are set, but the colour and frames keep their
        // earlier state.
        if (context == null) return

        binding.subtitle.setTextColor(if (item.display) context.getColor(R.color.text_selected) else context.getColor(R.color.text_unselected))

        binding.greyFrame.visibility = if (item.display) View.GONE else View.VISIBLE
        binding.blueFrame.visibility = if (item.display) View.VISIBLE else View.GONE
    }

    fun render(item: MapMenuItem.LayerItem) {
        update(item)

        binding.frame.setOnClickListener {
            // The item is changed in place before the repaint, so update draws the new state
            // before the callback runs.
            item.display = !item.display
            update(item)
            item.onClick(item.layerId, item.display)
        }
    }
}
