package app.image.util

import android.graphics.Bitmap
import android.os.Build

object TransformationUtils {

    /** The configs that a transformation's output keeps; others are drawn as ARGB_8888. */
    fun validConfigs(): Set<Bitmap.Config> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        } else {
            setOf(Bitmap.Config.ARGB_8888)
        }
}
