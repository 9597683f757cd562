package jp.co.cymefen.view.customview.replay

/**
 * マップ上で再生されるアニメーションの基底クラス
 *
 * @param duration アニメーションの総尺（ミリ秒）
 */
open class ReplayAnimation(
    val animationContext: ReplayAnimationContext,
    val duration: Long
) {
    /**
     * Subclasses set this to tell the caller whether the camera may rotate while they run.
     */
    var autoRotateCamera = false
    /**
     * Last snap target, reset to null when snapping ends so the next snap notifies again.
     */
    var snappedPoint: Long? = null

    /**
     * アニメーション効果を実施する
     *
     * @param elapsed アニメーション開始からの経過時間（ミリ秒）
     * @param snapping 遷移切り替え中か
     * @param cameraLocked カメラアニメーションがロック中か
     */
    open fun execute(elapsed: Long, snapping: Boolean, cameraLocked: Boolean) {
    }
}
