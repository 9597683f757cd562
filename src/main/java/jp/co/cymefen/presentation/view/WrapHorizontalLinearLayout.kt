/*
 * Lays out visible children in rows that wrap when the next child would pass the padded right
 * edge. Rows fill from the left, or from the right edge when gravityRightToLeft is set. onMeasure
 * measures every child and simulates the row breaks to size the view; onLayout then repeats the
 * row walk to place each child. Both skip GONE children, put spacingHorizontal between items and
 * spacingVertical between rows.
 */
package jp.co.cymefen.presentation.view

import N5.R

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import d6.DpUtil

import kotlin.math.max

open class WrapHorizontalLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These defaults hold unless XML attributes are given, in which case init overwrites them with
     * the same fallback values.
     */
    var spacingHorizontal: Int = DpUtil.dpToPx(8)
    var spacingVertical: Int = DpUtil.dpToPx(8)
    var gravityRightToLeft: Boolean = false

    init {
        if (attrs != null) {
            // The typed array is read once and recycled right after.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WrapHorizontalLinearLayout)
            spacingHorizontal = typedArray.getDimensionPixelOffset(R.styleable.WrapHorizontalLinearLayout_spacingHorizontal, DpUtil.dpToPx(8))
            spacingVertical = typedArray.getDimensionPixelOffset(R.styleable.WrapHorizontalLinearLayout_spacingVertical, DpUtil.dpToPx(8))
            gravityRightToLeft = typedArray.getBoolean(R.styleable.WrapHorizontalLinearLayout_gravityRightToLeft, false)
            typedArray.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // LinearLayout positions the children first; the loop below then re-lays out every visible
        // child, so only this placement remains.
        super.onLayout(changed, left, top, right, bottom)
        val lPadding = this.paddingLeft
        // Here rPadding is the right content edge in local coordinates, not a width.
        val rPadding = right - left - this.paddingRight
        var x = lPadding
        var xAlt = rPadding // for RtoL
        var y = this.paddingTop
        var elementMaxHeightInCurrentLine = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            if (gravityRightToLeft) {
                // A child that would cross the left padding opens a new row at the right edge, and
                // that row's height starts from this child alone.
                if (xAlt - childWidth < lPadding) {
                    xAlt = rPadding
                    y += elementMaxHeightInCurrentLine + spacingVertical
                    elementMaxHeightInCurrentLine = childHeight
                } else {
                    elementMaxHeightInCurrentLine = max(elementMaxHeightInCurrentLine, childHeight)
                }
                child.layout(xAlt - childWidth, y, xAlt, y + childHeight)
                xAlt -= childWidth + spacingHorizontal
            } else {
                // Example: content width 200, no padding, spacing 8, children 90 wide: the first
                // is placed at 0 and the second at 98; the third would end at 286 > 200, so it
                // wraps. An oversized first child also wraps, adding spacingVertical above it.
                if (x + childWidth > rPadding) {
                    x = lPadding
                    y += elementMaxHeightInCurrentLine + spacingVertical
                    elementMaxHeightInCurrentLine = childHeight
                } else {
                    elementMaxHeightInCurrentLine = max(elementMaxHeightInCurrentLine, childHeight)
                }
                child.layout(x, y, x + childWidth, y + childHeight)
                x += childWidth + spacingHorizontal
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Children are measured with the parent's own specs before their sizes are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Unlike in onLayout, rPadding here is the available content width.
        val rPadding = widthSize - this.paddingLeft - this.paddingRight

        var width = 0
        var height = this.paddingTop + this.paddingBottom
        var rowCount = 0
        var elementMaxWidthInCurrentLine = 0
        var elementMaxHeightInCurrentLine = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // The running row width already includes a spacingHorizontal after each earlier child,
            // so the wrap test counts the gaps. With width 200 and spacing 8, children of 90 give
            // 90, then 188, then 286, which wraps at the third, matching onLayout.
            val tempWidth = elementMaxWidthInCurrentLine + childWidth
            if (tempWidth > rPadding) {
                elementMaxWidthInCurrentLine = childWidth
                height += elementMaxHeightInCurrentLine + spacingVertical
                elementMaxHeightInCurrentLine = childHeight
                rowCount++
            } else {
                elementMaxWidthInCurrentLine = tempWidth
                elementMaxHeightInCurrentLine = max(elementMaxHeightInCurrentLine, childHeight)
            }
            // Spacing is appended after every child, including the last in a row.
            elementMaxWidthInCurrentLine += spacingHorizontal
        }
        height += elementMaxHeightInCurrentLine
        // A single row reports its own width, which includes one trailing spacing, plus padding;
        // any wrap reports the full offered width.
        if (rowCount == 0) {
            width += elementMaxWidthInCurrentLine + this.paddingLeft + this.paddingRight
        } else {
            width = widthSize
        }

        // EXACTLY specs override the computed size; other modes use the computed width and height
        // even if they exceed the offered size.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        )
    }
}
