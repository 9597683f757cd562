/*
 * Returns the display density truncated to an integer, never below 1. For example, 2.75 gives 2
 * and 0.75 gives 1.
 */
package jp.co.cymefen.util

import android.content.Context

class ScreenDensityHelper(private val context: Context) {
    fun getDensityScale(): Int {
        val density = context.resources.displayMetrics.density.toInt()
        return density.coerceAtLeast(1)
    }
}
