/*
 * Computes three-column photo cell widths once from a total width and a 1dp spacing, then builds a
 * PhotoGridParams for each index.
 */
package jp.co.cymefen.view.model

import android.content.Context
import app.res.DimenIds
import jp.co.cymefen.util.DisplayHelper

class PhotoGridParamsCreator(context: Context, width: Int) {
    private val dp1: Int
    private val threeColumnRestWidth: Int
    private val threeColumnWidth: Int

    /**
     * Uses the display width as the grid width.
     */
    constructor(context: Context) : this(context, DisplayHelper.getDisplaySize(context).x)

    init {
        this.dp1 = context.resources.getDimension(DimenIds.dp1).toInt()
        // Integer division drops the remainder: width 1081 with dp1 3 gives (1081 - 6) / 3 = 358.
        this.threeColumnWidth = (width - this.dp1 * 2) / 3
        // The third column takes the dropped remainder: 1081 - 716 - 6 = 359, so 358 + 3 + 358 + 3
        // + 359 fills 1081 exactly.
        this.threeColumnRestWidth = (width - this.threeColumnWidth * 2) - (this.dp1 * 2)
    }

    /**
     * Passes threeColumnWidth as the cell height, so the first two columns are square.
     */
    fun getParams(index: Int): PhotoGridParams {
        return PhotoGridParams(this.threeColumnWidth, this.threeColumnRestWidth, index, this.dp1)
    }
}
