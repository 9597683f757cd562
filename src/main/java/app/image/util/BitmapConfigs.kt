/*
 * Tells whether a bitmap config is HARDWARE, checking the Android version before the config is
 * compared.
 */
package app.image.util

import android.graphics.Bitmap
import android.os.Build

object BitmapConfigs {

    /** HARDWARE bitmaps exist from Android 8.0. */
    fun isHardware(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE
}
