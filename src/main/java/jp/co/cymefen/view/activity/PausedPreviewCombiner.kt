/*
 * Yields true only when the playback state is Pause and the view mode is PREVIEW. A null in either
 * input makes the nested lets yield null, and the result then falls back to false.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.util.LiveDataMerger
import app.viewmodel.ThreeDimensionReplayViewModel

class PausedPreviewCombiner : LiveDataMerger.TwoSourceCombiner<ThreeDimensionReplayViewModel.PlaybackState, ThreeDimensionReplayViewModel.ViewMode, Boolean> {
    override fun apply(playbackState: ThreeDimensionReplayViewModel.PlaybackState?, viewMode: ThreeDimensionReplayViewModel.ViewMode?): Boolean {
        return playbackState?.let { playbackState ->
            viewMode?.let { viewMode ->
                playbackState is ThreeDimensionReplayViewModel.PlaybackState.Pause && viewMode == ThreeDimensionReplayViewModel.ViewMode.PREVIEW
            }
        } ?: false
    }
}
