/*
 * Draws the header of the top visible item's section over a RecyclerView, and pushes it up when
 * the next section's header reaches its bottom edge. onDrawOver asks the adaptor which header owns
 * the top child and gets that header view, built once per header position. It measures and lays
 * the view out against the parent, then checks which child sits under the header's bottom to
 * choose between sliding and drawing in place. The cache holds one view and the position it was
 * built for.
 */
package jp.co.cymefen.view.adapter.decoration

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val adaptor: StickyHeaderAdaptor
) : RecyclerView.ItemDecoration() {

    /**
     * Last header view built; reused while the top item's header position equals
     * currentHeaderPosition.
     */
    private var cachedHeader: View? = null
    private var currentHeaderPosition = NO_HEADER

    /**
     * Draws at the canvas origin, where setHeaderLayoutSize placed the header at 0,0.
     */
    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    /**
     * Returns the first child whose span covers contactPoint, with the top inclusive and the
     * bottom exclusive, or null; a child spanning 100..160 matches 100 but not 160.
     */
    private fun getChildInContact(view: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        val children = Array<View>(view.childCount) { i -> view.getChildAt(i)}
        for (child in children) {
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                childInContact = child
                break
            }
        }
        return childInContact
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val headerPosition = adaptor.getHeaderPositionForItem(itemPosition)
        if (headerPosition == NO_HEADER) return null
        // Cache hit only when the view still exists, so invalidateHeaderCache forces a rebuild
        // even for the same position.
        if (headerPosition == currentHeaderPosition && cachedHeader != null) return cachedHeader
        currentHeaderPosition = headerPosition

        val layout = adaptor.getHeaderLayout(headerPosition)
        setHeaderLayoutSize(parent, layout)

        cachedHeader = layout
        return layout
    }

    /**
     * Shifts the header up so its bottom meets the next header's top; with height 48 and next top
     * 30 the offset is -18, leaving 18 pixels visible.
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        c.translate(0f, nextHeader.top.toFloat() - currentHeader.height.toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * Width is bounded by the parent width less horizontal padding, per the header's layout
     * params, and height is unbounded; laying out at 0,0 makes header.bottom equal its measured
     * height.
     */
    private fun setHeaderLayoutSize(parent: RecyclerView, header: View) {
        val pw = parent.width
        val ph = parent.height
        val pwms = View.MeasureSpec.makeMeasureSpec(pw, View.MeasureSpec.EXACTLY)
        val phms = View.MeasureSpec.makeMeasureSpec(ph, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(pwms, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(phms, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    /**
     * Clears only the view; currentHeaderPosition is kept, but the null check in
     * getHeaderViewForItem rebuilds on the next draw.
     */
    fun invalidateHeaderCache() {
        cachedHeader = null
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // An empty list has no child 0 and nothing is drawn.
        parent.getChildAt(0)?.let { topChild ->
            val position = parent.getChildAdapterPosition(topChild)
            // This return leaves onDrawOver itself, so no header is drawn while the top child has
            // no adapter position.
            if (position == RecyclerView.NO_POSITION) return

            // header.bottom is the header height, so the contact point is the row just beneath the
            // pinned header.
            getHeaderViewForItem(position, parent)?.let { header ->
                getChildInContact(parent, header.bottom)?.let { child ->
                    val nextPosition = parent.getChildAdapterPosition(child)
                    if (nextPosition == RecyclerView.NO_POSITION) return

                    // When the row under the header is itself a header, the current one is pushed
                    // up instead of overlapping it.
                    if (adaptor.isHeader(nextPosition)) {
                        moveHeader(c, header, child)
                    } else {
                        drawHeader(c, header)
                    }
                } ?: drawHeader(c, header)
            }
        }
    }

    companion object {
        const val NO_HEADER = -1
    }

    /**
     * getHeaderPositionForItem returns NO_HEADER for items outside any section; getHeaderLayout
     * returns a view this decoration measures and draws itself.
     */
    interface StickyHeaderAdaptor {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): View
        fun isHeader(itemPosition: Int): Boolean
    }
}
