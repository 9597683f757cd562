/*
 * Holds the shared context, a duration in ms and two mutable flags. execute does nothing unless a
 * subclass overrides it.
 */
package jp.co.cymefen.presentation.view.replay

/**
 * Base class for replay animations
 */
open class ReplayAnimation(
    val animationContext: ReplayAnimationContext,
    val duration: Long
) {
    var autoRotateCamera: Boolean = false
    var snappedPoint: Long? = null

    open fun execute(time: Long, snap: Boolean, skipCamera: Boolean) {}
}
