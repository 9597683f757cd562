/*
 * A smooth scroller that, when scrolling vertically, lines up the target item's top with the
 * list's top edge.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapToStartSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
