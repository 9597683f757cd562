/*
 * Temporarily forces the activity window to full brightness and later puts back the value it
 * replaced. restoreBrightness does nothing until raiseBrightness has run, and both do nothing
 * without a window.
 */
package jp.co.cymefen.util

import android.app.Activity

class ScreenBrightnessController(private val activity: Activity) {
    private var savedBrightness: Float? = null

    fun raiseBrightness() {
        val params = activity.window?.attributes ?: return
        savedBrightness = params.screenBrightness
        params.screenBrightness = 1.0f
        // Reassigning attributes is what applies the change to the window.
        activity.window?.attributes = params
    }

    fun restoreBrightness() {
        val params = activity.window?.attributes ?: return
        savedBrightness?.let {
            params.screenBrightness = it
            activity.window?.attributes = params
        }
    }
}
