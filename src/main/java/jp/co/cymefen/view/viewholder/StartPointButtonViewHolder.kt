/*
 * Binds a row with one action button; each render replaces the button's click listener, so only
 * the latest onClick runs.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemStartPointButtonBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class StartPointButtonViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemStartPointButtonBinding>(
        parent, ResourceIdsPrimary.list_item_start_point_button, ListItemStartPointButtonBinding::bind
    ) {

    fun render(onClick: () -> Unit) {
        binding.actionButton.setOnClickListener { onClick.invoke() }
    }
}
