/*
 * Draws the heatmap on/off row in the layer settings list and toggles it on tap. render paints the
 * row from item.display, then sets a click listener that flips display, repaints through update,
 * and only then passes the new state to item.onClick. The callback therefore sees an item and a
 * view that already match.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemLayerSettingCellBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem

class LayerSettingHeatmapViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemLayerSettingCellBinding>(parent, R.layout.list_item_layer_setting_cell, ListItemLayerSettingCellBinding::bind) {

    private fun update(item: MapMenuItem.HeatmapItem) {
        binding.icon.setImageResource(R.drawable.ic_layer_heatmap)

        binding.subtitle.setText(itemView.rootView.context.getString(R.string.heatmap))

        val context = binding.root.context
        // Without a context the icon and label are still set, but the colour and frames keep
        // whatever an earlier bind left.
        if (context == null) return

        binding.subtitle.setTextColor(if (item.display) context.getColor(R.color.text_selected) else context.getColor(R.color.text_unselected))

        // The two frames never show together: display true shows only the blue frame, and false
        // shows only the grey one.
        binding.greyFrame.visibility = if (item.display) View.GONE else View.VISIBLE
        binding.blueFrame.visibility = if (item.display) View.VISIBLE else View.GONE
    }

    fun render(item: MapMenuItem.HeatmapItem) {
        update(item)

        binding.frame.setOnClickListener {
            // The item is changed in place, so anything else holding this item also sees the new
            // display value.
            item.display = !item.display
            update(item)
            item.onClick(item.display)
        }
    }
}
