/*
 * Moves the route progress linearly from startProgress to endProgress over the duration. On each
 * frame it pushes the progress and hiker position to the context and, optionally, moves the camera
 * to the hiker.
 */
package jp.co.cymefen.view.customview.replay

import kotlin.math.min

/**
 * ルートアニメーション
 * 2つのルートポイント間のハイカー移動、およびトラック線の描画拡張、カメラ追従を実行する
 * @param duration アニメーションの実行時間（ミリ秒）
 */
class RouteAnimation(
    animationContext: ReplayAnimationContext,
    duration: Long,
    val startProgress: Double,
    val endProgress: Double
) : ReplayAnimation(animationContext, duration) {

    init {
        autoRotateCamera = true
    }

    override fun execute(elapsed: Long, snapping: Boolean, cameraLocked: Boolean) {
        // A zero duration jumps straight to endProgress, and min clamps overrun; for example, an
        // elapsed time of 1500 out of 1000 gives endProgress.
        val fraction = min(if (duration > 0) elapsed.toDouble() / duration else 1.0, 1.0)
        val currentProgress = startProgress + (endProgress - startProgress) * fraction

        animationContext.setRouteProgress(currentProgress)

        // ハイカーの位置を移動させる
        val hikerLocation = animationContext.updateHikerLocation(currentProgress) ?: return
        val hikerLatLng = hikerLocation.coordinates

        // カメラがロックされておらず追従が有効な場合のみ、ハイカー位置をカメラに追従させる
        if (!cameraLocked && animationContext.shouldFollowDuringAnimation) {
            animationContext.followCameraTo(hikerLatLng)
        }
    }
}
