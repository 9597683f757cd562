/*
 * Fills one text view in a list row with plain or linked text, then sets its size, optional line
 * limit and vertical padding. The general render does the work, and the item overloads either
 * build a string and pass it to it or style the view directly for journal bodies.
 */
package jp.co.cymefen.view.viewholder

import databinding.ListItemHeadlineDescriptionBinding
import app.view.setLinkText
import app.ui.listitem.JournalDetailItem
import app.ui.listitem.MyPageItem
import app.res.ColorRes
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.util.DensityUtils
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HeadlineDescriptionViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemHeadlineDescriptionBinding>(parent, ResourceIdsPrimary.listItemHeadlineDescription, ListItemHeadlineDescriptionBinding::bind) {
    /**
     * Defaults give 12 sp text with no extra padding; whether the text is linked depends only on
     * whether linkTextResId is given.
     */
    fun render(
        text: String? = null,
        textResId: Int? = null,
        textSizeSp: Int = 12,
        linkTextResId: Int? = null,
        topPaddingDp: Int = 0,
        bottomPaddingDp: Int = 0,
        maxLines: Int? = null,
        onLinkClick: (() -> Unit)? = null,
    ) {
        if (linkTextResId == null) {
            // text wins over textResId; with neither, the view is set to an empty string instead
            // of keeping a recycled row's text.
            binding.textView.text = text ?: textResId?.let { binding.root.context.getString(it) } ?: ""
        } else {
            // In the link branch the text argument is not read, and with no textResId the view's
            // text is left as it was; a null onLinkClick makes the link tap do nothing.
            textResId?.let {
                binding.textView.setLinkText(it, linkTextResId) { onLinkClick?.invoke() }
            }
        }

        binding.textView.textSize = textSizeSp.toFloat()
        // With a null maxLines neither the line limit nor the ellipsizing is touched, so the view
        // keeps whatever an earlier render set.
        maxLines?.let {
            binding.textView.maxLines = it
            binding.textView.ellipsize = TextUtils.TruncateAt.END
        }

        // Horizontal padding is always zero; only the top and bottom take the given dp values.
        binding.textView.setPadding(0, DensityUtils.dpToPx(topPaddingDp), 0, DensityUtils.dpToPx(bottomPaddingDp))
    }

    fun render(item: MyPageItem.OfficialRelatedActivityDescriptionItem) {
        // Names are joined with the default ", " separator, so tags A and B give "A, B" as the
        // format argument of the description string.
        val tagNames = item.tags.joinToString { it.name }
        val description = itemView.context.getString(ResourceIds.relatedTagsDescription, tagNames)
        render(description, topPaddingDp = 8, bottomPaddingDp = 8)
    }

    /**
     * Sets size, colour, text and movement method itself instead of calling the general render, so
     * padding and line limit stay as the view already has them.
     */
    fun render(item: JournalDetailItem.BodyItem) {
        binding.textView.textSize = 16f
        binding.textView.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes.bodyText))
        binding.textView.text = ClickableLinkHelper.createLinkText(
            binding.root.context,
            item.journal.text,
            item.journal.hashtags,
            { item.onClickLink(it) },
            { item.onClickHashtag(it) },
        )
        // This lets taps on clickable spans in the text reach their handlers.
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
