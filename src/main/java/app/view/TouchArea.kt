package app.view

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Widens the view's tap area by [dp] on each side, through its parent's touch delegate, once the
 * view is laid out (the ad's small information mark).
 */
fun View.expandTouchArea(dp: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val area = Rect()
        getHitRect(area)
        val extra = (dp * resources.displayMetrics.density).toInt()
        area.inset(-extra, -extra)
        parentView.touchDelegate = TouchDelegate(area, this)
    }
}
