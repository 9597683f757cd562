/*
 * Binds a radio row's label, checked or unchecked icon and click. The holder keeps no checked
 * state, so the caller must bind again to change the icon.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemRadioBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class RadioViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRadioBinding>(parent, ResourceIdsPrimary.list_item_radio, { ListItemRadioBinding.bind(it) }) {
    fun bind(text: String, checked: Boolean, onClick: () -> Unit) {
        binding.iconView.setImageResource(if (checked) DrawableIds.ic_radio_checked else DrawableIds.ic_radio_unchecked)
        binding.labelText.text = text
        binding.contentLayout.setOnClickListener { onClick() }
    }
}
