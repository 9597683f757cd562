/*
 * True once the pin decision is completed and at least one pin image group exists; a null decision
 * flag gives false.
 */
package jp.co.cymefen.presentation.activity

import W5.I_2

import jp.co.cymefen.presentation.view.annotation.PhotoPinImage

internal class PhotoPinsAvailable : I_2.a_2<Boolean, List<List<PhotoPinImage>>, Boolean> {
    override fun apply(isPinDecisionCompleted: Boolean?, pinImages: List<List<PhotoPinImage>>?): Boolean {
        return if (isPinDecisionCompleted == null) {
            false
        } else {
            // A null list counts as empty, and only the outer list is checked, so one empty inner
            // list still counts as available.
            val hasImages = pinImages?.isNotEmpty() == true
            isPinDecisionCompleted && hasImages
        }
    }
}
