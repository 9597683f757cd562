/*
 * True when the replay status is None or its current animation is ROUTE, and false for every other
 * animation.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.AnimationType
import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel.ReplayStatus

internal object IsReplayingRoute : (ReplayStatus) -> Boolean {
    override fun invoke(replayStatus: ReplayStatus): Boolean {
        // None returns true without reading currentAnimation at all.
        return if (replayStatus == ReplayStatus.None) {
            true
        } else replayStatus.currentAnimation == AnimationType.ROUTE
    }
}
