/*
 * Yields true when the flag is true and the list of photo pin groups is not empty. A null flag or
 * a null list gives false.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.util.LiveDataMerger
import jp.co.cymefen.view.customview.annotation.PhotoPinImage

class PhotoPinVisibilityCombiner : LiveDataMerger.TwoSourceCombiner<Boolean, List<List<PhotoPinImage>>, Boolean> {
    override fun apply(isEnabled: Boolean?, photoPinGroups: List<List<PhotoPinImage>>?): Boolean {
        return isEnabled?.let {
            it && photoPinGroups?.isNotEmpty() ?: false
        } ?: false
    }
}
