/*
 * Banner that inflates its layout into itself and, when tapped, opens PremiumShortLpActivity with
 * the fixed source "saved_map_list"; it holds no state beyond its children.
 */
package jp.co.cymefen.view.customview

import res.LayoutIds as Layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import jp.co.cymefen.view.activity.PremiumShortLpActivity

import app.view.setOverScrollAlways

class PremiumBannerView : RelativeLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, Layouts.z8, this)
        setOverScrollAlways()
        // The source is hardcoded rather than held in a settable field as in PremiumLimitView, so
        // every placement reports the same origin.
        setOnClickListener {
            context.startActivity(
                PremiumShortLpActivity.createIntent(
                    context = context,
                    from = "saved_map_list"
                )
            )
        }
    }
}
