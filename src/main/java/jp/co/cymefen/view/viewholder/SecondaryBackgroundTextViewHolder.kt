/*
 * Shows a single message on a secondary background row; the message arrives as a string resource
 * id and is resolved through the row's context on every render.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.annotation.StringRes
import jp.co.cymefen.databinding.ListItemSecondaryBackgroundTextBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class SecondaryBackgroundTextViewHolder(parent: ViewGroup)
    : ViewBindingHolder<ListItemSecondaryBackgroundTextBinding>(
    parent,
    ResourceIdsPrimary.list_item_secondary_background_text,
    ListItemSecondaryBackgroundTextBinding::bind
) {
    fun render(@StringRes messageId: Int) {
        binding.messageText.text = binding.root.context.getString(messageId)
    }
}
