/*
 * Smooth scroller for a list that stops with the target item aligned to the top edge of the list.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class PlanLandmarkSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
}
