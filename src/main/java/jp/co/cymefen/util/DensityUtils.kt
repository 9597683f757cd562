package jp.co.cymefen.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Density-independent pixels to screen pixels, at the display's density (for example 48dp is 144px
 * at 3x).
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dpToPxFloat(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun pxToDp(px: Float): Float = px / Resources.getSystem().displayMetrics.density
}

fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)

/** The same conversion as a property, the form in which the map views and rows read it (`8.dp`). */
val Int.dp: Int get() = DensityUtils.dpToPx(this)
