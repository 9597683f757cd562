package graphics

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Mixes two colours: ratio 0 gives the first, 1 the second (androidx's ARGB blend).
 */
object ColorBlender {
    @ColorInt
    fun blend(@ColorInt from: Int, @ColorInt to: Int, ratio: Float): Int = ColorUtils.blendARGB(from, to, ratio)
}
