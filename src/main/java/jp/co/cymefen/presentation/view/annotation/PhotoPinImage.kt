/*
 * Pairs an image entity with its bitmap and derives a feature image id from the image's id.
 */
package jp.co.cymefen.presentation.view.annotation

import android.graphics.Bitmap

import jp.co.cymefen.domain.entity.Image

data class PhotoPinImage(val image: Image, val bitmap: Bitmap) {
    val featureImageId get() = "cymefen-three-dimension-replay-photo-pin-${image.id}"
}
