/*
 * Plays a photo pin as a timeline of fixed slots. The pin grows from its normal size to its first
 * focused size over 200 ms with a cubic ease-out. It then holds each image for 1000 ms and resizes
 * linearly to the next image's focused size over 200 ms, before shrinking back to normal over the
 * last 200 ms. On each frame it pushes size, anchor and selection to the context, sets the track
 * time from the focused image and can move the camera. With snapping, the time is pinned to the
 * start of the current image's hold.
 */
package jp.co.cymefen.view.customview.replay

import android.util.Size
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import jp.co.cymefen.view.customview.annotation.PhotoPinViewAnnotation
import kotlin.math.pow

/**
 * 写真ピンアニメーション
 * 写真ピンを拡大し、ピン内の写真を順番に切り替えて表示した後、通常サイズに戻す
 */
class PhotoPinAnimation(
    animationContext: ReplayAnimationContext,
    private val photoPin: PhotoPinViewAnnotation,
    private val photoPinIndex: Int
) : ReplayAnimation(animationContext, (photoPin.photoPinImages.size * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION).toLong()) {

    init {
        autoRotateCamera = true
    }

    // 3次イージングアウト関数
    private fun interpolateCubic(t: Double): Double {
        return 1.0 - (1.0 - t).pow(3)
    }

    override fun execute(elapsed: Long, snapping: Boolean, cameraLocked: Boolean) {
        var targetElapsed = elapsed
        if (snapping) {
            // This defaults to the last image's hold start; for example, with three images and an
            // elapsed time of 1500, the loop stops at i = 1 and snaps to 1400.
            var targetPoint = ((photoPin.photoPinImages.size - 1) * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION).toLong()
            for (i in photoPin.photoPinImages.indices) {
                if (elapsed < (i + 1) * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION) {
                    targetPoint = (i * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION).toLong()
                    break
                }
            }
            targetElapsed = targetPoint
            // The context is notified only when the snap point changes, not on every snapped
            // frame.
            if (snappedPoint != targetPoint) {
                snappedPoint = targetPoint
                animationContext.notifyPhotoPinSnapped()
            }
        } else {
            snappedPoint = null
        }

        // The pin is selected for the whole run except at time 0 and from duration onward.
        val focused = 1 <= targetElapsed && targetElapsed < duration

        var normalSize: Size
        var focusedSize: Size
        var t: Double
        var index: Int
        if (targetElapsed <= UNFOCUS_DURATION) {
            normalSize = photoPin.normalSize
            focusedSize = photoPin.focusedSize(0)
            t = interpolateCubic(targetElapsed / UNFOCUS_DURATION.toDouble())
            index = 0
        } else {
            if (targetElapsed <= duration - UNFOCUS_DURATION) {
                // Each image owns 1200 ms after the 200 ms grow; for example, 1300 gives index 0,
                // which falls inside its switch window.
                index = ((targetElapsed - UNFOCUS_DURATION) / (FREEZE_DURATION + SWITCH_DURATION)).toInt()

                if (targetElapsed <= index * (FREEZE_DURATION + SWITCH_DURATION) + (FOCUS_DURATION + FREEZE_DURATION)) {
                    normalSize = photoPin.focusedSize(index)
                    focusedSize = photoPin.focusedSize(index)
                    t = 1.0
                } else {
                    normalSize = photoPin.focusedSize(index)
                    focusedSize = photoPin.focusedSize(index + 1)
                    // For example, 1300 gives (1100 - 1000) / 200 = 0.5 between images 0 and 1;
                    // the index is incremented so the next image is selected during the resize.
                    t = (((targetElapsed - UNFOCUS_DURATION - index * (FREEZE_DURATION + SWITCH_DURATION)) - FREEZE_DURATION) / SWITCH_DURATION.toDouble())
                    index += 1
                }
            } else {
                index = photoPin.photoPinImages.size - 1

                normalSize = photoPin.focusedSize(photoPin.photoPinImages.size - 1)
                focusedSize = photoPin.normalSize
                // This is the start of the shrink, equal to duration - 200; for example, 3600 for
                // three images.
                val elapsedFromAnimationEnd = targetElapsed - (photoPin.photoPinImages.size * FREEZE_DURATION + FOCUS_DURATION + (photoPin.photoPinImages.size - 1) * SWITCH_DURATION)
                t = interpolateCubic(elapsedFromAnimationEnd / UNFOCUS_DURATION.toDouble())
            }
        }
        // Selection is requested only when the index differs from the pin's focused index, and the
        // track time below reads that focused index.
        if (photoPin.focusedImageIndex != index) {
            animationContext.selectPhotoPinImage(photoPinIndex, index, !snapping)
        }

        // Sizes are truncated to whole pixels.
        val currentSize = Size(
            (normalSize.width + (focusedSize.width - normalSize.width) * t).toInt(),
            (normalSize.height + (focusedSize.height - normalSize.height) * t).toInt()
        )
        val photoPinState = ViewAnnotationOptions.Builder()
            .height(currentSize.height.toDouble())
            .width(currentSize.width.toDouble())
            .variableAnchors(listOf(
                ViewAnnotationAnchorConfig.Builder()
                    .offsetY(currentSize.height.toDouble())
                    .anchor(ViewAnnotationAnchor.TOP)
                    .build()
            ))
            .selected(focused)
            .build()
        animationContext.updatePhotoPinState(photoPinIndex, photoPinState)

        // 表示中の写真の撮影時刻をトラックの時刻に設定する
        val photoTakenTime = photoPin.photoPinImages[photoPin.focusedImageIndex].image.takenAt
        animationContext.setTrackTime(photoTakenTime)

        // カメラがロックされておらず追従が有効な場合のみ、カメラを写真の地点に追従させる
        if (!cameraLocked && animationContext.shouldFollowDuringAnimation) {
            // The camera follows the first image's coordinate whichever image is displayed.
            photoPin.photoPinImages.firstOrNull()?.image?.coord?.let { targetCoord ->
                animationContext.followCameraTo(targetCoord)
            }
        }
    }

    companion object {
        const val UNFOCUS_DURATION = 200
        const val FREEZE_DURATION = 1000
        const val FOCUS_DURATION = 200
        const val SWITCH_DURATION = 200
    }
}
