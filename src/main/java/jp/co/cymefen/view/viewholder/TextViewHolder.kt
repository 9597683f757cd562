/*
 * Plain RecyclerView holder that inflates list_item_text and finds one text view; callers style
 * the row through the padding, colour, size and selectable setters, then give it text. The text
 * goes through ClickableLinkHelper so that tapped links are passed to the caller's onClickUrl
 * callback as strings.
 */
package jp.co.cymefen.view.viewholder

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.util.DensityUtils as DensityUtil
import jp.co.cymefen.util.ClickableLinkHelper

class TextViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_text, parent, false)
) {

    /**
     * The parent's context is kept for resolving strings and building the link text.
     */
    private val context: Context = parent.context
    private val textView: AppCompatTextView = itemView.findViewById(ViewIds.text_view)

    fun setPadding(padding: Float) {
        val px = DensityUtil.dpToPx(padding)
        textView.setPadding(px, px, px, px)
    }

    fun setPadding(start: Float, top: Float, end: Float, bottom: Float) {
        textView.setPadding(
            DensityUtil.dpToPx(start),
            DensityUtil.dpToPx(top),
            DensityUtil.dpToPx(end),
            DensityUtil.dpToPx(bottom)
        )
    }

    fun setTextColor(@ColorRes res: Int) {
        textView.setTextColor(ContextCompat.getColor(itemView.context, res))
    }

    fun setTextSize(size: Float) {
        // The Kotlin textSize setter calls setTextSize(float), so the size is read as sp, not as
        // pixels or dp.
        textView.textSize = size
    }

    fun setText(@StringRes res: Int, onClickUrl: (String) -> Unit) {
        setText(context.getString(res), onClickUrl)
    }

    fun setText(text: String?, onClickUrl: (String) -> Unit) {
        // A null text becomes an empty string before it reaches the helper.
        textView.text = ClickableLinkHelper.setAutoLinkText(context, text ?: "") {
            onClickUrl(it)
        }
        // Without LinkMovementMethod, clickable spans in the text would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setTextIsSelectable(isSelectable: Boolean) {
        // Long clicks are switched together with selection, so the long press that starts
        // selecting text is turned on or off as well.
        textView.isLongClickable = isSelectable
        textView.setTextIsSelectable(isSelectable)
    }
}
