/*
 * Renders one text view as a headline description in three ways. The general render sets plain or
 * linked text with a size and dp padding. The tags render builds a sentence through the general
 * render. The journal body render restyles the view and makes links and hashtags clickable.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Layouts
import N5.Res
import N5.Strings

import R5.HeadlineDescriptionBinding

import W5.TextLinkifier

import android.text.method.LinkMovementMethod
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import d6.dp
import d6.setTextWithLink

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.JournalDetailItem
import jp.co.cymefen.presentation.model.item.UserDetailItem

class HeadlineDescriptionViewHolder(parent: ViewGroup) :
    BindingHolder<HeadlineDescriptionBinding>(parent, Layouts.headlineDescription) {
    fun render(
        text: String? = null,
        @StringRes textResId: Int? = null,
        textSize: Int = 12,
        @StringRes linkResId: Int? = null,
        paddingTop: Int = 0,
        paddingBottom: Int = 0,
        onLinkClick: (() -> Unit)? = null
    ) {
        // Plain text takes priority over textResId. When both are null the view is cleared to an
        // empty string.
        if (linkResId == null) {
            binding.textView.text = text ?: textResId?.let { binding.root.context.getString(it) } ?: ""
        } else if (textResId != null) {
            binding.textView.setTextWithLink(textResId, linkResId) {
                onLinkClick?.invoke()
            }
        }

        binding.textView.textSize = textSize.toFloat()
        // Padding values are in dp, so paddingTop 8 becomes 8.dp pixels. Horizontal padding is
        // reset to zero.
        binding.textView.setPadding(0, paddingTop.dp, 0, paddingBottom.dp)
    }

    fun render(item: UserDetailItem.OfficialRelatedActivityDescription) {
        // Tag names are joined with the default separator. For example, tags a and b give "a, b"
        // inside Strings.tagsDescription.
        render(text = itemView.context.getString(Strings.tagsDescription, item.tags.joinToString { it.name }), paddingTop = 8, paddingBottom = 8)
    }

    fun render(item: JournalDetailItem.Body) {
        binding.textView.textSize = 16f
        binding.textView.setTextColor(ContextCompat.getColor(binding.root.context, Res.bodyText))
        binding.textView.text =
            TextLinkifier.linkify(binding.root.context, item.text, { item.onClickLink.invoke(it) }, { item.onClickHashtag.invoke(it) })
        // LinkMovementMethod lets the spans produced by linkify receive taps.
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
