/*
 * Computes column widths and margins for one-, two- and three-column grids from the display width.
 * The constructor converts the dp paddings to pixels once and precomputes each column width. The
 * get methods then build a GridParams for an item index. The index picks the item's column
 * position and whether it sits in the first row, and first-row items get half the vertical margin
 * on top.
 */
package jp.co.cymefen.view.model

import android.content.Context
import jp.co.cymefen.util.DisplayHelper

class GridParamsProvider constructor(
    context: Context,
    paddingH: Int = 16,
    paddingV: Int = 24
) {
    /**
     * Read once at construction, so the column widths stay fixed for the life of this instance.
     */
    private val deviceWidth = DisplayHelper.getDisplaySize(context).x
    private val horizontalPadding: Int
    private val verticalPadding: Int
    private val oneColumnWidth: Int
    private val twoColumnWidth: Int
    private val threeColumnWidth: Int

    init {
        val dip: Float = context.resources.displayMetrics.density
        // Scales dp by density and truncates; for example, 16 dp at density 2.75 gives 44 px.
        horizontalPadding = (paddingH * dip).toInt()
        verticalPadding = (paddingV * dip).toInt()
        oneColumnWidth =
            deviceWidth - horizontalPadding * 2
        // Three paddings are subtracted: two outer edges and one gutter. For example, a 1080 px
        // width with 44 px padding gives (1080 - 132) / 2 = 474.
        twoColumnWidth =
            (deviceWidth - horizontalPadding * 3) / 2
        // Four paddings are subtracted here: two outer edges and two gutters between three
        // columns.
        threeColumnWidth =
            (deviceWidth - horizontalPadding * 4) / 3
    }

    class OneGridParams constructor(width: Int, index: Int, marginV: Int, marginH: Int) :
        GridParams() {
        override var bottom: Int
        override var contentWidth: Int
        override var contentHeight: Int
        override var left: Int
        override var right: Int
        override var top: Int

        init {
            bottom = 0
            top = if (index == 0) marginV / 2 else marginV
            right = marginH
            left = marginH
            contentWidth = width
            contentHeight = -1
        }
    }

    class TwoGridParams constructor(width: Int, index: Int, marginV: Int, marginH: Int) :
        GridParams() {
        override var bottom: Int
        override var contentWidth: Int
        override var contentHeight: Int
        override var left: Int
        override var right: Int
        override var top: Int

        init {
            val i = index % 2
            // An even index (left column) gets the full margin outside and half inside, and an odd
            // index gets the reverse. The two halves meet as one full gutter.
            left = if (i == 0) marginH else marginH / 2
            right = if (i == 1) marginH else marginH / 2
            top = if (index < 2) marginV / 2 else marginV
            bottom = 0
            contentWidth = width
            contentHeight = -1
        }
    }

    class ThreeGridParams constructor(width: Int, index: Int, marginV: Int, marginH: Int) :
        GridParams() {
        override var bottom: Int
        override var contentWidth: Int
        override var contentHeight: Int
        override var left: Int
        override var right: Int
        override var top: Int

        init {
            val mod: Int = index % 3
            // Margins are split in thirds so each item's left plus right is the same. For example,
            // marginH 48 gives 48/16, 32/32 and 16/48 for columns 0, 1 and 2, so each gutter sums
            // to 48.
            left = if (mod == 0) marginH else if (mod == 1) marginH * 2 / 3 else marginH / 3
            right = if (mod == 0) marginH / 3 else if (mod == 1) marginH * 2 / 3 else marginH
            top = if (index < 3) marginV / 2 else marginV
            bottom = 0
            contentWidth = width
            contentHeight = -1
        }
    }

    fun getOneGridParams(index: Int): GridParams {
        return OneGridParams(oneColumnWidth, index, verticalPadding, horizontalPadding)
    }

    fun getTwoGridParams(index: Int): GridParams {
        return TwoGridParams(twoColumnWidth, index, verticalPadding, horizontalPadding)
    }

    /**
     * The given marginV is used as-is, without the density scaling applied to the default vertical
     * padding.
     */
    fun getTwoGridParams(index: Int, marginV: Int): GridParams {
        return TwoGridParams(twoColumnWidth, index, marginV, horizontalPadding)
    }

    fun getThreeGridParams(index: Int): GridParams {
        return ThreeGridParams(threeColumnWidth, index, verticalPadding, horizontalPadding)
    }
}
