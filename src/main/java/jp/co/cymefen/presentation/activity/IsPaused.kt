/*
 * True only when the replay status is a ReplayStatus.Pause, checked by type, so any Pause instance
 * matches.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.ReplayStatus

internal object IsPaused : (ReplayStatus) -> Boolean {
    override fun invoke(replayStatus: ReplayStatus): Boolean {
        return replayStatus is ReplayStatus.Pause
    }
}
