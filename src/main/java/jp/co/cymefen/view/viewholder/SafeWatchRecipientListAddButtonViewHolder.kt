package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.listitem.RecipientSelectionItem
import app.view.setDebouncedClickListener
import app.view.setIconOrNone
import jp.co.cymefen.databinding.ListItemSafeWatchRecipientListAddButtonBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

/**
 * The button that adds a recipient; its label and icon come from the item, and it is disabled once
 * the list is full.
 */
class SafeWatchRecipientListAddButtonViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSafeWatchRecipientListAddButtonBinding>(
    parent,
    ResourceIdsPrimary.list_item_safe_watch_recipient_list_add_button,
    ListItemSafeWatchRecipientListAddButtonBinding::bind
) {
    fun render(item: RecipientSelectionItem.AddButtonItem) {
        binding.addButton.setText(item.textResId)
        binding.addButton.setIconOrNone(item.iconResId)
        binding.addButton.isEnabled = item.isEnabled
        binding.addButton.setDebouncedClickListener { item.onClick() }
    }
}
