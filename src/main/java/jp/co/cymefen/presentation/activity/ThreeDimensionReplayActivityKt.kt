/*
 * Moves replay animations to a target index by forcing each one straight to its end or start state
 * instead of playing it.
 */
@file:JvmName("ThreeDimensionReplayActivityKt")

package jp.co.cymefen.presentation.activity

import jp.co.cymefen.presentation.view.replay.PhotoPinAnimation
import jp.co.cymefen.presentation.view.replay.ReplayAnimation

import o6.p_2

/**
 * Entries before target are set to their full duration and entries after it are set to time 0,
 * while the target entry is left alone; with isPhotoPinReset, only PhotoPinAnimation entries are
 * changed.
 */
private fun seek(replayAnimations: List<ReplayAnimation>, target: Int, startPosition: Int? = null, isPhotoPinReset: Boolean = false) {
    var startPositionCopy = 0
    // With a startPosition, both bounds equal it, so only one loop can run; without one, the scan
    // starts at 0 and the end is whatever p_2.n gives.
    val endPositionCopy: Int = if (startPosition != null) {
        startPositionCopy = startPosition
        startPosition
    } else {
        p_2.n(replayAnimations) // endPosition
    }

    // 前方向にシーク
    if (target > startPositionCopy) {
        var i = startPositionCopy
        // Example: startPosition 2 and target 5 force entries 2, 3 and 4 to their end.
        while (i < target) {
            if (!isPhotoPinReset || replayAnimations[i] is PhotoPinAnimation) {
                replayAnimations[i].execute(replayAnimations[i].duration, isReversed = false, isForce = true)
            }

            i++
        }
    }

    // 後方向にシーク
    if (target < endPositionCopy) {
        var j = endPositionCopy
        // Example: startPosition 4 and target 1 reset entries 4, 3 and 2 to time 0, walking down.
        while (j >= target + 1) {
            if (!isPhotoPinReset || replayAnimations[j] is PhotoPinAnimation) {
                replayAnimations[j].execute(0, isReversed = false, isForce = true)
            }

            j--
        }
    }
}
