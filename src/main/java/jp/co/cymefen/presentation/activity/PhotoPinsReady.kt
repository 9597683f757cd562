/*
 * Like PhotoPinsAvailable but also needs the replay to have started; true only when both flags are
 * true and the outer pin list is non-empty.
 */
package jp.co.cymefen.presentation.activity

import W5.I_2

import jp.co.cymefen.presentation.view.annotation.PhotoPinImage

internal class PhotoPinsReady : I_2.b_2<Boolean, Boolean, List<List<PhotoPinImage>>, Boolean> {
    override fun apply(
        hasStartedReplay: Boolean?,
        isPinDecisionCompleted: Boolean?,
        pinImages: List<List<PhotoPinImage>>?
    ): Boolean {
        // Any null input returns false before the flags are read.
        return if (hasStartedReplay == null || isPinDecisionCompleted == null || pinImages == null) {
            false
        } else {
            // Example: true, true and a one-element outer list give true; an empty outer list
            // gives false.
            hasStartedReplay && isPinDecisionCompleted && pinImages.isNotEmpty()
        }
    }
}
