/*
 * Drives the opening phase frame by frame from the elapsed time. The title stays opaque for 2000
 * ms and then fades over 500 ms, while the camera holds zoom 6 and pitch 1. The camera then zooms
 * linearly to targetZoom over the remaining time, less a 300 ms final freeze. Pitch tilts toward
 * targetPitch only during the last pitchDuration of the zoom, so updateTargetPitch should run
 * before playback; otherwise pitch stays at 1 and jumps to the target when the zoom ends.
 */
package jp.co.cymefen.view.customview.replay

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

/**
 * イントロアニメーション
 * 再生開始時のタイトル表示とカメラアニメーション（ズームイン→ピッチ倒し）、最終フレーム固定を実行する
 */
class IntroAnimation(
    animationContext: ReplayAnimationContext,
    val targetZoom: Double,
    private val targetCenter: List<Double>,
) : ReplayAnimation(animationContext, duration = INTRO_ANIMATION_DURATION) {

    private var pitchDuration = 0L
    var targetPitch = 45.0
        private set

    /**
     * ズームインアニメーションの時間
     */
    private val zoomDuration: Long
        get() = duration - INTRO_TITLE_DURATION - INTRO_FINAL_FREEZE_DURATION

    override fun execute(elapsed: Long, snapping: Boolean, cameraLocked: Boolean) {
        // For example, an elapsed time of 2250 gives 1 - 250/500 = 0.5.
        val introTransparency = if (elapsed <= INTRO_TITLE_DURATION) {
            1.0
        } else if (elapsed <= INTRO_TITLE_DURATION + INTRO_TITLE_FADE_OUT_DURATION) {
            1.0 - (elapsed - INTRO_TITLE_DURATION) / INTRO_TITLE_FADE_OUT_DURATION.toDouble()
        } else {
            0.0
        }
        animationContext.setIntroTransparency(introTransparency)

        // The title transparency still updates while the camera is locked; only the camera options
        // are skipped.
        if (cameraLocked) return

        // Rotation stops for the last 300 ms, from 4700 ms onward, where the camera holds its
        // final values.
        autoRotateCamera = elapsed < duration - INTRO_FINAL_FREEZE_DURATION

        val zoom: Double
        val pitch: Double

        if (elapsed > INTRO_TITLE_DURATION) {
            if (elapsed <= INTRO_TITLE_DURATION + zoomDuration) {
                val progress = (elapsed - INTRO_TITLE_DURATION).toDouble() / zoomDuration
                zoom = INTRO_ZOOM_START + (targetZoom - INTRO_ZOOM_START) * progress // ズーム

                // With a zoomDuration of 2700 and a pitchDuration of 488, pitch starts tilting at
                // 4212 ms and reaches targetPitch at 4700 ms.
                if (elapsed > INTRO_TITLE_DURATION + zoomDuration - pitchDuration) {
                    val pitchProgress = (elapsed - (INTRO_TITLE_DURATION + zoomDuration - pitchDuration)).toDouble() / pitchDuration
                    pitch = INTRO_PITCH_START + (targetPitch - INTRO_PITCH_START) * pitchProgress // ピッチ
                } else {
                    pitch = INTRO_PITCH_START
                }
            } else {
                zoom = targetZoom
                pitch = targetPitch
            }
        } else {
            zoom = INTRO_ZOOM_START
            pitch = INTRO_PITCH_START
        }

        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(targetCenter[0], targetCenter[1]))
            .zoom(zoom)
            .pitch(pitch)
            .build()
        animationContext.setCameraOptions(cameraOptions)
    }

    /**
     * ピッチの目標値を更新する
     */
    fun updateTargetPitch(targetPitch: Double) {
        this.targetPitch = targetPitch
        // The time to cover the degrees at 90 per second; for example, a target of 45 gives (45 -
        // 1) / 90 * 1000 = 488 ms after truncation.
        this.pitchDuration = ((targetPitch - INTRO_PITCH_START) / PITCH_SPEED * 1000).toLong()
    }

    companion object {
        const val INTRO_ANIMATION_DURATION = 5000L // イントロフェーズの総尺(ms)
        const val INTRO_TITLE_DURATION = 2000L // タイトル表示フレーム時間(ms)
        const val INTRO_TITLE_FADE_OUT_DURATION = 500L // タイトルフェードアウト時間(ms)
        const val INTRO_FINAL_FREEZE_DURATION = 300L // 最終フレーム固定時間(ms)
        const val INTRO_ZOOM_START = 6.0 // 開始タイミングでのズームレベル
        const val INTRO_PITCH_START = 1.0 // 開始タイミングでのピッチ
        const val PITCH_SPEED = 90.0 // ピッチの変化速度(度/秒)
    }
}
