package jp.co.cymefen.util

import android.content.Context
import res.Dimens

object UiUtil {
    /** The scale bar's distance from the top of a full-screen map, in pixels. */
    fun getDefaultScaleBarMarginTop(context: Context): Int =
        context.resources.getDimension(Dimens.scale_bar_margin_top).toInt()
}
