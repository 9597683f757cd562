/*
 * Combines the pin-decision flag and tracking mode into one flag that is true only once pins are
 * decided and tracking is not FOLLOWING.
 */
package jp.co.cymefen.presentation.activity

import W5.I_2

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.TrackingMode

internal class NotFollowingTracking : I_2.a_2<Boolean, TrackingMode, Boolean> {
    override fun apply(isPinDecisionCompleted: Boolean?, trackingMode: TrackingMode?): Boolean {
        return if (isPinDecisionCompleted == null) {
            false
        } else {
            // A null tracking mode is not FOLLOWING, so it counts as true once pins are decided.
            isPinDecisionCompleted && trackingMode != TrackingMode.FOLLOWING
        }
    }
}
