/*
 * Clickable limit notice that opens PremiumShortLpActivity with its current from value, and whose
 * background, title and message can be replaced later through render.
 */
package jp.co.cymefen.view.customview

import res.Ids
import res.LayoutIds as Layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import jp.co.cymefen.view.activity.PremiumShortLpActivity

import app.view.setOverScrollAlways

class PremiumLimitView : LinearLayout {

    /**
     * Read when the click fires, not at construction, so assigning it any time before a tap
     * changes the reported source; defaults to "map_preview".
     */
    var from = "map_preview"

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, Layouts.B8, this)
        setOverScrollAlways()
        setOnClickListener {
            context.startActivity(
                PremiumShortLpActivity.createIntent(
                    context = context,
                    from = from
                )
            )
        }
    }

    fun render(@DrawableRes backgroundRes: Int, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        // The ?. calls skip any id absent from the inflated layout rather than throwing.
        findViewById<View>(Ids.U4)?.setBackgroundResource(backgroundRes)
        findViewById<TextView>(Ids.Em)?.setText(titleRes)
        findViewById<TextView>(Ids.om)?.setText(messageRes)
    }
}
