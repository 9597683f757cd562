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
    fun buildClickableText(context: Context, textResId: Int, linkTextResIds: SparseIntArray, onClick: (key: Int) -> Unit): CharSequence {
        val text = context.getString(textResId)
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

    private fun clickable(onClick: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }
}
