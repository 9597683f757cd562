/*
 * Shows an on/off setting cell for arrival-time prediction. render draws the current state, then
 * installs a click listener that flips item.enable, reports the new value through item.onClick and
 * redraws through update. The state lives on the item itself, and update derives the color and
 * both frames from item.enable.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemLayerSettingCellBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem
import res.R

class LayerSettingArrivalTimePredictionViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLayerSettingCellBinding>(
        parent,
        R.layout.list_item_layer_setting_cell,
        ListItemLayerSettingCellBinding::bind
    ) {
    fun render(item: MapMenuItem.ArrivalTimePredictionItem) {
        update(item)
        binding.frame.setOnClickListener {
            // The item is changed in place before the callback runs, so onClick gets the value
            // after the toggle: enable true becomes false, and onClick(false) is called.
            item.enable = !item.enable
            item.onClick(item.enable)
            update(item)
        }
    }

    fun update(item: MapMenuItem.ArrivalTimePredictionItem) {
        val context = binding.getRoot().getContext()
        if (context == null) return
        binding.subtitle.text = context.getString(R.string.layer_setting_arrivalTimePrediction)
        binding.icon.setImageResource(R.drawable.settings_ic_weather)

        val color = if (item.enable) context
            .getColor(R.color.default_text) else context.getColor(R.color.sub_text)
        binding.subtitle.setTextColor(color)
        binding.greyFrame.visibility = if (!item.enable) View.VISIBLE else View.GONE
        binding.blueFrame.visibility = if (item.enable) View.VISIBLE else View.GONE
    }
}
