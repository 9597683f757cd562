/*
 * Plays the replay intro over 5000 ms. A title stays fully visible for 2000 ms and fades out over
 * 500 ms. The camera then zooms from 6.0 to targetZoom, pitch rises from 1.0 to targetPitch in the
 * last part of the zoom, and the last 300 ms are a freeze. execute turns each time into a title
 * transparency and camera options and sends both to the shared context. Call updateTargetPitch
 * before playback, because it sets the ramp length. Until then the ramp length is 0, so pitch
 * stays at 1.0 through the zoom and jumps at its end.
 */
package jp.co.cymefen.presentation.view.replay

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

/**
 * Intro animation: title display, camera zoom-in, and pitch-up
 */
class IntroAnimation(
    animationContext: ReplayAnimationContext,
    val targetZoom: Double,
    private val targetCenter: List<Double>
) : ReplayAnimation(
    animationContext,
    INTRO_ANIMATION_DURATION,
) {
    private var pitchDuration: Long = 0L
    /**
     * The zoom fills the time between the title hold and the final freeze: 5000 - (2000 + 300) =
     * 2700 ms.
     */
    private val zoomDuration: Long
        get() = duration - (INTRO_TITLE_DURATION + INTRO_FINAL_FREEZE_DURATION)

    var targetPitch: Double = 45.0
        private set

    override fun execute(time: Long, snap: Boolean, skipCamera: Boolean) {
        val transparency = when {
            time <= INTRO_TITLE_DURATION -> 1.0
            // This is a linear fade, so at time 2250 the transparency is 0.5.
            time > INTRO_TITLE_DURATION && time <= INTRO_TITLE_DURATION + INTRO_TITLE_FADE_OUT_DURATION -> 1.0 - (time - INTRO_TITLE_DURATION) / INTRO_TITLE_FADE_OUT_DURATION.toDouble()
            else -> 0.0
        }
        animationContext.setIntroTransparency(transparency)

        if (skipCamera) return
        // Auto rotation stays on until the last 300 ms, that is for every time below 4700.
        autoRotateCamera = time < duration - INTRO_FINAL_FREEZE_DURATION

        // Calculate pitch interpolation: INTRO_PITCH_START -> targetPitch
        var pitch = INTRO_PITCH_START
        var zoom = INTRO_ZOOM_START

        if (time > INTRO_TITLE_DURATION) {
            if (time <= INTRO_TITLE_DURATION + zoomDuration) {
                val progress = (time - INTRO_TITLE_DURATION).toDouble() / zoomDuration.toDouble()
                zoom = INTRO_ZOOM_START + (targetZoom - INTRO_ZOOM_START) * progress
                // The pitch ramp is placed so it ends with the zoom. With targetPitch 45,
                // pitchDuration is 488 ms, so pitch rises from about 4212 ms to 4700 ms.
                if (time > INTRO_TITLE_DURATION + zoomDuration - pitchDuration) {
                    val time = time - (INTRO_TITLE_DURATION + zoomDuration - pitchDuration)
                    pitch = INTRO_PITCH_START + (targetPitch - INTRO_PITCH_START) * (time / pitchDuration.toDouble())
                }
            } else {
                zoom = targetZoom
                pitch = targetPitch
            }
        }

        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(targetCenter[0], targetCenter[1]))
            .zoom(zoom)
            .pitch(pitch)
            .build()
        animationContext.setCameraOptions(cameraOptions)
    }

    fun updateTargetPitch(pitch: Double) {
        targetPitch = pitch
        // The ramp length in ms comes from 90 degrees per second measured from 1.0: (45 - 1) / 90
        // * 1000 gives 488 after truncation.
        pitchDuration = ((pitch - INTRO_PITCH_START) / PITCH_SPEED * 1000).toLong()
    }

    companion object {
        /** Intro sequence timing constants */
        const val INTRO_TITLE_DURATION = 2000L
        const val INTRO_TITLE_FADE_OUT_DURATION = 500L
        const val INTRO_ANIMATION_DURATION = 5000L
        const val INTRO_FINAL_FREEZE_DURATION = 300L // 0.3 seconds final freeze
        const val INTRO_PITCH_START = 1.0

        /** Degrees per second */
        const val PITCH_SPEED = 90.0
        const val INTRO_ZOOM_START = 6.0
    }
}
