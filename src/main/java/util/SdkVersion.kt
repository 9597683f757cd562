package util

import android.os.Build

/**
 * The device's Android version, as the notification list asks whether the notification permission
 * applies (13 and later).
 */
object SdkVersion {
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
