/*
 * A plain RecyclerView holder around one text view, inflated from K_2.b7 without being attached to
 * the parent. Callers set the padding, text, color, size and selectability directly. setText turns
 * the string into link-aware text with B0_2.b and sends link taps to onClickUrl.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2

import W5.B0_2

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import d6.a

class TextViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(K_2.b7, parent, false)
) {
    private val context: Context = parent.context
    private val textView: AppCompatTextView = itemView.findViewById(J_2.Lu)

    fun setPadding(left: Float, top: Float, right: Float, bottom: Float) {
        // Each side is converted to an Int by the extension a() before use.
        textView.setPadding(left.a(), top.a(), right.a(), bottom.a())
    }

    fun setText(resId: Int, onClickUrl: (url: String) -> Unit) {
        setText(context.getString(resId), onClickUrl)
    }

    fun setPadding(value: Float) {
        val v = value.a()
        textView.setPadding(v, v, v, v)
    }

    fun setText(value: String?, onClickUrl: (url: String) -> Unit) {
        // A null value becomes an empty string before it is converted.
        textView.text = B0_2.b(context, value ?: "", { url ->
            onClickUrl(url)
        })
        // LinkMovementMethod makes the clickable spans in the text respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setTextColor(@ColorRes resId: Int) {
        textView.setTextColor(ContextCompat.getColor(itemView.context, resId))
    }

    fun setTextIsSelectable(isSelectable: Boolean) {
        // Long-clicks are switched together with selection, so a long press can start selecting
        // text.
        textView.isLongClickable = isSelectable
        textView.setTextIsSelectable(isSelectable)
    }

    fun setTextSize(value: Float) {
        textView.textSize = value
    }
}
