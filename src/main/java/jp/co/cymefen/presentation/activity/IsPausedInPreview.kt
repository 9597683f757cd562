/*
 * Combines a nullable replay status and display mode into one flag that is true only for a Pause
 * status shown in PREVIEW mode.
 */
package jp.co.cymefen.presentation.activity

import W5.I_2

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.DisplayMode
import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.ReplayStatus

internal class IsPausedInPreview : I_2.a_2<ReplayStatus, DisplayMode, Boolean> {
    override fun apply(replayStatus: ReplayStatus?, displayMode: DisplayMode?): Boolean {
        // A missing value on either side gives false rather than throwing, so the flag stays off
        // until both inputs are known.
        return if (replayStatus == null) {
            false
        } else if (displayMode == null) {
            false
        } else {
            replayStatus is ReplayStatus.Pause && displayMode === DisplayMode.PREVIEW
        }
    }
}
