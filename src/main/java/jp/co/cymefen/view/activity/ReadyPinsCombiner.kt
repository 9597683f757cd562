/*
 * Yields true only when both readiness flags are true and the list of photo pin groups is not
 * empty. A null in any of the three inputs makes the nested lets produce null, which falls back to
 * false.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.util.LiveDataMerger
import jp.co.cymefen.view.customview.annotation.PhotoPinImage

class ReadyPinsCombiner : LiveDataMerger.ThreeSourceCombiner<Boolean, Boolean, List<List<PhotoPinImage>>, Boolean> {
    override fun apply(isRouteAnimationReady: Boolean?, isDataSetReady: Boolean?, photoPinGroups: List<List<PhotoPinImage>>?): Boolean {
        return isRouteAnimationReady?.let { isRouteAnimationReady ->
            isDataSetReady?.let { isDataSetReady ->
                photoPinGroups?.let {
                    isRouteAnimationReady && isDataSetReady && it.isNotEmpty()
                }
            }
        } ?: false
    }
}
