/*
 * Sizes and pads one cell of a three-column photo grid from its index, then writes those values to
 * views.
 */
package jp.co.cymefen.view.model

import android.view.View
import android.view.ViewGroup

class PhotoGridParams(height: Int, rest: Int, index: Int, space: Int) : GridParams() {
    override var contentWidth: Int = 0
    override var contentHeight: Int = 0
    override var left: Int = 0
    override var right: Int = 0
    override var top: Int = 0
    override var bottom: Int = 0

    init {
        // Column from index: 0 is the third column. Index 4 gives mod 2, a square cell with right
        // spacing; index 5 gives mod 0, rest width and no right spacing.
        val mod = (index + 1) % 3
        contentWidth = when {
            mod == 0 -> rest
            else -> height
        }
        contentHeight = height
        right = if (mod == 0) {
            0
        } else {
            space
        }
        // The first row (indices 0 to 2) has no top gap; later rows are separated by space. left
        // and bottom stay 0.
        top = if (index < 3) 0 else space
    }

    fun apply(itemView: View, rootView: View) {
        apply(itemView, rootView, true)
    }

    /**
     * Pads the item view and sizes the root to content plus padding; passing false leaves the
     * root's height unchanged.
     */
    fun apply(itemView: View, rootView: View, includeHeight: Boolean) {
        itemView.setPadding(left, top, right, bottom)
        val layoutParams = rootView.layoutParams
        layoutParams.width = contentWidth + left + right
        if (includeHeight) {
            layoutParams.height = contentHeight + top + bottom
        }
        rootView.layoutParams = layoutParams
    }
}
