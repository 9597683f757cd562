/*
 * Computes per-item column widths and pixel margins for grids of one to four columns from the
 * screen width and paddings given in dp. The constructor converts the paddings to pixels with the
 * display density and derives each column width once. The get methods then combine those values
 * with an item position into GridParams subclasses, whose left, right and top margins depend on
 * the item's column and row.
 */
package jp.co.cymefen.presentation.model

import W5.ScreenUtils

import android.content.Context

class GridParamsProvider(context: Context, horizontalPaddingDp: Int = 16, verticalPaddingDp: Int = 24) {
    /**
     * The result is truncated to whole pixels: at density 2.625, 16 dp is 42 px and 24 dp is 63
     * px.
     */
    private val horizontalPadding = (horizontalPaddingDp * context.resources.displayMetrics.density).toInt()
    private val verticalPadding = (verticalPaddingDp * context.resources.displayMetrics.density).toInt()

    private val oneColumnWidth: Int
    private val twoColumnWidth: Int
    private val threeColumnWidth: Int
    private val fourColumnWidth: Int

    init {
        val screenWidth = ScreenUtils.displaySize(context).x
        // n columns leave n+1 padding gaps; on a 1080 px screen with 32 px padding, the widths
        // come to 1016, 492, 317 and 230.
        oneColumnWidth = screenWidth - horizontalPadding * 2
        twoColumnWidth = (screenWidth - horizontalPadding * 3) / 2
        threeColumnWidth = (screenWidth - horizontalPadding * 4) / 3
        fourColumnWidth = (screenWidth - horizontalPadding * 5) / 4
    }

    fun getSingleTopGridParams(): GridParams = SingleTopGridParams(oneColumnWidth, verticalPadding, horizontalPadding)
    fun getOneGridParams(position: Int): GridParams = OneGridParams(oneColumnWidth, position, verticalPadding, horizontalPadding)
    fun getTwoGridParams(position: Int): GridParams = TwoGridParams(twoColumnWidth, position, verticalPadding, horizontalPadding)
    fun getThreeGridParams(position: Int): GridParams = ThreeGridParams(threeColumnWidth, position, verticalPadding, horizontalPadding)
    fun getFourGridParams(position: Int): GridParams = FourGridParams(fourColumnWidth, position, verticalPadding, horizontalPadding)

    class FourGridParams(contentWidth: Int, position: Int, verticalDivisionPx: Int, horizontalDivisionPx: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        // The first column takes full padding on its left and the last column on its right, while
        // inner sides take half, so two neighbours add up to one full gap.
        override var left = if (position % 4 == 0) horizontalDivisionPx else horizontalDivisionPx / 2
        override var right = if (position % 4 == 3) horizontalDivisionPx else horizontalDivisionPx / 2
        // Unlike the other grids, every row gets half the vertical padding on top, including the
        // first.
        override var top = verticalDivisionPx / 2
        override var bottom = 0
    }

    class OneGridParams(contentWidth: Int, position: Int, verticalDivisionPx: Int, horizontalDivisionPx: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        override var left = horizontalDivisionPx
        override var right = horizontalDivisionPx
        /**
         * Only the first item gets half the vertical padding on top.
         */
        override var top = if (position == 0) verticalDivisionPx / 2 else verticalDivisionPx
        override var bottom = 0
    }

    class SingleTopGridParams(contentWidth: Int, verticalDivisionPx: Int, horizontalDivisionPx: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        override var left = horizontalDivisionPx
        override var right = horizontalDivisionPx
        /**
         * Always full vertical padding on top, independent of any position.
         */
        override var top = verticalDivisionPx
        override var bottom = 0
    }

    class ThreeGridParams(contentWidth: Int, position: Int, verticalDivisionPx: Int, horizontalDivisionPx: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        /**
         * Each column gets 4/3 of the padding in total and adjacent inner sides sum to about one
         * padding; with 32 px, left/right come to 32/10, 21/21 and 10/32, so truncation loses a
         * pixel between columns.
         */
        override var left = when (position % 3) {
            0 -> horizontalDivisionPx
            1 -> horizontalDivisionPx * 2 / 3
            else -> horizontalDivisionPx / 3
        }
        override var right = when (position % 3) {
            0 -> horizontalDivisionPx / 3
            1 -> horizontalDivisionPx * 2 / 3
            else -> horizontalDivisionPx
        }
        /**
         * Positions 0 to 2 form the first row and get half the vertical padding on top.
         */
        override var top = if (position < 3) verticalDivisionPx / 2 else verticalDivisionPx
        override var bottom = 0
    }

    class TwoGridParams(contentWidth: Int, position: Int, verticalDivisionPx: Int, horizontalDivisionPx: Int) : GridParams() {
        override var contentWidth = contentWidth
        override var contentHeight = -1
        /**
         * Even positions are the left column with full outer padding; odd positions are the right
         * column.
         */
        override var left = if (position % 2 == 0) horizontalDivisionPx else horizontalDivisionPx / 2
        override var right = if (position % 2 == 1) horizontalDivisionPx else horizontalDivisionPx / 2
        override var top = if (position < 2) verticalDivisionPx / 2 else verticalDivisionPx
        override var bottom = 0
    }
}
