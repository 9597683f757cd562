/*
 * Yields true when the first flag is false, the playback state's animation type is ROUTE and the
 * view mode is PREVIEW. Any null ends the chain and gives false, and that includes a null
 * animation type returned by the state. For example, a false flag with a ROUTE state in RECORDING
 * mode gives false.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.util.LiveDataMerger
import app.viewmodel.ThreeDimensionReplayViewModel

class PreviewingRouteAnimationCombiner : LiveDataMerger.ThreeSourceCombiner<Boolean, ThreeDimensionReplayViewModel.PlaybackState, ThreeDimensionReplayViewModel.ViewMode, Boolean> {
    override fun apply(isPlaying: Boolean?, playbackState: ThreeDimensionReplayViewModel.PlaybackState?, viewMode: ThreeDimensionReplayViewModel.ViewMode?): Boolean {
        return isPlaying?.let { isPlaying ->
            playbackState?.getAnimationType()?.let { animationType ->
                viewMode?.let { viewMode ->
                    !isPlaying && animationType == ThreeDimensionReplayViewModel.AnimationType.ROUTE && viewMode == ThreeDimensionReplayViewModel.ViewMode.PREVIEW
                }
            }
        } ?: false
    }
}
