package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that sets its Japanese punctuation half width (the font's "halt" feature), as its name tells. */
class YakuhanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        fontFeatureSettings = "halt"
    }
}
