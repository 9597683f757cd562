/*
 * Draws the header of the topmost visible item's section over the top of a RecyclerView, and
 * pushes that header upward when the next header row reaches it. onDrawOver runs this each frame.
 * It asks the adaptor for the top item's header position and gets a measured header view, which is
 * cached while that position stays the same. It then finds the child under the header's bottom
 * edge and either draws the header at rest or shifts it up against that child when the adaptor
 * marks it as a header.
 */
package jp.co.cymefen.presentation.adapter.decoration

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val adaptor: StickyHeaderAdaptor,
) : RecyclerView.o_2() {
    /**
     * Header view last built by the adaptor; it is reused while currentHeaderPosition is unchanged
     * and cleared by invalidateHeaderCache.
     */
    private var cachedHeader: View? = null
    private var currentHeaderPosition = NO_HEADER

    private fun drawHeader(canvas: Canvas, headerView: View) {
        with(canvas) {
            save()
            translate(0f, 0f)
            headerView.draw(this)
            restore()
        }
    }

    /**
     * Returns the first attached child whose vertical span covers contactPoint (top inclusive,
     * bottom exclusive), or null when none does, such as when the point falls in a gap between
     * children.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        val childCount = parent.childCount
        val childViews = arrayOfNulls<View>(childCount)
        for (i in 0 until childCount) {
            childViews[i] = parent.getChildAt(i)
        }
        for (childView in childViews) {
            if (childView!!.bottom > contactPoint && childView.top <= contactPoint) {
                return childView
            }
        }
        return null
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val headerPositionForItem = adaptor.getHeaderPositionForItem(itemPosition)
        if (headerPositionForItem == NO_HEADER) {
            return null
        }
        if (headerPositionForItem == currentHeaderPosition && cachedHeader != null) {
            return cachedHeader
        }
        currentHeaderPosition = headerPositionForItem
        val header = adaptor.getHeaderLayout(headerPositionForItem)
        // The header is measured and laid out here so that its height and bottom are known before
        // it is drawn or used as the contact point.
        setHeaderLayoutSize(parent, header)
        cachedHeader = header
        return header
    }

    private fun moveHeader(canvas: Canvas, headerView: View, nextHeader: View) {
        with(canvas) {
            save()
            // Example: with a header 40 px tall and the next header's top at 25, the header is
            // drawn at y = -15, so it slides off as the new one arrives.
            translate(0f, nextHeader.top.toFloat() - headerView.height)
            headerView.draw(this)
            restore()
        }
    }

    private fun setHeaderLayoutSize(parent: ViewGroup, header: View) {
        val parentWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // A MATCH_PARENT width becomes the parent width minus its horizontal padding; the height
        // spec is unbounded, so a WRAP_CONTENT header keeps its natural height.
        val headerWidthSpec = ViewGroup.getChildMeasureSpec(parentWidthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val headerHeightSpec = ViewGroup.getChildMeasureSpec(parentHeightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(headerWidthSpec, headerHeightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    /**
     * Only the view is dropped, so the next onDrawOver rebuilds the header from the adaptor even
     * if the header position is unchanged.
     */
    fun invalidateHeaderCache() {
        cachedHeader = null
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.A_2) {
        super.onDrawOver(canvas, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }
        val currentHeader = getHeaderViewForItem(topChildPosition, parent) ?: return
        // Contact is tested at the header's bottom edge; if no child is there, the header is drawn
        // in its resting place.
        val childInContact = getChildInContact(parent, currentHeader.bottom) ?: return drawHeader(canvas, currentHeader)
        val childInContactPosition = parent.getChildAdapterPosition(childInContact)
        if (childInContactPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (adaptor.isHeader(childInContactPosition)) {
            moveHeader(canvas, currentHeader, childInContact)
        } else {
            drawHeader(canvas, currentHeader)
        }
    }

    companion object {
        const val NO_HEADER = -1
    }

    interface StickyHeaderAdaptor {
        fun getHeaderLayout(headerPosition: Int): View
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun isHeader(itemPosition: Int): Boolean
    }
}
