/*
 * Clickable price banner that inflates its layout into itself and puts the vh text inside the uh
 * text through applySpan with font size 20. Each tap starts PremiumLpActivity with the current
 * from value, and shrink hides price_2_actual.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import d6.applySpan
import d6.overScrollAlways
import jp.co.cymefen.presentation.activity.PremiumLpActivity

class PremiumPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var from: String = "rental_map"

    init {
        inflate(context, R.layout.a8, this)
        overScrollAlways()
        // The listener reads from at tap time, so a value assigned after construction is the one
        // passed.
        setOnClickListener {
            context.startActivity(PremiumLpActivity.createIntent(context, from))
        }

        val spannable = SpannableString(context.getString(R.string.uh))
        applySpan(spannable, context.getString(R.string.vh), fontSize = 20)
        findViewById<TextView>(R.id.price_2).text = spannable
    }

    fun shrink() {
        findViewById<View>(R.id.price_2_actual).visibility = View.GONE
    }
}
