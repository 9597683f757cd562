/*
 * A banner that inflates its layout into itself and, when tapped anywhere, opens PremiumLpActivity
 * with the fixed value "saved_map_list" passed to createIntent.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import d6.applyClickEffect
import jp.co.cymefen.presentation.activity.PremiumLpActivity

class PremiumBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.premium_banner_view, this)
        applyClickEffect()
        setOnClickListener {
            // A new intent is built on every tap.
            val intent = PremiumLpActivity.createIntent(context, "saved_map_list")
            context.startActivity(intent)
        }
    }
}
