package viewextension

import android.view.View
import jp.co.cymefen.util.DensityUtils

/** Gives the view the same padding, in dp, on all four sides; none by default. */
fun View.setPaddingDp(dp: Int = 0) {
    val px = DensityUtils.dpToPx(dp)
    setPadding(px, px, px, px)
}
