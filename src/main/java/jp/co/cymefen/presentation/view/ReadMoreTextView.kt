/*
 * Shows a text collapsed to a line limit, with a read-more button that expands it in place. After
 * layout, setText decides whether the button is needed by comparing the line count with the limit
 * and checking the last line for an ellipsis. The button or isExpanded removes the limit, clears
 * the text view's foreground and hides the button. Only the button path calls onExpandedReadMore.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.text.Layout
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.button.MaterialButton

class ReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private lateinit var contentTextView: TextView
    private lateinit var readMoreButton: MaterialButton
    var onExpandedReadMore: (() -> Unit)? = null

    companion object {
        /**
         * Line limit used when setText is called without maxLines.
         */
        const val DEFAULT_MAX_LINES = 4
    }

    init {
        inflate(context, R.layout.read_more_text, this)
        contentTextView = findViewById(R.id.tv_comment)
        readMoreButton = findViewById(R.id.button_read_more)

        readMoreButton.setOnClickListener {
            contentTextView.foreground = null
            contentTextView.maxLines = Int.MAX_VALUE
            readMoreButton.visibility = GONE
            if (onExpandedReadMore != null) {
                onExpandedReadMore!!.invoke()
            }
        }
    }

    @JvmOverloads
    fun setText(text: CharSequence?, maxLines: Int = DEFAULT_MAX_LINES, isExpanded: Boolean = false) {
        // Null or empty hides the whole view and leaves the previous text in place.
        if (text.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        if (isExpanded) {
            contentTextView.text = text
            contentTextView.foreground = null
            contentTextView.maxLines = Int.MAX_VALUE
            readMoreButton.visibility = GONE
            visibility = VISIBLE
            return
        }
        contentTextView.maxLines = maxLines
        visibility = VISIBLE
        contentTextView.text = text
        // lineCount and layout are only reliable after layout, so the check is posted to run once
        // the text has been measured.
        contentTextView.post {
            if (contentTextView.lineCount <= maxLines) {
                if (hasEllipsis(contentTextView)) {
                    readMoreButton.visibility = VISIBLE
                } else {
                    contentTextView.foreground = null
                    readMoreButton.visibility = GONE
                }
            } else {
                contentTextView.maxLines = maxLines
                readMoreButton.visibility = VISIBLE
            }
        }
    }

    private fun hasEllipsis(textView: TextView): Boolean {
        val layout = textView.layout ?: return false
        val lines = layout.lineCount
        // Only the last line is checked. With maxLines 4 and a longer text, line index 3 reports a
        // nonzero ellipsis count. A view not yet laid out has no layout and counts as not
        // ellipsized.
        return if (lines < 1) false else layout.getEllipsisCount(lines - 1) > 0
    }

    fun setLinkMovementMethod() {
        // autoLinkMask 0 means text set later is not scanned for links. LinkMovementMethod makes
        // existing link spans respond to taps.
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
        contentTextView.autoLinkMask = 0
    }

    fun setTextIsSelectable(isSelectable: Boolean) {
        // setTextIsSelectable installs its own movement method, so the current link settings are
        // saved here and restored below.
        val autoLinkMask = contentTextView.autoLinkMask
        val movementMethod = contentTextView.movementMethod

        contentTextView.setTextIsSelectable(isSelectable)
        contentTextView.isFocusable = true
        contentTextView.isLongClickable = true
        // enabled を切り替えた後に autoLinkMask と movementMethod を元に戻す
        contentTextView.isEnabled = false
        contentTextView.isEnabled = true
        contentTextView.autoLinkMask = autoLinkMask
        contentTextView.movementMethod = movementMethod
    }

    fun setTextColor(@ColorInt color: Int) {
        contentTextView.setTextColor(color)
    }

    fun setTextSize(size: Float) {
        // The size is read as sp.
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

}
