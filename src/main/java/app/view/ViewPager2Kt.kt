/*
 * Adjusts a ViewPager2 by reaching the RecyclerView it holds as a direct child, and each helper
 * does nothing when that child is absent. Clearing the item animator stops change animations, and
 * the touch-slop helper uses reflection on a private RecyclerView field.
 */
package app.view

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import logging.AppLogger

fun ViewPager2.disableItemAnimator() {
    findRecyclerView()
        ?.itemAnimator = null
}

fun ViewPager2.disableNestedScrolling() {
    findRecyclerView()
        ?.isNestedScrollingEnabled = false
}

fun ViewPager2.increaseTouchSlop() {
    try {
        findRecyclerView()?.let {
            // The slop is tripled on each call (for example, 8 px becomes 24 px), so a drag must
            // travel farther before paging starts; any reflection failure is logged and the value
            // stays unchanged.
            val f = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            f.isAccessible = true
            (f.get(it) as? Int)?.let { touchSlop ->
                f.set(it, touchSlop * 3)
            }
        }
    } catch (e: Exception) {
        AppLogger.logger.logException(e)
    }
}

private fun ViewPager2.findRecyclerView(): RecyclerView? {
    // ViewPager2はRecyclerViewを1つ内包している
    return children.find { it is RecyclerView } as? RecyclerView
}
