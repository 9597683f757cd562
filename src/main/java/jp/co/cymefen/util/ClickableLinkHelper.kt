package jp.co.cymefen.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Patterns
import android.util.SparseIntArray
import android.view.View

/** Texts with parts that can be tapped: link texts named by string resources, or the URLs in a text. */
object ClickableLinkHelper {
    /**
     * The string textResId, with each link text that it holds (linkTextResIds: key to string
     * resource) made clickable; a tap hands that key on.
     */
    fun buildClickableText(context: Context, textResId: Int, linkTextResIds: SparseIntArray, onClick: (key: Int) -> Unit): CharSequence =
        linkifyStatusText(context, context.getString(textResId), linkTextResIds, onClick)

    /** The same for a text given as it is, such as a user's statuses joined into one line. */
    fun linkifyStatusText(context: Context, text: String, linkTextResIds: SparseIntArray, onClick: (key: Int) -> Unit): CharSequence {
        val spannable = SpannableString(text)
        for (i in 0 until linkTextResIds.size()) {
            val key = linkTextResIds.keyAt(i)
            val linkText = context.getString(linkTextResIds.valueAt(i))
            val start = text.indexOf(linkText)
            if (start < 0) continue
            spannable.setSpan(clickable { onClick(key) }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** The text with each web URL in it made clickable; a tap hands the URL on. */
    fun setAutoLinkText(context: Context, text: String, onClick: (url: String) -> Unit): CharSequence {
        val spannable = SpannableString(text)
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            spannable.setSpan(clickable { onClick(url) }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * The text with the first occurrence of each of [targets] made clickable, searched in order; a
     * tap hands that target's index on.
     */
    fun createClickableText(context: Context, text: String, targets: List<String>, onClick: (index: Int) -> Unit): CharSequence {
        val spannable = SpannableString(text)
        var from = 0
        targets.forEachIndexed { index, target ->
            val start = text.indexOf(target, from)
            if (start < 0 || target.isEmpty()) return@forEachIndexed
            spannable.setSpan(clickable { onClick(index) }, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = start + target.length
        }
        return spannable
    }

    /**
     * The text with each web URL and each of its hashtags (written `#tag` in the text) made
     * clickable; a tap hands the URL, or the tag as [hashtags] gives it, on.
     */
    fun createLinkText(context: Context, text: String, hashtags: List<String>?, onLinkClick: (url: String) -> Unit, onHashtagClick: (tag: String) -> Unit): CharSequence {
        val spannable = SpannableString(setAutoLinkText(context, text, onLinkClick))
        hashtags.orEmpty().forEach { tag ->
            val mark = if (tag.startsWith("#")) tag else "#$tag"
            var start = text.indexOf(mark)
            while (start >= 0) {
                spannable.setSpan(clickable { onHashtagClick(tag) }, start, start + mark.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(mark, start + mark.length)
            }
        }
        return spannable
    }

    private fun clickable(onClick: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }
}
