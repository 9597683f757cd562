/*
 * Shows one field-memo layer cell, either the caution or the discovery cell according to
 * item.type, backed by item.memoVisibility. A click flips only the flag for this cell's type,
 * recomputes enabled, redraws through update and then passes memoVisibility to item.onClick.
 * update picks the icon and title, then colors the cell and sets its frames from that flag.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemLayerSettingCellBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MapMenuItem
import res.R

class LayerSettingFieldMemoViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemLayerSettingCellBinding>(
        parent, R.layout.list_item_layer_setting_cell,
        ListItemLayerSettingCellBinding::bind) {
    fun render(item: MapMenuItem.FieldMemoItem) {
        update(item)

        binding.frame.setOnClickListener {
            when (item.type) {
                MapMenuItem.FieldMemoType.CAUTION ->
                    item.memoVisibility.caution = !item.memoVisibility.caution
                MapMenuItem.FieldMemoType.DISCOVERY ->
                    item.memoVisibility.discovery = !item.memoVisibility.discovery
            }
            // Field memos stay enabled while at least one kind is shown
            item.memoVisibility.enabled =
                item.memoVisibility.caution || item.memoVisibility.discovery
            update(item)
            item.onClick(item.memoVisibility)
        }
    }

    fun update(item: MapMenuItem.FieldMemoItem) {
        when (item.type) {
            MapMenuItem.FieldMemoType.CAUTION -> binding.icon
                .setImageResource(R.drawable.settings_caution_field_memo)
            MapMenuItem.FieldMemoType.DISCOVERY -> binding.icon
                .setImageResource(R.drawable.settings_discovery_field_memo)
        }
        binding.subtitle.text =
            itemView.context.getString(item.titleResId)

        val context = binding.getRoot().getContext()
        if (context == null) return

        // value is this cell's own flag rather than enabled, so each cell's highlight follows only
        // its own memo type.
        val value = when (item.type) {
            MapMenuItem.FieldMemoType.CAUTION -> item.memoVisibility.caution
            MapMenuItem.FieldMemoType.DISCOVERY -> item.memoVisibility.discovery
        }
        val color = if (value) context
            .getColor(R.color.default_text) else context.getColor(R.color.sub_text)
        binding.subtitle.setTextColor(color)
        binding.greyFrame.visibility = if (!value) View.VISIBLE else View.GONE
        binding.blueFrame.visibility = if (value) View.VISIBLE else View.GONE
    }
}
