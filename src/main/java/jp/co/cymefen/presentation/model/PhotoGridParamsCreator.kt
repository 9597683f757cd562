/*
 * Derives the column widths once from a screen width and a gap, then builds per-index
 * PhotoGridParams. The last column absorbs the division remainder, so a row fills the width
 * exactly.
 */
package jp.co.cymefen.presentation.model

import N5.G_2
import W5.E0_2
import android.content.Context

class PhotoGridParamsCreator(context: Context, screenWidth: Int) {
    private val dp1: Int
    private val threeColumnWidth: Int
    private val threeColumnRestWidth: Int

    constructor(context: Context) : this(context, E0_2.a.e(context).x)

    init {
        dp1 = context.getResources().getDimension(G_2.b).toInt()
        threeColumnWidth = (screenWidth - dp1 * 2) / 3
        // Example: width 1081, gap 3 gives columns of 358 and a rest of 359.
        threeColumnRestWidth = screenWidth - threeColumnWidth * 2 - dp1 * 2
    }

    fun getParams(index: Int): PhotoGridParams {
        return PhotoGridParams(threeColumnWidth, threeColumnRestWidth, index, dp1)
    }
}
