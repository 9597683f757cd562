/*
 * True only when the display mode is the MP4_COMPOSING constant, compared by reference rather than
 * by equals.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.DisplayMode

internal object IsMp4Composing : (DisplayMode) -> Boolean {
    override fun invoke(displayMode: DisplayMode): Boolean {
        return displayMode === DisplayMode.MP4_COMPOSING
    }
}
