/*
 * A text view that ignores every scrollTo request, so its content stays at its origin, and that
 * reassigns its typeface each time its text is set.
 */
package jp.co.cymefen.presentation.view

import N5.I_2

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.h_2

class UnscrollableTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * The empty override drops every scroll request, including the ones TextView itself makes.
     */
    override fun scrollTo(x: Int, y: Int) {}

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Set after super.setText, so every later text change reapplies it.
        typeface = h_2.h(context, I_2.a)
    }
}
