/*
 * Shows an empty-list row whose message is set once at construction, not on each bind.
 */
package jp.co.cymefen.view.viewholder

import res.LayoutIds
import res.Strings
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemNoContentBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class NoContentViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemNoContentBinding>(parent, LayoutIds.W5, ListItemNoContentBinding::bind) {
    init {
        // The message is a formatted string whose argument is itself another string resource, both
        // read from the item view's context.
        binding.textView.text = itemView.context.getString(Strings.ne, itemView.context.getString(Strings.x))
    }
}
