/*
 * Predicate on a replay status that is true only when its current animation equals INTRO; any
 * other animation gives false.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel

internal object IsIntroAnimation : (ThreeDimensionReplayViewModel.ReplayStatus) -> Boolean {
    override fun invoke(status: ThreeDimensionReplayViewModel.ReplayStatus): Boolean {
        return status.currentAnimation == ThreeDimensionReplayViewModel.AnimationType.INTRO
    }
}
