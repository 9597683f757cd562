/*
 * Exposes a View as a Target by reporting its window-relative rectangle and centre, both found
 * with getLocationInWindow and offset by the view's size.
 */
package jp.co.cymefen.view.customview.coarchmark.target

import android.graphics.Point
import android.graphics.Rect
import android.view.View

class ViewTarget(val view: View) : Target {

    override fun getBounds(): Rect {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            // The bounds use the measured size, while the centre uses the laid-out width and
            // height.
            val right = left + view.measuredWidth
            val bottom = top + view.measuredHeight
            return Rect(left, top, right, bottom)
        }

    override fun getPoint(): Point {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val x = location[0] + view.width / 2
            val y = location[1] + view.height / 2
            return Point(x, y)
        }
}
