/*
 * Shows a tag caution body with its URLs made tappable, passing a tapped URL to a caller-supplied
 * callback. The second render unpacks a JournalDetailItem.TagCautionItem and delegates to the
 * first.
 */
package jp.co.cymefen.view.viewholder

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemTagCautionBinding
import jp.co.cymefen.domain.entity.TagCaution
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.JournalDetailItem

class TagCautionViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemTagCautionBinding>(parent, R.layout.list_item_tag_caution, ListItemTagCautionBinding::bind) {
    fun render(tagCaution: TagCaution, onUrlClick: (String) -> Unit) {
        // ClickableLinkHelper builds the text with links that call onUrlClick with their URL.
        binding.text.text = ClickableLinkHelper.setAutoLinkText(binding.root.context, tagCaution.body) { onUrlClick(it) }
        // Without LinkMovementMethod the TextView would not dispatch taps to the link spans.
        binding.text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Convenience overload for journal detail rows: a tapped link hands its URL to the item's click
     * handler.
     */
    fun render(item: JournalDetailItem.TagCautionItem) {
        render(item.tagCaution, item.onClick)
    }
}
