/*
 * A collapsible text block with a content TextView and a read-more button, both inflated from
 * view_readmore. Every setText overload leads to the four-argument version, with 4 lines and
 * collapsed display as defaults. In collapsed mode the line limit is set first, and after layout a
 * posted check decides whether the button is needed. A button tap expands the text and fires
 * onExpandedReadMore. isExpanded is read from the button's visibility, not from a separate flag.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_MAX_LINES = 4
    }

    /**
     * Called only from the button tap, not when full text is requested through setText.
     */
    var onExpandedReadMore: (() -> Unit)? = null

    private val contentTextView: TextView
    private val readMoreButton: MaterialButton

    fun setText(text: CharSequence?) {
        setText(text, DEFAULT_MAX_LINES, false)
    }

    fun setText(text: CharSequence?, maxLines: Int) {
        setText(text, maxLines, false)
    }

    fun setText(text: CharSequence?, isFullTextDisplayed: Boolean) {
        setText(text, DEFAULT_MAX_LINES, isFullTextDisplayed)
    }

    fun setText(text: CharSequence?, maxLines: Int, isFullTextDisplayed: Boolean, onLayoutComplete: (() -> Unit)? = null) {
        // Returns before the text is set, so the TextView keeps whatever text it had while the
        // whole view is hidden.
        if (text.isNullOrEmpty()) {
            isGone = true
            return
        }

        // Shows all text at once with no posted check, so onLayoutComplete is not called on this
        // path.
        if (isFullTextDisplayed) {
            contentTextView.text = text
            contentTextView.foreground = null
            contentTextView.maxLines = Int.MAX_VALUE
            readMoreButton.isGone = true
            isVisible = true
        } else {
            contentTextView.maxLines = maxLines
            isVisible = true

            contentTextView.text = text
            // Decide on the read-more button once the text has been laid out.
            contentTextView.post {
                when {
                    // Covers a layout that keeps every line: with maxLines 4 and text that wraps
                    // to 6 lines, 6 > 4 shows the button.
                    contentTextView.lineCount > maxLines -> {
                        contentTextView.maxLines = maxLines
                        readMoreButton.isVisible = true
                        onLayoutComplete?.invoke()
                    }
                    // No ellipsis means the text fits within the limit, so the button and
                    // foreground are removed.
                    !hasEllipsis(contentTextView) -> {
                        contentTextView.foreground = null
                        readMoreButton.isGone = true
                        onLayoutComplete?.invoke()
                    }
                    else -> {
                        readMoreButton.isVisible = true
                        onLayoutComplete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Returns false before the first layout or for zero lines. It checks only the last line, which
     * is where an end ellipsis appears.
     */
    private fun hasEllipsis(view: TextView): Boolean {
        val layout = view.layout ?: return false
        val lineCount = layout.lineCount
        if (lineCount < 1) return false
        return layout.getEllipsisCount(lineCount - 1) > 0
    }

    /**
     * Also true when the text fit or full text was requested, not only after a tap.
     */
    val isExpanded: Boolean get() = readMoreButton.isGone

    fun setLinkMovementMethod() {
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
        // Clearing the mask stops later setText calls from auto-linking, so links come only from
        // spans already in the text.
        contentTextView.autoLinkMask = 0
    }

    fun setTextColor(textColor: Int) {
        contentTextView.setTextColor(textColor)
    }

    fun setTextIsSelectable(selectable: Boolean) {
        // Saved because changing selectability can replace these; both are put back afterward so
        // link handling still works.
        val autoLinkMask = contentTextView.autoLinkMask
        val movementMethod = contentTextView.movementMethod

        contentTextView.apply {
            setTextIsSelectable(selectable)
            isFocusable = true
            isLongClickable = true
            isEnabled = false
            isEnabled = true
            this.autoLinkMask = autoLinkMask
            this.movementMethod = movementMethod
        }
    }

    fun setTextSize(textSize: Float) {
        // The size is taken in sp, so it scales with the user's font setting.
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    init {
        // Must come before the findViewById calls below, which look in the inflated children.
        inflate(context, ResourceIdsPrimary.view_readmore, this)

        contentTextView = findViewById(ViewIds.readMoreContentText)
        readMoreButton = findViewById(ViewIds.readMoreButton)
        readMoreButton.setOnClickListener {
            contentTextView.foreground = null
            contentTextView.maxLines = Int.MAX_VALUE
            readMoreButton.isGone = true
            onExpandedReadMore?.invoke()
        }
    }
}
