/*
 * Binds a checkbox-style row: the checked flag picks one of two drawables, the text fills the
 * title, and a tap on the container calls back.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemCheckboxBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CheckboxViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemCheckboxBinding>(parent, R.layout.part_checkbox, ListItemCheckboxBinding::bind) {
    fun bind(text: String, checked: Boolean, onClick: () -> Unit) {
        binding.image.setImageResource(if (checked) R.drawable.check_ok else R.drawable.check_ng)
        binding.title.text = text
        // The wrapper drops the clicked View; each bind replaces the previous listener.
        binding.container.setOnClickListener { onClick() }
    }
}
