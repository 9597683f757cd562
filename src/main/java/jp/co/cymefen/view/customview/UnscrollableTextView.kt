/*
 * A TextView that reapplies the regular font on every text change and ignores every scrollTo
 * request.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.AppModule
import app.font.TypefaceLoader

class UnscrollableTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Each call reloads the font through TypefaceLoader and applies it, so a typeface set any
     * other way lasts only until the next text change.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        val customTypeface = TypefaceLoader.load(context, AppModule.FONT_REGULAR)
        setTypeface(customTypeface)
    }

    override fun scrollTo(x: Int, y: Int) {
        // Ignore scroll requests so the text never scrolls
    }
}
