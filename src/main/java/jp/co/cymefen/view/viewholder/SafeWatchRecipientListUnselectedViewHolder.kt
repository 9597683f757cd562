/*
 * Binds the entry in the recipient list that stands for having no recipient selected. It reuses
 * the radio-style detail view but sets no text, so only the debounced click callback and the
 * checked state come from the item.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemSafeWatchRecipientListUnselectedBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.RecipientSelectionItem
import app.res.ResourceIdsPrimary
import app.view.setDebouncedClickListener

class SafeWatchRecipientListUnselectedViewHolder(parent: ViewGroup)
    : ViewBindingHolder<ListItemSafeWatchRecipientListUnselectedBinding>(
    parent,
    ResourceIdsPrimary.list_item_safe_watch_recipient_list_unselected,
    ListItemSafeWatchRecipientListUnselectedBinding::bind
) {

    fun render(item: RecipientSelectionItem.UnselectedItem) {
        binding.radioDetailView.setDebouncedClickListener {
            item.onClick()
        }
        binding.radioDetailView.setChecked(item.isSelected)
    }
}
