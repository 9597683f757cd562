/*
 * Builds its row in code as a full-width TextView, so the holder needs no layout file. render
 * restyles that view on every bind with the given text, size, colour and margins.
 */
package jp.co.cymefen.view.viewholder

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.util.DensityUtils

/** A line of text (a string or a string resource) in the font size and colour that its row gives, inset by its margins. */
class RidgeTextViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    TextView(parent.context).apply {
        /**
         * RecyclerView.LayoutParams extends MarginLayoutParams, which is what the cast in render
         * relies on.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {
    private val textView = itemView as TextView

    fun render(
        @StringRes textResId: Int? = null,
        title: String? = null,
        @DimenRes titleFontSizeResId: Int,
        @ColorRes titleColorResId: Int? = null,
        startMarginDp: Int = 0,
        endMarginDp: Int = 0,
    ) {
        // title takes priority over textResId, and with neither the text is empty. For example, a
        // title together with a resource id shows the title.
        textView.text = title ?: textResId?.let { textView.context.getString(it) }.orEmpty()
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(titleFontSizeResId))
        // When no colour is given, the view keeps the colour it already had.
        titleColorResId?.let { textView.setTextColor(ContextCompat.getColor(textView.context, it)) }
        (textView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The dp margins are converted to pixels and written into the view's existing params.
            marginStart = DensityUtils.dpToPx(startMarginDp)
            marginEnd = DensityUtils.dpToPx(endMarginDp)
        }
    }
}
