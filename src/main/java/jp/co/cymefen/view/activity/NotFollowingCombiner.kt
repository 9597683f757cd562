/*
 * Merges a playing flag and a camera mode into one Boolean. It is true only when the flag is true
 * and the mode is anything other than FOLLOWING, including a null mode. A null flag gives false.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.util.LiveDataMerger
import app.viewmodel.ThreeDimensionReplayViewModel

class NotFollowingCombiner : LiveDataMerger.TwoSourceCombiner<Boolean, ThreeDimensionReplayViewModel.CameraMode2, Boolean> {
    override fun apply(isPlaying: Boolean?, cameraMode: ThreeDimensionReplayViewModel.CameraMode2?): Boolean {
        return isPlaying?.let {
            it && cameraMode != ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING
        } ?: false
    }
}
