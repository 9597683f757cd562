/*
 * Decides from three nullable inputs whether the route animation is being previewed before pins
 * are decided: pin decision not completed, current animation ROUTE and display mode PREVIEW.
 */
package jp.co.cymefen.presentation.activity

import W5.I_2

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.AnimationType
import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.DisplayMode
import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.ReplayStatus

internal class IsPreviewingRouteAnimation : I_2.b_2<Boolean, ReplayStatus, DisplayMode, Boolean> {
    override fun apply(
        isPinDecisionCompleted: Boolean?,
        replayStatus: ReplayStatus?,
        displayMode: DisplayMode?
    ): Boolean {
        // Any null input, including a status whose current animation is null, returns false early.
        return if (isPinDecisionCompleted == null) {
            false
        } else if (replayStatus == null) {
            false
        } else {
            val animationType = replayStatus.currentAnimation ?: return false
            if (displayMode == null) {
                return false
            }
            // Example: false, a status on ROUTE and PREVIEW give true; once the pin decision
            // completes, the same status and mode give false.
            !isPinDecisionCompleted && animationType == AnimationType.ROUTE && displayMode === DisplayMode.PREVIEW
        }
    }
}
