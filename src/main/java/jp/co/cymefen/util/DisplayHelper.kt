package jp.co.cymefen.util

import android.content.Context
import android.graphics.Point

object DisplayHelper {
    /** The size in pixels of the display that the context shows on. */
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
