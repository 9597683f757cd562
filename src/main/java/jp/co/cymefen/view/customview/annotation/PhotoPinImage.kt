/*
 * Pairs a domain image with its bitmap and derives a map image id from the image id.
 */
package jp.co.cymefen.view.customview.annotation

import android.graphics.Bitmap
import jp.co.cymefen.domain.entity.Image

data class PhotoPinImage(
  val image: Image,
  val bitmap: Bitmap
) {
  val featureImageId: String
    get() = "cymefen-three-dimension-replay-photo-pin-${image.id}"
}
