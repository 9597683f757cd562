/*
 * Wires the single button in a badge list row to a caller-supplied action.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeButtonBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class BadgeButtonViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeButtonBinding>(parent, R.layout.list_item_badge_button, ListItemBadgeButtonBinding::bind) {

    fun render(onItemClick: () -> Unit) {
        // Calling render again replaces the listener, so a reused holder runs only the latest
        // action.
        binding.button.setOnClickListener {
            onItemClick.invoke()
        }
    }
}
