/*
 * Price panel that opens PremiumShortLpActivity with its from value on tap. At construction it
 * fills one text view with a spannable built from two string resources, and shrink hides one
 * child.
 */
package jp.co.cymefen.view.customview

import res.Ids
import res.LayoutIds as Layouts
import res.Strings

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.extension.applySpans

import jp.co.cymefen.view.activity.PremiumShortLpActivity

import app.view.setOverScrollAlways

class PremiumPriceView : LinearLayout {

    /**
     * Read inside the click listener, so later assignments take effect; defaults to "rental_map".
     */
    var from = "rental_map"

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, Layouts.C8, this)
        setOverScrollAlways()

        setOnClickListener {
            context.startActivity(
                PremiumShortLpActivity.createIntent(
                    context = context,
                    from = from
                )
            )
        }

        val price = context.getString(Strings.Dh)
        val strike = context.getString(Strings.Eh)

        val textView = findViewById<TextView>(Ids.Jm)
        val spannable = SpannableString(price)
        // The spannable wraps the first string only; the second string and size 20 go to
        // applySpans before the result is assigned to the text view.
        spannable.applySpans(strike, size = 20)
        textView.text = spannable
    }

    fun shrink() {
        // GONE takes the view out of layout so the other children close the gap; nothing here
        // shows it again.
        findViewById<View>(Ids.Aj).visibility = View.GONE
    }
}
