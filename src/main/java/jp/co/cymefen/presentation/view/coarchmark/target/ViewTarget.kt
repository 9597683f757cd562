/*
 * Adapts a View to the Target interface by reporting its center point and its bounding rectangle,
 * both in window coordinates read from getLocationInWindow at each call.
 */
package jp.co.cymefen.presentation.view.coarchmark.target

import android.graphics.Point
import android.graphics.Rect
import android.view.View

class ViewTarget(
    val view: View,
) : Target {

    override fun getPoint(): Point {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Point(
            location[0] + view.width / 2,
            location[1] + view.height / 2,
        )
    }

    override fun getBounds(): Rect? {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        // The bounds use the measured size, while getPoint uses the laid-out width and height.
        return Rect(x, y, x + view.measuredWidth, y + view.measuredHeight)
    }
}
