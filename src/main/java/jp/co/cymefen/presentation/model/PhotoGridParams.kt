/*
 * Computes the padding and size of one cell in a three-column photo grid from its index, then
 * writes them onto views. The constructor gives each cell a gap to its right and above, except for
 * last columns and the first row. apply turns those values into padding plus outer layout size.
 */
package jp.co.cymefen.presentation.model

import android.view.View
import android.view.ViewGroup

class PhotoGridParams : GridParams {
    /**
     * The constructor never sets left and bottom, so they stay 0 unless their setters are called.
     */
    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0
    private var contentWidth = 0
    private var contentHeight = 0

    override fun getLeft(): Int {
        return left
    }

    override fun getTop(): Int {
        return top
    }

    override fun getRight(): Int {
        return right
    }

    override fun getBottom(): Int {
        return bottom
    }

    override fun getContentWidth(): Int {
        return contentWidth
    }

    override fun getContentHeight(): Int {
        return contentHeight
    }

    override fun setLeft(left: Int) {
        this.left = left
    }

    override fun setTop(top: Int) {
        this.top = top
    }

    override fun setRight(right: Int) {
        this.right = right
    }

    override fun setBottom(bottom: Int) {
        this.bottom = bottom
    }

    override fun setContentWidth(contentWidth: Int) {
        this.contentWidth = contentWidth
    }

    override fun setContentHeight(contentHeight: Int) {
        this.contentHeight = contentHeight
    }

    constructor(columnWidth: Int, restWidth: Int, index: Int, gap: Int) {
        // 0 for the last column of a three-column row
        val columnPosition = (index + 1) % 3
        // Example for index 4: columnPosition is 2, so the width is columnWidth with a right gap.
        // Because index is at least 3, it also gets a top gap.
        contentWidth = if (columnPosition == 0) restWidth else columnWidth
        // Height equals columnWidth, so cells are square except where restWidth differs.
        contentHeight = columnWidth
        right = if (columnPosition == 0) 0 else gap
        top = if (index < 3) 0 else gap
    }

    fun apply(itemView: View, rootView: View) {
        apply(itemView, rootView, true)
    }

    fun apply(itemView: View, rootView: View, updateHeight: Boolean) {
        // The gaps are applied as padding inside the root's size.
        itemView.setPadding(left, top, right, bottom)
        val lp = rootView.layoutParams
        lp.width = left + contentWidth + right
        if (updateHeight) {
            // When updateHeight is false, the existing height stays unchanged.
            lp.height = top + contentHeight + bottom
        }
        rootView.layoutParams = lp
    }
}
