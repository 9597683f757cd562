/*
 * A tappable panel that opens PremiumLpActivity with its from value, and whose icon background,
 * title and text are set by render.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import d6.applyClickEffect
import jp.co.cymefen.presentation.activity.PremiumLpActivity

class PremiumLimitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Read at click time rather than at init, so assigning it after construction changes every
     * later tap. If it is never set, it stays "map_preview".
     */
    var from: String = "map_preview"

    init {
        View.inflate(context, R.layout.premium_limit_view, this)
        applyClickEffect()
        setOnClickListener {
            val intent = PremiumLpActivity.createIntent(context, from)
            context.startActivity(intent)
        }
    }

    fun render(@DrawableRes backgroundResId : Int, @StringRes titleResId : Int, @StringRes textResId : Int) {
        // The safe calls skip any view the inflated layout lacks instead of throwing.
        findViewById<View>(R.id.app_icon)?.setBackgroundResource(backgroundResId)
        findViewById<TextView>(R.id.title)?.setText(titleResId)
        findViewById<TextView>(R.id.text)?.setText(textResId)
    }
}
