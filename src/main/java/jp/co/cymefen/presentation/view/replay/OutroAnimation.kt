/*
 * Plays the replay outro over 5500 ms. Over 1500 ms the camera moves from the start framing to
 * targetZoom and targetCenter while its padding shrinks to zero, and pitch eases down to 1.0 at 90
 * degrees per second. The view then holds for 2000 ms, and a logo fades in over 500 ms. Set
 * startCenter and startPadding and call updateStartPitch before playback, so the movement starts
 * from the current camera. execute turns each time into a logo transparency and camera options and
 * sends both to the shared context.
 */
package jp.co.cymefen.presentation.view.replay

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import kotlin.math.abs

/**
 * Outro animation: camera zoom-out and pitch-down, then logo display
 */
class OutroAnimation(
    animationContext: ReplayAnimationContext,
    val startZoom: Double,
    val targetZoom: Double,
    val targetCenter: List<Double>
) : ReplayAnimation(
    animationContext,
    OUTRO_ANIMATION_DURATION
) {
    init {
        autoRotateCamera = true
    }

    var startPitch: Double = 45.0
        private set
    private var pitchDuration: Long = 0L

    var startCenter: List<Double> = listOf(0.0, 0.0)
    var startPadding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    override fun execute(time: Long, snap: Boolean, skipCamera: Boolean) {
        // The logo fade starts at 1500 + 2000 = 3500 ms and is complete at 4000 ms.
        val logoFadeInStartTime = OUTRO_ZOOM_DURATION + OUTRO_FREEZE_DURATION
        val transparency = when {
            time <= logoFadeInStartTime -> 0.0
            time <= logoFadeInStartTime + OUTRO_LOGO_FADE_IN_DURATION -> {
                (time - logoFadeInStartTime) / OUTRO_LOGO_FADE_IN_DURATION.toDouble()
            }
            else -> 1.0
        }
        animationContext.setOutroTransparency(transparency)

        if (skipCamera) return
        var pitch = OUTRO_PITCH_END

        // Pitch eases down at 90 degrees per second and stays at OUTRO_PITCH_END afterwards. With
        // pitchDuration 0, OUTRO_PITCH_END is used from the first frame.
        if (time < pitchDuration) {
            pitch = startPitch + (OUTRO_PITCH_END - startPitch) * (time / pitchDuration.toDouble())
        }

        val zoom: Double
        val center: Point
        val padding: EdgeInsets
        // Zoom, center and padding interpolate linearly together. At time 750 the progress is 0.5,
        // so the center is halfway and the padding is half of startPadding.
        if (time < OUTRO_ZOOM_DURATION) {
            val progress = time / OUTRO_ZOOM_DURATION.toDouble()
            zoom = startZoom + (targetZoom - startZoom) * progress
            val lng = startCenter[0] + (targetCenter[0] - startCenter[0]) * progress
            val lat = startCenter[1] + (targetCenter[1] - startCenter[1]) * progress
            center = Point.fromLngLat(lng, lat)
            val ratio = 1 - progress
            padding = EdgeInsets(
                startPadding.top * ratio,
                startPadding.left * ratio,
                startPadding.bottom * ratio,
                startPadding.right * ratio,
            )
        } else {
            // From 1500 ms on, the final framing is held with zero padding.
            zoom = targetZoom
            center = Point.fromLngLat(targetCenter[0], targetCenter[1])
            padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
        }

        val cameraOptions = CameraOptions.Builder()
            .pitch(pitch)
            .center(center)
            .zoom(zoom)
            .padding(padding)
            .build()
        animationContext.setCameraOptions(cameraOptions)
    }

    fun updateStartPitch(pitch: Double) {
        startPitch = pitch
        // abs keeps the ramp length positive whether the start pitch is above or below 1.0. A
        // start pitch of 45 gives 488 ms.
        pitchDuration = (abs(OUTRO_PITCH_END - pitch) / PITCH_SPEED * 1000).toLong()
    }

    companion object {
        /** Outro sequence timing constants */
        const val OUTRO_ZOOM_DURATION = 1500L
        const val OUTRO_FREEZE_DURATION = 2000L
        const val OUTRO_LOGO_FADE_IN_DURATION = 500L
        const val OUTRO_ANIMATION_DURATION = 5500L
        const val OUTRO_PITCH_END = 1.0

        /** Degrees per second */
        const val PITCH_SPEED = 90.0
    }
}
