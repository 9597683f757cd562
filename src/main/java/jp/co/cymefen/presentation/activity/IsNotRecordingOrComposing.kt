/*
 * True for every display mode except RECORDING and MP4_COMPOSING, so it is the negation of
 * IsRecording or IsMp4Composing; both comparisons are by reference.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.DisplayMode

internal object IsNotRecordingOrComposing : (DisplayMode) -> Boolean {
    override fun invoke(displayMode: DisplayMode): Boolean {
        return displayMode !== DisplayMode.RECORDING && displayMode !== DisplayMode.MP4_COMPOSING
    }
}
