/*
 * A SwitchCompat that, whenever its text is set, replaces its current typeface with a bundled bold
 * or regular font, choosing bold only when the typeface in use is already bold.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import jp.co.cymefen.R

class NotoSansSwitch : SwitchCompat {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        val tempTypeface = typeface
        // Skipped in the layout editor preview and while no typeface is set yet; otherwise the
        // font is swapped on every setText call.
        if (isInEditMode || tempTypeface == null) return

        typeface = if (tempTypeface.isBold) {
            ResourcesCompat.getFont(context, R.font.noto_sans_jp_bold)
        } else {
            ResourcesCompat.getFont(context, R.font.noto_sans_jp_regular)
        }
    }
}
