/*
 * Advances a slice of the route from startProgress to endProgress over duration ms. It passes the
 * interpolated progress to the context, moves the hiker to it, and follows the camera to the hiker
 * when the context allows.
 */
package jp.co.cymefen.presentation.view.replay

import kotlin.math.min

class RouteAnimation(
    animationContext: ReplayAnimationContext,
    duration: Long,
    val startProgress: Double,
    val endProgress: Double
) : ReplayAnimation(animationContext, duration) {
    init {
        autoRotateCamera = true
    }

    override fun execute(time: Long, snap: Boolean, skipCamera: Boolean) {
        // A duration of zero or less jumps straight to endProgress. min clamps later times, so
        // time 1500 of a 1000 ms duration also gives endProgress.
        val progress = if (duration > 0) time.toDouble() / duration.toDouble() else 1.0
        val totalProgress = min(progress, 1.0)
        val interpolatedProgress = startProgress + (endProgress - startProgress) * totalProgress
        animationContext.setRouteProgress(interpolatedProgress)

        // Update hiker location and camera
        val hikerLocation = animationContext.updateHikerLocation(interpolatedProgress)
        // When no hiker location is returned, the route progress is still set but the camera is
        // left unchanged.
        hikerLocation ?: return
        val coordinate = hikerLocation.coordinate

        // Update camera if following is enabled
        if (!skipCamera && animationContext.shouldFollowDuringAnimation) {
            animationContext.followCameraTo(coordinate)
        }
    }
}
