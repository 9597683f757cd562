/*
 * Handles touches on a TextView's clickable spans. A press selects the span under the finger, and
 * a release fires its click. Touches that miss every span clear the selection and pass to the base
 * behaviour. The companion hands out one shared instance.
 */
package jp.co.cymefen.util

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchMovementMethod : BaseMovementMethod() {

    companion object {
        @Volatile
        private var instance: LinkTouchMovementMethod? = null

        /**
         * Reads the volatile field, and only when it is null creates and stores a new instance
         * under the companion's lock.
         */
        fun getOrCreateInstance(): LinkTouchMovementMethod {
            var ins = instance
            if (ins == null) {
                synchronized(this) {
                    ins = LinkTouchMovementMethod()
                    instance = ins
                }
            }
            return ins!!
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Converts the touch point into layout coordinates by removing padding and adding
            // scroll, so the offset lookup matches the text as it is shown.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(
                        buffer, buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0])
                    )
                }
                // Returning true consumes both the press and the release on a span, so the base
                // method does not handle them as well.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    override fun canSelectArbitrarily(): Boolean {
        return false
    }

}
