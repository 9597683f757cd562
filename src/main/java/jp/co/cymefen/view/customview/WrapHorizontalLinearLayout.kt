/*
 * Measures and places children in wrapping rows, either left to right or, when gravityRightToLeft
 * is set, right to left, with fixed gaps between items and between rows. onMeasure and onLayout
 * repeat the same row-breaking walk over the non-GONE children, so the size reported by
 * measurement matches the rows placed by layout. Spacing and direction come from XML attributes
 * when attrs is given, and otherwise from the defaults.
 */
package jp.co.cymefen.view.customview

import app.res.BadgeProgressStyleable
import jp.co.cymefen.util.dpToPx
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max

// Lays out children in rows, starting a new row when the next child does not fit.
open class WrapHorizontalLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Gap in pixels added after every child in a row and between rows; both default to 8dp.
     */
    var spacingHorizontal: Int = 8.dpToPx()
    var spacingVertical: Int = 8.dpToPx()
    var gravityRightToLeft: Boolean = false

    init {
        // Without attributes, the field defaults above stay in effect.
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.WrapHorizontalLinearLayout)
            spacingHorizontal = typedArray.getDimensionPixelOffset(BadgeProgressStyleable.WrapHorizontalLinearLayout_spacingHorizontal, 8.dpToPx())
            spacingVertical = typedArray.getDimensionPixelOffset(BadgeProgressStyleable.WrapHorizontalLinearLayout_spacingVertical, 8.dpToPx())
            gravityRightToLeft = typedArray.getBoolean(BadgeProgressStyleable.WrapHorizontalLinearLayout_gravityRightToLeft, false)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Children are measured with this view's own specs, so each child's measured size is ready
        // before the row walk reads it.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        val containingWidth = widthSize - paddingLeft - paddingRight
        val childCount = childCount
        var lineWidth = 0
        var lineHeight = 0
        var measuredLine = 0
        var accumulatedHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth: Int = child.measuredWidth
                val childHeight: Int = child.measuredHeight
                // A child wraps when it would overrun the padded width. lineWidth already includes
                // one trailing gap after each earlier child in the row.
                val wrap = lineWidth + childWidth > containingWidth

                if (wrap) {
                    // Closing a row adds its tallest child plus one vertical gap.
                    accumulatedHeight += lineHeight + spacingVertical
                    measuredLine++
                    lineHeight = childHeight
                    lineWidth = 0
                } else {
                    lineHeight = max(lineHeight, childHeight)
                }
                lineWidth += childWidth + spacingHorizontal
            }
        }

        // Height is all closed rows, plus the current row, plus vertical padding.
        var measuredHeight = accumulatedHeight + lineHeight + (paddingTop + paddingBottom)
        // A single row reports its own width. For example, children of 40 and 40 with 8px gaps
        // give a lineWidth of 96, plus padding. Once any row wraps, the full available width is
        // used.
        var measuredWidth = if (measuredLine == 0) lineWidth + (paddingLeft + paddingRight) else widthSize

        // EXACTLY specs override the computed size.
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val left = paddingLeft
        // Right edge of the content area in this view's own coordinates.
        val maxRight = r - l - paddingRight
        var startY = paddingTop
        val childCount = childCount
        var startX = left
        var startGravityRightToLeftX = maxRight
        var lineHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth: Int = child.measuredWidth
                val childHeight: Int = child.measuredHeight

                if (gravityRightToLeft) {
                    // In right-to-left mode, a row breaks when the child would cross the left
                    // padding, and the cursor returns to the right edge.
                    if (startGravityRightToLeftX - childWidth < left) {
                        startY += lineHeight + spacingVertical
                        startGravityRightToLeftX = maxRight
                        lineHeight = childHeight
                    } else {
                        lineHeight = max(lineHeight, childHeight)
                    }
                    child.layout(
                        startGravityRightToLeftX - childWidth, startY, startGravityRightToLeftX,
                        startY + childHeight
                    )
                    // The cursor moves left past the child and one horizontal gap.
                    startGravityRightToLeftX -= (childWidth + spacingHorizontal)
                } else {
                    // In left-to-right mode, a row breaks when the child would pass maxRight, and
                    // the next row starts at the left padding.
                    if (startX + childWidth > maxRight) {
                        startY += lineHeight + spacingVertical
                        startX = left
                        lineHeight = childHeight
                    } else {
                        lineHeight = max(lineHeight, childHeight)
                    }
                    child.layout(startX, startY, startX + childWidth, startY + childHeight)
                    startX += (childWidth + spacingHorizontal)
                }
            }
        }
    }
}
