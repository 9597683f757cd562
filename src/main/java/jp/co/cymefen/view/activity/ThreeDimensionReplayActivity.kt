package jp.co.cymefen.view.activity

import jp.co.cymefen.view.customview.replay.PhotoPinAnimation
import jp.co.cymefen.view.customview.replay.ReplayAnimation

/**
 * With no current position, everything before the target is run to its end and everything after it
 * is reset to zero.
 */
private fun seek(animations: List<ReplayAnimation>, toPosition: Int, currentPosition: Int? = null, isPhotoPinMarker: Boolean = false) {
    val tempPosition = currentPosition
    val start = tempPosition ?: 0
    val end = tempPosition ?: animations.lastIndex
    if (toPosition > start) {
        for (position in start until toPosition) {
            if (!isPhotoPinMarker || animations[position] is PhotoPinAnimation) {
                animations[position].execute(animations[position].duration, false, true)
            }
        }
    }
    // Only one branch runs when a current position is given, since start and end are then equal.
    if (toPosition < end) {
        for (position in end downTo toPosition + 1) {
            if (!isPhotoPinMarker || animations[position] is PhotoPinAnimation) {
                animations[position].execute(0L, false, true)
            }
        }
    }
}
