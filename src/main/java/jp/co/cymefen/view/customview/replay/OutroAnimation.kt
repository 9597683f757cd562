/*
 * Drives the closing phase from the elapsed time. Pitch returns from startPitch to 1 over
 * pitchDuration, while zoom, centre and padding move linearly from their start values to the
 * target over 1500 ms and then hold. The logo stays hidden until 3500 ms, fades in over 500 ms and
 * stays opaque for the rest of the phase. Callers set startCenter, startPadding and
 * updateStartPitch before playback; if they are left untouched, pitch sits at 1 and the centre
 * moves from 0,0.
 */
package jp.co.cymefen.view.customview.replay

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import kotlin.math.absoluteValue

/**
 * アウトロアニメーション
 * 再生終了時のカメラアニメーション（最終地点へズーム→ピッチ起こし）、最終フレーム固定、ロゴ表示を実行する
 */
class OutroAnimation(
    animationContext: ReplayAnimationContext,
    val startZoom: Double,
    val targetZoom: Double,
    val targetCenter: List<Double>
) : ReplayAnimation(animationContext, duration = OUTRO_ANIMATION_DURATION) {

    private var pitchDuration = 0L
    var startPitch = 45.0
        private set
    /**
     * Longitude comes before latitude, matching the order in which targetCenter is read.
     */
    var startCenter : List<Double> = listOf(0.0, 0.0)
    var startPadding : EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    init {
        autoRotateCamera = true
    }

    override fun execute(elapsed: Long, snapping: Boolean, cameraLocked: Boolean) {
        // For example, an elapsed time of 3750 is 250 ms into the fade, which gives 0.5.
        val logoTransparency = if (elapsed <= OUTRO_ANIMATION_DURATION - OUTRO_FREEZE_DURATION) {
            0.0
        } else if (elapsed <= OUTRO_ANIMATION_DURATION - OUTRO_FREEZE_DURATION + OUTRO_LOGO_FADE_IN_DURATION) {
            val logoElapsed = elapsed - (OUTRO_ANIMATION_DURATION - OUTRO_FREEZE_DURATION)
            logoElapsed / OUTRO_LOGO_FADE_IN_DURATION.toDouble()
        } else {
            1.0
        }
        animationContext.setOutroTransparency(logoTransparency)

        // The logo transparency still updates while the camera is locked.
        if (cameraLocked) return

        // Padding is replaced only during the zoom, so after 1500 ms it is zero, which matches
        // where the shrink ends.
        var padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)

        val pitch = if (elapsed < pitchDuration) {
            startPitch + (OUTRO_PITCH_END - startPitch) * (elapsed.toDouble() / pitchDuration)
        } else {
            OUTRO_PITCH_END
        }

        val zoom: Double
        val center: Point
        if (elapsed < OUTRO_ZOOM_DURATION) {
            // For example, an elapsed time of 750 gives 0.5: zoom and centre are halfway to the
            // target, and the padding is at half its start insets.
            val zoomProgress = elapsed.toDouble() / OUTRO_ZOOM_DURATION

            zoom = startZoom + (targetZoom - startZoom) * zoomProgress // ズーム

            center = Point.fromLngLat(
                startCenter[0] + (targetCenter[0] - startCenter[0]) * zoomProgress,
                startCenter[1] + (targetCenter[1] - startCenter[1]) * zoomProgress
            )

            padding = EdgeInsets(
                startPadding.top * (1 - zoomProgress),
                startPadding.left * (1 - zoomProgress),
                startPadding.bottom * (1 - zoomProgress),
                startPadding.right * (1 - zoomProgress)
            )
        } else {
            zoom = targetZoom
            center = Point.fromLngLat(targetCenter[0], targetCenter[1])
        }

        val cameraOptions = CameraOptions.Builder()
            .pitch(pitch)
            .center(center)
            .zoom(zoom)
            .padding(padding)
            .build()
        animationContext.setCameraOptions(cameraOptions)
    }

    fun updateStartPitch(startPitch: Double) {
        this.startPitch = startPitch
        // Taking the absolute difference lets a start pitch below 1 also tilt back; for example, a
        // start of 45 gives 44 / 90 * 1000 = 488 ms.
        this.pitchDuration = (((OUTRO_PITCH_END - startPitch).absoluteValue) / PITCH_SPEED * 1000).toLong()
    }

    companion object {
        const val OUTRO_ANIMATION_DURATION = 5500L // アウトロフェーズの総尺(ms)
        const val OUTRO_ZOOM_DURATION = 1500L // ズームアニメーション時間(ms)
        const val OUTRO_FREEZE_DURATION = 2000L // 最終フレーム固定時間(ms)
        const val OUTRO_LOGO_FADE_IN_DURATION = 500L // ロゴのフェードイン時間(ms)
        const val OUTRO_PITCH_END = 1.0 // 終了タイミングでのピッチ
        const val PITCH_SPEED = 90.0 // ピッチの変化速度(度/秒)
    }
}
