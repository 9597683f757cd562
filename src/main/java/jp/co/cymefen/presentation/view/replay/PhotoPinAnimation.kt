/*
 * Animates one photo pin's view annotation through its images. The pin grows from its normal size
 * to the first focused size. Each image is then held for 1000 ms, followed by a 200 ms resize to
 * the next image's focused size, and the pin finally shrinks back. From the time, execute works
 * out the size, the focused index and the selected flag and reports them to the shared context. It
 * also moves the track time to the image's capture time and can follow the camera to the first
 * image's coordinate. In snap mode the time is rounded down to the start of an image's hold.
 */
package jp.co.cymefen.presentation.view.replay

import android.util.Size
import com.mapbox.maps.ViewAnnotationOptions
import jp.co.cymefen.presentation.view.annotation.PhotoPinViewAnnotation
import kotlin.math.pow

/**
 * Photo pin animation with multiple images
 */
class PhotoPinAnimation(
    animationContext: ReplayAnimationContext,
    private val photoPin: PhotoPinViewAnnotation,
    private val photoPinIndex: Int
) : ReplayAnimation(
    animationContext,
    ((photoPin.photoPinImages.size) * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION).toLong(),
) {

    init {
        autoRotateCamera = true
    }

    /**
     * This is an ease-out cubic: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.875, so the motion is
     * fast at first and slow near the end.
     */
    private fun interpolateCubic(t: Double): Double {
        return 1.0 - (1.0 - t).pow(3.0)
    }

    override fun execute(time: Long, snap: Boolean, skipCamera: Boolean) {
        val currentTime = if (snap) {
            // This default snaps to the last image's hold start, which is used when the time is
            // past every earlier hold window. With two images it is 1400: the loop gives 200 for
            // times below 1400 and 1400 for times below 2600.
            var result = ((photoPin.photoPinImages.size - 1) * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION).toLong()
            for (index in 0 until (photoPin.photoPinImages.size)) {
                val end = (index + 1) * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION
                if (time < end) {
                    result = (index * (FREEZE_DURATION + SWITCH_DURATION) + FOCUS_DURATION).toLong()
                    break
                }
            }
            // The snapped notification fires only when the snapped point changes, so repeated
            // frames inside one hold send nothing.
            if (snappedPoint == null || snappedPoint != result) {
                snappedPoint = result
                animationContext.notifyPhotoPinSnapped()
            }
            result
        } else {
            snappedPoint = null
            time
        }
        // The pin is reported as selected for every time from 1 ms up to, but not including,
        // duration.
        val selected = 1 <= currentTime && currentTime < duration

        // Determine which image is currently focused based on time
        var fromSize: Size
        var toSize: Size
        val interpolation: Double
        var focusedIndex: Int

        if (currentTime <= FOCUS_DURATION) {
            // First focus animation
            fromSize = photoPin.normalSize
            toSize = photoPin.focusedSize(0)
            interpolation = interpolateCubic((currentTime / FOCUS_DURATION.toDouble()))
            focusedIndex = 0
        } else if (currentTime <= duration - SWITCH_DURATION) {
            // Normal image switching
            val t = currentTime - FOCUS_DURATION
            // Example with two images at time 1300: t is 1100, focusedIndex is 0, and t2 is 0.
            // Since 1300 is past 0 + 200 + 1000, this is the switch phase from image 0 to image 1,
            // with interpolation (1100 - 1000) / 200 = 0.5.
            focusedIndex = (t / (FREEZE_DURATION + SWITCH_DURATION)).toInt()
            val t2 = focusedIndex * (FREEZE_DURATION + SWITCH_DURATION)
            if (currentTime <= t2 + FOCUS_DURATION + FREEZE_DURATION) {
                fromSize = photoPin.focusedSize(focusedIndex)
                toSize = photoPin.focusedSize(focusedIndex)
                interpolation = 1.0
            } else {
                fromSize = photoPin.focusedSize(focusedIndex)
                focusedIndex += 1
                toSize = photoPin.focusedSize(focusedIndex)
                interpolation = (t - t2 - FREEZE_DURATION) / SWITCH_DURATION.toDouble()
            }
        } else {
            // Final unfocus
            fromSize = photoPin.focusedSize(photoPin.photoPinImages.size - 1)
            toSize = photoPin.normalSize
            // This phase starts at duration - 200. With two images that is 200 + 2000 + 200 =
            // 2400, so t counts from 0 over the last 200 ms.
            val t = currentTime - (FOCUS_DURATION + photoPin.photoPinImages.size * FREEZE_DURATION + SWITCH_DURATION * (photoPin.photoPinImages.size - 1))
            interpolation = interpolateCubic((t / UNFOCUS_DURATION.toDouble()))
            focusedIndex = photoPin.photoPinImages.size - 1
        }

        // The selection is sent only when the computed index differs from the pin's current one.
        // The negated snap flag is passed along with it.
        if (photoPin.focusedImageIndex != focusedIndex) {
            animationContext.selectPhotoPinImage(photoPinIndex, focusedIndex, !snap)
        }

        val width = (fromSize.width + (toSize.width - fromSize.width) * interpolation).toInt()
        val height = (fromSize.height + (toSize.height - fromSize.height) * interpolation).toInt()
        val size = Size(width, height)

        // The Y offset equals the height, so the offset grows and shrinks with the pin.
        val options = ViewAnnotationOptions.Builder()
            .width(size.width)
            .height(size.height)
            .offsetY(size.height)
            .selected(selected)
            .build()

        animationContext.updatePhotoPinState(photoPinIndex, options)
        // The track time is read from the pin's focusedImageIndex, not from the local
        // focusedIndex.
        val track = photoPin.photoPinImages[photoPin.focusedImageIndex].image
        animationContext.setTrackTime(track.takenAt)

        // Update camera if following is enabled, using the photo pin's coordinate
        if (!skipCamera && animationContext.shouldFollowDuringAnimation) {
            photoPin.photoPinImages.firstOrNull()?.image?.coord?.let { coord ->
                animationContext.followCameraTo(coord)
            }
        }
    }

    companion object {
        /** Photo pin timing constants */
        const val FOCUS_DURATION = 200
        const val FREEZE_DURATION = 1000
        const val UNFOCUS_DURATION = 200
        const val SWITCH_DURATION = 200
    }
}
