/*
 * Adapts an Android View as a tooltip Target, reporting its centre point and its bounds in window
 * coordinates.
 */
package jp.co.cymefen.presentation.view.tooltip.target

import android.graphics.Point
import android.graphics.Rect
import android.view.View

class ViewTarget(val view: View): Target {

    override fun getPoint(): Point {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Centre is the window offset plus half the size, e.g. a 100x40 view at (20, 300) gives
        // (70, 320).
        val x = location[0] + view.width / 2
        val y = location[1] + view.height / 2

        return Point(x, y)
    }

    override fun getBounds(): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0]
        return Rect(left, location[1], left + view.measuredWidth, location[1] + view.measuredHeight)
    }
}
