/*
 * True only when the display mode is the RECORDING constant, compared by reference rather than by
 * equals.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.DisplayMode

internal object IsRecording : (DisplayMode) -> Boolean {
    override fun invoke(displayMode: DisplayMode): Boolean {
        return displayMode === DisplayMode.RECORDING
    }
}
