/*
 * Binds a selectable recipient row onto a single radio-style detail view. A debounced click is
 * wired to the item's callback, isSelected becomes the checked state, and the primary and
 * secondary text come from the same recipient formatter the edit list uses.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.format.SafeWatchRecipientTextFormatter
import jp.co.cymefen.databinding.ListItemSafeWatchRecipientListRecipientBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.RecipientSelectionItem
import res.ColorIds
import app.res.ResourceIdsPrimary
import app.view.setDebouncedClickListener

class SafeWatchRecipientListRecipientViewHolder(parent: ViewGroup)
    : ViewBindingHolder<ListItemSafeWatchRecipientListRecipientBinding>(
    parent,
    ResourceIdsPrimary.list_item_safe_watch_recipient_list_recipient,
    ListItemSafeWatchRecipientListRecipientBinding::bind
) {

    fun render(item: RecipientSelectionItem.SelectableRecipientItem) {
        // The listener is replaced on every render, so a recycled holder calls the current item's
        // onClick rather than a previous item's.
        binding.radioDetailView.setDebouncedClickListener {
            item.onClick()
        }
        binding.radioDetailView.setChecked(item.isSelected)
        binding.radioDetailView.setPrimaryText(
            SafeWatchRecipientTextFormatter.getPrimaryText(item.recipient, binding.root.context)
        )
        binding.radioDetailView.setSecondaryText(
            SafeWatchRecipientTextFormatter.getSecondaryText(item.recipient, binding.root.context)
        )
        binding.radioDetailView.setSecondaryTextColor(ColorIds.secondary_text)
    }
}
