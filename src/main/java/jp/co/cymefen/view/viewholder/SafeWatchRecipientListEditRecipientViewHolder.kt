/*
 * Binds one recipient row of the editable recipient list. The row's click runs the item's own
 * callback. The shared formatter supplies both text lines from the recipient. Two separate
 * checkbox views stand in for the checked state, and render must run on every bind so a recycled
 * row shows the current item.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.format.SafeWatchRecipientTextFormatter
import jp.co.cymefen.databinding.ListItemSafeWatchRecipientListEditRecipientBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.RecipientListItem
import app.res.ResourceIdsPrimary

class SafeWatchRecipientListEditRecipientViewHolder(parent: ViewGroup)
    : ViewBindingHolder<ListItemSafeWatchRecipientListEditRecipientBinding>(
    parent,
    ResourceIdsPrimary.list_item_safe_watch_recipient_list_edit_recipient,
    ListItemSafeWatchRecipientListEditRecipientBinding::bind
) {

    fun render(item: RecipientListItem.Recipient) {
        binding.infoRow.setOnClickListener { item.onClick() }

        binding.titleText.text =
            SafeWatchRecipientTextFormatter.getPrimaryText(item.recipient, binding.root.context)
        binding.subtitleText.text =
            SafeWatchRecipientTextFormatter.getSecondaryText(item.recipient, binding.root.context)

        // Exactly one checkbox view is visible: isChecked true shows checkboxOn and hides
        // checkboxOff, and false does the reverse.
        binding.checkboxOff.visibility = if (item.isChecked) View.GONE else View.VISIBLE
        binding.checkboxOn.visibility = if (item.isChecked) View.VISIBLE else View.GONE
    }
}
